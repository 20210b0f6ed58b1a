package com.welnomex.probe;

import com.welnomex.common.uuid.UUID;
import com.welnomex.kernel.common.KernelException;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <PRE>
 * Welnomex System Information
 *
 * This class gets information from the probe, Java,
 * etc. about the particular workstation system running
 * the probe and the Java application context(s) in
 * which it is running.
 *
 * The initialize() method must be called before any other
 * methods to ensure that the probe is initialized.
 *
 * </PRE>
 *
 * @see ProbeController
 * @see ProbeInfo
 *
 */

public class ProbeSystem
{


    public static final String COPYRIGHT =
    	 "Licensed Materials - Property of IBM\n\n" +
    		//$NON-NLS-1$
    	 "\n" +
    		//$NON-NLS-1$
    	 "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n\n"                          +
    		//$NON-NLS-1$
    	 "US Government Users Restricted Rights - Use, duplication or\n"                   +
    		//$NON-NLS-1$
    	 "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    		//$NON-NLS-1$

    public static final String ID = "@(#) @(#)80   1.19   itcam.dc/ppe.samprobe/java" +
        	"/com/welnomex/probe/ProbeSystem.java, itcam.dc-ppe.samprobe, itcam_wr_7103, " +
        	"20120727FP3LA2 9/19/07 11:33:20";

    public static final String MAINT = "@(#) 133595,139631,141529,142294.2,19555,160081,PK46881,PK49297";

    public final static String TRACE_LOGGER = "CYN.trc.samprobe.probe.ProbeSystem";
    public final static String MSGS_LOGGER  = "CYN.msg.samprobe.probe.ProbeSystem";
    public final static String MSGS         = "com.welnomex.probe.log.LogMessages";

    private final static IExtendedLogger traceLogger
    	= LogUtil.getTraceLogger(TRACE_LOGGER);

    private final static  IExtendedLogger msgLogger
    	= LogUtil.getMessageLogger(MSGS_LOGGER, MSGS);

    /**
     * Resolves this class's name once, at class load, and caches the Class in probeSystemClass.
     */
    private final static String CLASS
    	= (ProbeSystem.probeSystemClass == null ?
    		(probeSystemClass = loadClassByName("com.welnomex.probe.ProbeSystem")) :
    			ProbeSystem.probeSystemClass).getName();

    private static String  PROBE_CONFIG = "/tmp/probe.config";
    private static String  PROBE_ID = "probeid";
    private static String  MOD_FILE	= "am.mod";
    private static File      logfile = null;

    private static long 	mvsPtr  = 0L;
    private static boolean dsaMemory = true;

	private static String probe_version = "Unknown probe version";
	private static ProbeVersion  probeVersion;

    private static Properties props;

   // TMTP endpoint properties
   private static String ENDPOINT_PROPS_FILE_NM = "endpoint.properties";
   private static String TT_USER_DIR = "tmtp.user.dir";


   public static int[] probeSamplingRates = {200,200,200};
   public static boolean useSystemDefaultSamplingRate = false;
   public static int[] systemDefaultSampRates = {200, 200, 200};

   private static int platform;
   private static String libraryName;
   private static String welnomexHome;
   private static String bindingAddr = null;
   private static long   probestarttime;

   private static int probeLevel;
   private static int cpumonLevel;
   private static boolean libraryLoaded;
   private static boolean initialized = false;
   private static boolean restarting;
   private static Date startTime;

	/**
	 * CPU monitoring level; defaults to level 3 (2003).
	 */
    //[START] CPU Monitoring Support
    private static int cpumon_level = 2003;

    public static final int CPUMONLEVEL0 = 2000;
    public static final int CPUMONLEVEL1 = 2001;
    public static final int CPUMONLEVEL2 = 2002;
    public static final int CPUMONLEVEL3 = 2003;
    //[END] CPU Monitoring Support

    private static String  commandAgentID;
    private static String  commandAgentRMIPortRange;
    private static int     commandAgentRMIPort = 0;
    private static String  controllerID;
    private static String  controllerRMIPortRange;
    private static int     controllerRMIPort = 0;
    private static int     publishFrequency;
    private static int     eventQueueSizeLimit;
    private static int     eventPacketSize;
    private static long    psRetryFrequency;
    private static int     wakeupQueueLength;
    private static int     gpsCushion;

    private static boolean	ttEnabled = false;
    private static boolean	itcamEnabled = false;
    private static int		ttServerPort = 32323;
    private static int		ttSendBufSize = 65356;
    private static int		ttRetry = 2000;
    private static boolean	ttMqEnabled = false;
    private static String	ttMqExclude = "*";
    private static String	ttMqInclude = "";

	 private static Class object = null;
	 private static Class string = null;

    private static int numberOfCPUs = 1;
    private static int numberOnline = 1;

    private static int cpuSpeed = 1;

    private static String  cpuType;

    private static long totalMemory = 0;

    private static int processId = 0;

    private static AppServer appServer = null;

    private static String  complexName;
    private static String  appServerName;
    private static String  adminServerName;
	private static String  sysplexName;
	private static int adminServerPort;

    private static String  timezone;

    private static ProbeController controller;

		private static boolean debug = true;

	// Count of consecutive errors returned by ERBSMFI
    private static int errERBSMFICnt = 0;
    private static int MAX_ERBSMFI_ERR_CNT = 3;

    private static String include_list = "*";
    private static String exclude_list = "*";
    private static String mq_include_list = null;
    private static String mq_exclude_list = null;


    /**
     * Indicates whether or not the probe is enabled
     */
    private static boolean probe_enabled = false;

    /**
     * Current probe modification level
     */
    private static boolean atDefaultMODLevel = false;
    private static int mod_level = 1003;

    /**
     * Probe start time
     */
    private static Date probeStartTime  = null;

