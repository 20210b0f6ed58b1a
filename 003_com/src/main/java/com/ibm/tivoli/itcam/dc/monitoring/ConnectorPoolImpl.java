package com.ibm.tivoli.itcam.dc.monitoring;

import com.welnomex.command.monitoring.Connector;
import com.welnomex.command.monitoring.ConnectorPool;

/**
 * Represents an outbound connection pool for Java 2 Connector Architecture (J2C) connections.
 */
public class ConnectorPoolImpl implements ConnectorPool {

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
        "@(#)60 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/monitoring/ConnectorPoolImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/20/08 03:05:49\n" +
        "\n"; //$NON-NLS-1$
    
    static final long serialVersionUID = 0L;

    /**
     * Every field starts at 0, null or false, which the getters document as "not known". The
     * explicit initializers only restate the Java defaults.
     */
    private String poolName = null;
    private int activeConnectionsCurrentCount = 0;
    private int freeConnectionsCurrentCount = 0;
    private int activeConnectionsHighCount = 0;
    private int averageActiveUsage = 0;
    private int capacityIncrement = 0;
    private String connectionFactoryName = null;
    /**
     * Running totals are held as int, and the setters take int, so any wider source count must be
     * narrowed before it is set.
     */
    private int connectionsCreatedTotalCount = 0;
    private int connectionsMatchedTotalCount = 0;
    private int connectionsDestroyedTotalCount = 0;
    private int connectionsRejectedTotalCount = 0;
    private int freeConnectionsHighCount = 0;
    private String JNDIName = null;
    private String resourceAdapterLinkRefName = null;
    private String logFileName = null;
    private String transactionSupport = null;
    private int maxCapacity = 0;
    private int initialCapacity = 0;
    private int shrinkPeriodMinutes = 0;
    private int shrinkCountDownTime = 0;
    private int recycledTotal = 0;
    private boolean isLoggingEnabled = false;
    private boolean isShrinkingEnabled = false;
    /**
     * Holds whatever array the setter was given, and neither the getter nor the setter copies it.
     */
    private Connector[] connectors = null;
    
    /**
     * Leaves every field at its "not known" value, and callers fill the object through the
     * setters.
     */
    public ConnectorPoolImpl(){
    }
    /**
     * Sets only the two current counts and the name, with the name last, unlike
     * ConnectionPoolInfoImpl where it comes first. Every other field keeps its "not known"
     * default.
     */
    public ConnectorPoolImpl(
            int _activeConnectionsCurrentCount,
            int _freeConnectionsCurrentCount,
            String _poolName
            )
    {
        activeConnectionsCurrentCount = _activeConnectionsCurrentCount;
        freeConnectionsCurrentCount = _freeConnectionsCurrentCount;
        poolName = _poolName;
    }
    
    /** 
     * Returns the name of the pool.
     * @return Name of the pool. <code>null</code> if not known.
     */
    public String getPoolName() {
        return poolName;
    }

    /**
     * Returns number of connections currently in use between the 3rd party server and 
     * the application server.
     * @return 0 if not known.
     */
    public int getActiveConnectionsCurrentCount() {
        return activeConnectionsCurrentCount;
    }

    /**
     * Returns Number of free connections currently in the pool.
     * @return 0 if not known.
     */
    public int getFreeConnectionsCurrentCount() {
        return freeConnectionsCurrentCount;
    }

    /**
     * Returns highest number of concurrent connections in use.
     * @return 0 if not known.
     */
    public int getActiveConnectionsHighCount() {
        return activeConnectionsHighCount;
    }

    /**
     * Returns average number of connections in use.
     * @return 0 if not known.
     */
    public int getAverageActiveUsage() {
        return averageActiveUsage;
    }

    /**
     * Returns the capacity increment of the pool.
     * @return 0 if not known.
     */
    public int getCapacityIncrement() {
        return capacityIncrement;
    }

    /**
     * Returns connection factory name, used to identify a pool.
     * @return <code>null</code> if not known.
     */
    public String getConnectionFactoryName() {
        return connectionFactoryName;
    }

    /**
     * Returns number of connections that have been created in the application
     * server to access the 3rd party server.
     * @return 0 if not known.
     */
    public int getConnectionsCreatedTotalCount() {
        return connectionsCreatedTotalCount;
    }

    /**
     * Returns total number of requests for a connection that have been satisfied
     * by re-using an existing connection.
     * @return 0 if not known.
     */
    public int getConnectionsMatchedTotalCount() {
        return connectionsMatchedTotalCount;
    }

    /**
     * Returns total number of connections to the 3rd party server the application server
     * has destroyed.
     * @return 0 if not known.
     */
    public int getConnectionsDestroyedTotalCount() {
        return connectionsDestroyedTotalCount;
    }

