package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * Spanish member of the InstallMessages bundle family. ResourceBundle.getBundle finds it by the
 * base name plus the "_es" locale suffix, so the class name and package must keep exactly this
 * form. Otherwise Spanish lookups fall back to a more general bundle in the same family. As a
 * ListResourceBundle, its messages come from getContents; the constants declared here only name
 * the keys.
 */
public class InstallMessages_es extends ListResourceBundle {

    /**
     * Legal notice held as a compile-time constant, so the text sits in this class file's constant
     * pool even when nothing references it. The trailing NON-NLS marker tells Eclipse's
     * string-externalization check not to flag the literal for translation. The key lines below
     * carry the same marker for the same reason.
     */
    public static final String COPYRIGHT = "---------------------------------------------------------------------------------------------------- Materiales fuente OCO Materiales bajo licencia - Propiedad de Acme Ltd. 5724-C02 (C) Copyright Acme Ltd. 2003, 2009 Reservados todos los derechos. Derechos restringidos para los usuarios del gobierno de EE.UU.- Uso, duplicación o divulgación restringidos por el GSA ADP Schedule Contract con Acme Ltd."; //$NON-NLS-1$

    /**
     * Hand-written copy of this class's fully qualified name, not derived from the class itself. A
     * rename or a move to another package leaves this value naming the old class until it is
     * edited by hand.
     */
    public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.InstallMessages_es"; //$NON-NLS-1$

/** String constants, one per message key. ****/
    public static final String unknown = "unknown"; //$NON-NLS-1$

    /**
     * Every key constant holds a string equal to its own field name. The string value is what gets
     * looked up, not the field name. ResourceBundle keys match exactly and case-sensitively, so
     * changing a value without changing the same key in the bundle contents makes getString throw
     * MissingResourceException. These are compile-time constants, so other classes keep an inlined
     * copy of the value and must be recompiled after a change.
     */
    public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription"; //$NON-NLS-1$

    public static final String installDBTitle = "installDBTitle"; //$NON-NLS-1$

    public static final String DBHostname = "DBHostname"; //$NON-NLS-1$

    public static final String DBUser = "DBUser"; //$NON-NLS-1$

    public static final String DBPassword = "DBPassword"; //$NON-NLS-1$

    public static final String DBOracleSid = "DBOracleSid"; //$NON-NLS-1$

    public static final String DBPort = "DBPort"; //$NON-NLS-1$

    public static final String DBDatabaseName = "DBDatabaseName"; //$NON-NLS-1$

    public static final String DatabaseOptionsTitle = "DatabaseOptionsTitle"; //$NON-NLS-1$

    /**
     * DB2 and Oracle are message keys, not the names shown to the user; the displayed text is
     * whatever the bundle maps these keys to.
     */
    public static final String DB2 = "DB2"; //$NON-NLS-1$

    public static final String Oracle = "Oracle"; //$NON-NLS-1$

    public static final String InstallDB2 = "InstallDB2"; //$NON-NLS-1$

    public static final String MSHostname = "MSHostname"; //$NON-NLS-1$

    public static final String MSPort = "MSPort"; //$NON-NLS-1$

    public static final String MSInfoDescription1 = "MSInfoDescription1"; //$NON-NLS-1$

    public static final String MSInfoDescription2 = "MSInfoDescription2"; //$NON-NLS-1$

    /**
     * The MS and MA prefixed keys are separate entries. A shared suffix such as User does not make
     * MSUser and MAUser the same message.
     */
    public static final String MSUser = "MSUser"; //$NON-NLS-1$

    public static final String MSGroup = "MSGroup"; //$NON-NLS-1$

    public static final String LDAPUser = "LDAPUser"; //$NON-NLS-1$

    public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing"; //$NON-NLS-1$

    public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded"; //$NON-NLS-1$

    public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration"; //$NON-NLS-1$

    public static final String Was_Expl_Migration = "Was_Expl_Migration"; //$NON-NLS-1$

    public static final String Was_Expl_ManualMigration = "Was_Expl_ManualMigration"; //$NON-NLS-1$

    public static final String ManualMigrationCheck = "ManualMigrationCheck"; //$NON-NLS-1$

