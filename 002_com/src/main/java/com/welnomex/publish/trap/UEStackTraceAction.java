/*
 * Turns the stack trace in an alert log entry's request record into a thread dump and queues it
 * for archiving. doAction reads the "StackTrace" context data, wraps its bytes in a byte-array
 * stream and a SerializableInputStream, attaches that to a new TrapThreadDump, and enqueues it
 * together with the entry through a per-instance ArchiveQueueHandle.
 */
package com.welnomex.publish.trap;

import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.SerializableInputStream;
import com.welnomex.model.TrapThreadDump;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayInputStream;

public class UEStackTraceAction extends TrapAction {
	public static final String COPYRIGHT =
	"Licensed Materials - Property of Examplesoft\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Examplesoft 2005 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"
			+ "@(#)36  1.1  itcam.ms/ppe.publish/java/com/welnomex/publish/trap/UEStackTraceAction.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 6/8/06 16:32:11";

	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger( "CYN.msg.publishserver",
					"com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger( "CYN.trc.publishserver" );

	/**
	 * Created along with the action, so every doAction call on one instance enqueues through the
	 * same handle.
	 */
	private ArchiveQueueHandle mQueueHandle	= new ArchiveQueueHandle();

	public UEStackTraceAction(){
		TRC_LOGGER.log(LogLevel.INFO, this, "UEStackTraceAction()","In UEStackTraceAction()");
	}

	public void doAction(AlertLogEntry logEntry){
		final String METHOD = "doAction( AlertLogEntry logEntry )";
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN,
					this, METHOD, new StringBuffer("In UEStackTraceAction : doAction():RLR ").append(logEntry.getRequestLevelRecord()).toString());
		try{
			RequestLevelRecord rlr = logEntry.getRequestLevelRecord();
			String exc = rlr.getContextData("StackTrace");
			// A record without stack trace data is logged at ERROR and skipped, so nothing is
			// enqueued for it.
			if(exc == null){
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"Got null stack trace from RLR");
				return;
			}
			// String.getBytes() with no argument encodes with the platform default charset, so the
			// dump bytes depend on the JVM's default encoding.
			byte[] bytes = exc.getBytes();
			ByteArrayInputStream dumpBuffer = new ByteArrayInputStream(bytes);
			SerializableInputStream dumpStream = new SerializableInputStream(dumpBuffer);

			TrapThreadDump dump = new TrapThreadDump();
			dump.setDumpStream(dumpStream);
			// Passes the entry, the dump and the short value 3 as the third argument.
			mQueueHandle.enqueueAlertLog(logEntry, dump, (short) 3);
		}catch(Exception ex) {
			if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,new StringBuffer().append("Exception while processing Trap Action: ").append(logEntry).toString());
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, ex);
			}
		}
	}
}
