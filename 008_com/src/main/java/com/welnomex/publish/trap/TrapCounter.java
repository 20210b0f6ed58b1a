package com.welnomex.publish.trap;

import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.SystemEvent;

/**
 * Counts the events of a topic and periodically prints their rate.
 *
 */
public class TrapCounter
    implements EventListener
{
    
    private static final String COPYRIGHT =
        "(c) 2002 Fabrikam Inc.\n" +
        "All Rights Reserved\n";
 
    //
    // Constants
    // 
    private static final int MAXCOUNT = 1000;
 
    // Control
    private long mStartTime;
    /**
     * Number of events per rate report; a value of 0 or less reports on every event.
     */
    private int  mMaxCnt;

    // referencable data
    private String mTopic;
    private int    mCnt;

    //
    // Constructor
    //
    public TrapCounter(String topic) {
        mTopic = topic;
        mCnt   = 0;
        mMaxCnt = MAXCOUNT;
        mStartTime = System.currentTimeMillis();
    }
    
    //
    // Constructor
    //
    public TrapCounter(String topic, int maxCnt) {
        mTopic = topic;
        mCnt   = 0;
        mMaxCnt = maxCnt;
        mStartTime = System.currentTimeMillis();
    }
    
    /**
     * Returns the topic name.
     *
     * @return The topic name.
     */
    public String getEventTopic() {
	return mTopic;
    }

    /**
     * Accepts an event from the event bus.
     */
    public void onEvent(SystemEvent evt)
    {
	// The pre-increment compares the new count, so a report prints every maxCnt events, matching
	// the rate.
	if (++mCnt >= mMaxCnt) {
	    mCnt = 0;
            long t = System.currentTimeMillis();
            double seconds = (double)(t - mStartTime) / 1000.0d;
	    // If no time has elapsed seconds is 0 and the rate prints as Infinity rather than
	    // throwing.
	    double rate = mMaxCnt/seconds;
	    System.out.println("TRAPCOUNTER:: " + mTopic + " " + mMaxCnt + " hits in " + seconds + " seconds. ");
            System.out.println("TRAPCOUNTER:: Rate  of " + rate + " traps per second.");
            mStartTime = t;
	}
    }
 
}  // EOC
