/*
 * Handles a trap alert in one of three ways, picked by the entry's trigger action. A value of 0
 * turns method tracing on for the entry's request, and 1 collects the in-flight trace and then
 * turns tracing off. Any other value only collects and queues the trace. Turning tracing on or off
 * acts in two places: the local StandardPsVisitor for the entry's probe id, and a remote command
 * agent. The agent is looked up by the context's server name and gets an add or delete request
 * with the trap id and request name. Traces are queued under code 2 and the activation alert under
 * code 7, and doAction logs exceptions instead of throwing them.
 */
package com.welnomex.publish.trap;

import com.welnomex.command.CaiExtended;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TrapMethodTrace;
import com.welnomex.publish.IPsVisitor;
import com.welnomex.publish.PsVisitorFactory;
import com.welnomex.publish.QueuedPsVisitor;
import com.welnomex.publish.StandardPsVisitor;
import com.welnomex.publish.psHelper;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MisbehavingMethodTraceAction extends TrapAction {
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Contoso Ltd."
			+ "\n5724-L62\n"
			+ "\n(C) Copyright Contoso Ltd. 2006 All Rights Reserved.\n"
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Contoso Ltd."
			+ "\n\n@(#)42  1.1.1.1  ppe.publish/src/java/com/welnomex/publish/trap/MisbehavingMethodTraceAction.java, am_ppe.publish, itcam61 9/27/05 19:52:22\n";

	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
	/**
	 * One handle per instance serves both the activation alert and every method trace this action
	 * queues.
	 */
	private ArchiveQueueHandle mQueueHandle;

	public MisbehavingMethodTraceAction() {
		super();
		mQueueHandle = new ArchiveQueueHandle();
	}

	public void doAction(AlertLogEntry logEntry) {

		final String METHOD = "doAction( AlertLogEntry logEntry )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// Declared outside the try so the catch blocks can put the context in their message; it
		// stays null if getExecutionContext itself threw.
		ExecutionContext execCtxt = null;
		try {
			execCtxt = logEntry.getExecutionContext();
			if (execCtxt != null) {
				// 0 = activate method trace, 1 = deactivate method trace
				if (logEntry.getMTtriggerAction() == 0) {
					// Both switching branches need getRequestLevelRecord() to be non-null. If it
					// is null, the resulting exception is caught below and none of the later steps
					// run: not the visitor, not the command agent, not the queue.
					String reqName = logEntry.getRequestLevelRecord().getRequestName();
					String trapId = logEntry.getTrapInstanceId();
					String probeId = execCtxt.getServerName();
					Map inputMap = new HashMap();
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.log(
							LogLevel.DEBUG_MIN,
							this,
							METHOD,
							"Got ACTIVATE_METHOD_TRACE for ctx: "
								+ execCtxt
								+ " req Name: "
								+ reqName
								+ " trapId "
								+ trapId);
					}
					// Both switching branches send the same two keys, the trap instance id and the
					// request name, in the map handed to the command agent.
					inputMap.put("mtt.trapid", trapId);
					inputMap.put("mtt.requestname", reqName);
					//Turn on MTT for the request level trap
					//find the right psVisitor
					StandardPsVisitor psVisitor = getStandardPsVisitor(logEntry.getProbeId());
					if (psVisitor != null) {
						psVisitor.activateTrapForRequest(reqName);
					}
					//invoke the command agent to invoke the "MTT Trap"
					invokeCommandAgent(probeId, inputMap, "mtt.add.trap");
					//queue the alert log 
					mQueueHandle.enqueueAlertLog(logEntry, null, (short) 7);
				} else if (logEntry.getMTtriggerAction() == 1) {
					// The in-flight trace is collected and queued before tracing is switched off.
					// processMethodTrace catches its own exceptions, so a failure there does not
					// stop the deactivation steps below.
					processMethodTrace(logEntry);
					String reqName = logEntry.getRequestLevelRecord().getRequestName();
					String trapId = logEntry.getTrapInstanceId();
					String probeId = execCtxt.getServerName();
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.log(
							LogLevel.DEBUG_MIN,
							this,
							METHOD,
							"Got DEACTIVATE_METHOD_TRACE for ctx: "
								+ execCtxt
								+ " req Name: "
								+ reqName
								+ " trapId "
								+ trapId);
					}
					Map inputMap = new HashMap();
					inputMap.put("mtt.trapid", trapId);
					inputMap.put("mtt.requestname", reqName);
					// Same lookup by probe id as on activation; a null visitor is skipped and the
					// remote delete still runs.
					StandardPsVisitor psVisitor = getStandardPsVisitor(logEntry.getProbeId());
					if (psVisitor != null) {
						psVisitor.deactivateTrapForRequest(reqName);
					}
					//invoke the command agent to invoke the "MTT Trap"
					invokeCommandAgent(probeId, inputMap, "mtt.delete.trap");
				} else {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " got real  method trace action ");
					}
					// get method trace from PSH
					ArrayList methodTraceArr = psHelper.getInflightMethodTrace(execCtxt);
					if (methodTraceArr != null) {
						TrapMethodTrace methodTrace = new TrapMethodTrace();
						methodTrace.setMethodTrace(methodTraceArr);
						methodTrace.setExecutionContext(logEntry.getExecutionContext());
						// Send the entire method trace along with the alert log.
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " enqueuing  method trace action ");
						}
						
						mQueueHandle.enqueueAlertLog(logEntry, methodTrace, (short) 2);
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Method Trace Size:  " + methodTraceArr.size());
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Queueing Method trace with " + methodTraceArr.size() + " records ");
							// The per-record dump goes to the trace logger at DEBUG_MIN. A value
							// of 1 prints ENTER and any other value prints EXIT, as in the other
							// dumps.
							for (int i = 0; i < methodTraceArr.size(); i++) {
								Object traceObj = methodTraceArr.get(i);
								if (traceObj == null)
									TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Method trace # " + i + " is NULL !!!");
								else {
									if (traceObj instanceof RequestLevelRecord) {
										RequestLevelRecord rlr = (RequestLevelRecord) traceObj;
										TRC_LOGGER.log(
											LogLevel.DEBUG_MIN,
											this,
											METHOD,
											" Method trace # "
												+ i
												+ " is a REQUEST "
												+ ((rlr.getEnterExit() == 1) ? " ENTER " : " EXIT ")
												+ " :: "
												+ rlr.getRequestName());
									} else {
										if (traceObj instanceof MethodRecord) {
											MethodRecord mlr = (MethodRecord) traceObj;
											TRC_LOGGER.log(
												LogLevel.DEBUG_MIN,
												this,
												METHOD,
												" Method trace # "
													+ i
													+ " is a METHOD "
													+ ((mlr.getMethodType() == 1) ? " ENTER " : " EXIT ")
													+ " :: "
													+ mlr.getClassName()
													+ "."
													+ mlr.getMethodName());
										} else
											TRC_LOGGER.log(
												LogLevel.DEBUG_MIN,
												this,
												METHOD,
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
		} catch (KernelException ke) {
			TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				"Exception While processing Missbehaving Method Trace Action for EXECCtx: " + execCtxt);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ke);
		} catch (RemoteException re) {
			TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				"Exception While processing Missbehaving Method Trace Action for EXECCtx: " + execCtxt);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, re);
		} catch (Exception ex) {
			TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				"Exception While processing Missbehaving Method Trace Action for EXECCtx: " + execCtxt);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
		}
		// The exit trace is written on every path, including after a caught exception.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Resolves the visitor for a probe by first unwrapping a QueuedPsVisitor to its delegate, then
	 * returning it only if it is a StandardPsVisitor. No visitor, or a visitor of any other type,
	 * gives null.
	 */
	private StandardPsVisitor getStandardPsVisitor(String probeId) {
		IPsVisitor psVisitor = PsVisitorFactory.getPsVisitor(probeId);
		if (psVisitor != null && psVisitor instanceof QueuedPsVisitor) {
			psVisitor = ((QueuedPsVisitor) psVisitor).getDelegVisitor();
		}
		if (psVisitor != null && psVisitor instanceof StandardPsVisitor) {
			return (StandardPsVisitor) psVisitor;
		} else {
			return null;
		}
	}

	/**
	 * Collects the in-flight trace of the entry's context and queues it under code 2 for the
	 * deactivation branch. It does not test the context for null itself; doAction calls it only
	 * after that test.
	 */
	void processMethodTrace(AlertLogEntry logEntry) {
		final String METHOD = " processMethodTrace(AlertLogEntry logEntry)";
		ExecutionContext execCtxt = null;
		try {
			execCtxt = logEntry.getExecutionContext();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " got real  method trace action ");
			}
			ArrayList methodTraceArr = psHelper.getInflightMethodTrace(execCtxt);
			// A null list means no trace is available: a warning is logged and nothing is queued.
			if (methodTraceArr != null) {
				TrapMethodTrace methodTrace = new TrapMethodTrace();
				methodTrace.setMethodTrace(methodTraceArr);
				methodTrace.setExecutionContext(logEntry.getExecutionContext());
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " enqueuing  method trace action ");
				}
				mQueueHandle.enqueueAlertLog(logEntry, methodTrace, (short) 2);
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Method Trace Size:  " + methodTraceArr.size());
				// Verify queued trace
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Queueing Method trace with " + methodTraceArr.size() + " records ");
					for (int i = 0; i < methodTraceArr.size(); i++) {
						Object traceObj = methodTraceArr.get(i);
						if (traceObj == null)
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Method trace # " + i + " is NULL !!!");
						else {
							if (traceObj instanceof RequestLevelRecord) {
								RequestLevelRecord rlr = (RequestLevelRecord) traceObj;
								TRC_LOGGER.log(
									LogLevel.DEBUG_MIN,
									this,
									METHOD,
									" Method trace # "
										+ i
										+ " is a REQUEST "
										+ ((rlr.getEnterExit() == 1) ? " ENTER " : " EXIT ")
										+ " :: "
										+ rlr.getRequestName());
							} else {
								if (traceObj instanceof MethodRecord) {
									MethodRecord mlr = (MethodRecord) traceObj;
									TRC_LOGGER.log(
										LogLevel.DEBUG_MIN,
										this,
										METHOD,
										" Method trace # "
											+ i
											+ " is a METHOD "
											+ ((mlr.getMethodType() == 1) ? " ENTER " : " EXIT ")
											+ " :: "
											+ mlr.getClassName()
											+ "."
											+ mlr.getMethodName());
								} else
									TRC_LOGGER.log(
										LogLevel.DEBUG_MIN,
										this,
										METHOD,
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
		} catch (Exception ex) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(
					LogLevel.ERROR,
					this,
					METHOD,
					ex);
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"Error while process method trace : " +ex );
			}
		}

	}

	/**
	 * Finds a probe's command agent through the kernel lookup service by matching the service
	 * attribute "PPEPROBE" against the given id, and returns null when no proxy matches. The
	 * service is cast to CaiExtended, so a service of another type throws ClassCastException.
	 */
	CaiExtended getCommandAgent(String probeId) throws KernelException {
		LookupAgent lookup = LookupAgentFactory.getInstance().getLookupAgent();
		ServiceAttribute probeAttr = new ServiceAttribute("PPEPROBE", probeId);
		ServiceProxy probeProxy = lookup.lookup(probeAttr);
		if (probeProxy != null) {
			CaiExtended commandAgent = (CaiExtended) probeProxy.getService();
			return commandAgent;
		}
		return null;
	}

	/**
	 * Looks up the agent, then calls returnData with the function name, such as "mtt.add.trap",
	 * and the input map, returning its Set. With no agent it logs at ERROR without checking the
	 * level and returns null. Lookup or remote failures propagate as KernelException or
	 * RemoteException.
	 */
	Set invokeCommandAgent(String probeId, Map inputMap, String functionRequired) throws KernelException, RemoteException {
		final String METHOD =
			"Set invokeCommandAgent(String probeId, Map inputMap, String functionRequired )";
		CaiExtended cmdAgent = null;
		Set set = null;
		//lookup the command agent for the appropriate probe id.
		cmdAgent = getCommandAgent(probeId);
		if (cmdAgent == null) {
			TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				"Received Null Command Agent for the probeId : "
					+ probeId
					+ " and Input "
					+ inputMap
					+ " functionReq: "
					+ functionRequired);
			return set;
		}

		set = cmdAgent.returnData(functionRequired, inputMap);
		return set;
	}
}
