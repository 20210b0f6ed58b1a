package com.welnomex.command.monitoring;

import java.io.Serializable;
import java.util.Properties;

/**
 * Summary of the performance of the application server and its JVM, as the command agent
 * returns it (cai.getPerfSummary).
 */
public interface PerfSummary extends Serializable {

    /**
     * @return the total heap of the JVM in bytes
     */
    public long getTotalMemory();

    /**
     * @return the free heap of the JVM in bytes
     */
    public long getFreeMemory();

    /**
     * @return the number of EJB method calls; -1 if not collected
     */
    public long getTotalEJBExecutionCount();

    /**
     * @return the number of servlet calls; -1 if not collected
     */
    public long getTotalServletExecutionCount();

    public ConnectionPoolInfo[] getConnectionPools();

    public double getCPUUtilization();

    public int getSessionCount();

    public long getPagingRate();

    public double getJVMCPUTime();

    /**
     * @return the system properties taken with the summary
     */
    public Properties getProperties();
}
