/*
 * Declares the installer's message keys as public String constants and serves as the
 * ListResourceBundle that ResourceBundle.getBundle picks for the ru locale through the _ru suffix
 * on the class name. A caller passes one of these constants to getString or getObject.
 * ListResourceBundle looks in this class's table first, which getContents leaves empty, so the
 * search moves on to the parent bundle. If no bundle in that chain holds the key, the lookup
 * throws MissingResourceException. The constants keep no mutable state and need no call order.
 * Each one is a compile-time constant that the compiler copies into every class that reads it.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

// Russian message bundle for the installer; the constants below are its resource keys.
public class CynMessages_ru extends ListResourceBundle {

	/**
	 * The value is this class's package and simple name joined by a dot, so it stays accurate only
	 * while the class keeps that name and package. Because the compiler inlines it, every class
	 * that reads it must be recompiled after a change. It names this locale's class, suffix
	 * included, not the suffix-free base name that ResourceBundle.getBundle takes as its first
	 * argument.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.CynMessages_ru";
	/**
	 * Unlike the key constants below, its value is a notice text rather than its own identifier,
	 * so it serves as no lookup key and getContents has no row for it. As a static final String
	 * with a literal value, the text lands in the constant pool of this class and of any class
	 * that references it.
	 */
	public static final String COPYRIGHT = "Лицензированные материалы - собственность IBM (5724-L62). (C) Copyright IBM Corp. (2006, 2009). Все права защищены. US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * From here on, each constant's value is exactly its own identifier. Callers therefore get a
	 * compile-checked name for a key: a misspelled constant fails to compile, while a misspelled
	 * literal fails only at lookup time. Keys are matched character for character and case
	 * matters. Renaming an identifier is harmless only if its value string stays unchanged, or if
	 * every table holding that key is changed along with it.
	 */
	public static final String ChooseInstallType = "ChooseInstallType";
	public static final String ChooseTypical = "ChooseTypical";
	/**
	 * ChooseTypical, TypicalExplain, ChooseCustom and CustomExplain are four independent keys.
	 * Nothing in this class ties a choice label to its explanation, so each needs its own row
	 * wherever a text is supplied.
	 */
	public static final String TypicalExplain = "TypicalExplain";
	public static final String ChooseCustom = "ChooseCustom";
	public static final String CustomExplain = "CustomExplain";
	public static final String UserInterfaceUserExplain = "UserInterfaceUserExplain";
	public static final String WelcomeTitle = "WelcomeTitle";
	public static final String WelcomeInst = "WelcomeInst";
	public static final String WelcomeConfig = "WelcomeConfig";
	public static final String ContinueTextConfig = "ContinueTextConfig";
	/**
	 * This key and the DC-suffixed one after it differ only by that suffix. A lookup treats them
	 * as unrelated strings, so a missing DC text is never filled from the plain one.
	 */
	public static final String PrereqMemoryInformation = "PrereqMemoryInformation";
	public static final String PrereqMemoryInformationDC = "PrereqMemoryInformationDC";
	/**
	 * The W32 and Unix variants are two separate keys, and this class holds no platform test.
	 * Choosing which one to look up is left to the caller.
	 */
	public static final String UserExplW32 = "UserExplW32";
	public static final String UserExplUnix = "UserExplUnix";
	public static final String ChangeDefaults = "ChangeDefaults";
	public static final String ReuseUser = "ReuseUser";
	/**
	 * Although the name ends in URL, the constant holds only the key. Any address would be text in
	 * a bundle row, not part of this class.
	 */
	public static final String SfuURL = "SfuURL";
	public static final String DB2UsersCreated = "DB2UsersCreated";
	public static final String amStartWindows = "amStartWindows";
	public static final String amStopWindows = "amStopWindows";
	public static final String amStopUnix = "amStopUnix";
	public static final String amStopProgress = "amStopProgress";
	public static final String firstSteps = "firstSteps";
	public static final String NISEnabled = "NISEnabled";
	public static final String ProgressTimeEstimate = "ProgressTimeEstimate";
	public static final String DcMsOnSameWASInstance = "DcMsOnSameWASInstance";
	public static final String DCTestConnectionTimeLag = "DCTestConnectionTimeLag";
	public static final String J2AdminUser = "J2AdminUser";
	public static final String VELoginUserDesc = "VELoginUserDesc";
	public static final String VELoginUserDesc1 = "VELoginUserDesc1";
	public static final String AppServerConfigSuccess = "AppServerConfigSuccess";
	public static final String AppServerConfigFail = "AppServerConfigFail";
	public static final String AppServerUnconfigSuccess = "AppServerUnconfigSuccess";
	public static final String AppServerUnconfigFail = "AppServerUnconfigFail";
	public static final String wasNotInstalled = "wasNotInstalled";
	public static final String ConfigDCSummaryTitle = "ConfigDCSummaryTitle";
	/**
	 * RestartWas here and restartWas further down differ only in the case of the first letter.
	 * ResourceBundle compares keys exactly, so they are two entries, and a lookup with the wrong
	 * case misses instead of returning the other text.
	 */
	public static final String RestartWas = "RestartWas";
	public static final String BaseInstallComplete = "BaseInstallComplete";
	public static final String ITCAMfWebSphereOnly = "ITCAMfWebSphereOnly";
	public static final String ITCAMfWebSphereTEMA = "ITCAMfWebSphereTEMA";
	public static final String ChooseDCAgents = "ChooseDCAgents";
	public static final String BasicDCAgents = "BasicDCAgents";
	public static final String ITCAMfWebSphere = "ITCAMfWebSphere";
	public static final String TEMA = "TEMA";
	public static final String TTAS = "TTAS";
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
	public static final String wasUserServerStatusExplain = "wasUserServerStatusExplain";
	public static final String wasUserSoapPortExplain = "wasUserSoapPortExplain";
	public static final String wasUserInformationCorrectExplain = "wasUserInformationCorrectExplain";
	public static final String UnconfigVE = "UnconfigVE";
	public static final String MSFiles = "MSFiles";
	public static final String VEName = "VEName";
	public static final String DBTables = "DBTables";
	/**
	 * PrimaryKernel and SecondaryKernel sit beside PrimKernel, SecondKernel, PrimaryKenel and
	 * SecondaryKenel declared later. All of these values differ, so each is its own key, and a
	 * text stored under one is never found through another.
	 */
	public static final String PrimaryKernel = "PrimaryKernel";
	public static final String SecondaryKernel = "SecondaryKernel";
	public static final String DefaultPortRange = "DefaultPortRange";
	public static final String CustomPortRange = "CustomPortRange";
	public static final String ExplainTopologyView = "ExplainTopologyView";
	public static final String ServerDiscoveryInfoTitle = "ServerDiscoveryInfoTitle";
	public static final String ExplainServerSelect = "ExplainServerSelect";
	public static final String ExplainWasUninst = "ExplainWasUninst";
	public static final String UserValidationError = "UserValidationError";
	public static final String GetServerError = "GetServerError";
	public static final String NodeSelectionExplain = "NodeSelectionExplain";
	public static final String ServerSelectExplain = "ServerSelectExplain";
	public static final String NodeSelectionDCExplain = "NodeSelectionDCExplain";
	public static final String ServerUnconfigureDCExplain = "ServerUnconfigureDCExplain";
	public static final String WASUserExplain = "WASUserExplain";
	public static final String WASUserExplainGSoff = "WASUserExplainGSoff";
	public static final String GlobalSecurityExplain = "GlobalSecurityExplain";
	public static final String EnableGlobalSecurity = "EnableGlobalSecurity";
	public static final String WAS5UserExplain = "WAS5UserExplain";
	public static final String Java2SecurityExplain = "Java2SecurityExplain";
	public static final String WAS6UserExplain = "WAS6UserExplain";
	public static final String GlobalSecurityUninstallExplain = "GlobalSecurityUninstallExplain";
	public static final String WAS5UserUninstallExplain = "WAS5UserUninstallExplain";
	public static final String WAS6UserUninstallExplain = "WAS6UserUninstallExplain";
	public static final String WASEmbedUserExplain = "WASEmbedUserExplain";
	public static final String soapPortErrorExplain = "soapPortErrorExplain";
	public static final String KernelPanelExplain = "KernelPanelExplain";
	public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";
	public static final String wasTopologyExplain = "wasTopologyExplain";
	public static final String GetServerNames = "GetServerNames";
	public static final String DeployEjbExplain = "DeployEjbExplain";
	public static final String ExtractHelpExplain = "ExtractHelpExplain";
	public static final String DataQueryDeployExplain = "DataQueryDeployExplain";
	public static final String ITCAMAppExplain = "ITCAMAppExplain";
	/**
	 * Single-word keys such as this one, and User, Password, Install and Uninstall further down,
	 * share one flat key space with every other constant. A second constant given the same value
	 * would point at the same bundle entry.
	 */
	public static final String Processing = "Processing";
	public static final String CreateDatabaseAndTables = "CreateDatabaseAndTables";
	public static final String RestartWebSphereServer = "RestartWebSphereServer";
	public static final String InstallingDB2 = "InstallingDB2";
	public static final String InstallDB2Finished = "InstallDB2Finished";
	public static final String InstallingWebSphere = "InstallingWebSphere";
	public static final String InstallingWebSphereRFP = "InstallingWebSphereRFP";
	public static final String StartingWebSphere = "StartingWebSphere";
	public static final String EnableJava2Explain = "EnableJava2Explain";
	public static final String JDBCResourceExplain = "JDBCResourceExplain";
	public static final String DBInstallExplain = "DBInstallExplain";
	public static final String getNodeServerNamesExplain = "getNodeServerNamesExplain";
	public static final String PortRangeExplain = "PortRangeExplain";
	public static final String NodeSelectExplain = "NodeSelectExplain";
	public static final String DBCreateExplain = "DBCreateExplain";
	public static final String installDBTitle = "installDBTitle";
	public static final String DBHostname = "DBHostname";
	public static final String DBUser = "DBUser";
	public static final String DBPassword = "DBPassword";
	public static final String DBSchemaUser = "DBSchemaUser";
	public static final String DBSchemaPassword = "DBSchemaPassword";
	public static final String DBAUser = "DBAUser";
	public static final String ORAHome = "ORAHome";
	public static final String ORASqlplusUser = "ORASqlplusUser";
	public static final String DBAPassword = "DBAPassword";
	public static final String DBOracleSid = "DBOracleSid";
	public static final String DBPort = "DBPort";
	public static final String DBDatabaseName = "DBDatabaseName";
	public static final String DatabaseOptionsTitle = "DatabaseOptionsTitle";
	/**
	 * Short keys like this one and Oracle below follow the same rule as the rest: the value equals
	 * the identifier and serves only as a lookup string. Nothing in this class compares them with
	 * other input.
	 */
	public static final String DB2 = "DB2";
	public static final String ServerCreationValidation = "ServerCreationValidation";
	public static final String ServerCreationSuccessful = "ServerCreationSuccessful";
	public static final String Oracle = "Oracle";
	public static final String InstallDB2 = "InstallDB2";
	public static final String MSHostname = "MSHostname";
	public static final String MSPort = "MSPort";
	public static final String MSInfoDescription1 = "MSInfoDescription1";
	public static final String MSInfoDescription2 = "MSInfoDescription2";
	public static final String MSUser = "MSUser";
	public static final String User = "User";
	public static final String MSGroup = "MSGroup";
	public static final String CustomPortExplain = "CustomPortExplain";
	public static final String WasUserWizActionExplain = "WasUserWizActionExplain";
	public static final String Processor_type_not_supported = "Processor_type_not_supported";
	public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
	/**
	 * The key string keeps the identifier's spelling exactly. Lookups do no normalization, so any
	 * table that supplies this text must use the same letters.
	 */
	public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
	public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
	public static final String Password = "Password";
	public static final String verifyPassword = "verifyPassword";
	/**
	 * YES and NO are upper-case keys. A lookup for yes or no in lower case would miss them.
	 */
	public static final String YES = "YES";
	public static final String NO = "NO";
	public static final String msProductName = "msProductName";
	public static final String bmsProductName = "bmsProductName";
	public static final String wsamProductName = "wsamProductName";
	public static final String dcProductName = "dcProductName";
	public static final String bdcProductName = "bdcProductName";
	public static final String dcConfigProductName = "dcConfigProductName";
	public static final String bdcConfigProductName = "bdcConfigProductName";
	public static final String ContinueText = "ContinueText";
	public static final String installDestDirText = "installDestDirText";
	public static final String installCheckText = "installCheckText";
	public static final String installPreviewText = "installPreviewText";
	public static final String installCompleteText = "installCompleteText";
	public static final String installCompleteTextDC = "installCompleteTextDC";
	public static final String msSetupTitle = "msSetupTitle";
	public static final String dcSetupTitle = "dcSetupTitle";
	public static final String bmsSetupTitle = "bmsSetupTitle";
	public static final String bdcSetupTitle = "bdcSetupTitle";
	public static final String dcConfigSetupTitle = "dcConfigSetupTitle";
	public static final String bdcConfigSetupTitle = "bdcConfigSetupTitle";
	/**
	 * db2AdminUser, db2InstanceUser and db2FenceUser each pair with an Exp1 key, and each member
	 * of a pair is looked up on its own. The DB2InstallUserExp1 key declared after them has no
	 * short-name partner in this class.
	 */
	public static final String db2AdminUser = "db2AdminUser";
	public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";
	public static final String db2InstanceUser = "db2InstanceUser";
	public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";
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
	public static final String JdbcType = "JdbcType";
	public static final String JdbcType2 = "JdbcType2";
	public static final String JdbcType4 = "JdbcType4";
	public static final String jdbcPath = "jdbcPath";
	/**
	 * Names such as EpKeyPass and keyFilePassword are only key names. The constants hold those
	 * names and store no key store, file or password values.
	 */
	public static final String EpKeyStore = "EpKeyStore";
	public static final String EpKeyPass = "EpKeyPass";
	public static final String SSLKeyInfo = "SSLKeyInfo";
	public static final String keyFile = "keyFile";
	public static final String keyFilePassword = "keyFilePassword";
	public static final String trustFile = "trustFile";
	public static final String trustFilePassword = "trustFilePassword";
	public static final String portWithAuth = "portWithAuth";
	public static final String portWithoutAuth = "portWithoutAuth";
	/**
	 * Upper-case underscore keys such as this one and the TTAS_ and TAMA_ names below obey the
	 * same identity rule. The mix of naming styles has no effect on lookup.
	 */
	public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";
	public static final String TAMAInfo = "TAMAInfo";
	public static final String TTASInfo = "TTASInfo";
	public static final String InstallSFU = "InstallSFU";
	public static final String InstallSUA = "InstallSUA";
	public static final String TTAS_HOSTNAME = "TTAS_HOSTNAME";
	public static final String TTAS_PORTNUMBER = "TTAS_PORTNUMBER";
	public static final String TTASPORT = "TTASPORT";
	public static final String TTASHOST = "TTASHOST";
	public static final String UNKNOWN_TTAS_HOST = "UNKNOWN_TTAS_HOST";
	public static final String TAMAPORT = "TAMAPORT";
	public static final String TAMAHOST = "TAMAHOST";
	public static final String TAMA_HOSTNAME = "TAMA_HOSTNAME";
	public static final String TAMA_PORTNUMBER = "TAMA_PORTNUMBER";
	public static final String UNKNOWN_TEMA_HOST = "UNKNOWN_TEMA_HOST";
	public static final String UNKNOWN_HOST = "UNKNOWN_HOST";
	/**
	 * UNKNOWN_HOST and its PRIMKERN and SECONDKERN variants are three separate keys. A lookup
	 * never strips a suffix to reach the general entry.
	 */
	public static final String UNKNOWN_HOST_PRIMKERN = "UNKNOWN_HOST_PRIMKERN";
	public static final String UNKNOWN_HOST_SECONDKERN = "UNKNOWN_HOST_SECONDKERN";
	public static final String BADHOST = "BADHOST";
	public static final String EmptyPort = "EmptyPort";
	public static final String InvalidPort = "InvalidPort";
	public static final String DasUserPanelExplanation = "DasUserPanelExplanation";
	public static final String WindowsDBNote = "WindowsDBNote";
	public static final String adminConsolePort = "adminConsolePort";
	public static final String CreateNewUser = "CreateNewUser";
	public static final String DasUserPanel = "DasUserPanel";
	public static final String uid = "uid";
	public static final String groupname = "groupname";
	public static final String home_dir = "home_dir";
	public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation";
	public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";
	public static final String FenceUserPanel = "FenceUserPanel";
	public static final String InstanceUserPanel = "InstanceUserPanel";
	public static final String InstanceName = "InstanceName";
	public static final String wasSslInfo = "wasSslInfo";
	public static final String wasKeyFile = "wasKeyFile";
	public static final String wasKeyFilePassword = "wasKeyFilePassword";
	public static final String wasTrustFile = "wasTrustFile";
	public static final String wasTrustFilePassword = "wasTrustFilePassword";
	/**
	 * The CDROM label and permission keys exist once per image kind. For any one image, its label
	 * key and its permission key are independent entries.
	 */
	public static final String DB2CDROMLABEL = "DB2CDROMLABEL";
	public static final String WASCDROMLABEL = "WASCDROMLABEL";
	public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";
	public static final String DB2CDROMPERMS = "DB2CDROMPERMS";
	public static final String WASCDROMPERMS = "WASCDROMPERMS";
	public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
	public static final String UninstallDb = "UninstallDb";
	public static final String WASFoundMsg = "WASFoundMsg";
	public static final String WASNotFoundMsg = "WASNotFoundMsg";
	public static final String CopyingFiles = "CopyingFiles";
	public static final String SupportedOsLevel = "SupportedOsLevel";
	public static final String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";
	public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";
	/**
	 * These four image-location title keys differ by the WithCdrom and DB2 parts of their names.
	 * Each combination is its own entry, and keys are never composed from pieces at lookup time.
	 */
	public static final String MSEmbeddedInstallImageLocationTitleWithCdromDB2 = "MSEmbeddedInstallImageLocationTitleWithCdromDB2";
	public static final String MSEmbeddedInstallImageLocationTitleDB2 = "MSEmbeddedInstallImageLocationTitleDB2";
	public static final String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";
	public static final String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";
	public static final String DB2CdromImageLocation = "DB2CdromImageLocation";
	public static final String WASImageLocation = "WASImageLocation";
	public static final String WASRfpImageLocation = "WASRfpImageLocation";
	public static final String CdromInstallCheckBox = "CdromInstallCheckBox";
	public static final String WasCdromRequired = "WasCdromRequired";
	public static final String WasRfpCdromRequired = "WasRfpCdromRequired";
	public static final String DB2CdromRequired = "DB2CdromRequired";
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
	 * Counterpart of RestartWas above, differing only in case. restartDCWas and restartWasManually
	 * are further distinct keys, and none of them stands in for another.
	 */
	public static final String restartWas = "restartWas";
	public static final String restartDCWas = "restartDCWas";
	public static final String restartWasManually = "restartWasManually";
	public static final String verifyProductDestDirs = "verifyProductDestDirs";
	public static final String productInstallDir = "productInstallDir";
	public static final String uninstallDBExplain = "uninstallDBExplain";
	public static final String insertCdrom = "insertCdrom";
	public static final String enterOption = "enterOption";
	public static final String sslSelected = "sslSelected";
	public static final String sslNotSelected = "sslNotSelected";
	public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
	public static final String WasDiscoveryInfoTitleMS2 = "WasDiscoveryInfoTitleMS2";
	public static final String InstallEmbedWAS = "InstallEmbedWAS";
	public static final String ChooseDiscoveredWAS = "ChooseDiscoveredWAS";
	public static final String SpecifyWasDir = "SpecifyWasDir";
	public static final String InvalidWasDir = "InvalidWasDir";
	public static final String WasNotFound = "WasNotFound";
	public static final String InstallFromCdrom = "InstallFromCdrom";
	public static final String DiskSpanCopy = "DiskSpanCopy";
	public static final String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";
	public static final String DiskSpanFinished = "DiskSpanFinished";
	public static final String ChooseAppServer = "ChooseAppServer";
	public static final String PortalServer = "PortalServer";
	public static final String WAS = "WAS";
	public static final String ESB = "ESB";
	public static final String PRS = "PRS";
	public static final String WCSMAIL = "WCSMAIL";
	public static final String WASInfoGathered = "WASInfoGathered";
	public static final String WASHome = "WASHome";
	public static final String JavaHome = "JavaHome";
	public static final String WASVersion = "WASVersion";
	public static final String WASProfile = "WASProfile";
	/**
	 * Each Req key names a different entry from the key it follows, as do the DNE keys after them.
	 * Asking for one never returns the other.
	 */
	public static final String WASHomeReq = "WASHomeReq";
	public static final String JavaHomeReq = "JavaHomeReq";
	public static final String WASVersionReq = "WASVersionReq";
	public static final String WASProfileReq = "WASProfileReq";
	public static final String WASHomeDNE = "WASHomeDNE";
	public static final String JavaHomeDNE = "JavaHomeDNE";
	public static final String WASDirReq = "WASDirReq";
	public static final String WASDirNotFoundEmb = "WASDirNotFoundEmb";
	public static final String PrimaryServerDescr = "PrimaryServerDescr";
	public static final String SecondServerDescr = "SecondServerDescr";
	public static final String PrimKernel = "PrimKernel";
	public static final String SecondKernel = "SecondKernel";
	public static final String CodebasePort = "CodebasePort";
	public static final String PKSRFSPort = "PKSRFSPort";
	public static final String PrimKernelReq = "PrimKernelReq";
	public static final String SecondKernelReq = "SecondKernelReq";
	public static final String CodebasePortReq = "CodebasePortReq";
	public static final String PKSRFSPortReq = "PKSRFSPortReq";


	/*
	 * User selected to install on a machine where the GUI was
	 * not launched from
	 */
	   public static final String offlineInstall = "offlineInstall";
	   /**
	    * MSAMHome, MSAMHomeReq and MSAMHomeVerify share a prefix, but ResourceBundle treats keys
	    * as opaque strings. The prefix forms no group or hierarchy.
	    */
	   public static final String MSAMHomeVerify = "MSAMHomeVerify";
	   public static final String MSDirExpl = "MSDirExpl";
	   public static final String MSDirExpl2 = "MSDirExpl2";
	   public static final String MSAMHome = "MSAMHome";
	   public static final String MSAMHomeReq = "MSAMHomeReq";
	   public static final String installDCDestDirText = "installDCDestDirText";
	   public static final String ConfigOptionExpl = "ConfigOptionExpl";
	   public static final String ConfigNow = "ConfigNow";
	   public static final String ConfigLater = "ConfigLater";
	   public static final String RemoteDB = "RemoteDB";
	   public static final String InvalidHostname = "InvalidHostname";
	   public static final String DB2AlreadyInstalled = "DB2AlreadyInstalled";
	   public static final String WASAlreadyInstalled = "WASAlreadyInstalled";

	   // DB2 Configuration Panel
	       public static final String DatabaseInformation = "DatabaseInformation";
	       public static final String DB2Configration = "DB2Configration";
	       public static final String DatabaseSelection = "DatabaseSelection";
	       public static final String DatabaseAdministratorUserID = "DatabaseAdministratorUserID";
	       public static final String DatabaseAdministratorPassword = "DatabaseAdministratorPassword";
	       public static final String PleaseSpecifyDB2InstallLocation = "PleaseSpecifyDB2InstallLocation";
	       public static final String InstallNewDB2 = "InstallNewDB2";
	       public static final String UseExistingDB = "UseExistingDB";
	       public static final String InstallNewWAS = "InstallNewWAS";
	       public static final String UseExistingWAS = "UseExistingWAS";
	       /**
	        * The digits and underscores in identifiers such as this one and
	        * WAS6_1InstallationImageLocation are part of the key string. Nothing in this class
	        * parses them.
	        */
	       public static final String DB28_2InstallationImageLocation  = "DB28_2InstallationImageLocation";
	       public static final String DB2_82_ImagesESE_WIN_32_NLV = "DB2_82_ImagesESE_WIN_32_NLV";
	       public static final String ITCAMforWebSphereinfomation  = "ITCAMforWebSphereinfomation";
	       public static final String ITCAMinfomation  = "ITCAMinfomation";
	       public static final String PrimaryKenel  = "PrimaryKenel";
	       public static final String SecondaryKenel  = "SecondaryKenel";
	       public static final String OracleConfigration = "OracleConfigration";


	    // WebSphere Configuration Panel
	       public static final String InstallNewWebSphereApplicationServer  = "InstallNewWebSphereApplicationServer";
	       public static final String EntertheuserIdandpasswordtorunWAS = "EntertheuserIdandpasswordtorunWAS";
	       public static final String WAS6_1InstallationImageLocation  = "WAS6_1InstallationImageLocation";
	       public static final String WAS_61_images_DIR  = "WAS_61_images_DIR";
	       public static final String VEAdminUser ="VEAdminUser";
	       public static final String WebSphereApplicationServerInformation = "WebSphereApplicationServerInformation";

	   	// Installation-related messages

	   	public static final String RESPONSEFILE_CREATE_SUCCESSFULLY = "RESPONSEFILE_CREATE_SUCCESSFULLY";
	   	public static final String RESPONSEFILE_CREATE_FAILED = "RESPONSEFILE_CREATE_FAILED";
	   	public static final String SELECT_RESPONSEFILE_MS = "SELECT_RESPONSEFILE_MS";
	   	public static final String RESPONSEFILE_CREATE_MESSAGE = "RESPONSEFILE_CREATE_MESSAGE";
	   	public static final String INSTALLATION_FINISHED = "INSTALLATION_FINISHED";
	   	/**
	   	 * INSTALLATION_FINISHED_RELAUNCH is a key separate from INSTALLATION_FINISHED. This class
	   	 * has no code that links them or picks one over the other.
	   	 */
	   	public static final String INSTALLATION_FINISHED_RELAUNCH = "INSTALLATION_FINISHED_RELAUNCH";;
	   	public static final String LAUNCH_MS = "LAUNCH_MS";
	   	public static final String LAUNCH_VE = "LAUNCH_VE";
	   	public static final String GC_LOG_PATH = "GC_LOG_PATH";

	// Actions panel messages
	   	public static final String CYNCR8200I = "CYNCR8200I";
	   	public static final String CYNCR8201I = "CYNCR8201I";
	   	public static final String CYNCR8202I = "CYNCR8202I";
	   	public static final String CYNCR8203I = "CYNCR8203I";
	   	public static final String CYNCR8204I = "CYNCR8204I";
	   	public static final String CYNCR8205I = "CYNCR8205I";
	   	public static final String CYNCR8206I = "CYNCR8206I";
	   	public static final String CYNCR8207I = "CYNCR8207I";
	   	public static final String CYNCR8208I = "CYNCR8208I";
	   	public static final String CYNCR8209I = "CYNCR8209I";

	   	// Panel Tree Displayable Names
	   	public static final String precheck = "precheck";
	   	public static final String winAdminCheck = "winAdminCheck";
	   	public static final String UnixRootSpaceCheck = "UnixRootSpaceCheck";
	   	public static final String installModeCheck = "installModeCheck";
	   	public static final String installedProductCheck = "installedProductCheck";
	   	public static final String Welcome = "Welcome";
	   	public static final String LAPanel = "LAPanel";
	   	public static final String basicSetup = "basicSetup";
	   	public static final String rollbackSequence = "rollbackSequence";
	   	public static final String rollbackInformation = "rollbackInformation";
	   	public static final String continueWithLastInstallation = "continueWithLastInstallation";
	   	public static final String updateCheck = "updateCheck";
	   	public static final String tempBrowse = "tempBrowse";
	   	public static final String panelAnalysis = "panelAnalysis";
	   	public static final String installuserlogoff = "installuserlogoff";
	   	public static final String chooseSetupType = "chooseSetupType";
	   	public static final String typical = "typical";
	   	public static final String typicalDestination = "typicalDestination";
	   	public static final String typicalUser = "typicalUser";
	   	public static final String typicallogoff = "typicallogoff";
	   	public static final String db2_image = "db2_image";
	   	public static final String was_image = "was_image";
	   	public static final String customize = "customize";
	   	public static final String installCheck = "installCheck";
	   	public static final String responseFile = "responseFile";
	   	public static final String PreInstallSummary = "PreInstallSummary";
	   	public static final String unixperms = "unixperms";
	   	public static final String linhp = "linhp";
	   	public static final String solaix2 = "solaix2";
	   	public static final String ReviewInstallationSummary = "ReviewInstallationSummary";
	   	public static final String installFinished = "installFinished";
	   	public static final String uninstReadInSettingErrWiz = "uninstReadInSettingErrWiz";
	   	public static final String uninstReadInSettingErr = "uninstReadInSettingErr";
	   	public static final String UninstallWelcome = "UninstallWelcome";
	   	public static final String UninstallFeature = "UninstallFeature";
	   	public static final String StopAmService = "StopAmService";
	   	public static final String wasUnconfig = "wasUnconfig";
	   	public static final String wasUserPanelUninst = "wasUserPanelUninst";
	   	public static final String wasError = "wasError";
	   	public static final String validateError = "validateError";
	   	public static final String ChooseEmbededToUninstall = "ChooseEmbededToUninstall";
	   	public static final String PreUninstallSummary = "PreUninstallSummary";
	   	public static final String PostUninstallSummary = "PostUninstallSummary";
	   	public static final String Logout = "Logout";
	   	public static final String Reboot = "Reboot";
	   	public static final String Feature = "Feature";
	   	public static final String Destination = "Destination";
	   	public static final String customUser = "customUser";
	   	public static final String databaseWin = "databaseWin";
	   	public static final String databaseUnix = "databaseUnix";
	   	public static final String wasBasicInfo = "wasBasicInfo";
	   	public static final String existingWas = "existingWas";
	   	public static final String ManagingServerInfo = "ManagingServerInfo";
	   	public static final String chooseWasNode = "chooseWasNode";
	   	public static final String prereq = "prereq";
	   	public static final String UxTemp = "UxTemp";
	   	public static final String w32Admin = "w32Admin";
	   	public static final String unixAdmin = "unixAdmin";
	   	public static final String chkDestinationFail = "chkDestinationFail";
	   	public static final String SaveDCInsSetting = "SaveDCInsSetting";
	   	public static final String launchConfigurator = "launchConfigurator";
	   	public static final String DCInstallFinish = "DCInstallFinish";

	   	/**
	   	 * unconfig, unconfigFail and the later unconfigerrorTwo are three unrelated keys. A
	   	 * failure text does not fall back to the plain unconfig text.
	   	 */
	   	public static final String unconfig = "unconfig";
	   	public static final String CheckApps = "CheckApps";
	   	public static final String unconfigFail = "unconfigFail";

	   	public static final String InstalledProductCheckFailed = "InstalledProductCheckFailed";
	   	public static final String InitializeDCPropertiesFailed = "InitializeDCPropertiesFailed";
	   	public static final String ChooseConfigorUnconfig = "ChooseConfigorUnconfig";
	   	public static final String DCConfiguration = "DCConfiguration";
	   	public static final String ChooseDCComponents = "ChooseDCComponents";

	   	public static final String MSInfo = "MSInfo";
	   	public static final String MSInfoSummary = "MSInfoSummary";
	   	public static final String recollectSequenceOne = "recollectSequenceOne";
	   	public static final String InputManagingServerInformation = "InputManagingServerInformation";
	   	public static final String InputSecondaryKernelServerInformation = "InputSecondaryKernelServerInformation";
	   	public static final String InputManagingServerHome = "InputManagingServerHome";

	   	public static final String TEMAInfo = "TEMAInfo";
	   	public static final String TTASnav  = "TTASnav";
	   	public static final String TEMAInfoSummary = "TEMAInfoSummary";
	   	public static final String recollectSequenceTwo = "recollectSequenceTwo";
	   	public static final String InputTEMAInfo = "InputTEMAInfo";
	   	public static final String InputTTASInfo = "InputTTASInfo";
	   	public static final String chooseAppServerType = "chooseAppServerType";
	   	public static final String chooseWASHome = "chooseWASHome";
	   	public static final String reviewWASInfo = "reviewWASInfo";
	   	public static final String TestWASConn = "TestWASConn";
	   	public static final String chooseServers = "chooseServers";
	   	public static final String WebSphereConfig = "WebSphereConfig";

	   	public static final String dcReconfig = "dcReconfig";
	   	public static final String unconfigerrorTwo = "unconfigerrorTwo";
	   	public static final String dcUnconfig = "dcUnconfig";
	   	public static final String dcUnconfigSelect = "dcUnconfigSelect";
	   	public static final String Install = "Install";
	   	public static final String wasValUninst = "wasValUninst";
	   	public static final String Uninstall = "Uninstall";

	   	public static final String DCHostTitle = "DCHostTitle";
	   	public static final String ApplyDataCollectorConfig = "ApplyDataCollectorConfig";
	   	public static final String RemoveConfigWizAction = "RemoveConfigWizAction";

	// Common messages
	   	public static final String CYNCR8026I = "CYNCR8026I";
	   	public static final String CYNCR8028I = "CYNCR8028I";
	   	public static final String CYNCR8029I = "CYNCR8029I";
	   	public static final String CYNCR8030I = "CYNCR8030I";
	   	public static final String CYNCR8037I = "CYNCR8037I";
	   	public static final String CYNCR8038I = "CYNCR8038I";
	   	/**
	   	 * InvalidUser is a separate key from InvalidUserAdmin, InvalidUserDB and InvalidUserSchema
	   	 * further down. The shared prefix gives no fallback between them.
	   	 */
	   	public static final String InvalidUser = "InvalidUser";
	   	public static final String MAUserExists = "MAUserExists";
	   	public static final String WebSphereNotDetectedMsg = "WebSphereNotDetectedMsg";
	   	public static final String WebSphereDetectedMsg = "WebSphereDetectedMsg";

	// MS install messages
	   	public static final String CYNCR8084I = "CYNCR8084I";
	   	public static final String CYNCR8085I = "CYNCR8085I";
	   	public static final String CYNCR8086I = "CYNCR8086I";
		public static final String CYNCR8087I = "CYNCR8087I"; // MS Verification summary headings
		public static final String CYNCR8088I = "CYNCR8088I"; // DS Verification summary headings
		
		public static final String CYNCR8094I = "CYNCR8094I";
	   	public static final String wasfp1Msg = "wasfp1Msg";
	   	public static final String CYNCR8101I = "CYNCR8101I";

	   	// Channel messages
	       public static final String CYNCR8109I  = "CYNCR8109I";
	       public static final String CYNCR8110I  = "CYNCR8110I";
	       public static final String CYNCR8111I  = "CYNCR8111I";
	       public static final String CYNCR8112I  = "CYNCR8112I";
	       public static final String CYNCR8113I  = "CYNCR8113I";
	       public static final String CYNCR8114I  = "CYNCR8114I";
	       public static final String CYNCR8115I  = "CYNCR8115I";
	       public static final String CYNCR8116I  = "CYNCR8116I";

	   	// DC unconfig messages
	       public static final String CYNCR8145I  = "CYNCR8145I";

	   	// minimum versions supported in DC config
	       public static final String minVersionRelease = "minVersionRelease";
	       public static final String minServicePack = "minServicePack";
	       public static final String minMaintenanceLevel = "minMaintenanceLevel";

	   	// app server info messages
	       public static final String LogOffLogIn = "LogOffLogIn";
	       public static final String CYNCR8155I = "CYNCR8155I";
	       public static final String CYNCR8157I  = "CYNCR8157I";
	       public static final String CYNCR8158I  = "CYNCR8158I";
	       public static final String CYNCR8159I  = "CYNCR8159I";
	       public static final String CYNCR8160I  = "CYNCR8160I";
	       public static final String CYNCR8161I  = "CYNCR8161I";
	       public static final String CYNCR8162I  = "CYNCR8162I";
	       /**
	        * RMIConnectorPort sits among numbered keys and differs only in case from
	        * rmiConnectorPort declared earlier. The two are distinct entries.
	        */
	       public static final String RMIConnectorPort  = "RMIConnectorPort";
	       public static final String CYNCR8164I  = "CYNCR8164I";
	       public static final String CYNCR8165I  = "CYNCR8165I";

	   	// db config messages
	       public static final String CYNCR8177I = "CYNCR8177I";
	       public static final String InvalidUserAdmin = "InvalidUserAdmin";
	       public static final String InvalidUserDB = "InvalidUserDB";
	       public static final String InvalidUserSchema = "InvalidUserSchema";
	       // Error messages
	       public static final String CYNCR8250E = "CYNCR8250E";
	       public static final String CYNCR8251E = "CYNCR8251E";
	       public static final String CYNCR8253E = "CYNCR8253E";
	       public static final String BWMCR8254E = "BWMCR8254E";
	       public static final String CYNCR8255E = "CYNCR8255E";
	       public static final String CYNCR8256E = "CYNCR8256E";
	       public static final String CYNCR8257E = "CYNCR8257E";
	       public static final String CYNCR8258E = "CYNCR8258E";
	       public static final String CYNCR8259E = "CYNCR8259E";
	       public static final String CYNCR8260E = "CYNCR8260E";
	       public static final String CYNCR8261E = "CYNCR8261E";
	       public static final String CYNCR8262E = "CYNCR8262E";
	       public static final String CYNCR8263E = "CYNCR8263E";
	       public static final String CYNCR8264E = "CYNCR8264E";
	       public static final String CYNCR8265E = "CYNCR8265E";
	       public static final String CYNCR8266E = "CYNCR8266E";
	       public static final String CYNCR8267E = "CYNCR8267E";
	       public static final String CYNCR8268E = "CYNCR8268E";
	       public static final String CYNCR8269E = "CYNCR8269E";
	       public static final String CYNCR8270E = "CYNCR8270E";
	       public static final String CYNCR8271E = "CYNCR8271E";
	       public static final String CYNCR8272E = "CYNCR8272E";
	       public static final String CYNCR8273E = "CYNCR8273E";
	       public static final String BWMCR8274E = "BWMCR8274E";
	       public static final String BWMCR8275E = "BWMCR8275E";
	       public static final String CYNCR8276E = "CYNCR8276E";
	       public static final String CYNCR8277E = "CYNCR8277E";
	       public static final String CYNCR8278E = "CYNCR8278E";
	       public static final String CYNCR8279E = "CYNCR8279E";
	       public static final String CYNCR8282E = "CYNCR8282E";
	       public static final String CYNCR8283E = "CYNCR8283E";
	       public static final String BWMCR8284E = "BWMCR8284E";
	       public static final String BWMCR8285E = "BWMCR8285E";
	       public static final String BWMCR8286E = "BWMCR8286E";
	       public static final String BWMCR8287E = "BWMCR8287E";
	       public static final String BWMCR8288E = "BWMCR8288E";
	       public static final String CYNCR8289E = "CYNCR8289E";
	       public static final String CYNCR8290E = "CYNCR8290E";

	   	/**
	   	 * These two declarations stand apart from the block around them but are ordinary keys like
	   	 * their neighbours. Where a constant sits in the source does not affect lookup.
	   	 */
	   	public static final String CYNCR8291E = "CYNCR8291E";

	   	public static final String CYNCR8292E = "CYNCR8292E";
	       public static final String CYNCR8293E = "CYNCR8293E";
	       public static final String CYNCR8294E = "CYNCR8294E";
	       public static final String CYNCR8295E = "CYNCR8295E";
	       public static final String CYNCR8296E = "CYNCR8296E";
	       public static final String CYNCR8300E = "CYNCR8300E";
	       public static final String CYNCR8301E = "CYNCR8301E";
	       public static final String CYNCR8302E = "CYNCR8302E";
	       public static final String CYNCR8303E = "CYNCR8303E";
	       public static final String CYNCR8304E = "CYNCR8304E";
	       public static final String CYNCR8305E = "CYNCR8305E";
	       public static final String CYNCR8306E = "CYNCR8306E";
	       public static final String CYNCR8307E = "CYNCR8307E";
	       public static final String CYNCR8308E = "CYNCR8308E";
	       public static final String CYNCR8309E = "CYNCR8309E";
	       public static final String CYNCR8310E = "CYNCR8310E";
	       public static final String CYNCR8311E = "CYNCR8311E";
	       public static final String CYNCR8312E = "CYNCR8312E";
	       public static final String CYNCR8313E = "CYNCR8313E";
	       public static final String CYNCR8314E = "CYNCR8314E";
	       public static final String CYNCR8315E = "CYNCR8315E";
	       public static final String CYNCR8316E = "CYNCR8316E";
	       public static final String CYNCR8317E = "CYNCR8317E";
	       public static final String CYNCR8321E = "CYNCR8321E";
	       public static final String CYNCR8323E = "CYNCR8323E";
	       public static final String CYNCR8324E = "CYNCR8324E";
	       public static final String CYNCR8325E = "CYNCR8325E";
	       public static final String BWMCR8327E = "BWMCR8327E";
	       public static final String BWMCR8328E = "BWMCR8328E";
	       public static final String BWMCR8329E = "BWMCR8329E";
	       public static final String BWMCR8330E = "BWMCR8330E";
	       public static final String BWMCR8331E = "BWMCR8331E";
	       public static final String CYNCR8332E = "CYNCR8332E";
	       public static final String CYNCR8333E = "CYNCR8333E";
	       public static final String CYNCR8334E = "CYNCR8334E";
	       public static final String CYNCR8335E = "CYNCR8335E";
	       public static final String CYNCR8336E = "CYNCR8336E";
	       public static final String CYNCR8338E = "CYNCR8338E";
	       public static final String CYNCR8339E = "CYNCR8339E";
	       public static final String CYNCR8340E = "CYNCR8340E";
	       public static final String CYNCR8341E = "CYNCR8341E";
	       public static final String CYNCR8342E = "CYNCR8342E";
	       public static final String CYNCR8343E = "CYNCR8343E";
	       public static final String CYNCR8344E = "CYNCR8344E";
	       public static final String CYNCR8345E = "CYNCR8345E";
	       public static final String BWMCR8346E = "BWMCR8346E";

	   	// db installer error messages
	       public static final String CYNCR8357E = "CYNCR8357E";
	       public static final String CYNCR8358E = "CYNCR8358E";
	       public static final String CYNCR8359E = "CYNCR8359E";
	       public static final String CYNCR8360E = "CYNCR8360E";
	       public static final String CYNCR8361E = "CYNCR8361E";
	       public static final String CYNCR8362E = "CYNCR8362E";
	       public static final String CYNCR8363E = "CYNCR8363E";
	       public static final String CYNCR8366E = "CYNCR8366E";

	   	//User Installer Panel
	   	public static final String CYNCR8374E = "CYNCR8374E";
	   	public static final String CYNCR8375E = "CYNCR8375E";
	   	public static final String CYNCR8376E = "CYNCR8376E";
	   	public static final String CYNCR8377E = "CYNCR8377E";
	   	public static final String CYNCR8378E = "CYNCR8378E";

	   	// admin user messages
	   	public static final String CYNCR8390E = "CYNCR8390E";
	   	public static final String CYNCR8391E = "CYNCR8391E";
	   	public static final String CYNCR8396E = "CYNCR8396E";
	   	
	   	public static final String CYNCR8398E = "CYNCR8398E";
	       public static final String CYNCR8399E = "CYNCR8399E";
	       public static final String CYNCR8400E = "CYNCR8400E";
	       public static final String CYNCR8401E = "CYNCR8401E";
	       public static final String CYNCR8402E = "CYNCR8402E";
	       public static final String BWMCR8403E = "BWMCR8403E";
	       public static final String BWMCR8404E = "BWMCR8404E";
	       public static final String BWMCR8405E = "BWMCR8405E";
	       public static final String BWMCR8406E = "BWMCR8406E";
	       public static final String BWMCR8407E = "BWMCR8407E";

	   	// Warning Messages
	       public static final String CYNCR8500W = "CYNCR8500W";
	       public static final String CYNCR8502W = "CYNCR8502W";
	       public static final String CYNCR8503W = "CYNCR8503W";
	       public static final String CYNCR8508W = "CYNCR8508W";
	       public static final String CYNCR8509W = "CYNCR8509W";
	       public static final String CYNCR8515W = "CYNCR8515W";
	       public static final String CYNCR8516W = "CYNCR8516W";
	       public static final String CYNCR8517W = "CYNCR8517W";

	   	// Error Messages
	       public static final String CYNCR8518E = "CYNCR8518E";
	       public static final String CYNCR8519E = "CYNCR8519E";
	       public static final String CYNCR8520E = "CYNCR8520E";
	       public static final String CYNCR8521E = "CYNCR8521E";
	       public static final String CYNCR8522E = "CYNCR8522E";
	   	
	   	//password
	       public static final String CYNCR8523I = "CYNCR8523I";
	       public static final String CYNCR8524I = "CYNCR8524I";

	   	
	   	/**
	   	 * I, E and W endings mix within this run, so the trailing letter does not follow the
	   	 * section headings. Each key is matched exactly as written.
	   	 */
	   	public static final String CYNCR8525E = "CYNCR8525E";
	       public static final String CYNCR8526E = "CYNCR8526E";
	       public static final String CYNCR8527I = "CYNCR8527I";
	       public static final String CYNCR8528E = "CYNCR8528E";
	       public static final String CYNCR8529E = "CYNCR8529E";
	       public static final String CYNCR8530E = "CYNCR8530E";
	       public static final String CYNCR8531W = "CYNCR8531W";

	   	/**
	   	 * The summary and ReCollect keys here are further independent entries. TEMASummary and
	   	 * TEMAInfoSummary, for instance, are different strings and never stand in for each other.
	   	 */
	   	public static final String MSServerSummary = "MSServerSummary";
	       public static final String ReCollectMSInfo = "ReCollectMSInfo";
	       public static final String TEMASummary = "TEMASummary";
	       public static final String TTASSummary = "TTASSummary";
	       public static final String ReCollectTEMAInfo = "ReCollectTEMAInfo";
	       public static final String ReCollectTTASInfo = "ReCollectTTASInfo";
	       /**
	        * BWMCR8516W has the same digits and letter as CYNCR8516W in the warnings group; only
	        * the prefix differs. They are two keys, and each needs its own row.
	        */
	       public static final String BWMCR8516W = "BWMCR8516W";
	       public static final String BWMCR8522W  = "BWMCR8522W";

    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    public Object[][] getContents() {
        // ListResourceBundle calls this when it first builds its lookup map and then keeps that
        // map, so the array is read once per bundle instance. Because the array has zero rows,
        // handleGetObject returns null for every key and handleKeySet is empty. To give this
        // locale a text, add a row whose index 0 holds one of the constants above and whose index
        // 1 holds the text. A null key or value in any row makes building the map throw
        // NullPointerException.
        return new Object[0][];
    }
}
