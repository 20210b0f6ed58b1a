/*
 * Runs the database creation and removal scripts as an installer product action. install reads
 * connection and account settings from InstallContext, works out whether DB2 reports major version
 * 9, and runs either a Windows batch script or a Unix shell script from the scripts directory
 * under the install location through ExecCmd. ExecCmd also gets a copy of the command with the
 * passwords masked. uninstall runs the matching removal script, then records a setting and
 * persists the settings to a properties file in the install location. Fields such as driver and
 * dbUser are filled by install or by the setters, and uninstall reads them from the same instance.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.framework.component.db2.util.DB2LsUtil;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Nearly every string field starts empty and is overwritten from install settings at the start of
 * install, so the getters show the last values install read or a setter stored.
 */
public class Db2CreationProductAction extends ProductAction {

	public static final String COPYRIGHT = 
	"OCO Source Materials\n\n" +
	"Licensed Materials - Property of IBM\n\n" +
	"5724-C02\n\n" +
	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	
	private static final String FS = File.separator;
	private String osname = "";
	private String sysDir = "";
	private String installLocation = "";
	private String db2_installlocation = "";
	private String dbSchemaUser = "";
	private String dbSchemaPass = "";
	
    private String dbUser = "";
	private String dbPass = "";
	private String dbServer = "";
	private String driver = "";
	private String db2inst_homedir = "";
	/**
	 * Only ever changes to "9", when the detected version string starts with "9"; a blank or
	 * failed lookup, or a string such as "8.2" or "10.5", leaves it at "8".
	 */
	private String db2Version = "8";
	/**
	 * Registry key path and value name read on Windows to get the installed version string.
	 */
	private final String keyName = "SOFTWARE\\IBM\\DB2\\CurrentVersion";
	private final String keyValue = "Version";
	
	private String  amUser = "";
    // the list of errors to pay attention to.
    private String [] errorList = {""};

    // flag indicates if an error has occurred
    private boolean errorOccurred = false;

    // the message bundle name to use for this class.
    private String messageBundle;

    private Vector stdOut;
    private Vector stdErr;
    /**
     * estimated time for install and uninstall
     */
    private int time = 1800;
    /**
     * Loaded when the object is built, so a missing bundle makes construction fail with
     * MissingResourceException; uninstall reads its "UninstallDb" key.
     */
    ResourceBundle rTTBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    

    public String getMessageBundle() {
        return messageBundle;
    }

    public void setMessageBundle(String s) {
        messageBundle = s;
    }
    