    /**
     * Whether the configuration of the probe succeeded or not
     */
    private static boolean probeConfigured = false;
    private static boolean mqEnabled_ = false;

	/**
	* Storing all the messages happening up till the initialize() method
	* of ProbeSystem into a log file
	*/

	private static FileWriter   	writer = null;
	private static File		 	file = null;

	private static SimpleDateFormat formatter = new SimpleDateFormat ("EEE MMM dd hh:mm:ss yyyy z");
	private static Date currentTime_1 = new Date();
	private static String dateString = formatter.format(currentTime_1);

	static Class probeSystemClass;

    private static native boolean initializeProbe(long value);

    public static native double nativeUpdatePlatformCPU();
    public static native long nativeUpdatePlatformCPUTime();

    public static native double nativeUpdateAppServerCPU();
    public static native long nativeUpdateAppServerCPUTime();

    /**
	 * This method is for launching the creation of CicsAppserver
	 * @param appSvrName CICS application server name
	 * @param adminSvrName CICS admin server name
	 * @param sysName Sysplex name
	 * @param lparName LPAR name
	 * @param value control block address
	 */
	public static void setUpCics(String appSvrName, String adminSvrName, String sysName, String lparName, long value) {
		// Only the first setup call takes effect; later calls are ignored once a non-zero control
		// block address is stored. A value of 0 leaves the slot open for another call.
		if (mvsPtr == 0L) {
			mvsPtr = value;
			appServerName = appSvrName;
			// Example: sysplex SYS, LPAR LP and admin server ADM give "SYS.LP.ADM".
			adminServerName = sysName + "." + lparName + "." +adminSvrName;
			sysplexName = sysName;
			CicsAppserver cicsServer = new CicsAppserver(null);
			cicsServer.setAppServerName(appServerName);
			cicsServer.setAdminServerName(adminServerName);
			cicsServer.setSysplexName(sysName);
			cicsServer.setLparName(lparName);
			appServer = (AppServer) cicsServer;
		}
	}

    /**
     * This method is for launching the creation of ImsAppserver
     * @param cmplexname complex name
	 * @param appSvrName IMS application server name
     * @param adminSvrName IMS admin server name
     * @param sysName sysplex name
     * @param lparName LPAR name
     * @param value control block address
	*/
    public static void setUpIms(String cmplexname, String appSvrName, String adminSvrName, String sysName, String lparName, long value) {
        if (mvsPtr == 0L) {
			mvsPtr = value;
			complexName = cmplexname;
			appServerName = appSvrName;
			// The IMS admin name is prefixed with the complex name, for example "CX.SYS.LP.ADM".
			adminServerName = cmplexname + "." +sysName + "." +lparName + "." +adminSvrName;
			sysplexName = sysName;
			ImsAppserver imsServer = new ImsAppserver(null);
			imsServer.setComplexName(cmplexname);
			imsServer.setAppServerName(appSvrName);
			imsServer.setAdminServerName(adminServerName);
			imsServer.setSysplexName(sysName);
			imsServer.setLparName(lparName);
			appServer = (AppServer) imsServer;
		}
    }

    /**
     * The address is set only once; it cannot be replaced after a non-zero value is stored.
     */
    public static void setPtr(long value) {
        if (mvsPtr == 0L) {
            mvsPtr = value;
        }
    }

    public static long getPtr() {
        return mvsPtr;
    }
    public static boolean getDsaMemory(){
	return dsaMemory;
    }

    private ProbeSystem()
    {
    }

    public static final String getWelnomexHome()
    {
		return welnomexHome;
    }

    public static final String getBindingAddr()
    {
		return bindingAddr;
    }

    /**
     * Falls back to appServer when the field is unset, and throws if appServer is null as well.
     */
    public static final String getComplexName()
    {
	if(complexName==null)
	  complexName = appServer.getComplexName();
	return complexName;
    }

    public static final String getAppServerName()
    {
	if ( appServerName == null )
	{
	    appServerName = appServer.getAppServerName();
	}
	return appServerName;
    }

    public static final String getAdminServerName()
    {
		if ( adminServerName == null )
		{
			adminServerName = appServer.getAdminServerName();
		}
		return adminServerName;
    }

    public static final String getAppServerProductName()
    {
	String name = "";
	name = (appServer == null ?  null : appServer.getProductName());
	return name;
    }

    public static final String getAppServerProductVersion()
    {
	String version = (appServer == null ? null : appServer.getProductVersion());
	return version;
    }

    public static final String getAppServerProductEdition()
    {
	String edition = "   ";
	return edition;
    }

    public static final String getProbeControllerID()
    {
	System.out.println("PRT CT id " + controllerID);
		return controllerID;
    }

    public static final void setControllerId(String controllerId)
    {
		controllerID = controllerId;
    }

    public static final AppServer getAppServer()
    {
		return appServer;
    }


    public static final int getProbeControllerPort()
    {
		return (controllerRMIPort);
    }

    public static final String getProbeControllerPortRange()
    {
		return (controllerRMIPortRange);
    }

    public static final void setProbeControllerPort(int portnum)
    {
		controllerRMIPort = portnum;
    }

    public static final String getCommandAgentId()
    {
	return commandAgentID;
    }

    public static final void setCommandAgentId(String commandAgentId)
    {
		commandAgentID = commandAgentId;
    }

    public static final int getCommandAgentPort()
    {
		return (commandAgentRMIPort);
    }

    public static final void setCommandAgentPort(int portnum)
    {
		commandAgentRMIPort = portnum;
    }

    public static final String getCommandAgentPortRange()
    {
		return (commandAgentRMIPortRange);
    }

    public static final String getProbeControllerId()
    {
		return controllerID;
    }

    public static final Date getStartTime()
    {
		return startTime;
    }

