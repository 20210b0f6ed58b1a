package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * Resource key constants for the installer's Simplified Chinese message
 * bundle, covering product, installation, and configuration text.
 */
public class CynMessages_zh_CN extends ListResourceBundle
{
	/**
	 * Chinese translations for English national language support strings
	 */

	/**
	 * The Resource Bundle in use
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.CynMessages_zh_CN";

	/*****************************************************************************************
	 * for translation install panelbuilder*****************************************************************************************
	 */

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft (5724-L62). "
		+ "\u00a9 Copyright Examplesoft (2006, 2009). "
		+ "All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * ChooseInstallType
	 */
	public static final String ChooseInstallType = "ChooseInstallType";

	/**
	 * Typical install
	 */
	public static final String ChooseTypical = "ChooseTypical";

	/**
	 * Typical explanation
	 */
	public static final String TypicalExplain = "TypicalExplain";

	/**
	 * Custom install
	 */
	public static final String ChooseCustom = "ChooseCustom";

	/**
	 * Custom explanation
	 */
	public static final String CustomExplain = "CustomExplain";

	/**
	 * UserInterface explanation
	 */
	public static final String UserInterfaceUserExplain = "UserInterfaceUserExplain";

	/**
	 * Welcome
	 */
	public static final String WelcomeTitle = "WelcomeTitle";

	/**
	 * Welcome Panel Instructions
	 */
	public static final String WelcomeInst = "WelcomeInst";

	/**
	 * Welcome for the MS CDROM
	 */
	public static final String WelcomeConfig = "WelcomeConfig";

	/**
	 * Panel explanation
	 */
	public static final String ContinueTextConfig = "ContinueTextConfig";

	/**
	 * Memory prerequisite text. Every constant in this class holds its own field name, and that
	 * string is the exact key used for the bundle lookup. Renaming only the field leaves lookups
	 * working. Changing the string breaks them.
	 */
	public static final String PrereqMemoryInformation = "PrereqMemoryInformation";

	/**
	 * This is its own entry, apart from PrereqMemoryInformation. If neither this bundle nor a
	 * parent holds it, ResourceBundle.getString throws MissingResourceException.
	 */
	public static final String PrereqMemoryInformationDC = "PrereqMemoryInformationDC";

	/**
	 * The Windows and Unix user explanations are two independent keys, so each one needs its own
	 * entry.
	 */
	public static final String UserExplW32 = "UserExplW32";

	public static final String UserExplUnix = "UserExplUnix";

	public static final String ChangeDefaults = "ChangeDefaults";

	/**
	 * ReuseUser
	 */
	public static final String ReuseUser = "ReuseUser";

	/**
	 * SFU URL
	 */
	public static final String SfuURL = "SfuURL";

	/**
	 * A lookup for a zh_CN key not held here falls back through the parent bundles, ending at the
	 * base bundle for this family.
	 */
	public static final String DB2UsersCreated = "DB2UsersCreated";

	/**
	 * Windows explanation to start application manager.
	 */
	public static final String amStartWindows = "amStartWindows";

	/**
	 * Windows explanation to stop application manager.
	 */
	public static final String amStopWindows = "amStopWindows";

	/**
	 * UNIX explanation to stop application manager.
	 */
	public static final String amStopUnix = "amStopUnix";

	/**
	 * The progress explanation to stop application manager.
	 */
	public static final String amStopProgress = "amStopProgress";

	/**
	 * First Steps launch
	 */
	public static final String firstSteps = "firstSteps";

	/**
	 * Switch NIS enabled.
	 */
	public static final String NISEnabled = "NISEnabled";

	/**
	 * PROGRESS PANEL - please wait while installing
	 */
	public static final String ProgressTimeEstimate = "ProgressTimeEstimate";

	/**
	 * The data collectors and management server are on the same WAS instance.
	 */
	public static final String DcMsOnSameWASInstance = "DcMsOnSameWASInstance";

	/**
	 * Time lag between start transperf from WAS and the test connection in Data
	 * Collector config
	 */
	public static final String DCTestConnectionTimeLag = "DCTestConnectionTimeLag";

	/**
	 * Configure the App server. Explain the WAS admin user.
	 */
	public static final String J2AdminUser = "J2AdminUser";

