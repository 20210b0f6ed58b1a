/*
 * Supplies a ListResourceBundle for one locale whose lookup table is empty. Alongside it sit
 * several hundred public String constants, each holding its own identifier as text. Calling code
 * can pass these constants as message keys, so a misspelt key fails at compile time rather than at
 * lookup time. When ResourceBundle needs an entry, it calls getContents, gets the empty CONTENTS
 * array, finds nothing here and moves on to the parent bundle in its chain. Every field is static
 * and final and is set during class initialization, so no call order is required.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

// Italian message resource bundle: declares the copyright and class name constants, followed by
// many message key constants.
public class CynMessages_it extends ListResourceBundle {
   /**
    * Holds a notice text in Italian that is not among the CONTENTS pairs, so no ResourceBundle
    * lookup ever returns it; it can only be read as a field. Because it is a compile-time
    * constant, its text is copied into every class that reads it, and an edit here reaches those
    * classes only after they are recompiled.
    */
   public static final String COPYRIGHT = "Materiale su licenza - Propriet\u00e0 di Example (5724-L62). (C) Copyright Example Corp. (2006, 2009). Tutti i diritti riservati. Limitazioni per gli utenti appartenenti al Governo degli Stati Uniti d'America - L'uso, la duplicazione o la divulgazione sono limitati dal supplemento al contratto GSA ADP con l'Example Corp.";

   /**
    * Repeats the fully qualified name of this class as a plain literal, which the compiler does
    * not keep in step with the real name. Renaming the class or moving its package therefore means
    * editing this string too. ResourceBundle.getBundle, given a name that matches no class or
    * properties file, throws MissingResourceException.
    */
   public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.CynMessages_it";
   /**
    * From here on, each constant's value is exactly its identifier, and that text is the lookup
    * key. Keys are compared with String.equals. Any change to a value must therefore be matched in
    * whichever bundle supplies the text. A value that no bundle in the chain defines makes
    * getString throw MissingResourceException at run time, not a compile error.
    */
   public static final String ChooseInstallType = "ChooseInstallType";
   public static final String ChooseTypical = "ChooseTypical";
   /**
    * Worked lookup: getString(TypicalExplain) passes "TypicalExplain" to this bundle's
    * handleGetObject, which finds no entry in the empty table and returns null. ResourceBundle
    * then asks the parent bundle. Only when every bundle in the chain returns null does it throw
    * MissingResourceException naming the key.
    */
   public static final String TypicalExplain = "TypicalExplain";
   public static final String ChooseCustom = "ChooseCustom";
   public static final String CustomExplain = "CustomExplain";
   /**
    * Passing null instead of one of these constants makes getString and getObject throw
    * NullPointerException before any bundle is searched. Callers need a non-null key even though
    * this bundle itself holds no entries.
    */
   public static final String UserInterfaceUserExplain = "UserInterfaceUserExplain";
   public static final String WelcomeTitle = "WelcomeTitle";
   public static final String WelcomeInst = "WelcomeInst";
   public static final String WelcomeConfig = "WelcomeConfig";
   public static final String ContinueTextConfig = "ContinueTextConfig";
   /**
    * PrereqMemoryInformation and PrereqMemoryInformationDC are separate keys. A lookup of the DC
    * variant never falls back to the shorter key when its own text is missing, because matching
    * uses the whole string.
    */
   public static final String PrereqMemoryInformation = "PrereqMemoryInformation";
   public static final String PrereqMemoryInformationDC = "PrereqMemoryInformationDC";
   /**
    * UserExplW32 and UserExplUnix are independent keys. Nothing in this class inspects the
    * platform, so choosing between them is up to the caller.
    */
   public static final String UserExplW32 = "UserExplW32";
   public static final String UserExplUnix = "UserExplUnix";
   public static final String ChangeDefaults = "ChangeDefaults";
   public static final String ReuseUser = "ReuseUser";
   /**
    * The value is the key name, not an address. Any text shown for SfuURL comes from the bundle
    * that defines this key.
    */
   public static final String SfuURL = "SfuURL";
   public static final String DB2UsersCreated = "DB2UsersCreated";
   /**
    * These keys begin with a lower-case letter, and case is part of the key: a lookup with
    * "AmStopUnix" would miss amStopUnix.
    */
   public static final String amStartWindows = "amStartWindows";
   public static final String amStopWindows = "amStopWindows";
   public static final String amStopUnix = "amStopUnix";
   public static final String amStopProgress = "amStopProgress";
   public static final String firstSteps = "firstSteps";
   public static final String NISEnabled = "NISEnabled";
   /**
    * ProgressTimeEstimate is only a key. Any figure or placeholder shown to the user lives in the
    * defining bundle's text, and filling such placeholders is not done in this class.
    */
   public static final String ProgressTimeEstimate = "ProgressTimeEstimate";
   public static final String DcMsOnSameWASInstance = "DcMsOnSameWASInstance";
   public static final String DCTestConnectionTimeLag = "DCTestConnectionTimeLag";
   public static final String J2AdminUser = "J2AdminUser";
   public static final String VELoginUserDesc = "VELoginUserDesc";
   public static final String VELoginUserDesc1 = "VELoginUserDesc1";
   /**
    * AppServerConfigSuccess here and AppServerConfigSuccess_new further down are distinct keys
    * with distinct values. Switching a caller from one to the other changes which text it
    * receives, and the same holds for the two Fail keys.
    */
   public static final String AppServerConfigSuccess = "AppServerConfigSuccess";
   public static final String AppServerConfigFail = "AppServerConfigFail";
   public static final String AppServerUnconfigSuccess = "AppServerUnconfigSuccess";
   public static final String AppServerUnconfigFail = "AppServerUnconfigFail";
   public static final String wasNotInstalled = "wasNotInstalled";
   public static final String ConfigDCSummaryTitle = "ConfigDCSummaryTitle";
   /**
    * RestartWas differs from restartWas, declared later, only in the case of its first letter.
    * Both are legal identifiers and separate lookup keys, so a caller must name exactly the one
    * whose text it wants.
    */
   public static final String RestartWas = "RestartWas";
   public static final String BaseInstallComplete = "BaseInstallComplete";
   public static final String ITCAMfWebSphereOnly = "ITCAMfWebSphereOnly";
   public static final String ITCAMfWebSphereTEMA = "ITCAMfWebSphereTEMA";
   public static final String ChooseDCAgents = "ChooseDCAgents";
   public static final String BasicDCAgents = "BasicDCAgents";
   public static final String ITCAMfWebSphere = "ITCAMfWebSphere";
   /**
    * TEMA and TTAS are keys like the rest, and their values equal their names. The TEMAReq and
    * TTASReq keys just below are separate entries, not derived from these.
    */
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
    * ColumnPort and ColumnValue are header keys only. The header text is resolved at lookup time
    * through the parent chain, since this bundle contributes nothing.
    */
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
    * PrimaryKernel and SecondaryKernel are different keys from PrimKernel and SecondKernel further
    * down. Each must be looked up by its own exact text.
    */
   public static final String PrimaryKernel = "PrimaryKernel";
   public static final String SecondaryKernel = "SecondaryKernel";
   public static final String DefaultPortRange = "DefaultPortRange";
   public static final String CustomPortRange = "CustomPortRange";
   public static final String ExplainTopologyView = "ExplainTopologyView";
   public static final String ServerDiscoveryInfoTitle = "ServerDiscoveryInfoTitle";
   /**
    * ExplainServerSelect and ServerSelectExplain, a few lines apart, use the same words in a
    * different order and are two distinct keys.
    */
   public static final String ExplainServerSelect = "ExplainServerSelect";
   public static final String ExplainWasUninst = "ExplainWasUninst";
   public static final String UserValidationError = "UserValidationError";
   public static final String GetServerError = "GetServerError";
   /**
    * NodeSelectionExplain, NodeSelectionDCExplain and the later NodeSelectExplain are three
    * separate keys. Similar spelling does not make them share text.
    */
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
   /**
    * soapPortErrorExplain and the later RMIPortErrorExplain are separate keys with different
    * leading case. Each value must keep its case exactly as declared for lookups to match.
    */
   public static final String soapPortErrorExplain = "soapPortErrorExplain";
   public static final String KernelPanelExplain = "KernelPanelExplain";
   public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";
   public static final String wasTopologyExplain = "wasTopologyExplain";
   public static final String GetServerNames = "GetServerNames";
   public static final String DeployEjbExplain = "DeployEjbExplain";
   public static final String ExtractHelpExplain = "ExtractHelpExplain";
   public static final String DataQueryDeployExplain = "DataQueryDeployExplain";
   public static final String ITCAMAppExplain = "ITCAMAppExplain";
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
   /**
    * The database field labels from DBHostname through DBDatabaseName are keys only. None of them
    * carries a default host, user, password or port, and values entered by a user are not stored
    * in this class.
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
    * DB2 and Oracle, with DatabaseOptionsTitle between them, are keys whose values are their own
    * names. Any option text shown for them comes from the defining bundle.
    */
   public static final String DB2 = "DB2";
   public static final String ServerCreationValidation = "ServerCreationValidation";
   public static final String ServerCreationSuccessful = "ServerCreationSuccessful";
   public static final String Oracle = "Oracle";
   /**
    * The blank lines and uneven indentation here have no effect. The order and layout of static
    * final fields do not change any lookup result.
    */
   public static final String InstallDB2 = "InstallDB2";

		
   /**
    * MSHostname and MSPort are separate from DBHostname and DBPort above. A shared suffix does not
    * link the texts behind them.
    */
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
    * The identifier and the value of each WasAccount_Expl key are spelt identically. A bundle that
    * supplies text for one of them must use that same spelling, or the lookup misses.
    */
   public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
   public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";

   /**
    * Password and verifyPassword hold only key names; no password text is stored in this class.
    */
   public static final String Password = "Password";
   public static final String verifyPassword = "verifyPassword";


   public static final String YES = "YES";
   public static final String NO = "NO";

   /**
    * The product-name keys are looked up like any other message. Since each value is just its own
    * name, any product name shown comes from the text the lookup returns.
    */
   public static final String msProductName = "msProductName";
   public static final String bmsProductName = "bmsProductName";
   public static final String wsamProductName = "wsamProductName";
   public static final String dcProductName = "dcProductName";
   public static final String bdcProductName = "bdcProductName";
   public static final String dcConfigProductName = "dcConfigProductName";
   public static final String bdcConfigProductName = "bdcConfigProductName";

   /**
    * ContinueText and the earlier ContinueTextConfig are independent keys, as are
    * installCompleteText and installCompleteTextDC.
    */
   public static final String ContinueText = "ContinueText";
   public static final String installDestDirText = "installDestDirText";
   public static final String installCheckText = "installCheckText";
   public static final String installPreviewText = "installPreviewText";
   public static final String installCompleteText = "installCompleteText";
   public static final String installCompleteTextDC = "installCompleteTextDC";

   /**
    * Each setup-title key shares a prefix with a product-name key above, but nothing in this class
    * ties them together; each is looked up on its own.
    */
   public static final String msSetupTitle = "msSetupTitle";
   public static final String dcSetupTitle = "dcSetupTitle";
   public static final String bmsSetupTitle = "bmsSetupTitle";
   public static final String bdcSetupTitle = "bdcSetupTitle";
   public static final String dcConfigSetupTitle = "dcConfigSetupTitle";
   public static final String bdcConfigSetupTitle = "bdcConfigSetupTitle";

   /**
    * The db2 user keys start with lower-case letters, while the DB2Install explanation keys start
    * with upper case. The two sets do not collide, because case is part of each key.
    */
   public static final String db2AdminUser = "db2AdminUser";
   public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";
   public static final String db2InstanceUser = "db2InstanceUser";
   public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";
   public static final String db2FenceUser = "db2FenceUser";
   public static final String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";
   public static final String DB2InstallUserExp1 = "DB2InstallUserExp1";

   public static final String jvmInstallMsg = "jvmInstallMsg";

   /**
    * cellName, serverName, nodeName and the connector keys label fields. soapConnectorPort and
    * rmiConnectorPort hold key names, not port numbers.
    */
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
    * EpKeyStore and EpKeyPass are key names only; no keystore path or passphrase is held here.
    */
   public static final String EpKeyStore = "EpKeyStore";
   public static final String EpKeyPass = "EpKeyPass";

   /**
    * keyFile, keyFilePassword, trustFile and trustFilePassword are distinct from the wasKeyFile,
    * wasKeyFilePassword, wasTrustFile and wasTrustFilePassword keys further down. Each set must be
    * looked up by its own names.
    */
   public static final String SSLKeyInfo = "SSLKeyInfo";
   public static final String keyFile = "keyFile";
   public static final String keyFilePassword = "keyFilePassword";

   public static final String trustFile = "trustFile";
   public static final String trustFilePassword = "trustFilePassword";

   public static final String portWithAuth = "portWithAuth";
   public static final String portWithoutAuth = "portWithoutAuth";

   /**
    * PORT_MANAGEMENT_SERVER is written in upper case with underscores, unlike most keys, and its
    * value copies that form exactly.
    */
   public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";

   public static final String TAMAInfo = "TAMAInfo";
   public static final String TTASInfo = "TTASInfo";
   public static final String InstallSFU = "InstallSFU";
   public static final String InstallSUA = "InstallSUA";
   /**
    * TTAS_HOSTNAME and TTASHOST, and TAMA_PORTNUMBER and TAMAPORT, are different keys. The
    * underscore is part of the key, so looking up "TTASHOSTNAME" would find neither.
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
    * UNKNOWN_HOST, UNKNOWN_HOST_PRIMKERN and UNKNOWN_HOST_SECONDKERN are three keys. A missing
    * suffixed text does not fall back to the plain UNKNOWN_HOST entry.
    */
   public static final String UNKNOWN_HOST = "UNKNOWN_HOST";
   public static final String UNKNOWN_HOST_PRIMKERN = "UNKNOWN_HOST_PRIMKERN";
   public static final String UNKNOWN_HOST_SECONDKERN = "UNKNOWN_HOST_SECONDKERN";
   public static final String BADHOST = "BADHOST";

   /**
    * EmptyPort and InvalidPort are separate keys. The check that picks between them is not in this
    * class.
    */
   public static final String EmptyPort = "EmptyPort";
   public static final String InvalidPort = "InvalidPort";

   public static final String DasUserPanelExplanation = "DasUserPanelExplanation";
   public static final String WindowsDBNote = "WindowsDBNote";

   public static final String adminConsolePort = "adminConsolePort";

   public static final String CreateNewUser = "CreateNewUser";

   /**
    * DasUserPanel, FenceUserPanel and InstanceUserPanel each have a matching ...PanelExplanation
    * key, but the pairs are not linked in code; a caller looks up each key by itself.
    */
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
    * DB2, WAS and WASRFP each have a LABEL key and a PERMS key, six keys in all. Adding another
    * image would need both constants plus texts in the defining bundle.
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
    * These four MSEmbeddedInstallImageLocationTitle keys differ only in their suffixes. A lookup
    * must name the exact variant wanted.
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

   /**
    * freeUpDiskSpace and freeUpDiskSpaceA are separate keys. spaceAvailable and spaceRequired hold
    * key names; no byte counts are kept here.
    */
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
    * Example of case mattering: looking up restartWas returns the text stored for "restartWas",
    * never the text for RestartWas, even when only one of them is defined.
    */
   public static final String restartWas = "restartWas";
   public static final String restartDCWas = "restartDCWas";
   public static final String restartWasManually = "restartWasManually";
   public static final String verifyProductDestDirs = "verifyProductDestDirs";
   public static final String productInstallDir = "productInstallDir";
   public static final String uninstallDBExplain = "uninstallDBExplain";
   public static final String insertCdrom = "insertCdrom";
   public static final String enterOption = "enterOption";

   /**
    * sslSelected and sslNotSelected are two independent keys rather than one key with a flag.
    */
   public static final String sslSelected = "sslSelected";
   public static final String sslNotSelected = "sslNotSelected";

   public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
   public static final String WasDiscoveryInfoTitleMS2 = "WasDiscoveryInfoTitleMS2";
   public static final String InstallEmbedWAS = "InstallEmbedWAS";
   public static final String ChooseDiscoveredWAS = "ChooseDiscoveredWAS";
   public static final String SpecifyWasDir = "SpecifyWasDir";

   /**
    * InvalidWasDir, WasNotFound and the earlier WASNotFoundMsg and WasNotFound-like keys are
    * distinct strings; each must be requested exactly as declared here.
    */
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
    * Each ...Req key beside a field key, such as WASHomeReq beside WASHome, is a separate entry.
    * Its text is not built from the field key.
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
    * PrimaryServerDescr and SecondServerDescr are key names; the descriptions themselves live in
    * the defining bundle.
    */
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

   public static final String offlineInstall = "offlineInstall";
   public static final String MSAMHomeVerify = "MSAMHomeVerify";

   public static final String MSDirExpl = "MSDirExpl";
   public static final String MSDirExpl2 = "MSDirExpl2";

	/**
	 * Tab-aligned declarations like this one behave exactly like the space-indented ones.
	 */
	public static final     String  		MSRspFilePanelTitle      = "MSRspFilePanelTitle";
	public static final String MSSelectMSInstall = "MSSelectMSInstall";
	public static final String MSSelectRspFile = "MSSelectRspFile";

	public static final 	String			RspFileName  			= "RspFileName";
	public static final 	String			InvalidResponseFileName	= "InvalidResponseFileName";

    /**
     * The DCInstall and DCConfig response-file keys come in parallel sets, such as
     * DCInstallRspFilePanelTitle and DCConfigRspFilePanelTitle, and each is its own entry.
     */
    public static final String DCInstallSelect = "DCInstallSelect";
    public static final String DCInstallRspFilePanelTitle = "DCInstallRspFilePanelTitle";
    public static final String DCInstallRspFilePanelTip = "DCInstallRspFilePanelTip";
    public static final String DCInstallOption = "DCInstallOption";
    public static final String DCSaveRspOption = "DCSaveRspOption";
    public static final String DCSaveRspFile = "DCSaveRspFile";
    public static final String DCConfigRspFilePanelTitle = "DCConfigRspFilePanelTitle";
    public static final String DCConfigRspFilePanelTip = "DCConfigRspFilePanelTip";
    public static final String DCConfigOption = "DCConfigOption";
    public static final String ApplyDCConfiguration = "ApplyDCConfiguration";
    public static final String ConnectToWebSphere = "ConnectToWebSphere";

    public static final String TypicalDescription = "TypicalDescription";
    public static final String CustomDescription = "CustomDescription";

    /**
     * The system-analysis keys, from MSSystemAnalysis to kernelFailFowDB2, name messages only. The
     * checks they describe are not carried out in this class.
     */
    public static final String MSSystemAnalysis = "MSSystemAnalysis";
    public static final String taskInstalledWASChecking = "taskInstalledWASChecking";
    public static final String taskInstalledDB2Checking = "taskInstalledDB2Checking";
    public static final String taskSysParametersChecking = "taskSysParametersChecking";

    public static final String wasFound = "wasFound";
    public static final String db2Found = "db2Found";
    public static final String db2NotFound = "db2NotFound";
    public static final String was6OrAboveNotFound = "was6OrAboveNotFound";
    public static final String tempSpaceLessThanWasReq = "tempSpaceLessThanWasReq";
    public static final String currentUserIsNotWinAdmin = "currentUserIsNotWinAdmin";
    public static final String hpKernelFailFowWAS  = "hpKernelFailFowWAS";
    public static final String nisIsEnabled  = "nisIsEnabled";

    /**
     * The db2Default... keys and isValiddb2InstaceHomeDir use identical text for identifier and
     * value. A defining bundle must repeat that spelling for the lookups to match.
     */
    public static final String db2DefaultDirExists = "db2DefaultDirExists";
    public static final String db2DefaultUserExists = "db2DefaultUserExists";
    public static final String isValiddb2InstaceHomeDir = "isValiddb2InstaceHomeDir";
    public static final String db2DefaultPortExists = "db2DefaultPortExists";
    public static final String kernelFailFowDB2  = "kernelFailFowDB2";

    public static final String MSSystemAnalysisFinished = "MSSystemAnalysisFinished";
    public static final String checkPassed = "checkPassed";
    public static final String clickforDetailMsg = "clickforDetailMsg";

    public static final String cannotUseTypicalInstall = "cannotUseTypicalInstall";

    //rollback panel
    public static final String userCanceled  = "userCanceled";
    /**
     * rollbackTitle and the keys below hold rollback panel texts. userCanceled, just above, is a
     * different key from UserCanceledConfiguration, declared later.
     */
    public static final String rollbackTitle  = "rollbackTitle";
  	public static final String rollbackProgress  = "rollbackProgress";
	public static final String continueLastTitle  = "continueLastTitle";
	public static final String rollbackChoice  = "rollbackChoice";
	public static final String continueLastChoice  = "continueLastChoice";
	public static final String rollbackDB2CdromImageLocation  = "rollbackDB2CdromImageLocation";
	public static final String rollbackWASImageLocation  = "rollbackWASImageLocation";
    public static final String MultiServerGCLogNote = "MultiServerGCLogNote";
	//Common messages
    public static final String CYNCR8532E  = "CYNCR8532E";
	/**
	 * Each CYNCR key's value repeats its code-bearing identifier. Declaration order is not numeric
	 * here, as CYNCR9109E precedes CYNCR9108E, and that order has no effect on lookups.
	 */
	public static final	String CYNCR9100E      	  		= "CYNCR9100E";
    public static final String CYNCR9101E               = "CYNCR9101E";
	public static final	String CYNCR9102E				= "CYNCR9102E";
	public static final	String CYNCR9103E				= "CYNCR9103E";
	public static final	String CYNCR9104E				= "CYNCR9104E";
	public static final	String CYNCR9105E				= "CYNCR9105E";
	public static final	String CYNCR9106E				= "CYNCR9106E";
	public static final	String CYNCR9107E				= "CYNCR9107E";
    public static final String CYNCR9109E               = "CYNCR9109E";
	public static final	String CYNCR9108E				= "CYNCR9108E";
	public static final	String CYNCR9110E				= "CYNCR9110E";
	public static final	String CYNCR9111E				= "CYNCR9111E";
	public static final String CYNCR9112E              = "CYNCR9112E";
	public static final String CYNCR9113E              = "CYNCR9113E";

	/**
	 * CYNCR9211I and CYNCR9212I differ from CYNCR9211E and CYNCR9212E further down only in the
	 * last letter, and CYNCR9200I differs from CYNCR9200W the same way. All of these are separate
	 * keys.
	 */
	public static final	String CYNCR9200I				= "CYNCR9200I";
	public static final	String CYNCR9201I				= "CYNCR9201I";
	public static final	String CYNCR9202I				= "CYNCR9202I";
	public static final	String CYNCR9203I				= "CYNCR9203I";
	public static final	String CYNCR9204I				= "CYNCR9204I";
	public static final	String CYNCR9205I				= "CYNCR9205I";
	public static final	String CYNCR9206I 				= "CYNCR9206I";
	public static final	String CYNCR9207I				= "CYNCR9207I";
	public static final	String CYNCR9208I				= "CYNCR9208I";
	public static final	String CYNCR9209I				= "CYNCR9209I";
	public static final	String CYNCR9210I				= "CYNCR9210I";
	public static final	String CYNCR9211I 		 		= "CYNCR9211I";
	public static final	String CYNCR9212I 		 		= "CYNCR9212I";

	// Key for DBPanel
	public static final		String DBIsRemote						= "DBIsRemote";
	/**
	 * The four EXISTING_... panel keys cover two database kinds, each local or remote. Every
	 * combination is its own key, so a new combination needs a new constant plus its text.
	 */
	public static final		String EXISTING_DB2_LOCAL_PANEL			= "EXISTING_DB2_LOCAL_PANEL";
	public static final 	String EXISTING_DB2_REMOTE_PANEL		= "EXISTING_DB2_REMOTE_PANEL";
	public static final 	String EXISTING_ORACLE_LOCAL_PANEL		= "EXISTING_ORACLE_LOCAL_PANEL";
	public static final 	String EXISTING_ORACLE_REMOTE_PANEL		= "EXISTING_ORACLE_REMOTE_PANEL";
	public static final 	String EDITDAS						= "EDITDAS";
	public static final 	String EDITDBI							= "EDITDBI";
	public static final 	String EDITDBF							= "EDITDBF";
	public static final 	String DBSelect							= "DBSelect";
	public static final 	String SelectAgent						= "SelectAgent";

	public static final		String CYNCR9200W						= "CYNCR9200W";

	public static final		String CYNCR9211E						= "CYNCR9211E";
	public static final		String CYNCR9212E						= "CYNCR9212E";
	public static final		String CYNCR9213E						= "CYNCR9213E";
	public static final		String CYNCR9214E						= "CYNCR9214E";
	public static final		String CYNCR9215E						= "CYNCR9215E";
	public static final		String CYNCR9216E						= "CYNCR9216E";
	/**
	 * CYNCR9511I and CYNCR9512I are separate keys from the CYNCR95xxE keys declared later.
	 */
	public static final		String CYNCR9511I						= "CYNCR9511I";
	public static final		String CYNCR9512I						= "CYNCR9512I";

	/**
	 * CancelDB2 and CancelWAS are separate keys. The Uninstall... keys that follow are likewise
	 * independent of the UninstallEmbedDB2WAS family further down.
	 */
	public static final		String CancelDB2						= "CancelDB2";
	public static final		String CancelWAS						= "CancelWAS";
	public static final		String UninstallEmbededWASorDB2Explain	= "UninstallEmbededWASorDB2Explain";
	public static final		String UninstallEmbededWAS				= "UninstallEmbededWAS";
	public static final		String UninstallEmbededDB2				= "UninstallEmbededDB2";
	public static final		String UninstallUnableLoadPtyFile		= "UninstallUnableLoadPtyFile";

	/**
	 * Gaps in the numbering of these CYNCR86xx keys do not matter, because lookups match the full
	 * string and never step through a numeric range.
	 */
	public static final 	String CYNCR8601I	     	  			= "CYNCR8601I";
	public static final 	String CYNCR8603I	     	  			= "CYNCR8603I";
	public static final 	String CYNCR8605I	     	  			= "CYNCR8605I";
	public static final 	String CYNCR8607I	     	  			= "CYNCR8607I";
	public static final 	String CYNCR8609E	     	  			= "CYNCR8609E";
	public static final 	String CYNCR8611I	     	  			= "CYNCR8611I";
	public static final 	String CYNCR8613I	     	  			= "CYNCR8613I";
	public static final 	String CYNCR8615I	     	  			= "CYNCR8615I";
	public static final 	String CYNCR8617I	     	  			= "CYNCR8617I";
	public static final 	String CYNCR8619E	     	  			= "CYNCR8619E";
	public static final 	String CYNCR8621E	     	  			= "CYNCR8621E";
	public static final 	String CYNCR8623E	     	  			= "CYNCR8623E";
	public static final 	String CYNCR8625E	     	  			= "CYNCR8625E";
	public static final 	String CYNCR8627I	     	  			= "CYNCR8627I";
	public static final 	String CYNCR8629E	     	  			= "CYNCR8629E";
	public static final 	String CYNCR8631E	     	  			= "CYNCR8631E";
	public static final 	String CYNCR8633E	     	  			= "CYNCR8633E";
    public static final     String CYNCR8635I                       = "CYNCR8635I";
    public static final		String CYNCR8194W						= "CYNCR8194W";
    public static final		String NoUnconfigServers			  = "NoUnconfigServers";

	// Keys for Finish Panel
	public static final     String IST_MS                   		= "IST_MS";
    /**
     * The IST_ keys serve the finish panel, as the comment above says. IST_DB2INFO and IST_OraINFO
     * are independent, so a caller picks one by database kind.
     */
    public static final     String IST_DB2      					= "IST_DB2";
	public static final 	String IST_DB2INFO						= "IST_DB2INFO";
	public static final 	String IST_OraINFO						= "IST_OraINFO";
    public static final 	String IST_WASINFO						= "IST_WASINFO";
    public static final 	String IST_MSINFO						= "IST_MSINFO";
    public static final 	String IST_MSUser						= "IST_MSUser";
    public static final 	String IST_WASAdmin						= "IST_WASAdmin";
	public static final 	String IST_WAS							= "IST_WAS";
    public static final 	String IST_NOTE							= "IST_NOTE";
	public static final		String ND_RESTART						= "ND_RESTART";
	public static final 	String MS_HowTo_NoVE					= "MS_HowTo_NoVE";
	public static final 	String MS_HowTo_VE						= "MS_HowTo_VE";
	public static final 	String DEFAULT_BROWSER 					= "DEFAULT_BROWSER";
	public static final		String INSTALL_SUC						= "INSTALL_SUC";
	/**
	 * ConfigNow_Detail and ConfigLater_Detail are two separate keys. The alignment whitespace
	 * inside these declarations is not part of the values.
	 */
	public static final		String	ConfigNow_Detail				= "ConfigNow_Detail";
	public static final		String	ConfigLater_Detail			    = "ConfigLater_Detail";

	//DB2 info JDialog
	public static final		String CYNCR8195E					    = "CYNCR8195E";
	/**
	 * The three JDialog title keys each name one dialog. Their texts resolve through the parent
	 * chain like every other key.
	 */
	public static final	    String DB2DasInfoJDialog_Title	        = "DB2DasInfoJDialog_Title";
	public static final		String DB2FenceInfoJDialog_Title	        = "DB2FenceInfoJDialog_Title";
	public static final		String DB2InstanceInfoJDialog_Title	    = "DB2InstanceInfoJDialog_Title";

	public static final		String CYNCR8196W			            = "CYNCR8196W";
	public static final		String CYNCR8197E			            = "CYNCR8197E";
	public static final		String CYNCR9114E			            = "CYNCR9114E";
	public static final		String CYNCR9500E			            = "CYNCR9500E";
	public static final		String CYNCR9115E			            = "CYNCR9115E";
	/**
	 * UninstallEmbedDB2WAS, EmbededDB2Uninstall and EmbededWASUninstall are distinct from the
	 * UninstallEmbededWAS and UninstallEmbededDB2 keys above. Similar spelling does not make them
	 * share text.
	 */
	public static final		String UninstallEmbedDB2WAS          =     "UninstallEmbedDB2WAS";
	public static final		String EmbededDB2Uninstall        =     "EmbededDB2Uninstall";
	public static final		String EmbededWASUninstall        =     "EmbededWASUninstall";
	public static final		String FoundExistJNDIName         =     "FoundExistJNDIName";
	public static final		String PleaseSpecifyDB2InstallLocationReq =       "PleaseSpecifyDB2InstallLocationReq";
	public static final		String RspFileNameReq        =    "RspFileNameReq";

	/**
	 * The ...Req keys here are key names for required-field texts; no validation takes place in
	 * this class.
	 */
	public static final 	String VEAdminUserReq 			= 	"VEAdminUserReq";
	public static final 	String DatabaseAdministratorUserIDReq 			= 	"DatabaseAdministratorUserIDReq";
	public static final 	String DatabaseAdministratorPasswordReq 			= 	"DatabaseAdministratorPasswordReq";
	public static final 	String DBUserReq 			= 	"DBUserReq";
	public static final 	String DBPasswordReq 			= 	"DBPasswordReq";
	
	public static final 	String restartInstall 			= 	"restartInstall";
    public static final 	String CYNCR9501E 			= 	"CYNCR9501E";

      /**
       * CYNCR9612E is declared between CYNCR9601E and CYNCR9602E. Position has no bearing on which
       * text a key resolves to.
       */
      public static final 	String CYNCR9601E 	= 	"CYNCR9601E";
	public static final 	String CYNCR9612E 	= 	"CYNCR9612E";
	public static final 	String CYNCR9602E 	= 	"CYNCR9602E";
	public static final 	String CYNCR9603E 	= 	"CYNCR9603E";
	public static final 	String CYNCR9604E 	= 	"CYNCR9604E";


    //DCConfigTask
    public static final String DCTask_SyncNode = "DCTask_SyncNode";
    /**
     * The DCTask keys name task steps; Task_Failed below is a separate, shared key.
     */
    public static final String DCTask_GetServerInfo = "DCTask_GetServerInfo";
    public static final String DCTask_Unconfig = "DCTask_Unconfig";
    public static final String DCTask_ApplyConfig = "DCTask_ApplyConfig";

   public static final String Task_Failed = "Task_Failed";

