/*
 * Supplies the AIX lookup: it configures ProcessEthernetLookup to run netstat for interface en0
 * and read the address that follows a run of spaces. The factory registers it under the "AIX" key
 * and builds it by class name through this no-argument constructor.
 */
package com.welnomex.common.uuid;

public class AixEthernetLookup extends ProcessEthernetLookup {

// Constants

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)59 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/AixEthernetLookup.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:39\n\n";

    private static final String COPYRIGHT_WELNOMEX =
        "(c) 2002 Example Widgets Ltd.";


// Constructor

    public AixEthernetLookup() {

        // The first output line that contains this run of spaces gives the address. The 17
        // characters after it are read and must be six colon- or dash-separated hex pairs, or no
        // address is returned.
        super("AIX",                                                    // OS Name
               "/bin/netstat -a -I en0",                                // Command
               "                        ");                             // Text
    }

}
