/*
 * Supplies the Linux lookup: it runs ifconfig for eth0 and reads the address that follows "HWaddr
 * ". The factory maps the "Linux" key to this class and creates it by reflection through this
 * no-argument constructor.
 */
package com.welnomex.common.uuid;

public class LinuxEthernetLookup extends ProcessEthernetLookup {

// Constants

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)63 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/LinuxEthernetLookup.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:43\n\n";

    private static final String COPYRIGHT_WELNOMEX =
        "(c) 2002 Example Widgets Ltd.";


// Constructor

    public LinuxEthernetLookup() {

        // For example, a line containing "HWaddr 00:1a:2b:3c:4d:5e" yields the 17 characters after
        // the prefix. parseHexRep then accepts them because each third character is a colon.
        super("Linux",
                "/sbin/ifconfig eth0",
                "HWaddr ");

    }

}
