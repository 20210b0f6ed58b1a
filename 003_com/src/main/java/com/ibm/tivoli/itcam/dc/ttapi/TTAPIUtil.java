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
import com.welnomex.probe.AppServer;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import java.io.File;
import java.net.InetAddress;
import java.util.StringTokenizer;
import ttapi4j.ServerFactory;
import ttapi4j.TTAPI4JException;
import ttapi4j.impl.ServerImpl;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import java.util.Calendar;
import ttapi4j.Event;
import javax.jms.Message;
import com.ibm.tivoli.itcam.dc.jmqi.JMQIMQMDHelper;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedFakeDataSource;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedSQLConnection;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedSQLStatement;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.Collection;
import java.util.Properties;
import edu.emory.mathcs.backport.java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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
    // Tracer
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    private static final int DEFAULT_REPORTED_EXCEPTIONS_COUNT = 10;
    
    
    /**
     * Read once at class load, so later changes to the trace level are not seen here.
     */
    private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
    
    private static volatile TTAPIUtil instance_ = null;   
    
 
    private static final String TTAPI_TTAS_TRANSPORT_PROPERTY = "com.ibm.tivoli.itcam.dc.ttapi.ttas.transport"; //$NON-NLS-1$
    private String ttapiServerConnection                = null;
    
    private static String TTAPI_QUEUE_SIZE_PROPERTY           = "com.ibm.tivoli.itcam.dc.ttapi.queue.size"; //$NON-NLS-1$
    private int ttapiQueueSize                                = 0;
    // TTAPI Server instance
    private Server ttasServer                                 = null;
    
    
    
    
    
    
    
    private String appName                              = null;
    private String componentName                        = null;
    private String serverName                           = null;
    private String serverIP                             = "127.0.0.1"; //$NON-NLS-1$
    private String hostName                             = null;

    private String serverShortName                      = null;

    private int processId                               = -1;

    // map contains process context information.
    private Map processCtxMap = new HashMap();
    
    
    private boolean bEnabled           = false;
    /**
     * Every public generator returns false and sends nothing while this is false.
     */
    private boolean ttasServerReady    = false;
    
    

    
    
    
    // True: vertical link ID is VLINK_ID_PREFIX + request ID; false: the thread ID.
    private boolean bUniqueVLinkID    = true;
    /**
     * Concatenated in front of the transaction ID when bUniqueVLinkID is true.
     */
    private String VLINK_ID_PREFIX  = null;
    
    private int GPE_listenerID      = -1;
    
    private TTAPIConsumer ttapiConsumer = null;

    
    
    

    /**
     * The helper class that has the HTTP related data structures implemented.
     */
    private static String HTTP_HELPER_IMPL_CLASSNAME = "com.ibm.tivoli.itcam.dc.ttapi.HTTPContextHelperImpl";   //$NON-NLS-1$
    /**
     * Context info helper
     */
    private IHTTPContextHelper httpCtxHelper = null;
    
    /**
     * The helper class that has the JDBC related data structures implemented.
     */
   private IJDBCHelper jdbcHelper = null;
  
    /**
     * The hex text "FF" and the byte 0xFF name the same suffix value, so the two must be changed
     * together.
     */
    // Suffix appended to outbound horizontal link IDs
    private String GPS_OUTBOUND_SUFFIX_STRING = "FF";    //$NON-NLS-1$
    /**
     * Byte form of GPS_OUTBOUND_SUFFIX_STRING. It is appended to byte tokens, while the string
     * form is appended to ARM HTTP link IDs.
     */
    private byte GPS_OUTBOUND_SUFFIX_BYTE     = (byte)0xFF;
    
    SimpleDateFormat sdf = null;
    SimpleDateFormat stf = null;
    SimpleDateFormat mstf = null;
        
    // z/OS details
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

    /**
     * Flag says Servlet object is ready for ARM
     */
    private boolean bARMServletRequest = true;
    /**
     * Flag says Servlet object is ready for WRM
     */
    private boolean bWRMServletRequest = false;
    private boolean bRMIIIOPRequest = true;
    // If false, no web service events are generated.
    private boolean bWebServicesRequest = true;
    private boolean bWebServiceConfigured = false;
    private boolean bMQIRequest = true;
    // turn on for CICS/CTG support
    private boolean bCICSRequest = true;
    private boolean bIMSRequest = true;
    private boolean bServletIncludeQS = false;
    private boolean bEJBRequest = true;
    private boolean bCustomRequestRequest = true;
    private boolean bJMSRequest = true;
    // turn on for tokenless CTG support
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
    // If true, the ARM HTTP link ID is used as horizontal link when no token is given.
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

	private void initializeAndRegisterTTAPIConsumer(){
		// Register the consumer with the Aspect Manager
		ttapiConsumer = new TTAPIConsumer();
		AspectManager mgr = AspectManager.getInstance();
		// The listener is registered only once per instance; later calls reuse the stored ID so
		// the Aspect Manager does not gain duplicate listeners.
		if (GPE_listenerID==-1){
			 int listenerID = mgr.registerListener(this.getClass().getName(), ttapiConsumer);
			 GPE_listenerID = listenerID;
		}
		TTAPIConsumer.setGPEListenerId(GPE_listenerID);
		
	}
	
	//Enabling the various aspect families
	private void enableAspects(){
		String METHOD="enableAspects";
		AspectManager mgr = AspectManager.getInstance();
		// Enabling happens between startReconfiguration and reconfigurationFinished; the finally
		// block closes the reconfiguration even when enabling a family throws.
		mgr.startReconfiguration(ttapiConsumer);
		try {
			// One exception stops the remaining families from being enabled, since all calls share
			// a single try.
			mgr.enableForFamily(true , "SERVLET", GPE_listenerID, (byte) 1);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "SERVLET"+ " enabled: " + 1);
			
			mgr.enableForFamily(true , "EJB", GPE_listenerID, (byte) 3);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "EJB"+ " enabled: " + 3);
			
			mgr.enableForFamily(true, "MQASPECTS", GPE_listenerID, (byte) 3);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "MQASPECTS"+ " enabled: " + 3);
			
			mgr.enableForFamily(true, "CTGASPECTS", GPE_listenerID, (byte) 3);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "CTGASPECTS"+ " enabled: " + 3);
			
			mgr.enableForFamily(true, "IMSASPECTS", GPE_listenerID, (byte) 3);
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Aspect Probe for " + "IMSASPECTS"+ " enabled: " + 3);
			
		}
		catch (Exception e){
			TRC_LOGGER.exception(LogLevel.INFO, this, METHOD , e);
			TRC_LOGGER.log(LogLevel.WARN,this, METHOD, "Exception While enabling Aspect Families; One or more Aspect Families were not " +
					"successfully enabled");
		}
		finally {
			mgr.reconfigurationFinished(ttapiConsumer);
		}
		
	}

	public void enable(boolean enabled) {
		String methodName = "enable(boolean enabled)";
		this.bEnabled = enabled;		
		if (bEnabled) {				
			/*
			 * To obtain app server related information
			 */
			AppServer as = ProbeSystem.getAppServer();
	        
	        // appserver.platform must be set; a null value would throw here.
	        String appPlatform = System.getProperty("appserver.platform");
	        if (appPlatform.startsWith("was")) {
	        	String wasCompName = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.websphere.component.name");
	        	if (wasCompName != null && wasCompName.length()>0 ){
	        		componentName = wasCompName ;
	        	}else {
	        		componentName = "WebSphere:APPLICATION_SERVER";	        		
	        	}
	        }
	        else {
	            componentName = as.getProductName() + ":" + as.getProductVersion();
	        }

	        // By default the admin server name prefixes the app server name;
	        // this property selects the app server name alone.
	        boolean bShouldUseShortName = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.appname.shortname");
	        if (bShouldUseShortName){
	        	appName = as.getAppServerName() ;
	        }else{
	        	appName = as.getAdminServerName()+ "." + as.getAppServerName();
	        }  

	        // obtain the process id of the current process
	        processId = ProbeSystem.getProcessId();
	       	        	        
	        // When a bind address for the primary data collector is set, its host name is used as
	        // the server name; any lookup failure falls back to "localhost".
	        String primaryDCBinding = System.getProperty("am.socket.bindip");
	        if ( primaryDCBinding != null ){	        	
	    		try{
	    			InetAddress temp = InetAddress.getByName(primaryDCBinding);
	    			if (temp != null){
	    				serverName = temp.getHostName();
	    			}else {
	    				serverName = InetAddress.getLocalHost().getHostName();
	    			}
	    		}
	    		catch(Exception e){
	    			serverName = "localhost";
	    		}	        	
	        }else {        	
	        	try {
	        		serverName = InetAddress.getLocalHost().getHostName();
	        	} catch (Exception e) {
	        		serverName ="localhost";
	        	}
	        }    	
	        serverIP = Utils.getIPAddress(serverName);
	        
	        calculateShortServerName();

	        // Check if using unique vertical link ID for storing call stack is enabled
	        String strVLinkFlag = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.unique.vertical.id");	        
	        // The unique vertical link ID stays enabled unless the property is present; when
	        // present, only a value of "true" keeps it enabled.
	        if (strVLinkFlag != null)
	            bUniqueVLinkID = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.unique.vertical.id");
	        
	        if (!bUniqueVLinkID){
	        	TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Use Thread ID as veritcal link id");
	        }
	        else {
	        	// Prefix is short server name, process id and a dot, e.g. host "app1" and process
	        	// 4321 give "app1.4321.".
	        	VLINK_ID_PREFIX = serverShortName + "." + processId + ".";	        
	        	TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Vertical Link ID prefix is "+VLINK_ID_PREFIX);
	        }

            // Check if running on zOS
            String osName= System.getProperty("os.name");
            // The z/OS name is matched in several spellings, ignoring case.
            isZos = (  (osName !=null) && 
                     ( (osName.equalsIgnoreCase("ZOS")) || (osName.equalsIgnoreCase("OS390")) || (osName.equalsIgnoreCase("z/OS")) ) 
                    );	        
            if (isZos) {
                zSysPlexName  = (ProbeSystem.getSysplexName() ).trim().toUpperCase();
                zSMFID        = (ProbeSystem.getSmfID()       ).trim().toUpperCase();
                // The ASID is the process id in upper-case hex padded to 4, e.g. 42 gives "2A"
                // padded to width 4.
                zASID         = padString(Integer.toHexString( processId).toUpperCase(),4);
                hostName      = zSysPlexName + "/" + zSMFID;
            } else {
                hostName = serverName;
            }

	        // Put process context into a map. The key is an attribute of DC, and the value is obtained above	        
	        if ( TTAPITools.addHostToVContext()){	        	
	        	// Appending "" turns a null hostName into the string "null" rather than storing
	        	// null.
	        	processCtxMap.put("Host", hostName + ""); 
	        }
	        	processCtxMap.put("ApplicationName" , appName );
	        	processCtxMap.put("ComponentName" , componentName );

                if (isZos) {
                    // On z/OS the server name is sysplex/SMF ID, matching hostName, instead of the
                    // short host name.
                    processCtxMap.put("ServerName" , zSysPlexName + "/" + zSMFID );
                } else {
                    processCtxMap.put("ServerName" , serverShortName );
                }

	        	processCtxMap.put("ServerAddress" , serverIP );
	        	processCtxMap.put("ProcessID" , processId + "" );
                processCtxMap.put("probe_id", ProbeSystem.getCommandAgentId());	        	
	        	// veHost and vePort are always present in the context, with empty values.
	        	processCtxMap.put("veHost" , "");
	        	processCtxMap.put("vePort" , "");
            TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Process Context Information: "+processCtxMap.toString() );				
	        // initialize() runs only after the process context map is filled.
	        initialize();
		}
	}

	private void calculateShortServerName() {
		String methodName = "calculateShortServerName()";
		try {
			InetAddress tempAddr = InetAddress.getByName(serverName);
			String hostName = tempAddr.getHostName();
			// The dot position is found in the resolved host name but applied to serverName, so
			// both are expected to share the same leading label.
			int dotStartPos = hostName.indexOf(".");
			if ( dotStartPos == -1){
				serverShortName = serverName;
			}else{
				String tmpShortName = serverName.substring(0, dotStartPos);
				InetAddress shortAddr = InetAddress.getByName(tmpShortName);
				// Use the short name only if it resolves to the same address as the full name
				if (tempAddr.equals(shortAddr))
					serverShortName = tmpShortName;
				else serverShortName = serverName;
			}											
		}catch(Exception e){
			// Any resolution failure keeps the full server name as the short name.
			serverShortName = serverName;
		}		
		TRC_LOGGER.log(LogLevel.INFO, this, methodName, "short hostname is " + serverShortName);
	}

	public void shutdown() {
		String methodName = "shutdown()";
		try {
			// Throws if the server was never created; the exception is only logged.
			ttasServer.close();
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
		}
	}

	public static TTAPIUtil getInstance() {
		// Double-checked locking on the class; instance_ is volatile.
		if (instance_ == null) {
            synchronized( TTAPIUtil.class )
            {
                if (instance_ == null) 			
                {
                    instance_ = new TTAPIUtil();
                }
            }
		}
		return instance_;
	}
	
	private void createTTASServer(){
		String methodName = "createTTASServer()";
		this.ttasServerReady = false;
		this.ttapiServerConnection = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.ttas.transport", 
				"tcp:127.0.0.1:5455");
				
		// The -1 default marks the property as unset; any other value must parse to 1..65535 or it
		// is logged and ignored, leaving ttapiQueueSize at 0.
		String ttQueueSizeStr = System.getProperty(TTAPI_QUEUE_SIZE_PROPERTY,"-1"); //Initialized to invalid "default" value
		if ( ! "-1".equals(ttQueueSizeStr) ) { //-1 means not set
			try {
				int queueSizeWrk = Integer.parseInt(ttQueueSizeStr);
				if (queueSizeWrk > 0 && queueSizeWrk <= 65535) {
					this.ttapiQueueSize = queueSizeWrk;
				} else {
					TRC_LOGGER.log(LogLevel.WARN, this, methodName, "Invalid property value: "+TTAPI_QUEUE_SIZE_PROPERTY+"="+ttQueueSizeStr+" : Should be a numeric value 1-65535. Property ignored, TT default value will be used");
				}
			} catch (NumberFormatException nfe) {
				TRC_LOGGER.log(LogLevel.WARN, this, methodName, "Invalid property value: "+TTAPI_QUEUE_SIZE_PROPERTY+"="+ttQueueSizeStr+" : Should be numeric value 1-65535. Property ignored, TT default value will be used");
			}
		}
		/*
		 * Create a TTAS from api in TTAPIUtil
		 */
		try{    
			
	        ttasServer = ServerFactory.getServer(this.ttapiServerConnection);

			// ttapiQueueSize is never -1 here (it is 0 when unset or rejected), so setQueueSize is
			// always attempted, with 0 when no valid property was given.
			if ( ttapiQueueSize != -1 ) {
				try {
					ttasServer.setQueueSize(ttapiQueueSize);
				} catch ( Exception e ) {
					TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "TTAPI threw Exception when trying to set queue size to: "+ttapiQueueSize+". Exception log follows");
					TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
				}
			}
			// Set only after the server was obtained; a failure in setQueueSize alone still leaves
			// the server marked ready.
			this.ttasServerReady = true;
		}
		catch(UnsatisfiedLinkError e){
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
				TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "TTAPI could not locate the TT JNI/C module; TT library not found; verify installation and confirm that platform is supported");
			}
			loadTTAPINative();
		}
		catch(TTAPI4JException e){
			TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "TTAPI4JException received when trying to create " +
					"server with connection string: \""+this.ttapiServerConnection+ "\"");
			TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
		}
        finally{
            // The finally block reports readiness on every path, including the native-load retry,
            // which sets ttasServerReady itself.
            if (this.ttasServerReady) {
                TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI DC is ready, using connection: \""+this.ttapiServerConnection+"\""
                               + " and queueSize: "+ttasServer.getQueueSize());
            } else { 
            	TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI DC is NOT ready, TT Server could not be created; see earlier messages for details");
            }
        }
	}

	private void loadTTAPINative(){
		String methodName = "loadTTAPINative()";
		try{
			if ( maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
			String dcNativeLibPath = System.getProperty("native.lib.path");
			// native.lib.path is assumed to be set; a null value throws inside the try and is only
			// logged by the Throwable handler.
			StringTokenizer stPaths = 
				new StringTokenizer(dcNativeLibPath, File.pathSeparator);
			int numPaths = stPaths.countTokens();
			String[] nativeLibPaths = new String[numPaths];
			int i = 0;
			String ttapiPath = null; 
			String absolutePathToTTAPI = null;
			while (stPaths.hasMoreTokens()){
				java.lang.String nextEntry = stPaths.nextToken() ;				
				// The first entry ending in "ttapi" wins; later matching entries are ignored.
				if ( nextEntry.endsWith("ttapi")  ){
					ttapiPath = nextEntry;
					break;
				}	
			}		
			if ( ttapiPath != null){
				String ttapiLibName = System.getProperty("com.ibm.tivoli.tt.api.libname");
				if (ttapiLibName == null || ttapiLibName.length() == 0)
					ttapiLibName = "dc_ttapi";

				String osStr = System.getProperty("os.name");
				// The library file name follows the platform convention, e.g. libname dc_ttapi
				// gives dc_ttapi.dll on Windows, libdc_ttapi.sl on HP-UX and libdc_ttapi.so
				// elsewhere.
				if ( osStr != null && osStr.toLowerCase().indexOf("win") != -1  ){
					absolutePathToTTAPI = 
						ttapiPath + File.separator + ttapiLibName+".dll";

				}else if ( osStr.toLowerCase().indexOf("hp-ux") != -1 ){
					
					absolutePathToTTAPI = 
						ttapiPath+ File.separator +"lib"+ttapiLibName+".sl";					
				}
				else {
					absolutePathToTTAPI = 
						ttapiPath+ File.separator +"lib"+ttapiLibName+".so";					
				}	
				
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "ttapi native lib absolute path "+absolutePathToTTAPI);

				boolean bLoaded = ServerImpl.load(absolutePathToTTAPI);
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "status of loading ttapi native lib " + bLoaded);
				/*
				 * Create a TTAS from api in TTAPIUtil
				 */
				ttasServer = ServerFactory.getServer(this.ttapiServerConnection);

				// Mirrors createTTASServer so the retried server gets the same queue size
				// handling.
				if ( ttapiQueueSize != -1 ) {
					try {
						ttasServer.setQueueSize(ttapiQueueSize);
					} catch ( Exception e ) {
						TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "TTAPI threw Exception when trying to set queue size to: "+ttapiQueueSize+". Exception log follows");
						TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
					}
				}
				this.ttasServerReady = true;
				TRC_LOGGER.log(LogLevel.INFO, this, methodName, "TTAPI DC is ready, using connection: \""+this.ttapiServerConnection+"\""
	                           + " and queueSize: "+ttasServer.getQueueSize());
			}
			else {
				TRC_LOGGER.log(LogLevel.WARN, this, methodName, "It seems that path to ttapi native lib was not properly configured. " +
						"Please check DC configuration");
			}
		}
		catch(Throwable t){
			TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, t);
		}
		finally{
			if ( maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
	}
	
	public Server getTTAS(){
		// Callers get null until a server was created, so they must check the result before use.
		if ( ttasServerReady )
			return this.ttasServer;
		else
			return null;
	}

  /**
   * Starts a servlet transaction. Returns true when this call owns the request: an event was
   * tracked, or it was suppressed and its ARM link ID noted. Returns false when tracing is off or
   * when a transaction is already open on the thread.
   */
  public boolean generateServletStart(Object req,
      String reqStr,
      String app,
      String url,
      String userId, Object context)
  {
    final String methodName = "generateServletStart";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    // With the server not ready or ARM servlet tracking off, nothing is pushed, so
    // generateServletEnd must take the same early exit for the request stack to stay balanced.
    if(ttasServerReady && bARMServletRequest)
    {
      // case of WRM servlet request that came in when a servlet/IIOP
      // transaction is already in progress
      if (isInTxn())
      {
        // The nested request is still pushed so the pop in generateServletEnd finds a matching
        // entry, but no event is emitted for it.
        pushNewRequest();

        if (maxTracing)
        {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        }

        return false;
      }

      if (shouldSuppressServletRequest())
      {
        // No event is sent for a suppressed request. Only the incoming ARM link ID is kept, and
        // generateServletEnd clears it again.
        if (httpCtxHelper != null)
        {
          // Note the incoming ARM linkID.
          String hARMLinkID = httpCtxHelper.retrieveARMToken(req, "ARM");
          this.setARMHTTPLinkID(hARMLinkID);
        }

        if (maxTracing)
        {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        }

        return true;
      }

      // Splits wall-clock millis into seconds and microseconds: ts = 1234567 gives second = 1234
      // and micro = 567000.
      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;

      // Pushed before the ID and name setters below, so they apply to this new request's context.
      pushNewRequest();

      Event event = ttasServer.createEvent();
      event.setTimestamp(second, micro);

      int threadID = ProbeSystem.getCurrentThreadID();

      // Populate the Vertical context part with standard Java style
      // attributes
      Map vContextMap = event.getVerticalContext();

      // We do this first so that we never override ThreadID, TransactionName
      // if they have setup as process context entries
      vContextMap.putAll(processCtxMap);

      // ThreadID
      vContextMap.put("ThreadID", threadID+"");

      // Transaction name with or without the request string
      if (bServletIncludeQS)
      {
        // With the query string included, each distinct query becomes its own transaction name.
        // Otherwise every request of the app shares one name.
        vContextMap.put("TransactionName", reqStr);
        this.setWRRequestTxnName(reqStr);
      }
      else
      {
        vContextMap.put("TransactionName", app);
        this.setWRRequestTxnName(app);
      }

      // The transaction ID is "threadID:millis", for example "42:1000". The same string becomes
      // the thread's request ID, and the unique vertical link ID when it is prefixed.
      StringBuffer sbuf = new StringBuffer();

      // Main transaction: set the transactionID
      sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());

      event.getInstanceID().setTransactionID(sbuf.toString());

      // Remember the request ID on the thread
      this.setWRRequestID(sbuf.toString());

      // Vertical link ID: the prefixed unique request ID, or just the thread ID
      if (bUniqueVLinkID)
      {
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
      }
      else
      {
        event.getVerticalID().setLinkID(threadID+"");
      }

      // Stored so that later nested and end events on this thread can link to the same vertical
      // ID.
      this.setVLinkID(event.getVerticalID().getLinkID());

      // Caller type = thread
      event.getVerticalID().setCallerID(7);

      // Reset aggregation state so that it starts with clean state
      this.resetNestedAggregators();

      // Copy data for aggregator
      Map tranDataMap = event.getInstanceID().getTransactionData();

      // Populate the transaction data with HTTP params
      tranDataMap.put("User", "" + userId);
      tranDataMap.put("URL", url);

      boolean shouldDoHorizontal = false;

      // A horizontal link is added only when an ARM token, or both WAS context and headers, were
      // found. That choice decides the event type below.
      if (httpCtxHelper != null)
      {
        // Link to the incoming ARM token, if any
        String hARMLinkID = httpCtxHelper.retrieveARMToken(req, "ARM");

        if (hARMLinkID != null)
        {
          event.getHorizontalID().setCallerID(2);
          event.getHorizontalID().setLinkID(hARMLinkID);
          shouldDoHorizontal = true;
        }

        if (bWRMServletRequest)
        {
          //	Retrieve the WAS context info from this incoming servlet
          Map ctxMap = null;
          Map headerMap = null;

          if (httpCtxHelper != null)
          {
            ctxMap = httpCtxHelper.retrieveContextInfo(req);

            headerMap = httpCtxHelper.retrieveHeaders(req);
          }

          // Both maps must be present. One without the other adds no stitch IDs.
          if((ctxMap != null) && (headerMap != null))
          {
            event.getHorizontalID().getStitchIDs().putAll(ctxMap);
            event.getHorizontalID().getStitchIDs().putAll(headerMap);
            shouldDoHorizontal = true;
          }
        }
      }

      if (shouldDoHorizontal)
      {
        event.setType(5);
      }
      else
      {
        event.setType(0);
      }

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "ServletStart");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

  /**
   * Ends a servlet transaction. It mirrors generateServletStart and must see the same server, ARM
   * and suppression settings, or the request stack goes out of balance.
   */
  public boolean generateServletEnd(Object req, String app, String url)
  {
    final String methodName = "generateServletEnd";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bARMServletRequest)
    {
      //  case of WRM servlet request that came in when a servlet/IIOP
      //  transaction is already in progress.
      popRequest();
      if (isInTxn())
      {
        if (maxTracing)
        {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        }

        return false;
      }

      if (shouldSuppressServletRequest())
      {
        this.setARMHTTPLinkID(null);

        if (maxTracing)
        {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        }

        return true;
      }

      // Nested events collected during the request are flushed before the end event itself is
      // tracked.
      generateAggregatedNestedEvents();

      Event event = ttasServer.createEvent();
      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;
      event.setTimestamp(second, micro);

      if (bUniqueVLinkID)
      {
        // Built from the request ID before it is cleared below, so the end links to the same
        // vertical ID as the start.
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
      }
      else
      {
        event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
      }

      // Caller type = thread
      event.getVerticalID().setCallerID(7);

      // Mark the status of the transaction
      Map vContextMap = event.getVerticalContext();

      if (isExceptionReturn())
      {
        ThreadContextStore tcse = ThreadContextStore.getInstance();
        Throwable t = tcse.getException();
        vContextMap.put("Status", "Failed");
        // Assumes the thread store holds the exception whenever isExceptionReturn is true.
        vContextMap.put("Exception Summary", t.toString());
      }
      else
      {
        vContextMap.put("Status", "Good");
      }

      this.setWRRequestID("");
      this.setWRRequestTxnName("");

      // Setup horizonal linkID key including horizontal context
      boolean shouldDoHorizontal = false;

      ThreadContextStore tcs = ThreadContextStore.getInstance();
      // The ARM token and context are read from the request object in thread-context slot 0, not
      // from the req argument.
      Object requestObj = tcs.getContextInfo(0);

      if (httpCtxHelper != null)
      {
        String hARMLinkID = httpCtxHelper.retrieveARMToken(requestObj, "ARM");

        if (hARMLinkID != null)
        {
          event.getHorizontalID().setCallerID(2);
          // The suffix gives the outbound side its own link ID, distinct from the inbound ARM
          // token it derives from.
          event.getHorizontalID().setLinkID(hARMLinkID + GPS_OUTBOUND_SUFFIX_STRING);

          shouldDoHorizontal = true;
        }

        if (bWRMServletRequest)
        {
          Map ctxMap = null;
          Map headerMap = null;

          if (httpCtxHelper != null)
          {
            ctxMap = httpCtxHelper.retrieveContextInfo(requestObj);

            headerMap = httpCtxHelper.retrieveHeaders(requestObj);
          }

          if((ctxMap != null) && (headerMap != null))
          {
            event.getHorizontalID().getStitchIDs().putAll(ctxMap);

            event.getHorizontalID().getStitchIDs().putAll(headerMap);
            shouldDoHorizontal = true;
          }
        } // WRM processing
      }

      if (shouldDoHorizontal)
      {
        event.setType(6);
      }
      else
      {
        event.setType(4);
      }

      // Trace of the generated event
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "ServletEnd");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

  private boolean shouldSuppressServletRequest()
  {
    boolean returnVal = false;

    // Suppression applies only when web services are configured, the WS HTTP tracking handler is
    // on, and a valid class-name list is present.
    if (bWebServiceConfigured
       &&
       bWSHTTPTrackingHandler)
    {
      try
      {
        // Does this servlet have a servlet class name that needs to be filtered
        // out ?
        ThreadContextStore tcse = ThreadContextStore.getInstance();
        String servletClassName = (String) tcse.getContextInfo(5);

        if (servletClassName != null
            &&
            servletClassName.length() > 0)
        {
          if (wsHTTPProcessingServletClassNameList != null
              &&
              bHasValidWSHTTPProcessingServletNameList)
          {
            // This is a substring match on the list string, so a class name contained anywhere in
            // the list is suppressed.
            if (wsHTTPProcessingServletClassNameList.indexOf(servletClassName) != -1)
            {
              returnVal = true;
            }
          }
        }
      }
      catch (Throwable t)
      {
      }
    }

    return returnVal;
  }

  /**
   * Emits the client-side start of an outbound IIOP call. An outermost call also opens a new
   * transaction on the thread. Always pushes a request, which generateIIOPClientInBoundEnd pops.
   */
  public boolean generateIIOPClientOutBoundStart(boolean isGPSToken,
      String request,
      String operationName,
      byte[] token)
  {
    final String methodName = "generateIIOPClientOutBoundStart()";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bRMIIIOPRequest)
    {
      Event event = ttasServer.createEvent();

      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;
      event.setTimestamp(second, micro);

      int threadID = ProbeSystem.getCurrentThreadID();

      StringBuffer sbuf = new StringBuffer();

      // Populate the vertical context
      Map vContextMap = event.getVerticalContext();

      // We do this first so that we never override ThreadID, TransactionName
      // if they have setup as process context entries.
      vContextMap.putAll(processCtxMap);

      // ThreadID
      vContextMap.put("ThreadID", threadID+"");

      // Populate the vertical ID with thread attributes
      // Caller type = thread
      event.getVerticalID().setCallerID(7);

      // First determine if this is an embedded request or not
      if (!isInTxn())
      {
        // In the outermost case this same event is tracked twice: first here as type 0 with
        // vertical data only, then again below after the horizontal fields are added and the type
        // is changed to 3.
        event.setType(0);
        pushNewRequest();

        sbuf.setLength(0);
        sbuf.append(request).append(":").append(operationName);
        vContextMap.put("TransactionName", sbuf.toString());
        this.setWRRequestTxnName(sbuf.toString());

        // Main transaction: set the transactionID
        sbuf.setLength(0);
        sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());
        event.getInstanceID().setTransactionID(sbuf.toString());
        // Remember the request ID on the thread
        this.setWRRequestID(sbuf.toString());

        // Vertical link ID: the prefixed unique request ID, or just the thread ID
        if (bUniqueVLinkID)
        {
          event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
        }
        else
        {
          event.getVerticalID().setLinkID(threadID+"");
        }

        this.setVLinkID(event.getVerticalID().getLinkID());

        // Trace
        if (maxTracing)
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
        }

        // Reset aggregation state so that it starts with clean state
        this.resetNestedAggregators();

        this.trackEvent(event, "IIOPClientOutBoundStart");
      }
      else
      {
        // A nested call reuses the enclosing request's ID and name, so it joins the open
        // transaction instead of starting one.
        pushNewRequest();

        if (bUniqueVLinkID)
        {
          event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
        }
        else
        {
          event.getVerticalID().setLinkID(threadID+"");
        }

        this.setVLinkID(event.getVerticalID().getLinkID());

        event.getInstanceID().setTransactionID(this.getWRRequestID());

        // Reuse the transaction name of the enclosing request
        vContextMap.put("TransactionName", this.getWRRequestTxnName());
      }

      // Populate the horizontal ID and context
      event.getHorizontalID().setCallerID(1);
      // The received token itself is the horizontal link ID. The matching end event appends one
      // suffix byte to it.
      event.getHorizontalID().setLinkID(token);

      // Gather the horizontal context details. Here's we go with
      // a standardized attribute
      Map hContextMap = event.getHorizontalContext();
      hContextMap.put("RequestType", TTAPIConstants.TTAPI_RMI_IIOP_TRANSACTION);

      hContextMap.put("Resource", operationName);
      event.setType(3);

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "IIOPClientOutBoundStart");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

  /**
   * Client-side end of an outbound IIOP call. The token must not be null, because its length is
   * read.
   */
  public boolean generateIIOPClientInBoundEnd(boolean isGPSToken,
      String request,
      String operationName,
      byte[] token)
  {
    final String methodName = "generateIIOPClientInBoundEnd";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bRMIIIOPRequest)
    {

      Event event = ttasServer.createEvent();

      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;
      event.setTimestamp(second, micro);

      // Populate the Horizonal ID details
      event.getHorizontalID().setCallerID(1);
      // Exit token: the received link ID with a known suffix byte appended.
      byte[] exitToken = new byte[token.length + 1];

      System.arraycopy(token, 0, exitToken, 0, token.length);
      exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;
      event.getHorizontalID().setLinkID(exitToken);

      // And put a bunch of attributes into the horizontal context
      Map hContextMap = event.getHorizontalContext();
      hContextMap.put("RequestType", TTAPIConstants.TTAPI_RMI_IIOP_TRANSACTION);
      hContextMap.put("Resource", operationName);

      if (bUniqueVLinkID)
      {
        // Uses the request ID while it is still set. It is cleared only in the outermost branch
        // below.
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
      }
      else
      {
        event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
      }

      // Caller type = thread
      event.getVerticalID().setCallerID(7);

      // Pop the old request context
      popRequest();
      if (isInTxn())
      {
        event.setType(2);
      }
      else
      {
        // Outermost request ended: emit the aggregated nested events
        generateAggregatedNestedEvents();

        event.setType(7);
        this.setWRRequestID("");
        this.setWRRequestTxnName("");
      }

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "IIOPClientInBoundEnd");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }
    return false;
  }

  /**
   * Starts a server-side IIOP transaction for an inbound call. It always opens a new request
   * context, and generateIIOPServerOutBoundEnd pops it.
   */
  public boolean generateIIOPServerInBoundStart(boolean isGPSToken,
      String request,
      String operationName,
      byte[] token)
  {
    final String methodName = "generateIIOPServerInBoundStart()";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bRMIIIOPRequest)
    {
      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;

      //
      // We need a new context for this invocation
      //
      pushNewRequest();

      Event event = ttasServer.createEvent();
      event.setTimestamp(second, micro);

      int threadID = ProbeSystem.getCurrentThreadID();

      StringBuffer sbuf = new StringBuffer();

      // Populate the Horizonal ID and context
      event.getHorizontalID().setCallerID(1);
      event.getHorizontalID().setLinkID(token);

      //
      // And put a bunch of attributes into the horizontal context
      //
      Map hContextMap = event.getHorizontalContext();
      hContextMap.put("RequestType", TTAPIConstants.TTAPI_RMI_IIOP_TRANSACTION);
      hContextMap.put("Resource", operationName);

      //
      // Caller type = thread
      //
      event.getVerticalID().setCallerID(7);

      // Populate the vertical context
      Map vContextMap = event.getVerticalContext();

      // We do this first so that we never override ThreadID, TransactionName
      // if they have setup as process context entries
      vContextMap.putAll(processCtxMap);

      // ThreadID
      vContextMap.put("ThreadID", threadID+"");

      // Main transaction: set the transactionID
      sbuf.setLength(0);
      sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());
      event.getInstanceID().setTransactionID(sbuf.toString());
      // Remember the request ID on the thread
      this.setWRRequestID(sbuf.toString());

      // Vertical link ID: the prefixed unique request ID, or just the thread ID
      if (bUniqueVLinkID)
      {
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
      }
      else
      {
        event.getVerticalID().setLinkID(threadID+"");
      }

      this.setVLinkID(event.getVerticalID().getLinkID());

      // Add the name of the transaction to a vertical context
      sbuf.setLength(0);
      sbuf.append(request).append(":").append(operationName);
      vContextMap.put("TransactionName", sbuf.toString());
      this.setWRRequestTxnName(sbuf.toString());

      event.setType(5);

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      // Reset aggregation state so that it starts with clean state
      this.resetNestedAggregators();

      this.trackEvent(event, "IIOPServerInBoundStart");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

  /**
   * Server-side end of an inbound IIOP call. The token must not be null.
   */
  public boolean generateIIOPServerOutBoundEnd(boolean isGPSToken,
      String request,
      String operationName,
      byte[] token)
  {
    final String methodName = "generateIIOPServerOutBoundEnd()";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bRMIIIOPRequest)
    {
      // Popped first, so the request ID and name read below come from the context that remains
      // after the pop.
      popRequest();

      Event event = ttasServer.createEvent();

      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;
      event.setTimestamp(second, micro);

      // Populate the Horizonal ID details
      event.getHorizontalID().setCallerID(1);
      // Exit token: the received link ID with a known suffix byte appended.
      byte[] exitToken = new byte[token.length + 1];

      System.arraycopy(token, 0, exitToken, 0, token.length);
      exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;
      event.getHorizontalID().setLinkID(exitToken);

      // And put a bunch of attributes into the horizontal context
      Map hContextMap = event.getHorizontalContext();
      hContextMap.put("RequestType", TTAPIConstants.TTAPI_RMI_IIOP_TRANSACTION);
      hContextMap.put("Resource", operationName);

      if (bUniqueVLinkID)
      {
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
      }
      else
      {
        event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
      }

      // Caller type = thread
      event.getVerticalID().setCallerID(7);
      event.setType(6);

      // Mark the end of the embedded transaction
      generateAggregatedNestedEvents();

      this.setWRRequestTxnName("");
      this.setWRRequestID("");

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "IIOPServerOutBoundEnd");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

    /**
     * Starts a client call. Outside a transaction a new request with event type 0 is tracked;
     * inside one, the current request's IDs are reused. With a token, an outbound event
     * (type 3) is sent as well. One way calls pop the request again.
     */
    public boolean generateWSClientOutBoundStart(String portName, String operationName, String url, byte[] token, String sfid,
	    String portNS, String operationNS, boolean isOneWay) {
	final String methodName = "generateWSClientOutBoundStart()";

	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}
	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	// Splits epoch milliseconds into seconds and microseconds. For example, 1700000000123 ms gives
	// second 1700000000 and micro 123000. Sub-millisecond precision is always zero.
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	int threadID = ProbeSystem.getCurrentThreadID();
	StringBuffer sbuf = new StringBuffer();

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	// Each event gets its own copy of the process context entries, taken before the per-call keys
	// below are added, so "ThreadID" and "TransactionName" override any entries with the same
	// name.
	vContextMap.putAll(processCtxMap);

	vContextMap.put("ThreadID", "" + threadID);

	if (sfid != null) {
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOA_SFID, sfid);
	    // The client side appends "client" to the port and operation names, so its stitch IDs stay
	    // distinct from the server side's stitch IDs for the same operation.
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_PORT_NAME, portName + "client");
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_PORT_NS, portNS);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_OPERATION_NAME, operationName + "client");
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_OPERATION_NS, operationNS);
	}

	boolean generatedTTAPIStartEvent = false;

	//If it's not in Transaction
	if (!isInTxn()) {
	    event.setType(0);
	    // The request is pushed before the transaction ID is stored, so the ID set below belongs
	    // to this new request.
	    pushNewRequest();

	    //TRANSACTION : 'Web service requester transaction':Port:OperationName																		
	    sbuf.setLength(0);
	    sbuf.append(TTAPIConstants.TTAPI_WEB_SERVICE_REQUESTER_TRANSACTION).append(":").append(portName).append(":").append(operationName);

	    vContextMap.put("TransactionName", sbuf.toString());
	    setWRRequestTxnName(sbuf.toString());
	    sbuf.setLength(0); //reuse the buffer
	    // Transaction ID: threadID:time
	    sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());

	    // Build a unique Transaction ID and store it for the request.
	    event.getInstanceID().setTransactionID(sbuf.toString());
	    // Format is threadID:millis, for example "42:1700000000123". The end methods read it back
	    // through getWRRequestID() for the vertical link ID.
	    setWRRequestID(sbuf.toString());

	    if (bUniqueVLinkID) {
		event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
	    } else {
		event.getVerticalID().setLinkID(threadID + "");
	    }
	    setVLinkID(event.getVerticalID().getLinkID());

	    if (maxTracing) {
		TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	    }
	    resetNestedAggregators();
	    boolean rtn = trackEvent(event, "WSClientOutBoundStart");
	    // The finished event for a one-way call is sent only if this start event was actually
	    // tracked.
	    generatedTTAPIStartEvent = rtn;
	} else {
	    //If is in Transaction, create a childEvent
	    pushNewRequest();

	    // Link ID based on the current request's transaction ID.
	    if (bUniqueVLinkID) {
		// getWRRequestID() is still the enclosing transaction's ID here, because pushNewRequest()
		// does not change it in this branch.
		event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
	    } else {
		event.getVerticalID().setLinkID(threadID + "");
	    }

	    setVLinkID(event.getVerticalID().getLinkID());

	    event.getInstanceID().setTransactionID(this.getWRRequestID());

	    vContextMap.put("TransactionName", this.getWRRequestTxnName());
	}

	// With no token, the type 0 start event, if any, has already been tracked, and no outbound
	// event is sent. The request stays pushed unless the call is one-way, so the matching end call
	// must still pop it.
	if (token == null || token.length == 0) {

	    //If token does not exist, just log and end Method
	    if (maxTracing) {
		TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "invalid token");
	    }
	    if (isOneWay) {
		popRequest();
		if (generatedTTAPIStartEvent) {
		    generateTTAPIFinishedEvent();
		}
	    }
	    return false;
	}

	//Transaction data
	Map tranDataMap = event.getInstanceID().getTransactionData();
	tranDataMap.put("Port", portName);
	tranDataMap.put("OperationName", operationName);
	tranDataMap.put("URL", url);

	//HorizontalID with GPS token
	event.getHorizontalID().setCallerID(1);
	// The client outbound event carries the token unchanged. The matching inbound end event
	// carries the token with 0xFF appended, so the two horizontal link IDs differ.
	event.getHorizontalID().setLinkID(token);

	//Set HorizontalContext 
	Map hContext = event.getHorizontalContext();
	hContext.put("Port", portName);
	hContext.put("OperationName", operationName);
	hContext.put("URL", url);

	// send outbound event
	event.setType(3);

	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSClientOutBoundStart");
	if (isOneWay) {
	    popRequest();
	    if (generatedTTAPIStartEvent) {
		generateTTAPIFinishedEvent();
	    }
	}
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}
	return true;
    }

    /**
     * Closes a one-way call started by this agent. It uses type 4 with "Good" status and the
     * vertical link ID of the current request ID.
     */
    private void generateTTAPIFinishedEvent() {
	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	if (bUniqueVLinkID) {
	    event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
	} else {
	    event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID() + "");
	}

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	vContextMap.put("Status", "Good");

	event.setType(4);

	trackEvent(event, "FINISHED");

    }

    /**
     * Ends a client call: pops the request and sends an end event, type 2 inside a
     * transaction (only with a token), else type 4 or 7.
     */
    public boolean generateWSClientInBoundEnd(String portName, String operationName, String url, byte[] token, String sfid,
	    String portNS, String operationNS) {
	final String methodName = "generateWSClientInBoundEnd()";
	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}

	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	boolean bHasValidGPSToken = false;

	if (token != null && token.length > 0) {
	    bHasValidGPSToken = true;

	    //HorizontalID with the GPS token plus the outbound suffix byte
	    event.getHorizontalID().setCallerID(1);

	    // Here we need to append a FF to the token
	    byte[] exitToken = new byte[token.length + 1];
	    System.arraycopy(token, 0, exitToken, 0, token.length);
	    // For a 4-byte token this gives 5 bytes, with the last byte being 255.
	    exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;

	    event.getHorizontalID().setLinkID(exitToken);

	    //Set HorizontalContext 
	    Map hContext = event.getHorizontalContext();
	    hContext.put("Port", portName);
	    hContext.put("OperationName", operationName);
	    hContext.put("URL", url);
	}

	if (bUniqueVLinkID) {
	    // The request ID is read here, before it is reset to "" in the owner branch below.
	    event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
	} else {
	    event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID() + "");
	}

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	vContextMap.put("Status", "Good");

	// Pop the current request
	popRequest();

	// and check for a remaining parent request
	if (isInTxn()) {
	    // The pop has already happened, so returning here still keeps the request stack balanced.
	    if (!bHasValidGPSToken) {
		if (maxTracing) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "no valid GPS token");
		}
		// the request is popped, but no event is sent
		return false;
	    }

	    // then we are in an intermediary, so change the type
	    event.setType(2);
	} else {
	    // then we are the node owning this transaction, send event type 4 or 7
	    if (!bHasValidGPSToken) {
		event.setType(4);
	    } else {
		event.setType(7);
	    }
	    // Aggregated nested events are flushed before the request ID and transaction name are
	    // cleared, because they are sent while both are still set.
	    generateAggregatedNestedEvents();
	    setWRRequestID("");
	    setWRRequestTxnName("");
	}

	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSClientInBoundEnd");
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}
	return true;
    }

    /**
     * Fault counterpart of generateWSClientInBoundEnd. It reports "Failed" status with
     * faultCode:faultString and uses the same type rules and pop ordering. Only the port goes into
     * the horizontal context.
     */
    public boolean generateWSClientInBoundFaultEnd(String portName, String faultCode, String faultString, byte[] token, String sfid,
	    String portNS, String operationNS) {
	final String methodName = "generateWSClientInBoundFaultEnd()";
	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}

	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	boolean bHasValidGPSToken = false;

	if (token != null && token.length > 0) {
	    bHasValidGPSToken = true;

	    //HorizontalID with the GPS token plus the outbound suffix byte
	    event.getHorizontalID().setCallerID(1);

	    // Here we need to append a FF to the token
	    byte[] exitToken = new byte[token.length + 1];
	    System.arraycopy(token, 0, exitToken, 0, token.length);
	    exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;

	    event.getHorizontalID().setLinkID(exitToken);

	    //Set HorizontalContext 
	    Map hContext = event.getHorizontalContext();
	    hContext.put("Port", portName);
	}

	if (bUniqueVLinkID) {
	    event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
	} else {
	    event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID() + "");
	}

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	vContextMap.put("Status", "Failed");
	// A null faultCode or faultString appears as "null" in the summary text.
	vContextMap.put("Exception Summary", faultCode + ":" + faultString);

	// Pop the current request
	popRequest();

	// and check for a remaining parent request
	if (isInTxn()) {
	    if (!bHasValidGPSToken) {
		if (maxTracing) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "no valid GPS token");
		}
		// the request is popped, but no event is sent
		return false;
	    }

	    // then we are in an intermediary, so change the type
	    event.setType(2);
	} else {
	    // then we are the node owning this transaction, send event type 4 or 7
	    if (!bHasValidGPSToken) {
		event.setType(4);
	    } else {
		event.setType(7);
	    }

	    generateAggregatedNestedEvents();

	    //Reset the values of wrRequestID and wrRequestTxnName
	    setWRRequestID("");
	    setWRRequestTxnName("");
	}

	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSClientInBoundFaultEnd");
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}
	return true;
    }

    /**
     * Starts a server call. It sends type 5 or 0 when it opens a new transaction, depending on
     * whether a horizontal link exists. Inside an existing transaction it sends type 2 or 1
     * instead.
     */
    public boolean generateWSServerInBoundStart(String portName, String operationName, String url, byte[] token, String sfid,
	    String portNS, String operationNS, boolean isOneWay) {
	final String methodName = "generateWSServerInBoundStart()";

	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}
	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	int threadID = ProbeSystem.getCurrentThreadID();
	StringBuffer sbuf = new StringBuffer();

	//Set HorizontalID , if token is there
	boolean bHasValidGPSToken = false;

	if (token != null && token.length > 0) {
	    bHasValidGPSToken = true;
	    // SOA tokens use horizontal caller ID 6, and other tokens use caller ID 1. Either kind
	    // counts as a valid link for choosing the event type.
	    if (isSOAToken(token)) {
		event.getHorizontalID().setCallerID(6);
	    } else {
		event.getHorizontalID().setCallerID(1);
	    }
	    event.getHorizontalID().setLinkID(token);
	}

	// Fallback used only when no token came in: the ARM HTTP link ID, with caller ID 2, serves as
	// the horizontal link.
	if (!bHasValidGPSToken && bWSHTTPTrackingHandler) {
	    String armHLinkID = getARMHTTPLinkID();
	    if (armHLinkID != null && armHLinkID.length() > 0) {
		// create a Horizontal link assuming a ARM HTTP Call
		bHasValidGPSToken = true;
		event.getHorizontalID().setCallerID(2);
		event.getHorizontalID().setLinkID(armHLinkID);
	    }
	}

	//Set HorizontalContext 
	Map hContext = event.getHorizontalContext();
	hContext.put("Port", portName);
	hContext.put("OperationName", operationName);
	hContext.put("URL", url);

	//set VerticalID  for all types event 
	event.getVerticalID().setCallerID(7);
	Map vContextMap = event.getVerticalContext();
	vContextMap.putAll(processCtxMap);

	vContextMap.put("ThreadID", "" + threadID);

	if (sfid != null) {
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOA_SFID, sfid);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_PORT_NAME, portName);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_PORT_NS, portNS);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_OPERATION_NAME, operationName);
	    event.getVerticalID().getStitchIDs().put(TTAPIConstants.TTAPI_SOATT_OPERATION_NS, operationNS);
	}

	//TRANSACTION : 'Web service provider transaction':Port:OperationName
	sbuf.setLength(0);
	sbuf.append(TTAPIConstants.TTAPI_WEB_SERVICE_PROVIDER_TRANSACTION).append(":").append(portName).append(":").append(operationName);
	vContextMap.put("TransactionName", sbuf.toString());
	// The provider transaction name is stored even inside an existing transaction, so it replaces
	// the enclosing transaction's name.
	setWRRequestTxnName(sbuf.toString());
	//Transaction data
	Map tranDataMap = event.getInstanceID().getTransactionData();
	tranDataMap.put("Port", portName);
	tranDataMap.put("OperationName", operationName);
	tranDataMap.put("URL", url);

	boolean generatedTTAPIStartEvent = false;

	//If it's not in a Transaction
	if (!isInTxn()) {

	    if (bHasValidGPSToken) {
		event.setType(5);
	    } else {
		event.setType(0);
	    }

	    // Transaction ID: threadID:time
	    sbuf.setLength(0);
	    sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());

	    // Build a unique Transaction ID.
	    event.getInstanceID().setTransactionID(sbuf.toString());
	    setWRRequestID(sbuf.toString());

	    if (bUniqueVLinkID) {
		event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
	    } else {
		event.getVerticalID().setLinkID(threadID + "");
	    }
	    setVLinkID(event.getVerticalID().getLinkID());

	    resetNestedAggregators();
	    // Unlike the client start, this does not depend on what trackEvent returns.
	    generatedTTAPIStartEvent = true;
	} else {
	    // If this is in a transaction, check if we have any horizontal connections, and make this child 1 or 2.
	    if (bHasValidGPSToken) {
		event.setType(2);
	    } else {
		event.setType(1);
	    }

	    //Set transactionID 
	    event.getInstanceID().setTransactionID(this.getWRRequestID());

	    if (bUniqueVLinkID) {
		event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
	    } else {
		event.getVerticalID().setLinkID(threadID + "");
	    }
	    setVLinkID(event.getVerticalID().getLinkID());
	}

	// The push comes after the isInTxn() check, so that check sees only the enclosing request and
	// not this one.
	pushNewRequest();
	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSServerInBoundStart");
	// A one-way call has no matching end call, so the request is popped here to keep the stack
	// balanced.
	if (isOneWay) {
	    // If it's one way request, send also the finish event.
	    popRequest();
	    if (generatedTTAPIStartEvent) {
		generateTTAPIFinishedEvent();
	    }
	}
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}
	return true;
    }

    /**
     *  Pops the request, then sends a finishing event (type 4 or 6) if no parent request
     *  remains, else an outbound event (type 3 or 1).
     */
    public boolean generateWSServerOutBoundEnd(String portName, String operationName, String url, byte[] token, String sfid,
	    String portNS, String operationNS) {
	// Ends a server call.
	final String methodName = "generateWSServerOutBoundEnd()";
	if (maxTracing) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
	}
	if (!ttasServerReady || !bWebServicesRequest) {
	    if (maxTracing) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	    }
	    return false;
	}

	// The pop must come first, so that isInTxn() below reports whether a parent request remains
	// rather than seeing this request.
	popRequest();

	Event event = ttasServer.createEvent();

	// Set timestamp of event
	long ts = System.currentTimeMillis();
	long second = ts / 1000;
	int micro = ((int) (ts % 1000)) * 1000;
	event.setTimestamp(second, micro);

	boolean bHasValidGPSToken = false;

	if (token != null && token.length > 0) {
	    bHasValidGPSToken = true;

	    // Only a 4-byte token is treated as GPS and gets the 0xFF suffix. Any other length is
	    // passed through with caller ID 6.
	    if (token.length == 4) { // it's a GPS token
		event.getHorizontalID().setCallerID(1);

		// Here we need to append the outbound suffix byte to the token

		byte[] exitToken = new byte[token.length + 1];
		System.arraycopy(token, 0, exitToken, 0, token.length);
		exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;

		event.getHorizontalID().setLinkID(exitToken);
	    } else {
		// other tokens use caller ID 6 and are passed unchanged
		event.getHorizontalID().setCallerID(6);
		event.getHorizontalID().setLinkID(token);
	    }
	}

	if (!bHasValidGPSToken && bWSHTTPTrackingHandler) {
	    String armHLinkID = getARMHTTPLinkID();
	    if (armHLinkID != null && armHLinkID.length() > 0) {
		// Horizontal link from the ARM HTTP link ID with the outbound suffix appended
		bHasValidGPSToken = true;
		event.getHorizontalID().setCallerID(2);
		// For example, an ARM link ID "abc" becomes "abcFF". This keeps it distinct from the
		// inbound link ID that was sent by generateWSServerInBoundStart.
		event.getHorizontalID().setLinkID(armHLinkID + this.GPS_OUTBOUND_SUFFIX_STRING);
	    }
	}

	//Set HorizontalContext 
	Map hContext = event.getHorizontalContext();
	hContext.put("Port", portName);
	hContext.put("OperationName", operationName);
	hContext.put("URL", url);

	if (bUniqueVLinkID) {
	    // The request ID is read before the owner branch resets it to "".
	    event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
	} else {
	    event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID() + "");
	}

	//Set VerticalID 7
	event.getVerticalID().setCallerID(7);

	// No request remains, so this node owns the transaction: it sends a finishing event and clears
	// the stored ID and name.
	if (!isInTxn()) {
	    // then we are the end point for this request
	    if (bHasValidGPSToken) {
		event.setType(6);
	    } else {
		event.setType(4);
	    }
	    generateAggregatedNestedEvents();
	    setWRRequestTxnName("");
	    setWRRequestID("");
	} else {
	    // send outbound event
	    if (bHasValidGPSToken) {
		event.setType(3);
	    } else {
		event.setType(1);
	    }
	}

	Map vContextMap = event.getVerticalContext();
	vContextMap.put("Status", "Good");
	if (maxTracing) {
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
	}
	trackEvent(event, "WSServerOutBoundEnd");
	if (maxTracing) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
	}

	return true;
    }

	public boolean generateWSServerOutBoundFaultEnd(String portName,
			String faultCode, String faultString, byte[] token, String sfid,
			String portNS, String operationNS) {
		String methodName = "generateWSServerOutBoundFaultEnd()";

		if (maxTracing)
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this,
					"generateWSServerOutBoundFaultEnd()");

		if (!ttasServerReady || !bWebServicesRequest) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
						"generateWSServerOutBoundFaultEnd()");
			return false;
		}

		// even we create a deadtransaction, need pop it out from TLS
		popRequest();

		Event event 	= ttasServer.createEvent();
		long 		ts 			= System.currentTimeMillis();
		long 		second 	= ts/1000;
		// Milliseconds are split into seconds and microseconds. For example, 1700000000123 ms
		// gives 1700000000 s and 123000 µs.
		int 		micro 	= (int) (ts % 1000) * 1000;
		event.setTimestamp(second, micro);

		boolean bHasValidGPSToken = false;
		if ((token != null) && (token.length > 0)) {
			// use bytes for HLINK token
			bHasValidGPSToken = true;
			// A 4-byte token gets the outbound suffix byte appended, giving 5 bytes with caller ID
			// 1. Any longer token is sent unchanged with caller ID 6, which matches the "> 4" rule
			// in isSOAToken.
			if (token.length == 4) {
				// 4-byte token: append the outbound suffix byte
				event.getHorizontalID().setCallerID(1);
				byte[] exitToken = new byte[token.length + 1];
				System.arraycopy(token, 0, exitToken, 0, token.length);
				exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;
				event.getHorizontalID().setLinkID(exitToken);
			} else {
				event.getHorizontalID().setCallerID(6);
				event.getHorizontalID().setLinkID(token);
			}
		}

		// The HTTP string link ID is used only when no byte token was given. Its text suffix "FF"
		// plays the role of the 255 suffix byte.
		if (!bHasValidGPSToken && bWSHTTPTrackingHandler) {
			// HTTP HLINK token in string format
			String armHLinkID = getARMHTTPLinkID();
			if ((armHLinkID != null) && (armHLinkID.length() > 0)) {
				bHasValidGPSToken = true;
				event.getHorizontalID().setCallerID(2);
				event.getHorizontalID()
						.setLinkID(
								new StringBuffer()
										.append(armHLinkID)
										.append(GPS_OUTBOUND_SUFFIX_STRING)
										.toString());
			}
		}

		Map hContext = event.getHorizontalContext();
		hContext.put("Port", portName);

		// Vertical part
		// Vertical Link
		if (bUniqueVLinkID) {
			event.getVerticalID().setLinkID(
					new StringBuffer().append(VLINK_ID_PREFIX).append(
							getWRRequestID()).toString());
		} else {
			event.getVerticalID().setLinkID(
					new StringBuffer().append(
							ProbeSystem.getCurrentThreadID()).append("")
							.toString());
		}
		event.getVerticalID().setCallerID(7);

		// When there is no outer transaction, this fault ends the whole request. Nested events are
		// aggregated, and the request name and ID are cleared so the next request starts fresh.
		if (!isInTxn()) {
			// Request type
			if (bHasValidGPSToken) {
				event.setType(6);
			} else {
				event.setType(4);
			}

			// Build aggregation
			generateAggregatedNestedEvents();

			// reset transaction name
			setWRRequestTxnName("");
			setWRRequestID("");
		} else {
			if (bHasValidGPSToken) {
				event.setType(3);
			} else {
				event.setType(1);
			}
		}

		Map vContextMap = event.getVerticalContext();
		vContextMap.put("Status", "Failed");
		vContextMap.put("Exception Summary", new StringBuffer().append(
				faultCode).append(":").append(faultString).toString());

		if (maxTracing)
			TRC_LOGGER
					.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));

		// trackEvent
		trackEvent(event, "WSServerOutBoundFaultEnd");

		if (maxTracing)
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
					"generateWSServerOutBoundFaultEnd()");

		return true;
	}

	/**
	 * A token longer than 4 bytes counts as a full SOA token. Null, empty and 4-byte tokens do
	 * not.
	 */
	private boolean isSOAToken(byte[] token) {
		// if byte array length is bigger than 4 bytes, then it's real SOA stack
		// token
		boolean bRtn = false;
		if ((token != null) && (token.length > 4)) {
			bRtn = true;
		}
		return bRtn;
	}

	/**
	 * Link IDs are cut to at most 127 characters. A null argument throws a NullPointerException.
	 */
	String trimLinkID(String linkID) {
		if (linkID.length() <= 127) {
			return linkID;
		}

		return linkID.substring(0, 127);
	}

	public boolean generateJMSStart(int type, String queueName,
			String provUrl, Message msg, String jmsClassName,
			String jmsMethodName) {
		String methodName = "generateJMSStart(int type, String queName, String provUrl, Message msg, String jmsClassName, String jmsMethodName)";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new StringBuffer()
					.append("").append(type).append(":").append(queueName).append(":").append(provUrl).append(":").append(msg)
					.append(":").append(jmsClassName).append(":").append(jmsMethodName).toString());
		}

		if (!ttasServerReady || !bJMSRequest) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			return false;
		}

		// Outside a transaction, the types 1, 3 and 4 are not tracked at all, and no request is
		// pushed. generateJMSEnd uses the same test, so the two methods stay balanced and neither
		// one pushes nor pops for these calls.
		if (!isInTxn() && ((type == 3) || (type == 4)
				|| (type == 1))) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			return false;
		}

		boolean isOnMessageCall = (type == 5);

		// For types 3 and 4, a link ID made of time, thread, process id, server name and queue is
		// stored in the message property. The receiving side reads it back as type 5 and joins
		// both ends through the horizontal link.
		if (((type == 3) || (type == 4)) && (msg != null)) {
			int threadID = ProbeSystem.getCurrentThreadID();
			long ts = System.currentTimeMillis();
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(ts).append(":").append(threadID).append(":").append(processId).append(":").append(serverName)
					.append(":").append(queueName);
			try {

				// A property that already exists is left as it is. Writing to the read-only
				// properties of a received message would throw, and keeping the first value means
				// both hops share one link ID.
				if (!msg.propertyExists(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME)) {
					msg.setStringProperty(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME, sbuf.toString());

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
								new StringBuffer().append("Save the JMS LinkID,").append(sbuf.toString())
										.append(", in a property of the message.").toString());

				} else {

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
								"The message already contains a LinkID property. It can be a received message that will be re-sent. We should not set linkID in it, to avoid the JMS exception of updating a readonly property.");
				}
			} catch (Exception e) {
				// the property could not be set, e.g. because it is read-only;
				// only trace it
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							new StringBuffer()
									.append(
											"JMS LinkID was not saved in a property of the message because the property is read-only.")
									.append(e).toString());
			}
		}

		if (!isInTxn()) {
			// not inside a transaction: start a new one
			Event event = ttasServer.createEvent();

			// Timestamp
			long ts = System.currentTimeMillis();

			long second = ts / 1000;
			int micro = (int) (ts % 1000) * 1000;

			event.setTimestamp(second, micro);
			// A request is pushed on both branches. generateJMSEnd pops exactly once, after it has
			// passed the same early-return checks.
			pushNewRequest();

			// Generate local transaction tracking
			int threadID = ProbeSystem.getCurrentThreadID();
			StringBuffer sbuf = new StringBuffer();

			// Vertical part
			event.getVerticalID().setCallerID(7);
			Map vContextMap = event.getVerticalContext();

			vContextMap.putAll(processCtxMap);

			vContextMap.put("ThreadID", new StringBuffer().append("").append(
					threadID).toString());

			String transactonName = new StringBuffer().append(jmsClassName)
					.append(".").append(jmsMethodName).toString();
			vContextMap.put("TransactionName", transactonName);

			// The transaction ID is "threadID:millis", for example "42:1700000000000". It is also
			// stored as the request ID, so later end events can rebuild the same vertical link
			// from getWRRequestID().
			sbuf.setLength(0);
			sbuf.append(threadID).append(":").append(
					Calendar.getInstance().getTimeInMillis());

			// Start ID
			event.getInstanceID().setTransactionID(sbuf.toString());

			// Save transactionID
			setWRRequestID(sbuf.toString());

			// Vertical Link
			if (bUniqueVLinkID) {
				event.getVerticalID().setLinkID(
						new StringBuffer().append(VLINK_ID_PREFIX).append(
								sbuf.toString()).toString());
			} else {
				event.getVerticalID().setLinkID(
						new StringBuffer().append(threadID).append("")
								.toString());
			}
			// save VLINKID
			setVLinkID(event.getVerticalID().getLinkID());

			if (isOnMessageCall && (msg != null)) {
				// Read the JMS LinkID from the saved property of the message
				try {
					String hLinkID = msg
							.getStringProperty(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME);

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER
								.log(LogLevel.DEBUG_MAX, this, methodName, "OnMessage: Read the JMS LinkID,"
										+ hLinkID + ", from a property of the message.");

					// Horizontal link
					if (hLinkID != null) {
						// The message ID is prefixed, so two messages carrying the same stored
						// link ID still get different horizontal links. trimLinkID keeps the
						// result at 127 characters or fewer.
						event.getHorizontalID().setLinkID(
								trimLinkID("JMS:" + msg.getJMSMessageID() + ":" + hLinkID));
					}
				} catch (Exception e) {
					if (TRC_LOGGER.isLogging(LogLevel.ERROR))
						TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);

					// This returns without calling trackEvent, but the request pushed above stays
					// pushed.
					return false;
				}

				event.getHorizontalID().setCallerID(7);
				Map hContextMap = event.getHorizontalContext();
				hContextMap.put("RequestType",
						TTAPIConstants.TTAPI_JMS_TRANSACTION);
				hContextMap.put("Resource", queueName);
				hContextMap.put("ProviderURL", provUrl);

				// event type
				event.setType(5);

				if (maxTracing)
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));
			} else {
				event.setType(0);

				if (maxTracing)
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));
			}

			// trackEvent
			trackEvent(event, "JMSStart");
		} else {
			// inside a transaction
			pushNewRequest();

			// Incoming
			if (isOnMessageCall && (msg != null)) {
				// Vertical part
				Event event = ttasServer.createEvent();

				// Timestamp
				long ts = System.currentTimeMillis();

				long second = ts / 1000;
				int micro = (int) (ts % 1000) * 1000;

				event.setTimestamp(second, micro);

				// Vertical Link
				if (bUniqueVLinkID) {
					event.getVerticalID().setLinkID(
							new StringBuffer().append(VLINK_ID_PREFIX).append(
									getWRRequestID()).toString());
				} else {
					event.getVerticalID().setLinkID(
							new StringBuffer().append(
									ProbeSystem.getCurrentThreadID()).append(
									"").toString());
				}
				event.getVerticalID().setCallerID(7);

				// Horizontal part
				String hLinkID = null;
				try {
					hLinkID = msg
							.getStringProperty(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME);

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "Read the JMS LinkID,"
										+ hLinkID + ", from a property of the message.");

					// no LinkID in the message
					if (hLinkID == null) {
						if (maxTracing)
							TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
									methodName, false);

						return false;
					}
					// Horizontal link
					event.getHorizontalID().setLinkID(
							trimLinkID("JMS:" + msg.getJMSMessageID() + ":" + hLinkID));
				} catch (Exception e) {
					if (TRC_LOGGER.isLogging(LogLevel.ERROR))
						TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);

					return false;
				}
				event.getHorizontalID().setCallerID(7);
				Map hContextMap = event.getHorizontalContext();
				hContextMap.put("RequestType",
						TTAPIConstants.TTAPI_JMS_TRANSACTION);
				hContextMap.put("Resource", queueName);
				hContextMap.put("ProviderURL", provUrl);

				// event type
				event.setType(2);

				// trackEvent
				trackEvent(event, "JMSOnMessageInbound");
			}
		}

		if (maxTracing)
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

		return true;
	}

	public boolean generateJMSEnd(int type, String queueName,
			String provUrl, Message msg, String jmsMethodName) {
		String methodName = "generateJMSEnd()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new StringBuffer()
					.append("").append(type).append(":").append(queueName).append(":").append(provUrl).append(":").append(msg)
					.append(":").append(jmsMethodName).toString());
		}

		if (!ttasServerReady || !bJMSRequest) {

			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

			return false;
		}

		if (!isInTxn() && ((type == 3) || (type == 4)
				|| (type == 1))) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);

			return false;
		}

		// pop as many times as generateJMSStart() pushed
		popRequest();

		boolean isOnMessageCall = (type == 5);

		// for on message call and inside transaction, do nothing
		if (isOnMessageCall && isInTxn()) {
			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, true);

			return true;
		}

		// Vertical part
		Event event = ttasServer.createEvent();

		// Timestamp
		long ts = System.currentTimeMillis();

		long second = ts / 1000;
		int micro = (int) (ts % 1000) * 1000;

		event.setTimestamp(second, micro);

		// Vertical Link
		if (bUniqueVLinkID) {
			event.getVerticalID().setLinkID(
					new StringBuffer().append(VLINK_ID_PREFIX).append(
							getWRRequestID()).toString());
		} else {
			event.getVerticalID().setLinkID(
					new StringBuffer().append(
							ProbeSystem.getCurrentThreadID()).append("")
							.toString());
		}
		event.getVerticalID().setCallerID(7);

		String hLinkID = null;

		// When an exception was returned, the message is not read. The event is then reported as
		// failed below, with no horizontal link.
		boolean bJmsException = isExceptionReturn();

		// Read the JMS LinkID from the saved property of the message
		if (!bJmsException && (msg != null) && !isOnMessageCall) {
			try {
				hLinkID = msg
						.getStringProperty(TTAPIConstants.TTAPI_JMS_LINKID_PROPERTY_NAME);

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, "Read the JMS LinkID,"
									+ hLinkID + ", from a property of the message.");

				// Horizontal link
				if (hLinkID != null) {
					event.getHorizontalID().setLinkID(
							trimLinkID("JMS:" + msg.getJMSMessageID() + ":" + hLinkID));
				}
			} catch (Exception e) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR))
					TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);

				return false;
			}

			event.getHorizontalID().setCallerID(7);
			Map hContextMap = event.getHorizontalContext();
			hContextMap
					.put("RequestType", TTAPIConstants.TTAPI_JMS_TRANSACTION);
			hContextMap.put("Resource", queueName);
			hContextMap.put("ProviderURL", provUrl);
		}

		boolean noMsgID = false;

		// A missing or blank message ID is handled like an exception. The end is reported as
		// failed (type 4) only outside a transaction, and inside one nothing is tracked.
		if (msg != null) {
			try {
				String msgid = msg.getJMSMessageID();

				if ((msgid == null) || (msgid.trim().length() == 0)) {
					noMsgID = true;
				}
			} catch (Exception e) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR))
					TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);

				return false;
			}
		} else {
			noMsgID = true;
		}

		if (bJmsException || noMsgID) {
			// exception or no message id: outside a transaction report it as failed
			if (!isInTxn()) {
				Map vContextMap = event.getVerticalContext();
				vContextMap.put("Status", "Failed");

				event.setType(4);

				if (maxTracing)
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));

				// trackEvent
				trackEvent(event, "JMSEnd");
			}

			if (maxTracing)
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

			return true;
		}

		// The end type depends on the JMS call type and on whether an outer transaction is still
		// open. A type not in 1, 3, 4 or 5 leaves the event type at whatever createEvent() gave it.
		if (isInTxn()) {
			if (type == 1) {
				event.setType(2);
			} else if ((type == 3)
					|| (type == 4)) {
				event.setType(3);
			}
		} else {
			if (isOnMessageCall) {
				event.setType(4);
			} else if (type == 1) {
				event.setType(7);
			} else if ((type == 3)
					|| (type == 4)) {
				event.setType(6);
			}

			// reset transaction id and name
			setWRRequestID("");
			setWRRequestTxnName("");
		}

		if (maxTracing)
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
					dumpTTAPIEventToString(event));

		// trackEvent
		trackEvent(event, "JMSEnd");

		if (maxTracing)
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

		return true;
	}

	//TTAPI Support
		/**
		 * Generate MQ Start - MQConnect start
		 * @param qMgrName
		 * @param queueName
		 * @param type
		 * @return true - if the TTAPI server is ready for MQI requests
		 * @return false - TTAPI server not ready or MQI requests disabled
		 */
		public boolean generateMQIStart(String qMgrName, String queueName, int type) {
			final String methodName = "generateMQIStart()";
			if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
			
			if (! ttasServerReady || !bMQIRequest) {
				if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				return false;
			}
			// Only the outermost MQI call creates and tracks a start event; a nested call just
			// raises the nesting level, so each start must be matched by one end that pops it.
			if (! isInTxn()) {
				Event event = ttasServer.createEvent();
				long ts = System.currentTimeMillis();
				
				// The event timestamp is seconds plus microseconds, e.g. 1234567 ms gives 1234
				// seconds and 567000 microseconds.
				event.setTimestamp(ts/1000, (int)(ts%1000)*1000);
				event.setType(0);
				pushNewRequest();
				
				int threadID = ProbeSystem.getCurrentThreadID();
				StringBuffer sbuf = new StringBuffer();

				Map vContextMap = event.getVerticalContext();
				//Add transaction context to vContext including MQI connection info
				vContextMap.putAll(processCtxMap);			
				vContextMap.put("ThreadID",sbuf.append("").append(threadID).toString());				
				
				event.getVerticalID().setCallerID(7);
				
				sbuf.setLength(0);
				
				sbuf.append(qMgrName.trim()).append(":").append(queueName.trim());

				//txn name
				vContextMap.put("TransactionName", sbuf.toString());
				setWRRequestTxnName(sbuf.toString());
				sbuf.setLength(0);

				//transID
				sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());
				
				event.getInstanceID().setTransactionID(sbuf.toString());
				setWRRequestID(sbuf.toString());
				
				//vLinkID
				if(bUniqueVLinkID){
					// The request ID in sbuf is thread ID plus current millis, and it is reused as
					// the transaction ID, the stored request ID and the unique link ID suffix.
					event.getVerticalID().setLinkID(new StringBuffer().append(VLINK_ID_PREFIX).append(sbuf.toString()).toString());
				} else {
					event.getVerticalID().setLinkID(new StringBuffer().append(threadID).append("").toString());	
				}
				
				setVLinkID(event.getVerticalID().getLinkID());
				
				event.getHorizontalID().setCallerID(5);
				//Stitch info for horizontalID
				Map bStitchMap = event.getHorizontalID().getStitchIDs();
				bStitchMap.put("ConnHost", serverShortName);
				bStitchMap.put("ConnAppPID", new StringBuffer().append("").append(processId).toString());
				bStitchMap.put("QMgrName", qMgrName.trim());
				bStitchMap.put("ObjName", queueName.trim());
				
				if (maxTracing) {
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
				}

				//start the new transaction with empty nested aggregators
				resetNestedAggregators();
								
				trackEvent(event,"MQIStart");
			} else {
				//nested call: add it into our request context - increase the nested level
				pushNewRequest();
			}
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return true;
		}
		
		public boolean generateMQIEnd(String qMgrName, String queueName, int type, Object mqmd, Object rc, Object reason)
		{
			return generateMQEnd(true, qMgrName, queueName, type, mqmd, rc, reason);
		}
		
		/**
		 * Generate MQ End event
		 * @param isMQIEnd
		 * @param qMgrName
		 * @param queueName
		 * @param type
		 * @param mqmd
		 * @param rc
		 * @param reason
		 * @return result of tracking the event, true if no event needed to be tracked
		 * @return false - TTAPI server not ready or MQI requests disabled
		 */
		private boolean generateMQEnd(boolean isMQIEnd, String qMgrName, String queueName, int type, Object mqmd, Object rc, Object reason) {
			final String methodName = "generateMQIEnd()";
			if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);

			if (! ttasServerReady || !bMQIRequest) {
				if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				return false;
			}

			Event event = ttasServer.createEvent();
			long ts = System.currentTimeMillis();
			event.setTimestamp(ts/1000, (int)(ts%1000)*1000);
			//vLinkID
			if(bUniqueVLinkID){
				// This must build the same link ID as the start event, which took the request ID
				// stored by setWRRequestID, so ends and starts join on the vertical link.
				event.getVerticalID().setLinkID(new StringBuffer().append(VLINK_ID_PREFIX).append(getWRRequestID()).toString());
			} else {
				event.getVerticalID().setLinkID(new StringBuffer().append(ProbeSystem.getCurrentThreadID()).append("").toString());
			}
			
			event.getVerticalID().setCallerID(7);
			boolean bMQIException = false;
			if (isMQIEnd){
				bMQIException = isExceptionReturn();
			} else {
				bMQIException = isJMQIFailedReturn(rc);
			}
			
			if (! bMQIException) {
				event.getHorizontalID().setCallerID(5);
				//Stitch info for horizontalID
				Map bStitchMap = event.getHorizontalID().getStitchIDs();
				if(!isZos){
					bStitchMap.put("ConnHost", serverShortName);
					bStitchMap.put("ConnAppPID", new StringBuffer().append("").append(processId).toString());
					bStitchMap.put("QMgrName", qMgrName.trim());
					bStitchMap.put("ObjName", queueName.trim());
				} else {
					bStitchMap.put("ConnHost", serverShortName);
					bStitchMap.put("ConnJobASID", new StringBuffer().append("").append(zASID).toString());
					bStitchMap.put("QMgrName", qMgrName.trim());
					bStitchMap.put("ObjName", queueName.trim());
					bStitchMap.put("ServerName", new StringBuffer().append(zSysPlexName).append("/").append(zSMFID).toString());
					
					bStitchMap.put("ConnSysplex", zSysPlexName);

					//for zos, add ConnJobTCB
					bStitchMap.put("ConnJobTCB", padString(Long.toHexString(ProbeSystem.getTCBID()).toUpperCase(), 8));
				}
				
				//Add MQMD Info in Stitch
				if (isMQIEnd){
					bStitchMap.putAll(retrieveMQIContext(mqmd));
				} else {
					bStitchMap.putAll(JMQIMQMDHelper.getInstance().retrieveJMQIContext(mqmd));
				}
			}
			//pop the current request, also for a nested call
			popRequest();
			
			boolean rtn = true;
			// A failed call sends a FINISHED event only when it ends the outermost transaction,
			// and it carries no horizontal stitch data because that block is skipped on failure.
			if (bMQIException) {
				if (! isInTxn()) {
					event.setType(4);

					if (maxTracing) TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));

					rtn = trackEvent(event,"MQIEnd");
				}
			} else {
				if (isInTxn()) {
					//in the nested event call
					if (type == 7) {
						event.setType(2);
					} else if (type == 10 || type == 11) {
						event.setType(3);
					}
				} else {
					if (type == 7) {
						event.setType(7);
					} else if (type == 10 || type == 11) {
						event.setType(6);
					}
					//do the aggregation for this txn
					generateAggregatedNestedEvents();
					
					//clear the transID and txn name
					setWRRequestID("");
					setWRRequestTxnName("");
				}
				if (maxTracing) TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
				
				rtn = trackEvent(event,"MQIEnd");
			}
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return rtn;
		}

		/**
		 * 
		 * @param mqmdObj -- MQMD object from MQOpen, MQPut/MQGet
		 * @return Map object which includes the required MQMD fields data
		 */
		private Map retrieveMQIContext(Object mqmdObj) {
			// Fields are added one by one, so if reflection fails part way the map keeps whatever
			// was collected before the failure.
			Map tempMap = new HashMap();
			
			if(mqmdObj == null){
				//no MQMD, no context to retrieve
				return tempMap;
			}
			
			byte[] bMsgId = null; 
			byte[] bCorrId = null; 
			String sPutAppName = null;
			int iOrigLength = -1;
			//we need to convert this long value into date and time values
			long lPutTimeMillis = -1;
	        try {
	    		ClassLoader cl = mqmdObj.getClass().getClassLoader();
		        // The MQ classes are loaded through the message object's own class loader, so the
		        // checks below match the MQ classes the application actually uses.
		        Class baseMqmdClass = cl.loadClass("com.ibm.mq.MQMD");
		        Class baseMqMsg2Class = cl.loadClass("com.ibm.mq.MQMsg2");
	            if (baseMqmdClass.isInstance(mqmdObj)) {
	            	//MQMD: read the fields directly
	                Class mqmdClass = mqmdObj.getClass();
	                //putApplicationName
	                Field putApplicationNameField = ProbeUtils.getField(mqmdClass, "putApplicationName");
	                sPutAppName = (String)putApplicationNameField.get(mqmdObj);
	                if (isZos) {
						if (sPutAppName != null) {
		                	//send the entire put application name
		                	tempMap.put("ConnJob", sPutAppName.trim());
	                	}
	                } else {
		                //applicationName
		                tempMap.put("ConnApp", getMQIShortAppName(sPutAppName));
	                }
	                //originalLength
	                Field originalLengthField = ProbeUtils.getField(mqmdClass, "originalLength");
	                iOrigLength = originalLengthField.getInt(mqmdObj);
	                tempMap.put("MsgLength",new StringBuffer().append("").append(iOrigLength).toString());
	                //messageId
	                Field messageIdField = ProbeUtils.getField(mqmdClass, "messageId");
	                bMsgId = (byte[])messageIdField.get(mqmdObj);
	                tempMap.put("MsgId", bMsgId);
	                //correlationId
	                Field correlationIdField = ProbeUtils.getField(mqmdClass, "correlationId");
	                bCorrId = (byte[])correlationIdField.get(mqmdObj);
	                tempMap.put("CorrelId", bCorrId);
	                //putDateTime
	                Field putDateTimeField = ProbeUtils.getField(mqmdClass, "putDateTime");
	                GregorianCalendar gc = (java.util.GregorianCalendar)putDateTimeField.get(mqmdObj);
	                long lputDT = gc.getTimeInMillis();
	                Date tempDate = new java.util.Date(lputDT);
	                //PutDate
	                tempMap.put("PutDate", formatDate(sdf, tempDate));
	                //PutTime
	                StringBuffer sbuf = new StringBuffer(formatDate(stf, tempDate));
	                int mills = Integer.parseInt(formatDate(mstf, tempDate));
	                // The formatted milliseconds (0 to 999) become hundredths (0 to 99) and are
	                // then padded to two digits, e.g. 7 ms gives "00", 57 ms gives "05" and 570 ms
	                // gives "57".
	                mills = mills/10; //want 2-digits only
	                if(mills == 0)
	                {
	                    sbuf.append("00");
	                } else if(mills <= 9){
	                    sbuf.append("0").append(mills);
	                } else {
	                    sbuf.append(mills);
	                }
	                tempMap.put("PutTime",sbuf.toString());
	                
	            } else if (baseMqMsg2Class.isInstance(mqmdObj)) {
	            	//MQMsg2: read the values through its getters
	            	Class mqMsg2Class = mqmdObj.getClass();
	            	//correlationId
	            	Method getCorrelationIdMethod = ProbeUtils.getMethod(mqMsg2Class, "getCorrelationId", null);	            	
	                bCorrId = (byte[])getCorrelationIdMethod.invoke(mqmdObj, null); 
	                tempMap.put("CorrelId", bCorrId);
	                //messageId
	            	Method getMessageIdMethod = ProbeUtils.getMethod(mqMsg2Class, "getMessageId", null);
	                bMsgId = (byte[])getMessageIdMethod.invoke(mqmdObj, null);
	                tempMap.put("MsgId", bMsgId);
	                //putApplicationNameStr
	            	Method getPutApplicationNameStrMethod = ProbeUtils.getMethod(mqMsg2Class, "getPutApplicationName", null);
	                sPutAppName =(String) getPutApplicationNameStrMethod.invoke(mqmdObj, null);
	                if (isZos) {
						if (sPutAppName != null) {
		                	//send the entire put application name
		                	tempMap.put("ConnJob", sPutAppName.trim());
	                	}
	                } else {
		                //applicationName
		                tempMap.put("ConnApp", getMQIShortAppName(sPutAppName));
	                }
	                //putTimeMillis - type long - put the time and date of the message! 
	                Method getPutTimeMillisMethod = ProbeUtils.getMethod(mqMsg2Class, "getPutTimeMillis", null);
	                // Unboxing the reflective result throws if the getter returns null; the catch
	                // below then returns the partial map.
	                lPutTimeMillis = (Long)getPutTimeMillisMethod.invoke(mqmdObj, null);
	                Date tempDate = new java.util.Date(lPutTimeMillis);
	                //PutDate
	                tempMap.put("PutDate", formatDate(sdf, tempDate));
	                //PutTime
	                StringBuffer sbuf = new StringBuffer(formatDate(stf, tempDate));
	                // The MQMsg2 branch must keep the same two-digit hundredths format as the MQMD
	                // branch so that PutTime stitches the same way for both message types.
	                int mills = Integer.parseInt(formatDate(mstf, tempDate));
	                mills = mills/10; //want 2-digits only
	                if(mills == 0)
	                {
	                    sbuf.append("00");
	                } else if(mills <= 9){
	                    sbuf.append("0").append(mills);
	                } else {
	                    sbuf.append(mills);
	                }
	                tempMap.put("PutTime",sbuf.toString());
	            	//originalLength
	                Method getOriginalLengthMethod = ProbeUtils.getMethod(mqMsg2Class, "getOriginalLength", null);
	                iOrigLength = (Integer) getOriginalLengthMethod.invoke(mqmdObj, null);
	                tempMap.put("MsgLength",new StringBuffer().append("").append(iOrigLength).toString());
	            }
	        } catch (Throwable t) {
	        	//if exception, don't do anything
	        	//return what has been collected so far
	        }
	        return tempMap;
		}

		private String formatDate(SimpleDateFormat format, Date date) {
			synchronized (format) {
				return format.format(date);
			}
		}

		/**
		 * Keeps only the part after the last platform file separator; null or empty input is
		 * returned unchanged.
		 */
		private String getMQIShortAppName(String fullName) {
			if(fullName == null || fullName.length() == 0){
				return fullName;
			}
			int iSlashPos = fullName.lastIndexOf(File.separator);
			String retShortName = fullName;
			if(iSlashPos != -1){
				retShortName = fullName.substring(iSlashPos+1);
			}
			return retShortName;
		}
		
		//Give byte array , returns hex String of the character values. Why this is needed is to convert 
		//MsgId's byte array in correlation. If in application, we complete the Shifting then we need to know this.
		//Reason for this is , String to byte array conversion is many to one mapping. HI --> 4849 --> 00 48  00 49 //bigendian
		//                                                                              --> 48 00  49 00 //Littleendian
		//i.e even if the string is HI then when agent will create the byte array it can be interpreted 2 ways.
		public static String convertByteArrayToHexString(byte[] bytes)
		{
		    String[] HEX_ARRAY = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8",
		        "9", "a", "b", "c", "d", "e", "f" };
		    StringBuffer resultBuffer = new StringBuffer();
		    for (int i = 0; i < bytes.length; i++)
		    {     
		        // A negative byte is sign-extended to an int before the shift, so upperBits can be
		        // a large positive value; the % 16 keeps only the low four bits, e.g. byte 0xAB
		        // gives "ab".
		        int upperBits = bytes[i] >>> 4; //since bytes[i] is ONE byte (8 bits), Upper 4bits need to be shifted right logically to get its values 
		        resultBuffer.append(HEX_ARRAY[upperBits % 16]);
		        // Masking with 15 keeps the low nibble and drops the sign extension, so lowerBits
		        // is always 0 to 15.
		        int lowerBits = bytes[i] & 15;//Scary part that only needed to get the lowerBits with proper value and hence, 15 basically 00001111 
		        resultBuffer.append(HEX_ARRAY[lowerBits % 16]);      
		    }
		 String result = resultBuffer.toString();
		 return result;
		}
		

		private String dumpTTAPIEventToString(Event event) {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("Dump Event Data").append("\n");

			int type = event.getType();
			switch(type) {
				case 0: sbuf.append("STARTED");break; 
				case 1:sbuf.append("HERE");break; 
				case 2:sbuf.append("INBOUND");break; 
				case 3:sbuf.append("OUTBOUND");break; 
				case 4:sbuf.append("FINISHED");break; 
				case 5:sbuf.append("STARTED_INBOUND");break; 
				case 6:sbuf.append("OUTBOUND_FINISHED");break; 
				case 7:sbuf.append("INBOUND_FINISHED");break; 
				default: 
					sbuf.append("UNKNOWN");
			}
			
			sbuf.append("\n");
			sbuf.append("Timestamp").append("\n");
			sbuf.append(new StringBuffer().append("Second = ").append(event.getTimestamp().getSeconds()).toString());
			sbuf.append(new StringBuffer().append(", Micro Second = ").append(event.getTimestamp().getMicroseconds()).toString());
			
			sbuf.append("\n");
			sbuf.append("VERTICAL").append("\n");
			sbuf.append("LinkID = ").append(event.getVerticalID().getLinkID());
			sbuf.append(", vCallerID = ").append(event.getVerticalID().getCallerID());
			sbuf.append(", vContext = ").append(event.getVerticalContext());
			sbuf.append(", vStitch = ").append(event.getVerticalID().getStitchIDs());

			sbuf.append("\n");
			sbuf.append("HORIZONTAL").append("\n");
			sbuf.append("LinkID = ").append(event.getHorizontalID().getLinkID()); 
			
			//log the Hex version for hLinkId.
			try {
				byte[] hLinkID = event.getHorizontalID().getLinkIDBytes();
				if(hLinkID != null){
					String hLinkIDString = convertByteArrayToHexString(hLinkID);
					sbuf.append(", LinkID_TOKEN=").append(hLinkIDString);
				}
			} catch (Exception e) {
			}
			
			int callerID = event.getHorizontalID().getCallerID();
			sbuf.append(", CallerID = ").append(callerID); 
			sbuf.append(", hContext = ").append(event.getHorizontalContext());

			Map hStitchIDs = event.getHorizontalID().getStitchIDs();
			if (hStitchIDs != null) hStitchIDs = new HashMap(hStitchIDs);
			// MsgId and CorrelId are byte arrays, so hex copies named MsgIdinHex and CorrelIdinHex
			// are added to make them readable; they go into a copy, not the event's own stitch map.
			hStitchIDs = addFieldInHex(hStitchIDs, "MsgId");
			hStitchIDs = addFieldInHex(hStitchIDs, "CorrelId");
			sbuf.append(", hStitch = ").append(hStitchIDs);
			
			sbuf.append("\n");
			sbuf.append("TRANSACTION").append("\n");
			sbuf.append("transaction id = ").append(event.getInstanceID().getTransactionID());
			sbuf.append(", transaction data = ").append(event.getInstanceID().getTransactionData());

			return sbuf.toString();
		}
		
		private Map addFieldInHex(Map map, String name){
			final String methodName = "addFieldInHex";
			
			if (map == null){
				return null;
			}
			StringBuffer sbuf1 = new StringBuffer();
			
			try {
				byte[] baField = null;
			
				if (map.containsKey(name)) {
					baField = (byte[])map.get(name);
					if ( baField != null ) {
						String cbaField = TTAPIUtil.convertByteArrayToHexString(baField);
						sbuf1.append("x\'").append(cbaField).append("\'");
						String stInHexField = sbuf1.toString();
						map.put(name+"in"+"Hex", stInHexField);
					}
				}
			} catch (Exception e) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
				}

			}
			return map;
		}
		
		public boolean isCICSTokenlessEnabled() {
			return bCICSRequestTokenless;
		}
		
		public String buildCTGInfoString(boolean bStitchWithCTG, long outboundTime, int ctgCorrelator, long callToServerTime){
			String ctgInfo = "";
			// An empty string is returned when no CTG stitching is requested, so callers can
			// append the result to trace text unconditionally.
			if(! bStitchWithCTG){
				return ""; //no need to stitch with ctg
			}
			
			Timestamp sts = new Timestamp(callToServerTime);
			Timestamp ots = new Timestamp(outboundTime);
			ctgInfo = new StringBuffer().append(", Stitch with CTG/TT: ").append(bStitchWithCTG)
									.append(", ctgCorrelator: ").append(ctgCorrelator)
									.append(", outboundTime: ").append(outboundTime).append(" =  ")
									.append(ots)
									.append(", callToServerTime: ").append(callToServerTime).append(" =  ")
									.append(sts).toString();
			
			return ctgInfo;
		}
		
		/**
		 * Builds the CTG correlation info string for tracing
		 * @param ctgCorrelator
		 * @param callToServerTime
		 * @return info string with the correlator and the call to server time
		 */
		public String buildCTGInfoString(int ctgCorrelator, long callToServerTime){
			String ctgInfo = "";
			
			Timestamp sts = new Timestamp(callToServerTime);
			
			ctgInfo = new StringBuffer().append(", ctgCorrelator: ").append(ctgCorrelator)
										.append(", callToServerTime: ").append(callToServerTime).append(" =  ")
										.append(sts).toString();
			return ctgInfo;
		}

	/**
	 * Generates an 'outbound' CTG event for the given gateway, CICS server and
	 * program, and stores the token in the thread data.
	 * 
	 * @param gatewayURL
	 * @param cicsServerName
	 * @param cicsPgmName
	 * @param token
	 */
	public boolean generateCTGOutBound(String gatewayURL, String cicsServerName, String cicsPgmName, byte[] token) {
		final String METHOD = "TTAPIUtil.generateCTGOutBound";
		final String CLASSNAME = "TTAPIUtil.class";
		Event event = null;
		boolean bXtremeDebug = false;

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// Both generators share the same two gates, a ready server and CICS support switched on.
		// The tokenless variants add a third gate on bCICSRequestTokenless, which defaults to
		// false, so they return false unless it is turned on.
		if (!ttasServerReady || bCICSRequest != true) {
			// exit if the server isn't started OR bCICSRequest not true.
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
			bXtremeDebug = true; // extra code path when xtreme debug is on
		}

		try {
			// Set CTG CICS is based, called 'token' based
			setCtgIsTokenBased(true);
			// Save the token in ThreadData
			setGpsToken(token);

			// MCL TTAPI timestamp format is in seconds and microseconds
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			// Splits epoch milliseconds into whole seconds plus microseconds, so micro ranges 0 to
			// 999000 in steps of 1000. For example, ts = 1234567 gives second = 1234 and micro =
			// 567000.
			int micro = (int) (1000 * (ts % 1000));

			// Host name: z/OS host name, otherwise the server name
			if (ProbeSystem.isZos()) {
				// hostName is an instance field that is overwritten on every call, so concurrent
				// calls on one instance race on it. On z/OS it takes the system host name, and
				// elsewhere the configured server name.
				hostName = TTAPITools.getZosHostName();
			} else {
				hostName = serverName;
			}

			// Check if EISName has been supplied on the thread so it can be
			// added to the horizontal dataset
			String eisName = TTAPITools.getFromThreadEISname();
			String eisNameS = "";
			if (eisName != null && eisName.length() > 0) {
				eisNameS = " EISNAME: " + eisName;
			}

			// ThreadID may be needed in many places, so get it just one
			// time for efficiency
			int threadID = ProbeSystem.getCurrentThreadID();

			// Extra diagnostics when CTG debugging is on
			if (bXtremeDebug) {
				TTAPITools.debugTTCTG(METHOD, "GATEWAY: " + gatewayURL + " SERVER:" + cicsServerName + " PGM: "
						+ cicsPgmName + "...TOKEN: " + byteArrayToHexString(token) + " THREADID: " + threadID
						+ eisNameS);
			}

			// If ttasServer were null despite ttasServerReady being true, the NullPointerException
			// would be caught below and the method would return false.
			event = ttasServer.createEvent(); // created a new MCL Event
			// object
			event.setType(3); // MCL EventType (outbound)
			event.setTimestamp(second, micro); // TTAPI timestamp

			String transID = getWRRequestID();
			// Instance
			event.getInstanceID().setTransactionID(transID);

			// Vertical
			String vLinkID = getVLinkID();
			event.getVerticalID().setLinkID(vLinkID);
			// The vertical caller ID is always 7 and the horizontal caller ID is always 1, in
			// every CTG generator.
			event.getVerticalID().setCallerID(7);

			// Copy items from the 'process context map' into the event
			// vertical context map
			Map vContextMap = event.getVerticalContext();
			// The process context is copied first, so the ThreadID and TransactionName entries put
			// afterwards overwrite any same-named keys from processCtxMap.
			vContextMap.putAll(processCtxMap);
			// Add the threadID
			vContextMap.put("ThreadID", "" + threadID);
			// Add the transaction name
			String transName = getWRRequestTxnName();
			// Both a null and an empty transaction name are reported as "Unknown", so the
			// TransactionName entry is never empty.
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}
			vContextMap.put("TransactionName", transName);

			// build the horizontal context map
			event.getHorizontalID().setLinkID(token);
			event.getHorizontalID().setCallerID(1);
			Map hDataMap = event.getHorizontalContext();
			// Concatenating with "" turns a null argument into the string "null" instead of
			// storing a null value in the map.
			hDataMap.put("Resource", "" + gatewayURL);
			hDataMap.put("ServerName", "" + cicsServerName);
			hDataMap.put("CICSProgram", "" + cicsPgmName);
			// EISName is added to the horizontal context only when it is non-empty. An absent or
			// blank name leaves the key out entirely, rather than storing it empty.
			if (!(eisName == null) && !(eisName.length() == 0)) {
				hDataMap.put("EISName", "" + eisName);
			}

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}

			// Display the event when CTG debugging or CTG event display is on
			if (bXtremeDebug || TTAPITools.bCTG_DISPLAY_EVNTS) {
				// The event is printed here only when the general event display is off, presumably
				// so the same event is not shown twice.
				if (!TTAPITools.isDisplayEventsEnabled()) {
					String dumpedEvent = dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD, "...EVENT at " + dateTime + ": " + dumpedEvent);
				}
			}

			// Track the outbound CTG event
			boolean rtn = trackEvent(event, "CTGOutBound");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}

			return rtn;
		} // end try block
		catch (Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}// end generateCTGOutBound

	/**
	 * Generates an 'outbound' CTG event without a token. CTG correlator,
	 * CallToServerTime and the thread ID are used for stitching.
	 * 
	 * @param gatewayURL
	 * @param cicsServerName
	 * @param cicsPgmName
	 * @param outboundTimeMs
	 *            - event time in milliseconds; 0 means current time
	 * @param ctgCorrelator
	 *            - correlates with Inbound CTG
	 * @param callToServerTime
	 *            - CTG call start timestamp; correlates with Inbound CTG
	 * 
	 */
	public boolean generateCTGOutBoundTokenless(String gatewayURL, String cicsServerName, String cicsPgmName,
			long outboundTimeMs, int ctgCorrelator, long callToServerTime) {

		final String METHOD = "TTAPIUtil.generateCTGOutBoundTokenless";
		final String CLASSNAME = "TTAPIUtil.class";
		Event event = null;
		boolean bXtremeDebug = false;

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		if (!ttasServerReady || bCICSRequest != true) {
			// exit if the server isn't started OR bCICSRequest not true.
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		// Make sure Tokenless is enabled: bCICSRequestTokenless == false
		// means "no tokenless"
		if (!bCICSRequestTokenless) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
			bXtremeDebug = true; // extra code path when xtreme debug is on
		}

		try {
			// Set CTG CICS is being used but not token based
			setCtgIsTokenBased(false);

			// MCL TTAPI timestamp format is in seconds and microseconds
			long ts = outboundTimeMs;
			// Fall back to the current time when no outbound time is given
			if (outboundTimeMs == 0) {
				if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
					TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Outbound time is 0; current time being used.");
					TTAPITools.debugTTCTG(METHOD, "WARN - Outbound time is zero");
				}
				ts = System.currentTimeMillis();
			}
			long second = ts / 1000;
			// Same seconds/microseconds split as the token-based path, but applied to the caller's
			// time rather than the clock.
			int micro = (int) (1000 * (ts % 1000));

			// Host name: z/OS host name, otherwise the server name
			if (ProbeSystem.isZos()) {
				hostName = TTAPITools.getZosHostName();
			} else {
				hostName = serverName;
			}

			// Check if EISName has been supplied on the thread so it can be
			// added to the horizontal dataset
			String eisName = TTAPITools.getFromThreadEISname();
			String eisNameS = "";
			if (eisName != null && eisName.length() > 0) {
				eisNameS = " EISNAME: " + eisName;
			}

			// ThreadID may be needed in many places, so get it just one
			// time for efficiency
			int threadID = ProbeSystem.getCurrentThreadID();
			// Java thread ID for CTG correlation
			long java15ThreadID = getJava15ThreadID();
			String java15ThreadIDS = Long.toString(java15ThreadID);

			// Extra diagnostics when CTG debugging is on
			if (bXtremeDebug) {
				// The String returned by this overload is discarded, so the call counts only for
				// whatever it does beyond building the string.
				buildCTGInfoString(true, ts, ctgCorrelator, callToServerTime);
				TTAPITools.debugTTCTG(METHOD, "GATEWAY: " + gatewayURL + " SERVER:" + cicsServerName + " PGM: "
						+ cicsPgmName + " JAVA 1.5 THREADID: " + java15ThreadID + eisNameS
						+ " THREADID NATIVE: " + threadID);
			}

			event = ttasServer.createEvent(); // created a new MCL Event
			// object
			event.setType(3); // MCL EventType (outbound)
			event.setTimestamp(second, micro); // TTAPI timestamp

			// Instance for correlation
			String transID = getWRRequestID();
			event.getInstanceID().setTransactionID(transID);

			// Vertical
			String vLinkID = getVLinkID();
			event.getVerticalID().setLinkID(vLinkID);
			event.getVerticalID().setCallerID(7);

			// Copy items from the 'process context map' into the event
			// vertical context map
			Map vContextMap = event.getVerticalContext();
			vContextMap.putAll(processCtxMap);
			// Add the native threadID to vertical
			vContextMap.put("ThreadID", "" + threadID);
			// Add the Transaction name
			String transName = getWRRequestTxnName();
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}
			vContextMap.put("TransactionName", transName);

			// build the horizontal context map
			event.getHorizontalID().setCallerID(1);
			Map hDataMap = event.getHorizontalContext();
			hDataMap.put("Resource", "" + gatewayURL);
			hDataMap.put("ServerName", "" + cicsServerName);
			hDataMap.put("CICSProgram", "" + cicsPgmName);
			if (!(eisName == null) && !(eisName.length() == 0)) {
				hDataMap.put("EISName", "" + eisName);
			}

			// build horizontal stitch IDs for tokenless models
			String ctgCorrelatorS = Integer.toString(ctgCorrelator);
			String callToServerTimeS = Long.toString(callToServerTime);

			// Tokenless stitching relies on these three keys matching the inbound side exactly:
			// the correlator, the call-to-server time, and the Java (not the native) thread ID.
			// Renaming a key or changing how a value is formatted would break the pairing.
			Map bStitchMap = event.getHorizontalID().getStitchIDs();
			bStitchMap.put("CtgCorrelator", ctgCorrelatorS);
			bStitchMap.put("CallToServerTime", callToServerTimeS);
			// use the Java thread ID for tokenless stitching
			bStitchMap.put("ThreadId", java15ThreadIDS);

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}

			// Display the event when CTG debugging or CTG event display is on
			if (bXtremeDebug || TTAPITools.bCTG_DISPLAY_EVNTS) {
				if (!TTAPITools.isDisplayEventsEnabled()) {
					String dumpedEvent = dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD, "...EVENT at " + dateTime + ": " + dumpedEvent);
				}
			}

			// Track the tokenless outbound CTG event
			boolean rtn = trackEvent(event, "CTGOutBound-tokenless");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}

			return rtn;
		} // end try block
		catch (Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}// end generateCTGOutBoundTokenless

	/**
	 * Generates an 'inbound' CTG event using the GPS token from the thread
	 * data.
	 * 
	 * @param gatewayURL
	 * @param cicsServerName
	 * @param cicsPgmName
	 */
	public boolean generateCTGInBound(String gatewayURL, String cicsServerName, String cicsPgmName) {
		return generateCTGInBound(gatewayURL, cicsServerName, cicsPgmName, null);
	}

	public boolean generateCTGInBound(String gatewayURL, String cicsServerName, String cicsPgmName, byte[] gpsToken) {
		final String METHOD = "TTAPIUtil.generateCTGInBound";
		final String CLASSNAME = "TTAPIUtil.class";
		Event event = null;
		byte[] token = null;
		byte[] token5F = null;
		boolean bXtremeDebug = false;

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		if (!ttasServerReady
				|| bCICSRequest != true) { /*
											 * exit if the server isn't
											 * started
											 */
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
			bXtremeDebug = true; // extra code path when xtreme debug is on
		}

		try {
			// MCL TTAPI timestamp format is in seconds and microseconds
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) (1000 * (ts % 1000));

			// Retrieve GPS token from ThreadData or from method input field
			if (gpsToken != null) {
				token = gpsToken;
			} else {
				token = getGpsToken();
			}

			// Convert the token to its 5F form unless it is 5 bytes long
			if (token != null) {
				// A 5-byte token is passed through as is. Any other non-null length, shorter or
				// longer, goes through addFFtoToken, and a null token leaves token5F null, so the
				// horizontal link ID is then set to null.
				if (token.length != 5) {
					token5F = TTAPITools.addFFtoToken(token);
				} else {
					token5F = token;
				}
			}

			// Host name: z/OS host name, otherwise the server name
			if (ProbeSystem.isZos()) {
				hostName = TTAPITools.getZosHostName();
			} else {
				hostName = serverName;
			}

			// Check if EISName has been supplied on the thread so it can be
			// added to the horizontal dataset
			String eisName = TTAPITools.getFromThreadEISname();
			String eisNameS = "";
			if (eisName != null && eisName.length() > 0) {
				eisNameS = " EISNAME: " + eisName;
			}
			// Clear the eisName after checking it
			if (eisName != null) {
				TTAPITools.storeInThreadEISname("");
			} // end clear eisName from Thread

			// ThreadID may be needed in many places, so get it just one
			// time for efficiency
			int threadID = ProbeSystem.getCurrentThreadID();

			// Extra diagnostics when CTG debugging is on
			if (bXtremeDebug) {
				TTAPITools.debugTTCTG(METHOD,
						"GATEWAY: " + gatewayURL + ", SERVER:" + cicsServerName + ", PGM: " + cicsPgmName + "\n"
								+ "...TOKEN5F: " + byteArrayToHexString(token5F) + ", THREADID: " + threadID + eisNameS);
			}

			event = ttasServer.createEvent(); // created a new MCL Event
			// object
			event.setType(2); // MCL EventType (inbound)
			event.setTimestamp(second, micro); // TTAPI timestamp

			String transID = getWRRequestID();
			// Instance
			event.getInstanceID().setTransactionID(transID);

			// Vertical
			String vLinkID = getVLinkID();
			event.getVerticalID().setLinkID(vLinkID);
			event.getVerticalID().setCallerID(7);

			// Copy items from the 'process context map' into the event
			// vertical context map
			Map vContextMap = event.getVerticalContext();
			vContextMap.putAll(processCtxMap);
			// Add the threadID
			vContextMap.put("ThreadID", "" + threadID);
			// Add the Transaction name
			String transName = getWRRequestTxnName();
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}
			vContextMap.put("TransactionName", transName);

			// build the horizontal context map
			event.getHorizontalID().setLinkID(token5F);
			event.getHorizontalID().setCallerID(1);
			Map hDataMap = event.getHorizontalContext();
			hDataMap.put("Resource", "" + gatewayURL);
			hDataMap.put("ServerName", "" + cicsServerName);
			hDataMap.put("CICSProgram", "" + cicsPgmName);
			if (!(eisName == null) && !(eisName.length() == 0)) {
				hDataMap.put("EISName", "" + eisName);
			}

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}

			// Display the event when CTG debugging or CTG event display is on
			if (bXtremeDebug || TTAPITools.bCTG_DISPLAY_EVNTS) {
				if (!TTAPITools.isDisplayEventsEnabled()) {
					String dumpedEvent = dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD, "...EVENT at " + dateTime + ": " + dumpedEvent);
				}
			}

			// Track the inbound CTG event
			boolean rtn = trackEvent(event, "CTGInBound");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}

			// Clear the ThreadData for GPS calls
			resetTTSGpsData();

			return rtn;
		} // end try block
		catch (Throwable t) {
			// Clear the ThreadData for CTG calls
			resetTTSGpsData();
			TTAPITools.debugTTCTG(METHOD, "Exception: " + t.toString());
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}// end generateCTGInBound

	/**
	 * Generates an 'inbound' CTG event without a token. CTG correlator,
	 * CallToServerTime and the thread ID are used for stitching.
	 * 
	 * @param gatewayURL
	 * @param cicsServerName
	 * @param cicsPgmName
	 * @param ctgCorrelator
	 *            - correlates with Outbound CTG
	 * @param callToServerTime
	 *            - CTG call start timestamp; correlates with Outbound CTG
	 * 
	 */
	public boolean generateCTGInBoundTokenless(String gatewayURL, String cicsServerName, String cicsPgmName,
			int ctgCorrelator, long callToServerTime) {

		final String METHOD = "TTAPIUtil.generateCTGInBoundTokenless";
		final String CLASSNAME = "TTAPIUtil.class";
		Event event = null;
		boolean bXtremeDebug = false;

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		if (!ttasServerReady || bCICSRequest != true) {
			// exit if the server isn't started OR bCICSRequest (master
			// control) not true
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		// Make sure Tokenless is enabled: bCICSRequestTokenless == false
		// means "no tokenless"
		if (!bCICSRequestTokenless) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return false;
		}

		if (maxTracing || TTAPITools.isDEBUGforTTCTG()) {
			bXtremeDebug = true; // extra code path when xtreme debug is on
		}

		try {
			// MCL TTAPI timestamp format is in seconds and microseconds
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) (1000 * (ts % 1000));

			// Host name: z/OS host name, otherwise the server name
			if (ProbeSystem.isZos()) {
				hostName = TTAPITools.getZosHostName();
			} else {
				hostName = serverName;
			}

			// Check if EISName has been supplied on the thread so it can be
			// added to the horizontal dataset
			String eisName = TTAPITools.getFromThreadEISname();
			String eisNameS = "";
			if (eisName != null && eisName.length() > 0) {
				eisNameS = " EISNAME: " + eisName;
			}
			// Clear the eisName after checking it
			if (eisName != null) {
				TTAPITools.storeInThreadEISname("");
			} // end clear eisName from Thread

			// ThreadID may be needed in many places, so get it just one
			// time for efficiency
			int threadID = ProbeSystem.getCurrentThreadID();

			// Java thread ID, used for stitching
			long java15ThreadID = getJava15ThreadID();
			String java15ThreadIDS = Long.toString(java15ThreadID);

			// Extra diagnostics when CTG debugging is on
			if (bXtremeDebug) {
				String ctgInfo = "";
				ctgInfo = buildCTGInfoString(ctgCorrelator, callToServerTime);
				TTAPITools.debugTTCTG(METHOD,
						"GATEWAY: " + gatewayURL + ", SERVER:" + cicsServerName + ", PGM: " + cicsPgmName + "\n"
								+ ctgInfo + ", THREADID: " + java15ThreadIDS + eisNameS
								+ " THREADID NATIVE: " + threadID);
			}

			event = ttasServer.createEvent(); // created a new MCL Event
			// object
			event.setType(2); // MCL EventType (inbound)
			event.setTimestamp(second, micro); // TTAPI timestamp

			String transID = getWRRequestID();
			event.getInstanceID().setTransactionID(transID);

			// Vertical
			String vLinkID = getVLinkID();
			event.getVerticalID().setLinkID(vLinkID);
			event.getVerticalID().setCallerID(7);

			// Copy items from the 'process context map' into the event
			// vertical context map
			Map vContextMap = event.getVerticalContext();
			vContextMap.putAll(processCtxMap);
			// Add the native threadID to vertical
			vContextMap.put("ThreadID", "" + threadID);
			// Add the Transaction name
			String transName = getWRRequestTxnName();
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}
			vContextMap.put("TransactionName", transName);

			// build the horizontal context map, without a link ID
			event.getHorizontalID().setCallerID(1);
			Map hDataMap = event.getHorizontalContext();
			hDataMap.put("Resource", "" + gatewayURL);
			hDataMap.put("ServerName", "" + cicsServerName);
			hDataMap.put("CICSProgram", "" + cicsPgmName);
			if (!(eisName == null) && !(eisName.length() == 0)) {
				hDataMap.put("EISName", "" + eisName);
			}

			// build horizontal stitch IDs for tokenless models
			String ctgCorrelatorS = Integer.toString(ctgCorrelator);
			String callToServerTimeS = Long.toString(callToServerTime);

			Map bStitchMap = event.getHorizontalID().getStitchIDs();
			bStitchMap.put("CtgCorrelator", ctgCorrelatorS);
			bStitchMap.put("CallToServerTime", callToServerTimeS);
			// use the Java thread ID for tokenless stitching
			bStitchMap.put("ThreadId", java15ThreadIDS);

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}

			// Display the event when CTG debugging or CTG event display is on
			if (bXtremeDebug || TTAPITools.bCTG_DISPLAY_EVNTS) {
				if (!TTAPITools.isDisplayEventsEnabled()) {
					String dumpedEvent = dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD, "...EVENT at " + dateTime + ": " + dumpedEvent);
				}
			}

			// Track the tokenless inbound CTG event
			boolean rtn = trackEvent(event, "CTGInBound-Tokenless");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}

			// Clear the ThreadData for Tokenless-GPS calls
			resetTTSGpsData();

			return rtn;
		} // end try block
		catch (Throwable t) {
			// Clear the ThreadData for CTGTokenless calls
			resetTTSGpsData();
			TTAPITools.debugTTCTG(METHOD, "Exception: " + t.toString());

			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}// end generateCTGInBoundTokenless

	/**
	 * Generates an IMS 'INBOUND' event.
	 * 
	 * @param className
	 * @param methodName
	 * @param resourceName
	 * @param token
	 */
	public boolean generateIMSInBound(String className, String methodName, String resourceName, byte[] token) {

		// The IMS events only differ by the direction string passed to generateIMSBound.
		boolean rtn = generateIMSBound(className, methodName, resourceName, token, "INBOUND");
		return rtn;

	}// end generateIMSInBound

	/**
	 * Generates an IMS 'OUTBOUND' event.
	 * 
	 * @param className
	 * @param methodName
	 * @param resourceName
	 * @param token
	 */
	public boolean generateIMSOutBound(String className, String methodName, String resourceName, byte[] token) {

		boolean rtn = generateIMSBound(className, methodName, resourceName, token, "OUTBOUND");
		return rtn;

	}// end generateIMSOutBound
	
	/* Event generation for use with IMS 
	 */
	public boolean generateIMSBound(String className,String methodName, String resourceName, byte[] token, String ttapiEventType) {
		String METHOD = "TTAPIUtil.generateIMSBound(String className, String methodName, String resourceName, byte[] token, String inoutType)";
		String METHODX = "TTAPIUtil.generateIMSBound.";
		String TYPE = ttapiEventType;
		boolean bInbound = false;
		boolean bOutbound = false;		
		
		String CLASSNAME="TTAPIUtil.class";
		Event event = null;
		String hostName = null;
		String eisName = "";
		byte[] tokenX = null;
		boolean bXtremeDebug = false;
		
		if (maxTracing || TTAPITools.isDEBUGforTTIMS()){
			bXtremeDebug = true;
		}
		
		try {
			if (maxTracing){
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this,METHODX);
			}
			
			
			// Returns false without creating an event while the server is not ready or IMS events
			// are switched off; nothing on the thread is touched.
			if (!ttasServerReady || !bIMSRequest) {//if ttapi server is not coming up yet or disabled by config file
				if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				return false;
			}

			
			// Seconds plus the sub-second remainder in microseconds; e.g. ts=1234567 gives
			// second=1234 and micro=567000.
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) ((ts % 1000) * 1000);
			
			//check for inbound vs. outbound so the code can proceed based on them later
			if (ttapiEventType != null){
				if (ttapiEventType.equals("INBOUND")){
					bInbound = true;
				}else if (ttapiEventType.equals("OUTBOUND")){
					bOutbound = true;
				}		
			}
			
			// Only the exact, case-sensitive strings "INBOUND" and "OUTBOUND" are accepted; null
			// or anything else is logged and rejected with false.
			if (!(bInbound || bOutbound)){
				TTAPITools.debugTTIMS(METHODX, new StringBuffer().append(" Invalid TYPE:").append(ttapiEventType).toString());
				
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
							new StringBuffer().append("Invalid event type: ").append(ttapiEventType).toString());
				}								
				return false; 
			}
			//future trace text will display event type
			METHODX = new StringBuffer().append(METHODX).append(ttapiEventType).toString();
			
			if (ProbeSystem.isZos()){
				hostName = TTAPITools.getZosHostName();
			}else{
				//use symbolic name from config file
				hostName = serverName;
			}
			
			// The EIS name is consumed once: a non-empty value is cleared from the thread so a
			// later event on the same thread does not carry it again.
			eisName = TTAPITools.getFromThreadEISname();//can be "" or null				
			if (eisName != null){
				if (eisName.length() > 0){
					TTAPITools.storeInThreadEISname("");//reset to get ready for next run
				}
			}			

			//for inbound, add a pre-defined string to token
			if (bInbound){
				// Inbound events get the token altered by addFFtoToken, while outbound events
				// carry the token unchanged.
				tokenX = TTAPITools.addFFtoToken(token);
			}else { //for outbound, use the orignal token
				tokenX = token;
			}		
			
			//for trouble shooting
			if (bXtremeDebug){
				TTAPITools.debugTTIMS(METHODX, new StringBuffer()
				.append(" CLASS: ").append(className)
				.append(" METHOD ").append(methodName)
				.append(", TOKEN:  ").append(byteArrayToHexString( tokenX) )
				.append(", EISNAME: ").append(eisName)
				.append(", HOSTNAME: ").append(hostName)
				.toString());				
			}				
			
			int threadID = ProbeSystem.getCurrentThreadID();
						
			event = ttasServer.createEvent();
			
			// Type 2 marks an inbound event and type 3 an outbound one, the same values the
			// top-request inbound and outbound methods use.
			if (bInbound){
				event.setType(2);
			}else{
				event.setType(3);
			}	
			event.setTimestamp(second, micro);
			
			String transID = getWRRequestID();	
			
			event.getInstanceID().setTransactionID(transID);
			
			//set VID
			String vLinkID = getVLinkID();
			
			event.getVerticalID().setLinkID(vLinkID);

			event.getVerticalID().setCallerID(7);

			
			Map vContextMap = event.getVerticalContext();	
			// Process-wide context is copied in first so the per-event ThreadID and
			// TransactionName entries written after it win on a key clash.
			vContextMap.putAll(processCtxMap);

			vContextMap.put("ThreadID", "" + threadID);
			
			//add Transaction Name of the current request
			String transName = getWRRequestTxnName();
			
			// A null or empty transaction name is reported as "Unknown" rather than left out.
			if (transName == null || transName.length() == 0) {
				transName = "Unknown";
			}			
			vContextMap.put("TransactionName", transName);
			

			//HID, set token
			event.getHorizontalID().setLinkID(tokenX);
			
			event.getHorizontalID().setCallerID(1);
			
			
			//track that HID
			Map hDataMap = event.getHorizontalContext();
			
			// Concatenating with "" stores the text "null" instead of a null value when an
			// argument is null.
			hDataMap.put("Resource", "" + resourceName);			
			
			hDataMap.put("ClassName", "" + className);
			
			hDataMap.put("MethodName", ""+methodName);
			
			if (eisName != null && eisName.length() !=0 ){
				hDataMap.put("EISName", ""+eisName);
			}			
			
			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, dumpTTAPIEventToString(event));
			}			
		
			///////////////////////////////////////			 
			
			//debug/display dispatched event
			if (bXtremeDebug || TTAPITools.bIMS_DISPLAY_EVNTS){
				// Prints here only when trackEvent will not, since trackEvent prints the same dump
				// whenever display events are enabled; this keeps the event from being shown
				// twice.
				if (!TTAPITools.isDisplayEventsEnabled()){
					String dumpedEvent= dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(METHOD,new StringBuffer().append("...EVENT at ").append(dateTime).append(": ").append(dumpedEvent).toString());								
				}
			}
			///////////////////////////////////////////////////////

			trackEvent(event,new StringBuffer().append("IMS-").append(TYPE).toString());

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return true;
		} catch (Throwable t) {
			if (bXtremeDebug){
				prt(new StringBuffer().append(METHODX).append(": EXCEPTION: ").append(t.getMessage()).toString());
			}
			// TTAPIUtil should not throw a exception, otherwise it will confuse
			// application
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, METHOD, t);
			}
			return false;
		}
	}

	/**
	 * takes a input string(such as port number, or threadID)
	 * and makes it len length by padding leading 0s 
	 * in another words, (5,3) returns 005
	 * 
	 * @param inputS
	 * @param len
	 * @return
	 */
	private String padString(String inputS, int len){
		if (inputS != null && inputS.length() < len){
			int num = len - inputS.length();
			StringBuffer sbuf = new StringBuffer(inputS);
			for (int i = 0; i < num; i++){
				sbuf.insert(0, "0");
			}
			
			return sbuf.toString();
		}
		
		return inputS;
		
	}
	
	/**
	 * Tracks an event to the server.
	 * A TTAPI4J exception is logged in full when tracing, otherwise only the
	 * first one is logged.  Exception from the server should not affect the user.
	 * 
	 * @param event
	 *            an event, previously allocated, that can be dispatched 
	 * @param eventType --what caused this event generation
	 * @return true if the track request was successfully submitted to the
	 *         server, false if the server rejected the track
	 */
	public boolean trackEvent(Event event, String eventType) {
		String method = "trackEvent(int processType, Event event)";
		String methodX="TTAPIUtil.trackEvent: ";
		String CLASSNAME="TTAPIUtil.class";
				
		boolean bDisplayEvent = false;
		
		try {
			
			methodX = new StringBuffer().append(methodX).append(eventType).toString();
			
			bDisplayEvent =	TTAPITools.isDisplayEventsEnabled();		
		
			///////////////////////////////////////////////////////
			//debug/display dispatched event
			if (bDisplayEvent){
					String dumpedEvent= dumpTTAPIEventToString(event);
					String dateTime = TTAPITools.getDateTimeForDisplay();
					TTAPITools.printMessage(methodX,new StringBuffer().append("...EVENT at ").append(dateTime).append(": ").append(dumpedEvent).toString());								
			}
			///////////////////////////////////////////////////////
			ttasServer.track(event);
			// A successful send re-arms one-time logging, so the next TTAPI4J failure after a
			// recovery is logged again.
			bLogTTAPI4JExceptionOnce = true;
			return true;
		} catch (TTAPI4JException e) {
			if (maxTracing){
				String  ttapiEMessage = new StringBuffer()
				  .append("TTAPI4J.EXCEPTION: ").append(e.toString())
				  .append(", MSG: ").append(e.getMessage())
				  .append(", CODE: ").append(e.getCode())
				  .toString();
				if (bDisplayEvent){
					prt(new StringBuffer().append(methodX).append(": ").append("TTAPI4J.EXCEPTION: ").append(ttapiEMessage).toString());
				}					
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.exception(LogLevel.ERROR,CLASSNAME, 
							new StringBuffer().append(method).append(", TTAPI4J ERR CODE: ").append(e.getCode()).toString(), e);		
					if (TTAPITools.logExceptionEventRecs()){
						TRC_LOGGER.log(LogLevel.ERROR,this, methodX,new StringBuffer()
						.append(ttapiEMessage).append("\nEVENT: ")
						.append(dumpTTAPIEventToString(event)).toString());
					}
				}				
			}else {
				// Without max tracing only the first TTAPI4J failure of a run of failures is
				// logged; the flag stays false until a send succeeds.
				if (bLogTTAPI4JExceptionOnce){
					if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
						TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, 
							new StringBuffer().append(method).append(", TTAPI4J ERR CODE: ").append(e.getCode()).toString(), e);
					}
					
					bLogTTAPI4JExceptionOnce = false;
					if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
						TRC_LOGGER.log(LogLevel.INFO, CLASSNAME, method, 
								"TTAPI4JException loggig is turned off");
					}
				}
			}
		} catch (Throwable t) {
			//always put the trace message			
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR,CLASSNAME, method, t);						
			}			
		}
		return false;
	}
	
	

	/**
	 * A request counts as failed when the thread context store holds an exception for the current
	 * thread.
	 */
	private boolean isExceptionReturn() {
		boolean bException = false;
		
		ThreadContextStore tcs = ThreadContextStore.getInstance();
		Throwable t = tcs.getException();
		if (t != null) {
			bException = true;
		}
		return bException;
	}

	/**
	 * generate EJB start event 
	 * a start nested in a running request is only pushed, no event is generated
	 * 
	 * @param className
	 * @param mtdName
	 * @param key primary key, added to the transaction data if not empty
	 * @return boolean true for success, false otherwise
	 */
	public boolean generateEJBStart(String className, String mtdName, String key){
		String methodName = "generateEJBStart";
		
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		if (ttasServerReady && bEJBRequest){
			//new EJB request
			if (isInTxn()){
				// Pushed before returning so the nesting depth stays balanced with generateEJBEnd,
				// which always pops first.
				pushNewRequest();
				
				if (maxTracing){
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}				
				return false;
			}
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) ((ts % 1000) * 1000);			
	
			pushNewRequest();
			
			Event event = ttasServer.createEvent();
			event.setTimestamp(second, micro);
	
			int threadID = ProbeSystem.getCurrentThreadID();
		
			Map vContextMap = event.getVerticalContext();	
			vContextMap.putAll(processCtxMap); 
	
			vContextMap.put("ThreadID", "" + threadID);
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(className).append(".").append(mtdName);
			vContextMap.put("TransactionName", sbuf.toString());			
			
			setWRRequestTxnName(sbuf.toString());
			//generate TransactionID
			sbuf.setLength(0);
			// The transaction ID is "threadID:milliseconds", e.g. thread 42 at ts 1000 gives
			// "42:1000"; it is kept on the thread so the end event can rebuild the same link ID.
			sbuf.append(threadID).append(":").append(ts);
			event.getInstanceID().setTransactionID(sbuf.toString());
			
			setWRRequestID(sbuf.toString());
	
			//generate VID
			if (bUniqueVLinkID) {
				// The link ID is the prefix followed by the transaction ID, or just the thread ID
				// when unique link IDs are off; the end methods build it the same way.
				event.getVerticalID().setLinkID(	
						new StringBuffer().append(VLINK_ID_PREFIX).append(sbuf.toString()).toString());				
			}else { //use default thread ID as VLinkID
				event.getVerticalID().setLinkID("" + threadID);
			}
			setVLinkID(event.getVerticalID().getLinkID());  
			
			
			event.getVerticalID().setCallerID(7);
		
			Map tranDataMap = event.getInstanceID().getTransactionData();
			if (key != null && key.length() > 0) {
				tranDataMap.put("PrimaryKey", key);
			}
			event.setType(0);
			
			//EJB Request start
			
			//reset nested aggregators for the new request
			resetNestedAggregators();	
			
			
			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
			}
			boolean rtn = trackEvent(event,"EJBStart");

			if (maxTracing){
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return rtn;		
			
		}		
		if (maxTracing){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
		return false;		
	}

 /**
   * generateEJBEnd
   * an end of a nested request only pops it, no event is generated
   * 
   * @param className
   * @param mtdName
   * @param key
   * @return boolean true for sucess, false failure
   */
	public boolean generateEJBEnd(String className, String mtdName, String key) {

		String methodName = "generateEJBEnd";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		if (ttasServerReady && bEJBRequest) {

			// Pop comes before the isInTxn check, so only the end that closes the outermost
			// request sends an event.
			popRequest();

			if (isInTxn()) {// this is not the entire/outer request
				// just the inner request
				if (maxTracing){
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}
				return false;
			}

			Event event = ttasServer.createEvent();

			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) ((ts % 1000) * 1000);
			event.setTimestamp(second, micro);

			//	generate VID
			if (bUniqueVLinkID) {
				// This must match the link ID built at start, which holds only while the request
				// ID set at start has not yet been cleared below.
				event.getVerticalID().setLinkID(	
						new StringBuffer().append(VLINK_ID_PREFIX).append(getWRRequestID()).toString());
			}else { //use default thread ID as VLinkID
				event.getVerticalID().setLinkID("" + ProbeSystem.getCurrentThreadID());
			}			

			event.getVerticalID().setCallerID(7);

			Map vContextMap = event.getVerticalContext();

			// Status is Failed only if an exception is recorded on the thread; otherwise it is
			// Good.
			if (isExceptionReturn()) {// if exception return
				vContextMap.put("Status", "Failed");
			} else {
				vContextMap.put("Status", "Good");
			}
			
			// Aggregated nested events are flushed before the request ID is cleared, while the
			// request is still identifiable.
			generateAggregatedNestedEvents();
			
			//cleanup and reset
			setWRRequestID("");
			//an empty transaction name keeps a stale name from being reused by the next request
			setWRRequestTxnName("");
			
			
			event.setType(4);

			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
						dumpTTAPIEventToString(event));
			}
			
			boolean rtn = trackEvent(event,"EJBEnd");

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return rtn;
		}
		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
		return false;
	}

	
	/**
	 * generate custom request grouping start event 
	 * 
	 * @param requestName
	 * @param className
	 * @param mtdName
	 * @param params
	 * @return boolean true for success, false otherwise
	 */
	public boolean  generateCustomRequestStart(String requestName, String className, String mtdName, String params){
		String methodName = "generateCustomRequestStart";
		
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		if (ttasServerReady && bCustomRequestRequest){	
			//new request
			if (isInTxn()){
				pushNewRequest();
				
				if (maxTracing){
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}				
				return false;
			}
			long ts = System.currentTimeMillis();
			long second = ts / 1000;
			int micro = (int) ((ts % 1000) * 1000);			
	
			pushNewRequest();
			
			Event event = ttasServer.createEvent();
			event.setTimestamp(second, micro);
	
			int threadID = ProbeSystem.getCurrentThreadID();
			
		
			Map vContextMap = event.getVerticalContext();	
			vContextMap.putAll(processCtxMap); 
	
			vContextMap.put("ThreadID", "" + threadID);
			
			// A null request name becomes "n.a"; an empty name is passed through as it is.
			if (requestName == null){
				requestName = "n.a";
			}
			vContextMap.put("TransactionName", requestName);			
			
			setWRRequestTxnName(requestName);
			
			StringBuffer sbuf = new StringBuffer();
			
			//generate TransactionID
			sbuf.append(threadID).append(":").append(ts);
			event.getInstanceID().setTransactionID(sbuf.toString());
			
			setWRRequestID(sbuf.toString());
	
			//generate VID
			if (bUniqueVLinkID) {
				event.getVerticalID().setLinkID(	
						new StringBuffer().append(VLINK_ID_PREFIX).append(sbuf.toString()).toString());					
			}else { //use default thread ID as VLinkID
				event.getVerticalID().setLinkID("" + threadID);
			}
			
			setVLinkID(event.getVerticalID().getLinkID());
			
			event.getVerticalID().setCallerID(7);			
			
			event.setType(0);
			
			//inform aggregator to reset to get ready for next TTAPI request
			resetNestedAggregators();
			
			
			if (maxTracing) {
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
			}
			boolean rtn = trackEvent(event,"CustomRequestStart");

			if (maxTracing){
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return rtn;		
			
		}		
		if (maxTracing){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
		return false;		
	}

	/**
	   * generate TTAPI end event for Custom Request Grouping
	   * 
	   * 
	   * @param requestName
	   * @param className
	   * @param mtdName
	   * @param params
	   * @return boolean true for sucess, false failure
	   */
		public boolean generateCustomRequestEnd(String requestName, String className, String mtdName, String params) {

			String methodName = "generateCustomRequestEnd";

			if (maxTracing) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
			}
			if (ttasServerReady && bCustomRequestRequest) {

				// Pops first, so only the end that closes the outermost custom request reaches the
				// event below.
				popRequest();

				if (isInTxn()) {// this is not the entire/outer request
					// just the inner request
					if (maxTracing){
						TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
					}
					return false;
				}

				Event event = ttasServer.createEvent();

				long ts = System.currentTimeMillis();
				long second = ts / 1000;
				int micro = (int) ((ts % 1000) * 1000);
				event.setTimestamp(second, micro);

				//	generate VID
				if (bUniqueVLinkID) {
					event.getVerticalID().setLinkID(	
							new StringBuffer().append(VLINK_ID_PREFIX).append(getWRRequestID()).toString());					
				}else { //use default thread ID as VLinkID
					event.getVerticalID().setLinkID("" + ProbeSystem.getCurrentThreadID());
				}			

				event.getVerticalID().setCallerID(7);

				Map vContextMap = event.getVerticalContext();

				if (isExceptionReturn()) {// if exception return
					vContextMap.put("Status", "Failed");
				} else {
					vContextMap.put("Status", "Good");
				}
				
				generateAggregatedNestedEvents();
				//clear old txn info
				setWRRequestID("");
				//an empty transaction name keeps a stale name from being reused by the next request
				setWRRequestTxnName("");
				
				event.setType(4);

				if (maxTracing) {
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
							dumpTTAPIEventToString(event));
				}
				boolean rtn = trackEvent(event,"CustomRequestEnd");

				if (maxTracing) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				}
				return rtn;
			}
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			}
			return false;
		}	

	
   /**
    * generateOutBound
    *  optional
    *  if provided/called, should be used for top level request
    * 
    * 
    * @param dsName
    * @return hLinkID
    */
   private String generateOutBoundForTopRequest(String dsName){
	   String methodName = "generateOutBoundForTopRequest()";
	   
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}	
		
		Event event = ttasServer.createEvent();
		
		long ts = System.currentTimeMillis();
		long second = ts / 1000;
		int micro = (int) ((ts % 1000) * 1000);
		event.setTimestamp(second, micro);

		event.setType(3); //out bound
		
		int threadID = ProbeSystem.getCurrentThreadID();
		
		//1) TID
		event.getInstanceID().setTransactionID(getWRRequestID());

		//2) VID
		event.getVerticalID().setLinkID(getVLinkID());
		event.getVerticalID().setCallerID(7);		
		
		//3) HID -- (dsName:threadID:timeInMS)
		
		StringBuffer sbuf = new StringBuffer();
		// The raw horizontal ID is "dsName:threadID:ms", e.g. "ds1:42:1000", before processLinkID
		// transforms it.
		sbuf.append(dsName).append(":").append(threadID).append(":").append(ts);		
		
		String hLinkID = Utils.processLinkID(sbuf.toString());
		
		event.getHorizontalID().setLinkID(hLinkID);
		
		event.getHorizontalID().setCallerID(7);
		
		if (maxTracing){
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
		}
		
		// The link ID is returned and stored even when the send fails, because the trackEvent
		// result is ignored.
		trackEvent(event,"OutBoundForTopRequest");
		
		if (maxTracing){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, hLinkID);
		}
		//track the original HID
		setDSHLinkID(dsName,hLinkID);
	   
	   return hLinkID;
   }
   
   /**
    * generateInBound
    * optional
    *  ONLY for top level request
    * 
    * the HID is the same as the outBound method's HID
    * 
    * @param hLinkID from hLinkID of outbound
    */
   private void generateInBoundForTopRequest(String hLinkID){ //hLinkID from outbound
	   String methodName = "generateInBoundForTopRequest()";
	   
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}	
		
		Event event = ttasServer.createEvent();
		long ts = System.currentTimeMillis();
		long second = ts / 1000;
		int micro = (int) ((ts % 1000) * 1000);
		event.setTimestamp(second, micro);

		event.setType(2); //event type
		
		//1) TID
		event.getInstanceID().setTransactionID(getWRRequestID());
		//2) VID
		event.getVerticalID().setLinkID(getVLinkID());
		event.getVerticalID().setCallerID(7);
		
		//3) HID
		event.getHorizontalID().setLinkID(hLinkID);
		event.getHorizontalID().setCallerID(7);   
		
		trackEvent(event,"InBoundForTopRequest");
		
		if (maxTracing){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, hLinkID);
		}
	   
	   return;
   }	
	
   /**
    * SQL start: recorded by the OPM processing or by the JDBC aggregator
    * 
    * @param sql
    * @param dsName
    * 
    * @return true if the SQL start is recorded, false if there is no running request or no data source name.
    */
   public boolean generateSQLStart(String sql, String dsName) {
	   // SQL is recorded only inside a running request and with a non-blank data source name;
	   // otherwise nothing is recorded and false is returned.
	   if (ttasServerReady  && isInTxn() && dsName != null && dsName.trim().length() != 0) {
		   // The OPM path needs OPM, client info reset and CMX monitoring of the data source all
		   // at once; in every other case the JDBC aggregator records the start time.
		   if(bEnableOPM && bEnableClientInfoReset && isDSMonitoredByCMX(dsName)) {
			   processOPMSQLStart(sql, dsName);
		   } else {
			   getJDBCAggregator().nestedRequestStarted(dsName, System.currentTimeMillis());
		   }
		   
		   return true;
	   } else {
		   return false;
	   }
   }
	
	/**
	 * Generate End of JDBC event to terminate any active JDBC business transaction
	 * @param sql - JDBC SQL 
	 * @param dsName - dsName for which SQL was run
	 * @return - true - ATC - OK
	 * 			  false - otherwise
	 */
	
	public boolean generateSQLEnd(String sql, String dsName) 
	{
		// Returns false, with nothing recorded, until the server is ready, outside a transaction,
		// or without a data source name.
		if ( ! ttasServerReady )
			return false;
		// A JDBC call outside a Transaction
	    if (!isInTxn ()) 
		{
			return false;
	    }			
		
	    // Without a data source name there is nothing to finish
	    if ( dsName == null || dsName.trim().length() == 0 )
	    	return false;

	    //
        // When the OPM is involved, we need to take care of the 
        // processing within the SQLEnd
        if ( bEnableOPM && bEnableClientInfoReset && isDSMonitoredByCMX(dsName))
        {
                // With OPM and client info reset both on, a monitored data source is finished
                // through the OPM helper instead of the aggregator. It reports true even if no
                // connection or helper is found.
                processOPMSQLEnd(sql, dsName);
                return true;
        }
        //
       
	    String errorMsg = null;

        // Any exception recorded on this thread marks the nested request as failed. The message is
        // used, or the class name when the message is null, so a failure always carries text.
        Throwable t = ThreadContextStore.getInstance().getException();
        if ( t != null )
        {
        	errorMsg = (t.getMessage() == null) ? t.getClass().getName() : t.getMessage();
        }
		
		getJDBCAggregator().nestedRequestFinished(dsName, System.currentTimeMillis(), errorMsg);
		return true;		
	}	
	
	/**
	 * Set the VEInformation in 
	 * Process Context Map
	 * @param veHost
	 * @param vePort
	 * @param props
	 * @return boolean
	 *   always true
	 */
	public boolean setVEInfo(String veHost, String vePort, Properties props)
	{
		final String methodName = "setVEInfo(String veHost, String vePort, Properties props)";
		
		
        if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		
		// VE host and port are stored under the keys "veHost" and "vePort". Null values are stored
		// as given.
		if(processCtxMap != null)
		{
			processCtxMap.put("veHost", veHost);
			processCtxMap.put("vePort", vePort);
			TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Updated Process Ctx Map = " + 
					processCtxMap.toString() );
		} else
		{
			TRC_LOGGER.log(LogLevel.WARN, this, methodName, "Process Ctx Map is null; VE information cannot be updated");
		}

        if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		return true;
	}	

	/**
	 * Load the JDBCHelper class named by a system property; this class should
	 * implement IJDBCHelper. If no class is named, no helper is used.
	 * 
	 * */
	private void loadJDBCHelper()
	{
		final String methodName = "loadJDBCHelper()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
		
		// A missing or empty property leaves jdbcHelper null. Any load or invoke failure is logged
		// at INFO and also leaves the field unset.
		String jdbcHelperImplClass = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.jdbc.helper");
		if ((jdbcHelperImplClass != null) && (jdbcHelperImplClass.length() != 0)){
			
			try {
			        Class clsHelper = Class.forName(jdbcHelperImplClass);
		                if ( clsHelper != null){
		                    	// getInstance is invoked as a static no-argument factory, and its
		                    	// result must implement IJDBCHelper or the cast fails into the
		                    	// catch.
		                    	Method meth = ProbeUtils.getMethod(clsHelper, "getInstance",null );
		                    	jdbcHelper = (IJDBCHelper) meth.invoke(clsHelper, null);  
			                TRC_LOGGER.log(LogLevel.INFO, this, methodName, jdbcHelperImplClass +
					                 " is loaded.");  
		                }
			}catch (Throwable exc) {
		           TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Failed to load " + 
		        		         jdbcHelperImplClass + " Exception: " + exc.toString());
		        }
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
		        
			return;
		}
		jdbcHelper = null;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
	}
	
	/**
	 * 
	 * @param mode - connection mode; in mode 1 the JDBC helper may unwrap the connection
	 * @param operation - JDBC operation; 0 is a get connection
	 * @param beforeORafter - before or after the call
	 * @return - true -if the handling is OK
	 *           false - otherwise
	 */
	
	public boolean handleJDBCConnection(int mode, int operation, int beforeORafter) 
	{
        final String METHOD = "handleJDBCConnection(int mode, int operation, " + 
                "int beforeORafter)";

        if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, 
                    "mode = " + mode, 
        			" operation = " + operation +  " beforeOrAfter = " + beforeORafter);
        
		if ( ! ttasServerReady )
		{
            if (maxTracing)
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return false;
		}
		
		// Get context information
		
		ThreadContextStore tcs = ThreadContextStore.getInstance();
		// Context slot 1 holds the data source name and slot 2 the connection object.
		String dsName = (String) tcs.getContextInfo (1);
		Object connObj = tcs.getContextInfo (2);
		
		// Something bad has happened.
		if (connObj == null || dsName == null || dsName.trim().length() == 0)
		{
            if (maxTracing)
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return false;
		}
		
		// Operation 0 is a get connection. It refreshes the cached metadata for the data source
		// even when OPM is off.
		if (operation == 0) 
		{
			JDBCMetaDataHelper.renew(dsName, connObj);
		}
		
		//
		if (bEnableOPM && isInTxn())
		{
			Connection thisConnection = null; 
			
			if ( mode == 1)
			{
				if (jdbcHelper != null)
					thisConnection = (Connection)jdbcHelper.getJDBCImplObject(connObj);
				else
					thisConnection = (Connection)connObj;
			}
			else
			{
				thisConnection = (Connection)connObj;
			}
			
			// Falls back to the raw context object when the helper unwraps to null, so processing
			// always gets a connection.
			if ( thisConnection == null)
				thisConnection = (Connection)connObj;
			//
			// Invoke the processing only after a get connection
			// 
			if (operation == 0)
			{
				processGetConnection (dsName, thisConnection, mode);
			}
            if (maxTracing)
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return true;
		}
		else
		{
            if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		    return false;
		}
	}
	
	private IOPMIntegration loadOPMHelper(Connection conn)
	{
        final String METHOD = "loadOPMHelper()";
        
        IOPMIntegration opm = null;
		
		try
		{
			if ( conn == null)
				return opm;

			Class connClz = conn.getClass();
			// The DB2 OPM helper is only chosen for proxy connections whose class also implements
			// DB2Connection. The DB2 class is loaded through the connection's own class loader, so
			// it resolves where the driver lives. A missing class or other failure leaves null,
			// and null means no OPM processing.
			if ( Proxy.isProxyClass (connClz) )
			{
				Class db2ConnectionClz =  connClz.getClassLoader().loadClass("com.ibm.db2.jcc.DB2Connection");
				
				if ( db2ConnectionClz.isAssignableFrom(connClz) )
				{
					opm = DB2OPMHelper.getInstance();
				}
			}
		} catch (Throwable e)
		{
	        if (maxTracing)
	            TRC_LOGGER.exception (LogLevel.DEBUG_MAX, this, METHOD, e);
			 
		}
		return opm;
	}
	
	
	private void processGetConnection(String dsName, Connection conn, int mode)
	{
        final String METHOD = "processGetConnection(String dsName, java.sql.Connection conn, int mode)";
        
        if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, 
                    dsName + mode, 
                    conn);

		IOPMIntegration opmHelper = loadOPMHelper(conn);
		if ( opmHelper == null)
		{
	         if (maxTracing)
	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return;
		}
		
		// Only monitored connections are processed further
		if ( !opmHelper.isMonitored(conn))
		{
	         if (maxTracing)
	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return;
		}
		
		
		// The helper is registered per data source before use, so generateJDBCNodeWithClientInfo
		// can later find and flush it.
		setDSOPMHelper(dsName, opmHelper);
			
		// With client info reset the helper keeps the connection itself. Otherwise a context map
		// is built now, tagged with this collector's serverIP as ClientIP, and stored per data
		// source.
		if ( bEnableClientInfoReset )
            opmHelper.setConnection(dsName, conn, mode);
        else
        {
        	Map hm = opmHelper.populateContextInfo(conn, jdbcHelper, mode);
        	hm.put("ClientIP", serverIP);
        	//
        	setJDBCConnectionContextInfo(dsName, hm);
        }
	
		if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	private void genInternalLink(String dsName, Map connCtxMap, long timestamp, boolean bTrackJDBCStart)
	{
        final String METHOD = "genInternalLink(String dsName, Map connCtxMap)";
        
        if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, dsName, connCtxMap);
	
		generateOutBoundForTopRequest(dsName);
    	
		//
		// If the timestamp is not positive, use the current time
		//
		if ( timestamp <= 0)
			timestamp = System.currentTimeMillis();
		
		//
		// start the nested JDBC request in the aggregator
		//
		getJDBCAggregator().nestedRequestStarted(dsName, System.currentTimeMillis());
    	
        if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	private String constructOPMStyleJDBCNodeName(Map stitchMap)
	{
		String opmJDBCNodeName = "";
		
		// An empty or null map gives an empty name rather than a partial one.
		if ( stitchMap == null || stitchMap.size() <= 0)
			return opmJDBCNodeName;
		//
		StringBuffer sbuf = new StringBuffer();
		//
		sbuf.append("(").
			append(stitchMap.get(IOPMIntegration.TTSTITCHING_DBSERVER_ATTRIBUTES[0])).
			append(":").append(stitchMap.get(IOPMIntegration.TTSTITCHING_DBSERVER_ATTRIBUTES[1])).
			append(" ").append(stitchMap.get(IOPMIntegration.TTSTITCHING_DBSERVER_ATTRIBUTES[2])).
		    append(") ");
		
		sbuf.append("(").
				append(stitchMap.get(IOPMIntegration.TTSTITCHING_CLIENTINFO_ATTRIBUTES[0])).append(",").
				append(stitchMap.get(IOPMIntegration.TTSTITCHING_CLIENTINFO_ATTRIBUTES[1])).append(",").
				append(stitchMap.get(IOPMIntegration.TTSTITCHING_CLIENTINFO_ATTRIBUTES[2])).append(",").
				append(stitchMap.get(IOPMIntegration.TTSTITCHING_CLIENTINFO_ATTRIBUTES[3])).append(",").
				append(stitchMap.get("SessionID")).append(",").
				append(stitchMap.get("ClientIP")).append(")");
		//
		opmJDBCNodeName = sbuf.toString();
		return opmJDBCNodeName;
	}

	
	private String constructJDBCComponentName(String dsName)
	{
		Map metaData = JDBCMetaDataHelper.get(dsName) ;
		StringBuffer sbuf = new StringBuffer();
		
		// No metadata gives an empty string. Metadata lacking either product value gives the fixed
		// text "DatabaseProduct".
		if ( metaData != null)
		{
			String productName = (String)metaData.get("DatabaseProductName");
			String productVersion = (String)metaData.get("DatabaseProductVersion");
			if ( productName != null && productVersion != null){
				sbuf.append("JDBC:").append(productName).append(":").append(productVersion);
			}else {				
				sbuf.append("DatabaseProduct");
			}
		}
		return sbuf.toString();
	}
	
	private String constructJDBCApplicationName(String dsName)
	{
		Map metaData = JDBCMetaDataHelper.get(dsName);
		StringBuffer sbuf = new StringBuffer();
		
		// No metadata gives an empty string. Metadata lacking either driver value gives the fixed
		// text "JDBCDriver".
		if ( metaData != null)
		{
			String driverName = (String)metaData.get("DriverName");
			String driverVersion = (String)metaData.get("DriverVersion");
			if ( driverName != null && driverVersion != null){
				sbuf.append("JDBC:").append(driverName).append(":").append(driverVersion);
			}else {
				sbuf.append("JDBCDriver");
			}
		}
		return sbuf.toString();
	}


    private void processOPMSQLStart(String sql, String dsName)
    {
        final String methodName = "processOPMSQLStart(String sql, String dsName)";
        
        if ( maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, dsName + ":" + sql);

        // Find the jdbc connection for the current sql statement/ds
        Connection proxiedConn = lookupConnection();

        if ( proxiedConn != null ) {
        	IOPMIntegration opmHelper = loadOPMHelper(proxiedConn);
        	if ( opmHelper != null )
                opmHelper.processSQLCall(proxiedConn, sql, dsName, true);
        } else if ( maxTracing )
            TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, " could not find the jdbc connection for " + dsName + ":" + sql);
  
        
        if ( maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }


    private void processOPMSQLEnd(String sql, String dsName)
    {
        final String methodName = "processOPMSQLEnd(String sql, String dsName)";

        if ( maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, dsName + ":" + sql);

        // Find the jdbc connection for the current sql statement/ds
        Connection proxiedConn = lookupConnection();

        if ( proxiedConn != null ) {
            IOPMIntegration opmHelper = loadOPMHelper(proxiedConn);
            if ( opmHelper != null )
                opmHelper.processSQLCall(proxiedConn, sql, dsName, false);
        } else if ( maxTracing )
            TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, " could not find the jdbc connection for " + dsName + ":" + sql);

        if ( maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    private Connection lookupConnection()
    {
        final String methodName = "lookupConnection()";

        if ( maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);

        Connection proxiedConn = null;

        try
        {
            ThreadContextStore tcs = ThreadContextStore.getInstance();
            // Here slot 0 holds the remembered data source and slot 2 the remembered statement.
            Object rds = tcs.getContextInfo(0);
            Object rss = tcs.getContextInfo(2);
            
            if ( rss != null)
            {
            	IRememberedSQLConnection rsc = ((IRememberedSQLStatement)rss).getRememberedSQLConnection();
                if ( rsc != null)
                {
                	Object conn = rsc.getOriginalObject();
                    if ( conn !=null && conn instanceof Connection)
                    {
                        // Through a fake data source the original object is taken as the
                        // connection unchanged; otherwise the JDBC helper, if one is loaded, may
                        // unwrap it.
                        if ( rds != null && rds instanceof IRememberedFakeDataSource)
                        	proxiedConn = (Connection)conn;
                        else
                        {
                        	if (jdbcHelper != null)
                        		proxiedConn =(Connection)jdbcHelper.getJDBCImplObject(conn);
                        	else
                        		proxiedConn = (Connection)conn;	
                        }
                    }
                    else
                    {
                        // When the remembered object is not a Connection itself, a field named
                        // jdbcConn is searched, first with deepGetField2 and then with
                        // deepGetField. If neither finds it the result stays null.
                        Object  oTmp;

                        // need to do extra digging to get to the connection information
                        oTmp = Utils.deepGetField2(conn,"jdbcConn");
                        if ( oTmp != null )
                            proxiedConn = (Connection) oTmp;
                        else {
                           oTmp = Utils.deepGetField(conn,"jdbcConn");
                           if ( oTmp != null )
                               proxiedConn = (Connection) oTmp;
                        }
                    }
                }

            }

        } catch ( Exception e) {
            if ( maxTracing )
                TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, methodName, e);
        }

        if ( maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, proxiedConn);

        return proxiedConn;
    }

    private void generateJDBCNodeWithClientInfo()
    {
        final String methodName = "generateJDBCNodeWithClientInfo()";
        
        if ( maxTracing )
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);

        
        Map dsMaps = getDSOPMHelperMap();
        if ( dsMaps == null || dsMaps.size() <=0 )
        {
            if ( maxTracing )
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        	return;
        }
        Collection coll = dsMaps.keySet();
        if ( coll == null || coll.size() <= 0)
        {
            if ( maxTracing )
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        	return;
        }
        
        // Keys are copied to an array first, so the data for each data source can be cleaned up
        // without walking the live key set.
        Object[] dsNames = coll.toArray();
        for (int i=0; i<dsNames.length; i++)
        {
        	IOPMIntegration opmHelper = getDSOPMHelper((String)dsNames[i]);
        	if ( opmHelper != null )
        	{
        		Map[] jdbcData = opmHelper.getJDBCAggregate((String)dsNames[i], jdbcHelper);
        		Map dbServerInfo = opmHelper.getDBServerData((String)dsNames[i]);
        		postProcessJDBCClientInfoAggregate((String)dsNames[i], dbServerInfo, jdbcData);
        		// Aggregated data is cleared only after it has been post-processed, so each batch
        		// is reported once.
        		opmHelper.cleanupJDBCData((String)dsNames[i]);
        	}
        }
        //
        if ( maxTracing )
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

    }

	private boolean generateEventForOPM(String dsName, Map stitchMap, long ts, int eventType)
	{
		final String methodName = "generateEventForOPM(String dsName, Map stitchMap, long ts, int eventType)";
		
		if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new Object[] {
					dsName + " " + ts + " " + eventType, 
					stitchMap
			});
	    Event event = (Event) ttasServer.createEvent() ;
	    
	    if ( ts <= 0)
	    	ts = System.currentTimeMillis();
	    
	    long second = ts/1000;
	    // Milliseconds split into seconds plus microseconds, e.g. ts=1234567 gives second=1234 and
	    // micro=567000. Only millisecond precision survives, so micro is always a multiple of
	    // 1000.
	    int micro = ((int) (ts % 1000)) * 1000;
	    
	    event.setTimestamp(second, micro);
		// Set Vertical Link
        event.getVerticalID().setCallerID(7);
        StringBuffer sbuf = new StringBuffer();
        // The vertical link ID is built from "JDBC:", then the data source name, then the current
        // link ID.
        sbuf.append("JDBC:").append(dsName).append(getVLinkID());
        event.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
        
        event.getHorizontalID().setCallerID(7);
        
        // Setting the horizontal stitching Map
        Map bStitchMap = event.getHorizontalID().getStitchIDs();

        // remove the aggregation timing entries before firing the event
        if ( stitchMap != null)
        {
        	stitchMap.remove("AGGREGATE_JDBC_START_TIMESTAMP");
        	stitchMap.remove("AGGREGATE_JDBC_TIME");
        }
        
        // The two aggregation timing keys are taken out of the caller's map itself, so the caller
        // sees them gone afterwards. A null stitchMap skips the removal but still reaches putAll.
        bStitchMap.putAll(stitchMap);
        //
        event.setType(eventType);
        //
        boolean rtn = trackEvent(event, "JDBC_OPM:" + eventType);
        
        if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, new Boolean(rtn));
        
        return rtn;
	}
	
	/**
	 * Sends the JDBC events for one datasource after the top request ends. Without OPM workload
	 * naming, one datasource node spans all execution contexts; with it, each context gets its own
	 * internal link and node. Null or empty jdbcData sends nothing.
	 */
	private void postProcessJDBCClientInfoAggregate(String dsName, Map dbServerInfo, Map[] jdbcData) {
		final String METHOD = "postProcessJDBCClientInfoAggregate(String dsName, Map dbServerInfo, Map[] jdbcData)";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new StringBuffer()
					.append(dsName).append(dbServerInfo.toString()).append(Arrays.toString(jdbcData)).toString());			
		}
		if (jdbcData == null || jdbcData.length == 0) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, "no data");
			}
			return;
		}
		// Both branches write ClientIP and dbServerInfo into the caller's context maps.
		if (!bUseOPMWorkload) {
			// Every jdbcData entry must hold Long values under AGGREGATE_JDBC_START_TIMESTAMP and
			// AGGREGATE_JDBC_TIME, or the casts fail; the first entry's start stands for the whole
			// datasource.
			long startTS = ((Long) jdbcData[0].get("AGGREGATE_JDBC_START_TIMESTAMP")).longValue();
			Map mapForDS = new HashMap();
			// Works on a copy so the first context map does not also take the datasource-level
			// values put next.
			mapForDS.putAll(jdbcData[0]);
			mapForDS.put("ClientIP", serverIP);
			// dbServerInfo goes in last, so its keys override same-named keys from the context
			// data, including ClientIP.
			mapForDS.putAll(dbServerInfo);
			genJDBCNodeWithLink(dsName, mapForDS, startTS);
            long totalJDBCTimeForDS = 0;
			// output events for each execution context
			for (int i = 0; i < jdbcData.length; i++) {
				totalJDBCTimeForDS += ((Long) jdbcData[i].get("AGGREGATE_JDBC_TIME")).longValue();
				jdbcData[i].put("ClientIP", serverIP);
				jdbcData[i].putAll(dbServerInfo);
				long timestamp = ((Long) jdbcData[i].get("AGGREGATE_JDBC_START_TIMESTAMP")).longValue();
				long jdbcTime = ((Long) jdbcData[i].get("AGGREGATE_JDBC_TIME")).longValue();
				boolean bSentEvent = generateEventForOPM(dsName, jdbcData[i], timestamp, 3);
				// The end event with type 2 is sent only when the start event with type 3 was
				// sent, so no end appears without its start.
				if (bSentEvent) {
					timestamp += jdbcTime;
					generateEventForOPM(dsName, jdbcData[i], timestamp, 2);
				}
			}
			Event event = ttasServer.createEvent();
			// The datasource end time is the first context's start plus the sum of all contexts'
			// JDBC times, so a gap between contexts is not counted; starts at 1000 with times 200
			// and 300 give an end of 1500.
			long endTSForDS = startTS + totalJDBCTimeForDS;
			long second = endTSForDS/1000;
			// Splits the millisecond timestamp into whole seconds plus microseconds for
			// setTimestamp; 1234567 ms gives second 1234 and micro 567000.
			int micro = (int)(endTSForDS%1000)*1000; //microSeconds;
			event.setTimestamp(second, micro);
			event.setType(6);
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("JDBC:").append(dsName).append(getVLinkID());
			event.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
			Map vContextMap = event.getVerticalContext();
			vContextMap.put("Status", "Good");
			event.getVerticalID().setCallerID(7);
			event.getHorizontalID().setCallerID(7);
			String savedHLinkID = getDSHLinkID(dsName);
			// The suffix must match the horizontal link that generateInBoundForTopRequest receives
			// next, so the end event and the inbound event stay paired.
			event.getHorizontalID().setLinkID(savedHLinkID+GPS_OUTBOUND_SUFFIX_STRING);
			trackEvent(event, "OPM_SQLEnd");
			//Generate inbound for tx HLink
			generateInBoundForTopRequest(savedHLinkID+GPS_OUTBOUND_SUFFIX_STRING);
		} else {
			for (int i = 0; i < jdbcData.length; i++) {
				jdbcData[i].put("ClientIP", serverIP);
				jdbcData[i].putAll(dbServerInfo);
				genInternalLinkWithClientInfo(dsName, jdbcData[i]);		
			}
		}
		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	/**
	 * Sends the type 5 start event of a JDBC node and links it horizontally to the outbound link
	 * that generateOutBoundForTopRequest made for this datasource.
	 */
	private void genJDBCNodeWithLink(String dsName, Map connCtxMap, long timestamp) {
		final String METHOD = "genJDBCNodeWithLink";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, dsName, connCtxMap);
		}
		String hLinkID = generateOutBoundForTopRequest(dsName);
		// A zero or negative timestamp falls back to the current time.
		if (timestamp <= 0) {
			timestamp = System.currentTimeMillis();
		}
		Event event = ttasServer.createEvent();
		long second  = timestamp/1000;
		int micro = (int)(timestamp%1000)*1000; //microSeconds;
		event.setTimestamp(second, micro);
		event.setType(5);
		int threadID = ProbeSystem.getCurrentThreadID();
		StringBuffer sbuf = new StringBuffer();
		// The timestamp is part of the transaction ID, so calls with the same datasource and
		// timestamp give the same ID.
		sbuf.append("JDBC:").append(dsName).append(":").append(timestamp);
		event.getInstanceID().setTransactionID(sbuf.toString());
		sbuf.setLength(0);
		sbuf.append("JDBC:").append(dsName).append(getVLinkID());
		event.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
		Map vContextMap = event.getVerticalContext();
		// The legacy node takes the process context but drops veHost and vePort; the other form
		// names the component, application and server instead.
		if (bLegacyJDBCNode) {
			vContextMap.putAll(processCtxMap);
			vContextMap.remove("veHost");
			vContextMap.remove("vePort");
		} else {			
			vContextMap.put("ComponentName", constructJDBCComponentName(dsName));
			vContextMap.put("ApplicationName", constructJDBCApplicationName(dsName));
			if (isZos) {
				// On z/OS the server name is "sysplex/SMFID", for example "PLEX1/SYS1".
				vContextMap.put("ServerName", new StringBuffer().append(zSysPlexName).append("/").append(zSMFID).toString());
			} else {
				vContextMap.put("ServerName", serverShortName);
			}
			vContextMap.put("ServerAddress", serverIP);
		}
		vContextMap.put("ThreadID", new StringBuffer().append("").append(threadID).toString());
		event.getVerticalID().setCallerID(7);
		sbuf.setLength(0);
		if (bUseOPMWorkload) {
			sbuf.append(constructOPMStyleJDBCNodeName(connCtxMap));
		} else {
			sbuf.append("JDBC:").append(dsName);
			Map metaData = JDBCMetaDataHelper.get(dsName);
			if(metaData != null) {
				String dbHost = (String) metaData.get("DBHost");
				if (dbHost != null && dbHost.length()>0) {
					sbuf.append(":").append(dbHost);
				}
			}			
		}
		vContextMap.put("TransactionName", sbuf.toString());
		event.getHorizontalID().setCallerID(7);
		event.getHorizontalID().setLinkID(hLinkID);
		trackEvent(event, "SQLStart");

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	/**
	 * For one execution context, sends an outbound event on the top request, a JDBC node start
	 * event, the OPM events, and a node end event, then the inbound event back to the top request.
	 * All share one horizontal link built from name, thread and start time.
	 */
	private void genInternalLinkWithClientInfo(String dsName, Map connCtxMap) {
		final String METHOD = "genInternalLinkWithClientInfo(String dsName, Map connCtxMap)";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, dsName, connCtxMap);
		}
		StringBuffer sbuf = new StringBuffer(); 
		int threadID = ProbeSystem.getCurrentThreadID();
		String txnName = constructOPMStyleJDBCNodeName(connCtxMap);
		String hLinkID = "";
		long timestamp = ((Long) connCtxMap.get("AGGREGATE_JDBC_START_TIMESTAMP")).longValue();
		Event event = ttasServer.createEvent();
		long ts = System.currentTimeMillis();
		// A stored start of zero or less is replaced by the current time for the events, but endTS
		// below still adds to the stored value.
		if (timestamp > 0) {
			ts = timestamp;
		}
		long second  = ts/1000;
		int micro = (int)(ts%1000)*1000; //microSeconds;
		event.setTimestamp(second, micro);
		event.setType(3);
		event.getInstanceID().setTransactionID(getWRRequestID());
		event.getVerticalID().setLinkID(getVLinkID());
		event.getVerticalID().setCallerID(7);
		sbuf.setLength(0);
		// Thread ID and start time make the horizontal link unique per context, so two contexts
		// with the same OPM-style name do not collide.
		sbuf.append(txnName).append(":").append(threadID).append(":").append(ts);
		hLinkID = Utils.processLinkID(sbuf.toString());
		event.getHorizontalID().setLinkID(hLinkID);
		event.getHorizontalID().setCallerID(7);
		trackEvent(event, "SQL-OutBoundForTopRequest");

		Event eventSI = ttasServer.createEvent();
		eventSI.setTimestamp(second, micro);
		eventSI.setType(5);
		sbuf.setLength(0);
		sbuf.append("JDBC:").append(txnName).append(":").append(ts);
		eventSI.getInstanceID().setTransactionID(sbuf.toString());
		sbuf.setLength(0);
		sbuf.append("JDBC:").append(txnName).append(getVLinkID());
		eventSI.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
		Map vContextMap = eventSI.getVerticalContext();
		if (bLegacyJDBCNode) {
			vContextMap.putAll(processCtxMap);
		} else {			
			vContextMap.put("ComponentName", constructJDBCComponentName(dsName));
			vContextMap.put("ApplicationName", constructJDBCApplicationName(dsName));
			if (isZos) {
				vContextMap.put("ServerName", new StringBuffer().append(zSysPlexName).append("/").append(zSMFID).toString());
			} else {
				vContextMap.put("ServerName", serverShortName);
			}
			vContextMap.put("ServerAddress", serverIP);
		}
		vContextMap.put("ThreadID", new StringBuffer().append("").append(threadID).toString());
		eventSI.getVerticalID().setCallerID(7);			
		vContextMap.put("TransactionName", txnName);
		eventSI.getHorizontalID().setCallerID(7);
		eventSI.getHorizontalID().setLinkID(hLinkID);
		trackEvent(eventSI, "SQLNodeStart");
		
		// End time is start plus AGGREGATE_JDBC_TIME; a start of 5000 with a time of 250 gives
		// 5250.
		long endTS = timestamp + ((Long) connCtxMap.get("AGGREGATE_JDBC_TIME")).longValue();
		boolean bSentEvent = generateEventForOPM(txnName, connCtxMap, ts, 3);
		if (bSentEvent) {
			generateEventForOPM(txnName, connCtxMap, endTS, 2);
		}
		
		Event eventOF = ttasServer.createEvent();
		eventOF.setTimestamp(endTS/1000, (int)(endTS%1000)*1000);
		eventOF.setType(6);
		sbuf.setLength(0);
		sbuf.append("JDBC:").append(txnName).append(getVLinkID());
		eventOF.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
		Map vContextMapOF = eventOF.getVerticalContext();
		vContextMapOF.put("Status", "Good");
		eventOF.getVerticalID().setCallerID(7);
		eventOF.getHorizontalID().setCallerID(7);
		// The suffixed link is the one generateInBoundForTopRequest uses next, which closes the
		// round trip to the top request.
		eventOF.getHorizontalID().setLinkID(hLinkID+GPS_OUTBOUND_SUFFIX_STRING);
		trackEvent(eventOF, "SQLNodeEnd");
		//Generate inbound for tx HLink
		generateInBoundForTopRequest(hLinkID+GPS_OUTBOUND_SUFFIX_STRING);
		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	/**
	 * When the JNDI lookup starts
	 * 
	 * @return true if the lookup start was recorded
	 */
	public boolean generateJNDIStart(String lurl, String lookupString) {

		final String methodName = "generateJNDIStart()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, lurl,
					lookupString);
		}

		// Returns false without recording anything when the server is not ready, there is no
		// transaction, or lurl is null or blank.
		if (!ttasServerReady) {

			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}

			return false;
		}

		if (!isInTxn()) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}
		if (lurl == null || lurl.trim().length() == 0) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}

		getJNDIAggregator().nestedRequestStarted(lurl,
				System.currentTimeMillis());

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, true);
		}

		return true;
	}

	/**
	 * When the JNDI lookup ends
	 * 
	 * @return true if the lookup end was recorded
	 */
	public boolean generateJNDIEnd(String lurl, String lookupString) {
		final String methodName = "generateJNDIStop()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, lurl,
					lookupString);
		}

		if (!ttasServerReady) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}

		if (!isInTxn()) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}

		if (lurl == null || lurl.trim().length() == 0) {
			if (maxTracing) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, false);
			}
			return false;
		}

		String errorMsg = null;
		// A failure is taken from the exception stored for this thread; if its message is null,
		// the class name is used so the error is not lost.
		Throwable t = ThreadContextStore.getInstance().getException();
		if (t != null) {
			errorMsg = t.getMessage();
			if (errorMsg == null) {
				errorMsg = t.getClass().getName();
			}
		}

		getJNDIAggregator().nestedRequestFinished(lurl,
				System.currentTimeMillis(), errorMsg);

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, true);
		}

		return true;
	}

	/**
	 * generate JNDI/JDBC start TTAPI Event
	 */
	private boolean generateNestedRequestStart(
			TTRequestAggregator.RequestInfo rInfo,
			INameConstructor nameConstructor) {

		final String methodName = "generateNestedRequestStart()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// The non-aggregated start event is sent first, then the aggregated one with the vertical
		// context filled in; only the second result is returned.
		Event event = rInfo.getStartEvent(false);
		trackEvent(event, new StringBuffer().append(rInfo.getType()).append(
				"Start").toString());

		event = rInfo.getStartEvent(true);

		Map vContextMap = event.getVerticalContext();

		// The legacy form applies only to JDBC; JNDI always uses the names from the constructor.
		if (bLegacyJDBCNode && "JDBC".equals(rInfo.getType())) {
			vContextMap.putAll(processCtxMap);
		} else {
			vContextMap.put("ComponentName", nameConstructor
					.constructComponentName(rInfo));
			vContextMap.put("ApplicationName", nameConstructor
					.constructApplicationName(rInfo));
			if (isZos) {
				vContextMap.put("ServerName", new StringBuffer()
						.append(zSysPlexName).append("/").append(zSMFID)
						.toString());
			} else {
				vContextMap.put("ServerName", serverShortName);
			}
			vContextMap.put("ServerAddress", serverIP);
		}
		vContextMap.put("ThreadID", new StringBuffer().append("").append(
				ProbeSystem.getCurrentThreadID()).toString());

		StringBuffer sbuf = new StringBuffer(0);
		sbuf.append(nameConstructor.constructTransactionName(rInfo));

		vContextMap.put("TransactionName", sbuf.toString());

		boolean rtn = trackEvent(event, new StringBuffer().append(
				rInfo.getType()).append("Start").toString());

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, rtn);
		}

		return rtn;
	}
	
	private String constructJDBCTransactionName(String dsName) {
		StringBuffer result = new StringBuffer();
		result.append("JDBC:").append(dsName);
		Map metaData = JDBCMetaDataHelper.get(dsName);
		if(metaData != null) {
			String dbHost = (String) metaData.get("DBHost");
			if (dbHost != null && dbHost.length()>0) {
				result.append(":").append(dbHost);
			}
		}
		return result.toString();
	}

	private String constructJNDITransactionName(String lurl) {
		return lurl;
	}

	private String constructJNDIComponentName(String lurl) {
		int n = lurl.indexOf(':');
		String prex = n > 0 ? lurl.substring(0, n) : "unknown";
		return new StringBuffer().append("JNDI:").append(prex).toString();
	}

	private String constructJNDIApplicationName(String lurl) {
		return lurl;
	}

	private boolean generateNestedRequestEnd(
			TTRequestAggregator.RequestInfo rInfo ) {

		final String methodName = "generateNestedRequestEnd()";

		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// The status goes only on the aggregated end event; the plain end event is sent after it,
		// and only its result is returned.
		Event event = rInfo.getEndEvent(true);

		Map vContextMap = event.getVerticalContext();

		if (rInfo.isSuccess()) {
			vContextMap.put("Status", "Good");
		} else {
			vContextMap.put("Status", "Failed");
			List errorMessages = rInfo.getErrorMessages();
			if (errorMessages != null) {
				// Error keys are padded to the digit count of the total, so with 12 messages the
				// keys run from "Exception Summary01" to "Exception Summary12" and sort in order.
				int width = String.valueOf(errorMessages.size()).length();
				for (int i = 0; i < errorMessages.size(); i++) {
					final String errorMsg = (String) errorMessages.get(i);
					int keyNumber = i + 1;
					final String keyName = new StringBuffer().append(
							"Exception Summary").append(
							Utils.padNumber(keyNumber, width)).toString();
					vContextMap.put(keyName, errorMsg);
				}
			}
		}

		trackEvent(event, new StringBuffer().append(rInfo.getType()).append(
				"End").toString());
		
		event = rInfo.getEndEvent(false);
		boolean rtn = trackEvent(event, new StringBuffer().append(
				rInfo.getType()).append("End").toString());

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, rtn);
		}

		return rtn;
	}

	/**
	 * Reset aggregator
	 */
	private void resetNestedAggregators() {

		final String methodName = "resetNestedAggregators()";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}

		// Both aggregators are keyed by the current request ID and vertical link, so this must run
		// after those are set for the new top request.
		getJNDIAggregator().topTransactionStarted(getWRRequestID(),
				getVLinkID());
		getJDBCAggregator().topTransactionStarted(getWRRequestID(),
				getVLinkID());
		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}

	}

	/**
	 * generate all the outstanding nested transaction events between JVM top
	 * transaction start events and top transaction stop events
	 */
	private void generateAggregatedNestedEvents() {
		final String methodName = "generateAggregatedNestedEvents()";
		if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		}
		// JNDI requests are sent before JDBC ones. Each request's start is sent before its end,
		// and the OPM stitching events go between them.
		Collection events = getJNDIAggregator().topTransactionFinished();
		Iterator iter = events.iterator();

		while (iter.hasNext()) {
			TTRequestAggregator.RequestInfo rInfo = (TTRequestAggregator.RequestInfo) iter
					.next();
			generateNestedRequestStart(rInfo, jndiNameConstructor);
			generateNestedRequestEnd(rInfo);
		}
		events = getJDBCAggregator().topTransactionFinished();
		Iterator iter1 = events.iterator();
		while (iter1.hasNext()) {
			TTRequestAggregator.RequestInfo rInfo = (TTRequestAggregator.RequestInfo) iter1
					.next();
			generateNestedRequestStart(rInfo, jdbcNameConstructor);
			// Per-request OPM stitching and the per-client-info JDBC nodes are used one at a time,
			// depending on bEnableClientInfoReset.
			if (bEnableOPM && !bEnableClientInfoReset) {
				generateStitchingEventsForOPM(rInfo);
			}
			generateNestedRequestEnd(rInfo);
		}
		if (bEnableOPM && bEnableClientInfoReset) {
			generateJDBCNodeWithClientInfo();
		}
		// OPM tracking is cleaned up only after all JDBC events are sent, because the events above
		// read it.
		if (bEnableOPM) {
			cleanUPCMXJDBCTracking();
		}

		if (maxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		}
	}
	
	
	/**
	 * Generates the outbound/inbound stitching event pair for a JDBC request,
	 * using the JDBC connection context info of the data source as stitch IDs.
	 * 
	 * @param rInfo Request info for JDBC request
	 */
	private void generateStitchingEventsForOPM(TTRequestAggregator.RequestInfo rInfo)
	{
		String methodName = "generateEventsForOPTIM()";
		
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, rInfo);
		
		// Get JDBC connection detail information
		Map jdbcContextHashMap = getJDBCConnectionContextInfo(rInfo.getName());		
		
		// Without connection context info there is nothing to stitch on, so no events are sent.
		if (jdbcContextHashMap == null)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, 
					rInfo.getName() + " stitching context info map is null");
			return;
		}
		
		StringBuffer sbuf = new StringBuffer();
		// The vertical link ID is "type:eventId" of the request; both events use it so they pair
		// up.
		sbuf.append(rInfo.getType()).append(":").append(rInfo.getEventId());
		
		// Generate the OUTBOUND Event
		{
			Event eventOut = ttasServer.createEvent();
			
			long ts = rInfo.getStartTime();
			long second = ts/1000;
			// Splits a millisecond timestamp into whole seconds and microseconds, e.g. 1234567 ms
			// gives second 1234 and micro 567000; the cast happens after the modulo, so the value
			// stays below 1000000 and fits an int.
			int micro = (int)(ts % 1000)*1000;
			eventOut.setTimestamp(second, micro);
			
			// Vertical ID
			eventOut.getVerticalID().setCallerID(7);
			eventOut.getVerticalID().setLinkID(sbuf.toString());
			
			// Horizontal ID
			eventOut.getHorizontalID().setCallerID(7);
			// The stitch IDs are copied from the JDBC connection context map, so outbound and
			// inbound events of a request carry the same horizontal keys.
			Map bStitchMap = eventOut.getHorizontalID().getStitchIDs();
			bStitchMap.putAll(jdbcContextHashMap);
			
			eventOut.setType(3);
			boolean rtn = trackEvent(eventOut, "OPM-OUTBOUND");
			
			// The inbound event is only sent when the outbound one succeeded
			if (rtn)
			{
				// Generate the INBOUND Event
				Event eventIn = ttasServer.createEvent();
				
				// The inbound event is stamped with the request end time, while the outbound one
				// uses the start time.
				ts = rInfo.getEndTime();
				second = ts/1000;
				micro = (int)(ts % 1000)*1000;
				eventIn.setTimestamp(second, micro);
				
				// Vertical ID
				eventIn.getVerticalID().setCallerID(7);
				eventIn.getVerticalID().setLinkID(sbuf.toString());
				
				// Horizontal ID
				eventIn.getHorizontalID().setCallerID(7);
				Map bStitchMap2 = eventIn.getHorizontalID().getStitchIDs();
				bStitchMap2.putAll(jdbcContextHashMap);
				
				eventIn.setType(2);
				trackEvent(eventIn, "OPM-INBOUND");
			}
		}
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, rInfo);
	
	}
		

	// JMS/MQ
	
	public boolean generateJMQIStart(String qMgrName, String queueName, int type)
	{
		return generateMQIStart(qMgrName, queueName, type);
	}
	
	public boolean generateJMQIEnd(String qMgrName, String queueName, int type, Object mqmd, Object rc, Object reason)
	{
		return generateMQEnd(false, qMgrName, queueName, type, mqmd, rc, reason);
	}

	/**
	 * Checks whether a JMQI completion code denotes a failure.
	 * 
	 * @param objPintCompCode completion code holder
	 * @return true if the completion code is greater than 1
	 */
	private boolean isJMQIFailedReturn(Object objPintCompCode)
	{
		boolean retValue = true;
		int value = JMQIMQMDHelper.getInstance().getPintValue(objPintCompCode);
		// Completion codes of 0 and 1 count as not failed; anything greater counts as failed.
		if (value <= 1)
		{
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Handle portal gateway servlet start request event
	 * 
	 * There are two instances of gateway servlet start: <br>
	 * (1) under ARM <br>
	 * (2) under WRM/filter
	 * 
	 * @param clsName
	 * @param mtdName
	 * @return true if the start event was generated
	 */
	public boolean portalGatewayStart(String clsName, String mtdName)
	{
		String methodName = "portalGatewayStart";
		
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		
		// if server is not ready or not at the right entry point, simply return false
		if (!ttasServerReady || !bARMServletRequest)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return false;
		}
		
		if (isInTxn())
		{
			// A nested gateway entry still pushes a request so that the matching pop in
			// portalGatewayEnd stays balanced, but no start event is sent for it.
			pushNewRequest();
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
					this, 
					methodName,
					"WARNING: Gateway Servlet entry is not top level request");
			
			return false;
		}
		
		//
		// Create TTAPI event, fill in common data
		//
		
		long ts = System.currentTimeMillis();
		long second = ts/1000;
		int micro = (int)(ts % 1000)*1000;
		// The request is pushed before the event is built, so every later isInTxn() check on this
		// thread sees the gateway servlet as the open top-level request until portalGatewayEnd
		// pops it.
		pushNewRequest();    // push gateway servlet request into the stack
		Event event = ttasServer.createEvent();
		event.setTimestamp(second, micro);
		
		// VCP: move threadID into vertical context info
		int threadID = ProbeSystem.getCurrentThreadID();
		// Vertical Context map has been created in createEvent() call
		Map vContextMap = event.getVerticalContext();
		// copy process creation data into vContextMap
        vContextMap.putAll(processCtxMap);
		vContextMap.put("ThreadID", "" + threadID);
		vContextMap.put("TransactionName", "PortalPage");
		setWRRequestTxnName("PortalPage");
		
		// VCP: set call ID and type
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());
		event.getInstanceID().setTransactionID(sbuf.toString());
		setWRRequestID(sbuf.toString());
		
		// VCP: Generate vertical link id (unique or not)
		// link ID combination: prefix + WRRequestID
		if (bUniqueVLinkID)
		{
			// With unique link IDs the vertical link is prefix plus the request ID
			// "threadID:millis"; otherwise all requests on a thread share the thread ID as link.
			event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
		}
		else
		{
			event.getVerticalID().setLinkID(threadID+"");
		}
		// The link ID is stored so that later events of the same request, such as the page name
		// event, reuse it.
		setVLinkID(event.getVerticalID().getLinkID());
		
		// VCP: Use LINK ID type for vertical caller
		event.getVerticalID().setCallerID(7);
		
		// VCP: reset nested aggregation counter and cache
		resetNestedAggregators();

		boolean shouldDoHorizontal = false;
		
		// VCP: get horizontal ID and context info here
		
		// Retrieve servlet request object from context info helper
		ThreadContextStore tcs = ThreadContextStore.getInstance();
	    Object req = tcs.getContextInfo(0);
		
		if (httpCtxHelper !=null)
		{
			//get ctx info
			String hARMLinkID = httpCtxHelper.retrieveARMToken(req, "ARM");

			// Have ARM Token?
            if (hARMLinkID != null) 
            {
                event.getHorizontalID().setCallerID(2);
                event.getHorizontalID().setLinkID(hARMLinkID);

                shouldDoHorizontal = true;
            }
            
            // Working in WRM/filter mode?
            if (bWRMServletRequest)
            {
            	Map ctxMap = null;
            	Map headerMap = null;
            	
                if (httpCtxHelper !=null)
                {
                	//get ctx info for WRM/filter
                	ctxMap = httpCtxHelper.retrieveContextInfo(req);
                	headerMap = httpCtxHelper.retrieveHeaders(req);
                }
                
                // Both maps must be non-null; if either is missing, no stitch IDs are added and
                // this branch does not mark the event as horizontal.
                if (ctxMap != null && headerMap != null)
                {
                	// Context info is put first and headers second, so a header with the same key
                	// overrides the context value in the stitch map.
                	event.getHorizontalID().getStitchIDs().putAll(ctxMap);
                	event.getHorizontalID().getStitchIDs().putAll(headerMap);
                	shouldDoHorizontal = true;
                }
            }
		}

		// The event type depends only on whether any horizontal data was attached, from the ARM
		// token or the WRM/filter maps.
		if (shouldDoHorizontal)
		{
			event.setType(5);
		}
		else
		{
			event.setType(0);
		}

		if (maxTracing)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MAX,
					this,
					methodName,
					dumpTTAPIEventToString(event));

		}
		// send event to server
		trackEvent(event, "PortalGatewayServletStart");
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
				this, 
				methodName);
		
		return true;
		
	}
	
	/**
	 * Handle portal page name send event
	 * @param pageName String, none NULL pointer
	 * @return true if send successfully, false if failed.
	 */
	public boolean portalHandlePageName(String pageName)
	{
		String methodName = "portalHandlePageName(String pageName)";
		
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, pageName);
		
		// if server is not ready or not at the right entry point, simply return false
		if (!ttasServerReady || !bARMServletRequest)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return false;
		}

		// check if Page name is null, return false if it is
		if (pageName == null || pageName.trim().length() == 0)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
					this, 
					methodName,
					"WARNING: invalid page name");
			
			return false;
		}
		
		// check if in Portal Page-name callback time frame
		// return false if not exists
		if (!isInTxn())
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
					this, 
					methodName,
					"WARNING: PageName callback happened without Gateway Servlet entry");
			
			return false;
		}
		
		//
		// It's in aspect for pageName send, so simply creates the event and send it here
		// Create TTAPI event, fill in common data
		//
		
		long ts = System.currentTimeMillis();
		long second = ts/1000;
		int micro = (int)(ts % 1000)*1000;
		Event event = ttasServer.createEvent();
		event.setTimestamp(second, micro);
		
		// VCP: move threadID into vertical context info
		int threadID = ProbeSystem.getCurrentThreadID();
		// Vertical Context map has been created in createEvent() call
		Map vContextMap = event.getVerticalContext();
		// copy process creation data into vContextMap
        vContextMap.putAll(processCtxMap);
		vContextMap.put("ThreadID", "" + threadID);
		vContextMap.put("TransactionName", pageName);
		setWRRequestTxnName(pageName);
		
		// Use LINK ID type for vertical caller
		event.getVerticalID().setCallerID(7);
		// Reuses the vertical link ID saved at gateway start, so this event joins the transaction
		// opened there.
		event.getVerticalID().setLinkID(getVLinkID());
		
		// Generate event
		event.setType(1);

		// send event to Server
		boolean rtn = trackEvent(event, "PortalPageName");
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
				this, 
				methodName,
				rtn+"");
		
		return rtn;
	}

	/**
	 * Handle portal gateway servlet end event
	 * 
	 * There are two instances of gateway servlet end: <br>
	 * (1) under ARM <br>
	 * (2) under WRM/filter
	 * 
	 * @param clsName
	 * @param mtdName
	 * @return true if the end event was generated
	 */
	public boolean portalGatewayEnd(String clsName, String mtdName)
	{
		String methodName = "portalGatewayEnd";
		
		if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		
		// if server is not ready or not at the right entry point, simply return false
		if (!ttasServerReady || !bARMServletRequest)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return false;
		}

		// pop gateway servlet request from the stack
		popRequest();
		
		if (isInTxn())
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, 
					this, 
					methodName,
					"WARNING Gateway Servlet exit is not top level request");
			
			return false;
		}
		
		// Generate aggregated child events here
		generateAggregatedNestedEvents();
		
		//
		// It's in aspect for gateway servlet end, so simply creates the event and send it here
		// Create TTAPI event, fill in common data
		//
		Event event = ttasServer.createEvent();
		long ts = System.currentTimeMillis();
		long second = ts / 1000;
		int micro = (int) (ts % 1000) * 1000;
		event.setTimestamp(second, micro);

		// VCP: Generate vertical link id (unique or not)
		if (bUniqueVLinkID)
		{
			// The link ID is rebuilt from the stored WRRequestID rather than read back, so it
			// matches the one set at start only while WRRequestID is still set; it is cleared
			// further below, after this use.
			event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
		}
		else
		{
			event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
		}
		
		// VCP: Use LINK ID type for vertical caller
		event.getVerticalID().setCallerID(7);

		// Vertical Context info setting
		// Vertical Context map has been created in createEvent() call
		Map vContextMap = event.getVerticalContext();

		// Put exception info into the vertical context info
		// if there is one at Servlet exit
		if (isExceptionReturn()) {
			ThreadContextStore tcse = ThreadContextStore.getInstance();
			Throwable t = tcse.getException();
			
			vContextMap.put("Status", "Failed");
			// Assumes the thread context store holds the exception whenever isExceptionReturn() is
			// true; a null here would throw on toString().
			vContextMap.put("Exception Summary", t.toString());
		}
		else
		{
			vContextMap.put("Status", "Good");
		}
		
		// Reset WRRequestID and WRRequestTxnName to empty string
		setWRRequestID("");
		setWRRequestTxnName("");

		boolean shouldDoHorizontal = false;

		// VCP: get horizontal ID and context info here
		
        // Retrieve servlet request object from context info helper
		ThreadContextStore tcs = ThreadContextStore.getInstance();
		Object requestObj = tcs.getContextInfo(0);                 

		if (httpCtxHelper != null)
		{
			// Is ARM call?
			String hARMLinkID = httpCtxHelper.retrieveARMToken(requestObj,
					"ARM");

			// Have ARM Token?
			if (hARMLinkID != null) 
			{
				event.getHorizontalID().setCallerID(2);
				// The exit horizontal link ID is the ARM token plus the "FF" suffix string,
				// mirroring the byte suffix used for Apache tokens, so entry and exit of the same
				// gateway request carry different but related link IDs.
				event.getHorizontalID().setLinkID(
						hARMLinkID + GPS_OUTBOUND_SUFFIX_STRING);
				shouldDoHorizontal = true;
			}
			
            // Working in WRM/filter mode?
            if (bWRMServletRequest)
            {
            	Map ctxMap = null;
            	Map headerMap = null;
            	
                if (httpCtxHelper !=null)
                {
                	//get ctx info (special H Caller ID stored in it)
                	ctxMap = httpCtxHelper.retrieveContextInfo(requestObj);
                	//get headers (multiple H Caller IDs stored in it)
                	headerMap = httpCtxHelper.retrieveHeaders(requestObj);
                }
                
                if (ctxMap != null && headerMap != null)
                {
                	event.getHorizontalID().getStitchIDs().putAll(ctxMap);
                	event.getHorizontalID().getStitchIDs().putAll(headerMap);
                	shouldDoHorizontal = true;
                }
            }
		}
		
		if (shouldDoHorizontal) {
			event.setType(6);
		} else {
			event.setType(4);
		}
		
		if (maxTracing)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MAX,
					this,
					methodName,
					dumpTTAPIEventToString(event));

		}

		// send event to server
		trackEvent(event, "PortalGatewayEnd");
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		
		return true;
		
	}
	

	/**
	 * Servlet Track APIs (Application Server/HTTP)
	 */
	
	/**
	 * Generates the outbound event of an Apache HTTP request, starting a
	 * vertical transaction first if the thread is not in one.
	 * 
	 * @param isGPSToken - True if Gateway generated Servlet token
	 * @param requestURL - URL of the request, used as transaction name
	 * @param token - horizontal link ID token
	 * @param contextInfo - context info of the request
	 * @return True if success, False if fail
	 */
	public boolean generateApacheHttpRequestOutBoundStart
		(boolean isGPSToken,
		 String requestURL,
		 byte[] token,
		 Map contextInfo)
	 { 
		String methodName = "generateApacheHttpRequestOutBoundStart()";
		
		 if (maxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new Object[]{
					Boolean.valueOf(isGPSToken), requestURL, Utils.byteArrayToHexString(token)});
		 }
				
		 if (! ttasServerReady)
		 {
	 		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		 	return false;	
		 }
		
		// VCP: get thread ID here
		int threadID = ProbeSystem.getCurrentThreadID();
		Event event;
		StringBuffer sbuf = new StringBuffer();
		
		// If java thread is only used inside a pattern, put it
		// as a vertical transaction
        if (!isInTxn()) {

			// put new request into the stack
            pushNewRequest();
            
        	// get a Event instance from Server
			event = getTTAPIEvent();
			// populate vertical context info
            Map vContextMap = event.getVerticalContext();
            // set vertical caller, LINKID type for CGT probes
            event.getVerticalID().setCallerID(7);
            event.setType(0);
            // VCP: Set vertical context info (boiler plate)
            vContextMap.putAll(processCtxMap);
            // VCP: Set vertical thread id
            vContextMap.put("ThreadID", Integer.toString(threadID));
            // VCP: Set transaction name
            vContextMap.put("TransactionName", requestURL);
			setWRRequestTxnName(requestURL);
			// VCP: Generate and set vertical transaction ID for the current thread
            sbuf.setLength(0);
            sbuf.append(threadID).append(":").append(System.currentTimeMillis());
            String txnID = sbuf.toString();
            event.getInstanceID().setTransactionID(txnID);
            setWRRequestID(txnID);
            if (bUniqueVLinkID) {
                event.getVerticalID().setLinkID(VLINK_ID_PREFIX + txnID);
            } else {
                event.getVerticalID().setLinkID(Integer.toString(threadID));
            }
            setVLinkID(event.getVerticalID().getLinkID());

            if (maxTracing) {
                TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
                        dumpTTAPIEventToString(event));
            }

            // VCP: reset child request pair aggregation cache
            resetNestedAggregators();
            
            // send event to TTAPI server
            trackEvent(event, "ApacheHttpRequestOutBoundStart");
		}
        else
        {
            pushNewRequest();
        }
        
		// VCP: Create a new Event for generating unique link ID
		Event eventOB = getTTAPIEvent();
	
		// VCP: Populate HORIZONTAL INFO (OUTBOUND)
		eventOB.setType(3);
		
		// vertical caller and link ID
		eventOB.getVerticalID().setCallerID(7);
		if (bUniqueVLinkID)
		{
			eventOB.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
		}
		else
		{
			eventOB.getVerticalID().setLinkID(Integer.toString(threadID));
		}

		// Horizontal caller and link ID
		eventOB.getHorizontalID().setCallerID(1);
		eventOB.getHorizontalID().setLinkID(token);
		
		if (maxTracing)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MAX,
					this,
					methodName,
					dumpTTAPIEventToString(eventOB));

		}
		boolean rtn = trackEvent(eventOB, "ApacheHttpRequestOutBound");
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, new Boolean(rtn));
		
		return rtn;
	}		
	 
	/**
	 * Generates the inbound end event of an Apache HTTP request, ending the
	 * vertical transaction if this was its top level request.
	 * 
	 * @param isGPSToken - True if Gateway generated Servlet token
	 * @param requestURL - URL of the request
	 * @param token - horizontal link ID token, null if the request failed
	 * @param contextInfo - context info of the request
	 * @return True if success, False if fail
	 */
	public boolean generateApacheHttpRequestInBoundEnd
		(boolean isGPSToken,
		 String requestURL,
		 byte[] token,
		 Map contextInfo)
	 {
		String methodName = "generateApacheHttpRequestInBoundEnd";
		
		if (maxTracing) { 
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new Object[]{
					Boolean.valueOf(isGPSToken), requestURL, Utils.byteArrayToHexString(token)});
		}
		
		if (! ttasServerReady)
		{
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return false;	
		}
		
		//reset flag
		boolean bRtn = false;
		
		//Token is null, request was not made through the transaction pass so finish request as short running pattern
		if (token == null){
			//so pop the request object that created from OutBoundStart
			popRequest();
			
            // Only the top-level request sends an end event; a nested failed call sends nothing
            // and returns false.
            if (!isInTxn()) {
                // Generate end event here (Fail)
                Event eventEnd = getTTAPIEvent();
                
                // generate aggregated child events here
                generateAggregatedNestedEvents();
                if (bUniqueVLinkID)
                {
                	eventEnd.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
                }
                else
                {
                	eventEnd.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
                }
                	
                eventEnd.getVerticalID().setCallerID(7);
                eventEnd.setType(4);
                Map vContextMap = eventEnd.getVerticalContext();
                vContextMap.put("Status", "Failed");
                setWRRequestID("");
                setWRRequestTxnName("");
				
	            	if (maxTracing) {
	            		TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
	            				dumpTTAPIEventToString(eventEnd));
	            	}

	            	// send event to TTAPI server
	            	bRtn = trackEvent(eventEnd, "generateApacheHttpRequestInBoundEnd");
            }
		}else{
			
			// get event from Server
			Event event = getTTAPIEvent();
			
			// HORIZONTAL INFO
			event.getHorizontalID().setCallerID(1);
			// VCP: Generate new Horizontal link ID value
			byte[] exitToken = new byte[token.length + 1];
			System.arraycopy(token, 0, exitToken, 0, token.length);
			// The exit token is the inbound token with the 0xFF suffix byte appended, so a 3-byte
			// token {a,b,c} becomes {a,b,c,0xFF}; this keeps the exit link ID distinct from the
			// entry link ID while still deriving from it.
			exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;
			event.getHorizontalID().setLinkID(exitToken);
			
			// VERTICAL INFO
			// vertical caller and link ID
			event.getHorizontalContext();
			if (bUniqueVLinkID)
			{
				event.getVerticalID().setLinkID(VLINK_ID_PREFIX + getWRRequestID());
			}
			else
			{
				event.getVerticalID().setLinkID(Integer.toString(ProbeSystem.getCurrentThreadID()));
			}
				
			event.getVerticalID().setCallerID(7);
			
			// Pop the request object that was pushed in OutBoundStart
			popRequest();
			
			if (isInTxn())
			{
				event.setType(2);
			}else{
				// generate aggregated nested events here
				generateAggregatedNestedEvents();
				
				// Not in a txn, so it is the last node
				event.setType(7);
				//only for end
                setWRRequestID("");
                setWRRequestTxnName("");
			}
				
            if (maxTracing) {
                TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName,
                        dumpTTAPIEventToString(event));
            }

            // send event to TTAPI server
            bRtn = trackEvent(event, "generateApacheHttpRequestInBoundEnd");
		}		
		
		if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, new Boolean(bRtn));

		return bRtn;
	}	
	
	
	/*
	 * Private helper methods
	 */
	
	private Event getTTAPIEvent()
	{
		Event event = ttasServer.createEvent();
		
		long ts = System.currentTimeMillis();
		long second = ts/1000;
		int micro = (int)(ts % 1000)*1000;
		event.setTimestamp(second, micro);
		
		return event;
	}
	
	/**
	 * Per-thread transaction state: IDs, request depth counters and the JNDI and JDBC aggregators,
	 * each bound to the thread that built it.
	 */
	private static class ThreadTransactionStatus 
	{
		/** VCP:ID for vertical transaction */
		String instanceID = "";
		
		/** Transaction Name*/
		String txnName = "";
		
		/** Vertical thread Link ID*/
		String vLinkID = "";
		
		/** JNDI PAIR AGGREGATION status */
		TTRequestAggregator jndiRA;
		
		/** JDBC PAIR AGGREGATION status */
		TTRequestAggregator jdbcRA;
		
		/** Map for certain JDBC HLink ID */
		Map dsHLinkIDMap = new HashMap();
			
		/** Map for certain JDBC Connection Context Info */
		Map dsJDBCConnectionContextInfo = new HashMap();
		
		/** Map for certain JDBC OPTIM Helper map */
		Map dsOPMHelperMap = new HashMap();
		
		/** Map to store CMX Driver Connection info */
		Map dsCMXDriverConnContextMap = new HashMap();
		
		/** Counter that keeps the request level) */
		int request = 0;
		
		/** Nested aggregated child request level counter */
		int nestedRequest = 0;
		
		/** Attribute to identify whether a GPS Token */
		boolean bCtgIsTokenBased = false;
		
		/** GPS Token value */
		byte[] gpsToken = null;
		
		/** Attribute to use Java 1.5 thread id instead of ProbeLoader one */
		long java15ThreadID = TTAPITools.getJava15ThreadID();
		
		/** CGT Structure data for HTTP egress/ingress */
		String armHTTPLinkID = null;
		
		/**
		 * The aggregators take the current thread ID at construction, so an instance must be
		 * created on the thread it describes.
		 */
		ThreadTransactionStatus(Server ttasServer)
		{
			// Create and initialize Sync aggregator
			this.jndiRA = new TTRequestAggregator("JNDI", ttasServer, 
		    		  							   ProbeSystem.getProcessId(), 
                      							   ProbeSystem.getCurrentThreadID(),
				  								   TTAPIUtil.getMaxExceptionsCount());
			this.jdbcRA = new TTRequestAggregator("JDBC", ttasServer, 
		    		   							   ProbeSystem.getProcessId(), 
                      							   ProbeSystem.getCurrentThreadID(),
                      							   TTAPIUtil.getMaxExceptionsCount());
		}
	}
    
}