    public static final int getNumberOfCPUs()
    {
		return numberOfCPUs;
    }

    public static final int getNumberOfCPUsOnline()
    {
		return numberOnline;
    }

    public static final int getCPUSpeed()
    {
         return cpuSpeed;
    }

    public static final String getCPUType()
    {
		return cpuType;
    }

    public static final long getTotalMemory()
    {
		return totalMemory;
    }

    public static final double getPlatformCPU()
    {
          return nativeUpdatePlatformCPU();
    }

    /**
     * Calls the native CPU sampler until MAX_ERBSMFI_ERR_CNT consecutive failures have occurred,
     * then always returns 0 until resetERBSMFIErrCnt(). A negative result is the negated ERBSMFI
     * code; it is reported, and 0 is returned.
     */
    public static final double getAppServerCPU()
    {

        // Handling ERBSMFI error codes:
        // call ERBSMFI till the max number of
        // errors are encountered, else resume normal processing
    	if(!isMaxERBSMFIErr())
        {
        	double err = nativeUpdateAppServerCPU();
        	if(err < 0 )
        	{
        		incERBSMFIErrCnt();	// increment error count
        		logMessage((int)-err);
        		return 0.0;	// if error then return 0
        	}
        	// if no error then reset count & continue
        	resetERBSMFIErrCnt();
        	return err;
        }
        return 0.0;

    }

    /**
     * Returns the application server CPU time, or 0 if ERBSMFI reported an error
     * or the maximum error count has been reached.
     *
     * @return The method returns the Agent cpu time
     */
    public static final long getAppServerCPUTime()
    {

    	// Handling ERBSMFI error codes:
    	// call ERBSMFI till the max number of errors
    	// are encountered, else resume normal processing
    	if(!isMaxERBSMFIErr())
        {
	    	long err = nativeUpdateAppServerCPUTime();
	    		if(err < 0)
		    	{
		    		incERBSMFIErrCnt();	// increment error count
		    		logMessage((int)-err);
		    		return 0;	// if error then return 0

		    	}
		    	// if no error then reset count & continue
		    	resetERBSMFIErrCnt();
				return err;
	    }
	    return 0;


    }

    // Handling ERBSMFI error codes

    public static void logMessage(int err)
    {

	    /* 01  */
 	    /* 116 -  These err codes indicate OK and could be
 	       ignored */


   switch(err)
   {
    // Codes 1 and 116 are treated as informational and not printed, though they still count as
    // errors.
    case 1:
    case 116:
    	break;

    case 2054:
       System.err.println("CYNDERROR: ERBSMFI MODULE NOT FOUND. Return code: 2054 (hex. 806)");
       break;

    default:
       System.err.println("CYNDERROR ERBSMFI module return code " + err + " (hex. " + Integer.toHexString(err) + ")");
       break;

   }
 }


    /**
     * Returns the platform CPU time as reported by the native library.
     *
     * @return The method returns the Platform cpu time
     */

    public static final long getPlatformCPUTime()
    {
          return nativeUpdatePlatformCPUTime();
    }



    /**
     * Return the local time zone (e.g. "EST")
     *
     * @return Time zone (e.g. "EST")
     */
    public static final String getTimezone()
    {
        return( timezone );
    }

    public static final boolean getTtEnabled() {
			return ttEnabled;
    }

	public static final boolean getItcamEnabled() {
			return itcamEnabled;
	}

	public static final int getTTServerPort() {
			return ttServerPort;
	}

	public static final int getTTSendBufSize() {
			return ttSendBufSize;
	}

	public static final int getTTRetry() {
			return ttRetry;
	}

	public static final boolean getTtMqEnabled() {
			return ttMqEnabled;
	}

	public static final String getTtMqExclude() {
			return ttMqExclude;
	}

	public static final String getTtMqInclude() {
			return ttMqInclude;
	}

    /**
     * Set whether the probe is enabled or not
     */
    public static void setProbeEnabled(boolean enabled)
    {
        probe_enabled = enabled;
    }

    public static void setIncludeExcludeList(String s1, String s2)
    {
        include_list = s1;
        exclude_list = s2;
    }

    public static void setMQIncludeExcludeList(String s1, String s2)
    {
        mq_include_list = s1;
        mq_exclude_list = s2;
    }

    public synchronized static void setMQEnabled(boolean flag)
    {
        mqEnabled_ = flag;
    }

    /**
     * Set the MOD File level
     */
    public static void setModLevel(int newLevel)
    {
        // If the same level do nothing
        if(newLevel == (int)mod_level)
           return;

        mod_level = newLevel;
        // Now update the Mod File
        saveModLevel();
    }

    public static void setCPULevel(int newCpuLevel)
    {
    	String METHOD = "ProbeSystem.java.setCPULevel";

    	if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
    	{
    		traceLogger.log(LogLevel.DEBUG_MIN,
    						CLASS,
    						METHOD,
    						"newCpuLevel=" + newCpuLevel);

    	}
        // If the same level do nothing
        if(newCpuLevel == (int)cpumon_level)
           return;

        cpumon_level = newCpuLevel;
        // Now update the Mod File
        saveCPULevel();
    }

    public static void setProbeStartTime( Date time )
    {
        probeStartTime = time;
    }

    public static void setProbeConfigured( boolean configured )
    {
        probeConfigured = configured;
    }

    public static boolean isProbeEnabled()
    {
        return( probe_enabled );
    }

    public static final int getModLevel()
    {
        return( mod_level );
    }

	public static boolean isAtDefaultMODLevel()
	{
	    return( atDefaultMODLevel );
	}

    public static void setIsAtDefaultMODLevel( boolean newDefaultSetting )
    {
   		if (newDefaultSetting != atDefaultMODLevel )
    	{
    		atDefaultMODLevel = newDefaultSetting;
        	//  A parameter in the am.mod file has changed, so save it
        	saveModLevel();
    	}
    }

