/*
 * Holds one garbage-collection event: its thread, a wall-clock time in microseconds, object counts
 * and used and total object space. It also holds a short enter/exit marker, for which
 * GC_START_TYPE and GC_END_TYPE are declared. All values are set and read through plain accessors.
 */
package com.welnomex.publish;

public class GCRecord 
{
	private static final String COPYRIGHT = 	"(c) 2002 Welnomex Systems Corp.\nAll Rights Reserved\n";
	
	public static final transient short GC_START_TYPE = 1;
	public static final transient short GC_END_TYPE =	2;
	private short	enter_exit;
	private long wallClockInuSecs;
	private int threadID;

	private long usedObjects;
	private long usedObjectSpace;
	private long totalObjectSpace;
	
	public GCRecord()
	{
	}
	public void setEnterExit(short value )
	{
		this.enter_exit = value;
	}
	public void setWallClock(int sec , int usec)
	{
		// Multiplying by the long 1000000L keeps the sum in long. For example, sec 5 and usec 250
		// give 5000250 µs, and getWallClockInMillis then returns 5000.
		this.wallClockInuSecs = (sec*1000000L)+(usec); 
	}
	public void setThreadID (int value)
	{
		this.threadID = value; 
	}
	public void setUsedObjects(long value)
	{
		this.usedObjects  = value;
	}
	public long getUsedObjects()
	{
		return usedObjects;
	}
	
	public void setUsedObjectSpace(long value )
	{
		this.usedObjectSpace = value;
	}

	public void setTotalObjectSpace(long value )
	{
		this.totalObjectSpace = value;
	}

	public long getTotalObjectSpace()
	{
		return this.totalObjectSpace;
	}

	public long getUsedObjectSpace()
	{
		return this.usedObjectSpace;
	}
	
	
	public short getEnterExit()
	{
		return enter_exit; 
	}

	public long getWallClock()
	{
		return wallClockInuSecs;
	}
	public long getWallClockInMillis()
	{
		return wallClockInuSecs/1000L;
	}
	
	/**
	 * Reports used object space, the same value that getUsedObjectSpace returns.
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
