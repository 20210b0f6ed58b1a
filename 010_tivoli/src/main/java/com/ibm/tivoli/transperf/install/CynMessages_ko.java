package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle implements handleGetObject and getKeys on top of getContents, so this
 * subclass only has to supply rows; when ResourceBundle.getBundle loads it for a Korean locale,
 * its parent is the next bundle in the standard locale fallback chain, and any key not found here
 * is looked up there.
 */
public class CynMessages_ko extends ListResourceBundle
{

    /**
     * Plain text constant, not a message key: it appears in no row of getContents, so no getString
     * call can return it, and concatenating the three literals happens at compile time because all
     * parts are constants.
     */
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor (5724-L62)."
    + " (C) Copyright Example Vendor (2006, 2009). All Rights Reserved. US Government Users Restricted Rights"
    +" - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    

    /**
     * Holds the fully qualified name of this class as a literal string; it is not derived from the
     * class object, so moving or renaming the class leaves this value unchanged unless it is
     * edited by hand.
     */
    public final static String CLASS_NAME =
        "com.ibm.tivoli.transperf.install.CynMessages_ko";

    /**
     * Every key constant below follows one rule: the value is identical to the field name, so
     * getString(ChooseInstallType) asks for the key "ChooseInstallType". Because these are
     * compile-time constants, javac copies the literal into each calling class, and changing a
     * value here has no effect on callers until they are recompiled.
     */
    public final static String ChooseInstallType =
        "ChooseInstallType";

    public final static String ChooseTypical =
        "ChooseTypical";

    /**
     * Keys are matched exactly, so "TypicalExplain" and "CustomExplain" are separate entries with
     * no shared prefix lookup; each one must exist in some bundle of the chain or getString throws
     * MissingResourceException.
     */
    public final static String TypicalExplain = 
        "TypicalExplain";
    
    public final static String ChooseCustom =
        "ChooseCustom";
    
    public final static String CustomExplain =
        "CustomExplain";

    public final static String UserInterfaceUserExplain =
        "UserInterfaceUserExplain";
    
    public final static String WelcomeTitle =
        "WelcomeTitle";
    
    public final static String WelcomeInst =
        "WelcomeInst";
    
    public final static String WelcomeConfig =
        "WelcomeConfig";
    
    public final static String ContinueTextConfig =
        "ContinueTextConfig";
    
    public final static String PrereqMemoryInformation =
        "PrereqMemoryInformation";
    
    public final static String PrereqMemoryInformationDC =
        "PrereqMemoryInformationDC";
    
    /**
     * UserExplW32 and UserExplUnix are two independent keys; this class holds no logic that picks
     * one of them, so whatever chooses between them lives with the caller.
     */
    public final static String UserExplW32 =
        "UserExplW32";
    
    public final static String UserExplUnix =
        "UserExplUnix";
    
    public final static String ChangeDefaults =
        "ChangeDefaults";
    
    public final static String ReuseUser =
        "ReuseUser";
    
    /**
     * The value is only the key "SfuURL", not an address; whatever text is stored under that key
     * is supplied by the bundle that resolves it.
     */
    public final static String SfuURL = 
        "SfuURL";
    
    public final static String DB2UsersCreated =
        "DB2UsersCreated";
    
    public final static String amStartWindows =
        "amStartWindows";
    
    public final static String amStopWindows =
        "amStopWindows";

    public final static String amStopUnix =
        "amStopUnix";
    
    public final static String amStopProgress =
        "amStopProgress";
    
    public final static String firstSteps =
        "firstSteps";
    
    public final static String NISEnabled =
        "NISEnabled";
    
    public final static String ProgressTimeEstimate =
        "ProgressTimeEstimate";
    
    public final static String DcMsOnSameWASInstance =
        "DcMsOnSameWASInstance";
    
    public final static String DCTestConnectionTimeLag = 
        "DCTestConnectionTimeLag";
    
    public final static String J2AdminUser = 
        "J2AdminUser";
    
    public final static String VELoginUserDesc =
        "VELoginUserDesc";
    
    /**
     * A separate key from VELoginUserDesc: a lookup for "VELoginUserDesc1" never falls back to
     * "VELoginUserDesc", because ResourceBundle compares whole key strings only.
     */
    public final static String VELoginUserDesc1 = 
        "VELoginUserDesc1";
    
