package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Abstract definition for aspects that can be configured to be enabled or
 * disabled as a group (a "family"). The definition includes methods that allow
 * the caller to define a group, add aspect instances to the group, and then
 * enable or disable all the aspects in the group.
 */
public interface IAspect {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)00 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IAspect.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/21/09 11:08:36";

    /**
     * MAINT mixes plain numeric entries with one entry carrying a letter prefix, so code that
     * parses it cannot assume all-digit tokens.
     */
    public static final String MAINT = "@(#) 151044,159654,162863,179065,F196184";

    /**
     * Enables all aspects with the same labels as passed into this method.
     * 
     * @param enable
     */
    public void enable(boolean enable);

    /**
     * Sets the Correlator-Managed server-specific data used to determine if a
     * particular operations by various consumers should be responded to.
     * 
     * @param data
     *            : The Correlator-Managed interested-parties data for this
     *            aspect.
     * @param consumerId
     *            the unique ID of the consumer which needs to monitor these
     *            operations, used when determining whether or not this aspect
     *            should drive the IAspectManager entry/exit/catch methods
     *            during runtime processing
     */
    public void setInterestedPartiesString(int data, int consumerId);

    /**
     * Passes in the array of locally-defined IAspectHelper instances. This is
     * expected to be done when this aspect is registered locally, rather than
     * globally, by calling the IAspectManager.registerNewAspect() method with
     * one/more IAspectHelpers specified.
     * 
     * @param iAspectHelpers
     */
    public void setIAspectHelpers(IAspectHelper[] iAspectHelpers);

    /**
     * Registers an ITurboListener to this aspect.
     * 
     * @param turboListener
     *            the ITurboListener to register
     */
    public void registerTurboListener(ITurboListenerWrapper turboListener);

    /**
     * De-regsters an ITurboListener from this aspect.
     * 
     * @param turboListener
     *            the ITurboListener to de-register
     */
    public void deregisterTurboListener(ITurboListenerWrapper turboListener);

    /**
     * Gets statistics for this aspect.
     * 
     * @return - a String representation of the stats for this aspect.
     */
    public String getStatistics();

    /**
     * Resets statistics for this aspect.
     */
    public void resetStatistics();

}
