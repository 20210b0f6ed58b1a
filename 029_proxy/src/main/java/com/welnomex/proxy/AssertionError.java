/*
 * Declares an unchecked error type, extending java.lang.Error, with a no-argument form and a
 * message form. Inside this package, the simple name AssertionError resolves to this class rather
 * than to java.lang.AssertionError.
 */
package com.welnomex.proxy;

public class AssertionError extends java.lang.Error {

    public static final String COPYRIGHT = 
	"Licensed Materials - Property of Northwind Systems\n" +
	"\n" +
	"\n" +
	"(C) Copyright Northwind Systems 2005 All Rights Reserved.\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
	"\n" +
	"@(#)72   1.2   ppe.proxy/src/java/com/welnomex/proxy/AssertionError.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:00:52\n";	
	
    public AssertionError() {
    	super();
    }
    
    public AssertionError(String msg) {
    	super(msg);
    }
}