    public static final String WASConnectionFailed = "WASConnectionFailed"; //$NON-NLS-1$

    public static final String BaseMigrationDir = "BaseMigrationDir"; //$NON-NLS-1$

    public static final String NewMigrationDir = "NewMigrationDir"; //$NON-NLS-1$

    public static final String Password = "Password"; //$NON-NLS-1$

    public static final String MAWin32UserOpt1 = "MAWin32UserOpt1"; //$NON-NLS-1$

    public static final String MAWin32UserOpt2 = "MAWin32UserOpt2"; //$NON-NLS-1$

    public static final String MAUnixServiceExp1 = "MAUnixServiceExp1"; //$NON-NLS-1$

    public static final String MAWin32ServiceExp1 = "MAWin32ServiceExp1"; //$NON-NLS-1$

    public static final String MAWin32ServiceExp2 = "MAWin32ServiceExp2"; //$NON-NLS-1$

    public static final String verifyPassword = "verifyPassword"; //$NON-NLS-1$

    /**
     * YES and NO are keys as well. Their Spanish wording comes from the bundle contents, not from
     * these constant values.
     */
    public static final String YES = "YES"; //$NON-NLS-1$

    public static final String NO = "NO"; //$NON-NLS-1$

    public static final String msInfoNoProxy = "msInfoNoProxy"; //$NON-NLS-1$

    public static final String msInfoSocks = "msInfoSocks"; //$NON-NLS-1$

    public static final String msInfoHttps = "msInfoHttps"; //$NON-NLS-1$

    public static final String msInfoTitle = "msInfoTitle"; //$NON-NLS-1$

    public static final String msInfoDefaultPort = "msInfoDefaultPort"; //$NON-NLS-1$

    public static final String msInfoSSLEnabled = "msInfoSSLEnabled"; //$NON-NLS-1$

    public static final String msInfoProxyProto = "msInfoProxyProto"; //$NON-NLS-1$

    public static final String msInfoProxyHost = "msInfoProxyHost"; //$NON-NLS-1$

    public static final String WelcomeTitle = "WelcomeTitle"; //$NON-NLS-1$

    public static final String WelcomeInst = "WelcomeInst"; //$NON-NLS-1$

    public static final String msProductName = "msProductName"; //$NON-NLS-1$

    public static final String itcamName = "itcamName"; //$NON-NLS-1$

    public static final String ttName = "ttName"; //$NON-NLS-1$

    public static final String j2Name = "j2Name"; //$NON-NLS-1$

    public static final String ContinueText = "ContinueText"; //$NON-NLS-1$

    public static final String installDestDirText = "installDestDirText"; //$NON-NLS-1$

    public static final String installCheckText = "installCheckText"; //$NON-NLS-1$

    public static final String installPreviewText = "installPreviewText"; //$NON-NLS-1$

    public static final String installCompleteText = "installCompleteText"; //$NON-NLS-1$

    public static final String WelcomeUninst = "WelcomeUninst"; //$NON-NLS-1$

    public static final String msSetupTitle = "msSetupTitle"; //$NON-NLS-1$

    public static final String db2AdminUser = "db2AdminUser"; //$NON-NLS-1$

    public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1"; //$NON-NLS-1$

    public static final String db2InstanceUser = "db2InstanceUser"; //$NON-NLS-1$

    public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1"; //$NON-NLS-1$

    public static final String db2FenceUser = "db2FenceUser"; //$NON-NLS-1$

    public static final String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1"; //$NON-NLS-1$

    public static final String maProductName = "maProductName"; //$NON-NLS-1$

    public static final String DB2InstallUserExp1 = "DB2InstallUserExp1"; //$NON-NLS-1$

    public static final String maSetupTitle = "maSetupTitle"; //$NON-NLS-1$

    public static final String maUpgradeSetupTitle = "maUpgradeSetupTitle"; //$NON-NLS-1$

    public static final String maInstallCompleteText = "maInstallCompleteText"; //$NON-NLS-1$

    public static final String jvmInstallMsg = "jvmInstallMsg"; //$NON-NLS-1$

    public static final String installMAPreviewText = "installMAPreviewText"; //$NON-NLS-1$

    public static final String installMADestDirText = "installMADestDirText"; //$NON-NLS-1$