    public static ProbeInfo getProbeInfo()
    {
        ProbeInfo info = new ProbeInfo();

        info.setProbeConfigFileName(PROBE_CONFIG);
        info.setProbeIdFileName(PROBE_ID);
        info.setProbeLibraryName(libraryName);
        info.setWelnomexHome(welnomexHome);
        info.setControllerStartTime(startTime);

        info.setCommandAgentId(commandAgentID);
        info.setCommandAgentPort(commandAgentRMIPort);
        info.setCommandAgentPortRange(commandAgentRMIPortRange);
        info.setControllerId(controllerID);
        info.setControllerPort(controllerRMIPort);
        info.setControllerPortRange(controllerRMIPortRange);


        info.setClassHashSize(0);
        info.setMethodHashSize(0);

        info.setPublishFrequency(publishFrequency);
        info.setEventQueueSizeLimit(eventQueueSizeLimit);
        info.setEventPacketSize(eventPacketSize);
        info.setPsRetryFrequency(psRetryFrequency);
        info.setWakeupQueueLength(wakeupQueueLength);
        info.setOracleDriver(false);
        info.setDB2Driver(false);

        info.setNumberOfCpu(numberOfCPUs);
        info.setNumberOfCpuOnline(numberOnline);
        info.setCpuSpeed(cpuSpeed);
        info.setCpuType(cpuType);

        info.setTotalMemory(totalMemory);

        info.setProcessId(processId);

        info.setServerName(appServerName);
        info.setAdminServerName(adminServerName);

        info.setProductName(getAppServerProductName());
        info.setProductVersion(getAppServerProductVersion());
        info.setProductEdition(getAppServerProductEdition());

        info.setIncludeExcludeList(include_list,exclude_list);

        info.setProbeEnabled(probe_enabled);

        // mod_level -1 means no MOD level was set, so the native probeLevel is reported instead.
        info.setProbeLevel((mod_level == -1 ? probeLevel : mod_level));

        info.setKernelCodeBase(System.getProperty("kernel.codebase"));
        info.setConnectedKernel(System.getProperty("kernel.rfs.address"));

        info.setSecurityPolicyFileLocation(System.getProperty("java.security.policy"));

        info.setProbeStartTime( probeStartTime );
        info.setProbePlatform( platform );

        String host_addr = null;
        try
        {
            // If the local host cannot be resolved, the IP address is left null.
            host_addr = InetAddress.getLocalHost().getHostAddress();
        }
        catch( Exception e )
        {
        }

        info.setProbeIPAddress(host_addr);
        info.setProbeConfigured( probeConfigured );
		info.setVersionInfo(probeVersion);
		return( info );
    }

    public static void initialize()
    {
		String method =  "initialize()";
		try
		{
            if ( !initialized )
            {
                setup();
				if (writer != null) {
					writer.write(dateString + " after setup().\n");
					writer.flush();
				}

				// initializeProbe receives the control block address set by setUpCics, setUpIms or
				// setPtr; if none of them ran first, it is 0. A false result is logged, but
				// initialization continues.
				if (initializeProbe(mvsPtr) == false) {
					if (writer != null) {
						writer.write(dateString + " InitializeProbe failed.\n");
						writer.flush();
					}
					System.out.println("failed initializing probe");
				}
				if (writer != null) {
					writer.write(dateString + " after initializeProbe().\n");
					writer.flush();
				}

                if (msgLogger.isLogging(LogLevel.INFO))
                {
                	msgLogger.message(LogLevel.INFO,
                					((probeSystemClass == null) ?
                						(probeSystemClass =
                							loadClassByName("com.welnomex.probe.ProbeSystem")) :
                							probeSystemClass).getName(),
                					method,
                					"LIBRARY_LOADED",
                					"lib" + libraryName + ".so");
                }


                // The native load may change probeLevel and cpumonLevel, and the switches below
                // then turn those into mod_level (1000 to 1003) and cpumon_level (2000 to 2003).
                loadModLevel();


                // This is set before the level mapping and before appServer.initialize(). A
                // failure in either is caught below and resets it to false.
                initialized = true;
				if (writer != null) {
					writer.write(dateString + " after loadModLevel().\n");
					writer.flush();
				}
                switch( probeLevel )
                {
                    case 1:
                    mod_level = 1001;
                    break;

                    case 2:
                    mod_level = 1002;
                    break;

                    case 3:
                    mod_level = 1003;
                    break;

                    default:
                    mod_level = 1000;
                    break;
                }

                // This is a reference comparison, as in saveModLevel.
                if(ProbeSvc.probeEnvType == "cics")
                {
                	switch(cpumonLevel)
                    {
                        case 0:
                            cpumon_level= CPUMONLEVEL0;
                            break;

                        case 1:
                            cpumon_level= CPUMONLEVEL1;
                            break;

                        case 2:
                            cpumon_level= CPUMONLEVEL2;
                            break;

                        case 3:
                            cpumon_level= CPUMONLEVEL3;
                            break;

                        // An unknown CPU monitoring level falls back to level 3.
                        default:
                            cpumon_level= CPUMONLEVEL3;
                            break;
						}
                	}
            }

            if (initialized) {
                // Throws if appServer was never set up; the catch below then marks the probe
                // uninitialized.
                appServer.initialize();
		    }


			if (writer != null) {
				writer.write(dateString + " before leaving try ... catch ...\n");
				writer.flush();
			}
        }
        catch( Throwable e )
        {
			try{
				writer.write(dateString + " Initialize probe failed.\n");
				writer.write(dateString + " " + e.getMessage() + "\n");
				writer.flush();
			}
			catch(Throwable ex){;}

            // A later initialize() call will run setup() again from the start.
            initialized = false;
        }
        finally{
			// writer is null if createLog failed, and that NullPointerException is swallowed here.
			// An empty bootstrap log is deleted. A non-empty one is kept, and the thread pauses
			// for 2 seconds.
			try {
				if(file.length() == 0){
					writer.close();
					file.delete();
				}
				else {
					writer.flush();
					writer.close();
					// sleep is static; this pauses the calling thread.
					Thread.currentThread().sleep(2000);
				}
			}
			catch(Throwable ex){;}
		}
    }

