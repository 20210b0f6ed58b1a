/*
 * Supplies the French-locale message bundle for the installer as a ListResourceBundle whose String
 * constants are lookup keys and whose contents are empty. Callers pass one of these constants to
 * getString or getObject on a bundle loaded for a French locale. Because getContents yields no
 * pairs, ListResourceBundle finds nothing in this class, and the standard ResourceBundle parent
 * chain answers every lookup instead. Each key constant's value is its own field name, so a key
 * used in code and a key defined in any bundle must match character for character, case included.
 * The class keeps no mutable state of its own.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class for a French locale from its base name plus the _fr
 * suffix, so renaming it or moving its package without keeping that pattern means it is no longer
 * picked up. In that case the lookup goes on to whatever other candidate the locale search finds.
 */
public class CynMessages_fr extends ListResourceBundle
{

    /**
     * Not a lookup key: getContents never maps it, so getString cannot return this text. As a
     * compile-time constant, its text is copied into any class that reads it when that class is
     * compiled, so changing it here has no effect on those classes until they are rebuilt.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp (5724-L62). (C) Copyright Example Corp. (2006, 2009). All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.CynMessages_fr";

    // Choose Install Type panel
    public static final String ChooseInstallType = "ChooseInstallType";
    /**
     * This key and every key constant below holds exactly its own field name, for example
     * ChooseTypical holds the string ChooseTypical. A bundle that supplies the text must use that
     * same spelling, or getString finds nothing for the key.
     */
    public static final String ChooseTypical = "ChooseTypical";
    public static final String TypicalExplain = "TypicalExplain";
    public static final String ChooseCustom = "ChooseCustom";
    public static final String CustomExplain = "CustomExplain";
    /**
     * Being static final String literals, these keys are inlined into the calling classes at
     * compile time. If a key's value is edited here, callers compiled earlier keep asking for the
     * old key until they are recompiled.
     */
    public static final String UserInterfaceUserExplain = "UserInterfaceUserExplain";

    // Welcome panel
    public static final String WelcomeTitle = "WelcomeTitle";
    public static final String WelcomeInst = "WelcomeInst";
    public static final String WelcomeConfig = "WelcomeConfig";
    public static final String ContinueTextConfig = "ContinueTextConfig";
    /**
     * PrereqMemoryInformation and PrereqMemoryInformationDC on the next line are two separate
     * keys. ResourceBundle matches whole keys only, so a missing DC entry never falls back to the
     * shorter key.
     */
    public static final String PrereqMemoryInformation = "PrereqMemoryInformation";
    public static final String PrereqMemoryInformationDC = "PrereqMemoryInformationDC";
    /**
     * The W32 and Unix variants are distinct entries. Choosing which one to ask for is left to the
     * caller, since nothing in this class depends on the platform.
     */
    public static final String UserExplW32 = "UserExplW32";
    public static final String UserExplUnix = "UserExplUnix";
    public static final String ChangeDefaults = "ChangeDefaults";
    public static final String ReuseUser = "ReuseUser";
    public static final String SfuURL = "SfuURL";

    /**
     * These keys have no panel header. They are still ordinary keys whose value equals the field
     * name.
     */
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

    /**
     * J2AdminUser, VELoginUserDesc and VELoginUserDesc1 are three independent keys. The trailing
     * digit is part of the key string, not an index the bundle understands.
     */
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
     * Keys are case-sensitive. RestartWas here and restartWas further down are two separate
     * entries, so a bundle that defines only one leaves the other missing. If no bundle in the
     * parent chain has it either, getString throws MissingResourceException.
     */
    public static final String RestartWas = "RestartWas";
    public static final String BaseInstallComplete = "BaseInstallComplete";
    public static final String ITCAMfWebSphereOnly = "ITCAMfWebSphereOnly";
    public static final String ITCAMfWebSphereTEMA = "ITCAMfWebSphereTEMA";

    // Choose DC Agents
    public static final String ChooseDCAgents = "ChooseDCAgents";
    /**
     * Each key in the agent group is looked up on its own. Requesting TEMAReq does not imply
     * anything about TEMA, and the reverse also holds.
     */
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
    /**
     * ColumnPort and ColumnValue are plain keys. Any table layout that uses them lives in the
     * callers, not here.
     */
    public static final String ColumnPort = "ColumnPort";
    public static final String ColumnValue = "ColumnValue";

