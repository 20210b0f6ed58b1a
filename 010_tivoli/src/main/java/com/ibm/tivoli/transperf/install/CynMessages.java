package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * General messages bundle used by the installation.
 *
 * Use this bundle for keeping all the installation specific messages.
 */
public class CynMessages extends ListResourceBundle {

    // Copyright
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM (5724-L62). " + //$NON-NLS-1$
            "(C) Copyright IBM Corp. " + //$NON-NLS-1$
            "(2006, 2009, 2010). " + //$NON-NLS-1$
            "All Rights Reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication, or disclosure restricted " + //$NON-NLS-1$
            "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    // The name of this class
    public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.CynMessages";

	// Main installer messages - for selecting install type
	public static final String ChooseInstallType = "ChooseInstallType";
	/**
	 * Each constant's value is the same string as its field name, and that value is what a lookup
	 * uses. Renaming the field in Java is harmless, but changing the quoted string breaks the
	 * match with the bundle entry.
	 */
	public static final String ChooseTypical = "ChooseTypical";
	public static final String TypicalExplain = "TypicalExplain";
	public static final String ChooseCustom = "ChooseCustom";
	public static final String CustomExplain = "CustomExplain";
	public static final String UserInterfaceUserExplain = "UserInterfaceUserExplain";

	/**
	 * Welcome keys exist separately for install, uninstall and configure.
	 */
	public static final String WelcomeTitle = "WelcomeTitle";
	public static final String WelcomeInst = "WelcomeInst";
	public static final String WelcomeUninst = "WelcomeUninst";
	public static final String WelcomeConfig = "WelcomeConfig";

	public static final String ContinueTextConfig = "ContinueTextConfig";

	/**
	 * The value is split onto the next line but still equals the field name. Every constant in
	 * this class follows that rule.
	 */
	public static final String PrereqMemoryInformation =
			"PrereqMemoryInformation";

    /**
     * A "DC" variant of the key above. Both keys exist side by side, and callers pick one by name.
     */
    public static final String PrereqMemoryInformationDC =
            "PrereqMemoryInformationDC";

	public static final String UserExplW32 = "UserExplW32";
	public static final String UserExplUnix = "UserExplUnix";
	public static final String ChangeDefaults = "ChangeDefaults";
	public static final String ReuseUser = "ReuseUser";
    /**
     * The value is a key name, not a URL. The address itself comes from the bundle entry under
     * this key.
     */
    public static final String SfuURL = "SfuURL";
    public static final String DB2UsersCreated = "DB2UsersCreated";

    //Agent Manager Start Messages
    public static final String amStartWindows = "amStartWindows";
    public static final String amStopWindows  = "amStopWindows";
    public static final String amStopUnix     = "amStopUnix";
    public static final String amStopProgress = "amStopProgress";

    public static final String firstSteps     = "firstSteps";
    public static final String NISEnabled     = "NISEnabled";

    public static final String ProgressTimeEstimate = "ProgressTimeEstimate";

    public static final String DcMsOnSameWASInstance = "DcMsOnSameWASInstance";
    public static final String DCTestConnectionTimeLag = "DCTestConnectionTimeLag";

    public static final String J2AdminUser = "J2AdminUser";
    public static final String VELoginUserDesc = "VELoginUserDesc";
    /**
     * The trailing "1" makes this key distinct from VELoginUserDesc.
     */
    public static final String VELoginUserDesc1 = "VELoginUserDesc1";

    /**
     * Success and failure keys come in pairs, one pair for configure and one for unconfigure.
     */
    public static final String AppServerConfigSuccess = "AppServerConfigSuccess";
    public static final String AppServerConfigFail = "AppServerConfigFail";
    public static final String AppServerUnconfigSuccess = "AppServerUnconfigSuccess";
    public static final String AppServerUnconfigFail = "AppServerUnconfigFail";
    public static final String wasNotInstalled = "wasNotInstalled";

    public static final String ConfigDCSummaryTitle = "ConfigDCSummaryTitle";

    public static final String RestartWas = "RestartWas";

    public static final String BaseInstallComplete = "BaseInstallComplete";

    // Can be used as text and key
    public static final String ITCAMfWebSphereOnly = "ITCAMfWebSphereOnly";
    public static final String ITCAMfWebSphereTEMA = "ITCAMfWebSphereTEMA";

    public static final String ChooseDCAgents = "ChooseDCAgents";

