package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

// German installer messages; each constant below is the lookup key of one message.
public class InstallMessages_de extends ListResourceBundle
{
    /**
     * A plain text constant, not a message key. It is never passed to a lookup, and as a
     * compile-time constant its text is copied into any class that reads it.
     */
    public static final String COPYRIGHT = "---------------------------------------------------------------------------------------------------- OCO Source Materials (Quellcodematerial) Lizenziertes Material - Eigentum von Example Vendor 5724-C02 (C) Copyright Example Vendor 2003, 2009 Alle Rechte vorbehalten. ------------------------------------------------------------------------------------------------------";
    /**
     * The fully qualified name of this class, held as a plain literal. It does not follow a rename
     * or a package move, so keep it equal to the package declaration plus the class name.
     */
    public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.InstallMessages_de";

    /**
     * Every constant from here on is a message key, and its value is spelled exactly like its own
     * name. Lookups are case-sensitive, so "unknown" and "Unknown" would be two different entries.
     * Each value is a compile-time constant, so javac copies the literal into every class that
     * reads it. If a value changes, those callers keep the old key until they are recompiled.
     */
    public static final String unknown = "unknown";

    public static final String databaseInstallInfoDescription =
        "databaseInstallInfoDescription";

    public static final String installDBTitle =
        "installDBTitle";

    public static final String DBHostname =
        "DBHostname";

    public static final String DBUser =
        "DBUser";

    /**
     * DBPassword, Password, verifyPassword, MAPassword, keyFilePassword, trustFilePassword and
     * their was-prefixed forms are distinct keys. Each needs its own entry, and they cannot share
     * one.
     */
    public static final String DBPassword =
        "DBPassword";

    public static final String DBOracleSid =
        "DBOracleSid";

    public static final String DBPort =
        "DBPort";

    public static final String DBDatabaseName =
        "DBDatabaseName";

    public static final String DatabaseOptionsTitle =
        "DatabaseOptionsTitle";

    /**
     * "DB2" and "Oracle" here are keys for option labels. The keys DB2CDROMLABEL, DB2CdromRequired
     * and the other DB2 image keys are separate entries.
     */
    public static final String DB2 =
        "DB2";

    public static final String Oracle =
        "Oracle";

    public static final String InstallDB2 =
        "InstallDB2";

    public static final String MSHostname =
        "MSHostname";

    public static final String MSPort =
        "MSPort";

    public static final String MSInfoDescription1 =
        "MSInfoDescription1";

    public static final String MSInfoDescription2 =
        "MSInfoDescription2";

    public static final String MSUser =
        "MSUser";

    public static final String MSGroup =
        "MSGroup";

    public static final String LDAPUser =
        "LDAPUser";

    public static final String WasAccount_Expl_Existing =
        "WasAccount_Expl_Existing";

    /**
     * The key string keeps the same triple "d" as the field name. Change both together or neither,
     * or lookups will no longer match the bundle entry that uses this spelling.
     */
    public static final String WasAccount_Expl_Embeddded =
        "WasAccount_Expl_Embeddded";


	public static final String WasAccount_Expl_Migration =
        "WasAccount_Expl_Migration";

    public static final String Was_Expl_Migration =
        "Was_Expl_Migration";


	public static final String Was_Expl_ManualMigration =
        "Was_Expl_ManualMigration";

    public static final String ManualMigrationCheck =
        "ManualMigrationCheck";

    public static final String WASConnectionFailed =
        "WASConnectionFailed";

    public static final String BaseMigrationDir =
        "BaseMigrationDir";

    public static final String NewMigrationDir =
        "NewMigrationDir";

    public static final String Password =
        "Password";

    public static final String MAWin32UserOpt1 =
        "MAWin32UserOpt1";

    public static final String MAWin32UserOpt2 =
        "MAWin32UserOpt2";

    public static final String MAUnixServiceExp1 =
        "MAUnixServiceExp1";

    public static final String MAWin32ServiceExp1 =
        "MAWin32ServiceExp1";

    public static final String MAWin32ServiceExp2 =
        "MAWin32ServiceExp2";

    public static final String verifyPassword =
        "verifyPassword";

    /**
     * The value is the key "YES", not the German word. The displayed text comes only from the
     * bundle lookup, so comparing user input against this constant compares against the key.
     */
    public static final String YES =
        "YES";

