package com.ibm.tivoli.itcam.dc.monitoring;

import com.welnomex.command.monitoring.ConnectionPoolInfo;

/**
 * Basic information on a connection pool.
 */
public class ConnectionPoolInfoImpl 
implements ConnectionPoolInfo 
{
    
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n" +
        "\n" +
        "5724-L62\n" +  
        "\n" +
        "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
        "\n" +
        "@(#)59 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/monitoring/ConnectionPoolInfoImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/20/08 03:04:22\n" +
        "\n"; //$NON-NLS-1$
    
    static final long serialVersionUID = 0L;

    private String name;
    private int averageWaitTime;
    private int failuresCount;
    private int activeConnectionsCount;
    private int maxCapacity;
    private int waitersCount;
    
    /**
     * All fields stay 0 or null until the setters run, and the getters document 0 as "unknown".
     */
    public ConnectionPoolInfoImpl(){
    }
    /**
     * All five counts are ints taken in field order, so transposed arguments still compile.
     */
    public ConnectionPoolInfoImpl(String _name,
             int _averageWaitTime,
             int _failuresCount,
             int _activeConnectionsCount,
             int _maxCapacity,
             int _waitersCount)
    {
        name = _name;
        averageWaitTime = _averageWaitTime;
        failuresCount  = _failuresCount;
        activeConnectionsCount  = _activeConnectionsCount;
        maxCapacity = _maxCapacity;
        waitersCount = _waitersCount;
    }

    /**
     * Get the name of the connection pool.
     * 
     * @return Connection Pool name.
     */
    public String getName() 
    {
        return name;
    }

    /**
     * Returns Maximum number of connections configured for the pool.
     * @return 0 if unknown.
     */
    public int getMaxCapacity() 
    {
        return maxCapacity;
    }

    /**
     * Returns Number of threads currently waiting for a connection to be allocated.
     * @return 0 if unknown.
     */
    public int getWaitersCount() 
    {
        return waitersCount;
    }

    /**
     * Returns Average number of milliseconds spent waiting for connection.
     * @return 0 if unknown.
     */
    public int getAverageWaitTime() 
    {
        return averageWaitTime;
    }

    /**
     * Returns Number of failed attempts to get a database connection  i.e., connection requests that ultimately result in an exception.
     * @return 0 if unknown.
     */
    public int getFailuresCount() 
    {
        return failuresCount;
    }


    /**
     * Returns percentage of maximum connections used in the time period.
     */
    public double getPercentUsed() 
    {
        // The cast forces floating-point division. For example, 15 active of 60 gives 1500 / 60.0
        // = 25.0, while integer division would turn 10 of 30 into 33 instead of 33.33. With
        // maxCapacity 0 the result is Infinity, or NaN when activeConnectionsCount is also 0, and
        // no exception is thrown. The product 100 * activeConnectionsCount is still int arithmetic
        // and wraps once the count passes about 21 million.
        return (100 * activeConnectionsCount) / (double)maxCapacity;
    }

    /**
     * Return total number of connections actively in use
     * from the pool during the time period.
     * 
     * @return 0 if unknown.
     */
    public int getActiveConnectionsCount() 
    {
        return activeConnectionsCount;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setAverageWaitTime(int averageWaitTime) {
        this.averageWaitTime = averageWaitTime;
    }
    public void setFailuresCount(int failuresCount) {
        this.failuresCount = failuresCount;
    }
    public void setActiveConnectionsCount(int activeConnectionsCount) {
        this.activeConnectionsCount = activeConnectionsCount;
    }
    public void setMaxCapacity(int maxCapacity) {
        this.maxCapacity = maxCapacity;
    }
    public void setWaitersCount(int waitersCount) {
        this.waitersCount = waitersCount;
    }


}
