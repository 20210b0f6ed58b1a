/*
 * Root of the runtime configuration tree that the XML object builder fills in. prepare walks each
 * child section in a fixed order and prepares it: MBeans, JNDI lookups, startup classes, runtime
 * components, aspect helpers, request mappers, the mapper class path, init-at-startup entries and
 * then thread pools. The getters expose those sections through the IRuntimeConfiguration view. An
 * absent optional section gives null, while the two Vector fields always exist and may simply be
 * empty.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IMBeanConfiguration;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeConfiguration;
import com.ibm.tivoli.itcam.toolkit.ai.config.IThreadPoolConfig;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperExternalClassPath;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.RequestMapperClassPath;

import java.util.List;
import java.util.Vector;

public class RuntimeXMLConfiguration implements XMLParser.ParsableObject,
        IRuntimeConfiguration {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    public static final String ID = "@(#)30 1.9 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/RuntimeXMLConfiguration.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/17/09 13:14:14";

    public static final String MAINT = "@(#) 150689,159654,F150694,182741,181667,F188265,189922,F194097";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.RuntimeXMLConfiguration";

    private final static ITraceLogger traceLogger =

    ProxyLogger.getTraceLogger(TRACE_LOGGER);

    public DefinedMBeanSet definedMBeans;

    public JNDILookupObjects jndiLookupObjects;

    public StartupClassSet startupClasses;

    public RuntimeComponentSet runtimeComponents;

    public AspectHelperClassSet aspectHelpers;

    public String armApplicationName;

    /**
     * Holds RequestMapper objects, as getrequestMapperDefinitionClassName declares. It starts
     * empty, so prepare and getRequestMapper both work when none are configured.
     */
    public java.util.Vector requestMapperDefinition = new java.util.Vector();

    public ThreadPoolSet threadPools;

    public RequestMapperClassPath requestMapperClassPath;

    /**
     * Holds InitAtStartupComponent objects, as getinitAtStartupClassName declares. It is returned
     * as is by getStartupComponents.
     */
    public Vector initAtStartup = new Vector();


    /**
     * Sections missing from the configuration are left null and skipped. The first section that
     * throws stops the walk, so sections after it stay unprepared.
     */
    public void prepare() throws Exception {

        if (definedMBeans != null)
        {
            definedMBeans.prepare();
        }

        if (jndiLookupObjects != null)
        {
            jndiLookupObjects.prepare();
        }

        if (startupClasses != null)
        {
            startupClasses.prepare();
        }

        if (runtimeComponents != null)
        {
            runtimeComponents.prepare();
        }

        if (aspectHelpers != null)
        {
            aspectHelpers.prepare();
        }


        // Each element is cast to ParsableObject. An element of any other type raises a
        // ClassCastException here.
        for (int i = 0; i < requestMapperDefinition.size(); i++) {

            XMLParser.ParsableObject next = (XMLParser.ParsableObject) requestMapperDefinition
                    .get(i);
            next.prepare();
        }

        if (requestMapperClassPath != null)
        {
            requestMapperClassPath.prepare();
        }

        for (int i = 0; i < initAtStartup.size(); i++) {

            XMLParser.ParsableObject next = (XMLParser.ParsableObject) initAtStartup.get(i);
            next.prepare();
        }

        if (threadPools != null)
        {
            threadPools.prepare();
        }

    }


    public String getrequestMapperDefinitionClassName() {

        // Tell the xml object builder, all fields in requestMapperDefinition
        // are of type
        // com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.RequestMapper

        return ("com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.RequestMapper");
    }


    public String getinitAtStartupClassName() {

        // Tell the xml object builder, all fields in initAtStartup
        // are of type
        // com.ibm.tivoli.itcam.toolkit.ai.xml.InitAtStartupComponent

        return ("com.ibm.tivoli.itcam.toolkit.ai.xml.InitAtStartupComponent");
    }


    public IMBeanConfiguration getMBeanConfiguration() {
        return (definedMBeans);
    }


    /**
     * Returns the set's own lookupObject list rather than a copy, or null when no JNDI section was
     * configured.
     */
    public List getJNDILookupObjects() {

        if (jndiLookupObjects != null) {
            return (jndiLookupObjects.lookupObject);
        }

        return (null);
    }


    public String[] getStartupClasses() {

        if (startupClasses != null) {
            return (startupClasses.getClassNames());
        }

        return (null);
    }


    /**
     * Returns the list cached inside the set, which holds the priority-sorted order only if this
     * configuration was prepared first.
     */
    public List getRuntimeComponents() {

        if (runtimeComponents != null) {
            return (runtimeComponents.getComponentList());
        }

        return (null);
    }


    public String[] getAspectHelperClassNames() {

        if (aspectHelpers != null) {
            return (aspectHelpers.getAspectHelperClassNames());
        }

        return (null);
    }


    public String getARMApplicationName() {

        return (armApplicationName);
    }


    /**
     * Linear scan that returns the first mapper whose getType equals the given id. With duplicate
     * types, later ones are never returned. A null id or no match gives null.
     */
    public IRequestMapper getRequestMapper(String requestMapperId) {

        IRequestMapper returnObject = null;

        for (int i = 0; i < requestMapperDefinition.size(); i++) {

            IRequestMapper next = (IRequestMapper) requestMapperDefinition
                    .get(i);

            if (next.getType().equals(requestMapperId)) {

                returnObject = next;
                break;
            }
        }

        return (returnObject);
    }


    public IRequestMapperExternalClassPath getRequestMapperExternalClassPath() {
        return requestMapperClassPath;
    }


    /**
     * Returns the live Vector itself, which is empty rather than null when nothing is configured.
     */
    public List getStartupComponents() {

        return (initAtStartup);
    }


    /**
     * Null when the configuration has no thread pool section. Otherwise the lookup is left to
     * ThreadPoolSet.
     */
    public IThreadPoolConfig getThreadPoolConfig(String threadPoolName) {

        if (threadPools != null) {
            return (threadPools.getThreadPoolConfig(threadPoolName));
        }

        return (null);
    }


    public IThreadPoolConfig[] getAllThreadPoolConfigs() {

        if (threadPools != null) {
            return (threadPools.getAllThreadPoolConfigs());
        }

        return (null);
    }
}
