/*
 * Builds the log file locations of a WebSphere server's standard out and standard error logs, on
 * top of a shared log configuration base. getLogFileLocationSet gets a configuration object from
 * getConfigMBean, which picks the class by reflection from the version that getAppServerVersion
 * reports. It reads the configured stdout and stderr paths and keeps the parent directory and name
 * of each file that exists. Any stream left unresolved falls back to the server's logs directory
 * under m_appServerDir, using the default file name.
 */
package com.ibm.tivoli.itcam.tema.was;

import com.ibm.tivoli.itcam.tema.als.AbstractAlsConfiguration;
import com.ibm.tivoli.itcam.toolkit.glswrapper.als.AlsLogFileLocationSet;

import java.io.File;

public class WasAlsProperties extends AbstractAlsConfiguration{

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n\n5724-L62\n\n(C) Copyright Acme Ltd. 2006,2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	public static final String ID = "@(#) @(#)46   1.5.1.4   itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was/WasAlsProperties.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 1/31/12 20:38:11";
	public static final String MAINT = "@(#) PK76525 195791,PM26805,PM53820";

	/**
	 * The backslash escapes the dot, so these names are written in regular expression form.
	 */
	public static final String WAS_DEFAULT_SYSTEM_OUT = "SystemOut\\.log";
	public static final String WAS_DEFAULT_SYSTEM_ERR = "SystemErr\\.log";


	/**
	 *  Returns the set of log file locations for the system out symbol and
	 *  system err symbol.
	 *
	 * @return the set of locations taken from the WebSphere configuration, or the
	 * default log directory of the server where the configuration gives none. It has
	 * one entry for 'so' (SystemOut) and one for 'se' (SystemErr).
	 */
	public AlsLogFileLocationSet getLogFileLocationSet(){
		final String METHOD = "getLogFileLocationSet()";

		if (isEntryLogging()) {
			logEntry(METHOD);
		}

		AlsLogFileLocationSet  set = new AlsLogFileLocationSet();

		// This is null when the version is unknown or the configuration class fails to load; both
		// streams then use the default directory.
		WasConfigMBean configMBean = getConfigMBean();
		boolean isStdOutFile = false;
		boolean isStdErrFile = false;
		String dir = null;
		String filename = null;
		
		if( configMBean != null ){
			
			String stdoutFileName = configMBean.getJVStdoutFileName();
			log(METHOD, "Stdout File -> " + stdoutFileName);
			// Both helpers return null unless the file exists on disk, so a configured log that
			// does not exist yet leads to the default location.
			dir = getDirectoryForFile(stdoutFileName);
			filename   = getFileName(stdoutFileName);
			log(METHOD, "Stdout filename -> " + filename);
			
			if (dir != null) {
				// A null or empty name is replaced by the default name, while the directory that
				// was found is kept.
				if (filename == null || filename.length() == 0)
						filename = WAS_DEFAULT_SYSTEM_OUT;
				
				set.add(dir, "so", filename);
				isStdOutFile = true;
			}

			String stderrFileName = configMBean.getJVStderrFileName();
			log(METHOD, "Stderr File -> " + stderrFileName);
            
			// dir and filename are reused from the stdout step and are overwritten here before
			// use.
			dir = getDirectoryForFile(stderrFileName);
			filename = getFileName(stderrFileName);
			log(METHOD, "Stderr Filename -> " + filename);
			
			if(dir != null){
				if(filename == null || filename.length() == 0)
					filename = WAS_DEFAULT_SYSTEM_ERR;
				
				set.add(dir, "se", filename);
				isStdErrFile = true;
			}

		}
		

		// The default directory is built only when at least one stream still lacks a location; for
		// example, m_appServerDir "C:\WAS" and server "s1" give "C:/WAS/logs/s1".
		if (!isStdOutFile || !isStdErrFile) {

				StringBuffer sBuff = new StringBuffer();
				sBuff.append(m_appServerDir).append("/logs/")
					.append(getServerName());
				
				String defaultDir = sBuff.toString();
				defaultDir = defaultDir.replace('\\', '/');

				if (!isStdOutFile) {
					set.add(defaultDir,"so",WAS_DEFAULT_SYSTEM_OUT);				}

				if (!isStdErrFile) {
					set.add(defaultDir,"se",WAS_DEFAULT_SYSTEM_ERR);
				}			
		}

		if (isInfoLogging()) {
			for(int j = 0; j < set.size(); j++){
				log(METHOD, "logDir -> " + set.get(j));
			}
		}
		
		return set;
	}

