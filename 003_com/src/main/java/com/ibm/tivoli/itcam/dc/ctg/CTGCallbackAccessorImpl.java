package com.ibm.tivoli.itcam.dc.ctg;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.ctg.access.ICTGJavaGateway;
import com.ibm.tivoli.itcam.dc.ctg.access.ICTGRequest;
import com.ibm.tivoli.itcam.dc.event.GenericEventGenerator;
import com.ibm.tivoli.itcam.dc.ttapi.TTAPITools;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Callback accessor for CICS Transaction Gateway requests.
 */
public class CTGCallbackAccessorImpl
  implements ICTGCallBackAccessor
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  @SuppressWarnings("unused")
  public static final String ID = "@(#)94 1.26 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ctg/CTGCallbackAccessorImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/25/09 16:21:43"; 
  @SuppressWarnings("unused")
  public static final String MAINT = "@(#) 157257,157910,158952,169377,PK41113,174477,PK45425,180800,186614,187676,PK76197.1,195816" + "PK78760,193908,194025,195816,198071,198631,200583,201316,201316.1";

  /**
   * A value of 1 selects getField, which finds public fields including inherited ones; 2 selects
   * getDeclaredField, which finds any field of the class itself only.
   */
  static final byte FIELD_ACCESSOR_GET_FIELD = 1;
  static final byte FIELD_ACCESSOR_GET_DECLARED_FIELD = 2;
  
  /** TT event type to be used in generating CTG TT event */
  static final String CTG_GENERIC_EVENT_APPDEF = "CTGCall";
  
  /**
   * Maps a thread to a CTG gateway.
   */
  private static Hashtable gateways = new Hashtable();
  
  /**
   * Maps the current thread to the gateway URL and drops the entries of threads that have ended.
   * The caller holds the lock on gateways.
   */
  private static void putGateway(String url) {
    for (Iterator it = gateways.keySet().iterator(); it.hasNext();) {
      if (!((Thread)it.next()).isAlive()) it.remove();
    }
    gateways.put(Thread.currentThread(), url);
  }

  /** The length of a gps token - prefix is 3 chars, token itself is 8 hex chars */
  private static final int GPS_TOKEN_LENGTH = 11;

  /**
   * Message component.
   */
  public static final String MSGS_COMPONENT =
    "CYN.msg.datacollector.ctg.CTGCallbackAccessorImpl";

  /**
   * Trace component.
   */
  public static final String TRACE_COMPONENT =
    "CYN.trc.datacollector.ctg.CTGCallbackAccessorImpl";

  public static final String DATACOLLECTOR_MSGS =
    "com.ibm.tivoli.probe.resource.LogMessages";
  
  /** Logger to use for messages */
  public static final IExtendedLogger MSG_LOGGER = 
    LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);
  
  /** Logger to use for trace */
  public static final IExtendedLogger TRC_LOGGER =
    LogUtil.getTraceLogger(TRACE_COMPONENT);
  
  /** Object array containing no elements. Used as a null argument for empty 
   * argument calls */
  private static final Object[] nullObjectArray = new Object[] { };
  
  /******************************************************************************************
  * ECIRequest object attributes
  ******************************************************************************************/
  /** ECIRequest call type for sync call */
  private static int ECI_SYNC;
   
  /** ECIRequest call type for async call */
  private static int ECI_ASYNC;
   
  /** ECIRequest call type for get specific reply call */
  private static int ECI_GET_SPECIFIC_REPLY;
  
  /** ECIRequest call type for get specific reply call with Wait */
  private static int ECI_GET_SPECIFIC_REPLY_WAIT;
   
  /** ECIRequest call type for state sync call */
  private static int ECI_STATE_SYNC;
   
  /** ECIRequest call type for state async call */
  private static int ECI_STATE_ASYNC;
   
  /** ECIRequest call type for sync call to TPN */
  private static int ECI_SYNC_TPN;
   
  /** ECIRequest call type for async call to TPN */
  private static int ECI_ASYNC_TPN;
  
  /** ECIRequest call type for extend commit call */
  private static int ECI_COMMIT;
  
  /** ECIRequest call type for get reply call */
  private static int ECI_GET_REPLY;
  
  /** ECIRequest call type for get reply call with Wait */
  private static int ECI_GET_REPLY_WAIT;
  
  /** ECIRequest call type for state sync Java call */
  private static int ECI_STATE_SYNC_JAVA;
   
  /** ECIRequest call type for state async Java call */
  private static int ECI_STATE_ASYNC_JAVA;
  
  /** Indicates if statics initialised */
  private static boolean staticInit = false;
  
  /** Handle on CTG filters */
  private static CtgFilter filters;
  
  private GenericEventGenerator genericEventGen;
  
  /**
   * Indicates whether or not we're currently in an GPS Token request.
   */  
  private ThreadLocal isGPSEntered = new CTGCallbackAccessorImplClosure(this);

	/**
     * Get the GPS Entered indicator..
     */  
    private boolean getGPSEnteredStatus() {
	  // This unboxes the thread-local value, so it relies on the closure's initial value being a
	  // Boolean for every thread.
	  Boolean result =  (Boolean)isGPSEntered.get();
      return result.booleanValue();
    }
  
    /**
     * Set the GPS Entered indicator.
     */  
    private void setGPSEnteredStatus (boolean status) {
      isGPSEntered.set( new Boolean(status) );
    }
    
    /******************************************************************************************
     * Parms:  ICTGRequest local
     * Returns: void
     ******************************************************************************************/
    public void beforeWriteObject(String classname,
                                  String methodname,
                                  ICTGRequest oeci) {
      final String method="beforeWriteObject(String classname, String methodname, ICTGRequest oeci)";
      Class eciClass = oeci.getClass();
      int Call_Type = 0;
      
      initStatics(eciClass);
      
      //Detect agent status
      if(ProbeSystem.isProbeEnabled()){
      boolean token_entered = false; // if a token was added, no tokenless TT event is needed
      
      Call_Type = oeci._itcam_getCall_Type();
      
	    // The non-short-circuit | evaluates every comparison, but the result is the same as with
	    // ||. GET_REPLY, GET_REPLY_WAIT and the JAVA state types are not in this list, unlike in
	    // beforeExecuteECI.
	    if (Call_Type == ECI_SYNC
	        | Call_Type == ECI_ASYNC
	        | Call_Type == ECI_GET_SPECIFIC_REPLY
	        | Call_Type == ECI_GET_SPECIFIC_REPLY_WAIT
	        | Call_Type == ECI_STATE_SYNC
	        | Call_Type == ECI_STATE_ASYNC
	        | Call_Type == ECI_SYNC_TPN
	        | Call_Type == ECI_ASYNC_TPN) {
	          // supported ECIRequest call type
	            
	          // Begin Nested Calls
              if (ProbeSystem.mod_level >= 1002)
                 nestedRequestStart(oeci);
               
	          // A true result means an outbound event was already sent with the token. Otherwise a
	          // tokenless outbound is sent, so each supported call produces one outbound event.
	          token_entered = addGpsTokenToCommarea(oeci);
	          if (token_entered == false) {
	        	  
			// no token was added, so send the outbound event as tokenless
	          	debugTTAPI(method, "Calling sendTTAPIOutboundTokenless");
	      		this.sendTTAPIOutboundTokenless(oeci);
	      	}
	      }
	      else {
	          info(method,"CTGCallbackAccessorImpl. Not inserting GPS token or sending TT event since call type is: " + Call_Type);
	      }
	      
      }
      	
    }

  /** check only for CTG system property to debug CTG Toolkit
   * @return
   */
  public static boolean isDEBUGforTTCTG() {
	  return TTAPITools.isDEBUGforTTCTG();
  }

	public void debugTTAPI(String method, String logMessage)
  {	
	  // Debug output also goes to standard output whenever the CTG toolkit debug property is set,
	  // even if trace is at a lower level.
	  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) || isDEBUGforTTCTG()){
	     System.out.println("CTGCallback: "+ method+ ": "+ logMessage);
	     TRC_LOGGER.log(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class.getName(), method, logMessage);
	  }
  }

	/**
	 * Log TT API info message
	 * @param method
	 * @param logMessage
	 */
  public void logTTAPI(String method, String logMessage)
  {	
	 // This always prints and logs, whatever the trace level; callers check isDebugTTAPI first.
	 System.out.println("CTGCallback: "+ method+ ": "+ logMessage);
	 TRC_LOGGER.log(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class.getName(), method, logMessage);
  }
    
	public boolean isDebugTTAPI() 
	{
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) || isDEBUGforTTCTG()) return true; // DEBUG_MAX
		return false;
  }

   	/**
	 * Handles outbound for tokenless there is no token added,
	 * No inbound is being generated by this method as we don't have token
	 * @param oeci
	 */      
   	public void sendTTAPIOutboundTokenless(ICTGRequest oeci) {
   		final String method =
            "sendTTAPIOutboundTokenless(ICTGRequest oeci )";
   		final String METHODX="sendTTAPIOutboundTokenless";
   		if(ProbeUtils.isTTAPIEnabled == false || ProbeUtils.ttapiInterface.isCICSTokenlessEnabled()== false ) {
   			debugTTAPI(METHODX, "  TTAPI or TTAPI CTG Tokenless not enabled");
   			return; // TT API not enabled
   		}
   		try {
           // An extend-mode commit with no program is not traced; a commit that names a program is
           // handled like a normal call.
           int Extend_Mode = oeci._itcam_getExtend_Mode();
           if(Extend_Mode == ECI_COMMIT) {
        	 String inbound_program = oeci._itcam_getProgram();
        	 if (inbound_program == null) {
        	    debug (method, "In sendTTAPIOutboundTokenless: not handle eci extend commit mode");
        		return;
        	 }            	 
           }  	    
           
           // create start time
           long cdnStartTimeValue = oeci.getcdnStartTime();
           // The start time is set only when none was recorded, so an earlier value from this
           // request or from a partner request is kept.
           if (cdnStartTimeValue == 0) {
       			oeci.setcdnStartTime(System.currentTimeMillis());
           }           
		  } catch(Throwable t) {		     
			 TRC_LOGGER.exception(LogLevel.ERROR, "com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", "sendTTAPIOutboundTokenless", t);
		     error(method, t);
		     
		  	debugTTAPI (METHODX, "Exception : "+t.toString()); 
		  }
		  debugTTAPI (METHODX, "  processed ");

		  	
  }
  
	/**
	 * Handles the outbound event for a request carrying a GPS token
	 * @param oeci
	 * @param gpsToken4
	 */      
    public void sendTTAPIOutbound(ICTGRequest oeci, byte[] gpsToken4) {
  		final String METHOD =
            "sendTTAPIOutbound (ICTGRequest oeci, byte[] gpsToken4)";
  		final String METHODX="sendTTAPIOutbound ";

  		String tokenS = null;
  		
   		if(ProbeUtils.isTTAPIEnabled == false){
   			debugTTAPI(METHODX, "  TTAPI not enabled");
   			return; // TT API not enabled
   		}

   		try {
          String serverName = oeci._itcam_getServer();
          String cicsPgmName = oeci._itcam_getProgram();
        
          int threadID = ProbeSystem.getCurrentThreadID();
          
          // now get the gateway URL
          String gatewayURL = null;
          // Gateway URLs are stored per thread by beforeRealInstance and beforeJavaGatewayFlow, so
          // the lookup finds a value only when the request runs on the thread that created or
          // flowed the gateway; otherwise it is null.
          synchronized (gateways){
              gatewayURL = (String) gateways.get(Thread.currentThread());
          }
          
          if  ( isDebugTTAPI() ) {  
        	  tokenS =  TTAPITools.convertByteArrayToHexString(gpsToken4);
        	  logTTAPI(METHODX, " STARTING.. SERVER: " + serverName+ ", CICSPGM: "+  cicsPgmName +
        	    ", GATEWAYURL: "+  gatewayURL + "\n"+ "..THREADID: "+ threadID+
        	    ", GPS_TOKEN4: "+ tokenS 
           		);          		  
           }
          // 	forward the outbound request           	
          ProbeUtils.ttapiInterface.generateCTGOutBound(gatewayURL, serverName, cicsPgmName, gpsToken4);

        } catch(Throwable t) {
 			if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
 			      TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, METHOD, t);               
 			}    		
		}
	
	}

    /* 
     * Handles in and out bound events for tokenless connections, 
     * there is no gpstoken available, the CTG correlator is passed instead.
     */
      public void sendTTAPIInboundTokenless(ICTGRequest oeci, Class eciClass) {
    	  sendTTAPIInboundTokenless( oeci,eciClass, null);
      }

      /* 
       * Handles in and out bound events for tokenless connections, 
       * there is no gpstoken available, the CTG correlator is passed instead.
       * Sends the in/outbound events at the same time.
       */
        	public void sendTTAPIInboundTokenless(ICTGRequest oeci, Class eciClass,  String gatewayURL ) {
        		final String method =
            "sendTTAPIInboundTokenless( ICTGRequest oeci, Class eciClass,  String gatewayURL  )";
        		final String METHODX="sendTTAPIInboundTokenless  ";

        		String serverName = null;
        		String cicsPgmName = null;   
                String gateway = null;
                
                if(ProbeUtils.isTTAPIEnabled == false || ProbeUtils.ttapiInterface.isCICSTokenlessEnabled()== false ) {
                  debugTTAPI(METHODX, "  TTAPI or CTG TT tokenless not enabled");
                  return; // TT API not enabled
                }
                try {
        	   	 int Extend_Mode = oeci._itcam_getExtend_Mode();
                 if(Extend_Mode == ECI_COMMIT) {
                   String inbound_program = oeci._itcam_getProgram();
                   if (inbound_program == null) {
                      debug (method, "In sendTTAPIOutboundTokenless: not handle eci extend commit mode");
                      return;
                   }
                 }  	    
                 // Tokenless events need getCtgCorrelator and getCallToServerTime, so both the
                 // reported version and the presence of these methods are checked. A client can
                 // pass the version check and still lack the methods.
                 if (isECIRequestCTG71(oeci)== false) {
                     debugTTAPI(METHODX, "  ctgclient.jar being used is not at CTG 7.1 or higher; CTG TT is not supported");
                 	 return;
                 }
                   		  
                 // check if CTG rar file used is at CTG 7.1
                 if (isMethodDefined(eciClass,"getCtgCorrelator", null ) == false || 
                	 isMethodDefined(eciClass,"getCallToServerTime", null ) == false) {
                   debugTTAPI(METHODX, "CTG rar file used is not 7.1 or higher; required methods not present to support CTG-TT"); 
                   return;
                 }
               
                 serverName = oeci._itcam_getServer();
                 cicsPgmName = oeci._itcam_getProgram();
                 // A 0 start time is logged but still passed on; the event is sent regardless.
                 long cdnStartTime = (long) oeci.getcdnStartTime();
                 if (cdnStartTime == 0) {
        		    debugTTAPI (method, "cdnStartTime from ECIRequest object is 0 ");        			
        		 }
                 // now get the gateway name
                 if (gatewayURL == null) {
                   synchronized (gateways){
                      gateway = (String) gateways.get(Thread.currentThread());
                   }
                 } else {
                   gateway = gatewayURL;      
                 }
                 
     		     // The correlator and call-to-server time are read reflectively, so a CTG without
     		     // them yields 0 rather than a linkage error.
     		     int ctgCorr = callIntMethod(oeci, eciClass, "getCtgCorrelator");
                 long ctgCTST = callLongMethod(oeci, eciClass, "getCallToServerTime");
                      
                 if  (isDebugTTAPI())  {  
                	logTTAPI(METHODX, " SERVER:     " + serverName+ ", CICSPGM: "+  cicsPgmName +
                	  ", GATEWAYURL: "+  gateway +
                	  ", CDN START TIME: "+ cdnStartTime +
                	  ", THREADID: "+ ProbeSystem.getCurrentThreadID()+
                	  ", CTG CORR "+ ctgCorr +   ", CTG CTST "+ ctgCTST
                		);
                 }      
                 // send outbound
                 ProbeUtils.ttapiInterface.generateCTGOutBoundTokenless( gateway, serverName, cicsPgmName, cdnStartTime, ctgCorr, ctgCTST );
                 
                 // send inbound as well here for tokenless, at the same time.
                 ProbeUtils.ttapiInterface.generateCTGInBoundTokenless( gateway, serverName, cicsPgmName, ctgCorr, ctgCTST );
                 
                    } catch(Throwable t) {
                 	if (TRC_LOGGER.isLogging(LogLevel.ERROR))
                 		TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, method, t);               		
                 	}	
        	 
        }
      
 /**
 * Handles the inbound event for a request carrying a GPS token
 * 
 * @param oeci
 */
      public void sendTTAPIInbound(ICTGRequest oeci) {
    	  sendTTAPIInbound(oeci, null);
      }
      
      public void sendTTAPIInbound(ICTGRequest oeci, String gatewayURL) {
   		final String METHOD =
            "sendTTAPIInbound( ICTGRequest oeci, String gatewayURL  )";
   		final String METHODX="sendTTAPIInbound  ";
   		
		String serverName = null;
		String cicsPgmName = null;
		String gateway = null;
		

   		if(ProbeUtils.isTTAPIEnabled == false){
   			debugTTAPI(METHODX, "  TTAPI not enabled");
   			return; // TT API not enabled
   		}
   		try {
              serverName = oeci._itcam_getServer();
              cicsPgmName = oeci._itcam_getProgram();
              
              // now get the gateway name
              if (gatewayURL==null) {
                 synchronized (gateways){
                  gateway = (String) gateways.get(Thread.currentThread());
                 }
              } else {
            	  gateway = gatewayURL;        		  
              }

              if  ( isDebugTTAPI() ) {  
            	 logTTAPI(METHODX, "SERVER: " + serverName+ ", CICSPGM: "+  cicsPgmName +
            	   ", GATEWAYURL: "+  gateway + ", THREADID:" +  ProbeSystem.getCurrentThreadID()   		);
              }
     		   // 	   	forward the inbound request
             ProbeUtils.ttapiInterface.generateCTGInBound(gateway, serverName, cicsPgmName);
        } catch(Throwable t) {
        	if (TRC_LOGGER.isLogging(LogLevel.ERROR))
        		TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, METHOD, t);               		
        	}
	
	}

    public void afterWriteObject(String classname,
            String methodname,
            ICTGRequest oeci) {
    	final String method =
    		"afterWriteObject(String classname,String methodname,ICTGRequest eci)";
        }
    
    public void afterReadObject(String classname, String methodname, ICTGRequest oeci) {
        final String method =
            "afterReadObject(String classname,String methodname, ICTGRequest eci)";
     Class eciClass = oeci.getClass();

     //Detect agent status
     if(ProbeSystem.isProbeEnabled()) {
        restoreCommarea(eciClass, oeci);
     }

    
    }

    
    /** Set once the invalid ctg.version71 warning has been logged. */
    private static boolean badPropMsgIssued = false;

    /**
     * Checks if ECIRequest is CTG 7.1
     * 
     * @return true if the reported version is at least the ctg.version71 value
     * (or the version check is overridden)
     */
    public boolean isECIRequestCTG71( ICTGRequest oeci) {
   	 final String METHOD = "isECIRequestCTG71";

       final int VERSION_71 = 7344128;
       
       // the invalid-property warning flag is a static field, so it is logged only once
       
       int version71 = 0;
       
       // default to 71 if property not set;
       String version71S = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.ctg.version71", Integer.toString(VERSION_71) ).trim();
       
       try {
         version71 = Integer.parseInt(version71S);
       }
       catch (Exception e) {
    	 if (badPropMsgIssued == false) {
	    	 if (isDebugTTAPI() ) {
	    		 logTTAPI(METHOD, " ctg.version71 property is invalid");
	    	 }
	    	 warn(METHOD, " ctg.version71 property is invalid: "+ version71S+ "; using: "+ VERSION_71);    		 
	    	 badPropMsgIssued = true;
         }
         
    	 // fall back to the default version
        version71 = VERSION_71;
       }
       
       try { 
  		  final Class eciClass = oeci.getClass(); 
   	      // If getVersion is missing or fails, callIntMethod returns 0, which is below any
   	      // positive threshold, so the check fails unless it is overridden.
   	      final int ctgVersion = callIntMethod(oeci, eciClass,"getVersion");
          
   	      // When the override property is true, the check accepts any version, including a failed
   	      // version read.
   	      boolean bIgnoreCheck  = Boolean.getBoolean("com.ibm.tivoli.itcam.dc.ttapi.ctg.overrideVersionCheck");
   	      if (bIgnoreCheck) {
    		 if  (isDebugTTAPI()) {
    			logTTAPI(METHOD, "  ignoring version check ");
      	     }
      	     return true;
          }
          if (ctgVersion < version71) {
 	         return false;
          }
          else {
   		     if  (isDebugTTAPI()) {
   			 logTTAPI(METHOD, " ctg version is 7.1+ ");
   		     }
          }
          return true;
       } catch(Throwable t) {
		   TRC_LOGGER.exception(LogLevel.ERROR, "com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", METHOD, t);
		   error(METHOD, t);
       }
       return false;
    }

    /**
     * Issued when CICSRequest.getReturnCodeDescription is called.
     * 
     * @param classname the name of the instrumented class.
     * @param methodname the name of the instrumented method.
     * @param oeci ECIRequest object.
     */
    public void afterGetRc(String classname,
            String methodname,
            ICTGRequest oeci) {
    	final String method =
    	"afterGetRc(String classname,String methodname, ICTGRequest eci)";
    	final String METHODX="afterGetRc ";
    	debug(method, " Class=" + classname + ", methodName=" + methodname );

    	if(ProbeSystem.isProbeEnabled()) {

   	      try {
             // A null request is turned into an exception so it is logged through the same path as
             // other failures.
             if (oeci == null) {
                 throw new Exception(
                	 "No modification because input ECIRequest is null.");
             } 
      
             Class eciClass = oeci.getClass(); 
             initStatics(eciClass);
      	   
        	 // TT event should only be sent if we have not already sent a TT outbound and end gps event
             final boolean endGpsCalled = oeci.getcdnEndGpsCalled();
              
	    	 // The flag makes the inbound event and nested-request end happen once per request. It
	    	 // is set to true below, so a second getReturnCodeDescription call on the same request
	    	 // skips this block.
	    	 if (endGpsCalled == false ) {   			    	
				int Extend_Mode = oeci._itcam_getExtend_Mode();
             
				if(Extend_Mode == ECI_COMMIT) {
				   String inbound_program = oeci._itcam_getProgram();
				   if (inbound_program == null) {
				      debug (method, "In beforeWriteObject: not handle eci extend commit mode");
				      return;
				   }      	 
				 }
             
			 // The thread-local flag set in addGpsTokenToCommarea decides whether a token was
			 // sent. If it is true, the inbound event is the token form and the GPS request is
			 // ended; otherwise both tokenless events are sent together.
			 if (getGPSEnteredStatus()== true ) {
			    	    debug(method, "getGPSEnteredStatus()=true");
				        sendTTAPIInbound(oeci);
			            ProbeUtils.endGpsRequest();
			            setGPSEnteredStatus(false);

			 } else {
			     	   debug(method, "getGPSEnteredStatus()=false");
			     	   sendTTAPIInboundTokenless(oeci, eciClass  );
			  }               	 
        
			  int Call_Type = oeci._itcam_getCall_Type();
		      if ((Call_Type == ECI_SYNC
		   	        | Call_Type == ECI_ASYNC
		   	        | Call_Type == ECI_GET_SPECIFIC_REPLY
		   	        | Call_Type == ECI_GET_SPECIFIC_REPLY_WAIT
		   	        | Call_Type == ECI_STATE_SYNC
		   	        | Call_Type == ECI_STATE_ASYNC
		   	        | Call_Type == ECI_SYNC_TPN
                      | Call_Type == ECI_ASYNC_TPN)) {		   	        		      	
		   	        // supported ECIRequest call type
                     // End Nested Calls
                     if (ProbeSystem.mod_level >= 1002)
                        nestedRequestEnd(oeci);
		      }  // end of supported call type.

		      oeci.setcdnEndGpsCalled(true);

		      debug(method, "CTGCallbackAccessorImpl.afterGetRc(): endGpsInvokeRequest() called.");

		      debug(method, 
                "Inbound ECIRequest.Call_Type = "   +  oeci._itcam_getCall_Type() );
		      debug(method,
                "Inbound ECIRequest.Transid   = "  +  oeci._itcam_getTransid() );
		      debug(method,
                "Inbound ECIRequest.Commarea_Length = "+  oeci._itcam_getCommarea_Length() );

	          byte [] Commarea  = oeci._itcam_getCommarea();
		      if (Commarea != null)
              debug(method, 
                 "Inbound ECIRequest.commarea[] length = " +  Commarea.length  );
              else
              debug(method, "Inbound ECIRequest.commarea[] is null");
                 			
              if (oeci.isCommareaInboundLength() == true )
                debug(method, 
                  "Commarea inbound length request = "  +  oeci.getCommareaInboundLength() );
		      else
                debug(method, "Commarea inbound length not requested");
                   
                    if (oeci.isCommareaOutboundLength() == true )
	                debug(method, "Commarea outbound length request = "+ oeci.getCommareaOutboundLength() );
                    else
                	debug(method, "Commarea outbound length not requested");
            
		            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) == true)
		            { 
                   	   //Dump the commarea for debug purposes
			           debug(method, "Commarea");  
	                   dumpCommarea(method, Commarea);
		            }           
		      }
                        	   
                long startTime = oeci.getcdnStartTime();
                   
		      // A start time of 0 means no timed request is outstanding, either because none was
		      // started or because it was already reported.
		      if (startTime != 0 ) {
                   
                  String url = null;
                  try {
                      synchronized (gateways) {
                          url = (String) gateways.get(Thread.currentThread());
                      }
                
	               // Calculate the duration of the call.
	               long duration = System.currentTimeMillis() - startTime;

		  // Verify server and program is not null before invoking the probe method.
		  
                  String server = oeci._itcam_getServer();
                  String program = oeci._itcam_getProgram();

		  debug(method, "CTGCallbackAccessorImpl.afterGetRc(): Before calling ProbeUtils.ctgSRCall");
		  debug(method, "  url    = " + url);
		  debug(method, "  Server = " + server);
		  debug(method, "  Program  = " + program);
		  debug(method, "  Duration = " + duration);
		  
		  // A null server or program is reported as "UNKNOWN" so the call is still counted.
		  if ((server != null) && (program != null)) {
		  	ProbeUtils.ctgSRCall(url, server, program, duration);
		  } else if ((server == null) && (program != null)) {
		  	ProbeUtils.ctgSRCall(url, "UNKNOWN", program, duration);
		  } else if ((server != null) && (program == null)) {
		  	ProbeUtils.ctgSRCall(url, server, "UNKNOWN", duration);
		  } else {
		  	ProbeUtils.ctgSRCall(url, "UNKNOWN", "UNKNOWN", duration);
		  }              
                  
                  // The start time is reset so that a later call on the same request does not
                  // report the same call again; the failure path resets it too.
                  oeci.setcdnStartTime(0);
                  
                  
                  } catch (Throwable ex) {
                	  TRC_LOGGER.exception(LogLevel.ERROR, "com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", "afterGetRc", ex);
                      error(method, ex);
                      oeci.setcdnStartTime(0);
                 }           
                   
	        }
   	      } catch (Throwable ex) {
			TRC_LOGGER.exception(LogLevel.ERROR, "com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", "afterGetRc", ex);
       	    error(method, ex);
   	      }
    	}
    }
    
    /**
     * Issued when the ECI gateway instantiate the java gateway
     * 
     * @param classname the name of the instrumented class.
     * @param methodname the name of the instrumented method.
     * @param ojGateway the java gateway object.
     * @param url the gateway address.
     * @param port the gateway port.
     */
    public void beforeRealInstance(String classname,
                             String methodname,
                             ICTGJavaGateway ojGateway,
                             String url,
                             int port) {
        final String method =
            "beforeRealInstance(String classname,String methodname, ICTGJavaGateway jGateway, String url, int port)";
       
        if(ProbeSystem.isProbeEnabled()) {

          try {
             if (ojGateway == null) {
                 throw new Exception(
                     "No modification because input hash table is null.");
             } 
      
             Class ojGatewayClass = ojGateway.getClass();
             debug(method, 
                "CTGCallbackAccessorImpl.beforeRealInstance(): url  = " + url );
             debug(method, 
                "CTGCallbackAccessorImpl.beforeRealInstance(): port = " + port );
      
             //Now determine the correct prefix and build the final URL.
             synchronized (gateways){
               String fullclassname = ojGatewayClass.getName();
         
               String protocol = fullclassname.substring(
                 fullclassname.lastIndexOf('.') + 1,
                 fullclassname.indexOf(
                   "JavaGateway")).toLowerCase();
           
                    String value = protocol + "://" + url + ":" + port;

                   Thread current = Thread.currentThread();
                    
		      // Debug output just in case we are not storing or retrieving for the same thread!
		      debug(method, "Current thread=" + current.toString());
                    // The map holds one URL per thread, and a newer gateway replaces the older
                    // one.
                    putGateway(value);
                  
                   debug(method, 
                     "CTGCallbackAccessorImpl.beforeRealInstance(): value = " + 
                         value  );
         
                }
 
           } catch (Throwable ex) {
        	   TRC_LOGGER.exception(LogLevel.ERROR, "com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", "beforeRealInstance", ex);
       	    error(method, ex);
           }
    	}
    }
 
    /**
     * Issued when the ECI gateway enters flow method to establish protocol and hash
     * 
     * @param classname the name of the instrumented class.
     * @param methodname the name of the instrumented method.
     * @param jGateway the java gateway object.
     */
    public void beforeJavaGatewayFlow(String classname,
                             String methodname,
                             ICTGJavaGateway jGateway) {
        final String method =
            "beforeJavaGatewayFlow(String classname,String methodname, ICTGJavaGateway jGateway)";
       
        if(ProbeSystem.isProbeEnabled()) {

          try {
             if (jGateway == null) {
                 throw new Exception(
                     "No modification because input hash table is null.");
             } 

        	 
             Class jGatewayClass = jGateway.getClass();
             String address = jGateway._itcam_getstrAddress();
             int port = jGateway._itcam_getiPort();
             
            //Now determine the correct prefix and build the final URL.
            
        	String fullclassname = jGatewayClass.getName();
         
            String protocol = fullclassname.substring(
            fullclassname.lastIndexOf('.') + 1,
            fullclassname.indexOf(
              "JavaGateway")).toLowerCase();
              	
	         String url = protocol + "://" +address + ":" + port;
         
             debug(method, 
                "CTGCallbackAccessorImpl.beforeFlow(): url  = " + url  );
             Thread current = Thread.currentThread();
        	 
             // Debug output just in case we are not storing or retrieving for the same thread!
             debug(method, "Current thread=" + current.toString());
      
             synchronized (gateways){
              putGateway(url);
            }    
              debug(method, 
                     "CTGCallbackAccessorImpl.beforeGatewayFlow(): url = " + url  );
           } catch (Throwable ex) {
        	   TRC_LOGGER.exception(LogLevel.ERROR, "com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", "beforeFlow", ex);
           error(method, ex);
           }
		}
    }
    
    /* 
     * Issued when JavaGateway sends request to CICS
     * 
     * @param classname - the name of the instrumented class.
     * @param methodname - the name of the instrumented method.
     * @param oeci - ECIRequest object.
     */
     public void beforeExecuteECI(String classname,
                                 String methodname,
                                 ICTGRequest oeci) {     
         final String method =
             "beforeExecuteECI(String classname,String methodname, ICTGRequest serverEci)";
         		    
         int Call_Type = 0;
         Class eciClass = oeci.getClass(); 
         
         initStatics(eciClass);
         
         // Only act while the data collector is enabled.
         if(ProbeSystem.isProbeEnabled()){
             Call_Type = oeci._itcam_getCall_Type();
        	 // Unlike beforeWriteObject, this path also accepts the get-reply and Java state call
        	 // types.
        	 if (Call_Type == ECI_SYNC ||
        	         Call_Type == ECI_ASYNC ||
        	         Call_Type == ECI_GET_REPLY ||
        	         Call_Type == ECI_GET_REPLY_WAIT ||
        	         Call_Type == ECI_GET_SPECIFIC_REPLY ||
        	         Call_Type == ECI_GET_SPECIFIC_REPLY_WAIT ||
        	         Call_Type == ECI_STATE_SYNC ||
        	         Call_Type == ECI_STATE_ASYNC ||
        	         Call_Type == ECI_STATE_SYNC_JAVA ||
        	         Call_Type == ECI_STATE_ASYNC_JAVA ||
        	         Call_Type == ECI_SYNC_TPN ||
        	         Call_Type == ECI_ASYNC_TPN) {
        		  // supported ECIRequest call type.
                 // Begin Nested Calls
                  if (ProbeSystem.mod_level >= 1002)
                     nestedRequestStart(oeci);
                 
        		 if (addGpsTokenToCommarea(oeci) == false ) {
        			 // no token was added, so send the outbound event as tokenless
	               	  debugTTAPI(method, "Calling sendTTAPIOutboundTokenless");
        			  this.sendTTAPIOutboundTokenless(oeci);
        		 }
        	 }
        	 else {
	             info(method, "CTGCallbackAccessorImpl. Not inserting GPS token or sending TT event since call type is: " + Call_Type);
        	 }
     
       
       
         }
         
	}
     	  
