package com.ibm.wsam.update.logging;

import com.ibm.wsam.update.exception.UpdateException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Logging component for patching package. Only contains the file output part.
 * Log line format: "(DATE AND TIME), component,  message text".
 */
public class LoggingManager {
	public static final int ERROR = 1;
	public static final int WARN = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	public static final int TRACE = 5;

	public static String LOG_LEVEL_KEY = "com.ibm.wsam.patcher.loglevel";

	private Properties config;

	/**
	 * Used until configure() runs; loggers obtained before then filter against INFO.
	 */
	private int logLevel = INFO;

	private FileOutputter fileOutputter = new FileOutputter();

	/**
	 * The bundle is null; keys are used as patterns directly, so the bundle is never consulted.
	 */
	private Formatter formatter = new Formatter(null);

	/**
	 * All instances share this one static map, so a change made through it is seen everywhere.
	 */
	private Map componentMapping = componentMappingStatic;

	private static final Map componentMappingStatic = new HashMap();
	static {
		componentMappingStatic.put("com.ibm.wsam.update.action.updatefiles", "updateFiles");
		componentMappingStatic.put("com.ibm.wsam.update.action.updateve", "updateVe");
		componentMappingStatic.put("com.ibm.wsam.update.action.updateprops", "updateProperties");
		componentMappingStatic.put("com.ibm.wsam.update.action.runscript", "runScript");
	}

	private static LoggingManager instance;

	private Logger presetLogger;

	private LoggingManager() {
	}
	
	/**
	 * @param config may contain key 'com.ibm.wsam.patcher.loglevel' with value error, warn, info, debug or trace, default is info 
	 */
	public void configure(String logFile, Properties config) throws UpdateException {
		this.config = config;	
		// The level is set before the file is opened, so it stays changed even when opening the
		// file fails.
		logLevel = obtainLogLevel();
		
		try {
			fileOutputter.setFile( logFile);		
		} catch (Exception ex) {
			// The doubled quote is MessageFormat escaping and prints as a single apostrophe.
			throw new UpdateException("Can''t open log file {0}: {1}", logFile, ex);
		}
		
	}
	
	public void configure(Logger logger) {
		// Once set, every later getLogger call returns this logger, whatever the class name, until
		// another one is set.
		presetLogger = logger;
	}
	
	public static synchronized LoggingManager getInstance() {
		if ( instance==null) {
			instance = new LoggingManager();
		}
		return instance;		
	}
	
	/*
	 * Return the preset logger if one is configured, otherwise a new component logger
	 */
	Logger getLogger(String className) {
		Logger logger;
		
		if ( presetLogger == null) {
			String component = mapClassToComponent(className);
			logger = new ComponentLogger( logLevel, component, className, formatter, fileOutputter);
		
		} else {
			logger = presetLogger;
		}
		
		return logger;
		
	}
	
	public int obtainLogLevel() {		
		int logLevel = INFO;
		
		if (config!=null) {
			String logLevelString = config.getProperty( LOG_LEVEL_KEY);		
			// setup the log level
			if (logLevelString != null) {
				// Unrecognised values silently fall back to INFO instead of raising an error.
				if (logLevelString.equalsIgnoreCase("error"))
					logLevel = ERROR;
				else if (logLevelString.equalsIgnoreCase("warn"))
					logLevel = WARN;
				else if (logLevelString.equalsIgnoreCase("info"))
					logLevel = INFO;
				else if (logLevelString.equalsIgnoreCase("debug"))
					logLevel = DEBUG;
				else if (logLevelString.equalsIgnoreCase("trace"))
					logLevel = TRACE;
			}	
		}
			
		return logLevel;
	}
	
	public int getLogLevel() {
		return logLevel;
	}
	
	/**
	 * @param className fully qualified name of the class
	 * @return component name used in the log output for the given class
	 */
	private String mapClassToComponent( String className) {
		
		String compName = null;
		Collection packageNames;
		packageNames = componentMapping.keySet();
		
		int packageNameLength = 0;
		
		for (Iterator iter = packageNames.iterator(); iter.hasNext();) {
			String packageName = (String) iter.next();
			
			// The longest matching package prefix decides the component name.
			if (className.startsWith(packageName) && packageNameLength < packageName.length()) {
				packageNameLength = packageName.length();
				compName = getComponentName(packageName);
			}
		}

		// Names starting with this prefix are always reported as "update".
		if (compName == null || className.startsWith("com.ibm.wsam.patcher")) {
			compName = "update";
		}

		if (compName == null) {
			compName = "external";
		}
		
		return compName;
	}
	
	private String getComponentName(String className) {
		
		// The lookup uses the given name as a key; the map keys are package names, so a name
		// with no entry gives the result "update".
		String compName = (String) componentMapping.get(className);
		if (compName != null) {
			int index = compName.lastIndexOf(".");
			// The mapped values contain no dot, so lastIndexOf returns -1 and substring(0) returns
			// the value unchanged.
			compName = compName.substring(index + 1);
		}else{
			compName = "update";
		}
		
		return compName;
	}

	
}
