package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * The _en suffix follows the ResourceBundle naming convention, where getBundle appends the
 * language code to a base name when it searches for candidates. That lets this class be picked for
 * English locales while still deferring to its parent for the actual strings. Renaming the class
 * or dropping the suffix would stop getBundle from finding it under that convention.
 */
public class InstallMessages_en extends ListResourceBundle {

    /**
     * Holds a legal notice as a plain string and is never a lookup key. No entry in getContents
     * refers to it, so getString cannot return it. It is reachable only by reading the field
     * directly.
     */
    public final static String COPYRIGHT = "---------------------------------------------------------------------------------------------------- OCO Source Materials Licensed Materials - Property of IBM 5724-C02 (C) Copyright IBM Corp. 2003, 2009 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp. ------------------------------------------------------------------------------------------------------";

    /**
     * Its value repeats this class's fully qualified name, package plus simple name. Moving or
     * renaming the class leaves this string stale unless it is edited by hand, because nothing
     * derives it from the class itself.
     */
    public final static String CLASS_NAME = "com.ibm.tivoli.transperf.install.InstallMessages_en";
    
    /**
     * Like every key below, this is only the key and never the displayed text. Since this bundle
     * has no entries, getString(unknown) succeeds only if a parent bundle maps "unknown".
     * Otherwise the lookup throws MissingResourceException instead of returning null.
     */
    public final static String unknown = "unknown";
    
