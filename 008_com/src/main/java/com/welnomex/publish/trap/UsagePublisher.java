/*
 * Turns cumulative process-time readings from one event topic into a percentage-of-wall-clock
 * usage value and publishes it back on the event bus. The first reading only sets a baseline. Each
 * later reading is compared with the previous one to get CPU time used over the elapsed real time,
 * capped at 100. A single SRData instance, wrapped once in a single ServerResourceEvent, is
 * overwritten and republished on every calculation. Call activate to register with the bus and
 * deactivate to unregister.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

/**
 * Calculate and publish usage based on process time.(e.g. CPU)</br>
 * Listens to values published for process time (System event timer value) and 
   publish it to a new Usage event topic.
 *
 */
public class UsagePublisher 
implements EventPublisher, EventListener,TrapConstants
{
    //*----------------------------------------------------------------------------------*
    //*   Constants
    //*----------------------------------------------------------------------------------*
    private static final String COPYRIGHT =
        "(c) 2002 Sample Inc.\n"
        +"All Rights Reserved\n";

    //*----------------------------------------------------------------------------------*
    //*   Attributes
    //*----------------------------------------------------------------------------------*
    private static Log cLog = new Log(
            UsagePublisher.class );

    private EventBus mBus;
    private String mUsageName;
    private String mListenTopic;
    /**
     * Built once in the constructor and republished on every calculation, so listeners see the
     * same object each time.
     */
    private ServerResourceEvent mUsageEvent; // event of resource type Usage
    private SRData mUsageData;
    /**
     * Previous raw CPU reading, kept so the next event can take the difference.
     */
    private long mLastCpuTime;
    /**
     * Wall-clock milliseconds of the previous reading; zero means no baseline has been recorded
     * yet.
     */
    private long mLastRealTime;

    //*----------------------------------------------------------------------------------*
    //*   Constructors
    //*----------------------------------------------------------------------------------*

    public UsagePublisher(EventBus bus , String pubName ,String listenName )
    {
            mBus = bus;
            mListenTopic = listenName;	
            mUsageName = pubName;
            mUsageData = new SRData(pubName,0.0);
            // The event wraps mUsageData itself, so setValue in onEvent changes what this event
            // carries.
            mUsageEvent = new ServerResourceEvent( mUsageData);//publishing this so create calculated value wrapper
            mLastRealTime = 0 ;
            mLastCpuTime = 0;
    }
    
    //*----------------------------------------------------------------------------------*
    //*   Accessors
    //*----------------------------------------------------------------------------------*
    public String getEventTopic()
    {
        // The topic being listened to, not the usage topic that is published.
        return mListenTopic;
    }
    
     //*----------------------------------------------------------------------------------*
    //*   EventListener Interfaces
    //*----------------------------------------------------------------------------------*
            /**
             * Handle incoming timer resource events.</br>
             */
	    public void onEvent(SystemEvent event)
	    {
	        try{
               // value has changed ; add it into data
               // then publish the resultant object
               ServerResourceEvent srEvent = (ServerResourceEvent)event;
	        SRData srData = srEvent.getSRData(); //holds received event resource value
	        if(cLog.isDebugEnabled()){
	          cLog.debugMessage("Usage Publisher receiving event "//$NON-NLS-1$
                                            +event.getEventTopic()+" = "+srData.getValue());//$NON-NLS-1$

	        }
              
              // A usage figure needs two readings, so nothing is published until a baseline
              // exists.
              if(mLastRealTime != 0 ){
                  long lRealTimeNow = System.currentTimeMillis();
                  long lRealPeriodTime = (lRealTimeNow - mLastRealTime);
                  // Skipping a zero-length period avoids dividing by zero, but the baseline below
                  // is still moved forward.
                  if(lRealPeriodTime != 0){
                    long lCpuTimeNow = (long) srData.getValue();
                    // The CPU delta is scaled down by one million with integer division, dropping
                    // any remainder. For example, a delta of 500,000,000 becomes 500, and over a
                    // 1000 ms period that gives 50.0 percent.
                    long lCpuPeriodTime = ((lCpuTimeNow - mLastCpuTime)/1000)/1000;
                    double calcValue = ( lCpuPeriodTime/(double)lRealPeriodTime)*100;
                    // Readings that give more CPU than elapsed time are clamped to 100 and logged
                    // as a warning.
                    if(calcValue > 100){// cap an invalid cpu usage reading
                      calcValue = 100;
                      cLog.warn("INVALID_USAGE_CALCULATED");
                    }
                    mUsageData.setValue(calcValue);
                    if(cLog.isDebugEnabled()){
                       cLog.debugMessage(" UsagePublisher publishing value"//$NON-NLS-1$
                                            +" "+mUsageData.getName()//$NON-NLS-1$
                                            +" == "+mUsageData.getValue()//$NON-NLS-1$
                                            +" CPU NOW = "+lCpuTimeNow//$NON-NLS-1$
                                            +" CPU BEFORE  = "+mLastCpuTime//$NON-NLS-1$
                                            +" CPU USED = "+lCpuPeriodTime//$NON-NLS-1$
                                            +" REAL PERIOD TIME = "+lRealPeriodTime); //$NON-NLS-1$

                    }
                    mBus.publishEvent(mUsageEvent);
                 }
                 // The baseline rolls forward after every reading with a baseline, whether or not
                 // anything was published.
                 mLastRealTime = lRealTimeNow;
                 mLastCpuTime = (long) srData.getValue();
              }else{//just record val
                mLastRealTime = System.currentTimeMillis();
                mLastCpuTime = (long) srData.getValue();
             }
	        }catch(ClassCastException classCast){
	           // An event of another type is logged and dropped, and the baseline is left
	           // unchanged.
	           cLog.error("ERROR",classCast);//$NON-NLS-1$
	        }       
	    }
	   
          //*----------------------------------------------------------------------------------*
          //*   
          //*----------------------------------------------------------------------------------*

          /**
           * Start listening.</br>
           */
          public void activate(){
              if(cLog.isDebugEnabled()){
                cLog.debugMessage("Activating Usage Publisher ; Listening to "//$NON-NLS-1$
                                   +mListenTopic
                                   +" ; publishing "+mUsageData.getName());//$NON-NLS-1$
              }
	      // The bus is assumed to route events by getEventTopic, which returns the listen topic.
	      mBus.registerEventListener(this);
	  }

	  /**
	   * Stop listening.</br>
	   */
	  public void deactivate()
	  {
              if(cLog.isDebugEnabled()){
                cLog.debugMessage("deactivating Usage Publisher ; Listening to "//$NON-NLS-1$
                                   +mListenTopic
                                   +" ; publishing "+mUsageData.getName());//$NON-NLS-1$
              }
	      mBus.unRegisterEventListener(this);
	  }

}
