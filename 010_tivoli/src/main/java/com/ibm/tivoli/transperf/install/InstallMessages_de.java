/*
 * Supplies the German text for the installer's screens, prompts, progress notes and error messages
 * as a java.util.ListResourceBundle. Each String constant gives callers a compile-checked name for
 * a key, and its value is the key text itself. CONTENTS pairs each key with its German text, and
 * getContents hands that table to ListResourceBundle, which builds a lookup map from it on first
 * use and answers getString and getObject from that map. Many CONTENTS rows have no matching
 * constant, including most of the message-code rows and configDCFail, so they can only be looked
 * up by their literal key. ResourceBundle.getBundle picks this class for a German locale because
 * of the _de suffix on its name.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

// German installer messages; each constant below is the lookup key of one message.
public class InstallMessages_de extends ListResourceBundle
{
    /**
     * Unlike the key constants below, its value is the notice text itself, and no CONTENTS row is
     * keyed by it.
     */
    public static final String COPYRIGHT = "---------------------------------------------------------------------------------------------------- OCO Source Materials (Quellcodematerial) Lizenziertes Material - Eigentum von Example Vendor 5724-C02 (C) Copyright Example Vendor 2003, 2009 Alle Rechte vorbehalten. ------------------------------------------------------------------------------------------------------";
    /**
     * Fully qualified name of this class, written out by hand. Nothing in the code derives it, so
     * it must change together with the package line and the class name.
     */
    public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.InstallMessages_de";

    /**
     * Keys are matched case-sensitively in the map that ListResourceBundle builds. Only the exact
     * string unknown reaches the German word for "unknown" in CONTENTS; "Unknown" would miss.
     */
    public static final String unknown = "unknown";

    /**
     * The text asks the user to fill in the text fields that identify the database in which the
     * management repository will be created. databaseUpgradeInfoDescription holds the upgrade
     * wording, which asks for the database currently in use instead.
     */
    public static final String databaseInstallInfoDescription =
        "databaseInstallInfoDescription";

    /**
     * Resolves to the German heading for "database configuration". The field labels for the same
     * data are DBHostname, DBUser, DBPassword, DBOracleSid, DBPort and DBDatabaseName.
     */
    public static final String installDBTitle =
        "installDBTitle";

    /**
     * Label for the database host field. The required-field notice for an empty host is the
     * CONTENTS row BWMCR8160I, which has no constant and must be looked up by its literal key.
     */
    public static final String DBHostname =
        "DBHostname";

    /**
     * Label for the database user ID. BWMCR8250E in CONTENTS explains that this user needs the
     * right to create tables in the repository's tablespace, so both texts describe the same
     * field.
     */
    public static final String DBUser =
        "DBUser";

    /**
     * Label for the database password. BWMCR8340E in CONTENTS lists the password rules: 1 to 8
     * characters, letters, digits and a few symbols, and no leading digit or ampersand.
     */
    public static final String DBPassword =
        "DBPassword";

    /**
     * The German value is simply SID, left untranslated. BWMCR8158I supplies the required-field
     * notice shown when this field is left empty.
     */
    public static final String DBOracleSid =
        "DBOracleSid";

    /**
     * The German text "Portnummer" is identical to the value of MSPort, so the two labels cannot
     * be told apart by their text. BWMCR8159I holds the required-field notice for an empty port.
     */
    public static final String DBPort =
        "DBPort";

    /**
     * Label for the database name field, whose empty-field notice is BWMCR8157I. BWMCR8396E in
     * CONTENTS adds that for one database kind the database must exist before installing.
     */
    public static final String DBDatabaseName =
        "DBDatabaseName";

    /**
     * Heading for the choice among the DB2, Oracle and InstallDB2 texts below. The first two are
     * full sentences ending in a period, while InstallDB2 is a short phrase.
     */
    public static final String DatabaseOptionsTitle =
        "DatabaseOptionsTitle";

    /**
     * Despite the bare key, the value is a full sentence telling the user to use an existing
     * database of this kind. It reads as an option label, not a product name.
     */
    public static final String DB2 =
        "DB2";

    /**
     * Same form as DB2: a complete sentence with a closing period, telling the user to use an
     * existing database of this kind.
     */
    public static final String Oracle =
        "Oracle";

    /**
     * Option text meaning "install DB2". The failure texts for an embedded database install are
     * the CONTENTS rows BWMCR8321E and BWMCR8322E.
     */
    public static final String InstallDB2 =
        "InstallDB2";

    /**
     * Label for the management server's host name. CONTENTS rows BWMCR8253E to BWMCR8259E describe
     * the host name checks: no blanks, not empty and at most 256 characters, resolvable by DNS,
     * and fully qualified.
     */
    public static final String MSHostname =
        "MSHostname";

    /**
     * Also translates to "Portnummer". BWMCR8260E and BWMCR8261E explain that a port must be an
     * integer from 1 to 65535, so 0 or 70000 would fall outside the range.
     */
    public static final String MSPort =
        "MSPort";

    /**
     * States that the user and group must already exist on this computer. The companion
     * MSInfoDescription2 says the server then runs as that user and group.
     */
    public static final String MSInfoDescription1 =
        "MSInfoDescription1";

    /**
     * Second half of the two-part explanation begun by MSInfoDescription1. The halves are separate
     * keys, so each can be placed in its own label.
     */
    public static final String MSInfoDescription2 =
        "MSInfoDescription2";

    /**
     * The trailing asterisk matches the note beginning with "*" in MSUserInfo and at the end of
     * msInfoTitle. That note says the account must exist on the management server's application
     * server and hold the agent role.
     */
    public static final String MSUser =
        "MSUser";

    /**
     * Label for the group. BWMCR8268E and BWMCR8271E in CONTENTS cover a group name containing
     * blanks and a group that does not exist on the computer.
     */
    public static final String MSGroup =
        "MSGroup";

    /**
     * Label for one kind of account. WasAccount_Expl_Existing says in its last line that the
     * account entered there must not be of this kind.
     */
    public static final String LDAPUser =
        "LDAPUser";

    /**
     * The text is a heading, a blank line and a body, split by \n\n. The body sets the rule: with
     * global security on, the user needs the administrator role; with it off, the user must be in
     * the administrators group or have root rights; and the user must not be an LDAP user.
     */
    public static final String WasAccount_Expl_Existing =
        "WasAccount_Expl_Existing";

    /**
     * The key is spelled with three d's both here and in its CONTENTS row, and the two strings
     * must stay identical because lookup compares them character for character. The text says no
     * supported server version was found and one will be installed, and that the account needs
     * administrator-group or root rights.
     */
    public static final String WasAccount_Expl_Embeddded =
        "WasAccount_Expl_Embeddded";


	/**
	 * Uses the same heading, blank line and body layout as WasAccount_Expl_Existing. The body asks
	 * for the account the existing server runs under and repeats the role-or-root rule, which
	 * depends on whether global security is on.
	 */
	public static final String WasAccount_Expl_Migration =
        "WasAccount_Expl_Migration";

    /**
     * Says the server version found is not supported, so version 6.0 will be installed and the
     * application migrated. It then asks for details of the new installation.
     */
    public static final String Was_Expl_Migration =
        "Was_Expl_Migration";


	/**
	 * Tells the user, if migration to 6.0 was already done by hand, to tick the checkbox labeled
	 * by ManualMigrationCheck and give the base installation directory labeled by
	 * BaseMigrationDir.
	 */
	public static final String Was_Expl_ManualMigration =
        "Was_Expl_ManualMigration";

    /**
     * Checkbox wording stating that the product was already migrated by hand. Its meaning is
     * explained in Was_Expl_ManualMigration.
     */
    public static final String ManualMigrationCheck =
        "ManualMigrationCheck";

    /**
     * Says no connection could be made with the given details and that the server must be running
     * for the upgrade. It adds that an unsupported version needing migration may proceed without a
     * connection, and ends with a yes/no question asking whether to continue.
     */
    public static final String WASConnectionFailed =
        "WASConnectionFailed";

    /**
     * Label for the existing version 6.0 installation directory in the manual-migration case.
     * NewMigrationDir labels the directory for a fresh installation.
     */
    public static final String BaseMigrationDir =
        "BaseMigrationDir";

    /**
     * Label for the installation directory of the server named in the text. It pairs with
     * BaseMigrationDir.
     */
    public static final String NewMigrationDir =
        "NewMigrationDir";

    /**
     * Generic password label "Kennwort". The required-field notice BWMCR8028I and the mismatch
     * notice PasswordTypoError in CONTENTS refer to fields that carry this label.
     */
    public static final String Password =
        "Password";

    /**
     * First of the two choices announced at the end of MAWin32ServiceExp1: specify an existing
     * account. The second choice is MAWin32UserOpt2.
     */
    public static final String MAWin32UserOpt1 =
        "MAWin32UserOpt1";

    /**
     * Second choice: create a new dedicated account. MAWin32ServiceExp2 gives the default name for
     * it and says any unique string may replace that name.
     */
    public static final String MAWin32UserOpt2 =
        "MAWin32UserOpt2";

    /**
     * A heading, a blank line, then a request for the account that runs the management agent. It
     * lacks the administrators-group rule that MAWin32ServiceExp1 states.
     */
    public static final String MAUnixServiceExp1 =
        "MAUnixServiceExp1";

    /**
     * Ends with a colon after saying there are two options. The options themselves come from
     * MAWin32ServiceExp2 or the two MAWin32UserOpt keys, so shown alone this text reads as
     * unfinished.
     */
    public static final String MAWin32ServiceExp1 =
        "MAWin32ServiceExp1";

    /**
     * Lists both options, separated by the German for "or". The first option notes that a user who
     * is not yet in the administrators group is added to it.
     */
    public static final String MAWin32ServiceExp2 =
        "MAWin32ServiceExp2";

    /**
     * Label for the confirm-password field. An empty confirmation maps to BWMCR8037I and a
     * differing value to PasswordTypoError; both are CONTENTS rows without constants.
     */
    public static final String verifyPassword =
        "verifyPassword";

    /**
     * Translates to "Ja". Console prompts such as configDC, replaceLink and ttMAUpgrade ask for j
     * or n instead, so a reply check for those prompts cannot compare against this word.
     */
    public static final String YES =
        "YES";

    /**
     * Translates to "Nein". The console prompts use the single letter n, as noted for YES.
     */
    public static final String NO =
        "NO";

    /**
     * One of three proxy-protocol choices, with msInfoSocks and msInfoHttps, shown under the
     * msInfoProxyProto label. This choice is translated; the other two keep their protocol names.
     */
    public static final String msInfoNoProxy =
        "msInfoNoProxy";

    /**
     * The value equals the English word because the protocol name is not translated. The row is
     * still needed, or lookup would fall through to any parent bundle.
     */
    public static final String msInfoSocks =
        "msInfoSocks";

    /**
     * The value is HTTPS in upper case while the key is in mixed case. Lookup goes by the key's
     * exact case, never the text's.
     */
    public static final String msInfoHttps =
        "msInfoHttps";

    /**
     * A heading, then two lines starting with "--" for the direct case and the firewall case. It
     * ends with a footnote starting with "*" that requires an account with the agent role on the
     * management server's application server; MSUserInfo repeats only that footnote.
     */
    public static final String msInfoTitle =
        "msInfoTitle";

    /**
     * A yes/no question asking whether to use the default port number.
     */
    public static final String msInfoDefaultPort =
        "msInfoDefaultPort";

    /**
     * Checkbox wording meaning "enable SSL".
     */
    public static final String msInfoSSLEnabled =
        "msInfoSSLEnabled";

    /**
     * Label placed above the three choices msInfoNoProxy, msInfoSocks and msInfoHttps.
     */
    public static final String msInfoProxyProto =
        "msInfoProxyProto";

    /**
     * Label for the proxy host. The empty-field notice is BWMCR8078I in CONTENTS.
     */
    public static final String msInfoProxyHost =
        "msInfoProxyHost";

    /**
     * Welcome heading that names the product.
     */
    public static final String WelcomeTitle =
        "WelcomeTitle";

    /**
     * Contains inline <B>...</B> tags around the word for "Next", so whatever shows it has to
     * render HTML tags. It ends with a colon because the component name follows it.
     */
    public static final String WelcomeInst =
        "WelcomeInst";

    /**
     * Product display name including a version number; the German value is left untranslated.
     */
    public static final String msProductName =
        "msProductName";

    /**
     * Display name kept in English.
     */
    public static final String itcamName =
        "itcamName";

    /**
     * Display name in which only the last word is German ("Konsole").
     */
    public static final String ttName =
        "ttName";

    /**
     * Display name left wholly untranslated.
     */
    public static final String j2Name =
        "j2Name";

    /**
     * Points the user to the installation guide for detailed step-by-step instructions.
     * ContinueTextNoJvm holds a longer variant that first tells the user to click 'Weiter'.
     */
    public static final String ContinueText =
        "ContinueText";

    /**
     * Quotes the button names 'Weiter' and 'Durchsuchen' in single quotes and has no {n} marker.
     * If a marker were added and the text formatted with java.text.MessageFormat, each single
     * quote would have to be doubled, because MessageFormat treats a lone quote as a quoting
     * character and drops it.
     */
    public static final String installDestDirText =
        "installDestDirText";

    /**
     * Says available disk space is being calculated. The trailing "..." marks an ongoing step.
     */
    public static final String installCheckText =
        "installCheckText";

    /**
     * Ends with a colon; the installation location is shown after it.
     */
    public static final String installPreviewText =
        "installPreviewText";

    /**
     * Names the button 'Fertig stellen' (finish) in quotes. The same button name appears in
     * maInstallCompleteText and maUpgradeInstallCompleteText.
     */
    public static final String installCompleteText =
        "installCompleteText";

    /**
     * Uninstall counterpart of WelcomeInst, with the same <B> tags around "Next" and the same
     * closing colon before the component name.
     */
    public static final String WelcomeUninst =
        "WelcomeUninst";

    /**
     * Setup window title for the management server; its text carries a version number.
     */
    public static final String msSetupTitle =
        "msSetupTitle";

    /**
     * The value "Benutzername" (user name) is shared with db2InstanceUser and db2FenceUser. Only
     * the headings under the matching *Exp1 keys tell the three user panels apart.
     */
    public static final String db2AdminUser =
        "db2AdminUser";

    /**
     * Heading meaning "DB2 administrator user". It pairs with the field label db2AdminUser.
     */
    public static final String DB2InstallAdminUserExp1 =
        "DB2InstallAdminUserExp1";

    /**
     * Same text as db2AdminUser. The instance panel's own heading is DB2InstallInstanceUserExp1.
     */
    public static final String db2InstanceUser =
        "db2InstanceUser";

    /**
     * Heading for the instance user. The longer explanation is InstanceUserPanelExplanation.
     */
    public static final String DB2InstallInstanceUserExp1 =
        "DB2InstallInstanceUserExp1";

    /**
     * Same "Benutzername" text as the other two user labels.
     */
    public static final String db2FenceUser =
        "db2FenceUser";

    /**
     * Heading for the fenced user, rendered as "abgeschirmter" (shielded) user.
     * FenceUserPanelExplanation and FenceUserPanel use the same term.
     */
    public static final String DB2InstallFenceUserExp1 =
        "DB2InstallFenceUserExp1";

    /**
     * Agent product display name, left in English with its version.
     */
    public static final String maProductName =
        "maProductName";

    /**
     * Says this screen is for specifying user accounts for the database installation.
     */
    public static final String DB2InstallUserExp1 =
        "DB2InstallUserExp1";

    /**
     * Agent setup title with a version number.
     */
    public static final String maSetupTitle =
        "maSetupTitle";

    /**
     * Upgrade variant of maSetupTitle.
     */
    public static final String maUpgradeSetupTitle =
        "maUpgradeSetupTitle";

    /**
     * Agent counterpart of installCompleteText, naming the same 'Fertig stellen' button.
     */
    public static final String maInstallCompleteText =
        "maInstallCompleteText";

    /**
     * A heading, a blank line, then a statement that the installer will install the required Java
     * Virtual Machine. It names 'Weiter' and 'Abbrechen', and 'Abbrechen' is exactly the
     * cancelButton text.
     */
    public static final String jvmInstallMsg =
        "jvmInstallMsg";

    /**
     * Agent counterpart of installPreviewText; it ends with a colon before the location.
     */
    public static final String installMAPreviewText =
        "installMAPreviewText";

    /**
     * Agent counterpart of installDestDirText, quoting the same two button names.
     */
    public static final String installMADestDirText =
        "installMADestDirText";

    /**
     * Label "Zellenname". The empty-field notice is BWMCR8084I and the wrong-value notice is
     * BWMCR8293E.
     */
    public static final String cellName =
        "cellName";

    /**
     * Label "Servername". The empty-field notice is BWMCR8085I and the wrong-value notice is
     * BWMCR8294E.
     */
    public static final String serverName =
        "serverName";

    /**
     * Label "Knotenname". The empty-field notice is BWMCR8086I; the wrong-value notice BWMCR8292E
     * tells the user where the value appears in the admin console.
     */
    public static final String nodeName =
        "nodeName";

    /**
     * Label for the SOAP connector port, with empty-field notice BWMCR8087I. BWMCR8295E says the
     * given SOAP port must match the one in the server's configuration.
     */
    public static final String soapConnectorPort =
        "soapConnectorPort";

    /**
     * Label for the JDBC path, with empty-field notice BWMCR8088I. BWMCR8300E, BWMCR8400E and
     * BWMRT0002A each name a file that must be found in this path.
     */
    public static final String jdbcPath =
        "jdbcPath";

    /**
     * Heading for proxy host and mask configuration. The fields beneath it are labeled by
     * SnFURLLabel and Mask.
     */
    public static final String SnFURLTitle =
        "SnFURLTitle";

    /**
     * Display name of the store-and-forward agent, left in English.
     */
    public static final String snfProductName =
        "snfProductName";

    /**
     * Explains that the management server is the target host of the store-and-forward agent, which
     * becomes its proxy.
     */
    public static final String SnFURLIntro =
        "SnFURLIntro";

    public static final String SnFURLFormat =
        "SnFURLFormat";

    /**
     * Label "Maske". The expected syntax is described in SnFURLFormat.
     */
    public static final String Mask =
        "Mask";

    /**
     * Label for the SSL key store file. BWMCR8101I covers an invalid file-and-password pair;
     * BWMCR8161I covers a password that does not open the file.
     */
    public static final String EpKeyStore =
        "EpKeyStore";

    /**
     * Label for the key store password, which is checked together with EpKeyStore as BWMCR8101I
     * describes.
     */
    public static final String EpKeyPass =
        "EpKeyPass";

    /**
     * Yes/no question asking whether to enable SSL for the management server's data transfer.
     */
    public static final String SSLKeyInfo =
        "SSLKeyInfo";

    /**
     * The empty-field notice is BWMCR8109I; a file that does not exist is reported by BWMCR8115I.
     */
    public static final String keyFile =
        "keyFile";

    /**
     * The empty-field notice for this password is BWMCR8110I.
     */
    public static final String keyFilePassword =
        "keyFilePassword";

    /**
     * The empty-field notice is BWMCR8111I, a missing file is BWMCR8116I, and a password that does
     * not fit the trust file is BWMCR8162I.
     */
    public static final String trustFile =
        "trustFile";

    /**
     * The empty-field notice for this password is BWMCR8112I.
     */
    public static final String trustFilePassword =
        "trustFilePassword";

    /**
     * The label reads "port for SSL agents", while its required-field notice BWMCR8113I calls the
     * same field the port with client authentication.
     */
    public static final String portWithAuth =
        "portWithAuth";

    /**
     * The label reads "port for non-SSL agents". Its required-field notice BWMCR8114I calls it the
     * port without client authentication.
     */
    public static final String portWithoutAuth =
        "portWithoutAuth";

    /**
     * Label for the management server console port, with empty-field notice BWMCR8145I. Unlike its
     * neighbours, this key is in upper case with underscores, and lookups must use that exact
     * form.
     */
    public static final String PORT_MANAGEMENT_SERVER =
        "PORT_MANAGEMENT_SERVER";

    /**
     * A heading, a blank line, then a request for a user who administers the database the
     * management server will use.
     */
    public static final String DasUserPanelExplanation =
        "DasUserPanelExplanation";

    /**
     * Checkbox wording meaning "create new user". BWMCR8301E explains the clash when this is
     * chosen but the name entered already exists.
     */
    public static final String CreateNewUser =
        "CreateNewUser";

    /**
     * Short title for the administration-server user panel, shown alongside
     * DasUserPanelExplanation.
     */
    public static final String DasUserPanel =
        "DasUserPanel";

    /**
     * Label "UID". BWMCR8302E covers a UID already present in the password file, and BWMCR8343E
     * covers a UID not found for an existing user.
     */
    public static final String uid =
        "uid";

    /**
     * Label "Gruppenname".
     */
    public static final String groupname =
        "groupname";

    /**
     * Label for the home directory. BWMCR8307E covers a home directory not found for an existing
     * user; BWMCR8313E to BWMCR8316E cover home directories that are invalid or have too little
     * free space.
     */
    public static final String home_dir =
        "home_dir";

    /**
     * A heading, a blank line, then a request for a user who can run fenced operations in the
     * database.
     */
    public static final String FenceUserPanelExplanation =
        "FenceUserPanelExplanation";

    /**
     * A heading, a blank line, then a request for a user for the database instance.
     */
    public static final String InstanceUserPanelExplanation =
        "InstanceUserPanelExplanation";

    /**
     * Short title that pairs with FenceUserPanelExplanation.
     */
    public static final String FenceUserPanel =
        "FenceUserPanel";

    /**
     * Short title that pairs with InstanceUserPanelExplanation.
     */
    public static final String InstanceUserPanel =
        "InstanceUserPanel";

    /**
     * Label for the instance name. BWMCR8030I rejects names containing blanks and BWMCR8031I
     * rejects lengths outside 1 to 7, so an eight-character name is refused.
     */
    public static final String InstanceName =
        "InstanceName";

    /**
     * Checkbox wording: copy the KDB files into the local config directory.
     */
    public static final String KdbCopyToConfig =
        "KdbCopyToConfig";

    /**
     * Label for the path of the .kdb file. KeyRingNotExist reports a path that does not exist.
     */
    public static final String KdbKeyRing =
        "KdbKeyRing";

    /**
     * Label for the path of the password stash file. PasswdStashedNotExist reports a file that
     * does not exist.
     */
    public static final String KdbPasswdStashed =
        "KdbPasswdStashed";

    /**
     * Explains that the store-and-forward service runs in a caching proxy process that the
     * installer sets up with SSL. It then asks for the .kdb key database file and its .sth stash
     * file.
     */
    public static final String KdbInfoTitle1 =
        "KdbInfoTitle1";

    /**
     * Variant for an existing caching proxy that will be configured to run in secure mode. It asks
     * for the same two files as KdbInfoTitle1.
     */
    public static final String KdbInfoTitle2 =
        "KdbInfoTitle2";

    /**
     * Checkbox explanation: select it when the server is configured for LDAP.
     */
    public static final String wasLdapInfo =
        "wasLdapInfo";

    /**
     * Checkbox explanation: select it when the server's security is enabled. BWMCR8363E tells the
     * user to clear this box when security turns out to be off.
     */
    public static final String wasSslInfo =
        "wasSslInfo";

    /**
     * The German label prefixes "Client" to the key file name, unlike keyFile, so the two fields
     * stay distinct on screen.
     */
    public static final String wasKeyFile =
        "wasKeyFile";

    /**
     * Client-side counterpart of keyFilePassword, with the same "Client" prefix.
     */
    public static final String wasKeyFilePassword =
        "wasKeyFilePassword";

    /**
     * Client-side counterpart of trustFile.
     */
    public static final String wasTrustFile =
        "wasTrustFile";

    /**
     * Client-side counterpart of trustFilePassword.
     */
    public static final String wasTrustFilePassword =
        "wasTrustFilePassword";

    /**
     * Carries the same trailing asterisk as MSUser, pointing to the "*" note in msInfoTitle and
     * MSUserInfo.
     */
    public static final String MAUser =
        "MAUser";

    /**
     * Label meaning "user password". BWMCR8374E in CONTENTS reports a failed user-and-password
     * check against the server.
     */
    public static final String MAPassword =
        "MAPassword";

    /**
     * Media label that names a database product and version. DB2CDROMPERMS, DB2CdromImageLocation
     * and DB2CdromRequired refer to the same media.
     */
    public static final String DB2CDROMLABEL =
        "DB2CDROMLABEL";

    /**
     * Media label for a base edition. WASCDROMPERMS reports wrong permissions on its images.
     */
    public static final String WASCDROMLABEL =
        "WASCDROMLABEL";

    /**
     * Media label for a refresh pack, paired with WASRFPCDROMPERMS.
     */
    public static final String WASRFPCDROMLABEL =
        "WASRFPCDROMLABEL";

    /**
     * Media label for a fix pack, paired with WASFP1CDROMPERMS.
     */
    public static final String WASFP1CDROMLABEL =
        "WASFP1CDROMLABEL";

    /**
     * Media label for a second fix pack, paired with WASFP2CDROMPERMS.
     */
    public static final String WASFP2CDROMLABEL =
        "WASFP2CDROMLABEL";

    /**
     * Media label for the caching proxy. Of the six media labels, it is the only one without a
     * matching *CDROMPERMS key.
     */
    public static final String WCPCDROMLABEL =
        "WCPCDROMLABEL";

    /**
     * Says the given installation images lacked the correct permissions. The next four keys say
     * the same for the other media.
     */
    public static final String DB2CDROMPERMS =
        "DB2CDROMPERMS";

    /**
     * Same permissions sentence for the base-edition images; its text names a version number.
     */
    public static final String WASCDROMPERMS =
        "WASCDROMPERMS";

    /**
     * Same permissions sentence for the refresh-pack images.
     */
    public static final String WASRFPCDROMPERMS =
        "WASRFPCDROMPERMS";

    /**
     * Same permissions sentence for the first fix pack.
     */
    public static final String WASFP1CDROMPERMS =
        "WASFP1CDROMPERMS";

    /**
     * Same permissions sentence for the second fix pack.
     */
    public static final String WASFP2CDROMPERMS =
        "WASFP2CDROMPERMS";

    /**
     * Setup title for the store-and-forward agent.
     */
    public static final String snfSetupTitle =
        "snfSetupTitle";

    /**
     * Label meaning "SnF host name".
     */
    public static final String SnFHostname =
        "SnFHostname";

    /**
     * Checkbox wording meaning "remove tables and triggers". BWMCR8336E in CONTENTS tells the user
     * to remove the tables by hand if this step fails.
     */
    public static final String UninstallDb =
        "UninstallDb";

    /**
     * Ends with a colon; the directory where the server was found is shown after it.
     */
    public static final String WASFoundMsg =
        "WASFoundMsg";

    /**
     * Says the server was not found and the installer will install it.
     */
    public static final String WASNotFoundMsg =
        "WASNotFoundMsg";

    /**
     * Asks the user to wait while files are copied to the temporary directory.
     */
    public static final String CopyingFiles =
        "CopyingFiles";

    /**
     * Ends with a colon so the minimum level can follow. minVersionRelease, minServicePack and
     * minMaintenanceLevel in CONTENTS follow the same pattern.
     */
    public static final String SupportedOsLevel =
        "SupportedOsLevel";

    /**
     * Label for the administration console port, with empty-field notice BWMCR8155I.
     */
    public static final String adminConsolePort =
        "adminConsolePort";

    /**
     * Says changed passwords are needed to uninstall cleanly and that the values shown came from
     * config/server.properties. If the user, password, key files or trust files changed, the user
     * ticks the box and updates them.
     */
    public static final String UninstallWasSSLInfoMsg =
        "UninstallWasSSLInfoMsg";

    /**
     * Label for the RMI connector port.
     */
    public static final String RMIConnectorPort =
        "RMIConnectorPort";

    /**
     * Checkbox wording: copy the key store locally. BWMCR8512W covers a failure to copy it.
     */
    public static final String CopyKeyFile =
        "CopyKeyFile";

    /**
     * Checkbox wording: copy the SSL files locally. BWMCR8513W covers a failure to copy both the
     * key store and the trust store.
     */
    public static final String CopyKeyTrustFile =
        "CopyKeyTrustFile";

    /**
     * Upgrade display name for the management server, left in English.
     */
    public static final String MSUpgradeProduct =
        "MSUpgradeProduct";

    /**
     * Upgrade display name for the management agent.
     */
    public static final String MAUpgradeProduct =
        "MAUpgradeProduct";

    /**
     * Upgrade display name for the store-and-forward agent.
     */
    public static final String SNFUpgradeProduct =
        "SNFUpgradeProduct";

    /**
     * Upgrade counterpart of installDestDirText, quoting the same two buttons.
     */
    public static final String upgradeDestDirText =
        "upgradeDestDirText";

    /**
     * Ends with two newlines, so blank lines follow the text wherever it is shown.
     */
    public static final String ContinueTextNoJvm =
        "ContinueTextNoJvm";

    /**
     * Wait message shown while the management agent is stopped.
     */
    public static final String StoppingMA =
        "StoppingMA";

    /**
     * Uninstall variant of ContinueTextNoJvm, also ending with two newlines.
     */
    public static final String ContinueTextNoJvmUninst =
        "ContinueTextNoJvmUninst";

    /**
     * Says the values were read from config/server.properties of an earlier installation and that
     * changed values must match the existing servers. It warns that the server will be restarted
     * during the install.
     */
    public static final String WasInfoDiscovered_Expl =
        "WasInfoDiscovered_Expl";

    /**
     * Checkbox wording meaning "accept discovered values".
     */
    public static final String AcceptDiscoveredValues =
        "AcceptDiscoveredValues";

    /**
     * Says the agent fix pack was installed and names the 'Fertig stellen' button.
     */
    public static final String maUpgradeInstallCompleteText =
        "maUpgradeInstallCompleteText";

    /**
     * Ends with a colon before the location.
     */
    public static final String installMAUpgradePreviewText =
        "installMAUpgradePreviewText";

    /**
     * Adds a third sentence telling the user to choose another directory if the agent is not
     * installed in the one given.
     */
    public static final String installMAUpgradeDestDirText =
        "installMAUpgradeDestDirText";

    /**
     * Store-and-forward counterpart of installMAUpgradeDestDirText, in the same three-sentence
     * form.
     */
    public static final String installSnFUpgradeDestDirText =
        "installSnFUpgradeDestDirText";

    /**
     * The WithCdrom variant ends by inviting the user to tick the checkbox labeled by
     * CdromInstallCheckBox. MSEmbeddedInstallImageLocationTitle has the same text without that
     * clause.
     */
    public static final String MSEmbeddedInstallImageLocationTitleWithCdrom =
        "MSEmbeddedInstallImageLocationTitleWithCdrom";

    /**
     * Same as the WithCdrom variant, minus the CD option.
     */
    public static final String MSEmbeddedInstallImageLocationTitle =
        "MSEmbeddedInstallImageLocationTitle";

    /**
     * Upgrade variant that names only the application server image, not the database image.
     */
    public static final String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom =
        "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom";

    /**
     * Upgrade variant without the CD-checkbox clause.
     */
    public static final String MSUpgradeEmbeddedInstallImageLocationTitle =
        "MSUpgradeEmbeddedInstallImageLocationTitle";

    /**
     * Store-and-forward variant with the CD-checkbox clause, naming the caching proxy image.
     */
    public static final String SnfEmbeddedInstallImageLocationTitleWithCdrom =
        "SnfEmbeddedInstallImageLocationTitleWithCdrom";

    /**
     * Store-and-forward variant without the CD-checkbox clause.
     */
    public static final String SnfEmbeddedInstallImageLocationTitle =
        "SnfEmbeddedInstallImageLocationTitle";

    /**
     * Two lines split by \n: a heading with the product version, then instructions to browse to
     * and select the setup file.
     */
    public static final String DB2CdromImageLocation =
        "DB2CdromImageLocation";

    /**
     * In the source, the example path's separator is written "\\". Java compiles that to a single
     * backslash, so the user sees one.
     */
    public static final String WASImageLocation =
        "WASImageLocation";

    /**
     * Uses the same escaping as WASImageLocation; the example path has two separators, each
     * written as "\\".
     */
    public static final String WASRfpImageLocation =
        "WASRfpImageLocation";

    /**
     * A one-line label for a fix-pack image location; unlike WASImageLocation it gives no example
     * path.
     */
    public static final String WASFp1ImageLocation =
        "WASFp1ImageLocation";

    /**
     * Same one-line form for the second fix pack.
     */
    public static final String WASFp2ImageLocation =
        "WASFp2ImageLocation";

    /**
     * Image location label for the caching proxy.
     */
    public static final String WCPImageLocation =
        "WCPImageLocation";

    /**
     * Checkbox wording for an embedded install from CDs. The *WithCdrom titles refer to it.
     */
    public static final String CdromInstallCheckBox =
        "CdromInstallCheckBox";

    /**
     * Each of the seven *Required keys down to RequiredDir begins with "Erforderliches Feld:"
     * (required field), like the BWMCR80xxI notices in CONTENTS. This one names the server image
     * location.
     */
    public static final String WasCdromRequired =
        "WasCdromRequired";

    /**
     * Required-field notice for the refresh-pack image location.
     */
    public static final String WasRfpCdromRequired =
        "WasRfpCdromRequired";

    /**
     * Required-field notice for the first fix-pack image location.
     */
    public static final String WasFp1CdromRequired =
        "WasFp1CdromRequired";

    /**
     * Required-field notice for the second fix-pack image location.
     */
    public static final String WasFp2CdromRequired =
        "WasFp2CdromRequired";

    /**
     * Required-field notice for the database image location.
     */
    public static final String DB2CdromRequired =
        "DB2CdromRequired";

    /**
     * Required-field notice for the caching proxy image location.
     */
    public static final String WcpCdromRequired =
        "WcpCdromRequired";

    /**
     * Generic required-field notice naming only "directory".
     */
    public static final String RequiredDir =
        "RequiredDir";

    /**
     * Label meaning "port for incoming requests".
     */
    public static final String MaPort =
        "MaPort";

    /**
     * Heading for the auto-upgrade option. AutoupdateMA is its checkbox label and
     * AutoupdateMAExplain its explanation.
     */
    public static final String AutoupdateOptionsTitle =
        "AutoupdateOptionsTitle";

    /**
     * Says choosing this upgrades every agent tied to this server, and that without it agents can
     * be upgraded one by one later. It warns that machines whose agents carry certain monitoring
     * components are restarted during the agent upgrade.
     */
    public static final String AutoupdateMAExplain =
        "AutoupdateMAExplain";

    /**
     * Checkbox label for the auto-upgrade option.
     */
    public static final String AutoupdateMA =
        "AutoupdateMA";

    /**
     * Names the choices 'Akzeptieren' and 'Ablehnen', which are exactly the texts of Accept and
     * Decline. It then says 'Weiter' continues and 'Abbrechen' ends the upgrade.
     */
    public static final String DatabaseBackup =
        "DatabaseBackup";

    /**
     * "Akzeptieren", quoted by DatabaseBackup. Changing this word without changing that text would
     * leave the dialog naming a choice that is not on screen.
     */
    public static final String Accept =
        "Accept";

    /**
     * "Ablehnen", also quoted by DatabaseBackup; the two must change together.
     */
    public static final String Decline =
        "Decline";

    /**
     * Upgrade title for the management server, carrying a version number.
     */
    public static final String msUpgradeTitle =
        "msUpgradeTitle";

    /**
     * Upgrade title for the store-and-forward agent.
     */
    public static final String snfUpgradeTitle =
        "snfUpgradeTitle";

    /**
     * Says clicking 'Weiter' stops the 5.0.* server and starts migration to 6.0.
     */
    public static final String wasMigrationText =
        "wasMigrationText";

    /**
     * Says migration ended and the status message below should be read. The user can then
     * continue, fix errors and continue, or cancel and start again.
     */
    public static final String wasMigrationStatusText =
        "wasMigrationStatusText";

    /**
     * Label ending with a colon; the directory is shown after it. wasInstallDir, wcpInstallDir and
     * productInstallDir share this form.
     */
    public static final String db2InstallDir =
        "db2InstallDir";

    /**
     * Installation-directory label ending with a colon.
     */
    public static final String wasInstallDir =
        "wasInstallDir";

    /**
     * Asks for the directory in which to install the server version named in the text.
     */
    public static final String wasEmbInstallDir =
        "wasEmbInstallDir";

    /**
     * Asks for the server's installation directory, with a closing colon.
     */
    public static final String specifyWasInstallDir =
        "specifyWasInstallDir";

    /**
     * Caching proxy installation-directory label.
     */
    public static final String wcpInstallDir =
        "wcpInstallDir";

    /**
     * Plural case: one of several target directories lacks space. freeUpDiskSpaceA holds the
     * single-directory wording.
     */
    public static final String freeUpDiskSpace =
        "freeUpDiskSpace";

    /**
     * Single-directory wording of freeUpDiskSpace.
     */
    public static final String freeUpDiskSpaceA =
        "freeUpDiskSpaceA";

    /**
     * Ends with a colon; the available amount is appended after it.
     */
    public static final String spaceAvailable =
        "spaceAvailable";

    /**
     * Ends with a colon; the required amount is appended, so it reads alongside spaceAvailable.
     */
    public static final String spaceRequired =
        "spaceRequired";

    /**
     * Despite the general-sounding key, the text is specific: wait while version 6.0 is installed
     * and earlier versions are migrated. It fits only that step.
     */
    public static final String pleaseWait =
        "pleaseWait";

    /**
     * Wait message shown while the server connection is checked.
     */
    public static final String checkingWASConnection =
        "checkingWASConnection";

    /**
     * Wait message shown while the database connection is checked.
     */
    public static final String checkingDbConnection =
        "checkingDbConnection";

    /**
     * Upgrade wording that asks for the database currently in use, unlike
     * databaseInstallInfoDescription.
     */
    public static final String databaseUpgradeInfoDescription =
        "databaseUpgradeInfoDescription";

    /**
     * Ends with a colon; says the server version found in the directory shown will be migrated.
     */
    public static final String previousWasFoundMsg =
        "previousWasFoundMsg";

    /**
     * Ends with a colon; says a supported server version was found in the directory shown.
     */
    public static final String supportedWasFoundMsg =
        "supportedWasFoundMsg";

    /**
     * The text names the version being stopped with a wildcard, 5.0.*.
     */
    public static final String stopWAS501 =
        "stopWAS501";

    /**
     * The text says a pre-upgrade tool is run while version 6.0 is installed.
     */
    public static final String runPreUpgradeInstallWAS51 =
        "runPreUpgradeInstallWAS51";

    /**
     * Wait message while version 5.1 starts.
     */
    public static final String startWAS51 =
        "startWAS51";

    /**
     * Wait message while version 6.0 starts.
     */
    public static final String startWAS60 =
        "startWAS60";

    /**
     * Wait message while the post-upgrade tool runs.
     */
    public static final String runPostUpgrade =
        "runPostUpgrade";

    /**
     * Wait message while version 5.1 stops.
     */
    public static final String stopWAS51 =
        "stopWAS51";

    /**
     * Wait message while version 6.0 stops.
     */
    public static final String stopWAS60 =
        "stopWAS60";

    /**
     * Wait message while the server configuration is backed up.
     */
    public static final String runBackupConfig =
        "runBackupConfig";

    /**
     * Wait message while the server configuration is restored.
     */
    public static final String runRestoreConfig =
        "runRestoreConfig";

    /**
     * Progress text saying temporary files are being deleted.
     */
    public static final String deleteTmtpInst =
        "deleteTmtpInst";

    /**
     * Label "temporary directory".
     */
    public static final String TempDir =
        "TempDir";

    /**
     * Required-field notice for the temporary directory, using the same prefix as the *Required
     * keys.
     */
    public static final String ReqTempDir =
        "ReqTempDir";

    /**
     * Explains that a CD install copies the installation images into a temporary directory and
     * that this can take a few minutes. BWMCR8165I in CONTENTS covers a temporary drive with too
     * little space.
     */
    public static final String TempDirExplain =
        "TempDirExplain";

    /**
     * Store-and-forward counterpart of installDestDirText.
     */
    public static final String installSnFDestDirText =
        "installSnFDestDirText";

    /**
     * Asks for a target directory whose path has no blanks. BWMCR8635E in CONTENTS says the same
     * with the offending path as {0}.
     */
    public static final String noSpacesAllowed =
        "noSpacesAllowed";

    /**
     * Says the server could not be started during the upgrade and must be started by hand before
     * continuing.
     */
    public static final String failedToStartWas =
        "failedToStartWas";

    /**
     * Says server migration has finished.
     */
    public static final String wasMigrationComplete =
        "wasMigrationComplete";

    /**
     * Reports a successful install and ends with a yes/no question asking whether to restart the
     * server now.
     */
    public static final String restartWas =
        "restartWas";

    /**
     * Says the installer could not restart the server and asks the user to restart it by hand.
     */
    public static final String restartWasManually =
        "restartWasManually";

    /**
     * Tells the user to click 'Weiter' to accept the embedded product installation directories.
     */
    public static final String verifyProductDestDirs =
        "verifyProductDestDirs";

    /**
     * Label ending with a colon, followed by the product installation directory.
     */
    public static final String productInstallDir =
        "productInstallDir";

    /**
     * Wait message while the database is created.
     */
    public static final String crtdbCreating =
        "crtdbCreating";

    /**
     * Usage text that lists seven arguments in order. Its example line supplies seven values to
     * match: version 8.1, database name tmtp, the administrator user and password, locale US, Y to
     * create the database, and the server's user.
     */
    public static final String crtdbUsage =
        "crtdbUsage";

    /**
     * Usage text for nine arguments. The example line supplies nine values to match, the last
     * three being tablespace type LMT, primary tablespace size 100 MB and temporary tablespace
     * size 50 MB.
     */
    public static final String crtdbOraUsage =
        "crtdbOraUsage";

    /**
     * Says database and table creation is complete.
     */
    public static final String crtdbDone =
        "crtdbDone";

    /**
     * Says the values shown came from config/db.properties and that a changed database password
     * must be updated before continuing.
     */
    public static final String uninstallDBExplain =
        "uninstallDBExplain";

    /**
     * Asks the user to insert the correct CD.
     */
    public static final String insertCdrom =
        "insertCdrom";

    /**
     * Console prompt ending with a colon, asking the user to type one of the options listed above
     * it.
     */
    public static final String enterOption =
        "enterOption";

    /**
     * Status text meaning "SSL selected".
     */
    public static final String sslSelected =
        "sslSelected";

    /**
     * Status text meaning "SSL not selected".
     */
    public static final String sslNotSelected =
        "sslNotSelected";

    /**
     * Introduces a list of application servers found on the computer. Ticking the box labeled by
     * SpecifyWasDir lets the user give another directory; when several installations are found,
     * the chosen one must be running.
     */
    public static final String WasDiscoveryInfoTitle =
        "WasDiscoveryInfoTitle";

    /**
     * Checkbox wording meaning "specify another application server instance".
     */
    public static final String SpecifyWasDir =
        "SpecifyWasDir";

    /**
     * Says the detected or specified application server directory is invalid.
     */
    public static final String InvalidWasDir =
        "InvalidWasDir";

    /**
     * Says a server was found but its base directory was not detected or given, and asks for it
     * before clicking 'Weiter'.
     */
    public static final String WasDirNotSpecified =
        "WasDirNotSpecified";

    /**
     * Reports in one line that two server versions were not found.
     */
    public static final String WasNotFound =
        "WasNotFound";

    /**
     * Yes/no question asking whether the install runs from CD.
     */
    public static final String InstallFromCdrom =
        "InstallFromCdrom";

    /**
     * "Durchsuchen..." with trailing dots; the dialog texts quote the same word as 'Durchsuchen',
     * without the dots.
     */
    public static final String browseButton =
        "browseButton";

    /**
     * "Ja, installieren", quoted word for word in PromptCDLocation2, so the two must change
     * together.
     */
    public static final String InstallButton =
        "InstallButton";

    /**
     * "Nein, nicht installieren", also quoted word for word in PromptCDLocation2.
     */
    public static final String DoNotInstallButton =
        "DoNotInstallButton";

    /**
     * "Abbrechen", which jvmInstallMsg and DatabaseBackup quote as the cancel button.
     */
    public static final String cancelButton =
        "cancelButton";

    /**
     * "OK" is the same in both languages. ConfirmCD asks the user to click OK.
     */
    public static final String okButton =
        "okButton";

    /**
     * Dialog title meaning "error".
     */
    public static final String errorTitle =
        "errorTitle";

    /**
     * Dialog title meaning "warning".
     */
    public static final String warningTitle =
        "warningTitle";

    /**
     * Dialog title meaning "information".
     */
    public static final String infoTitle =
        "infoTitle";

    /**
     * Product display name left in English.
     */
    public static final String ttmsName =
        "ttmsName";

    /**
     * Product display name left in English.
     */
    public static final String ttmaName =
        "ttmaName";

    /**
     * Product display name with a version number, left in English.
     */
    public static final String j2msName =
        "j2msName";

    /**
     * Product display name whose last word is German ("Datenkollektor").
     */
    public static final String j2dcName =
        "j2dcName";

    /**
     * A plain <html> wrapper with no font markup. PrereqButtonText2 is the variant with a black
     * size-4 font and the underlined letter.
     */
    public static final String PrereqButtonText =
        "PrereqButtonText";

    /**
     * Underlines "v" with <u>v</u>, the same letter held by PrereqButtonMnemonic.
     */
    public static final String PrereqButtonText2 =
        "PrereqButtonText2";

    /**
     * "v" matches the underlined letter in PrereqButtonText2. Rewording the label means picking a
     * letter that still occurs in it and updating both texts.
     */
    public static final String PrereqButtonMnemonic =
        "PrereqButtonMnemonic";

    /**
     * A plain <html> wrapper; the formatted variant is WebButtonText2.
     */
    public static final String WebButtonText =
        "WebButtonText";

    /**
     * Underlines "u", matching WebButtonMnemonic.
     */
    public static final String WebButtonText2 =
        "WebButtonText2";

    /**
     * "u" matches the underlined letter in WebButtonText2.
     */
    public static final String WebButtonMnemonic =
        "WebButtonMnemonic";

    /**
     * Unlike the other *ButtonText keys, this one already carries centred size-4 font markup, in
     * white, with "a" underlined.
     */
    public static final String UpdateButtonText =
        "UpdateButtonText";

    /**
     * Black version of UpdateButtonText, underlining the same "a".
     */
    public static final String UpdateButtonText2 =
        "UpdateButtonText2";

    /**
     * "a" matches the underlined letter and also appears as Alt+a in UpdateInstructions, so all
     * three texts must agree.
     */
    public static final String UpdateButtonMnemonic =
        "UpdateButtonMnemonic";

    /**
     * A plain <html> wrapper; the formatted variant is DocButtonText2.
     */
    public static final String DocButtonText =
        "DocButtonText";

    /**
     * Underlines "h", matching DocButtonMnemonic.
     */
    public static final String DocButtonText2 =
        "DocButtonText2";

    /**
     * "h" matches the underlined letter in DocButtonText2.
     */
    public static final String DocButtonMnemonic =
        "DocButtonMnemonic";

    /**
     * A plain <html> wrapper; the formatted variant is InstallButtonText2.
     */
    public static final String InstallButtonText =
        "InstallButtonText";

    /**
     * Underlines a capital "I" at the start of the label, matching InstallButtonMnemonic.
     */
    public static final String InstallButtonText2 =
        "InstallButtonText2";

    /**
     * Capital "I", matching the underlined first letter of InstallButtonText2.
     */
    public static final String InstallButtonMnemonic =
        "InstallButtonMnemonic";

    /**
     * A plain <html> wrapper; the formatted variant is ExitButtonText2.
     */
    public static final String ExitButtonText =
        "ExitButtonText";

    /**
     * Underlines a capital "K", matching ExitButtonMnemonic.
     */
    public static final String ExitButtonText2 =
        "ExitButtonText2";

    /**
     * "K" matches the underlined letter and the Alt+K named in ExitInstructions.
     */
    public static final String ExitButtonMnemonic =
        "ExitButtonMnemonic";

    /**
     * HTML whose body background is the relative path scripts/background.jpg. A relative reference
     * resolves against the document's base location, so the image must sit in scripts under that
     * base. The \n inside renders as a space in HTML.
     */
    public static final String WelcomeMessage =
        "WelcomeMessage";

    /**
     * Contains the named tokens {Product} and {PrereqFunction} instead of numeric indexes.
     * java.text.MessageFormat throws IllegalArgumentException on such tokens, so they need plain
     * string replacement. The link target sits inside escaped double quotes.
     */
    public static final String PrereqInstructions =
        "PrereqInstructions";

    /**
     * Same token scheme as PrereqInstructions, with {Product} and {DocFunction}.
     */
    public static final String DocInstructions =
        "DocInstructions";

    /**
     * Same token scheme, with {Product} and {InstallFunction} as the link target.
     */
    public static final String InstallInstructions =
        "InstallInstructions";

    /**
     * Same token scheme, with {Product} and {WebFunction}.
     */
    public static final String WebInstructions =
        "WebInstructions";

    /**
     * HTML text naming the key combination Alt+a, which matches UpdateButtonMnemonic.
     */
    public static final String UpdateInstructions =
        "UpdateInstructions";

    /**
     * HTML text naming Alt+K, which matches ExitButtonMnemonic.
     */
    public static final String ExitInstructions =
        "ExitInstructions";

    /**
     * Launch window title.
     */
    public static final String WindowTitle =
        "WindowTitle";

    /**
     * Says no web browser was found or it could not start, and that it must be the default program
     * for opening HTML files.
     */
    public static final String BrowserError =
        "BrowserError";

    /**
     * Wait message while the launch window loads.
     */
    public static final String LoadingLaunchpad =
        "LoadingLaunchpad";


    //Messages for directory copy and image path specification
    public static final String ConfirmCD =
        "ConfirmCD";

    /**
     * Dialog title meaning "installing ITCAM".
     */
    public static final String PromptCDTitle =
        "PromptCDTitle";

    /**
     * Ends with a colon; the name of the product that can be installed next is shown after it.
     */
    public static final String PromptCDLocation1 =
        "PromptCDLocation1";

    /**
     * Begins with \n\n, so a blank line separates it from whatever precedes it. It quotes 'Ja,
     * installieren', 'Nein, nicht installieren' and 'Durchsuchen', which must match InstallButton,
     * DoNotInstallButton and browseButton.
     */
    public static final String PromptCDLocation2 =
        "PromptCDLocation2";

    /**
     * Says the installer could not be run, most likely because of wrong file permissions, and asks
     * the user to check the CD image.
     */
    public static final String ExecErrorMsg =
        "ExecErrorMsg";

    /**
     * Ends with a colon; the file name being copied to the temporary directory follows it.
     */
    public static final String DiskSpanCopy =
        "DiskSpanCopy";

    /**
     * Progress text saying installation files are being copied to the temporary directory.
     */
    public static final String DiskSpanCopyToTemp =
        "DiskSpanCopyToTemp";

    /**
     * Wait message while the installer restarts.
     */
    public static final String DiskSpanFinished =
        "DiskSpanFinished";

    /**
     * Says the management server could not be reached and asks, as a yes/no question, whether this
     * is an offline install.
     */
    public static final String offlineInstall =
        "offlineInstall";

    /**
     * Ends with a colon so the percentage installed can follow.
     */
    public static final String PERCENTCOMPLETE =
        "PERCENTCOMPLETE";

    /**
     * Progress text saying the database is being installed.
     */
    public static final String INSTALLINGDB2 =
        "INSTALLINGDB2";

    /**
     * Progress text saying the application server is being installed.
     */
    public static final String INSTALLINGWAS =
        "INSTALLINGWAS";

    /**
     * Progress text for a fix pack; only this one fix-pack progress key exists.
     */
    public static final String INSTALLINGWASFP1 =
        "INSTALLINGWASFP1";

    /**
     * Progress text for the refresh pack.
     */
    public static final String INSTALLINGWASRFP =
        "INSTALLINGWASRFP";

    /**
     * Progress text saying the management server is being configured.
     */
    public static final String CONFIGMS =
        "CONFIGMS";

    /**
     * Progress text saying the database is being configured.
     */
    public static final String CONFIGDB2 =
        "CONFIGDB2";

    /**
     * Progress text saying the configuration is being removed from the management server.
     */
    public static final String UNCONFIGMS =
        "UNCONFIGMS";

    /**
     * Progress text saying the server is being stopped.
     */
    public static final String StoppingWAS =
        "StoppingWAS";

    /**
     * Progress text saying the server is being started.
     */
    public static final String StartingWAS =
        "StartingWAS";

    /**
     * Progress text saying the caching proxy is being installed.
     */
    public static final String INSTCACHINGPROXY =
        "INSTCACHINGPROXY";

    /**
     * Progress text saying the store-and-forward agent is being configured.
     */
    public static final String CONFIGSNF =
        "CONFIGSNF";

    /**
     * Label for the management server URL. The empty-field notice is BWMCR8094I.
     */
    public static final String SnFURLLabel =
        "SnFURLLabel";

    /**
     * Console prompt that begins with \n, has line breaks inside and ends with "(j/n) ?", so the
     * expected replies are j and n, not the YES and NO texts. The follow-ups are configDCOK,
     * configDCFileNotFound, configDCFail and configDCEnterDir; the last two have no constant.
     */
    public static final String configDC =
        "configDC";

    /**
     * Begins with \n so it starts on a fresh console line; says the properties file was not found
     * in the given directory.
     */
    public static final String configDCFileNotFound =
        "configDCFileNotFound";

    /**
     * Begins with \n; says the properties file was updated. Its failure counterpart is the
     * CONTENTS row configDCFail.
     */
    public static final String configDCOK =
        "configDCOK";


    /**
     * ListResourceBundle reads each row as a String key at index 0 and a value at index 1. A null
     * key or value makes loading throw NullPointerException, a non-String key throws
     * ClassCastException, and a repeated key lets the later row win, since rows are put into a
     * HashMap in order. Rows whose key is a message code ending in E or W mostly repeat the code
     * at the start of the text. Texts using {0} to {8} need java.text.MessageFormat, where any
     * single quote must be doubled.
     */
    private static final Object CONTENTS[][] = {
            {"unknown", "unbekannt"},
            {"databaseInstallInfoDescription", "Geben Sie die erforderlichen Informationen in die Textfelder ein, um die Datenbank anzugeben, die zur Erstellung des Management-Repositorys verwendet werden soll."},
            {"installDBTitle", "Datenbankkonfiguration"},
            {"DBHostname", "Datenbankhost"},
            {"DBUser", "Datenbankbenutzer-ID"},
            {"DBPassword", "Datenbankkennwort"},
            {"DBOracleSid", "SID"},
            {"DBPort", "Portnummer"},
            {"DBDatabaseName", "Datenbankname"},
            {"DatabaseOptionsTitle", "Datenbankoptionen"},
            {"DB2", "Vorhandene DB2-Datenbank verwenden."},
            {"Oracle", "Vorhandene Oracle-Datenbank verwenden."},
            {"InstallDB2", "DB2 installieren"},
            {"MSHostname", "Hostname des Verwaltungsservers"},
            {"MSPort", "Portnummer"},
            {"MSInfoDescription1", "Benutzer und Gruppe m\u00fcssen f\u00fcr diesen Computer bereits vorhanden sein."},
            {"MSInfoDescription2", "Der Management-Server ist als dieser Benutzer/diese Gruppe aktiv."},
            {"MSUser", "Benutzer *"},
            {"MSGroup", "Gruppe"},
            {"LDAPUser", "LDAP-Benutzer"},
            {"WasAccount_Expl_Existing", "IBM WebSphere Application Server - Benutzerkonto\n\nSie verwenden eine vorhandene Installation von WebSphere Application Server.\n\n* Geben Sie die folgenden Werte ein, um ein Benutzerkonto anzugeben, das die Administratorrolle besitzt, die f\u00fcr IBM WebSphere Application Server erforderlich ist. Wird WebSphere mit aktivierter globaler Sicherheit ausgef\u00fchrt, muss der angegebene Benutzer \u00fcber die WebSphere-Administratorrolle verf\u00fcgen. Wird WebSphere ohne aktivierte globale Sicherheit ausgef\u00fchrt, muss der von Ihnen angegebene Benutzer Mitglied der Administratorgruppe von Windows sein oder unter UNIX \u00fcber Rootberechtigungen verf\u00fcgen.\nDieser Benutzer darf kein LDAP-Benutzer sein."},
            {"WasAccount_Expl_Embeddded", "IBM WebSphere Application Server - Benutzerkonto\n\nDas Installationsprogramm konnte keine unterst\u00fctzte Version von WebSphere Application Server auf dem System finden. Es wird eine installiert.\n\n* Geben Sie die folgenden Werte ein, um ein Benutzerkonto anzugeben, unter dem IBM WebSphere Application Server ausgef\u00fchrt werden kann. Dieser Benutzer muss Mitglied der Administratorgruppe von Windows sein oder unter UNIX \u00fcber Rootberechtigungen verf\u00fcgen."},
            {"WasAccount_Expl_Migration", "IBM WebSphere Application Server - Benutzerkonto\n\nGeben Sie die folgenden Werte ein, um ein Benutzerkonto anzugeben, unter dem die vorhandene Installation von IBM WebSphere Application Server ausgef\u00fchrt wird.\n\n* Wenn Sie eine vorhandene Installation von WebSphere Application Server verwenden, die mit aktivierter globaler Sicherheit ausgef\u00fchrt wird, muss der von Ihnen angegebene Benutzer die WebSphere Application Server-Administratorrolle haben. Wenn Sie eine vorhandene Installation von WebSphere Application Server verwenden, die ohne aktivierte globale Sicherheit ausgef\u00fchrt wird, muss der von Ihnen angegebene Benutzer Mitglied der Administratorgruppe unter Windows sein oder unter UNIX \u00fcber Rootberechtigungen verf\u00fcgen."},
            {"Was_Expl_Migration", "Die gefundene IBM WebSphere Application Server-Version wird nicht unterst\u00fctzt. Das Installationsprogramm installiert WebSphere Application Server Version 6.0 und migriert die Anwendung. Geben Sie folgende Informationen zu der neuen Installation ein."},
            {"Was_Expl_ManualMigration", "Wurde bereits eine Migration der Anwendung auf WebSphere Application Server Version 6.0 ausgef\u00fchrt, w\u00e4hlen Sie das Kontrollk\u00e4stchen aus, und geben Sie das Basisinstallationsverzeichnis des WebSphere 6.0-Produkts ein."},
            {"ManualMigrationCheck", "F\u00fcr das Produkt wurde eine manuelle Migration auf WebSphere 6.0 ausgef\u00fchrt."},
            {"WASConnectionFailed", "Zu WebSphere Application Server konnte mit den angegebenen Informationen keine Verbindung hergestellt werden. WebSphere muss aktiv sein, um das Upgrade des Management-Servers erfolgreich ausf\u00fchren zu k\u00f6nnen. Wird WebSphere Application Server jedoch mit einer nicht unterst\u00fctzten Version ausgef\u00fchrt und muss migriert werden, kann das Upgrade ohne eine Verbindung fortgesetzt werden. M\u00f6chten Sie fortfahren?"},
            {"BaseMigrationDir", "Vorhandenes WebSphere 6.0-Installationsverzeichnis"},
            {"NewMigrationDir", "WebSphere-Installationsverzeichnis"},
            {"Password", "Kennwort"},
            {"MAWin32UserOpt1", "Vorhandenes Benutzerkonto angeben."},
            {"MAWin32UserOpt2", "Ein neues, dediziertes Benutzerkonto erstellen."},
            {"MAUnixServiceExp1", "Benutzerkonto angeben\n\nGeben Sie ein Benutzerkonto f\u00fcr die Ausf\u00fchrung des Managementagenten an."},
            {"MAWin32ServiceExp1", "Benutzerkonto angeben\n\nGeben Sie ein Benutzerkonto f\u00fcr die Ausf\u00fchrung des Managementagentenservice an. Dieses Benutzerkonto muss Mitglied der Administratorgruppe unter Windows sein. Sie haben zwei Optionen:"},
            {"MAWin32ServiceExp2", "* Ein vorhandenes Administratorbenutzerkonto angeben. (Wenn der Benutzer noch kein Mitglied der Administratorgruppe ist, wird der Benutzer ihr hinzugef\u00fcgt.)\n--ODER-- \n* Ein dediziertes Benutzerkonto f\u00fcr Verwaltungsaufgaben erstellen. Der Standardname lautet TMTPAgent. Sie k\u00f6nnen diesen Namen durch eine eindeutige Zeichenfolge ersetzen."},
            {"verifyPassword", "Kennwort pr\u00fcfen"},
            {"YES", "Ja"},
            {"NO", "Nein"},

            {"msInfoNoProxy", "Kein Proxy"},
            {"msInfoSocks", "Socks"},
            {"msInfoHttps", "HTTPS"},

            {"msInfoTitle", "Kommunikation mit dem Management-Server oder mit Store and Forward Agent\n\n--Wenn die Daten direkt an den Management-Server \u00fcbertragen werden, m\u00fcssen Sie die Informationen f\u00fcr den Management-Server eingeben.\n--Wenn die Daten \u00fcber eine Firewall an den Management-Server \u00fcbertragen werden, m\u00fcssen Sie Informationen f\u00fcr einen Managementagenten eingeben, der den Service f\u00fcr Store and Forward ausf\u00fchrt.\n\n* (Geben Sie ein Benutzerkonto an, das auf dem WebSphere Application Server des Management-Servers vorhanden ist. Dieses Benutzerkonto muss die Rolle 'agent' haben.)"},
            {"msInfoDefaultPort", "Standardportnummer verwenden?"},
            {"msInfoSSLEnabled", "SSL aktivieren"},
            {"msInfoProxyProto", "Proxy-Protokoll"},
            {"msInfoProxyHost", "Proxy-Host"},


            {"WelcomeTitle", "Willkommen bei IBM Tivoli Composite Application Manager"},
            {"WelcomeInst", "Klicken Sie auf <B>Weiter</B>, um folgende Komponente zu installieren:"},
            {"msProductName", "ITCAM for RTT Management Server 6.1"},
            {"itcamName","IBM Tivoli Composite Application Manager"},
            {"ttName", "ITCAM for RTT-Konsole"},
            {"j2Name", "ITCAM for WebSphere Console"},
            {"ContinueText", "Ausf\u00fchrliche schrittweise Anleitungen finden Sie im Installationshandbuch."},
            {"installDestDirText", "Klicken Sie auf 'Weiter', um den Management-Server in diesem Ordner zu installieren. Klicken Sie auf 'Durchsuchen', um das Programm in einem anderen Ordner zu installieren."},
            {"installCheckText", "Der verf\u00fcgbare Plattenspeicherplatz wird berechnet ..."},
            {"installPreviewText", "Der Management-Server wird an der folgenden Position installiert:"},
            {"installCompleteText", "Das Installationsprogramm hat den Management-Server installiert. Klicken Sie auf 'Fertig stellen', um das Programm zu beenden."},


            {"WelcomeUninst", "Klicken Sie auf <B>Weiter</B>, um folgende Komponente zu deinstallieren:"},
            {"msSetupTitle", "Management-Server Version 7.1 installieren"},
            {"db2AdminUser", "Benutzername"},
            {"DB2InstallAdminUserExp1", "DB2-Administratorbenutzer"},
            {"db2InstanceUser", "Benutzername"},
            {"DB2InstallInstanceUserExp1", "DB2-Instanzbenutzer"},
            {"db2FenceUser", "Benutzername"},
            {"DB2InstallFenceUserExp1", "Abgeschirmter DB2-Benutzer"},

            {"maProductName", "ITCAM for RTT Management Agent 6.1"},
            {"DB2InstallUserExp1", "Verwenden Sie diese Anzeige, um Benutzeraccounts f\u00fcr eine DB2-Installation anzugeben."},
            {"maSetupTitle", "Managementagent Version 6.1 installieren"},
            {"maUpgradeSetupTitle", "Upgrade f\u00fcr Managementagent Version 6.1 installieren"},
            {"maInstallCompleteText", "Das Installationsprogramm hat den Managementagenten installiert. Klicken Sie auf 'Fertig stellen', um das Programm zu beenden."},
            {"jvmInstallMsg", "Java Software\n\nDas Installationsprogramm installiert die erforderliche Java Virtual Machine. Klicken Sie auf 'Weiter', um mit der Installation fortzufahren, oder auf 'Abbrechen', um sie zu beenden."},
            {"installMAPreviewText", "Der Managementagent wird an der folgenden Position installiert:"},
            {"installMADestDirText", "Klicken Sie auf 'Weiter', um den Managementagenten in diesem Ordner zu installieren. Klicken Sie auf 'Durchsuchen', um das Programm in einem anderen Ordner zu installieren."},
            {"cellName", "Zellenname"},
            {"serverName", "Servername"},
            {"nodeName", "Knotenname"},
            {"soapConnectorPort", "SOAP-Connector-Port"},
            {"jdbcPath", "JDBC-Pfad"},

            {"SnFURLTitle", "Konfiguration des Proxy-Hosts und der Maske"},
            {"snfProductName", "ITCAM for RTT Store and Forward 6.1"},
            {"SnFURLIntro", "Der Management-Server ist der Zielhost f\u00fcr Store and Forward Agent. Dieser Agent wird ein Proxy f\u00fcr den Management-Server."},
            {"SnFURLFormat", "Geben Sie die URL f\u00fcr den Management-Server im folgenden Format an: http(s)://<ms-hostname>:<portnummer>. Beispiel: https://mshostname:9446\n\n Sie k\u00f6nnen eine sch\u00fctzende Maske mit der Angabe mehrerer Managementagenten erstellen, die den Proxy-Host verwenden. Geben Sie IP-Adressen f\u00fcr die einzelnen Managementagenten an. Das folgende Beispiel zeigt eine Maske, die den Zugriff f\u00fcr zwei IP-Adressen aktiviert:\n@(ip-adresse,ip-adresse)\n"},
            {"Mask", "Maske"},
            {"EpKeyStore", "SSL-Schl\u00fcsselspeicherdatei"},
            {"EpKeyPass", "SSL-Schl\u00fcsselspeicherkennwort"},
            {"SSLKeyInfo", "M\u00f6chten Sie SSL f\u00fcr die Daten\u00fcbertragung des Management-Servers aktivieren?"},
            {"keyFile", "Schl\u00fcsseldateiname"},
            {"keyFilePassword", "Schl\u00fcsseldateikennwort"},
            {"trustFile", "Trust-Dateiname"},
            {"trustFilePassword", "Trust-Dateikennwort"},
            {"portWithAuth", "Port f\u00fcr SSL-Agenten"},
            {"portWithoutAuth", "Port f\u00fcr Nicht-SSL-Agenten"},
            {"PORT_MANAGEMENT_SERVER", "Port f\u00fcr die Management-Server-Konsole"},
            {"DasUserPanelExplanation", "Benutzerkonto f\u00fcr DB2-Verwaltungsserver\n\nGeben Sie die erforderlichen Informationen in die Textfelder ein. Geben Sie einen Benutzer mit Verwaltungsaufgaben f\u00fcr die Datenbank an, die der Management-Server verwenden soll."},
            {"CreateNewUser", "Neuen Benutzer erstellen"},
            {"DasUserPanel", "Benutzer des DB2-Verwaltungsservers"},
            {"uid", "UID"},
            {"groupname", "Gruppenname"},
            {"home_dir", "Ausgangsverzeichnis"},
            {"FenceUserPanelExplanation", "Abgeschirmtes DB2-Benutzerkonto\n\nGeben Sie die erforderlichen Informationen in die Textfelder ein. Geben Sie einen UNIX-Benutzer an, der abgeschirmte Operationen in DB2 ausf\u00fchren kann."},
            {"InstanceUserPanelExplanation", "Benutzerkonto f\u00fcr DB2-Instanzeigner\n\nGeben Sie die erforderlichen Informationen in die Textfelder ein. Geben Sie einen Benutzer f\u00fcr die DB2-Instanz an."},
            {"FenceUserPanel", "Informationen zu abgeschirmtem Benutzer"},
            {"InstanceUserPanel", "Instanzbenutzerinformationen"},
            {"InstanceName", "Instanzname"},
            {"KdbCopyToConfig", "KDB-Dateien in lokales Verzeichnis config kopieren"},
            {"KdbKeyRing", "Pfadname f\u00fcr .kdb-Datei"},
            {"KdbPasswdStashed", "Pfadnamen f\u00fcr Kennwortstashdatei"},
            {"KdbInfoTitle1", "Der Service f\u00fcr Speichern und Weiterleiten ist in einem Prozess mit dem Namen WebSphere Caching Proxy (WCP) aktiv. Das Installationsprogramm installiert WCP und aktiviert das Protokoll SSL.\n\n Geben Sie den Namen der Schl\u00fcsseldatenbankdatei (.kdb) und die zugeh\u00f6rige Kennwortstashdatei (.sth) an."},
            {"KdbInfoTitle2", "Der aktuelle WebSphere Caching Proxy wird so konfiguriert, dass er im sicheren Modus aktiv ist.\n\n Geben Sie die KDB-Datei und die Kennwortstashdatei an."},
            {"wasLdapInfo", "Treffen Sie diese Auswahl, wenn WebSphere Application Server f\u00fcr LDAP konfiguriert ist."},
            {"wasSslInfo", "Treffen Sie diese Auswahl, wenn die WebSphere Application Server-Sicherheit aktiviert ist."},

            {"wasKeyFile", "Clientschl\u00fcsseldateiname"},
            {"wasKeyFilePassword", "Clientschl\u00fcsseldateikennwort"},
            {"wasTrustFile", "Client-Trust-Dateiname"},
            {"wasTrustFilePassword", "Client-Trust-Dateikennwort"},

            {"MAUser", "Benutzername *"},
            {"MAPassword", "Benutzerkennwort"},
            {"DB2CDROMLABEL", "DB2 Workgroup Server Edition 9.5"},
            {"WASCDROMLABEL", "WebSphere Application Server 6.0 Base Edition"},
            {"WASRFPCDROMLABEL", "WebSphere Application Server 6.0.2 Refresh-Pack"},
            {"WASFP1CDROMLABEL", "WebSphere Application Server 5.1.1 Fixpack"},
            {"WASFP2CDROMLABEL", "WebSphere Application Server 5.1.1.2 Fixpack"},
            {"WCPCDROMLABEL", "WebSphere Caching Proxy"},
            {"DB2CDROMPERMS", "Die angegebenen Installationsimages f\u00fcr DB2 Workgroup Server Edition 9.5 hatten nicht die korrekten Berechtigungen."},
            {"WASCDROMPERMS", "Die angegebenen Installationsimages f\u00fcr WebSphere Application Server 7.0 hatten nicht die korrekten Berechtigungen."},
            {"WASRFPCDROMPERMS", "Die angegebenen Installationsimages f\u00fcr WebSphere Application Server 6.0.2 Refresh-Pack hatten nicht die korrekten Berechtigungen."},
            {"WASFP1CDROMPERMS", "Die angegebenen Installationsimages f\u00fcr WebSphere Application Server 5.1.1 Fixpack hatten nicht die korrekten Berechtigungen."},
            {"WASFP2CDROMPERMS", "Die angegebenen Installationsimages f\u00fcr WebSphere Application Server 5.1.1.2 Fixpack hatten nicht die korrekten Berechtigungen."},
            {"snfSetupTitle", "Store and Forward Agent Version 6.1 installieren"},
            {"SnFHostname", "SnF-Hostname"},
            {"UninstallDb", "Tabellen und Ausl\u00f6ser entfernen"},

            {"WASFoundMsg", "Der im angezeigten Verzeichnis gefundene WebSphere Application Server wird verwendet:"},
            {"WASNotFoundMsg", "WebSphere Application Server wurde nicht gefunden. Das Installationsprogramm wird den Server installieren."},

            {"CopyingFiles", "Warten Sie, w\u00e4hrend die Dateien in das tempor\u00e4re Verzeichnis kopiert werden."},
            {"SupportedOsLevel", "Die Mindestanforderung an die unterst\u00fctzte Version des Betriebssystems ist:"},
            {"adminConsolePort", "Administrationskonsolenport"},
            {"UninstallWasSSLInfoMsg", "Wenn Benutzer- oder Schl\u00fcsseldateikennw\u00f6rter nach der Installation des TMTP-Management-Servers ge\u00e4ndert wurden, sind diese Informationen f\u00fcr die Deinstallation erforderlich, damit alle Komponenten ordnungsgem\u00e4\u00df entfernt werden k\u00f6nnen.\n Die folgenden Werte wurden anhand der Informationen ermittelt, die bei der Installation des Management-Servers eingegeben wurden. Diese Informationen sind in der Datei config/server.properties gespeichert. Wenn der WebSphere-Benutzer bzw. das WebSphere-Kennwort oder die Schl\u00fcsseldateien bzw. Trust-Dateien ge\u00e4ndert wurden, w\u00e4hlen Sie das Kontrollk\u00e4stchen aus, und aktualisieren Sie die Informationen."},
            {"RMIConnectorPort", "RMI-Connector-Port"},
            {"CopyKeyFile", "Schl\u00fcsselspeicher lokal kopieren"},
            {"CopyKeyTrustFile", "SSL-Dateien lokal kopieren"},
            {"MSUpgradeProduct", "ITCAMfRTT Management Server 6.1-Upgrade"},
            {"MAUpgradeProduct", "ITCAMfRTT Management Agent 6.1-Upgrade"},
            {"SNFUpgradeProduct", "ITCAMfRTT Store and Forward Agent 6.1-Upgrade"},
            {"upgradeDestDirText", "Klicken Sie auf 'Weiter', um ein Upgrade f\u00fcr den Management-Server an dieser Speicherposition durchzuf\u00fchren, oder klicken Sie auf 'Durchsuchen', um eine Installation in einem anderen Ordner anzugeben."},
            {"ContinueTextNoJvm", "Klicken Sie auf 'Weiter', um fortzufahren.\n\nEine detaillierte Beschreibung der Installationsschritte finden Sie im Installationshandbuch.\n\n"},
            {"StoppingMA", "Warten Sie, w\u00e4hrend der Managementagent gestoppt wird."},
            {"ContinueTextNoJvmUninst", "Klicken Sie auf 'Weiter', um fortzufahren.\n\nEine detaillierte Beschreibung der Deinstallationsschritte finden Sie im Installationshandbuch.\n\n"},
            {"WasInfoDiscovered_Expl", "Die folgenden Werte wurden auf der Basis von Informationen ermittelt, die bei der Installation des Management-Servers der Version 5.3 oder 6.0 eingegeben wurden. Diese Informationen sind in der Datei config/server.properties gespeichert. Wenn Sie sich entschlie\u00dfen, einige dieser Werte zu \u00e4ndern, stellen Sie sicher, dass sie mit den Einstellungen f\u00fcr den vorhandenen Management-Server und WebSphere Application Server \u00fcbereinstimmen.\n\n Der von Ihnen angegebene IBM WebSphere Application Server wird im Verlauf dieser Installation erneut gestartet."},
            {"AcceptDiscoveredValues", "Ermittelte Werte \u00fcbernehmen"},
            {"maUpgradeInstallCompleteText", "Das Installationsprogramm hat das Fixpack des Managementagenten erfolgreich installiert. Klicken Sie auf 'Fertig stellen', um das Programm zu beenden."},
            {"installMAUpgradePreviewText", "Das Fixpack des Managementagenten wird an der folgenden Position installiert:"},
            {"installMAUpgradeDestDirText", "Klicken Sie auf 'Weiter', um das Fixpack des Managementagenten im angegebenen Verzeichnis zu installieren. Klicken Sie auf 'Durchsuchen', um das Programm in einem anderen Verzeichnis zu installieren. Wenn Sie den Managementagenten von IBM Tivoli Composite Application Manager for Response Time Tracking nicht im angegebenen Verzeichnis installieren wollen, w\u00e4hlen Sie ein anderes Verzeichnis aus."},
            {"installSnFUpgradeDestDirText", "Klicken Sie auf 'Weiter', um das Upgrade des Store and Forward Agent im angegebenen Verzeichnis zu installieren. Klicken Sie auf 'Durchsuchen', um in einem anderen Verzeichnis zu installieren. Wenn Sie den Store and Forward Agent von IBM Tivoli Composite Application Manager for Response Time Tracking nicht im angegebenen Verzeichnis installieren wollen, w\u00e4hlen Sie ein anderes Verzeichnis aus."},
            {"MSEmbeddedInstallImageLocationTitleWithCdrom", "Zum Ausf\u00fchren einer integrierten Installation von DB2 Version 9.5 oder WebSphere Application Server Version 7.0 muss ein g\u00fcltiges Installationsimage angegeben werden. Geben Sie die Speicherposition Ihrer Installationsimages an, oder klicken Sie auf das Kontrollk\u00e4stchen, um eine Installation mit Hilfe der CDs auszuf\u00fchren."},
            {"MSEmbeddedInstallImageLocationTitle", "Zum Ausf\u00fchren einer integrierten Installation von DB2 Version 9.5 oder WebSphere Application Server Version 7.0 muss ein g\u00fcltiges Installationsimage angegeben werden. Geben Sie die Speicherposition Ihrer Installationsimages an."},
            {"MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom", "Zum Ausf\u00fchren einer integrierten Installation von WebSphere Application Server Version 7.0 muss ein g\u00fcltiges Installationsimage angegeben werden. Geben Sie die Speicherposition Ihrer Installationsimages an, oder klicken Sie auf das Kontrollk\u00e4stchen, um eine Installation mit Hilfe der CDs auszuf\u00fchren."},
            {"MSUpgradeEmbeddedInstallImageLocationTitle","Zum Ausf\u00fchren einer integrierten Installation von WebSphere Application Server Version 7.0 muss ein g\u00fcltiges Installationsimage angegeben werden. Geben Sie die Speicherposition Ihrer Installationsimages an."},
            {"SnfEmbeddedInstallImageLocationTitleWithCdrom", "Zum Ausf\u00fchren einer integrierten Installation von WebSphere Caching Proxy Version 6.0 muss ein g\u00fcltiges Installationsimage angegeben werden. Geben Sie die Speicherposition Ihrer Installationsimages an, oder klicken Sie auf das Kontrollk\u00e4stchen, um eine Installation mit Hilfe der CDs auszuf\u00fchren."},
            {"SnfEmbeddedInstallImageLocationTitle", "Zum Ausf\u00fchren einer integrierten Installation von WebSphere Caching Proxy Version 6.1 muss ein g\u00fcltiges Installationsimage angegeben werden. Geben Sie die Speicherposition Ihrer Installationsimages an."},
            {"DB2CdromImageLocation", "Position des Installationsimage von DB2 9.5\nZeigen Sie die Datei setup.exe (Windows) oder setup (UNIX) an und w\u00e4hlen Sie sie aus. Diese Datei befindet sich normalerweise in demselben Verzeichnis wie das Unterverzeichnis db2."},
            {"WASImageLocation","Position des Installationsimage von WebSphere Application Server 6.0 \n Beispiel: C:\\WAS_60_Images"},
            {"WASRfpImageLocation", "Position des Installationsimage von WebSphere Application Server 6.0.2 Refresh-Pack \n Beispiel: C:\\WAS_602_Images\\updateinstaller"},
            {"WASFp1ImageLocation", "Position des Installationsimage von WebSphere Application Server 5.1.1 Fixpack"},
            {"WASFp2ImageLocation", "Position des Installationsimage von WebSphere Application Server 5.1.1.2 Fixpack"},
            {"WCPImageLocation", "Position des Installationsimage von WCP 6.1"},
            {"CdromInstallCheckBox", "Integrierte Installation mit Hilfe von CDs ausf\u00fchren"},
            {"WasCdromRequired","Erforderliches Feld: Position des Installationsimage von WebSphere Application Server 7.0"},
            {"WasRfpCdromRequired", "Erforderliches Feld: Position des Installationsimage von WebSphere Application Server 6.0.2"},
            {"WasFp1CdromRequired", "Erforderliches Feld: Position des Installationsimage von WebSphere Application Server 5.1.1"},
            {"WasFp2CdromRequired", "Erforderliches Feld: Position des Installationsimage von WebSphere Application Server 5.1.1.2"},
            {"DB2CdromRequired", "Erforderliches Feld: Position des Installationsimage von DB2 9.5"},
            {"WcpCdromRequired", "Erforderliches Feld: Position des Installationsimage von WCP 6.0"},
            {"RequiredDir", "Erforderliches Feld: Verzeichnis"},
            {"MaPort", "Port f\u00fcr eingehende Anforderung"},
            {"AutoupdateOptionsTitle", "Option f\u00fcr automatisches Upgrade"},
            {"AutoupdateMAExplain", "W\u00e4hlen Sie das automatische Upgrade aus, um ein automatisches Upgrade f\u00fcr alle Managementagenten auszuf\u00fchren, die diesem Server zugeordnet sind. Wenn Sie diese Option nicht ausw\u00e4hlen, k\u00f6nnen Sie sp\u00e4ter ein Upgrade einzelner Agenten auf der Seite der Agentenaktualisierungen in der Produktschnittstelle ausw\u00e4hlen. \n\n Jede Maschine, auf der ein Agent mit den STI- oder GenWin-\u00dcberwachungskomponenten installiert ist, wird w\u00e4hrend des Agentenupgradeprozesses erneut gestartet.\n"},
            {"AutoupdateMA", "Automatisches Upgrade"},
            {"DatabaseBackup", "Haben Sie Ihre Datenbank gesichert?\n\n Sie sollten unbedingt Ihre Datenbank sichern, bevor Sie das Produktupgrade ausf\u00fchren. Durch Datenbanksicherungen wird im Fall eines Fehlers w\u00e4hrend des Upgradeprozesses ein Datenverlust verhindert.\n\n W\u00e4hlen Sie 'Akzeptieren' aus, wenn Sie Ihre Datenbank gesichert haben oder wenn Sie das Upgrade ohne diese Vorsichtsma\u00dfnahme fortsetzen wollen.\n\n W\u00e4hlen Sie 'Ablehnen' aus, wenn Sie Ihre Datenbank nicht gesichert haben und das Upgrade jetzt nicht fortsetzen wollen.\n\n Klicken Sie auf 'Weiter', um fortzufahren oder auf 'Abbrechen', um die Upgradeprozedur zu beenden. \n"},
            {"Accept", "Akzeptieren"},
            {"Decline", "Ablehnen"},
            {"msUpgradeTitle", "Upgrade von Management-Server auf Version 7.1 durchf\u00fchren"},
            {"snfUpgradeTitle", "Upgrade von Store and Forward Agent auf Version 6.1 durchf\u00fchren"},
            {"wasMigrationText", "Klicken Sie auf 'Weiter', um WebSphere Application Server 5.0.* zu stoppen und die Migration von WebSphere Application Server 6.0 zu starten."},
            {"wasMigrationStatusText", "Die Migration von WebSphere Application Server 6.0 wurde beendet. \u00dcberpr\u00fcfen Sie die unten angezeigte Statusnachricht. Klicken Sie auf 'Weiter', um mit dem Upgrade des Management-Servers fortzufahren, oder f\u00fchren Sie Fehlerberichtigungen durch, und fahren Sie mit dem Upgrade fort, oder brechen Sie das Upgrade ab, und starten Sie es erneut."},
            {"db2InstallDir", "DB2-Installationsverzeichnis:"},
            {"wasInstallDir", "WebSphere Application Server-Installationsverzeichnis:"},
            {"wasEmbInstallDir", "Verzeichnis f\u00fcr die Installation von WebSphere Application Server 7.0 angeben:"},
            {"specifyWasInstallDir", "WebSphere Application Server-Installationsverzeichnis angeben:"},
            {"wcpInstallDir", "WCP-Installationsverzeichnis:"},
            {"freeUpDiskSpace", "Eines der Zielverzeichnisse verf\u00fcgt nicht \u00fcber ausreichend Plattenspeicherplatz. Geben Sie mehr Speicherplatz frei."},
            {"freeUpDiskSpaceA", "Das Zielverzeichnis verf\u00fcgt nicht \u00fcber ausreichend Plattenspeicherplatz. Geben Sie mehr Speicherplatz frei."},
            {"spaceAvailable", "Verf\u00fcgbarer Speicherbereich:"},
            {"spaceRequired", "Erforderlicher Speicherbereich:"},
            {"pleaseWait", "Warten Sie, w\u00e4hrend WebSphere Application Server 6.0 installiert wird und fr\u00fchere WebSphere Application Server-Versionen migriert werden..."},
            {"checkingWASConnection", "Warten Sie, w\u00e4hrend die Verbindung zu WebSphere Application Server gepr\u00fcft wird..."},
            {"checkingDbConnection", "Warten Sie, w\u00e4hrend die Verbindung zur Datenbank gepr\u00fcft wird..."},
            {"databaseUpgradeInfoDescription", "Geben Sie die erforderlichen Informationen in die Textfelder ein, um die zurzeit verwendete Datenbank anzugeben."},
            {"previousWasFoundMsg", "Die im angezeigten Verzeichnis gefundene WebSphere Application Server-Version wird migriert:"},
            {"supportedWasFoundMsg", "Im angezeigten Verzeichnis wurde eine unterst\u00fctzte Version von WebSphere Application Server gefunden:"},
            {"stopWAS501", "Warten Sie, WebSphere Application Server 5.0.* wird gestoppt..."},
            {"runPreUpgradeInstallWAS51", "Warten Sie, w\u00e4hrend WASPreUpgrade ausgef\u00fchrt und WebSphere Application Server 6.0 installiert wird..."},
            {"startWAS51", "Warten Sie, WebSphere Application Server 5.1 wird gestartet..."},
            {"startWAS60", "Warten Sie, WebSphere Application Server 6.0 wird gestartet..."},
            {"runPostUpgrade", "Warten Sie, w\u00e4hrend WASPostUpgrade ausgef\u00fchrt wird..."},
            {"stopWAS51", "Warten Sie, WebSphere Application Server 5.1 wird gestoppt..."},
            {"stopWAS60", "Warten Sie, WebSphere Application Server 6.0 wird gestoppt..."},
            {"runBackupConfig", "Warten Sie, w\u00e4hrend WebSphere gesichert wird..."},
            {"runRestoreConfig", "Warten Sie, w\u00e4hrend WebSphere wiederhergestellt wird..."},
            {"deleteTmtpInst", "Tempor\u00e4re Dateien werden gel\u00f6scht..."},
            {"TempDir", "Tempor\u00e4res Verzeichnis"},
            {"ReqTempDir", "Erforderliches Feld: Tempor\u00e4res Verzeichnis"},
            {"TempDirExplain", "F\u00fcr eine Installation mit Hilfe von CDs werden die ITCAM-Installationsimages in ein tempor\u00e4res Verzeichnis kopiert. Klicken Sie auf 'Weiter', um den vom Installationsprozess ermittelten Wert zu \u00fcbernehmen, oder geben Sie die gew\u00fcnschte Position an. Das kann einige Minuten dauern."},
            {"installSnFDestDirText", "Klicken Sie auf 'Weiter', um Store and Forward Agent in diesem Ordner zu installieren. Klicken Sie auf 'Durchsuchen', um das Programm in einem anderen Ordner zu installieren."},
            {"noSpacesAllowed", "W\u00e4hlen Sie ein Zielverzeichnis aus, in dessen Verzeichnispfad keine Leerzeichen vorhanden sind."},
            {"failedToStartWas", "WebSphere Application Server konnte beim Upgrade nicht gestartet werden. Starten Sie WebSphere Application Server manuell, bevor Sie fortfahren."},
            {"wasMigrationComplete", "Die Migration von WebSphere Application Server ist beendet."},
            {"restartWas", "Die Installation des Management-Servers wurde erfolgreich beendet. WebSphere Application Server muss erneut gestartet werden, bevor Sie auf die Schnittstelle von IBM Tivoli Composite Application Manager for Response Time Tracking zugreifen k\u00f6nnen. Soll WebSphere jetzt erneut gestartet werden?"},
            {"restartWasManually","Das Installationsprogramm konnte WebSphere Application Server nicht erneut starten. Starten Sie WebSphere Application Server manuell erneut."},
            {"verifyProductDestDirs", "Klicken Sie auf 'Weiter', um integrierte Produktinstallationsverzeichnisse zu \u00fcbernehmen, und setzen Sie die Installation fort."},
            {"productInstallDir", "Produktinstallationsverzeichnis:"},
            {"crtdbCreating", "Datenbank wird erstellt, bitte warten..."},
            {"crtdbUsage", "Syntax: crtdb_db2.[bat|sh] db2-version db-name db-benutzer db-kennwort landescode db_erstellen was-benutzer\n Dabei gilt:\n db2-version kann 8.1 oder 8.2 sein\n db-name ist der Name der TMTP-Datenbank, z. B. tmtp\n db-benutzer ist der DB2-Administratorbenutzer\n db-kennwort ist das Kennwort des DB2-Administratorbenutzers\n landescode ist der Name der L\u00e4ndereinstellung gem\u00e4\u00df DB2\n db_erstellen ist Y oder N. Bei Y wird eine neue Datenbank erstellt\n was-benutzer ist der Benutzer, unter dem WebSphere Application Server ausgef\u00fchrt wird\n Beispiel: crtdb_db2 8.1 tmtp db2admin db2passwd US Y Administrator\n" },
            {"crtdbOraUsage", "Syntax: crtdb_ora systembenutzer systemkennwort db-benutzer db-kennwort oracle-ausgangsverzeichnis was-benutzer tb-typ tb-gr\u00f6\u00dfe temp_tb-gr\u00f6\u00dfe\n Dabei gilt:\n systembenutzer ist der Systembenutzer\n systemkennwort ist das Kennwort des Systembenutzers\n db-benutzer ist der Benutzer der Oracle-DB\n db-kennwort ist das Kennwort des Oracle-DB-Benutzers\n oracle-ausgangsverzeichnis ist das Oracle-Installationsverzeichnis\n was-benutzer ist der Benutzer, unter dem WebSphere Application Server ausgef\u00fchrt wird\n tb-gr\u00f6\u00dfe ist die Gr\u00f6\u00dfe des Tabellenbereichs f\u00fcr prim\u00e4re Tabellen in MB\n tb-typ kann LMT (lokal verw. Tabellenbereich) oder DMT (verzeichnisverw. Tabellenbereich) sein\n temp_tb-gr\u00f6\u00dfe ist die Gr\u00f6\u00dfe des Tabellenbereichs f\u00fcr tempor\u00e4re Tabellen in MB\n Beispiel: crtdb_ora system manager tmtp tmtp C:/oracle/ora90 Administrator LMT 100 50\n" },
            {"crtdbDone", "Datenbank- und Tabellenerstellung ist abgeschlossen."},
            {"uninstallDBExplain", "Wenn das Datenbankkennwort seit der Installation des Management-Servers ge\u00e4ndert wurde, sind diese Informationen f\u00fcr die Deinstallation erforderlich, damit die Datenbank ordnungsgem\u00e4\u00df entfernt werden kann.\n Die folgenden Werte wurden anhand der Informationen ermittelt, die bei der Installation des Management-Servers eingegeben wurden. Diese Informationen sind in der Datei config/db.properties gespeichert. Wenn das Kennwort ge\u00e4ndert wurde, aktualisieren Sie die Informationen, bevor Sie fortfahren."},
            {"insertCdrom", "Legen Sie die korrekte CD ein."},
            {"enterOption","Geben Sie eine der obigen Optionen ein:"},
            {"sslSelected", "SSL ausgew\u00e4hlt"},
            {"sslNotSelected", "SSL nicht ausgew\u00e4hlt"},
            {"WasDiscoveryInfoTitle", "Die folgenden Anwendungsserver wurden auf Ihrem Computer gefunden. W\u00e4hlen Sie ein Produkt aus der Liste aus, f\u00fcr das IBM Tivoli Composite Application Manager installiert werden soll. Ist der gew\u00fcnschte Anwendungsserver nicht in der Liste enthalten, geben Sie das Installationsverzeichnis des Anwendungsservers an, indem Sie das Kontrollk\u00e4stchen ausw\u00e4hlen. Werden mehrere Installationen gefunden, muss die ausgew\u00e4hlte aktiv sein."},
            {"SpecifyWasDir", "Andere Anwendungsserverinstanz angeben"},
            {"InvalidWasDir", "Erkanntes oder angegebenes Anwendungsserververzeichnis ist ung\u00fcltig"},
            {"WasDirNotSpecified", "WebSphere Application Server wurde auf dieser Maschine gefunden. Das Basisinstallationsverzeichnis wurde jedoch nicht erkannt oder angegeben. Geben Sie das WebSphere-Basisverzeichnis ein, und klicken Sie auf 'Weiter', um fortzufahren."},
            {"WasNotFound", "WebSphere Application Server 5.1 und WebSphere Application Server 6.0 - Nicht gefunden"},
            {"InstallFromCdrom", "Installieren Sie von CD?"},
            {"browseButton", "Durchsuchen..."},
            {"InstallButton", "Ja, installieren"},
            {"DoNotInstallButton", "Nein, nicht installieren"},
            {"cancelButton", "Abbrechen"},
            {"okButton", "OK"},
            {"errorTitle", "Fehler"},
            {"warningTitle", "Warnung"},
            {"infoTitle","Information"},

            {"ttmsName", "ITCAM for RTT Management Server"},
            {"ttmaName", "ITCAM for RTT Management Agent"},
            {"j2msName","ITCAM for Application Diagnostics Managing Server Version 7.1"},
            {"j2dcName", "ITCAM for J2EE-Datenkollektor"},

            {"PrereqButtonText","<html>Installationsvoraussetzungen</html>"},
            {"PrereqButtonText2","<html><center><font size=4 color=black>Installations<u>v</u>oraussetzungen</center></html>"},
            {"PrereqButtonMnemonic","v"},
            {"WebButtonText","<html>Produktunterst\u00fctzung</html>"},
            {"WebButtonText2", "<html><center><font size=4 color=black>Produkt<u>u</u>nterst\u00fctzung</center></html>"},
            {"WebButtonMnemonic", "u"},
            {"UpdateButtonText", "<html><center><font size=4 color=white>Produkt<u>a</u>ktualisierung</center></html>"},
            {"UpdateButtonText2", "<html><center><font size=4 color=black>Produkt<u>a</u>ktualisierung</center></html>"},
            {"UpdateButtonMnemonic", "a"},
            {"DocButtonText","<html>Installationshandbuch</html>"},
            {"DocButtonText2", "<html><center><font size=4 color=black>Installations<u>h</u>andbuch</center></html>"},
            {"DocButtonMnemonic", "h"},
            {"InstallButtonText", "<html>ITCAM installieren</html>"},
            {"InstallButtonText2", "<html><center><font size=4 color=black><u>I</u>TCAM installieren</center></html>"},
            {"InstallButtonMnemonic", "I"},
            {"ExitButtonText", "<html>Klickstartleiste verlassen</html>"},
            {"ExitButtonText2", "<html><center><font size=4 color=black><u>K</u>lickstartleiste verlassen</center></html>"},
            {"ExitButtonMnemonic", "K"},

            {"WelcomeMessage", "<html><body background=scripts/background.jpg><font size=+1>Willkommen bei \nIBM Tivoli Composite Application Manager 7.1.</font> <br><font size=3>Klicken Sie auf die Schaltfl\u00e4chen auf der linken Seite, um weitere Informationen zu IBM Tivoli Composite Application Manager zu erhalten und um dieses Produkt auf Ihrem Computer zu installieren.</font>"},
            {"PrereqInstructions", "<html><body background=scripts/background.jpg><p><b>Voraussetzung</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Voraussetzung f\u00fcr {Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{PrereqFunction}\"> Voraussetzungen f\u00fcr {Product} lesen</a></p></body></html>"},
            {"DocInstructions", "<html><body background=scripts/background.jpg><p><b>Installationshandbuch</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Installationshandbuch f\u00fcr {Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{DocFunction}\"> Dokumentation f\u00fcr {Product} lesen</a></p> </body></html>"},
            {"InstallInstructions", "<html><body background=scripts/background.jpg><p><b>Installieren</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;{Product} installieren</b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{InstallFunction}\">Installationsprozess f\u00fcr {Product} starten</a></p> </body></html>"},
            {"WebInstructions", "<html><body background=scripts/background.jpg><p><b>Produktunterst\u00fctzung</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Produktunterst\u00fctzung f\u00fcr {Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{WebFunction}\">Unsere Unterst\u00fctzungssite besuchen</a></p> </body></html>"},
            {"UpdateInstructions", "<html><font size=+1>Produktaktualisierung f\u00fcr IBM Tivoli Composite Application Manager.</font> <font size=3>Klicken Sie auf diese Schaltfl\u00e4che (oder dr\u00fccken Sie die Tasten Alt+a), um Ihren Standard-Web-Browser zu starten und unsere Produkt-Download-Site zu besuchen und die neuesten Patchdateien herunterzuladen.</font>"},
            {"ExitInstructions", "<html><font size=+1>Klickstartleiste verlassen.</font> <font size=3>Klicken Sie auf diese Schaltfl\u00e4che (oder dr\u00fccken Sie die Tasten Alt+K), um die Klickstartleiste zu verlassen.</font>"},

            {"WindowTitle", "Klickstartleiste f\u00fcr ITCAM-Installation"},
            {"BrowserError", "Es wurde kein Web-Browser erkannt, oder Web-Browser konnte nicht gestartet werden. Es muss das Standardprogramm zum \u00d6ffnen von HTML-Dateien sein."},
            {"LoadingLaunchpad","Warten Sie, w\u00e4hrend die Klickstartleiste geladen wird..."},
            {"ConfirmCD", "\u00dcberpr\u00fcfen Sie, ob sich die korrekte CD im CD-ROM-Laufwerk befindet, und klicken Sie auf OK."},
            {"PromptCDTitle", "ITCAM wird installiert"},
            {"PromptCDLocation1","Die Klickstartleiste kann das Installationsprogramm auch f\u00fcr folgendes Produkt starten:"},
            {"PromptCDLocation2" , "\n\nLiegen die Installationsmedien vor und m\u00f6chten Sie das Installationsprogramm f\u00fcr das oben genannte Produkt automatisch nach Beendigung dieser Produktinstallation starten, w\u00e4hlen Sie 'Ja, installieren' aus.\nBefinden sich die Installationsmedien auf der Festplatte, w\u00e4hlen Sie mit Hilfe der Schaltfl\u00e4che 'Durchsuchen' das Verzeichnis aus, in dem sich die Installationsmedien befinden. Befinden sich die Installationsmedien auf CD, muss sich die korrekte CD im CD-ROM-Laufwerk befinden, bevor Sie fortfahren. \n\nAndernfalls w\u00e4hlen Sie 'Nein, nicht installieren' aus."},
            {"ExecErrorMsg", "Klickstartleiste konnte das Installationsprogramm nicht ausf\u00fchren. Wahrscheinliche Ursache sind falsche Dateiberechtigungen. \u00dcberpr\u00fcfen Sie das CD-Image, und versuchen Sie es erneut."},
            {"DiskSpanCopy", "Folgende Datei wird in das tempor\u00e4re Verzeichnis kopiert:"},
            {"DiskSpanCopyToTemp", "Installationsdateien werden in das tempor\u00e4re Verzeichnis kopiert..."},
            {"DiskSpanFinished", "Warten Sie, w\u00e4hrend das Installationsprogramm erneut startet."},
            {"offlineInstall", "Verbindung zum Management-Server war nicht m\u00f6glich. Ist dies eine Offline-Installation?"},
            {"PERCENTCOMPLETE", "Prozent installiert:"},

            {"INSTALLINGDB2","DB2 wird installiert."},
            {"INSTALLINGWAS","WebSphere Application Server wird installiert."},
            {"INSTALLINGWASFP1","Fixpack f\u00fcr WebSphere Application Server wird installiert."},
            {"INSTALLINGWASRFP","Refresh-Pack f\u00fcr WebSphere Application Server wird installiert."},
            {"CONFIGMS","Der Management-Server wird konfiguriert."},
            {"CONFIGDB2","Die DB2-Datenbank wird konfiguriert."},
            {"UNCONFIGMS","Die Konfiguration wird vom Management-Server entfernt."},
            {"StoppingWAS","WebSphere Application Server wird gestoppt."},
            {"StartingWAS","WebSphere Application Server wird gestartet."},
            {"INSTCACHINGPROXY","WebSphere Caching Proxy wird installiert."},
            {"CONFIGSNF","Store and Forward Agent wird konfiguriert."},
            {"SnFURLLabel","URL f\u00fcr den Management-Server"},

            {"configDC", "\nIst ein IBM Tivoli Composite Application Manager-Datenkollektor installiert, muss datacollector.properties \nf\u00fcr den Schl\u00fcssel Am.tt.enable aktualisiert werden. Dieser Schl\u00fcssel kann manuell editiert werden, \noder dieses Konfigurationsscript kann diese Aufgabe \u00fcbernehmen.\nSoll dieses Script den Schl\u00fcssel aktualisieren (j/n) ?"},
            {"configDCFileNotFound", "\nDie Merkmaldatei wurde im angegebenen Verzeichnis nicht gefunden."},
            {"configDCOK", "\nDie Merkmaldatei wurde erfolgreich aktualisiert."},
            {"configDCFail", "\nDie Merkmaldatei wurde nicht erfolgreich aktualisiert.\n\u00dcberpr\u00fcfen Sie die Datei, und aktualisieren Sie sie ggf. manuell."},
            {"configDCEnterDir", "\nGeben Sie das Verzeichnis DC_HOME an, in dem sich datacollector.properties befindet.\nDas Verzeichnis lautet normalerweise [DC_HOME]/etc/datacollector.properties.\nOder geben Sie c ein, um abzubrechen."},

            {"ttMAUpgrade", "\nDieses Script bereitet den Managementagenten von IBM Tivoli Composite Application Manager for Response Time Tracking auf die Upgradekonfiguration vor.\nDie lokalen Verzeichnisse /etc/tmtp und /var/tmtp m\u00fcssen bereits vorhanden sein. \nWollen Sie fortfahren? [j/n]"},
            {"ttMAUpgradeRes", "Fertig. Wechseln Sie in das Verzeichnis /etc/tmtp/MA/config, editieren Sie setupEnv.sh, und f\u00fchren Sie das configMa.sh-Upgrade aus.\nMA kann dann erneut gestartet werden."},
            {"replaceLink", "Ein Link f\u00fcr die allgemeine ARM-Bibliothek, die sowohl von ITCAMfRTT als auch von eWLM verwendet wird, wurde gefunden (/usr/lib/libarm4_31.so). Wenn eWLM auf dem System installiert ist, d\u00fcrfen Sie es nicht ersetzen. Andernfalls w\u00e4hlen Sie das Ersetzen aus. Ersetzen? [j/n]"},

            {"existingInstall", "In diesem Verzeichnis wurde eine fr\u00fchere Installation des Produkts erkannt. Deinstallieren Sie das Produkt, und stellen Sie sicher, dass das Verzeichnis leer ist. Oder w\u00e4hlen Sie ein neues Zielverzeichnis aus."},
            {"DbDown", "Das Datenbanksystem ist scheinbar nicht aktiv. Stellen Sie sicher, dass die Datenbank an dem angegebenen Port aktiv ist, bevor Sie fortfahren."},
            {"RemoteDB", "Der Datenbankserver, den Sie angegeben haben, ist offensichtlich ein ferner Host. Die Datenbank kann nur auf dem Datenbankserver erstellt werden. Eine Datenbank kann nur auf dem Datenbankserver erstellt werden. Die Installation wird beendet, ohne die Datenbank zu erstellen."},
            {"InvalidHostname", "Das Installationsprogramm konnte den angegebenen Hostnamen nicht aufl\u00f6sen. Geben Sie einen vollst\u00e4ndig qualifizierten Hostnamen ein, den der Service 'Domain Name System' aufl\u00f6sen kann, bevor Sie fortfahren."},
            {"DB2AlreadyInstalled", "DB2 wurde auf diesem System erkannt. Brechen Sie die Installation ab, und informieren Sie sich anhand der DB2-Dokumentation, wie DB2 vollst\u00e4ndig aus dem System entfernt wird, oder installieren Sie den Verwaltungsserver auf einem anderen System, auf dem DB2 nicht installiert ist."},
            {"BWMCR8028I", "Erforderliches Feld: Kennwort"},
            {"BWMCR8029I", "Erforderliches Feld: Benutzer"},
            {"BWMCR8030I", "Der Name der DB2-Instanz enth\u00e4lt Leerzeichen"},
            {"BWMCR8031I", "Der DB2-Instanzname ist kein g\u00fcltiges Muster (L\u00e4nge 1 bis 7)"},
            {"BWMCR8037I", "Erforderliches Feld: Kennwort pr\u00fcfen"},
            {"PasswordTypoError", "Die eingegebenen Kennw\u00f6rter stimmen nicht \u00fcberein."},
            {"InvalidUser", "Der angegebene Benutzer ist auf dieser Maschine nicht vorhanden."},
            {"MAUserExists", "Der angegebene Benutzer ist auf dieser Maschine bereits vorhanden."},
            {"BWMCR8050I", "Wenn ein Proxy-Host f\u00fcr die Verbindung zum Management-Server verwendet werden soll, m\u00fcssen Sie den Proxy-Host-Namen und den Port in den Verbindungseinstellungen von Internet Explorer konfigurieren."},
            {"WebSphereDetectedMsg", "Auf dieser Maschine wurde eine lokale Version von WebSphere gefunden. IBM Tivoli Composite Application Manager for Response Time Tracking Version 6.1 wird diese Installation verwenden."},
            {"WebSphereNotDetectedMsg", "Es wurde keine lokale Version von WebSphere erkannt. IBM Tivoli Composite Application Manager for Response Time Tracking Version 6.1 wird WebSphere 6.0 auf dieser Maschine installieren."},
            {"ihsMsg", "Das Installationsprogramm fand eine Version von WebSphere Application Server, die nicht den erforderlichen IBM HTTP Server enth\u00e4lt. Das Installationsprogramm installiert diesen Server."},
            {"BWMCR8078I", "Erforderliches Feld: Proxy-Host"},
            {"BWMCR8079I", "Erforderliches Feld: Portnummer"},
            {"BWMCR8084I", "Erforderliches Feld: Zellenname"},
            {"BWMCR8085I", "Erforderliches Feld: Servername"},
            {"BWMCR8086I", "Erforderliches Feld: Knotenname"},
            {"BWMCR8087I", "Erforderliches Feld: SOAP-Connector-Port"},
            {"BWMCR8088I", "Erforderliches Feld: JDBC-Pfad"},
            {"BWMCR8094I", "Erforderliches Feld: URL"},
            {"BWMCR8101I", "Eingegebene SSL-Schl\u00fcsselspeicherdatei und eingegebenes SSL-Schl\u00fcsselspeicherkennwort ung\u00fcltig"},
            {"BWMCR8109I", "Erforderliches Feld: Schl\u00fcsseldateiname"},
            {"BWMCR8110I", "Erforderliches Feld: Schl\u00fcsseldateikennwort"},
            {"BWMCR8111I", "Erforderliches Feld: Trust-Dateiname"},
            {"BWMCR8112I", "Erforderliches Feld: Trust-Dateikennwort"},
            {"BWMCR8113I", "Erforderliches Feld: Port mit Clientauthentifizierung"},
            {"BWMCR8114I", "Erforderliches Feld: Port ohne Clientauthentifizierung"},
            {"BWMCR8115I", "Erforderliches Feld: Schl\u00fcsseldatei (nicht vorhanden)"},
            {"BWMCR8116I", "Erforderliches Feld: Trust-Datei (nicht vorhanden)"},
            {"RebootPanelDesc", "Die Installation des WebSphere-Caching-Proxys erfordert einen Warmstart des Systems. Das Installationsprogramm wird nach dem Warmstart fortgesetzt."},
            {"KDBInfoMissing", "Erforderliches Feld: KDB-Schl\u00fcsselinformationen"},
            {"KeyRingNotExist", "Die Schl\u00fcsselringdatei ist nicht vorhanden."},
            {"PasswdStashedNotExist", "Die Kennwortstashdatei ist nicht vorhanden."},
            {"BWMCR8145I", "Erforderliches Feld: Port f\u00fcr Management-Server-Konsole"},
            {"minVersionRelease", "Die Mindestanforderung an Version und Release f\u00fcr dieses Betriebssystems ist:"},
            {"minServicePack", "Mindestens erforderliches Service-Pack-Level f\u00fcr dieses Betriebssystem:"},
            {"minMaintenanceLevel", "Mindestens erforderlicher Programmfix f\u00fcr dieses Betriebssystem:"},
            {"BWMCR8096I", "Erforderliches Feld: Maske"},
            {"wasfp1Msg", "Bei der Installation wurde versucht, eine Version von WebSphere 6.0 zu verwenden, f\u00fcr die WebSphere Application Server Refresh-Pack 6.0.2 nicht installiert ist. Damit dieses Produkt in WebSphere 6.0. ausgef\u00fchrt werden kann, ist WebSphere Application Server Refresh-Pack 6.0.2 oder h\u00f6her erforderlich. Das Produkt wird auch unter WebSphere Application Server Version 5.1 unterst\u00fctzt."},
            {"InvalidMaskFormat", "Der angegebene Maskenwert hat ein ung\u00fcltiges Format."},
            {"LogOffLogIn", "Das von Ihnen angegebene Benutzerkonto muss Mitglied der Administratorgruppe sein. Der Benutzer ben\u00f6tigt au\u00dferdem die Benutzerrechte 'Einsetzen als Teil des Betriebssystems' und 'Als Dienst anmelden'. Dem Benutzer fehlte mindestens eines dieser Benutzerrechte; sie wurden ihm aber durch den Installationsprozess erteilt. Wenn Sie die Installation fortsetzen wollen, brechen Sie die aktuelle Installation ab. Wechseln Sie zu 'Start->Beenden', und melden Sie sich ab. Melden Sie sich anschlie\u00dfend wieder an, und starten Sie die Installation erneut."},
            {"BWMCR8155I", "Erforderliches Feld: Administrationskonsolenport"},
            {"BWMCR8157I", "Erforderliches Feld: Datenbankname"},
            {"BWMCR8158I", "Erforderliches Feld: SID"},
            {"BWMCR8159I", "Erforderliches Feld: Port"},
            {"BWMCR8160I", "Erforderliches Feld: Host"},
            {"BWMCR8161I", "Das eingegebene Kennwort ist f\u00fcr die angegebene SSL-Schl\u00fcsselspeicherdatei nicht g\u00fcltig."},
            {"BWMCR8162I", "Das eingegebene Kennwort ist f\u00fcr die angegebene SSL-Trust-Datei nicht g\u00fcltig."},
            {"BWMCR8164I", "Kennwort entspricht nicht den Spezifikationen. W\u00e4hlen Sie ein anderes Kennwort aus."},
            {"BWMCR8165I", "Das tempor\u00e4re Laufwerk hat zu wenig freien Speicherplatz. Machen Sie tempor\u00e4ren Speicherplatz frei, oder wiederholen Sie die Installation \u00fcber die Befehlszeile mit der Option -W spanningBean.tempDir={verzeichnis}. Ausf\u00fchrliche Informationen finden Sie in der Tracedatei."},
            {"BWMCR8166I", "Der Managementagent wurde erfolgreich konfiguriert."},
            {"BWMCR8167I", "Die Registrierung des Managementagenten wurde erfolgreich zur\u00fcckgenommen."},
            {"BWMCR8168I", "Syntax: configMa.sh [install | uninstall]"},
            {"BWMCR8169I", "Lokale Verzeichnisse wurden erstellt. \nWechseln Sie in das Verzeichnis /etc/tmtp/MA/config, pr\u00fcfen Sie setupEnv.sh, und passen Sie zos.properties an. \nF\u00fchren Sie configMa.sh aus, um den Managementagenten zu registrieren."},
            {"BWMCR8170I", "Dieses Script bereitet den Managementagenten von IBM Tivoli Composite Application Manager for Response Time Tracking auf die Konfiguration vor. \nEs erstellt lokale Verzeichnisse in den Verzeichnissen /etc und /var. \nWollen Sie fortfahren? [j/n]"},
            {"BWMCR8171I", "\u00dcberpr\u00fcfen Sie die Werte in zos.properties sowie die korrekte Eingabe der Portnummern."},
            {"MSUserInfo", "* (Geben Sie ein Benutzerkonto an, das in WebSphere Application Server des Management-Servers vorhanden ist. Dieses Benutzerkonto muss die Rolle 'agent' haben.)"},
            {"BWMCR8173I", "Die Konfiguration f\u00fcr den Managementagenten wurde aktualisiert."},
            {"was50MQMsg", "Bei der Installation wurde versucht, eine Version von WebSphere Application Server Version 5.0.1 zu verwenden, f\u00fcr die integrierter Nachrichtenaustausch installiert ist. Damit dieses Produkt auf WebSphere Application Server 6.0 migriert werden kann, ist WebSphere Application Server Fixpack 5.0.2 oder h\u00f6her erforderlich."},
            {"wasfp12Msg", "Bei der Installation wurde versucht, eine WebSphere-Version zu verwenden, f\u00fcr die WebSphere Application Server Fixpack 5.1.1.2 nicht installiert ist. F\u00fcr dieses Produkt ist WebSphere Application Server Fixpack ab Version 5.1.1.2 erforderlich. Die Installationsimages f\u00fcr das Fixpack befinden sich im CD-Paket von IBM Tivoli Composite Application Manager Version 7.1."},
            {"msfp1Msg", "Das Installationsprogramm versuchte, ein Upgrade f\u00fcr eine nicht unterst\u00fctzte Version des Management-Servers auszuf\u00fchren. F\u00fcr dieses Upgrade ist ein Management-Server ab Version 5.3.1 erforderlich."},
            {"BWMCR8177I", "Das Installationsprogramm konnte keine Verbindung zur angegebenen Datenbank herstellen. Das kann an falschen Datenbankinformationen wie z. B. Server, Datenbankname, Benutzer, Kennwort oder Port liegen. \nKorrigieren Sie die Informationen, und versuchen Sie es erneut. Sind alle Informationen korrekt, ist die Datenbank m\u00f6glicherweise nicht vorhanden. \nW\u00e4hlen Sie Ja aus, damit das Installationsprogramm eine Erstellung der Datenbank ausf\u00fchren kann."},
            {"BWMCR8178I", "Dieses Script erstellt Links f\u00fcr gemeinsam genutzte ARM-Bibliotheken im Verzeichnis /usr/lib. \nWollen Sie fortfahren? [j/n]"},
            {"BWMCR8179I", "Fertig. Links wurden im Verzeichnis /usr/lib erfolgreich erstellt."},
            {"tmtpFixpack52", "Das Installationsprogramm versuchte, eine Version des Management-Servers zu verwenden, f\u00fcr die nicht die entsprechende Fixpackversion installiert ist. F\u00fcr dieses Produkt ist eine Version des Management-Servers mit Fixpack 5.301 oder h\u00f6her erforderlich."},
            {"tmtpFixpack53", "Bei der Installation wurde versucht, eine Version des Management-Servers zu verwenden, f\u00fcr die nicht die entsprechende Fixpackversion installiert ist. F\u00fcr dieses Produkt ist eine Version des Management-Servers mit Fixpack 5.301 oder h\u00f6her erforderlich."},
            {"db2versionMessage", "Bei der Installation wurde versucht, eine DB2-Version zu verwenden, die dieses Produkt nicht unterst\u00fctzt. DB2 8.1 ESE mit Fixpack 6a oder h\u00f6her ist f\u00fcr dieses Produkt erforderlich."},

            {"BWMCR8250E", "BWMCR8250E Der Benutzer ist nicht berechtigt, Tabellen in dieser Datenbank zu erstellen.\n\nErl\u00e4uterung: \nDer in das Feld Datenbankbenutzer-ID eingegebene Benutzer muss \u00fcber die Berechtigung zum Erstellen von Tabellen in der angegebenen DB2- oder Oracle-Datenbank verf\u00fcgen.\n-Diese Nachricht wird angezeigt, wenn der Benutzer keine Berechtigung zum Erstellen von Tabellen in dem Tabellenbereich hat, den der Datenbankadministrator f\u00fcr das Management-Repository erstellt hat.\n\nBedieneraktion: \nF\u00fchren Sie einen der folgenden Schritte aus:\n-Geben Sie Benutzer-ID und Kennwort eines Benutzers ein, der \u00fcber die Berechtigung verf\u00fcgt, Tabellen in dem Tabellenbereich zu erstellen, der f\u00fcr das Management-Repository verwendet wird.\n-Mit Hilfe Ihrer Datenbank-Client-Software k\u00f6nnen Sie dem in den Feldern Datenbankbenutzer-ID und Datenbankkennwort angegebenen Datenbankbenutzer die Berechtigung f\u00fcr die Datenbank erteilen. Erteilen Sie die Berechtigung, die zum Erstellen von Tabellen in dem Tabellenbereich erforderlich ist, der f\u00fcr das Management-Repository verwendet wird."},
            {"BWMCR8251E", "BWMCR8251E Installationsfehler. Die Software generierte eine Ausnahmebedingung.\n\nErl\u00e4uterung: \nEin Installationsfehler trat auf, der m\u00f6glicherweise die Beendigung der Installation verhindert.\n\nBedieneraktion: \nZeigen Sie das Traceprotokoll an, um den Fehler zu bestimmen. F\u00fchren Sie nach Korrektur des Problems die Installation fort, oder brechen Sie die Installation ab und starten Sie sie erneut."},
            {"BWMCR8252E", "BWMCR8252E Ung\u00fcltiges URL-Format:\n\nErl\u00e4uterung: \nDie URL des Management-Servers muss im folgenden Format angegeben werden:\nprotokoll://hostname:portnummer\nDabei gilt Folgendes:\n-protokoll ist eine der folgenden Angaben:\n-http, wenn der Management-Server kein sicherer Server ist\n-https, wenn der Management-Server ein sicherer Server ist\n-hostname ist der vollst\u00e4ndig qualifizierte Name der Hostmaschine f\u00fcr den Management-Server.\n-(Optional)portnummer ist eine g\u00fcltige Portnummer, die der Management-Server f\u00fcr die Kommunikation mit Management-Server 5.2 verwenden kann.\nBeispiel:  https://imsserver.it.firma.com:443\n\nBedieneraktion: \nGeben Sie die URL des Management-Servers im richtigen Format ein."},
            {"BWMCR8253E", "BWMCR8253E Der Hostname darf keine Leerzeichen enthalten.\n\nErl\u00e4uterung: \nDer Name, den Sie im Feld Hostname eingegeben haben, enth\u00e4lt Leerzeichen. Beispiel:\nservername.it.meinefirma.com\n\nBedieneraktion: \nGeben Sie einen g\u00fcltigen Hostnamen ohne Leerzeichen in das Feld Hostname ein."},
            {"BWMCR8254E", "BWMCR8254E Ung\u00fcltige Daten\n\nErl\u00e4uterung: \nDas Installationsprogramm erkannte ung\u00fcltige Daten, die die Beendigung der Installation verhindern.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie die eingegebenen Daten. Geben Sie die erforderlichen Installationsdaten erneut ein, wenn Sie den Installationsassistenten verwenden, und fahren Sie mit der Installation fort. Zeigen Sie zur Fehlerbestimmung das Traceprotokoll an, wenn der Fehler weiterhin bestehen bleiben sollte. F\u00fchren Sie nach Korrektur des Problems die Installation fort, oder brechen Sie die Installation ab und starten Sie sie erneut."},
            {"BWMCR8255E", "BWMCR8255E Das Feld 'Hostname' ist leer oder enth\u00e4lt mehr als 256 Zeichen.\n\nErl\u00e4uterung: \nDas Feld Hostname ist leer oder enth\u00e4lt einen Namen, der zu lang ist. Die DNS-Begrenzung f\u00fcr einen vollst\u00e4ndig qualifizierten Hostnamen betr\u00e4gt 256 Zeichen.\n\nBedieneraktion: \nStellen Sie den korrekten Hostnamen fest, und geben Sie diesen in das Feld Hostname ein."},
            {"BWMCR8256E", "BWMCR8256E Der eingegebene Hostname konnte nicht gefunden werden.\n\nErl\u00e4uterung: \nDas Installationsprogramm kann den angegebenen Hostnamen nicht finden.\n\nBedieneraktion: \nGeben Sie einen Hostnamen ein, den der Service Domain Name System (DNS) aufl\u00f6sen kann, bevor Sie fortfahren. Sie m\u00fcssen den vollst\u00e4ndig qualifizierten Hostnamen des Verwaltungsservers angeben."},
            {"BWMCR8257E", "BWMCR8257E Es muss ein Hostname eingegeben werden, der vom DNS aufgel\u00f6st werden kann.\n\nErl\u00e4uterung: \nDer Service Domain Name System (DNS) kann diesen Hostnamen nicht aufl\u00f6sen.\n\nBedieneraktion: \nGeben Sie einen Hostnamen ein, den der Service Domain Name System (DNS) aufl\u00f6sen kann, bevor Sie fortfahren. Sie m\u00fcssen den vollst\u00e4ndig qualifizierten Hostnamen oder die IP-Adresse der Hostmaschine f\u00fcr den Management-Server angeben."},
            {"BWMCR8258E", "BWMCR8258E Geben Sie einen vollst\u00e4ndig qualifizierten Hostnamen ein (Beispiel: servername.it.meinefirma.com).\n\nErl\u00e4uterung: \nDieser Fehler tritt auf, wenn Sie einen Hostnamen ohne Begrenzungszeichen eingeben.\n\nBedieneraktion: \nGeben Sie in das Feld Hostname einen vollst\u00e4ndig qualifizierten Hostnamen ein. Geben Sie z. B. servername.it.meinefirma.com und nicht nur servername ein."},
            {"BWMCR8259E", "BWMCR8259E Ein falscher Hostname hat bei der Installation des Management-Servers einen Fehler verursacht.\n\nErl\u00e4uterung: \nDie Syntax des Hostnamens k\u00f6nnte falsch sein.\n\nBedieneraktion: \nGeben Sie einen Hostnamen ein, den der Service Domain Name System (DNS) aufl\u00f6sen kann, bevor Sie fortfahren. Sie m\u00fcssen den vollst\u00e4ndig qualifizierten Hostnamen oder die IP-Adresse der Hostmaschine f\u00fcr den Management-Server angeben."},
            {"BWMCR8260E", "BWMCR8260E Die Portnummer muss eine ganze Zahl sein:\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn Sie im Feld Portnummer ein nicht numerisches Zeichen eingegeben haben.\n\nBedieneraktion: \nGeben Sie in das Feld Portnummer eine ganze Zahl ein, z. B. 80."},
            {"BWMCR8261E", "BWMCR8261E Die angegebene Portnummer befindet sich au\u00dferhalb des zul\u00e4ssigen Bereichs. G\u00fcltige TCP/IP-Portnummern m\u00fcssen positive ganze Zahlen von 1 bis 65535 sein.\n\nErl\u00e4uterung: \nDas Feld Portnummer enth\u00e4lt eine Portnummer, die sich au\u00dferhalb des zul\u00e4ssigen Bereichs von 1 bis 65535 befindet.\n\nBedieneraktion: \nGeben Sie in das Feld Portnummer eine Portnummer ein, die nicht kleiner als 1 und nicht gr\u00f6\u00dfer als 65535 ist."},
            {"BWMCR8262E", "BWMCR8262E G\u00fcltige TCP/IP-Portnummern m\u00fcssen positive ganze Zahlen von 1 bis 65535 sein.\n\nErl\u00e4uterung: \nDie f\u00fcr die TCP/IP-\u00dcbertragung angegebene Portnummer ist ung\u00fcltig.\n\nBedieneraktion: \nGeben Sie eine Portnummer ein, die eine positive ganze Zahl gr\u00f6\u00dfer als Null und kleiner als 65535 ist."},
            {"BWMCR8263E", "BWMCR8263E Ung\u00fcltige Daten\n\nErl\u00e4uterung: \nDas Installationsprogramm erkannte ung\u00fcltige Daten, die die Beendigung der Installation verhindern.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie die eingegebenen Daten. Geben Sie die erforderlichen Installationsdaten erneut ein, wenn Sie den Installationsassistenten verwenden, und fahren Sie mit der Installation fort. Zeigen Sie zur Fehlerbestimmung das Traceprotokoll an, wenn der Fehler weiterhin bestehen bleiben sollte. F\u00fchren Sie nach Korrektur des Problems die Installation fort, oder brechen Sie die Installation ab und starten Sie sie erneut."},
            {"BWMCR8264E", "BWMCR8264E Der Text im Hostnamensfeld darf kein Protokoll enthalten, z. B. nicht http:// oder https://.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn Sie eine URL mit http:// oder https:// im Feld Hostname eingegeben haben. Beispiel:\nhttps://imsserver.it.meinefirma.com\n\nBedieneraktion: \nGeben Sie einen Hostnamen ohne die Angabe des Protokolls http:// oder https:// ein. Beispiel: imsserver.it.meinefirma.com."},
            {"BWMCR8265E", "BWMCR8265E Mit dem Computer im Feld 'Hostname' kann \u00fcber den angegebenen Port keine Verbindung hergestellt werden.\n\nErl\u00e4uterung: \nDas Installationsprogramm kann keine Verbindung zu dem Computer herstellen, der im Feld Hostname angegeben wurde, da der Port nicht verf\u00fcgbar ist. Der Host k\u00f6nnte inaktiv sein, die Serversoftware f\u00fcr den angegebenen Port k\u00f6nnte inaktiv sein, oder die Serversoftware kann den angegebenen Port nicht verwenden.\n\nBedieneraktion: \n\n-Stellen Sie sicher, dass Sie den Hostnamen und den Port richtig eingegeben haben.\n-Weitere Informationen zur Fehlerursache finden Sie im Traceprotokoll.\n-Stellen Sie sicher, dass der Hostname der Name eines Computers ist, auf dem die Server-Software installiert ist.\n-Testen Sie die Konnektivit\u00e4t mit dem Netz. Wenn das Netz inaktiv ist, wiederholen Sie die Installation zu einem sp\u00e4teren Zeitpunkt.\n-Stellen Sie \u00fcber einen Browser eine direkte Verbindung zum Server her. Geben Sie die URL des Servers in das Adressfeld des Browsers ein. Verwenden Sie hierzu den Hostnamen und den Port, die Sie im Installationsfenster angegeben haben. Beispiel:  https://servername.it.meinefirma.com:443."},
            {"BWMCR8266E", "BWMCR8266E Der Port ist aktiv:\n\nErl\u00e4uterung: \nDer Port, den Sie im Feld Portnummer angegeben haben, wird bereits von einer Anwendung verwendet.\n\nBedieneraktion: \nStoppen Sie die Anwendung, die den angegebenen Port verwendet, oder geben Sie einen anderen Port an."},
            {"BWMCR8267E", "BWMCR8267E Der Benutzername darf keine Leerzeichen enthalten.\n\nErl\u00e4uterung: \nAuf UNIX-Systemen muss der Management-Server unter einem vorhandenen Benutzer und einer vorhandenen Gruppe auf diesem Computer ausgef\u00fchrt werden. Benutzer- und Gruppennamen d\u00fcrfen keine Leerzeichen enthalten. Diese Nachricht wird angezeigt, wenn der von Ihnen im Feld Benutzer eingegebene Name Leerzeichen enth\u00e4lt. Beispiel: Management Server.\n\nBedieneraktion: \nF\u00fchren Sie einen der folgenden Schritte aus:\n-Geben Sie einen g\u00fcltigen Namen ohne Leerzeichen in das Feld Benutzer ein.\n-\u00c4ndern Sie einen bestehenden Benutzernamen, so dass er keine Leerzeichen enth\u00e4lt.\n-Erstellen Sie einen neuen Benutzer f\u00fcr die Produktkomponente (Management-Server). F\u00fcgen Sie den neuen Benutzer einer vorhandenen Gruppe hinzu, oder erstellen Sie einen neuen Benutzer und eine neue Gruppe. Benutzer- und Gruppennamen d\u00fcrfen keine Leerzeichen enthalten.\nAnmerkung:\n-Sie m\u00fcssen das Installationsprogramm nicht verlassen, um einen Benutzer oder eine Gruppe zu erstellen. Wenn Sie fertig sind, geben Sie den neuen Benutzernamen in das Feld Benutzer ein.\n-Sie k\u00f6nnen admintool unter Solaris, smit unter AIX, linuxconf unter Linux oder jeden beliebigen Texteditor wie etwa VI verwenden, um mit Benutzern und Gruppen zu arbeiten."},
            {"BWMCR8268E", "BWMCR8268E Der Gruppenname darf keine Leerzeichen enthalten.\n\nErl\u00e4uterung: \nAuf UNIX-Systemen muss der Management-Server unter einem vorhandenen Benutzer und einer vorhandenen Gruppe auf diesem Computer ausgef\u00fchrt werden. Benutzer- und Gruppennamen d\u00fcrfen keine Leerzeichen enthalten. Diese Nachricht wird angezeigt, wenn der von Ihnen im Feld Gruppe eingegebene Name Leerzeichen enth\u00e4lt. Beispiel: Web Transaction Performance.\n\nBedieneraktion: \nF\u00fchren Sie einen der folgenden Schritte aus:\n-Geben Sie einen g\u00fcltigen Namen ohne Leerzeichen in das Feld Gruppe ein.\n-\u00c4ndern Sie einen bestehenden Gruppennamen, so dass er keine Leerzeichen enth\u00e4lt.\n-Erstellen Sie eine neue Gruppe (und optional einen neuen Benutzer) f\u00fcr die Produktkomponente (Management-Server). Benutzer- und Gruppennamen d\u00fcrfen keine Leerzeichen enthalten.\nAnmerkung:\n-Die Gruppe muss dem Benutzernamen zugeordnet sein, den Sie im Feld Benutzer angegeben haben.\n-Sie m\u00fcssen das Installationsprogramm nicht verlassen, um einen Benutzer oder eine Gruppe zu erstellen. Wenn Sie fertig sind, geben Sie den neuen Namen in das Feld Benutzer oder in das Feld Gruppe ein.\n-Sie k\u00f6nnen admintool unter Solaris, smit unter AIX, linuxconf unter Linux oder jeden beliebigen Texteditor wie etwa VI verwenden, um mit Benutzern und Gruppen zu arbeiten."},
            {"BWMCR8269E", "BWMCR8269E Der Benutzername darf nicht 'root' sein.\n\nErl\u00e4uterung: \nSie haben root in das Feld Benutzer eingegeben. Der Management-Server kann nicht als Root aktiv sein. Die Installation des Servers als Root stellt ein Sicherheitsrisiko dar.\n\nBedieneraktion: \nF\u00fchren Sie einen der folgenden Schritte aus:\n-Geben Sie den Namen eines vorhandenen Benutzers auf diesem Computer ein, der nicht Root ist und unter dem die Produktkomponente (Management-Server) ausgef\u00fchrt werden kann. Der Benutzername darf keine Leerzeichen enthalten.\n-Erstellen Sie f\u00fcr die Produktkomponente einen neuen Benutzer. F\u00fcgen Sie den neuen Benutzer einer vorhandenen Gruppe hinzu, oder erstellen Sie einen neuen Benutzer und eine neue Gruppe. Benutzer- und Gruppennamen d\u00fcrfen keine Leerzeichen enthalten.\nAnmerkung:\n-Sie m\u00fcssen das Installationsprogramm nicht verlassen, um einen Benutzer oder eine Gruppe zu erstellen. Wenn Sie fertig sind, geben Sie den neuen Benutzernamen in das Feld Benutzer ein.\n-Wenn Sie mit Benutzern und Gruppen arbeiten m\u00f6chten, k\u00f6nnen Sie unter Solaris admintool, unter AIX smit, unter Linux linuxconf oder einen beliebigen Texteditor verwenden, wie z. B. VI."},
            {"BWMCR8270E", "BWMCR8270E Der Benutzer ist auf diesem Computer nicht definiert.\n\nErl\u00e4uterung: \nDas Installationsprogramm erkennt den in das Feld Benutzer eingegebenen Namen nicht. Auf UNIX-Systemen muss der Management-Server unter einem vorhandenen Benutzer auf diesem Computer ausgef\u00fchrt werden.\n\nBedieneraktion: \nF\u00fchren Sie einen der folgenden Schritte aus:\n-Geben Sie in das Feld Benutzer einen g\u00fcltigen Namen f\u00fcr einen vorhandenen Benutzer ein. Der Benutzername darf keine Leerzeichen enthalten.\n-Erstellen Sie einen neuen Benutzer f\u00fcr die Produktkomponente (Management-Server). F\u00fcgen Sie den neuen Benutzer einer vorhandenen Gruppe hinzu, oder erstellen Sie einen neuen Benutzer und eine neue Gruppe. Benutzer- und Gruppennamen d\u00fcrfen keine Leerzeichen enthalten.\nAnmerkung:\n-Sie m\u00fcssen das Installationsprogramm nicht verlassen, um einen Benutzer oder eine Gruppe zu erstellen. Wenn Sie fertig sind, geben Sie den neuen Benutzernamen in das Feld Benutzer ein.\n-Wenn Sie mit Benutzern und Gruppen arbeiten m\u00f6chten, k\u00f6nnen Sie unter Solaris admintool, unter AIX smit, unter Linux linuxconf oder einen beliebigen Texteditor verwenden, wie z. B. VI."},
            {"BWMCR8271E", "BWMCR8271E Die Gruppe ist auf diesem Computer nicht definiert.\n\nErl\u00e4uterung: \nDas Installationsprogramm erkennt den Namen nicht, den Sie im Feld Gruppe eingegeben haben.\n\nBedieneraktion: \nF\u00fchren Sie einen der folgenden Schritte aus:\n-Geben Sie in das Feld Gruppe einen g\u00fcltigen Namen f\u00fcr eine vorhandene Gruppe ein. Der Gruppenname darf keine Leerzeichen enthalten.\n-Erstellen Sie eine neue Gruppe (und optional einen neuen Benutzer) f\u00fcr die Produktkomponente. Benutzer- und Gruppennamen d\u00fcrfen keine Leerzeichen enthalten.\nAnmerkung:\n-Die Gruppe muss dem Benutzernamen zugeordnet sein, den Sie im Feld Benutzer angegeben haben.\n-Sie m\u00fcssen das Installationsprogramm nicht verlassen, um einen Benutzer oder eine Gruppe zu erstellen. Wenn Sie fertig sind, geben Sie den neuen Namen in das Feld Benutzer oder in das Feld Gruppe ein.\n-Wenn Sie mit Benutzern und Gruppen arbeiten m\u00f6chten, k\u00f6nnen Sie unter Solaris admintool, unter AIX smit, unter Linux linuxconf oder einen beliebigen Texteditor verwenden, wie z. B. VI."},
            {"BWMCR8272E", "BWMCR8272E Der Benutzer hat keine Rootberechtigung. Diese Installation kann nur von einem Benutzer mit Rootberechtigung ausgef\u00fchrt werden.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn Sie sich vor dem Start des Installations- bzw. des Deinstallationsprogramms nicht als Root angemeldet haben.\n\nBedieneraktion: \nKlicken Sie auf Abbrechen, um das Installationsprogramm/Deinstallationsprogramm zu verlassen. Melden Sie sich als Root an, und starten Sie die Installation/Deinstallation erneut."},
            {"BWMCR8273E", "BWMCR8273E Um diese Software installieren oder deinstallieren zu k\u00f6nnen, m\u00fcssen Sie \u00fcber eine Administratorberechtigung verf\u00fcgen.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn Sie sich vor dem Start des Installations- bzw. des Deinstallationsprogramms nicht als Benutzer mit Administratorberechtigung angemeldet haben.\n\nBedieneraktion: \nKlicken Sie auf Abbrechen, um das Installationsprogramm/Deinstallationsprogramm zu verlassen. Melden Sie sich als Administrator an, und starten Sie die Installation/Deinstallation erneut."},
            {"BWMCR8274E", "BWMCR8274E Die Initialisierung des Installationskontextes durch das Installationsprogramm ist fehlgeschlagen. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nDie Initialisierung des Installationsprogramm ist fehlgeschlagen. Es trat ein Lesefehler in der XML-Datei mit Voraussetzungen oder ein Systemfehler auf.\n\nBedieneraktion: \nWeitere Informationen zur Fehlerursache finden Sie im Traceprotokoll."},
            {"BWMCR8275E", "BWMCR8275E IBM Tivoli Composite Application Manager unterst\u00fctzt die angegebene Plattform nicht. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nAusf\u00fchrliche Informationen zu den unterst\u00fctzten Plattformen finden Sie im Installationshandbuch von IBM Tivoli Composite Application Manager.\n\nBedieneraktion: \nAktualisieren Sie Ihr Betriebssystem auf eine unterst\u00fctzte Version, installieren Sie das Betriebssystem mit einer unterst\u00fctzten Version erneut, oder verwenden Sie einen anderen Computer mit einer unterst\u00fctzten Plattform."},
            {"BWMCR8276E", "BWMCR8276E Die Ausf\u00fchrung der Stapeldatei zur Konfiguration des Managementagenten ist fehlgeschlagen. M\u00f6glicherweise wurde der Service nicht erstellt. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nDie Ausf\u00fchrung der Stapeldatei, die den Managementagenten konfiguriert, ist fehlgeschlagen. Daher kann der Agentenservice nicht erstellt werden.\n\nBedieneraktion: \nZeigen Sie das Traceprotokoll an, um den Fehler zu bestimmen. Nach der Fehlerbehebung k\u00f6nnen Sie die Installation erneut durchf\u00fchren."},
            {"BWMCR8277E", "BWMCR8277E Die Ausf\u00fchrung der Stapeldatei zur Entfernung des Managementagentenkonfiguration ist fehlgeschlagen. M\u00f6glicherweise wurde der Service nicht entfernt. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nDie Deinstallation des Agenten wurde nicht erfolgreich beendet. Zeigen Sie die Tracedatei an, um die Fehlerursache zu bestimmen.\n\nBedieneraktion: \nM\u00f6glicherweise m\u00fcssen Sie den Agenten manuell bereinigen. Entfernen Sie den Agentenservice und alle Dateien, bevor Sie eine erneute Installation durchf\u00fchren."},
            {"BWMCR8278E", "BWMCR8278E Die Ausf\u00fchrung des Scripts zur Konfiguration des Managementagenten ist fehlgeschlagen. M\u00f6glicherweise wurde die Konfiguration nicht beendet. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nDie Ausf\u00fchrung eines Scripts, das bei der Konfiguration des Managementagenten hilft, ist fehlgeschlagen. Daher ist die Konfiguration unvollst\u00e4ndig.\n\nBedieneraktion: \nZeigen Sie das Traceprotokoll an, um den Fehler zu bestimmen. Nach der Fehlerbehebung k\u00f6nnen Sie die Installation erneut durchf\u00fchren."},
            {"BWMCR8279E", "BWMCR8279E Die Ausf\u00fchrung des Scripts zur Entfernung des Managementagentenkonfiguration ist fehlgeschlagen. M\u00f6glicherweise wurde die Konfiguration nicht entfernt. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nDie Deinstallation des Agenten wurde nicht erfolgreich beendet. Zeigen Sie die Tracedatei an, um die Fehlerursache zu bestimmen.\n\nBedieneraktion: \nM\u00f6glicherweise m\u00fcssen Sie den Agenten manuell bereinigen. Halten Sie den Agentend\u00e4mon an, und entfernen Sie alle Dateien, bevor Sie eine erneute Installation versuchen."},
            {"BWMCR8280E", "BWMCR8280E Die Registrierung des Managementagenten ist fehlgeschlagen. \u00dcberpr\u00fcfen Sie die Informationen zum Management-Server und die Konnektivit\u00e4t.\n\nErl\u00e4uterung: \nDas Agenteninstallationsprogramm versucht, den Agenten mit den Management-Serverinformationen zu registrieren, die Sie im Fenster mit den Management-Serverinformationen angegeben haben. Diese Nachricht wird angezeigt, wenn der Agent nicht f\u00fcr den Management-Server registriert werden kann. M\u00f6gliche Ursachen f\u00fcr diesen Fehler: Der Management-Server ist inaktiv, oder die von Ihnen im Informationsfenster f\u00fcr den Management-Server eingegebenen Daten sind falsch.\n\nBedieneraktion: \n\n-\u00dcberpr\u00fcfen Sie das Traceprotokoll, um die genaue Fehlerursache festzustellen.\n-Pr\u00fcfen Sie alle Informationen, die Sie im Fenster mit den Management-Serverinformationen eingegeben haben. Stellen Sie beispielsweise sicher, dass Sie Benutzer-ID und Kennwort f\u00fcr einen Benutzer angegeben haben, der berechtigt ist, sich an dem im Feld Hostname angegebenen Management-Servercomputer anzumelden. \u00dcberpr\u00fcfen Sie ferner, ob die Sicherheitsinformationen (SSL-f\u00e4hig oder nicht) und die Portnummer richtig sind.\n-\u00dcberpr\u00fcfen Sie die Konnektivit\u00e4t f\u00fcr den angegebenen Management-Server. Melden Sie sich \u00fcber einen Browser auf diesem Computer beim Management-Server an."},
            {"BWMCR8281E", "BWMCR8281E Der Managementagent kann Registrierung vom Management-Server nicht zur\u00fccknehmen. *\n\nErl\u00e4uterung: \nDas Deinstallationsprogramm kann die Registrierung des Agenten f\u00fcr den Management-Server nicht zur\u00fccknehmen. M\u00f6gliche Ursachen f\u00fcr diesen Fehler: Informationen in den Endpunktmerkmalen sind falsch, der Management-Server ist inaktiv, es kann keine Verbindung zum Management-Server hergestellt werden oder der Management-Server wurde deinstalliert.\nDie Deinstallation wird beendet, die Registrierung des Managementagenten f\u00fcr den Management-Server wird jedoch nicht zur\u00fcckgenommen.\n\nBedieneraktion: \nWenn der Management-Server deinstalliert wurde, ist keine Aktion erforderlich.\nWenn der Management-Server noch immer aktiv ist, archivieren Sie den Managementagenten, f\u00fcr den die Registrierung nicht zur\u00fcckgenommen werden konnte, sodass er in der Benutzerschnittstelle nicht angezeigt wird. Gehen Sie wie folgt vor, um den Managementagenten zu archivieren:\nWechseln Sie in der Konsole zu Systemverwaltung->Mit Agenten arbeiten, w\u00e4hlen Sie den Agenten aus, der deinstalliert wurde, und w\u00e4hlen Sie Archivieren im Pulldown-Men\u00fc aus."},
            {"BWMCR8282E", "BWMCR8282E Bei der Konfiguration des Management-Servers trat ein Fehler auf.\n\nErl\u00e4uterung: \nDie Konfiguration des Management-Servers wurde nicht erfolgreich beendet.\n\nBedieneraktion: \nZeigen Sie das Traceprotokoll an, um den Fehler zu bestimmen. Nach der Fehlerbehebung k\u00f6nnen Sie die Installation erneut durchf\u00fchren."},
            {"BWMCR8283E", "BWMCR8283E Die vollst\u00e4ndige Entfernung der Konfigurationsdateien vom Management-Server ist fehlgeschlagen.\n\nErl\u00e4uterung: \nDie Deinstallation des Management-Servers wurde nicht erfolgreich beendet. Wahrscheinlich liegt die Fehlerursache darin, dass eine Datei von einem anderen Prozess gesperrt wurde.\n\nBedieneraktion: \nF\u00fchren Sie einen Warmstart des Computers aus, um den Prozess anzuhalten, wenn Sie den Prozess nicht finden k\u00f6nnen. Zeigen Sie die Tracedatei an, um die Fehlerursache zu bestimmen. Folgen Sie den Schritten in der Dokumentation, um sicherzustellen, dass der Management-Server vollst\u00e4ndig vom Computer entfernt wurde, bevor Sie eine erneute Installation versuchen."},
            {"BWMCR8284E", "BWMCR8284E Die Software, die Sie installieren m\u00f6chten, ist bereits installiert.\n\nErl\u00e4uterung: \nDas Installationsprogramm hat eine Datei gefunden, die f\u00fcr Inventarinformationen auf diesem Rechner verwendet wird. Diese Datei enth\u00e4lt Text, der anzeigt, dass diese Software auf diesem Computer bereits installiert ist. Die Datei Prereqs.xml auf der CD gibt die Dateinamen an, die auf den unterschiedlichen Betriebssystemen durchsucht werden, und den darin enthaltenen Text, der verwendet wird, um anzuzeigen, dass die Software bereits installiert ist.\n\nBedieneraktion: \nF\u00fchren Sie zuerst das Deinstallationsprogramm aus, um diese Software zu deinstallieren, oder entfernen Sie den entsprechenden Text aus der Inventardatei, um die Fortf\u00fchrung der Installation zu erzwingen."},
            {"BWMCR8285E", "BWMCR8285E Eine erforderliche Datei, die Teil der Voraussetzung ist, wurde nicht gefunden:\n\nErl\u00e4uterung: \nDas Installationsprogramm konnte die Datei nicht finden, die f\u00fcr das Durchsuchen des Systems nach den installierten Anwendungen erforderlich ist.\n\nBedieneraktion: \nErstellen Sie die Datei oder installieren Sie das Programm, das diese Datei erstellt hat."},
            {"BWMCR8286E", "BWMCR8286E Es trat ein Fehler bei den Systemvoraussetzungen auf. Es wurde ein ung\u00fcltiger Registrierungsschl\u00fcssel gefunden.\n\nErl\u00e4uterung: \nDas Installationsprogramm erkannte einen Schl\u00fcssel in der Registrierungsdatenbank, der Teil einer Anwendung ist, die die Anforderungen dieses Produkts verletzt.\n\nBedieneraktion: \nEntfernen Sie den Registrierungsschl\u00fcssel oder deinstallieren Sie das Programm, das den Registrierungsschl\u00fcssel erstellt hat."},
            {"BWMCR8287E", "BWMCR8287E Es trat ein Fehler bei den Systemvoraussetzungen auf. Ein erforderlicher Registrierungsschl\u00fcssel wurde nicht gefunden.\n\nErl\u00e4uterung: \nEin erforderlicher Schl\u00fcssel konnte vom Installationsprogramm nicht in der Registrierungsdatenbank gefunden werden.\n\nBedieneraktion: \nF\u00fcgen Sie den erforderlichen Registrierungsschl\u00fcssel hinzu, oder installieren Sie das Programm erneut, das den Registrierungsschl\u00fcssel erstellt."},
            {"BWMCR8288E", "BWMCR8288E Auf Grund eines Fehlers bei den Voraussetzungen konnte diese Installation nicht fortgesetzt werden.\n\nErl\u00e4uterung: \nDas Installationsprogramm erkannte Verst\u00f6\u00dfe gegen Konfigurationsvoraussetzungen f\u00fcr dieses Produkt.\n\nBedieneraktion: \nPr\u00fcfen und korrigieren Sie Voraussetzungen, bevor Sie die Installation erneut versuchen."},
            {"BWMCR8289E", "BWMCR8289E Beim Herstellen der Verbindung zur Datenbank trat ein Fehler auf:\n\nErl\u00e4uterung: \nDas Installationsprogramm konnte keine einleitende Verbindung zu der von Ihnen angegebenen Datenbank aufbauen.\n\nBedieneraktion: \nStellen Sie sicher, dass die Datenbank aktiv ist und auf sie \u00fcber das Netz zugegriffen werden kann. Stellen Sie sicher, dass die f\u00fcr die Datenbank eingegebenen Werte richtig sind, bevor Sie die Installation fortsetzen."},
            {"BWMCR8290E", "BWMCR8290E Bei der Ausf\u00fchrung einer Datenbankabfrage trat ein Fehler auf:\n\nErl\u00e4uterung: \nDas Installationsprogramm konnte keine einleitende Abfrage der Datenbank ausf\u00fchren, die Sie angegeben haben.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie das Traceprotokoll, um die Fehlerursache zu bestimmen."},
            {"BWMCR8291E", "BWMCR8291E W\u00e4hrend der Verarbeitung der Ergebnisliste von einer Datenbankabfrage trat ein Fehler auf:\n\nErl\u00e4uterung: \nBei der Verarbeitung der Ergebnisliste der angegebenen Datenbank durch das Installationsprogramm trat ein Fehler auf.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie das Traceprotokoll, um die Fehlerursache zu bestimmen."},
            {"BWMCR8292E", "BWMCR8292E Der angegebene Knotenname ist falsch.\n\nErl\u00e4uterung: \nDer Knotenname muss mit dem Knotennamen \u00fcbereinstimmen, der in der lokalen Installation von WebSphere Application Server angegeben ist. Suchen Sie den Knotennamen, indem Sie die Administrationskonsole von WebSphere \u00f6ffnen und auf Umgebung --> WebSphere-Variablen verwalten klicken. Der Knotenname wird im Fenster 'WebSphere-Variable' aufgelistet.\n\nBedieneraktion: \nGeben Sie den richtigen Knotennamen ein, und versuchen Sie es erneut."},
            {"BWMCR8293E", "BWMCR8293E Der angegebene Zellenname ist falsch.\n\nErl\u00e4uterung: \nDer Zellenname muss mit dem Knotennamen \u00fcbereinstimmen, der in der lokalen Installationsdateien von WebSphere Application Server angegeben ist. Sie k\u00f6nnen den Zellennamen suchen, indem Sie die Administrationskonsole von WebSphere \u00f6ffnen und auf 'Umgebung' --> 'WebSphere Variablen verwalten' klicken. Der Zellenname wird im Fenster 'WebSphere-Variable' aufgelistet.\n\nBedieneraktion: \nGeben Sie den korrekten Zellennamen ein, und versuchen Sie es erneut."},
            {"BWMCR8294E", "BWMCR8294E Der angegebene Servername ist falsch.\n\nErl\u00e4uterung: \nDer Servername muss mit dem in den lokalen Installationsdateien von WebSphere Application Server angegebenen Zellennamen \u00fcbereinstimmen. Suchen Sie den Servernamen, indem Sie die Administrationskonsole von WebSphere \u00f6ffnen und auf 'Umgebung' --> 'WebSphere-Variablen verwalten' klicken. Der Servername wird im Fenster 'WebSphere-Variable' aufgelistet.\n\nBedieneraktion: \nGeben Sie den korrekten Zellennamen ein, und versuchen Sie es erneut."},
            {"BWMCR8295E", "BWMCR8295E Das Installationsprogramm kann keine Verbindung zu WebSphere Application Server herstellen.\n\nErl\u00e4uterung: \nWebSphere Application Server kann \u00fcber den angegebenen Port nicht kontaktiert werden. M\u00f6glicherweise ist WebSphere Application Server nicht aktiv, die angegebene Portnummer falsch, oder auf dem Anwendungsserver ist die globale Sicherheit aktiviert.\n\nBedieneraktion: \nStellen Sie sicher, dass WebSphere Application Server aktiv ist und dass die angegebene SOAP-Portnummer dem Port in der Konfiguration des Anwendungsservers entspricht. W\u00e4hlen Sie das Kontrollk\u00e4stchen aus, wenn die globale Sicherheit von WebSphere aktiviert ist, und versuchen Sie es erneut."},
            {"BWMCR8296E", "BWMCR8296E Die eingegebenen Daten stimmen nicht mit den in den lokalen Installationsdateien von WebSphere Application Server angegebenen Daten \u00fcberein.\n\nErl\u00e4uterung: \nDer Knotenname, Zellenname, Servername und Portname m\u00fcssen mit den Knotennamen, Zellennamen, Servername und Portnamen \u00fcbereinstimmen, die in der lokalen Installation von WebSphere Application Server angegeben wurden.\n\nBedieneraktion: \nGeben Sie den korrekten Knotennamen, Zellennamen, Servername und Portnamen ein, und versuchen Sie es erneut."},
            {"BWMCR8297E", "BWMCR8297E Das URL-Format ist falsch.\n\nErl\u00e4uterung: \nDie URL des WebSphere-Caching-Proxys (WCP) muss im folgenden Format angegeben werden:\nprotokoll://hostname:portnummer\nDabei gilt Folgendes:\n-protokoll ist eine der folgenden Angaben:\n-http, wenn WCP kein sicherer Server ist\n-https, wenn WCP ein sicherer Server ist\n-hostname ist der vollst\u00e4ndig qualifizierte Name des Hosts f\u00fcr WCP\n-(Optional)portnummer ist eine g\u00fcltige Portnummer, die WCP f\u00fcr die Kommunikation mit Management-Server 5.2 verwenden kann.\nBeispiel:  https://imsserver.it.firma.com:443\n\nBedieneraktion: \nGeben Sie die URL von WCP im richtigen Format ein."},
            {"BWMCR8298E", "BWMCR8298E Der Agent f\u00fcr Speichern und Weiterleiten konnte nicht konfiguriert werden.\n\nErl\u00e4uterung: \nDie Konfiguration des Service f\u00fcr Speichern und Weiterleiten schlug bei der Installation fehl.\n\nBedieneraktion: \nSuchen Sie im Traceprotokoll nach Details, die anzeigen, weshalb die Konfiguration des Service f\u00fcr Speichern und Weiterleiten fehlschlug. Beheben Sie alle im Traceprotokoll angezeigten Fehler, und f\u00fchren Sie die Installation erneut durch."},
            {"BWMCR8299E", "BWMCR8299E Die Stapeldatei zum Entfernen der Konfiguration des Agenten f\u00fcr Speichern und Weiterleiten schlug fehl.\n\nErl\u00e4uterung: \nDer Service f\u00fcr Speichern und Weiterleiten wurde auf Grund eines Fehlers der Stapeldatei nicht erstellt.\n\nBedieneraktion: \nSuchen Sie im Traceprotokoll nach Details, die anzeigen, weshalb die Konfiguration des Service f\u00fcr Speichern und Weiterleiten fehlschlug. Sie m\u00fcssen m\u00f6glicherweise Teile des Agenten f\u00fcr Speichern und Weiterleiten manuell entfernen."},
            {"BWMCR8300E", "BWMCR8300E Die Datei db2java.zip wurde im angegebenen JDBC-Pfad nicht gefunden.\n\nErl\u00e4uterung: \nDer angegebene JDBC-Pfad muss ein Verzeichnis sein, das die Datei db2java.zip enth\u00e4lt.\n\nBedieneraktion: \nGeben Sie den richtigen JDBC-Pfad ein. Diese Datei befindet sich im Verzeichnis basdir\\\\sqllib\\\\java des DB2-Clients unter Windows oder im Ausgangsverzeichnis des DB2-Instanzbenutzers unter UNIX."},
            {"BWMCR8301E", "BWMCR8301E Der Benutzer ist bereits vorhanden.\n\nErl\u00e4uterung: \nDer von Ihnen im Feld Benutzer eingegebene Name ist bereits vorhanden, aber Sie haben angegeben, dass Sie einen neuen Benutzer mit diesem Namen erstellen m\u00f6chten.\n\nBedieneraktion: \nF\u00fchren Sie einen der folgenden Schritte aus:\n-Geben Sie in das Feld Benutzer einen g\u00fcltigen Namen eines neuen Benutzers ein. Der Benutzername darf keine Leerzeichen enthalten.\n-L\u00f6schen Sie diesen Benutzer vom Computer.\nAnmerkung:\n-Sie m\u00fcssen das Installationsprogramm nicht verlassen, um einen Benutzer oder eine Gruppe zu l\u00f6schen. Wenn Sie fertig sind, geben Sie den neuen Benutzernamen in das Feld Benutzer ein.\n-Wenn Sie mit Benutzern und Gruppen arbeiten m\u00f6chten, k\u00f6nnen Sie unter Solaris admintool, unter AIX smit und unter Linux linuxconf verwenden."},
            {"BWMCR8302E", "BWMCR8302E Die UID ist auf diesem Computer bereits definiert.\n\nErl\u00e4uterung: \nDas Installationsprogramm ermittelte, dass der von Ihnen in das Feld Uid eingegebene Wert bereits in der Datei /etc/passwd vorhanden ist. Auf UNIX-basierten Systemen muss die Benutzer-ID ('uid' oder 'Unique Identifier') f\u00fcr jeden Benutzer, der in der Datei /etc/passwd definiert ist, eindeutig sein.\n\nBedieneraktion: \nF\u00fchren Sie einen der folgenden Schritte aus:\n-Geben Sie im Feld Uid eine g\u00fcltige Benutzer-ID ein, die noch nicht verwendet wird.\n-Verwenden Sie einen vorhandenen Benutzer statt einen neuen Benutzer zu erstellen.\n-L\u00f6schen Sie den Benutzer mit diesem Benutzer-ID-Wert aus der Datei /etc/passwd.\n-\u00c4ndern Sie die Zeile mit dem Benutzer in der Datei /etc/passwd, so dass sie einen eindeutigen Benutzer-ID-Wert verwendet.\nAnmerkung:\n-Sie m\u00fcssen das Installationsprogramm nicht verlassen, um einen Benutzer oder eine Gruppe zu erstellen. Geben Sie im Feld Uid den Benutzer-ID-Wert ein, wenn Sie fertig sind.\n-Wenn Sie mit Benutzern und Gruppen arbeiten m\u00f6chten, k\u00f6nnen Sie unter Solaris admintool, unter AIX smit, unter Linux linuxconf oder einen beliebigen Texteditor verwenden, wie z. B. VI."},
            {"BWMCR8303E", "BWMCR8303E Der angegebene Pfad ist kein vollst\u00e4ndig qualifizierter UNIX-Pfad.\n\nErl\u00e4uterung: \nDas Installationsprogramm hat ermittelt, dass Sie nicht die richtige Datei oder das richtige Verzeichnis angegeben haben.\n\nBedieneraktion: \nGeben Sie einen vollst\u00e4ndig qualifizierten UNIX-Pfad ein, und versuchen Sie eine erneute Installation."},
            {"BWMCR8304E", "BWMCR8304E Der angegebene Pfad ist kein vollst\u00e4ndig qualifizierter UNIX-Pfad.\n\nErl\u00e4uterung: \nDas Installationsprogramm hat ermittelt, dass der f\u00fcr die Datei oder f\u00fcr das Verzeichnis angegebene Pfad mehr als die zul\u00e4ssige H\u00f6chstzahl von Zeichen enth\u00e4lt.\n\nBedieneraktion: \nGeben Sie den vollst\u00e4ndig qualifizierten UNIX-Pfad mit weniger als 1024 Zeichen L\u00e4nge an."},
            {"BWMCR8305E", "BWMCR8305E Der angegebene Pfad ist kein vollst\u00e4ndig qualifizierter UNIX-Pfad.\n\nErl\u00e4uterung: \nBei dem von Ihnen angegebenen Wert f\u00fcr das Datei- oder Verzeichnisfeld handelt es sich nicht um einen vollst\u00e4ndig qualifizierten Namen, da er nicht mit einem Schr\u00e4gstrich beginnt.\n\nBedieneraktion: \nGeben Sie einen vollst\u00e4ndig qualifizierten UNIX-Pfad ein, der mit einem Schr\u00e4gstrich beginnt."},
            {"BWMCR8306E", "BWMCR8306E Ein Fehler trat auf, da ein erforderliches Feld nicht ausgef\u00fcllt wurde.\n\nErl\u00e4uterung: \nAlle Felder m\u00fcssen ausgef\u00fcllt sein.\n\nBedieneraktion: \nGeben Sie in alle Felder Daten ein, und versuchen Sie es erneut."},
            {"BWMCR8307E", "BWMCR8307E Das angegebene Ausgangsverzeichnis f\u00fcr den Benutzer wurde nicht gefunden.\n\nErl\u00e4uterung: \nDas Ausgangsverzeichnis f\u00fcr einen vorhandenen Benutzer muss auf UNIX-Systemen in der Datei /etc/password angegeben sein, so dass das Installationsprogramm den vorhandenen Benutzer identifizieren kann.\n\nBedieneraktion: \nKorrigieren Sie die Datei /etc/password, w\u00e4hlen Sie einen anderen vorhandenen Benutzer aus, oder erstellen Sie w\u00e4hrend dieser Installation einen neuen Benutzer."},
            {"BWMCR8308E", "BWMCR8308E F\u00fcr die \u00dcberpr\u00fcfung des Plattenspeicherplatzes wurde kein Verzeichnispfad angegeben.\n\nErl\u00e4uterung: \nDer f\u00fcr die \u00dcberpr\u00fcfung des Plattenspeicherplatzes erforderliche Verzeichnispfad wurde nicht gesetzt.\n\nBedieneraktion: \nStellen Sie sicher, dass ein g\u00fcltiger Verzeichnispfad angegeben wird."},
            {"BWMCR8309E", "BWMCR8309E F\u00fcr eine \u00dcberpr\u00fcfung des Plattenspeicherplatzes wurde ein ung\u00fcltiger Verzeichnispfad angegeben\n\nErl\u00e4uterung: \nDer angegebene Pfadname f\u00fcr eine \u00dcberpr\u00fcfung des Plattenspeicherplatzes ist nicht vorhanden oder es handelt sich dabei um kein Verzeichnis.\n\nBedieneraktion: \nStellen Sie sicher, dass ein g\u00fcltiger Verzeichnispfad angegeben wird."},
            {"BWMCR8310E", "BWMCR8310E Ung\u00fcltiger Wert f\u00fcr Plattenspeicherplatzminimum f\u00fcr die \u00dcberpr\u00fcfung des Plattenspeicherplatzes angegeben\n\nErl\u00e4uterung: \nDer Wert f\u00fcr das Plattenspeicherplatzminimum, der f\u00fcr eine \u00dcberpr\u00fcfung des Plattenspeicherplatzes erforderlich ist, wurde nicht gesetzt oder ist ung\u00fcltig. Der Wert muss kleiner-gleich 1 Megabyte sein.\n\nBedieneraktion: \nStellen Sie sicher, dass ein g\u00fcltiges Plattenspeicherplatzminimum angegeben wird."},
            {"BWMCR8311E", "BWMCR8311E Der Verzeichnispfad erf\u00fcllt die Anforderung an den minimalen freien Plattenspeicherplatz nicht.\n\nErl\u00e4uterung: \nDer angegebene Verzeichnispfad enth\u00e4lt nicht das angegebene Minimum an freiem Plattenspeicherplatz.\n\nBedieneraktion: \nGeben Sie einen Verzeichnispfad mit freiem Plattenspeicherplatz an, der das angegebene Minimum erf\u00fcllt. Weitere Informationen zum Plattenspeicherplatzbedarf Ihres Systems finden Sie im Installationshandbuch von IBM Tivoli Composite Application Manager for Application Diagnostics."},
            {"BWMCR8312E", "BWMCR8312E Die DB2-Umgebungsvariable muss vor der Ausf\u00fchrung der Installation gesetzt werden, wenn ein vorhandener DB2-Server verwendet wird.\n\nErl\u00e4uterung: \nWenn die DB2-Client-Software installiert wird, sind bestimmte Umgebungsvariablen, beispielsweise db2instance, aktiv.\n\nBedieneraktion: \nBrechen Sie den Vorgang ab, um die Installation zu beenden, und stellen Sie sicher, dass Sie eine ordnungsgem\u00e4\u00dfe Verbindung herstellen k\u00f6nnen, bevor Sie die Installation erneut ausf\u00fchren. Geben Sie unter UNIX 'db2profile' des Benutzers der DB2-Instanz als Quelle an. Installieren Sie unter Windows die DB2-Client-Software. Auf allen Betriebssystemen muss die Datenbank ordnungsgem\u00e4\u00df katalogisiert werden, bevor der DB2-Client verwendet werden kann.\nWenn auf dieser Maschine bereits ein DB2-Server installiert ist, rufen Sie die Befehlszeilenumgebung von DB2 auf und stellen Sie sicher, dass Sie das Datenbankverzeichnis auflisten k\u00f6nnen. Die Datenbank und der Pufferpool m\u00fcssen bereits vorhanden sein.\nWenn diese Maschine auf einen fernen DB2-Server zugreift, muss auf ihr die DB2-Client-Software installiert sein und die ferne Datenbank muss ordnungsgem\u00e4\u00df katalogisiert sein. Wenn es sich zudem noch um ein UNIX-Betriebssystem handelt, muss vor dem Start der Installation der Befehl '. db2profile' ausgef\u00fchrt werden, wobei 'db2profile' auf eine Datei im Unterverzeichnis 'sqllib' des Benutzers der DB2-Instanz verweist. Weitere Anweisungen zur Ausf\u00fchrung dieser Schritte finden Sie im Handbuch zur Problembestimmung."},
            {"BWMCR8313E", "BWMCR8313E Ung\u00fcltiger Ausgangsverzeichnispfad f\u00fcr db2admin\n\nErl\u00e4uterung: \nDer angegebene Ausgangsverzeichnispfad f\u00fcr db2admin ist ung\u00fcltig.\n\nBedieneraktion: \nGeben Sie einen g\u00fcltigen Ausgangsverzeichnispfad f\u00fcr db2admin an."},
            {"BWMCR8314E", "BWMCR8314E Der Ausgangsverzeichnispfad f\u00fcr db2admin erf\u00fcllt die \u00dcberpr\u00fcfung des minimalen freien Plattenspeicherplatzes nicht.\n\nErl\u00e4uterung: \nDer angegebene Ausgangsverzeichnispfad f\u00fcr db2admin verf\u00fcgt nicht \u00fcber das erforderliche Minimum an freiem Plattenspeicherplatz.\n\nBedieneraktion: \nGeben Sie einen Verzeichnispfad mit freien Plattenspeicherplatz an, der das angegebene Minimum erf\u00fcllt. Weitere Informationen zum Plattenspeicherplatzbedarf Ihres Computers finden Sie im Installationshandbuch von IBM Tivoli Composite Application Manager for WebSphere and J2EE."},
            {"BWMCR8315E", "BWMCR8315E Ung\u00fcltiger Ausgangsverzeichnispfad f\u00fcr db2inst\n\nErl\u00e4uterung: \nDer angegebene Ausgangsverzeichnispfad f\u00fcr db2inst ist ung\u00fcltig.\n\nBedieneraktion: \nGeben Sie einen g\u00fcltigen Verzeichnispfad an."},
            {"BWMCR8316E", "BWMCR8316E Der Ausgangsverzeichnispfad f\u00fcr db2inst erf\u00fcllt die \u00dcberpr\u00fcfung des erforderlichen minimalen freien Plattenspeicherplatzes nicht.\n\nErl\u00e4uterung: \nDer angegebene Ausgangsverzeichnispfad f\u00fcr dbinst enth\u00e4lt nicht das erforderliche Minimum an freiem Plattenspeicherplatz.\n\nBedieneraktion: \nGeben Sie einen Verzeichnispfad mit dem erforderlichen freien Plattenspeicherplatz an. Weitere Informationen zum Plattenspeicherplatzbedarf Ihres Systems finden Sie im Installationshandbuch von IBM Tivoli Composite Application Manager for WebSphere and J2EE."},
            {"BWMCR8317E", "BWMCR8317E Die Testverbindung zum Management-Server ist fehlgeschlagen. Es kann keine Verbindung zum Management-Server hergestellt werden. Die Installation des Managementagenten kann erst fortgesetzt werden, nachdem die Verbindung hergestellt wurde.\n\nErl\u00e4uterung: \nM\u00f6gliche Ursachen f\u00fcr die Unterbrechung der Verbindung zum Management-Server k\u00f6nnen folgende Szenarios enthalten:\no Der Management-Server ist inaktiv.\no Die Informationen zum Management-Server wurden falsch eingegeben (falscher Hostname, Port, Benutzername oder falsches Kennwort).\no Der eingegebene Benutzername verf\u00fcgt \u00fcber keine Agentenberechtigungen f\u00fcr den Management-Server.\no Der Management-Server wurde nach einer neuen Installation nicht erneut gestartet.\n\nBedieneraktion: \nZum Beheben dieses Fehlers kann der Benutzer, der die Installation ausf\u00fchrt, die folgenden Aktionen ausf\u00fchren:\no \u00dcberpr\u00fcfen Sie, ob der Management-Server aktiv ist. Wenn der Management-Server nicht aktiv ist, starten Sie ihn. IBM Tivoli Composite Application Manager wird automatisch gestartet, wenn WebSphere Application Server erneut gestartet wird. Au\u00dferdem k\u00f6nnen Sie in der WebSphere Application Server-Administrationskonsole 'Anwendungen->Enterprise-Anwendungen' und anschlie\u00dfend 'TMTP' ausw\u00e4hlen und auf 'Starten' klicken. Wenn die Anwendung ordnungsgem\u00e4\u00df ausgef\u00fchrt wird, wird neben ihr ein gr\u00fcner Pfeil angezeigt.\no Pr\u00fcfen Sie, ob die eingegebenen Informationen mit den Informationen zum Management-Server (Hostname, Port, aktivierte Sicherheit, Benutzername und Kennwort) \u00fcbereinstimmen.\no Pr\u00fcfen Sie, ob der angegebene Benutzer auf dem Management-Server \u00fcber Rollen f\u00fcr Agenten verf\u00fcgt.\no Wenn der Management-Server installiert wurde, ohne WebSphere Application Server danach erneut zu starten, kann der Managementagent keine Verbindung zum Management-Server herstellen. Stellen Sie sicher, dass WebSphere Application Server erneut gestartet wurde. Bevor Sie WebSphere Application Server erneut starten, stellen Sie sicher, dass die DB2-Umgebung installiert ist. Geben Sie unter UNIX 'db2profile' des Benutzers der DB2-Instanz als Quelle an.\no Verwenden Sie einen anderen Management-Server."},
            {"BWMCR8319E", "BWMCR8319E WebSphere Caching Proxy (WCP) kann nicht installiert werden. Das System erf\u00fcllt nicht die Installationsanforderungen f\u00fcr WCP.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn Ihr System die Installationsanforderungen f\u00fcr WCP nicht erf\u00fcllt.\n\nBedieneraktion: \nKlicken Sie auf Abbrechen, um das Installationsprogramm zu verlassen. Installieren Sie die f\u00fcr die Installation von WCP erforderlichen Programmkorrekturen, und starten Sie die Installation erneut. Sie k\u00f6nnen die erforderlichen WCP-Programmkorrekturen von Hand pr\u00fcfen, indem Sie das Shell-Script 'checkPatchLevbel.sh' ausf\u00fchren, dass mit den Installationsmedien geliefert wird."},
            {"BWMCR8321E", "BWMCR8321E Die DB2-Installation ist fehlgeschlagen. Installieren Sie DB2 mit dem DB2-Installationsprogramm, und wiederholen Sie diese Installation mit einer vorhandenen Datenbank.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn bei der Ausf\u00fchrung der eingebetteten DB2-Installation ein Fehler aufgetreten ist.\n\nBedieneraktion: \nUntersuchen Sie die DB2-Protokolle, und finden Sie heraus, warum die Installation fehlgeschlagen ist. Installieren Sie DB2 mit den DB2-Medien. F\u00fchren Sie die Schritte f\u00fcr die Installation von IBM Tivoli Composite Application Manager bei Verwendung einer vorhandenen Datenbank aus. Erstellen Sie eine Datenbank und einen Pufferpool, und f\u00fchren Sie die Installation erneut aus."},
            {"BWMCR8322E", "BWMCR8322E Die Installation konnte Datenbank und Pufferpool nicht erstellen. Erstellen Sie Pufferpool und Datenbank, bevor Sie fortfahren, oder brechen Sie die Installation ab.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn die Erstellung der Datenbank oder des Pufferpools nach einer eingebetteten DB2-Installation fehlschl\u00e4gt.\n\nBedieneraktion: \nSie m\u00fcssen die Datenbank und den Pufferpool erstellen, bevor Sie fortfahren. Die Datenbank muss den Namen 'tmtp' erhalten. Untersuchen Sie die DB2-Protokolle, und finden Sie heraus, warum die Erstellung der Datenbank fehlgeschlagen ist. Folgen Sie den Schritten zur Verwendung einer vorhandenen Datenbank, die Ihnen erkl\u00e4ren, wie Sie eine Datenbank und einen Pufferpool erstellen."},
            {"BWMCR8323E", "BWMCR8323E Die Installation ist bei der Installation von WebSphere Application Server fehlgeschlagen.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der eingebetteten Installation von WebSphere ein Fehler aufgetreten ist.\n\nBedieneraktion: \nUntersuchen Sie die WebSphere-Protokolle, und finden Sie heraus, warum die Installation fehlgeschlagen ist. Verwenden Sie die WebSphere-Medien, um WebSphere Application Server von Hand zu installieren, und starten Sie diese Installation gem\u00e4\u00df den Schritten f\u00fcr einen bereits vorhandenen WebSphere Application Server erneut."},
            {"BWMCR8324E", "BWMCR8324E Die Installation ist bei der Installation des WebSphere Application Server-Fixpacks fehlgeschlagen.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der Installation von WebSphere Fixpack 5.1.1 ein Fehler aufgetreten ist.\n\nBedieneraktion: \nUntersuchen Sie die WebSphere-Protokolle, und finden Sie heraus, warum die Installation fehlgeschlagen ist. Verwenden Sie die WebSphere-Medien, um das Fixpack manuell zu installieren, und starten Sie das Installationsprogramm gem\u00e4\u00df den Schritten f\u00fcr einen bereits vorhandenen WebSphere Application Server erneut."},
            {"BWMCR8325E", "BWMCR8325E Die Installation ist beim Starten von WebSphere Application Server fehlgeschlagen.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der eingebetteten Installation von WebSphere Application Server beim Start von WebSphere Application Server ein Fehler aufgetreten ist.\n\nBedieneraktion: \nUntersuchen Sie die WebSphere Application Server-Protokolle, um herauszufinden, warum die Installation fehlgeschlagen ist. Verwenden Sie die WebSphere Application Server-Medien, um WebSphere Application Server von Hand zu installieren, und starten Sie diese Installation gem\u00e4\u00df den Schritten f\u00fcr einen bereits vorhandenen WebSphere Application Server erneut."},
            {"BWMCR8326E", "BWMCR8326E Die Installation von WebSphere Application Server ist beim Hinzuf\u00fcgen von IHS zum vorhandenen WebSphere-Server fehlgeschlagen.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der eingebetteten Installation von IHS ein Fehler aufgetreten ist.\n\nBedieneraktion: \nUntersuchen Sie die WebSphere-Protokolle, um herauszufinden, warum die Installation fehlgeschlagen ist. Verwenden Sie die WebSphere-Medien, um WebSphere Application Server manuell zu installieren, und starten Sie das Installationsprogramm erneut."},
            {"BWMCR8327E", "BWMCR8327E Die Installation ist fehlgeschlagen, da Version und Release des Betriebssystems unter der unterst\u00fctzten Stufe sind. Dieses System hat Version und Release:\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der Initialisierung der Installation beim \u00dcberpr\u00fcfen der Voraussetzungen ein Fehler auftritt.\n\nBedieneraktion: \nF\u00fchren Sie ein Upgrade des Betriebssystems auf eine unterst\u00fctzte Version aus, oder installieren Sie das Betriebssystem mit der unterst\u00fctzten Version erneut."},
            {"BWMCR8328E", "BWMCR8328E Die Installation ist fehlgeschlagen, da Version und Release des Betriebssystems nicht auf einer unterst\u00fctzten Stufe sind. Dieses System hat Version und Release:\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der Initialisierung der Installation beim \u00dcberpr\u00fcfen der Voraussetzungen ein Fehler auftritt.\n\nBedieneraktion: \nF\u00fchren Sie ein Upgrade des Betriebssystems auf eine unterst\u00fctzte Version aus, oder installieren Sie das Betriebssystem mit der unterst\u00fctzten Version erneut."},
            {"BWMCR8329E", "BWMCR8329E Die Installation ist fehlgeschlagen, da das Service-Pack-Level des Betriebssystems unter der unterst\u00fctzten Stufe liegt. Das Service-Pack-Level dieses Systems ist:\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der Initialisierung der Installation beim \u00dcberpr\u00fcfen der Voraussetzungen ein Fehler auftritt.\n\nBedieneraktion: \nF\u00fchren Sie ein Upgrade des Betriebssystems auf eine unterst\u00fctzte Version aus, oder installieren Sie das Betriebssystem mit der unterst\u00fctzten Version erneut."},
            {"BWMCR8330E", "BWMCR8330E Die Installation ist fehlgeschlagen, da der Programmfix des Betriebssystems unter der unterst\u00fctzten Stufe liegt. Dieses System hat Programmfix:\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der Initialisierung der Installation beim \u00dcberpr\u00fcfen der Voraussetzungen ein Fehler auftritt.\n\nBedieneraktion: \nAktualisieren Sie das Betriebssystem auf einen unterst\u00fctzten Programmfix, oder installieren Sie das Betriebssystem mit einem unterst\u00fctzten Programmfix erneut."},
            {"BWMCR8331E", "BWMCR8331E Die Installation ist fehlgeschlagen, da der Hostname nicht aufgel\u00f6st werden kann.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der Initialisierung der Installation beim \u00dcberpr\u00fcfen der Voraussetzungen ein Fehler auftritt.\n\nBedieneraktion: \nUntersuchen und reparieren Sie die Hostdatei oder andere Methoden der Hostnamenaufl\u00f6sung."},
            {"BWMCR8332E", "BWMCR8332E Der Benutzer ist nicht berechtigt, ein Schema in dieser Datenbank zu erstellen.\n\nErl\u00e4uterung: \nDiese Nachricht wird normalerweise angezeigt, wenn der Benutzer keine Berechtigung f\u00fcr DB2 SYSADM oder SYSCTRL besitzt.\n\nBedieneraktion: \nStellen Sie sicher, dass der Benutzer \u00fcber die Berechtigung DB2 SYSADM oder SYSCTRL verf\u00fcgt"},
            {"BWMCR8333E", "BWMCR8333E Als IP-Adresse des lokalen Systems wurde 127.0.0.1 erkannt; dies ist nicht zul\u00e4ssig. Pr\u00fcfen Sie die Hostdatei.\n\nErl\u00e4uterung: \nDas Installationsprogramm kann nicht fortfahren, da die IP-Adresse des lokalen Systems mit 127.0.0.1 bestimmt wurde. Die IP-Adresse muss eine g\u00fcltige Adresse sein.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie die Datei hosts, um sicherzustellen, dass das System eine g\u00fcltige IP-Adresse und einen g\u00fcltigen Hostnamen hat. Unter Windows-Betriebssystemen hei\u00dft diese Datei %SystemRoot%/system32/drivers/etc/hosts und unter UNIX-Betriebssystemen /etc/hosts. Editieren Sie gegebenenfalls diese Datei, und wiederholen Sie die Installation."},
            {"BWMCR8334E", "BWMCR8334E Der angegebene Pfad f\u00fcr die {0} CD ist ung\u00fcltig:\n\nErl\u00e4uterung: \nDie angegebene Speicherposition f\u00fcr die CD war nicht korrekt.\n\nBedieneraktion: \nStarten Sie das Installationsprogramm mit dem korrekten Pfad f\u00fcr das CD-ROM-Laufwerk erneut."},
            {"BWMCR8335E", "BWMCR8335E Dem Benutzer k\u00f6nnen die f\u00fcr WebSphere Application Server notwendigen Windows-Benutzerrechte nicht erteilt werden.\n\nErl\u00e4uterung: \nDer Benutzer ben\u00f6tigt die Benutzerrechte 'Einsetzen als Teil des Betriebssystems' und 'Als Dienst anmelden', um WebSphere Application Server auszuf\u00fchren. Dem Benutzer fehlte mindestens eins dieser Benutzerrechte und die Installation konnte dem Benutzer diese Benutzerrechte nicht erteilen. Die Installation kann nicht fortgesetzt werden.\n\nBedieneraktion: \nErteilen Sie dem Benutzer diese Rechte, und wiederholen Sie die Installation."},
            {"BWMCR8336E", "BWMCR8336E Beim Entfernen der Datenbanktabellen trat ein Fehler auf. Die Tabellen m\u00fcssen manuell entfernt werden.\n\nErl\u00e4uterung: \nBeim Entfernen der Datenbanktabellen trat ein Fehler auf. Pr\u00fcfen Sie das Traceprotokoll der Installation auf n\u00e4here Informationen.\n\nBedieneraktion: \nEntfernen Sie mit den Hilfsprogrammen der Datenbank die Datenbanktabellen von Hand"},
            {"BWMCR8337E", "BWMCR8337E Der erforderliche Datenbankpufferpool BUFFPOOL32K ist nicht vorhanden. Sie k\u00f6nnen Pufferpool und Datenbank erstellen, bevor Sie fortfahren, oder das Installationsprogramm abbrechen.\n\nErl\u00e4uterung: \nDer Datenbankpufferpool BUFFPOOL32K ist erforderlich, wurde aber vom Installationsprogramm nicht erstellt.\n\nBedieneraktion: \nBefolgen Sie die Anweisungen zum Erstellen des Pufferpools im Installationshandbuch von IBM Tivoli Composite Application Manager for WebSphere and J2EE. Fahren Sie mit der Installation fort."},
            {"BWMCR8338E", "BWMCR8338E Kernelparameter haben nicht die richtige Stufe f\u00fcr die Installation von DB2. Aktualisieren Sie die Einstellungen, und starten Sie das System neu, bevor Sie diese Installation wiederholen.\n\nErl\u00e4uterung: \nDB2 erfordert die Aktualisierung bestimmter Kernelparameter. F\u00fchren Sie nach der Aktualisierung der Einstellungen einen Warmstart durch, und wiederholen Sie diese Installation.\n\nBedieneraktion: \n1. Aktualisieren Sie die erforderlichen Kernelparameter wie im Handbuch zur Problembestimmung beschrieben. Diese Einstellungen befinden sich auf einem Solaris-System im Verzeichnis /etc/system. Die Mindestwerte lauten wir folgt: \\n\n-msgsys:msginfo_msgmax = 65535\n-msgsys:msginfo_msgmnb = 65535\n-msgsys:msginfo_msgmap = 1794\n-msgsys:msginfo_msgmni = 1792\n-msgsys:msginfo_msgssz = 32\n-msgsys:msginfo_msgtql = 1792\n-msgsys:msginfo_msgseg = 32767\n-shmsys:shminfo_shmmax = 966367641\n-shmsys:shminfo_shmseg = 240\n-shmsys:shminfo_shmmni = 2048\n-semsys:seminfo_semmni = 2048\n-semsys:seminfo_semmap = 2050\n-semsys:seminfo_semmns = 4300\n-semsys:seminfo_semmnu = 2048\n-semsys:seminfo_semume = 240\n2. F\u00fchren Sie einen Warmstart des Systems durch, damit diese Einstellungen \u00fcbernommen werden.\n3. Wiederholen Sie die Installation des Management-Servers."},
            {"BWMCR8339E", "BWMCR8339E Die DB2-Benutzer-ID ist nicht g\u00fcltig.\n\nErl\u00e4uterung: \nDie DB2-Benutzer-ID gen\u00fcgt nicht den Bedingungen.\n\nBedieneraktion: \nDies sind die Regeln f\u00fcr g\u00fcltige DB2-Benutzer-IDs:\n-Sie k\u00f6nnen 1 bis 8 Zeichen umfassen.\n-Sie k\u00f6nnen Buchstaben, Zahlen, @, # und $ enthalten.\n-Sie d\u00fcrfen nicht mit IBM, SYS, SQL oder einer Zahl beginnen.\n-Sie d\u00fcrfen kein reserviertes Wort f\u00fcr DB2 sein (USERS, ADMINS, GUESTS, PUBLIC oder LOCAL).\n-Sie d\u00fcrfen nicht mit einem $ enden.\n-Sie d\u00fcrfen keine Zeichen mit Akzenten enthalten."},
            {"BWMCR8340E", "BWMCR8340E Das DB2-Benutzerkennwort ist nicht g\u00fcltig.\n\nErl\u00e4uterung: \nDas DB2-Benutzerkennwort gen\u00fcgt nicht den Bedingungen.\n\nBedieneraktion: \nDies sind die Regeln f\u00fcr g\u00fcltige DB2-Benutzerkennw\u00f6rter:\n-Sie k\u00f6nnen 1 bis 8 Zeichen umfassen.\n-Sie d\u00fcrfen kein Ablaufdatum oder keine Nutzungseinschr\u00e4nkungen haben.\n-Sie d\u00fcrfen die Zeichen A bis Z, a bis z, 0 bis 9, @, #, $, oder & enthalten.\n-Sie d\u00fcrfen nicht mit einer Zahl oder & beginnen."},
            {"BWMCR8341E", "BWMCR8341E Es trat ein Fehler bei den Systemvoraussetzungen auf. Internet Explorer 4.01 Service-Pack 2 ist erforderlich, um die Installation zu beenden.\n\nErl\u00e4uterung: \nDas Installationsprogramm konnte keine erforderliche Version von Internet Explorer finden.\n\nBedieneraktion: \nInstallieren Sie Internet Explorer 4.01 Service-Pack 2 oder h\u00f6her."},
            {"BWMCR8342E", "BWMCR8342E Das ausgew\u00e4hlte Zielverzeichnis enth\u00e4lt bereits ein Unterverzeichnis f\u00fcr die Deinstallation, _uninst53. Entfernen Sie dieses Unterverzeichnis, oder installieren Sie in ein anderes Verzeichnis.\n\nErl\u00e4uterung: \nEin vorhandenes Unterverzeichnis _uninst53 deutet darauf hin, dass das Produkt bereits fr\u00fcher installiert wurde.\n\nBedieneraktion: \nEntfernen Sie das Verzeichnis, oder w\u00e4hlen Sie ein anderes Zielverzeichnis aus."},
            {"BWMCR8343E", "BWMCR8343E Die angegebene UID f\u00fcr den Benutzer wurde nicht gefunden.\n\nErl\u00e4uterung: \nDie UID f\u00fcr einen vorhandenen Benutzer muss auf UNIX-Systemen in der Datei /etc/password angegeben sein, damit das Installationsprogramm den vorhandenen Benutzer identifizieren kann.\n\nBedieneraktion: \nKorrigieren Sie die Datei /etc/password, w\u00e4hlen Sie einen anderen vorhandenen Benutzer aus, oder erstellen Sie w\u00e4hrend dieser Installation einen neuen Benutzer."},
            {"BWMCR8344E", "BWMCR8344E Der angegebene Lizenzschl\u00fcssel enthielt nicht numerische Zeichen oder war keine g\u00fcltige lange ganze Zahl.\n\nErl\u00e4uterung: \nDer Lizenzschl\u00fcssel muss eine 16-stellige Zahl ohne Interpunktionszeichen, nicht numerische Zeichen und Leerzeichen sein.\n\nBedieneraktion: \nKorrigieren Sie den Lizenzschl\u00fcssel, oder w\u00e4hlen Sie einen anderen Lizenzschl\u00fcssel aus."},
            {"BWMCR8345E", "BWMCR8345E Auf dem Server sind keine weiteren Lizenzen verf\u00fcgbar.\n\nErl\u00e4uterung: \nEin Lizenzschl\u00fcssel, der f\u00fcr eine begrenzte Anzahl Lizenzen g\u00fcltig ist, wird bei der Installation des Management-Servers in 'server.properties' angegeben. Die maximale Anzahl Endpunkte wurde f\u00fcr diesen Server bereits installiert.\n\nBedieneraktion: \nErsetzen Sie den Lizenzschl\u00fcssel durch einen, der einen weiteren Endpunkt zul\u00e4sst, oder deinstallieren Sie einen der vorhandenen Endpunkte."},
            {"BWMCR8346E", "BWMCR8346E WebSphere 5.1 ist zum Beenden der Installation erforderlich\n\nErl\u00e4uterung: \nDas Installationsprogramm hat keine erforderliche WebSphere-Version erkannt.\n\nBedieneraktion: \nInstallieren Sie WebSphere 5.1 oder h\u00f6her, und wiederholen Sie die Installation."},
            {"BWMCR8347E", "BWMCR8347E IBM Tivoli Composite Application Manager for Response Time Tracking Fixpack 5.2-WTP-FP01 unterst\u00fctzt die angegebene Plattform nicht. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nAusf\u00fchrliche Informationen zu den unterst\u00fctzten Plattformen finden Sie auf der Seite mit den Voraussetzungen f\u00fcr IBM Tivoli Composite Application Manager for WebSphere and J2EE.\n\nBedieneraktion: \nF\u00fchren Sie dieses Upgrade auf einem Computer mit einem unterst\u00fctzten Betriebssystem aus. Wenn Ihr Computer eine Plattform ist, die in diesem Release hinzugef\u00fcgt wurde, f\u00fchren Sie die vollst\u00e4ndige Installation an Stelle des Upgrades aus. Weitere Informationen finden Sie im Installationshandbuch von IBM Tivoli Composite Application Manager for WebSphere and J2EE."},
            {"BWMCR8348E", "BWMCR8348E Diese Installation von IBM Tivoli Composite Application Manager for Response Time Tracking wird nur auf der Plattform Windows 2003 unterst\u00fctzt. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nWindows 2003 ist die einzige unterst\u00fctzte Plattform. Diese Installation unterst\u00fctzt weder UNIX noch andere Windows-Plattformen.\n\nBedieneraktion: \nWenn es sich um eine unterst\u00fctzte Plattform von IBM Tivoli Composite Application Manager for Response Time Tracking Version 5.2 handelt, folgen Sie den Upgradeprozeduren in der Readme-Datei f\u00fcr das Fixpack 5.2-WTP-FP01."},
            {"BWMCR8349E", "BWMCR8349E Das ausgew\u00e4hlte Zielverzeichnis hat bereits ein Unterverzeichnis f\u00fcr die Deinstallation, _uninst5201. Deinstallieren Sie das Fixpack, und entfernen Sie dieses Unterverzeichnis vor der erneuten Installation.\n\nErl\u00e4uterung: \nEin vorhandenes Unterverzeichnis _uninst5201 deutet darauf hin, dass das Produkt bereits fr\u00fcher installiert wurde.\n\nBedieneraktion: \nDeinstallieren Sie das Fixpack, und entfernen Sie das Verzeichnis."},
            {"BWMCR8350E", "BWMCR8350E Das Upgrade von IBM Tivoli Composite Application Manager for WebSphere and J2EE muss auf einem System installiert werden, auf dem bereits eine fr\u00fchere Version des Produkts installiert ist.\n\nErl\u00e4uterung: \nDas Installationsprogramm hat keine Installation von IBM Tivoli Composite Application Manager for WebSphere and J2EE festgestellt. Das Upgrade muss auf einem System installiert werden, auf dem bereits eine fr\u00fchere Version des Produkts installiert ist.\n\nBedieneraktion: \nInstallieren Sie eine unterst\u00fctzte Version von IBM Tivoli Composite Application Manager for WebSphere and J2EE, und installieren Sie anschlie\u00dfend das Produktupgrade."},
            {"BWMCR8351E", "BWMCR8351E Das Upgrade von IBM Tivoli Composite Application Manager for Response Time Tracking muss auf einem System installiert werden, auf dem bereits eine fr\u00fchere Version des Produkts installiert ist. In dem angegebenen Verzeichnis wurde keine g\u00fcltige Installation gefunden. Geben Sie das Basisinstallationsverzeichnis eines g\u00fcltigen Management-Servers an, das die Datei config/db.properties enth\u00e4lt.\n\nErl\u00e4uterung: \nDas Installationsprogramm konnte die Datei BASEDIR/config/db.properties nicht finden. Die Installation des Upgrades muss auf einem System ausgef\u00fchrt werden, auf dem bereits eine fr\u00fchere Version des Produkts im angegebenen Installationsverzeichnis installiert ist.\n\nBedieneraktion: \nPr\u00fcfen und korrigieren Sie das Zielverzeichnis."},
            {"BWMCR8352E", "BWMCR8352E Die Konfiguration des Management-Servers wurde w\u00e4hrend der Installation des Fixpacks nicht erfolgreich beendet.\n\nErl\u00e4uterung: \nDieser Fehler kann auftreten, wenn erforderliche Dateien durch einen anderen Prozess gesperrt werden. Wenn beispielsweise WebSphere Application Server w\u00e4hrend der Installation des Fixpacks nicht ordnungsgem\u00e4\u00df beendet wird, bleiben erforderliche Dateien m\u00f6glicherweise gesperrt. Dieser Fehler kann auch auftreten, wenn das Installationsprogramm bei dem Versuch, die Datenbanktabellen in der Datenbank zu aktualisieren, einen Fehler feststellt.\n\nBedieneraktion: \nZum Beheben dieses Fehlers kann der Benutzer, der die Installation ausf\u00fchrt, in den Protokolldateien der Installation und des Management-Servers weitere Informationen zu dem Fehler finden. Greifen Sie im allgemeinen Protokollierungsverzeichnis auf diese Protokolldateien zu. Die Installationsprotokolldatei hat den Namen 'trace-install.log'. Die Protokolldatei des Management-Servers hat den Namen trace-ms.log. Nach der Fehlerbehebung m\u00fcssen Sie die Installation erneut ausf\u00fchren."},
            {"BWMCR8353E", "BWMCR8353E Die Konfiguration des Management-Servers wurde bei der Deinstallation des Fixpacks nicht erfolgreich und daher m\u00f6glicherweise nicht vollst\u00e4ndig entfernt.\n\nErl\u00e4uterung: \nDieser Fehler kann auftreten, wenn die erforderlichen Dateien durch einen anderen Prozess gesperrt werden, so dass sie mit Hilfe der Sicherungskopie nicht ersetzt und zur\u00fcckgesetzt werden k\u00f6nnen. Wenn beispielsweise WebSphere Application Server bei der Deinstallation des Fixpacks nicht ordnungsgem\u00e4\u00df beendet wird, k\u00f6nnen erforderliche Dateien gesperrt bleiben. Dieser Fehler kann auch bei dem Versuch auftreten, die Datenbanktabellen in der Datenbank zur\u00fcckzusetzen.\n\nBedieneraktion: \nZum Beheben dieses Fehlers sollte der Benutzer, der die Deinstallation des Fixpacks ausf\u00fchrt, den Prozess anhalten, durch den die Dateien gesperrt werden. F\u00fchren Sie einen Warmstart des Computers aus, um den Prozess, durch den die Dateien gesperrt werden, anzuhalten, wenn Sie den Prozess nicht finden k\u00f6nnen. Weitere Informationen zu dem Fehler finden Sie in den Traceprotokolldateien der Installation und des Management-Servers. Greifen Sie im allgemeinen Protokollierungsverzeichnis auf diese Protokolldateien zu. Die Installationsprotokolldatei hat den Namen 'trace-install.log'. Die Protokolldatei des Management-Servers hat den Namen trace-ms.log. Folgen Sie den Schritten in der Dokumentation, um sicherzustellen, dass der Management-Server vollst\u00e4ndig vom Computer entfernt wurde, bevor Sie eine erneute Installation versuchen."},
            {"BWMCR8354E", "BWMCR8354E Die Konfiguration des Managementagenten wurde w\u00e4hrend der Installation des Fixpacks nicht erfolgreich beendet.\n\nErl\u00e4uterung: \nDieser Fehler tritt auf, wenn der Managementagent einen Fehler beim Konfigurationsprozess feststellt.\n\nBedieneraktion: \nWeitere Informationen zum Fehler finden Sie in der Traceprotokolldatei trace-install.log der Installation. Die Protokolldatei befindet sich im allgemeinen Protokollierungsverzeichnis. Zum Beheben dieses Fehlers m\u00fcssen Sie den Managementagenten manuell beenden und anschlie\u00dfend das Fixpack erneut installieren."},
            {"BWMCR8355E", "BWMCR8355E Beim Versuch, den Managementagenten zu stoppen, ist ein Fehler aufgetreten.\n\nErl\u00e4uterung: \nDieser Fehler tritt auf, wenn der Managementagent nicht gestoppt werden kann.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie, ob der Managementagent \u00fcber die Anzeige 'Dienste' gestoppt werden kann.\nZum Beheben dieses Fehlers m\u00fcssen Sie den Managementagenten manuell beenden und anschlie\u00dfend das Fixpack erneut installieren."},
            {"BWMCR8356E", "BWMCR8356E Es sind aktualisierte Managementagenten vorhanden. Alle Managementagenten m\u00fcssen auf Version 5.2 zur\u00fcckgesetzt werden, bevor das Management-Server-Fixpack auf Version 5.2 zur\u00fcckgesetzt werden kann.\n\nErl\u00e4uterung: \nDie Voraussetzungen f\u00fcr die Deinstallation des Fixpacks wurden nicht erf\u00fcllt, da in der Datenbank ein aktualisierter Managementagent festgestellt wurde. Alle Managementagenten m\u00fcssen auf Version 5.2 zur\u00fcckgesetzt werden, bevor Sie das Management-Server-Fixpack auf Version 5.2 zur\u00fccksetzen k\u00f6nnen.\n\nBedieneraktion: \nZum Beheben dieses Fehlers muss der Benutzer, der die Installation bzw. Deinstallation ausf\u00fchrt, vor der Deinstallation des Management-Server-Fixpacks alle Managementagenten auf Version 5.2 zur\u00fccksetzen. F\u00fchren Sie eine der folgenden Prozeduren aus, um zu ermitteln, ob ein aktualisierter Managementagent vorhanden ist. W\u00e4hlen Sie in der GUI 'Systemverwaltung->Mit Agentenaktualisierungen arbeiten->Agenten mit installierten Aktualisierungen anzeigen' aus, um zu ermitteln, ob aktualisierte Managementagenten angezeigt werden. Au\u00dferdem k\u00f6nnen Sie in der Spalte 'version1' der Endpunkttabelle in der Datenbank nach einer Liste der aktualisierten Managementagenten suchen. Wenn aktualisierte Managementagenten in der GUI oder in der Endpunktdatenbank vorhanden sind, setzen Sie die Managementagenten zur\u00fcck, indem Sie die folgenden Schritte ausf\u00fchren: W\u00e4hlen Sie 'Systemverwaltung->Mit Agentenaktualisierungen arbeiten->Agenten mit installierten Aktualisierungen anzeigen' und anschlie\u00dfend den Managementagenten aus, den Sie zur\u00fccksetzen wollen. Klicken Sie dann auf das Dropdown-Men\u00fc, und w\u00e4hlen Sie 'Aktualisierung deinstallieren' aus. Wenn alle Managementagenten zur\u00fcckgesetzt wurden, deinstallieren Sie das Management-Server-Fixpack."},
            {"BWMCR8357E", "BWMCR8357E Kernelparameter haben nicht die richtige Stufe f\u00fcr die Installation von DB2. Aktualisieren Sie die Einstellungen, und starten Sie das System neu, bevor Sie diese Installation wiederholen.\n\nErl\u00e4uterung: \nDB2 erfordert die Aktualisierung bestimmter Kernelparameter. F\u00fchren Sie nach der Aktualisierung der Einstellungen einen Warmstart durch, und wiederholen Sie diese Installation.\n\nBedieneraktion: \n1. Aktualisieren Sie die erforderlichen Kernelparameter wie im Handbuch zur Problembestimmung beschrieben. Diese Einstellungen befinden sich auf einem HP-UX-System im Verzeichnis /stand/system. Die Mindestwerte lauten wir folgt: \\n\n-MIN_MAXUPRC = 512;\n-MIN_MAXFILES = 256;\n-MIN_NPROC = 1024;\n-MIN_NFLOCKS = 8192;\n-MIN_NINODE = 2048;\n-MIN_NFILE = 8192;\n-MIN_MSGSEG = 32767;\n-MIN_MSGMNB = 65535;\n-MIN_MSGMAX = 65535;\n-MIN_MSGTQL = 256;\n-MIN_MSGMAP = 258;\n-MIN_MSGMNI = 256;\n-MIN_MSGSSZ = 16;\n-MIN_SEMMNI = 512;\n-MIN_SEMMAP = 514;\n-MIN_SEMMNS = 1024;\n-MIN_SEMMNU = 1024;\n-MIN_SHMMAX = 268435456;\n-MIN_SHMSEG = 16;\n-MIN_SHMMNI = 300;\n2. F\u00fchren Sie einen Warmstart des Systems durch, damit diese Einstellungen \u00fcbernommen werden.\n3. Wiederholen Sie die Installation des Management-Servers."},
            {"BWMCR8358E", "BWMCR8358E Das angegebene Installationsimage von WebSphere Application Server Version 6.0 war nicht g\u00fcltig.\n\nErl\u00e4uterung: \nDas angegebene Verzeichnis enth\u00e4lt keine Installationsimages f\u00fcr WebSphere Application Server Version 6.0, oder die Images in dem angegebenen Verzeichnis haben nicht die korrekten Berechtigungen. Die Datei license.txt ist im angegebenen Verzeichnis nicht vorhanden oder enth\u00e4lt nicht die folgende Zeichenfolge: IBM WEBSPHERE APPLICATION SERVER Version 6.0.\n\nBedieneraktion: \nDie Person, die die Installation ausf\u00fchrt, sollte ein Verzeichnis mit g\u00fcltigen Installationsimages von WebSphere Application Server Version 6.0 suchen und dieses Verzeichnis angeben. Der Benutzer kann auch auf das Kontrollk\u00e4stchen zum Ausf\u00fchren einer integrierten Installation mit Hilfe von CDs klicken. Alternativ dazu kann der Benutzer WebSphere Application Server Version 6.0 manuell installieren und die Installation des Management-Servers erneut ausf\u00fchren."},
            {"BWMCR8359E", "BWMCR8359E Das angegebene Installationsimage von DB2 Version 9.5 war nicht g\u00fcltig.\n\nErl\u00e4uterung: \nDas angegebene Verzeichnis enth\u00e4lt keine Installationsimages f\u00fcr DB2 Version 9.5, oder die Images in dem angegebenen Verzeichnis haben nicht die korrekten Berechtigungen.\n\nBedieneraktion: \nSuchen Sie ein Verzeichnis mit g\u00fcltigen Installationsimages f\u00fcr DB2 Version 9.5, und geben Sie dieses Verzeichnis an. Oder klicken Sie auf das entsprechende Kontrollk\u00e4stchen, um eine integrierte Installation von CDs auszuf\u00fchren. Alternativ k\u00f6nnen Sie DB2 manuell installieren oder eine vorhandene DB2- oder Oracle-Datenbank verwenden und die Installation des Management-Servers erneut ausf\u00fchren."},
            {"BWMCR8360E", "BWMCR8360E Das angegebene Installationsimage von WebSphere Caching Proxy Version 6.0 war nicht g\u00fcltig.\n\nErl\u00e4uterung: \nDas angegebene Verzeichnis enth\u00e4lt keine Installationsimages f\u00fcr WebSphere Caching Proxy Version 6.0. Die Datei launchpad.jar im angegebenen Verzeichnis ist nicht vorhanden.\n\nBedieneraktion: \nSuchen Sie ein Verzeichnis mit g\u00fcltigen Installationsimages f\u00fcr WebSphere Caching Proxy Version 6.0, und geben Sie dieses Verzeichnis an. Oder klicken Sie auf das entsprechende Kontrollk\u00e4stchen, um eine integrierte Installation von CDs auszuf\u00fchren. Alternativ dazu k\u00f6nnen Sie WebSphere Caching Proxy Version 5.1 oder 6.0 manuell installieren und die Installation von Store and Forward Agent erneut ausf\u00fchren."},
            {"BWMCR8361E", "BWMCR8361E Der angegebene Benutzername und das angegebene Kennwort k\u00f6nnen nicht verwendet werden, um WebSphere Application Server zu kontaktieren.\n\nErl\u00e4uterung: \nWebSphere Application Server kann unter Verwendung des angegebenen Benutzernamens und des angegebenen Kennworts nicht kontaktiert werden. M\u00f6glicherweise ist WebSphere Application Server nicht aktiv oder der angegebene Benutzername oder das angegebene Kennwort ist falsch.\n\nBedieneraktion: \nPr\u00fcfen Sie, ob WebSphere Application Server aktiv ist, geben Sie den korrekten Benutzernamen und das korrekte Kennwort an, und versuchen Sie es erneut."},
            {"BWMCR8362E", "BWMCR8362E Der Benutzer hat nicht die entsprechenden Berechtigungen zum Ausf\u00fchren des Management-Servers.\n\nErl\u00e4uterung: \nDer angegebene Benutzername hat nicht die entsprechenden Berechtigungen, WebSphere sicher auszuf\u00fchren.\n\nBedieneraktion: \nPr\u00fcfen Sie, ob der Benutzer \u00fcber die Berechtigungen 'Einsetzen als Teil des Betriebssystems' und 'Als Dienst anmelden' verf\u00fcgt, und versuchen Sie es erneut."},
            {"BWMCR8363E", "BWMCR8363E Die Sicherheit ist in WebSphere nicht aktiviert. W\u00e4hlen Sie das Kontrollk\u00e4stchen f\u00fcr die aktivierte WebSphere-Sicherheit ab, und versuchen Sie es erneut.\n\nErl\u00e4uterung: \nWebSphere Application Server ist nicht mit aktivierter Sicherheit konfiguriert.\n\nBedieneraktion: \nW\u00e4hlen Sie das Kontrollk\u00e4stchen f\u00fcr die aktivierte WebSphere Application Server-Sicherheit ab, und versuchen Sie es erneut."},
            {"BWMCR8364E", "BWMCR8364E Die Datei zos.properties wurde im Verzeichnis /etc/tmtp/MA/config nicht gefunden.\n\nErl\u00e4uterung: \nDie Konfiguration des Managementagenten kann erst fortgesetzt werden, wenn sich die Datei zos.properties im Verzeichnis etc/tmtp/MA/config befindet und angepasste Informationsdetails enth\u00e4lt, wie z. B. Host- und Benutzernamen.\n\nBedieneraktion: \nZum Beheben dieses Fehlers kopieren Sie die Datei zos.properties aus dem Verzeichnis 'config1' in das Produktinstallationsverzeichnis. Passen Sie die Datei an, und f\u00fchren Sie das Konfigurationsprogramm erneut aus."},
            {"BWMCR8365E", "BWMCR8365E Der Managementagent konnte nicht ordnungsgem\u00e4\u00df konfiguriert werden. Details finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nDie Konfiguration des Managementagenten ist fehlgeschlagen.\n\nBedieneraktion: \nPr\u00fcfen Sie das Traceprotokoll im Verzeichnis /var/ibm/tivoli/common/BWM/logs auf Fehler und Ausnahmebedingungen, um diesen Fehler auf z/OS-Systemen zu beheben. Korrigieren Sie den Fehler, und f\u00fchren Sie das Konfigurationsprogramm erneut aus."},
            {"BWMCR8366E", "BWMCR8366E Dieses Produkt wurde bereits auf diesem System installiert.\n\nErl\u00e4uterung: \nDas Produkt ist bereits installiert.\n\nBedieneraktion: \nDeinstallieren Sie das aktuelle Produkt vom System, und versuchen Sie anschlie\u00dfend, das Installationsprogramm erneut auszuf\u00fchren."},
            {"BWMCR8367E", "BWMCR8367E Die Konfiguration des Management-Server-Upgrades wurde nicht erfolgreich beendet.\n\nErl\u00e4uterung: \nDieser Fehler kann auftreten, wenn die WebSphere Application Server-Migration nicht erfolgreich beendet wurde, z. B. wenn WebSphere Application Server 6.0 nicht korrekt gestoppt und gestartet werden kann. Dieser Fehler kann auch auftreten, wenn das Installationsprogramm bei dem Versuch, die Datenbanktabellen in der Datenbank zu aktualisieren, einen Fehler feststellt. Eine ROLLBACK-Operation f\u00fcr die TMTP-Anwendung und die Datenbank wird automatisch ausgef\u00fchrt.\n\nBedieneraktion: \nZum Beheben dieses Fehlers kann der Benutzer, der die Installation ausf\u00fchrt, in den Protokolldateien der Installation und des Management-Servers weitere Informationen zu dem Fehler finden. Greifen Sie im allgemeinen Protokollierungsverzeichnis auf diese Protokolldateien zu. Die Installationsprotokolldatei hat den Namen 'trace-install.log'. Die Protokolldatei des Management-Servers hat den Namen trace-ms.log. WebSphere Application Server 5.1 wird vor dem Upgrade gesichert und als Teil einer ROLLBACK-Operation wiederhergestellt. Pr\u00fcfen Sie, ob WebSphere Application Server 5.1 betriebsbereit ist. Wenn die alte TMTP-Anwendung ausgef\u00fchrt wird, versuchen Sie das Upgrade erneut durchzuf\u00fchren. Wenn sie nicht ausgef\u00fchrt wird, stellen Sie WebSphere Application Server 5.1 manuell aus der Datei was51_backup.zip im Verzeichnis von WebSphere Application Server 5.1 wieder her. Diese Datei wird als Teil des WebSphere Application Server-Migrationsprozesses erstellt. Starten Sie WebSphere Application Server 5.1, und f\u00fchren Sie das Upgrade erneut aus."},
            {"BWMCR8369E", "BWMCR8369E Auf dieser Maschine wurde Store and Forward Agent von IBM Tivoli Monitoring for Transaction Performance Version 5.2 nicht festgestellt.\n\nErl\u00e4uterung: \nDieses Upgrade kann nur auf einer Maschine installiert werden, auf der Store and Forward Agent von IBM Tivoli Monitoring for Transaction Performance Version 5.2 installiert ist.\n\nBedieneraktion: \nInstallieren Sie Store and Forward Agent von IBM Tivoli Monitoring for Transaction Performance Version 5.2, bevor Sie versuchen, dieses Upgrade durchzuf\u00fchren, oder installieren Sie IBM Tivoli Composite Application Manager for Application Diagnostics Version 7.1."},
            {"BWMCR8370E", "BWMCR8370E F\u00fcr das Upgrade von Store and Forward Agent von IBM Tivoli Composite Application Manager for Response Time Tracking Version 6.1 muss WebSphere Edge Component Server Version 5.0 deinstalliert sein.\n\nErl\u00e4uterung: \nF\u00fcr dieses Produkt ist WebSphere Edge Component Server Version 5.1 oder Version 6.0 erforderlich.\n\nBedieneraktion: \nDeinstallieren Sie die aktuelle Installation von WebSphere Edge Component Server Version 5.0 von Ihrem System."},
            {"BWMCR8371E", "BWMCR8371E Es wurde eine Version von WebSphere Edge Component Server festgestellt, die f\u00fcr dieses Release nicht unterst\u00fctzt wird. Es wird nur WebSphere Edge Component Server ab Version 5.1 unterst\u00fctzt.\n\nErl\u00e4uterung: \nIn diesem Release wird nur WebSphere Edge Component Server ab Version 5.1 unterst\u00fctzt.\n\nBedieneraktion: \nDeinstallieren Sie die alte Version von WebSphere Edge Component Server von dieser Maschine."},
            {"BWMCR8372E", "BWMCR8372E WebSphere Application Server 6.0-Migration ist fehlgeschlagen, und das Upgrade kann nicht fortgesetzt werden.\n\nErl\u00e4uterung: \nBei der Migration auf WebSphere Application Server 6.0 wird zuerst die vorige WebSphere Application Server-Version gesichert. Anschlie\u00dfend wird WebSphere Application Server 6.0 installiert. Einer dieser Schritte konnte nicht erfolgreich ausgef\u00fchrt werden.\n\nBedieneraktion: \nUm diesen Fehler zu beheben, analysieren Sie die Datei trace-install.log, korrigieren Sie den Fehler, und f\u00fchren Sie das Programm erneut aus. Wenn der Fehler erneut auftritt, versuchen Sie, die Migration auf WebSphere Application Server 6.0 manuell auszuf\u00fchren, indem Sie das Installationsprogramm von WebSphere Application Server 6.0 starten und die zugeh\u00f6rigen Schritte ausf\u00fchren. Wiederholen Sie das Upgrade nach der Migration von WebSphere Application Server."},
            {"BWMCR8373E", "BWMCR8373E Das Upgrade der Konfiguration f\u00fcr den Managementagenten ist fehlgeschlagen.\n\nErl\u00e4uterung: \nDas automatische Editieren des Scripts setupEnv.sh ist fehlgeschlagen.\n\nBedieneraktion: \nPr\u00fcfen Sie, ob das Script setupEnv.sh im lokalen Verzeichnis /etc/tmtp/MA/config vorhanden ist. Wenn es nicht vorhanden ist, f\u00fchren Sie prepUpgradeCondig.sh sowie das Upgrade configMa erneut aus."},
            {"BWMCR8374E", "BWMCR8374E Die Pr\u00fcfung des Benutzernamens und des Kennworts ist fehlgeschlagen. F\u00fchren Sie eine \u00dcberpr\u00fcfung durch, um sicherzustellen, dass der eingegebene Benutzername \u00fcber Agentenberechtigungen auf dem Management-Server verf\u00fcgt.\n\nErl\u00e4uterung: \nDer Benutzername verf\u00fcgt \u00fcber keine Agentenrolle auf dem Management-Server.\nDer Benutzername ist auf dem Management-Server nicht vorhanden.\nDas eingegebene Kennwort ist falsch.\n\nBedieneraktion: \nPr\u00fcfen Sie, ob der Benutzer vorhanden und der Rolle 'agent' f\u00fcr den Management-Server korrekt zugeordnet ist."},
            {"BWMCR8375E", "BWMCR8375E Der Port ist reserviert:\n\nErl\u00e4uterung: \nDie Anwendung verwendet bereits den Port, den Sie im Feld Portnummer angegeben haben.\n\nBedieneraktion: \nGeben Sie einen anderen Port an."},
            {"BWMCR8376E", "BWMCR8376E Der Benutzer, den Sie angeben, muss \u00fcber Rootberechtigungen verf\u00fcgen.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, falls Sie in der Anzeige einen Benutzer angegeben haben, der \u00fcber keine Rootberechtigungen verf\u00fcgt.\n\nBedieneraktion: \nGeben Sie einen Benutzer ein, der \u00fcber Rootberechtigungen verf\u00fcgt."},
            {"BWMCR8377E", "BWMCR8377E WebSphere konnte Benutzern keine Rollen zuordnen.\n\nErl\u00e4uterung: \nDie WebSphere-Rollen m\u00fcssen auf die tats\u00e4chlichen Betriebssystembenutzer abgebildet werden, die f\u00fcr den Host definiert sind, auf dem WebSphere installiert ist.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie im WebSphere-Protokoll, warum Benutzern keine Rollen zugeordnet werden konnten. Suchen Sie nach Ausnahmebedingungen und Fehlern. Korrigieren Sie alle gefundenen Fehler, und wiederholen Sie die Installation."},
            {"BWMCR8378E", "BWMCR8378E Die Testverbindung zum Management-Server ist fehlgeschlagen. Es kann keine Verbindung zum Management-Server hergestellt werden. Der Managementagent konnte seine Registrierung nicht vom Management-Server entfernen.\n\nErl\u00e4uterung: \nDas Deinstallationsprogramm kann die Registrierung des Agenten nicht vom Management-Server entfernen. M\u00f6gliche Ursachen f\u00fcr diesen Fehler: Informationen in den Endpunktmerkmalen sind falsch, der Management-Server ist inaktiv, es kann keine Verbindung zum Management-Server hergestellt werden oder der Management-Server wurde deinstalliert.\nDie Deinstallation wird beendet, die Registrierung des Managementagenten f\u00fcr den Management-Server wird jedoch nicht zur\u00fcckgenommen.\n\nBedieneraktion: \nWenn der Management-Server deinstalliert wurde, ist keine Aktion erforderlich.\nWenn der Management-Server noch immer aktiv ist, archivieren Sie den Managementagenten, f\u00fcr den die Registrierung nicht zur\u00fcckgenommen werden konnte, sodass er in der Benutzerschnittstelle nicht angezeigt wird. Gehen Sie wie folgt vor, um den Managementagenten zu archivieren:\nWechseln Sie in der Konsole zu Systemverwaltung->Mit Agenten arbeiten, w\u00e4hlen Sie den Agenten aus, der deinstalliert wurde, und w\u00e4hlen Sie Archivieren im Pulldown-Men\u00fc aus."},
            {"BWMCR8390E", "BWMCR8390E Die verst\u00e4rkte Sicherheit f\u00fcr Internet Explorer ist f\u00fcr die Zone 'Internet' auf 'Hoch' gesetzt. Diese Einstellung muss 'Mittel' oder niedriger sein.\n\nErl\u00e4uterung: \nDie verst\u00e4rkte Sicherheit f\u00fcr Internet Explorer f\u00fcr die Zone 'Internet' muss auf die Stufe 'Mittel' gesetzt sein, damit der Managementagent unter Windows 2003 ordnungsgem\u00e4\u00df arbeitet. Wenn die verst\u00e4rkte Sicherheit f\u00fcr Internet Explorer auf 'Hoch' gesetzt ist, zeigt der Managementagent nach der Installation keinen Onlinestatus an.\nDie Microsoft Windows Server 2003-Komponente 'Verst\u00e4rkte Sicherheitskonfiguration f\u00fcr Internet Explorer' (auch als Abschottung von Microsoft Internet Explorer bezeichnet) reduziert die Anf\u00e4lligkeit eines Servers f\u00fcr Attacken durch Webinhalte, indem strengere Internet Explorer-Sicherheitseinstellungen angewendet werden. Als Ergebnis verhindert die verst\u00e4rkte Sicherheitskonfiguration f\u00fcr Internet Explorer m\u00f6glicherweise das ordnungsgem\u00e4\u00dfe Anzeigen oder die erwartungsgem\u00e4\u00dfe Ausf\u00fchrung einiger Websites.\n\nBedieneraktion: \n\u00c4ndern Sie die Sicherheitseinstellung der Zone 'Internet' von 'Hoch' in 'Mittel'. Gehen Sie wie folgt vor, um die Sicherheitseinstellung zu \u00e4ndern:\n1. \u00d6ffnen Sie Internet Explorer, und w\u00e4hlen Sie 'Internetoptionen' im Men\u00fc 'Extras' aus.\n2. W\u00e4hlen Sie 'Internet' auf der Registerkarte 'Sicherheit' aus.\n3. Bewegen Sie die Schiebeleiste am unteren Rand des Fensters, um die Stufe 'Mittel' oder eine niedrigere Sicherheitsstufe auszuw\u00e4hlen.\n4. Klicken Sie auf 'OK', um die \u00c4nderungen anzuwenden."},
            {"BWMCR8391E", "BWMCR8391E Die Installation des Management-Servers in einer Netzimplementierungsumgebung wird bei diesem Installationsassistenten nicht unterst\u00fctzt. Anweisungen zur Installation in einer Clusterumgebung finden Sie im Installationshandbuch von ITCAMfRTT.\n\nErl\u00e4uterung: \nDie WebSphere-Port\u00fcberpr\u00fcfung hat eine Ausnahmebedingung ausgel\u00f6st, die auftreten kann, wenn IBM Tivoli Composite Application Manager for Response Time Tracking f\u00fcr WebSphere Network Deployment Manager installiert wird. Anweisungen zur Installation in einer Clusterumgebung finden Sie im Installationshandbuch von ITCAMfRTT. Dieser Installationsassistent wird abgebrochen.\n\nBedieneraktion: \nAnweisungen zur Installation in einer Clusterumgebung finden Sie im Installationshandbuch von ITCAMfRTT."},
            {"BWMCR8392E", "BWMCR8392E Die Deinstallation von Verhalten des Managementagenten wurde nicht erfolgreich beendet. Die Deinstallation mindestens eines Verhaltens ist fehlgeschlagen. Ausf\u00fchrliche Informationen finden Sie im Traceprotokoll.\n\nErl\u00e4uterung: \nDie Deinstallation des Agentenverhaltens wurde nicht erfolgreich beendet. Zeigen Sie die Tracedatei an, um die Fehlerursache zu bestimmen.\n\nBedieneraktion: \nM\u00f6glicherweise m\u00fcssen Sie den Agenten manuell bereinigen. Unterst\u00fctzung zur Bereinigung nach einer fehlgeschlagenen Deinstallation finden Sie im Handbuch zur Problembestimmung."},
            {"BWMCR8393E", "BWMCR8393E Das angegebene Installationsimage von WebSphere Application Server Version 5.1.1 Fixpack war nicht g\u00fcltig.\n\nErl\u00e4uterung: \nInstallationsimages f\u00fcr WebSphere Application Server Fixpack 5.1.1 wurden in dem angegebenen Verzeichnis nicht gefunden, oder diese Installationsimages haben nicht die korrekten Berechtigungen.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie, ob ein Unterverzeichnis 'fixpacks' und eine JAR-Datei, deren Name mit 'was51_' beginnt, vorhanden sind. Zum Beispiel 'was51_fp1_win.jar' unter Windows."},
            {"BWMCR8394E", "BWMCR8394E Das angegebene Installationsimage von WebSphere Application Server Version 5.1.1.2 Fixpack war nicht g\u00fcltig.\n\nErl\u00e4uterung: \nDie Installationsimages f\u00fcr WebSphere Application Server Fixpack 5.1.1.2 wurden in dem angegebenen Verzeichnis nicht gefunden, oder diese Installationsimages haben nicht die korrekten Berechtigungen.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie, ob ein Unterverzeichnis 'fixpacks' und eine JAR-Datei, deren Name mit was511_* beginnt, vorhanden sind. Zum Beispiel was511_cf2_win.jar unter Windows."},
            {"BWMCR8395E", "BWMCR8395E Die Installation ist bei der Installation des WebSphere Application Server-Fixpacks fehlgeschlagen.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn w\u00e4hrend der Installation von WebSphere Fixpack 5.1.1.2 ein Fehler aufgetreten ist.\n\nBedieneraktion: \nUntersuchen Sie die WebSphere-Protokolle, und finden Sie heraus, warum die Installation fehlgeschlagen ist. Verwenden Sie die WebSphere-Medien, um das Fixpack manuell zu installieren, und starten Sie die Installation gem\u00e4\u00df den Schritten f\u00fcr einen bereits vorhandenen WebSphere Application Server erneut."},
            {"BWMCR8396E", "BWMCR8396E W\u00e4hrend der Installation wurde die angegebene Datenbank nicht gefunden.\n\nErl\u00e4uterung: \nWenn Sie Oracle verwenden, muss vor der Installation eine Datenbank erstellt werden.\n\nBedieneraktion: \nF\u00fchren Sie das Beispielscript manuell aus, um die Datenbank und die Tabellen zu erstellen, und wiederholen Sie die Installation."},
            {"BWMCR8397E", "BWMCR8397E Das Script, das nach der Installation angewendet wird, konnte keine Links erstellen.\n\nErl\u00e4uterung: \nDie gemeinsam genutzten ARM-Bibliotheken f\u00fcr IBM Tivoli Composite Application Manager for Response Time Tracking werden in /usr/lib/tmtp installiert, und Links werden von /usr/lib nach /usr/lib/tmtp erstellt. Die Erstellung der Links ist jedoch fehlgeschlagen.\n\nBedieneraktion: \nEntfernen Sie die Links in /usr/lib manuell, und f\u00fchren Sie das Script erneut aus, oder erstellen Sie die Links mit dem Befehl ln -s f\u00fcr alle Bibliotheken in /usr/lib/tmtp manuell."},
            {"BWMCR8398E", "BWMCR8398E Es sind Managementagenten einer nicht unterst\u00fctzten Version vorhanden. F\u00fcr alle Managementagenten muss ein Upgrade auf Version 5.301 oder 6.0 oder h\u00f6her durchgef\u00fchrt werden, bevor ein Upgrade des Management-Servers auf Version 6.1 m\u00f6glich ist.\n\nErl\u00e4uterung: \nDie Voraussetzungen f\u00fcr die Installation des Upgrades wurden nicht erf\u00fcllt, da in der Datenbank ein veralteter Managementagent festgestellt wurde. F\u00fcr alle Managementagenten muss ein Upgrade auf Version 5.301 oder 6.0 oder h\u00f6her durchgef\u00fchrt werden, bevor ein Upgrade des Management-Servers auf Version 6.1 m\u00f6glich ist.\n\nBedieneraktion: \nUm diesen Fehler zu beheben muss der Benutzer, der das Upgrade ausf\u00fchrt, zun\u00e4chst f\u00fcr alle Managementagenten ein Upgrade auf eine unterst\u00fctzte Stufe ausf\u00fchren, bevor er ein Upgrade des Management-Servers ausf\u00fchrt. F\u00fchren Sie eine der folgenden Prozeduren aus, um zu ermitteln, ob ein nicht unterst\u00fctzter Managementagent vorhanden ist. W\u00e4hlen Sie in der GUI Systemverwaltung->Mit Agenten arbeiten-> aus, um festzustellen, ob nicht unterst\u00fctzte Managementagenten angezeigt werden. Au\u00dferdem k\u00f6nnen Sie in der Spalte 'version1' der Endpunkttabelle in der Datenbank nach einer Liste der nicht unterst\u00fctzten Managementagenten suchen. Wenn nicht unterst\u00fctzte Managementagenten in der GUI oder in der Endpunktdatenbank vorhanden sind, f\u00fchren Sie ein Upgrade der Managementagenten aus, indem Sie die folgenden Schritte ausf\u00fchren: W\u00e4hlen Sie Systemverwaltung->Mit Agentenaktualisierungen arbeiten->Agenten mit installierten Aktualisierungen anzeigen und anschlie\u00dfend den Managementagenten aus, den Sie aktualisieren wollen. Klicken Sie dann auf das Dropdown-Men\u00fc, und w\u00e4hlen Sie Aktualisierung installieren aus. Nach dem Upgrade aller Managementagenten k\u00f6nnen Sie das Upgrade des Management-Servers ausf\u00fchren."},
            {"BWMCR8399E", "BWMCR8399E Das angegebene Installationsimage von WebSphere Application Server Version 6.0.2 war nicht g\u00fcltig.\n\nErl\u00e4uterung: \nDas angegebene Verzeichnis enth\u00e4lt keine Installationsimages f\u00fcr WebSphere Application Server Version 6.0.2, oder die Images in dem angegebenen Verzeichnis haben nicht die korrekten Berechtigungen.\n\nBedieneraktion: \nDie Person, die die Installation ausf\u00fchrt, sollte ein Verzeichnis mit g\u00fcltigen Installationsimages von WebSphere Application Server Refresh-Pack 6.0.2 suchen und dieses Verzeichnis angeben. Der Benutzer kann auch auf das Kontrollk\u00e4stchen zum Ausf\u00fchren einer integrierten Installation mit Hilfe von CDs klicken. Alternativ dazu kann der Benutzer WebSphere Application Server Version 6.0 und Refresh-Pack 6.0.2 manuell installieren und die Installation des Management-Servers erneut ausf\u00fchren."},
            {"BWMCR8400E", "BWMCR8400E Die Datei db2profile wurde im angegebenen JDBC-Pfad nicht gefunden.\n\nErl\u00e4uterung: \nDer angegebene JDBC-Pfad muss das Ausgangsverzeichnis eines DB2-Instanzbenutzers sein, das die Datei db2profile enth\u00e4lt.\n\nBedieneraktion: \nGeben Sie den richtigen JDBC-Pfad ein. Die Datei befindet sich im Ausgangsverzeichnis des DB2-Instanzbenutzers, db2inst/sqllib."},
            {"BWMCR8401E", "BWMCR8401E Maximale Anzahl gleichzeitiger Agenteninstallationen ist erreicht.\n\nErl\u00e4uterung: \nDie zul\u00e4ssige maximale Anzahl gleichzeitiger Managementagenteninstallationen wurde erreicht.\n\nBedieneraktion: \nVersuchen Sie es zu einem sp\u00e4teren Zeitpunkt noch einmal."},
            {"BWMCR8402E", "BWMCR8402E Der verwendete Benutzer hat keine Berechtigung zur Installation von Agenten auf diesem Server.\n\nErl\u00e4uterung: \nDer f\u00fcr den Management-Server verwendete Benutzer verf\u00fcgt nicht \u00fcber die Agentenrolle.\n\nBedieneraktion: \nStellen Sie sicher, dass der Benutzer \u00fcber die Agentenrolle auf dem Management-Server verf\u00fcgt, und versuchen Sie es erneut."},
            {"BWMCR8500W", "BWMCR8500W In der Datenbank sind Tabellen vorhanden.\n\nErl\u00e4uterung: \nW\u00e4hrend der Installation werden keine Tabellen erstellt, sondern vorhandene Tabellen verwendet.\n\nBedieneraktion: \nAkzeptieren Sie die Verwendung vorhandener Tabellen, oder l\u00f6schen Sie die Tabellen, bevor Sie fortfahren."},
            {"BWMCR8501W", "BWMCR8501W Ein selbst signiertes Zertifikat muss vor dem Start des Servers in der Datei 'ManagementServer/IBMHTTPSERVER/(plattform)/keys/key.kdb' erstellt werden. Anweisungen hierzu finden Sie im Installationshandbuch.\n\nErl\u00e4uterung: \nDamit ein Minimum an SSL-Konnektivit\u00e4t erzielt wird, stellt das Installationsprogramm eine Schl\u00fcsseldatenbankdatei zur Verf\u00fcgung, die ein selbst signiertes Zertifikat enth\u00e4lt. Das Installationsprogramm kann diese Datei nicht finden.\n\nBedieneraktion: \nZum Erzielen eines Minimums an SSL-Konnektivit\u00e4t stellt das Produkt ein selbst signiertes Zertifikat im erforderlichen Format in einer Schl\u00fcsseldatenbankdatei bereit. Suchen Sie die Schl\u00fcsseldatenbankdatei key.kdb, die mit dem Produkt geliefert wird. Durchsuchen Sie das tempor\u00e4re Verzeichnis der Installationsdateien oder durchsuchen Sie die Installations-CDs. Kopieren und f\u00fcgen Sie diese Datei in den folgenden Pfad Ihrer Produktinstallation ein: ManagementServer/IBMHTTPSERVER/(platform)/keys. Diese Datei aktiviert die Konnektivit\u00e4t im Produkt, ist aber nur f\u00fcr kontrollierte Umgebungen, nicht f\u00fcr Produktionsumgebungen geeignet.\nWenden Sie sich an einen Administrator der Web-Server in Ihrer Firma und finden Sie heraus, ob Ihr Unternehmen Zertifikate von Fremdanbietern oder angepasste Zertifikate f\u00fcr die Kommunikation in IBM Tivoli Composite Application Manager for Response Time Tracking verwendet, um eine f\u00fcr eine Produktionsumgebung geeignete Sicherheitsstufe zu erreichen. Ausf\u00fchrliche Informationen zum \u00c4ndern oder Ersetzen der Schl\u00fcsseldatenbankdatei zur Erh\u00f6hung der Sicherheit finden Sie im Installationshandbuch."},
            {"BWMCR8502W", "BWMCR8502W Der Windows-Benutzername darf nicht mehr als 20 Zeichen enthalten.\n\nErl\u00e4uterung: \nDer angegebene Benutzername ist zu lang und kann nicht erstellt werden.\n\nBedieneraktion: \nGeben Sie einen Benutzernamen ein, der weniger als 20 Zeichen lang ist."},
            {"BWMCR8503W", "BWMCR8503W Die Installation konnte das Script 'db2profile' nicht \u00e4ndern. Aktualisieren Sie das Script nach Beendigung der Installation gem\u00e4\u00df den Anweisungen im Handbuch zur Problembestimmung.\n\nErl\u00e4uterung: \nF\u00fcr lokale DB2 8.2-Serverinstallationen m\u00fcssen Sie eine Variable hinzuf\u00fcgen und einen Befehl zum Ausf\u00fchren der Datei 'db2profile' im Unterverzeichnis 'sqllib' des Ausgangsverzeichnisses des Instanzbenutzers ausf\u00fchren.\n\nBedieneraktion: \nBefolgen Sie die Anweisungen im Handbuch zur Problembestimmung, um die Datei zu \u00e4ndern und den Befehl nach Beendigung der Installation auszuf\u00fchren. Andernfalls kann es in einigen F\u00e4llen zu Fehlern bei einer partiellen Datenzusammenfassung kommen."},
            {"BWMCR8508W", "BWMCR8508W WebSphere Application Server konnte nicht gestartet werden. F\u00fchren Sie einen manuellen Neustart von WebSphere Application Server aus.\n\nErl\u00e4uterung: \nWebSphere Application Server konnte nicht gestartet werden.\n\nBedieneraktion: \nF\u00fchren Sie unter UNIX den Befehl 'startServer.sh' und unter Windows den Befehl 'startServer.bat' aus, um WebSphere Application Server nach Abschluss der Installation zu starten. Die Syntax lautet wie folgt: startServer server1"},
            {"BWMCR8509W", "BWMCR8509W WebSphere Application Server konnte nicht gestoppt werden. Stellen Sie sicher, dass der Server gestoppt wird, bevor die Installation fortgesetzt wird.\n\nErl\u00e4uterung: \nWebSphere Application Server muss gestoppt werden, bevor die Installation fortgesetzt wird.\n\nBedieneraktion: \nF\u00fchren Sie unter UNIX den Befehl 'stopServer.sh' und unter Windows den Befehl 'stopServer.bat' aus, um WebSphere Application Server zu stoppen, bevor die Installation fortgesetzt wird. Die Syntax lautet wie folgt: stopServer server1 -username WAS-benutzer -password WAS-kennwort"},
            {"BWMCR8510W", "BWMCR8510W Die urspr\u00fcnglichen Installationsdateien konnten nicht gesichert werden.\n\nErl\u00e4uterung: \nBeim Versuch, die urspr\u00fcnglichen Installationsdateien zu sichern, ist ein Fehler aufgetreten. Einige Dateien wurden m\u00f6glicherweise nicht gesichert.\n\nBedieneraktion: \nErstellen Sie eine Sicherungskopie des Management-Server-Verzeichnisses, bevor Sie fortfahren. Dadurch haben Sie die M\u00f6glichkeit, den vorherigen Status wiederherzustellen, falls ein Problem auftreten sollte."},
            {"BWMCR8511W", "BWMCR8511W Die urspr\u00fcnglichen Installationsdateien konnten nicht wiederhergestellt werden.\n\nErl\u00e4uterung: \nBeim Versuch, die urspr\u00fcnglichen Installationsdateien wiederherzustellen, ist ein Fehler aufgetreten. Einige Dateien wurden m\u00f6glicherweise nicht wiederhergestellt. Das Produkt befindet sich m\u00f6glicherweise in einem instabilen Status.\n\nBedieneraktion: \nAusf\u00fchrliche Informationen zur Wiederherstellung einer fehlgeschlagenen Installation finden Sie im Handbuch zur Problembestimmung von IBM Tivoli Composite Application Manager for Response Time Tracking."},
            {"BWMCR8512W", "BWMCR8512W Beim Kopieren der SSL-Schl\u00fcsselspeicherdatei wurde ein Fehler empfangen.\n\nErl\u00e4uterung: \nBeim Kopieren der SSL-Schl\u00fcsselspeicherdatei wurde ein Dateifehler empfangen.\n\nBedieneraktion: \nKopieren Sie die SSL-Dateien manuell in das Konfigurationsverzeichnis des Managementagenten. Editieren Sie das Merkmal 'endpoint.keystore' in der Datei endpoint.properties, um vor dem Neustart des Managementagenten auf die neue Position zu verweisen."},
            {"BWMCR8513W", "BWMCR8513W Beim Kopieren der SSL-Schl\u00fcsselspeicherdatei und der SSL-Truststore-Datei wurde ein Fehler empfangen.\n\nErl\u00e4uterung: \nBeim Kopieren der SSL-Schl\u00fcsselspeicherdatei und der SSL-Truststore-Datei wurde ein Dateifehler empfangen.\n\nBedieneraktion: \nKopieren Sie die SSL-Dateien manuell in das Konfigurationsverzeichnis des Verwaltungsservers. Editieren Sie die SSL-Einstellungen in WAS, um auf die neuen Positionen der Schl\u00fcsselspeicherdatei und der Truststore-Datei zu verweisen, bevor Sie WAS erneut starten."},
            {"BWMCR8514W", "BWMCR8514W Die Datenbank enth\u00e4lt keine Tabellen.\n\nErl\u00e4uterung: \nIn der von Ihnen ausgew\u00e4hlten Datenbank m\u00fcssen Tabellen f\u00fcr das Upgrade dieses Produkts vorhanden sein.\n\nBedieneraktion: \nW\u00e4hlen Sie eine g\u00fcltige IBM Tivoli Composite Application Manager for Response Time Tracking-Datenbank aus, und starten Sie das Upgrade erneut."},
            {"BWMCR8515W", "BWMCR8515W Ein Dom\u00e4nenbenutzer wurde angegeben. Dom\u00e4nenbenutzer m\u00fcssen \u00fcber die Benutzerberechtigung 'Einsetzen als Teil des Betriebssystems' und \u00fcber Administratorberechtigungen auf dem Dom\u00e4nencontroller sowie auf der lokalen Maschine verf\u00fcgen. Bevor Sie mit dieser Installation fortfahren, pr\u00fcfen Sie, ob der Dom\u00e4nenbenutzer \u00fcber diese Berechtigungen verf\u00fcgt. Wenn diese Berechtigungen nicht erteilt werden k\u00f6nnen, wird das Installationsprogramm zwar erfolgreich beendet, WebSphere kann jedoch nicht gestartet werden.\n\nErl\u00e4uterung: \nDie in dieser Anzeige angegebenen Dom\u00e4nenbenutzer m\u00fcssen \u00fcber die Benutzerberechtigung 'Einsetzen als Teil des Betriebssystems' und \u00fcber Administratorberechtigungen auf dem Dom\u00e4nencontroller verf\u00fcgen.\n\nBedieneraktion: \nBevor Sie mit dieser Installation fortfahren, pr\u00fcfen Sie, ob der Dom\u00e4nenbenutzer \u00fcber diese Berechtigungen verf\u00fcgt. Wenn dies nicht der Fall ist, verwenden Sie einen Dom\u00e4nenbenutzer, der \u00fcber die Berechtigungen verf\u00fcgt, verwenden Sie einen Benutzer eines lokalen Betriebssystems, oder stellen Sie sicher, dass dem angegebenen Dom\u00e4nenbenutzer die notwendigen Berechtigungen erteilt wurden. Starten Sie das Installationsprogramm anschlie\u00dfend erneut."},
            {"BWMCR8516W", "BWMCR8516W Es wurden weitere Deinstallationsverzeichnisse festgestellt. Stellen Sie sicher, dass keine weiteren Deinstallationsprogramme im selben Produktverzeichnis vorhanden sind, bevor Sie diese Deinstallation ausf\u00fchren. Klicken Sie auf 'OK', um fortzufahren.\n\nErl\u00e4uterung: \nDas Produkt IBM Tivoli Composite Application Manager for Application Diagnostics wird von ISMP installiert. ISMP erstellt f\u00fcr das zu installierende Produkt ein Deinstallationsverzeichnis, dessen Name mit '_uninst' beginnt. Das aktuelle Deinstallationsprogramm hat weitere Deinstallationsverzeichnisse festgestellt, die m\u00f6glicherweise Fixpacks enthalten.\n\nBedieneraktion: \nPr\u00fcfen Sie die momentan installierten IBM Tivoli Composite Application Manager-Produkte, und befolgen Sie die Anweisungen im Installationshandbuch, um alle installierten Produkte zu entfernen, bevor Sie die Deinstallation fortsetzen."},
            {"BWMCR8517W", "BWMCR8517W F\u00fcr einen der HP-Kernelparameter in der Datei /stand/system ist kein empfohlener WAS-Wert definiert.\n\nErl\u00e4uterung: \nUnter HPUX erfordert WebSphere Application Server die Aktualisierung bestimmter Kernelparameter, um eine bessere Leistung zu erzielen.\n\nBedieneraktion: \nAktualisieren Sie die erforderlichen Kernelparameter wie im Installationshandbuch von WebSphere Application Server f\u00fcr HPUX beschrieben, wenn Sie eine Leistungsverschlechterung feststellen. Die Installation wird fortgesetzt."},
            {"BWMCR8518W", "BWMCR8518W Die Tabellen in der Datenbank sind nicht leer.\n\nErl\u00e4uterung: \nDas Installationsprogramm kann vorhandene Tabellen verwenden; sie m\u00fcssen jedoch leer sein.\n\nBedieneraktion: \nL\u00f6schen Sie die Tabellen, oder erstellen Sie sie erneut."},
            {"BWMCR8519W", "BWMCR8519W Die Datenbank enth\u00e4lt keine Tabellen, aber Tabellenbereiche.\n\nErl\u00e4uterung: \nF\u00fcr DB2 m\u00fcssen Tabellen und Tabellenbereiche entweder zusammen vorhanden sein, oder sie d\u00fcrfen \u00fcberhaupt nicht vorhanden sein.\n\nBedieneraktion: \nL\u00f6schen Sie die Tabellenbereiche."},
            {"BWMCR8520W", "BWMCR8520W In der Datenbank sind Tabellen vorhanden; die Anzahl der Tabellen ist jedoch falsch.\n\nErl\u00e4uterung: \nDie Anzahl Tabellen ist zu klein, Sie verwenden m\u00f6glicherweise die falsche Datenbank, bei einer vorangegangenen Deinstallation wurden m\u00f6glicherweise nicht alle Tabellen korrekt gel\u00f6scht, oder bei der manuellen Erstellung der Datenbank und der Tabellen wurden m\u00f6glicherweise nicht alle Tabellen erstellt.\n\nBedieneraktion: \nL\u00f6schen Sie die Tabellen, und f\u00fchren Sie das Installationsprogramm erneut aus."},
            {"BWMCR8521W", "BWMCR8521W In diesem Managementagenten sind m\u00f6glicherweise noch Anwendungen installiert.\n\nErl\u00e4uterung: \nW\u00e4hrend der Deinstallation wurden Anwendungen in diesem Managementagenten festgestellt.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie, ob der Management-Server aktiv ist und eine Netzverbindung zum Management-Server besteht, bevor Sie fortfahren. Andernfalls kann die Deinstallation aller Anwendungen in diesem Managementagenten m\u00f6glicherweise nicht erfolgreich ausgef\u00fchrt werden."},
            {"BWMCR8522W", "BWMCR8522W Diese Plattform wird nicht unterst\u00fctzt.\n\nErl\u00e4uterung: \nDas Betriebssystem, mit dem die Installation ausgef\u00fchrt wird, ist keine offiziell unterst\u00fctzte Plattform f\u00fcr dieses Release des Produkts.\n\nBedieneraktion: \nSie k\u00f6nnen die Installation fortsetzen; f\u00fcr Installationsfehler gibt es jedoch keine Unterst\u00fctzung."},
            {"BWMRT0001A", "Der eingegebene Benutzername oder das eingegebene Kennwort ist ung\u00fcltig"},

            {"BWMRT0002A", "BWMRT0002A Die Datei ojdbc14.jar wurde im angegebenen JDBC-Pfad nicht gefunden.\n\nErl\u00e4uterung: \nDer angegebene JDBC-Pfad muss ein Verzeichnis sein, das die Datei ojdbc14.jar enth\u00e4lt.\n\nBedieneraktion: \n"},

            {"BWMCR8518E", "BWMCR8518E Der Hostname {0} ist nicht vollst\u00e4ndig qualifiziert. Geben Sie einen vollst\u00e4ndig qualifizierten Hostnamen an.\n\nErl\u00e4uterung: \nDer Hostname muss vollst\u00e4ndig qualifiziert sein.\n\nBedieneraktion: \nGeben Sie einen Hostnamen ein, den der Service 'Domain Name System' aufl\u00f6sen kann, bevor Sie fortfahren. Sie m\u00fcssen den vollst\u00e4ndig qualifizierten Hostnamen angeben."},

            {"WEBLOGIC_KEY","Weblogic-Anwendungsserver"},
            {"JBOSS_KEY","JBoss Application Server"},
            {"NETWEAVER_KEY", "SAP NetWeaver Application Server"},
            {"TOMCAT_KEY", "Tomcat Application Server"},
            {"wasdcName", "ITCAM for WebSphere-Datenkollektor"},

            {"BWMCR8175E", "BWMCR8175E Der Plattenspeicherplatz reicht nicht aus: {0}"},
            {"BWMCR8193E", "BWMCR8193E Nicht unterst\u00fctztes Betriebssystem: {0}"},

            {"J2SE_KEY", "J2SE-Anwendung"},
            {"ORACLE_KEY","Oracle Application Server"},
            {"WASCE_KEY","WebSphere Application Server CE"},
            {"INTEGER", "Integer"},
            {"STRING", "Zeichenfolge"},

            {"BWMCR8176E", "BWMCR8176E Der f\u00fcr das Feld {1} eingegebene Wert {0} ist ung\u00fcltig.\n\nErl\u00e4uterung:\nAnforderungen f\u00fcr dieses Feld:\nIst dieses Feld erforderlich (Ja/Nein)? {2}.\nDie Definition f\u00fcr regul\u00e4re Ausdr\u00fccke f\u00fcr dieses Feld lautet: {3}.\nDie L\u00e4nge des Werts f\u00fcr dieses Feld muss im Bereich {4} bis {5} liegen.\nDer Wert muss den Typ {6} haben.\nDer Wert f\u00fcr dieses Feld muss im Bereich {7} bis {8} liegen."},

            {"BWMCR8177E", "BWMCR8177E JAVA_HOME f\u00fcr JRE ist ung\u00fcltig. Verwenden Sie zur Pr\u00fcfung {0}. Falls korrekt, gibt {0} die Version von Java Runtime Environment aus." },
            {"BWMCR8178E", "BWMCR8178E JAVA_HOME f\u00fcr JRE ist ung\u00fcltig. Verwenden Sie zur Pr\u00fcfung {0}. Falls korrekt, gibt {0} die Version von Java Runtime Environment aus. Die Ausgabe von {0} ist jedoch:\n {1} "},
            {"BWMCR8179E", "BWMCR8179E JAVA_HOME ist ung\u00fcltig; java.exe (Windows) bzw. java (Linux oder UNIX) ist nicht vorhanden."},
            {"LicensePanel_title", "Lizenzvereinbarung"},

            {"BWMCR8180E", "BWMCR8180E Das Installationsprogramm konnte den angegebenen Hostnamen nicht aufl\u00f6sen. Geben Sie einen vollst\u00e4ndig qualifizierten Hostnamen ein, den der Service 'Domain Name System' aufl\u00f6sen kann, bevor Sie fortfahren.\n\nErl\u00e4uterung: \nF\u00fcr die Kommunikation zwischen Datenkollektor und Verwaltungsserver ist ein vollst\u00e4ndig qualifizierter Hostname erforderlich.\n\nBedieneraktion: \n\u00dcberpr\u00fcfen Sie die Datei hosts, um sicherzustellen, dass das System eine g\u00fcltige IP-Adresse und einen g\u00fcltigen Hostnamen hat. Unter Windows-Betriebssystemen hei\u00dft diese Datei %SystemRoot%/system32/drivers/etc/hosts und unter UNIX-Betriebssystemen /etc/hosts. Editieren Sie gegebenenfalls diese Datei, und versuchen Sie erneut, eine Verbindung zum Verwaltungsserver herzustellen."},

            {"BWMCR8181E", "BWMCR8181E Falscher Hostname. Geben Sie einen vollst\u00e4ndig qualifizierten Hostnamen ein, den der Service 'Domain Name System' aufl\u00f6sen kann, bevor Sie fortfahren.\n\nErl\u00e4uterung: \nF\u00fcr die Kommunikation zwischen Datenkollektor und Verwaltungsserver ist ein vollst\u00e4ndig qualifizierter Hostname erforderlich. Sie k\u00f6nnen keine IP-Adresse oder keinen Hostnamen eingeben, die bzw. der nicht aufgel\u00f6st werden kann.\n\nBedieneraktion: \n"},

            {"BWMCR8182E", "BWMCR8182E Der Pfad ist nicht leer: {0}. W\u00e4hlen Sie einen leeren oder einen neuen Pfad aus."},
            {"BWMCR8183I", "Aktion ausw\u00e4hlen"},
            {"BWMCR8184I", "Auszuf\u00fchrende Aktion ausw\u00e4hlen:"},
            {"BWMCR8185I", "Nach Ausf\u00fchrung der Aktion beenden"},
            {"BWMCR8186E", "BWMCR8186E Der f\u00fcr das Feld {1} eingegebene Wert {0} ist ung\u00fcltig.\n\nErl\u00e4uterung:\nAnforderungen f\u00fcr dieses Feld:\nIst dieses Feld erforderlich (Ja/Nein)? {2}.\nDie Definition f\u00fcr regul\u00e4re Ausdr\u00fccke f\u00fcr dieses Feld lautet: {3}.\nDie L\u00e4nge des Werts f\u00fcr dieses Feld muss im Bereich {4} bis {5} liegen.\nDer Wert muss den Typ {6} haben."},

            {"MultiIPAddress", "Ihr System verf\u00fcgt \u00fcber mehrere IP-Adressen. W\u00e4hlen Sie die gew\u00fcnschte IP-Adresse aus, oder geben Sie den vollst\u00e4ndig qualifizierten Hostnamen ein."},
            {"DCHost", "Datenkollektorhost"},
            {"IsFirewall", "Firewall aktiviert"},
            {"RMIPort", "RMI-Portnummer"},
            {"ControllerRMIPort", "RMI-Portnummer des Controllers"},
            {"DCHostRequired", "Erforderliches Feld: Datenkollektorhost"},
            {"RMIPortRequired", "Erforderliches Feld: RMI-Portnummer"},
            {"ControllerRMIPortRequired", "Erforderliches Feld: RMI-Portnummer des Controllers"},
            {"BWMCR8187E", "BWMCR8187E Falscher Hostname oder falsche IP-Adresse f\u00fcr das lokale System.\n\nErl\u00e4uterung: \nDieser Hostname bzw. diese IP-Adresse wird in den Einstellungen des lokalen Systems nicht gefunden.\n\nBedieneraktion: \n"},
            {"BWMCR8188E", "BWMCR8188E Die angegebene RMI-Portnummer befindet sich au\u00dferhalb des zul\u00e4ssigen Bereichs. G\u00fcltige TCP/IP-Portnummern m\u00fcssen positive ganze Zahlen von 8200 bis 8299 sein.\n\nErl\u00e4uterung: \nDas Feld RMI-Portnummer enth\u00e4lt eine Portnummer, die sich au\u00dferhalb des zul\u00e4ssigen Bereichs von 8200 bis 8299 befindet.\n\nBedieneraktion: \nGeben Sie in das Feld RMI-Portnummer eine Portnummer ein, die nicht kleiner als 8200 und nicht gr\u00f6\u00dfer als 8299 ist."},
            {"BWMCR8189E", "BWMCR8189E Die angegebene RMI-Portnummer des Controllers befindet sich au\u00dferhalb des zul\u00e4ssigen Bereichs. G\u00fcltige TCP/IP-Portnummern m\u00fcssen positive ganze Zahlen von 8300 bis 8399 sein.\n\nErl\u00e4uterung: \nDas Feld RMI-Portnummer des Controllers enth\u00e4lt eine Portnummer, die sich au\u00dferhalb des zul\u00e4ssigen Bereichs von 8300 bis 8399 befindet.\n\nBedieneraktion: \nGeben Sie in das Feld RMI-Portnummer des Controllers eine Portnummer ein, die nicht kleiner als 8300 und nicht gr\u00f6\u00dfer als 8399 ist."},
            {"BWMCR8190W", "BWMCR8190W Der Datenkollektor kann keine Verbindung zum Verwaltungsserver herstellen.\n\nErl\u00e4uterung: \nM\u00f6glicherweise funktioniert die Kommunikation zwischen dem Datenkollektor und dem Verwaltungsserver nicht.\n\nBedieneraktion: \n1. Stellen Sie sicher, dass der Hostname oder die IP-Adresse, den bzw. die Sie f\u00fcr den Datenkollektor angegeben haben, korrekt ist.\n2. Stellen Sie sicher, dass auf dem Datenkollektorsystem die Firewall aktiviert ist.\n3. Stellen Sie sicher, dass auf dem Hostsystem des Datenkollektors die RMI-Portnummer und die RMI-Portnummer des Controllers nicht durch Firewall-Software blockiert sind."},
            {"BWMCR8191W", "BWMCR8191W Der Verwaltungsserver kann keine Verbindung zum Datenkollektor herstellen.\n\nErl\u00e4uterung: \nM\u00f6glicherweise funktioniert die Kommunikation zwischen dem Verwaltungsserver und dem Datenkollektor nicht.\n\nBedieneraktion: \n1. Stellen Sie sicher, dass der Hostname oder die IP-Adresse, den bzw. die Sie f\u00fcr den Datenkollektor angegeben haben, korrekt ist.\n2. Stellen Sie sicher, dass der Verwaltungsserver den Hostnamen oder die IP-Adresse des Datenkollektors aufl\u00f6sen kann.\n3. Stellen Sie sicher, dass auf dem Datenkollektorsystem die Firewall aktiviert ist.\n4. Stellen Sie sicher, dass auf dem Hostsystem des Datenkollektors die RMI-Portnummer und die RMI-Portnummer des Controllers nicht durch Firewall-Software blockiert sind."},
            {"DCHostTitle", "Datenkollektorhost"},
            {"DCHostExplain", "Geben Sie den Datenkollektorhost ein, wenn dieses System \u00fcber mehrere IP-Adressen verf\u00fcgt.\nBefindet sich der Datenkollektor hinter einer Firewall, w\u00e4hlen Sie 'Firewall aktiviert' aus, und geben Sie die 'RMI-Portnummer' und die 'RMI-Portnummer des Controllers' ein. Stellen Sie sicher, dass die Ports nicht durch die Firewall oder andere Anwendungen blockiert sind."},
            {"DCHostVerify", "Entweder ist der eingegebene Datenkollektorhost nicht korrekt oder der Verwaltungsserver konnte nicht kontaktiert werden, um ihn zu pr\u00fcfen. M\u00f6chten Sie die Konfiguration fortsetzen? Klicken Sie auf 'Ja', um mit der Konfiguration des Datenkollektors fortzufahren. Klicken Sie auf 'Nein', um die Informationen in dieser Anzeige zu korrigieren."},
            {"LogDirCaptionText", "W\u00e4hlen Sie einen Pfad aus, in den geschrieben werden kann, um Protokolldateien zu speichern."},

            {"BWMCR8192E", "BWMCR8192E In den folgenden Pfad kann nicht geschrieben werden: {0}. W\u00e4hlen Sie einen Pfad aus, in den geschrieben werden kann."},
            {"SelectLogPath", "Protokollpfad ausw\u00e4hlen"},
            {"SelectDirectory", "Verzeichnis ausw\u00e4hlen"},
            {"configTitle", "Konfiguration"},
            {"installTitle", "Installation"},
            {"InvalidResponseFileName", "Der Name der Antwortdatei ist ung\u00fcltig."},
            {"RESPONSEFILE_CREATE_SUCCESSFULLY", "Die Antwortdatei wurde erfolgreich generiert."},
            {"RESPONSEFILE_CREATE_FAILED", "Die Generierung der Antwortdatei ist fehlgeschlagen."},
            {"SELECT_RESPONSEFILE_MS", "W\u00e4hlen Sie mindestens ein Element aus."},
            {"RESPONSEFILE_CREATE_MESSAGE", "Die Installationseinstellungen werden in der folgenden Antwortdatei gesichert:"},
            {"responseFile", "Antwortdatei generieren"},
            {"DCInstallSelect", "Datenkollektor auf diesem Computer installieren."},
            {"DCInstallRspFilePanelTitle", "Der Assistent kann dieses Produkt auf Ihrem Computer installieren und Ihre Einstellungen in einer Antwortdatei speichern. Mit der Antwortdatei kann eine unbeaufsichtigte Installation dieses Produkts auf diesem oder auf anderen Computern ausgef\u00fchrt werden."},
            {"DCInstallRspFilePanelTip", "Sie k\u00f6nnen mit diesem Assistenten eine Antwortdatei auch dann erstellen, wenn Sie das Produkt zu einem anderen Zeitpunkt installieren."},
            {"DCInstallOption", "Datenkollektor auf diesem Computer installieren."},
            {"DCSaveRspOption", "Einstellungen in einer Antwortdatei speichern."},
            {"DCSaveRspFile", "Antwortdatei:"},
            {"DCConfigRspFilePanelTitle", "Der Assistent kann dieses Produkt auf Ihrem Computer konfigurieren und Ihre Einstellungen in einer Antwortdatei speichern. Mit der Antwortdatei kann eine unbeaufsichtigte Konfiguration dieser Komponente auf diesem oder auf anderen Computern ausgef\u00fchrt werden."},
            {"DCConfigRspFilePanelTip", "Sie k\u00f6nnen mit diesem Assistenten eine Antwortdatei auch dann erstellen, wenn Sie das Produkt zu einem anderen Zeitpunkt konfigurieren."},
            {"DCConfigOption", "Datenkollektor auf diesem Computer konfigurieren oder dekonfigurieren."},
            {"SaveDCInsSetting", "Antwortdatei generieren"},
            {"BWMCR8623E", "BWMCR8623E Beim Pr\u00fcfen des Antwortdateipfads ist ein Fehler aufgetreten.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn in das Feld f\u00fcr den Pfad der Antwortdatei kein Wert eingegeben wurde oder wenn der aktuelle Benutzer keine Schreibberechtigung f\u00fcr das in diesem Feld angegebene Verzeichnis besitzt.\n\nBedieneraktion: \nGeben Sie ein Verzeichnis mit Schreibberechtigung und einen g\u00fcltigen Antwortdateinamen an."},
            {"BWMCR8625E", "BWMCR8625E W\u00e4hrend der Pr\u00fcfung der Optionsauswahl in dieser Anzeige ist ein Fehler aufgetreten.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn keine Option ausgew\u00e4hlt wird.\n\nBedieneraktion: \nW\u00e4hlen Sie mindestens eine der beiden angezeigten Optionen aus."},
            {"BWMCR8627I", "Beim Pr\u00fcfen des angegebenen Antwortdateinamens ist eine Warnung aufgetreten.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn die angegebene Antwortdatei bereits vorhanden ist.\n\nBedieneraktion: \nW\u00e4hlen Sie 'Ja' aus, um fortzufahren und die vorhandene Datei zu \u00fcberschreiben, oder w\u00e4hlen Sie 'Nein' aus, um einen anderen Dateinamen anzugeben."},
            {"BWMCR8629E", "BWMCR8629E Beim Pr\u00fcfen des angegebenen Antwortdateinamens ist ein Fehler aufgetreten.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn die angegebene Antwortdatei bereits vorhanden ist und das aktuelle Benutzerkonto keine Schreibberechtigung f\u00fcr die Datei hat.\n\nBedieneraktion: \n\u00c4ndern Sie das Dateiattribut, so dass Schreibberechtigung f\u00fcr die vorhandene Datei vorliegt, oder w\u00e4hlen Sie einen anderen Dateinamen aus."},
            {"BWMCR8631E", "BWMCR8631E Beim Pr\u00fcfen des angegebenen Antwortdateinamens ist ein Fehler aufgetreten.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn das aktuelle Benutzerkonto keine Schreibberechtigung f\u00fcr das Verzeichnis hat, in dem die Antwortdatei generiert werden soll.\n\nBedieneraktion: \n\u00c4ndern Sie das Ordnerattribut, so dass Schreibberechtigung f\u00fcr das angegebene Verzeichnis vorliegt, oder w\u00e4hlen Sie ein anderes Verzeichnis aus."},
            {"BWMCR8633E", "BWMCR8633E Beim Pr\u00fcfen des angegebenen Antwortdateinamens ist ein Fehler aufgetreten.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn der aktuelle Eingabewert ein Verzeichnis ist.\n\nBedieneraktion: \nGeben Sie einen vollst\u00e4ndig qualifizierten Dateinamen an."},
            {"BWMCR8634E", "BWMCR8634E Im Bereich von {0} bis {1} sind keine Portnummern verf\u00fcgbar. Alle Portnummern sind belegt. \u00c4ndern Sie Ihren Portnummernbereich."},
            {"SJSAS_KEY","Sun Java System Application Server"},
            {"BWMCR8635E", "BWMCR8635E Der Verzeichnispfad {0} enth\u00e4lt Leerzeichen, was nicht zul\u00e4ssig ist.\n\nErl\u00e4uterung: \nDer eingegebene Verzeichnispfad enth\u00e4lt Leerzeichenen, wie in dem folgenden Beispiel:\nC:\\Program Files\\My Product\n\nBedieneraktion: \nGeben Sie einen g\u00fcltigen Verzeichnispfad ohne Leerzeichen ein, oder aktivieren Sie die NTFS-Kurznamensgenerierung in der Windows-Registrierungsdatenbank."},
            {"BWMCR8636E", "BWMCR8636E Der Zielpfad darf die folgenden Sonderzeichen nicht enthalten: {0} "},
            {"CurrentServicePack", "Das aktuelle Service-Pack lautet:"},
            {"NoServicePack", "Es ist kein Service-Pack installiert."},
            {"BWMCR8637E", "BWMCR8637E Die Installation konnte die Datenbank, den Pufferpool oder Tabellen nicht erstellen. Sie k\u00f6nnen den Pufferpool, die Datenbank oder die Tabellen manuell erstellen oder die Installation abbrechen.\n\nErl\u00e4uterung: \nDiese Nachricht wird angezeigt, wenn die Erstellung der Datenbank, des Pufferpools oder der Tabellen fehlschl\u00e4gt.\n\nBedieneraktion: \nSie m\u00fcssen die Datenbank, den Pufferpool oder die Tabellen manuell erstellen. Die Datenbank muss den Namen 'octigate' haben. Untersuchen Sie die DB2- oder Oracle-Protokolle, und stellen Sie fest, warum die Erstellung der Datenbank, des Pufferpools oder der Tabellen fehlgeschlagen ist. Folgen Sie den Schritten zur Verwendung einer vorhandenen Datenbank, die Ihnen erkl\u00e4ren, wie Sie eine Datenbank, einen Pufferpool oder Tabellen erstellen."},
            {"BWMCR8638E", "BWMCR8638E Der Zielpfad ist ung\u00fcltig\n\nErl\u00e4uterung: \nDas Zielverzeichnis wurde von einem ITCAM-Produkt verwendet, das deinstalliert wurde, und das Betriebssystem wurde seit der Deinstallation noch nicht erneut gestartet.\nWenn Sie dieses Verzeichnis verwenden, k\u00f6nnen Dateien verloren gehen, wenn das Betriebssystem erneut gestartet wird.\n\nBedieneraktion: \nW\u00e4hlen Sie ein neues Zielverzeichnis aus oder starten Sie das Betriebssystem erneut, um die Installation fortzusetzen."}
    };


    /**
     * ListResourceBundle calls this when the first key is looked up and copies the rows into its
     * own map at that point. Later lookups on the same bundle instance do not read the array
     * again.
     */
    public Object[][] getContents() {
        // Returns the static array, so every instance of this bundle shares one table.
        return CONTENTS;
    }
}
