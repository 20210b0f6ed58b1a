package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventBusFactory;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.ExecutionContext;
import com.welnomex.publish.psHelper;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * A TrapCondition that publishes a trap when a method stays inflight longer than a given duration
 */

public class InflightCondition implements TrapCondition {
  public static final String COPYRIGHT = 
  "Licensed Materials - Property of Sample Vendor\n"+
  "5724-L62\n"+
  "\n"+
  "(C) Copyright Sample Vendor Inc. 2005 All Rights Reserved.\n"+
  "\n"+
  "US Government Users Restricted Rights - Use, duplication or\n"+
  "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n"+
  "\n"+
  "@(#)37   1.3   ppe.publish/src/java/com/welnomex/publish/trap/InflightCondition.java, am_ppe.publish, claret 12/30/04 20:39:30\n";
  private static Log cLog = new Log( InflightCondition.class );
  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver",
        "com.ibm.tivoli.publish.resource.LogMessages");
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
  public static final int MIN_WAIT_PERIOD = 500;
  public static final int MAX_WAIT_PERIOD = 15000;
  /**
   * Created lazily and shared by every condition. Access is unsynchronized, so concurrent first
   * calls can start two threads.
   */
  private static InflightCheckThread cCheckThread = null;


  private ConditionDesc mDescriptor;
  
  private long mDuration;
  private HashMap mMarkerMap;
   //holds the marker map of each condition
  private static WeakHashMap mMapList = new WeakHashMap();
  private String mTrapName;
  private boolean mTrapTriggered;
  /**
   * -1 means no nested request type is monitored.
   */
  private int mNestedRequestType = -1;
  private boolean mNestedRequestScope;

  public int getNestedRequestType() {
    return mNestedRequestType;
  }
  
  
  public void setNestedRequestType( int pType ) {
     mNestedRequestType = pType;
  }
  
  public boolean isNestedRequestScope() {
     return mNestedRequestScope;
  }
  
  public void setNestedRequestScope( boolean pScope ) {
     mNestedRequestScope = pScope;
  }
  
  public boolean isTrapTriggered() {
     return mTrapTriggered;
  }
  
  public void setTrapTriggered( boolean pTrapTriggered ) {
     mTrapTriggered = pTrapTriggered;
  }
  
  public InflightCondition( long duration ) {
     mDuration = duration;
     mMarkerMap = new HashMap();
     // Registers this map so the check thread can scan it.
     mMapList.put( this, mMarkerMap );
     long currentWait = getCheckThread().getWaitTime();
     //for now check every half of the minimum duration
     //check for maximum and minimum values so that the check thread is not pinged
     //every time to increase its wait time
     if ( ( currentWait * 2 ) > duration) {
        currentWait = ( duration / 2 );
        if ( currentWait < MIN_WAIT_PERIOD )
           currentWait = MIN_WAIT_PERIOD;
        // The thread is started with 15000 ms; the clamp below raises the wait to at least 500 ms.
        getCheckThread().setWaitTime( currentWait );
        getCheckThread().interrupt();
     }
  }

  /**
   *  Tracks the inflight marker of the event's execution context and publishes
   *  a trap when the marker has exceeded the duration.
   *@param event ContextEvent containing information for this condition
   *@return   always false, traps are published directly
   */
 public boolean satisfiesCondition(SystemEvent event)  {
      final String METHOD = "satisfiesCondition( SystemEvent event )";
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
     ContextEvent methodEvent = (ContextEvent) event;
     InflightMarker marker = getMarker( methodEvent.getExecutionContext() );
     if ( marker == null ) {
        //no marker for this context yet, start one on entry
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "InflightCondition -- creating new Inflight Marker !! for method " + methodEvent.getId());
        // A marker is created only on an entry event; exit or error events without a marker are
        // ignored.
        if ( methodEvent.isEntry() ) {
           InflightMarker newMarker = new InflightMarker( this, methodEvent.getExecutionContext(), methodEvent.getId(), mDuration );
           addMarker( methodEvent.getExecutionContext(), newMarker );
           //remember the nested request type being monitored
           newMarker.setMarkerNestedRequestType( getNestedRequestType() );
        }
     }
     else { //maps for threads exist
        if ( ( getNestedRequestType() != -1 ) && methodEvent.isRequest() 
          && methodEvent.getRequestRecord().getRequestType() == getNestedRequestType() ) { 
             //need to monitor the entry and exit event for this type
             methodEvent.getRequestRecord();
             if ( methodEvent.isEntry() ) {
                // Nested request entry restarts the clock, so the duration is measured from the
                // start of the request, not from the first method.
                marker.mStartTime = System.currentTimeMillis(); //restart timing for this marker
                marker.setMarkerNestedRequestScope( true );
             }
             else { //exit
                long lockAge = System.currentTimeMillis() - marker.getStartTime();
                // Publishes only while the scope flag is still set, so a trap the check thread
                // already published is not repeated on exit.
                if ( (lockAge >= marker.getMaxDuration()) && marker.isMarkerNestedRequestScope() ) {
                   //if it is exceeding publish and then reset to false
                   publishTrap( methodEvent.getExecutionContext() );
                }
                marker.setMarkerNestedRequestScope( false ); //reset to false
             }
        }
        else if ( marker.getStartMethod() == methodEvent.getId() ) { //is it the marker with the one start method ?
           if ( methodEvent.isExit() || methodEvent.isError() ) {
              short stack = marker.decrementStack();
              // The stack starts at 0, so the outermost exit of the start method gives -1, which
              // removes the marker.
              if ( stack < 0) {
                 if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "InflightCondition -- removing Inflight Marker !! for method event " + methodEvent.getId() );
                 InflightMarker inflight = removeMarker( methodEvent.getExecutionContext() );
                 if ( inflight != null ) {
                    long age = System.currentTimeMillis() - marker.getStartTime();
                    // Request-typed conditions publish only through the nested-request path, not
                    // on the final exit.
                    if ( ( age >= inflight.getMaxDuration() ) && ( getNestedRequestType() == -1 ) ) {
                       //if the duration is exceeded when an exit is returned, and it is not a request then publish the trap
                       publishTrap( methodEvent.getExecutionContext() );
                    }
                 }
              }
           }
           else {
              marker.incrementStack();
           }
        }
     }
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
     // Always false: traps are published directly rather than through the caller.
     return false;
  }
  
  InflightMarker getMarker( ExecutionContext ctx ) {
     return ( InflightMarker ) mMarkerMap.get( ctx );
  }
  
  void addMarker( ExecutionContext ctx, InflightMarker marker ) {
     mMarkerMap.put( ctx, marker );
  }
  
  InflightMarker removeMarker( ExecutionContext ctx ) {
     InflightMarker inflight = ( InflightMarker )mMarkerMap.remove( ctx );
     return inflight;
  }
   
     /**
     * Generates the trap alert for this condition within the execution context. In this case, a trap is published to the bus
     */
  public void publishTrap(ExecutionContext ctx) {
      final String METHOD = "publishTrap(ExecutionContext ctx)";
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
     TrapEvent trapEvent = new TrapEvent(mTrapName);
     trapEvent.setTrapCondition(this);
     ContextEvent ctxEvent = new ContextEvent( "METHOD", ctx );
       ArrayList methodTrace = psHelper.getInflightMethodTrace(ctx);
     // Assumes the trace is non-empty; an empty list throws IndexOutOfBoundsException.
     Object lastObj = methodTrace.get( methodTrace.size() -1 );
     ctxEvent.setContextObject( lastObj );
     trapEvent.setTrapValue(ctxEvent);
     String busSpace = ctx.getServerName();
     // The bus is chosen by the context's server name, so the trap goes to that server's space.
     EventBus bus = EventBusFactory.getInstance().getEventBusForSpace(busSpace);
     bus.publishEvent(trapEvent);
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  } 
  


  /**
  * @return   a String describing this condition
  */
  public String getDescription() {
     return "Application";
  }
  /**
  * @return   the descriptor of this condition
  */
  public ConditionDesc getDescriptor() {
      return mDescriptor;
  } 
  void setDescriptor(ConditionDesc desc) {
      mDescriptor = desc;
  }
  /**
   *  @return name of this trap
   */
  public String getTrapName(){
     return mTrapName;
  }
  /**
   *  Set name of this trap
   *  @param   trapName name of trap to be set
   */
  public void setTrapName(String trapName) {
     mTrapName = trapName;
  }

  public String getSatisfyingContent() {
     return null;
  }

  public double getSatisfyingValue() {
     return mDuration;
  }
  
  static InflightCheckThread getCheckThread() {
     if ( cCheckThread == null ) {
         cCheckThread = new InflightCheckThread( MAX_WAIT_PERIOD );
         cCheckThread.start();
     }
     return cCheckThread;
  }

  
  static WeakHashMap getMapList() {
     return mMapList;
  }
  
  /**
   * An inner class, so each marker also holds a reference to its enclosing condition.
   */
  class InflightMarker {
     InflightCondition mTrapCondition;
     ExecutionContext mExecCtx;
     long mStartTime;
     long mMaxDuration;
     int mStartMethod;
     /**
      * A short counter, starting at 0, of nested re-entries of the start method.
      */
     short mStack;
     boolean mMarkerNestedRequestScope;
     int mMarkerNestedRequestType = -1;
     
     public InflightMarker( InflightCondition trapCond, ExecutionContext execCtx, int methodId, long duration ) {
         mStartTime = System.currentTimeMillis();
         mTrapCondition = trapCond;
         mExecCtx = execCtx;
         mMaxDuration = duration;
         mStartMethod = methodId;
      }

      ExecutionContext getExecCtx() {
         return mExecCtx;
      }

      InflightCondition getTrapCondition() {
         return mTrapCondition;
      }

      int getStartMethod() {
         return mStartMethod;
      }

      long getStartTime() {
         return mStartTime;
      }

      long getMaxDuration() {
         return mMaxDuration;
      }

      short incrementStack() {
         mStack ++;
         return mStack;
      }

      short decrementStack() {
         mStack --;
         return mStack;
      }
      
      boolean isMarkerNestedRequestScope() {
         return mMarkerNestedRequestScope;
      }
      
      void setMarkerNestedRequestScope( boolean pScope ) {
         mMarkerNestedRequestScope = pScope;
      }
      
      int getMarkerNestedRequestType() {
         return mMarkerNestedRequestType;
      }
      
      void setMarkerNestedRequestType( int pType ) {
         mMarkerNestedRequestType = pType;
      }
   } 
}
