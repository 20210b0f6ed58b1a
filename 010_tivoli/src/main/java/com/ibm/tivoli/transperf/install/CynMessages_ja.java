/*
 * Declares the ja-language member of a ListResourceBundle family but supplies no texts of its own.
 * Its public String constants each hold a key equal to the constant's own name, so code can pass a
 * field such as CynMessages_ja.WelcomeTitle to getString instead of a bare literal. getContents
 * returns a zero-length array, so when ResourceBundle.getBundle picks this class for a Japanese
 * locale, every key misses here and the search moves on to whatever parent bundle getBundle linked
 * in. The only state is the constants and the empty lookup map that ListResourceBundle builds on
 * first use.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * The _ja suffix makes ResourceBundle.getBundle treat this class as the ja-language candidate of
 * the family whose base name is the same name without the suffix. getBundle creates the instance
 * reflectively, so the class must stay public and keep a public no-argument constructor, here the
 * implicit one.
 */
public class CynMessages_ja extends ListResourceBundle {
	public static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor (5724-L62). (C) Copyright Example Vendor (2006, 2009). All Rights Reserved.";
	/**
	 * Holds this class's fully qualified name as a plain literal. Nothing ties it to the real
	 * name, so moving or renaming the class leaves this string stale unless it is edited by hand
	 * as well.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.CynMessages_ja";

    /**
     * Each key constant from here to the end is a compile-time constant whose value spells its own
     * field name exactly, case included. Java copies such constants into the classes that read
     * them. Changing a value here therefore does not reach callers compiled earlier until they are
     * recompiled, and changing only the value separates the key callers send from the key a bundle
     * row uses.
     */
    public static final String ChooseInstallType = "ChooseInstallType";
    public static final String ChooseTypical = "ChooseTypical";
    public static final String TypicalExplain = "TypicalExplain";
    public static final String ChooseCustom = "ChooseCustom";
    public static final String CustomExplain = "CustomExplain";
    public static final String UserInterfaceUserExplain = "UserInterfaceUserExplain";
    public static final String WelcomeTitle = "WelcomeTitle";
    public static final String WelcomeInst = "WelcomeInst";
    public static final String WelcomeConfig = "WelcomeConfig";
    public static final String ContinueTextConfig = "ContinueTextConfig";
    /**
     * A suffix such as the DC on PrereqMemoryInformationDC makes a different key. A lookup never
     * adds or strips a suffix, so each variant needs its own row before this bundle returns a text
     * for it.
     */
    public static final String PrereqMemoryInformation = "PrereqMemoryInformation";
    public static final String PrereqMemoryInformationDC = "PrereqMemoryInformationDC";
    public static final String UserExplW32 = "UserExplW32";
    public static final String UserExplUnix = "UserExplUnix";
    public static final String ChangeDefaults = "ChangeDefaults";
    public static final String ReuseUser = "ReuseUser";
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
     * Key matching is exact and case-sensitive, so a row keyed Password would not answer a lookup
     * for password. Keys that differ only in letter case are separate entries and must not be
     * merged by folding case.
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
    /**
     * For these keys, as for all the others, this bundle's handleGetObject returns null. getString
     * then asks the parent chain and throws MissingResourceException if no bundle in the chain has
     * the key.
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
    /**
     * NodeSelectionExplain here and NodeSelectExplain further down are two different keys despite
     * the near-identical spelling. A text supplied under one is never returned for the other.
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
    /**
     * A lower-case first letter, as in installDBTitle, is only part of the key string. Lookups
     * compare the whole string, so the mix of naming styles in this class changes nothing except
     * which exact spelling callers must use.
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
    /**
     * The underscores in Processor_type_not_supported are part of the key and must appear in any
     * row keyed to it.
     */
    public static final String Processor_type_not_supported = "Processor_type_not_supported";
    public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
    public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
    public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
    public static final String Password = "Password";
    public static final String verifyPassword = "verifyPassword";
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static final String msProductName = "msProductName";
    public static final String bmsProductName = "bmsProductName";
    public static final String wsamProductName = "wsamProductName";
    public static final String dcProductName = "dcProductName";
    public static final String bdcProductName = "bdcProductName";
    public static final String dcConfigProductName = "dcConfigProductName";
    public static final String bdcConfigProductName = "bdcConfigProductName";
    /**
     * ContinueText and the earlier ContinueTextConfig are unrelated keys as far as lookup goes.
     * getString does no prefix matching, so one cannot stand in for the other.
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
    public static final String db2AdminUser = "db2AdminUser";
    public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";
    public static final String db2InstanceUser = "db2InstanceUser";
    public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";
    public static final String db2FenceUser = "db2FenceUser";
    public static final String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";
    public static final String DB2InstallUserExp1 = "DB2InstallUserExp1";

    /**
     * The blank lines between groups have no effect on lookup. Only the key strings matter, not
     * the order or grouping of these declarations.
     */
    public static final String jvmInstallMsg = "jvmInstallMsg";
    public static final String cellName = "cellName";
    public static final String serverName = "serverName";
    public static final String nodeName = "nodeName";
    public static final String connectorType = "connectorType";
    public static final String soapConnectorPort = "soapConnectorPort";
    public static final String rmiConnectorPort = "rmiConnectorPort";
    /**
     * The trailing digits in JdbcType2 and JdbcType4 make them separate from JdbcType. Each of the
     * three needs its own row to get a text.
     */
    public static final String JdbcType = "JdbcType";
    public static final String JdbcType2 = "JdbcType2";
    public static final String JdbcType4 = "JdbcType4";
    public static final String jdbcPath = "jdbcPath";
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
     * Upper-case names with underscores follow the same rule as the rest: the value is the field
     * name verbatim, PORT_MANAGEMENT_SERVER in both places.
     */
    public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";

