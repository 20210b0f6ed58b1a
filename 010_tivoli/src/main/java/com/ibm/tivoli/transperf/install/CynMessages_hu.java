package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

// Hungarian installer resource bundle: message key constants.
public class CynMessages_hu extends ListResourceBundle {

   public static final String COPYRIGHT = "Licenc hat\u00e1lya al\u00e1 es\u0151 anyagok - Az Example tulajdona (5724-L62). (C) Copyright Example. (2006, 2009). Minden jog fenntartva. Egyes\u00fclt \u00c1llamok korm\u00e1nyzati felhaszn\u00e1l\u00f3ira vonatkoz\u00f3 korl\u00e1tozott jogok - A haszn\u00e1latot, m\u00e1sol\u00e1st \u00e9s k\u00f6zz\u00e9t\u00e9telt az Example v\u00e1llalattal k\u00f6t\u00f6tt GSA ADP Schedule Contract szab\u00e1lyozza.",

    CLASS_NAME              = "com.ibm.tivoli.transperf.install.CynMessages_hu",

    ChooseInstallType   = "ChooseInstallType",
    ChooseTypical       = "ChooseTypical",
    TypicalExplain      = "TypicalExplain",
    ChooseCustom        = "ChooseCustom",
    CustomExplain       = "CustomExplain",
    UserInterfaceUserExplain    = "UserInterfaceUserExplain",
    WelcomeTitle                = "WelcomeTitle",
    WelcomeInst         = "WelcomeInst",
    WelcomeConfig       = "WelcomeConfig",
    ContinueTextConfig  = "ContinueTextConfig",
    PrereqMemoryInformation  = "PrereqMemoryInformation",
    PrereqMemoryInformationDC  = "PrereqMemoryInformationDC",
    UserExplW32     = "UserExplW32",
    UserExplUnix    = "UserExplUnix",
    ChangeDefaults  = "ChangeDefaults",
    ReuseUser     = "ReuseUser",
    SfuURL       = "SfuURL",
    DB2UsersCreated  = "DB2UsersCreated",
    amStartWindows  = "amStartWindows",
    amStopWindows   = "amStopWindows",
    amStopUnix      = "amStopUnix",
    amStopProgress  = "amStopProgress",
    firstSteps     = "firstSteps",
    NISEnabled   = "NISEnabled",

    ProgressTimeEstimate    = "ProgressTimeEstimate",
    DcMsOnSameWASInstance     = "DcMsOnSameWASInstance",
   	DCTestConnectionTimeLag = "DCTestConnectionTimeLag",

    J2AdminUser     = "J2AdminUser",
    VELoginUserDesc   = "VELoginUserDesc",
    VELoginUserDesc1   = "VELoginUserDesc1",
    AppServerConfigSuccess    = "AppServerConfigSuccess",
    AppServerConfigFail       = "AppServerConfigFail",
    AppServerUnconfigSuccess  = "AppServerUnconfigSuccess",
    AppServerUnconfigFail     = "AppServerUnconfigFail",
    wasNotInstalled           = "wasNotInstalled",
    ConfigDCSummaryTitle        = "ConfigDCSummaryTitle",
    RestartWas                = "RestartWas",
    BaseInstallComplete       = "BaseInstallComplete",

    ITCAMfWebSphereOnly           = "ITCAMfWebSphereOnly",
    ITCAMfWebSphereTEMA           = "ITCAMfWebSphereTEMA",
    ChooseDCAgents       = "ChooseDCAgents",
    BasicDCAgents         = "BasicDCAgents",
    ITCAMfWebSphere        = "ITCAMfWebSphere",
    TEMA              = "TEMA",
    TTAS              = "TTAS",
    ITCAMfWebSphereReq        = "ITCAMfWebSphereReq",
    TEMAReq  = "TEMAReq",
    TTASReq       = "TTASReq",
    ConfigServers       = "ConfigServers",
    UnconfigServers     =  "UnconfigServers",
    ChooseConfigUnconfig    =  "ChooseConfigUnconfig",
    UninstServersConfigured = "UninstServersConfigured",
    ColumnPort                = "ColumnPort",
    ColumnValue               = "ColumnValue",

    ConfigVE            = "ConfigVE",
    wasUserServerStatusExplain = "wasUserServerStatusExplain",
    wasUserSoapPortExplain = "wasUserSoapPortExplain",
    wasUserInformationCorrectExplain = "wasUserInformationCorrectExplain",
    UnconfigVE          = "UnconfigVE",
    MSFiles          = "MSFiles",
    VEName          = "VEName",
    DBTables         = "DBTables",
    PrimaryKernel         = "PrimaryKernel",
    SecondaryKernel       = "SecondaryKernel",
    DefaultPortRange     = "DefaultPortRange",
    CustomPortRange       = "CustomPortRange",
    ExplainTopologyView   = "ExplainTopologyView",
    ServerDiscoveryInfoTitle     = "ServerDiscoveryInfoTitle",
    ExplainServerSelect   = "ExplainServerSelect",
    ExplainWasUninst   = "ExplainWasUninst",
    UserValidationError = "UserValidationError",
    GetServerError      = "GetServerError",
    NodeSelectionExplain = "NodeSelectionExplain",
    ServerSelectExplain = "ServerSelectExplain",
    NodeSelectionDCExplain = "NodeSelectionDCExplain",
    ServerUnconfigureDCExplain = "ServerUnconfigureDCExplain",
    WASUserExplain      = "WASUserExplain",
    WASUserExplainGSoff      = "WASUserExplainGSoff",
    GlobalSecurityExplain      = "GlobalSecurityExplain",
    EnableGlobalSecurity      = "EnableGlobalSecurity",
    WAS5UserExplain     = "WAS5UserExplain",
    Java2SecurityExplain    = "Java2SecurityExplain",
    WAS6UserExplain     = "WAS6UserExplain",
    GlobalSecurityUninstallExplain = "GlobalSecurityUninstallExplain",
    WAS5UserUninstallExplain = "WAS5UserUninstallExplain",
    WAS6UserUninstallExplain = "WAS6UserUninstallExplain",
    WASEmbedUserExplain = "WASEmbedUserExplain",
    soapPortErrorExplain = "soapPortErrorExplain",
    KernelPanelExplain  = "KernelPanelExplain",
    databaseInstallInfoDescription = "databaseInstallInfoDescription",
    wasTopologyExplain = "wasTopologyExplain",
    GetServerNames     = "GetServerNames",
    DeployEjbExplain  = "DeployEjbExplain",
    ExtractHelpExplain = "ExtractHelpExplain",
    DataQueryDeployExplain = "DataQueryDeployExplain",
    ITCAMAppExplain        = "ITCAMAppExplain",
    Processing         = "Processing",
    CreateDatabaseAndTables = "CreateDatabaseAndTables",
    RestartWebSphereServer = "RestartWebSphereServer",

