package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle lets the ResourceBundle machinery call getContents lazily and
 * answer lookups from the rows it returns. The _pt_BR suffix is what makes getBundle choose this
 * class when asked for the unsuffixed base name with the pt_BR locale.
 */
public class CynMessages_pt_BR extends ListResourceBundle
{

	/**
	 * Holds a legal notice, not a message key. Its value differs from its name and it is in no
	 * getContents row, so this class never returns this text from a bundle lookup.
	 */
	public static final String COPYRIGHT = "Materiais Licenciados - Propriedade da IBM (5724-L62). (C) Copyright IBM Corp. (2006, 2009). Todos os Direitos Reservados. Direitos Restritos para Usuários do Governo dos Estados Unidos - Uso, duplicação e divulgação restritos pelo Contrato de Planejamento GSA ADP com a IBM Corporation.";

	/**
	 * Matches the fully qualified name of this class only while the package and class name stay as
	 * they are. Because it is a literal, moving or renaming the class leaves it stale unless it is
	 * edited by hand.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.CynMessages_pt_BR";

	// ==========================================================================
	// Install type screens

	public final static String ChooseInstallType = "ChooseInstallType";

	/**
	 * The value equals the field name, so the Java name and the bundle key stay identical.
	 * Changing only the string makes lookups fail unless every bundle that defines the key is
	 * changed to match.
	 */
	public final static String ChooseTypical = "ChooseTypical";

	/**
	 * This is a static final String initialised from a literal, which makes it a compile-time
	 * constant that javac copies into any class that references it. An edited value only reaches
	 * those classes after they are recompiled.
	 */
	public final static String TypicalExplain = "TypicalExplain";

	public final static String ChooseCustom = "ChooseCustom";

	public final static String CustomExplain = "CustomExplain";

	/**
	 * The bundle holds no row for this key, so its text, like that of every key here, comes from
	 * the next bundle up the parent chain.
	 */
	public final static String UserInterfaceUserExplain = "UserInterfaceUserExplain";

	// ==========================================================================
	// Welcome screens

	public final static String WelcomeTitle = "WelcomeTitle";

	/**
	 * Distinct from WelcomeTitle and WelcomeConfig. Keys match by exact string equality, so
	 * related keys that share a prefix never stand in for one another.
	 */
	public final static String WelcomeInst = "WelcomeInst";

	public final static String WelcomeConfig = "WelcomeConfig";

	/**
	 * Separate from the plain ContinueText key further down. A bundle that defines only one of the
	 * two leaves the other to resolve from elsewhere in the chain, or to fail.
	 */
	public final static String ContinueTextConfig = "ContinueTextConfig";

	// ==========================================================================
	// Prereq screen

	public final static String PrereqMemoryInformation = "PrereqMemoryInformation";

	/**
	 * The DC suffix makes this a separate key from PrereqMemoryInformation. Each suffix variant
	 * needs its own entry in whichever bundle provides the text.
	 */
	public final static String PrereqMemoryInformationDC = "PrereqMemoryInformationDC";

	// ==========================================================================
	// User explanation screens

	public final static String UserExplW32 = "UserExplW32";

	/**
	 * Pairs with UserExplW32 as two independent keys; this bundle gives neither one a text of its
	 * own.
	 */
	public final static String UserExplUnix = "UserExplUnix";

	// ==========================================================================
	// DB2 user explanation screeens

	public final static String ChangeDefaults = "ChangeDefaults";

	public final static String ReuseUser = "ReuseUser";

	/**
	 * The constant is only a key and holds no address itself. Callers receive whatever text the
	 * parent bundle maps to this key.
	 */
	public final static String SfuURL = "SfuURL";

	/**
	 * Looked up like the keys above; this bundle adds nothing of its own for it.
	 */
	public final static String DB2UsersCreated = "DB2UsersCreated";

	// ==========================================================================
	// Stop servers screens

	public final static String amStartWindows = "amStartWindows";

