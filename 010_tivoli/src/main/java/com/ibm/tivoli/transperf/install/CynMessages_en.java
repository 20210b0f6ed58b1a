package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * English resource bundle for the installer; each constant is the lookup key
 * of one message.
 */
public class CynMessages_en extends ListResourceBundle {
	
	/**
	 * Unlike the constants below, this value is display text rather than a lookup key, so it does
	 * not follow the rule that a key's value equals its own identifier.
	 */
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp (5724-L62). " + 
        "(C) Copyright Example Corp. (2006, 2009, 2010). " + 
        "All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication, or " +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * This string must match this class's package and simple name exactly. Any lookup that loads
	 * the bundle by this name resolves the class from it, with "_en" as the locale suffix, so
	 * moving or renaming the class without updating it makes such a lookup fail.
	 */
	public final static String CLASS_NAME = 
		"com.ibm.tivoli.transperf.install.CynMessages_en";

	/**
	 * Every key from here on holds a string equal to its identifier. Callers pass that string to
	 * the bundle, so the value must match the key in the bundle's entries exactly. Renaming only
	 * the identifier leaves lookups working. These are static final Strings set from literals, so
	 * they are compile-time constants copied into each class that reads them, and changing a value
	 * takes effect only after those classes are recompiled.
	 */
	public final static String ChooseInstallType = "ChooseInstallType";
	public final static String ChooseTypical = "ChooseTypical";
	public final static String TypicalExplain = "TypicalExplain";
	public final static String ChooseCustom = "ChooseCustom";
	public final static String CustomExplain = "CustomExplain";
	public final static String UserInterfaceUserExplain = "UserInterfaceUserExplain";
	public final static String WelcomeTitle = "WelcomeTitle";
	public final static String WelcomeInst = "WelcomeInst";
	public final static String WelcomeUninst = "WelcomeUninst";
	public final static String WelcomeConfig = "WelcomeConfig";
	public final static String ContinueTextConfig = "ContinueTextConfig";
	public final static String PrereqMemoryInformation = "PrereqMemoryInformation";
	public final static String PrereqMemoryInformationDC = "PrereqMemoryInformationDC";
	public final static String UserExplW32 = "UserExplW32";
	public final static String UserExplUnix = "UserExplUnix";
	public final static String ChangeDefaults = "ChangeDefaults";
	public final static String ReuseUser = "ReuseUser";
	public final static String SfuURL = "SfuURL";
	public final static String DB2UsersCreated = "DB2UsersCreated";
	public final static String amStartWindows = "amStartWindows";
	public final static String amStopWindows = "amStopWindows";
	public final static String amStopUnix = "amStopUnix";
	public final static String amStopProgress = "amStopProgress";
	public final static String firstSteps = "firstSteps";
	public final static String NISEnabled = "NISEnabled";
	public final static String ProgressTimeEstimate = "ProgressTimeEstimate";
	public final static String DcMsOnSameWASInstance = "DcMsOnSameWASInstance";
	public final static String DCTestConnectionTimeLag = "DCTestConnectionTimeLag";

	public final static String J2AdminUser = "J2AdminUser";
	public final static String VELoginUserDesc = "VELoginUserDesc";
	public final static String VELoginUserDesc1 = "VELoginUserDesc1";
	public final static String AppServerConfigSuccess = "AppServerConfigSuccess";
	public final static String AppServerConfigFail = "AppServerConfigFail";
	public final static String AppServerUnconfigSuccess = "AppServerUnconfigSuccess";
	public final static String AppServerUnconfigFail = "AppServerUnconfigFail";
	public final static String wasNotInstalled = "wasNotInstalled";
	public final static String ConfigDCSummaryTitle = "ConfigDCSummaryTitle";
	/**
	 * This key and restartWas further down differ only in the case of the first letter. Bundle
	 * keys are case-sensitive, so they are two separate entries and each needs its own text.
	 */
	public final static String RestartWas = "RestartWas";
	public final static String BaseInstallComplete = "BaseInstallComplete";
	public final static String ITCAMfWebSphereOnly = "ITCAMfWebSphereOnly";
	public final static String ITCAMfWebSphereTEMA = "ITCAMfWebSphereTEMA";

	public final static String ChooseDCAgents = "ChooseDCAgents";
	public final static String BasicDCAgents = "BasicDCAgents";
	public final static String ITCAMfWebSphere = "ITCAMfWebSphere";
	public final static String TEMA = "TEMA";
	public final static String TTAS = "TTAS";
	public final static String ITCAMfWebSphereReq = "ITCAMfWebSphereReq";
	public final static String TEMAReq = "TEMAReq";
	public final static String TTASReq = "TTASReq";
	public final static String ConfigServers = "ConfigServers";
	public final static String UnconfigServers = "UnconfigServers";
	public final static String ChooseConfigUnconfig = "ChooseConfigUnconfig";
	
	public final static String UninstServersConfigured =
		"UninstServersConfigured";
	public final static String ColumnPort = "ColumnPort";
	public final static String ColumnValue = "ColumnValue";
	
	public final static String ConfigVE = "ConfigVE";
	public final static String wasUserServerStatusExplain = "wasUserServerStatusExplain";
	public final static String wasUserSoapPortExplain = "wasUserSoapPortExplain";
	public final static String wasUserInformationCorrectExplain = "wasUserInformationCorrectExplain";
	public final static String UnconfigVE = "UnconfigVE";
	
	public final static String MSFiles = "MSFiles";
	public final static String VEName = "VEName";
	public final static String DBTables = "DBTables";
	/**
	 * PrimaryKernel and SecondaryKernel are distinct keys from PrimKernel and SecondKernel further
	 * down. A lookup with one spelling never finds the entry stored under the other.
	 */
	public final static String PrimaryKernel = "PrimaryKernel";
	public final static String SecondaryKernel = "SecondaryKernel";
	public final static String DefaultPortRange = "DefaultPortRange";
	public final static String CustomPortRange = "CustomPortRange";	
	public final static String ExplainTopologyView = "ExplainTopologyView";
	public final static String ServerDiscoveryInfoTitle = "ServerDiscoveryInfoTitle";

	/**
	 * ExplainServerSelect and ServerSelectExplain below are two separate keys with the same words
	 * in a different order.
	 */
	public final static String ExplainServerSelect = "ExplainServerSelect";
	public final static String ExplainWasUninst = "ExplainWasUninst";
	public final static String UserValidationError = "UserValidationError";
	public final static String GetServerError = "GetServerError";
	/**
	 * NodeSelectionExplain, NodeSelectionDCExplain and NodeSelectExplain further down are all
	 * distinct keys despite the near-identical names.
	 */
	public final static String NodeSelectionExplain = "NodeSelectionExplain";
	public final static String ServerSelectExplain = "ServerSelectExplain";
	public final static String NodeSelectionDCExplain = "NodeSelectionDCExplain";
	public final static String ServerUnconfigureDCExplain = "ServerUnconfigureDCExplain";
	public final static String WASUserExplain = "WASUserExplain";
	public final static String WASUserExplainGSoff = "WASUserExplainGSoff";
	public final static String GlobalSecurityExplain = "GlobalSecurityExplain";
	public final static String EnableGlobalSecurity = "EnableGlobalSecurity";
	public final static String WAS5UserExplain = "WAS5UserExplain";
	public final static String Java2SecurityExplain = "Java2SecurityExplain";
	
	public final static String WAS6UserExplain = "WAS6UserExplain";
	public final static String GlobalSecurityUninstallExplain = "GlobalSecurityUninstallExplain";
	public final static String WAS5UserUninstallExplain = "WAS5UserUninstallExplain";
	public final static String WAS6UserUninstallExplain = "WAS6UserUninstallExplain";
	public final static String WASEmbedUserExplain = "WASEmbedUserExplain";
	public final static String soapPortErrorExplain = "soapPortErrorExplain";
	public final static String KernelPanelExplain = "KernelPanelExplain";
	public final static String databaseInstallInfoDescription = "databaseInstallInfoDescription";
	public final static String wasTopologyExplain = "wasTopologyExplain";
	public final static String GetServerNames = "GetServerNames";
	public final static String DeployEjbExplain = "DeployEjbExplain";
	public final static String ExtractHelpExplain = "ExtractHelpExplain";
	public final static String DataQueryDeployExplain = "DataQueryDeployExplain";
	public final static String ITCAMAppExplain = "ITCAMAppExplain";
	public final static String Processing = "Processing";

	public final static String CreateDatabaseAndTables = "CreateDatabaseAndTables";
	public final static String RestartWebSphereServer = "RestartWebSphereServer";
	public final static String InstallingDB2 = "InstallingDB2";
	public final static String InstallDB2Finished = "InstallDB2Finished";
	public final static String InstallingWebSphere = "InstallingWebSphere";
	public final static String InstallingWebSphereRFP = "InstallingWebSphereRFP";
	public final static String StartingWebSphere = "StartingWebSphere";
	public final static String EnableJava2Explain = "EnableJava2Explain";
	public final static String JDBCResourceExplain = "JDBCResourceExplain";
	public final static String DBInstallExplain = "DBInstallExplain";
	/**
	 * The wrap onto a second line is layout only; the key is the single literal on the next line.
	 */
	public final static String getNodeServerNamesExplain = 
		"getNodeServerNamesExplain";
	public final static String PortRangeExplain = "PortRangeExplain";
	public final static String NodeSelectExplain = "NodeSelectExplain";
	public final static String DBCreateExplain = "DBCreateExplain";
	public final static String installDBTitle = "installDBTitle";

	
	public final static String DBHostname = "DBHostname";
	public final static String DBUser = "DBUser";
	public final static String DBPassword = "DBPassword";
	public final static String DBSchemaUser = "DBSchemaUser";
	public final static String DBSchemaPassword = "DBSchemaPassword";
	public final static String DBAUser = "DBAUser";
	public final static String ORAHome = "ORAHome";
	public final static String ORASqlplusUser = "ORASqlplusUser";
	public final static String DBAPassword = "DBAPassword";
	public final static String DBOracleSid = "DBOracleSid";
	public final static String DBPort = "DBPort";
	public final static String DBDatabaseName = "DBDatabaseName";
	
	public final static String DatabaseOptionsTitle = "DatabaseOptionsTitle";
	public final static String DB2 = "DB2";
	public final static String ServerCreationValidation = 
		"ServerCreationValidation";
	public final static String ServerCreationSuccessful = 
		"ServerCreationSuccessful";
	public final static String Oracle = "Oracle";
	public final static String InstallDB2 = "InstallDB2";
	
	public final static String MSHostname = "MSHostname";
	public final static String MSPort = "MSPort";
	public final static String MSInfoDescription1= "MSInfoDescription1";
	public final static String MSInfoDescription2 = "MSInfoDescription2";
	
	public final static String MSUser = "MSUser";
	public final static String User = "User";
	public final static String MSGroup = "MSGroup";
	
	public final static String CustomPortExplain = "CustomPortExplain";
	public final static String WasUserWizActionExplain = "WasUserWizActionExplain";
	public final static String Processor_type_not_supported = "Processor_type_not_supported";
	public final static String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
	/**
	 * The value carries the same three-"d" spelling as the identifier, and that exact string is
	 * what gets looked up. Correcting only the value breaks existing entries stored under it.
	 */
	public final static String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
	public final static String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
	public final static String Password = "Password";
	public final static String verifyPassword = "verifyPassword";
	
	/**
	 * YES and NO are keys like the rest, not the words shown to the user; the displayed text comes
	 * from the bundle entry for each.
	 */
	public final static String YES = "YES";
	public final static String NO = "NO";
	
	/**
	 * Each product-name key here is separate from the matching setup-title key further down, so
	 * the two can be worded independently.
	 */
	public final static String msProductName = "msProductName"; 
	public final static String bmsProductName = "bmsProductName";
	public final static String wsamProductName = "wsamProductName";
	public final static String dcProductName = "dcProductName";
	public final static String dcProductShortName = "dcProductShortName";
	public final static String dcConfigProductShortName = "dcConfigProductShortName";
	public final static String bdcProductName = "bdcProductName";
	public final static String dcConfigProductName = "dcConfigProductName";
	public final static String bdcConfigProductName = "bdcConfigProductName";
	
	public final static String ContinueText = "ContinueText";
	public final static String installDestDirText = "installDestDirText";
	public final static String installCheckText = "installCheckText";
	public final static String installPreviewText = "installPreviewText";
	public final static String installCompleteText = "installCompleteText";
	public final static String installCompleteTextDC = "installCompleteTextDC";
	public final static String msSetupTitle = "msSetupTitle";
	public final static String dcSetupTitle = "dcSetupTitle";
	public final static String bmsSetupTitle = "bmsSetupTitle";
	public final static String bdcSetupTitle = "bdcSetupTitle";
	public final static String dcConfigSetupTitle = "dcConfigSetupTitle";
	public final static String bdcConfigSetupTitle = "bdcConfigSetupTitle";
	
	/**
	 * Each DB2 user key here is followed by its own explanation key; the pairs are independent
	 * entries with no link in this class.
	 */
	public final static String db2AdminUser = "db2AdminUser";
	public final static String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";
	
	public final static String db2InstanceUser = "db2InstanceUser";
	public final static String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";
	
	public final static String db2FenceUser = "db2FenceUser";
	public final static String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";
	
	public final static String DB2InstallUserExp1 = "DB2InstallUserExp1";
	
	public final static String jvmInstallMsg = "jvmInstallMsg";
	public final static String cellName = "cellName";
	public final static String serverName = "serverName";
	public final static String nodeName = "nodeName";
	public final static String connectorType = "connectorType";
	public final static String soapConnectorPort = "soapConnectorPort";
	public final static String rmiConnectorPort = "rmiConnectorPort";
	public final static String JdbcType = "JdbcType";
	public final static String JdbcType2 = "JdbcType2";
	public final static String JdbcType4 = "JdbcType4";
	public final static String jdbcPath = "jdbcPath";
	
	public final static String EpKeyStore = "EpKeyStore";
	public final static String EpKeyPass = "EpKeyPass";
	
	public final static String SSLKeyInfo = "SSLKeyInfo";
	public final static String keyFile = "keyFile";
	public final static String keyFilePassword = "keyFilePassword";
	public final static String trustFile = "trustFile";
	public final static String trustFilePassword = "trustFilePassword";
	public final static String portWithAuth = "portWithAuth";
	public final static String portWithoutAuth = "portWithoutAuth";
	
	/**
	 * The upper-case underscore style matches the host and port keys below, but it is still an
	 * ordinary key equal to its own identifier.
	 */
	public final static String PORT_MANAGEMENT_SERVER = 
		"PORT_MANAGEMENT_SERVER";
	public final static String TAMAInfo = "TAMAInfo";
	public final static String TTASInfo = "TTASInfo";
	
	public final static String InstallSFU = "InstallSFU";
	public final static String InstallSUA = "InstallSUA";
	
	public final static String TTAS_HOSTNAME = "TTAS_HOSTNAME";
	public final static String TTAS_PORTNUMBER = "TTAS_PORTNUMBER";
	public final static String TTASPORT = "TTASPORT";
	public final static String TTASHOST = "TTASHOST";
	public final static String UNKNOWN_TTAS_HOST = "UNKNOWN_TTAS_HOST";
	public final static String TAMAPORT = "TAMAPORT";
	public final static String TAMAHOST = "TAMAHOST";
	public final static String TAMA_HOSTNAME = "TAMA_HOSTNAME";
	public final static String TAMA_PORTNUMBER = "TAMA_PORTNUMBER";
	/**
	 * This value is spelled with TEMA, as its identifier is, while the neighbouring keys use TAMA.
	 * Lookups must use this exact string.
	 */
	public final static String UNKNOWN_TEMA_HOST = "UNKNOWN_TEMA_HOST";
	/**
	 * UNKNOWN_HOST, UNKNOWN_HOST_PRIMKERN and UNKNOWN_HOST_SECONDKERN are three separate entries;
	 * none falls back to another.
	 */
	public final static String UNKNOWN_HOST = "UNKNOWN_HOST";
	public final static String UNKNOWN_HOST_PRIMKERN = 
		"UNKNOWN_HOST_PRIMKERN";
	public final static String UNKNOWN_HOST_SECONDKERN = 
		"UNKNOWN_HOST_SECONDKERN";
	public final static String BADHOST = "BADHOST";
	public final static String EmptyPort = "EmptyPort";
	public final static String InvalidPort = "InvalidPort";
	
	public final static String DasUserPanelExplanation = 
		"DasUserPanelExplanation";
	public final static String WindowsDBNote = "WindowsDBNote";
	public final static String adminConsolePort = "adminConsolePort";
	public final static String CreateNewUser = "CreateNewUser";
	public final static String DasUserPanel = "DasUserPanel";
	
	public final static String uid = "uid";
	public final static String groupname = "groupname";
	public final static String home_dir = "home_dir";
	
	public final static String FenceUserPanelExplanation = 
		"FenceUserPanelExplanation";
	public final static String InstanceUserPanelExplanation = 
		"InstanceUserPanelExplanation";
	public final static String FenceUserPanel = "FenceUserPanel";
	public final static String InstanceUserPanel = "InstanceUserPanel";
	public final static String InstanceName = "InstanceName";
	
	
	public final static String wasSslInfo = "wasSslInfo";
	public final static String wasKeyFile = "wasKeyFile";
	public final static String wasKeyFilePassword = "wasKeyFilePassword";
	public final static String wasTrustFile = "wasTrustFile";
	public final static String wasTrustFilePassword = "wasTrustFilePassword";
	
	public final static String DB2CDROMLABEL = "DB2CDROMLABEL";
	public final static String WASCDROMLABEL = "WASCDROMLABEL";
	public final static String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";
	public final static String DB2CDROMPERMS = "DB2CDROMPERMS";
	public final static String WASCDROMPERMS = "WASCDROMPERMS";
	public final static String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
	
	
	public final static String UninstallDb = "UninstallDb";
	public final static String WASFoundMsg =  "WASFoundMsg";
	public final static String WASNotFoundMsg =  "WASNotFoundMsg";
	public final static String CopyingFiles =  "CopyingFiles";
	public final static String SupportedOsLevel =  "SupportedOsLevel";
	
	public final static String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";
	public final static String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";
	/**
	 * These image-location title keys differ only by the "WithCdrom" and "DB2" parts. Each
	 * combination is its own entry, so all four need text.
	 */
	public final static String MSEmbeddedInstallImageLocationTitleWithCdromDB2 = "MSEmbeddedInstallImageLocationTitleWithCdromDB2";
	public final static String MSEmbeddedInstallImageLocationTitleDB2 = "MSEmbeddedInstallImageLocationTitleDB2";
	public final static String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";
	
	public final static String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";
	public final static String DB2CdromImageLocation = "DB2CdromImageLocation";
	public final static String WASImageLocation = "WASImageLocation";
	public final static String WASRfpImageLocation = "WASRfpImageLocation";
	public final static String CdromInstallCheckBox = "CdromInstallCheckBox";
	public final static String WasCdromRequired = "WasCdromRequired";
	public final static String WasRfpCdromRequired = "WasRfpCdromRequired";
	public final static String DB2CdromRequired = "DB2CdromRequired";
	public final static String db2InstallDir = "db2InstallDir";
	public final static String wasInstallDir = "wasInstallDir";
	public final static String specifyWasInstallDir = "specifyWasInstallDir";
	
	public final static String freeUpDiskSpace = "freeUpDiskSpace";
	public final static String freeUpDiskSpaceA = "freeUpDiskSpaceA";
	public final static String spaceAvailable = "spaceAvailable";
	public final static String spaceRequired = "spaceRequired";
	
	public final static String deleteTmtpInst = "deleteTmtpInst";
	public final static String TempDir = "TempDir";
	public final static String ReqTempDir = "ReqTempDir";
	public final static String TempDirExplain = "TempDirExplain";
	public final static String noSpacesAllowed = "noSpacesAllowed";
	/**
	 * See RestartWas above, which differs only in case; restartDCWas and restartWasManually are
	 * further separate keys.
	 */
	public final static String restartWas = "restartWas";
	public final static String restartDCWas = "restartDCWas";
	public final static String restartWasManually = "restartWasManually";
	public final static String verifyProductDestDirs = "verifyProductDestDirs";
	
	public final static String productInstallDir = "productInstallDir";
	
	public final static String uninstallDBExplain = "uninstallDBExplain";
	public final static String insertCdrom = "insertCdrom";
	public final static String enterOption = "enterOption";
	
	public final static String sslSelected = "sslSelected";
	public final static String sslNotSelected = "sslNotSelected";
	public final static String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
	public final static String WasDiscoveryInfoTitleMS2 = "WasDiscoveryInfoTitleMS2";
	public final static String InstallEmbedWAS = "InstallEmbedWAS";
	public final static String ChooseDiscoveredWAS = "ChooseDiscoveredWAS";
	public final static String SpecifyWasDir = "SpecifyWasDir";
	public final static String InvalidWasDir = "InvalidWasDir";
	public final static String WasNotFound = "WasNotFound";
	public final static String InstallFromCdrom = "InstallFromCdrom";
	public final static String DiskSpanCopy = "DiskSpanCopy";
	public final static String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";
	public final static String DiskSpanFinished = "DiskSpanFinished";
	public final static String ChooseAppServer =  "ChooseAppServer";
	
	public final static String PortalServer = "PortalServer";
	public final static String WAS = "WAS";
	public final static String ESB = "ESB";
	public final static String PRS = "PRS";
	public final static String WCSMAIL = "WCSMAIL";
	public final static String WASInfoGathered = "WASInfoGathered";
	public final static String WASHome = "WASHome";
	public final static String JavaHome = "JavaHome";
	public final static String WASVersion = "WASVersion";
	public final static String WASProfile = "WASProfile";
	
	/**
	 * Keys ending in "Req" sit beside the plain keys of the same stem, as do the "DNE" ones below.
	 * Each suffix makes a distinct key with its own entry.
	 */
	public final static String WASHomeReq = "WASHomeReq";
	public final static String JavaHomeReq = "JavaHomeReq";
	public final static String WASVersionReq = "WASVersionReq";
	public final static String WASProfileReq = "WASProfileReq";
	public final static String WASHomeDNE = "WASHomeDNE";
	public final static String JavaHomeDNE = "JavaHomeDNE";
	public final static String WASDirReq = "WASDirReq";
	public final static String WASDirNotFoundEmb = "WASDirNotFoundEmb";
	
	public final static String PrimaryServerDescr = "PrimaryServerDescr";
	public final static String SecondServerDescr = "SecondServerDescr";
	public final static String PrimKernel = "PrimKernel"; 
	public final static String SecondKernel = "SecondKernel"; 
	public final static String CodebasePort = "CodebasePort";
	public final static String PKSRFSPort = "PKSRFSPort";
	
	/**
	 * Like the "Req" keys above, these are separate from PrimKernel, SecondKernel, CodebasePort
	 * and PKSRFSPort, whose stems they share.
	 */
	public final static String PrimKernelReq = "PrimKernelReq"; 
	public final static String SecondKernelReq = "SecondKernelReq"; 
	public final static String CodebasePortReq = "CodebasePortReq";
	public final static String PKSRFSPortReq = "PKSRFSPortReq";
	
	public final static String offlineInstall = "offlineInstall";
	public final static String MSAMHomeVerify = "MSAMHomeVerify";
	public final static String MSDirExpl = "MSDirExpl";


	/**
	 * Each constant's value equals its own name, and that string is the key used for lookup. The
	 * field name can be changed freely, but changing the string changes the key. These are
	 * compile-time constants, so classes that use them copy the string in when they are compiled
	 * and must be recompiled if a value changes.
	 */
	public static final String MSRspFilePanelTitle = "MSRspFilePanelTitle";
	public static final String MSSelectMSInstall   = "MSSelectMSInstall";
	public static final String MSSelectRspFile     = "MSSelectRspFile";


	/**
	 * Keys are plain strings with no shared prefix or namespace. A new key must not repeat any
	 * existing value in this class, or two messages would share one entry.
	 */
	public static final String RspFileName               = "RspFileName";
	public static final String InvalidResponseFileName   = "InvalidResponseFileName";
	public static final String DCInstallSelect           = "DCInstallSelect";
	public static final String DCInstallRspFilePanelTitle= "DCInstallRspFilePanelTitle";
	public static final String DCInstallRspFilePanelTip   = "DCInstallRspFilePanelTip";
	public static final String DCInstallOption           = "DCInstallOption";
	public static final String DCSaveRspOption           = "DCSaveRspOption";
	public static final String DCSaveRspFile             = "DCSaveRspFile";
	public static final String DCConfigRspFilePanelTitle = "DCConfigRspFilePanelTitle";
	public static final String DCConfigRspFilePanelTip   = "DCConfigRspFilePanelTip";
	public static final String DCConfigOption            = "DCConfigOption";
	public static final String ApplyDCConfiguration      = "ApplyDCConfiguration";
	public static final String ConnectToWebSphere        = "ConnectToWebSphere";
	public static final String TypicalDescription        = "TypicalDescription";
	public static final String CustomDescription         = "CustomDescription";

	// system analysis
	public static final String MSSystemAnalysis        = "MSSystemAnalysis";
	public static final String taskInstalledWASChecking= "taskInstalledWASChecking";
	public static final String taskInstalledDB2Checking= "taskInstalledDB2Checking";
	public static final String taskSysParametersChecking= "taskSysParametersChecking";
	public static final String wasFound                = "wasFound";
	public static final String db2Found                = "db2Found";
	public static final String db2NotFound             = "db2NotFound";
	public static final String was6OrAboveNotFound     = "was6OrAboveNotFound";
	public static final String tempSpaceLessThanWasReq = "tempSpaceLessThanWasReq";
	public static final String currentUserIsNotWinAdmin= "currentUserIsNotWinAdmin";
	public static final String hpKernelFailFowWAS      = "hpKernelFailFowWAS";
	public static final String nisIsEnabled            = "nisIsEnabled";
	public static final String db2DefaultDirExists     = "db2DefaultDirExists";
	public static final String db2DefaultUserExists    = "db2DefaultUserExists";
	public static final String isValiddb2InstaceHomeDir= "isValiddb2InstaceHomeDir";
	public static final String db2DefaultPortExists    = "db2DefaultPortExists";
	public static final String kernelFailFowDB2        = "kernelFailFowDB2";
	public static final String MSSystemAnalysisFinished = "MSSystemAnalysisFinished";
	public static final String checkPassed             = "checkPassed";
	public static final String clickforDetailMsg       = "clickforDetailMsg";
	public static final String cannotUseTypicalInstall = "cannotUseTypicalInstall";
	public static final String userCanceled            = "userCanceled";