    /**
     * Same rule as YES: "NO" is the key, and the shown word is whatever the bundle maps it to.
     */
    public static final String NO =
        "NO";

    public static final String msInfoNoProxy =
        "msInfoNoProxy";

    public static final String msInfoSocks =
        "msInfoSocks";

    public static final String msInfoHttps =
        "msInfoHttps";

    public static final String msInfoTitle =
        "msInfoTitle";

    public static final String msInfoDefaultPort =
        "msInfoDefaultPort";

    public static final String msInfoSSLEnabled =
        "msInfoSSLEnabled";

    public static final String msInfoProxyProto =
        "msInfoProxyProto";

    public static final String msInfoProxyHost =
        "msInfoProxyHost";

    public static final String WelcomeTitle =
        "WelcomeTitle";

    public static final String WelcomeInst =
        "WelcomeInst";

    public static final String msProductName =
        "msProductName";

    public static final String itcamName =
        "itcamName";

    public static final String ttName =
        "ttName";

    public static final String j2Name =
        "j2Name";

    public static final String ContinueText =
        "ContinueText";

    public static final String installDestDirText =
        "installDestDirText";

    public static final String installCheckText =
        "installCheckText";

    public static final String installPreviewText =
        "installPreviewText";

    public static final String installCompleteText =
        "installCompleteText";

    public static final String WelcomeUninst =
        "WelcomeUninst";

    public static final String msSetupTitle =
        "msSetupTitle";

    public static final String db2AdminUser =
        "db2AdminUser";

    public static final String DB2InstallAdminUserExp1 =
        "DB2InstallAdminUserExp1";

    public static final String db2InstanceUser =
        "db2InstanceUser";

    public static final String DB2InstallInstanceUserExp1 =
        "DB2InstallInstanceUserExp1";

    public static final String db2FenceUser =
        "db2FenceUser";

    public static final String DB2InstallFenceUserExp1 =
        "DB2InstallFenceUserExp1";

    public static final String maProductName =
        "maProductName";

    public static final String DB2InstallUserExp1 =
        "DB2InstallUserExp1";

    public static final String maSetupTitle =
        "maSetupTitle";

    /**
     * The upgrade keys for MA follow the pattern of the install keys with "Upgrade" inserted:
     * maUpgradeSetupTitle, maUpgradeInstallCompleteText, installMAUpgradePreviewText and
     * installMAUpgradeDestDirText.
     */
    public static final String maUpgradeSetupTitle =
        "maUpgradeSetupTitle";

    public static final String maInstallCompleteText =
        "maInstallCompleteText";

    public static final String jvmInstallMsg =
        "jvmInstallMsg";

    public static final String installMAPreviewText =
        "installMAPreviewText";

    public static final String installMADestDirText =
        "installMADestDirText";

    public static final String cellName =
        "cellName";

    public static final String serverName =
        "serverName";

    public static final String nodeName =
        "nodeName";

    public static final String soapConnectorPort =
        "soapConnectorPort";

    public static final String jdbcPath =
        "jdbcPath";

    public static final String SnFURLTitle =
        "SnFURLTitle";

    public static final String snfProductName =
        "snfProductName";

    public static final String SnFURLIntro =
        "SnFURLIntro";

    public static final String SnFURLFormat =
        "SnFURLFormat";

    public static final String Mask =
        "Mask";

    public static final String EpKeyStore =
        "EpKeyStore";

    public static final String EpKeyPass =
        "EpKeyPass";

    public static final String SSLKeyInfo =
        "SSLKeyInfo";

    public static final String keyFile =
        "keyFile";

    public static final String keyFilePassword =
        "keyFilePassword";

    public static final String trustFile =
        "trustFile";

    public static final String trustFilePassword =
        "trustFilePassword";

    public static final String portWithAuth =
        "portWithAuth";

    public static final String portWithoutAuth =
        "portWithoutAuth";

    public static final String PORT_MANAGEMENT_SERVER =
        "PORT_MANAGEMENT_SERVER";

    public static final String DasUserPanelExplanation =
        "DasUserPanelExplanation";

    public static final String CreateNewUser =
        "CreateNewUser";

    public static final String DasUserPanel =
        "DasUserPanel";