    /**
     * Each of these fields is a static final String initialized from a literal, which makes it a
     * compile-time constant. The Java compiler copies such values into every class that references
     * them. Changing a value here therefore requires recompiling the callers, or they keep the old
     * key string. The texts themselves still come from whichever bundle defines these keys.
     */
    public final static String databaseInstallInfoDescription = "databaseInstallInfoDescription";
    public final static String installDBTitle = "installDBTitle";
    public final static String DBHostname = "DBHostname";
    public final static String DBUser = "DBUser";
    public final static String DBPassword = "DBPassword";
    public final static String DBOracleSid = "DBOracleSid";
    public final static String DBPort = "DBPort";
    public final static String DBDatabaseName = "DBDatabaseName";
    public final static String DatabaseOptionsTitle = "DatabaseOptionsTitle";
    /**
     * The values "DB2" and "Oracle" are keys, just like the label keys around them. The displayed
     * names come from a parent bundle through getString, not from these literals.
     */
    public final static String DB2 = "DB2";
    public final static String Oracle = "Oracle";
    public final static String InstallDB2 = "InstallDB2";
    public final static String MSHostname = "MSHostname";
    public final static String MSPort = "MSPort";
    public final static String MSInfoDescription1 = "MSInfoDescription1";
    public final static String MSInfoDescription2 = "MSInfoDescription2";
    public final static String MSUser = "MSUser";
    public final static String MSGroup = "MSGroup";
    public final static String LDAPUser = "LDAPUser";
    /**
     * These keys differ only by their suffix after the shared prefix. Each suffix yields a
     * distinct key string, so the spelling of each constant must match the key defined in the
     * bundle that holds the texts, character for character.
     */
    public final static String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
    public final static String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
    public final static String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
    public final static String Was_Expl_Migration = "Was_Expl_Migration";
    public final static String Was_Expl_ManualMigration = "Was_Expl_ManualMigration";
    public final static String ManualMigrationCheck = "ManualMigrationCheck";
    public final static String WASConnectionFailed = "WASConnectionFailed";
    public final static String BaseMigrationDir = "BaseMigrationDir";
    public final static String NewMigrationDir = "NewMigrationDir";
    public final static String Password = "Password";
    /**
     * Keys ending in 1 and 2 are separate entries, not one message split by code. Each needs its
     * own mapping in a parent bundle for getString to resolve it.
     */
    public final static String MAWin32UserOpt1 = "MAWin32UserOpt1";
    public final static String MAWin32UserOpt2 = "MAWin32UserOpt2";
    public final static String MAUnixServiceExp1 = "MAUnixServiceExp1";
    public final static String MAWin32ServiceExp1 = "MAWin32ServiceExp1";
    public final static String MAWin32ServiceExp2 = "MAWin32ServiceExp2";
    public final static String verifyPassword = "verifyPassword";
    /**
     * "YES" and "NO" are lookup keys here. The words a user sees come from the resolved bundle
     * text, so that text can differ by locale even though these constant values never change.
     */
    public final static String YES = "YES";
    public final static String NO = "NO";
    public final static String msInfoNoProxy = "msInfoNoProxy";
    public final static String msInfoSocks = "msInfoSocks";
    public final static String msInfoHttps = "msInfoHttps";
    public final static String msInfoTitle = "msInfoTitle"; 
    public final static String msInfoDefaultPort = "msInfoDefaultPort"; 
    public final static String msInfoSSLEnabled = "msInfoSSLEnabled"; 
    public final static String msInfoProxyProto = "msInfoProxyProto"; 
    public final static String msInfoProxyHost = "msInfoProxyHost"; 
    /**
     * ResourceBundle keys are compared as exact strings. Case therefore matters: "WelcomeTitle"
     * and "welcometitle" would be different keys, and only the spelling given here is looked up.
     */
    public final static String WelcomeTitle = "WelcomeTitle";
    public final static String WelcomeInst = "WelcomeInst";
    public final static String msProductName = "msProductName";
    public final static String itcamName = "itcamName";
    public final static String ttName = "ttName";
    public final static String j2Name = "j2Name";
    public final static String ContinueText = "ContinueText";
    public final static String installDestDirText = "installDestDirText";
    public final static String installCheckText = "installCheckText";
    public final static String installPreviewText = "installPreviewText";
    public final static String installCompleteText = "installCompleteText";
    public final static String WelcomeUninst = "WelcomeUninst";
    public final static String msSetupTitle = "msSetupTitle";
    /**
     * The admin, instance and fence user keys each come in a pair: a short key and a matching key
     * ending in Exp1. Callers needing both must look up each one separately. There is no
     * derivation from one key to the other.
     */
    public final static String db2AdminUser = "db2AdminUser";
    public final static String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";
    public final static String db2InstanceUser = "db2InstanceUser";
    public final static String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";
    public final static String db2FenceUser = "db2FenceUser";
    public final static String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";
    public final static String maProductName = "maProductName";
    public final static String DB2InstallUserExp1 = "DB2InstallUserExp1";
    public final static String maSetupTitle = "maSetupTitle";
    public final static String maUpgradeSetupTitle = "maUpgradeSetupTitle";
    public final static String maInstallCompleteText = "maInstallCompleteText";
    public final static String jvmInstallMsg = "jvmInstallMsg";
    public final static String installMAPreviewText = "installMAPreviewText";
    public final static String installMADestDirText = "installMADestDirText";
    public final static String cellName = "cellName";
    public final static String serverName = "serverName";
    public final static String nodeName = "nodeName";
    public final static String soapConnectorPort = "soapConnectorPort";
    public final static String jdbcPath = "jdbcPath";
    /**
     * Keys starting with SnF and snf differ in case, so they are distinct keys even where the rest
     * of the name overlaps. The bundle holding the texts must use the same case for each.
     */
    public final static String SnFURLTitle = "SnFURLTitle";
    public final static String snfProductName = "snfProductName";
    public final static String SnFURLIntro = "SnFURLIntro";
    public final static String SnFURLFormat = "SnFURLFormat";
    /**
     * These are key names for labels only. None of these constants holds a path, a password or a
     * key value, just the identifier passed to getString.
     */
    public final static String Mask = "Mask";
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
     * This is one of the few fully upper-case keys mixed in with mixed-case ones. Its value
     * matches its field name exactly, so lookups must use it as written.
     */
    public final static String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";
    public final static String DasUserPanelExplanation = "DasUserPanelExplanation";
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
    public final static String KdbCopyToConfig = "KdbCopyToConfig";
    public final static String KdbKeyRing = "KdbKeyRing";
    public final static String KdbPasswdStashed = "KdbPasswdStashed";
    public final static String KdbInfoTitle1 = "KdbInfoTitle1";
    public final static String KdbInfoTitle2 = "KdbInfoTitle2";
    public final static String wasLdapInfo = "wasLdapInfo";
    public final static String wasSslInfo = "wasSslInfo";
    public final static String wasKeyFile = "wasKeyFile";
    public final static String wasKeyFilePassword = "wasKeyFilePassword";
    public final static String wasTrustFile = "wasTrustFile";
    public final static String wasTrustFilePassword = "wasTrustFilePassword";
    public final static String MAUser = "MAUser";
    public final static String MAPassword = "MAPassword";
    /**
     * The CDROMLABEL and CDROMPERMS keys are parallel families sharing the same prefixes. A parent
     * bundle may define one family without the other, and a lookup of a missing key throws
     * MissingResourceException even when its partner exists.
     */
    public final static String DB2CDROMLABEL = "DB2CDROMLABEL";
    public final static String WASCDROMLABEL = "WASCDROMLABEL";
    public final static String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";
    public final static String WASFP1CDROMLABEL = "WASFP1CDROMLABEL";
    public final static String WASFP2CDROMLABEL = "WASFP2CDROMLABEL";
    public final static String WCPCDROMLABEL = "WCPCDROMLABEL";
    public final static String DB2CDROMPERMS = "DB2CDROMPERMS";
    public final static String WASCDROMPERMS = "WASCDROMPERMS";
    public final static String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
    public final static String WASFP1CDROMPERMS = "WASFP1CDROMPERMS";
    public final static String WASFP2CDROMPERMS = "WASFP2CDROMPERMS";
    public final static String snfSetupTitle = "snfSetupTitle";
    public final static String SnFHostname = "SnFHostname";
    public final static String UninstallDb = "UninstallDb";
    public final static String WASFoundMsg = "WASFoundMsg";
    public final static String WASNotFoundMsg = "WASNotFoundMsg";
    public final static String CopyingFiles = "CopyingFiles";
    public final static String SupportedOsLevel = "SupportedOsLevel";
    public final static String adminConsolePort = "adminConsolePort";
    public final static String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";
    public final static String RMIConnectorPort = "RMIConnectorPort";
    public final static String CopyKeyFile = "CopyKeyFile";
    public final static String CopyKeyTrustFile = "CopyKeyTrustFile";
    public final static String MSUpgradeProduct = "MSUpgradeProduct";
    public final static String MAUpgradeProduct = "MAUpgradeProduct";
    public final static String SNFUpgradeProduct = "SNFUpgradeProduct";
    public final static String upgradeDestDirText = "upgradeDestDirText";
    public final static String ContinueTextNoJvm = "ContinueTextNoJvm";
    public final static String StoppingMA = "StoppingMA";
    public final static String ContinueTextNoJvmUninst = "ContinueTextNoJvmUninst";
    public final static String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";
    public final static String AcceptDiscoveredValues = "AcceptDiscoveredValues";
    public final static String maUpgradeInstallCompleteText = "maUpgradeInstallCompleteText";
    public final static String installMAUpgradePreviewText = "installMAUpgradePreviewText";
    public final static String installMAUpgradeDestDirText = "installMAUpgradeDestDirText";
    public final static String installSnFUpgradeDestDirText = "installSnFUpgradeDestDirText";
    /**
     * The WithCdrom keys and their plain counterparts are separate entries. A caller picks which
     * key to pass, and this class does no selection between them.
     */
    public final static String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";
    public final static String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";
    public final static String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom = "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom";
    public final static String MSUpgradeEmbeddedInstallImageLocationTitle = "MSUpgradeEmbeddedInstallImageLocationTitle";
    public final static String SnfEmbeddedInstallImageLocationTitleWithCdrom = "SnfEmbeddedInstallImageLocationTitleWithCdrom";
    public final static String SnfEmbeddedInstallImageLocationTitle = "SnfEmbeddedInstallImageLocationTitle";
    /**
     * These image-location keys line up by prefix with the CDROMLABEL and CdromRequired keys. The
     * alignment is only in naming; nothing in this class links one key to another.
     */
    public final static String DB2CdromImageLocation = "DB2CdromImageLocation";
    public final static String WASImageLocation = "WASImageLocation";
    public final static String WASRfpImageLocation = "WASRfpImageLocation";
    public final static String WASFp1ImageLocation = "WASFp1ImageLocation";
    public final static String WASFp2ImageLocation = "WASFp2ImageLocation";
    public final static String WCPImageLocation = "WCPImageLocation";
    /**
     * Each CdromRequired key is independent. Adding a new key family means adding a constant here
     * and a matching entry in the bundle that supplies the texts.
     */
    public final static String CdromInstallCheckBox = "CdromInstallCheckBox";
    public final static String WasCdromRequired = "WasCdromRequired";
    public final static String WasRfpCdromRequired = "WasRfpCdromRequired";
    public final static String WasFp1CdromRequired = "WasFp1CdromRequired";
    public final static String WasFp2CdromRequired = "WasFp2CdromRequired";
    public final static String DB2CdromRequired = "DB2CdromRequired";
    public final static String WcpCdromRequired = "WcpCdromRequired";
    public final static String RequiredDir = "RequiredDir";
    /**
     * The key "MaPort" differs in case from keys such as "MAUser" and "MAPassword". Each is
     * matched exactly as spelled, so the mixed prefixes are separate keys rather than variants of
     * one.
     */
    public final static String MaPort = "MaPort";
    public final static String AutoupdateOptionsTitle = "AutoupdateOptionsTitle";
    public final static String AutoupdateMAExplain = "AutoupdateMAExplain";
    public final static String AutoupdateMA = "AutoupdateMA";
    public final static String DatabaseBackup = "DatabaseBackup";
    public final static String Accept = "Accept";
    public final static String Decline = "Decline";
    public final static String msUpgradeTitle = "msUpgradeTitle";
    public final static String snfUpgradeTitle = "snfUpgradeTitle";
    public final static String wasMigrationText = "wasMigrationText";
    public final static String wasMigrationStatusText = "wasMigrationStatusText";
    public final static String db2InstallDir = "db2InstallDir";
    public final static String wasInstallDir = "wasInstallDir";
    public final static String wasEmbInstallDir = "wasEmbInstallDir";
    public final static String specifyWasInstallDir = "specifyWasInstallDir";
    public final static String wcpInstallDir = "wcpInstallDir";
    public final static String freeUpDiskSpace = "freeUpDiskSpace";
    public final static String freeUpDiskSpaceA = "freeUpDiskSpaceA";
    public final static String spaceAvailable = "spaceAvailable";
    public final static String spaceRequired = "spaceRequired";
    public final static String pleaseWait = "pleaseWait";
    public final static String checkingWASConnection = "checkingWASConnection";
    public final static String checkingDbConnection = "checkingDbConnection";
    public final static String databaseUpgradeInfoDescription = "databaseUpgradeInfoDescription";
    public final static String previousWasFoundMsg = "previousWasFoundMsg";
    public final static String supportedWasFoundMsg = "supportedWasFoundMsg";
    /**
     * Keys naming start, stop and run steps are only message keys. Looking one up returns text and
     * does not perform or order any step. Any sequencing belongs to whichever code passes these
     * keys.
     */
    public final static String stopWAS501 = "stopWAS501";
    public final static String runPreUpgradeInstallWAS51 = "runPreUpgradeInstallWAS51";
    public final static String startWAS51 = "startWAS51";
    public final static String startWAS60 = "startWAS60";
    public final static String runPostUpgrade = "runPostUpgrade";
    public final static String stopWAS51 = "stopWAS51";
    public final static String stopWAS60 = "stopWAS60";
    public final static String runBackupConfig = "runBackupConfig";
    public final static String runRestoreConfig = "runRestoreConfig";
    public final static String deleteTmtpInst = "deleteTmtpInst";
    public final static String TempDir = "TempDir";
    public final static String ReqTempDir = "ReqTempDir";
    public final static String TempDirExplain = "TempDirExplain";
    public final static String installSnFDestDirText = "installSnFDestDirText";
    /**
     * Retrieving this key yields only a message string. This class applies no check on spaces or
     * on any input.
     */
    public final static String noSpacesAllowed = "noSpacesAllowed";
    public final static String failedToStartWas = "failedToStartWas";
    public final static String wasMigrationComplete = "wasMigrationComplete";
    public final static String restartWas = "restartWas";
    public final static String restartWasManually = "restartWasManually";
    public final static String verifyProductDestDirs = "verifyProductDestDirs";
    public final static String productInstallDir = "productInstallDir";
    /**
     * The crtdb keys include separate entries for Oracle-style usage and general usage. Each
     * resolves independently through the parent chain.
     */
    public final static String crtdbCreating = "crtdbCreating";
    public final static String crtdbUsage = "crtdbUsage";
    public final static String crtdbOraUsage = "crtdbOraUsage";
    public final static String crtdbDone = "crtdbDone";
    public final static String uninstallDBExplain = "uninstallDBExplain";
    public final static String insertCdrom = "insertCdrom";
    public final static String enterOption = "enterOption";
    public final static String sslSelected = "sslSelected";
    public final static String sslNotSelected = "sslNotSelected";
    public final static String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
    public final static String SpecifyWasDir = "SpecifyWasDir";
    public final static String InvalidWasDir = "InvalidWasDir";
    public final static String WasDirNotSpecified = "WasDirNotSpecified";
    public final static String WasNotFound = "WasNotFound";
    public final static String InstallFromCdrom = "InstallFromCdrom";
    /**
     * Button label keys for the dialog buttons. Each getString call returns the text from
     * whichever bundle in the chain first defines the key, checked from this bundle outward.
     */
    public final static String browseButton = "browseButton";
    public final static String InstallButton = "InstallButton";
    public final static String DoNotInstallButton = "DoNotInstallButton";
    public final static String cancelButton = "cancelButton";
    public final static String okButton = "okButton";
    public final static String errorTitle = "errorTitle";
    public final static String warningTitle = "warningTitle";
    public final static String infoTitle = "infoTitle";
    public final static String ttmsName = "ttmsName";
    public final static String ttmaName = "ttmaName";
    public final static String j2msName = "j2msName";
    public final static String j2dcName = "j2dcName";
    /**
     * Each button prefix comes as a triple of Text, Text2 and Mnemonic keys. All three are plain
     * keys, so a missing Mnemonic entry fails on its own lookup even if the Text entries resolve.
     */
    public final static String PrereqButtonText = "PrereqButtonText";
    public final static String PrereqButtonText2 = "PrereqButtonText2";
    public final static String PrereqButtonMnemonic = "PrereqButtonMnemonic";
    public final static String WebButtonText = "WebButtonText";
    public final static String WebButtonText2 = "WebButtonText2";
    public final static String WebButtonMnemonic = "WebButtonMnemonic";
    public final static String UpdateButtonText = "UpdateButtonText";
    public final static String UpdateButtonText2 = "UpdateButtonText2";
    public final static String UpdateButtonMnemonic = "UpdateButtonMnemonic";
    public final static String DocButtonText = "DocButtonText";
    public final static String DocButtonText2 = "DocButtonText2";
    public final static String DocButtonMnemonic = "DocButtonMnemonic";
    public final static String InstallButtonText = "InstallButtonText";
    public final static String InstallButtonText2 = "InstallButtonText2";
    public final static String InstallButtonMnemonic = "InstallButtonMnemonic";
    public final static String ExitButtonText = "ExitButtonText";
    public final static String ExitButtonText2 = "ExitButtonText2";
    public final static String ExitButtonMnemonic = "ExitButtonMnemonic";
    public final static String WelcomeMessage = "WelcomeMessage";
    public final static String PrereqInstructions = "PrereqInstructions";
    public final static String DocInstructions = "DocInstructions";
    public final static String InstallInstructions = "InstallInstructions";
    public final static String WebInstructions = "WebInstructions";
    public final static String UpdateInstructions = "UpdateInstructions";
    public final static String ExitInstructions = "ExitInstructions";
    /**
     * The remaining keys in this group follow the same pattern, each value identical to its field
     * name.
     */
    public final static String WindowTitle = "WindowTitle";
    public final static String BrowserError = "BrowserError";
    public final static String LoadingLaunchpad = "LoadingLaunchpad";
    public final static String ConfirmCD = "ConfirmCD";
    public final static String PromptCDTitle = "PromptCDTitle";
    public final static String PromptCDLocation1 = "PromptCDLocation1";
    public final static String PromptCDLocation2 = "PromptCDLocation2";
    public final static String ExecErrorMsg = "ExecErrorMsg";
    public final static String DiskSpanCopy = "DiskSpanCopy";
    public final static String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";
    public final static String DiskSpanFinished = "DiskSpanFinished";
    public final static String offlineInstall = "offlineInstall";
    /**
     * A fully upper-case key. If the text it maps to carries placeholders, filling them is the
     * caller's job, since this class only names the key.
     */
    public final static String PERCENTCOMPLETE = "PERCENTCOMPLETE";
    public final static String INSTALLINGDB2 = "INSTALLINGDB2";
    public final static String INSTALLINGWAS = "INSTALLINGWAS";
    public final static String INSTALLINGWASFP1 = "INSTALLINGWASFP1";
    public final static String INSTALLINGWASRFP = "INSTALLINGWASRFP";
    public final static String CONFIGMS = "CONFIGMS";
    public final static String CONFIGDB2 = "CONFIGDB2";
    public final static String UNCONFIGMS = "UNCONFIGMS";
    public final static String StoppingWAS = "StoppingWAS";
    public final static String StartingWAS = "StartingWAS";
    public final static String INSTCACHINGPROXY = "INSTCACHINGPROXY";
    public final static String CONFIGSNF = "CONFIGSNF";
    /**
     * The key "SnFURLLabel" sits apart from the other SnFURL keys but is spelled with the same SnF
     * prefix. It must be defined under exactly this spelling to resolve.
     */
    public final static String SnFURLLabel = "SnFURLLabel";
    /**
     * The configDC keys share a prefix but are three separate entries, each looked up on its own.
     */
    public final static String configDC = "configDC";
    public final static String configDCFileNotFound = "configDCFileNotFound";
    public final static String configDCOK = "configDCOK";

    /**
     * No texts of this locale: every lookup falls back to the base bundle.
     */
    public Object[][] getContents() {
        // An empty array is returned instead of null because ListResourceBundle reads the array's
        // length when it builds its lookup table, so null would fail on the first key lookup. With
        // zero rows, handleGetObject finds nothing for any key, and getObject moves on to the
        // parent bundle.
        return new Object[0][];
    }
}