	/**
	 * Explain the transperf login Id for the View Engine.
	 */
	public static final String VELoginUserDesc = "VELoginUserDesc";

	/**
	 * Explain how this login is used for the View Engine.
	 */
	public static final String VELoginUserDesc1 = "VELoginUserDesc1";

	/**
	 * App server was successfully configured.
	 */
	public static final String AppServerConfigSuccess = "AppServerConfigSuccess";

	/**
	 * App server was not successfully configured.
	 */
	public static final String AppServerConfigFail = "AppServerConfigFail";

	/**
	 * App server configuration was successfully removed.
	 */
	public static final String AppServerUnconfigSuccess = "AppServerUnconfigSuccess";

	/**
	 * App server configuration was not successfully removed.
	 */
	public static final String AppServerUnconfigFail = "AppServerUnconfigFail";

	/**
	 * WebSphere is not installed or not started or port is incorrect.
	 */
	public static final String wasNotInstalled = "wasNotInstalled";

	/**
	 * Installation results for ITCAM for WebSphere
	 */
	public static final String ConfigDCSummaryTitle = "ConfigDCSummaryTitle";

	/**
	 * restart WAS for config.
	 */
	public static final String RestartWas = "RestartWas";

	/**
	 * Installation has completed successfully.
	 */
	public static final String BaseInstallComplete = "BaseInstallComplete";

	/**
	 * ITCAM for WebSphere.
	 */
	public static final String ITCAMfWebSphereOnly = "ITCAMfWebSphereOnly";

	/**
	 * This key is separate from ITCAMfWebSphereOnly, so a text stored under one never answers a
	 * lookup for the other.
	 */
	public static final String ITCAMfWebSphereTEMA = "ITCAMfWebSphereTEMA";

	/**
	 * ChooseDCAgents
	 */
	public static final String ChooseDCAgents = "ChooseDCAgents";

	/**
	 * These keys belong to the agent choice list headed by ChooseDCAgents.
	 */
	public static final String BasicDCAgents = "BasicDCAgents";

	public static final String ITCAMfWebSphere = "ITCAMfWebSphere";

	public static final String TEMA = "TEMA";

	public static final String TTAS = "TTAS";

	/**
	 * The Req keys below are separate from the agent name keys above them, so each one needs its
	 * own entry.
	 */
	public static final String ITCAMfWebSphereReq = "ITCAMfWebSphereReq";

	public static final String TEMAReq = "TEMAReq";

	public static final String TTASReq = "TTASReq";

	/**
	 * ConfigServers
	 */
	public static final String ConfigServers = "ConfigServers";

	/**
	 * UnconfigServers
	 */
	public static final String UnconfigServers = "UnconfigServers";

	/**
	 * ChooseConfigUnconfig
	 */
	public static final String ChooseConfigUnconfig = "ChooseConfigUnconfig";

	/**
	 * The following cannot be upgraded or deleted, no database details present.
	 */
	public static final String UninstServersConfigured = "UninstServersConfigured";

	/**
	 * Port
	 */
	public static final String ColumnPort = "ColumnPort";

	/**
	 * Value
	 */
	public static final String ColumnValue = "ColumnValue";

	/**
	 * ConfigVE and UnconfigVE (below) are a pair of independent keys.
	 */
	public static final String ConfigVE = "ConfigVE";

	/**
	 * Explain where to find the WAS server status.
	 */
	public static final String wasUserServerStatusExplain = "wasUserServerStatusExplain";

	/**
	 * Explain what the soap port is.
	 */
	public static final String wasUserSoapPortExplain = "wasUserSoapPortExplain";

	/**
	 * Is the WAS information correct.
	 */
	public static final String wasUserInformationCorrectExplain = "wasUserInformationCorrectExplain";

	public static final String UnconfigVE = "UnconfigVE";

	/**
	 * MS files
	 */
	public static final String MSFiles = "MSFiles";

	/**
	 * VE name
	 */
	public static final String VEName = "VEName";

	public static final String DBTables = "DBTables";

	public static final String PrimaryKernel = "PrimaryKernel";

	public static final String SecondaryKernel = "SecondaryKernel";

	/**
	 * The default and custom port range keys are separate, and the panel text for each is looked
	 * up on its own.
	 */
	public static final String DefaultPortRange = "DefaultPortRange";

	public static final String CustomPortRange = "CustomPortRange";

