/*
 * Accumulates per-method timing statistics: CPU time, wall-clock time and a hit count for one
 * method id. A record starts from one sample via the three-value constructor or set, then update
 * adds further samples or merges another record for the same id, and reset clears it for reuse.
 * Mutators are synchronized on the instance while getters are not, so a reader may see fields from
 * different updates.
 */
package com.ibm.tivoli.itcam.dc.mp;

public class MethodProfileData
{
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n\n" +
	        "\n" +
	        "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n" +
	        "\n" +
	        "US Government Users Restricted Rights - Use, duplication or\n" +
	        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	        "\n";
	public static final String MAINT = "@(#) PK43084,198080";
	
	private int methodId;
	private long cpuTime;
	private long clockTime;
	private int hits;
	
	public MethodProfileData()
	{
		methodId = 0;
		cpuTime = 0;
		clockTime = 0;
		hits = 0;
	}
	
	/**
	 * Seeds hits at 1 because the given times count as one recorded sample.
	 */
	public MethodProfileData(int methodId, long cpuTime, long clockTime)
	{
		this.methodId = methodId;
		this.cpuTime = cpuTime;
		this.clockTime = clockTime;
		this.hits = 1;
	}
	
	public int getMethodId()
	{
		return methodId;
	}
	
	public long getCpuTime()
	{
		return cpuTime;
	}
	
	public long getClockTime()
	{
		return clockTime;
	}
	
	public int getHits()
	{
		return hits;
	}	
	
	public synchronized void set(int methodId, long cpuTime, long clockTime)
	{
		this.methodId = methodId;
		this.cpuTime = cpuTime;
		this.clockTime = clockTime;
		this.hits = 1;
	}
	
	/**
	 * Takes hits explicitly so a record can be loaded with totals that already cover several
	 * samples.
	 */
	public synchronized void set(int methodId, 
								 long cpuTime, 
								 long clockTime,
								 int hits)
	{
		this.methodId = methodId;
		this.cpuTime = cpuTime;
		this.clockTime = clockTime;
		this.hits = hits;
	}

	public synchronized void update(long cpuTime, long clockTime)
	{
		this.cpuTime += cpuTime;
		this.clockTime += clockTime;
		this.hits++;	
	}
	
	/**
	 * Merges totals only when the ids match; for example, hits 2 merged with hits 3 gives 5. A
	 * null argument throws NullPointerException at the id check.
	 */
	public synchronized void update(MethodProfileData mpData)
	{
		// Data for a different method is ignored
		if (methodId != mpData.getMethodId())
			return;
		else
		{
			cpuTime += mpData.getCpuTime();
			clockTime += mpData.getClockTime();
			hits += mpData.getHits();
		}
	}
	
	/**
	 * Also zeroes the id, so until set is called, update(MethodProfileData) merges only records
	 * whose id is 0.
	 */
	public synchronized void reset()
	{
		methodId = 0;
		cpuTime = 0;
		clockTime = 0;
		hits = 0;
	}
		
}
