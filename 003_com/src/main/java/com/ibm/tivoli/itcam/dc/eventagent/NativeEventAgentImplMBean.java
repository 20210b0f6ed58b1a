/*
 * Declares three read-only getters: a statistics string, an event count and a byte total. Under
 * the JMX standard MBean naming pattern, a class named NativeEventAgentImpl that implements it
 * exposes them as the attributes Statistics, NumberOfEvents and TotalBytesConsumed.
 */
package com.ibm.tivoli.itcam.dc.eventagent;

public abstract interface NativeEventAgentImplMBean {
    public static  final String   COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n" +
        "@(#)11 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/eventagent/NativeEventAgentImplMBean.java, am_ppe.probe, itcam_wr_7102, 201102241319 4/22/09 14:45:21\n" +
        "\n" +
        "";
    public static  final String   MAINT      = "@(#) 195794";

    public String getStatistics();

    public int getNumberOfEvents();

    public long getTotalBytesConsumed();
}
