/*
 * Runs an endless loop that asks psHelper to prune active requests and then sleeps. Any Exception
 * from either step is traced and logged, and the loop carries on, so no such exception ends it. A
 * thread running this method keeps going until the process exits.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Runs forever and prunes the active requests of the publish server
 * once every two and a half minutes.
 */
public class TimeOutChecker implements Runnable {
	
public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software Ltd.\n" +
"5724-L62\n" +
"\n" +
"(C) Copyright Northwind Software Ltd. 2004 All Rights Reserved.\n" +
"\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Northwind Software Ltd.\n" +
"\n" + 
"@(#)89  1.2  ppe.publish/src/java/com/welnomex/publish/TimeOutChecker.java, am_ppe.publish, itcam6, 20070630_FP6 6/21/05 00:52:55\n";

	static Log log = new Log(TimeOutChecker.class);
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    public void run()
    {
    	final String METHOD = "run ()";

		// The level check avoids building the entry trace when DEBUG_MID tracing is off.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		log.debugMessage("Method run entry");
		
		while (true)
		{
			try {
				psHelper.pruneActiveRequest();
			} catch (Exception e) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this, METHOD, "Exception while pruning active requests in publish server" );
				TRC_LOGGER.exception(LogLevel.ERROR,this, METHOD, e);
		    	// CYNP0065E is the message key passed to the message logger for a failed pruning
		    	// pass.
		    	MSG_LOGGER.message(LogLevel.ERROR,this,METHOD, "CYNP0065E");
				log.error("ERROR",e);
			}
			try {
				// 155000 - 5000 is 150000 ms, or 150 seconds between the start of one sleep and
				// the next prune.
				Thread.sleep(155000 - 5000);
			} catch (Exception e) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this, METHOD, "Exception while TIMEOUT thread was sleeping" );
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				log.error("ERROR",e);
			}
		}
    }
}
