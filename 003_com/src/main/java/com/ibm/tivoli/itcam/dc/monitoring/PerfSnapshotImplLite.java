/*
 * Holds one performance snapshot: the constructor hands every reading to PerfSummaryImplLite and
 * also keeps the CPU utilization in its own field, which getAppServerCPUUtilization returns and
 * setAppServerCPUUtilization replaces. The snapshot-only getters for execute queues, JTA runtime,
 * and servlet and EJB execution counts return null, and the execute-queue and JTA setters discard
 * their argument, so callers must null-check those results.
 */
package com.ibm.tivoli.itcam.dc.monitoring;

import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.ExecutionCount;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.PerfSnapshot;

import java.util.Properties;
import java.util.Set;

/**
 * Lite implementation of a performance snapshot.
 */
public class PerfSnapshotImplLite extends PerfSummaryImplLite 
    implements PerfSnapshot 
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
        "@(#)31 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/monitoring/PerfSnapshotImplLite.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/28/06 02:13:40\n" +
        "\n"; //$NON-NLS-1$

    /**
     * Kept apart from the superclass copy, so the two can diverge: constructed with 0.4 and then
     * set to 0.7, this getter gives 0.7 while the inherited getCPUUtilization still gives 0.4.
     */
    private double cpuUtil_;
    
    public PerfSnapshotImplLite(long ejbCount,
                long servletCount,
                ConnectionPoolInfo[] pools, 
                double cpuUtil,
                int liveSessions,
                long pagingRate, 
                double jvmCPU,
                java.util.Properties props ) 
    {
        // The superclass reads Runtime memory in its field initializers, which run inside this
        // super call, so the memory figures reflect construction time.
        super(ejbCount, servletCount, pools, cpuUtil, liveSessions, pagingRate, jvmCPU, props);
        cpuUtil_ = cpuUtil;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSnapshot#getAppServerCPUUtilization()
     */
    public double getAppServerCPUUtilization() {
        return cpuUtil_;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSnapshot#getExecuteQueues()
     */
    public Set getExecuteQueues() {
        // Always null here, since no execute-queue data is kept.
        return null;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSnapshot#getJTARuntime()
     */
    public JTARuntime getJTARuntime() {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSnapshot#getServletExecutionCounts()
     */
    public ExecutionCount[] getServletExecutionCounts() {
        // Null, as are the EJB counts below; only the totals are available, through the inherited
        // getTotalServletExecutionCount and getTotalEJBExecutionCount.
        return null;
    }

    /* (non-Javadoc)
     * @see com.welnomex.command.monitoring.PerfSnapshot#getEJBExecutionCounts()
     */
    public ExecutionCount[] getEJBExecutionCounts() {
        return null;
    }


    /**
     * Sets the appServerCPUUtilization.
     * @param appServerCPUUtilization The appServerCPUUtilization to set
     */
    public void setAppServerCPUUtilization(double appServerCPUUtilization) {
        // Only this class's field changes; the value held by PerfSummaryImplLite stays as
        // constructed.
        cpuUtil_ = appServerCPUUtilization;
    }

    /**
     * Ignored by this lite implementation.
     * @param executeQueues The executeQueues
     */
    public void setExecuteQueues(Set executeQueues) {
    }
    /**
     * Ignored by this lite implementation.
     * @param jtaRuntime The jtaRuntime
     */
    public void setJtaRuntime(JTARuntime jtaRuntime) {
    }
}