    InstallingDB2   = "InstallingDB2",
    InstallDB2Finished   = "InstallDB2Finished",
    InstallingWebSphere   = "InstallingWebSphere",
    InstallingWebSphereRFP   = "InstallingWebSphereRFP",
    StartingWebSphere   = "StartingWebSphere",
    EnableJava2Explain  = "EnableJava2Explain",
    JDBCResourceExplain = "JDBCResourceExplain",
    DBInstallExplain = "DBInstallExplain",
    getNodeServerNamesExplain = "getNodeServerNamesExplain",
    PortRangeExplain     = "PortRangeExplain",
    NodeSelectExplain = "NodeSelectExplain",
    DBCreateExplain = "DBCreateExplain",
    installDBTitle   = "installDBTitle",
    DBHostname       = "DBHostname",
    DBUser           = "DBUser",
    DBPassword       = "DBPassword",
    DBSchemaUser     = "DBSchemaUser",
    DBSchemaPassword = "DBSchemaPassword",
    DBAUser          = "DBAUser",
    ORAHome          = "ORAHome",
    ORASqlplusUser   = "ORASqlplusUser",
    DBAPassword      = "DBAPassword",
    DBOracleSid      = "DBOracleSid",
    DBPort            = "DBPort",
    DBDatabaseName        = "DBDatabaseName",
    DatabaseOptionsTitle  = "DatabaseOptionsTitle",
    DB2  = "DB2",
    ServerCreationValidation = "ServerCreationValidation",
    ServerCreationSuccessful = "ServerCreationSuccessful",
    Oracle   = "Oracle",
    InstallDB2   = "InstallDB2",
    MSHostname  = "MSHostname",
    MSPort           = "MSPort",
    MSInfoDescription1   = "MSInfoDescription1",
    MSInfoDescription2   = "MSInfoDescription2",
    MSUser           = "MSUser",
    User            = "User",
    MSGroup          = "MSGroup",
    CustomPortExplain = "CustomPortExplain",
    WasUserWizActionExplain = "WasUserWizActionExplain",
    Processor_type_not_supported = "Processor_type_not_supported",
    WasAccount_Expl_Existing = "WasAccount_Expl_Existing",
    WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded",
    WasAccount_Expl_Migration = "WasAccount_Expl_Migration",
    Password         = "Password",
    verifyPassword   = "verifyPassword",
    YES              = "YES",
    NO               = "NO",
    msProductName    = "msProductName",
    bmsProductName   = "bmsProductName",
    wsamProductName = "wsamProductName",
    dcProductName  = "dcProductName",
    bdcProductName = "bdcProductName",
    dcConfigProductName  = "dcConfigProductName",
    bdcConfigProductName = "bdcConfigProductName",
    ContinueText     = "ContinueText",
    installDestDirText = "installDestDirText",
    installCheckText = "installCheckText",
    installPreviewText = "installPreviewText",
    installCompleteText = "installCompleteText",
    installCompleteTextDC = "installCompleteTextDC",
    msSetupTitle     = "msSetupTitle",
    dcSetupTitle = "dcSetupTitle",
    bmsSetupTitle    = "bmsSetupTitle",
    bdcSetupTitle    = "bdcSetupTitle",
    dcConfigSetupTitle  = "dcConfigSetupTitle",
    bdcConfigSetupTitle  = "bdcConfigSetupTitle",
    db2AdminUser     = "db2AdminUser",
    DB2InstallAdminUserExp1     = "DB2InstallAdminUserExp1",
    db2InstanceUser  = "db2InstanceUser",
    DB2InstallInstanceUserExp1  = "DB2InstallInstanceUserExp1",
    db2FenceUser     = "db2FenceUser",
    DB2InstallFenceUserExp1     = "DB2InstallFenceUserExp1",
    DB2InstallUserExp1 = "DB2InstallUserExp1",
    jvmInstallMsg = "jvmInstallMsg",
    cellName        = "cellName",
    serverName      = "serverName",
    nodeName        = "nodeName",
    connectorType   = "connectorType",
    soapConnectorPort   = "soapConnectorPort",
    rmiConnectorPort = "rmiConnectorPort",
    JdbcType      = "JdbcType",
    JdbcType2     = "JdbcType2",
    JdbcType4     = "JdbcType4",
    jdbcPath  = "jdbcPath",
    EpKeyStore  = "EpKeyStore",
    EpKeyPass   = "EpKeyPass",
    SSLKeyInfo  = "SSLKeyInfo",
    keyFile     = "keyFile",
    keyFilePassword  = "keyFilePassword",
    trustFile   = "trustFile",
    trustFilePassword   = "trustFilePassword",
    portWithAuth      = "portWithAuth",
    portWithoutAuth   = "portWithoutAuth",
    PORT_MANAGEMENT_SERVER="PORT_MANAGEMENT_SERVER",
    TAMAInfo   = "TAMAInfo",
    TTASInfo   = "TTASInfo",
    InstallSFU  = "InstallSFU",
    InstallSUA  = "InstallSUA",
    TTAS_HOSTNAME   = "TTAS_HOSTNAME",
    TTAS_PORTNUMBER   = "TTAS_PORTNUMBER",
    TTASPORT = "TTASPORT",
    TTASHOST = "TTASHOST",
    UNKNOWN_TTAS_HOST   = "UNKNOWN_TTAS_HOST",
    TAMAPORT   = "TAMAPORT",
    TAMAHOST   = "TAMAHOST",
    TAMA_HOSTNAME   = "TAMA_HOSTNAME",
    TAMA_PORTNUMBER   = "TAMA_PORTNUMBER",
    UNKNOWN_TEMA_HOST   = "UNKNOWN_TEMA_HOST",
    UNKNOWN_HOST   = "UNKNOWN_HOST",
    UNKNOWN_HOST_PRIMKERN   = "UNKNOWN_HOST_PRIMKERN",
    UNKNOWN_HOST_SECONDKERN   = "UNKNOWN_HOST_SECONDKERN",
    BADHOST = "BADHOST",
    EmptyPort = "EmptyPort",
    InvalidPort = "InvalidPort",

