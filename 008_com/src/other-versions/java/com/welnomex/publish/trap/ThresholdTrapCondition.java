/*
 * Decides whether a trap fires by measuring a metric across a window that opens on an entry event
 * and closes on the exit or error of the event with the same id, within one ExecutionContext.
 * satisfiesCondition keeps one AccumMetric per context in a map. It sets the start value on entry,
 * refreshes the accumulated value on every event, and compares the difference with the threshold,
 * upward for 'U' and downward for 'L'. When a nested request type is set, the window restarts at
 * that request's entry and is judged at its exit. The last firing difference is kept for
 * getSatisfyingValue.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implements Thresolhd type of Traps
 */
public class ThresholdTrapCondition implements TrapCondition, TrapConstants
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Contoso\n" +
        "5724-L62\n\n" +
        "(C) Copyright Contoso Ltd. 2005 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n" +
        "@(#)58   1.3   ppe.publish/src/java/com/welnomex/publish/trap/ThresholdTrapCondition.java, am_ppe.publish, claret 12/30/04 20:39:17\n";
    
    /**
     * One logger is shared by every instance.
     */
    private static Log cLog = new Log(ThresholdTrapCondition.class);

    private ConditionDesc mDescriptor;
    /**
     * Set only just before satisfiesCondition returns true, so it keeps the last firing value
     * until the next firing.
     */
    private double mSatisfyingValue;
    private byte   mMetricType;
    private double mThresholdValue;
    private char   mUpperLowerBoundFlag;
    /**
     * Keyed by ExecutionContext, so lookups depend on that type's equals and hashCode. Entries are
     * added on window-opening entries and removed when a window closes, fires, or is reset.
     */
    private HashMap mAccumMetricMap;
    private ContextEvent mCompareEvent;
    private IMatcher mMatcher = null;

    /**
     * -1 means no nested request type, which turns off the nested branches in satisfiesCondition.
     */
    private int mNestedRequestType = -1;
    private boolean mNestedRequestScope;
    /**
     * When null, occurrences are counted per request rather than per method.
     */
    private ArrayList mMethodIds = null;

    /**
     * Constructor for this rule
     */
    public ThresholdTrapCondition(byte metricType, double thresholdValue,
                                  char upperLowerBoundFlag) {
        mMetricType = metricType;
        mThresholdValue = thresholdValue;
        mUpperLowerBoundFlag = upperLowerBoundFlag;
        mAccumMetricMap = new HashMap();
    }

    /**
     * Defaults to an upper bound, so the trap fires when the value reaches or exceeds the
     * threshold.
     */
    public ThresholdTrapCondition(byte metricType, double thresholdValue) {
        mMetricType = metricType;
        mThresholdValue = thresholdValue;
        mUpperLowerBoundFlag = 'U';
        mAccumMetricMap = new HashMap();
    }

    public int getNestedRequestType() {
        return mNestedRequestType;
    }
    
    public void setNestedRequestType(int nestedRequestType) {
        mNestedRequestType = nestedRequestType;
    }
    
    public boolean isNestedRequestScope() {
        return mNestedRequestScope;
    }
    
    public void setNestedRequestScope(boolean nestedRequestScope) {
        mNestedRequestScope = nestedRequestScope;
    }
    
    /**
     * method to return the description of this rule
     */
    public String getDescription()
    {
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
    
    /**
     * sets the SQL match expression for this rule
     */
    public void setSqlMatch(String s) {
        // With no matcher, every request record of type 5 counts for the SQL metric.
        mMatcher = TrapFactory.createMatcher(s);
    }
	
    /**
     * method to match condition for this rule
     */
    public boolean satisfiesCondition(SystemEvent event) 
    {
        // The cast throws ClassCastException for any event that is not a ContextEvent.
        ContextEvent methodEvent = (ContextEvent)event;
        
        AccumMetric aggValue = getAccumMetric(methodEvent.getExecutionContext());
        RequestLevelRecord wsRLR = methodEvent.getRequestRecord();

        // An entry whose request record has type 60 discards any AccumMetric left for this
        // context, so the code below opens a fresh window instead of adding to the old one.
        if (wsRLR != null && (wsRLR.getRequestType() == 60) && methodEvent.isEntry()) {
            if (aggValue != null) {
                // remove stale thread data
                removeAccumMetric(methodEvent.getExecutionContext());
                aggValue = null;
            }
	    }        
        
        // An exit or error arriving with no open window cannot be measured and is ignored.
        if (aggValue == null) { // if true, this is a new execution context
            if (methodEvent.isEntry()) {
                aggValue = new AccumMetric();
                
                // Get the initial value for the metric
                double startValue = 0.0;
                // Method events read their start value from the method record, all others from the
                // request record.
                if (methodEvent.isMethod()) {
                    startValue = getStartMetricMethod(getMetricType(), methodEvent.getMethodRecord());
                 } else {
                     startValue = getStartMetricRequest(getMetricType(), methodEvent.getRequestRecord());
                 }
                 aggValue.setStartValue(startValue);

                // Track the method ID of the method that creates this AggMetric
                aggValue.setStartMethod(methodEvent.getId());

                cLog.debugMessage(" THRESHOLD TRAP CONDITION Starting new AccumMetric value");
                // Stored only after the start value and start id are set, so later events in this
                // context see a complete window.
                setAccumMetric(methodEvent.getExecutionContext(), aggValue);
            }
            else {
                cLog.debugMessage("Exit Event and Aggvalue is null???");
                return false;
            }
        }
        else {
            // When the entry of the configured nested request type arrives inside an open window,
            // only the start value is reset and no check is made. The difference is then measured
            // from this entry.
            if (getNestedRequestType() != -1 && methodEvent.isRequest()) {
                RequestLevelRecord rlr = methodEvent.getRequestRecord();
                if (rlr.getRequestType() == getNestedRequestType() && methodEvent.isEntry()) {
                    double startValue = getStartMetricRequest(getMetricType(), rlr);
                    aggValue.setStartValue(startValue);
                    return false;
                }
            }
			
            // if this event terminates the window of interest, remove the aggregation.
            if (methodEvent.getId() == aggValue.getStartMethod() &&
                (methodEvent.isExit() || methodEvent.isError())) { 
                // terminating event for this start
                cLog.debugMessage(" Removing AccumMetric value");
                // The local aggValue is still used below, so this closing event is still measured
                // and compared after the map entry is gone.
                removeAccumMetric(methodEvent.getExecutionContext());
            }
        }

        // handle method events just like the request events.
        double accumValue = 0.0;
        if (methodEvent.isMethod()) {
            accumValue = getNewAccumMetricMethod(getMetricType(), aggValue, methodEvent.getMethodRecord());
        } else {
            accumValue = getNewAccumMetricRequest(getMetricType(), aggValue, methodEvent.getRequestRecord());
        }
        // Example for resident time: start 120 and current 450 give 330. With threshold 300 and
        // flag 'U', the closing event fires.
        double trapValue = accumValue - aggValue.getStartValue();
        if (cLog.isDebugEnabled()) {
            cLog.debugMessage(" Trap value is " + trapValue + " accumValue = " + accumValue
                              + " startVALUE = " + aggValue.getStartValue());
        }

        if (methodEvent.isRequest()) {
            RequestLevelRecord rlr = methodEvent.getRequestRecord();
            // Exit of the nested request type fires on reaching the threshold whatever the upper
            // or lower flag is, and leaves the map entry in place.
            if (rlr.getRequestType() == getNestedRequestType() && methodEvent.isExit()) {
                if (trapValue >= getThresholdValue()) {
                    mSatisfyingValue = trapValue;
                    return true;
                }
            }
        }

        // triggerDuringRequest is false here, so the comparison runs only on the exit or error of
        // the event that opened the window.
        if (triggerDuringRequest() ||
            ((methodEvent.getId() == aggValue.getStartMethod()) &&
             (methodEvent.isExit() || methodEvent.isError()))) {
            // 'U' fires on greater or equal and 'L' on less or equal. Any other flag never fires.
            if (((getUpperLower() == 'U' && (trapValue >= getThresholdValue())) ||
                (getUpperLower() == 'L' && (trapValue <= getThresholdValue())))) {
                // nested requests trap on the nested request's exit above
                if (getNestedRequestType() != -1) {
                    return false;
                }
                else {
                    // Clears the window so the next entry in this context starts afresh; the entry
                    // may already have been removed above.
                    removeAccumMetric(methodEvent.getExecutionContext());
                    mSatisfyingValue = trapValue;
                    return true;
                }
            }
        }
        return false;

    }

    
    void setAccumMetric(ExecutionContext execContext, AccumMetric aggValue)
    {
        mAccumMetricMap.put(execContext, aggValue);
    }

    AccumMetric getAccumMetric(ExecutionContext execContext)
    {
        return (AccumMetric)mAccumMetricMap.get(execContext);
    }

    void removeAccumMetric(ExecutionContext execContext) {
        mAccumMetricMap.remove(execContext);
    }
    
    /**
     * The metric type follows the case comments, and any type without a case starts at 0. CPU is
     * divided by 1000 twice; for example, 2,500,000 gives 2.5. Wait time is resident minus CPU,
     * floored at 0.
     */
    double getStartMetricMethod(byte metricType, MethodRecord mlr) {
        switch (metricType) {
          case 0 :          // occurrences
              return 0;
          case 1 :          // CPU time
              return (mlr.getElapsedCpu()/1000.0)/1000.0;
          case 2 :          // resident time
              double resDouble = (mlr.getElapsedClock()/1000);
              return resDouble;
          case 3 :          // wait time
              resDouble = (mlr.getElapsedClock()/1000);
              double cpuNow = ((mlr.getElapsedCpu()/1000)/1000);
              if (resDouble > cpuNow) {
                  return (resDouble - cpuNow);
              }
              return 0;
          case 4 :          // SQL, N/A
              return 0;
          case 6 :          // locking
              return 0;
        }
        return 0;
    }

    /**
     * Same codes as the method variant, read from the request record. Locking starts from the
     * record's wall clock divided by 1000.
     */
    double getStartMetricRequest(byte metricType, RequestLevelRecord wsRLR) {
         switch (metricType) {
           case 0 :          // occurrences
               return 0;
           case 1 :          // CPU time
               return (wsRLR.getCpuClock()/1000.0)/1000.0;
           case 2 :          // resident time
               double resDouble = (wsRLR.getWallClockInMicroSecond()/1000);
               return resDouble;
           case 3 :          // wait time
               resDouble = (wsRLR.getWallClockInMicroSecond()/1000);
               double cpuDouble = ((wsRLR.getCpuClock()/1000)/1000);
               if (resDouble > cpuDouble) {
                  return (resDouble - cpuDouble);
               }
               return 0;
           case 4 :          // SQL
               // A start of 1 offsets the count of 1 added on the matching SQL request's own
               // entry, so that call is not counted against the threshold.
               if (wsRLR.getRequestType() == 5) {
                 if (mMatcher != null) {
                     String sql = wsRLR.getURL();
                     if (mMatcher.matchesExpr(sql)) {
                         return 1;
                     } else {
                       return 0;
                     }
                 } else {
                   return 1;
                 }
               }
               return 0;
           case 6 :          // locking
               double lockTime = (wsRLR.getWallClockInMicroSecond()/1000);
               return lockTime;
         }
         return 0;
    }
          
    /**
     * Cases 1, 2, 3 and 6 overwrite the stored value with the current reading instead of adding to
     * it. Occurrences and SQL return the stored value unless a matching method occurrence adds
     * one.
     */
    double getNewAccumMetricMethod(byte metricType, AccumMetric aggValue, MethodRecord mlr) {
        switch (metricType) {
          case 0 :          // occurrences
              // An occurrence counts only when a method id set is configured, the method id is in
              // it, and the method type is 1.
              if (!isRequestLevelOccur()) { // if an Method Occurrence set is used
                  if (isInMethodOccurSet(mlr)) {
                      if (mlr.getMethodType() == 1) {
                          double oldOccurrence = aggValue.getAccumValue();
                          double newOccurrence = oldOccurrence + 1;
                          aggValue.setAccumValue(newOccurrence);
                          return newOccurrence;
                      }
                  }
              }
              double oldOccurrence = aggValue.getAccumValue();
              return oldOccurrence;
          case 1 :          // CPU time
              double cpuNow = mlr.getElapsedCpu();
              cpuNow = (cpuNow/1000)/1000;
              if (cLog.isDebugEnabled()) {
                  cLog.debugMessage("getMetric CPU_TIME = " + cpuNow);
              }
              aggValue.setAccumValue(cpuNow);
              return cpuNow;
          case 2 :          // resident time
              double residentNow = mlr.getElapsedClock()/1000;
              if (cLog.isDebugEnabled()) {
                  cLog.debugMessage("getMetric RESIDENT_TIME = " + residentNow);
              }
              aggValue.setAccumValue(residentNow);
              return residentNow;
          case 3 :          // wait time
              residentNow = mlr.getElapsedClock()/1000;
              cpuNow = (mlr.getElapsedCpu()/1000)/1000;
              double waitNow = 0.0;
              if (residentNow > cpuNow) {
                waitNow = (residentNow - cpuNow);
              }
              if (cLog.isDebugEnabled()) {
                  cLog.debugMessage("getMetric WAIT_TIME = " + waitNow);
              }
              aggValue.setAccumValue(waitNow);
              return waitNow;
          // SQL calls are counted only from request events, so method events pass the running
          // count through.
          case 4 :          // SQL, N/A
              double sqlCalls = aggValue.getAccumValue();
              return sqlCalls;
          case 6 :          // locking
              residentNow = mlr.getElapsedClock()/1000;
              if (cLog.isDebugEnabled()) {
                  cLog.debugMessage("getMetric RESIDENT_TIME = " + residentNow);
              }
              aggValue.setAccumValue(residentNow);
              return residentNow;
        }
        return 0;
   }

/**
 * Occurrence and SQL counts build up in the stored value; the time metrics, apart from locking,
 * replace it with the current reading.
 */
double getNewAccumMetricRequest(byte metricType, AccumMetric aggValue, RequestLevelRecord wsRLR) {
       double oldOccurrence, newOccurrence;

       switch (metricType) {
         case 0 :          // occurrences
             // In request-level mode, the exit record (enter/exit code 2) sets the count to 1.
             // From a start of 0 the difference becomes 1, so a threshold of 1 fires on the
             // request's exit.
             if (isRequestLevelOccur() && wsRLR.getEnterExit() == 2) {
                 newOccurrence = 1.0;
                 aggValue.setAccumValue(newOccurrence);
                 return newOccurrence;
             }
             oldOccurrence = aggValue.getAccumValue();
             return oldOccurrence;
         case 1 :          // CPU time
             double cpuNow = wsRLR.getCpuClock();
             cpuNow = (cpuNow/1000)/1000;
             aggValue.setAccumValue(cpuNow);
             return cpuNow;
         case 2 :          // resident time
             double residentNow = wsRLR.getWallClockInMicroSecond()/1000;
             aggValue.setAccumValue(residentNow);
             return residentNow;
         case 3 :          // wait time
             residentNow = wsRLR.getWallClockInMicroSecond()/1000;
             cpuNow = (wsRLR.getCpuClock()/1000)/1000;
             double waitNow = 0.0;
             if (residentNow > cpuNow) {
               waitNow = (residentNow - cpuNow);
             }
             if (cLog.isDebugEnabled()) {
                 cLog.debugMessage("getMetric WAIT_TIME = " + waitNow);
             }
             aggValue.setAccumValue(waitNow);
             return waitNow;
         case 4 :          // SQL
             double sqlCalls = aggValue.getAccumValue();
             // Counts entries (code 1) of type 5 records that match the matcher, or every such
             // entry when no matcher is set. The SQL request that opened the window has start 1
             // and count 1, giving 0; each later matching entry adds 1.
             if ( wsRLR.getEnterExit() == 1 &&
                  wsRLR.getRequestType() == 5 ) {
                  if (mMatcher != null) {
                      String sql = wsRLR.getURL();
                      if (mMatcher.matchesExpr(sql)) {
                          sqlCalls++;
                          aggValue.setAccumValue(sqlCalls);
                      }
                  } else {
                      sqlCalls++;
                      aggValue.setAccumValue(sqlCalls);
                  }
             }
             return sqlCalls;
         case 6 :          // locking
             // Locking reports the current wall clock divided by 1000 without storing it.
             double lockTime = (wsRLR.getWallClockInMicroSecond()/1000);
             return lockTime;
       }
       return 0;
   }
   
    /**
     * Returns false here, so the threshold check in satisfiesCondition runs only when a window
     * closes.
     */
    boolean triggerDuringRequest() {
        return false;
    }

    public ConditionDesc getDescriptor() {
       return mDescriptor;
    }

     void setDescriptor(ConditionDesc cd) {
       mDescriptor = cd;
    }

    /**
     * Threshold traps carry no content, only a value.
     */
    public String getSatisfyingContent() {
        return null;
    }
    
    public double getSatisfyingValue()
    {
        return mSatisfyingValue;
    }

    /**
     * Request-level mode is on exactly when no method id set has been given.
     */
    boolean isRequestLevelOccur() {
        if (mMethodIds == null) {
            return true;
        }
        return false;
    }
    
    /**
     * Linear scan comparing each element, which must be an Integer, with the record's method id. A
     * null set or null record never matches.
     */
    boolean isInMethodOccurSet(MethodRecord mlr) {
        if (mMethodIds == null || mlr == null) {
            return false;
        }
        for (int i=0; i < mMethodIds.size(); i++) {
            Integer intVal = (Integer)mMethodIds.get(i);
            if (intVal.intValue() == mlr.getMethodID()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Stores the caller's list itself, so later changes to it affect matching. Passing null
     * switches back to request-level occurrences.
     */
    void setInMethodOccurSet(ArrayList methodIds) {
        mMethodIds = methodIds;
    }
    
    ArrayList getInMethodOccurSet() {
        return mMethodIds;
    }
}
