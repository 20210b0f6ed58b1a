package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * This class contains the language specific string keys for the Brazilian Portuguese installer.
 * <p>
 */

public class InstallMessages_pt_BR extends ListResourceBundle {

    /**
     * Adjacent literals joined with + make one compile-time constant, so the notice is a single
     * string. The trailing space on each piece is the only separator between pieces. Because the
     * field is static final and built only from literals, it is inlined into every class that
     * reads it, so editing the text means recompiling those classes too.
     */
    public static final String COPYRIGHT = "---------------------------------------------------------------------------------------------------- " +
            "Materiais de Origem OCO Materiais Licenciados - Propriedade da Exemplo Soft 5724-C02 " +
            "(C) Copyright Exemplo Soft 2003, 2009 Todos os Direitos Reservados. " +
            "Direitos Restritos para Usu\u00e1rios do Governo dos Estados Unidos - " +
            "Uso, duplica\u00e7\u00e3o e divulga\u00e7\u00e3o restritos " +
            "pelo GSA ADP Schedule Contract com a Exemplo Soft. " +
            "------------------------------------------------------------------------------------------------------";

    /**
     * This must equal the fully qualified name of this class. ResourceBundle.getBundle finds this
     * class for the pt_BR locale by adding that suffix to the base name InstallMessages. If the
     * class is moved or renamed without updating this string, the two no longer match.
     */
    public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.InstallMessages_pt_BR";

    /**
     * This value is lower case while most keys below start with a capital. Bundle keys are case
     * sensitive, so "unknown" and "Unknown" would be two separate entries.
     */
    public static final String unknown = "unknown";

    // Generic DB Panel
    public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";
    public static final String installDBTitle = "installDBTitle";
    public static final String DBHostname = "DBHostname";
    public static final String DBUser = "DBUser";
    public static final String DBPassword = "DBPassword";
    public static final String DBOracleSid = "DBOracleSid";
    public static final String DBPort = "DBPort";
    public static final String DBDatabaseName = "DBDatabaseName";

    public static final String DatabaseOptionsTitle = "DatabaseOptionsTitle";
    /**
     * DB2 and Oracle here are lookup keys, not display text. The text shown for each comes from
     * the bundle contents.
     */
    public static final String DB2 = "DB2";
    public static final String Oracle = "Oracle";

    // DB Install Panel
    public static final String InstallDB2 = "InstallDB2";

    public static final String MSHostname = "MSHostname";
    public static final String MSPort = "MSPort";
    public static final String MSInfoDescription1 = "MSInfoDescription1";
    public static final String MSInfoDescription2 = "MSInfoDescription2";

    public static final String MSUser = "MSUser";
    public static final String MSGroup = "MSGroup";
    public static final String LDAPUser = "LDAPUser";
    public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
    /**
     * The value repeats the identifier letter for letter. Any contents entry or lookup for this
     * key has to use exactly that spelling.
     */
    public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
    public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
    public static final String Was_Expl_Migration = "Was_Expl_Migration";
    public static final String Was_Expl_ManualMigration = "Was_Expl_ManualMigration";
    public static final String ManualMigrationCheck = "ManualMigrationCheck";
    public static final String WASConnectionFailed = "WASConnectionFailed";

    public static final String BaseMigrationDir = "BaseMigrationDir";
    public static final String NewMigrationDir = "NewMigrationDir";

    /**
     * Password, MAPassword, EpKeyPass and the ...FilePassword keys further down are key names
     * only. This class stores no secret values.
     */
    public static final String Password = "Password";
    public static final String MAWin32UserOpt1 = "MAWin32UserOpt1";
    public static final String MAWin32UserOpt2 = "MAWin32UserOpt2";
    public static final String MAUnixServiceExp1 = "MAUnixServiceExp1";
    public static final String MAWin32ServiceExp1 = "MAWin32ServiceExp1";
    public static final String MAWin32ServiceExp2 = "MAWin32ServiceExp2";
    public static final String verifyPassword = "verifyPassword";
    /**
     * YES and NO are the key strings themselves, not the Portuguese words. The translated answers
     * come from the bundle contents.
     */
    public static final String YES = "YES";
    public static final String NO = "NO";

