package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * Resource bundle of installer messages; the constants below are the keys
 * used to look up the message strings.
 */
public class CynMessages_zh_TW extends ListResourceBundle
{
	/**
	 * Not a lookup key and not in CONTENTS, so no bundle lookup can return it. It is a
	 * compile-time constant, so the two concatenated literals are folded into one string at
	 * compile time. That string is copied into any class that references the field.
	 */
	public static final String COPYRIGHT 	   = "Licensed Materials - Property of Example Vendor (5724-L62). \u00A9 Copyright Example Vendor (2006, 2009). All Rights Reserved. US Government Users Restricted Rights - "
											   + "Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * Holds this class's fully qualified name as a plain literal; the compiler does not tie it to
	 * the class, so moving or renaming the class leaves this value unchanged and out of step. It
	 * is not a message key either, and nothing in this class reads it.
	 */
	public static final String CLASS_NAME      = "com.ibm.tivoli.transperf.install.CynMessages_zh_TW";

	/**
	 * Message keys start here. Each key constant's value spells its own field name exactly,
	 * including case and underscores. Because these are compile-time constants, javac copies the
	 * value into every referencing class. Changing a value therefore takes effect only after those
	 * callers are recompiled. The key must also match the key in whichever bundle in the parent
	 * chain actually supplies the text.
	 */
	public static final String ChooseInstallType = "ChooseInstallType";
	public static final String ChooseTypical     = "ChooseTypical";
	public static final String TypicalExplain    = "TypicalExplain";
	public static final String ChooseCustom      = "ChooseCustom";
	public static final String CustomExplain     = "CustomExplain";
	public static final String UserInterfaceUserExplain = "UserInterfaceUserExplain";

	public static final String WelcomeTitle      = "WelcomeTitle";
	public static final String WelcomeInst       = "WelcomeInst";
	public static final String WelcomeConfig     = "WelcomeConfig";

	public static final String ContinueTextConfig = "ContinueTextConfig";

	/**
	 * PrereqMemoryInformation and PrereqMemoryInformationDC are separate keys, because the whole
	 * string is the key. A missing text for one is never filled in from the other.
	 */
	public static final String PrereqMemoryInformation   = "PrereqMemoryInformation";
	public static final String PrereqMemoryInformationDC = "PrereqMemoryInformationDC";

	/**
	 * Two separate keys for Windows and Unix variants. Which one is looked up is decided by the
	 * caller, not by this bundle, and each needs its own row in whatever bundle carries the texts.
	 */
	public static final String UserExplW32       = "UserExplW32";
	public static final String UserExplUnix      = "UserExplUnix";
	public static final String ChangeDefaults    = "ChangeDefaults";
	public static final String ReuseUser         = "ReuseUser";

	/**
	 * Only a key name is stored here; the text it resolves to comes from the bundle that defines
	 * SfuURL, not from this class.
	 */
	public static final String SfuURL            = "SfuURL";

	public static final String DB2UsersCreated   = "DB2UsersCreated";

	public static final String amStartWindows    = "amStartWindows";
	public static final String amStopWindows     = "amStopWindows";
	public static final String amStopUnix        = "amStopUnix";
	public static final String amStopProgress    = "amStopProgress";

	public static final String firstSteps =  "firstSteps";

    public static final String NISEnabled         = "NISEnabled";

    public static final String ProgressTimeEstimate = "ProgressTimeEstimate";
    public static final String DcMsOnSameWASInstance = "DcMsOnSameWASInstance";
    public static final String DCTestConnectionTimeLag = "DCTestConnectionTimeLag"; 

	public static final String J2AdminUser = "J2AdminUser";
    public static final String VELoginUserDesc = "VELoginUserDesc";
    public static final String VELoginUserDesc1 = "VELoginUserDesc1";
    
    /**
     * Four keys covering success and failure of configure and unconfigure.
     * AppServerConfigSuccess_new and AppServerConfigFail_new further down are distinct keys, so a
     * lookup of one never yields the text of the other.
     */
    public static final String AppServerConfigSuccess		= "AppServerConfigSuccess"; 
    public static final String AppServerConfigFail			= "AppServerConfigFail";
    public static final String AppServerUnconfigSuccess		= "AppServerUnconfigSuccess"; 
    public static final String AppServerUnconfigFail		= "AppServerUnconfigFail";
    public static final String wasNotInstalled              = "wasNotInstalled";
    

    public static final String ConfigDCSummaryTitle         = "ConfigDCSummaryTitle";
	/**
	 * ResourceBundle compares keys with String.equals, so RestartWas here and restartWas further
	 * down are two keys. They can carry different texts, and a call site using the wrong case gets
	 * MissingResourceException if only the other one is defined.
	 */
	public static final String RestartWas                   = "RestartWas";	
	public static final String BaseInstallComplete			= "BaseInstallComplete";
    public static final String ITCAMfWebSphereOnly          = "ITCAMfWebSphereOnly";
    public static final String ITCAMfWebSphereTEMA          = "ITCAMfWebSphereTEMA";
    

	public static final String ChooseDCAgents               = "ChooseDCAgents";
	public static final String BasicDCAgents                = "BasicDCAgents";
	public static final String ITCAMfWebSphere              = "ITCAMfWebSphere";
	public static final String TEMA                         = "TEMA";
	public static final String TTAS                         = "TTAS";
	public static final String ITCAMfWebSphereReq           = "ITCAMfWebSphereReq";
	public static final String TEMAReq                      = "TEMAReq";
	public static final String TTASReq                      = "TTASReq";
    
    public static final String ConfigServers                = "ConfigServers";
    public static final String UnconfigServers              = "UnconfigServers";
    public static final String ChooseConfigUnconfig         = "ChooseConfigUnconfig";
    public static final String UninstServersConfigured      = "UninstServersConfigured";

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
     * PrimaryKernel and SecondaryKernel are different keys from PrimKernel and SecondKernel
     * declared later. Each of the four needs its own entry in the bundle that supplies the texts.
     */
    public static final String PrimaryKernel = "PrimaryKernel";
    public static final String SecondaryKernel = "SecondaryKernel";
    public static final String DefaultPortRange = "DefaultPortRange";
    public static final String CustomPortRange = "CustomPortRange";	
    public static final String ExplainTopologyView = "ExplainTopologyView";
	public static final String ServerDiscoveryInfoTitle  = "ServerDiscoveryInfoTitle";
	public static final String ExplainServerSelect = "ExplainServerSelect";
    public static final String ExplainWasUninst = "ExplainWasUninst";
    public static final String UserValidationError = "UserValidationError";
    public static final String GetServerError = "GetServerError";

