package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.AppServer;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * TTAPITools - static helpers for the TTAPI layers: debug and display switches
 * read from system properties, per-thread storage of the EIS name, host name
 * lookup, and checks for the availability of the TTAPI4J jar and its C/JNI code.
 *
 *    - storeInThreadEISname (TTCTG/TTIMS hook layers)/ getFromThreadEISname (TTCTG/TTIMS ids)
 */
 public class TTAPITools {
     //----------------------------------------------------------------------------
     public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
 		"\n" +                                                     //$NON-NLS-1$
 		"5724-L62\n"+
 		"\n"+
 		"(C) Copyright IBM Corp. 2008  All Rights Reserved.\n"+
 		"\n"+
 		"US Government Users Restricted Rights - Use, duplication or\n"+
 		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+
 		"\n";         //$NON-NLS-1$

     //----------------------------------------------------------------------------
 	 public static final String ID = "@(#)12 " +  //$NON-NLS-1$
 		 "  1.7" +                                   //$NON-NLS-1$
 		 "   itcam." +                                //$NON-NLS-1$
 		 "dc/ppe.probe/java/com/ibm/tivoli/itcam/" +  //$NON-NLS-1$
 		 "dc/ttapi/TTAPITools.java" +                 //$NON-NLS-1$
 		 ", itcam.dc-ppe.probe" +              //$NON-NLS-1$
 		 ", itcam_wr_7102" +        //$NON-NLS-1$
 		 ", 201102241319" +       //$NON-NLS-1$
 		 " 2/17/09 19:46:12";       //$NON-NLS-1$

     //----------------------------------------------------------------------------
 	public static final String MAINT = "@(#) 186614,186870,187146,187675,188228,188500,193908";

 	//----------------------------------------------------------------------------
 	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.TTAPITools"; //$NON-NLS-1$
 	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
 	//------------------------------------------------------------------------
 	public static boolean bInitialized = false;
 	public static boolean bCTG_DEBUG =  false;
 	public static boolean bIMS_DEBUG =  false;
 	public static boolean bDISPLAY_EVNTS =  false;
 	public static boolean bCTG_DISPLAY_EVNTS =  false;
 	public static boolean bIMS_DISPLAY_EVNTS =  false;
 	public static boolean bSRV_DISPLAY_EVNTS =  false;
 	public static boolean bIOP_DISPLAY_EVNTS =  false;
 	public static boolean bMQI_DISPLAY_EVNTS =  false;
 	public static boolean bWSX_DISPLAY_EVNTS =  false;
 	public static boolean bWSC_DISPLAY_EVNTS =  false;
 	public static boolean bWSS_DISPLAY_EVNTS =  false;
 	public static boolean bSTATUS_DISPLAY =  false;
 	public static boolean bHostInVContext =  false;
 	public static boolean bLOG_EXCEPTION_EVENT_RECS =  false;
 	//------------------------------------------------------------------------
 	static public final int CTGID =  1;
 	static public final int IMSID =  2;
 	static public final int SRVID =  3;
 	static public final int IOPID =  4;
 	static public final int MQIID =  5;
 	static public final int WSCID =  6;
 	static public final int WSSID =  7;
 	//------------------------------------------------------------------
 	// EISname - On this Thread only, CTG/IMS layer knows EISname, store it
 	// in this means where it may be retrieved by ID layer using the get
 	// method of the same name
 	private static ThreadLocal EISname = new ThreadLocal() {
 		protected Object initialValue() {
 			// Each thread starts with an empty EIS name, so a read before any store returns ""
 			// rather than null.
 			return new String(""); //$NON-NLS-1$
 		}
 	};
 	//**********************************************************************

 	// **********************************************************************

 	public static void initialize() {


 	    String methodName = "initialize()";  //$NON-NLS-1$
 	    String className = "TTAPITools"; //$NON-NLS-1$
 	    try{
 	        // Boolean.getBoolean is true only when the property exists and equals "true" ignoring
 	        // case; a missing or other value gives false.
 	        bCTG_DEBUG= Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.ctg.debug");
 	        bIMS_DEBUG= Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.ims.debug");
 	        bDISPLAY_EVNTS = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.display.events");
 	        bCTG_DISPLAY_EVNTS = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.ctg.display.events");
 	        bIMS_DISPLAY_EVNTS = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.ims.display.events");
 	        bSTATUS_DISPLAY = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.status.display");
 	        bHostInVContext = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.hostInVContext");
 	        bLOG_EXCEPTION_EVENT_RECS = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.logExceptionEventRecs");

 	         // Each getter checks this flag before reading its switch, so the switches are read
 	         // from system properties only once; later property changes are not seen unless
 	         // initialize is called again.
 	         bInitialized = true;
 	    } catch (Throwable t) {
 	        // trap this as a last resort so that a bad property setting
 	        // does not bring down the data collector
 	        TRC_LOGGER.exception(LogLevel.ERROR, className, methodName,t);
 	        TRC_LOGGER.log(LogLevel.INFO, className, methodName,"TTAPITools initialization failed"); //$NON-NLS-1$
 	         // Set even on failure so later getters do not rerun initialize on every call; the
 	         // flags stay at whatever was read before the error.
 	         bInitialized = true; // if not, will keep trying in every method call
 	    }
   	}
 	// **********************************************************************
 	private static String getEISname(){
 		String result = (String) EISname.get();
 		return result;
 	}
 	private static void setEISname(String eisName){
 		// Passing null here throws NullPointerException from the String copy constructor.
 		EISname.set(new String(eisName));
 	}

 	//*************************************************************************************
 	// TTAPITools public methods
 	//*************************************************************************************
 	public static void storeInThreadEISname(String eisName) {

 		boolean rtn = true;

 		setEISname(eisName);

 	}

 	public static String getFromThreadEISname() {

 		String eisName = null;

 		return getEISname();
 	}

 	/**
 	 * @param bytes
 	 * @return String - hex chars representing byte array for display of Events, Tokens
 	 */
 	public static String convertByteArrayToHexString(final byte[] bytes) {

 		String[] HEX_ARRAY = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$

 		// A null array yields the marker text instead of throwing, so display code can pass tokens
 		// unchecked; an empty array yields an empty string.
 		if (bytes == null) return "NULL ARRAY"; //$NON-NLS-1$
 		final StringBuffer resultBuffer = new StringBuffer();
 		for (int i = 0; i < bytes.length; i++) {
 			// A negative byte promotes to a negative int, so >>> 4 keeps high one bits; % 16 then
 			// reduces it to 0..15. Example: 0xAB is -85, >>> 4 gives 0x0FFFFFFA, % 16 gives 10, so
 			// "a". Removing the modulo would index out of range.
 			int upperBits = bytes[i] >>> 4;
 			resultBuffer.append(HEX_ARRAY[upperBits % 16]);
 			// Masking with 0x0F drops the sign bits, so the value is already 0..15 and the % 16
 			// below is a no-op.
 			int lowerBits = bytes[i] & 0x0F;
 			resultBuffer.append(HEX_ARRAY[lowerBits % 16]);
 		}
 		final String result = resultBuffer.toString();
 		return result;
 	}

 	public static boolean isDEBUGforTTCTG() {

 		// if first time, do initialize and then continue to process as normal
 		if (!bInitialized) initialize();

 		return bCTG_DEBUG;
 	}

 	public static boolean isDEBUGforTTIMS() {

 		// if first time, do initialize and then continue to process as normal
 		if (!bInitialized) initialize();

 		return bIMS_DEBUG;
 	}

 	public static boolean isDisplayStatusEnabled() {

 		// if first time, do initialize and then continue to process as normal
 		if (!bInitialized) initialize();

 		return bSTATUS_DISPLAY;
 	}

 	public static boolean addHostToVContext() {

 		// if first time, do initialize and then continue to process as normal
 		if (!bInitialized) initialize();

 		return bHostInVContext;
 	}

 	public static boolean logExceptionEventRecs() {

 		// if first time, do initialize and then continue to process as normal
 		if (!bInitialized) initialize();

 		return bLOG_EXCEPTION_EVENT_RECS;
 	}

 	public static boolean isDisplayEventsEnabled() {

 		// if first time, do initialize and then continue to process as normal
 		if (!bInitialized) initialize();

 		return bDISPLAY_EVNTS;
 	}


 	public static void debugTTCTG(String method, String logMessage){

 		// The switch is checked only when DEBUG_MAX tracing is off, but either condition alone
 		// prints to the console and logs.
 		if ((TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) || (isDEBUGforTTCTG())) {
 			// currently following need to have same spacing in order to align arrows
 			// when called continuously in same method (indent further in subroutine)
 			String spacer = "    ";  //$NON-NLS-1$
 			System.out.println(method +": "+spacer+logMessage);  //$NON-NLS-1$

 			TRC_LOGGER.log(LogLevel.DEBUG_MAX, TTAPITools.class.getName(), method, logMessage);
 		}

 	}

 	public static void debugTTIMS(String method, String logMessage){

 		if ((TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) || (isDEBUGforTTIMS())) {
 			// currently following need to have same spacing in order to align arrows
 			// when called continuously in same method (indent further in subroutine)
 			String spacer = "    ";  //$NON-NLS-1$
 			System.out.println(method +": "+spacer+logMessage);  //$NON-NLS-1$

 			TRC_LOGGER.log(LogLevel.DEBUG_MAX, TTAPITools.class.getName(), method, logMessage);
 		}

 	}


 	public static void printMessage(String method, String message){


 			// Print out debugging information to console.  Currently following need to have same
 			// spacing in order to align arrows when called continuously in same method.
 			String spacer = "    ";  //$NON-NLS-1$
 			System.out.println(method +": "+spacer+message);  //$NON-NLS-1$



 	}
 	/**
 	 * Returns the host name: on z/OS the sysplex/SMF id, otherwise the given
 	 * server name, or the data collector bind IP when no server name or
 	 * "LocalHost" is given.
 	 */
 	public static String getHostName(String serverName) {


 		 String method = "TTAPITools.getHostName ";  //$NON-NLS-1$

 		String hostName = "HOST_NAME_UNKNOWN"; //$NON-NLS-1$
 		String cellName = "CELL_NAME_UNKNOWN"; //$NON-NLS-1$

 		final AppServer as = ProbeSystem.getAppServer();

 		// These lookups are not used for the result, but a null AppServer still makes this method
 		// throw.
 		final String appServerName = as.getAppServerName();
 		final String nodeName =      as.getAdminServerName();



 		// On z/OS the serverName argument is ignored completely.
 		if (ProbeSystem.isZos()) hostName = TTAPITools.getZosHostName();
 		else {

 			// If this property is unset, a null or "LocalHost" server name gives a null host name.
 			String primaryDCBindingIP = System.getProperty("am.socket.bindip");


 			// following for APP servers all but z/OS
 			if ((serverName == null) || (serverName.equals("LocalHost"))) {
 				hostName = primaryDCBindingIP;
 			} else {
 				// use the server name passed in as parameter
 				hostName = serverName;
 			} //if


 		} //fi zos or other


 		return hostName;
 	}

 	// ***********************************************************************************
 	/**
 	 * On z/OS, forms the host name from the sysplex name and the SMF id
 	 * ("sysplex/smfid"); returns "N/A" on other platforms.
 	 */
 	public static String getZosHostName()
 	{
 		final String METHOD = "TTAPIUtil.getZosHostname"; //$NON-NLS-1$
 		if (! ProbeSystem.isZos()) return "N/A"; //$NON-NLS-1$

 		String zosHostName = "";

 		final String sysplexName = ProbeSystem.getSysplexName();
 		final String smfID = ProbeSystem.getSmfID();
 		// Either part may be null, in which case the text "null" appears in the result.
 		zosHostName = sysplexName + "/" + smfID; //$NON-NLS-1$


 		return zosHostName;
 	}

 	// ***********************************************************************************
 	// Returns a copy of the token with a trailing 0xFF byte appended
 	public static byte[] addFFtoToken(final byte[] token ) {

 			// A null token stays null; an empty token returns a single-byte array holding 0xFF.
 			if(token == null ) return null;

 	        final char cFF = 0xff;
 	        final int length = token.length;
 	        final byte[] tokenFF = new byte[length+1];

 	        for (int i=0; i < length; i++) {
 	        	tokenFF[i] = token[i];
 	        }

 	        // 0xff cast to byte is -1, the all-ones byte appended after the copied token bytes.
 	        tokenFF[length] = (byte) cFF;


 	    return tokenFF;
 	}

 	// ***********************************************************************************
 	    /**
 	     * Determine java.util.logging.level to be used for TTAPI4J tracing logging.
 	     *
 	     * @return a logging level of type java.util.logging.Level
 	     */
 	    public static Level determineTTAPI4Jloglevel(String logLevel)
 	    {

 	    	String methodName = "determineTTAPI4Jloglevel" ;
 	    	Level level = null;

 	        // Null or empty input means logging off; matching below ignores case.
 	        if (logLevel == null || logLevel.length() == 0)
 	        {
 	        	// no setting: logging is off
 	            return Level.OFF;
 	        }

 	        if (logLevel.equalsIgnoreCase("ALL"))//$NON-NLS-1$
 	        {
 	         	level = java.util.logging.Level.ALL ;
 	        }
 	        else if  (logLevel.equalsIgnoreCase("SEVERE"))//$NON-NLS-1$
 	        {
 	         	level = java.util.logging.Level.SEVERE;
 	        }
 	        else if  (logLevel.equalsIgnoreCase("WARNING"))//$NON-NLS-1$
 	        {
 	         	level = java.util.logging.Level.WARNING ;
 	        }
 	        else if (logLevel.equalsIgnoreCase("INFO"))//$NON-NLS-1$
 	        {
 	         	level = java.util.logging.Level.INFO;
 	        }
 	        else if (logLevel.equalsIgnoreCase("CONFIG"))//$NON-NLS-1$
 	        {
 	         	level = java.util.logging.Level.CONFIG ;
 	        }
 	        else if (logLevel.equalsIgnoreCase("FINE")) //$NON-NLS-1$
 	        {
 	         	level = java.util.logging.Level.FINE ;
 	        }
 	        else if (logLevel.equalsIgnoreCase("FINER"))//$NON-NLS-1$
 	        {
 	         	level = java.util.logging.Level.FINER ;
 	        }
 	        else if (logLevel.equalsIgnoreCase("FINEST"))//$NON-NLS-1$
 	        {
 	         	level = java.util.logging.Level.FINEST ;
 	        }
 	        else
 	        {
 	        	// "OFF" and any unknown value turn logging off
 	        	return Level.OFF;
 	        }

 	        return level;
 	    }

 	 // ***********************************************************************************
 	    public static boolean initTTAIP4JLogging()
 	    {
 	    	String methodName = "initTTAIP4JLogging";
 	    	String defaultLogName = "ttapi4j.log";
 	        String logLoc = "";
 	    	Level level = Level.OFF;
 	    	String trcLoggerMsg = "";
 	    	boolean bReturn = false;

 	        try{
         	    	// Defaults to "OFF", so no handler is attached unless the property is set.
         	    	String propLogLevel =      System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.TTlog.level", "OFF");
         	    	level = TTAPITools.determineTTAPI4Jloglevel(propLogLevel);



         	    	logLoc = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.TTlog.location","");
         	    	// With no location and no java.io.tmpdir, logLoc stays empty and FileHandler
         	    	// throws, which the catch below reports as an init failure.
         	    	if (logLoc.length() == 0) {
         		    	String javaTmp = System.getProperty("java.io.tmpdir","");
         		    	if (javaTmp.length() > 0) {
         		    		logLoc = javaTmp+ "/" + defaultLogName ;
         		    	}
         		    }


         	    	 // The decision uses the mapped level, so an unknown value attaches no
         	    	 // handler and reports logging as off.
         	    	 if ( !(level.equals(Level.OFF)) ) {

	                 	// Each call adds one more FileHandler to the same named logger, so calling
	                 	// this twice writes duplicate records.
	                 	Logger.getLogger("ttapi4j").addHandler(new FileHandler(logLoc));
	                    // Stops ttapi4j records from also reaching the parent handlers such as the
	                    // console.
	                    Logger.getLogger("ttapi4j").setUseParentHandlers(false);

	                    Logger.getLogger("ttapi4j").setLevel(level);

	                    trcLoggerMsg = "TTAPI4J logging is active. Logging to: "+  logLoc +", Log level: " + level.getName();
	                    bReturn = true;
         	    	  } else {
 	            	 trcLoggerMsg = "TTAPI4J logging is OFF";
 	            	 bReturn = false;
 	             }

 	            TRC_LOGGER.log(LogLevel.INFO, "TTAPITools", methodName, trcLoggerMsg);

 	    		if (TTAPITools.isDisplayStatusEnabled()){
 	    			System.out.println("TTAPI STATUS LOGGING: " + trcLoggerMsg);
 	    		}

         	    return bReturn;

 	        } catch (Throwable t) {
 	            // trap this as a last resort so that a bad property setting
 	            // does not bring down the data collector
 	            TRC_LOGGER.exception(LogLevel.ERROR, "TTAPITools", methodName,t);
 	            TRC_LOGGER.log(LogLevel.INFO, "TTAPITools", methodName,"TTAPI java.util.logging init failed");


 	           return bReturn;
 	        }


 	    }


	// ***********************************************************************************

    public static boolean isTTAPI4JjarAvailable(boolean bDisplayIfNot){

       	 // Allow for code to be embedded in 'wrapper' so that the availability check
       	 // is not made before ttapi4j.jar has been contributed to classpath for live server
      	boolean bJarAvailable = isTTAPI4JjarAvailable();

       	// The message is printed only when the jar is missing, status display is on, and the
       	// caller asked for it.
       	if ((!bJarAvailable)&&(TTAPITools.isDisplayStatusEnabled())&&(bDisplayIfNot)){
       		System.out.println("TTAPI STATUS: ttapi4j.jar could not be located in CLASSPATH directories ");
       	}

       	return bJarAvailable;
    }


    public static boolean isTTAPI4JjarAvailable(){

    	String methodName = "isTTAPI4JSupportAvailable ";
    	// The test class name can be overridden by property; loading it is how the jar's presence
    	// is judged.
    	String ttTestClassName = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.TTjar.test.classname", "ttapi4j.Server");

    	 try {

    		 // Class.forName reports a missing class as ClassNotFoundException, which falls into
    		 // the Throwable branch; both branches return false.
    		 Class.forName(ttTestClassName);
    	    } catch (NoClassDefFoundError e)
    	        {
    	    	    TRC_LOGGER.exception(LogLevel.ERROR,"TTAPITools", methodName, e);
    				TRC_LOGGER.log(LogLevel.INFO, "TTAPITools", methodName, "TTAPI4J.jar is not available.");
                return false;
    	        }
    	     catch (Throwable t) {
    	    	TRC_LOGGER.exception(LogLevel.ERROR, "TTAPITools", methodName, t);
    	    	TRC_LOGGER.log(LogLevel.INFO, "TTAPITools", methodName, "TTAPI4J.jar may not be be available.");
    	        return false;
    	    }

    	 return true;

    }

    public static boolean isTTAPI4JjniCodeAvailable(boolean bDisplayIfNot)
    {
    	boolean bJNIAvailable = isTTAPI4JjniCodeAvailable();

       	if ((!bJNIAvailable)&&(TTAPITools.isDisplayStatusEnabled())&&(bDisplayIfNot)){
       		System.out.println("TTAPI STATUS: C/JNI file could not be located in LIBPATH directories. ");
       	}

       	return bJNIAvailable;
    }

    /**
     *
     * @return true if TTAPI C/JNI file is available
     */
    public static boolean isTTAPI4JjniCodeAvailable()
    {
    	String methodName = "isTTAPI4JjniCodeAvailable() ";
    	String arch = null;
    	boolean bLoaded = false;


    	// The IBM JVM property is tried first and the Sun property only when it is absent.
    	arch = System.getProperty("com.ibm.vm.bitmode");// ibm jvm prop
    	if (arch == null) arch = System.getProperty("sun.arch.data.model");// sun jvm prop

    	try { // take care of any stray errors that will bring down basic functionality

                 // try the 64-bit libraries first when the JVM is 64-bit or the
                 // bit mode could not be determined
                 if (arch == null || arch.equals("64")) {
                     try {
                           System.loadLibrary("cytapi64");
                           bLoaded = true;
						} catch (SecurityException e) {
							if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
								TRC_LOGGER.exception(LogLevel.ERROR, "TTAPITools", methodName, e);
							}
						} catch (UnsatisfiedLinkError e) { // one last try
                         try {
                             // try the alternate 64-bit library name
                              System.loadLibrary("ttapi64");
                             bLoaded = true;
                         } catch (UnsatisfiedLinkError e2) {
                              ;// just move on
                         }
                     } //catch
                 } //fi - only search for 64-bit version


                 // if not yet found or loaded, try the 32-bit libraries
                 if (!bLoaded) {
                     try {
                           System.loadLibrary("cytapi");
                         bLoaded = true;
                     } catch (UnsatisfiedLinkError e) {
                         // If this load also fails, its error reaches the outer catch and false is
                         // returned.
                         System.loadLibrary("ttapi");
                         bLoaded = true;
                     } //catch
                 }

                 // The warning is only reachable when a 64-bit load failed and a 32-bit load
                 // neither succeeded nor threw, which the code above does not allow; it is
                 // therefore only logged when bLoaded is false.
                 if ((TRC_LOGGER.isLogging(LogLevel.WARN)) && (!bLoaded)) {

                     String messageOut = " ITCAM may not be able to access TTAPI4J JNI/C code."; //$NON-NLS-1$
                     TRC_LOGGER.log(LogLevel.WARN, "TTAPITools", methodName, messageOut);

                 }

                 return bLoaded;

        } catch (Throwable t) {

            if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
                TRC_LOGGER.exception(LogLevel.ERROR, "TTAPITools", methodName, t);
            }


            return bLoaded;
        }


   }


    public static boolean areTTSupportFilesAvailable(boolean displayMsg)
    {
    	String methodName = "areTTSupportFilesAvailable() ";
    	boolean bJarPresent = false;
    	boolean bCJNIPresent = false;


    	try { // take care of any stray errors that will bring down basic functionality


    		// The jar is checked first; when it is missing the native libraries are never loaded.
    		bJarPresent = isTTAPI4JjarAvailable();

	    	if (!bJarPresent) {
	     		if ((TTAPITools.isDisplayStatusEnabled())&&(displayMsg)){
		    		System.out.println("TTAPI STATUS: ttapi4j.jar could not be located in CLASSPATH directories; TTAPI support not available");
		    	}
	    		return false;
	    	}

	    	bCJNIPresent = isTTAPI4JjniCodeAvailable();

	    	if (!bCJNIPresent) {
	     		if ((TTAPITools.isDisplayStatusEnabled())&&(displayMsg)){
		    		System.out.println("TTAPI STATUS: C/JNI code could not be located in LIBPATH directories; TTAPI support may not be available");
		    	}
	    		return false;
	    	}

			return true;

        } catch (Throwable t) {

            if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
                TRC_LOGGER.exception(LogLevel.ERROR, "TTAPITools", methodName, t);
            }


            return false;
        }


   }

    /**
	 * Return a string containing the date & the local time.
	 * @return date & time string
	 */
	public static String getDateTimeForDisplay()
    {

	      try {
				java.util.Calendar currentCalendar = Calendar.getInstance();

				// New formatters are built per call because SimpleDateFormat is not thread-safe;
				// one Date feeds both so date and time match.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd"); //$NON-NLS-1$
				SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss") ; //$NON-NLS-1$


				Date d = currentCalendar.getTime() ;
				String dateDate = sdf.format(d) ;
				String dateTime = stf.format(d) ;

		        return (dateDate + " - " + dateTime);

		        } catch (Throwable t) {

			    	String noDateTimeAvail = "date/time not available"; //$NON-NLS-1$
			    	return noDateTimeAvail;
			    }


    }

	/**
	 * get the java.lang.Thread.getId value for the current thread
	 * if the method is available in the JVM
	 *
	 * @return the Thread.getId() value, or 0 if it is not available
	 */
	public static long getJava15ThreadID()
	{

		//-- current thread id --//
		final String method = "getJava15ThreadID()";
		long threadID = 0;

		//-- JVM version to check for > 1.5 --//
		final String VERSION15 = "1.5";
		String jvmVersion = "";

		try {

			//-- check the JVM version is 1.5+ only then check for getId() --//
			jvmVersion = System.getProperty("java.version");
			// This is a plain string comparison, not numeric: "1.10" sorts before "1.5", so the
			// startsWith checks cover the older forms.
			final int result = jvmVersion.compareTo(VERSION15);

			// Any version string sorting at or after "1.5", such as "11" or "17", also passes.
			if (jvmVersion.startsWith("1.5") ||
				jvmVersion.startsWith("1.6") ||
				result >= 0)
			{
				//-- get Thread class object --//
				final Class threadClass = Class.forName("java.lang.Thread");

				//-- reflect calls to get "currentThread" method on Thread class --//
				final Method currentThreadMethod;
				// Reflection is used so this compiles on JVMs without Thread.getId; a missing
				// method lands in the NoSuchMethodException branch and returns 0.
				currentThreadMethod = threadClass.getMethod("currentThread", (Class[]) null);

				//-- invoke the "currentThreadMethod" on Thread class --//
				final Object currentThread;
				currentThread = currentThreadMethod.invoke(null, (Object[]) null);

				//-- reflect calls to get "getId" method on Thread class --//
				final Method getIdMethod;
				getIdMethod = threadClass.getMethod("getId",(Class[])null);

				//-- invoke the "getId" on "currentThread" --//
				final Long threadIdL;
				threadIdL = (Long) getIdMethod.invoke(currentThread, (Object[]) null);

				return threadIdL.longValue();
			}

		}
		catch (NoSuchMethodException nme)
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			{
				final String msg = "Method Thread.getID() does not exist in SDK " + jvmVersion;
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, "TTAPITools", method, msg);
			}
		}
		catch (Throwable t) {
			// trap this as a last resort so that the data collector keeps running
			if (TRC_LOGGER.isLogging(LogLevel.WARN)){
				TRC_LOGGER.exception(LogLevel.WARN, "TTAPITools", method, t);
			}
		}

		//-- default return if fail --//
		return threadID;
	}



}
