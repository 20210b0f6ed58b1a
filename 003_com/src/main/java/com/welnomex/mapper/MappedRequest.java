package com.welnomex.mapper;

/** 3/20/06 23:21:50 java/com/welnomex/mapper/MappedRequest.java, itcam.dc-ppe.probe, itcam_wr_7102 1.5 */

/**
 * When a Web application is invoked, the runtime library will attempt to
 * determine the effective request for the invocation. In many applications
 * this is trivial: the URL that is invoked is the request. For applications
 * that submit requests to a central servlet, however, the effective request
 * is a combination of the URL and request parameters. The runtime can
 * determine the effective request by using a <code>MappedRequest</code>
 * object it obtains from a <code>RequestMapper</code>.
 *
 */
public interface MappedRequest {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
			+ "\n"
			+ "@(#)20 1.5 itcam.dc/ppe.probe/java/com/welnomex/mapper/MappedRequest.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:50\n"
			+ "\n";

	/**
	 * Return the Request String (CRS). The CRS is the name of the
	 * effective request. We recommend that CRS be representative of a
	 * single business function so that the path of business transactions
	 * can be readily seen.
	 *
	 * @return The Request String.
	 */
	public String getCRS();

	/**
	 * Return the Data Retrieval String (DRS). The DRS is the key used
	 * when retrieving details for requests. In many situations the URL
	 * suffices for this key.
	 *
	 * @return The Data Retrieval String.
	 */
	public String getDRS();

}
