/*
 * Reports servlet service errors to the probe command agent while probing is enabled, and ignores
 * destroy errors, init errors and denied requests, whose handlers are empty.
 */
package com.welnomex.ws6;

import com.welnomex.command.CommandAgent;
import com.welnomex.probe.ProbeSystem;
import com.ibm.websphere.servlet.event.ServletErrorEvent;
import com.ibm.websphere.servlet.event.ServletErrorListener;

public class ProbeErrorListener implements ServletErrorListener {

	
   public static final String COPYRIGHT = 
		   "Licensed Materials - Property of IBM\n\n"
		   +  "5724-L62\n\n"
		   +  "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"
		   +  "US Government Users Restricted Rights - Use, duplication or\n"
		   +  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		   + "@(#)93 1.1 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/ProbeErrorListener.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 3/20/06 03:05:12\n\n";
	   private static final String COPYRIGHT_WELNOMEX = "(c) 2003 Welnomex Systems Corp.  All Rights Reserved";
	   
	
	public void onServletDestroyError(ServletErrorEvent errorEvent) {
		
	}

	public void onServletInitError(ServletErrorEvent errorEvent) {
		
	}

	public void onServletServiceDenied(ServletErrorEvent errorEvent) {
		
	}

	public void onServletServiceError(ServletErrorEvent errorEvent) {
		// Null is passed for the first two arguments and the error's string form as the message; a
		// null error would throw NullPointerException, which is not caught here.
		if(ProbeSystem.isProbeEnabled()) CommandAgent.errorHttpRequest(null, null, errorEvent.getError().toString());
	}
	

}