	/**
	 * NodeSelectionExplain, NodeSelectionDCExplain and the later NodeSelectExplain are three
	 * distinct keys. Choosing the constant by its spelling matters, because lookups match the full
	 * string exactly.
	 */
	public static final String NodeSelectionExplain         = "NodeSelectionExplain";
	
	public static final String ServerSelectExplain          = "ServerSelectExplain";
	
	public static final String NodeSelectionDCExplain       = "NodeSelectionDCExplain";
	
	public static final String ServerUnconfigureDCExplain       = "ServerUnconfigureDCExplain";
	
	public static final String WASUserExplain               = "WASUserExplain";
	
	public static final String WASUserExplainGSoff          = "WASUserExplainGSoff";
	
	public static final String GlobalSecurityExplain        = "GlobalSecurityExplain";
	
	public static final String EnableGlobalSecurity         = "EnableGlobalSecurity";
	
	/**
	 * WAS5UserExplain and WAS6UserExplain, and their uninstall counterparts below, are each
	 * independent keys. Nothing in this class picks between them; the caller chooses which
	 * constant to pass.
	 */
	public static final String WAS5UserExplain              = "WAS5UserExplain";

	public static final String Java2SecurityExplain         = "Java2SecurityExplain";
	
	public static final String WAS6UserExplain              = "WAS6UserExplain";
	
	public static final String GlobalSecurityUninstallExplain         = "GlobalSecurityUninstallExplain";
	
	public static final String WAS5UserUninstallExplain         = "WAS5UserUninstallExplain";
	
	public static final String WAS6UserUninstallExplain         = "WAS6UserUninstallExplain";
	
	public static final String WASEmbedUserExplain			= "WASEmbedUserExplain";
	
	public static final String soapPortErrorExplain         = "soapPortErrorExplain";
	
	public static final String KernelPanelExplain           = "KernelPanelExplain";
	
	/**
	 * Keys differing only in casing style, such as databaseInstallInfoDescription here and
	 * DBInstallExplain below, coexist freely. The value always mirrors the field name, so a key's
	 * spelling in the texts must follow the field exactly.
	 */
	public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";
	
	public static final String wasTopologyExplain = "wasTopologyExplain";
    
    public static final String GetServerNames               = "GetServerNames";
    
    public static final String DeployEjbExplain             = "DeployEjbExplain";
    
    public static final String ExtractHelpExplain           = "ExtractHelpExplain";
    
    public static final String DataQueryDeployExplain       = "DataQueryDeployExplain";
    
    public static final String ITCAMAppExplain       = "ITCAMAppExplain";
    
    public static final String Processing = "Processing";
    
    /**
     * Progress-text keys follow. With CONTENTS empty, getString(CreateDatabaseAndTables) on this
     * bundle returns whatever the first parent defining that key holds. If no parent defines it,
     * getString throws MissingResourceException naming the key string.
     */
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
    
    /**
     * Label keys for database fields follow, such as DBUser and DBPassword. The constants hold
     * only the key names, never user input or stored credentials.
     */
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
     * DB2 and Oracle, declared a few lines apart, are keys like the rest. The label a user sees
     * comes from the resolved bundle entry, not from the value of these fields.
     */
    public static final String DB2 = "DB2";
    
    public static final String ServerCreationValidation = "ServerCreationValidation";
    
    public static final String ServerCreationSuccessful = "ServerCreationSuccessful";
    
    public static final String Oracle = "Oracle";            
    
    /**
     * InstallDB2 and the earlier InstallingDB2 are two different keys, although their names are
     * close.
     */
    public static final String InstallDB2= "InstallDB2";
    
    public static final String MSHostname = "MSHostname";
    
    public static final String MSPort = "MSPort";    

    public static final String MSInfoDescription1= "MSInfoDescription1";    
    
    public static final String MSInfoDescription2= "MSInfoDescription2";
    
    public static final String MSUser = "MSUser";
    
    public static final String User = "User";

    public static final String MSGroup = "MSGroup";
    
    public static final String CustomPortExplain = "CustomPortExplain";
    
    public static final String WasUserWizActionExplain = "WasUserWizActionExplain";
    
    public static final String Processor_type_not_supported = "Processor_type_not_supported";
    
    public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
    
    public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
    
    public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
    
    /**
     * Password and verifyPassword are key names for labels, and the bundle texts behind them are
     * looked up like any other message.
     */
    public static final String Password = "Password";
	public static final String verifyPassword = "verifyPassword";

    /**
     * YES and NO are keys, so their values are not the words shown to a user. Comparing user input
     * against these constants would compare against the key strings, not the localized texts.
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

    public static final String dcConfigSetupTitle="dcConfigSetupTitle";
 
    public static final String bdcConfigSetupTitle="bdcConfigSetupTitle";
    
    public static final String db2AdminUser = "db2AdminUser";

    /**
     * Splitting the literal onto the next line changes nothing. The value is still the single
     * string DB2InstallAdminUserExp1 and still a compile-time constant.
     */
    public static final String DB2InstallAdminUserExp1 = 
    	"DB2InstallAdminUserExp1";

    public static final String db2InstanceUser = "db2InstanceUser";

    public static final String DB2InstallInstanceUserExp1 = 
    	"DB2InstallInstanceUserExp1";

    public static final String db2FenceUser = "db2FenceUser";

    public static final String DB2InstallFenceUserExp1 = 
    	"DB2InstallFenceUserExp1";

    public static final String DB2InstallUserExp1 = "DB2InstallUserExp1";
   
    public static final String jvmInstallMsg = "jvmInstallMsg";

    public static final String cellName= "cellName";

    public static final String serverName = "serverName";

    public static final String nodeName = "nodeName";

    public static final String connectorType = "connectorType";

    public static final String soapConnectorPort = "soapConnectorPort";

    public static final String rmiConnectorPort = "rmiConnectorPort";

    public static final String JdbcType="JdbcType";
    
    public static final String JdbcType2="JdbcType2";

    public static final String JdbcType4="JdbcType4";

    public static final String jdbcPath="jdbcPath";
        
    public static final String EpKeyStore = "EpKeyStore";
    
    public static final String EpKeyPass = "EpKeyPass";
    
    public static final String SSLKeyInfo = "SSLKeyInfo";
    
    public static final String keyFile= "keyFile";

    public static final String keyFilePassword = "keyFilePassword";

    public static final String trustFile = "trustFile";

    public static final String trustFilePassword = "trustFilePassword";

    public static final String portWithAuth = "portWithAuth";

    public static final String portWithoutAuth = "portWithoutAuth";