	/**
	 * amStartWindows, amStopWindows and amStopUnix are three separate keys. Keeping their
	 * lowercase first letter matters, because a bundle entry spelled with an uppercase letter
	 * would not match.
	 */
	public final static String amStopWindows = "amStopWindows";

	public final static String amStopUnix = "amStopUnix";

	// ==========================================================================
	// Progress screens

	public final static String amStopProgress = "amStopProgress";

	/**
	 * Lowercase like the am keys above. The key string is matched exactly as written, case
	 * included.
	 */
	public final static String firstSteps = "firstSteps";

	public final static String NISEnabled = "NISEnabled";

	/**
	 * Only the key lives here. Any wording, or any figure in the estimate text, is defined by the
	 * bundle that resolves it.
	 */
	public final static String ProgressTimeEstimate = "ProgressTimeEstimate";

	// ==========================================================================
	// DC Info panel

	public final static String DcMsOnSameWASInstance = "DcMsOnSameWASInstance";

	/**
	 * The name is also the key, so a typo in a caller's literal would miss this entry. Using the
	 * constant avoids that.
	 */
	public final static String DCTestConnectionTimeLag = "DCTestConnectionTimeLag";

	public final static String J2AdminUser = "J2AdminUser";

	// ==========================================================================
	// VE Login Explanation screens

	public final static String VELoginUserDesc = "VELoginUserDesc";

	/**
	 * The trailing digit makes this a key of its own, separate from VELoginUserDesc rather than a
	 * second line of the same entry. Each needs its own row in whichever bundle supplies text.
	 */
	public final static String VELoginUserDesc1 = "VELoginUserDesc1";
	// ==========================================================================
	// DC Config screens

	public final static String AppServerConfigSuccess = "AppServerConfigSuccess";

	/**
	 * Success and failure variants of the configure and unconfigure messages are four independent
	 * keys, so each must be defined wherever the text is provided.
	 */
	public final static String AppServerConfigFail = "AppServerConfigFail";

	public final static String AppServerUnconfigSuccess = "AppServerUnconfigSuccess";

	public final static String AppServerUnconfigFail = "AppServerUnconfigFail";

	public final static String wasNotInstalled = "wasNotInstalled";

	public final static String ConfigDCSummaryTitle = "ConfigDCSummaryTitle";
	/**
	 * Differs from restartWas further down only in the case of its first letter. Lookups are
	 * case-sensitive, so these are two unrelated keys.
	 */
	public final static String RestartWas = "RestartWas";

	// ==========================================================================
	// Main Menu screen

	public final static String BaseInstallComplete = "BaseInstallComplete";

	/**
	 * ITCAMfWebSphereOnly and ITCAMfWebSphereTEMA extend the ITCAMfWebSphere key below with
	 * suffixes. All three are matched in full, never by prefix.
	 */
	public final static String ITCAMfWebSphereOnly = "ITCAMfWebSphereOnly";

	public final static String ITCAMfWebSphereTEMA = "ITCAMfWebSphereTEMA";

	public final static String ChooseDCAgents = "ChooseDCAgents";

	// ==========================================================================
	// Main menu agent labels

	public final static String BasicDCAgents = "BasicDCAgents";

	/**
	 * Also a prefix of ITCAMfWebSphereReq. Defining text for this key gives none to the Req
	 * variant.
	 */
	public final static String ITCAMfWebSphere = "ITCAMfWebSphere";

	public final static String TEMA = "TEMA";

	/**
	 * A short key; its value is still just its name, and the text it maps to comes from the parent
	 * chain.
	 */
	public final static String TTAS = "TTAS";

	// ==========================================================================
	// Main menu agent reqs labels

	public final static String ITCAMfWebSphereReq = "ITCAMfWebSphereReq";

	public final static String TEMAReq = "TEMAReq";

	/**
	 * The Req keys mirror the agent label keys one for one, yet each is looked up independently of
	 * its label.
	 */
	public final static String TTASReq = "TTASReq";

