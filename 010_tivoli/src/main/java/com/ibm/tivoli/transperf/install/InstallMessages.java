/*
 * Supplies the installer's English user-facing text as a java.util.ListResourceBundle. The public
 * String constants name the lookup keys, and the private CONTENTS table pairs each key with its
 * text. ResourceBundle.getBundle, given the base name in CLASS_NAME, creates an instance and calls
 * getContents once to fill a hash map; later getString or getObject calls read that map by key.
 * The constants hold no text themselves: each one only names a row of CONTENTS, so a key, its
 * constant and its row have to change together. The texts range from field labels and panel
 * explanations to progress lines, console prompts, HTML launcher captions and coded messages with
 * numbered placeholders.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

// Keys of the installer's message bundle.
public class InstallMessages extends ListResourceBundle
{
	   /**
	    * Notice text built from five adjacent literals. Because every part is a literal, the +
	    * chain is a compile-time constant, so classes that read this field get the joined string
	    * copied into their own class files and see a change only after they are recompiled. Unlike
	    * the key constants below, its value is not a key in CONTENTS, so the bundle never returns
	    * it through getString; it can only be read as a plain static field.
	    */
	   public static final String         COPYRIGHT      = "---------------------------------------------------------------------------------------------------- " //$NON-NLS-1$
	                                                       + "OCO Source Materials Licensed Materials - Property of Example Vendor 5724-C02 (C) Copyright Example Vendor 2003, 2009 All Rights " //$NON-NLS-1$
	                                                       + "Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA" //$NON-NLS-1$
	                                                       + " ADP Schedule Contract with Example Vendor " //$NON-NLS-1$
	                                                       + "------------------------------------------------------------------------------------------------------"; //$NON-NLS-1$
	   /**
	    * Fully qualified name of this class, which is the base name ResourceBundle.getBundle needs
	    * to load this bundle. getBundle first tries locale-suffixed names, such as this name plus
	    * _fr, and falls back to this class when no such bundle exists. The value is a literal and
	    * is not derived from the class, so moving or renaming the class means editing it by hand.
	    * Like the other constant Strings, it is inlined into callers at compile time.
	    */
	   public static final String CLASS_NAME      = "com.ibm.tivoli.transperf.install.InstallMessages"; //$NON-NLS-1$

	   /**
	    * Key whose CONTENTS text is the same word as the key. The constants that follow repeat
	    * their own name as their value. That lets callers write getString(InstallMessages.DBUser),
	    * so a misspelt constant fails at compile time, while a misspelt literal key only fails at
	    * run time with MissingResourceException.
	    */
	   public static final String unknown = "unknown"; //$NON-NLS-1$
	   
	   /**
	    * Key for the sentence that asks for the database in which the management repository will
	    * be created. The upgrade path has its own key, databaseUpgradeInfoDescription, which asks
	    * instead for the database already in use, so choose between them by whether a repository
	    * is being created or reused.
	    */
	   public static final String databaseInstallInfoDescription= "databaseInstallInfoDescription"; //$NON-NLS-1$
	   /**
	    * Key for the short panel title, Database Configuration in the English table. The long
	    * instructions sit under databaseInstallInfoDescription, so editing one row never changes
	    * the other.
	    */
	   public static final String installDBTitle="installDBTitle"; //$NON-NLS-1$     
       /**
        * Its CONTENTS row is placed far from here, after checkingDbConnection. Row order never
        * matters, because ListResourceBundle copies the rows into a hash map and looks each one up
        * by key alone.
        */
       public static final String databaseUpgradeInfoDescription= "databaseUpgradeInfoDescription"; //$NON-NLS-1$

       
       /**
        * Field-label keys for the database connection panel: host, user ID, password, SID, port
        * and database name. Each label has a matching required-field text among the I-coded keys
        * further down, for example DBHostname with BWMCR8160I (Required Field: host) and
        * DBDatabaseName with BWMCR8157I.
        */
       public static final String DBHostname      			 = "DBHostname";  //$NON-NLS-1$        

	   /**
	    * Label Database User ID. BWMCR8250E, BWMCR8332E and BWMCR8339E refer back to this field
	    * when the user lacks table or schema authority or breaks the ID rules they list, so
	    * rewording the label calls for a look at those texts as well.
	    */
	   public static final String DBUser                     = "DBUser";  //$NON-NLS-1$        
	   /**
	    * Label Database Password. BWMCR8340E spells out the password rules in its text, such as 1
	    * to 8 characters and no leading digit or ampersand; this class only supplies that text and
	    * checks no value.
	    */
	   public static final String DBPassword                 = "DBPassword";  //$NON-NLS-1$         
	   /**
	    * Label SID for the SID-based connection option; its required-field partner is BWMCR8158I.
	    */
	   public static final String DBOracleSid    			 = "DBOracleSid";  //$NON-NLS-1$         
	   
	   /**
	    * Label Port Number, word for word the same as MSPort's text. Because they are two keys, a
	    * translated bundle may word them differently, so pick the key by the field it labels, not
	    * by its English text. BWMCR8159I is the database port's required-field text.
	    */
	   public static final String DBPort           			 = "DBPort"; //$NON-NLS-1$
	   /**
	    * Label Database Name. BWMCR8396E and BWMCR8177I describe the cases where the named
	    * database cannot be found or reached.
	    */
	   public static final String DBDatabaseName      			 = "DBDatabaseName";	//$NON-NLS-1$ 
	   
	   /**
	    * Title and option texts for choosing the repository database. DB2 and Oracle hold full
	    * sentences, ending with a period, about using an existing database; InstallDB2 holds a
	    * short imperative with no period.
	    */
	   public static final String DatabaseOptionsTitle       = "DatabaseOptionsTitle";		//$NON-NLS-1$ 
	   public static final String DB2                        = "DB2"; //$NON-NLS-1$
	   public static final String Oracle                     = "Oracle"; //$NON-NLS-1$
	   public static final String InstallDB2                 = "InstallDB2"; //$NON-NLS-1$
	   /**
	    * Label keys for the managing-server connection fields: MSHostname reads Managing Server
	    * Host Name and MSPort reads Port Number.
	    */
	   public static final String MSHostname                 = "MSHostname";	             //  $NON-NLS-1$        
	   public static final String MSPort                     = "MSPort";                     // $NON-NLS-1$        
	   /**
	    * Two separate sentences: one says the user and group must already exist, the other says
	    * the server will run as them. BWMCR8270E and BWMCR8271E are the coded texts for a user or
	    * group that is not defined.
	    */
	   public static final String MSInfoDescription1         = "MSInfoDescription1"; //$NON-NLS-1$
	   public static final String MSInfoDescription2         = "MSInfoDescription2"; //$NON-NLS-1$
	   /**
	    * MSUser's text ends with an asterisk (User *), which points to the footnote paragraph
	    * beginning with * in msInfoTitle and MSUserInfo; MSGroup has no asterisk. BWMCR8267E to
	    * BWMCR8271E cover spaces, root and unknown names in these two fields.
	    */
	   public static final String MSUser                     = "MSUser";  //$NON-NLS-1$        
	   public static final String MSGroup                    = "MSGroup";  //$NON-NLS-1$         
	   /**
	    * LDAP User label. The explanation under WasAccount_Expl_Existing says the account must not
	    * be an LDAP user, and wasLdapInfo is the check-box text about LDAP being configured.
	    */
	   public static final String LDAPUser                   = "LDAPUser";  //$NON-NLS-1$        
	   
	   /**
	    * Three explanations for the server account panel, one for each case: an existing server, a
	    * server the installer will add itself (the key spelled Embeddded), and a server that will
	    * be migrated. Each begins with the same title line and a blank line, followed by a
	    * paragraph starting with '* ' that matches the asterisk in the required labels.
	    */
	   public static final String WasAccount_Expl_Existing 		= "WasAccount_Expl_Existing";		 		//$NON-NLS-1$	   
	   public static final String WasAccount_Expl_Embeddded 	= "WasAccount_Expl_Embeddded";  	//$NON-NLS-1$
	   public static final String WasAccount_Expl_Migration 	= "WasAccount_Expl_Migration";  	//$NON-NLS-1$
	   /**
	    * Migration explanations. Was_Expl_Migration says the server level found is unsupported and
	    * will be replaced and migrated. Was_Expl_ManualMigration tells the user to tick the
	    * ManualMigrationCheck box and give the base directory when the migration was already done
	    * by hand. BaseMigrationDir and NewMigrationDir label the two directory fields.
	    */
	   public static final String Was_Expl_Migration 			= "Was_Expl_Migration";  					//$NON-NLS-1$
	   public static final String Was_Expl_ManualMigration 		= "Was_Expl_ManualMigration";  	//$NON-NLS-1$
	   public static final String ManualMigrationCheck 			= "ManualMigrationCheck";  				//$NON-NLS-1$
	   /**
	    * Yes/no question text. It explains that the server could not be reached and asks whether
	    * to continue; its own wording says continuing without a connection is fine only when the
	    * server needs migrating. The answer captions come from the YES and NO keys.
	    */
	   public static final String WASConnectionFailed 			= "WASConnectionFailed";  				//$NON-NLS-1$
	   public static final String BaseMigrationDir 				= "BaseMigrationDir";  						//$NON-NLS-1$
	   public static final String NewMigrationDir				= "NewMigrationDir";  						//$NON-NLS-1$
	   
	   /**
	    * Generic Password label shared by several panels. It is distinct from DBPassword,
	    * MAPassword and the key-file password labels, so a change here does not reach those
	    * fields.
	    */
	   public static final String Password                   = "Password";  //$NON-NLS-1$	   
	   /**
	    * Two option captions for the agent service account: use an existing account or create a
	    * dedicated one. MAWin32ServiceExp1 ends with You have two options:, and MAWin32ServiceExp2
	    * then describes both, separated by --OR--. The three keys therefore read in the order
	    * Exp1, Exp2, then the option captions.
	    */
	   public static final String MAWin32UserOpt1            = "MAWin32UserOpt1"; //$NON-NLS-1$
	   public static final String MAWin32UserOpt2            = "MAWin32UserOpt2"; //$NON-NLS-1$
	   /**
	    * Account explanation for the Unix-named agent variant: a title line, a blank line and one
	    * sentence. Unlike the MAWin32 pair, it has no list of options.
	    */
	   public static final String MAUnixServiceExp1          = "MAUnixServiceExp1"; //$NON-NLS-1$
	   public static final String MAWin32ServiceExp1         = "MAWin32ServiceExp1"; //$NON-NLS-1$
	   public static final String MAWin32ServiceExp2         = "MAWin32ServiceExp2"; //$NON-NLS-1$
	   /**
	    * Verify Password label. BWMCR8037I is its required-field text, and PasswordTypoError is
	    * the text for two entries that do not match.
	    */
	   public static final String verifyPassword             = "verifyPassword";            // $NON-NLS-1$        
	   /**
	    * Yes and No captions, with only the first letter upper case even though the keys are all
	    * upper case. Question texts such as BWMCR8177I and DCHostVerify name the Yes answer in
	    * their own wording, so changing these captions means rewording those texts as well.
	    */
	   public static final String YES                        = "YES";  //$NON-NLS-1$        
	   public static final String NO                         = "NO";  //$NON-NLS-1$         
	   /**
	    * Proxy protocol choices: No Proxy, Socks and HTTPS. msInfoProxyProto and msInfoProxyHost
	    * label the protocol selector and the host field, and BWMCR8078I is the required-field text
	    * for the host.
	    */
	   public static final String msInfoNoProxy              = "msInfoNoProxy";    // $NON-NLS-1$         
	   public static final String msInfoSocks                = "msInfoSocks";      // $NON-NLS-1$        
	   public static final String msInfoHttps                = "msInfoHttps";      // $NON-NLS-1$         
	   /**
	    * Long explanation for the managing-server connection panel. It has a title line, two
	    * paragraphs starting with -- for the direct case and the through-a-firewall case, and a
	    * closing * paragraph about the account with the agent role. That closing paragraph is the
	    * same text as MSUserInfo, so a wording change belongs in both rows.
	    */
	   public static final String msInfoTitle                = "msInfoTitle";	     // $NON-NLS-1$        
	   /**
	    * Question Use default port number? and the Enable SSL check-box caption. The SSL choice is
	    * echoed later by sslSelected and sslNotSelected.
	    */
	   public static final String msInfoDefaultPort          = "msInfoDefaultPort"; //$NON-NLS-1$ 
	   public static final String msInfoSSLEnabled         	 = "msInfoSSLEnabled"; //$NON-NLS-1$ 
	   public static final String msInfoProxyProto           = "msInfoProxyProto"; //$NON-NLS-1$ 
	   public static final String msInfoProxyHost            = "msInfoProxyHost"; //$NON-NLS-1$ 
	   /**
	    * WelcomeTitle is plain text, while WelcomeInst and WelcomeUninst embed <B>Next</B>. Those
	    * tags only render as bold where the component treats the text as HTML; anywhere else they
	    * appear as written.
	    */
	   public static final String WelcomeTitle               = "WelcomeTitle"; //$NON-NLS-1$ 
	   public static final String WelcomeInst                = "WelcomeInst"; //$NON-NLS-1$ 
	   /**
	    * Product-name keys for the different components. msProductName, maProductName and
	    * snfProductName include a release number in their text, while itcamName, ttName and j2Name
	    * do not.
	    */
	   public static final String msProductName              = "msProductName"; //$NON-NLS-1$
	   public static final String itcamName                  = "itcamName"; //$NON-NLS-1$
	   public static final String ttName                     = "ttName"; //$NON-NLS-1$
	   public static final String j2Name                     = "j2Name"; //$NON-NLS-1$
	   /**
	    * Short pointer to the installation guide. ContinueTextNoJvm and ContinueTextNoJvmUninst
	    * are longer variants that also tell the user to click Next.
	    */
	   public static final String ContinueText               = "ContinueText"; //$NON-NLS-1$
	   /**
	    * Destination-folder instruction for the server. installCheckText, installPreviewText and
	    * installCompleteText follow it in wizard order. installCheckText ends with ... because its
	    * wording describes an ongoing disk-space calculation.
	    */
	   public static final String installDestDirText         = "installDestDirText"; //$NON-NLS-1$
	   public static final String installCheckText           = "installCheckText"; //$NON-NLS-1$
	   public static final String installPreviewText         = "installPreviewText"; //$NON-NLS-1$
	   public static final String installCompleteText        = "installCompleteText"; //$NON-NLS-1$
	   public static final String WelcomeUninst              = "WelcomeUninst"; //$NON-NLS-1$
	   /**
	    * Setup-title keys: msSetupTitle, maSetupTitle, maUpgradeSetupTitle and snfSetupTitle. Each
	    * holds a complete phrase with its own version rather than a pattern, so a version change
	    * means editing every affected row.
	    */
	   public static final String msSetupTitle               = "msSetupTitle"; //$NON-NLS-1$
	   /**
	    * Three user-name keys that all read User Name, each paired with an Exp1 key naming the
	    * account role (admin, instance, fence). They are separate keys, so a translated bundle may
	    * word them differently for each role.
	    */
	   public static final String db2AdminUser               = "db2AdminUser"; //$NON-NLS-1$
	   public static final String DB2InstallAdminUserExp1    = "DB2InstallAdminUserExp1"; //$NON-NLS-1$
	   public static final String db2InstanceUser            = "db2InstanceUser"; //$NON-NLS-1$
	   public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1"; //$NON-NLS-1$
	   public static final String db2FenceUser               = "db2FenceUser"; //$NON-NLS-1$
	   public static final String DB2InstallFenceUserExp1    = "DB2InstallFenceUserExp1"; //$NON-NLS-1$
	   public static final String maProductName               = "maProductName";	 //$NON-NLS-1$
	   /**
	    * Introductory sentence for the panel that collects the accounts named above. The
	    * per-account panels use DasUserPanelExplanation, FenceUserPanelExplanation and
	    * InstanceUserPanelExplanation instead.
	    */
	   public static final String DB2InstallUserExp1         = "DB2InstallUserExp1";	 //$NON-NLS-1$
	   public static final String maSetupTitle               = "maSetupTitle";	 //$NON-NLS-1$
	   public static final String maUpgradeSetupTitle       = "maUpgradeSetupTitle";	 //$NON-NLS-1$
	   public static final String maInstallCompleteText      	= "maInstallCompleteText";	 //$NON-NLS-1$
	   /**
	    * Paragraph with a title line (Java Software), a blank line, then instructions that name
	    * the Next and Cancel buttons.
	    */
	   public static final String jvmInstallMsg             		= "jvmInstallMsg";	 //$NON-NLS-1$
	   /**
	    * Agent-side counterparts of installPreviewText and installDestDirText.
	    * installMAPreviewText ends with a colon, so the location should be shown right after it.
	    */
	   public static final String installMAPreviewText       	= "installMAPreviewText";	 //$NON-NLS-1$
	   public static final String installMADestDirText			= "installMADestDirText";		 //$NON-NLS-1$
	   /**
	    * Server field labels: cell, server, node and SOAP connector port. Their required-field
	    * texts are BWMCR8084I to BWMCR8087I, in the same order. BWMCR8292E to BWMCR8294E and
	    * BWMCR8296E describe names that do not match the server's configuration.
	    */
	   public static final String cellName                		= "cellName";	 //$NON-NLS-1$
	   public static final String serverName                 	= "serverName";	 //$NON-NLS-1$
	   public static final String nodeName                   	= "nodeName";	 //$NON-NLS-1$
	   public static final String soapConnectorPort  			= "soapConnectorPort";	 //$NON-NLS-1$
	   /**
	    * JDBC Path label, with BWMCR8088I as its required-field text. BWMCR8300E, BWMCR8400E and
	    * BWMRT0002A each describe a path that lacks the file those texts name.
	    */
	   public static final String jdbcPath                   	= "jdbcPath";	 //$NON-NLS-1$	   
	   public static final String SnFURLTitle                	= "SnFURLTitle";	 //$NON-NLS-1$
	   public static final String snfProductName                = "snfProductName";	 //$NON-NLS-1$
	   public static final String SnFURLIntro                	= "SnFURLIntro";	 //$NON-NLS-1$
	   public static final String SnFURLFormat               	= "SnFURLFormat";	 //$NON-NLS-1$
	   public static final String Mask                       	= "Mask";	 		 //$NON-NLS-1$
	   /**
	    * Key-store file and password labels for the agent. BWMCR8101I covers a file and password
	    * that do not work together, and BWMCR8161I a password that does not open the file.
	    */
	   public static final String EpKeyStore                 	= "EpKeyStore";	 	 //$NON-NLS-1$
	   public static final String EpKeyPass                  	= "EpKeyPass";	 	 //$NON-NLS-1$
	   /**
	    * Yes/no question on enabling SSL for communication with the managing server; its reply
	    * captions come from YES and NO like the other questions here.
	    */
	   public static final String SSLKeyInfo                 	= "SSLKeyInfo";	 	 //$NON-NLS-1$
	   /**
	    * Key file and trust file labels, each followed by its password label. Required-field texts
	    * BWMCR8109I to BWMCR8112I follow the same order: key name, key password, trust name, trust
	    * password. BWMCR8115I and BWMCR8116I cover files that do not exist.
	    */
	   public static final String keyFile                    	= "keyFile";	 	 //$NON-NLS-1$
	   public static final String keyFilePassword            	= "keyFilePassword";	 //$NON-NLS-1$
	   public static final String trustFile                  	= "trustFile";	 	 //$NON-NLS-1$
	   public static final String trustFilePassword          	= "trustFilePassword";	 //$NON-NLS-1$
	   /**
	    * Port labels for SSL and non-SSL agents. BWMCR8113I and BWMCR8114I name the same two
	    * fields as ports with and without client authentication.
	    */
	   public static final String portWithAuth               	= "portWithAuth";	 //$NON-NLS-1$
	   public static final String portWithoutAuth            	= "portWithoutAuth";	//$NON-NLS-1$
	   /**
	    * Label for the console port, the only key in this block written in upper case with
	    * underscores; BWMCR8145I is its required-field text.
	    */
	   public static final String PORT_MANAGEMENT_SERVER      	= "PORT_MANAGEMENT_SERVER";	 //$NON-NLS-1$
	   /**
	    * Panel keys for the database administration-server user. The Explanation text opens with a
	    * title line and a blank line, DasUserPanel is the short panel title, and CreateNewUser
	    * captions the choice to create the account instead of reusing one. BWMCR8301E is the text
	    * for an account chosen for creation that already exists.
	    */
	   public static final String DasUserPanelExplanation		   = "DasUserPanelExplanation";	 //$NON-NLS-1$
	   public static final String CreateNewUser				   = "CreateNewUser";	 //$NON-NLS-1$
	   public static final String DasUserPanel				   = "DasUserPanel";	 //$NON-NLS-1$
	   /**
	    * Labels for the new-account fields: numeric user ID, group name and home directory.
	    * BWMCR8302E covers an ID already present in the password file; BWMCR8307E and BWMCR8313E
	    * to BWMCR8316E cover home directories that are missing, invalid or too small.
	    */
	   public static final String uid							   = "uid";	 //$NON-NLS-1$
	   public static final String groupname   			   = "groupname";	 //$NON-NLS-1$
	   public static final String home_dir   			   = "home_dir";	 //$NON-NLS-1$
	   /**
	    * Fenced-user and instance-owner panel explanations, in the same title, blank line,
	    * instruction layout as DasUserPanelExplanation; FenceUserPanel and InstanceUserPanel are
	    * their short titles.
	    */
	   public static final String FenceUserPanelExplanation	   = "FenceUserPanelExplanation";	 //$NON-NLS-1$
	   public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";	 //$NON-NLS-1$
	   public static final String FenceUserPanel		 	   = "FenceUserPanel";	 //$NON-NLS-1$
	   public static final String InstanceUserPanel		 	   = "InstanceUserPanel";	 //$NON-NLS-1$
	   /**
	    * Instance Name label. BWMCR8030I and BWMCR8031I are the texts for a name with spaces and
	    * for a length outside the bound stated in the text.
	    */
	   public static final String InstanceName 				   = "InstanceName";	 //$NON-NLS-1$
	   /**
	    * Key-database panel texts. KdbCopyToConfig captions copying the files locally, KdbKeyRing
	    * and KdbPasswdStashed label the .kdb and stash-file paths, and the two title texts
	    * introduce a fresh proxy install and an already present proxy. KDBInfoMissing,
	    * KeyRingNotExist and PasswdStashedNotExist are the matching error texts.
	    */
	   public static final String KdbCopyToConfig			   = "KdbCopyToConfig";	 //$NON-NLS-1$
	   public static final String KdbKeyRing				   = "KdbKeyRing";	 //$NON-NLS-1$
	   public static final String KdbPasswdStashed			   = "KdbPasswdStashed"; //$NON-NLS-1$
	   public static final String KdbInfoTitle1				   = "KdbInfoTitle1";	 //$NON-NLS-1$
	   public static final String KdbInfoTitle2				   = "KdbInfoTitle2";	 //$NON-NLS-1$
	   /**
	    * Check-box texts asking whether the server uses LDAP and whether its security is on.
	    * BWMCR8363E tells the user to clear the security box when security turns out to be off.
	    */
	   public static final String wasLdapInfo  			 	   = "wasLdapInfo";	 //$NON-NLS-1$
	   public static final String wasSslInfo  			 	   = "wasSslInfo";	 //$NON-NLS-1$
	   /**
	    * Client-side key and trust file labels. Their text starts with Client, which sets them
	    * apart from the keyFile group above. UninstallWasSSLInfoMsg explains why uninstall asks
	    * for these values again.
	    */
	   public static final String wasKeyFile  			 	   = "wasKeyFile";	 //$NON-NLS-1$
	   public static final String wasKeyFilePassword  	 	   = "wasKeyFilePassword"; 	 //$NON-NLS-1$
	   public static final String wasTrustFile   		 	   = "wasTrustFile"; 	 //$NON-NLS-1$
	   public static final String wasTrustFilePassword    	   = "wasTrustFilePassword";	 //$NON-NLS-1$
	   /**
	    * Agent account label, using the same trailing-asterisk style as MSUser, plus its password
	    * label. MAUserExists and BWMCR8502W cover an account that already exists and a name that
	    * is too long.
	    */
	   public static final String MAUser                      = "MAUser"; //$NON-NLS-1$
	   public static final String MAPassword                  = "MAPassword"; //$NON-NLS-1$
	   /**
	    * Media labels, one per install image. Five of the six LABEL keys (all but WCP) have a
	    * PERMS key with the same prefix holding the permission-failure sentence. The ImageLocation
	    * and CdromRequired keys further down reuse the same prefixes in mixed case.
	    */
	   public static final String DB2CDROMLABEL               = "DB2CDROMLABEL";		 //$NON-NLS-1$
	   public static final String WASCDROMLABEL               = "WASCDROMLABEL";		 //$NON-NLS-1$
	   public static final String WASRFPCDROMLABEL            = "WASRFPCDROMLABEL";  //$NON-NLS-1$
	   public static final String WASFP1CDROMLABEL            = "WASFP1CDROMLABEL"; //$NON-NLS-1$
	   public static final String WASFP2CDROMLABEL            = "WASFP2CDROMLABEL"; //$NON-NLS-1$
	   public static final String WCPCDROMLABEL               = "WCPCDROMLABEL"; //$NON-NLS-1$
	   /**
	    * Permission-failure sentences, one per image set. BWMCR8358E, BWMCR8359E and BWMCR8399E
	    * are coded texts for images that are invalid or lack permissions, and ExecErrorMsg covers
	    * a launched installer that could not run.
	    */
	   public static final String DB2CDROMPERMS               = "DB2CDROMPERMS";		 //$NON-NLS-1$
	   public static final String WASCDROMPERMS               = "WASCDROMPERMS";		 //$NON-NLS-1$
	   public static final String WASRFPCDROMPERMS            = "WASRFPCDROMPERMS";  //$NON-NLS-1$
	   public static final String WASFP1CDROMPERMS            = "WASFP1CDROMPERMS"; //$NON-NLS-1$
	   public static final String WASFP2CDROMPERMS            = "WASFP2CDROMPERMS"; //$NON-NLS-1$
	   /**
	    * Store-and-forward setup title and host-name label. snfUpgradeTitle and SNFUpgradeProduct
	    * are the upgrade-side texts for the same component.
	    */
	   public static final String snfSetupTitle               = "snfSetupTitle"; //$NON-NLS-1$
	   public static final String SnFHostname                 = "SnFHostname"; //$NON-NLS-1$
	   /**
	    * Check-box caption asking uninstall to remove tables and triggers. uninstallDBExplain
	    * covers the password prompt for that step and BWMCR8336E a failed removal.
	    */
	   public static final String UninstallDb                 = "UninstallDb"; //$NON-NLS-1$
	   /**
	    * Found and not-found server sentences. WASFoundMsg ends with a colon, so the directory
	    * should follow it; WASNotFoundMsg is a complete statement.
	    */
	   public static final String WASFoundMsg                 = "WASFoundMsg"; //$NON-NLS-1$
	   public static final String WASNotFoundMsg              = "WASNotFoundMsg"; //$NON-NLS-1$
	   /**
	    * Progress sentence for copying into the temporary directory; DiskSpanCopyToTemp says much
	    * the same for the disk-spanning copy, and TempDir and its neighbours set the directory
	    * itself.
	    */
	   public static final String CopyingFiles                = "CopyingFiles"; //$NON-NLS-1$
	   /**
	    * Prefix ending in a colon, to be followed by the required level. minVersionRelease,
	    * minServicePack, minMaintenanceLevel and CurrentServicePack use the same form, and
	    * NoServicePack is a full sentence for the case with no service pack.
	    */
	   public static final String SupportedOsLevel            = "SupportedOsLevel"; //$NON-NLS-1$
	   /**
	    * Admin Console Port label, with BWMCR8155I as its required-field text.
	    */
	   public static final String adminConsolePort            = "adminConsolePort"; //$NON-NLS-1$
	   /**
	    * Two-paragraph uninstall explanation. It says the shown values were read from
	    * config/server.properties and asks the user to tick the box and edit them only if
	    * passwords or files have changed.
	    */
	   public static final String UninstallWasSSLInfoMsg      = "UninstallWasSSLInfoMsg"; //$NON-NLS-1$
       /**
        * RMI Connector Port label for the server connection, distinct from the data-collector
        * labels RMIPort and ControllerRMIPort.
        */
       public static final String RMIConnectorPort           = "RMIConnectorPort"; //$NON-NLS-1$
       /**
        * Check-box captions for copying the key store, or both key and trust files, to the local
        * machine. BWMCR8512W and BWMCR8513W are the warnings used when those copies fail.
        */
       public static final String CopyKeyFile                = "CopyKeyFile"; //$NON-NLS-1$
       public static final String CopyKeyTrustFile		   = "CopyKeyTrustFile"; //$NON-NLS-1$
       /**
        * Upgrade product names, one per component, each written as name, version, Upgrade.
        */
       public static final String MSUpgradeProduct			   = "MSUpgradeProduct"; //$NON-NLS-1$
       public static final String MAUpgradeProduct			   = "MAUpgradeProduct"; //$NON-NLS-1$
       public static final String SNFUpgradeProduct          = "SNFUpgradeProduct"; //$NON-NLS-1$
       /**
        * Destination text for the upgrade, which points at an existing installation rather than a
        * new folder. BWMCR8351E is the error for a folder that holds no valid installation.
        */
       public static final String upgradeDestDirText         = "upgradeDestDirText"; //$NON-NLS-1$
       /**
        * Continue texts for install and uninstall. Both end with two newlines, so anything shown
        * after them starts below a blank line.
        */
       public static final String ContinueTextNoJvm			   = "ContinueTextNoJvm"; //$NON-NLS-1$
       /**
        * Wait text while the agent is being stopped; BWMCR8355E is the failure text for the same
        * step.
        */
       public static final String StoppingMA				   = "StoppingMA"; //$NON-NLS-1$
       public static final String ContinueTextNoJvmUninst    = "ContinueTextNoJvmUninst"; //$NON-NLS-1$
	   /**
	    * Discovered-values explanation and its AcceptDiscoveredValues caption. The explanation
	    * names config/server.properties as the source and warns that the chosen server will be
	    * restarted during the install.
	    */
	   public static final String WasInfoDiscovered_Expl 	   = "WasInfoDiscovered_Expl";		 //$NON-NLS-1$
	   public static final String AcceptDiscoveredValues  	   = "AcceptDiscoveredValues";		 //$NON-NLS-1$
	   
       /**
        * Agent fix-pack texts for completion, preview and destination, parallel to
        * maInstallCompleteText, installMAPreviewText and installMADestDirText. The destination
        * text adds a second sentence about browsing to another directory.
        */
       public static final String maUpgradeInstallCompleteText = "maUpgradeInstallCompleteText";	 //$NON-NLS-1$
       public static final String installMAUpgradePreviewText  = "installMAUpgradePreviewText";	 //$NON-NLS-1$
       public static final String installMAUpgradeDestDirText   = "installMAUpgradeDestDirText";	 //$NON-NLS-1$
       /**
        * Store-and-forward upgrade destination text, built like installMAUpgradeDestDirText with
        * two sentences; installSnFDestDirText is the plain-install version.
        */
       public static final String installSnFUpgradeDestDirText   = "installSnFUpgradeDestDirText";	 //$NON-NLS-1$
       
       
       /**
        * Image-location titles in pairs. The WithCdrom variant adds a sentence about the box for
        * installing from CDs, and the plain variant ends after asking the user to browse, so
        * choose the variant by whether CdromInstallCheckBox is offered.
        */
       public static final String MSEmbeddedInstallImageLocationTitleWithCdrom         = "MSEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$
       public static final String MSEmbeddedInstallImageLocationTitle         = "MSEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$
       /**
        * Upgrade versions of the pair above; they name only the application server, not the
        * database.
        */
       public static final String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom         = "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$
       public static final String MSUpgradeEmbeddedInstallImageLocationTitle         = "MSUpgradeEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$
       /**
        * Store-and-forward pair of titles for the caching-proxy image.
        */
       public static final String SnfEmbeddedInstallImageLocationTitleWithCdrom         = "SnfEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$
       public static final String SnfEmbeddedInstallImageLocationTitle         = "SnfEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$
       
	   /**
	    * Image-location labels. Java escape rules apply inside these literals: in
	    * WASImageLocation, the doubled backslash in the source becomes one backslash at run time,
	    * and \n starts a new line before the example path.
	    */
	   public static final String DB2CdromImageLocation = "DB2CdromImageLocation";  //$NON-NLS-1$
	   public static final String WASImageLocation = "WASImageLocation";  //$NON-NLS-1$
	   public static final String WASRfpImageLocation = "WASRfpImageLocation";  //$NON-NLS-1$
	   public static final String WASFp1ImageLocation = "WASFp1ImageLocation";  //$NON-NLS-1$
	   public static final String WASFp2ImageLocation = "WASFp2ImageLocation";  //$NON-NLS-1$
	   public static final String WCPImageLocation = "WCPImageLocation";  //$NON-NLS-1$
       
       /**
        * Caption of the check box that the WithCdrom titles refer to.
        */
       public static final String CdromInstallCheckBox          = "CdromInstallCheckBox"; //$NON-NLS-1$
	   /**
	    * Required-field texts for the image locations, all in the form Required Field: followed by
	    * the label. RequiredDir and ReqTempDir use the same form for directory fields.
	    */
	   public static final String WasCdromRequired             = "WasCdromRequired"; //$NON-NLS-1$
	   public static final String WasRfpCdromRequired            = "WasRfpCdromRequired";  //$NON-NLS-1$
	   public static final String WasFp1CdromRequired            = "WasFp1CdromRequired"; //$NON-NLS-1$
	   public static final String WasFp2CdromRequired            = "WasFp2CdromRequired"; //$NON-NLS-1$
	   public static final String DB2CdromRequired            = "DB2CdromRequired"; //$NON-NLS-1$
	   public static final String WcpCdromRequired            = "WcpCdromRequired"; //$NON-NLS-1$
	   public static final String RequiredDir           = "RequiredDir"; //$NON-NLS-1$
	   
	   /**
	    * Label for the agent's incoming request port.
	    */
	   public static final String MaPort           			= "MaPort"; //$NON-NLS-1$
	   /**
	    * Automatic-upgrade title, explanation and check-box caption. The explanation warns that
	    * agents with certain monitoring components reboot during the upgrade.
	    */
	   public static final String AutoupdateOptionsTitle        = "AutoupdateOptionsTitle"; //$NON-NLS-1$
	   public static final String AutoupdateMAExplain           = "AutoupdateMAExplain"; //$NON-NLS-1$
	   public static final String AutoupdateMA                  = "AutoupdateMA"; //$NON-NLS-1$
	   /**
	    * Backup question that spells out what Accept and Decline mean. Its paragraphs are
	    * separated by \n\n, and each later paragraph starts with a space.
	    */
	   public static final String DatabaseBackup				= "DatabaseBackup";	//$NON-NLS-1$	   

	   /**
	    * Captions for the two choices named in DatabaseBackup. That text says Select Accept and
	    * Select Decline, so renaming these captions requires the same change there.
	    */
	   public static final String Accept                        = "Accept"; //$NON-NLS-1$
	   public static final String Decline                       = "Decline"; //$NON-NLS-1$	   
       /**
        * Upgrade titles for the managing server and the store-and-forward agent.
        */
       public static final String msUpgradeTitle                = "msUpgradeTitle"; //$NON-NLS-1$
       public static final String snfUpgradeTitle                = "snfUpgradeTitle"; //$NON-NLS-1$
       /**
        * Migration prompt shown before the old server is stopped, and the status text shown once
        * migration has finished; the status text asks the user to check the status line below it.
        */
       public static final String wasMigrationText                = "wasMigrationText"; //$NON-NLS-1$
       public static final String wasMigrationStatusText                = "wasMigrationStatusText"; //$NON-NLS-1$
	   /**
	    * Directory labels, each ending in a colon, for each embedded product. wasEmbInstallDir is
	    * a full instruction, while specifyWasInstallDir asks for an existing directory.
	    */
	   public static final String db2InstallDir = "db2InstallDir";  //$NON-NLS-1$
	   public static final String wasInstallDir = "wasInstallDir";  //$NON-NLS-1$
	   public static final String wasEmbInstallDir = "wasEmbInstallDir";  //$NON-NLS-1$
	   public static final String specifyWasInstallDir = "specifyWasInstallDir";  //$NON-NLS-1$
	   public static final String wcpInstallDir = "wcpInstallDir";  //$NON-NLS-1$
	   
	   /**
	    * freeUpDiskSpace covers several destination directories and freeUpDiskSpaceA a single one.
	    * spaceAvailable and spaceRequired end with colons so an amount can follow, for example
	    * Space available: followed by the free size and Space required: followed by the needed
	    * size.
	    */
	   public static final String freeUpDiskSpace = "freeUpDiskSpace";  //$NON-NLS-1$
	   public static final String freeUpDiskSpaceA = "freeUpDiskSpaceA";  //$NON-NLS-1$
	   public static final String spaceAvailable = "spaceAvailable";  //$NON-NLS-1$
	   public static final String spaceRequired = "spaceRequired";  //$NON-NLS-1$
	   
	   /**
	    * Wait text for the combined install-and-migrate step, distinct from the per-step texts
	    * stopWAS501 to deleteTmtpInst below.
	    */
	   public static final String pleaseWait = "pleaseWait";  //$NON-NLS-1$

	   /**
	    * Wait texts shown while the server and database connections are checked; both end in ....
	    */
	   public static final String checkingWASConnection = "checkingWASConnection";  //$NON-NLS-1$
	   public static final String checkingDbConnection = "checkingDbConnection";  //$NON-NLS-1$
	   /**
	    * Found-directory texts ending with colons: one for a server that will be migrated, one for
	    * a server already at a supported level.
	    */
	   public static final String previousWasFoundMsg = "previousWasFoundMsg";  //$NON-NLS-1$
	   public static final String supportedWasFoundMsg = "supportedWasFoundMsg";  //$NON-NLS-1$


	   /**
	    * Per-step migration progress texts. The digits in each key give the server level that step
	    * acts on, from stopWAS501 for the oldest to stopWAS60 for the newest. runBackupConfig and
	    * runRestoreConfig wrap the migration, and deleteTmtpInst is the cleanup step.
	    */
	   public static final String stopWAS501 = "stopWAS501";  //$NON-NLS-1$
	   public static final String runPreUpgradeInstallWAS51 = "runPreUpgradeInstallWAS51";  //$NON-NLS-1$
	   public static final String startWAS51 = "startWAS51";  //$NON-NLS-1$
	   public static final String startWAS60 = "startWAS60";  //$NON-NLS-1$
	   public static final String runPostUpgrade = "runPostUpgrade";  //$NON-NLS-1$
	   public static final String stopWAS51 = "stopWAS51";  //$NON-NLS-1$
	   public static final String stopWAS60 = "stopWAS60";  //$NON-NLS-1$
	   public static final String runBackupConfig = "runBackupConfig";  //$NON-NLS-1$
	   public static final String runRestoreConfig = "runRestoreConfig";  //$NON-NLS-1$
	   public static final String deleteTmtpInst = "deleteTmtpInst";  //$NON-NLS-1$

	   /**
	    * Temporary-directory label, required-field text and explanation, used when installing from
	    * CDs. BWMCR8165I is the text for a temp drive without enough space.
	    */
	   public static final String TempDir                = "TempDir"; //$NON-NLS-1$
	   public static final String ReqTempDir                = "ReqTempDir"; //$NON-NLS-1$
	   public static final String TempDirExplain                = "TempDirExplain"; //$NON-NLS-1$
	   /**
	    * Store-and-forward destination text for a plain install, in the same wording as
	    * installDestDirText and installMADestDirText.
	    */
	   public static final String installSnFDestDirText         = "installSnFDestDirText"; //$NON-NLS-1$
	   
	   /**
	    * Plain text for a destination path with spaces; BWMCR8635E is the coded version, which
	    * names the path through {0}.
	    */
	   public static final String noSpacesAllowed                = "noSpacesAllowed"; //$NON-NLS-1$
	   /**
	    * Server start texts: failure to start during upgrade, migration complete, a yes/no
	    * question about restarting now, and a fallback that asks for a manual restart.
	    */
	   public static final String failedToStartWas                = "failedToStartWas"; //$NON-NLS-1$
	   public static final String wasMigrationComplete                = "wasMigrationComplete"; //$NON-NLS-1$
	   public static final String restartWas                = "restartWas"; //$NON-NLS-1$
	   public static final String restartWasManually                = "restartWasManually"; //$NON-NLS-1$
	   /**
	    * Confirmation text for the embedded product directories, and the generic product directory
	    * label.
	    */
	   public static final String verifyProductDestDirs                = "verifyProductDestDirs"; //$NON-NLS-1$
	   public static final String productInstallDir                = "productInstallDir"; //$NON-NLS-1$
	   /**
	    * Progress and done lines for the database-creation script; crtdbDone closes what
	    * crtdbCreating opens.
	    */
	   public static final String crtdbCreating                = "crtdbCreating"; //$NON-NLS-1$
	   /**
	    * Usage text for the first script. Each argument line ends with \n followed by a space, so
	    * the lines after the first are indented by one space. Its example passes seven values
	    * (8.1, tmtp, db2admin, db2passwd, US, Y, Administrator) that line up with the seven named
	    * arguments.
	    */
	   public static final String crtdbUsage                = "crtdbUsage"; //$NON-NLS-1$
	   /**
	    * Usage text for the second script, with nine arguments. Its example passes nine values in
	    * order and ends with LMT 100 50: tablespace type, a 100 MB primary tablespace and a 50 MB
	    * temporary tablespace.
	    */
	   public static final String crtdbOraUsage                = "crtdbOraUsage"; //$NON-NLS-1$
	   public static final String crtdbDone                = "crtdbDone"; //$NON-NLS-1$
	   /**
	    * Uninstall explanation saying the stored values come from config/db.properties and should
	    * only be updated if the password has changed.
	    */
	   public static final String uninstallDBExplain   	       = "uninstallDBExplain";	 //$NON-NLS-1$
	   /**
	    * Console prompts: one asks for the correct CD, the other asks the user to type one of the
	    * listed options.
	    */
	   public static final String insertCdrom   	       = "insertCdrom";	 //$NON-NLS-1$
	   public static final String enterOption   	       = "enterOption";	 //$NON-NLS-1$
	   /**
	    * Captions that echo whether SSL was chosen.
	    */
	   public static final String sslSelected   	       = "sslSelected";	 //$NON-NLS-1$
	   public static final String sslNotSelected   	       = "sslNotSelected";	 //$NON-NLS-1$	
		/**
		 * Server-discovery panel texts: the title explanation, the check-box caption for naming
		 * another server, and errors for an invalid directory, an undiscovered base directory and
		 * no server found.
		 */
		public static final String WasDiscoveryInfoTitle        = "WasDiscoveryInfoTitle"; //$NON-NLS-1$
		public static final String SpecifyWasDir   	       		= "SpecifyWasDir";		 //$NON-NLS-1$
	    public static final String InvalidWasDir   	       		= "InvalidWasDir";		//$NON-NLS-1$
		public static final String WasDirNotSpecified  			= "WasDirNotSpecified";  //$NON-NLS-1$		   
		public static final String WasNotFound  			    = "WasNotFound";		 //$NON-NLS-1$
		/**
		 * Yes/no question asking whether the install is running from a CD.
		 */
		public static final String InstallFromCdrom  			= "InstallFromCdrom";  //$NON-NLS-1$
		/**
		 * Button captions. browseButton ends with ..., and InstallButton and DoNotInstallButton
		 * are the two answers named inside PromptCDLocation2, so that text has to follow any
		 * change to them.
		 */
		public static final String browseButton   	       		= "browseButton";		 //$NON-NLS-1$
		public static final String InstallButton   	       		= "InstallButton";		//$NON-NLS-1$
		public static final String DoNotInstallButton  			= "DoNotInstallButton";  //$NON-NLS-1$		   
		public static final String cancelButton  			    = "cancelButton";		 //$NON-NLS-1$
		public static final String okButton  			    = "okButton";		 //$NON-NLS-1$	
		/**
		 * Dialog titles for error, warning and information boxes.
		 */
		public static final String errorTitle                    = "errorTitle"; //$NON-NLS-1$
		public static final String warningTitle                  = "warningTitle"; //$NON-NLS-1$
		public static final String infoTitle                  = "infoTitle"; //$NON-NLS-1$
		/**
		 * Component names used in launcher texts and prompts; j2msName includes a version and the
		 * other three do not.
		 */
		public static final String ttmsName                      = "ttmsName"; //$NON-NLS-1$
		public static final String ttmaName                      = "ttmaName"; //$NON-NLS-1$
		public static final String j2msName                      = "j2msName"; //$NON-NLS-1$
		public static final String j2dcName                      = "j2dcName"; //$NON-NLS-1$
		
		/**
		 * Launcher button texts come in sets of three keys. Text is short HTML, Text2 is centred
		 * at font size 4 with one letter underlined, and the Mnemonic key holds that letter. Swing
		 * components, for one, render a string that starts with <html> as HTML instead of showing
		 * the tags.
		 */
		public static final String PrereqButtonText            = "PrereqButtonText"; //$NON-NLS-1$
		public static final String PrereqButtonText2           = "PrereqButtonText2"; //$NON-NLS-1$
		/**
		 * Mnemonic P matches the underlined P in PrereqButtonText2. Swing's setMnemonic(char)
		 * upper-cases a lower-case letter, so ExitButtonMnemonic X also matches the underlined
		 * lower-case x in ExitButtonText2.
		 */
		public static final String PrereqButtonMnemonic      = "PrereqButtonMnemonic"; //$NON-NLS-1$
		public static final String WebButtonText           	   = "WebButtonText"; //$NON-NLS-1$
		public static final String WebButtonText2           	   = "WebButtonText2"; //$NON-NLS-1$
		public static final String WebButtonMnemonic         = "WebButtonMnemonic"; //$NON-NLS-1$
		/**
		 * Unlike the other plain Text keys, UpdateButtonText already has the centred font-4 layout
		 * and the underlined U; it differs from UpdateButtonText2 only by a white font colour
		 * instead of black.
		 */
		public static final String UpdateButtonText          = "UpdateButtonText"; //$NON-NLS-1$
		public static final String UpdateButtonText2         = "UpdateButtonText2"; //$NON-NLS-1$
		public static final String UpdateButtonMnemonic      = "UpdateButtonMnemonic"; //$NON-NLS-1$
		public static final String DocButtonText             = "DocButtonText"; //$NON-NLS-1$
		public static final String DocButtonText2            = "DocButtonText2"; //$NON-NLS-1$
		public static final String DocButtonMnemonic       = "DocButtonMnemonic"; //$NON-NLS-1$
		public static final String InstallButtonText         = "InstallButtonText"; //$NON-NLS-1$
		public static final String InstallButtonText2        = "InstallButtonText2"; //$NON-NLS-1$
		public static final String InstallButtonMnemonic   = "InstallButtonMnemonic"; //$NON-NLS-1$
		public static final String ExitButtonText            = "ExitButtonText"; //$NON-NLS-1$
		public static final String ExitButtonText2           = "ExitButtonText2"; //$NON-NLS-1$
		public static final String ExitButtonMnemonic      = "ExitButtonMnemonic"; //$NON-NLS-1$
		/**
		 * Welcome page HTML with a background image given as a relative path, so the image
		 * resolves against whatever base the rendering component uses. The \n inside the HTML
		 * counts as ordinary whitespace there, not as a line break.
		 */
		public static final String WelcomeMessage            = "WelcomeMessage"; //$NON-NLS-1$
		/**
		 * Instruction pages with named tokens such as {Product} and {PrereqFunction}.
		 * java.text.MessageFormat only accepts numeric argument indexes and throws
		 * IllegalArgumentException on these tokens, so they have to be filled by plain text
		 * replacement.
		 */
		public static final String PrereqInstructions        = "PrereqInstructions"; //$NON-NLS-1$
		public static final String DocInstructions           = "DocInstructions"; //$NON-NLS-1$
		public static final String InstallInstructions       = "InstallInstructions"; //$NON-NLS-1$
		public static final String WebInstructions           = "WebInstructions"; //$NON-NLS-1$
		/**
		 * Shorter HTML snippets for the update and exit buttons; each names its keyboard shortcut
		 * inside the text.
		 */
		public static final String UpdateInstructions        = "UpdateInstructions"; //$NON-NLS-1$
		public static final String ExitInstructions          = "ExitInstructions"; //$NON-NLS-1$
		/**
		 * Launcher window title.
		 */
		public static final String WindowTitle               = "WindowTitle"; //$NON-NLS-1$
		/**
		 * Error text for when no browser can be started to open HTML files.
		 */
		public static final String BrowserError              = "BrowserError"; //$NON-NLS-1$
		/**
		 * Its CONTENTS value is two literals joined with +, which the compiler folds into one
		 * constant, Please wait while loading LaunchPad....
		 */
		public static final String LoadingLaunchpad             = "LoadingLaunchpad"; //$NON-NLS-1$
		
		/**
		 * CD prompt texts. ConfirmCD asks the user to check the drive and click OK, PromptCDTitle
		 * titles the dialog, and PromptCDLocation1 ends with a colon before the other product's
		 * name. PromptCDLocation2 starts with two newlines, so it appears after that name with a
		 * blank line between.
		 */
		public static final String ConfirmCD                   = "ConfirmCD";  //$NON-NLS-1$
		public static final String PromptCDTitle                   = "PromptCDTitle"; //$NON-NLS-1$
		public static final String PromptCDLocation1          = "PromptCDLocation1"; //$NON-NLS-1$
		public static final String PromptCDLocation2          = "PromptCDLocation2"; //$NON-NLS-1$
		/**
		 * Text for a launcher that could not start the installer; it points to file permissions on
		 * the CD image.
		 */
		public static final String ExecErrorMsg              = "ExecErrorMsg"; //$NON-NLS-1$
		/**
		 * Disk-spanning progress texts. DiskSpanCopy ends with a colon so a file name can follow,
		 * DiskSpanCopyToTemp covers the whole copy, and DiskSpanFinished is shown while the
		 * installer restarts.
		 */
		public static final String DiskSpanCopy              = "DiskSpanCopy"; //$NON-NLS-1$
		public static final String DiskSpanCopyToTemp        = "DiskSpanCopyToTemp"; //$NON-NLS-1$
		public static final String DiskSpanFinished          = "DiskSpanFinished"; //$NON-NLS-1$

		/**
		 * Question text that combines the failed connection to the managing server with Is this an
		 * offline installation?.
		 */
		public static final String offlineInstall        = "offlineInstall"; //$NON-NLS-1$
		
		/**
		 * Progress label ending in a colon so a figure can follow, for example Percent complete:
		 * 40.
		 */
		public static final String PERCENTCOMPLETE       = "PERCENTCOMPLETE"; //$NON-NLS-1$
		/**
		 * Progress sentences, one per embedded product or fix pack, each a complete sentence
		 * ending with a period.
		 */
		public static final String INSTALLINGDB2           = "INSTALLINGDB2"; //$NON-NLS-1$
		public static final String INSTALLINGWAS           = "INSTALLINGWAS"; //$NON-NLS-1$
		public static final String INSTALLINGWASFP1        = "INSTALLINGWASFP1"; //$NON-NLS-1$
		public static final String INSTALLINGWASRFP        = "INSTALLINGWASRFP"; //$NON-NLS-1$
		/**
		 * Configuration step sentences for the managing server and the database.
		 */
		public static final String CONFIGMS                = "CONFIGMS"; //$NON-NLS-1$
		public static final String CONFIGDB2               = "CONFIGDB2"; //$NON-NLS-1$
		
		/**
		 * Uninstall counterpart of CONFIGMS.
		 */
		public static final String UNCONFIGMS              = "UNCONFIGMS";                // $NON-NLS-1$
		
		/**
		 * Stop and start step sentences for the application server.
		 */
		public static final String StoppingWAS               = "StoppingWAS"; //$NON-NLS-1$
		public static final String StartingWAS               = "StartingWAS"; //$NON-NLS-1$

		/**
		 * Caching-proxy install and store-and-forward configuration step sentences.
		 */
		public static final String INSTCACHINGPROXY        = "INSTCACHINGPROXY"; //$NON-NLS-1$
		public static final String CONFIGSNF               = "CONFIGSNF"; //$NON-NLS-1$
		
		/**
		 * Label for the managing-server URL field on the store-and-forward panel. BWMCR8094I is
		 * its required-field text and BWMCR8252E its format error.
		 */
		public static final String SnFURLLabel             = "SnFURLLabel";  //$NON-NLS-1$
		/**
		 * Console texts for updating the data-collector property file. Each starts with \n, so it
		 * prints after a blank line, and configDC ends with (y/n) ?, asking for a one-letter
		 * answer.
		 */
		public static final String configDC             = "configDC";  //$NON-NLS-1$
		/**
		 * Outcome text for when the property file is not found in the directory entered.
		 */
		public static final String configDCFileNotFound             = "configDCFileNotFound";  //$NON-NLS-1$
		
		/**
		 * Outcome text for a successful property update.
		 */
		public static final String configDCOK             = "configDCOK";  //$NON-NLS-1$

   /**
    * Outcome text for a failed update; it asks the user to check the file and edit it by hand if
    * needed.
    */
   public static final String configDCFail = "configDCFail";
   /**
    * Prompt for the directory that holds the property file; its last line offers typing c to
    * cancel.
    */
   public static final String configDCEnterDir = "configDCEnterDir";
   /**
    * Console prompt and closing text for preparing an agent upgrade. The prompt ends with [y/n],
    * and the closing text names the script to run next.
    */
   public static final String ttMAUpgrade = "ttMAUpgrade";
   public static final String ttMAUpgradeRes = "ttMAUpgradeRes";
   /**
    * Console question about replacing an existing shared-library link, ending with [y/n].
    */
   public static final String replaceLink = "replaceLink";
   /**
    * Text for a destination directory that already holds an installation. BWMCR8342E and
    * BWMCR8349E are coded texts for specific uninstall subdirectories found there.
    */
   public static final String existingInstall = "existingInstall";
   /**
    * Text for a database that seems to be down; it tells the user to check the port.
    */
   public static final String DbDown = "DbDown";
   /**
    * Text for a remote database host, saying installation will finish without creating the
    * database, because creation only works on the database server.
    */
   public static final String RemoteDB = "RemoteDB";
   /**
    * Text for a host name that cannot be resolved. BWMCR8256E, BWMCR8257E and BWMCR8331E are coded
    * texts for similar cases.
    */
   public static final String InvalidHostname = "InvalidHostname";
   /**
    * Text telling the user to remove the existing database product or install on another machine.
    */
   public static final String DB2AlreadyInstalled = "DB2AlreadyInstalled";
   public static final String BWMCR8028I = "BWMCR8028I";
   public static final String BWMCR8029I = "BWMCR8029I";
   /**
    * Instance-name texts: one for a name with spaces, one for a length outside the bound stated in
    * the text, more than 0 and less than 8 characters.
    */
   public static final String BWMCR8030I = "BWMCR8030I";
   public static final String BWMCR8031I = "BWMCR8031I";
   /**
    * Required-field text for Verify Password.
    */
   public static final String BWMCR8037I = "BWMCR8037I";
   /**
    * Texts for mismatched passwords and an unknown user, plus MAUserExists for an account meant to
    * be new that already exists.
    */
   public static final String PasswordTypoError = "PasswordTypoError";
   public static final String InvalidUser = "InvalidUser";
   public static final String MAUserExists = "MAUserExists";
   /**
    * Advice text telling the user to set the proxy host and port in the browser's connection
    * settings.
    */
   public static final String BWMCR8050I = "BWMCR8050I";
   /**
    * Detected and not-detected server texts, each naming what the installer will do next.
    */
   public static final String WebSphereDetectedMsg = "WebSphereDetectedMsg";
   public static final String WebSphereNotDetectedMsg = "WebSphereNotDetectedMsg";
   /**
    * Text saying the server found lacks the required HTTP server and that the installer will add
    * it; BWMCR8326E is the failure text for that step.
    */
   public static final String ihsMsg = "ihsMsg";
   /**
    * Required-field texts for the proxy host and port number.
    */
   public static final String BWMCR8078I = "BWMCR8078I";
   public static final String BWMCR8079I = "BWMCR8079I";
   /**
    * Required-field texts BWMCR8084I to BWMCR8088I, in the same order as the labels cellName,
    * serverName, nodeName, soapConnectorPort and jdbcPath. In CONTENTS these rows are written with
    * a leading comma on each line, which the array initializer treats the same as a trailing
    * comma.
    */
   public static final String BWMCR8084I = "BWMCR8084I";
   public static final String BWMCR8085I = "BWMCR8085I";
   public static final String BWMCR8086I = "BWMCR8086I";
   public static final String BWMCR8087I = "BWMCR8087I";
   public static final String BWMCR8088I = "BWMCR8088I";
   /**
    * Required-field text for the URL field.
    */
   public static final String BWMCR8094I = "BWMCR8094I";
   /**
    * Text for a key-store file and password that do not work together.
    */
   public static final String BWMCR8101I = "BWMCR8101I";
   /**
    * Required-field texts for the key and trust files and their passwords, followed by the two SSL
    * ports (BWMCR8113I, BWMCR8114I) and by files that do not exist (BWMCR8115I, BWMCR8116I).
    */
   public static final String BWMCR8109I = "BWMCR8109I";
   public static final String BWMCR8110I = "BWMCR8110I";
   public static final String BWMCR8111I = "BWMCR8111I";
   public static final String BWMCR8112I = "BWMCR8112I";
   public static final String BWMCR8113I = "BWMCR8113I";
   public static final String BWMCR8114I = "BWMCR8114I";
   public static final String BWMCR8115I = "BWMCR8115I";
   public static final String BWMCR8116I = "BWMCR8116I";
   /**
    * Text saying that installing the caching proxy requires a reboot and that the installer
    * resumes afterwards.
    */
   public static final String RebootPanelDesc = "RebootPanelDesc";
   /**
    * Key-database error texts for missing input, a missing key ring file and a missing stash file.
    */
   public static final String KDBInfoMissing = "KDBInfoMissing";
   public static final String KeyRingNotExist = "KeyRingNotExist";
   public static final String PasswdStashedNotExist = "PasswdStashedNotExist";
   /**
    * Required-field text for the console port.
    */
   public static final String BWMCR8145I = "BWMCR8145I";
   /**
    * Prefixes ending in colons, each to be followed by the minimum operating-system level.
    * BWMCR8327E to BWMCR8330E are the failure texts for levels below these minimums.
    */
   public static final String minVersionRelease = "minVersionRelease";
   public static final String minServicePack = "minServicePack";
   public static final String minMaintenanceLevel = "minMaintenanceLevel";
   /**
    * Required-field text for the mask.
    */
   public static final String BWMCR8096I = "BWMCR8096I";
   /**
    * Fix-level texts for the application server: wasfp1Msg concerns the refresh pack on the newer
    * release, wasfp12Msg the fix pack on the older one, and was50MQMsg a migration blocked by
    * embedded messaging.
    */
   public static final String wasfp1Msg = "wasfp1Msg";
   /**
    * Text for a mask that does not fit the @(address,address) form shown in SnFURLFormat.
    */
   public static final String InvalidMaskFormat = "InvalidMaskFormat";
   /**
    * Text explaining that the account was just granted two user rights and that the user must log
    * off and back on before installing. BWMCR8335E is the text for when granting those rights
    * fails.
    */
   public static final String LogOffLogIn = "LogOffLogIn";
   /**
    * Required-field texts for the console port and for the database name, SID, port and host. In
    * CONTENTS all five rows share one source line, which changes nothing for lookup.
    */
   public static final String BWMCR8155I = "BWMCR8155I";
   public static final String BWMCR8157I = "BWMCR8157I";
   public static final String BWMCR8158I = "BWMCR8158I";
   public static final String BWMCR8159I = "BWMCR8159I";
   /**
    * Texts for a password that does not open the key store (8161) or the trust file (8162).
    */
   public static final String BWMCR8160I = "BWMCR8160I";
   public static final String BWMCR8161I = "BWMCR8161I";
   public static final String BWMCR8162I = "BWMCR8162I";
   /**
    * Text for a password that does not meet the account rules.
    */
   public static final String BWMCR8164I = "BWMCR8164I";
   /**
    * Text for a temp drive without enough room. It names a command-line option written with a
    * {dir} token, which is literal text and not a numbered placeholder, so this text cannot be
    * passed through java.text.MessageFormat.
    */
   public static final String BWMCR8165I = "BWMCR8165I";
   /**
    * Console texts for agent configuration: a success line, an unregister success line, a usage
    * line naming install and uninstall, a next-steps text, a [y/n] prompt before local directories
    * are created, and a reminder to check the properties file.
    */
   public static final String BWMCR8166I = "BWMCR8166I";
   public static final String BWMCR8167I = "BWMCR8167I";
   public static final String BWMCR8168I = "BWMCR8168I";
   public static final String BWMCR8169I = "BWMCR8169I";
   public static final String BWMCR8170I = "BWMCR8170I";
   public static final String BWMCR8171I = "BWMCR8171I";
   /**
    * Footnote paragraph for the managing-server user, the same text that closes msInfoTitle. It
    * opens with * to match the asterisk in the MSUser label.
    */
   public static final String MSUserInfo = "MSUserInfo";
   /**
    * Success line for upgrading the agent configuration; BWMCR8373E is the failure text for the
    * same step.
    */
   public static final String BWMCR8173I = "BWMCR8173I";
   /**
    * Version-requirement texts; msfp1Msg concerns the managing-server level accepted for upgrade.
    */
   public static final String was50MQMsg = "was50MQMsg";
   public static final String wasfp12Msg = "wasfp12Msg";
   public static final String msfp1Msg = "msfp1Msg";
   /**
    * Connection-failure text that ends with Select Yes to let the installer try to create the
    * database, so it is shown with a yes/no choice.
    */
   public static final String BWMCR8177I = "BWMCR8177I";
   /**
    * Console texts for creating shared-library links: a [y/n] prompt and a done line. BWMCR8397E
    * is the failure text.
    */
   public static final String BWMCR8178I = "BWMCR8178I";
   public static final String BWMCR8179I = "BWMCR8179I";
   /**
    * Managing-server fix-pack requirement texts; the two keys differ slightly in their opening
    * words but state the same required level.
    */
   public static final String tmtpFixpack52 = "tmtpFixpack52";
   public static final String tmtpFixpack53 = "tmtpFixpack53";
   /**
    * Text for a database version the product does not support.
    */
   public static final String db2versionMessage = "db2versionMessage";
   /**
    * Start of the coded error texts. Each E- and W-coded text here begins with its own code, then
    * a one-line summary, a blank line, Explanation: and Operator Response:. So
    * getString(BWMCR8250E) already returns text starting with BWMCR8250E, and a caller that adds
    * the code again shows it twice. This one covers a database user that cannot create tables.
    */
   public static final String BWMCR8250E = "BWMCR8250E";
   /**
    * General installation exception text that points to the trace log.
    */
   public static final String BWMCR8251E = "BWMCR8251E";
   public static final String BWMCR8252E = "BWMCR8252E";
   /**
    * Host-name error texts: spaces (8253), invalid data (8254), empty or over 256 characters
    * (8255), not found (8256), not resolvable (8257), not fully qualified (8258) and a bad host
    * name during install (8259). BWMCR8254E and BWMCR8263E carry the same invalid-data text under
    * two codes.
    */
   public static final String BWMCR8253E = "BWMCR8253E";
   public static final String BWMCR8254E = "BWMCR8254E";
   public static final String BWMCR8255E = "BWMCR8255E";
   public static final String BWMCR8256E = "BWMCR8256E";
   public static final String BWMCR8257E = "BWMCR8257E";
   public static final String BWMCR8258E = "BWMCR8258E";
   public static final String BWMCR8259E = "BWMCR8259E";
   /**
    * Port texts. 8260 covers non-numeric input, and 8261 and 8262 cover values outside 1 to 65535,
    * so by that wording 80 is valid while 0 and 65536 are not. BWMCR8265E covers a port that
    * cannot be reached, 8266 a port in use, and 8375 a port the product itself reserves.
    */
   public static final String BWMCR8260E = "BWMCR8260E";
   public static final String BWMCR8261E = "BWMCR8261E";
   public static final String BWMCR8262E = "BWMCR8262E";
   public static final String BWMCR8263E = "BWMCR8263E";
   /**
    * Text for a host-name field that contains a protocol prefix; its example shows an https URL
    * typed where only the host belongs.
    */
   public static final String BWMCR8264E = "BWMCR8264E";
   public static final String BWMCR8265E = "BWMCR8265E";
   public static final String BWMCR8266E = "BWMCR8266E";
   /**
    * Texts for the server user and group: spaces in the user (8267) or group (8268), root as the
    * user (8269), and a user (8270) or group (8271) that is not defined. Each ends with the same
    * note on tools for managing accounts.
    */
   public static final String BWMCR8267E = "BWMCR8267E";
   public static final String BWMCR8268E = "BWMCR8268E";
   public static final String BWMCR8269E = "BWMCR8269E";
   public static final String BWMCR8270E = "BWMCR8270E";
   public static final String BWMCR8271E = "BWMCR8271E";
   /**
    * Privilege texts: 8272 when the installer is not run as root, 8273 when it is not run as an
    * administrator. Both tell the user to cancel and restart.
    */
   public static final String BWMCR8272E = "BWMCR8272E";
   public static final String BWMCR8273E = "BWMCR8273E";
   /**
    * Initialisation and platform texts: 8274 for a failure to read the prerequisite file or a
    * system error, 8275 for an unsupported platform.
    */
   public static final String BWMCR8274E = "BWMCR8274E";
   public static final String BWMCR8275E = "BWMCR8275E";
   /**
    * Agent configuration and removal failures: 8276 and 8278 for configuration, 8277 and 8279 for
    * removal, 8280 for a failed registration and 8281 for a failed unregistration. BWMCR8378E
    * repeats 8281's response after a test-connection opening.
    */
   public static final String BWMCR8276E = "BWMCR8276E";
   public static final String BWMCR8277E = "BWMCR8277E";
   public static final String BWMCR8278E = "BWMCR8278E";
   public static final String BWMCR8279E = "BWMCR8279E";
   public static final String BWMCR8280E = "BWMCR8280E";
   public static final String BWMCR8281E = "BWMCR8281E";
   /**
    * Managing-server configuration (8282) and removal (8283) failures, each pointing to the trace
    * log.
    */
   public static final String BWMCR8282E = "BWMCR8282E";
   public static final String BWMCR8283E = "BWMCR8283E";
   /**
    * Prerequisite texts: already installed (8284), required file missing (8285), forbidden
    * registry key present (8286), required registry key absent (8287), and the summary stop
    * (8288).
    */
   public static final String BWMCR8284E = "BWMCR8284E";
   public static final String BWMCR8285E = "BWMCR8285E";
   public static final String BWMCR8286E = "BWMCR8286E";
   public static final String BWMCR8287E = "BWMCR8287E";
   public static final String BWMCR8288E = "BWMCR8288E";
   /**
    * Database access failures at three stages: connecting (8289), running a query (8290) and
    * reading the result set (8291). Each ends its first line with a colon.
    */
   public static final String BWMCR8289E = "BWMCR8289E";
   public static final String BWMCR8290E = "BWMCR8290E";
   public static final String BWMCR8291E = "BWMCR8291E";
   /**
    * Name-mismatch texts for node (8292), cell (8293) and server (8294), an unreachable server
    * (8295), and the combined mismatch (8296).
    */
   public static final String BWMCR8292E = "BWMCR8292E";
   public static final String BWMCR8293E = "BWMCR8293E";
   public static final String BWMCR8294E = "BWMCR8294E";
   public static final String BWMCR8295E = "BWMCR8295E";
   public static final String BWMCR8296E = "BWMCR8296E";
   /**
    * Proxy URL format (8297), and store-and-forward configuration (8298) and removal (8299)
    * failures.
    */
   public static final String BWMCR8297E = "BWMCR8297E";
   public static final String BWMCR8298E = "BWMCR8298E";
   public static final String BWMCR8299E = "BWMCR8299E";
   /**
    * Text for a JDBC path without the expected driver archive; BWMCR8400E and BWMRT0002A are the
    * same kind of text for other files.
    */
   public static final String BWMCR8300E = "BWMCR8300E";
   /**
    * Account-creation texts: user already exists (8301) and user ID already defined (8302).
    */
   public static final String BWMCR8301E = "BWMCR8301E";
   public static final String BWMCR8302E = "BWMCR8302E";
   /**
    * Path texts: not fully qualified (8303), longer than the 1024-character limit stated in the
    * text (8304), not starting with a slash (8305), and an empty required field (8306). 8303 to
    * 8305 share one summary line and differ only in their explanations.
    */
   public static final String BWMCR8303E = "BWMCR8303E";
   public static final String BWMCR8304E = "BWMCR8304E";
   public static final String BWMCR8305E = "BWMCR8305E";
   public static final String BWMCR8306E = "BWMCR8306E";
   /**
    * Home-directory and disk-space check texts: 8307 for a missing home directory, 8308 to 8310
    * for a missing path, an invalid path and an invalid minimum, and 8311 for a path below the
    * minimum free space.
    */
   public static final String BWMCR8307E = "BWMCR8307E";
   public static final String BWMCR8308E = "BWMCR8308E";
   public static final String BWMCR8309E = "BWMCR8309E";
   public static final String BWMCR8310E = "BWMCR8310E";
   public static final String BWMCR8311E = "BWMCR8311E";
   /**
    * Client-environment text, the longest in this block. Here the code-and-summary line is one
    * literal, and the \n\nExplanation: heading starts the next literal.
    */
   public static final String BWMCR8312E = "BWMCR8312E";
   /**
    * Home-directory texts for the admin user (8313, 8314) and the instance user (8315, 8316). Each
    * pair covers an invalid path and too little free space.
    */
   public static final String BWMCR8313E = "BWMCR8313E";
   public static final String BWMCR8314E = "BWMCR8314E";
   public static final String BWMCR8315E = "BWMCR8315E";
   public static final String BWMCR8316E = "BWMCR8316E";
   /**
    * Test-connection failure for the agent. Its lists use o as a bullet and give four causes and
    * five responses.
    */
   public static final String BWMCR8317E = "BWMCR8317E";
   /**
    * Text for a system that does not meet the caching proxy's install requirements.
    */
   public static final String BWMCR8319E = "BWMCR8319E";
   /**
    * Embedded-install failures: database install (8321), database and bufferpool creation (8322),
    * server install (8323), server fix pack (8324), server start (8325) and HTTP server addition
    * (8326).
    */
   public static final String BWMCR8321E = "BWMCR8321E";
   public static final String BWMCR8322E = "BWMCR8322E";
   public static final String BWMCR8323E = "BWMCR8323E";
   public static final String BWMCR8324E = "BWMCR8324E";
   public static final String BWMCR8325E = "BWMCR8325E";
   public static final String BWMCR8326E = "BWMCR8326E";
   /**
    * Operating-system level failures: version and release below (8327) or not supported (8328),
    * service pack (8329) and maintenance level (8330). Each of these ends its summary with a
    * colon, so the detected level should follow. 8331 covers a host name that cannot be resolved.
    */
   public static final String BWMCR8327E = "BWMCR8327E";
   public static final String BWMCR8328E = "BWMCR8328E";
   public static final String BWMCR8329E = "BWMCR8329E";
   public static final String BWMCR8330E = "BWMCR8330E";
   public static final String BWMCR8331E = "BWMCR8331E";
   /**
    * Texts for missing schema authority (8332), a local address detected as the loopback address
    * (8333), an invalid CD path with the CD's name as {0} (8334), missing user rights (8335) and
    * failed table removal (8336).
    */
   public static final String BWMCR8332E = "BWMCR8332E";
   public static final String BWMCR8333E = "BWMCR8333E";
   public static final String BWMCR8334E = "BWMCR8334E";
   public static final String BWMCR8335E = "BWMCR8335E";
   public static final String BWMCR8336E = "BWMCR8336E";
   /**
    * Text for a missing bufferpool, which asks the user to create it and continue.
    */
   public static final String BWMCR8337E = "BWMCR8337E";
   /**
    * Kernel-parameter text listing minimum values for one operating system; BWMCR8357E uses the
    * same layout for another.
    */
   public static final String BWMCR8338E = "BWMCR8338E";
   /**
    * Account rule texts for the database user ID (8339) and password (8340), each listing rules
    * such as 1 to 8 characters. The rules are only printed; nothing in this class checks them.
    */
   public static final String BWMCR8339E = "BWMCR8339E";
   public static final String BWMCR8340E = "BWMCR8340E";
   /**
    * Browser prerequisite text.
    */
   public static final String BWMCR8341E = "BWMCR8341E";
   /**
    * Text for an uninstall subdirectory left in the chosen destination.
    */
   public static final String BWMCR8342E = "BWMCR8342E";
   /**
    * Texts for a user ID not found (8343), a license key that is not a 16-digit number (8344), and
    * no licenses left (8345).
    */
   public static final String BWMCR8343E = "BWMCR8343E";
   public static final String BWMCR8344E = "BWMCR8344E";
   public static final String BWMCR8345E = "BWMCR8345E";
   /**
    * Text asking for a newer application server before rerunning.
    */
   public static final String BWMCR8346E = "BWMCR8346E";
   /**
    * Platform and upgrade-scope texts: unsupported platform for a fix pack (8347), single-platform
    * install (8348), an existing fix-pack uninstall directory (8349), and no earlier installation
    * for an upgrade (8350, 8351).
    */
   public static final String BWMCR8347E = "BWMCR8347E";
   public static final String BWMCR8348E = "BWMCR8348E";
   public static final String BWMCR8349E = "BWMCR8349E";
   public static final String BWMCR8350E = "BWMCR8350E";
   public static final String BWMCR8351E = "BWMCR8351E";
   /**
    * Fix-pack failures for the managing server, in configuration (8352) and removal (8353), and
    * for the agent, in configuration (8354) and stopping (8355). Both server texts name
    * trace-install.log and trace-ms.log.
    */
   public static final String BWMCR8352E = "BWMCR8352E";
   public static final String BWMCR8353E = "BWMCR8353E";
   public static final String BWMCR8354E = "BWMCR8354E";
   public static final String BWMCR8355E = "BWMCR8355E";
   /**
    * Text requiring every agent to be rolled back before the server fix pack is removed; its
    * response walks through menu paths separated by ->.
    */
   public static final String BWMCR8356E = "BWMCR8356E";
   /**
    * Second kernel-parameter text, listing values such as MIN_SHMMAX = 268435456, which is 256 ×
    * 1024 × 1024 bytes.
    */
   public static final String BWMCR8357E = "BWMCR8357E";
   /**
    * Invalid-image texts for the server (8358), the database (8359) and the caching proxy (8360).
    * 8358's wording names a file and a phrase the image must contain.
    */
   public static final String BWMCR8358E = "BWMCR8358E";
   public static final String BWMCR8359E = "BWMCR8359E";
   public static final String BWMCR8360E = "BWMCR8360E";
   /**
    * Server credential and security texts: a user name and password that cannot be used (8361),
    * missing user rights (8362), and security being off while its box is ticked (8363).
    */
   public static final String BWMCR8361E = "BWMCR8361E";
   public static final String BWMCR8362E = "BWMCR8362E";
   public static final String BWMCR8363E = "BWMCR8363E";
   /**
    * Agent configuration texts for the properties file (8364) and a configuration failure (8365),
    * plus the already-installed text (8366).
    */
   public static final String BWMCR8364E = "BWMCR8364E";
   public static final String BWMCR8365E = "BWMCR8365E";
   public static final String BWMCR8366E = "BWMCR8366E";
   /**
    * Upgrade configuration failure text, whose response describes backing up and restoring the
    * previous server.
    */
   public static final String BWMCR8367E = "BWMCR8367E";
   /**
    * Upgrade prerequisite texts for the store-and-forward agent and the proxy server version (8369
    * to 8371), plus a failed migration (8372), a failed configuration upgrade (8373) and a failed
    * user check (8374).
    */
   public static final String BWMCR8369E = "BWMCR8369E";
   public static final String BWMCR8370E = "BWMCR8370E";
   public static final String BWMCR8371E = "BWMCR8371E";
   public static final String BWMCR8372E = "BWMCR8372E";
   public static final String BWMCR8373E = "BWMCR8373E";
   public static final String BWMCR8374E = "BWMCR8374E";
   /**
    * Texts for a port reserved by the product (8375), a user without root privileges (8376), a
    * failed role mapping (8377), and unregistration after a failed test connection (8378).
    */
   public static final String BWMCR8375E = "BWMCR8375E";
   public static final String BWMCR8376E = "BWMCR8376E";
   public static final String BWMCR8377E = "BWMCR8377E";
   public static final String BWMCR8378E = "BWMCR8378E";
   /**
    * Texts for the browser security level (8390), an unsupported clustered install (8391), failed
    * behavior removal (8392), invalid fix-pack images (8393, 8394) and a fix-pack install failure
    * (8395).
    */
   public static final String BWMCR8390E = "BWMCR8390E";
   public static final String BWMCR8391E = "BWMCR8391E";
   public static final String BWMCR8392E = "BWMCR8392E";
   public static final String BWMCR8393E = "BWMCR8393E";
   public static final String BWMCR8394E = "BWMCR8394E";
   public static final String BWMCR8395E = "BWMCR8395E";
   /**
    * Texts for a missing database (8396), failed library links (8397), outdated agents blocking an
    * upgrade (8398) and an invalid refresh-pack image (8399).
    */
   public static final String BWMCR8396E = "BWMCR8396E";
   public static final String BWMCR8397E = "BWMCR8397E";
   public static final String BWMCR8398E = "BWMCR8398E";
   public static final String BWMCR8399E = "BWMCR8399E";
   /**
    * Texts for a JDBC path without the profile file (8400), the limit on concurrent installs being
    * reached (8401), and a missing agent role (8402).
    */
   public static final String BWMCR8400E = "BWMCR8400E";
   public static final String BWMCR8401E = "BWMCR8401E";
   public static final String BWMCR8402E = "BWMCR8402E";
   /**
    * Warning texts with a W suffix, in the same code, summary, Explanation, Operator Response
    * layout as the E texts; 8500 says existing tables will be reused.
    */
   public static final String BWMCR8500W = "BWMCR8500W";
   /**
    * Certificate (8501) and user-name length (8502) warnings; 8502's summary states a 20-character
    * limit.
    */
   public static final String BWMCR8501W = "BWMCR8501W";
   public static final String BWMCR8502W = "BWMCR8502W";
   /**
    * Warnings for the profile update (8503), server start (8508) and server stop (8509); the last
    * two give the command syntax.
    */
   public static final String BWMCR8503W = "BWMCR8503W";
   public static final String BWMCR8508W = "BWMCR8508W";
   public static final String BWMCR8509W = "BWMCR8509W";
   /**
    * Backup (8510) and restore (8511) warnings for the original files, and copy warnings for the
    * key store (8512) and both stores (8513).
    */
   public static final String BWMCR8510W = "BWMCR8510W";
   public static final String BWMCR8511W = "BWMCR8511W";
   public static final String BWMCR8512W = "BWMCR8512W";
   public static final String BWMCR8513W = "BWMCR8513W";
   /**
    * Database table warnings: no tables for an upgrade (8514), tables not empty (8518W),
    * tablespaces without tables (8519) and the wrong number of tables (8520).
    */
   public static final String BWMCR8514W = "BWMCR8514W";
   /**
    * Warnings for a domain user (8515), other uninstall directories (8516) and a kernel parameter
    * (8517); the last one says installation will continue.
    */
   public static final String BWMCR8515W = "BWMCR8515W";
   public static final String BWMCR8516W = "BWMCR8516W";
   public static final String BWMCR8517W = "BWMCR8517W";
   public static final String BWMCR8518W = "BWMCR8518W";
   public static final String BWMCR8519W = "BWMCR8519W";
   public static final String BWMCR8520W = "BWMCR8520W";
   /**
    * Warning that applications may still be installed on the agent being removed.
    */
   public static final String BWMCR8521W = "BWMCR8521W";
   /**
    * Unsupported-platform warning that lets the user continue.
    */
   public static final String BWMCR8522W = "BWMCR8522W";
   /**
    * A-suffixed texts. BWMRT0001A is a single sentence with no code prefix, while BWMRT0002A has
    * the full layout with an empty Operator Response.
    */
   public static final String BWMRT0001A = "BWMRT0001A";
   public static final String BWMRT0002A = "BWMRT0002A";
   /**
    * E-coded host-name text whose {0} takes the host name, so with the argument host1 its first
    * sentence reads The host name host1 is not fully qualified. BWMCR8518W is a separate key with
    * unrelated text, so the suffix letter has to be exact.
    */
   public static final String BWMCR8518E = "BWMCR8518E";
   /**
    * Display names for application-server types, one per _KEY constant.
    */
   public static final String WEBLOGIC_KEY = "WEBLOGIC_KEY";
   public static final String JBOSS_KEY = "JBOSS_KEY";
   public static final String NETWEAVER_KEY = "NETWEAVER_KEY";
   public static final String TOMCAT_KEY = "TOMCAT_KEY";
   /**
    * Data-collector product name.
    */
   public static final String wasdcName = "wasdcName";
   /**
    * One-placeholder texts: BWMCR8175E takes the disk-space detail as {0}, and BWMCR8193E takes
    * the operating-system name.
    */
   public static final String BWMCR8175E = "BWMCR8175E";
   public static final String BWMCR8193E = "BWMCR8193E";
   /**
    * More display names in the _KEY family.
    */
   public static final String J2SE_KEY = "J2SE_KEY";
   public static final String ORACLE_KEY = "ORACLE_KEY";
   public static final String WASCE_KEY = "WASCE_KEY";
   /**
    * Type names Integer and String; the {6} slot of BWMCR8176E and BWMCR8186E asks for a type name
    * of this kind.
    */
   public static final String INTEGER = "INTEGER";
   public static final String STRING = "STRING";
   /**
    * Nine-slot validation text: {0} value, {1} field, {2} required yes or no, {3} regular
    * expression, {4} and {5} length bounds, {6} type, {7} and {8} value bounds. With the arguments
    * abc, Port, Yes, [0-9]+, 1, 5, Integer, 1, 65535, the first line reads The value abc you
    * entered for the Port field is invalid.
    */
   public static final String BWMCR8176E = "BWMCR8176E";
   /**
    * JRE texts. 8177 and 8178 repeat {0}, the command to run, two or three times, and 8178 adds
    * {1} for that command's output; 8179 takes no arguments.
    */
   public static final String BWMCR8177E = "BWMCR8177E";
   public static final String BWMCR8178E = "BWMCR8178E";
   public static final String BWMCR8179E = "BWMCR8179E";
   /**
    * License panel title.
    */
   public static final String LicensePanel_title = "LicensePanel_title";
   /**
    * Data-collector host-name texts: cannot be resolved (8180) and not fully qualified (8181, with
    * an empty Operator Response). BWMCR8182E covers a non-empty path given as {0}.
    */
   public static final String BWMCR8180E = "BWMCR8180E";
   public static final String BWMCR8181E = "BWMCR8181E";
   public static final String BWMCR8182E = "BWMCR8182E";
   /**
    * Action-selection texts: a title, a prompt ending with a colon, and a check-box caption for
    * exiting after the action.
    */
   public static final String BWMCR8183I = "BWMCR8183I";
   public static final String BWMCR8184I = "BWMCR8184I";
   public static final String BWMCR8185I = "BWMCR8185I";
   /**
    * Seven-slot form of the validation text: the same {0} to {6} as BWMCR8176E, without the
    * value-range line.
    */
   public static final String BWMCR8186E = "BWMCR8186E";
   /**
    * Prompt for choosing among several IP addresses or typing a fully qualified host name.
    */
   public static final String MultiIPAddress = "MultiIPAddress";
   /**
    * Data-collector fields: host, firewall check box and the two RMI ports, each with a Required
    * Field text below.
    */
   public static final String DCHost = "DCHost";
   public static final String IsFirewall = "IsFirewall";
   public static final String RMIPort = "RMIPort";
   public static final String ControllerRMIPort = "ControllerRMIPort";
   public static final String DCHostRequired = "DCHostRequired";
   public static final String RMIPortRequired = "RMIPortRequired";
   public static final String ControllerRMIPortRequired = "ControllerRMIPortRequired";
   /**
    * Text for a host or address not found in the local machine settings, with an empty Operator
    * Response.
    */
   public static final String BWMCR8187E = "BWMCR8187E";
   /**
    * RMI port range text: 8200 to 8299 inclusive, so 8250 is inside and 8300 is not. BWMCR8189E
    * gives the next hundred, 8300 to 8399, for the controller port, so the two stated ranges do
    * not overlap.
    */
   public static final String BWMCR8188E = "BWMCR8188E";
   public static final String BWMCR8189E = "BWMCR8189E";
   /**
    * Connectivity warnings in each direction, with numbered steps; 8191 adds a step about the
    * managing server resolving the collector's name.
    */
   public static final String BWMCR8190W = "BWMCR8190W";
   public static final String BWMCR8191W = "BWMCR8191W";
   /**
    * Title and explanation for the data-collector host panel. DCHostVerify asks the user to choose
    * Yes to continue or No to correct the values.
    */
   public static final String DCHostTitle = "DCHostTitle";
   public static final String DCHostExplain = "DCHostExplain";
   public static final String DCHostVerify = "DCHostVerify";
   /**
    * Log-directory caption, the not-writable path text with the path as {0}, and the titles for
    * the directory chooser.
    */
   public static final String LogDirCaptionText = "LogDirCaptionText";
   public static final String BWMCR8192E = "BWMCR8192E";
   public static final String SelectLogPath = "SelectLogPath";
   public static final String SelectDirectory = "SelectDirectory";
   /**
    * Titles naming the two modes, configuration and installation.
    */
   public static final String configTitle = "configTitle";
   public static final String installTitle = "installTitle";
   /**
    * Response-file messages: invalid name, generated, failed, nothing selected, and a prefix
    * ending in a colon before the file path.
    */
   public static final String InvalidResponseFileName = "InvalidResponseFileName";
   public static final String RESPONSEFILE_CREATE_SUCCESSFULLY = "RESPONSEFILE_CREATE_SUCCESSFULLY";
   public static final String RESPONSEFILE_CREATE_FAILED = "RESPONSEFILE_CREATE_FAILED";
   public static final String SELECT_RESPONSEFILE_MS = "SELECT_RESPONSEFILE_MS";
   public static final String RESPONSEFILE_CREATE_MESSAGE = "RESPONSEFILE_CREATE_MESSAGE";
   /**
    * Caption for generating a response file; SaveDCInsSetting has the same English text.
    */
   public static final String responseFile = "responseFile";
   /**
    * Data-collector install panel: the select caption, title, tip, the two options (install, save
    * settings) and the file label ending with a colon. DCInstallSelect and DCInstallOption have
    * the same text.
    */
   public static final String DCInstallSelect = "DCInstallSelect";
   public static final String DCInstallRspFilePanelTitle = "DCInstallRspFilePanelTitle";
   public static final String DCInstallRspFilePanelTip = "DCInstallRspFilePanelTip";
   public static final String DCInstallOption = "DCInstallOption";
   public static final String DCSaveRspOption = "DCSaveRspOption";
   public static final String DCSaveRspFile = "DCSaveRspFile";
   /**
    * Configuration counterparts of the install panel's title, tip and option.
    */
   public static final String DCConfigRspFilePanelTitle = "DCConfigRspFilePanelTitle";
   public static final String DCConfigRspFilePanelTip = "DCConfigRspFilePanelTip";
   public static final String DCConfigOption = "DCConfigOption";
   public static final String SaveDCInsSetting = "SaveDCInsSetting";
   /**
    * Response-file validation texts: blank or unwritable path (8623), no option selected (8625),
    * file already exists (8627I, an I-coded warning offering YES to overwrite and NO to rename),
    * read-only file (8629), unwritable folder (8631), and a directory given instead of a file
    * (8633).
    */
   public static final String BWMCR8623E = "BWMCR8623E";
   public static final String BWMCR8625E = "BWMCR8625E";
   public static final String BWMCR8627I = "BWMCR8627I";
   public static final String BWMCR8629E = "BWMCR8629E";
   public static final String BWMCR8631E = "BWMCR8631E";
   public static final String BWMCR8633E = "BWMCR8633E";
   /**
    * Port-search text whose {0} and {1} are the lower and upper bounds of the range that was
    * searched, for example from 9000 to 9010.
    */
   public static final String BWMCR8634E = "BWMCR8634E";
   /**
    * Display name in the _KEY family.
    */
   public static final String SJSAS_KEY = "SJSAS_KEY";
   /**
    * Path-with-spaces text with the path as {0}. Its example path is written with doubled
    * backslashes in the source, and each pair becomes one backslash at run time.
    */
   public static final String BWMCR8635E = "BWMCR8635E";
   /**
    * Destination-path character texts: {0} lists the forbidden characters in 8636 and the allowed
    * characters in 8639.
    */
   public static final String BWMCR8636E = "BWMCR8636E";
   /**
    * Service-pack prefix ending in a colon, and the sentence for when no service pack is
    * installed.
    */
   public static final String CurrentServicePack = "CurrentServicePack";
   public static final String NoServicePack = "NoServicePack";
   /**
    * Database creation failure text; it names the database the user has to create by hand.
    */
   public static final String BWMCR8637E = "BWMCR8637E";
   /**
    * Destination-path text for a directory freed by an uninstall when the system has not restarted
    * since.
    */
   public static final String BWMCR8638E = "BWMCR8638E";
   public static final String BWMCR8639E = "BWMCR8639E";

    /**
     * Hands the rows to ListResourceBundle. The superclass calls this once per bundle instance, on
     * the first lookup, and copies the rows into its own hash map, so the bundle does not read the
     * array again after that.
     */
    @Override
    public Object[][] getContents() {
        // Returns the one static array itself, so every instance gets the same rows. CONTENTS is
        // already set, because static fields are initialised when the class initialises, before
        // any instance can call this method.
        return CONTENTS;
    }

  /**
   * Rows of {key, text}. ListResourceBundle reads element 0 as a String key and element 1 as the
   * value, and throws NullPointerException when either is null while the map is built. When a key
   * appears twice, the later row replaces the earlier one. Every value here is a String, so
   * getString returns it without a ClassCastException; a key not in these rows makes getString
   * throw MissingResourceException unless a parent bundle holds it.
   */
  private static final Object[][] CONTENTS =
    {
      { "unknown", "unknown" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "databaseInstallInfoDescription", //$NON-NLS-1$
        "Type the required information in the text boxes to specify the database to be used for creating the management repository." //$NON-NLS-1$
      },
      { "installDBTitle", "Database Configuration" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DBHostname", "Database Host" }, //$NON-NLS-1$ //$NON-NLS-2$          
      { "DBUser", "Database User ID" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DBPassword", "Database Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DBOracleSid", "SID" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DBPort", "Port Number" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DBDatabaseName", "Database Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DatabaseOptionsTitle", "Database Options" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DB2", "Use an existing DB2 database." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "Oracle", "Use an existing Oracle database." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "InstallDB2", "Install DB2" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "MSHostname", "Managing Server Host Name" }, //$NON-NLS-1$ //$NON-NLS-2$ 
      { "MSPort", "Port Number" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "MSInfoDescription1", //$NON-NLS-1$
        "The User and Group must already exist for this computer." //$NON-NLS-1$
      },
      { "MSInfoDescription2", //$NON-NLS-1$
        "The management server will run as this User and Group." //$NON-NLS-1$
      },
      { "MSUser", "User *" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "MSGroup", "Group" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "LDAPUser", "LDAP User" }, // $NON-NLS-1$
      //$NON-NLS-2$
      {
        "WasAccount_Expl_Existing", //$NON-NLS-1$
        "IBM WebSphere Application Server User Account\n\n"
            + "You are using an existing installation of WebSphere Application Server.\n\n"
            + "* Type the following values to specify a user account that has the "
            + "administrator role required by IBM WebSphere Application Server. If WebSphere "
            + "is running with global security enabled, the user you specify must have "
            + "the WebSphere Administrator Role. If WebSphere is running without global security "
            + "enabled, the user you specify must have membership in the Administrators "
            + "group on Windows or root privileges on UNIX.\n"
            + "This user must not be a LDAP user."
      },

      {
        "WasAccount_Expl_Embeddded", //$NON-NLS-1$
        "IBM WebSphere Application Server User Account\n\n"
            + "The installation program was not able to detect a supported version "
            + "of WebSphere Application Server on the system, it will install one.\n\n"
            + "* Type the following values to specify a user account under which IBM WebSphere Application Server can "
            + "run. This user must have membership in the Administrators group "
            + "on Windows or root privileges on UNIX."
      },
      {
        "WasAccount_Expl_Migration", //$NON-NLS-1$
        "IBM WebSphere Application Server User Account\n\n"
            + "Type the following values to specify a user account under which the existing WebSphere Application Server is running.\n\n"
            + "* If you are using an existing installation of WebSphere Application Server "
            + "which is running with global security enabled, the user you specify must have "
            + "the WebSphere Application Server Administrator Role. If you are using an existing "
            + "installation of WebSphere Application Server which is running without global security "
            + "enabled, the user you specify must have membership in the Administrators "
            + "group on Windows or root privileges on UNIX."
      },

      {
        "Was_Expl_Migration", //$NON-NLS-1$
        "The IBM WebSphere Application Server version found is not supported. "
            + "The installer will install WebSphere Application Server Version 6.0 and migrate the "
            + "application. Enter the following "
            + "information about the new installation." //$NON-NLS-1$
      },
      {
        "Was_Expl_ManualMigration", //$NON-NLS-1$
        "If the application has already been migrated to WebSphere Application "
            + "Server Version 6.0, select the check box and enter the base "
            + "installation directory of the WebSphere 6.0 product" //$NON-NLS-1$
      },
      {
        "ManualMigrationCheck", //$NON-NLS-1$
        "Product has been migrated to WebSphere 6.0 Manually" //$NON-NLS-1$
      },
      {
        "WASConnectionFailed", //$NON-NLS-1$
        "The WebSphere Application Server could not be contacted using the given "
            + "information. WebSphere must be running in order to upgrade the "
            + "management server successfully. However, if the WebSphere Application Server "
            + "is running at an unsupported level and needs to be migrated, the upgrade "
            + "can continue without a successful connection. Would you like to continue?"
      },

      { "BaseMigrationDir", "Existing WebSphere 6.0 Installation Directory" },
      { "NewMigrationDir", "WebSphere Installation Directory" },
      { "Password", "Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "MAWin32UserOpt1", "Specify an existing user account." }, //$NON-NLS-1$
      //$NON-NLS-2$
      {
        "MAWin32UserOpt2", "Create a new, dedicated user account." //$NON-NLS-1$
      }, //$NON-NLS-2$

      { "MAUnixServiceExp1", "Specify a User Account\n\n" //$NON-NLS-1$
      + "Specify a user account for running the management agent." //$NON-NLS-1$
      }, //$NON-NLS-2$

      { "MAWin32ServiceExp1", "Specify a User Account\n\n" + //$NON-NLS-1$
      //$NON-NLS-2$
          "Specify a user account for running the management agent service." + //$NON-NLS-1$
          " This user account must be a member of the Administrators group" + //$NON-NLS-1$
          " on Windows. You have two options:" //$NON-NLS-1$
      }, //$NON-NLS-2$

      {
        "MAWin32ServiceExp2", //$NON-NLS-1$
        "* Specify an existing administrative user account. (If the user"
            + " is not already a member of the Administrators group, the user"
            + " will be added.)\n"
            + "--OR-- \n"
            + "* Create a dedicated administrative user account. The default"
            + " name is TMTPAgent. You have the option to change this name to"
            + " a unique string."
      }, //$NON-NLS-2$

      { "verifyPassword", "Verify Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "YES", "Yes" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "NO", "No" }, //$NON-NLS-1$ //$NON-NLS-2$              
      { "msInfoNoProxy", "No Proxy" },//$NON-NLS-1$
      { "msInfoSocks", "Socks" }, //$NON-NLS-1$
      { "msInfoHttps", "HTTPS" }, //$NON-NLS-1$
      { "msInfoTitle", //$NON-NLS-1$
        "Communication with the management server or with the Store and Forward Agent\n\n" //$NON-NLS-1$
            + "--If communication flows directly to the management server, you must type information for "
            + "the management server.\n"
            + "--If communication flows across a firewall to the management server, you must type information "
            + "for a management agent that is running the Store and Forward Service.\n\n"
            + "* (Specify a User account that exists on the WebSphere Application Server of the management server."
            + " This user account must have the \"agent\" role.)"
      },
      { "msInfoDefaultPort", "Use default port number?" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "msInfoSSLEnabled", "Enable SSL" }, //$NON-NLS-1$ //$NON-NLS-2$

      { "msInfoProxyProto", "Proxy Protocol" }, //$NON-NLS-1$
      { "msInfoProxyHost", "Proxy Host" }, //$NON-NLS-1$

      { "WelcomeTitle", "Welcome to IBM Tivoli Composite Application Manager" }, //$NON-NLS-1$ //$NON-NLS-2$              
      { "WelcomeInst", "Click <B>Next</B> to install the following component:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "msProductName", "ITCAM for RTT Management Server 6.1" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "itcamName", "IBM Tivoli Composite Application Manager" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "ttName", "ITCAM for RTT Console" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "j2Name", "ITCAM for WebSphere Console" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "ContinueText", //$NON-NLS-1$
        "See the installation guide for detailed step-by-step instructions."
      },
      //$NON-NLS-1$
      {
        "installDestDirText", //$NON-NLS-1$
        "Click Next to install the management server to this folder, or click Browse to install to a different folder." //$NON-NLS-1$
      },
      //$NON-NLS-1$
      {
        "installCheckText", //$NON-NLS-1$
        "Calculating available disk space ..."
      },
      //$NON-NLS-1$
      {
        "installPreviewText", //$NON-NLS-1$
        "The management server will be installed in the following location:"
      },
      //$NON-NLS-1$
      {
        "installCompleteText", //$NON-NLS-1$
        "The installation program has successfully installed the management server. Click Finish to exit."
      },
      //$NON-NLS-1$
      { "WelcomeUninst", "Click <B>Next</B> to uninstall the following component:" }, //$NON-NLS-1$ //$NON-NLS-2$         
      { "msSetupTitle", "Install the Management Server, Version 7.1" },
      { "db2AdminUser", "User Name" },
      { "DB2InstallAdminUserExp1", "DB2 Admin User" },
      { "db2InstanceUser", "User Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DB2InstallInstanceUserExp1", "DB2 Instance User" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "db2FenceUser", "User Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DB2InstallFenceUserExp1", "DB2 Fence User" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "maProductName", "ITCAM for RTT Management Agent 6.1" },
      //$NON-NLS-1$ //$NON-NLS-2$
      { "DB2InstallUserExp1", // $NON-NLS-1$
        "Use this panel to specify user accounts necessary for a DB2 installation." } // $NON-NLS-1$
      ,
      { "maSetupTitle", "Install the Management Agent, Version 6.1" },
      //$NON-NLS-1$
      { "maUpgradeSetupTitle", "Install the Management Agent Upgrade, Version 6.1" },
      //$NON-NLS-1$
      {
        "maInstallCompleteText", // $NON-NLS-1$
        "The installation program has successfully installed the management agent. Click Finish to exit."
      },
      //$NON-NLS-1$
      {
        "jvmInstallMsg", // $NON-NLS-1$
        "Java Software\n\nThe installation program installs the required Java Virtual Machine. Click Next to continue the installation or click Cancel to exit."
      },
      //$NON-NLS-1$
      {
        "installMAPreviewText", //$NON-NLS-1$
        "The management agent will be installed in the following location:"
      },
      //$NON-NLS-1$
      {
        "installMADestDirText", //$NON-NLS-1$
        "Click Next to install the management agent to this folder, or click Browse to install to a different folder." //$NON-NLS-1$
      },
      //$NON-NLS-1$
      { "cellName", "Cell Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "serverName", "Server Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "nodeName", "Node Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "soapConnectorPort", "SOAP Connector Port" },
      { "jdbcPath", "JDBC Path" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "SnFURLTitle", "Configuration of Proxy Host and Mask" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "snfProductName", "ITCAM for RTT Store and Forward 6.1" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "SnFURLIntro", //$NON-NLS-1$
        "The management server is the target host of the Store and Forward Agent. "
            + "This agent becomes a proxy for the management server."
      },
      //$NON-NLS-1$
      {
        "SnFURLFormat", //$NON-NLS-1$
        "Type the URL to management server in the form http(s)://<mshostname>:<portnumber>, e.g. https://mshostname:9446\n\n"
            + " You can create a protective mask that specifies a set of management "
            + "agents that can use the proxy host. Use IP addresses to "
            + "identify each management agent. The following example shows a mask "
            + "that enables access for two IP addresses:\n@(ip_address,ip_address)\n"
      },
      //$NON-NLS-1$
      { "Mask", "Mask" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "EpKeyStore", "SSL Key Store File" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "EpKeyPass", "SSL Key Store Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "SSLKeyInfo", // $NON-NLS-1$
        "Do you want to enable SSL for Management Server Communication?" },
      { "keyFile", "Key File Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "keyFilePassword", "Key File Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "trustFile", "Trust File Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "trustFilePassword", "Trust File Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "portWithAuth", "Port for SSL agents" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "portWithoutAuth", "Port for non-SSL agents" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "PORT_MANAGEMENT_SERVER", "Port for the management server Console" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "DasUserPanelExplanation", // $NON-NLS-1$
        "DB2 Administration Server User Account\n\n" // $NON-NLS-1$
            + "Type the required information in the text boxes. Specify an administrative user for the database that you want the management server to use." // $NON-NLS-1$
      },
      //$NON-NLS-1$
      { "CreateNewUser", "Create New User" }, // $NON-NLS-1$
      { "DasUserPanel", "DB2 Administration Server User" }, // $NON-NLS-1$
      { "uid", "UID" }, // $NON-NLS-1$
      { "groupname", "Group Name" }, // $NON-NLS-1$
      { "home_dir", "Home Directory" }, // $NON-NLS-1$
      {
        "FenceUserPanelExplanation", // $NON-NLS-1$
        "DB2 Fenced User Account\n\n" // $NON-NLS-1$
            + "Type the required information in the text boxes. Specify a UNIX user that can perform fenced operations in DB2." // $NON-NLS-1$
      },
      //$NON-NLS-1$
      {
        "InstanceUserPanelExplanation", // $NON-NLS-1$
        "DB2 Instance Owner User Account\n\n" // $NON-NLS-1$
            + "Type the required information in the text boxes. Specify a user for the DB2 Instance." // $NON-NLS-1$
      },
      //$NON-NLS-1$
      { "FenceUserPanel", "Fenced User Information" }, // $NON-NLS-1$
      { "InstanceUserPanel", "Instance User Information" }, // $NON-NLS-1$
      { "InstanceName", "Instance Name" }, // $NON-NLS-1$
      { "KdbCopyToConfig", "Copy KDB files to local config directory" }, // $NON-NLS-1$
      { "KdbKeyRing", "Pathname for .kdb file" }, // $NON-NLS-1$
      { "KdbPasswdStashed", "Pathname for password stashed file" }, // $NON-NLS-1$
      { "KdbInfoTitle1",
        "The Store and Forward Service runs in a process called the WebSphere Caching Proxy (WCP). The installation program installs WCP and enables the SSL protocol.\n\n"
            + " Specify the name of the key database (.kdb) file and its password stash (.sth) file." }, //$NON-NLS-1$
      {
        "KdbInfoTitle2", // $NON-NLS-1$
        "Current WebSphere Caching Proxy will be configured to run in secure mode.\n\n"
            + " Specify KDB File and Password Stashed File."
      },
      //$NON-NLS-1$
      {
        "wasLdapInfo", // $NON-NLS-1$
        "Select if WebSphere Application Server is configured to use LDAP."
      },
      //$NON-NLS-1$
      {
        "wasSslInfo", // $NON-NLS-1$
        "Select if WebSphere Application Server Security is enabled."
      },
      //$NON-NLS-1$
      { "wasKeyFile", "Client Key File Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "wasKeyFilePassword", "Client Key File Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "wasTrustFile", "Client Trust File Name" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "wasTrustFilePassword", "Client Trust File Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "MAUser", "User Name *" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "MAPassword", "User Password" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DB2CDROMLABEL", "DB2 Workgroup Server Edition 9.5" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WASCDROMLABEL", "WebSphere Application Server 6.0 Base Edition" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WASRFPCDROMLABEL", "WebSphere Application Server 6.0.2 Refresh pack" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WASFP1CDROMLABEL", "WebSphere Application Server 5.1.1 Fixpack" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WASFP2CDROMLABEL", "WebSphere Application Server 5.1.1.2 Fixpack" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WCPCDROMLABEL", "WebSphere Caching Proxy" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "DB2CDROMPERMS", //$NON-NLS-1$
        "The DB2 Workgroup Server Edition 9.5 installation images specified did not have the correct permissions."
      },
      //$NON-NLS-1$
      {
        "WASCDROMPERMS", //$NON-NLS-1$
        "The WebSphere Application Server 7.0 installation images specified did not have the correct permissions."
      },
      //$NON-NLS-1$
      {
        "WASRFPCDROMPERMS", //$NON-NLS-1$
        "The WebSphere Application Server 6.0.2 Refresh pack installation images specified did not have the correct permissions."
      },
      //$NON-NLS-1$
      {
        "WASFP1CDROMPERMS", //$NON-NLS-1$
        "The WebSphere Application Server 5.1.1 Fixpack installation images specified did not have the correct permissions."
      },
      //$NON-NLS-1$
      {
        "WASFP2CDROMPERMS", //$NON-NLS-1$
        "The WebSphere Application Server 5.1.1.2 Fixpack installation images specified did not have the correct permissions."
      },
      //$NON-NLS-1$
      { "snfSetupTitle", "Install the Store and Forward Agent, Version 6.1" }, //$NON-NLS-1$ //$NON-NLS-2$              
      { "SnFHostname", "SnF Host Name" }, //$NON-NLS-1$ //$NON-NLS-2$ 
      { "UninstallDb", "Remove tables and triggers" }, //$NON-NLS-1$ //$NON-NLS-2$ 
      //$NON-NLS-1$
      { "WASFoundMsg", //$NON-NLS-1$
        "WebSphere Application Server found in the shown directory will be used:" },
      //$NON-NLS-1$
      { "WASNotFoundMsg", //$NON-NLS-1$
        "WebSphere Application Server was not found. The installation program will install it." },
      //$NON-NLS-1$ 
      { "CopyingFiles", "Wait while files are copied into the temporary directory." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "SupportedOsLevel", "The minimum supported OS level is:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "adminConsolePort", "Admin Console Port" }, //$NON-NLS-1$
      { "UninstallWasSSLInfoMsg", //$NON-NLS-1$
        "If user or key file passwords have changed since the TMTP management server was installed, the uninstall needs this information in order to properly remove all components.\n"
            + " The following values were discovered based on information entered when the management server was installed. This information is stored in the config/server.properties file. If the WebSphere user or password has changed, or if the key or trust files have been modified, select the checkbox and update the information." //$NON-NLS-1$
      },
      { "RMIConnectorPort", "RMI Connector Port" }, //$NON-NLS-1$ //$NON-NLS-2$ 
      { "CopyKeyFile", "Copy Key Store Locally" }, //$NON-NLS-1$ //$NON-NLS-2$ 
      { "CopyKeyTrustFile", "Copy SSL Files Locally" }, //$NON-NLS-1$ //$NON-NLS-2$ 
      { "MSUpgradeProduct", "ITCAMfRTT Management Server, 6.1 Upgrade" }, //$NON-NLS-1$ //$NON-NLS-2$ 
      { "MAUpgradeProduct", "ITCAMfRTT Management Agent, 6.1 Upgrade" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "SNFUpgradeProduct", "ITCAMfRTT Store and Forward Agent, 6.1 Upgrade" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "upgradeDestDirText", //$NON-NLS-1$
        "Click Next to upgrade the management server in this location, or click Browse to specify an installation in a different folder." //$NON-NLS-1$
      },
      {
        "ContinueTextNoJvm", //$NON-NLS-1$
        "To continue, click Next.\n\n" //$NON-NLS-1$
            + "See the installation guide for detailed descriptions of the installation steps.\n\n" //$NON-NLS-1$
      },
      { "StoppingMA", "Wait while the MA is stopped." }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "ContinueTextNoJvmUninst", //$NON-NLS-1$
        "To continue, click Next.\n\n" //$NON-NLS-1$
            + "See the installation guide for detailed descriptions of the uninstallation steps.\n\n" //$NON-NLS-1$
      },
      {
        "WasInfoDiscovered_Expl", //$NON-NLS-1$
        "The following values were discovered based on information entered "
            + "when the 5.3 or 6.0 management server was installed. This information is stored in the config/server.properties "
            + "file. " + "If you decide to change any of the values, ensure that they "
            + "are consistent with the settings for the existing management server "
            + "and WebSphere Application Server.\n\n" + " The IBM WebSphere Application "
            + "Server that you designate will be restarted during the course of this " + "installation."
      },
      //$NON-NLS-1$
      { "AcceptDiscoveredValues", "Accept Discovered Values" }, //$NON-NLS-1$
      //$NON-NLS-2$ 
      {
        "maUpgradeInstallCompleteText", // $NON-NLS-1$
        "The installation program has successfully installed the management agent fix pack. Click Finish to exit."
      },
      //$NON-NLS-1$
      {
        "installMAUpgradePreviewText", //$NON-NLS-1$
        "The management agent fix pack will be installed in the following location:"
      },
      //$NON-NLS-1$
      {
        "installMAUpgradeDestDirText", //$NON-NLS-1$
        "Click Next to install the management agent fix pack to the specified directory, or click Browse to install to a different directory." //$NON-NLS-1$
            + " If you do not want to install the IBM Tivoli Composite Application Manager for Response Time Tracking Management Agent to the specified directory, browse to another directory." //$NON-NLS-1$
      },
      //$NON-NLS-1$
      {
        "installSnFUpgradeDestDirText", //$NON-NLS-1$
        "Click Next to install the Store and Forward agent upgrade to the specified directory, or click Browse to install to a different directory." //$NON-NLS-1$
            + " If you do not want to install the IBM Tivoli Composite Application Manager for Response Time Tracking Store and Forward Agent to the specified directory, browse to another directory." //$NON-NLS-1$
      },
      //$NON-NLS-1$
      {
        "MSEmbeddedInstallImageLocationTitleWithCdrom", //$NON-NLS-1$
        "In order to perform an embedded installation of DB2, Version 9.5 or WebSphere Application Server, Version 7.0, a valid installation image must be provided. "
            + "Browse to the location of your installation images or click the check "
            + "box to perform an installation using the CDs."
      },
      //$NON-NLS-1$
      {
        "MSEmbeddedInstallImageLocationTitle", //$NON-NLS-1$
        "In order to perform an embedded installation of DB2, Version 9.5 or WebSphere Application Server, Version 7.0, a valid installation image must be provided. "
            + "Browse to the location of your installation images."
      },
      //$NON-NLS-1$
      {
        "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom", //$NON-NLS-1$
        "In order to perform an embedded installation of WebSphere Application Server, Version 7.0, a valid installation image must be provided. "
            + "Browse to the location of your installation images or click the check "
            + "box to perform an installation using the CDS."
      },
      //$NON-NLS-1$
      {
        "MSUpgradeEmbeddedInstallImageLocationTitle", //$NON-NLS-1$
        "In order to perform an embedded installation of WebSphere Application Server, Version 7.0, a valid installation image must be provided. "
            + "Browse to the location of your installation images."
      },
      //$NON-NLS-1$
      {
        "SnfEmbeddedInstallImageLocationTitleWithCdrom", //$NON-NLS-1$
        "In order to perform an embedded installation of WebSphere Caching Proxy, Version 6.0, a valid installation image must be provided. "
            + "Browse to the location of your installation images or click the check "
            + "box to perform an installation using the CDS."
      },
      //$NON-NLS-1$
      {
        "SnfEmbeddedInstallImageLocationTitle", //$NON-NLS-1$
        "In order to perform an embedded installation of WebSphere Caching Proxy, Version 6.1, a valid installation image must be provided. "
            + "Browse to the location of your installation images."
      },
      //$NON-NLS-1$
      {
        "DB2CdromImageLocation", //$NON-NLS-1$
        "DB2 9.5 Installation Image Location\n" //$NON-NLS-1$
            + "Browse to and select the setup.exe (Windows) or setup (UNIX) file, which is commonly in the same directory as the db2 subdirectory." //$NON-NLS-1$
      },
      //$NON-NLS-1$
      {
        "WASImageLocation", //$NON-NLS-1$
        "WebSphere Application Server 6.0 Installation Image Location \n Example: C:\\WAS_60_Images"
      },
      //$NON-NLS-1$
      {
        "WASRfpImageLocation", //$NON-NLS-1$
        "WebSphere Application Server 6.0.2 Refresh Pack Installation Image Location \n Example: C:\\WAS_602_Images\\updateinstaller"
      },
      //$NON-NLS-1$
      { "WASFp1ImageLocation", "WebSphere Application Server 5.1.1 Fixpack Installation Image Location" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WASFp2ImageLocation", "WebSphere Application Server 5.1.1.2 Fixpack Installation Image Location" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WCPImageLocation", "WCP 6.1 Installation Image Location" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "CdromInstallCheckBox", "Perform Embedded Installation Using CDs" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "WasCdromRequired", //$NON-NLS-1$
        "Required Field: WebSphere Application Server 7.0 Installation Image Location"
      },
      //$NON-NLS-1$
      {
        "WasRfpCdromRequired", //$NON-NLS-1$
        "Required Field: WebSphere Application Server 6.0.2 Installation Image Location"
      },
      //$NON-NLS-1$
      {
        "WasFp1CdromRequired", //$NON-NLS-1$
        "Required Field: WebSphere Application Server 5.1.1 Installation Image Location"
      },
      //$NON-NLS-1$
      {
        "WasFp2CdromRequired", //$NON-NLS-1$
        "Required Field: WebSphere Application Server 5.1.1.2 Installation Image Location"
      },
      //$NON-NLS-1$
      {
        "DB2CdromRequired", //$NON-NLS-1$
        "Required Field: DB2 9.5 Installation Image Location"
      },
      //$NON-NLS-1$
      {
        "WcpCdromRequired", //$NON-NLS-1$
        "Required Field: WCP 6.0 Installation Image Location"
      },
      //$NON-NLS-1$
      { "RequiredDir", "Required Field: Directory" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "MaPort", "Incoming Request Port" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "AutoupdateOptionsTitle", "Automatic Upgrade Option" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "AutoupdateMAExplain", //$NON-NLS-1$
        "Choose automatic upgrade to automatically "
            + "upgrade all management agents associated with this server. If you do not "
            + "select this option, you can later choose to upgrade individual agents from "
            + "the Agent Update page on the product interface. \n\n"
            + " Each machine that has an agent installed with the STI or "
            + "GenWin monitoring components will be rebooted as part of the agent "
            + "upgrade process.\n"
      },
      { "AutoupdateMA", "Automatic Upgrade" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "DatabaseBackup", //$NON-NLS-1$
        "Have you backed up your database?\n\n" + " It is strongly recommended that you "
            + "backup your database before performing the product upgrade. Database "
            + "backups prevent the loss of data in the event of a failure in the upgrade "
            + "process.\n\n"
            + " Select Accept if you have backed up your database or chose "
            + "to continue with the upgrade without taking that precaution.\n\n"
            + " Select Decline if you have not backed up your database and do "
            + "not want to continue with the upgrade at this time.\n\n"
            + " Click Next to continue or Cancel to end the upgrade procedure. "
            + "\n"
      },
      { "Accept", "Accept" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "Decline", "Decline" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "msUpgradeTitle", "Upgrade the Management Server to Version 7.1" }, //$NON-NLS-1$ //$NON-NLS-2$
      //$NON-NLS-1$ //$NON-NLS-2$
      { "snfUpgradeTitle", "Upgrade the Store and Forward Agent to Version 6.1" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "wasMigrationText", // $NON-NLS-1$
        "Click Next to stop WebSphere Application Server 5.0.* and start WebSphere Application Server 6.0 migration."
      },
      {
        "wasMigrationStatusText", // $NON-NLS-1$
        "WebSphere Application Server 6.0 migration has finished. Check for "
            + "the status message below. Click Next to continue with the Management "
            + "Server Upgrade or take any corrective actions and continue with the "
            + "Upgrade or cancel and rerun the Upgrade."
      },
      { "db2InstallDir", "DB2 Installation Directory:" }, //$NON-NLS-1$ //$NON-NLS-2$
      //$NON-NLS-1$ //$NON-NLS-2$
      { "wasInstallDir", "WebSphere Application Server Installation Directory:" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "wasEmbInstallDir", // $NON-NLS-1$
        "Specify a directory in which to install WebSphere Application Server 7.0:"
      },
      //$NON-NLS-1$ 
      { "specifyWasInstallDir", "Specify WebSphere Application Server Installation Directory:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "wcpInstallDir", "WCP Installation Directory:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "freeUpDiskSpace", // $NON-NLS-1$
        "One of the destination directories does not have enough disk space, free up more space." },
      {
        "freeUpDiskSpaceA", // $NON-NLS-1$
        "Destination directory does not have enough disk space, free up more space."
      },
      { "spaceAvailable", "Space available:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "spaceRequired", "Space required:" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "pleaseWait", //$NON-NLS-1$
        "Wait while installing WebSphere Application Server 6.0 and migrating previous WebSphere Application Server..."
      },
      {
        "checkingWASConnection", //$NON-NLS-1$
        "Wait while the connection to WebSphere Application Server is verified..."
      },
      { "checkingDbConnection", "Wait while the connection to the database is verified..." }, // $NON-NLS-1$
      //$NON-NLS-1$
      {
        "databaseUpgradeInfoDescription", // $NON-NLS-1$
        "Type the required information in the text boxes to specify the database currently being used."
      },
      {
        "previousWasFoundMsg", //$NON-NLS-1$
        "WebSphere Application Server found in the shown directory will be migrated:"
      },
      {
        "supportedWasFoundMsg", //$NON-NLS-1$
        "Supported level of WebSphere Application Server was found in the shown directory:"
      },
      { "stopWAS501", "Wait, stopping WebSphere Application Server 5.0.*..." }, // $NON-NLS-1$
      //$NON-NLS-1$
      {
        "runPreUpgradeInstallWAS51", //$NON-NLS-1$
        "Wait while running WASPreUpgrade and Installing WebSphere Application "
            + "Server 6.0..."
      },
      { "startWAS51", "Wait, starting WebSphere Application Server 5.1..." }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "startWAS60", "Wait, starting WebSphere Application Server 6.0..." }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "runPostUpgrade", "Wait while running WASPostUpgrade..." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "stopWAS51", "Wait, stopping WebSphere Application Server 5.1..." }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "stopWAS60", "Wait, stopping WebSphere Application Server 6.0..." }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "runBackupConfig", "Wait while backing up WebSphere..." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "runRestoreConfig", "Wait while restoring WebSphere..." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "deleteTmtpInst", "Deleting temporary files..." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "TempDir", "Temporary Directory" }, //$NON-NLS-1$ //$NON-NLS-2$
      //$NON-NLS-1$
      { "ReqTempDir", "Required Field: Temporary Directory" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "TempDirExplain", //$NON-NLS-1$
        "To perform an installation from a CD, the ITCAM installation images will "
            + "be copied into a temporary directory. Click Next to accept the value discovered "
            + "by the installation, or browse to the location of your choice. This might take "
            + "a few minutes."
      },
      {
        "installSnFDestDirText", //$NON-NLS-1$
        "Click Next to install the Store and Forward agent to this folder, or click Browse to install to a different folder." //$NON-NLS-1$
      },
      {
        "noSpacesAllowed", // $NON-NLS-1$
        "Select a destination directory that does not have spaces in the directory path."
      },
      {
        "failedToStartWas", // $NON-NLS-1$
        "The upgrade failed to start WebSphere Application Server, start WebSphere Application Server manually before continuing."
      },
      //$NON-NLS-1$
      {
        "wasMigrationComplete", // $NON-NLS-1$
        "WebSphere Application Server migration is complete."
      },
      { "restartWas", // $NON-NLS-1$
        "The Management Server installation finished successfully. WebSphere Application Server needs to be restarted before accessing the IBM Tivoli Composite Application Manager for Response Time Tracking interface." //$NON-NLS-1$
            + " Would you like to restart WebSphere now?" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "restartWasManually", // $NON-NLS-1$
        "The installation program could not restart WebSphere Application Server. Restart WebSphere Application Server manually."
      },
      //$NON-NLS-1$
      {
        "verifyProductDestDirs", // $NON-NLS-1$
        "Click Next to accept embedded product installation directories and continue with the install."
      },
      { "productInstallDir", // $NON-NLS-1$
        "Product Installation Directory:" }, //$NON-NLS-1$
      {
        "crtdbCreating", //$NON-NLS-1$
        "Creating database, please wait..."
      },
      {
        "crtdbUsage", //$NON-NLS-1$
        "Usage: crtdb_db2.[bat|sh] db2_version dbname dbuser dbpasswd country_code create_db was_user\n "
            + "where\n "
            + "db2_version can be 8.1 or 8.2\n "
            + "dbname is TMTP database name, "
            + "e.g. tmtp\n " //$NON-NLS-1$
            + "dbuser is db2 admin user\n " //$NON-NLS-1$
            + "dbpasswd is the db2admin "
            + "password\n " //$NON-NLS-1$
            + "country_code is "
            + "locale name as understood by DB2\n " //$NON-NLS-1$
            + "create_db is either Y or N, Y creates a new database\n "
            + "was_user is the user WebSphere Application Server is running under\n "
            + "e.g. crtdb_db2 8.1 tmtp db2admin db2passwd US Y "
            + "Administrator\n" //$NON-NLS-1$
      },
      {
        "crtdbOraUsage", //$NON-NLS-1$
        "Usage: crtdb_ora system_user system_passwd dbuser dbpasswd oracle_home "
            + "was_user tb_type tb_size temp_tb_size\n "
            + "where\n "
            + "system_user is system\n " //$NON-NLS-1$              
            + "system_passwd is system user password\n " //$NON-NLS-1$
            + "dbuser is oracle db user\n " //$NON-NLS-1$
            + "dbpasswd is the oracle db user password\n " //$NON-NLS-1$
            + "oracle_home is oracle install directory\n " + // $NON-NLS-1$
            // $NON-NLS-1$
            "was_user is the user WebSphere Application Server is running under\n "
            + "tb_size is primary tablespace size in MB\n " + // $NON-NLS-1$
            // $NON-NLS-1$
            "tb_type can be LMT(Locally Managed Tablespace) or "
            + "DMT(Directory Managed Tablespace)\n " + // $NON-NLS-1$
            // $NON-NLS-1$
            "temp_tb_size is temporary tablespace size in MB\n e.g. crtdb_ora "
            + "system manager tmtp tmtp C:/oracle/ora90 " + // $NON-NLS-1$
            // $NON-NLS-1$
            "Administrator LMT 100 50\n" //$NON-NLS-1$
      },
      {
        "crtdbDone", //$NON-NLS-1$
        "Creating database and tables done."
      },
      //$NON-NLS-1$
      { "uninstallDBExplain",
        "If the database password has changed since the management server was installed, the uninstall needs this information in order to properly remove the database.\n"
            + " The following values were discovered "
            + "based on information entered when the management server was installed. "
            + "This information is stored in the config/db.properties file. If the password "
            + "has changed, update the information before proceeding." },
      //$NON-NLS-1$
      { "insertCdrom", // $NON-NLS-1$
        "Insert the correct CD." }, //$NON-NLS-1$
      { "enterOption", // $NON-NLS-1$
        "Enter one of the options above:" }, //$NON-NLS-1$
      { "sslSelected", "SSL Selected" }, // $NON-NLS-1$ //$NON-NLS-2$
      {
        "sslNotSelected", "SSL Not Selected" //$NON-NLS-1$ //$NON-NLS-2$
      },
      {
        "WasDiscoveryInfoTitle", //$NON-NLS-1$
        "The following application servers were found on your computer. Select a "
            + "product from the list on which to install IBM Tivoli Composite Application "
            + "Manager. If the application server you want to use does not appear "
            + "in the list, specify the application server's installation directory "
            + "by selecting the check box. If multiple installations are found, "
            + "make sure the one selected is running."
      },
      { "SpecifyWasDir", "Specify another application server instance" }, //$NON-NLS-1$ //$NON-NLS-2$
      //$NON-NLS-1$
      { "InvalidWasDir", "Discovered or specified application server directory is invalid" }, //$NON-NLS-1$ //$NON-NLS-2$
      //$NON-NLS-1$ //$NON-NLS-2$
      {
        "WasDirNotSpecified", //$NON-NLS-1$
        "WebSphere Application Server was found on this machine, however the "
            + "base installation directory was not discovered or specified. Enter "
            + "the WebSphere base directory and click Next to continue."
      },
      {
        "WasNotFound", // $NON-NLS-1$
        "WebSphere Application Server 5.1 and WebSphere Application Server 6.0 - Not Found" //$NON-NLS-1$
      },
      {
        "InstallFromCdrom", // $NON-NLS-1$
        "Are you installing from a CD?" //$NON-NLS-1$
      },
      { "browseButton", "Browse..." }, //$NON-NLS-1$ //$NON-NLS-2$

      { "InstallButton", "Yes, Install" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "DoNotInstallButton", "No, Not install" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "cancelButton", "Cancel" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "okButton", "OK" }, //$NON-NLS-1$ //$NON-NLS-2$
      //$NON-NLS-1$
      { "errorTitle", "Error" }, //$NON-NLS-1$ //$NON-NLS-2$
      //$NON-NLS-1$
      { "warningTitle", "Warning" }, //$NON-NLS-1$ //$NON-NLS-2$                              
      //$NON-NLS-1$
      { "infoTitle", "Information" }, //$NON-NLS-1$ //$NON-NLS-2$

      { "ttmsName", "ITCAM for RTT Management Server" }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "ttmaName", "ITCAM for RTT Management Agent" }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "j2msName", // $NON-NLS-1$
        "ITCAM for Application Diagnostics Managing Server Version 7.1" }, // $NON-NLS-1$
      { "j2dcName", "ITCAM for J2EE Data Collector" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "PrereqButtonText", // $NON-NLS-1$
        "<html>Installation Prerequisites</html>" }, // $NON-NLS-1$
      {
        "PrereqButtonText2", // $NON-NLS-1$
        "<html><center><font size=4 color=black>Installation " + "<u>P</u>rerequisites" // $NON-NLS-1$
            + "</center></html>" //$NON-NLS-1$
      },
      { "PrereqButtonMnemonic", "P" }, // $NON-NLS-1$ //$NON-NLS-2$
      { "WebButtonText", // $NON-NLS-1$
        "<html>Product Support</html>" }, //$NON-NLS-1$
      { "WebButtonText2", // $NON-NLS-1$
        "<html><center><font size=4 color=black>Product " + "<u>S</u>upport" // $NON-NLS-1$
            + "</center></html>" //$NON-NLS-1$
      },
      { "WebButtonMnemonic", "S" }, // $NON-NLS-1$ //$NON-NLS-2$
      {
        "UpdateButtonText", // $NON-NLS-1$
        "<html><center><font size=4 color=white>Product " + "<u>U</u>pdate" // $NON-NLS-1$
            + "</center></html>" //$NON-NLS-1$
      },
      {
        "UpdateButtonText2", // $NON-NLS-1$
        "<html><center><font size=4 color=black>Product " + "<u>U</u>pdate" // $NON-NLS-1$
            + "</center></html>" //$NON-NLS-1$
      },
      { "UpdateButtonMnemonic", "U" }, // $NON-NLS-1$ //$NON-NLS-2$
      { "DocButtonText", // $NON-NLS-1$
        "<html>Installation Guide</html>" }, // $NON-NLS-1$
      {
        "DocButtonText2", // $NON-NLS-1$
        "<html><center><font size=4 color=black>Installation " + "<u>G</u>uide" // $NON-NLS-1$
            + "</center></html>" //$NON-NLS-1$
      },
      { "DocButtonMnemonic", "G" }, // $NON-NLS-1$ //$NON-NLS-2$
      { "InstallButtonText", // $NON-NLS-1$
        "<html>Install ITCAM</html>" }, // $NON-NLS-1$
      {
        "InstallButtonText2", // $NON-NLS-1$
        "<html><center><font size=4 color=black>" + "<u>I</u>nstall ITCAM " // $NON-NLS-1$
            + "</center></html>" //$NON-NLS-1$
      },
      { "InstallButtonMnemonic", "I" }, // $NON-NLS-1$ //$NON-NLS-2$
      { "ExitButtonText", // $NON-NLS-1$
        "<html>Exit LaunchPad</html>" }, // $NON-NLS-1$
      {
        "ExitButtonText2", // $NON-NLS-1$
        "<html><center><font size=4 color=black>" + "E<u>x</u>it LaunchPad" // $NON-NLS-1$
            + "</center></html>" //$NON-NLS-1$
      },
      { "ExitButtonMnemonic", "X" }, // $NON-NLS-1$ //$NON-NLS-2$
      { "WelcomeMessage", // $NON-NLS-1$
        "<html><body background=scripts/background.jpg>"
            + "<font size=+1>Welcome to \n"
            + "IBM Tivoli Composite Application Manager 7.1.</font> "
            + "<br>"
            + "<font size=3>Click on the buttons to the left " + "to find out more about "
            + "IBM Tivoli Composite Application "
            + "Manager and to install this " + "product on your computer.</font>" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "PrereqInstructions", // $NON-NLS-1$
        "<html><body background=scripts/background.jpg>" + "<p><b>Prerequisite</b></p> " // $NON-NLS-1$
            + "<p><b> <img border=0 src=scripts/arrow.gif>&nbsp;" + "Prerequisite about " // $NON-NLS-1$
            + "{Product} </b><br> &nbsp; <img border=0 " + "src=scripts/wizard.gif> &nbsp;" // $NON-NLS-1$
            + "<a href=\"{PrereqFunction}\"> " + "Read prerequisite about " + "{Product}" // $NON-NLS-1$
            + "</a></p>" + "</body></html>" }, // $NON-NLS-1$
      { "DocInstructions", // $NON-NLS-1$
        "<html><body background=scripts/background.jpg>" + "<p><b>Installation " + "Guide</b></p> " //$NON-NLS-1$
            + "<p><b> <img border=0 src=scripts/arrow.gif>&nbsp;" + "Installation Guide about " // $NON-NLS-1$
            + "{Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;" // $NON-NLS-1$
            + "<a href=\"{DocFunction}\"> Read " + "documentation about " // $NON-NLS-1$
            + "{Product}" // $NON-NLS-1$
            + "</a></p> " + "</body></html>" }, //$NON-NLS-1$ //$NON-NLS-2$                     
      { "InstallInstructions", // $NON-NLS-1$
        "<html><body background=scripts/background.jpg>" + "<p><b>Install</b></p> " //$NON-NLS-1$
            + "<p><b> <img border=0 src=scripts/arrow.gif>&nbsp;" + "Install " // $NON-NLS-1$
            + "{Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;" // $NON-NLS-1$
            + "<a href=\"{InstallFunction}\">" + "Start the installation process for " // $NON-NLS-1$
            + "{Product}" + "</a></p> " + "</body></html>" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WebInstructions", // $NON-NLS-1$
        "<html><body background=scripts/background.jpg>" + "<p><b>Product Support" // $NON-NLS-1$
            + "</b></p> " + "<p><b> <img border=0 src=scripts/arrow.gif>&nbsp;" // $NON-NLS-1$
            + "Product Support for " + "{Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;" // $NON-NLS-1$
            + "<a href=\"{WebFunction}\">" + "Visit our support site</a></p> " //$NON-NLS-1$
            + "</body></html>" }, //$NON-NLS-1$

      { "UpdateInstructions", // $NON-NLS-1$
        "<html><font size=+1>" + "Product Update for IBM Tivoli Composite "
            + "Application Manager.</font> " + //$NON-NLS-1$
            "<font size=3>" + "Click this button (or press Alt+S) to launch your default "
            + "web browser and visit our product download site to download "
            + "the latest patch files.</font>" }, //$NON-NLS-1$ //$NON-NLS-2$

      { "ExitInstructions", // $NON-NLS-1$
        "<html><font size=+1>" + "Exit.</font> " + //$NON-NLS-1$
            "<font size=3>" + "Click this button (or press Alt+X) to exit the LaunchPad.</font>" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "WindowTitle", "ITCAM Installation LaunchPad" }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "BrowserError", // $NON-NLS-1$
        "A web browser was not detected or could not " + "be started. It " //$NON-NLS-1$
            + "must be the default program to open .HTML " + "files." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "LoadingLaunchpad", "Please wait while loading " + "LaunchPad..." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "ConfirmCD", // $NON-NLS-1$
        "Verify you have the correct CD in the " + "CD-ROM drive and click OK." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "PromptCDTitle", // $NON-NLS-1$
        "Installing ITCAM" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "PromptCDLocation1", // $NON-NLS-1$
        "LaunchPad can also launch the installer for following " + "product:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "PromptCDLocation2", // $NON-NLS-1$
        "\n\nIf you have the installation media and wish to " + "launch the " //$NON-NLS-1$
            + "installer for the above product automatically after completion of "
            + "this product installation, select Yes, Install.\nIf the installation media "
            + "is on hardrive, use the Browse button to select the directory where the "
            + "installation media is located. If the "
            + "installation media is on CD, make sure you have the correct CD in the "
            + "CD-ROM drive before proceeding. \n\n" + "Select No, Do Not " //$NON-NLS-1$
            + "Install otherwise." }, //$NON-NLS-1$
      { "ExecErrorMsg", // $NON-NLS-1$
        "LaunchPad failed to run the installer. This is most " + "likely due to wrong file " //$NON-NLS-1$
            + "permissions. Check the CD image and try again." }, //$NON-NLS-1$
      {
        "DiskSpanCopy", //$NON-NLS-1$
        "Copying the following file to the temporary directory:"
      },
      //$NON-NLS-1$
      {
        "DiskSpanCopyToTemp", //$NON-NLS-1$
        "Copying the installation files to the temporary directory..."
      },
      //$NON-NLS-1$
      { "DiskSpanFinished", "Wait while the installation program restarts" }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "offlineInstall", // $NON-NLS-1$
        "Could not connect to the management server. " + "Is this an offline installation?" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "PERCENTCOMPLETE", // $NON-NLS-1$
        "Percent complete:" }, //$NON-NLS-1$
      //$NON-NLS-1$
      { "INSTALLINGDB2", "Installing DB2." }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "INSTALLINGWAS", //$NON-NLS-1$
        "Installing WebSphere Application Server."
      },
      //$NON-NLS-1$
      {
        "INSTALLINGWASFP1", //$NON-NLS-1$
        "Applying Fix Pack to WebSphere Application Server."
      },
      //$NON-NLS-1$
      {
        "INSTALLINGWASRFP", //$NON-NLS-1$
        "Applying Refresh Pack to WebSphere Application Server."
      },
      //$NON-NLS-1$
      { "CONFIGMS", "Configuring the management server." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "CONFIGDB2", // $NON-NLS-1$
        "Configuring the DB2 database." }, //$NON-NLS-1$
      { "UNCONFIGMS", // $NON-NLS-1$
        "Removing configuration from the management server." }, //$NON-NLS-1$
      { "StoppingWAS", "Stopping the WebSphere Application Server." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "StartingWAS", "Starting the WebSphere Application Server." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "INSTCACHINGPROXY", "Installing WebSphere Caching Proxy." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "CONFIGSNF", "Configuring the Store and Forward Agent." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "SnFURLLabel", "URL to the management server" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "configDC", //$NON-NLS-1$
        "\nIf you have an IBM Tivoli Composite Application Manager Data Collector installed, datacollector.properties \n"
            + "needs to be updated for the Am.tt.enable key. This key can either be edited manually or \n"
            + "this configuration script can do it for you.\n"
            + "Would you like this script to update the key (y/n) ?"
      },
      {
        "configDCFileNotFound", //$NON-NLS-1$
        "\nThe properties file could not be located in the given directory."
      },
      { "configDCOK", //$NON-NLS-1$
        "\nThe properties file was updated successfully." },
      {
        "configDCFail", //$NON-NLS-1$
        "\nThe properties file was not updated successfully.\nCheck the file and update it manually if necessary."
      },
      {
        "configDCEnterDir", //$NON-NLS-1$
        "\nEnter the DC_HOME directory where datacollector.properties is located."
            + "\nThis would be [DC_HOME]/etc/datacollector.properties."
            + "\nOr enter c to cancel."
      },
      { "ttMAUpgrade", //$NON-NLS-1$
        "\nThis script will prepare the IBM Tivoli Composite Application Manager "
            + "for Response Time Tracking Management Agent "
            + "for upgrade configuration.\n"
            + "Local directories, /etc/tmtp and /var/tmtp should already exist. \nDo you want to continue ? [y/n]" },
      {
        "ttMAUpgradeRes", //$NON-NLS-1$
        "Done. Go to /etc/tmtp/MA/config, edit setupEnv.sh and run "
            + "configMa.sh upgrade.\n" //$NON-NLS-1$
            + "MA can then be restarted." }, //$NON-NLS-1$
      {
        "replaceLink", //$NON-NLS-1$
        "A link was found for the common ARM library used by both "
            + "ITCAMfRTT and eWLM, /usr/lib/libarm4_31.so. "
            + "If eWLM is installed on the system, "
            + "do not replace it, choose to replace otherwise. "
            + "Replace ? [y/n]"
      },
      { "existingInstall", // $NON-NLS-1$
        "A previous installation of the product was detected " //$NON-NLS-1$
            + "in this directory. Uninstall the product and " //$NON-NLS-1$
            + "ensure that the directory has been cleaned " //$NON-NLS-1$
            + "out, or select a new destination directory." }, //$NON-NLS-1$
      { "DbDown", // $NON-NLS-1$
        "The database system seems to be down. Check that the " //$NON-NLS-1$
            + "database is running on the specified port before proceeding." }, //$NON-NLS-1$
      { "RemoteDB", // $NON-NLS-1$
        "The database server you have specified seems to be a remote host. " //$NON-NLS-1$
            + "A database can only be created on the database server. Installation " //$NON-NLS-1$
            + "will complete without creating the database." }, //$NON-NLS-1$
      { "InvalidHostname", // $NON-NLS-1$
        "The installation program could not resolve the specified " //$NON-NLS-1$
            + "host name. Enter a fully qualified host name that the " //$NON-NLS-1$
            + "Domain Name System service can resolve before you proceed." }, //$NON-NLS-1$
      { "DB2AlreadyInstalled", "DB2 was detected on this machine. Cancel the installation and refer to the DB2 documentation to completely "
          + "remove DB2 from the system or install the Managing Server on a different machine that does not have DB2 installed." }, // $NON-NLS-1$
      { "BWMCR8028I", "Required Field: Password" }, // $NON-NLS-1$
      { "BWMCR8029I", "Required Field: User" }, // $NON-NLS-1$
      { "BWMCR8030I", "The DB2 Instance Name contains spaces" }, // $NON-NLS-1$
      //$NON-NLS-1$
      { "BWMCR8031I", // $NON-NLS-1$
        "The DB2 Instance Name is not valid pattern "
            + "(length should be less than 8 "
            + "and great than 0)" },
      //$NON-NLS-1$
      { "BWMCR8037I", "Required Field: Verify Password" }, // $NON-NLS-1$
      { "PasswordTypoError", "The passwords entered do not match." }, // $NON-NLS-1$
      { "InvalidUser", "The user entered does not exist on this machine." }, // $NON-NLS-1$
      { "MAUserExists", //$NON-NLS-1$
          "The specified user already exists on this machine." }, 
      //$NON-NLS-1$
      {"BWMCR8050I",
          "To use a proxy host to connect to the management server, configure the proxy host name and port in the connection settings of Internet Explorer." },
      {"WebSphereDetectedMsg",
          "A local version of WebSphere was found on this machine. IBM Tivoli Composite Application Manager for Response Time Tracking, Version 6.1 will use this installation." },
      {"WebSphereNotDetectedMsg",
          "A local version of WebSphere was not detected. IBM Tivoli Composite Application Manager for Response Time Tracking, Version 6.1 will install WebSphere 6.0 on this machine." },
      { "ihsMsg", // $NON-NLS-1$
          "The installation program found a version of WebSphere Application Server "
              + "that does not include the required IBM HTTP Server. The "
              + "installation program will install this server." }, 
      { "BWMCR8078I", "Required Field: Proxy Host" }, {"BWMCR8079I", "Required Field: Port Number" } //$NON-NLS-1$ //$NON-NLS-2$
      , {"BWMCR8084I", "Required Field: Cell Name" } //$NON-NLS-1$ //$NON-NLS-2$
      , {"BWMCR8085I", "Required Field: Server Name" } //$NON-NLS-1$ //$NON-NLS-2$
      , {"BWMCR8086I", "Required Field: Node Name" } //$NON-NLS-1$ //$NON-NLS-2$
      , {"BWMCR8087I", "Required Field: SOAP Connector Port" } //$NON-NLS-1$ //$NON-NLS-2$
      , {"BWMCR8088I", "Required Field: JDBC Path" } //$NON-NLS-1$ //$NON-NLS-2$
      , {"BWMCR8094I", "Required Field: URL" } //$NON-NLS-1$ //$NON-NLS-2$
      , { "BWMCR8101I", // $NON-NLS-1$
          "SSL Key Store File and Password entered are invalid" }, 
      //$NON-NLS-1$ //$NON-NLS-1$
      { "BWMCR8109I", "Required Field: Key File Name" }, // $NON-NLS-1$
      { "BWMCR8110I", "Required Field: Key File Password" }, // $NON-NLS-1$
      //$NON-NLS-1$ //$NON-NLS-1$
      { "BWMCR8111I", "Required Field: Trust File Name" }, // $NON-NLS-1$
      //$NON-NLS-1$ //$NON-NLS-1$
      { "BWMCR8112I", "Required Field: Trust File Password" }, // $NON-NLS-1$
      //$NON-NLS-1$ //$NON-NLS-1$
      { "BWMCR8113I", // $NON-NLS-1$
          "Required Field: Port With Client Authentication" }, 
      //$NON-NLS-1$
      { "BWMCR8114I", // $NON-NLS-1$
          "Required Field: Port Without Client Authentication" }, 
      //$NON-NLS-1$
      { "BWMCR8115I", // $NON-NLS-1$
          "Required Field: Key File does not exist" }, 
      //$NON-NLS-1$
      { "BWMCR8116I", // $NON-NLS-1$
          "Required Field: Trust File does not exist" }, 
      //$NON-NLS-1$ //$NON-NLS-1$
      { "RebootPanelDesc", //$NON-NLS-1$
          "Installation of the WebSphere caching proxy requires a system reboot. " //$NON-NLS-1$
              + "The installation program will resume after reboot." }, 
      
      { "KDBInfoMissing", // $NON-NLS-1$
          "Required Field: KDB Key Information" }, 
      //$NON-NLS-1$
      { "KeyRingNotExist", // $NON-NLS-1$
          "The key ring file does not exist." }, 
      //$NON-NLS-1$
      { "PasswdStashedNotExist", // $NON-NLS-1$
          "The password stashed file does not exist." }, 
      //$NON-NLS-1$
      { "BWMCR8145I", // $NON-NLS-1$
          "Required Field: Port For Management Server Console" }, 
      //$NON-NLS-1$
      { "minVersionRelease", "The minimum version and release of this operating system is:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "minServicePack", "The minimum service pack level of this operating system is:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "minMaintenanceLevel", "The minimum maintenance level of this operating system is:" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "BWMCR8096I", //$NON-NLS-1$
          "Required Field: Mask" },
      {
        "wasfp1Msg", //$NON-NLS-1$
          "The installation tried to use a version of WebSphere 6.0 that does not have "
              + "WebSphere Application Server, refresh pack 6.0.2 installed. WebSphere "
              + "Application Server refresh pack 6.0.2 or later is required for this product "
              + "to run on WebSphere 6.0. The product is also supported on WebSphere Application Server, Version 5.1."
      }, //$NON-NLS-1$
      { "InvalidMaskFormat", //$NON-NLS-1$
          "The specified mask value is in an invalid format."},
      {
        "LogOffLogIn", //$NON-NLS-1$
          "The user account you specify must have membership in the Administrators group. "
              + "The user also needs 'Act as part of the operating system' and 'Logon as a "
              + "service' user rights. The user did not have one or both of these user rights "
              + "but was granted by the installation process. To proceed with the installation, "
              + "cancel the current installation. Go to Start->Shut Down and log off. Then, log "
              + "back in and restart the installation."
      }, //$NON-NLS-1$
      { "BWMCR8155I", "Required Field: Admin Console Port" }, { "BWMCR8157I", "Required Field: database name" }, { "BWMCR8158I", "Required Field: SID" }, { "BWMCR8159I", "Required Field: port" }, { "BWMCR8160I", "Required Field: host" }, //$NON-NLS-1$ //$NON-NLS-2$
      {
        "BWMCR8161I", //$NON-NLS-1$
          "Password entered is not valid for the specified SSL Key Store File" //$NON-NLS-1$
      }, { "BWMCR8162I", "Password entered is not valid for the specified SSL Trust File" }, //$NON-NLS-1$ //$NON-NLS-2$
      { "BWMCR8164I", "Password does not meet specifications. Choose another password." }, //$NON-NLS-1$ //$NON-NLS-2$
      { "BWMCR8165I", "The temp drive does not have enough space. Free up some temporary space or rerun the installation from the command line using the -W spanningBean.tempDir={dir} option. See the trace file for more details." }, { "BWMCR8166I", "Configured the management agent successfully." }, { "BWMCR8167I", "Unregistered the management agent successfully." }, { "BWMCR8168I", "Usage: configMa.sh [install | uninstall]" }, { "BWMCR8169I", "Local directories created. \nGo to /etc/tmtp/MA/config, verify setupEnv.sh and customize zos.properties. \nRun configMa.sh to register the management agent." }, { "BWMCR8170I", "This script will prepare the IBM Tivoli Composite Application Manager for Response Time Tracking management agent for configuration. \nIt will create local directories in /etc and /var directories. \nDo you want to continue ? [y/n]" }, { "BWMCR8171I", "Check values in zos.properties including port numbers entered are all correct." }, { "MSUserInfo", //$NON-NLS-1$
          "* (Specify a User account that exists on the WebSphere Application Server of the management server."
              + " This user account must have the \"agent\" role.)"
           //$NON-NLS-1$
      }, { "BWMCR8173I", "Upgraded the configuration for the management agent." }, { "was50MQMsg", //$NON-NLS-1$
          "The installation tried to use a 5.0 version of WebSphere Application Server, "
              + "version 5.0.1 that has Embedded Messaging Installed. WebSphere Application "
              + "Server Fix pack 5.0.2 or later is required for this product to be migrated "
              + "to WebSphere Application Server 6.0."
      }, {"wasfp12Msg", //$NON-NLS-1$
          "The installation tried to use a version of WebSphere that does not have "
              + "WebSphere Application Server, Fix pack 5.1.1.2 installed. WebSphere "
              + "Application Server Fix pack 5.1.1.2 or later is required for this product. "
              + "The installation images for the fixpack can be obtained from the IBM Tivoli "
              + "Composite Application Manager, Version 7.1 CD packet."
      }, {"msfp1Msg", //$NON-NLS-1$
          "The installation program tried to upgrade a version of the management server that is not supported. A management server at "
              + "the 5.3.1 level or later is required for this upgrade."
      }, {"BWMCR8177I", //$NON-NLS-1$
          "The installation program could not connect to specified database, this could be caused "
              + "by incorrect database information like server, database name, user, password or port. \n"
              + "Correct the information and try again. If all information is correct, the database may not exist. \n"
              + "Select Yes to allow the installation program to attempt to create the database." }, { "BWMCR8178I", "This script will create links for the ARM shared libraries in /usr/lib directory. \nDo you want to continue ? [y/n]" }, { "BWMCR8179I", "Done. Links were created successfully in /usr/lib directory." }, { "tmtpFixpack52", //$NON-NLS-1$
          "The installation program tried to use a version of the management server that does not have the "
              + "appropriate fix pack level installed. A version of the management server at Fix pack 5.301 "
              + "or later is required for this product."
      }, {"tmtpFixpack53", //$NON-NLS-1$
          "The installation tried to use a version of the management server that does not have the appropriate "
              + "fix pack level installed. A version of the management server at Fix pack 5.301 or later is "
              + "required for this product."
      }, {"db2versionMessage", //$NON-NLS-1$
          "The installation tried to use a DB2 version that is not supported by this product. "
              + "DB2 8.1 ESE with Fixpack 6a or later is required for this product."
      }, {"BWMCR8250E", //$NON-NLS-1$ 
          "BWMCR8250E The user does not have authority to create tables in this database.\n\n"
              + "Explanation: \n"
              + "The user that you entered in the Database User ID field must have authority to create tables in the specified DB2 or Oracle "
              + "database.\n"
              + "-This message is displayed if the user does not have authority to create tables in the tablespace that "
              + "the database administrator created for the management repository.\n\n"
              + "Operator Response: \n"
              + "Do one of the following:\n"
              + "-Type the user ID and password of a user that has authority to create tables in the tablespace that is used "
              + "for the management repository.\n"
              + "-Use your database client software to grant authority to the database user specified in the Database User ID "
              + "and Database Password fields. Grant the permission required to create tables in the tablespace "
              + "to be used for the management repository." //$NON-NLS-1$
      }, {"BWMCR8251E",  //$NON-NLS-1$ 
          "BWMCR8251E Installation error. The software generated an exception\n\n"
              + "Explanation: \n"
              + "An installation error has occurred and might prevent completion of the installation.\n\n"
              + "Operator Response: \n"
              + "View the trace log to determine the problem. After correcting the issue, continue the installation or cancel and "
              + "restart the installation." //$NON-NLS-1$
      }, {"BWMCR8252E",  //$NON-NLS-1$ 
          "BWMCR8252E Invalid URL format:\n\n"
              + "Explanation: \n"
              + "The URL of the management server must be specified in the following format:\n"
              + "protocol://hostname:portnumber\n"
              + "where:\n"
              + "-protocol is one of the following:\n"
              + "-http if the management server is not a secure server\n"
              + "-https if the management server is a secure server\n"
              + "-hostname is the fully qualified name of the host machine for the management server\n"
              + "-(optional)portnumber is a valid port number that the management server can use to communicate with the "
                  + "5.2 management server.\n"
              + "Example:  https://msserver.it.company.com:443\n\n"
              + "Operator Response: \n"
              + "Type the URL of the management server in the correct format." //$NON-NLS-1$
      }, {"BWMCR8253E",  //$NON-NLS-1$ 
          "BWMCR8253E The host name cannot contain spaces.\n\n"
              + "Explanation: \n"
              + "The name you entered in the Host Name field contains spaces, as in the following example:\n"
              + "servername.it.your company.com\n\n"
              + "Operator Response: \n"
              + "Type a valid host name with no spaces in the Host Name field." //$NON-NLS-1$
      }, {"BWMCR8254E",  //$NON-NLS-1$ 
          "BWMCR8254E Invalid data.\n\n"
              + "Explanation: \n"
              + "The installation program encountered invalid data that prevents completion of the installation.\n\n"
              + "Operator Response: \n"
              + "Review the specifications that you have typed. If you are using the installation wizard, enter the required "
              + "installation data again and continue the installation . If the error persists, view the trace log to determine "
              + "the problem. After correcting the issue, continue the installation or cancel and restart the installation." 
              //$NON-NLS-1$
      }, {"BWMCR8255E",  //$NON-NLS-1$ 
          "BWMCR8255E The Host Name field is empty or contains more than 256 characters.\n\n"
              + "Explanation: \n"
              + "The Host Name field is empty or contains a name that is too long. The DNS limitation for a "
                  + "fully qualified host name is 256 characters.\n\n"
              + "Operator Response: \n"
              + "Verify the correct host name and type it in the Host Name field." //$NON-NLS-1$
      }, {"BWMCR8256E",  //$NON-NLS-1$ 
          "BWMCR8256E The host name that was entered cannot be found.\n\n"
              + "Explanation: \n"
              + "The installation program cannot find the specified host name.\n\n"
              + "Operator Response: \n"
              + "Type a host name that the Domain Name System (DNS) service can resolve before you proceed. "
                  + "You must provide the fully qualified host name of the Managing Server." //$NON-NLS-1$
      }, {"BWMCR8257E",  //$NON-NLS-1$ 
          "BWMCR8257E A host name that DNS can resolve must be provided.\n\n"
              + "Explanation: \n"
              + "The Domain Name System (DNS) service cannot resolve this host name.\n\n"
              + "Operator Response: \n"
              + "Type a host name that the Domain Name System (DNS) service can resolve before you proceed. "
                  + "You must provide the fully qualified host name or the IP address of the host machine for the management server." 
              //$NON-NLS-1$
      }, {"BWMCR8258E",  //$NON-NLS-1$ 
          "BWMCR8258E You must enter a fully qualified host name (such as servername.it.yourcompany.com)\n\n"
              + "Explanation: \n"
              + "This error occurs when you enter a host name with no delimiter characters.\n\n"
              + "Operator Response: \n"
              + "Type a fully qualified host name in the Host Name field. For example, "
                  + "enter servername.it.yourcompany.com, instead of only servername." //$NON-NLS-1$
      }, {"BWMCR8259E",  //$NON-NLS-1$ 
          "BWMCR8259E An incorrect host name caused an error in the installation of the management server.\n\n"
              + "Explanation: \n"
              + "The syntax of the host name might be incorrect.\n\n"
              + "Operator Response: \n"
              + "Type a host name that the Domain Name System (DNS) service can resolve before you proceed. "
                  + "You must provide the fully qualified host name or the IP address of the host machine for the management server." 
              //$NON-NLS-1$
      }, {"BWMCR8260E",  //$NON-NLS-1$ 
          "BWMCR8260E The port number must be an integer value:\n\n"
                  + "Explanation: \n"
                  + "This message is displayed when you enter a non-numeric character in the Port Number field.\n\n"
                  + "Operator Response: \n"
                  + "Type an integer value in the Port Number field, for example, 80." //$NON-NLS-1$
      }, {"BWMCR8261E",  //$NON-NLS-1$ 
          "BWMCR8261E The specified port number is out of range. Valid TCP/IP port numbers must be positive integers from 1 to 65535.\n\n"
              + "Explanation: \n"
              + "The Port Number field contains a port number that is not within the accepted range of 1 to 65535.\n\n"
              + "Operator Response: \n"
              + "Type a port number in the Port Number field that is not less than 1 and not greater than 65535." //$NON-NLS-1$
      }, {"BWMCR8262E",  //$NON-NLS-1$ 
          "BWMCR8262E Valid TCP/IP port numbers must be positive integers from 1 to 65535.\n\n"
              + "Explanation: \n"
              + "The port number specified for TCP/IP communication is invalid.\n\n"
              + "Operator Response: \n"
              + "Type a port number that is a positive integer greater than zero and less than 65,535." //$NON-NLS-1$
      }, {"BWMCR8263E",  //$NON-NLS-1$ 
          "BWMCR8263E Invalid data.\n\n"
              + "Explanation: \n"
              + "The installation program encountered invalid data that prevents completion of the installation.\n\n"
              + "Operator Response: \n"
              + "Review the specifications that you have typed. If you are using the installation wizard, enter the "
                  + "required installation data again and continue the installation . If the error persists, view the "
                  + "trace log to determine the problem. After correcting the issue, continue the installation, or "
                  + "cancel and restart the installation." 
              //$NON-NLS-1$
      }, {"BWMCR8264E",  //$NON-NLS-1$ 
          "BWMCR8264E The text in the host name field must not include a protocol, such as http:// or https://.\n\n"
              + "Explanation: \n"
              + "This message is displayed when you enter a URL with http:// or https:// in the Host Name field, as in the following example:\n"
              + "https://msserver.it.yourcompany.com\n\n"
              + "Operator Response: \n"
              + "Type a host name without the http:// or https:// protocol. For example, enter "
                  + "imsserver.it.yourcompany.com." //$NON-NLS-1$
      }, {"BWMCR8265E",  //$NON-NLS-1$ 
          "BWMCR8265E The computer identified in the Host Name field cannot be contacted at the specified port.\n\n"
              + "Explanation: \n"
              + "The installation program cannot connect to the computer specified in the Host Name field because "
                  + "the port is unavailable. The host computer might be down, the server software on the specified port "
                  + "might be down, or the server software cannot use the specified port.\n\n"
              + "Operator Response: \n"
              + "\n-Verify that you accurately entered the host name and port."
              + "\n-Consult the trace log for more information about the cause of the failure."
              + "\n-Make sure that the host name is the name of a computer that has the server software installed."
              + "\n-Test connectivity to the network. If the network is down, retry the installation at a later time."
              + "\n-Try connecting to the server directly through a browser. "
                  + "In the address field of the browser, enter the URL of the server, using the host name and port that "
                  + "you specified in the installation window. Example:  https://servername.it.yourcompany.com:443." //$NON-NLS-1$
      }, {"BWMCR8266E",  //$NON-NLS-1$ 
          "BWMCR8266E The port is busy:\n\n"
              + "Explanation: \n"
              + "An application is currently using the port that you specified in the Port Number field.\n\n"
              + "Operator Response: \n"
              + "Stop the application that is currently using the port you specified, or specify a different port." 
              //$NON-NLS-1$
      }, {"BWMCR8267E",  //$NON-NLS-1$ 
          "BWMCR8267E The user name must not contain spaces.\n\n"
              + "Explanation: \n"
              + "On UNIX-based systems, the management server must run under an existing user and group on this computer. The "
                  + "user and group names must not contain spaces. This message is displayed if the name you entered in the User "
                  + "field contains spaces, for example, management server.\n\n"
              + "Operator Response: \n"
              + "Do one of the following:"
              + "\n-Type a valid name in the User field with no spaces."
              + "\n-Modify an existing user name so that it does not contain spaces."
              + "\n-Create a new user for the product component (management server). Add the new user to an existing group "
                  + "or create both a new user and a new group. The user and group names must not contain spaces.\n"
              + "Note:\n"
              + "-You do not need to exit the installation program to create a user or group. When you are finished, "
                  + "enter the new user name in the User field.\n"
              + "-To work with users and groups, you can use the admintool on Solaris, the smit on AIX, the linuxconf on "
                  + "Linux, or any text editor such as VI." 
              //$NON-NLS-1$
      }, {"BWMCR8268E",  //$NON-NLS-1$ 
          "BWMCR8268E The group name must not contain spaces.\n\n"
              + "Explanation: \n"
              + "On UNIX-based systems, the management server must run under an existing user and group on this computer. The "
                  + "user and group names must not contain spaces. This message is displayed if the name you entered in the "
                  + "Group field contains spaces, for example, Web Transaction Performance.\n\n"
              + "Operator Response: \n"
              + "Do one of the following:"
              + "\n-Type a valid name in the Group field with no spaces."
              + "\n-Modify an existing group name so that it does not contain spaces."
              + "\n-Create a new group (and optionally, a new user) for the product component (management server). "
                  + "The user and group names must not contain spaces.\n"
              + "Note:\n"
              + "-The group must be associated with the user name that you enter in the User field.\n"
              + "-You do not need to exit the installation program to create a user or group. When you are finished, enter the "
                  + "new name in the User or Groupfield.\n"
              + "-To work with users and groups, you can use the admintool on Solaris, the smit on AIX, or the linuxconf on "
                  + "Linux, or any text editor such as VI." 
              //$NON-NLS-1$
      }, {"BWMCR8269E",  //$NON-NLS-1$
          "BWMCR8269E The user name cannot be root.\n\n"
              + "Explanation: \n"
              + "You entered root in the User field. The management server cannot run as the root user. Installing the server "
                  + "under root creates a security risk.\n\n"
              + "Operator Response: \n"
              + "Do one of the following:\n"
              + "-Type the name of an existing user on this computer, other than root, under which the product component "
                  + "(management server) can run. The user name must not contain spaces.\n"
              + "-Create a new user for the product component. Add the new user to an existing group or create both a new "
                  + "user and a new group. The user and group names must not contain spaces.\n"
              + "Note:\n"
              + "-You do not need to exit the installation program to create a user or group. When you are finished, enter "
                  + "the new user name in the User field.\n"
              + "-To work with users and groups, you can use the admintool on Solaris, smit on AIX, linuxconf on Linux, "
                  + "or any text editor such as VI." 
              //$NON-NLS-1$
      }, {"BWMCR8270E",  //$NON-NLS-1$ 
          "BWMCR8270E The user is not defined on this computer.\n\n"
              + "Explanation: \n"
              + "The installation program does not recognize the name entered in the User field. On UNIX-based systems, "
                  + "the management server must run under an existing user on this computer.\n\n"
              + "Operator Response: \n"
              + "Do one of the following:\n"
              + "-Type a valid name of an existing user in the User field. The user name must not contain spaces.\n"
              + "-Create a new user for the product component (management server). Add the new user to an existing group "
                  + "or create both a new user and a new group. The user and group names must not contain spaces.\n"
              + "Note:\n"
              + "-You do not need to exit the installation program to create a user or group. When you are finished, enter "
                  + "the new user name in the User field.\n"
              + "-To work with users and groups, you can use the admintool on Solaris, smit on AIX, linuxconf on Linux, "
                  + "or any text editor such as VI."
              //$NON-NLS-1$
      }, {"BWMCR8271E",  //$NON-NLS-1$ 
          "BWMCR8271E The group is not defined on this computer.\n\n"
              + "Explanation: \n"
              + "The installation program does not recognize the name that you entered in the Group field.\n\n"
              + "Operator Response: \n"
              + "Do one of the following:\n"
              + "-Type a valid name of an existing group in the Group field. The group name must not contain spaces.\n"
              + "-Create a new group (and optionally, a new user) for the product component. The user and group names must not contain spaces.\n"
              + "Note:\n"
              + "-The group must be associated with the user name that you enter in the User field.\n"
              + "-You do not need to exit the installation program to create a user or group. When you are finished, enter the new name in the User or Group field.\n"
              + "-To work with users and groups, you can use the admintool on Solaris, smit on AIX, linuxconf on Linux, or any text editor such as VI." 
              //$NON-NLS-1$
      }, {"BWMCR8272E",  //$NON-NLS-1$ 
          "BWMCR8272E The user is not root. This installation can only be run as the root user.\n\n"
              + "Explanation: \n"
              + "This message is displayed if you did not log on as the root user before starting the installation or uninstallation program.\n\n"
              + "Operator Response: \n"
              + "Click Cancel to exit the (un)installation program. Log on as the root user and restart the (un)installation." //$NON-NLS-1$
      }, {"BWMCR8273E",  //$NON-NLS-1$ 
          "BWMCR8273E You must have Administrator privileges to install or uninstall this software.\n\n"
              + "Explanation: \n"
              + "This message is displayed if you did not log on as a user with administrator privileges before starting the installation or uninstallation program.\n\n"
              + "Operator Response: \n"
              + "Click Cancel to exit the (un)installation program. Log on as an Administrator user and restart the (un)installation." //$NON-NLS-1$
      }, {"BWMCR8274E",  //$NON-NLS-1$ 
          "BWMCR8274E The installation program failed to initialize the installation context. See the trace log for more details.\n\n"
              + "Explanation: \n"
              + "The installation program failed to initialize. It failed to read in the prerequisites XML file or a system error occurred.\n\n"
              + "Operator Response: \n"
              + "Consult the trace log for more information about the cause of the failure." 
              //$NON-NLS-1$
      }, {"BWMCR8275E",  //$NON-NLS-1$ 
          "BWMCR8275E IBM Tivoli Composite Application Manager does not support the specified platform. See the trace log for more details.\n\n"
              + "Explanation: \n"
              + "See the IBM Tivoli Composite Application Manager Installation Guide for details on supported platforms.\n\n"
              + "Operator Response: \n"
              + "Upgrade the operating system to a supported version, reinstall the operating system to a supported version, "
                  + "or use a different computer with a supported platform." //$NON-NLS-1$
      }, {"BWMCR8276E",  //$NON-NLS-1$ 
          "BWMCR8276E Failed to run the bat file that configures the management agent. The service might not have been created. See the trace log for more details.\n\n"
              + "Explanation: \n"
              + "The batch file that configures the management agent failed to run. As a result, the agent service cannot be created.\n\n"
              + "Operator Response: \n"
              + "View the trace log to determine the problem. After correcting the issue, try the installation again." 
              //$NON-NLS-1$
      }, {"BWMCR8277E",  //$NON-NLS-1$ 
          "BWMCR8277E Failed to run the bat file that removes the management agent configuration. The service might not have been removed. See the trace log for more details.\n\n"
              + "Explanation: \n"
              + "The uninstallation of the agent did not complete successfully. View the trace file to determine the cause of failure.\n\n"
              + "Operator Response: \n"
              + "The agent might need to be cleaned up manually. Remove the agent service and all files before reinstalling." 
              //$NON-NLS-1$
      }, {"BWMCR8278E",  //$NON-NLS-1$ 
          "BWMCR8278E Failed to run the script that configures the management agent. The configuration might not have completed. See the trace log for more details.\n\n"
              + "Explanation: \n"
              + "A script that helps configure the management agent failed to run. As a result, configuration is not complete.\n\n"
              + "Operator Response: \n"
              + "View the trace log to determine the problem. After correcting the issue, try the installation again." 
              //$NON-NLS-1$
      }, {"BWMCR8279E",  //$NON-NLS-1$ 
          "BWMCR8279E Failed to run the script that removes the management agent configuration. The configuration might not have been removed. See the trace log for more details.\n\n"
              + "Explanation: \n"
              + "The uninstallation of the agent did not complete successfully. View the trace file to determine the cause of failure.\n\n"
              + "Operator Response: \n"
              + "The agent might need to be cleaned up manually. Stop the agent daemon and remove any files before "
                  + "attempting to reinstall." 
              //$NON-NLS-1$
      }, {"BWMCR8280E",  //$NON-NLS-1$ 
          "BWMCR8280E Registration of the management agent failed. Verify the management server information and connectivity.\n\n"
              + "Explanation: \n"
              + "The agent installation program attempts to register the agent with the management server information "
                  + "that you specified in the Management Server Information window. This message is displayed if the "
                  + "agent cannot register with the management server. Possible causes for this failure are that the "
                  + "management server is down or that you specified incorrect information on the Management Server Information window.\n\n"
              + "Operator Response: \n\n-Check the trace log to determine the exact reason for the failure.\n"
              + "-Verify all of the information that you entered in the Management Server Information window. "
                  + "For example, verify that you entered the user ID and password of a user authorized to log on to the "
                  + "management server computer that is specified in the Host Name field. Also check that the security "
                  + "information (whether SSL-enabled or not) and port number are correct.\n"
              + "-Verify connectivity to the management server that you specified. Try logging on to the management "
                  + "server from a browser on this computer." 
              //$NON-NLS-1$
      }, {"BWMCR8281E",  //$NON-NLS-1$ 
          "BWMCR8281E The management agent cannot unregister from the management server. *\n\n"
              + "Explanation: \n"
              + "The uninstallation program cannot unregister the agent from the management server. Possible causes for "
                  + "this failure are that information is incorrect in the endpoint properties, the management server is "
                  + "down, the management server cannot be contacted, or the management server was uninstalled.\n"
              + "The uninstall completes but management agent does not unregister from the management server.\n\n"
              + "Operator Response: \n"
              + "If the management server was uninstalled, no action is needed.\n"
              + "If management server is still in use, archive the management agent that failed to unregister so that "
                  + "it does not display in the user interface. To archive the management agent do the following:\n"
              + "On the console and go to System Administration->Work With Agents, select the agent that was "
                  + "uninstalled and choose Archive from the pull down menu." 
              //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-1$
      }, {"BWMCR8282E",  //$NON-NLS-1$ 
          "BWMCR8282E An error occurred configuring the management server.\n\n"
              + "Explanation: \n"
              + "The configuration of the management server did not complete successfully.\n\n"
              + "Operator Response: \n"
              + "View the trace log to determine the problem. After correcting the issue, try the installation again." 
              //$NON-NLS-1$
      }, {"BWMCR8283E",  //$NON-NLS-1$ 
          "BWMCR8283E Failed to completely remove configuration files from the management server.\n\n"
              + "Explanation: \n"
              + "The uninstallation of the management server did not complete successfully. "
                  + "A probable cause for this failure is that a file is locked by another process.\n\n"
              + "Operator Response: \n"
              + "If you cannot find the process, reboot the computer to stop the process. "
                  + "View the trace file to determine the cause of failure. Follow steps in the documentation to make "
                  + "sure that the management server is completely removed from the computer before attempting to reinstall." 
              //$NON-NLS-1$
      }, {"BWMCR8284E",  //$NON-NLS-1$ 
          "BWMCR8284E The software that you are trying to install is already installed.\n\n"
              + "Explanation: \n"
              + "The installation program encountered a file that is used for inventory information on this computer. "
                  + "This file contained text that indicates this software is already installed on this computer. "
                  + "The Prereqs.xml file on the CD identifies the file names being searched on the different operating "
                  + "systems and the text within them that is used to indicate that the software is already installed.\n\n"
              + "Operator Response: \n"
              + "Run the uninstallation program to uninstall this software or remove the text from the inventory file to "
                  + "force the installation to proceed." 
              //$NON-NLS-1$
      }, {"BWMCR8285E",  //$NON-NLS-1$ 
          "BWMCR8285E A required file that is part of prerequisite was not found:\n\n"
              + "Explanation: \n"
              + "The installation program was not able to locate the file that is needed to examine the system for the installed applications.\n\n"
              + "Operator Response: \n"
              + "Create the file or install the program that created the file." 
              //$NON-NLS-1$
      }, {"BWMCR8286E",  //$NON-NLS-1$ 
          "BWMCR8286E There was a prerequisite failure. An invalid registry key was found.\n\n"
              + "Explanation: \n"
              + "The installation program encountered a key in the registry that is part of an application that "
                  + "violates the requirements of this product.\n\n"
              + "Operator Response: \n"
              + "Remove the registry key or uninstall the program that created the registry key." //$NON-NLS-1$
      }, {"BWMCR8287E",  //$NON-NLS-1$ 
          "BWMCR8287E There was a prerequisite failure. A required registry key was not found.\n\n"
              + "Explanation: \n"
              + "The installation program expected to find a required key in the registry.\n\n"
              + "Operator Response: \n"
              + "Add the required registry key or reinstall the program that creates the registry key." //$NON-NLS-1$
      }, {"BWMCR8288E",  //$NON-NLS-1$ 
          "BWMCR8288E Due to prerequisite failure, this installation cannot continue.\n\n"
              + "Explanation: \n"
              + "The installation program encountered violations of the prerequisite configuration for this product.\n\n"
              + "Operator Response: \n"
              + "Review and correct the prerequisite conditions before you attempt to install again." //$NON-NLS-1$
      }, {"BWMCR8289E",  //$NON-NLS-1$ 
          "BWMCR8289E There was an error during connecting to the database:\n\n"
              + "Explanation: \n"
              + "The installation program failed to make an initial connection to the database that you specified.\n\n"
              + "Operator Response: \n"
              + "Ensure that the database is running and accessible in the network. "
                  + "Confirm that the values you entered for the database are correct before you continue the installation." 
              //$NON-NLS-1$
      }, {"BWMCR8290E",  //$NON-NLS-1$ 
          "BWMCR8290E There was an error during executing a database query:\n\n"
              + "Explanation: \n"
              + "The installation program failed to make an initial query to the database you specified.\n\n"
              + "Operator Response: \n"
              + "View the trace log to determine the cause of the problem." //$NON-NLS-1$
      }, {"BWMCR8291E",  //$NON-NLS-1$ 
          "BWMCR8291E There was an error during processing the result set from a database query:\n\n"
              + "Explanation: \n"
              + "The installation program encountered an error while it processed the result set from the specified database.\n\n"
              + "Operator Response: \n"
              + "View the trace log to determine the cause of the problem." //$NON-NLS-1$
      }, {"BWMCR8292E",  //$NON-NLS-1$ 
          "BWMCR8292E The specified node name is not correct.\n\n"
              + "Explanation: \n"
              + "The node name must match the node name specified in the local installation of WebSphere Application Server. "
                  + "Locate the node name by opening the WebSphere Administrative Console and clicking Environment"
                  + " -->Manage WebSphere Variables. The node name is listed in the WebSphere Variable window.\n\n"
              + "Operator Response: \n"
              + "Type the correct node name and try again." //$NON-NLS-1$
      }, {"BWMCR8293E",  //$NON-NLS-1$ 
          "BWMCR8293E The specified cell name is not correct.\n\n"
              + "Explanation: \n"
              + "The node name must match the cell name specified in the local installation files of WebSphere Application Server. "
                  + "You can locate the cell name by opening the WebSphere Administrative Console and clicking Environment"
                  + " -->Manage WebSphere Variables. The cell name is listed in the WebSphere Variable window.\n\n"
              + "Operator Response: \n"
              + "Type the correct cell name and try again." //$NON-NLS-1$
      }, {"BWMCR8294E",  //$NON-NLS-1$ 
          "BWMCR8294E The specified server name is not correct.\n\n"
              + "Explanation: \n"
              + "The server name must match the cell name specified in the local installation files of the WebSphere Application Server. "
                  + "Locate the server name by "
                  + "opening the WebSphere Administrative Console and clicking Environment -->Manage WebSphere Variables. "
                  + "The server name is listed in the WebSphere Variable window.\n\n"
              + "Operator Response: \n"
              + "Type the correct cell name and try again." //$NON-NLS-1$
      }, {"BWMCR8295E",  //$NON-NLS-1$ 
          "BWMCR8295E The install program cannot contact WebSphere Application Server.\n\n"
              + "Explanation: \n"
              + "WebSphere Application Server cannot be contacted using the specified port. The WebSphere Application "
                  + "Server might not be running, the specified port number may be incorrect or Application "
                  + "Server might have global security enabled.\n\n"
              + "Operator Response: \n"
              + "Verify that the WebSphere Application Server is running, the SOAP port number specified corresponds to "
                  + "the port in the configuration of the Application Server, Select the checkbox if "
                  + "WebSphere Global Security is enabled and try again." 
              //$NON-NLS-1$
      }, {"BWMCR8296E",  //$NON-NLS-1$ 
          "BWMCR8296E The data entered does not match the data specified in the local installation files of the WebSphere Application Server.\n\n"
              + "Explanation: \n"
              + "The node name, cell name, server name, and port name must match the node name, cell name, "
                  + "server name, and port name specified in the local installation of the WebSphere Application Server.\n\n"
              + "Operator Response: \n"
              + "Type the correct node name, cell name, server name, and port name, and try again." 
              //$NON-NLS-1$
      }, {"BWMCR8297E",  //$NON-NLS-1$ 
          "BWMCR8297E The URL format is incorrect.\n\n"
              + "Explanation: \n"
              + "The URL of the WebSphere caching proxy must be specified in the following format:\n"
              + "protocol://hostname:portnumber\n"
              + "where:\n"
              + "-protocol is one of the following:\n-http if the WCP is not a secure server\n"
                  + "-https if the WCP is a secure server\n-hostname is the fully qualified name of the host computer for the WCP"
                  + "\n-(optional)portnumber is a valid port number that the WCP can use to communicate with the 5.2 management server.\n"
              + "Example:  https://imsserver.it.company.com:443\n\n"
              + "Operator Response: \n"
              + "Type the URL of the WCP in the correct format." //$NON-NLS-1$
      }, {"BWMCR8298E",  //$NON-NLS-1$ 
          "BWMCR8298E The Store and Forward Agent failed to configure.\n\n"
              + "Explanation: \n"
              + "The Store and Forward Service configuration failed during installation.\n\n"
              + "Operator Response: \n"
              + "View the trace log for details indicating why the Store and Forward Service configuration failed. "
                  + "Correct any problems indicated in the trace log and try the installation again." //$NON-NLS-1$
      }, {"BWMCR8299E",  //$NON-NLS-1$ 
          "BWMCR8299E The batch file to remove the Store and Forward Agent configuration failed.\n\n"
              + "Explanation: \n"
              + "The Store and Forward Service was not created as a result of the batch file failure.\n\n"
              + "Operator Response: \n"
              + "View the trace log for details indicating why the Store and Forward Service configuration failed. "
                  + "You might need to manually remove parts of the Store and Forward Agent." //$NON-NLS-1$
      }, {"BWMCR8300E",  //$NON-NLS-1$ 
          "BWMCR8300E The db2java.zip file was not found in the specified JDBC path.\n\n"
              + "Explanation: \n"
              + "The specified JDBC path must be a directory containing the db2java.zip file.\n\n"
              + "Operator Response: \n"
              + "Specify the correct JDBC path. The file is located in the basdir\\sqllib\\java directory of the DB2 client on Windows "
                  + "or the DB2 instance user home directory on UNIX." //$NON-NLS-1$
      }, {"BWMCR8301E",  //$NON-NLS-1$ 
          "BWMCR8301E The user already exists.\n\n"
              + "Explanation: \n"
              + "The name that you entered in the User field already exists, but you specified that you want to create a new user with this name.\n\n"
              + "Operator Response: \n"
              + "Do one of the following:\n"
              + "-Type a valid name of a new user in the User field. The user name must not contain spaces.\n"
              + "-Delete this user from the computer.\n"
              + "Note:\n"
              + "-You do not need to exit the installation program to delete a user or group. When you are finished, enter the new user name in the User field.\n"
              + "-To work with users and groups, you can use the admintool on Solaris, smit on AIX, linuxconf on Linux." 
              //$NON-NLS-1$
      }, {"BWMCR8302E",  //$NON-NLS-1$ 
          "BWMCR8302E The uid is already defined on this computer.\n\n"
              + "Explanation: \n"
              + "The installation program found that the value you entered in the Uid field already exists in the /etc/passwd file. On "
                  + "UNIX-based systems, the uid or Unique Identifier must be unique for each user that is defined in "
                  + "the /etc/passwd file.\n\n"
              + "Operator Response: \n"
              + "Do one of the following:\n"
              + "-Type a valid UID that is not already being used Uid field.\n"
              + "-Use an existing user rather than trying to create a new user.\n"
              + "-Delete the user using this UID value from the /etc/passwd file\n"
              + "-Change the user's line in the /etc/passwd file so that it uses a unique UID value.\n"
              + "Note:\n"
              + "-You do not need to exit the installation program to create a user or group. When you are "
                  + "finished, enter the UID value in the Uid field.\n"
              + "-To work with users and groups, you can use the admintool on Solaris, smit on AIX, linuxconf "
                  + "on Linux, or any text editor such as VI." 
              //$NON-NLS-1$
      }, {"BWMCR8303E",  //$NON-NLS-1$ 
          "BWMCR8303E The specified path is not a fully qualified UNIX path.\n\n"
              + "Explanation: \n"
              + "The installation program discovered that you did not specify the correct file or directory.\n\n"
              + "Operator Response: \n"
              + "Type in a fully qualified UNIX path and try the installation again." 
              //$NON-NLS-1$
      }, 
          {"BWMCR8304E",  //$NON-NLS-1$ 
              "BWMCR8304E The specified path is not a fully qualified UNIX path.\n\n"
                  + "Explanation: \n"
                  + "The installation program discovered that the path specified for the file or directory includes more than the allowed maximum characters.\n\n"
                  + "Operator Response: \n"
                  + "Specify the fully qualified UNIX path with less than 1024 characters in length." 
                  //$NON-NLS-1$
          }, 
          {"BWMCR8305E",  //$NON-NLS-1$ 
              "BWMCR8305E The specified path is not a fully qualified UNIX path.\n\n"
                  + "Explanation: \n"
                  + "The value you specified for the file or directory field is not fully qualified because it did not begin with a slash.\n\n"
                  + "Operator Response: \n"
                  + "Specify a fully qualified UNIX path that begins with a slash." 
                  //$NON-NLS-1$
          }, 
          {"BWMCR8306E",  //$NON-NLS-1$ 
              "BWMCR8306E An error occurred because a required field was not populated.\n\n"
                  + "Explanation: \n"
                  + "All fields must be populated.\n\n"
                  + "Operator Response: \n"
                  + "Type data into all fields and try again." 
                  //$NON-NLS-1$
          }, 
          {"BWMCR8307E",  //$NON-NLS-1$ 
              "BWMCR8307E The specified home directory for the user was not found.\n\n"
                  + "Explanation: \n"
                  + "The home directory for an existing user must be specified in the /etc/password file on UNIX systems "
                      + "so that the installation program can identify the existing user.\n\n"
                  + "Operator Response: \n"
                  + "Correct the /etc/passwd file, choose another existing user, or create a new user during this installation." 
                  //$NON-NLS-1$
          },
          {"BWMCR8308E",  //$NON-NLS-1$ 
              "BWMCR8308E No directory path is provided for disk space check.\n\n"
                  + "Explanation: \n"
                  + "The directory path required for a disk space check has not been set.\n\n"
                  + "Operator Response: \n"
                  + "Ensure that a valid directory path is provided." //$NON-NLS-1$
          },
          {"BWMCR8309E",  //$NON-NLS-1$ 
              "BWMCR8309E An invalid directory path was provided for a disk space check\n\n"
                  + "Explanation: \n"
                  + "The path name supplied for a disk space check does not exist or is not a directory.\n\n"
                  + "Operator Response: \n"
                  + "Ensure that a valid directory path is provided." //$NON-NLS-1$
          },
          {"BWMCR8310E",  //$NON-NLS-1$ 
              "BWMCR8310E Invalid minimum disk space value provided for disk space check\n\n"
                  + "Explanation: \n"
                  + "The minimum disk space value required for a disk space check was not set or is invalid. The value must be less than "
                      + "or equal to 1 megabyte.\n\n"
                  + "Operator Response: \n"
                  + "Ensure that a valid minimum disk space is provided." //$NON-NLS-1$
          },
          {"BWMCR8311E",  //$NON-NLS-1$ 
              "BWMCR8311E Directory path fails minimum free disk space check\n\n"
                  + "Explanation: \n"
                  + "The provided directory path did not have the minimum specified free disk space.\n\n"
                  + "Operator Response: \n"
                  + "Provide a directory path free disk space that meets the specified minimum. Refer to the IBM Tivoli Composite Application "
                      + "Manager for Application Diagnostics Installation Guide for the disk space requirements for your system." 
                      //$NON-NLS-1$
          },
          {"BWMCR8312E",  //$NON-NLS-1$ 
              "BWMCR8312E The DB2 environment variable must be set prior to running the installation if an existing DB2 server is used."  //$NON-NLS-1$
              + "\n\nExplanation: \n"
              + "When the DB2 client software is installed, certain environment variables are active, such as db2instance.\n\n"
              + "Operator Response: \n"
              + "Cancel to exit the installation and make sure you can connect properly before re-running the installation. On UNIX, source the db2profile of the DB2 instance user. On "
              + "Windows, install the DB2 client software. On all operating systems, the database must be cataloged properly before the"  //$NON-NLS-1$
              + " DB2 client can be used."
              + "\nIf this machine has a DB2 server already installed, bring up the DB2 command-line environment and make sure " //$NON-NLS-1$
              + "you can list the database directory. The database and bufferpool must already exist." //$NON-NLS-1$
              + "\nIf this machine accesses a remote db2 server, it must have the DB2 client software installed on " //$NON-NLS-1$
              + "it and the remote database must be properly cataloged. Further, if this is a UNIX operating system, " //$NON-NLS-1$
              + "the command, . db2profile, must be run before launching the installation, where db2profile refers " //$NON-NLS-1$
              + "to a file in the sqllib subdirectory of the db2 instance user. For further instructions on how to " //$NON-NLS-1$
              + "perform these steps consult the Problem Determination Guide." //$NON-NLS-1$
          
          },
          {"BWMCR8313E",  //$NON-NLS-1$ 
              "BWMCR8313E Invalid db2admin home directory path\n\n"
                  + "Explanation: \n"
                  + "The specified db2admin home directory path is invalid.\n\n"
                  + "Operator Response: \n"
                  + "Provide a valid db2admin home directory path." //$NON-NLS-1$
          },
          {"BWMCR8314E",  //$NON-NLS-1$ 
              "BWMCR8314E The db2admin home directory path fails the minimum free disk space check.\n\n"
                  + "Explanation: \n"
                  + "The specified db2admin home directory path did not have the required minimum free disk space.\n\n"
                  + "Operator Response: \n"
                  + "Provide a directory path whose free disk space meets the specified minimum. Refer to the IBM Tivoli Composite "
                      + "Application Manager for WebSphere and J2EE Installation Guide for the disk space requirements for your computer." 
                      //$NON-NLS-1$
          },
          {"BWMCR8315E",  //$NON-NLS-1$ 
              "BWMCR8315E Invalid db2inst home directory path\n\n"
                  + "Explanation: \n"
                  + "The specified db2inst home directory path is invalid.\n\n"
                  + "Operator Response: \n"
                  + "Provide a valid directory path." //$NON-NLS-1$
          }, 
          {"BWMCR8316E",  //$NON-NLS-1$ 
              "BWMCR8316E The DB2 instance user home directory path fails the required minimum free disk space check.\n\n"
                  + "Explanation: \n"
                  + "The specified DB2 instance user home directory path did not have the required minimum free disk space.\n\n"
                  + "Operator Response: \n"
                  + "Provide a directory path with the required minimum free disk space. Refer to the IBM Tivoli Composite Application Manager "
                      + "for WebSphere and J2EE Installation Guide for the disk space requirements for your system." 
                      //$NON-NLS-1$
          },
          {"BWMCR8317E",  //$NON-NLS-1$ 
               "BWMCR8317E The test connection to the management server failed. Unable to contact the management server. "
                  + "Management agent installation cannot continue until the connection is established.\n\n"
                  + "Explanation: \n"
                  + "Possible reasons that the management server connection is broken include the following scenarios:\n"
                  + "o The management server is down.\n"
                  + "o The management server information was entered incorrectly (incorrect hostname, port, user name or password).\n"
                  + "o The user name entered does not have agent privileges on the management server.\n"
                  + "o The management server was not restarted after a new installation.\n\n"
                  + "Operator Response: \n"
                  + "To resolve this error, the user running the installation can perform any of the following actions:\n"
                  + "o Verify that the management server is running. If the management server is not running, start it. IBM Tivoli "
                      + "Composite Application Manager starts automatically when WebSphere Application Server is restarted. "
                      + "Or, from the WebSphere Application Server admin console, you can go to Applications->Enterprise Applications, "
                      + "select TMTP and click Start. A green arrow displays next to the application if it is running correctly.\n"
                  + "o Verify whether the information entered matches the management server information (hostname, port, security enabled, user name or password).\n"
                  + "o Verify that the user specified has agent roles on the management server.\n"
                  + "o If the management server was installed without restarting WebSphere Application Server afterwards, the "
                      + "management agent cannot connect to the management server. Make sure that WebSphere Application Server was restarted. "
                      + "Before restarting the WebSphere Application Server, make sure the db2 environment is set up. "
                      + "On UNIX, source the db2profile of the DB2 instance user.\n"
                  + "o Use a different management server." //$NON-NLS-1$
               },

           {"BWMCR8319E",  //$NON-NLS-1$ 
                "BWMCR8319E The WCP (WebSphere Caching Proxy) cannot be installed. The system does not meet WCP installation requirements.\n\n"
                    + "Explanation: \n"
                    + "This message is displayed if your system does not meet the requirements to install WCP.\n\n"
                    + "Operator Response: \n"
                    + "Click Cancel to exit the installation program. Install the patches required by the WCP installation and restart the installation. "
                        + "The required WCP patches can be verified by manually running the checkPatchLevbel.sh shell script that is supplied on the installation media." 
                        //$NON-NLS-1$
            },
            
          {"BWMCR8321E",  //$NON-NLS-1$ 
                 "BWMCR8321E The DB2 installation failed. Install DB2 using the DB2 setup program and run this installation again using an existing database.\n\n"
                     + "Explanation: \n"
                     + "This message is displayed if there is an error while running the embedded DB2 installation.\n\n"
                     + "Operator Response: \n"
                     + "Examine the DB2 logs and determine why the installation failed. Using the DB2 media, install DB2. Follow the steps for installing IBM "
                         + "Tivoli Composite Application Manager using an existing database. Create a database and bufferpool, and re-run the installation." 
                         //$NON-NLS-1$
          },
                   
            {"BWMCR8322E",  //$NON-NLS-1$ 
                  "BWMCR8322E The installation failed to create the database and bufferpool. "
                      + "You can create the bufferpool and database before continuing or cancel the installation.\n\n"
                      + "Explanation: \n"
                      + "This message is displayed if the creation of the database or bufferpool fails after an embedded db2 installation.\n\n"
                      + "Operator Response: \n"
                      + "You must create the database and bufferpool before continuing. The database must be named tmtp. "
                          + "Examine the DB2 logs and determine why the database creation failed. Follow the steps for using an existing database that explain how to create a database and bufferpool." 
                          //$NON-NLS-1$
            },
                     
              {"BWMCR8323E",  //$NON-NLS-1$ 
                    "BWMCR8323E The installation failed while installing the WebSphere Application Server.\n\n"
                        + "Explanation: \n"
                        + "This message is displayed if there is an error during the embedded WebSphere installation.\n\n"
                        + "Operator Response: \n"
                        + "Examine the WebSphere logs and determine why the installation failed. Use the WebSphere media to install "
                            + "the WebSphere Application Server manually and restart this installation using the steps for an existing the WebSphere Application Server." 
                            //$NON-NLS-1$
            }, 
                   
            {"BWMCR8324E",  //$NON-NLS-1$ 
                  "BWMCR8324E The installation failed while installing the WebSphere Application Server Fixpack.\n\n"
                      + "Explanation: \n"
                      + "This message is displayed if there is an error during the installation of WebSphere Fixpack 5.1.1.\n\n"
                      + "Operator Response: \n"
                      + "Examine the WebSphere logs and determine why the installation failed. Use the WebSphere media to install the "
                          + "fixpack manually and restart the installation program using the steps for an existing WebSphere Application Server." 
                          //$NON-NLS-1$
            }, 
                    
            {"BWMCR8325E",  //$NON-NLS-1$ 
                  "BWMCR8325E The installation failed while starting the WebSphere Application Server.\n\n"
                      + "Explanation: \n"
                      + "This message is displayed if there is an error during the embedded WebSphere Application Server installation while starting the WebSphere Application Server.\n\n"
                      + "Operator Response: \n"
                      + "Examine the WebSphere Application Server logs to determine why the installation failed. Use the WebSphere "
                          + "Application Server media to install it manually and restart this installation using the steps for an existing WebSphere Application Server." 
                          //$NON-NLS-1$
            }, 
                  
            {"BWMCR8326E",  //$NON-NLS-1$ 
                  "BWMCR8326E The WebSphere Application Server installation failed while adding IHS to the existing WebSphere server.\n\n"
                      + "Explanation: \n"
                      + "This message is displayed if there is an error during the embedded installation of IHS.\n\n"
                      + "Operator Response: \n"
                      + "Examine the WebSphere logs to determine why the installation failed. Use the WebSphere media to install it manually and restart the installation program." 
                          //$NON-NLS-1$
            },   
                     
            {"BWMCR8327E",  //$NON-NLS-1$ 
                  "BWMCR8327E The installation failed because the version and release of the operating system is below the supported level. This system is version and release:\n\n"
                      + "Explanation: \n"
                      + "This message is displayed if there is an error during the prerequisite checking of the installation initialization.\n\n"
                      + "Operator Response: \n"
                      + "Upgrade or reinstall the operating system to a supported version." 
                      //$NON-NLS-1$
            },   

            {"BWMCR8328E",  //$NON-NLS-1$ 
                  "BWMCR8328E The installation failed because the version and release of the operating system is not a supported level. This system is version and release:\n\n"
                      + "Explanation: \n"
                      + "This message is displayed if there is an error during the prerequisite checking of the installation initialization.\n\n"
                      + "Operator Response: \n"
                      + "Upgrade or reinstall the operating system to a supported version." 
                      //$NON-NLS-1$
            },

           {"BWMCR8329E",  //$NON-NLS-1$ 
                    "BWMCR8329E The installation failed because the service pack level of the operating system is below the supported level. This system is service pack level:\n\n"
                        + "Explanation: \n"
                        + "This message is displayed if there is an error during the prerequisite checking of the installation initialization.\n\n"
                        + "Operator Response: \n"
                        + "Upgrade or reinstall the operating system to a supported version." 
                        //$NON-NLS-1$
            },

           {"BWMCR8330E",  //$NON-NLS-1$ 
                    "BWMCR8330E The installation failed because the maintenance level of the operating system is below the supported level. This system is maintenance level:\n\n"
                        + "Explanation: \n"
                        + "This message is displayed if there is an error during the prerequisite checking of the installation initialization.\n\n"
                        + "Operator Response: \n"
                        + "Upgrade or reinstall the operating system to a supported maintenance level." 
                        //$NON-NLS-1$
            },

          {"BWMCR8331E",  //$NON-NLS-1$ 
                    "BWMCR8331E The installation failed because the host name cannot be resolved.\n\n"
                        + "Explanation: \n"
                        + "This message is displayed if there is an error during the prerequisite checking of the installation initialization.\n\n"
                        + "Operator Response: \n"
                        + "Inspect and repair the hosts file or other method of host name resolution." 
                        //$NON-NLS-1$
            },
                    
                     
           {"BWMCR8332E",  //$NON-NLS-1$ 
                    "BWMCR8332E The user does not have the required authority to create a schema in this database.\n\n"
                        + "Explanation: \n"
                        + "This message is normally displayed if the user does not have DB2 SYSADM or SYSCTRL authority.\n\n"
                        + "Operator Response: \n"
                        + "Ensure that the user has DB2 SYSADM or SYSCTRL authority" 
                        //$NON-NLS-1$
            },   
         {"BWMCR8333E",  //$NON-NLS-1$ 
              "BWMCR8333E The IP address of the local system was detected to be 127.0.0.1, which is not allowed. Verify the hosts file.\n\n"
                  + "Explanation: \n"
                  + "The installation program cannot continue because the IP address of local system detected was 127.0.0.1. "
                      + "The IP address must be a valid address.\n\n"
                  + "Operator Response: \n"
                  + "Check the hosts file to make sure that it has a valid IP address and host name. On Windows operating systems," 
                      + " this file is %SystemRoot%/system32/drivers/etc/hosts and " //$NON-NLS-1$
                  + "on UNIX operating systems, it is /etc/hosts. Edit this file if necessary and retry the installation." //$NON-NLS-1$
            }, //
            
        {"BWMCR8334E", // $NON-NLS-1$ 
             "BWMCR8334E The path specified for the {0} CD is invalid:\n\n" //$NON-NLS-1$
                 + "Explanation: \n" //$NON-NLS-1$
                 + "The location specified an incorrect location for the CD.\n\n" //$NON-NLS-1$
                 + "Operator Response: \n" //$NON-NLS-1$
                 + "Restart the installation program using the correct path to the CD-ROM drive." //$NON-NLS-1$
        }, 
        {"BWMCR8335E", // $NON-NLS-1$ 
             "BWMCR8335E Unable to grant the user Windows user rights necessary for WebSphere Application Server.\n\n" //$NON-NLS-1$
                 + "Explanation: \n" //$NON-NLS-1$
                 + "The user needs Act as part of the operating system and Logon as a service user right to run WebSphere Application Server. The user " //$NON-NLS-1$
                    + "did not have one or both of these rights and the installation was unable to grant these user rights to the user. The " //$NON-NLS-1$
                    + "installation cannot continue.\n\n" //$NON-NLS-1$
                 + "Operator Response: \n" //$NON-NLS-1$
                 + "Grant these rights to the user and run the installation again." //$NON-NLS-1$
        }, 
        {"BWMCR8336E", // $NON-NLS-1$ 
             "BWMCR8336E An error occurred while removing the database tables. The tables must be removed manually.\n\n" //$NON-NLS-1$
                 + "Explanation: \n" //$NON-NLS-1$
                 + "An error occurred while removing the database tables. Examine the installation trace log for more detailed information\n\n" //$NON-NLS-1$
                 + "Operator Response: \n" //$NON-NLS-1$
                 + "Manually remove the database tables using the utilities provided with the database" //$NON-NLS-1$
        }, 
        
         {"BWMCR8337E",  //$NON-NLS-1$ 
             "BWMCR8337E The required BUFFPOOL32K database bufferpool does not exist. You can create the bufferpool and database before continuing or cancel the installation program.\n\n"
                 + "Explanation: \n"
                 + "The BUFFPOOL32K database bufferpool is required but has not been created by the installation program.\n\n"
                 + "Operator Response: \n"
                 + "Follow the instructions in the IBM Tivoli Composite Application Manager for WebSphere and J2EE "
                     + "Installation Guide to create the bufferpool. Continue the installation." 
                     //$NON-NLS-1$
       },  
        
           
        {"BWMCR8338E",  //$NON-NLS-1$ 
          "BWMCR8338E Kernel parameters are not at appropriate levels for the installation of DB2. Update the settings and reboot the system before rerunning this installation.\n\n"
              + "Explanation: \n"
              + "DB2 requires that specific kernel parameters be updated. After updating the settings, reboot and rerun this installation.\n\n"
              + "Operator Response: \n"
              + "1. Update the required kernel parameters as documented in the Problem Determination Guide. "
                  + "These settings are located in /etc/system on a solaris system. The minimum values are as follows: \\n\n"
              + "-msgsys:msginfo_msgmax = 65535\n"
              + "-msgsys:msginfo_msgmnb = 65535\n"
              + "-msgsys:msginfo_msgmap = 1794\n"
              + "-msgsys:msginfo_msgmni = 1792\n"
              + "-msgsys:msginfo_msgssz = 32\n"
              + "-msgsys:msginfo_msgtql = 1792\n"
              + "-msgsys:msginfo_msgseg = 32767\n"
              + "-shmsys:shminfo_shmmax = 966367641\n"
              + "-shmsys:shminfo_shmseg = 240\n"
              + "-shmsys:shminfo_shmmni = 2048\n"
              + "-semsys:seminfo_semmni = 2048\n"
              + "-semsys:seminfo_semmap = 2050\n"
              + "-semsys:seminfo_semmns = 4300\n"
              + "-semsys:seminfo_semmnu = 2048\n"
              + "-semsys:seminfo_semume = 240\n"
              + "2. Reboot the system for these settings to take effect.\n"
              + "3. Rerun the management server installation." 
              //$NON-NLS-1$
        },  
            
               
         {"BWMCR8339E",  //$NON-NLS-1$    
              "BWMCR8339E The DB2 user ID is not valid.\n\n"
                  + "Explanation: \n"
                  + "The DB2 user ID does not satisfy the required set of conditions.\n\n"
                  + "Operator Response: \n"
                  + "These are the rules for valid DB2 user IDs:\n"
                  + "-Can contain 1 to 8 characters.\n"
                  + "-Can include letters, numbers, @, #, $\n"
                  + "-Cannot begin with IBM, SYS, SQL, or a number\n"
                  + "-Cannot be a DB2 reserved word (USERS, ADMINS, GUESTS, PUBLIC or LOCAL)\n"
                  + "-Cannot end with a $\n"
                  + "-Cannot include accented characters" 
                  //$NON-NLS-1$
         }, 

         {"BWMCR8340E",  //$NON-NLS-1$ 
               "BWMCR8340E The DB2 user password is not valid.\n\n"
                   + "Explanation: \n"
                   + "The DB2 user password does not satisfy the required set of conditions.\n\n"
                   + "Operator Response: \n"
                   + "These are the rules for valid DB2 user passwords:\n"
                   + "-Can contain 1 to 8 characters.\n"
                   + "-Cannot have an expiry date or usage restrictions.\n"
                   + "-Can include A through Z, a through z, 0 through 9, @, #, $, or &\n"
                   + "-Cannot begin with a number or &" 
                   //$NON-NLS-1$
           }, 
          {"BWMCR8341E",  //$NON-NLS-1$ 
               "BWMCR8341E There was a prerequisite failure. Internet Explorer 4.01 Service Pack 2 is required to complete the installation.\n\n"
                   + "Explanation: \n"
                   + "The installation program failed to discover a required version of Internet Explorer.\n\n"
                   + "Operator Response: \n"
                   + "Install Internet Explorer 4.01 Service Pack 2 or higher." 
                   //$NON-NLS-1$
           }, 
         
         {"BWMCR8342E",  //$NON-NLS-1$    
            "BWMCR8342E The selected destination directory already has an uninstall subdirectory, _uninst53. Remove this subdirectory or install to another directory.\n\n"
                + "Explanation: \n"
                + "An existing subdirectory of _uninst53 indicates there was a previous installation of the product.\n\n"
                + "Operator Response: \n"
                + "Remove the directory or select a new destination directory." 
                //$NON-NLS-1$
        },

            {"BWMCR8343E", // $NON-NLS-1$ 
                 "BWMCR8343E The specified UID for the user was not found.\n\n" //$NON-NLS-1$
                     + "Explanation: \n" //$NON-NLS-1$
                     + "The UID for an existing user must be specified in the /etc/password file on UNIX systems so that the installation program can identify the existing user.\n\n" //$NON-NLS-1$
                     + "Operator Response: \n" //$NON-NLS-1$
                     + "Correct the /etc/passwd file, choose another existing user, or create a new user during this installation." //$NON-NLS-1$
            }, 
            
          {"BWMCR8344E", // $NON-NLS-1$ 
                  "BWMCR8344E The specified license key contained non-numeric characters or otherwise was not a valid long integer.\n\n" //$NON-NLS-1$
                      + "Explanation: \n" //$NON-NLS-1$
                      + "The license key must be a 16-digit number with no punctuation, non-numeric characters or spaces.\n\n" //$NON-NLS-1$
                      + "Operator Response: \n" //$NON-NLS-1$
                      + "Correct the license key or choose another license key." //$NON-NLS-1$
             }, 
             
          {"BWMCR8345E", // $NON-NLS-1$ 
                   "BWMCR8345E No more licenses are available on the server.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "A license key that is valid for a finite number of licenses is specified in server.properties when the management server is installed. The maximum number of endpoints has already been installed against that server.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "Change the license key to one that allows another endpoint, or uninstall one of the existing endpoints." //$NON-NLS-1$
             }, 
           {"BWMCR8346E",  //$NON-NLS-1$ 
                 "BWMCR8346E WebSphere 5.1 is required to complete the installation\n\n"
                     + "Explanation: \n"
                     + "The installation program did not discover a required version of WebSphere.\n\n"
                     + "Operator Response: \n"
                     + "Install WebSphere 5.1 or higher and rerun the installation." 
                     //$NON-NLS-1$
            },
             
        {"BWMCR8347E", // $NON-NLS-1$     
            "BWMCR8347E The IBM Tivoli Composite Application Manager for Response Time Tracking Fix pack 5.2-WTP-FP01 does not support the specified platform. See the trace log for more details.\n\n"
                + "Explanation: \n"
                + "See the IBM Tivoli Composite Application Manager for WebSphere and J2EE prerequisite page for details on supported platforms.\n\n"
                + "Operator Response: \n"
                + "Perform this upgrade on a computer with a supported operating system. If your computer is a platform that was added "
                    + "in this release, run the full installation rather than the upgrade. See the IBM Tivoli Composite Application "
                    + "Manager for WebSphere and J2EE Installation Guide for more details." 
                    //$NON-NLS-1$
        },  
            
        {"BWMCR8348E", // $NON-NLS-1$     
            "BWMCR8348E This IBM Tivoli Composite Application Manager for Response Time Tracking installation is supported on the Windows 2003 platform only. See the trace log for more details.\n\n"
                + "Explanation: \n"
                + "The supported platform is Windows 2003 only. This installation does not support UNIX or other Windows platforms.\n\n"
                + "Operator Response: \n"
                + "If this is a supported IBM Tivoli Composite Application Manager for Response Time Tracking, Version 5.2 "
                    + "platform, follow the upgrade procedures in the Readme for the 5.2-WTP-FP01 fix pack." 
                    //$NON-NLS-1$
        },        
            
        {"BWMCR8349E", // $NON-NLS-1$     
            "BWMCR8349E The selected destination directory already has an uninstallation subdirectory, _uninst5201."
                + " Uninstall the fix pack and remove this subdirectory before reinstalling.\n\n"
                + "Explanation: \n"
                + "An existing subdirectory of _uninst5201 indicates that there was a previous installation of the product.\n\n"
                + "Operator Response: \n"
                + "Uninstall the fix pack and remove the directory." 
                //$NON-NLS-1$
        },      
         {"BWMCR8350E", // $NON-NLS-1$     
                 "BWMCR8350E The IBM Tivoli Composite Application Manager for WebSphere and J2EE upgrade must be installed on a machine with a previous version of the product.\n\n"
                     + "Explanation: \n"
                     + "The installation program did not detect an installation of IBM Tivoli Composite Application Manager for WebSphere and J2EE. The upgrade must be installed on a machine with a previous version of the product.\n\n"
                     + "Operator Response: \n"
                     + "Install a supported version of IBM Tivoli Composite Application Manager for WebSphere and J2EE and then install the product upgrade." 
                    //$NON-NLS-1$
            },   
            {"BWMCR8351E", // $NON-NLS-1$     
                 "BWMCR8351E The IBM Tivoli Composite Application Manager for Response Time Tracking upgrade must be installed on a machine with a previous version of the product."
                     + " A valid installation was not found in the directory that was specified. Specify the base installation directory of a valid management server that contains a config/db.properties file.\n\n"
                     + "Explanation: \n"
                     + "The installation program was unable to find the BASEDIR/config/db.properties file. The upgrade installation must be run on a machine with a previous version of the product in the specified installation directory.\n\n"
                     + "Operator Response: \n"
                     + "Review and correct the destination directory." 
                    //$NON-NLS-1$
            },  
            
            {"BWMCR8352E", // $NON-NLS-1$     
                "BWMCR8352E The management server configuration did not complete successfully during the fix pack installation.\n\n"
                    + "Explanation: \n"
                    + "This error can occur if another process locks required files. For example, if WebSphere Application Server does not shutdown correctly during fix pack installation, required files might remain locked. This error can also occur if the installation program encounters a problem while trying to update the database tables in the database.\n\n"
                    + "Operator Response: \n"
                    + "To resolve this error, the user performing the installation can review the installation and management server "
                        + "log files for more information about the failure. Access these log files in the common logging directory. "
                        + "The installation log file is named trace-install.log. The management server log file is named trace-ms.log. After correcting "
                        + "the issue, you must run the installation again." 
                        //$NON-NLS-1$
           },   
       {"BWMCR8353E", // $NON-NLS-1$     
                "BWMCR8353E The management server configuration did not remove properly during the fix pack uninstallation and might not have been completely removed.\n\n"
                    + "Explanation: \n"
                    + "This error can occur if another process locks the required files so that the files cannot be replaced and rolled back from the backup copy. For example, if WebSphere Application Server does not shutdown correctly during fix pack uninstallation, required files can remain locked. This error can also occur while trying to roll back the database tables in the database.\n\n"
                    + "Operator Response: \n"
                    + "To resolve this error, the user performing the fix pack uninstallation should stop the process that is locking "
                        + "the files. If you cannot find the process that is locking the files, reboot the computer to stop the process. "
                        + "Review the installation and management server trace log files for more information about the failure. Access "
                        + "these log files in the common logging directory. The installation log file is named trace-install.log. The "
                        + "management server log file is named trace-ms.log. Follow the steps in the documentation to verify that the "
                        + "management server is completely removed from the computer before attempting to reinstall." 
                        //$NON-NLS-1$
             },
                    
            {"BWMCR8354E", // $NON-NLS-1$
                "BWMCR8354E The management agent configuration did not complete successfully during the fix pack installation.\n\n"
                   + "Explanation: \n"
                   + "This error occurs if the management agent encounters a problem during the configuration process.\n\n"
                   + "Operator Response: \n"
                   + "> Review the installation trace log file, "
                       + "trace-install.log, for more information about the failure. The log file is located in the common logging directory. "
                       + "To resolve this error, shut down the management agent manually and reinstall the fix pack." 
                       //$NON-NLS-1$
            },
            
            {"BWMCR8355E", // $NON-NLS-1$
                 "BWMCR8355E An error occurred while trying to stop the management agent.\n\n"
                    + "Explanation: \n"
                    + "This error occurs if the management agent can not be stopped.\n\n"
                    + "Operator Response: \n"
                    + "Verify that the management agent can be stopped from the Services panel.\n"
                    + "To resolve this error, shut down the management agent manually and reinstall the fix pack." 
                    //$NON-NLS-1$
             },    
             
            {"BWMCR8356E", // $NON-NLS-1$
                    "BWMCR8356E Updated management agents exist. All management agents must roll back to Version 5.2 before the management server fix pack can roll back to the Version 5.2 level.\n\n"
                       + "Explanation: \n"
                       + "The fix pack uninstallation prerequisites failed because an updated management agent was "
                           + "detected in the database. All management agents must roll back to Version 5.2 before you can roll "
                           + "the management server fix pack back to the Version 5.2 level.\n\n"
                       + "Operator Response: \n"
                       + "To resolve this error, the user performing the installation or uninstallation must roll back all "
                           + "management agents to the 5.2 level before uninstalling the fix pack from the management server. "
                           + "To determine if an updated management agent exists, perform one of the following procedures. From "
                           + "the GUI, go to System Administration->Work with Agent Updates->Show Agents with Updates Installed "
                           + "to determine if any updated management agents display. Or, check for a listing of updated "
                           + "management agents in the version1 column in the ep table in the database. If updated management "
                           + "agents display in either the GUI or ep database, roll back the management agents by performing "
                           + "the following steps: Go to System Administration->Work with Agent Updates->Show Agents with "
                           + "Updates Installed, select the management agent that you want to roll back, click the drop-down "
                           + "menu, and choose Uninstall Update. When all management agents are rolled back, uninstall the fix "
                           + "pack on the management server." 
                           //$NON-NLS-1$
                },   

               {"BWMCR8357E", // $NON-NLS-1$     
                  "BWMCR8357E Kernel parameters are not at appropriate levels for the installation of DB2. Update the settings and reboot the system before rerunning this installation.\n\n"
                      + "Explanation: \n"
                      + "DB2 requires that specific kernel parameters be updated. After updating the settings, reboot and rerun this installation.\n\n"
                      + "Operator Response: \n"
                      + "1. Update the required kernel parameters as documented in the Problem Determination Guide. "
                          + "These settings are located in /stand/system on an HP-UX system. The minimum values are as follows: \\n\n"
                      + "-MIN_MAXUPRC = 512;\n"
                      + "-MIN_MAXFILES = 256;\n"
                      + "-MIN_NPROC = 1024;\n"
                      + "-MIN_NFLOCKS = 8192;\n"
                      + "-MIN_NINODE = 2048;\n"
                      + "-MIN_NFILE = 8192;\n"
                      + "-MIN_MSGSEG = 32767;\n"
                      + "-MIN_MSGMNB = 65535;\n"
                      + "-MIN_MSGMAX = 65535;\n"
                      + "-MIN_MSGTQL = 256;\n"
                      + "-MIN_MSGMAP = 258;\n"
                      + "-MIN_MSGMNI = 256;\n"
                      + "-MIN_MSGSSZ = 16;\n"
                      + "-MIN_SEMMNI = 512;\n"
                      + "-MIN_SEMMAP = 514;\n"
                      + "-MIN_SEMMNS = 1024;\n"
                      + "-MIN_SEMMNU = 1024;\n"
                      + "-MIN_SHMMAX = 268435456;\n"
                      + "-MIN_SHMSEG = 16;\n"
                      + "-MIN_SHMMNI = 300;\n"
                      + "2. Reboot the system for these settings to take effect.\n"
                      + "3. Rerun the management server installation." 
                      //$NON-NLS-1$
            },

            {"BWMCR8358E", // $NON-NLS-1$     
                 "BWMCR8358E The WebSphere Application Server, Version 6.0 installation image that was "
                     + "specified was not valid.\n\n"
                     + "Explanation: \n"
                     + "The specified directory does not contain installation images for WebSphere Application "
                         + "Server, Version 6.0 or the images in the specified directory do not have the "
                         + "correct permissions. The license.txt file in the specified directory "
                         + "either does not exist or does not contain the following string: "
                         + "IBM WEBSPHERE APPLICATION SERVER, v. 6.0.\n\n"
                     + "Operator Response: \n"
                     + "The person performing the installation should locate a directory with valid "
                         + "WebSphere Application Server, Version 6.0 "
                         + "installation images and specify that directory. Or, the user can click the check "
                         + "box to perform an embedded installation using CDs. "
                         + "Alternatively, the user can manually install WebSphere Application Server, "
                         + "Version 6.0 "
                         + "and then rerun the management server installation." //$NON-NLS-1$
             },      
            
             {"BWMCR8359E", // $NON-NLS-1$     
                "BWMCR8359E The DB2, Version 9.5 installation image that was specified was not valid.\n\n"
                    + "Explanation: \n"
                    + "The specified directory does not contain installation images for DB2, Version 9.5 or the " +
                    		"images in the specified directory do not have the correct permissions.\n\n"
                    + "Operator Response: \n"
                    + "Locate a directory with valid DB2, Version 9.5 "
                        + "installation images and specify that directory or click the check "
                        + "box to perform an embedded installation using CDs. Alternatively, "
                        + "manually install DB2 or use an existing DB2 or Oracle database and " +
                        		"rerun the management server installation." //$NON-NLS-1$
            },      
             
              {"BWMCR8360E", // $NON-NLS-1$     
                      "BWMCR8360E The WebSphere Caching Proxy, Version 6.0 installation image that was "
                          + "specified was not valid.\n\n"
                          + "Explanation: \n"
                          + "The specified directory does not contain installation images for WebSphere " +
                          		"Caching Proxy, Version 6.0. The launchpad.jar file in the specified " +
                          		"directory does not exist.\n\n"
                          + "Operator Response: \n"
                          + "Locate a directory with valid WebSphere Caching Proxy, "
                              + "Version 6.0 installation images and specify that "
                              + "directory or click the check "
                              + "box to perform an embedded installation using CDs. Alternatively, "
                              + "manually install WebSphere Caching Proxy, Version 5.1 or 6.0 and " +
                              		"then rerun the Store and Forward agent installation." //$NON-NLS-1$
              }, 
              
            {"BWMCR8361E", // $NON-NLS-1$ 
                   "BWMCR8361E The username and password specified cannot be used to contact "
                       + "the WebSphere Application Server.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "WebSphere Application Server cannot be contacted using the specified username and password. The " +
                       		"WebSphere Application Server might not be running or the specified username or password is incorrect.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "Verify that the WebSphere Application Server is running, type in the correct username " +
                       		"and password, and try again." //$NON-NLS-1$
            }, 
             {"BWMCR8362E", // $NON-NLS-1$ 
                   "BWMCR8362E The user does not have the appropriate rights to run the management server.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "The username given does not have the appropriate rights to run WebSphere securely.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "Verify that the user has the Act as part of the Operating System and Log on as a Service " +
                       		"rights and try again." //$NON-NLS-1$
            }, 

            {"BWMCR8363E", // $NON-NLS-1$ 
                   "BWMCR8363E Security is not enabled in WebSphere. Clear the check box labeled WebSphere Security" +
                   		" enabled and try again.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "The WebSphere Application Server is not configured with security enabled.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "Clear the check box for WebSphere Application Server security enabled and try again." //$NON-NLS-1$
            }, 
            {"BWMCR8364E", // $NON-NLS-1$ 
                   "BWMCR8364E The zos.properties file was not found in the /etc/tmtp/MA/config directory.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "The configuration of the management agent cannot continue until the zos.properties file is in the etc/tmtp/MA/config "
                       	+ "directory and contains customized information details such as host and user names.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "To resolve this error, copy the zos.properties file from the config1 directory in the product installation directory. "
                       	+ "Customize the file and run the configuration program again." //$NON-NLS-1$
            },
            {"BWMCR8365E", // $NON-NLS-1$ 
                   "BWMCR8365E The management agent failed to properly configure. See the trace log for details.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "The management agent configuration failed.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "To resolve this error on z/OS systems, review the trace log located in the /var/ibm/tivoli/common/BWM/logs "
                       	+ "directory for an error or exceptions. "
                       	+ "Correct the error and rerun the configuration program." //$NON-NLS-1$
            }, 
             
            {"BWMCR8366E", // $NON-NLS-1$ 
                   "BWMCR8366E This product has already been installed on this system.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "Product already installed.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "Uninstall the current product from the system, and then try running the installation program again." //$NON-NLS-1$
            }, 
        
            {"BWMCR8367E", // $NON-NLS-1$     
                "BWMCR8367E The management server upgrade configuration did not complete successfully.\n\n"
                    + "Explanation: \n"
                    + "This error can occur if WebSphere Application Server migration has not been " +
                    		"completed successfully. For example, if WebSphere Application Server 6.0 " +
                    		"cannot be stopped and started correctly. "
                    		+ "This error can also occur if the installation program encounters a problem" +
                    				" while trying to update the database tables in the database. "
                    				+ "A rollback of the TMTP application and database is performed automatically.\n\n"
                    + "Operator Response: \n"
                    + "To resolve this error, the user performing the installation can review the " +
                    		"installation and management server log files for more information about " +
                    		"the failure. Access these log files in the common logging directory. "
                        + "The installation log file is named trace-install.log. The management " +
                        		"server log file is named trace-ms.log. WebSphere Application Server 5.1 " +
                        		"is backed up before upgrade and restored as part of rollback. Verify " +
                        		"WebSphere Application Server 5.1 is operational. If the old TMTP " +
                        		"application is running, try upgrade again. If not, restore " +
                        		"WebSphere Application Server 5.1 manually from was51_backup.zip in " +
                        		"WebSphere Application Server 5.1 directory, this file is created as " +
                        		"part of WebSphere Application Server migration process. Start " +
                        		"WebSphere Application Server 5.1 and rerun the upgrade again." //$NON-NLS-1$
             },   
             {"BWMCR8369E", // $NON-NLS-1$     
                    "BWMCR8369E An installed IBM Tivoli Monitoring for Transaction Performance, Version 5.2 Store and Forward Agent was not detected on this machine.\n\n"
                        + "Explanation: \n"
                        + "This upgrade can only be installed on a machine on which a IBM Tivoli Monitoring " +
                        		"for Transaction Performance, Version 5.2 Store and Forward Agent is installed.\n\n" 
                        + "Operator Response: \n"
                        + "Install the IBM Tivoli Monitoring for Transaction Performance, Version 5.2 Store and Forward Agent" +
                        		" before attempting this upgrade, or install IBM Tivoli Composite Application Manager for" +
                        		" Application Diagnostics, Version 7.1." //$NON-NLS-1$
           },   
             
             {"BWMCR8370E", // $NON-NLS-1$     
                     "BWMCR8370E To perform the IBM Tivoli Composite Application Manager for " +
                     		"Response Time Tracking, Version 6.1 Store and Forward Agent upgrade, " +
                     		"the WebSphere Edge Component Server, Version 5.0 must be uninstalled.\n\n"
                         + "Explanation: \n"
                         + "This product requires WebSphere Edge Component Server, Version 5.1 or Version 6.0.\n\n" 
                         + "Operator Response: \n"
                         + "Uninstall the current WebSphere Edge Component Server, Version 5.0 from the system." //$NON-NLS-1$
            },   

            {"BWMCR8371E", // $NON-NLS-1$     
                     "BWMCR8371E A version of WebSphere Edge Component Server has been detected that is " +
                     		"not supported for this release. Only WebSphere Edge Component Server, Versions " +
                     		"5.1 and above are supported.\n\n"
                         + "Explanation: \n"
                         + "Only WebSphere Edge Component Server 5.1 and above are supported in this release.\n\n" 
                         + "Operator Response: \n"
                         + "Uninstall the old version of WebSphere Edge Component Server from this machine." 
                         //$NON-NLS-1$
            },   

              {"BWMCR8372E", // $NON-NLS-1$     
                      "BWMCR8372E WebSphere Application Server 6.0 migration failed and the upgrade cannot continue.\n\n"
                          + "Explanation: \n"
                          + "As part of WebSphere Application Server 6.0 migration, the previous " +
                          		"WebSphere Application Server is backed up first and then WebSphere " +
                          		"Application Server 6.0 is installed. One of these steps failed to run successfully.\n\n" 
                          + "Operator Response: \n"
                          + "To resolve this error, analyze the trace-install.log, correct the error, " +
                          		"and run the program again. If same problem occurs again, try to run " +
                          		"the WebSphere Application Server 6.0 migration manually by launching " +
                          		"the WebSphere Application Server 6.0 installation program and follow " +
                          		"the steps. Run the upgrade again once WebSphere Application Server " +
                          		"has been migrated." //$NON-NLS-1$
              }, 

              {"BWMCR8373E", // $NON-NLS-1$     
                   "BWMCR8373E Upgrading configuration for management agent failed.\n\n"
                       + "Explanation: \n"
                       + "Automatically editing setupEnv.sh script failed.\n\n" 
                       + "Operator Response: \n"
                       + "Verify setupEnv.sh script exists in local directory, /etc/tmtp/MA/config. " +
                       		"If not, rerun prepUpgradeCondig.sh and rerun configMa upgrade." //$NON-NLS-1$
              }, 
            {"BWMCR8374E", // $NON-NLS-1$ 
                   "BWMCR8374E The username and password validation failed. Check to make sure " +
                   		"the user name entered has agent privileges on the management " +
                   		"server.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "The username does not have agent role on the management server.\n" +
                       		"The username does not exist on management server.\n" +
                       		"The password entered is incorrect.\n\n" 
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "Verify that the user exists and is mapped correctly to the agent " +
                       		"role for the nanagement server." //$NON-NLS-1$
            },              
            
            {"BWMCR8375E", // $NON-NLS-1$ 
                   "BWMCR8375E The port is reserved:\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "The application already uses the port that you specified in the Port Number field.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "Specify a different port." //$NON-NLS-1$
            }, 

         {"BWMCR8376E", // $NON-NLS-1$ 
                 "BWMCR8376E The user you specify must have root privileges.\n\n" //$NON-NLS-1$
                     + "Explanation: \n" //$NON-NLS-1$
                     + "This message is displayed if you entered a user on the panel that " +
                     		"does not have root privileges.\n\n" //$NON-NLS-1$
                     + "Operator Response: \n" //$NON-NLS-1$
                     + "Enter a user that has root privileges." //$NON-NLS-1$
          }, 

         {"BWMCR8377E", // $NON-NLS-1$ 
                 "BWMCR8377E WebSphere failed to map roles to users.\n\n" //$NON-NLS-1$
                     + "Explanation: \n" //$NON-NLS-1$
                     + "The WebSphere roles must be mapped to actual operating system " +
                     		"users defined for the host on which WebSphere is installed.\n\n" //$NON-NLS-1$
                     + "Operator Response: \n" //$NON-NLS-1$
                     + "Verify WebSphere log why user roles mapping failed, look for exceptions and errors. " +
                     		"Correct any errors found and rerun Install." //$NON-NLS-1$
          }, 
            
        {"BWMCR8378E", // $NON-NLS-1$ 
                  "BWMCR8378E The test connection to the management server failed. Unable to contact " +
                  "the management server. "
                      + "The management agent could not remove its registration from the management " +
                      		"server.\n\n" //$NON-NLS-1$
                      + "Explanation: \n" //$NON-NLS-1$
                      + "The uninstallation program cannot remove the registration of the agent from " +
                      		"the management server. Possible causes for this failure are that information is " +
                      		"incorrect in the endpoint properties, the management server is down, the management " +
                      		"server cannot be contacted, or the management server was uninstalled.\n" +
                      		"The uninstall completes but management agent does not unregister from the management server.\n" +
                      		"\n" //$NON-NLS-1$
                      + "Operator Response: \n" //$NON-NLS-1$
                      + "If the management server was uninstalled, no action is needed.\n" +
                      		"If management server is still in use, archive the management " +
                      		"agent that failed to unregister so that it does not display in " +
                      		"the user interface. To archive the management agent do the following:\n" +
                      		"On the console and go to System Administration->Work With Agents, " +
                      		"select the agent that was uninstalled and choose Archive from the " +
                      		"pull down menu." //$NON-NLS-1$
           },              
           
            {"BWMCR8390E", // $NON-NLS-1$ 
                  "BWMCR8390E Internet Explorer Enhanced Security is set on high for the internet zone. " +
                  "This setting must be medium or lower.\n\n" //$NON-NLS-1$
                      + "Explanation: \n" //$NON-NLS-1$
                      + "Internet Explorer Enhanced Security for the internet zone must be set to a " +
                      		"medium level for the management agent to operate properly on Windows 2003. " +
                      		"If the Internet Explorer Enhanced Security is set at high, the management " +
                      		"agent does not show an online state after installation.\n" +
                      		"The Microsoft Windows Server 2003 Internet Explorer Enhanced Security Configuration" +
                      		" component (also known as Microsoft Internet Explorer hardening) reduces a " +
                      		"server's vulnerability to attacks from Web content by applying more restrictive " +
                      		"Internet Explorer security settings. As a result, Internet Explorer Enhanced" +
                      		" Security Configuration can prevent some Web sites from displaying properly " +
                      		"or performing as expected.\n\n" //$NON-NLS-1$
                      + "Operator Response: \n" //$NON-NLS-1$
                      + "Change the Internet zone security setting to medium from high. To change the " +
                      		"security setting do the following:\n" +
                      		"1. Open Internet Explorer and select Internet Options from the Tools menu.\n" +
                      		"2. On the Security tab select Internet.\n" +
                      		"3. Move the slider bar at the bottom of the window to select a medium or lower security level.\n" +
                      		"4. Click OK to apply the changes." //$NON-NLS-1$
           },              
           
           {"BWMCR8391E", // $NON-NLS-1$ 
                 "BWMCR8391E Installation of the management server in a Network Deployment environment is " +
                 "not supported with this installation wizard. Refer to the ITCAMfRTT installation guide " +
                 "for instructions for installing in a clustered environment.\n\n" //$NON-NLS-1$
                     + "Explanation: \n" //$NON-NLS-1$
                     + "The WebSphere port validation threw an exception which can occur if installing IBM Tivoli" +
                     		" Composite Application Manager for Response Time Tracking against WebSphere Network" +
                     		" Deployment Manager. Refer to the ITCAMfRTT installation guide for instructions for" +
                     		" installing in a clustered environment. This installation wizard will be cancelled.\n\n" //$NON-NLS-1$
                     + "Operator Response: \n" //$NON-NLS-1$
                     + "Refer to the ITCAMfRTT installation guide for instructions for installing in a clustered environment." //$NON-NLS-1$
          },              

          {"BWMCR8392E", // $NON-NLS-1$ 
                "BWMCR8392E The uninstallation of management agent behaviors did not complete successfully. " +
                "One or all of the behaviors failed to uninstall. See the trace log for more details.\n\n"
                    + "Explanation: \n" //$NON-NLS-1$ 
                    + "The uninstallation of the agent behaviors did not complete successfully. " +
                    		"View the trace file to determine the cause of failure.\n\n"
                    + "Operator Response: \n" //$NON-NLS-1$
                    + "The agent might need to be cleaned up manually. See the Problem Petermination Guide for assistance " +
                    		"in cleaning up after a failed uninstall."
          },              
         {"BWMCR8393E", // $NON-NLS-1$ 
                   "BWMCR8393E The WebSphere Application Server, Version 5.1.1 fixpack image that was "
                       + "specified was not valid.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "Installation images for WebSphere Application Server Fixpack 5.1.1 were not found in the " +
                       		"specified directory or these installation images do not have the correct permissions.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "Verify there is a subdirectory named fixpacks and that there is a jar file that begin with" +
                       		" was51_*. For example, was51_fp1_win.jar on Windows." //$NON-NLS-1$
            }, 
         {"BWMCR8394E", // $NON-NLS-1$ 
                 "BWMCR8394E The WebSphere Application Server, Version 5.1.1.2 fixpack image that was "
                     + "specified was not valid.\n\n" //$NON-NLS-1$
                     + "Explanation: \n" //$NON-NLS-1$
                     + "The installation images for WebSphere Application Server Fixpack 5.1.1.2 were not found in the " +
                     		"specified directory or these installation images do not have the correct permissions.\n\n" //$NON-NLS-1$
                     + "Operator Response: \n" //$NON-NLS-1$
                     + "Verify there is a sub directory named fixpacks and that there is a jar file that begin with" +
                     		" was511_*, for example, was511_cf2_win.jar on Windows." //$NON-NLS-1$
          }, 
            {"BWMCR8395E", // $NON-NLS-1$ 
                  "BWMCR8395E The installation failed while installing the WebSphere Application Server Fixpack.\n\n"
                      + "Explanation: \n" //$NON-NLS-1$
                      + "This message is displayed if there is an error during the installation of WebSphere Fixpack 5.1.1.2.\n\n" //$NON-NLS-1$
                      + "Operator Response: \n" //$NON-NLS-1$
                      + "Examine the WebSphere logs and determine why the installation failed. Use the WebSphere " +
                      		"media to install the fixpack manually and restart the installation " +
                      		"using the steps for an existing WebSphere Application Server." //$NON-NLS-1$
           },    
       {"BWMCR8396E", // $NON-NLS-1$ 
                 "BWMCR8396E The installation did not find the specified database.\n\n" //$NON-NLS-1$
                     + "Explanation: \n" //$NON-NLS-1$
                     + "If you are using Oracle, a" +
                     		"database must be created prior to installation.\n\n" //$NON-NLS-1$
                     + "Operator Response: \n" //$NON-NLS-1$
                     + "Run the sample script manually to create the database and tables and run the " +
                     		"installation again." //$NON-NLS-1$
           },        
           
         {"BWMCR8397E", // $NON-NLS-1$ 
                 "BWMCR8397E The post-installation apply script failed to create links.\n\n" //$NON-NLS-1$
                     + "Explanation: \n" //$NON-NLS-1$
                     + "The ARM shared libraries for IBM Tivoli Composite Application Manager for Response" +
                     		" Time Tracking are installed to /usr/lib/tmtp and links are created" +
                     		" from /usr/lib to /usr/lib/tmtp but failed to create the links." +
                     		"\n\n" //$NON-NLS-1$
                     + "Operator Response: \n" //$NON-NLS-1$
                     + "Remove the links in /usr/lib manually and rerun the script or " +
                     		"create the links manually using the ln -s command for all libraries in " +
                     		"/usr/lib/tmtp." //$NON-NLS-1$
         }, 
         
         {"BWMCR8398E", // $NON-NLS-1$ 
                   "BWMCR8398E Management agents at an unsupported version exist. All management "
                       + "agents must be upgraded to Version 5.301 or 6.0 or higher before the "
                       + "management server can be upgraded to the Version 6.1 level.\n\n" //$NON-NLS-1$
                       + "Explanation: \n" //$NON-NLS-1$
                       + "The upgrade installation prerequisites failed because an outdated management agent "
                           + "was detected in the database. All management agents must be upgraded to Version "
                           + "5.301 or 6.0 or higher before the management server can be upgraded to the Version "
                           + "6.1 level.\n\n" //$NON-NLS-1$
                       + "Operator Response: \n" //$NON-NLS-1$
                       + "To resolve this error, the user performing the upgrade must first upgrade all "
                           + "management agents to a supported level before upgrading the management server. "
                           + "To determine if an unsupported management agent exists, perform one of the "
                           + "following procedures. From the GUI, go to System Administration->Work with "
                           + "Agents-> to determine if any unsupported management agents display. Or, check "
                           + "for a listing of unsupported management agents in the version1 column in the ep "
                           + "table in the database. If unsupported management agents display in either the GUI "
                           + "or ep database, upgrade the management agents by performing the following steps: "
                           + "Go to System Administration->Work with Agent Updates->Show Agents with Updates "
                           + "Installed, select the management agent that you want to update, click the drop-down "
                           + "menu, and choose Install Update. When all management agents are upgraded, upgrade "
                           + "the management server." //$NON-NLS-1$
              }, 

       {"BWMCR8399E", // $NON-NLS-1$     
            "BWMCR8399E The WebSphere Application Server, Version 6.0.2 installation image that was "
                  + "specified was not valid.\n\n" //$NON-NLS-1$
                  + "Explanation: \n" //$NON-NLS-1$
                  + "The specified directory does not contain installation images for WebSphere Application "
                      + "Server, Version 6.0.2 or the images in the specified directory do not have the "
                      + "correct permissions.\n\n" //$NON-NLS-1$
                  + "Operator Response: \n" //$NON-NLS-1$
                  + "The person performing the installation should locate a directory with valid "
                      + "WebSphere Application Server, Refresh pack 6.0.2 "
                      + "installation images and specify that directory. Or, the user can click the check "
                      + "box to perform an embedded installation using CDs. "
                      + "Alternatively, the user can manually install WebSphere Application Server, "
                      + "Version 6.0 "
                      + "and apply the refresh pack 6.0.2 then rerun the management server installation." //$NON-NLS-1$
          },      

          {"BWMCR8400E", // $NON-NLS-1$ 
                "BWMCR8400E The db2profile file was not found in the specified JDBC path.\n\n" //$NON-NLS-1$
                    + "Explanation: \n" //$NON-NLS-1$
                    + "The specified JDBC path must be a db2 instance user's home directory containing the db2profile file.\n\n" //$NON-NLS-1$
                    + "Operator Response: \n" //$NON-NLS-1$
                    + "Specify the correct JDBC path. The file is located in the DB2 instance user home directory, db2inst/sqllib." //$NON-NLS-1$
           },            
           
        {"BWMCR8401E", // $NON-NLS-1$
                "BWMCR8401E Maximum number of concurrent agent installs reached.\n\n"
                   + "Explanation: \n"
                   + "Number of allowed cocurrent management agent installs was reached.\n\n" 
                   + "Operator Response: \n"
                   + "Wait until later and try again." //$NON-NLS-1$
        },

        {"BWMCR8402E", // $NON-NLS-1$
                "BWMCR8402E The user you are using does not have permission to install agents on this server.\n\n"
                   + "Explanation: \n"
                   + "The user used for Management Server does not have agent role.\n\n" 
                   + "Operator Response: \n"
                   + "Make sure the user has agent role on Management Server and try again." //$NON-NLS-1$
        },

        {"BWMCR8500W", // $NON-NLS-1$
                "BWMCR8500W There are tables in the database.\n\n"
                   + "Explanation: \n"
                   + "Installation will not create tables but use existing tables.\n\n" 
                   + "Operator Response: \n"
                   + "Accept to use existing tables or drop the tables before proceeding." //$NON-NLS-1$
        },

    {"BWMCR8501W", // $NON-NLS-1$
      "BWMCR8501W A self-signed certificate must be created in the ManagementServer/IBMHTTPSERVER/(platform)/keys/key.kdb file before you start the server. Refer to the installation guide for instructions.\n\n"
         + "Explanation: \n"
         + "To achieve minimal SSL connectivity, the installation program provides a key database file that includes a self-signed certificate. The installation program cannot find this file.\n\n" 
         + "Operator Response: \n"
         + "To achieve minimal SSL connectivity, the product provides a self-signed certificate in the required format," +
         		" a key database file. Find the key.kdb key database file that comes with the product." +
         		" Search the temporary directory of the installation files or search in the installation CDs." +
         		" Copy and paste this file into the following path of your product installation:" +
         		" ManagementServer/IBMHTTPSERVER/(platform)/keys." +
         		" This file enables connectivity in the product, but is appropriate for controlled " +
         		"environments, not for production environments.\n" +
         		 "To achieve a level of security for a production environment," +
         		 " contact an administrator of Web servers in your company to find out " +
         		 "if the company has third-party certificates or custom-made certificates that you can" +
         		 " use for communication in IBM Tivoli Composite Application Manager for " +
         		 "Response Time Tracking. See the installation guide for more information " +
         		 "on modifying or replacing the key database file to enhance security." //$NON-NLS-1$
   },
	{"BWMCR8502W", // $NON-NLS-1$
	   "BWMCR8502W The Windows user name must not exceed 20 characters." //$NON-NLS-1$
	       + "\n\nExplanation: \n" //$NON-NLS-1$
	       + "The specified user name is too long and cannot be created." //$NON-NLS-1$
	       + "\n\nOperator Response: \n" //$NON-NLS-1$
	       + "Enter a user name that is less than 20 characters." //$NON-NLS-1$
	},

   {"BWMCR8503W", // $NON-NLS-1$
      "BWMCR8503W The installation failed to modify the db2profile script. Update the script after the installation completes according to the instructions in the Problem Determination guide.\n\n" //$NON-NLS-1$
          + "Explanation: \n"
          + "For local db2 8.2 server installations, you must add a variable and run a command to " +
          		"run the db2profile file in the sqllib subdirectory of the instance users home directory .\n\n" //$NON-NLS-1$
          + "Operator Response: \n"
          + "Follow the instructions in the Problem Determination Guide to modify the file and run the command " +
          		"after the installation completes. Failure to do this causes partial data rollup to fail in some cases." //$NON-NLS-1$
   },
   
   {"BWMCR8508W", // $NON-NLS-1$
      "BWMCR8508W The WebSphere Application Server could not be started. Manually restart the WebSphere Application Server.\n\n" //$NON-NLS-1$
          + "Explanation: \n"
          + "The WebSphere Application Server could not be started.\n\n" //$NON-NLS-1$
          + "Operator Response: \n"
          + "Run the startServer.sh command on Unix or the startServer.bat command on Windows to start the " +
          		"WebSphere Application Server after completing the installation. The syntax is: startServer server1" //$NON-NLS-1$
   },
   
   {"BWMCR8509W", // $NON-NLS-1$
      "BWMCR8509W The WebSphere Application Server could not be stopped. Ensure that the server is stopped before continuing the installation.\n\n" //$NON-NLS-1$
          + "Explanation: \n"
          + "The WebSphere Application Server must be stopped before continuing the installation.\n\n" //$NON-NLS-1$
          + "Operator Response: \n"
          + "Run the stopServer.sh command on Unix or the stopServer.bat command on Windows to stop the " +
          		"WebSphere Application Server before continuing the installation. The syntax is: stopServer server1 -username WAS user -password WAS password" //$NON-NLS-1$
   },
     
   {"BWMCR8510W", // $NON-NLS-1$
      "BWMCR8510W The original installation files could not be backed up.\n\n" //$NON-NLS-1$
          + "Explanation: \n"
          + "A problem was encountered when attempting to back up the original installation files. Some files may not be backed up.\n\n" //$NON-NLS-1$
          + "Operator Response: \n"
          + "Before continuing, make a backup copy of the management server directory. " +
          		"This enables you to revert to your previous state in the event of a problem." //$NON-NLS-1$
   },

   {"BWMCR8511W", // $NON-NLS-1$
      "BWMCR8511W The original installation files could not be restored.\n\n" //$NON-NLS-1$
          + "Explanation: \n"
          + "A problem was encountered when attempting to restore the original installation files. Some files may not be restored. The product may be in an instable state.\n\n" //$NON-NLS-1$
          + "Operator Response: \n"
          + "See the IBM Tivoli Composite Application Manager for Response Time Tracking Problem Determination Guide for details on how to recover from a failed installation." //$NON-NLS-1$
   },

   {"BWMCR8512W", // $NON-NLS-1$
      "BWMCR8512W An error was received while copying the SSL Key Store File.\n\n" //$NON-NLS-1$
          + "Explanation: \n"
          + "A file error was received during the copy of the SSL Key Store File.\n\n" //$NON-NLS-1$
          + "Operator Response: \n"
          + "Manually copy the SSL files to the MA config directory. Edit the endpoint.properties file" +
          		" endpoint.keystore property to point to the new location before restarting the management agent." //$NON-NLS-1$
   },

   {"BWMCR8513W", // $NON-NLS-1$
      "BWMCR8513W An error was received while copying the SSL Key Store File and SSL Trust Store File.\n\n" //$NON-NLS-1$
          + "Explanation: \n"
          + "A file error was received during the copy of the SSL Key Store File and SSL Trust Store File.\n\n" //$NON-NLS-1$
          + "Operator Response: \n"
          + "Manually copy the SSL files to the Managing Server config directory. " +
          		"Edit the SSL settings in WAS to point to the new Key Store and Trust Store File locations before restarting WAS." //$NON-NLS-1$
   },
   {"BWMCR8514W",  //$NON-NLS-1$
       "BWMCR8514W There are no tables in the database.\n\n"
           + "Explanation: \n"
           + "The database you chose must have tables for the upgrade of this product.\n\n"
           + "Operator Response: \n"
           + "Select a valid IBM Tivoli Composite Application Manager for Response " +
           		"Time Tracking database and start the upgrade again." //$NON-NLS-1$
   },
   
   {"BWMCR8515W", // $NON-NLS-1$
      "BWMCR8515W A domain user has been specified. Domain users must have Act as part of the operating system and administrative user rights on the domain controller as well as on the local machine. Before proceeding with this installation, verify that the domain user has these privileges. If these privileges can not be granted, the installation program will complete successfully, but WebSphere will be unable to start.\n\n" //$NON-NLS-1$
          + "Explanation: \n"
          + "Domain users specified on this panel must have the Act as part of the operating system and administrative user rights on the domain controller.\n\n" //$NON-NLS-1$
          + "Operator Response: \n"
          + "Before proceeding with this installation, verify that the domain user has these privileges. " +
          		"If it doesn't, use a domain user that does have the privileges, use a local operating system user, or ensure that the domain user specified is granted the necessary privileges and then restart the installation program." //$NON-NLS-1$
   },
   
   {"BWMCR8516W", // $NON-NLS-1$
     "BWMCR8516W Other uninstall directories have been detected. Make sure no other uninstallers exist in the same product directory before running this uninstall. Click OK to continue.\n\n" //$NON-NLS-1$
         + "Explanation: \n"
         + "The IBM Tivoli Composite Application Manager for Application Diagnostics product is installed " +
         		"by ISMP. ISMP creates an uninstall directory that starts with _uninst* for the product it installs. " +
         		"The current uninstaller has detected other uninstall directories which potentially could have fixpacks.\n\n" //$NON-NLS-1$
         + "Operator Response: \n"
         + "Verify the currently installed IBM Tivoli Composite Application Manager products " +
         		"and follow the installation guide to remove all installed products before proceeding with the uninstall." //$NON-NLS-1$
   },

   {"BWMCR8517W", // $NON-NLS-1$
    "BWMCR8517W One of the HP kernel parameters is not set to a WAS recommended value in the /stand/system file.\n\n" //$NON-NLS-1$
        + "Explanation: \n"
        + "The WebSphere Application Server requires specific kernel parameters to be updated on HPUX for better performance.\n\n" //$NON-NLS-1$
        + "Operator Response: \n"
        + "Update the required kernel parameters as documented in the " +
        		"WebSphere Application Server Installation Guide for HPUX if any " +
        		"performance degradation is noticed. Installation will continue." //$NON-NLS-1$
      },

   {"BWMCR8518W", // $NON-NLS-1$
      "BWMCR8518W The tables in the database are not empty.\n\n"
          + "Explanation: \n"
          + "The installation program can use exiting tables but they must be empty.\n\n"
          + "Operator Response: \n"
          + "Drop the tables or recreate the tables." //$NON-NLS-1$
   },  
   {"BWMCR8519W", // $NON-NLS-1$
    "BWMCR8519W There are no tables, but there are tablespaces in the database.\n\n"
        + "Explanation: \n"
        + "For DB2, both tables and tablespaces must exist or must not exist.\n\n"
        + "Operator Response: \n"
        + "Drop the tablespaces." //$NON-NLS-1$
 },
   {"BWMCR8520W", // $NON-NLS-1$
    "BWMCR8520W There are tables in the database but the number of tables is wrong.\n\n"
        + "Explanation: \n"
        + "The number of tables is too small, you may be using wrong database, a previous uninstallation may not have dropped all the tables correctly, or manual creation of database and tables may not have created all the tables.\n\n"
        + "Operator Response: \n"
        + "Drop the tables and run the installation program again." //$NON-NLS-1$
 },  
 {"BWMCR8521W", // $NON-NLS-1$
      "BWMCR8521W Applications may still be installed on this management agent.\n\n"
          + "Explanation: \n"
          + "The uninstall has detected applications on this management agent.\n\n"
          + "Operator Response: \n"
          + "Verify that the management server is up and there is a network connection to management server before proceeding. Uninstalling all applications from this management agent may not complete successfully otherwise." //$NON-NLS-1$
 }, 			

 {"BWMCR8522W",  //$NON-NLS-1$
 "BWMCR8522W This is not a supported platform.\n\n"
     + "Explanation: \n"
     + "The operating system under which the install is running is not an officially supported platform for this release of the product.\n\n"
     + "Operator Response: \n"
     + "You may proceed to install the product but no support will be provided for any installation failures."
},

