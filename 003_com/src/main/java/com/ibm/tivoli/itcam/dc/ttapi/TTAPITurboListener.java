/*
 * Receives servlet and EJB start/stop callbacks and forwards servlet events to the TTAPI interface
 * held by ProbeUtils, but only while ProbeUtils.isTTAPIEnabled is set. EJB events are never sent
 * to TTAPI; they are passed on only to an optional second EJBEventListener that the constructor
 * loads by reflection. A servlet start uses the request object handed in, while a servlet stop
 * reads its request object from slot 0 of the ThreadContextStore instance. The two instance fields
 * set in the constructor gate all EJB forwarding.
 */
package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.event.EJBEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboEJBEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboServletEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import javax.servlet.http.HttpServletRequest;

/** Listener for servlet and EJB events that reports servlets to TTAPI.
 * 
 */
public class TTAPITurboListener implements ITurboServletEventListener, ITurboEJBEventListener {

	public static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Corp\n\n" +
	    "5724-L62\n\n" +
	    "(C) Copyright Example Corp. 2008 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
        "@(#)76 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTAPITurboListener.java, " +
        "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/5/09 16:12:51\n\n";

    public static final String MAINT = "@(#) 204357";

    private static final String TRACE_COMPONENT = "CYN.trc.shared.ttapi.dc";
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    /**
     * Read once when the class loads and never refreshed here, so raising the trace level to
     * DEBUG_MAX later does not switch on the entry and exit traces in the event methods.
     */
    private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
	/**
	 * Set only by the constructor, and only after the forked listener has been created and cast,
	 * so true here means forkedListener_ was assigned.
	 */
	private boolean dualListenerEnable_ = false;
	private EJBEventListener forkedListener_ = null;
	/**
	 * Only the value "true", in any letter case, enables loading of the extra EJB listener; "yes"
	 * or "1" leave it off.
	 */
	private static final String ENABLE_RMI_LISTENER_PROP = "am.ejb.rmilistener.enable";

    /* List of identity names; empty for this listener. */
    static final String[] identityNames = {};
    
    /* List of identity values; empty for this listener. */
    static final String[] identityValues = {};

    /* Context names for servlet and EJB requests */
    static final String[] servletContextNames = {"ClassName", "MethodName", "URL", "URI", "QUERYSTRING"};
    static final String[] ejbContextNames = {"ClassName", "MethodName", "EJBKey"};

    /* List of metric names; empty for this listener. */
    static final String[] metricNames = {};

    /* List of metric values; empty for this listener. */
    static final String[] metricValues = {};