    /**
     * Returns total number of times a get connection operation for the pool has been rejected.
     * @return 0 if not known.
     */
    public int getConnectionsRejectedTotalCount() {
        return connectionsRejectedTotalCount;
    }

    /**
     * Returns highest count yet of free connections in the pool.
     * @return 0 if not known.
     */
    public int getFreeConnectionsHighCount() {
        return freeConnectionsHighCount;
    }

    /**
     * Returns JNDI name of the pool.
     * @return <code>null</code> if not known.
     */
    public String getJNDIName() {
        return JNDIName;
    }

    /**
     * Returns name of resource adapter linked to the pool.
     * @return <code>null</code> if not known.
     */
    public String getResourceAdapterLinkRefName() {
        return resourceAdapterLinkRefName;
    }

    /**
     * Returns name of log file for the pool.
     * @return <code>null</code> if not known.
     */
    public String getLogFileName() {
        return logFileName;
    }

    /**
     * Returns the level of transaction support of the pool.
     * @return <code>null</code> if not known.
     */
    public String getTransactionSupport() {
        return transactionSupport;
    }

    /**
     * Returns maximum number of connections permitted for the pool.
     * @return 0 if not known.
     */
    public int getMaxCapacity() {
        return maxCapacity;
    }

    /**
     * Returns the initial capacity of the pool.
     * @return 0 if not known.
     */
    public int getInitialCapacity() {
        return initialCapacity;
    }

    /**
     * Returns number of minutes between pool shrink events.
     * @return 0 if not known.
     */
    public int getShrinkPeriodMinutes() {
        return shrinkPeriodMinutes;
    }

    /**
     * Returns the shrink count-down time of the pool.
     * @return 0 if not known.
     */
    public int getShrinkCountDownTime() {
        return shrinkCountDownTime;
    }

    /**
     * Returns total number of connections that have been recycled.
     * @return 0 if not known.
     */
    public int getRecycledTotal() {
        return recycledTotal;
    }

    /**
     * Returns true if logging is enabled for the pool.
     * @return <code>false</code> if not known.
     */
    public boolean isLoggingEnabled() {
        return isLoggingEnabled;
    }

    /**
     * Returns true if shrinking is enabled for the pool.
     * @return <code>false</code> if not known.
     */
    public boolean isShrinkingEnabled() {
        return isShrinkingEnabled;
    }

