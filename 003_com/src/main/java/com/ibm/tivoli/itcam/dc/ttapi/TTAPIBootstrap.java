/*
 * Lazily creates one shared instance that exposes the TTAPI control operations as a JMX MBean.
 * Callers get the instance from getInstance and then call registerMBean. registerMBean gets the
 * MBean server from the MBeanManager singleton and registers this object as TTAPIMBean, unless a
 * matching name is already present. The IManagementBean methods report that the bean never expires
 * and keep whatever ObjectName was last passed to setObjectName.
 */
package com.ibm.tivoli.itcam.dc.ttapi;

import com.ibm.tivoli.itcam.toolkit.ai.management.IMBeanManager;
import com.ibm.tivoli.itcam.toolkit.ai.management.IManagementBean;
import com.ibm.tivoli.itcam.toolkit.ai.management.MBeanManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class TTAPIBootstrap implements IManagementBean, TTAPIBootstrapMBean {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM"
            + "\n\n"
            + "5724-L62"
            + "\n\n"
            + "(C) Copyright IBM Corp. 2008 All Rights Reserved."
            + "\n\n"
            + "US Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."
            + "\n"
            + "@(#)72 1.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTAPIBootstrap.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/26/08 14:57:08"
            + "\n\n";


    private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.TTAPIBootstrap";
    private static final IExtendedLogger TRC_LOGGER = LogUtil
        .getTraceLogger(TRACE_COMPONENT);

    /**
     * Holds the single shared instance; it stays null until the first getInstance call.
     */
    private static TTAPIBootstrap ttapiBootStrap = null;

    private boolean isInitialized = false;

    private boolean isStarted = false;

    private boolean isTTAPIEnabled = false;

    private ObjectName objectName;

    /** MBean Manager. */
    IMBeanManager mbeanManager;

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private TTAPIBootstrap() {
    };


    /**
     * @return the singleton instance, created on first use
     */
    public static TTAPIBootstrap getInstance() {

        // Locks on the Class object of this type, so every caller that gets past the outer null
        // check shares one monitor.
        // The outer check is unsynchronized and the field is not volatile, so the fast path reads
        // it without any lock.
        if (ttapiBootStrap == null) {
            synchronized (TTAPIBootstrap.class) {
                {
                    // This check is repeated under the lock so that two threads that both passed
                    // the outer check do not build two instances.
                    if (ttapiBootStrap == null) {
                        ttapiBootStrap = new TTAPIBootstrap();
                    }

                }
            }
        }
        return ttapiBootStrap;
    }

    public void initialize() {


    }

    /**
     * Returning false here and from shouldBeExpired marks the bean as permanent, so setExpired
     * keeps no state and ignores its argument.
     */
    public boolean canExpire() {
        return false;
    }

    public boolean shouldBeExpired() {
        return false;
    }

    public void setExpired(boolean state) {

    }

    public ObjectName getObjectName() {
        return this.objectName;
    }

    /**
     * The entry and exit traces are guarded by isLogging, so no trace calls are made when
     * DEBUG_MAX is off.
     */
    public void setObjectName(ObjectName name) {
        final String METHOD = "setObjectName(ObjectName objectName)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, name);
        }
        this.objectName = name;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Registers this MBean with the ITCAM MBean Server.
     */
    public void registerMBean() {
        String methodName = "registerMBean()";
        try {
            // When the manager gives no server, registration is skipped silently and only the exit
            // trace runs.
            MBeanServer beanServer =
                MBeanManager.getInstance().getMBeanServer();
            if (beanServer != null) {
                // The pattern matches any domain and any extra key properties, so a TTAPIMBean
                // registered with more keys still counts as present.
                ObjectName onTemp = new ObjectName("*:name=TTAPIMBean,type=ITCAMToolkit,*");
                Set mbeans = beanServer.queryNames(onTemp, null);
                // Registration happens only when no matching name is found, which keeps repeated
                // calls from registering a duplicate.
                if (mbeans != null && mbeans.size() > 0) {
                    TRC_LOGGER.log(LogLevel.INFO,
                        this,methodName, "TTAPIMBean has been registered");
                } else {

                    // mbeanManager is assigned only on this branch, so it stays null if the bean
                    // was found or the server was null.
                    mbeanManager = MBeanManager.getInstance();

                    mbeanManager.registerNewMBean(this, "TTAPIMBean", null);
                    TRC_LOGGER.log(LogLevel.INFO, this,
                        methodName, "Registered TTAPIMBean");

                }
            }

        } catch (Exception e) {
            // Every failure, including a malformed pattern or a registration error, is logged at
            // ERROR and not rethrown, so callers cannot tell that registration failed.
            TRC_LOGGER.exception(LogLevel.ERROR, this,
                "Could not register TTAPIMBean.", e);
        }

        // The exit trace reports isInitialized, which this class never sets to true.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName,
                new Boolean(this.isInitialized));
        }
    }


    // Not implemented; always reports success.
    public boolean disableTTAPI(String category_id_mask) {

        return true;
    }

    // Not implemented; always reports success.
    public boolean enableTTAPI(String category_id_mask) {

        return true;
    }

    // Not implemented; always reports success.
    public boolean reconnect(String ico_ids) {

        return true;
    }
    
    // Not implemented; always reports success.
    public boolean disconnect(String ico_ids) {

        return true;
    }

    // Not implemented; always reports success.
    public boolean traceTTAPI(String trace_levels) {

        return true;
    }

}
