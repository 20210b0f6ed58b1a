/*
 * Declares a listener contract with two callbacks, each taking a bean name and an event name, one
 * for the start and one for the stop of an EJB event.
 */
package com.ibm.tivoli.itcam.dc.event;

/** Listener notified at the start and stop of EJB events.
*/

public interface EJBEventListener {
    /**
     * Interface fields are implicitly public static final, so these constants are inherited by
     * every implementing class.
     */
    static final String ID         = "@(#)19   1.1.1.1   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/EJBEventListener.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/5/09 16:13:24";
    static final String MAINT      = "@(#) 204357";
    static final String COPYRIGHT  =  
            "Licensed Materials - Property of Example Corp\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright Example Corp. 2009 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public void handleEJBEventStart (String beanName, String eventName);

    /**
     * Neither callback has a default body, so each implementing class must provide both.
     */
    public void handleEJBEventStop     (String beanName, String eventName);
}
