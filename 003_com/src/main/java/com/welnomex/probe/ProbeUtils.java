/*
 * Collects the static hooks that instrumented application code calls to report servlet, EJB, JMS,
 * MQ, JDBC, JCA, JNDI, mail and CTG activity. Each report goes to up to three sinks: an event
 * agent looked up in the bootstrap service registry, an optional transaction-tracking (TT) object,
 * and an optional TTAPI integration object, the last two loaded by reflection. The static
 * initializer wires up logging, the TT object, the HTTP helper, the token manager and the nested
 * ServiceProvider, and absorbs every load failure, so a missing optional piece leaves its
 * reference null. Many hooks return at once unless probeEnabled is set, and each sink is used only
 * while its reference is non-null and, for TTAPI, while isTTAPIEnabled is true. Configuration
 * calls set shared static flags such as mqEnabled_, isSecureFilterOn_, isL2Enabled_ and the MQ
 * include and exclude lists, and the hooks read them on every event.
 */
package com.welnomex.probe;

import com.welnomex.command.RequestInfo;
import com.welnomex.command.http.IHttpHelper;
import com.welnomex.mapper.MappedRequest;
import com.welnomex.probe.sr.SRDataParser;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.IProbeUtilsServiceProvider;
import com.ibm.tivoli.itcam.dc.ttapi.IDCTTAPIIntegration;
import com.ibm.tivoli.itcam.dc.ttapi.TTAPITools;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.management.Base;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.toolkit.ai.token.management.TokenServices;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.Topic;

/**
 * Utility methods used by the probe.
 */