    DasUserPanelExplanation = "DasUserPanelExplanation",
    WindowsDBNote          = "WindowsDBNote",
    adminConsolePort        = "adminConsolePort",
    CreateNewUser           = "CreateNewUser",
    DasUserPanel            = "DasUserPanel",
    uid                     = "uid",
    groupname               = "groupname",
    home_dir                = "home_dir",
    FenceUserPanelExplanation = "FenceUserPanelExplanation",
    InstanceUserPanelExplanation = "InstanceUserPanelExplanation",

    FenceUserPanel           = "FenceUserPanel",
    InstanceUserPanel        = "InstanceUserPanel",
    InstanceName             = "InstanceName",
    wasSslInfo               = "wasSslInfo",
    wasKeyFile               = "wasKeyFile",
    wasKeyFilePassword       = "wasKeyFilePassword",
    wasTrustFile             = "wasTrustFile",
    wasTrustFilePassword     = "wasTrustFilePassword",
    DB2CDROMLABEL            = "DB2CDROMLABEL",
    WASCDROMLABEL            = "WASCDROMLABEL",
    WASRFPCDROMLABEL         = "WASRFPCDROMLABEL",
    DB2CDROMPERMS            = "DB2CDROMPERMS",
    WASCDROMPERMS            = "WASCDROMPERMS",
    WASRFPCDROMPERMS         = "WASRFPCDROMPERMS",
    UninstallDb              = "UninstallDb",
    WASFoundMsg              = "WASFoundMsg",
    WASNotFoundMsg           = "WASNotFoundMsg",
    CopyingFiles             = "CopyingFiles",
    SupportedOsLevel         = "SupportedOsLevel",
    UninstallWasSSLInfoMsg   = "UninstallWasSSLInfoMsg",
    WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl",
    MSEmbeddedInstallImageLocationTitleWithCdromDB2 = "MSEmbeddedInstallImageLocationTitleWithCdromDB2",
    MSEmbeddedInstallImageLocationTitleDB2 = "MSEmbeddedInstallImageLocationTitleDB2",
    MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom",
    MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle",
    DB2CdromImageLocation = "DB2CdromImageLocation",
    WASImageLocation = "WASImageLocation",
    WASRfpImageLocation = "WASRfpImageLocation",
    CdromInstallCheckBox = "CdromInstallCheckBox",
    WasCdromRequired = "WasCdromRequired",
    WasRfpCdromRequired = "WasRfpCdromRequired",
    DB2CdromRequired = "DB2CdromRequired",
    db2InstallDir = "db2InstallDir",
    wasInstallDir = "wasInstallDir",
    specifyWasInstallDir = "specifyWasInstallDir",
    freeUpDiskSpace = "freeUpDiskSpace",
    freeUpDiskSpaceA = "freeUpDiskSpaceA",
    spaceAvailable = "spaceAvailable",
    spaceRequired = "spaceRequired",
    deleteTmtpInst = "deleteTmtpInst",
    TempDir = "TempDir",
    ReqTempDir = "ReqTempDir",
    TempDirExplain = "TempDirExplain",
    noSpacesAllowed = "noSpacesAllowed",
    restartWas = "restartWas",
    restartDCWas = "restartDCWas",
    restartWasManually = "restartWasManually",
    verifyProductDestDirs = "verifyProductDestDirs",
    productInstallDir = "productInstallDir",
    uninstallDBExplain = "uninstallDBExplain",
    insertCdrom = "insertCdrom",
    enterOption = "enterOption",
    sslSelected = "sslSelected",
    sslNotSelected = "sslNotSelected",
    WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle",
    WasDiscoveryInfoTitleMS2 = "WasDiscoveryInfoTitleMS2",
    InstallEmbedWAS = "InstallEmbedWAS",
    ChooseDiscoveredWAS = "ChooseDiscoveredWAS",
    SpecifyWasDir = "SpecifyWasDir",
    InvalidWasDir = "InvalidWasDir",
    WasNotFound = "WasNotFound",
    InstallFromCdrom = "InstallFromCdrom",
    DiskSpanCopy = "DiskSpanCopy",
    DiskSpanCopyToTemp = "DiskSpanCopyToTemp",
    DiskSpanFinished = "DiskSpanFinished",
    ChooseAppServer = "ChooseAppServer",
    PortalServer    = "PortalServer",
    WAS = "WAS",
    ESB     =   "ESB",
    PRS     =   "PRS",
    WCSMAIL =   "WCSMAIL",
    WASInfoGathered =   "WASInfoGathered",
    WASHome =   "WASHome",
    JavaHome    =   "JavaHome",
    WASVersion  =   "WASVersion",
    WASProfile  =   "WASProfile",
    WASHomeReq = "WASHomeReq",
    JavaHomeReq =   "JavaHomeReq",
    WASVersionReq   =   "WASVersionReq",
    WASProfileReq   =   "WASProfileReq",
    WASHomeDNE = "WASHomeDNE",
    JavaHomeDNE = "JavaHomeDNE",
    WASDirReq   =   "WASDirReq",
    WASDirNotFoundEmb   =   "WASDirNotFoundEmb",
    PrimaryServerDescr = "PrimaryServerDescr",
    SecondServerDescr  = "SecondServerDescr",
    PrimKernel = "PrimKernel",
    SecondKernel = "SecondKernel",
    CodebasePort = "CodebasePort",
    PKSRFSPort = "PKSRFSPort",
    PrimKernelReq = "PrimKernelReq",
    SecondKernelReq = "SecondKernelReq",
    CodebasePortReq = "CodebasePortReq",
    PKSRFSPortReq = "PKSRFSPortReq",
    offlineInstall = "offlineInstall";


  /**
   * From here on each key has its own declaration. The modifier order `final static` means the
   * same in Java as `static final` in the list above. MSAMHomeVerify, MSAMHome and MSAMHomeReq are
   * three separate keys even though one is a prefix of the others. Bundle keys match whole
   * strings, never by prefix.
   */
  public final static String MSAMHomeVerify = "MSAMHomeVerify";
  public final static String MSDirExpl = "MSDirExpl";
  /**
   * MSDirExpl2 differs from MSDirExpl only by the trailing digit. That digit is part of the key,
   * so the two resolve independently.
   */
  public final static String MSDirExpl2 = "MSDirExpl2";
  public final static String MSAMHome = "MSAMHome";
  /**
   * The value is the same characters as the identifier. Renaming only the field, or only the
   * literal, breaks the name-equals-value pattern that the rest of the class keeps.
   */
  public final static String MSAMHomeReq = "MSAMHomeReq";

