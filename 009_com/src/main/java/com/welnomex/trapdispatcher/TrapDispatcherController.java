/*
 * Command-line controller for the message dispatcher. With "start" it runs TrapDispatcherImpl.main
 * in this same JVM. Any other argument makes it find the running dispatcher through a LookupAgent,
 * take its TrapDispatcherIntf from the ServiceProxy, and call shutdown, ping, changeLogLevel or
 * dumpState on it. The result is printed to the console. A failed lookup ends the process with
 * exit code -1.
 */
package com.welnomex.trapdispatcher;

import com.welnomex.common.log.Log;
import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class TrapDispatcherController {
	private static final String copyright = 
	    "(c) 2002-2003 Widgetworks Ltd.\nAll Rights Reserved\n";
	private static Log log = new Log(TrapDispatcherController.class);

    private static final IExtendedLogger MSG_LOGGER = 
        LogUtil.getMessageLogger(MDConstants.MSGS_COMPONENT, 
                MDConstants.MESSAGEDISPATCHER_MSGS);
    private static final IExtendedLogger TRC_LOGGER = 
        LogUtil.getTraceLogger(MDConstants.TRACE_COMPONENT);    
    /**
     * Returns null instead of throwing when the LookupAgent cannot be built, after writing the
     * KernelException to both trace and message logs. main treats null as fatal and exits.
     */
    private static LookupAgent getLookupAgent() {
		final String METHOD = "getLookupAgent()";
		final String CLASS = "TrapDispatcherController";
		LookupAgent lookupAgent = null;
		try {
			lookupAgent = new LookupAgent();
		} catch (KernelException ke) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS,  METHOD, ke);
            TRC_LOGGER.exception(LogLevel.ERROR, CLASS,  METHOD, ke);
            MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYNM0009E");            
			return null;
		}
		return lookupAgent;
	}
	/**
	 * Looks up the service registered under the "MESSAGEDISPATCHER" attribute. It returns null
	 * both when nothing is registered, which usually means the dispatcher is not running, and when
	 * the lookup throws.
	 */
	private static ServiceProxy getServiceProxy(LookupAgent lookupAgent) {
		final String METHOD = "getServiceProxy(LookupAgent lookupAgent)";
		final String CLASS = "TrapDispatcherController";
		ServiceAttribute attr = new ServiceAttribute("MESSAGEDISPATCHER");
		ServiceProxy proxy = null;
		try {
			proxy = lookupAgent.lookup(attr);
			if (proxy != null){
				return proxy;
			}else{
				log.info("CYNT0014I");
				System.out.println("No proxy object found. Message Dispatcher may not be running.");
				return null;
			}
		} catch (KernelException ke) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS,  METHOD, ke);
            TRC_LOGGER.exception(LogLevel.ERROR, CLASS,  METHOD, ke);
            MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYNM0009E");            
         	return null;
		}
	}
	/**
	 * Expects args[0] to be start, stop, ping, status or a log level name; with no arguments
	 * the usage is printed.
	 */
	public static void main(String[] args) throws Exception {
		final String METHOD = "main ( String args[] )";
		final String CLASS = "com.welnomex.trapdispatcher.main()";

		// Entry is traced only at DEBUG_MID or finer, which keeps the default run quiet.
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS,  METHOD);

		if (args.length == 0) {
			System.out.println("Usage: TrapDispatcherController start|stop|ping|status|<log level>");
			return;
		}
		if (args[0].equalsIgnoreCase("start")){
			System.out.println("Starting Message Dispatcher...");
			// Passes null as the arguments and then returns, so this process becomes the
			// dispatcher and does no lookup.
			TrapDispatcherImpl.main(null);
			return;
		}else{
			LookupAgent agent = getLookupAgent();
			if (agent == null) System.exit(-1);
			ServiceProxy proxy = getServiceProxy(agent);
			if (proxy == null) System.exit(-1);
	
			// The proxy must hold a TrapDispatcherIntf; any other service type would throw
			// ClassCastException here.
			TrapDispatcherIntf td = (TrapDispatcherIntf) proxy.getService();
	
			if (td == null) {
				if(MSG_LOGGER.isLogging(LogLevel.ERROR))
					MSG_LOGGER.message(LogLevel.ERROR, "TrapDispatcherController", "main ( String args[] )", "CYNM0011E");
				System.out.println("Unable to unmarshall the proxy object.");
				return;
			}
			if (args[0].equalsIgnoreCase("stop")) {
				td.shutdown();
				System.out.println("Message Dispatcher stopped.");
				return;
			}else if(args[0].equalsIgnoreCase("ping")){
				log.info("CYNT0015I",td.ping());
				System.out.println(td.ping());
				return;
			}else{
				// JLogUtil.getLogLevel returns -1 for a name that is not a level. Then no level
				// change is made and control goes on to the status check.
				int levelLog = 0;
				if((levelLog = JLogUtil.getLogLevel(args[0]))!=-1){
					td.changeLogLevel(levelLog);
					System.out.println("Message Dispatcher logging level is now "+args[0]);
				}
			
				// An argument that is neither a level name nor "status" prints nothing and falls
				// through to the exit trace.
				if(args[0].equalsIgnoreCase("status")){
					// dumpState is cast to TrapDispatcherInfo, and its email and SNMP sub-objects
					// are read without null checks.
					TrapDispatcherInfo info = (TrapDispatcherInfo)td.dumpState();
			
					long emailCount = info.getEmailEngineInfo().getEmailCount();
					System.out.println("\nEMAIL ENGINE CURRENT STATUS: ");
					System.out.println("-----------------------------------------------------------------------------");
					System.out.println("Total number of email sent: "+emailCount);
			
					long trapsSent = info.getSnmpAgentInfo().getTrapsSent();
					long trapsReceived = info.getSnmpAgentInfo().getTrapsReceived();
					System.out.println("\nSNMP AGENT CURRENT STATUS: ");
					System.out.println("-----------------------------------------------------------------------------");
					System.out.println("Total number of traps received: "+trapsReceived);
					System.out.println("Total number of traps sent: "+trapsSent+"\n");
					return;
				}
			}
		}
		// Reached only after a log-level change or an unrecognized argument. Every other path
		// returns earlier, so those paths log no exit trace.
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS,  METHOD);
	}
}