    public static final String cellName = "cellName"; //$NON-NLS-1$

    public static final String serverName = "serverName"; //$NON-NLS-1$

    public static final String nodeName = "nodeName"; //$NON-NLS-1$

    public static final String soapConnectorPort = "soapConnectorPort"; //$NON-NLS-1$

    public static final String jdbcPath = "jdbcPath"; //$NON-NLS-1$

    public static final String SnFURLTitle = "SnFURLTitle"; //$NON-NLS-1$

    public static final String snfProductName = "snfProductName"; //$NON-NLS-1$

    public static final String SnFURLIntro = "SnFURLIntro"; //$NON-NLS-1$

    public static final String SnFURLFormat = "SnFURLFormat"; //$NON-NLS-1$

    public static final String Mask = "Mask"; //$NON-NLS-1$

    public static final String EpKeyStore = "EpKeyStore"; //$NON-NLS-1$

    public static final String EpKeyPass = "EpKeyPass"; //$NON-NLS-1$

    public static final String SSLKeyInfo = "SSLKeyInfo"; //$NON-NLS-1$

    public static final String keyFile = "keyFile"; //$NON-NLS-1$

    public static final String keyFilePassword = "keyFilePassword"; //$NON-NLS-1$

    public static final String trustFile = "trustFile"; //$NON-NLS-1$

    public static final String trustFilePassword = "trustFilePassword"; //$NON-NLS-1$

    public static final String portWithAuth = "portWithAuth"; //$NON-NLS-1$

    public static final String portWithoutAuth = "portWithoutAuth"; //$NON-NLS-1$

    /**
     * This key is all upper case. Lookups must use this exact spelling, and a mixed-case variant
     * is a different, unrelated key.
     */
    public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER"; //$NON-NLS-1$

    public static final String DasUserPanelExplanation = "DasUserPanelExplanation"; //$NON-NLS-1$

    public static final String CreateNewUser = "CreateNewUser"; //$NON-NLS-1$

    public static final String DasUserPanel = "DasUserPanel"; //$NON-NLS-1$

    public static final String uid = "uid"; //$NON-NLS-1$

    public static final String groupname = "groupname"; //$NON-NLS-1$

    public static final String home_dir = "home_dir"; //$NON-NLS-1$

    public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation"; //$NON-NLS-1$

    public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation"; //$NON-NLS-1$

    public static final String FenceUserPanel = "FenceUserPanel"; //$NON-NLS-1$

    public static final String InstanceUserPanel = "InstanceUserPanel"; //$NON-NLS-1$

    public static final String InstanceName = "InstanceName"; //$NON-NLS-1$

    public static final String KdbCopyToConfig = "KdbCopyToConfig"; //$NON-NLS-1$

    public static final String KdbKeyRing = "KdbKeyRing"; //$NON-NLS-1$

    public static final String KdbPasswdStashed = "KdbPasswdStashed"; //$NON-NLS-1$

    public static final String KdbInfoTitle1 = "KdbInfoTitle1"; //$NON-NLS-1$

    public static final String KdbInfoTitle2 = "KdbInfoTitle2"; //$NON-NLS-1$

    public static final String wasLdapInfo = "wasLdapInfo"; //$NON-NLS-1$

    public static final String wasSslInfo = "wasSslInfo"; //$NON-NLS-1$

    public static final String wasKeyFile = "wasKeyFile"; //$NON-NLS-1$

    public static final String wasKeyFilePassword = "wasKeyFilePassword"; //$NON-NLS-1$

    public static final String wasTrustFile = "wasTrustFile"; //$NON-NLS-1$

    public static final String wasTrustFilePassword = "wasTrustFilePassword"; //$NON-NLS-1$

    public static final String MAUser = "MAUser"; //$NON-NLS-1$
        
    public static final String MAPassword = "MAPassword"; //$NON-NLS-1$

// Cdrom labels
    public static final String DB2CDROMLABEL = "DB2CDROMLABEL";


    public static final String WASCDROMLABEL = "WASCDROMLABEL";


    public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";


    public static final String WASFP1CDROMLABEL = "WASFP1CDROMLABEL";


    public static final String WASFP2CDROMLABEL = "WASFP2CDROMLABEL";