	public static final String ExplainTopologyView = "ExplainTopologyView";

	/**
	 * Verify Server Information.
	 */
	public static final String ServerDiscoveryInfoTitle = "ServerDiscoveryInfoTitle";

	public static final String ExplainServerSelect = "ExplainServerSelect";

	public static final String ExplainWasUninst = "ExplainWasUninst";

	public static final String UserValidationError = "UserValidationError";

	public static final String GetServerError = "GetServerError";

	/**
	 * NodeSelectionExplain, NodeSelectionDCExplain and NodeSelectExplain (further below) differ
	 * only by a few letters. Keys match exactly, so each one is its own entry.
	 */
	public static final String NodeSelectionExplain = "NodeSelectionExplain";

	public static final String ServerSelectExplain = "ServerSelectExplain";

	public static final String NodeSelectionDCExplain = "NodeSelectionDCExplain";

	public static final String ServerUnconfigureDCExplain = "ServerUnconfigureDCExplain";

	public static final String WASUserExplain = "WASUserExplain";
	
	/**
	 * This key differs from WASUserExplain only by its suffix, so a lookup needs the full string.
	 */
	public static final String WASUserExplainGSoff = "WASUserExplainGSoff";

	/**
	 * Global security enablement explanation.
	 */
	public static final String GlobalSecurityExplain = "GlobalSecurityExplain";

	public static final String EnableGlobalSecurity = "EnableGlobalSecurity";

	/**
	 * The WAS5 and WAS6 user explanations are version-specific keys, and neither one stands in for
	 * the other.
	 */
	public static final String WAS5UserExplain = "WAS5UserExplain";

	public static final String Java2SecurityExplain = "Java2SecurityExplain";

	public static final String WAS6UserExplain = "WAS6UserExplain";

	/**
	 * Explanations for uninstall.
	 */
	public static final String GlobalSecurityUninstallExplain = "GlobalSecurityUninstallExplain";

	/**
	 * These are the uninstall counterparts of the WAS5/WAS6 explanation keys, kept as separate
	 * entries.
	 */
	public static final String WAS5UserUninstallExplain = "WAS5UserUninstallExplain";

	public static final String WAS6UserUninstallExplain = "WAS6UserUninstallExplain";

	/**
	 * Embedded account panel.
	 */
	public static final String WASEmbedUserExplain = "WASEmbedUserExplain";

	/**
	 * SOAP port error text, separate from the wasUserSoapPortExplain help key.
	 */
	public static final String soapPortErrorExplain = "soapPortErrorExplain";

	public static final String KernelPanelExplain = "KernelPanelExplain";

	/**
	 * Database install information description.
	 */
	public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";

	/**
	 * What servers should transperf be deployed to?
	 */
	public static final String wasTopologyExplain = "wasTopologyExplain";

	public static final String GetServerNames = "GetServerNames";

	/**
	 * What servers should the transperf ear be deployed to?
	 */
	public static final String DeployEjbExplain = "DeployEjbExplain";

	/**
	 * Where should transperf help files be extracted?
	 */
	public static final String ExtractHelpExplain = "ExtractHelpExplain";

	/**
	 * What servers should transperf be deployed to?
	 */
	public static final String DataQueryDeployExplain = "DataQueryDeployExplain";

	/**
	 * What servers should transperf be deployed to?
	 */
	public static final String ITCAMAppExplain = "ITCAMAppExplain";

	/**
	 * Processing...
	 */
	public static final String Processing = "Processing";

	/**
	 * Creating Database and Tables
	 */
	public static final String CreateDatabaseAndTables = "CreateDatabaseAndTables";

	/**
	 * Restarting WebSphere Server
	 */
	public static final String RestartWebSphereServer = "RestartWebSphereServer";

	/**
	 * Installing Db2 Server
	 */
	public static final String InstallingDB2 = "InstallingDB2";

	/**
	 * Installing DB2 is finished now.
	 */
	public static final String InstallDB2Finished = "InstallDB2Finished";

	/**
	 * Installing WebSphere Server
	 */
	public static final String InstallingWebSphere = "InstallingWebSphere";

	/**
	 * Installing Rational Faster Problem Determination Server
	 */
	public static final String InstallingWebSphereRFP = "InstallingWebSphereRFP";