    /**
     * Returns the default only for an unparsable or missing value; a missing key gives a null
     * string, which parseInt rejects. Throws if props has not been set up by setup().
     */
    public static final int getIntegerProperty(String property, int defaultValue) {
		try {
		String str = props.getProperty(property);
			return Integer.parseInt(str);
		}
		catch(NumberFormatException e) {
			return defaultValue;
		}
    }

    /**
     * Only the value "yes", in any case, gives true; any other value gives the default, so a
     * default of true can never be switched off.
     */
    public static final boolean getBooleanProperty(String property, boolean defaultValue) {
		try {
			String str = props.getProperty(property);
			if (str == null ||
				str.compareToIgnoreCase("yes") != 0) {
				return defaultValue;
			}
			return true;
		}
		catch(NumberFormatException e) {
			return defaultValue;
		}
    }

    /**
     * Writes the bootstrap log under <home>/logs when that directory exists, otherwise in /tmp.
     * Any failure leaves writer as it was (null on first use), and later writes are skipped.
     */
    private static void createLog(String tmpHome) {
		try {
			File logDir = new File(tmpHome + "/logs");

			// Determine if this is a directory
			if ( logDir.isDirectory() ) {
				// Build the filename
				file = new File(logDir.getPath() + "/am_datacollector.log");
			}
			else {
				file = new File("/tmp/am_datacollector.log");
			}

			writer = new FileWriter(file);
			writer.write("Testing ....\n");
			writer.flush();
		}
		catch(Throwable ex){
			return;
		}
	}