    // Application server Config panel
    public static final String ConfigVE = "ConfigVE";
    /**
     * Like every key here, these resolve through the parent chain while getContents stays empty.
     * Until a bundle defines them, asking for them ends in MissingResourceException.
     */
    public static final String wasUserServerStatusExplain = "wasUserServerStatusExplain";
    public static final String wasUserSoapPortExplain = "wasUserSoapPortExplain";
    public static final String wasUserInformationCorrectExplain = "wasUserInformationCorrectExplain";

    public static final String UnconfigVE = "UnconfigVE";

    // MS file select panel - labels
    public static final String MSFiles = "MSFiles";
    /**
     * Labels for the file select panel follow the same rule: the value equals the name, so VEName
     * looks up the key VEName.
     */
    public static final String VEName = "VEName";
    public static final String DBTables = "DBTables";
    public static final String PrimaryKernel = "PrimaryKernel";
    /**
     * SecondaryKernel here and SecondKernel further down differ as strings, so they name two
     * different entries. The same applies to PrimaryKernel and PrimKernel.
     */
    public static final String SecondaryKernel = "SecondaryKernel";

    public static final String DefaultPortRange = "DefaultPortRange";
    public static final String CustomPortRange = "CustomPortRange";

    public static final String ExplainTopologyView = "ExplainTopologyView";

    // Server Selection Panel
    public static final String ServerDiscoveryInfoTitle = "ServerDiscoveryInfoTitle";
    public static final String ExplainServerSelect = "ExplainServerSelect";
    public static final String ExplainWasUninst = "ExplainWasUninst";
    public static final String UserValidationError = "UserValidationError";
    public static final String GetServerError = "GetServerError";

    /**
     * NodeSelectionExplain here and NodeSelectExplain further down are different keys. Mixing them
     * up in a caller asks the bundle for the wrong entry, or for one that does not exist.
     */
    public static final String NodeSelectionExplain = "NodeSelectionExplain";
    public static final String ServerSelectExplain = "ServerSelectExplain";

    public static final String NodeSelectionDCExplain = "NodeSelectionDCExplain";
    public static final String ServerUnconfigureDCExplain = "ServerUnconfigureDCExplain";

    public static final String WASUserExplain = "WASUserExplain";
    /**
     * The suffix GSoff is part of the key text. WASUserExplain and WASUserExplainGSoff resolve
     * independently.
     */
    public static final String WASUserExplainGSoff = "WASUserExplainGSoff";
    public static final String GlobalSecurityExplain = "GlobalSecurityExplain";

    public static final String EnableGlobalSecurity = "EnableGlobalSecurity";
    public static final String WAS5UserExplain = "WAS5UserExplain";
    public static final String Java2SecurityExplain = "Java2SecurityExplain";
    /**
     * WAS5UserExplain and WAS6UserExplain are separate keys, and so are their uninstall forms
     * below. Which of them to request is decided outside this class.
     */
    public static final String WAS6UserExplain = "WAS6UserExplain";
    public static final String GlobalSecurityUninstallExplain = "GlobalSecurityUninstallExplain";
    public static final String WAS5UserUninstallExplain = "WAS5UserUninstallExplain";
    public static final String WAS6UserUninstallExplain = "WAS6UserUninstallExplain";

    // Embedded WAS user ID and password
    public static final String WASEmbedUserExplain = "WASEmbedUserExplain";
    // Soap Port
    public static final String soapPortErrorExplain = "soapPortErrorExplain";
    /**
     * KernelPanelExplain sits after the soap port comment but is an unrelated key. Group comments
     * here are only headings and have no effect on lookup.
     */
    public static final String KernelPanelExplain = "KernelPanelExplain";

    public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";

    // Topology configuration panel
    public static final String wasTopologyExplain = "wasTopologyExplain";

    public static final String GetServerNames = "GetServerNames";

    // Deploy EJB Panel
    public static final String DeployEjbExplain = "DeployEjbExplain";

    // Extract Help Panel
    public static final String ExtractHelpExplain = "ExtractHelpExplain";

