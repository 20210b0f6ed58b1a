package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import ttapi4j.Server;

public class TTAPIUtil extends DefaultTTAPIImpl {

    /**
     * Builds the transaction, component and application names for an aggregated request.
     */
    private interface INameConstructor {
        String constructTransactionName(TTRequestAggregator.RequestInfo requestInfo);

        String constructComponentName(TTRequestAggregator.RequestInfo requestInfo);

        String constructApplicationName(TTRequestAggregator.RequestInfo requestInfo);
    }

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Holdings\n\n5724-L62\n\n(C) Copyright Example Holdings 2008, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n@(#)77   1.71   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTAPIUtil.java, itcam.dc-ppe.probe, itcam_wr_dev 5/7/10 09:53:39\n\n";
    public static final String ID    =
        "@(#)77   1.71   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTAPIUtil.java, itcam.dc-ppe.probe, itcam_wr_dev 5/7/10 09:53:39";
	public static final String MAINT =
		"@(#) 186614, 186874,186870, 187136, 187139, 187146, 187196, 187550,187675,187876,188228,188432,188500,188191, 189412, 190449, 190489, 190495, 190836, 190837, 191712, 191842,193908, 200405, 201379,201400,201247,203001,203115,203124,203207,203430,204498,205736,205849,205876,205889,205926, 205952, 205981,206457,206627, 206687, 206702, 206887, 206839, 206893, 206837, 206862, 206850,207135, 207502,207134,208764,209661,PM28867210075,210314";
	

		
	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.TTAPIUtil";  //$NON-NLS-1$
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    private static final int DEFAULT_REPORTED_EXCEPTIONS_COUNT = 10;
    
    
    /**
     * Read once at class load, so later changes to the trace level are not seen here.
     */
    private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
    
    private static TTAPIUtil instance_ = null;   
    
 
    private static final String TTAPI_TTAS_TRANSPORT_PROPERTY = "com.ibm.tivoli.itcam.dc.ttapi.ttas.transport"; //$NON-NLS-1$
    private String ttapiServerConnection                = null;
    
    private static String TTAPI_QUEUE_SIZE_PROPERTY           = "com.ibm.tivoli.itcam.dc.ttapi.queue.size"; //$NON-NLS-1$
    private int ttapiQueueSize                                = 0;
    private Server ttasServer                                 = null;
    
    
    
    
    
    
    
    private String appName                              = null;
    private String componentName                        = null;
    private String serverName                           = null;
    private String serverIP                             = "127.0.0.1"; //$NON-NLS-1$
    private String hostName                             = null;

    private String serverShortName                      = null;

    private int processId                               = -1;

    private Map processCtxMap = new HashMap();
    
    
    private boolean bEnabled           = false;
    private boolean ttasServerReady    = false;
    
    

    
    
    
    private boolean bUniqueVLinkID    = true;
    private String VLINK_ID_PREFIX  = null;
    
    private int GPE_listenerID      = -1;
    
    private TTAPIConsumer ttapiConsumer = null;

    
    
    

    /**
     * The helper class that has the HTTP related data structures implemented.
     */
    private static String HTTP_HELPER_IMPL_CLASSNAME = "com.ibm.tivoli.itcam.dc.ttapi.HTTPContextHelperImpl";   //$NON-NLS-1$
    private IHTTPContextHelper httpCtxHelper = null;
    
    /**
     * The helper class that has the JDBC related data structures implemented.
     */
   private IJDBCHelper jdbcHelper = null;
  
    /**
     * The hex text "FF" and the byte 0xFF name the same suffix value, so the two must be changed
     * together.
     */
    private String GPS_OUTBOUND_SUFFIX_STRING = "FF";    //$NON-NLS-1$
    private byte GPS_OUTBOUND_SUFFIX_BYTE     = (byte)0xFF;
    
    SimpleDateFormat sdf = null;
    SimpleDateFormat stf = null;
    SimpleDateFormat mstf = null;
        
    private boolean isZos = false;
    private String zSysPlexName = "";  //$NON-NLS-1$
    private String zSMFID       ="";  //$NON-NLS-1$
    private String zASID = "";  //$NON-NLS-1$
    
    private  boolean bLogTTAPI4JExceptionOnce = true;	
    
    
	/**
	 * Each method passes only the request name to the matching JNDI naming method of this class.
	 */
	private INameConstructor jndiNameConstructor = new INameConstructor() {
		public String constructTransactionName(
                TTRequestAggregator.RequestInfo requestInfo) {
			return constructJNDITransactionName(requestInfo.getName());
		}
		
		public String constructComponentName(
                TTRequestAggregator.RequestInfo requestInfo) {
			return constructJNDIComponentName(requestInfo.getName());
		}
		
		public String constructApplicationName(
                TTRequestAggregator.RequestInfo requestInfo) {
			return constructJNDIApplicationName(requestInfo.getName());
		}
	};

	/**
	 * Each method passes only the request name to the matching JDBC naming method of this class.
	 */
	private INameConstructor jdbcNameConstructor = new INameConstructor() {
		public String constructTransactionName(
                TTRequestAggregator.RequestInfo requestInfo) {
			return constructJDBCTransactionName(requestInfo.getName());
		}
		
		public String constructComponentName(
                TTRequestAggregator.RequestInfo requestInfo) {
			return constructJDBCComponentName(requestInfo.getName());
		}
		
		public String constructApplicationName(
                TTRequestAggregator.RequestInfo requestInfo) {
			return constructJDBCApplicationName(requestInfo.getName());
		}
	};
    
 
    /**
     * One ThreadTransactionStatus per thread, created lazily by getTxnStatus.
     */
    private static ThreadLocal threadTxnStatus = new ThreadLocal();  

    private boolean bARMServletRequest = true;
    private boolean bWRMServletRequest = false;
    private boolean bRMIIIOPRequest = true;
    private boolean bWebServicesRequest = true;
    private boolean bWebServiceConfigured = false;
    private boolean bMQIRequest = true;
    private boolean bCICSRequest = true;
    private boolean bIMSRequest = true;
    private boolean bServletIncludeQS = false;
    private boolean bEJBRequest = true;
    private boolean bCustomRequestRequest = true;
    private boolean bJMSRequest = true;
    private boolean bCICSRequestTokenless = false;

    private String propEnableARM_ServletRequest = "com.ibm.tivoli.itcam.dc.ttapi.arm.servlet.enabled"; //$NON-NLS-1$
    private String propEnaleWRM_ServletRequest = "com.ibm.tivoli.itcam.dc.ttapi.wrm.servlet.enabled"; //$NON-NLS-1$
    private String propEnableRMIIIOPRequest = "com.ibm.tivoli.itcam.dc.ttapi.rmiiiop.enabled"; //$NON-NLS-1$
    private String propEnableWebServicesRequest = "com.ibm.tivoli.itcam.dc.ttapi.webservice.enabled"; //$NON-NLS-1$
    private String propEanbleMQIRequest = "com.ibm.tivoli.itcam.dc.ttapi.mqi.enabled"; //$NON-NLS-1$
    private String propEanbleJMSRequest = "com.ibm.tivoli.itcam.dc.ttapi.jms.enabled"; //$NON-NLS-1$
    private String propEnableCICSRequest = "com.ibm.tivoli.itcam.dc.ttapi.cics.enabled"; //$NON-NLS-1$
    private String propEnableCICSRequestTokenless = "com.ibm.tivoli.itcam.dc.ttapi.ctg.tokenless.enabled"; //$NON-NLS-1$
    private String propEanbleIMSRequest = "com.ibm.tivoli.itcam.dc.ttapi.ims.enabled"; //$NON-NLS-1$
    private String propServletIncludeQueryString = "com.ibm.tivoli.itcam.dc.ttapi.servlet.include.querystring"; //$NON-NLS-1$
    private String propEnable_EJBRequest = "com.ibm.tivoli.itcam.dc.ttapi.ejb.enabled"; //$NON-NLS-1$
    private String probEnable_CustomRequest = "com.ibm.tivoli.itcam.dc.ttapi.custom.request.enabled"; //$NON-NLS-1$
    private String propEnable_StatusJDBCRequest = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.status.enabled"; //$NON-NLS-1$
    private String propEnable_StatusJNDIRequest = "com.ibm.tivoli.itcam.dc.ttapi.jndi.status.enabled"; //$NON-NLS-1$

    private boolean bLegacyJDBCNode = false;
    private String propGenerateLegacyJDBCNode = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.legacy.node"; //$NON-NLS-1$

    private boolean bEnableOPM = false;
    private String propEnableOPMIntegration = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.enabled"; //$NON-NLS-1$
    private boolean bUseOPMWorkload = false;
    private String propUseOPMWorkload = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.workload"; //$NON-NLS-1$
    private String propEnableClientInfoReset = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.clientinfo.reset"; //$NON-NLS-1$
    private boolean bEnableClientInfoReset = false;

    private String propWebServiceHTTPProcessingServlet = "com.ibm.tivoli.itcam.dc.ttapi.ws.http.servlet"; //$NON-NLS-1$
    private String wsHTTPProcessingServletClassNameList = null;
    private boolean bHasValidWSHTTPProcessingServletNameList = false;
    private boolean bWSHTTPTrackingHandler = false;

    private final int AD_DC_GPS_TOKEN_LENGTH = 4;
    
    /**
     * Returns this thread's transaction status, creating it on first use. The ttasServer current
     * at that first call is passed to the new object, and later changes to ttasServer are not
     * passed to threads that already have one.
     */
    private  ThreadTransactionStatus getTxnStatus ()	{
    	ThreadTransactionStatus returnObject = (ThreadTransactionStatus)threadTxnStatus.get();
    	if (returnObject == null) {
    		returnObject = new ThreadTransactionStatus(ttasServer);
    		threadTxnStatus.set(returnObject);
    	}
    	return returnObject;
    }

    private TTRequestAggregator getJNDIAggregator() {
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.jndiRA;
    }
    
    private TTRequestAggregator getJDBCAggregator() {
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.jdbcRA;
    }
    
    /**
     * True between the first push and the matching last pop on this thread.
     */
    private boolean isInTxn () {
    	ThreadTransactionStatus tts = getTxnStatus();
    	return (tts.request > 0);
    }
    
    //Incoming request
    private void pushNewRequest () {
    	ThreadTransactionStatus tts = getTxnStatus();
    	//Start a new txn if it is the first one on the thread.
    	if ( tts.request == 0 )
    		tts.request++;
    	tts.nestedRequest++;
    }
    
    //Outgoing request; the txn ends when the outermost request is popped
    private void popRequest () {
    	ThreadTransactionStatus tts = getTxnStatus();
    	if ( tts.nestedRequest > 0 ) {
    		if ( --tts.nestedRequest == 0 ) {
    			tts.request = 0;
    		} 
    	} 
    }
    
    /**
     * Clears the CTG token flag and the GPS token together, so a stale token is not reused by the
     * next request on this thread.
     */
    private void resetTTSGpsData(){
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.bCtgIsTokenBased = false;
    	tts.gpsToken = null;
    }
    
    private void setCtgIsTokenBased (boolean isTokenBased) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.bCtgIsTokenBased = isTokenBased;
    	
    }
    