    /**
     * Order matters here: adminServerName and appServerName must be set by setUpCics or setUpIms
     * first, or the config and id file names contain "null". This method loads the config, ids,
     * tuning values and library, and finally suffixes the ids with the process id.
     */
    private static void setup()
    {
            try
            {
                welnomexHome = System.getProperty("am.home", "/usr/lpp/itcam");
                createLog(welnomexHome);
				if (writer != null) {
					writer.write("am.home = " + welnomexHome + "\n");
					writer.flush();
				}
                props = new Properties();

				// Example: home /usr/lpp/itcam with admin server A and server S gives the prefix
				// /usr/lpp/itcam/etc/A.S.
				String welnomexConfigPrefix = welnomexHome + "/etc/" + adminServerName + "." + appServerName;

                PROBE_CONFIG = welnomexConfigPrefix + "." + "datacollector.properties";
				if (writer != null) {
					writer.write("PROBE_CONFIG = " + PROBE_CONFIG + "\n");
					writer.flush();
				}
                /**
                 * Read in the PROBE_CONFIG property file to get the library name
                 * and probe parms
                 */
				restarting = true;
				// If the server-specific config is missing, the shared default is loaded and
				// copied to the server-specific name, so later starts read the copy.
				try {
					InputStream istream = new FileInputStream(PROBE_CONFIG);
					props.load(istream);
					if (writer != null) {
						writer.write("After loading dc properties \n");
						writer.flush();
					}
                    istream.close();
				}
				catch(FileNotFoundException ex) {
					// fall back to the default configuration and save it under the server-specific name
					if (writer != null) {
						writer.write("exception open dc properties \n");
						writer.flush();
					}
					String DEFAULT_PROBE_CONFIG = welnomexHome + "/etc/" + "datacollector.properties";
					FileInputStream fis = new FileInputStream(DEFAULT_PROBE_CONFIG);
					props.load(fis);
                    fis.close();

                    FileOutputStream fos = new FileOutputStream(PROBE_CONFIG);
                    props.store(fos, null);
                    fos.close();
				}

                PROBE_ID = welnomexConfigPrefix + "." + "id";
				try {
					InputStream idFile = new FileInputStream(PROBE_ID);
					// The id entries are loaded into the same props as the configuration, so their
					// keys are also copied into system properties below.
					props.load(idFile);

					controllerID  = props.getProperty("probe.probecontroller.octigate_id", "defaultcontroller");
					commandAgentID   = props.getProperty("probe.commandagent.octigate_id", "defaultprobe");
                    idFile.close();
				}
				catch (FileNotFoundException fnfe) {
					// no id file yet: generate new ids and save the file
					controllerID = (new UUID()).toString();
					commandAgentID = (new UUID()).toString();
					Properties p = new Properties();
					FileOutputStream fos = new FileOutputStream(PROBE_ID);
					p.setProperty("probe.probecontroller.octigate_id", controllerID);
					p.setProperty("probe.commandagent.octigate_id", commandAgentID);
					p.store(fos, null);
					fos.close();
				}

				if (writer != null) {
					writer.write("before loading probe configuration\n");
					writer.flush();
				}
				bindingAddr               	   = props.getProperty("probe.binding.address",null);

				// the RMI port can be defined as a range such as: 2000-3000
				commandAgentRMIPortRange			= (java.lang.String) props.getProperty("probe.rmi.port");
				controllerRMIPortRange				= (java.lang.String) props.getProperty("probe.controller.rmi.port");

				// Values in milliseconds or counts are not checked; a non-numeric entry falls back
				// to the default given here.
				publishFrequency = getIntegerProperty("internal.probe.publishing.frequency",2000);
				eventQueueSizeLimit =getIntegerProperty("internal.probe.event.queue.size.limit",50000);
				wakeupQueueLength = getIntegerProperty("internal.probe.event.wakeup.queuelength",499);
				eventPacketSize = getIntegerProperty("internal.probe.event.packet.size",5000);
				psRetryFrequency = getIntegerProperty("internal.probe.ps.retry.frequency",2);
				gpsCushion = getIntegerProperty("am.gps.cushion", 200);
				ttEnabled = getBooleanProperty("am.tt.enable", false);
				itcamEnabled = getBooleanProperty("am.itcam.enable", false);
				ttServerPort = getIntegerProperty("am.tt.ts.port", 32323);
				ttRetry = getIntegerProperty("am.tt.ts.retryinterval", 2000);
				ttMqEnabled = getBooleanProperty("am.tt.mq.enable", false);
				ttMqExclude = props.getProperty("am.tt.mq.exclude", "*");
				// ttMqInclude is read from the key am.tt.mq.excludeOverride.
				ttMqInclude = props.getProperty("am.tt.mq.excludeOverride", "");
				if (writer != null) {
					writer.write("gpsCushion = " + gpsCushion + "\n");
					writer.write("am.tt.enable = " + ttEnabled + "\n");
					writer.write("am.itcam.enable = " + itcamEnabled + "\n");
					writer.write("am.tt.ts.port = " + ttServerPort + "\n");
					writer.write("am.tt.ts.retryinterval = " + ttRetry + "\n");
					writer.write("am.tt.mq.enable = " + ttMqEnabled + "\n");
					writer.write("am.tt.mq.exclude = " + ttMqExclude + "\n");
					writer.write("am.tt.mq.excludeOverride = " + ttMqInclude + "\n");
					writer.flush();
				}

				/**
                 * Set system properties, skipping the internal ones
                 */
                Enumeration enumeration = props.propertyNames();
                // Every non-internal key, including the probe ids, becomes a JVM system property,
                // and it overwrites any value already set.
                while( enumeration.hasMoreElements() )
                {
                    String name = (String) enumeration.nextElement();
					if (name.startsWith("internal")) {
						continue;
					}
                    System.setProperty(name, props.getProperty(name));
                }

                libraryName = props.getProperty("probe.library.name","welnomex");
                libraryLoaded = false;
                startTime = new Date();
                probestarttime = System.currentTimeMillis();
            }
            catch (Throwable e)
            {
				try{
					writer.write(dateString + " Unable to load probe configuration from: " + PROBE_CONFIG);
					writer.write(": " + e.getMessage() + "\n");
					e.printStackTrace(new PrintWriter(writer, true));
					writer.flush();
				}
				catch(Throwable tex){;}
            }
			// This runs even if configuration failed, in which case welnomexHome may still be the
			// default.
			String versionDir = welnomexHome + "/etc/";

			try {
				// get probe version information
				probeVersion = new ProbeVersion(versionDir);
				probe_version = probeVersion.toString();
			}
			catch (VersionException e) {
				try{
					writer.write(dateString + " Failed to get probe version");
					writer.write(dateString + " " + e.getMessage() + "\n");
					writer.flush();
				}
				catch(Throwable tex){;}
			}

            // libraryLoaded is always false here when the configuration try completed. am.enabled
            // is set only if loading succeeds.
            if ( !libraryLoaded )
            {
    	        try {
            	    System.loadLibrary(libraryName);
	   	   		    System.setProperty("am.enabled","true");
    	   		}
    	   		catch(Throwable e)
	   			{
					try{
						writer.write(dateString + " Unable to load probe library: lib" + libraryName + ".so\n");
						writer.write(dateString + " " + e.getMessage() + "\n");
						writer.flush();
					}
					catch(Throwable ex){;}
	   			}

            }

            try {
					String dcEnv = welnomexHome + "/etc/datacollector.env";
					InputStream istream = new FileInputStream(dcEnv);
					Properties envProps = new Properties();
					envProps.load(istream);
					istream.close();
					String tmp = envProps.getProperty("am.memory.dsa", "yes");
					// Any value other than "yes" in any case turns DSA memory off. A missing env
					// file keeps it on.
					if(tmp.toUpperCase().compareTo("YES")!=0)
						dsaMemory = false;


			}catch (FileNotFoundException ex){
			  dsaMemory =true;
			}
			catch(Throwable e)
            {
				try {
					writer.write(dateString + " Unable to find datacollector.env\n");
					writer.write(dateString + " " + e.getMessage() + "\n");
					writer.flush();
				}
				catch(Throwable tex){;}
            }

            processId = getProcessId();
            // Example: controller id "abc" with process id 42 gives "abc.42". A second setup()
            // appends the suffix again.
            controllerID  = controllerID + "." + processId;
            commandAgentID   = commandAgentID + "." + processId;

            try {
				object = Class.forName("java.lang.Object");
				string = Class.forName("java.lang.String");
            }
            catch (Exception e) {
            }
    }

    public static native int getProcessId();

    /**
     * Retries construction every 2 seconds for as long as the registration port is taken, with no
     * upper limit, then runs the controller on a new thread.
     */
    public static  void startProbeController()
        throws Throwable
    {

    	if ( !initialized )
        {
            initialize();
        }

    	boolean done =true;
         //Retry to grab the registration port until it succeeds
		do {
			done =true;
		  try {
				    controller = new com.welnomex.probe.ProbeController(controllerID, controllerRMIPortRange);
		  }catch (KernelException ke) {
					Thread.currentThread().sleep(2000);
					 done=false;
		  }
		 }while (!done);

		 new Thread(controller).start();
    }

    public static void stopProbeController()
    {
		// This clears the start time even if the probe was never initialized.
		probestarttime = 0;
        if ( !initialized )
        {
            return;
        }

        try
        {
            controller.stop();
        }
        catch( Throwable e )
        {
            e.printStackTrace();
        }

    }