    // Can be used as text and key
    public static final String BasicDCAgents = "BasicDCAgents";
    /**
     * Also usable as both text and key, like BasicDCAgents.
     */
    public static final String ITCAMfWebSphere = "ITCAMfWebSphere";
    /**
     * The value equals the field name, so the same short string serves as both display text and
     * lookup key.
     */
    public static final String TEMA = "TEMA";
    public static final String TTAS = "TTAS";
    /**
     * Each "Req" key pairs with the agent key of the same stem above (ITCAMfWebSphere, TEMA,
     * TTAS). Keep the stems identical when renaming.
     */
    public static final String ITCAMfWebSphereReq = "ITCAMfWebSphereReq";
	public static final String TEMAReq = "TEMAReq";
    public static final String TTASReq = "TTASReq";

    public static final String ConfigServers = "ConfigServers";
    public static final String UnconfigServers = "UnconfigServers";

    public static final String ChooseConfigUnconfig = "ChooseConfigUnconfig";

    public static final String UninstServersConfigured = "UninstServersConfigured";
    public static final String ColumnPort = "ColumnPort";
    public static final String ColumnValue = "ColumnValue";

    public static final String ConfigVE = "ConfigVE";

    // explanations are for the table titles
    public static final String wasUserServerStatusExplain = "wasUserServerStatusExplain";
    public static final String wasUserSoapPortExplain = "wasUserSoapPortExplain";
    public static final String wasUserInformationCorrectExplain = "wasUserInformationCorrectExplain";

    public static final String UnconfigVE = "UnconfigVE";
    public static final String MSFiles = "MSFiles";
    public static final String VEName = "VEName";
    public static final String DBTables = "DBTables";

    public static final String PrimaryKernel = "PrimaryKernel";
    public static final String SecondaryKernel = "SecondaryKernel";

    public static final String DefaultPortRange = "DefaultPortRange";
    public static final String CustomPortRange = "CustomPortRange";

    public static final String ExplainTopologyView = "ExplainTopologyView";
    public static final String ServerDiscoveryInfoTitle = "ServerDiscoveryInfoTitle";
    public static final String ExplainServerSelect = "ExplainServerSelect";
    public static final String ExplainWasUninst = "ExplainWasUninst";

    // Application user account validation error - for configure/unconfigure
    public static final String UserValidationError = "UserValidationError";
    public static final String GetServerError = "GetServerError";

    /**
     * Kept apart from NodeSelectionDCExplain and NodeSelectExplain. The three keys are separate
     * entries despite the similar names.
     */
    public static final String NodeSelectionExplain = "NodeSelectionExplain";
    public static final String ServerSelectExplain = "ServerSelectExplain";

    /**
     * The DC form of the node selection explanation, kept as its own key.
     */
    public static final String NodeSelectionDCExplain = "NodeSelectionDCExplain";

    public static final String ServerUnconfigureDCExplain = "ServerUnconfigureDCExplain";

    public static final String WASUserExplain = "WASUserExplain";
    public static final String WASUserExplainGSoff = "WASUserExplainGSoff";

    public static final String GlobalSecurityExplain = "GlobalSecurityExplain";
    public static final String EnableGlobalSecurity = "EnableGlobalSecurity";
    /**
     * The WAS5 and WAS6 keys come in install and uninstall pairs, the uninstall pair being
     * WAS5UserUninstallExplain and WAS6UserUninstallExplain.
     */
    public static final String WAS5UserExplain = "WAS5UserExplain";
    public static final String Java2SecurityExplain = "Java2SecurityExplain";
    public static final String WAS6UserExplain = "WAS6UserExplain";

    public static final String GlobalSecurityUninstallExplain = "GlobalSecurityUninstallExplain";
    /**
     * These are the uninstall counterparts of WAS5UserExplain and WAS6UserExplain.
     */
    public static final String WAS5UserUninstallExplain = "WAS5UserUninstallExplain";
    public static final String WAS6UserUninstallExplain = "WAS6UserUninstallExplain";

    public static final String WASEmbedUserExplain = "WASEmbedUserExplain";

	public static final String soapPortErrorExplain = "soapPortErrorExplain";

    public static final String KernelPanelExplain = "KernelPanelExplain";

    public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";

	// labels in SERVERITPANEL
	public static final String wasTopologyExplain = "wasTopologyExplain";

	public static final String GetServerNames = "GetServerNames"; // Get DC Managed Servers

	// labels in DeployEJB panel
	public static final String DeployEjbExplain = "DeployEjbExplain";

	// labels in Extract help panel
	public static final String ExtractHelpExplain = "ExtractHelpExplain";