    // Proxy keys
    public static final String msInfoNoProxy = "msInfoNoProxy";
    public static final String msInfoSocks = "msInfoSocks";
    public static final String msInfoHttps = "msInfoHttps";
    public static final String msInfoTitle = "msInfoTitle";
    public static final String msInfoDefaultPort = "msInfoDefaultPort";
    public static final String msInfoSSLEnabled = "msInfoSSLEnabled";
    public static final String msInfoProxyProto = "msInfoProxyProto";
    public static final String msInfoProxyHost = "msInfoProxyHost";

    // Welcome Panel
    public static final String WelcomeTitle = "WelcomeTitle";
    public static final String WelcomeInst = "WelcomeInst";
    public static final String msProductName = "msProductName";
    public static final String itcamName = "itcamName";
    public static final String ttName = "ttName";
    public static final String j2Name = "j2Name";
    public static final String ContinueText = "ContinueText";
    public static final String installDestDirText = "installDestDirText";
    public static final String installCheckText = "installCheckText";
    public static final String installPreviewText = "installPreviewText";
    public static final String installCompleteText = "installCompleteText";
    public static final String WelcomeUninst = "WelcomeUninst";

    // Management Server Installer
    public static final String msSetupTitle = "msSetupTitle";

    /**
     * Each DB2 user key here is followed by its own ...Exp1 key. Keep that pairing when adding or
     * renaming user keys.
     */
    public static final String db2AdminUser = "db2AdminUser";
    public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";

    public static final String db2InstanceUser = "db2InstanceUser";
    public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";

    public static final String db2FenceUser = "db2FenceUser";
    public static final String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";

    // MA Installer
    public static final String maProductName = "maProductName";
    public static final String DB2InstallUserExp1 = "DB2InstallUserExp1";
    public static final String maSetupTitle = "maSetupTitle";
    public static final String maUpgradeSetupTitle = "maUpgradeSetupTitle";
    public static final String maInstallCompleteText = "maInstallCompleteText";
    public static final String jvmInstallMsg = "jvmInstallMsg";
    public static final String installMAPreviewText = "installMAPreviewText";
    public static final String installMADestDirText = "installMADestDirText";
    public static final String cellName = "cellName";
    public static final String serverName = "serverName";
    public static final String nodeName = "nodeName";
    public static final String soapConnectorPort = "soapConnectorPort";
    public static final String jdbcPath = "jdbcPath";

    // SnF URL Panel
    public static final String SnFURLTitle = "SnFURLTitle";
    public static final String snfProductName = "snfProductName";
    public static final String SnFURLIntro = "SnFURLIntro";
    public static final String SnFURLFormat = "SnFURLFormat";

    // SSL Files Panel
    public static final String Mask = "Mask";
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
     * This is the only upper snake case key in its group, so it must be looked up with exactly
     * this case.
     */
    public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";
    public static final String DasUserPanelExplanation = "DasUserPanelExplanation";

    public static final String CreateNewUser = "CreateNewUser";

    // DasUser Panel
    public static final String DasUserPanel = "DasUserPanel";
    /**
     * Short, generic keys such as uid and groupname name one entry for the whole bundle. A second
     * constant with the same value anywhere in this class would point at the same entry, not a new
     * one.
     */
    public static final String uid = "uid";
    public static final String groupname = "groupname";
    public static final String home_dir = "home_dir";

    // Fence and Instance User Panel
    public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation";
    public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";
    public static final String FenceUserPanel = "FenceUserPanel";
    public static final String InstanceUserPanel = "InstanceUserPanel";

    public static final String InstanceName = "InstanceName";

    public static final String KdbCopyToConfig = "KdbCopyToConfig";
    public static final String KdbKeyRing = "KdbKeyRing";
    public static final String KdbPasswdStashed = "KdbPasswdStashed";

    public static final String KdbInfoTitle1 = "KdbInfoTitle1";
    public static final String KdbInfoTitle2 = "KdbInfoTitle2";
    public static final String wasLdapInfo = "wasLdapInfo";
    public static final String wasSslInfo = "wasSslInfo";

