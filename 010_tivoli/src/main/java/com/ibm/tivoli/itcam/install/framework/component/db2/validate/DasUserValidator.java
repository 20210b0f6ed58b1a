package com.ibm.tivoli.itcam.install.framework.component.db2.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.db2.util.DB2UserUtility;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Validates the DB2 administration server user, either one about to be created or one that already
 * exists. All the checks are in the static validateUser.
 */
public class DasUserValidator extends AbstractValidator {
    public static final String COPYRIGHT = "OCO Source Materials\n" + "\n" +
            "Licensed Materials - Property of ExampleVendor\n" + "\n" +
            "5724-C02\n" + "\n" +
            "(C) Copyright ExampleVendor 2003, 2006" +
            "  All Rights Reserved.\n" + "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with ExampleVendor.\n";

    //determine file path delimiter, "\" or "/", by Operating System
    private final static String FS = File.separator;
    
    static ResourceBundle msgBundle = ResourceBundle
    .getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    
    private static String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

    // one Megabyte in bytes
    private static final long MB_BYTES = 1024 * 1024;
    // the desired freespace, in Megs, in the DASHOME dir on Solaris
    private static final int DASHOME_SOL = 200;
    // the desired freespace, in Meg units, in the DASHOME dir on UNIX
    private static final int DASHOME_UNIX = 50;

    public boolean validate(Vector argv, boolean showmessage) {
        // Not implemented for this class.
       return false;
    }
    boolean showMessage = false;
    
    /*
     * @param createUser - if true the DAS user is to be created, 
     * if false an existing DAS user is validated.
     *   
     */     
    public static boolean validateUser(boolean createUser, String das_username, String das_password,
            String das_uid, String das_groupname, String das_home_dir, boolean showmessage)
    {
       final String METHOD = "validateUser";
       final String CLASS = DasUserValidator.class.getName();
       // This local bundle hides the static msgBundle. Both load the same bundle name.
       ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");


       // Checks run in order, and the first failure returns false. Most failures also show a
       // dialog when showmessage is true, but the Unix user and group checks only write to the
       // trace.
       TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD,
               "createUser: " + createUser +
   		    ", das_username: " + das_username +
   		    ", das_uid: "+das_uid+
   		    ", das_groupname: "+das_groupname +
   		    ", das_home_dir: "+das_home_dir);
           
       //see if the das_username variable was set
       if ((das_username == null) || (das_username.length() == 0)) {
           TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The DAS username is null.");
           if (showmessage) {
    	  		InstallUtilities.showErrorMsg(resolveString(
                        "$L(" +  
                         messageBundle +
                        ", " + "DatabaseAdministratorUserIDReq" + ")"));
           }
           return false;           
       }
       //check to make sure the user name has no spaces in it
       if (das_username.indexOf(" ")!= -1){
	    	  // Only the space character is rejected here. Tabs and other whitespace are not
	    	  // tested by this check.
	    	  TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The DAS username contains spaces.");
	    	  if (showmessage){
	    		  InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8267E"));
	    	  }
	    	   return false;
       }

       if (!DB2UserUtility.validateDB2User(das_username, false))
       {
    	    TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The DB2 user ID does not satisfy the required set of conditions.");
            if (showmessage) {
    	  		InstallUtilities.showErrorMsg(resolveString(
                        "$L(" +  
                         messageBundle +
                        ", " + "CYNCR8339E" + ")"));
            }
            return false;          
       }
              
