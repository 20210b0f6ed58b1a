package com.ibm.tivoli.itcam.dc.level3;

/**
 * Management Bean for controlling entry/exit recording.
 */
public interface EntryExitControllerMBean
{
    /**
     * Interface fields are implicitly public static final, so these constants are visible to every
     * implementing class.
     */
    static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
        "@(#)42 1.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/level3/EntryExitControllerMBean.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/9/09 13:25:55\n\n";

    /**
     * MAINT is a list of identifiers carrying an "@(#) " prefix.
     */
    static final String MAINT =
        "@(#) F194329,195655";

    /** Get the current number of pending method entries
     *  @return The number of pending method entries that exist.
     */
    public int getTotalPendingMethodEntries();

    /** Get the configured maximum number of pending method entries
     * @return The configured maximum number of pending method entries
     */
    public int getMaxPendingMethodEntries();

    /** Set the configured maximum number of pending method entries
     * @param maxPending The new maximum number of pending method entries to be kept for reuse.
     */
    public void setMaxPendingMethodEntries(int maxPending);

    /** Get the total number of used pending method entries
     * @return The total number of method entries being used by threads
     */
    public int getTotalUsedMethodEntries();

    /** Get the percentage of unused pending method entries to keep
     * @return The percentage of pending method entries to keep.
     */
    public int getUnusedPendingKeepPercent();

    /** Set the percentage of pending method entries to keep when they are not required.
     * @param keepPercent The percentage of pending method entries to keep.
     */
    public void setUnusedPendingKeepPercent(int keepPercent);

    /**
     * Change entry/exit thread depth
     * @param maxDepth new value for max thread depth
     */
    public void setMaxThreadDepth(int maxDepth);

    /**
     * Change minimum duration for a completed transaction
     * @param minResponseTime Minimum duration in milliseconds
     */
    public void setMinMethodResponseTime(long minResponseTime);

    /**
     * Get the current value for max thread depth
     * @return max thread depth
     */
    public int getMaxThreadDepth();

    /**
     * Get the current value for minimum response time
     * @return minimum response time in milliseconds
     */
    public long getMinMethodResponseTime();
}