    public static final String uid =
        "uid";

    public static final String groupname =
        "groupname";

    public static final String home_dir =
        "home_dir";

    public static final String FenceUserPanelExplanation =
        "FenceUserPanelExplanation";

    public static final String InstanceUserPanelExplanation =
        "InstanceUserPanelExplanation";

    public static final String FenceUserPanel =
        "FenceUserPanel";

    public static final String InstanceUserPanel =
        "InstanceUserPanel";

    public static final String InstanceName =
        "InstanceName";

    public static final String KdbCopyToConfig =
        "KdbCopyToConfig";

    public static final String KdbKeyRing =
        "KdbKeyRing";

    public static final String KdbPasswdStashed =
        "KdbPasswdStashed";

    public static final String KdbInfoTitle1 =
        "KdbInfoTitle1";

    public static final String KdbInfoTitle2 =
        "KdbInfoTitle2";

    public static final String wasLdapInfo =
        "wasLdapInfo";

    public static final String wasSslInfo =
        "wasSslInfo";

    public static final String wasKeyFile =
        "wasKeyFile";

    public static final String wasKeyFilePassword =
        "wasKeyFilePassword";

    public static final String wasTrustFile =
        "wasTrustFile";

    public static final String wasTrustFilePassword =
        "wasTrustFilePassword";

    public static final String MAUser =
        "MAUser";

    public static final String MAPassword =
        "MAPassword";

    /**
     * LABEL keys exist for six images: DB2, WAS, WASRFP, WASFP1, WASFP2 and WCP.
     */
    public static final String DB2CDROMLABEL =
        "DB2CDROMLABEL";

    public static final String WASCDROMLABEL =
        "WASCDROMLABEL";

    public static final String WASRFPCDROMLABEL =
        "WASRFPCDROMLABEL";

    public static final String WASFP1CDROMLABEL =
        "WASFP1CDROMLABEL";

    public static final String WASFP2CDROMLABEL =
        "WASFP2CDROMLABEL";

    public static final String WCPCDROMLABEL =
        "WCPCDROMLABEL";

    /**
     * PERMS keys exist for only five of the six images; WCP has none. Code stepping through all
     * six images cannot assume a PERMS key for each one.
     */
    public static final String DB2CDROMPERMS =
        "DB2CDROMPERMS";

    public static final String WASCDROMPERMS =
        "WASCDROMPERMS";

    public static final String WASRFPCDROMPERMS =
        "WASRFPCDROMPERMS";

    public static final String WASFP1CDROMPERMS =
        "WASFP1CDROMPERMS";

    public static final String WASFP2CDROMPERMS =
        "WASFP2CDROMPERMS";

    public static final String snfSetupTitle =
        "snfSetupTitle";

    public static final String SnFHostname =
        "SnFHostname";

    public static final String UninstallDb =
        "UninstallDb";

    public static final String WASFoundMsg =
        "WASFoundMsg";

    public static final String WASNotFoundMsg =
        "WASNotFoundMsg";

    public static final String CopyingFiles =
        "CopyingFiles";

    public static final String SupportedOsLevel =
        "SupportedOsLevel";

    public static final String adminConsolePort =
        "adminConsolePort";

    public static final String UninstallWasSSLInfoMsg =
        "UninstallWasSSLInfoMsg";

    public static final String RMIConnectorPort =
        "RMIConnectorPort";

    public static final String CopyKeyFile =
        "CopyKeyFile";

    public static final String CopyKeyTrustFile =
        "CopyKeyTrustFile";

    /**
     * MSUpgradeProduct, MAUpgradeProduct and SNFUpgradeProduct differ in the case of their prefix
     * ("MS", "MA", "SNF"). Elsewhere the same products appear as "ms", "ma" and "snf", so match
     * each key letter for letter.
     */
    public static final String MSUpgradeProduct =
        "MSUpgradeProduct";

    public static final String MAUpgradeProduct =
        "MAUpgradeProduct";

    public static final String SNFUpgradeProduct =
        "SNFUpgradeProduct";

    public static final String upgradeDestDirText =
        "upgradeDestDirText";

    public static final String ContinueTextNoJvm =
        "ContinueTextNoJvm";

    public static final String StoppingMA =
        "StoppingMA";