	/**
	 * Starting WebSphere Server
	 */
	public static final String StartingWebSphere = "StartingWebSphere";

	/**
	 * Java 2 security was enabled.
	 */
	public static final String EnableJava2Explain = "EnableJava2Explain";

	/**
	 * JDBC resource explanation key.
	 */
	public static final String JDBCResourceExplain = "JDBCResourceExplain";

	/**
	 * Database install informational description.
	 */
	public static final String DBInstallExplain = "DBInstallExplain";

	/**
	 * Attempted to get the Node and Server names from the WAS server.
	 */
	public static final String getNodeServerNamesExplain = "getNodeServerNamesExplain";

	/**
	 * Explanation for the high and low port range.
	 */
	public static final String PortRangeExplain = "PortRangeExplain";

	/**
	 * This key is spelled differently from NodeSelectionExplain, so the two strings name different
	 * entries.
	 */
	public static final String NodeSelectExplain = "NodeSelectExplain";

	/**
	 * Database creation explanation.
	 */
	public static final String DBCreateExplain = "DBCreateExplain";

	/**
	 * Database Information
	 */
	public static final String installDBTitle = "installDBTitle";

	/**
	 * These are field label keys for the database panel, one key per field.
	 */
	public static final String DBHostname = "DBHostname";

	public static final String DBUser = "DBUser";

	public static final String DBPassword = "DBPassword";

	/**
	 * Schema user.
	 */
	public static final String DBSchemaUser = "DBSchemaUser";

	/**
	 * Schema password.
	 */
	public static final String DBSchemaPassword = "DBSchemaPassword";

	/**
	 * Administrative user.
	 */
	public static final String DBAUser = "DBAUser";

	/**
	 * Oracle Home directory.
	 */
	public static final String ORAHome = "ORAHome";

	public static final String ORASqlplusUser = "ORASqlplusUser";

	public static final String DBAPassword = "DBAPassword";

	public static final String DBOracleSid = "DBOracleSid";

	public static final String DBPort = "DBPort";

	public static final String DBDatabaseName = "DBDatabaseName";

	public static final String DatabaseOptionsTitle = "DatabaseOptionsTitle";

	/**
	 * The DB2 and Oracle (below) keys are database option labels, and each string must match its
	 * entry exactly.
	 */
	public static final String DB2 = "DB2";

	/**
	 * Server Validation.
	 */
	public static final String ServerCreationValidation = "ServerCreationValidation";

	/**
	 * This key is separate from ServerCreationValidation.
	 */
	public static final String ServerCreationSuccessful = "ServerCreationSuccessful";

	public static final String Oracle = "Oracle";

	/**
	 * InstallDB2 is a separate key from InstallingDB2 and InstallDB2Finished.
	 */
	public static final String InstallDB2 = "InstallDB2";

	/**
	 * hostname
	 */
	public static final String MSHostname = "MSHostname";

	/**
	 * port
	 */
	public static final String MSPort = "MSPort";

	/**
	 * MSInfoDescription1
	 */
	public static final String MSInfoDescription1 = "MSInfoDescription1";

	/**
	 * MSInfoDescription2
	 */
	public static final String MSInfoDescription2 = "MSInfoDescription2";

	/**
	 * user
	 */
	public static final String MSUser = "MSUser";

	/**
	 * User
	 */
	public static final String User = "User";

	/**
	 * group
	 */
	public static final String MSGroup = "MSGroup";

	/**
	 * For custom ports, need to describe them in the panel.
	 */
	public static final String CustomPortExplain = "CustomPortExplain";

	/**
	 * These are the actions that the WAS selection panel will take depending
	 * on the user's choice.
	 */
	public static final String WasUserWizActionExplain = "WasUserWizActionExplain";

	/**
	 * the following processor type is not supported by TransPerf for WebSphere.
	 */
	public static final String Processor_type_not_supported = "Processor_type_not_supported";

	/**
	 * WAS account exist.
	 */
	public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";

	/**
	 * WASEmbedded account exist.
	 */
	public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";

	/**
	 * WASEmbedded account Migration exist.
	 */
	public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";

	/**
	 * password
	 */
	public static final String Password = "Password";

	/**
	 * verify password
	 */
	public static final String verifyPassword = "verifyPassword";

	/**
	 * YES and NO are upper case, and lookups match case exactly, so "yes" names another key.
	 */
	public static final String YES = "YES";

