/*
 * Holds a fixed set of performance readings: the constructor stores the counts, connection pools,
 * CPU, session, paging, JVM CPU and property values passed in, while heap figures are read from
 * the JVM Runtime when the object is built. Each getter returns its stored value with no
 * recomputation, and this class has no setters. Array and Properties references are kept as given,
 * so later changes the caller makes to them show through the getters.
 */
package com.ibm.tivoli.itcam.dc.monitoring;

import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.PerfSummary;

import java.util.Properties;

/**
 * Lite implementation of a performance summary.
 */
public class PerfSummaryImplLite 
    implements PerfSummary 
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n" +
        "\n" +
        "5724-L62\n" +  
        "\n" +
        "(C) Copyright Example Corp. 2006 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
        "\n" +
        "@(#)32 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/monitoring/PerfSummaryImplLite.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/28/06 02:13:41\n" +
        "\n"; //$NON-NLS-1$

    /**
     * Memory data, taken when the object is created.
     */
    private long totalMemory_ = Runtime.getRuntime().totalMemory();
    /**
     * Read in a second Runtime call just after total memory, so the two figures come from slightly
     * different instants; both are in bytes and describe the heap at construction, not when the
     * getter is called.
     */
    private long freeMemory_ = Runtime.getRuntime().freeMemory();

    /**
     * Counts of execution requests
     */
    private long totalEJBCount_;
    private long totalServletCount_;
    
    /**
     * Connection pools
     */
    private ConnectionPoolInfo[] connPools_;
    
    /**
     * CPU Utilization
     */
    private double cpuUtilization_;
    
    /**
     * Number of HTTP sessions
     */
    private int sessionCount_;

    /**
     * Paging rate
     */
    private long pagingRate_;
    
    /**
     * CPU time of the JVM process
     */
    private double jvmCPU_;
    
    
    /**
     * System properties
     */
    private Properties  sysprop_;
    
    /**
     * Runs after the field initializers above, so memory is captured before any argument is
     * stored; no argument is checked, so null pools or props are stored as null.
     */
    public PerfSummaryImplLite(long ejbCount,
            long servletCount,
            ConnectionPoolInfo[] pools, 
            double cpuUtil,
            int sessionCount,
            long pagingRate, 
            double jvmCPU,
            java.util.Properties props ) 
    {
        totalEJBCount_ = ejbCount;
        totalServletCount_ = servletCount;
        // Stores the caller's array itself, not a copy.
        connPools_ = pools;
        cpuUtilization_ = cpuUtil;
        sessionCount_ = sessionCount;
        pagingRate_ = pagingRate;
        jvmCPU_ = jvmCPU;
        // Same reference as passed; getProperties hands it back unchanged.
        sysprop_ = props;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getTotalMemory()
     */
    public long getTotalMemory() {
        // Fixed at construction; later calls do not refresh it.
        return totalMemory_;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getFreeMemory()
     */
    public long getFreeMemory() {
        return freeMemory_;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getTotalEJBExecutionCount()
     */
    public long getTotalEJBExecutionCount() {
        return totalEJBCount_;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getTotalServletExecutionCount()
     */
    public long getTotalServletExecutionCount() {
        return totalServletCount_;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getConnectionPools()
     */
    public ConnectionPoolInfo[] getConnectionPools() {
        // May be null when null was passed to the constructor.
        return connPools_;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getCPUUtilization()
     */
    public double getCPUUtilization() {
        return cpuUtilization_;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getSessionCount()
     */
    public int getSessionCount() {
        return sessionCount_;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getPagingRate()
     */
    public long getPagingRate() {
        return pagingRate_;
    }
    
    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getJVMCPUTime()
     */
    public double getJVMCPUTime() {
        return jvmCPU_;
    }
    
    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSummary#getProperties()
     */
    public Properties getProperties() {
        return sysprop_;
    }
}
