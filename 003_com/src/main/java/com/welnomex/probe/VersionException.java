package com.welnomex.probe;

public class VersionException extends java.lang.Exception {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of ExampleCo\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright ExampleCo Corp. 2004, 2006 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n\n" +
            "@(#)54 1.6 itcam.dc/ppe.probe/java/com/welnomex/probe/VersionException.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:22:22\n\n";

    /**
     * The message goes to Exception unchanged and comes back from getMessage.
     */
    public VersionException(String msg) {
        super(msg);
    }
}