	public static final String NO = "NO";

	/**
	 * The product name keys differ only by prefix, and each one names its own entry.
	 */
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

	/**
	 * Installation is finished log file panel.
	 */
	public static final String installCompleteTextDC = "installCompleteTextDC";

	/**
	 * The setup title keys follow the same prefixes as the product name keys, but they are
	 * separate entries.
	 */
	public static final String msSetupTitle = "msSetupTitle";

	public static final String dcSetupTitle = "dcSetupTitle";

	public static final String bmsSetupTitle = "bmsSetupTitle";

	public static final String bdcSetupTitle = "bdcSetupTitle";

	public static final String dcConfigSetupTitle = "dcConfigSetupTitle";

	public static final String bdcConfigSetupTitle = "bdcConfigSetupTitle";

	/**
	 * The lower-case db2 user label keys differ from the DB2Install...Exp1 explanation keys that
	 * follow them.
	 */
	public static final String db2AdminUser = "db2AdminUser";

	/**
	 * DB2 needs a dedicated admin user
	 */
	public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";

	public static final String db2InstanceUser = "db2InstanceUser";

	/**
	 * DB2 needs a dedicated instance user
	 */
	public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";

	public static final String db2FenceUser = "db2FenceUser";

	/**
	 * DB2 needs a dedicated fence user
	 */
	public static final String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";

	/**
	 * DB2 needs a dedicated user
	 */
	public static final String DB2InstallUserExp1 = "DB2InstallUserExp1";

	/**
	 * Which server will the JVM be installed with?
	 */
	public static final String jvmInstallMsg = "jvmInstallMsg";

	/*************************************************************************************************
	 * DC Directory Panel*************************************************************************************************
	 */

	/**
	 * DC Server Panel
	 */
	public static final String cellName = "cellName";

	public static final String serverName = "serverName";

	public static final String nodeName = "nodeName";

	public static final String connectorType = "connectorType";

	public static final String soapConnectorPort = "soapConnectorPort";

	public static final String rmiConnectorPort = "rmiConnectorPort";

	/**
	 * JdbcType2 and JdbcType4 are separate from JdbcType and need their own entries.
	 */
	public static final String JdbcType = "JdbcType";

	public static final String JdbcType2 = "JdbcType2";

	public static final String JdbcType4 = "JdbcType4";

	public static final String jdbcPath = "jdbcPath";

	/**
	 * keystore
	 */
	public static final String EpKeyStore = "EpKeyStore";

	/**
	 * key password
	 */
	public static final String EpKeyPass = "EpKeyPass";

	/**
	 * This SSL key group is separate from the was-prefixed SSL keys further below.
	 */
	public static final String SSLKeyInfo = "SSLKeyInfo";

	/**
	 * Key file
	 */
	public static final String keyFile = "keyFile";

	/**
	 * Key file password
	 */
	public static final String keyFilePassword = "keyFilePassword";

	/**
	 * Trust file
	 */
	public static final String trustFile = "trustFile";

	/**
	 * Trust file password
	 */
	public static final String trustFilePassword = "trustFilePassword";

	/**
	 * Port - Requires authentication
	 */
	public static final String portWithAuth = "portWithAuth";

	/**
	 * Port - Requires no authentication
	 */
	public static final String portWithoutAuth = "portWithoutAuth";

	/**
	 * Upper-case key with underscores. The string must match its entry exactly as written.
	 */
	public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";

	/**
	 * TAMAInfo: Tivoli Data Aggregator - TDW Insert URI Data.
	 */
	public static final String TAMAInfo = "TAMAInfo";

	/**
	 * TTASInfo: Tivoli Transaction Adapter Server.
	 */
	public static final String TTASInfo = "TTASInfo";

	/**
	 * Do they want to install SFU?
	 */
	public static final String InstallSFU = "InstallSFU";

	/**
	 * Description to install SUA
	 */
	public static final String InstallSUA = "InstallSUA";

	/**
	 * TTAS_HOSTNAME
	 */
	public static final String TTAS_HOSTNAME = "TTAS_HOSTNAME";

	/**
	 * TTAS_Port
	 */
	public static final String TTAS_PORTNUMBER = "TTAS_PORTNUMBER";

