/*
 * Prints the name and value of each ServerResourceEvent received on its topic to standard output
 * and ignores every other event type.
 */
package com.welnomex.publish.trap;

import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

public class ServerResourcePrinter implements EventListener 
{
	private static final String COPYRIGHT = "(c) 2002 Bluefin Analytics Ltd.\nAll Rights Reserved\n";
	private String mTopic;
	public ServerResourcePrinter(String topic)
	{
		mTopic = topic;
	}
	public String getEventTopic()
	{
		return mTopic;
	}
	public void onEvent(SystemEvent event)
	{
		if(event instanceof ServerResourceEvent)
		{
			ServerResourceEvent resEvent = (ServerResourceEvent)event;
			SRData srData = resEvent.getSRData();
			// Output has the form "Resource Event :: name == value".
			System.out.println("Resource Event :: " + srData.getName() + " == " + srData.getValue());
		}
	}
};
