/*
 * Builds the installer's table of name=value substitution pairs, one per index constant, and
 * stores it on several retained product beans. install calls createProperties, which walks every
 * index from 0 to varCount-1, taking the name from getKey and the value from getMappedValue.
 * getMappedValue reads install settings, OS properties and installer services, and on Windows
 * turns paths into short form and, for the *_SFU entries, into a /dev/fs/ path through
 * PathWin2SFU. The finished array is kept in the static keyValues, which all instances share, and
 * install then writes the AM_HOME_SFU value to the installer variable SFU_AM_HOME. softlinkedPath
 * and upperPath are standalone static string helpers for slash-separated paths.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.welnomex.probe.nodeauth.AMCryptoManager;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Properties;

public class MapVariablesAction extends ProductAction {
	/**
	 * Replaced by a new array on each createProperties call, with entries shaped "KEY=value".
	 * Because it is static, every instance sees the array built last.
	 */
	private static String[] keyValues = null;
	/**
	 * Platform separator used whenever a directory and a file or folder name are joined, so the
	 * same code gives backslash paths on Windows and slash paths elsewhere.
	 */
	private static final String FS = File.separator;
	
	/**
	 * Indexes must stay contiguous from 0 because they double as positions in keyValues.
	 */
	public static final int WAS_HOME = 0;
	public static final int AM_HOME = 1;
	public static final int APPSERVER = 2;
	public static final int COBRAND = 3;
	public static final int DATABASE = 4;
	public static final int HOST_SAM = 5;
	public static final int HOST_VE = 6;
	public static final int JAVA_HOME = 7;
	public static final int JDBC_DRIVER_JAR = 8;
	public static final int JDBC_DRIVER_NAME = 9;
	public static final int JDBC_DRIVER_URL = 10;
	public static final int JDBC_PASSWORD = 11;
	public static final int JDBC_USER = 12;
	public static final int KERNEL_HOST01 = 13;
	public static final int KERNEL_HOST02 = 14;
	public static final int ORACLE_DBA_PASSWORD = 15;
	public static final int ORACLE_DBA_USER_NAME = 16;
	public static final int ORACLE_SID = 17;
	public static final int ORACLE_TABLESPACE = 18;
	public static final int PORT_ARCHIVE_AGENT1 = 19;
	public static final int PORT_ARCHIVE_AGENT2 = 20;
	public static final int PORT_KERNEL_CODEBASE01 = 21;
	public static final int PORT_KERNEL_CODEBASE02 = 22;
	public static final int PORT_KERNEL_RFS01 = 23;
	public static final int PORT_KERNEL_RFS02 = 24;
	public static final int PORT_KERNEL_RMI01 = 25;
	public static final int PORT_KERNEL_RMI02 = 26;
	public static final int PORT_MESSAGE_DISPATCHER = 27;
	public static final int PORT_PA = 28;
	public static final int PORT_PS2 = 29;
	public static final int PORT_PS = 30;
	public static final int PORT_SAM = 31;
	public static final int PORT_SAM2 = 32;
	public static final int SMTP_HOST = 33;
	public static final int WAS_HOME_SFU = 34;
	public static final int AM_HOME_SFU = 35;
	public static final int JAVA_HOME_SFU = 36;
	public static final int PLATFORM = 37;
	public static final int FULL_PRODUCT_NAME = 38;
	public static final int BASIC_PRODUCT_NAME = 39;
	public static final int ADMIN_USER = 40;
	public static final int BINDIP = 41;
	public static final int EXPORTIP = 42;
	public static final int LOG_COMMON_DIR = 43;
	public static final int JDBC_TYPE = 44;
	public static final int WAS_PROFILEHOME = 45;
	public static final int WAS_SERVER = 46;
	
	/**
	 * Number of entries createProperties builds, equal to the highest index plus one (46 + 1 =
	 * 47). A new index constant must raise this value and get a case in both getKey and
	 * getMappedValue, or it is left out or mapped to "UNKNOWN".
	 */
	private static int varCount = 47;
	
	/**
	 * getMappedValue overwrites this from the "sfu_path" setting at the start of every call, so a
	 * value given through setSfuPath lasts only until the next lookup.
	 */
	private String sfuPath = "";
	/**
	 * Filled as a side effect when getMappedValue resolves AM_HOME_SFU on Windows. Otherwise it
	 * keeps "" or whatever setSfuAmHome last stored.
	 */
	private String sfuAmHome = "";

	public MapVariablesAction() {
	}
	
	public void setSfuAmHome(String _sfuAmHome){
		sfuAmHome = _sfuAmHome;
	}
	public String getSfuAmHome(){
		return sfuAmHome;
	}
	public void setSfuPath(String _sfuPath){
		sfuPath = _sfuPath;
	}
	
	public String getSfuPath(){
		return sfuPath;
	}

	/**
	 * Returns the name on the left side of each pair. Names match the constant names, except that
	 * BINDIP and EXPORTIP become AM_SOCKET_BINDIP and AM_SOCKET_EXPORTIP. Any index outside 0 to
	 * 46 gives "UNKNOWN". Apart from tracing it has no side effects.
	 */
	public String getKey(int key){
		final String METHOD="getVariable()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		String retVal = "";
		switch (key) {
		case WAS_HOME: retVal = "WAS_HOME"; break;
		case AM_HOME: retVal = "AM_HOME"; break;
		case APPSERVER: retVal = "APPSERVER"; break;
		case COBRAND: retVal = "COBRAND"; break;
		case DATABASE: retVal = "DATABASE"; break;
		case HOST_SAM: retVal = "HOST_SAM"; break;
		case HOST_VE: retVal = "HOST_VE"; break;
		case JAVA_HOME: retVal = "JAVA_HOME"; break;
		case JDBC_DRIVER_JAR: retVal = "JDBC_DRIVER_JAR"; break;
		case JDBC_DRIVER_NAME: retVal = "JDBC_DRIVER_NAME"; break;
		case JDBC_DRIVER_URL: retVal = "JDBC_DRIVER_URL"; break;
		case JDBC_PASSWORD: retVal = "JDBC_PASSWORD"; break;
		case JDBC_USER: retVal = "JDBC_USER"; break;
		case KERNEL_HOST01: retVal = "KERNEL_HOST01"; break;
		case KERNEL_HOST02: retVal = "KERNEL_HOST02"; break;
		case ORACLE_DBA_PASSWORD: retVal = "ORACLE_DBA_PASSWORD"; break;
		case ORACLE_DBA_USER_NAME: retVal = "ORACLE_DBA_USER_NAME"; break;
		case ORACLE_SID: retVal = "ORACLE_SID"; break;
		case ORACLE_TABLESPACE: retVal = "ORACLE_TABLESPACE"; break;
		case PORT_ARCHIVE_AGENT1: retVal = "PORT_ARCHIVE_AGENT1"; break;
		case PORT_ARCHIVE_AGENT2: retVal = "PORT_ARCHIVE_AGENT2"; break;
		case PORT_KERNEL_CODEBASE01: retVal = "PORT_KERNEL_CODEBASE01"; break;
		case PORT_KERNEL_CODEBASE02: retVal = "PORT_KERNEL_CODEBASE02"; break;
		case PORT_KERNEL_RFS01: retVal = "PORT_KERNEL_RFS01"; break;
		case PORT_KERNEL_RFS02: retVal = "PORT_KERNEL_RFS02"; break;
		case PORT_KERNEL_RMI01: retVal = "PORT_KERNEL_RMI01"; break;
		case PORT_KERNEL_RMI02: retVal = "PORT_KERNEL_RMI02"; break;
		case PORT_MESSAGE_DISPATCHER: retVal = "PORT_MESSAGE_DISPATCHER"; break;
		case PORT_PA: retVal = "PORT_PA"; break;
		case PORT_PS2: retVal = "PORT_PS2"; break;
		case PORT_PS: retVal = "PORT_PS"; break;
		case PORT_SAM: retVal = "PORT_SAM"; break;
		case PORT_SAM2: retVal = "PORT_SAM2"; break;
		case SMTP_HOST: retVal = "SMTP_HOST"; break;
		case WAS_HOME_SFU: retVal = "WAS_HOME_SFU"; break;
		case AM_HOME_SFU: retVal = "AM_HOME_SFU"; break;
		case JAVA_HOME_SFU: retVal = "JAVA_HOME_SFU"; break;
		case PLATFORM: retVal = "PLATFORM"; break;
		case FULL_PRODUCT_NAME: retVal = "FULL_PRODUCT_NAME"; break;
		case BASIC_PRODUCT_NAME: retVal = "BASIC_PRODUCT_NAME"; break;
		case ADMIN_USER: retVal = "ADMIN_USER"; break;
		case BINDIP: retVal = "AM_SOCKET_BINDIP"; break;
		case EXPORTIP: retVal = "AM_SOCKET_EXPORTIP"; break;
		case LOG_COMMON_DIR: retVal = "LOG_COMMON_DIR"; break;
		case JDBC_TYPE: retVal = "JDBC_TYPE"; break;
		case WAS_PROFILEHOME: retVal = "WAS_PROFILEHOME"; break;
		case WAS_SERVER: retVal = "WAS_SERVER"; break;
		default: retVal = "UNKNOWN"; break;
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return retVal;
	}								
	/**
	 * Resolves the value for one index. Most cases read a setting of the same or a related name;
	 * others pick constants or build paths and URLs. An exception thrown inside the switch is
	 * caught at the end and logged, and whatever retVal held at that moment is returned, often "",
	 * so callers never see an exception from this method.
	 */
	public String getMappedValue(int varname)
	{
		final String METHOD="getVariable()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		String retVal = "";
		String[] cmdArr = new String[2];
		// Reset before the lookup, so a failed "sfu_path" read leaves "" here rather than an
		// earlier value.
		sfuPath = "";
		try {
			sfuPath = InstallContext.getSettingValue("sfu_path");
		} catch (Exception e2) {
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Exception: "+e2.getMessage()+e2);
		}
		String winPath2Unix = sfuPath+"bin"+FS+"winpath2unix";
		boolean isType4 = true;
		String jdbcType = "type4";
		try {
			jdbcType = InstallContext.getSettingValue("JDBC_TYPE");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// A null, blank or "false" JDBC_TYPE counts as type4. Any other value counts only if it
		// equals "type4" ignoring case, so "TYPE4" gives true and "type2" gives false. If the read
		// threw, jdbcType keeps its initial "type4", which also gives true.
		if (jdbcType==null||jdbcType.trim().length()==0||jdbcType.equalsIgnoreCase("false"))
		{
			isType4 = true;
		}
		else
			isType4 = jdbcType.equalsIgnoreCase("type4");
		try {
			switch (varname) {
				// On Windows the short form of the WAS_BASEDIR setting is returned, elsewhere the
				// setting itself. The inner try means a failure here is logged and leaves ""
				// without reaching the outer catch.
				case WAS_HOME:{
					try {
						SystemUtilService systemUtilService = (SystemUtilService)getService("systemUtilService");
			            Properties systemInfo = systemUtilService.getOSProperties();
			            String osname = systemInfo.getProperty("os.name");
			            String wasHomeTmp = "";
			            wasHomeTmp = InstallContext.getSettingValue("WAS_BASEDIR");
						// A substring test, so any os.name containing "Windows" takes the
						// short-path branch.
						if (osname.indexOf("Windows")!=-1) {
							Win32Service winPath = (Win32Service)getService("win32Service");
							retVal = winPath.getShortPath(wasHomeTmp);   			
			            }
						else {
							retVal = wasHomeTmp;
						}
				}
				catch(Exception ex) {
					WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Exception: "+ex.getMessage()+ex);
					ex.printStackTrace();
				}	
					break;
	        	}
				// Uses the installer's absoluteInstallLocation product property, shortened on
				// Windows. There is no inner try here, so a service failure is handled by the
				// outer catch.
				case AM_HOME: {
					SystemUtilService systemUtilService = (SystemUtilService)getService("systemUtilService");
		            Properties systemInfo = systemUtilService.getOSProperties();
		            String osname = systemInfo.getProperty("os.name");
					if (osname.indexOf("Windows")!=-1) {
						Win32Service winPath = (Win32Service)getService("win32Service");
						retVal = winPath.getShortPath(resolveString("$P(absoluteInstallLocation)"));   			
		            }
					else {
						retVal = resolveString("$P(absoluteInstallLocation)");
					}
					break;
				}
				case APPSERVER:
					retVal = "was";
					break;
				case COBRAND:
					retVal = "ITCAM";
					break;
				case DATABASE:
					// Only the exact string "true" selects "db2". Every other non-null value,
					// including "TRUE", gives "oracle". The driver, URL, user, password and jar
					// cases below branch the same way.
					String temp = InstallContext.getSettingValue("IS_DB2");
	      			if (temp.equals("true")){
	      				retVal = "db2";
	      			} else {
	      				retVal = "oracle";
	      			}
					break;
				case HOST_SAM:
					try {
						retVal = InstallContext.getSettingValue("WAS_HOSTNAME");
					} catch (Exception e) {
						WASlog.writeTraceException(LogLevel.INFO, this, METHOD, "WAS_HOSTNAME", e);
					}
					break;
				case HOST_VE:
					try {
						retVal = InstallContext.getSettingValue("KERNEL_HOST01");
					} catch (Exception e) {
						WASlog.writeTraceException(LogLevel.INFO, this, METHOD, "KERNEL_HOST01", e);
					}
					break;
				// Points to the java folder under WAS_BASEDIR. On Windows the joined path is
				// shortened. Elsewhere WAS_BASEDIR first goes through resolveString, so installer
				// variable references in it are expanded before "java" is appended.
				case JAVA_HOME:{
					SystemUtilService systemUtilService = (SystemUtilService)getService("systemUtilService");
		            Properties systemInfo = systemUtilService.getOSProperties();
		            String osname = systemInfo.getProperty("os.name");
		            String wasHome = "";
		            try {
		            	wasHome = InstallContext.getSettingValue("WAS_BASEDIR");
						if (osname.indexOf("Windows")!=-1) {
							Win32Service winPath = (Win32Service)getService("win32Service"); 
							retVal = winPath.getShortPath(wasHome+FS+"java");
						}
						else {
			   				retVal = resolveString(wasHome)+FS+"java";
			   			}
	
		            }
		            catch (Exception ex) {
		            	WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Exception: "+ex.getMessage()+ex);
		            }
				}
				break;
				case JDBC_DRIVER_NAME:
					temp = InstallContext.getSettingValue("IS_DB2");
					WASlog.writeTrace(LogLevel.INFO, this, METHOD, "ChoicePanel: "+temp);
	      			if (temp.equals("true")) {
	      				retVal = "com.ibm.db2.jcc.DB2Driver";
	      			}
	      			else {
	      				retVal = "oracle.jdbc.driver.OracleDriver";
	      			}
				break;
				case JDBC_DRIVER_URL:{
					temp = InstallContext.getSettingValue("IS_DB2");					
					WASlog.writeTrace(LogLevel.INFO, this, METHOD, "ChoicePanel: "+temp);
					// These DB2 settings are read on both branches. The non-DB2 branch then
					// replaces server and port with the ORACLE_ settings.
					String dbServer = InstallContext.getSettingValue("DB2_SERVER"); 
					String dbPort = InstallContext.getSettingValue("DB2_INST_PORTNUMBER"); 
					String msDBName = InstallContext.getSettingValue("MS_DB_NAME");
	      			if (temp.equals("true")) {
	      				if (isType4)
	      					retVal = "jdbc:db2://"+dbServer+":"+dbPort+"/" + msDBName;
	      				else
	      					retVal = "jdbc:db2:" + msDBName;
	      			}
	      			else {
	      				String url = "jdbc:oracle:thin:@";
	      				dbPort = InstallContext.getSettingValue("ORACLE_PORTNUMBER");
	      				dbServer = InstallContext.getSettingValue("ORACLE_SERVER");
	      				String sid = InstallContext.getSettingValue("ORACLE_SID");
	      				if (!isType4) {
	      					url = "jdbc:oracle:oci:@";
	      				}
	      				retVal = url + dbServer + ":" + dbPort + ":" + sid;
	      			}
					break;
				}	
				// The schema password is chosen by IS_DB2 and passed through the AMCryptoManager
				// singleton's encrypt. If encrypt throws RemoteException, the exception is logged
				// and retVal keeps the value as read from the setting.
				case JDBC_PASSWORD: {
					temp = InstallContext.getSettingValue("IS_DB2");					
					WASlog.writeTrace(LogLevel.INFO, this, METHOD, "ChoicePanel: "+temp);
	      			if (temp.equals("true")) {
	      				retVal = InstallContext.getPasswordSettingValue("DB2_SCHEMA_PASSWORD");
	      			} else {
	      				retVal = InstallContext.getPasswordSettingValue("ORACLE_SCHEMA_PASSWORD");
	      			}

					try {
						AMCryptoManager am = AMCryptoManager.getInstance();
		    			retVal = am.encrypt(retVal);
					} catch (RemoteException e) {
						WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "AMCryptoManager.encrypt", e);
					}
					break;
				}
				case JDBC_USER:
					temp = InstallContext.getSettingValue("IS_DB2");
					WASlog.writeTrace(LogLevel.INFO, this, METHOD, "ChoicePanel: "+temp);
	      			if (temp.equals("true")) {
	      				retVal = InstallContext.getSettingValue("DB2_SCHEMA_USER");
	      			} else {
	      				retVal = InstallContext.getSettingValue("ORACLE_SCHEMA_USER");
	      			}
					break;
				case KERNEL_HOST01:
					retVal = InstallContext.getSettingValue("KERNEL_HOST01");
					break;
				case KERNEL_HOST02:
					retVal = InstallContext.getSettingValue("KERNEL_HOST02");
					break;
				case ORACLE_DBA_PASSWORD:
					retVal = InstallContext.getPasswordSettingValue("ORACLE_DBA_PASSWORD");
					break;
				case ORACLE_DBA_USER_NAME:
					retVal = InstallContext.getSettingValue("ORACLE_DBA_USER");
					break;
				case ORACLE_SID:
					retVal = InstallContext.getSettingValue("ORACLE_SID");
					break;
				case ORACLE_TABLESPACE:
					retVal = "octigate";
					break;
				case PORT_ARCHIVE_AGENT1:
					retVal = InstallContext.getSettingValue("PORT_ARCHIVE_AGENT1");
					break;
				case PORT_ARCHIVE_AGENT2:
					retVal = InstallContext.getSettingValue("PORT_ARCHIVE_AGENT2");
					break;
				case PORT_KERNEL_CODEBASE01:
					retVal = InstallContext.getSettingValue("PORT_KERNEL_CODEBASE01");
					break;
				case PORT_KERNEL_CODEBASE02:
					retVal = InstallContext.getSettingValue("PORT_KERNEL_CODEBASE02");
					break;
				case PORT_KERNEL_RFS01:
					retVal = InstallContext.getSettingValue("PORT_KERNEL_RFS01");
					break;
				case PORT_KERNEL_RFS02:
					retVal = InstallContext.getSettingValue("PORT_KERNEL_RFS02");
					break;
				case PORT_KERNEL_RMI01:
					retVal = InstallContext.getSettingValue("PORT_KERNEL_RMI01");
					break;
				case PORT_KERNEL_RMI02:
					retVal = InstallContext.getSettingValue("PORT_KERNEL_RMI02");
					break;
				case PORT_MESSAGE_DISPATCHER:
					retVal = InstallContext.getSettingValue("PORT_MESSAGE_DISPATCHER");
					break;
				case PORT_PA:
					retVal = InstallContext.getSettingValue("PORT_PA");
					break;
				case PORT_PS2:
					retVal = InstallContext.getSettingValue("PORT_PS2");
					break;	
				case PORT_PS:
					retVal = InstallContext.getSettingValue("PORT_PS");
					break;	
				case PORT_SAM:
					retVal = InstallContext.getSettingValue("PORT_SAM");
					break;
				case PORT_SAM2:
					retVal = InstallContext.getSettingValue("PORT_SAM2");
					break;
				case SMTP_HOST:
					retVal = "127.0.0.1";
					break;
				case FULL_PRODUCT_NAME:
					retVal = InstallContext.getSettingValue("FULL_PRODUCT_NAME");
					break;
				case BASIC_PRODUCT_NAME:
					retVal = InstallContext.getSettingValue("BASIC_PRODUCT_NAME");
					break;
				case ADMIN_USER:
					retVal = InstallContext.getSettingValue("AM_USER");
					break;
				// BINDIP and EXPORTIP both take KERNEL_HOST01, the same setting used for HOST_VE
				// and KERNEL_HOST01.
				case BINDIP:
					retVal = InstallContext.getSettingValue("KERNEL_HOST01");
					break;
				case EXPORTIP:
					retVal = InstallContext.getSettingValue("KERNEL_HOST01");
					break;
				case PLATFORM:
					retVal = InstallContext.getSettingValue("PLATFORM");
					break;
				case LOG_COMMON_DIR:
					// Read from a JVM system property rather than an install setting. When the
					// property is unset this is null, and createProperties then writes
					// "LOG_COMMON_DIR=null".
					retVal = System.getProperty("ibm.common.log.dir");
					break;
				case JDBC_TYPE:
					retVal = InstallContext.getSettingValue("JDBC_TYPE");
					break;
				case WAS_SERVER:
					retVal = InstallContext.getSettingValue("WAS_SERVER");
					break;
				// Unlike the other path cases, the OS is taken from System.getProperty instead of
				// the system utility service. On Windows the profile path is shortened and then
				// converted with PathWin2SFU. Elsewhere it is passed through unchanged.
				case WAS_PROFILEHOME: {
					String wasProfileHome = "";
					wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
		            String osname = System.getProperty("os.name");
					if (osname.indexOf("Windows")!=-1) {
						Win32Service winPath = (Win32Service)getService("win32Service");
						retVal = PathWin2SFU(winPath.getShortPath(wasProfileHome));
					}
					else {
						retVal = wasProfileHome;
					}
				}
				break;
				// Filled only on Windows. On any other OS retVal stays "", so the entry is written
				// as "WAS_HOME_SFU=". AM_HOME_SFU and JAVA_HOME_SFU behave the same way.
				case WAS_HOME_SFU: {
					String wasHome = "";
		            wasHome = InstallContext.getSettingValue("WAS_BASEDIR");
					SystemUtilService systemUtilService = (SystemUtilService)getService("systemUtilService");
		            Properties systemInfo = systemUtilService.getOSProperties();
		            String osname = systemInfo.getProperty("os.name");
					if (osname.indexOf("Windows")!=-1) {
						Win32Service winPath = (Win32Service)getService("win32Service");
						retVal = PathWin2SFU(winPath.getShortPath(wasHome));
					}
				}
				break;
				case AM_HOME_SFU: {
					SystemUtilService systemUtilService = (SystemUtilService)getService("systemUtilService");
		            Properties systemInfo = systemUtilService.getOSProperties();
		            String osname = systemInfo.getProperty("os.name");
					if (osname.indexOf("Windows")!=-1) {
						Win32Service winPath = (Win32Service)getService("win32Service");
						retVal = PathWin2SFU(winPath.getShortPath(resolveString("$P(absoluteInstallLocation)")));
						// Stores the result so that getSfuAmHome returns it after this call.
						sfuAmHome = retVal;
					}
				}
				break;
				case JAVA_HOME_SFU: {
					String wasHome = "";
		            wasHome = InstallContext.getSettingValue("WAS_BASEDIR");
					SystemUtilService systemUtilService = (SystemUtilService)getService("systemUtilService");
		            Properties systemInfo = systemUtilService.getOSProperties();
		            String osname = systemInfo.getProperty("os.name");
					if (osname.indexOf("Windows")!=-1) {						
						Win32Service winPath = (Win32Service)getService("win32Service");
						retVal = PathWin2SFU(winPath.getShortPath(wasHome+FS+"java"));
					}
				}
				break;
				// Builds a classpath string using ";" on Windows and ":" elsewhere. For DB2 it
				// holds db2jcc.jar and db2jcc_license_cu.jar under DB2_JDBC, plus
				// db2jcc_license_cisuz.jar when that file exists. For example, "/opt/db2/java"
				// gives "/opt/db2/java/db2jcc.jar:/opt/db2/java/db2jcc_license_cu.jar".
				case JDBC_DRIVER_JAR: {
					SystemUtilService systemUtilService = (SystemUtilService)getService("systemUtilService");
		            Properties systemInfo = systemUtilService.getOSProperties();
		            String osname = systemInfo.getProperty("os.name");
	      			String classpathsep = ":";   			
	      			String jdbcPath = InstallContext.getSettingValue("DB2_JDBC");
	      			
	      			temp = InstallContext.getSettingValue("IS_DB2");
	      			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "ChoicePanel: "+temp);
	      			if (osname.indexOf("Windows")!=-1) {
	      				classpathsep = ";";   			
	      				Win32Service winPath = (Win32Service)getService("win32Service");
	      				// Candidates under ORACLE_JDBC are tried in order and the first existing
	      				// file wins. If none exists, the loop ends with the last candidate, the
	      				// classes12.jar path, as the result. This branch keeps the directory
	      				// exactly as set, without shortening it.
	      				if (!temp.equals("true")) {
	      					jdbcPath  = InstallContext.getSettingValue("ORACLE_JDBC");      					
	      					String[] possibleJDBCDrivers={"ojdbc5.jar","ojdbc14.jar","classes12.zip", "classes12.jar"};
	      					for (int i=0;i<possibleJDBCDrivers.length;i++) {
	      						retVal = jdbcPath + FS + possibleJDBCDrivers[i];
		      					File f = new File(retVal);
		      					if (f != null && f.exists())
		      					{
		      						WASlog.writeTrace(LogLevel.INFO, this, METHOD, "retVal: "+retVal);
		      						break;
		      					}
	      					}
	      				}
	      				else {
	      					// On Windows only the DB2 directory is shortened, before the jar names
	      					// are joined to it.
	      					jdbcPath  = winPath.getShortPath(jdbcPath);
	      					retVal = jdbcPath + FS + "db2jcc.jar" + classpathsep
	      					+ jdbcPath + FS + "db2jcc_license_cu.jar";
	      					File f = new File(jdbcPath + FS + "db2jcc_license_cisuz.jar");
	      					if (f != null && f.exists())
	      						retVal += classpathsep + jdbcPath + FS + "db2jcc_license_cisuz.jar";
	      				}
	      			}
	      			else {
	      				if (!temp.equals("true")) {
	      					jdbcPath  = InstallContext.getSettingValue("ORACLE_JDBC");
	      					String[] possibleJDBCDrivers={"ojdbc5.jar","ojdbc14.jar","classes12.zip", "classes12.jar"};
	      					for (int i=0;i<possibleJDBCDrivers.length;i++) {
	      						retVal = jdbcPath + FS + possibleJDBCDrivers[i];
		      					File f = new File(retVal);
		      					if (f != null && f.exists())
		      					{
		      						WASlog.writeTrace(LogLevel.INFO, this, METHOD, "retVal: "+retVal);
		      						break;
		      					}
	      					}
	      				}
	      				else {
		      				// The same DB2 classpath as the Windows branch, built from the
		      				// DB2_JDBC directory as set.
		      				retVal = jdbcPath + FS + "db2jcc.jar" + classpathsep
		      					+ jdbcPath + FS + "db2jcc_license_cu.jar";
		      					File f = new File(jdbcPath + FS + "db2jcc_license_cisuz.jar");
		      					if (f != null && f.exists())
		      						retVal += classpathsep + jdbcPath + FS + "db2jcc_license_cisuz.jar";
	      				}
	      			}
	      			break;
				}	
				// Matches getKey's fallback, so an unmapped index yields "UNKNOWN=UNKNOWN".
				default:
					retVal = "UNKNOWN";
					break;
			}
		} catch (Exception e) {
			// Catches failures from any case, including casts of getService results, and leaves
			// retVal as it stood when the exception was thrown.
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "ServiceException: "+e.getMessage()+"   "+e);
			e.printStackTrace();
		}

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		return retVal;
	}

	/**
	 * Entry point called by the installer. The order matters: createProperties builds and stores
	 * the full table first, then AM_HOME_SFU is resolved again and written as SFU_AM_HOME.
	 * Failures in that second step are only logged, so this code never throws ProductException.
	 */
	public void install(ProductActionSupport support)	throws ProductException {
		final String METHOD= "install()";
		// Dumps all current settings to the trace before any value is resolved, which helps when a
		// mapped value comes out empty.
		InstallContext.traceSettings();
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		
		createProperties();
		try {
			// On non-Windows systems getMappedValue returns "" for AM_HOME_SFU, so SFU_AM_HOME is
			// set to an empty string.
			getServices().getISDatabase().setVariableValue("SFU_AM_HOME", getMappedValue(MapVariablesAction.AM_HOME_SFU));
		}
		catch (Exception ex) {
			WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "line", ex);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * Resolves every index in ascending order, so each call repeats all setting and service
	 * lookups. It then hands the same array to five beans and returns it, even if storing on the
	 * beans failed.
	 */
	public String[] createProperties(){
		final String METHOD= "createProperties()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		String key = "";
		String value = "";
		keyValues = new String [varCount];
		for (int i=0; i<varCount; i++) 
		{
			key = getKey(i);
			value = getMappedValue(i);
			keyValues[i] = key + "=" + value;
			// Keys containing PASSWORD or PWD, in any case, are left out of the trace. This covers
			// JDBC_PASSWORD and ORACLE_DBA_PASSWORD, whose values still go into keyValues.
			if ((key.toUpperCase().indexOf("PASSWORD")  < 0) && (key.toUpperCase().indexOf("PWD")  < 0) )
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, 
					"key: "+ key + " value: " + value);

		}

        try {
        	// The same array becomes the stringProps property of the bin, logviewer, etc, scripts
        	// and jaFiles beans in /product.xml. A ServiceException on one bean skips the beans
        	// after it.
        	ProductService prodService = (ProductService)getService("productService"); 
        	prodService.setRetainedProductBeanProperty("/product.xml", "bin", "stringProps", keyValues);
        	prodService.setRetainedProductBeanProperty("/product.xml", "logviewer", "stringProps", keyValues);
        	prodService.setRetainedProductBeanProperty("/product.xml", "etc", "stringProps", keyValues);
        	prodService.setRetainedProductBeanProperty("/product.xml", "scripts", "stringProps", keyValues);
        	prodService.setRetainedProductBeanProperty("/product.xml", "jaFiles", "stringProps", keyValues);
		} catch (ServiceException ex) {
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "ServiceException: "+ex.getMessage()+ex);
		}		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		
		return keyValues;
	}
	
  /**
   * Turns a Windows path into a /dev/fs/ path: colons are dropped, each run of backslashes becomes
   * one slash, and the first character is upper-cased. Example: "c:\Program Files\x" gives
   * "/dev/fs/C/Program Files/x". An empty string gives "/dev/fs/", and a null argument throws
   * NullPointerException.
   */
  public static String PathWin2SFU(String winpath){
	   StringBuffer sfupath=new StringBuffer("/dev/fs/");
	   // lastChar starts as a character that is never a backslash, so a backslash in the first
	   // position still emits a slash.
	   char lastChar='*',thisChar;
	   for( int a=0;a<winpath.length();a++ ){
	     switch( thisChar=winpath.charAt(a) ){
	       // Comparing with the previous character collapses "\\" into a single "/". Forward
	       // slashes fall to the default case and are copied unchanged.
	       case '\\':if( lastChar!=thisChar )sfupath.append('/');
	       break;
	       case ':': break;
	        default: if( a==0 ){
	                   sfupath.append(Character.toUpperCase(thisChar));
	                 }else{
	                   sfupath.append(thisChar);
	                 }
	     }
	     lastChar=thisChar;
	   }
	   return sfupath.toString();
	 }

	 /**
	  * Keeps everything from the fourth slash onward, that slash included. Example:
	  * "/dev/fs/C/Program Files/x" has its fourth slash before "Program", giving "/Program
	  * Files/x". A string with fewer than four slashes gives "".
	  */
	 public static String softlinkedPath(String sfupath){
	   StringBuffer linkpath=new StringBuffer();
	   int slash_num=0;
	   for( int a=0;a<sfupath.length();a++ ){
	     char thisChar=sfupath.charAt(a);
	     if( thisChar=='/' )slash_num++; //count '/'
	     if( slash_num>=4 ){
	       linkpath.append(thisChar);
	     }
	   }
	   return linkpath.toString();
	 }

	 /**
	  * Strips trailing slashes, then cuts at the last remaining slash. Example: "/a/b/" becomes
	  * "/a/b" and then "/a". An empty string, or one made only of slashes, makes charAt throw
	  * StringIndexOutOfBoundsException.
	  */
	 public static String upperPath(String winpath){
	     String fullpath=winpath;
	     for( ;fullpath.charAt(fullpath.length()-1)=='/';
	          fullpath=fullpath.substring(0,fullpath.length()-1) )
	       ;
	     int lastSlash=fullpath.lastIndexOf('/');
	     // A slash at index 0, as in "/a", is not cut, so a top-level path is returned unchanged.
	     if( lastSlash>0 ) fullpath=fullpath.substring(0,lastSlash);
	     return fullpath;
	 }
}