	public final static String ConfigServers = "ConfigServers";

	public final static String UnconfigServers = "UnconfigServers";

	/**
	 * Like the rest, this resolves to null locally, and ResourceBundle then asks the parent for
	 * it.
	 */
	public final static String ChooseConfigUnconfig = "ChooseConfigUnconfig";

	// ==========================================================================
	// Uninstall screens

	public final static String UninstServersConfigured = "UninstServersConfigured";

	// ==========================================================================
	// VE uninstall info panel

	public final static String ColumnPort = "ColumnPort";

	/**
	 * ColumnPort and ColumnValue are independent keys; this class itself defines no column layout.
	 */
	public final static String ColumnValue = "ColumnValue";

	public final static String ConfigVE = "ConfigVE";

	public final static String wasUserServerStatusExplain = "wasUserServerStatusExplain";

	public final static String wasUserSoapPortExplain = "wasUserSoapPortExplain";

	/**
	 * Long key names cost nothing extra. The key only has to equal, character for character, the
	 * key used by the bundle that defines the text.
	 */
	public final static String wasUserInformationCorrectExplain = "wasUserInformationCorrectExplain";

	// ==========================================================================
	// VE Configuration info panel

	public final static String UnconfigVE = "UnconfigVE";

	public final static String MSFiles = "MSFiles";

	public final static String VEName = "VEName";

	public final static String DBTables = "DBTables";

	/**
	 * PrimaryKernel and PrimKernel further down look alike but are different keys. Adding text for
	 * one does not cover the other.
	 */
	public final static String PrimaryKernel = "PrimaryKernel";

	public final static String SecondaryKernel = "SecondaryKernel";

	public final static String DefaultPortRange = "DefaultPortRange";

	/**
	 * DefaultPortRange and CustomPortRange are separate keys; neither holds a port number, only
	 * the key string.
	 */
	public final static String CustomPortRange = "CustomPortRange";

	// ==========================================================================
	// Topology View pane

	public final static String ExplainTopologyView = "ExplainTopologyView";

	public final static String ServerDiscoveryInfoTitle = "ServerDiscoveryInfoTitle";

	/**
	 * ExplainServerSelect and ServerSelectExplain below differ only in word order. Each is its own
	 * key and must be defined separately.
	 */
	public final static String ExplainServerSelect = "ExplainServerSelect";

	public final static String ExplainWasUninst = "ExplainWasUninst";

	public final static String UserValidationError = "UserValidationError";

	public final static String GetServerError = "GetServerError";

	public final static String NodeSelectionExplain = "NodeSelectionExplain";

	public final static String ServerSelectExplain = "ServerSelectExplain";

	/**
	 * A third node-selection key besides NodeSelectionExplain and NodeSelectExplain. None of them
	 * falls back to another.
	 */
	public final static String NodeSelectionDCExplain = "NodeSelectionDCExplain";

	public final static String ServerUnconfigureDCExplain = "ServerUnconfigureDCExplain";

	public final static String WASUserExplain = "WASUserExplain";

	public final static String WASUserExplainGSoff = "WASUserExplainGSoff";

	/**
	 * GlobalSecurityExplain, EnableGlobalSecurity and GlobalSecurityUninstallExplain share words
	 * but are matched only as whole strings.
	 */
	public final static String GlobalSecurityExplain = "GlobalSecurityExplain";
	
	public final static String EnableGlobalSecurity = "EnableGlobalSecurity";
	
	public final static String WAS5UserExplain = "WAS5UserExplain";

	public final static String Java2SecurityExplain = "Java2SecurityExplain";

	public final static String WAS6UserExplain = "WAS6UserExplain";

	/**
	 * The uninstall variants parallel the install explanation keys above, but a lookup of one
	 * never returns the text of its counterpart.
	 */
	public final static String GlobalSecurityUninstallExplain = "GlobalSecurityUninstallExplain";

	public final static String WAS5UserUninstallExplain = "WAS5UserUninstallExplain";

