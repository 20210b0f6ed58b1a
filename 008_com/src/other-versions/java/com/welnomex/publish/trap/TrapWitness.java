/*
 * Watches one bus topic and publishes a trap event whenever an incoming event satisfies its
 * TrapCondition. Each event reaching onEvent is tested by the condition, and a match goes to
 * publishTrap. publishTrap stamps the one TrapEvent owned by this witness with the triggering
 * event and the current instance and definition ids, then publishes it on the same bus. The ids
 * come from setters, so they must be set before events arrive, or the published trap carries null
 * ids. Entry, exit and detail tracing are written only when the trace logger is enabled at the
 * matching level.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Trap witness</br>
 * Listens to a topic and publishes a trap event whenever the trap condition is satisfied.
 *
 */
public class TrapWitness 
implements EventListener, EventPublisher, TrapConstants
{

//*----------------------------------------------------------------------------------*
//*   Constants
//*----------------------------------------------------------------------------------*
public static final String COPYRIGHT =
           "Licensed Materials - Property of Example Inc.\n"
           +"5724-L62\n"
           +"\n"
           +"(C) Copyright Example Inc. 2004 All Rights Reserved.\n"
           +"\n"
           +"US Government Users Restricted Rights - Use, duplication or\n"
           +"disclosure restricted by GSA ADP Schedule Contract with Example Inc.\n"
           +"\n"
           +"@(#)72  1.2  ppe.publish/src/java/com/welnomex/publish/trap/TrapWitness.java, am_ppe.publish, itcam6, 20070630_FP6 7/31/05 17:19:44\n"; //$NON-NLS-1$
    //*----------------------------------------------------------------------------------*
    //*   Attributes
    //*----------------------------------------------------------------------------------*

    private static Log cLog = new Log(
(TrapWitness.trapWitnessClass == null) ? (TrapWitness.trapWitnessClass = TrapWitness.loadClass("com.welnomex.publish.trap.TrapWitness")) : TrapWitness.trapWitnessClass ); //$NON-NLS-1$


   private static final IExtendedLogger MSG_LOGGER =
       LogUtil.getMessageLogger(
		"CYN.msg.publishserver",//$NON-NLS-1$
		"com.ibm.tivoli.publish.resource.LogMessages"); //$NON-NLS-1$

    /**
     * Trace logger used for the guarded entry, exit and detail messages in onEvent and
     * publishTrap.
     */
    private static final IExtendedLogger TRC_LOGGER =
       LogUtil.getTraceLogger("CYN.trc.publishserver"); //$NON-NLS-1$


    private EventBus mBus;
    private String mTopicName;
    private TrapCondition mTrapCondition;
    private String mTrapName;
    /**
     * Copied into the trap event on each publish, so changing it affects later traps only.
     */
    private String mTrapInstanceId;
    private String mTrapDefnId;
    private TrapEvent mTrapEvent; 
    /**
     * Caches the Class object for cLog's initializer. It is filled through loadClass the first
     * time that initializer sees it null.
     */
    static Class trapWitnessClass;

    //*----------------------------------------------------------------------------------*
    //*   Constructors
    //*----------------------------------------------------------------------------------*
    public TrapWitness(EventBus bus , String trapName ,String topic ,
                       TrapCondition trapCond)
    {
        mBus = bus;
        mTrapName = trapName;
        mTopicName = topic;
        mTrapCondition = trapCond;
        // One trap event is reused for every publish, and its value and ids are overwritten each
        // time.
        mTrapEvent = new TrapEvent(trapName,trapCond);
    }

    //*----------------------------------------------------------------------------------*
    //*   Accessors
    //*----------------------------------------------------------------------------------*

    public String getTrapInstanceId()
    {
        return mTrapInstanceId;
    }

    public void setTrapInstanceId(String trapInstance)
    {
        mTrapInstanceId = trapInstance;
    }

    public String getTrapDefnId()
    {
        return mTrapDefnId;
    }

    public void setTrapDefnId(String trapDesc)
    {
        mTrapDefnId = trapDesc;
    }

    //*----------------------------------------------------------------------------------*
    //*   EventListener Interfaces
    //*----------------------------------------------------------------------------------*



    public String getEventTopic()
    {
        // The topic this witness listens to on the bus.
        return mTopicName;
    }

    public TrapCondition getTrapCondition()
    {
        return mTrapCondition;
    }
    /**
     * Handle incoming events.</br>
     */
    public void onEvent(SystemEvent event)
    {
      final String METHOD = "onEvent( SystemEvent event )"; //$NON-NLS-1$
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
          TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
      }
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
          TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
				       " ONEVENT TRAPWITNESS  "+ mTrapName +" TOPIC = "+ mTopicName);		    
      }
	  
	//if fired event satisfies trap condition then publish trap
	 if(mTrapCondition.satisfiesCondition(event) ){
	    // The triggering event itself becomes the trap value.
	    publishTrap(event);
	 }
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
        TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
    }

    public void publishTrap(Object trapObj)
    {
      final String METHOD = "publishTrap( Object trapObj )"; //$NON-NLS-1$
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
          TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
      }
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
          TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
				 " PUBLISH TRAPWITNESS  "+ mTrapName +" VALUE = "+ mTopicName);		    
      }
	// All three fields are set before publishing, so the event never mixes a new value with old
	// ids.
	mTrapEvent.setTrapValue(trapObj);
	mTrapEvent.setTrapInstanceId(mTrapInstanceId);//get specific trap Data
	mTrapEvent.setTrapDefnId(mTrapDefnId);
	// Publishes through the package-level accessor rather than reading mBus directly.
	getEventBus().publishEvent(mTrapEvent);
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
          TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
    }

    EventBus getEventBus(){
      return mBus;
    }
	/**
     * helper method to load classes
     * @param className class name
     * @return class
     */
   static Class loadClass(String className) {

        try {

            // Class.forName declares a checked exception, which a static field initializer cannot
            // propagate.
            return Class.forName(className);

        } catch (ClassNotFoundException e) {

            // The exception is rethrown as an Error, so a missing class fails the class
            // initialization of TrapWitness.
            throw new NoClassDefFoundError(e.getMessage());

        }

    }

}