    public static final String TAMAInfo = "TAMAInfo";
    public static final String TTASInfo = "TTASInfo";
    public static final String InstallSFU = "InstallSFU";
    public static final String InstallSUA = "InstallSUA";
    /**
     * TTAS_HOSTNAME and TTASHOST are separate keys, as are TTAS_PORTNUMBER and TTASPORT, even
     * though they look like spellings of one idea. Callers must use the exact form their text is
     * stored under.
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
    public static final String UNKNOWN_HOST = "UNKNOWN_HOST";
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
     * keySet on this bundle yields only keys found in parent bundles, because the keys this class
     * contributes come from its empty contents. None of the constants here show up in that set
     * unless a parent holds them.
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

    /**
     * containsKey on this bundle is true only for keys that a parent holds, since the local lookup
     * map is empty.
     */
    public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";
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
    /**
     * Short upper-case keys such as these are matched letter for letter as written. Their values
     * are the same few letters as the field names.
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
     * Each key ending in Req is a separate entry from the key without the suffix. Replacing both
     * texts for one field therefore takes two rows.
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
    /**
     * PrimKernel and SecondKernel are distinct from PrimaryKernel and SecondaryKernel declared
     * earlier. A text keyed to one spelling is not found under the other.
     */
    public static final String PrimKernel = "PrimKernel";
    public static final String SecondKernel = "SecondKernel";
    public static final String CodebasePort = "CodebasePort";
    public static final String PKSRFSPort = "PKSRFSPort";
    public static final String PrimKernelReq = "PrimKernelReq";
    public static final String SecondKernelReq = "SecondKernelReq";
    public static final String CodebasePortReq = "CodebasePortReq";
    public static final String PKSRFSPortReq = "PKSRFSPortReq";
    public static final String offlineInstall = "offlineInstall";

    /**
     * MSAMHomeVerify, MSAMHome and MSAMHomeReq share a stem but are three unrelated entries for
     * lookup.
     */
    public static final String MSAMHomeVerify = "MSAMHomeVerify";
    public static final String MSDirExpl = "MSDirExpl";
    public static final String MSDirExpl2 = "MSDirExpl2";
    public static final String MSAMHome = "MSAMHome";
    public static final String MSAMHomeReq = "MSAMHomeReq";

    /**
     * A new key constant goes among these fields with a value equal to its name. It still needs a
     * row in getContents, or in a parent bundle, before getString can return a text for it.
     */
    public static final String installDCDestDirText = "installDCDestDirText";


    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    public Object[][] getContents() {
        // Returns a new zero-length array with no rows. ListResourceBundle calls this once, on the
        // first lookup, and keeps the result in its own map, so later edits to a returned array
        // are not seen. To supply a text, return rows shaped as {key, value}, such as
        // {WelcomeTitle, text}. A null key or value makes that first lookup throw
        // NullPointerException. A repeated key keeps the later row's value. A non-String value
        // makes getString throw ClassCastException for that key.
        return new Object[0][];
    }
}