    public final static String AppServerConfigSuccess =
        "AppServerConfigSuccess";
    
    public final static String AppServerConfigFail =
        "AppServerConfigFail";
    
    public final static String AppServerUnconfigSuccess =
        "AppServerUnconfigSuccess";
    
    public final static String AppServerUnconfigFail =
        "AppServerUnconfigFail";
    
    public final static String wasNotInstalled =
        "wasNotInstalled";
    
    public final static String ConfigDCSummaryTitle = 
        "ConfigDCSummaryTitle";
    
    /**
     * Keys are case-sensitive, so this "RestartWas" and the later restartWas constant name two
     * distinct entries; passing one where the other is meant resolves a different message or
     * throws MissingResourceException if that spelling has no entry.
     */
    public final static String RestartWas =
        "RestartWas";
    
    public final static String BaseInstallComplete =
        "BaseInstallComplete";
    
    public final static String ITCAMfWebSphereOnly =
        "ITCAMfWebSphereOnly";
    
    public final static String ITCAMfWebSphereTEMA = 
        "ITCAMfWebSphereTEMA";
    
    public final static String ChooseDCAgents =
        "ChooseDCAgents";
    
    public final static String BasicDCAgents =
        "BasicDCAgents";
    
    public final static String ITCAMfWebSphere =
        "ITCAMfWebSphere";
    
    public final static String TEMA =
        "TEMA";
    
    public final static String TTAS =
        "TTAS";
    
    public final static String ITCAMfWebSphereReq =
        "ITCAMfWebSphereReq";
    
    public final static String TEMAReq =
        "TEMAReq";
    
    public final static String TTASReq =
        "TTASReq";
    
    public final static String ConfigServers =
        "ConfigServers";
    
    public final static String UnconfigServers =
        "UnconfigServers";
    
    public final static String ChooseConfigUnconfig =
        "ChooseConfigUnconfig";
    
    public final static String UninstServersConfigured =
        "UninstServersConfigured";
    
    public final static String ColumnPort =
        "ColumnPort";
    
    public final static String ColumnValue = 
        "ColumnValue";
    
    public final static String ConfigVE = 
        "ConfigVE";
    
    public final static String wasUserServerStatusExplain = 
        "wasUserServerStatusExplain";
    
    public final static String wasUserSoapPortExplain =
        "wasUserSoapPortExplain";
    
    public final static String wasUserInformationCorrectExplain = 
        "wasUserInformationCorrectExplain";
    
    public final static String UnconfigVE = 
        "UnconfigVE";
    
    public final static String MSFiles =
        "MSFiles";
    
    public final static String VEName =
        "VEName";
    
    public final static String DBTables =
        "DBTables";
    
    /**
     * PrimaryKernel here and PrimKernel further down are different keys with different strings,
     * even though the names are similar; the same holds for SecondaryKernel and SecondKernel.
     */
    public final static String PrimaryKernel = 
        "PrimaryKernel";
    
    public final static String SecondaryKernel = 
        "SecondaryKernel";
    
    public final static String DefaultPortRange =
        "DefaultPortRange";
    
    public final static String CustomPortRange =
        "CustomPortRange";
    
    public final static String ExplainTopologyView =
        "ExplainTopologyView";
    
    public final static String ServerDiscoveryInfoTitle =
        "ServerDiscoveryInfoTitle";
    
    public final static String ExplainServerSelect = 
        "ExplainServerSelect";
    
    public final static String ExplainWasUninst = 
        "ExplainWasUninst";
    
    public final static String UserValidationError =
        "UserValidationError";
    
    public final static String GetServerError =
        "GetServerError";
    
    public final static String NodeSelectionExplain =
        "NodeSelectionExplain";
    
    public final static String ServerSelectExplain =
        "ServerSelectExplain";
    
    public final static String NodeSelectionDCExplain =
        "NodeSelectionDCExplain";
    
    public final static String ServerUnconfigureDCExplain =
        "ServerUnconfigureDCExplain";
    
    public final static String WASUserExplain = 
        "WASUserExplain";
    