    /**
     * Upper-case names with underscores are keys of the same kind as the camel-case ones;
     * ResourceBundle places no rule on key format beyond exact string match.
     */
    public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";
    
    public static final String TAMAInfo = "TAMAInfo";
    
    public static final String TTASInfo = "TTASInfo";

    public static final String InstallSFU = "InstallSFU";

    public static final String InstallSUA = "InstallSUA";

    /**
     * TTAS_HOSTNAME, TTASHOST and UNKNOWN_TTAS_HOST are three distinct keys, and the same holds
     * for the TAMA and TEMA keys below. A caller must pass the exact constant whose text it wants.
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

    public static final String UNKNOWN_TEMA_HOST = "UNKNOWN_TEMA_HOST";

	/**
	 * UNKNOWN_HOST, UNKNOWN_HOST_PRIMKERN and UNKNOWN_HOST_SECONDKERN are separate keys. A text
	 * defined for the plain one does not cover the other two.
	 */
	public static final String UNKNOWN_HOST = "UNKNOWN_HOST"; 

	public static final String UNKNOWN_HOST_PRIMKERN = "UNKNOWN_HOST_PRIMKERN"; 

	public static final String UNKNOWN_HOST_SECONDKERN = "UNKNOWN_HOST_SECONDKERN"; 

    public static final String BADHOST = "BADHOST";

    public static final String EmptyPort = "EmptyPort";

    public static final String InvalidPort = "InvalidPort";

    /**
     * Each declaration split over two lines yields the same single-key value as a one-line
     * declaration.
     */
    public static final String DasUserPanelExplanation = 
    	"DasUserPanelExplanation";

    public static final String WindowsDBNote = "WindowsDBNote";

    public static final String adminConsolePort = "adminConsolePort";

    public static final String CreateNewUser = "CreateNewUser";
  
    public static final String DasUserPanel = "DasUserPanel";

    public static final String uid = "uid";

    public static final String groupname = "groupname";

    public static final String home_dir = "home_dir"; 

    public static final String FenceUserPanelExplanation = 
    	"FenceUserPanelExplanation";

    public static final String InstanceUserPanelExplanation = 
    	"InstanceUserPanelExplanation";

    public static final String FenceUserPanel = "FenceUserPanel";

    public static final String InstanceUserPanel = 
    	"InstanceUserPanel";
 
    public static final String InstanceName = "InstanceName";

    /**
     * wasKeyFile and the earlier keyFile, and likewise the trust-file pairs, are distinct keys.
     * Only names of labels are held here, not file paths or passwords.
     */
    public static final String wasSslInfo = "wasSslInfo";

    public static final String wasKeyFile = "wasKeyFile"; 

    public static final String wasKeyFilePassword = 
    	"wasKeyFilePassword";

    public static final String wasTrustFile = "wasTrustFile"; 

    public static final String wasTrustFilePassword = 
    	"wasTrustFilePassword";

    /**
     * The CDROM label and permission keys form parallel sets for DB2, WAS and the WAS RFP variant.
     * Each set needs every one of its entries defined in a bundle of the chain for lookups not to
     * throw.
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
     * Long key names are stored in full; there is no length limit on ResourceBundle keys, so these
     * four image-location title keys are matched character for character.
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
     * restartWas, restartDCWas and restartWasManually sit beside the earlier RestartWas. Lookup is
     * case-sensitive, so RestartWas and restartWas are separate keys.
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

    /**
     * The application-server choice keys follow, and each value is the key text, not a product
     * label. The displayed name comes from the bundle entry defined for that key.
     */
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
     * The Req and DNE suffixed keys are independent of WASHome and JavaHome. Each suffix variant
     * needs its own text wherever the texts are defined.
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

	/**
	 * The Req keys for kernel and port fields pair with PrimKernel, SecondKernel, CodebasePort and
	 * PKSRFSPort above. Only the exact suffixed string is looked up when a caller passes one of
	 * them.
	 */
	public static final String PrimKernelReq = "PrimKernelReq";
	public static final String SecondKernelReq = "SecondKernelReq";
	public static final String CodebasePortReq = "CodebasePortReq";
	public static final String PKSRFSPortReq = "PKSRFSPortReq";

	public static final String offlineInstall = "offlineInstall";

    public static final String MSAMHomeVerify= "MSAMHomeVerify";
    
    public static final String MSDirExpl= "MSDirExpl";
    
    public static final String MSDirExpl2= "MSDirExpl2";
    
    public static final String MSAMHome= "MSAMHome";

		//uninstall
		public static final String followingProduct = "followingProduct"; //$NON-NLS-1$
		/**
		 * The $NON-NLS-1$ marker tells the Eclipse string-externalization check that the first
		 * string literal on the line is meant to stay untranslated. It is an ordinary comment to
		 * the compiler and has no effect at run time.
		 */
		public static final String installTitleBar = "installTitleBar"; //$NON-NLS-1$
		public static final String destinationDescription= "destinationDescription"; //$NON-NLS-1$
		public static final String beginInstall = "beginInstall"; //$NON-NLS-1$
		public static final String preinstallTile= "preinstallTile"; //$NON-NLS-1$
		public static final String removeServers = "removeServers"; //$NON-NLS-1$
		public static final String clickUnistall = "clickUnistall"; //$NON-NLS-1$
		public static final String uninstFinish = "uninstFinish"; //$NON-NLS-1$
		public static final String installSuccessfully = "installSuccessfully"; //$NON-NLS-1$
		public static final String installClickFinish = "installClickFinish"; //$NON-NLS-1$
		public static final String uninstTitle =  "uninstTitle"; //$NON-NLS-1$
		public static final String uninstWizard = "uninstWizard"; //$NON-NLS-1$
		public static final String uninstWelcome  = "uninstWelcome"; //$NON-NLS-1$
		public static final String brandName = "brandName"; //$NON-NLS-1$
		public static final String DirectoryName = "DirectoryName"; //$NON-NLS-1$
		public static final String browseWithMn = "browseWithMn"; //$NON-NLS-1$
		public static final String theWelcome = "theWelcome"; //$NON-NLS-1$
		public static final String preInstExplain = "preInstExplain"; //$NON-NLS-1$
		public static final String requiredDiskSpace = "requiredDiskSpace"; //$NON-NLS-1$
		
		/**
		 * Declaration order of constants has no effect on lookup; these keys resolve the same as
		 * those above, by exact string.
		 */
		public static final String PMI_ITCAM_PMI_Heading="PMI_ITCAM_PMI_Heading";//$NON-NLS-1$
		public static final String WasDiscoveryInfo="WasDiscoveryInfo";//$NON-NLS-1$
		public static final String SpecifyAnotherWasDir="SpecifyAnotherWasDir";//$NON-NLS-1$
		public static final String wasNodeDir="wasNodeDir";//$NON-NLS-1$
		
		
		public static final String DCSaveCfgRspOption = "DCSaveCfgRspOption"; //$NON-NLS-1$
		
