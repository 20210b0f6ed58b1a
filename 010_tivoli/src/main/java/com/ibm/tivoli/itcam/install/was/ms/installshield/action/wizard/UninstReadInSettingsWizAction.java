/*
 * Reloads the settings saved in msInputs.txt during uninstallation, copies chosen ones into
 * InstallShield properties and records the UI mode. execute calls loadSettings first. If
 * load_success is then false, it puts a localized error into MessagePanel and stops. Otherwise it
 * runs putToPropertyManager and then stores isSilent and isConsole in InstallContext. load_success
 * is the shared state: loadSettings sets it and putToPropertyManager clears it on error.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.installshield.action.product.MapVariablesAction;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.platform.win32.Win32Service;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

public class UninstReadInSettingsWizAction extends WizardAction {
	
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Northwind\n\n5724-C02\n\n(C) Copyright Northwind Ltd. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n";
	
	private static final String FS = File.separator;
	
	/**
	 * File name only; loadSettings looks for it in the install location, then in user.home, and
	 * setMsInputs can change it before execute runs.
	 */
	public String msInputs = "msInputs.txt";
	
	public boolean load_success = false;
	
	private String messageBundle ;
	
	public void execute(WizardBeanEvent event) {
		final String METHOD = "execute()";
		WASlog.writeTraceEntry( LogLevel.DEBUG_MID, this, METHOD);
		messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
		loadSettings(event) ;
		if(!load_success)
		{
			// $L(bundle, key) is resolved to the localized message text; the early return skips
			// both the property copying and the UI mode.
			MessagePanel.setRemoteText(resolveString("$L(" + messageBundle + ", UninstallUnableLoadPtyFile)")) ;
			return ;
		}

		// Set the properties into property manager
		putToPropertyManager(event);
		
		// Record the UI mode (silent, GUI or console)
		WizardUI ui = event.getWizard().getUI();
		try{
			// A null UI and any unknown UI type are both recorded as silent; only the AWT and
			// console UIs set isSilent to "false".
			if(ui == null) 
			{
				InstallContext.addSetting("isSilent", "true");
				InstallContext.addSetting("isConsole", "false");
				WASlog.writeTrace( LogLevel.INFO, this, METHOD, "set silent mode!");
			}
			else if(ui instanceof AWTWizardUI)
			{
				InstallContext.addSetting("isSilent", "false");
				InstallContext.addSetting("isConsole", "false");
				WASlog.writeTrace( LogLevel.INFO, this, METHOD, "set GUI mode!");
			}
			else if(ui instanceof ConsoleWizardUI)
			{
				InstallContext.addSetting("isSilent", "false");
				InstallContext.addSetting("isConsole", "true");
				WASlog.writeTrace( LogLevel.INFO, this, METHOD, "set Console mode!");
			}
			else
			{
				InstallContext.addSetting("isSilent", "true");
				InstallContext.addSetting("isConsole", "false");
				WASlog.writeTrace( LogLevel.INFO, this, METHOD, "set silent mode!");
			}
		}catch(Exception e)
		{
			WASlog.writeTrace( LogLevel.ERROR, this, METHOD, e.getMessage());
		}
		// This exit trace also runs when setting the UI mode failed, since that catch does not
		// return.
		WASlog.writeTraceExit( LogLevel.DEBUG_MID, this, METHOD);
	}
	
    /**
     * Copies the loaded settings into InstallShield properties and sets java.io.tmpdir.
     */
    public void putToPropertyManager(WizardBeanEvent event)
    {
    	final String METHOD = "putToPropertyManager(WizardBeanEvent event)";
		WASlog.writeTraceEntry( LogLevel.INFO, this, METHOD);
		// w32Service is fetched only when os.name contains "Windows", and every later use sits
		// behind the same test.
		Win32Service w32Service = null;
		try
    	{
			String osname = System.getProperty("os.name");
			
			if (osname.indexOf("Windows")!=-1)
				w32Service = (Win32Service)getService("win32Service");
			
        	WizardBean currentBean = event.getWizard().getCurrentBean();
    		
    		// Set IS_DESTINATION.
    		String installLocation = resolveString("$P(absoluteInstallLocation)");
        	String currentLocation = System.getProperty("user.dir");
        	// IS_DESTINATION is set only when the working directory contains the install location.
        	// For example, install location C:\ms and user.dir C:\ms\_uninst match.
        	if((installLocation != null) && (installLocation.trim().length() > 0) &&
        			currentLocation.indexOf(installLocation) != -1){
        		if (osname.indexOf("Windows")!=-1)
        			installLocation = w32Service.getShortPath(installLocation);  
        		
            	ISDBOper.setISproperty(currentBean, "IS_DESTINATION", installLocation);
        	}
        	
        	// On Windows installLocation may by now be the short path, and that form becomes
        	// java.io.tmpdir.
        	if(installLocation != null)
    		{
        		// This property is used to set the location of the 
        		// Java temporal directory.
        		System.setProperty("java.io.tmpdir", installLocation);
    			WASlog.writeTrace( LogLevel.INFO, this, METHOD, "Set java.io.tmpdir to " + installLocation);
    		}
    		else
    		{
    			String sysTmp = System.getProperty("java.io.tmpdir");
    			Calendar c = Calendar.getInstance();
    			// The folder name is "uninstms_" followed by the current time in milliseconds, so
    			// separate runs normally get separate folders.
    			String tmp = sysTmp + FS + "uninstms_" + c.getTimeInMillis();
    			File tmpDir = new File(tmp);
    			if(tmpDir.mkdirs()){
    				System.setProperty("java.io.tmpdir", tmpDir.getAbsolutePath());
    	    		WASlog.writeTrace( LogLevel.INFO, this, METHOD, "Set java.io.tmpdir to " + tmpDir.getAbsolutePath());
    			}
    			else{
    				// If mkdirs fails, for example because the folder already exists,
    				// java.io.tmpdir keeps its system value.
    				WASlog.writeTrace( LogLevel.INFO, this, METHOD, "Can not create directory : " + tmp);
    				WASlog.writeTrace( LogLevel.INFO, this, METHOD, "Use default java.io.tmpdir : " + sysTmp);
    			}
    		}
        	
        	String hostName = InstallContext.getSettingValue("WAS_HOSTNAME");
        	WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
					"Host name = " + hostName);
        	// A value of "false" counts as unset here. WAS_HOSTNAME is checked again below with an
        	// equivalent test, so the property gets the same value twice.
        	if((hostName != null) &&
        			!(hostName.trim().equalsIgnoreCase("")) &&
        			!(hostName.trim().equalsIgnoreCase("false")))
        			ISDBOper.setISproperty(currentBean, "WAS_HOSTNAME", hostName);
            
      	    //set WAS_BASEDIR in installshield
            String wasBaseDir = InstallContext.getSettingValue("WAS_BASEDIR");
            WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
    					"wasBaseDir = " + wasBaseDir);
      	    if((wasBaseDir != null) && (wasBaseDir.trim().length() > 0) &&
      			!(wasBaseDir.trim().equalsIgnoreCase("false")))
      	    {
      	    	// On Windows an existing path is shortened and written back to InstallContext so
      	    	// that later readers see the same form; a path that does not exist is written back
      	    	// unchanged.
      	    	if (osname.indexOf("Windows")!=-1)
      	    	{
      	    		//if a full path is specified then replace with short path(if can)
	      	    	File file = new File(wasBaseDir);
	      			if ( file.exists() ) { 
	      				wasBaseDir = w32Service.getShortPath(wasBaseDir);				
	      			}
	      			InstallContext.addSetting("WAS_BASEDIR", wasBaseDir);
      	    	}
      	    	ISDBOper.setISproperty(currentBean, "WAS_BASEDIR", wasBaseDir);       
      	    } 
            
      	    //set WAS_HOSTNAME in installshield
            String wasHostName = InstallContext.getSettingValue("WAS_HOSTNAME");
            WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
    					"wasHostName = " + wasHostName);
      	    if((wasHostName != null) && (wasHostName.trim().length() > 0) &&
      			!(wasHostName.trim().equalsIgnoreCase("false")))
          	{
        		ISDBOper.setISproperty(currentBean, "WAS_HOSTNAME", wasHostName);       
          	} 
			 
            String wasUser = InstallContext.getSettingValue("WAS_USER"); 
			WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
					"wasUser" + wasUser);
           	if((wasUser!= null) && (wasUser.trim().length() > 0 ) &&
           			!(wasUser.trim().equalsIgnoreCase("false")))
           			ISDBOper.setISproperty(currentBean, "WAS_USER", wasUser);
           			
       	    String wasSoapPort = InstallContext.getSettingValue("WAS_SOAP_PORT"); 
			WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
					"wasSoapPort = " + wasSoapPort);
           	
			// NEW_DB and NEW_WAS are read as booleans and set as booleans, without the "false"
			// filter used for the string settings.
			boolean isNewDB = InstallContext.getSetting("NEW_DB");
			WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
					"isNewDB = " + isNewDB);
			ISDBOper.setISproperty(currentBean, "NEW_DB", isNewDB);
			
			boolean  isNewWAS= InstallContext.getSetting("NEW_WAS"); 
			WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
					"isNewWAS = " + isNewWAS);
			ISDBOper.setISproperty(currentBean, "NEW_WAS", isNewWAS);
			
			// determine whether 'db2' server is install on this server
			String db2Dir = InstallContext.getSettingValue("DB2_INSTALL_LOCATION");
			WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
					"db2Dir = " + db2Dir);
			if((db2Dir != null) && (db2Dir.trim().length() > 0 ) &&
					!(db2Dir.trim().equalsIgnoreCase("false")))
			{

				if (osname.indexOf("Windows")!=-1)
				{
					File file = new File(db2Dir);
	      			if ( file.exists() ) { 
	      				db2Dir = w32Service.getShortPath(db2Dir);				
	      			}
	      			InstallContext.addSetting("DB2_INSTALL_LOCATION", db2Dir);
				}
				ISDBOper.setISproperty(currentBean, "DB2_INSTALL_LOCATION", db2Dir);
				
			}
	      	WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
					"installLocation = " + installLocation);
	      	
       	 	
	      	// The SFU_AM_HOME property is set only when PathWin2SFU returns a value other than
	      	// null.
	      	String sfu_am_home = MapVariablesAction.PathWin2SFU(installLocation);
	      	if (null != sfu_am_home){
	        	ISDBOper.setISproperty(currentBean, "SFU_AM_HOME", sfu_am_home);
	      	}
	      	WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
	      				"sfu_am_home = " + sfu_am_home);
	      	
	      	String sua_installed = InstallContext.getSettingValue("sua_installed");
	      	if (null != sua_installed){
	        	ISDBOper.setISproperty(currentBean, "sua_installed", sua_installed);
	      	}
	    	WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
	      				"SUA_INSTALLED = " + sua_installed);
	    	
	    	String sfu_home = InstallContext.getSettingValue("sfu_path");
	      	if (null != sfu_home){
	        	ISDBOper.setISproperty(currentBean, "SFU_HOME", sfu_home);
	      	}
	    	WASlog.writeTrace( LogLevel.DEBUG_MIN, this, METHOD, 
	      				"SFU_HOME = " + sfu_home); 
    	}catch(Exception e)
    	{
    		WASlog.writeTrace( LogLevel.ERROR, this, METHOD, e.toString());
    		// execute has already checked load_success before calling this method, so clearing it
    		// here does not stop the UI mode from being recorded.
    		load_success = false ;
    	}
    	WASlog.writeTraceExit( LogLevel.INFO, this, METHOD);
    }
    
	/*
	 * Load settings from the msInputs file
	 */
	public void loadSettings(WizardBeanEvent event){
		final String METHOD = "loadSettings()" ;
		WASlog.writeTraceEntry( LogLevel.INFO, this, METHOD) ;
		
		// Any exception outside the read block clears load_success and still reaches the exit
		// trace below.
		try{
			// Judge the config file exist or not!
			/*
			 * First, try to read the response file in install location.
			 * Second, try to read the default response file located in user.home
			 */
			String installLocation = resolveString("$P(absoluteInstallLocation)");
			String userHome = System.getProperty("user.home");
			String msInputsFile1 = installLocation + FS + msInputs;
			String msInputsFile2 = userHome + FS + msInputs;
			File file1 = new File(msInputsFile1);
			File file2 = new File(msInputsFile2);
			String msFile = "";
			// The file in the install location takes priority; if neither file can be read,
			// loading fails at once and nothing is added to InstallContext.
			if(file1.exists() && file1.canRead())
				msFile = msInputsFile1;
			else if(file2.exists() && file2.canRead()){
				msFile = msInputsFile2;
				load_success = true ;
			}
			else
			{
				load_success = false ;
				return ;
			}
	
			// Load the settings to InstallContext
			Properties prop = new Properties();
			FileInputStream fis = null;
			try{
				fis = new FileInputStream(msFile);
				prop.load(fis);
				fis.close();
			}catch(Exception e){
				WASlog.writeTrace( LogLevel.ERROR, this, METHOD, e.toString());
				load_success = false ;
				WASlog.writeTraceExit( LogLevel.INFO, this, METHOD) ;
				return ;
			}finally{
				if(fis != null){
					try{ fis.close(); }catch(Exception ce){}
				}
			}
			
			// Every key from the file is copied as a string and replaces any setting with the same
			// name.
			for (Enumeration e = prop.keys(); e.hasMoreElements();) {
				String key = (String)e.nextElement();
				String value = prop.getProperty(key);
				InstallContext.addSetting(key, value);
			}
	
			// trace the input settings
			InstallContext.traceSettings();
			// Success is set only after every key has been copied and traced.
			load_success = true ;
		}catch(Exception e)
		{
			WASlog.writeTrace( LogLevel.ERROR, this, METHOD, e.toString());
			load_success = false ;
		}
		WASlog.writeTraceExit( LogLevel.INFO, this, METHOD) ;
	}
	
	public static void main(String[] args){
		
	}

	public String getMsInputs(){
		return msInputs ;
	}
	
	public void setMsInputs(String msInputs){
		this.msInputs = msInputs ;
	}
	
	public boolean isLoad_success(){
		return load_success ;
	}
	/**
	 * Lets callers override the load result that execute checks.
	 */
	public void setLoad_success(boolean load_success){
		this.load_success = load_success ;
	}
}