  // for the last panel
  public final static String installDCDestDirText = "installDCDestDirText";
  /**
   * No code in this class maps a key to text. A constant's existence here does not make a lookup
   * of its value succeed; that depends entirely on the parent bundle.
   */
  public final static String ConfigOptionExpl = "ConfigOptionExpl";
  /**
   * ConfigNow and ConfigLater are independent keys. Nothing here ties them together as a pair or
   * chooses between them.
   */
  public final static String ConfigNow = "ConfigNow";
  public final static String ConfigLater = "ConfigLater";

  /**
   * RemoteDB stands apart from the database keys declared in the long list above, for example
   * DBHostname. Each is a separate string key.
   */
  public final static String RemoteDB = "RemoteDB";
  /**
   * InvalidHostname is a separate key from BADHOST, UNKNOWN_HOST and the other host keys in the
   * long list. The keys differ in case and spelling, so each resolves on its own.
   */
  public final static String InvalidHostname = "InvalidHostname";
  public final static String DB2AlreadyInstalled = "DB2AlreadyInstalled";
  public final static String WASAlreadyInstalled = "WASAlreadyInstalled";

  /**
   * DatabaseInformation and DatabaseSelection share a prefix but are whole, distinct keys.
   */
  public final static String DatabaseInformation = "DatabaseInformation";
  /**
   * The literal copies the identifier's spelling exactly. A lookup with any other spelling of this
   * word is a different key.
   */
  public final static String DB2Configration = "DB2Configration";
  public final static String DatabaseSelection = "DatabaseSelection";
  /**
   * DatabaseAdministratorUserID and DatabaseAdministratorPassword are separate keys from DBAUser
   * and DBAPassword in the long list, even though the names cover similar ground.
   */
  public final static String DatabaseAdministratorUserID = "DatabaseAdministratorUserID";
  public final static String DatabaseAdministratorPassword = "DatabaseAdministratorPassword";


  /**
   * The value contains no spaces; the whole camel-case identifier is the key.
   */
  public final static String PleaseSpecifyDB2InstallLocation = "PleaseSpecifyDB2InstallLocation";
  /**
   * InstallNewDB2, UseExistingDB, InstallNewWAS and UseExistingWAS form four separate keys.
   * Nothing in this class groups them.
   */
  public final static String InstallNewDB2 = "InstallNewDB2";
  public final static String UseExistingDB = "UseExistingDB";
  public final static String InstallNewWAS = "InstallNewWAS";
  public final static String UseExistingWAS = "UseExistingWAS";

  // strings for the WAS install panel

  public final static String DB28_2InstallationImageLocation = "DB28_2InstallationImageLocation";
  /**
   * The digits and underscores in this key are plain characters of the string. Nothing in this
   * class parses them into numbers or parts.
   */
  public final static String DB2_82_ImagesESE_WIN_32_NLV = "DB2_82_ImagesESE_WIN_32_NLV";
  public final static String ITCAMforWebSphereinfomation = "ITCAMforWebSphereinfomation";
  public final static String ITCAMinfomation = "ITCAMinfomation";
  /**
   * PrimaryKenel, PrimaryKernel in the long list and PrimKernel are three distinct keys. A caller
   * gets whichever exact spelling it passes.
   */
  public final static String PrimaryKenel = "PrimaryKenel";
  /**
   * SecondaryKenel likewise differs from SecondaryKernel and SecondKernel, and each of the three
   * resolves separately.
   */
  public final static String SecondaryKenel = "SecondaryKenel";
  public final static String OracleConfigration = "OracleConfigration";
  /**
   * Long identifiers are kept whole as the key; a lookup must match every character, case
   * included.
   */
  public final static String InstallNewWebSphereApplicationServer = "InstallNewWebSphereApplicationServer";
  public final static String EntertheuserIdandpasswordtorunWAS = "EntertheuserIdandpasswordtorunWAS";
  public final static String WAS6_1InstallationImageLocation = "WAS6_1InstallationImageLocation";
  /**
   * Mixed upper and lower case here is significant: `WAS_61_images_DIR` and `WAS_61_IMAGES_DIR`
   * would be different keys.
   */
  public final static String WAS_61_images_DIR = "WAS_61_images_DIR";
  public final static String VEAdminUser = "VEAdminUser";
  /**
   * This is one of the longer keys in this group; it still follows the rule that the value repeats
   * the identifier exactly.
   */
  public final static String WebSphereApplicationServerInformation = "WebSphereApplicationServerInformation";


  /**
   * The declaration wraps onto the next line, but the value still equals the name. Keys are
   * case-sensitive, so a lower-case form of this string would be a different key.
   */
  public final static String RESPONSEFILE_CREATE_SUCCESSFULLY =
          "RESPONSEFILE_CREATE_SUCCESSFULLY";

  /**
   * RESPONSEFILE_CREATE_FAILED pairs in name with the success key above, but the two are unrelated
   * strings as far as this class goes.
   */
  public final static String RESPONSEFILE_CREATE_FAILED =
      "RESPONSEFILE_CREATE_FAILED";

  /**
   * The string literal sits on the following line; Java treats the wrapped form the same as a
   * one-line declaration.
   */
  public final static String SELECT_RESPONSEFILE_MS =
      "SELECT_RESPONSEFILE_MS";

  public final static String RESPONSEFILE_CREATE_MESSAGE =
      "RESPONSEFILE_CREATE_MESSAGE";

  /**
   * INSTALLATION_FINISHED differs from installFinished further down in both case and underscores.
   * Both exist here as separate keys.
   */
  public final static String INSTALLATION_FINISHED =
      "INSTALLATION_FINISHED";

  /**
   * INSTALLATION_FINISHED_RELAUNCH contains INSTALLATION_FINISHED as a prefix. Exact-match lookup
   * keeps the two apart.
   */
  public final static String INSTALLATION_FINISHED_RELAUNCH =
      "INSTALLATION_FINISHED_RELAUNCH";

  public final static String LAUNCH_MS =
      "LAUNCH_MS";
  /**
   * LAUNCH_VE is written on one line while LAUNCH_MS wraps; the layout has no effect on the value.
   */
  public final static String LAUNCH_VE = "LAUNCH_VE";

  /**
   * The value is just the key text, not a file path. This class supplies no path for it.
   */
  public final static String GC_LOG_PATH = "GC_LOG_PATH";