    public static final String wasKeyFile = "wasKeyFile";
    public static final String wasKeyFilePassword = "wasKeyFilePassword";
    public static final String wasTrustFile = "wasTrustFile";
    public static final String wasTrustFilePassword = "wasTrustFilePassword";
    public static final String MAUser = "MAUser";
    public static final String MAPassword = "MAPassword";

    // CDROM Prompt
    public static final String DB2CDROMLABEL = "DB2CDROMLABEL";
    public static final String WASCDROMLABEL = "WASCDROMLABEL";
    public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";
    public static final String WASFP1CDROMLABEL = "WASFP1CDROMLABEL";
    public static final String WASFP2CDROMLABEL = "WASFP2CDROMLABEL";
    public static final String WCPCDROMLABEL = "WCPCDROMLABEL";

    public static final String DB2CDROMPERMS = "DB2CDROMPERMS";
    public static final String WASCDROMPERMS = "WASCDROMPERMS";
    public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
    public static final String WASFP1CDROMPERMS = "WASFP1CDROMPERMS";
    public static final String WASFP2CDROMPERMS = "WASFP2CDROMPERMS";

    // SNF Installer
    public static final String snfSetupTitle = "snfSetupTitle";
    public static final String SnFHostname = "SnFHostname";

    // General Installer Strings
    public static final String UninstallDb = "UninstallDb";
    public static final String WASFoundMsg = "WASFoundMsg";
    public static final String WASNotFoundMsg = "WASNotFoundMsg";
    public static final String CopyingFiles = "CopyingFiles";
    public static final String SupportedOsLevel = "SupportedOsLevel";
    public static final String adminConsolePort = "adminConsolePort";
    public static final String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";
    public static final String RMIConnectorPort = "RMIConnectorPort";
    public static final String CopyKeyFile = "CopyKeyFile";
    public static final String CopyKeyTrustFile = "CopyKeyTrustFile";

    /**
     * Upgrade panels
     */
    public static final String MSUpgradeProduct = "MSUpgradeProduct";
    public static final String MAUpgradeProduct = "MAUpgradeProduct";
    public static final String SNFUpgradeProduct = "SNFUpgradeProduct";
    public static final String upgradeDestDirText = "upgradeDestDirText";
    public static final String ContinueTextNoJvm = "ContinueTextNoJvm";
    public static final String StoppingMA = "StoppingMA";
    public static final String ContinueTextNoJvmUninst = "ContinueTextNoJvmUninst";
    public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";
    public static final String AcceptDiscoveredValues = "AcceptDiscoveredValues";
    public static final String maUpgradeInstallCompleteText = "maUpgradeInstallCompleteText";
    public static final String installMAUpgradePreviewText = "installMAUpgradePreviewText";
    public static final String installMAUpgradeDestDirText = "installMAUpgradeDestDirText";
    public static final String installSnFUpgradeDestDirText = "installSnFUpgradeDestDirText";

    // Install image locations.
    public static final String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";
    public static final String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";

    public static final String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom = "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom";
    public static final String MSUpgradeEmbeddedInstallImageLocationTitle = "MSUpgradeEmbeddedInstallImageLocationTitle";

    public static final String SnfEmbeddedInstallImageLocationTitleWithCdrom = "SnfEmbeddedInstallImageLocationTitleWithCdrom";
    public static final String SnfEmbeddedInstallImageLocationTitle = "SnfEmbeddedInstallImageLocationTitle";

    public static final String DB2CdromImageLocation = "DB2CdromImageLocation";
    public static final String WASImageLocation = "WASImageLocation";
    public static final String WASRfpImageLocation = "WASRfpImageLocation";
    public static final String WASFp1ImageLocation = "WASFp1ImageLocation";
    public static final String WASFp2ImageLocation = "WASFp2ImageLocation";
    public static final String WCPImageLocation = "WCPImageLocation";

    public static final String CdromInstallCheckBox = "CdromInstallCheckBox";

    /**
     * These ...CdromRequired keys use mixed case, such as WasCdromRequired, while the label keys
     * above are fully upper case for the same products. The two families share no single naming
     * scheme, so each key has to be written exactly as declared.
     */
    public static final String WasCdromRequired = "WasCdromRequired";
    public static final String WasRfpCdromRequired = "WasRfpCdromRequired";
    public static final String WasFp1CdromRequired = "WasFp1CdromRequired";
    public static final String WasFp2CdromRequired = "WasFp2CdromRequired";
    public static final String DB2CdromRequired = "DB2CdromRequired";

