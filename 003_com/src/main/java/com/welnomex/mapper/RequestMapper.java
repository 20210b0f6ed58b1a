package com.welnomex.mapper;

import javax.servlet.http.HttpServletRequest;

/** 8/2/06 21:21:25 java/com/welnomex/mapper/RequestMapper.java, itcam.dc-ppe.probe, itcam_wr_7102 1.6 */

/**
 * When a Web application is invoked, the runtime library will
 * attempt to determine the effective request for the invocation. In many
 * applications this is trivial, URI that is invoked is the request. 
 * For applications that submit requests to a central servlet, however, 
 * the effective request is a combination of the URI and request parameters. 
 * In this case <code>RequestMapper.mapRequest</code> is called
 * to determine the business request name.
 *
 * @see MappedRequest
 * @see RequestMapperExample
 */
public interface RequestMapper {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
			+ "\n"
			+ "@(#)22 1.6 itcam.dc/ppe.probe/java/com/welnomex/mapper/RequestMapper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/2/06 21:21:25\n"
			+ "\n";
	
	/**
	 * Given an HttpServletRequest this method should return an MappedRequest 
	 * object, which will be used to determine the BP name (and name for the 
	 * phase 3 drill-down).
	 * @param servletClassName The fully-qualified servlet class name
	 * @param request The HttpServletRequest of the current invocation
	 * @return An instance of MappedRequest that tells what the business process
	 * 			name is. 
	 */
	public MappedRequest mapRequest(String servletClassName,HttpServletRequest request);
}