  // FINISH File copy
  public final static String CYNCR8200I = "CYNCR8200I";
  // Checking for Sufficient disk space...
  public final static String CYNCR8201I = "CYNCR8201I";
  // Checking Disk space FAILURE
  public final static String CYNCR8202I = "CYNCR8202I";
  // Installing Management Server
  public final static String CYNCR8203I = "CYNCR8203I";
  // Installing Temporary Tivoli Ephemeral Database
  public final static String CYNCR8204I = "CYNCR8204I";
  // Setting Up Database Bridge:
  public final static String CYNCR8205I = "CYNCR8205I";
  // Setting up Reporting Engine:
  public final static String CYNCR8206I = "CYNCR8206I";
  // Removing Management Server Hot Fix Files
  public final static String CYNCR8207I = "CYNCR8207I";
  // Removing Temporary Tivoli Ephemeral Database Hot Fix Files
  public final static String CYNCR8208I = "CYNCR8208I";
  // Removing Reporting Engine Hot Fix Files
  public final static String CYNCR8209I = "CYNCR8209I";

  // *********** panels
  public final static String precheck = "precheck";
  /**
   * The comment above labels this group as panels, but in this class these are only strings equal
   * to their names. Their role comes from whatever code reads them.
   */
  public final static String winAdminCheck = "winAdminCheck";
  public final static String UnixRootSpaceCheck = "UnixRootSpaceCheck";
  public final static String installModeCheck = "installModeCheck";
  public final static String installedProductCheck = "installedProductCheck";
  /**
   * Welcome is a separate key from WelcomeTitle in the long list and from UninstallWelcome below.
   * Shared substrings do not link keys.
   */
  public final static String Welcome = "Welcome";
  public final static String LAPanel = "LAPanel";
  public final static String basicSetup = "basicSetup";
  public final static String rollbackSequence = "rollbackSequence";
  public final static String rollbackInformation = "rollbackInformation";
  public final static String continueWithLastInstallation = "continueWithLastInstallation";
  public final static String updateCheck = "updateCheck";
  public final static String tempBrowse = "tempBrowse";
  public final static String panelAnalysis = "panelAnalysis";
  public final static String installuserlogoff = "installuserlogoff";
  public final static String chooseSetupType = "chooseSetupType";
  /**
   * typical begins lower-case and differs from TypicalExplain and ChooseTypical, so it resolves
   * independently.
   */
  public final static String typical = "typical";
  public final static String typicalDestination = "typicalDestination";
  public final static String typicalUser = "typicalUser";
  public final static String typicallogoff = "typicallogoff";
  public final static String db2_image = "db2_image";
  public final static String was_image = "was_image";
  public final static String customize = "customize";
  public final static String installCheck = "installCheck";
  public final static String responseFile = "responseFile";
  public final static String PreInstallSummary = "PreInstallSummary";
  public final static String unixperms = "unixperms";
  public final static String linhp = "linhp";
  public final static String solaix2 = "solaix2";
  public final static String ReviewInstallationSummary = "ReviewInstallationSummary";
  /**
   * installFinished and INSTALLATION_FINISHED above coexist because Java identifiers and bundle
   * keys are both case-sensitive.
   */
  public final static String installFinished = "installFinished";
  public final static String uninstReadInSettingErrWiz = "uninstReadInSettingErrWiz";
  public final static String uninstReadInSettingErr = "uninstReadInSettingErr";
  public final static String UninstallWelcome = "UninstallWelcome";
  public final static String UninstallFeature = "UninstallFeature";
  /**
   * StopAmService is distinct from amStopWindows, amStopUnix and amStopProgress in the long list,
   * despite using the same words.
   */
  public final static String StopAmService = "StopAmService";
  public final static String wasUnconfig = "wasUnconfig";
  public final static String wasUserPanelUninst = "wasUserPanelUninst";
  public final static String wasError = "wasError";
  public final static String validateError = "validateError";
  public final static String ChooseEmbededToUninstall = "ChooseEmbededToUninstall";
  public final static String PreUninstallSummary = "PreUninstallSummary";
  public final static String PostUninstallSummary = "PostUninstallSummary";
  /**
   * Logout is separate from LogOffLogIn and installuserlogoff; no key here aliases another.
   */
  public final static String Logout = "Logout";
  /**
   * Reboot closes this run of keys; the blank line before Feature has no meaning to the compiler.
   */
  public final static String Reboot = "Reboot";

  public final static String Feature = "Feature";
  public final static String Destination = "Destination";
  public final static String customUser = "customUser";
  public final static String databaseWin = "databaseWin";
  public final static String databaseUnix = "databaseUnix";
  public final static String wasBasicInfo = "wasBasicInfo";
  public final static String existingWas = "existingWas";
  public final static String ManagingServerInfo = "ManagingServerInfo";
  public final static String chooseWasNode = "chooseWasNode";
  public final static String prereq = "prereq";
  public final static String UxTemp = "UxTemp";
  public final static String w32Admin = "w32Admin";
  public final static String unixAdmin = "unixAdmin";
  public final static String chkDestinationFail = "chkDestinationFail";
  public final static String SaveDCInsSetting = "SaveDCInsSetting";
  public final static String launchConfigurator = "launchConfigurator";
  public final static String DCInstallFinish = "DCInstallFinish";
  /**
   * unconfig, dcUnconfig, UnconfigVE and unconfigFail are four different keys. Case and prefixes
   * make each unique.
   */
  public final static String unconfig = "unconfig";
  public final static String CheckApps = "CheckApps";
  public final static String unconfigFail = "unconfigFail";
  public final static String InstalledProductCheckFailed = "InstalledProductCheckFailed";
  public final static String InitializeDCPropertiesFailed = "InitializeDCPropertiesFailed";
  /**
   * ChooseConfigorUnconfig differs from ChooseConfigUnconfig in the long list only by the letters
   * "or". Both are declared, and a caller must use the exact one it means.
   */
  public final static String ChooseConfigorUnconfig = "ChooseConfigorUnconfig";
  public final static String DCConfiguration = "DCConfiguration";
  public final static String ChooseDCComponents = "ChooseDCComponents";
  public final static String MSInfo = "MSInfo";
  public final static String MSInfoSummary = "MSInfoSummary";
  public final static String recollectSequenceOne = "recollectSequenceOne";
  public final static String InputManagingServerInformation = "InputManagingServerInformation";
  /**
   * The wrapped assignment still yields a value identical to the identifier.
   */
  public final static String InputSecondaryKernelServerInformation
      = "InputSecondaryKernelServerInformation";
  public final static String InputManagingServerHome = "InputManagingServerHome";
  /**
   * TEMAInfo here and TAMAInfo in the long list differ by one letter and are separate keys.
   */
  public final static String TEMAInfo = "TEMAInfo";
  public final static String TTASnav = "TTASnav";
  public final static String TEMAInfoSummary = "TEMAInfoSummary";
  public final static String recollectSequenceTwo = "recollectSequenceTwo";
  /**
   * InputTEMAInfo and InputTTASInfo follow the same pattern as the other Input keys. Each is a
   * standalone string.
   */
  public final static String InputTEMAInfo = "InputTEMAInfo";
  public final static String InputTTASInfo = "InputTTASInfo";
  public final static String chooseAppServerType = "chooseAppServerType";
  public final static String chooseWASHome = "chooseWASHome";
  public final static String reviewWASInfo = "reviewWASInfo";
  public final static String TestWASConn = "TestWASConn";
  public final static String chooseServers = "chooseServers";
  public final static String WebSphereConfig = "WebSphereConfig";
  public final static String dcReconfig = "dcReconfig";
  public final static String unconfigerrorTwo = "unconfigerrorTwo";
  public final static String dcUnconfig = "dcUnconfig";
  public final static String dcUnconfigSelect = "dcUnconfigSelect";
  /**
   * Install and Uninstall are whole keys; Uninstall does not contain Install with the same case,
   * so no prefix relation exists.
   */
  public final static String Install = "Install";
  public final static String wasValUninst = "wasValUninst";
  public final static String Uninstall = "Uninstall";
  public final static String DCHostTitle = "DCHostTitle";
  public final static String ApplyDataCollectorConfig = "ApplyDataCollectorConfig";
  public final static String RemoveConfigWizAction = "RemoveConfigWizAction";

