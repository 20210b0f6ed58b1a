package com.welnomex.ws5;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.log.ProbeLogger;
import com.ibm.ctg.client.ECIRequest;
import com.ibm.ctg.client.GatewayRequest;
import com.ibm.ctg.client.JavaGatewayInterface;
import com.ibm.ctg.server.ServerECIRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * The CtgCallBack class contains static methods that are called via callback hooks in the CICS Transaction Gateway
 * classes, plus convenience logging methods (warn, info, log etc.).
 * The original commarea lengths, the start time and the GPS flag are kept in the cdn* fields of the request objects,
 * which are read and written by reflection.
 * The following is an overall description of the methods which have callback hooks and what is done in each one.
 * 
 * beforeWriteObject - request leaving the client. Appends a GPS token to the commarea for the handled call types,
 * saves the original lengths and sets the start time.
 *
 * afterWriteObject - logs the request and dumps the commarea.
 * 
 * beforeReadObject - empty method.
 * 
 * afterReadObject - restores the original commarea lengths and trims the returned commarea.
 * 
 * beforeGetRc - empty method.
 * 
 * afterGetRc - ends the GPS request and reports the call with the time taken.
 * 
 * beforeRealInstance - remembers the gateway URL for the current thread.
 * 
 * afterRealInstance - empty method
 * 
 * beforeExecuteECI - The server-side version of the beforeWriteObject() method, inserts a GPS token in a similar way.
 * 
 * afterExecuteECI - restores the original lengths and trims the response on the server side.
 * 
 * beforeSetContentsFromPartner - empty method
 * 
 * afterSetContentsFromPartner - copies the start time and GPS flag from the partner ServerECIRequest.
 */



public class CtgCallBack {
    public static final String COPYRIGHT = 
	 "Licensed Materials - Property of ExampleCo\n\n\n"+
    "(C) Copyright ExampleCo 2005 All Rights Reserved.\n\n"+
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleCo\n\n"+
    "@(#)41   1.2   ppe.probe/src/java/com/welnomex/ws5/CtgCallBack.java, am_ppe.probe, claret, 20050105010003 12/10/04 15:04:16\n";
    
    private static Hashtable gateways = new Hashtable();

    /**
     * Called prior to writing an ECI Request Object 
     */
    public static void beforeWriteObject(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.beforeWriteObject() ClassName = "+className+"\n"+
                "MethodName = "+methodName);