	/**
	 * TTASPORT and TTASHOST differ from TTAS_PORTNUMBER and TTAS_HOSTNAME only by underscores and
	 * wording, yet they are different keys.
	 */
	public static final String TTASPORT = "TTASPORT";

	public static final String TTASHOST = "TTASHOST";

	/**
	 * Unknown hostname.
	 */
	public static final String UNKNOWN_TTAS_HOST = "UNKNOWN_TTAS_HOST";

	/**
	 * TAMAPORT and TAMAHOST differ in the same way from TAMA_PORTNUMBER and TAMA_HOSTNAME.
	 */
	public static final String TAMAPORT = "TAMAPORT";

	public static final String TAMAHOST = "TAMAHOST";

	/**
	 * TAMA_HOSTNAME
	 */
	public static final String TAMA_HOSTNAME = "TAMA_HOSTNAME";

	/**
	 * TAMA_Port
	 */
	public static final String TAMA_PORTNUMBER = "TAMA_PORTNUMBER";

	/**
	 * Unknown hostname.
	 */
	public static final String UNKNOWN_TEMA_HOST = "UNKNOWN_TEMA_HOST";

	/**
	 * Unknown hostname.
	 */
	public static final String UNKNOWN_HOST = "UNKNOWN_HOST";

	/**
	 * Unknown primary kernel hostname
	 */
	public static final String UNKNOWN_HOST_PRIMKERN = "UNKNOWN_HOST_PRIMKERN";

	/**
	 * Unknown secondary kernel hostname
	 */
	public static final String UNKNOWN_HOST_SECONDKERN = "UNKNOWN_HOST_SECONDKERN";

	/**
	 * DC not installed on same machine as WAS.
	 */
	public static final String BADHOST = "BADHOST";

	/**
	 * An empty port and an invalid port have separate messages, each under its own key.
	 */
	public static final String EmptyPort = "EmptyPort";

	public static final String InvalidPort = "InvalidPort";

	/**
	 * The DAS user info
	 */
	public static final String DasUserPanelExplanation = "DasUserPanelExplanation";

	/**
	 * The notes about Windows DBMS
	 */
	public static final String WindowsDBNote = "WindowsDBNote";

	/**
	 * These are label keys for the DAS user panel fields.
	 */
	public static final String adminConsolePort = "adminConsolePort";

	public static final String CreateNewUser = "CreateNewUser";

	public static final String DasUserPanel = "DasUserPanel";

	public static final String uid = "uid";

	public static final String groupname = "groupname";

	public static final String home_dir = "home_dir";

	/**
	 * Fence user info
	 */
	public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation";

	/**
	 * Instance user info
	 */
	public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";

	/**
	 * The fence user and instance user panels have their own keys, apart from their ...Explanation
	 * keys.
	 */
	public static final String FenceUserPanel = "FenceUserPanel";

	public static final String InstanceUserPanel = "InstanceUserPanel";

	/**
	 * Explanation for what to do with the DB2 Instance name.
	 */
	public static final String InstanceName = "InstanceName";

	/**
	 * These was-prefixed SSL keys are separate from keyFile, trustFile and their password keys.
	 */
	public static final String wasSslInfo = "wasSslInfo";

	public static final String wasKeyFile = "wasKeyFile";

	public static final String wasKeyFilePassword = "wasKeyFilePassword";

	public static final String wasTrustFile = "wasTrustFile";

	/**
	 * Trust file password
	 */
	public static final String wasTrustFilePassword = "wasTrustFilePassword";

	/**
	 * The CDROM label keys come in DB2, WAS and WAS RFP variants, one key each.
	 */
	public static final String DB2CDROMLABEL = "DB2CDROMLABEL";

	public static final String WASCDROMLABEL = "WASCDROMLABEL";

	public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";

	/**
	 * CDROM permissions
	 */
	public static final String DB2CDROMPERMS = "DB2CDROMPERMS";

	/**
	 * These permission keys parallel the label keys above and are separate entries.
	 */
	public static final String WASCDROMPERMS = "WASCDROMPERMS";

	public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";

	/**
	 * Detailed description for Uninstalling a DB. Message to let user know that
	 * uninstallation could take several minutes.
	 */
	public static final String UninstallDb = "UninstallDb";

	/**
	 * WAS detection messages
	 */
	public static final String WASFoundMsg = "WASFoundMsg";

