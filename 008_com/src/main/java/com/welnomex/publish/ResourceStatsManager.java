/*
 * Records how long completed resource requests take, adding the elapsed milliseconds and a count
 * into one of twelve slots chosen from the request type. For JDBC requests the slot comes from the
 * first word of the SQL. computeResourceStats later turns each slot's totals into an average
 * stored in ResourceStat objects, which the getters hand out grouped as SQL, JNDI, JCA and JMS.
 * Slot 8 (JCA) is split further by EIS name, using two Hashtables and a list that is rebuilt on
 * each compute. Each slot has its own lock, so recording into one slot never waits on a compute of
 * another.
 */
package com.welnomex.publish;

import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.ResourceStat;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class accumulates the times that the resource requests it receives
 * take, per resource, and computes the average resource stats from them.
 */

public class ResourceStatsManager {

	/**
	 * Arrays have length 13 so indexes 1 to 12 can be used directly as slot numbers; index 0 is
	 * never filled.
	 */
	private static int elements = 13;// There is no type 0 so this is fine.

	/**
	 * Requests recorded per slot since the last compute, guarded by locks[i].
	 */
	private int[] currentcount;

	/**
	 * Sum of elapsed milliseconds per slot since the last compute, guarded by locks[i].
	 */
	private long[] totalTimes;

	/**
	 * Slot 8 holds an ArrayList of per-EIS ResourceStat objects; every other slot from 1 to 12
	 * holds one ResourceStat whose type byte is its slot number.
	 */
	private Object[] resourceStats;

	private Object[] locks;    // For locking on individual elements

	/**
	 * EIS name to Integer request count, read and written only under locks[8].
	 */
	private Hashtable jcaCurrentCount;

	/**
	 * EIS name to Long total milliseconds, read and written only under locks[8].
	 */
	private Hashtable jcatotalTimes;

	public ResourceStatsManager() {

		currentcount = new int[elements];
		totalTimes = new long[elements];
		resourceStats = new Object[elements];
		locks = new Object[elements];
        // The loop starts at 1, so locks[0] stays null and must never be synchronized on; the JCA
        // Hashtables are created once, when i reaches 8.
        for (int i = 1; i < elements; i++) {
            if (i == 8) {
                resourceStats[i] = new ArrayList();
                jcaCurrentCount = new Hashtable();
                jcatotalTimes = new Hashtable();
                locks[i] = new Object();
            } else {
                resourceStats[i] = new ResourceStat((byte) i);
                locks[i] = new Object();
                currentcount[i] = 0;
                totalTimes[i] = 0;
            }
		}
	}
	
    
    /**
     * The returned list is new, but the ResourceStat objects in it are the live ones that
     * computeResourceStats updates in place with setValues.
     */
    public ArrayList getSQLResourceStats() {
        ArrayList sqlResources = new ArrayList();
        // There's no ResourceStats held at 0 element
        sqlResources.add(resourceStats[1]);   // SQL SELECT
        sqlResources.add(resourceStats[2]);   // SQL UPDATE
        sqlResources.add(resourceStats[3]);   // SQL INSERT
        sqlResources.add(resourceStats[4]);   // SQL DELETE
        sqlResources.add(resourceStats[5]);   // SQL PROCEDURE
        sqlResources.add(resourceStats[6]);   // SQL OTHER

        return sqlResources;
    }

    public ArrayList getJMSResourceStats() {
        ArrayList jmsResources = new ArrayList();
        jmsResources.add(resourceStats[9]);   // JMS SEND
        jmsResources.add(resourceStats[10]);   // JMS RECEIVE
        jmsResources.add(resourceStats[11]);   // JMS ASYNC RECEIVE
        jmsResources.add(resourceStats[12]);   // JMS UNKNOWN

        return jmsResources;
    }

    public ArrayList getJNDIResourceStats() {
        ArrayList jndiResources = new ArrayList();
        jndiResources.add(resourceStats[7]);   // JNDI

        return jndiResources;
    }

    /**
     * Locking on slot 8 keeps the copy from being taken while computeResourceStats has cleared the
     * list but not yet refilled it.
     */
    public ArrayList getJCAResourceStats() {
        ArrayList jcaResoureStats;
        
        synchronized (locks[8]) {
            jcaResoureStats = (ArrayList) resourceStats[8];
            // Inside the lock the JCA list can change during computeResourceStats, so a copy is
            // returned and callers do not share it with later recomputes.
            if(jcaResoureStats == null){
                jcaResoureStats = new ArrayList();
            }
            jcaResoureStats = new ArrayList(jcaResoureStats);
            
        }
        
        return jcaResoureStats;
    }
    
