/*
 * Instruments IMS interactions on the calling thread. beforeConnection and afterConnection start
 * and end a GPS request around synchronous send/receive interactions. afterInput either writes a
 * tagged token into the last bytes of the OTMA user data section of the request, or only hands the
 * token to TTAPI. TTAPI events share per-thread state in a ThreadLocal: beforeConnection resets it
 * and stores the class, method and spec, afterInput stores the first token and sends the outbound
 * event, and afterConnection sends the inbound event from the same stored values. One
 * interaction's calls are expected on one thread in that order, and the three hooks catch
 * Throwable around most of their work so failures only reach the trace log.
 */
package com.ibm.tivoli.itcam.dc.imsconnect;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.ttapi.TTAPITools;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IMSRequestProcessor {
	
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n\n" + 
	"5724-L62\n\n" + 
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	public static final String ID = "* @(#)58   1.2   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/imsconnect/IMSRequestProcessor.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/30/08 14:01:07";
	public static final String MAINT = "@(#) F157217, 187105";
	
	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    /**
     * Computed once when the class loads, so later changes to the trace level do not change which
     * entry and exit traces are written; debugTTAPI instead checks the level on every call.
     */
    private static boolean shouldTrace = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
    
    /**
     * DEBUG_MIN gates the token hex dump and the message dump, and WARN gates the OTMA header
     * warnings; both flags are fixed at class load like shouldTrace.
     */
    private static boolean minDebug = TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
    
    private static boolean warnDebug = TRC_LOGGER.isLogging(LogLevel.WARN);

	private final String CLASS = "IMSRequestProcessor.";
		
	 /**
	  * Expected OMUSRLN value; a user data header of another length only produces a warning and
	  * does not stop token insertion.
	  */
	 private static int OTMA_USER_HEADER_LENGTH = 256;
	 
	 /**
	  * Set by the static initializer; it stays null if loading fails, and then beforeConnection
	  * and afterConnection do no work.
	  */
	 private static IIMSInteractionSpecAccessor interactionSpecAccessor;
	 
	 static {
   	   final String METHOD = "static initializer";
   	   try {
   		  // Loaded by name at run time, so a missing or failing implementation class is caught
   		  // below instead of failing the load of this class.
   		  Class accessorImplClass = Class.forName("com.ibm.tivoli.itcam.dc.imsconnect.IMSInteractionSpecAccessorImpl");
   		  interactionSpecAccessor = (IIMSInteractionSpecAccessor) accessorImplClass.newInstance();
   	   } catch (Throwable t) {
   		   if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
   	          TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, t);
   	       }
   	   }
     }
	
	 /**
	  * These variables are for use with storing TTAPI specific data.
	  * All the TIES methods and variables are used to handle the TTAPI processing.
	  * TIES => ThreadIMSEventStatus
	  */
	 private static ThreadLocal threadIMSEventStatus = new ThreadLocal();
	 /**
	  * Per-thread record of one interaction: the four flags mark which TTAPI steps already ran,
	  * and the names, spec and token are what the outbound and inbound events send.
	  */
	 private static class ThreadIMSEventStatus {
		 boolean bBeforeConnection = false;
		 boolean bAfterInput = false;
		 boolean bTokenAssigned = false;
		 boolean bAfterConnection = false;
		 String className = null;
		 String methodName = null;
		 Object imsConnectionSpec = null;
		 byte[] gpsToken = null;
		 int threadID = 0;
		 
		 ThreadIMSEventStatus()
		 {
			 try
			 {
				 // The thread ID is recorded when the record is created; if the probe system
				 // cannot supply it, 0 is stored, so creating the record does not throw.
				 threadID = ProbeSystem.getCurrentThreadID();
			 }
			 catch (Throwable t)
			 {
				 threadID = 0;
			 }
		 }
	 }

		/**
		 * Creates the current thread's record on first use, so every TIES getter and setter works
		 * even before ttapi1BeforeConnection has run; such a record starts with all flags false.
		 */
		private static ThreadIMSEventStatus getIMSEventStatus()
		{
			ThreadIMSEventStatus returnObject = (ThreadIMSEventStatus)threadIMSEventStatus.get();
	        if (null == returnObject)
	        {
	           returnObject = new ThreadIMSEventStatus();
	           threadIMSEventStatus.set(returnObject);
	        }
	        return returnObject;
		}
	
		/**
		 * Each TIES getter and setter below reads or writes one field of the current thread's
		 * record and touches no other thread's state.
		 */
		private static boolean getTIESbeforeConnectionStatus(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.bBeforeConnection;
		}
		private static void setTIESbeforeConnectionStatus(boolean status){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			 ties.bBeforeConnection = status;
		}
		
		private static boolean getTIESafterInputStatus(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.bAfterInput;
		}
		private static void setTIESafterInputStatus(boolean status){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			 ties.bAfterInput = status;
		}
		
		private static boolean getTIESafterConnectionStatus(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.bAfterConnection;
		}
		private static void setTIESafterConnectionStatus(boolean status){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			 ties.bAfterConnection = status;
		}
		
		private static boolean getTIEStokenAssignedStatus(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.bTokenAssigned;
		}
		private static void setTIEStokenAssignedStatus(boolean status){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			 ties.bTokenAssigned = status;
		}
		
		
		private static String getTIESclassName(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.className;
		}
		private static void setTIESclassName(String className){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			 ties.className = className;
		}
			
		private static String getTIESmethodName(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.methodName;
		}
		private static void setTIESmethodName(String methodName){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			 ties.methodName = methodName;
		}
		
		private static Object getTIESimsConnectionSpec(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.imsConnectionSpec;
		}
		private static void setTIESimsConnectionSpec(Object spec){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			 ties.imsConnectionSpec = spec;
		}
		
		private static byte[] getTIESgpsToken(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.gpsToken;
		}
		private static void setTIESgpsToken(byte[] token){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			 ties.gpsToken = token;
		}
		
		private static int getTIESthreadID(){
			ThreadIMSEventStatus ties = getIMSEventStatus();
			return ties.threadID;
		}
	 
    /**
     * Starts the GPS request and the TTAPI tracking before a
     * synchronous send/receive interaction.
     * 
     * @param classname interface name
     * @param methodname method name
 	 * @param interactionSpec ims interaction spec
     * @param byteArray contains the request data
     */
	public static void beforeConnection(String classname, String methodname,Object interactionSpec, byte[] byteArray) {
  	  final String METHOD = "beforeConnection(String classname, String methodname, IMSInteractionSpec interactionSpec, byte[] byteArray)";  	  
  	  final String METHODX = "beforeConnection ";
  	
      if (shouldTrace) {
         TRC_LOGGER.entry(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD, new Object[]{classname, methodname, interactionSpec, byteArray});
      }     
    
      // The outer test skips all work when neither the probe nor TTAPI is on; a null spec also
      // skips it, since the interaction verb cannot be read from it.
      if((ProbeSystem.isProbeEnabled() || ProbeUtils.isTTAPIEnabled) && interactionSpec != null) {
         try {
               // 1 = SYNC_SEND_RECEIVE
               if(interactionSpec != null && interactionSpecAccessor != null && interactionSpecAccessor.getInteractionVerb(interactionSpec) == 1) {
            	   // The GPS request and TTAPI tracking are independent, so either may run alone
            	   // depending on which feature is enabled.
            	   if (ProbeSystem.isProbeEnabled()) {
            		   ProbeUtils.startGpsRequest();
            	   }
            	   if (ProbeUtils.isTTAPIEnabled) { 
     	        	  ttapi1BeforeConnection(classname, methodname, interactionSpec);
     	          }
               }
         } catch(Throwable ex) {       	     
             // Any failure, including one from the accessor or the thread ID lookup, is only
             // logged, so the application's call continues.
             if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                 TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, ex);
             }
        }
      }
      if (shouldTrace) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD);
      }
	}// public void beforeConnection
	
	/**
     * Ends the GPS request and sends the TTAPI inbound event after a
     * synchronous send/receive interaction.
     * 
     * @param classname interface name
     * @param methodname method name
     * @param interactionSpec ims interaction spec
     * @param byteArray contains the request data
     */
	public static void afterConnection(String classname, String methodname,Object interactionSpec, byte[] byteArray) {      
  	  final String METHOD = "afterConnection(String classname, String methodname, IMSInteractionSpec interactionSpec, byte[] byteArray)";
      final String METHODX = "afterConnection.";      
  	  final String CLASS = "IMSRequestProcesor";
               
  	  if (shouldTrace) {
         TRC_LOGGER.entry(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHOD, new Object[]{classname, methodname, interactionSpec, byteArray});
      }
      // Uses the same guard and verb test as beforeConnection, so the GPS request is started and
      // ended for the same kind of interaction.
      if ((ProbeSystem.isProbeEnabled() || ProbeUtils.isTTAPIEnabled) && interactionSpec != null) {	 
         try{
            // 1 = SYNC_SEND_RECEIVE
            if(interactionSpec != null && interactionSpecAccessor != null && interactionSpecAccessor.getInteractionVerb(interactionSpec) == 1){
         	   if (ProbeSystem.isProbeEnabled()) {	
         		   ProbeUtils.endGpsRequest();
         	   }
         	   if (ProbeUtils.isTTAPIEnabled) { 
   	        	  // The inbound event is built from the values stored in thread state by
   	        	  // ttapi1BeforeConnection, not from these arguments.
   	        	  ttapi5AfterConnection(classname, methodname, interactionSpec);
   	          }
            }
         } catch(Throwable ex) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, ex);
            }	    
         }
      }
      if (shouldTrace) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHOD);
      }		
	}// public void afterConnection
	
	/**
     * Writes a TTAPI debug message to stdout and the trace log.
     * 
     * @param method method name
     * @param logMessage message text
     */
    public static void debugTTAPI(String method, String logMessage)
    {
     	// Checks the trace level on each call, unlike the cached flags, and also writes when
     	// TTAPITools turns on IMS debugging; the message then goes both to standard output and to
     	// the trace log.
     	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) || TTAPITools.isDEBUGforTTIMS()) {  
    		final String CLASS = "IMSRequestProcessor.";
    		System.out.println(CLASS + method + ": " + logMessage);
    		TRC_LOGGER.log(LogLevel.DEBUG_MAX, CLASS, method, logMessage);	    
    	}
    }
	
    /**
     * Resets the TTAPI status of the current thread and stores the
     * request data for the later events.
     * 
     * @param className collector name: IMS
     * @param methodName application method
     * @param interactionSpec interaction spec
     */	
	    public static void ttapi1BeforeConnection(String className, String methodName, Object interactionSpec)
	    {
	    	final String METHOD = "ttapi1BeforeConnection (String className, String methodName, Object interactionSpec, int threadID)";
		    final String METHODX = "ttapi1BeforeConnection.";    
		    final String CLASS = "IMSRequestProcesor.";
		    
		    int threadID = ProbeSystem.getCurrentThreadID();
		    
	    	debugTTAPI(METHODX, "  CLASSNAME: " + className + ", METHODNAME: " + methodName + ", threadID: " + threadID);
		    
		    if (shouldTrace) {
		        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHODX);
		     }
			// Replaces the thread's record with a new one, which clears the after-input, token and
			// after-connection flags and the token left by an earlier interaction on this thread.
			// Without this, ttapi3AfterGpsTokenAssigned would ignore every later token.
			threadIMSEventStatus.set(new ThreadIMSEventStatus());
			setTIESclassName(className);
			setTIESmethodName(methodName);
			setTIESimsConnectionSpec(interactionSpec);
			setTIESbeforeConnectionStatus(true);
	        if (shouldTrace) {
	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHODX);
	        }		
	     }
	    
	    // AFTER input
	    public static boolean ttapi2AfterInput(String className, String methodName)
	    {
		    final String METHODX = "ttapi2AfterInput.";    
		    final String CLASS = "IMSRequestProcesor.";
		    
		    // Returns true only for the first call after the record was reset; a second input in
		    // the same interaction returns false.
		    if (getTIESafterInputStatus())
		    {
		    	return false;
		    }
		    setTIESafterInputStatus(true);
		    return true;
	     }
	    
	    // AFTER Set TOKEN
	    public static void ttapi3AfterGpsTokenAssigned(byte[] token)
	    {		    
		    final String METHODX = "ttapi3AfterGpsTokenAssigned.";    
		    final String CLASS = "IMSRequestProcesor.";
		    
		    int threadID = ProbeSystem.getCurrentThreadID();
	    	String tokenXS = TTAPITools.convertByteArrayToHexString(token);
	    	
		    // Only the first token of an interaction is stored and only it triggers the outbound
		    // event. Later calls return without changing state until ttapi1BeforeConnection resets
		    // the record.
		    if (getTIEStokenAssignedStatus())
		    {
		    	return;
		    }
			
			setTIESgpsToken(token);
			setTIEStokenAssignedStatus(true);
			// The outbound event is sent right after the token is recorded, because it carries
			// that token.
			ttapi4SendOutboundEvent();
	    }
	    
	    
	    // SEND OUTBOUND EVENT
	    public static void ttapi4SendOutboundEvent()
	    {
	    	final String METHOD = "ttapi4SendOutboundEvent";
		    final String METHODX = "ttapi4SendOutboundEvent.";     	
	    	
	    	String tiesClassName = null;
	    	String tiesMethodName = null;
	    	Object tiesConnectionSpec = null;
	    	byte[] tiesToken = null;
	    	
	        if (shouldTrace) {
	            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHODX);
	        }
	        
	        // Returns before touching thread state when TTAPI is off, which happens when the probe
	        // path calls ttapi3AfterGpsTokenAssigned with TTAPI disabled.
	        if(!ProbeUtils.isTTAPIEnabled) {
	           debugTTAPI(METHODX, " TTAPI is not enabled.");
	           if (shouldTrace) {
		            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHODX, "TTAPI not enabled");
		        }
			   return;
	        }
			
	    	try {
		    	int myThreadID = ProbeSystem.getCurrentThreadID();
		    	
	    		// get the values that were stored in TIES
	    		tiesConnectionSpec = getTIESimsConnectionSpec();
				tiesClassName = getTIESclassName();
				tiesMethodName = getTIESmethodName();
				tiesToken = getTIESgpsToken();
				int tiesThreadID = getTIESthreadID();
		    	String tokenXS = TTAPITools.convertByteArrayToHexString(tiesToken);
		    	debugTTAPI(METHODX, "  CLASSNAME: " + tiesClassName + ", METHODNAME: " + tiesMethodName + ", TOKEN: " + tokenXS + ", threadID: " + tiesThreadID + ", MY_THREADID: " + myThreadID);
				
				// Sends the class name, method name and token stored in thread state; the resource
				// name is the fixed string shown.
				ProbeUtils.ttapiInterface.generateIMSOutBound(tiesClassName, tiesMethodName, "ResourceName", tiesToken);
	 	        if (shouldTrace) {
	 	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHODX);
	 	        }	
	    	} catch (Throwable t) {    
	    		// Failures in the event call are logged at ERROR and echoed through debugTTAPI,
	    		// and are not rethrown to the caller.
	    		if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
	    	             TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, t);
	    	        }
		    	debugTTAPI(METHODX, " EXCEPTION in generateIMSInBound" + t.getMessage() + "\n" + t.getStackTrace()); 
	    	}
	     }
	    
		// AFTER Connection method	    
	    public static void ttapi5AfterConnection(String className, String methodName, Object interactionSpec)
	    {
	    	final String METHOD = "ttapi5AfterConnection (String className, String methodName, String interactionSpec)";
		    final String METHODX = "ttapi5AfterConnection.";    
			    
	        // With TTAPI off only a debug message is written; ttapi6SendInboundEvent repeats this
	        // test, so calling it directly gives the same result.
	        if(!ProbeUtils.isTTAPIEnabled) {
		           debugTTAPI(METHODX, " TTAPI is not enabled.");
				   return;
		        }
			    
			ttapi6SendInboundEvent(className, methodName, interactionSpec);
	
			
	     }
	    
	    
	    
	    // SEND INBOUND EVENT
	    public static void ttapi6SendInboundEvent(String className, String methodName, Object interactionSpec)
	    {
	    	final String METHOD = "ttapi6SendInboundEvent (String className, String methodName, String interactionSpec)";
		    final String METHODX = "ttapi6SendInboundEvent.";    
	    	
	    	
	    	String tiesClassName = null;
	    	String tiesMethodName = null;
	    	Object tiesConnectionSpec = null;
	    	byte[] tiesToken = null;
	    	
	        if (shouldTrace) {
	            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHODX);
	        }
	        
	        if(!ProbeUtils.isTTAPIEnabled) {
	           debugTTAPI(METHODX, " TTAPI is not enabled.");
	           if (shouldTrace) {
		            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHODX, "TTAPI not enabled");
		        }
			   return;
	        }
			
	    	try {
		    	int myThreadID = ProbeSystem.getCurrentThreadID();
		    	
	    		// get the values that were stored in TIES
	    		tiesConnectionSpec = getTIESimsConnectionSpec();
				// As in ttapi4SendOutboundEvent, the stored values are sent instead of the
				// parameters, so both events for one interaction carry the same class, method and
				// token.
				tiesClassName = getTIESclassName();
				tiesMethodName = getTIESmethodName();
				tiesToken = getTIESgpsToken();
				int tiesThreadID = getTIESthreadID();
		    	String tokenXS = TTAPITools.convertByteArrayToHexString(tiesToken);
		    	debugTTAPI(METHODX, "  CLASSNAME: " + tiesClassName + ", METHODNAME: " + tiesMethodName + ", TOKEN: " + tokenXS + ", threadID: " + tiesThreadID + ", MY_THREADID: " + myThreadID);
				
				// Need to get resource name from the connection spec
				ProbeUtils.ttapiInterface.generateIMSInBound(tiesClassName, tiesMethodName, "ResourceName", tiesToken);
	 	        if (shouldTrace) {
	 	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHODX);
	 	        }	
	    	} catch (Throwable t) {    
	    		if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
	    	             TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, t);
	    	        }
		    	debugTTAPI(METHODX, " EXCEPTION in generateIMSInBound" + t.getMessage() + "\n" + t.getStackTrace()); 
	    	}
	     }
	
	 /**
     * Handles the request data after input: inserts the GPS token into the
     * message when the probe is enabled, otherwise passes the token to TTAPI.
     * 
     * @param classname interface name
     * @param methodname method name
     * @param byteArray contains the request data
     */
	public static void afterInput(String classname, String methodname, byte[] byteArray) {      
  	  final String METHOD = "afterInput(String classname, String methodname, byte byteArray[])";
  	  final String METHODX = "aferInput ";
  	  final String CLASS = "IMSRequestProcesor";
               
      if (shouldTrace) {
         TRC_LOGGER.entry(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD, new Object[]{classname, methodname, byteArray});
      }
      // Marks the input step in thread state before either branch runs; the first-call result is
      // not used here.
      ttapi2AfterInput(classname, methodname);

      // With the probe enabled the token is both inserted into the message and passed to TTAPI
      // inside buildWelnomexUSDSeg; otherwise only TTAPI gets the token.
      if (ProbeSystem.isProbeEnabled()){
         try {
      	   // The request bytes are passed by reference, so the token is written in place into the
      	   // caller's message array.
      	   byte[] pass = byteArray;    	   
      	   buildWelnomexUSDSeg(pass);
         } catch(Throwable ex) {       	   
      	   if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                 TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, ex);
      	   }
      	 
         }
      }
      else if (ProbeUtils.isTTAPIEnabled){
    	  // Without the probe, the token is only fetched and handed to TTAPI, and the message is
    	  // left unchanged.
    	  byte[] pv = null;
          try {
       	   pv = ProbeUtils.getGpsToken();
           ttapi3AfterGpsTokenAssigned(pv);
          } catch (Throwable tr) {
       	   if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                 TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, tr);
       	   }	    
         } 
      }
      

      if (shouldTrace) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD);
      }		
	}// public void afterInput
	
	 /**
     * Inserts the GPS token into the user data section of the OTMA
     * header of an IMS request message.
     * 
     * @param message the byte array of the IMS request
     */
	private static void buildWelnomexUSDSeg(byte[] message) {
  	  final String METHOD = "buildWelnomexUSDSeg(byte[] abyte0)";
  	  final String METHODX = "buildWelnomexUSDSeg ";
  
      if (shouldTrace) {
         TRC_LOGGER.entry(LogLevel.DEBUG_MAX, IMSRequestProcessor.class , METHOD, message);
     }
	  
      byte[] gpsToken = null;
   
      try {
    	 // The stream reads from the caller's array, and positions found while parsing are later
    	 // used as offsets into that same array when the token is copied in.
    	 DataInputStream di = new DataInputStream(new ByteArrayInputStream(message));
         byte[] pv = null;
         
      	   pv = ProbeUtils.getGpsToken();
           // TTAPI gets the token before the null and length checks below, so it is recorded even
           // when insertion into the message is skipped.
           ttapi3AfterGpsTokenAssigned(pv);
      	   if(pv == null) {
      		   if (minDebug) {
      			   TRC_LOGGER.log(LogLevel.DEBUG_MIN, IMSRequestProcessor.class, METHOD, "Token is null ");
      		   }
      		   if (shouldTrace) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD);
      		   }
    		   return;
      	   }
      	
      	   // Insertion needs exactly 4 token bytes; with the 4-byte eye catcher added by
      	   // formatGpsToken, this makes the 8 bytes written into the message.
      	   if (pv.length != 4){
      		   if (minDebug) {
      			   TRC_LOGGER.log(LogLevel.DEBUG_MIN, IMSRequestProcessor.class, METHOD, "expect 4 bytes token, but the feedback is " + pv.length);
      		   }
      		   if (shouldTrace) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD);
      		   }
      		   return;
      	   }
      	   
      	   if (minDebug) {
      		   try {
      			   StringBuffer info = new StringBuffer("Midst ImsCallBack.buildWelnomexUSDSeg(), token = 0x");
      			   DataInputStream dipv = new DataInputStream(new ByteArrayInputStream(pv));
      			   String sbyx = "";
      			   int byx = 0;
      			   // Each byte is printed as two lowercase hex digits with a leading zero where
      			   // needed; token bytes 0x01, 0xAB, 0x00, 0x7F give a text ending in 01ab007f.
      			   for(int by=0; by < pv.length;by++){
	    	   	          byx = dipv.readUnsignedByte();
	    	   	          sbyx = Integer.toHexString(byx);
	    	   	          info.append(sbyx.length() >= 2 ? sbyx : "0" + sbyx);
      			   }
      			   TRC_LOGGER.log(LogLevel.DEBUG_MIN, IMSRequestProcessor.class, METHOD, info.toString());
      		   } catch (IOException ex) {
      			   if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
  					   TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, ex);
  				   }
      		   }
      	   }
      	   
      	try {
      	   int count = 0;
      	   
      	   int maxReadLen = 0;   
      	   int maxRemainingBytes = 0;
      	   int userEndPos=0;
      	   
      	   int otmaSize = 32;      	   
      	   
      	   byte[] header = null;
      	   byte[] otma = null;
      	   
      	   short ll = 0;
      	   int hdrlen = 0;
      	   
      	   // On a ByteArrayInputStream with nothing read yet this is the total message length, the
      	   // base for turning remaining-byte counts into offsets.
      	   maxReadLen = di.available();
      	   
      	   // Reads a 4-byte int, then a segment whose 2-byte length ll counts its own 4-byte
      	   // prefix (ll plus the next short), so ll - 4 more bytes complete that segment.
      	   int omsbz3 = di.readInt();      	   

      	   ll = di.readShort();   	   
      	   int omsbz4 = (int)di.readShort();	   
      
      	   hdrlen = ll + 4;
      	   
      	   // An ll below 4 gives a negative size and a NegativeArraySizeException, which only the
      	   // outer Throwable handler catches, ending the insertion.
      	   header = new byte[ll -4];
      	   
      	   count = di.read(header,0,(ll-4));
      	   
      	   // The next 32 bytes are read as one fixed block; the flag byte tested below is at
      	   // offset 15 within it.
      	   otma = new byte[otmaSize];
      	   
      	   count = di.read(otma,0,otmaSize);
      	   
      	   DataInputStream ot = new DataInputStream(new ByteArrayInputStream(otma));
      	   
      	   int OMCTLPFL = 0;
	  	   int OMCTLSTD = 0x80;
	  	   int OMCTLSEC = 0x40;
	  	   int OMCTLUSR = 0x20;
	  	   int OMCTLAPP = 0x10;
      	   boolean stat = false;
      	   boolean sect = false;
      	   boolean user = false;
      	   boolean appl = false;
      	   count = ot.skipBytes(15);
      	   // Each of the four bits tells whether one optional section follows: 0x80, 0x40, 0x20
      	   // and 0x10 set stat, sect, user and appl. For example, a flag byte of 0xA0 sets stat
      	   // and user.
      	   OMCTLPFL = ot.readUnsignedByte();
      	   stat = (OMCTLPFL & OMCTLSTD) == OMCTLSTD;
      	   sect = (OMCTLPFL & OMCTLSEC) == OMCTLSEC;
      	   user = (OMCTLPFL & OMCTLUSR) == OMCTLUSR;
      	   appl = (OMCTLPFL & OMCTLAPP) == OMCTLAPP;
      	   
      	   // Without the user data section there is nowhere to place the token, so the message is
      	   // left unchanged.
      	   if (!user){
      		   if (warnDebug) {
      			   TRC_LOGGER.log(LogLevel.WARN, IMSRequestProcessor.class, METHOD, "User Data Header not present in OTMA message.  Bypassing...");
      		   }
      		   if (shouldTrace) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD);
      		   }
      		   return;
      	   }
      	   
      	   // The preceding sections are consumed in this order so the stream ends up positioned at
      	   // the user data section; their contents are discarded.
      	   if (stat){
      		   header = readOTMASection(di);
      	   }
      	   
      	   if (sect){
      		   header = readOTMASection(di);
      	   }
      	   
      	   int tagStart = 0;
      	   
      	   if (user){    		 
      		maxRemainingBytes = di.available();
      		// readOTMASection returns the whole section including its 2-byte length, so
      		// OTMAUserData reads OMUSRLN from those same bytes.
      		header = readOTMASection(di);
      		
      		// Get the length of the remaining user data and 
      		// write out the new user data.
      		maxRemainingBytes = di.available();
      		// Offset just past the user data section in the message. Example: a 400-byte message
      		// with 100 bytes left after the section gives userEndPos 300; with the 8-byte tagged
      		// token, tagStart is 292, so bytes 292 to 299 receive the token.
      		userEndPos = maxReadLen - maxRemainingBytes;
      		gpsToken = formatGpsToken("GTAG",pv);
      		tagStart = userEndPos - gpsToken.length;

      		// extract user data fields.
      		IMSRequestProcessor local = new IMSRequestProcessor();
      		// OTMAUserData is a non-static inner class and so needs an enclosing instance; the
      		// throwaway object created above supplies it.
      		OTMAUserData uData = local.getOTMAUserData(header, gpsToken);      	   
      		// If the header specifies a length other than the expected one,
      		// log a warning message
      		if ((uData.getOMUSRLN() < OTMA_USER_HEADER_LENGTH) && warnDebug) {
      			String hLen = Short.toString(uData.getOMUSRLN());
      			TRC_LOGGER.log(LogLevel.WARN, IMSRequestProcessor.class, METHOD, "Warning; OTMA User Data Header is shorter than expected: " + hLen);
      		}
      		if ((uData.getOMUSRLN() > OTMA_USER_HEADER_LENGTH) && warnDebug) {
      			String hLen = Short.toString(uData.getOMUSRLN());
      			TRC_LOGGER.log(LogLevel.WARN, IMSRequestProcessor.class, METHOD, "Warning; OTMA User Data Header is longer than expected: " + hLen);
      		}      		
      		
      		// The token is written only when the user-defined area holds at least 8 bytes and the
      		// last token-length bytes of the section are all zero, so existing data at that spot
      		// is not overwritten.
      		if (uData.isTokenArea()) {
      			if (uData.isTokenOverlap() && warnDebug){
      				TRC_LOGGER.log(LogLevel.WARN, IMSRequestProcessor.class, METHOD, "Warning; token overlaps OMUSR_REROUT_NM field of OTMA User Data Header");
      			}
      			
      			if (isTokenClear(uData)) {
      				// tagStart and the token area read by OTMAUserData both point at the last
      				// gpsToken.length bytes of the user data section, so the bytes checked are the
      				// bytes replaced.
      				System.arraycopy(gpsToken, 0, message, tagStart, gpsToken.length);
      			} else {
      				if (warnDebug) {
      					TRC_LOGGER.log(LogLevel.WARN, IMSRequestProcessor.class, METHOD, "Warning; OTMA User Data Header contains valid data at token location.  Token insertion bypassed.");
      				}
      			}
      		} else { //Token area is too small for welnomex token
      			if (warnDebug) {
      				TRC_LOGGER.log(LogLevel.WARN, IMSRequestProcessor.class, METHOD, "Warning; insufficient space in the OTMA User Data Header to add the token.  Token insertion bypassed.");
      			}      			
      			// This case means no bytes at all follow the fixed fields, as opposed to fewer
      			// than 8.
      			if (!uData.isUserArea() && warnDebug){
      				TRC_LOGGER.log(LogLevel.WARN, IMSRequestProcessor.class, METHOD, "Warning; OTMA User Data Header does not contain a user defined area.  Cannot insert token.");
      			}      			
      		}
      		// Free resources used to parse through OTMA header
      		uData = null;
      		local = null;
      	   }      	        	         	       
      	   
          // The application section is consumed only to complete the parse and is not used.
          if ( appl ) {
      	     header = readOTMASection(di);
      	  }      	  
      	  
      	   if(minDebug) {     
      		   // Taken after any insertion, so the dump shows the message including the inserted
      		   // token.
      		   putTrace(new Date(System.currentTimeMillis()),message,"CYAOTMAO");		   
      	   }
			
      	} catch(IOException ex) {
      		// UnsupportedEncodingException from formatGpsToken and EOFException from a short
      		// message end up here; the message keeps any token already copied into it.
      		if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, ex);
  			}
      	}
		} catch(Throwable tr) {      	    
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
	    	  TRC_LOGGER.exception(LogLevel.ERROR, IMSRequestProcessor.class, METHOD, tr);
			}
		}
	      
	      if (shouldTrace) {
	    	  TRC_LOGGER.exit(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD);
	      }		
		
	}
	
	/**
     * Prepends the eye catcher, encoded in Cp037, to the token.
     * 
     * @param eyeCatcher the token's eye catcher string
     * @param tok the token bytes
     * 
     * @return the token including eye catcher
     * @throws UnsupportedEncodingException 
     */
	private static byte[] formatGpsToken(String eyeCatcher, byte[] tok) throws UnsupportedEncodingException {
	  	  final String METHOD = "formatGpsToken(String eyeCatcher, byte[] tok)";
   
	      if (shouldTrace) {
	         TRC_LOGGER.entry(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD, eyeCatcher, tok);
	     }
	      	   	   
      	   byte[] gpsToken = null;
      	   String Cp037= "Cp037";
      	   String charSet = Cp037;
      	   // "GTAG" has four characters and Cp037 is a single-byte encoding, so eye has 4 bytes,
      	   // and a 4-byte token gives an 8-byte result with the eye catcher first.
      	   byte[] eye = eyeCatcher.getBytes(charSet); 
      	   gpsToken = new byte[eye.length + tok.length];
      	   System.arraycopy(eye , 0, gpsToken, 0, eye.length);
      	   System.arraycopy(tok, 0, gpsToken, eye.length, tok.length);      	
      	return gpsToken;
    }
    
    private static byte[] readOTMASection(DataInputStream di) throws IOException{
    	int count = 0;
    	short ll = 0;
    	byte[] section = null;
 	   
    	// Marks the section start so the length can be read ahead and then the whole section,
    	// length field included, read again from the same place.
    	di.mark(di.available());
    	ll = di.readShort();   	   	          	   	  
		// A negative length throws NegativeArraySizeException, which reaches the Throwable handler
		// in buildWelnomexUSDSeg.
		section = new byte[ll];
		di.reset();
		// Reads ll bytes, so ll counts the 2-byte length field itself; for example, ll 20 consumes
		// the length plus 18 data bytes and leaves the stream just past the section.
		count = di.read(section,0,ll);
		return section;
    }
    
    private OTMAUserData getOTMAUserData(byte[] section, byte[] gpsToken) throws IOException {
		return new OTMAUserData(section, gpsToken);      	   
    }
    
    private static boolean isTokenClear(OTMAUserData uData) {
    	// Returns true only when every byte of the token area is zero; a non-zero byte ends the
    	// loop with false, and an empty area also yields false.
    	boolean state = false;
    	byte[] tokenArea = uData.getCYN_TOKEN();
    	for (int ti = 0; ti < tokenArea.length; ti++) {
    		if (tokenArea[ti] != 0x0) {
    			state = false;
    			break;
    		}
    		state = true;
    	}
    	return state;
    }

    private static void putTrace(Date now, byte[] message, String eyecatcher) throws IOException {
    	final String METHOD = "putTrace(Date now, byte[] message, String eyecatcher)";
    	if(minDebug) {
	    	// Gated by the DEBUG_MIN flag but logged at DEBUG_MAX; the eye catcher, timestamp and
	    	// hex dump of the whole message are each put on their own line.
	    	SimpleDateFormat dt = new SimpleDateFormat(":yyyyMMddHHmmss.SSS:");
	    	TRC_LOGGER.log(LogLevel.DEBUG_MAX, IMSRequestProcessor.class, METHOD, eyecatcher + "\n" + dt.format(now) + "\n" + TTAPITools.convertByteArrayToHexString(message));
    	}
     }

    // OTMA User Data Fields
    private class OTMAUserData {
		public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n\n" + 
		"5697-J18\n\n" + 
		"(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
		
		public static final String ID = "@(#)96   1.8   ppe.zprobe/src/java/com/welnomex/bcm/was51/ImsCallBack.java, am_ppe.zprobe, itcam6 10/10/05 16:08:54";
		public static final String MAINT = "@(#) PK08739";
		    	
    	/**
    	 * Fields follow the fixed part of the section in read order and take 92 bytes together;
    	 * anything after them is the user-defined area.
    	 */
    	private short OMUSRLN = 0;            	
    	private byte OMUSR_ARCLEV = 0;            	
    	private byte[] OMUSR_DESTID = new byte[8];            
    	
    	private byte[] OMUSR_ORIGID = new byte[8];
    	private byte[] OMUSR_PORTID = new byte[8];
    	private byte[] OMUSR_LTOKEN = new byte[8];
    	private int OMUSR_RETCODE = 0;
    	private long OMUSR_RESCODE = 0;
    	private int OMUSR_RTOKEN = 0;
    	private byte[] OMUSR_PASSTICK = new byte[8];
    	private byte OMUSR_FLAG1 = 0;
    	private byte OMUSR_FLAG2 = 0;
    	private byte OMUSR_FLAG3 = 0;
    	private byte OMUSR_TIMER = 0;
    	private int OMUSR_USTAT = 0;
    	private byte[] OMUSR_APPL_NM = new byte[8];
    	private int OMUSR_RESV3 = 0;
    	private int OMUSR_RESV4 = 0;
    	private int OMUSR_RESV5 = 0;
    	private int OMUSR_RESV6 = 0;
    	private byte[] OMUSRDTA;
       	private byte[] OMUSR_REROUT_NM = new byte[8];
       	/**
       	 * Sized to the tagged token in the constructor and filled from the last bytes of the
       	 * section; isTokenClear tests it for all zeros.
       	 */
       	private byte[] CYN_TOKEN;
       	private boolean userArea = false;
       	private boolean tokenArea = false;
       	/**
       	 * Starts true and stays true unless the constructor finds room for both OMUSR_REROUT_NM
       	 * and the token.
       	 */
       	private boolean tokenOverlap = true;
       	private int userAreaLength = 0;
       	
		private OTMAUserData() {

			
		}
		
		OTMAUserData(byte[] userData, byte[] gpsToken) throws IOException {
			this();
			CYN_TOKEN = new byte[gpsToken.length];
			int count = 0;
			byte lf = 0;
			int remaining = 0;
			DataInputStream ut = new DataInputStream(new ByteArrayInputStream(userData));
			// Fixed fields are read in order; a section too short for the int and long reads
			// throws EOFException, while the byte-array reads just stop short.
			this.setOMUSRLN(ut.readShort());
			this.setOMUSR_ARCLEV(ut.readByte());
			// The byte after the architecture level is read only to advance the position and is
			// not stored.
			lf = ut.readByte();
			count = ut.read(this.getOMUSR_DESTID(),0, this.OMUSR_DESTID.length);
			count = ut.read(this.getOMUSR_ORIGID(),0, this.OMUSR_ORIGID.length);
			count = ut.read(this.getOMUSR_PORTID(),0, this.OMUSR_PORTID.length);
			count = ut.read(this.getOMUSR_LTOKEN(),0, this.OMUSR_LTOKEN.length);
			this.setOMUSR_RETCODE(ut.readInt());
			this.setOMUSR_RESCODE(ut.readLong());
			this.setOMUSR_RTOKEN(ut.readInt());
			count = ut.read(this.getOMUSR_PASSTICK(),0,this.OMUSR_PASSTICK.length);
			this.setOMUSR_FLAG1(ut.readByte());
			this.setOMUSR_FLAG2(ut.readByte());
			this.setOMUSR_FLAG3(ut.readByte());
			this.setOMUSR_TIMER(ut.readByte());
			this.setOMUSR_USTAT(ut.readInt());
			count = ut.read(this.getOMUSR_APPL_NM(),0,OMUSR_APPL_NM.length);
			this.setOMUSR_RESV3(ut.readInt());
			this.setOMUSR_RESV4(ut.readInt());
			this.setOMUSR_RESV5(ut.readInt());
			this.setOMUSR_RESV6(ut.readInt());	 			
			
			// Read Remaining data.
			remaining = ut.available();
			
			// Example: a 256-byte section leaves 164 bytes after the 92 fixed ones, so
			// userAreaLength is 164, OMUSR_REROUT_NM takes its first 8 bytes, there is no overlap
			// since 164 >= 16, and the token area is section bytes 248 to 255.
			if (remaining > 0){
				this.userArea = true;
				this.userAreaLength = remaining;
				// The mark sits at the start of the user-defined area, so each reset below returns
				// there and not to the section start.
				ut.mark(remaining);
				this.OMUSRDTA = new byte[remaining];
				count = ut.read(this.getOMUSRDTA(),0,remaining);				
				
				// Read the OMUSR_REROUT_NM in the OTMA User Data Header
				if (this.userAreaLength >= OMUSR_REROUT_NM.length) {
					// Read same data, but out of the byte array that just is used by this routine and won't impact tracing
					ut.reset();
					count = ut.read(this.getOMUSR_REROUT_NM(),0,OMUSR_REROUT_NM.length);
					this.tokenArea = true;
					// Check to see if available token area is large enough
					if (remaining  >= (OMUSR_REROUT_NM.length + CYN_TOKEN.length)){
						this.tokenOverlap = false;
					} else {
						this.tokenOverlap = true;
					}
					
					// Read the token area at the end of the OTMA User Data Header
					ut.reset();
					// After the reset, available() equals the user area length, so cynPos is that
					// length minus the token length.
					int endPos = ut.available();
					// The token area is the last CYN_TOKEN.length bytes of the section, the same
					// place buildWelnomexUSDSeg writes to.
					int cynPos = endPos - CYN_TOKEN.length;
					count = ut.skipBytes(cynPos);
					ut.mark(ut.available());			
					count = ut.read(this.getCYN_TOKEN(),0,CYN_TOKEN.length);
					
				} else {
					this.tokenArea = false;
				}

			}
			
		}//OTMAUserData constructor

		public short getOMUSRLN() {
			return OMUSRLN;
		}
		public byte getOMUSR_ARCLEV() {
			return OMUSR_ARCLEV;
		}
		/**
		 * The getters return the stored arrays themselves, so the constructor's reads through them
		 * fill the fields directly.
		 */
		public byte[] getOMUSR_DESTID() {
			return OMUSR_DESTID;
		}
		public byte[] getOMUSR_ORIGID() {
			return OMUSR_ORIGID;
		}
		public byte[] getOMUSR_PORTID() {
			return OMUSR_PORTID;
		}
		public byte[] getOMUSR_LTOKEN() {
			return OMUSR_LTOKEN;
		}
		public int getOMUSR_RETCODE() {
			return OMUSR_RETCODE;
		}
		public long getOMUSR_RESCODE() {
			return OMUSR_RESCODE;
		}
		public int getOMUSR_RTOKEN() {
			return OMUSR_RTOKEN;
		}
		public byte[] getOMUSR_PASSTICK() {
			return OMUSR_PASSTICK;
		}
		public byte getOMUSR_FLAG1() {
			return OMUSR_FLAG1;
		}
		public byte getOMUSR_FLAG2() {
			return OMUSR_FLAG2;
		}
		public byte getOMUSR_FLAG3() {
			return OMUSR_FLAG3;
		}
		public byte getOMUSR_TIMER() {
			return OMUSR_TIMER;
		}
		public int getOMUSR_USTAT() {
			return OMUSR_USTAT;
		}
		public byte[] getOMUSR_APPL_NM() {
			return OMUSR_APPL_NM;
		}
		public int getOMUSR_RESV3() {
			return OMUSR_RESV3;
		}
		public int getOMUSR_RESV4() {
			return OMUSR_RESV4;
		}
		public int getOMUSR_RESV5() {
			return OMUSR_RESV5;
		}
		public int getOMUSR_RESV6() {
			return OMUSR_RESV6;
		}
		public byte[] getOMUSRDTA() {
			return OMUSRDTA;
		}
		public byte[] getOMUSR_REROUT_NM() {
			return OMUSR_REROUT_NM;
		}
		public byte[] getCYN_TOKEN() {
			return CYN_TOKEN;
		}
		public void setOMUSRLN(short s) {
			OMUSRLN = s;
		}
		public void setOMUSR_ARCLEV(byte b) {
			OMUSR_ARCLEV = b;
		}
		public void setOMUSR_DESTID(byte[] bs) {
			OMUSR_DESTID = bs;
		}
		public void setOMUSR_ORIGID(byte[] bs) {
			OMUSR_ORIGID = bs;
		}
		public void setOMUSR_PORTID(byte[] bs) {
			OMUSR_PORTID = bs;
		}
		public void setOMUSR_LTOKEN(byte[] bs) {
			OMUSR_LTOKEN = bs;
		}
		public void setOMUSR_RETCODE(int i) {
			OMUSR_RETCODE = i;
		}
		public void setOMUSR_RESCODE(long l) {
			OMUSR_RESCODE = l;
		}
		public void setOMUSR_RTOKEN(int i) {
			OMUSR_RTOKEN = i;
		}
		public void setOMUSR_PASSTICK(byte[] bs) {
			OMUSR_PASSTICK = bs;
		}
		public void setOMUSR_FLAG1(byte b) {
			OMUSR_FLAG1 = b;
		}
		public void setOMUSR_FLAG2(byte b) {
			OMUSR_FLAG2 = b;
		}
		public void setOMUSR_FLAG3(byte b) {
			OMUSR_FLAG3 = b;
		}
		public void setOMUSR_TIMER(byte b) {
			OMUSR_TIMER = b;
		}
		public void setOMUSR_USTAT(int i) {
			OMUSR_USTAT = i;
		}
		public void setOMUSR_APPL_NM(byte[] bs) {
			OMUSR_APPL_NM = bs;
		}
		public void setOMUSR_RESV3(int i) {
			OMUSR_RESV3 = i;
		}
		public void setOMUSR_RESV4(int i) {
			OMUSR_RESV4 = i;
		}
		public void setOMUSR_RESV5(int i) {
			OMUSR_RESV5 = i;
		}
		public void setOMUSR_RESV6(int i) {
			OMUSR_RESV6 = i;
		}
		public void setOMUSRDTA(byte[] bs) {
			OMUSRDTA = bs;
		}
		public void setOMUSR_REROUT_NM(byte[] bs) {
			OMUSR_REROUT_NM = bs;
		}
		public void setCYN_TOKEN(byte[] bs) {
			CYN_TOKEN = bs;
		}
		
		/**
		 * True when the user area is at least as long as OMUSR_REROUT_NM; the caller inserts the
		 * token only in this case.
		 */
		public boolean isTokenArea() {
			return tokenArea;
		}
		/**
		 * Returns true if the user area is too small to hold the token
		 * without overlapping OMUSR_REROUT_NM.
		 */
		public boolean isTokenOverlap() {
			return tokenOverlap;
		}
		
		/**
		 * True whenever any bytes follow the fixed fields, even too few to hold a token.
		 */
		public boolean isUserArea() {
			return userArea;
		}
		
		/**
		 * Number of bytes after the 92 fixed bytes, or 0 when there are none.
		 */
		public int getUserAreaLength() {
			return userAreaLength;
		}

    }
    
    
}
