package com.ibm.tivoli.itcam.dc.mp;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

public class MethodProfiler
{

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    		 "\n" +
    		 "\n" +
    		 "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n" +
    		 "\n" +
    		 "US Government Users Restricted Rights - Use, duplication or\n" +
    		 "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    		 "\n" +
    		 "@(#)61   1.4   ppe.probe/src/java/com/welnomex/probe/l3trace/BcmRuntime.java, am_ppe.probe, claret, 20050113010003 1/10/05 15:54:27\n";
    public static final String ID = "@(#)68 1.4.1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/mp/MethodProfiler.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 7/29/09 13:09:43";
    public static final String MAINT = "@(#) PK43084,198080";

    //NLS support
    public static final String MSGS_COMPONENT = "CYN.msg.shared.datacollector.mp.MethodProfiler";
    public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";
    public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
            MSGS_COMPONENT, DATACOLLECTOR_MSGS);

    //For tracing
    private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.mp.MethodProfiler";
    private static final IExtendedLogger TRACE_LOGGER = 
        LogUtil.getTraceLogger(TRACE_COMPONENT);

    private int tableSize;

    private Map leagueTable;

    /**
     * Custructor
     * 
     * @param leagueTableSize
     */
    MethodProfiler(int leagueTableSize)
    {
        // The table holds at most tableSize distinct method ids; further new ids are dropped until
        // the table is exported and replaced.
        tableSize = leagueTableSize;
        leagueTable = new HashMap(tableSize);
    }

    
    /**
     * Profiling a method according to it's cpu time and clock time
     * 
     * @param methodId
     * @param methodClass
     * @param cpuTime
     * @param clockTime
     */
    void profiling(int methodId, Class methodClass, int cpuTime, int clockTime)
    {
        final String METHOD = "profiling()";

        // Both attempts run while holding this object's monitor, since updateMethodProfileData
        // is synchronized; the retry also takes the monitor explicitly.
        try
        {
        	updateMethodProfileData(methodId, methodClass, cpuTime, clockTime);

        }
        catch (ConcurrentModificationException e)
        {
            if (TRACE_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRACE_LOGGER.exception(LogLevel.DEBUG_MID, this, METHOD, e);
            // do it over again
            synchronized (this)
            {
            	updateMethodProfileData(methodId, methodClass, cpuTime, clockTime);
            }
        }
    }

    private synchronized MethodProfileData updateMethodProfileData(int methodId, Class methodClass, int cpuTime,
            int clockTime)
    {
        Integer key = new Integer(methodId);
        MethodProfileData mpData = null;

        // The lookup, update and insertion all run under this object's lock.
        mpData = (MethodProfileData) leagueTable.get(key);
        if (mpData != null)
        {
        	// found it in mp data maps
            mpData.update(cpuTime, clockTime);
        }
        else
        {
        	//new entry, add it into map
            mpData = new MethodProfileData(methodId, cpuTime, clockTime);
            synchronized (this)
            {
                // The size check and put share one lock so the table never grows past tableSize.
                // When it is full the new data is discarded and null is returned.
                if (leagueTable.size() < tableSize)
                    leagueTable.put(key, mpData);
                else
                	mpData = null;
            }
        }
        return mpData;
    }

    /**
     * Swapping in a fresh map under the lock hands the caller the whole current table and lets
     * profiling continue on an empty one, so nothing is counted twice across exports.
     */
    synchronized Map getExportLeagueTable()
    {
        Map exportLeagueTable = leagueTable;

        leagueTable = new HashMap(tableSize);

        return exportLeagueTable;
    }
}
