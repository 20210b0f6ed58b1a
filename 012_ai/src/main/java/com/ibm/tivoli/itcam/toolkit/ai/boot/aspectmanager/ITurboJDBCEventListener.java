package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

/**
 * Receives JDBC start and end events; start and end calls for the same interval carry the same
 * connectionId and request strings, so a listener can pair them up.
 */
public interface ITurboJDBCEventListener extends ITurboAspectEventListener
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + 
	"\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	
    /**
     * ID and MAINT are compile-time constants, so any class that reads them copies the value at
     * compile time; a change here reaches callers only when they are recompiled.
     */
    public static final String ID = "@(#)26 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboJDBCEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:22"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 165942,181667"; //$NON-NLS-1$
    
    /**
     * This method is called by Turbo JDBC for start-of-interval events
     * @param flags - either FLAG_START_OF_INTERVAL or FLAG_END_OF_INTERVAL.
     * @param eventId - monitoring point
     * @param context - per thread context
     * @param connectionId - string identifying the Connection object
     * @param request - string identifying your connection URL
     * @param serverPort - string identifying remote db port
     * @param requestType - string identifying request type (e.g. create statement)
     * @param requestMapperContext - request mapper context engine, empty for end-of-interval, can ask for specific attribute values based on 
     * attributes returned by components (see above)
     * @param attributeNames - list of configured attribute names by all aspects for this event
     * @param attributeValues - list of configured attribute values by all aspects for this event
     */
    void jdbcStartEvent(byte flags, short eventId, IPerThreadContext context, 
    		String connectionId, String request, String serverPort, String requestType, 
            IRequestMapperContextEngine requestMapperContext, 
            String[] attributeNames, Object[] attributeValues);
    
    /**
     * This method is called by Turbo JDBC for end-of-interval events.
     * @param flags - either FLAG_START_OF_INTERVAL or FLAG_END_OF_INTERVAL.
     * @param eventId - monitoring point
     * @param context - per thread context
     * @param connectionId - string identifying the Connection object
     * @param request - string identifying your connection URL
     * @param responseCode - return code from db calls, to be specified by the metadata collector
     * @param attributeName - list of configured attribute names by all aspects for this event
     * @param attributeValue - list of configured attribute values by all aspects for this event
     */
    void jdbcEndEvent(byte flags, short eventId, IPerThreadContext context, 
    		String connectionId, String request, int responseCode,
            String[] attributeName, Object[] attributeValue);
}
