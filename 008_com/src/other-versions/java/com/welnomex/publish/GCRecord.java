package com.welnomex.publish;

/**
 * This class represents Java Garbage Collection (GC) record
 * 
 */
public class GCRecord
{
	private static final String COPYRIGHT =
		"(c) 2002 Welnomex Systems Corp.\nAll Rights Reserved\n";
	
	/**
	 * defines the start of the GC method
	 * value '1'
	 */
	public static final transient short GC_START_TYPE = 1;
	
	/**
	 * defines the end of the GC method
	 * value '2'
	 */
	public static final transient short GC_END_TYPE = 2;
	
	/**
	 * defines wether the GC is started or ended
	 */
	private short enter_exit;
	
	/**
	 * gives the time the event occured
	 */
	private long wallClockInuSecs;
	
	/**
	 * gives the threadID in which this event occurs
	 */
	private int threadID;

	/**
	 * gets the number of Objs currently in use
	 */ 
	private long usedObjects;

	/**
	 *  gets the Size of memory currently in use
	 */ 
	private long usedObjectSpace; 

	/**
	 * gets the total available size of memory
	 */
	private long totalObjectSpace;

	public GCRecord()
	{
		//nothing to do
	}
	
	//__________ update methods on the properties ____________________
	
	public void setEnterExit(short value)
	{
		enter_exit = value;
	}
	
	/**
	 * Combines seconds and microseconds into one microsecond count. The 1000000L keeps the math in
	 * long, so for example sec 5000 and usec 7 gives 5000000007 with no int overflow.
	 */
	public void setWallClock(int sec, int usec)
	{
		wallClockInuSecs = sec * 1000000L + usec;
	}
	
	public void setThreadID(int value)
	{
		threadID = value;
	}

	public void setUsedObjects(long value)
	{
		usedObjects = value;
	}

	public void setUsedObjectSpace(long value)
	{
		usedObjectSpace = value;
	}

	public void setTotalObjectSpace(long value)
	{
		totalObjectSpace = value;
	}

	public long getTotalObjectSpace()
	{
		return totalObjectSpace;
	}

	public long getUsedObjectSpace()
	{
		return usedObjectSpace;
	}

	public short getEnterExit()
	{
		return enter_exit;
	}
	
	public long getWallClock()
	{
		return wallClockInuSecs;
	}
	
	/**
	 * Integer division cuts off the last three digits, so 1999 microseconds becomes 1 millisecond.
	 */
	public long getWallClockInMillis()
	{
		return wallClockInuSecs / 1000 ;
	}
	
	/**
	 * Returns the used object space, not the total space.
	 */
	public long getHeapSize()
	{
		return usedObjectSpace;
	}

	public int getThreadID()
	{
		return threadID;
	}
	
}
