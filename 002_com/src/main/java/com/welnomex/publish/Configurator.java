package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.common.uuid.UUIDGenerator;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * This class is a central access class for obtaining information about the configuration of the Publish Server.
 * 
 * <p>
 * When the shared instance is created, the properties stored in the resource named by the system property
 * <code>ps.propResource</code> (looked up through the class loader) are copied into the system properties. After that
 * the properties stored in the file named by the system property <code>ps.propFile</code> (a file on the filesystem)
 * are copied into the system properties. Both names default to ps.properties.
 * </p>
 * <p>
 * When the lookup for a particular piece of configuration information is done, the property is first looked up in the in-memory properties
 * object, if it is not found here, the system properties are looked up. If the property does not exist in either lookup location, the supplied default value is used.
 * </p>
 * <p>
 * A single shared instance is returned by {@link #getInstance()}; the constructors have package level access.
 * </p>
 */

public class Configurator 
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Software\n5724-L62\n\n(C) Copyright Example Software 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n@(#)27 1.1.4.2 ppe.publish/src/java/com/welnomex/publish/Configurator.java, am_ppe.publish, itcam61_refresh, 20090122_FP4 9/25/08 23:11:31\n"; //$NON-NLS-1$
    public final static String MAINT = "@(#) [PK79516]"; //$NON-NLS-1$
 
    private static final IExtendedLogger MSG_LOGGER  = LogUtil.getMessageLogger(
                "CYN.msg.publishserver",  "com.ibm.tivoli.publish.resource.LogMessages"); //$NON-NLS-1$ //$NON-NLS-2$
    private static final IExtendedLogger TRC_LOGGER  = LogUtil.getTraceLogger(
                "CYN.trc.publishserver"); //$NON-NLS-1$
    

    private static Configurator cInstance;
        
    private static Log cLog = null;
    
    
    /**
     * This is the name of the system property that will specify
     * the name of the resource mentioned above to be used as a property file.
     */

    public final static String    PS_PROP_RESOURCE_PROP = "ps.propResource";
    public final static String    PS_PROP_RESOURCE_DEFAULT = "ps.properties";

    /**
     * This is the name of the system property that will specify
     * the name of the real file that should be used as a property file.
     */

    public final static String    PS_PROP_FILE_PROP = "ps.propFile";
    public final static String    PS_PROP_FILE_DEFAULT = "ps.properties";

    /**
     * This is the socket timeout in milliseconds. Defaults to 10800000, which is 3 hrs.
     */

    public final static String SOCKET_TIMEOUT_PROP           = "welnomex.socket.timeout";
    /**
     * 3*60*60*1000 = 10,800,000 ms. The L suffix makes the product long.
     */
    public final static long SOCKET_TIMEOUT_DEFAULT = 3*60*60*1000L;

    /**
     * The socket parameter KEEP_ALIVE.
     */

    public final static String SOCKET_KEEP_ALIVE_PROP           = "welnomex.socket.keepAlive";
    public final static boolean SOCKET_KEEP_ALIVE_DEFAULT = true;

    /**
     * The socket send buffer size.
     */

    public final static String SOCKET_SEND_BUFFER_PROP           = "welnomex.socket.sendBuffer";
    public final static long SOCKET_SEND_BUFFER_DEFAULT = 65356;

    /**
     * The socket receive buffer size.
     */

    public final static String SOCKET_RECV_BUFFER_PROP           = "welnomex.socket.recvBuffer";
    public final static long SOCKET_RECV_BUFFER_DEFAULT = 65356;

    /**
     * The socket parameter TCP_NODELAY.
     */

    public final static String          SOCKET_NODELAY_PROP           = "welnomex.socket.noDelay";
    public final static boolean         SOCKET_NODELAY_DEFAULT        = true;


    /**
     * The component ID of the publish server.
     */

    public final static String COMPONENT_ID_PROP = "PS_ID"; //$NON-NLS-1$
    public final static String PORT_PS_PROP = "PORT_PS"; //$NON-NLS-1$
    
    public final static String REQUEST_TIMEOUT_LIMIT_PROP = "TIMEOUT_LIMIT"; //$NON-NLS-1$
    /**
     * 5*60*1000 = 300,000 ms. This is int arithmetic widened to long, which fits easily.
     */
    public final static long REQUEST_TIMEOUT_LIMIT_DEFAULT = 5*60*1000; //5 mins.
    
    public final static String REQUEST_MAX_LEN_PROP = "MAX_METHOD_RECORDS"; //$NON-NLS-1$
    public final static int REQUEST_MAX_LEN_DEFAULT = 10000;

    /**
     * Set this flag if a request queue should be used at the data source layer.
     */

    public final static String DATA_SOURCE_QUEUE_FLAG_PROP           = "welnomex.ps.dataSource.useQueue";
    public final static boolean DATA_SOURCE_QUEUE_FLAG_DEFAULT = true;


    /**
     * This is the maximum length of the data source request queue.
     */

    public final static String DATA_SOURCE_QUEUE_MAX_LENGTH_PROP           = "welnomex.ps.dataSource.maxQueueLength";
    public final static int DATA_SOURCE_QUEUE_MAX_LENGTH_DEFAULT = 1000000;


    /**
     * This is an optional property that if turned on, instructs the data source
     * to use the time of receipt of the last record to prune requests.
     */

    public final static String USE_LAST_RECORD_RECV_TO_PRUNE_REQ_PROP           = "welnomex.ps.datasouce.useLastRecordTimeToPrune";
    public final static boolean USE_LAST_RECORD_RECV_TO_PRUNE_REQ_DEFAULT = true;

    /**
     * The maximum size of the AA queue.
     */

    public final static String          AA_QUEUE_MAX_LENGTH_PROP           = "welnomex.ps.aa.maxQueueLength";
    public final static int         AA_QUEUE_MAX_LENGTH_DEFAULT = 10000;


    /**
     * The interval in which to archive daily statistics.
     */

    public final static String          DAILY_STATS_ARCHIVE_INTERVAL_PROP = "DAILY_STATS_ARCHIVE_INTERVAL"; //$NON-NLS-1$
    public final static int         DAILY_STATS_ARCHIVE_INTERVAL_DEFAULT = 15;

    /**
     * The request time out limit at the SAM layer.
     */

    public final static String          SAM_REQUEST_TIMEOUT_LIMIT_PROP = "com.welnomex.publish.sam.requestTimeOut"; //$NON-NLS-1$
    public final static int         SAM_REQUEST_TIMEOUT_LIMIT_DEFAULT = 5;

    /**
     * The max number of recent activity requests.
     */

    public final static String          RECENT_ACTIVITY_MAX_REQUESTS   = "com.welnomex.ps.recent_activity_max_requests"; //$NON-NLS-1$
    public final static int         RECENT_ACTIVITY_MAX_REQUESTS_DEFAULT = 100;


    /**
     * The max number of recent activity events.
     */

    public final static String          RECENT_ACTIVITY_MAX_EVENTS   = "com.welnomex.ps.recent_activity_max_events"; //$NON-NLS-1$
    public final static int         RECENT_ACTIVITY_MAX_EVENTS_DEFAULT = 50;


    /**
     * The IMS stand alone request timeout limit.
     */

    public final static String          IMS_STAND_ALONE_REQUEST_TIMEOUT_LIMIT_PROP = "com.welnomex.publish.ims.standalone.requestTimeOut"; //$NON-NLS-1$
    public final static int         IMS_STAND_ALONE_REQUEST_TIMEOUT_DEFAULT = 3;


    /**
     * The IMS request time out limit at the SAM layer.
     */

    public final static String          IMS_SAM_REQUEST_TIMEOUT_LIMIT_PROP = "com.welnomex.publish.ims.sam.requestTimeOut"; //$NON-NLS-1$
    public final static int         IMS_SAM_REQUEST_TIMEOUT_DEFAULT = 5;


    /**
     * The sampled request cache limit.
     */

    public final static String          IMS_SAMPLED_REQUEST_CACHE_LIMIT_PROP   = "com.welnomex.publish.ims.sampledRequestCacheLimit"; //$NON-NLS-1$
    public final static int         IMS_SAMPLED_REQUEST_CACHE_LIMIT_PROP_DEFAULT = 10000;


    /**
     * The datasource thread priority.
     */

    public final static String          DATA_SOURCE_THREAD_PRIORITY   = "com.welnomex.ps.datasource.threadpriority"; //$NON-NLS-1$
    public final static int         DATA_SOURCE_THREAD_PRIORITY_DEFAULT = 5;


    /**
     * The probe timediff threshold property.
     */
    public final static String          PROBE_TIMEDIFF_THRESHOLD   = "com.welnomex.ps.timediff.threshold"; //$NON-NLS-1$
    public final static long          PROBE_TIMEDIFF_THRESHOLD_DEFAULT = 1000;
    
    /**
     * The time out for requests that are waiting for locks.
     */
    
    public final static String        TIMEOUT_FOR_REQUESTS_WAITING_FOR_LOCKS = "TIMEOUT_FOR_REQUESTS_WAITING_FOR_LOCKS"; //$NON-NLS-1$
    
    /**
     * Flag to enable AA load balancing.
     */
    public final static String          ENABLE_AA_LOADBALANCING = "aa.loadbalancing.enable"; //$NON-NLS-1$
	public final static boolean     	ENABLE_AA_LOADBALANCING_DEFAULT = false;
	
	/**
	 * Defines the delay for load balancing incoming connections, if enabled.
	 */
	public final static String          AA_LOADBALANCING_CONNECTION_DELAY = "aa.loadbalancing.delay"; //$NON-NLS-1$
	public final static long       		AA_LOADBALANCING_CONNECTION_DELAY_DEFAULT = 90;
	
	/**
	 * Defines the starting delay of the load balancing of incoming connections, if enabled.
	 */
	public final static String          AA_LOADBALANCING_CONNECTION_START = "aa.loadbalancing.start"; //$NON-NLS-1$
	public final static long       		AA_LOADBALANCING_CONNECTION_START_DEFAULT = 10;
	
	
	/**
	 * Defines if the memory is checked before a new Data Collector connection is accepted.
	 */
	public final static String          ENABLE_MEMORY_CHECK_FOR_NEW_DC = "am.ps.memorycheckfornewdc.enable"; //$NON-NLS-1$
	public final static boolean     	ENABLE_MEMORY_CHECK_FOR_NEW_DC_DEFAULT = false;
	
	/**
	 * Defines the percentage of free memory needed to accept a new Data Collector connection.
	 */
	
	public final static String FREE_MEMORY_PERCENTAGE_FOR_NEW_DC = "am.ps.freememorypercentagefornewdc";
	public final static int     	FREE_MEMORY_PERCENTAGE_FOR_NEW_DC_DEFAULT = 20;
    
    // Heap size for PS
    public final static String HEAP_MAX_SIZE_PS = "HEAP_MAX_SIZE_PS";
	
    /**
     * a flag to determine if we should log all requests going in and out of the 
     * HA Thread Pool.
     */
    public final static String ENABLE_TRAP_HA_THREADPOOL = "welnomex.ps.trap.HAThreadPool.enable";
    public final static boolean ENABLE_TRAP_HA_THREADPOOL_DEFAULT = false;
    
    /**
     * the name of the HA Thread Pool.
     */
    public final static String HA_THREADPOOL_NAME ="HAManager.thread.pool";
    
    public final static String REQUEST_FREQ_TIME_DELAY = "am.ps.req.frequency.timedelay";
	/**
	 * In milliseconds if read as a time value: 60000 is one minute.
	 */
	public final static int REQUEST_FREQ_TIME_DELAY_DEFAULT = 60000;	
	public final static String REQUEST_FREQ_START_TIME = "am.ps.req.frequency.starttime";
	public final static int REQUEST_FREQ_START_TIME_DEFAULT = 60000;	


    /** 
     * This is the in memory property storage.
     */

    private Properties    mStandardProps  = null;
    
    /**
     * These are configuration changed callbacks for those modules that are interested
     * in changes in properties.
     */
     
    private WeakHashMap mCbMap = null; 
    
	public final static String SMF_POLLING_FREQ = "SMF_POLLING_FREQ";
	public static final int SMF_POLLING_FREQ_DEFAULT = 5;
	
	public final static String ENABLE_POOL_FOR_JMX = "am.ps.jmx.pool.enable";
	public final static boolean ENABLE_POOL_FOR_JMX_DEFAULT = true;
	
    public final static String ENABLE_POOL_FOR_PMI = "am.ps.pmi.pool.enable";
    public final static boolean ENABLE_POOL_FOR_PMI_DEFAULT = false;
	
	public final static String POOL_SIZE_FOR_PMI_JMX = "am.ps.pmi.pool.size";
    public final static int POOL_SIZE_FOR_PMI_JMX_DEFAULT =10; 
    
    public final static String PMI_JMX_LOCK_TIMEOUT = "am.ps.pmi.lock.timeout";
    public final static long PMI_JMX_LOCK_TIMEOUT_DEFAULT =120000;
    
    public final static String LOCK_POOL_FREQUENCY = "am.ps.pmi.lock.frequency";
    public final static long LOCK_POOL_FREQUENCY_DEFAULT =120000;
    
    public final static String GET_JMX_JDBCPROVIDER = "am.ps.jmx.jdbcprovider";
    public final static boolean GET_JMX_JDBCPROVIDER_DEFAULT =true;
    
    public final static String GET_JMX_DATASOURCE = "am.ps.jmx.datasource";
    public final static boolean GET_JMX_DATASOURCE_DEFAULT =true;
   
    public final static String GET_JMX_JDBCDRIVER = "am.ps.jmx.jdbcdriver";
    public final static boolean GET_JMX_JDBCDRIVER_DEFAULT =true;
    
    public final static String GET_JMX_JVM = "am.ps.jmx.jvm";
    public final static boolean GET_JMX_JVM_DEFAULT =true;
    
    public final static String GET_JMX_ORB = "am.ps.jmx.orb";
    public final static boolean GET_JMX_ORB_DEFAULT =false;
    
    public final static String GET_JMX_CONNECTIONPOOLMODULEPERF = "am.ps.jmx.connectionpoolmoduleperf";
    public final static boolean GET_JMX_CONNECTIONPOOLMODULEPERF_DEFAULT =true;
    
    public final static String GET_JMX_J2CMODULEPERF = "am.ps.jmx.j2cmoduleperf";
    public final static boolean GET_JMX_J2CMODULEPERF_DEFAULT =true;

    /**
     * The constructor. This is a package level constructor; the shared instance
     * is created lazily by getInstance().
     */

    Configurator()
    {
         // Only this constructor loads the property resource and file into the system properties.
         // The Properties constructor below skips that step.
         overloadSystemProperties();
    }
    
    Configurator(Properties props)
    {
    	// Sets the in-memory properties directly. No registered callbacks are notified and no
    	// sampling rates are updated, unlike setStandardProperties.
    	mStandardProps = props;
    }
    
    Properties getStandardProperties()
    {
    	return mStandardProps;
    }

    void setStandardProperties(Properties props)
    {
    	final String METHOD = "setStandardProperties(Properties props)";
    	// The new object replaces the old one whole. Names that were in the old properties but not
    	// in the new ones no longer shadow system properties, and their callbacks are not told of
    	// the removal.
    	mStandardProps = props;
    	
    	//notify the cb's.
    	if(mCbMap!=null && props!=null)
    	{
    		// Every name in the new properties fires its callbacks, even if its value did not
    		// change. Names come from propertyNames(), so the defaults chain of props is included.
    		Enumeration propNames = props.propertyNames();
    		while(propNames.hasMoreElements())
    		{
    			String propName = (String)propNames.nextElement();
    			String propVal = mStandardProps.getProperty(propName);
    			ArrayList cbVector = (ArrayList)mCbMap.get(propName);
    			if(cbVector!=null)
    			{
    				for(int i=0;i<cbVector.size();i++)
    				{
    					IConfigCB configCB = (IConfigCB)cbVector.get(i);
    					configCB.updateProperty(propName,propVal);
    				}
    			}
    		}
    	}
    	
    	/*
    	 * determine if we should update the System Level Sampling Rates
    	 */
    	 if(props != null)
    	 {
    	 	// A rate that is absent or fails to parse leaves its value at 0.0. The summary log line
    	 	// then shows 0.0 for it, while the ProbeSamplingRate setting keeps its earlier value.
    	 	double l1value = 0.0, l2value = 0.0, l3value = 0.0;
    	 	String l1rate = props.getProperty("REQ_SAMPLING_RATE_L1");
    	 	
    	 	if (l1rate != null)
    	 	try
    	 	{
    	 		// Properties hold percentages and ProbeSamplingRate takes fractions. For example,
    	 		// REQ_SAMPLING_RATE_L1=25 becomes 0.25.
    	 		l1value = Double.parseDouble(l1rate) / 100.0;
    	 		ProbeSamplingRate.setL1DefaultSamplingRate(l1value);
    	 		
    	 		// Checking the level first avoids building the message string when debug tracing
    	 		// is off.
    	 		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    	 		{
    	 			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Set System Level L1 sampling rate:"+l1value);
    	 		}
    	 	}
    	 	catch(NumberFormatException nfe)
    	 	{
    	 		TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Error while retrieving System Level L1 sampling rate "+l1rate);
    	 		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, nfe);
    	 	}
    	 	
    	 	String l2rate = props.getProperty("REQ_SAMPLING_RATE_L2");
    	 	
    	 	if (l2rate != null)
    	 	try
    	 	{
    	 		l2value = Double.parseDouble(l2rate) / 100.0;
    	 		ProbeSamplingRate.setL2DefaultSamplingRate(l2value);
    	 		
    	 		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    	 		{
    	 			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Set System Level L2 sampling rate:"+l2value);
    	 		}
    	 	}
    	 	catch(NumberFormatException nfe)
    	 	{
    	 		TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Error while retrieving System Level L2 sampling rate "+l2rate);
    	 		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, nfe);
    	 	}
    	 	
    	 	String l3rate = props.getProperty("REQ_SAMPLING_RATE_L3");
    	 	
    	 	if (l3rate != null)
    	 	try
    	 	{
    	 		l3value = Double.parseDouble(l3rate) / 100.0;
    	 		ProbeSamplingRate.setL3DefaultSamplingRate(l3value);
    	 		
    	 		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    	 		{
    	 			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Set System Level L3 sampling rate:"+l3value);
    	 		}
    	 	}
    	 	catch(NumberFormatException nfe)
    	 	{
    	 		TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Error while retrieving System Level L3 sampling rate "+l3rate);
    	 		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, nfe);
    	 	}
    	 	
    	 	if(TRC_LOGGER.isLogging(LogLevel.INFO))
    	 	{
    	 		TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Sysem Level Sampling Rates L1: "+l1value + " L2: "+l2value+" L3:"+l3value);
    	 	}
    	 } 
    }

    
    /**
     * This is the creation routine that loads the configured properties into the system
     * properties environment. Upon return from this routine, it should be possible
     * to obtain properties using the standard java System.getProperty(propName, defaultVal) calls.
     */

    void overloadSystemProperties()
    {
        // Entries are put straight into the live system properties object, so later
        // System.getProperty calls anywhere in the JVM see them.
        Properties sysProps;
        
        try
        {
            sysProps = System.getProperties();
        }
        catch(SecurityException insecure)
        {
            System.err.println(" Security violation while accessing system properties. Unable to complete configuration.");
            // If the system properties cannot be read, neither the resource nor the file is
            // loaded, and configuration then relies only on existing system properties and
            // in-memory values.
            return;
        }


        // The resource is loaded before the file. A name in both ends up with the file's value,
        // because the file overwrites it second.
        String propResource = System.getProperty(PS_PROP_RESOURCE_PROP,PS_PROP_RESOURCE_DEFAULT);
        
        if(propResource!=null)
        {
            try
            {
                ClassLoader myClassLoader = getClass().getClassLoader();
                // The resource is looked up on this class's class loader, not on the filesystem or
                // the context class loader. A resource that is not found is silently skipped.
                InputStream propStream = myClassLoader.getResourceAsStream(propResource);

                if(propStream!=null)
                {
                    Properties defaultProps = new Properties();
                    try
                    {
                        defaultProps.load(propStream);
                    }
                    finally
                    {
                        propStream.close();
                    }

                    Enumeration propNames = defaultProps.propertyNames();
                    
                    while(propNames.hasMoreElements())
                    {
                        String propName = (String)propNames.nextElement();
                        Object propVal = defaultProps.get(propName);
                        
                        try
                        {
                            // Existing system properties with the same name, including ones set on
                            // the command line, are overwritten.
                            sysProps.put(propName,propVal);
                        }
                        catch(SecurityException secExc)
                        {
                            // A refused entry is reported and skipped. The remaining entries are
                            // still copied.
                            System.err.println("SecurityException:: Unable to override property "+propName+" with value "+propVal);
                        }
                    }
                                    
                }
            }
            catch(IOException ioExc)
            {
                System.err.println(" Unable to load system property resource.");
                ioExc.printStackTrace(System.err);
            }
        }

        
        // Then load the properties from the configuration file, if it exists and is readable.
            
        String propFileName = System.getProperty(PS_PROP_FILE_PROP, PS_PROP_FILE_DEFAULT);
        
        if(propFileName!=null)
        {
            try
            {
                File checkPropFile = new File(propFileName);
                
                // A missing or unreadable file is skipped without any message. Only a failure
                // while reading an existing file is reported.
                if((checkPropFile.exists())&&(checkPropFile.canRead()))
                {
                    // A relative name such as the default ps.properties resolves against the JVM
                    // working directory.
                    InputStream propFile = new FileInputStream(propFileName);
                                    
                    if(propFile!=null)
                    {
                        Properties defaultProps = new Properties();
                        try
                        {
                            defaultProps.load(propFile);
                        }
                        finally
                        {
                            propFile.close();
                        }

                        Enumeration propNames = defaultProps.propertyNames();
                        
                        while(propNames.hasMoreElements())
                        {
                            String propName = (String)propNames.nextElement();
                            Object propVal = defaultProps.get(propName);
                            
                            try
                            {
                                // Values from the file overwrite values set from the resource
                                // above.
                                sysProps.put(propName,propVal);
                            }
                            catch(SecurityException secExc)
                            {
                                System.err.println("SecurityException:: Unable to override property "+propName+" with value "+propVal);
                            }
                        }
                                        
                    }
                }
            }
            catch(IOException ioExc)
            {
                System.err.println(" Unable to load system property file.");
                ioExc.printStackTrace(System.err);
            }
        }
    }
    

    public String getComponentId() {
    	// The lookup follows the normal order: in-memory properties, then system properties, so a
    	// PS_ID given in either file is used.
    	String componentID = this.getProperty(COMPONENT_ID_PROP);
    	if (componentID == null) {
    		UUIDGenerator generator = UUIDGenerator.getInstance();
    		// When no id is configured, a new UUID in hex form is generated and stored in the
    		// in-memory properties. Later calls on this instance return the same id. It is not
    		// written back to the system properties or any file.
    		componentID = generator.generateHexRep(generator.generateUUID());
    		// Storing the id through setProperty also notifies any callbacks registered for PS_ID.
    		setComponentId(componentID);
    	}
    	return componentID;
    }
    
    public void setComponentId(String psId) {
    	this.setProperty(COMPONENT_ID_PROP, psId);
    }

    /**
     * Looks the property up in the in-memory properties first, then in the
     * system properties; returns the default value if it is found in neither.
     */

    public String getProperty(String propName, String defVal)
    {
    	final String METHOD = "getProperty( String propName , String defVal )"; //$NON-NLS-1$
        if(mStandardProps!=null)
        {
            // A value set in memory, even an empty string, hides the system property of the same
            // name. The default applies only when neither holds the name.
            String checkProp = mStandardProps.getProperty(propName);
            
            if(checkProp!=null)
            {
                return checkProp;
            }
        }

        try
        {
            String sysProp = System.getProperty(propName,defVal);
            return sysProp;
        }
        catch(SecurityException secExc)
        {
            // A SecurityException here is reported as a warning and the default is returned, so
            // callers never see the exception.
            getLog().warn("WARN","Security Exception for accessing system property "+propName+" ; defaulting to "+defVal);
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            {
            	TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Security Exception for accessing system property "+propName+" ; defaulting to "+defVal);
            }
            return defVal;
        }
    }
    
    /**
     * Registers a callback that is notified when the named property is changed.
     */

    public void registerConfigCB(String propName, IConfigCB cb)
    {
    	// The map is created on first registration. Until then, setProperty and
    	// setStandardProperties skip notification.
    	if(mCbMap==null)
    	{
    		mCbMap = new WeakHashMap();
    	}
    	
    	ArrayList cbVector =(ArrayList)mCbMap.get(propName);
    	
    	if(cbVector==null)
    	{
    		cbVector = new ArrayList();
    		mCbMap.put(propName,cbVector);
    	}
    	
    	// Nothing prevents duplicates. A callback registered twice for a name is called twice per
    	// change and needs two unregister calls to be fully removed.
    	cbVector.add(cb);
    }

    public void unRegisterConfigCB(String propName, IConfigCB cb)
    {
    	if(mCbMap!=null)
    	{
    		ArrayList cbVector =(ArrayList)mCbMap.get(propName);
    		if(cbVector!=null)
    		{
    			// ArrayList.remove(Object) drops only the first entry equal to cb. A callback that
    			// was never registered is ignored.
    			cbVector.remove(cb);
    		}
    	}
    }
    
    public void setProperty(String propName,String val)
    {
    	if(mStandardProps==null)
    	{
    		// The in-memory properties are created on first use, so a Configurator built without
    		// properties still accepts set values.
    		mStandardProps = new Properties();
    	}
    	// Properties.put throws NullPointerException for a null name or value, so a null cannot be
    	// stored to clear a property.
    	mStandardProps.put(propName,val);
    	
    	if(mCbMap!=null)
    	{
    		ArrayList cbVector =(ArrayList)mCbMap.get(propName);
    		
    		if(cbVector!=null)
    		{
    			// Callbacks run on the caller's thread in registration order, after the new value
    			// is stored. A callback that reads the property sees the new value.
    			for(int i=0;i<cbVector.size();i++)
    			{
    				IConfigCB cb = (IConfigCB)cbVector.get(i);
    				cb.updateProperty(propName,val);
    			}
    			
    		}
    	}
    }
        
    public String getProperty(String propName)
    {
        // Passing a null default means the caller gets null when the name is set nowhere. The
        // typed getters below rely on that to apply their own defaults.
        return getProperty(propName,null);
    }

    public long getPropertyLong(String propName, long defaultValue)
    {
    	final String METHOD = "getPropertyLong( String propName, long defaultValue )"; //$NON-NLS-1$
        String checkProp = getProperty(propName);
        if(checkProp==null)
        {
            return defaultValue;
        }
        try
        {
            // A value outside the long range, or one with spaces or a decimal point such as
            // "10.5", fails to parse. A warning is logged and the default is returned.
            long longVal = Long.parseLong(checkProp);
            return longVal;
        }
        catch(NumberFormatException formatExc)
        {
            if(MSG_LOGGER.isLogging(LogLevel.WARN))
            {
            	MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0055W",propName,new Long(defaultValue));
            }
            getLog().warn("WARN","FormatException while parsing property "+propName+" ; defaulting to "+defaultValue);
            return defaultValue;
        } 
    }

    public double getPropertyDouble(String propName, double defaultValue)
    {
    	final String METHOD = "getPropertyDouble( String propName, double defaultValue )"; //$NON-NLS-1$
        String checkProp = getProperty(propName);
        if(checkProp==null)
        {
            return defaultValue;
        }
        try
        {
            // Double.parseDouble accepts forms like "1e3", "NaN" and "Infinity", and trims
            // surrounding spaces, so those values are returned rather than the default.
            double dblVal = Double.parseDouble(checkProp);
            return dblVal;
        }
        catch(NumberFormatException formatExc)
        {
            if(MSG_LOGGER.isLogging(LogLevel.WARN))
            {
            	MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0055W",propName,new Double(defaultValue));
            }
            getLog().warn("WARN","FormatException while parsing property "+propName+" ; defaulting to "+defaultValue);
            return defaultValue;
        } 
    }

    public int getPropertyInt(String propName, int defaultValue)
    {
    	final String METHOD = "getPropertyInt( String propName, int defaultValue )"; //$NON-NLS-1$
        String checkProp = getProperty(propName);
        if(checkProp==null)
        {
            return defaultValue;
        }
        try
        {
            // Values outside the int range fail to parse. For example, "3000000000" logs a warning
            // and returns the default.
            int intVal = Integer.parseInt(checkProp);
            return intVal;
        }
        catch(NumberFormatException formatExc)
        {
        	if(MSG_LOGGER.isLogging(LogLevel.WARN))
        	{
        		MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0055W",propName,new Integer(defaultValue));
        	}
        	getLog().warn("WARN","FormatException while parsing property "+propName+" ; defaulting to "+defaultValue);
            return defaultValue;
        } 
    }
    
    public boolean getPropertyBoolean(String propName, boolean defaultValue)
    {
        String checkProp = getProperty(propName);
        if(checkProp==null)
        {
            return defaultValue;
        }
        // Only "true" in any letter case gives true. Any other present value, such as "yes" or
        // "1", gives false even when the default is true. The default is used only when the name
        // is absent.
        Boolean boolObj = new Boolean(checkProp);
        return boolObj.booleanValue();
    }

	/**
	 * Returns the one shared instance, creating it on first call. Creating it copies the resource
	 * and file properties into the system properties, so the first call has that side effect.
	 */
	public static Configurator getInstance()
	{
		if( cInstance == null )
		{
			cInstance = new Configurator();
		}
		
		return( cInstance );
	}
	
	private static Log getLog() {
		
		// The logger is created on first use, only when a warning must be written.
		if(cLog == null) {
            cLog = new Log(Configurator.class);
		}
		
		return cLog;
	}

}
