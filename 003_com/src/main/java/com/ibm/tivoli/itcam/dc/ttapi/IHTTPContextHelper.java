package com.ibm.tivoli.itcam.dc.ttapi;

import java.util.Map;

/**
 * Help functions for different HttpServletRequest implementation.
 */
public interface IHTTPContextHelper {
	/**
	 * A string constant only; it adds no behavior to implementing classes.
	 */
	public final static String COPYRIGHT = "Licensed Materials - Property of IBM"
		  + "\n\n5724-L62"
		  + "\n\n(C) Copyright IBM Corp. 2008 All Rights Reserved."
		  + "\n\nUS Government Users Restricted Rights - Use, duplication or"
		  + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		  + "@(#)71 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/IHTTPContextHelper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/14/08 00:13:25\n\n";

	/**
	 * Retrieve HTTP request context/transaction information. 
	 * 
	 * @param request HttpServletRequest object
	 * 
	 * @return java.util.Map object containing the context/transaction information. 
	 */
	public Map retrieveContextInfo(Object request);
	
	
	/**
	 * Retrieve HTTP headers from HttpServletRequest. 
	 * 
	 * @param request HttpServletRequest object
	 * 
	 * @return java.util.Map object containing HTTP header items. 
	 * Keys are HTTP header names.
	 */
	public Map retrieveHeaders(Object request);

	
	/**
	 * Retrieve  special attributes from HttpServletRequest. 
	 * 
	 * @param request HttpServletRequest object
	 * 
	 * @return  java.util.Map object containing special attributes. 
	 * Keys are the attribute names.
	 */
	public Map retrieveAttributes(Object request);	
	
	/**
	 * Retrieve the ARM correlation token
	 * @param request HttpServletRequest object
	 * @param tokenName arm token name
	 * 
	 * @return the token value as string
	 */
	public String retrieveARMToken(Object request, String tokenName);
	
}