    public static boolean isRestarting()
    {
		return restarting;
    }

    public static native void stopNative();

    /**
     * Clears the restarting flag before stopping, so isRestarting() reports false during and after
     * shutdown.
     */
    public static void stop()
    {
		restarting = false;
		stopProbeController();
		stopNative();

    }


    public static native void nativeSaveModLevel(String level);


    /**
     * Save the currently specified Mod File level
     *
     * @return boolean whether save was successful or not
     */
    public static boolean saveModLevel()
    {
        String byteLevel = null;
        switch( mod_level )
        {
            case 1001:
            byteLevel = new String("1");
            break;

            case 1002:
            byteLevel = new String("2");
            break;

            case 1003:
            byteLevel = new String("3");
            break;

            default:
            byteLevel = new String("1");
            break;

        }

        probeLevel = Integer.parseInt(byteLevel);
        StringBuffer sb = new StringBuffer();
        sb.append(byteLevel);

        if(atDefaultMODLevel)
			sb.append("D");
        else
			sb.append(" ");

        // This is a reference comparison, so it is true only when probeEnvType is the same String
        // instance as the literal.
        if(ProbeSvc.probeEnvType == "cics")
        {
        	sb.append(Integer.toString(cpumonLevel));
		}

		nativeSaveModLevel(sb.toString());

	return(true);
    }


    public static native boolean nativeLoadModLevel();


    /**
     * Load the Mod File level
     *
     * @return boolean whether restore was successful or not
     */
    public static boolean loadModLevel()
    {
		// The native loader's return value is stored as the default flag, and this method always
		// reports success.
		atDefaultMODLevel = nativeLoadModLevel();
        return( true );
    }


    /**
     * Save the currently specified CPU level together with the current
     * MOD level and default flag.
     *
     * @return boolean whether save was successful or not
     */
    public static boolean saveCPULevel()
    {
        String cbyteLevel = null;


        switch( cpumon_level )
        {
            case CPUMONLEVEL0:
            cbyteLevel = new String("0");
            break;

            case CPUMONLEVEL1:
            cbyteLevel = new String("1");
            break;

            case CPUMONLEVEL2:
            cbyteLevel = new String("2");
            break;

            case CPUMONLEVEL3:
            cbyteLevel = new String("3");
            break;

            default:
            cbyteLevel = new String("3");
            break;

        }

        cpumonLevel = Integer.parseInt(cbyteLevel);
        StringBuffer sb = new StringBuffer();
        sb.append(Integer.toString(probeLevel));

        if(atDefaultMODLevel)
			sb.append("D");
        else
			sb.append(" ");

        sb.append(cbyteLevel);
				nativeSaveModLevel(sb.toString());

        return(true);
    }

    /**
     * Converts a CPU monitoring level (2000 - 2003) to its native value:
     * 2000 - 0, 2001 - 1, 2002 - 2, 2003 - 3
     *
     * @return the native level, or -1 for an unknown level
     */
    public static int getNativeCPULevel(int cmlevel) {

    	int result = cmlevel;
    	switch(cmlevel){
    	case 2000: result=0;
    		break;

    	case 2001: result=1;
        	break;

    	case 2002: result=2;
        	break;

    	case 2003: result=3;
        	break;

    	default:
        	result=-1;

        }

        return result;

    }

	/**
	 *
	 * These methods are used to set/get request sampling rate levels by probe.
	 *
	 */

	public static int[] getSystemReqSamplingRates(){

		return systemDefaultSampRates;
	}

	public static int[] getProbeReqSamplingRates(){

		return probeSamplingRates;
	}

	public static synchronized void setProbeReqSamplingRates(int[] levels){


		probeSamplingRates = levels;
	}

	public static synchronized void setDefaultReqSamplingRate(boolean useDefault){

		useSystemDefaultSamplingRate = useDefault;
	}

	public static synchronized boolean useDefaultSystemReqSamplingRate(){

		return useSystemDefaultSamplingRate;
	}


	/**
	 * Replaces the system default rates only when some entry differs, and calls native only when
	 * the entry for the current MOD level changed and defaults are in use. levels must be at least
	 * as long as systemDefaultSampRates.
	 */
	public static synchronized void setSystemReqSamplingRates(int[] levels){
		int[] prevSysLevels = systemDefaultSampRates;
		boolean changed = false;

		for(int i=0; i<systemDefaultSampRates.length;i++){

			// Set the new level if changed
			if(systemDefaultSampRates[i] != levels[i] ){
				changed = true;
				break;
			}
		}

		if( !changed )return; // if unchanged return

		// The caller's array is stored as is, so later changes by the caller to that array show
		// through here.
		systemDefaultSampRates = levels;      // otherwise assign the new levels

		// set the system levels to current MOD level if user wants that level
		if(useSystemDefaultSamplingRate){

			int currMODLevel = getNativeMODLevel(getModLevel());

			if(currMODLevel >= 1 && currMODLevel <= 3){ // only base,med,&full then set native

			  // prevSysLevels still points at the old array, because the assignment above swapped
			  // the reference rather than writing into the array.
			  if( systemDefaultSampRates[currMODLevel-1] !=
					  prevSysLevels[currMODLevel-1])// check to see if it is changed
				setInternalProbeReqSamplingRates(getProbeReqSamplingRates(), useSystemDefaultSamplingRate );

			}
		}
	}