		public static final String ChooseDiscoveredProfile="ChooseDiscoveredProfile"; //$NON-NLS-1$
		
		/**
		 * The unconfigure labels UncfgPMIToAllLabel and UncfgPMIToEachLabel differ from
		 * ApplyPMIToAllLabel and ApplyPMIToEachLabel declared further down. That makes four
		 * separate keys.
		 */
		public static final String UncfgPMIToAllLabel = "UncfgPMIToAllLabel"; //$NON-NLS-1$
		public static final String UncfgPMIToEachLabel = "UncfgPMIToEachLabel"; //$NON-NLS-1$
		
		public static final String synchNodeManually = "synchNodeManually"; //$NON-NLS-1$
		
		public static final String PMINoteMsg = "PMINoteMsg"; //$NON-NLS-1$
		
	    /**
	     * Returns the key/message pairs of this <code>ResourceBundle</code>.
	     *
	     * @return the contents
	     */
	    public Object[][] getContents() {
	        // ListResourceBundle calls this lazily, the first time a lookup or key listing on this
	        // instance needs the table, and copies the rows into its own map. CONTENTS has zero
	        // rows, so the map is empty. Tracing getString(ChooseTypical):
	        // handleGetObject("ChooseTypical") returns null, and getObject asks the parent. Only
	        // when no parent has the key does it throw MissingResourceException. A row with a null
	        // key or value would throw NullPointerException while the map is built.
	        return CONTENTS;
	    }

	   
	   
	   
	/**
	 * Fields declared after getContents are members of the same class like those before it.
	 * Placing them below the method changes neither initialization nor lookup.
	 */
	public static final String MSRspFilePanelTitle="MSRspFilePanelTitle"; //$NON-NLS-1$
	public static final String MSSelectMSInstall="MSSelectMSInstall"; //$NON-NLS-1$
	public static final String MSSelectRspFile = "MSSelectRspFile"; //$NON-NLS-1$
	public static final String RspFileName = "RspFileName"; //$NON-NLS-1$
	public static final String InvalidResponseFileName = "InvalidResponseFileName"; //$NON-NLS-1$
	
	/**
	 * DCInstallSelect and the DC response-file keys below are keys like any other. Adding texts
	 * for them means adding rows to CONTENTS or to a parent bundle.
	 */
	public static final String DCInstallSelect="DCInstallSelect"; //$NON-NLS-1$
	 
	public static final String DCInstallRspFilePanelTitle = "DCInstallRspFilePanelTitle"; //$NON-NLS-1$
	public static final String DCInstallRspFilePanelTip = "DCInstallRspFilePanelTip"; //$NON-NLS-1$
	public static final String DCInstallOption = "DCInstallOption"; //$NON-NLS-1$
	public static final String DCSaveRspOption = "DCSaveRspOption"; //$NON-NLS-1$
	public static final String DCSaveRspFile = "DCSaveRspFile"; //$NON-NLS-1$
	
	public static final String DCConfigRspFilePanelTitle="DCConfigRspFilePanelTitle"; //$NON-NLS-1$
	public static final String DCConfigRspFilePanelTip = "DCConfigRspFilePanelTip"; //$NON-NLS-1$
	public static final String DCConfigOption = "DCConfigOption"; //$NON-NLS-1$
	
	public static final String ApplyDCConfiguration = "ApplyDCConfiguration"; //$NON-NLS-1$
	
	public static final String ConnectToWebSphere="ConnectToWebSphere"; //$NON-NLS-1$
	
	public static final String TypicalDescription = "TypicalDescription"; //$NON-NLS-1$
	public static final String CustomDescription = "CustomDescription"; //$NON-NLS-1$
	
	public static final String MSSystemAnalysis = "MSSystemAnalysis"; //$NON-NLS-1$
	public static final String taskInstalledWASChecking = "taskInstalledWASChecking"; //$NON-NLS-1$
	public static final String taskInstalledDB2Checking = "taskInstalledDB2Checking"; //$NON-NLS-1$
	public static final String taskSysParametersChecking = "taskSysParametersChecking"; //$NON-NLS-1$
	public static final String wasFound = "wasFound"; //$NON-NLS-1$
	public static final String db2Found = "db2Found"; //$NON-NLS-1$
	public static final String db2NotFound = "db2NotFound"; //$NON-NLS-1$
	public static final String was6OrAboveNotFound = "was6OrAboveNotFound"; //$NON-NLS-1$
	public static final String tempSpaceLessThanWasReq = "tempSpaceLessThanWasReq"; //$NON-NLS-1$
	public static final String currentUserIsNotWinAdmin = "currentUserIsNotWinAdmin"; //$NON-NLS-1$
	public static final String hpKernelFailFowWAS = "hpKernelFailFowWAS"; //$NON-NLS-1$
	public static final String nisIsEnabled = "nisIsEnabled"; //$NON-NLS-1$
	public static final String db2DefaultDirExists = "db2DefaultDirExists"; //$NON-NLS-1$
	public static final String db2DefaultUserExists = "db2DefaultUserExists"; //$NON-NLS-1$
	public static final String isValiddb2InstaceHomeDir = "isValiddb2InstaceHomeDir"; //$NON-NLS-1$
	public static final String db2DefaultPortExists = "db2DefaultPortExists"; //$NON-NLS-1$
	public static final String kernelFailFowDB2 = "kernelFailFowDB2"; //$NON-NLS-1$

	/**
	 * The parentheses around the literal do not change the value. A parenthesized constant is
	 * still a compile-time constant and is inlined into callers like the rest.
	 */
	public static final String MSSystemAnalysisFinished =("MSSystemAnalysisFinished");
	public static final String checkPassed ="checkPassed"; //$NON-NLS-1$
	public static final String clickforDetailMsg ="clickforDetailMsg"; //$NON-NLS-1$
	public static final String cannotUseTypicalInstall ="cannotUseTypicalInstall"; //$NON-NLS-1$
	
