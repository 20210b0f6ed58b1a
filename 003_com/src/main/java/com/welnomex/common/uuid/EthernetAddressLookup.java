package com.welnomex.common.uuid;

import java.io.IOException;

/**
 * This is a base interface for classes that can read network interface addresses from the OS.
 */
public interface EthernetAddressLookup {

    /**
     * This is an interface constant, so every implementing class inherits it.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)61 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/EthernetAddressLookup.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:41\n\n";

    /**
     * Returns the name of the OS that this lookup class applies to.
     *
     * @return The name of the OS version that this lookup class will work with.
     */
    public String getOsName();

    /**
     * Returns the binary rep of the first discovered ethernet address for this host.
     *
     * @return The binary rep of the Ethernet address as an array of six bytes.
     */
    public byte[] lookupEthernetAddress() throws IOException;

}
