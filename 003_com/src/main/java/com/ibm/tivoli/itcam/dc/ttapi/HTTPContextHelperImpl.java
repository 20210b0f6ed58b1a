package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/*
 * Helper class that reads context information, attributes, headers and the
 * ARM correlator from HTTP servlet requests.
 */
public class HTTPContextHelperImpl implements IHTTPContextHelper
{
	
	public static final String COPYRIGHT =
    "Licensed Materials - Property of ExampleSoft\n" + "\n" + "5724-L62\n" + "\n"
        + "(C) Copyright ExampleSoft Inc. 2008 All Rights Reserved.\n" + "\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n"
        + "\n"
        + "@(#)69 1.7 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/HTTPContextHelperImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/14/10 12:49:05\n\n";

    public static final String MAINT="@(#) 192361,208882";
  
    public static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.HTTPContextHelperImpl";
    public static final IExtendedLogger TRC_LOGGER =
			LogUtil.getTraceLogger(TRACE_COMPONENT);
  
    private static boolean isTraceLoggingEnabled_ =
			TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
    
    private static volatile IHTTPContextHelper theOneAndOnly = null;
    
    
    public static IHTTPContextHelper getInstance(){
    	final String METHOD = "getInstance()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN,
					"com.ibm.tivoli.itcam.dc.ttapi.HTTPContextHelperImpl",METHOD);
		}
	
		// This is double-checked lazy creation, locked on the Class object of this helper. The
		// first check skips the lock once the instance exists.
		if(theOneAndOnly == null){
			synchronized(HTTPContextHelperImpl.class){
				if(theOneAndOnly==null){
	    			try{
	    				// If construction fails, the error is logged and null is returned. A later
	    				// call will try again.
	    				theOneAndOnly = new HTTPContextHelperImpl();
	    			}catch(Exception e){
	    				TRC_LOGGER.exception(LogLevel.ERROR,
								"com.ibm.tivoli.itcam.dc.ttapi.HTTPContextHelperImpl",METHOD, e);
	    			}
	    		}
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN,
					"com.ibm.tivoli.itcam.dc.ttapi.HTTPContextHelperImpl",METHOD);
		}
		
		return theOneAndOnly;
    }
  
	//context map keys and header names
	private String[] ctxNames = {"Protocol", "URI", "QueryString", "IPSource Address", "IPSourcePort", "IPDestinationAddress", 
			"IPDestination Port","Method"};
	private final String HTTP_HEADER_USER_AGENT = "User-Agent";
	private final String HTTP_HEADER_COOKIE = "Cookie";
	
	//fields to get remote port through reflection
	private Class reqClass = null;
	private Method getRemotePortMethod_ = null;
		
	private HTTPContextHelperImpl() {
    }
	
	private final byte[] BYTE_ZERO = new byte[] { 0 };
	
	/**
	 * Returns a map that is never null. Any failure, including a request that is not an
	 * HttpServletRequest, ends collection early and leaves only the entries stored so far.
	 */
	public Map retrieveContextInfo(Object request){
		Map tempMap = new HashMap();
		try{
		HttpServletRequest req = (HttpServletRequest) request;
		
		//Store Protocol
		tempMap.put(ctxNames[0],req.getProtocol());
		
		//Store URI
		tempMap.put(ctxNames[1],req.getRequestURI());
		
		//Store query string (if not null)
		String queryString = req.getQueryString();
    	// A null or empty query string is stored as the one-byte array {0}, not a String, so
    	// readers of this key must handle both types.
    	if (queryString != null && queryString.length() > 0)
    		tempMap.put(ctxNames[2], queryString);
    	else
    		tempMap.put(ctxNames[2], BYTE_ZERO);
		
		// Store IP Source Address
		tempMap.put(ctxNames[3], req.getRemoteHost());
		
		//Store IP Source Port
		String remotePort = "-1";
		try{
			// The reflective lookup is cached from the first request's class. It is reused for
			// later requests even if their class differs, and in that case the invoke fails and
			// the port stays "-1".
			if (reqClass == null){
				reqClass = req.getClass();
				//use probeutils to be able to access private superclass methods
				getRemotePortMethod_ = ProbeUtils.getMethod(reqClass, "getRemotePort", null);
			}
			// Any failure, including a lookup that returned null, leaves the port as "-1".
			remotePort = getRemotePortMethod_.invoke(req, (Object[]) null).toString();
		}catch (Throwable tt){
			// keep the default port if it cannot be read
		}
		tempMap.put(ctxNames[4], remotePort); 
		
		// Store IP Destination Address
		// Server Name from HTTP request header (or server DNS name or IP Address)
		String httpServerName = req.getServerName();
		// The server name is resolved through DNS, which can block. If resolution fails, the
		// destination address key is simply left out of the map.
		try {
			InetAddress tempAddr = InetAddress
					.getByName(httpServerName);
			tempMap.put(ctxNames[5], tempAddr.getHostAddress());
		} catch (Exception addre) { // Unknown host exception
			if (isTraceLoggingEnabled_) {
				TRC_LOGGER.exit(LogLevel.ERROR, this,
						"retrieveContextInfo", addre);
			}
		}
		//Store HTTP Port Number
		String httpServerPort = req.getServerPort() + "";
		tempMap.put(ctxNames[6], httpServerPort);
		
		//Store HTTP Method Name
		tempMap.put(ctxNames[7],req.getMethod());
		}catch(Exception e){
			if (isTraceLoggingEnabled_) {
				TRC_LOGGER.exit(LogLevel.ERROR, this,
						"retrieveContextInfo", e);
			}
		}

		return tempMap;
	}
	
	public Map retrieveAttributes(Object request){
		Map tempMap = new HashMap();
		try{
	    	HttpServletRequest req = (HttpServletRequest) request;
	    	
			Enumeration attrNames = req.getAttributeNames();
			while (attrNames.hasMoreElements()) {
				String attrName = (String) attrNames.nextElement();
				// Attribute values that are not Strings are skipped.
				Object value = req.getAttribute(attrName);
				if (value != null && !(value instanceof String)) {
					continue;
				}
				String attrValue = (String) value;
				tempMap.put(attrName, attrValue);
			}
		}catch(Exception e){
			if (isTraceLoggingEnabled_) {
				TRC_LOGGER.exit(LogLevel.ERROR, this,
						"retrieveAttributes", e);
			}
		}
		
		return tempMap;
	}
	
	public Map retrieveHeaders(Object request){
		Map tempMap = new HashMap();
		try{
	    	HttpServletRequest req = (HttpServletRequest) request;
	    	
			//get User-Agent header
			String userAgent = req.getHeader(HTTP_HEADER_USER_AGENT)+"";
			// A missing header becomes the literal text "null" because of the string
			// concatenation.
			tempMap.put(HTTP_HEADER_USER_AGENT, userAgent);
    	
    	//get cookies and store
    	String cookie = req.getHeader(HTTP_HEADER_COOKIE);
    	// As with the query string, a missing or empty Cookie header is stored as the byte array
    	// {0}.
    	if (cookie != null && cookie.length() > 0)
    		tempMap.put(HTTP_HEADER_COOKIE, cookie);
    	else
    		tempMap.put(HTTP_HEADER_COOKIE, BYTE_ZERO);
    	
		}catch(Exception e){
			if (isTraceLoggingEnabled_) {
				TRC_LOGGER.exit(LogLevel.ERROR, this,
						"retrieveHeaders", e);
			}
		}
		return tempMap;
	}
	
	/**
     * Helper method for ARM. This method retrieves the ARM
     * correlation information (ARM_CORRELATOR header) from HTTP request header.
     */

    public String retrieveARMToken(Object request, String domain){
    	
    	String armCorrStr = null;
    	String armHLinkID = null;
    	try{
    		HttpServletRequest req = (HttpServletRequest) request;
    		
			armCorrStr = req.getHeader("ARM_CORRELATOR");
		} catch (Exception e) {
			// Not get ARM correlator No need to print error log
		}
    	// The returned value is null when the header is absent, the request is not an
    	// HttpServletRequest, or the correlator is too short or cannot be converted. Otherwise it
    	// is uppercase hex.
    	if (armCorrStr != null) {
    		// Convert ARM correlation string to GPS's internal HLinkID
    		try {
    			armHLinkID = convertARMCorrStringToHLinkID(armCorrStr);
    		} catch (RuntimeException e) {
    			armHLinkID = null;
    		}
    	}

    	if (armHLinkID != null) {
    		// Always returns upper-cased Token string
    		return armHLinkID.toUpperCase();
    	} else {
    		return armHLinkID;
    	}
    }
    
   
    /**
	 * Convert ARM correlator to HLinkID.
	 * If the correlator is too short, return NULL.
	 * RootUUID: 16 bytes
	 * ParentUUID: 16 bytes
	 * InstanceRoot: 8 bytes
	 */
    private String convertARMCorrStringToHLinkID(String corrStr) {
    	// Total length is 46 bytes as hex, i.e. 46 * 2 characters
    	if( corrStr.length() < 46 * 2 )
    	{
    		// The check requires 92 characters: 46 bytes, each written as two hex characters. Only
    		// bytes 4 to 43 are copied below; the rest are ignored.
    		return null;
    	}

    	// This uses the static Utils conversion. Non-hex characters throw NumberFormatException,
    	// which is not caught here but in retrieveARMToken.
    	byte [] b = Utils.hexStringToByteArray(corrStr);
    	//skip first 4 bytes
    	byte[] RootUUID = new byte[16];
    	for (int i = 0;i<RootUUID.length;i++){
    		RootUUID[i] = b[i+4];
    	}
    	String strRootUUID = Utils.byteArrayToHexString(RootUUID);
    	
    	byte[] ParentUUID = new byte[16];
    	for (int i = 0;i<ParentUUID.length;i++){
    		ParentUUID[i] = b[i+20];
    	}
    	String strParentUUID = Utils.byteArrayToHexString(ParentUUID);
    	
    	byte[] InstanceRoot = new byte[8];
    	for (int i = 0;i<InstanceRoot.length;i++){
    		InstanceRoot[i] = b[i+36];
    	}
    	String strInstanceRoot = Utils.byteArrayToHexString(InstanceRoot);
    	
    	// The result is 40 bytes as 80 hex characters: 32 for the root, 32 for the parent and 16
    	// for the instance root.
    	return new StringBuffer().append(strRootUUID).append(strParentUUID).append(strInstanceRoot).toString();
    	
    }
    
}