	public static final String DataQueryDeployExplain = "DataQueryDeployExplain";

	// Label for ITCAM-Application panel
	public static final String ITCAMAppExplain = "ITCAMAppExplain";

	// The following messages can be used with construction of JLabel with setText.
	public static final String Processing = "Processing";

	public static final String CreateDatabaseAndTables = "CreateDatabaseAndTables";

    public static final String RestartWebSphereServer = "RestartWebSphereServer";

	public static final String InstallingDB2 = "InstallingDB2";

	public static final String InstallDB2Finished = "InstallDB2Finished";

	public static final String InstallingWebSphere = "InstallingWebSphere";

	public static final String InstallingWebSphereRFP = "InstallingWebSphereRFP";

    public static final String StartingWebSphere = "StartingWebSphere";

	public static final String EnableJava2Explain = "EnableJava2Explain";

	// Messages for Installation
	public static final String JDBCResourceExplain = "JDBCResourceExplain";

	public static final String DBInstallExplain = "DBInstallExplain";

	public static final String getNodeServerNamesExplain = "getNodeServerNamesExplain";

    public static final String PortRangeExplain = "PortRangeExplain";

	// Labels in ServerITPanel and IBMDCPanel
	public static final String NodeSelectExplain = "NodeSelectExplain";

	public static final String DBCreateExplain = "DBCreateExplain";

	// Create Database Panel messages
	public static final String installDBTitle = "installDBTitle";
	/**
	 * Field label keys for the create database panel.
	 */
	public static final String DBHostname = "DBHostname";
	public static final String DBUser = "DBUser";
	/**
	 * This is only the key for a label or prompt. It holds no password itself, and the typed
	 * password is not stored in this class.
	 */
	public static final String DBPassword = "DBPassword";
	// this message is for Schema User name and Schema Password - Windows
	public static final String DBSchemaUser = "DBSchemaUser";
	public static final String DBSchemaPassword = "DBSchemaPassword";
	public static final String DBAUser = "DBAUser";
	// this message is (ORACLE_HOME) - Sun Solaris (requirement)
	public static final String ORAHome = "ORAHome"; // DATABASE_LOCATION
	// this message is (SQL_PLUS) - Sun Solaris (requirement)
	public static final String ORASqlplusUser = "ORASqlplusUser";
	public static final String DBAPassword = "DBAPassword";
	public static final String DBOracleSid = "DBOracleSid";
	public static final String DBPort = "DBPort";
	public static final String DBDatabaseName = "DBDatabaseName";

	public static final String DatabaseOptionsTitle = "DatabaseOptionsTitle";

	/**
	 * These are keys for the database choices. The shown text comes from the bundle, not from the
	 * constant.
	 */
	public static final String DB2 = "DB2";

	public static final String ServerCreationValidation = "ServerCreationValidation";

	public static final String ServerCreationSuccessful = "ServerCreationSuccessful";

	public static final String Oracle = "Oracle";

	public static final String InstallDB2 = "InstallDB2";

    // MS installer messages
	public static final String MSHostname   = "MSHostname";
	public static final String MSPort       = "MSPort";
	/**
	 * The numbered suffixes are part of the key. Description 1 and 2 are two separate entries.
	 */
	public static final String MSInfoDescription1 = "MSInfoDescription1";
	public static final String MSInfoDescription2 = "MSInfoDescription2";

    // Installer panel constants
    public static final String MSUser = "MSUser";
    public static final String User = "User";
    public static final String MSGroup = "MSGroup";
    public static final String CustomPortExplain = "CustomPortExplain";

    public static final String WasUserWizActionExplain = "WasUserWizActionExplain";

    public static final String Processor_type_not_supported = "Processor_type_not_supported";
    public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
    /**
     * The value keeps the triple "d" exactly as written. Lookups match the key string character
     * for character, so correcting the spelling here alone would make the lookup miss.
     */
    public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
    public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";

    public static final String Password = "Password";
    public static final String verifyPassword = "verifyPassword";

    /**
     * The value is the literal key "YES", not the word the user sees. The displayed, translated
     * answer comes from the bundle entry stored under this key.
     */
    public static final String YES = "YES";
    /**
     * A key, like YES above. Comparing user input against this constant compares against the key
     * name, not the translated word.
     */
    public static final String NO = "NO";