    public static final String WCPCDROMLABEL = "WCPCDROMLABEL";


// Cdrom permissions
    public static final String DB2CDROMPERMS = "DB2CDROMPERMS";
    public static final String WASCDROMPERMS = "WASCDROMPERMS";
    public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
    public static final String WASFP1CDROMPERMS = "WASFP1CDROMPERMS";
    public static final String WASFP2CDROMPERMS = "WASFP2CDROMPERMS";

    public static final String snfSetupTitle = "snfSetupTitle"; //$NON-NLS-1$

    public static final String SnFHostname = "SnFHostname"; //$NON-NLS-1$

    public static final String UninstallDb = "UninstallDb"; //$NON-NLS-1$

    /**
     * WASFoundMsg and WASNotFoundMsg differ from WasNotFound and previousWasFoundMsg in case and
     * wording. Each is a distinct key and resolves to its own entry.
     */
    public static final String WASFoundMsg = "WASFoundMsg";
    public static final String WASNotFoundMsg = "WASNotFoundMsg";

    public static final String CopyingFiles = "CopyingFiles"; //$NON-NLS-1$

    public static final String SupportedOsLevel = "SupportedOsLevel"; //$NON-NLS-1$

    public static final String adminConsolePort = "adminConsolePort"; //$NON-NLS-1$

    public static final String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg"; //$NON-NLS-1$

    public static final String RMIConnectorPort = "RMIConnectorPort"; //$NON-NLS-1$

    public static final String CopyKeyFile = "CopyKeyFile"; //$NON-NLS-1$

    public static final String CopyKeyTrustFile = "CopyKeyTrustFile"; //$NON-NLS-1$

    public static final String MSUpgradeProduct = "MSUpgradeProduct"; //$NON-NLS-1$

    public static final String MAUpgradeProduct = "MAUpgradeProduct"; //$NON-NLS-1$

    public static final String SNFUpgradeProduct = "SNFUpgradeProduct"; //$NON-NLS-1$

    public static final String upgradeDestDirText = "upgradeDestDirText"; //$NON-NLS-1$

    public static final String ContinueTextNoJvm = "ContinueTextNoJvm"; //$NON-NLS-1$

    public static final String StoppingMA = "StoppingMA"; //$NON-NLS-1$

    public static final String ContinueTextNoJvmUninst = "ContinueTextNoJvmUninst"; //$NON-NLS-1$

    public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl"; //$NON-NLS-1$

    public static final String AcceptDiscoveredValues = "AcceptDiscoveredValues"; //$NON-NLS-1$

    public static final String maUpgradeInstallCompleteText = "maUpgradeInstallCompleteText"; //$NON-NLS-1$

    public static final String installMAUpgradePreviewText = "installMAUpgradePreviewText"; //$NON-NLS-1$

    public static final String installMAUpgradeDestDirText = "installMAUpgradeDestDirText"; //$NON-NLS-1$

    public static final String installSnFUpgradeDestDirText = "installSnFUpgradeDestDirText"; //$NON-NLS-1$

    public static final String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$

    public static final String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$

    public static final String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom = "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$

    public static final String MSUpgradeEmbeddedInstallImageLocationTitle = "MSUpgradeEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$

    public static final String SnfEmbeddedInstallImageLocationTitleWithCdrom = "SnfEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$

    public static final String SnfEmbeddedInstallImageLocationTitle = "SnfEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$

    public static final String DB2CdromImageLocation = "DB2CdromImageLocation"; //$NON-NLS-1$

    public static final String WASImageLocation = "WASImageLocation"; //$NON-NLS-1$

    public static final String WASRfpImageLocation = "WASRfpImageLocation"; //$NON-NLS-1$

    public static final String WASFp1ImageLocation = "WASFp1ImageLocation"; //$NON-NLS-1$

    public static final String WASFp2ImageLocation = "WASFp2ImageLocation"; //$NON-NLS-1$

    public static final String WCPImageLocation = "WCPImageLocation"; //$NON-NLS-1$

    public static final String CdromInstallCheckBox = "CdromInstallCheckBox"; //$NON-NLS-1$

    public static final String WasCdromRequired = "WasCdromRequired"; //$NON-NLS-1$

