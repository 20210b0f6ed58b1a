/*
 * Wraps an object as a remembered portlet whose resource name is the portlet name fixed at
 * construction. The constructor passes the wrapped object to RememberedObject and also keeps it in
 * its own field. It traces entry and exit only when the DEBUG_MID level is enabled.
 */
package com.ibm.tivoli.itcam.wsportal.intf;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.RememberedObject;

public class WPSRememberedPortlet extends RememberedObject implements IWPSRememberedPortlet{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Examplesoft Inc. 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"; 
	public static final String ID = "@(#)58 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/wsportal/intf/WPSRememberedPortlet.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 11/4/08 17:15:01";
	public static final String MAINT = "@(#) 155211,184067,PK72644,191853";
	public static final String TRACE_LOGGER = "CYN.trc.wasportal.WPSRememberedPortlet";
	public static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	private String portletName;
	private Object originalObject;

	public WPSRememberedPortlet(Object originalObject, String portletName){
		super(originalObject);
		this.originalObject = originalObject;
		String METHOD = "WPSRememberedPortlet(Object originalObject, String portletName)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, originalObject, portletName);
		}
		this.portletName = portletName;		
		if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	public String getResourceName(){
		// Returns the name exactly as it was given, null included. Unlike WPSRememberedPage, there
		// is no fallback value.
		return portletName;
	}	
}
