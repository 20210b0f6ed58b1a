/*
 * Reports servlet starts and finishes to CommandAgent, keeping per-thread counts so that JSP
 * servlet invocations are not reported themselves. The two listener methods only count JSP
 * invocations, and hand every other servlet to processServletStart or processServletFinish. On a
 * portal platform these two methods also skip the portal engine servlet and some JSP calls. The
 * static mapper, when set, supplies the two names passed to startHttpRequest.
 */
package com.welnomex.ws6;

import com.welnomex.command.CommandAgent;
import com.welnomex.mapper.MappedRequest;
import com.welnomex.mapper.RequestMapper;
import com.welnomex.probe.AppServer;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.serviceprovider.IPortalEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.servlet.event.ServletInvocationEvent;
import com.ibm.websphere.servlet.event.ServletInvocationListener;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is a hook to the websphere servlet invocation events.  It
 * dispatches servlet start and finish events to the probe command agent
 * as they come in. 
 */
public class ProbeListener implements ServletInvocationListener
{
   public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n\n"
      + "5724-L62\n\n"
      + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
      + "@(#)94 1.2.1.1 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/ProbeListener.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 4/27/09 16:26:16\n\n";
	private static final String copyright = "(c) 2002 Welnomex Systems Corp.  All Rights Reserved";  
    	public static final String MAINT = "@(#) 195794";
 	
	private static final String TRACE_COMPONENT="CYN.trc.ws6.ProbeListener";
	private static IExtendedLogger traceLogger = LogUtil.getTraceLogger(TRACE_COMPONENT);
	/**
	 * Listener methods compare against these names exactly, while the process methods compare
	 * ignoring case.
	 */
	private static final String jspServlet = "com.ibm.ws.webcontainer.jsp.servlet.JspServlet";
	private static final String wpsServlet = "com.ibm.wps.engine.Servlet";

	private static boolean debug = false;
	private static RequestMapper mapper;
	
    	/**
    	 * Maps a thread's hash code to the number of JSP servlet invocations currently open on
    	 * that thread.
    	 */
    	private Hashtable parentJspRequests = new Hashtable(100);
    	/**
    	 * Maps a thread's hash code to the number of non-JSP servlets started while a JSP was open
    	 * on that thread.
    	 */
    	private Hashtable nestedJspRequests = new Hashtable(100);
	/**
	 * When false, both listener methods return at once, and servlets are reported only through
	 * direct calls to the static process methods.
	 */
	private static boolean useServletListenerFlag = true; 
	
	private static boolean isPortal;

	/**
	 * Cached service provider; failedGettingEventAgent stops further lookups after the first
	 * failure.
	 */
	private static IPortalEventAgentServiceProvider eventAgent; 
	private static boolean failedGettingEventAgent;
	// allows mapper to be assigned independently of the listener
	public static void setRequestMapper(RequestMapper newmapper) {
		
		// The mapper is static, so one assignment applies to every listener instance.
		mapper = newmapper;
	}
	 
   static  {
	   isPortal = false;
		try {
			AppServer appServer = ProbeSystem.getAppServer();
			if(appServer !=null) {
				// The platform string is matched ignoring case; any Throwable leaves isPortal
				// false and may skip the useHttpDetails call.
				isPortal = appServer.getAppServerPlatform().equalsIgnoreCase("WS,P");
			}

			CommandAgent.useHttpDetails(true);
			
		} catch(Throwable e) {
		}	
	}

	/**
	 * Per-thread flag, starting false: a portal engine servlet start sets it, and the next JSP
	 * start on the same thread clears it and is skipped.
	 */
	private static ThreadLocal localVariable = new ThreadLocal() {
		protected Object initialValue(){
			return new Boolean(false);
		}
	};

   
	public void onServletStartService(ServletInvocationEvent event)
	{
		
		
		// check if we are collecting instrumentation for the request 
		if(!useServletListenerFlag) return;
		if (!ProbeUtils.probeEnabled) return;
		Integer hashCode = new Integer(Thread.currentThread().hashCode());
		Integer value = (Integer)parentJspRequests.get(hashCode);
		// A JSP start only raises the thread's count, for example from 1 to 2 when one JSP is
		// nested in another, and reports nothing.
		if(jspServlet.equals(event.getServletClassName())) {
			if(value==null) {
				value = new Integer(1);
			} else {
				value = new Integer((value.intValue() + 1));
				
			}
			parentJspRequests.put(hashCode, value);
			return; 
		}

		// A non-null count means a JSP is open on this thread, so this servlet is recorded as
		// nested before being reported.
		if(value!=null) {
			// servlet nested inside a JSP on this thread
            Integer stackdepth = (Integer)nestedJspRequests.get(hashCode);
            if(stackdepth== null) {
                stackdepth = new Integer(1);
            } else {
                stackdepth = new Integer((stackdepth.intValue() + 1));
            }
            nestedJspRequests.put(hashCode, stackdepth);
		}

        HttpServletRequest req = event.getRequest();
        processServletStart(req, event.getResponse(), event.getServletClassName());
	}

    
	public void onServletFinishService(ServletInvocationEvent event){
		if(!useServletListenerFlag) return;
		if (!ProbeUtils.probeEnabled) return;
		String servletClassName = event.getServletClassName();
		Integer hashCode = new Integer(Thread.currentThread().hashCode());
		Integer value = (Integer)parentJspRequests.get(hashCode);
		
		if(jspServlet.equals(servletClassName)) {
			// A JSP finish with no recorded start is ignored.
			if(value==null) return;
			// When the outermost JSP finishes and nested servlets were recorded, a
			// "JSP_CANCEL_REQUEST" finish is sent; with a count of 3 the count just drops to 2.
			if(value.intValue()==1) {
				parentJspRequests.remove(hashCode);
				if(nestedJspRequests.containsKey(hashCode)) {
					nestedJspRequests.remove(hashCode);
					CommandAgent.finishHttpRequest("JSP_CANCEL_REQUEST", event.getServletClassName());
				}
			} else {
				parentJspRequests.put(hashCode, new Integer(value.intValue() - 1));
			}
			return;
		}

        if(value!=null) {
                // servlet nested inside a JSP on this thread
            Integer stackdepth = (Integer)nestedJspRequests.get(hashCode);
            // The nested depth drops by one and its entry is removed when the depth reaches zero;
            // the finish is reported either way.
            if(stackdepth != null) {
                if(stackdepth.intValue() == 1) {
                    nestedJspRequests.remove(hashCode);
                } else {
                    nestedJspRequests.put(hashCode, new Integer((stackdepth.intValue() - 1)));
                }
            }
        }
		processServletFinish(event.getRequest(),event.getResponse(),event.getServletClassName());
	}

//	if we do not want to register to the web container to get event the requests come in then
//	we pass false to this method
	public static void useServletListener(boolean flag) {
		useServletListenerFlag = flag;

		if(!flag) {
			// When the listener is not used, HTTP details are still switched on for the command
			// agent.
			CommandAgent.useHttpDetails(true);
		}
	}
	
