package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Specification for the entity that is responsible for receiving requests to
 * register application aspects. This interface extends the IAspectManagerBoot
 * interface.
 */
public interface IAspectManager extends IAspectManagerBoot {

    /**
     * IAspectManager adds listener registration on top of IAspectManagerBoot; a boot-time caller
     * sees only the narrower interface.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)02 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IAspectManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/11/07 22:32:33";

    /**
     * IAspectManagerBoot also declares MAINT, so inside IAspectManager this field hides the
     * inherited one.
     */
    public static final String MAINT = "@(#) 151044,162669,162949,180616";

    /**
     * Registers a listener of the given ID with the manager.
     * 
     * @param id
     *            - an ID with which to register the listener
     * @return the capabilities bitmask of this listener.
     */
    public int registerListener(String id);

    /**
     * Registers a listener of the given ID with the manager.
     * 
     * @param id
     * @param listener
     * @return the capabilities bitmask of this listener.
     */
    public int registerListener(String id, ITransactionListener listener);

    /**
     * Defines a plain old java object that is monitoring the flow of
     * transactions. It can then turn around and provide actions based on the
     * flow.
     * 
     * @param listener
     * @return true if operation succeeded, otherwise false
     */
    public boolean defineNewArmListener(Object listener);

    /**
     * Removes an arm listener from the collection.
     * 
     * @param listener
     * @return true if removed, false otherwise
     */
    public boolean removeArmListener(Object listener);

    /**
     * Checks whether an arm listener is registered.
     * 
     * @param listener
     * @return true if listener exists and is registered, false otherwise
     */
    public boolean isRegisteredArmListener(Object listener);

}