    public static final String ContinueTextNoJvmUninst =
        "ContinueTextNoJvmUninst";

    public static final String WasInfoDiscovered_Expl =
        "WasInfoDiscovered_Expl";

    public static final String AcceptDiscoveredValues =
        "AcceptDiscoveredValues";

    public static final String maUpgradeInstallCompleteText =
        "maUpgradeInstallCompleteText";

    public static final String installMAUpgradePreviewText =
        "installMAUpgradePreviewText";

    public static final String installMAUpgradeDestDirText =
        "installMAUpgradeDestDirText";

    public static final String installSnFUpgradeDestDirText =
        "installSnFUpgradeDestDirText";

    /**
     * The image location titles come in pairs, one with and one without the "WithCdrom" suffix,
     * for MS, MS upgrade and Snf. Keep both members of a pair when adding or removing one.
     */
    public static final String MSEmbeddedInstallImageLocationTitleWithCdrom =
        "MSEmbeddedInstallImageLocationTitleWithCdrom";

    public static final String MSEmbeddedInstallImageLocationTitle =
        "MSEmbeddedInstallImageLocationTitle";

    public static final String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom =
        "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom";

    public static final String MSUpgradeEmbeddedInstallImageLocationTitle =
        "MSUpgradeEmbeddedInstallImageLocationTitle";

    public static final String SnfEmbeddedInstallImageLocationTitleWithCdrom =
        "SnfEmbeddedInstallImageLocationTitleWithCdrom";

    public static final String SnfEmbeddedInstallImageLocationTitle =
        "SnfEmbeddedInstallImageLocationTitle";

    /**
     * These keys spell the image prefixes in mixed case ("WASRfp", "WASFp1", "WASFp2"). The LABEL
     * and PERMS keys above use upper case ("WASRFP", "WASFP1"). Because keys are case-sensitive,
     * one prefix string cannot be reused to build keys for both families.
     */
    public static final String DB2CdromImageLocation =
        "DB2CdromImageLocation";

    public static final String WASImageLocation =
        "WASImageLocation";

    public static final String WASRfpImageLocation =
        "WASRfpImageLocation";

    public static final String WASFp1ImageLocation =
        "WASFp1ImageLocation";

    public static final String WASFp2ImageLocation =
        "WASFp2ImageLocation";

    public static final String WCPImageLocation =
        "WCPImageLocation";

    public static final String CdromInstallCheckBox =
        "CdromInstallCheckBox";

    /**
     * The "Required" keys use yet another spelling, "Was", "WasRfp", "WasFp1", "Wcp" and "DB2". A
     * key built by joining a prefix and a suffix must use the spelling of its own family.
     */
    public static final String WasCdromRequired =
        "WasCdromRequired";

    public static final String WasRfpCdromRequired =
        "WasRfpCdromRequired";

    public static final String WasFp1CdromRequired =
        "WasFp1CdromRequired";

    public static final String WasFp2CdromRequired =
        "WasFp2CdromRequired";

    public static final String DB2CdromRequired =
        "DB2CdromRequired";

    public static final String WcpCdromRequired =
        "WcpCdromRequired";

    public static final String RequiredDir =
        "RequiredDir";

    public static final String MaPort =
        "MaPort";

    public static final String AutoupdateOptionsTitle =
        "AutoupdateOptionsTitle";

    public static final String AutoupdateMAExplain =
        "AutoupdateMAExplain";

    public static final String AutoupdateMA =
        "AutoupdateMA";

    public static final String DatabaseBackup =
        "DatabaseBackup";

    public static final String Accept =
        "Accept";

    public static final String Decline =
        "Decline";

    public static final String msUpgradeTitle =
        "msUpgradeTitle";

    public static final String snfUpgradeTitle =
        "snfUpgradeTitle";

    public static final String wasMigrationText =
        "wasMigrationText";

    public static final String wasMigrationStatusText =
        "wasMigrationStatusText";

    public static final String db2InstallDir =
        "db2InstallDir";

    public static final String wasInstallDir =
        "wasInstallDir";

    public static final String wasEmbInstallDir =
        "wasEmbInstallDir";

    public static final String specifyWasInstallDir =
        "specifyWasInstallDir";

    public static final String wcpInstallDir =
        "wcpInstallDir";