    public static final String msProductName    = "msProductName";
	public static final String bmsProductName   = "bmsProductName";
	public static final String wsamProductName  = "wsamProductName";
    /**
     * Full name and short name keys are separate. A caller wanting the short form must use
     * dcProductShortName.
     */
    public static final String dcProductName    = "dcProductName";
    public static final String dcProductShortName = "dcProductShortName";
    public static final String dcConfigProductShortName = "dcConfigProductShortName";
	public static final String bdcProductName   = "bdcProductName";
    public static final String dcConfigProductName = "dcConfigProductName";
	public static final String bdcConfigProductName = "bdcConfigProductName";

    public static final String ContinueText = "ContinueText";

    public static final String installDestDirText = "installDestDirText";
    public static final String installCheckText = "installCheckText";
    public static final String installPreviewText = "installPreviewText";
    public static final String installCompleteText = "installCompleteText";
    public static final String installCompleteTextDC = "installCompleteTextDC";

	/**
	 * The setup title keys run parallel to the product name keys above, one title per product
	 * variant.
	 */
	public static final String msSetupTitle     = "msSetupTitle";
	/**
	 * Title keys for the DC product, next to the MS and basic variants.
	 */
	public static final String dcSetupTitle     = "dcSetupTitle";
	public static final String bmsSetupTitle    = "bmsSetupTitle";
	public static final String bdcSetupTitle    = "bdcSetupTitle";
    public static final String dcConfigSetupTitle = "dcConfigSetupTitle";
	public static final String bdcConfigSetupTitle = "bdcConfigSetupTitle";

	// Label Keys in properties file for GUI.
	public static final String db2AdminUser = "db2AdminUser";
	/**
	 * The admin user and its explanation key come as a pair.
	 */
	public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";
	public static final String db2InstanceUser = "db2InstanceUser";
	public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";

	/**
	 * The fence user and its explanation key come as a pair.
	 */
	public static final String db2FenceUser = "db2FenceUser";
	public static final String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";

	public static final String DB2InstallUserExp1 = "DB2InstallUserExp1";

	public static final String jvmInstallMsg = "jvmInstallMsg";

	public static final String cellName = "cellName";
	public static final String serverName = "serverName";
	public static final String nodeName = "nodeName";
	public static final String connectorType = "connectorType";
	public static final String soapConnectorPort = "soapConnectorPort";
	public static final String rmiConnectorPort = "rmiConnectorPort";

	/**
	 * The general JDBC type label key. The numbered variants follow.
	 */
	public static final String JdbcType = "JdbcType";
	/**
	 * JdbcType2 and JdbcType4 differ only by the trailing digit. Each one needs its own entry.
	 */
	public static final String JdbcType2 = "JdbcType2";
	public static final String JdbcType4 = "JdbcType4";
	public static final String jdbcPath = "jdbcPath";
	public static final String EpKeyStore = "EpKeyStore";
    /**
     * A label key, like the other password keys in this class. It carries no key store passphrase.
     */
    public static final String EpKeyPass = "EpKeyPass";

    public static final String SSLKeyInfo = "SSLKeyInfo";
    /**
     * Key file label keys used outside the WAS SSL panel.
     */
    public static final String keyFile = "keyFile";
    /**
     * A label key for the SSL key file password field. The value is the key name, not a
     * credential.
     */
    public static final String keyFilePassword = "keyFilePassword";
    public static final String trustFile = "trustFile";
    public static final String trustFilePassword = "trustFilePassword";

	public static final String portWithAuth = "portWithAuth";
	public static final String portWithoutAuth = "portWithoutAuth";

	// Port number for management server
	public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";

    //DCInfoPanelS
    public static final String TAMAInfo = "TAMAInfo";
    public static final String TTASInfo = "TTASInfo";
    public static final String InstallSFU        = "InstallSFU";
    public static final String InstallSUA        = "InstallSUA";
    //DCPortPanel
    public static final String TTAS_HOSTNAME    = "TTAS_HOSTNAME";
    /**
     * Part of the DCPortPanel keys. The hostname and port entries sit side by side.
     */
    public static final String TTAS_PORTNUMBER  = "TTAS_PORTNUMBER";
    /**
     * TTASPORT and TTAS_PORTNUMBER above are separate keys. Matching on one never finds text
     * stored under the other.
     */
    public static final String TTASPORT = "TTASPORT";
    public static final String TTASHOST = "TTASHOST";
    public static final String UNKNOWN_TTAS_HOST= "UNKNOWN_TTAS_HOST";