    public final static String WASUserExplainGSoff =
        "WASUserExplainGSoff";
    
    public final static String GlobalSecurityExplain =
        "GlobalSecurityExplain";
    
    public final static String EnableGlobalSecurity = 
        "EnableGlobalSecurity";
    
    public final static String WAS5UserExplain =
        "WAS5UserExplain";
    
    public final static String Java2SecurityExplain =
        "Java2SecurityExplain";
    
    public final static String WAS6UserExplain =
        "WAS6UserExplain";
    
    public final static String GlobalSecurityUninstallExplain =
        "GlobalSecurityUninstallExplain";
    
    public final static String WAS5UserUninstallExplain =
        "WAS5UserUninstallExplain";
    
    public final static String WAS6UserUninstallExplain =
        "WAS6UserUninstallExplain";
    
    public final static String WASEmbedUserExplain = 
        "WASEmbedUserExplain";
    
    public final static String soapPortErrorExplain =
        "soapPortErrorExplain";
    
    public final static String KernelPanelExplain =
        "KernelPanelExplain";
    
    public final static String databaseInstallInfoDescription =
        "databaseInstallInfoDescription";
    
    public final static String wasTopologyExplain =
        "wasTopologyExplain";
    
    public final static String GetServerNames = 
        "GetServerNames";
    
    public final static String DeployEjbExplain = 
        "DeployEjbExplain";
    
    public final static String ExtractHelpExplain =
        "ExtractHelpExplain";
    
    public final static String DataQueryDeployExplain =
        "DataQueryDeployExplain";
    
    public final static String ITCAMAppExplain = 
        "ITCAMAppExplain";
    
    public final static String Processing = 
        "Processing";
    
    public final static String CreateDatabaseAndTables =
        "CreateDatabaseAndTables";
    
    public final static String RestartWebSphereServer =
        "RestartWebSphereServer";
    
    public final static String InstallingDB2 =
        "InstallingDB2";
    
    public final static String InstallDB2Finished =
        "InstallDB2Finished";
    
    public final static String InstallingWebSphere =
        "InstallingWebSphere";
    
    public final static String InstallingWebSphereRFP = 
        "InstallingWebSphereRFP";
    
    public final static String StartingWebSphere =
        "StartingWebSphere";
    
    public final static String EnableJava2Explain = 
        "EnableJava2Explain";
    
    public final static String JDBCResourceExplain =
        "JDBCResourceExplain";
    
    public final static String DBInstallExplain = 
        "DBInstallExplain";
    
    public final static String getNodeServerNamesExplain =
        "getNodeServerNamesExplain";
    
    public final static String PortRangeExplain =
        "PortRangeExplain";
    
    public final static String NodeSelectExplain = 
        "NodeSelectExplain";
    
    public final static String DBCreateExplain =
        "DBCreateExplain";
    
    public final static String installDBTitle =
        "installDBTitle";
    
    public final static String DBHostname =
        "DBHostname";
    
    public final static String DBUser =
        "DBUser";
    
    /**
     * Holds only the key name "DBPassword" used to fetch label text; no credential value is stored
     * in this class.
     */
    public final static String DBPassword =
        "DBPassword";
    
    public final static String DBSchemaUser =
        "DBSchemaUser";
    
    public final static String DBSchemaPassword =
        "DBSchemaPassword";
    
    public final static String DBAUser =
        "DBAUser";
    
    public final static String ORAHome =
        "ORAHome";
    
    public final static String ORASqlplusUser =
        "ORASqlplusUser";
    
    public final static String DBAPassword =
        "DBAPassword";
    
    public final static String DBOracleSid =
        "DBOracleSid";
    
    public final static String DBPort =
        "DBPort";
    
    public final static String DBDatabaseName =
        "DBDatabaseName";
    
    public final static String DatabaseOptionsTitle =
        "DatabaseOptionsTitle";
    
    /**
     * DB2 and Oracle are key names; what the user sees for them is the text the resolving bundle
     * maps these keys to, which need not equal the key.
     */
    public final static String DB2 =
        "DB2";
    
    public final static String ServerCreationValidation =
        "ServerCreationValidation";
    
    public final static String ServerCreationSuccessful =
        "ServerCreationSuccessful";
    
