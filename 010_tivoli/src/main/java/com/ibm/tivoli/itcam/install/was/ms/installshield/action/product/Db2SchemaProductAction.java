/*
 * Checks after install that the managing server's DB2 schema tables and its agent user exist, and
 * records a failure for the installer's later checks. install reads its DB2 and path settings from
 * InstallContext and picks the JDBC driver type. With a type 4 driver it asks Db2JdbcUtil about
 * the tables and the AM_USER user. If either is missing, or the check throws, it shows CYNCR9114E
 * and adds that id once to the CYNMSG_ID_LIST setting. install traces exceptions and never
 * rethrows them, so progress is always reported; uninstall only reports progress.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtilFactory;
import com.ibm.tivoli.itcam.install.framework.component.db2.util.Db2JdbcUtil;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class checks the DB2 schema created for the managing server.
 */
public class Db2SchemaProductAction extends ProductAction {

	public final static String COPYRIGHT = "OCO Source Materials\n" + "\n"
			+ "Licensed Materials - Property of IBM\n" + "\n" + "5724-C02\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	private String messageBundle;
	
	// Platform specific directory separator e.g. linux = "/" ; windows = "\"
	private static final String FS = File.separator;

	/**
	 * Lines that parseForErrors matches exactly; the default single empty string matches only an
	 * empty line.
	 */
	private String errorList[] = { "" }; //$NON-NLS-1$

	private boolean errorOccurred = false;

	private Vector stdOut;

	private Vector stdErr;

	/**
	 * The value 1800 is returned by both estimate getters and is also the total passed to
	 * updatePercentComplete.
	 */
	private int time = 30 * 60; // estimate 30 mins

	/**
	 * Loaded when the object is constructed; getBundle throws MissingResourceException if the
	 * bundle is absent, so construction fails rather than install.
	 */
	private final ResourceBundle msgBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.CynMessages"); //$NON-NLS-1$
	
	public String getMessageBundle() {
		return messageBundle;
	}

	public void setMessageBundle(String messageBundle) {
		this.messageBundle = messageBundle;
	}

	public boolean getErrorOccurred() {
		return errorOccurred;
	}

	public void setErrorOccurred(boolean errorOccurred) {
		this.errorOccurred = errorOccurred;
	}

	public String[] getErrorList() {
		return errorList;
	}

	public void setErrorList(String errorList[]) {
		this.errorList = errorList;
	}

	/**
	 * Gets the estimated install time.
	 */
	public int getEstimatedTimeToInstall() {
		return time;
	}

	/**
	 * Gets the estimated uninstall time.
	 */
	public int getEstimatedTimeToUninstall() {
		return time;
	}

