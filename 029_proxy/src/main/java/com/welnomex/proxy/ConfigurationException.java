/*
 * Declares a checked exception extending java.lang.Exception, so methods that throw it must
 * declare it and their callers must handle it. It carries either no detail or a message string
 * handed to the superclass.
 */
package com.welnomex.proxy;

public class ConfigurationException extends java.lang.Exception {

    public static final String COPYRIGHT = 
	"Licensed Materials - Property of Northwind Systems\n" +
	"\n" +
	"\n" +
	"(C) Copyright Northwind Systems 2005 All Rights Reserved.\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
	"\n" +
	"@(#)75   1.2   ppe.proxy/src/java/com/welnomex/proxy/ConfigurationException.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:01\n";	
	
    public ConfigurationException() {
        super();
    }
    
    public ConfigurationException(String msg) {
        super(msg);
    }
}