    // Data Query Deploy Panel
    public static final String DataQueryDeployExplain = "DataQueryDeployExplain";

    // ITCAM Application Panel
    public static final String ITCAMAppExplain = "ITCAMAppExplain";

    /**
     * Processing is a single-word key. getString(Processing) asks the chain for the key
     * Processing, not for any built-in text.
     */
    public static final String Processing = "Processing";

    public static final String CreateDatabaseAndTables = "CreateDatabaseAndTables";
    public static final String RestartWebSphereServer = "RestartWebSphereServer";
    public static final String InstallingDB2 = "InstallingDB2";
    public static final String InstallDB2Finished = "InstallDB2Finished";
    /**
     * InstallingWebSphere and InstallingWebSphereRFP below are separate keys. A progress display
     * needs both defined somewhere in the chain if it requests both.
     */
    public static final String InstallingWebSphere = "InstallingWebSphere";
    // WebSphere Refresh Pack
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
    /**
     * Database field keys keep mixed case, for example DBHostname and DBUser. Lookups must
     * reproduce that case exactly.
     */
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
     * DB2 and Oracle further down hold the key names DB2 and Oracle. The displayed text comes from
     * whichever bundle maps those keys.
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
    /**
     * User and MSUser, like Password and DBPassword, are distinct keys. A shorter key is never
     * consulted when a longer one is missing.
     */
    public static final String User = "User";
    public static final String MSGroup = "MSGroup";

    // Embedded Custom Port panel
    public static final String CustomPortExplain = "CustomPortExplain";

    // WAS Users panel
    public static final String WasUserWizActionExplain = "WasUserWizActionExplain";

    // Processor type
    public static final String Processor_type_not_supported = "Processor_type_not_supported";
    public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
    /**
     * The value repeats the field name letter for letter, three d's included. Any bundle must
     * spell the key the same way to supply its text.
     */
    public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
    public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
    public static final String Password = "Password";
    public static final String verifyPassword = "verifyPassword";

    /**
     * YES and NO hold key names, not displayed words. getString(YES) returns whatever text the
     * chain maps to the key YES, so comparing user input to the constant compares it with the key.
     */
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static final String msProductName = "msProductName";
	/**
	 * Tab-indented lines like this one are declared exactly like the others. Indentation has no
	 * effect on the key value.
	 */
	public static final String bmsProductName = "bmsProductName";
    public static final String wsamProductName = "wsamProductName";
    public static final String dcProductName = "dcProductName";
	public static final String bdcProductName = "bdcProductName";
    public static final String dcConfigProductName = "dcConfigProductName";
	public static final String bdcConfigProductName = "bdcConfigProductName";
    /**
     * ContinueText here and ContinueTextConfig in the welcome group are two entries. A caller
     * chooses between them by passing the matching constant.
     */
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


    // User panel
    public static final String db2AdminUser = "db2AdminUser";
    /**
     * Each user kind has its own label key and explanation key. Both must be defined for a panel
     * that shows both.
     */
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

    /**
     * JdbcType, JdbcType2 and JdbcType4 are three keys. The digits are literal parts of the key
     * strings.
     */
    public static final String JdbcType = "JdbcType";
    public static final String JdbcType2 = "JdbcType2";
    public static final String JdbcType4 = "JdbcType4";
    public static final String jdbcPath = "jdbcPath";

    // Keystore panel
    public static final String EpKeyStore = "EpKeyStore";
    /**
     * Keystore keys map only to message text. No key, file or password data is stored in this
     * class.
     */
    public static final String EpKeyPass = "EpKeyPass";

    public static final String SSLKeyInfo = "SSLKeyInfo";
    public static final String keyFile = "keyFile";
    public static final String keyFilePassword = "keyFilePassword";
    public static final String trustFile = "trustFile";
    public static final String trustFilePassword = "trustFilePassword";
    public static final String portWithAuth = "portWithAuth";
    public static final String portWithoutAuth = "portWithoutAuth";

    /**
     * Upper-case keys such as PORT_MANAGEMENT_SERVER follow the same rule. The value equals the
     * name, underscores included.
     */
    public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";