	/**
	 * Pushes probe sampling rates to the native side, which takes four slots: the three per-level
	 * rates plus one system-default slot. Example: levels {100,150,200}, flag set and MOD level
	 * 1002 gives actLevels {100,150,200,systemDefaultSampRates[1]}. With the flag clear the fourth
	 * slot stays 200. levels must hold at least three entries.
	 */
	private static synchronized void setInternalProbeReqSamplingRates(int[] levels, boolean systemDefaultFlag){

		// store new values in java
		setProbeReqSamplingRates(levels);
		setDefaultReqSamplingRate(systemDefaultFlag);


		//since the native code supports only 4 slots, construct a new array to set/reset native
		int[] actLevels = new int[4];
		actLevels[0] = levels[0];
		actLevels[1] = levels[1];
		actLevels[2] = levels[2];
		actLevels[3] = 200; // default value

		 // if systemDefaultFlag is set then always set the system default values for the MOD level
        // so that it does not matter what probe level is used.

		if(systemDefaultFlag ){
			// get current Mod level so that respective values can be sent to the native code
			int currMODLevel = getNativeMODLevel(getModLevel());

			if(currMODLevel >= 1 && currMODLevel <= 3){ // only base,med,&full then set native

				actLevels[3] = systemDefaultSampRates[currMODLevel-1];
			}
		}

		int actDef = 0;
		if(systemDefaultFlag)
			actDef = 1;

		// pass the new values to the native code
		setNativeSamplingRates(actLevels, actDef);
	}


	/*
	 * Util to convert 1001, 1002, 1003 ModLevels to 1, 2, 3
	 * to facilitate access to sampling rates array; -1 otherwise
	 *
	 */

    public static int getNativeMODLevel(int modLevel) {

    	int result = modLevel;
    	switch(modLevel){
    	case 1001: result=1;
    		break;

    	case 1002: result=2;
        	break;

    	case 1003: result=3;
        	break;

    	default:
        	result=-1;

        }

        return result;

    }


    /**
     * Sets the per probe sampling rates and whether the system default sampling
     * rates are used; the native code is only updated when something changed.
     */

	public static synchronized void setProbeReqSamplingRates(int[] levels, boolean systemDefaultFlag){

		boolean oldSystemDefault = useDefaultSystemReqSamplingRate();


		int[] prevLevels = getProbeReqSamplingRates();
		boolean changed = false;

		if(oldSystemDefault != systemDefaultFlag ) {	// the levels may be unchanged while the flag flipped
			changed = true;
		}

		if(!changed){
			// Compares over the length of the stored array, so levels must be at least that long.
			for(int i=0; i<prevLevels.length;i++){

			// Set the new level if changed
				if(prevLevels[i] != levels[i] ){
					changed = true;
					break;
				}
			}
		}
		if( !changed )return; // if unchanged return

		// now we set the changed values
		setInternalProbeReqSamplingRates(levels, systemDefaultFlag);
	}

	private synchronized static native void setNativeSamplingRates(int[] levels, int systemDefaultFlag);


	// Reads the endpoint UUID from the TMTP endpoint properties, if present
    public static String getTTUUID () {
		String 	METHOD 	= "getTTUUID()";
		String	uuid	= null;
	    String cumulativePropertyFileNameSeg = null;
	    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	    	traceLogger.entry(LogLevel.DEBUG_MID,CLASS,METHOD);
	    }
	    String ttUserDir = System.getProperty (TT_USER_DIR);
	    if (ttUserDir != null) {
		    cumulativePropertyFileNameSeg = ttUserDir
		                                + File.separator
		                                + "config"
		                                + File.separator
		                                + ENDPOINT_PROPS_FILE_NM;
		     File propFile = new File(cumulativePropertyFileNameSeg);
             if(propFile.exists()){
                   Properties endpointProps = new Properties ();
                   FileInputStream fis = null;
                   try {
				       fis = new FileInputStream (cumulativePropertyFileNameSeg);
				       endpointProps.load (fis);
				       uuid = endpointProps.getProperty ("endpoint.uuid", "");
				       if (uuid == null || uuid.length () == 0){
					      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
					      {
					          traceLogger.log(LogLevel.DEBUG_MIN,
										            CLASS,
										            METHOD,
										            "endpoint.uuid is not defined in " + cumulativePropertyFileNameSeg);
					      }
				       }else if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
				       {
				           traceLogger.log(LogLevel.DEBUG_MIN,
									            CLASS,
									            METHOD,
									            "endpoint.uuid=" + uuid);
				       }
				  } catch (IOException ioe) {
				       traceLogger.exception(LogLevel.ERROR,CLASS,METHOD,ioe);
				  } finally {
				       if (fis != null) {
				           try {
				               fis.close();
				           } catch (IOException cex) {
				           }
				       }
				  }
             }else if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
		     {
		        	traceLogger.log(LogLevel.DEBUG_MIN,
		        					CLASS,
		        					METHOD,
		        					cumulativePropertyFileNameSeg + " doesn't exist");
		     }
	    }else if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
	    {
	       	traceLogger.log(LogLevel.DEBUG_MIN,
	       					CLASS,
	       					METHOD,
	       					TT_USER_DIR + " is not defined. " +
	       					"TMTP does not coexist with ITCAM for this server instance");
	    }
	    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
	    {
	    	traceLogger.exit(LogLevel.DEBUG_MAX,CLASS,METHOD);
	    }
	    return uuid;
    }

    // Handling ERBSMFI error codes

    public static boolean isMaxERBSMFIErr( ){
      if( errERBSMFICnt >= MAX_ERBSMFI_ERR_CNT )
      {
      	return true;
      }
      return false;
    }
    public static void incERBSMFIErrCnt(){
       	// The count is capped at the maximum, so it cannot overflow during long failure runs.
       	if(errERBSMFICnt < MAX_ERBSMFI_ERR_CNT )
       	++errERBSMFICnt;
    }
    public static int getERBSMFIErrCnt(){
      return errERBSMFICnt;
    }
    public static void resetERBSMFIErrCnt(){
		errERBSMFICnt	= 0;
    }

    /**
     * Utility method to load a class by name.
     *
     * @param className a classname
     * @return the Class object for the requested class.
     **/
    static Class loadClassByName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
