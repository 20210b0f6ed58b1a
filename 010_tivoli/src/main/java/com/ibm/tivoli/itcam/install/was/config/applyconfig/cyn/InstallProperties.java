/*
 * Wraps a java.util.Properties table loaded from a file path or, optionally, a class-path
 * resource, and offers get, set and name listing over it. A load must happen first, through the
 * one-argument constructor or a readProperties call, because the no-argument constructor leaves
 * the table null and every accessor would then throw NullPointerException.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

public class InstallProperties {
	public static final String COPYRIGHT = 
		"OCO Source Materials\n\n"+
		"Licensed Materials - Property of Example Vendor\n\n"+
		"5724-C02\n\n"+
		"(C) Copyright Example Vendor Ltd. 2003, 2006  All Rights Reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n";
	
	public static final String ID = "@(#)00 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/InstallProperties.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:45";
	
	public static boolean useURI = false;
	
	Properties properties;
	Enumeration names;
	
	public InstallProperties() {
	}
	
	public InstallProperties(String uri) {
		readProperties(uri);
	}
	
	/**
	 * Always replaces the table before reading. A missing or unreadable file therefore leaves an
	 * empty table rather than the earlier contents, and the IOException is swallowed.
	 */
	public void readProperties(String uri) {
		properties = new Properties();
		try {
			FileInputStream in = new FileInputStream(uri);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch(IOException e) {
			// nop.
		}
	}

	/**
	 * With useURI true, uri is first looked up as a system property name. Its value, or uri itself
	 * when that property is unset, names a resource found through this class's loader. Every
	 * failure, including a resource that can't be found, is caught silently, so callers can't tell
	 * a missing source from an empty one.
	 */
	public void readProperties(String uri, boolean useURI) {

		try {
			if (useURI) {
				ClassLoader loader = InstallProperties.class.getClassLoader();
				String propResource = System.getProperty(uri, uri);
				URL propertiesURL = loader.getResource(propResource);
				Properties systemProps = System.getProperties();
				properties = new Properties();
				InputStream in = propertiesURL.openStream();
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} else {
				properties = new Properties();
				FileInputStream in = new FileInputStream(uri);
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			}
		} catch(IOException e) {

		} catch(Exception e) {

		} 
	}

	public String getValue(String propertyName) {
		String value = properties.getProperty(propertyName);
		return value;
	}
	
	public void setValue(String propertyName, String propertyValue) {
		properties.setProperty(propertyName, propertyValue);
	}
	
	/**
	 * The enumeration is also kept in the names field, and each call replaces it.
	 */
	public Enumeration getPropertyNames() {
		names = properties.propertyNames();
		return names;
	}
	
	public Properties getProps() {
		return properties;
	}
}
