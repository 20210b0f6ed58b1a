/*
 * Provides a single shared factory that turns installer properties into an AppServerConfig for the
 * supported application server families. The factory is obtained only through getInstance.
 * getProxy then reads server type, connection, security and location properties, and logs them
 * with the password masked. It builds either a WS5ConfigImpl that runs the wsadmin script or one
 * read from the properties, and unsupported server types yield null.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

public class ApplyConfigFactory {
	public static final String COPYRIGHT =
		"OCO Source Materials\n\n" +
		"Licensed Materials - Property of IBM\n\n" +
		"5724-C02\n\n" +
		"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)99 1.2 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/ApplyConfigFactory.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 4/8/08 14:28:07";

	/**
	 * Filled lazily on the first getInstance call.
	 */
	static ApplyConfigFactory instance = null;
	
	private ApplyConfigFactory(){
	}
	
	/**
	 * Unsynchronized fast check; the lock is taken only in createInstance while no instance exists
	 * yet.
	 */
	public static ApplyConfigFactory getInstance(){
		if (instance == null){
			createInstance();
		};
		return instance;
	}
	
	/**
	 * Rechecks under the class lock, so two threads that both pass the first check in getInstance
	 * still create only one factory.
	 */
	private static synchronized void createInstance(){
		String method = "createInstance() ";
		if (instance == null){
			instance = new ApplyConfigFactory();			
		}
	}
	
	/**
	 * Returns null when APPSERVER is missing or does not start with was, esb, wps, prs or wcsmail,
	 * compared case-insensitively; for example WPS61 is accepted and tomcat is rejected.
	 */
	public AppServerConfig getProxy(Properties props){
		final String METHOD = "getProxy(Properties props)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD, props);
		String appServer = props.getProperty("APPSERVER");
		props.getProperty("APPSERVER_VERSION");			
		String os = props.getProperty("OS");
		AppServerConfig proxy = null;
		if (appServer != null && (appServer.toLowerCase().startsWith("was".toLowerCase()) || appServer.toLowerCase().startsWith("esb".toLowerCase()) || appServer.toLowerCase().startsWith("wps".toLowerCase()) || appServer.toLowerCase().startsWith("prs".toLowerCase()) || appServer.toLowerCase().startsWith("wcsmail".toLowerCase()))){
			boolean useFileMode = false;
			String fileModeStr = props.getProperty("USE_FILE_READING_MODE" );
			// Only the text true, ignoring case and surrounding spaces, turns on file reading
			// mode; absent or other values keep the script-based path.
			if (fileModeStr!=null && fileModeStr.trim().equalsIgnoreCase("true"))
				useFileMode = true;
			String fileLocation = props.getProperty("TEMP_DIR");
			
			boolean globalSec = false;
			String globalSecStr = props.getProperty("GLOBAL_SECURITY");
			if (globalSecStr != null && globalSecStr.trim().equalsIgnoreCase("true")){
				globalSec = true;
			}
			
			String CONNECTION = props.getProperty("CONNECTION");
			String WS_HOST = props.getProperty("WS_HOST");
			String WS_PORT = props.getProperty("WS_PORT");
			String WS_USER = props.getProperty("WS_USER");
			String WS_PASSWORD = props.getProperty("WS_PASSWORD");
			String WAS_HOME = props.getProperty("WAS_HOME");
			String AM_HOME_CONFIG_DC = props.getProperty("AM_HOME_CONFIG_DC");
			// Without global security the credentials are dropped, so null user and password are
			// passed to the proxy and the log below shows a null user.
			if (!globalSec){
				WS_USER = null;
				WS_PASSWORD = null;
			}
			StringBuffer logMessage = new StringBuffer();
			logMessage.append("Creating WS5ConfigImpl with the following params :\n");
			logMessage.append(new StringBuffer().append(" conntype =  ").append(CONNECTION).append(",").toString());
			logMessage.append(new StringBuffer().append(" ADMIN HOST =  ").append(WS_HOST).append(",").toString());
			logMessage.append(new StringBuffer().append(" ADMIN PORT =  ").append(WS_PORT).append(",").toString());
			logMessage.append(new StringBuffer().append(" USER =  ").append(WS_USER).append(",").toString());
			// The password is never written to the trace; only a fixed mask is logged.
			logMessage.append(" PASSWORD = *****,");
			logMessage.append(new StringBuffer().append(" WAS HOME =  ").append(WAS_HOME).append(",").toString());
			logMessage.append(new StringBuffer().append(" AM_HOME_CONFIG_DC =  ").append(AM_HOME_CONFIG_DC).append(",").toString());
			logMessage.append(new StringBuffer().append(" File copy Dir = ").append(fileLocation).toString());
			
			WASlog.writeTrace(LogLevel.INFO,this,METHOD,logMessage.toString());
			if (!useFileMode) {
				WASlog.writeTrace(LogLevel.INFO,this,METHOD,"Use Jacl to get attributes of server");
				// The wsadmin script path is built from WAS_HOME by matching the lower-cased OS
				// name: windows gets bin\wsadmin.bat with backslashes, os400 gets
				// /bin/wsadmin.bat, and everything else gets /bin/wsadmin.sh.
				if(os.toLowerCase().indexOf("windows")>-1){
					proxy = new WS5ConfigImpl(CONNECTION, WS_HOST, WS_PORT, WS_USER, WS_PASSWORD, new StringBuffer().append(WAS_HOME).append("\\bin\\wsadmin.bat").toString(), AM_HOME_CONFIG_DC, fileLocation);
				}else if(os.toLowerCase().indexOf("os400")>-1){
					proxy = new WS5ConfigImpl(CONNECTION, WS_HOST, WS_PORT, WS_USER, WS_PASSWORD, new StringBuffer().append(WAS_HOME).append("/bin/wsadmin.bat").toString(), AM_HOME_CONFIG_DC, fileLocation);
				}else{
					proxy = new WS5ConfigImpl(CONNECTION, WS_HOST, WS_PORT, WS_USER, WS_PASSWORD, new StringBuffer().append(WAS_HOME).append("/bin/wsadmin.sh").toString(), AM_HOME_CONFIG_DC, fileLocation);
				}
			} else {
				WASlog.writeTrace(LogLevel.INFO,this,METHOD,"Read attributes of server from properties file.");
				// Every accepted server family takes the same call here, so in file mode the
				// server type does not change which proxy is built.
				if (appServer.toLowerCase().startsWith("was".toLowerCase())) {
					proxy = WS5ConfigImpl.getInstance(props);
				} else if(appServer.toLowerCase().startsWith("esb".toLowerCase())){
					
					proxy = WS5ConfigImpl.getInstance(props);
				} else if (appServer.toLowerCase().startsWith("wps".toLowerCase())) {
					
					proxy = WS5ConfigImpl.getInstance(props);
				} else if (appServer.toLowerCase().startsWith("prs".toLowerCase())) {
					
					proxy = WS5ConfigImpl.getInstance(props);
				} else if (appServer.toLowerCase().startsWith("wcsmail".toLowerCase())) {
					
					proxy = WS5ConfigImpl.getInstance(props);
				}
			}
			
		}  else {
			WASlog.writeTrace(LogLevel.ERROR,this,METHOD,new StringBuffer().append("Unknown AppServer Type (").append(appServer).append(") received.").toString());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MAX,this,METHOD, proxy);
		return proxy;
	}
}