	public static final String userCanceled ="userCanceled"; //$NON-NLS-1$
	public static final String rollbackTitle ="rollbackTitle"; //$NON-NLS-1$
	public static final String rollbackProgress ="rollbackProgress"; //$NON-NLS-1$
	public static final String continueLastTitle ="continueLastTitle"; //$NON-NLS-1$
	public static final String rollbackChoice ="rollbackChoice"; //$NON-NLS-1$
	public static final String continueLastChoice ="continueLastChoice"; //$NON-NLS-1$
	public static final String rollbackDB2CdromImageLocation="rollbackDB2CdromImageLocation"; //$NON-NLS-1$
	public static final String rollbackWASImageLocation="rollbackWASImageLocation"; //$NON-NLS-1$

	public static final String MultiServerGCLogNote="MultiServerGCLogNote"; //$NON-NLS-1$

	/**
	 * The CYNCR constants are keys too, and their values spell the identifier exactly. The
	 * trailing letter is part of the key string, so CYNCR9211I and CYNCR9211E, CYNCR9212I and
	 * CYNCR9212E, and CYNCR9200I and CYNCR9200W form six distinct keys.
	 */
	public static final String CYNCR8532E = "CYNCR8532E"; //$NON-NLS-1$
	public static final String CYNCR9100E = "CYNCR9100E"; //$NON-NLS-1$
	public static final String CYNCR9101E = "CYNCR9101E"; //$NON-NLS-1$
	public static final String CYNCR9102E = "CYNCR9102E"; //$NON-NLS-1$
	public static final String CYNCR9103E = "CYNCR9103E"; //$NON-NLS-1$
	public static final String CYNCR9104E = "CYNCR9104E"; //$NON-NLS-1$
	public static final String CYNCR9105E = "CYNCR9105E"; //$NON-NLS-1$
	public static final String CYNCR9106E = "CYNCR9106E"; //$NON-NLS-1$
	public static final String CYNCR9107E = "CYNCR9107E"; //$NON-NLS-1$
	public static final String CYNCR9109E = "CYNCR9109E"; //$NON-NLS-1$

	/**
	 * CYNCR9108E is declared after CYNCR9109E. That order has no effect, since lookups go by
	 * string and never by position.
	 */
	public static final String CYNCR9108E = "CYNCR9108E"; //$NON-NLS-1$

	public static final String CYNCR9110E = "CYNCR9110E"; //$NON-NLS-1$
	public static final String CYNCR9111E = "CYNCR9111E"; //$NON-NLS-1$
	public static final String CYNCR9112E = "CYNCR9112E"; //$NON-NLS-1$
	public static final String CYNCR9113E = "CYNCR9113E"; //$NON-NLS-1$

	//DB2 messages
	public static final String CYNCR9200I = "CYNCR9200I"; //$NON-NLS-1$
	public static final String CYNCR9201I = "CYNCR9201I"; //$NON-NLS-1$
	public static final String CYNCR9202I = "CYNCR9202I"; //$NON-NLS-1$
	public static final String CYNCR9203I = "CYNCR9203I"; //$NON-NLS-1$
	public static final String CYNCR9204I = "CYNCR9204I"; //$NON-NLS-1$
	public static final String CYNCR9205I = "CYNCR9205I"; //$NON-NLS-1$
	public static final String CYNCR9206I = "CYNCR9206I"; //$NON-NLS-1$
	public static final String CYNCR9207I = "CYNCR9207I"; //$NON-NLS-1$
	public static final String CYNCR9208I = "CYNCR9208I"; //$NON-NLS-1$
	public static final String CYNCR9209I = "CYNCR9209I"; //$NON-NLS-1$
	public static final String CYNCR9210I = "CYNCR9210I"; //$NON-NLS-1$
	public static final String CYNCR9211I = "CYNCR9211I"; //$NON-NLS-1$
	public static final String CYNCR9212I = "CYNCR9212I"; //$NON-NLS-1$

	public static final String DBIsRemote = "DBIsRemote"; //$NON-NLS-1$
	/**
	 * Writing final before static is the same modifier set as static final, so these are
	 * compile-time constant keys just like the others.
	 */
	public final static String EXISTING_DB2_LOCAL_PANEL = "EXISTING_DB2_LOCAL_PANEL"; //$NON-NLS-1$		
	public final static String EXISTING_DB2_REMOTE_PANEL = "EXISTING_DB2_REMOTE_PANEL"; //$NON-NLS-1$	

	public final static String EXISTING_ORACLE_LOCAL_PANEL = "EXISTING_ORACLE_LOCAL_PANEL"; //$NON-NLS-1$		
	public final static String EXISTING_ORACLE_REMOTE_PANEL = "EXISTING_ORACLE_REMOTE_PANEL"; //$NON-NLS-1$

	public final static String EDITDAS = "EDITDAS"; //$NON-NLS-1$
	public final static String EDITDBI = "EDITDBI"; //$NON-NLS-1$
	public final static String EDITDBF = "EDITDBF"; //$NON-NLS-1$
	public final static String DBSelect = "DBSelect"; //$NON-NLS-1$
	public final static String SelectAgent = "SelectAgent"; //$NON-NLS-1$
	public final static String CYNCR9200W = "CYNCR9200W"; //$NON-NLS-1$
	public final static String CYNCR9211E = "CYNCR9211E"; //$NON-NLS-1$
	public final static String CYNCR9212E = "CYNCR9212E"; //$NON-NLS-1$
	public final static String CYNCR9213E = "CYNCR9213E"; //$NON-NLS-1$
	public final static String CYNCR9214E = "CYNCR9214E"; //$NON-NLS-1$
	public final static String CYNCR9215E = "CYNCR9215E"; //$NON-NLS-1$
	public final static String CYNCR9216E = "CYNCR9216E"; //$NON-NLS-1$
	public final static String CYNCR9511I = "CYNCR9511I"; //$NON-NLS-1$
	public final static String CYNCR9512I = "CYNCR9512I"; //$NON-NLS-1$	

	/**
	 * CancelDB2 and CancelWAS are separate keys, and the Embeded spelling in the uninstall keys
	 * below must be passed as written, since the key string is matched exactly.
	 */
	public final static String CancelDB2 = "CancelDB2"; //$NON-NLS-1$
	public final static String CancelWAS = "CancelWAS"; //$NON-NLS-1$
	public final static String UninstallEmbededWASorDB2Explain = "UninstallEmbededWASorDB2Explain"; //$NON-NLS-1$
	public final static String UninstallEmbededWAS = "UninstallEmbededWAS"; //$NON-NLS-1$
	public final static String UninstallEmbededDB2 = "UninstallEmbededDB2"; //$NON-NLS-1$
	public final static String UninstallUnableLoadPtyFile = "UninstallUnableLoadPtyFile"; //$NON-NLS-1$
	
