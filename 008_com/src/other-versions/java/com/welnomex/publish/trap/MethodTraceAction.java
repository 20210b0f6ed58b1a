/*
 * Handles a trap alert by attaching the in-flight method trace of the alert's execution context.
 * doAction looks the trace up through psHelper, wraps it with the context in a TrapMethodTrace,
 * and queues it together with the log entry on this action's ArchiveQueueHandle. With debug
 * logging on, it also describes each trace record in order. When no trace is found it logs a
 * warning, and when the entry has no execution context it logs an error; in both cases nothing is
 * queued.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TrapMethodTrace;
import com.welnomex.publish.psHelper;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

public class MethodTraceAction extends TrapAction {
	public static final String COPYRIGHT = "Licensed Materials - Property of Contoso\n5724-L62\n\n(C) Copyright Contoso Corp. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Contoso Corp.\n\n@(#)42  1.1.1.1  ppe.publish/src/java/com/welnomex/publish/trap/MethodTraceAction.java, am_ppe.publish, itcam6, 20070630_FP6 9/27/05 19:52:22\n";
	static Class mMethodTraceActionClass;
	/**
	 * The class field is still null during static initialization, so loadClass is called and its
	 * result is kept in that field before the Log is built.
	 */
	private static Log cLog = new Log( mMethodTraceActionClass==null ? (mMethodTraceActionClass=loadClass("com.welnomex.publish.trap.MethodTraceAction")) : mMethodTraceActionClass );

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger ( "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages" );
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger ( "CYN.trc.publishserver" );

	/**
	 * Each action instance has its own queue handle.
	 */
	private ArchiveQueueHandle mQueueHandle = new ArchiveQueueHandle();

	
	public void doAction( AlertLogEntry logEntry ) {
final String METHOD = "doAction( AlertLogEntry logEntry )";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

		ExecutionContext execCtxt = logEntry.getExecutionContext();
		if (execCtxt != null) {
			// A null result means no trace is held for this context and leads to the warning
			// branch.
			ArrayList methodTraceArr = psHelper.getInflightMethodTrace( execCtxt ); 		
			if( methodTraceArr != null ) {
				TrapMethodTrace methodTrace = new TrapMethodTrace();
				methodTrace.setMethodTrace(methodTraceArr);
				methodTrace.setExecutionContext( logEntry.getExecutionContext() );
				// 2 marks the entry as a method trace
				mQueueHandle.enqueueAlertLog( logEntry, methodTrace, (short) 2 );
				
				if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN) ) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " Method Trace Size:  " + methodTraceArr.size() );
				
				if( cLog.isDebugEnabled() ) {
					cLog.debugMessage( new StringBuffer().append(" Queueing Method trace with ").append(methodTraceArr.size()).append(" records ").toString() );
					
					// Null elements are reported by index rather than skipped.
					for (int i=0; i< methodTraceArr.size(); i++) {
						Object traceObj = methodTraceArr.get(i);
						if (traceObj == null)
							cLog.debugMessage( new StringBuffer().append(" Method trace # ").append(i).append(" is NULL !!!").toString() );
						else {
							if (traceObj instanceof RequestLevelRecord) {
								RequestLevelRecord rlr = (RequestLevelRecord) traceObj;
								// An enter/exit value of 1 is shown as ENTER and any other value
								// as EXIT; method records use their method type the same way.
								cLog.debugMessage( new StringBuffer().append(" Method trace # ").append(i).append(" is a REQUEST ").append(rlr.getEnterExit() == 1 ? " ENTER " : " EXIT ").append(" :: ").append(rlr.getRequestName()).toString() );
							}
							else if (traceObj instanceof MethodRecord) {
								MethodRecord mlr = (MethodRecord) traceObj;
								cLog.debugMessage( new StringBuffer().append(" Method trace # ").append(i).append(" is a METHOD ").append(mlr.getMethodType() == 1 ? " ENTER " : " EXIT ").append(" :: ").append(mlr.getClassName()).append(".").append(mlr.getMethodName()).toString() );
							}
							else {
								cLog.debugMessage( new StringBuffer().append(" Method trace # ").append(i).append(" is UNKNOWN ??? ").append(traceObj.getClass().getName()).toString() );
							}
						}
					}
				}	
			}
			else {
				// The context is known to be non-null here, so reading the server name and thread
				// id from it cannot fail on null.
				if ( TRC_LOGGER.isLogging(LogLevel.WARN) ) TRC_LOGGER.log ( LogLevel.WARN, this, METHOD, "Method Trace Not Available: TrapName: "+logEntry.getTrapName()+" Server Name : "+logEntry.getExecutionContext().getServerName()+" ThreadID: "+logEntry.getExecutionContext().getThreadId());

				
			}
		}
		else {
			if ( TRC_LOGGER.isLogging(LogLevel.ERROR) ) TRC_LOGGER.log ( LogLevel.ERROR, this, METHOD, "Missing thread id for method trace action " + logEntry.getExecutionContext() );
		}
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );

	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the call
	 * can sit in a static field initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
