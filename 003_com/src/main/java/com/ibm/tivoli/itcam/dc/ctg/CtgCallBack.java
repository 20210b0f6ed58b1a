/*
 * Exposes static hooks that pass gateway and request events on to one accessor object, which the
 * static initializer loads by class name. Each hook does nothing unless ProbeSystem reports the
 * probe enabled and the accessor was loaded. Otherwise it casts its Object argument to ICTGRequest
 * or ICTGJavaGateway and forwards classname and methodname unchanged. Because the hooks take
 * Object, the type check happens at that cast, so a wrong argument raises ClassCastException in
 * the calling thread. The hooks keep no state of their own; all of it lives in the accessor.
 */
package com.ibm.tivoli.itcam.dc.ctg;

import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.dc.ctg.access.ICTGJavaGateway;
import com.ibm.tivoli.itcam.dc.ctg.access.ICTGRequest;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Hashtable;

public class CtgCallBack {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Acme\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright Acme Corp. 2004, 2008 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n" +
		"@(#)93 1.3 ppe.probe/src/java/com/ibm/tivoli/itcam/dc/ctg/CtgCallBack.java, am_ppe.probe, itcam61_refresh 1/18/07 17:22:34\n\n";
	
	/** Identifies the source code file. */
	public static final String ID =
		"@(#)93 1.3.2.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ctg/CtgCallBack.java," +
		" am_ppe.probe, itcam_wr_71 4/20/09 15:33:54";
	
	public static final String MAINT = "@(#) 157257,169377,194025";	
	
	private static Hashtable gateways = new Hashtable();	
	private static final int GPS_TOKEN_LENGTH = 11; 	
	