	public final static String WAS6UserUninstallExplain = "WAS6UserUninstallExplain";

	public final static String WASEmbedUserExplain = "WASEmbedUserExplain";

	/**
	 * Starts with a lowercase letter, unlike most keys here. Any bundle defining its text must
	 * keep that case.
	 */
	public final static String soapPortErrorExplain = "soapPortErrorExplain";

	public final static String KernelPanelExplain = "KernelPanelExplain";

	public final static String databaseInstallInfoDescription = "databaseInstallInfoDescription";

	public final static String wasTopologyExplain = "wasTopologyExplain";

	public final static String GetServerNames = "GetServerNames";

	public final static String DeployEjbExplain = "DeployEjbExplain";

	public final static String ExtractHelpExplain = "ExtractHelpExplain";

	public final static String DataQueryDeployExplain = "DataQueryDeployExplain";

	public final static String ITCAMAppExplain = "ITCAMAppExplain";

	/**
	 * Generic key names such as this one can collide with an unrelated key in a shared parent
	 * bundle. Whichever text that bundle maps to the name is what callers get.
	 */
	public final static String Processing = "Processing";

	public final static String CreateDatabaseAndTables = "CreateDatabaseAndTables";

	public final static String RestartWebSphereServer = "RestartWebSphereServer";

	public final static String InstallingDB2 = "InstallingDB2";

	/**
	 * InstallingDB2 and InstallDB2Finished are separate progress keys from InstallDB2 further
	 * down.
	 */
	public final static String InstallDB2Finished = "InstallDB2Finished";

	public final static String InstallingWebSphere = "InstallingWebSphere";

	public final static String InstallingWebSphereRFP = "InstallingWebSphereRFP";

	public final static String StartingWebSphere = "StartingWebSphere";

	public final static String EnableJava2Explain = "EnableJava2Explain";

	public final static String JDBCResourceExplain = "JDBCResourceExplain";

	public final static String DBInstallExplain = "DBInstallExplain";

	public final static String getNodeServerNamesExplain = "getNodeServerNamesExplain";

	public final static String PortRangeExplain = "PortRangeExplain";

	public final static String NodeSelectExplain = "NodeSelectExplain";

	public final static String DBCreateExplain = "DBCreateExplain";

	public final static String installDBTitle = "installDBTitle";

	public final static String DBHostname = "DBHostname";

	public final static String DBUser = "DBUser";

	/**
	 * Holds the key string only, not a password. This class stores no value a user types for this
	 * field.
	 */
	public final static String DBPassword = "DBPassword";

	public final static String DBSchemaUser = "DBSchemaUser";

	public final static String DBSchemaPassword = "DBSchemaPassword";

	public final static String DBAUser = "DBAUser";

	public final static String ORAHome = "ORAHome";

	public final static String ORASqlplusUser = "ORASqlplusUser";

	/**
	 * DBAPassword, DBPassword and DBSchemaPassword are three distinct keys. This class stores no
	 * password, only the key names.
	 */
	public final static String DBAPassword = "DBAPassword";

	public final static String DBOracleSid = "DBOracleSid";

	public final static String DBPort = "DBPort";

	public final static String DBDatabaseName = "DBDatabaseName";

	public final static String DatabaseOptionsTitle = "DatabaseOptionsTitle";

	/**
	 * Although the key text matches what might be shown, a lookup still returns the parent's entry
	 * for it, which can differ from the key.
	 */
	public final static String DB2 = "DB2";

	public final static String ServerCreationValidation = "ServerCreationValidation";

	public final static String ServerCreationSuccessful = "ServerCreationSuccessful";

	/**
	 * Same pattern as the key above; the displayed text is taken from the bundle chain, not from
	 * this constant.
	 */
	public final static String Oracle = "Oracle";

	public final static String InstallDB2 = "InstallDB2";

	public final static String MSHostname = "MSHostname";

	public final static String MSPort = "MSPort";