public class ProbeUtils implements ProbeConstants
{
	public static final String     COPYRIGHT      = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2004, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n@(#)51   1.72.2.3   itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeUtils.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/8/11 04:36:55 \n\n";
	public static final String     ID             = "@(#)51   1.72.2.3   itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeUtils.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/8/11 04:36:55";
	public static final String     MAINT          = "@(#) 145520,157910,PK29186,168615,169178,179577,179680,180800,186565,186614,187550,186607,189348, 190836, 188494, 191382, 191723, 191712, 192987,PK83577,195794,196210,196276,206457,206627,206687,206702,206826,206969,206982,207112,207165, 210075, 210314,210584";
	/**
	 * Name under which the static initializer obtains the proxy trace logger for this class.
	 */
	public static final String 	   TRACE_LOGGER = "CYN.trc.welnomex.probe.ProbeUtils";


	/**
	 * Used only by the GPS start and end hooks; every other method logs through TRC_LOGGER from
	 * the implemented constants interface.
	 */
	private static ITraceLogger traceLogger;
	/**
	 * Written by the logger-initialized callback under the class lock and read by the GPS hooks to
	 * decide on entry and exit tracing; it stays false until that callback runs.
	 */
	private static boolean traceEnabled;
	// for old-fashion debugging
	private static boolean debug = false;

    /**
     * Native entry points; notifyCustomServiceStart and notifyCustomServiceStop wrap the first two
     * so that a failing or unbound native call is logged instead of propagating.
     */
    private static native void customServiceShutDown();
    private static native boolean customServiceStart();
	public static native String getBuildTime();

    /**
     * Source of the GPS token; getGpsToken wraps it, and the GPS hooks bind the value it returns
     * to the TT correlator.
     */
    public static native byte[] getNativeGpsToken();


	/**
	 * Master switch read by many hooks; setProbeEnabled sets it so that isMonitoringEnabled_ and
	 * isL2Enabled_ are recomputed at the same time.
	 */
	public static boolean probeEnabled = false;

	// JMS request types
	public static final int     JMS_RECEIVE	= 0x0001;
	/**
	 * The JMS hooks compare their type argument against these values; only send, receive, publish
	 * and onMessage can reach TTAPI, and onMessage never reaches the event agent through the
	 * nested-request path.
	 */
	public static final int     JMS_BROWSE	= 0x0002;
	public static final int     JMS_SEND   	= 0x0003;
	public static final int     JMS_PUBLISH = 0x0004;
	public static final int     JMS_ONMESSAGE = 0x0005;

	// MQ Series request types
	public static final byte     MQ_BACK       	= 0;
	/**
	 * The MQ hooks compare their int type against these byte values; PUT, PUT1 and GET drive the
	 * TTAPI calls, and GET_BROWSE also qualifies for a tracking token in endMQRequest.
	 */
	public static final byte     MQ_BEGIN      	= 1;
	public static final byte     MQ_CLOSE      	= 2;
	public static final byte     MQ_CMIT       	= 3;
	public static final byte     MQ_CONN       	= 4;
	public static final byte     MQ_CONNX      	= 5;
	public static final byte     MQ_DISC       	= 6;
	public static final byte     MQ_GET        	= 7;
	public static final byte     MQ_INQ        	= 8;
	public static final byte     MQ_OPEN       	= 9;
	public static final byte     MQ_PUT        	= 10;
	public static final byte     MQ_PUT1       	= 11;
	public static final byte     MQ_SET        	= 12;
	public static final byte     MQ_GET_BROWSE   = 13;
    
    //Constants for JMS provider url's
    private static final String MQ_PROVIDER_URL = "IBM WebSphere MQ";
    /**
     * A JMS request counts as MQ when its provider string equals MQ_PROVIDER_URL exactly, or
     * equals this shorter string while the destination name begins with MQ_QNAME_PREFIX; while
     * mqEnabled_ is set, such requests skip TTAPI.
     */
    private static final String MQ_PROVIDER_URL2 = "IBM";
    private static final String MQ_QNAME_PREFIX = "queue://";
    
    
	private static String hostName = null;
	private static int    port     = -1;

    // User id and password file related parameters
	private static transient String permit_                 = null;
    /**
     * Read from system properties once, on the first getUserId or getPswd call;
     * secParamsInitialized_ then stays true, so later property changes are not seen.
     */
    private static transient String magicKey_               = null;
	private static boolean	 secParamsInitialized_          = false;
    /**
     * Stored by setMonitoringLevel; the derived flags are recomputed from ProbeSystem rather than
     * from this field.
     */
    private static int                     monitoringLevel_ = 1002;
	/**
	 * Exact names, and prefixes with their trailing asterisk stripped, used for queue filtering;
	 * setMQIncludeExcludeLists rebuilds them as new arrays and isMonitored reads them, and an
	 * empty array means no rule of that kind.
	 */
	private static String[] mqInclude_ = new String[0];
	private static String[] mqIncludeRegExp_ = new String[0];
	private static String[] mqExclude_ = new String[0];
	private static String[] mqExcludeRegExp_ = new String[0];

    /**
     * Starting values for the two MQ application-type codes; generateNonGPSToken overwrites both
     * from the MQ constants class each time it runs, so later comparisons use the library's
     * values.
     */
    private static int MQAT_IMS_BRIDGE = 19;
    private static int MQAT_XCF = 20;
    /**
     * Reply message type; unlike the two fields above, nothing reloads it.
     */
    private static int MQMT_REPLY = 2;

    /**
     * Gates the TTAPI MQ events, the JMQI events and tracking-token creation in endMQRequest;
     * beginMQRequest and endMQRequest still call the event agent when it is false.
     */
    private static boolean mqEnabled_ = false;
    /**
     * Set only when both the transaction manager class and its implementation load; while it is
     * null, GPS and MQ tokens are not bound to a correlator.
     */
    private static ITCAMfTT tmtpInterface_ = null;
    /**
     * When true, each SQL hook replaces the SQL text with a fixed placeholder before forwarding
     * it.
     */
    private static boolean isSecureFilterOn_ = false;
    private static String uidSource_ = null;
    private static String uidAttName_ = null;
    private static boolean isWL6_ = false;
    /**
     * Computed once in the static initializer from the DEBUG_MIN level, so later changes to the
     * trace level do not change which methods guarded by it log entry and exit.
     */
    public static boolean isTraceLoggingEnabled_ = false;

    /**
     * Result of isPortalServer, fixed when the class loads.
     */
    public static boolean isPortal_ = false;

    public static boolean interestedInServletEvents_ = false;
    public static boolean interestedInEJBEvents_ = false;
    public static boolean interestedInJMSEvents_ = false;
    public static boolean interestedInMQEvents_ = false;
    public static boolean interestedInJDBCEvents_ = false;
    public static boolean interestedInJCAEvents_ = false;
    public static boolean interestedInJNDIEvents_ = false;
    public static boolean interestedInAllEvents_ = false;

    /**
     * Both derived flags are recomputed from probeEnabled and ProbeSystem's level checks;
     * isL2Enabled_ also decides whether nested JMS requests reach the event agent.
     */
    public static boolean isMonitoringEnabled_ = false;
    public static boolean isL2Enabled_         = false;
    
    /**
     * The helper is loaded by name at runtime, so it is optional; while httpHelper is null, the
     * user-id, session, mapping and request-info methods return empty defaults.
     */
    private static String HTTP_HELPER_IMPL_CLASSNAME = "com.welnomex.command.http.HttpHelperImpl";
    private static IHttpHelper httpHelper = null;
    /**
     * Copied from the helper once in the static initializer; it stays false when the helper fails
     * to load.
     */
    public static boolean isRequestMapperInUse = false;

    /**
     * Set true only after loadTTAPIImplClass obtains ttapiInterface; every TTAPI call checks both
     * this flag and the reference.
     */
    public static boolean isTTAPIEnabled = false;
    public static String TTAPI_PORTAL_ENABLE_PROPERTY = "com.ibm.tivoli.itcam.dc.ttapi.portal";
    /**
     * Defaults to true and is recomputed from the portal property only when the TTAPI class loads.
     */
    public static boolean isTTAPIEnabledForPortal = true;
    public static IDCTTAPIIntegration ttapiInterface = null;
    public static boolean shouldMakeJDBCCallBackAtL1 = false;
    public static boolean shouldMakeJMSCallBackAtL1 = false;
    /**
     * Starts true; shouldIntegrateTTAPI clears it when the itcam enable property says no.
     */
    public static boolean isPrimaryDCEnabled = true;
    
    /**
     * Cached by getEventAgent; volatile so one thread sees a value another thread stored, and a
     * lookup that returns null leaves it null so the next call tries again.
     */
    static volatile IEventAgentServiceProvider eventAgent = null;
    /**
     * Set by loadToolkitTokenManager; while it is null, getStringTrackingTokenFromToolkit returns
     * null.
     */
    private static TokenServices.TokenManager tokenManager = null;

	static {
		// The steps run in order inside one try: loadHTTPHelper must come before
		// isRequestMapperInUse is read, and any Throwable silently skips every later step, leaving
		// those references at their defaults.
		try {
			// The callback may run after this call returns, so traceEnabled stays false until the
			// logger reports that it is initialized.
			traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER,
				new ITraceLoggerInitNotifyRecipient () {
					public void notifyTraceLoggerInitialized(ITraceLogger traceLogger_) {
						synchronized(ProbeUtils.class) {
							// DEBUG_MAX is the level that turns on entry and exit tracing in the
							// GPS hooks.
							traceEnabled = traceLogger_.isLogging(LogLevel.DEBUG_MAX);
						}
					}
				});
			isPortal_ = isPortalServer();
			isTraceLoggingEnabled_ = TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN);
			isTTEnabled();
			loadHTTPHelper();
			if (httpHelper != null)
				isRequestMapperInUse = httpHelper.isRequestMapperInUse();
			loadToolkitTokenManager();
			// Constructing the provider registers it with the bootstrap as a side effect; the
			// instance is not kept here.
			new ServiceProvider();
		} catch (Throwable e) {}
	}

	/**
	 * Decides portal mode from three system properties in turn: isPortal equal to true in any
	 * case, then an appserver.platform that contains wps once lower-cased (for example WPS61),
	 * then the mere presence of am.isportal. am.isportal set to false still gives true, since only
	 * its presence is tested, and any exception while reading gives false.
	 */
	private static boolean isPortalServer()
	{
      try {
         String is_portal = System.getProperty("am.isportal");
         String platform = System.getProperty("appserver.platform");
         String isPortalStr = System.getProperty("isPortal");
         if(isPortalStr != null && isPortalStr.equalsIgnoreCase("true")){
             return true;
         }
         if(platform != null && platform.toLowerCase().indexOf("wps") != -1)
         {
            return true;
         }
         if(is_portal == null){
            return false;
         }else{
            return true;
         }
      }catch(Throwable t){
          TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "isPortalServer", t);
          return false;
      }
	}

    public static void setSecurityFilter(boolean flag)
    {
        isSecureFilterOn_=flag;
    }

    /** Turns on the security filter when the secure.filter.on property is true.
     */

    public static void setSecureFilter()
    {
        try{
        Properties prop = ProbeSystem.getProperties();
        // Only turns the filter on: a false or missing property leaves the current setting, so
        // setSecurityFilter is the way to clear it, and failures reading ProbeSystem properties
        // are ignored.
        String str = prop.getProperty("secure.filter.on","false");
        if ((str != null) && (str.equalsIgnoreCase("true")))
        {
            isSecureFilterOn_ = true;
            if (MSG_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.INFO))
                MSG_LOGGER.message(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", "setSecureFilter", "CYND5236I");
        }
        }catch(Throwable exc)
        {
        }

    }
    public static boolean isSecurityFilterOn()
    {
        return isSecureFilterOn_;
    }

    public static void setUserId(String src, String att, boolean isWL6)
    {
        ProbeUtils.uidSource_ = src;
        ProbeUtils.uidAttName_ = att;
        ProbeUtils.isWL6_ = isWL6;
    }


    /** Loads the TT implementation if the transaction manager class is available.
     */

    private static void isTTEnabled() {
        // Dynamically load the TM class if it is available
        try {
            // Class.forName throws when the class is absent, so the implementation is loaded only
            // when the transaction manager class is on the classpath; any failure leaves
            // tmtpInterface_ null.
            Class ttMgr = Class.forName("com.ibm.tivoli.transperf.instr.tm.TransactionManager");
            if ( ttMgr != null ) {
                Class ttImplClass = Class.forName("com.welnomex.probe.ITCAMfTTImpl");
                if (null != ttImplClass) {
                    Method meth = getMethod(ttImplClass, "getInstance", null);
                    // getInstance is static, so invoke ignores the class passed as its receiver.
                    tmtpInterface_ = (ITCAMfTT) meth.invoke(ttImplClass, null);
                }
            }
        } catch (Throwable exc) {
        }
    }
	/**
	 * Tells the event agent that a GPS invoke started and, when TT is present, binds the current
	 * native GPS token to the correlator; it does not check probeEnabled.
	 */
	public static void startGpsRequest(){
        String methodName = "startGpsRequest()" ;
        if (traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, ProbeUtils.class, methodName);
        }
        getEventAgent();
		if (eventAgent != null)
			eventAgent.startGpsInvokeRequest();
        // Send this event to TT if enabled
        if (tmtpInterface_ != null){
            // A fresh token is read from native code for each binding rather than cached.
            byte [] token = ProbeUtils.getGpsToken();
            tmtpInterface_.bindTokenToCorrelator(token);
        }
        if (traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, ProbeUtils.class, methodName);
        }

	}

	/**
	 * Works like startGpsRequest but passes the URL to the event agent and writes no trace
	 * entries.
	 */
	public static void startGpsCicsRequest(String url){
		getEventAgent();
		if (eventAgent != null)
			eventAgent.startGpsCicsInvokeRequest(url);
        // Send this event to TT if enabled
        if (tmtpInterface_ != null){
            byte [] token = ProbeUtils.getGpsToken();
            tmtpInterface_.bindTokenToCorrelator(token);
        }

	}

	/**
	 * Only the event agent hears about the end; no token is bound.
	 */
	public static void endGpsRequest(){
        String methodName = "endGpsRequest()" ;
        if (traceEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, ProbeUtils.class, methodName);
        }
		getEventAgent();
		if (eventAgent != null)
			eventAgent.endGpsInvokeRequest();
        if (traceEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, ProbeUtils.class, methodName);
        }
}

	public static byte[] getGpsToken(){
		return getNativeGpsToken();
	}

	/**
	 * Passes the CTG sample to the SRDataParser singleton whether or not the probe is enabled.
	 */
	public static void ctgSRCall(String gatewayName, String serverName,
                         String progName, long timeTaken){
		SRDataParser.getInstance().addCTGData( gatewayName,  serverName,
                                 progName,  timeTaken);
	}

	/**
	 * setMonitoringLevel recomputes the same two flags, so either call keeps them in step with
	 * probeEnabled and the current level.
	 */
	public static void setProbeEnabled(boolean bEnableProbe)
	{
		probeEnabled = bEnableProbe;
        isMonitoringEnabled_ = probeEnabled && ProbeSystem.isProbe_ModLevel_L1_L2_L3();
        isL2Enabled_ = probeEnabled && ProbeSystem.isProbe_ModLevel_L2_L3();
	}
	/**
	 * To turn on or off the MQ ESI
	 */
	public static void setMQEnabled(boolean flag)
	{
		mqEnabled_=flag;
	}

    public synchronized static void setMonitoringLevel(int level)
    {
        monitoringLevel_ = level;
        isMonitoringEnabled_ = probeEnabled && ProbeSystem.isProbe_ModLevel_L1_L2_L3();
        isL2Enabled_ = probeEnabled && ProbeSystem.isProbe_ModLevel_L2_L3();
    }

    public static final boolean isProbe_ModLevel_L1_L2_L3()
    {
        return ProbeSystem.isProbe_ModLevel_L1_L2_L3();
    }

    public static final int getModLevel()
    {
        return ProbeSystem.getModLevel();
    }


	public static boolean isProbeEnabled()
	{
		return probeEnabled;
	}

	public static void setHostName(String name)
	{
		hostName = name;
	}

	public static void setPort(int prt)
	{
		port = prt;
	}

    /**
	 * get user id from http servlet request
	 * @param request - HttpServletRequest object
	 * @return User Id
	 */
    public static String getUserId(Object request)
	{
        String methodName = "getUserId(HttpServletRequest request)" ;
        if (isTraceLoggingEnabled_)
            ProbeConstants.TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX, ProbeUtils.class, methodName, request);
        // Returns an empty string, not null, when no HTTP helper is loaded; otherwise it returns
        // whatever the helper returns.
        String result = "";
        if (httpHelper != null) {
            result = httpHelper.getUserId(request);
        }
        if (isTraceLoggingEnabled_)
            ProbeConstants.TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX, ProbeUtils.class, methodName, result);
        return result;
	}

	/**
	 * Sends an exception event carrying the stack trace of the given throwable.
	 */
	public static void sendExceptionEvent(String ex, String cn, String mn, Throwable thr)
	{
		if (probeEnabled)
		{
			String st = null;

			if (thr != null)
			{
				try
				{
					// The stack trace is rendered into a string through a PrintStream over a byte
					// buffer; if that fails, the error is logged and the event still goes out with
					// a null trace.
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					PrintStream printStream     = new PrintStream(bytes);
					thr.printStackTrace(printStream);
					st = bytes.toString();
				}
				catch (Throwable e)
				{
					TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "sendExceptionEvent", e);
				}
			}

			getEventAgent();
			if (eventAgent != null)
				eventAgent.sendException(ex, cn, mn, st);
		}
	}

	public static void sendExceptionEvent(String ex, String cn, String st)
	{
		if (probeEnabled)
		{
			// cn must be a dotted Class.method string that is split at the last dot: a.b.C.run
			// gives class a.b.C and method run. A name with no dot makes substring throw, and this
			// method does not catch that.
			int i = cn.lastIndexOf('.');
			getEventAgent();
			if (eventAgent != null)
				eventAgent.sendException(ex, cn.substring(0, i), cn.substring(i + 1, cn.length()), st);
		}
	}

	public static void beginSQLRequest(String sql, String poolName)
	{
	   //If probe is not enabled then just return
	   if(!probeEnabled) return;

	   // The placeholder replaces the SQL before both the event agent and TTAPI see it.
	   if (isSecureFilterOn_) {
			sql="N/A due to security filter";
	   }

        try{
            getEventAgent();
            if (eventAgent != null)
            {  
            	eventAgent.beginSQLRequest(sql,poolName);
	        }
            		     
            // The event agent is called first, so if the TTAPI call throws, the error is logged
            // after the agent already has the event.
            if (isTTAPIEnabled && ttapiInterface != null) {
                ttapiInterface.generateSQLStart(sql, poolName);
            }
        }catch(Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginSQLRequest", exc);
        }
	}


	public static void endSQLRequest(String sql, String poolName)
	{
	   //If probe is not enabled then just return
	   if(!probeEnabled) return;

	   if (isSecureFilterOn_) {
			sql="N/A due to security filter";
	   }

        try{
            getEventAgent();
            if(eventAgent != null)
            {
                eventAgent.endSQLRequest(sql,poolName);
            }
            if (isTTAPIEnabled && ttapiInterface != null){ 
                ttapiInterface.generateSQLEnd(sql, poolName);
            }
        }catch(Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "endSQlRequest", exc);
        }
	}

    /**
     * Applies the same enable check and filtering as beginSQLRequest but reports only to TTAPI,
     * never to the event agent.
     */
    public static void beginSQLRequestForTTAPI(String sql, String poolName)
    {
       //If probe is not enabled then just return
       if(!probeEnabled) return;

       if (isSecureFilterOn_) {
            sql="N/A due to security filter";
       }

        try {
            if (isTTAPIEnabled && ttapiInterface != null) {
                ttapiInterface.generateSQLStart(sql, poolName);
            }
        }catch(Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginSQLRequestForTTAPI", exc);
        }
    }


    /**
     * TTAPI-only end matching beginSQLRequestForTTAPI, with the same placeholder substitution.
     */
    public static void endSQLRequestForTTAPI(String sql, String poolName)
    {
       //If probe is not enabled then just return
       if(!probeEnabled) return;

       if (isSecureFilterOn_) {
            sql="N/A due to security filter";
       }

        try {
            if (isTTAPIEnabled && ttapiInterface != null){ 
                ttapiInterface.generateSQLEnd(sql, poolName);
            }
        }catch(Throwable exc) 
        {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "endSQLRequestForTTAPI", exc);
        }
    }

	public static void beginJCARequest(String poolName, String prodName)
	{
	   //If probe is not enabled then just return
	   if(!probeEnabled) return;

        try
        {
            // When TTAPI is enabled, the EIS product name is handed to TTAPITools before the event
            // agent is looked up, whether or not an agent exists.
            if (isTTAPIEnabled) {
                TTAPITools.storeInThreadEISname(prodName);
            }
            getEventAgent();
            if (eventAgent != null)
                eventAgent.beginJCARequest(poolName,prodName);

        }catch(Throwable exc)
        {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginJCARequest", exc);
        }
	}

	public static void endJCARequest(String poolName, String prodName)
	{
	   //If probe is not enabled then just return
	   if(!probeEnabled) return;

	   try
	   {
            getEventAgent();
	        if(eventAgent != null)
	        {
	            eventAgent.endJCARequest(poolName,prodName);
	        }
	   }catch(Throwable exc)
	   {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "endJCARequest", exc);
	   }
	}

	/**
	 * Passes isNested false, so this form never reaches the event agent through the nested path
	 * and can report only to TTAPI, with a null message.
	 */
	public static void beginJMSRequest(int type, String queName, String provUrl)
	{
		beginJMSRequest(type, queName, provUrl, null, null, null,
				false);
	}

	public static void beginJMSRequest(int type,String queName,String provUrl, Message msg, String className, String methodName,boolean isNestedReqeust)
	{
	   //If probe is not enabled then just return
	   if(!probeEnabled) return;

        try
        {
        	// providerIsMQ only decides whether TTAPI is skipped; isTopicSubscriberReceive only
        	// decides whether the event agent is skipped.
        	boolean providerIsMQ = false;
            boolean isTopicSubscriberReceive = false;
            getEventAgent();
        /*
        * A receive whose message destination is a Topic comes from a
        * topic subscriber; getJMSDestination tells Topic and Queue apart.
        */
            if (type == JMS_RECEIVE && msg != null){
                // getJMSDestination can throw; the outer catch then logs it, and nothing is
                // reported for this call.
                Destination dst = msg.getJMSDestination();
                if(dst instanceof Topic){
                    isTopicSubscriberReceive = true;
                }
            }
            // Only nested requests other than onMessage and topic subscriber receives go to the event agent
            if( type != JMS_ONMESSAGE && !isTopicSubscriberReceive && isNestedReqeust && isL2Enabled_)
            {
                // For example, a nested JMS_SEND with isL2Enabled_ true reaches the agent with an
                // empty selector; the same call with isL2Enabled_ false, or a JMS_ONMESSAGE, skips
                // the agent but can still reach TTAPI.
                if (eventAgent != null)
                    eventAgent.beginJMSRequest(type, queName, provUrl, "");
            }
            
            //If provUrl is MQ server and queName starts with queue:// we want to proceed only
            // if mqEnabled_ is set.
            if (provUrl != null && queName != null && 
        		(provUrl.equals(MQ_PROVIDER_URL) || (provUrl.equals(MQ_PROVIDER_URL2) && queName.startsWith(MQ_QNAME_PREFIX))) ){
        		providerIsMQ = true;
            }
            if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX))
                TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX, "com.welnomex.probe.ProbeUtils", "beginJMSRequest", "mqEnabled_ && providerIsMQ is:"+(mqEnabled_ && providerIsMQ));
            // Browse requests never reach TTAPI, and MQ-provider requests are skipped only while
            // mqEnabled_ is also true.
            if ((type == JMS_SEND || type == JMS_RECEIVE 
                      ||type == JMS_PUBLISH ||type == JMS_ONMESSAGE)
                && isTTAPIEnabled && ttapiInterface != null)
            {
            	//do not create tracking relationship for MQ request
            	if( !(mqEnabled_ && providerIsMQ ) ){
                    ttapiInterface.generateJMSStart(type, queName, provUrl, msg,className,methodName);
            		
            	}
            }                    // handle TTAPI calls for send and receive

        }catch(Throwable exc)
        {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginJMSRequest", exc);
        }
	}
	
	/**
	 * Unlike the seven-argument form, this one passes its selector to the event agent whenever the
	 * probe is enabled, with no nested, L2 or TTAPI handling.
	 */
	public static void beginJMSRequest(int type, String queName, String provUrl, String mesgSel)
	{
	   //If probe is not enabled then just return
	   if(!probeEnabled) return;

	   try
	   {
            getEventAgent();
		   if(eventAgent != null)
		   {
			   eventAgent.beginJMSRequest(type, queName, provUrl, mesgSel);
		   }
	   }catch(Throwable exc)
	   {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginJMSRequest", exc);
	   }
	}
	
	/**
	 * Mirrors the three-argument begin: isNested false keeps the event agent out.
	 */
	public static void endJMSRequest(int type,String queName,String provUrl)
	{
		endJMSRequest(type, queName, provUrl, null, null, null, false);
	}
	
	/**
	 * Makes the same checks as the seven-argument begin, so a begin and end pair reaches the same
	 * sinks as long as the flags do not change between the two calls; the end passes TTAPI no
	 * class name.
	 */
	public static void endJMSRequest(int type,String queName,String provUrl, Message msg, String className, String methodName,boolean isNestedReqeust)
	{
	   //If probe is not enabled then just return
	   if(!probeEnabled) return;

	   try
	   {
            boolean providerIsMQ = false;
            boolean isTopicSubscriberReceive = false;
            getEventAgent();
            // A receive whose message destination is a Topic comes from a
            // topic subscriber and is not reported to the event agent.
            if ( type == JMS_RECEIVE && msg != null){
                Destination dst = msg.getJMSDestination();
                if(dst instanceof Topic){
                    isTopicSubscriberReceive = true;
                }
            }
            // Only nested requests other than onMessage and topic subscriber receives go to the event agent
            if( type != JMS_ONMESSAGE && !isTopicSubscriberReceive && isNestedReqeust && isL2Enabled_)
            {
                if (eventAgent != null)
                    eventAgent.endJMSRequest(type, queName, provUrl,"");
            }

            //If provUrl is MQ server and queName starts with queue:// we want to proceed only
            // if mqEnabled_ is set.
            if (provUrl != null && queName != null && 
        		(provUrl.equals(MQ_PROVIDER_URL) || (provUrl.equals(MQ_PROVIDER_URL2) && queName.startsWith(MQ_QNAME_PREFIX))) ){
        		providerIsMQ = true;
            }
            
            if ((type == JMS_SEND|| type == JMS_RECEIVE||
            		type == JMS_PUBLISH||type == JMS_ONMESSAGE) &&
            		isTTAPIEnabled && ttapiInterface != null )
            {            
            	//do not create tracking relationship for MQ request
            	if( !(mqEnabled_ && providerIsMQ ) ){
                    ttapiInterface.generateJMSEnd(type, queName, provUrl, msg, methodName);
            	}
            	
            }
	   }catch(Throwable exc)
	   {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "endJMSRequest", exc);
	   }
	}

	/**
	 * A null gateway drops the record, and null server and program names become empty strings
	 * before they reach the agent.
	 */
	public static void sendCTGRecord(String gatewayName, String serverName,
                            String progName, long snapShotTime,
                            int count, long avgTimeTaken) {
	   //If probe is not enabled then just return
	   if(!probeEnabled) return;

        if (gatewayName == null) {
            return;
        }
        if (serverName == null) {
            serverName = "";
        }
        if (progName == null) {
            progName = "";
        }
        try {
            getEventAgent();
            if (eventAgent != null)
                    eventAgent.sendCTGRecord(gatewayName, serverName,
                                                progName, snapShotTime,
                                                count, avgTimeTaken);
        }catch(Throwable exc)
        {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "sendCTGRecord", exc);
        }
	}

    /**
     * type, count and avgTimeTaken are parallel arrays, and arrLength must equal all three
     * lengths: lengths 3, 3 and 3 with arrLength 2 drop the record. Null arrays and mismatches
     * print to the console rather than the trace log.
     */
    public static void sendMQIRecord(String MgrName, String QueueName,
                                    long snapShotTime, byte []type,
                                    int []count, long avgTimeTaken[], int arrLength )
	{
        // If probe is not enabled then just return
        if(!probeEnabled) return;

        if (MgrName == null) {
            return;
        }

        if (QueueName == null) {
            QueueName = "";
        }
        try {
            if( type == null || count == null || avgTimeTaken == null )
            {
                System.out.println("MQI type or count or avgTimeTaken array is null");
                return ;
            }

            // The array length should be the same, else lets ignore this record.
            if( type.length != count.length || type.length != avgTimeTaken.length || type.length != arrLength )
            {
                System.out.println("Incorrect MQI arrayLengths, ignoring the MQI record.");
                return ;
            }

            getEventAgent();
            if (eventAgent != null)
                    eventAgent.sendMQIRecord(MgrName, QueueName,
                                                snapShotTime, type,
                                                count, avgTimeTaken, arrLength);
        }catch(Throwable exc)
        {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "sendMQIRecord", exc);
        }
    }


	public static void beginMailRequest(String subject,String mailServURL)
	{
	   try
	   {
		   //If probe is not enabled then just return
		   if(!probeEnabled) return;
		   // A null or empty server URL drops the event; a null subject is sent as an empty
		   // string.
		   if(mailServURL == null || mailServURL.length() <=0) return;

		   if(subject == null)
		   {
			   subject = "";
		   }

		   getEventAgent();
		    if(eventAgent != null)
		    {
		        eventAgent.beginMailRequest(subject,mailServURL);
		    }
	   }catch(Throwable e)
	   {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginMailRequest", e);
	   }
	}


	public static void endMailRequest(String subject,String mailServURL)
	{
	   try
	   {
		   //If probe is not enabled then just return
		   if(!probeEnabled) return;
		   if(mailServURL == null || mailServURL.length() <=0) return;

		   if(subject == null)
		   {
			   subject = "";
		   }

		   getEventAgent();
		    if(eventAgent != null)
		    {
		        eventAgent.endMailRequest(subject,mailServURL);
		    }
	   }catch(Throwable e)
	   {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "endMailRequest", e);
	   }
	}

	public static void beginJNDIRequest(String lookupName,String url)
	{
		try
		{
		  //If probe is not enabled then just return
		  if(!probeEnabled) return;

          if (url == null || url.length() <= 0) {
                url = "iiop://" + hostName + ":" + port + "/";
          }

		  getEventAgent();
		  if(eventAgent != null)
		  {
		    eventAgent.beginJNDIRequest(lookupName,url);
		  }
		}catch(Throwable e)
		{
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginJNDIRequest", e);
		}

	}

	public static void endJNDIRequest(String lookupName,String url)
	{
		try
		{
		  //If probe is not enabled then just return
		  if(!probeEnabled) return;

		  getEventAgent();
		  if(eventAgent != null)
		  {
		    eventAgent.endJNDIRequest(lookupName,url);
		  }
		}catch(Throwable e)
		{
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "endJNDIRequest", e);
		}
	}

	/**
	 * A null or empty class or method name drops the event, and a null key becomes an empty
	 * string. The begin is recorded through ThreadManager.beginNativeEJBReq and then sent to
	 * TTAPI; the event agent is not called.
	 */
	public static void beginEJBRequest(String cls, String meth, String key)
	{
	   try
	   {
		   //If probe is not enabled then just return
		   if(!probeEnabled) return;

		   if(cls == null || cls.length() <= 0)
		   {
			   return;
		   }

		   if(meth == null || meth.length() <= 0)
		   {
			   return;
		   }

		   if(key == null)
		   {
			   key = "";
		   }

           ThreadManager.beginNativeEJBReq(cls,meth,key);
		   if (isTTAPIEnabled && ttapiInterface != null) {
		       ttapiInterface.generateEJBStart(cls, meth, key);
		   }
	   }catch(Throwable e)
	   {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginEJBRequest", e);
	   }
	}

	public static void endEJBRequest(String cls, String meth, String key)
	{
	   try
	   {
	      //If probe is not enabled then just return
		   if(!probeEnabled) return;


           ThreadManager.endNativeEJBReq(cls, meth, key);
		   if (isTTAPIEnabled && ttapiInterface != null) {
		       ttapiInterface.generateEJBEnd(cls, meth, key);
		   }
	   }catch(Throwable e)
	   {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "endEJBRequest", e);
	   }
	}

	/**
	 * Returns null when either argument is null, when the key or permit system property is
	 * missing, or when the encryptor throws. Each call builds a new CynEncryptor from the cached
	 * key and permit.
	 */
	public static String getUserId(String permit, String filename)
	{
	   	if((permit == null) || (filename== null)) return null;

	   	if(!secParamsInitialized_)
        {
            initEncryptorParams();
        }

        if((permit_ == null) || (magicKey_ == null)) return null;

        String userid = null;
		CynEncryptor encryptor = new CynEncryptor(magicKey_,permit_);
        try
		{
			userid = encryptor.getUidFromFile(filename, permit);
		}
		catch(Throwable e)
		{
		}

		return userid;
	}

	/**
	 * Follows the same path as getUserId but reads the password entry of the file.
	 */
	public static String getPswd(String permit, String filename)
	{
		if((permit == null) || (filename== null)) return null;

	   	if(!secParamsInitialized_)
        {
            initEncryptorParams();
        }

        if((permit_ == null) || (magicKey_ == null)) return null;

        String password = null;
		CynEncryptor encryptor = new CynEncryptor(magicKey_,permit_);
        try
		{
			password = encryptor.getPasswdFromFile(filename, permit);
		}
		catch(Throwable e)
		{
		}
		return password;
	}

	/**
	 * Uses the key and permit passed in, not the ones read from system properties. Any null
	 * argument returns without writing, and encryptor failures are logged.
	 */
	public static void generatePasswordFile(String uid, String pswd, String filename, String mkey, String per)
	{
		if((uid == null) || (pswd == null) || (filename == null)|| (mkey== null) || (per == null)) return;

		CynEncryptor encryptor = new CynEncryptor(mkey, per);
		if(encryptor != null)
		{
			try
			{
				encryptor.generatePasswordFile(uid, pswd, filename);
			}
			catch(Throwable e)
			{
				TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "generatePasswordFile", e);
			}
		}
	}

	/**
	 * Any Throwable from the native call, including one caused by a missing native binding, is
	 * logged and reported as false.
	 */
	public static boolean notifyCustomServiceStart(){
        boolean started = false;
        try {
            started = ProbeUtils.customServiceStart();
        } catch (Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "notifyCustomServiceStart", exc);
        }
        return started;
	}

	public static void notifyCustomServiceStop(){
        try {
            ProbeUtils.customServiceShutDown();
        } catch (Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "notifyCustomServiceStop", exc);
        }
	}

	/**
	 * Reaches the event agent on every call, even while the probe is disabled. TTAPI gets the
	 * start only for PUT, PUT1 and GET on a monitored queue whose manager name is non-empty and
	 * whose queue name is not blank after trimming.
	 */
	public static void beginMQRequest(String queueMgr, String queueName, int type)
	{
        try{
            getEventAgent();
            if (eventAgent != null)
                eventAgent.beginMQRequest(queueMgr, queueName, type);

            if (mqEnabled_) {                        // only begin MQ events if the ESI is enabled
                if ((type == MQ_PUT || type == MQ_PUT1 || type == MQ_GET)
                    && isMonitored(queueName) && isTTAPIEnabled && ttapiInterface != null ) { 
                    // TT wants all the monitored Queue events
                    if (queueMgr != null && queueMgr.length() >0 && queueName != null && queueName.trim().length()>0)
                        ttapiInterface.generateMQIStart(queueMgr, queueName, type);
                }
            }
        } catch (Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginMQRequest", exc);
        }
	}

	/**
	 * Ends an MQ request whose completion and reason codes the caller does not have: it counts
	 * as completed.
	 */
	public static void endMQRequest(String queueMgr, String queueName, int type, Object mqmd)
	{
		endMQRequest(queueMgr, queueName, type, mqmd, null, null);
	}

	/**
	 * rc and reason are MQ integer holders read by reflection; a null or unreadable one counts as
	 * zero.
	 */
	public static void endMQRequest(String queueMgr, String queueName, int type,Object mqmd, Object rc, Object reason)
	{
        String METHOD = "endMQRequest(String queueMgr, String queueName, int type, Object mqmd, Object rc, Object reason)";
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID, "com.welnomex.probe.ProbeUtils", METHOD, new Object[]{queueMgr, queueName, new Integer(type), mqmd, rc, reason});

        byte[] token = null;
        boolean gpsSend = false;
        int irc = getPintValue(rc);
        int ireason = getPintValue(reason);
        // For example, rc holding 2 suppresses the token, so the agent gets a null token with
        // gpsSend false; a null rc gives 0, and a monitored GET with mqEnabled_ set then builds a
        // token.
        if (irc <= 1) {    // Only make a GPS token if the MQ return code is MQCC_OK (zero) or MQCC_WARNING (one)
            if (mqEnabled_ && (type == MQ_GET || type == MQ_GET_BROWSE
                    || type == MQ_PUT || type == MQ_PUT1)
                    && isMonitored(queueName)) {
                // Generate a MQI tracking token
                token = ProbeUtils.generateNonGPSToken(mqmd);
                // gpsSend tells the agent that a token was built, even when the token is empty
                // because mqmd was null or unreadable.
                gpsSend = true;
                if (tmtpInterface_ != null) {
                    // Send this event to TT if enabled
                    tmtpInterface_.bindTokenToCorrelator(token);
                }
            }
        } else {
            // Only the codes are logged; the event-agent call below still runs, with a null token.
            if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN))
                TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN, "com.welnomex.probe.ProbeUtils", METHOD, "GPS token creation suppressed for MQ request " + type
                                + " because rc = " + irc + " and reason = " + ireason);
        }

        try{
            getEventAgent();
            if(eventAgent != null)
            {
                // The agent hears about every end, token or not; the TTAPI branch below leaves out
                // GET_BROWSE even though a GET_BROWSE can carry a token.
                eventAgent.endMQRequest(queueMgr, queueName, type, token, gpsSend);
            }

            if (mqEnabled_) {                        // only end MQ events if the ESI is enabled
                if ((type == MQ_GET || type == MQ_PUT || type == MQ_PUT1)
                    && isMonitored(queueName) && isTTAPIEnabled && ttapiInterface != null) { 
                    // TT wants all the monitored Queue events
                    if (queueMgr != null && queueMgr.length() >0 && queueName != null && queueName.trim().length()>0)
                        ttapiInterface.generateMQIEnd(queueMgr, queueName, type, mqmd, rc, reason);
                }
            }
	    } catch (Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", METHOD, exc);
	    }
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID, "com.welnomex.probe.ProbeUtils", METHOD);
	}

	/**
	 * Reports only to TTAPI, and only while the MQ flag is set; unlike beginMQRequest it makes no
	 * event-agent call.
	 */
	public static void beginJMQIRequest(String queueMgr, String queueName, int type)
	{
        String METHOD = "beginJMQIRequest(String queueMgr, String queueName, int type)";
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID, "com.welnomex.probe.ProbeUtils", METHOD, new Object[]{queueMgr, queueName, new Integer(type)});

        try{
            if (mqEnabled_) {                        // only begin MQ events if the ESI is enabled
                if ((type == MQ_GET || type == MQ_PUT || type == MQ_PUT1)
                    && isMonitored(queueName) && isTTAPIEnabled && ttapiInterface != null) {
                    if (queueMgr != null && queueMgr.length() >0 && queueName != null && queueName.trim().length()>0)
                        ttapiInterface.generateJMQIStart(queueMgr, queueName, type);
                }
            }
        } catch (Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "beginJMQIRequest", exc);
        }
	}

	public static void endJMQIRequest(String queueMgr, String queueName, int type, Object mqmd, Object rc, Object reason)
	{
        String METHOD = "endJMQIRequest(String queueMgr, String queueName, int type, Object mqmd, Object rc, Object reason)";
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID, "com.welnomex.probe.ProbeUtils", METHOD, new Object[]{queueMgr, queueName, new Integer(type), mqmd, rc, reason});

        try{
            if (mqEnabled_) {                        // only end MQ events if the ESI is enabled
                if ((type == MQ_GET || type == MQ_PUT || type == MQ_PUT1)
                    && isMonitored(queueName) && isTTAPIEnabled && ttapiInterface != null) {
                    if (queueMgr != null && queueMgr.length() >0 && queueName != null && queueName.trim().length()>0)
                        ttapiInterface.generateJMQIEnd(queueMgr, queueName, type, mqmd, rc, reason);
                }
            }
        } catch (Throwable exc) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", METHOD, exc);
        }
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID, "com.welnomex.probe.ProbeUtils", METHOD);
	}


    /**
     * Builds an MQ tracking token without compile-time MQ references by resolving the MQ classes
     * through the descriptor's own class loader. A null descriptor, or one of neither known type,
     * gives an empty array; an exception partway returns whatever bytes were already written.
     */
    private static byte[] generateNonGPSToken(Object mqmdObj) {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        if (mqmdObj == null) {
           return byteArray.toByteArray();
        }

        // Reflection is used to read the MQMD fields so that the MQ classes
        // are not referenced directly.

        try {
            int putApplicationType = -1;
            int msgType = -1;

            byte[] corrIdArr = null;
            byte[] msgIdArr = null;

            // Load the MQ classes through the class loader of the passed object.
            ClassLoader cl = mqmdObj.getClass().getClassLoader();
            // Reloaded on each call, and the values found overwrite the static application-type
            // fields.
            Class cls = cl.loadClass("com.ibm.mq.MQC");

            Field fld = getField(cls, "MQAT_IMS_BRIDGE");
            // getInt is given the Class object, which reflection ignores when the field is static.
            MQAT_IMS_BRIDGE = fld.getInt(cls);
            fld = getField(cls, "MQAT_XCF");
            MQAT_XCF = fld.getInt(cls);

            Class baseMqmdClass = cl.loadClass("com.ibm.mq.MQMD");
            Class baseMqMsg2Class = cl.loadClass("com.ibm.mq.MQMsg2");

            // The descriptor form exposes public fields, read through getField; the message form
            // exposes getters, called through getMethod.
            if (baseMqmdClass.isInstance(mqmdObj)) {
                Class mqmdClass_ = mqmdObj.getClass();
                Field putApplicationTypeField_ = getField(mqmdClass_, "putApplicationType");
                putApplicationType = putApplicationTypeField_.getInt(mqmdObj);

                Field messageTypeField_ = getField(mqmdClass_, "messageType");
                msgType = messageTypeField_.getInt(mqmdObj);

                Field correlationIdField_ = getField(mqmdClass_, "correlationId");
                corrIdArr = (byte[]) correlationIdField_.get(mqmdObj);

                // The message id is read only for messages that are not bridge or XCF replies,
                // because only those use it.
                if( (putApplicationType != MQAT_IMS_BRIDGE && putApplicationType != MQAT_XCF) || msgType != MQMT_REPLY ) {
                    Field messageIdField_ = getField(mqmdClass_, "messageId");
                    msgIdArr = (byte[]) messageIdField_.get(mqmdObj);
                }

            } else if (baseMqMsg2Class.isInstance(mqmdObj)) {
                Class mqMsg2_ = mqmdObj.getClass();

                Method getPutApplicationTypeMethod_ = getMethod(mqMsg2_, "getPutApplicationType", null);
                // The getters return Integer objects that are unboxed here; a null return throws,
                // and token building ends with no bytes written.
                putApplicationType = ((Integer)getPutApplicationTypeMethod_.invoke(mqmdObj, null)).intValue();

                Method getCorrelationIdMethod_ = getMethod(mqMsg2_, "getCorrelationId", null);
                corrIdArr = (byte[]) getCorrelationIdMethod_.invoke(mqmdObj, null);

                Method getMessageTypeMethod_ = getMethod(mqMsg2_, "getMessageType", null);
                msgType = ((Integer)getMessageTypeMethod_.invoke(mqmdObj, null)).intValue();

                Method getMessageIdMethod_ = getMethod(mqMsg2_, "getMessageId", null);
                if( ( putApplicationType != MQAT_IMS_BRIDGE && putApplicationType != MQAT_XCF) || msgType != MQMT_REPLY ) {
                    msgIdArr = (byte[]) getMessageIdMethod_.invoke(mqmdObj, null);
                }
            }

            if( (putApplicationType == MQAT_IMS_BRIDGE || putApplicationType == MQAT_XCF) && msgType == MQMT_REPLY ) {
                // This message originated from an IMS Bridge or XCF process:
                // the msgId is not used; the corrId and the msgType make up the token.
                if (corrIdArr != null) {
                    byteArray.write(corrIdArr, 0, corrIdArr.length);
                    // handle the Integer case
                    byte b3 = (byte) (msgType);
                    byte b2 = (byte) (msgType >>> 8);
                    byte b1 = (byte) (msgType >>> 8);
                    byte b0 = (byte) (msgType >>> 8);
                    byteArray.write(b0);
                    byteArray.write(b1);
                    byteArray.write(b2);
                    byteArray.write(b3);
                }
            } else {
                // Normal MQ message
                if (msgIdArr != null) {
                    // Normal messages give the message id followed by the correlation id, so a
                    // 24-byte id and a 24-byte correlation id make a 48-byte token; a null part is
                    // left out.
                    byteArray.write(msgIdArr, 0, msgIdArr.length);
                }
                if (corrIdArr != null) {
                    byteArray.write(corrIdArr, 0, corrIdArr.length);
                }
            }

        } catch( Throwable exc ) {
            TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", "generateNonGPSToken", exc);
        }
        return byteArray.toByteArray();
    }


    // Filtering out MQ events that are not of interest

    private static boolean isMonitored(String name){
        // Null or empty names are never monitored. The trimmed name is tested against include
        // prefixes, exact includes, exclude prefixes and exact excludes, in that order, and the
        // first match decides, so an include beats an exclude. A name that matches nothing counts
        // as monitored: with include APP.* and exclude SYS.*, APP.IN is monitored, SYS.X is not,
        // and OTHER is.
        if(name == null || name.equals("")) return false;
        
        name = name.trim();
        // must start with any of the include string
        for(int i =0; i<mqIncludeRegExp_.length; i++){
             if(name.startsWith(mqIncludeRegExp_[i])) return true;
        }
        for(int i =0; i<mqInclude_.length; i++){
            if(name.equals(mqInclude_[i])) return true;
        }
        for(int i =0; i<mqExcludeRegExp_.length; i++){
             if(name.startsWith(mqExcludeRegExp_[i])) return false;
        }
        for(int i =0; i<mqExclude_.length; i++){
            if(name.equals(mqExclude_[i])) return false;
        }
        return true;
    }
    
    /**
     * Each list is a comma-separated string whose items are trimmed, with blank items skipped; an
     * item ending in an asterisk loses that one asterisk and becomes a prefix. For example A, B*,
     * and a blank item give exact [A] and prefixes [B]. A null list clears both of its arrays.
     */
    public synchronized static void setMQIncludeExcludeLists(String incL, String excL){
        // setup inclusion lists
        
        if(incL == null) {
            mqInclude_ = new String[0];
            mqIncludeRegExp_ = new String[0];
        } else {
            StringTokenizer tok = new StringTokenizer(incL, ",");
            ArrayList arrList = new ArrayList();
            ArrayList arrRegList = new ArrayList();
            while(tok.hasMoreTokens()){
                String item = tok.nextToken();
                if(item != null){
                    item=item.trim();
                    if(item.equalsIgnoreCase("")) continue;
                    
                    if(item.endsWith("*")){
                        item = item.substring(0, item.length() - 1);
                        arrRegList.add(item);
                    } else {
                        arrList.add(item);
                    }
                }
            }
            // New arrays are assigned instead of editing the old ones, so isMonitored sees either
            // the old array or the finished new one.
            mqInclude_ = new String[arrList.size()];
            arrList.toArray(mqInclude_);
            
            mqIncludeRegExp_ = new String[arrRegList.size()];
            arrRegList.toArray(mqIncludeRegExp_);
        }
        
        // setup exclusion list
        if(excL == null) {
            mqExclude_ = new String[0];
            mqExcludeRegExp_ = new String[0];
        } else {
            StringTokenizer tok = new StringTokenizer(excL, ",");
            ArrayList arrList = new ArrayList();
            ArrayList arrRegList = new ArrayList();
            while(tok.hasMoreTokens()){
                String item = tok.nextToken();
                if(item != null){
                    item=item.trim();
                    if(item.equalsIgnoreCase("")) continue;
                    
                    if(item.endsWith("*")){
                        item = item.substring(0, item.length() - 1);
                        arrRegList.add(item);
                    } else {
                        arrList.add(item);
                    }
                }
            }
            mqExclude_ = new String[arrList.size()];
            arrList.toArray(mqExclude_);
            
            mqExcludeRegExp_ = new String[arrRegList.size()];
            arrRegList.toArray(mqExcludeRegExp_);
        }
    }



	/**
	 * Marks the parameters initialized even when a property is missing, so the properties are not
	 * read again and getUserId and getPswd keep returning null.
	 */
	private static void initEncryptorParams()
    {
     	magicKey_  = System.getProperty("welnomex.magickey");
     	permit_    = System.getProperty("welnomex.permit");
     	secParamsInitialized_   = true;
		if((magicKey_ == null) || (permit_ == null)) {
		}
	}

    /**
     * Register HTTPSession when event is created.
     * @param httpservletrequest
     */
	public static void registerHTTPSession(Object httpservletrequest) {
        // A null request is ignored, and without a helper the call does nothing.
        if (httpservletrequest == null) return;
        if (httpHelper != null) {
            httpHelper.registerHTTPSession(httpservletrequest);
        }
	}


    /** 
     * Get the current live servlet session count.
     * @return number of live user sessions
     */
    public static int getLiveServletSessionCount()
    {
        // Zero when no helper is loaded.
        int numActiveSessions = 0;
        if (httpHelper != null) {
            numActiveSessions = httpHelper.getLiveServletSessionCount();
        }
        return numActiveSessions;
    }

    /**
     * A failure to find or create the helper is logged at INFO, not ERROR, and leaves httpHelper
     * null.
     */
    private static void loadHTTPHelper(){
        String methodName = "loadHTTPHelper()" ;
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN, "com.welnomex.probe.ProbeUtils", methodName);
        try {
            Class httpHelperImplClass = Class.forName(HTTP_HELPER_IMPL_CLASSNAME);
            if (null != httpHelperImplClass) {
                Method meth = getMethod(httpHelperImplClass, "getInstance", null);
                // The cast to Object[] passes a null argument array to the no-argument
                // getInstance.
                httpHelper = (IHttpHelper) meth.invoke(httpHelperImplClass, (Object[]) null);
                TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", methodName,
                    HTTP_HELPER_IMPL_CLASSNAME + " is loaded.");
            }
        } catch (Throwable exc) {
            TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", methodName,
                "Failed to load " + HTTP_HELPER_IMPL_CLASSNAME
                + " Exception: " + exc.toString());
        }
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN, "com.welnomex.probe.ProbeUtils", methodName);
    }

    public static IHttpHelper getHttpHelper()
    {
        return httpHelper;
    }


    public static MappedRequest getMappedRequest(String servletClassName, Object httpservletrequest,
                                                IRequestMapperContextEngine requestMapperContextEngine) {
        String methodName = "getMappedRequest(String servletClassName, Object httpservletrequest, IRequestMapperContextEngine requestMapperContextEngine)" ;
        if (ProbeUtils.isTraceLoggingEnabled_)
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX, "com.welnomex.probe.ProbeUtils", methodName,
                            new Object[] {servletClassName, httpservletrequest, requestMapperContextEngine});
        // Stays null when no helper is loaded.
        MappedRequest mapReq = null;
        if (httpHelper != null) {
             mapReq = httpHelper.getMappedRequest(servletClassName, httpservletrequest, requestMapperContextEngine);
        }
        if (ProbeUtils.isTraceLoggingEnabled_)
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX, "com.welnomex.probe.ProbeUtils", methodName, mapReq);

        return mapReq;
    }

    public static RequestInfo getRequestInfo(int thread_id){
        String methodName = "getRequestInfo(int thread_id)" ;
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN, "com.welnomex.probe.ProbeUtils", methodName, new Integer(thread_id));
        // Null when no helper is loaded; thread_id goes to the helper unchanged.
        RequestInfo reqInfo  = null;
        if (httpHelper != null) {
            reqInfo = httpHelper.getRequestInfo(thread_id);
        }
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN, "com.welnomex.probe.ProbeUtils", methodName, reqInfo);
        return reqInfo;
    }

    /**
     * Get the int value from a passed Pint MQ object.
     */
    private static int getPintValue (Object pInt) {
        // Reads the public int field x of an MQ integer holder by reflection; null input or any
        // failure gives 0, which endMQRequest treats as a completed call.
        String METHOD = "getPintValue(Object pInt)";
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX))
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX, ProbeUtils.class, METHOD, pInt);
        int iReturn = 0;
        if (pInt != null) {
            try {
                Class theClass = pInt.getClass();
                Field xField = getField(theClass, "x");
                iReturn = xField.getInt(pInt);
            } catch (Throwable t) {
                if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.ERROR))
                    TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, ProbeUtils.class, METHOD, t);
            }
        }
        if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX))
          TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MAX, ProbeUtils.class, METHOD, iReturn);
        return iReturn;
    }

    /**
     * Runs the lookup and setAccessible inside doPrivileged, so they use this class's permissions
     * under a security manager. PrivilegedAction cannot throw checked exceptions, so run returns
     * either the Field or the Throwable it caught, and this method rethrows the latter.
     * Class.getField finds only public fields, including inherited ones.
     */
    public static Field getField(final Class clazz, final String fieldName) throws Throwable {
        Object returnObject = AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                Object returnObject = null;
                try {
                    Field field = clazz.getField(fieldName);
                    // setAccessible lets callers read a public field even when it belongs to a
                    // non-public class.
                    field.setAccessible(true);
                    returnObject = field;
                } catch (Throwable t) {
                    returnObject = t;
                }
                return returnObject;
            }
        });
        if (returnObject != null && returnObject instanceof Throwable) {
            throw (Throwable) returnObject;
        } else {
            return (Field) returnObject;
        }
    }


    /**
     * Same pattern as getField, for a public method; a null parameter array means a method with no
     * arguments.
     */
    public static Method getMethod(final Class clazz, final String methodName, final Class[] methodParms) throws Throwable {
        Object returnObject = AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                Object returnObject = null;
                try {
                    Method method = clazz.getMethod(methodName, methodParms);
                    method.setAccessible(true);
                    returnObject = method;
                } catch (Throwable t) {
                    returnObject = t;
                }
                return returnObject;
            }
        });
        if (returnObject != null && returnObject instanceof Throwable) {
            throw (Throwable) returnObject;
        } else {
            return (Method) returnObject;
        }
    }

    /**
     * Boolean.getBoolean is true only when the property is set to true in any case. The itcam
     * properties are read only after the TTAPI class loads, and the return value reports only
     * whether TTAPI loaded, not whether the primary collector is active.
     */
    public static boolean shouldIntegrateTTAPI(){
        String methodName = "boolean isTTAPIEnabled()" ;
        boolean bTTAPIEnabled = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.enable");
        boolean retVal = false;
        if ( ! bTTAPIEnabled) {
            TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", methodName,"TTAPI Integration is NOT enabled for this server instance");
            retVal = false;
        } else {
            // TTAPI is enabled; try to load the TTAPI implementation class

            retVal =  loadTTAPIImplClass();
            if (retVal) {
                String itcamEnableKey ="am.itcam.enable";
                String itcamEnableDefault = "yes";
                String itcamEnableNo = "no";
                String itcamEnable = System.getProperty(itcamEnableKey,itcamEnableDefault);
                boolean itcamEnabled =!itcamEnable.equalsIgnoreCase(itcamEnableNo);
                
                // am.itcam.enabled is consulted only when am.itcam.enable is absent: enable unset
                // and enabled set to NO give itcamEnabled false, while enable set to yes is used
                // as is and enabled is never read.
                if(System.getProperty(itcamEnableKey)==null){
                    itcamEnableKey ="am.itcam.enabled";
                    itcamEnableDefault = "Yes";
                    itcamEnableNo = "No";
                    itcamEnable = System.getProperty(itcamEnableKey,itcamEnableDefault);
                    itcamEnabled =!itcamEnable.equalsIgnoreCase(itcamEnableNo);
                }
                if(!itcamEnabled){
                    isPrimaryDCEnabled = false;
                    TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", methodName,
                    "Primary DC is not active");
                }
            }
        }

        return retVal;
    }

    // load TTAPI interface implementation class at runtime.
    private static boolean loadTTAPIImplClass() {
        // Returns false when the TTAPI class is missing, after logging and checking for the TTAPI
        // jar, and also when getInstance fails. ttapiInterface, isTTAPIEnabled and the portal flag
        // are set only on success.
        String methodName = "boolean loadTTAPIImplClass()" ;
        String className = ProbeUtils.class.getName();
        boolean returnVal = false;
        try {
            Class ttapiImplClass = null;
            try {
                ttapiImplClass = Class.forName("com.ibm.tivoli.itcam.dc.ttapi.TTAPIUtil");
            } catch (Throwable t) {
                String excErrMsg = t.toString() + " - " + t.getMessage();
                boolean bLogErrors = TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.ERROR);
                String logErrorMsg = "TTAPI Integration implementation class is NOT loaded; TTAPI is not enabled";
                
                if (debug) {
                  System.out.println("ProbeUtils.loadTTAPIImplClass class.forName exception:  \n"+ excErrMsg);
                  t.printStackTrace();
                }
                
                if (bLogErrors) {
                    TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", methodName, t);
                }
                //
                // now check whether ttapi4j.jar is available
                boolean displayError = true;
                // The jar check only adds to the error text; the method returns false either way.
                boolean jarAvailable = TTAPITools.isTTAPI4JjarAvailable(displayError);
                if(jarAvailable != true) {
                  logErrorMsg += ", reason: ttapi4j.jar is not available."; 
                }
                if (bLogErrors) {
                    TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", methodName, logErrorMsg);
                }

                return false;
            }

            if (null != ttapiImplClass) {
                Method meth = getMethod(ttapiImplClass, "getInstance", null);
                // ttapiInterface is assigned before isTTAPIEnabled is set to true.
                ttapiInterface = (IDCTTAPIIntegration) meth.invoke(ttapiImplClass, (Object[])null);
                TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", methodName,
                    "TTAPI Integration implementation class is loaded");
                isTTAPIEnabled = true;
                isTTAPIEnabledForPortal = shouldEnableTTAPIforPortal();
                TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", methodName,
                    "TTAPI integration for Portal events is " + (isTTAPIEnabledForPortal ? "enabled" : "disabled"));
                returnVal = true;
            }
        } catch (Throwable t) {
            if (TRC_LOGGER.isLogging(com.ibm.tivoli.logging.jflt.LogLevel.ERROR)) {
                TRC_LOGGER.exception(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, ProbeUtils.class, methodName, t);
                TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", methodName,
                    "TTAPI Integration implementation class is NOT loaded; TTAPI is NOT enabled"
                    + t.toString());
            }
        }
        return returnVal;
    }

    /**
     * Boolean.valueOf gives true only for true in any case; a missing property defaults to true,
     * and a value such as yes gives false.
     */
    private static boolean shouldEnableTTAPIforPortal() {
        boolean returnVal = true;
        String ttapiPortalProp = System.getProperty(TTAPI_PORTAL_ENABLE_PROPERTY, "true");
        returnVal = Boolean.valueOf(ttapiPortalProp).booleanValue();
        return returnVal;
    }

    /**
     * Its constructor registers it with the bootstrap under the IProbeUtilsServiceProvider name.
     * Each generate method forwards to ttapiInterface and returns false when TTAPI is not loaded,
     * and isServiceProviderEnabled reflects isTTAPIEnabled at the time of the call.
     */
    private static class ServiceProvider implements IProbeUtilsServiceProvider {
        ServiceProvider() {
            BcmBootstrap.getBcmBootstrap().registerServiceProvider(this);
        }

        public String getServiceProviderName() {
            return IProbeUtilsServiceProvider.class.getName();
        }


        public boolean isServiceProviderEnabled() {
            return isTTAPIEnabled;
        }

        //Delegate the following method call to Primary Data Collector
        public boolean isTTAPIEnabled() {
            return isTTAPIEnabled;
        }

        public boolean generateWSServerInBoundStart(String portName,
                                                    String operationName,
                                                    String url,
                                                    byte[] token, String sfid,
                                                    String portNS,
                                                    String operationNS,
                                                    boolean isOneWay) {
            // A false result covers both a TTAPI integration that is not loaded and a false answer
            // from the integration itself.
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateWSServerInBoundStart(portName,
                                                                   operationName,
                                                                   url, token,
                                                                   sfid,
                                                                   portNS,
                                                                   operationNS,
                                                                   isOneWay);
            }
            return false;
        }

        public boolean generateWSServerOutBoundEnd(String portName,
                                                   String operationName,
                                                   String url,
                                                   byte[] token, String sfid,
                                                   String portNS,
                                                   String operationNS) {
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateWSServerOutBoundEnd(portName,
                                                                  operationName,
                                                                  url, token,
                                                                  sfid, portNS,
                                                                  operationNS);
            }
            return false;
        }

        public boolean generateWSServerOutBoundFaultEnd(String portName,
                                                        String faultCode,
                                                        String faultString,
                                                        byte[] token,
                                                        String sfid,
                                                        String portNS,
                                                        String operationNS) {
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateWSServerOutBoundFaultEnd(portName,
                                                                       faultCode,
                                                                       faultString,
                                                                       token,
                                                                       sfid,
                                                                       portNS,
                                                                       operationNS);
            }
            return false;
        }

        public boolean generateWSClientOutBoundStart(String portName,
                                                     String operationName,
                                                     String url, byte[] token,
                                                     String sfid,
                                                     String portNS,
                                                     String operationNS,
                                                     boolean isOneWay) {
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateWSClientOutBoundStart(portName,
                                                                    operationName,
                                                                    url, token,
                                                                    sfid,
                                                                    portNS,
                                                                    operationNS,
                                                                    isOneWay);
            }
            return false;
        }

        public boolean generateWSClientInBoundEnd(String portName,
                                                  String operationName,
                                                  String url, byte[] token,
                                                  String sfid, String portNS,
                                                  String operationNS) {
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateWSClientInBoundEnd(portName,
                                                                 operationName,
                                                                 url, token,
                                                                 sfid, portNS,
                                                                 operationNS);
            }
            return false;
        }


        public boolean generateWSClientInBoundFaultEnd(String portName,
                                                       String faultCode,
                                                       String faultString,
                                                       byte[] token,
                                                       String sfid,
                                                       String portNS,
                                                       String operationNS) {
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateWSClientInBoundFaultEnd(portName,
                                                                      faultCode,
                                                                      faultString,
                                                                      token,
                                                                      sfid,
                                                                      portNS,
                                                                      operationNS);
            }
            return false;
        }

        public boolean generateIIOPClientOutBoundStart(boolean isGPSToken,
                                                       String request,
                                                       String operationName,
                                                       byte[] token) {
            // The IIOP and HTTP forwards follow the same pattern, passing isGPSToken and the token
            // through untouched.
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateIIOPClientOutBoundStart(isGPSToken,
                                                                      request,
                                                                      operationName,
                                                                      token);
            }
            return false;
        }

        public boolean generateIIOPClientInBoundEnd(boolean isGPSToken,
                                                    String request,
                                                    String operationName,
                                                    byte[] token) {
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateIIOPClientInBoundEnd(isGPSToken,
                                                                   request,
                                                                   operationName,
                                                                   token);
            }
            return false;
        }

        public boolean generateIIOPServerInBoundStart(boolean isGPSToken,
                                                      String request,
                                                      String operationName,
                                                      byte[] token) {
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateIIOPServerInBoundStart(isGPSToken,
                                                                     request,
                                                                     operationName,
                                                                     token);
            }
            return false;
        }

        public boolean generateIIOPServerOutBoundEnd(boolean isGPSToken,
                                                     String request,
                                                     String operationName,
                                                     byte[] token) {
            if (isTTAPIEnabled && ttapiInterface != null) {
                return ttapiInterface.generateIIOPServerOutBoundEnd(isGPSToken,
                                                                    request,
                                                                    operationName,
                                                                    token);
            }
            return false;
        }

        public String getStringTrackingToken() {
            // Delegates to the toolkit token manager and yields null when none was loaded.
            return getStringTrackingTokenFromToolkit();
        }
        
        public boolean generateApacheHttpRequestOutBoundStart(boolean isGPSToken, String requestURL, byte [] token, Map contextInfo){
        	if(ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null){
        		return ProbeUtils.ttapiInterface.generateApacheHttpRequestOutBoundStart(isGPSToken, requestURL, token, contextInfo);
        	}
        	return false;
        }
        
        public boolean generateApacheHttpRequestInBoundEnd(boolean isGPSToken, String requestURL, byte [] token, Map contextInfo){
        	if(ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null){
        		return ProbeUtils.ttapiInterface.generateApacheHttpRequestInBoundEnd(isGPSToken, requestURL, token, contextInfo);
        	}
        	return false;
        }


    }
    

    /**
     * Looks the agent up under its interface name and caches a non-null result; callers call this
     * method and then read the field it assigned.
     */
    static IEventAgentServiceProvider getEventAgent(){
		if(eventAgent == null) {
			eventAgent =(IEventAgentServiceProvider) BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IEventAgentServiceProvider.class.getName());
        }         
		return eventAgent;
	}
    
    /**
     * Looks for the default token manager through the TokenServices runtime component of Base; a
     * missing Base or component is logged as an error, while a thrown exception is logged only at
     * INFO.
     */
    private static void loadToolkitTokenManager(){
        String methodName = "loadToolkitTokenManager()" ;        
        if (isTraceLoggingEnabled_)
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN, "com.welnomex.probe.ProbeUtils", methodName);
        try {
            Base base = Base.getInstance();
            if (base != null) {
                TokenServices ts = (TokenServices) base.getRuntimeComponent("TokenServices");
                if (ts != null) {
                    tokenManager = ts.getDefaultTokenManager();
                }
            }
            if (tokenManager == null) {
                TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.ERROR, "com.welnomex.probe.ProbeUtils", methodName,
                               "Unable to locate token manager");
            }
            else {
                TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", methodName,
                               "Token manager was loaded.");
            }
        } catch (Throwable exc) {
            TRC_LOGGER.log(com.ibm.tivoli.logging.jflt.LogLevel.INFO, "com.welnomex.probe.ProbeUtils", methodName,
                "Failed to load token manager "
                + " Exception: " + exc.toString());
        }
        if (isTraceLoggingEnabled_)
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MIN, "com.welnomex.probe.ProbeUtils", methodName);
    }
    
    public static String getStringTrackingTokenFromToolkit() {
        String strToken = null;
        if(tokenManager != null) {
            // toHexString treats the int as unsigned and adds no padding, so 255 gives ff and -1
            // gives ffffffff.
            strToken = Integer.toHexString(tokenManager.getNextIntToken());
        }
        return strToken;
    }    

}