    public TTAPITurboListener() {
        final String methodName = "TurboEventListener";
        String enableRMIListener = System.getProperty(ENABLE_RMI_LISTENER_PROP);
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        	TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, methodName, "isZOS:" + enableRMIListener);
        }
        
        // The null check runs first so that an unset property skips loading instead of throwing.
        if(enableRMIListener != null && enableRMIListener.equalsIgnoreCase("true")) {
        	try {
        		// load the additional EJB listener
        		String listenerImplName = System.getProperty("EJB.addtional.listener.impl",
        				"com.ibm.tivoli.itcam.dc.zwas.orbinterpretor.GPSUtilsOnZOS");
        		// The class needs a public no-argument constructor and must implement
        		// EJBEventListener; otherwise newInstance or the cast throws, and the flag on the
        		// next line is never set.
        		forkedListener_ = (EJBEventListener) Class.forName(listenerImplName).newInstance();
        		dualListenerEnable_ = true;
        	} catch(Throwable t) {
        		// Any Throwable, including class-loading errors, is logged at ERROR and swallowed,
        		// so construction always completes and the listener then handles servlet events
        		// only.
        		TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, t);
        	}
        }
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }
    }

    /**
     * Edge requests are reported as visible whatever their type or URL.
     */
    public boolean edgeRequestsVisible(short requestType, String requestURL) {
        return true;
    }
    
    public boolean nestedRequestsVisible(short requestType, String methodOrURI) {
        
        boolean bReturn = false;
        
        /* Only request type 2 has visible nested requests */
        if (requestType == 2) {
            bReturn = true;
        }
        
        // Example: requestType 2 gives true, while 1 or 3 give false.
        return bReturn;
    }
    
  public void servletStartEvent(byte edgeOrNestedRequest,short requestType,IPerThreadContext perThreadContext,
    String className,String methodName,String URL,String URI,
    String queryString,Object request,String identity,
    IRequestMapperContextEngine requestMapperContextEngine,String[] contextNames,
    Object[] contextValues) {
	  
	final String method = "servletStartEvent()";
	
	if ( maxTracing ) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, "servletStartEvent()");
	
	// The cast assumes an HttpServletRequest; any other non-null object throws ClassCastException
	// before any TTAPI call.
	HttpServletRequest req = (HttpServletRequest) request;
	
	/* Get user id from the request */ 
	String userID = ProbeUtils.getUserId(req);
		
	if (ProbeUtils.isTTAPIEnabled){
		// The final argument is always passed as null from this listener.
		ProbeUtils.ttapiInterface.generateServletStart(req, queryString, URI, URL, userID,null);
	}
		
	if ( maxTracing ) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, "servletStartEvent()");

  }

    /**
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboServletEventListener#servletStopEvent(byte, short, com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String[], java.lang.Object[])
     */
    public void servletStopEvent(byte edgeOrNestedRequest,short requestType,
            IPerThreadContext perThreadContext,String className,String methodName,
            String URL,String URI,String queryString,String identity,int status,
            String[] contextNames,Object[] contextValues) {
    	final String method = "servletStopEvent()";
    	
    	if ( maxTracing ) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, "servletStopEvent()");

        ThreadContextStore tcs = ThreadContextStore.getInstance();
        // The request object is not a parameter of this event. It is taken from slot 0 of the
        // shared context store and passed on unchecked, so a missing entry reaches TTAPI as null.
        Object requestObj = tcs.getContextInfo(0);    
        
        // Only status 2 counts as an error; any other value, including 0, ends the servlet
        // normally.
        if ( status == 2 ) { // error
            final Throwable t = tcs.getException();
            String tmsg = "Unknown exception";  
            // With no stored exception, the message stays "Unknown exception". With an exception
            // whose getMessage returns null, tmsg becomes null.
            if ( null != t )  tmsg = t.getMessage();

    		if (ProbeUtils.isTTAPIEnabled){
    			ProbeUtils.ttapiInterface.generateServletErrorEnd(requestObj, URI, tmsg);
    		}
            
        } else {
    		if (ProbeUtils.isTTAPIEnabled){
    			ProbeUtils.ttapiInterface.generateServletEnd(requestObj, URI, URL);
    		}
        }
        
        if ( maxTracing ) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, "servletStopEvent()");
    }

    /**
     * 
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboEJBEventListener#ejbMethodStartEvent(byte, short,
     *      com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext, java.lang.String, java.lang.String,
     *      java.lang.String, java.lang.String,
     *      com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine, java.lang.String[],
     *      java.lang.Object[])
     */
    public void ejbMethodStartEvent(byte edgeOrNestedRequest,short requestType,
            IPerThreadContext perThreadContext,String className,String methodName,
            String ejbKey,String identity,
            IRequestMapperContextEngine requestMapperContextEngine,String[] contextNames,
            Object[] contextValues) {
    	final String method = "ejbMethodStartEvent";
    	
    	if ( maxTracing ) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, method);
    	// Both checks are needed because the flag and the listener are set together only when
    	// loading succeeds.
    	if((dualListenerEnable_) && (forkedListener_!= null)) {
    		// Only the class and method names are forwarded; the key, identity and context arrays
    		// are ignored.
    		forkedListener_.handleEJBEventStart(className, methodName);
    	}
        if ( maxTracing ) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, method);
    }

    /**
     * 
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboEJBEventListener#ejbMethodStopEvent(byte, short,
     *      com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext, java.lang.String, java.lang.String,
     *      java.lang.String, java.lang.String, int, java.lang.String[], java.lang.Object[])
     */
    public void ejbMethodStopEvent(byte edgeOrNestedRequest,short requestType,
            IPerThreadContext perThreadContext,String className,String methodName,
            String ejbKey,String identity,int status,String[] contextNames,
            Object[] contextValues) {
    	final String method = "ejbMethodStopEvent";
    	
    	if ( maxTracing ) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, method);
    	if((dualListenerEnable_) && (forkedListener_!= null)) {
    		// The stop event mirrors the start event, so the forked listener sees a matching start
    		// and stop for each EJB call reported here.
    		forkedListener_.handleEJBEventStop(className, methodName);
    	}
        if ( maxTracing ) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, method);
    }
}
