/*
 * Decides, one event at a time, whether a measured quantity has crossed a threshold within one
 * execution context. satisfiesCondition keeps an AccumMetric for each ExecutionContext in a map.
 * The first entry event records a start value and the id of the starting event, and later events
 * refresh the current value through the method-level or request-level helpers. The trap value is
 * the current value minus the start, normally checked when the starting event exits or errors:
 * upward for flag 'U', downward for 'L'. For metric type 7, handleMisbehavingTrap also counts
 * successes and later failures, which can deactivate the trap and remove it through KernelAdaptor.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State is kept per context in one object, and a context's entry leaves the map only on its
 * starting event's exit or error, on a trigger, or on one of the reset cases.
 */
public class ThresholdTrapCondition implements TrapCondition, TrapConstants {

	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-L62\n\n(C) Copyright IBM Corp. 2005, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)58   1.5.3.7   itcam.ms/ppe.publish/java/com/welnomex/publish/trap/ThresholdTrapCondition.java, am_ppe.publish, itcam_wr_71, 20090219A 1/15/09 19:11:37\n";
	public final static String MAINT = "@(#)  193733 203452";

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");


	private static Log cLog = 
		new Log(ThresholdTrapCondition.class);

	/**
	 * Set by setDescriptor; only its request name is read here.
	 */
	private ConditionDesc mDescriptor;
	/**
	 * Last trap value that met the threshold, read back through getSatisfyingValue; later failing
	 * events do not reset it.
	 */
	private double mSatisfyingValue;
	private byte mMetricType;
	private double mThresholdValue;
	/**
	 * 'U' passes when the trap value is at or above the threshold, 'L' when at or below; any other
	 * character never passes the general check at the end of satisfiesCondition.
	 */
	private char mUpperLowerBoundFlag;
	/**
	 * Maps ExecutionContext to AccumMetric, so lookups depend on the context's equals and
	 * hashCode.
	 */
	private HashMap mAccumMetricMap;
	private ContextEvent mCompareEvent;
	/**
	 * When null, every type 5 request counts for metric type 4; once set by setSqlMatch, only
	 * requests whose URL matches it count.
	 */
	private IMatcher mMatcher = null;
	/**
	 * Set on the second qualifying success in handleMisbehavingTrap; from then on, failing events
	 * count towards deactivation.
	 */
	public boolean isMisbehavingTxnTriggered = false;
	/**
	 * -1 turns nested handling off; any other value is a request type whose entries move the start
	 * value and whose exits are checked against the threshold directly.
	 */
	private int mNestedRequestType = -1;
	private boolean mNestedRequestScope;
	private TrapDescriptor mTrapDescriptor;
	/**
	 * Once true, satisfiesCondition returns false for every event, and nothing in this class
	 * clears it.
	 */
	private boolean mDeactivatedTrap = false;
	/**
	 * Set when the descriptor's request name starts with '*'; such traps skip the success counting
	 * in handleMisbehavingTrap.
	 */
	private boolean mRequestIsAsterisk = false;
	private boolean mIsMethodTraceCapturedOnce = false;
	/**
	 * Failing events counted after the misbehaving trap is triggered; compared for equality with
	 * mDeactivateCountAfterSuccess.
	 */
	int mDeactivateCount = 0;
	/**
	 * Success counting needs a positive value, so the default -1 or 0 leaves it off.
	 */
	int mDeactivateCountAfterSuccess = -1;	
	/**
	 * Integer method ids; null switches metric type 0 to request-level counting, see
	 * isRequestLevelOccur.
	 */
	private ArrayList mMethodIds = null;
	
	public TrapDescriptor getTrapDescriptor() {
		return mTrapDescriptor;
	}

	public void setTrapDescriptor(TrapDescriptor trapDescriptor) {
		mTrapDescriptor = trapDescriptor;
	}

	public int getDeactivateCountAfterSuccess() {
		return mDeactivateCountAfterSuccess;
	}

	public void setDeactivateCountAfterSuccess(int pCountAfterSuccess) {
		mDeactivateCountAfterSuccess = pCountAfterSuccess;
	}

	public ThresholdTrapCondition(byte metricType, double thresholdValue, char upperLowerBoundFlag) {
		mMetricType = metricType;
		mThresholdValue = thresholdValue;
		mUpperLowerBoundFlag = upperLowerBoundFlag;
		mAccumMetricMap = new HashMap();
	}
	
	public ThresholdTrapCondition(byte metricType, double thresholdValue) {
		mMetricType = metricType;
		mThresholdValue = thresholdValue;
		// Defaults to the upper bound, so the trap passes when the value reaches or exceeds the
		// threshold.
		mUpperLowerBoundFlag = 'U';
		mAccumMetricMap = new HashMap();
	}
	

	public int getNestedRequestType() {
		return mNestedRequestType;
	}
	
	public void setNestedRequestType(int pNestedRequestType) {
		mNestedRequestType = pNestedRequestType;
	}

	public boolean isNestedRequestScope() {
		return mNestedRequestScope;
	}

	public void setNestedRequestScope(boolean pNestedRequestScope) {
		this.mNestedRequestScope = pNestedRequestScope;
	}

	public String getDescription() {
		return "Application";
	}

	public byte getMetricType() {
		return mMetricType;
	}

	public double getThresholdValue() {
		return mThresholdValue;
	}

	public char getUpperLower() {
		return mUpperLowerBoundFlag;
	}

	public void setSqlMatch(String matchExpr) {
		mMatcher = TrapFactory.createMatcher(matchExpr);
	}

	public int getDeactivateCount() {
		return mDeactivateCount;
	}

	public void setDeactivateCount(int pDeactivateCount) {
		mDeactivateCount = pDeactivateCount;
	}

	/**
	 * Example with flag 'U', threshold 3 and metric type 2 on a request: entry reads a wall value
	 * of 10 and stores it as the start, and the exit of the same event reads 14. The trap value 4
	 * meets 3, so the result is true.
	 */
	public boolean satisfiesCondition(SystemEvent event) {

		// Set by handleMisbehavingTrap after the configured number of failures; a deactivated trap
		// ignores all events.
		if (mDeactivatedTrap) {
			return false;
		}
		// Every event passed here must be a ContextEvent, or the cast throws ClassCastException.
		ContextEvent methodEvent = (ContextEvent) event;
		AccumMetric aggValue = getAccumMetric(methodEvent.getExecutionContext());

		if ( methodEvent.isRequest()) 
		{
			RequestLevelRecord wsRLR = methodEvent.getRequestRecord();
			if(wsRLR != null){
				// An entry of request type 60 discards any existing accumulation, so the block
				// below starts a new one.
				if ( wsRLR .getRequestType() == 60 && methodEvent.isEntry() && aggValue != null){
					removeAccumMetric(methodEvent.getExecutionContext());
					aggValue=null;
				}
				// top-most entry of request type 1 or 2 starts a new accumulation
				if(wsRLR.getEnterExit() == 1 && (wsRLR.getRequestType() == 2 || wsRLR.getRequestType() == 1 ) && wsRLR.getStackDepth() == 1 && aggValue != null){
					removeAccumMetric(methodEvent.getExecutionContext());
					aggValue=null;
				}
			}
		}
		if (aggValue == null) {
			// An exit with no recorded entry has no start value to subtract from, so it cannot be
			// evaluated.
			if (!methodEvent.isEntry()) {
				cLog.debugMessage("Exit Event and Aggvalue is null???");
				return false;
			}
			aggValue = new AccumMetric();
			double startValue;
			if (methodEvent.isMethod()) {
				startValue = getStartMetricMethod(getMetricType(), methodEvent.getMethodRecord());
			} else {
				startValue = getStartMetricRequest(getMetricType(), methodEvent.getRequestRecord());
			}
			aggValue.setStartValue(startValue);
			// This id is what later marks the matching exit or error as the end of the
			// measurement.
			aggValue.setStartMethod(methodEvent.getId());
			cLog.debugMessage(" THRESHOLD TRAP CONDITION Starting new AccumMetric value");
			setAccumMetric(methodEvent.getExecutionContext(), aggValue);
		} else {
			// With a nested type set, an entry of that type moves the start value to the present
			// without ending the accumulation, so only the nested request is measured.
			if (getNestedRequestType() != -1 && methodEvent.isRequest()) {
				RequestLevelRecord rlr = methodEvent.getRequestRecord();
				if (rlr.getRequestType() == getNestedRequestType() && methodEvent.isEntry()) {
					double startValue = getStartMetricRequest(getMetricType(), rlr);
					aggValue.setStartValue(startValue);
					return false;
				}
			}
			
			// Removing the map entry here makes the next entry start afresh; the local aggValue
			// still serves the checks below.
			if (methodEvent.getId() == aggValue.getStartMethod()) {
				if (methodEvent.isExit() || methodEvent.isError()) {
					cLog.debugMessage(" Removing AccumMetric value");
					removeAccumMetric(methodEvent.getExecutionContext());
				}
			}
		}
		double accumValue;
		if (methodEvent.isMethod()) {
			accumValue = getNewAccumMetricMethod(getMetricType(), aggValue, methodEvent.getMethodRecord());
		} else {
			accumValue = getNewAccumMetricRequest(getMetricType(), aggValue, methodEvent.getRequestRecord());
		} 

		// The helpers return totals that include the start, so subtracting it leaves the amount
		// used since the starting event.
		double trapValue = accumValue - aggValue.getStartValue();
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage(" Trap value is " + trapValue + " accumValue = " + accumValue + " startVALUE = " + aggValue.getStartValue());
		}
		if (methodEvent.isRequest()) {
			RequestLevelRecord checkRlr = methodEvent.getRequestRecord();
			// Exits of the nested type, and exits of request type 101, are checked with >=
			// whatever the bound flag, and return true without misbehaving-trap handling.
			if (checkRlr.getRequestType() == getNestedRequestType() && methodEvent.isExit()) {
				if (trapValue >= getThresholdValue()) {
					mSatisfyingValue = trapValue;
					return true;
				}
			}else if (checkRlr.getRequestType() == 101 &&
					  methodEvent.isExit() && 
					  trapValue >= getThresholdValue()){
				mSatisfyingValue = trapValue;
				return true;
			}
		}
		
		// triggerDuringRequest returns false in this class, so only the exit or error of the
		// starting event reaches the bound check.
		if (!triggerDuringRequest() && !((methodEvent.getId() == aggValue.getStartMethod()) && (methodEvent.isExit() || methodEvent.isError()))) {
			return false;
		}
		
		if ((getUpperLower() == 'U' && trapValue >= getThresholdValue()) || ((getUpperLower() == 'L' && trapValue <= getThresholdValue()))) { //Threshold condition is reached, Trap is triggerred 
			// With nested handling on, only the nested exit check above can report success.
			if (getNestedRequestType() != -1) { 
				return false;
			}
			// A triggered measurement is dropped from the map so the following entry begins a new
			// one.
			removeAccumMetric(methodEvent.getExecutionContext());
			mSatisfyingValue = trapValue;
			return  handleMisbehavingTrap(true);
		} else {
			return handleMisbehavingTrap(false);
		}
	}

	void setAccumMetric(ExecutionContext execContext, AccumMetric aggValue) {
		mAccumMetricMap.put(execContext, aggValue);
	}

	AccumMetric getAccumMetric(ExecutionContext execContext) {
		return (AccumMetric) mAccumMetricMap.get(execContext);
	}

	void removeAccumMetric(ExecutionContext execContext) {
		mAccumMetricMap.remove(execContext);
	}

	/**
	 * Types 0, 4 and 6 and any unlisted type start at 0 for method records.
	 */
	double getStartMetricMethod(byte metricType, MethodRecord record) {
		double resDouble;
		switch (metricType) {
		case 0:
			return 0;
		case 1:
			// Divides in floating point, so an elapsed CPU of 2,500,000 becomes 2.5.
			return ((double) record.getElapsedCpu() / 1000d) / 1000d;
		case 2:
			// The division runs before the cast, so an integer clock loses its remainder: 2,999
			// becomes 2.
			resDouble = (double) (record.getElapsedClock()/1000);
			return resDouble;
		case 3:
			resDouble = (double) (record.getElapsedClock()/1000);
			double cpuNow = (double) (record.getElapsedCpu()/1000/1000);
			// Clock minus CPU, floored at zero: clock 5,000 and CPU 2,000,000 give 5 minus 2, or
			// 3, while CPU 6,000,000 gives 0.
			if (resDouble > cpuNow) { 
				return resDouble - cpuNow;
			} else {
				return 0d;
			}
		case 4:
			return 0;
		case 6:
			return 0;
		case 7:
			resDouble = (double) (record.getElapsedClock()/1000);
			return resDouble;
		}
		return 0; 
	}

	/**
	 * Same scheme for request records, reading the CPU clock and the wall clock in microseconds;
	 * unlike the method form, type 6 reads the wall clock here.
	 */
	double getStartMetricRequest(byte metricType, RequestLevelRecord record) {
		double resDouble;
		double cpuDouble;

		switch (metricType) {
		case 0:
			return 0;
		case 1:
			return ((double) (record.getCpuClock()) / 1000d) / 1000d;
		case 2:
			resDouble = (double) (record.getWallClockInMicroSecond()/1000);
			return resDouble;
		case 3:
			resDouble = (double) (record.getWallClockInMicroSecond()/1000);
			cpuDouble = (double) (record.getCpuClock()/1000 / 1000);
			if (resDouble > cpuDouble) {
				return resDouble - cpuDouble;
			} else {
				return 0d;
			}
		case 4:
			// Call counting starts at 1 for a matching type 5 request because its own entry
			// increments the count in getNewAccumMetricRequest, and the trap value is the count
			// less the start, leaving the start request counted as zero extra calls.
			if (record.getRequestType() == 5) {
				if (mMatcher != null) {
					return mMatcher.matchesExpr(record.getURL()) ? 1 : 0;
				} else {
					return 1; // we will increment this by 1 in getNewAccumMetric...
				}
			} else {
				return 0;
			}
		case 6:
			resDouble = (double) (record.getWallClockInMicroSecond()/1000);
			return resDouble;
		case 7:
			resDouble = (double) (record.getWallClockInMicroSecond()/1000);
			return resDouble;
		}
		return 0;
	}

	/**
	 * For the time-based types the stored value is overwritten with the current reading rather
	 * than added to.
	 */
	double getNewAccumMetricMethod(byte metricType, AccumMetric metric, MethodRecord record) {
		double resDouble;
		switch (metricType) {

		case 0:
			// Method-level counting applies only when a method id list is set: each listed method
			// with method type 1 adds one, and other methods leave the count as it is.
			if (!isRequestLevelOccur()){
				if(isInMethodOccurSet(record) && record.getMethodType()==1){
					double oldOccurrence= metric.getAccumValue();
					double newOccurrence=oldOccurrence+1;
					metric.setAccumValue(newOccurrence);
					return newOccurrence;
				}else{
					double oldOccurrence= metric.getAccumValue();
					return oldOccurrence;
				}				
			}
			return metric.getAccumValue();

		case 1:
			double cpuNow = (double) record.getElapsedCpu() / 1000d / 1000d;
			if (cLog.isDebugEnabled()) {
				cLog.debugMessage("getMetric CPU_TIME = " + cpuNow);
			}
			metric.setAccumValue(cpuNow);
			return cpuNow;

		case 2:
			resDouble = (double) (record.getElapsedClock()/1000);
			if (cLog.isDebugEnabled()) {
				cLog.debugMessage("getMetric RESIDENT_TIME = " + resDouble);
			}
			metric.setAccumValue(resDouble);
			return resDouble;

		case 3:
			resDouble = (double) (record.getElapsedClock()/1000);
			cpuNow = (double) (record.getElapsedCpu()/1000/1000);
			double waitNow = 0.0d;
			if (resDouble > cpuNow) {
				waitNow = resDouble - cpuNow;
			}
			if (cLog.isDebugEnabled()) {
				cLog.debugMessage("getMetric WAIT_TIME = " + waitNow);
			}
			metric.setAccumValue(waitNow);
			return waitNow;

		case 4:
			// Calls are counted only at request level, so method events return the stored count.
			double sqlCalls = metric.getAccumValue();
			return sqlCalls;

		case 6:
			resDouble = (double) (record.getElapsedClock()/1000);
			if (cLog.isDebugEnabled()) {
				cLog.debugMessage("getMetric RESIDENT_TIME = " + resDouble);
			}
			metric.setAccumValue(resDouble);
			return resDouble;

		case 7:
			resDouble = (double) (record.getElapsedClock()/1000);
			if (cLog.isDebugEnabled()) {
				cLog.debugMessage("getMetric RESIDENT_TIME = " + resDouble);
			}
			metric.setAccumValue(resDouble);
			return resDouble;
		}
		return 0;
	}

	double getNewAccumMetricRequest(byte metricType, AccumMetric metric, RequestLevelRecord record) {
		double resDouble;
		switch (metricType) {
		case 0:
			// Request-level counting sets the value to 1 on an exit (enter-exit 2), so with a
			// start of 0 the trap value becomes 1 when a request completes.
			if (isRequestLevelOccur() && record.getEnterExit()== 2) {
				double newOccurrence= 1.0;
				metric.setAccumValue(newOccurrence);
				return newOccurrence;
			}else{
				double oldOccurrence= metric.getAccumValue();
				return oldOccurrence;
			}
			
		case 1:
			double cpuNow = (double) (record.getCpuClock()) / 1000d / 1000d;
			metric.setAccumValue(cpuNow);
			return cpuNow;
		case 2:
			resDouble = (double) (record.getWallClockInMicroSecond()/1000);
			metric.setAccumValue(resDouble);
			return resDouble;
		case 3:
			resDouble = (double) (record.getWallClockInMicroSecond()/1000);
			cpuNow = (double) (record.getCpuClock()/1000/1000);
			double waitNow = 0.0d;
			if (resDouble > cpuNow) {
				waitNow = resDouble - cpuNow;
			} 
			if (cLog.isDebugEnabled()) {
				cLog.debugMessage("getMetric WAIT_TIME = " + waitNow);
			}
			metric.setAccumValue(waitNow);
			return waitNow;
		case 4:
			double sqlCalls = metric.getAccumValue();
			// Each entry (enter-exit 1) of a type 5 request adds one when no matcher is set or its
			// URL matches; the pre-increment stores and returns the new count. The starting
			// request's own entry cancels against its start of 1, so two further matching entries
			// give a trap value of 2.
			if (record.getEnterExit() == 1) {
				if (record.getRequestType() == 5) {
					if (mMatcher != null) {
						if (mMatcher.matchesExpr(record.getURL())) {
							metric.setAccumValue(++sqlCalls);
						}
					} else {
						metric.setAccumValue(++sqlCalls);
					}
				}
			}
			return sqlCalls;
		case 6:	
			// Type 6 returns the wall-clock value without storing it in the metric.
			resDouble = (double) (record.getWallClockInMicroSecond()/1000);
			return resDouble;		
		case 7:
			resDouble = (double) (record.getWallClockInMicroSecond()/1000);
			metric.setAccumValue(resDouble);
			return resDouble;
		}
		return 0;
	}

	/**
	 * Read by satisfiesCondition; false here limits the bound check to the end of the starting
	 * event.
	 */
	boolean triggerDuringRequest() {
		return false;
	}

	public ConditionDesc getDescriptor() {
		return mDescriptor;
	}

	/**
	 * The descriptor must not be null, since its request name is read at once; the asterisk flag
	 * is only ever set, never cleared.
	 */
	void setDescriptor(ConditionDesc desc) {
		mDescriptor = desc;
		String reqName = desc.getRequestName();
		if (reqName != null && reqName.startsWith("*")) {  
			mRequestIsAsterisk = true;
		}
	}

	public String getSatisfyingContent() {
		return null;
	}

	public double getSatisfyingValue() {
		return mSatisfyingValue;
	}

	boolean isRequestLevelOccur() {
		if (mMethodIds == null) {
			return true;
		}
		return false;
	}

	/**
	 * Linear scan of the id list; each element must be an Integer or the cast throws, and a null
	 * list or record gives false.
	 */
	boolean isInMethodOccurSet(MethodRecord mlr) {
		if (mMethodIds != null && mlr != null) {
			for (int i = 0; i < mMethodIds.size(); i++) {
				Integer intVal = (Integer) mMethodIds.get(i);
				if (intVal.intValue() == mlr.getMethodID()) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	void setInMethodOccurSet(ArrayList methodIds) {
		mMethodIds = methodIds;
	}

	ArrayList getInMethodOccurSet() {
		return mMethodIds;
	}

	/**
	 * Always returns returnValue. With a configured count of 2, metric type 7 and a request name
	 * not starting with '*': the first success only marks the trace as captured, the second sets
	 * isMisbehavingTxnTriggered and zeroes the count, and two later failures raise it to 2, which
	 * deactivates and removes the trap.
	 */
	public boolean handleMisbehavingTrap(boolean returnValue) {
		final String METHOD = "handleMisbehavingTrap(boolean returnValue)";
		if (getMetricType() == 7) {


			// These trace lines read mTrapDescriptor, so it must be set before evaluation while
			// INFO tracing is on.
			if(TRC_LOGGER.isLogging(LogLevel.INFO)){
				TRC_LOGGER.log(LogLevel.INFO,this, METHOD,
						"In HandleMisbehavingTrap : " + "Configured Deactivate Count : "
								+ getDeactivateCountAfterSuccess() + " Currnet Count : "
								+ getDeactivateCount()+" Trap Name is : " + mTrapDescriptor.getTrapName()+" Probe ID Is: " +mTrapDescriptor.getProbeId());
			}
			if (!isMisbehavingTxnTriggered) {
				if (returnValue) {
					if (getDeactivateCountAfterSuccess() > 0 && !mRequestIsAsterisk ) {
						if(TRC_LOGGER.isLogging(LogLevel.INFO)){
							TRC_LOGGER.log(LogLevel.INFO,this, METHOD,
									"Misbehaving Txn Trap is triggered but deactivation not yet trigerred:" +
									" MethodTraceCapturedOnce: "+ mIsMethodTraceCapturedOnce +
									" Trap Name is : " + mTrapDescriptor.getTrapName()+" Probe ID Is: " +mTrapDescriptor.getProbeId());
						}
						if (mIsMethodTraceCapturedOnce) {
							isMisbehavingTxnTriggered = true;
							setDeactivateCount(0);
							return returnValue;
						}else{
							mIsMethodTraceCapturedOnce = true;
							return returnValue;
						}
					}
					return returnValue;
				}else{
					return returnValue;
				}
			}else{
				// After triggering, successes leave all counters unchanged.
				if (returnValue) {
					return returnValue;
				}else{

					// Each failure after triggering counts towards deactivation and, when a
					// descriptor is set, calls KernelAdaptor.decrementRecoverTimeCounter for it.
					setDeactivateCount(getDeactivateCount() + 1);
					TrapDescriptor desc = this.getTrapDescriptor();
					if (desc != null) {
						if(TRC_LOGGER.isLogging(LogLevel.INFO)){
							TRC_LOGGER.log(LogLevel.INFO,this, METHOD,
									"Decrementing the recover time counter KernelAdaptor.decrementRecoverTimeCounter()");
						}
						KernelAdaptor.decrementRecoverTimeCounter(desc);
					}

					if(TRC_LOGGER.isLogging(LogLevel.INFO)){
						TRC_LOGGER.log(LogLevel.INFO,this, METHOD,
								"Misbehaving Txn Trap already triggered: "
										+ "Deactivate Count is : " + getDeactivateCount()
										+" Trap Name is : " + mTrapDescriptor.getTrapName()+" Probe ID Is: " +mTrapDescriptor.getProbeId());
					}
					// An equality test, so deactivation happens exactly when the count reaches the
					// configured value; after that, satisfiesCondition rejects every event.
					if (getDeactivateCount() == getDeactivateCountAfterSuccess()) {
						mDeactivatedTrap = true;
						KernelAdaptor.removeInternalTrap(mTrapDescriptor);
					}
				}
			}
		}
		return returnValue;		
	}

}
