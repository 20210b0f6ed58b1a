package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

/**
 * Receives servlet events; the start call passes the raw request object and the request mapper
 * context, and the stop call passes a caller string and a response status.
 */
public interface ITurboServletEventListener extends ITurboAspectEventListener 
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + 
	"\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	
    public static final String ID = "@(#)60 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboServletEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:56:55"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 162863,167413,170352,180028,181667"; //$NON-NLS-1$
    
    /**
     * This method is called for start-of-interval servlet events
     * @param flags - either FLAG_START_OF_INTERVAL or FLAG_END_OF_INTERVAL.
     * @param eventId - monitoring point
     * @param context - per thread context
     * @param remoteAddr - remote addr
     * @param scheme - http or https
     * @param localName - hostname or dns
     * @param requestUri - request URI
     * @param method - what HTTP METHOD: GET, POST, etc.
     * @param requestObj - the request object
     * @param classname - class name
     * @param requestMapperContext - request mapper context engine, empty for end-of-interval, can ask for specific attribute values based on 
     * attributes returned by components (see above)
     * @param attributeNames - list of configured attribute names by all aspects for this event
     * @param attributeValues - list of configured attribute values by all aspects for this event
     */
    void servletStartEvent(byte flags, short eventId, IPerThreadContext context, 
    		String remoteAddr, String scheme, String localName, String requestUri, String method,
    		Object requestObj, String classname, 
            IRequestMapperContextEngine requestMapperContext, 
            String[] attributeNames, Object[] attributeValues);
    
    /**
     * This method is called for end-of-interval servlet events.
     * @param flags - either FLAG_START_OF_INTERVAL or FLAG_END_OF_INTERVAL.
     * @param eventId - monitoring point
     * @param context - per thread context
     * @param remoteAddr - remote addr
     * @param scheme - http or https
     * @param localName - hostname or dns
     * @param url - request URL
     * @param method - what HTTP METHOD: GET, POST, etc.
     * @param caller - caller
     * @param responseStatus - response status
     * @param attributeNames - list of configured attribute names by all aspects for this event
     * @param attributeValues - list of configured attribute values by all aspects for this event
     */
    void servletStopEvent(byte flags, short eventId, IPerThreadContext context, 
    		String remoteAddr, String scheme, String localName, String url, 
    		String method, String caller, int responseStatus,
            String[] attributeNames, Object[] attributeValues);
}