    /**
     * TAMAPORT and TAMA_PORTNUMBER are separate keys, just like the TTAS pair above.
     */
    public static final String TAMAPORT  = "TAMAPORT";
	public static final String TAMAHOST  = "TAMAHOST";
	public static final String TAMA_HOSTNAME = "TAMA_HOSTNAME";
	public static final String TAMA_PORTNUMBER = "TAMA_PORTNUMBER";
	/**
	 * Spelled with TEMA while its neighbours use TAMA. Each spelling is its own key, so use it
	 * exactly as written.
	 */
	public static final String UNKNOWN_TEMA_HOST = "UNKNOWN_TEMA_HOST";

    // Host name error
	public static final String UNKNOWN_HOST = "UNKNOWN_HOST";

    // Host name panel for Primary Kernel
    public static final String UNKNOWN_HOST_PRIMKERN = "UNKNOWN_HOST_PRIMKERN";

    // Host name panel for Secondary Kernel
    public static final String UNKNOWN_HOST_SECONDKERN = "UNKNOWN_HOST_SECONDKERN";

    // Bad host name
    public static final String BADHOST = "BADHOST";

    // Empty port message
    public static final String EmptyPort = "EmptyPort";
    // Invalid port message
    public static final String InvalidPort = "InvalidPort";


    // DAS CONFIG PANEL
    public static final String DasUserPanelExplanation = "DasUserPanelExplanation";
    public static final String WindowsDBNote           = "WindowsDBNote";
    public static final String adminConsolePort        = "adminConsolePort";


    /**
     * Separate from DasUserPanel, which follows. Both keys are needed.
     */
    public static final String CreateNewUser           = "CreateNewUser";
    public static final String DasUserPanel            = "DasUserPanel";

    // Labels for editable text fields
    public static final String uid                     = "uid";
    public static final String groupname               = "groupname";
    public static final String home_dir                = "home_dir";

    // Fence User Panel
    public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation";
    public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";
    public static final String FenceUserPanel = "FenceUserPanel";
    public static final String InstanceUserPanel = "InstanceUserPanel";
    public static final String InstanceName = "InstanceName";


    // WAS SSL Info
    public static final String wasSslInfo = "wasSslInfo";
    public static final String wasKeyFile = "wasKeyFile";
    public static final String wasKeyFilePassword = "wasKeyFilePassword";
    public static final String wasTrustFile = "wasTrustFile";
    public static final String wasTrustFilePassword =  "wasTrustFilePassword";

    // CD Labels
    public static final String DB2CDROMLABEL = "DB2CDROMLABEL";
    public static final String WASCDROMLABEL = "WASCDROMLABEL";
    public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";

    public static final String DB2CDROMPERMS = "DB2CDROMPERMS";
    public static final String WASCDROMPERMS = "WASCDROMPERMS";
    public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";

    // Uninstall message strings
    public static final String UninstallDb = "UninstallDb";

    // Discovered WAS
    public static final String WASFoundMsg = "WASFoundMsg";
    public static final String WASNotFoundMsg = "WASNotFoundMsg";
    // install msg panel
    public static final String CopyingFiles = "CopyingFiles";

    //Supported OS Level
    public static final String SupportedOsLevel = "SupportedOsLevel";

    // Uninstaller
    public static final String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";

    // Embedded install message
    public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";
    /**
     * These four keys cover the combinations of with or without CD-ROM, and with or without the
     * DB2 suffix. A caller choosing among them must use the exact name of each variant.
     */
    public static final String MSEmbeddedInstallImageLocationTitleWithCdromDB2 = "MSEmbeddedInstallImageLocationTitleWithCdromDB2";
    public static final String MSEmbeddedInstallImageLocationTitleDB2 = "MSEmbeddedInstallImageLocationTitleDB2";
    public static final String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";
    public static final String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";
    public static final String DB2CdromImageLocation = "DB2CdromImageLocation";
    public static final String WASImageLocation = "WASImageLocation";
    public static final String WASRfpImageLocation = "WASRfpImageLocation";
    public static final String CdromInstallCheckBox =   "CdromInstallCheckBox";
    public static final String WasCdromRequired = "WasCdromRequired";
    public static final String WasRfpCdromRequired = "WasRfpCdromRequired";
    public static final String DB2CdromRequired = "DB2CdromRequired";