  // The dialog for setting options for the Data Collector install
  public final static String CYNCR8026I = "CYNCR8026I";


  // -dc argument string

  public final static String CYNCR8028I = "CYNCR8028I";

  // The dialog for chosing which mode to run the DC Installer in
  // what to do with the configured DC.
  public final static String CYNCR8029I = "CYNCR8029I";

  // Title dialog to chose what to do sub-options
  public final static String CYNCR8030I = "CYNCR8030I";

  // managing server lable
  public final static String CYNCR8037I = "CYNCR8037I";

  // TEMA lable
  public final static String CYNCR8038I = "CYNCR8038I";


  /**
   * InvalidUser is separate from InvalidUserAdmin, InvalidUserDB and InvalidUserSchema declared
   * later.
   */
  public final static String InvalidUser = "InvalidUser";
  public final static String MAUserExists = "MAUserExists";
  public final static String WebSphereNotDetectedMsg =
    "WebSphereNotDetectedMsg";
  public final static String WebSphereDetectedMsg =
    "WebSphereDetectedMsg";

  // ***** Prerequisite checks
  // System tmp directory not suitable
  public final static String CYNCR8084I = "CYNCR8084I";
  /**
   * The numbered keys skip values, for example 8088 then 8094. Gaps change nothing, because keys
   * are matched as whole strings, not as numeric ranges.
   */
  public final static String CYNCR8085I = "CYNCR8085I";
  public final static String CYNCR8086I = "CYNCR8086I";
  public final static String CYNCR8087I = "CYNCR8087I";
  public final static String CYNCR8088I = "CYNCR8088I";
  public final static String CYNCR8094I = "CYNCR8094I";
  public final static String wasfp1Msg = "wasfp1Msg";
  /**
   * The numeric part of these keys is text. CYNCR8101I and CYNCR8109I are unrelated apart from
   * sharing characters.
   */
  public final static String CYNCR8101I = "CYNCR8101I"; // "^Liaison^"
  public final static String CYNCR8109I = "CYNCR8109I";
  public final static String CYNCR8110I = "CYNCR8110I";
  public final static String CYNCR8111I = "CYNCR8111I";
  public final static String CYNCR8112I = "CYNCR8112I";
  public final static String CYNCR8113I = "CYNCR8113I";
  public final static String CYNCR8114I = "CYNCR8114I";
  public final static String CYNCR8115I = "CYNCR8115I";
  public final static String CYNCR8116I = "CYNCR8116I";
  public final static String CYNCR8145I = "CYNCR8145I";
  /**
   * minVersionRelease, minServicePack and minMaintenanceLevel are independent keys with no
   * ordering among them.
   */
  public final static String minVersionRelease = "minVersionRelease";
  public final static String minServicePack = "minServicePack";
  public final static String minMaintenanceLevel = "minMaintenanceLevel";
  public final static String LogOffLogIn = "LogOffLogIn";

  // DC arguments
  public final static String CYNCR8155I = "CYNCR8155I";
  // The user ID
  public final static String CYNCR8157I = "CYNCR8157I";

  public final static String CYNCR8158I = "CYNCR8158I";
  public final static String CYNCR8159I = "CYNCR8159I";
  public final static String CYNCR8160I = "CYNCR8160I";
  public final static String CYNCR8161I = "CYNCR8161I";
  public final static String CYNCR8162I = "CYNCR8162I";
  /**
   * RMIConnectorPort differs from rmiConnectorPort in the long list only in the case of "RMI". The
   * two therefore coexist as separate fields and separate keys.
   */
  public final static String RMIConnectorPort = "RMIConnectorPort";
  public final static String CYNCR8164I = "CYNCR8164I";
  public final static String CYNCR8165I = "CYNCR8165I";

  // This is a TIP:
  public final static String CYNCR8177I = "CYNCR8177I";


  // validator panel
  public final static String InvalidUserAdmin = "InvalidUserAdmin";
  /**
   * InvalidUserDB extends InvalidUser by a suffix; exact matching keeps the two apart.
   */
  public final static String InvalidUserDB = "InvalidUserDB";
  public final static String InvalidUserSchema = "InvalidUserSchema";


  // UNINSTALL MESSAGE