/**
 * These unindented declarations compile to the same static final constants as the indented ones.
 */
public static final String WasDiscovery_Splash = "WasDiscovery_Splash";
public static final String WsadminValidate_Splash = "WsadminValidate_Splash";
public static final String Backup_WASConfig = "Backup_WASConfig";
	public static final	String CYNCR9605E			            = "CYNCR9605E";
public static final String Different_WAS_TYPE = "Different_WAS_TYPE";
public static final String WasUseClientProp = "WasUseClientProp";

    public static final 	String CYNCR9606E 	= 	"CYNCR9606E";
    public static final 	String CYNCR9607E 	= 	"CYNCR9607E";
	public static final 	String CYNCR9608E 			= 	"CYNCR9608E";
	/**
	 * UserCanceledConfiguration, SyncNodeFailed and SyncNode_Splash are separate keys.
	 * SyncNodeErrResponse, declared further down, is another key again.
	 */
	public static final		String UserCanceledConfiguration = "UserCanceledConfiguration";
	public static final		String SyncNodeFailed = "SyncNodeFailed";
	public static final		String SyncNode_Splash = "SyncNode_Splash";

	public static final 	String CYNCR9609E 	= 	"CYNCR9609E";
	public static final 	String CYNCR9610E 	= 	"CYNCR9610E";
	public static final		String CYNCR9611I = 	"CYNCR9611I";
	public static final		String CYNCR9613E = "CYNCR9613E";

	/**
	 * The EC_ keys split file and directory conditions into separate entries. A caller chooses the
	 * key, because nothing here maps an exception to one of them.
	 */
	public static final String EC_FILE_READ_PERMISSION = "EC_FILE_READ_PERMISSION";
	public static final String EC_FILE_WRITE_PERMISSION = "EC_FILE_WRITE_PERMISSION";
	public static final String EC_FILE_NOT_FOUND = "EC_FILE_NOT_FOUND";
	public static final String EC_DIRECTORY_ACCESS_PERMISSION = "EC_DIRECTORY_ACCESS_PERMISSION";
	public static final String EC_DIRECTORY_WRITE_PERMISSION = "EC_DIRECTORY_WRITE_PERMISSION";
	public static final String EC_DIRECTORY_CREATE_PERMISSION = "EC_DIRECTORY_CREATE_PERMISSION";
	public static final String EC_DIRECTORY_NOT_FOUND = "EC_DIRECTORY_NOT_FOUND";
	public static final String EC_INVALID_TYPE = "EC_INVALID_TYPE";
	public static final String EC_NOT_SUPPORT_VERSION = "EC_NOT_SUPPORT_VERSION";

	public static final String BackupWASFirst = "BackupWASFirst";
	public static final String ConfigErrExplan = "ConfigErrExplan";
	public static final String ErrorLogChecking = "ErrorLogChecking";
	/**
	 * ConfigErrExplan and ConfigErrExplain, two lines apart, differ by one letter. Both exist as
	 * distinct keys, so each lookup gets only the text stored under its own spelling.
	 */
	public static final String ConfigErrExplain = "ConfigErrExplain";


	public static final String BackWASConfigSummary = "BackWASConfigSummary";
	public static final String AppServerConfigSuccess_new = "AppServerConfigSuccess_new";
	public static final String AppServerConfigFail_new = "AppServerConfigFail_new";
	public static final String Lab_Explanation = "Lab_Explanation";
	public static final String Lab_OperatorResponse = "Lab_OperatorResponse";
	public static final String PluginsCopyFail = "PluginsCopyFail";
	public static final String WebSpherePluginsNotWriteable = "WebSpherePluginsNotWriteable";
	public static final String CopyDCpluginsErrResponse = "CopyDCpluginsErrResponse";
	public static final String NodeAgentDown = "NodeAgentDown";

	public static final String SyncNodeErrResponse = "SyncNodeErrResponse";
	public static final String DCConfigRspFileAdvancedOptionsExplain = "DCConfigRspFileAdvancedOptionsExplain";
	/**
	 * The three JvmHeapSizeSetting keys and the two Redirect_GCLOG keys hold key names only; no
	 * heap sizes or paths are stored.
	 */
	public static final String JvmHeapSizeSettingCheckbox = "JvmHeapSizeSettingCheckbox";
	public static final String JvmHeapSizeSettingExplain = "JvmHeapSizeSettingExplain";
	public static final String JvmHeapSizeSettingWarning = "JvmHeapSizeSettingWarning";
	public static final String Redirect_GCLOG = "Redirect_GCLOG";
	public static final String Redirect_GCLOG_Explanation = "Redirect_GCLOG_Explanation";
	public static final String UnknownDiskSpace = "UnknownDiskSpace";
	public static final String RMIPortErrorExplain = "RMIPortErrorExplain";
    public static final String CYNCR9700E = "CYNCR9700E";
    public static final String CYNCR9701I = "CYNCR9701I";
    public static final String CYNCR9702I = "CYNCR9702I";
	public static final String groupChecking = "groupChecking";
	public static final String rootUser = "rootUser";
	public static final String nonRootUser = "nonRootUser";
	public static final String disableTypical = "disableTypical";
	public static final String disableCreateTables = "disableCreateTables";
	public static final String CYNCR9703E = "CYNCR9703E";
    /**
     * BWMCR8524E has a different prefix from the CYNCR keys around it, but its value still equals
     * its name, like every other key.
     */
    public static final String BWMCR8524E = "BWMCR8524E";
	public static final String CYNCR9705E = "CYNCR9705E";
	public static final String CYNCR9706E = "CYNCR9706E";
	public static final String TYPE2DB2WARNING = "TYPE2DB2WARNING";
	public static final String TYPE2ORAWARNING = "TYPE2ORAWARNING";
	public static final String CYNCR9707W = "CYNCR9707W";
	public static final String CYNCR9708W = "CYNCR9708W";

    // Warnings regarding TEPS
    public static final String TaskTEPSChecking = "TaskTEPSChecking";
	/**
	 * TaskTEPSChecking, just above, and TEPSChecking are separate keys. The Found and NotFound
	 * keys that follow come in pairs that are looked up independently.
	 */
	public static final String TEPSChecking = "TEPSChecking";
	public static final String TEPSFound = "TEPSFound";
	public static final String TEPSNotFound = "TEPSNotFound";
	public static final String TEPSNotFoundUnix = "TEPSNotFoundUnix";
	public static final String TEPSeWASFound = "TEPSeWASFound";
	public static final String TEPSeWASNotFound = "TEPSeWASNotFound";
	public static final String TEPSDB2Found = "TEPSDB2Found";
	public static final String TEPSDB2NotFound = "TEPSDB2NotFound";

	public static final String MSTepsInfoPanelTitle = "MSTepsInfoPanelTitle";
	public static final String MSSelectTepsDb2 = "MSSelectTepsDb2";
	public static final String MSSelectTepsEwas = "MSSelectTepsEwas";
	public static final String InputItmHome = "InputItmHome";
    /**
     * TEPS_EWAS_SELECT_MESSAGE and MSSelectTepsEwas are different keys, as are
     * TEPS_DB2_SELECT_MESSAGE and MSSelectTepsDb2.
     */
    public static final String TEPS_EWAS_SELECT_MESSAGE = "TEPS_EWAS_SELECT_MESSAGE";
    public static final String TEPS_DB2_SELECT_MESSAGE = "TEPS_DB2_SELECT_MESSAGE";

	public static final String TEPSInfo = "TEPSInfo";
    public static final String CYNCR9709E = "CYNCR9709E";
    public static final String CYNCR9710E = "CYNCR9710E";
    public static final String CYNCR9711E = "CYNCR9711E";
    public static final String CYNCR9712E = "CYNCR9712E";
    public static final String CYNCR9713E = "CYNCR9713E";
    public static final String CYNCR9714E = "CYNCR9714E";

    // PMI
    public static final String PMISetting = "PMISetting";
    /**
     * The PMI keys include two pairs for all-or-each choices: ApplyPMIToAllLabel with
     * ApplyPMIToEachLabel, and UncfgPMIToAllLabel with UncfgPMIToEachLabel further down. Each of
     * the four is its own key.
     */
    public static final String dcUnconfigPMISetting = "dcUnconfigPMISetting";
    public static final String PMI_ServerName = "PMI_ServerName";
    public static final String PMI_ITCAM_PMI = "PMI_ITCAM_PMI";
    public static final String PMINoteMsg = "PMINoteMsg";
    public static final String ApplyPMIToAllLabel = "ApplyPMIToAllLabel";
    public static final String ApplyPMIToEachLabel = "ApplyPMIToEachLabel";
    public static final String RESTORE_PMI = "RESTORE_PMI";
    public static final String PMIRestoreNoteMsg = "PMIRestoreNoteMsg";

	public static final String DirectoryName = "DirectoryName";
	public static final String brandName = "brandName";
	public static final String browseWithMn = "browseWithMn";
	public static final String installTitleBar = "installTitleBar";
	public static final String destinationDescription = "destinationDescription";
	public static final String installSuccessfully = "installSuccessfully";
	public static final String installClickFinish = "installClickFinish";
	public static final String theWelcome = "theWelcome";
	public static final String WasDiscoveryInfo = "WasDiscoveryInfo";
	public static final String SpecifyAnotherWasDir = "SpecifyAnotherWasDir";
	public static final String wasNodeDir = "wasNodeDir";
	public static final String DCSaveCfgRspOption = "DCSaveCfgRspOption";
	/**
	 * UncfgPMIToAllLabel and UncfgPMIToEachLabel mirror the Apply pair above, but they are
	 * separate entries with separate texts.
	 */
	public static final String UncfgPMIToAllLabel = "UncfgPMIToAllLabel";
    public static final String UncfgPMIToEachLabel = "UncfgPMIToEachLabel";
    public static final String uninstWelcome = "uninstWelcome";
    public static final String clickUnistall = "clickUnistall";
    public static final String uninstFinish = "uninstFinish";
    public static final String removeServers = "removeServers";
    public static final String preinstallTile = "preinstallTile";
    public static final String requiredDiskSpace = "requiredDiskSpace";
    public static final String beginInstall = "beginInstall";
    public static final String preInstExplain = "preInstExplain";
    public static final String uninstWizard = "uninstWizard";
	public static final String uninstTitle = "uninstTitle";
	public static final String PMI_ITCAM_PMI_Heading = "PMI_ITCAM_PMI_Heading";
	public static final String followingProduct = "followingProduct";
	public static final String ChooseDiscoveredProfile = "ChooseDiscoveredProfile";
	public static final String synchNodeManually = "synchNodeManually";
	/**
	 * CYNCR9000I and CYNCR9715E are unrelated keys, despite sitting together.
	 */
	public static final String CYNCR9000I = "CYNCR9000I";
    public static final String CYNCR9715E = "CYNCR9715E";
    public static final String PasswordInfo = "PasswordInfo";
    public static final String ChangeEWASPassword = "ChangeEWASPassword";

	/**
	 * IncorrectDB2ESEVersion and IncorrectDB2WSEVersion are separate keys. Version numbers, if
	 * shown, are part of the defining bundle's text, not of these values.
	 */
	public static final String IncorrectDB2ESEVersion = "IncorrectDB2ESEVersion";
	public static final String IncorrectDB2WSEVersion = "IncorrectDB2WSEVersion";
	public static final String DB2ImageVersionNotFound = "DB2ImageVersionNotFound";
	public static final String CYNCR9716E = "CYNCR9716E";
	public static final String CYNCR9717I = "CYNCR9717I";
	public static final String CYNCR9718E = "CYNCR9718E";

	/**
	 * ListResourceBundle calls this method the first time any key or key set is requested. It
	 * copies the returned pairs into an internal map once, so later changes to the array do not
	 * affect lookups. The method hands back the shared static array itself, not a copy.
	 */
	public Object[][] getContents() {
		// With CONTENTS empty, handleGetObject returns null for every key and handleKeySet is
		// empty, while keySet still reports the parent's keys. Any pair added later must be a
		// two-element Object[] with a non-null String key and a non-null value; a null in either
		// slot makes the first lookup throw NullPointerException. A pair such as {TypicalExplain,
		// some text} would be found here before the parent is consulted.
		return CONTENTS;
	}





    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    private static final Object[][] CONTENTS = {};
}