    public static final String WcpCdromRequired = "WcpCdromRequired";

    public static final String RequiredDir = "RequiredDir";
    public static final String MaPort = "MaPort";

    public static final String AutoupdateOptionsTitle = "AutoupdateOptionsTitle";
    public static final String AutoupdateMAExplain = "AutoupdateMAExplain";
    public static final String AutoupdateMA = "AutoupdateMA";

    public static final String DatabaseBackup = "DatabaseBackup";
    public static final String Accept = "Accept";
    public static final String Decline = "Decline";

    public static final String msUpgradeTitle = "msUpgradeTitle";
    public static final String snfUpgradeTitle = "snfUpgradeTitle";

    public static final String wasMigrationText = "wasMigrationText";
    public static final String wasMigrationStatusText = "wasMigrationStatusText";
    public static final String db2InstallDir = "db2InstallDir";
    public static final String wasInstallDir = "wasInstallDir";
    public static final String wasEmbInstallDir = "wasEmbInstallDir";
    public static final String specifyWasInstallDir = "specifyWasInstallDir";
    public static final String wcpInstallDir = "wcpInstallDir";
    public static final String freeUpDiskSpace = "freeUpDiskSpace";
    public static final String freeUpDiskSpaceA = "freeUpDiskSpaceA";
    public static final String spaceAvailable = "spaceAvailable";
    public static final String spaceRequired = "spaceRequired";
    public static final String pleaseWait = "pleaseWait";
    public static final String checkingWASConnection = "checkingWASConnection";
    public static final String checkingDbConnection = "checkingDbConnection";
    public static final String databaseUpgradeInfoDescription = "databaseUpgradeInfoDescription";
    public static final String previousWasFoundMsg = "previousWasFoundMsg";
    public static final String supportedWasFoundMsg = "supportedWasFoundMsg";
    /**
     * Version digits in names such as stopWAS501, startWAS60 and runPreUpgradeInstallWAS51 are
     * part of the key text. They must match the contents entries exactly.
     */
    public static final String stopWAS501 = "stopWAS501";
    public static final String runPreUpgradeInstallWAS51 = "runPreUpgradeInstallWAS51";
    public static final String startWAS51 = "startWAS51";
    public static final String startWAS60 = "startWAS60";
    public static final String runPostUpgrade = "runPostUpgrade";
    public static final String stopWAS51 = "stopWAS51";
    public static final String stopWAS60 = "stopWAS60";
    public static final String runBackupConfig = "runBackupConfig";
    public static final String runRestoreConfig = "runRestoreConfig";
    public static final String deleteTmtpInst = "deleteTmtpInst";
    public static final String TempDir = "TempDir";
    public static final String ReqTempDir = "ReqTempDir";
    public static final String TempDirExplain = "TempDirExplain";
    public static final String installSnFDestDirText = "installSnFDestDirText";

    public static final String noSpacesAllowed = "noSpacesAllowed";
    public static final String failedToStartWas = "failedToStartWas";
    public static final String wasMigrationComplete = "wasMigrationComplete";
    public static final String restartWas = "restartWas";
    public static final String restartWasManually = "restartWasManually";

    public static final String verifyProductDestDirs = "verifyProductDestDirs";
    public static final String productInstallDir = "productInstallDir";

    public static final String crtdbCreating = "crtdbCreating";
    public static final String crtdbUsage = "crtdbUsage";
    public static final String crtdbOraUsage = "crtdbOraUsage";
    public static final String crtdbDone = "crtdbDone";

    public static final String uninstallDBExplain = "uninstallDBExplain";
    public static final String insertCdrom = "insertCdrom";
    public static final String enterOption = "enterOption";

    public static final String sslSelected = "sslSelected";
    public static final String sslNotSelected = "sslNotSelected";

