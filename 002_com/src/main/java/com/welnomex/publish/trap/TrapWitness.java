/*
 * Listens for bus events and, when its trap condition accepts one, publishes a trap event on the
 * same bus. onEvent is the entry point: it asks the TrapCondition and, on a match, hands the whole
 * incoming event to publishTrap. A single TrapEvent, built in the constructor from the trap name
 * and condition, is refilled and published each time, so its value and both ids reflect only the
 * latest publish. The instance and definition ids are set through setters after construction and
 * are copied into the event at publish time.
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

public class TrapWitness implements EventListener, EventPublisher, TrapConstants {
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of Examplesoft"+"\n"+
	"5724-L62\n" + "\n" + 
	"(C) Copyright Examplesoft 2004 All Rights Reserved.\n"+"\n"+
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n"+"\n"+
	"@(#)72  1.2  itcam.ms/ppe.publish/java/com/welnomex/publish/trap/TrapWitness.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 7/31/05 17:19:44\n";
	
	private static Log cLog =
		new Log(TrapWitness.class); 
	
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger( "CYN.msg.publishserver",
				"com.ibm.tivoli.publish.resource.LogMessages");

	private static final IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger( "CYN.trc.publishserver" );

    private EventBus mBus;
	private String   mTopicName;
	private TrapCondition mTrapCondition;
	private String   mTrapName;
	private String   mTrapInstanceId;
	private String   mTrapDefnId;

	private TrapEvent   mTrapEvent ;
	
	/**
	 * The topic is only stored here and returned by getEventTopic; nothing in this class
	 * subscribes to it.
	 */
	public TrapWitness(EventBus bus, String trapName, String topic, TrapCondition trapCond) {
		mBus = bus;
		mTrapName = trapName;
		mTopicName = topic;
		mTrapCondition = trapCond;
		// Created once per witness, so every publish on this instance sends this same object with
		// new field values.
		mTrapEvent = new TrapEvent(trapName, trapCond);
	}
	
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

	public void setTrapDefnId(String trapDesc) {mTrapDefnId = trapDesc;}

	public String getEventTopic() {
		return mTopicName;
	}
	
	public TrapCondition getTrapCondition() {
		return mTrapCondition;
	}
	public void onEvent(SystemEvent event) {
		final String METHOD = "onEvent( SystemEvent event )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		if(TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(" ONEVENT TRAPWITNESS  ").append(mTrapName).append(" TOPIC = ").append(mTopicName).toString());

		// Events the condition rejects produce no trap and no bus traffic; only the entry and exit
		// traces run.
		if (mTrapCondition.satisfiesCondition(event))
			publishTrap(event);

		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * Can also be called directly with any object as the trap value, which skips the condition
	 * check done in onEvent.
	 */
	public void publishTrap(Object trapObj) {
		final String METHOD = "publishTrap( Object trapObj )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		if(TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(" PUBLISH TRAPWITNESS  ").append(mTrapName).append(" VALUE = ").append(mTopicName).toString());

		mTrapEvent.setTrapValue(trapObj);
		// The ids are copied on every call, so a change made through setTrapInstanceId or
		// setTrapDefnId shows up on the next publish; if they were never set, null is copied.
		mTrapEvent.setTrapInstanceId(mTrapInstanceId);
		mTrapEvent.setTrapDefnId(mTrapDefnId);
		getEventBus().publishEvent(mTrapEvent);
		
		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}


	/**
	 * Package-visible accessor returning the bus passed to the constructor; publishTrap reaches
	 * the bus only through it.
	 */
	EventBus getEventBus()
	{
		return mBus;	
	}
}
