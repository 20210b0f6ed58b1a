/*
 * Holds a performance summary: total and free memory, total EJB and servlet execution counts,
 * connection pools, CPU use, session count, paging rate and JVM CPU time. Every value is fixed by
 * the constructor, and each getter returns its field as stored.
 */
package com.welnomex.was.monitoring;

import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.PerfSummary;

import java.util.Properties;

public class PerfSummaryImpl implements PerfSummary
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)76   1.2   ppe.zprobe/src/java/com/welnomex/was/monitoring/PerfSummaryImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:49\n";

    private long totalMemory_;
    private long freeMemory_;
    private long totalEJBCount_;
    private long totalServletCount_;
    private ConnectionPoolInfo[] connPools_;
    private double cpuUtilization_;
    private int sessionCount_;
    private long pagingRate_;
    private double jvmCPU_;

    /**
     * Free memory is not checked against total memory, and the pools array is stored as the same
     * reference.
     */
    public PerfSummaryImpl(long totalMemory, long freeMemory, long ejbCount, long servletCount,
                            ConnectionPoolInfo[] pools, double cpuUtil, int sessionCount, long pagingRate, double jvmCPU)
    {
        totalMemory_ = totalMemory;
        freeMemory_ = freeMemory;
        totalEJBCount_ = ejbCount;
        totalServletCount_ = servletCount;
        connPools_ = pools;
        cpuUtilization_ = cpuUtil;
        sessionCount_ = sessionCount;
        pagingRate_ = pagingRate;
        // Subclasses can pass a long here; it is widened to double.
        jvmCPU_ = jvmCPU;
    }

    public long getTotalMemory(){return totalMemory_;}
    public long getFreeMemory(){return freeMemory_;}
    public long getTotalEJBExecutionCount(){return totalEJBCount_;}
    public long getTotalServletExecutionCount(){return totalServletCount_;}
    public ConnectionPoolInfo[] getConnectionPools(){return connPools_;}
    public double getCPUUtilization(){return cpuUtilization_;}
    public int getSessionCount(){return sessionCount_;}
    public long getPagingRate(){return pagingRate_;}
    public double getJVMCPUTime(){return jvmCPU_;}

    // returns an empty property set
    public Properties getProperties(){Properties sysprop
                                  = new Properties();
                                  // A new Properties object is built on every call, so anything a
                                  // caller puts into it is lost at the next call.
                                  return sysprop;
    }
}
