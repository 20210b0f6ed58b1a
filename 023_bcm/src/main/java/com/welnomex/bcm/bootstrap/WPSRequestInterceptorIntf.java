package com.welnomex.bcm.bootstrap;

public interface WPSRequestInterceptorIntf
{
	public static final String	COPYRIGHT	= "Licensed Materials - Property of Northwind\n\n"
													+ "\n" + "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n"
													+ "\n"
													+ "US Government Users Restricted Rights - Use, duplication or\n"
													+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n"
													+ "\n" + "@(#)47   1.1   bcm/src/java/com/welnomex/bcm/bootstrap/WPSRequestInterceptorIntf.java, am_bcm, claret, 20050427010014 1/5/05 19:53:35\n";

	/*
	 * Initializes the WPSRequestInterceptor.
	 */
	public void initialize();

	/*
	 * Determines if a class is to be BCM'ed.
	 */
	public boolean isBcmedClass(String classname);

	/*
	 * Modifies the bytes of the named class.
	 */
	public byte[] modifyClassBytes(String classname, byte[] code);
};
