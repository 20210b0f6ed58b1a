package com.ibm.tivoli.itcam.dc.monitoring;

import com.welnomex.command.monitoring.ExecuteQueue;

/**
 * Performance information for an execute queue.
 */
public class ExecuteQueueImpl 
implements ExecuteQueue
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
        "@(#)61 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/monitoring/ExecuteQueueImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/20/08 03:06:55\n" +
        "\n"; //$NON-NLS-1$
    static final long serialVersionUID = 0L;

    /**
     * Fields start at 0 or null, which the getters report as "not known".
     */
    private String name = null;
    private int threadTotalCount = 0;
    private int threadIdlecount = 0;
    private int pendingRequestCurrentCount = 0;
    private int pendingRequestOldestTime = 0;
    private int servicedRequestTotalCount = 0;

    
    public ExecuteQueueImpl(){
    }
    /**
     * Sets only the name and the two thread counts. The pending and serviced counts stay 0 until
     * their setters run.
     */
    public ExecuteQueueImpl(String _name, int _threadTotalCount, int _threadIdlecount){
        name = _name;
        threadTotalCount = _threadTotalCount;
        threadIdlecount = _threadIdlecount;
    }
    
    /** 
     * Returns the name of the execute queue.
     * @return Name of the execute queue. <code>null</code> if not known.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns number of threads configured for the execute queue.
     * @return 0 if not known.
     */
    public int getThreadTotalCount() {
        return threadTotalCount;
    }

    /**
     * Returns number of idle threads awaiting work for the execute queue.
     * @return 0 if not known.
     */
    public int getThreadIdleCount() {
        // Reads the same field as getThreadIdlecount, so both names always return the same value.
        return threadIdlecount;
    }

    /**
     * Returns number of execute queue requests that are pending.
     * @return 0 if not known.
     */
    public int getPendingRequestCurrentCount() {
        return pendingRequestCurrentCount;
    }

    /**
     * Returns the time of the oldest pending request.
     * @return 0 if not known.
     */
    public long getPendingRequestOldestTime() {
        // The int field widens to long on return. The setter takes int, so no value beyond the int
        // range can be stored.
        return pendingRequestOldestTime;
    }

    /**
     * Returns total number of serviced requests.
     * @return 0 if not known.
     */
    public int getServicedRequestTotalCount() {
        return servicedRequestTotalCount;
    }
    
    /**
     * Returns number of idle threads.
     * @return 0 if not known.
     */
    public int getThreadIdlecount() {
        // Differs from getThreadIdleCount only in the case of the "c". This spelling pairs with
        // setThreadIdlecount.
        return threadIdlecount;
    }
    /**
     * Sets the threadIdlecount.
     * @param threadIdlecount The threadIdlecount to set
     */
    public void setThreadIdlecount(int threadIdlecount) {
        this.threadIdlecount = threadIdlecount;
    }
    /**
     * Sets the name.
     * @param name The name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Sets the threadTotalCount.
     * @param threadTotalCount The threadTotalCount to set
     */
    public void setThreadTotalCount(int threadTotalCount) {
        this.threadTotalCount = threadTotalCount;
    }
    /**
     * Sets the pendingRequestCurrentCount.
     * @param pendingRequestCurrentCount The pendingRequestCurrentCount to set
     */
    public void setPendingRequestCurrentCount(int pendingRequestCurrentCount) {
        this.pendingRequestCurrentCount = pendingRequestCurrentCount;
    }
    /**
     * Sets the pendingRequestOldestTime.
     * @param pendingRequestOldestTime The pendingRequestOldestTime to set
     */
    public void setPendingRequestOldestTime(int pendingRequestOldestTime) {
        // Takes an int even though the getter returns long.
        this.pendingRequestOldestTime = pendingRequestOldestTime;
    }
    /**
     * Sets the servicedRequestTotalCount.
     * @param servicedRequestTotalCount The servicedRequestTotalCount to set
     */
    public void setServicedRequestTotalCount(int servicedRequestTotalCount) {
        this.servicedRequestTotalCount = servicedRequestTotalCount;
    }
}