  /**
   * Keys in this block are looked up like the others. The differing indentation and modifier order
   * affect nothing.
   */
  public final static String CYNCR8601I = "CYNCR8601I"; //$NON-NLS-1$
  public final static String CYNCR8603I = "CYNCR8603I"; //$NON-NLS-1$
  public final static String CYNCR8605I = "CYNCR8605I"; //$NON-NLS-1$
  public final static String CYNCR8607I = "CYNCR8607I"; //$NON-NLS-1$
  public final static String CYNCR8609E = "CYNCR8609E"; //$NON-NLS-1$
  public final static String CYNCR8611I = "CYNCR8611I"; //$NON-NLS-1$
  public final static String CYNCR8613I = "CYNCR8613I"; //$NON-NLS-1$
  public final static String CYNCR8615I = "CYNCR8615I"; //$NON-NLS-1$
  public final static String CYNCR8617I = "CYNCR8617I"; //$NON-NLS-1$
  public final static String CYNCR8619E = "CYNCR8619E"; //$NON-NLS-1$
  public final static String CYNCR8621E = "CYNCR8621E"; //$NON-NLS-1$
  public final static String CYNCR8623E = "CYNCR8623E"; //$NON-NLS-1$
  public final static String CYNCR8625E = "CYNCR8625E"; //$NON-NLS-1$
  public final static String CYNCR8627I = "CYNCR8627I"; //$NON-NLS-1$
  public final static String CYNCR8629E = "CYNCR8629E"; //$NON-NLS-1$
  public final static String CYNCR8631E = "CYNCR8631E"; //$NON-NLS-1$
  public final static String CYNCR8633E = "CYNCR8633E"; //$NON-NLS-1$
  public final static String CYNCR8635I = "CYNCR8635I"; //$NON-NLS-1$
  public final static String CYNCR8194W = "CYNCR8194W"; //$NON-NLS-1$
  

  public final static String NoUnconfigServers = "NoUnconfigServers"; //$NON-NLS-1$
  
  /**
   * Keys with the IST_ prefix share no behaviour through that prefix; each is an independent key
   * string.
   */
  public final static String IST_MS = "IST_MS"; //$NON-NLS-1$
  public final static String IST_DB2 = "IST_DB2"; //$NON-NLS-1$

  public final static String IST_DB2INFO = "IST_DB2INFO"; //$NON-NLS-1$
  public final static String IST_OraINFO = "IST_OraINFO"; //$NON-NLS-1$
  public final static String IST_WASINFO = "IST_WASINFO"; //$NON-NLS-1$
  public final static String IST_MSINFO = "IST_MSINFO"; //$NON-NLS-1$
  public final static String IST_MSUser = "IST_MSUser"; //$NON-NLS-1$
  public final static String IST_WASAdmin = "IST_WASAdmin"; //$NON-NLS-1$
  public final static String IST_WAS = "IST_WAS"; //$NON-NLS-1$
 
  public final static String IST_NOTE = "IST_NOTE"; //$NON-NLS-1$

  public final static String ND_RESTART = "ND_RESTART"; //$NON-NLS-1$
  public static final String MS_HowTo_NoVE = "MS_HowTo_NoVE"; //$NON-NLS-1$
  public static final String MS_HowTo_VE = "MS_HowTo_VE"; //$NON-NLS-1$
  /**
   * DEFAULT_BROWSER is only a key name; this class opens nothing and holds no browser setting.
   */
  public static final String DEFAULT_BROWSER = "DEFAULT_BROWSER"; //$NON-NLS-1$
  
  public final static String INSTALL_SUC = "INSTALL_SUC"; //$NON-NLS-1$
  
  public final static String ConfigNow_Detail = "ConfigNow_Detail"; //$NON-NLS-1$
  public final static String ConfigLater_Detail = "ConfigLater_Detail"; //$NON-NLS-1$
  public static final String CYNCR8195E="CYNCR8195E"; //$NON-NLS-1$
  public static final String DB2DasInfoJDialog_Title = "DB2DasInfoJDialog_Title"; //$NON-NLS-1$
  public static final String DB2FenceInfoJDialog_Title = "DB2FenceInfoJDialog_Title"; //$NON-NLS-1$
  public static final String DB2InstanceInfoJDialog_Title = "DB2InstanceInfoJDialog_Title"; //$NON-NLS-1$
  public static final String CYNCR8196W="CYNCR8196W"; //$NON-NLS-1$
  public static final String CYNCR8197E="CYNCR8197E"; //$NON-NLS-1$
  public static final String CYNCR9114E="CYNCR9114E"; //$NON-NLS-1$
  public static final String CYNCR9500E="CYNCR9500E"; //$NON-NLS-1$
  public static final String CYNCR9115E="CYNCR9115E"; //$NON-NLS-1$
  
  public final static String UninstallEmbedDB2WAS ="UninstallEmbedDB2WAS"; //$NON-NLS-1$
  
  public final static String EmbededDB2Uninstall = "EmbededDB2Uninstall"; //$NON-NLS-1$
  public final static String EmbededWASUninstall = "EmbededWASUninstall"; //$NON-NLS-1$
  public final static String FoundExistJNDIName = "FoundExistJNDIName"; //$NON-NLS-1$
  
  /**
   * The Req keys here are separate from the similarly named DBUser and DBPassword keys above. Each
   * string resolves on its own.
   */
  public final static String PleaseSpecifyDB2InstallLocationReq = "PleaseSpecifyDB2InstallLocationReq"; //$NON-NLS-1$
  public final static String RspFileNameReq = "RspFileNameReq"; //$NON-NLS-1$
  public final static String VEAdminUserReq = "VEAdminUserReq"; //$NON-NLS-1$
  public final static String DatabaseAdministratorUserIDReq = "DatabaseAdministratorUserIDReq"; //$NON-NLS-1$
  public final static String DatabaseAdministratorPasswordReq = "DatabaseAdministratorPasswordReq"; //$NON-NLS-1$
  public final static String DBUserReq = "DBUserReq"; //$NON-NLS-1$
  public final static String DBPasswordReq = "DBPasswordReq"; //$NON-NLS-1$
  public final static String restartInstall = "restartInstall"; //$NON-NLS-1$
  
  public static final String CYNCR9501E="CYNCR9501E"; //$NON-NLS-1$
  public static final String CYNCR9601E = "CYNCR9601E"; //$NON-NLS-1$
  public static final String CYNCR9612E = "CYNCR9612E"; //$NON-NLS-1$
  public static final String CYNCR9602E = "CYNCR9602E"; //$NON-NLS-1$
  public static final String CYNCR9603E = "CYNCR9603E"; //$NON-NLS-1$
  public static final String CYNCR9604E = "CYNCR9604E"; //$NON-NLS-1$
  public static final String DCTask_SyncNode = "DCTask_SyncNode"; //$NON-NLS-1$
  public static final String DCTask_GetServerInfo = "DCTask_GetServerInfo"; //$NON-NLS-1$
  public static final String DCTask_Unconfig = "DCTask_Unconfig"; //$NON-NLS-1$
  public static final String DCTask_ApplyConfig = "DCTask_ApplyConfig"; //$NON-NLS-1$
  public static final String Task_Failed = "Task_Failed"; //$NON-NLS-1$
  