	public final static String MSInfoDescription1 = "MSInfoDescription1";

	public final static String MSInfoDescription2 = "MSInfoDescription2";

	public final static String MSUser = "MSUser";

	/**
	 * A generic key, separate from MSUser and the database user keys. Overriding one in a bundle
	 * leaves the others untouched.
	 */
	public final static String User= "User";
	public final static String MSGroup = "MSGroup";

	public final static String CustomPortExplain = "CustomPortExplain";

	public final static String WasUserWizActionExplain = "WasUserWizActionExplain";
	
	/**
	 * Underscores in a key make no difference to lookups; the string is matched exactly as it
	 * stands.
	 */
	public final static String Processor_type_not_supported = "Processor_type_not_supported";
	
	public final static String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
	
	/**
	 * The key is the exact string shown, so a bundle defining this text must use this same
	 * spelling for a match.
	 */
	public final static String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
	
	public final static String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
	
	public final static String Password = "Password";
	
	/**
	 * The lowercase verifyPassword and Password above are independent keys. Both are key names,
	 * not secrets.
	 */
	public final static String verifyPassword = "verifyPassword";

	public final static String YES = "YES";
	
	public final static String NO = "NO";

	// ==========================================================================
	// Product name string keys

	public final static String msProductName = "msProductName";

	/**
	 * Product name keys hold only the key. The name text itself comes from the bundle that
	 * resolves the key.
	 */
	public final static String bmsProductName = "bmsProductName";

	public final static String wsamProductName = "wsamProductName";

	public final static String dcProductName = "dcProductName";

	public final static String bdcProductName = "bdcProductName";

	public final static String dcConfigProductName = "dcConfigProductName";

	/**
	 * The config and non-config product name keys are separate, so each can map to different text.
	 */
	public final static String bdcConfigProductName = "bdcConfigProductName";

	// ==========================================================================
	// Title text string keys

	public final static String ContinueText = "ContinueText";

	public final static String installDestDirText = "installDestDirText";

	public final static String installCheckText = "installCheckText";

	public final static String installPreviewText = "installPreviewText";

	public final static String installCompleteText = "installCompleteText";

	/**
	 * The DC suffix again marks a distinct key from installCompleteText.
	 */
	public final static String installCompleteTextDC = "installCompleteTextDC";

	public final static String msSetupTitle = "msSetupTitle";

	public final static String dcSetupTitle = "dcSetupTitle";

	public final static String bmsSetupTitle = "bmsSetupTitle";

	public final static String bdcSetupTitle = "bdcSetupTitle";

	public final static String dcConfigSetupTitle = "dcConfigSetupTitle";

	/**
	 * Setup title keys follow the same split as the product name keys, one key per product
	 * variant.
	 */
	public final static String bdcConfigSetupTitle = "bdcConfigSetupTitle";

	// ==========================================================================
	// DB2 User installation string keys
	
	public final static String db2AdminUser = "db2AdminUser";

	/**
	 * Explanation keys end in Exp1. The digit is part of the key string and must be reproduced
	 * exactly.
	 */
	public final static String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";

	public final static String db2InstanceUser = "db2InstanceUser";

	public final static String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";

	public final static String db2FenceUser = "db2FenceUser";

	/**
	 * Pairs with db2FenceUser above as two separate keys: one for the field label and one for its
	 * explanation.
	 */
	public final static String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";

	public final static String DB2InstallUserExp1 = "DB2InstallUserExp1";

	// ==========================================================================
	// Application server configuration panel 

	public final static String jvmInstallMsg = "jvmInstallMsg";

	/**
	 * These panel field keys are lowercase camel case; the case must match the entries in the
	 * bundle chain.
	 */
	public final static String cellName = "cellName";

	public final static String serverName = "serverName";

	public final static String nodeName = "nodeName";

	public final static String connectorType = "connectorType";

	public final static String soapConnectorPort = "soapConnectorPort";

