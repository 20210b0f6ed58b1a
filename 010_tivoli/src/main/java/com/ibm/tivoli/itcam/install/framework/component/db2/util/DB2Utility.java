/*
 * Offers DB2 installer checks. isDb2EnvSet reads DB2INSTANCE through the wizard's
 * systemUtilService and, on success, stores it in InstallContext under "db2instance". When the
 * variable is unset or unreadable, it can show an error message instead. checkIfDBRemote compares
 * a server name with the local host name by prefix and calls the database remote only when neither
 * name is a prefix of the other. The message bundle is loaded at class initialisation, so a
 * missing bundle makes the class fail to load.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.util;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.service.system.SystemUtilService;

import java.util.ResourceBundle;

public class DB2Utility extends AbstractComponentObj {
	public final static String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Examplesoft\n\n5724-C02\n\n(C) Copyright Examplesoft 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n";
	
	static ResourceBundle msgBundle =  ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");	 

	private static String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	
	// The space for the DB2 local directory
	public static final String SPACE_DB2 = "600";
	
	
	/**
	 * Same value as SPACE_DB2 held as a long for arithmetic; change both together.
	 */
	public static final long SPACE_DB2_L = 600;
	
	//check if db2instance is set
	public boolean isDb2EnvSet(boolean showmessage) {
		String METHOD = "isDb2EnvSet";
		String db2instance = null;
		try {

		// Any exception from getting the service or reading the variable is treated like an unset
		// variable: the method returns false and, if showmessage is true, shows the same message.
		SystemUtilService sysSvc = (SystemUtilService) getService("systemUtilService");
		db2instance =sysSvc.getEnvironmentVariable("DB2INSTANCE");
		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this,METHOD,"checking db2instance env variable: it is set to: "+db2instance);
		} catch (Exception e){	
			TMTPlog.writeTraceException(LogLevel.DEBUG_MAX,this,METHOD,"DB2INSTANCE env variable: was not retrievable", e);
			if (showmessage)
				InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8312E"));
			return false;
		}
		
		// Only null counts as unset; an empty value passes and is stored.
		if (db2instance==null) {
			if (showmessage)
				InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8312E"));
			return false;
		}
		
		// Reached only with a non-null value, so later readers of the db2instance setting get the
		// current environment value.
		InstallContext.addSetting("db2instance", db2instance);
		TMTPlog.writeTrace(LogLevel.DEBUG_MAX,this,METHOD,"db2instance  env variable: was not null");
		
		return true;
	}

	
	/**
	 * Prefix matching means "web1" and "web1.example.com" are treated as the same host, in either
	 * order. A null server, an undetermined local name or an exception during the comparison all
	 * return false, meaning local.
	 */
	private static boolean checkIfDBRemote(String server) {
		String METHOD = "checkIfDBRemote";
		String localhost = InstallUtilities.determineLocalHostName();
		try {
			if (server == null || localhost == null) {
				return false;
			}
			
			if (server.startsWith(localhost) || localhost.startsWith(server)) {
				return false;
			}
		
			//neither host name is a prefix of the other, so the server is treated as remote
			TMTPlog.writeTrace(LogLevel.INFO, new DB2Utility(), METHOD, "db server seems to be remote, dbserver = " + server + 
				", localhost = " + localhost + " db has to be created on the remote db server");
			return true;
		} catch (Exception e) {
			TMTPlog.writeTrace(LogLevel.WARN, new DB2Utility(), METHOD, "Error while checking hostname, ignored");
			return false;
		}
	
	}
}
