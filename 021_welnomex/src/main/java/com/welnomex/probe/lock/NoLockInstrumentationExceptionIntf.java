package com.welnomex.probe.lock;

/** A NoLockInstrumentationExceptionIntf is thrown when a lock
 *  service is invoked and the JVM JVMPI calls that are needed
 *  in order to access lock information are not present and
 *  therefore the lock services are not functional.
 */
public interface NoLockInstrumentationExceptionIntf {

    /**
     * This string is a compile-time constant, so any class reading it copies the text in at
     * compile time and keeps the old value until rebuilt. It is the interface's sole member, so
     * implementing it adds no behaviour.
     */
    static final String COPYRIGHT =
            "Licensed Materials - Property of Sample Vendor\n\n"
            + "\n"
            + "(C) Copyright Sample Vendor 2004 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n"
            + "@(#)77   1.1"
            + "   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/lock/NoLockInstrumentationExceptionIntf.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103"
            + ", 20120727FP3LA2 12/3/04 18:25:43\n";
}