	/**
	 * Returns the appropriate WasConfigMBean.
	 * 
	 * @return com.ibm.tivoli.itcam.tema.was.WasConfig
	 */
	protected WasConfigMBean getConfigMBean() {

		final String METHOD = "getConfigMBean()";
		WasConfigMBean configMBean = null;

		try {
			String className = null;

			String appServerVersion = getAppServerVersion();
			if (appServerVersion != null) {
				// A version starting with 5 loads the first class and any other non-null version
				// loads the second; a null version leaves className null, so no configuration is
				// created.
				if (appServerVersion.startsWith("5")) {
					className = "com.ibm.tivoli.itcam.tema.was5.Was5Config";
				} else {
					className = "com.ibm.tivoli.itcam.tema.was6.Was6Config";

				}
			}

			log(METHOD, "WAS Configuration class = " + className);

			if (className != null) {
				// The class is loaded by name at run time, must have a public no-argument
				// constructor and must extend WasConfig; otherwise the exception is logged and
				// null is returned.
				Class wasConfigClass = Class.forName(className);
				WasConfig wasConfig = (WasConfig) wasConfigClass.newInstance();
				wasConfig.initialize();
				configMBean = wasConfig;
			}

		} catch (Exception ex) {
			log(METHOD,
					"Error while obtaining WebSphere configuration.  See Exception below: "
							+ ex.getMessage());
			logError(METHOD, ex);
		}

		return configMBean;
	}

	/**
	 * Method getDirectoryForFile.
	 * 
	 * @param absFilePath
	 * @return String the parent directory of the file, or null if the file does not exist
	 */
	private String getDirectoryForFile(String absFilePath) {

		String dirPath = null;
		
		if(absFilePath != null){
			File logFile = new File (absFilePath);
			
			if(logFile.exists()){
				dirPath = logFile.getParent();
			}
		}
		
		return dirPath;
	}
	
	private String getFileName(String absFilePath){
		String fileName = null;
		
		if(absFilePath != null){
			File logFile = new File(absFilePath);
			
			if(logFile.exists()){
				fileName = logFile.getName();
			}
		}
		
		return fileName;
	}
	

	/**
	 * Method getAppServerVersion.
	 * <p>
	 * Note that the appserver string is like "was050001_node_servername".
	 * 
	 * @return String
	 */
	public String getAppServerVersion() {
		final String METHOD = "getAppServerVersion()";

		if (isEntryLogging()) {
			log(METHOD, "Server type = " + s_appserver);
		}

		String version = null;

		// A string shorter than five characters cannot hold the two characters read below, so the
		// base class supplies the version instead.
		if (s_appserver == null || s_appserver.length() < 5) {
			version = super.getAppServerVersion();
		} else {
			try {
				StringBuffer sBuff = new StringBuffer();

				// The characters at index 3 and 4 are joined with a dot; for example, a prefix
				// "was61" gives "6.1".
				sBuff.append(s_appserver.substring(3, 4)).append(".").append(
						 s_appserver.substring(4, 5));
				version = sBuff.toString();

				if (isInfoLogging()) {
					log(METHOD, "Application server version = " + version);
				}

			} catch (Exception e) {
				log(
						METHOD,
						"AppServer after exception -> "
								+  s_appserver.substring(3, 4)
								+ "."
								+  s_appserver.substring(4, 5));
				version = super.getAppServerVersion();
			}
		}
		return version;
	}
}
