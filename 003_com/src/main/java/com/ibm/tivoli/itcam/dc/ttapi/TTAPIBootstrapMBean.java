/*
 * Declares the management interface for TTAPIBootstrap. Under the Standard MBean naming rule
 * (class name plus "MBean"), each of its five methods becomes an operation that a JMX client can
 * invoke, and it receives the boolean result.
 */
package com.ibm.tivoli.itcam.dc.ttapi;

/**
 * JMX Standard MBean to expose TTAPI interface.
 */

public interface TTAPIBootstrapMBean {


    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM"
            + "\n\n"
            + "5724-L62"
            + "\n\n"
            + "(C) Copyright IBM Corp. 2008 All Rights Reserved."
            + "\n\n"
            + "US Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."
            + "\n\n"
            + "@(#)73 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTAPIBootstrapMBean.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/14/08 00:13:27"
            + "\n\n";

    public boolean disableTTAPI(String category_mask);

    public boolean enableTTAPI(String category_mask);

    /**
     * reconnect and disconnect take the same ico_ids string, while the enable and disable methods
     * take a category mask.
     */
    public boolean reconnect(String ico_ids);
    
    public boolean disconnect(String ico_ids);

    public boolean traceTTAPI(String trace_config_levels);

}
