/*
 * Works out where the WebSphere stdout and stderr logs are, so the log wrapper can collect them.
 * getAppServerVersion parses the version from the inherited s_appserver string. getConfigMBean
 * uses that version to pick a configuration object, and getLogFileLocationSet asks it for the two
 * log paths. A path counts only if the file exists on disk. Each log without a usable path falls
 * back to the log directory under s_wpsDir, with a default name pattern.
 */
package com.ibm.tivoli.itcam.tema.was;

import com.ibm.tivoli.itcam.tema.als.AbstractAlsConfiguration;
import com.ibm.tivoli.itcam.toolkit.glswrapper.als.AlsLogFileLocationSet;

import java.io.File;

/**
 * This class extends AbstractAlsConfiguration so that when using the GLSWrapper to gather WebSphere log
 * file messages, the wrapper will know where the log files are located.
 */
public class WpsAlsProperties
    extends AbstractAlsConfiguration
{

	public static final String COPYRIGHT = 
		 "Licensed Materials - Property of IBM\n\n"+
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2009,2010" +
		" All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	public static final String ID = "@(#) " +
		"@(#)84   1.4   itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/" +
		"itcam/tema/was/WpsAlsProperties.java, itcam.dc-itm.probe-itm.ws, " +
		"itcam_wr_7103, 20120727FP3LA2 12/9/10 13:10:33";

	public static final String MAINT = "@(#) " +
	  	"193503,PK76525,195791,PM26805";

	/* constants for default logs regular expressions */
	public static final String WAS_DEFAULT_SYSTEM_OUT = "SystemOut\\.log"; 
	public static final String WAS_DEFAULT_SYSTEM_ERR = "SystemErr\\.log";

    /**
    * Returns the set of AlsLogFileLocation entries (directory, log type and
    * file name pattern) for the stdout and stderr logs to collect from,
    * falling back to the default log directory when they cannot be found.
    */ 
    public AlsLogFileLocationSet getLogFileLocationSet()
    {
    	final String METHOD = "getLogFileLocationSet()";
    	if(isEntryLogging())
    		logEntry(METHOD);
    		
    	AlsLogFileLocationSet set = new AlsLogFileLocationSet();
    	
    	boolean isStdOutFile = false;
    	boolean isStdErrFile = false;
    	
    	// This may be null for an unrecognized version or a failed load; in that case both logs
    	// take the fallback below.
    	WasConfigMBean configMBean = getConfigMBean();
    	if(configMBean!=null){
    		String stdoutFileName = configMBean.getJVStdoutFileName();
    		log(METHOD, "Stdout File -> "+stdoutFileName);
    		String dirPath = getDirectoryForFile(stdoutFileName);
    		String fileName = getFileName(stdoutFileName);
    		log(METHOD, "Stdout filename -> "+fileName);
    		// dirPath is non-null only when the configured file exists, and an empty or null name
    		// then falls back to the default pattern.
    		if(dirPath!=null){
    			if(fileName==null || fileName.length()==0) fileName = WAS_DEFAULT_SYSTEM_OUT;
	    		set.add(dirPath, "so", fileName);
	    		isStdOutFile=true;
	    	}
	    	
    		String stderrFileName = configMBean.getJVStderrFileName();
    		log(METHOD, "Stderr File -> "+stderrFileName);
    		dirPath = getDirectoryForFile(stderrFileName);
    		fileName = getFileName(stderrFileName);
    		log(METHOD, "Stderr Filename -> "+fileName);
	    	if(dirPath!=null){
	    		if(fileName==null || fileName.length()==0) fileName = WAS_DEFAULT_SYSTEM_ERR;
	    		set.add(dirPath, "se", fileName);
	    		isStdErrFile=true;
	    	}
	    }
    	
    	// Each log is filled in separately. A found stdout and a missing stderr give one
    	// configured entry and one default entry.
    	if(!isStdOutFile || !isStdErrFile){
	    	// For example, an s_wpsDir of C:\WAS\profiles\p1 becomes C:/WAS/profiles/p1/log after
	    	// the replace below.
	    	String logDir = s_wpsDir + "/log";	
			/* Make sure we have linux-based directory separators */
			logDir = logDir.replace('\\', '/');
			if(!isStdOutFile) set.add(logDir, "so", WAS_DEFAULT_SYSTEM_OUT);
			if(!isStdErrFile) set.add(logDir, "se", WAS_DEFAULT_SYSTEM_ERR);
    	}
	
		if(isInfoLogging()){
			for(int i=0; i<set.size(); i++){
				log(METHOD, "logDir -> "+set.get(i));	
			}
		}
	    
		return set;
    }
    /**
     * Loads the configuration class by name, so only the class for the detected version is loaded.
     * Versions starting with 6 or 7 use Was6Config and versions starting with 5 use Was5Config.
     * Any other version, or a null one, yields null. Load, construction and initialize() failures
     * are logged and also yield null.
     */
    protected WasConfigMBean getConfigMBean(){
    	final String METHOD = "getConfigMBean()";
    	WasConfigMBean configMBean=null;
    	try{
    		String className=null;
    		String appServerVersion = getAppServerVersion();
    		if(appServerVersion!=null){
    			if(appServerVersion.startsWith("6") ||
    				appServerVersion.startsWith("7"))
    				className = "com.ibm.tivoli.itcam.tema.was6.Was6Config";
    			else if(appServerVersion.startsWith("5"))
    				className = "com.ibm.tivoli.itcam.tema.was5.Was5Config";
    		}
    		log(METHOD,"WAS Configuration class = "+className);
			if(className!=null){
	    		Class wasConfigClass = Class.forName(className);
	    		WasConfig wasConfig = (WasConfig)wasConfigClass.newInstance();
	    		wasConfig.initialize();
	    		configMBean=wasConfig;
	    	}
        }catch(Exception ex){
        	log(METHOD,"Error while obtaining WebSphere configuration.  See Exception below: "+ex.getMessage());
       		logError(METHOD, ex);
    	}
    	return configMBean;
    }
    /**
     * Returns the parent directory only if the file exists. A null path or a missing file gives
     * null, which sends the caller to the fallback.
     */
    private String getDirectoryForFile(String absFilePath){
    	String dirPath=null;
    	if(absFilePath!=null){
    		File logFile = new File(absFilePath);
			if(logFile.exists()){
				dirPath = logFile.getParent();
			}
    	}
    	return dirPath;
    }
    /**
     * Uses the same existence check as getDirectoryForFile and returns only the last path element.
     */
    private String getFileName(String absFilePath){
    	String fileName=null;
    	if(absFilePath!=null){
    		File logFile = new File(absFilePath);
			if(logFile.exists()){
				fileName = logFile.getName();
			}
    	}
    	return fileName;
    }
    /**
     * Reads the digits after the first "was" in s_appserver, or failing that after the first
     * "wps", and puts a dot after the first digit: "was61" gives "6.1" and "wps70" gives "7.0".
     * The search is case sensitive. When neither marker is followed by a digit, the inherited
     * version lookup is used, and a null s_appserver gives null.
     */
    public String getAppServerVersion(){
	 	final String METHOD = "getAppServerVersion()";
    	if(isEntryLogging())
	   		log(METHOD, "Server type = "+s_appserver);
	    String version=null;
	    if(s_appserver!=null){
	    	int startIndex=-1, endIndex=-1, i;
	    	int wasIndex=-1;
	    	wasIndex = s_appserver.indexOf("was");
	    	if(wasIndex>-1){ //we found "was" in the string; next chars will be version
	    		startIndex=(wasIndex+3);
	    		for(i=startIndex; i<s_appserver.length(); i++){
	    			if(Character.isDigit(s_appserver.charAt(i))){
	    				endIndex = i;
	    			}else{
	    				break;
	    			}
	    		}
	    	}
	    	// This is also reached when "was" is present but followed by a non-digit; the "wps"
	    	// search then overwrites startIndex.
	    	if(endIndex==-1){
	    		int wpsIndex=-1;
	    		wpsIndex = s_appserver.indexOf("wps");
		    	if(wpsIndex>-1){ //we found "wps" in the string; next chars will be version
		    		startIndex=(wpsIndex+3);
		    		for(i=startIndex; i<s_appserver.length(); i++){
		    			if(Character.isDigit(s_appserver.charAt(i))){
		    				endIndex = i;
		    			}else{
		    				break;
		    			}
		    		}
		    	}
	    	}
	    	if(endIndex==-1){// use original logic if we're an unknown version
	   			version = super.getAppServerVersion();	    		
	   		}else{
	    		// A single digit such as "was7" gives "7.", because the substring after the first
	    		// digit is empty.
	    		StringBuffer sBuff = new StringBuffer();
	    		sBuff.append(s_appserver.charAt(startIndex))
	    			.append('.')
	    			.append(s_appserver.substring(startIndex+1, endIndex+1));
	    		version = sBuff.toString();
	    	}
	    }
         	if(isExitLogging())
         		log(METHOD, "WebSphere Version = "+version);
         	
		return version;
	}
}
