/*
 * Reads TEPS eWAS settings from a properties-format file under an ITM home directory. The
 * constructor removes one trailing separator from the home path and calls initialize. initialize
 * picks the file with getPropFile (CNPS/kfwenv on Windows, config/cq.config elsewhere) and loads
 * it into prop. getEwasHome and getEwasProperties then answer from prop, except that on Windows
 * the eWAS home is derived from the path alone. A missing or unloadable file is only traced, which
 * leaves prop empty, so lookups return empty strings or null.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.util;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class TepsPropertiesInfo {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	private static String FS = File.separator;

	private static String CqConfigFile = FS + "config" + FS + "cq.config";
	private static String KfwenvFile = FS + "CNPS" + FS + "kfwenv";

	/**
	 * Keys of the loaded file. Only KFW_EWAS_HOME is read inside this class; the rest can be
	 * passed to getEwasProperties.
	 */
	public static final String KFW_EWAS_CELL_NAME = "KFW_EWAS_CELL_NAME";

	public static final String KFW_EWAS_NODE_NAME = "KFW_EWAS_NODE_NAME";

	public static final String KFW_EWAS_SERVER_NAME = "KFW_EWAS_SERVER_NAME";

	public static final String KFW_EWAS_PROFILE_NAME = "KFW_EWAS_PROFILE_NAME";

	public static final String KFW_EWAS_PORT = "KFW_EWAS_PORT";

	public static final String KFW_CORBA_AUTHN_ID = "KFW_CORBA_AUTHN_ID";

	public static final String KFW_EWAS_HOME = "KFW_EWAS_HOME";

	/**
	 * Filled by initialize; it stays empty when the file is missing or fails to load.
	 */
	private Properties prop = null;
	private String itmHome = "";
	/**
	 * This field is static, so all instances share it, and each getPropFile call overwrites it.
	 */
	private static String tepsProperty = "";

	public TepsPropertiesInfo(String itmHome) {
		this.itmHome = smoothFileName(itmHome);
		this.initialize();
	}

	/**
	 * Each call replaces prop with a fresh Properties object, so calling again rereads the file.
	 * Opening and loading sit in separate try blocks, so a missing file skips the load instead of
	 * passing a null stream to prop.load.
	 */
	public void initialize() {
		final String METHOD = "initialize(String itmHome)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		prop = new Properties();
		// define tepsProperty
		tepsProperty = getPropFile(itmHome);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(tepsProperty);
		} catch (FileNotFoundException e) {
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
					"properties file was not found: " + tepsProperty);
		}
		try {
			if (fis != null) {
				prop.load(fis);
				fis.close();
			}
		} catch (IOException e) {
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
					"Can not load properties file: " + tepsProperty);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Example: itmHome C:\ITM on Windows gives C:\ITM\CNPS\kfwenv, and /opt/itm elsewhere gives
	 * /opt/itm/config/cq.config. The concatenation assumes itmHome has no trailing separator,
	 * which the constructor ensures.
	 */
	public static String getPropFile(String itmHome) {
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			tepsProperty = itmHome + KfwenvFile;
		} else {
			tepsProperty = itmHome + CqConfigFile;
		}

		return tepsProperty;
	}

	public String getEwasHome() {
		final String METHOD = "getEwasHome(String itmHome)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		String ewasHome = "";
		// On Windows the home is always the CNPSJ directory under itmHome, and the loaded file is
		// not consulted.
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			ewasHome = itmHome + FS + "CNPSJ";
		} else {
			if (prop.getProperty(KFW_EWAS_HOME) != null) {
				ewasHome = removeQuotation(prop.getProperty(KFW_EWAS_HOME));
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD,
				"TEPS eWAS home: " + ewasHome);
		return ewasHome;
	}

	/**
	 * On Windows a missing key returns null. Elsewhere the value is trimmed and unquoted, but only
	 * when KFW_EWAS_HOME is present; otherwise the result stays empty.
	 */
	public String getEwasProperties(String key) {
		final String METHOD = "getEwasProperties(String key)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		String retVal = "";
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			retVal = prop.getProperty(key);
		} else {
			if (prop.getProperty(KFW_EWAS_HOME) != null) {
				retVal = removeQuotation(prop.getProperty(key));
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD,
				"TEPS eWAS property, key: " + key + " value: " + retVal);
		return retVal;
	}

	/**
	 * Delete the file separator if a file path ends with a file separator.
	 * 
	 * @param fileName
	 *            file path
	 * @return new formated file path if it ends with a file separator or the
	 *         original file path itself.
	 */
	private String smoothFileName(String fileName) {
		String retValue = "";

		// Only one trailing separator is removed: /opt/itm// becomes /opt/itm/.
		if (fileName.endsWith(FS)) {
			retValue = fileName.substring(0, fileName.length() - 1);
		} else {
			retValue = fileName;
		}
		return retValue;
	}

	/**
	 * Null or empty input gives an empty string. Single quotes around a trimmed value are
	 * stripped, so '/opt/ewas' followed by a space becomes /opt/ewas. The opening quote is tested
	 * before trimming, so a value with leading spaces is only trimmed.
	 */
	private String removeQuotation(String value) {
		if (value == null || value.length() == 0) {
			return "";
		}
		String retValue = "";
		if (value.startsWith("'") && value.trim().endsWith("'")) {
			retValue = value.trim().substring(1, value.trim().length() - 1);
		} else {
			retValue = value.trim();
		}
		return retValue;
	}
	

}