    public final static String Oracle =
        "Oracle";
    
    public final static String InstallDB2 =
        "InstallDB2";
    
    public final static String MSHostname =
        "MSHostname";
    
    public final static String MSPort =
        "MSPort";
    
    public final static String MSInfoDescription1 =
        "MSInfoDescription1";
    
    public final static String MSInfoDescription2 =
        "MSInfoDescription2";
    
    public final static String MSUser =
        "MSUser";
    
    public final static String User =
        "User";
    
    public final static String MSGroup =
        "MSGroup";
    
    public final static String CustomPortExplain =
        "CustomPortExplain";
    
    public final static String WasUserWizActionExplain =
        "WasUserWizActionExplain";
    
    /**
     * The last constant of the first group; the constants after the CYN marker follow the same
     * value-equals-name rule but are written on single lines.
     */
    public final static String Processor_type_not_supported =
        "Processor_type_not_supported";



    // ---------- CYN ---------- 

    public final static String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
    /**
     * The key is matched character for character, so lookups must use this exact spelling with
     * three d's; changing the value changes which entry is requested.
     */
    public final static String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
    public final static String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
    public final static String Password = "Password";
    public final static String verifyPassword = "verifyPassword";

    /**
     * Short keys such as "YES" and "NO" are still keys, not the answer strings themselves; calling
     * getString(YES) returns whatever text the chain maps "YES" to.
     */
    public final static String YES="YES";
    public final static String NO="NO";   
    public final static String msProductName = "msProductName";
    public final static String bmsProductName = "bmsProductName";
    public final static String wsamProductName = "wsamProductName"; 
    public final static String dcProductName = "dcProductName"; 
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
     * Uppercase underscore naming does not change behaviour: the value "PORT_MANAGEMENT_SERVER" is
     * looked up like every other key.
     */
    public final static String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";

    public final static String TAMAInfo = "TAMAInfo";
    public final static String TTASInfo = "TTASInfo";
    public final static String InstallSFU = "InstallSFU";
    public final static String InstallSUA = "InstallSUA";
    public final static String TTAS_HOSTNAME = "TTAS_HOSTNAME";
    /**
     * TTAS_PORTNUMBER and TTASPORT (next line) are distinct keys; likewise TTAS_HOSTNAME and
     * TTASHOST, so callers must pick the one whose text they need.
     */
    public final static String TTAS_PORTNUMBER = "TTAS_PORTNUMBER";
    public final static String TTASPORT = "TTASPORT";
    public final static String TTASHOST = "TTASHOST";
    public final static String UNKNOWN_TTAS_HOST = "UNKNOWN_TTAS_HOST";
    public final static String TAMAPORT = "TAMAPORT";
    public final static String TAMAHOST = "TAMAHOST";
    public final static String TAMA_HOSTNAME = "TAMA_HOSTNAME";
    public final static String TAMA_PORTNUMBER = "TAMA_PORTNUMBER";
    /**
     * UNKNOWN_TEMA_HOST is a separate key from UNKNOWN_TTAS_HOST and from the generic UNKNOWN_HOST
     * below; each resolves on its own.
     */
    public final static String UNKNOWN_TEMA_HOST = "UNKNOWN_TEMA_HOST";

    public final static String UNKNOWN_HOST = "UNKNOWN_HOST";
    public final static String UNKNOWN_HOST_PRIMKERN = "UNKNOWN_HOST_PRIMKERN";
    public final static String UNKNOWN_HOST_SECONDKERN = "UNKNOWN_HOST_SECONDKERN";
    public final static String BADHOST = "BADHOST";

    /**
     * EmptyPort and InvalidPort are two separate keys; the code that checks a port value and
     * chooses between them is not in this class.
     */
    public final static String EmptyPort = "EmptyPort";
    public final static String InvalidPort = "InvalidPort";




    public final static String DasUserPanelExplanation = "DasUserPanelExplanation";
    public final static String WindowsDBNote = "WindowsDBNote";
    public final static String adminConsolePort = "adminConsolePort";
    public final static String CreateNewUser = "CreateNewUser";
    public final static String DasUserPanel = "DasUserPanel";
    public final static String uid = "uid";
    public final static String groupname = "groupname";
    public final static String home_dir = "home_dir";