    public static void processServletStart(HttpServletRequest req, HttpServletResponse resp, String servletClassName) {   	    	

    	try {
        	if(!ProbeUtils.probeEnabled) return;
        	// Without a request there is no URL or user to report, so nothing is sent.
        	if(req==null) return;    // will throw null pointer if no request object
        	if(isPortal) {
    		
				// The portal engine servlet is not reported; it only marks the thread so the JSP
				// it dispatches to is skipped too.
				if(servletClassName.equalsIgnoreCase(wpsServlet)) {
            	      localVariable.set( new Boolean( true ) );
    				return;
    			} else if (servletClassName.equalsIgnoreCase(jspServlet)) {
    		        boolean flag = ( ( Boolean )localVariable.get() ).booleanValue();
    		        if ( flag ) {
    		        	localVariable.set( new Boolean( false ) );
    		        	return;
    		        }
    			}
    	    }
			String userId = ProbeUtils.getUserId(req);
			// Missing URL, URI or query parts are passed as empty strings rather than null.
			String reqURL = "";
			String reqURI = "";
			String queryString = "";
		
			if(req.getRequestURL()!=null) reqURL = req.getRequestURL().toString();
			if(req.getRequestURI()!=null) reqURI = req.getRequestURI();
			if(req.getQueryString()!=null) queryString = req.getQueryString();
			
			// Without a mapper, the request URI is used for both the first and second names.
			if(mapper!=null) {		
				MappedRequest map = mapper.mapRequest(servletClassName, req);
				CommandAgent.startHttpRequest(map.getDRS(), map.getCRS(), reqURL, queryString, req, userId);
			} else {
				CommandAgent.startHttpRequest(reqURI, reqURI, reqURL, queryString, req, userId);
			}
    } catch(Throwable e) {
        // if anything goes wrong we catch it, so that it does not get passed up to the clients
    }
    }	// method processServletStart

    public static void processServletFinish(HttpServletRequest req, HttpServletResponse resp, String servletClassName) {      
    	try {
    	if(!ProbeUtils.probeEnabled) return;
    	if(req==null) return;    // will not have any address information if null
    	// On a portal, a JSP finish is reported only when the event agent exists and reports a
    	// non-zero servlet depth, and the portal engine servlet's finish is never reported.
    	if(isPortal) {  	
    		if(servletClassName.equalsIgnoreCase(jspServlet)) {
				int servletDepth = 0;
				getEventAgent();
				
            	if (eventAgent != null) servletDepth = eventAgent.getServletDepth();
				if(servletDepth == 0){
            		return;
    			}
    		}
    		if(servletClassName.equalsIgnoreCase(wpsServlet)){
    	    	return;
    		}
    	}
        // Any Throwable from the agent or the checks above is swallowed so it does not reach the
        // web container.
        CommandAgent.finishHttpRequest("request", servletClassName, req);
    } catch(Throwable e) {
    }
    	
}
    
    private static IPortalEventAgentServiceProvider getEventAgent() {
  		IPortalEventAgentServiceProvider tmparena = null;
  		String METHOD = "getEventAgent()";
  		// The lookup runs at most until it first fails; if the provider comes back null without
  		// throwing, the flag stays false and later calls try again.
  		if (eventAgent == null && failedGettingEventAgent != true){
  			try{
  				// The provider is looked up by the generic event agent interface name and cast to
  				// the portal interface; a failed cast is caught below and ends further lookups.
  				tmparena = (IPortalEventAgentServiceProvider)BcmBootstrap.getBcmBootstrap().obtainServiceProvider(com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider.class.getName());  			
  				eventAgent = tmparena;
  				return eventAgent;
  			} catch( Throwable t ) {
  				if( traceLogger.isLogging( LogLevel.ERROR )){
  					traceLogger.exception( LogLevel.ERROR, ProbeListener.class , METHOD, t);
  				}
  				failedGettingEventAgent = true;
  			}
  		}
  		return eventAgent;
  	}

}