	/**
	 * rmiConnectorPort and soapConnectorPort hold key strings, not port numbers.
	 */
	public final static String rmiConnectorPort = "rmiConnectorPort";

	// ==========================================================================
	// The following are action item descriptions for wiz file panels.

	public final static String JdbcType = "JdbcType";

	public final static String JdbcType2 = "JdbcType2";

	/**
	 * JdbcType, JdbcType2 and JdbcType4 are three separate keys. The digits are only characters of
	 * the key, with no numeric meaning in a lookup.
	 */
	public final static String JdbcType4 = "JdbcType4";

	public final static String jdbcPath = "jdbcPath";

	public final static String EpKeyStore = "EpKeyStore";

	public final static String EpKeyPass = "EpKeyPass";

	public final static String SSLKeyInfo = "SSLKeyInfo";

	public final static String keyFile = "keyFile";

	/**
	 * Like keyFile, this is just a key. It does not name a real file or hold a password.
	 */
	public final static String keyFilePassword = "keyFilePassword";

	public final static String trustFile = "trustFile";

	public final static String trustFilePassword = "trustFilePassword";

	public final static String portWithAuth = "portWithAuth";

	public final static String portWithoutAuth = "portWithoutAuth";

	/**
	 * Upper-case naming does not change lookup behaviour; the value is still the field's own name.
	 */
	public final static String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";

	public final static String TAMAInfo = "TAMAInfo";

	public final static String TTASInfo = "TTASInfo";

	public final static String InstallSFU = "InstallSFU";

	public final static String InstallSUA = "InstallSUA";

	public final static String TTAS_HOSTNAME = "TTAS_HOSTNAME";
	
	public final static String TTAS_PORTNUMBER = "TTAS_PORTNUMBER";
	
	public final static String TTASPORT = "TTASPORT";
	
	public final static String TTASHOST = "TTASHOST";
	
	/**
	 * UNKNOWN_TTAS_HOST, UNKNOWN_TEMA_HOST and the plain UNKNOWN_HOST below are distinct keys, and
	 * none substitutes for another.
	 */
	public final static String UNKNOWN_TTAS_HOST = "UNKNOWN_TTAS_HOST";

	public final static String TAMAPORT = "TAMAPORT";
	
	public final static String TAMAHOST = "TAMAHOST";
	
	public final static String TAMA_HOSTNAME = "TAMA_HOSTNAME";
	
	public final static String TAMA_PORTNUMBER = "TAMA_PORTNUMBER";
	
	public final static String UNKNOWN_TEMA_HOST = "UNKNOWN_TEMA_HOST";
	
	/**
	 * Also distinct from the PRIMKERN and SECONDKERN variants that follow, and from BADHOST.
	 */
	public final static String UNKNOWN_HOST = "UNKNOWN_HOST";

	public final static String UNKNOWN_HOST_PRIMKERN = "UNKNOWN_HOST_PRIMKERN";

	public final static String UNKNOWN_HOST_SECONDKERN = "UNKNOWN_HOST_SECONDKERN";

	public final static String BADHOST = "BADHOST";

	public final static String EmptyPort = "EmptyPort";
	
	/**
	 * EmptyPort and InvalidPort are separate keys. Which one is looked up is decided outside this
	 * class.
	 */
	public final static String InvalidPort = "InvalidPort";

	// ==========================================================================
	// DB2 User account panels

	public final static String DasUserPanelExplanation = "DasUserPanelExplanation";

	public final static String WindowsDBNote = "WindowsDBNote";

	public final static String adminConsolePort = "adminConsolePort";

	/**
	 * Like all keys here, this returns text only after ResourceBundle has consulted the parent
	 * chain.
	 */
	public final static String CreateNewUser = "CreateNewUser";

	public final static String DasUserPanel = "DasUserPanel";

	public final static String uid = "uid";

	public final static String groupname = "groupname";

	public final static String home_dir = "home_dir";

	public final static String FenceUserPanelExplanation = "FenceUserPanelExplanation";

	public final static String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";

