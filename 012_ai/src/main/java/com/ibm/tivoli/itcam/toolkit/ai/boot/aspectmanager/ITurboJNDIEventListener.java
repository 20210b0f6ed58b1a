package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

/**
 * Receives JNDI events; start carries location, context name and operation, and end adds an
 * untyped object and a response code.
 */
public interface ITurboJNDIEventListener extends ITurboAspectEventListener
{

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + 
	"\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	
    public static final String ID = "@(#)28 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboJNDIEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:25"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 165942,181667"; //$NON-NLS-1$
    
    /**
     * This method is called by Turbo JNDI for start-of-interval events. It passes
     * the parameters used to find a remote object, user, etc.
     * @param eventId - monitoring point
     * @param context - per thread context
     * @param connectionId - string identifying the Connection object
     * @param location - URL of the location used to find this remote object
     * @param contextName - name of the naming context
     * @param operation - the operation that follows the lookup (e.g. "bind" or "unbind" or "rebind")
     * @param requestMapperContext - request mapper context engine, empty for end-of-interval, can ask for specific attribute values based on 
     * attributes returned by components (see above)
     * @param attributeNames - list of configured attribute names by all aspects for this event
     * @param attributeValues - list of configured attribute values by all aspects for this event
     */
    void jndiStartEvent(byte flags, short eventId, IPerThreadContext context, 
    		String connectionId, String location, String contextName, String operation, 
            IRequestMapperContextEngine requestMapperContext, 
            String[] attributeNames, Object[] attributeValues);
    
    /**
     * This method is called by Turbo JNDI for end-of-interval events. It passes
     * the result code.
     * @param eventId - monitoring point
     * @param context - per thread context
     * @param connectionId - string identifying the Connection object
     * @param location - the result of the start-of-interval event
     * @param responseCode - return code, to be specified by the metadata collector
     * @param attributeName - list of configured attribute names by all aspects for this event
     * @param attributeValue - list of configured attribute values by all aspects for this event
     */
    void jndiEndEvent(byte flags, short eventId, IPerThreadContext context, 
    		String connectionId, String location, Object context2, int responseCode,
            String[] attributeName, Object[] attributeValue);
}
