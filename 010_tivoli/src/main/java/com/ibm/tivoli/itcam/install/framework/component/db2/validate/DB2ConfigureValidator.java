/*
 * Checks the DB2 connection and account settings gathered by an InstallShield wizard, answering
 * each check with true or false. validateDB2Configure runs its checks in a fixed order and returns
 * false at the first failure, showing a dialog only when showmessage is set. On Unix it also
 * requires the instance user's db2profile and enough free space under that user's home directory,
 * and for Type 4 it ends by deciding whether the database server is this machine.
 * validateRemoteDB2Configure repeats the connection, JDBC and schema checks with no instance user,
 * and validateDBName enforces a short name pattern that main exercises.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.util.INetUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

public class DB2ConfigureValidator extends AbstractValidator {
    public static final String COPYRIGHT =
"OCO Source Materials\n\n"
+ "Licensed Materials - Property of IBM\n\n"
+ "5724-C02\n\n"
+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String CLASS = DB2ConfigureValidator.class.getName();
	/**
	 * Loaded once when the class initializes; getBundle throws MissingResourceException if the
	 * bundle cannot be found, so the class would then fail to load. Keys from it are read directly
	 * with getString.
	 */
	static ResourceBundle msgBundle = java.util.ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
	/**
	 * Unlike msgBundle, this bundle is only named here; its keys are passed through resolveString
	 * inside "$L(bundle, key)" strings.
	 */
	private static String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    /**
     * Declared long so that the free-byte count is divided as a long before the result is narrowed
     * to int.
     */
    private static final long MB_BYTES = 1024 * 1024;
	/**
	 * All three limits are 400 MB, so every Unix branch below currently demands the same free
	 * space.
	 */
	private static final int INSTHOME_SOL = 400; //MB
	private static final int INSTHOME_AIX = 400; //MB
	private static final int INSTHOME_UNIX = 400; //MB
	
	public boolean validate(Vector argv,boolean showmessage) {
		return false;
	}
	
	
    /**
     * Checks run in order: host and port for Type 4, database name, JDBC path, instance user and
     * password, then the OS login, then the Unix db2profile and disk checks, then schema user and
     * password and their OS login, and finally the Type 4 local-server test. A Type 2
     * configuration skips every host and port step and returns true once the schema checks pass.
     */
    public static boolean validateDB2Configure(String server,
						String port,
						String databasename,
						String jdbcPath,
					    	String inst_user,
						String inst_password,
						String schemaUser,
					    	String schemaPass,
					    	boolean showmessage,
					    	String jdbcType)    {
		final String METHOD = "validateDB2Configure()";
		TMTPlog.writeTraceEntry(LogLevel.INFO, CLASS, METHOD);

		TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "Information being validated: <br> "
				 + "server = "   + server            
				 + " user = "    + inst_user         
				 + " databasename = " + databasename
				 + " port = " + port   
				 + " jdbcPath = " + jdbcPath
				 + " jdbcType = " + jdbcType);

		// Only a jdbcType of "type2", in any letter case, selects Type 2; null or any other value
		// is treated as Type 4.
		boolean isType4 = true;
		if (jdbcType != null && jdbcType.equalsIgnoreCase("type2"))
			isType4 = false;
		
		// Server and port must be present only for Type 4, because Type 2 never uses them in this
		// method.
		if (isType4) {
		/* validate server name */
		if ((server == null) || (server.length() == 0)) {
			if(showmessage)
			    InstallUtilities.showErrorMsg(resolveString("$L(" + messageBundle + ", CYNCR9201I)"));
			return false;
		}
		
		/* validate that server is a valid hostname */    
		int rc = InstallUtilities.validateHost2(server);
		if (rc != 0) {
		    TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "Invalid hostname: " + server);
		    if(showmessage)
			InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", InvalidHostname)"));
		    return false;
		}
		
		/* validate port */
      if ((port == null) || (port.length() == 0)){
		if(showmessage)
		    InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9202I)"));
		return false;
	
      }
		}	
		
	/* validate database name */	


		if ((databasename == null) || (databasename.trim().length() == 0)){
		   if(showmessage)
			InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9212I)"));
		   return false;
	
	        }

		
		    // This runs only for Type 4. With messaging off, a bad port only writes a trace
		    // entry, even when showmessage is true.
		    if (isType4 && !InstallUtilities.validatePortWithMessaging(port,false)) {
		       TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, 
					  resolveString("$L(" + messageBundle + ", InvalidPort)") + port);
		       return false;
		}
		
		    // This goes past the format check and tests that the host can be contacted at the
		    // given port; a failure only writes a trace and shows no dialog.
		    if (isType4 && !InstallUtilities.validateHostnamePort(server, port)) {
			    TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "Host Name cannot be contacted at the specified port.");
			    return false;
		    }
		
		// The JDBC path check receives showmessage and jdbcType, so it shows its own message and
		// may apply different rules for each driver type.
		if (!DB2JdbcPathValidator.validateJdbcPath(jdbcPath, showmessage, jdbcType))
		return false;
		
	/* validate that user was set */
		if ((inst_user == null) || (inst_user.length() == 0)){
		TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "user was set to null");
		    if(showmessage)
			InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9203I)"));
		    return false;     

	    }

	/* validate that password was set */

		if ((inst_password == null) || (inst_password.length() == 0)) {
		TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "password was set to null");
		    if(showmessage)
			InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9204I)"));
		    return false;
	        }

		// the instance user must have a valid OS password
		if (!AuthenticateUserUtil.validateUser4OS(inst_user, inst_password)) {
		    if(showmessage)
			InstallUtilities.showInfoMsg(
				resolveString("$L(" + messageBundle + ", BWMCR8524E)"));
		    return false;
		}

		// check for existence of db2profile
		if (PlatformUtilities.IS_UNIX_OS()) {
		     try {
	                 // getUserHomeDir throws IOException when the home directory cannot be found;
	                 // the catch below maps that to message BWMCR8307E and false.
	                 String instUserHome = UnixPasswdGroup.getUserHomeDir(inst_user);
			 TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "User home dir set to: " 
						+ instUserHome);
			 // The DB2 instance is taken to live in sqllib under the instance user's home, so a
			 // missing db2profile there ends validation.
			 String db2profile = instUserHome + "/sqllib/db2profile";
			 File f = new File(db2profile);
			 if (!f.exists()) {
			     if(showmessage)
                                InstallUtilities.showErrorMsg(resolveString("$L("
                                        + messageBundle + ", CYNCR9103E)"));
			     TMTPlog.writeTraceExit(LogLevel.WARN, CLASS, METHOD, "db2profile not found: " + db2profile);
			     return false;
			 }
		     }catch (IOException e) {
                                TMTPlog.writeTraceExit(LogLevel.INFO, CLASS,
                                METHOD,"User: "+ inst_user + " - unable to find home directory");
				if (showmessage)
                                InstallUtilities.showErrorMsg(msgBundle
                                                .getString("BWMCR8307E"));
                                return false;
		     }
	        }

	// check the free disk space in the instance user's home directory
        if (PlatformUtilities.IS_UNIX_OS()) {
        try {
                // The home directory is looked up a second time here, so the same IOException
                // handling applies.
                String instDir = UnixPasswdGroup.getUserHomeDir(inst_user);
		TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "User home dir set to: " 
                                + instDir);
                int minMeg = 0;
                // The Solaris variants and AIX are tested before the generic Unix case; because
                // this block runs only on Unix, minMeg always ends up above zero.
                if (PlatformUtilities.IS_SOL_OS()
                     || PlatformUtilities.IS_SOL_64_OS()
                     || PlatformUtilities.IS_SOL_IX86_OS()
                     || PlatformUtilities.IS_SOL_IX86_64_OS()) {
                        minMeg = INSTHOME_SOL;
                } else if (PlatformUtilities.IS_AIX_OS()) {
                        minMeg = INSTHOME_AIX;
                } else if (PlatformUtilities.IS_UNIX_OS()) {
                        minMeg = INSTHOME_UNIX;
                }

		if (minMeg > 0) {
			File instPath;
			for (;!instDir.equals(null);instDir = instPath.getParent()) {
				instPath = new File(instDir);
				if (instPath.isDirectory())
					break;
			}

			if (instDir.equals(null)) {
				TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, 
					"Invalid inst_home_dir path.");
				if(showmessage)
					InstallUtilities.showErrorMsg(
						msgBundle.getString("BWMCR8315E"));
				return false;
			}
        // getServices comes from AbstractValidator and supplies the wizard's FileService, which
        // reports space per partition rather than per directory.
        WizardServices ws = getServices();
        long nrOfBytes     = 0;
        int megaBytes = 0;

        // get the free diskspace for installation partition
        try {
            FileService fs = (FileService) ws.getService("fileService");
            String[] part_names = fs.getPartitionNames();
            // The partition that holds instDir is chosen from the list of all partition names, and
            // its free space is what gets compared.
            String sPartitionName   = fs.getPartitionName(instDir, part_names);
            nrOfBytes               = fs.getPartitionFreeSpace(sPartitionName);
        } catch (ServiceException e) {
            TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD,
                    "ServiceException caught while checking for free space: "
                            + e.getMessage());
        }

        // MB_BYTES is 1024 * 1024. For example, 419,430,400 free bytes gives exactly 400 and
        // passes. Integer division drops any remainder.
        megaBytes = (int) (nrOfBytes / MB_BYTES);
		TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "diskspace check: found " 
				+ megaBytes + " Meg in " + instDir + " ; need at least " + minMeg);

		// The check needs at least minMeg whole megabytes: 399 MB found against 400 required
		// returns false, and the dialog lists the directory, the found size and the required size.
		if (megaBytes < minMeg) {
			TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "diskspace check: not enough space in " 
				+ instDir + " : return false");
			if(showmessage)
				InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8316E")
						+ ": " + instDir + " : " + megaBytes + " MB < " + minMeg + " MB");
			return false;
		}
		}
		} catch (IOException e) {
                                TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, 
						METHOD,"User: "+ inst_user + " - unable to find home directory");
                                if(showmessage)
                                        InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8307E"));
                                return false;
                }
		}
	
	/* validate that schema user was set */

		if ((schemaUser == null) || (schemaUser.length() == 0)){
		TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "schemaUser was set to null");
		if(showmessage)
		    InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9205I)"));
		 return false;     
	    }
	/* validate that schema user password was set */

		if ((schemaPass == null) || (schemaPass.length() == 0)) {
		TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "schemaUser password was set to null");
		    if(showmessage)
			InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9206I)"));
		    return false;
	    }

	// the schema user must have a valid OS password
		if (!AuthenticateUserUtil.validateUser4OS(schemaUser, schemaPass)) {
		    if(showmessage)
			InstallUtilities.showInfoMsg(
				resolveString("$L(" + messageBundle + ", BWMCR8524E)"));
		    return false;
		  } 	    
	// check if the DB server is remote

        if (isType4) {
			String localhost = InstallUtilities.determineLocalHostName();
			try {
				// A server given as an IP address is compared as an exact string with the local
				// host address, so any other form of the same address counts as remote.
				if (INetUtil.isIpAddress(server)) {
					String localIpAddress = INetUtil.getLocalHostIpAddress();
					if (!server.equals(localIpAddress)) {
						if(showmessage)
							InstallUtilities.showWarningMsg(resolveString("$L("
									+ messageBundle + ", DBIsRemote)"));
						return false;
					}
					return true;
				}

				// Host names are compared case-insensitively by prefix in both directions, so a
				// short name and its fully qualified form match; the literal "localhost" is also
				// accepted.
				String htmp = server.toLowerCase();
				String ltmp = localhost.toLowerCase();
				if (server == null || localhost == null || 
						htmp.startsWith(ltmp) ||
						ltmp.startsWith(htmp) ||
						server.equalsIgnoreCase("localhost"))
				{
					return true;
				} else {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "db server seems to be remote, dbserver = " + server + ", localhost = " + localhost
							+ " db has to be created on the remote db server");
					if(showmessage)
						InstallUtilities.showWarningMsg(resolveString("$L("
								+ messageBundle + ", DBIsRemote)"));
					return false;	
				}
			} catch (Exception e) {
				TMTPlog.writeTrace(LogLevel.WARN, CLASS, METHOD, "Error while checking hostname, ignored");
				return true;
			}
       }
           else
          return true;
    }
	
	/**
	* Validates the DB2 settings without checking an instance user.
	*/
	public static boolean validateRemoteDB2Configure(String server,
						String port,
						String databasename,
						String jdbcPath,
					    	String schemaUser,
					    	String schemaPass,
					    	boolean showmessage,
					    	String jdbcType)    {
		final String METHOD = "validateDB2Configure()";
		TMTPlog.writeTraceEntry(LogLevel.INFO, CLASS, METHOD);

		TMTPlog.writeTrace(LogLevel.INFO, CLASS, METHOD, "Information being validated: <br> "
				 + "server = "   + server            
				 + " user = "    
				 + " databasename = " + databasename
				 + " port = " + port   
				 + " jdbcPath = " + jdbcPath);

		boolean isType4 = true;
		if (jdbcType != null && jdbcType.equalsIgnoreCase("type2"))
			isType4 = false;
		
		if (isType4) {
		/* validate server name */
		if ((server == null) || (server.length() == 0)) {
			if(showmessage)
			    InstallUtilities.showErrorMsg(resolveString("$L("
				        + messageBundle + ", CYNCR9201I)"));
			return false;
		}
		
		/* validate that server is a valid hostname */    
		int rc = InstallUtilities.validateHost2(server);
		if (rc != 0) {
		    TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "Invalid hostname: " + server);
		    if(showmessage)
			InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", InvalidHostname)"));
		    return false;
		}
		
		/* validate port */
        if ((port == null) || (port.length() == 0)){
		if(showmessage)
		    InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9202I)"));
		return false;
	
        }
		}	
		
	/* validate database name */	


		if ((databasename == null) || (databasename.trim().length() == 0)){
		   if(showmessage)
			InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9212I)"));
		   return false;
	
	        }

		
		// As in the local variant, port format and reachability failures only write a trace, even
		// when showmessage is true.
		if (isType4) {
			if (!InstallUtilities.validatePortWithMessaging(port,false)) {
				TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, 
						resolveString("$L(" + messageBundle + ", InvalidPort)") + port);
				return false;
			}
		
			if (!InstallUtilities.validateHostnamePort(server, port)) {
				TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "Host Name cannot be contacted at the specified port.");
				return false;
			}
		}
		
		if (!DB2JdbcPathValidator.validateJdbcPath(jdbcPath, showmessage, jdbcType))
			return false;
		
		
		
	
		
	/* validate that schema user was set */

		if ((schemaUser == null) || (schemaUser.length() == 0)){
		TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "schemaUser was set to null");
		if(showmessage)
		    InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9205I)"));
		 return false;     
	    }
	/* validate that schema user password was set */

		if ((schemaPass == null) || (schemaPass.length() == 0)) {
		TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, "schemaUser password was set to null");
		    if(showmessage)
			InstallUtilities.showErrorMsg(resolveString("$L("
			        + messageBundle + ", CYNCR9206I)"));
		    return false;
	    }
        
       
           return true;
       
    }

	/**
	 * Returns true only for a non-blank name that matches the pattern. Unlike the other methods,
	 * when showmessage is false the failure text is still written to the log rather than being
	 * dropped.
	 */
	public static boolean validateDBName(String dbName,
			  					boolean showmessage)	{
		final String METHOD = "validateDBName";
		// One letter followed by at most seven letters, digits or underscores, so names are 1 to 8
		// characters. For example "aa_0908" passes, "0908aa" fails on its first digit and
		// "octigataa" fails at nine characters.
		String regStr = "[a-zA-Z][a-zA-Z_0-9]{0,7}";
		boolean res = false;

		TMTPlog.writeTraceEntry(LogLevel.INFO, CLASS, METHOD, 
						"dbName: " + dbName + "; showmessage: " + showmessage);

		/* validate database name */	
		if ((dbName == null) || (dbName.trim().length() == 0)){
			String msg = resolveString("$L(" + messageBundle + ", CYNCR9212I)");
			if (showmessage)
				InstallUtilities.showErrorMsg(msg);
			else
				TMTPlog.writeMsg(LogLevel.ERROR, CLASS, METHOD, msg);
			res = false;
		}
        
		else if (!Pattern.matches(regStr, dbName)) {
			String msg = resolveString("$L(" + messageBundle + ", CYNCR9716E)");
			if (showmessage)
				InstallUtilities.showErrorMsg(msg);
			else
				TMTPlog.writeMsg(LogLevel.ERROR, CLASS, METHOD, msg);
			res = false;
		}
		else 
			res = true;

		TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "" + res);
		return res;
    }
	
	/**
	 * Prints the result for eight sample names with messages logged rather than shown. By the
	 * pattern, samples 1, 3, 4 and 8 are true, and 2, 5, 6 and 7 are false: 5 and 7 are too long,
	 * 2 starts with a digit and 6 contains "*".
	 */
	public static void main(String args[]) {
		System.out.println("1 octigate: " + validateDBName("octigate", false));
		System.out.println("2 0908aa: " + validateDBName("0908aa", false));
		System.out.println("3 aa0908: " + validateDBName("aa0908", false));
		System.out.println("4 aa_0908: " + validateDBName("aa_0908", false));
		System.out.println("5 aaaaa_0908: " + validateDBName("aaaaa_0908", false));
		System.out.println("6 octigat*: " + validateDBName("octigat*", false));
		System.out.println("7 octigataa: " + validateDBName("octigataa", false));
		System.out.println("8 octi0q9a: " + validateDBName("octi0q9a", false));
	}
}