  public static final String  WasDiscovery_Splash= "WasDiscovery_Splash"; //$NON-NLS-1$
  public static final String  WsadminValidate_Splash= "WsadminValidate_Splash"; //$NON-NLS-1$
  public static final String  Backup_WASConfig= "Backup_WASConfig"; //$NON-NLS-1$
  public static final String  CYNCR9605E= "CYNCR9605E"; //$NON-NLS-1$
  public static final String  Different_WAS_TYPE= "Different_WAS_TYPE"; //$NON-NLS-1$
  
  public static final String  WasUseClientProp= "WasUseClientProp"; //$NON-NLS-1$
  public static final String  CYNCR9606E= "CYNCR9606E"; //$NON-NLS-1$
  public static final String  CYNCR9607E= "CYNCR9607E"; //$NON-NLS-1$
  public static final String  CYNCR9608E= "CYNCR9608E"; //$NON-NLS-1$
  public static final String  UserCanceledConfiguration= "UserCanceledConfiguration"; //$NON-NLS-1$
  
  public static final String  SyncNodeFailed= "SyncNodeFailed"; //$NON-NLS-1$
  public static final String  SyncNode_Splash= "SyncNode_Splash"; //$NON-NLS-1$
  public static final String  CYNCR9609E= "CYNCR9609E"; //$NON-NLS-1$
  public static final String  CYNCR9610E= "CYNCR9610E"; //$NON-NLS-1$
  public static final String  CYNCR9611I= "CYNCR9611I"; //$NON-NLS-1$
  public static final String  CYNCR9613E= "CYNCR9613E"; //$NON-NLS-1$
  
  /**
   * The EC_ keys differ from the CYNCR message keys only in spelling. ResourceBundle treats every
   * key string the same way.
   */
  public static final String  EC_FILE_READ_PERMISSION= "EC_FILE_READ_PERMISSION"; //$NON-NLS-1$
  public static final String  EC_FILE_WRITE_PERMISSION= "EC_FILE_WRITE_PERMISSION"; //$NON-NLS-1$
  public static final String  EC_FILE_NOT_FOUND= "EC_FILE_NOT_FOUND"; //$NON-NLS-1$
  public static final String  EC_DIRECTORY_ACCESS_PERMISSION= "EC_DIRECTORY_ACCESS_PERMISSION"; //$NON-NLS-1$
  public static final String  EC_DIRECTORY_WRITE_PERMISSION= "EC_DIRECTORY_WRITE_PERMISSION"; //$NON-NLS-1$
  public static final String  EC_DIRECTORY_CREATE_PERMISSION= "EC_DIRECTORY_CREATE_PERMISSION"; //$NON-NLS-1$
  public static final String  EC_DIRECTORY_NOT_FOUND= "EC_DIRECTORY_NOT_FOUND"; //$NON-NLS-1$
  public static final String  EC_INVALID_TYPE= "EC_INVALID_TYPE"; //$NON-NLS-1$
  public static final String  EC_NOT_SUPPORT_VERSION= "EC_NOT_SUPPORT_VERSION"; //$NON-NLS-1$
  
  
  /**
   * ConfigErrExplan and ConfigErrExplain, two lines apart, differ by one letter and are therefore
   * two keys. A text defined for one does not answer a lookup of the other.
   */
  public static final String  BackupWASFirst= "BackupWASFirst"; //$NON-NLS-1$
  public static final String  ConfigErrExplan= "ConfigErrExplan"; //$NON-NLS-1$
  public static final String  ErrorLogChecking= "ErrorLogChecking"; //$NON-NLS-1$
  public static final String  ConfigErrExplain= "ConfigErrExplain"; //$NON-NLS-1$
  public static final String  BackWASConfigSummary= "BackWASConfigSummary"; //$NON-NLS-1$
  /**
   * AppServerConfigSuccess_new and AppServerConfigFail_new sit beside the earlier keys without the
   * suffix. Both forms can be defined, and each lookup returns only the text stored under its
   * exact string.
   */
  public static final String AppServerConfigSuccess_new="AppServerConfigSuccess_new"; //$NON-NLS-1$
  public static final String AppServerConfigFail_new="AppServerConfigFail_new"; //$NON-NLS-1$
  public static final String Lab_Explanation="Lab_Explanation"; //$NON-NLS-1$
  public static final String Lab_OperatorResponse="Lab_OperatorResponse"; //$NON-NLS-1$
  public static final String PluginsCopyFail= "PluginsCopyFail"; //$NON-NLS-1$
  public static final String WebSpherePluginsNotWriteable= "WebSpherePluginsNotWriteable"; //$NON-NLS-1$
  public static final String CopyDCpluginsErrResponse= "CopyDCpluginsErrResponse"; //$NON-NLS-1$
  public static final String NodeAgentDown= "NodeAgentDown"; //$NON-NLS-1$
  public static final String SyncNodeErrResponse= "SyncNodeErrResponse"; //$NON-NLS-1$
  public static final String DCConfigRspFileAdvancedOptionsExplain= "DCConfigRspFileAdvancedOptionsExplain"; //$NON-NLS-1$
  public static final String JvmHeapSizeSettingCheckbox= "JvmHeapSizeSettingCheckbox"; //$NON-NLS-1$
  public static final String JvmHeapSizeSettingExplain= "JvmHeapSizeSettingExplain"; //$NON-NLS-1$
  public static final String JvmHeapSizeSettingWarning= "JvmHeapSizeSettingWarning"; //$NON-NLS-1$
  public static final String Redirect_GCLOG= "Redirect_GCLOG"; //$NON-NLS-1$
  public static final String  Redirect_GCLOG_Explanation="Redirect_GCLOG_Explanation"; //$NON-NLS-1$
  