{"BWMRT0001A",  //$NON-NLS-1$
  "The User Name or Password entered is not valid"
 },          
 
{"BWMRT0002A",  //$NON-NLS-1$
  "BWMRT0002A The ojdbc14.jar file was not found in the specified JDBC path.\n\n"
    + "Explanation: \n"
    + "The specified JDBC path must be a directory containing the ojdbc14.jar file.\n\n"
    + "Operator Response: \n"
    + ""
},           

{"BWMCR8518E", // $NON-NLS-1$ 
     "BWMCR8518E The host name {0} is not fully qualified. " +
     "Provide a fully qualified host name.\n\n" //$NON-NLS-1$
         + "Explanation: \n" //$NON-NLS-1$
         + "The host name must be fully qualified.\n\n" //$NON-NLS-1$
         + "Operator Response: \n" //$NON-NLS-1$
         + "Type a host name that the Domain Name System service can resolve before you proceed. " +
         		"You must provide the fully qualified host name." //$NON-NLS-1$
},           

 {"WEBLOGIC_KEY", "Weblogic Application Server"}, //$NON-NLS-1$ //$NON-NLS-2$
  {"JBOSS_KEY", "JBOSS Application Server"}, //$NON-NLS-1$ //$NON-NLS-2$
  {"NETWEAVER_KEY", "SAP Netweaver Application Server"}, //$NON-NLS-1$ //$NON-NLS-2$
  {"TOMCAT_KEY", "Tomcat Application Server"}, //$NON-NLS-1$ //$NON-NLS-2$
  {"wasdcName", "ITCAM for WebSphere Data Collector"},	
  { "BWMCR8175E", "BWMCR8175E There is no enough disk space: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
  { "BWMCR8193E", "BWMCR8193E Unsupported operating system: {0}"}, //$NON-NLS-1$ //$NON-NLS-2$
  { "J2SE_KEY", "J2SE Application"}, //$NON-NLS-1$ //$NON-NLS-2$
  { "ORACLE_KEY", "Oracle Application Server"}, //$NON-NLS-1$ //$NON-NLS-2$
  { "WASCE_KEY", "WebSphere CE Application Server"}, //$NON-NLS-1$ //$NON-NLS-2$
  { "INTEGER", "Integer"}, //$NON-NLS-1$ //$NON-NLS-2$
  { "STRING", "String"}, //$NON-NLS-1$ //$NON-NLS-2$
  {  "BWMCR8176E", //$NON-NLS-1$
           "BWMCR8176E The value {0} you entered for the {1} field is invalid." //$NON-NLS-1$
             + "\n\nExplanation:" //$NON-NLS-1$
             + "\nThe requirements for this field are:" //$NON-NLS-1$
             + "\nIs this a required field (Yes/No)? {2}." //$NON-NLS-1$
             + "\nThe Regular Expression definition for this field is: {3}." //$NON-NLS-1$
             + "\nThe length of the value for this field must be between {4} and {5}." //$NON-NLS-1$
             + "\nThe value must be of the type {6}." //$NON-NLS-1$
             + "\nThe value for this field must be between {7} and {8}." //$NON-NLS-1$
       },//$NON-NLS-1$
  {"BWMCR8177E", "BWMCR8177E The JAVA_HOME pointed JRE is invalid," +
 		"please use {0} to validate it. If correct," +
 		"{0} will print out version of the JRE."},
  {"BWMCR8178E", "BWMCR8178E The JAVA_HOME pointed JRE is invalid," +
  		"please use {0} to validate it. If correct," +
  		"{0} will print out version of the JRE," +
  		"but the print out of {0} is :\n {1} "},
  		{"BWMCR8179E", "BWMCR8179E The JAVA_HOME is invalid," +
      "the java.exe(windows) or java(linux or unix) does not exist"},
  { "LicensePanel_title", "License Agreement" }, //$NON-NLS-1$ //$NON-NLS-2$
  {"BWMCR8180E", "BWMCR8180E Installation program could not resolve the specified hostname. Type a fully qualified host name that the Domain Name System service can resolve before you proceed.\n\n"
      + "Explanation: \n" //$NON-NLS-1$
      + "The communication between the Data Collector and Managing Server need fully qualified host name.\n\n" //$NON-NLS-1$
      + "Operator Response: \n" //$NON-NLS-1$
      + "Check the hosts file to make sure that it has a valid IP address and host name. " +
      		"On Windows operating systems, this file is %SystemRoot%/system32/drivers/etc/hosts and " +
      		"on UNIX operating systems, it is /etc/hosts. Edit this file if necessary and retry to connect Managing Server." //$NON-NLS-1$
    },
    {"BWMCR8181E", "BWMCR8181E Incorrect host name. Type a fully qualified host name that the Domain Name System service can resolve before you proceed.\n\n"
        + "Explanation: \n" //$NON-NLS-1$
        + "The communication between the Data Collector and Managing Server need fully qualified host name. You can not input IP address or host name which can not be resolved.\n\n" //$NON-NLS-1$
        + "Operator Response: \n" //$NON-NLS-1$
        + "" //$NON-NLS-1$
      },
    {"BWMCR8182E", "BWMCR8182E The path is not empty: {0}. Please select an empty path or a new path"},
    { "BWMCR8183I", "Select Action" }, //$NON-NLS-1$ //$NON-NLS-2$
    { "BWMCR8184I", "Select action to be executed:" }, //$NON-NLS-1$ //$NON-NLS-2$
    { "BWMCR8185I", "Exit after the action execution" }, //$NON-NLS-1$ //$NON-NLS-2$
    {  "BWMCR8186E", //$NON-NLS-1$
              "BWMCR8186E The value {0} you entered for the {1} field is invalid." //$NON-NLS-1$
                + "\n\nExplanation:" //$NON-NLS-1$
                + "\nThe requirements for this field are:" //$NON-NLS-1$
                + "\nIs this a required field (Yes/No)? {2}." //$NON-NLS-1$
                + "\nThe Regular Expression definition for this field is: {3}." //$NON-NLS-1$
                + "\nThe length of the value for this field must be between {4} and {5}." //$NON-NLS-1$
                + "\nThe value must be of the type {6}."
          },//$NON-NLS-1$
   {"MultiIPAddress", "Your machine has multiple IP addresses. Select the IP address you want to use or input the fully qualified host name."}, //$NON-NLS-1$ //$NON-NLS-2$
   {"DCHost", "Data Collector Host"}, //$NON-NLS-1$ //$NON-NLS-2$
   {"IsFirewall", "Firewall Enabled"}, //$NON-NLS-1$ //$NON-NLS-2$ 
   {"RMIPort", "RMI Port Number"}, //$NON-NLS-1$ //$NON-NLS-2$
   {"ControllerRMIPort", "Controller RMI Port Number"}, //$NON-NLS-1$ //$NON-NLS-2$
   {"DCHostRequired", "Required Field: Data Collector host"}, //$NON-NLS-1$ //$NON-NLS-2$   
   {"RMIPortRequired", "Required Field: RMI Port Number"}, //$NON-NLS-1$ //$NON-NLS-2$    
   {"ControllerRMIPortRequired", "Required Field: Controller RMI Port Number"}, //$NON-NLS-1$ //$NON-NLS-2$ 
   { "BWMCR8187E", "BWMCR8187E Incorrect host name or IP address for the local machine.\n\n"
       + "Explanation: \n" //$NON-NLS-1$
       + "Cannot find this host name or IP address from the local machine setting.\n\n" //$NON-NLS-1$
       + "Operator Response: \n" //$NON-NLS-1$
       + "" //$NON-NLS-1$
     },
   {"BWMCR8188E", 
       "BWMCR8188E The specified RMI port number is out of range. Valid TCP/IP port numbers must be positive integers between 8200 and 8299." +
       "\n\nExplanation: \n" +//$NON-NLS-1$
        "The RMI Port Number field contains a port number that is not within the accepted range from 8200 to 8299.\n\n" //$NON-NLS-1$
        + "Operator Response: \n" +//$NON-NLS-1$
       "Type a port number in the RMI Port Number field that is not less than 8200 and not greater than 8299." },//$NON-NLS-1$ //$NON-NLS-1$
   {"BWMCR8189E",
         	"BWMCR8189E The specified controller RMI port number is out of range. " +
        "Valid TCP/IP port numbers must be positive integers from 8300 to 8399." +
        "\n\nExplanation: \n" +//$NON-NLS-1$
        "The Controller RMI Port Number field contains a port number that is not within the accepted range from 8300 to 8399.\n\n" //$NON-NLS-1$
        + "Operator Response: \n" +//$NON-NLS-1$
        "Type a port number in the Controller RMI Port Number field that is not less than 8300 and not greater than 8399." },//$NON-NLS-1$ //$NON-NLS-1$
   {"BWMCR8190W",
    	 	"BWMCR8190W The Data Collector cannot connect to the Managing Server." +
            "\n\nExplanation: \n" +//$NON-NLS-1$
            "Communications between the Data Collector and Managing Server may not be functioning.\n\n" //$NON-NLS-1$
            + "Operator Response: \n" +//$NON-NLS-1$
            "1. Verify that the host name or IP address that you specified for the Data Collector is correct.\n" +//$NON-NLS-1$
            "2. Verify that the firewall is enabled on the Data Collector machine.\n"+//$NON-NLS-1$
            "3. Verify that the RMI Port Number and Controller RMI Port Number are not blocked by firewall software on the Data Collector host machine." },//$NON-NLS-1$ //$NON-NLS-1$ 
   {"BWMCR8191W",
        "BWMCR8191W The Managing Server cannot connect to the Data Collector." +
        "\n\nExplanation: \n" +//$NON-NLS-1$
        "Communications between the Managing Server and Data Collector may not be functioning.\n\n" //$NON-NLS-1$
        + "Operator Response: \n" +//$NON-NLS-1$
        "1. Verify that the host name or IP address that you specified for the Data Collector is correct.\n" +//$NON-NLS-1$
        "2. Verify that the Managing Server can resolve the host name or IP address of the Data Collector.\n" +//$NON-NLS-1$  
        "3. Verify that the firewall is enabled on the Data Collector machine.\n"+//$NON-NLS-1$
        "4. Verify that the RMI Port Number and Controller RMI Port Number are not blocked by firewall software on the Data Collector host machine." //$NON-NLS-1$
        },//$NON-NLS-1$ //$NON-NLS-1$ 
    {"DCHostTitle", "Data Collector host"},   
    {"DCHostExplain", "Enter the Data Collector host if there are multiple IP addresses on this machine.\n" + //$NON-NLS-1$ //$NON-NLS-2$
    "If the Data Collector is behind a firewall, select \"Firewall Enabled \", and enter the \"RMI Port Number\" and \"Controller RMI Port Number\". " + //$NON-NLS-1$
    "Make sure the ports are not being blocked by the firewall or other applications."},  //$NON-NLS-1$ 
    {"DCHostVerify", "Either the Data Collector host entered is incorrect or the Managing Server could not be contacted to verify it. Do you want to continue the configuration? " + //$NON-NLS-1$ //$NON-NLS-2$
                      "Choose Yes to continue to configure the Data Collector. Click No to correct the information on this panel."}, //$NON-NLS-1$
    {"LogDirCaptionText", "Select a writable path to store log files."},   //$NON-NLS-1$ //$NON-NLS-2$
    
    { "BWMCR8192E", "BWMCR8192E The path is not writable: {0}. Please select a writable path."},
    { "SelectLogPath", "Select log path"},
    { "SelectDirectory", "Select directory"},
    {"configTitle", "Configuration"},//$NON-NLS-1$ //$NON-NLS-1$
    {"installTitle", "Installation"},//$NON-NLS-1$ //$NON-NLS-1$
    
    {"InvalidResponseFileName", "The response file name is invalid."},
    
    {"RESPONSEFILE_CREATE_SUCCESSFULLY", "The response file was generated successfully."},
  
    {"RESPONSEFILE_CREATE_FAILED", "Generation of the response file failed."},
    
    {"SELECT_RESPONSEFILE_MS", "Select at least one item."},
    {"RESPONSEFILE_CREATE_MESSAGE", "The installation settings will be saved in the following response file:"},
     
    {"responseFile", "Generate Response File"},

    {"DCInstallSelect", "Install the Data Collector on this computer."},
    
    {"DCInstallRspFilePanelTitle", "The wizard can install this product on your computer and save your settings to a response file. " +//$NON-NLS-1$ //$NON-NLS-2$
    													  "The response file can be used to perform a silent installation of this product on this or other computers."},
    {"DCInstallRspFilePanelTip", 	"You can use this wizard to create a response file even if you do not install the product at this time."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"DCInstallOption", "Install the Data Collector on this computer."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"DCSaveRspOption","Save your settings in a response file."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"DCSaveRspFile","Response File:"}, //$NON-NLS-1$ //$NON-NLS-2$
    
    {"DCConfigRspFilePanelTitle", "The wizard can configure this product on your computer and save your settings to a response file. " +//$NON-NLS-1$ //$NON-NLS-2$
                                                      "The response file can be used to perform a silent configuration of this component on this or other computers."},
    {"DCConfigRspFilePanelTip", 	"You can use this wizard to create a response file even if you do not configure the product at this time."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"DCConfigOption", "Configure or unconfigure the Data Collector on this computer."}, //$NON-NLS-1$ //$NON-NLS-2$
       
    {"SaveDCInsSetting", "Generate Response File"}, //$NON-NLS-1$ //$NON-NLS-2$
    
    {"BWMCR8623E", "BWMCR8623E An error occurred while trying to validate the response file path.\n\n" //$NON-NLS-1$ //$NON-NLS-2$
            + "Explanation: \n" //$NON-NLS-1$
            + "This message is displayed if the response file path is left as blank or current user account do not has writable authority on the response file path.\n\n" //$NON-NLS-1$
            + "Operator Response: \n" //$NON-NLS-1$
            + "Specify a writable directory and a valid response file name." //$NON-NLS-1$
               },
               
    {"BWMCR8625E", "BWMCR8625E An error occurred while trying to validate the option choosing on this panel.\n\n" //$NON-NLS-1$ //$NON-NLS-2$
            + "Explanation: \n" //$NON-NLS-1$
            + "This message is displayed if no option is selected.\n\n" //$NON-NLS-1$
            + "Operator Response: \n" //$NON-NLS-1$
            + "Select one of two options on the panel at least." //$NON-NLS-1$
             },
               
    {"BWMCR8627I", "A warning occurred while trying to validate the specified response file name.\n\n" //$NON-NLS-1$ //$NON-NLS-2$
            + "Explanation: \n" //$NON-NLS-1$
            + "This message is displayed if the specified response file exists already.\n\n" //$NON-NLS-1$
            + "Operator Response: \n" //$NON-NLS-1$
            + "Select \"YES\" to continue to overwrite existing file, " //$NON-NLS-1$
            + "select \"NO\" to specify another file name." //$NON-NLS-1$
               },
               
    {"BWMCR8629E", "BWMCR8629E An error occurred while trying to validate the specified response file name.\n\n" //$NON-NLS-1$ //$NON-NLS-2$
            + "Explanation: \n" //$NON-NLS-1$
            + "This message is displayed if the specified response file exists already and the current user account do not have write authority on this file.\n\n" //$NON-NLS-1$
            + "Operator Response: \n" //$NON-NLS-1$
            + "Modify the file atrribute to ensure the existing file is writable or choose another file name." //$NON-NLS-1$
              },
               
    {"BWMCR8631E", "BWMCR8631E An error occurred while trying to validate the specified response file name.\n\n" //$NON-NLS-1$ //$NON-NLS-2$
            + "Explanation: \n" //$NON-NLS-1$
            + "This message is displayed if the current user account do not have write authority on the directory where the response file will be generated.\n\n" //$NON-NLS-1$
            + "Operator Response: \n" //$NON-NLS-1$
            + "Modify the folder atrribute to ensure the specified directory is writable or choose another directory." //$NON-NLS-1$
             },
               
    {"BWMCR8633E", "BWMCR8633E An error occurred while trying to validate the specified response file name.\n\n" //$NON-NLS-1$ //$NON-NLS-2$
            + "Explanation: \n" //$NON-NLS-1$
            + "This message is displayed if the current input value is a directory.\n\n" //$NON-NLS-1$
            + "Operator Response: \n" //$NON-NLS-1$
            + "Specify a fully qualified file name." //$NON-NLS-1$
        },
               
	{"BWMCR8634E", "BWMCR8634E There are no available port number from {0} to {1}, all port number are busy now. Please change your port number range."},
    {"SJSAS_KEY", "Sun Java System Application Server"}, //$NON-NLS-1$ //$NON-NLS-2$ 
    {"BWMCR8635E", "BWMCR8635E The directory path {0} contains spaces, which is not acceptable.\n\n"
            + "Explanation: \n" //$NON-NLS-1$
            + "The directory path you entered contains spaces, as in the following example:\n" //$NON-NLS-1$
            + "C:\\Program Files\\My Product\n\n"  //$NON-NLS-1$
            + "Operator Response: \n" //$NON-NLS-1$
            + "Type a valid directory path with no spaces, or turn on NTFS shortname generation in the Windows registry." //$NON-NLS-1$
        },//$NON-NLS-1$ //$NON-NLS-1$
	{"BWMCR8636E", "BWMCR8636E The destination path cannot contain the following special characters: {0} "},
	{"CurrentServicePack", "The current service pack is:"},
	{"NoServicePack", "There is no service pack installed."},
	{"BWMCR8637E", "BWMCR8637E The installation failed to create the database, bufferpool, or tables. You can create the bufferpool, database, or tables manually or cancel the installation.\n\n" //$NON-NLS-1$
        + "Explanation: \n" //$NON-NLS-1$
        + "This message is displayed if the creation of the database, bufferpool, or tables fails.\n\n" //$NON-NLS-1$
        + "Operator Response: \n" //$NON-NLS-1$
        + "You must create the database, bufferpool or tables manually. The database must be named octigate. " //$NON-NLS-1$
        + "Examine the DB2 or Oracle logs and determine why the database , bufferpool, or tables creation failed. " //$NON-NLS-1$
        + "Follow the steps for using an existing database that explain how to create a database , bufferpool or tables." //$NON-NLS-1$
   },
	{"BWMCR8638E", "BWMCR8638E The destination path is not valid\n\n"
        + "Explanation: \n" //$NON-NLS-1$
        + "The destination directory was used by an ITCAM product which has been uninstalled and the operating system has not been restarted yet since the uninstallation.\n" //$NON-NLS-1$
        + "Using this directory may cause files missing when restart the operating system.\n\n" //$NON-NLS-1$
        + "Operator Response: \n" //$NON-NLS-1$
        + "Please select a new destination directory or restart the operating system to continue the installation." //$NON-NLS-1$
   },
   {"BWMCR8639E", "BWMCR8639E The destination path can only contain the following characters: {0} "},
   
};
		
}