    public final static String FenceUserPanelExplanation = "FenceUserPanelExplanation";
    public final static String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";
    public final static String FenceUserPanel = "FenceUserPanel";
    public final static String InstanceUserPanel = "InstanceUserPanel";
    public final static String InstanceName = "InstanceName";

    public final static String wasSslInfo = "wasSslInfo";
    public final static String wasKeyFile = "wasKeyFile";
    public final static String wasKeyFilePassword = "wasKeyFilePassword";
    public final static String wasTrustFile = "wasTrustFile";
    public final static String wasTrustFilePassword = "wasTrustFilePassword";

    /**
     * Each of the CDROMLABEL and CDROMPERMS constants is a distinct key, one per install image;
     * for example "WASRFPCDROMLABEL" does not match "WASCDROMLABEL".
     */
    public final static String DB2CDROMLABEL = "DB2CDROMLABEL";
    public final static String WASCDROMLABEL = "WASCDROMLABEL";
    public final static String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";
    public final static String DB2CDROMPERMS = "DB2CDROMPERMS";
    public final static String WASCDROMPERMS = "WASCDROMPERMS";
    public final static String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
    public final static String UninstallDb = "UninstallDb";
    public final static String WASFoundMsg = "WASFoundMsg";
    public final static String WASNotFoundMsg = "WASNotFoundMsg";
    public final static String CopyingFiles = "CopyingFiles";
    public final static String SupportedOsLevel = "SupportedOsLevel";
    public final static String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";
    public final static String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";
    /**
     * Long keys are handled like short ones; the full string
     * "MSEmbeddedInstallImageLocationTitleWithCdromDB2" must match exactly, and the shorter
     * variants on the next lines are separate entries.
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
     * Lower-case twin of the earlier RestartWas key; the two differ only in the first letter and
     * are still separate lookups.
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
    public final static String ChooseAppServer = "ChooseAppServer";
    public final static String PortalServer = "PortalServer";
    /**
     * "WAS", "ESB", "PRS" and "WCSMAIL" are key names; whatever they display comes from the bundle
     * that holds those keys.
     */
    public final static String WAS = "WAS";
    public final static String ESB = "ESB";
    public final static String PRS = "PRS";
    public final static String WCSMAIL = "WCSMAIL";
    public final static String WASInfoGathered = "WASInfoGathered";
    public final static String WASHome = "WASHome";
    public final static String JavaHome = "JavaHome";
    public final static String WASVersion = "WASVersion";
    public final static String WASProfile = "WASProfile";
    public final static String WASHomeReq = "WASHomeReq";
    public final static String JavaHomeReq = "JavaHomeReq";
    public final static String WASVersionReq = "WASVersionReq";
    public final static String WASProfileReq = "WASProfileReq";
    /**
     * The DNE and Req suffixes are part of each key string; WASHomeDNE and WASHomeReq are
     * independent of each other and of WASHome.
     */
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
    public final static String PrimKernelReq = "PrimKernelReq";
    public final static String SecondKernelReq = "SecondKernelReq";
    public final static String CodebasePortReq = "CodebasePortReq";
    public final static String PKSRFSPortReq = "PKSRFSPortReq";
    public final static String offlineInstall = "offlineInstall";
    public final static String MSAMHomeVerify = "MSAMHomeVerify";
    public final static String MSDirExpl = "MSDirExpl";
    public final static String MSDirExpl2 = "MSDirExpl2";
    /**
     * Last key constant; adding a new key means adding a constant with the same value-equals-name
     * pattern and an entry for that key in a bundle of the chain.
     */
    public final static String MSAMHome = "MSAMHome";


    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    public Object[][] getContents() {
        // ListResourceBundle reads this array on the first lookup and builds its key table from
        // the rows, each row being {key, value}; a zero-length array gives an empty table, so
        // handleGetObject returns null for every key and getObject asks the parent. If the
        // instance has no parent, for example one made with new instead of getBundle, each
        // getString throws MissingResourceException. Adding a row such as {WelcomeTitle, text}
        // would make that key resolve here and hide the parent's entry for this locale. Being
        // public, the method can be called by any code, and each call returns a new empty array.
        return new Object[0][];
    }
}