  public static final String  UnknownDiskSpace="UnknownDiskSpace"; //$NON-NLS-1$
  public static final String  RMIPortErrorExplain="RMIPortErrorExplain"; //$NON-NLS-1$
  public static final String CYNCR9700E="CYNCR9700E"; //$NON-NLS-1$
  public static final String CYNCR9701I="CYNCR9701I"; //$NON-NLS-1$
  public static final String CYNCR9702I="CYNCR9702I"; //$NON-NLS-1$
  public static final String  groupChecking="groupChecking"; //$NON-NLS-1$
  public static final String  rootUser="rootUser"; //$NON-NLS-1$
  public static final String  nonRootUser="nonRootUser"; //$NON-NLS-1$
  public static final String  disableTypical="disableTypical"; //$NON-NLS-1$
  public static final String  disableCreateTables="disableCreateTables"; //$NON-NLS-1$
  public static final String CYNCR9703E="CYNCR9703E"; //$NON-NLS-1$
  /**
   * BWMCR8524E uses another prefix among the CYNCR keys. The prefix has no meaning to the lookup,
   * which matches the full string only.
   */
  public static final String BWMCR8524E ="BWMCR8524E"; //$NON-NLS-1$
  public static final String CYNCR9705E="CYNCR9705E"; //$NON-NLS-1$
  public static final String CYNCR9706E="CYNCR9706E"; //$NON-NLS-1$
  public static final String TYPE2DB2WARNING="TYPE2DB2WARNING"; //$NON-NLS-1$
  public static final String TYPE2ORAWARNING="TYPE2ORAWARNING"; //$NON-NLS-1$
  public static final String CYNCR9707W="CYNCR9707W"; //$NON-NLS-1$
  public static final String CYNCR9708W="CYNCR9708W"; //$NON-NLS-1$
  public static final String CYNCR9709E="CYNCR9709E"; //$NON-NLS-1$
  
  // TEPS
  public static final String  TaskTEPSChecking="TaskTEPSChecking"; //$NON-NLS-1$
  public static final String  TEPSChecking="TEPSChecking"; //$NON-NLS-1$
  public static final String  TEPSFound="TEPSFound"; //$NON-NLS-1$
  public static final String  TEPSNotFound="TEPSNotFound"; //$NON-NLS-1$
  public static final String  TEPSNotFoundUnix="TEPSNotFoundUnix"; //$NON-NLS-1$
  public static final String  TEPSeWASFound="TEPSeWASFound"; //$NON-NLS-1$
  public static final String  TEPSeWASNotFound="TEPSeWASNotFound"; //$NON-NLS-1$
  public static final String  TEPSDB2Found="TEPSDB2Found"; //$NON-NLS-1$
  public static final String  TEPSDB2NotFound="TEPSDB2NotFound"; //$NON-NLS-1$
  /**
   * The TEPS panel keys follow the same rule as the rest: the visible text must be supplied by a
   * bundle in the chain under exactly these strings.
   */
  public static final String  MSTepsInfoPanelTitle="MSTepsInfoPanelTitle"; //$NON-NLS-1$
  public static final String  MSSelectTepsDb2="MSSelectTepsDb2"; //$NON-NLS-1$
  public static final String  MSSelectTepsEwas="MSSelectTepsEwas"; //$NON-NLS-1$
  public static final String  InputItmHome="InputItmHome"; //$NON-NLS-1$
  public static final String  TEPS_EWAS_SELECT_MESSAGE="TEPS_EWAS_SELECT_MESSAGE"; //$NON-NLS-1$
  public static final String  TEPS_DB2_SELECT_MESSAGE="TEPS_DB2_SELECT_MESSAGE"; //$NON-NLS-1$
  
  public static final String  TEPSInfo="TEPSInfo"; //$NON-NLS-1$
  public static final String CYNCR9710E="CYNCR9710E"; //$NON-NLS-1$
  public static final String CYNCR9711E="CYNCR9711E"; //$NON-NLS-1$
  public static final String CYNCR9712E="CYNCR9712E"; //$NON-NLS-1$
  public static final String CYNCR9713E="CYNCR9713E"; //$NON-NLS-1$
  public static final String CYNCR9714E="CYNCR9714E"; //$NON-NLS-1$
  
  public static final String PMISetting="PMISetting"; //$NON-NLS-1$
  public static final String dcUnconfigPMISetting="dcUnconfigPMISetting"; //$NON-NLS-1$
  public static final String PMI_ServerName="PMI_ServerName"; //$NON-NLS-1$
  public static final String PMI_ITCAM_PMI="PMI_ITCAM_PMI"; //$NON-NLS-1$
  
  /**
   * ApplyPMIToAllLabel and ApplyPMIToEachLabel are distinct from the Uncfg labels declared
   * earlier. Defining a text for one of these four keys does not supply any of the others.
   */
  public static final String ApplyPMIToAllLabel="ApplyPMIToAllLabel"; //$NON-NLS-1$
  public static final String ApplyPMIToEachLabel="ApplyPMIToEachLabel"; //$NON-NLS-1$
  
  /**
   * RESTORE_PMI and PMIRestoreNoteMsg are separate from the earlier PMINoteMsg key, so each
   * resolves to its own text.
   */
  public static final String RESTORE_PMI="RESTORE_PMI"; //$NON-NLS-1$
  public static final String PMIRestoreNoteMsg="PMIRestoreNoteMsg"; //$NON-NLS-1$
  
  public static final String CYNCR9000I="CYNCR9000I"; //$NON-NLS-1$
  public static final String CYNCR9715E="CYNCR9715E"; //$NON-NLS-1$
  /**
   * PasswordInfo and ChangeEWASPassword hold only key names; no password value is held in this
   * class.
   */
  public static final String PasswordInfo = "PasswordInfo"; //$NON-NLS-1$
  public static final String ChangeEWASPassword="ChangeEWASPassword"; //$NON-NLS-1$
  
  /**
   * The DB2 version-check keys are plain keys. Any version information shown to a user would come
   * from the resolved text and its arguments, not from these constants.
   */
  public static final String IncorrectDB2ESEVersion = "IncorrectDB2ESEVersion"; //$NON-NLS-1$
  public static final String IncorrectDB2WSEVersion = "IncorrectDB2WSEVersion"; //$NON-NLS-1$
  public static final String DB2ImageVersionNotFound = "DB2ImageVersionNotFound"; //$NON-NLS-1$
  /**
   * Last keys. To give any key a text in this locale, add a row such as {CYNCR9716E, text} to
   * CONTENTS, with a String as the second element. getString casts the value to String and fails
   * with ClassCastException otherwise.
   */
  public static final String CYNCR9716E = "CYNCR9716E"; //$NON-NLS-1$
  public static final String CYNCR9717I = "CYNCR9717I"; //$NON-NLS-1$
  public static final String CYNCR9718E = "CYNCR9718E"; //$NON-NLS-1$
    

    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    private static final Object[][] CONTENTS = {};
}