    public static final String freeUpDiskSpace =
        "freeUpDiskSpace";

    public static final String freeUpDiskSpaceA =
        "freeUpDiskSpaceA";

    public static final String spaceAvailable =
        "spaceAvailable";

    public static final String spaceRequired =
        "spaceRequired";

    public static final String pleaseWait =
        "pleaseWait";

    public static final String checkingWASConnection =
        "checkingWASConnection";

    public static final String checkingDbConnection =
        "checkingDbConnection";

    public static final String databaseUpgradeInfoDescription =
        "databaseUpgradeInfoDescription";

    public static final String previousWasFoundMsg =
        "previousWasFoundMsg";

    public static final String supportedWasFoundMsg =
        "supportedWasFoundMsg";

    /**
     * The start, stop and migration step keys are separate entries per step. The digits are part
     * of the key text and must match the bundle entries exactly.
     */
    public static final String stopWAS501 =
        "stopWAS501";

    public static final String runPreUpgradeInstallWAS51 =
        "runPreUpgradeInstallWAS51";

    public static final String startWAS51 =
        "startWAS51";

    public static final String startWAS60 =
        "startWAS60";

    public static final String runPostUpgrade =
        "runPostUpgrade";

    public static final String stopWAS51 =
        "stopWAS51";

    public static final String stopWAS60 =
        "stopWAS60";

    public static final String runBackupConfig =
        "runBackupConfig";

    public static final String runRestoreConfig =
        "runRestoreConfig";

    public static final String deleteTmtpInst =
        "deleteTmtpInst";

    public static final String TempDir =
        "TempDir";

    public static final String ReqTempDir =
        "ReqTempDir";

    public static final String TempDirExplain =
        "TempDirExplain";

    public static final String installSnFDestDirText =
        "installSnFDestDirText";

    public static final String noSpacesAllowed =
        "noSpacesAllowed";

    public static final String failedToStartWas =
        "failedToStartWas";

    public static final String wasMigrationComplete =
        "wasMigrationComplete";

    public static final String restartWas =
        "restartWas";

    public static final String restartWasManually =
        "restartWasManually";

    public static final String verifyProductDestDirs =
        "verifyProductDestDirs";

    public static final String productInstallDir =
        "productInstallDir";

    public static final String crtdbCreating =
        "crtdbCreating";

    public static final String crtdbUsage =
        "crtdbUsage";

    public static final String crtdbOraUsage =
        "crtdbOraUsage";

    public static final String crtdbDone =
        "crtdbDone";

    public static final String uninstallDBExplain =
        "uninstallDBExplain";

    public static final String insertCdrom =
        "insertCdrom";

    public static final String enterOption =
        "enterOption";

    public static final String sslSelected =
        "sslSelected";

    public static final String sslNotSelected =
        "sslNotSelected";

    public static final String WasDiscoveryInfoTitle =
        "WasDiscoveryInfoTitle";

    public static final String SpecifyWasDir =
        "SpecifyWasDir";

    public static final String InvalidWasDir =
        "InvalidWasDir";

    public static final String WasDirNotSpecified =
        "WasDirNotSpecified";

    public static final String WasNotFound =
        "WasNotFound";

    public static final String InstallFromCdrom =
        "InstallFromCdrom";

    public static final String browseButton =
        "browseButton";

    public static final String InstallButton =
        "InstallButton";

    public static final String DoNotInstallButton =
        "DoNotInstallButton";

    public static final String cancelButton =
        "cancelButton";

    public static final String okButton =
        "okButton";

    public static final String errorTitle =
        "errorTitle";

    public static final String warningTitle =
        "warningTitle";

    public static final String infoTitle =
        "infoTitle";

    public static final String ttmsName =
        "ttmsName";

    public static final String ttmaName =
        "ttmaName";

    public static final String j2msName =
        "j2msName";

    public static final String j2dcName =
        "j2dcName";

    public static final String PrereqButtonText =
        "PrereqButtonText";

    /**
     * Each launchpad button uses three keys in the same pattern: Text, Text2 and Mnemonic, for
     * Prereq, Web, Update, Doc, Install and Exit. Adding a button means adding all three keys, or
     * one of the lookups for that button fails.
     */
    public static final String PrereqButtonText2 =
        "PrereqButtonText2";