    /**
     * Each slot is handled under its own lock, so a request recorded during the walk counts either
     * in this compute or the next. Averages use long division: 3 requests totalling 1000 ms give
     * 333, and the fraction is dropped.
     */
    protected void computeResourceStats() {
        long totalTime = 0;
        int totalCount = 0;
        for (int i = 1; i < elements; i++) {
            synchronized (locks[i]) {
                if (i == 8) {  // JCA Connectors
                    ArrayList jcaResoureStats = (ArrayList) resourceStats[i];
                    // The list is rebuilt from the Hashtables, which are not reset here, so each
                    // JCA average covers every request for that EIS name since construction.
                    jcaResoureStats.clear();
                    Enumeration eisNames = jcatotalTimes.keys();
                    while (eisNames.hasMoreElements()) {
                        String eisName = (String) eisNames.nextElement();
                        Long tt = (Long) jcatotalTimes.get(eisName);
                        totalTime = tt == null ? 0 : tt.longValue();
                        Integer c = (Integer) jcaCurrentCount.get(eisName);
                        totalCount = c == null ? 0 : c.intValue();
                        ResourceStat rs = null;
                        // A zero count would make the division below throw, so it is given an
                        // average of 0.0 instead.
                        if (totalCount == 0) {
                            rs = new ResourceStat((byte) 8, 0.0, 0, eisName);
                        } else {
                            rs = new ResourceStat((byte) 8, totalTime / totalCount, totalCount, eisName);
                        }

                        jcaResoureStats.add(rs);
                    }
                } else {  // Not a JCA connector - clear the stat.
                    // With no requests since the last compute the stat is set to zero rather than
                    // keeping the previous interval's values.
                    if (currentcount[i] == 0) {
                        ((ResourceStat) resourceStats[i]).setValues(0.0, 0);
                        
                    } else {
                        totalCount = currentcount[i];
                        totalTime = totalTimes[i];
                        // Non-JCA counters are reset once read, so each compute reports only the
                        // interval since the one before.
                        currentcount[i] = 0;
                        totalTimes[i] = 0;
                        ((ResourceStat) resourceStats[i]).setValues(
                            (totalTime / totalCount), totalCount);
                    }
                }
            }
        }
    }
	
	/**
	 * The type, SQL text and EIS name come from rlr1; the elapsed time is rlr2's timestamp minus
	 * rlr1's, e.g. 1500 and 1750 give 250 ms.
	 */
	protected void resourceRequestCompleted(RequestLevelRecord rlr1,
			RequestLevelRecord rlr2) {

		int type = rlr1.getRequestType();
		int index = -1;

		switch(type) {
			case 1:            // JMS unknown ignore
				return;
			case 2:            // Transaction does nothing
				return;
			case 3:            // Web ignore
				return;
			case 5:            // JDBC
				// getSqlType gives slot 1 to 6, or -1 for null or blank SQL, which the range check
				// below then drops.
				index = getSqlType(rlr1.getURL());
				break;
			case 14:
			     index = 9;    // JMS Sent
			     break;
			case 15:           // JMS Receive
			     index = 10;
			     break;
			case 16:           // JMS Async Receive
			     index = 11;
			     break;
			case 17:           // JMS unknown
			     index = 12;
			     break;
			case 18:           // JNDI
			     index = 7;
			     break;
			case 20:           // JCA Called
			     index = 8;
			     break;
			case 21:
			     index = getSqlType(rlr1.getURL());    // JDBC Batch
			     break;
			default:
			     index = -1;
		}


		// Only count positive Requests and no unknown
		if(index < 1 || index >= elements) {
		    return;
		}
		
		// The lock is taken only after the range check, which keeps index 0 and its null lock out.
		synchronized (locks[index]) {

           if (index == 8) { // jca				
                String eisName = rlr1.getEISName();
                // A JCA request without an EIS name is neither timed nor counted.
                if (eisName == null) {
                    return;
                } else {
                    // Reading and then writing both Hashtables under the same lock keeps two
                    // threads from losing an update for one EIS name.
                    Long tt = (Long) jcatotalTimes.get(eisName);
                    long totalTime = tt == null ? 0 : tt.longValue();
                    jcatotalTimes.put(eisName, new Long(totalTime+(rlr2.getTimeMillis() - rlr1.getTimeMillis())));
                    Integer c = (Integer) jcaCurrentCount.get(eisName);
                    int totalCount = c == null ? 0 : c.intValue();
                    jcaCurrentCount.put(eisName, new Integer(totalCount + 1));
                }
    		} else {

                currentcount[index] = currentcount[index] + 1;
                totalTimes[index] = totalTimes[index]
                        + (rlr2.getTimeMillis() - rlr1.getTimeMillis());
		    }
		}

	}

	/**
	 * Splits on whitespace and compares the first token in upper case; " select * from t" gives
	 * SELECT and slot 1, and "{call p}" gives "{CALL", which contains CALL and so gives slot 5.
	 * The checks run in order, and any other first word falls to slot 6.
	 */
	private int getSqlType(String sql1) {

		String firstWord = "";
		String sql = null;
		String nextToken = "";

		if(sql1 == null) {
		    sql = "";
		} else {
		    sql = sql1;
		}
		StringTokenizer st = new StringTokenizer(sql);
		if (st.hasMoreTokens()) {
			nextToken = st.nextToken();
		} else {
			return -1;
		}
		firstWord = nextToken.toUpperCase().trim();

		if (firstWord.equals("INSERT"))

			return 3;

		if (firstWord.equals("DELETE"))

			return 4;

		if (firstWord.equals("UPDATE"))

			return 2;

		if (firstWord.equals("EXECUTE") || firstWord.indexOf("CALL") != -1)

			return 5;

		if (firstWord.equals("SELECT"))

			return 1;

		return 6;

	}

}