    public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
    public static final String SpecifyWasDir = "SpecifyWasDir";
    public static final String InvalidWasDir = "InvalidWasDir";
    public static final String WasDirNotSpecified = "WasDirNotSpecified";
    public static final String WasNotFound = "WasNotFound";
    public static final String InstallFromCdrom = "InstallFromCdrom";
    public static final String browseButton = "browseButton";
    public static final String InstallButton = "InstallButton";
    public static final String DoNotInstallButton = "DoNotInstallButton";
    public static final String cancelButton = "cancelButton";
    public static final String okButton = "okButton";
    public static final String errorTitle = "errorTitle";
    public static final String warningTitle = "warningTitle";
    public static final String infoTitle = "infoTitle";

    public static final String ttmsName = "ttmsName";
    public static final String ttmaName = "ttmaName";
    public static final String j2msName = "j2msName";
    public static final String j2dcName = "j2dcName";

    public static final String PrereqButtonText = "PrereqButtonText";
    public static final String PrereqButtonText2 = "PrereqButtonText2";
    /**
     * Each button follows the same pattern of three keys: Text, Text2 and Mnemonic. A new button
     * added to this block should keep all three suffixes so it matches the others.
     */
    public static final String PrereqButtonMnemonic = "PrereqButtonMnemonic";
    public static final String WebButtonText = "WebButtonText";
    public static final String WebButtonText2 = "WebButtonText2";
    public static final String WebButtonMnemonic = "WebButtonMnemonic";
    public static final String UpdateButtonText = "UpdateButtonText";
    public static final String UpdateButtonText2 = "UpdateButtonText2";
    public static final String UpdateButtonMnemonic = "UpdateButtonMnemonic";
    public static final String DocButtonText = "DocButtonText";
    public static final String DocButtonText2 = "DocButtonText2";
    public static final String DocButtonMnemonic = "DocButtonMnemonic";
    public static final String InstallButtonText = "InstallButtonText";
    public static final String InstallButtonText2 = "InstallButtonText2";
    public static final String InstallButtonMnemonic = "InstallButtonMnemonic";
    public static final String ExitButtonText = "ExitButtonText";
    public static final String ExitButtonText2 = "ExitButtonText2";
    public static final String ExitButtonMnemonic = "ExitButtonMnemonic";
    public static final String WelcomeMessage = "WelcomeMessage";
    public static final String PrereqInstructions = "PrereqInstructions";
    public static final String DocInstructions = "DocInstructions";
    public static final String InstallInstructions = "InstallInstructions";
    public static final String WebInstructions = "WebInstructions";
    public static final String UpdateInstructions = "UpdateInstructions";
    public static final String ExitInstructions = "ExitInstructions";

    public static final String WindowTitle = "WindowTitle";
    public static final String BrowserError = "BrowserError";
    public static final String LoadingLaunchpad = "LoadingLaunchpad";
    public static final String ConfirmCD = "ConfirmCD";
    public static final String PromptCDTitle = "PromptCDTitle";
    public static final String PromptCDLocation1 = "PromptCDLocation1";
    public static final String PromptCDLocation2 = "PromptCDLocation2";
    public static final String ExecErrorMsg = "ExecErrorMsg";

    public static final String DiskSpanCopy = "DiskSpanCopy";
    public static final String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";
    public static final String DiskSpanFinished = "DiskSpanFinished";
    public static final String offlineInstall = "offlineInstall";

    /**
     * Install progress displays.
     */
    public static final String PERCENTCOMPLETE = "PERCENTCOMPLETE";
    public static final String INSTALLINGDB2 = "INSTALLINGDB2";
    public static final String INSTALLINGWAS = "INSTALLINGWAS";
    public static final String INSTALLINGWASFP1 = "INSTALLINGWASFP1";
    public static final String INSTALLINGWASRFP = "INSTALLINGWASRFP";
    public static final String CONFIGMS = "CONFIGMS";
    public static final String CONFIGDB2 = "CONFIGDB2";
    public static final String UNCONFIGMS = "UNCONFIGMS";
    public static final String StoppingWAS = "StoppingWAS";
    public static final String StartingWAS = "StartingWAS";
    public static final String INSTCACHINGPROXY = "INSTCACHINGPROXY";
    public static final String CONFIGSNF = "CONFIGSNF";

    public static final String SnFURLLabel = "SnFURLLabel";
    public static final String configDC = "configDC";

}