	public final static String FenceUserPanel = "FenceUserPanel";

	public final static String InstanceUserPanel = "InstanceUserPanel";

	/**
	 * Both panel keys end the DB user panel section. Their text, like the rest, is resolved from
	 * the parent chain.
	 */
	public final static String InstanceName = "InstanceName";

	// ==========================================================================
	// Map strings

	public final static String wasSslInfo = "wasSslInfo";

	public final static String wasKeyFile = "wasKeyFile";

	public final static String wasKeyFilePassword = "wasKeyFilePassword";

	public final static String wasTrustFile = "wasTrustFile";

	/**
	 * The was-prefixed SSL keys are separate from keyFile and trustFile above, though the words
	 * overlap.
	 */
	public final static String wasTrustFilePassword = "wasTrustFilePassword";

	// ==========================================================================
	// installAnywhere pane strings

	public final static String DB2CDROMLABEL = "DB2CDROMLABEL";

	public final static String WASCDROMLABEL = "WASCDROMLABEL";

	public final static String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";

	public final static String DB2CDROMPERMS = "DB2CDROMPERMS";

	/**
	 * The PERMS keys are separate from the LABEL keys above and are looked up independently.
	 */
	public final static String WASCDROMPERMS = "WASCDROMPERMS";

	public final static String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";

	public final static String UninstallDb = "UninstallDb";

	public final static String WASFoundMsg = "WASFoundMsg";

	public final static String WASNotFoundMsg = "WASNotFoundMsg";

	public final static String CopyingFiles = "CopyingFiles";

	public final static String SupportedOsLevel = "SupportedOsLevel";

	public final static String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";

	/**
	 * Mixed case with an underscore; the key must appear exactly this way in the defining bundle.
	 */
	public final static String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";

	// ==========================================================================
	// DB2 installation strings

	public final static String MSEmbeddedInstallImageLocationTitleWithCdromDB2 = "MSEmbeddedInstallImageLocationTitleWithCdromDB2";

	public final static String MSEmbeddedInstallImageLocationTitleDB2 = "MSEmbeddedInstallImageLocationTitleDB2";

	public final static String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";

	public final static String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";

	public final static String DB2CdromImageLocation = "DB2CdromImageLocation";

	public final static String WASImageLocation = "WASImageLocation";

	/**
	 * The Rfp image key differs from the RFP CD-ROM keys above in letter case as well as in words.
	 */
	public final static String WASRfpImageLocation = "WASRfpImageLocation";

	public final static String CdromInstallCheckBox = "CdromInstallCheckBox";

	public final static String WasCdromRequired = "WasCdromRequired";

	public final static String WasRfpCdromRequired = "WasRfpCdromRequired";

	public final static String DB2CdromRequired = "DB2CdromRequired";

	public final static String db2InstallDir = "db2InstallDir";

	public final static String wasInstallDir = "wasInstallDir";

	/**
	 * specifyWasInstallDir and wasInstallDir are separate keys despite sharing a suffix.
	 */
	public final static String specifyWasInstallDir = "specifyWasInstallDir";

	// ==========================================================================
	// Files and Directories string keys

	public final static String freeUpDiskSpace = "freeUpDiskSpace";

	public final static String freeUpDiskSpaceA = "freeUpDiskSpaceA";

	public final static String spaceAvailable = "spaceAvailable";

	/**
	 * spaceAvailable and spaceRequired are key strings only. Any sizes shown with them come from
	 * elsewhere.
	 */
	public final static String spaceRequired = "spaceRequired";

	public final static String deleteTmtpInst = "deleteTmtpInst";

	public final static String TempDir = "TempDir";

	public final static String ReqTempDir = "ReqTempDir";

	public final static String TempDirExplain = "TempDirExplain";

	public final static String noSpacesAllowed = "noSpacesAllowed";

	public final static String restartWas = "restartWas";

	public final static String restartDCWas = "restartDCWas";
	
