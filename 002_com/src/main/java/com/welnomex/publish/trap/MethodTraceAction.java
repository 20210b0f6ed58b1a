/*
 * Turns an alert log entry into a queued method trace. doAction reads the entry's execution
 * context and asks psHelper for the in-flight method trace of that context. It wraps the list in a
 * TrapMethodTrace together with the context and hands it, with the entry, to an ArchiveQueueHandle
 * owned by the instance. When no trace list comes back, or the entry has no context, nothing is
 * queued and only a trace-log message is written.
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
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Contoso Ltd."
			+ "\n5724-L62\n"
			+ "\n(C) Copyright Contoso Ltd. 2004 All Rights Reserved.\n"
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Contoso Ltd."
			+ "\n\n@(#)42  1.1.1.1  itcam.ms/ppe.publish/java/com/welnomex/publish/trap/MethodTraceAction.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/27/05 19:52:22\n";
	/**
	 * Debug logger used only for the per-record dump after queueing; the trace logger below
	 * handles entry, exit, warnings and errors.
	 */
	private static Log cLog = new Log(MethodTraceAction.class);

	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
	/**
	 * Created once in the constructor and reused by every doAction call on this instance.
	 */
	private ArchiveQueueHandle mQueueHandle;

	public MethodTraceAction() {
		super();
		mQueueHandle = new ArchiveQueueHandle();
	}

	/**
	 * Nothing is caught here, so an unchecked exception from psHelper or the queue reaches the
	 * caller.
	 */
	public void doAction(AlertLogEntry logEntry) {

		final String METHOD = "doAction( AlertLogEntry logEntry )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		ExecutionContext execCtxt = logEntry.getExecutionContext();
		// Without an execution context the in-flight trace can't be looked up, so the entry is
		// dropped with an error log instead of being queued.
		if (execCtxt != null) {
			// get method trace from PSH
			ArrayList methodTraceArr = psHelper.getInflightMethodTrace(execCtxt);
			// Only a null list counts as unavailable; an empty list is still wrapped and queued,
			// and the dump below then reports 0 records.
			if (methodTraceArr != null) {
				TrapMethodTrace methodTrace = new TrapMethodTrace();
				methodTrace.setMethodTrace(methodTraceArr);
				methodTrace.setExecutionContext(logEntry.getExecutionContext());
				// The entry and its trace are queued together under short code 2, the same code
				// the trace-collecting paths of the misbehaving-method action use.
				mQueueHandle.enqueueAlertLog(logEntry, methodTrace, (short) 2);
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Method Trace Size:  " + methodTraceArr.size());
				// Verify queued trace
				if (cLog.isDebugEnabled()) {
					cLog.debugMessage(" Queueing Method trace with " + methodTraceArr.size() + " records ");
					// The dump runs after enqueueAlertLog and sorts each element by type: null,
					// request record, method record, or anything else shown by class name.
					for (int i = 0; i < methodTraceArr.size(); i++) {
						Object traceObj = methodTraceArr.get(i);
						if (traceObj == null)
							cLog.debugMessage(" Method trace # " + i + " is NULL !!!");
						else {
							if (traceObj instanceof RequestLevelRecord) {
								RequestLevelRecord rlr = (RequestLevelRecord) traceObj;
								// Only an enter/exit value of 1 prints ENTER; any other value
								// prints EXIT.
								cLog.debugMessage(
									" Method trace # "
										+ i
										+ " is a REQUEST "
										+ ((rlr.getEnterExit() == 1) ? " ENTER " : " EXIT ")
										+ " :: "
										+ rlr.getRequestName());
							} else {
								if (traceObj instanceof MethodRecord) {
									MethodRecord mlr = (MethodRecord) traceObj;
									// Same rule for method records: getMethodType() of 1 prints
									// ENTER and anything else prints EXIT, and the name is shown
									// as class.method.
									cLog.debugMessage(
										" Method trace # "
											+ i
											+ " is a METHOD "
											+ ((mlr.getMethodType() == 1) ? " ENTER " : " EXIT ")
											+ " :: "
											+ mlr.getClassName()
											+ "."
											+ mlr.getMethodName());
								} else
									cLog.debugMessage(
										" Method trace # " + i + " is UNKNOWN ??? " + traceObj.getClass().getName());
							}
						}
					}
				}
			} else {
				if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
					TRC_LOGGER.log(
						LogLevel.WARN,
						this,
						METHOD,
						"Method Trace Not Available: TrapName: "
							+ logEntry.getTrapName()
							+ " Server Name : "
							+ logEntry.getExecutionContext().getServerName()
							+ " ThreadID: "
							+ logEntry.getExecutionContext().getThreadId());
				}
			}
		} else {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(
					LogLevel.ERROR,
					this,
					METHOD,
					"Missing thread id for method trace action " + logEntry.getExecutionContext());
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
}