/******************************************************************************************
   * Parms:  Object classInstance
   * Returns: void
   ******************************************************************************************/
  public void afterExecuteECI(String classname,
                              String methodname,
                              ICTGRequest oeci) {
         
     final String method ="afterExecuteECI(String classname,String methodname, ICTGRequest oeci)";
       
     Class eciClass = oeci.getClass();

     //Detect agent status
     if(ProbeSystem.isProbeEnabled()) {
        int Call_Type = oeci._itcam_getCall_Type();
        if (Call_Type == ECI_SYNC ||
     	        Call_Type == ECI_ASYNC ||
     	        Call_Type == ECI_GET_REPLY ||
     	        Call_Type == ECI_GET_REPLY_WAIT ||
     	        Call_Type == ECI_STATE_SYNC_JAVA ||
     	        Call_Type == ECI_STATE_ASYNC_JAVA ||
     	        Call_Type == ECI_GET_SPECIFIC_REPLY ||
     	        Call_Type == ECI_GET_SPECIFIC_REPLY_WAIT ||
     	        Call_Type == ECI_STATE_SYNC ||
     	        Call_Type == ECI_STATE_ASYNC ||
     	        Call_Type == ECI_SYNC_TPN ||
     	        Call_Type == ECI_ASYNC_TPN) {
     	    	 
     	     // The call types here match those that beforeWriteObject or beforeExecuteECI may
     	     // have tagged. Calls of any other type never had a saved commarea.
     	     restoreCommarea(eciClass, oeci);
         }
     }
  }    

    /**
     * Starts a generic event for a CTG call.
     * 
     * @param oeci
     *          ECIRequest object
     */
     public void nestedRequestStart(ICTGRequest oeci) 
     {
         final String METHOD = "nestedRequestStart(ICTGRequest)";       
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
         	TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, new Object[] { oeci });
         }
         // Gateway, server and program are used as context values of the generic event;
         // they are passed on as they are, null included.
         String Gateway = null;
         String Server = null;
         String Program = null;
	
         synchronized (gateways){
             // Get the gateway for this call.
             Gateway = (String) gateways.get(Thread.currentThread());
         }
         Server = oeci._itcam_getServer();
         Program = oeci._itcam_getProgram();

         debug(METHOD, 
            "Gateway:" + Gateway + ",Server:" + Server + ",Program:" + Program);
         // The generic event uses the gateway, server and program as context. The end in
         // nestedRequestEnd looks up the same three values, so they match only if they are
         // unchanged between start and end.
         genericEventGen = GenericEventGenerator.getInstance();
         String transactionName = CTG_GENERIC_EVENT_APPDEF;
		 final String[] contextKeys = {"Gateway", "Server", "Program"};
		 final String[] nullStringArray = new String[0];
		 this.genericEventGen.genericEventStart(CTG_GENERIC_EVENT_APPDEF, transactionName, "",
				  nullStringArray, nullStringArray, contextKeys, new String[] {Gateway, Server, Program}, 
				  nullStringArray, nullStringArray);
		 if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
		     TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD);
		}            	
    }
     
    /**
     * Stops the generic event for a CTG call.
     * 
     * @param oeci
     *          ECIRequest object
     */
     public void nestedRequestEnd(ICTGRequest oeci) {
        final String METHOD = "nestedRequestEnd(ICTGRequest)";       
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
        	TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, new Object[] { oeci });
        }
        // Gateway, server and program are used as context values of the generic event;
        // they are passed on as they are, null included.
        String Gateway = null;
        String Server = null;
        String Program = null;
		
        synchronized (gateways){
            // Get the gateway for this call.
            Gateway = (String) gateways.get(Thread.currentThread());
        }
        Server = oeci._itcam_getServer();
        Program = oeci._itcam_getProgram();
        
        debug(METHOD, 
           "Gateway:" + Gateway + ",Server:" + Server + ",Program:" + Program);
        genericEventGen = GenericEventGenerator.getInstance();
        String transactionName = CTG_GENERIC_EVENT_APPDEF; 
		  final String[] contextKeys = {"Gateway", "Server", "Program"};
		  final String[] nullStringArray = new String[0];
		  
		  this.genericEventGen.genericEventStop(CTG_GENERIC_EVENT_APPDEF, transactionName, "",
				  nullStringArray, nullStringArray, contextKeys, new String[] {Gateway, Server, Program},
				  nullStringArray, nullStringArray, 0, null);
		  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
		      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD);
		}            	
    }

    /**
     * Verify the commarea length and then add the GPS token.  Record the original length
     * to allow it to be restored later.
     * 
     * @param oeci ECIRequest object
     * @return true if the token was inserted
     */
    boolean addGpsTokenToCommarea(ICTGRequest oeci) {
    
        final String method = "addGpsTokenToCommarea";

        int Commarea_Length = 0;
        boolean isCommareaOutboundLength = false;
        int CommareaOutboundLength = 0;
        String Gateway = null;
        String Server = null;
        String Program = null;
        String Transid = null;

        boolean rc = false;
        boolean saved = false;
        boolean gpsStarted = false;

        int datalen = 0;
        byte[] Commarea = null;
               
        try 
          {
                    synchronized (gateways){
                  	  //get the gateway
                        Gateway = (String) gateways.get(Thread.currentThread());
                        }
                    Server = oeci._itcam_getServer();
                    Program = oeci._itcam_getProgram();
                    Transid = oeci._itcam_getTransid();
                    debug(method, 
                       "Gateway:"+ Gateway+ ",Server:" + Server + ",Program:" + Program +
                       ",Transid:" +Transid);
                    // Filter matches on gateway, server, program or transaction ID skip token
                    // insertion. In that case the caller sends a tokenless outbound event instead.
                    filters = ProbeSystem.ctgFilters;
                    boolean exclude = filters.match(Gateway, Server, Program, Transid);
                    if (exclude)
                    {
                        debug(method, 
                           "CtgFilter excluded: Gateway:"+ Gateway+ ",Server:" + Server +
                           ",Program:" + Program +",Transid:"+Transid);
                        // Every exit that adds no token clears the saved original commarea.
                        // restoreCommarea treats a null saved commarea as "nothing was inserted"
                        // and leaves the request alone.
                        oeci.setcdnOrigCommarea(null);
                        return (false);
                    }
                 
                    Commarea = oeci._itcam_getCommarea();
                    Commarea_Length = oeci._itcam_getCommarea_Length();
                    isCommareaOutboundLength = oeci.isCommareaOutboundLength();
      
                    // Make sure we do not instrument for the ECI extend commit mode call
                    if(oeci._itcam_getExtend_Mode() == ECI_COMMIT) {
        	           String inbound_program = oeci._itcam_getProgram();
                   if (inbound_program == null) {
                       debug (method, 
                          "ECI extend commit mode not supported");
                       oeci.setcdnOrigCommarea(null);
						         return(false);
                   }
               }  	    

                    if(Commarea == null) {
          		
                 	   info(method, "Original ECIRequest.commarea[] is null ");
                       oeci.setcdnOrigCommarea(null);
                       return(false);
                    }

                    debug(method, 
                       "Original ECIRequest.commarea[] length = " +  Commarea.length  );
                    
                    // Verify length fields.
                    if ( (Commarea_Length <= 0) )
                    { //if true then gps token not inserted
                         info(method, "Commarea_Length " + Commarea_Length + " <=0. GPS token not inserted");
                        oeci.setcdnOrigCommarea(null);
 
                        return(false);
                    }
                                                                          
                    // Commareas longer than 32489 bytes are never given a token; the length fields
                    // and data are left untouched.
                    if ((Commarea_Length) > 32489)
            		{//commarea too big, we cannot add the GPS token
                           oeci.setcdnOrigCommarea(null);
                           info(method, "Commarea_Length < 32489. GPS Token not inserted");
                           return (false);
             		}

                    //Save the original length so we can reset when done
                    oeci.setcdnOrigCommAreaLength(Commarea_Length);
                            
                    oeci.setcdnOrigCommarea(Commarea);
                    saved = true;
                            
                    if (isCommareaOutboundLength == true )
                    { 
                        CommareaOutboundLength = oeci.getCommareaOutboundLength();
                    	debug(method, 
                    		"Commarea outbound length requested = "  +  CommareaOutboundLength );
                    	oeci.setcdnOrigCommAreaOutboundLength(CommareaOutboundLength);
                    	
                    	// The original data copied ahead of the token is limited to the outbound
                    	// length; anything after it is treated as spare room the token can use.
                    	datalen = CommareaOutboundLength; // this is the amount of data we will re-install
                    	// Example: outbound 100 and Commarea_Length 100 give a length of 111 and
                    	// an outbound length of 111. Outbound 40 gives 40 + 11 = 51, which is
                    	// under 100, so Commarea_Length is kept and only the outbound length grows
                    	// to 51. Outbound 95 gives 106, which is at least 100, so the token is
                    	// skipped.
                    	if(CommareaOutboundLength == Commarea_Length)
                    	{   
                    		Commarea_Length = Commarea_Length + GPS_TOKEN_LENGTH;
                    		// Must update the commarea_length field for CTG
                    		oeci._itcam_setCommarea_Length(Commarea_Length);
                    	}
                    	else if ((CommareaOutboundLength + GPS_TOKEN_LENGTH) >= Commarea_Length)
                    	{
                    		// not enough room for the token, dont insert
                    		info(method, 
                    			"Token not added. CommareaOutboundLength(" + CommareaOutboundLength + ") + " + GPS_TOKEN_LENGTH + " " +
                                " >= Commarea_Length(" + Commarea_Length + ")");
                			oeci.setcdnOrigCommarea(null);
                			return(false);
                    	}
		    
                    	// Extend the outbound length to make room for the token
                    	oeci.setCommareaOutboundLength(CommareaOutboundLength + GPS_TOKEN_LENGTH);
                    } 
                    else {
                		    if(Commarea.length < Commarea_Length)
                		    {//Data in Commarea is shorter than the length defined by Commarea_Length
                		    	// Example: Commarea.length 50 and Commarea_Length 100 gives 50 +
                		    	// 11 = 61, which is under 100, so the token goes in. Only the 50
                		    	// real bytes are re-installed, Commarea_Length stays at 100, and
                		    	// the new array is 61 bytes. If the real data were 95 bytes, 95 +
                		    	// 11 = 106 is at least 100, so no token is added.
                		    	if((Commarea.length + GPS_TOKEN_LENGTH)
                				>= Commarea_Length) {
                			    info(method, "Commarea.length(" + Commarea.length + ") + GPS_TOKEN_LENGTH > Commarea_Length(" + Commarea_Length + ")");
                			    oeci.setcdnOrigCommarea(null);
 
                			    return(false);
                	    	   }
                		       datalen = Commarea.length; // we will re-install only so much
                    		}
                            else {
                               	debug(method, "Commarea outbound length not requested");
                               	// Example: Commarea_Length 100 with a 100-byte array gives datalen
                               	// 100 and a new length of 111. The new array is the 100 data bytes
                               	// followed by the 11 token bytes. If the array were 200 bytes, the
                               	// tail copy below would add 200 - 111 = 89 more bytes, so the
                               	// rebuilt array keeps its 200-byte size.
                               	datalen = Commarea_Length; // we will re-install the old commarea length
	                            Commarea_Length = Commarea_Length + GPS_TOKEN_LENGTH;
	                            // We must update the commarea_length field for CTG
            	                oeci._itcam_setCommarea_Length(Commarea_Length);
	                	   }
                    }

                    // The start time is cleared here and set again only after the token is in
                    // place. A failure partway through therefore leaves 0, and afterGetRc then
                    // reports no duration.
                    oeci.setcdnStartTime(0);
                    // The request object may be reused, so reset the end-GPS flag.
                    oeci.setcdnEndGpsCalled(false);
                 
                    debug(method, 
                       "Original ECIRequest.Call_Type = " + oeci._itcam_getCall_Type() );
                    debug(method, 
                       "Original ECIRequest.Transid   = " + Transid );
                    debug(method, 
                       "Original ECIRequest.Commarea_Length = "+Commarea_Length );

                    // Dump commarea before inserting the GPS token
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) == true)
                    {
                       debug(method, "Commarea");                             
                       dumpCommarea(method, Commarea);            
                    }
                                          
	        		  Thread current = Thread.currentThread();
	        		  
	        		  // Debug output just in case we are not storing or retrieving for the same thread!
	        		  debug(method, "startGpsCicsRequest for thread=" + current.toString());
	        		  
	        		  // The GPS request is started, and the thread flagged, before the token is
	        		  // fetched. afterGetRc relies on this flag to choose between the token path
	        		  // and the tokenless path for the inbound event.
	        		  ProbeUtils.startGpsCicsRequest(Gateway);
	        		  setGPSEnteredStatus(true);
	        		  gpsStarted = true;
	        		  oeci.setcdnEndGpsCalled(false);
           	
           	 debug(method, "CTGCallbackAccessorImpl.beforeWriteObject(): startGpsInvokeRequest() called.");
           	 byte[] pv = ProbeUtils.getGpsToken();
           	 if (pv == null)
           	 {
           		 debug(method, "CTGCallbackAccessorImpl.beforeWriteObject()GPS Token is null.");
           		 undoGpsToken(oeci, gpsStarted);
           		 return(false);
           	 }

             // The token must be exactly 4 bytes, because buildGpsToken turns it into 8 hex
             // characters. Together with the 3-character prefix, that fills the 11 bytes reserved
             // by GPS_TOKEN_LENGTH.
             if (pv.length != 4) {
                 throw new Exception(
                     "GPS Token length != 4. Length = "+pv.length);
             }
            
             byte[] tokenArray = buildGpsToken(pv);
               
             ByteArrayOutputStream myBAStream = new ByteArrayOutputStream();
            if (tokenArray == null) {
            	throw new Exception(
                        "tokenArray is null.");
            }	    	
            // Restrict the size to the original commarea
            if (Commarea != null)
               myBAStream.write(Commarea, 0, datalen);
	    	
	    	myBAStream.write(tokenArray, 0, tokenArray.length);
	    	
	    	// Add any data to the end of the installed token
	    	if (Commarea != null) {
	    		// Only the bytes past the token's slot are appended, so a commarea longer than
	    		// datalen + token keeps its original array length. When the array is no longer
	    		// than that, the result is datalen + 11 bytes.
	    		if ((datalen+tokenArray.length) < Commarea.length) {
	    		    myBAStream.write(Commarea, datalen, Commarea.length - (datalen+tokenArray.length));
	    		}
	    	}
	    	// The request's commarea is replaced with a new array; the caller's original array
	    	// object is kept only through setcdnOrigCommarea.
	    	oeci._itcam_setCommarea(myBAStream.toByteArray());
	    	
	        debug(method, 
	           "GPS token inserted: " + new String(tokenArray));
	        
	        // TT API Generate outbound event here
        	   byte[] gpsToken4 = pv;
        	  
			     debug(method, " ..now after TOKEN added to COMMAREA, calling sendTTAPIOutbound ");
			     
		   // The outbound event is sent only after the token is in the commarea, so it carries the
		   // same 4 token bytes that travel with the request.
		   this.sendTTAPIOutbound(oeci, gpsToken4);
		   
           if  (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {             
               Commarea = oeci._itcam_getCommarea();            
               debug(method, 
                 "Instrumented Commarea");            
               //Dump the commarea for debug purposes
               dumpCommarea(method, Commarea);            
	        }
           //Set the start time
           oeci.setcdnStartTime(System.currentTimeMillis());
           
           rc = true;
          }
        catch(Throwable ex)
          {
               	// Any failure returns false, and the caller then sends the tokenless outbound
               	// event instead.
               	ex.printStackTrace();
        	   TRC_LOGGER.exception(LogLevel.ERROR, "com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", "beforeWriteObject", ex);
            if (saved) undoGpsToken(oeci, gpsStarted);
            error(method, ex);        	
        
          }
        return (rc);
    	
    }  /*end method addGpsTokenToCommarea*/

    /**
     * Puts back the original commarea and lengths when no token was added, and ends the GPS
     * request if one was started.
     */
    private void undoGpsToken(ICTGRequest oeci, boolean gpsStarted) {
        oeci._itcam_setCommarea(oeci.getcdnOrigCommarea());
        oeci._itcam_setCommarea_Length(oeci.getcdnOrigCommAreaLength());
        if (oeci.isCommareaOutboundLength())
            oeci.setCommareaOutboundLength(oeci.getcdnOrigCommAreaOutboundLength());
        oeci.setcdnOrigCommarea(null);
        if (gpsStarted) {
            ProbeUtils.endGpsRequest();
            setGPSEnteredStatus(false);
        }
    }
    
    /**
     * Restore the commarea to it's original value once the CICS request has completed.
     * 
     * @param eciClass the ECIRequest class
     * @param oeci ECIRequest object
     */
    boolean restoreCommarea(Class eciClass, ICTGRequest oeci) {
    
    	final String method = "restoreCommarea(Class eciClass, ICTGRequest oeci)";
           
    	// This is called after both executeECI and readObject. Because a null saved commarea makes
    	// it return early, a second call after the original has been cleared does nothing.
    	try {
    		if (oeci == null) {
    			throw new Exception("Input ECIRequest is null.");
    		}

	         initStatics(eciClass);

	    		byte [] cdnOrigCommarea = oeci.getcdnOrigCommarea();	    		
	    		if (cdnOrigCommarea == null) {
	    			debug(method, "cndOrigCommarea null");
	    			return false;
	    		}
		        int cdnOrigCommAreaLength = oeci.getcdnOrigCommAreaLength();
		        
	            byte[] Commarea = oeci._itcam_getCommarea();
	            // The commarea is truncated only when it grew. A reply that is already at or below
	            // the original length is left as it is.
	            if (Commarea != null && cdnOrigCommAreaLength < Commarea.length) {
	            	byte [] updCommarea = new byte[cdnOrigCommAreaLength];
	    		    System.arraycopy(Commarea,0,updCommarea,0,cdnOrigCommAreaLength);
	    		    
	    		    oeci._itcam_setCommarea(updCommarea);
	            }

	            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) == true)
	            { 
	               debug(method, "Reinstated Commarea");
	               // This dumps the array read before truncation, not the one just installed.
	               dumpCommarea(method, Commarea);
	            }	        
	        
	            boolean isCommareaOutboundLength = oeci.isCommareaOutboundLength();
	            // The branch mirrors the insert: Commarea_Length is always put back, and the
	            // outbound length too when one was requested.
	            if (isCommareaOutboundLength == true )
	            { 
	                int cdnOrigCommAreaOutboundLength = oeci.getcdnOrigCommAreaOutboundLength(); 

	            	oeci.setCommareaOutboundLength(cdnOrigCommAreaOutboundLength);
	            	oeci._itcam_setCommarea_Length(cdnOrigCommAreaLength);
	            	debug(method, 
	    	               "Commarea outbound length reinstated to = "  +  cdnOrigCommAreaOutboundLength );  
	             }
	            else {
	        		  oeci._itcam_setCommarea_Length(cdnOrigCommAreaLength);
	        		  java.lang.String temp = "Commarea_Length reinstated to = " + cdnOrigCommAreaLength;
	            	  debug(method,  temp);  
            	          	  
	            }
        }
        catch(Throwable ex) {
        	ex.printStackTrace();
            TRC_LOGGER.exception(LogLevel.ERROR, "com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", "afterWriteObject", ex);
            error(method, ex);        	
        
        }
    	// True is returned even after an exception; false only means no original commarea was
    	// saved.
    	return (true);
    	
    } // end restoreCommarea
  
    
    /******************************************************************************************
      * Builds the ASCII GPS token: "cYn" followed by the token bytes in hex.
      ******************************************************************************************/
     private static  byte[] buildGpsToken(byte[] token)
     throws UnsupportedEncodingException, IOException {
      final String method = "buildGpsToken";
    	// This will be a string to carry the GPS token
       String pvString = "cYn";

          // .. now lets turn this into a Readable bytes to write in commarea

          ByteArrayInputStream tmpArray = new ByteArrayInputStream(token);
          DataInputStream tmpIS = new DataInputStream(tmpArray);

          for(int i = 0; i < token.length ; i++) {
             int tmpInt = tmpIS.readUnsignedByte();

             String tmpString = Integer.toHexString(tmpInt).toUpperCase();              
             // Without the padding, a byte below 0x10 would give a single character and shift
             // every following character in the token.
             if (tmpString.length() < 2) {
                 tmpString = "0" + tmpString;              
              }
             pvString += tmpString;
            }
    	  debug(method, "GPS Token:" + pvString);
            return pvString.getBytes("ASCII");
  }
    
  /******************************************************************************************
    * Parms:  byte[] commarea
    * Return: void
    *
    ******************************************************************************************/
   private static void dumpCommarea(String caller, byte[] commarea) 
   {
   	final String method = "dumpCommarea(byte[] commarea)";
     	
   	try {
   		if (commarea == null) {
       		debug(caller, "CTGCallbackAccessorImpl.dumpCommarea: commarea is null.");
       		return;
   		}
	    ByteArrayInputStream tmpArray = new ByteArrayInputStream(commarea);
  		 DataInputStream tmpIS = new DataInputStream(tmpArray);
  		
   		int i = 0;
   		StringBuffer strBuf = new StringBuffer(1100);
   		// Bytes are printed 16 per line, each as two upper-case hex digits.
   		for(i = 0; i <= commarea.length - 1; i++) {
   			int sc = tmpIS.readUnsignedByte();
   			String scString = Integer.toHexString(sc).toUpperCase();
   			if (scString.length() < 2) {
   				scString = "0" + scString;
   			}
   			if ( i % 16 != 0)
   				strBuf = strBuf.append(" " + scString);
   			else
   				strBuf = strBuf.append("\n" + " " + scString);		     
   			
   			// We will only dump the first 512 bytes
   			if (i >= 511)
   				break; // leave the loop
       }
   	    
   		strBuf = strBuf.append("\n\n Dumped "+Math.min(i + 1, commarea.length)+" of "+commarea.length);
   		debug(caller, strBuf.toString());
   		strBuf = null;
   		return;
   	}
   	catch (Throwable t) {
	      TRC_LOGGER.exception(LogLevel.ERROR,"com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl", "dumpCommarea", t);
	      error(method, t);
   	}
  }
   

   public static void log(String method, String logMessage)
   {
       TRC_LOGGER.log(LogLevel.INFO, CTGCallbackAccessorImpl.class.getName(), method, logMessage);
   }
   
   public static void debug(String method, String logMessage)
   {
   	// When DEBUG_MAX is on, messages go to standard output as well as to the trace log.
   	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          System.out.println(method + ":" + logMessage);      		
          TRC_LOGGER.log(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class.getName(), method, logMessage);
   	}
   }
   
   public static void warn(String method, String logMessage)
   {
   	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          System.out.println(method + ":" + logMessage);      		
   	}

   	if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
          TRC_LOGGER.log(LogLevel.WARN, CTGCallbackAccessorImpl.class.getName(), method, logMessage);
   	}
   }
   
   public static void info(String method, String logMessage)
   {
   	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          System.out.println(method + ":" + logMessage);      		
   	}

   	if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
          TRC_LOGGER.log(LogLevel.INFO, CTGCallbackAccessorImpl.class.getName(), method, logMessage);
   	}
   }
   
   public static void error(String method, String errorMessage)
   {
   	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          System.out.println(method + ":" + errorMessage);      		
   	}

   	if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
   		MSG_LOGGER.message(LogLevel.ERROR, CTGCallbackAccessorImpl.class.getName(), method, "CYND5238E", errorMessage);
   	}
   }
   
   /**
    * Only the Throwable's message is logged; it may be null.
    */
   public static void error(String method, Throwable errorMessage)
   {
   	if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
   		MSG_LOGGER.message(LogLevel.ERROR, CTGCallbackAccessorImpl.class.getName(), method, "CYND5238E", errorMessage.getMessage());
   	}
   }
   
   /**
    * Utility method to invoke a method reflectively, so that methods missing
    * in some CTG versions do not cause linkage errors.
    * 
    * @param obj  The object to be invoked on.
    * @param objClass the class of the object to be invoked on
    * @param methodName the name of the method to be invoked
    * @param methodDefParms The array describing the parameter types of the method
    * to be invoked
    * @param methodParms The array of parameters to be passed to the method when
    * it is invoked
    * @returns object the object returned from the method invocation, or null
    * if the invocation failed
    */
   private static Object invokeMethod(Object obj, 
                                      Class objClass,
                                      String methodName, 
                                      Class[] methodDefParms,
                                      Object[] methodParms) {
       final String METHOD = "invokeMethod("
           + "Object obj, "
           + "Class objClass, "
           + "String methodName, "
           + "Class[] methodDefParms, "
           + "Object[] methodParms)";   
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, 
               new Object[]{obj, objClass, methodName, methodDefParms, methodParms});
       }
       Object returnObj = null;
      
       try {
           // The lookup is by public method; a null parameter-type array means a no-argument
           // method.
           Method method = objClass.getMethod(methodName, methodDefParms);                    
           returnObj = method.invoke(obj, methodParms);
       } catch (Throwable t) {
           if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
               TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, METHOD, t);
           }
       }       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, returnObj);
       }
       return returnObj;         
   }
   
   /**
    * Reflectively invokes a method that returns an int.
    * 
    * @param eci  The object to be invoked on.
    * @param eciClass the class of the object to be invoked on
    * @param methodName the name of the method to be invoked
    * @param methodDefParms The array describing the parameter types of the method
    * to be invoked
    * @param methodParms The array of parameters to be passed to the method when
    * it is invoked
    * @returns the int returned from the method invocation, 0 on failure
    */
   private static int callIntMethod(Object eci,
                                    Class eciClass,
                                    String methodName, 
                                    Class[] methodDefParms,
                                    Object[] methodParms) {
       final String METHOD = "callIntMethod("
           + "Object eci, "
           + "Class eciClass, "
           + "String methodName, "
           + "Class[] methodDefParms, "
           + "Object[] methodParms)";
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, 
               new Object[]{eci, eciClass, methodName, methodDefParms, methodParms});
       }
       
       int iReturn = 0;
       try {
           // A missing method, a failed call or a non-Integer result all give 0 here. Callers
           // cannot tell that apart from a genuine 0.
           iReturn = ((Integer)invokeMethod(eci, eciClass, methodName, methodDefParms, methodParms)).intValue();
       } catch (Throwable t) {
           if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
               TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, METHOD, t);
           }           
       }
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, iReturn);
       }
       return iReturn;
   }    
   
   /**
    * Checks whether a public method is defined in the given class.
    * 
    * @param eciClass the ECIRequest class
    * @param methodName the name of the method
    * @param methodDefParms The array describing the parameter types of the method
    * 
    * @return true/false as defined
    */
   private static boolean isMethodDefined(Class eciClass,
                                   String methodName, 
                                   Class[] methodDefParms) {
       final String METHOD = "isMethodDefined("
           + "Object eci, "
           + "Class eciClass, "
           + "String methodName, "
           + "Class[] methodDefParms)";
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, 
               new Object[]{ eciClass, methodName, methodDefParms});
       }
       
       boolean bReturn = false;
       
       try {
    	   
           // Only the existence of the method matters; the Method object is discarded.
           Method method = eciClass.getMethod(methodName, methodDefParms);                    
           bReturn = true;
       } catch (NoSuchMethodException nme) {
    	   // means version in use does not support this call
    	   bReturn = false;
       } catch (Throwable t) {
           if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
               TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, METHOD, t);
           }
       }
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, bReturn);
       }
       return bReturn;
   }

   /**
    * Reflectively invokes a method that returns a long.
    * 
    * @param eci  The object to be invoked on.
    * @param eciClass the class of the object to be invoked on
    * @param methodName the name of the method to be invoked
    * @param methodDefParms The array describing the parameter types of the method
    * to be invoked
    * @param methodParms The array of parameters to be passed to the method when
    * it is invoked
    * @returns the long returned from the method invocation, 0 on failure
    */
   private static long callLongMethod(Object eci,
                                    Class eciClass,
                                    String methodName, 
                                    Class[] methodDefParms,
                                    Object[] methodParms) {
       final String METHOD = "callLongMethod("
           + "Object eci, "
           + "Class eciClass, "
           + "String methodName, "
           + "Class[] methodDefParms, "
           + "Object[] methodParms)";
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, 
               new Object[]{eci, eciClass, methodName, methodDefParms, methodParms});
       }
       
       long lReturn = 0;
       try {
           // A null or non-Long result from invokeMethod makes the cast fail, and the method
           // returns 0.
           lReturn = ((Long)invokeMethod(eci, eciClass, methodName, methodDefParms, methodParms)).longValue();
       } catch (Throwable t) {
           if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
               TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, METHOD, t);
           }           
       }
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, lReturn);
       }
       return lReturn;
   }    

   /**
    * Convenience method that calls
    * {@link #callLongMethod(Object, Class, String, Class[], Object[])} for a
    * no-arg method.
    */
   private static long callLongMethod(Object eci,
                                    Class eciClass,
                                    String methodName) {
       // The empty argument array matches the null parameter types, so the target must take no
       // arguments.
       return callLongMethod(eci, eciClass, methodName, null, nullObjectArray);
   }

   /**
    * Convenience method that calls
    * {@link #callIntMethod(Object, Class, String, Class[], Object[])} for a
    * no-arg method.
    */
   private static int callIntMethod(Object eci,
                                   Class eciClass,
                                   String methodName) {
       return callIntMethod(eci, eciClass, methodName, null, nullObjectArray);
   }
      
   /**
    * Utility method to get the int value of a public field reflectively.
    * 
    * @param obj the object to access, null for a static field
    * @param objClass the Class object of the object containing the field
    * @param fieldName the name of the field to access
    * 
    * @return int value of the field, 0 on failure
    */
   private static int getIntFieldValue(Object obj, Class objClass, String fieldName) {
       final String METHOD = "getIntFieldValue(Object obj, Class objClass, String fieldName)";
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, new Object[] { obj, objClass, fieldName });
       }
       int iReturn = 0;
       try {
           // The two-argument accessor looks up public fields only, including inherited ones; a
           // missing field is logged and reads as 0.
           Field field = (new PrivilegedFieldAccessor(objClass, fieldName)).accessField();
           iReturn = field.getInt(obj);
       } catch (Throwable t) {
           if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
               TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, METHOD, t);
           }
           
       }
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CTGCallbackAccessorImpl.class, METHOD, iReturn);
       }
       return iReturn;
   }
   
   /**
    * Gets the call type constants from the supplied ECIRequest class.
    * Initialises ECI_SYNC, ECI_ASYNC, etc. 
    * 
    * @param eciClass The ECIRequest class 
    */
   private static void initStatics(Class eciClass) {
      final String METHOD = "initStatics(Class eciClass)";
      // The statics are read once per JVM from the first ECIRequest class seen; later classes are
      // never consulted. The flag is set even when reads fail, and a failed read leaves that call
      // type at 0.
      if (staticInit == false) {
          try {
              // The call-type codes are read by reflection from the request class rather than
              // compiled in, so they follow whichever CTG client jar is loaded.
              ECI_SYNC = getIntFieldValue(null, eciClass, "ECI_SYNC");          
              ECI_ASYNC = getIntFieldValue(null, eciClass, "ECI_ASYNC");
              ECI_GET_SPECIFIC_REPLY = getIntFieldValue(null, eciClass, "ECI_GET_SPECIFIC_REPLY");         
              ECI_GET_SPECIFIC_REPLY_WAIT = getIntFieldValue(null, eciClass, "ECI_GET_SPECIFIC_REPLY_WAIT");  
              ECI_STATE_SYNC = getIntFieldValue(null, eciClass, "ECI_STATE_SYNC");
              ECI_STATE_ASYNC = getIntFieldValue(null, eciClass, "ECI_STATE_ASYNC");
              ECI_SYNC_TPN = getIntFieldValue(null, eciClass, "ECI_SYNC_TPN");
              ECI_ASYNC_TPN = getIntFieldValue(null, eciClass, "ECI_ASYNC_TPN");
              ECI_COMMIT = getIntFieldValue(null, eciClass, "ECI_COMMIT");
              ECI_GET_REPLY = getIntFieldValue(null, eciClass, "ECI_GET_REPLY");
              ECI_GET_REPLY_WAIT = getIntFieldValue(null, eciClass, "ECI_GET_REPLY_WAIT");
              ECI_STATE_SYNC_JAVA = getIntFieldValue(null, eciClass, "ECI_STATE_SYNC_JAVA");
              ECI_STATE_ASYNC_JAVA = getIntFieldValue(null, eciClass, "ECI_STATE_ASYNC_JAVA");
          } catch (Throwable t) {
              if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                  TRC_LOGGER.exception(LogLevel.ERROR, CTGCallbackAccessorImpl.class, METHOD, t);
              }
          }          
          staticInit = true;
      }
   }
 

   /**
    * Callback invoked after setContentsFromPartner is called
    * Used to set the ECIRequest if in the CTG TT flow
    * @param classname
    *          the name of the instrumented class.
    * @param methodname
    *          the name of the instrumented method.
    *@param eci
    *             ECIRequest object
    * @param gatewayReq -the request in partner format    
    */
   public void afterSetContentsFromPartner(String classname, String methodname, ICTGRequest eci, Object gatewayReq)
   {
	   final String method = "afterSetContentsFromPartner(String classname,String methodname, ICTGRequest eci, Object gatewayReq)";
	   final String threadID = Thread.currentThread().toString();
	   
	   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
               TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, method, "CYND1550D Thread = " +
                       threadID +" Entering callback for class = " + classname + " method = " + methodname
                       + "");
           }
	   if (ProbeSystem.isProbeEnabled()) 
     	  {
		   try
		   {
			   if (eci == null || gatewayReq == null) {
	                throw new Exception("Input ECIRequest or GatewayRequest object is null.");
	            }
			   
			   String partnerType = gatewayReq.getClass().getName();			   
	        	 // The partner type is matched by exact class name, so only a ServerECIRequest
	        	 // partner supplies its start time and end-GPS flag to this request.
	        	 if (partnerType.equals("com.ibm.ctg.server.ServerECIRequest")) {	        		 
	                ICTGRequest aeci = (ICTGRequest)  gatewayReq;
	        		long serverEciStartTime = aeci.getcdnStartTime();
	        	    // Copying the flag stops afterGetRc on this request from repeating the inbound
	        	    // event if the partner already sent it.
	        	    boolean serverEciEndGpsCalled = aeci.getcdnEndGpsCalled();
	        	     // copy the partner request's values into this request
	        	    eci.setcdnStartTime(serverEciStartTime);
        	     	eci.setcdnEndGpsCalled(serverEciEndGpsCalled);
	        	 }
		   } catch (Throwable ex)
		   {
			   if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
			                TRC_LOGGER.exception(LogLevel.ERROR, this, method, ex);
			            }	   
		   }
     	  }  
	   
	   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
           TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, method, "CYND1552D Thread = " +
                threadID +" Exiting callback for class = " + classname
                + " method = " + methodname + "");
       }
   }
    
  /**
   * Privileged action class to access a field declared in a
   * specified class and set it's accessible flag to true to allow
   * reflective access to the field.
   */
  private static class PrivilegedFieldAccessor implements PrivilegedAction {
      /** The class on which to access the field */
      private Class clazz;
      /** Name of the field to access */
      private String fieldName;
      /** 1 to get the public field, otherwise the declared field */
      private byte getFieldType;

      /**
       * Create an instance of the PrivilegedFieldAccessor class.
       * 
       * @param clazz the class on which to perform the access
       * @param fieldName name of the field to access
       * @param getFieldType 1 for a public field, otherwise a declared field
       */
      PrivilegedFieldAccessor(Class clazz, String fieldName, byte getFieldType) {
          this.clazz = clazz;
          this.fieldName = fieldName;
          this.getFieldType = getFieldType;
      }

      /**
       * Create an instance of the PrivilegedFieldAccessor class for a public field.
       * 
       * @param clazz the class on which to perform the access
       * @param fieldName name of the field to access
       */
      PrivilegedFieldAccessor(Class clazz, String fieldName) {
          this(clazz, fieldName, FIELD_ACCESSOR_GET_FIELD);
      }

      /**
       * Get the field and set it's accessible flag to true to
       * allow reflective access to it.
       * @return an <code>Object</code> which is either a
       * <code>Throwable</code> or a <code>Field</code>
       */
      public Object run() {
          Object returnObject = null;
          try {
              Field field = null;
              if (getFieldType == FIELD_ACCESSOR_GET_FIELD)
                  field = clazz.getField(fieldName);
              else
                  field = clazz.getDeclaredField(fieldName);
              // setAccessible is applied inside the privileged block so that it works under a
              // security manager.
              field.setAccessible(true);
              returnObject = field;
          } catch (Throwable t) {
              returnObject = t;
          }
          return returnObject;
      }

      /**
       * Access the field and return it.
       *
       * @return the field
       * @throws Throwable if there is any problem accessing the
       * field
       */
      Field accessField() throws Throwable {
          // PrivilegedAction.run cannot throw checked exceptions, so run returns the Throwable as
          // its result and it is rethrown here.
          Object returnObject = AccessController.doPrivileged(this);
          if (returnObject instanceof Throwable) {
              throw (Throwable)returnObject;
          } else {
              return (Field)returnObject;
          }
      }
  }    
    
}