    public static final String PrereqButtonMnemonic =
        "PrereqButtonMnemonic";

    public static final String WebButtonText =
        "WebButtonText";

    public static final String WebButtonText2 =
        "WebButtonText2";

    public static final String WebButtonMnemonic =
        "WebButtonMnemonic";

    public static final String UpdateButtonText =
        "UpdateButtonText";

    public static final String UpdateButtonText2 =
        "UpdateButtonText2";

    public static final String UpdateButtonMnemonic =
        "UpdateButtonMnemonic";

    public static final String DocButtonText =
        "DocButtonText";

    public static final String DocButtonText2 =
        "DocButtonText2";

    public static final String DocButtonMnemonic =
        "DocButtonMnemonic";

    public static final String InstallButtonText =
        "InstallButtonText";

    public static final String InstallButtonText2 =
        "InstallButtonText2";

    public static final String InstallButtonMnemonic =
        "InstallButtonMnemonic";

    public static final String ExitButtonText =
        "ExitButtonText";

    public static final String ExitButtonText2 =
        "ExitButtonText2";

    public static final String ExitButtonMnemonic =
        "ExitButtonMnemonic";

    /**
     * The Instructions keys pair with the buttons above by prefix: Prereq, Doc, Install, Web,
     * Update and Exit.
     */
    public static final String WelcomeMessage =
        "WelcomeMessage";

    public static final String PrereqInstructions =
        "PrereqInstructions";

    public static final String DocInstructions =
        "DocInstructions";

    public static final String InstallInstructions =
        "InstallInstructions";

    public static final String WebInstructions =
        "WebInstructions";

    public static final String UpdateInstructions =
        "UpdateInstructions";

    public static final String ExitInstructions =
        "ExitInstructions";

    public static final String WindowTitle =
        "WindowTitle";

    public static final String BrowserError =
        "BrowserError";

    public static final String LoadingLaunchpad =
        "LoadingLaunchpad";


    //Messages for directory copy and image path specification
    public static final String ConfirmCD =
        "ConfirmCD";

    public static final String PromptCDTitle =
        "PromptCDTitle";

    public static final String PromptCDLocation1 =
        "PromptCDLocation1";

    public static final String PromptCDLocation2 =
        "PromptCDLocation2";

    public static final String ExecErrorMsg =
        "ExecErrorMsg";

    public static final String DiskSpanCopy =
        "DiskSpanCopy";

    public static final String DiskSpanCopyToTemp =
        "DiskSpanCopyToTemp";

    public static final String DiskSpanFinished =
        "DiskSpanFinished";

    public static final String offlineInstall =
        "offlineInstall";

    /**
     * The key text is in upper case. A lookup for "PercentComplete" or any other casing does not
     * find this entry.
     */
    public static final String PERCENTCOMPLETE =
        "PERCENTCOMPLETE";

    /**
     * INSTALLING keys cover only DB2, WAS, WASFP1 and WASRFP. WASFP2 and WCP have none, unlike the
     * LABEL and ImageLocation families.
     */
    public static final String INSTALLINGDB2 =
        "INSTALLINGDB2";

    public static final String INSTALLINGWAS =
        "INSTALLINGWAS";

    public static final String INSTALLINGWASFP1 =
        "INSTALLINGWASFP1";

    public static final String INSTALLINGWASRFP =
        "INSTALLINGWASRFP";

    public static final String CONFIGMS =
        "CONFIGMS";

    public static final String CONFIGDB2 =
        "CONFIGDB2";

    public static final String UNCONFIGMS =
        "UNCONFIGMS";

    public static final String StoppingWAS =
        "StoppingWAS";

    public static final String StartingWAS =
        "StartingWAS";

    public static final String INSTCACHINGPROXY =
        "INSTCACHINGPROXY";

    public static final String CONFIGSNF =
        "CONFIGSNF";

    public static final String SnFURLLabel =
        "SnFURLLabel";

    /**
     * configDC, configDCFileNotFound and configDCOK share the configDC prefix. A rename of the
     * prefix has to cover all three values.
     */
    public static final String configDC =
        "configDC";

    public static final String configDCFileNotFound =
        "configDCFileNotFound";

    public static final String configDCOK =
        "configDCOK";

}