	//For message logger
	public static final String MSGS_COMPONENT = "CYN.msg.datacollector.ws5.CtgCallBack";
	public static final String TRACE_COMPONENT = "CYN.trc.datacollector.ws5.CtgCallBack";
	public static final String DATACOLLECTOR_MSGS ="com.ibm.tivoli.probe.resource.LogMessages";
	/**
	 * Message logger bound to the data collector message bundle; it is created during class
	 * initialization, before the static block below runs.
	 */
	public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);
	public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	
	
	/**
	 * Set at most once, by the static initializer; if loading fails it stays null, and every hook
	 * then returns without doing anything.
	 */
	private static ICTGCallBackAccessor ctgCallBackAccessor;
	
	public CtgCallBack() {
		super();
	}

	static{
		//The static code block should never throw any exception
		String METHOD = "static initializer";
		// Catching Throwable keeps class initialization from failing; an escaping exception would
		// make CtgCallBack unusable through ExceptionInInitializerError and later
		// NoClassDefFoundError.
		try{
			Class accessorImplClass = Class.forName("com.ibm.tivoli.itcam.dc.ctg.CTGCallbackAccessorImpl");
			// newInstance needs an accessible no-argument constructor, and the cast fails if the
			// loaded class does not implement ICTGCallBackAccessor; both failures land in the
			// catch below.
			ctgCallBackAccessor = (ICTGCallBackAccessor) accessorImplClass.newInstance();
		}catch(Throwable t){
			// The failure is only traced when ERROR level is enabled; otherwise it passes silently
			// and the accessor stays null.
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				// The trace call passes this class as the source.
				TRC_LOGGER.exception(LogLevel.ERROR, CtgCallBack.class, METHOD, t);
			}			
		}
	}
	
	
    /**
     * Method beforeWriteObject.
     * @param eci
     */
    public static void beforeWriteObject(String classname,String methodname,Object eci)
    {
    	
    	String method = "beforeWriteObject(String classname,String methodname, Object eci)";
    	
    	// The probe switch is checked on every call, so turning the probe off takes effect on the
    	// next event without reloading anything.
    	if(ProbeSystem.isProbeEnabled()){
    		if(ctgCallBackAccessor != null){
    			// A null eci passes the cast and reaches the accessor as null.
    			ctgCallBackAccessor.beforeWriteObject(classname, methodname, (ICTGRequest)eci);
    		}    		
    		
    	}
    }
    
    /**
     * Method afterWriteObject.
     * @param eci
     */
    
    public static void afterWriteObject(String classname,String methodname,Object eci)
    {
    	String method = "afterWriteObject(String classname,String methodname,Object eci)";
    	
    	if(ProbeSystem.isProbeEnabled()){
    		
     		if(ctgCallBackAccessor != null){
    			ctgCallBackAccessor.afterWriteObject(classname, methodname, (ICTGRequest)eci);
    		}    		
    	}
    }
    
    
    /**
     * Method afterReadObject.
     * @param eci
     */
    public static void afterReadObject(String classname,String methodname, Object eci)
    {
    	
    	String method = "afterReadObject(String classname,String methodname, Object eci)";
    	
    	if(ProbeSystem.isProbeEnabled()){
    				
			if(ctgCallBackAccessor != null){
    			ctgCallBackAccessor.afterReadObject(classname, methodname, (ICTGRequest)eci);
    		}    		
    	}
    	
    }
    
    /**
     * Method afterGetRc.
     * @param eci
     */
    public static void afterGetRc(String classname,String methodname, Object eci)
    {
    	
    	String method = "afterGetRc(String classname,String methodname, Object eci)";
    	
    	if(ProbeSystem.isProbeEnabled()){
    					
			if(ctgCallBackAccessor != null){
    			ctgCallBackAccessor.afterGetRc(classname, methodname, (ICTGRequest)eci);
    		}    		
    	}
    	
    }
    
    
    /**
     * Method beforeRealInstance.
     * @param jGateway
     * @param url
     * @param port
     */
    public static void beforeRealInstance(String classname,String methodname, Object jGateway, String url,int port)
    { 	
    	
    	String method = "beforeRealInstance(String classname,String methodname, Object jGateway, String url, int port)";
    	
    	
    	if(ProbeSystem.isProbeEnabled()){
			if(ctgCallBackAccessor != null){
				// The url and port are passed on exactly as received, with no checking or
				// defaulting here.
				ctgCallBackAccessor.beforeRealInstance(classname, methodname, (ICTGJavaGateway)jGateway, url, port);
			}    		
    	}
    	
    }
    
    /**
     * Method beforeJavaGatewayFlow.
     * @param jGateway
     */
    public static void beforeJavaGatewayFlow(String classname,String methodname, Object jGateway)
    { 
    	
    	String method = "beforeJavaGatewayFlow(String classname,String methodname, Object jGateway)";
    	
    	
    	if(ProbeSystem.isProbeEnabled()){
			if(ctgCallBackAccessor != null){
				ctgCallBackAccessor.beforeJavaGatewayFlow(classname, methodname, (ICTGJavaGateway)jGateway);
			}    		
    	}
    
    	
    }
    
    /**
     * Method beforeExecuteECI.
     * @param serverEci
     */
    public static void beforeExecuteECI(String classname,String methodname, Object serverEci)
    { 
    	
    	
    	String method = "beforeExecuteECI(String classname,String methodname, Object serverEci)";
    	
    	if(ProbeSystem.isProbeEnabled()){
			if(ctgCallBackAccessor != null){
				ctgCallBackAccessor.beforeExecuteECI(classname, methodname, (ICTGRequest)serverEci);
			}    		
    	}
    
    }
    
    
    /**
     * Method afterExecuteECI.
     * @param serverEci
     */
    public static void afterExecuteECI(String classname,String methodname, Object serverEci)
    { 
    	
    	String method = "afterExecuteECI(String classname,String methodname, Object serverEci)";
    	
    	if(ProbeSystem.isProbeEnabled()){
			if(ctgCallBackAccessor != null){
				ctgCallBackAccessor.afterExecuteECI(classname, methodname, (ICTGRequest)serverEci);
			}    		
    	}
    	
    }
    
    /**
     * 
     * @param classname
     * @param methodname
     * @param eci
     * @param gatewayReq
     */
    public static void afterSetContentsFromPartner(String classname,String methodname, Object eci, Object gatewayReq)
    { 
    	
    	String method = "afterSetContentsFromPartner(String classname, String methodname, Object eci, Object gatewayReq)";
    	
    	if(ProbeSystem.isProbeEnabled()){
			if(ctgCallBackAccessor != null){
				// Only eci is cast; gatewayReq reaches the accessor as a plain Object.
				ctgCallBackAccessor.afterSetContentsFromPartner(classname, methodname, (ICTGRequest)eci,gatewayReq);
			}    		
    	}
    	
    }

    
}
