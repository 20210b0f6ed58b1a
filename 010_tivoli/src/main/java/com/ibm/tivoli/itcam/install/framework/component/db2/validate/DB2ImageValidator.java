package com.ibm.tivoli.itcam.install.framework.component.db2.validate;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.util.ISProductUtil;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.common.util.GlobMessageHelper;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.util.CheckCdromDirs;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

/**********************************************************************
 * 
 *
 *  The Validator for the DB2 installation image location.
 *
 **********************************************************************/
public class DB2ImageValidator extends AbstractValidator{

	public boolean validate(Vector argv, boolean showmessage) {
		return false;   //not implemented
	}
	
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";//$NON-NLS-1$
	
	private static final String FS=File.separator;
    static ResourceBundle msgBundle = ResourceBundle.getBundle(
			    "com.ibm.tivoli.transperf.install.InstallMessages");
	private static String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

	/**
	 * Validates that the candidate db2 image location is valid, and
	 * then stores it in the install context.
	 * 
	 * @param db2CdromDir      The path to examine
	 * @param showmessage flag indicating is the messages should be shown to console window
     * @param checkVersion    check that the DB2 license file declares version 9.5.
     * 
     * @return <code>true</code> if the validation has succeeded, <code>false</code> otherwise
     * 
	 */
	public static boolean validateDB2Image(String db2CdromDir, boolean showmessage, boolean checkVersion){
	    final String METHOD="validateDB2Image";
	    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,new DB2ImageValidator(),METHOD);
	    
	    // A failure to obtain the file service is only traced, and validation carries on without
	    // it.
	    try{
		    CheckCdromDirs.setFileService(
		    		(FileService) getService("fileService"));
	    }catch(ServiceException se){
        	TMTPlog.writeTraceException(LogLevel.DEBUG_MID, new DB2ImageValidator(), METHOD, "Not able to check execute permissions on embedded installer images.",se);	    	
	    }
	    
