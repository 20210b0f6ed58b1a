/*
 * Event carrying one SRData sample; the data-only constructor uses the data's name as the topic,
 * and the topic-only constructor leaves the data null until setSRData is called.
 */
package com.welnomex.publish.trap;

import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

public class ServerResourceEvent extends SystemEvent
{
	private static final String COPYRIGHT = "(c) 2002 Bluefin Analytics Ltd.\nAll Rights Reserved\n";
	private SRData mSRData;
	public ServerResourceEvent(String topic, SRData data)
	{
		super(topic);
		mSRData = data;
	}
	public ServerResourceEvent(SRData data)
	{
		super(data.getName());
		mSRData = data;
	}
	
	public ServerResourceEvent(String topic)
	{
		super(topic);
	}

	public SRData getSRData()
	{
		return mSRData;
	}
	
	public void setSRData(SRData data)
	{
		mSRData =  data;
	}
}