    private boolean getCtgIsTokenBased () {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.bCtgIsTokenBased;
    }
 
    private void setGpsToken (byte[] token) {
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.gpsToken = token;	
    }
    
    private byte[] getGpsToken () {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.gpsToken;	
    }
    
    private long getJava15ThreadID () {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.java15ThreadID;
    }
    
    private void setWRRequestID (String id) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.instanceID = id;	
    }
    
    private String getWRRequestID () {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.instanceID;	
    }
    
    private void setWRRequestTxnName (String name) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.txnName = name;	
    }
    
    private String getWRRequestTxnName () {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.txnName;	
    }
    
    private void setVLinkID (String id) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.vLinkID = id;
    }
    
    private String getVLinkID () {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.vLinkID;
    }
    
    private void setDSHLinkID (String dsName,String linkID) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	// Keyed by data source name, so a second put for the same name replaces the earlier link
    	// ID.
    	tts.dsHLinkIDMap.put(dsName, linkID);
    }
    
    private String getDSHLinkID (String dsName) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return (String)tts.dsHLinkIDMap.get(dsName);
    }

    private void setJDBCConnectionContextInfo (String dsName, Map contextInfo) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.dsJDBCConnectionContextInfo.put(dsName, contextInfo);
    }

    private Map getJDBCConnectionContextInfo (String dsName) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return (Map)tts.dsJDBCConnectionContextInfo.get(dsName);
    }

    
    private void setCMXDriverConnectionContext (String dsName, Map stitchingMap) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.dsCMXDriverConnContextMap.put(dsName, stitchingMap);
    }

    private Map getCMXDriverConnectionContext (String dsName) {
    	
    	ThreadTransactionStatus tts = getTxnStatus();
    	return (Map)tts.dsCMXDriverConnContextMap.get(dsName);
    }

    private void setARMHTTPLinkID (String hARMLinkID)
    {
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.armHTTPLinkID = hARMLinkID;
    }
    
    private String getARMHTTPLinkID ()
    {
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.armHTTPLinkID;
    }

    
    /**
     * Guards against a null map, unlike the other helpers here, which use dsOPMHelperMap directly.
     */
    private boolean isDSMonitoredByCMX(String dsName) {
    	ThreadTransactionStatus tts = getTxnStatus();
    	boolean bIsMonitored = false;
    	if ( null != tts.dsOPMHelperMap ) {
    		if ( tts.dsOPMHelperMap.containsKey(dsName) ) {
    			bIsMonitored = true;
    		}
    	}
    	return bIsMonitored;
    }
    
    private void setDSOPMHelper(String dsName, IOPMIntegration opmHelper) {
    	ThreadTransactionStatus tts = getTxnStatus();
    	tts.dsOPMHelperMap.put(dsName, opmHelper);
    }
    
    private IOPMIntegration getDSOPMHelper(String dsName) {
    	ThreadTransactionStatus tts = getTxnStatus();
    	return (IOPMIntegration)tts.dsOPMHelperMap.get(dsName);

    }
    
    private IOPMIntegration removeDSOPMHelper(String dsName) {
    	ThreadTransactionStatus tts = getTxnStatus();
    	return (IOPMIntegration)tts.dsOPMHelperMap.remove(dsName);
    }
    
    
    private Map getDSOPMHelperMap() {
    	ThreadTransactionStatus tts = getTxnStatus();
    	return tts.dsOPMHelperMap;
    }
       

    /**
     * Clears the four per-data-source maps for this thread. It does not touch the request
     * counters, GPS token, link IDs or aggregators.
     */
    private void cleanUPCMXJDBCTracking() {
    	ThreadTransactionStatus tts = getTxnStatus();
    	
    	tts.dsCMXDriverConnContextMap.clear();
    	tts.dsJDBCConnectionContextInfo.clear();
    	tts.dsOPMHelperMap.clear();
    	tts.dsHLinkIDMap.clear();
    }	
    /*transaction status info ends */
    
    private TTAPIUtil()
    {
        sdf = new SimpleDateFormat("yyyyMMdd");  //$NON-NLS-1$
        stf = new SimpleDateFormat("HHmmss");  //$NON-NLS-1$
        mstf = new SimpleDateFormat("S");  //$NON-NLS-1$
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));  //$NON-NLS-1$
        stf.setTimeZone(TimeZone.getTimeZone("UTC"));  //$NON-NLS-1$
        mstf.setTimeZone(TimeZone.getTimeZone("UTC"));  //$NON-NLS-1$
    }
    

    

    /**
     * Load the the HTTP helper that has the book keeping data structures defined 
     */
    private void loadHTTPHelper() {
        String methodName = "loadHTTPHelper()";                        //$NON-NLS-1$
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
        }

        try {
            Class httpHelperImplClass = Class.forName(HTTP_HELPER_IMPL_CLASSNAME);
            if (httpHelperImplClass != null) {
                Method meth = ProbeUtils.getMethod(httpHelperImplClass, "getInstance", null); //$NON-NLS-1$
                // getInstance is static, so the target argument passed to invoke is ignored.
                httpCtxHelper = (IHTTPContextHelper)meth.invoke(httpHelperImplClass, null);
                
                TRC_LOGGER.log(LogLevel.INFO, this, methodName, HTTP_HELPER_IMPL_CLASSNAME + " is loaded."); //$NON-NLS-1$
            }
        }
        catch (Throwable exc) {
            TRC_LOGGER.log(LogLevel.INFO, this, methodName,
                           "Failed to load " + HTTP_HELPER_IMPL_CLASSNAME + " Exception: " + exc.toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
        }        
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
        }         
    }
    
 
    /**
     * Order matters here. The switches are read before the OPM check that decides whether to load
     * the JDBC helper. The TTAS server is created before the TTAPI4J logging is started, and that
     * logging starts only if ttasServerReady is set at that point.
     */
    private void initialize()
    {
    	loadHTTPHelper();
    	
        checkIntegrationPoint();
        
        if ( bEnableOPM ) {
        	loadJDBCHelper();
        }
                
        // The TTAPI consumer and aspects are only set up when "am.itcam.enable" says "no";
        // if that property is absent, "am.itcam.enabled" is checked instead.
        String itcamEnableKey = "am.itcam.enable";                                    //$NON-NLS-1$
        String itcamEnableDefault = "yes";                                            //$NON-NLS-1$
        String itcamEnableNo  = "no";                                                 //$NON-NLS-1$
        // A value that differs from "no", ignoring case, counts as enabled, and so skips consumer
        // and aspect setup.
        String itcamEnable = System.getProperty("am.itcam.enable", "yes");
        boolean itcamEnabled = !itcamEnable.equalsIgnoreCase("no");                   //$NON-NLS-1$
        
        
        // The older "am.itcam.enabled" key is consulted only when "am.itcam.enable" is entirely
        // absent. An empty "am.itcam.enable" value counts as present and enabled.
        if ( System.getProperty("am.itcam.enable") == null ) {                                //$NON-NLS-1$ 
        	
	        String itcamEnabledKey = "am.itcam.enabled";                                    //$NON-NLS-1$
	        String itcamEnabledDefault = "Yes";                                            //$NON-NLS-1$
	        String itcamEnabledNo  = "No";                                                 //$NON-NLS-1$
	        
	        String itcamEnabledValue = System.getProperty("am.itcam.enabled", "Yes");
	        itcamEnabled = !itcamEnabledValue.equalsIgnoreCase("No");                   //$NON-NLS-1$
	        
        }
        
        
        // Consumer registration comes before the aspects are enabled and probing is switched on.
        if(!itcamEnabled)
        {
            initializeAndRegisterTTAPIConsumer();
            enableAspects();
            ProbeSystem.setProbeEnabled(true);
        }
        
        //Register the probe MBean
        registerMBean();
        
        createTTASServer();
        
        TTAPITools.initialize();
        
        if ( ttasServerReady ) {
        	//Initialize the TTAPI4J layer logging methods. 
        	TTAPITools.initTTAIP4JLogging();
        }
        
    }

    private void registerMBean() {
		TTAPIBootstrap bootStrap = TTAPIBootstrap.getInstance();
		bootStrap.registerMBean();
	}

    private static String maxExceptionsPropertyName = "com.ibm.tivoli.itcam.dc.ttapi.maxExceptions";      //$NON-NLS-1$
    /**
     * Static and shared by all instances.
     */
    private static int maxExceptions = -1; // -1 means not set yet
    /**
     * <p>Returns the maximum number of duplicate exceptions that can be monitored on a per transaction basis.</p>
     * 
     * <p>The maximum count of exceptions is obtained by reading a system property "com.ibm.tivoli.itcam.dc.ttapi.maxExceptions".
     * If the property not set or its value is incorrect, the default value of 10 (DEFAULT_REPORTED_EXCEPTIONS_COUNT) would be used.</p>
     * 
     * @return the maximum number of duplicate exceptions that can be monitored on a per transaction basis.
     */
	public static int getMaxExceptionsCount() {
		// The value is cached after the first call; -1 means not yet read, and a valid setting is
		// never -1. Later changes to the system property are ignored.
		if (TTAPIUtil.maxExceptions == -1) {
			Object tempProp = System.getProperty(maxExceptionsPropertyName);	    	    		
			
			if (tempProp != null) {	//Property is set 
		
				// Integer.getInteger gives null for text that is not a decimal integer, so "abc"
				// falls to the default of 10. "-3" also gives 10 because negatives are rejected,
				// "25" gives 25, and "0" is accepted as 0.
				Integer configuredMax = Integer.getInteger(maxExceptionsPropertyName); 
				//Integer.getInteger(property) returns actual value of the System property "property"
				
				if ((configuredMax != null) && (configuredMax.intValue() >= 0))		
					TTAPIUtil.maxExceptions = configuredMax.intValue();	//Property is set and its value is correct
					
				else {
					TTAPIUtil.maxExceptions = DEFAULT_REPORTED_EXCEPTIONS_COUNT;	//Property is set but its value is incorrect
	        		TRC_LOGGER.log(LogLevel.WARN, getInstance(), "checkIntegrationPoint()",
	         				"System property \"" + maxExceptionsPropertyName + "\" is incorrect, using default value: " +  DEFAULT_REPORTED_EXCEPTIONS_COUNT);
				}
			}
			else  { 
				//Property is absent
				TTAPIUtil.maxExceptions = DEFAULT_REPORTED_EXCEPTIONS_COUNT;
				TRC_LOGGER.log(LogLevel.WARN, getInstance(), "checkIntegrationPoint()",
						"System property \"" + maxExceptionsPropertyName + "\" is absent, using default value: " +  DEFAULT_REPORTED_EXCEPTIONS_COUNT);
			}        		
		}

        return TTAPIUtil.maxExceptions;
    }
	
    /**
     * Reads the per-integration-point switches from system properties. It must run before the
     * bEnableOPM check in initialize, which relies on it.
     */
    private void checkIntegrationPoint ()
    {
        String tempProp = null;

        // When a property is absent, the field keeps its declared default, which for most request
        // types is true. When it is present, Boolean.getBoolean is true only for "true" in any
        // case, so a value such as "yes" or "1" turns the feature off.
        tempProp = System.getProperty(propEnableARM_ServletRequest);
        if (tempProp != null){
            bARMServletRequest= Boolean.getBoolean(propEnableARM_ServletRequest);   
        }
        
        tempProp = System.getProperty(propEnaleWRM_ServletRequest);
        if (tempProp != null){
            bWRMServletRequest= Boolean.getBoolean(propEnaleWRM_ServletRequest);   
        }

        //System property "com.ibm.tivoli.itcam.dc.ttapi.rmiiiop.enabled"
        tempProp = System.getProperty(propEnableRMIIIOPRequest);
        if (tempProp != null){
            bRMIIIOPRequest = Boolean.getBoolean(propEnableRMIIIOPRequest);   
        }

        //System property "com.ibm.tivoli.itcam.dc.ttapi.webservice.enabled"
        tempProp = System.getProperty(propEnableWebServicesRequest);
        if (tempProp != null){
            bWebServicesRequest = Boolean.getBoolean(propEnableWebServicesRequest);   
        }
              
        //System property "ws.instrument"
        bWebServiceConfigured = Boolean.getBoolean("ws.instrument"); //$NON-NLS-1$
        
        // System property "com.ibm.tivoli.itcam.dc.ttapi.ws.http.tracking.handler"
        bWSHTTPTrackingHandler = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.ws.http.tracking.handler"); //$NON-NLS-1$
        // The servlet class name list is read only when the tracking handler is on. It counts as
        // valid only when it is non-empty.
        if (bWSHTTPTrackingHandler) {
        	//System property "com.ibm.tivoli.itcam.dc.ttapi.ws.http.servlet"
        	wsHTTPProcessingServletClassNameList = System.getProperty(propWebServiceHTTPProcessingServlet);
        	if ((wsHTTPProcessingServletClassNameList != null) && (wsHTTPProcessingServletClassNameList.length() > 0)) {
        		bHasValidWSHTTPProcessingServletNameList = true;
        	}
        }

        tempProp = System.getProperty(propEanbleMQIRequest);
        if (tempProp != null){
            bMQIRequest = Boolean.getBoolean(propEanbleMQIRequest);   
        }

        tempProp = System.getProperty(propEanbleJMSRequest);
        if (tempProp != null){
            bJMSRequest = Boolean.getBoolean(propEanbleJMSRequest);   
        }

        

        tempProp = System.getProperty(propEnableCICSRequest);
        if (tempProp != null){
            bCICSRequest = Boolean.getBoolean(propEnableCICSRequest);   
        }

        tempProp = System.getProperty(propEnableCICSRequestTokenless);
        // Unlike the other switches, an empty value is treated like an absent one and leaves the
        // default in place.
        if (tempProp != null && tempProp.length() > 0) {
        	bCICSRequestTokenless = Boolean.getBoolean(propEnableCICSRequestTokenless);
        }
        
        tempProp = System.getProperty(propEanbleIMSRequest);
        if (tempProp != null){
            bIMSRequest = Boolean.getBoolean(propEanbleIMSRequest);   
        }
      
        // This has no presence check, so it is false unless it is set to "true". The same applies
        // to the JDBC legacy node and OPM switches below.
        bServletIncludeQS  = Boolean.getBoolean(propServletIncludeQueryString);
        
        //System property "com.ibm.tivoli.itcam.dc.ttapi.ejb.enabled"
        tempProp = System.getProperty(propEnable_EJBRequest);
        if ( tempProp != null ){ 
        	bEJBRequest = Boolean.getBoolean(propEnable_EJBRequest);
        }
        
        //System property "com.ibm.tivoli.itcam.dc.ttapi.custom.request.enabled"
        tempProp = System.getProperty(probEnable_CustomRequest);
        if ( tempProp != null ){ 
        	bCustomRequestRequest = Boolean.getBoolean(probEnable_CustomRequest);
        }
        
        //System property "com.ibm.tivoli.itcam.dc.ttapi.jdbc.legacy.node"
        bLegacyJDBCNode = Boolean.getBoolean(propGenerateLegacyJDBCNode);
        
       //System property "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.enabled"
        bEnableOPM = Boolean.getBoolean(propEnableOPMIntegration);
        
        //System property "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.workload"
        bUseOPMWorkload = Boolean.getBoolean(propUseOPMWorkload);
        
        //System Property "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.clientinfo.reset"      
        bEnableClientInfoReset = Boolean.getBoolean(propEnableClientInfoReset);
        
    }
    
}