	/**
	 * restartWas, restartDCWas and this key each need their own entry; none falls back to another.
	 */
	public final static String restartWasManually ="restartWasManually";
	
	public final static String verifyProductDestDirs = "verifyProductDestDirs";

	public final static String productInstallDir = "productInstallDir";

	public final static String uninstallDBExplain = "uninstallDBExplain";

	public final static String insertCdrom = "insertCdrom";

	public final static String enterOption = "enterOption";

	public final static String sslSelected = "sslSelected";

	/**
	 * sslSelected and sslNotSelected are independent keys, not one key with two states.
	 */
	public final static String sslNotSelected = "sslNotSelected";

	// ==========================================================================
	// WAS Discovery panel strings

	public final static String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";

	public final static String WasDiscoveryInfoTitleMS2 = "WasDiscoveryInfoTitleMS2";
	
	public final static String InstallEmbedWAS = "InstallEmbedWAS";

	public final static String ChooseDiscoveredWAS = "ChooseDiscoveredWAS";
	
	public final static String SpecifyWasDir = "SpecifyWasDir";

	public final static String InvalidWasDir = "InvalidWasDir";
	
	/**
	 * WasNotFound is separate from WASNotFoundMsg above; the keys differ in case as well as
	 * suffix.
	 */
	public final static String WasNotFound = "WasNotFound";


	// ==========================================================================
	// WAS with RFP installation stirng

	public final static String InstallFromCdrom = "InstallFromCdrom";

	// ==========================================================================
	// Disk Spanning strings

	public final static String DiskSpanCopy = "DiskSpanCopy";

	/**
	 * DiskSpanCopy and DiskSpanCopyToTemp are distinct keys; a bundle entry for the shorter one
	 * does not serve the longer.
	 */
	public final static String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";

	public final static String DiskSpanFinished = "DiskSpanFinished";

	// ==========================================================================
	// Application server strings

	public final static String ChooseAppServer = "ChooseAppServer";

	public final static String PortalServer = "PortalServer";

	/**
	 * A short key whose value is its own name. The text comes from the bundle chain.
	 */
	public final static String WAS = "WAS";
	
	public final static String ESB = "ESB";

	public final static String PRS = "PRS";

	public final static String WCSMAIL = "WCSMAIL";
 
	/**
	 * The WAS info keys below come in base and Req forms, and each form is its own key.
	 */
	public final static String WASInfoGathered = "WASInfoGathered";

	public final static String WASHome = "WASHome";

	public final static String JavaHome = "JavaHome";

	public final static String WASVersion = "WASVersion";

	public final static String WASProfile = "WASProfile";

	public final static String WASHomeReq = "WASHomeReq";

	public final static String JavaHomeReq = "JavaHomeReq";

	public final static String WASVersionReq = "WASVersionReq";

	public final static String WASProfileReq = "WASProfileReq";

	public final static String WASHomeDNE = "WASHomeDNE";

	public final static String JavaHomeDNE = "JavaHomeDNE";

	/**
	 * The DNE and Req keys are separate entries from the plain field keys above.
	 */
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

	/**
	 * Completes the pattern in which each port key has a Req companion defined separately.
	 */
	public final static String PKSRFSPortReq = "PKSRFSPortReq";
	
	public final static String offlineInstall = "offlineInstall";
	
	public final static String MSAMHomeVerify = "MSAMHomeVerify";
	
	/**
	 * The last key constant. A new message needs a field here with its own name as the value, and
	 * an entry in some bundle of the chain so it resolves.
	 */
	public final static String MSDirExpl = "MSDirExpl";


    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    public Object[][] getContents() {
        // ListResourceBundle calls this on the first lookup and builds its key table from the
        // returned rows. The zero-length array produces an empty table, so handleGetObject returns
        // null for every key and ResourceBundle.getObject moves on to the parent. To translate a
        // message here, add a row of the form {key, text} using one of the constants above. A null
        // key or value in any row throws NullPointerException when the table is built.
        return new Object[0][];
    }
}