	/**
	 * Checks that the DB2 tables and the user exist. If not, shows message
	 * CYNCR9114E and adds its id to the message id list.
	 */
	public void install(ProductActionSupport support) throws ProductException {
		final String METHOD = "install()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		try {
			// A ServiceException here skips the whole check and goes to the outer catch, but
			// progress is still reported at the end.
			SystemUtilService utilService = (SystemUtilService) getService("systemUtilService");
			Properties systemInfo = utilService.getOSProperties();
			// Used only to choose the Windows branch; a missing os.name gives null, the indexOf
			// call throws, and the inner catch skips the schema check with only a trace.
			String osname = systemInfo.getProperty("os.name");
			String sysDir = InstallContext.getSettingValue("osmain");
			String installLocation = resolveString("$P(absoluteInstallLocation)");
			String amHome = installLocation;
			
			String db2inst_homedir = null;
			
			String dasName = InstallContext.getSettingValue("DB2_DAS_USER");
			String dasPass = InstallContext.getPasswordSettingValue("DB2_DAS_PASSWORD");

			String dbSchemaUser = InstallContext.getSettingValue("DB2_SCHEMA_USER");
			String dbSchemaPass = InstallContext.getPasswordSettingValue("DB2_SCHEMA_PASSWORD");
			String dbServer = InstallContext.getSettingValue("DB2_SERVER");
			
			String dbPort = InstallContext.getSettingValue("DB2_INST_PORTNUMBER");
			String driver = InstallContext.getSettingValue("DB2_JDBC");

			String amUser = InstallContext.getSettingValue("AM_USER");
			String msDBName = InstallContext.getSettingValue("MS_DB_NAME");
			
			//for JDBC Type 2 support:
			//"type4": connect to remote DB2 use type 4 driver, default
			//"type2": connect to local DB2 use type 2 driver
			String jdbcType = InstallContext.getSettingValue("JDBC_TYPE");
			// Null, blank or "false" become "type4"; any other value that isn't "type4" ignoring
			// case, such as "type2", makes isType4 false and skips the check.
			if (jdbcType == null || jdbcType.trim().length() == 0 || jdbcType.equalsIgnoreCase("false")) {
				jdbcType = "type4";
			}
			boolean isType4 = jdbcType.equalsIgnoreCase("type4");

			String pathSep = "unix";

			try {
				if (osname.indexOf("Windows") != -1) {
					// Derives the DB2 bin directory from the JDBC setting, e.g. "C:\db2\java"
					// becomes "C:\db2\bin".
					String db2Path = StringUtils.replace(driver,"\\java","\\bin");
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "amHome: " + amHome);
					
					ExecCmd exec = null;
					String[] installCommand = {
							   amHome + FS + "etc" + FS + "db2wincrt.bat"
					};

					// Environment for a newly created database
					if ("true".equalsIgnoreCase(InstallContext.getSettingValue("NEW_DB"))){
						String[] env = {
								   "SYSTEMROOT=" + sysDir,
								   "PATH=.;" + db2Path +  ";" + sysDir +  ";" + sysDir + "\\SYSTEM32;" + installLocation + "\\DB2\\BIN;"+ installLocation + "\\DB2\\FUNCTION;",
								   "CLASSPATH=" + installLocation + "\\DB2\\java\\db2java.zip;" + installLocation + "\\DB2\\java\\db2jcc.jar;" + installLocation + "\\DB2\\java\\sqlj.zip;" + installLocation + "\\DB2\\java\\common.jar;",
								   "DB2INSTANCE=db2",
								   "INCLUDE=" + installLocation + "\\DB2\\INCLUDE;" + installLocation + "\\DB2\\LIB;",								   
								   "LIB=" + installLocation + "\\DB2\\LIB;",	
								   "DB2TEMPDIR=" + amHome + "\\scripts"
								   };
					} 
				}
				// Built before the check so the failure branch and the catch show the same text;
				// with amHome "/opt/am" on Unix the argument is "/opt/am/logs".
				MessageFormat format = new MessageFormat(FixMessageFormat.fixPattern(msgBundle.getString("CYNCR9114E"))); 
				String msg = format.format(new String[] { amHome + FS + "logs" });
				
				try {
					if (isType4){
						// Connects as the schema user to database MS_DB_NAME on dbServer:dbPort; a
						// failed connection or cast ends in the catch below, which reports the
						// same error.
						Db2JdbcUtil db2Util = (Db2JdbcUtil) DbUtilFactory.get(
								"DB2", dbServer, dbSchemaUser, dbSchemaPass,
								msDBName, "", dbPort, driver, isType4);
						// Both queries run before the test, so the user is checked even when the
						// tables check fails.
						boolean con1=db2Util.checkDB2Tables(dbSchemaUser);
						boolean con2=db2Util.checkDB2VEUser(amUser);
						// Either check returning false counts as a failed schema.
						if (!(con1 && con2)){
							//-----------------------//
							//Step: display message in UI
							InstallUtilities.showErrorMsg(msg);
							
							//-----------------------//
							//Step:add message id in a list for further validate
							String cynmsg_id_list = InstallContext.getSettingValue(MSInstallConstants.CYNMSG_ID_LIST);
							// The list counts as empty when null, blank or "false", and is then
							// replaced by this id alone.
							if (cynmsg_id_list==null || cynmsg_id_list.trim().length()==0 || cynmsg_id_list.trim().equalsIgnoreCase("false")){
								cynmsg_id_list = "CYNCR9114E";
								WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "cynmsg_id_list set:" + cynmsg_id_list);
								InstallContext.addSetting(MSInstallConstants.CYNMSG_ID_LIST, cynmsg_id_list);
							}else{
								// Appends only when the id is absent, so repeated runs keep one
								// copy, e.g. "CYNCR9001E" becomes "CYNCR9001E,CYNCR9114E".
								if (cynmsg_id_list.indexOf("CYNCR9114E")<0){
									cynmsg_id_list += ",";
									cynmsg_id_list += "CYNCR9114E";
									WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "cynmsg_id_list append:" + cynmsg_id_list);
									InstallContext.addSetting(MSInstallConstants.CYNMSG_ID_LIST, cynmsg_id_list);
								}
							}
						}
					}else{
						// Type 2 connections get no check and no message, so a bad local schema is
						// not reported here.
						WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "DB2 type 2 driver, skipping validate if database create successfully.");
					}
				}catch(Exception e){
					// A failed check is traced, shown in the UI and its id recorded, and install goes on.
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, msg + " Exception: " + e);
					// Repeats the list update from the check branch in compact form; keep the two
					// in step if the id or separator changes.
					InstallUtilities.showErrorMsg(msg);
					String cynmsg_id_list = InstallContext.getSettingValue(MSInstallConstants.CYNMSG_ID_LIST);
					if (cynmsg_id_list==null || cynmsg_id_list.trim().length()==0 || cynmsg_id_list.trim().equalsIgnoreCase("false")){
						InstallContext.addSetting(MSInstallConstants.CYNMSG_ID_LIST, "CYNCR9114E");
					}else if (cynmsg_id_list.indexOf("CYNCR9114E")<0){
						InstallContext.addSetting(MSInstallConstants.CYNMSG_ID_LIST, cynmsg_id_list + ",CYNCR9114E");
					}
				}
				
			} catch (Exception e) {
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"Exception: " + e);
			}
			
		} catch (ServiceException se) {
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"ServiceException: " + se.getMessage() + "   " + se);
		} catch (Exception e) {
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"ServiceException: " + e.getMessage() + "   " + e);
		}
		// Runs after every catch, so the progress bar completes whether the check passed, failed
		// or threw.
		support.getOperationState().updatePercentComplete(time, 1, 1);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Uninstall only reports progress.
	 */
	public void uninstall(ProductActionSupport support) throws ProductException {
		final String METHOD = "uninstall()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// Reports the same full progress as install so the uninstall progress bar also completes.
		support.getOperationState().updatePercentComplete(time, 1, 1);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * method to build the product
	 */
	public void build(ProductBuilderSupport support) {
		final String METHOD = "build()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Method to parse the installer for the output messages that indicate an
	 * error occurred during installation. errorList contains the messages to
	 * check for.
	 */
	private String parseForErrors(String line) {
		final String METHOD = "parseForErrors()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, line);
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, line);

		// Returns the first entry equal to the line and returns null for a null line or no match;
		// comparison is exact and case-sensitive.
		for (int i = 0; i < errorList.length; i++) {
			if (line != null && line.equals(errorList[i])) {
				WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD,
						errorList[i]);
				return errorList[i];
			}
		}

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return null;
	}

	/**
	 * Method to parse the installer for the output messages that indicate
	 * progress during installation.
	 */
	private String parseForMessage(String line) {
		final String METHOD = "parseForMessage()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, line);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, line);

		// Returns the line unchanged; only the trace calls happen.
		return line;
	}

}