        // When the probe is disabled this hook only writes its entry and exit debug lines and
        // leaves the request untouched.
        if(ProbeSystem.isProbeEnabled()) {
	        ECIRequest eci = null;
            try {
                if(params==null) throw new Exception("No modification because input hash table is null.");
                HashMap hash = (HashMap)params;
                /* --- Obtain the ECIRequest object from the hash --- */
                eci = (ECIRequest)hash.get("eciRequest");
                debug("Original ECIRequest.Call_Type = "+eci.Call_Type);
                debug("Original ECIRequest.Transid   = "+eci.Transid);
                debug("Original ECIRequest.Commarea_Length = "+eci.Commarea_Length);
                if(eci.Commarea != null)
                    debug("Original ECIRequest.commarea[] length = "+eci.Commarea.length);
                else
                    debug("Original ECIRequest.commarea[] is null ");
                if(eci.isCommareaInboundLength())
                    debug("Commarea inbound length request = "+eci.getCommareaInboundLength());
                else
                    debug("Commarea inbound length not requested");

                if(eci.isCommareaOutboundLength())
                debug("Commarea outbound length request = "+eci.getCommareaOutboundLength());
                else
                    debug("Commarea outbound length not requested");

                dumpCommarea(eci.Commarea);

                Class eciClass = eci.getClass();
                Field cdnOrigCommAreaLength = eciClass.getField("cdnOrigCommAreaLength");
                Field cdnOrigCommAreaOutboundLength = eciClass.getField("cdnOrigCommAreaOutboundLength");
                Field cdnOrigCommAreaInboundLength = eciClass.getField("cdnOrigCommAreaInboundLength");
                Field cdnOrigCommAreaBufferLength = eciClass.getField("cdnOrigCommAreaBufferLength");
                Field cdnStartTime = eciClass.getField("cdnStartTime");
                Field cdnEndGpsCalled = eciClass.getField("cdnEndGpsCalled");
                
                // Every field is reset first because the request object can be reused: a value
                // left over from an earlier call would otherwise make afterReadObject restore
                // lengths that this call never changed.
                cdnOrigCommAreaLength.setInt(eci, -1); //-1 means that the length has not been set yet.
                cdnOrigCommAreaInboundLength.setInt(eci, -1);
                cdnOrigCommAreaOutboundLength.setInt(eci, -1);
                cdnOrigCommAreaBufferLength.setInt(eci, -1);
                cdnStartTime.setLong(eci, 0L);
                // True means there is no GPS request to end, so afterGetRc does not call
                // endGpsRequest unless a request is started below.
                cdnEndGpsCalled.setBoolean(eci, true);
                
        		/* --- Add a GPS token only for these call types --- */
                if((eci.Call_Type == 1) ||
                (eci.Call_Type == 2) ||
                (eci.Call_Type == 5) ||
                (eci.Call_Type == 6) ||
                (eci.Call_Type == 7) ||
                (eci.Call_Type == 8) ||
                (eci.Call_Type == 12) ||
                (eci.Call_Type == 13)){
                    // Above this length no token is appended and no GPS request is started, but
                    // the start time is still set below so the call is still timed and reported.
                    if ((eci.Commarea_Length <= 32489)){
                        //start the GPS request only when the commarea is small enough to take the token
                        ProbeUtils.startGpsRequest();
                        // Set to false only after startGpsRequest has run, so each started GPS
                        // request is ended exactly once in afterGetRc.
                        cdnEndGpsCalled.setBoolean(eci, false);
                        
                        debug("CtgCallBack.beforeWriteObject(): startGpsInvokeRequest() called.");
    
                        byte[] gpsToken = ProbeUtils.getGpsToken(); //get the GPS token
                        
                        // If either check fails, control goes straight to the catch: the commarea
                        // is left unchanged, cdnStartTime stays 0 so afterGetRc reports no timing,
                        // and cdnEndGpsCalled stays false so afterGetRc still ends the GPS
                        // request.
                        if(gpsToken == null) throw new Exception("GPS Token is null.");
                        if(gpsToken.length != 4) throw new Exception("GPS Token length != 4. Length = "+gpsToken.length);
                        
                        /* --- Build end of token --- */
                        byte[] tokenArray = buildGpsToken(gpsToken);
    
                        /* Save the orig lengths in the ECIRequest object - needed in afterReadObject() */
                        cdnOrigCommAreaLength.setInt(eci, eci.Commarea_Length);
                        if(eci.Commarea != null){
                            cdnOrigCommAreaBufferLength.setInt(eci, eci.Commarea.length);
                        }else{
                            cdnOrigCommAreaBufferLength.setInt(eci, 0);
                        }
    
    
                        ByteArrayOutputStream myBAStream = new ByteArrayOutputStream();
                        //update the commarea
                        if(eci.Commarea!=null){
                            int outLen = 0;
                            // With an outbound length set, only that prefix of the buffer is sent,
                            // limited to the buffer size; for example outbound 50 with a 30-byte
                            // buffer copies 30 bytes.
                            if(eci.isCommareaOutboundLength()){ //if outbound length set by user
                                outLen = myValidateCommareaOutboundLength(eci, eci.getCommareaOutboundLength()); 
                            }else{
                                // Without an outbound length, Commarea_Length bytes are copied as
                                // they are, so this relies on Commarea_Length not exceeding the
                                // buffer length.
                                outLen = eci.Commarea_Length; //read all of the commarea in to write out.
                            }
                            myBAStream.write(eci.Commarea, 0, outLen);   //only the outbound part of the commarea is copied
                        }    
                        if(tokenArray != null)
                            myBAStream.write(tokenArray, 0, tokenArray.length); //append the token after the data
    
                        // The request now gets a new array, data followed by token, so the
                        // caller's original buffer is not written to here.
                        eci.Commarea = myBAStream.toByteArray();
    
                        eci.Commarea_Length = eci.Commarea.length;
                        
                        /* --- Ensure any commarea inbound and outbound lengths are still valid --- */
                        if(eci.isCommareaInboundLength()){
                            int oldCAInbound = eci.getCommareaInboundLength();
                            cdnOrigCommAreaInboundLength.setInt(eci, oldCAInbound);
    
                            //only need to update the inbound commarea length if it is not greater than our new commarea length
                            if(oldCAInbound <= eci.Commarea.length){
                                eci.setCommareaInboundLength(eci.Commarea.length);
                            }
                        }
    
                        if(eci.isCommareaOutboundLength()){
                            int oldCAOutbound = eci.getCommareaOutboundLength();
                            cdnOrigCommAreaOutboundLength.setInt(eci, oldCAOutbound);
                            // The outbound length always becomes the full new length so the
                            // appended token is sent.
                            eci.setCommareaOutboundLength(eci.Commarea.length); //we always send the new commarea inclusive of gps
                        }
    
    
	                }
                    // The start time is taken after the commarea has been rebuilt, and on both
                    // branches, so every handled request is timed.
                    cdnStartTime.setLong(eci, System.currentTimeMillis());
                }else{
                    cdnStartTime.setLong(eci, System.currentTimeMillis());
                }
    
            } catch(Throwable ex) {
                warn("CtgCallBack.beforeWriteObject(): "+ex.toString());
                error(ex);
            }
        }
        debug("Exiting CtgCallBack.beforeWriteObject() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }


    /**
     * Called after writing an ECI Request Object
     */
    public static void afterWriteObject(String className, String methodName, Map params) {
	     debug("Entering CtgCallBack.afterWriteObject() ClassName = "+className+"\n"+
                "MethodName = "+methodName);

        if(ProbeSystem.isProbeEnabled()) {
            ECIRequest eci = null;
            try {
                if(params==null) throw new Exception("Input hash table is null.");
                HashMap hash = (HashMap)params;
                eci = (ECIRequest)hash.get("eciRequest");
                debug("ECIRequest.Call_Type = "+eci.Call_Type);
                debug("ECIRequest.Transid   = "+eci.Transid);
                debug("ECIRequest.Commarea_Length = "+eci.Commarea_Length);
                if(eci.Commarea != null)
                    debug("ECIRequest.commarea[] length = "+eci.Commarea.length);
                else
                    debug("ECIRequest.commarea[] is null ");
                if(eci.isCommareaInboundLength())
                    debug("Commarea inbound length request = "+eci.getCommareaInboundLength());
                else
                    debug("Commarea inbound length not requested");

                if(eci.isCommareaOutboundLength())
                    debug("Commarea outbound length request = "+eci.getCommareaOutboundLength());
                else
                    debug("Commarea outbound length not requested");

                dumpCommarea(eci.Commarea);
            } catch(Throwable ex) {
                info("CtgCallBack.afterWriteObject(): "+ex.toString());
                error(ex);
            }
        }
        debug("Exiting CtgCallBack.afterWriteObject() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }

    /**
     * Called prior to reading an ECI Request Object 
     */
    public static void beforeReadObject(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.beforeReadObject() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
        debug("Exiting CtgCallBack.beforeReadObject() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }


    /**
     * Called after reading an ECI Request Object
     */
    public static void afterReadObject(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.afterReadObject() ClassName = "+className+"\n"+
                "MethodName = "+methodName);

        if(ProbeSystem.isProbeEnabled()) {
        	ECIRequest eci = null;
            try {
                if(params==null) throw new Exception("No modification because input hash table is null.");
                HashMap hash = (HashMap)params;
                /* --- Obtain the ECIRequest object from the hash --- */
                eci = (ECIRequest)hash.get("eciRequest");
                debug("Inbound ECIRequest.Call_Type = "+eci.Call_Type);
                debug("Inbound ECIRequest.Transid   = "+eci.Transid);
                debug("Inbound ECIRequest.Commarea_Length = "+eci.Commarea_Length);
                if(eci.Commarea != null)
                    debug("Inbound ECIRequest.commarea[] length = "+eci.Commarea.length);
                else    
                    debug("Inbound ECIRequest.commarea[] is null ");
                if(eci.isCommareaInboundLength())
                    debug("Commarea inbound length request = "+eci.getCommareaInboundLength());
                else    
                    debug("Commarea inbound length not requested");

                if(eci.isCommareaOutboundLength())
                    debug("Commarea outbound length request = "+eci.getCommareaOutboundLength());
                else    
                    debug("Commarea outbound length not requested");

                if(eci.isInboundDataLength())
                    debug("InboundDataLength set to = "+eci.getInboundDataLength());
                else    
                    debug("InboundDataLength not set ");

                Class eciClass = eci.getClass();
                Field cdnorigCommAreaLength = eciClass.getField("cdnOrigCommAreaLength");
                Field cdnOrigCommAreaOutboundLength = eciClass.getField("cdnOrigCommAreaOutboundLength");
                Field cdnOrigCommAreaInboundLength = eciClass.getField("cdnOrigCommAreaInboundLength");
                Field cdnOrigCommAreaBufferLength = eciClass.getField("cdnOrigCommAreaBufferLength");
                // The results are not used, but getField still throws NoSuchFieldException when a
                // field is missing, which stops the hook before anything is changed.
                eciClass.getField("cdnStartTime");
                eciClass.getField("cdnEndGpsCalled");
                int origCommAreaLength = cdnorigCommAreaLength.getInt(eci);               
                int origCommAreaInboundLength = cdnOrigCommAreaInboundLength.getInt(eci);               
                int origCommAreaOutboundLength = cdnOrigCommAreaOutboundLength.getInt(eci);               
                int origCommAreaBufferLength = cdnOrigCommAreaBufferLength.getInt(eci);               

				// Same call types as in beforeWriteObject, so only requests that could have been
				// given a token are restored.
				if((eci.Call_Type == 1) ||
				(eci.Call_Type == 2) ||
				(eci.Call_Type == 5) ||
				(eci.Call_Type == 6) ||
				(eci.Call_Type == 7) ||
				(eci.Call_Type == 8) ||
				(eci.Call_Type == 12) ||
				(eci.Call_Type == 13)){

                    // -1 is the marker set in beforeWriteObject; any other value means the token
                    // was appended and the lengths must be restored.
                    if (origCommAreaLength != -1){   //only restore if the commarea was modified in beforeWriteObject()
                        //restore orig commarea_len
                        eci.Commarea_Length = origCommAreaLength;
                        debug("Restored to original Commarea_Length of = "+eci.Commarea_Length);

                        if (eci.isCommareaInboundLength()){
                            eci.setCommareaInboundLength(origCommAreaInboundLength);
                            debug("Restored to original Commarea Inbound Length of = "+origCommAreaInboundLength);
                            // Each saved value is set back to -1 after use so a later read on the
                            // same object does not restore it again.
                            cdnOrigCommAreaInboundLength.setInt(eci, -1);
                        }    
    
                        if (eci.isCommareaOutboundLength()){
                            eci.setCommareaOutboundLength(origCommAreaOutboundLength);
                            debug("Restored to original Commarea Outbound Length of = "+origCommAreaOutboundLength);
                            cdnOrigCommAreaOutboundLength.setInt(eci, -1);
                        }    
    
                        //reset original value so we can start using it again
                        cdnorigCommAreaLength.setInt(eci, -1);
                            
                        /* --- Trim commarea data --- */
                        if(eci.Commarea_Length != 0){
                            int inLen = -1;
                            if(eci.isCommareaInboundLength()){ //if inbound length set by user
                                inLen = eci.getCommareaInboundLength();
                                inLen = myValidateCommareaInboundLength(eci, inLen); 
                            }else{
                                inLen = myValidateCommareaInboundLength(eci, eci.Commarea_Length); 
                            }
                            debug("  inLen = "+inLen);
                                                
                            ByteArrayOutputStream myBAO = new ByteArrayOutputStream();
                            if (eci.Commarea == null){
                                eci.Commarea = new byte[inLen];
                                myBAO.write(eci.Commarea, 0, inLen);
                                debug("  eci.Commarea is null, enlarged eci.Commarea to size "+inLen);
                            }else if (inLen > eci.Commarea.length) {
                                myBAO.write(eci.Commarea, 0, eci.Commarea.length);
                                myBAO.write(new byte[inLen - eci.Commarea.length], 0, inLen - eci.Commarea.length);
                                eci.Commarea = new byte[inLen];
                                debug("  Enlarged eci.Commarea to size "+inLen);
                            }else{
                                myBAO.write(eci.Commarea, 0, inLen);    //only keep the inbound part of the commarea
                            }
                            
                            //pad with nulls up to orig length to match the buffer length.
                            if (eci.Commarea != null && inLen < origCommAreaBufferLength)
                                for(int j = inLen; j<origCommAreaBufferLength; j++){
                                    myBAO.write(0);
                                }
    
                            // The trimmed copy replaces the commarea, so the appended token never
                            // reaches the caller.
                            eci.Commarea = myBAO.toByteArray();
    
                        }else{
                            eci.Commarea = null;
                        }

                        dumpCommarea(eci.Commarea);
                }else{
                    debug("CtgCallBack.afterReadObject(): return commArea not trimmed since original commArea was not modified.");
                }
                            	
                }
            }catch(Throwable ex) {
                warn("CtgCallBack.afterReadObject(): "+ex.toString());
                error(ex);
            }
        }
        debug("Exiting CtgCallBack.afterReadObject() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }
    
    /**
     * Called before ECIRequest.getRc() method
     */
    public static void beforeGetRc(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.beforeGetRc() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
        debug("Exiting CtgCallBack.beforeGetRc() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }
    

    /**
     * Called after ECIRequest.getRc() method
     */
    public static void afterGetRc(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.afterGetRc() ClassName = "+className+"\n"+
                "MethodName = "+methodName);

        if(ProbeSystem.isProbeEnabled()) {
            ECIRequest eci = null;
            try {
                if(params==null) throw new Exception("No modification because input hash table is null.");
                HashMap hash = (HashMap)params;
                /* --- Obtain the ECIRequest object from the hash --- */
                eci = (ECIRequest)hash.get("eciRequest");
                Class eciClass = eci.getClass();
                eciClass.getField("cdnOrigCommAreaLength");
                eciClass.getField("cdnOrigCommAreaOutboundLength");
                eciClass.getField("cdnOrigCommAreaInboundLength");
                eciClass.getField("cdnOrigCommAreaBufferLength");
                Field cdnStartTime = eciClass.getField("cdnStartTime");
                Field cdnEndGpsCalled = eciClass.getField("cdnEndGpsCalled");

                //if the end gps has not been called yet, then call the endGPS and set a flag stating its been called
                boolean endGpsCalled = cdnEndGpsCalled.getBoolean(eci);
                // The flag makes sure endGpsRequest runs at most once per request, even when getRc
                // is called several times.
                if (!endGpsCalled){
                    ProbeUtils.endGpsRequest();
                    cdnEndGpsCalled.setBoolean(eci, true);
                    debug("CtgCallBack.afterGetRc(): endGpsInvokeRequest() called.");
                    debug("Inbound ECIRequest.Call_Type = "+eci.Call_Type);
                    debug("Inbound ECIRequest.Transid   = "+eci.Transid);
                    debug("Inbound ECIRequest.Commarea_Length = "+eci.Commarea_Length);
                    if(eci.Commarea != null)
                        debug("Inbound ECIRequest.commarea[] length = "+eci.Commarea.length);
                    else    
                        debug("Inbound ECIRequest.commarea[] is null");
                    if(eci.isCommareaInboundLength())
                        debug("Commarea inbound length request = "+eci.getCommareaInboundLength());
                    else    
                        debug("Commarea inbound length not requested");

                    if(eci.isCommareaOutboundLength())
                        debug("Commarea outbound length request = "+eci.getCommareaOutboundLength());
                    else    
                        debug("Commarea outbound length not requested");

                    dumpCommarea(eci.Commarea);
               }
                   
           		long startTime = cdnStartTime.getLong(eci);
           		// 0 means no start time was recorded or the call has already been reported, so
           		// nothing is reported.
           		if(startTime != 0){
                    String url = null;
                    try{
                        synchronized (gateways) {
                            // The URL is looked up under the current thread, so it is only found
                            // when beforeRealInstance ran on the same thread; otherwise url is
                            // null.
                            url = (String)gateways.get(Thread.currentThread());
                        }
                        // Duration in milliseconds, from the time set in the before hook to this
                        // getRc call.
                        long duration = System.currentTimeMillis() - startTime;
                        debug("CtgCallBack.afterGetRc(): Before calling ProbeUtils.ctgSRCall");
                        debug("  url    = "+url);
                        debug("  Server = "+eci.Server);
                        debug("  Program  = "+eci.Program);
                        debug("  Duration = "+duration);
                        // A null Server or Program is reported as "UNKNOWN" so ctgSRCall always
                        // gets non-null names.
                        if(eci.Server != null && eci.Program != null)
                            ProbeUtils.ctgSRCall(url, eci.Server, eci.Program, duration);
                        else if(eci.Server == null && eci.Program != null)
                            ProbeUtils.ctgSRCall(url, "UNKNOWN", eci.Program, duration);
                        else if(eci.Server != null && eci.Program == null)
                            ProbeUtils.ctgSRCall(url, eci.Server, "UNKNOWN", duration);
                        else
                            ProbeUtils.ctgSRCall(url, "UNKNOWN", "UNKNOWN", duration);
                        // Resetting to 0 prevents a second report when getRc is called again on
                        // the same request.
                        cdnStartTime.setLong(eci, 0L); //set it back to 0 so we dont try to use it again
                    }catch(Throwable t){
                        warn("CtgCallBack.afterGetRc(): "+t.toString());
                        error(t);
                        // The start time is also cleared when reporting fails, so a failed report
                        // is not tried again.
                        cdnStartTime.setLong(eci, 0L);
                    }
            }
                    
           }catch(Throwable ex) {
                warn("CtgCallBack.afterGetRc(): "+ex.toString());
                error(ex);
           }
        }
        debug("Exiting CtgCallBack.afterGetRc() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
   }

    /**
     * Called before getRealInstance(), remembers the gateway URL for the current thread
     */
    public static void beforeRealInstance(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.beforeRealInstance() ClassName = "+className+"\n"+
                "MethodName = "+methodName);

        if(ProbeSystem.isProbeEnabled()) {
            JavaGatewayInterface jGateway = null;
            String url = null;
            int port=0;
            try {
                if(params==null) throw new Exception("No modification because input hash table is null.");
                HashMap hash = (HashMap)params;
                /* --- Obtain the JavaGateway object from the hash --- */
                jGateway = (JavaGatewayInterface)hash.get("javaGatewayInterface");
                url      = (String)hash.get("url");
                String portO = (String)hash.get("port");
                // A missing or non-numeric port throws here and no gateway URL is stored for this
                // thread.
                port = Integer.parseInt(portO);
                debug("CtgCallBack.beforeRealInstance(): url  = "+url);
                debug("CtgCallBack.beforeRealInstance(): port = "+port);
                synchronized (gateways) {
                    String fullclassname = jGateway.getClass().getName();
                    // The protocol is taken from the simple class name in front of "JavaGateway",
                    // for example "x.y.TcpJavaGateway" gives "tcp"; a class name without
                    // "JavaGateway" makes substring throw, which is logged.
                    String protocol = fullclassname.substring(fullclassname.lastIndexOf('.')+1, fullclassname.indexOf("JavaGateway")).toLowerCase(); 
                    String value = protocol + "://" + url + ":" + port;
                    // One entry per thread; a later call on the same thread replaces it, and
                    // entries of threads that have ended are removed here.
                    for (Iterator it = gateways.keySet().iterator(); it.hasNext();) {
                        if (!((Thread)it.next()).isAlive()) it.remove();
                    }
                    gateways.put(Thread.currentThread(), value);
                    debug("CtgCallBack.beforeRealInstance(): value = "+value);
                }
            } catch(Throwable ex) {
                 warn("CtgCallBack.beforeRealInstance(): "+ex.toString());
                 error(ex);
            }
        }
        debug("Exiting CtgCallBack.beforeRealInstance() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }
    

    /**
     * Called after getRealInstance()
     */
    public static void afterRealInstance(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.afterRealInstance() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
        debug("Exiting CtgCallBack.afterRealInstance() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
   }
    

    /**
     * Called before executeECI() method
     */
    public static void beforeExecuteECI(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.beforeExecuteECI() ClassName = "+className+"\n"+
                "MethodName = "+methodName);

        if(ProbeSystem.isProbeEnabled()) {
        	ServerECIRequest serverEci = null;
        	ECIRequest eci = null;
            try {
                if(params==null) throw new Exception("No modification because input hash table is null.");
                HashMap hash = (HashMap)params;
                /* --- Obtain the ServerECIRequest object from the hash --- */
                serverEci = (ServerECIRequest)hash.get("serverEciRequest");
                debug("Original ECIRequest.Call_Type = "+serverEci.Call_Type);
                debug("Original ECIRequest.Transid   = "+serverEci.Transid);
                debug("Original ECIRequest.Commarea_Length = "+serverEci.Commarea_Length);
                if(serverEci.Commarea != null)
                    debug("Inbound ECIRequest.commarea[] length = "+serverEci.Commarea.length);
                else
                    debug("Inbound ECIRequest.commarea[] is null");
                if(serverEci.isCommareaInboundLength())
                    debug("Commarea inbound length request = "+serverEci.getCommareaInboundLength());
                else
                    debug("Commarea inbound length not requested");

                if(serverEci.isCommareaOutboundLength())
                    debug("Commarea outbound length request = "+serverEci.getCommareaOutboundLength());
                else
                    debug("Commarea outbound length not requested");

                if(serverEci.isInboundDataLength())
                    debug("InboundDataLength set to = "+serverEci.getInboundDataLength());
                else
                    debug("InboundDataLength not set ");

                Class serverEciClass = serverEci.getClass();
                Field cdnOrigCommAreaLength = serverEciClass.getField("cdnOrigCommAreaLength");
                Field cdnOrigCommAreaOutboundLength = serverEciClass.getField("cdnOrigCommAreaOutboundLength");
                Field cdnOrigCommAreaInboundLength = serverEciClass.getField("cdnOrigCommAreaInboundLength");
                Field cdnOrigCommAreaBufferLength = serverEciClass.getField("cdnOrigCommAreaBufferLength");
                Field cdnStartTime = serverEciClass.getField("cdnStartTime");
                Field cdnEndGpsCalled = serverEciClass.getField("cdnEndGpsCalled");
                
                cdnOrigCommAreaLength.setInt(serverEci, -1); //-1 means that the length has not been set yet.
                cdnOrigCommAreaInboundLength.setInt(serverEci, -1);
                cdnOrigCommAreaOutboundLength.setInt(serverEci, -1);
                cdnOrigCommAreaBufferLength.setInt(serverEci, -1);
                cdnStartTime.setLong(serverEci, 0L);
                cdnEndGpsCalled.setBoolean(serverEci, true);

				/* --- Add a GPS token only for these call types --- */ 
                if((serverEci.Call_Type == 1) ||
                (serverEci.Call_Type == 2) ||
                (serverEci.Call_Type == 3) ||
                (serverEci.Call_Type == 4) ||
                (serverEci.Call_Type == 5) ||
                (serverEci.Call_Type == 6) ||
                (serverEci.Call_Type == 7) ||
                (serverEci.Call_Type == 8) ||
                (serverEci.Call_Type == 10) ||
                (serverEci.Call_Type == 11) ||
                (serverEci.Call_Type == 12) ||
                (serverEci.Call_Type == 13)) {

                    if ((serverEci.Commarea_Length <= 32489)){
                        //start the GPS request only when the commarea is small enough to take the token
                        ProbeUtils.startGpsRequest();
                        cdnEndGpsCalled.setBoolean(serverEci, false);
                        
                        debug("CtgCallBack.beforeExecuteECI(): startGpsInvokeRequest() called.");

                        byte[] gpsToken = ProbeUtils.getGpsToken(); //get the GPS token

                        if(gpsToken == null) throw new Exception("GPS Token is null.");
                        if(gpsToken.length != 4) throw new Exception("GPS Token length != 4. Length = "+gpsToken.length);

                        /* --- Build end of token --- */
                        byte[] tokenArray = buildGpsToken(gpsToken); //reformat the bytes of the GPS token as a hex string

                        // The token is ASCII hex, so building a String from it is readable in the
                        // log.
                        info("Local flow token string = "+new String(tokenArray));

                        /* Save orig lengths in the ServerECIRequest object - needed in afterExecuteECI() */
                        cdnOrigCommAreaLength.setInt(serverEci, serverEci.Commarea_Length);

                        if(serverEci.Commarea != null)
                            cdnOrigCommAreaBufferLength.setInt(serverEci, serverEci.Commarea.length);
                        else
                            cdnOrigCommAreaBufferLength.setInt(serverEci, 0);


                        ByteArrayOutputStream myBAStream = new ByteArrayOutputStream();
                        //update the commarea
                        if(serverEci.Commarea!=null)
                            myBAStream.write(serverEci.Commarea, 0, serverEci.Commarea.length);    //copy the whole commarea buffer
                        if(tokenArray!=null)
                            myBAStream.write(tokenArray, 0, tokenArray.length); //append the token after the data

                        serverEci.Commarea = myBAStream.toByteArray();

                        serverEci.Commarea_Length = serverEci.Commarea.length;
                        debug("Modified commarea_Length = " + serverEci.Commarea_Length);

                        if(serverEci.isCommareaInboundLength()){
                            // set orig value
                            cdnOrigCommAreaInboundLength.setInt(serverEci, serverEci.getCommareaInboundLength());

                            // The inbound length is always set to the new length here, even when
                            // it was already larger.
                            serverEci.setCommareaInboundLength(serverEci.Commarea_Length);
                        }

                        if(serverEci.isCommareaOutboundLength()){
                            // set orig value
                            cdnOrigCommAreaOutboundLength.setInt(serverEci, serverEci.getCommareaOutboundLength());

                            serverEci.setCommareaOutboundLength(serverEci.Commarea_Length); //we always send the new commarea inclusive of gps
                        }
                    }else{
                        // The commarea is left unchanged and cdnOrigCommAreaLength stays -1, so
                        // afterExecuteECI does not trim.
                        info("CommArea length exceeded limit. No GPS token added.");
                    }

                    dumpCommarea(serverEci.Commarea);
                    // The start time is set in every branch so afterSetContentsFromPartner always
                    // has a value to copy.
                    cdnStartTime.setLong(serverEci, System.currentTimeMillis());
                }else {
                    info("CtgCallBack. Not inserting GPS token since call type is: " + serverEci.Call_Type);
                    cdnStartTime.setLong(serverEci, System.currentTimeMillis());
                }
            } catch(Throwable ex) {
                warn("CtgCallBack.beforeExecuteECI(): "+ex.toString());
                error(ex);
            }
        }
        debug("Exiting CtgCallBack.beforeExecuteECI() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }
    

    /**
     * Called after executeECI() method
     */
    public static void afterExecuteECI(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.afterExecuteECI() ClassName = "+className+"\n"+
                "MethodName = "+methodName);

        if(ProbeSystem.isProbeEnabled()) {
        	ServerECIRequest serverEci = null;
        	ECIRequest eci = null;
            try {
                if(params==null) throw new Exception("Input hash table is null.");
                HashMap hash = (HashMap)params;
                /* --- Obtain the ServerECIRequest object from the hash --- */
                serverEci = (ServerECIRequest)hash.get("serverEciRequest");
                debug("Inbound ECIRequest.Commarea_Length = "+serverEci.Commarea_Length);
                if(serverEci.Commarea != null)
                    debug("Inbound ECIRequest.commarea[] length = "+serverEci.Commarea.length);
                else    
                    debug("Inbound ECIRequest.commarea[] is null ");
                if(serverEci.isCommareaInboundLength())
                    debug("Commarea inbound length request = "+serverEci.getCommareaInboundLength());
                else    
                    debug("Commarea inbound length not requested");

                if(serverEci.isCommareaOutboundLength())
                    debug("Commarea outbound length request = "+serverEci.getCommareaOutboundLength());
                else    
                    debug("Commarea outbound length not requested");

                if(serverEci.isInboundDataLength())
                    debug("InboundDataLength set to = "+serverEci.getInboundDataLength());
                else    
                    debug("InboundDataLength not set ");

                dumpCommarea(serverEci.Commarea);
                

                Class serverEciClass = serverEci.getClass();
                Field cdnOrigCommAreaLength = serverEciClass.getField("cdnOrigCommAreaLength");
                Field cdnOrigCommAreaOutboundLength = serverEciClass.getField("cdnOrigCommAreaOutboundLength");
                Field cdnOrigCommAreaInboundLength = serverEciClass.getField("cdnOrigCommAreaInboundLength");
                Field cdnOrigCommAreaBufferLength = serverEciClass.getField("cdnOrigCommAreaBufferLength");
                serverEciClass.getField("cdnStartTime");
                serverEciClass.getField("cdnEndGpsCalled");
                
                int origCommAreaLength = cdnOrigCommAreaLength.getInt(serverEci);               
                int origCommAreaInboundLength = cdnOrigCommAreaInboundLength.getInt(serverEci);               
                int origCommAreaOutboundLength = cdnOrigCommAreaOutboundLength.getInt(serverEci);               
                int origCommAreaBufferLength = cdnOrigCommAreaBufferLength.getInt(serverEci);               

                // Only requests given a token in beforeExecuteECI have a saved length other than
                // -1.
                if (origCommAreaLength != -1){   //only trim the end, if it was modified in beforeExecuteECI()
                    //restore orig commarea_len
                    serverEci.Commarea_Length = origCommAreaLength;
                    debug("Restored to original Commarea_Length of = "+serverEci.Commarea_Length);

                    if (serverEci.isCommareaInboundLength()){
                        serverEci.setCommareaInboundLength(origCommAreaInboundLength);
                        debug("Restored to original Commarea Inbound Length of = "+origCommAreaInboundLength);
                        cdnOrigCommAreaLength.setInt(serverEci, -1);
                    }    

                    if (serverEci.isCommareaOutboundLength()){
                        serverEci.setCommareaOutboundLength(origCommAreaOutboundLength);
                        debug("Restored to original Commarea Outbound Length of = "+origCommAreaOutboundLength);
                        cdnOrigCommAreaOutboundLength.setInt(serverEci, -1);
                    }    

                    //reset original value so we can start using it again
                    cdnOrigCommAreaLength.setInt(serverEci, -1);
                            
                    /* --- Trim commarea data from the end --- */
                    if(serverEci.Commarea_Length != 0){
                        int inLen = -1;
                        if(serverEci.isCommareaInboundLength()){ //if inbound length set by user
                            inLen = serverEci.getCommareaInboundLength();
                            inLen = myValidateCommareaInboundLength(serverEci, inLen); 
                        }else{
                            inLen = myValidateCommareaInboundLength(serverEci, serverEci.Commarea_Length); 
                        }
                        debug("  inLen = "+inLen);
                                           
                        ByteArrayOutputStream myBAO = new ByteArrayOutputStream();

                        // inLen has passed myValidateCommareaInboundLength, which never returns a
                        // negative value.
                        if (serverEci.Commarea == null) {
                            myBAO.write(new byte[inLen], 0, inLen);
                        } else if (inLen > serverEci.Commarea.length) {
                            myBAO.write(serverEci.Commarea, 0, serverEci.Commarea.length);
                            myBAO.write(new byte[inLen - serverEci.Commarea.length], 0, inLen - serverEci.Commarea.length);
                        } else {
                            myBAO.write(serverEci.Commarea, 0, inLen);    //only keep the inbound part of the commarea
                        }
                        
                        //pad with nulls up to orig length to match the buffer length.
                        if (serverEci.Commarea != null && inLen < origCommAreaBufferLength)
                            for(int j = inLen; j<origCommAreaBufferLength; j++)
                                myBAO.write(0);

                        serverEci.Commarea = myBAO.toByteArray();
                    }else{
                        serverEci.Commarea = null;
                    }
                }else{
                    debug("CtgCallBack.afterExecuteECI(): return commArea not trimmed since original commArea was not modified.");
                }

                dumpCommarea(serverEci.Commarea);
                
            }catch(Throwable ex) {
                info("CtgCallBack.afterExecuteECI(): "+ex.toString());
                error(ex);
            }
        }
        debug("Exiting CtgCallBack.afterExecuteECI() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }

    /**
     * Called before setContentsFromPartner() method
     */
    public static void beforeSetContentsFromPartner(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.beforeSetContentsFromPartner() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
        debug("Exiting CtgCallBack.beforeSetContentsFromPartner() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }    

    
    /**
     * Called after setContentsFromPartner() method. When the partner is a ServerECIRequest, its start time
     * and GPS flag are copied to the ECIRequest.
     */
    public static void afterSetContentsFromPartner(String className, String methodName, Map params) {
        debug("Entering CtgCallBack.afterSetContentsFromPartner() ClassName = "+className+"\n"+
                "MethodName = "+methodName);

        if(ProbeSystem.isProbeEnabled()) {
        	ECIRequest eci = null;
            GatewayRequest gatewayReq = null;
            try {
                if(params==null) throw new Exception("Input hash table is null.");
                HashMap hash = (HashMap)params;
                /* --- Obtain the ECIRequest object from the hash --- */
                eci = (ECIRequest)hash.get("eciRequest");
                gatewayReq = (GatewayRequest)hash.get("gatewayRequest");
                String partnerType = (gatewayReq.getClass().getName());
                debug("GatewayRequest of type: " + partnerType);
                
                // The class name must match exactly, so a subclass of ServerECIRequest does not
                // get its values copied.
                if(partnerType.equals("com.ibm.ctg.server.ServerECIRequest")){

                    ServerECIRequest request = (ServerECIRequest) gatewayReq;

                    /* --- Get hold of the startTime we need that was saved in the before callback --- */
                    Class aServerEciClass = request.getClass();
                    Field cdnServerEciStartTime = aServerEciClass.getField("cdnStartTime");
                    long serverEciStartTime = cdnServerEciStartTime.getLong(request);                    
                    Field cdnEndGpsCalled = aServerEciClass.getField("cdnEndGpsCalled");
                    boolean serverEciEndGpsCalled = cdnEndGpsCalled.getBoolean(request);                    


                    /* --- save the data in the eci object as well ---*/
                    Class aEciClass = eci.getClass();
                    Field cdnEciStartTime = aEciClass.getField("cdnStartTime");
                    // Copying the server start time and GPS flag lets afterGetRc on this
                    // ECIRequest report the timing and end the GPS request started in
                    // beforeExecuteECI.
                    cdnEciStartTime.setLong(eci, serverEciStartTime);
                    Field cdnEciEndGpsCalled = aEciClass.getField("cdnEndGpsCalled");
                    cdnEciEndGpsCalled.setBoolean(eci, serverEciEndGpsCalled);

                    debug("EciRequest object startTime set to " + cdnEciStartTime.getLong(eci));
                }

		    } catch(Throwable ex) {
		         info("CtgCallBack.afterSetContentsFromPartner(): "+ex.toString());
		         error(ex);
		    }
        }
        debug("Exiting CtgCallBack.afterSetContentsFromPartner() ClassName = "+className+"\n"+
                "MethodName = "+methodName);
    }    

    /**
     * Builds the token to append to the commarea: the prefix 'cYn' followed by
     * two uppercase hex digits for each byte of the given GPS token, in ASCII.
     */
    private static byte[] buildGpsToken(byte[] token) throws UnsupportedEncodingException, IOException {
        String pvString = "cYn";  // constant prefix of the token

        ByteArrayInputStream tmpArray = new ByteArrayInputStream(token);
        DataInputStream tmpIS = new DataInputStream(tmpArray);
        int tmpInt = 0;
        String tmpString = "";
        for (int i = 0; i < token.length; i++) { 
            // readUnsignedByte gives 0 to 255, so the sign bit of a byte does not produce extra
            // hex digits.
            tmpInt = tmpIS.readUnsignedByte();
            tmpString = Integer.toHexString(tmpInt).toUpperCase();
            // Values below 16 get a leading zero so every byte is always exactly two hex digits.
            if (tmpString.length() < 2)
                tmpString = "0" + tmpString;
            pvString = pvString + tmpString;
        }
        // ASCII keeps the token one byte per character whatever the platform default encoding is.
        return pvString.getBytes("ASCII");
    }

    /**
     * Displays hex format data in the give commarea byte array
     */
    private static void dumpCommarea(byte[] commarea){
        try {
            if (commarea == null){
                debug("CtgCallBack.dumpCommarea: commarea is null.");
                return;
            }
            /* --- Display commarea in hex --- */
            ByteArrayInputStream tmpArray = new ByteArrayInputStream(commarea);
            DataInputStream tmpIS = new DataInputStream(tmpArray);
            int sc = 0;
            String scString = "";
            int i = 0;
            // 1100 characters is about enough for 512 bytes at three characters each plus the line
            // breaks.
            StringBuffer strBuf = new StringBuffer(1100);
            for (i = 0; i <= commarea.length - 1; i++) {
                sc = tmpIS.readUnsignedByte();
                scString = Integer.toHexString(sc).toUpperCase();
                if (scString.length() < 2)
                    scString = "0" + scString;
                /* --- Show 16 bytes per line --- */
                if (i % 16 != 0) //each time we reach divisible by 16, add a newline. 
                    strBuf = strBuf.append(" " + scString);
                else
                    strBuf = strBuf.append("\n " + scString);
                /* --- Limit to 512 bytes --- */
                if (i >= 511)
                    break;
            }
            strBuf = strBuf.append("\n\n Dumped " + Math.min(i + 1, commarea.length) + " of " + commarea.length);
            debug(strBuf.toString());
            strBuf = null;
        }catch(Throwable t){
            debug("CtgCallBack.dumpCommarea: "+t.toString());
        }
    }


    /**
     * Validates the commarea inbound length: negative values become 0, other values are kept.
     * @param eci the request
     * @param length the requested inbound length
     * @return the length to use
     */
    private static int myValidateCommareaInboundLength(ECIRequest eci, int length) {
        switch (length) {
            case 0:
                break;
            default:
                // A negative inbound length becomes 0; 0 and positive values are returned
                // unchanged.
                if (length < 0) {
                    length = 0;
                    break;
                }
                
                if (!myGetReplyReturnedInvalidDataLength(eci)){
                    if (eci.Commarea != null) {
                        if (length > eci.Commarea.length) {
                            // a length beyond the buffer is kept as it is
                        }
                    }
                }                
                break;
        }
        return length;
    }


    /**
     * Validates the commarea outbound length: negative values and a null commarea give 0,
     * and the length is limited to the commarea buffer length.
     * @param eci the request
     * @param length the requested outbound length
     * @return the length to use
     */
    private static int myValidateCommareaOutboundLength(ECIRequest eci, int length) {

        switch (length) {
            case 0:
                break;
            default:
                // Negative values become 0, a null commarea gives 0, and a length is limited to
                // the buffer size, so the result is always a valid count for writing from
                // Commarea.
                if (length < 0) {
                    length = 0;
                    break;
                }

                if (eci.Commarea == null) {
                    length = 0;
                }else if (length > eci.Commarea.length) {
                    length = eci.Commarea.length;
                }
                break;
        }
        return length;
    }

    /**
     * Log message at LOG level
     * @param logMessage the message
     */
    public static void log(String logMessage) {
        String logKey = "PROBE_WS_CTGCALLBACK_MESSAGE";
        // Level 0 is used both here and in info.
        ProbeLogger.getInstance().writeLog(0,logKey, new Object[]{logMessage});
    }

    /**
     * Log message at DEBUG level
     * @param logMessage the message
     */
    public static void debug(String logMessage) {
        String logKey = "PROBE_WS_CTGCALLBACK_MESSAGE";
        // Debug writes at level 1, warn at -1 and both error methods at -2, all through
        // ProbeLogger.
        ProbeLogger.getInstance().writeLog(1,logKey, new Object[]{logMessage});
    }

    /**
     * Log message at WARNING level
     * @param logMessage the message
     */
    public static void warn(String logMessage) {
        String logKey = "PROBE_WS_CTGCALLBACK_MESSAGE";
        ProbeLogger.getInstance().writeLog(-1,logKey, new Object[]{logMessage});
    }

    /**
     * Log message at INFO level
     * @param logMessage the message
     */
    public static void info(String logMessage) {
        String logKey = "PROBE_WS_CTGCALLBACK_MESSAGE";
        ProbeLogger.getInstance().writeLog(0,logKey, new Object[]{logMessage});
    }

    /**
     * Log message at ERROR level
     * @param errorMessage the message
     */
    public static void error(String errorMessage) {
        String logKey = "PROBE_WS_CTGCALLBACK_EXCEPTION";
        ProbeLogger.getInstance().writeLog(-2,logKey, new Object[]{errorMessage});
    }

    /**
     * Log message at ERROR level
     * @param errorMessage the exception
     */
    public static void error(Throwable  errorMessage) {
        String logKey = "PROBE_WS_CTGCALLBACK_EXCEPTION";
        ProbeLogger.getInstance().writeLog(-2,logKey, new Object[]{errorMessage});
    }

	/**
	 * Determines if the gateway returned an invalid inbound data length on the ECIRequest:
	 * true when the CICS return code is -1 and the call type is 3, 4, 5 or 6.
	 */
	private static boolean myGetReplyReturnedInvalidDataLength(ECIRequest eci) {
		boolean invalidData = false;
		
		// Only a Cics_Rc of -1 together with call type 3, 4, 5 or 6 counts as an invalid data
		// length; every other case returns false.
		if(eci.Cics_Rc == -1){	//only return true if a return code of -1 has been issued  
			switch (eci.Call_Type) {
				case 3:
				case 4:
				case 5:
				case 6:
					invalidData = true;
					break;
				default:
					break;
			}
		}
		return invalidData;
	}

    
}
