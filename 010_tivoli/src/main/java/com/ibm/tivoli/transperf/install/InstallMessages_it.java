/*
 * Supplies the Italian texts for the installer as a java.util.ListResourceBundle. Each public
 * String constant holds a lookup key whose value is spelled exactly like the constant's own name,
 * and the private CONTENTS table pairs each key with its Italian text. A caller passes a constant
 * to ResourceBundle.getString, which calls getContents once to build the bundle's lookup map and
 * then answers each key from that map. A key missing from CONTENTS falls through to the parent
 * bundle, if there is one, and otherwise raises MissingResourceException. Some texts carry {n}
 * argument slots, HTML tags or named tokens that the calling code fills in or renders, so any edit
 * must keep those markers.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

// Italian resource bundle for the installer; declares the message keys.
public class InstallMessages_it extends ListResourceBundle {
		
	/**
	 * Not a lookup key, since no CONTENTS row uses it. It is a compile-time constant, so the
	 * notice is stored in this class file and is also copied into any class that refers to it.
	 */
	static public final String COPYRIGHT =
	"---------------------------------------------------------------------------------------------------- "+ 
    "Materiali su licenza - Propriet\u00e0 di IBM 5724-C02 (C) Copyright IBM Corp. 2003, 2009 "+ 
    "Tutti i diritti riservati. " +
    "Limitazione per gli utenti appartenenti al governo degli Stati Uniti d'America - " +
    "L'utilizzo, la duplicazione o la divulgazione sono limitati dal Supplemento GSA ADP al " + 
    "contratto con IBM Corporation." + 
    "--------------------------------------------------------------------------------";

	/**
	 * Holds this class's fully qualified name as a plain literal. It does not follow the class
	 * automatically, so renaming or moving the class means editing this string by hand.
	 */
	public static final String CLASS_NAME = 
	    "com.ibm.tivoli.transperf.install.InstallMessages_it";

	//*************************************
	// globals
	//*************************************
	public static final String unknown             = "unknown";

	//*************************************
	// Messages From installPanels
	//*************************************

    public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";

	//*************************************
	// Database Panel
	//*************************************

	public static final String installDBTitle            = "installDBTitle";
    /**
     * Label for the database host field. Its value is spelled like its name, which lets getString
     * find the matching CONTENTS row and lets the compiler catch a misspelt constant where a raw
     * string would only fail when the program runs. BWMCR8160I is the related required-field text
     * for a host.
     */
    public static final String DBHostname                = "DBHostname";
	
    /**
     * Label for the database user ID field. BWMCR8250E tells the user to fix the field it calls
     * "ID utente database", so rewording this label means rewording that message too.
     */
    public static final String DBUser                    = "DBUser";
	/**
	 * BWMCR8250E also names this field in its operator response. Keeping the two wordings close
	 * lets the user find the field the message points to.
	 */
	public static final String DBPassword                = "DBPassword";
	/**
	 * The text is the bare abbreviation "SID". BWMCR8158I is the matching required-field message
	 * and repeats the same abbreviation after the "Campo obbligatorio:" prefix.
	 */
	public static final String DBOracleSid               = "DBOracleSid";
	/**
	 * Shares the text "Numero di porta" with MSPort. BWMCR8159I is the required-field message, and
	 * BWMCR8260E and BWMCR8261E name this field when a port value is rejected.
	 */
	public static final String DBPort                    = "DBPort";
	/**
	 * BWMCR8157I is the required-field message that repeats this label. Both rows must change
	 * together if the field is renamed.
	 */
	public static final String DBDatabaseName            = "DBDatabaseName";
	
    //*************************************
	// Database Options Panel
	//*************************************
	
    public static final String DatabaseOptionsTitle      = "DatabaseOptionsTitle";
    /**
     * Holds a full sentence offering to reuse an existing database of this kind, not just a
     * product name, because it is the caption of a choice on the panel titled by
     * DatabaseOptionsTitle.
     */
    public static final String DB2                       = "DB2";
    /**
     * The alternative to the DB2 choice, worded the same way. BWMCR8396E explains that this kind
     * of database must already exist before installation.
     */
    public static final String Oracle                    = "Oracle";
    /**
     * Third database choice, worded as an order to install rather than to reuse. BWMCR8321E and
     * BWMCR8322E cover failures on this path.
     */
    public static final String InstallDB2                = "InstallDB2";
	
    //*************************************
	// MS Panel
	//*************************************
	
    public static final String MSHostname                  = "MSHostname";
	
    /**
     * Has the same Italian text as DBPort, but the keys stay separate so that either label can
     * change without touching the other panel.
     */
    public static final String MSPort                     = "MSPort";
	
    /**
     * First of two explanatory lines for the server account. It states that the user and group
     * must already exist on this computer.
     */
    public static final String MSInfoDescription1           = "MSInfoDescription1";
    /**
     * Second line, stating that the server will run as that user and group. It reads as a
     * follow-on to MSInfoDescription1, so the two are meant to be shown in that order.
     */
    public static final String MSInfoDescription2           = "MSInfoDescription2";
    /**
     * The trailing asterisk marks the field explained by the starred footnote text; MSUserInfo
     * begins with the same "*" so the two can be matched on screen.
     */
    public static final String MSUser                     = "MSUser";
    /**
     * BWMCR8268E and BWMCR8271E refer to the "Gruppo" field by name, so this label and those
     * messages must use the same word.
     */
    public static final String MSGroup                     = "MSGroup";
    
    /**
     * WasAccount_Expl_Existing says the account it asks for must not be an LDAP user. That is the
     * case this label names, so the two texts describe opposite choices.
     */
    public static final String LDAPUser                    = "LDAPUser";
    /**
     * Uses "\n\n" to split a heading line from the body. A "*" item then lists the rules for the
     * account, which differ depending on whether the server runs with global security on or off.
     */
    public static final String WasAccount_Expl_Existing    = "WasAccount_Expl_Existing";
    /**
     * The key keeps its triple "d". The constant and the CONTENTS row must match character for
     * character, or getString throws MissingResourceException for this panel text.
     */
    public static final String WasAccount_Expl_Embeddded    = "WasAccount_Expl_Embeddded";
    /**
     * Text for the migration path. It places the rules for secured and unsecured existing servers
     * in one paragraph after the "\n\n" heading break.
     */
    public static final String WasAccount_Expl_Migration    = "WasAccount_Expl_Migration";
    
    /**
     * States that an unsupported server version was found, that a newer one will be installed and
     * the application migrated, and asks for details of the new installation.
     */
    public static final String Was_Expl_Migration    		= "Was_Expl_Migration";
    /**
     * Pairs with ManualMigrationCheck: this text tells the user to tick that box and to enter the
     * base directory of an installation that was already migrated.
     */
    public static final String Was_Expl_ManualMigration	    = "Was_Expl_ManualMigration";
    /**
     * Checkbox caption that the Was_Expl_ManualMigration text refers to. Its wording should stay
     * recognisable from that instruction.
     */
    public static final String ManualMigrationCheck 		= "ManualMigrationCheck";
    /**
     * Ends with "Continuare?", a yes/no question. It offers to continue without a connection only
     * in the migration case it describes.
     */
    public static final String WASConnectionFailed     		= "WASConnectionFailed";
    /**
     * Label for the directory of an existing installation that was migrated by hand. It goes with
     * the checkbox from ManualMigrationCheck.
     */
    public static final String BaseMigrationDir             = "BaseMigrationDir";
    /**
     * Label for the application server installation directory on the migration path. It is the
     * counterpart of BaseMigrationDir.
     */
    public static final String NewMigrationDir              = "NewMigrationDir";
    
    //*************************************
	// Managing Agent Panel
	//*************************************
	
    public static final String Password                    = "Password";
    /**
     * First of the two choices that MAWin32ServiceExp1 introduces with "Sono disponibili due
     * opzioni"; this one reuses an existing account.
     */
    public static final String MAWin32UserOpt1             = "MAWin32UserOpt1";
    /**
     * Second choice, creating a dedicated account. MAWin32ServiceExp2 gives the default account
     * name offered for it and says that the name can be changed.
     */
    public static final String MAWin32UserOpt2             = "MAWin32UserOpt2";
    /**
     * Heading and body are split by "\n\n". Unlike MAWin32ServiceExp1, this text sets no
     * group-membership rule for the account.
     */
    public static final String MAUnixServiceExp1           = "MAUnixServiceExp1";
    /**
     * Ends with a colon because MAWin32ServiceExp2 supplies the list of options that follows it.
     */
    public static final String MAWin32ServiceExp1          = "MAWin32ServiceExp1";
    /**
     * Lists the two choices as "*" items joined by an "--OPPURE--" line. The first item notes that
     * an existing user is added to the administrators group if it is not already a member.
     */
    public static final String MAWin32ServiceExp2          = "MAWin32ServiceExp2";
    /**
     * Label of the confirmation field. BWMCR8037I is its required-field message, and
     * PasswordTypoError is the text for a wrong entry.
     */
    public static final String verifyPassword              = "verifyPassword";

    //*************************************
	// Generic Panel Text
	//*************************************
	
    // Generic words
    public static final String YES = "YES"; 
    /**
     * The value "No" is the same in both languages; YES maps to "Si", written without an accent.
     */
    public static final String NO = "NO"; 

    // Management Server Panel
	public static final String msInfoNoProxy            = "msInfoNoProxy";
	/**
	 * One of the three proxy protocol choices, together with msInfoNoProxy and msInfoHttps, listed
	 * under msInfoProxyProto.
	 */
	public static final String msInfoSocks              = "msInfoSocks";
	/**
	 * Left as "HTTPS", since protocol names are not translated.
	 */
	public static final String msInfoHttps              = "msInfoHttps";
    /**
     * Long panel introduction. The "--" items describe the direct case and the firewall case, and
     * the final "*" note asks for an account with the "agent" role; the escaped quotes around
     * agent are part of the text.
     */
    public static final String msInfoTitle              = "msInfoTitle";
    /**
     * Phrased as a question, so it works as a caption that the user answers yes or no.
     */
    public static final String msInfoDefaultPort        = "msInfoDefaultPort";
    /**
     * Short caption for turning SSL on; SSLKeyInfo asks the same choice as a full question.
     */
    public static final String msInfoSSLEnabled         = "msInfoSSLEnabled";
    /**
     * Caption placed above the three protocol choices msInfoNoProxy, msInfoSocks and msInfoHttps.
     */
    public static final String msInfoProxyProto         = "msInfoProxyProto";
    /**
     * BWMCR8078I is the required-field message that names this proxy host field.
     */
    public static final String msInfoProxyHost          = "msInfoProxyHost";
    
    // Welcome Panel
	public static final String WelcomeTitle              = "WelcomeTitle";
	/**
	 * Wraps the button name Avanti in <B> tags, so it must be shown by a component that renders
	 * HTML; shown as plain text, the tags would appear literally.
	 */
	public static final String WelcomeInst                = "WelcomeInst";
	/**
	 * Product names such as this one keep their English wording, with only a version number
	 * attached; the texts around them are the translated parts.
	 */
	public static final String msProductName             = "msProductName";
	/**
	 * Full product family name. restartWas, WasDiscoveryInfoTitle and several messages spell it
	 * out in full instead of looking up this key.
	 */
	public static final String itcamName                 = "itcamName";
	/**
	 * Console name used alongside ttmsName and ttmaName, which name other components in the same
	 * way.
	 */
	public static final String ttName                    = "ttName";
	/**
	 * Console name in which the preposition is translated ("per"), unlike ttName.
	 */
	public static final String j2Name                    = "j2Name";

	//
	// Shared Panel elements
	//
	public static final String ContinueText              = "ContinueText";
	/**
	 * Refers the reader to the installation guide for details. ContinueTextNoJvm gives longer
	 * wording for the same point.
	 */
	public static final String installDestDirText        = "installDestDirText";
	/**
	 * Progress text shown while free disk space is worked out; freeUpDiskSpace, spaceAvailable and
	 * spaceRequired word the outcome.
	 */
	public static final String installCheckText          = "installCheckText";
	/**
	 * Ends with a colon because the destination path is meant to follow it.
	 */
	public static final String installPreviewText        = "installPreviewText";
	/**
	 * Tells the user to click Fine to exit, so the text must match the label of the wizard's
	 * finish button.
	 */
	public static final String installCompleteText       = "installCompleteText";
		
	//
	// Uninstaller strings
	//
	public static final String WelcomeUninst       = "WelcomeUninst";
		
	/**
	 * Window title for the server installer; msUpgradeTitle is the matching title for an upgrade.
	 */
	public static final String msSetupTitle              = "msSetupTitle";
	
    //*************************************
	// DB2 Installation Panel
	//*************************************
	public static final String db2AdminUser              = "db2AdminUser";
	/**
	 * Caption naming the administrator role. The three user roles each have a "Nome utente" label
	 * key (db2AdminUser, db2InstanceUser, db2FenceUser) plus a caption key like this one.
	 */
	public static final String DB2InstallAdminUserExp1   = "DB2InstallAdminUserExp1";
	/**
	 * Same text as db2AdminUser and db2FenceUser. Separate keys let each role panel be relabelled
	 * on its own.
	 */
	public static final String db2InstanceUser           = "db2InstanceUser";
	/**
	 * Caption for the instance-user role; InstanceUserPanelExplanation holds the longer
	 * explanation for the same user.
	 */
	public static final String DB2InstallInstanceUserExp1= "DB2InstallInstanceUserExp1";
	/**
	 * Third "Nome utente" label, for the fenced user.
	 */
	public static final String db2FenceUser              = "db2FenceUser";
	/**
	 * Caption for the fenced-user role; FenceUserPanelExplanation and FenceUserPanel give the
	 * matching panel texts.
	 */
	public static final String DB2InstallFenceUserExp1   = "DB2InstallFenceUserExp1";
	/**
	 * Although it sits in the database block, this key names the agent product. Rows are found by
	 * key, so where a constant is declared has no effect on lookup.
	 */
	public static final String maProductName             = "maProductName";
	/**
	 * Introduction for the panel that gathers the three database user accounts named by the
	 * captions above.
	 */
	public static final String DB2InstallUserExp1        = "DB2InstallUserExp1";
	
		
	//*************************************
	// Managing Agent Panel
	//*************************************
	public static final String maSetupTitle              = "maSetupTitle";
	/**
	 * Title for the agent upgrade; maSetupTitle is the matching title for a fresh installation.
	 */
	public static final String maUpgradeSetupTitle       = "maUpgradeSetupTitle";
	/**
	 * Built from two literals joined with "+". The compiler joins constant strings, so the row
	 * holds a single string at run time.
	 */
	public static final String maInstallCompleteText     = "maInstallCompleteText";
	/**
	 * Heading and body are split by "\n\n". The body names the Avanti and Annulla buttons, so
	 * those words must match the wizard's button labels.
	 */
	public static final String jvmInstallMsg             = "jvmInstallMsg";
	/**
	 * Ends with a colon so that the agent's target path can follow it.
	 */
	public static final String installMAPreviewText      = "installMAPreviewText";
	/**
	 * Same wording as installDestDirText, but for the agent. The two keys are kept apart so that
	 * each product's panel can change independently.
	 */
	public static final String installMADestDirText      = "installMADestDirText";
	/**
	 * BWMCR8084I is the required-field message for this label, and BWMCR8293E reports a wrong cell
	 * name.
	 */
	public static final String cellName                  = "cellName";
	/**
	 * BWMCR8085I is the required-field message, and BWMCR8294E reports a wrong server name.
	 */
	public static final String serverName                = "serverName";
	/**
	 * BWMCR8086I is the required-field message, and BWMCR8292E reports a wrong node name.
	 */
	public static final String nodeName                  = "nodeName";
	/**
	 * BWMCR8087I is the required-field message, and BWMCR8295E asks the user to check the SOAP
	 * port number.
	 */
	public static final String soapConnectorPort         = "soapConnectorPort";
	/**
	 * BWMCR8088I is the required-field message. BWMCR8300E, BWMCR8400E and BWMRT0002A each report
	 * a file that was not found in the path entered here.
	 */
	public static final String jdbcPath                  = "jdbcPath";

	//*************************************
	// ManagementServer SSL Panel
	//*************************************
	public static final String SnFURLTitle 				 = "SnFURLTitle";
	/**
	 * Agent product name, built the same way as msProductName and maProductName.
	 */
	public static final String snfProductName 			 = "snfProductName";
	/**
	 * Introduction that SnFURLFormat continues with the URL format and the mask rules.
	 */
	public static final String SnFURLIntro 				 = "SnFURLIntro";
	/**
	 * Mixes a URL pattern with angle-bracket placeholders and an "@(...)" mask example. These are
	 * literal text, not MessageFormat arguments, so they are shown exactly as written.
	 */
	public static final String SnFURLFormat 			 = "SnFURLFormat";
    /**
     * BWMCR8096I is the required-field message for the mask, and InvalidMaskFormat is the text for
     * a value in the wrong format.
     */
    public static final String Mask 					 = "Mask";
	/**
	 * BWMCR8101I and BWMCR8161I report problems with the keystore named by this label.
	 */
	public static final String EpKeyStore                = "EpKeyStore";
	/**
	 * BWMCR8161I reports a password that does not fit the chosen keystore file.
	 */
	public static final String EpKeyPass                 = "EpKeyPass";
    
    /**
     * Phrased as a yes/no question about turning on SSL for server communication.
     */
    public static final String SSLKeyInfo                = "SSLKeyInfo";
    /**
     * BWMCR8109I is the required-field message, and BWMCR8115I reports that the key file does not
     * exist.
     */
    public static final String keyFile                   = "keyFile";
    /**
     * BWMCR8110I is the required-field message for this password.
     */
    public static final String keyFilePassword           = "keyFilePassword";
    /**
     * BWMCR8111I is the required-field message, and BWMCR8116I reports that the trust file does
     * not exist.
     */
    public static final String trustFile                 = "trustFile";
    /**
     * BWMCR8112I is the required-field message, and BWMCR8162I reports a password that does not
     * fit the trust file.
     */
    public static final String trustFilePassword         = "trustFilePassword";
    /**
     * BWMCR8113I is the required-field message for the port used by SSL agents.
     */
    public static final String portWithAuth              = "portWithAuth";
    /**
     * BWMCR8114I is the required-field message for the port used by non-SSL agents.
     */
    public static final String portWithoutAuth           = "portWithoutAuth";
    /**
     * BWMCR8145I repeats this label after the "Campo obbligatorio:" prefix.
     */
    public static final String PORT_MANAGEMENT_SERVER	 = "PORT_MANAGEMENT_SERVER";
    
    //*************************************
	// DB2 User Panel
	//*************************************

	public static final String DasUserPanelExplanation   = "DasUserPanelExplanation";
	/**
	 * Option for creating a user. BWMCR8301E covers the case where creation was asked for but the
	 * name already exists.
	 */
	public static final String CreateNewUser             = "CreateNewUser";
	/**
	 * Panel title kept in English while its explanation, DasUserPanelExplanation, is translated.
	 */
	public static final String DasUserPanel              = "DasUserPanel";
	/**
	 * BWMCR8302E reports a uid that is already taken, and BWMCR8343E a uid that cannot be found.
	 */
	public static final String uid                       = "uid";
	/**
	 * Group name field of the database user panels. BWMCR8268E and BWMCR8271E cover spaces in a
	 * group name and a group that does not exist.
	 */
	public static final String groupname                 = "groupname";
	/**
	 * BWMCR8307E is the message shown when the home directory given for a user cannot be found.
	 */
	public static final String home_dir                  = "home_dir";
	
    /**
     * Heading and body are split by "\n\n". The body asks for a user allowed to run protected
     * operations.
     */
    public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation";
    /**
     * Same heading as FenceUserPanelExplanation, with a body that asks for the instance user.
     */
    public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";
    /**
     * Short panel title that goes with FenceUserPanelExplanation.
     */
    public static final String FenceUserPanel            = "FenceUserPanel";
    /**
     * Short panel title that goes with InstanceUserPanelExplanation.
     */
    public static final String InstanceUserPanel         = "InstanceUserPanel";
    /**
     * BWMCR8030I rejects names with spaces, and BWMCR8031I states a length above 0 and below 8. By
     * that wording a 7-character name is accepted and an 8-character one is not.
     */
    public static final String InstanceName              = "InstanceName";

    
	//*************************************
	// WAS Kdb Panels
	//*************************************
	
    public static final String KdbCopyToConfig           = "KdbCopyToConfig";
    /**
     * KeyRingNotExist is the text for a .kdb path that does not exist.
     */
    public static final String KdbKeyRing                = "KdbKeyRing";
    /**
     * PasswdStashedNotExist is the text for a stash file that does not exist.
     */
    public static final String KdbPasswdStashed          = "KdbPasswdStashed";
    /**
     * Names the two file types by extension (.kdb and .sth), so the labels KdbKeyRing and
     * KdbPasswdStashed should keep referring to the same files.
     */
    public static final String KdbInfoTitle1             = "KdbInfoTitle1";
    /**
     * Shorter variant of KdbInfoTitle1, without the installation sentence.
     */
    public static final String KdbInfoTitle2             = "KdbInfoTitle2";
    /**
     * Checkbox caption asking whether the server was set up to use LDAP.
     */
    public static final String wasLdapInfo               = "wasLdapInfo";
    /**
     * Checkbox caption for security being on. BWMCR8363E tells the user to clear this box when the
     * server is found to be running without security.
     */
    public static final String wasSslInfo                = "wasSslInfo";
    /**
     * Client-side counterpart of keyFile. It keeps a separate key so that the two panels can be
     * worded differently.
     */
    public static final String wasKeyFile                = "wasKeyFile";
    /**
     * Client-side counterpart of keyFilePassword.
     */
    public static final String wasKeyFilePassword        = "wasKeyFilePassword";
    /**
     * Client-side counterpart of trustFile.
     */
    public static final String wasTrustFile              = "wasTrustFile";
    /**
     * Client-side counterpart of trustFilePassword.
     */
    public static final String wasTrustFilePassword      = "wasTrustFilePassword";
    /**
     * The trailing asterisk marks the field that the starred footnote in MSUserInfo explains.
     */
    public static final String MAUser                    = "MAUser";
    /**
     * Password field that pairs with MAUser; BWMCR8374E reports a user name and password that fail
     * validation.
     */
    public static final String MAPassword                = "MAPassword";
    
	//*************************************
	// Media options
	//*************************************
	public static final String DB2CDROMLABEL = "DB2CDROMLABEL";
    /**
     * Media label that names the disc to prompt for; the PERMS keys below hold the texts for
     * images with wrong permissions.
     */
    public static final String WASCDROMLABEL = "WASCDROMLABEL";
    /**
     * Media label for the refresh pack, paired with WASRFPCDROMPERMS.
     */
    public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";
    /**
     * Media label for the first fix pack, paired with WASFP1CDROMPERMS.
     */
    public static final String WASFP1CDROMLABEL = "WASFP1CDROMLABEL";
    /**
     * Media label for the second fix pack, paired with WASFP2CDROMPERMS.
     */
    public static final String WASFP2CDROMLABEL = "WASFP2CDROMLABEL";
    /**
     * Media label for the caching proxy. No PERMS key is declared next to it.
     */
    public static final String WCPCDROMLABEL = "WCPCDROMLABEL";
    /**
     * Text for database installation images that lack the needed permissions; DB2CdromRequired is
     * the related required-field text.
     */
    public static final String DB2CDROMPERMS = "DB2CDROMPERMS";
    /**
     * Text for server installation images that lack the needed permissions.
     */
    public static final String WASCDROMPERMS = "WASCDROMPERMS";
    /**
     * Text for refresh-pack images with the wrong permissions.
     */
    public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
    /**
     * Text for first fix-pack images with the wrong permissions.
     */
    public static final String WASFP1CDROMPERMS = "WASFP1CDROMPERMS";
    /**
     * Text for second fix-pack images with the wrong permissions.
     */
    public static final String WASFP2CDROMPERMS = "WASFP2CDROMPERMS";
    
	/**
	 * Window title for the agent setup, built the same way as msSetupTitle and maSetupTitle.
	 */
	public static final String snfSetupTitle             = "snfSetupTitle";
    /**
     * Host name label for the agent panel.
     */
    public static final String SnFHostname               = "SnFHostname";
    
    /**
     * Uninstall option that removes tables and triggers; uninstallDBExplain explains when the
     * stored password must be updated first.
     */
    public static final String UninstallDb                = "UninstallDb";
    
    /**
     * Ends with a colon so that the directory where the server was found can follow it.
     */
    public static final String WASFoundMsg               = "WASFoundMsg";
    /**
     * Says that the server was not found and that the installer will install it.
     */
    public static final String WASNotFoundMsg            = "WASNotFoundMsg";
    /**
     * Progress text shown while files are copied to a temporary directory. DiskSpanCopyToTemp
     * holds a similar text.
     */
    public static final String CopyingFiles              = "CopyingFiles";
    /**
     * Ends with a colon so that the minimum operating system level can follow it.
     */
    public static final String SupportedOsLevel          = "SupportedOsLevel";
    
    /**
     * BWMCR8155I is the required-field message for this admin console port.
     */
    public static final String adminConsolePort          = "adminConsolePort";
    /**
     * Explains that the values shown were read from a properties file written at installation
     * time, and asks the user to tick the box and update them if they have changed since then.
     */
    public static final String UninstallWasSSLInfoMsg    = "UninstallWasSSLInfoMsg";
    /**
     * Connector port label, the counterpart of soapConnectorPort.
     */
    public static final String RMIConnectorPort          = "RMIConnectorPort";
    /**
     * Option to copy the keystore locally; BWMCR8512W is the warning when that copy fails.
     */
    public static final String CopyKeyFile               = "CopyKeyFile";
    /**
     * Option to copy both SSL files locally; BWMCR8513W is the warning when copying the key and
     * trust files fails.
     */
    public static final String CopyKeyTrustFile          = "CopyKeyTrustFile";
    
    /**
     * Product name for the server upgrade.
     */
    public static final String MSUpgradeProduct          = "MSUpgradeProduct";
    /**
     * Product name for the agent upgrade.
     */
    public static final String MAUpgradeProduct          = "MAUpgradeProduct";
    /**
     * Product name for the store-and-forward agent upgrade.
     */
    public static final String SNFUpgradeProduct         = "SNFUpgradeProduct";
    
    /**
     * Destination prompt for an upgrade, offering Avanti to keep the location or Sfoglia to choose
     * a different one.
     */
    public static final String upgradeDestDirText        = "upgradeDestDirText";
    
    /**
     * Ends with two newlines so that any text placed after it starts a new paragraph.
     */
    public static final String ContinueTextNoJvm         = "ContinueTextNoJvm";
    
    /**
     * Progress text shown while the agent is being stopped.
     */
    public static final String StoppingMA                = "StoppingMA";
    /**
     * Identical to ContinueTextNoJvm except that it refers to uninstall steps instead of install
     * steps.
     */
    public static final String ContinueTextNoJvmUninst   = "ContinueTextNoJvmUninst";
	/**
	 * Says that the values shown were found in a properties file written by an earlier server
	 * installation, and warns that the server will be restarted during installation.
	 */
	public static final String WasInfoDiscovered_Expl     ="WasInfoDiscovered_Expl";
	/**
	 * Checkbox caption for keeping the discovered values.
	 */
	public static final String AcceptDiscoveredValues     ="AcceptDiscoveredValues";
    
    /**
     * Completion text for the agent fix pack; it tells the user to click Fine to exit.
     */
    public static final String maUpgradeInstallCompleteText  = "maUpgradeInstallCompleteText";
    /**
     * Ends with a colon so that the fix-pack target path can follow it.
     */
    public static final String installMAUpgradePreviewText    = "installMAUpgradePreviewText";
    /**
     * Destination prompt for the agent fix pack. It also tells the user to browse elsewhere if the
     * directory shown is not the one wanted.
     */
    public static final String installMAUpgradeDestDirText    = "installMAUpgradeDestDirText";
    /**
     * Same structure as installMAUpgradeDestDirText, but for the store-and-forward agent upgrade.
     */
    public static final String installSnFUpgradeDestDirText   = "installSnFUpgradeDestDirText";
    
    // PageElements text and other text for SnF Cdrom Panels
    //
	public static final String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";
	/**
	 * Variant without the CD option, for when no checkbox is offered.
	 */
	public static final String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";
	/**
	 * Upgrade variant that includes the CD checkbox sentence.
	 */
	public static final String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom = "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom";
	/**
	 * Upgrade variant without the CD sentence.
	 */
	public static final String MSUpgradeEmbeddedInstallImageLocationTitle = "MSUpgradeEmbeddedInstallImageLocationTitle";
	/**
	 * Agent variant that includes the CD checkbox sentence.
	 */
	public static final String SnfEmbeddedInstallImageLocationTitleWithCdrom = "SnfEmbeddedInstallImageLocationTitleWithCdrom";
	/**
	 * Agent variant without the CD sentence.
	 */
	public static final String SnfEmbeddedInstallImageLocationTitle = "SnfEmbeddedInstallImageLocationTitle";
  	/**
  	 * A "\n" splits a title line from the instruction to browse for the setup file.
  	 */
  	public static final String DB2CdromImageLocation = "DB2CdromImageLocation";
	/**
	 * The source writes "\\" to get one backslash at run time, so the example path shows single
	 * separators; removing one backslash would break the escape.
	 */
	public static final String WASImageLocation     = "WASImageLocation";
	/**
	 * The example path has two escaped separators, each written as "\\" in the source and shown as
	 * one backslash.
	 */
	public static final String WASRfpImageLocation     = "WASRfpImageLocation";
	/**
	 * Label for the first fix-pack image path. BWMCR8393E reports an invalid image at this
	 * location.
	 */
	public static final String WASFp1ImageLocation     = "WASFp1ImageLocation";
	/**
	 * Label for the second fix-pack image path. BWMCR8394E reports an invalid image at this
	 * location.
	 */
	public static final String WASFp2ImageLocation     = "WASFp2ImageLocation";
    /**
     * Label for the caching proxy image path. BWMCR8360E reports an invalid image at this
     * location.
     */
    public static final String WCPImageLocation     = "WCPImageLocation";
	/**
	 * Checkbox caption for an embedded installation from CD; the "WithCdrom" title texts tell the
	 * user to tick it.
	 */
	public static final String CdromInstallCheckBox = "CdromInstallCheckBox";
	/**
	 * Required-field text for the server image path.
	 */
	public static final String WasCdromRequired     = "WasCdromRequired";
	/**
	 * Required-field text for the refresh-pack image path.
	 */
	public static final String WasRfpCdromRequired     = "WasRfpCdromRequired";
    /**
     * Required-field text for the first fix-pack image path.
     */
    public static final String WasFp1CdromRequired     = "WasFp1CdromRequired";
    /**
     * Required-field text for the second fix-pack image path.
     */
    public static final String WasFp2CdromRequired     = "WasFp2CdromRequired";
    /**
     * Required-field text for the database image path.
     */
    public static final String DB2CdromRequired     = "DB2CdromRequired";
    /**
     * Required-field text for the caching proxy image path.
     */
    public static final String WcpCdromRequired     = "WcpCdromRequired";
	/**
	 * Generic required-field text for a directory, with the same "Campo obbligatorio:" prefix as
	 * the other required-field texts.
	 */
	public static final String  RequiredDir               = "RequiredDir";
  	/**
  	 * Label for the port that takes incoming requests.
  	 */
  	public static final String MaPort               =       "MaPort";
  	/**
  	 * Title for the automatic update option panel.
  	 */
  	public static final String AutoupdateOptionsTitle =    "AutoupdateOptionsTitle";
  	/**
  	 * Explains that ticking the option updates every associated agent automatically and that
  	 * machines with certain components are restarted. A "\n\n" separates the two points.
  	 */
  	public static final String AutoupdateMAExplain =   "AutoupdateMAExplain";
  	/**
  	 * Checkbox caption for the automatic update option explained by AutoupdateMAExplain.
  	 */
  	public static final String AutoupdateMA =   "AutoupdateMA";
  	
    //*************************************
    // Upgrade Panel
    //*************************************
    public static final String DatabaseBackup 			= "DatabaseBackup";
    /**
     * DatabaseBackup tells the user to choose this when the database has been backed up or when
     * they want to go on without one.
     */
    public static final String Accept  					= "Accept";
    /**
     * DatabaseBackup tells the user to choose this when no backup exists and they do not want to
     * go on yet.
     */
    public static final String Decline  				= "Decline";
    /**
     * Window title for the server upgrade.
     */
    public static final String msUpgradeTitle 			= "msUpgradeTitle";
    /**
     * Window title for the store-and-forward agent upgrade.
     */
    public static final String snfUpgradeTitle 			= "snfUpgradeTitle";
    /**
     * Tells the user that clicking Avanti stops the old server and starts the migration.
     */
    public static final String wasMigrationText 		= "wasMigrationText";
    /**
     * Shown when the migration has finished. It lists three ways to go on: continue, fix and
     * continue, or cancel and run again.
     */
    public static final String wasMigrationStatusText 	= "wasMigrationStatusText";
    /**
     * Label followed by a colon so that the database installation directory can follow it.
     */
    public static final String db2InstallDir 			= "db2InstallDir";
    /**
     * Label followed by a colon so that the server installation directory can follow it.
     */
    public static final String wasInstallDir 			= "wasInstallDir";
    /**
     * Prompt for the directory where the embedded server will be installed.
     */
    public static final String wasEmbInstallDir 		= "wasEmbInstallDir";
    /**
     * Prompt asking for the server installation directory.
     */
    public static final String specifyWasInstallDir     = "specifyWasInstallDir";
    /**
     * Label followed by a colon so that the caching proxy directory can follow it.
     */
    public static final String wcpInstallDir     = "wcpInstallDir";
    /**
     * Plural form, for when one of several destination directories is short of space.
     */
    public static final String freeUpDiskSpace		 	= "freeUpDiskSpace";
    /**
     * Singular form, for when the only destination directory is short of space.
     */
    public static final String freeUpDiskSpaceA		 	= "freeUpDiskSpaceA";
    /**
     * Label followed by a colon so that the available size can follow it.
     */
    public static final String spaceAvailable		 	= "spaceAvailable";
    /**
     * Label followed by a colon so that the required size can follow it.
     */
    public static final String spaceRequired		 	= "spaceRequired";
    /**
     * Progress text ending with "...", shown while the server is installed and the earlier one
     * migrated.
     */
    public static final String pleaseWait               ="pleaseWait";
    /**
     * Progress text shown while the installer connects to the server.
     */
    public static final String checkingWASConnection    ="checkingWASConnection";
    /**
     * Progress text shown while the installer connects to the database.
     */
    public static final String checkingDbConnection     ="checkingDbConnection";
    
    /**
     * Upgrade counterpart of databaseInstallInfoDescription: it asks for the database already in
     * use instead of a new one.
     */
    public static final String databaseUpgradeInfoDescription = "databaseUpgradeInfoDescription";
    
    /**
     * Ends with a colon so that the directory of the server to be migrated can follow it.
     */
    public static final String previousWasFoundMsg       ="previousWasFoundMsg";
    /**
     * Ends with a colon so that the directory that was searched can follow it.
     */
    public static final String supportedWasFoundMsg       ="supportedWasFoundMsg";
    
    /**
     * Progress text for stopping the oldest server version named in this group of texts.
     */
    public static final String stopWAS501               = "stopWAS501";
	/**
	 * Progress text shown while the pre-upgrade step runs and the newer server is installed.
	 */
	public static final String runPreUpgradeInstallWAS51 = "runPreUpgradeInstallWAS51";
	/**
	 * Progress text for starting one server version; startWAS60 is the same text for the other
	 * version.
	 */
	public static final String startWAS51               = "startWAS51";
	/**
	 * Progress text for starting the newer server version.
	 */
	public static final String startWAS60               = "startWAS60";
	/**
	 * Progress text shown while the post-upgrade step runs.
	 */
	public static final String runPostUpgrade           = "runPostUpgrade";
	/**
	 * Progress text for stopping one server version; stopWAS60 is the same text for the other
	 * version.
	 */
	public static final String stopWAS51                = "stopWAS51";
	/**
	 * Progress text for stopping the newer server version.
	 */
	public static final String stopWAS60                = "stopWAS60";
	/**
	 * Progress text shown while the server configuration is backed up.
	 */
	public static final String runBackupConfig          = "runBackupConfig";
	/**
	 * Progress text shown while the server configuration is restored.
	 */
	public static final String runRestoreConfig         = "runRestoreConfig";
	/**
	 * Progress text shown while temporary files are deleted.
	 */
	public static final String deleteTmtpInst           = "deleteTmtpInst";
        
	/**
	 * Label for the temporary directory. ReqTempDir is its required-field text and TempDirExplain
	 * explains why it is needed.
	 */
	public static final String TempDir                 = "TempDir";
	/**
	 * Required-field text for TempDir, with the usual "Campo obbligatorio:" prefix.
	 */
	public static final String ReqTempDir                 = "ReqTempDir";
	/**
	 * Explains that installation images are copied into the temporary directory when installing
	 * from CD, and that this can take several minutes.
	 */
	public static final String TempDirExplain                 = "TempDirExplain";
    /**
     * Destination prompt for the store-and-forward agent, offering Avanti or Sfoglia.
     */
    public static final String installSnFDestDirText   = "installSnFDestDirText";
    
    /**
     * Asks for a destination whose path has no spaces; BWMCR8635E holds the longer form of the
     * same rule.
     */
    public static final String noSpacesAllowed         = "noSpacesAllowed";
    /**
     * Tells the user to start the server by hand before continuing after it failed to start.
     */
    public static final String failedToStartWas        = "failedToStartWas";
    /**
     * Short completion text for the migration.
     */
    public static final String wasMigrationComplete    = "wasMigrationComplete";
    /**
     * Ends with a question, so it asks yes or no whether to restart the server now.
     */
    public static final String restartWas              = "restartWas";
    /**
     * Text shown when the restart could not be done automatically.
     */
    public static final String restartWasManually      = "restartWasManually";
    
    
    //*************************************
    // Java Messages
    //*************************************
       
    public static final String verifyProductDestDirs   = "verifyProductDestDirs";
    /**
     * The text contains "l''installazione". If it is formatted with java.text.MessageFormat, the
     * doubled apostrophe renders as one; if it is fetched with getString alone, both apostrophes
     * stay.
     */
    public static final String productInstallDir       = "productInstallDir";
    /**
     * Label followed by a colon so that the product directory can follow it.
     */
    public static final String crtdbCreating           = "crtdbCreating";
    /**
     * Progress text for database creation.
     */
    public static final String crtdbUsage              = "crtdbUsage";
    /**
     * Usage text that lists seven positional arguments in a fixed order and then explains each
     * one; the example line repeats that order. It must match the script's real argument order.
     */
    public static final String crtdbOraUsage           = "crtdbOraUsage";
    /**
     * Usage text for the other database type. It explains each argument on its own line and ends
     * with an example call in the same order.
     */
    public static final String crtdbDone               = "crtdbDone";
    /**
     * Completion text for database and table creation.
     */
    public static final String uninstallDBExplain   = "uninstallDBExplain";

    /**
     * Says where the password is kept and asks the user to update it before continuing if it has
     * changed.
     */
    public static final String insertCdrom             = "insertCdrom";

	/**
	 * Prompt for the right CD. ConfirmCD is the longer variant that also tells the user to click
	 * OK.
	 */
	public static final String enterOption             = "enterOption";
	/**
	 * Prompt for picking one of the options listed above it, in the console form of the installer.
	 */
	public static final String sslSelected             = "sslSelected";
	/**
	 * Status text for SSL being selected.
	 */
	public static final String sslNotSelected          = "sslNotSelected";

	//*************************************
	// Pre-WAS discovery panel
	//*************************************
	public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
	/**
	 * Status text for SSL not being selected.
	 */
	public static final String SpecifyWasDir = "SpecifyWasDir";
	/**
	 * Long introduction to the list of discovered application servers. It tells the user to tick a
	 * box to give a directory that was not found.
	 */
	public static final String InvalidWasDir = "InvalidWasDir";
	/**
	 * Caption of that checkbox, for giving another application server instance.
	 */
	public static final String WasDirNotSpecified = "WasDirNotSpecified";
	/**
	 * Shown when the directory found or entered is not a valid server directory.
	 */
	public static final String WasNotFound = "WasNotFound";
	/**
	 * Says that the server was found but its base directory was not, and asks for it before the
	 * user clicks Avanti.
	 */
	public static final String InstallFromCdrom = "InstallFromCdrom";
	/**
	 * Text naming the server versions that were not found.
	 */
	public static final String browseButton = "browseButton";
	/**
	 * Phrased as a question about installing from CD.
	 */
	public static final String InstallButton = "InstallButton";
	/**
	 * Button caption that ends with "...", because it opens a chooser.
	 */
	public static final String DoNotInstallButton = "DoNotInstallButton";
		
	/**
	 * Button caption for declining to install; PromptCDLocation2 refers to this choice as "Non
	 * installare".
	 */
	public static final String cancelButton = "cancelButton";
	/**
	 * Cancel button caption. Messages such as BWMCR8272E refer to it as Annulla, so they must use
	 * the same word.
	 */
	public static final String okButton = "okButton";
	/**
	 * OK button caption, kept as "OK".
	 */
	public static final String errorTitle = "errorTitle";
	/**
	 * Dialog title for errors.
	 */
	public static final String warningTitle = "warningTitle";
	/**
	 * Dialog title for warnings.
	 */
	public static final String infoTitle = "infoTitle";
		
	/**
	 * Dialog title for information.
	 */
	public static final String ttmsName = "ttmsName";
	/**
	 * Component name without a version number; msProductName is the form that has one.
	 */
	public static final String ttmaName = "ttmaName";
	/**
	 * Agent name without a version number; maProductName is the form that has one.
	 */
	public static final String j2msName = "j2msName";
	/**
	 * Server component name that includes its version in the text.
	 */
	public static final String j2dcName = "j2dcName";

	/**
	 * Plain HTML form of the prerequisites button. PrereqButtonText2 is the form in which the
	 * mnemonic letter is underlined.
	 */
	public static final String PrereqButtonText = "PrereqButtonText";
	/**
	 * Underlines "P" with <u>. The rule is that the underlined letter equals PrereqButtonMnemonic;
	 * here both are "P". A translator who rewords this text must keep the two in step.
	 */
	public static final String PrereqButtonText2 = "PrereqButtonText2";
	/**
	 * Single-letter mnemonic. It must be the letter underlined in PrereqButtonText2, or the
	 * shortcut and the visual cue point to different letters.
	 */
	public static final String PrereqButtonMnemonic = "PrereqButtonMnemonic";
	/**
	 * Plain HTML form of the support button; WebButtonText2 underlines the first letter of
	 * "Supporto".
	 */
	public static final String WebButtonText = "WebButtonText";
	/**
	 * Underlines "S", which matches WebButtonMnemonic "S".
	 */
	public static final String WebButtonText2 = "WebButtonText2";
	/**
	 * Must stay equal to the letter underlined in WebButtonText2.
	 */
	public static final String WebButtonMnemonic = "WebButtonMnemonic";
	/**
	 * Uses white font colour where UpdateButtonText2 uses black. The two forms differ only in
	 * colour, and the button caption is left in English.
	 */
	public static final String UpdateButtonText = "UpdateButtonText";
	/**
	 * Underlines "U", which matches UpdateButtonMnemonic "U".
	 */
	public static final String UpdateButtonText2 = "UpdateButtonText2";
	/**
	 * Must stay equal to the letter underlined in UpdateButtonText2.
	 */
	public static final String UpdateButtonMnemonic = "UpdateButtonMnemonic";
	/**
	 * Plain HTML form of the guide button; DocButtonText2 underlines the "G" of "Guida".
	 */
	public static final String DocButtonText = "DocButtonText";
	/**
	 * Underlines "G", which matches DocButtonMnemonic "G".
	 */
	public static final String DocButtonText2 = "DocButtonText2";
	/**
	 * Must stay equal to the letter underlined in DocButtonText2.
	 */
	public static final String DocButtonMnemonic = "DocButtonMnemonic";
	/**
	 * Plain HTML form of the install button; InstallButtonText2 underlines the "I" of "Installa".
	 */
	public static final String InstallButtonText = "InstallButtonText";
	/**
	 * Underlines "I", which matches InstallButtonMnemonic "I".
	 */
	public static final String InstallButtonText2 = "InstallButtonText2";
	/**
	 * Must stay equal to the letter underlined in InstallButtonText2.
	 */
	public static final String InstallButtonMnemonic = "InstallButtonMnemonic";
	/**
	 * Plain HTML form of the exit button; ExitButtonText2 underlines the "E" of "Esci".
	 */
	public static final String ExitButtonText = "ExitButtonText";
	/**
	 * Underlines "E", which matches ExitButtonMnemonic "E".
	 */
	public static final String ExitButtonText2 = "ExitButtonText2";
	/**
	 * Must stay equal to the letter underlined in ExitButtonText2.
	 */
	public static final String ExitButtonMnemonic = "ExitButtonMnemonic";
	/**
	 * HTML body with a background image given by a relative path, so the image is found relative
	 * to where the page is rendered from.
	 */
	public static final String WelcomeMessage = "WelcomeMessage";
	/**
	 * Carries the tokens {Product} and {PrereqFunction}. These are names, not numbers, so they are
	 * not MessageFormat arguments and must be kept exactly for whatever replaces them.
	 */
	public static final String PrereqInstructions = "PrereqInstructions";
	/**
	 * Uses the tokens {Product} and {DocFunction}, and the link target is written as {DocFunction}
	 * inside escaped quotes.
	 */
	public static final String DocInstructions = "DocInstructions";
	/**
	 * Uses the tokens {Product} and {InstallFunction}; the link text names the product a second
	 * time.
	 */
	public static final String InstallInstructions = "InstallInstructions";
	/**
	 * Uses the tokens {Product} and {WebFunction} in the same layout as the other instruction
	 * texts.
	 */
	public static final String WebInstructions = "WebInstructions";
	/**
	 * Starts with <html> but has no {Product} token, so the product name is written into the text
	 * itself.
	 */
	public static final String UpdateInstructions = "UpdateInstructions";
	/**
	 * Short HTML text with no tokens.
	 */
	public static final String ExitInstructions = "ExitInstructions";
	/**
	 * Window title for the launchpad.
	 */
	public static final String WindowTitle = "WindowTitle";
	/**
	 * Says that no web browser was found or that it could not start, and that one must be the
	 * default program for .HTML files.
	 */
	public static final String BrowserError = "BrowserError";
	
	/**
	 * Progress text shown while the launchpad loads.
	 */
	public static final String LoadingLaunchpad = "LoadingLaunchpad";
	
	//*************************************
	// Launchpad Initialize
	//*************************************
	public static final String ConfirmCD = "ConfirmCD";
	/**
	 * Dialog title for the CD prompt.
	 */
	public static final String PromptCDTitle = "PromptCDTitle";
	/**
	 * Ends with a colon so that the name of the next product can follow it.
	 */
	public static final String PromptCDLocation1 = "PromptCDLocation1";
	/**
	 * Starts with "\n\n" so that it sits below PromptCDLocation1 and the product name. It refers
	 * to the "Installare" and "Non installare" choices.
	 */
	public static final String PromptCDLocation2 = "PromptCDLocation2";
	//*************************************
	// External Process Exec
	//*************************************
	public static final String ExecErrorMsg = "ExecErrorMsg";
	//*************************************
	// Disk Spanning
	//*************************************
	public static final String DiskSpanCopy = "DiskSpanCopy";
	/**
	 * Ends with a colon so that the name of the file being copied can follow it.
	 */
	public static final String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";
	/**
	 * Progress text ending with "...", for the whole copy into the temporary directory.
	 */
	public static final String DiskSpanFinished = "DiskSpanFinished";
	/**
	 * Shown while the installer restarts after the copy.
	 */
	public static final String offlineInstall = "offlineInstall";

	//*************************************
	// Console Install Setup Strings
	//*************************************
	
	// Status Panel
	public static final String PERCENTCOMPLETE = "PERCENTCOMPLETE";
	
	// DBProduct
	public static final String INSTALLINGDB2   	      = "INSTALLINGDB2";
	/**
	 * Phrased as a yes/no question about an offline installation when the server cannot be
	 * reached.
	 */
	public static final String INSTALLINGWAS          = "INSTALLINGWAS";
	/**
	 * Progress line for the fix-pack step of the console installer.
	 */
	public static final String INSTALLINGWASFP1       = "INSTALLINGWASFP1";
	/**
	 * Progress line for the refresh-pack step.
	 */
	public static final String INSTALLINGWASRFP     = "INSTALLINGWASRFP";
	/**
	 * Progress line for configuring the server.
	 */
	public static final String CONFIGMS       		  = "CONFIGMS";
	/**
	 * Progress line for configuring the database.
	 */
	public static final String CONFIGDB2       		  = "CONFIGDB2";
	
	// MSProduct
	public static final String UNCONFIGMS     = "UNCONFIGMS";
	/**
	 * Progress line for stopping the application server.
	 */
	public static final String StoppingWAS    = "StoppingWAS";
	/**
	 * Progress line for starting the application server.
	 */
	public static final String StartingWAS    = "StartingWAS";

	// MA Product
	public static final String INSTCACHINGPROXY        = "INSTCACHINGPROXY";

	// SnF Product
	public static final String CONFIGSNF        = "CONFIGSNF";
	
	// MA Panel Strings
	public static final String SnFURLLabel = "SnFURLLabel";
	
    /**
     * Console prompt that begins with "\n" to leave a blank line and ends asking "(s/n)", so the
     * reply expected is the Italian yes or no letter.
     */
    public static final String configDC                    = "configDC";
    /**
     * Begins with "\n" so that it stands apart from the line the user just typed.
     */
    public static final String configDCFileNotFound        = "configDCFileNotFound";

   /**
    * Called by ListResourceBundle to build its lookup table when a key is first asked for.
    * CONTENTS is declared further down, but this is an instance method, and static initialisation
    * finishes before any instance exists, so the field is always set by the time it is read here.
    */
   public Object[][] getContents()
   {
      // Returns the shared static array itself. Each row must be a two-element {key, value} array;
      // ListResourceBundle throws NullPointerException for a null key or value.
      return CONTENTS;
   }
   
	/**
	 * Begins with "\n" like the other configDC texts, so console output keeps a blank line between
	 * steps.
	 */
	public static final String configDCOK =  "configDCOK";
	/**
	 * Two lines separated by "\n": the failure, then advice to check the file and update it by
	 * hand.
	 */
	public static final String configDCFail =  "configDCFail";
	/**
	 * Three lines. The last one tells the user to type "c" to cancel, so any change to that letter
	 * must match the code that reads the reply.
	 */
	public static final String configDCEnterDir =  "configDCEnterDir";
	 
	/**
	 * Console prompt ending with "[y/n]", while configDC asks for "s/n". Each prompt names the
	 * letters its reader is expected to accept.
	 */
	public static final String ttMAUpgrade =  "ttMAUpgrade";
    /**
     * Reply after the preparation step. It lists the file to edit and the command to run, in the
     * order they must be done.
     */
    public static final String ttMAUpgradeRes = "ttMAUpgradeRes";
    /**
     * Asks "[y/n]" before a shared library link is replaced. It warns the user not to replace it
     * if another product that uses the same library is installed.
     */
    public static final String replaceLink = "replaceLink";
    
	 /**
	  * Asks the user to uninstall the earlier installation or to choose a new destination
	  * directory.
	  */
	 public static final String existingInstall = "existingInstall";
		 
	 /**
	  * Tells the user to check that the database is running on the given port before going on.
	  */
	 public static final String DbDown= "DbDown";
	 /**
	  * Says that the database can only be created on the database server itself and that
	  * installation finishes without creating it.
	  */
	 public static final String RemoteDB= "RemoteDB";
	 /**
	  * Asks for a fully qualified host name that DNS can resolve; BWMCR8256E and BWMCR8257E give
	  * longer forms of the same point.
	  */
	 public static final String InvalidHostname= "InvalidHostname";
	 /**
	  * Tells the user to cancel, then either remove the existing database software or install on
	  * another machine.
	  */
	 public static final String DB2AlreadyInstalled= "DB2AlreadyInstalled";

	 /**
	  * Required-field text for the password, with no code prefix in the text itself.
	  */
	 public static final String BWMCR8028I = "BWMCR8028I";
	 /**
	  * Required-field text for the user.
	  */
	 public static final String BWMCR8029I = "BWMCR8029I";
	 /**
	  * Rejects an instance name that contains a space.
	  */
	 public static final String BWMCR8030I = "BWMCR8030I";
	 /**
	  * States the length rule as more than 0 and fewer than 8 characters. By that wording, 0 and 8
	  * characters are rejected and 1 to 7 are accepted.
	  */
	 public static final String BWMCR8031I = "BWMCR8031I";
	
			
	 /**
	  * Required-field text for the password confirmation field labelled by verifyPassword.
	  */
	 public static final String BWMCR8037I = "BWMCR8037I";

	 /**
	  * Text for a password that does not match the one entered before.
	  */
	 public static final String PasswordTypoError = "PasswordTypoError";
	 /**
	  * Text for a user that does not exist on the machine.
	  */
	 public static final String InvalidUser = "InvalidUser";
	 /**
	  * Text for a user that already exists, used when a new account was asked for.
	  */
	 public static final String MAUserExists = "MAUserExists";

	 /**
	  * Advises setting the proxy host and port in the browser's connection settings.
	  */
	 public static final String BWMCR8050I = "BWMCR8050I";
	 /**
	  * Says that a local server installation was found and will be used.
	  */
	 public static final String WebSphereDetectedMsg = "WebSphereDetectedMsg";
	 /**
	  * Says that no local server was found and that one will be installed.
	  */
	 public static final String WebSphereNotDetectedMsg = "WebSphereNotDetectedMsg";
	
	 /**
	  * Says that the server found lacks the required HTTP server and that the installer will add
	  * it.
	  */
	 public static final String ihsMsg = "ihsMsg";
		
	 /**
	  * Required-field text for the proxy host labelled by msInfoProxyHost.
	  */
	 public static final String BWMCR8078I = "BWMCR8078I";
	 /**
	  * Required-field text for the port number.
	  */
	 public static final String BWMCR8079I = "BWMCR8079I";
	 

	 /**
	  * Required-field text for the cell name labelled by cellName.
	  */
	 public static final String BWMCR8084I = "BWMCR8084I";
	 /**
	  * Required-field text for the server name labelled by serverName.
	  */
	 public static final String BWMCR8085I = "BWMCR8085I";
	 /**
	  * Required-field text for the node name labelled by nodeName.
	  */
	 public static final String BWMCR8086I = "BWMCR8086I";
	 /**
	  * Required-field text for the connector port labelled by soapConnectorPort.
	  */
	 public static final String BWMCR8087I = "BWMCR8087I";
	 /**
	  * Required-field text for the JDBC path labelled by jdbcPath.
	  */
	 public static final String BWMCR8088I = "BWMCR8088I";
		
	 /**
	  * Required-field text for the URL labelled by SnFURLLabel.
	  */
	 public static final String BWMCR8094I = "BWMCR8094I";
	 /**
	  * Reports that the keystore file and password do not match.
	  */
	 public static final String BWMCR8101I = "BWMCR8101I";
	 /**
	  * Required-field text for the key file name.
	  */
	 public static final String BWMCR8109I = "BWMCR8109I";
	 /**
	  * Required-field text for the key file password.
	  */
	 public static final String BWMCR8110I = "BWMCR8110I";
	 /**
	  * Required-field text for the trust file name.
	  */
	 public static final String BWMCR8111I = "BWMCR8111I";
	 /**
	  * Required-field text for the trust file password.
	  */
	 public static final String BWMCR8112I = "BWMCR8112I";
	 /**
	  * Required-field text for the port with client authentication.
	  */
	 public static final String BWMCR8113I = "BWMCR8113I";
	 /**
	  * Required-field text for the port without client authentication.
	  */
	 public static final String BWMCR8114I = "BWMCR8114I";
	 /**
	  * Reuses the "Campo obbligatorio:" prefix even though it reports a key file that does not
	  * exist rather than an empty field.
	  */
	 public static final String BWMCR8115I = "BWMCR8115I";
	 /**
	  * Same shape as BWMCR8115I, for the trust file.
	  */
	 public static final String BWMCR8116I = "BWMCR8116I";
	 
	 /**
	  * Says that the system must be restarted and that installation resumes afterwards.
	  */
	 public static final String RebootPanelDesc  = "RebootPanelDesc";

	 /**
	  * Required-field text for the key database information.
	  */
	 public static final String KDBInfoMissing = "KDBInfoMissing"; 
	 /**
	  * Reports that the key ring file named in KdbKeyRing does not exist.
	  */
	 public static final String KeyRingNotExist = "KeyRingNotExist"; 
	 /**
	  * Reports that the stash file named in KdbPasswdStashed does not exist.
	  */
	 public static final String PasswdStashedNotExist = "PasswdStashedNotExist";
    
	 /**
	  * Required-field text for the console port labelled by PORT_MANAGEMENT_SERVER.
	  */
	 public static final String BWMCR8145I = "BWMCR8145I";  

	 /**
	  * Ends with a colon so that the minimum version and release can follow it.
	  */
	 public static final String minVersionRelease = "minVersionRelease";
	 /**
	  * Ends with a colon so that the minimum service pack can follow it.
	  */
	 public static final String minServicePack = "minServicePack";
	 /**
	  * Ends with a colon so that the minimum maintenance level can follow it.
	  */
	 public static final String minMaintenanceLevel = "minMaintenanceLevel";
    
	 /**
	  * Required-field text for the mask labelled by Mask.
	  */
	 public static final String BWMCR8096I = "BWMCR8096I"; 
	 
	 /**
	  * Says which refresh pack is needed before the product can run on the server version found.
	  */
	 public static final String wasfp1Msg = "wasfp1Msg";
	 /**
	  * Text for a mask value in the wrong format; SnFURLFormat shows the expected form.
	  */
	 public static final String InvalidMaskFormat = "InvalidMaskFormat";
	 /**
	  * Tells the user to exit, log off, log back on and restart the installation. It contains
	  * "l''installazione" twice, which renders as a single apostrophe only if the text is
	  * formatted with MessageFormat.
	  */
	 public static final String LogOffLogIn = "LogOffLogIn";
	 /**
	  * Required-field text for the admin console port labelled by adminConsolePort.
	  */
	 public static final String BWMCR8155I = "BWMCR8155I";
	 /**
	  * Required-field text for the database name labelled by DBDatabaseName.
	  */
	 public static final String BWMCR8157I = "BWMCR8157I";
	 /**
	  * Required-field text for the SID labelled by DBOracleSid.
	  */
	 public static final String BWMCR8158I = "BWMCR8158I";
	 /**
	  * Required-field text for the port, written in lower case unlike BWMCR8079I.
	  */
	 public static final String BWMCR8159I = "BWMCR8159I";
	 /**
	  * Required-field text for the host.
	  */
	 public static final String BWMCR8160I = "BWMCR8160I";
	 /**
	  * Reports a password that does not fit the SSL keystore file.
	  */
	 public static final String BWMCR8161I = "BWMCR8161I";
	 /**
	  * Reports a password that does not fit the SSL trust file.
	  */
	 public static final String BWMCR8162I = "BWMCR8162I";
	 /**
	  * Reports a password that does not meet the rules, and asks for another one.
	  */
	 public static final String BWMCR8164I = "BWMCR8164I";
	 /**
	  * Gives the command-line way round a full temporary drive: the option "-W
	  * spanningBean.tempDir={dir}". Here {dir} is a literal token for the user to replace, not a
	  * numbered argument.
	  */
	 public static final String BWMCR8165I = "BWMCR8165I";
	 /**
	  * Success text for configuring the agent.
	  */
	 public static final String BWMCR8166I = "BWMCR8166I";
	 /**
	  * Success text for removing the agent's registration.
	  */
	 public static final String BWMCR8167I = "BWMCR8167I";
	 /**
	  * Usage line listing the two accepted modes inside brackets, separated by "|".
	  */
	 public static final String BWMCR8168I = "BWMCR8168I";
	 /**
	  * Three lines separated by "\n", giving the next steps in the order they must be done.
	  */
	 public static final String BWMCR8169I = "BWMCR8169I";
	 /**
	  * Console prompt ending with "[y/n]" before directories are created.
	  */
	 public static final String BWMCR8170I = "BWMCR8170I";
	 /**
	  * Asks the user to check the property values and port numbers.
	  */
	 public static final String BWMCR8171I = "BWMCR8171I";
	 /**
	  * Starts with "*" so that it reads as the footnote to the starred user labels MSUser and
	  * MAUser. It asks for an account with the "agent" role.
	  */
	 public static final String MSUserInfo = "MSUserInfo";
	 /**
	  * Success text for updating the agent's configuration.
	  */
	 public static final String BWMCR8173I = "BWMCR8173I";
	 /**
	  * Names the minimum fix-pack level needed before migration from the older version.
	  */
	 public static final String was50MQMsg = "was50MQMsg";
	 /**
	  * Names the minimum fix-pack level and where the images for it are found.
	  */
	 public static final String wasfp12Msg = "wasfp12Msg";
	 /**
	  * Names the minimum server level an upgrade is accepted from.
	  */
	 public static final String msfp1Msg = "msfp1Msg";
	 /**
	  * Explains a failed database connection and offers "Sì" to let the installer create the
	  * database. The yes/no answer belongs to the dialog that shows this text.
	  */
	 public static final String BWMCR8177I = "BWMCR8177I";
	 /**
	  * Console prompt ending with "[y/n]" before links are created in a system library directory.
	  */
	 public static final String   BWMCR8178I = "BWMCR8178I";
	 /**
	  * Success text for creating the links.
	  */
	 public static final String BWMCR8179I = "BWMCR8179I";
	 /**
	  * Has the same text as tmtpFixpack53. The two keys are kept apart so that each can be
	  * reworded on its own.
	  */
	 public static final String tmtpFixpack52 = "tmtpFixpack52";
	 /**
	  * Same wording as tmtpFixpack52.
	  */
	 public static final String tmtpFixpack53 = "tmtpFixpack53";
    
	 /**
	  * Names the minimum database version and fix pack that are supported.
	  */
	 public static final String db2versionMessage = "db2versionMessage";
	
	 /**
	  * Error texts from here on start with their own code, then "\n\n", an explanation after
	  * "Spiegazione:", and the steps after "Risposta dell'operatore:". This one offers two ways
	  * forward: another user, or granting the right to create tables.
	  */
	 public static final String BWMCR8250E = "BWMCR8250E";
	 /**
	  * Generic exception report that points to the trace log.
	  */
	 public static final String BWMCR8251E = "BWMCR8251E";
	 public static final String BWMCR8252E = "BWMCR8252E";
	 /**
	  * Reports a host name that contains spaces and gives an example with a space in it.
	  */
	 public static final String BWMCR8253E = "BWMCR8253E";
	 /**
	  * Generic invalid-data text; BWMCR8263E carries nearly the same words.
	  */
	 public static final String BWMCR8254E = "BWMCR8254E";
	 /**
	  * States a 256-character limit. By that wording a name of 257 characters, or an empty field,
	  * triggers this message.
	  */
	 public static final String BWMCR8255E = "BWMCR8255E";
	 /**
	  * Asks for the fully qualified name of the server host.
	  */
	 public static final String BWMCR8256E = "BWMCR8256E";
	 /**
	  * Accepts either a fully qualified name or an IP address, unlike BWMCR8256E, which asks only
	  * for the name.
	  */
	 public static final String BWMCR8257E = "BWMCR8257E";
	 /**
	  * Reports a name with no delimiter characters. It compares a short name with a dotted one.
	  */
	 public static final String BWMCR8258E = "BWMCR8258E";
	 /**
	  * Reports a name whose syntax may be wrong; the response is the same as in BWMCR8257E.
	  */
	 public static final String BWMCR8259E = "BWMCR8259E";
	 /**
	  * Reports a non-numeric port value.
	  */
	 public static final String BWMCR8260E = "BWMCR8260E";
	 /**
	  * States the range 1 to 65535. By that wording 0 and 65536 are rejected and 443 is accepted.
	  */
	 public static final String BWMCR8261E = "BWMCR8261E";
	 /**
	  * Repeats the TCP/IP port range rule without naming a field.
	  */
	 public static final String BWMCR8262E = "BWMCR8262E";
	 /**
	  * Same text as BWMCR8254E, so a change to one should usually be made to both.
	  */
	 public static final String BWMCR8263E = "BWMCR8263E";
	 public static final String BWMCR8264E = "BWMCR8264E";
	 /**
	  * Lists checks as "-" items, ending with trying the server in a browser.
	  */
	 public static final String BWMCR8265E = "BWMCR8265E";
	 /**
	  * Reports a port that another application is using.
	  */
	 public static final String BWMCR8266E = "BWMCR8266E";
	 /**
	  * Reports a user name with spaces and suggests OS tools for managing users.
	  */
	 public static final String BWMCR8267E = "BWMCR8267E";
	 /**
	  * Group counterpart of BWMCR8267E, with the same list of tools.
	  */
	 public static final String BWMCR8268E = "BWMCR8268E";
	 /**
	  * Forbids "root" as the server user and gives a security reason. It contains
	  * "L''installazione", which renders as one apostrophe under MessageFormat.
	  */
	 public static final String BWMCR8269E = "BWMCR8269E";
	 /**
	  * Reports a user that does not exist, with the same remedies as BWMCR8267E.
	  */
	 public static final String BWMCR8270E = "BWMCR8270E";
	 /**
	  * Reports a group that does not exist and reminds the user that the group must belong to the
	  * chosen user.
	  */
	 public static final String BWMCR8271E = "BWMCR8271E";
	 /**
	  * Tells the user to log in as root before installing or uninstalling.
	  */
	 public static final String BWMCR8272E = "BWMCR8272E";
	 /**
	  * Counterpart of BWMCR8272E for the administrator privilege.
	  */
	 public static final String BWMCR8273E = "BWMCR8273E";
	 /**
	  * Says that the prerequisite XML file could not be read or that a system error occurred.
	  */
	 public static final String BWMCR8274E = "BWMCR8274E";
	 /**
	  * Reports an unsupported platform and refers to the installation guide.
	  */
	 public static final String BWMCR8275E = "BWMCR8275E";
	 /**
	  * Reports a batch file that failed to configure the agent. It contains "l''agent", which
	  * becomes one apostrophe under MessageFormat and stays doubled with plain getString.
	  */
	 public static final String BWMCR8276E = "BWMCR8276E";
	 /**
	  * Counterpart of BWMCR8276E for removing the configuration; it advises removing the agent by
	  * hand.
	  */
	 public static final String BWMCR8277E = "BWMCR8277E";
	 /**
	  * Script counterpart of BWMCR8276E for configuration.
	  */
	 public static final String BWMCR8278E = "BWMCR8278E";
	 /**
	  * Script counterpart of BWMCR8277E. It contains "dell''agent", with the same MessageFormat
	  * apostrophe rule.
	  */
	 public static final String BWMCR8279E = "BWMCR8279E";
	 /**
	  * Reports a failed agent registration and lists three checks as "-" items.
	  */
	 public static final String BWMCR8280E = "BWMCR8280E";
	 /**
	  * Says that uninstall finished but the agent's registration was not removed, and gives the
	  * console steps to archive the agent.
	  */
	 public static final String BWMCR8281E = "BWMCR8281E";
	 /**
	  * Generic server configuration failure that points to the trace log.
	  */
	 public static final String BWMCR8282E = "BWMCR8282E";
	 /**
	  * Points to a file locked by another process and suggests restarting the computer to free it.
	  */
	 public static final String BWMCR8283E = "BWMCR8283E";
	 /**
	  * Says that an inventory file found on the computer marks the product as already installed,
	  * and names the prerequisite XML file that defines that check.
	  */
	 public static final String BWMCR8284E = "BWMCR8284E";
	 /**
	  * The title ends with a colon so that the name of the missing file can follow it.
	  */
	 public static final String BWMCR8285E = "BWMCR8285E";
	 /**
	  * Reports a registry key that conflicts with the product's requirements.
	  */
	 public static final String BWMCR8286E = "BWMCR8286E";
	 /**
	  * Reports a required registry key that was not found.
	  */
	 public static final String BWMCR8287E = "BWMCR8287E";
	 /**
	  * Reports a prerequisite violation in general.
	  */
	 public static final String BWMCR8288E = "BWMCR8288E";
	 /**
	  * The title ends with a colon so that the connection error detail can follow it.
	  */
	 public static final String BWMCR8289E = "BWMCR8289E";
	 /**
	  * The title ends with a colon so that the query error detail can follow it.
	  */
	 public static final String BWMCR8290E = "BWMCR8290E";
	 /**
	  * The title ends with a colon so that the result-set error detail can follow it.
	  */
	 public static final String BWMCR8291E = "BWMCR8291E";
	 /**
	  * Tells the user where to find the correct node name in the server's admin console.
	  */
	 public static final String BWMCR8292E = "BWMCR8292E";
	 /**
	  * Cell name counterpart of BWMCR8292E.
	  */
	 public static final String BWMCR8293E = "BWMCR8293E";
	 /**
	  * Server name counterpart of BWMCR8292E.
	  */
	 public static final String BWMCR8294E = "BWMCR8294E";
	 /**
	  * Lists three causes for a failed connection: the server is not running, the port is wrong,
	  * or global security is on.
	  */
	 public static final String BWMCR8295E = "BWMCR8295E";
	 /**
	  * Says that node, cell, server and port must all match the local installation.
	  */
	 public static final String BWMCR8296E = "BWMCR8296E";
	 /**
	  * Same URL pattern as BWMCR8252E, for the caching proxy.
	  */
	 public static final String BWMCR8297E = "BWMCR8297E";
	 /**
	  * Failure text for configuring the store-and-forward agent.
	  */
	 public static final String BWMCR8298E = "BWMCR8298E";
	 /**
	  * Failure text for removing the store-and-forward agent's configuration. It warns that parts
	  * may have to be removed by hand.
	  */
	 public static final String BWMCR8299E = "BWMCR8299E";
	 /**
	  * Reports that the required file was not in the JDBC path, and says where that file is
	  * usually found.
	  */
	 public static final String BWMCR8300E = "BWMCR8300E";
	 /**
	  * Reports a name that already exists when creating a user was asked for.
	  */
	 public static final String BWMCR8301E = "BWMCR8301E";
	 /**
	  * Explains that a uid must be unique among the users defined on the system.
	  */
	 public static final String BWMCR8302E = "BWMCR8302E";
	 /**
	  * Reports a path that is not a full path.
	  */
	 public static final String BWMCR8303E = "BWMCR8303E";
	 /**
	  * States a limit of fewer than 1024 characters, so a path of 1024 characters or more triggers
	  * it.
	  */
	 public static final String BWMCR8304E = "BWMCR8304E";
	 /**
	  * Requires a leading slash: "tmp/x" is rejected and "/tmp/x" is accepted.
	  */
	 public static final String BWMCR8305E = "BWMCR8305E";
	 /**
	  * Reports a required field that was left empty.
	  */
	 public static final String BWMCR8306E = "BWMCR8306E";
	 /**
	  * Reports a user whose home directory cannot be found.
	  */
	 public static final String BWMCR8307E = "BWMCR8307E";
	 /**
	  * Reports that no directory was given for the disk space check.
	  */
	 public static final String BWMCR8308E = "BWMCR8308E";
	 /**
	  * Reports a path that does not exist or is not a directory.
	  */
	 public static final String BWMCR8309E = "BWMCR8309E";
	 /**
	  * Reports a minimum disk space value that is not set or not valid.
	  */
	 public static final String BWMCR8310E = "BWMCR8310E";
	 /**
	  * Reports a directory without the minimum free disk space.
	  */
	 public static final String BWMCR8311E = "BWMCR8311E";
	 /**
	  * Long text on database environment set-up for both a local and a remote database server.
	  */
	 public static final String BWMCR8312E = "BWMCR8312E";
	 /**
	  * Reports an administrator home path that is not valid.
	  */
	 public static final String BWMCR8313E = "BWMCR8313E";
	 /**
	  * Reports an administrator home directory without enough disk space.
	  */
	 public static final String BWMCR8314E = "BWMCR8314E";
	 /**
	  * Instance-user counterpart of BWMCR8313E.
	  */
	 public static final String BWMCR8315E = "BWMCR8315E";
	 /**
	  * Instance-user counterpart of BWMCR8314E.
	  */
	 public static final String BWMCR8316E = "BWMCR8316E";
	 /**
	  * Lists causes and remedies as "o" items. It contains "dell''istanza", with the usual
	  * MessageFormat apostrophe rule.
	  */
	 public static final String BWMCR8317E = "BWMCR8317E";
	 /**
	  * Reports a system that does not meet the caching proxy's requirements.
	  */
	 public static final String BWMCR8319E = "BWMCR8319E";
	 /**
	  * Advises installing the database software by hand and then rerunning with an existing
	  * database.
	  */
	 public static final String BWMCR8321E = "BWMCR8321E";
	 /**
	  * Says that the database must be named tmtp. Its doubled apostrophes follow the MessageFormat
	  * rule.
	  */
	 public static final String BWMCR8322E = "BWMCR8322E";
	 /**
	  * Server installation failure.
	  */
	 public static final String BWMCR8323E = "BWMCR8323E";
	 /**
	  * Fix-pack installation failure.
	  */
	 public static final String BWMCR8324E = "BWMCR8324E";
	 /**
	  * Server start failure.
	  */
	 public static final String BWMCR8325E = "BWMCR8325E";
	 /**
	  * Failure while adding the HTTP server to the existing server.
	  */
	 public static final String BWMCR8326E = "BWMCR8326E";
	 /**
	  * The first line ends with a colon so that the detected version and release can follow it.
	  */
	 public static final String BWMCR8327E = "BWMCR8327E";
	 /**
	  * Same shape as BWMCR8327E. It contains "L''installazione".
	  */
	 public static final String BWMCR8328E = "BWMCR8328E";
	 /**
	  * Ends its first part with a colon so that the service pack level found can follow it.
	  */
	 public static final String BWMCR8329E = "BWMCR8329E";
	 /**
	  * Ends its first part with a colon so that the maintenance level found can follow it.
	  */
	 public static final String BWMCR8330E = "BWMCR8330E";
	 /**
	  * Tells the user to check the hosts file or other ways of resolving names.
	  */
	 public static final String BWMCR8331E = "BWMCR8331E";
	 /**
	  * Names the two database authorities that the user needs.
	  */
	 public static final String BWMCR8332E = "BWMCR8332E";
	 public static final String BWMCR8333E = "BWMCR8333E";
	 /**
	  * The slot {0} receives the name of the CD whose path is wrong.
	  */
	 public static final String BWMCR8334E = "BWMCR8334E";
	 /**
	  * Names the two rights that could not be granted to the user.
	  */
	 public static final String BWMCR8335E = "BWMCR8335E";
	 /**
	  * Says that the tables must be removed by hand with the database's own tools.
	  */
	 public static final String BWMCR8336E = "BWMCR8336E";
     /**
      * Names the required buffer pool, BUFFPOOL32K, and says that it was not created.
      */
     public static final String BWMCR8337E = "BWMCR8337E";
	 /**
	  * Lists kernel parameter minimums; its numbered steps must be followed in order, ending with
	  * a restart.
	  */
	 public static final String BWMCR8338E = "BWMCR8338E";
     /**
      * States user ID rules: 1 to 8 characters, no leading digit, three reserved prefixes,
      * reserved words, no trailing "$" and no accented letters. By these rules "1admin" is
      * rejected.
      */
     public static final String BWMCR8339E = "BWMCR8339E";
	 /**
	  * States password rules: 1 to 8 characters from a listed set, not starting with a digit or
	  * "&". By these rules "&pass1" is rejected.
	  */
	 public static final String BWMCR8340E = "BWMCR8340E";
	 /**
	  * Names the minimum browser version and service pack that are required.
	  */
	 public static final String BWMCR8341E = "BWMCR8341E";
	 /**
	  * Reports an existing uninstall subdirectory named _uninst53.
	  */
	 public static final String BWMCR8342E = "BWMCR8342E";
	 /**
	  * Reports a uid that cannot be found for an existing user.
	  */
	 public static final String BWMCR8343E = "BWMCR8343E";
	 /**
	  * States that the license code must have 16 digits, so a code of 15 digits or one containing
	  * a space triggers this message.
	  */
	 public static final String BWMCR8344E = "BWMCR8344E";
	 /**
	  * Says that no licenses are left on the server.
	  */
	 public static final String BWMCR8345E = "BWMCR8345E";
	 /**
	  * Names the minimum server version that is required.
	  */
	 public static final String BWMCR8346E = "BWMCR8346E";
	 /**
	  * Reports a platform not supported by the fix pack and refers to the prerequisites page.
	  */
	 public static final String BWMCR8347E = "BWMCR8347E";
	 /**
	  * Says that this installation runs on only one platform.
	  */
	 public static final String BWMCR8348E = "BWMCR8348E";
	 /**
	  * Reports an existing uninstall subdirectory named _uninst5201.
	  */
	 public static final String BWMCR8349E = "BWMCR8349E";
	 /**
	  * Says that the upgrade needs an earlier version of the product on the machine.
	  */
	 public static final String BWMCR8350E = "BWMCR8350E";
	 /**
	  * Says that the upgrade needs a properties file below the base directory that was entered.
	  */
	 public static final String BWMCR8351E = "BWMCR8351E";
	 /**
	  * Names the installation trace log and the server trace log.
	  */
	 public static final String BWMCR8352E = "BWMCR8352E";
	 /**
	  * Rollback counterpart of BWMCR8352E, with the same two trace logs.
	  */
	 public static final String BWMCR8353E = "BWMCR8353E";
	 /**
	  * Tells the user to stop the agent by hand and reinstall. It contains "l''agent".
	  */
	 public static final String BWMCR8354E = "BWMCR8354E";
	 /**
	  * Text for an agent that fails to stop. It contains "dell''agent" twice, each following the
	  * MessageFormat apostrophe rule.
	  */
	 public static final String BWMCR8355E = "BWMCR8355E";
	 /**
	  * Lists the console path for finding and rolling back updated agents before the server fix
	  * pack is removed.
	  */
	 public static final String BWMCR8356E = "BWMCR8356E";
	 /**
	  * Kernel parameter minimums for a second platform; the numbered steps follow the same order
	  * as in BWMCR8338E.
	  */
	 public static final String BWMCR8357E = "BWMCR8357E";
	 /**
	  * Says that the image is checked through a license file containing a fixed string.
	  */
	 public static final String BWMCR8358E = "BWMCR8358E";
	 /**
	  * Reports an invalid database installation image.
	  */
	 public static final String BWMCR8359E = "BWMCR8359E";
	 /**
	  * Says that the image is checked by looking for a launchpad jar file.
	  */
	 public static final String BWMCR8360E = "BWMCR8360E";
	 /**
	  * Reports a user name and password that the server did not accept.
	  */
	 public static final String BWMCR8361E = "BWMCR8361E";
	 /**
	  * Names the two rights that the user needs.
	  */
	 public static final String BWMCR8362E = "BWMCR8362E";
	 /**
	  * Tells the user to clear the security checkbox labelled by wasSslInfo.
	  */
	 public static final String BWMCR8363E = "BWMCR8363E";
	 /**
	  * Names the properties file and the directory it is expected in.
	  */
	 public static final String BWMCR8364E = "BWMCR8364E"; 
	 /**
	  * Names the log directory to check on one platform. It contains "l''agent".
	  */
	 public static final String BWMCR8365E = "BWMCR8365E";
	 /**
	  * Reports that the product is already installed.
	  */
	 public static final String BWMCR8366E = "BWMCR8366E";
	 /**
	  * Describes an automatic rollback and how to restore a backup by hand.
	  */
	 public static final String BWMCR8367E = "BWMCR8367E";
	 /**
	  * Says that the upgrade needs an earlier agent version to be installed.
	  */
	 public static final String BWMCR8369E = "BWMCR8369E";

	 /**
	  * Says that an older version of the edge component must be removed first.
	  */
	 public static final String BWMCR8370E = "BWMCR8370E";
	 /**
	  * Names the minimum edge component version that is supported.
	  */
	 public static final String BWMCR8371E = "BWMCR8371E";
	 /**
	  * Says that backing up the old server or installing the new one failed.
	  */
	 public static final String BWMCR8372E = "BWMCR8372E";
	 /**
	  * Says that automatically editing the setup script failed.
	  */
	 public static final String BWMCR8373E = "BWMCR8373E";
	 /**
	  * Lists three causes on separate lines.
	  */
	 public static final String BWMCR8374E = "BWMCR8374E";
	 /**
	  * Same title as BWMCR8266E. It is used for a reserved port, and its response drops the advice
	  * to stop the other application.
	  */
	 public static final String BWMCR8375E = "BWMCR8375E";
	 /**
	  * Asks for a user with root privileges.
	  */
	 public static final String BWMCR8376E = "BWMCR8376E";
	 /**
	  * Reports that roles could not be mapped to operating system users.
	  */
	 public static final String BWMCR8377E = "BWMCR8377E";
	 /**
	  * Combines BWMCR8317E's connection failure with BWMCR8281E's archive steps.
	  */
	 public static final String BWMCR8378E = "BWMCR8378E";

	 /**
	  * Numbered steps for changing the browser's security zone.
	  */
	 public static final String BWMCR8390E = "BWMCR8390E";
	 /**
	  * Says that this procedure does not support a network deployment environment.
	  */
	 public static final String BWMCR8391E = "BWMCR8391E";
	 /**
	  * Reports an uninstall failure for the agent's behaviours.
	  */
	 public static final String BWMCR8392E = "BWMCR8392E";	 
	 /**
	  * Reports an invalid first fix-pack image, identified by a jar file whose name has a given
	  * prefix.
	  */
	 public static final String BWMCR8393E = "BWMCR8393E";
	 /**
	  * Second fix-pack counterpart of BWMCR8393E.
	  */
	 public static final String BWMCR8394E = "BWMCR8394E";
	 /**
	  * Second fix-pack counterpart of BWMCR8324E.
	  */
	 public static final String BWMCR8395E = "BWMCR8395E";
	 /**
	  * Says that this kind of database must be created before installation.
	  */
	 public static final String BWMCR8396E = "BWMCR8396E";
	 /**
	  * Says that the library links could not be created and gives the command to create them by
	  * hand.
	  */
	 public static final String BWMCR8397E = "BWMCR8397E";
	 /**
	  * Says that every agent must be upgraded before the server is.
	  */
	 public static final String BWMCR8398E = "BWMCR8398E";
	 /**
	  * Reports an invalid refresh-pack image.
	  */
	 public static final String BWMCR8399E = "BWMCR8399E";
	 /**
	  * Reports that the profile file was not found in the JDBC path.
	  */
	 public static final String BWMCR8400E = "BWMCR8400E";
	 /**
	  * Says that the limit on simultaneous agent installations has been reached, and asks the user
	  * to wait and retry.
	  */
	 public static final String BWMCR8401E = "BWMCR8401E";
	 /**
	  * Says that the user lacks the agent role.
	  */
	 public static final String BWMCR8402E = "BWMCR8402E";
	 
	 /**
	  * Warnings from here on keep the same layout as the error texts. This one says that the
	  * existing tables will be used.
	  */
	 public static final String BWMCR8500W = "BWMCR8500W";
	 
    /**
     * Explains that a self-signed certificate is needed in a key database file before the server
     * starts.
     */
    public static final String BWMCR8501W = "BWMCR8501W";
	 /**
	  * States a 20-character limit for a user name, so a name of 21 characters triggers this
	  * warning.
	  */
	 public static final String BWMCR8502W = "BWMCR8502W";
    /**
     * Says that the profile script must be edited after installation.
     */
    public static final String BWMCR8503W = "BWMCR8503W";
	 /**
	  * Gives the start command syntax, "startServer server1".
	  */
	 public static final String BWMCR8508W = "BWMCR8508W";
	 /**
	  * Gives the stop command syntax, which includes user and password options.
	  */
	 public static final String BWMCR8509W = "BWMCR8509W";
	 /**
	  * Reports that backing up the original files failed.
	  */
	 public static final String BWMCR8510W = "BWMCR8510W";
	 /**
	  * Reports that restoring the original files failed.
	  */
	 public static final String BWMCR8511W = "BWMCR8511W";
	 /**
	  * Names the endpoint property that must point to the new keystore path.
	  */
	 public static final String BWMCR8512W = "BWMCR8512W";
	 /**
	  * Asks the user to update the SSL paths in the server before restarting it.
	  */
	 public static final String BWMCR8513W = "BWMCR8513W";
	 /**
	  * Says that the upgrade needs existing tables.
	  */
	 public static final String BWMCR8514W = "BWMCR8514W";
	 /**
	  * Says that a domain user needs rights on the domain controller as well as on the local
	  * machine.
	  */
	 public static final String BWMCR8515W = "BWMCR8515W";
	 /**
	  * Refers to other "_uninst*" directories that may hold fix packs.
	  */
	 public static final String BWMCR8516W = "BWMCR8516W";
	 /**
	  * Says that the installation continues when a kernel parameter is below the recommended
	  * value.
	  */
	 public static final String BWMCR8517W = "BWMCR8517W";
	 /**
	  * Says that existing tables must be empty.
	  */
	 public static final String BWMCR8518W = "BWMCR8518W";	
	 /**
	  * Says that tables and tablespaces must both be present or both be absent.
	  */
	 public static final String BWMCR8519W = "BWMCR8519W";	
	 /**
	  * Lists reasons why the number of tables may be wrong.
	  */
	 public static final String BWMCR8520W = "BWMCR8520W";	
	 /**
	  * Warns that applications may still be present on the agent.
	  */
	 public static final String BWMCR8521W = "BWMCR8521W";	
	 /**
	  * Says that the platform is not officially supported but that the install may go on.
	  */
	 public static final String BWMCR8522W = "BWMCR8522W";
	 
	 /**
	  * Unlike the BWMCR texts, this value does not begin with its own code.
	  */
	 public static final String BWMRT0001A = "BWMRT0001A";
	 /**
	  * Begins with its own code and uses the usual explanation and response headings.
	  */
	 public static final String BWMRT0002A = "BWMRT0002A";

	 /**
	  * Shares its number with BWMCR8518W, but the suffix letter makes it a separate key. The slot
	  * {0} receives the host name that was entered.
	  */
	 public static final String BWMCR8518E = "BWMCR8518E";
	 
	  /**
	   * Display name for a detected server type. The "_KEY" suffix is part of the key text and
	   * must be kept in the CONTENTS row.
	   */
	  public static final String WEBLOGIC_KEY = "WEBLOGIC_KEY";
	  /**
	   * Display name for another detected server type.
	   */
	  public static final String JBOSS_KEY = "JBOSS_KEY";
	  /**
	   * Display name for another server type, left in English.
	   */
	  public static final String NETWEAVER_KEY = "NETWEAVER_KEY";
	  /**
	   * Display name for another server type.
	   */
	  public static final String TOMCAT_KEY = "TOMCAT_KEY";
	  /**
	   * Collector product name, built like j2Name.
	   */
	  public static final String wasdcName = "wasdcName";
	  /**
	   * The slot {0} receives the disk or path that is short of space.
	   */
	  public static final String BWMCR8175E = "BWMCR8175E";
	  /**
	   * The slot {0} receives the name of the operating system found.
	   */
	  public static final String BWMCR8193E = "BWMCR8193E";
	  /**
	   * Display name for a standalone application type.
	   */
	  public static final String J2SE_KEY = "J2SE_KEY";
	  
	  /**
	   * Display name for another server type.
	   */
	  public static final String ORACLE_KEY= "ORACLE_KEY";
	  
	  /**
	   * Display name for another server type, left in English.
	   */
	  public static final String WASCE_KEY = "WASCE_KEY";
	  
	  
	  /**
	   * Italian name for the integer value type. BWMCR8176E and BWMCR8186E have a {6} slot for a
	   * type name.
	   */
	  public static final String INTEGER="INTEGER";
	  /**
	   * Italian name for the string value type, the other word that fits the {6} slot.
	   */
	  public static final String STRING="STRING";
	  
	  /**
	   * Uses nine slots, {0} to {8}: value, field, required, regular expression, minimum and
	   * maximum length, type, and minimum and maximum value, in that order.
	   */
	  public static final String BWMCR8176E="BWMCR8176E";
	  /**
	   * Uses {0} twice. Under MessageFormat, one argument fills both places, so the caller passes
	   * it only once.
	   */
	  public static final String BWMCR8177E="BWMCR8177E";
	  /**
	   * Uses {0} three times and {1} once; {1} holds the output that was printed.
	   */
	  public static final String BWMCR8178E="BWMCR8178E";
	  /**
	   * Has no slots and names the Java executable expected on each platform.
	   */
	  public static final String BWMCR8179E="BWMCR8179E";
	  /**
	   * Title for the license panel.
	   */
	  public static final String LicensePanel_title=  "LicensePanel_title";
	  
	  /**
	   * Says that the host name could not be resolved and points to the hosts file.
	   */
	  public static final String BWMCR8180E="BWMCR8180E";
	  /**
	   * Asks for a resolvable fully qualified name instead of an IP address.
	   */
	  public static final String BWMCR8181E="BWMCR8181E";
	  /**
	   * The slot {0} receives the path that is not empty.
	   */
	  public static final String BWMCR8182E="BWMCR8182E";
	  /**
	   * Title for choosing an action; it has no code prefix in the text.
	   */
	  public static final String BWMCR8183I="BWMCR8183I";
	  /**
	   * Prompt ending with a colon, placed above the list of actions.
	   */
	  public static final String BWMCR8184I="BWMCR8184I";
	  /**
	   * Checkbox caption for closing once the action has run.
	   */
	  public static final String BWMCR8185I="BWMCR8185I";
	  /**
	   * Uses {0} to {6}, the first seven slots of BWMCR8176E, without the value-range sentence.
	   */
	  public static final String BWMCR8186E="BWMCR8186E";
	  
	 
	      /**
	       * Says that the machine has several IP addresses and asks the user to pick one or enter
	       * a name.
	       */
	      public static final String MultiIPAddress = "MultiIPAddress";
	      
	      /**
	       * Label that DCHostTitle repeats. DCHostRequired is the required-field text for it.
	       */
	      public static final String DCHost = "DCHost";
	      /**
	       * DCHostExplain quotes this label as "Firewall abilitato", so the two texts must match
	       * word for word.
	       */
	      public static final String IsFirewall = "IsFirewall";
	      /**
	       * DCHostExplain quotes this label, and BWMCR8188E names the field.
	       */
	      public static final String RMIPort = "RMIPort";
	      /**
	       * DCHostExplain quotes this label, and BWMCR8189E names the field.
	       */
	      public static final String ControllerRMIPort =  "ControllerRMIPort";
	     
	      /**
	       * Required-field text for the data collector host.
	       */
	      public static final String DCHostRequired = "DCHostRequired";
	      /**
	       * Required-field text for the RMI port.
	       */
	      public static final String RMIPortRequired = "RMIPortRequired";
	      /**
	       * Required-field text for the controller RMI port.
	       */
	      public static final String ControllerRMIPortRequired = "ControllerRMIPortRequired";
	      /**
	       * Reports that the host name or IP does not belong to the local machine.
	       */
	      public static final String BWMCR8187E = "BWMCR8187E";
	      /**
	       * States the range 8200 to 8299: 8199 and 8300 are rejected, 8250 is accepted.
	       */
	      public static final String BWMCR8188E = "BWMCR8188E";
	      /**
	       * States the range 8300 to 8399, so 8299 and 8400 are rejected.
	       */
	      public static final String BWMCR8189E = "BWMCR8189E";
	      /**
	       * Lists three numbered checks for the collector-to-server direction.
	       */
	      public static final String BWMCR8190W = "BWMCR8190W";
	      /**
	       * Four numbered checks for the reverse direction, adding name resolution by the server.
	       */
	      public static final String BWMCR8191W = "BWMCR8191W";
	     
	      /**
	       * Panel title with the same text as the DCHost label.
	       */
	      public static final String DCHostTitle = "DCHostTitle";
	      /**
	       * Quotes the labels "Firewall abilitato", "Numero porta RMI" and "Numero porta RMI
	       * controllore" in escaped double quotes. Renaming those labels means editing this text
	       * as well.
	       */
	      public static final String DCHostExplain = "DCHostExplain";
	      /**
	       * Says that choosing "Sì" continues and choosing No goes back to correct the panel.
	       */
	      public static final String DCHostVerify = "DCHostVerify";
	      /**
	       * Caption asking for a writable path for log files.
	       */
	      public static final String LogDirCaptionText = "LogDirCaptionText";
	      /**
	       * The slot {0} receives the path that is not writable.
	       */
	      public static final String BWMCR8192E = "BWMCR8192E";
	      
	      /**
	       * Caption for choosing the log path.
	       */
	      public static final String SelectLogPath = "SelectLogPath";
	      /**
	       * Caption for choosing a directory.
	       */
	      public static final String SelectDirectory = "SelectDirectory";
	      
	      /**
	       * Title for configuration.
	       */
	      public static final String configTitle = "configTitle";
	      /**
	       * Title for installation.
	       */
	      public static final String installTitle = "installTitle";
	      
	      /**
	       * Reports an invalid response file name.
	       */
	      public static final String InvalidResponseFileName = "InvalidResponseFileName";
	      
	      /**
	       * Success text for generating the response file.
	       */
	      public static final String RESPONSEFILE_CREATE_SUCCESSFULLY = "RESPONSEFILE_CREATE_SUCCESSFULLY";
	      /**
	       * Failure text for generating the response file.
	       */
	      public static final String RESPONSEFILE_CREATE_FAILED = "RESPONSEFILE_CREATE_FAILED";
	      /**
	       * Asks the user to select at least one entry.
	       */
	      public static final String SELECT_RESPONSEFILE_MS = "SELECT_RESPONSEFILE_MS";
	      /**
	       * Ends with a colon so that the response file path can follow it.
	       */
	      public static final String RESPONSEFILE_CREATE_MESSAGE = "RESPONSEFILE_CREATE_MESSAGE";
	      /**
	       * Caption for generating the response file; SaveDCInsSetting has the same text.
	       */
	      public static final String responseFile = "responseFile";
	      
	      
	      
	      /**
	       * Declared as "final static" rather than "static final", which makes no difference in
	       * Java. Its text matches DCInstallOption.
	       */
	      public final static String DCInstallSelect =	"DCInstallSelect";
	      /**
	       * Explains that the wizard can install and save settings for an unattended install
	       * elsewhere.
	       */
	      public static final String DCInstallRspFilePanelTitle = "DCInstallRspFilePanelTitle";
	      /**
	       * Says that a response file can be made without installing.
	       */
	      public static final String DCInstallRspFilePanelTip = "DCInstallRspFilePanelTip";
	      /**
	       * Same text as DCInstallSelect.
	       */
	      public static final String DCInstallOption = "DCInstallOption";
	      /**
	       * Option for saving the settings to a response file.
	       */
	      public static final String DCSaveRspOption = "DCSaveRspOption";
	      /**
	       * Label ending with a colon for the response file path.
	       */
	      public static final String DCSaveRspFile = "DCSaveRspFile";
	      
	      /**
	       * Configuration counterpart of DCInstallRspFilePanelTitle.
	       */
	      public static final String DCConfigRspFilePanelTitle = "DCConfigRspFilePanelTitle";
	      /**
	       * Configuration counterpart of DCInstallRspFilePanelTip.
	       */
	      public static final String DCConfigRspFilePanelTip = "DCConfigRspFilePanelTip";
	      /**
	       * Option for configuring or removing the configuration.
	       */
	      public static final String DCConfigOption = "DCConfigOption";
	      /**
	       * Same text as the responseFile label.
	       */
	      public static final String SaveDCInsSetting = "SaveDCInsSetting";
	      
	      /**
	       * Covers two cases, an empty path or a path without write permission.
	       */
	      public final static String BWMCR8623E = "BWMCR8623E";
	      /**
	       * Says that at least one of the two options on the panel must be chosen.
	       */
	      public final static String BWMCR8625E = "BWMCR8625E";
	      /**
	       * Has no code prefix in its text. It offers "Sì" to overwrite the existing file and "No"
	       * to pick another name.
	       */
	      public final static String BWMCR8627I = "BWMCR8627I";
	      /**
	       * Reports an existing file that the user cannot write to.
	       */
	      public final static String BWMCR8629E = "BWMCR8629E";
          /**
           * Reports a target directory that the user cannot write to.
           */
          public final static String BWMCR8631E = "BWMCR8631E";
	      /**
	       * Reports that the value entered is a directory, not a file name.
	       */
	      public final static String BWMCR8633E = "BWMCR8633E";
	      
          /**
           * Uses {0} and {1} for the ends of the port range. Passing 8200 and 8299 gives "da 8200
           * a 8299", and "l''intervallo" then shows one apostrophe.
           */
          public static final String BWMCR8634E = "BWMCR8634E";
          /**
           * Display name for another server type, built like the other "_KEY" entries.
           */
          public static final String SJSAS_KEY = "SJSAS_KEY";
          
          /**
           * The slot {0} receives the path. The example path in the text uses "\\" to get single
           * backslashes.
           */
          public static final String BWMCR8635E = "BWMCR8635E";
          /**
           * The slot {0} receives the list of special characters that are not allowed.
           */
          public static final String BWMCR8636E = "BWMCR8636E";

          /**
           * Ends with a colon so that the current service pack can follow it.
           */
          public static final String CurrentServicePack = "CurrentServicePack";
          /**
           * Text for when no service pack is installed.
           */
          public static final String NoServicePack = "NoServicePack";
          
	      /**
	       * Says that the database must be named octigate and covers the database, buffer pool and
	       * tables.
	       */
	      public static final String  BWMCR8637E = "BWMCR8637E";
	      /**
	       * Says that the directory was used by an uninstalled product and that the operating
	       * system has not been restarted since.
	       */
	      public static final String BWMCR8638E = "BWMCR8638E";

	
	private static final Object[][] CONTENTS = {
		{ "unknown", "unknown" },
		{ "databaseInstallInfoDescription",
				"Immettere le informazioni richieste nelle caselle di testo per specificare il database da utilizzare per creare il repository di gestione." },
		{ "installDBTitle", "Configurazione database" },
		{ "DBHostname", "Host database" },
		{ "DBUser", "ID utente database" },
		{ "DBPassword", "Password del database" },
		{ "DBOracleSid", "SID" },
		{ "DBPort", "Numero di porta" },
		{ "DBDatabaseName", "Nome database" },
		{ "DatabaseOptionsTitle", "Opzioni database" },
		{ "DB2", "Utilizzare un database DB2 esistente." },
		{ "Oracle", "Utilizzare un database Oracle esistente." },
		{ "InstallDB2", "Installare DB2" },
		{ "MSHostname", "Nome host del Managing Server" },
		{ "MSPort", "Numero di porta" },
		{ "MSInfoDescription1",
				"L'utente e il gruppo devono essere gi\u00E0 presenti per questo computer." },
		{ "MSInfoDescription2",
				"Il server di gestione verr\u00E0 eseguito con questo utente e gruppo." },
		{ "MSUser", "Utente *" },
		{ "MSGroup", "Gruppo" },
		{ "LDAPUser", "Utente LDAP" },
		{ "WasAccount_Expl_Existing",
				"Account utente IBM WebSphere Application Server\n\n"
						+ "Si sta utilizzando un'installazione esistente di WebSphere Application Server.\n\n"
						+ "* Immettere i seguenti valori per specificare un account utente che abbia il "
						+ "ruolo amministratore richiesto da IBM WebSphere Application Server (WAS). "
						+ "Se WebSphere \u00E8 in esecuzione con la sicurezza globale abilitata, "
						+ "l'utente specificato deve avere un ruolo di amministratore WebSphere. "
						+ "Se WebSphere \u00E8 in esecuzione senza la sicurezza globale, "
						+ "l'utente specificato deve essere membro del gruppo Amministratori in "
						+ "Windows o avere privilegi root in UNIX.\n"
						+ "Questo utente non deve essere un utente LDAP." },
		{
				"WasAccount_Expl_Embeddded",
				"Account utente IBM WebSphere Application Server\n\n"
						+ "Il programma di installazione non \u00E8 riuscito a rilevare una versione "
						+ "supportata di WebSphere Application Server sul sistema, ne installer\u00E0 una.\n\n"
						+ "* Immettere i seguenti valori per specificare un account utente con "
						+ "cui eseguire IBM WebSphere Application Server. "
						+ "Questo utente deve essere membro del gruppo Amministratori in "
						+ "Windows o avere privilegi root in UNIX." },
		{ "WasAccount_Expl_Migration",
				"Account utente IBM WebSphere Application Server\n\n"
						+ "Immettere i seguenti valori per specificare un account utente sul quale "
						+ "\u00E8 in esecuzione WebSphere Application Server.\n\n" + "* Se si sta "
						+ "utilizzando un'installazione esistente di WebSphere Application Server, "
						+ "in esecuzione con la sicurezza globale abilitata, "
						+ "l'utente deve specificare di essere in possesso del ruolo di amministratore "
						+ "WebSphere Application Server. Se si sta utilizzando un'installazione "
						+ "esistente di WebSphere Application Server, in esecuzione senza la sicurezza "
						+ "globale abilitata, l'utente deve specificare di essere membro del gruppo "
						+ "amministratori su Windows o di essere in possesso di privilegi root su UNIX." },
		{ "Was_Expl_Migration",
				"Versione trovata di IBM WebSphere Application Server non supportata. "
						+ "Il programma di installazione installer\u00E0 la versione 6.0 "
						+ "di WebSphere Application Server ed eseguir\u00E0 la migrazione "
						+ "dell'applicazione. Immettere le seguenti informazioni relative alla "
						+ "nuova installazione." },
		{
				"Was_Expl_ManualMigration",
				"Se \u00E8 stata gi\u00E0 eseguita la migrazione dell'applicazione alla versione 6.0 di "
						+ "WebSphere Application Server, selezionare la casella di spunta ed "
						+ "inserire la directory di installazione di base del prodotto WebSphere 6.0" },
		{
				"ManualMigrationCheck",
				"Il prodotto \u00E8 stato migrato manualmente alla "
						+ "versione 6.0 di WebSphere" },
		{ "WASConnectionFailed",
				"Impossibile contattare WebSphere Application Server utilizzando "
						+ "le informazioni fornite. Per poter eseguire l'aggiornamento del "
						+ "server di gestione, WebSphere deve essere in esecuzione. Tuttavia, "
						+ "se si utilizza un livello non supportato di WebSphere Application Server "
						+ "ed \u00E8 necessario eseguire una migrazione, \u00E8 possibile "
						+ "proseguire l'aggiornamento senza stabilire una connessione. Continuare?" },
		{ "BaseMigrationDir",
				"Directory di installazione di WebSphere 6.0 esistente" },
		{ "NewMigrationDir", "Directory di installazione di WebSphere" },
		{ "Password", "Password" },
		{ "MAWin32UserOpt1", "Specificare un account utente esistente." },
		{ "MAWin32UserOpt2", "Creare un account utente nuovo specifico." },
		{ "MAUnixServiceExp1",
				"Specificare un account utente\n\n"
						+ "Specificare un account utente per l'esecuzione dell'agent di gestione." },
		{ "MAWin32ServiceExp1",
				"Specificare un account utente\n\n"
						+ "Specificare un account utente per l'esecuzione del servizio dell'agent di "
						+ "gestione. Questo account utente deve essere membro del gruppo Amministratori "
						+ "in Windows. Sono disponibili due opzioni:" },
		{
				"MAWin32ServiceExp2",
				"* Specifica un account utente amministrativo esistente. (Se l'utente non \u00E8 "
						+ "gi\u00E0 membro del gruppo Amministratori, verr\u00E0 aggiunto al gruppo).\n"
						+ "--OPPURE-- \n* Crea un account utente amministrativo specifico. "
						+ "Il nome predefinito \u00E8 TMTPAgent. \u00C8 possibile modificare tale "
						+ "nome in una stringa univoca." },
		{ "verifyPassword", "Verifica password" }, { "YES", "Si" },
		{ "NO", "No" }, { "msInfoNoProxy", "Nessun proxy" },
		{ "msInfoSocks", "Socks" }, { "msInfoHttps", "HTTPS" },
		{ "msInfoTitle",
				"Comunicazione con il server di gestione o con Store and Forward Agent\n\n"
						+ "--Se le comunicazioni con il server di gestione sono dirette, occorre "
						+ "immettere le informazioni relative al server di gestione.\n--Se le "
						+ "comunicazioni passano attraverso un firewall fino al server di gestione, "
						+ "occorre inserire le informazioni relative all'agent di gestione che "
						+ "sta eseguendo il servizio Store and Forward." + "\n\n* (Specificare "
						+ "un account utente esistente in WebSphere Application Server del server "
						+ "di gestione. Questo account utente deve avere il ruolo \"agent\")." },
		{ "msInfoDefaultPort", "Utilizzare il numero di porta predefinito?" },
		{ "msInfoSSLEnabled", "Abilita SSL" },
		{ "msInfoProxyProto", "Protocollo proxy" },
		{ "msInfoProxyHost", "Proxy host" },
		{ "WelcomeTitle",
				"Benvenuti in IBM Tivoli Composite Application Manager" },
		{ "WelcomeInst",
				"Fare clic su <B>Avanti</B> per installare il seguente componente:" },
		{ "msProductName", "ITCAM for RTT Management Server 6.1" },
		{ "itcamName", "IBM Tivoli Composite Application Manager" },
		{ "ttName", "ITCAM for RTT Console" },
		{ "j2Name", "ITCAM per Websphere Console" },
		{ "ContinueText",
				"Per maggiori dettagli fare riferimento alla guida all'installazione." },
		{
				"installDestDirText",
				"Fare clic su Avanti per installare il server di gestione in questa cartella "
						+ "oppure su Sfoglia per selezionare una diversa cartella di installazione." },
		{ "installCheckText", "Calcolo dello spazio su disco disponibile" },
		{ "installPreviewText",
				"Il server di gestione verr\u00E0 installato nel seguente percorso:" },
		{ "installCompleteText",
				"Il server di gestione \u00E8 stato installato correttamente. Fare clic su Fine per uscire." },
		{ "WelcomeUninst",
				"Fare clic su <B>Avanti</B> per disinstallare il seguente componente:" },
		{ "msSetupTitle", "Installazione del Server di gestione, Versione 7.1" },
		{ "db2AdminUser", "Nome utente" },
		{ "DB2InstallAdminUserExp1", "Utente Admin DB2" },
		{ "db2InstanceUser", "Nome utente" },
		{ "DB2InstallInstanceUserExp1", "Utente istanza DB2" },
		{ "db2FenceUser", "Nome utente" },
		{ "DB2InstallFenceUserExp1", "Utente protezione DB2" },
		{ "maProductName", "ITCAM for RTT Management Agent 6.1" },
		{ "DB2InstallUserExp1",
				"Utilizzare questo pannello per specificare gli account utente necessari "
						+ "per un'installazione DB2." },
		{ "maSetupTitle",
				"Installazione di Management Agent, Versione 6.1" },
		{ "maUpgradeSetupTitle",
				"Installazione di Management Agent Upgrade, Versione 6.1" },
		{ "maInstallCompleteText",
				"Management agent \u00E8 stato installato correttamente. Fare clic su "
						+ "Fine per uscire." },
		{ "jvmInstallMsg",
				"Software Java\n\n"
						+ "Il programma di installazione installa la JVM (Java Virtual Machine) richiesta. "
						+ "Fare clic su Avanti per continuare l'installazione o su Annulla per uscire." },
		{
				"installMAPreviewText",
				"L'agent di gestione verr\u00E0 installato nel seguente percorso:" },
		{
				"installMADestDirText",
				"Fare clic su Avanti per installare l'agent di gestione in questa cartella "
						+ "oppure su Sfoglia per selezionare una diversa cartella di installazione." },
		{ "cellName", "Nome cellula" }, { "serverName", "Nome server" },
		{ "nodeName", "Nome nodo" },
		{ "soapConnectorPort", "Porta connettore SOAP" },
		{ "jdbcPath", "Percorso JDBC" },
		{ "SnFURLTitle", "Configurazione dell'host proxy e della maschera" },
		{ "snfProductName", "ITCAM for RTT Store and Forward 6.1" },
		{
				"SnFURLIntro",
				"Il server di gestione \u00E8 l'host di destinazione di Store and Forward "
						+ "Agent. Questo agent diventa un proxy per il server di gestione." },
		{
				"SnFURLFormat",
				"Specificare l'URL del server di gestione in formato http(s)://<mshostname>:<portnumber>, "
						+ "ad esempio, https://mshostname:9446\n\n "
						+ "\u00C8 possibile creare una maschera di protezione che specifica una serie di agent "
						+ "di gestione che potranno utilizzare l'host proxy. Utilizzare gli indirizzi IP per "
						+ "identificare ciascun agent di gestione. L'esempio seguente illustra una maschera "
						+ "che abilita l'accesso per due indirizzi IP:\n @(indirizzo_ip,indirizzo_ip)\n" },
		{ "Mask", "Maschera" },
		{ "EpKeyStore", "File di memorizzazione delle chiavi SSL" },
		{ "EpKeyPass", "Password file di memorizzazione delle chiavi SSL" },
		{ "SSLKeyInfo",
				"Si desidera abilitare SSL per le comunicazioni del server di gestione?" },
		{ "keyFile", "Nome file di chiavi" },
		{ "keyFilePassword", "Password file di chiavi" },
		{ "trustFile", "Nome file sicuro" },
		{ "trustFilePassword", "Password file sicuro" },
		{ "portWithAuth", "Porta per gli agent SSL" },
		{ "portWithoutAuth", "Porta per gli agent non-SSL" },
		{ "PORT_MANAGEMENT_SERVER",
				"Porta per la console del server di gestione" },
		{
				"DasUserPanelExplanation",
				"DB2 Account utente database\n\n"
						+ "Immettere le informazioni richieste nelle caselle di testo. "
						+ "Specificare un utente amministrativo per il database che si desidera venga utilizzato dal server di gestione." },
		{ "CreateNewUser", "Crea un nuovo utente" },
		{ "DasUserPanel", "DB2 Administration Server User" },
		{ "uid", "UID" }, { "groupname", "Nome gruppo" },
		{ "home_dir", "Directory home" },
		{
				"FenceUserPanelExplanation",
				"DB2 Account utente database\n\n"
						+ "Immettere le informazioni richieste nelle caselle di testo. "
						+ "Specificare un utente UNIX autorizzato a eseguire operazioni "
						+ "protette in DB2." },
		{
				"InstanceUserPanelExplanation",
				"DB2 Account utente database\n\n"
						+ "Immettere le informazioni richieste nelle caselle di testo. "
						+ "Specificare un utente per l'istanza DB2." },
		{ "FenceUserPanel", "Informazioni sull'utente protetto" },
		{ "InstanceUserPanel", "Informazioni utente istanza" },
		{ "InstanceName", "Nome istanza" },
		{ "KdbCopyToConfig",
				"Copiare i file KDB nella directory config locale" },
		{ "KdbKeyRing", "Percorso del file .kdb" },
		{ "KdbPasswdStashed",
				"Percorso del file nascosto della password" },
		{
				"KdbInfoTitle1",
				"Il servizio Store and Forward viene eseguito in un processo denominato WCP "
						+ "(WebSphere Caching Proxy). Il programma di installazione installa WCP e "
						+ "abilita il protocollo SSL.\n\nSpecificare il nome del file database delle "
						+ "chiavi (.kdb) e il file nascosto della password (.sth)." },
		{
				"KdbInfoTitle2",
				"WebSphere Caching Proxy verr\u00E0 configurato per l'esecuzione "
						+ "in modalit\u00E0 protetta.\n\n Specificare il file KDB "
						+ "e il file nascosto della password." },
		{
				"wasLdapInfo",
				"Selezionare se WebSphere Application Server \u00E8 stato configurato "
						+ "per utilizzare LDAP." },
		{
				"wasSslInfo",
				"Selezionare se la sicurezza WebSphere Application Server \u00E8 abilitata." },
		{ "wasKeyFile", "Nome file di chiavi client" },
		{ "wasKeyFilePassword", "Password file di chiavi client" },
		{ "wasTrustFile", "Nome file sicuro client" },
		{ "wasTrustFilePassword", "Password file sicuro client" },
		{ "MAUser", "Nome utente *" },
		{ "MAPassword", "Password utente" },
		{ "DB2CDROMLABEL", "DB2 Workgroup Server Edition 9.5" },
		{ "WASCDROMLABEL", "WebSphere Application Server 6.0 Base Edition" },
		{ "WASRFPCDROMLABEL", "WebSphere Application Server 6.0.2 Refresh pack" },
		{ "WASFP1CDROMLABEL", "WebSphere Application Server 5.1.1 Fixpack" },
		{ "WASFP2CDROMLABEL", "WebSphere Application Server 5.1.1.2 Fixpack" },
		{ "WCPCDROMLABEL", "WebSphere Caching Proxy" },
		{
				"DB2CDROMPERMS",
				"Le immagini di installazione di DB2 Workgroup Server Edition 9.5 specificate non "
						+ "dispongono delle autorizzazioni corrette." },
		{
				"WASCDROMPERMS",
				"Le immagini di installazione di WebSphere Application Server 7.0 specificate "
						+ "non dispongono delle autorizzazioni corrette." },
		{
				"WASRFPCDROMPERMS",
				"Le immagini di installazione specificate di WebSphere Application Server 6.0.2 "
						+ "Refresh pack non dispongono dei permessi corretti." },
		{
				"WASFP1CDROMPERMS",
				"Le immagini di installazione specificate di WebSphere Application Server 5.1.1 "
						+ "Fixpack non dispongono dei permessi corretti." },
		{
				"WASFP2CDROMPERMS",
				"Le immagini di installazione specificate di WebSphere Application Server 5.1.1.2 "
						+ "Fixpack non dispongono dei permessi corretti." },
		{ "snfSetupTitle",
				"Installazione di Store and Forward Agent, Versione 6.1" },
		{ "SnFHostname", "Nome host SnF" },
		{ "UninstallDb", "Rimuovi tabelle e trigger" },
		{ "WASFoundMsg",
				"Verr\u00E0 utilizzato WebSphere Application Server trovato in "
						+ "questa directory:" },
		{ "WASNotFoundMsg",
				"Impossibile individuare WebSphere Application Server. "
						+ "Il programma di installazione provveder\u00E0 a installarlo." },
		{
				"CopyingFiles",
				"Attendere la copia dei file in una directory temporanea." },
		{ "SupportedOsLevel",
				"Il livello di sistema operativo minimo supportato \u00E8:" },
		{ "adminConsolePort", "Porta della console di gestione" },
		{ "UninstallWasSSLInfoMsg",
				"Se le password utente o del file delle chiavi sono "
						+ "state modificate da quando \u00E8 stato installato il server "
						+ "di gestione TMTP, la disinstallazione richiede queste informazioni "
						+ "per rimuovere correttamente tutti i componenti.\n I seguenti valori "
						+ "sono stati rilevati in base alle informazioni immesse quando "
						+ "\u00E8 stato installato il server di gestione. Queste informazioni "
						+ "sono memorizzate nel file config/server.properties. Se \u00E8 stato "
						+ "modificato l'utente o la password WebSphere, oppure se la chiave o i "
						+ "file sicuro sono stati modificati, selezionare la casella di spunta "
						+ "e aggiornare le informazioni." },
		{ "RMIConnectorPort", "Porta connettore RMI" },
		{ "CopyKeyFile", "Copia archivio delle chiavi in locale" },
		{ "CopyKeyTrustFile", "Copia file SSL in locale" },
		{ "MSUpgradeProduct",
				"ITCAMfRTT Management Server, 6.1 - Aggiornamento" },
		{ "MAUpgradeProduct", "Aggiornamento ITCAMfRTT Management Agent, 6.1" },
		{ "SNFUpgradeProduct",
				"Aggiornamento ITCAMfRTT Store and Forward Agent, 6.1" },
		{
				"upgradeDestDirText",
				"Fare clic su Avanti per aggiornare il server di gestione in questa "
						+ "ubicazione o fare clic su Sfoglia per installare in una cartella diversa." },
		{ "ContinueTextNoJvm",
				"Per continuare, fare clic su Avanti.\n\n"
						+ "Consultare la guida per l'installazione per descrizioni dettagliate "
						+ "dei passi di installazione.\n\n" },
		{ "StoppingMA",
				"Attendere la chiusura di MA." },
		{ "ContinueTextNoJvmUninst",
				"Per continuare, fare clic su Avanti.\n\n"
						+ "Consultare la guida per l'installazione per descrizioni dettagliate "
						+ "dei passi di disinstallazione.\n\n" },
		{
				"WasInfoDiscovered_Expl",
				"I seguenti valori sono stati rilevati in base alle informazioni immesse "
						+ "quando \u00E8 stato installato il server di gestione 5.3 o 6.0. "
						+ "Queste informazioni sono memorizzate nel file config/server.properties. "
						+ "Se si decide di modificare uno qualsiasi di questi valori assicurarsi "
						+ "che siano congruenti con le impostazioni per il server di gestione "
						+ "esistente e WebSphere Application Server.\n\n IBM WebSphere Application "
						+ "Server designato verr\u00E0 riavviato durante il corso di questa "
						+ "installazione." },
		{ "AcceptDiscoveredValues", "Accetta valori rilevati" },
		{
				"maUpgradeInstallCompleteText",
				"Il programma di installazione ha installato correttamente il fix pack "
						+ "per l'agent di gestione. Fare clic su Fine per uscire." },
		{ "installMAUpgradePreviewText",
				"Il fix pack per l'agent di gestione verr\u00E0 installato nel seguente "
						+ "percorso:" },
		{ "installMAUpgradeDestDirText",
				"Fare clic su Avanti per installare il fix pack dell'agent di gestione nella "
						+ "directory specificata oppure su Sfoglia per selezionare una diversa "
						+ "directory di installazione. Se non si desidera installare IBM Tivoli "
						+ "Composite Application Manager for Response Time Tracking Management Agent "
						+ "nella directory specificata, ricercare un'altra directory." },
		{
				"installSnFUpgradeDestDirText",
				"Fare clic su Avanti per installare l'aggiornamento di Store and Forward Agent "
						+ "nella directory specificata, oppure su Sfoglia per selezionare una "
						+ "diversa directory di installazione. Se non si desidera installare IBM "
						+ "Tivoli Composite Application Manager for Response Time Tracking "
						+ "Store and Forward Agent nella directory specificata, ricercare un'altra "
						+ "directory." },
		{
				"MSEmbeddedInstallImageLocationTitleWithCdrom",
				"Per poter eseguire un'installazione integrata di DB2, Versione 9.5 o "
						+ "WebSphere Application Server, Versione 7.0, \u00E8 necessario fornire "
						+ "un'immagine di installazione valida. Andare al percorso delle immagini di "
						+ "installazione oppure fare clic sulla casella di spunta per eseguire "
						+ "l'installazione utilizzando i CD." },
		{
				"MSEmbeddedInstallImageLocationTitle",
				"Per poter eseguire un'installazione integrata di DB2, Versione 9.5 "
						+ "o WebSphere Application Server, Versione 7.0, \u00E8 necessario "
						+ "fornire un'immagine di installazione valida. Andare al percorso "
						+ "delle immagini di installazione." },
		{
				"MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom",
				"Per eseguire un'installazione integrata di WebSphere Application Server, "
						+ "Versione 7.0, deve essere fornita un'immagine di installazione valida. "
						+ "Andare al percorso delle immagini di installazione oppure fare clic "
						+ "sulla casella di spunta per eseguire un'installazione utilizzando i CD." },
		{
				"MSUpgradeEmbeddedInstallImageLocationTitle",
				"Per eseguire un'installazione integrata di WebSphere Application Server, "
						+ "Versione 7.0, deve essere fornita un'immagine di installazione valida. "
						+ "Andare al percorso delle immagini di installazione." },
		{
				"SnfEmbeddedInstallImageLocationTitleWithCdrom",
				"Per eseguire un'installazione integrata di WebSphere Caching Proxy, Versione 6.0, "
						+ "deve essere fornita un'immagine di installazione valida. Andare al percorso "
						+ "delle immagini di installazione oppure fare clic sulla casella di spunta "
						+ "per eseguire un'installazione utilizzando i CD." },
		{
				"SnfEmbeddedInstallImageLocationTitle",
				"Per eseguire un'installazione integrata di WebSphere Caching Proxy, Versione 6.1, "
						+ "deve essere fornita un'immagine di installazione valida. Andare al percorso "
						+ "delle immagini di installazione." },
		{ "DB2CdromImageLocation",
				"Percorso immagine di installazione DB2 9.5\n"
						+ "Ricercare e selezionare il file setup.exe "
						+ "(Windows) o il file di installazione (UNIX), che si "
						+ "trova generalmente nella stessa directory della "
						+ "sottodirectory db2." },
		{ "WASImageLocation",
				"Percorso dell'immagine di installazione di WebSphere Application Server 6.0 \n"
						+ " Esempio: C:\\WAS_60_Images" },
		{
				"WASRfpImageLocation",
				"Percorso dell'immagine di installazione di WebSphere Application Server 6.0.2 \n"
						+ " Esempio: C:\\WAS_602_Images\\updateinstaller" },
		{ "WASFp1ImageLocation",
				"Percorso dell'immagine di installazione WebSphere Application Server 5.1.1 Fixpack" },
		{
				"WASFp2ImageLocation",
				"Percorso dell'immagine di installazione di WebSphere Application Server 5.1.1.2 Fixpack" },
		{ "WCPImageLocation", "Percorso immagine di installazione WCP 6.1" },

		{ "CdromInstallCheckBox", "Esegui installazione integrata da CD" },

		{ "WasCdromRequired",
				"Campo obbligatorio: Percorso immagine di installazione di WebSphere "
						+ "Application Server 7.0" },
		{ "WasRfpCdromRequired",
				"Campo obbligatorio: Percorso immagine di installazione di WebSphere "
						+ "Application Server 6.0.2" },
		{ "WasFp1CdromRequired",
				"Campo obbligatorio: Percorso immagine di installazione WebSphere "
						+ "Application Server 5.1.1" },
		{ "WasFp2CdromRequired",
				"Campo obbligatorio: Percorso immagine di installazione WebSphere "
						+ "Application Server 5.1.1.2" },
		{ "DB2CdromRequired",
				"Campo obbligatorio: Percorso immagine di installazione di DB2 9.5" },
		{ "WcpCdromRequired",
				"Campo obbligatorio: Percorso immagine di installazione WCP 6.0" },
		{ "RequiredDir", "Campo obbligatorio: Directory" },
		{ "MaPort", "Porta richieste in entrata" },
		{ "AutoupdateOptionsTitle", "Opzione di aggiornamento automatico" },
		{ "AutoupdateMAExplain", "Selezionare l'opzione relativa all'aggiornamento "
			+ "automatico per consentire l'aggiornamento automatico di "
			+ "tutti gli agent di gestione associati a questo server. Se tale "
			+ "opzione non viene selezionata, \u00E8 possibile scegliere "
			+ "successivamente di aggiornare individualmente gli agent dalla "
			+ "pagina Aggiornamenti agent sull'interfaccia del prodotto. \n\n "
			+ "Come parte del processo di aggiornamento degli agent, per ogni macchina su cui "
			+ "\u00E8 stato installato un agent con i componenti di controllo STI o GenWin "
			+ "verr\u00E0 effettuato il riavvio.\n" },
		{ "AutoupdateMA", "Aggiornamento automatico" },
		{ "DatabaseBackup", 
					"\u00C8 stato effettuato il backup del database?\n\n"
					+ " Si consiglia di effettuare una copia di backup del database prima di eseguire l'aggiornamento del prodotto. "
					+ "\u00C8 necessario effettuare i backup del database per evitare perdite di dati nel caso in cui si verifichino "
					+ "errori durante il processo di aggiornamento.\n\n "
					+ "Accettare se \u00E8 stato effettuato il backup del database "
					+ "o scegliere di continuare con l'aggiornamento senza prendere precauzioni.\n\n "
					+ "Rifiutare se non \u00E8 stato effettuato il backup del database e non si desidera "
					+ "continuare con il processo di aggiornamento in questo momento.\n\n "
					+ "Fare clic su Avanti per continuare o Annulla per terminare il processo di aggiornamento. \n" },
		{ "Accept", "Accetta" },
		{ "Decline", "Rifiuta" },
		{ "msUpgradeTitle",
				"Aggiornamento del Server di gestione alla Versione 7.1" },
		{ "snfUpgradeTitle",
				"Aggiornamento di Store and Forward Agent alla Versione 6.1" },
		{ "wasMigrationText",
				"Fare clic su Avanti per arrestare WebSphere Application Server "
						+ "5.0.* e avviare la migrazione di WebSphere Application Server 6.0." },
		{
				"wasMigrationStatusText",
				"La migrazione di WebSphere Application Server 6.0 \u00E8 terminata. "
						+ "Verificare il successivo messaggio di stato. Fare clic su Avanti "
						+ "per continuare l'aggiornamento del server di gestione, oppure "
						+ "intraprendere le azioni correttive e continuare l'aggiornamento, "
						+ "oppure annullare e rieseguire l'aggiornamento." },
		{ "db2InstallDir", "Directory di installazione DB2:" },
		{ "wasInstallDir",
				"Directory di installazione WebSphere Application Server:" },
		{ "wasEmbInstallDir",
				"Specificare una directory in cui installare WebSphere Application Server "
						+ "7.0:" },
		{ "specifyWasInstallDir",
				"Specificare la directory di installazione di WebSphere Application Server:" },
		{ "wcpInstallDir", "Directory di installazione WCP:" },
		{ "freeUpDiskSpace",
				"Una delle directory di destinazione non dispone di spazio su disco "
						+ "sufficiente, liberare spazio." },
		{ "freeUpDiskSpaceA",
				"La directory di destinazione non dispone di spazio su disco "
						+ "sufficiente, liberare spazio." },
		{ "spaceAvailable", "Spazio disponibile:" },
		{ "spaceRequired", "Spazio richiesto:" },
		{ "pleaseWait",
				"Attendere, installazione di WebSphere Application Server 6.0 e migrazione "
						+ "di WebSphere Application Server precedente in corso..." },
		{ "checkingWASConnection",
				"Attendere, collegamento a WebSphere Application Server in corso..." },
		{ "checkingDbConnection",
				"Attendere, collegamento al database in corso..." },
		{ "databaseUpgradeInfoDescription",
				"Inserire le informazioni necessarie nelle caselle di testo per "
						+ "specificare il database attualmente utilizzato." },
		{ "previousWasFoundMsg",
				"Verr\u00E0 migrato WebSphere Application Server trovato in "
						+ "questa directory:" },
		{ "supportedWasFoundMsg",
				"Il livello di WebSphere Application Server supportato non \u00E8 stato "
						+ "trovato nella directory indicata:" },
		{ "stopWAS501",
				"Attendere, arresto di WebSphere Application Server 5.0.* in corso..." },
		{ "runPreUpgradeInstallWAS51",
				"Attendere l'esecuzione di WASPreUpgrade e l'installazione di WebSphere Application Server 6.0." },
		{ "startWAS51",
				"Attendere, avvio di WebSphere Application Server 5.1 in corso..." },
		{ "startWAS60",
				"Attendere, avvio di WebSphere Application Server 6.0 in corso..." },
		{ "runPostUpgrade",
				"Attendere, esecuzione di WASPostUpgrade in corso..." },
		{ "stopWAS51",
				"Attendere, arresto di WebSphere Application Server 5.1 in corso..." },
		{ "stopWAS60",
				"Attendere, arresto di WebSphere Application Server 6.0 in corso..." },
		{ "runBackupConfig",
				"Attendere, backup di WebSphere in corso..." },
		{ "runRestoreConfig",
				"Attendere, ripristino di WebSphere in corso..." },
		{ "deleteTmtpInst",
				"Eliminazione dei file temporanei in corso..." },
		{ "TempDir", "Directory temporanea" },
		{ "ReqTempDir", "Campo obbligatorio: Directory temporanea" },
		{ "TempDirExplain",
				"Per eseguire un'installazione da CD, le immagini di installazione "
						+ "di ITCAM verranno copiate in una directory temporanea. Fare clic "
						+ "su Avanti per accettare il valore rilevato dal processo di "
						+ "installazione oppure selezionare un'altra ubicazione. "
						+ "Questa operazione potrebbe richiedere alcuni minuti." },
		{ "installSnFDestDirText",
				"Fare clic su Avanti per installare Store and Forward Agent in "
						+ "questa cartella oppure su Sfoglia per installare in una "
						+ "cartella diversa." },
		{ "noSpacesAllowed",
				"Selezionare una directory di destinazione che non contenga "
						+ "spazi nel percorso directory." },
		{ "failedToStartWas",
				"L'aggiornamento non \u00E8 riuscito ad avviare WebSphere "
						+ "Application Server, avviare WebSphere Application Server in modo "
						+ "manuale prima di continuare." },
		{ "wasMigrationComplete",
				"La migrazione di WebSphere Application Server 6.0 \u00E8 completata." },
		{
				"restartWas",
				"Installazione del server di gestione terminata correttamente. "
						+ "Prima di accedere all'interfaccia IBM Tivoli Composite Application "
						+ "Manager for Response Time Tracking, \u00E8 necessario riavviare "
						+ "WebSphere Application Server. Si desidera riavviare WebSphere?" },
		{
				"restartWasManually",
				"Il programma di installazione non \u00E8 stato in grado di riavviare WebSphere Application Server. "
						+ "Riavviare WebSphere Application Server manualmente." },
		{
				"verifyProductDestDirs",
				"Fare clic su Avanti per accettare le directory di installazione integrata "
						+ "del prodotto e continuare con l''installazione." },
		{ "productInstallDir", "Directory di installazione del prodotto:" },
		{
				"crtdbCreating",
				"Creazione database, attendere..." },
		{
				"crtdbUsage",
				"Utilizzo: crtdb_db2.[bat|sh] db2_version dbname dbuser dbpasswd country_code create_db was_user\n"
						+ " dove\n"
						+ " db2_version pu\u00F2 essere 8.1 o 8.2\n"
						+ " dbname \u00E8 il nome database TMTP, es. tmtp\n"
						+ " dbuser \u00E8 l'utente admin db2\n dbpasswd \u00E8 la password db2admin\n "
						+ "country_code \u00E8 il nome locale riconosciuto da DB2\n "
						+ "create_db \u00E8 Y o N, Y crea un nuovo database\n "
						+ "was_user \u00E8 l'utente con cui \u00E8 in esecuzione WebSphere Application Server\n "
						+ "es. crtdb_db2 8.1 tmtp db2admin db2passwd US Y Administrator\n" },
		{
				"crtdbOraUsage",
				"Utilizzo: crtdb_ora system_user system_passwd dbuser dbpasswd oracle_home was_user tb_type tb_size temp_tb_size\n"
						+ " dove\n"
						+ " system_user \u00E8 il sistema\n system_passwd \u00E8 la password dell'utente di sistema\n dbuser \u00E8 l'utente db di oracle\n dbpasswd \u00E8 la password utente db di oracle\n oracle_home \u00E8 la directory di installazione oracle\n"
						+ " was_user \u00E8 l'utente con cui \u00E8 in esecuzione WebSphere Application Server\n"
						+ " tb_size \u00E8 la dimensione tablespace principale espressa in MB\n"
						+ " tb_type pu\u00F2 essere sia LMT(Locally Managed Tablespace) che DMT(Directory Managed Tablespace)\n"
						+ " temp_tb_size \u00E8 la dimensione tablespace temporanea espressa in MB\n"
						+ " ad esempio crtdb_ora system manager tmtp tmtp C:/oracle/ora90 Administrator LMT 100 50\n" },
		{
				"crtdbDone",
				"Creazione del database e delle tabelle eseguita." },
		{
				"uninstallDBExplain",
				"Se la password del database \u00E8 stata modificata da quando \u00E8 stato "
						+ "installato il server di gestione, la disinstallazione richiede "
						+ "queste informazioni per rimuovere correttamente il database.\n I "
						+ "seguenti valori sono stati rilevati in base alle informazioni immesse "
						+ "quando \u00E8 stato installato il server di gestione. Queste "
						+ "informazioni vengono memorizzate nel file config/db.properties. Se "
						+ "la password \u00E8 stata modificata, aggiornare le informazioni prima "
						+ "di continuare." },
		{ "insertCdrom", "Inserire il CD corretto." },
		{ "enterOption", "Specifica una delle opzioni sopra riportate:" },
		{ "sslSelected", "SSL selezionato" },
		{ "sslNotSelected", "SSL non selezionato" },
		{
				"WasDiscoveryInfoTitle",
				"Nel computer, sono stati rilevati i seguenti server delle applicazioni. "
						+ "Selezionare un prodotto dall'elenco in cui installare IBM Tivoli "
						+ "Composite Application Manager. Se il server delle applicazioni che "
						+ "si intende utilizzare non viene visualizzato nell'elenco, specificare "
						+ "la directory di installazione del server delle applicazioni "
						+ "selezionando la casella di spunta. In presenza di pi\u00F9 "
						+ "installazioni, verificare che sia in esecuzione quella selezionata." },
		{ "SpecifyWasDir", "Specificare un'altra istanza server delle "
			+ "applicazioni" },
		{ "InvalidWasDir", "La directory del server delle applicazioni "
			+ "individuata o specificata non \u00E8 valida." },
		{ "WasDirNotSpecified", "\u00C8 stato rilevato WebSphere Application "
			+ "Server su questa macchina, tuttavia, la directory "
			+ "di installazione di base non \u00E8 stata rilevata o specificata. "
			+ "Immettere la directory di base di WebSphere e face clic su Avanti per continuare." },
		{ "WasNotFound", "WebSphere Application Server 5.1 e "
			+ "WebSphere Application Server 6.0 - Non trovati" },
		{ "InstallFromCdrom", "Si sta eseguendo l'installazione da CD?" },
		{ "browseButton", "Sfoglia..." },
		{ "InstallButton", "Installare" },
		{ "DoNotInstallButton", "No, non installare" },
		{ "cancelButton", "Annulla" }, { "okButton", "OK" },

		{ "errorTitle", "Errore" }, { "warningTitle", "Avvertenza" },
		{ "infoTitle", "Informazioni" },

		{ "ttmsName", "ITCAM for RTT Management Server" },
		{ "ttmaName", "ITCAM for RTT Management Agent" },
		{ "j2msName",
				"ITCAM per Application Diagnostics Managing Server Versione 7.1" },
		{ "j2dcName", "ITCAM for J2EE Data Collector" },

		{ "PrereqButtonText", "<html>Prerequisiti di installazione</html>" },
		{
				"PrereqButtonText2",
				"<html><center><font size=4 color=black> <u>P</u>rerequisiti di installazione</center></html>" },
		{ "PrereqButtonMnemonic", "P" },
		{ "WebButtonText", "<html>Supporto prodotto</html>" },
		{
				"WebButtonText2",
				"<html><center><font size=4 color=black> <u>S</u>upporto prodotto</center></html>" },
		{ "WebButtonMnemonic", "S" },
		{
				"UpdateButtonText",
				"<html><center><font size=4 color=white>Product <u>U</u>pdate</center></html>" },
		{
				"UpdateButtonText2",
				"<html><center><font size=4 color=black>Product <u>U</u>pdate</center></html>" },
		{ "UpdateButtonMnemonic", "U" },
		{ "DocButtonText", "<html>Guida all'installazione</html>" },
		{ "DocButtonText2",
				"<html><center><font size=4 color=black> <u>G</u>uida all'installazione</center></html>" },
		{ "DocButtonMnemonic", "G" },
		{ "InstallButtonText", "<html>Installazione di ITCAM</html>" },
		{
				"InstallButtonText2",
				"<html><center><font size=4 color=black><u>I</u>nstalla ITCAM </center></html>" },
		{ "InstallButtonMnemonic", "I" },
		{ "ExitButtonText", "<html>Chiusura di LaunchPad</html>" },
		{
				"ExitButtonText2",
				"<html><center><font size=4 color=black><u>E</u>sci LaunchPad</center></html>" },
		{ "ExitButtonMnemonic", "E" },

		{
				"WelcomeMessage",
				"<html><body background=scripts/background.jpg><font size=+1>Benvenuti in \n"
						+ "IBM Tivoli Composite Application Manager 7.1.</font> <br>"
						+ "<font size=3>Fare clic sui pulsanti a sinistra per visualizzare ulteriori "
						+ "informazioni su IBM Tivoli Composite Application Manager e per installare "
						+ "questo prodotto sul computer.</font>" },
		{
				"PrereqInstructions",
				"<html><body background=scripts/background.jpg><p><b>Prerequisiti</b></p> "
						+ "<p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Prerequisiti di {Product} </b><br> "
						+ "&nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{PrereqFunction}\"> Leggi prerequisiti di {Product}</a></p></body></html>" },
		{
				"DocInstructions",
				"<html><body background=scripts/background.jpg><p><b>Guida all'installazione</b></p> "
						+ "<p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Guida all'installazione di {Product} </b><br> "
						+ "&nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{DocFunction}\"> Leggi documentazione di {Product}</a></p> "
						+ "</body></html>" },
		{
				"InstallInstructions",
				"<html><body background=scripts/background.jpg><p><b>Installazione</b></p> "
						+ "<p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Installazione {Product} </b><br> "
						+ "&nbsp; <img border=0 src=scripts/wizard.gif> "
						+ "&nbsp;<a href=\"{InstallFunction}\">Avvia processo di installazione di {Product}</a></p> "
						+ "</body></html>" },
		{
				"WebInstructions",
				"<html><body background=scripts/background.jpg><p><b>Supporto prodotto</b></p> "
						+ "<p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Supporto prodotto di {Product} </b><br> "
						+ "&nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{WebFunction}\">Visita il nostro sito</a></p> "
						+ "</body></html>" },
		{
				"UpdateInstructions",
				"<html><font size=+1>Aggiornamento prodotto per IBM Tivoli Composite Application Manager.</font> "
						+ "<font size=3>Fare clic su questo pulsante (o premere "
						+ "Alt+S) per avviare il browser Web predefinito e visitare il "
						+ "sito di download del prodotto per scaricare i file di correzione "
						+ "pi\u00F9 recenti.</font>" },
		{
				"ExitInstructions",
				"<html><font size=+1>Chiudi.</font> "
						+ "<font size=3>Fare clic su questo pulsante (o premere Alt+C) "
						+ "per chiudere il LaunchPad.</font>" },

		{ "WindowTitle", "LaunchPad di installazione ITCAM" },
		{
				"BrowserError",
				"Non \u00E8 stato rilevato alcun browser Web oppure non \u00E8 stato "
						+ "possibile avviarlo. \u00C8 necessario che sia il programma predefinito "
						+ "ad aprire i file .HTML." },
		{ "LoadingLaunchpad",
				"Attendere, caricamento di LaunchPad in corso..." },
		{ "ConfirmCD",
				"Verificare che sia stato inserito il CD corretto nell'unit\u00E0 "
						+ "CD-ROM e fare clic su OK." },
		{ "PromptCDTitle", "Installazione di ITCAM" },
		{
				"PromptCDLocation1",
				"LaunchPad \u00E8 inoltre in grado di avviare il programma di installazione "
						+ "per il seguente prodotto:" },
		{
				"PromptCDLocation2",
				"\n\nSe si dispone di un supporto di installazione e si desidera avviare "
						+ "il programma di installazione per il prodotto sopra indicato "
						+ "automaticamente dopo il completamento dell'installazione di questo "
						+ "prodotto, selezionare Installare.\n"
						+ "Se il supporto di installazione si trova sul disco rigido, utilizzare "
						+ "il pulsante Sfoglia per selezionare la directory in cui \u00E8 ubicato "
						+ "il supporto di installazione. Se il supporto di installazione si trova "
						+ "sul CD, assicurarsi che sia stato inserito il CD corretto nell'unit\u00E0 "
						+ "CD prima di procedere. \n\nAltrimenti selezionare Non installare." },
		{
				"ExecErrorMsg",
				"Esecuzione del programma di installazione tramite LaunchPad non riuscita. "
						+ "Questo molto probabilmente \u00E8 dovuto a permessi file errati. Verificare "
						+ "l'immagine CD e tentare nuovamente." },
		{ "DiskSpanCopy",
				"Copia del seguente file nella directory temporanea:" },
		{ "DiskSpanCopyToTemp",
				"Copia dei file di installazione nella directory temporanea..." },
		{ "DiskSpanFinished",
				"Attendere, riavvio del programma di installazione in corso" },
		{ "offlineInstall",
				"Impossibile collegarsi al server di gestione. Si sta effettuando "
						+ "un'installazione non in linea?" },
		{ "PERCENTCOMPLETE", "Percentuale completata:" },
		{ "INSTALLINGDB2", "Installazione di DB2." },
		{ "INSTALLINGWAS", "Installazione di WebSphere Application Server." },
		{ "INSTALLINGWASFP1",
				"Applicazione del Fix Pack a WebSphere Application Server." },
		{ "INSTALLINGWASRFP",
				"Applicazione del Refresh Pack in WebSphere Application Server." },
		{ "CONFIGMS", "Configurazione del server di gestione." },
		{ "CONFIGDB2", "Configurazione del database DB2." },
		{ "UNCONFIGMS", "Rimozione della configurazione del server di gestione." },
		{ "StoppingWAS", "Chiusura di WebSphere Application Server." },
		{ "StartingWAS", "Avvio di WebSphere Application Server." },
		{ "INSTCACHINGPROXY", "Installazione di WebSphere Caching Proxy." },
		{ "CONFIGSNF", "Configurazione di Store and Forward Agent." },
		{ "SnFURLLabel", "URL al server di gestione" },
		{
				"configDC",
				"\nSe \u00E8 installato IBM Tivoli Composite Application "
						+ "Manager Data Collector, \u00E8 necessario aggiornare datacollector.properties \n"
						+ " per la chiave Am.tt.enable. \u00C8 possibile modificare "
						+ "questa chiave manualmente oppure \nfar eseguire questa operazione "
						+ "allo script di configurazione.\nSi desidera che lo script aggiorni la chiave (s/n)?" },
		{
				"configDCFileNotFound",
				"\nImpossibile individuare il file delle propriet\u00E0 nella directory fornita." },
		{ "configDCOK",
				"\nAggiornamento del file delle propriet\u00E0 riuscito." },
		{
				"configDCFail",
				"\nAggiornamento del file delle propriet\u00E0 non riuscito.\n"
						+ "Verificare il file e, se necessario, aggiornarlo manualmente." },
		{
				"configDCEnterDir",
				"\nImmettere la directory DC_HOME in cui \u00E8 ubicato datacollector.properties.\n"
						+ "La directory sar\u00E0 [DC_HOME]/etc/datacollector.properties.\n"
						+ "Altrimenti, immettere c per annullare." },
		{
				"ttMAUpgrade",
				"\nQuesto script preparer\u00E0 l'IBM Tivoli Composite Application Manager for "
						+ "Response Time Tracking Management Agent per la configurazione di aggiornamento.\n"
						+ "Le directory locali, /etc/tmtp e /var/tmtp dovrebbero gi\u00E0 esistere. \n"
						+ "Si desidera continuare? [y/n]" },
		{ "ttMAUpgradeRes",
				"Eseguito. Andare a /etc/tmtp/MA/config, modificare setupEnv.sh "
						+ "ed eseguire configMa.sh upgrade.\n\u00C8 possibile quindi riavviare MA." },
		{
				"replaceLink",
				"\u00C8 stato trovato un link per la libreria ARM comune "
						+ "utilizzata da ITCAMfRTT e eWLM, /usr/lib/libarm4_31.so. "
						+ "Se sul sistema \u00E8 installato eWLM, non sostituirlo, "
						+ "selezionare una diversa sostituzione. Sostituire ? [y/n]" },
		{
				"existingInstall",
				"\u00C8 stata rilevata una precedente installazione del prodotto in questa directory. "
						+ "Disinstallare il prodotto e verificare che il contenuto "
						+ "della directory sia stato eliminato o selezionare una nuova "
						+ "directory di destinazione." },
		{ "DbDown",
				"Il sistema database potrebbe non essere attivo. "
						+ "Verificare che il database sia in esecuzione sulla porta "
						+ "specificata prima di procedere." },
		{ "RemoteDB",
				"Il server database specificato potrebbe essere "
						+ "un host remoto. Il database pu\u00F2 essere creato "
						+ "solo sul server di database. L'installazione verr\u00E0 "
						+ "completata senza la creazione del database." },
		{
				"InvalidHostname",
				"Il programma di installazione non pu\u00F2 risolvere il nome host "
						+ "specificato. Immettere un nome host completo che pu\u00F2 essere "
						+ "risolto dal servizio DNS (Domain Name System) prima di continuare." },
		{
				"DB2AlreadyInstalled",
				"DB2 \u00E8 stato rilevato su questa macchina. Annullare l'installazione "
						+ "e fare riferimento alla documentazione DB2 per rimuovere completamente "
						+ "DB2 dal sistema o installare il Managing Server su una "
						+ "diversa macchina su cui non \u00E8 installato DB2." },
		{ "BWMCR8028I", "Campo obbligatorio: Password" },
		{ "BWMCR8029I", "Campo obbligatorio: Utente" },
		{ "BWMCR8030I", "Il Nome istanza DB2 contiene spazi" },
		{
				"BWMCR8031I",
				"Il Nome istanza DB2 non \u00E8 un modello valido (la lunghezza "
						+ "deve essere inferiore di 8 e maggiore di 0)" },
		{ "BWMCR8037I", "Campo obbligatorio: Verifica password" },
		{ "PasswordTypoError", "La password immessa non \u00E8 corretta." },
		{ "InvalidUser", "L'utente immesso non esiste sulla macchina." },
		{ "MAUserExists",
				"L'utente specificato gi\u00E0 esiste sulla macchina." },
		{
				"BWMCR8050I",
				"Per utilizzare un host proxy per il collegamento al server di "
						+ "gestione, configurare il nome e la porta dell'host proxy nelle "
						+ "impostazioni di collegamento di Internet Explorer." },
		{
				"WebSphereDetectedMsg",
				"Sulla macchina \u00E8 stata trovata una versione locale di WebSphere. "
						+ "IBM Tivoli Composite Application Manager for Response Time "
						+ "Tracking, Versione 6.1 utilizzer\u00E0 questa installazione." },
		{
				"WebSphereNotDetectedMsg",
				"Sulla macchina non \u00E8 stata trovata una versione locale di WebSphere. "
						+ "IBM Tivoli Composite Application Manager for Response Time "
						+ "Tracking, Versione 6.1 installer\u00E0 WebSphere 6.0 su questa macchina." },
		{
				"ihsMsg",
				"Il programma di installazione ha trovato una versione di "
						+ "WebSphere Application Server che non comprende IBM HTTP "
						+ "Server richiesto. Il programma di installazione installer\u00E0 "
						+ "questo server." },
		{ "BWMCR8078I", "Campo obbligatorio: Host proxy" },
		{ "BWMCR8079I", "Campo obbligatorio: Numero di porta" },
		{ "BWMCR8084I", "Campo obbligatorio: Nome cella" },
		{ "BWMCR8085I", "Campo obbligatorio: Nome server" },
		{ "BWMCR8086I", "Campo obbligatorio: Nome nodo" },
		{ "BWMCR8087I", "Campo obbligatorio: Porta connettore SOAP" },
		{ "BWMCR8088I", "Campo obbligatorio: Percorso JDBC" },
		{ "BWMCR8094I", "Campo obbligatorio: URL" },
		{
				"BWMCR8101I",
				"Il file e la password dell'archivio di chiavi SSL specificati non sono validi" },
		{ "BWMCR8109I", "Campo obbligatorio: Nome file di chiavi" },
		{ "BWMCR8110I", "Campo obbligatorio: Password file di chiavi" },
		{ "BWMCR8111I", "Campo obbligatorio: Nome file sicuro" },
		{ "BWMCR8112I", "Campo obbligatorio: Password file sicuro" },
		{ "BWMCR8113I",
				"Campo obbligatorio: Porta con autenticazione client" },
		{ "BWMCR8114I",
				"Campo obbligatorio: Porta senza autenticazione client" },
		{ "BWMCR8115I", "Campo obbligatorio: il file di chiavi non esiste" },
		{ "BWMCR8116I", "Campo obbligatorio: il file sicuro non esiste" },
		{
				"RebootPanelDesc",
				"Per installare WebSphere Caching Proxy \u00E8 necessario riavviare il sistema. "
						+ "Il programma di installazione verr\u00E0 ripreso dopo avere riavviato "
						+ "il sistema." },
		{ "KDBInfoMissing",
				"Campo obbligatorio: Informazioni sulla chiave KDB" },
		{ "KeyRingNotExist", "Il file key ring non esiste." },
		{ "PasswdStashedNotExist", "Il file nascosto della password non esiste." },
		{ "BWMCR8145I",
				"Campo obbligatorio: Porta per la console del server di gestione" },
		{ "minVersionRelease",
				"La versione e la release minime di questo sistema operativo sono:" },
		{ "minServicePack",
				"Il livello minimo per il service pack del sistema operativo \u00E8:" },
		{ "minMaintenanceLevel",
				"Il livello di manutenzione minimo del sistema operativo \u00E8:" },
		{ "BWMCR8096I", "Campo obbligatorio: Maschera" },
		{
				"wasfp1Msg",
				"L'installazione ha tentato di utilizzare una versione di "
						+ "WebSphere 6.0 per la quale non \u00E8 installato "
						+ "WebSphere Application Server, refresh pack 6.0.2. "
						+ "\u00C8 necessario WebSphere Application Server "
						+ "refresh pack 6.0.2 o una versione successiva, per "
						+ "l'esecuzione di questo prodotto su WebSphere 6.0. "
						+ "Il prodotto \u00E8 anche supportato da WebSphere Application Server, Versione 5.1." },
		{ "InvalidMaskFormat",
				"Il valore maschera specificato ha un formato non valido." },
		{
				"LogOffLogIn",
				"L'account utente specificato deve essere membro del gruppo amministratori. "
						+ "L'utente deve disporre anche delle autorizzazioni Agisci come parte del "
						+ "sistema operativo e Accesso come servizio. L'utente non disponeva di uno o "
						+ "entrambi i privilegi utente ma questi sono stati concessi dal processo di "
						+ "installazione. Per completare l''installazione, annullare l''installazione "
						+ "corrente. Selezionare->Esci e disconnetti. Quindi, ricollegarsi e riavviare "
						+ "l'installazione." },

		{ "BWMCR8155I",
				"Campo obbligatorio: Porta della console di gestione" },
		{ "BWMCR8157I", "Campo obbligatorio: Nome database" },
		{ "BWMCR8158I", "Campo obbligatorio: SID" },
		{ "BWMCR8159I", "Campo obbligatorio: porta" },
		{ "BWMCR8160I", "Campo obbligatorio: host" },
		{
				"BWMCR8161I",
				"La password immessa non \u00E8 valida per il file di "
						+ "archivio delle chiavi SSL specificato." },
		{ "BWMCR8162I",
				"La password immessa non \u00E8 valida per il file sicuro SSL specificato." },
		{
				"BWMCR8164I",
				"La password non rispetta le specifiche. Selezionare un'altra password." },
		{
				"BWMCR8165I",
				"L'unit\u00E0 temp non ha spazio sufficiente. "
						+ "Liberare lo spazio nell'unit\u00E0 temporanea o rieseguire "
						+ "l'installazione dalla riga comandi utilizzando l'opzione "
						+ "-W spanningBean.tempDir={dir}. Per i dettagli, vedere il file di traccia." },
		{
				"BWMCR8166I",
				"Configurazione dell'agent di gestione eseguita correttamente." },
		{
				"BWMCR8167I",
				"Annullamento della registrazione dell'agent di gestione eseguita correttamente." },
		{ "BWMCR8168I", "Utilizzo: configMa.sh [install | uninstall]" },
		{
				"BWMCR8169I",
				"Le directory locali sono state create. \n"
						+ "Andare su /etc/tmtp/MA/config, controllare setupEnv.sh "
						+ "e personalizzare zos.properties. \n"
						+ "Eseguire configMa.sh per registrare l'agent di gestione." },
		{
				"BWMCR8170I",
				"Questo script preparer\u00E0 per la configurazione IBM "
						+ "Tivoli Composite Application Manager for Response Time Tracking Management Agent. \n"
						+ "Verranno create directory locali e directory in /etc /var. \n"
						+ "Si desidera continuare? [y/n]" },
		{ "BWMCR8171I",
				"Verificare i valori in zos.properties e che i numeri porta immessi siano corretti." },
		{
				"MSUserInfo",
				"* (Specificare un account utente che esista sul WebSphere "
						+ "Application Server del server di gestione. Questo account "
						+ "utente deve avere il ruolo \"agent\")." },
		{ "BWMCR8173I",
				"Configurazione per l'agent di gestione aggiornata." },
		{
				"was50MQMsg",
				"L'installazione ha tentato di utilizzare una versione 5.0 di "
						+ "WebSphere Application Server, la versione 5.0.1 ha Embedded "
						+ "Messaging installato. \u00C8 necessario WebSphere Application "
						+ "Server Fix pack 5.0.2 o versione successiva per migrare questo "
						+ "prodotto a WebSphere Application Server 6.0." },
		{
				"wasfp12Msg",
				"L'installazione ha tentato di utilizzare una versione di WebSphere per "
						+ "la quale non \u00E8 installato WebSphere Application Server, "
						+ "Fix pack 5.1.1.2. Per questo prodotto \u00E8 richiesto WebSphere "
						+ "Application Server Fix pack 5.1.1.2 o successivo. Le immagini di "
						+ "installazione per il fixpack si trovano nel pacchetto CD di "
						+ "IBM Tivoli Composite Application Manager, Versione 7.1." },
		{
				"msfp1Msg",
				"Il programma di installazione ha tentato di aggiornare una versione del "
						+ "server di gestione non supportata. Per questo aggiornamento \u00E8 "
						+ "richiesto il server di gestione di livello 5.3.1 o successivo." },
		{
				"BWMCR8177I",
				"Il programma di installazione potrebbe non collegarsi al "
						+ "database specificato, per la presenza di informazioni errate "
						+ "nel database come ad esempio, il nome del server, del database, "
						+ "dell'utente, della password o della porta. \n"
						+ "Correggere le informazioni e tentare nuovamente. Quando tutte "
						+ "le informazioni sono corrette, \u00E8 possibile che non sia "
						+ "presente il database. \nSelezionare S\u00EC per consentire "
						+ "al programma di installazione di creare il database." },
		{
				"BWMCR8178I",
				"Questo script creer\u00E0 i link per le librerie condivise ARM "
						+ "nella directory /usr/lib. \nSi desidera continuare? [y/n]" },
		{
				"BWMCR8179I",
				"Eseguito. I link sono stati creati correttamente nella directory /usr/lib." },
		{
				"tmtpFixpack52",
				"Il programma di installazione ha tentato di utilizzare una versione "
						+ "del server di gestione che non dispone del livello di fix pack "
						+ "appropriato. Per questo prodotto \u00E8 richiesta una versione "
						+ "del server di gestione corrispondente al Fix pack 5.301 "
						+ "o versione successiva." },
		{
				"tmtpFixpack53",
				"Il programma di installazione ha tentato di utilizzare una versione "
						+ "del server di gestione che non dispone del livello di fix pack "
						+ "appropriato. Per questo prodotto \u00E8 richiesta una versione "
						+ "del server di gestione corrispondente al Fix pack 5.301 "
						+ "o versione successiva." },
		{
				"db2versionMessage",
				"L'installazione ha tentato di utilizzare una versione DB2 non "
						+ "supportata da questo prodotto. Per questo prodotto \u00E8 richiesto "
						+ "DB2 8.1 ESE con Fixpack 6a o successivo." },
		{
				"BWMCR8250E",
				"BWMCR8250E L'utente non \u00E8 autorizzato a creare le tabelle nel database.\n\n"
						+ "Spiegazione: \nL'utente specificato nel campo ID utente database deve "
						+ "disporre delle autorizzazioni per creare le tabelle nel database DB2 "
						+ "o Oracle specificato.\n"
						+ "-Questo messaggio viene visualizzato se l'utente non dispone "
						+ "dell'autorizzazione per creare le tabelle nel tablespace creato "
						+ "dall'amministratore del database per il repository di gestione.\n\n"
						+ "Risposta dell'operatore: \nEffettuare una delle seguenti operazioni:\n"
						+ "-Specificare l'ID utente e la password di un utente che dispone delle "
						+ "autorizzazioni per creare le tabelle nel tablespace che viene "
						+ "utilizzato per il repository di gestione.\n"
						+ "-Utilizzare il software client del database per concedere le "
						+ "autorizzazioni all'utente specificato nei campi ID utente database "
						+ "e Password database. Concedere l'autorizzazione necessaria per "
						+ "creare le tabelle nel tablespace da utilizzare per il repository "
						+ "di gestione." },
		{
				"BWMCR8251E",
				"BWMCR8251E Errore installazione. "
						+ "Il software ha generato un'eccezione\n\n"
						+ "Spiegazione: \nSi \u00E8 verificato un errore di installazione "
						+ "che pu\u00F2 ostacolarne il completamento.\n\n"
						+ "Risposta dell'operatore: \nVisualizzare il log di traccia "
						+ "per determinare il problema. Dopo aver corretto "
						+ "il problema, continuare l'installazione o "
						+ "annullarla e ripeterla." },
		{
				"BWMCR8252E",
				"BWMCR8252E Formato URL non valido:\n\n"
						+ "Spiegazione: \nL'URL del server di gestione "
						+ "deve essere specificata nel seguente formato:\n"
						+ "protocol://hostname:portnumber\n"
						+ "dove:\n-protocol \u00E8 uno dei "
						+ "seguenti:\n-http se il server di "
						+ "gestione non \u00E8 un server protetto\n"
						+ "-https se il server di gestione \u00E8 un server protetto\n"
						+ "-hostname \u00E8 il nome completo "
						+ "della macchina host per il server di gestione\n"
						+ "-(facoltativo)portnumber \u00E8 il "
						+ "numero di porta valido che pu\u00F2 essere "
						+ "utilizzato dal server di gestione "
						+ "per comunicare con il server di gestione 5.2.\nEsempio:  "
						+ "https://msserver.it.company.com:443\n\n"
						+ "Risposta dell'operatore: \nImmettere l'URL del server di "
						+ "gestione nel formato corretto." },
		{
				"BWMCR8253E",
				"BWMCR8253E Il nome host non pu\u00F2 contenere spazi.\n\n"
						+ "Spiegazione: \nIl nome immesso nel campo Nome host contiene spazi, "
						+ "come nell'esempio riportato di seguito:\n"
						+ "servername.it.your company.com\n\n"
						+ "Risposta dell'operatore: \nSpecificare un nome host valido "
						+ "senza spazi nel campo Nome host." },
		{
				"BWMCR8254E",
				"BWMCR8254E Dati non validi.\n\n"
						+ "Spiegazione: \nIl programma di installazione ha rilevato dei dati "
						+ "non validi che impediscono il completamento dell'installazione.\n\n"
						+ "Risposta dell'operatore: \nEsaminare le specifiche immesse. Se si "
						+ "utilizza l'installazione guidata, inserire nuovamente i dati richiesti "
						+ "e continuare con l'installazione. Se il problema persiste, consultare "
						+ "il log della traccia per determinare la causa dell'errore. Dopo aver "
						+ "corretto il problema, continuare l'installazione o annullarla e "
						+ "ripeterla." },
		{
				"BWMCR8255E",
				"BWMCR8255E Il campo Nome host \u00E8 vuoto o contiene pi\u00F9 di 256 "
						+ "caratteri.\n\n"
						+ "Spiegazione: \nIl campo Nome host \u00E8 vuoto oppure contiene "
						+ "un nome troppo lungo. Il limite DNS per un nome host completo "
						+ "\u00E8 256 caratteri.\n\n"
						+ "Risposta dell'operatore: \nVerificare che il nome host sia corretto "
						+ "e immetterlo nel campo Nome host." },
		{
				"BWMCR8256E",
				"BWMCR8256E Nome host immesso non trovato.\n\n"
						+ "Spiegazione: \nIl programma di installazione non \u00E8 in grado di "
						+ "rilevare il nome host specificato.\n\n"
						+ "Risposta dell'operatore: \n"
						+ "Immettere un nome host che pu\u00F2 essere "
						+ "risolto dal servizio DNS (Domain Name System) "
						+ "prima di continuare. \u00C8 necessario fornire "
						+ "il nome host completo del Managing Server." },
		{
				"BWMCR8257E",
				"BWMCR8257E \u00C8 necessario fornire un nome host che pu\u00F2 "
						+ "essere risolto da DNS.\n\n"
						+ "Spiegazione: \nIl servizio DNS (Domain Name System) "
						+ "non \u00E8 in grado di risolvere questo nome host.\n\n"
						+ "Risposta dell'operatore: \n"
						+ "Immettere un nome host che pu\u00F2 "
						+ "essere risolto dal servizio DNS (Domain Name System) "
						+ "prima di continuare. \u00C8 necessario fornire "
						+ "il nome host completo o l'indirizzo IP della macchina "
						+ "host per il server di gestione." },
		{
				"BWMCR8258E",
				"BWMCR8258E \u00C8 necessario immettere un nome host completo "
						+ "(come nomeserver.it.nomeazienda.com)\n\n"
						+ "Spiegazione: \nQuesto errore si verifica quando si "
						+ "immette un nome host senza caratteri delimitatori.\n\n"
						+ "Risposta dell'operatore: \nSpecificare il nome host completo "
						+ "nel campo Nome host. Immettere ad esempio nomeserver.it.azienda.com, invece che nomeserver." },
		{
				"BWMCR8259E",
				"BWMCR8259E Si \u00E8 verificato un errore durante l'installazione "
						+ "del server di gestione perch\u00E9 \u00E8 stato fornito "
						+ "un nome host non corretto.\n\nSpiegazione: \nLa sintassi "
						+ "del nome host potrebbe essere errata.\n\n"
						+ "Risposta dell'operatore: \nImmettere un nome host che "
						+ "pu\u00F2 essere risolto dal servizio DNS (Domain Name System) "
						+ "prima di continuare. \u00C8 necessario fornire il nome host "
						+ "completo o l'indirizzo IP della macchina host per il server di gestione." },

		{
				"BWMCR8260E",
				"BWMCR8260E Il numero di porta deve essere un valore numerico intero:\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato quando si "
						+ "immette un carattere non numerico nel campo Numero di porta.\n\n"
						+ "Risposta dell'operatore: \nSpecificare un valore numerico "
						+ "intero nel campo Numero di porta." },
		{
				"BWMCR8261E",
				"BWMCR8261E Il numero di porta specificato \u00E8 fuori intervallo. I "
						+ "numeri di porta TCP/IP validi devono essere dei numeri interi "
						+ "positivi compresi nell'intervallo 1 - 65535.\n\n"
						+ "Spiegazione: \nIl campo Numero di porta contiene un numero "
						+ "di porta che non \u00E8 compreso nell'intervallo consentito "
						+ "da 1 a 65535.\n\n"
						+ "Risposta dell'operatore: \nSpecificare un numero di porta "
						+ "nel campo Numero di porta che sia compreso tra 1 e 65535." },
		{
				"BWMCR8262E",
				"BWMCR8262E I numeri di porta TCP/IP validi devono essere dei numeri "
						+ "interi positivi compresi nell'intervallo 1 - 65535.\n\n"
						+ "Spiegazione: \nIl numero di porta specificato per le "
						+ "comunicazioni TCP/IP non \u00E8 valido.\n\nRisposta "
						+ "dell'operatore: \nSpecificare un valore intero "
						+ "positivo maggiore di zero e minore di 65535." },
		{
				"BWMCR8263E",
				"BWMCR8263E Dati non validi.\n\n"
						+ "Spiegazione: \nIl programma di installazione "
						+ "ha rilevato dei dati non validi che impediscono "
						+ "il completamento dell'installazione.\n\n"
						+ "Risposta dell'operatore: \nEsaminare le specifiche "
						+ "immesse. Se si utilizza l'installazione guidata, inserire "
						+ "nuovamente i dati richiesti e continuare con l'installazione. "
						+ "Se il problema persiste, consultare il log della traccia per "
						+ "determinare la causa dell'errore. Dopo avere corretto l'errore, "
						+ "continuare l'installazione o annullare e riavviare l'installazione." },
		{
				"BWMCR8264E",
				"BWMCR8264E Il testo nel campo Nome host non deve contenere "
						+ "il protocollo, ad esempio, http:// o https://.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato "
						+ "quando si immette un URL con http:// o https:// nel campo Nome "
						+ "host, come nell'esempio seguente:\n"
						+ "https://msserver.it.yourcompany.com\n\n"
						+ "Risposta dell'operatore: \nSpecificare un nome host "
						+ "senza il protocollo http:// o https://. Ad esempio, specificare "
						+ "imsserver.it.yourcompany.com." },
		{
				"BWMCR8265E",
				"BWMCR8265E Impossibile contattare il computer identificato "
						+ "nel campo Nome host sulla porta specificata.\n\n"
						+ "Spiegazione: \nIl programma di installazione non \u00E8 riuscito "
						+ "a connettersi al computer specificato nel campo Nome host "
						+ "poich\u00E9 la porta non \u00E8 disponibile. \u00C8 possibile "
						+ "che il computer host sia spento, il software server "
						+ "nella porta specificata non sia attivo o che non possa "
						+ "utilizzare la porta specificata.\n\n"
						+ "Risposta dell'operatore: \n\n"
						+ "-Verificare di aver immesso correttamente nome host e porta.\n"
						+ "-Esaminare il log di traccia per ulteriori informazioni "
						+ "sulla causa dell'errore.\n"
						+ "-Verificare che il nome host sia il nome di un computer su "
						+ "cui \u00E8 installato il software server.\n-Verificare la connettivit\u00E0 "
						+ "alla rete. Se la rete non \u00E8 attiva, ripetere l'installazione in un altro momento.\n"
						+ "-Provare a collegarsi direttamente al server tramite un browser. "
						+ "Nel campo degli indirizzi del browser specificare l'URL del "
						+ "server utilizzando il nome host e la porta specificati nella finestra "
						+ "di installazione. Ad esempio:  https://nomeserver.it.azienda.com:443." },
		{ "BWMCR8266E",
				"BWMCR8266E La porta \u00E8 occupata:\n\nSpiegazione: \n"
						+ "Un'applicazione sta utilizzando correntemente la porta "
						+ "specificata nel campo Numero di porta.\n\n"
						+ "Risposta dell'operatore: \n"
						+ "Arrestare l'applicazione che sta utilizzando "
						+ "la porta prescelta o specificare una porta differente." },
		{
				"BWMCR8267E",
				"BWMCR8267E Il nome utente non deve contenere spazi.\n\n"
						+ "Spiegazione: \nNei sistemi basati su UNIX, il server "
						+ "di gestione deve essere in esecuzione con un utente e "
						+ "gruppo esistenti sul computer. I nomi utente e gruppo "
						+ "non devono contenere spazi. Questo messaggio viene "
						+ "visualizzato se il nome specificato nel campo Utente "
						+ "contiene spazi, ad esempio server di gestione.\n\n"
						+ "Risposta dell'operatore: \nEffettuare una delle seguenti operazioni:\n"
						+ "-Specificare un nome valido senza spazi nel campo Utente.\n"
						+ "-Modificare un nome utente esistente in modo che non "
						+ "contenga spazi.\n-Creare un nuovo utente per il componente "
						+ "del prodotto (Server di gestione). Aggiungere un nuovo "
						+ "utente a un gruppo esistente o creare sia un nuovo gruppo che "
						+ "un nuovo utente. I nomi utente e gruppo non devono contenere spazi.\n"
						+ "Nota:\n-Non \u00E8 necessario chiudere il programma di installazione "
						+ "per creare un utente o un gruppo. Al termine, specificare il "
						+ "nuovo nome utente nel campo Utente.\n"
						+ "-Per lavorare con utenti e gruppi, \u00E8 possibile utilizzare "
						+ "il comando admintool in Solaris, smit in AIX, linuxconf "
						+ "in Linux o un altro editor di testo, ad esempio VI." },
		{
				"BWMCR8268E",
				"BWMCR8268E Il nome gruppo non deve contenere spazi.\n\n"
						+ "Spiegazione: \nNei sistemi basati su UNIX, il server di "
						+ "gestione deve essere in esecuzione con un utente e gruppo "
						+ "esistenti sul computer. I nomi utente e gruppo non devono "
						+ "contenere spazi. Questo messaggio viene visualizzato se "
						+ "il nome immesso nel campo Gruppo contiene spazi, ad esempio: "
						+ "Web Transaction Performance.\n\n"
						+ "Risposta dell'operatore: \nEffettuare una delle seguenti operazioni:\n"
						+ "-Specificare un nome valido senza spazi nel campo Gruppo.\n-Modificare "
						+ "un nome gruppo esistente in modo che non contenga spazi.\n"
						+ "-Creare un nuovo gruppo (e, facoltativamente, un nuovo utente) "
						+ "per il componente del prodotto (Server di gestione). I nomi "
						+ "utente e gruppo non devono contenere spazi.\nNota:\n"
						+ "-Il gruppo deve essere associato al nome utente immesso nel "
						+ "campo Utente.\n-Non \u00E8 necessario chiudere il programma di "
						+ "installazione per creare un utente o un gruppo. Al termine, "
						+ "immettere il nuovo nome nel campo Utente o in quello Gruppo.\n"
						+ "-Per lavorare con utenti e gruppi, \u00E8 possibile utilizzare "
						+ "il comando admintool in Solaris, smit in AIX, linuxconf "
						+ "in Linux o un altro editor di testo, ad esempio VI." },
		{
				"BWMCR8269E",
				"BWMCR8269E Il nome utente deve essere diverso da root.\n\n"
						+ "Spiegazione: \n\u00C8 stato immesso root nel campo Utente. "
						+ "Il server di gestione non pu\u00F2 essere eseguito come "
						+ "utente root. L''installazione del server come root crea "
						+ "seri rischi di sicurezza.\n\n"
						+ "Risposta dell'operatore: \nEffettuare una delle seguenti operazioni:\n"
						+ "-Specificare il nome di un utente esistente su questo computer, "
						+ "diverso da root, con cui eseguire il componente del prodotto "
						+ "(Server di gestione). Il nome utente non deve contenere spazi.\n"
						+ "-Creare un nuovo utente per il componente del prodotto. Aggiungere "
						+ "un nuovo utente a un gruppo esistente o creare sia un nuovo "
						+ "gruppo che un nuovo utente. I nomi utente e gruppo non devono "
						+ "contenere spazi.\nNota:\n-Non \u00E8 necessario chiudere il "
						+ "programma di installazione per creare un utente o un gruppo. "
						+ "Al termine, specificare il nuovo nome utente nel campo Utente.\n"
						+ "-Per lavorare con utenti e gruppi, \u00E8 possibile utilizzare "
						+ "il comando admintool in Solaris, smit in AIX, linuxconf "
						+ "in Linux o un altro editor di testo, ad esempio VI." },
		{
				"BWMCR8270E",
				"BWMCR8270E L'utente non \u00E8 definito sul computer.\n\n"
						+ "Spiegazione: \nIl programma di installazione "
						+ "non riconosce il nome immesso nel campo Utente. "
						+ "Nei sistemi basati su UNIX, il server di gestione "
						+ "deve essere in esecuzione da parte di un utente "
						+ "esistente sul computer.\n\n"
						+ "Risposta dell'operatore: \nEffettuare una delle seguenti operazioni:\n"
						+ "-Specificare un nome valido di un utente esistente nel "
						+ "campo Utente. Il nome utente non deve contenere spazi.\n"
						+ "-Creare un nuovo utente per il componente del prodotto "
						+ "(Server di gestione). Aggiungere un nuovo utente a un "
						+ "gruppo esistente o creare sia un nuovo gruppo che un nuovo "
						+ "utente. I nomi utente e gruppo non devono contenere spazi.\n"
						+ "Nota:\n-Non \u00E8 necessario chiudere il programma di installazione "
						+ "per creare un utente o un gruppo. Al termine, specificare il "
						+ "nuovo nome utente nel campo Utente.\n"
						+ "-Per lavorare con utenti e gruppi, \u00E8 possibile utilizzare "
						+ "il comando admintool in Solaris, smit in AIX, linuxconf "
						+ "in Linux o un altro editor di testo, ad esempio VI." },
		{
				"BWMCR8271E",
				"BWMCR8271E Il gruppo non \u00E8 definito sul computer.\n\n"
						+ "Spiegazione: \nIl programma di installazione "
						+ "non riconosce il nome immesso nel campo Gruppo.\n\n"
						+ "Risposta dell'operatore: \nEffettuare una delle seguenti operazioni:\n"
						+ "-Specificare un nome valido di un gruppo esistente nel "
						+ "campo Gruppo. Il nome gruppo non deve contenere spazi.\n"
						+ "-Creare un nuovo gruppo (e, facoltativamente, un nuovo utente) "
						+ "per il componente del prodotto. I nomi utente e gruppo "
						+ "non devono contenere spazi.\nNota:\n"
						+ "-Il gruppo deve essere associato al nome utente immesso "
						+ "nel campo Utente.\n-Non \u00E8 necessario chiudere il programma "
						+ "di installazione per creare un utente o un gruppo. Al termine, immettere "
						+ "il nuovo nome nel campo Utente o in quello Gruppo.\n"
						+ "-Per lavorare con utenti e gruppi, \u00E8 possibile "
						+ "utilizzare il comando admintool in Solaris, smit in "
						+ "AIX, linuxconf in Linux o un altro editor di testo, "
						+ "ad esempio VI." },
		{
				"BWMCR8272E",
				"BWMCR8272E L'utente \u00E8 diverso da root. L'installazione pu\u00F2 "
						+ "essere eseguita solo come utente root.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato "
						+ "se non si effettua il collegamento come utente "
						+ "root prima di avviare il programma di installazione "
						+ "o di disinstallazione.\n\n"
						+ "Risposta dell'operatore: \nFare clic su Annulla per "
						+ "uscire dal programma di installazione o di disinstallazione. "
						+ "Accedere come utente root e riavviare l'installazione o la disinstallazione." },
		{
				"BWMCR8273E",
				"BWMCR8273E \u00C8 necessario disporre dei privilegi di amministratore "
						+ "per installare o disinstallare questo software.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato "
						+ "se non si accede come utente con privilegi di "
						+ "amministratore prima di avviare il programma di "
						+ "installazione o di disinstallazione.\n\n"
						+ "Risposta dell'operatore: \nFare clic su Annulla per "
						+ "uscire dal programma di installazione o di "
						+ "disinstallazione. Accedere come utente Administrator "
						+ "e riavviare l'installazione o la disinstallazione." },
		{
				"BWMCR8274E",
				"BWMCR8274E Il programma di installazione non \u00E8 riuscito "
						+ "ad inizializzare il contesto di installazione. Per "
						+ "ulteriori informazioni, consultare il log della traccia.\n\n"
						+ "Spiegazione: \nImpossibile inizializzare il programma "
						+ "di installazione. Impossibile leggere nel file XML dei "
						+ "prerequisiti oppure si \u00E8 verificato un errore di sistema.\n\n"
						+ "Risposta dell'operatore: \nEsaminare il log di traccia per "
						+ "ulteriori informazioni sulla causa dell'errore." },
		{
				"BWMCR8275E",
				"BWMCR8275E IBM Tivoli Composite Application Manager non supporta "
						+ "la piattaforma specificata. Per ulteriori informazioni, "
						+ "consultare il log della traccia.\n\n"
						+ "Spiegazione: \nPer ulteriori informazioni sulle piattaforme "
						+ "supportate, consultare il manuale IBM Tivoli Composite "
						+ "Application Manager Installation Guide.\n\nRisposta "
						+ "dell'operatore: \nAggiornare il sistema operativo in base "
						+ "ai requisiti richiesti, riavviarlo oppure utilizzare un "
						+ "computer diverso su cui \u00E8 installata una piattaforma supportata." },
		{
				"BWMCR8276E",
				"BWMCR8276E Impossibile eseguire il file bat che configura "
						+ "l''agent di gestione. Il servizio potrebbe non essere "
						+ "stato creato. Per ulteriori informazioni, consultare "
						+ "il log della traccia.\n\n"
						+ "Spiegazione: \nNon \u00E8 stato possibile eseguire "
						+ "il file batch che configura l'agent di gestione. "
						+ "Perci\u00F2, non \u00E8 possibile creare il servizio agent.\n\n"
						+ "Risposta dell'operatore: \nVisualizzare il log di traccia "
						+ "per determinare il problema. Dopo avere corretto "
						+ "l'errore, continuare con l'installazione." },
		{
				"BWMCR8277E",
				"BWMCR8277E Impossibile eseguire il file bat che rimuove la "
						+ "configurazione dell'agent di gestione. Il servizio "
						+ "potrebbe non essere stato rimosso. Per ulteriori "
						+ "informazioni, consultare il log della traccia.\n\n"
						+ "Spiegazione: \nLa disinstallazione dell'agent non "
						+ "\u00E8 stata eseguita correttamente. Visualizzare "
						+ "il file di traccia per determinare la causa dell'errore.\n\n"
						+ "Risposta dell'operatore: \n\u00C8 probabile che "
						+ "l'agent debba essere eliminato manualmente. "
						+ "Rimuovere il servizio agent e tutti i file, prima della reinstallazione." },
		{
				"BWMCR8278E",
				"BWMCR8278E Impossibile eseguire il file script che configura "
						+ "l'agent di gestione. La configurazione potrebbe non essere stata "
						+ "completata. Per ulteriori informazioni, consultare il log della traccia.\n\n"
						+ "Spiegazione: \nImpossibile eseguire uno script che "
						+ "consente di configurare l'agent di gestione. Perci\u00F2, non "
						+ "\u00E8 stato possibile completare la configurazione.\n\n"
						+ "Risposta dell'operatore: \nVisualizzare il log di traccia "
						+ "per determinare il problema. Dopo avere corretto l'errore, "
						+ "continuare con l'installazione." },
		{
				"BWMCR8279E",
				"BWMCR8279E Impossibile eseguire lo script che elimina la configurazione "
						+ "dell''agent di gestione. La configurazione potrebbe non "
						+ "essere stata rimossa. Per ulteriori informazioni, consultare "
						+ "il log della traccia.\n\n"
						+ "Spiegazione: \nLa disinstallazione dell'agent non "
						+ "\u00E8 stata eseguita correttamente. Visualizzare "
						+ "il file di traccia per determinare la causa dell'errore.\n\n"
						+ "Risposta dell'operatore: \n\u00C8 probabile che "
						+ "l'agent debba essere eliminato manualmente. "
						+ "Arrestare il daemon agent e rimuovere eventuali "
						+ "file prima di tentare la reinstallazione." },
		{
				"BWMCR8280E",
				"BWMCR8280E La registrazione dell''agent di gestione non \u00E8 "
						+ "stata eseguita correttamente. Verificare la "
						+ "connettivit\u00E0 e le informazioni del server di gestione.\n\n"
						+ "Spiegazione: \nIl programma di installazione dell'agent "
						+ "sta tentando di registrare l'agent nel server di "
						+ "gestione specificato nella finestra Informazioni sul "
						+ "server di gestione. Questo messaggio viene visualizzato "
						+ "se l'agent non pu\u00f2 essere registrato con il server di "
						+ "gestione. Probabilmente il server di gestione \u00E8 "
						+ "spento o sono state fornite informazioni non corrette "
						+ "nella finestra Informazioni sul server di gestione.\n\n"
						+ "Risposta dell'operatore: \n\n"
						+ "-Controllare il log della traccia per determinare la causa dell'errore.\n"
						+ "-Verificare tutte le informazioni specificate nella "
						+ "finestra Informazioni server di gestione. Ad esempio, verificare che "
						+ "sia stato immesso l'ID utente e password di un utente autorizzato al "
						+ "collegamento con il computer del server di gestione specificato nel campo "
						+ "Nome host. Controllare inoltre che le informazioni di sicurezza (indipendentemente "
						+ "dall'abilitazione SSL) e del numero di porta siano corrette.\n"
						+ "-Verificare la connettivit\u00E0 con il server di gestione specificato. "
						+ "Provare a collegarsi al server di gestione da un browser su questo computer." },
		{
				"BWMCR8281E",
				"BWMCR8281E Impossibile annullare la registrazione dell''agent di "
						+ "gestione dal server di gestione. *\n\n"
						+ "Spiegazione: \nIl programma di disinstallazione non "
						+ "\u00E8 riuscito ad annullare la registrazione dell'agent "
						+ "dal server di gestione. Le cause possibili dell''errore "
						+ "sono: informazioni non corrette nelle propriet\u00E0 di "
						+ "endpoint, il server di gestione non \u00E8 attivo, non \u00E8 "
						+ "raggiungibile oppure \u00E8 stato disinstallato.\n"
						+ "La disinstallazione \u00E8 stata completata ma non \u00E8 "
						+ "stata annullata la registrazione dell'agent di gestione "
						+ "dal server di gestione.\n\n"
						+ "Risposta dell'operatore: \nSe il server di gestione "
						+ "era stato disinstallato, non \u00E8 richiesta alcuna azione.\n"
						+ "Se il server di gestione \u00E8 ancora in uso, archiviare "
						+ "l'agent di gestione per il quale non si \u00E8 riusciti "
						+ "ad annullare la registrazione in modo che non venga "
						+ "visualizzato nell'interfaccia utente. Per archiviare "
						+ "l'agent di gestione eseguire le seguenti operazioni:\n"
						+ "Dalla console, andare a Amministrazione sistema -> "
						+ "Gestisci agent, selezionare l'agent disinstallato "
						+ "e scegliere Archivia dal menu a discesa." },
		{
				"BWMCR8282E",
				"BWMCR8282E Si \u00E8 verificato un errore durante la "
						+ "configurazione del server di gestione.\n\n"
						+ "Spiegazione: \nLa configurazione del server di "
						+ "gestione non \u00E8 stata completata correttamente.\n\n"
						+ "Risposta dell'operatore: \nVisualizzare il log di "
						+ "traccia per determinare il problema. Dopo avere "
						+ "corretto l'errore, continuare con l'installazione." },
		{
				"BWMCR8283E",
				"BWMCR8283E Impossibile completare la rimozione dei file di "
						+ "configurazione dal server di gestione.\n\n"
						+ "Spiegazione: \nLa disinstallazione del server di "
						+ "gestione non \u00E8 stata completata correttamente. "
						+ "Una probabile causa dell'errore \u00E8 che un file "
						+ "sia bloccato da un altro processo.\n\n"
						+ "Risposta dell'operatore: \nSe non \u00E8 possibile "
						+ "individuare il processo, riavviare il computer "
						+ "per arrestarlo. Visualizzare il file di traccia "
						+ "per determinare la causa dell'errore. Attenersi alle "
						+ "istruzioni fornite nella documentazione per essere "
						+ "certi che il server di gestione venga rimosso "
						+ "completamente dal computer prima di ritentare l'installazione." },
		{
				"BWMCR8284E",
				"BWMCR8284E Il software che si sta tentando di installare "
						+ "\u00E8 gi\u00E0 installato.\n\n"
						+ "Spiegazione: \nIl programma di installazione ha "
						+ "rilevato un file utilizzato per le informazioni di "
						+ "inventario in questo computer. Questo file contiene "
						+ "del testo che indica che il software \u00E8 gi\u00E0 "
						+ "installato sul computer. Il file Prereqs.xml nel CD "
						+ "identifica i nomi file da ricercare nei diversi sistemi "
						+ "operativi e il testo utilizzato per indicare che il "
						+ "software \u00E8 gi\u00E0 installato.\n\n"
						+ "Risposta dell'operatore: \nEseguire il programma di "
						+ "disinstallazione per disinstallare il software o "
						+ "rimuovere il testo dal file di inventario per "
						+ "forzare il proseguimento dell'installazione." },
		{
				"BWMCR8285E",
				"BWMCR8285E Non \u00E8 stato trovato un file richiesto "
						+ "come prerequisito:\n\nSpiegazione: \nIl programma "
						+ "di installazione non \u00E8 riuscito a individuare il "
						+ "file richiesto per l'esame delle applicazioni installate sul sistema.\n\n"
						+ "Risposta dell'operatore: \nCreare il file o "
						+ "installare il programma che ha creato il file." },
		{
				"BWMCR8286E",
				"BWMCR8286E Si \u00E8 verificato un errore relativo ai "
						+ "prerequisiti. \u00C8 stata individuata una chiave "
						+ "di registro non valida.\n\n"
						+ "Spiegazione: \nIl programma di installazione "
						+ "ha rilevato una chiave nel registro che fa parte "
						+ "di un'applicazione che viola i requisiti di questo prodotto.\n\n"
						+ "Risposta dell'operatore: \nRimuovere la chiave di "
						+ "registro o disinstallare il programma che l'ha creata." },
		{
				"BWMCR8287E",
				"BWMCR8287E Si \u00E8 verificato un errore relativo ai "
						+ "prerequisiti. Non \u00E8 stato possibile individuare "
						+ "una chiave di registro obbligatoria.\n\n"
						+ "Spiegazione: \nIl programma di installazione prevedeva "
						+ "di trovare una chiave richiesta nel registro.\n\n"
						+ "Risposta dell'operatore: \nAggiungere la chiave di registro "
						+ "obbligatoria o reinstallare il programma che la crea." },
		{
				"BWMCR8288E",
				"BWMCR8288E Impossibile continuare l'installazione a "
						+ "causa di un errore relativo ai prerequisiti.\n\n"
						+ "Spiegazione: \nIl programma di installazione ha "
						+ "rilevato delle violazioni della configurazione dei "
						+ "prerequisiti per questo prodotto.\n\n"
						+ "Risposta dell'operatore: \nEsaminare e correggere "
						+ "le condizioni di prerequisiti prima di ripetere l'installazione." },
		{
				"BWMCR8289E",
				"BWMCR8289E Si \u00E8 verificato un errore durante la "
						+ "connessione al database:\n\nSpiegazione: \nIl "
						+ "programma di installazione non \u00E8 riuscito a creare "
						+ "una connessione iniziale con il database specificato.\n\n"
						+ "Risposta dell'operatore: \nVerificare che il database "
						+ "sia attivo e accessibile nella rete. Confermare la "
						+ "correttezza dei valori immessi per il database, prima di continuare l'installazione." },
		{
				"BWMCR8290E",
				"BWMCR8290E Si \u00E8 verificato un errore durante l'esecuzione "
						+ "di una query sul database:\n\nSpiegazione: \nIl programma "
						+ "di installazione non \u00E8 riuscito ad eseguire una query "
						+ "iniziale al database specificato.\n\n"
						+ "Risposta dell'operatore: \nVisualizzare il log della "
						+ "traccia per determinare la causa dell'errore." },
		{
				"BWMCR8291E",
				"BWMCR8291E Si \u00E8 verificato un errore durante l'elaborazione "
						+ "della serie di risultati da una query sul database:\n\nSpiegazione: "
						+ "\nIl programma di installazione ha rilevato un errore durante "
						+ "l'elaborazione della serie di risultati dal database specificato.\n\n"
						+ "Risposta dell'operatore: \nVisualizzare il log della traccia "
						+ "per determinare la causa dell'errore." },
		{
				"BWMCR8292E",
				"BWMCR8292E Il nome nodo specificato non \u00E8 corretto.\n\n"
						+ "Spiegazione: \nIl nome nodo deve corrispondere al nome nodo "
						+ "specificato nell'installazione locale di WebSphere Application "
						+ "Server. Individuare il nome del nodo aprendo la console di "
						+ "gestione WebSphere e facendo clic su Ambiente --> Gestione "
						+ "variabili WebSphere. Il nome del nodo \u00E8 contenuto nella finestra Variabile WebSphere.\n\n"
						+ "Risposta dell'operatore: \nImmettere il nome nodo corretto e ripetere." },
		{
				"BWMCR8293E",
				"BWMCR8293E Il nome cella specificato non \u00E8 corretto.\n\n"
						+ "Spiegazione: \nIl nome nodo deve corrispondere al nome cella "
						+ "specificato nei file di installazione locali di WebSphere "
						+ "Application Server. Per individuare il nome della cella, "
						+ "aprire la console di gestione WebSphere e fare clic su Ambiente "
						+ "--> Gestione variabili WebSphere. Il nome della cella \u00E8 contenuto nella finestra Variabile WebSphere.\n\n"
						+ "Risposta dell'operatore: \nImmettere il nome cella corretto e ripetere." },
		{
				"BWMCR8294E",
				"BWMCR8294E Il nome server specificato non \u00E8 corretto.\n\n"
						+ "Spiegazione: \nIl nome server deve corrispondere al nome cella "
						+ "specificato nei file di installazione locali di WebSphere "
						+ "Application Server. Individuare il nome del server aprendo la "
						+ "console di gestione WebSphere e facendo clic su Ambiente --> "
						+ "Gestione variabili WebSphere. Il nome del server \u00E8 contenuto "
						+ "nella finestra Variabile WebSphere.\n\n"
						+ "Risposta dell'operatore: \nImmettere il nome cella corretto e ripetere." },
		{
				"BWMCR8295E",
				"BWMCR8295E Il programma di installazione non \u00E8 "
						+ "in grado di collegarsi a WebSphere Application Server.\n\n"
						+ "Spiegazione: \nImpossibile contattare WebSphere "
						+ "Application Server utilizzando la porta specificata. "
						+ "\u00C8 possibile che WebSphere Application Server non sia "
						+ "in esecuzione oppure il numero della porta specificato potrebbe "
						+ "non essere corretto oppure potrebbe essere stata abilitata la sicurezza globale.\n\n"
						+ "Risposta dell'operatore: \nVerificare che WebSphere "
						+ "Application Server sia in esecuzione, che il numero "
						+ "della porta SOAP specificato sia uguale a quello specificato "
						+ "nella configurazione del server delle applicazioni. "
						+ "Selezionare la casella di spunta che abilita la sicurezza "
						+ "globale di WebSphere e ritentare nuovamente." },
		{
				"BWMCR8296E",
				"BWMCR8296E I dati immessi non corrispondono ai dati "
						+ "specificati nei file di installazione locali di "
						+ "WebSphere Application Server.\n\nSpiegazione: "
						+ "\nIl nome nodo, cella, server e porta devono corrispondere al "
						+ "nome nodo, cella, server e porta specificati nell'installazione locale di WebSphere "
						+ "Application Server.\n\nRisposta dell'operatore: "
						+ "\nImmettere il nome nodo, cella, server e porta, quindi ripetere." },
		{
				"BWMCR8297E",
				"BWMCR8297E Il formato dell'URL non \u00E8 corretto.\n\n"
						+ "Spiegazione: \nL'URL di WebSphere Caching Proxy deve "
						+ "presentare il seguente formato:\n"
						+ "protocol://hostname:portnumber\n"
						+ "dove:\n-protocol \u00E8 uno dei seguenti:\n"
						+ "-http se WCP non \u00E8 un server protetto\n"
						+ "-https se WCP \u00E8 un server protetto\n"
						+ "-hostname \u00E8 il nome completo del computer host "
						+ "per WCP\n-(facoltativo)portnumber \u00E8 il numero "
						+ "di porta valido che pu\u00F2 essere utilizzato da "
						+ "WCP per comunicare con il server di gestione 5.2.\n"
						+ "Esempio:  https://imsserver.it.company.com:443\n\n"
						+ "Risposta dell'operatore: \nSpecificare l'URL di WCP "
						+ "nel formato corretto." },
		{
				"BWMCR8298E",
				"BWMCR8298E Impossibile configurare Store and Forward Agent.\n\n"
						+ "Spiegazione: \nImpossibile configurare il servizio Store "
						+ "and Forward durante l'installazione.\n\n"
						+ "Risposta dell'operatore: \nVisualizzare il log della "
						+ "traccia per individuare le cause dell'errore di "
						+ "configurazione del servizio Store and Forward. Correggere "
						+ "gli errori indicati nel log della traccia e tentare nuovamente "
						+ "l'installazione." },
		{
				"BWMCR8299E",
				"BWMCR8299E Il file batch per eliminare la configurazione "
						+ "di Store and Forward Agent non \u00E8 stato eseguito "
						+ "correttamente.\n\nSpiegazione: \nIl servizio Store "
						+ "and Forward non \u00E8 stato creato a causa di un "
						+ "errore del file batch.\n\nRisposta dell'operatore: "
						+ "\nVisualizzare il log della traccia per individuare "
						+ "le cause dell'errore di configurazione del servizio "
						+ "Store and Forward. Potrebbe essere necessario eliminare "
						+ "manualmente parti di Store and Forward Agent." },
		{
				"BWMCR8300E",
				"BWMCR8300E Il file db2java.zip non \u00E8 stato trovato "
						+ "nel percorso JDBC specificato.\n\n"
						+ "Spiegazione: \nIl percorso JDBC specificato deve "
						+ "essere una directory contenente il file db2java.zip.\n\n"
						+ "Risposta dell'operatore: \nSpecificare il percorso "
						+ "JDBC corretto. Il file si trova nella directory "
						+ "basdir\\sqllib\\java del client DB2 su Windows o "
						+ "nella directory home dell'utente istanza DB2 su UNIX." },
		{
				"BWMCR8301E",
				"BWMCR8301E L'utente \u00E8 gi\u00E0 esistente.\n\n"
						+ "Spiegazione: \nIl nome specificato nel campo "
						+ "Utente \u00E8 gi\u00E0 presente sul sistema ma "
						+ "l'utente ha specificato di voler creare un "
						+ "nuovo utente con lo stesso nome.\n\n"
						+ "Risposta dell'operatore: \nEffettuare una delle "
						+ "seguenti operazioni:\n"
						+ "-Specificare un nome utente valido nel campo Utente. "
						+ "Il nome utente non deve contenere spazi.\n"
						+ "-Eliminare l'utente dal computer.\nNota:\n"
						+ "-Non \u00E8 necessario chiudere il programma "
						+ "di installazione per eliminare un utente o un gruppo. "
						+ "Al termine, specificare il nuovo nome utente nel campo Utente.\n"
						+ "-Per lavorare con utenti e gruppi, \u00E8 possibile utilizzare "
						+ "il comando admintool in Solaris, smit in AIX, linuxconf in Linux." },
		{
				"BWMCR8302E",
				"BWMCR8302E L'uid \u00E8 gi\u00E0 definito sul computer.\n\n"
						+ "Spiegazione: \nIl programma di "
						+ "installazione ha rilevato che il valore "
						+ "specificato nel campo Uid \u00E8 gi\u00E0 "
						+ "presente nel file /etc/passwd. Sui sistemi "
						+ "basati su UNIX, l'uid (Unique Identifier) deve "
						+ "essere univoco per ciascun utente definito nel file /etc/passwd.\n\n"
						+ "Risposta dell'operatore: \nEffettuare una delle "
						+ "seguenti operazioni:\n-Specificare un UID valido "
						+ "non utilizzato nel campo Uid.\n-Utilizzare un "
						+ "utente esistente anzich\u00E9 crearne uno nuovo.\n"
						+ "-Eliminare l'utente utilizzando il valore UID "
						+ "del file /etc/passwd\n-Modificare la riga "
						+ "dell'utente nel file /etc/passwd, in modo "
						+ "da utilizzare un valore UID univoco.\nNota:\n"
						+ "-Non \u00E8 necessario chiudere il programma di "
						+ "installazione per creare un utente o un gruppo. "
						+ "Al termine, immettere il valore UID nel campo Uid.\n"
						+ "-Per lavorare con utenti e gruppi, \u00E8 possibile "
						+ "utilizzare il comando admintool in Solaris, smit in AIX, "
						+ "linuxconf in Linux o un altro editor di testo, ad esempio VI." },
		{ "BWMCR8303E",
				"BWMCR8303E Il percorso specificato non \u00E8 un percorso "
						+ "completo UNIX.\n\nSpiegazione: \nIl programma "
						+ "di installazione ha rilevato che l'utente non ha "
						+ "specificato il file o la directory corretta.\n\n"
						+ "Risposta dell'operatore: \nImmettere un percorso "
						+ "UNIX completo e ripetere l'installazione." },
		{
				"BWMCR8304E",
				"BWMCR8304E Il percorso specificato non \u00E8 un percorso "
						+ "completo UNIX.\n\nSpiegazione: \nIl programma di "
						+ "installazione ha rilevato che il percorso specificato "
						+ "per il file o la directory contiene un numero di caratteri "
						+ "superiore a quello consentito.\n\nRisposta dell'operatore: "
						+ "\nSpecificare il percorso UNIX completo, con una lunghezza "
						+ "inferiore a 1024 caratteri." },
		{
				"BWMCR8305E",
				"BWMCR8305E Il percorso specificato non \u00E8 un percorso "
						+ "completo UNIX.\n\nSpiegazione: \nIl valore specificato "
						+ "per il campo file o directory non \u00E8 completo poich\u00E9 "
						+ "non inizia con una barra.\n\nRisposta dell'operatore: "
						+ "\nSpecificare un percorso UNIX completo che inizia con una barra." },
		{
				"BWMCR8306E",
				"BWMCR8306E Si \u00E8 verificato un errore poich\u00E9 "
						+ "il campo richiesto non \u00E8 stato compilato.\n\n"
						+ "Spiegazione: \n\u00C8 necessario compilare tutti i campi.\n\n"
						+ "Risposta dell'operatore: \nImmettere i dati in tutti i campi e ripetere." },
		{
				"BWMCR8307E",
				"BWMCR8307E Impossibile individuare la directory home specificata per l'utente.\n\n"
						+ "Spiegazione: \nLa directory principale per un utente esistente deve "
						+ "essere specificata nel file /etc/password nei sistemi UNIX, in modo che "
						+ "il programma di installazione possa identificare l'utente esistente.\n\n"
						+ "Risposta dell'operatore: \nCorreggere il file /etc/passwd, selezionare "
						+ "un altro utente o creare un nuovo utente durante l'installazione." },
		{
				"BWMCR8308E",
				"BWMCR8308E Non \u00E8 stato specificato nessun percorso di directory per la "
						+ "verifica dello spazio su disco.\n\n" + "Spiegazione: \nIl percorso "
						+ "directory necessario per un controllo dello spazio su disco non \u00E8 "
						+ "stato impostato.\n\n" + "Risposta dell'operatore: \nVerificare che sia "
						+ "stato fornito un percorso directory valido." },
		{
				"BWMCR8309E",
				"BWMCR8309E \u00C8 stato fornito un percorso di directory non valido per la "
						+ "verifica dello spazio su disco\n\n"
						+ "Spiegazione: \nIl nome percorso fornito per un controllo dello spazio su "
						+ "disco non esiste o non \u00E8 una directory.\n\n"
						+ "Risposta dell'operatore: \nVerificare che sia stato fornito un percorso "
						+ "directory valido." },
		{
				"BWMCR8310E",
				"BWMCR8310E Valore di spazio su disco minimo non valido per la verifica dello "
						+ "spazio su disco\n\n"
						+ "Spiegazione: \nIl valore minimo di spazio su disco richiesto per una "
						+ "verifica dello spazio su disco non \u00E8 stato impostato o non \u00E8 "
						+ "valido. Il valore deve essere minore o uguale a 1 MB.\n\n"
						+ "Risposta dell'operatore: \nVerificare che sia stato fornito uno spazio "
						+ "su disco minimo valido." },
		{
				"BWMCR8311E",
				"BWMCR8311E Il percorso della directory non ha superato la verifica di spazio su "
						+ "disco minimo\n\n"
						+ "Spiegazione: \nIl percorso directory fornito non dispone dello spazio "
						+ "minimo su disco specificato.\n\n"
						+ "Risposta dell'operatore: \nFornire un percorso di directory il cui spazio "
						+ "libero su disco soddisfi il valore minimo specificato. Fare riferimento a "
						+ "IBM Tivoli Composite Application Manager for "
						+ "Application Diagnostics Installation Guide per informazioni relative ai "
						+ "requisiti di spazio su disco del sistema." },
		{
				"BWMCR8312E",
				"BWMCR8312E Se si utilizza un server DB2 esistente, \u00E8 necessario impostare "
						+ "la variabile di ambiente DB2 prima di eseguire l'installazione.\n\n"
						+ "Spiegazione: \nQuando il software client DB2 \u00E8 installato, alcune "
						+ "variabili di ambiente, come db2instance, sono attive.\n\n"
						+ "Risposta dell'operatore: \nUscire dall'installazione e verificare che sia "
						+ "possibile collegarsi correttamente prima di procedere con una nuova "
						+ "installazione. In UNIX utilizzare il db2profile dell'utente dell''istanza "
						+ "DB2. In Windows, installare il software client DB2. Su tutti i sistemi "
						+ "operativi, il database deve essere catalogato correttamente prima di poter "
						+ "utilizzare il client DB2.\nSe sulla macchina \u00E8 gi\u00E0 installato un "
						+ "server DB2, attivare l'ambiente della riga comandi DB2 e verificare che sia "
						+ "possibile elencare la directory database. Il database e il pool di buffer "
						+ "devono essere presenti.\nSe la macchina accede ad un server DB2 remoto, su "
						+ "di essa deve essere installato il software del client DB2 ed il database "
						+ "remoto deve essere catalogato correttamente. Inoltre, per i sistemi "
						+ "operativi UNIX, \u00E8 necessario eseguire il comando db2profile prima di "
						+ "avviare l'installazione, in cui db2profile specifica un file nella "
						+ "sottodirectory sqllib dell'utente dell'istanza DB2. Per ulteriori "
						+ "informazioni su come eseguire queste operazioni, consultare il manuale "
						+ "Problem Determination Guide." },
		{
				"BWMCR8313E",
				"BWMCR8313E Percorso della directory principale db2admin non valido\n\n"
						+ "Spiegazione: \nIl percorso directory home db2admin specificato non \u00E8 "
						+ "valido.\n\n"
						+ "Risposta dell'operatore: \nSpecificare un percorso directory home db2admin "
						+ "valido." },
		{
				"BWMCR8314E",
				"BWMCR8314E Il percorso della directory home db2admin non ha superato la verifica "
						+ "di spazio su disco minimo.\n\n"
						+ "Spiegazione: \nIl percorso directory home db2admin specificato non "
						+ "dispone dello spazio minimo su disco necessario.\n\n"
						+ "Risposta dell'operatore: \nSpecificare un percorso directory contenente "
						+ "lo spazio su disco minimo specificato. Consultare il manuale di IBM "
						+ "Tivoli Composite Application Manager for WebSphere and J2EE Installation "
						+ "Guide per informazioni relative ai requisiti di spazio su disco del "
						+ "computer." },
		{
				"BWMCR8315E",
				"BWMCR8315E Percorso della directory principale db2inst non valido\n\n"
						+ "Spiegazione: \nIl percorso directory home db2inst specificato non \u00E8 "
						+ "valido.\n\n"
						+ "Risposta dell'operatore: \nSpecificare un percorso directory home valido." },
		{
				"BWMCR8316E",
				"BWMCR8316E Il percorso della directory home db2inst non ha superato la "
						+ "verifica di spazio su disco minimo richiesto.\n\n"
						+ "Spiegazione: \nIl percorso directory home dbinst specificato non "
						+ "dispone dello spazio minimo su disco necessario.\n\n"
						+ "Risposta dell'operatore: \nSpecificare un percorso directory contenente "
						+ "lo spazio su disco minimo richiesto. Consultare il manuale di IBM "
						+ "Tivoli Composite Application Manager for WebSphere and J2EE Installation "
						+ "Guide per informazioni relative ai requisiti di spazio su disco del "
						+ "sistema." },
		{
				"BWMCR8317E",
				"BWMCR8317E La connessione di verifica con il server di gestione non \u00E8 "
						+ "riuscita. Impossibile collegarsi al server di gestione. L'installazione "
						+ "dell'agent di gestione non pu\u00F2 proseguire fino a che non viene "
						+ "stabilita una connessione.\n\n"
						+ "Spiegazione: \nI possibili motivi per l'errore di connessione al server di "
						+ "gestione includono i seguenti scenari:\no Il server di gestione non \u00E8 "
						+ "attivo.\no Le informazioni sul server di gestione non sono state immesse "
						+ "correttamente (nome host, porta, nome utente o password non corretti).\n"
						+ "o Il nome utente immesso non dispone dei privilegi di agent sul "
						+ "server di gestione.\no Il server di gestione non \u00E8 stato riavviato "
						+ "dopo una nuova installazione.\n\n"
						+ "Risposta dell'operatore: \nPer risolvere il problema, l'utente che esegue "
						+ "l'installazione pu\u00F2 effettuare una delle seguenti azioni:\n"
						+ "o Verificare che il server di gestione sia in esecuzione. Se il server di "
						+ "gestione non \u00E8 in esecuzione, avviarlo. IBM Tivoli Composite Application "
						+ "Manager viene avviato automaticamente quando si riavvia WebSphere "
						+ "Application Server. Oppure, dalla console di gestione di WebSphere "
						+ "Application Server \u00E8 possibile andare su Applicazioni -> Applicazioni "
						+ "Enterprise, selezionare TMTP e fare clic su Avvia. Se correttamente in "
						+ "esecuzione, accanto all'applicazione viene visualizzata una freccia verde.\n"
						+ "o Verificare se le informazioni immesse corrispondono alle informazioni sul "
						+ "server di gestione (nomehost, porta, sicurezza abilitata, nome utente o "
						+ "password).\n"
						+ "o Verificare che l'utente specificato disponga dei ruoli agent sul "
						+ "server di gestione.\n"
						+ "o Se il server di gestione \u00E8 stato installato senza riavviare "
						+ "WebSphere Application Server alla fine del processo, l'agent di gestione "
						+ "non pu\u00F2 collegarsi al server di gestione. Verificare che WebSphere "
						+ "Application Server sia stato riavviato. Prima di riavviare WebSphere "
						+ "Application Server, assicurarsi che sia impostato l'ambiente db2. In UNIX "
						+ "utilizzare il db2profile dell'utente dell''istanza DB2.\n"
						+ "o Utilizzare un server di gestione diverso." },
		{
				"BWMCR8319E",
				"BWMCR8319E Impossibile installare WCP (WebSphere Caching Proxy). Il "
						+ "sistema non soddisfa i requisiti di installazione WCP.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se il sistema non "
						+ "soddisfa i requisiti per l'installazione di WCP.\n\n"
						+ "Risposta dell'operatore: \nFare clic su Annulla per uscire dal "
						+ "programma di installazione. Installare le patch richieste "
						+ "dall'installazione di WCP e riavviare l'installazione. "
						+ "Le patch WCP richieste possono essere verificate eseguendo "
						+ "manualmente lo script shell checkPatchLevbel.sh fornito nel "
						+ "supporto di installazione." },
		{
				"BWMCR8321E",
				"BWMCR8321E Installazione di DB2 non riuscita. Installare il DB2 "
						+ "utilizzando il programma di installazione DB2 ed eseguire "
						+ "nuovamente questa installazione utilizzando un database esistente.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica un "
						+ "errore nell'esecuzione dell'installazione DB2 integrata.\n\n"
						+ "Risposta dell'operatore: \nEsaminare i log DB2 e ricercare i motivi "
						+ "dell'errore nell'installazione. Utilizzando il supporto DB2, installare "
						+ "DB2. Seguire i passi per l'installazione di IBM Tivoli Composite "
						+ "Application Manager utilizzando un database esistente. Creare un database "
						+ "e un bufferpool ed eseguire di nuovo l'installazione." },
		{
				"BWMCR8322E",
				"BWMCR8322E L''installazione non \u00E8 riuscita a creare il database ed il "
						+ "bufferpool. \u00C8' possibile creare il bufferpool ed il database prima "
						+ "di continuare o annullare l''installazione.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato quando la creazione "
						+ "del database o del bufferpool ha esito negativo a seguito di "
						+ "un'installazione DB2 integrata.\n\n"
						+ "Risposta dell'operatore: \n\u00C8 necessario creare il database e il "
						+ "bufferpool prima di continuare. Il database deve essere denominato tmtp. "
						+ "Esaminare i log DB2 per stabilire le cause della mancata creazione del "
						+ "database. Seguire i passi per l'utilizzo di un database esistente che "
						+ "illustrano le modalit\u00E0 di creazione di un database e di un bufferpool." },
		{
				"BWMCR8323E",
				"BWMCR8323E Installazione non riuscita mentre si installava WebSphere "
						+ "Application Server.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica un "
						+ "errore durante l'installazione WebSphere integrata.\n\n"
						+ "Risposta dell'operatore: \nEsaminare i log WebSphere e ricercare i motivi "
						+ "dell'errore nell'installazione. Utilizzare il supporto WebSphere per "
						+ "installare manualmente WebSphere Application Server e riavviare questa "
						+ "installazione utilizzando i passi per un WebSphere Application Server esistente." },
		{
				"BWMCR8324E",
				"BWMCR8324E L'installazione ha avuto esito negativo durante l'installazione "
						+ "di WebSphere Application Server Fixpack.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato quando si verifica un "
						+ "errore durante l'installazione di WebSphere Fixpack 5.1.1.\n\n"
						+ "Risposta dell'operatore: \nEsaminare i log WebSphere e ricercare i motivi "
						+ "dell'errore nell'installazione. Utilizzare il supporto WebSphere per "
						+ "installare manualmente il fixpack e riavviare questo programma di "
						+ "installazione utilizzando i passi per un WebSphere Application Server esistente." },
		{
				"BWMCR8325E",
				"BWMCR8325E L'installazione \u00E8 terminata in errore durante l'avvio di "
						+ "WebSphere Application Server.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica un "
						+ "errore durante l'installazione WebSphere Application Server integrata "
						+ "in fase di avvio del programma.\n\n"
						+ "Risposta dell'operatore: \nEsaminare i log WebSphere Application Server e "
						+ "ricercare i motivi dell'errore nell'installazione. Utilizzare il supporto "
						+ "WebSphere Application Server per installarlo manualmente e riavviare "
						+ "questa installazione utilizzando i passi per un WebSphere Application Server esistente." },
		{
				"BWMCR8326E",
				"BWMCR8326E L'installazione di WebSphere Application Server ha avuto "
						+ "esito negativo durante l'aggiunta di IHS al server WebSphere esistente.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica "
						+ "un errore durante l'installazione di IHS integrata.\n\n"
						+ "Risposta dell'operatore: \nEsaminare i log WebSphere per ricercare i motivi "
						+ "dell'errore nell'installazione. Utilizzare il supporto WebSphere per "
						+ "installarlo manualmente e riavviare il programma di installazione." },
		{
				"BWMCR8327E",
				"BWMCR8327E L'installazione ha avuto esito negativo poich\u00E9 la versione e il "
						+ "release del sistema operativo sono inferiori al livello supportato. La "
						+ "versione e il release di questo sistema sono:\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica un errore "
						+ "durante il controllo prerequisiti dell'inizializzazione dell'installazione.\n\n"
						+ "Risposta dell'operatore: \nAggiornare o reinstallare il sistema operativo "
						+ "con una versione supportata." },
		{
				"BWMCR8328E",
				"BWMCR8328E L''installazione ha avuto esito negativo poich\u00E9 la versione e il "
						+ "release del sistema operativo non sono del livello supportato. La versione "
						+ "e il release di questo sistema sono:\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica un errore "
						+ "durante il controllo prerequisiti dell'inizializzazione dell'installazione.\n\n"
						+ "Risposta dell'operatore: \nAggiornare o reinstallare il sistema operativo "
						+ "con una versione supportata." },
		{
				"BWMCR8329E",
				"BWMCR8329E L'installazione ha avuto esito negativo poich\u00E9 il livello del "
						+ "service pack del sistema operativo \u00E8 inferiore al livello supportato. "
						+ "Il livello del service pack di questo sistema \u00E8:\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica un errore "
						+ "durante il controllo prerequisiti dell'inizializzazione dell'installazione.\n\n"
						+ "Risposta dell'operatore: \nAggiornare o reinstallare il sistema operativo "
						+ "con una versione supportata." },
		{
				"BWMCR8330E",
				"BWMCR8330E L'installazione ha avuto esito negativo poich\u00E9 il livello di "
						+ "manutenzione del sistema operativo \u00E8 inferiore al livello supportato. "
						+ "Il livello di manutenzione di questo sistema \u00E8:\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica un errore "
						+ "durante il controllo prerequisiti dell'inizializzazione dell'installazione.\n\n"
						+ "Risposta dell'operatore: \nAggiornare o reinstallare il sistema operativo "
						+ "con un livello di manutenzione supportato." },
		{
				"BWMCR8331E",
				"BWMCR8331E L'installazione ha avuto esito negativo poich\u00E9 non \u00E8 stato possibile "
						+ "risolvere il nome host.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si verifica un errore "
						+ "durante il controllo prerequisiti dell'inizializzazione dell'installazione.\n\n"
						+ "Risposta dell'operatore: \nEsaminare e correggere il file hosts o altri "
						+ "metodi di risoluzione del nome host." },
		{
				"BWMCR8332E",
				"BWMCR8332E L'utente non \u00E8 autorizzato a creare uno schema nel database.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato di solito se l'utente "
						+ "non dispone delle autorizzazioni DB2 SYSADM o SYSCTRL.\n\n"
						+ "Risposta dell'operatore: \nVerificare che l'utente disponga delle "
						+ "autorizzazioni DB2 SYSADM o SYSCTRL" },
		{
				"BWMCR8333E",
				"BWMCR8333E L'indirizzo IP del sistema locale individuato \u00E8 "
						+ "127.0.0.1, ma questo valore non \u00E8 consentito. "
						+ "Verificare il file hosts.\n\n"
						+ "Spiegazione: \nIl programma di installazione non "
						+ "pu\u00F2 continuare poich\u00E9 l'indirizzo IP del "
						+ "sistema locale rilevato \u00E8 127.0.0.1. L'indirizzo "
						+ "IP deve essere un indirizzo valido.\n\n"
						+ "Risposta dell'operatore: \nControllare il file host "
						+ "per accertarsi che disponga di un nome host e di un indirizzo "
						+ "IP validi. Nei sistemi operativi Windows, questo file \u00E8 "
						+ "%SystemRoot%/system32/drivers/etc/hosts e in quelli UNIX "
						+ "\u00E8 /etc/hosts. Modificare eventualmente questo file e "
						+ "ritentare l'installazione." },
		{
				"BWMCR8334E",
				"BWMCR8334E Il percorso specificato per il CD {0} non \u00E8 valido:\n\n"
						+ "Spiegazione: \nL'ubicazione specificata non \u00E8 corretta per il CD.\n\n"
						+ "Risposta dell'operatore: \nRiavviare il programma di installazione "
						+ "utilizzando il percorso corretto dell'unit\u00E0 CD-ROM." },
		{
				"BWMCR8335E",
				"BWMCR8335E Impossibile concedere all'utente di Windows le "
						+ "autorizzazioni necessarie per WebSphere Application Server.\n\n"
						+ "Spiegazione: \n\u00C8 necessario che un utente abbia i privilegi Agisci "
						+ "come parte del sistema operativo e Accedi come servizio per eseguire "
						+ "WebSphere Application Server. L'utente non disponeva di uno o entrambi i "
						+ "privilegi e l'installazione non \u00E8 stata in grado di concederli. "
						+ "L'installazione non pu\u00F2 continuare.\n\n"
						+ "Risposta dell'operatore: \nConcedere i privilegi all'utente ed eseguire "
						+ "nuovamente l'installazione." },
		{
				"BWMCR8336E",
				"BWMCR8336E Si \u00E8 verificato un errore mentre si eliminavano le tabelle "
						+ "database. Le tabelle devono essere rimosse manualmente.\n\n"
						+ "Spiegazione: \nSi \u00E8 verificato un errore mentre si eliminavano "
						+ "le tabelle database. Esaminare il log della traccia di installazione "
						+ "per informazioni pi\u00F9 dettagliate.\n\n"
						+ "Risposta dell'operatore: \nRimuovere manualmente le tabelle del "
						+ "database utilizzando le utilit\u00E0 fornite con il database" },
		{
				"BWMCR8337E",
				"BWMCR8337E Il bufferpool del database BUFFPOOL32K richiesto non esiste. "
						+ "\u00C8 possibile creare il bufferpool e il database prima di continuare "
						+ "o annullare il programma di installazione.\n\n"
						+ "Spiegazione: \nIl bufferpool del database BUFFPOOL32K \u00E8 necessario "
						+ "ma non \u00E8 stato creato dal programma di installazione.\n\n"
						+ "Risposta dell'operatore: \nSeguire le istruzioni contenute nel manuale "
						+ "IBM Tivoli Composite Application Manager for WebSphere and J2EE Installation "
						+ "Guide per creare il pool di buffer. Continuare l'installazione." },
		{
				"BWMCR8338E",
				"BWMCR8338E I parametri Kernel non sono al livello indicato per "
						+ "l'installazione di DB2. Aggiornare le impostazioni e riavviare "
						+ "il sistema prima di eseguire nuovamente l'installazione.\n\n"
						+ "Spiegazione: \nDB2 richiede che vengano aggiornati i parametri "
						+ "kernel specifici. Dopo aver aggiornato le impostazioni, riavviare "
						+ "ed eseguire nuovamente l'installazione.\n\n"
						+ "Risposta dell'operatore: \n"
						+ "1. Aggiornare i parametri kernel richiesti come indicato in "
						+ "Problem Determination Guide. Tali impostazioni sono ubicate in "
						+ "/etc/system su un sistema solaris. Seguono i valori minimi: \\n\n"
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
						+ "2. Riavviare il sistema per visualizzare l'aggiornamento di tali impostazioni.\n"
						+ "3. Eseguire nuovamente l'installazione del server di gestione." },
		{
				"BWMCR8339E",
				"BWMCR8339E ID utente DB2 non valido.\n\n"
						+ "Spiegazione: \nL'ID utente DB2 non soddisfa la "
						+ "serie di condizioni richieste.\n\n"
						+ "Risposta dell'operatore: \nDi seguito sono "
						+ "riportate le regole per ID utente DB2 validi:\n"
						+ "-Possono contenere da 1 a 8 caratteri.\n"
						+ "-Possono contenere lettere, numeri, @, #, $\n"
						+ "-Non possono iniziare con IBM, SYS, SQL o con un numero\n"
						+ "-Non possono essere parole riservate DB2 "
						+ "(USERS, ADMINS, GUESTS, PUBLIC o LOCAL)\n"
						+ "-Non possono finire con un carattere $\n"
						+ "-Non possono contenere caratteri accentati" },
		{
				"BWMCR8340E",
				"BWMCR8340E Password utente DB2 non valida.\n\n"
						+ "Spiegazione: \nLa password utente DB2 non soddisfa "
						+ "la serie di condizioni richieste.\n\n"
						+ "Risposta dell'operatore: \nDi seguito sono riportate "
						+ "le regole per password utente DB2 valide:\n"
						+ "-Possono contenere da 1 a 8 caratteri.\n"
						+ "-Non possono avere date di scadenza o limiti di utilizzo.\n"
						+ "-Possono contenere caratteri A - Z, a - z, 0 - 9, @, #, $ o &\n"
						+ "-Non possono iniziare con un numero o con un carattere &" },
		{
				"BWMCR8341E",
				"BWMCR8341E Si \u00E8 verificato un errore relativo ai "
						+ "prerequisiti. \u00C8 necessario Internet Explorer 4.01 "
						+ "Service Pack 2 per completare l'installazione.\n\n"
						+ "Spiegazione: \nIl programma di installazione non "
						+ "\u00E8 riuscito a rilevare la versione richiesta "
						+ "di Internet Explorer.\n\n"
						+ "Risposta dell'operatore: \nInstallare Internet "
						+ "Explorer 4.01 Service Pack 2 o versione superiore." },

		{
				"BWMCR8342E",
				"BWMCR8342E La directory di destinazione selezionata "
						+ "contiene gi\u00E0 una sottodirectory di disinstallazione, "
						+ "_uninst53. Rimuovere questa sottodirectory oppure effettuare "
						+ "l'installazione in un'altra directory.\n\nSpiegazione: \n"
						+ "La presenza della sottodirectory _uninst53 indica un'installazione "
						+ "precedente del prodotto.\n\nRisposta dell'operatore: \n"
						+ "Rimuovere la directory o selezionare una nuova directory di destinazione." },
		{
				"BWMCR8343E",
				"BWMCR8343E Impossibile individuare l'UID specificato "
						+ "per l'utente.\n\nSpiegazione: \nSui sistemi "
						+ "UNIX, \u00E8 necessario specificare l'UID di "
						+ "un utente esistente nel file /etc/password, "
						+ "in modo che il programma di installazione "
						+ "possa identificare il suddetto utente.\n\n"
						+ "Risposta dell'operatore: \nCorreggere il file "
						+ "/etc/passwd, selezionare un altro utente o "
						+ "creare un nuovo utente durante l'installazione." },
		{
				"BWMCR8344E",
				"BWMCR8344E Il codice licenza specificato contiene "
						+ "caratteri non numerici o comunque non contiene "
						+ "un intero lungo valido.\n\n"
						+ "Spiegazione: \nIl codice licenza deve essere un "
						+ "numero a 16 cifre e non deve contenere interruzioni, "
						+ "caratteri non numerici o spazi.\n\n"
						+ "Risposta dell'operatore: \nCorreggere il codice licenza "
						+ "o selezionarne un altro." },
		{
				"BWMCR8345E",
				"BWMCR8345E Sul server non sono disponibili altre licenze.\n\n"
						+ "Spiegazione: \nUna chiave di licenza valida per un "
						+ "numero finito di licenze viene specificata in server.properties "
						+ "quando il server di gestione viene installato. Sul server "
						+ "\u00E8 gi\u00E0 stato installato il numero massimo di endpoint.\n\n"
						+ "Risposta dell'operatore: \nPassare al codice licenza che "
						+ "consente di installare un altro endpoint oppure disinstallare "
						+ "il codice licenza degli endpoint esistenti." },
		{
				"BWMCR8346E",
				"BWMCR8346E Per completare l'installazione \u00E8 richiesto WebSphere 5.1\n\nSpiegazione: \n"
						+ "Il programma di installazione non ha rilevato una versione richiesta "
						+ "di WebSphere.\n\nRisposta dell'operatore: \nInstallare WebSphere "
						+ "5.1 o versione successiva ed eseguire di nuovo l'installazione." },
		{
				"BWMCR8347E",
				"BWMCR8347E IBM Tivoli Composite Application Manager for "
						+ "Response Time Tracking Fix pack 5.2-WTP-FP01 non supporta "
						+ "la piattaforma specificata. Per ulteriori informazioni, "
						+ "consultare il log della traccia.\n\n"
						+ "Spiegazione: \nPer ulteriori informazioni sulle piattaforme "
						+ "supportate, consultare la pagina dei prerequisiti di IBM "
						+ "Tivoli Composite Application Manager for WebSphere and J2EE.\n\n"
						+ "Risposta dell'operatore: \nEseguire questo aggiornamento su "
						+ "un computer su cui \u00E8 installato un sistema operativo "
						+ "supportato. Se sul computer \u00E8 presente una piattaforma aggiunta "
						+ "in questo release, eseguire l'installazione completa invece "
						+ "dell'aggiornamento. Consultare il manuale IBM Tivoli Composite "
						+ "Application Manager for WebSphere and J2EE Installation Guide "
						+ "per ulteriori dettagli." },
		{
				"BWMCR8348E",
				"BWMCR8348E Questa installazione di IBM Tivoli Composite Application "
						+ "Manager for Response Time Tracking \u00E8 supportata solo sulla "
						+ "piattaforma Windows 2003. Per ulteriori informazioni, consultare "
						+ "il log della traccia.\n\nSpiegazione: \nLa sola piattaforma supportata "
						+ "\u00E8 Windows 2003. Questa installazione non supporta UNIX o altre "
						+ "piattaforme Windows.\n\nRisposta dell'operatore: \nSe si tratta di una "
						+ "piattaforma IBM Tivoli Composite Application Manager for Response Time "
						+ "Tracking, Versione 5.2, seguire le procedure di aggiornamento contenute "
						+ "nel readme del fix pack 5.2-WTP-FP01." },
		{
				"BWMCR8349E",
				"BWMCR8349E La directory di destinazione selezionata contiene "
						+ "gi\u00E0 una sottodirectory di disinstallazione, _uninst5201. "
						+ "Disinstallare il fix pack e rimuovere la sottodirectory prima di installare di nuovo.\n\n"
						+ "Spiegazione: \nLa presenza della sottodirectory _uninst5201 indica "
						+ "un'installazione precedente del prodotto.\n\n"
						+ "Risposta dell'operatore: \nDisinstallare il fix pack e rimuovere la directory." },
		{
				"BWMCR8350E",
				"BWMCR8350E \u00C8 necessario installare l'aggiornamento di IBM "
						+ "Tivoli Composite Application Manager for WebSphere and J2EE su "
						+ "una macchina sulla quale \u00E8 installata una versione "
						+ "precedente del prodotto.\n\nSpiegazione: \nIl programma di "
						+ "installazione non ha rilevato un'installazione precedente di IBM "
						+ "Tivoli Composite Application Manager for WebSphere and J2EE. "
						+ "L'aggiornamento deve essere installato su una macchina che "
						+ "contiene una versione precedente del prodotto.\n\nRisposta "
						+ "dell'operatore: \nInstallare una versione supportata di IBM "
						+ "Tivoli Composite Application Manager for WebSphere and J2EE "
						+ "e installare quindi l'aggiornamento del prodotto." },
		{
				"BWMCR8351E",
				"BWMCR8351E \u00C8 necessario installare l'aggiornamento di IBM "
						+ "Tivoli Composite Application Manager for Response Time "
						+ "Tracking su una macchina sulla quale \u00E8 installata una "
						+ "versione precedente del prodotto. Sulla directory specificata "
						+ "non \u00E8 stata rilevata alcuna installazione valida. "
						+ "Specificare la directory di base dell'installazione di un "
						+ "server di gestione valido che contenga un file config/db.properties.\n\n"
						+ "Spiegazione: \nIl programma di installazione non \u00E8 "
						+ "stato in grado di rilevare il file BASEDIR/config/db.properties. "
						+ "L'aggiornamento deve essere installato su una macchina che "
						+ "contiene una versione precedente del prodotto nella directory di "
						+ "installazione specificata.\n\nRisposta dell'operatore: \n"
						+ "Riesaminare e correggere la directory di destinazione." },
		{
				"BWMCR8352E",
				"BWMCR8352E La configurazione del server di gestione non \u00E8 stata "
						+ "completata regolarmente durante l'installazione del fix pack.\n\n"
						+ "Spiegazione: \nQuesto errore pu\u00F2 verificarsi se un altro processo blocca i file richiesti. Ad esempio, se WebSphere "
						+ "Application Server non \u00E8 stato chiuso correttamente durante "
						+ "l'installazione del fix pack, i file richiesti potrebbero rimanere "
						+ "bloccati. Questo errore pu\u00F2 anche verificarsi se il programma di "
						+ "installazione ha rilevato un problema nel tentativo di aggiornare "
						+ "le tabelle di database nel database.\n\n"
						+ "Risposta dell'operatore: \nPer risolvere il problema, l'utente che ha "
						+ "eseguito l'installazione pu\u00F2 esaminare i file di log dell'installazione "
						+ "e del server di gestione per ulteriori informazioni sull'errore. Accedere "
						+ "a questi file di log nella directory comune dei log. Il file di log "
						+ "dell''installazione si chiama trace-install.log. Il file di log "
						+ "del server di gestione si chiama trace-ms.log. Dopo avere corretto "
						+ "l'errore, eseguire di nuovo l'installazione." },
		{
				"BWMCR8353E",
				"BWMCR8353E La configurazione del server di gestione non \u00E8 stata rimossa "
						+ "correttamente e quindi completamente durante la disinstallazione del fix pack.\n\n"
						+ "Spiegazione: \nQuesto errore pu\u00F2 verificarsi se un altro processo blocca i file "
						+ "richiesti in modo che i file non possono essere sostituiti e ripresi da una copia di "
						+ "backup. Ad esempio, se WebSphere Application Server non \u00E8 stato chiuso "
						+ "correttamente durante la disinstallazione del fix pack, i file richiesti "
						+ "potrebbero rimanere bloccati. Questo errore pu\u00F2 anche verificarsi nel "
						+ "tentativo di eseguire il rollback delle tabelle di database nel database.\n\n"
						+ "Risposta dell'operatore: \nPer risolvere il problema, l'utente che ha "
						+ "eseguito la disinstallazione del fix pack deve chiudere il processo che sta "
						+ "bloccando i file. Se non si riesce a trovare il processo che blocca i file, "
						+ "riavviare il computer per arrestare il processo. Esaminare i file di log "
						+ "dell'installazione e del server di gestione per ulteriori informazioni "
						+ "sull'errore. Accedere a questi file di log nella directory comune dei "
						+ "log. Il file di log dell'installazione si chiama trace-install.log. "
						+ "Il file di log del server di gestione si chiama trace-ms.log. Attenersi "
						+ "alle istruzioni fornite nella documentazione per essere certi che il server "
						+ "di gestione venga rimosso completamente dal computer prima di ritentare "
						+ "l'installazione." },
		{
				"BWMCR8354E",
				"BWMCR8354E La configurazione dell'agent di gestione non \u00E8 stata completata "
						+ "regolarmente durante l'installazione del fix pack.\n\n"
						+ "Spiegazione: \nQuesto errore si verifica se l'agent di gestione rileva un "
						+ "problema durante il processo di configurazione.\n\n"
						+ "Risposta dell'operatore: \nEsaminare i file di log della traccia di "
						+ "installazione, trace-install.log, per ulteriori informazioni sull'errore. "
						+ "Il file di log \u00E8 contenuto in una directory comune di registrazione. "
						+ "Per risolvere questo errore, chiudere manualmente l''agent di gestione "
						+ "e installare di nuovo il fix pack." },
		{
				"BWMCR8355E",
				"BWMCR8355E Si \u00E8 verificato un errore durante la chiusura dell''agent di gestione.\n\n"
						+ "Spiegazione: \nQuesto errore si verifica se l'agent di gestione non pu\u00F2 essere interrotto.\n\n"
						+ "Risposta dell'operatore: \nVerificare che l'agent di gestione pu\u00F2 essere interrotto dal pannello Servizi.\n"
						+ "Per risolvere questo errore, chiudere manualmente l''agent di gestione e installare di nuovo il fix pack." },
		{
				"BWMCR8356E",
				"BWMCR8356E Gli agent di gestione aggiornati esistono gi\u00E0. Tutti gli agent di gestione devono eseguire il "
						+ "rollback alla versione 5.2 prima che il fix pack del server di gestione possa essere adeguato al "
						+ "livello della versione 5.2.\n\n"
						+ "Spiegazione: \nI prerequisiti di disinstallazione del fix pack non hanno avuto esito positivo poich\u00E9 "
						+ "nel database \u00E8 stato rilevato un agent di gestione aggiornato. Tutti gli agent di gestione devono eseguire "
						+ "il rollback alla versione 5.2 prima che il fix pack del server di gestione possa essere adeguato al livello "
						+ "della versione 5.2.\n\n"
						+ "Risposta dell'operatore: \nPer risolvere questo errore, l'utente che esegue l'installazione o la disinstallazione "
						+ "deve eseguire il rollback di tutti gli agent di gestione al livello 5.2 prima di disinstallare il fix pack "
						+ "dal server di gestione. Per determinare se esiste un agent di gestione aggiornato, eseguire una di queste "
						+ "procedure. Dalla GUI, andare a Amministrazione del sistema -> Gestione aggiornamenti agent -> Mostra agent "
						+ "con aggiornamenti installati e verificare se viene visualizzato qualche agent di gestione aggiornato. Oppure "
						+ "ricercare un elenco di agent di gestione aggiornati nella colonna version1 nella tabella ep del database. Se "
						+ "vengono visualizzati agent di gestione nella GUI o nel database ep, eseguire il rollback degli agent di gestione "
						+ "eseguendo i seguenti passi: andare a Amministrazione del sistema -> Gestione aggiornamenti agent -> Mostra "
						+ "agent con aggiornamenti installati, selezionare l'agent di gestione di cui eseguire il rollback, fare clic sul "
						+ "menu a discesa e scegliere Disinstalla aggiornamento. Una volta eseguito il rollback di tutti gli agent di "
						+ "gestione, disinstallare il fix pack sul server di gestione." },
		{
				"BWMCR8357E",
				"BWMCR8357E I parametri Kernel non sono al livello indicato per l'installazione di DB2. "
						+ "Aggiornare le impostazioni e riavviare il sistema prima di eseguire nuovamente l'installazione.\n\n"
						+ "Spiegazione: \nDB2 richiede che vengano aggiornati i parametri kernel specifici. Dopo aver "
						+ "aggiornato le impostazioni, riavviare ed eseguire nuovamente l'installazione.\n\n"
						+ "Risposta dell'operatore: \n"
						+ "1. Aggiornare i parametri kernel richiesti come indicato in Problem Determination Guide. Tali "
						+ "impostazioni sono ubicate in /stand/system su un sistema HP-UX. Seguono i valori minimi: \\n\n"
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
						+ "2. Riavviare il sistema per visualizzare l'aggiornamento di tali impostazioni.\n"
						+ "3. Eseguire nuovamente l'installazione del server di gestione." },
		{
				"BWMCR8358E",
				"BWMCR8358E L'immagine di installazione di WebSphere Application Server, Versione 6.0 "
						+ "specificata non \u00E8 valida.\n\n"
						+ "Spiegazione: \nLa directory specificata non contiene immagini di installazione "
						+ "di WebSphere Application Server, Versione 6.0 o le immagini nella directory "
						+ "specificata non dispongono delle autorizzazioni corrette. Il file license.txt "
						+ "nella directory specificata non esiste o non contiene la seguente stringa: "
						+ "IBM WEBSPHERE APPLICATION SERVER, v. 6.0.\n\n"
						+ "Risposta dell'operatore: \nLa persona preposta a eseguire l'installazione "
						+ "dovrebbe ricercare una directory con un'immagine di installazione di WebSphere "
						+ "Application Server, Versione 6.0 valida, quindi specificare tale directory. Oppure, "
						+ "l'utente deve selezionare la casella di spunta per eseguire un'installazione "
						+ "integrata utilizzando i CD. In alternativa, l'utente pu\u00F2 installare "
						+ "manualmente WebSphere Application Server, Versione 6.0 e poi eseguire di nuovo "
						+ "l'installazione del server di gestione." },
		{
				"BWMCR8359E",
				"BWMCR8359E L'immagine di installazione specificata di DB2, Versione 9.5 non \u00E8 valida.\n\n"
						+ "Spiegazione: \nLa directory specificata non contiene immagini di installazione per "
						+ "DB2, Versione 9.5 o le immagini contenute nella directory specificata non dispongono "
						+ "delle autorizzazioni corrette.\n\n"
						+ "Risposta dell'operatore: \nIndividuare una directory con immagini di installazione "
						+ "valide di DB2, Versione 9.5 e specificare tale directory o fare clic sulla casella "
						+ "di controllo per eseguire un'installazione integrata utilizzando i CD. In alternativa, "
						+ "\u00E8 possibile installare manualmente DB2 oppure utilizzare un database DB2 o Oracle "
						+ "esistente e poi eseguire nuovamente l'installazione del server di gestione." },
		{
				"BWMCR8360E",
				"BWMCR8360E L'immagine di installazione di WebSphere Caching Proxy Versione 6.0 "
						+ "specificata non \u00E8 valida.\n\n"
						+ "Spiegazione: \nLa directory specificata non contiene immagini di installazione "
						+ "per WebSphere Caching Proxy, Versione 6.0. Il file launchpad.jar non esiste "
						+ "nella directory specificata.\n\n"
						+ "Risposta dell'operatore: \nIndividuare una directory con immagini di installazione "
						+ "valide di WebSphere Caching Proxy, Versione 6.0 e specificare tale directory "
						+ "oppure fare clic sulla casella di spunta per eseguire un'installazione integrata "
						+ "utilizzando i CD. In alternativa, \u00E8 possibile installare manualmente "
						+ "WebSphere Caching Proxy, Versione 5.1 o 6.0 e quindi eseguire nuovamente "
						+ "l'installazione di Store and Forward Agent." },
		{
				"BWMCR8361E",
				"BWMCR8361E Il nome utente e la password specificate non possono essere utilizzate "
						+ "per collegarsi a WebSphere Application Server.\n\n"
						+ "Spiegazione: \nNon \u00E8 stato possibile contattare WebSphere Application Server "
						+ "utilizzando il nome utente e password specificati. \u00C8 possibile che WebSphere "
						+ "Application Server non sia in esecuzione oppure il nome utente e la password "
						+ "specificati non sono corretti.\n\n"
						+ "Risposta dell'operatore: \nVerificare che WebSphere Application Server sia in "
						+ "esecuzione, immettere il nome utente e la password corretti, quindi ripetere." },
		{
				"BWMCR8362E",
				"BWMCR8362E L'utente non dispone delle autorizzazioni necessarie per eseguire il server "
						+ "di gestione.\n\n"
						+ "Spiegazione: \nL'utente non dispone delle autorizzazioni necessarie per eseguire "
						+ "WebSphere in modo sicuro.\n\n"
						+ "Risposta dell'operatore: \nVerificare che l'utente abbia i privilegi Agisci "
						+ "come parte del sistema operativo e Accedi come servizio e provare di nuovo." },
		{
				"BWMCR8363E",
				"BWMCR8363E Sicurezza non abilitata in WebSphere. Deselezionare la casella di "
						+ "spunta WebSphere Security abilitata e ritentare.\n\n"
						+ "Spiegazione: \nWebSphere Application Server non \u00E8 configurato con la "
						+ "sicurezza abilitata.\n\n" + "Risposta dell'operatore: \nDeselezionare "
						+ "la casella di spunta della sicurezza WebSphere Application Server "
						+ "abilitata e ritentare." },
		{
				"BWMCR8364E",
				"BWMCR8364E Il file zos.properties non \u00E8 stato trovato nella directory /etc/tmtp/MA/config.\n\n"
						+ "Spiegazione: \nLa configurazione dell'agent di gestione non pu\u00F2 continuare fino a "
						+ "che il file zos.properties non si trova nella directory etc/tmtp/MA/config e non "
						+ "contiene le informazioni personalizzate come nomi host e utente.\n\n"
						+ "Risposta dell'operatore: \nPer risolvere questo errore, copiare il file zos.properties "
						+ "dalla directory config1 nella directory di installazione del prodotto. Personalizzare "
						+ "il file ed eseguire nuovamente il programma di configurazione." },
		{
				"BWMCR8365E",
				"BWMCR8365E Non \u00E8 stato possibile configurare correttamente l''agent di gestione. "
						+ "Per informazioni dettagliate, consultare il log della traccia.\n\n"
						+ "Spiegazione: \nLa configurazione dell'agent di gestione non \u00E8 riuscita.\n\n"
						+ "Risposta dell'operatore: \nPer risolvere questo errore su sistemi z/OS, esaminare "
						+ "il log della traccia ubicato nella directory /var/ibm/tivoli/common/BWM/logs "
						+ "per eventuali errori o eccezioni. Correggere l'errore ed eseguire di nuovo il programma di configurazione." },
		{
				"BWMCR8366E",
				"BWMCR8366E Questo prodotto \u00E8 gi\u00E0 stato installato sul sistema.\n\n"
						+ "Spiegazione: \nProdotto gi\u00E0 installato.\n\n"
						+ "Risposta dell'operatore: \nDisinstallare il prodotto corrente dal "
						+ "sistema e provare ad eseguire nuovamente questa installazione." },
		{
				"BWMCR8367E",
				"BWMCR8367E La configurazione di aggiornamento del server di gestione non \u00E8 stata completata correttamente.\n\n"
						+ "Spiegazione: \nQuesto errore si pu\u00F2 verificare se la migrazione di WebSphere "
						+ "Application Server non \u00E8 stata completata correttamente. Ad esempio, se "
						+ "WebSphere Application Server 6.0 non pu\u00F2 essere arrestato e avviato "
						+ "correttamente. Questo errore pu\u00F2 anche verificarsi se il programma di "
						+ "installazione ha rilevato un problema nel tentativo di aggiornare le tabelle "
						+ "di database nel database. Un rollback dell'applicazione e database TMTP viene "
						+ "eseguito automaticamente.\n\n"
						+ "Risposta dell'operatore: \nPer risolvere il problema, l'utente che ha eseguito "
						+ "l'installazione pu\u00F2 esaminare i file di log dell'installazione e del server "
						+ "di gestione per ulteriori informazioni sull'errore. Accedere a questi file di log "
						+ "nella directory comune dei log. Il file di log dell''installazione si chiama "
						+ "trace-install.log. Il file di log del server di gestione si chiama trace-ms.log. "
						+ "Il backup di WebSphere 5.1 \u00E8 stato eseguito prima dell'aggiornamento ed \u00E8 "
						+ "stato ripristinato come parte del rollback. Verificare che WebSphere Application "
						+ "Server 5.1 sia operativo. Se si sta eseguendo un'applicazione TMTP precedente, "
						+ "cercare di aggiornarla di nuovo. Altrimenti, ripristinare WebSphere Application "
						+ "Server 5.1 in modo manuale da was51_backup.zip nella directory WebSphere "
						+ "Application Server 5.1; questo file \u00E8 stato creato come parte del "
						+ "processo di migrazione di WebSphere Application Server. Avviare WebSphere "
						+ "Application Server 5.1 e rieseguire l'aggiornamento." },
		{
				"BWMCR8369E",
				"BWMCR8369E Su questa macchina non \u00E8 stato rilevato IBM Tivoli Monitoring for "
						+ "Transaction Performance, Versione 5.2 Store and Forward Agent installato.\n\n"
						+ "Spiegazione: \nQuesto aggiornamento pu\u00F2 essere installato solo su una "
						+ "macchina sulla quale \u00E8 installato IBM Tivoli Monitoring for Transaction "
						+ "Performance, Versione 5.2 Store and Forward Agent.\n\n"
						+ "Risposta dell'operatore: \nInstallare IBM Tivoli Monitoring for Transaction "
						+ "Performance, Versione 5.2 Store and Forward Agent prima di effettuare questo "
						+ "aggiornamento oppure installare IBM Tivoli Composite Application Manager per "
						+ "Application Diagnostics, Versione 7.1." },
		{
				"BWMCR8370E",
				"BWMCR8370E Per eseguire l'aggiornamento di IBM Tivoli Composite Application Manager "
						+ "for Response Time Tracking, Versione 6.1 Store and Forward Agent, \u00E8 necessario "
						+ "disinstallare WebSphere Edge Component Server, Versione 5.0.\n\n"
						+ "Spiegazione: \nQuesto prodotto richiede WebSphere Edge Component Server, "
						+ "Versione 5.1 o 6.0.\n\n"
						+ "Risposta dell'operatore: \nDisinstallare WebSphere Edge Component Server, "
						+ "Versione 5.0 dal sistema." },
		{
				"BWMCR8371E",
				"BWMCR8371E \u00C8' stata rilevata una versione di WebSphere Edge Component Server "
						+ "non supportata per questo release. Sono supportate solo le versioni 5.1 "
						+ "o successive di WebSphere Edge Component Server.\n\n"
						+ "Spiegazione: \nIn questo release \u00E8 supportato solo WebSphere Edge "
						+ "Component Server 5.1 o una versione successiva.\n\n"
						+ "Risposta dell'operatore: \nDisinstallare la vecchia versione di WebSphere "
						+ "Edge Component Server dalla macchina." },
		{
				"BWMCR8372E",
				"BWMCR8372E Migrazione di WebSphere Application Server 6.0 non riuscita, impossibile "
						+ "continuare con l'operazione di aggiornamento.\n\n"
						+ "Spiegazione: \nCome parte della migrazione di WebSphere Application Server 6.0, "
						+ "viene prima effettuato il backup del WebSphere Application Server precedente e "
						+ "poi viene eseguita l'installazione di WebSphere Application Server 6.0. "
						+ "Uno di questi passi non \u00E8 stato eseguito correttamente.\n\n"
						+ "Risposta dell'operatore: \nPer risolvere questo problema, analizzare "
						+ "trace-install.log, correggere l'errore ed eseguire nuovamente il "
						+ "programma. Se si verifica di nuovo lo stesso errore, eseguire nuovamente "
						+ "la migrazione di WebSphere Application Server 6.0 in modo manuale avviando "
						+ "il programma di installazione WebSphere Application Server 6.0 e seguendo "
						+ "la procedura indicata. Eseguire nuovamente l'aggiornamento una volta "
						+ "effettuata la migrazione di WebSphere Application Server." },
		{
				"BWMCR8373E",
				"BWMCR8373E Configurazione dell'aggiornamento dell'agent di gestione non riuscita.\n\n"
						+ "Spiegazione: \nLa modifica automatica dello script setupEnv.sh non \u00E8 riuscita.\n\n"
						+ "Risposta dell'operatore: \nVerificare che lo script setupEnv.sh esista nella "
						+ "directory locale, /etc/tmtp/MA/config. Se non esiste, rieseguire "
						+ "prepUpgradeCondig.sh e poi rieseguire l'aggiornamento configMa." },
		{
				"BWMCR8374E",
				"BWMCR8374E La convalida della password e del nome utente non \u00E8 riuscita. Assicurarsi "
						+ "che il nome utente immesso disponga dei privilegi di agent sul server di gestione.\n\n"
						+ "Spiegazione: \nIl nome utente non presenta il ruolo di agent sul server di gestione.\n"
						+ "Il nome utente non esiste sul server di gestione.\n"
						+ "La password immessa non \u00E8 corretta.\n\n"
						+ "Risposta dell'operatore: \nVerificare che l'utente esista e che sia stato "
						+ "associato correttamente al ruolo di agent per il server di gestione." },
		{
				"BWMCR8375E",
				"BWMCR8375E La porta \u00E8 riservata:\n\nSpiegazione: \nUn'applicazione sta utilizzando "
						+ "gi\u00E0 la porta specificata nel campo Numero di porta.\n\nRisposta dell'operatore: "
						+ "\nSpecificare una porta differente." },
		{
				"BWMCR8376E",
				"BWMCR8376E L'utente specificato deve disporre dei privilegi root.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato se si immette nel "
						+ "pannello un utente che non dispone dei privilegi root.\n\n"
						+ "Risposta dell'operatore: \nImmettere un utente con privilegi root." },
		{
				"BWMCR8377E",
				"BWMCR8377E WebSphere non \u00E8 riuscito ad associare i ruoli agli utenti.\n\n"
						+ "Spiegazione: \n\u00C8 necessario mettere in corrispondenza i ruoli WebSphere "
						+ "con gli utenti reali del sistema operativo definiti per l'host in cui \u00E8 "
						+ "installato WebSphere.\n\n"
						+ "Risposta dell'operatore: \nVerificare nel log WebSphere la causa dell'errore "
						+ "di associazione, ricercare eccezioni e errori. Correggere gli errori e rieseguire "
						+ "l'installazione." },
		{
				"BWMCR8378E",
				"BWMCR8378E La connessione di verifica con il server di gestione non \u00E8 riuscita. "
						+ "Impossibile collegarsi al server di gestione. Impossibile annullare la registrazione "
						+ "dell'agent di gestione dal server di gestione.\n\n"
						+ "Spiegazione: \nIl programma di disinstallazione non \u00E8 stato in grado di "
						+ "rimuovere la registrazione dell'agent dal server di gestione. "
						+ "Le cause possibili dell'errore sono: informazioni non corrette nelle "
						+ "propriet\u00E0 di endpoint, il server di gestione non \u00E8 attivo, non \u00E8 raggiungibile "
						+ "oppure \u00E8 stato disinstallato.\n"
						+ "La disinstallazione \u00E8 stata completata ma non \u00E8 stata annullata "
						+ "la registrazione dell'agent di gestione dal server di gestione.\n\n"
						+ "Risposta dell'operatore: \nSe il server di gestione era stato disinstallato, "
						+ "non \u00E8 richiesta alcuna azione.\n"
						+ "Se il server di gestione \u00E8 ancora in uso, archiviare l'agent di gestione "
						+ "per il quale non si \u00E8 riusciti ad annullare la registrazione in modo che "
						+ "non venga visualizzato nell'interfaccia utente. Per archiviare l'agent di "
						+ "gestione eseguire le seguenti operazioni:\nDalla console, andare a Amministrazione "
						+ "sistema -> Gestisci agent, selezionare l'agent disinstallato e scegliere "
						+ "Archivia dal menu a discesa." },
		{
				"BWMCR8390E",
				"BWMCR8390E Il livello di Internet Explorer Enhanced Security per l'area Internet \u00E8 impostato su "
						+ "Alto. Questo valore deve essere essere Medio o Basso.\n\n"
						+ "Spiegazione: \nLa protezione avanzata di Internet Explorer per l'area Internet "
						+ "deve essere impostata sul livello medio perch\u00E9 l'agent di gestione possa "
						+ "operare correttamente in Windows 2003. Se la protezione avanzata di Internet Explorer \u00E8 "
						+ "impostata su alta, l'agent di gestione non presenter\u00E0 mai lo stato in "
						+ "linea dopo l'installazione.\n"
						+ "Il componente Microsoft Windows Server 2003 Internet Explorer Enhanced Security "
						+ "Configuration (noto anche come Hardening di Microsoft Internet Explorer) protegge "
						+ "il server da attacchi provenienti da contenuto Web mediante impostazioni di "
						+ "protezione Internet Explorer pi\u00F9 restrittive. Di conseguenza, Internet "
						+ "Explorer Enhanced Security Configuration pu\u00F2 impedire ad alcuni siti Web "
						+ "di essere visualizzati correttamente o di funzionare come previsto.\n\n"
						+ "Risposta dell'operatore: \nModificare le impostazioni di protezione dell'area "
						+ "Internet da media ad alta. Per modificare le impostazioni di protezione, "
						+ "eseguire le seguenti operazioni:\n"
						+ "1. Aprire Internet Explorer e selezionare Opzioni internet dal menu Strumenti.\n"
						+ "2. Nella pagina Protezione selezionare Internet.\n"
						+ "3. Spostare la barra scorrevole nella parte inferiore della finestra e selezionare "
						+ "un livello di protezione medio o inferiore.\n"
						+ "4. Fare clic su OK per applicare le modifiche." },
		{
				"BWMCR8391E",
				"BWMCR8391E L'installazione del server di gestione in un ambiente di distribuzione della "
						+ "rete non \u00E8 supportata con questa procedura di installazione. Fare riferimento "
						+ "alla guida all'installazione ITCAMfRTT per istruzioni su come effettuare "
						+ "un'installazione in un ambiente cluster.\n\n"
						+ "Spiegazione: \nLa convalida della porta WebSphere ha restituito un'eccezione che "
						+ "si pu\u00F2 verificare quando si installa IBM Tivoli Composite Application "
						+ "Manager for Response Time Tracking con WebSphere Network Deployment Manager. "
						+ "Fare riferimento alla guida all'installazione ITCAMfRTT per istruzioni su come "
						+ "effettuare un'installazione in un ambiente cluster. La procedura guidata per "
						+ "l'installazione verr\u00E0 annullata.\n\n"
						+ "Risposta dell'operatore: \nFare riferimento alla guida all'installazione ITCAMfRTT "
						+ "per istruzioni su come effettuare un'installazione in un ambiente cluster." },
		{
				"BWMCR8392E",
				"BWMCR8392E La disinstallazione delle modalit\u00E0 di funzionamento dell'agent di "
						+ "gestione non \u00E8 stata eseguita correttamente. Impossibile disinstallare "
						+ "una o pi\u00F9 modalit\u00E0 di funzionamento. Per ulteriori informazioni, "
						+ "consultare il log della traccia.\n\n"
						+ "Spiegazione: \nLa disinstallazione delle modalit\u00E0 di funzionamento "
						+ "dell'agent non \u00E8 stata eseguita correttamente. Visualizzare il file di "
						+ "traccia per determinare la causa dell'errore.\n\n"
						+ "Risposta dell'operatore: \n\u00C8 probabile che l'agent debba essere eliminato "
						+ "manualmente. Fare riferimento al manuale Problem Determination Guide per "
						+ "informazioni sull'eliminazione dei dati dopo una disinstallazione non riuscita." },
		{
				"BWMCR8393E",
				"BWMCR8393E L'immagine del fixpack di WebSphere Application Server Versione 5.1.1 "
						+ "specificata non \u00E8 valida.\n\n"
						+ "Spiegazione: \nLe immagini di installazione per WebSphere Application Server "
						+ "Fixpack 5.1.1 non sono state trovate nella directory specificata oppure non "
						+ "dispongono dei permessi corretti.\n\n"
						+ "Risposta dell'operatore: \nVerificare che sia presente una sottodirectory "
						+ "denominata fixpacks e che sia presente un file jar che inizi per was51_*. "
						+ "Ad esempio, was51_fp1_win.jar su Windows." },
		{
				"BWMCR8394E",
				"BWMCR8394E L'immagine del fixpack di WebSphere Application Server Versione 5.1.1.2 "
						+ "specificata non \u00E8 valida.\n\n"
						+ "Spiegazione: \nLe immagini di installazione per WebSphere Application Server "
						+ "Fixpack 5.1.1.2 non sono state rilevate nella directory specificata oppure non "
						+ "dispongono delle autorizzazioni corrette.\n\n"
						+ "Risposta dell'operatore: \nVerificare che vi sia una sottodirectory denominata "
						+ "fixpacks e che vi sia un file jar che inizia con was511_*, ad esempio, "
						+ "was511_cf2_win.jar in Windows." },
		{
				"BWMCR8395E",
				"BWMCR8395E L'installazione ha avuto esito negativo durante l'installazione di "
						+ "WebSphere Application Server Fixpack.\n\n"
						+ "Spiegazione: \nQuesto messaggio viene visualizzato quando si verifica un errore "
						+ "durante l'installazione di WebSphere Fixpack 5.1.1.2.\n\n"
						+ "Risposta dell'operatore: \nEsaminare i log WebSphere e ricercare i motivi dell'errore "
						+ "nell'installazione. Utilizzare il supporto WebSphere per installare manualmente il "
						+ "fixpack e riavviare questo programma di installazione utilizzando i passi per un "
						+ "WebSphere Application Server esistente." },
		{
				"BWMCR8396E",
				"BWMCR8396E L'installazione non ha individuato il database specificato.\n\n"
						+ "Spiegazione: \nSe si sta utilizzando Oracle, \u00E8 necessario creare un "
						+ "database prima dell'installazione.\n\n"
						+ "Risposta dell'operatore: \nEseguire manualmente lo script di esempio per "
						+ "creare il database e le tabelle ed eseguire nuovamente l'installazione." },
		{
				"BWMCR8397E",
				"BWMCR8397E Lo script di applicazione di successivo all'installazione non \u00E8 "
						+ "stato in grado di creare i link.\n\n"
						+ "Spiegazione: \nLe librerie condivise ARM per IBM Tivoli Composite Application "
						+ "Manager for Response Time Tracking sono installate in /usr/lib/tmtp e i link "
						+ "sono stati creati da /usr/lib a /usr/lib/tmtp, tuttavia non \u00E8 stato possibile "
						+ "creare i link.\n\n"
						+ "Risposta dell'operatore: \nRimuovere manualmente i link in /usr/lib ed eseguire "
						+ "di nuovo lo script oppure creare i link manualmente utilizzando il comando ln "
						+ "-s per tutte le librerie in /usr/lib/tmtp." },

		{
				"BWMCR8398E",
				"BWMCR8398E Gli agent di gestione con una versione non supportata sono gi\u00E0 "
						+ "presenti. \u00C8 necessario aggiornare tutti gli agent di gestione alla "
						+ "Versione 5.301 o 6.0 o successiva prima di poter aggiornare il server "
						+ "di gestione alla Versione 6.1.\n\n"
						+ "Spiegazione: \nI prerequisiti dell'installazione dell'aggiornamento non "
						+ "hanno avuto esito positivo perch\u00E9 \u00E8 stato rilevato un agent di "
						+ "gestione scaduto nel database. \u00C8 necessario aggiornare tutti gli agent "
						+ "di gestione alla Versione 5.301 o 6.0 o successiva prima di poter aggiornare "
						+ "il server di gestione alla Versione 6.1.\n\n"
						+ "Risposta dell'operatore: \nPer correggere questo errore, \u00E8 necessario "
						+ "che l'utente che sta eseguendo l'aggiornamento, per prima cosa aggiorni "
						+ "tutti gli agent di gestione a un livello supportato prima di aggiornare "
						+ "il server di gestione. Per determinare se esiste un agent di gestione "
						+ "non supportato, eseguire una di queste procedure. Dalla GUI, andare "
						+ "a Amministrazione sistema->Gestisci agent-> per determinare se viene "
						+ "visualizzato un agent di gestione non supportato. Oppure, ricercare "
						+ "un elenco di tutti gli agent di gestione non supportati nella colonna "
						+ "version1 nella tabella ep nel database. Se vengono visualizzati agent "
						+ "di gestione non supportati sia nella GUI che nel database ep, "
						+ "aggiornare gli agent di gestione eseguendo quanto segue: Andare a "
						+ "Amministrazione sistema->Gestione aggiornamenti agent->Mostra agent "
						+ "con aggiornamenti installati, selezionare l'agent di gestione da "
						+ "aggiornare, fare clic sul menu a discesa e selezionare Installa "
						+ "aggiornamento. Una volta aggiornati tutti gli agent di gestione, "
						+ "aggiornare il server di gestione." },
		{
				"BWMCR8399E",
				"BWMCR8399E L'immagine di installazione di WebSphere Application Server, Versione 6.0.2 "
						+ "specificata non \u00E8 valida.\n\n"
						+ "Spiegazione: \nLa directory specificata non contiene immagini di installazione "
						+ "di WebSphere Application Server, Versione 6.0.2 oppure le immagini nella "
						+ "directory specificata non dispongono delle autorizzazioni corrette.\n\n"
						+ "Risposta dell'operatore: \nL'utente che esegue l'installazione deve individuare "
						+ "una directory con un'immagine di installazione valida di WebSphere Application "
						+ "Server, Refresh pack 6.0.2 e specificare tale directory. Oppure, l'utente deve "
						+ "selezionare la casella di spunta per eseguire un'installazione integrata "
						+ "utilizzando i CD. In alternativa, l'utente pu\u00F2 installare manualmente "
						+ "WebSphere Application Server, Versione 6.0 ed applicare il refresh pack "
						+ "6.0.2 poi eseguire di nuovo l'installazione del server di gestione." },
		{
				"BWMCR8400E",
				"BWMCR8400E Il file db2profile non \u00E8 stato trovato nel percorso JDBC specificato.\n\n"
						+ "Spiegazione: \nIl percorso JDBC specificato deve essere una directory home "
						+ "dell'utente istanza db2 contenente il file db2profile.\n\n"
						+ "Risposta dell'operatore: \nSpecificare il percorso JDBC corretto. Il file si "
						+ "trova nella directory home dell'utente dell'istanza DB2, db2inst/sqllib." },
		{
				"BWMCR8401E",
				"BWMCR8401E Numero massimo di installazioni simultanee di agent raggiunto.\n\n"
						+ "Spiegazione: \n\u00C8 stato raggiunto il numero di installazioni simultanee "
						+ "di agent consentito.\n\n" + "Risposta dell'operatore: \nAttendere "
						+ "alcuni istanti e riprovare." },
		{
				"BWMCR8402E",
				"BWMCR8402E L'utente che si sta utilizzando non dispone dell'autorizzazione per "
						+ "installare gli agent su questo server.\n\n"
						+ "Spiegazione: \nL'utente utilizzato per il server di gestione non dispone "
						+ "di un ruolo agent.\n\n" + "Risposta dell'operatore: \nAccertarsi "
						+ "che l'utente disponga di un ruolo agent sul server di gestione e riprovare." },
		{ "BWMCR8500W",
				"BWMCR8500W Nel database sono presenti delle tabelle.\n\n"
						+ "Spiegazione: \nL'installazione non eseguir\u00E0 la "
						+ "creazione delle tabelle ma utilizzer\u00E0 quelle esistenti.\n\n"
						+ "Risposta dell'operatore: \nAccettare per utilizzare le "
						+ "tabelle esistenti o eliminare le tabelle prima di continuare." },
		{
				"BWMCR8501W",
				"BWMCR8501W Prima di avviare il server, \u00E8 necessario creare "
						+ "un certificato autofirmato nel file "
						+ "ManagementServer/IBMHTTPSERVER/(platform)/keys/key.kdb. Per le istruzioni "
						+ "necessarie per eseguire tale operazione, consultare la guida all'installazione.\n\n"
						+ "Spiegazione: \nPer ottenere una connettivit\u00E0 SSL minima, il programma "
						+ "di installazione fornisce un file database delle chiavi che include un "
						+ "certificato autofirmato. Il programma di installazione non \u00E8 stato in "
						+ "grado di rilevare questo file.\n\n"
						+ "Risposta dell'operatore: \nPer ottenere una connettivit\u00E0 SSL minima, "
						+ "il prodotto fornisce un certificato autofirmato nel formato richiesto, un "
						+ "file database delle chiavi. Trovare il file database delle chiavi key.kdb "
						+ "fornito con il prodotto. Ricercare la directory temporanea dei file di "
						+ "installazione o eseguire una ricerca nei CD di installazione. Copiare ed "
						+ "incollare il file nel percorso seguente dell'installazione del prodotto: "
						+ "ManagementServer/IBMHTTPSERVER/(piattaforma)/keys. Questo file abilita la "
						+ "connettivit\u00E0 nel prodotto, ma si applica ad ambienti controllati, non "
						+ "ad ambienti di produzione.\n"
						+ "Per ottenere un livello di sicurezza per un ambiente di produzione, "
						+ "rivolgersi ad un amministratore di server Web della propria azienda per "
						+ "comprendere se l'azienda dispone di certificati di terze parti o di certificati "
						+ "personalizzati che \u00E8 possibile utilizzare per le comunicazioni in "
						+ "IBM Tivoli Composite Application Manager for Response Time Tracking. "
						+ "Per ulteriori informazioni sulla modifica e la sostituzione del file database "
						+ "delle chiavi per migliorare la sicurezza, consultare la guida all'installazione." },
		{
				"BWMCR8502W",
				"BWMCR8502W Il nome utente Windows non deve superare i 20 caratteri.\n\n"
						+ "Spiegazione: \nImpossibile creare il nome utente specificato poich\u00E9 \u00E8 troppo lungo.\n\n"
						+ "Risposta dell'operatore: \nImmettere un nome utente di lunghezza inferiore ai 20 caratteri." },
		{
				"BWMCR8503W",
				"BWMCR8503W L'installazione non \u00E8 riuscita a modificare lo script db2profile. "
						+ "Aggiornare lo script al termine dell'installazione in base alle istruzioni "
						+ "fornite nella guida per la risoluzione dei problemi.\n\n"
						+ "Spiegazione: \nPer le installazioni server DB2 8.2 locali, \u00E8 "
						+ "necessario aggiungere una variabile ed eseguire un comando per eseguire il "
						+ "file db2profile nella directory secondaria sqllib della directory home "
						+ "degli utenti dell'istanza.\n\n"
						+ "Risposta dell'operatore: \nSeguire le istruzioni del manuale Problem "
						+ "Determination Guide per modificare il file ed eseguire il comando al "
						+ "termine dell'installazione. In molti casi, se non si esegue questa operazione, "
						+ "il rollup parziale dei dati non ha luogo." },
		{
				"BWMCR8508W",
				"BWMCR8508W Impossibile avviare WebSphere Application Server. Riavviare manualmente WebSphere Application Server.\n\n"
						+ "Spiegazione: \nImpossibile avviare WebSphere Application Server.\n\n"
						+ "Risposta dell'operatore: \nEseguire il comando startServer.sh su Unix o il comando startServer.bat "
						+ "su Windows per avviare WebSphere Application Server dopo aver completato l'installazione."
						+ " La sintassi \u00E8: startServer server1" },
		{
				"BWMCR8509W",
				"BWMCR8509W Impossibile arrestare WebSphere Application Server. Accertarsi che il server sia stato interrotto prima di continuare con l'installazione.\n\n"
						+ "Spiegazione: \nPrima di continuare l'installazione, \u00E8 necessario arrestare WebSphere Application Server.\n\n"
						+ "Risposta dell'operatore: \nEseguire il comando stopServer.sh su Unix o il comando stopServer.bat su Windows per "
						+ "chiudere WebSphere Application Server prima di continuare con l'installazione."
						+ " La sintassi \u00E8: stopServer server1 -username utente WAS -password password WAS" },
		{
				"BWMCR8510W",
				"BWMCR8510W Impossibile eseguire il backup dei file di installazione originali.\n\n"
						+ "Spiegazione: \n\u00C8 stato rilevato un problema nel tentativo di eseguire il "
						+ "backup dei file di installazione originali. \u00C8 possibile che non sia "
						+ "stato eseguito il backup di alcuni file.\n\n"
						+ "Risposta dell'operatore: \nPrima di continuare, eseguire una copia di backup "
						+ "della directory del server di gestione. Ci\u00F2 consente di ritornare allo "
						+ "stato precedente in caso di problemi." },
		{
				"BWMCR8511W",
				"BWMCR8511W Impossibile ripristinare i file di installazione originali.\n\n"
						+ "Spiegazione: \n\u00C8 stato rilevato un problema nel tentativo di ripristinare "
						+ "i file di installazione originali. \u00C8 possibile che non siano stati ripristinati "
						+ "alcuni file. Il prodotto potrebbe trovarsi in uno stato di instabilit\u00E0.\n\n"
						+ "Risposta dell'operatore: \nConsultare IBM Tivoli Composite Application Manager "
						+ "for Response Time Tracking Problem Determination Guide per ulteriori "
						+ "informazioni relative alle operazioni da eseguire dopo un'installazione "
						+ "non riuscita." },
		{
				"BWMCR8512W",
				"BWMCR8512W \u00C8 stato ricevuto un errore durante la copia del file di archivio "
						+ "delle chiavi SSL.\n\n"
						+ "Spiegazione: \n\u00C8 stato ricevuto un errore file durante la copia del file "
						+ "di archivio delle chiavi SSL.\n\n"
						+ "Risposta dell'operatore: \nCopiare manualmente i file SSL alla directory di "
						+ "configurazione MA. Modificare la propriet\u00E0 endpoint.keystore nel file "
						+ "endpoint.properties per indicare il nuovo percorso prima di riavviare l'agent "
						+ "di gestione." },
		{
				"BWMCR8513W",
				"BWMCR8513W \u00C8 stato ricevuto un errore durante la copia del file di archivio "
						+ "delle chiavi SSL e del file di archivio sicuro SSL.\n\n"
						+ "Spiegazione: \n\u00C8 stato ricevuto un errore file durante la copia del "
						+ "file di archivio delle chiavi SSL e del file di archivio sicuro SSL.\n\n"
						+ "Risposta dell'operatore: \nCopiare manualmente i file SSL alla directory di "
						+ "configurazione del Managing Server. Modificare le impostazioni SSL in WAS per "
						+ "indicare i percorsi del file di archivio delle chiavi SSL e del file di "
						+ "archivio sicuro SSL prima di riavviare WAS." },
		{
				"BWMCR8514W",
				"BWMCR8514W Nel database non sono presenti tabelle.\n\n"
						+ "Spiegazione: \nIl database scelto deve avere tabelle per l'aggiornamento di questo prodotto.\n\n"
						+ "Risposta dell'operatore: \nSelezionare un database valido di IBM Tivoli Composite Application "
						+ "Manager for Response Time Tracking e avviare nuovamente l'aggiornamento." },
		{
				"BWMCR8515W",
				"BWMCR8515W \u00C8 stato specificato un utente dominio. Gli utenti del dominio devono disporre dei privilegi "
						+ "amministrativi e Agisci come parte del sistema operativo sul controllore di dominio oltre che sulla "
						+ "macchina locale. Prima di procedere con l'installazione, verificare che l'utente del dominio abbia questi "
						+ "privilegi. Se non sono stati concessi questi privilegi, l'installazione verr\u00E0 completata correttamente "
						+ "ma non sar\u00E0 possibile avviare WebSphere.\n\n"
						+ "Spiegazione: \nGli utenti del dominio specificati in questo pannello devono disporre dei privilegi "
						+ "amministrativi e Agisci come parte del sistema operativo sul controllore di dominio.\n\n"
						+ "Risposta dell'operatore: \nPrima di procedere con l'installazione, verificare che l'utente del dominio "
						+ "abbia questi privilegi. Nel caso in cui non disponga di tali privilegi, utilizzare un utente del dominio "
						+ "che disponga di tali privilegi, utilizzare un utente del sistema operativo locale o assicurarsi che "
						+ "all'utente del dominio specificato vengano concessi i privilegi necessari, quindi riavviare il programma "
						+ "di installazione." },
		{
				"BWMCR8516W",
				"BWMCR8516W Sono state rilevate altre directory di disinstallazione. Assicurarsi "
						+ "che non esistano altri programmi di disinstallazione nella stessa directory "
						+ "del prodotto prima di eseguire la disinstallazione. Fare clic su OK per continuare.\n\n"
						+ "Spiegazione: \nIl prodotto IBM Tivoli Composite Application Manager per "
						+ "Application Diagnostics viene installato dall'ISMP. ISMP crea una directory di "
						+ "disinstallazione che inizia con _uninst* per il prodotto installato. Il "
						+ "programma di disinstallazione corrente ha rilevato altre directory di "
						+ "disinstallazione che potrebbero contenere fixpack.\n\n"
						+ "Risposta dell'operatore: \nVerificare i prodotti IBM Tivoli Composite "
						+ "Application Manager attualmente installati e seguire la guida all'installazione "
						+ "per rimuovere tutti i prodotti installati prima di procedere con la procedura "
						+ "di disinstallazione." },

		{
				"BWMCR8517W",
				"BWMCR8517W Uno dei parametri di HP kernel non \u00E8 impostato su un valore consigliato da WAS nel file /stand/system.\n\n"
						+ "Spiegazione: \nWebSphere Application Server richiede l'aggiornamento di parametri specifici del kernel su HPUX "
						+ "per ottenere migliori prestazioni.\n\n"
						+ "Risposta dell'operatore: \nAggiornare i parametri kernel richiesti come documentato nella WebSphere "
						+ "Application Server Installation Guide for HPUX se si verifica un calo delle prestazioni. L'installazione continua." },

		{ "BWMCR8518W",
				"BWMCR8518W Le tabelle nel database non sono vuote.\n\n"
						+ "Spiegazione: \nIl programma di installazione pu\u00F2 utilizzare le tabelle esistenti ma devono essere vuote.\n\n"
						+ "Risposta dell'operatore: \nCancellare le tabelle e/o ricrearle." },
		{ "BWMCR8519W",
				"BWMCR8519W Nel database non vi sono tabelle ma vi sono dei tablespace.\n\n"
						+ "Spiegazione: \nPer DB2, \u00E8 necessario che siano presenti sia le tabelle che i tablespace oppure entrambi non devono essere presenti.\n\n"
						+ "Risposta dell'operatore: \nCancellare i tablespace." },
		{
				"BWMCR8520W",
				"BWMCR8520W Nel database vi sono di tabelle ma il loro numero \u00E8 errato.\n\n"
						+ "Spiegazione: \n\u00C8 possibile che il numero di tabelle sia troppo piccolo, si sta utilizzando il database errato, "
						+ "una disinstallazione precedente non \u00E8 stata in grado di eliminare correttamente tutte le tabelle oppure la "
						+ "creazione manuale del database e delle tabelle non ha consentito la creazione di tutte le tabelle.\n\n"
						+ "Risposta dell'operatore: \nCancellare le tabelle ed eseguire nuovamente il programma di installazione." },
		{ "BWMCR8521W",
				"BWMCR8521W In questo agent di gestione \u00E8 possibile che siano presenti tuttavia delle applicazioni.\n\n"
						+ "Spiegazione: \nIl processo di disinstallazione ha rilevato la presenza di applicazioni in questo "
						+ "agent di gestione.\n\n"
						+ "Risposta dell'operatore: \nVerificare che il server di gestione sia attivo e che sia presente "
						+ "una connessione di rete al server di gestione prima di procedere. Altrimenti, \u00E8 possibile che "
						+ "il processo di disinstallazione di tutte le applicazioni da questo agent di gestione non abbia esito positivo." },
		{
				"BWMCR8522W",
				"BWMCR8522W Non \u00E8 presente una piattaforma supportata.\n\n"
						+ "Spiegazione: \nIl sistema operativo su cui \u00E8 in esecuzione la procedura di installazione non "
						+ "\u00E8 una piattaforma supportata ufficiale per questo release del prodotto.\n\n"
						+ "Risposta dell'operatore: \n\u00C8 possibile effettuare l'installazione del prodotto ma non verr\u00E0 "
						+ "fornito alcun supporto per qualsiasi problema di installazione." },
		{ "BWMRT0001A",
				"Il nome utente o la password immessi non sono validi." },
		{ "BWMRT0002A",
				"BWMRT0002A Il file ojdbc14.jar non \u00E8 stato trovato "
						+ "nel percorso JDBC specificato.\n\nSpiegazione: \n"
						+ "Il percorso JDBCspecificato deve essere una directory "
						+ "contenente il file ojdbc14.jar.\n\nRisposta dell'operatore: \n" },
		{
				"BWMCR8518E",
				"BWMCR8518E Il nome host {0} non \u00E8 stato specificato per "
						+ "esteso. Immettere un nome host completo.\n\nSpiegazione: \n"
						+ "\u00C8 necessario specificare per esteso il nome host.\n\n"
						+ "Risposta dell'operatore: \nPrima di procedere, immettere "
						+ "un nome host che possa essere risolto dal DNS (Domain Name System). "
						+ "Immettere un nome host completo." },

		{ "WEBLOGIC_KEY", "Server delle applicazioni Weblogic" },
		{ "JBOSS_KEY", "Server delle applicazioni JBOSS" },
		{ "NETWEAVER_KEY", "SAP NetWeaver Application Server" },
		{ "TOMCAT_KEY", "Server delle applicazioni Tomcat" },
		{ "wasdcName", "ITCAM per Websphere Data Collector" },
		{ "BWMCR8175E", "BWMCR8175E Spazio insufficiente sul disco: {0}" },
		{
				"BWMCR8193E",
				"BWMCR8193E Sistema operativo non supportato: {0}" },
		{ "J2SE_KEY", "Applicazione J2SE" }, 
		{ "ORACLE_KEY",
				"Server delle applicazioni Oracle" },
		{ "WASCE_KEY", "WebSphere Application Server CE" },
		{ "INTEGER", "Intero" },
		{ "STRING", "Stringa" },
		{ "BWMCR8176E", "BWMCR8176E Il valore {0} immesso per il campo {1} non "
				+ "\u00E8 valido.\n\nSpiegazione:\n"
				+ "I requisiti di questo campo sono:\n"
				+ "Il campo \u00E8 obbligatorio (S\u00EC/No)? {2}.\n"
				+ "La definizione espressione regolare di questo "
				+ "campo \u00E8: {3}.\nLa lunghezza del valore di "
				+ "questo campo deve essere compresa tra {4} "
				+ "e {5}.\nIl valore deve essere di tipo {6}.\n"
				+ "Il valore di questo campo deve essere compreso tra {7} e {8}." },
		{
				"BWMCR8177E",
				"BWMCR8177E Il JRE puntato da JAVA_HOME non \u00E8 valido, utilizzare {0} per convalidarlo. "
						+ "Se corretto, {0} eseguir\u00E0 la stampa della versione di JRE." },
		{
				"BWMCR8178E",
				"BWMCR8178E Il JRE puntato da JAVA_HOME non \u00E8 valido, utilizzare {0} per convalidarlo. "
						+ "Se corretto, {0} esegue una stampa della versione di JRE ma la stampa di {0} \u00E8 :"
						+ "\n {1} "},
		{ "BWMCR8179E",
				"BWMCR8179E JAVA_HOME non valida, java.exe(windows) o java(linux o unix) non esiste" },

		{ "LicensePanel_title", "Accordo di Licenza" },
		{
				"BWMCR8180E",
				"BWMCR8180E Il programma di installazione non \u00E8 in grado di risolvere il "
						+ "nome host. Prima di procedere, immettere un nome host completo che possa "
						+ "essere risolto dal DNS (Domain Name System).\n\nSpiegazione: \nPer la "
						+ "comunicazione tra il programma di raccolta dati e il Managing Server \u00E8 "
						+ "necessario un nome host completo.\n\nRisposta dell'operatore: \nControllare "
						+ "il file host per accertarsi che disponga di un nome host e di un indirizzo "
						+ "IP validi. Nei sistemi operativi Windows, questo file \u00E8 "
						+ "%SystemRoot%/system32/drivers/etc/hosts e in quelli UNIX \u00E8 /etc/hosts. "
						+ "Modificare questo file se necessario e ritentare la connessione al Managing Server." },
		{
				"BWMCR8181E",
				"BWMCR8181E Nome host non valido. Prima di procedere, immettere un nome host completo "
						+ "che possa essere risolto dal DNS (Domain Name System).\n\nSpiegazione: "
						+ "\nPer la comunicazione tra il programma di raccolta dati e il Managing Server "
						+ "\u00E8 necessario un nome host completo. Non immettere un indirizzo IP o un "
						+ "nome host che non \u00E8 possibile risolvere.\n\nRisposta dell'operatore: \n" },
		{
				"BWMCR8182E",
				"BWMCR8182E Il percorso non \u00E8 vuoto: {0}. Selezionare un percorso vuoto o nuovo." },
		{
				"BWMCR8183I",
				"Selezionare l'azione" },
		{
				"BWMCR8184I",
				"Selezionare l'azione da eseguire:" },
		{
				"BWMCR8185I",
				"Chiudere dopo l'esecuzione dell'azione" },
		{
				"BWMCR8186E",
				"BWMCR8186E Il valore {0} immesso per il campo {1} non \u00E8 valido.\n\nSpiegazione:"
						+ "\nI requisiti di questo campo sono:\nIl campo \u00E8 obbligatorio (S\u00EC/No)? "
						+ "{2}.\nLa definizione espressione regolare di questo campo \u00E8: {3}.\nLa "
						+ "lunghezza del valore di questo campo deve essere compresa tra {4} e {5}."
						+ "\nIl valore deve essere di tipo {6}." },
		{
				"MultiIPAddress",
				"La macchina ha pi\u00F9 indirizzi IP. Selezionare l'indirizzo IP che si desidera "
						+ "utilizzare o immettere il nome host completo." },
		{ "DCHost", "Host programma di raccolta dati" },
		{ "IsFirewall", "Firewall abilitato" },
		{ "RMIPort", "Numero porta RMI" },
		{ "ControllerRMIPort", "Numero porta RMI controllore" },
		{ "DCHostRequired", "Campo obbligatorio: Host programma di raccolta dati" },
		{ "RMIPortRequired", "Campo obbligatorio: Numero porta RMI" },
		{ "ControllerRMIPortRequired", "Campo obbligatorio: Numero porta RMI controllore" },
		{
				"BWMCR8187E",
				"BWMCR8187E Nome host o indirizzo IP non validi per la macchina locale.\n\nSpiegazione: "
						+ "\nImpossibile individuare questo nome host o indirizzo IP dall'impostazione della macchina locale.\n\n"
						+ "Risposta dell'operatore: \n" },
		{
				"BWMCR8188E",
				"BWMCR8188E Il numero porta RMI specificato non \u00E8 compreso nell'intervallo. "
						+ "I numeri di porta TCP/IP validi devono essere dei numeri interi positivi "
						+ "compresi tra 8200 e 8299.\n\nSpiegazione: \nIl campo Numero porta RMI "
						+ "contiene un numero porta che non \u00E8 compreso nell'intervallo consentito "
						+ "da 8200 a 8299.\n\nRisposta dell'operatore: \nImmettere un numero porta "
						+ "nel campo Numero porta RMI che non sia inferiore a 8200 e superiore a 8299." },
		{
				"BWMCR8189E",
				"BWMCR8189E Il numero porta RMI controllore specificato non \u00E8 compreso nell'intervallo. "
						+ "I numeri di porta TCP/IP validi devono essere numeri interi positivi compresi tra "
						+ "8300 e 8399.\n\nSpiegazione: \nIl campo Numero porta RMI controllore contiene un "
						+ "numero porta che non \u00E8 compreso nell'intervallo consentito da 8300 a 8399.\n\n"
						+ "Risposta dell'operatore: \nImmettere un numero porta nel campo Numero porta RMI "
						+ "controllore che non sia inferiore a 8300 e superiore a 8399." },
		{
				"BWMCR8190W",
				"BWMCR8190W Il programma di raccolta dati non pu\u00F2 collegarsi al Managing Server.\n\n"
						+ "Spiegazione: \nLa comunicazione tra il programma di raccolta dati e il Managing "
						+ "Server potrebbe non funzionare.\n\nRisposta dell'operatore: \n1. Verificare che "
						+ "il nome host o l'indirizzo IP specificati per il programma di raccolta dati siano "
						+ "corretti.\n2. Verificare che il firewall sia abilitato sulla macchina del programma "
						+ "di raccolta dati.\n3. Verificare che il Numero porta RMI e il Numero porta RMI "
						+ "controllore non siano bloccati dal software del firewall sulla macchina host "
						+ "del programma di raccolta dati." },
		{
				"BWMCR8191W",
				"BWMCR8191W Il Managing Server non riesce a collegarsi al programma di raccolta dati."
						+ "\n\nSpiegazione: \nLa comunicazione tra il Managing Server e il programma di "
						+ "raccolta dati potrebbe non funzionare.\n\nRisposta dell'operatore: \n1. Verificare "
						+ "che il nome host o l'indirizzo IP specificati per il programma di raccolta dati "
						+ "siano corretti.\n2. Verificare che il Managing Server possa risolvere il nome host "
						+ "o l'indirizzo IP del programma di raccolta dati.\n3. Verificare che il firewall sia "
						+ "abilitato sulla macchina del programma di raccolta dati.\n4. Verificare che il "
						+ "Numero porta RMI e il Numero porta RMI controllore non siano bloccati dal "
						+ "software del firewall sulla macchina host del programma di raccolta dati." },
		{ "DCHostTitle", "Host programma di raccolta dati" },
		{
				"DCHostExplain",
				"Immettere l'host del programma di raccolta dati se esistono pi\u00F9 indirizzi IP "
						+ "sulla macchina.\nSe il programma di raccolta dati \u00E8 protetto da un "
						+ "firewall, selezionare \"Firewall abilitato\", quindi immettere \"Numero porta RMI"
						+ "\" e \"Numero porta RMI controllore\". Verificare che le porte non siano bloccate "
						+ "dal firewall o da altre applicazioni." },
		{ "DCHostVerify", "L'host del programma di raccolta dati \u00E8 errato oppure il Managing Server "
					+ "non pu\u00F2 essere contattato per verificarlo. Continuare la configurazione? Scegliere "
					+ "S\u00EC per continuare a configurare il programma di raccolta dati. Fare clic su No per "
					+ "correggere le informazioni sul pannello." },
		{ "LogDirCaptionText",
				"Selezionare un percorso scrivibile per memorizzare i file di log." },
		{
				"BWMCR8192E",
				"BWMCR8192E Il percorso non \u00E8 scrivibile: {0}. Selezionare un percorso scrivibile." },
		{ "SelectLogPath", "Selezionare il percorso di log" },
		{ "SelectDirectory", "Selezionare la directory" },
		{ "configTitle", "Configurazione" },
		{ "installTitle", "Installazione" },
		{ "InvalidResponseFileName", "Il nome file di risposte non \u00E8 valido." },
		{ "RESPONSEFILE_CREATE_SUCCESSFULLY", "Il file di risposte \u00E8 stato generato correttamente." },
		{ "RESPONSEFILE_CREATE_FAILED", "La creazione del file di risposte non \u00E8 stata eseguita correttamente." },
		{ "SELECT_RESPONSEFILE_MS", "Selezionare almeno una voce." },
		{ "RESPONSEFILE_CREATE_MESSAGE", "Le impostazioni di installazione verranno salvate nel seguente file di risposte:" },
		{ "responseFile", "Generare il file di risposte" },
		{ "DCInstallSelect", "Installare il programma di raccolta dati su questo computer."},
		{ "DCInstallRspFilePanelTitle", "La procedura guidata pu\u00F2 installare questo prodotto sul computer e salvare le impostazioni in un file di risposte. Il file di risposte pu\u00F2 essere utilizzato per eseguire un'installazione non presidiata di questo prodotto su questo o altri computer." },
		{ "DCInstallRspFilePanelTip", "\u00C8 possibile utilizzare questa procedura guidata per creare un file di risposte anche se il prodotto non viene installato in questo momento."},
		{ "DCInstallOption", "Installare il programma di raccolta dati su questo computer."},
		{ "DCSaveRspOption", "Salvare le impostazioni in un file di risposte."},
		{ "DCSaveRspFile", "File di risposte:"},
		{ "DCConfigRspFilePanelTitle", "La procedura guidata pu\u00F2 configurare questo prodotto sul computer e salvare le impostazioni in un file di risposte. Il file di risposte pu\u00F2 essere utilizzato per eseguire un'installazione non presidiata di questo componente su questo o altri computer."},
		{ "DCConfigRspFilePanelTip", "\u00C8 possibile utilizzare questa procedura guidata per creare un file di risposte anche se il prodotto non viene configurato in questo momento."},
		{ "DCConfigOption", "Configurare o annullare la configurazione dell'unit\u00E0 di raccolta dati su questo computer."},
		{ "SaveDCInsSetting", "Generare il file di risposte"},
		{ "BWMCR8623E", "BWMCR8623E Si \u00E8 verificato un errore durante il tentativo di convalidare il percorso del file di risposte.\n\nSpiegazione: \nQuesto messaggio viene visualizzato se il percorso del file di risposte viene lasciato vuoto o se l'account utente corrente non dispone dell'autorizzazione in scrittura per il percorso del file di risposte.\n\nRisposta dell'operatore: \nSpecificare una directory scrivibile e un nome file di risposte valido."},
		{ "BWMCR8625E", "BWMCR8625E Si \u00E8 verificato un errore durante la convalida della scelta dell'opzione su questo pannello.\n\nSpiegazione: \nQuesto messaggio viene visualizzato se non \u00E8 selezionata alcuna opzione.\n\nRisposta dell'operatore: \nSelezionare almeno una delle due opzioni sul pannello."},
		{ "BWMCR8627I", "Si \u00E8 verificato un errore durante il tentativo di convalidare il nome file di risposte specificato.\n\nSpiegazione: \nQuesto messaggio viene visualizzato se il file di risposte specificato esiste gi\u00E0.\n\nRisposta dell'operatore: \nSelezionare \"S\u00EC\" per continuare a sovrascrivere il file esistente, selezionare \"No\" per specificare un altro nome file."},
		{ "BWMCR8629E", "BWMCR8629E Si \u00E8 verificato un errore durante il tentativo di convalidare il nome file di risposte specificato.\n\nSpiegazione: \nQuesto messaggio viene visualizzato se il file di risposte specificato esiste gi\u00E0 e l'account utente corrente non dispone dell'autorizzazione in scrittura su questo file.\n\nRisposta dell'operatore: \nModificare l'attributo file per garantire che il file esistente sia scrivibile o scegliere un altro nome file."},
		{ "BWMCR8631E", "BWMCR8631E Si \u00E8 verificato un errore durante il tentativo di convalidare il nome file di risposte specificato.\n\nSpiegazione: \nQuesto messaggio viene visualizzato se l'account utente corrente non dispone dell'autorizzazione in scrittura nella directory in cui verr\u00E0 generato il file di risposte.\n\nRisposta dell'operatore: \nModificare l'attributo folder per garantire che la directory esistente sia scrivibile o scegliere un'altra directory."},
		{ "BWMCR8633E", "BWMCR8633E Si \u00E8 verificato un errore durante il tentativo di convalidare il nome file di risposte specificato.\n\nSpiegazione: \nQuesto messaggio viene visualizzato se il valore di input corrente \u00E8 una directory.\n\nRisposta dell'operatore: \nSpecificare il nome file completo."},
		{ "BWMCR8634E", "BWMCR8634E Non \u00E8 disponibile alcun numero di porta da {0} a {1}, tutti i numeri di porta sono attualmente occupati. Modificare l''intervallo del numero di porta."},
		{ "SJSAS_KEY", "Server delle applicazioni Sun Java System" },
		{ "BWMCR8635E", "BWMCR8635E Il percorso della directory {0} contiene degli spazi e ci\u00F2 non \u00E8 consentito.\n\nSpiegazione: \nIl percorso della directory immesso contiene degli spazi, come nell'esempio riportato di seguito:\nC:\\Program Files\\My Product\n\nRisposta dell'operatore: \nImmettere un percorso della directory valido senza spazi oppure attivare la funzione di generazione del nome breve NTFS nel registro di Windows."},
		{ "BWMCR8636E", "BWMCR8636E Il percorso di destinazione non pu\u00F2 contenere i caratteri speciali riportati di seguito: {0} " },
		{ "CurrentServicePack","Il service pack corrente \u00E8:"},
		{ "NoServicePack","Non esiste alcun service pack installato."},
		{ "BWMCR8637E", 
			"BWMCR8637E L'installazione non \u00E8 riuscita a creare "
					+ "il database, il bufferpool o le tabelle. \u00C8 possibile "
					+ "creare manualmente il bufferpool, il database o le tabelle "
					+ "oppure annullare l'installazione.\n\n"
					+ "Spiegazione: \nQuesto messaggio viene visualizzato quando "
					+ "la creazione del database, del bufferpool o delle tabelle "
					+ "ha esito negativo.\n\n"
					+ "Risposta dell'operatore: \n\u00C8 necessario creare il "
					+ "database, il bufferpool o le tabelle manualmente. Il "
					+ "database deve essere denominato octigate. Esaminare i "
					+ "log DB2 o Oracle per stabilire le cause della mancata "
					+ "creazione del database, del bufferpool o delle tabelle. "
					+ "Seguire i passi per l'utilizzo di un database esistente "
					+ "che illustrano le modalit\u00E0 di creazione di un "
					+ "database, di un bufferpool o delle tabelle." },
		{ "BWMCR8638E", "BWMCR8638E Il percorso di destinazione non \u00E8 valido\n\nSpiegazione: \nLa directory di destinazione \u00E8 stata utilizzata da un prodotto ITCAM disinstallato e il sistema operativo non \u00E8 stato ancora riavviato dall'installazione.\nL'utilizzo di questa directory pu\u00F2 causare la perdita di file durante il riavvio del sistema operativo.\n\nRisposta dell'operatore: \nSelezionare una nuova directory di destinazione o riavviare il sistema operativo per continuare l'installazione."},
	};
    
}