	// Dialog titles and prompts for when the installer discovers
	// something from which to continue after an installation failure.
	public static final String rollbackTitle        = "rollbackTitle";
	public static final String rollbackProgress     = "rollbackProgress";
	public static final String continueLastTitle    = "continueLastTitle";
	public static final String rollbackChoice       = "rollbackChoice";
	public static final String continueLastChoice   = "continueLastChoice";
	public static final String rollbackDB2CdromImageLocation = "rollbackDB2CdromImageLocation";
	public static final String rollbackWASImageLocation      = "rollbackWASImageLocation";

	// multiple-server GC log panel
	public static final String MultiServerGCLogNote = "MultiServerGCLogNote";

	// Private Codes for IST
	public static final String CYNCR8532E = "CYNCR8532E";
	public static final String CYNCR9100E = "CYNCR9100E";
	public static final String CYNCR9101E = "CYNCR9101E";
	public static final String CYNCR9102E = "CYNCR9102E";
	public static final String CYNCR9103E = "CYNCR9103E";
	public static final String CYNCR9104E = "CYNCR9104E";
	public static final String CYNCR9105E = "CYNCR9105E";
	public static final String CYNCR9106E = "CYNCR9106E";
	public static final String CYNCR9107E = "CYNCR9107E";
	public static final String CYNCR9109E = "CYNCR9109E";
	/**
	 * The order of the constants does not matter. Lookup is by string, so CYNCR9108E listed after
	 * CYNCR9109E behaves the same as numeric order.
	 */
	public static final String CYNCR9108E = "CYNCR9108E";
	public static final String CYNCR9110E = "CYNCR9110E";
	public static final String CYNCR9111E = "CYNCR9111E";
	public static final String CYNCR9112E = "CYNCR9112E";
	public static final String CYNCR9113E = "CYNCR9113E";
	/**
	 * The trailing letter is part of the key. CYNCR9200I and CYNCR9200W are two different entries,
	 * so the letter must be kept exactly when referring to either one.
	 */
	public static final String CYNCR9200I = "CYNCR9200I";
	public static final String CYNCR9201I = "CYNCR9201I";
	public static final String CYNCR9202I = "CYNCR9202I";
	public static final String CYNCR9203I = "CYNCR9203I";
	public static final String CYNCR9204I = "CYNCR9204I";
	public static final String CYNCR9205I = "CYNCR9205I";
	public static final String CYNCR9206I = "CYNCR9206I";
	public static final String CYNCR9207I = "CYNCR9207I";
	public static final String CYNCR9208I = "CYNCR9208I";
	public static final String CYNCR9209I = "CYNCR9209I";
	public static final String CYNCR9210I = "CYNCR9210I";
	public static final String CYNCR9211I = "CYNCR9211I";
	public static final String CYNCR9212I = "CYNCR9212I";
	public static final String DBIsRemote = "DBIsRemote";

//	 Existing Panel
	public static  final String EXISTING_DB2_LOCAL_PANEL  = "EXISTING_DB2_LOCAL_PANEL";
	public static  final String EXISTING_DB2_REMOTE_PANEL = "EXISTING_DB2_REMOTE_PANEL";
	public static  final String EXISTING_ORACLE_LOCAL_PANEL  = "EXISTING_ORACLE_LOCAL_PANEL";
	public static  final String EXISTING_ORACLE_REMOTE_PANEL = "EXISTING_ORACLE_REMOTE_PANEL";
	public static  final String EDITDAS    = "EDITDAS";
	public static  final String EDITDBI    = "EDITDBI";
	public static  final String EDITDBF    = "EDITDBF";
	public static  final String DBSelect   = "DBSelect";
	public static  final String SelectAgent = "SelectAgent";

	//Private codes for CYN
	public static  final String CYNCR9200W  = "CYNCR9200W";
	/**
	 * CYNCR9211E and CYNCR9212E share their digits with CYNCR9211I and CYNCR9212I above but are
	 * separate keys. Swapping the suffix letter picks up a different message.
	 */
	public static  final String CYNCR9211E  = "CYNCR9211E";
	public static  final String CYNCR9212E  = "CYNCR9212E";
	public static  final String CYNCR9213E  = "CYNCR9213E";
	public static  final String CYNCR9214E  = "CYNCR9214E";
	public static  final String CYNCR9215E  = "CYNCR9215E";
	public static  final String CYNCR9216E  = "CYNCR9216E";
	public static  final String CYNCR9511I  = "CYNCR9511I";
	public static  final String CYNCR9512I  = "CYNCR9512I";

	//Cancel embed DB2 if DB2 install failed
	public static  final String CancelDB2         = "CancelDB2";
	//Cancel embed WebSphere Application Server if WebSphere Application install failed
	public static  final String CancelWAS         = "CancelWAS";
	public static  final String UninstallEmbededWASorDB2Explain    = "UninstallEmbededWASorDB2Explain";
    public static  final String UninstallEmbededWAS               = "UninstallEmbededWAS";
	public static  final String UninstallEmbededDB2               = "UninstallEmbededDB2";
	public static  final String UninstallUnableLoadPtyFile         = "UninstallUnableLoadPtyFile";

	/**
	 * In this group and the next, the numbers step by two, and each key stands alone. No lookup
	 * derives one key from another by arithmetic on the digits.
	 */
	public static  final String CYNCR8601I  = "CYNCR8601I";
	public static  final String CYNCR8603I  = "CYNCR8603I";
	public static  final String CYNCR8605I  = "CYNCR8605I";
	public static  final String CYNCR8607I  = "CYNCR8607I";
	public static  final String CYNCR8609E  = "CYNCR8609E";

	public static  final String CYNCR8611I  = "CYNCR8611I";//for new ST install message action
	public static  final String CYNCR8613I  = "CYNCR8613I";//for start st
	public static  final String CYNCR8615I  = "CYNCR8615I";//for Launch the ST GUI
	public static  final String CYNCR8617I  = "CYNCR8617I";//for configure ST
	public static  final String CYNCR8619E  = "CYNCR8619E";//for when installer cannot find msg.properties
	public static  final String CYNCR8621E  = "CYNCR8621E";//for when st config fails, please check the log
	public static  final String CYNCR8623E  = "CYNCR8623E";//for when st installer fails, please check the log
	public static  final String CYNCR8625E  = "CYNCR8625E";//for when st could not set property, please check the log
	public static  final String CYNCR8627I  = "CYNCR8627I";//A pop-up window reported that this setting will only be applied when you reconfigure the server. To change the configuration, you must restart the installation.

	public static final String CYNCR8629E   = "CYNCR8629E";//A configuration error occurred. To determine the cause of the error, check this log file: {0}.
	public static final String CYNCR8631E   = "CYNCR8631E";//This wizard could not find any servers to configure.
	public static final String CYNCR8633E   = "CYNCR8633E";//InstallShield Messages.
	public static final String CYNCR8635I   = "CYNCR8635I";// This wizard has detected that Tivoli Performance Viewer (TPV) is active. Installing TPV causes the ports for performance monitoring to be set to a random port each time the server is restarted.
	public static final String CYNCR8194W   = "CYNCR8194W";// TPV Message
	public static final String NoUnconfigServers   = "NoUnconfigServers";// The discovered configurations are already configured or they do not meet the prerequisites. You must specify different directories.
	public static final String IST_MS         = "IST_MS"; //Panel Title
	public static final String IST_DB2        = "IST_DB2"; //Panel Title
	public static final String IST_DB2INFO    = "IST_DB2INFO"; // Panel Instruction
	public static final String IST_OraINFO    = "IST_OraINFO"; // Panel Instruction for Oracle express
	public static final String IST_WASINFO    = "IST_WASINFO"; // Panel Instruction
	public static final String IST_MSINFO     = "IST_MSINFO";  // Panel Instruction

	public static final String IST_MSUser     = "IST_MSUser";
	public static final String IST_WASAdmin   = "IST_WASAdmin";
	public static final String IST_WAS        = "IST_WAS";
	public static final String IST_NOTE       = "IST_NOTE";
	public static final String ND_RESTART     = "ND_RESTART";  
	public static final String MS_HowTo_NoVE  = "MS_HowTo_NoVE";  
	public static final String MS_HowTo_VE    = "MS_HowTo_VE";  
	public static final String DEFAULT_BROWSER = "DEFAULT_BROWSER";  
	public static final String INSTALL_SUC     = "INSTALL_SUC";  
	public static final String ConfigNow_Detail     = "ConfigNow_Detail";  
	public static final String ConfigLater_Detail    = "ConfigLater_Detail";  
	public static final String CYNCR8195E = "CYNCR8195E";   //create J2EE resource failed
	public static final String DB2DasInfoJDialog_Title = "DB2DasInfoJDialog_Title";   //DB2DAS Information
	public static final String DB2FenceInfoJDialog_Title = "DB2FenceInfoJDialog_Title";   //DB2 fence information
	public static final String DB2InstanceInfoJDialog_Title = "DB2InstanceInfoJDialog_Title";   //DB2 instance information
	public static final String CYNCR8196W = "CYNCR8196W";   //Summary info at end of install

	public static final String CYNCR8197E = "CYNCR8197E";   //BWMOSh.sh can not run

	public static final String CYNCR9114E = "CYNCR9114E";   //DB user or password is empty
	public static final String CYNCR9500E = "CYNCR9500E";   //database is remote but input database is local
	public static final String CYNCR9115E = "CYNCR9115E";   //jdbc driver does not exist

	public static final String UninstallEmbedDB2WAS = "UninstallEmbedDB2WAS";  //Uninstalling Embedded DB2 and/or Embedded WebSphere Application Server
	public static final String EmbededDB2Uninstall  = "EmbededDB2Uninstall";  //Uninstalling Embedded DB2.
	public static final String EmbededWASUninstall  = "EmbededWASUninstall";  //Uninstalling Embedded WebSphere Application Server.
	public static final String FoundExistJNDIName   = "FoundExistJNDIName";   //DC in the specified JNDI name already exists in the server. You must specify a different JNDI name.
	public static final String PleaseSpecifyDB2InstallLocationReq   = "PleaseSpecifyDB2InstallLocationReq";
	public static final String RspFileNameReq  = "RspFileNameReq";
	public static final String VEAdminUserReq  = "VEAdminUserReq";
	public static final String DatabaseAdministratorUserIDReq  = "DatabaseAdministratorUserIDReq";
	public static final String DatabaseAdministratorPasswordReq  = "DatabaseAdministratorPasswordReq";
	public static final String DBUserReq  = "DBUserReq";
	public static final String DBPasswordReq  = "DBPasswordReq";
	public static final String restartInstall  = "restartInstall";

	public static final String CYNCR9501E= "CYNCR9501E";   //Cannot get OS type when install BWM agent
	public static final String CYNCR9601E= "CYNCR9601E";   //FTI task scheduler error
	public static final String CYNCR9612E= "CYNCR9612E";   //can't get backup direcotry
	public static final String CYNCR9602E= "CYNCR9602E";   //can't find embedded WAS installation wizard
	public static final String CYNCR9603E= "CYNCR9603E";   //Could not save specified response file
	public static final String CYNCR9604E= "CYNCR9604E";   //registry entry
	public static final String DCTask_SyncNode="DCTask_SyncNode";//task description message
	public static final String DCTask_GetServerInfo="DCTask_GetServerInfo";//task description message
	public static final String DCTask_Unconfig="DCTask_Unconfig";//task description message
	public static final String DCTask_ApplyConfig="DCTask_ApplyConfig";//task description message
	public static final String Task_Failed="Task_Failed";//task failed message	

	//Configuration process panel
	// Displayed when WAS discovery to get server listing, complete in ... seconds
	public static final String WasDiscovery_Splash="WasDiscovery_Splash";
	public static final String WsadminValidate_Splash="WsadminValidate_Splash";
	public static final String Backup_WASConfig="Backup_WASConfig";
	public static final String CYNCR9605E="CYNCR9605E";//DC can not select one of selected servers

	public static final String Different_WAS_TYPE="Different_WAS_TYPE";// WAS_TYPE must be same for dc and bwm installing
	public static final String WasUseClientProp="WasUseClientProp";
	public static final String CYNCR9606E="CYNCR9606E";
	public static final String CYNCR9607E="CYNCR9607E";
	public static final String CYNCR9608E="CYNCR9608E";
	public static final String UserCanceledConfiguration="UserCanceledConfiguration";

	public static final String SyncNodeFailed="SyncNodeFailed";
	
	public static final String SyncNode_Splash="SyncNode_Splash";
	public static final String CYNCR9609E="CYNCR9609E";//This wizard is about to roll back. An error occurred during rollback
	public static final String CYNCR9610E="CYNCR9610E";

	public static final String CYNCR9611I="CYNCR9611I";
	public static final String CYNCR9613E = "CYNCR9613E";
		
	public static final String EC_FILE_READ_PERMISSION		  = "EC_FILE_READ_PERMISSION";
	public static final String EC_FILE_WRITE_PERMISSION		  = "EC_FILE_WRITE_PERMISSION";
	public static final String EC_FILE_NOT_FOUND			  = "EC_FILE_NOT_FOUND";
	public static final String EC_DIRECTORY_ACCESS_PERMISSION = "EC_DIRECTORY_ACCESS_PERMISSION";
	public static final String EC_DIRECTORY_WRITE_PERMISSION  = "EC_DIRECTORY_WRITE_PERMISSION";
	public static final String EC_DIRECTORY_CREATE_PERMISSION = "EC_DIRECTORY_CREATE_PERMISSION";
	public static final String EC_DIRECTORY_NOT_FOUND		  = "EC_DIRECTORY_NOT_FOUND";
	public static final String EC_INVALID_TYPE				  = "EC_INVALID_TYPE";
	public static final String EC_NOT_SUPPORT_VERSION		  = "EC_NOT_SUPPORT_VERSION";

	public static final String BackupWASFirst      = "BackupWASFirst";
	/**
	 * ConfigErrExplan and ConfigErrExplain two lines below are two separate keys. They are not
	 * spelling variants of one entry, and each resolves to its own text.
	 */
	public static final String ConfigErrExplan="ConfigErrExplan";
	public static final String ErrorLogChecking   = "ErrorLogChecking";
	public static final String ConfigErrExplain =  "ConfigErrExplain";
	public static final String BackWASConfigSummary = "BackWASConfigSummary";
	public static final String AppServerConfigSuccess_new="AppServerConfigSuccess_new";
	public static final String AppServerConfigFail_new="AppServerConfigFail_new";
	public static final String Lab_Explanation ="Lab_Explanation";
	public static final String Lab_OperatorResponse = "Lab_OperatorResponse";
	public static final String PluginsCopyFail="PluginsCopyFail";
	public static final String WebSpherePluginsNotWriteable = "WebSpherePluginsNotWriteable";
	public static final String CopyDCpluginsErrResponse = "CopyDCpluginsErrResponse";
	public static final String NodeAgentDown = "NodeAgentDown";
	public static final String SyncNodeErrResponse = "SyncNodeErrResponse";

	public static final String DCConfigRspFileAdvancedOptionsExplain = "DCConfigRspFileAdvancedOptionsExplain";
	public static final String JvmHeapSizeSettingCheckbox = "JvmHeapSizeSettingCheckbox";
	public static final String JvmHeapSizeSettingExplain = "JvmHeapSizeSettingExplain";
	public static final String JvmHeapSizeSettingWarning = "JvmHeapSizeSettingWarning";
	public static final String Redirect_GCLOG = "Redirect_GCLOG";
	public static final String Redirect_GCLOG_Explanation = "Redirect_GCLOG_Explanation";
	public static final String UnknownDiskSpace = "UnknownDiskSpace";

	public static final String RMIPortErrorExplain ="RMIPortErrorExplain";

	public static final String CYNCR9700E="CYNCR9700E";
	public static final String CYNCR9701I="CYNCR9701I";
	public static final String CYNCR9702I="CYNCR9702I";

	public static final String groupChecking="groupChecking";

	public static final String rootUser="rootUser";
	public static final String nonRootUser="nonRootUser";

	public static final String disableTypical="disableTypical";
	public static final String disableCreateTables = "disableCreateTables";
	public static final String CYNCR9703E="CYNCR9703E";
	/**
	 * This key uses a BWMCR prefix rather than CYNCR. The bundle treats it like any other string
	 * key, so the prefix has no effect on lookup.
	 */
	public static final String BWMCR8524E="BWMCR8524E";
	public static final String CYNCR9705E="CYNCR9705E";
	public static final String CYNCR9706E="CYNCR9706E";
	public static final String TYPE2DB2WARNING="TYPE2DB2WARNING";
	public static final String TYPE2ORAWARNING="TYPE2ORAWARNING";
	public static final String CYNCR9707W="CYNCR9707W";
	public static final String CYNCR9708W="CYNCR9708W";

	public static final String CYNCR9709E="CYNCR9709E";

	// for BWM TEPS
	public  final static String TaskTEPSChecking="TaskTEPSChecking";
	/**
	 * "public final static" is the same as "public static final" used elsewhere. Modifier order
	 * does not change behaviour.
	 */
	public  final static String TEPSChecking="TEPSChecking";
	public  final static String TEPSFound="TEPSFound";
	public  final static String TEPSNotFound="TEPSNotFound";
	public  final static String TEPSNotFoundUnix="TEPSNotFoundUnix";
	public  final static String TEPSeWASFound="TEPSeWASFound";
	public  final static String TEPSeWASNotFound="TEPSeWASNotFound";
	public  final static String TEPSDB2Found="TEPSDB2Found";
	public  final static String TEPSDB2NotFound="TEPSDB2NotFound";


	public  final static String MSTepsInfoPanelTitle="MSTepsInfoPanelTitle";
	public  final static String MSSelectTepsDb2="MSSelectTepsDb2";
	public  final static String MSSelectTepsEwas="MSSelectTepsEwas";
	public  final static String InputItmHome="InputItmHome";
	public  final static String TEPS_EWAS_SELECT_MESSAGE="TEPS_EWAS_SELECT_MESSAGE";
	public  final static String TEPS_DB2_SELECT_MESSAGE="TEPS_DB2_SELECT_MESSAGE";

	public  final static String TEPSInfo="TEPSInfo";
	public  final static String CYNCR9710E="CYNCR9710E";
	public  final static String CYNCR9711E="CYNCR9711E";
	public  final static String CYNCR9712E="CYNCR9712E";
	public  final static String CYNCR9713E="CYNCR9713E";
	public  final static String CYNCR9714E="CYNCR9714E";

	// PMI settings
	public  final static String PMISetting="PMISetting";
	public  final static String dcUnconfigPMISetting="dcUnconfigPMISetting";
	public  final static String PMI_ServerName="PMI_ServerName";
	public  final static String PMI_ITCAM_PMI="PMI_ITCAM_PMI";
	public  final static String PMINoteMsg="PMINoteMsg";
	public  final static String ApplyPMIToAllLabel="ApplyPMIToAllLabel";
	public  final static String ApplyPMIToEachLabel="ApplyPMIToEachLabel";
	public  final static String RESTORE_PMI="RESTORE_PMI";
	public  final static String PMIRestoreNoteMsg="PMIRestoreNoteMsg";
	/**
	 *
	 * The DirectoryName will substitute into the "Directory Name:" field
	 * of InstallShield Wizard panel.
	 *
	 */
	public static final String DirectoryName = "DirectoryName";
	/**
	 *
	 * The Brand Name will override the "InstalllShield Wizard".
	 *
	 */
	public static final String brandName="brandName";
	public static final String browseWithMn="browseWithMn";
	public static final String installTitleBar="installTitleBar";
	public static final String destinationDescription="destinationDescription";
	public static final String installSuccessfully="installSuccessfully";
	public static final String installClickFinish="installClickFinish";
	public static final String theWelcome="theWelcome";
	public static final String WasDiscoveryInfo="WasDiscoveryInfo";
	public static final String SpecifyAnotherWasDir="SpecifyAnotherWasDir";
	public static final String wasNodeDir="wasNodeDir";
	public static final String DCSaveCfgRspOption="DCSaveCfgRspOption";

	public static final String UncfgPMIToAllLabel="UncfgPMIToAllLabel";
	public static final String UncfgPMIToEachLabel="UncfgPMIToEachLabel";
	public static final String uninstWelcome="uninstWelcome";
	public static final String instWelcome="instWelcome";


	public static final String clickUnistall="clickUnistall";
	public static final String uninstFinish="uninstFinish";
	public static final String removeServers="removeServers";
	public static final String preinstallTile="preinstallTile";
	public static final String requiredDiskSpace="requiredDiskSpace";

	public static final String beginInstall="beginInstall";
	public static final String preInstExplain="preInstExplain";
	public static final String uninstWizard="uninstWizard";
	public static final String instWizard="instWizard";
	public static final String uninstTitle="uninstTitle";

	public static final String PMI_ITCAM_PMI_Heading="PMI_ITCAM_PMI_Heading";
    public static final String followingProduct="followingProduct";
    public static final String ChooseDiscoveredProfile="ChooseDiscoveredProfile";
    public static final String synchNodeManually="synchNodeManually";
    
    public static final String CYNCR9000I="CYNCR9000I";
	public static final String CYNCR9715E="CYNCR9715E";
    
	public static final String PasswordInfo="PasswordInfo";
	public static final String ChangeEWASPassword="ChangeEWASPassword";
	
	public static final String IncorrectDB2ESEVersion="IncorrectDB2ESEVersion";
	public static final String IncorrectDB2WSEVersion="IncorrectDB2WSEVersion";
	public static final String DB2ImageVersionNotFound="DB2ImageVersionNotFound";

	public static final String CYNCR9716E="CYNCR9716E";
	public static final String CYNCR9717I="CYNCR9717I";
	public static final String CYNCR9718E="CYNCR9718E";


	/**
	 * ListResourceBundle builds its lookup table from this array the first time a key is
	 * requested. Each row is a {key, value} pair, and a null key or value there raises
	 * NullPointerException. If a key appears twice, only one value is kept. The array is returned
	 * itself, not a copy.
	 */
	public Object[][] getContents()
	{
		return CONTENTS;
	}


