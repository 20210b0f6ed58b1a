package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

/**
 * Receives JMS events; the start call carries destination, correlation id and selector, while the
 * end call carries only destination and a response code.
 */
public interface ITurboJMSEventListener extends ITurboAspectEventListener 
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + 
	"\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	
    public static final String ID = "@(#)27 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboJMSEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:23"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 165942,181667"; //$NON-NLS-1$
    
    /**
     * This method is called by Turbo JMS for start-of-interval events
     * @param connectionId - string identifying the Connection object
     * @param destination - string identifying the Destination object
     * @param correlationId - message correlation id
     * @param selector - message selector
     * @param context2 - request mapper context engine, empty for end-of-interval, can ask for specific attribute values based on 
     * attributes returned by components (see above)
     * @param attributeName - list of configured attribute names by all aspects for this event
     * @param attributeValue - list of configured attribute values by all aspects for this event
     */
    void jmsStartEvent(byte flags, short eventId, IPerThreadContext context, 
    	    String connectionId, String destination, String correlationId, String selector,  
            IRequestMapperContextEngine context2, 
            String[] attributeName, Object[] attributeValue);
    
    /**
     * This method is called by Turbo JMS for end-of-interval events.
     * @param connectionId - string identifying the Connection object
     * @param destination - string identifying the Destination object
     * @param responseCode - return code, to be specified by the metadata collector
     * @param attributeName - list of configured attribute names by all aspects for this event
     * @param attributeValue - list of configured attribute values by all aspects for this event
     */
    void jmsEndEvent(byte flags, short eventId, IPerThreadContext context, String connectionId, String destination, 
    		int responseCode, String[] attributeName, Object[] attributeValue);
}