    public static final String WasRfpCdromRequired = "WasRfpCdromRequired"; //$NON-NLS-1$

    public static final String WasFp1CdromRequired = "WasFp1CdromRequired"; //$NON-NLS-1$

    public static final String WasFp2CdromRequired = "WasFp2CdromRequired"; //$NON-NLS-1$

    public static final String DB2CdromRequired = "DB2CdromRequired"; //$NON-NLS-1$

    public static final String WcpCdromRequired = "WcpCdromRequired"; //$NON-NLS-1$

    public static final String RequiredDir = "RequiredDir"; //$NON-NLS-1$

    /**
     * MaPort is capitalised differently from the MAUser and MAPassword keys. Because matching is
     * case-sensitive, a lookup of "MAPort" would not find this entry.
     */
    public static final String MaPort = "MaPort"; //$NON-NLS-1$

    public static final String AutoupdateOptionsTitle = "AutoupdateOptionsTitle"; //$NON-NLS-1$

    public static final String AutoupdateMAExplain = "AutoupdateMAExplain"; //$NON-NLS-1$

    public static final String AutoupdateMA = "AutoupdateMA"; //$NON-NLS-1$

    public static final String DatabaseBackup = "DatabaseBackup"; //$NON-NLS-1$

    public static final String Accept = "Accept"; //$NON-NLS-1$

    public static final String Decline = "Decline"; //$NON-NLS-1$

    public static final String msUpgradeTitle = "msUpgradeTitle"; //$NON-NLS-1$

    public static final String snfUpgradeTitle = "snfUpgradeTitle"; //$NON-NLS-1$

    public static final String wasMigrationText = "wasMigrationText"; //$NON-NLS-1$

    public static final String wasMigrationStatusText = "wasMigrationStatusText"; //$NON-NLS-1$

    public static final String db2InstallDir = "db2InstallDir"; //$NON-NLS-1$

    public static final String wasInstallDir = "wasInstallDir"; //$NON-NLS-1$

    public static final String wasEmbInstallDir = "wasEmbInstallDir"; //$NON-NLS-1$

    public static final String specifyWasInstallDir = "specifyWasInstallDir"; //$NON-NLS-1$

    public static final String wcpInstallDir = "wcpInstallDir"; //$NON-NLS-1$

    public static final String freeUpDiskSpace = "freeUpDiskSpace"; //$NON-NLS-1$

    public static final String freeUpDiskSpaceA = "freeUpDiskSpaceA"; //$NON-NLS-1$

    public static final String spaceAvailable = "spaceAvailable"; //$NON-NLS-1$

    public static final String spaceRequired = "spaceRequired"; //$NON-NLS-1$

    public static final String pleaseWait = "pleaseWait"; //$NON-NLS-1$

    public static final String checkingWASConnection = "checkingWASConnection"; //$NON-NLS-1$

    public static final String checkingDbConnection = "checkingDbConnection"; //$NON-NLS-1$

    public static final String databaseUpgradeInfoDescription = "databaseUpgradeInfoDescription"; //$NON-NLS-1$

    public static final String previousWasFoundMsg = "previousWasFoundMsg"; //$NON-NLS-1$

    public static final String supportedWasFoundMsg = "supportedWasFoundMsg"; //$NON-NLS-1$

    public static final String stopWAS501 = "stopWAS501"; //$NON-NLS-1$

    public static final String runPreUpgradeInstallWAS51 = "runPreUpgradeInstallWAS51"; //$NON-NLS-1$

    public static final String startWAS51 = "startWAS51"; //$NON-NLS-1$

    public static final String startWAS60 = "startWAS60"; //$NON-NLS-1$

    public static final String runPostUpgrade = "runPostUpgrade"; //$NON-NLS-1$

    public static final String stopWAS51 = "stopWAS51"; //$NON-NLS-1$

    public static final String stopWAS60 = "stopWAS60"; //$NON-NLS-1$

    public static final String runBackupConfig = "runBackupConfig"; //$NON-NLS-1$

    public static final String runRestoreConfig = "runRestoreConfig"; //$NON-NLS-1$

    public static final String deleteTmtpInst = "deleteTmtpInst"; //$NON-NLS-1$

    public static final String TempDir = "TempDir"; //$NON-NLS-1$

