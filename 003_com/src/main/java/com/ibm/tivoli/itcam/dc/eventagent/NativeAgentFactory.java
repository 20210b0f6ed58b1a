/*
 * Creates the native event agent and network agent lazily, on the first call to each getter, by
 * loading a fixed implementation class by name and calling its public static no-argument
 * getInstance method through reflection. Both getters go through createAgent, which runs the load
 * and the call inside AccessController.doPrivileged and rethrows the real cause of a checked
 * failure. Each getter caches its result in a protected field, and a matching failure flag stops
 * further attempts after the first error. Subclasses reuse these fields and createAgent to swap in
 * another implementation class.
 */
package com.ibm.tivoli.itcam.dc.eventagent;

import com.ibm.tivoli.itcam.dc.IAgentFactory;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.INetworkAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

public class NativeAgentFactory implements IAgentFactory {
    public static  final String   COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n" +
        "@(#)55 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/eventagent/NativeAgentFactory.java, am_ppe.probe, itcam_wr_7102, 201102241319 5/6/09 16:22:44\n" +
        "\n" +
        "";
    public static  final String   MAINT      = "@(#) 196142";
    private static final String TRACE_COMPONENT =
        "CYN.trc.shared.eventagent." +
        NativeAgentFactory.class.getSimpleName();

    /**
     * Trace logger.
     */
    static ITraceLogger traceLogger = 
        ProxyLogger.getTraceLogger(TRACE_COMPONENT);

    private static final String EVENT_AGENT_CLASS_NAME = 
        "com.ibm.tivoli.itcam.dc.eventagent.NativeEventAgentImpl";
    private static final String NETWORK_AGENT_CLASS_NAME = 
        "com.ibm.tivoli.itcam.dc.networkagent.NativeNetworkAgentImpl";
    
    /**
     * Null until createAgent returns a non-null object; if getInstance returns null the field
     * stays null and the next call tries again.
     */
    protected INetworkAgentServiceProvider networkAgent;
    protected IEventAgentServiceProvider eventAgent;
    /**
     * Set when a creation attempt throws; nothing here clears them, so after one failure the
     * getter returns null on every later call without retrying.
     */
    protected boolean failedGettingEventAgent;
    protected boolean failedGettingNetworkAgent;
    
    public NativeAgentFactory() {
        final String METHOD = "NativeAgentFactory()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.dc.IAgentFactory#getEventAgent()
     */
    public IEventAgentServiceProvider getEventAgent() {
        final String METHOD = "getEventAgent()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        if (eventAgent==null && !failedGettingEventAgent) {
            // Catching Throwable covers a missing class or method, anything getInstance throws,
            // linkage errors and a ClassCastException from this cast; each of these sets the
            // failure flag.
            try {
                eventAgent = (IEventAgentServiceProvider)createAgent(
                        EVENT_AGENT_CLASS_NAME);
            } catch (Throwable t) { 
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                failedGettingEventAgent = true;
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, eventAgent);
        }

        return eventAgent;
    }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.dc.IAgentFactory#getNetworkAgent()
     */
    public INetworkAgentServiceProvider getNetworkAgent() {
        final String METHOD = "getNetworkAgent()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        // Same one-shot scheme as getEventAgent, with its own cache and flag, so a failure of one
        // agent does not block the other.
        if (networkAgent==null && !failedGettingNetworkAgent) {
            try {
                networkAgent = (INetworkAgentServiceProvider)createAgent(
                        NETWORK_AGENT_CLASS_NAME);
            } catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                failedGettingNetworkAgent = true;
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, networkAgent);
        }

        return networkAgent;
    }

    /**
     * Class.forName resolves the name with the class loader of this class's code, and the
     * privileged block makes this code's own permissions decide the reflective access, not those
     * of its callers.
     */
    protected Object createAgent(final String className)
            throws Exception {
        final String METHOD = "createAgent(String className)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, className);
        }
        
        Object returnObject = null;
        
        try {
            returnObject = AccessController.doPrivileged
            (  new PrivilegedExceptionAction()
                {
                    public Object run() throws Exception
                    {
                        Object returnObject = null;
                        Class clazz = Class.forName(className);
                        Method getInstanceMethod = clazz.getMethod("getInstance",
                                null);
                        // Lets the call succeed when the implementation class itself is not
                        // public, as can happen for a class in another package.
                        getInstanceMethod.setAccessible(true);
                        // A null receiver works only because getInstance is called as a static
                        // method.
                        returnObject = getInstanceMethod.invoke(null);
                        
                        return returnObject;
                     } // end run
                 } // end PrivilegedExceptionAction
            ); // end doPrivileged
        }
        catch(PrivilegedActionException pve)
        {
            // doPrivileged wraps only checked exceptions, so this rethrows the original one;
            // unchecked exceptions and errors from run arrive here unwrapped.
            throw pve.getException();
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
        }

        return returnObject;
    }
}