	/**
	 * WAS not detected, is DB installation still OK?
	 */
	public static final String WASNotFoundMsg = "WASNotFoundMsg";

	/**
	 * Message prompt while copying over files from AMSCD
	 */
	public static final String CopyingFiles = "CopyingFiles";

	/**
	 * Supported OS Levels
	 */
	public static final String SupportedOsLevel = "SupportedOsLevel";

	/**
	 * Keystore location detected from WAS config.
	 */
	public static final String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";

	/**
	 * Explanation of catching required user input. WasInfoDiscovered_Expl
	 */
	public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";

	/**
	 * Display panel instructions
	 */
	public static final String MSEmbeddedInstallImageLocationTitleWithCdromDB2 = "MSEmbeddedInstallImageLocationTitleWithCdromDB2";

	/**
	 * The image location title keys differ by WithCdrom and DB2 suffixes, and each combination is
	 * its own key.
	 */
	public static final String MSEmbeddedInstallImageLocationTitleDB2 = "MSEmbeddedInstallImageLocationTitleDB2";

	public static final String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";

	public static final String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";

	public static final String DB2CdromImageLocation = "DB2CdromImageLocation";

	public static final String WASImageLocation = "WASImageLocation";

	public static final String WASRfpImageLocation = "WASRfpImageLocation";

	/**
	 * checkbox description
	 */
	public static final String CdromInstallCheckBox = "CdromInstallCheckBox";

	/**
	 * for CDROM check boxes.
	 */
	public static final String WasCdromRequired = "WasCdromRequired";

	/**
	 * The per-media requirement keys are separate from WasCdromRequired.
	 */
	public static final String WasRfpCdromRequired = "WasRfpCdromRequired";

	public static final String DB2CdromRequired = "DB2CdromRequired";

	/**
	 * CDROM discovery location
	 */
	public static final String db2InstallDir = "db2InstallDir";

	/**
	 * This key is separate from specifyWasInstallDir and SpecifyWasDir.
	 */
	public static final String wasInstallDir = "wasInstallDir";

	public static final String specifyWasInstallDir = "specifyWasInstallDir";

	/**
	 * Message to display when there is not enough disk space to install. Must
	 * change space first.
	 */
	public static final String freeUpDiskSpace = "freeUpDiskSpace";

	/**
	 * This key is separate from freeUpDiskSpace.
	 */
	public static final String freeUpDiskSpaceA = "freeUpDiskSpaceA";

	/**
	 * Provides information on what disk space the user has vs.what the
	 * installation requires.
	 */
	public static final String spaceAvailable = "spaceAvailable";

	/**
	 * Provides information on what disk space the user has vs.what the
	 * installation requires.
	 */
	public static final String spaceRequired = "spaceRequired";

	/**
	 * StartWizard MsgBox. Detected previous TransPerf for WebSphere Installation
	 * .Continue Installation will delete old Directory Installation
	 */
	public static final String deleteTmtpInst = "deleteTmtpInst";

	/**
	 * Set the temporary NIX directory for the user and error if a problem.
	 */
	public static final String TempDir = "TempDir";

	/**
	 * reqTempDir
	 */
	public static final String ReqTempDir = "ReqTempDir";

	/**
	 * This key is separate from TempDir and ReqTempDir.
	 */
	public static final String TempDirExplain = "TempDirExplain";

	public static final String noSpacesAllowed = "noSpacesAllowed";

	/**
	 * This key differs from RestartWas only in letter case. Keys compare case-sensitively, so
	 * these are two different entries.
	 */
	public static final String restartWas = "restartWas";

	/**
	 * The app server restart explanation for data collector.
	 */
	public static final String restartDCWas = "restartDCWas";

	/**
	 * Explain that the WAS admin server needs to be restarted. The admin server
	 * must be started before TransPerf data collector can be installed.
	 */
	public static final String restartWasManually = "restartWasManually";

	/**
	 * Key for the text asking to verify the product destination directories.
	 */
	public static final String verifyProductDestDirs = "verifyProductDestDirs";

	/**
	 * productInstallDir
	 */
	public static final String productInstallDir = "productInstallDir";

	/**
	 * Uninstall DB Explain
	 */
	public static final String uninstallDBExplain = "uninstallDBExplain";

