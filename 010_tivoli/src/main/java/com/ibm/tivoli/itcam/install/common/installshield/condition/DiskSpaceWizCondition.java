/*
 * Checks that a directory has at least minMeg megabytes free, using the wizard's file service to
 * find its partition and that partition's free space. The directory is a configured path, a '$'
 * expression resolved by the wizard, or one picked from the key "DB2". The DB2 key also adds a
 * second check of the temp directory during CD-ROM installs on AIX 5 and Solaris. Failures set a
 * bundle message on the message panel before returning false, while a failed free-space lookup
 * lets the main check pass.
 */
package com.ibm.tivoli.itcam.install.common.installshield.condition;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.ResourceBundle;

public class DiskSpaceWizCondition extends WizardBeanCondition {

	/**
	 * Holds a path, a '$' expression or the key "DB2". If it is null, evaluation fails.
	 */
	private String fileSystem = null;
	/**
	 * Gives the required free megabytes, and values below 1 make evaluation fail. Both checkKey
	 * and checkExtraSpace overwrite it.
	 */
	private int minMeg = 0;
	/**
	 * Divisor from bytes to MB: 1024 * 1024 = 1,048,576, so 2,097,152,000 free bytes count as 2000
	 * MB.
	 */
	private final long MB_BYTES = 1024 * 1024;
	/**
	 * This flag is static and only ever set to true here. Once any instance sees the "DB2" key,
	 * every instance skips the directory-exists test and runs the temp check.
	 */
	private static boolean checkDb2Space = false;
	
	// DB2 minimum space (MB) required in temp directory at install.
	private static final int DB2MIN_AIX5_TEMP = 1140;
	/**
	 * AIX 5 needs 1140 MB of temp space, and every Solaris variant needs 1460 MB.
	 */
	private static final int DB2MIN_SOL_TEMP = 1460;

	public static final String COPYRIGHT = ""
		+ "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	ResourceBundle tws_InstallBundle = ResourceBundle.getBundle( "com.ibm.tivoli.transperf.install.InstallMessages" );
	