    public static final String ReqTempDir = "ReqTempDir"; //$NON-NLS-1$

    public static final String TempDirExplain = "TempDirExplain"; //$NON-NLS-1$

    public static final String installSnFDestDirText = "installSnFDestDirText"; //$NON-NLS-1$

    public static final String noSpacesAllowed = "noSpacesAllowed"; //$NON-NLS-1$

    public static final String failedToStartWas = "failedToStartWas"; //$NON-NLS-1$

    public static final String wasMigrationComplete = "wasMigrationComplete"; //$NON-NLS-1$

    public static final String restartWas = "restartWas"; //$NON-NLS-1$

    public static final String restartWasManually = "restartWasManually"; //$NON-NLS-1$

    public static final String verifyProductDestDirs = "verifyProductDestDirs"; //$NON-NLS-1$

    public static final String productInstallDir = "productInstallDir"; //$NON-NLS-1$

    public static final String crtdbCreating = "crtdbCreating";          //$NON-NLS-1$

    public static final String crtdbUsage = "crtdbUsage";                     //$NON-NLS-1$

    public static final String crtdbOraUsage = "crtdbOraUsage";                     //$NON-NLS-1$

    public static final String crtdbDone = "crtdbDone"; //$NON-NLS-1$

    public static final String uninstallDBExplain = "uninstallDBExplain"; //$NON-NLS-1$

    public static final String insertCdrom = "insertCdrom"; //$NON-NLS-1$

    public static final String enterOption = "enterOption"; //$NON-NLS-1$

    public static final String sslSelected = "sslSelected"; //$NON-NLS-1$

    public static final String sslNotSelected = "sslNotSelected"; //$NON-NLS-1$

    public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle"; //$NON-NLS-1$

    public static final String SpecifyWasDir = "SpecifyWasDir"; //$NON-NLS-1$

    public static final String InvalidWasDir = "InvalidWasDir"; //$NON-NLS-1$

    public static final String WasDirNotSpecified = "WasDirNotSpecified"; //$NON-NLS-1$

    public static final String WasNotFound = "WasNotFound"; //$NON-NLS-1$

    public static final String InstallFromCdrom = "InstallFromCdrom"; //$NON-NLS-1$

    public static final String browseButton = "browseButton"; //$NON-NLS-1$

    public static final String InstallButton = "InstallButton"; //$NON-NLS-1$

    public static final String DoNotInstallButton = "DoNotInstallButton"; //$NON-NLS-1$

    public static final String cancelButton = "cancelButton"; //$NON-NLS-1$

    public static final String okButton = "okButton"; //$NON-NLS-1$

    public static final String errorTitle = "errorTitle"; //$NON-NLS-1$

    public static final String warningTitle = "warningTitle"; //$NON-NLS-1$

    public static final String infoTitle = "infoTitle"; //$NON-NLS-1$

    public static final String ttmsName = "ttmsName"; //$NON-NLS-1$

    public static final String ttmaName = "ttmaName"; //$NON-NLS-1$

    public static final String j2msName = "j2msName"; //$NON-NLS-1$

    public static final String j2dcName = "j2dcName"; //$NON-NLS-1$

    /**
     * Each button below has three keys: Text, Text2 and Mnemonic. The same pattern repeats for the
     * Web, Update, Doc, Install and Exit buttons, and each key needs its own entry in the bundle
     * contents.
     */
    public static final String PrereqButtonText = "PrereqButtonText"; //$NON-NLS-1$

    public static final String PrereqButtonText2 = "PrereqButtonText2"; //$NON-NLS-1$

    public static final String PrereqButtonMnemonic = "PrereqButtonMnemonic"; //$NON-NLS-1$

    public static final String WebButtonText = "WebButtonText"; //$NON-NLS-1$

    public static final String WebButtonText2 = "WebButtonText2"; //$NON-NLS-1$

    public static final String WebButtonMnemonic = "WebButtonMnemonic"; //$NON-NLS-1$

    public static final String UpdateButtonText = "UpdateButtonText"; //$NON-NLS-1$

    public static final String UpdateButtonText2 = "UpdateButtonText2"; //$NON-NLS-1$

    public static final String UpdateButtonMnemonic = "UpdateButtonMnemonic"; //$NON-NLS-1$

