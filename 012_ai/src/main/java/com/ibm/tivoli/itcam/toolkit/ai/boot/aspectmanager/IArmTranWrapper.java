package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * The IArmTranWrapper represents an instance of an ARM transaction.
 * 
 * It allows turbo mode aspects to register listeners to be notified of entrance
 * and exit events in ARM transactions that the aspects are monitoring.
 */
public interface IArmTranWrapper {

    /**
     * Like every constant in an interface, this is implicitly public static final, so the explicit
     * modifiers add nothing and any implementor inherits the field.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)99 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IArmTranWrapper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/23/06 12:44:56";

    /**
     * Implementors inherit MAINT, so an implementing class that declares its own MAINT hides this
     * one rather than adding to it.
     */
    public static final String MAINT = "@(#) 151044";

    /**
     * This method is called to allow the transaction to stop timing, collect
     * context values and return to the pool of wrappers.
     * 
     * After collecting context values and returning to the pool, this object
     * should not be referenced.
     */
    public void returnTran();

    /**
     * Gets the correlatorHolder associated with this ARM transaction instance.
     * 
     * @return an Object representing the correlatorHolder.
     */
    public Object getCorrelator();

    /**
     * Tells this ARM wrapper to stop. This includes stopping the ARM tran,
     * notifying all listeners, and returning the tran to its pool.
     * 
     * @param status
     *            - a representation of (ARM) status of this transaction
     */
    public void stop(int status);

    /**
     * This method is called immediately before the operation represented by
     * this transaction starts. Its purpose is to provide the tran with a
     * reference to the correlatorHolder, so that it may determine toplevel & leaf.
     * Also, it will notify the listeners that are appropriate for this
     * operation.
     */
    public void start();

    /**
     * This method is called immediately before the operation represented by
     * this transaction starts. Its purpose is to provide the tran with a
     * reference to the correlatorHolder, so that it may determine toplevel & leaf.
     * Also, it will notify the listeners that are appropriate for this
     * operation.
     * 
     * @param myOuterContext
     */
    public void start(Object myOuterContext);

    /**
     * Adds context information to this ARM tran instance.
     * 
     * @param currentContextIndex
     *            the index of the value to be set.
     * @param contextValue
     *            The string representation of the context value to use.
     */
    public void setContextValue(int currentContextIndex, String contextValue);

    /**
     * Method that blocks the thread it is invoked upon until the listeners with
     * the listenerIds that are passed to this method return control.
     * 
     * @param listenerIDs
     *            an array containing the ids of the listeners that should be
     *            notified.
     */
    public void blockForListeners(int[] listenerIDs);

    /**
     * Gets the ARM tran id for this transaction.
     * 
     * @return the ARM tran id.
     */
    public short getTranId();

    /**
     * Returns the duration of this transaction if it has been timed. This can
     * be called before returning the ARM tran to the pool, or from within a
     * listener (so that all consumers get the correct value for this tran),
     * because we will clear this value out after all listeners are notified.
     * This value will be in milliseconds, so we get microseconds by asking for
     * the duration and multiplying by 1000.
     * 
     * @return tranDuration In milliseconds if timed. -1 means the request was
     *         not timed.
     */
    public long getTranDuration();

}