    public String getOsname() {
		return osname;
	}
	public void setOsname(String osname) {
		this.osname = osname;
	}
	public String getSysDir() {
		return sysDir;
	}
	public void setSysDir(String sysDir) {
		this.sysDir = sysDir;
	}
	public String getInstallLocation() {
		return installLocation;
	}
	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}

    
    public String getDbSchemaUser() {
		return dbSchemaUser;
	}
	public void setDbSchemaUser(String dbSchemaUser) {
		this.dbSchemaUser = dbSchemaUser;
	}
	public String getDbSchemaPass() {
		return dbSchemaPass;
	}
	public void setDbSchemaPass(String dbSchemaPass) {
		this.dbSchemaPass = dbSchemaPass;
	}
	public String getDbUser() {
		return dbUser;
	}
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
	public String getDbPass() {
		return dbPass;
	}
	public void setDbPass(String dbPass) {
		this.dbPass = dbPass;
	}
	public String getDbServer() {
		return dbServer;
	}
	public void setDbServer(String dbServer) {
		this.dbServer = dbServer;
	}
	
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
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
	public void setErrorList(String[] errorList) {
		this.errorList = errorList;
	}
	
	public int getEstimatedTimeToInstall() {
		return time;
  	}
    
	public int getEstimatedTimeToUninstall() {
        return time;
    }

    /**
     * ProductException raised while running the script reaches the caller; ServiceException and
     * other exceptions thrown before that point are only logged, and progress is still marked
     * complete.
     */
    public void install(ProductActionSupport paSupport) throws ProductException {
    	final String METHOD = "install()";
    	WASlog.writeTraceEntry( LogLevel.DEBUG_MID, this, METHOD );
        Properties systemInfo;
        try{
    	SystemUtilService systemUtilService = (SystemUtilService) getService("systemUtilService");
        systemInfo = systemUtilService.getOSProperties();
        
        paSupport.getOperationState().setStatusDetail( resolveString("$L(" + messageBundle + ", CreateDatabaseAndTables)") );
        
        osname = systemInfo.getProperty("os.name");
        sysDir = InstallContext.getSettingValue("osmain");
        // The scripts directory and the DB2TEMPDIR value below are both built from this absolute
        // install location.
        installLocation = this.resolveString("$P(absoluteInstallLocation)");
        
        amUser = InstallContext.getSettingValue("AM_USER");

        dbSchemaUser = InstallContext.getSettingValue("DB2_SCHEMA_USER");
        dbSchemaPass = InstallContext.getPasswordSettingValue("DB2_SCHEMA_PASSWORD");
        dbUser = InstallContext.getSettingValue("DB2_INST_USER");
        dbPass = InstallContext.getPasswordSettingValue("DB2_INST_PASSWORD");
          
        dbServer = InstallContext.getSettingValue("DB2_SERVER");
        driver = InstallContext.getSettingValue("DB2_JDBC");
        // Held in a local, so the field of the same name keeps its empty value; the local feeds
        // the Unix driver path and the Unix script argument.
        String db2inst_homedir = InstallContext.getSettingValue("DB2_INST_HOMEDIR");
        db2_installlocation = InstallContext.getSettingValue("DB2_INSTALL_LOCATION");
        WASlog.writeTrace( LogLevel.INFO, this, METHOD, "db2_installlocation=" + db2_installlocation);
        String dbName = InstallContext.getSettingValue("MS_DB_NAME");       
       
        // checking the DB2 version
        String tmp = "";
        // Any failure in the lookup is caught below and clears tmp, so the version stays at its
        // default.
        try{
        	if (!PlatformUtilities.IS_WINDOWS_OS()) {
				DB2LsUtil db2ls = new DB2LsUtil();
				tmp = db2ls.getDb2Version();
        	} else {
        		// read the version from the registry
        		tmp = InstallContext.getWinService().getStringValue(
        				4, keyName, keyValue, true);
        		// The check after the try block tests the same prefix again, so both checks apply
        		// on Windows and only the later one applies on Unix.
        		if (tmp.startsWith("9")) db2Version = "9";
        	}
        }catch(Exception e){
        	tmp = "";
        }
        if (!StringUtil.isNullOrBlank(tmp) && tmp.startsWith("9")) 
        	db2Version = "9";
        
        WASlog.writeTrace( LogLevel.INFO, this, METHOD, "DB2 version: " + db2Version );

        // For a new database the server becomes this host's qualified name and the JDBC path is
        // derived instead of read. For example, an install location of C:\SQLLIB gives
        // C:\SQLLIB\java on Windows, and an instance home of /home/db2inst1 gives
        // /home/db2inst1/sqllib/java elsewhere.
        if ("true".equalsIgnoreCase(InstallContext.getSettingValue("NEW_DB"))) {
		    dbUser = InstallContext.getSettingValue("DB2_INST_USER");
	        dbPass = InstallContext.getPasswordSettingValue("DB2_INST_PASSWORD");
	        dbServer = InstallUtilities.determineQualifiedHostname(InstallUtilities.determineLocalHostName());
           
	        if (PlatformUtilities.IS_WINDOWS_OS()) {
		        driver=db2_installlocation+FS+"java";
	        } else {
	            driver=db2inst_homedir+FS+"sqllib/java";
	        }
	        
		    WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, "jdbc path: " + driver +" server: "+dbServer );
		    WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, "DB2 has been embedded, use defaults, dbUser = " + dbUser + " dbUser homedir = " + db2inst_homedir);
	    }
        
        String amHome = installLocation;
        String java = "unix";
        try {
      	  // Picks the script by the os.name text containing "Windows", while the version lookup
      	  // above used PlatformUtilities; a null os.name throws here and ends up as a
      	  // ProductException.
      	  if (osname.indexOf("Windows")!=-1) { // Windows
      		  // The drive defaults to "C:" and is taken from sysDir up to and including its colon.
      		  // For example, "D:\WINDOWS" has its colon at index 1 and gives "D:". A null value, a
      		  // value of two characters or fewer after trimming, or a colon at index 0 keeps the
      		  // default.
      		  String sysDrive= "C:";
      		  
                if(sysDir!= null && sysDir.trim().length() > 2){
                    int index = sysDir.indexOf(":");
 
                    if(index > 0){
                        sysDrive = sysDir.substring(0,index+1);
                    }
                }
      		  
          	  // Swaps the "\java" suffix for "\bin", so C:\SQLLIB\java becomes C:\SQLLIB\bin; the
          	  // result is used only in the PATH entry of the new-database environment.
          	  String db2Path = StringUtils.replace (driver, "\\java","\\bin");
          	  WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, "amHome: " + amHome );
          	  ExecCmd exec = null;
          	  // Arguments are positional: schema user, schema password, AM user, instance user,
          	  // instance password, version, database name. The masked copy must keep the same
          	  // order so the logged line matches what runs.
          	  String[] installCommand = new String[]
          	                      { amHome + FS + "scripts" + FS + "db2install_remote.bat",
          				dbSchemaUser, dbSchemaPass, amUser, dbUser, dbPass, db2Version, dbName};
          	  // same command with the passwords masked, used for logging
          	  String[] installCommandPassword = new String[]
            	                      { amHome + FS + "scripts" + FS + "db2install_remote.bat",
            				dbSchemaUser, "*****", amUser, dbUser, "*****", db2Version, dbName}; 
          	  
		  		// An explicit environment is built only for a new database; otherwise null is
		  		// passed, and ExecCmd decides what environment the script gets.
		  		String[] env = null;
		  		if ("true".equalsIgnoreCase(InstallContext.getSettingValue("NEW_DB"))){
		  			env = new String[] {
		  				"SystemDrive=" + sysDrive,
   		  			"SYSTEMROOT=" + sysDir,
		  				"PATH=.;"+db2Path+";"+sysDir+";"+sysDir+"\\SYSTEM32;"+db2_installlocation+"\\BIN;"+db2_installlocation+"\\FUNCTION;",
		  				"CLASSPATH="+db2_installlocation+"\\java\\db2java.zip;"+db2_installlocation+"\\java\\db2jcc.jar;"+db2_installlocation+"\\java\\sqlj.zip;"+db2_installlocation+"\\java\\common.jar;",
		  				"DB2INSTANCE=db2",
		  				"INCLUDE="+db2_installlocation+"\\INCLUDE;"+db2_installlocation+"\\LIB;",
		  				"LIB="+db2_installlocation+"\\LIB;",
		  				"DB2TEMPDIR="+amHome+"\\scripts"
		  				};
		  		
					// Runs with the scripts directory as its working directory; the masked array
					// is what ExecCmd is given alongside the real command.
					exec = new ExecCmd( installCommand, env, 
							new File(amHome + FS + "scripts"), installCommandPassword );
		  		} else {
					exec = new ExecCmd( installCommand, null, 
							new File(amHome + FS + "scripts"),installCommandPassword );
		  		}
			  	// The script's standard output and error are printed only after ExecCmd has been
			  	// constructed; any exception from that point on becomes a ProductException.
			  	exec.printStdout();
			  	exec.printStderr();
      	  }
      	  else { // unix/linux
          	  java = StringUtils.replace (driver, "/java","/bin");
          	  WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, "amHome: " + amHome );
          	  // Unix order differs from Windows: instance user first, then schema user and
          	  // password, install location, instance home, AM user, version and database name. The
          	  // instance password is not passed.
          	  String[] installCommand = new String[]
          	                      { amHome + FS + "scripts" + FS + "db2install.sh",
                                        dbUser, dbSchemaUser, dbSchemaPass, amHome, db2inst_homedir, amUser, db2Version, dbName}; 
          	  String[] installCommandPassword = new String[]
            	                      { amHome + FS + "scripts" + FS + "db2install.sh",
                                        dbUser, dbSchemaUser, "*****", amHome, db2inst_homedir, amUser, db2Version, dbName}; 
			  	ExecCmd exec = new ExecCmd( installCommand, null, 
			  				new File(amHome + FS +"scripts"), installCommandPassword );
			  	exec.printStdout();
			  	exec.printStderr();
      	  }
      	} catch(Exception e) {
             WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, "Exception: " + e );
             // Every failure in script setup or execution is wrapped as a ProductException, which
             // the outer handler rethrows unchanged.
             throw new ProductException("Exception: " + e);
      	}
        }catch(ProductException pe){
            throw pe;
        }catch(ServiceException se){
            // Reached when getService or getOSProperties fails; the failure is only traced and
            // install continues to mark progress.
            WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "ServiceException: " + se.getMessage()
				+ "   " + se );
        }catch(Exception e){
            WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "ServiceException: " + e.getMessage()
				+ "   " + e );
        }  
    	
        // Progress is marked complete unless running the script threw an exception.
        paSupport.getOperationState().updatePercentComplete(time,1L,1L);
        WASlog.writeTraceExit( LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     * Every exception inside the try block is logged and swallowed, so the feature setting is
     * always recorded and progress always completes. Only the getBundle call before the try can
     * end the method early.
     */
    public void uninstall(ProductActionSupport paSupport) throws ProductException {
    	final String METHOD = "uninstall()";
    	WASlog.writeTraceEntry( LogLevel.DEBUG_MID, this, METHOD );
        ResourceBundle msgBundle = ResourceBundle.getBundle(messageBundle);
        
      	try{
       		SystemUtilService systemUtilService = (SystemUtilService) getService("systemUtilService");
       		Properties systemInfo = systemUtilService.getOSProperties();
       		String uninstall_db2 = rTTBundle.getString("UninstallDb");
            paSupport.getOperationState().setStatusDescription(uninstall_db2);
            WASlog.writeTrace( LogLevel.DEBUG_MAX, this, METHOD, "setStatusDescription:" + uninstall_db2);

            // The same variable is reused for the detail text, taken from the "Processing" key of
            // messageBundle.
            uninstall_db2 = msgBundle.getString("Processing");
            paSupport.getOperationState().setStatusDetail(uninstall_db2);
            WASlog.writeTrace( LogLevel.DEBUG_MAX, this, METHOD, "setStatusDetail: " + uninstall_db2 );
       	  
            osname = systemInfo.getProperty("os.name");
            sysDir = InstallContext.getSettingValue("osmain");
            installLocation = this.resolveString("$P(absoluteInstallLocation)");

            String amHome = installLocation;
            String java = "unix";
            String dbName = InstallContext.getSettingValue("MS_DB_NAME"); 
            if (osname.indexOf("Windows")!=-1) { // Windows
            	java = StringUtils.replace (driver, "\\java","\\bin");
            	WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, "amHome: " + amHome );
            	ExecCmd exec = null;
            	// Only the database name is passed on Windows; since the command holds no password
            	// it is also given to ExecCmd as its logged form.
            	String[] installCommand = new String[]
            	                               { amHome + FS + "scripts" + FS + "db2uninstall"+".bat",dbName}; 
            	exec = new ExecCmd( installCommand, null, 
            				new File(amHome + FS + "scripts"), installCommand );
            	exec.printStdout();
            	exec.printStderr();
            }
            else {
            	java = StringUtils.replace (driver, "/java","/bin");
            	WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, "amHome: " + amHome );
            	// dbUser comes from the field, which only install or setDbUser fills; on a fresh
            	// instance it is an empty string.
            	String[] installCommand = new String[]
            	                                { amHome + FS + "scripts" + FS + "db2uninstall.sh",dbUser,dbName}; 
            	ExecCmd exec = new ExecCmd( installCommand, null, 
            		                new File(amHome + FS +"scripts"), installCommand );
            	exec.printStdout();
            	exec.printStderr();
            }
      	} catch(Exception e) {
      		WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, "Exception: " + e );
        }
      	// Runs whether or not the removal script succeeded.
      	setUninstallFeatureProperty();
    	
        paSupport.getOperationState().updatePercentComplete(time,1L,1L);
        WASlog.writeTraceExit( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    /**
     * Adds lastRecordChooseToUninstDB as true to the in-memory settings. The settings are written
     * to disk only when the properties file already exists and is writable; otherwise the setting
     * is kept in memory only.
     */
    private void setUninstallFeatureProperty() {
        String METHOD = "public void setUninstallFeatureProperty()";
        WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
   		String propertyFileName = ".ITCAM61_MS_CONTEXT.properties";
   		String propertyFilePath = resolveString("$P(absoluteInstallLocation)") + FS + propertyFileName;
   		WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Try to set property to " + propertyFilePath);
   		
    		try {
    			InstallContext.addSetting("lastRecordChooseToUninstDB", true);
    			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "lastRecordChooseToUninstDB = true"); 
   		
   		
    			File file = new File(propertyFilePath);
    			if (file.exists() && file.canWrite()) {
    				InstallContext.persistSettings(propertyFilePath);
    				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "InstallContext.persistSettings for uninstallDB");				
    				InstallContext.traceSettings();
    			}
    		} catch (Exception e) {
    			WASlog.writeTrace(LogLevel.INFO, this, METHOD, e.toString());
    			e.printStackTrace();
   		}
	
    		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
    }

    /**
     * Does nothing at build time beyond tracing entry and exit.
     */
    public void build(ProductBuilderSupport pbSupport) {
    	final String METHOD = "build()";
    	WASlog.writeTraceEntry( LogLevel.DEBUG_MID, this, METHOD );
    	WASlog.writeTraceExit( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    /**
     * Returns the first errorList entry that exactly equals s, or null when s is null or nothing
     * matches; with the default list only "" returns a match.
     */
    private String parseForErrors( String s ){
        final String METHOD = "parseForErrors()";
        WASlog.writeTraceEntry( LogLevel.DEBUG_MID, this, METHOD, s );
        WASlog.writeTrace( LogLevel.DEBUG_MID, this, METHOD, s);
        for( int i = 0; i < errorList.length; ++i )
        {
            if( s != null && s.equals( errorList[i] ) ) {
                WASlog.writeTraceExit( LogLevel.DEBUG_MID, this, METHOD, errorList[i] );
                return errorList[i];
            }
        }
        WASlog.writeTraceExit( LogLevel.DEBUG_MID, this, METHOD );
    	return null;
    }

    /**
     * Returns its input unchanged, tracing it on entry and exit.
     */
    private String parseForMessage( String s ){
        final String METHOD = "parseForMessage()";
        WASlog.writeTraceEntry( LogLevel.DEBUG_MID, this, METHOD, s );
        WASlog.writeTraceExit( LogLevel.DEBUG_MID, this, METHOD, s );
		return s;
    }
	
	public String getAmUser() {
		return amUser;
	}
	public void setAmUser(String amUser) {
		this.amUser = amUser;
	}
		
}
