package com.welnomex.probe.lock;

/** A NoLockCollectionExceptionIntf is thrown when a runtime
 *  lock service is invoked and it cannot determine where
 *  the lock synchronization data is actually being stored.
 */
public interface NoLockCollectionExceptionIntf {

    /**
     * The interface field is implicitly public, static and final. Implementers gain only this
     * constant and no methods, so throwing this condition needs an exception class that also
     * implements this interface.
     */
    static final String COPYRIGHT =
            "Licensed Materials - Property of Sample Vendor\n\n"
            + "\n"
            + "(C) Copyright Sample Vendor 2004 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n"
            + "@(#)76   1.1"
            + "   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/lock/NoLockCollectionExceptionIntf.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103"
            + ", 20120727FP3LA2 12/3/04 18:25:42\n";
}