	/**
	 * insertCdrom
	 */
	public static final String insertCdrom = "insertCdrom";

	/**
	 * enterOption
	 */
	public static final String enterOption = "enterOption";

	/**
	 * Explanation; this is not a selectable option
	 */
	public static final String sslSelected = "sslSelected";

	/**
	 * Explanation; this is not a selectable option
	 */
	public static final String sslNotSelected = "sslNotSelected";

	/**
	 * TopologyView for Management Server
	 */
	public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";

	/**
	 * This key is separate from WasDiscoveryInfoTitle and names its own entry.
	 */
	public static final String WasDiscoveryInfoTitleMS2 = "WasDiscoveryInfoTitleMS2";

	public static final String InstallEmbedWAS = "InstallEmbedWAS";

	public static final String ChooseDiscoveredWAS = "ChooseDiscoveredWAS";

	public static final String SpecifyWasDir = "SpecifyWasDir";

	public static final String InvalidWasDir = "InvalidWasDir";

	/**
	 * This key is separate from WASNotFoundMsg, which has different case and a suffix.
	 */
	public static final String WasNotFound = "WasNotFound";

	/**
	 * CDROM Install Options
	 */
	public static final String InstallFromCdrom = "InstallFromCdrom";

	/**
	 * These three keys are the disk span copy progress messages.
	 */
	public static final String DiskSpanCopy = "DiskSpanCopy";

	public static final String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";

	public static final String DiskSpanFinished = "DiskSpanFinished";

	/**
	 * ChooseAppServer
	 */
	public static final String ChooseAppServer = "ChooseAppServer";

	/**
	 * These are application server choice labels under ChooseAppServer, one key per server type.
	 */
	public static final String PortalServer = "PortalServer";

	public static final String WAS = "WAS";

	public static final String ESB = "ESB";

	public static final String PRS = "PRS";

	public static final String WCSMAIL = "WCSMAIL";

	/**
	 * WASInfoGathered
	 */
	public static final String WASInfoGathered = "WASInfoGathered";

	/**
	 * Each WAS field key has its own Req and, where present, DNE key. Each suffix names a separate
	 * entry.
	 */
	public static final String WASHome = "WASHome";

	public static final String JavaHome = "JavaHome";

	public static final String WASVersion = "WASVersion";

	public static final String WASProfile = "WASProfile";

	public static final String WASHomeReq = "WASHomeReq";

	public static final String JavaHomeReq = "JavaHomeReq";

	public static final String WASVersionReq = "WASVersionReq";

	public static final String WASProfileReq = "WASProfileReq";

	/**
	 * DNE keys exist only for WASHome and JavaHome.
	 */
	public static final String WASHomeDNE = "WASHomeDNE";

	public static final String JavaHomeDNE = "JavaHomeDNE";

	public static final String WASDirReq = "WASDirReq";

	public static final String WASDirNotFoundEmb = "WASDirNotFoundEmb";

	/**
	 * Verify Kernel Information.
	 */
	public static final String PrimaryServerDescr = "PrimaryServerDescr";

	/**
	 * Kernel panel keys: each label key is paired with a separate Req key further below.
	 */
	public static final String SecondServerDescr = "SecondServerDescr";

	public static final String PrimKernel = "PrimKernel";

	public static final String SecondKernel = "SecondKernel";

	public static final String CodebasePort = "CodebasePort";

	public static final String PKSRFSPort = "PKSRFSPort";

	public static final String PrimKernelReq = "PrimKernelReq";

	public static final String SecondKernelReq = "SecondKernelReq";

	public static final String CodebasePortReq = "CodebasePortReq";

	public static final String PKSRFSPortReq = "PKSRFSPortReq";

	/**
	 * Key for the offline install text.
	 */
	public static final String offlineInstall = "offlineInstall";

	/**
	 * Standalone installation for application manager server.
	 */
	public static final String MSAMHomeVerify = "MSAMHomeVerify";

	/**
	 * MSDirExpl and MSDirExpl2 are two separate entries.
	 */
	public static final String MSDirExpl = "MSDirExpl";

	public static final String MSDirExpl2 = "MSDirExpl2";

	/**
	 * This key is separate from MSAMHomeVerify.
	 */
	public static final String MSAMHome = "MSAMHome";


    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    public Object[][] getContents() {
        return new Object[0][];
    }
}