	    TMTPlog.writeTrace(LogLevel.DEBUG_MID, new DB2ImageValidator(), METHOD, "Checking that a db2 location was entered");	    	    
	    // Null and empty fail before any path rewriting or image checks.
	    if (db2CdromDir == null || db2CdromDir.length() == 0) {
            if (showmessage) {
                {            
					InstallUtilities
					.showInfoMsg(resolveString("$L(" + messageBundle +
								", DB2CdromRequired)"));
            	} 
            }
            TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, new DB2ImageValidator(), METHOD, "false");
            return false;
        }
                
        // destination path validation for win platform
    	ISProductUtil util = new ISProductUtil(getServices());
    	// From here db2CdromDir holds the getShortPath result. That form is what is checked and
    	// finally stored under msr.db2cdromdir.
    	db2CdromDir = util.getShortPath(db2CdromDir);
    	// The same rule applies as in the destination check: spaces fail only on Windows with
    	// short-path creation disabled.
    	if(PlatformUtilities.IS_WINDOWS_OS() && util.isShotPathCreationDisable() ){
    		if(db2CdromDir.indexOf(' ') != -1){
    			if(showmessage){
	    			String s = GlobMessageHelper.getString(msgBundle,
					"BWMCR8635E", 
					new String[] { db2CdromDir });
    				InstallUtilities.showErrorMsg(s);
    			}
    			TMTPlog.writeTrace(LogLevel.DEBUG_MIN,DB2ImageValidator.class.getName(),
		    		METHOD, "The NTFS shot path creation is disabled in win registry, so the path can not "+
		    		"contain spaces e.g. \"C:\\Program Files\\\"");
				TMTPlog.writeTraceExit(LogLevel.ERROR, DB2ImageValidator.class.getName(),
					METHOD, "false");
				
    			return false;
    		}	    		
    	}
    	

  	    TMTPlog.writeTrace(LogLevel.DEBUG_MID, new DB2ImageValidator(), METHOD, "Checking that a db2CdromDir was valid");

        // The check stays false on platforms without the CD-ROM fallback, so a failed
        // checkDb2DirNoPrompting there rejects the location.
        boolean check = false;
  	    if (!CheckCdromDirs.checkDb2DirNoPrompting(db2CdromDir)) {
  	    	
  	    	TMTPlog.writeTrace(LogLevel.DEBUG_MID, DB2ImageValidator.class, METHOD,
				"checkDb2DirNoPrompting fail! ");
  	        // Only AIX, HP-UX and the Solaris variants get a second chance through
  	        // checkDb2DirCdrom, and it runs without prompting.
  	        if (   PlatformUtilities.IS_AIX_OS()
  	            || PlatformUtilities.IS_SOL_OS()
  	            || PlatformUtilities.IS_HPUX_OS()
  	          	|| PlatformUtilities.IS_SOL_64_OS()
  	          	|| PlatformUtilities.IS_SOL_IX86_OS()
  	          	|| PlatformUtilities.IS_SOL_IX86_64_OS() ) {
  	           
  	            // on these platforms fall back to the CD-ROM directory check
  	            check = CheckCdromDirs.checkDb2DirCdrom(db2CdromDir, false);
  	            
  	        	TMTPlog.writeTrace(LogLevel.DEBUG_MID, DB2ImageValidator.class, METHOD,
  	            			"checkDb2DirCdrom "+check);  	        	
  	        }
  	        
  	        if (!check) {
  	        	if(showmessage) {
	            	InstallUtilities
	        			.showInfoMsg(resolveString("$L(" + messageBundle +
	        						", CYNCR8359E)"));
  	        	}
	            TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, new DB2ImageValidator(), METHOD, "false");
	            return false;
  	        }
        }
  	      
  	    if (checkVersion) {
  	    	// The licence file sits under <dir>/db2/license/. For example, an image at /images on
  	    	// Linux x86 gives /images/db2/license/db2wse.lic, while Linux on s390 looks for
  	    	// db2ese.lic.
  	    	String licFileName = db2CdromDir + FS + "db2" + FS +
  	    						 "license" + FS;
  	    	boolean isZLinux = false;

  	    	//check for db2ese
  	    	if(PlatformUtilities.IS_LINUX_S390_64_OS()||
  	    			PlatformUtilities.IS_LINUX_S390_OS()){
  	    		licFileName = licFileName + "db2ese.lic"; 
  	    		isZLinux = true;
  	    	}
  	    	else{
  	    		licFileName = licFileName + "db2wse.lic";
  	    	}
  	    	
  	    	File licFile = new File(licFileName);
  	    	
  	    	// A missing or unreadable licence, a read error, or no matching version line does not
  	    	// fail the image by itself. With showmessage the user is asked; a reply of 1 means
  	    	// re-enter the location and returns false, and any other reply continues. Without
  	    	// showmessage each case is only traced and the image is accepted.
  	    	if(licFile.exists()&&licFile.canRead()){
				try{
		  			FileUtil fu = new FileUtil(licFileName);
		  	    	//look for the expected version line in the license file
		  	    	String read;
		  	    	String expectedValue = "ProductVersion=9.5";
		  	    	
		  	    	read = fu.getLine(expectedValue);
		  	    	
		  	    	// A null or blank result from getLine counts as the wrong version. isZLinux
		  	    	// picks the ESE or WSE wording of the question.
		  	    	if(StringUtil.isNullOrBlank(read)){
		  	    		TMTPlog.writeTrace(LogLevel.WARN, new DB2ImageValidator(), METHOD, 
		  						"DB2 version not correct. "+read);
		  	    		if(showmessage){
			  	    		if(isZLinux){
				  	    		if(InstallUtilities
						  	    			.showYesNoMsg(
						  	    					resolveString("$L(" + 
						  	  	    						messageBundle + 
						  	  	    						", IncorrectDB2ESEVersion)"))
						  	    	== 1){
						  	    	//user choose re-input DB2 install image
						  	    	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, 
									new DB2ImageValidator(), METHOD,"user choose to re-input DB2 image location.");
						  	    	return false;
				  	    		}else{  	    			
					  	    		//user choose to continue installation with current DB2.
					  	    		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, 
										new DB2ImageValidator(), METHOD,"user choose to continue the installation " +
												"with current DB2.");  	    		
				  	    		}  	    		
			  	    		}else{
			  	    			if(InstallUtilities
						  	    			.showYesNoMsg(
						  	    					resolveString("$L(" + 
						  	  	    						messageBundle + 
						  	  	    						", IncorrectDB2WSEVersion)"))
						  	    	== 1){
						  	    	//user choose re-input DB2 install image
						  	    	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, 
									new DB2ImageValidator(), METHOD,"user choose to re-input DB2 image location.");
						  	    	return false;
				  	    		}else{  	    			
					  	    		//user choose to continue installation with current DB2.
					  	    		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, 
										new DB2ImageValidator(), METHOD,"user choose to continue the installation " +
												"with current DB2.");  	    		
				  	    		}  	    		
			  	    		}
		  	    		}
		  	    	}
	  	    	}catch(IOException e){
	  	    		TMTPlog.writeTrace(LogLevel.WARN, new DB2ImageValidator(), METHOD, 
							"error occured during read DB2 license file");
  	    			if(showmessage){
		  	    		if(InstallUtilities
		  	    			.showYesNoMsg(
		  	    					resolveString("$L(" + 
		  	    							messageBundle + 
		  	    							", DB2ImageVersionNotFound)"))
		  	    	== 1){
			  	    	//user choose re-input DB2 install image
			  	    	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, 
							new DB2ImageValidator(), METHOD,"user choose to re-input DB2 image location");
			  	    	return false;
		  	    		}else{
			  	    		//user choose to continue installation with current DB2.
			  	    		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, 
								new DB2ImageValidator(), METHOD,"user choose to continue the installation " +
										"with current DB2.");
		  	    		}
  	    			}
	  	    	}
  	    	}else{
  	    		TMTPlog.writeTrace(LogLevel.WARN, new DB2ImageValidator(), METHOD, 
						"DB2 license file could not be found or be accessed.");
	  	    	if(showmessage){
	  	    		if(InstallUtilities.showYesNoMsg(resolveString("$L(" + 
	  	    				messageBundle + ", DB2ImageVersionNotFound)"))
	  	    				== 1){
	  	    			//user choose re-input DB2 install image
  			  	    	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, 
  							new DB2ImageValidator(), METHOD,"user choose to re-input DB2 image location");	  	    			
  			  	    	return false;
	  	    		}else{
	  	    			//user choose to continue installation with current DB2.
			  	    	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, 
							new DB2ImageValidator(), METHOD,"user choose to continue the installation " +
							"with current DB2.");
			  	    	//continue further process
	  	    		}
	  	    	}
  	    	}
  	    }
        
        // Reached only when every check passed or the user chose to continue. A failed validation
        // leaves the setting untouched.
        InstallContext.addSetting("msr.db2cdromdir", db2CdromDir);
        
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, new DB2ImageValidator(), METHOD, "true");
        return true;
	} 

	/**
	 * Validates that the candidate db2 image location is valid, and
	 * then stores it in the install context.
	 * 
	 * @param db2CdromDir      The path to examine
	 * @param showmessage flag indicating is the messages should be shown to console window
     * 
     * @return <code>true</code> if the validation has succeeded, <code>false</code> otherwise
     * 
	 */
	public static boolean validateDB2Image(String db2CdromDir, boolean showmessage){
	    // Skips the licence version check.
	    return validateDB2Image(db2CdromDir,showmessage,false);
	}
	
	/**
	 * Validates that the candidate db2 image location is valid, and
	 * then stores it in the install context.
	 * 
	 * @param db2CdromDir      The path to examine
     * 
     * @return <code>true</code> if the validation has succeeded, <code>false</code> otherwise
     * 
	 */
	public static boolean validateDB2Image(String db2CdromDir){
		// Shows messages to the user and skips the version check.
		return validateDB2Image(db2CdromDir,true);
	}
}