	public boolean evaluateTrueCondition() 
	{
		String METHOD = "public boolean evaluateTrueCondition()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		if (fileSystem == null){
			MessagePanel.setRemoteText(tws_InstallBundle.getString("BWMCR8308E"));
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD,
				"diskspace check: String fileSystem: directory path value is not set");
			return false;
		}
		
		if (fileSystem.equals("DB2"))
			checkDb2Space = true;
		String fileSys = null;
		// A leading '$' marks a wizard expression such as "$P(...)". Anything else is a literal
		// path or the "DB2" key, which checkKey replaces with a real path.
		if (fileSystem.charAt(0) == '$'){
			fileSys = getWizardBean().getServices().resolveString(fileSystem);
		} else { // we're checking keys
			// For "DB2", checkKey overwrites the fileSystem field and minMeg, so the next line
			// reads the chosen path. On Unix it becomes "/opt/ibm/db2/V9.5" with 600 MB. If the
			// Windows resolve fails, the field stays "DB2".
			checkKey(fileSystem);
			fileSys = fileSystem;
		}
		File dirPath = new File(fileSys);
		// With the DB2 flag set the existence test is skipped, so a DB2 directory that does not
		// exist yet still reaches the space check.
		if(!checkDb2Space && !(dirPath.exists() && dirPath.isDirectory())){
			MessagePanel.setRemoteText(tws_InstallBundle.getString("BWMCR8309E"));  
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "diskspace check: fileSystem = "+
				fileSystem + " ; fileSys = " + fileSys + " : directory path value not valid");
			return false;
		} else {
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "diskspace check: fileSystem = "+
					fileSystem + " ; fileSys = " + fileSys + " : directory path value is a valid directory");
		}
		
		if(minMeg < 1){
			MessagePanel.setRemoteText(tws_InstallBundle.getString("BWMCR8310E"));  
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "diskspace check: retrieved message panel string: " +
				tws_InstallBundle.getString("BWMCR8310E"));
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "diskspace check: " + 
				"int minMeg: minimum fileSystem space value not properly set; must be >= 1 megabytes; returning false");
			return false;
		}
		     
		long nrOfBytes = 0;
		int megaBytes = 0;
    	nrOfBytes = getFileSystemSize(fileSys);
    	// A value of -1 means the file service lookup failed. The check then passes without
    	// comparing sizes, and the DB2 temp check is not reached.
    	if (nrOfBytes == -1) {
    		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Not able to get current disk space. Continue with install.");
    		return true;
    	}
    	// Integer division truncates. For example, 629,145,599 bytes gives 599 MB, which fails a
    	// 600 MB minimum.
    	megaBytes = (int)(nrOfBytes/MB_BYTES);
		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "diskspace check: found " + megaBytes +
				" MB in " + fileSys + " ; need at least " + minMeg );
	    if(megaBytes < minMeg){
    		MessagePanel.setRemoteText(tws_InstallBundle.getString("BWMCR8311E") + ": " + fileSys + 
				" : " + megaBytes + " MB &lt; " + minMeg + " MB.");
			TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "diskspace check: not enough diskspace; " +
				"retrieved message panel string: " + tws_InstallBundle.getString("BWMCR8311E"));
			return false;
    	}
	    
		// The temp check runs only after the main space check has passed.
		if (checkDb2Space){
	    	if(!checkExtraSpace()){
	    		return false;
	    	}
	    }
	     
	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "diskspace check: found enough space: return true");
		return true;
	}
	
	private boolean checkExtraSpace(){
		String METHOD ="checkExtraSpace";
		long nrOfBytes = 0;
		int megaBytes = 0;
		// Platforms other than AIX 5 and the Solaris variants skip the temp check.
		if(!(PlatformUtilities.IS_AIX5_OS() || PlatformUtilities.IS_SOL_OS() || PlatformUtilities.IS_SOL_64_OS() ||
				PlatformUtilities.IS_SOL_IX86_OS() || PlatformUtilities.IS_SOL_IX86_64_OS()))
			return true;
		try {
			// Temp space is checked only for a CD-ROM install. An exception from getSetting or
			// later in this block is logged, and the check passes.
			if(!InstallContext.getSetting("cdromInstall")){
				return true;
			}
	    	String tempDir = getWizardBean().getServices().resolveString("$J(temp.dir)");
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Installing DB2 from cdrom, " +
				"checking extra disk temp space temp.dir is set to " + tempDir);
			
			nrOfBytes = getFileSystemSize(tempDir);
	    	// Unlike the main check, an unreadable size is not a pass here: -1 / 1,048,576 is 0
	    	// MB, below either minimum.
	    	megaBytes = (int)(nrOfBytes/MB_BYTES);
	    	if(PlatformUtilities.IS_AIX5_OS())
	    		minMeg = DB2MIN_AIX5_TEMP;
	    	else
	    		minMeg = DB2MIN_SOL_TEMP;
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "diskspace check: found " + megaBytes +
				" MB in " + tempDir + " ; need at least " + minMeg );
			if(megaBytes >= minMeg)
				return true;
    	
	    		MessagePanel.setRemoteText(tws_InstallBundle.getString("BWMCR8311E") + ": " + tempDir + 
	    				" : " + megaBytes + " MB &lt; " + minMeg + " MB.");
				TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "diskspace check: not enough diskspace; " +
					"retrieved message panel string: " + tws_InstallBundle.getString("BWMCR8311E"));
				return false;

			} catch (Exception e){
	    		TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception caught while retrieving cdromIntall: "+e.getMessage());
	    		return true;
			}
    }

	/**
	 * Maps the path to one of the partitions the file service lists and returns that partition's
	 * free bytes. A ServiceException from any of these calls yields -1 instead.
	 */
	private long getFileSystemSize(String fileSystem) {
		WizardServices services = getWizardBean().getWizard().
			getServices();  
		FileService fileService;
		long nrOfBytes = 0;
		
		try{
			fileService = (FileService)services.getService("fileService"); 
			String[] partitionNames = fileService.getPartitionNames();
			String sPartitionName = fileService.getPartitionName(
				fileSystem,partitionNames);
			nrOfBytes = fileService.getPartitionFreeSpace(sPartitionName);
		} catch (ServiceException e){
			TMTPlog.writeTrace(LogLevel.ERROR, this, "getNumberOfBytes", 
					"ServiceException caught while checking for free space. Setting nrOfBytes to -1 : "+e.getMessage());
			// If we can not find the free space, return -1.
			nrOfBytes = -1;
		}		
		return nrOfBytes;

	}
	
	public String defaultName() {
		return "Check Free Disk Space Wizard Condition";
	}
	
	private void checkKey(String fileSys){
		if (fileSys.equals("DB2")) {
    		// AIX and the other Unix platforms get the same path and minimum.
    		if (PlatformUtilities.IS_AIX_OS() ) {
				setFileSystem("/opt/ibm/db2/V9.5");
				setMinMeg(600);
			} else if (PlatformUtilities.IS_UNIX_OS() ) {
				setFileSystem("/opt/ibm/db2/V9.5");
				setMinMeg(600);
			} else if (PlatformUtilities.IS_WINDOWS_OS() ) {	
				try {
					String installLocation = getWizardBean().getServices().
						resolveString("$P(absoluteInstallLocation)");
					// Takes the drive root from the install location, so "C:\Program Files\X"
					// gives "C:\". A location shorter than three characters throws, and the catch
					// leaves fileSystem and minMeg unchanged.
					String driveLetter = installLocation.substring(0, 3);
					setFileSystem(driveLetter); 
					setMinMeg(600);	
				} catch (Exception e){
		    		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, "checkKey", 
	    				"Exception caught while calling getSettingValue(): "+e.getMessage());
				}
			}
    	}
	}
	
	public String describe() 
	{
		String msg = "This checks free disk space on a specified filesystem";
		return msg;
	}

	/**
	 * Returns the fileSystem.
	 * 
	 * @return String
	 */
	public String getFileSystem() 
	{
		return fileSystem;
	}

	/**
	 * Sets the fileSystem.
	 * 
	 * @param fileSystem
	 *            The fileSystem to set
	 */
	public void setFileSystem(String fileSystem) 
	{
		this.fileSystem = fileSystem;
	}

	/**
	 * Returns the minMeg.
	 * 
	 * @return int
	 */
	public int getMinMeg() 
	{
		return minMeg;
	}

	/**
	 * Sets the minMeg.
	 * 
	 * @param minMeg
	 *            The minMeg to set
	 */
	public void setMinMeg(int minMeg) 
	{
		this.minMeg = minMeg;
	}

}
