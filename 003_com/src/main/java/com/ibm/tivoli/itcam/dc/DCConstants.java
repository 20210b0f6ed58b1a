/*
 * Holds shared names for the DC: system property keys for implementation classes, configuration
 * files and service settings, two instance event XML file names, sentinel values for undefined
 * strings and ints, and a notification code. Apart from that code the fields are public static but
 * not final, so any class can reassign them at runtime.
 */
package com.ibm.tivoli.itcam.dc;

public class DCConstants {
	
	  public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n\n" + "@(#)26 1.3 " +
      "itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/DCConstants.java, " +
      "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 " +
      "10/2/06 12:55:48\n\n";

	public static String APPSERVER_LITE_IMPL = "itcam61.dc.appserver.lite.impl";

	public static String MONITORING_FACADE_IMPL = "itcam61.dc.monitoring.facade.impl";

	public static String JMX_ENGINE_CONFIG_FILE = "itcam61.toolkit.jmxengine.config.file";

	public static String JMX_ENGINE_MBEAN_CONFIE_FILE = "itcam61.toolkit.jmxmbean.config.file";
	
	/**
	 * Ends with a dot, so it reads as the start of a longer property key.
	 */
	public static String DC_SERVICE_PROP = "itcam61.dc.service.";
	
	public static String DC_USE_LEGACY_PROP = "com.ibm.tivoli.itcam.dc.use.legacy.event";

	public static String DC_USE_ARM4_APPDEF_PROP = "com.ibm.tivoli.itcam.dc.use.arm.appdef";

	/**
	 * Undefined strings and ints are marked with these sentinels, undefined and -1.
	 */
	public static String UNDEFINED_STRING =  "undefined";
	
	public static int UNDEFINED_INT = -1;
	
	public static String DC_CONFIG_FILE_PATH_PROP = "itcam61.dc.config.file.path";
	
	public static String DC_WS_INSTANCE_EVENT_XMLFILE = "ws_instance_event.xml";
	
	public static String DC_J2_INSTANCE_EVENT_XMLFILE = "j2_instance_event.xml";
	
	/**
	 * The only final constant here, so the compiler may inline its value into classes that use it.
	 */
	public static final int NOTIFICATION_MOD_LEVEL_CHANGE = 1001;

}
