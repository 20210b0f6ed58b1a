/*
 * Supplies the Solaris lookup: it runs arp -a and takes the address that follows "SP" and spaces.
 * The factory maps the "SunOS" key to this class and creates it reflectively through this
 * no-argument constructor.
 */
package com.welnomex.common.uuid;

public class SolarisEthernetLookup extends ProcessEthernetLookup {

// Constants

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)65 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/SolarisEthernetLookup.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:45\n\n";

    private static final String COPYRIGHT_WELNOMEX =
        "(c) 2002 Example Widgets Ltd.";


// Constructor

    public SolarisEthernetLookup() {

        // The trailing space in the command string adds no argument, because Runtime.exec(String)
        // splits the command on whitespace.
        super("SunOs",
               "/usr/sbin/arp -a ",
               "SP    ");

    }

}