    /**
     * Every row is a pair: the String key first, the display text second. Lookups go by key, so a
     * row's position in the array carries no meaning, and rows can be added anywhere.
     */
    private static final Object[][] CONTENTS = { { "ChooseInstallType", "Choose the setup type that best suits your needs." },
            { "ChooseTypical", "Typical" },
            { "TypicalExplain",
                    "Install all components with the suggested configuration. This includes DB2 and WebSphere Application Server. Default values will be included wherever possible.\nRecommended for most users." },
            { "ChooseCustom", "Custom" },
            { "CustomExplain",
                    "Install the Managing Server and do one of the following in the GUI installer interface:<ul><li>Install WebSphere Application Server and specify an existing DB2 or Oracle environment</li><li>Specify an existing WebSphere Application Server and install DB2</li><li>Specify an existing WebSphere Application Server and specify an existing DB2 or Oracle environment</li><li>Install WebSphere Application Server and install DB2 but also specify advanced installation values (such as existing users and passwords) instead of accepting all the preset values offered by the Typical installation</li></ul>" },
            { "UserInterfaceUserExplain",
                    "Create the user for logging into and using the product's user interface (Application Monitor)\n\nWindows users:<ul><li>This user must already exist.</li><li>This user must have membership in the Administrator's group.</li><li>This user must have the following privileges:<ul><li>Act as part of the operating system</li><li>Log on as a service</li></ul></li></ul>\n\nUNIX users:\nThis user must have root privileges." },

            { "WelcomeTitle", "Welcome to" },
            { "WelcomeInst", "Click <B>Next</B> to install ITCAM for WebSphere Application Server." },
            { "WelcomeUninst", "Click <B>Next</B> to uninstall ITCAM for WebSphere Application Server." },
            { "WelcomeConfig", "Click <B>Next</B> to configure ITCAM for WebSphere Application Server." },
            { "ContinueTextConfig", "See the installation guide for detailed step-by-step instructions." },
            { "PrereqMemoryInformation",
                    "<B>Note: At least 2GB of memory is recommended to run this product. Installation on a machine with less than the recommended amount of memory will result in degradation of performance.</B>" },
            { "PrereqMemoryInformationDC",
                    "<B>Note: At least 3GB of memory is recommended to run a Data Collector and a Managing Server on the same machine. Installation on a machine with less than the recommended amount of memory will result in degradation of performance.</B>" },
            { "UserExplW32",
                    "\nSpecify the user for this product.\n \n The user you choose will be used for installation, user interface login, and for Data Collector communication." },
            { "UserExplUnix",
                    "\nSpecify the user for this product.\n \n The user you choose will be used for installation, user interface login, and for Data Collector communication." },
            { "ChangeDefaults", "Change Defaults" },
            { "ReuseUser", "Use this user and password for the remaining DB2 services." },
            { "SfuURL",
                    "You need to have Microsoft Windows Services for UNIX (SFU or SUA) installed. This is prerequisite software and can be downloaded from the Microsoft Web site. For further details on installing and configuring SUA or SFU, see the ITCAM for Application Diagnostics Managing Server Installation and Customization Guide in the Information Center, the Information Center is available here: http://publib.boulder.ibm.com/infocenter/tivihelp/v3r1/index.jsp" },
            { "DB2UsersCreated",
                    "The following users have been created on the system for use with DB2: <br><ul><li> {0} </li><li>{1} </li><li>{2} </li></ul>" },
            { "amStartWindows",
                    "From the Windows Start menu, select <B>(All) Programs > ITCAM for Application Diagnostics Managing Server Version 7.1 > am-start.sh</B>." },
            { "amStopWindows",
                    "From the Windows Start menu, select <B>(All) Programs > ITCAM for Application Diagnostics Managing Server Version 7.1 > am-stop.sh</B>." },
            { "amStopUnix",
                    "From a UNIX shell environment, enter the Managing Server home directory and run the command:\nsh bin/am-stop.sh" },
            { "amStopProgress", "Stopping Managing Server 7.1" },
            { "firstSteps",
                    "Perform the following steps to begin using the product:<br> <ol> <li> Restart WebSphere Application Server and start the Managing Server: <ol><li> {0} </li><li> {1} </li><li> {2} </li></ol> </li><li> Launch the user interface:<ul><li> URL: <a href={3}> <color=blue> <U> {3} </U> </li><li> Login User: {4} </li></ul> </li> <br> </ol> <hr> Refer to the Post-installation section in the appropriate Installing Managing Server chapter of the installation and customization guide for detailed instructions on restarting WebSphere Application Server, starting the Managing Server, launching the user interface, and performing other post-installation tasks.<br> <br> If you are planning to continue with the Data Collector installation, refer to Part 2 (Windows), Part 3 (UNIX), or Part 4 (OS/400) of the installation and customization Guide." },

            { "NISEnabled", "NIS is enabled on this machine. The option to create users is unavailable." },
            { "ProgressTimeEstimate",
                    "The installation program will now install prerequisite software on your system. This could take up to 45 minutes depending on your machine. If the progress bar seems to be hung, be patient and do not cancel the installer." },

            { "DcMsOnSameWASInstance",
                    "Note: Only one ITCAM for Application Diagnostics component can be installed on each application server instance." },
            {
                    "DCTestConnectionTimeLag",
                    "Note: The Data Collector will attempt to establish a connection to the Managing Server. If the Managing Server is not running or the host or port information is wrong, this step might seem to be hanging. Wait for the installation control to return." },

            { "J2AdminUser", "User Interface User" },

            { "VELoginUserDesc",
                    "Select your ITCAM user name and password. This user will be used for the following:\n- Logging into and using the product's user interface (Application Monitor)\n- Logging into and using the WebSphere Application Server administrative console\n\n Requirements for Windows users: \n- This user must already exist. \n- This user must have membership in the Administrator's group. \n- This user must have the following privileges: \n - Act as part of the operating system \n - Log on as a service \n\nRequirements for UNIX users: \n- This user must already exist. \n- This user must have root privileges." },
            { "VELoginUserDesc1",
                    "Select your ITCAM user name and password. This user will be used for the following:\nLogging into and using the product's user interface (Application Monitor)\n\nThis user must already exist." },

            { "AppServerConfigSuccess", "Successfully configured the application server {0}." },
            { "AppServerConfigFail", "Failure configuring the application server {0}." },
            { "AppServerUnconfigSuccess", "Successfully unconfigured the application server {0}." },
            { "AppServerUnconfigFail", "Failure unconfiguring the application server {0}." },
            { "wasNotInstalled",
                    "WebSphere was not detected on this system. To use this product, first install a valid version of WebSphere." },

            { "ConfigDCSummaryTitle", "Configuration Summary" },
            { "RestartWas", "Restart the application server for these changes to take affect." },

            { "BaseInstallComplete",
                    "You have completed the ITCAM for WebSphere Data Collector Base Configuration.\nChoose the next option." },
            { "ITCAMfWebSphereOnly",
                    "Continue to the ITCAM for WebSphere Data Collector Configuration Tool without installing a Tivoli Enterprise Monitoring Agent Data Collector" },
            { "ITCAMfWebSphereTEMA",
                    "Configure a Tivoli Enterprise Monitoring Agent Data Collector and then continue to the ITCAM for WebSphere Data Collector Configuration Tool" },

            { "ChooseDCAgents", "Which data collection agent(s) would you like to configure? Select all that apply." },
            { "BasicDCAgents", "The following data collection agent(s) are available for ITCAM Basic for WebSphere." },
            { "ITCAMfWebSphere",
                    "Data collection for ITCAM for WebSphere's Application Monitor interface" },
            { "TEMA",
                    "Data collection for ITCAM for WebSphere's Tivoli Enterprise Portal interface" },
            { "TTAS",
                    "Data collection for ITCAM for Transactions' Tivoli Enterprise Portal interface" },
            {
                    "ITCAMfWebSphereReq",
                    "Data collection for ITCAM for WebSphere's Application Monitor interface requires a separate installation of ITCAM for WebSphere and J2EE Managing Server Version 6.1." },
            {
                    "TEMAReq",
                    "Data collection for ITCAM for WebSphere's Tivoli Enterprise Portal interface requires a separate installation of ITCAM for WebSphere's Tivoli Enterprise Monitoring Agent." },
            {
                    "TTASReq",
                    "Data collection for ITCAM for Transactions' Tivoli Enterprise Portal interface requires a separate installation of ITCAM for Transactions Transaction Tracking Tivoli Enterprise Monitoring Agent." },

            { "ConfigServers", "Configure application servers for data collection." },
            { "UnconfigServers", "Unconfigure application servers for data collection." },
            { "ChooseConfigUnconfig", "Do you want to configure or unconfigure your application servers for data collection?" },

            { "UninstServersConfigured",
                    "Some servers are configured for data collection. If you continue with this uninstallation you will make them inoperable. Use the Configuration Tool to unconfigure them." },

            { "ColumnPort", "Port" },
            { "ColumnValue", "Value" },

            { "ConfigVE", "Installing the Visualization Engine..." },
            { "wasUserServerStatusExplain", "Checking if the server is running ..." },
            { "wasUserSoapPortExplain", "Checking if the correct SOAP port was entered ..." },
            { "wasUserInformationCorrectExplain", "Connecting to the server SOAP port ..." },
            { "UnconfigVE", "Uninstalling the Visualization Engine..." },

            { "MSFiles", "Managing Server" },
            { "VEName", "Visualization Engine" },
            { "DBTables", "Database Tables" },
            { "PrimaryKernel", "Primary Kernel" },
            { "SecondaryKernel", "Secondary Kernel" },
            { "DefaultPortRange", "Default Port Range" },
            { "CustomPortRange", "Custom Port Range" },

            { "ExplainTopologyView",
                    "The installer will now discover the application server information needed to continue with the installation. This process could take several minutes. Click Next to continue." },
            { "ServerDiscoveryInfoTitle", "Select the server into which you want to install the ITCAM application." },
            { "ExplainServerSelect",
                    "Since you are installing on WebSphere version 6, the installer needs to gather the server information for the node you selected. This process could take several minutes.Click Next to continue." },
            { "ExplainWasUninst", "The uninstaller will now remove the application from WebSphere." },

            { "UserValidationError",
                    "An error occurred while trying to validate the WebSphere Application Server information entered on the this panel. Validation is done by executing the wsadmin script and the output from the command is given below. In most cases, this is caused by entering the wrong SOAP port, user ID and password, or the WebSphere Application Server might be down.\nEnsure that the WebSphere Application Server is up and running. It can be started by running the startServer script located in the bin directory of the home directory for WebSphere Application Server.\nAlso, ensure that the correct SOAP port is entered. The port number can be viewed in the WebSphere Application Server administrative console." },
            { "GetServerError",
                    "An error occurred while trying to retrieve the server information from the WebSphere node that was selected. The output from the command is given below. In most cases, this is caused by entering the wrong SOAP port, user ID and password, or the WebSphere Application Server is down." },
            { "NodeSelectionExplain", "Select the node on which you want to install the Managing Server:" },
            { "ServerSelectExplain", "Please select the server on which you want to install the Managing Server." },
            {
                    "NodeSelectionDCExplain",
                    "Select the servers that you want to configure for this Data Collector: (Only the server which is specified SOAP/RMI port on previous panel shows up)" },
            { "ServerUnconfigureDCExplain",
                    "Select the servers that you want to unconfigure for this Data Collector:" },

            { "WASUserExplain",
                    "For a non-ND environment, enter the application server's host name (or IP address) and the SOAP/RMI port of the application server instance you are configuring. Run the Data Collector's Configuration Tool for each application server you want to configure. For an ND environment, you must specify the Deployment Manager host name (or IP address) and SOAP/RMI port.\n\nNote: Server(s) on which Data Collectors will be installed must be running during installation. For ND environments, the Node Agent and Deployment Manager must also be running.\n\nWebSphere Global Security is enabled. Enter the WebSphere user name and password." },
            {
                    "WASUserExplainGSoff",
                    "For a non-ND (Base) environment, enter the application server host name (or IP address) and the SOAP/RMI port of the application server instance you are configuring. Run the Data Collector's Configuration Tool for each application server you want to configure. The servers on which the Data Collector will be installed must be running.\n\nFor an ND environment, you must specify the Deployment Manager host name (or IP address) and SOAP/RMI port. The Node Agent and Deployment Manager must be running.\n" },
            {
                    "GlobalSecurityExplain",
                    "For the IBM Performance Optimization Toolkit (IPOT) Data Query Service to function, enable Global Security on the WebSphere instance that you have chosen to install to. You do not need to turn on Global Security unless you want to use the IPOT integration feature for this release. Global Security is not required to install and use the ITCAM for Application Diagnostics product. If you do not need the IPOT Data Query Service, it is safe to leave the default as NO. If you want to enable the IPOT Data Query Service at a later time, you will just need to enable Global Security at that time from the WebSphere Application Server administrative console." },
            { "EnableGlobalSecurity", "Do you want the installer to enable WebSphere Global Security?" },

            { "WAS5UserExplain",
                    "Enter the WebSphere Application Server information in the fields below.\nFor an ND environment, specify the Deployment Manager host name and SOAP port.\n\n\n" },
            {
                    "Java2SecurityExplain",
                    "NOTE: As part of the installation process, Java 2 Security will be enabled if not enabled already on the application server." },

            { "WAS6UserExplain",
                    "Enter the WebSphere Application Server information in the fields below.\nFor an ND environment specify the Deployment Manager host name and SOAP port.\n\n\n" },
            { "GlobalSecurityUninstallExplain", "Enter the user name and password for the WebSphere administrative user." },
            { "WAS5UserUninstallExplain",
                    "Verify the discovered information in the fields below. If this information has changed since installation, then enter the new information below." },
            { "WAS6UserUninstallExplain",
                    "Verify the discovered information in the fields below. If this information has changed since installation, enter in the new information below." },

            { "WASEmbedUserExplain",
                    "The installation program will install WebSphere Application Server on the system. Accept the destination location and the default port for the WebSphere administrative console or enter a new one." },
            { "soapPortErrorExplain", "The SOAP port entered is not correct. The detected soap port is:" },
            { "KernelPanelExplain", "Enter the names or IP addresses of the servers where you want to install the primary and secondary kernels." },

            { "databaseInstallInfoDescription",
                    "Enter the required information in the text boxes to specify the database to be used for creating the management repository." },

            { "wasTopologyExplain", "The installer is collecting topology information from WebSphere Application Server..." },
            { "GetServerNames", "Collecting the list of servers ..." },
            { "DeployEjbExplain", "Deploying Java Beans ..." },
            { "ExtractHelpExplain", "Extracting the Help jar file..." },
            { "DataQueryDeployExplain", "Deploy Data Query Enterprise Java Beans ..." },
            { "ITCAMAppExplain", "Installing the ITCAM for Application Diagnostics application ..." },
            { "Processing", "Processing ..." },
            { "CreateDatabaseAndTables", "Creating the DB2 database and tables ......" },
            { "RestartWebSphereServer", "Restarting WebSphere Application Server......" },
            { "InstallingDB2", "Installing DB2....." },
            { "InstallDB2Finished", "DB2 Installation finished..." },
            { "InstallingWebSphere", "Installing WebSphere Application Server......" },
            { "InstallingWebSphereRFP", "Installing WebSphere RFP......" },
            { "StartingWebSphere", "Starting WebSphere Application Server......" },

            { "EnableJava2Explain", "Enabling Java 2 Security if not already enabled ..." },
            { "JDBCResourceExplain", "Installing JDBC Resource ..." },
            { "DBInstallExplain", "Configuring the database ..." },
            {
                    "getNodeServerNamesExplain",
                    "For WebSphere version 6 and above, the installer needs to get information from the servers that exist on the node selected. On the next panel, choose the server you want to install the application onto. Getting information now ..." },

            { "PortRangeExplain", "Do you want to use the default port range, or specify your own?" },
            { "NodeSelectExplain", "Select a node before clicking Next." },
            { "DBCreateExplain", "The octigate database will now be created." },

            { "installDBTitle", "Database Configuration" },
            { "DBHostname", "Database Host" },
            { "DBUser", "Database Instance User ID" },
            { "DBPassword", "Database Instance Password" },
            { "DBSchemaUser", "Database Schema User ID" },
            { "DBSchemaPassword", "Database Schema Password" },
            { "DBAUser", "DBA User ID" },
            { "ORAHome", "Oracle Home" },
            { "ORASqlplusUser", "Oracle Sqlplus User" },
            { "DBAPassword", "DBA Password" },
            { "DBOracleSid", "SID" },
            { "DBPort", "Port Number" },
            { "DBDatabaseName", "Database Name" },
            { "DatabaseOptionsTitle", "Database Options" },
            { "DB2", "Use an existing DB2 database server." },
            { "ServerCreationValidation", "Validating application server installation..." },
            { "ServerCreationSuccessful", "Application creation was successful." },
            { "Oracle", "Use an existing Oracle database server." },
            { "InstallDB2", "Install DB2" },

            { "MSHostname", "Host Name" },
            { "MSPort", "Port Number" },

            { "MSInfoDescription1", "The user and group must already exist for this computer." },
            { "MSInfoDescription2", "The Managing Server will run as this user and group." },
            { "MSUser", "User *" },
            { "User", "User" },
            { "MSGroup", "Group" },

            {
                    "CustomPortExplain",
                    "This panel displays the ports that can be customized. The ports are listed with their default values.\n\nYou can change the values by double clicking on the Value field. Click Enter for the change to take effect." },

            { "WasUserWizActionExplain", "Validating entered information with WebSphere Application Server..." },
            { "Processor_type_not_supported",
                    "Warning: A supported operating system was not detected. Installation might not be successful." },

            { "WasAccount_Expl_Existing",
                    "WebSphere Application Server User Account\n\nEnter the following values to specify a user account that has the administrator role required by WebSphere Application Server.\n\n* If you are using an existing installation of WebSphere Application Server that is running with Global Security enabled, the user you specify must have the WebSphere Application Server administrator role. If you are using an existing installation of WebSphere Application Server that is running without Global Security enabled, the user you specify must have membership in the Administrators group on Windows or root privileges on UNIX." },
            { "WasAccount_Expl_Embeddded",
                    "WebSphere Application Server User Account\n\nEnter the following values to specify a user account under which WebSphere Application Server can run.\n\n* If you are creating a new WebSphere Application Server installation, the user you specify must have membership in the Administrators group on Windows or root privileges on UNIX." },
            { "WasAccount_Expl_Migration",
                    "WebSphere Application Server User Account\n\nEnter the following values to specify a user account under which an existing WebSphere Application Server is running.\n\n* If you are using an existing installation of WebSphere Application Server that is running with Global Security enabled, the user you specify must have the WebSphere Application Server administrator role. If you are using an existing installation of WebSphere Application Server that is running without Global Security enabled, the user you specify must have membership in the Administrators group on Windows or root privileges on UNIX." },

            { "Password", "Password" },
            { "verifyPassword", "Verify Password" },
            { "YES", "Yes" },
            { "NO", "No" },

            { "msProductName", "ITCAM for Application Diagnostics Managing Server Version 7.1" },
            {
                    "bmsProductName",
                    "ITCAM Basic for Application Diagnostics Managing Server 7.1" },
            {
                    "wsamProductName",
                    "IBM Tivoli Composite Application Manager for Application Diagnostics 7.1" },
            { "dcProductName", "ITCAM for WebSphere Data Collector 7.1" },
            { "dcProductShortName", "ITCAM for WebSphere 7.1" },
            { "dcConfigProductShortName", "ITCAM for WebSphere Data Collector Configuration Tool" },
            { "bdcProductName", "ITCAM Basic for WebSphere Data Collector 7.1" },
            {
                    "dcConfigProductName",
                    "ITCAM for WebSphere Application Server Data Collector Configuration Tool 7.1" },
            {
                    "bdcConfigProductName",
                    "ITCAM Basic for WebSphere Data Collector Configuration Tool 7.1" },

            { "ContinueText", "See the installation guide for detailed step-by-step instructions." },
            { "installDestDirText",
                    "Click <B>Next</B> to install the Managing Server to the default location, or click <B>Browse</B> and then <B>Next</B> to install to a different location." },
            { "installCheckText", "Calculating the available disk space..." },
            { "installPreviewText", "The Managing Server will be installed in the following location:" },
            { "installCompleteText",
                    "The installation program has successfully installed the Managing Server. Click Finish to exit." },
            { "installCompleteTextDC",
                    "The installation program has successfully installed the Data Collector. Click Finish to exit." },

            { "msSetupTitle", "Managing Server, Version 7.1" },
            { "dcSetupTitle", "Data Collector, Version 7.1" },
            { "bmsSetupTitle", "Managing Server, Basic Version 7.1" },
            { "bdcSetupTitle", "Data Collector, Basic Version 7.1" },
            { "dcConfigSetupTitle", "Data Collector Configuration Tool, Version 7.1" },
            { "bdcConfigSetupTitle", "Data Collector Configuration Tool, Basic Version 7.1" },

            { "db2AdminUser", "User Name" },
            { "DB2InstallAdminUserExp1", "DB2 Admin User" },
            { "db2InstanceUser", "User Name" },
            { "DB2InstallInstanceUserExp1", "DB2 Instance User" },
            { "db2FenceUser", "User Name" },
            { "DB2InstallFenceUserExp1", "DB2 Fence User" },
            {
                    "DB2InstallUserExp1",
                    "Use this panel to specify user accounts necessary for a DB2 installation." },
            {
                    "jvmInstallMsg",
                    "Java Software\n\nThe installation program installs the required Java Virtual Machine. Click Next to continue the installation or click Cancel to exit." },

            { "cellName", "Cell Name" },
            { "serverName", "Server Name" },
            { "nodeName", "Node Name" },
            { "connectorType", "Connector Type" },
            { "soapConnectorPort", "SOAP Connector Port" },
            { "rmiConnectorPort", "RMI Connector Port" },
            { "JdbcType", "JDBC Type" },
            { "JdbcType2", "Type 2" },
            { "JdbcType4", "Type 4" },
            { "jdbcPath", "JDBC Path" },

            { "EpKeyStore", "SSL Key Store File" },
            { "EpKeyPass", "SSL Key Store Password" },
            {
                    "SSLKeyInfo",
                    "Do you want to enable SSL for Managing Server communication?" },
            { "keyFile", "Key File Name" },
            { "keyFilePassword", "Key File Password" },
            { "trustFile", "Trust File Name" },
            { "trustFilePassword", "Trust File Password" },
            { "portWithAuth", "Port for SSL Agents" },
            { "portWithoutAuth", "Port for non-SSL Agents" },
            { "PORT_MANAGEMENT_SERVER", "Port for the Managing Server console" },
            {
                    "TAMAInfo",
                    "Enter the fully qualified host name and port for the ITCAM for WebSphere's Tivoli Enterprise Monitoring Agent." },
            {
                    "TTASInfo",
                    "Enter the fully qualified host name and port for the ITCAM for Transactions' Transaction Tracking Monitoring Agent" },

            { "InstallSFU",
                    "You need to have Microsoft Windows Services for UNIX (SFU or SUA) installed. This is prerequisite software and can be downloaded from the Microsoft Web site. For further details on installing and configuring SUA or SFU, see the ITCAM for Application Diagnostics Managing Server Installation and Customization Guide in the Information Center, the Information Center is available here: http://publib.boulder.ibm.com/infocenter/tivihelp/v3r1/index.jsp" },
            { "InstallSUA",
                    "You need to have Microsoft Windows Subsystem for UNIX-based Applications (SUA) installed. This is prerequisite software and can be downloaded from the Microsoft Web site. For further details on installing and configuring SUA, see the ITCAM for Application Diagnostics Managing Server Installation and Customization Guide in the Information Center, the Information Center is available here: http://publib.boulder.ibm.com/infocenter/tivihelp/v3r1/index.jsp" },
            { "TTAS_HOSTNAME", "Host Name" },
            { "TTAS_PORTNUMBER", "Port" },

            { "TTASPORT",
                    "Required Field: Transactions' Transaction Tracking Tivoli Enterprise Monitoring Agent Port Number" },
            { "TTASHOST",
                    "Required Field: Transactions' Transaction Tracking Tivoli Enterprise Monitoring Agent Host Name" },
            {
                    "UNKNOWN_TTAS_HOST",
                    "The TTAS Server information entered could not be verified. Do you want to continue?" },
            { "TAMAPORT",
                    "Required Field: Tivoli Enterprise Monitoring Agent Port Number" },
            { "TAMAHOST",
                    "Required Field: Tivoli Enterprise Monitoring Agent Host Name" },
            { "TAMA_HOSTNAME", "Host Name" },
            { "TAMA_PORTNUMBER", "Port" },
            {
                    "UNKNOWN_TEMA_HOST",
                    "The TEMA Server information entered could not be verified. Do you want to continue?" },
            { "UNKNOWN_HOST",
                    "The Managing Server information entered could not be verified. Do you want to continue?" },
            { "UNKNOWN_HOST_PRIMKERN",
                    "The primary Kernel host entered could not be verified. Do you want to continue?" },
            { "UNKNOWN_HOST_SECONDKERN",
                    "The secondary Kernel host entered could not be verified. Do you want to continue?" },

            { "BADHOST", "The host name entered contains invalid characters." },
            { "EmptyPort", "One or more ports are missing values." },
            { "InvalidPort", "Invalid port number" },

            {
                    "DasUserPanelExplanation",
                    "Database User Account\n\nEnter the required information in the text boxes. Specify an administrative user for the database that you want the Managing Server to use." },
            {
                    "WindowsDBNote",
                    "Note: This user should not exist. The DB2 installer needs to create this user." },

            { "adminConsolePort", "Administrative Console Port" },
            { "CreateNewUser", "Create New User" },
            { "DasUserPanel", "DB2 Administrative User" },
            { "uid", "UID" },
            { "groupname", "Group Name" },
            { "home_dir", "Home Directory" },

            {
                    "FenceUserPanelExplanation",
                    "Enter the required information in the text boxes. Specify a UNIX user that can perform fenced operations in DB2." },
            {
                    "InstanceUserPanelExplanation",
                    "Enter the required information in the text boxes. Specify a user for the DB2 instance." },
            { "FenceUserPanel", "Fence User Information" },
            { "InstanceUserPanel", "Instance User Information" },

            { "InstanceName", "Instance Name" },

            { "wasSslInfo", "Global Security Enabled" },
            { "wasKeyFile", "Client Key File Name" },
            { "wasKeyFilePassword", "Client Key File Password" },
            { "wasTrustFile", "Client Trust File Name" },
            { "wasTrustFilePassword", "Client Trust File Password" },

            { "DB2CDROMLABEL", "DB2 Workgroup Server Edition 9.5" },
            {
                    "WASCDROMLABEL",
                    "WebSphere Application Server 7.0 Base Edition" },
            { "WASRFPCDROMLABEL", "WebSphere Application Server 6.0.1 Refresh Pack" },
            {
                    "DB2CDROMPERMS",
                    "The specified DB2 Workgroup Server Edition 9.5 installation images did not have the correct permissions." },
            {
                    "WASCDROMPERMS",
                    "The specified WebSphere Application Server 7.0 installation images did not have the correct permissions." },
            {
                    "WASRFPCDROMPERMS",
                    "The WebSphere Application Server 6.0.1 Refresh Pack installation images specified did not have the correct permissions." },
            { "UninstallDb", "Remove tables and triggers." },
            {
                    "WASFoundMsg",
                    "The WebSphere Application Server found in this directory will be used:" },
            {
                    "WASNotFoundMsg",
                    "WebSphere Application Server was not found. The installation program will install it." },
            { "CopyingFiles", "Files are being copied into the temporary directory..." },
            { "SupportedOsLevel", "The minimum supported operating system level is:" },

            {
                    "UninstallWasSSLInfoMsg",
                    "If user or key file passwords have changed since the Managing Server was installed, the uninstallation needs this information to properly remove all components.\n The following values were discovered based on information entered when the Managing Server was installed. This information is stored in the config/server.properties file. If the WebSphere Application Server user ID or password has changed, or if the key or trust files have been modified, select the check box and update the information." },
            {
                    "WasInfoDiscovered_Expl",
                    "The following values were discovered based on information entered when Managing Server 5.2 or 5.3 was installed. This information is stored in the config/server.properties file. If you decide to change any of the values, ensure that they are consistent with the settings for the existing Managing Server and WebSphere Application Server.\n\nThe WebSphere Application Server that you designate will be restarted during the course of this installation." },

            {
                    "MSEmbeddedInstallImageLocationTitleWithCdromDB2",
                    "To perform an embedded installation of DB2 9.5, provide a valid installation image. Browse to the location of your installation images or click the check box to perform an installation using the CDs." },
            {
                    "MSEmbeddedInstallImageLocationTitleDB2",
                    "To perform an embedded installation of DB2 9.5, provide a valid installation image. Browse to the location of your installation images." },

            {
                    "MSEmbeddedInstallImageLocationTitleWithCdrom",
                    "To perform an embedded installation of WebSphere Application Server 7.0, provide a valid installation image. Browse to the location of your installation images or click the check box to perform an installation using the CDs." },
            {
                    "MSEmbeddedInstallImageLocationTitle",
                    "To perform an embedded installation of WebSphere Application Server 7.0, provide a valid installation image. Browse to the location of your installation images." },

            {
                    "DB2CdromImageLocation",
                    "DB2 9.5 Installation Image Location:\nBrowse to and select the setup.exe (Windows) or setup (UNIX) file, which is usually in the same directory as the db2 subdirectory." },
            {
                    "WASImageLocation",
                    "WebSphere Application Server 7.0 Installation Image Location:\nBrowse to and select the install.exe (Windows) or install (UNIX) file, which is usually in the WAS subdirectory." },
            {
                    "WASRfpImageLocation",
                    "WebSphere Application Server 6.0.1 Refresh Pack Installation Image Location:\nSpecify the directory that contains the responsefiles subdirectory." },

            { "CdromInstallCheckBox", "Perform Embedded Installation Using CDs." },

            {
                    "WasCdromRequired",
                    "Required Field: WebSphere Application Server 7.0 Installation Image Location" },
            {
                    "WasRfpCdromRequired",
                    "Required Field: WebSphere Application Server 6.0.1 Installation Image Location" },
            { "DB2CdromRequired", "Required Field: DB2 9.5 Installation Image Location" },

            { "db2InstallDir", "DB2 Installation Directory:" },
            { "wasInstallDir", "WebSphere Application Server Installation Directory:" },
            { "specifyWasInstallDir", "Specify the installation directory:" },
            {
                    "freeUpDiskSpace",
                    "One of the destination directories does not have enough disk space. Free up more space." },
            {
                    "freeUpDiskSpaceA",
                    "The destination directory does not have enough disk space. Free up more space." },
            { "spaceAvailable", "Space available:" },
            { "spaceRequired", "Space required:" },
            { "deleteTmtpInst", "Deleting temporary files..." },
            { "TempDir", "Temporary Directory" },
            { "ReqTempDir", "Required Field: Temporary Directory" },
            {
                    "TempDirExplain",
                    "To perform an installation from a CD, the ITCAM installation images will be copied into a temporary directory. Click Next to accept the value discovered by the installation, or browse to the location of your choice. This might take a few minutes." },
            {
                    "noSpacesAllowed",
                    "Select a destination directory that does not have spaces in the directory path." },

            {
                    "restartWas",
                    "The Managing Server installation was finished successfully. WebSphere Application Server need to be restarted before accessing the IBM Tivoli Composite Application Manager for Application Diagnostics user interface. Do you want to restart WebSphere Application Server now?" },
            { "restartDCWas",
                    "The application server needs to be restarted before the Data Collector configuration can take effect." },
            {
                    "restartWasManually",
                    "The installation failed to restart WebSphere Application Server. Restart WebSphere Application Server manually." },

            {
                    "verifyProductDestDirs",
                    "Click Next to accept the embedded product installation directories and continue with the installation." },
            { "productInstallDir", "Product Installation Directory:" },

            {
                    "uninstallDBExplain",
                    "If the database password has changed since the Managing Server was installed, the uninstallation needs this information to properly remove the database.\n The following values were discovered based on information entered when the Managing Server was installed. This information is stored in the config/db.properties file. If the password has changed, update the information before proceeding." },
            { "insertCdrom", "Insert the correct CD." },
            { "enterOption", "Enter one of the options above:" },
            { "sslSelected", "SSL Selected" },
            { "sslNotSelected", "SSL Not Selected" },

            {
                    "WasDiscoveryInfoTitle",
                    "Select an application server instance from the list. This is where ITCAM will be installed.\nIf multiple installations are found, make sure the one selected is running.\nTo specify another application server instance, select the check box and click <B>Browse</B>.\nNOTE: If there is no application server installed, select the option above to install a new one.\nClick <B>Next</B>." },
            {
                    "WasDiscoveryInfoTitleMS2",
                    "\nNote: You can continue without selecting a Websphere Application Server instance (or profile) and the Managing Server installation will install WebSphere Application Server on your machine. This option is available only if WebSphere Application Server is not already installed on this system.\nClick Next." },
            { "InstallEmbedWAS",
                    "Install WebSphere Application Server, version 6.0.1." },
            { "ChooseDiscoveredWAS",
                    "Select an instance of WebSphere Application Server discovered by the installer." },
            { "SpecifyWasDir", "Specify another WebSphere Application Server instance." },
            { "InvalidWasDir",
                    "The discovered or specified WebSphere Application Server directory is invalid." },
            { "WasNotFound",
                    "WebSphere Application Server 5.1, 6.x and 7.0 - Not Found" },
            { "InstallFromCdrom", "Are you installing from a CD?" },
            { "DiskSpanCopy",
                    "Copying the following file to the temporary directory:" },
            { "DiskSpanCopyToTemp", "Copying installation files to a temporary directory..." },
            { "DiskSpanFinished", "The installation is restarting..." },

            { "ChooseAppServer", "Choose the type of application server that you want to monitor." },
            { "PortalServer", "WebSphere Portal Server" },
            { "WAS", "WebSphere Application Server" },
            { "ESB", "WebSphere ESB Server" },
            { "PRS", "WebSphere Process Server" },
            { "WCSMAIL", "Workplace Collaboration Service Mail Server" },

            {
                    "WASInfoGathered",
                    "The following information was gathered from the specified WebSphere Application Server." },
            { "WASHome", "WebSphere Application Server Home" },
            { "JavaHome", "Java Home" },
            { "WASVersion", "WebSphere Application Server Version" },
            { "WASProfile", "WebSphere Application Server Profile" },
            { "WASHomeReq", "Required Field: WebSphere Application Server Home" },
            { "JavaHomeReq", "Required Field: Java Home" },
            { "WASVersionReq", "Required Field: WebSphere Application Server Version" },
            { "WASProfileReq", "Required Field: WebSphere Application Server Profile" },
            {
                    "WASHomeDNE",
                    "The WebSphere Application Server Home directory specified does not exist on this machine." },
            {
                    "JavaHomeDNE",
                    "The Java Home directory specified does not exist on this machine." },
            { "WASDirReq",
                    "Required Field: WebSphere Application Server Installation Directory" },
            {
                    "WASDirNotFoundEmb",
                    "The specified WebSphere Application Server home directory is not valid. Do you want to perform an embedded WebSphere Application Server installation?" },

            {
                    "PrimaryServerDescr",
                    "Communication with the Managing Server\n\nEnter the following information about the Managing Server:" },
            { "SecondServerDescr", "Enter the following information about the secondary server:" },
            { "PrimKernel", "Managing Server Fully Qualified Host Name" },
            { "SecondKernel", "Secondary Kernel Server Name" },
            { "CodebasePort", "Codebase Port" },
            { "PKSRFSPort", "PKS RFS Port" },
            {
                    "PrimKernelReq",
                    "Required Field: Managing Server Fully Qualified Host Name" },
            { "SecondKernelReq",
                    "Required Field: Secondary Kernel Server Name" },
            { "CodebasePortReq", "Required Field: Codebase Port" },
            { "PKSRFSPortReq", "Required Field: PKS RFS Port" },
            {
                    "offlineInstall",
                    "The installation could not connect to the host at this port. Do you want to continue the installation? Click Yes to continue installing the Data Collector without entering valid host information. Click No to correct the information on this panel." },
            {
                    "MSAMHomeVerify",
                    "Either the Managing Server home directory entered is incorrect or the Managing Server could not be contacted to verify it. Do you want to continue the installation? Click Yes to continue installing the Data Collector. Click No to correct the information on this panel." },
            {
                    "MSDirExpl",
                    "Enter the installation directory of the Managing Server. This directory is the destination directory chosen during the installation of the Managing Server on the following host:" },
            {
                    "MSDirExpl2",
                    "Examples:\n(Windows) C:\\Program Files\\IBM\\itcam\\WebSphere\\MS\n(UNIX) /opt/IBM/itcam/WebSphere/MS" },

            { "MSAMHome", "Managing Server Home Directory" },
            { "MSAMHomeReq",
                    "Required Field: Managing Server Home Directory" },
            { "installDCDestDirText",
                    "Click \"Next\" to install the Data Collector to the default location, or click \"Browse\" and then \"Next\" to install to a different location." },

            { "ConfigOptionExpl", "Choose whether to launch the Configuration Tool now." },
            { "ConfigNow", "Launch the Configuration Tool." },
            { "ConfigLater", "Defer the configuration until a later time." },

            { "RemoteDB",
                    "The database server you specified seems to be a remote host. The database can only be created on the database server. The installation will complete without creating the database." },
            {
                    "InvalidHostname",
                    "The installation program could not resolve the specified host name. Enter a fully qualified host name that the Domain Name System service can resolve before you proceed." },
            {
                    "DB2AlreadyInstalled",
                    "DB2 was detected on this machine. Cancel the installation and refer to the DB2 documentation to completely remove DB2 from the system, or install the Managing Server on a different machine that does not have DB2 installed." },
            {
                    "WASAlreadyInstalled",
                    "<br><br><B>WebSphere Application Server was detected on this machine. Cancel the installation and refer to the WebSphere Application Server documentation to completely remove WebSphere Application Server from the system, or install the Managing Server on a different machine that does not have WebSphere Application Server installed.</B>" },

            { "DatabaseInformation", "Database Information" },
            { "DB2Configration", "DB2 Configuration" },
            { "DatabaseSelection", "Database Selection" },
            { "DatabaseAdministratorUserID", "Database Administrator User ID" },
            { "DatabaseAdministratorPassword", "Database Administrator Password" },
            { "PleaseSpecifyDB2InstallLocation", "Specify DB2 Installation Location" },
            { "InstallNewDB2", "Install DB2" },
            { "UseExistingDB", "Use an Existing Database" },
            { "InstallNewWAS", "Install WebSphere Application Server" },
            { "UseExistingWAS", "Use an existing WebSphere Application Server" },
            { "DB28_2InstallationImageLocation", "DB2 9.5 Installation Image Location" },
            {
                    "DB2_82_ImagesESE_WIN_32_NLV",
                    "Browse to and select the setup.exe (Windows) or db2setup (UNIX) file in DB2 image." },
            { "ITCAMforWebSphereinfomation", "ITCAM Managing Server Host Information" },
            { "ITCAMinfomation", "ITCAM Information" },
            { "PrimaryKenel", "Managing Server Host Selection" },
            { "SecondaryKenel", "Secondary Kernel" },
            { "OracleConfigration", "Oracle Configuration" },
            { "InstallNewWebSphereApplicationServer", "Install WebSphere Application Server" },
            { "EntertheuserIdandpasswordtorunWAS",
                    "Enter the user ID and password to run WebSphere Application Server" },
            { "WAS6_1InstallationImageLocation",
                    "WebSphere Application Server 7.0 Installation Image Location" },
            { "WAS_61_images_DIR", "Example: C:\\WAS_images\\WAS\\install.exe" },
            { "VEAdminUser", "User Interface User" },
            {
                    "WebSphereApplicationServerInformation",
                    "WebSphere Application Server Information" },

            { "RESPONSEFILE_CREATE_SUCCESSFULLY",
                    "The response file was generated successfully." },
            { "RESPONSEFILE_CREATE_FAILED", "Generation of the response file failed." },
            { "SELECT_RESPONSEFILE_MS",
                    "Select at least one item." },
            {
                    "RESPONSEFILE_CREATE_MESSAGE",
                    "The installation settings will be saved in the following response file:" },
            { "INSTALLATION_FINISHED", "Installation Finished." },
            {
                    "INSTALLATION_FINISHED_RELAUNCH",
                    "Select the options below if you would like the installation program to perform these steps automatically." },
            { "LAUNCH_MS", "Launch the Managing Server." },
            { "LAUNCH_VE", "Launch the User Interface." },
            { "GC_LOG_PATH", "GC Log Path" },

            // ////////////////////////////
            // Start of CYNCR Codes
            // ///////////////////////////

            {
                    "CYNCR8200I",
                    "The Managing Server destination directory does not have enough disk space.\n\n The specified Managing Server destination directory has {0} MB of free disk space. A Typical installation requires at least {1} MB of free disk space, including {2} MB for the Managing Server, {3} MB for DB2, and {4} MB for WebSphere Application Server.\n\nFree up more disk space in this partition, or a specify destination directory in another partition." },
            {
                    "CYNCR8201I",
                    "The Managing Server destination directory does not have enough disk space.\n\n The specified Managing Server destination directory has {0} MB of free disk space. A Typical installation requires at least {1} MB of free disk space, including {2} MB for the Managing Server and {3} MB for WebSphere Application Server.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },
            {
                    "CYNCR8202I",
                    "The DB2 destination directory does not have enough disk space.\n\nA Typical installation requires at least {0} MB disk space for a DB2 embedded installation in directory {1}. The destination directory has {2} MB disk space only.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },
            {
                    "CYNCR8203I",
                    "The DB2 destination directory does not have enough disk space.\n\nThe specified DB2 destination directory has {0} MB disk space. A Custom installation requires at least {1} MB disk space, including {2} MB for the Managing Server and {3} MB for DB2.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },
            {
                    "CYNCR8204I",
                    "The DB2 destination directory does not have enough disk space.\n\nA Custom installation require at least {0} MB disk space for a DB2 embedded installation in directory {1}. The destination directory has {2} MB disk space only.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },
            {
                    "CYNCR8205I",
                    "The WebSphere Application Server destination directory does not have enough disk space.\n\nThe specified WebSphere Application Server destination directory has {0} MB disk space. A Custom installation requires at least {1} MB disk space, including {2} MB for the Managing Server, {3} MB for DB2, and {4} MB for WebSphere Application Server.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },
            {
                    "CYNCR8206I",
                    "The WebSphere Application Server destination directory does not have enough disk space.\n\nThe specified WebSphere Application Server destination directory has {0} MB disk space. A Custom installations require at least {1} MB disk space, including {2} MB for the Managing Server and {3} MB disk space for WebSphere Application Server.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },
            {
                    "CYNCR8207I",
                    "The WebSphere Application Server destination directory does not have enough disk space.\n\nThe specified WebSphere Application Server destination directory has {0} MB disk space. A Custom installation requires at least {1} MB disk space, including {2} MB for DB2 and {3} MB for WebSphere Application Server.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },
            {
                    "CYNCR8208I",
                    "The WebSphere Application Server destination directory does not have enough disk space.\n\nThe specified WebSphere Application Server destination directory has {0} MB disk space. A Custom installation requires at least {1} MB for a WebSphere Application Server embedded install.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },
            {
                    "CYNCR8209I",
                    "The Managing Server destination directory does not have enough disk space.\n\nThe specified WebSphere Application Server destination has {0} MB disk space. A Custom installation requires at least {1} MB disk space for the Managing Server.\n\nFree up more disk space in this partition, or specify a destination directory in another partition." },

            /* user-friendly text for initial panics */
            { "precheck", "Preinstallation Check Failed" },
            { "winAdminCheck", "Windows Administrator Check Failed" },
            { "UnixRootSpaceCheck", "UNIX Space Check Failed" },
            { "installModeCheck", "Change Install Mode" },
            { "installedProductCheck", "Installed Product Check" },

            /* System Check Panel Sequence */
            { "Welcome", "Welcome" },
            { "LAPanel", "Review License Agreement" },
            { "basicSetup", "Basic Check Failed" },
            { "rollbackSequence", "Rollback Sequence" },
            { "rollbackInformation", "Rollback Information" },
            { "continueWithLastInstallation", "Continue With Last Installation" },
            { "updateCheck", "Update Checks" },
            { "tempBrowse", "CD Install Selection" },
            { "panelAnalysis", "Analyze System for Prerequisites" },
            { "installuserlogoff", "Log Off" },

            /* Typical panel sequence */
            { "chooseSetupType", "Choose Installation Type" },
            { "typical", "Typical Installation" },
            { "typicalDestination", "Choose Destination" },
            { "typicalUser", "Input System User Information" },
            { "typicallogoff", "Logoff Windows User" },
            { "db2_image", "DB2 Image Location" },
            { "was_image", "WebSphere Application Server Image Location" },

            /* Custom panel sequence */
            { "customize", "Custom Installation" },
            { "installCheck", "Installation Check" },
            { "responseFile", "Generate Response File" },
            { "PreInstallSummary", "Review Installation Information" },
            { "unixperms", "Modify File Permissions" },
            { "linhp", "For Linux or HP" },
            { "solaix2", "For Solaris or AIX" },
            { "ReviewInstallationSummary", "Review Installation Summary" },
            { "installFinished", "Finish" },

            /* Uninstall Panels */
            { "uninstReadInSettingErrWiz", "Initialize Uninstallation Settings" },
            { "uninstReadInSettingErr", "Failed to Initialize Uninstallation Settings" },
            { "UninstallWelcome", "Welcome" },
            { "UninstallFeature", "Choose Feature to Uninstall" },
            { "StopAmService", "Stop AM" },
            { "wasUnconfig", "WebSphere Application Server Unconfiguration" },
            { "wasUserPanelUninst", "WebSphere Information" },
            { "wasError", "wasError" },
            { "validateError", "validateError" },
            { "ChooseEmbededToUninstall", "Choose Embedded Components To Uninstall" },
            { "PreUninstallSummary", "Review Uninstallation Information" },
            { "PostUninstallSummary", "Review Uninstallation Summary" },
            { "Logout", "Logout" },
            { "Reboot", "Reboot Computer" },
            { "Feature", "Choose Features" },
            { "Destination", "Choose Destination" },
            { "customUser", "Enter System User Information" },
            { "databaseWin", "Enter Database Information" },
            { "databaseUnix", "Enter Database Information" },
            { "wasBasicInfo", "Enter WebSphere Application Server Information" },
            { "existingWas", "Existing WebSphere Application Server Information" },
            { "ManagingServerInfo", "Enter Managing Server Information" },
            { "chooseWasNode", "Select WebSphere Application Server Server" },

            /* MS Launch Panel */
            { "prereq", "Prerequisite Check Failed" },
            { "UxTemp", "UNIX Temp Space Check Failed" },
            { "w32Admin", "Windows Administrator Check Failed" },
            { "unixAdmin", "UNIX Privilege Check Failed" },
            { "chkDestinationFail", "Destination Check Failed" },

            /* Data Collector Install Panels */
            { "SaveDCInsSetting", "Generate Response File" },
            { "launchConfigurator", "Launch Data Collector Configuration Tool" },
            { "DCInstallFinish", "Installation Finished" },

            /* Data Collector Configuration Panels */
            { "unconfig", "Unconfigure" },
            { "CheckApps", "Check Applications" },
            { "unconfigFail", "Unconfiguration Failed" },
            { "InstalledProductCheckFailed", "Installed Product Check Failed" },
            { "InitializeDCPropertiesFailed", "Initialize Data Collector Properties Failed" },
            { "ChooseConfigorUnconfig", "Choose Configure or Unconfigure" },
            { "DCConfiguration", "Data Collector Configuration" },
            { "ChooseDCComponents", "Choose Data Collector Components" },
            { "MSInfo", "Managing Server Information" },
            { "MSInfoSummary", "Managing Server Information Summary" },
            { "recollectSequenceOne", "Managing Server Information Collection" },
            { "InputManagingServerInformation", "Enter Managing Server Information" },
            { "InputSecondaryKernelServerInformation", "Enter Secondary Kernel Server Information" },
            { "InputManagingServerHome", "Enter Managing Server Home" },
            { "TEMAInfo", "TEMA Information" },
            { "TTASnav", "TTAS Information" },
            { "TEMAInfoSummary", "TEMA Information Summary" },
            { "recollectSequenceTwo", "TEMA Information Collection" },
            { "InputTEMAInfo", "Enter TEMA Information" },
            { "InputTTASInfo", "Enter TTAS Information" },
            { "chooseAppServerType", "Choose Application Server Type" },
            { "chooseWASHome", "Choose WebSphere Home" },
            { "reviewWASInfo", "Review WebSphere Information" },
            { "TestWASConn", "WebSphere Connection" },
            { "chooseServers", "Choose Application Servers" },
            { "WebSphereConfig", "WebSphere Configuration" },
            { "dcReconfig", "Data Collector Reconfiguration" },
            { "unconfigerrorTwo", "Unconfiguation Failed" },
            { "dcUnconfig", "Data Collector Unconfiguration" },
            { "dcUnconfigSelect", "Data Collector Unconfiguration Selection" },
            { "Install", "Install and Configure Files" },
            { "wasValUninst", "Connect WebSphere Service" },
            { "Uninstall", "Uninstall" },
            { "DCHostTitle", "Data Collector Host" },
            { "ApplyDataCollectorConfig", "Apply Data Collector Configuration" },
            { "RemoveConfigWizAction", "Remove Configuration" },

            { "CYNCR8026I", "Required Field: Admin User" },
            { "CYNCR8028I", "Required Field: Password" },
            { "CYNCR8029I", "Required Field: User Name" },
            { "CYNCR8030I", "Required Field: Oracle Home" },
            { "CYNCR8037I", "Required Field: Verify Password" },
            { "CYNCR8038I", "The passwords entered do not match." },
            { "InvalidUser", "The user entered does not exist on this machine." },
            { "MAUserExists",
                    "The specified user already exists on this machine." },
            { "WebSphereNotDetectedMsg",
                    "A local version of WebSphere Application Server was not detected. IBM Tivoli Composite Application Manager for Application Diagnostics 7.1 will install WebSphere Application Server 7.0 on this machine." },
            { "WebSphereDetectedMsg",
                    "A local version of WebSphere Application Server was found on this machine. IBM Tivoli Composite Application Manager for Application Diagnostics 7.1 will use this installation of WebSphere Application Server." },

            { "CYNCR8084I", "Required Field: Cell Name" },
            { "CYNCR8085I", "Required Field: Server Name" },
            { "CYNCR8086I", "Required Field: Node Name" },
            { "CYNCR8087I", "Required Field: SOAP Connector Port" },
            { "CYNCR8088I", "Required Field: JDBC Path" },
            { "CYNCR8094I", "Required Field: URL" },
            {
                    "wasfp1Msg",
                    "The installation tried to use a version of WebSphere 6.0 that does not have WebSphere Application Server, Fix Pack 6.0.2 installed. WebSphere Application Server, Fix Pack 6.0.2 or later is required for this product to run on WebSphere 6.0." },
            { "CYNCR8101I",
                    "The SSL Key Store File and Password entered are invalid." },
            { "CYNCR8109I", "Required Field: Key File Name" },
            { "CYNCR8110I", "Required Field: Key File Password" },
            { "CYNCR8111I", "Required Field: Trust File Name" },
            { "CYNCR8112I", "Required Field: Trust File Password" },
            {
                    "CYNCR8113I",
                    "Required Field: Port With Client Authentication" },
            {
                    "CYNCR8114I",
                    "Required Field: Port Without Client Authentication" },
            { "CYNCR8115I", "Required Field: Key File does not exist." },
            { "CYNCR8116I", "Required Field: Trust File does not exist." },
            {
                    "CYNCR8145I",
                    "Required Field: Port For Managing Server Console" },
            {
                    "minVersionRelease",
                    "The minimum version and release of this operating system is:" },
            {
                    "minServicePack",
                    "The minimum service pack level of this operating system is:" },
            {
                    "minMaintenanceLevel",
                    "The minimum maintenance level of this operating system is:" },
            {
                    "LogOffLogIn",
                    "The user account you specify must have membership in the Administrators group. The user also needs Act as part of the operating system and Logon as a service user rights. The user did not have one or both of these user rights but was granted access by the installation process. To proceed with the installation, cancel the current installation. Select Start > Shut Down and log off. Then, log back in and restart the installation." },
            {
                    "CYNCR8155I",
                    "Required Field: Administrative Console Port" },
            { "CYNCR8157I", "Required Field: Database Name" },
            { "CYNCR8158I", "Required Field: SID" },
            { "CYNCR8159I", "Required Field: Port" },
            { "CYNCR8160I", "Required Field: Host Name" },
            { "CYNCR8161I",
                    "The entered password is not valid for the specified SSL Key Store File." },
            { "CYNCR8162I",
                    "The entered password is not valid for the specified SSL Trust File." },
            { "RMIConnectorPort", "RMI Connector Port" },
            {
                    "CYNCR8164I",
                    "The password does not meet specifications. Choose another password." },
            {
                    "CYNCR8165I",
                    "The temporary drive does not have enough space. Free up some temporary space or rerun the installation from the command line using the -W spanningBean.tempDir={dir} option. See the trace file for more details." },

            {
                    "CYNCR8177I",
                    "The installation could not connect to the specified database. It might not exist. The installation will create the database and the tables." },
            { "InvalidUserAdmin", "The admin user entered does not exist on this machine." },
            { "InvalidUserDB", "The Database Instance user entered does not exist on this machine." },
            { "InvalidUserSchema", "The Database Schema user entered does not exist on this machine." },

            {
                    "CYNCR8250E",
                    "CYNCR8250E The user does not have authority to create tables in this database.\n\nExplanation: \nThe user that you entered in the Database User ID field must have authority to create tables in the specified DB2 or Oracle database. This message is displayed if the user does not have authority to create tables in the table space that the database administrator created for the management repository.\n\nOperator Response: \nDo one of the following:\n-Enter the user ID and password of a user that has authority to create tables in the table space that is used for the management repository.\n-Use your database client software to grant authority to the database user specified in the Database User ID and Database Password fields. Grant the permission required to create tables in the table space to be used for the management repository." },
            {
                    "CYNCR8251E",
                    "CYNCR8251E The software generated an error during the installation.\n\nExplanation: \nAn installation error has occurred and might prevent completion of the installation.\n\nOperator Response: \nDo the following:\n-View the trace log to determine the problem.\n-After correcting the issue, continue the installation or cancel and restart the installation." },

            {
                    "CYNCR8253E",
                    "CYNCR8253E The host name cannot contain spaces.\n\nExplanation: \nThe name you entered in the Host Name field contains spaces, as in the following example:\nservername.it.your company.com\n\nOperator Response: \nEnter a valid host name with no spaces in the Host Name field." },
            {
                    "BWMCR8254E",
                    "CYNCR8254E The installer encountered invalid data that prevents completion of the installation.\n\nExplanation: \nSee message.\n\nOperator Response: \nDo the following:\n-Review the specifications that you entered.\n-If you are using the installation wizard, enter the required installation data again and continue the installation.\n-If the error persists, view the trace log to determine the problem.\n-After correcting the issue, continue the installation or cancel and restart the installation." },
            {
                    "CYNCR8255E",
                    "CYNCR8255E The host name has not been specified or the specified host name is too long.\n\nExplanation: \nThe Host Name field is empty or contains a name that is too long. The Domain Name System limitation for a fully qualified host name is 256 characters.\n\nOperator Response: \nVerify the correct host name and enter it in the Host Name field." },
            {
                    "CYNCR8256E",
                    "CYNCR8256E The installer cannot find the specified host name.\n\nExplanation: \nSee message.\n\nOperator Response: \nEnter a host name that the Domain Name System service can resolve before you proceed. You must provide the fully qualified host name or the IP address of the host machine for the Managing Server." },
            {
                    "CYNCR8257E",
                    "CYNCR8257E A host name that the Domain Name System can resolve must be provided.\n\nExplanation: \nSee message.\n\nOperator Response: \nEnter a host name that the Domain Name System service can resolve before you proceed. You must provide the fully qualified host name or the IP address of the host machine." },
            {
                    "CYNCR8258E",
                    "CYNCR8258E You must enter a fully qualified host name (such as servername.it.yourcompany.com).\n\nExplanation: \nThis error occurs when you enter a host name with no delimiter characters.\n\nOperator Response: \nEnter a fully qualified host name in the Host Name field. For example, enter servername.it.your company.com instead of only servername." },
            {
                    "CYNCR8259E",
                    "CYNCR8259E An incorrect host name caused an error in the installation of the Managing Server.\n\nExplanation: \nThe syntax of the host name might be incorrect.\n\nOperator Response: \nEnter a host name that the Domain Name System service can resolve before you proceed. You must provide the fully qualified host name or the IP address of the host machine for the Managing Server." },
            {
                    "CYNCR8260E",
                    "CYNCR8260E The port number must be an integer value.\n\nExplanation: \nA non-numeric character was entered in the Port Number field.\n\nOperator Response: \nEnter an integer value in the Port Number field, for example, 80." },
            {
                    "CYNCR8261E",
                    "CYNCR8261E The specified port number is outside of the range for valid TCP/IP port numbers.\n\nExplanation: \nThe Port Number field contains a port number that is not within the accepted range of 1 - 65535.\n\nOperator Response: \nEnter a port number in the Port Number field that is within the accepted range." },
            {
                    "CYNCR8262E",
                    "CYNCR8262E The port number specified for TCP/IP communication is invalid.\n\nExplanation: \nValid TCP/IP port numbers must be positive integers from 1 - 65535.\n\nOperator Response: \nEnter a port number that is within the accepted range." },
            {
                    "CYNCR8263E",
                    "CYNCR8263E The installer encountered invalid data that prevents completion of the installation.\n\nExplanation: \nSee message.\n\nOperator Response: \nDo the following:\n-Review the specifications that you entered.\n-If you are using the installation wizard, enter the required installation data again and continue the installation.\n-If the error persists, view the trace log to determine the problem.\n-After correcting the issue, continue the installation or cancel and restart the installation." },
            {
                    "CYNCR8264E",
                    "CYNCR8264E The text in the host name field must not include a protocol, such as http:// or https://.\n\nExplanation: \nA URL with http:// or https:// in the Host Name field has been entered, as in the following example:\nhttps://msserver.it.yourcompany.com.\n\nOperator Response: \nEnter a host name without the http:// or https:// protocol. For example, enter imserver.it.yourcompany.com." },
            {
                    "CYNCR8265E",
                    "CYNCR8265E The computer identified in the Host Name field cannot be contacted at the specified port.\n\nExplanation: \nThe installation program cannot connect to the computer specified in the Host Name field because the port is unavailable. One or more of the following might be the cause:\n-The host computer might be down.\n-The server software on the specified port might be down.\n-The server software cannot use the specified port.\n\nOperator Response: \nDo one or more of the following until you find a solution:\n-Verify that you accurately entered the host name and port.\n-Consult the trace log for more information about the cause of the failure.\n-Ensure that the host name is the name of a computer that has the server software installed.\n-Test connectivity to the network. If the network is down, retry the installation at a later time.\n-Try connecting to the server directly through a browser. In the address field of the browser, enter the URL of the server, using the host name and port that you specified in the installation window, for example, https://servername.it.yourcompany.com:443." },
            {
                    "CYNCR8266E",
                    "CYNCR8266E The port is busy.\n\nExplanation: \nAn application is currently using the port that you specified in the Port Number field.\n\nOperator Response: \nStop the application that is currently using the port you specified, or specify a different port." },
            {
                    "CYNCR8267E",
                    "CYNCR8267E The user name must not contain spaces.\n\nExplanation: \nOn UNIX-based systems, the Managing Server must run under an existing user and group on this computer. The user and group names must not contain spaces. The name you entered in the User field contains spaces, for example, Managing Server.\n\nOperator Response: \nDo one of the following:\n-Enter a valid name in the User field with no spaces.\n-Modify an existing user name so that it does not contain spaces.\n-Create a new user for the product component (Managing Server). Add the new user to an existing group or create both a new user and a new group. The user and group names must not contain spaces.\nNotes:\n-You do not need to exit the installation program to create a user or group. When you are finished, enter the new user name in the User field.\n-To work with users and groups, you can use admintool on Solaris, smit on AIX, linuxconf on Linux, or any text editor such as VI." },
            {
                    "CYNCR8268E",
                    "CYNCR8268E The group name must not contain spaces.\n\nExplanation: \nOn UNIX-based systems, the Managing Server must run under an existing user and group on this computer. The user and group names must not contain spaces. The name you entered in the Group field contains spaces, for example, Web Transaction Performance.\n\nOperator Response: \nDo one of the following:\n-Enter a valid name in the Group field with no spaces.\n-Modify an existing group name so that it does not contain spaces.\n-Create a new group (and optionally, a new user) for the product component (Managing Server). The user and group names must not contain spaces.\nNotes:\n-The group must be associated with the user name that you enter in the User field.\n-You do not need to exit the installation program to create a user or group. When you are finished, enter the new name in the User or Group field.\n-To work with users and groups, you can use admintool on Solaris, smit on AIX, linuxconf on Linux, or any text editor such as VI." },
            {
                    "CYNCR8269E",
                    "CYNCR8269E The user name cannot be root.\n\nExplanation: \nYou entered root in the User field. The Managing Server cannot run as the root user. Installing the server under root creates a security risk.\n\nOperator Response: \nDo one of the following:\n-Enter the name of an existing user on this computer, other than root, under which the product component (Managing Server) can run. The user name must not contain spaces.\n-Create a new user for the product component. Add the new user to an existing group or create both a new user and a new group. The user and group names must not contain spaces.\nNotes:\n-You do not need to exit the installation program to create a user or group. When you are finished, enter the new user name in the User field.\n-To work with users and groups, you can use admintool on Solaris, smit on AIX, linuxconf on Linux, or any text editor such as VI." },
            {
                    "CYNCR8270E",
                    "CYNCR8270E The user is not defined on this computer.\n\nExplanation: \nThe installation program does not recognize the name that you entered in the User field. On UNIX-based systems, the Managing Server must run under an existing user on this computer.\n\nOperator Response: \nDo one of the following:\n-Enter a valid name for an existing user in the User field. The user name must not contain spaces.\n-Create a new user for the product component (Managing Server). Add the new user to an existing group or create both a new user and a new group. The user and group names must not contain spaces.\nNotes:\n-You do not need to exit the installation program to create a user or group. When you are finished, enter the new user name in the User field.\n-To work with users and groups, you can use admintool on Solaris, smit on AIX, linuxconf on Linux, or any text editor such as VI." },
            {
                    "CYNCR8271E",
                    "CYNCR8271E The group is not defined on this computer.\n\nExplanation: \nThe installation program does not recognize the name that you entered in the Group field.\n\nOperator Response: \nDo one of the following:\n-Enter a valid name for an existing group in the Group field. The group name must not contain spaces.\n-Create a new group (and optionally, a new user) for the product component. The user and group names must not contain spaces.\nNotes:\n-The group must be associated with the user name that you enter in the User field.\n-You do not need to exit the installation program to create a user or group. When you are finished, enter the new name in the User or Group field.\n-To work with users and groups, you can use admintool on Solaris, smit on AIX, linuxconf on Linux, or any text editor such as VI." },
            {
                    "CYNCR8272E",
                    "CYNCR8272E The user is not root. This installation can only be run as the root user.\n\nExplanation: \nYou did not log on as the root user before starting the installation or uninstallation program.\n\nOperator Response: \nClick Cancel to exit the installation or uninstallation program. Log on as the root user and restart the installation or uninstallation." },
            {
                    "CYNCR8273E",
                    "CYNCR8273E You must have Administrator privileges to install or uninstall this software.\n\nExplanation: \nYou did not log on as a user with administrator privileges before starting the installation or uninstallation program.\n\nOperator Response: \nClick Cancel to exit the installation or uninstallation program. Log on as an Administrator user and restart the installation or uninstallation." },
            {
                    "BWMCR8274E",
                    "CYNCR8274E The installation program failed to initialize the installation context.\n\nExplanation: \nThe installation program either failed to read in the prerequisite XML file or a system error occurred.\n\nOperator Response: \nConsult the trace log for more information about the cause of the failure." },
            {
                    "BWMCR8275E",
                    "CYNCR8275E IBM Tivoli Composite Application Manager for Application Diagnostics does not support the specified platform.\n\nExplanation: \nSee the installation guide for details on supported platforms.\n\nOperator Response: \nDo one of the following:\n-Upgrade the operating system to a supported version.\n-Reinstall the operating system to a supported version.\n-Use a different computer with a supported platform." },
            {
                    "CYNCR8276E",
                    "CYNCR8276E The system failed to run the .bat file that configures the agent. The service might not have been created.\n\nExplanation: \nThe batch file that configures the agent failed to run. As a result, the agent service cannot be created.\n\nOperator Response: \nView the trace log to determine the problem. After correcting the issue, try the installation again." },
            {
                    "CYNCR8277E",
                    "CYNCR8277E The system failed to run the .bat file that removes the agent configuration. The service might not have been removed.\n\nExplanation: \nThe uninstallation of the agent did not complete successfully.\n\nOperator Response: \nView the trace file to determine the cause of failure. The agent might need to be cleaned up manually. Remove the agent service and all files before reinstalling." },
            {
                    "CYNCR8278E",
                    "CYNCR8278E The system failed to run the script that configures the agent. The configuration might not have completed.\n\nExplanation: \nA script that helps configure the agent failed to run. As a result, the configuration is not complete.\n\nOperator Response: \nView the trace log to determine the problem. After correcting the issue, try the installation again." },
            {
                    "CYNCR8279E",
                    "CYNCR8279E The system failed to run the script that removes the agent configuration. The configuration might not have been removed.\n\nExplanation: \nThe uninstallation of the agent did not complete successfully.\n\nOperator Response: \nView the trace file to determine the cause of failure. The agent might need to be cleaned up manually. Stop the agent daemon and remove any files before attempting to reinstall." },
            {
                    "CYNCR8282E",
                    "CYNCR8282E An error occurred configuring the Managing Server.\n\nExplanation: \nThe configuration of the Managing Server did not complete successfully.\n\nOperator Response: \nView the trace log to determine the problem. After correcting the issue, try the installation again." },
            {
                    "CYNCR8283E",
                    "CYNCR8283E The system failed to completely remove configuration files from the Managing Server.\n\nExplanation: \nThe uninstallation of the Managing Server did not complete successfully. A probable cause for this failure is that a file is locked by another process.\n\nOperator Response: \nIf you cannot find the process, reboot the computer to stop the process. View the trace file to determine the cause of failure. Follow steps in the documentation to make sure that the Managing Server is completely removed from the computer before attempting to reinstall." },
            {
                    "BWMCR8284E",
                    "CYNCR8284E The software that you are trying to installation is already installed.\n\nExplanation: \nThe installer encountered a file that is used for inventory information on this computer. This file contained text that indicates this software is already installed on this computer. The Prereqs.xml file on the CD identifies the file names being searched on the different operating systems and the text within them that is used to indicate that the software is already installed.\n\nOperator Response: \nRun the uninstallation program to uninstall this software or remove the text from the inventory file to force the installation to proceed." },
            {
                    "BWMCR8285E",
                    "CYNCR8285E A required file for searching for prerequisites was not found:\n\nExplanation: \nThe installer was not able to locate the file that it needs to examine the system for the installed applications.\n\nOperator Response: \nCreate the file or install the program that created the file." },
            {
                    "BWMCR8286E",
                    "CYNCR8286E There was a prerequisite failure. An invalid registry key was found.\n\nExplanation: \nThe installer encountered a key in the registry that is part of an application that violates the requirements of this product.\n\nOperator Response: \nRemove the registry key or uninstall the program that created the registry key." },
            {
                    "BWMCR8287E",
                    "CYNCR8287E There was a prerequisite failure. A required registry key was not found.\n\nExplanation: \nThe installer expected to find a required key in the registry.\n\nOperator Response: \nAdd the required registry key or reinstall the program that creates the registry key." },
            {
                    "BWMCR8288E",
                    "CYNCR8288E Due to prerequisite failure, this installation cannot continue.\n\nExplanation: \nThe installer encountered violations of the prerequisite configuration for this product.\n\nOperator Response: \nReview and correct the prerequisite conditions before you attempt to install again. See the installation guide for more details." },
            {
                    "CYNCR8289E",
                    "CYNCR8289E There was an error connecting to the database:\n\nExplanation: \nThe installer failed to make an initial connection to the database that you specified.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Confirm that the values you entered for the database are correct before you continue the installation." },
            {
                    "CYNCR8290E",
                    "CYNCR8290E There was an error executing a database query:\n\nExplanation: \nThe installer failed to make an initial query to the database you specified.\n\nOperator Response: \nView the trace log to determine the origin of the problem." },
            {
                    "CYNCR8291E",
                    "CYNCR8291E There was an error processing the result set from a database query:\n\nExplanation: \nThe installer encountered an error while it processed the result set from the specified database.\n\nOperator Response: \nView the trace log to determine the origin of the problem." },
            {
                    "CYNCR8292E",
                    "CYNCR8292E The specified node name is not correct.\n\nExplanation: \nThe node name must match the node name specified in the local installation of WebSphere Application Server. Locate the node name by opening the WebSphere Application Server administrative console and clicking Environment > Manage WebSphere Variables. The node name is listed in the WebSphere Application Server Variable window.\n\nOperator Response: \nEnter the correct node name and try again." },
            {
                    "CYNCR8293E",
                    "CYNCR8293E The specified cell name is not correct.\n\nExplanation: \nThe node name must match the cell name specified in the local installation files of WebSphere Application Server. You can locate the cell name by opening the WebSphere Application Server administrative console and clicking Environment > Manage WebSphere Variables. The cell name is listed in the WebSphere Application Server Variable window.\n\nOperator Response: \nEnter the correct cell name and try again." },
            {
                    "CYNCR8294E",
                    "CYNCR8294E The specified server name is not correct.\n\nExplanation: \nThe server name must match the cell name specified in the local installation files of the WebSphere Application Server. Locate the server name by opening the WebSphere Application Server administrative console and clicking Environment > Manage WebSphere Variables. The server name is listed in the WebSphere Application Server Variable window.\n\nOperator Response: \nEnter the correct cell name and try again." },
            {
                    "CYNCR8295E",
                    "CYNCR8295E WebSphere Application Server cannot be contacted using the specified port. The WebSphere Application Server might not be running or the specified port number is incorrect.\n\nExplanation: \nThe port number specified does not match the port number specified in the local installation files of WebSphere Application Server, or the WebSphere Application Server is not running.\n\nOperator Response: \nVerify that the WebSphere Application Server is running, enter the correct port number, and try again." },
            {
                    "CYNCR8296E",
                    "CYNCR8296E The data entered does not match the data specified in the local installation files of the WebSphere Application Server.\n\nExplanation: \nThe node name, cell name, server name, and port name must match the node name, cell name, server name, and port name specified in the local installation of the WebSphere Application Server.\n\nOperator Response: \nEnter the correct node name, cell name, server name, and port name, and try again." },

            {
                    "CYNCR8300E",
                    "CYNCR8300E The db2java.zip file was not found in the specified JDBC path.\n\nExplanation: \nThe specified JDBC path must be a directory containing the db2java.zip file.\n\nOperator Response: \nSpecify the correct JDBC path. The file is located in the basdir\\sqllib\\java directory of the DB2 client on Windows or the DB2 instance user home directory on UNIX." },
            {
                    "CYNCR8301E",
                    "CYNCR8301E The user already exists.\n\nExplanation: \nThe name that you entered in the User field already exists, but you specified that you want to create a new user with this name.\n\nOperator Response: \nDo one of the following:\n-Enter a valid name of a new user in the User field. The user name must not contain spaces.\n-Delete this user from the computer.\nNotes:\n-You do not need to exit the installation program to delete a user or group. When you are finished, enter the new user name in the User field.\n-To work with users and groups, you can use admintool on Solaris, smit on AIX, or linuxconf on Linux." },
            {
                    "CYNCR8302E",
                    "CYNCR8302E The UID is already defined on this computer.\n\nExplanation: \nThe installation program found that the value you entered in the Uid field already exists in the /etc/passwd file. On UNIX-based systems, the UID or Unique Identifier must be unique for each user that is defined in the /etc/passwd file.\n\nOperator Response: \nDo one of the following:\n-Enter a valid UID that is not already being used in the Uid field.\n-Use an existing user rather than trying to create a new user.\n-Delete the user using this UID value from the /etc/passwd file\n-Change the user's line in the /etc/passwd file so that it uses a unique UID value.\nNote:\n-You do not need to exit the installation program to create a user or group. When you are finished, enter the UID value in the Uid field.\n-To work with users and groups, you can use the admintool on Solaris, smit on AIX, linuxconf on Linux, or any text editor such as VI." },
            {
                    "CYNCR8303E",
                    "CYNCR8303E The specified path is not a fully qualified UNIX path.\n\nExplanation: \nThe installation program discovered that you did not specify the correct file or directory.\n\nOperator Response: \nEnter a fully qualified UNIX path and try the installation again." },
            {
                    "CYNCR8304E",
                    "CYNCR8304E The specified path is not a fully qualified UNIX path.\n\nExplanation: \nThe installation program discovered that the path specified for the file or directory includes more than the allowed maximum characters.\n\nOperator Response: \nSpecify the fully qualified UNIX path with less than 1024 characters." },
            {
                    "CYNCR8305E",
                    "CYNCR8305E The specified path is not a fully qualified UNIX path.\n\nExplanation: \nThe value you specified for the file or directory field is not fully qualified because it did not begin with a slash.\n\nOperator Response: \nSpecify a fully qualified UNIX path that begins with a slash." },
            {
                    "CYNCR8306E",
                    "CYNCR8306E An error occurred because a required field was not populated.\n\nExplanation: \nAll fields must be populated.\n\nOperator Response: \nEnter data into all fields and try again." },
            {
                    "CYNCR8307E",
                    "CYNCR8307E The specified home directory for the user was not found.\n\nExplanation: \nThe home directory for an existing user on UNIX systems must be specified in the /etc/password file so that the installation program can identify the existing user.\n\nOperator Response: \nCorrect the /etc/password file, choose another existing user, or create a new user during this installation." },
            {
                    "CYNCR8308E",
                    "CYNCR8308E The directory path required for a disk space check has not been set.\n\nExplanation: \nSee message.\n\nOperator Response: \nEnsure that a valid directory path is provided." },
            {
                    "CYNCR8309E",
                    "CYNCR8309E An invalid directory path was provided for a disk space check.\n\nExplanation: \nThe path name supplied for a disk space check does not exist or is not a directory.\n\nOperator Response: \nEnsure that a valid directory path is provided." },
            {
                    "CYNCR8310E",
                    "CYNCR8310E The minimum disk space value required for a disk space check was not set or is invalid.\n\nExplanation: \nThe value must be less than or equal to 1 megabyte.\n\nOperator Response: \nEnsure that a valid minimum disk space is provided." },
            {
                    "CYNCR8311E",
                    "CYNCR8311E The provided directory path did not have the minimum specified free disk space.\n\nExplanation: \nSee message.\n\nOperator Response: \nProvide a value for the directory path free disk space that meets the specified minimum. Refer to the installation guide for the disk space requirements for your system." },
            {
                    "CYNCR8312E",
                    "CYNCR8312E The DB2 environment variable must be set prior to running the installation if an existing DB2 server is used.\n\nExplanation: \nWhen the DB2 client software is installed, certain environment variables are active, such as db2instance.\n\nOperator Response: \nDo the following:\n-Exit the installation and make sure you can connect properly before re-running the installation.\n-On UNIX, source the db2profile of the DB2 instance user.\n-On Windows, install the DB2 client software.\n-On all operating systems, the database must be cataloged properly before the DB2 client can be used.\n-If this machine has a DB2 server already installed, bring up the DB2 command-line environment and make sure you can list the database directory. The database and bufferpool must already exist.\n-If this machine accesses a remote DB2 server, it must have the DB2 client software installed on it and the remote database must be properly cataloged. Furthermore, if this is a UNIX operating system, the command db2profile must be run before launching the installation. db2profile refers to a file in the sqllib subdirectory of the DB2 instance user. For further instructions on how to perform these steps consult the problem determination guide." },
            {
                    "CYNCR8313E",
                    "CYNCR8313E The specified db2admin home directory path is invalid.\n\nExplanation: \nSee message.\n\nOperator Response: \nProvide a valid db2admin home directory path." },
            {
                    "CYNCR8314E",
                    "CYNCR8314E The specified db2admin home directory path did not have the required minimum free disk space.\n\nExplanation: \nSee message.\n\nOperator Response: \nProvide a directory path whose free disk space meets the specified minimum. Refer to the installation guide for the disk space requirements for your computer." },
            {
                    "CYNCR8315E",
                    "CYNCR8315E The specified db2inst home directory path is invalid.\n\nExplanation: \nSee message.\n\nOperator Response: \nProvide a valid directory path." },
            {
                    "CYNCR8316E",
                    "CYNCR8316E The specified dbinst home directory path did not have the required minimum free disk space.\n\nExplanation: \nSee message.\n\nOperator Response: \nProvide a directory path with the required minimum free disk space. Refer to the installation guide for the disk space requirements for your system." },

            {
                    "CYNCR8317E",
                    "CYNCR8317E The test connection to the Managing Server failed. The system was unable to contact the Managing Server. Agent installation cannot continue until the connection is established.\n\nExplanation: \nPossible reasons that the Managing Server connection is broken include the following scenarios:\n-The Managing Server is down.\n-The Managing Server information was entered incorrectly (incorrect host name, port, user name or password).\n-The user name entered does not have agent privileges on the Managing Server.\n-The Managing Server was not restarted after a new installation.\n\nOperator Response: \nTo resolve this error, the user running the installation can perform any of the following actions:\n-Verify that the Managing Server is running. If the Managing Server is not running, start it. IBM Tivoli Composite Application Manager for Application Diagnostics starts automatically when WebSphere Application Server is restarted. Or, from the WebSphere Application Server administrative console, you can select Application > Enterprise Applications, select IBM Tivoli Composite Application Manager for Application Diagnostics, and click Start. A green arrow displays next to the application if it is running correctly.\n-Verify whether the information entered matches the Managing Server information (host name, port, security enabled, user name or password).\n-Verify that the user specified has agent roles on the Managing Server.\n-If the Managing Server was installed without restarting WebSphere Application Server afterwards, the agent cannot connect to the Managing Server. Make sure that WebSphere Application Server was restarted. Before restarting the WebSphere Application Server, make sure the DB2 environment is set up. On UNIX, source the db2profile of the DB2 instance user.\n-Use a different Managing Server." },
            {
                    "CYNCR8321E",
                    "CYNCR8321E An error occurred while running the embedded DB2 installation. The current installation will be canceled. Refer to the ITCAM for Application Diagnostics installation trace log and DB2 installation log for more details.<br><br>\n\nExplanation: \nThe DB2 embedded installation failed. <br><br>\n\nOperator Response: \nComplete the following steps:<br><br>\n-View the DB2 installation logs for information on the cause of the failure. The logs are written to <I>/tmp/db2setup.log</I> on UNIX and to the <I>My Documents\\DB2LOG</I> directory under the user ID with which the DB2 installation was performed on Windows.<br><br>\n-See the ITCAM for Application Diagnostics Problem Determination guide.<br><br>\n-Correct the source of the failure.<br><br>\n-Re-run the installation.<br><br>" },
            {
                    "CYNCR8323E",
                    "CYNCR8323E The installation failed while installing WebSphere Application Server.\n\nExplanation: \nThere was an error during the embedded WebSphere Application Server installation.\n\nOperator Response: \nDo the following:\n-View the WebSphere installation logs for information on the cause of the failure. The logs are written to <I>MS_BASEDIR/temp/wasInstallLog.txt</I>.\n-See the ITCAM for Application Diagnostics Problem Determination guide.<br><br>\n-Correct the source of the failure.<br><br>\n-Re-run the installation.<br><br>" },
            {
                    "CYNCR8324E",
                    "CYNCR8324E The installation failed while installing the WebSphere Application Server Fixpack.\n\nExplanation: \nThere was an error during the installation of WebSphere Application Server Fixpack 6.0.2.\n\nOperator Response: \nDo the following:\n-View the WebSphere installation logs for information on the cause of the failure. The logs are written to <I>WAS_BASEDIR/logs</I>.\n-See the ITCAM for Application Diagnostics Problem Determination guide.<br><br>\n-Correct the source of the failure.<br><br>\n-Re-run the installation.<br><br>" },
            {
                    "CYNCR8325E",
                    "CYNCR8325E The installation failed while starting WebSphere Application Server.\n\nExplanation: \nThere was an error during the embedded WebSphere Application Server installation while starting the WebSphere Application Server.\n\nOperator Response: \nDo the following:\n-Examine the WebSphere Application Server logs and determine why the installation failed.\n-Use the WebSphere Application Server media to install it manually.\n-Restart the installation using the steps provided in the installation guide for installing IBM Tivoli Composite Application Manager for Application Diagnostics with an existing WebSphere Application Server." },
            {
                    "BWMCR8327E",
                    "CYNCR8327E The installation failed because the version and release of the operating system is below the supported level.\n\nExplanation: \nThere was an error during the prerequisite checking of the installation initialization.\n\nOperator Response: \nUpgrade or reinstall the operating system to a supported version. The current version and release is:" },
            {
                    "BWMCR8328E",
                    "CYNCR8328E The installation failed because the version and release of the operating system is not at a supported level.\n\nExplanation: \n\n\nOperator Response: \nUpgrade or reinstall the operating system to a supported version." },
            {
                    "BWMCR8329E",
                    "CYNCR8329E The installation failed because the service pack level of the operating system is below the supported level.\n\nExplanation: \nThere was an error during the prerequisite checking of the installation initialization.\n\nOperator Response: \nUpgrade or reinstall the operating system to a supported service pack level." },
            {
                    "BWMCR8330E",
                    "CYNCR8330E The installation failed because the maintenance level of the operating system is below the supported level.\n\nExplanation: \nThere was an error during the prerequisite checking of the installation initialization.\n\nOperator Response: \nUpgrade or reinstall the operating system to a supported maintenance level." },
            {
                    "BWMCR8331E",
                    "CYNCR8331E The installation failed because the host name cannot be resolved.\n\nExplanation: \nThere was an error during the prerequisite checking of the installation initialization.\n\nOperator Response: \nInspect and repair the hosts file, or use other methods for host name resolution." },
            {
                    "CYNCR8332E",
                    "CYNCR8332E The user does not have the required authority to create a schema in this database.\n\nExplanation: \nThe user probably does not have DB2 SYSADM or SYSCTRL authority.\n\nOperator Response: \nEnsure that the user has DB2 SYSADM or SYSCTRL authority." },
            {
                    "CYNCR8333E",
                    "CYNCR8333E The IP address of the local system was detected as 127.0.0.1, which is not allowed.\n\nExplanation: \nThe installation program cannot continue because the detected IP address of local system was 127.0.0.1. The IP address must be a valid address.\n\nOperator Response: \nDo the following:\n-Check the hosts file to make sure that it has a valid IP address and host name. On Windows, this file is %SystemRoot%/system32/drivers/etc/hosts, and on UNIX, it is /etc/hosts.\n-Edit this file if necessary.\n-Retry the installation." },
            {
                    "CYNCR8334E",
                    "CYNCR8334E The path specified for the {0} CD is invalid:\n\nExplanation: \nThe location specified an incorrect location for the CD.\n\nOperator Response: \nRestart the install using the correct path to the CD-ROM drive." },
            {
                    "CYNCR8335E",
                    "CYNCR8335E The system was unable to grant the user the Windows user rights necessary for WebSphere Application Server. The installation cannot continue.\n\nExplanation: \nThe user needs Act as part of the operating system and Logon as a service user rights to run WebSphere Application Server. The user did not have one or both of these rights and the installation was unable to grant these user rights to the user.\n\nOperator Response: \nGrant these rights to the user and retry the installation." },
            {
                    "CYNCR8336E",
                    "CYNCR8336E An error occurred while removing the database tables. The tables must be removed manually.\n\nExplanation: \nSee message.\n\nOperator Response: \nExamine the installation trace log for more detailed information. Manually remove the database tables using the utilities provided with the database." },
            {
                    "CYNCR8338E",
                    "CYNCR8338E Kernel parameters MSGMAX and MSGMNB must be set to 65535 in the /etc/system file.\n\nExplanation: \nDB2 requires that specific Kernel parameters be updated.\n\nOperator Response: \nUpdate the required Kernel parameters as documented in the \"Prerequisites and pre-installation for Managing Server on UNIX\" chapter of the ITCAM for Application Diagnostics Installation and Customization Guide, then reboot the system, and rerun the installation." },
            {
                    "CYNCR8339E",
                    "CYNCR8339E The DB2 user ID does not satisfy the required set of conditions.\n\nExplanation: \nThese are the rules for valid DB2 user IDs:\n-Can contain 1- 8 characters\n-Can include letters, numbers, or @, #, $\n-Cannot begin with IBM, SYS, SQL, or a number\n-Cannot be a DB2-reserved word (USERS, ADMINS, GUESTS, PUBLIC or LOCAL)\n-Cannot end with a $\n-Cannot include accented characters\n\nOperator Response: \nChange the DB2 user ID so that it satisfies those conditions." },
            {
                    "CYNCR8340E",
                    "CYNCR8340E The DB2 user password does not satisfy the required set of conditions.\n\nExplanation: \nThese are the rules for valid DB2 user passwords:\n-Can contain 1 - 8 characters\n-Cannot have an expiration date or usage restrictions\n-Can include A - Z, a - z, 0 - 9, or @, #, $, or &\n-Cannot begin with a number or &\n\nOperator Response: \nChange the DB2 user password so that it satisfies those conditions." },
            {
                    "CYNCR8341E",
                    "CYNCR8341E There was a prerequisite failure. Internet Explorer 4.01 Service Pack 2 is required to complete the installation.\n\nExplanation: \nSee message.\n\nOperator Response: \nInstall Internet Explorer 4.01 Service Pack 2 or higher." },
            {
                    "CYNCR8342E",
                    "CYNCR8342E The selected destination directory already has an uninstall subdirectory, _uninst53.\n\nExplanation: \nAn existing _uninst53 subdirectory indicates there was a previous installation of the product.\n\nOperator Response: \nRemove the directory or select a new destination directory." },
            {
                    "CYNCR8343E",
                    "CYNCR8343E The specified UID for the user was not found.\n\nExplanation: \nThe UID for an existing user must be specified in the /etc/password file on UNIX systems so that the installation program can identify the existing user.\n\nOperator Response: \nCorrect the /etc/passwd file, choose another existing user, or create a new user during this installation." },
            {
                    "CYNCR8344E",
                    "CYNCR8344E The specified license key contained non-numeric characters or was not a valid long integer.\n\nExplanation: \nThe license key must be a 16-digit number with no punctuation, non-numeric characters or spaces.\n\nOperator Response: \nCorrect the license key or choose another license key." },
            {
                    "CYNCR8345E",
                    "CYNCR8345E No more licenses are available on the server.\n\nExplanation: \nA license key that is valid for a finite number of licenses is specified in server.properties when the Managing Server is installed. The maximum number of endpoints has already been installed against that server.\n\nOperator Response: \nChange the license key to one that allows another endpoint, or uninstall one of the existing endpoints." },
            {
                    "BWMCR8346E",
                    "CYNCR8346E WebSphere Application Server 5.1 is required to complete the installation.\n\nExplanation: \nThe installer did not discover a required version of WebSphere Application Server.\n\nOperator Response: \nInstall WebSphere Application Server 5.1 or higher and rerun the installation." },
            {
                    "CYNCR8357E",
                    "CYNCR8357E One of the HP-UX kernel parameters is not set correctly in the /stand/system file.\n\nExplanation: \nDB2 requires that specific kernel parameters be updated for HP-UX.\n\nOperator Response: \nDo the following:\n-Update the required kernel parameters as documented in the \"Prerequisites and pre-installation for Managing Server on UNIX\" chapter of the ITCAM for Application Diagnostics Installation and Customization Guide.\n-Shut down the agent manually and reinstall the fix pack." },
            {
                    "CYNCR8358E",
                    "CYNCR8358E The WebSphere Application Server 7.0 installation image directory that was specified is not valid.\n\nExplanation: \nThe specified directory does not contain installation images for WebSphere Application Server 7.0, or the images in the specified directory do not have the correct permissions. The license.txt file in the specified directory either does not exist or does not contain the following string: IBM WEBSPHERE APPLICATION SERVER, V. 7.0.\n\nOperator Response: \nDo one of the following:\n-The person performing the installation should locate a directory with valid WebSphere Application Server 7.0 installation images and specify that directory.\n-The user can click the check box to perform an embedded installation using CDs." },
            {
                    "CYNCR8359E",
                    "CYNCR8359E The DB2 9.5 installation image directory that was specified is not valid.\n\nExplanation: \nThe specified directory does not contain installation images for DB2 9.5, or the images in the specified directory do not have the correct permissions. The readme.txt file in the specified directory either does not exist or does not contain the following string: IBM DB2 Universal Database Enterprise Server Edition.\n\nOperator Response: \nDo one of the following:\n-The person performing the installation can locate a directory with valid DB2 9.5 installation images and specify that directory.\n-The user can click the check box to perform an embedded installation using CDs." },
            {
                    "CYNCR8360E",
                    "CYNCR8360E The WebSphere Application Server 6.0.1 installation image directory that was specified is not valid.\n\nExplanation: \nThe specified directory does not contain installation images for WebSphere Application Server 6.0.1 or the images in the specified directory do not have the correct permissions.\n\nOperator Response: \nDo one of the following:\n-The person performing the installation should locate a directory with valid WebSphere Application Server, Refresh Pack 6.0.1 installation images and specify that directory.\n-The user can click the check box to perform an embedded installation using CDs.\n-The user can manually install WebSphere Application Server 6.0, apply the Refresh Pack 6.0.1, then rerun the Managing Server installation." },
            {
                    "CYNCR8361E",
                    "CYNCR8361E The user name and password specified cannot be used to contact WebSphere Application Server.\n\nExplanation: \nThe WebSphere Application Server might not be running or the specified user name or password is incorrect.\n\nOperator Response: \nVerify that the WebSphere Application Server is running, enter the correct user name and password, and try again." },
            {
                    "CYNCR8362E",
                    "CYNCR8362E The user does not have the appropriate rights to run the Managing Server.\n\nExplanation: \nThe user name given does not have the appropriate rights to run WebSphere Application Server securely.\n\nOperator Response: \nVerify that the user has Act as part of the operating system and Log on as a service rights and try again." },
            {
                    "CYNCR8363E",
                    "CYNCR8363E Security is not enabled in WebSphere Application Server.\n\nExplanation: \nThe WebSphere Application Server is not configured with security enabled.\n\nOperator Response: \nDeselect the check box for WebSphere Application Server security enabled and try again." },
            {
                    "CYNCR8366E",
                    "CYNCR8366E This product has already been installed on this system.\n\nExplanation: \nSee message.\n\nOperator Response: \nUninstall the current product from the system, and then try running this installation again." },
            {
                    "CYNCR8374E",
                    "CYNCR8374E User name and Password validation failed. Ensure that the user name entered has agent privileges on the Managing Server.\n\nExplanation: \nOne of the following has occurred:\n-The user name does not have agent role on the Managing Server.\n-The user name does not exist on the Managing Server.\n-The password entered is incorrect.\n\nOperator Response: \nVerify that the user exists and is mapped correctly to the agent role for the Managing Server." },
            {
                    "CYNCR8375E",
                    "CYNCR8375E The port is reserved.\n\nExplanation: \nThe application already uses the port that you specified in the Port Number field.\n\nOperator Response: \nSpecify a different port." },
            {
                    "CYNCR8376E",
                    "CYNCR8376E The user you specify must have root privileges.\n\nExplanation: \nYou entered a user on the panel that does not have root privileges.\n\nOperator Response: \nEnter a user that has root privileges." },
            {
                    "CYNCR8377E",
                    "CYNCR8377E WebSphere Application Server failed to map roles to users.\n\nExplanation: \nThe WebSphere Application Server roles must be mapped to actual operating system users defined for the host on which WebSphere Application Server is installed.\n\nOperator Response: \nLook in the WebSphere Application Server log for exceptions and errors concerning why user roles mapping failed. Correct any errors found and rerun installation." },
            {
                    "CYNCR8378E",
                    "CYNCR8378E The test connection to the Managing Server failed. The system was unable to contact the Managing Server.\n\nExplanation: \nOne of the following has occurred:\n-The uninstallation program cannot unregister the agent from the Managing Server. Possible causes for this failure are the following:\n-Information is incorrect in the endpoint properties.\n-The Managing Server is down.\n-The Managing Server cannot be contacted.\n-The Managing Server was uninstalled.\n-The uninstallation completes but the agent does not unregister from the Managing Server.\n\nOperator Response: \nDo one of the following:\n-If the Managing Server was uninstalled, no action is needed.\n-If Managing Server is still in use, archive the agent that failed to unregister so that it does not display in the user interface. To archive the agent do the following: On the console, select System Administration->Work With Agents, select the agent that was uninstalled, and select Archive from the pull down menu." },
            {
                    "CYNCR8390E",
                    "CYNCR8390E Internet Explorer Enhanced Security is set on high for the internet zone. This setting must be medium or lower.\n\nExplanation: \nInternet Explorer Enhanced Security for the internet zone must be set to a medium level for the agent to operate properly on Windows 2003. If the Internet Explorer Enhanced Security is set at high, the agent never shows an online state after installation.\nThe Microsoft Windows Server 2003 Internet Explorer Enhanced Security Configuration component (also known as Microsoft Internet Explorer hardening) reduces a server's vulnerability to attacks from Web content by applying more restrictive Internet Explorer security settings. As a result, Internet Explorer Enhanced Security Configuration can prevent some Web sites from displaying properly or performing as expected.\n\nOperator Response: \nChange the Internet zone security setting from high to medium. To change the security setting, do the following:\n-Open Internet Explorer and select Internet Options from the Tools menu.\n-On the Security tab select Internet.\n-Move the slider bar at the bottom of the window to select a medium or lower security level.\n-Click OK to apply the changes." },
            {
                    "CYNCR8391E",
                    "CYNCR8391E WebSphere Network Deployment is not supported.\n\nExplanation: \nThe WebSphere port validation threw an exception, which can occur if installing IBM Tivoli Monitoring for Transaction Performance against WebSphere Network Deployment Manager. Installation cannot be continued.\n\nOperator Response: \nDo not install IBM Tivoli Monitoring for Transaction Performance on WebSphere Application Server configured with Network Deployment." },
            {
                    "CYNCR8396E",
                    "CYNCR8396E The installation did not find the specified database.\n\nExplanation: \nA database has to be created prior to installation for Oracle.\n\nOperator Response: \nRun the sample script manually to create the database and tables and rerun the installation." },
            {
                    "CYNCR8398E",
                    "CYNCR8398E The installer was unable to get the topology information from WebSphere Application Server.\n\nExplanation: \nThis problem is usually caused when WebSphere Application Server is not running during the installation.\n\nOperator Response: \nStart WebSphere Application Server, and click Next to try again." },
            {
                    "CYNCR8399E",
                    "CYNCR8399E The installer was unable to validate server and port information with WebSphere Application Server.\n\nExplanation: \nThis problem is usually caused when WebSphere Application Server is not running during the installation.\n\nOperator Response: \nStart WebSphere Application Server, and press the Next button to try again." },
            {
                    "CYNCR8400E",
                    "CYNCR8400E Server creation failed.\n\nExplanation: \nThe ITCAM for Application Diagnostics product is installed into WebSphere Application Server by running WebSphere Application Server jacl scripts. One of the jacl script executions returned unsuccessful and ITCAM for Application Diagnostics installation failed.\n\nOperator Response: \nCancel the installation and try again. Make sure WebSphere Application Server information entered is correct, for example, in ND environments, profile name has to be entered instead of the server name. Check the installation guide for more information." },
            {
                    "CYNCR8401E",
                    "CYNCR8401E The db2profile file was not found in the specified JDBC path.\n\nExplanation: \nThe specified JDBC path must be a DB2 instance user's home directory containing the db2profile file.\n\nOperator Response: \nSpecify the correctJDBC path. The file is located in the DB2 instance user home directory, db2inst/sqllib." },
            {
                    "CYNCR8402E",
                    "CYNCR8402E The installer encountered invalid data that prevents completion of the installation.\n\nExplanation: \nSee message.\n\nOperator Response: \nDo the following:\n-Review the specifications that you entered.\n-If you are using the installation wizard, enter the required installation data again and continue the installation.\n-If the error persists, view the trace log to determine the problem.\n-After correcting the issue, continue the installation or cancel and restart the installation." },
            {
                    "BWMCR8403E",
                    "BWMCR8403E The password is not correct for the user specified.\n\nExplanation: \nThe password specified for this user is not correct.\n\nOperator Response: \nVerify the password for this user and retype it, or specify a different user." },
            {
                    "BWMCR8404E",
                    "BWMCR8404E This machine has configuration entries that might prevent the DB2 installation from completing successfully.\n\nExplanation: \nConfiguration entries were found that might prevent the DB2 installation from completing successfully. These configuration entries might have been left over from a previous DB2 installation that was not removed completely.\n\nOperator Response: \nComplete the following steps to clean up the configuration so that the DB2 installation can complete successfully.\n-Check the /etc/services file for DB2 entries. Remove those entries if DB2 has been uninstalled from this system.\n-Check the default users of DB2 or user home. Remove those user and user home.\n-Check the default DB2 installation directory. Remove the directory." },
            {
                    "BWMCR8405E",
                    "BWMCR8405E The password properties do not follow the local operating system security policy.\n\nExplanation: \nThe password specified is invalid. All users must have passwords that follow the security policies of the local machine. The most common problem is with the minimum password length.\n\nOperator Response: \nSpecify a password that adheres to the security policy on this machine. This policy can be found by launching the Control Panel. Select Administrative Tools > Local Security Policy > Account Policies > Password Policy. This will list the requirements for passwords on this machine." },
            {
                    "BWMCR8406E",
                    "BWMCR8406E The home directory for this user cannot be accessed.\n\nExplanation: \nAn error occurred when trying to access the specified user's home directory.\n\nOperator Response: \nVerify that the home directory associated with the specified user in /etc/password exists on this system and that the user has write permissions to this directory." },
            {
                    "BWMCR8407E",
                    "BWMCR8407E The installation detected that this machine is configured for a terminal server and is not in the installation mode. The installation cannot continue.\n\nExplanation: \nThis installation must be run in installation mode.\n\nOperator Response: \nInstallation mode is activated by typing \"change user /install\" at a command prompt. After the installation has completed, you should return to normal execution mode by using the command \"change user /execute.\"" },

            { "CYNCR8500W",
                    "CYNCR8500W There are existing tables in the database.\n\nExplanation: \nThe installation will not create tables but will use existing tables.\n\nOperator Response: \nAccept the use of existing tables, or drop the tables before proceeding." },
            { "CYNCR8502W",
                    "CYNCR8502W The Windows user name must not exceed 20 characters.\n\nExplanation: \nThe specified user name is too long and cannot be created.\n\nOperator Response: \nEnter a user name that is less than 20 characters." },
            {
                    "CYNCR8503W",
                    "CYNCR8503W The installation failed to modify the db2profile script.\n\nExplanation: \nFor local DB2 9.5 server installations, you must add a variable and run a command to run the db2profile file in the sqllib subdirectory of the instance users home directory.\n\nOperator Response: \nFollow the instructions in the problem determination guide to modify the script and run the command after the installation completes. Failure to follow this procedure causes partial data rollup to fail in some cases." },

            {
                    "CYNCR8508W",
                    "CYNCR8508W The WebSphere Application Server could not be started.\n\nExplanation: \nSee message.\n\nOperator Response: \nRun the startServer.sh command on UNIX or the startServer.bat command on Windows to manually restart the WebSphere Application Server before completing the installation. The syntax is: startServer server1" },
            {
                    "CYNCR8509W",
                    "CYNCR8509W The WebSphere Application Server could not be stopped.\n\nExplanation: \nThe WebSphere Application Server must be stopped before continuing the installation.\n\nOperator Response: \nRun the stopServer.sh command on UNIX or the stopServer.bat command on Windows to stop the WebSphere Application Server before continuing the installation. The syntax is: stopServer server1 -username WebSphere Application Server user -password WebSphere Application Server password" },
            {
                    "CYNCR8515W",
                    "CYNCR8515W A domain user has been specified. Before proceeding with this installation, verify that the domain user has these privileges.\n\nExplanation: \nDomain users specified on this panel must have the Act as part of the operating system and administrative user rights on the domain controller as well as on the local machine. If these privileges cannot be granted, the installation will complete successfully, but WebSphere Application Server will be unable to start.\n\nOperator Response: \nBefore proceeding with this installation, you must verify that the domain user has these privileges. If it does not, do one of the following and then restart the installation:\n-Use a domain user that has the correct privileges.\n-Use a local operating system user.\n-Ensure that the domain user specified is granted the necessary privileges." },
            {
                    "CYNCR8516W",
                    "CYNCR8516W Other uninstallation directories have been detected.\n\nExplanation: \nThe product is installed by ISMP. ISMP creates an uninstallation directory that starts with _uninst* for the product it installs. The current uninstaller has detected other uninstallation directories that potentially could have fixpacks. The user must make sure no other uninstallers exist in the same product directory before running this uninstallation.\n\nOperator Response: \nVerify the currently installed IBM Tivoli Composite Application Manager for Application Diagnostics products, and follow the IBM Tivoli Composite Application Manager for Application Diagnostics Installation and Customization Guide for instructions about uninstallations for all installed products before proceeding with the uninstallation." },
            {
                    "CYNCR8517W",
                    "CYNCR8517W One of the HP kernel parameters is not set to a WebSphere Application Server recommended value in the /stand/system file. The installation will continue.\n\nExplanation: \nFor better performance, WebSphere Application Server recommends specific kernel parameters to be updated on HP-UX.\n\nOperator Response: \nIf any performance degradation is noticed, update the required Kernel parameters as documented in the \"Prerequisites and pre-installation for Managing Server on UNIX\" chapter of the ITCAM for Application Diagnostics Installation and Customization Guide." },
            {
                    "CYNCR8518E",
                    "CYNCR8518E The host name {0} is not fully qualified. Provide a fully qualified host name or IP address.\n\nExplanation: \nThe host name must be fully qualified.\n\nOperator Response: \nEnter a host name that the Domain Name System service can resolve before you proceed. You must provide the fully qualified host name or the IP address of the host." },
            {
                    "CYNCR8519E",
                    "CYNCR8519E The server {0} appears to be down or unreachable.\n\nExplanation: \nAn attempt was made to query the server for configuration data. However, the attempt failed.\n\nOperator Response: \nVerify that the server is specified correctly, and use the administrative console to see that it is up." },
            {
                    "CYNCR8520E",
                    "CYNCR8520E Select a server for monitoring.\n\nExplanation: \nNo server was selected for monitoring.\n\nOperator Response: \nSelect one of the listed servers." },
            {
                    "CYNCR8521E",
                    "CYNCR8521E Server {0} is not in the list of known servers: {1}.\n\nExplanation: \nA server was requested for instrumentation during silent install. However, it is not one of the known servers.\n\nOperator Response: \nSelect one of the listed servers." },
            {
                    "CYNCR8522E",
                    "CYNCR8522E The system was unable to retrieve a list of known servers from server {0} using SOAP port {1}.\n\nExplanation: \nAn attempt was made to retrieve a list of known servers using the information that you have provided. Either the connection failed due to an invalid user name or password, or the server does not have the administrative service enabled.\nThe server might not have administrative privileges if it is a member of a cluster. You might want to specify the cluster manager host and SOAP port in that case.\n\nOperator Response: \nCheck for correct the user name and password. Check the installer trace log to see what error message WebSphere has given for the failed connection." },

            { "CYNCR8523I", "The system is configuring server {0}." },
            { "CYNCR8524I", "The system is unconfiguring server {0}." },

            { "CYNCR8525E", "CYNCR8525E There was a failure while configuring server {0}." },
            {
                    "CYNCR8526E",
                    "CYNCR8526E There was a failure while unconfiguring the Data Collector on application server {0}.\n\nExplanation: \nAn error occurred while unconfiguring the Data Collector on the application server.\nApplication server(s) must be running during unconfiguration. For ND environments, Node Agent and Deployment Manager must also be running.\n\nOperator Response: \nCheck the logs to see the cause of failure. Rerun the unconfiguration to remove the Data Collector." },

            {
                    "CYNCR8527I",
                    "The application servers associated with this Data Collector must be unconfigured before the uninstallation can complete. The uninstallation program will assist you in removing the configuration from these servers." },

            {
                    "CYNCR8528E",
                    "CYNCR8528E The Installer is unable to write to directory {0}.\n\nExplanation: \nIBM Tivoli products write logs in the Tivoli Common Logging Directory. This includes installation logs, and runtime logs.\n\nOperator Response: \nEnsure that the installer and runtime have permission to write to the Tivoli Common Logging Directory, as specified above." },
            {
                    "CYNCR8529E",
                    "CYNCR8529E Unable to determine if the following application server, Vendor={0}, AppServerType={1}, Version={2}, meets the prerequisites in the file {3}.\n\nExplanation: \nA check was made to see if the application server and operating system meet all the prerequisites using the DCPrereqsCheck.xml file and the check failed.\n\nOperator Response: \nConsult the product documentation to make sure that application server and operating system are supported before continuing. Click Yes to continue configuring the Data Collector. Click No to stop the configuration." },

            {
                    "CYNCR8530E",
                    "CYNCR8530E Failed to create database.\n\nExplanation: \nDatabase and tables are created by database scripts, the scripts returned a non zero value.\n\nOperator Response: \nCheck the logs in MS_INSTDIR/logs directory, correct the errors and rerun the installer. Make sure correct database information is entered, for example, user and password." },
            {
                    "CYNCR8531W",
                    "CYNCR8531W An ITCAM for Application Diagnostics product already exists on this server instance.\n\nExplanation: \nAn ITCAM for Application Diagnostics product is already using this server instance. Installation of more than one product component (such as a Managing Server or Data Collector) on the same server instance may cause conflicts and is not supported.\n\nOperator Response: \nTo allow the installation to continue, choose another server instance.\nOr use existing ITCAM for Application Diagnostics product to unconfigure this server instance first. Then restart the installation program or configuration tool." },

            { "MSServerSummary", "Communication with the Managing Server\n\nManaging Server information summary:" },
            { "ReCollectMSInfo", "Re-collect Managing Server information" },

            { "TEMASummary", "TEMA information summary:" },
            { "TTASSummary", "TTAS information summary:" },

            { "ReCollectTEMAInfo", "Re-collect TEMA information" },
            { "ReCollectTTASInfo", "Re-collect TTAS information" },

            {
                    "BWMCR8516W",
                    "BWMCR8516W Other uninstallation directories have been detected. Make sure no other uninstallers exist in the same product directory before running this uninstallation. Click OK to continue.\n\nExplanation: \nThe IBM Tivoli Composite Application Manager for Application Diagnostics product is installed by ISMP. ISMP creates an uninstallation directory that starts with _uninst* for the product it installs. The current uninstaller has detected other uninstallation directories that potentially might have fixpacks.\n\nOperator Response: \nVerify the currently installed IBM Tivoli Composite Application Manager products and follow the installation guide to remove all installed products before proceeding with the uninstallation." },

            {
                    "BWMCR8522W",
                    "BWMCR8522W This is not a supported platform.\n\nExplanation: \nThe operating system under that the install is running is not an officially supported platform for this release of the product.\n\nOperator Response: \nYou may proceed to install the product but no support will be provided for any installation failures." },
            {
                    "BWMCR8523W",
                    "BWMCR8523W This is not a supported platform.\n\nExplanation: \nThe operating system under that the install is running is not supported platform for this release of the product.\n\nOperator Response: \nYou may proceed to install the product but no support will be provided for any installation failures." },

            { "MSAdvancedOptions", "Show Advanced options" },
            {
                    "MSRspFilePanelTitle",
                    "The wizard can install this product on your computer and save your settings to a response file. A response file can be used to perform a silent installation of this product on this or other computers. Deselect the check box if you do not wish to create this file. To create this file in a different directory, click \"Browse\"." },
            { "MSSelectMSInstall", "Install the Managing Server on this computer." },
            { "MSSelectRspFile", "Save the settings in a response file." },

            { "RspFileName", "File Name" },
            { "InvalidResponseFileName", "The response file name is invalid." },

            {"DCInstallSelect","Install the Data Collector on this computer."},
            {"DCInstallRspFilePanelTitle","The wizard can install this product on your computer and save your settings to a response file. A response file can be used to perform a silent installation of this product on this or other computers."},
            {"DCInstallRspFilePanelTip","You can use this wizard to create a response file even if you do not install the product at this time."},
            {"DCInstallOption","Install the Data Collector on this computer."},
            {"DCSaveRspOption","Save your settings in a response file."},
            {"DCSaveRspFile","Response File:"},
            
            {"DCConfigRspFilePanelTitle","The wizard can configure your application servers and save your settings to a response file. A response file can be used to perform a silent configuration of this product on this or other computers."},
            {"DCConfigRspFilePanelTip","You can use this wizard to create a response file even if you do not configure the product at this time."},
            {"DCConfigOption","Configure or unconfigure the Data Collector on this computer."},
            
            {"ApplyDCConfiguration","Apply Data Collector Configuration ......"},
            {"ConnectToWebSphere","Connect to WebSphere ......"},
            { "TypicalDescription",
                "Install all components with the default configuration. DB2 and WebSphere Application Server will be installed. \nRecommended for most users." },
              { "CustomDescription",
                "Install only the components you choose. Customized configuration allowed.\nRecommended for advanced users." },          
            
            {"MSSystemAnalysis","Your system is being analyzed for prerequisites.\n\nProgress:"},
            {"taskInstalledWASChecking","Checking for Existing WebSphere Application Servers Installations."},
            {"taskInstalledDB2Checking","Checking for Existing DB2 Installations."},
            {"taskSysParametersChecking","Checking System Parameters."},
            {"wasFound","WebSphere installation has been found."},
            {"db2Found","DB2 installation has been found."},
            {"db2NotFound","DB2 installation was not found."},
            {"was6OrAboveNotFound","WebSphere 6.0 or later was not found."},
            {"tempSpaceLessThanWasReq","The system temporary directory does not have the required minimum free disk space to install a new WebSphere Application Server 7.0."},
            {"currentUserIsNotWinAdmin","The current user is not in the Administrators group."},
            {"hpKernelFailFowWAS","The kernel settings for your system do not meet the requirements for WebSphere Application Server 7.0."},
            {"nisIsEnabled","NIS is enabled on this machine."},
            {"db2DefaultDirExists","The default DB2 installation directory already exists."},
            {"db2DefaultUserExists","The default DB2 user already exists."},
            {"isValiddb2InstaceHomeDir","The DB2 instance home directory fails the required minimum free disk space check."},
            {"db2DefaultPortExists","The default DB2 service port is already occupied."},
            {"kernelFailFowDB2","The kernel settings for your system do not meet the requirements for DB2 9.5."},
            {"MSSystemAnalysisFinished", "System Analysis Result:"},
            {"checkPassed", "Passed."},
            {"clickforDetailMsg", "Note: For more detailed messages, please double click the items."},
            {"cannotUseTypicalInstall", "This system does not meet the requirements for a Managing Server Typical installation. The custom installation option will be selected on the next panel."},
            {"userCanceled", "User canceled the installation."},
            {"rollbackTitle", "The installation program found that the following component failed in a previously attempted installation.\nSelect the following check box to roll back the failed component automatically. Otherwise, clean up the failed component manually before proceeding."},
            {"rollbackProgress", "The installation program is rolling back the failed component from the previously attempted installation.\n"},
            {"continueLastTitle", "The installation program found that the following component was successfully installed in the last installation.\n"},
            {"rollbackChoice", "Rollback the Failed Component:"},
            {"continueLastChoice", "Do you want to skip the collection of information for the following components?"},
            {"rollbackDB2CdromImageLocation", "DB2 9.5 Installation Image Location:"},
            {"rollbackWASImageLocation", "WebSphere Application Server 7.0 Installation Image Location:"},
            {"MultiServerGCLogNote", "CAUTION: If you select multiple servers to configure in the \"Select WebSphere Application Server\" step, the GC log file name for each server instance will be appended to the server name automatically."},
            

            {
                    "CYNCR8532E",
                    "CYNCR8532E The file separator in the specified Managing Server home directory is invalid.\n\nExplanation: \nIf the specified Managing Server is running on a Windows, please use \\ as file separator.\nIf the specified Managing Server is running on a Unix or Linux, please use / as file separator.\n\nOperator Response: \nTo allow the installation to continue, make sure the file separator in the specified Managing Server Home Directory is right." },

            { "CYNCR9100E",
                    "CYNCR9100E The installation program cannot connect to the specified database.\n\nExplanation: \nAn error occured when the installation program try to connect to the specified database.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Confirm that the information you entered for the database is correct before you continue the installation. If the error still exist, it may be caused by some environment errors of OS or Database. To resolve this error, review the installation trace log file, trace-install.log, for more information about the failure. The log file is located in the common logging directory." },
            { "CYNCR9101E",
                    "CYNCR9101E The classes12.jar file, classes12.zip file or ojdbc14.jar file was not found in the specified JDBC path.\n\nExplanation: \nThe specified JDBC path must be a directory containing the classes12.jar file, classes12.zip file or ojdbc14.jar file.\n\nOperator Response: \nSpecify the correct JDBC path. The file is located in the ORACLE_HOME\\jdbc\\lib directory of the Oracle client on Windows or the ORACLE_HOME/jdbc/lib on UNIX." },
            { "CYNCR9102E",
                    "CYNCR9102E The specified ORACLE Sqlplus User does no exists.\n\nExplanation: \nThis user must be a OS user, that has right to access ORACLE Sqlplus.\n\nOperator Response: \n" },
            { "CYNCR9103E",
                    "CYNCR9103E The db2profile file was not found in the specified User's Home.\n\nExplanation: \nThe specified DB2 Instance User's Home must be a DB2 instance user's home directory containing the db2profile file.\n\nOperator Response: \nSpecify the correct DB2 Instance User. The specified User's home should has db2profile file." },
            { "CYNCR9104E",
                    "CYNCR9104E The db2cc.jar and db2jcc_license_cu.jar files was not found in the specified JDBC path.\n\nExplanation: \nThe specified JDBC path must be a directory containing the db2cc.jar and db2jcc_license_cu.jar files.\n\nOperator Response: \nSpecify the correct JDBC path. The file is located in the basdir\\sqllib\\java directory of the DB2 client on Windows or the DB2 instance user home directory on UNIX." },
            { "CYNCR9105E",
                    "CYNCR9105E The specified the installation directory of DB2 is invalid.\n\nExplanation: \nThe specified the installation directory of DB2 is not clean.\n\nOperator Response: \nSpecify a clean directory for DB2 installation." },
            { "CYNCR9106E",
                    "CYNCR9106E The installation cannot connect to the specified database.\n\nExplanation: \nThe port number you entered is not the port of the specified database.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Confirm that the port number you entered for the database is correct before you continue the installation." },
            { "CYNCR9107E",
                    "CYNCR9107E The installation cannot connect to the specified database.\n\nExplanation: \nThe database name you entered does not exist.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Confirm that the database name you entered for the database is correct before you continue the installation." },
            { "CYNCR9109E",
                    "CYNCR9109E The installation cannot connect to the specified database.\n\nExplanation: \nThe SID you entered does not exist.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Confirm that the database name you entered for the database is correct before you continue the installation." },
            { "CYNCR9108E",
                    "CYNCR9108E The installation cannot connect to the specified database.\n\nExplanation: \nThe user id and password you entered is invalid.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Confirm that the user id and password you entered for the database is correct before you continue the installation." },
            { "CYNCR9110E",
                    "CYNCR9110E The installation cannot connect to the specified database.\n\nExplanation: \nThe user id and password you entered is expired.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Log on the machine with the user id you specified, and change the password of the user id as the OS required." },
            { "CYNCR9111E",
                    "CYNCR9111E The installation cannot connect to the specified database.\n\nExplanation: \nThe DB2 Server you specified is setup to use CLIENT Authentication, which resulted in the connection authorization failure.\n\nOperator Response: \nReconfigure the DB2 server, to use SERVER Authentication instead of CLIENT Authentication. This can be done by using DB2 command: db2 update dbm cfg using authentication server, and restart DB2 server." },
            {
                    "CYNCR9112E",
                    "CYNCR9112E NIS is enabled on this machine. Therefore the option to create users is unavailable.\n\nExplanation: \nThe typical installation of Managing Server is unavailable.\n\nOperator Response: \nPlease use the custom installation and use existing users for DB2 Database server installation.\nOr using an existing Database server." },
            { "CYNCR9113E",
                    "CYNCR9113E The DB2 instance user's home directory path fails the required minimum free disk space check.\n\nExplanation: \nThe typical installation of Managing Server is unavailable.\n\nOperator Response: \nPlease use the custom installation and specify another directory with enough free space for DB2 instance user's home." },
            { "CYNCR9200I", "Required Field: Managing Server Host Selection" },
            { "CYNCR9201I", "Required Field: Database Host" },
            { "CYNCR9202I", "Required Field: Port Number" },
            { "CYNCR9203I", "Required Field: Database Instance User ID" },
            { "CYNCR9204I", "Required Field: Database Instance Password" },
            { "CYNCR9205I", "Required Field: Database Schema User ID" },
            { "CYNCR9206I", "Required Field: Database Schema Password" },
            { "CYNCR9207I", "Required Field: Oracle Sqlplus User" },
            { "CYNCR9208I", "Required Field: Oracle Home" },
            { "CYNCR9209I", "Required Field: DBA User ID" },
            { "CYNCR9210I", "Required Field: DBA Password" },
            { "CYNCR9211I", "The Oracle Home you entered is invalid" },
            { "CYNCR9212I", "Required Field: Database Name" },
            { "DBIsRemote",
                    "The database server you have specified seems to be a remote host." },
            { "EXISTING_DB2_LOCAL_PANEL", "Existing DB2" },
            { "EXISTING_DB2_REMOTE_PANEL", "Existing DB2" },
            { "EXISTING_ORACLE_LOCAL_PANEL", "Existing Oracle" },
            { "EXISTING_ORACLE_REMOTE_PANEL", "Existing Oracle" },
            { "EDITDAS", "Edit DAS" },
            { "EDITDBI", "Edit DBI" },
            { "EDITDBF", "Edit DBF" },
            { "DBSelect", "Database Selection" },
            { "SelectAgent", "Select at least one agent" },

            //////////////////
            // wizard messages

            { "CYNCR9200W",
                    "CYNCR9200W Some errors occur during restarting the WebSphere Application Server.\n\nExplanation: \nThis message is displayed if there is an error during restarting the WebSphere Application Server.\n\nOperator Response: \nExamine the WebSphere Application Server logs to determine why the installation failed. Restart WebSphere Application Server manually, after installation." },
            {
                    "CYNCR9211E",
                    "CYNCR9211E The installer was unable to get the topology information from WebSphere Application Server.\n\nExplanation: \nThis problem is usually caused by the follow reason:\nIncorrect SOAP port.\nServer instance of specified WebSphere Application Server has been configured by other ITCAM product.\n\nOperator Response: \nClick back to specify another WebSphere Application Server or SOAP, and try again." },
            { "CYNCR9212E",
                    "CYNCR9212E The WebSphere Application Server 7.0 installation image directory that was specified is not valid.\n\nExplanation: \nThe specified directory is not the base version of WebSphere Application Server 7.0.\n\nOperator Response: \nDo one of the following:\n-Choose a directory with valid WebSphere Application Server 7.0 installation images.\n-Click the check box to perform an embedded installation using CDs." },
            { "CYNCR9213E",
                    "CYNCR9213E The WebSphere Application Server 7.0 installation image directory that was specified is not valid.\n\nExplanation: \nCurrent OS is 32bit platform, but The specified directory is not the 32bit version of WebSphere Application Server 7.0.\n\nOperator Response: \nDo one of the following:\n-Choose a directory with valid WebSphere Application Server 7.0 installation images.\n-Click the check box to perform an embedded installation using CDs." },
            { "CYNCR9214E",
                    "CYNCR9214E An error occurred while trying to validate the WebSphere Application Server information entered on the this panel.\n\nExplanation: \nValidation is done by executing the wsadmin script and the output from the command is given below.\nIn most cases, this is caused by entering the wrong SOAP port, user ID and password, or the WebSphere Application Server might be down.\n\nOperator Response: \nEnsure that the WebSphere Application Server is up and running. It can be started by running the startServer script located in the bin directory of the home directory for WebSphere Application Server.\nAlso, ensure that the correct SOAP port is entered. The port number can be viewed in the WebSphere Application Server administrative console.\nYou can run these commands in $WAS_BASEHOME/bin manually to test the WAS connection utility.\nUNIX: wsadmin.sh -conntype SOAP/RMI -host host -port port -f $DC_HOME/config_dc/testWASConnection.jacl output\nWindows: wsadmin.bat -conntype SOAP/RMI -host host -port port -f $DC_HOME\\config_dc\\testWASConnection.jacl output\nIf the global security of WAS profile is enabled, there will be a user name and password dialog prompted to authenticate the account information." },
            { "CYNCR9215E",
                    "CYNCR9215E The specified installation destination of WebSphere is not valid.\n\nExplanation: \nThe specified directory is not clean.\nThe specified directory is already registered in the registry of WebSphere.\n\nOperator Response: \nDo one of the following:\n-Please specify another directory and try again." },
            { "CYNCR9216E",
                    "CYNCR9216E The system temporary space is too small to install a new WebSphere Application Server.\n\nExplanation: \nThe WebSpere Application Server Installation program requires at least 400 MB free space of system temporay directory.\n\nOperator Response: \nTo continue Managing Server installation, you can select custom installation and using existing WebSphere Application Server.\nOr you can free the space of system temporary directory and try again." },
            {"CYNCR9511I","DB2 is being installed. The cancelled action will not be performed until the DB2 installation finishes."},
            {"CYNCR9512I","WebSphere Application Server is being installed. The canceled action will not be performed until the WebSphere Application Server installation finishes."},
            {"CancelDB2","Do you want to roll back the installation of DB2?\n"},
            {"CancelWAS","Do you want to roll back the installation of WebSphere Application Server?\n"},
            {"UninstallEmbededWASorDB2Explain","The Managing Server Uninstaller detected that an installed WebSphere Application Server or DB2 exists on the local host.\nWhich product do you want to uninstall? Select all that apply.\n"},
            {"UninstallEmbededWAS", "Uninstall WebSphere Application Server.\n"},
            {"UninstallEmbededDB2", "Uninstall DB2.\n"},
            { "UninstallUnableLoadPtyFile",
                "Unable to load the Manager Server installation property file. The property file should be in the root directory of the installation location."},
            {"CYNCR8601I","Stopping WebSphere Application Server.\n\nExplanation: \n\n\nOperator Response: \n"},
            {"CYNCR8603I","Uninstalling WebSphere Application Server.\n\nExplanation: \n\n\nOperator Response: \n"},
            {"CYNCR8605I","Stopping the DB2\n\nExplanation: \n\n\nOperator Response: \n"},
            {"CYNCR8607I","Uninstalling the DB2\n\nExplanation: \n\n\nOperator Response: \n"},
            {"CYNCR8609E","CYNCR8609E An error occurred while selecting the features to be uninstalled.\n\nExplanation: \nThis message is displayed if there is an error during the selection of the features to be uninstalled.\n\nOperator Response: \nExamine the features to be uninstalled. Select at least one of them to continue the uninstallation."},
            {"CYNCR8611I","Dropping the DB2 Tables and Database.\n\nExplanation: \n\n\nOperator Response: \n"},
            {"CYNCR8613I","Uninstallation of DB2 is complete.\n\nExplanation: \n\n\nOperator Response: \n"},
            {"CYNCR8615I","Uninstallation of WebSphere Application Server is complete.\n\nExplanation: \n\n\nOperator Response: \n"},
            {"CYNCR8617I","Dropping the Oracle Tables and Database.\n\nExplanation: \n\n\nOperator Response: \n"},
            { "CYNCR8619E",
                    "CYNCR8619E The server {0} on profile {1} appears to be unreachable.\n\nExplanation: \nAn attempt was made to validate the server for configuration data. However, the attempt failed.\n\nOperator Response: \nThe uninstallation can not proceed correctly. Click the YES button to force uninstallation; click the NO button to verify that the server is specified correctly, and use the administrative console to determine if it is up. Attention: if you force uninstallation, you may have to remove the Visualization Engine manually after uninstalling the Managing Server."},
            { "CYNCR8621E",
                    "CYNCR8621E Click the YES button to continue to force uninstallation or click the NO button to verify that the SOAP port is specified correctly, and use the administrative console to determine if it is up.\n\nExplanation: \n\n\nOperator Response: \n"},
            {"CYNCR8623E","CYNCR8623E An error occurred while trying to validate the response file path.\n\nExplanation: \nThis message is displayed if the response file path is left as blank or current user account do not have writable authority on the response file path.\n\nOperator Response: \nSpecify a writable directory and a valid response file name."},
            {"CYNCR8625E","CYNCR8625E An error occurred while trying to validate the option choosing on this panel.\n\nExplanation: \nThis message is displayed if the non of the two options is selected.\n\nOperator Response: \nSelect one of two options on the panel at least."},
            {"CYNCR8627I", "This is a warning that occurs while trying to validate the specified response file name.\n\nExplanation: \nThis message is displayed if the specified response file exists already.\n\nOperator Response: \nSelect \"YES\" to continue to use the existing file name and to overwrite it. Select \"NO\" to specify another file name."},
            {"CYNCR8629E", "CYNCR8629E An error occurred while trying to validate the specified response file name.\n\nExplanation: \nThe specified response file exists already and the current user does not have write authority to this file.\n\nOperator Response: \nModify the file atrributes to make sure that the existing file is writable, or choose another file name."},
            {"CYNCR8631E", "CYNCR8631E An error occurred while trying to validate the specified response file name.\n\nExplanation: \nThe current user does not have write authority to the directory where the response file will be generated.\n\nOperator Response: \nModify the directory atrributes to make sure that the specified directory is writable, or choose another directory."},
            {"CYNCR8633E", "CYNCR8633E An error occurred while trying to validate the specified response file name.\n\nExplanation: \nThe current user input is a directory.\n\nOperator Response: \nSpecify a file name with full file path."},
            {"CYNCR8635I", "The uninstaller detected that the ITCAM for Application Diagnostics Managing Server Version 7.1 is still in running.\n\nExplanation: \nThe Managing Server should be stopped first before the uninstallation.\n\nOperator Response: \nClick the YES button to stop the Managing Server and continue with the uninstallation or click the NO button to stay at the current panel. You can stop the Managing Server manually by doing the following:\n-From the Windows Start menu, select (All) Programs > ITCAM for Application Diagnostics Managing Server Version 7.1 > am-stop.sh.\n-From a UNIX shell environment, enter the Managing Server home directory and run the command \"sh bin/am-stop.sh\""},
            {"CYNCR8194W","CYNCR8194W There was a failure while unconfiguring the Data Collector on application server.\n\nExplanation: \nAn error occurred while unconfiguring the Data Collector on the application server.\nDo you want to uninstall anyways (Yes) or stop the uninstallation (No)? The server might fail to startup if you uninstall anyways.\n\nOperator Response: \nCheck the logs to determine the cause of failure. Rerun the unconfiguration to remove the Data Collector."},
            {"NoUnconfigServers","No servers need to be unconfigured."},
            {"IST_MS","Managing Server:"},
            {"IST_DB2","DB2:"},
            {"IST_DB2INFO","DB2 Information:"},
            {"IST_OraINFO","Oracle Information:"},
            {"IST_WASINFO","WebSphere Information:"},
            {"IST_MSINFO","Managing Server Information:"},
            {"IST_MSUser","User Interface User:"},
            {"IST_WASAdmin","WebSphere Administrative User:"},
            {"IST_WAS","WebSphere:"},
            {"IST_NOTE","Note:"},
            {"ND_RESTART","The installation program detected that your WebSphere Application Server is in an ND environment.\nRestart Application Server and Node Agent manually after installation."},
            {"MS_HowTo_NoVE", "Perform the following steps to begin using the product, or select the check box near the bottom of the panel to have the installation program do this for you: <br> <ul> <li> Start the Managing Server:\n{0}</li> <br> </ol>"},
            {"MS_HowTo_VE", "Perform the following steps to begin using the product, or select check boxes near the bottom of the panel to have the installation program do this for you: <br> <ol> <li> Start the Managing Server: {0} </li> </li> <li> Launch the user interface: <ol> <li> URL: <a href=\"{1}\"> <color=blue> <U> {1} </U> </li> <li> Login User: {2} </li> </ol> </li> <br> </ol>"},
            {"DEFAULT_BROWSER", "Note: In order to launch the user interface automatically, the browser configured as the default browser should be one of the supported versions for ITCAM. For example, Internet Explorer 6.x, 7.x, Firefox 2.x, 3.x and ITM TEP embedded browser (ITM 6.2.2 or higher). You can also access the user interface (Application Monitor) by copying and pasting the URL in your browser manually."},
            {"INSTALL_SUC", "The InstallShield Wizard has successfully installed"},

            { "ConfigNow_Detail", "Click \"Next\" to launch the Configuration Tool and enable monitoring."},
            { "ConfigLater_Detail", "Monitoring can be enabled at any time by running the Configuration Tool located in the Data Collector installation directory in the config_dc folder."},

            { "CYNCR8195E",
                    "CYNCR8195E Incorrect host name or IP address for the local machine.\n\nExplanation: \nCan not find this host name or IP address from local machine setting.\n\nOperator Response: \n" },
            {"DB2DasInfoJDialog_Title", "DB2 DAS setting dialog"},
            {"DB2FenceInfoJDialog_Title", "DB2 Fence setting dialog"},
            {"DB2InstanceInfoJDialog_Title", "DB2 Instance setting dialog"},
            {"CYNCR8196W","CYNCR8196W Will the following application servers be reconfigured?\n{0}"},
            {"CYNCR8197E","CYNCR8197E Unable to get Data Collector install configuration, Please install Data Collector again."},
            { "CYNCR9114E",
                "CYNCR9114E The installation program failed to create the bufferpool, tablespace, database, or tables, check log files in \"{0}\" for detailed messages. You can create the bufferpool, tablespace, database, or tables manually.\n\nExplanation: \nThis message is displayed if the creation of the bufferpool, tablespace, database, or tables fails.\n\nOperator Response: \nYou must create the database, bufferpool, tablespace, or tables manually. Follow the steps in the installation guide for configuring an existing database to be used with the Managing Server."},
            { "CYNCR9500E",
                "CYNCR9500E The Visualization Engine installation failed.\n\nExplanation: \nThis message is displayed if there is an error while running the Visualization Engine installation.\n\nOperator Response: \nExamine the installation logs and WebSphere logs to determine why the installation failed." },
            {"CYNCR9115E","CYNCR9115E The DB2 9.5 installation image directory that was specified is not valid.\n\nExplanation: \nYour system is HP-UX 11i v2 (B.11.23.0409) PA-RISC. The DB2 image must be a DB2 installation image at FP9 level or later. Or you can apply a workaround.\n\nOperator Response: \nDo one of the following:\n-Use a DB2 installation image at FP9 level or later.\n-Apply a workaround for your current image. See the following Web site:http://www-1.ibm.com/support/docview.wss?rs=71&uid=swg21223704."},
            { "UninstallEmbedDB2WAS",
                    "Choose to uninstall the embedded installed DB2 or WebSphere Application Server" },
            { "EmbededDB2Uninstall", "Embedded DB2 Uninstallation" },
            { "EmbededWASUninstall",
                    "Embedded WebSphere Application Server Uninstallation" },
            { "FoundExistJNDIName",
                    "The installation program found an existing JNDI, jdbc/WelnomexDataSource, in the node scope that you selected. The existing JNDI conflicts with the JNDI that the installation will create, which may result in an installation failure. Remove the existing JNDI before continuing the installation. Do you still want to continue the installation now?" },
            { "PleaseSpecifyDB2InstallLocationReq",
                    "Required Field: Specify DB2 Installation Location" },
            { "RspFileNameReq",
                    "Required Field: File Name" },
            { "VEAdminUserReq",
                    "Required Field: User Interface User" },
            { "DatabaseAdministratorUserIDReq",
                    "Required Field: Database Administrator User ID" },
            { "DatabaseAdministratorPasswordReq",
                    "Required Field: Database Administrator Password" },
            { "DBUserReq",
                    "Required Field: Database Instance User ID" },
            { "DBPasswordReq",
                    "Required Field: Database Instance Password" },
            { "restartInstall", "Restarting Installation Program" },
            { "CYNCR9501E",
                    "CYNCR9501E The specified port number ({0}) is invalid.\n\nExplanation: \nThe port number is already in use, or the port number was already entered in another field.\n\nOperator Response: \nSpecify another port number." },
            { "CYNCR9601E",
                    "CYNCR9601E A time-out error occurred while trying to validate that the WebSphere Application Server wsadmin utility is working correctly.\n\nExplanation: \nThe Data Collector Configuration Tool did not receive a valid response within the allotted time when it was trying to validate that the WebSphere Application Server wsadmin utility is working correctly.\nIn most cases, this is caused by one of the following: an incorrect user name or password was specified, the \"com.ibm.SOAP.requestTimeout\" value setting is too small in the \"soap.client.props\" file, or wsadmin is experiencing some problems.\n\nOperator Response: \nMake sure that the user name and password for WebSphere Application Server are correct.\nRun the wsadmin utility and note the response time. If needed, increase the \"com.ibm.SOAP.requestTimeout\" value setting in the \"soap.client.props\" file and try again.\nAlso, make sure that the wsadmin utility is working correctly.\nYou can run these commands in $WAS_BASEHOME/bin manually to test the WAS connection utility.\nUNIX: wsadmin.sh -conntype SOAP/RMI -host host -port port -f $DC_HOME/config_dc/testWASConnection.jacl output\nWindows: wsadmin.bat -conntype SOAP/RMI -host host -port port -f $DC_HOME\\config_dc\\testWASConnection.jacl output\nIf the global security of WAS profile is enabled, there will be a user name and password dialog prompted to authenticate the account information." },
            { "CYNCR9612E",
                    "CYNCR9612E A time-out error occurred while trying to validate that the WebSphere Application Server wsadmin utility is working correctly.\n\nExplanation: \nThe Data Collector Configuration Tool did not receive a valid response within the allotted time when it was trying to validate that the WebSphere Application Server wsadmin utility is working correctly.\nIn most cases, this is caused by one of the following: an incorrect username or password was specified, the \"com.ibm.CORBA.requestTimeout\" value setting is too small in the \"sas.client.props\" file, or wsadmin is experiencing some problems.\n\nOperator Response: \nMake sure that the user name and password for WebSphere Application Server are correct.\nRun the wsadmin utility and note the response time. If needed, increase the \"com.ibm.CORBA.requestTimeout\" value setting in the \"sas.client.props\" file and try again.\nAlso, make sure that the wsadmin utility is working correctly.\nYou can run these commands in $WAS_BASEHOME/bin manually to test the WAS connection utility.\nUNIX: wsadmin.sh -conntype SOAP/RMI -host host -port port -f $DC_HOME/config_dc/testWASConnection.jacl output\nWindows: wsadmin.bat -conntype SOAP/RMI -host host -port port -f $DC_HOME\\config_dc\\testWASConnection.jacl output\nIf the global security of WAS profile is enabled, there will be a user name and password dialog prompted to authenticate the account information." },
            { "CYNCR9602E",
                    "CYNCR9602E An error occurred while trying to run WebSphere Application Server's wsadmin utility. The following are error messages from wsadmin: \"  {0}  \" \n\nExplanation: \nIn most cases, this is caused by redundant directories in WebSphere Application Server's configuration directory.\n\nOperator Response: \nMake sure that WebSphere Application Server's wsadmin utility can run correctly.\nUse the following command in wsadmin to check that wsadmin can run correctly:\n$AdminConfig getid /Cell:/\nYou can run these commands in $WAS_BASEHOME/bin manually to test the WAS connection utility.\nUNIX: wsadmin.sh -conntype SOAP/RMI -host host -port port -f $DC_HOME/config_dc/testWASConnection.jacl output\nWindows: wsadmin.bat -conntype SOAP/RMI -host host -port port -f $DC_HOME\\config_dc\\testWASConnection.jacl output\nIf the global security of WAS profile is enabled, there will be a user name and password dialog prompted to authenticate the account information." },
            { "CYNCR9603E",
                    "CYNCR9603E An error occurred while trying to run WebSphere Application Server's wsadmin utility. The following are error messages from wsadmin: \"  {0}  \" \n\nExplanation: \nInvocation of wsadmin failed.\n\nOperator Response: \nMake sure that WebSphere Application Server's wsadmin utility can run correctly.\nYou can run these commands in $WAS_BASEHOME/bin manually to test the WAS connection utility.\nUNIX: wsadmin.sh -conntype SOAP/RMI -host host -port port -f $DC_HOME/config_dc/testWASConnection.jacl output\nWindows: wsadmin.bat -conntype SOAP/RMI -host host -port port -f $DC_HOME\\config_dc\\testWASConnection.jacl output\nIf the global security of WAS profile is enabled, there will be a user name and password dialog prompted to authenticate the account information." },
            { "CYNCR9604E",
                    "CYNCR9604E An error occurred while trying to validate the cell name of the selected WebSphere Application Server home/profile.\n\nExplanation: \nThe selected WebSphere Application Server home/profile does not belong to the cell that was retrieved as a result of the input from this panel.\n\nOperator Response: \nMake sure that the host name of WebSphere Application Server is correct. For ND environments the host name should be the Deployment Manager's host name." },
            {"DCTask_SyncNode","Synchronizing WebSphere Application Server's configuration ..." },
            {"DCTask_GetServerInfo","Getting server information ..." },
            {"DCTask_Unconfig","Unconfiguring ..." },
            {"DCTask_ApplyConfig","Applying the configuration ..." },
            {"Task_Failed","Failed!"},
            {"WasDiscovery_Splash","Please wait while the Data Collector Configuration Tool searching for WebSphere Application Servers installed on your system ..."},
            {"WsadminValidate_Splash","Please wait while the Data Collector Configuration Tool validating that the WebSphere Application Server's wsadmin utility can run correctly..."},
            {"Backup_WASConfig","Backing up WebSphere's configuration to"},
            {"CYNCR9605E",
                "CYNCR9605E The \"-Xrun\" has already been configured in the generic JVM arguments for WebSpere Application Server {0}\n\nExplanation: \nThe Data Collector Configuration Tool cannot apply configuration on this server.\n\nOperator Response: \nChoose another WebSphere Application Server to configure.\nOr remove the \"-Xrun\" option that has already been configured in the generic JVM arguments and restart the Data Collector Configuration Tool to continue."},
            {"Different_WAS_TYPE","The following WebSphere Application Server directories were skipped for the following reasons:"},
            {"WasUseClientProp","Use the username and password stored in \"{0}\"."},
            { "CYNCR9606E",
                "CYNCR9606E The \"Auto Synchronization Service\" of the NodeAgent {0} is disabled. Before continuing the Data Collector configuration, make sure the local configuration repository for WebSphere Application Server is consistent with the master repository for the Deployment Manager.\n\nExplanation: \nThe Data Collector Configuration Tool will read the JVM parameters of the application server from the WebSphere local configuration repository.\n\nOperator Response: \nLog into the Administrative Console for the Deployment Manager and perform a node synchronization, or use the WebSphere Application Server syncNode command."},
            { "CYNCR9607E",
                "CYNCR9607E The \"Auto Synchronization Service\" of the NodeAgent {0} is disabled. Before continuing the Data Collector configuration, perform a node synchronization.\n\nExplanation: \nBefore continuing the Data Collector Configuration, the local configuration repository for WebSphere Application Server should be consistent with the master repository for the Deployment Manager.\nThe Data Collector Configuration Tool will read the JVM parameters of the application server from the WebSphere local configuration repository.\n\nOperator Response: \nLog into the Administrative Console for the Deployment Manager and perform a node synchronization, or use the WebSphere Application Server syncNode command."},
            { "CYNCR9608E",
                "CYNCR9608E The \"Auto Synchronization Service\" of the NodeAgent {0} is disabled. The Data Collector Configuration Tool will perform a node synchronize action before continuing with the Data Collector configuration.\n\nExplanation: \nEnsure that the NodeAgent is up and running. It can be started by running the startNode script located in the bin directory of the home directory for WebSphere Application Server.\nBefore continuing the Data Collector configuration, the local configuration repository for WebSphere Application Server should be consistent with the master repository for the Deployment Manager.\nThe Data Collector Configuration Tool will read the JVM parameters of the application server from the WebSphere local configuration repository.\n\nOperator Response: \nClick \"OK\" to let the Data Collector Configuration Tool perform the node synchronization.\nClick \"Cancel\" to skip the node synchronization."},
            {"UserCanceledConfiguration","The user has canceled the configuration."},
            {"SyncNodeFailed","Node synchronization failed."},
            {"SyncNode_Splash","Please wait while the Data Collector Configuration Tool performs the node synchronization ..."},
            { "CYNCR9609E",
                "CYNCR9609E An error occurred while trying to synchronize node {0}. The following are error messages from wsadmin: \"  {1}  \" \n\nExplanation: \nMake sure that the NodeAgent is up and running. It can be started by running the startNode script located in the bin directory of the home directory for WebSphere Application Server.\n\nOperator Response: \nPerform the node synchronization manually.\nLog into the Administrative Console for the Deployment Manager and perform a node synchronization, or use WebSphere Application Server's syncNode command."},
            { "CYNCR9610E",
                "CYNCR9610E An error occurred while trying to synchronize node {0}.\n\nExplanation: \nWsadmin did not respond correctly within the expected time.\nMake sure that the NodeAgent is up and running. It can be started by running the startNode script located in the bin directory of the home directory for WebSphere Application Server.\n\nOperator Response: \nPerform the node synchronization manually.\nLog into the Administrative Console for the Deployment Manager and perform a node synchronization, or use WebSphere Application Server's syncNode command."},
            {"CYNCR9611I","The default GC log file location \"{0}\" is changed to \"{1}\". If you delete the new GC log file directory after configuration, it might cause the WebSphere Application Server not to start up."},
            { "CYNCR9613E",
                "CYNCR9613E The \"-XX:-PrintGCTimeStamps\" has already been configured in the generic JVM arguments for WebSpere Application Server {0}\n\nExplanation: \nThis parameter will affect the functionality of Data Collector.\n\nOperator Response: \nChoose another WebSphere Application Server to configure.\nOr remove the \"-XX:-PrintGCTimeStamps\" option that has already been configured in the generic JVM arguments and restart the Data Collector Configuration Tool to continue."},
            {"EC_FILE_READ_PERMISSION","Reading of the file denied:"},
            {"EC_FILE_WRITE_PERMISSION","Write to the file denied:"},
            {"EC_FILE_NOT_FOUND","File not found or access denied:"},
            {"EC_DIRECTORY_ACCESS_PERMISSION","Directory access denied:"},
            {"EC_DIRECTORY_WRITE_PERMISSION","File creation denied in directory:"},
            {"EC_DIRECTORY_CREATE_PERMISSION","Directory creation denied:"},
            {"EC_DIRECTORY_NOT_FOUND","Directory not found or access denied:"},
            {"EC_INVALID_TYPE","The directory does not contain \"{0}\" instances."},
            {"EC_NOT_SUPPORT_VERSION","Not a supported version:"},
            {"BackupWASFirst","Back up the WebSphere Application Server configuration before applying the configuration."},
            {"ConfigErrExplan","An error occurred while executing the command \"{0}\" to configure the server instances."},
            {"ErrorLogChecking","Please check the following log files for detailed error messages:"},
            {"ConfigErrExplain","If \"<B>java.net.SocketTimeoutException</B>\" appears in the trace log of WebSphere Application Server's wsadmin utility, the value specified for \"<B>{0}</B>\" in file \"<B>{1}</B>\" is too small, Increase this value and try again."},
            {"BackWASConfigSummary","WebSphere's configuration was backed up to"},
            {"AppServerConfigSuccess_new","Successfully configured the application server"},
            {"AppServerConfigFail_new","Failure configuring the application server"},
            {"Lab_Explanation","Explanation:"},
            {"Lab_OperatorResponse","Operator Response:"},
            {"PluginsCopyFail","An error occurs in copying DC plugins to WebSphere plugins."},
            {"WebSpherePluginsNotWriteable","WebSphere plugins directory is not writeable. Configuration program can not copy DC plugins."},
            {"CopyDCpluginsErrResponse","Please copy <B>itcam_6.1.0, itcammqjms_6.1.0, itcamsib_6.1.0</B> which locate in \"<B>{0}</B>\" to \"<B>{1}</B>\" manually."},
            {"NodeAgentDown","Make sure that the NodeAgent is up and running. It can be started by running the startNode script located in the bin directory of the home directory for WebSphere Application Server."},
            {"SyncNodeErrResponse","Perform the node synchronization manually. Log into the Administrative Console for the Deployment Manager and perform a node synchronization, or use WebSphere Application Server's syncNode command."},
            {"DCConfigRspFileAdvancedOptionsExplain","Set JVM Max heap size and backup WebSphere configuration in Advanced options"},
            {"JvmHeapSizeSettingCheckbox","Increase JVM Max heap size setting within the WebSphere JVM Arguments"},
            {"JvmHeapSizeSettingExplain","If this option is selected, the Configuration Tool will increase the JVM Max heap size setting within the WebSphere JVM Arguments by 128 MB (the amount of memory required for the ITCAM Data Collector). If the Max heap size setting is not specified in the WebSphere JVM setting, then the Max heap size will be set to WebSphere default Max heap size + 128 MB."},
            {"JvmHeapSizeSettingWarning","Caution: By default, the Max heap size setting in the WebSphere JVM Arguments will be increased. If you do not want the Configuration Tool to increase the Max heap size, select Show Advanced options, and deselect Increase JVM Max heap size setting within the WebSphere JVM Arguments."},
            {"Redirect_GCLOG","Redirect the Garbage Collection output."},
            {"Redirect_GCLOG_Explanation","If this option is selected, the Garbage Collection output for WebSphere Application Server will be redirected to file \"itcam_dc_gclog.log\" in the log directory of the server instance (For example, for UNIX, /opt/IBM/WebSpere/AppServer/profiles/AppSrv01/logs/server1/itcam_dc_gclog.log). If this option is not selected, the Garbage Collection output for WebSphere Application Server will be directed to the native std file (native_stderr.log or native_stdout.log in the log directory of the server instance).\n Caution: the Redirect the Garbage Collection output option will not apply if any Garbage Collection setting is present in the WebSphere Application Server JVM arguments."},
            {"UnknownDiskSpace","The unknown disk space maybe caused by insufficient memory. Stop installation, and check your environment and clean it please."},
            {"RMIPortErrorExplain","The RMI port entered is not correct. The detected RMI port is:"},
            { "CYNCR9700E",
                "CYNCR9700E The db2java.zip file was not found in the specified JDBC path.\n\nExplanation: \nThe specified JDBC path must be a directory containing the db2java.zip file.\n\nOperator Response: \nSpecify the correct JDBC path. The file is located in the basdir\\sqllib\\java directory of the DB2 client on Windows or the DB2 instance user home directory on UNIX."},
            { "CYNCR9701I",
                "CYNCR9701I Select the servers for configuration.\n\nExplanation: \nNo servers were selected for configuration.\n\nOperator Response: \nSelect one of the listed servers at least ."},
            { "CYNCR9702I",
                "CYNCR9702I Select the servers for un-configuration.\n\nExplanation: \nNo servers were selected for un-configuration.\n\nOperator Response: \nSelect one of the listed servers at least."},
            {"groupChecking","Checking user."},
            {"rootUser","Current user is root."},
            {"nonRootUser","Current user is not root."},
            {"disableTypical","For non-root user, typical installation will not be available."},
            {"disableCreateTables","For non-root user, create database feature will not be available."},
            { "CYNCR9703E",
                "CYNCR9703E The global security of the WAS profile selected is disable.\n\nExplanation: \nFor non-root user, the WAS profile must enable global security.\n\nOperator Response: \nSelect another WAS profile with global security enabled."},
            { "BWMCR8524E",
                "BWMCR8524E Can not connect to the specified database.\n\nExplanation: \nThis may be caused by wrong user name and password, or the database name is not correct. If non-root user installs Managing Server for the first time, the database octigate can not be created and it may lead to the error \"Can not connect to the specified database\".\n\nOperator Response: \nVerify the password for this user and retype it, or specify a different user. Please create the database octigate manaully before intalling Managing Server as a non-root user."},
            { "CYNCR9705E",
                "CYNCR9705E Can not find DB2 type 2 jdbc driver library in the system library path, installation program can not validate DB2 parameters, do you want to continue?\n\nExplanation: \nTo use DB2 type 2 jdbc driver, DB2 type 2 jdbc driver library path must be specified in the system library path.\nOr source db2profile before launching installation program.\n\nOperator Response: \nWindows: please modify PATH variable add DB2 type 2 jdbc driver library path.\\n For example: set PATH=%PATH%;C:\\IBM\\SQLLIB\\BIN\nHP-UX: please modify SHLIB_PATH variable add DB2 type 2 jdbc driver library path.\\n For example: export SHLIB_PATH=$SHLIB_PATH:/opt/IBM/db2/V8.1/lib\nAIX: please modify LIBPATH variable add DB2 type 2 jdbc driver library path.\\n For example: export LIBPATH=$LIBPATH:/usr/opt/db2_08_01/lib\nLinux: please modify LD_LIBRARY_PATH variable add DB2 type 2 jdbc driver library path.\\n For example: export LD_LIBRARY_PATH=$LD_LIBRARY_PATH:/opt/IBM/db2/V8.1/lib\nSolaris: please modify LD_LIBRARY_PATH variable add DB2 type 2 jdbc driver library path.\\n For example: export LD_LIBRARY_PATH=$LD_LIBRARY_PATH:/opt/IBM/db2/V8.1/lib"},
            { "CYNCR9706E",
                "CYNCR9706E Can not find Oracle type 2 jdbc driver library in the system library path, installation program can not validate Oracle parameters, do you want to continue?\n\nExplanation: \nTo use Oracle type 2 jdbc driver, Oracle type 2 jdbc driver library path must be specified in the system library path.\n\nOperator Response: \nWindows: please modify PATH variable add Oracle type 2 jdbc driver library path.\\n For example: set PATH=%PATH%:C:\\oracle\\product\\10.1.0\\db_1\\bin\nHP-UX: please modify SHLIB_PATH variable add Oracle type 2 jdbc driver library path.\\n For example: export SHLIB_PATH=$SHLIB_PATH:/oracle/app/oracle/product/10.1.0/db_1/lib\nAIX: please modify LIBPATH variable add Oracle type 2 jdbc driver library path.\\n For example: export LIBPATH=$LIBPATH:/oracle/app/oracle/product/10.1.0/db_1/lib\nLinux: please modify LD_LIBRARY_PATH variable add Oracle type 2 jdbc driver library path.\\n For example: export LD_LIBRARY_PATH=$LD_LIBRARY_PATH:/oracle/app/oracle/product/10.1.0/db_1/lib\nSolaris: please modify LD_LIBRARY_PATH variable add Oracle type 2 jdbc driver library path.\\n For example: export LD_LIBRARY_PATH=$LD_LIBRARY_PATH:/oracle/app/oracle/product/10.1.0/db_1/lib"},
            {"TYPE2DB2WARNING","For type 2 DB2 JDBC driver, DB2 environment variables must be set before launching Managing Server and WebSphere Application Server. Please refer to DB2 guide to set the DB2 environment variables.\n If the Managing Server or WebSphere Application Server can not connect to the database after installation finished, please refer to ITCAM for Application Diagnostics installation guide to resolve the problem."},
            {"TYPE2ORAWARNING","For type 2 Oracle JDBC driver, Oracle environment variables must be set before launching Managing Server and WebSphere Application Server. Please refer to Oracle guide to set the Oracle environment variables.\n If the Managing Server or WebSphere Application Server can not connect to the database after installation finished, please refer to ITCAM for Application Diagnostics installation guide to resolve the problem."},
            {"CYNCR9707W","CYNCR9707W Installation program cannot validate the connection to the specified database, do you want to continue?\n\nExplanation: \nSince the type 2 DB2 JDBC driver is selected, the installation program cannot validate the connection to the specified database.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Confirm that the information you entered for the database is correct before you continue the installation.\nFor type 2 DB2 JDBC driver, DB2 environment settings must be set before Managing Server and WebSphere Application Server starting. Please refer to DB2 guide to set the DB2 environment.\nIf the Managing Server or WebSphere Application Server can not connect to the database, please refer to ITCAM for Application Diagnostics installation guide to resove the problem."},
            {"CYNCR9708W","CYNCR9708W Installation program cannot validate the connection to the specified database, do you want to continue?\n\nExplanation: \nSince the type 2 Oracle JDBC driver is selected, the installation program cannot validate the connection to the specified database.\n\nOperator Response: \nEnsure that the database is running and accessible in the network. Confirm that the information you entered for the database is correct before you continue the installation.\nFor type 2 Oracle JDBC driver, Oracle environment settings must be set before Managing Server and WebSphere Application Server starting. Please refer to Oracle guide to set the DB2 environment.\nIf the Managing Server or WebSphere Application Server can not connect to the database, please refer to ITCAM for Application Diagnostics installation guide to resove the problem."},
            { "CYNCR9709E",
                "CYNCR9709E An unsupported parameter \"{0}\" is configured in the generic JVM arguments of WebSpere Application Server {1}\n\nExplanation: \nThe Data Collector Configuration Tool cannot apply configuration on this server, because the \"modified\" option of the \"-Xshareclasses\" parameter is not supported by Data Collector.\n\nOperator Response: \nChoose another WebSphere Application Server to configure.\nOr remove the \"modified\" option of the \"-Xshareclasses\" parameter in the generic JVM arguments and restart the Data Collector Configuration Tool to continue."},
            {"TaskTEPSChecking","Checking ITM TEPS."},
            {"TEPSChecking","Checking ITM TEPS."},
            {"TEPSFound", "ITM TEPS has been found."},
            {"TEPSNotFound", "ITM TEPS was not found."},
            {"TEPSNotFoundUnix", "ITM TEPS was not found in default ITM home(/opt/IBM/ITM)."},
            {"TEPSeWASFound", "TEPS eWAS has been found."},
            {"TEPSeWASNotFound", "TEPS eWAS was not found."},
            {"TEPSDB2Found", "TEPS DB2 database has been found."},
            {"TEPSDB2NotFound", "TEPS is not using DB2 database."},
            {"MSTepsInfoPanelTitle","The Visualization Engine can be installed on IBM Tivoli Monitoring TEPS embedded WebSphere Application Server (eWAS).\n The Database Tables can be installed on IBM Tivoli Monitoring TEPS DB2 Database.\n Note: These install choices are not recommended for production use."},
            {"MSSelectTepsDb2","Install Database Tables on TEPS DB2 Database"},
            {"MSSelectTepsEwas","Install Visualization Engine on TEPS eWAS"},
            {"InputItmHome","Input ITM HOME"},
            {"TEPS_EWAS_SELECT_MESSAGE","Visualization Engine will be installed on TEPS eWAS."},
            {"TEPS_DB2_SELECT_MESSAGE","Application Diagnostics Managing Server databases will be installed on TEPS DB2 server."},
            {"TEPSInfo","Enter TEPS Information"},
            { "CYNCR9710E",
                "CYNCR9710E An error occurred while trying to validate the ITM Home path.\n\nExplanation: \nThis message is displayed if the ITM Home path is left as blank.\n\nOperator Response: \nSpecify a valid ITM Home path."},
            { "CYNCR9711E",
                "CYNCR9711E An error occurred while trying to validate the ITM Home path.\n\nExplanation: \nThis message is displayed if the ITM Home path is not exist.\n\nOperator Response: \nSpecify a valid ITM Home path."},
            { "CYNCR9712E",
                "CYNCR9712E An error occurred while trying to validate the ITM Home path. The installer can not get TEPS eWAS information from TEPS configure property file, {0}.\n\nExplanation: \nThis message is displayed if the TEPS configure property file not exist or current user account does not have read authority on the TEPS configure property file.\n\nOperator Response: \nSpecify a valid ITM Home path or check if the property file is missing."},
            { "CYNCR9713E",
                "CYNCR9713E An error occurred while trying to validate the ITM Home path. The installer can not get {0} from {1}.\n\nExplanation: \nThis message is displayed if the attribute not set in the TEPS configure property file.\n\nOperator Response: \nSpecify a valid ITM Home path or check if the attribute is missing in the property file."},
            { "CYNCR9714E",
                "CYNCR9714E An error occurred while trying to validate the ITM Home path. The TEPS eWAS server was not found according to the information from {0}.\n\nExplanation: \nThis message is displayed if the TEPS eWAS information from the property file is not correct.\n\nOperator Response: \nSpecify a valid ITM Home path or check if the TEPS eWAS information from the property file is correct."},
            {"PMISetting","Application Server PMI Settings"},
            {"dcUnconfigPMISetting","Restore Original PMI Settings"},
            {"PMI_ServerName","Application Server Name"},
            {"PMI_ITCAM_PMI","Apply required PMI settings."},
            {"PMINoteMsg","To correctly display the Performance Monitoring Infrastructure (PMI) information, select the <I><B>Apply Required PMI Settings</B></I> checkbox. It configures the PMI settings, including enabling the PMI, setting the PMI Instrumentation Level to <I>Custom</I> and setting the ITCAM Application Performance Module to <I>enabled</I>. If you do not check the <I><B>Apply Required PMI Settings</B></I>, the current application server PMI settings will be kept. This step of setting the PMI level can be done either at the time of configuration, or at a later time manually.\n\n"},
            {"ApplyPMIToAllLabel","Configure all application servers in the same manner."},
            {"ApplyPMIToEachLabel","Configure each application server separately."},
            {"RESTORE_PMI","Restore original PMI settings."},
            {"PMIRestoreNoteMsg","In order to view ITCAM for WebSphere Application Server, each application server must be configured, including enabling the Performance Monitoring Infrastructure (PMI), setting the currently monitored statistic to Custom, and enabling the ITCAM for WebSphere Application Server Data Collector. You can choose to restore the original PMI settings on all application servers or selected application servers.\n\n"},
            {"DirectoryName","Product Installation Directory:"},
            { "brandName", "IBM Tivoli" },
            { "browseWithMn", "Browse..." },
            { "installTitleBar", "IBM Tivoli Composite Application Manager for WebSphere Application Server Version 7.1" },
            { "destinationDescription", "Specify a directory where you want to install IBM Tivoli Composite Application Manager for WebSphere Application Server." },
            { "installSuccessfully", "was installed successfully." },
            { "installClickFinish", "Click <B>Finish</B> to exit the wizard." },
            { "theWelcome", "Welcome to the" },
            { "WasDiscoveryInfo", "Select an application server node to configure for managing server. If necessary, select checkbox <BR> <I><B>Manually specify an application server node</B></I> and specify the appropriate installation<BR> directory." },
            { "SpecifyAnotherWasDir", "Manually specify an application server node." },
            { "wasNodeDir", "Application Server Node Installation Directory:" },
            { "DCSaveCfgRspOption","Save configuration settings in a response file." },
            { "UncfgPMIToAllLabel", "Unconfigure all application servers in the same manner." },
            { "UncfgPMIToEachLabel", "Unconfigure each application server separately." },
            { "uninstWelcome", "This wizard will uninstall IBM Tivoli Composite Application Manager for WebSphere from your computer." },
            { "instWelcome", "This wizard will install IBM Tivoli Composite Application Manager for WebSphere on your computer." },
            { "clickUnistall", "Click <B>Uninstall</B> to begin the uninstallation." },
            { "uninstFinish", "Click <B>Finish</B> to exit the wizard." },
            { "removeServers", "Removing Data Collector configuration..." },
            { "preinstallTile", "will be installed in the following location:" },
            { "requiredDiskSpace", "The installation will require the following amount of disk space:" },
            { "beginInstall", "Click <b>Install</b> to begin the installation." },
            { "preInstExplain", "Data collection can be enabled at any time by running the Configuration Tool located in the Data Collector installation directory in the config_dc folder." },
            { "uninstWizard", "uninstallation wizard" },
            { "instWizard", "installation wizard" },
            { "uninstTitle", "The InstallShield wizard has successfully uninstalled" },
            { "PMI_ITCAM_PMI_Heading","Apply Required PMI Settings" },
            { "followingProduct", "The following product was uninstalled:" },
            { "ChooseDiscoveredProfile", "Must select one application server node from the list to configure." },
            { "synchNodeManually", "Warning: Synchonization of the nodes in ND environment is failed. Make sure that the NodeAgent is up and running. Perform the node synchronization manually." },
            { "CYNCR9000I",
                "The detected Websphere product version is lower than 7.0.0.0. ITCAM for WAS only supports Websphere product version 7.0.0.0 or above." },
            {"CYNCR9715E", "CYNCR9715E An error occurred while trying to validate access permission of WebSphere profile home {0}, installation program can not create or write file in it. Make sure current OS user have write permission to home directory of WebSphere Application Server profile."},
            {"PasswordInfo", "The TEPS eWAS is selected to install the Visualization Engine, the WebSphere information will be collected from TEPS configuration file automatically.\n Note: The above WebSphere user will be configured as the Managing Server User Interface User. \nIf you want to change password of eWAS, select the \"Change eWAS Password\" option below, and enter the new password."},
            {"ChangeEWASPassword","Change eWAS Password"},
            {"IncorrectDB2ESEVersion","The specified DB2 installation image is not DB2 ESE 9.5. Do you want to continue MS installation with this DB2 installation image?"},
            {"IncorrectDB2WSEVersion","The specified DB2 installation image is not DB2 WSE 9.5. Do you want to continue MS installation with this DB2 installation image?"},
            {"DB2ImageVersionNotFound","MS installer could not get the specified DB2 installation image version. DB2 9.5 is recommended for MS typical installation. Do you want to continue MS installation with this DB2 installation image?"},
            {"CYNCR9716E","CYNCR9716E The DB2 Database name does not satisfy the required set of conditions.\n\nExplanation: \nThese are the rules for valid DB2 Database name:\n-Length must be less than or equal to 8 characters;\n-Allowed characters: A through Z, a through z, 0 through 9, or _ (underscore);\n-Cannot begin with a number or with the underscore character;\n\nOperator Response: \nChange the DB2 Database name so that it satisfies those conditions."},
            {"CYNCR9717I","CYNCR9717I eWAS password is changed successfully."},
            {"CYNCR9718E","CYNCR9718E Failed to change eWAS password, please use {0} command to change the password manually after Managing Server installation."},

    };
	
}
