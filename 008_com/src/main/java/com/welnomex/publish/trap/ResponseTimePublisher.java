/*
 * Measures the wall-clock time between the entry and exit of matching request records and
 * publishes it in milliseconds as a server resource value. Once activate registers it on the bus,
 * onEvent handles request ContextEvents at stack depth 1 of the configured request type. On entry
 * it stores the start time keyed by execution context. On exit it removes that start time,
 * computes the difference and publishes one reusable event whose shared data value is overwritten
 * before each publish.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.pmi.SRData;

import java.util.HashMap;

public class ResponseTimePublisher implements EventPublisher, EventListener
{


	private static Log cLog = new Log(ResponseTimePublisher.class);
	private EventBus mBus;
	private String mRequestTopic;
	private int mRequestType;
	/**
	 * Only records at exactly this stack depth are timed; both constructors set it to 1.
	 */
	private byte mRequestDepth;
	/**
	 * Maps execution context to entry wall-clock time in microseconds, stored as Long; an entry
	 * stays until its exit arrives.
	 */
	private HashMap mRequestMap;
	// The measured response time is published as a server resource event
	private ServerResourceEvent mRespEvent;
	/**
	 * Single data object behind mRespEvent; every publish carries the latest value written here.
	 */
	private SRData mRespData;

	public ResponseTimePublisher(EventBus bus)
	{
		mBus = bus;
		// Default listens on the "METHOD" topic and times request type 1.
		mRequestTopic = "METHOD";
		mRequestMap = new HashMap();
		mRequestDepth = 1;
		mRequestType = 1;
		mRespData = new SRData("request.responseTime", 0.0);
		mRespEvent = new ServerResourceEvent(mRespData);
	}

	/**
	 * This constructor times requests at stack depth 1 of the given type on the given topic.
	 */
	public ResponseTimePublisher(EventBus bus, String listenTopic, int requestType)
	{
		mBus = bus;
		mRequestTopic = listenTopic;
		mRequestMap = new HashMap();
		mRequestType = requestType;
		mRequestDepth = 1;
		mRespData = new SRData("request.responseTime", 0.0);
		mRespEvent = new ServerResourceEvent(mRespData);
	}

	public String getEventTopic()
	{
		return mRequestTopic;
	}

	public void onEvent(SystemEvent event)
	{	
		try
		{
			ContextEvent ceEvent = (ContextEvent)event;
			if(ceEvent.isRequest()) 
			{
				RequestLevelRecord reqRec = ceEvent.getRequestRecord();
				if (reqRec.getStackDepth() == mRequestDepth && reqRec.getRequestType() == mRequestType)
				{
					if(ceEvent.isEntry())
					{
						mRequestMap.put(reqRec.getExecutionContext(), new Long(reqRec.getWallClockInMicroSecond()));
					}
					else
					{
						// Removing rather than reading means an exit yields at most one
						// measurement, and an exit with no stored entry is skipped.
						Long startTimeLong = (Long)mRequestMap.remove(reqRec.getExecutionContext());
						if(startTimeLong != null)
						{
							long startTime = startTimeLong.longValue();
							long endTime = reqRec.getWallClockInMicroSecond();

							// Microseconds to milliseconds, for example entry 5,000,000 and exit
							// 5,250,000 give 250000 / 1000 = 250.0 ms.
							double respTimeMilli = ((double)endTime - (double)startTime)/1000;
							mRespData.setValue(respTimeMilli);
							mBus.publishEvent(mRespEvent);
						}
					}
				}
			}

		}
		catch(ClassCastException cce)
		{
			// Events on the topic that are not ContextEvents are logged and otherwise dropped.
			cLog.error("ERROR", cce);	
		}	
	}

	public void activate()
	{	
		mBus.registerEventListener(this);

	}

	public void deactivate()
	{	
		mBus.unRegisterEventListener(this);

	}
}