  /**
   * Could not get the installation directory.
   */
  public final static String CYNCR8250E = "CYNCR8250E";
  /**
   * Could not run the InstallShield uninstaller.
   */
  public final static String CYNCR8251E = "CYNCR8251E";
  public final static String CYNCR8253E = "CYNCR8253E";
  /**
   * The key prefix alternates between CYNCR and BWMCR while the numbers keep rising. Each key uses
   * the prefix shown on its own line, so the same number under the other prefix would be a
   * different key.
   */
  public final static String BWMCR8254E = "BWMCR8254E";
  public final static String CYNCR8255E = "CYNCR8255E";
  public final static String CYNCR8256E = "CYNCR8256E";
  public final static String CYNCR8257E = "CYNCR8257E";
  public final static String CYNCR8258E = "CYNCR8258E";
  public final static String CYNCR8259E = "CYNCR8259E";
  public final static String CYNCR8260E = "CYNCR8260E";
  public final static String CYNCR8261E = "CYNCR8261E";
  /**
   * An error occurred while stoping application server
   */
  public final static String CYNCR8262E = "CYNCR8262E";
  /**
   * An error occurred while stopping managment server
   */
  public final static String CYNCR8263E = "CYNCR8263E";
  /**
   * The final letter is part of the key too: CYNCR8264E and a CYNCR8264I would be different
   * strings.
   */
  public final static String CYNCR8264E = "CYNCR8264E";
  /**
   * An error occurred while erasing DC installer log
   */
  public final static String CYNCR8265E = "CYNCR8265E";
  public final static String CYNCR8266E = "CYNCR8266E";
  public final static String CYNCR8267E = "CYNCR8267E";
  public final static String CYNCR8268E = "CYNCR8268E";
  public final static String CYNCR8269E = "CYNCR8269E";
  public final static String CYNCR8270E = "CYNCR8270E";
  public final static String CYNCR8271E = "CYNCR8271E";
  public final static String CYNCR8272E = "CYNCR8272E";
  public final static String CYNCR8273E = "CYNCR8273E";
  /**
   * BWMCR8274E sits between CYNCR keys. Its prefix, not its position, determines which key it is.
   */
  public final static String BWMCR8274E = "BWMCR8274E";
  /**
   * This is a problem with JRE.
   */
  public final static String BWMCR8275E = "BWMCR8275E";
  /**
   * An error occurred while saving application server
   * configuration.
   */
  public final static String CYNCR8276E = "CYNCR8276E";
  /**
   * An error occurred while restarting application server
   */
  public final static String CYNCR8277E = "CYNCR8277E";
  public final static String CYNCR8278E = "CYNCR8278E";
  public final static String CYNCR8279E = "CYNCR8279E";
  public final static String CYNCR8282E = "CYNCR8282E";
  /**
   * Log off of windows,
   * log on as the user that originally installed the product.
   */
  public final static String CYNCR8283E = "CYNCR8283E";
  /**
   * BWMCR8284E through BWMCR8288E are five consecutive keys with the BWMCR prefix, matching the
   * five lines shown.
   */
  public final static String BWMCR8284E = "BWMCR8284E";
  public final static String BWMCR8285E = "BWMCR8285E";
  public final static String BWMCR8286E = "BWMCR8286E";
  public final static String BWMCR8287E = "BWMCR8287E";
  public final static String BWMCR8288E = "BWMCR8288E";
  public final static String CYNCR8289E = "CYNCR8289E";
  public final static String CYNCR8290E = "CYNCR8290E";
  public final static String CYNCR8291E = "CYNCR8291E";
  public final static String CYNCR8292E = "CYNCR8292E";
  public final static String CYNCR8293E = "CYNCR8293E";
  public final static String CYNCR8294E = "CYNCR8294E";
  public final static String CYNCR8295E = "CYNCR8295E";
  public final static String CYNCR8296E = "CYNCR8296E";
  /**
   * Numbering resumes at 8300 after 8296. The jump has no effect, since nothing here computes keys
   * from numbers.
   */
  public final static String CYNCR8300E = "CYNCR8300E";
  public final static String CYNCR8301E = "CYNCR8301E";
  public final static String CYNCR8302E = "CYNCR8302E";
  public final static String CYNCR8303E = "CYNCR8303E";
  public final static String CYNCR8304E = "CYNCR8304E";
  public final static String CYNCR8305E = "CYNCR8305E";
  public final static String CYNCR8306E = "CYNCR8306E";
  public final static String CYNCR8307E = "CYNCR8307E";
  public final static String CYNCR8308E = "CYNCR8308E";
  public final static String CYNCR8309E = "CYNCR8309E";
  public final static String CYNCR8310E = "CYNCR8310E";
  public final static String CYNCR8311E = "CYNCR8311E";
  public final static String CYNCR8312E = "CYNCR8312E";
  public final static String CYNCR8313E = "CYNCR8313E";
  public final static String CYNCR8314E = "CYNCR8314E";
  public final static String CYNCR8315E = "CYNCR8315E";
  public final static String CYNCR8316E = "CYNCR8316E";
  /**
   * A timeout occurred while waiting for the Ephemeral Database to stop.
   */
  public final static String CYNCR8317E = "CYNCR8317E";
  /**
   * After 8317 the next key is 8321; intermediate numbers are simply not declared in this class.
   */
  public final static String CYNCR8321E = "CYNCR8321E";
  public final static String CYNCR8323E = "CYNCR8323E";
  public final static String CYNCR8324E = "CYNCR8324E";
  public final static String CYNCR8325E = "CYNCR8325E";
  /**
   * BWMCR8327E to BWMCR8331E form five keys whose values equal their names, with the BWMCR prefix
   * kept exactly.
   */
  public final static String BWMCR8327E = "BWMCR8327E";
  public final static String BWMCR8328E = "BWMCR8328E";
  public final static String BWMCR8329E = "BWMCR8329E";
  public final static String BWMCR8330E = "BWMCR8330E";
  public final static String BWMCR8331E = "BWMCR8331E";
  public final static String CYNCR8332E = "CYNCR8332E";
  public final static String CYNCR8333E = "CYNCR8333E";
  /**
   * Uninstall-error: Saving the application server config failed.
   */
  public final static String CYNCR8334E = "CYNCR8334E";
  public final static String CYNCR8335E = "CYNCR8335E";
  /**
   * Cant delete LaFile.
   */
  public final static String CYNCR8336E = "CYNCR8336E";
  public final static String CYNCR8338E = "CYNCR8338E";
  public final static String CYNCR8339E = "CYNCR8339E";
  public final static String CYNCR8340E = "CYNCR8340E";
  /**
   * An error occurred while stopping the management kernel.
   */
  public final static String CYNCR8341E = "CYNCR8341E";
  public final static String CYNCR8342E = "CYNCR8342E";
  public final static String CYNCR8343E = "CYNCR8343E";
  public final static String CYNCR8344E = "CYNCR8344E";
  public final static String CYNCR8345E = "CYNCR8345E";
  public final static String BWMCR8346E = "BWMCR8346E";
  /**
   * CYNCR8357E follows BWMCR8346E. Prefix and number change independently in this list.
   */
  public final static String CYNCR8357E = "CYNCR8357E";
  /**
   * File System Permissions Check Failure:
   */
  public final static String CYNCR8358E = "CYNCR8358E";
  public final static String CYNCR8359E = "CYNCR8359E";
  public final static String CYNCR8360E = "CYNCR8360E";
  public final static String CYNCR8361E = "CYNCR8361E";
  /**
   * DB2 Server is not started.
   * Start DB2 server.
   */
  public final static String CYNCR8362E = "CYNCR8362E";
  public final static String CYNCR8363E = "CYNCR8363E";
  /**
   * No one is signed on as root.
   */
  public final static String CYNCR8366E = "CYNCR8366E";
  /**
   * CYNCR8374E follows CYNCR8366E. Each value repeats the identifier exactly.
   */
  public final static String CYNCR8374E = "CYNCR8374E";
  /**
   *  Could not delete inifile
   */
  public final static String CYNCR8375E = "CYNCR8375E";
  /**
   * Could not delete response_install.lax file.
   */
  public final static String CYNCR8376E = "CYNCR8376E";
  public final static String CYNCR8377E = "CYNCR8377E";
  public final static String CYNCR8378E = "CYNCR8378E";
  /**
   * Could not check if the file $informawebDir/was/oratab exists.
   */
  public final static String CYNCR8390E = "CYNCR8390E";
  public final static String CYNCR8391E = "CYNCR8391E";
  /**
   * Could not delete uninstall directory.
   */
  public final static String CYNCR8396E = "CYNCR8396E";
  /**
   * Error: Was shell not found.
   */
  public final static String CYNCR8398E = "CYNCR8398E";
  /**
   * The digits in these keys are not validated or range-checked anywhere in this class.
   */
  public final static String CYNCR8399E = "CYNCR8399E";
  /**
   * Could not get the management kernel connector port.
   */
  public final static String CYNCR8400E = "CYNCR8400E";
  public final static String CYNCR8401E = "CYNCR8401E";
  public final static String CYNCR8402E = "CYNCR8402E";
  /**
   * BWMCR8403E through BWMCR8407E are five keys in a row.
   */
  public final static String BWMCR8403E = "BWMCR8403E";
  public final static String BWMCR8404E = "BWMCR8404E";
  public final static String BWMCR8405E = "BWMCR8405E";
  public final static String BWMCR8406E = "BWMCR8406E";
  public final static String BWMCR8407E = "BWMCR8407E";