    /**
     * Returns array of connectors.
     * @return <code>null</code> if not known.
     */
    public Connector[] getConnectors() {
        // Returns the stored array itself, so a caller that changes an element also changes what
        // this pool reports. Returns null when the array was never set.
        return connectors;
    }
    /**
     * Sets the poolName.
     * @param poolName The poolName to set
     */
    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }
    /**
     * Sets the activeConnectionsCurrentCount.
     * @param activeConnectionsCurrentCount The activeConnectionsCurrentCount to set
     */
    public void setActiveConnectionsCurrentCount(int activeConnectionsCurrentCount) {
        // The setters do no range check. A negative count is stored and returned unchanged, and
        // only 0 reads as "not known".
        this.activeConnectionsCurrentCount = activeConnectionsCurrentCount;
    }
    /**
     * Sets the freeConnectionsCurrentCount.
     * @param freeConnectionsCurrentCount The freeConnectionsCurrentCount to set
     */
    public void setFreeConnectionsCurrentCount(int freeConnectionsCurrentCount) {
        this.freeConnectionsCurrentCount = freeConnectionsCurrentCount;
    }
    /**
     * Sets the activeConnectionsHighCount.
     * @param activeConnectionsHighCount The activeConnectionsHighCount to set
     */
    public void setActiveConnectionsHighCount(int activeConnectionsHighCount) {
        this.activeConnectionsHighCount = activeConnectionsHighCount;
    }
    /**
     * Sets the averageActiveUsage.
     * @param averageActiveUsage The averageActiveUsage to set
     */
    public void setAverageActiveUsage(int averageActiveUsage) {
        this.averageActiveUsage = averageActiveUsage;
    }
    /**
     * Sets the capacityIncrement.
     * @param capacityIncrement The capacityIncrement to set
     */
    public void setCapacityIncrement(int capacityIncrement) {
        this.capacityIncrement = capacityIncrement;
    }
    /**
     * Sets the connectionFactoryName.
     * @param connectionFactoryName The connectionFactoryName to set
     */
    public void setConnectionFactoryName(String connectionFactoryName) {
        this.connectionFactoryName = connectionFactoryName;
    }
    /**
     * Sets the connectionsCreatedTotalCount.
     * @param connectionsCreatedTotalCount The connectionsCreatedTotalCount to set
     */
    public void setConnectionsCreatedTotalCount(int connectionsCreatedTotalCount) {
        this.connectionsCreatedTotalCount = connectionsCreatedTotalCount;
    }
    /**
     * Sets the connectionsMatchedTotalCount.
     * @param connectionsMatchedTotalCount The connectionsMatchedTotalCount to set
     */
    public void setConnectionsMatchedTotalCount(int connectionsMatchedTotalCount) {
        this.connectionsMatchedTotalCount = connectionsMatchedTotalCount;
    }
    /**
     * Sets the connectionsDestroyedTotalCount.
     * @param connectionsDestroyedTotalCount The connectionsDestroyedTotalCount to set
     */
    public void setConnectionsDestroyedTotalCount(int connectionsDestroyedTotalCount) {
        this.connectionsDestroyedTotalCount = connectionsDestroyedTotalCount;
    }
    /**
     * Sets the connectionsRejectedTotalCount.
     * @param connectionsRejectedTotalCount The connectionsRejectedTotalCount to set
     */
    public void setConnectionsRejectedTotalCount(int connectionsRejectedTotalCount) {
        this.connectionsRejectedTotalCount = connectionsRejectedTotalCount;
    }
    /**
     * Sets the freeConnectionsHighCount.
     * @param freeConnectionsHighCount The freeConnectionsHighCount to set
     */
    public void setFreeConnectionsHighCount(int freeConnectionsHighCount) {
        this.freeConnectionsHighCount = freeConnectionsHighCount;
    }
    /**
     * Sets the JNDI name.
     * @param name The JNDI name to set
     */
    public void setJNDIName(String name) {
        // The field name starts with an upper-case letter, so the parameter does not shadow it and
        // no "this." is needed.
        JNDIName = name;
    }
    /**
     * Sets the resourceAdapterLinkRefName.
     * @param resourceAdapterLinkRefName The resourceAdapterLinkRefName to set
     */
    public void setResourceAdapterLinkRefName(String resourceAdapterLinkRefName) {
        this.resourceAdapterLinkRefName = resourceAdapterLinkRefName;
    }
    /**
     * Sets the logFileName.
     * @param logFileName The logFileName to set
     */
    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }
    /**
     * Sets the transactionSupport.
     * @param transactionSupport The transactionSupport to set
     */
    public void setTransactionSupport(String transactionSupport) {
        this.transactionSupport = transactionSupport;
    }
    /**
     * Sets the maxCapacity.
     * @param maxCapacity The maxCapacity to set
     */
    public void setMaxCapacity(int maxCapacity) {
        // Not checked against activeConnectionsCurrentCount or initialCapacity, so any int,
        // including a negative one, is kept as given.
        this.maxCapacity = maxCapacity;
    }
    /**
     * Sets the initialCapacity.
     * @param initialCapacity The initialCapacity to set
     */
    public void setInitialCapacity(int initialCapacity) {
        // Nothing keeps this at or below maxCapacity, and the two values are stored independently.
        this.initialCapacity = initialCapacity;
    }
    /**
     * Sets the shrinkPeriodMinutes.
     * @param shrinkPeriodMinutes The shrinkPeriodMinutes to set
     */
    public void setShrinkPeriodMinutes(int shrinkPeriodMinutes) {
        this.shrinkPeriodMinutes = shrinkPeriodMinutes;
    }
    /**
     * Sets the shrinkCountDownTime.
     * @param shrinkCountDownTime The shrinkCountDownTime to set
     */
    public void setShrinkCountDownTime(int shrinkCountDownTime) {
        this.shrinkCountDownTime = shrinkCountDownTime;
    }
    /**
     * Sets the recycledTotal.
     * @param recycledTotal The recycledTotal to set
     */
    public void setRecycledTotal(int recycledTotal) {
        this.recycledTotal = recycledTotal;
    }
    /**
     * Sets the isLoggingEnabled.
     * @param isLoggingEnabled The isLoggingEnabled to set
     */
    public void setLoggingEnabled(boolean isLoggingEnabled) {
        // The field keeps the "is" prefix while the setter drops it, matching the bean pair
        // isLoggingEnabled and setLoggingEnabled. "this." is required because the parameter
        // shadows the field.
        this.isLoggingEnabled = isLoggingEnabled;
    }
    /**
     * Sets the isShrinkingEnabled.
     * @param isShrinkingEnabled The isShrinkingEnabled to set
     */
    public void setShrinkingEnabled(boolean isShrinkingEnabled) {
        // Named like setLoggingEnabled, and "this." is again required because the parameter has
        // the field's name.
        this.isShrinkingEnabled = isShrinkingEnabled;
    }
    /**
     * Sets the connectors.
     * @param connectors The connectors to set
     */
    public void setConnectors(Connector[] connectors) {
        // Stores the caller's array reference, so later changes to that array show through
        // getConnectors.
        this.connectors = connectors;
    }
}
