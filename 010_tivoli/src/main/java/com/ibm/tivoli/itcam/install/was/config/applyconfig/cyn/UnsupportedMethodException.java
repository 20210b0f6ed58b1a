/*
 * Defines a checked exception with an optional message and cause; each of its four constructors
 * hands its arguments straight to the matching Exception constructor.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

/**
 * Extends Exception, not RuntimeException, so methods that throw it must declare it and callers
 * must catch or rethrow it.
 */
public class UnsupportedMethodException extends Exception {
    
	public static final String COPYRIGHT =
	    "OCO Source Materials\n\n" +
	    "Licensed Materials - Property of Acme Software\n\n" +
	    "5724-C02\n\n" +	    
	    "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
	
	public static final String ID = "@(#)98 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/UnsupportedMethodException.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:42";
	
	public UnsupportedMethodException(String message) {

		super(message);
	}
	
	public UnsupportedMethodException(String message, Throwable t) { 

		super(message, t);
	}
	
	/**
	 * With only a cause, the message becomes the cause's toString(), or null if the cause is null.
	 */
	public UnsupportedMethodException(Throwable t) { 

		super(t);
	}

	/**
	 * Both getMessage() and getCause() return null here.
	 */
	public UnsupportedMethodException() {

		super();
	}	
}