    public static final String DocButtonText = "DocButtonText"; //$NON-NLS-1$

    public static final String DocButtonText2 = "DocButtonText2"; //$NON-NLS-1$

    public static final String DocButtonMnemonic = "DocButtonMnemonic"; //$NON-NLS-1$

    public static final String InstallButtonText = "InstallButtonText"; //$NON-NLS-1$

    public static final String InstallButtonText2 = "InstallButtonText2"; //$NON-NLS-1$

    public static final String InstallButtonMnemonic = "InstallButtonMnemonic"; //$NON-NLS-1$

    public static final String ExitButtonText = "ExitButtonText"; //$NON-NLS-1$

    public static final String ExitButtonText2 = "ExitButtonText2"; //$NON-NLS-1$

    public static final String ExitButtonMnemonic = "ExitButtonMnemonic"; //$NON-NLS-1$

    public static final String WelcomeMessage = "WelcomeMessage"; //$NON-NLS-1$

    public static final String PrereqInstructions = "PrereqInstructions"; //$NON-NLS-1$

    public static final String DocInstructions = "DocInstructions"; //$NON-NLS-1$

    public static final String InstallInstructions = "InstallInstructions"; //$NON-NLS-1$

    public static final String WebInstructions = "WebInstructions"; //$NON-NLS-1$

    public static final String UpdateInstructions = "UpdateInstructions"; //$NON-NLS-1$

    public static final String ExitInstructions = "ExitInstructions"; //$NON-NLS-1$

    public static final String WindowTitle = "WindowTitle"; //$NON-NLS-1$

    public static final String BrowserError = "BrowserError"; //$NON-NLS-1$

    public static final String LoadingLaunchpad = "LoadingLaunchpad"; //$NON-NLS-1$

    public static final String ConfirmCD = "ConfirmCD"; //$NON-NLS-1$

    public static final String PromptCDTitle = "PromptCDTitle"; //$NON-NLS-1$

    public static final String PromptCDLocation1 = "PromptCDLocation1"; //$NON-NLS-1$

    public static final String PromptCDLocation2 = "PromptCDLocation2"; //$NON-NLS-1$

    public static final String ExecErrorMsg = "ExecErrorMsg"; //$NON-NLS-1$

    public static final String DiskSpanCopy = "DiskSpanCopy"; //$NON-NLS-1$

    public static final String DiskSpanCopyToTemp = "DiskSpanCopyToTemp"; //$NON-NLS-1$

    public static final String DiskSpanFinished = "DiskSpanFinished"; //$NON-NLS-1$

    public static final String offlineInstall = "offlineInstall"; //$NON-NLS-1$

    public static final String PERCENTCOMPLETE = "PERCENTCOMPLETE"; //$NON-NLS-1$

    public static final String INSTALLINGDB2 = "INSTALLINGDB2"; //$NON-NLS-1$

    public static final String INSTALLINGWAS = "INSTALLINGWAS"; //$NON-NLS-1$

    public static final String INSTALLINGWASFP1 = "INSTALLINGWASFP1"; //$NON-NLS-1$

    public static final String INSTALLINGWASRFP = "INSTALLINGWASRFP"; //$NON-NLS-1$

    public static final String CONFIGMS = "CONFIGMS"; //$NON-NLS-1$

    public static final String CONFIGDB2 = "CONFIGDB2"; //$NON-NLS-1$

    public static final String UNCONFIGMS = "UNCONFIGMS"; //$NON-NLS-1$

    public static final String StoppingWAS = "StoppingWAS"; //$NON-NLS-1$

    public static final String StartingWAS = "StartingWAS"; //$NON-NLS-1$

    public static final String INSTCACHINGPROXY = "INSTCACHINGPROXY"; //$NON-NLS-1$

    public static final String CONFIGSNF = "CONFIGSNF"; //$NON-NLS-1$

    public static final String SnFURLLabel = "SnFURLLabel"; //$NON-NLS-1$

    public static final String configDC = "configDC"; //$NON-NLS-1$

    /**
     * A new key needs a string value not already used above. Two constants with the same value
     * would resolve to one and the same message.
     */
    public static final String configDCFileNotFound = "configDCFileNotFound";

}
