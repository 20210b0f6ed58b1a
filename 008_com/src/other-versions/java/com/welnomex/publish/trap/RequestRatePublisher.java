/*
 * Supplies the event test and timestamp for a rate publisher base class so that it counts request
 * exits. qualifyEvent accepts only ContextEvents that are both a request and an exit.
 * getEventWallClock returns their time in milliseconds. Non-ContextEvents are rejected or given
 * time 0 instead of throwing. The shorter constructor listens on "METHOD".
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.SystemEvent;

public class RequestRatePublisher extends EventRatePublisher	
{
	private static Log cLog = new Log (RequestRatePublisher.class);
	
	
	public RequestRatePublisher(EventBus eventBus, String listenTopic,
		String publishTopic, long countPeriod)
	{
		super(eventBus, listenTopic, publishTopic, countPeriod);
	}

	public RequestRatePublisher(EventBus eventBus, String publishTopic, long countPeriod)
	{
		super(eventBus, "METHOD", publishTopic, countPeriod);
	}
		
	protected boolean qualifyEvent(SystemEvent ev)
	{
		try
		{
			ContextEvent methodEvent = (ContextEvent)ev;
			if(cLog.isDebugEnabled())
			{
				cLog.debugMessage("Qualifying Event " + methodEvent.getEventName() + " :: " + (methodEvent.isEntry()? "ENTER" : "EXIT"));		
			}

			// Need to make sure the event is a request event + 
			// event is an EXIT_EVENT
			if(methodEvent.isRequest() && methodEvent.isExit())
			{
				return true;
			}
			else
			{
				return false;
			}
		}	
		catch(ClassCastException cce)
		{
			// Events that are not ContextEvents are never counted.
			return false;
		}
	}

	protected long getEventWallClock(SystemEvent ev)
	{
		try
		{
			ContextEvent methodEvent = (ContextEvent)ev;
			// We need to convert to ms by dividing by 1000;
			long eventTime = (methodEvent.getEventWallClockMicroSecond())/1000;
			return eventTime;
		}
		catch(ClassCastException cce)
		{
			// Non-ContextEvents get time 0.
			return 0;
		}	
	}
		
};
