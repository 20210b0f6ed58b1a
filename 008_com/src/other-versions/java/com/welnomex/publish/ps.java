/*
 * Entry point of the publish server process. main makes sure the Configurator singleton exists,
 * starts a PSImpl server, then starts a thread named TimeOutChecker that prunes active requests,
 * and logs SERVER_STARTED. Any Throwable during startup is traced, logged as message CYNP0066E,
 * and printed to both standard output and standard error. The process then ends with exit status
 * 1.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class ps {

  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software Ltd.\n" +
"5724-L62\n" +
"\n" +
"(C) Copyright Northwind Software Ltd. 2004 All Rights Reserved.\n" +
"\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Northwind Software Ltd.\n" +
"\n" + 
"@(#)95  1.2  ppe.publish/src/java/com/welnomex/publish/ps.java, am_ppe.publish, itcam6, 20070630_FP6 6/21/05 00:53:32\n";
  
	static Log log = new Log(ps.class);
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    public static void main(String argv[]) throws Exception {

    	final String METHOD = "main( String argv[] )";
    	final String CLASS = "ps.main( String argv[] )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD );
		}
				
		try {
			log.debugMessage("Method main entry");
			//Make sure the Configurator singleton exists
			Configurator.getInstance();
			
			// The checker thread is started only if startServer returns without throwing.
			PSImpl publishserver = new PSImpl();
			publishserver.startServer();
			
			Runnable checkerRunner = new TimeOutChecker();
			Thread checkerThread = new Thread(checkerRunner);
			checkerThread.setName("TimeOutChecker");
			// The thread inherits non-daemon status from the main thread, so the process stays
			// alive after main returns.
			checkerThread.start();
			
			log.debugMessage("Method main exit");
			log.info("SERVER_STARTED");
			
		}
		catch (Throwable t) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD );
   		
			TRC_LOGGER.exception(LogLevel.ERROR,CLASS, METHOD, t );
   		    MSG_LOGGER.message(LogLevel.ERROR,CLASS,METHOD, "CYNP0066E");
			  log.error("ERROR",t);
			t.printStackTrace(System.out);
			t.printStackTrace(System.err);
			System.exit(1);
		}
		  
		// The exit trace is reached only after a successful startup, because the failure path
		// calls System.exit.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
		}
      
    } // main
    
 
}
