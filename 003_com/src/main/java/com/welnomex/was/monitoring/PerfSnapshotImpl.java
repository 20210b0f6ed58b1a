/*
 * Extends the summary with a richer snapshot: application-server CPU use, servlet and EJB
 * execution counts per item, JTA runtime data and a set of execute queues. Memory, totals, pools
 * and JVM CPU time are handed to the summary constructor, and the extra values are kept in this
 * class's own fields.
 */
package com.welnomex.was.monitoring;

import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.ExecutionCount;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.PerfSnapshot;

import java.util.Set;

public class PerfSnapshotImpl extends PerfSummaryImpl
                              implements PerfSnapshot
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)75   1.2   ppe.zprobe/src/java/com/welnomex/was/monitoring/PerfSnapshotImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:47\n";


    private double cpuUtil_;
    private ExecutionCount[] servExecCount_;
    private ExecutionCount[] ejbExecCount_;
    private JTARuntime jtaRuntime_;
    private Set executeQueues_;

    public PerfSnapshotImpl(long totalMemory, long freeMemory, long ejbCount, long servletCount,
                            ConnectionPoolInfo[] pools, double cpuUtil, ExecutionCount[] servExecCount,
                            ExecutionCount[] ejbExecCount, JTARuntime jtaRuntime, Set executeQueues, long jvmCPU)
    {
        // The snapshot has no session count or paging rate, so 0 is passed for both and the
        // inherited getters return 0. jvmCPU is widened from long to double.
        super(totalMemory, freeMemory, ejbCount, servletCount, pools, cpuUtil, 0, 0, jvmCPU);

        // The same cpuUtil also goes to the superclass, so getAppServerCPUUtilization and
        // getCPUUtilization return one value.
        cpuUtil_ = cpuUtil;
        // The arrays and the set are kept as the same references, so later changes by the caller
        // show through the getters.
        servExecCount_ = servExecCount;
        ejbExecCount_ = ejbExecCount;
        jtaRuntime_ = jtaRuntime;
        executeQueues_ = executeQueues;
    }

    public double getAppServerCPUUtilization(){return cpuUtil_;}
    public ExecutionCount[] getServletExecutionCounts(){return servExecCount_;}
    public ExecutionCount[] getEJBExecutionCounts(){return ejbExecCount_;}
    public JTARuntime getJTARuntime(){return jtaRuntime_;}
    public Set getExecuteQueues(){return executeQueues_;}

}