    public static final String TAMAInfo = "TAMAInfo";
    public static final String TTASInfo = "TTASInfo";
    public static final String InstallSFU = "InstallSFU";
    public static final String InstallSUA = "InstallSUA";
    /**
     * TTAS_HOSTNAME and TTASHOST are different strings and therefore different entries. The same
     * holds for TTAS_PORTNUMBER and TTASPORT, and for the TAMA pairs below.
     */
    public static final String TTAS_HOSTNAME = "TTAS_HOSTNAME";
    public static final String TTAS_PORTNUMBER = "TTAS_PORTNUMBER";
    public static final String TTASPORT = "TTASPORT";
    public static final String TTASHOST = "TTASHOST";
    public static final String UNKNOWN_TTAS_HOST = "UNKNOWN_TTAS_HOST";
    public static final String TAMAPORT = "TAMAPORT";
    public static final String TAMAHOST = "TAMAHOST";
    public static final String TAMA_HOSTNAME = "TAMA_HOSTNAME";
    public static final String TAMA_PORTNUMBER = "TAMA_PORTNUMBER";
    /**
     * UNKNOWN_TEMA_HOST, UNKNOWN_TTAS_HOST and UNKNOWN_HOST are separate keys. A caller asking for
     * one gets no text from the others.
     */
    public static final String UNKNOWN_TEMA_HOST = "UNKNOWN_TEMA_HOST";
    public static final String UNKNOWN_HOST = "UNKNOWN_HOST";
    public static final String UNKNOWN_HOST_PRIMKERN = "UNKNOWN_HOST_PRIMKERN";
    public static final String UNKNOWN_HOST_SECONDKERN = "UNKNOWN_HOST_SECONDKERN";
    public static final String BADHOST = "BADHOST";
    /**
     * EmptyPort and InvalidPort are separate keys. Any port validation that picks between them
     * happens in callers.
     */
    public static final String EmptyPort = "EmptyPort";
    public static final String InvalidPort = "InvalidPort";

    // DB user panel
    public static final String DasUserPanelExplanation = "DasUserPanelExplanation";
	/**
	 * Like every key here, WindowsDBNote resolves through the parent chain on any platform.
	 * Nothing in this class filters by operating system.
	 */
	public static final String WindowsDBNote = "WindowsDBNote";
    public static final String adminConsolePort = "adminConsolePort";

	public static final String CreateNewUser = "CreateNewUser";
    /**
     * DasUserPanel and DasUserPanelExplanation are two entries. The shorter key is not a prefix
     * match for the longer one.
     */
    public static final String DasUserPanel = "DasUserPanel";
    public static final String uid = "uid";
    public static final String groupname = "groupname";
    public static final String home_dir = "home_dir";

    // DB Fence panel
    public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation";
    public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";

    /**
     * FenceUserPanel and InstanceUserPanel are short forms distinct from the ...Explanation keys
     * above. Each must be defined under its own name.
     */
    public static final String FenceUserPanel = "FenceUserPanel";
    public static final String InstanceUserPanel = "InstanceUserPanel";

    public static final String InstanceName = "InstanceName";

    // WebSphere SSL info
    public static final String wasSslInfo = "wasSslInfo";
    /**
     * WAS SSL keys carry a was prefix and are distinct from keyFile, trustFile and related keys
     * above. For example, wasKeyFile and keyFile are two lookups.
     */
    public static final String wasKeyFile = "wasKeyFile";
    public static final String wasKeyFilePassword = "wasKeyFilePassword";
    public static final String wasTrustFile = "wasTrustFile";
    public static final String wasTrustFilePassword = "wasTrustFilePassword";

    /**
     * Each CD-ROM label key pairs with a ...PERMS key below. They are looked up separately, and a
     * bundle may define one without the other.
     */
    public static final String DB2CDROMLABEL = "DB2CDROMLABEL";
    public static final String WASCDROMLABEL = "WASCDROMLABEL";
    public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";
    public static final String DB2CDROMPERMS = "DB2CDROMPERMS";
    public static final String WASCDROMPERMS = "WASCDROMPERMS";
    public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
    public static final String UninstallDb = "UninstallDb";