       if (createUser)
       {
               // If they selected to create the user, we must now check to make
               // sure the home directory request is valid (prior to us creating it)
               // AND the Das username (and pswd) is valid.
               int minMeg = 0;
               // IS_UNIX_OS is tested first, so whenever it is true the 50 MB minimum applies and
               // the Solaris tests are not reached. On any platform where none of these tests is
               // true, minMeg stays 0 and the free-space check is skipped.
               if (PlatformUtilities.IS_UNIX_OS()) {
                   minMeg = DASHOME_UNIX;
               } else if (PlatformUtilities.IS_SOL_OS() 
                       || PlatformUtilities.IS_SOL_64_OS()
                       || PlatformUtilities.IS_SOL_IX86_OS()  
                       || PlatformUtilities.IS_SOL_IX86_64_OS()) 
               {
                   minMeg = DASHOME_SOL;
               } 
               if (minMeg > 0) {
                   // Find the nearest existing directory on the das_home_dir path,
                   // so that the free space of its partition can be checked.
                   String dasDir = das_home_dir;

                   // Walks up to the nearest directory that exists. For example, if /opt/db2/das
                   // is given and only /opt exists, /opt is the directory measured. A null
                   // das_home_dir skips the loop and is reported as an invalid path.
                   while (dasDir != null)
                   {
                       //see if the das_home_dir exists, if not, check the netxt parent
                       File dasPath = new File(dasDir);
                       if (dasPath.isDirectory()) break;
                       dasDir = dasPath.getParent();
                   }
                   
                   // check again, if das_home_dir or any parent does'nt exist
                   // then display message and return to prompt for directory change 
                   if (dasDir == null){
                   	TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "Invalid das_home_dir path." );
       				if (showmessage){
       					InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8313E"));
       				}
       				return false;
                   }
                   

                   // at this point das_home_dir may not disgnate an actual partition, 
                   // and if it doesn't we must find the correct partition to check
                   WizardServices services = getServices();
                   long nrOfBytes = 0;
                   int megaBytes = 0;
                   
                   try {
                	    FileService fileService = (FileService) services
							.getService("fileService");

                        String partitionNames[] = fileService
							.getPartitionNames();
                        String sPartitionName = fileService.getPartitionName(
	                            dasDir, partitionNames);
                        nrOfBytes = fileService.getPartitionFreeSpace(sPartitionName);

                   } catch (ServiceException e) {
                       TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "ServiceException caught while checking for free space: "+e.getMessage());
                 
                   }
                   // This is integer division by 1,048,576. For example, 52,428,800 free bytes
                   // gives exactly 50 and passes the Unix minimum, while 52,428,799 bytes
                   // truncates to 49 and fails.
                   megaBytes = (int) (nrOfBytes / MB_BYTES);
                   TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "diskspace check: found "+megaBytes+" Meg in "+dasDir+" ; need at least "+minMeg);
                   
                   if (megaBytes < minMeg) {
                       TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "diskspace check: not enough space in "+dasDir+" : return false");
                       if (showmessage) {
                           InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8314E")+": "+dasDir+" : "+megaBytes+" MB < "+minMeg+" MB");
                       } 
                       return false;
                   }
               } // if non-zero minMeg
               
               // see if the das_username is a pre-existing user (user exists)
		       if (AuthenticateUserUtil.validateUserExists4OS(das_username)){
		       	// When creating a user, an account that already exists with this name is rejected.
		       	if (showmessage){
		       		InstallUtilities.showErrorMsg(resolveString(
		                  		           "$L(" +  
		                  		           messageBundle +
		                  		           ", " + "CYNCR8301E" + ")"));
		       	}
		      	return false;
		       }
		 			      
		       //see if the das_password variable was set
		       if ((das_password == null) || (das_password.length() == 0)) {
		           // The password is checked only on the create path. For an existing user it is
		           // never examined here.
		           TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The DAS user password is null.");
		           if (showmessage) {
		    	  		InstallUtilities.showErrorMsg(resolveString(
		                        "$L(" +  
		                         messageBundle +
		                        ", " + "DatabaseAdministratorPasswordReq" + ")"));
		           }
		           return false;           
		       }  
                       
               //check to make sure the password has no spaces in it
               if (das_password.indexOf(" ")!= -1){
       	    	  TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The DAS user password contains spaces.");
       	    	  if (showmessage){
       	    		  InstallUtilities.showErrorMsg(msgBundle.getString("PasswordTypoError"));
       	    	 
       	    	  }
       	    	   return false;
               }
        
               // Passwords are checked in this order: empty, then contains a space, then the DB2
               // rules.
               if (!DB2UserUtility.validateDB2Password(das_password, false))
               {
            	   TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The DB2 user password does not satisfy the required set of conditions.");
                   if (showmessage) {
                       InstallUtilities.showErrorMsg(resolveString(
			           "$L(" +  
			            messageBundle +
			           ", " + "CYNCR8340E" + ")"));
               	   }
                   return false;
               }
               
        /*--------------------------------------------------------------------------
         * User is creating a new user on this machine
         *-------------------------------------------------------------------------*/
        	
		   if (PlatformUtilities.IS_UNIX_OS()) {
              	// The username is already known to be non-empty at this point. On Unix, creation
              	// also needs a group name and a home directory.
              	if ((das_username == null || das_username.length() == 0) ||
			        (das_groupname == null || das_groupname.length() == 0) || 
			        (das_home_dir == null || das_home_dir.length() == 0)) {
	           		TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "a field was left blank, all fields must contain data");
	           		if (showmessage){
	           			InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8306E"));
	           		}
	           		return false;
              	}
        	
				// A false result ends validation with a trace entry only. No dialog is shown.
				if (!UnixPasswdGroup.validateUnixUser(das_username, false)) {
				    TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "+das_username+" already exists");
				    return false;
				}	       		
	   		
				int status = 0;
				status = InstallUtilities.validateFullyQualifiedUnixPath(das_home_dir);
				    
				// Only statuses 2, 12 and 11 are mapped to messages. Any other non-zero status
				// falls through and validation continues as if the path were valid.
				if (status != 0){
					if (status == 2){
						if (showmessage){
							InstallUtilities.showErrorMsg(msgBundle.getString("CYNCR8303E"));
						}
						return false;
					} else if (status == 12){
						if (showmessage){
							InstallUtilities.showErrorMsg(msgBundle.getString("CYNCR8304E"));
						}
						return false;		    		   
					} else if (status == 11){
						if (showmessage){
							InstallUtilities.showErrorMsg(msgBundle.getString("CYNCR8305E"));
						}
						return false;		    		   
					}
				}
			} // end of 'User is creating a new user on this machine'
   		} else {	// END of if createUser
    	   	
            /*--------------------------------------------------------------------------
             * Validate the user that we are not creating, since it already exists
             *-------------------------------------------------------------------------*/
	        if (PlatformUtilities.IS_UNIX_OS()) {

	        	// The existing-user checks run only on Unix. On other platforms an existing user
	        	// passes with no further checks.
	        	if (!UnixPasswdGroup.validateUnixUser(das_username, true)){
				    TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "+das_username+" does not exist");
		        	return false;			    	
				}
		    		      	
		    	if (!UnixPasswdGroup.isUserInGroup(das_username, das_groupname,  true)) {
				    TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "+das_username+" is not in group "+das_groupname);
		    		return false;			    	
			    }
		    	
		    	// fetch the home dir and UID of the existing user
		    	try {
		    		// Overwriting these parameters changes only the local copies. The caller never
		    		// sees the home directory or UID read from the system.
		    		das_home_dir = UnixPasswdGroup.getUserHomeDir(das_username);
		    	} catch (IOException e){
				    TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "+das_username+" - unable to find home directory");
		    		if (showmessage){
		    			InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8307E"));
		    		}
		    		return false;
				}
		    	// users UID value 
		    	try {
		    		das_uid = UnixPasswdGroup.getUserUid(das_username);
		    		TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "User UID set to: "+das_uid);
		    	} catch (IOException e){
				    TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "User: "+das_username+" - unable to find UID");
		    		if (showmessage){
		    			InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8343E"));
		    		}
		    		return false;
				}
		    		
	            File fHome = new File(das_home_dir);
		        // The home directory taken from the user's account must exist on disk.
		        if (!fHome.exists()){
		           	if (showmessage){
		           		InstallUtilities.showErrorMsg(resolveString(
		           		            "$L(" +  
		           		             messageBundle +
		           		            ", " + "BWMCR8406E" + ")"));
		           	  }
		           	return false;
		        }
	            // Move any existing "das" and "sqllib" dirs in the home directory
	            // aside by renaming them with a random suffix.
	            
	            String dasdir = das_home_dir + FS + "das";
	      		String sqllibdir = das_home_dir + FS + "sqllib";
	      		File fDas = new File(dasdir);
	      		File fSql = new File(sqllibdir);
	      		// The suffix comes from nextInt and may be negative. For example, a suffix of
	      		// -8812 turns "das" into "das-8812".
	      		String newNameDas = dasdir + Integer.toString(new Random().nextInt());
	  			String newNameSql = sqllibdir + Integer.toString(new Random().nextInt());
	  			
	  			// This check moves directories as a side effect. A rename that fails, including
	  			// when the directory is absent, is only traced and does not change the result.
	  			// Running the check again finds nothing left to rename.
	  			if (fDas.renameTo(new File(newNameDas))) {
	  				TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "Dir renamed to  "+newNameDas);
	  			} else {
	  				TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "Dir could not be renamed to "+newNameDas);
	  			}
	  			if (fSql.renameTo(new File(newNameSql))) {
	  				TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "Dir renamed to  "+newNameSql);
	  			} else {
	  				TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "Dir could not be renamed to "+newNameSql);
	  			}
			} // end of 'User is designated an existing user on this machine'
        } // end of else
        
        TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "Returning true");
        return true; 
    }
}
