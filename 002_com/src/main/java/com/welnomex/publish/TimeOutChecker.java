/*
 * Runs as a background task that prunes the publish server's active requests through
 * psHelper.pruneActiveRequest and then sleeps, over and over. The loop has no exit condition. An
 * exception from pruning is traced, reported as message CYNP0065E and logged as an error, and the
 * next pass still follows. An interrupted sleep is traced and logged the same way, so interrupting
 * the thread does not stop it.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class TimeOutChecker implements Runnable {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Sample Company\n" +
        "5724-L62\n\n" + 
        "(C) Copyright Sample Company 2004 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Sample Company.\n\n" +
        "@(#)89  1.2  itcam.ms/ppe.publish/java/com/welnomex/publish/TimeOutChecker.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 6/21/05 00:52:55\n" 
        ;
    
	static Log log = new Log(TimeOutChecker.class);
	
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    
    public void run () {
    	
        final String METHOD = "run ()";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        log.debugMessage ("Method run entry");
        while (true) {
        	try {
        		psHelper.pruneActiveRequest ();
        	} catch (Exception e) {		        		
		        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while pruning active requests in publish server");
		        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		        MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0065E");
		        log.error("ERROR",e);
	        }
	        
        	try {
        		// 150000 ms is two and a half minutes between passes; the first prune runs as soon
        		// as the task starts.
        		Thread.sleep(150000);
        	} catch (Exception  e) {
		        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while TIMEOUT thread was sleeping");
		        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		        log.error("ERROR",e);		        
        	}
        }
    }
}