  //////////////////////////////////////////////////////
  // 8500 warnings
  //////////////////////////////////////////////////////
  /**
   * Could not stop Robbie.
   * Please make sure it is stopped manually, and that the service is removed.
   * Robbie must be uninstalled in order for future installations of
   * Tivoli Performance Monitoring Solution to succeed.
   */
  public final static String CYNCR8500W = "CYNCR8500W";
  /**
   * Keys in this section carry a W suffix, but CYNCR8518E to CYNCR8521E below sit under the same
   * heading with an E suffix. The suffix of each key is what it is on its own line.
   */
  public final static String CYNCR8502W = "CYNCR8502W";
  public final static String CYNCR8503W = "CYNCR8503W";
  /**
   * Could not delete directory
   * "+mmDirUn+". Delete the directory manually.
   */
  public final static String CYNCR8508W = "CYNCR8508W";

  // Install Warning: UnknW
  public final static String CYNCR8509W = "CYNCR8509W";
  /**
   * Specified directory does not contain a valid WebSphere Application Server
   * Do you wish to continue?
   */
  public final static String CYNCR8515W = "CYNCR8515W";
  /**
   * CYNCR8516W and BWMCR8516W, declared further down, share the number and the suffix but differ
   * in prefix, so they are two keys.
   */
  public final static String CYNCR8516W = "CYNCR8516W";
  public final static String CYNCR8517W = "CYNCR8517W";
  /**
   * Cannot move logs index file.
   */
  public final static String CYNCR8518E = "CYNCR8518E";
  /**
   * Cannot delete original logs index file.
   */
  public final static String CYNCR8519E = "CYNCR8519E";
  /**
   * Cannot delete original encryptionKey file.
   */
  public final static String CYNCR8520E = "CYNCR8520E";
  /**
   * CYNCR8521E has no doc comment. Its neighbours' comments describe only those neighbours.
   */
  public final static String CYNCR8521E = "CYNCR8521E";
  /**
   * The install directory already exists.  Overwrite is not enabled.
   * Please provide a different directory. */
  public final static String CYNCR8522E = "CYNCR8522E";

  // install info:
  public final static String CYNCR8523I = "CYNCR8523I";
  // FINISH
  public final static String CYNCR8524I = "CYNCR8524I";
  /**
   * FINISH FAIL
   */
  public final static String CYNCR8525E = "CYNCR8525E";
  /**
   * An unknown error occurred while running the installation program. */
  public final static String CYNCR8526E = "CYNCR8526E";
  /**
   * PostInstall checking will be delayed until WebSphere is configured.
   */
  public final static String CYNCR8527I = "CYNCR8527I";
  // checkAreaForInsatll failed'
  public final static String CYNCR8528E = "CYNCR8528E";
  /**
   * Uninstall error: Could not export WebSphere configuration to the
   * specified file.
   */
  public final static String CYNCR8529E = "CYNCR8529E";
  // exportwascellerr  
  public final static String CYNCR8530E = "CYNCR8530E";
  //portcheck failed. Please change the default port or stop the any application occupying that
  public final static String CYNCR8531W = "CYNCR8531W";
  // ----- the review install panel
  public final static String MSServerSummary = "MSServerSummary";
  /**
   * ReCollectMSInfo is a different key from recollectSequenceOne, since the case of "ReCollect"
   * and "recollect" differs.
   */
  public final static String ReCollectMSInfo = "ReCollectMSInfo";
  public final static String TEMASummary = "TEMASummary";
  public final static String TTASSummary = "TTASSummary";
  public final static String ReCollectTEMAInfo = "ReCollectTEMAInfo";
  /**
   * ReCollectTTASInfo and ReCollectTEMAInfo differ only in the middle letters, and each resolves
   * on its own.
   */
  public final static String ReCollectTTASInfo = "ReCollectTTASInfo";

  // Invalid Host Name for TTAS in Weblogic application
  public final static String BWMCR8516W = "BWMCR8516W";
  /**
   * BWMCR8522W and CYNCR8522E share the number 8522 but differ in both prefix and suffix, making
   * them unrelated keys.
   */
  public final static String BWMCR8522W = "BWMCR8522W";
    


    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    public Object[][] getContents() {
        // `ListResourceBundle` builds its lookup table from this array. With zero rows the table
        // is empty, so `handleGetObject` returns null for every key, including the constants
        // above. `getString` then searches the parent bundles, and `getKeys` lists only the
        // parents' keys. If no parent has a key, `getString` throws `MissingResourceException`.
        return new Object[0][];
    }
}
