/*
 * Builds its event agent from a portal-specific implementation class and inherits network agent
 * creation unchanged. The override repeats the parent's one-shot scheme on the inherited
 * eventAgent and failedGettingEventAgent fields and calls the inherited createAgent, so caching,
 * retry on a null result and the sticky failure flag behave as in NativeAgentFactory.
 */
package com.ibm.tivoli.itcam.dc.eventagent;

import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

public class NativePortalAgentFactory extends NativeAgentFactory {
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
        "@(#)56 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/eventagent/NativePortalAgentFactory.java, am_ppe.probe, itcam_wr_7102, 201102241319 5/6/09 16:22:45\n" +
        "\n" +
        "";
    public static  final String   MAINT      = "@(#) 196142";
    private static final String TRACE_COMPONENT =
        "CYN.trc.shared.eventagent." +
        NativePortalAgentFactory.class.getSimpleName();

    /**
     * Trace logger.
     */
    static ITraceLogger traceLogger = 
        ProxyLogger.getTraceLogger(TRACE_COMPONENT);

    private static final String EVENT_AGENT_CLASS_NAME = 
        "com.ibm.tivoli.itcam.dc.eventagent.PortalNativeEventAgentImpl";
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.dc.IAgentFactory#getEventAgent()
     */
    public IEventAgentServiceProvider getEventAgent() {
        final String METHOD = "getEventAgent()";
        
        if (eventAgent==null && !failedGettingEventAgent) {
            try {
                this.eventAgent = (IEventAgentServiceProvider)createAgent(EVENT_AGENT_CLASS_NAME);
            } catch (Throwable t) { 
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                failedGettingEventAgent = true;
            }
        }

        // Only an exit trace is written here; this override writes no matching entry trace.
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, eventAgent);
        }

        return eventAgent;
    }

}
