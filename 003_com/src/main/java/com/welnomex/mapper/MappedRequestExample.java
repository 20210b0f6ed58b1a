package com.welnomex.mapper;

/** 3/20/06 23:21:51 java/com/welnomex/mapper/MappedRequestExample.java, itcam.dc-ppe.probe, itcam_wr_7102 1.5 */

/**
 * An <code>MappedRequestExample</code> is a simple example of a mapped request.
 * 
 */
public class MappedRequestExample implements MappedRequest {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
			+ "\n"
			+ "@(#)21 1.5 itcam.dc/ppe.probe/java/com/welnomex/mapper/MappedRequestExample.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:51\n"
			+ "\n";

	/**
	 * Set once in the constructor and never changed, so an instance can be shared between
	 * requests. It may be null if null was passed.
	 */
	private String CRS;

	private String DRS;

	/**
	 * Construct a new <code>MappedRequestExample</code>.
	 * 
	 * @param crs
	 *            Request String (CRS).
	 * @param drs
	 *            Data Retrieval String.
	 */
	public MappedRequestExample(String crs, String drs) {
		// Both values are stored exactly as given, with no trimming or null check.
		CRS = crs;
		DRS = drs;
	}

	/**
	 * Return the CRS for this <code>MappedRequestExample</code>.
	 * 
	 * @return The Request String.
	 */
	public String getCRS() {
		return CRS;
	}

	/**
	 * Return the DRS for this <code>MappedRequestExample</code>.
	 * 
	 * @return The Data Retrieval String.
	 */
	public String getDRS() {
		return DRS;
	}

} // MappedRequestExample