    // Install space and Temp directory panel
    public static final String db2InstallDir = "db2InstallDir";
    public static final String wasInstallDir = "wasInstallDir";
	public static final String specifyWasInstallDir = "specifyWasInstallDir";
    public static final String freeUpDiskSpace = "freeUpDiskSpace";
    public static final String freeUpDiskSpaceA = "freeUpDiskSpaceA";
    public static final String spaceAvailable = "spaceAvailable";
    public static final String spaceRequired = "spaceRequired";
    public static final String deleteTmtpInst = "deleteTmtpInst";
    public static final String TempDir = "TempDir";
    public static final String ReqTempDir = "ReqTempDir";
    public static final String TempDirExplain = "TempDirExplain";
    public static final String noSpacesAllowed = "noSpacesAllowed";
    /**
     * Differs from RestartWas only in letter case. Resource bundle keys are case-sensitive, so
     * these are two separate entries, and merging or renaming one changes which text is shown.
     */
    public static final String restartWas = "restartWas";
    public static final String restartDCWas = "restartDCWas";
    public static final String restartWasManually = "restartWasManually";
    public static final String verifyProductDestDirs = "verifyProductDestDirs";
    public static final String productInstallDir = "productInstallDir";
	public static final String uninstallDBExplain = "uninstallDBExplain";

	// CD Prompts
	public static final String insertCdrom = "insertCdrom";
	public static final String enterOption = "enterOption";

	public static final String sslSelected =  "sslSelected";
	public static final String sslNotSelected = "sslNotSelected";

	//Embedded Install Warnings and errors
	public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
	/**
	 * The "MS2" suffix makes this key distinct from WasDiscoveryInfoTitle above.
	 */
	public static final String WasDiscoveryInfoTitleMS2 = "WasDiscoveryInfoTitleMS2";
    public static final String InstallEmbedWAS = "InstallEmbedWAS";
    public static final String ChooseDiscoveredWAS = "ChooseDiscoveredWAS";
    public static final String SpecifyWasDir = "SpecifyWasDir";
	public static final String InvalidWasDir = "InvalidWasDir";
	public static final String WasNotFound = "WasNotFound";
    public static final String InstallFromCdrom = "InstallFromCdrom"; // explanation for install from CDROM panel

    public static final String DiskSpanCopy = "DiskSpanCopy";
    public static final String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";
    public static final String DiskSpanFinished = "DiskSpanFinished";

    public static final String ChooseAppServer = "ChooseAppServer";
	public static final String PortalServer = "PortalServer";
	/**
	 * These are option keys for the application server choice. Like every key here, the value
	 * matches the field name.
	 */
	public static final String WAS = "WAS";
	public static final String ESB = "ESB";
	public static final String PRS = "PRS";
	public static final String WCSMAIL = "WCSMAIL";

	public static final String WASInfoGathered = "WASInfoGathered";
    public static final String WASHome = "WASHome";
    public static final String JavaHome = "JavaHome";
    public static final String WASVersion = "WASVersion";
    public static final String WASProfile = "WASProfile";
    public static final String WASHomeReq = "WASHomeReq";
    public static final String JavaHomeReq = "JavaHomeReq";
    public static final String WASVersionReq = "WASVersionReq";
    public static final String WASProfileReq = "WASProfileReq";
    /**
     * The "DNE" keys are separate from the "Req" keys above, so each check has its own message
     * key.
     */
    public static final String WASHomeDNE = "WASHomeDNE";
    public static final String JavaHomeDNE = "JavaHomeDNE";
    public static final String WASDirReq = "WASDirReq";
    public static final String WASDirNotFoundEmb = "WASDirNotFoundEmb";

    // Primary and secondary kernel server messages

    public static final String PrimaryServerDescr = "PrimaryServerDescr";
    public static final String SecondServerDescr = "SecondServerDescr";
    /**
     * Separate from PrimaryKernel. The two keys differ in spelling, so each needs its own entry in
     * the bundle.
     */
    public static final String PrimKernel = "PrimKernel";
    public static final String SecondKernel = "SecondKernel";
    public static final String CodebasePort = "CodebasePort";
    public static final String PKSRFSPort = "PKSRFSPort";

    /**
     * The "Req" keys pair with the unsuffixed keys above (PrimKernel to PrimKernelReq, and so on).
     * Adding a field there usually means adding its "Req" partner here.
     */
    public static final String PrimKernelReq = "PrimKernelReq";
    public static final String SecondKernelReq = "SecondKernelReq";
    public static final String CodebasePortReq = "CodebasePortReq";
    public static final String PKSRFSPortReq = "PKSRFSPortReq";

    /**
     * These last keys are standalone. None of them has a "Req" partner.
     */
    public static final String offlineInstall = "offlineInstall";
    public static final String MSAMHomeVerify = "MSAMHomeVerify";
    public static final String MSDirExpl = "MSDirExpl";

}
