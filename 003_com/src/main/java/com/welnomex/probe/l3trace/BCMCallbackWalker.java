package com.welnomex.probe.l3trace;

/**
 * Interface to walk through all the registered BCM Callbacks.
 */
public interface BCMCallbackWalker {
    /**
     * A walker receives each callback while the registry is locked, so it should not register a
     * new callback from inside gotBCMCallback on another thread and wait for it.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n"
            + "\n(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n"
            + "\n@(#)62   1.1   ppe.zprobe/src/java/com/welnomex/probe/l3trace/BCMCallbackWalker.java, am_ppe.zprobe, claret, 20051209150500 12/17/04 13:46:27\n";

    /**
     * Called once for each registered BCMCallback.
     * 
     * @param bcmCallback The registered BCM callback.
     */
    public void gotBCMCallback(BCMCallback bcmCallback);
}
