/*
 * Declares the callbacks a listener receives for portal instrumentation points, in matched start
 * and end pairs. Every method takes the same leading type, eventId, context, placed_class and
 * placed_method arguments and the same trailing param_names and param_values arrays. Each end
 * method adds an int status and a long elapsedTime just before those arrays. The pairs differ only
 * in the extra strings they carry in between: none, a URI, a page name, or a set of portal, page,
 * portlet, user key and host-port strings.
 */
package com.ibm.tivoli.itcam.wsportal.intf;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;

public interface ITurboWPSListener extends ITurboAspectEventListener {
	
	/**
	 * Fields declared in an interface are implicitly public, static and final, so these constants
	 * can be read through every implementing class.
	 */
	static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Examplesoft Inc. 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"; 
	static final String ID = "@(#)69 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/wsportal/intf/ITurboWPSListener.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 5/21/08 18:47:14";
	static final String MAINT = "@(#) 184067";
	
	/**
	 * Plain start event with no extra strings; wpsEndEvent is its end counterpart.
	 */
	public void wpsStartEvent(byte type,
            short eventId,
            IPerThreadContext context,
            String placed_class,
            String placed_method,
            String [] param_names,
            Object [] param_values);

	/**
	 * Takes the same arguments as wpsStartEvent, with status and elapsedTime inserted before the
	 * parameter arrays.
	 */
	public void wpsEndEvent(byte type,
            short eventId,
            IPerThreadContext context,
            String placed_class,
            String placed_method,
            int status,
            long elapsedTime,
            String [] param_names,
            Object [] param_values);

	/**
	 * Adds only the URI string between the common leading arguments and the parameter arrays.
	 */
	public void wpsGatewayServletGetSelectedNodeStartEvent(byte type,
            short eventId,
            IPerThreadContext context,
            String placed_class,
            String placed_method,
            String URI,
            String [] param_names,
            Object [] param_values);

	/**
	 * Carries the same URI as its start event, followed by status and elapsedTime.
	 */
	public void wpsGatewayServletGetSelectedNodeEndEvent(byte type,
            short eventId,
            IPerThreadContext context,
            String placed_class,
            String placed_method,
            String URI,
            int status,
            long elapsedTime,
            String [] param_names,
            Object [] param_values);

	/**
	 * Adds only a page name between the common leading arguments and the parameter arrays.
	 */
	public void wpsPageLoadingStartEvent(byte type,
            short eventId,
            IPerThreadContext context,
            String placed_class,
            String placed_method,
            String pageName,
            String [] param_names,
            Object [] param_values);

	/**
	 * Carries the same page name as wpsPageLoadingStartEvent, followed by status and elapsedTime.
	 */
	public void wpsPageLoadingEndEvent(byte type,
            short eventId,
            IPerThreadContext context,
            String placed_class,
            String placed_method,
            String pageName,
            int status,
            long elapsedTime,
            String [] param_names,
            Object [] param_values);

	/**
	 * Adds five identifying strings in a fixed order: portal name, page name, portlet name, user
	 * key and host-port. wpsPortalEndEvent takes them in the same order.
	 */
	public void wpsPortalStartEvent(byte type,
            short eventId,
            IPerThreadContext context,
            String placed_class,
            String placed_method,
            String portalName,
            String pageName,
            String portletName,
            String userKey,
            String hostPort,
            String [] param_names,
            Object [] param_values);

	/**
	 * Same five strings as wpsPortalStartEvent, followed by status and elapsedTime before the
	 * parameter arrays.
	 */
	public void wpsPortalEndEvent(byte type,
            short eventId,
            IPerThreadContext context,
            String placed_class,
            String placed_method,
            String portalName,
            String pageName,
            String portletName,
            String userKey,
            String hostPort,
            int status,
            long elapsedTime,
            String [] param_names,
            Object [] param_values);

}
