package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.model.ExecutionContext;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This thread checks what is inflight at set periods and publishes a trap for those markers
 * that have been inflight longer than their maximum duration
 */
class InflightCheckThread extends java.lang.Thread {
  /**
   * Constant fields only, with no behaviour attached.
   */
  public static final String COPYRIGHT = 
  "Licensed Materials - Property of Sample Vendor\n"+
  "5724-L62\n"+
  "\n"+
  "(C) Copyright Sample Vendor Inc. 2004 All Rights Reserved.\n"+
  "\n"+
  "US Government Users Restricted Rights - Use, duplication or\n"+
  "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n"+
  "\n"+
  "@(#)36  1.2  ppe.publish/src/java/com/welnomex/publish/trap/InflightCheckThread.java, am_ppe.publish, claret 1/7/05 20:24:04\n";

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver",
           "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    private static Log cLog = new Log( InflightCheckThread.class );
  //time to wait between checks of the inflight maps
  long mWaitTime;
  /**
   * Constructor of inflight check thread. Sets value of waiting interval before
   * checking the inflight maps
   */
  public InflightCheckThread ( long waitTime ) { 
     final String METHOD = "InflightCheckThread( long waitTime)";
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
     // The first sleep uses this value; later values come from the loop or from setWaitTime.
     mWaitTime = waitTime;
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
 }
 /**
  * Checks the inflight markers after each wait period.
  * Markers older than their maximum duration get a trap published.
  * After each pass the wait time is reset to half the smallest marker duration
  */
 public void run() {
     final String METHOD = "run()";
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    // Never exits. Interrupts only cut the current sleep short so a new wait time takes effect.
    while ( true ) {   
    // sleep initially for the time to wait before checking
    try {
       // Sleeps whatever mWaitTime is set to, which can be lowered from outside before interrupt()
       // is called.
       Thread.sleep( mWaitTime );
   }
   catch ( InterruptedException intExc ) {
   }
   // Cap on the minimum duration; with no markers, or only longer ones, the next wait is 30000/2 =
   // 15000 ms.
   long minDuration = 30000;//get the minimum duration of the markers in the traps so duration can be reset
   // This is a live view of a WeakHashMap that other threads change, so iterating it can throw
   // ConcurrentModificationException.
   Collection maps = InflightCondition.getMapList().values();
   if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " InflightCheckThread- number of Inflight conditions is  " + maps.size());
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " InflightCheckThread - checking inflight markers at " + new Date());
   }
   try {
   for (
       Iterator mapIter = maps.iterator();
       mapIter.hasNext();
       ) {
       HashMap markerMap = ( HashMap ) mapIter.next();
       if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " InflightCheckThread - checking hashmap " + markerMap);           
       // One timestamp serves every marker in this map, so ages within a pass are consistent.
       long now = System.currentTimeMillis();
       Set keySet = markerMap.keySet(); 
       try {
          for ( Iterator iterator = keySet.iterator(); iterator.hasNext(); ) {
             ExecutionContext execCtx = ( ExecutionContext ) iterator.next();
             if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " InflightCheckThread - checking inflight marker for thread  " + execCtx);
             InflightCondition.InflightMarker marker = ( InflightCondition.InflightMarker ) markerMap.get( execCtx );
             if ( marker != null )  {
                long age = now - marker.getStartTime();
                if( cLog.isDebugEnabled()) cLog.debugMessage( " InflightCheckThread - checking inflight marker " + marker + " with age " + age + " and duration " + marker.getMaxDuration() );
                if ( age >= marker.getMaxDuration() ) {
                   // Request-typed markers stay in the map, and a trap is published only once per
                   // request scope, after which the scope flag is cleared.
                   if (marker.getMarkerNestedRequestType() != -1) {
                      //if it is request the maps should only be removed when a publish is issued
                      if (marker.isMarkerNestedRequestScope()) {
                         marker.getTrapCondition().publishTrap( execCtx );
                         marker.setMarkerNestedRequestScope(false);
                      }
                   }
                   else {
                     // This removes through the key-set iterator, so the pass over this map
                     // continues with the remaining markers.
                     iterator.remove();
                     marker.getTrapCondition().publishTrap( execCtx );
                   }
                }
                if (marker.getMaxDuration() < minDuration)
                   minDuration = marker.getMaxDuration();
             }
          } 
       }
       catch ( ConcurrentModificationException conCurrExc  ) {
          if (TRC_LOGGER.isLogging(LogLevel.WARN)) TRC_LOGGER.log( LogLevel.WARN, this, METHOD, conCurrExc );
       }
   }
   }
   catch ( ConcurrentModificationException conCurrExc  ) {
      if (TRC_LOGGER.isLogging(LogLevel.WARN)) TRC_LOGGER.log( LogLevel.WARN, this, METHOD, conCurrExc );
   }
   // Half the shortest duration seen, clamped to 500 to 15000 ms; for example 4000 ms gives 2000
   // ms, and 600 ms gives 300 ms, which is raised to 500.
   mWaitTime = minDuration/2;//make wait time half of min duration of any marker
   if (mWaitTime < 500) //no less than 500 or greater than 15 seconds
      mWaitTime = 500;
   if (mWaitTime > 15000)
      mWaitTime = 15000;
   if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " InflightCheckThread- wait time is " + mWaitTime + " milliseconds ");        

    }
}
  /**
    * gets the wait time between checking the inflight hashmaps
    */
 long getWaitTime() {
    return mWaitTime;
 }
   /**
    * sets the wait time between checking the inflight hashmaps.
    *
    *  @param waitTime  long value of wait time
    */
void setWaitTime ( long waitTime ) {
      mWaitTime = waitTime;
}
}