    /**
     * WASFoundMsg and WASNotFoundMsg are independent keys. Which one a caller passes decides the
     * message shown.
     */
    public static final String WASFoundMsg = "WASFoundMsg";
    public static final String WASNotFoundMsg = "WASNotFoundMsg";
    public static final String CopyingFiles = "CopyingFiles";
    public static final String SupportedOsLevel = "SupportedOsLevel";

    public static final String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";


    // Discover WAS Info
    public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";

    /**
     * These four image location title keys differ only in their WithCdrom and DB2 parts. A caller
     * must pass the exact variant it needs.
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

    /**
     * db2InstallDir and wasInstallDir begin with a lower-case letter, unlike DB2CdromImageLocation
     * and WASImageLocation above. That case is part of each key.
     */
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
     * restartWas is the lower-case twin of RestartWas declared earlier. Both stay distinct keys
     * because ResourceBundle compares keys exactly.
     */
    public static final String restartWas = "restartWas";
    public static final String restartDCWas = "restartDCWas";
    public static final String restartWasManually = "restartWasManually";
    public static final String verifyProductDestDirs = "verifyProductDestDirs";

    public static final String productInstallDir = "productInstallDir";
    public static final String uninstallDBExplain = "uninstallDBExplain";

    public static final String insertCdrom = "insertCdrom";
    public static final String enterOption = "enterOption";

    // Was User Panel
    public static final String sslSelected = "sslSelected";
    /**
     * sslSelected and sslNotSelected are two keys. No text is derived from one for the other.
     */
    public static final String sslNotSelected = "sslNotSelected";

    public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
    /**
     * WasDiscoveryInfoTitleMS2 is a separate key from WasDiscoveryInfoTitle. The trailing MS2 is
     * literal key text.
     */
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
    /**
     * WAS, ESB, PRS and WCSMAIL are plain key strings. They are used as given and stand for no
     * value inside this class.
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
    /**
     * Each ...Req key is a separate entry from its base key, for example WASHomeReq and WASHome.
     * Both need definitions if a panel asks for both.
     */
    public static final String WASHomeReq = "WASHomeReq";
    public static final String JavaHomeReq = "JavaHomeReq";
    public static final String WASVersionReq = "WASVersionReq";
    public static final String WASProfileReq = "WASProfileReq";
    public static final String WASHomeDNE = "WASHomeDNE";
    public static final String JavaHomeDNE = "JavaHomeDNE";
    public static final String WASDirReq = "WASDirReq";
    public static final String WASDirNotFoundEmb = "WASDirNotFoundEmb";

    /**
     * PrimKernel and SecondKernel, with their Descr and Req forms, are independent of
     * PrimaryKernel and SecondaryKernel earlier in the class.
     */
    public static final String PrimKernel = "PrimKernel";
    public static final String SecondKernel = "SecondKernel";
    public static final String PrimaryServerDescr = "PrimaryServerDescr";
    public static final String SecondServerDescr = "SecondServerDescr";
    public static final String CodebasePort = "CodebasePort";
    public static final String PKSRFSPort = "PKSRFSPort";
    public static final String PrimKernelReq = "PrimKernelReq";
    public static final String SecondKernelReq = "SecondKernelReq";
    public static final String CodebasePortReq = "CodebasePortReq";
    public static final String PKSRFSPortReq = "PKSRFSPortReq";

    /**
     * offlineInstall is a lower-case key like the others of that style. Its value equals its name.
     */
    public static final String offlineInstall = "offlineInstall";

    public static final String MSAMHomeVerify = "MSAMHomeVerify";
    public static final String MSDirExpl = "MSDirExpl";
    /**
     * MSDirExpl2 is its own key. MSDirExpl is not consulted when it is missing.
     */
    public static final String MSDirExpl2 = "MSDirExpl2";
    public static final String MSAMHome = "MSAMHome";


    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    public Object[][] getContents() {
        // ListResourceBundle calls this once, on the first lookup, and caches the result in a map,
        // so the empty table stays empty for the bundle's lifetime. A zero-length outer array
        // gives zero rows and zero keys from handleKeySet. To add text, each row must be a
        // two-element array with a String key first, for example WelcomeTitle and its message.
        return new Object[0][];
    }
}
