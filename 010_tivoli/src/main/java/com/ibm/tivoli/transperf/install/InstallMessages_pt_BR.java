/*
 * Supplies the Brazilian Portuguese texts for the installer's user-interface keys as a
 * ListResourceBundle. Each public String constant names one key, and its value is the same as its
 * own identifier. The private CONTENTS table pairs those keys, and many more literal keys such as
 * BWMCR message IDs, with translated text. getContents hands that table to the ResourceBundle
 * machinery, which indexes it by key. Callers then look texts up with getString or getObject, and
 * a key absent here falls back to a parent bundle, if any, or raises MissingResourceException.
 * Some texts keep numbered {n} markers, named brace tokens or HTML markup, all returned
 * unformatted.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * This class contains the language specific string keys for the Brazilian Portuguese installer.
 * <p>
 */

public class InstallMessages_pt_BR extends ListResourceBundle {

    /**
     * Built by concatenating string literals, so the compiler folds it into one constant. It is
     * not a CONTENTS key, so getString can never return it; code can read it only through this
     * field.
     */
    public static final String COPYRIGHT = "---------------------------------------------------------------------------------------------------- " +
            "Materiais de Origem OCO Materiais Licenciados - Propriedade da Exemplo Soft 5724-C02 " +
            "(C) Copyright Exemplo Soft 2003, 2009 Todos os Direitos Reservados. " +
            "Direitos Restritos para Usu\u00e1rios do Governo dos Estados Unidos - " +
            "Uso, duplica\u00e7\u00e3o e divulga\u00e7\u00e3o restritos " +
            "pelo GSA ADP Schedule Contract com a Exemplo Soft. " +
            "------------------------------------------------------------------------------------------------------";

    public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.InstallMessages_pt_BR";

    /**
     * Like every key constant here, the value equals the identifier, so a caller can write
     * getString(InstallMessages_pt_BR.unknown) instead of a bare literal. The constant and the key
     * string in CONTENTS must match character for character, or the lookup throws
     * MissingResourceException. The matching entry holds the Portuguese word for unknown.
     */
    public static final String unknown = "unknown";

    // Generic DB Panel
    public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription";
    /**
     * Key for the title of the database configuration panel, whose pt_BR text reads "Database
     * Configuration". It is a separate key from DatabaseOptionsTitle, the title of the panel where
     * the user picks a database type.
     */
    public static final String installDBTitle = "installDBTitle";
    /**
     * Label key for the field where the user gives the database host. When the value fails name
     * resolution, a generic hostname message is used, and the required-field text for an empty
     * host sits under the literal key BWMCR8160I.
     */
    public static final String DBHostname = "DBHostname";
    /**
     * Label key for the database user ID field. Message BWMCR8250E refers to this field by its
     * translated caption when the user lacks table-creation rights, so the two texts should stay
     * worded alike.
     */
    public static final String DBUser = "DBUser";
    /**
     * Label key for the database password field. Its required-field counterpart, BWMCR8028I, is a
     * generic "Required field: Password" text and is shared with other password fields.
     */
    public static final String DBPassword = "DBPassword";
    /**
     * Label key whose pt_BR value is just the three-letter abbreviation, identical to the source
     * key's meaning. The empty-field message for it lives under BWMCR8158I.
     */
    public static final String DBOracleSid = "DBOracleSid";
    /**
     * Its pt_BR text, "Port Number", is word for word the same as MSPort's. Keeping separate keys
     * lets the database and management-server panels be worded differently later without touching
     * callers. The empty-field message for a port is BWMCR8159I.
     */
    public static final String DBPort = "DBPort";
    /**
     * Label key for the database name. The required-field text for it is BWMCR8157I, and
     * BWMCR8396E covers a named database that cannot be found.
     */
    public static final String DBDatabaseName = "DBDatabaseName";

    /**
     * Title key for the panel that offers the choice between the two existing-database options
     * below and, through InstallDB2, a fresh database install.
     */
    public static final String DatabaseOptionsTitle = "DatabaseOptionsTitle";
    /**
     * The key string is a product name used as an option identifier. Its value is a full sentence
     * telling the user to use an existing database of that type, not a bare product label.
     */
    public static final String DB2 = "DB2";
    /**
     * Same pattern as the preceding key: the value is a whole sentence about using an existing
     * database of the named type. Both option texts end with a period, so they read as sentences
     * next to a radio button.
     */
    public static final String Oracle = "Oracle";

    // DB Install Panel
    public static final String InstallDB2 = "InstallDB2";

    /**
     * Label key for the management server's host name field.
     */
    public static final String MSHostname = "MSHostname";
    /**
     * Label for the management server port. Its translation matches DBPort exactly. Range checks
     * for ports are described by BWMCR8261E and BWMCR8262E, which state the valid range 1 to
     * 65535.
     */
    public static final String MSPort = "MSPort";
    /**
     * First line of the management-server user explanation. It says the user and group must
     * already exist on this computer; the companion key below finishes the thought.
     */
    public static final String MSInfoDescription1 = "MSInfoDescription1";
    /**
     * Second line of the same explanation: the management server will run under that user and
     * group. The two keys are meant to be shown together, first then second.
     */
    public static final String MSInfoDescription2 = "MSInfoDescription2";

    /**
     * The label ends in an asterisk. That mark ties it to footnote texts that open with "* (",
     * such as the last paragraph of msInfoTitle and the MSUserInfo entry, which say the account
     * must exist on the server and hold the "agent" role.
     */
    public static final String MSUser = "MSUser";
    /**
     * Group label key. BWMCR8268E and BWMCR8271E describe the spaces and not-defined errors for
     * this field by its translated caption "Grupo".
     */
    public static final String MSGroup = "MSGroup";
    /**
     * Label key for an LDAP user option. The existing-server explanation under
     * WasAccount_Expl_Existing ends by saying the chosen account may not be an LDAP user.
     */
    public static final String LDAPUser = "LDAPUser";
    /**
     * Explanation for reusing an existing application server. The text is split with "\n\n" into a
     * heading, a status line and a requirements paragraph. The asterisk before the requirements
     * matches the asterisk on required labels such as MSUser.
     */
    public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing";
    /**
     * Explanation used when no supported application server was detected and one will be
     * installed. The key string must stay character for character identical to the CONTENTS entry,
     * letter sequence included, or lookup fails at run time rather than at compile time.
     */
    public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded";
    /**
     * Explanation for the migration path. It asks for the account the existing server currently
     * runs under and, after "\n\n", gives the role rules for secured and unsecured setups.
     */
    public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration";
    /**
     * Three concatenated sentences: the server version found is unsupported, a newer one will be
     * installed and the application migrated, and the user must enter details for the new install.
     * Each piece ends with a space before the "+" so the sentences do not run together.
     */
    public static final String Was_Expl_Migration = "Was_Expl_Migration";
    /**
     * Tells the user to tick the checkbox, labelled by ManualMigrationCheck, and enter the base
     * install directory if migration was already done by hand. BaseMigrationDir supplies the
     * caption for that directory field.
     */
    public static final String Was_Expl_ManualMigration = "Was_Expl_ManualMigration";
    /**
     * Checkbox caption that pairs with Was_Expl_ManualMigration. The explanation refers to "the
     * checkbox", so the two texts are meant for the same panel.
     */
    public static final String ManualMigrationCheck = "ManualMigrationCheck";
    /**
     * Four concatenated sentences ending with a yes/no question asking whether to continue. The
     * question follows from the third sentence: an unsupported server that needs migrating allows
     * the upgrade to go on without a successful connection.
     */
    public static final String WASConnectionFailed = "WASConnectionFailed";

    /**
     * Directory caption shown when the user says migration was already done. Compare
     * NewMigrationDir, which names the target install directory instead.
     */
    public static final String BaseMigrationDir = "BaseMigrationDir";
    /**
     * Caption for the install directory of the new server, as opposed to the previously migrated
     * one under BaseMigrationDir.
     */
    public static final String NewMigrationDir = "NewMigrationDir";

    /**
     * Generic password caption. The more specific MAPassword and DBPassword keys carry their own
     * texts, so changing this one affects only callers that use this key.
     */
    public static final String Password = "Password";
    /**
     * First of two choices announced by MAWin32ServiceExp1 ("you have two options:"): use an
     * existing account. MAWin32UserOpt2 is the second choice.
     */
    public static final String MAWin32UserOpt1 = "MAWin32UserOpt1";
    /**
     * Second choice: create a new dedicated account. BWMCR8301E is the message for a name that
     * already exists while creating a new user was chosen, and MAUserExists is a shorter variant.
     */
    public static final String MAWin32UserOpt2 = "MAWin32UserOpt2";
    /**
     * Unix-side account explanation: a heading, then "\n\n", then one sentence asking for the
     * account that will run the management agent.
     */
    public static final String MAUnixServiceExp1 = "MAUnixServiceExp1";
    /**
     * Windows-side heading plus explanation. It ends with a colon because it introduces the two
     * options spelled out in MAWin32ServiceExp2 and labelled by MAWin32UserOpt1 and
     * MAWin32UserOpt2.
     */
    public static final String MAWin32ServiceExp1 = "MAWin32ServiceExp1";
    /**
     * Gives the two options as asterisk-led items separated by "\n--OU--\n" ("OR"). The second
     * item says a default account name is offered and may be changed to a unique string.
     */
    public static final String MAWin32ServiceExp2 = "MAWin32ServiceExp2";
    /**
     * Caption for the confirm-password field. BWMCR8037I is its required-field text, and
     * PasswordTypoError is the text shown when the two passwords differ.
     */
    public static final String verifyPassword = "verifyPassword";
    /**
     * Translated affirmative word. Other prompts in this bundle ask for s/n replies instead, for
     * example configDC and ttMAUpgrade, so console prompts and dialog buttons use different
     * wording.
     */
    public static final String YES = "YES";
    /**
     * Translated negative word, the counterpart of YES.
     */
    public static final String NO = "NO";

    // Proxy keys
    public static final String msInfoNoProxy = "msInfoNoProxy";
    /**
     * One of three proxy protocol choices, together with msInfoNoProxy and msInfoHttps. Its pt_BR
     * text is left identical to the protocol name.
     */
    public static final String msInfoSocks = "msInfoSocks";
    /**
     * Third proxy protocol choice. The text is the protocol name in capitals, unchanged by
     * translation.
     */
    public static final String msInfoHttps = "msInfoHttps";
    /**
     * Multi-part title text: a heading, "\n\n", two "--"-led cases (a direct connection needs
     * management-server details, a firewall path needs details of an agent running the
     * store-and-forward service), then an asterisk footnote. The footnote's embedded quotes use \"
     * so the role name appears in quotes in the displayed text.
     */
    public static final String msInfoTitle = "msInfoTitle";
    /**
     * A question asking whether to use the default port number, worded for a yes/no control beside
     * the port field.
     */
    public static final String msInfoDefaultPort = "msInfoDefaultPort";
    /**
     * Caption for enabling SSL on the connection. Its wording differs from sslSelected and
     * sslNotSelected, which are separate keys.
     */
    public static final String msInfoSSLEnabled = "msInfoSSLEnabled";
    /**
     * Caption for picking one of the three proxy protocols above.
     */
    public static final String msInfoProxyProto = "msInfoProxyProto";
    /**
     * Caption for the proxy host field. Its required-field text is BWMCR8078I, and BWMCR8050I says
     * where to set a proxy host and port on the platform.
     */
    public static final String msInfoProxyHost = "msInfoProxyHost";

    // Welcome Panel
    public static final String WelcomeTitle = "WelcomeTitle";
    /**
     * Contains <B>...</B> around the translated Next button name. The bold only shows where the
     * displaying component renders HTML; elsewhere the tags appear literally. The text ends with a
     * colon because a component name follows.
     */
    public static final String WelcomeInst = "WelcomeInst";
    /**
     * Product display name for the management server. It has a versioned counterpart,
     * msSetupTitle, and an unversioned one, ttmsName, each under its own key.
     */
    public static final String msProductName = "msProductName";
    /**
     * Unversioned product family name. The welcome title, WelcomeTitle, embeds the same name in
     * its own text rather than referring to this key.
     */
    public static final String itcamName = "itcamName";
    /**
     * Display name for one console product.
     */
    public static final String ttName = "ttName";
    /**
     * Display name for the second console product, alongside ttName.
     */
    public static final String j2Name = "j2Name";
    /**
     * Points the user to the install guide for step-by-step instructions. ContinueTextNoJvm and
     * ContinueTextNoJvmUninst are longer variants that also say to press Next and end with two
     * newlines.
     */
    public static final String ContinueText = "ContinueText";
    /**
     * Tells the user to click Next to install the management server in the shown folder or Browse
     * to choose another. The button names inside it must match the translated button labels for
     * the instructions to make sense.
     */
    public static final String installDestDirText = "installDestDirText";
    /**
     * Progress text ending with " ...", shown while available disk space is worked out.
     * spaceAvailable and spaceRequired are the captions for the numbers that follow.
     */
    public static final String installCheckText = "installCheckText";
    /**
     * Ends with a colon because the install location is expected to follow. installMAPreviewText
     * and installMAUpgradePreviewText follow the same pattern for the agent.
     */
    public static final String installPreviewText = "installPreviewText";
    /**
     * Completion text telling the user to click Finish. maInstallCompleteText and
     * maUpgradeInstallCompleteText are the agent and fix-pack variants.
     */
    public static final String installCompleteText = "installCompleteText";
    /**
     * The uninstall counterpart of WelcomeInst. It uses the same <B> markup and trailing colon, so
     * the same rendering caveat applies.
     */
    public static final String WelcomeUninst = "WelcomeUninst";

    // Management Server Installer
    public static final String msSetupTitle = "msSetupTitle";

    /**
     * The pt_BR value, "User Name", is identical for db2AdminUser, db2InstanceUser and
     * db2FenceUser. Which account a field means is carried by the separate heading keys ending in
     * Exp1.
     */
    public static final String db2AdminUser = "db2AdminUser";
    /**
     * Heading that tells the admin-user field apart from the instance and fence fields that share
     * the "User Name" caption.
     */
    public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1";

    /**
     * Instance-user name caption, textually equal to the admin and fence captions.
     */
    public static final String db2InstanceUser = "db2InstanceUser";
    /**
     * Heading for the instance-user block.
     */
    public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1";

    /**
     * Fence-user name caption, the third of the identical "User Name" texts.
     */
    public static final String db2FenceUser = "db2FenceUser";
    /**
     * Heading for the fence-user block. Its value is kept in the source wording rather than
     * translated.
     */
    public static final String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1";

    // MA Installer
    public static final String maProductName = "maProductName";
    /**
     * One-sentence intro for the panel that collects the accounts needed by the embedded database
     * install.
     */
    public static final String DB2InstallUserExp1 = "DB2InstallUserExp1";
    /**
     * Agent setup window title. maUpgradeSetupTitle is the variant used when the installer
     * performs an upgrade.
     */
    public static final String maSetupTitle = "maSetupTitle";
    /**
     * Upgrade variant of maSetupTitle. The comment above it in CONTENTS says such strings are used
     * when the installer does an upgrade.
     */
    public static final String maUpgradeSetupTitle = "maUpgradeSetupTitle";
    /**
     * Completion text for an agent install. Compare maUpgradeInstallCompleteText, which speaks of
     * the agent fix pack.
     */
    public static final String maInstallCompleteText = "maInstallCompleteText";
    /**
     * Two parts split by "\n\n": a heading and a sentence saying the required Java virtual machine
     * will be installed, with Next to continue and Cancel to exit.
     */
    public static final String jvmInstallMsg = "jvmInstallMsg";
    /**
     * Ends with a colon for the agent install location that follows.
     */
    public static final String installMAPreviewText = "installMAPreviewText";
    /**
     * Agent version of installDestDirText: Next installs in the shown folder, Browse picks
     * another.
     */
    public static final String installMADestDirText = "installMADestDirText";
    /**
     * Cell name caption. The empty-field text is BWMCR8084I, and BWMCR8293E explains a wrong cell
     * name.
     */
    public static final String cellName = "cellName";
    /**
     * Server name caption. Its required-field text is BWMCR8085I, and BWMCR8294E covers a wrong
     * server name.
     */
    public static final String serverName = "serverName";
    /**
     * Node name caption. Its required-field text is BWMCR8086I, and BWMCR8292E covers a wrong node
     * name.
     */
    public static final String nodeName = "nodeName";
    /**
     * SOAP connector port caption, with required-field text BWMCR8087I. BWMCR8295E says a wrong
     * SOAP port or a server that is down makes the server unreachable.
     */
    public static final String soapConnectorPort = "soapConnectorPort";
    /**
     * JDBC path caption, with required-field text BWMCR8088I. BWMCR8300E, BWMCR8400E and
     * BWMCR8RT0002A-style entries (BWMRT0002A) each name a file that must be present in the given
     * path.
     */
    public static final String jdbcPath = "jdbcPath";

    // SnF URL Panel
    public static final String SnFURLTitle = "SnFURLTitle";
    /**
     * Display name of the store-and-forward product. snfSetupTitle and SNFUpgradeProduct carry
     * versioned titles under their own keys.
     */
    public static final String snfProductName = "snfProductName";
    /**
     * Explains that the management server is the store-and-forward agent's target host and that
     * the agent becomes a proxy for it.
     */
    public static final String SnFURLIntro = "SnFURLIntro";
    /**
     * Gives the expected URL shape with angle-bracket placeholders such as <mshostname>, which are
     * plain text here and not numbered markers. It then describes the mask syntax
     * @(ip_address,ip_address) for allowed agents. InvalidMaskFormat and BWMCR8096I are the
     * bad-mask and empty-mask texts.
     */
    public static final String SnFURLFormat = "SnFURLFormat";

    // SSL Files Panel
    public static final String Mask = "Mask";
    /**
     * Caption for the SSL key store file. BWMCR8101I is the combined invalid-file-or-password
     * text, and BWMCR8512W covers a failed copy of this file.
     */
    public static final String EpKeyStore = "EpKeyStore";
    /**
     * Caption for the key store password. BWMCR8161I covers a password that does not open the
     * given key store.
     */
    public static final String EpKeyPass = "EpKeyPass";
    /**
     * A yes/no question asking whether to enable SSL for management-server communication.
     */
    public static final String SSLKeyInfo = "SSLKeyInfo";
    /**
     * Key file name caption, with required-field text BWMCR8109I and missing-file text BWMCR8115I.
     */
    public static final String keyFile = "keyFile";
    /**
     * Key file password caption, with required-field text BWMCR8110I.
     */
    public static final String keyFilePassword = "keyFilePassword";
    /**
     * Trust file name caption, with required-field text BWMCR8111I and missing-file text
     * BWMCR8116I.
     */
    public static final String trustFile = "trustFile";
    /**
     * Trust file password caption, with required-field text BWMCR8112I. BWMCR8162I covers a
     * password that does not fit the trust file.
     */
    public static final String trustFilePassword = "trustFilePassword";
    /**
     * Caption for the SSL agents port, which pairs with portWithoutAuth. Its required-field text
     * is BWMCR8113I.
     */
    public static final String portWithAuth = "portWithAuth";
    /**
     * Caption for the non-SSL agents port, with required-field text BWMCR8114I.
     */
    public static final String portWithoutAuth = "portWithoutAuth";
    /**
     * Caption for the console port of the management server. Unlike most keys it is in upper case;
     * its required-field text is BWMCR8145I.
     */
    public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER";
    /**
     * Heading and explanation for the database administration-server account, split by "\n\n".
     * FenceUserPanelExplanation opens with the same heading text.
     */
    public static final String DasUserPanelExplanation = "DasUserPanelExplanation";

    /**
     * Caption for the create-new-user choice. Choosing it for a name that already exists leads to
     * BWMCR8301E.
     */
    public static final String CreateNewUser = "CreateNewUser";

    // DasUser Panel
    public static final String DasUserPanel = "DasUserPanel";
    /**
     * Caption for the numeric user ID field. BWMCR8302E explains that the value must be unique in
     * /etc/passwd, and BWMCR8343E covers an existing user whose UID cannot be found.
     */
    public static final String uid = "uid";
    /**
     * Group name caption used on the user panels, distinct from MSGroup used on the
     * management-server panel.
     */
    public static final String groupname = "groupname";
    /**
     * Home directory caption. BWMCR8307E, BWMCR8313E and BWMCR8315E cover a missing or invalid
     * home path for different accounts.
     */
    public static final String home_dir = "home_dir";

    // Fence and Instance User Panel
    public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation";
    /**
     * Heading plus explanation for the instance owner account, split by "\n\n".
     */
    public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation";
    /**
     * Panel caption for the fenced-user information.
     */
    public static final String FenceUserPanel = "FenceUserPanel";
    /**
     * Panel caption for the instance-user information.
     */
    public static final String InstanceUserPanel = "InstanceUserPanel";

    /**
     * Instance name caption. BWMCR8030I rejects names with spaces, and BWMCR8031I demands a length
     * greater than 0 and less than 8, so lengths 1 through 7 pass: "inst1" (5) is accepted and
     * "instance" (8) is not.
     */
    public static final String InstanceName = "InstanceName";

    /**
     * Checkbox caption for copying the key database files into the local config directory.
     */
    public static final String KdbCopyToConfig = "KdbCopyToConfig";
    /**
     * Caption for the path to the .kdb key database. KeyRingNotExist is the text for a path that
     * does not exist, and KDBInfoMissing is the required-field text.
     */
    public static final String KdbKeyRing = "KdbKeyRing";
    /**
     * Caption for the path to the password stash file. PasswdStashedNotExist covers a missing
     * file.
     */
    public static final String KdbPasswdStashed = "KdbPasswdStashed";

    /**
     * Explanation for a fresh caching-proxy install: the service runs in that proxy process, SSL
     * will be enabled, and the user must give the .kdb file and its .sth stash file.
     */
    public static final String KdbInfoTitle1 = "KdbInfoTitle1";
    /**
     * Explanation for an existing caching proxy that will be switched to secure mode. It asks for
     * the same two files as KdbInfoTitle1.
     */
    public static final String KdbInfoTitle2 = "KdbInfoTitle2";
    /**
     * Checkbox caption asking whether the application server is set up to use LDAP.
     */
    public static final String wasLdapInfo = "wasLdapInfo";
    /**
     * Checkbox caption asking whether the application server's security is enabled. BWMCR8363E
     * tells the user to clear this box when security is in fact off.
     */
    public static final String wasSslInfo = "wasSslInfo";

    /**
     * Caption for the client key file, distinct from keyFile, which has no "client" in its text.
     */
    public static final String wasKeyFile = "wasKeyFile";
    /**
     * Caption for the client key file password.
     */
    public static final String wasKeyFilePassword = "wasKeyFilePassword";
    /**
     * Caption for the client trust file.
     */
    public static final String wasTrustFile = "wasTrustFile";
    /**
     * Caption for the client trust file password.
     */
    public static final String wasTrustFilePassword = "wasTrustFilePassword";
    /**
     * User name caption ending in an asterisk, like MSUser, marking it as the field explained by
     * an asterisk footnote.
     */
    public static final String MAUser = "MAUser";
    /**
     * Caption for the agent user's password, separate from the generic Password key.
     */
    public static final String MAPassword = "MAPassword";

    // CDROM Prompt
    public static final String DB2CDROMLABEL = "DB2CDROMLABEL";
    /**
     * CD label text. It pairs with WASCDROMPERMS, WASImageLocation and WasCdromRequired, which
     * refer to the same media.
     */
    public static final String WASCDROMLABEL = "WASCDROMLABEL";
    /**
     * CD label for the refresh pack, paired with WASRFPCDROMPERMS and WASRfpImageLocation.
     */
    public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";
    /**
     * CD label for the first fix pack, paired with WASFP1CDROMPERMS and WASFp1ImageLocation.
     */
    public static final String WASFP1CDROMLABEL = "WASFP1CDROMLABEL";
    /**
     * CD label for the second fix pack, paired with WASFP2CDROMPERMS and WASFp2ImageLocation.
     */
    public static final String WASFP2CDROMLABEL = "WASFP2CDROMLABEL";
    /**
     * CD label for the caching proxy media. It has no PERMS counterpart among the key constants.
     */
    public static final String WCPCDROMLABEL = "WCPCDROMLABEL";

    /**
     * Permission-error text for the database install images, pairing with DB2CDROMLABEL.
     */
    public static final String DB2CDROMPERMS = "DB2CDROMPERMS";
    /**
     * Permission-error text for the application-server images. Its version number is written
     * independently of WASCDROMLABEL's, so the two texts carry their own version strings.
     */
    public static final String WASCDROMPERMS = "WASCDROMPERMS";
    /**
     * Permission-error text for the refresh-pack images.
     */
    public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
    /**
     * Permission-error text for the first fix-pack images.
     */
    public static final String WASFP1CDROMPERMS = "WASFP1CDROMPERMS";
    /**
     * Permission-error text for the second fix-pack images.
     */
    public static final String WASFP2CDROMPERMS = "WASFP2CDROMPERMS";

    // SNF Installer
    public static final String snfSetupTitle = "snfSetupTitle";
    /**
     * Caption for the store-and-forward host name field.
     */
    public static final String SnFHostname = "SnFHostname";

    // General Installer Strings
    public static final String UninstallDb = "UninstallDb";
    /**
     * Ends with a colon because the found directory follows. WASNotFoundMsg is the opposite case.
     */
    public static final String WASFoundMsg = "WASFoundMsg";
    /**
     * Says no server was found and the installer will install one, matching the situation
     * described by WasAccount_Expl_Embeddded.
     */
    public static final String WASNotFoundMsg = "WASNotFoundMsg";
    /**
     * Wait text shown while files are copied to the temporary directory. DiskSpanCopyToTemp is a
     * similar but separate key.
     */
    public static final String CopyingFiles = "CopyingFiles";
    /**
     * Ends with a colon so the minimum OS level can follow. minVersionRelease, minServicePack and
     * minMaintenanceLevel are finer-grained variants.
     */
    public static final String SupportedOsLevel = "SupportedOsLevel";
    /**
     * Admin console port caption, with required-field text BWMCR8155I.
     */
    public static final String adminConsolePort = "adminConsolePort";
    /**
     * Uninstall explanation built from five concatenated sentences. It names
     * config/server.properties as the source of the discovered values and tells the user to tick
     * the box and update them if credentials or key files changed.
     */
    public static final String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg";
    /**
     * Caption for the RMI connector port. It is separate from RMIPort and ControllerRMIPort, which
     * belong to the data collector panel.
     */
    public static final String RMIConnectorPort = "RMIConnectorPort";
    /**
     * Checkbox caption for copying the key store locally. BWMCR8512W covers a failed copy of that
     * file.
     */
    public static final String CopyKeyFile = "CopyKeyFile";
    /**
     * Checkbox caption for copying both SSL files locally. BWMCR8513W covers a failed copy of the
     * pair.
     */
    public static final String CopyKeyTrustFile = "CopyKeyTrustFile";

    /**
     * Upgrade panels
     */
    public static final String MSUpgradeProduct = "MSUpgradeProduct";
    /**
     * Upgrade title for the management agent, alongside MSUpgradeProduct and SNFUpgradeProduct.
     */
    public static final String MAUpgradeProduct = "MAUpgradeProduct";
    /**
     * Upgrade title for the store-and-forward agent.
     */
    public static final String SNFUpgradeProduct = "SNFUpgradeProduct";
    /**
     * Upgrade version of installDestDirText: Next upgrades in place, Browse points at an install
     * in another folder.
     */
    public static final String upgradeDestDirText = "upgradeDestDirText";
    /**
     * Ends with "\n\n", so two blank lines trail the text. Anything shown after it on the same
     * component starts after a gap.
     */
    public static final String ContinueTextNoJvm = "ContinueTextNoJvm";
    /**
     * Wait text shown while the agent is stopped. BWMCR8355E is the error text if stopping fails.
     */
    public static final String StoppingMA = "StoppingMA";
    /**
     * Uninstall twin of ContinueTextNoJvm, with the same trailing "\n\n".
     */
    public static final String ContinueTextNoJvmUninst = "ContinueTextNoJvmUninst";
    /**
     * Four concatenated sentences. The second names config/server.properties as the source of the
     * discovered values, and the last warns that the chosen server will be restarted during the
     * install.
     */
    public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl";
    /**
     * Checkbox caption for keeping the discovered values explained by WasInfoDiscovered_Expl.
     */
    public static final String AcceptDiscoveredValues = "AcceptDiscoveredValues";
    /**
     * Completion text for the agent fix pack, paired with installMAUpgradePreviewText and
     * installMAUpgradeDestDirText.
     */
    public static final String maUpgradeInstallCompleteText = "maUpgradeInstallCompleteText";
    /**
     * Ends with a colon so the fix-pack install location can follow.
     */
    public static final String installMAUpgradePreviewText = "installMAUpgradePreviewText";
    /**
     * Two sentences: Next installs the fix pack in the given directory, and browsing picks another
     * if that directory is not wanted.
     */
    public static final String installMAUpgradeDestDirText = "installMAUpgradeDestDirText";
    /**
     * Store-and-forward counterpart of installMAUpgradeDestDirText, with the same two-sentence
     * structure.
     */
    public static final String installSnFUpgradeDestDirText = "installSnFUpgradeDestDirText";

    // Install image locations.
    public static final String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom";
    /**
     * Version without the CD option. The WithCdrom twin adds a sentence pointing to the checkbox,
     * so the caller picks one of the pair according to whether CD install is offered.
     */
    public static final String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle";

    /**
     * Upgrade-path version that names only the application server and adds the CD checkbox
     * sentence.
     */
    public static final String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom = "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom";
    /**
     * Upgrade-path version without the CD sentence.
     */
    public static final String MSUpgradeEmbeddedInstallImageLocationTitle = "MSUpgradeEmbeddedInstallImageLocationTitle";

    /**
     * Caching-proxy version that adds the CD checkbox sentence. Its version number is written
     * independently from its twin's.
     */
    public static final String SnfEmbeddedInstallImageLocationTitleWithCdrom = "SnfEmbeddedInstallImageLocationTitleWithCdrom";
    /**
     * Caching-proxy version without the CD sentence.
     */
    public static final String SnfEmbeddedInstallImageLocationTitle = "SnfEmbeddedInstallImageLocationTitle";

    /**
     * The "\n" splits a caption line from an instruction telling the user to select the setup
     * program for Windows or Unix, which usually sits beside a subdirectory of the same product
     * name.
     */
    public static final String DB2CdromImageLocation = "DB2CdromImageLocation";
    /**
     * The source writes the example path with "\\", which the compiler turns into one backslash,
     * so the displayed example shows a single backslash between the drive and the folder.
     */
    public static final String WASImageLocation = "WASImageLocation";
    /**
     * Same escaping as WASImageLocation: each "\\" in the example becomes one backslash, giving a
     * two-level Windows path on screen.
     */
    public static final String WASRfpImageLocation = "WASRfpImageLocation";
    /**
     * Caption for the first fix-pack image location, with no example line.
     */
    public static final String WASFp1ImageLocation = "WASFp1ImageLocation";
    /**
     * Caption for the second fix-pack image location.
     */
    public static final String WASFp2ImageLocation = "WASFp2ImageLocation";
    /**
     * Caption for the caching-proxy image location. WcpCdromRequired is its required-field text.
     */
    public static final String WCPImageLocation = "WCPImageLocation";

    /**
     * Caption for the checkbox the WithCdrom titles refer to, which switches the embedded install
     * to use CDs.
     */
    public static final String CdromInstallCheckBox = "CdromInstallCheckBox";

    /**
     * Required-field text for the application-server image location. Its version string is
     * independent of WASImageLocation's.
     */
    public static final String WasCdromRequired = "WasCdromRequired";
    /**
     * Required-field text for the refresh-pack image location.
     */
    public static final String WasRfpCdromRequired = "WasRfpCdromRequired";
    /**
     * Required-field text for the first fix-pack image location.
     */
    public static final String WasFp1CdromRequired = "WasFp1CdromRequired";
    /**
     * Required-field text for the second fix-pack image location.
     */
    public static final String WasFp2CdromRequired = "WasFp2CdromRequired";
    /**
     * Required-field text for the database image location.
     */
    public static final String DB2CdromRequired = "DB2CdromRequired";

    /**
     * Required-field text for the caching-proxy image location.
     */
    public static final String WcpCdromRequired = "WcpCdromRequired";

    /**
     * Generic required-field text for a directory. ReqTempDir is the temporary-directory variant.
     */
    public static final String RequiredDir = "RequiredDir";
    /**
     * Caption for the agent's incoming request port. BWMCR8266E and BWMCR8375E cover busy and
     * reserved ports.
     */
    public static final String MaPort = "MaPort";

    /**
     * Title for the automatic-upgrade option panel.
     */
    public static final String AutoupdateOptionsTitle = "AutoupdateOptionsTitle";
    /**
     * Three paragraphs. The last warns that machines whose agent runs certain monitoring
     * components will reboot during the agent upgrade.
     */
    public static final String AutoupdateMAExplain = "AutoupdateMAExplain";
    /**
     * Checkbox caption for the automatic upgrade explained by AutoupdateMAExplain.
     */
    public static final String AutoupdateMA = "AutoupdateMA";

    /**
     * The body tells the user to select "Aceitar" or "Recusar", which are exactly the values of
     * Accept and Decline. Changing either translation means updating this text too.
     */
    public static final String DatabaseBackup = "DatabaseBackup";
    /**
     * The word for accept, quoted inside DatabaseBackup's instructions.
     */
    public static final String Accept = "Accept";
    /**
     * The word for decline, quoted inside DatabaseBackup's instructions.
     */
    public static final String Decline = "Decline";

    /**
     * Title for upgrading the management server.
     */
    public static final String msUpgradeTitle = "msUpgradeTitle";
    /**
     * Title for upgrading the store-and-forward agent.
     */
    public static final String snfUpgradeTitle = "snfUpgradeTitle";

    /**
     * Tells the user that Next stops the old server and starts migration. The running and finished
     * states have their own keys, pleaseWait and wasMigrationStatusText.
     */
    public static final String wasMigrationText = "wasMigrationText";
    /**
     * Shown after migration. It points to a status message below and lists three ways forward:
     * continue, fix and continue, or cancel and rerun.
     */
    public static final String wasMigrationStatusText = "wasMigrationStatusText";
    /**
     * Directory caption ending in a colon, like the other install-directory captions in this
     * group.
     */
    public static final String db2InstallDir = "db2InstallDir";
    /**
     * Caption for the application-server install directory.
     */
    public static final String wasInstallDir = "wasInstallDir";
    /**
     * Caption asking for a directory to install a new application server into.
     */
    public static final String wasEmbInstallDir = "wasEmbInstallDir";
    /**
     * Caption asking the user to specify an application-server install directory.
     */
    public static final String specifyWasInstallDir = "specifyWasInstallDir";
    /**
     * Caption for the caching-proxy install directory.
     */
    public static final String wcpInstallDir = "wcpInstallDir";
    /**
     * Used when several target directories are checked and one of them lacks space.
     * freeUpDiskSpaceA is the single-directory form.
     */
    public static final String freeUpDiskSpace = "freeUpDiskSpace";
    /**
     * Single-directory form of freeUpDiskSpace.
     */
    public static final String freeUpDiskSpaceA = "freeUpDiskSpaceA";
    /**
     * Caption for the available-space figure, ending with a colon.
     */
    public static final String spaceAvailable = "spaceAvailable";
    /**
     * Caption for the required-space figure, ending with a colon.
     */
    public static final String spaceRequired = "spaceRequired";
    /**
     * Wait text for installing a new server and migrating the old one, ending with "...".
     */
    public static final String pleaseWait = "pleaseWait";
    /**
     * Wait text while the application-server connection is checked. WASConnectionFailed is the
     * failure text.
     */
    public static final String checkingWASConnection = "checkingWASConnection";
    /**
     * Wait text while the database connection is checked. BWMCR8289E and DbDown describe
     * connection failures.
     */
    public static final String checkingDbConnection = "checkingDbConnection";
    /**
     * Upgrade variant of databaseInstallInfoDescription: it asks for the database currently in use
     * instead of one to create.
     */
    public static final String databaseUpgradeInfoDescription = "databaseUpgradeInfoDescription";
    /**
     * Ends with a colon; used when the found server will be migrated, as opposed to
     * supportedWasFoundMsg.
     */
    public static final String previousWasFoundMsg = "previousWasFoundMsg";
    /**
     * Ends with a colon; used when the found server is at a supported level and no migration is
     * needed.
     */
    public static final String supportedWasFoundMsg = "supportedWasFoundMsg";
    /**
     * Progress text for stopping the old server.
     */
    public static final String stopWAS501 = "stopWAS501";
    /**
     * Progress text for the pre-upgrade step and the new server install.
     */
    public static final String runPreUpgradeInstallWAS51 = "runPreUpgradeInstallWAS51";
    /**
     * Progress text for starting one server version.
     */
    public static final String startWAS51 = "startWAS51";
    /**
     * Progress text for starting the newer server version.
     */
    public static final String startWAS60 = "startWAS60";
    /**
     * Progress text for the post-upgrade step.
     */
    public static final String runPostUpgrade = "runPostUpgrade";
    /**
     * Progress text for stopping the older server version.
     */
    public static final String stopWAS51 = "stopWAS51";
    /**
     * Progress text for stopping the newer server version.
     */
    public static final String stopWAS60 = "stopWAS60";
    /**
     * Progress text for the server backup.
     */
    public static final String runBackupConfig = "runBackupConfig";
    /**
     * Progress text for the server restore. BWMCR8367E describes the rollback in which that
     * restore takes place.
     */
    public static final String runRestoreConfig = "runRestoreConfig";
    /**
     * Progress text while temporary files are deleted.
     */
    public static final String deleteTmtpInst = "deleteTmtpInst";
    /**
     * Caption for the temporary directory field.
     */
    public static final String TempDir = "TempDir";
    /**
     * Required-field text for TempDir.
     */
    public static final String ReqTempDir = "ReqTempDir";
    /**
     * Explains that installing from CD copies the images to a temporary directory first, and that
     * the user may accept the discovered value or browse.
     */
    public static final String TempDirExplain = "TempDirExplain";
    /**
     * Store-and-forward counterpart of installDestDirText.
     */
    public static final String installSnFDestDirText = "installSnFDestDirText";

    /**
     * Asks for a target directory without spaces. BWMCR8635E is the fuller message for the same
     * rule, with the offending path as {0}.
     */
    public static final String noSpacesAllowed = "noSpacesAllowed";
    /**
     * Says the upgrade could not start the server and asks the user to start it by hand before
     * continuing. BWMCR8508W is the message-ID form.
     */
    public static final String failedToStartWas = "failedToStartWas";
    /**
     * Short confirmation that migration finished, separate from the longer wasMigrationStatusText.
     */
    public static final String wasMigrationComplete = "wasMigrationComplete";
    /**
     * Completion text ending in a yes/no question asking whether to restart the server now.
     * restartWasManually is the text for a restart that fails.
     */
    public static final String restartWas = "restartWas";
    /**
     * Says the restart failed and must be done manually; the server product name is split across
     * two concatenated literals.
     */
    public static final String restartWasManually = "restartWasManually";

    /**
     * Tells the user to click Next to accept the embedded products' install directories shown with
     * the captions above.
     */
    public static final String verifyProductDestDirs = "verifyProductDestDirs";
    /**
     * Caption for the product install directory, ending with a colon.
     */
    public static final String productInstallDir = "productInstallDir";

    /**
     * Progress text shown while the database script creates the database.
     */
    public static final String crtdbCreating = "crtdbCreating";
    /**
     * Usage text for the database creation script, listing seven positional arguments. The example
     * line supplies exactly seven values in header order: version, name, admin user, password,
     * country code, Y to create a new database, and the account the application server runs under.
     */
    public static final String crtdbUsage = "crtdbUsage";
    /**
     * Usage text for the second script with nine positional arguments. In the example, the last
     * three values LMT, 100 and 50 fill tb_type, tb_size and temp_tb_size in header order, sizes
     * being in MB. The explanation lines list tb_size before tb_type, so the header line, not the
     * explanations, gives the argument order.
     */
    public static final String crtdbOraUsage = "crtdbOraUsage";
    /**
     * Completion text printed after the database and tables are created.
     */
    public static final String crtdbDone = "crtdbDone";

    /**
     * Uninstall explanation naming config/db.properties as the source of the discovered database
     * values; it asks the user to update the password if it changed.
     */
    public static final String uninstallDBExplain = "uninstallDBExplain";
    /**
     * Short prompt to insert the correct CD. ConfirmCD is the longer form, which also says to
     * click OK.
     */
    public static final String insertCdrom = "insertCdrom";
    /**
     * Console prompt asking the user to type one of the options listed above it, ending with a
     * colon.
     */
    public static final String enterOption = "enterOption";

    /**
     * The CONTENTS comment calls these two keys UI constants. The key strings are the same in
     * every locale, while the looked-up texts are translated, so only the keys are stable across
     * languages.
     */
    public static final String sslSelected = "sslSelected";
    /**
     * Negative partner of sslSelected, with the same key-versus-text distinction.
     */
    public static final String sslNotSelected = "sslNotSelected";

    /**
     * Four concatenated sentences explaining the list of found servers, the checkbox for another
     * directory, and that the chosen server should be running when several are found.
     */
    public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle";
    /**
     * Caption for the checkbox that lets the user give another server instance.
     */
    public static final String SpecifyWasDir = "SpecifyWasDir";
    /**
     * Shown when the discovered or entered server directory is invalid.
     */
    public static final String InvalidWasDir = "InvalidWasDir";
    /**
     * Shown when a server is present but its base directory was neither discovered nor given. It
     * asks the user to enter it and click Next.
     */
    public static final String WasDirNotSpecified = "WasDirNotSpecified";
    /**
     * Shown in the discovery list when no supported server version was found. The text names two
     * versions directly.
     */
    public static final String WasNotFound = "WasNotFound";
    /**
     * A yes/no question on the CD option panel asking whether the install runs from a CD.
     */
    public static final String InstallFromCdrom = "InstallFromCdrom";
    /**
     * Browse button caption ending with an ellipsis; many instruction texts refer to this button
     * by its translated name.
     */
    public static final String browseButton = "browseButton";
    /**
     * Affirmative install button. PromptCDLocation2 tells the user to select this caption, so both
     * texts must agree.
     */
    public static final String InstallButton = "InstallButton";
    /**
     * Negative install button. PromptCDLocation2's last sentence quotes it with different
     * capitalisation from this value.
     */
    public static final String DoNotInstallButton = "DoNotInstallButton";
    /**
     * Cancel button caption. Many BWMCR texts tell the user to click Cancel by this translated
     * name.
     */
    public static final String cancelButton = "cancelButton";
    /**
     * OK button caption, left as OK in pt_BR.
     */
    public static final String okButton = "okButton";
    /**
     * Title for error dialogs.
     */
    public static final String errorTitle = "errorTitle";
    /**
     * Title for warning dialogs.
     */
    public static final String warningTitle = "warningTitle";
    /**
     * Title for information dialogs.
     */
    public static final String infoTitle = "infoTitle";

    /**
     * Product header used in error messages, per the CONTENTS comment above it.
     */
    public static final String ttmsName = "ttmsName";
    /**
     * Agent product header used in error messages.
     */
    public static final String ttmaName = "ttmaName";
    /**
     * Managing-server product header, which includes a version.
     */
    public static final String j2msName = "j2msName";
    /**
     * Data-collector product header. A similarly named key, wasdcName, has no constant and is
     * reached only by its literal.
     */
    public static final String j2dcName = "j2dcName";

    /**
     * Each launch bar button has three keys: Text, a plain or styled <html> caption; Text2, a
     * centred, sized caption with one letter inside <u>; and Mnemonic, that same letter. Here
     * <u>P</u> is underlined and the mnemonic is "P".
     */
    public static final String PrereqButtonText = "PrereqButtonText";
    /**
     * Styled caption: font size 4, black, centred, with the first letter underlined to match
     * PrereqButtonMnemonic.
     */
    public static final String PrereqButtonText2 = "PrereqButtonText2";
    /**
     * One-letter mnemonic. It must equal the letter wrapped in <u> in PrereqButtonText2, or the
     * underline and the shortcut disagree.
     */
    public static final String PrereqButtonMnemonic = "PrereqButtonMnemonic";
    /**
     * Plain <html>-wrapped caption for the product support button.
     */
    public static final String WebButtonText = "WebButtonText";
    /**
     * Styled caption with <u>S</u> underlined. Its wording differs slightly from WebButtonText's.
     */
    public static final String WebButtonText2 = "WebButtonText2";
    /**
     * Mnemonic "S", matching the underlined letter in WebButtonText2.
     */
    public static final String WebButtonMnemonic = "WebButtonMnemonic";
    /**
     * Unlike the other plain captions, this one is styled: centred, size 4, white text, with the
     * second letter "t" underlined.
     */
    public static final String UpdateButtonText = "UpdateButtonText";
    /**
     * Same caption in black, with the same underlined "t".
     */
    public static final String UpdateButtonText2 = "UpdateButtonText2";
    /**
     * Mnemonic "T", the upper-case form of the letter underlined in both update captions.
     */
    public static final String UpdateButtonMnemonic = "UpdateButtonMnemonic";
    /**
     * Plain caption for the install guide button.
     */
    public static final String DocButtonText = "DocButtonText";
    /**
     * Styled caption with <u>G</u>.
     */
    public static final String DocButtonText2 = "DocButtonText2";
    /**
     * Mnemonic "G", matching DocButtonText2.
     */
    public static final String DocButtonMnemonic = "DocButtonMnemonic";
    /**
     * Plain caption for the install button.
     */
    public static final String InstallButtonText = "InstallButtonText";
    /**
     * Styled caption with <u>I</u>; a trailing space sits before </center>.
     */
    public static final String InstallButtonText2 = "InstallButtonText2";
    /**
     * Mnemonic "I", matching InstallButtonText2.
     */
    public static final String InstallButtonMnemonic = "InstallButtonMnemonic";
    /**
     * Plain caption for leaving the launch pad.
     */
    public static final String ExitButtonText = "ExitButtonText";
    /**
     * Styled caption where the underlined letter is the second one, "S<u>a</u>ir", and its wording
     * differs from ExitButtonText.
     */
    public static final String ExitButtonText2 = "ExitButtonText2";
    /**
     * Mnemonic "A", matching the second letter underlined in ExitButtonText2 rather than the
     * first.
     */
    public static final String ExitButtonMnemonic = "ExitButtonMnemonic";
    /**
     * Opens <html><body> with a background image at the relative path scripts/background.jpg and
     * never closes those tags. It uses font-size markup and one literal "\n" inside HTML, where a
     * line break needs markup such as <br>.
     */
    public static final String WelcomeMessage = "WelcomeMessage";
    /**
     * HTML body that reuses the background image and adds scripts/arrow.gif and
     * scripts/wizard.gif. It has named brace tokens {Produto} and {PrereqFunction} in the text and
     * in an href; whatever fills them must look for these exact spellings, as this class leaves
     * them untouched.
     */
    public static final String PrereqInstructions = "PrereqInstructions";
    /**
     * Same structure as PrereqInstructions, with the tokens {Produto} and {DocFunction}.
     */
    public static final String DocInstructions = "DocInstructions";
    /**
     * Same structure, with the tokens {Produto} and {InstallFunction}.
     */
    public static final String InstallInstructions = "InstallInstructions";
    /**
     * Same structure, with the tokens {Produto} and {WebFunction}.
     */
    public static final String WebInstructions = "WebInstructions";
    /**
     * Plain HTML without a body or background, made of two font-sized runs. The keyboard hint
     * inside it is free text and is not read from UpdateButtonMnemonic.
     */
    public static final String UpdateInstructions = "UpdateInstructions";
    /**
     * Same two-run layout as UpdateInstructions. Its keyboard hint is free text and is not tied to
     * ExitButtonMnemonic.
     */
    public static final String ExitInstructions = "ExitInstructions";

    /**
     * Title for the launch pad window.
     */
    public static final String WindowTitle = "WindowTitle";
    /**
     * Two sentences: no web browser was found or it could not start, and it must be the default
     * program for opening .HTML files.
     */
    public static final String BrowserError = "BrowserError";
    /**
     * Wait text while the launch pad loads.
     */
    public static final String LoadingLaunchpad = "LoadingLaunchpad";
    /**
     * Prompt to check that the correct CD is in the drive and click OK, which should match
     * okButton's caption.
     */
    public static final String ConfirmCD = "ConfirmCD";
    /**
     * Title for the panel that asks for the next product's install media.
     */
    public static final String PromptCDTitle = "PromptCDTitle";
    /**
     * Ends with a colon because the name of the product that can be launched next follows.
     */
    public static final String PromptCDLocation1 = "PromptCDLocation1";
    /**
     * Begins with "\n\n", which separates it from text shown before it. It explains the yes choice
     * and the Browse button and ends by naming the no choice.
     */
    public static final String PromptCDLocation2 = "PromptCDLocation2";
    /**
     * Two sentences: the launch bar failed to run the installer, most likely because of file
     * permissions, and the CD image should be checked.
     */
    public static final String ExecErrorMsg = "ExecErrorMsg";

    /**
     * Ends with a colon so the name of the file being copied can follow.
     */
    public static final String DiskSpanCopy = "DiskSpanCopy";
    /**
     * Progress text for copying the install files to the temporary directory.
     */
    public static final String DiskSpanCopyToTemp = "DiskSpanCopyToTemp";
    /**
     * Wait text while the installer restarts after the copy.
     */
    public static final String DiskSpanFinished = "DiskSpanFinished";
    /**
     * A question asking whether this is an offline install, used when the management server cannot
     * be reached.
     */
    public static final String offlineInstall = "offlineInstall";

    /**
     * Install progress displays.
     */
    public static final String PERCENTCOMPLETE = "PERCENTCOMPLETE";
    /**
     * Progress text for the database install.
     */
    public static final String INSTALLINGDB2 = "INSTALLINGDB2";
    /**
     * Progress text for the application-server install.
     */
    public static final String INSTALLINGWAS = "INSTALLINGWAS";
    /**
     * Progress text for applying the fix pack.
     */
    public static final String INSTALLINGWASFP1 = "INSTALLINGWASFP1";
    /**
     * Progress text for applying the refresh pack.
     */
    public static final String INSTALLINGWASRFP = "INSTALLINGWASRFP";
    /**
     * Progress text while the management server is configured.
     */
    public static final String CONFIGMS = "CONFIGMS";
    /**
     * Progress text while the database is configured.
     */
    public static final String CONFIGDB2 = "CONFIGDB2";
    /**
     * Progress text while the management-server configuration is removed.
     */
    public static final String UNCONFIGMS = "UNCONFIGMS";
    /**
     * Progress text while the server is stopped. stopWAS51 and stopWAS60 are version-specific
     * variants.
     */
    public static final String StoppingWAS = "StoppingWAS";
    /**
     * Progress text while the server is started.
     */
    public static final String StartingWAS = "StartingWAS";
    /**
     * Progress text for the caching-proxy install.
     */
    public static final String INSTCACHINGPROXY = "INSTCACHINGPROXY";
    /**
     * Progress text while the store-and-forward agent is configured.
     */
    public static final String CONFIGSNF = "CONFIGSNF";

    /**
     * Caption for the field holding the management-server URL. BWMCR8094I is its required-field
     * text, and BWMCR8252E gives the expected URL form.
     */
    public static final String SnFURLLabel = "SnFURLLabel";
    /**
     * Starts with "\n", has several embedded line breaks and ends by asking for an s or n reply,
     * so it suits console output. This is the last key that has a constant. Later CONTENTS entries
     * such as configDCOK, configDCFail and every BWMCR message ID can be reached only by writing
     * their literal key strings.
     */
    public static final String configDC = "configDC";

    /**
     * Brazilian Portuguese messages for the TMTP installation.
     */
    private static final Object[][] CONTENTS = {

            // Array of key/message pairs. The pairs are looked up by key,
            // so the sequence of entries is not significant.


    // Message that can be displayed whenever a property is to be
    // displayed but no value has been assigned to it (should never happen)
            { "unknown", "desconhecido" },


            {"databaseInstallInfoDescription","Digite as informações necessárias nas caixas de texto para especificar o banco de dados a ser utilizado para criar o repositório de gerenciamento."},
            {"installDBTitle","Configuração do Banco de Dados"},

            { "DBHostname", "Host do Banco de Dados" },
            {"DBUser","ID do Usuário do Banco de Dados"},
            {"DBPassword","Senha do Banco de Dados"},
            {"DBOracleSid","SID"},
            {"DBPort","Número de Porta"},
            { "DBDatabaseName", "Nome do banco de Dados" },

            {"DatabaseOptionsTitle","Opções do Banco de Dados"},
            {"DB2","Utilize um banco de dados DB2 existente."},
   	        {"Oracle","Utilize um banco de dados Oracle existente."},
            {"InstallDB2","Instalar o DB2"},

            {"MSHostname","Nome do Host do Managing Server"},
            {"MSPort","Número de Porta"},
            {"MSInfoDescription1","O Usuário e o Grupo deste computador devem já existir."},
            {"MSInfoDescription2","O servidor de gerenciamento será executado neste Usuário e Grupo."},
            {"MSUser","Usuário *"},
            {"MSGroup","Grupo"},
            {"LDAPUser","Usuário LDAP"},

            //------------- Explanation text
            {"WasAccount_Expl_Existing", "Conta do Usuário do IBM WebSphere Application Server\n\n"
            + "Você está utilizando uma instalação existente do WebSphere Application Server.\n\n"
            + "* Digite os valores a seguir para especificar uma conta do usuário que possua a função de administrador exigida pelo IBM WebSphere Application Server. "
            + "Se o WebSphere estiver sendo executado com a segurança global ativada, o usuário especificado deverá ter a Função de Administrador do WebSphere. Se o WebSphere estiver sendo executado sem a segurança global ativada, o usuário especificado deverá ter associação no grupo de Administradores no Windows ou privilégios de administrador no UNIX.\n"
            + "Este usuário não pode ser um usuário LDAP."},

            {"WasAccount_Expl_Embeddded", "Conta do Usuário do IBM WebSphere Application Server\n\n"
            + "O programa de instalação não conseguiu detectar uma versão suportada do WebSphere Application Server no sistema; ele instalará uma.\n\n"
            + "* Digite os valores a seguir para especificar uma conta do usuário sob a qual o IBM WebSphere Application Server possa ser executado. "
            + "Este usuário deve ter associação no grupo de Administradores no Windows ou privilégios de administrador no UNIX."},

            {"WasAccount_Expl_Migration", "Conta do Usuário do IBM WebSphere Application Server\n\n"
                    + "Digite os valores a seguir para especificar uma conta de usuário sob a qual o WebSphere Application Server existente está sendo executado.\n\n"
                    + "* Se você estiver utilizando uma instalação existente do WebSphere Application Server que esteja em execução com a segurança global ativada, o usuário especificado deverá ter a Função de Administrador do WebSphere Application Server. Se você estiver utilizando uma instalação existente do WebSphere Application Server que esteja em execução sem a segurança global ativada, o usuário especificado deverá ser membro do grupo de Administradores no Windows ou privilégios de administrador no UNIX."},

            {"Was_Expl_Migration","A versão encontrada do IBM WebSphere Application Server não é suportada. "
            + "O instalador instalará o WebSphere Application Server Versão 6.0 e migrará o aplicativo. "
            + "Digite as informações a seguir sobre a nova instalação."},

            {"Was_Expl_ManualMigration","Se o aplicativo já tiver sido migrado para o WebSphere Application Server Versão 6.0, selecione a caixa de opções e digite o diretório base de instalação do produto WebSphere 6.0"},

            {"ManualMigrationCheck","O produto foi migrado manualmente para o WebSphere 6.0"},

            {"WASConnectionFailed","O WebSphere Application Server não pôde ser contactado utilizando as informações fornecidas. "
            + "O WebSphere deve estar em execução para fazer upgrade com êxito do servidor de gerenciamento. "
            + "Entretanto, se o WebSphere Application Server estiver em execução em um nível não suportado e precisar ser migrado, "
            + "o upgrade pode continuar sem uma conexão com êxito. Deseja continuar?"},

            {"BaseMigrationDir", "Diretório de Instalação Existente do WebSphere 6.0"},
            {"NewMigrationDir", "Diretório de Instalação do WebSphere"},

            {"Password",  "Senha"},

            { "MAWin32UserOpt1", "Especifique uma conta existente do usuário." },
            { "MAWin32UserOpt2", "Crie uma nova conta dedicada do usuário." },

            {"MAUnixServiceExp1","Especifique uma Conta do Usuário\n\n"
            + "Especifique uma conta do usuário para executar o agente de gerenciamento."},

            {"MAWin32ServiceExp1","Especifique uma Conta do Usuário\n\n"
            + "Especifique uma conta do usuário para executar o serviço de agente de gerenciamento. "
            + "Essa conta do usuário deve ser um membro do grupo de Administradores no Windows. "
            + "Você tem duas opções:"},

            {"MAWin32ServiceExp2","* Especificar uma conta administrativa existente do usuário. (O usuário será incluído se ainda não for membro do grupo de Administradores). \n--OU-- \n"
            + "* Crie uma conta administrativa dedicada do usuário. O nome padrão é TMTPAgent. Você tem a opção de alterar esse nome para uma cadeia exclusiva."},

            {"verifyPassword","Verificar Senha"},

            // generic Yes and No
            {"YES",     "Sim" },
            {"NO",      "Não" },

            // Proxy protocol choices
            {"msInfoNoProxy", "Sem Proxy"},
            {"msInfoSocks", "Socks"},
            {"msInfoHttps", "HTTPS"},

                    {"msInfoTitle", "Comunicação com o servidor de gerenciamento ou com o Agente Store and Forward\n\n"
                    + "--Se a comunicação passar diretamente para o servidor de gerenciamento, será necessário digitar informações para o servidor de gerenciamento.\n"
                    + "--Se a comunicação passar através de um firewall para o servidor de gerenciamento, será necessário digitar informações para um agente de gerenciamento que esteja executando o Store and Forward Service.\n\n"
                    + "* (Especifique uma conta do Usuário que exista no WebSphere Application Server do servidor de gerenciamento. Essa conta do usuário deve ter a função \"agent\".)"},

            {"msInfoDefaultPort","Utilizar Número da Porta padrão?"},
            {"msInfoSSLEnabled","Ativar SSL"},
            {"msInfoProxyProto","Protocolo do Proxy"},
            {"msInfoProxyHost","Host Proxy"},

            // Title and general intro info
            {"WelcomeTitle","Bem-vindo ao IBM Tivoli Composite Application Manager"},
            {"WelcomeInst","Clique em <B>Avançar</B> para instalar o seguinte componente:"},
            {"msProductName","ITCAM para RTT Management Server 6.1"},

            {"itcamName","IBM Tivoli Composite Application Manager"},
            {"ttName","ITCAM para RTT Console"},
            {"j2Name","ITCAM para WebSphere Console"},


            {"ContinueText","Consulte o guia de instalação para obter instruções detalhadas passo a passo."},
            {"installDestDirText","Clique em Avançar para instalar o servidor de gerenciamento nesta pasta ou clique em Procurar para instalar em uma pasta diferente."},
            {"installCheckText","Calculando espaço disponível em disco ..."},
            {"installPreviewText","O servidor de gerenciamento será instalado no seguinte local:"},
            {"installCompleteText","O programa de instalação instalou com êxito o servidor de gerenciamento. Clique em Concluir para sair."},

            {"WelcomeUninst", "Clique em <B>Avançar</B> para desinstalar o seguinte componente:"},
        //------------- Titles & headers

            { "msSetupTitle",   "Instalar o Management Server, Versão 7.1" },

            {"db2AdminUser","Nome do Usuário"},
            {"DB2InstallAdminUserExp1","Usuário Admin do DB2"},

            {"db2InstanceUser","Nome do Usuário"},
            {"DB2InstallInstanceUserExp1","Usuário do DB2 Instance"},

            {"db2FenceUser","Nome do Usuário"},
            {"DB2InstallFenceUserExp1","DB2 Fence User"},

            { "maProductName",  "ITCAM para RTT Management Agent 6.1" },

            {"DB2InstallUserExp1","Utilize este painel para especificar as contas de usuário necessárias para uma instalação do DB2."},

            {"maSetupTitle",   "Instalar o Management Agent, Versão 6.1" },

       // These strings are used if the installer is used to do an upgrade
            {"maUpgradeSetupTitle", "Instalar o Management Agent Upgrade, Versão 6.1" },
            {"maInstallCompleteText","O programa de instalação instalou com êxito o agente de gerenciamento. Clique em Concluir para sair."},

            {"jvmInstallMsg","Software Java\n\nO programa de instalação instala o Java Virtual Machine exigido. "
            + "Clique em Avançar para continuar a instalação ou clique em Cancelar para sair."},

            {"installMAPreviewText","O agente de gerenciamento será instalado na seguinte localização:"},

            {"installMADestDirText","Clique em Avançar para instalar o agente de gerenciamento nesta pasta ou clique em Procurar para instalar em uma pasta diferente."},

            {"cellName", "Nome da Célula"},
            {"serverName", "Nome do Servidor"},
            {"nodeName", "Nome de Nó"},
            {"soapConnectorPort", "Porta do Conector SOAP"},
            {"jdbcPath", "Caminho JDBC"},

            {"SnFURLTitle", "Configuração de Host e Máscara do Proxy."},

            { "snfProductName",  "ITCAM para RTT Store and Forward 6.1" },

            {"SnFURLIntro", "O servidor de gerenciamento é o host de destino do Store and Forward Agent. Este agente se torna um proxy do servidor de gerenciamento."},
            {"SnFURLFormat", "Digite o URL do servidor de gerenciamento no formato http(s)://<mshostname>:<número_da_porta>, por exemplo, https://mshostname:9446\n\n "
            + "É possível criar uma máscara protetora que especifica um conjunto de agentes de gerenciamento que podem utilizar o host do proxy. Utilize endereços IP para identificar cada agente de gerenciamento. Os exemplos a seguir mostram uma máscara que permite acessar dois endereços IP:\n@(ip_address,ip_address)\n"},

            { "Mask", "Máscara" },

            {"EpKeyStore","Arquivo de Armazenamento de Chaves do SSL"},
            {"EpKeyPass","Senha de Armazenamento de Chaves do SSL"},

            {"SSLKeyInfo", "Deseja ativar o SSL para a comunicação do Managing Server?"},

            {"keyFile", "Nome do Arquivo de Chave"},
            {"keyFilePassword", "Senha do Arquivo de Chave"},

            {"trustFile", "Nome do Arquivo Confiável"},
            {"trustFilePassword", "Senha do Arquivo Confiável"},

            {"portWithAuth", "Porta de Agentes SSL"},
            {"portWithoutAuth", "Porta de Agentes Não SSL"},

            {"PORT_MANAGEMENT_SERVER", "Porta para o Console do Managing Server"},

            {"DasUserPanelExplanation","Conta do Usuário do servidor de administração do DB2\n\n"
            + "Digite as informações necessárias nas caixas de texto. Especifique um usuário administrativo do banco de dados que deseja que o servidor de gerenciamento utilize."},
            { "CreateNewUser", "Criar Novo Usuário" },

            // General terms
            { "DasUserPanel", "Usuário do servidor de administração do DB2" },
            { "uid", "UID" },
            { "groupname", "Nome do Grupo" },
            { "home_dir", "Diretório Home" },

            {"FenceUserPanelExplanation","Conta do Usuário do servidor de administração do DB2\n\n"
            + "Digite as informações necessárias nas caixas de texto. Especifique um usuário UNIX que possa executar operações protegidas no DB2."},

            {"InstanceUserPanelExplanation","Conta do Usuário do proprietário de instância do DB2\n\n"
            + "Digite as informações necessárias nas caixas de texto. Especifique um usuário para a Instância do DB2."},

               // General terms
            { "FenceUserPanel", "Informações do usuário protegidas" },
            { "InstanceUserPanel", "Informações sobre o Usuário da Instância" },


            { "InstanceName", "Nome da Instância" },


            {"KdbCopyToConfig","Copie arquivos do KDB no diretório config local"},
            {"KdbKeyRing","Nome do caminho do arquivo .kdb"},
            {"KdbPasswdStashed","Nome do caminho do arquivo stash de senha"},

            {"KdbInfoTitle1","O Store and Forward Service é executado em um processo chamado WCP (WebSphere Caching Proxy). O programa de instalação instala o WCP e ativa o protocolo SSL.\n\n "
                    + "Especifique o nome do arquivo do banco de dados chave (.kdb) e seu arquivo stash (.sth) de senha."},

            {"KdbInfoTitle2","O WebSphere Caching Proxy atual será configurado para ser executado em modo seguro.\n\n "
                    + "Especifique o Arquivo do KDB e o Arquivo Stash de Senha."},

            { "wasLdapInfo", "Selecione se o WebSphere Application Server está configurado para utilizar o LDAP."},
            { "wasSslInfo", "Selecione se a Segurança do WebSphere Application Server está ativada."},

            { "wasKeyFile", "Nome do Arquivo de Chave do Cliente"},
            { "wasKeyFilePassword", "Senha do Arquivo de Chave do Cliente"},
            { "wasTrustFile", "Nome do Arquivo Confiável do Cliente"},
            { "wasTrustFilePassword", "Senha do Arquivo Confiável do Cliente"},

            // Name of TMTP users account
            {"MAUser","Nome do Usuário *"},
            {"MAPassword","Senha do Usuário"},

            { "DB2CDROMLABEL" , "DB2 Workgroup Server Edition 9.5" },
            { "WASCDROMLABEL" , "WebSphere Application Server 6.0 Base Edition" },
            { "WASRFPCDROMLABEL" , "Pacote de Atualização do WebSphere Application Server 6.0.2" },
            { "WASFP1CDROMLABEL", "WebSphere Application Server Fix Pack 5.1.1" },
            { "WASFP2CDROMLABEL", "WebSphere Application Server Fix Pack 5.1.1.2" },
            { "WCPCDROMLABEL" , "WebSphere Caching Proxy" },

            { "DB2CDROMPERMS" , "As imagens de instalação do DB2 Workgroup Server Edition 9.5 especificadas não tinham as permissões corretas." },
            { "WASCDROMPERMS" , "As imagens de instalação do WebSphere Application Server 7.0 especificadas não tinham as permissões corretas." },
            { "WASRFPCDROMPERMS" , "As imagens de instalação do pacote de atualização do WebSphere Application Server 6.0.2 especificadas não tinham as permissões corretas." },
            { "WASFP1CDROMPERMS", "As imagens de instalação do WebSphere Application Server Fix Pack 5.1.1 especificadas não tinham as permissões corretas." },
            { "WASFP2CDROMPERMS", "As imagens de instalação do WebSphere Application Server Fix Pack 5.1.1.2 especificadas não tinham as permissões corretas." },

            { "snfSetupTitle", "Instalar o Store and Forward Agent, Versão 6.1" },

                    { "SnFHostname", "Nome do Host SnF" },


            { "UninstallDb", "Remover tabelas e acionadores" },

            {"WASFoundMsg","O WebSphere Application Server localizado no diretório mostrado será utilizado:"},
            {"WASNotFoundMsg","O WebSphere Application Server não foi localizado. O programa de instalação irá instalá-lo."},
            {"CopyingFiles","Aguarde enquanto os arquivos são copiados para o diretório temporário."},
            {"SupportedOsLevel", "O nível mínimo de Sistema Operacional suportado é:"},
            { "adminConsolePort", "Porta do Admin Console" },

            {"UninstallWasSSLInfoMsg","Se o usuário ou as senhas do arquivo de chave foram alterados desde que o servidor de gerenciamento TMTP foi instalado, "
            + "a desinstalação precisará destas informações para remover adequadamente todos os componentes.\n "
            + "Os valores a seguir foram descobertos com base nas informações digitadas quando o servidor de gerenciamento foi instalado. "
            + "Essas informações são armazenadas no arquivo config/server.properties. "
            + "Se o usuário ou a senha do WebSphere foi alterado, ou se o arquivo de chave ou arquivo confiável foram modificados, "
            + "selecione a caixa de opções e atualize as informações."},

            { "RMIConnectorPort", "Porta de Conector RMI" },

            { "CopyKeyFile", "Copiar Armazenamento de Chaves Localmente" },
            { "CopyKeyTrustFile", "Copiar Arquivos SSL Localmente" },

            // Titles for modify options
            { "MSUpgradeProduct", "Upgrade do ITCAMfRTT Management Server, 6.1" },
            { "MAUpgradeProduct", "Upgrade do ITCAMfRTT Management Agent, 6.1" },
            { "SNFUpgradeProduct", "Upgrade do ITCAMfRTT Store and Forward Agent, 6.1" },

            { "upgradeDestDirText", "Clique em Avançar para fazer o upgrade do servidor de gerenciamento neste local ou clique em Procurar para especificar uma instalação em uma pasta diferente."},

            {"ContinueTextNoJvm","Para continuar clique em Avançar.\n\n"
            + "Consulte o guia de instalação para obter descrições detalhadas sobre as etapas de instalação.\n\n"},

            { "StoppingMA", "Aguarde enquanto o MA é parado." },

            {"ContinueTextNoJvmUninst","Para continuar clique em Avançar.\n\n"
            + "Consulte o guia de instalação para obter descrições detalhadas das etapas de desinstalação.\n\n"},


            {"WasInfoDiscovered_Expl","Os valores a seguir foram descobertos com base nas informações digitadas quando o servidor de gerenciamento 5.3 ou 6.0 foi instalado. "
                    + "Essas informações são armazenadas no arquivo config/server.properties. "
                    + "Se decidir alterar algum dos valores, assegure-se de que sejam consistentes com as configurações do servidor de gerenciamento existente e com o WebSphere Application Server.\n\n "
                    + "O IBM WebSphere Application Server que você designou será reinicializado durante esta instalação."},
            { "AcceptDiscoveredValues", "Aceite os valores descobertos" },

        // Strings for maUpdate panel
            {"maUpgradeInstallCompleteText","O programa de instalação instalou com êxito o fix pack do agente de gerenciamento. Clique em Concluir para sair."},

            {"installMAUpgradePreviewText","O fix pack do agente de gerenciamento será instalado no local a seguir:"},

            {"installMAUpgradeDestDirText","Clique em Avançar para instalar o fix pack do agente de gerenciamento no diretório especificado ou clique em Procurar para instalar em um diretório diferente. "
            + "Se você não deseja instalar o IBM Tivoli Composite Application Manager para Response Time Tracking Management Agent no diretório especificado, navegue para outro diretório."},

            {"installSnFUpgradeDestDirText","Clique em Avançar para instalar o upgrade do Store and Forward Agent no diretório especificado ou clique em Procurar para instalar em um diretório diferente. "
            + "Se você não deseja instalar o IBM Tivoli Composite Application Manager para Response Time Tracking Store and Forward Agent no diretório especificado, navegue para outro diretório."},


    //  Strings for the cdrom install panels

            { "MSEmbeddedInstallImageLocationTitleWithCdrom", "Para executar uma instalação integrada do DB2, Versão 9.5 ou WebSphere Application Server, Versão 7.0, uma imagem de instalação válida deverá ser fornecida. Navegue até o local das imagens de instalação ou clique na caixa de opções para desempenhar uma instalação utilizando os CDs." },
            { "MSEmbeddedInstallImageLocationTitle", "Para executar uma instalação integrada do DB2, Versão 9.5 ou WebSphere Application Server, Versão 7.0, uma imagem de instalação válida deverá ser fornecida. Navegue até o local das imagens de instalação." },

            { "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom", "Para executar uma instalação integrada do WebSphere Application Server, Versão 7.0, uma imagem de instalação válida deverá ser fornecida. Navegue para o local das imagens de instalação ou clique na caixa de opções para desempenhar uma instalação utilizando os CDs." },
            { "MSUpgradeEmbeddedInstallImageLocationTitle", "Para executar uma instalação integrada do WebSphere Application Server, Versão 7.0, uma imagem de instalação válida deverá ser fornecida. Navegue até o local das imagens de instalação." },

            {"SnfEmbeddedInstallImageLocationTitleWithCdrom", "Para executar uma instalação incorporada do WebSphere Caching Proxy, Versão 6.0, uma imagem de instalação válida deve ser fornecida. Navegue para o local das imagens de instalação ou clique na caixa de opções para desempenhar uma instalação utilizando os CDs."},
            {"SnfEmbeddedInstallImageLocationTitle", "Para desempenhar uma instalação incorporada do WebSphere Caching Proxy, Versão 6.1, uma imagem de instalação válida deve ser fornecida. Navegue até o local das imagens de instalação."},

            {"DB2CdromImageLocation", "Local da Imagem de Instalação do DB2 9.5\nProcure e selecione o arquivo setup.exe (Windows) ou setup (UNIX), que geralmente está no mesmo diretório que o subdiretório db2."},
            {"WASImageLocation", "Local da Imagem de Instalação do WebSphere Application Server 6.0\n Exemplo: C:\\WAS_60_Images"},
            {"WASRfpImageLocation", "Local da Imagem de Instalação do Pacote de Atualizações do WebSphere Application Server 6.0.2 \n Exemplo: C:\\WAS_602_Images\\updateinstaller"},
            {"WASFp1ImageLocation", "Local da Imagem de Instalação do WebSphere Application Server Fix Pack 5.1.1"},
            {"WASFp2ImageLocation", "Local da Imagem de Instalação do WebSphere Application Server Fix Pack 5.1.1.2"},
            {"WCPImageLocation", "Local da Imagem de Instalação do WCP 6.1"},
            {"CdromInstallCheckBox", "Desempenhar Instalação Incorporada Utilizando CDs"},

            {"WasCdromRequired", "Campo Obrigatório: Local da Imagem de Instalação do WebSphere Application Server 7.0"},
            {"WasRfpCdromRequired", "Campo Obrigatório: Local da Imagem de Instalação do WebSphere Application Server 6.0.2"},
            {"WasFp1CdromRequired", "Campo Obrigatório: Local da Imagem de Instalação do WebSphere Application Server 5.1.1"},
            {"WasFp2CdromRequired", "Campo Obrigatório: Local da Imagem de Instalação do WebSphere Application Server 5.1.1.2"},
            {"DB2CdromRequired", "Campo Obrigatório: Local da Imagem de Instalação do DB2 9.5"},
            {"WcpCdromRequired", "Campo Obrigatório: Local da Imagem de Instalação do WCP 6.0"},
            {"RequiredDir", "Campo Obrigatório: Diretório"},

            { "MaPort", "Porta de Pedido que Chega" },
            {"AutoupdateOptionsTitle","Opção de Upgrade Automático"},
            {"AutoupdateMAExplain","Escolha upgrade automático para fazer upgrade automaticamente de todos os agentes de gerenciamento associados a este servidor. "
            + "Se você não selecionar essa opção, poderá escolher mais tarde fazer upgrade de agentes individuais na página Atualização do Agente na interface do produto. \n\n "
            + "Cada máquina que tiver um agente instalado com o componente de monitoração STI ou GenWin será reinicializada como parte do processo de upgrade do agente.\n"},
            {"AutoupdateMA","Upgrade Automático"},

            {"DatabaseBackup","Você fez o backup do banco de dados?\n\n "
            +"É altamente recomendável fazer o backup do banco de dados antes de executar o upgrade do produto. "
            + "Os backups do banco de dados evitam a perda de dados no caso de ocorrer falha no processo de upgrade.\n\n "
            +"Selecione Aceitar se tiver feito o backup do banco de dados ou se tiver escolhido continuar com o upgrade sem tomar essa precaução.\n\n "
            +"Selecione Recusar se não tiver feito o backup do banco de dados e não deseja continuar com o upgrade neste momento.\n\n "
            +"Clique em Avançar para continuar ou em Cancelar para encerrar o procedimento de upgrade. \n"},
            {"Accept","Aceitar"},
            {"Decline","Recusar"},

            { "msUpgradeTitle",   "Fazer Upgrade do Management Server para a Versão 7.1" },
            { "snfUpgradeTitle",   "Fazer Upgrade do Store and Forward Agent para a Versão 6.1" },

// Text for the wasMigration panel
	        {"wasMigrationText","Clique em Avançar para parar o WebSphere Application Server 5.0.* e iniciar a migração do WebSphere Application Server 6.0."},
	        {"wasMigrationStatusText","A migração do WebSphere Application Server 6.0 foi concluída. Verifique a mensagem de status abaixo. Clique em Avançar para continuar com o Upgrade do Management, execute qualquer ação corretiva e continue com o Upgrade ou cancele e execute novamente o Upgrade."},

            { "db2InstallDir", "Diretório de Instalação do DB2:" },
            {"wasInstallDir", "Diretório de Instalação do WebSphere Application Server:" },
            {"wasEmbInstallDir", "Especifique um diretório no qual instalar o WebSphere Application Server 7.0:" },
            {"specifyWasInstallDir", "Especifique o Diretório de Instalação do WebSphere Application Server:" },
            { "wcpInstallDir", "Diretório de Instalação do WCP:" },
            { "freeUpDiskSpace", "Um dos diretórios de destino não possui espaço suficiente em disco; libere mais espaço." },
            { "freeUpDiskSpaceA", "O diretório de destino não tem espaço suficiente em disco; libere mais espaço." },
            { "spaceAvailable", "Espaço disponível:" },
            { "spaceRequired", "Espaço requerido:" },
	        {"pleaseWait","Aguarde enquanto o WebSphere Application Server é instalado 6.0 e o WebSphere Application Server anterior é migrado..."},
	        {"checkingWASConnection","Aguarde enquanto a conexão ao WebSphere Application Server é verificada..."},
	        {"checkingDbConnection","Aguarde enquanto a conexão com o banco de dados é verificada..."},

            {"databaseUpgradeInfoDescription","Digite as informações necessárias nas caixas de texto para especificar o banco de dados que está sendo utilizando no momento."},
            {"previousWasFoundMsg","O WebSphere Application Server localizado no diretório mostrado será migrado:"},
	        {"supportedWasFoundMsg","O nível suportado do WebSphere Application Server foi localizado no diretório mostrado:"},
            {"stopWAS501","Aguarde, parando o WebSphere Application Server 5.0.*..."},
            {"runPreUpgradeInstallWAS51","Aguarde enquanto o WASPreUpgrade é executado e o WebSphere Application Server 6.0 é instalado..."},
            {"startWAS51","Aguarde, iniciando o WebSphere Application Server 5.1.*..."},
            {"startWAS60","Aguarde, iniciando o WebSphere Application Server 6.0.*..."},
            {"runPostUpgrade","Aguarde enquanto o WASPostUpgrade é executado..."},
            {"stopWAS51","Aguarde, parando o WebSphere Application Server 5.1.*..."},
            {"stopWAS60","Aguarde, parando o WebSphere Application Server 6.0.*..."},
            {"runBackupConfig","Aguarde enquanto é feito o backup do WebSphere..."},
            {"runRestoreConfig","Aguarde enquanto o WebSphere é restaurado..."},
            {"deleteTmtpInst","Excluindo arquivos temporários..."},
	        {"TempDir","Diretório Temporário"},
            {"ReqTempDir", "Campo Obrigatório: Diretório Temporário"},
            {"TempDirExplain","Para desempenhar uma instalação a partir da unidade de CD, as imagens de instalação do ITCAM serão copiadas para um diretório temporário. "
            + "Clique em Avançar para aceitar o valor descoberto pela instalação ou procure o local de sua opção. Isso pode demorar alguns minutos."},

            { "installSnFDestDirText", "Clique em Avançar para instalar o Store and Forward Agent nesta pasta ou clique em Procurar para instalar em uma pasta diferente." },
            { "noSpacesAllowed" , "Selecione um diretório de destino que não tenha espaços no caminho do diretório." },
            { "failedToStartWas" , "O upgrade não conseguiu iniciar o WebSphere Application Server, inicie o WebSphere Application Server manualmente antes de continuar." },
            { "wasMigrationComplete", "A migração do WebSphere Application Server está concluída." },

                    { "restartWas", "A instalação do Managing Server foi concluída com êxito. O WebSphere Application Server "
                    + "precisa ser reiniciado antes de acessar a interface com o usuário do IBM Tivoli Composite Application Manager "
                    + "para Response Time Tracking. Você gostaria de reiniciar o WebSphere agora?" },

                { "restartWasManually", "O programa de instalação não pôde reiniciar o WebSphere Application "
                        + "Server. Reinicie manualmente o WebSphere Application Server." },

            { "verifyProductDestDirs", "Clique em Avançar para aceitar os diretórios de instalação incorporados do produto e continue com a instalação."},
            { "productInstallDir" , "Diretório de Instalação do Produto:" },

            {"crtdbCreating","Criando o banco de dados, aguarde..."},
            {"crtdbUsage","Uso: crtdb_db2.[bat|sh] db2_version dbname dbuser dbpasswd country_code create_db was_user\n"
            + " where\n db2_version can be 8.1 or 8.2\n dbname é o nome do banco de dados do TMTP, p. ex., tmtp\n"
            + " dbuser é o nome do usuário admin do db2\n"
            + " dbpasswd é a senha de db2admin\n"
            + " country_code é o nome do código do idioma conforme compreendido pelo DB2\n"
            + " create_db é Y ou N, Y cria um novo banco de dados\n"
            + " was_user é o usuário sob o qual o WebSphere Application Server está sendo executado,\n"
            + " p. ex., crtdb_db2 8.1 tmtp db2admin db2passwd US Y Administrator\n"},
            {"crtdbOraUsage","Uso: crtdb_ora system_user system_passwd dbuser dbpasswd oracle_home was_user tb_type tb_size temp_tb_size\n"
            + " where\n system_user is system\n system_passwd é a senha do usuário do sistema\n dbuser é o usuário do bd oracle\n dbpasswd é a senha do usuário do bd oracle\n"
            + " oracle_home é o diretório de instalação do oracle\n was_user é o usuário sob o qual o WebSphere Application Server está sendo executado\n"
            + " tb_size é o tamanho do espaço de tabelas primário em MB\n tb_type pode ser LMT(Locally Managed Tablespace) ou DMT(Directory Managed Tablespace)\n"
            + " temp_tb_size é o tamanho do espaço de tabelas primário em MB,\n p. ex., crtdb_ora system manager tmtp tmtp C:/oracle/ora90 Administrator LMT 100 50\n"},
            {"crtdbDone","Criação do banco de dados e das tabela concluída."},

            {"uninstallDBExplain","Se a senha do banco de dados foi alterada desde que o servidor de gerenciamento foi instalado, "
            + "a desinstalação precisará destas informações para remover corretamente o banco de dados.\n "
            + "Os valores a seguir foram descobertos com base nas informações digitadas quando o servidor de gerenciamento foi instalado. "
            + "Essas informações estão armazenadas no arquivo config/db.properties. "
            + "Se a senha foi alterada, atualize as informações antes de continuar."},

            {"insertCdrom","Insira o CD correto."},
            {"enterOption","Digite uma das opções acima:"},

//Ssl "Constants" for passing around the UI
                    { "sslSelected", "SSL Selecionado" },
                    { "sslNotSelected", "SSL Não Selecionado" },

//            This is for the Agent Install panel

            {"WasDiscoveryInfoTitle","Os servidores de aplicativos a seguir foram localizados em seu computador. "
                    + "Selecione um produto na lista no qual o IBM Tivoli Composite Application Manager deve ser instalado. "
                    + "Se o servidor de aplicativos que você deseja utilizar não aparecer na lista, especifique o diretório de instalação do servidor "
                    + "de aplicativos selecionando a caixa de opções. Se forem encontradas várias instalações, certifique-se de que a selecionada esteja em execução."},

                    {"SpecifyWasDir","Especifique outra instância de servidor de aplicativos"},
                    {"InvalidWasDir","O diretório descoberto ou especificado do servidor de aplicativos é inválido"},

                    {"WasDirNotSpecified","O WebSphere Application Server foi localizado nesta máquina, porém, o diretório base de instalação não foi descoberto ou especificado. Digite o diretório base do WebSphere e clique em Avançar para continuar."},

                    {"WasNotFound","WebSphere Application Server 5.1 e WebSphere Application Server 6.0 - Não Localizados" },

            // strings for the cd option panel
            {"InstallFromCdrom","Você está instalando a partir de um CD?"},

            // Text of buttons etc on panel
            {"browseButton","Procurar..."},
            {"InstallButton","Sim, Instalar"},
            {"DoNotInstallButton","Não. Não instalar"},
            {"cancelButton","Cancelar"},
            {"okButton","OK"},

            // Titles for the error and warning dialog boxes
            {"errorTitle","Erro"},
            {"warningTitle","Aviso"},
            {"infoTitle","Informações"},

// Headers used in error messages
            {"ttmsName","ITCAM para RTT Management Server"},
            {"ttmaName","ITCAM para RTT Management Agent"},

            {"j2msName","ITCAM for Application Diagnostics Managing Server Versão 7.1"},
            {"j2dcName","ITCAM para J2EE Data Collector"},

           // Text of the buttons on the launch bar GUI.
           // <html> tag allows the header and line break characters to be used in place of potentially long text.
          {"PrereqButtonText", "<html>Pré-requisitos de Instalação</html>"},
          {"PrereqButtonText2", "<html><center><font size=4 color=black><u>P</u>ré-requisitos de Instalação</center></html>"},
          {"PrereqButtonMnemonic", "P"},
          {"WebButtonText", "<html>Suporte do Produto</html>"},
          {"WebButtonText2", "<html><center><font size=4 color=black><u>S</u>uporte ao Produto</center></html>"},
          {"WebButtonMnemonic", "S"},
          {"UpdateButtonText", "<html><center><font size=4 color=white>A<u>t</u>ualização do Produto</center></html>"},
          {"UpdateButtonText2", "<html><center><font size=4 color=black>A<u>t</u>ualização do Produto</center></html>"},
          {"UpdateButtonMnemonic", "T"},
          {"DocButtonText", "<html>Guia de Instalação</html>"},
          {"DocButtonText2", "<html><center><font size=4 color=black><u>G</u>uia de Instalação</center></html>"},
          {"DocButtonMnemonic", "G"},
          {"InstallButtonText", "<html>Instalar o ITCAM</html>"},
          {"InstallButtonText2", "<html><center><font size=4 color=black><u>I</u>nstalar ITCAM </center></html>"},
          {"InstallButtonMnemonic", "I"},
          {"ExitButtonText", "<html>Sair do LaunchPad</html>"},
          {"ExitButtonText2", "<html><center><font size=4 color=black>S<u>a</u>ir da Barra de Lançamento</center></html>"},
          {"ExitButtonMnemonic", "A"},

           // Startup screen text
          {"WelcomeMessage", "<html><body background=scripts/background.jpg>"
          + "<font size=+1>Bem-vindo ao \nIBM Tivoli Composite Application Manager 7.1.</font>"
          + " <br><font size=3>Clique nos botões à esquerda para saber mais sobre o IBM Tivoli Composite Application Manager e para instalar este produto em seu computador.</font>"},
          {"PrereqInstructions", "<html><body background=scripts/background.jpg>"
          + "<p><b>Prerequisite</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Sobre o pré-requisito {Produto} </b><br> &nbsp;"
          + " <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{PrereqFunction}\"> Ler sobre o pré-requisito {Produto}</a></p></body></html>"},
          {"DocInstructions", "<html><body background=scripts/background.jpg>"
          + "<p><b>Guia de Instalação</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Sobre o Guia de Instalação {Produto} </b><br>"
          + " &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{DocFunction}\"> Ler a documentação sobre {Produto}</a></p> </body></html>"},
          {"InstallInstructions", "<html><body background=scripts/background.jpg>"
          + "<p><b>Install</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Instalação {Produto} </b><br> "
          + "&nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{InstallFunction}\">Iniciar o processo de instalação para {Produto}</a></p> </body></html>"},
          {"WebInstructions", "<html><body background=scripts/background.jpg>"
          + "<p><b>Suporte do Produto</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Suporte do Produto para {Produto} </b><br> "
          + "&nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{WebFunction}\">Visite nosso site de suporte</a></p> </body></html>"},
          {"UpdateInstructions", "<html><font size=+1>Atualização do Produto para o IBM Tivoli Composite Application Manager.</font> "
          + "<font size=3>Clique nesse botão (ou pressione Alt+S) para ativar o navegador da Web padrão e visitar nosso site de download de produtos "
          + "para fazer download dos arquivos de correções mais recentes.</font>"},
          {"ExitInstructions", "<html><font size=+1>Sair.</font> "
          + "<font size=3>Clique nesse botão (ou pressione Alt+X) para sair da Barra de Lançamento.</font>"},

           {"WindowTitle", "Barra de Lançamento de Instalação do ITCAM"},

           // Message for if the browser cannot be invoked.
           {"BrowserError", "Não foi detectado um navegador da Web ou ele não pôde ser iniciado. "
           + "Ele deve ser o programa padrão para abrir arquivos .HTML."},

// Text to display while the launchpad loads
           {"LoadingLaunchpad","Aguarde enquanto estiver carregando o LaunchPad..."},


            // Constants for Manage CDs
            {"ConfirmCD", "Verifique se o CD correto está na unidade de CD-ROM e clique em OK."},

           // Strings for the panel for prompting for the install directory
           {"PromptCDTitle", "Instalando o ITCAM"},
           {"PromptCDLocation1", "A barra de lançamento também pode ativar o instalador para o seguinte produto:"},
           {"PromptCDLocation2", "\n\nSe você tiver a mídia de instalação e desejar ativar o instalador para o produto acima automaticamente após a conclusão da instalação desse produto, selecione Sim, Instalar.\n"
                              + "Se a mídia de instalação estiver na unidade de disco rígido, utilize o botão Procurar para selecionar o diretório em que a mídia de instalação está localizada. Se a mídia de instalação estiver no CD, certifique-se de que o CD correto esteja na unidade de CD-ROM antes de continuar. \n\n"
                              + "Selecione Não, Não Instalar."},

              {"ExecErrorMsg", "Falha da barra de lançamento ao executar o instalador. "
              + "A causa provável são permissões de arquivo incorretas. Verifique a imagem de CD e tente novamente."},

              {"DiskSpanCopy", "Copiando o arquivo a seguir para um diretório temporário:"},
                  {"DiskSpanCopyToTemp", "Copiando os arquivos de instalação para o diretório temporário..." },
                          {"DiskSpanFinished", "Aguarde enquanto o programa de instalação é reiniciado" },

                  {"offlineInstall", "Não foi possível conectar-se ao servidor de gerenciamento. Essa é uma instalação off-line?"},
                  {"PERCENTCOMPLETE", "Porcentagem concluída:"},
                  {"INSTALLINGDB2", "Instalando o DB2."},
                  {"INSTALLINGWAS", "Instalando o WebSphere Application Server."},
                  {"INSTALLINGWASFP1", "Aplicando Fix Pack no WebSphere Application Server."},
                  {"INSTALLINGWASRFP", "Aplicando o Pacote de Atualização no WebSphere Application Server."},
                  {"CONFIGMS", "Configurando o servidor de gerenciamento."},
                  {"CONFIGDB2", "Configurando o banco de dados DB2."},
                  {"UNCONFIGMS", "Removendo a configuração do servidor de gerenciamento."},
                  {"StoppingWAS", "Parando o WebSphere Application Server."},
                  {"StartingWAS", "Iniciando o WebSphere Application Server."},
                  {"INSTCACHINGPROXY", "Instalando o WebSphere Caching Proxy."},
                  {"CONFIGSNF", "Configurando o Store and Forward Agent."},

                  {"SnFURLLabel", "URL para o servidor de gerenciamento"},

                  {"configDC", "\nSe você tiver um IBM Tivoli Composite Application Manager Data Collector instalado, datacollector.properties \nprecisará ser atualizado para a chave Am.tt.enable. Essa chave pode ser editada manualmente ou \nesse script de configuração pode fazê-lo para você.\nGostaria que esse script atualizasse a chave (s/n) ?"},
                  {"configDCFileNotFound", "\nO arquivo de propriedades não pôde ser localizado no diretório especificado."},
                  {"configDCOK", "\nO arquivo de propriedades foi atualizado com êxito."},
                  {"configDCFail",  "\nO arquivo de propriedades não foi atualizado com êxito.\nVerifique o arquivo e atualize-o manualmente, se necessário."},
                  {"configDCEnterDir",  "\nDigite o diretório DC_HOME no qual datacollector.properties está localizado.\nSeria [DC_HOME]/etc/datacollector.properties.\nOu digite c para cancelar."},
                  {"ttMAUpgrade", "\nEste script preparará o IBM Tivoli Composite Application Manager para Response Time Tracking Management Agent para configuração de upgrade.\nOs diretórios locais, /etc/tmtp e /var/tmtp já deverão existir. \nDeseja continuar? [s/n]"},
                  {"ttMAUpgradeRes",  "Concluído. Vá para /etc/tmtp/MA/config, edite setupEnv.sh e execute o upgrade de configMa.sh.\nMA poderá então ser reiniciado."},
                  {"replaceLink", "Foi encontrado um link para a biblioteca ARM comum utilizada pelo ITCAMfRTT e o eWLM, /usr/lib/libarm4_31.so. Se o eWLM estiver instalado no sistema, não o substitua; caso contrário, escolha a substituição. Substituir? [s/n]"},
                  {"existingInstall", "Foi detectada uma instalação anterior do produto neste diretório. Desinstale o produto e assegure-se de que o diretório tenha sido removido ou selecione um novo diretório de destino."},
                  {"DbDown","O sistema de banco de dados parece estar desativado. Verifique se o banco de dados está em execução na porta especificada antes de continuar."},
                  {"RemoteDB", "O servidor de banco de dados especificado parecer ser um host remoto; o banco de dados pode ser criado apenas no servidor de banco de dados. Um banco de dados pode ser criado apenas no servidor de banco de dados. A instalação será concluída sem criar o banco de dados."},
                  {"InvalidHostname","O programa de instalação não pôde resolver o nome do host especificado. Antes de continuar, digite um nome de host completo que o serviço Domain Name System possa resolver."},

			{"DB2AlreadyInstalled",
			"DB2 foi detectado nesta máquina. Cancele a instalação e consulte a documentação DB2 para remover o DB2 por completo do sistema ou instale o Managing Server em uma máquina diferente que não tenha o DB2 instalado."},

			{"BWMCR8028I", "Campo Obrigatório: Senha"},
			{"BWMCR8029I", "Campo Obrigatório: Usuário"},
			{"BWMCR8030I","O Nome da Instância do DB2 contém espaços"},
			{"BWMCR8031I","O Nome da Instância do DB2 não é um padrão válido (o comprimento deve ser menor que 8 e maior que 0)"},
			{"BWMCR8037I", "Campo Obrigatório: Verificar Senha"},


      {"PasswordTypoError","As senhas digitadas não correspondem."},
      {"InvalidUser","O usuário digitado não existe nesta máquina."},
      {"MAUserExists","O usuário especificado já existe nesta máquina."},

      {"BWMCR8050I", "Para utilizar um host do proxy para conectar-se ao servidor de gerenciamento, "
        +"configure o nome do host do proxy e a porta nas configurações de conexão do Internet "
        +"Explorer."},

				{"WebSphereDetectedMsg",
				"Foi encontrada uma versão local do WebSphere nesta máquina. O IBM Tivoli Composite Application Manager para Response Time Tracking, Versão 6.1, utilizará essa instalação."},
				{"WebSphereNotDetectedMsg",
				"Não foi detectadas uma versão local do WebSphere. O IBM Tivoli Composite Application Manager para Response Time Tracking, Versão 6.1 instalará o WebSphere 6.0 nesta máquina."},
				{
				"ihsMsg","O programa de instalação encontrou uma versão do WebSphere Application Server que não inclui o Servidor HTTP IBM requerido. O programa de instalação irá instalar este servidor."},



			{"BWMCR8078I","Campo Obrigatório: Host do Proxy"},
			{"BWMCR8079I","Campo Obrigatório: Número de Porta"},
			{"BWMCR8084I","Campo Obrigatório: Nome da Célula"},
			{"BWMCR8085I","Campo Obrigatório: Nome do Servidor"},
			{"BWMCR8086I","Campo Obrigatório: Nome de Nó"},
			{"BWMCR8087I","Campo Obrigatório: Porta do Conector SOAP"},
			{"BWMCR8088I","Campo Obrigatório: Caminho JDBC"},
			{"BWMCR8094I","Campo Obrigatório: URL"},
			{"BWMCR8101I","A Senha e o Arquivo de Armazenamento Chave do SSL digitados são inválidos"},
			{"BWMCR8109I","Campo Obrigatório: Nome do Arquivo de Chave"},
			{"BWMCR8110I","Campo Obrigatório: Senha do Arquivo de Chave"},
			{"BWMCR8111I","Campo Obrigatório: Nome do Arquivo Confiável"},
			{"BWMCR8112I","Campo Obrigatório: Senha do Arquivo Confiável"},
			{"BWMCR8113I","Campo Obrigatório: Porta com Autenticação do Cliente"},
			{"BWMCR8114I","Campo Obrigatório: Porta sem Autenticação do Cliente"},
			{"BWMCR8115I","Campo Obrigatório: Arquivo de Chaves não existe"},
			{"BWMCR8116I","Campo Obrigatório: Arquivo Confiável não existe"},


            {"RebootPanelDesc", "A instalação do WebSphere Caching Proxy requer uma reinicialização do sistema. "
            + "O programa de instalação continuará após a reinicialização."},


		{"KDBInfoMissing","Campo Obrigatório: Informações sobre Chave do KDB"},
		{"KeyRingNotExist","O arquivo de anel de chaves não existe."},
		{"PasswdStashedNotExist","O arquivo de senha stash não existe."},

		{"BWMCR8145I","Campo Obrigatório: Porta do Console do Managing Server"},


            {"minVersionRelease", "A versão e o release mínimos deste sistema operacional são:"},
            {"minServicePack", "O nível mínimo do service pack deste sistema operacional é:"},
            {"minMaintenanceLevel", "O nível mínimo de manutenção deste sistema operacional é:"},

            {"BWMCR8096I","Campo Obrigatório: Máscara"},

                    {"wasfp1Msg","A instalação tentou utilizar uma versão do WebSphere 6.0 que não possui o pacote de instalação do WebSphere Application Server 6.0.2 instalado. "
                    + "O pacote de atualização do WebSphere Application Server 6.0.2 ou posterior é requerido para a execução desse produto no WebSphere 6.0. "
                    + "O produto também é suportado no WebSphere Application Server, Versão 5.1."},

                    {"InvalidMaskFormat","O valor especificado da máscara possui um formato inválido."},


					{"LogOffLogIn", "A conta do usuário especificada deve ter associação no grupo Administradores. "
		+ "O usuário também precisa dos direitos de usuário 'Agir como Parte do Sistema Operacional' e "
                      + "'Efetuar Logon como um Serviço'. "
		+ "O usuário não tinha um ou ambos os direitos de usuário, mas foram concedidos pelo processo de instalação. "
		+ "Para continuar com a instalação, cancele a instalação atual. Vá para Iniciar->Encerrar e efetue logoff. "
		+ "Em seguida, efetue login novamente e reinicie a instalação." },

			{"BWMCR8155I","Campo Obrigatório: Porta do Admin Console"},
			{"BWMCR8157I","Campo Obrigatório: Nome do Banco de Dados"},

  {"BWMCR8158I","Campo Obrigatório: SID"},
  {"BWMCR8159I","Campo Obrigatório: Porta"},
  {"BWMCR8160I","Campo Obrigatório: Host"},

  {"BWMCR8161I","A senha inserida não é válida para o Arquivo de Armazenamento de Chaves do SSL especificado"},
   {"BWMCR8162I","A senha inserida não é válida para o Arquivo Confiável SSL especificado"},
  {"BWMCR8164I","A senha não corresponde às especificações. Escolha outra senha."},
  {"BWMCR8165I","A unidade temporária não possui espaço suficiente. Libere espaço temporário ou execute novamente a instalação a partir da linha de comandos, utilizando a opção -W spanningBean.tempDir={dir}. Consulte o arquivo de rastreio para obter detalhes adicionais."},
  {"BWMCR8166I","Agente de gerenciamento configurado com êxito."},
  {"BWMCR8167I","Cancelamento do registro do agente de gerenciamento bem-sucedido."},
  {"BWMCR8168I","Uso: configMa.sh [install | uninstall]"},
  {
"BWMCR8169I","Diretórios locais criados. \n"
			+ "Vá para /etc/tmtp/MA/config, verifique setupEnv.sh e personalize zos.properties. \n"
			+ "Execute configMa.sh para registrar o agente de gerenciamento."},
  {"BWMCR8170I","Este script preparará o agente de gerenciamento do IBM Tivoli Composite Application Manager "
			+ "para Response Time Tracking para configuração. \n"
	  		+ "O programa criará diretórios locais nos diretórios /etc e /var. \n"
							+ "Deseja continuar? [s/n]"},

  {"BWMCR8171I","Verifique os valores em zos.properties, inclusive se estão corretos os números das portas digitados."},


            {"MSUserInfo","* (Especifique uma conta de usuário que exista no WebSphere Application Server do servidor de gerenciamento. Essa conta do usuário deve ter a função \"agent\".)"},


	{"BWMCR8173I","Feito upgrade da configuração do agente de gerenciamento."},
              {"was50MQMsg","A instalação tentou utilizar uma versão 5.0 do WebSphere Application Server, a versão 5.0.1 que possui o sistema de mensagens incorporado instalado. "
                      + "O WebSphere Application Server Fix pack 5.0.2 ou posterior é necessário para que este produto seja migrado para o WebSphere Application Server 6.0."},


				{"wasfp12Msg","A instalação tentou utilizar uma versão do WebSphere que não possui o WebSphere Application Server, Fix Pack 5.1.1.2 instalado. "
                      + "O WebSphere Application Server Fix Pack 5.1.1.2 ou posterior é necessário para este produto. "
				+ "As imagens de instalação do fix pack podem ser obtidas no pacote de CDs do IBM Tivoli Composite Application Manager, Versão 7.1."},
                {"msfp1Msg", "O programa de instalação tentou fazer upgrade de uma versão do servidor de gerenciamento que não é suportada. "
                        + "Um servidor de gerenciamento no nível 5.3.1 ou posterior é requerido para esse upgrade."},

	{"BWMCR8177I","O programa de instalação não pode conectar-se ao banco de dados especificado; isso pode ter sido causado por informações incorretas "
			+ "do banco de dados, como servidor, nome do banco de dados, usuário, senha ou porta. \n"
			+ "Corrija as informações e tente novamente. Se todas as informações estiverem corretas, o banco de dados pode não existir. \n"
			+ "Selecione Sim para permitir que o programa de instalação tente criar o banco de dados."},

	{"BWMCR8178I","Este script criará links para as bibliotecas compartilhadas do ARM no diretório /usr/lib. \n"+"Deseja continuar? [s/n]"},
	{"BWMCR8179I","Concluído. Os links foram criados com êxito no diretório /usr/lib."},

	{"tmtpFixpack52","O programa de instalação tentou utilizar uma versão do servidor de gerenciamento que não possui o nível de fix pack apropriado instalado. É necessária uma versão do servidor de gerenciamento com o Fix pack 5.301 ou posterior para este produto."},
	{"tmtpFixpack53","A instalação tentou utilizar uma versão do servidor de gerenciamento que não possui o nível de fix pack apropriado instalado. É necessária uma versão do servidor de gerenciamento com o Fix pack 5.301 ou posterior para este produto."},
	{"db2versionMessage","A instalação tentou utilizar uma versão do DB2 que não é suportada por este produto. "
                        +"O DB2 8.1 ESE com o Fix Pack 6a ou posterior é requerido para este produto."},

	{"BWMCR8250E","BWMCR8250E O usuário não possui autoridade para criar tabelas neste banco de dados.\n\n"
			+ "Explicação: \n"
			+ "O usuário digitado no campo ID do Usuário do Banco de Dados deve possuir autoridade para criar tabelas no banco de dados DB2 ou Oracle especificado.\n"
			+ "-Esta mensagem será exibida se o usuário não possuir autoridade para criar tabelas no espaço de tabelas que o administrador do banco de "
			+"dados criou para o repositório de gerenciamento.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute um dos seguintes procedimentos:\n"
			+ "-Digite o ID do usuário e a senha de um usuário que possua autoridade para criar tabelas no espaço de "
			+"tabelas que é utilizado para o repositório de gerenciamento.\n"
			+ "-Utilize seu software de cliente de banco de dados para conceder autoridade ao usuário de banco de dados especificado nos campos ID do "
			+"Usuário do Banco de Dados e Senha do Banco de Dados. Conceda a permissão necessária para criar tabelas no espaço de tabelas a ser "
			+"utilizado para o repositório de gerenciamento."},

	{"BWMCR8251E","BWMCR8251E Erro na instalação. O software gerou uma exceção\n\n"
			+ "Explicação: \n"
			+ "Ocorreu um erro de instalação que pode impedir a conclusão da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Visualize o log de rastreio para determinar o problema. Depois de corrigir o problema, continue a instalação ou cancele e inicie-a novamente."},


	{"BWMCR8252E","BWMCR8252E Formato de URL inválido:\n\n"
			+ "Explicação: \n"
			+ "O URL do servidor de gerenciamento deve ser especificado no seguinte formato:\n"
			+ "protocol://hostname:portnumber\n"
			+ "sendo que:\n"
			+ "-protocol é um dos seguintes:\n"
			+ "-http se o servidor de gerenciamento não for um servidor seguro\n"
			+ "-https se o servidor de gerenciamento for um servidor seguro\n"
			+ "-hostname é o nome completo da máquina do host para o servidor de gerenciamento\n"
			+ "-(opcional)portnumber é um número de porta válido que o servidor de gerenciamento pode utilizar para comunicar-se com o servidor de "
			+ "gerenciamento 5.2.\n"
			+ "Exemplo:  https://msserver.it.company.com:443\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite o URL do servidor de gerenciamento no formato correto."},


	{"BWMCR8253E","BWMCR8253E O nome do host não pode conter espaços.\n\n"
			+ "Explicação: \n"
			+ "O nome digitado no campo Nome do Host contém espaços, como no exemplo a seguir:\n"
			+ "servername.it.your company.com\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um nome de host válido sem espaços no campo Nome do Host."},

	{"BWMCR8254E","BWMCR8254E Dados inválidos.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação encontrou dados inválidos que impedem a conclusão da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Reveja as especificações digitadas. Se estiver utilizando o assistente de instalação, insira novamente os dados requeridos da instalação "
			+ "e continue. Se o erro persistir, visualize o log de rastreio para determinar o problema. Depois de corrigir o problema, continue a instalação "
			+ "ou cancele e inicie-a novamente."},

	{"BWMCR8255E","BWMCR8255E O campo Nome do Host está vazio ou contém mais de 256 caracteres.\n\n"
			+ "Explicação: \n"
			+ "O campo Nome do Host está vazio ou contém um nome muito longo. A limitação de DNS para um nome de host completo é de 256 caracteres.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique o nome correto do host e digite-o no campo Nome do Host."},

	{"BWMCR8256E","BWMCR8256E Não é possível localizar o nome do host inserido.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação não pode localizar o nome de host especificado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um nome de host que o serviço DNS (Domain Name System) possa resolver, antes de continuar. É preciso fornecer o nome completo do host do Managing Server."},

	{"BWMCR8257E","BWMCR8257E É necessário fornecer um nome de host que o DNS possa resolver.\n\n"
			+ "Explicação: \n"
			+ "O serviço Domain Name System (DNS) não pode resolver este nome de host.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um nome de host que o serviço DNS (Domain Name System) possa resolver, antes de continuar. "
          + "É necessário fornecer o nome do host completo ou o endereço IP da máquina do host para o servidor de gerenciamento."},


	{"BWMCR8258E","BWMCR8258E É necessário digitar um nome de host completo (como servername.it.yourcompany.com)\n\n"
			+ "Explicação: \n"
			+ "Esse erro ocorre quando você digita um nome de host sem caracteres delimitadores.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um nome de host completo no campo Nome do Host. Por exemplo, digite servername.it.yourcompany.com em vez de apenas servername."},

	{"BWMCR8259E","BWMCR8259E Um nome incorreto de host causou um erro na instalação do servidor de gerenciamento.\n\n"
			+ "Explicação: \n"
			+ "A sintaxe do nome do host pode estar incorreta.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um nome de host que o serviço DNS (Domain Name System) possa resolver, antes de continuar. "
			+ "É necessário fornecer o nome do host completo ou o endereço IP da máquina do host para o servidor de gerenciamento."},

	{"BWMCR8260E","BWMCR8260E O número da porta deve ser um valor inteiro:\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem é exibida quando um caractere não numérico é digitado no campo Número da Porta.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um valor inteiro no campo Número da Porta, por exemplo, 80."},

	{"BWMCR8261E","BWMCR8261E O número de porta especificado está fora do intervalo. Números de porta TCP/IP válidos devem ser inteiros positivos de 1 a 65535.\n\n"
			+ "Explicação: \n"
			+ "O campo Número de Porta contém um número fora do intervalo aceito de 1 a 65535.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um número de porta no campo Número da Porta que não seja menor que 1 nem maior que 65535."},

	{"BWMCR8262E","BWMCR8262E Números de porta TCP/IP válidos devem ser inteiros positivos de 1 a 65535.\n\n"
			+ "Explicação: \n"
			+ "O número da porta especificado para a comunicação TCP/IP é inválido.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um número de porta que seja um inteiro positivo maior que zero e menor que 65,535."},

	{"BWMCR8263E","BWMCR8263E Dados inválidos.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação encontrou dados inválidos que impedem a conclusão da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Reveja as especificações digitadas. Se estiver utilizando o assistente de instalação, insira novamente os dados requeridos da instalação "
			+ "e continue. Se o erro persistir, visualize o log de rastreio para determinar o problema. Depois de corrigir o problema, continue "
			+ "a instalação ou cancele e inicie-a novamente."},

	{"BWMCR8264E","BWMCR8264E O texto no campo nome do host não deve incluir um protocolo, como http:// ou https://.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem é exibida quando você digita um URL com http:// ou https:// no campo Nome do Host, como no seguinte exemplo:\n"
			+ "https://msserver.it.yourcompany.com\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um nome de host sem o protocolo http:// ou https://. Por exemplo, digite "
			+ "imsserver.it.yourcompany.com."},

	{"BWMCR8265E","BWMCR8265E Não é possível entrar em contato com o computador identificado no campo Nome do Host na porta especificada.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação não pode conectar ao computador especificado no campo Nome do Host porque a porta não está disponível. "
			+ "O computador host pode estar inativo, o software do servidor na porta especificada pode estar inativo ou o a porta especificada "
			+ "não pode ser utilizada pelo software do servidor.\n\n"
			+ "Resposta do Operador: \n\n"
			+ "-Verifique se você digitou corretamente o nome do host e a porta.\n"
			+ "-Consulte o log de rastreio para obter informações adicionais sobre a causa da falha.\n"
			+ "-Verifique se o nome do host é o nome de um computador que tenha o software do servidor instalado.\n"
			+ "-Teste a conectividade com a rede. Se a rede estiver inativa, tente novamente a instalação posteriormente.\n"
			+ "-Tente conectar ao servidor diretamente utilizando um navegador. No campo de endereço do navegador, insira o URL do servidor utilizando "
			+ "o nome do host e a porta especificados na janela de instalação. "
			+ "Exemplo:  https://servername.it.yourcompany.com:443."},

	{"BWMCR8266E","BWMCR8266E A porta está ocupada:\n\n"
			+ "Explicação: \n"
			+ "Um aplicativo está utilizando a porta especificada no campo Número da Porta.\n\n"
			+ "Resposta do Operador: \n"
			+ "Pare o aplicativo que está utilizando a porta especificada ou especifique uma porta diferente."},

	{"BWMCR8267E","BWMCR8267E O nome de usuário não pode conter espaços.\n\n"
			+ "Explicação: \n"
			+ "Em sistemas baseados em UNIX, o servidor de gerenciamento deve ser executado em usuário e grupo existentes nesse computador."
			+ "Os nomes do usuário e do grupo não podem conter espaços. "
			+ "Esta mensagem é exibida se o nome digitado no campo Usuário contiver espaços, por exemplo "
			+ "servidor de gerenciamento.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute um dos seguintes procedimentos:\n"
			+ "-Digite um nome válido no campo Usuário sem espaços.\n"
			+ "-Modifique um nome de usuário já existente para que não contenha espaços.\n"
			+ "-Crie um novo usuário para o componente do produto (servidor de gerenciamento). "
			+ "Inclua o novo usuário em um grupo já existente ou crie um novo usuário e um novo grupo. "
			+ "Os nomes do usuário e do grupo não podem conter espaços.\n"
			+ "Nota:\n"
			+ "-Não é necessário sair do programa de instalação para criar um usuário ou um grupo. "
			+ "Quando tiver terminado, digite o nome do novo usuário no campo Usuário.\n"
			+ "-Para trabalhar com usuários e grupos, é possível utilizar admintool no Solaris, smit no "
			+ "AIX, linuxconf no Linux ou qualquer editor de texto, como o VI."},

	{"BWMCR8268E","BWMCR8268E O nome do grupo não pode conter espaços.\n\n"
			+ "Explicação: \n"
			+ "Em sistemas baseados em UNIX, o servidor de gerenciamento deve ser executado em usuário "
			+ "e grupo existentes nesse computador."
			+ "Os nomes do usuário e do grupo não podem conter espaços. "
			+ "Essa mensagem é exibida se o nome digitado no campo Grupo contiver espaços, por exemplo, "
			+ "Web Transaction Performance.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute um dos seguintes procedimentos:\n"
			+ "-Digite um nome válido no campo Grupo sem espaços.\n"
			+ "-Modifique um nome de grupo já existente para que não contenha espaços.\n"
			+ "-Crie um novo grupo (e, opcionalmente, um novo usuário) para o componente do produto "
			+ "(servidor de gerenciamento). Os nomes do usuário e do grupo não podem conter espaços.\n"
			+ "Nota:\n"
			+ "-O grupo deve ser associado ao nome do usuário digitado no campo Usuário.\n"
			+ "-Não é necessário sair do programa de instalação para criar um usuário ou um grupo. "
			+ "Quando tiver terminado, digite o nome novo nos campos Usuário ou Grupo.\n"
			+ "-Para trabalhar com usuários e grupos, é possível utilizar admintool no Solaris, smit no "
			+ "AIX ou linuxconf no Linux, ou qualquer editor de texto, como o VI."},

	{"BWMCR8269E","BWMCR8269E O nome do usuário não pode ser raiz.\n\n"
			+ "Explicação: \n"
			+ "Você digitou root no campo Usuário. O servidor de gerenciamento não pode ser executado "
			+ "como usuário root. Instalar o servidor como raiz cria um "
			+ "risco para a segurança.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute um dos seguintes procedimentos:\n"
			+ "-Digite o nome de um usuário existente neste computador, diferente de root, no qual o "
			+ "componente do produto (servidor de gerenciamento) possa ser executado. O nome de usuário "
			+ "não pode conter espaços.\n"
			+ "-Crie um novo usuário para o componente do produto. "
			+ "Inclua o novo usuário em um grupo já existente ou crie um novo usuário e um novo grupo. "
			+ "Os nomes do usuário e do grupo não podem conter espaços.\n"
			+ "Nota:\n"
			+ "-Não é necessário sair do programa de instalação para criar um usuário ou um grupo. "
			+ "Quando tiver terminado, digite o nome do novo usuário no campo Usuário.\n"
			+ "-Para trabalhar com usuários e grupos, é possível utilizar o admintool no Solaris, "
			+ "smit no AIX, linuxconf no Linux, ou qualquer editor de texto como o VI."},

	{"BWMCR8270E","BWMCR8270E O usuário não está definido neste computador.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação não reconhece o nome digitado no campo Usuário. Em sistemas com base em UNIX, o servidor de "
			+ "gerenciamento deve ser executado sob um usuário existente "
			+ "neste computador.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute um dos seguintes procedimentos:\n"
			+ "-Digite um nome válido de um usuário existente no campo Usuário. O nome de usuário não pode conter espaços.\n"
			+ "-Crie um novo usuário para o componente do produto (servidor de gerenciamento). "
			+ "Inclua o novo usuário em um grupo já existente ou crie um novo usuário e um novo grupo. "
			+ "Os nomes do usuário e do grupo não podem conter espaços.\n"
			+ "Nota:\n"
			+ "-Não é necessário sair do programa de instalação para criar um usuário ou um grupo. "
			+ "Quando tiver terminado, digite o nome do novo usuário no campo Usuário.\n"
			+ "-Para trabalhar com usuários e grupos, é possível utilizar o admintool no Solaris, smit "
			+ "no AIX, linuxconf no Linux, ou qualquer editor de texto como o VI."},

	{"BWMCR8271E","BWMCR8271E O grupo não está definido neste computador.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação não reconhece o nome digitado no campo Grupo.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute um dos seguintes procedimentos:\n"
			+ "-Digite um nome válido de um grupo existente no campo Grupo. O nome do grupo não pode conter espaços.\n"
			+ "-Crie um novo grupo (e, opcionalmente, um novo usuário) para o componente do produto. "
			+ "Os nomes do usuário e do grupo não podem conter espaços.\n"
			+ "Nota:\n"
			+ "-O grupo deve ser associado ao nome do usuário digitado no campo Usuário.\n"
			+ "-Não é necessário sair do programa de instalação para criar um usuário ou um grupo. "
			+ "Quando tiver terminado, digite o novo nome no campo Usuário ou Grupo.\n"
			+ "-Para trabalhar com usuários e grupos, é possível utilizar o admintool no Solaris, smit "
			+ "no AIX, linuxconf no Linux, ou qualquer editor de texto como o VI."},

	{"BWMCR8272E","BWMCR8272E O usuário não é raiz. Esta instalação somente como ser executada como usuário root.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se você não efetuou logon como usuário root antes de iniciar o "
			+ "programa de instalação ou de desinstalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Clique em Cancelar para sair do programa de (des)instalação. Efetue logon como usuário root "
			+ "e reinicie a (des)instalação."},

	{"BWMCR8273E","BWMCR8273E É necessário ter privilégios de Administrador para instalar ou desinstalar este software.\n\n"
			+ "Explicação: \n"
			+ "Esta mensagem será exibida se você não efetuou logon como um usuário com privilégios de "
			+ "administrador antes de iniciar o programa de instalação ou desinstalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Clique em Cancelar para sair do programa de (des)instalação. Efetue logon como um usuário "
			+ "Administrador e reinicie a (des)instalação."},

	{"BWMCR8274E","BWMCR8274E O programa de instalação falhou ao inicializar o contexto de instalação. "
			+ "Consulte o log de rastreio para obter detalhes adicionais.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação falhou na inicialização. Ele falhou na leitura do arquivo XML "
			+ "de pré-requisitos ou ocorreu um erro de sistema.\n\n"
			+ "Resposta do Operador: \n"
			+ "Consulte o log de rastreio para obter informações adicionais sobre a causa da falha."},

	{"BWMCR8275E","BWMCR8275E O IBM Tivoli Composite Application Manager não suporta a plataforma "
			+ "especificada. Consulte o log de rastreio para obter detalhes adicionais.\n\n"
			+ "Explicação: \n"
			+ "Consulte o IBM Tivoli Composite Application Manager: Guia de Instalação para obter detalhes "
			+ "sobre as plataformas suportadas.\n\n"
			+ "Resposta do Operador: \n"
			+ "Faça o upgrade do sistema operacional para uma versão suportada, reinstale o sistema "
			+ "operacional para uma versão suportada ou utilize um computador diferente com uma "
			+ "plataforma suportada."},

	{"BWMCR8276E","BWMCR8276E Falha ao executar o arquivo bat que configura o agente de "
			+ "gerenciamento. O serviço pode não ter sido criado. Consulte o log de rastreio para obter detalhes adicionais.\n\n"
			+ "Explicação: \n"
			+ "O arquivo em batch que configura o agente de gerenciamento falhou ao executar. Como "
			+ "resultado, o serviço de agente não pode ser criado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Visualize o log de rastreio para determinar o problema. Depois de corrigir a questão, tente a instalação novamente."},

	{"BWMCR8277E","BWMCR8277E Falha ao executar o arquivo bat que remove a configuração do agente de gerenciamento. O serviço pode não ter sido removido. Consulte o log de rastreio para obter detalhes adicionais.\n\n"
			+ "Explicação: \n"
			+ "A desinstalação do agente não foi concluída com êxito. Visualize o arquivo de rastreio para "
			+ "determinar a causa da falha.\n\n"
			+ "Resposta do Operador: \n"
			+ "Pode ser necessário limpar manualmente o agente. Remova o serviço do agente e todos os "
			+ "arquivos antes de reinstalar."},

	{"BWMCR8278E","BWMCR8278E Falha ao executar o script que configura o agente de gerenciamento. A "
			+ "configuração pode não ter sido concluída. Consulte o log de rastreio para obter detalhes adicionais.\n\n"
			+ "Explicação: \n"
			+ "Um script que ajuda a configurar o agente de gerenciamento falhou ao executar. Como resultado, a configuração não foi concluída.\n\n"
			+ "Resposta do Operador: \n"
			+ "Visualize o log de rastreio para determinar o problema. Depois de corrigir a questão, tente a instalação novamente."},

	{"BWMCR8279E","BWMCR8279E Falha ao executar o script que remove a configuração do agente de "
			+ "gerenciamento. A configuração pode não ter sido removida. Consulte o log de rastreio para obter detalhes adicionais.\n\n"
			+ "Explicação: \n"
			+ "A desinstalação do agente não foi concluída com êxito. Visualize o arquivo de rastreio para "
			+ "determinar a causa da falha.\n\n"
			+ "Resposta do Operador: \n"
			+ "Pode ser necessário limpar manualmente o agente. Pare o daemon do agente e remova quaisquer arquivos antes de tentar uma reinstalação."},

	{"BWMCR8280E","BWMCR8280E Falha no registro do agente de gerenciamento. Verifique as informações e a "
			+ "conectividade do servidor de gerenciamento.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação do agente tenta registrar o agente com as informações do servidor "
			+ "de gerenciamento que foram especificadas na janela Informações sobre o Managing Server. Esta mensagem será exibida se o agente não puder se registrar com o servidor de gerenciamento. "
			+ "Os possíveis motivos para esta falha são que o servidor de gerenciamento está inativo ou "
			+ "que foram especificadas informações incorretas na janela Informações sobre o Managing Server.\n\n"
			+ "Resposta do Operador: \n\n"
			+ "-Verifique o arquivo de log para determinar o motivo exato do defeito.\n"
			+ "-Verifique todas as informações inseridas na janela Informações sobre o Managing Server. "
			+ "Por exemplo, verifique se você digitou o ID do usuário e a senha de um usuário autorizado a "
			+ "efetuar logon no computador do servidor de gerenciamento especificado no campo Nome do Host. "
			+ "Verifique também se as informações de segurança (ativadas para SSL ou não) e o número de porta estão corretos.\n"
			+ "-Verifique a conectividade com o servidor de gerenciamento especificado. Tente efetuar "
			+ "logon no servidor de gerenciamento a partir de um navegador neste computador."},

	{"BWMCR8281E","BWMCR8281E o registro do agente de gerenciamento não pode ser excluído do servidor de gerenciamento.*\n\n"
			+ "Explicação: \n"
			+ "O programa de desinstalação não pode excluir o registro do agente do servidor de "
			+ "gerenciamento. As causas possíveis para este defeito são: as informações estão incorretas nas propriedades do nó de extremidade, o "
			+ "servidor de gerenciamento está inativo, o servidor de gerenciamento não pode ser contactado "
			+ "ou o servidor de gerenciamento foi desinstalado.\n"
			+ "A desinstalação é concluída mas o agente de gerenciamento não exclui o registro do "
			+ "servidor de gerenciamento.\n\n"
                      + "Resposta do Operador: \n"
                      + "Se o servidor de gerenciamento foi desinstalado, nenhuma ação é necessária.\n"
                      + "Se o servidor de gerenciamento ainda estiver em uso, arquive o agente de gerenciamento que falhou em excluir o registro para que não seja exibido na interface com o usuário. "
			+ "Para arquivar o agente de gerenciamento, faça o seguinte:\n"
			+ "No console vá para Administração do Sistema->Trabalhar com Agentes, selecione o agente que foi desinstalado e escolha Archive no menu pull down."},

	{"BWMCR8282E","BWMCR8282E Ocorreu um erro ao configurar o servidor de gerenciamento.\n\n"
			+ "Explicação: \n"
			+ "A configuração do servidor de gerenciamento não foi concluída com êxito.\n\n"
			+ "Resposta do Operador: \n"
			+ "Visualize o log de rastreio para determinar o problema. Depois de corrigir a questão, tente a instalação novamente."},

	{"BWMCR8283E","BWMCR8283E Falha ao remover completamente os arquivos de configuração do servidor de gerenciamento.\n\n"
			+ "Explicação: \n"
			+ "A remoção da instalação do servidor de gerenciamento não foi concluída com êxito. Uma "
			+ "causa provável para este defeito é que um arquivo esteja travado por um outro processo.\n\n"
			+ "Resposta do Operador: \n"
			+ "Se não for possível localizar o processo, reinicialize o computador para parar o "
			+ "processo. Visualize o arquivo de rastreio para determinar a causa da falha. Siga as etapas "
			+ "na documentação para certificar-se de que o servidor de gerenciamento tenha sido completamente removido do computador antes de tentar uma reinstalação."},

	{"BWMCR8284E","BWMCR8284E O software que você está tentando instalar já está instalado.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação encontrou um arquivo que é utilizado para informações sobre "
			+ "inventário neste computador. Esse arquivo contém texto que indica que este software já está "
			+ "instalado no computador. O arquivo Prereqs.xml no CD identifica os nomes dos arquivos "
			+ "que estão sendo procurados em diferentes sistemas operacionais e o texto dentro deles que é "
			+ "utilizado para indicar que o software já está instalado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute o programa de desinstalação para desinstalar esse software ou remova o texto do "
			+ "arquivo de inventário para forçar a continuação da instalação."},

	{"BWMCR8285E","BWMCR8285E Um arquivo necessário, que faz parte do pré-requisito, não foi "
			+ "localizado:\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação não pôde localizar o arquivo que é necessário para examinar os "
			+ "aplicativos instalados do sistema.\n\n"
			+ "Resposta do Operador: \n"
			+ "Crie o arquivo ou instale o programa que criou o arquivo."},

        {"BWMCR8286E","BWMCR8286E Houve uma falha de pré-requisito. Uma chave de registro inválida foi localizada.\n\n"
                  + "Explicação: \n"
			+ "O programa de instalação encontrou uma chave no registro que faz parte de um aplicativo "
                  + "que viola os requisitos deste produto.\n\n"
			+ "Resposta do Operador: \n"
			+ "Remova a chave do registro ou desinstale o programa que criou a chave do registro."},

	{"BWMCR8287E","BWMCR8287E Houve uma falha de pré-requisito. Uma chave do registro requerida não foi localizada.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação esperava localizar uma chave requerida no registro.\n\n"
			+ "Resposta do Operador: \n"
			+ "Adicione a chave necessária do registro ou reinstale o programa que cria a chave do registro."},

	{"BWMCR8288E","BWMCR8288E Devido a uma falha de pré-requisito, esta instalação não pode continuar.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação encontrou violações da configuração de pré-requisitos deste produto.\n\n"
			+ "Resposta do Operador: \n"
			+ "Reveja e corrija as condições de pré-requisito antes de tentar uma nova instalação."},

	{"BWMCR8289E","BWMCR8289E Houve um erro ao conectar-se ao banco de dados:\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação falhou ao fazer uma conexão inicial com o banco de dados especificado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Certifique-se de que o banco de dados esteja em execução e acessível na rede. Confirme "
			+ "se os valores digitados no banco de dados estão corretos antes de continuar a instalação."},

	{"BWMCR8290E","BWMCR8290E Houve um erro ao executar uma consulta no banco de dados:\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação falhou ao fazer uma consulta inicial com o banco de dados especificado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Visualize o log de rastreio para determinar a causa do problema."},

	{"BWMCR8291E","BWMCR8291E Ocorreu um erro ao processar o conjunto de resultados de uma consulta do banco de dados:\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação encontrou um erro ao processar o conjunto de resultados do banco de dados especificado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Visualize o log de rastreio para determinar a causa do problema."},

	{"BWMCR8292E","BWMCR8292E O nome de nó especificado não está correto.\n\n"
			+ "Explicação: \n"
			+ "O nome de nó deve corresponder ao nome de nó especificado na instalação local do "
			+ "WebSphere Application Server. Localize o nome do nó abrindo o WebSphere Administrative "
			+ "Console e clicando em Ambiente -->Gerenciar Variáveis do WebSphere. O nome do nó está listado na janela Variável do WebSphere.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite o nome do nó correto e tente novamente."},

	{"BWMCR8293E","BWMCR8293E O nome da célula especificado não está correto.\n\n"
	+ "Explicação: \n"
			+ "O nome de nó deve corresponder ao nome da célula especificado nos arquivos de instalação "
			+ "local do WebSphere Application Server. É possível localizar o nome da célula abrindo o "
			+ "WebSphere Administrative Console e clicando em Ambiente -->Gerenciar Variáveis do "
			+ "WebSphere. O nome da célula está listado na janela Variável do WebSphere.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite o nome correto da célula e tente novamente."},

	{"BWMCR8294E","BWMCR8294E O nome do servidor especificado não está correto.\n\n"
			+ "Explicação: \n"
			+ "O nome do servidor deve corresponder ao nome da célula especificado nos arquivos locais "
			+ "da instalação do WebSphere Application Server. Localize o nome do servidor abrindo o "
			+ "WebSphere Administrative Console e clicando em Ambiente -->Gerenciar Variáveis do "
			+ "WebSphere. O nome do servidor está listado na janela Variável do WebSphere.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite o nome correto da célula e tente novamente."},

	{"BWMCR8295E","BWMCR8295E O programa de instalação não pode contactar o WebSphere Application Server.\n\n"
			+ "Explicação: \n"
			+ "O WebSphere Application Server não pode ser contatado utilizando a porta especificada. O "
			+ "WebSphere Application Server pode não estar em execução, o número de porta especificado "
			+ "pode estar incorreto ou o Application Server pode ter a segurança global ativada.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique se o WebSphere Application Server está em execução, se o número de porta SOAP "
			+ "especificado corresponde à porta na configuração do Application Server, selecione a caixa de "
			+ "opções se a Segurança Global do WebSphere estiver ativada e tente novamente."},

	{"BWMCR8296E","BWMCR8296E Os dados digitados não correspondem aos dados especificados nos arquivos "
			+ "de instalação local do WebSphere Application Server.\n\n"
			+ "Explicação: \n"
			+ "O nome de nó, nome da célula, nome do servidor e nome da porta devem corresponder ao "
			+ "nome de nó, nome da célula, nome do servidor e nome da porta especificados na instalação "
			+ "local do WebSphere Application Server.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite o nome do nó, nome da célula, nome do servidor e nome da porta corretos e tente novamente."},

	{"BWMCR8297E","BWMCR8297E O formato do URL está incorreto.\n\n"
			+ "Explicação: \n"
			+ "O URL do WebSphere Caching Proxy deve ser especificado no seguinte formato:\n"
			+ "protocol://hostname:portnumber\n"
			+ "sendo que:\n"
			+ "-protocol é um dos seguintes:\n"
			+ "-http se o WCP não for um servidor seguro\n"
			+ "-https se o WCP for um servidor seguro\n"
			+ "-hostname é o nome completo do computador host do WCP\n"
			+ "-(opcional)portnumber é um número da porta válido que o WCP pode utilizar para se "
			+ "comunicar com o Management Server 5.2.\n"
			+ "Exemplo:  https://imsserver.it.company.com:443\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite o URL do WCP no formato correto."},

	{"BWMCR8298E","BWMCR8298E O Store and Forward Agent falhou na configuração.\n\n"
			+ "Explicação: \n"
			+ "A configuração do Store and Forward Service falhou durante a instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Visualize o log de rastreio para obter detalhes que indiquem porque a configuração do "
			+ "Store and Forward Service falhou. Corrija os problemas indicados no log de rastreio "
			+ "e tente a instalação novamente."},

	{"BWMCR8299E","BWMCR8299E O arquivo em batch para remover a configuração do Store and Forward Agent falhou.\n\n"
			+ "Explicação: \n"
			+ "Devido à falha do arquivo em batch, o Store and Forward Service não foi criado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Visualize o log de rastreio para obter detalhes que indiquem porque a configuração do "
			+ "Store and Forward Service falhou. Talvez seja necessário remover partes do Store and Forward Agent manualmente."},

	{"BWMCR8300E","BWMCR8300E O arquivo db2java.zip não foi localizado no caminho JDBC especificado.\n\n"
			+ "Explicação: \n"
			+ "O caminho do JDBC especificado deve ser um diretório contendo o arquivo db2java.zip.\n\n"
			+ "Resposta do Operador: \n"
			+ "Especifique o caminho do JDBC correto. O arquivo está localizado no diretório basdir\\sqllib\\java do cliente DB2 no Windows ou no diretório pessoal do usuário do DB2 Instance no UNIX."},

	{"BWMCR8301E","BWMCR8301E O usuário já existe.\n\n"
			+ "Explicação: \n"
			+ "O nome digitado no campo Usuário já existe, mas você especificou que deseja criar um novo usuário com esse nome.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute um dos seguintes procedimentos:\n"
			+ "-Digite um nome válido de um usuário novo no campo Usuário. O nome de usuário não pode conter espaços.\n"
			+ "-Exclua esse usuário do computador.\n"
			+ "Nota:\n"
			+ "-Não é necessário sair do programa de instalação para excluir um usuário ou grupo. "
			+ "Quando tiver terminado, digite o nome do novo usuário no campo Usuário.\n"
			+ "-Para trabalhar com usuários e grupos, você pode utilizar admintool no Solaris, smit no AIX e linuxconf no Linux."},

	{"BWMCR8302E","BWMCR8302E O uid já está definido neste computador.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação localizou o valor digitado no campo Uid, já existente no arquivo "
			+ "/etc/passwd. Em sistemas baseados no UNIX, o uid ou o Identificador Exclusivo deve "
			+ "ser exclusivo para cada usuário definido no arquivo /etc/passwd.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute um dos seguintes procedimentos:\n"
			+ "-Digite um UID válido que ainda não esteja sendo utilizado no campo Uid.\n"
			+ "-Utilize um usuário existente em vez de tentar criar um novo usuário.\n"
			+ "-Exclua o usuário que está utilizando este valor de UID do arquivo /etc/passwd\n"
			+ "-Altere a linha do usuário no arquivo /etc/passwd para que utilize um valor "
			+ "exclusivo de UID.\n"
			+ "Nota:\n"
			+ "-Não é necessário sair do programa de instalação para criar um usuário ou um grupo. "
			+ "Quando terminar, digite o valor do UID no campo Uid.\n"
			+ "-Para trabalhar com usuários e grupos, é possível utilizar o admintool no Solaris, smit "
			+ "no AIX, linuxconf no Linux, ou qualquer editor de texto como o VI."},

	{"BWMCR8303E","BWMCR8303E O caminho especificado não é um caminho completo do UNIX.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação descobriu que você não especificou o arquivo ou diretório correto.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um caminho completo do UNIX e tente novamente a instalação."},

	{"BWMCR8304E","BWMCR8304E O caminho especificado não é um caminho completo do UNIX.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação descobriu que o caminho especificado para o arquivo ou diretório "
			+ "inclui mais que o número máximo de caracteres permitido.\n\n"
			+ "Resposta do Operador: \n"
			+ "Especifique o caminho UNIX completo com menos de 1024 caracteres de comprimento."},

	{"BWMCR8305E","BWMCR8305E O caminho especificado não é um caminho completo do UNIX.\n\n"
			+ "Explicação: \n"
			+ "O valor especificado para o campo de arquivo ou diretório não está completo porque não começou com uma barra.\n\n"
			+ "Resposta do Operador: \n"
			+ "Especifique um caminho completo do UNIX que inicie com uma barra."},

	{"BWMCR8306E","BWMCR8306E Ocorreu um erro porque um campo obrigatório não foi preenchido.\n\n"
			+ "Explicação: \n"
			+ "Todos os campos devem ser preenchidos.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite dados em todos os campos e tente novamente."},

	{"BWMCR8307E","BWMCR8307E O diretório home especificado para o usuário não foi encontrado.\n\n"
			+ "Explicação: \n"
			+ "O diretório home para um usuário existente deve ser especificado no arquivo /etc/password "
			+ "em sistemas UNIX para que o programa de instalação possa identificar o usuário existente.\n\n"
			+ "Resposta do Operador: \n"
			+ "Corrija o arquivo /etc/passwd, escolha outro usuário existente ou crie um novo usuário durante esta instalação."},

	{"BWMCR8308E","BWMCR8308E Nenhum caminho de diretório foi fornecido para a verificação de espaço em disco.\n\n"
			+ "Explicação: \n"
			+ "O caminho de diretório requerido para uma verificação de espaço em disco não foi definido.\n\n"
			+ "Resposta do Operador: \n"
			+ "Certifique-se de que um caminho de diretório válido seja fornecido."},

	{"BWMCR8309E","BWMCR8309E Um caminho inválido de diretório foi fornecido para a verificação de espaço em disco\n\n"
			+ "Explicação: \n"
			+ "O nome do caminho fornecido para uma verificação de espaço em disco não existe ou não é um diretório.\n\n"
			+ "Resposta do Operador: \n"
			+ "Certifique-se de que um caminho de diretório válido seja fornecido."},

	{"BWMCR8310E","BWMCR8310E Valor mínimo de espaço em disco inválido fornecido para a verificação de espaço em disco\n\n"
			+ "Explicação: \n"
			+ "O valor mínimo de espaço em disco necessário para uma verificação de espaço em disco "
			+ "não foi definido ou é inválido. O valor deve ser menor ou igual a 1 megabyte.\n\n"
			+ "Resposta do Operador: \n"
			+ "Assegure-se de que um espaço mínimo em disco válido seja fornecido."},

	{"BWMCR8311E","BWMCR8311E O caminho do diretório falha na verificação de espaço mínimo livre em disco\n\n"
			+ "Explicação: \n"
			+ "O caminho do diretório fornecido não possuía o espaço mínimo livre em disco especificado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Forneça um espaço em livre em disco do caminho de diretório que atenda ao mínimo especificado. Consulte o IBM Tivoli Composite Application Manager for Application Diagnostics Installation Guide "
			+ "para requisitos de espaço em disco para seu sistema."},

	{"BWMCR8312E","BWMCR8312E A variável de ambiente do DB2 deverá ser definida antes da execução da instalação, se um servidor DB2 existente for utilizado.\n\n"
			+ "Explicação: \n"
			+ "Quando o software do cliente DB2 está instalado, determinadas variáveis de ambiente estão ativas, como db2instance.\n\n"
			+ "Resposta do Operador: \n"
			+ "Cancele a saída da instalação e certifique-se de que seja possível conectar adequadamente antes de executar a instalação novamente. No UNIX, especifique a origem do db2profile do usuário da instância do DB2. No Windows, instale o software do cliente DB2. Em todos os sistemas operacionais, o banco de dados deve ser catalogado corretamente antes do cliente DB2 ser utilizado.\n"
			+ "Se esta máquina já tiver um servidor DB2 instalado, torne visível o ambiente de linha de comandos do DB2 e certifique-se de que seja possível listar o diretório do banco de dados. O banco de dados e o conjunto de buffers já devem existir.\n"
			+ "Se esta máquina acessar um servidor db2 remoto, ela deverá ter o software do cliente DB2 instalado e o banco de dados remoto deverá estar catalogado apropriadamente. Além disso, se este for um sistema operacional UNIX, o comando . db2profile deverá ser executado antes da ativação da instalação, em que db2profile refere-se a um arquivo no subdiretório sqllib do usuário da instância do db2. Para obter maiores instruções sobre como executar estas etapas, consulte o Guia de Determinação de Problemas."},

	{"BWMCR8313E","BWMCR8313E Caminho inválido do diretório home db2admin\n\n"
			+ "Explicação: \n"
			+ "O caminho especificado do diretório pessoal db2admin é inválido.\n\n"
			+ "Resposta do Operador: \n"
			+ "Forneça um caminho válido do diretório inicial db2admin."},

	{"BWMCR8314E","BWMCR8314E O caminho do diretório home db2admin falha na verificação de espaço mínimo livre em disco.\n\n"
			+ "Explicação: \n"
			+ "O caminho especificado do diretório pessoal db2admin não tinha o espaço mínimo livre necessário em disco.\n\n"
			+ "Resposta do Operador: \n"
			+ "Forneça um caminho de diretório cujo espaço livre em disco atenda ao mínimo "
			+ "especificado. Consulte o Guia de Instalação do IBM Tivoli Composite Application Manager for WebSphere e J2EE para "
            + "requisitos de espaço em disco para seu computador."},

	{"BWMCR8315E","BWMCR8315E Caminho do diretório home db2inst inválido\n\n"
			+ "Explicação: \n"
			+ "O caminho especificado do diretório pessoal db2inst é inválido.\n\n"
			+ "Resposta do Operador: \n"
			+ "Forneça um caminho válido de diretório."},

	{"BWMCR8316E","BWMCR8316E O caminho do diretório home db2inst falha na verificação do espaço mínimo livre necessário em disco.\n\n"
			+ "Explicação: \n"
			+ "O caminho especificado do diretório pessoal dbinst não tinha o espaço mínimo livre necessário em disco.\n\n"
	        + "Resposta do Operador: \n"
	   		+ "Forneça um caminho de diretório com o espaço mínimo livre em disco necessário. Consulte o Guia de Instalação do IBM Tivoli Composite Application Manager for WebSphere e J2EE para "
               + "requisitos de espaço em disco para seu sistema."},

	{"BWMCR8317E","BWMCR8317E A conexão de teste para o servidor de gerenciamento falhou. O servidor "
			+ "de gerenciamento não pôde ser contatado. A instalação do agente de gerenciamento não pode "
			+ "continuar até que a conexão seja restabelecida.\n\n"
			+ "Explicação: \n"
			+ "Os possíveis motivos para uma interrupção na conexão do servidor de gerenciamento incluem os seguintes cenários:\n"
			+ "o O servidor de gerenciamento está inativo.\n"
			+ "o As informações do servidor de gerenciamento foram digitadas incorretamente (nome de host, porta, nome de usuário ou senha incorretos).\n"
	        + "o O nome de usuário digitado não possui privilégios de agente no servidor de gerenciamento.\n"
			+ "o O servidor de gerenciamento não foi reiniciado após uma nova instalação.\n\n"
	        + "Resposta do Operador: \n"
	        + "Para resolver esse erro, o usuário que estiver fazendo a instalação poderá executar qualquer uma das seguintes ações:\n"
			+ "o Verificar se o servidor de gerenciamento está sendo executado. Em caso negativo, deverá iniciá-lo. O IBM Tivoli Composite Application Manager é iniciado automaticamente quando o WebSphere Application Server é reiniciado. Ou, no console administrativo do WebSphere Application Server, o usuário poderá ir para Aplicativos->Aplicativos Corporativos, selecionar TMTP e clicar em Iniciar. Uma seta verde será exibida ao lado do aplicativo se ele estiver sendo executado corretamente.\n"
	 		+ "o Verificar se as informações digitadas correspondem às informações do servidor de gerenciamento (nome de host, porta, segurança ativada, nome de usuário ou senha).\n"
	 		+ "o Verificar se o usuário especificado possui funções de agente no servidor de gerenciamento.\n"
	        + "o Se o servidor de gerenciamento tiver sido instalado sem a reinicialização posterior do WebSphere Application Server, o agente de gerenciamento não poderá se conectar ao servidor de gerenciamento. É necessário verificar se o WebSphere Application Server foi reiniciado. Antes de reiniciar o WebSphere Application Server, verifique se o ambiente do db2 está configurado. No UNIX, especifique a origem do db2profile do usuário da instância do DB2.\n"
	        + "o Utilizar um servidor de gerenciamento diferente."},

	{"BWMCR8319E","BWMCR8319E Não é possível instalar o WCP (WebSphere Caching Proxy). O sistema não atende aos requisitos de instalação do WCP.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se o sistema não atender aos requisitos para instalar o WCP.\n\n"
			+ "Resposta do Operador: \n"
			+ "Clique em Cancelar para sair do programa de instalação. Instale as correções necessárias "
			+ "na instalação do WCP e inicie novamente a instalação. As correções necessárias do WCP podem ser verificadas executando manualmente o script de shell checkPatchLevbel.sh "
			+ "que é fornecido na mídia de instalação."},

	{"BWMCR8321E","BWMCR8321E Falha na instalação do DB2. Instale o DB2 utilizando o programa de instalação do DB2 e execute esta instalação novamente utilizando um banco de dados existente.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a execução da instalação "
			+ "incorporada do DB2.\n\n"
			+ "Resposta do Operador: \n"
			+ "Examine os logs do DB2 e determine o motivo pelo qual a instalação falhou. "
			+ "Utilizando a mídia do DB2, instale o DB2. Siga as etapas para instalar o IBM Tivoli "
			+ "Composite Application Manager utilizando um banco de dados existente. Crie um banco de "
			+ "dados e conjunto de buffers e execute novamente a instalação."},

	{"BWMCR8322E","BWMCR8322E Falha na instalação ao criar o banco de dados e o bufferpool. Você pode criar o bufferpool e o banco de dados antes de continuar ou cancelar a instalação.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se a criação do banco de dados ou do bufferpool falhar após "
			+ "uma instalação incorporada do db2.\n\n"
			+ "Resposta do Operador: \n"
			+ "Você deve criar o banco de dados e o conjunto de buffers antes de continuar. "
			+ "O banco de dados deve ser nomeado tmtp. Examine os logs do DB2 e determine a razão "
			+ "pela qual a criação do banco de dados falhou. Siga as etapas para utilizar um banco "
			+ "de dados existente que explica como criar um banco de dados e o conjunto de buffers."},

	{"BWMCR8323E","BWMCR8323E A instalação falhou ao instalar o WebSphere Application Server.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a instalação incorporada do WebSphere.\n\n"
			+ "Resposta do Operador: \n"
			+ "Examine os logs do WebSphere e determine a razão pela qual a instalação falhou. "
			+ "Utilize a mídia do WebSphere para instalar manualmente o WebSphere Application Server e inicie novamente essa "
			+ "instalação utilizando as etapas para um WebSphere Application Server existente."},


             {"BWMCR8324E","BWMCR8324E A instalação falou ao instalar o Fix Pack do WebSphere Application Server.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a instalação do WebSphere Fix Pack 5.1.1.\n\n"
			+ "Resposta do Operador: \n"
			+ "Examine os logs do WebSphere e determine a razão pela qual a instalação falhou. "
			+ "Utilize a mídia do WebSphere para instalar manualmente o Fix Pack e reiniciar o "
			+ "programa de instalação utilizando as etapas para um WebSphere Application Server existente."},

      {"BWMCR8325E","BWMCR8325E A instalação falhou ao iniciar o WebSphere Application Server.\n\n"
                + "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a instalação incorporada "
			+ "do WebSphere Application Server ao iniciar o WebSphere Application Server.\n\n"
			+ "Resposta do Operador: \n"
			+ "Examine os logs do WebSphere Application Server para determinar a razão pela qual "
			+ "a instalação falhou. Utilize a mídia do WebSphere Application Server para instalá-lo "
			+ "manualmente e inicie novamente essa instalação utilizando as etapas para um "
			+ "WebSphere Application Server existente."},

	{"BWMCR8326E","BWMCR8326E Falha na instalação do WebSphere Application Server ao incluir o IHS ao servidor WebSphere existente.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a instalação incorporada do IHS.\n\n"
			+ "Resposta do Operador: \n"
			+ "Examine os logs do WebSphere para determinar a razão pela qual a instalação falhou. "
			+ "Utilize a mídia do WebSphere para instalá-lo manualmente e reinicie o programa de instalação."},

	{"BWMCR8327E","BWMCR8327E A instalação falhou porque a versão e o release do sistema operacional está abaixo do nível suportado. A versão e o release do sistema são:\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a verificação de pré-requisito da inicialização da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Faça o upgrade ou reinstale o sistema operacional para uma versão suportada."},

	{"BWMCR8328E","BWMCR8328E A instalação falhou porque a versão e o release do sistema operacional não é um nível suportado. A versão e o release do sistema são:\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a verificação de pré-requisito da inicialização da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Faça o upgrade ou reinstale o sistema operacional para uma versão suportada."},

	{"BWMCR8329E","BWMCR8329E A instalação falhou porque o nível do service pack do sistema operacional está abaixo do nível suportado. O nível do service pack deste sistema é:\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a verificação de pré-requisito da inicialização da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Faça o upgrade ou reinstale o sistema operacional para uma versão suportada."},

	{"BWMCR8330E","BWMCR8330E A instalação falhou porque o nível de manutenção do sistema operacional está abaixo do nível suportado. O nível de manutenção do sistema é:\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a verificação de pré-requisito da inicialização da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Faça o upgrade ou reinstale o sistema operacional para um nível suportado de manutenção."},

	{"BWMCR8331E","BWMCR8331E Falha na instalação porque o nome do host não pode ser resolvido.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a verificação de pré-requisito da inicialização da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Inspecione e corrija o arquivo hosts ou outro método de resolução do nome do host."},

	{"BWMCR8332E","BWMCR8332E O usuário não possui a autoridade necessária para criar um esquema neste banco de dados.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será normalmente exibida se o usuário não tiver autoridade SYSADM ou SYSCTRL do DB2.\n\n"
			+ "Resposta do Operador: \n"
			+ "Assegure-se de que o usuário tenha autoridade SYSADM ou SYSCTRL do DB2"},

	{"BWMCR8333E","BWMCR8333E O endereço IP do sistema local foi detectado como 127.0.0.1, o que não é permitido. Verifique o arquivo hosts.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação não pode continuar porque o endereço IP do sistema local detectado "
			+ "era 127.0.0.1. O endereço IP deve ser um endereço válido.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique o arquivo hosts para certificar-se de que possua um endereço IP e nome de host válido. "
			+ "Em sistemas operacionais Windows, esse arquivo é %SystemRoot%/system32/drivers/etc/hosts, e em "
			+ "sistemas operacionais UNIX, esse arquivo é /etc/hosts. Edite esse arquivo, se necessário, e tente "
			+ "novamente a instalação."},

        {"BWMCR8334E","BWMCR8334E O caminho especificado para o CD {0} é inválido:\n\n"
			+ "Explicação: \n"
			+ "Um local incorreto foi especificado para o CD.\n\n"
			+ "Resposta do Operador: \n"
			+ "Reinicie o programa de instalação utilizando o caminho correto para a unidade de CD-ROM."},

	{"BWMCR8335E","BWMCR8335E Não é possível conceder os direitos de usuário necessários do WebSphere Application Server ao usuário do Windows.\n\n"
			+ "Explicação: \n"
			+ "O usuário precisa dos direitos de usuário Agir como Parte do Sistema Operacional e Efetuar Logon como um Serviço para executar o WebSphere Application Server. "
			+ "O usuário não tinha um ou ambos desses direitos e a instalação não pôde conceder esses direitos de usuário ao usuário. "
			+ "A instalação não pode continuar.\n\n"
			+ "Resposta do Operador: \n"
			+ "Conceda esses direitos ao usuário e execute a instalação novamente."},

	{"BWMCR8336E","BWMCR8336E Ocorreu um erro ao remover as tabelas do banco de dados. As tabelas devem ser removidas manualmente.\n\n"
			+ "Explicação: \n"
			+ "Ocorreu um erro ao remover as tabelas do banco de dados. Examine o log de rastreio da instalação para obter informações mais detalhadas\n\n"
			+ "Resposta do Operador: \n"
			+ "Remova manualmente as tabelas do banco de dados utilizando os utilitários fornecidos com o banco de dados"
			},


	{"BWMCR8337E","BWMCR8337E O bufferpool necessário do banco de dados BUFFPOOL32K não existe. Você pode criar o bufferpool e o banco de dados antes de continuar ou cancelar o programa de instalação.\n\n"
			+ "Explicação: \n"
			+ "O bufferpool do banco de dados BUFFPOOL32K é requerido, mas não foi criado pelo programa de instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Siga as instruções no Guia de Instalação do IBM Tivoli Composite Application Manager for WebSphere e "
			+ "J2EE para criar o conjunto de buffers. Continue a instalação."},

	{"BWMCR8338E","BWMCR8338E Os parâmetros do kernel não estão nos níveis apropriados para a instalação do DB2. Atualize as configurações e reinicialize o sistema antes de executar novamente esta instalação.\n\n"
			+ "Explicação: \n"
			+ "O DB2 requer a atualização de parâmetros específicos do kernel. Depois de atualizar as configurações, reinicialize e execute novamente esta instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "1. Atualize os parâmetros requeridos do kernel, conforme documentado no Guia de Determinação do Problema. Essas configurações estão localizadas em /etc/system em um sistema Solaris. Os valores mínimos são os seguintes: "
			+ "\\n\n"
			+ "-msgsys:msginfo_msgmax = 65535\n"
			+ "-msgsys:msginfo_msgmnb = 65535\n"
			+ "-msgsys:msginfo_msgmap = 1794\n"
			+ "-msgsys:msginfo_msgmni = 1792\n"
			+ "-msgsys:msginfo_msgssz = 32\n"
			+ "-msgsys:msginfo_msgtql = 1792\n"
			+ "-msgsys:msginfo_msgseg = 32767\n"
			+ "-shmsys:shminfo_shmmax = 966367641\n"
			+ "-shmsys:shminfo_shmseg = 240\n"
			+ "-shmsys:shminfo_shmmni = 2048\n"
			+ "-semsys:seminfo_semmni = 2048\n"
			+ "-semsys:seminfo_semmap = 2050\n"
			+ "-semsys:seminfo_semmns = 4300\n"
			+ "-semsys:seminfo_semmnu = 2048\n"
			+ "-semsys:seminfo_semume = 240\n"
			+ "2. Reinicialize o sistema para que essas configurações sejam efetivadas.\n"
			+ "3. Execute novamente a instalação do servidor de gerenciamento."},


  {"BWMCR8339E","BWMCR8339E O ID do usuário do DB2 não é válido.\n\n"
    + "Explicação: \n"
    + "O ID do usuário do DB2 não atende ao conjunto necessário de condições.\n\n"
    + "Resposta do Operador: \n"
    + "Estas são as regras para os IDs válidos do usuário do DB2:\n"
    + "-Podem conter de 1 a 8 caracteres.\n"
    + "-Podem incluir letras, números, @, #, $\n"
    + "-Não podem começar com IBM, SYS, SQL ou um número\n"
    + "-Não podem ser uma palavra reservada do DB2 (USERS, ADMINS, GUESTS, PUBLIC ou LOCAL)\n"
    + "-Não podem terminar com um $\n"
    + "-Não podem incluir caracteres acentuados"},


  {"BWMCR8340E","BWMCR8340E A senha do usuário do DB2 não é válida.\n\n"
    + "Explicação: \n"
    + "A senha do usuário do DB2 não atende ao conjunto necessário de condições.\n\n"
    + "Resposta do Operador: \n"
    + "Estas são as regras para as senhas válidas do usuário do DB2:\n"
    + "-Podem conter de 1 a 8 caracteres.\n"
    + "-Não podem ter uma data de expiração ou restrições de uso.\n"
    + "-Podem incluir de A até Z, de a até z, de 0 até 9, @, #, $ ou &\n"
    + "-Não podem começar com um número ou &"},

{"BWMCR8341E","BWMCR8341E Houve uma falha de pré-requisito. O Internet Explorer 4.01 Service Pack "
			+ "2 é requerido para concluir a instalação.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação não descobriu uma versão requerida do Internet Explorer.\n\n"
			+ "Resposta do Operador: \n"
			+ "Instale o Internet Explorer 4.01 Service Pack 2 ou superior."
      },

  {"BWMCR8342E","BWMCR8342E O diretório de destino selecionado já possui um subdiretório de desinstalação, _uninst53. "
          + "Remova este subdiretório ou instale em outro diretório\n\n"
			+ "Explicação: \n"
			+ "Um subdiretório existente _uninst53 indica que houve uma instalação anterior do produto.\n\n"
			+ "Resposta do Operador: \n"
			+ "Remova o diretório ou selecione um novo destino de diretório."
      },

  {"BWMCR8343E","BWMCR8343E O UID especificado do usuário não foi encontrado.\n\n"
			+ "Explicação: \n"
			+ "O UID pessoal para um usuário existente deve ser especificado no arquivo /etc/password"
			+ " em sistemas UNIX para que o programa de instalação possa identificar o usuário existente.\n\n"
			+ "Resposta do Operador: \n"
			+ "Corrija o arquivo /etc/passwd, escolha outro usuário existente ou crie um novo "
			+ "usuário durante esta instalação."},

  {"BWMCR8344E","BWMCR8344E A chave de licença especificada continha caracteres não-numéricos ou não era um inteiro válido.\n\n"
			+ "Explicação: \n"
            + "A chave de licença deve ser um número de 16 dígitos e não pode conter pontuação, caracteres não-numéricos ou espaços.\n\n"
			+ "Resposta do Operador: \n"
			+ "Corrija a chave de licença ou escolha outra chave."},

  {"BWMCR8345E","BWMCR8345E Não há mais licenças disponíveis no servidor.\n\n"
			+ "Explicação: \n"
			+ "Foi especificada uma chave de licença válida com um número finito de licenças em "
                     + "server.properties quando o servidor de gerenciamento foi instalado. Já foi instalado "
			+ "nesse servidor o número máximo de nós de extremidade.\n\n"
			+ "Resposta do Operador: \n"
			+ "Mude a chave de licença para uma chave que permita outro nó de extremidade ou desinstale um dos nós de extremidade existentes."},

  {"BWMCR8346E","BWMCR8346E O WebSphere 5.1 é requerido para concluir a instalação\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação não encontrou uma versão requerida do WebSphere.\n\n"
			+ "Resposta do Operador: \n"
			+ "Instale o WebSphere 5.1 ou superior e execute novamente a instalação."
			},
   {"BWMCR8347E","BWMCR8347E O IBM Tivoli Composite Application Manager para Response Time Tracking Fix Pack 5.2-WTP-FP01 não suporta a plataforma especificada. Consulte o log de rastreio para obter detalhes adicionais.\n\n"
   			+ "Explicação: \n"
   			+ "Consulte a página de pré-requisitos do IBM Tivoli Composite Application Manager for WebSphere e J2EE para obter detalhes sobre as plataformas suportadas.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Faça este upgrade em um computador com um sistema operacional suportado. "
   			+ "Se a plataforma do seu computador tiver sido incluída nesta documentação, "
   			+ "execute a instalação completa em vez de fazer o upgrade. Consulte o "
   			+ "Guia de Instalação do IBM Tivoli Composite Application Manager for WebSphere e J2EE para obter mais detalhes."},

   {"BWMCR8348E","BWMCR8348E Esta instalação do IBM Tivoli Composite Application Manager para Response Time Tracking é suportada somente na plataforma Windows 2003. Consulte o log de rastreio para obter detalhes adicionais.\n\n"
   			+ "Explicação: \n"
   			+ "O Windows 2003 é a única plataforma suportada. Esta instalação não "
   			+ "suporta UNIX ou outras plataformas Windows.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Se essa for uma plataforma suportada do IBM Tivoli Composite Application Manager para Response Time Tracking, Versão 5.2, siga os procedimentos de upgrade no LEIA-ME do Fix Pack 5.2-WTP-FP01."},

	  		    {"BWMCR8349E","BWMCR8349E O diretório de destino selecionado já possui um subdiretórios de desinstalação, _uninst5201. "
		          + "Desinstale o fix pack e remova este subdiretório antes de reinstalar.\n\n"
					+ "Explicação: \n"
					+ "Um subdiretório _uninst5201 indica que havia uma instalação anterior do produto.\n\n"
					+ "Resposta do Operador: \n"
					+ "Desinstale o fix pack e remova o diretório."},

   {"BWMCR8350E","BWMCR8350E O IBM Tivoli Composite Application Manager upgrade para WebSphere e J2EE deve ser instalado em uma máquina com uma versão prévia do produto.\n\n"
   			+ "Explicação: \n"
			+ "O programa de instalação não detectou uma instalação do IBM Tivoli "
			+ "Composite Application Manager for WebSphere e J2EE. O upgrade deve ser instalado "
			+ "em uma máquina com uma versão anterior do produto.\n\n"
			+ "Resposta do Operador: \n"
			+ "Instale uma versão suportada do IBM Tivoli Composite Application Manager for "
			+ "WebSphere e J2EE e então instale o upgrade do produto."},

	{"BWMCR8351E","BWMCR8351E O upgrade do IBM Tivoli Composite Application Manager para Response Time Tracking deve ser instalado em uma máquina com uma versão anterior do produto. Não foi encontrada uma instalação válida no diretório especificado. Especifique o diretório de instalação base de um servidor de gerenciamento válido que contenha um arquivo config/db.properties.\n\n"
   			+ "Explicação: \n"
   			+ "O programa de instalação não pôde localizar o arquivo"
			+ " BASEDIR/config/db.properties. A instalação do upgrade"
			+ " deve ser executada em uma máquina com uma versão anterior "
			+ "do produto no diretório de instalação especificado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Reveja e corrija o diretório de destino."},

   {"BWMCR8352E","BWMCR8352E A configuração do servidor de gerenciamento não foi concluída com êxito durante a instalação do fix pack.\n\n"
   			+ "Explicação: \n"
   			+ "Esse erro poderá ocorrer se outro processo estiver travando os arquivos requeridos. "
			+ "Por exemplo, se o WebSphere Application Server não for fechado corretamente durante a "
			+ "instalação do fix pack, os arquivos requeridos poderão permanecer travados. Esse erro "
			+ "também poderá ocorrer se o programa de instalação encontrar um problema durante a tentativa "
			+ "de atualização das tabelas do banco de dados no banco de dados.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para resolver esse erro, o usuário que estiver executando a instalação poderá rever "
			+ "os arquivos de log do servidor de gerenciamento e da instalação para obter informações "
			+ "adicionais sobre a falha. Acesse esses arquivos de log no diretório de logging "
			+ "comum. O arquivo de log da instalação é nomeado como trace-install.log. O arquivo "
			+ "de log do servidor de gerenciamento é nomeado como trace-ms.log. Depois de corrigir o "
			+ "problema, será necessário executar novamente a instalação."},


   {"BWMCR8353E","BWMCR8353E A configuração do servidor de gerenciamento não foi removida apropriadamente durante a desinstalação do fix pack e pode não ter sido removida completamente.\n\n"
   			+ "Explicação: \n"
   			+ "Esse erro poderá ocorrer se outro processo travar os arquivos requeridos, não "
			+ "permitindo que os arquivos seja substituídos e revertidos, a partir da cópia de backup. "
			+ "Por exemplo, se o WebSphere Application Server não for fechado corretamente durante a "
			+ "desinstalação do fix pack, os arquivos requeridos poderão permanecer travados. "
			+ "Esse erro também poderá ocorrer durante a tentativa de reverter as tabelas do banco de dados "
			+ "no banco de dados.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para resolver esse erro, o usuário que estiver executando a desinstalação do fix pack "
			+ "deverá parar o processo que está travando os arquivos. Se não for possível localizar o processo "
			+ "que está travando os arquivos, será necessário reinicializar o computador para parar o "
			+ "processo. Reveja os arquivos de log de rastreio do servidor de gerenciamento e da instalação para "
			+ "obter informações adicionais sobre a falha. Acesse esses arquivos de log no diretório "
			+ "de logging comum. O arquivo de log da instalação é nomeado como trace-install.log. O arquivo "
			+ "de log do servidor de gerenciamento é nomeado como trace-ms.log. Siga as etapas descritas "
			+ "na documentação para verificar se o servidor de gerenciamento foi completamente removido do "
			+ "computador antes de tentar uma nova instalação."},


   {"BWMCR8354E","BWMCR8354E A configuração do agente de gerenciamento não foi concluída com êxito durante a instalação do fix pack.\n\n"
   			+ "Explicação: \n"
   			+ "Esse erro ocorrerá se o agente de gerenciamento encontrar um problema durante o "
			+ "processo de configuração.\n\n"
			+ "Resposta do Operador: \n"
			+ "> Reveja o arquivo de log de rastreio de instalação, trace-install.log, para obter "
			+ "informações adicionais sobre a falha. O arquivo de log está localizado no diretório de "
			+ "logging comum. Para resolver esse erro, feche o agente de gerenciamento manualmente e "
			+ "reinstale o fix pack."},

   {"BWMCR8355E","BWMCR8355E Ocorreu um erro ao tentar parar o agente de gerenciamento.\n\n"
   			+ "Explicação: \n"
   			+ "Esse erro ocorrerá se o agente de gerenciamento não puder ser parado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique se o agente de gerenciamento pode ser parado no painel Serviços.\n"
			+ "Para resolver esse erro, feche o agente de gerenciamento manualmente e reinstale o fix pack."},

   {"BWMCR8356E","BWMCR8356E Existem agentes de gerenciamento atualizados. Todos os agentes de "
			+ "gerenciamento devem ser revertidos para a Versão 5.2 antes que o fix pack do servidor de "
			+ "erenciamento seja revertido ao nível da Versão 5.2.\n\n"
   			+ "Explicação: \n"
   			+ "Os pré-requisitos para a desinstalação do fix pack falharam, pois um agente de "
			+ "gerenciamento atualizado foi detectado no banco de dados. Todos os agentes de "
			+ "gerenciamento devem ser revertidos para a Versão 5.2 antes que o fix pack do "
			+ "servidor de gerenciamento seja revertido ao nível da Versão 5.2.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para resolver esse erro, o usuário que estiver executando a instalação ou a "
			+ "desinstalação deverá reverter todos os agentes de gerenciamento ao nível 5.2 antes "
			+ "de desinstalar o fix pack do servidor de gerenciamento. Para determinar se existe um "
			+ "agente de gerenciamento atualizado, execute um dos procedimentos a seguir. Na GUI, "
			+ "vá para Administração do Sistema->Trabalhar com Atualizações de Agentes>Mostrar "
			+ "Agentes com Atualizações Instaladas, para verificar se é exibido algum agente de "
			+ "gerenciamento atualizado. Ou, verifique se há uma lista de agentes de gerenciamento "
			+ "atualizados na coluna version1 da tabela ep do banco de dados. Se os agentes de "
			+ "gerenciamento atualizados forem exibidos tanto na GUI quanto no banco de dados ep, "
			+ "reverta os agentes de gerenciamento executando as seguintes etapas: Vá para "
			+ "Administração do Sistema>Trabalhar com Atualizações de Agentes>Mostrar Agentes "
			+ "com Atualizações Instaladas, selecione o agente de gerenciamento que você deseja "
			+ "reverter, clique no menu drop-down e escolha Desinstalar Atualização. Quando todos "
			+ "os agentes de gerenciamento forem revertidos, desinstale o fix pack no servidor de gerenciamento."},


   {"BWMCR8357E","BWMCR8357E Os parâmetros do kernel não estão nos níveis apropriados para a instalação do DB2. Atualize as configurações e reinicialize o sistema antes de executar novamente esta instalação.\n\n"
   			+ "Explicação: \n"
   			+ "O DB2 requer a atualização de parâmetros específicos do kernel. Depois de atualizar "
			+ "as configurações, reinicialize e execute novamente esta instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "1. Atualize os parâmetros requeridos do kernel, conforme documentado no Guia de "
			+ "Determinação do Problema. Essas configurações estão localizadas em /stand/system em um "
			+ "sistema HP-UX. Os valores mínimos são os seguintes: \\n\n"
			+ "-MIN_MAXUPRC = 512;\n"
			+ "-MIN_MAXFILES = 256;\n"
			+ "-MIN_NPROC = 1024;\n"
			+ "-MIN_NFLOCKS = 8192;\n"
			+ "-MIN_NINODE = 2048;\n"
			+ "-MIN_NFILE = 8192;\n"
			+ "-MIN_MSGSEG = 32767;\n"
			+ "-MIN_MSGMNB = 65535;\n"
			+ "-MIN_MSGMAX = 65535;\n"
			+ "-MIN_MSGTQL = 256;\n"
			+ "-MIN_MSGMAP = 258;\n"
			+ "-MIN_MSGMNI = 256;\n"
			+ "-MIN_MSGSSZ = 16;\n"
			+ "-MIN_SEMMNI = 512;\n"
			+ "-MIN_SEMMAP = 514;\n"
			+ "-MIN_SEMMNS = 1024;\n"
			+ "-MIN_SEMMNU = 1024;\n"
			+ "-MIN_SHMMAX = 268435456;\n"
			+ "-MIN_SHMSEG = 16;\n"
			+ "-MIN_SHMMNI = 300;\n"
			+ "2. Reinicialize o sistema para que essas configurações sejam efetivadas.\n"
			+ "3. Execute novamente a instalação do servidor de gerenciamento."},

   {"BWMCR8358E","BWMCR8358E A imagem de instalação do WebSphere Application Server, Versão 6.0, que foi especificada não é válida.\n\n"
   			+ "Explicação: \n"
   			+ "O diretório especificado não contém as imagens de instalação do WebSphere Application "
			+ "Server, Versão 6.0 ou as imagens no diretório especificado não têm as permissões corretas. "
			+ "O arquivo license.txt no diretório especificado não existe ou não contém a seguinte cadeia: IBM "
			+ "WEBSPHERE APPLICATION SERVER, v. 6.0.\n\n"
			+ "Resposta do Operador: \n"
			+ "A pessoa que está executando a instalação deve localizar um diretório com imagens de "
			+ "instalação válidas do WebSphere Application Server, Versão 6.0, e especificar esse diretório. "
			+ "Ou, o usuário pode clicar na caixa de opções para desempenhar uma instalação incorporada utilizando CDs. "
			+ "De forma alternativa, o usuário pode instalar manualmente o WebSphere Application Server, "
			+ "Versão 6.0 e, em seguida, executar novamente a instalação do servidor de gerenciamento."},

   {"BWMCR8359E","BWMCR8359E A imagem de instalação do DB2, Versão 9.5, que foi especificada não era "
			+ "válida.\n\n"
   			+ "Explicação: \n"
   			+ "O diretório especificado não contém as imagens de instalação do DB2, Versão 9.5 ou "
			+ "as imagens no diretório especificado não têm as permissões corretas.\n\n"
			+ "Resposta do Operador: \n"
			+ "Localize um diretório com imagens de instalação válidas do DB2, Versão 9.5, e especifique "
			+ "esse diretório ou clique na caixa de opções para executar uma instalação integrada usando os CDs. "
			+ "Alternativamente, instale manualmente o DB2 ou utilize um banco de dados DB2 ou Oracle existente e execute novamente a instalação do servidor de gerenciamento."
			},

   {"BWMCR8360E","BWMCR8360E A imagem de instalação do WebSphere Caching Proxy, Versão 6.0, que foi especificada não é válida.\n\n"
   			+ "Explicação: \n"
   			+ "O diretório especificado não contém imagens de instalação para o WebSphere Caching "
			+ "Proxy, Versão 6.0. O arquivo launchpad.jar no diretório especificado não existe.\n\n"
			+ "Resposta do Operador: \n"
			+ "Localize um diretório com imagens de instalação válidas do WebSphere Caching Proxy, "
			+ "Versão 6.0 e especifique esse diretório ou clique na caixa de opções para desempenhar uma instalação "
			+ "incorporada utilizando os CDs. Alternativamente, instale manualmente o WebSphere Caching Proxy, "
			+ "Versão 5.1 ou 6.0 e, em seguida, execute novamente a instalação do Store and Forward Agent."},


   {"BWMCR8361E","BWMCR8361E O nome do usuário e a senha especificados não podem ser utilizados "
			+ "para contatar o WebSphere Application Server.\n\n"
   			+ "Explicação: \n"
   			+ "O WebSphere Application Server não pode ser contactado utilizando o nome "
			+ "de usuário e a senha especificados. O WebSphere Application Server pode não "
			+ "estar em execução ou o nome do usuário ou a senha especificados estão incorretos.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique se o WebSphere Application Server está em execução, digite o nome do "
			+ "usuário e a senha corretos e tente novamente."},


   {"BWMCR8362E","BWMCR8362E O usuário não possui os direitos apropriados para executar o servidor de gerenciamento.\n\n"
   			+ "Explicação: \n"
   			+ "O nome de usuário fornecido não tem direitos apropriados para executar o WebSphere com segurança.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique se o usuário tem os direitos Agir como Parte do Sistema Operacional e Efetuar "
			+ "Logon como um Serviço e tente novamente."},

   {"BWMCR8363E","BWMCR8363E A segurança não está ativada no WebSphere. Limpe a caixa de opções que tem a etiqueta Segurança ativada do WebSphere e tente novamente.\n\n"
   			+ "Explicação: \n"
   			+ "O WebSphere Application Server não está configurado com a segurança ativada.\n\n"
			+ "Resposta do Operador: \n"
			+ "Limpe a caixa de opções da segurança ativada do WebSphere Application Server e "
			+ "tente novamente."},

   {"BWMCR8364E","BWMCR8364E O arquivo zos.properties não foi encontrado no diretório /etc/tmtp/MA/config.\n\n"
   			+ "Explicação: \n"
   			+ "A configuração do agente de gerenciamento não pode continuar enquanto o arquivo zos.properties estiver no diretório etc/tmtp/MA/config e contiver detalhes de informações customizadas, como nomes de host e usuário.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para resolver esse erro, copie o arquivo zos.properties do diretório config1 no diretório de instalação do produto. Customize o arquivo e execute o programa de configuração novamente."},

   {"BWMCR8365E","BWMCR8365E O agente de gerenciamento não foi apropriadamente configurado. Consulte o log de rastreio para obter detalhes.\n\n"
   			+ "Explicação: \n"
   			+ "A configuração do agente de gerenciamento falhou.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para resolver esse erro nos sistemas z/OS, reveja o log de rastreio localizado no diretório /var/ibm/tivoli/common/BWM/logs para obter erros ou exceções. Corrija o erro e execute o programa de configuração novamente."},


   {"BWMCR8366E","BWMCR8366E Este produto já foi instalado neste sistema.\n\n"
   			+ "Explicação: \n"
   			+ "Produto já instalado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Desinstale o produto atual do sistema e, em seguida, tente executar o programa de instalação novamente."},


    {"BWMCR8367E","BWMCR8367E A configuração de upgrade do servidor de gerenciamento não foi concluída com êxito.\n\n"
   			+ "Explicação: \n"
   			+ "Esse erro pode ocorrer se a migração do WebSphere Application Server não "
			+ "tiver sido concluída com êxito. Por exemplo, se o WebSphere Application Server "
			+ "6.0 não puder ser parado e iniciado corretamente. Esse erro também poderá ocorrer "
			+ "se o programa de instalação encontrar um problema durante a tentativa de atualização "
			+ "das tabelas do banco de dados no banco de dados. Um rollback do aplicativo TMTP e do "
			+ "banco de dados é desempenhada automaticamente.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para resolver esse erro, o usuário que estiver executando a instalação poderá rever "
			+ "os arquivos de log do servidor de gerenciamento e da instalação para obter informações "
			+ "adicionais sobre a falha. Acesse esses arquivos de log no diretório "
			+ "de logging comum. O arquivo de log da instalação é nomeado como trace-install.log. O arquivo "
			+ "de log do servidor de gerenciamento é nomeado como trace-ms.log. O backup do WebSphere "
			+ "Application Server 5.1 é feito antes do upgrade e ele é restaurado como parte do rollback. "
			+ "Verifique se o WebSphere Application Server 5.1 está operacional. Se o antigo aplicativo "
			+ "TMTP estiver em execução, tente fazer upgrade novamente. Se este não for o caso, restaure "
			+ "o WebSphere Application Server 5.1 manualmente do was51_backup.zip no diretório do WebSphere "
			+ "Application Server 5.1; esse arquivo é criado como parte do processo de migração do WebSphere "
			+ "Application Server. Inicie o WebSphere Application Server 5.1 e execute o upgrade novamente."},

    {"BWMCR8369E","BWMCR8369E Não foi detectada nesta máquina uma instalação do Store and Forward Agent do IBM Tivoli Monitoring para Transaction Performance, Versão 5.2.\n\n"
   			+ "Explicação: \n"
   			+ "Este upgrade só pode ser instalado em uma máquina na qual um IBM Tivoli Monitoring "
			+ "para Transaction Performance, Versão 5.2, Store and Forward Agent está instalado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Instale o IBM Tivoli Monitoring for Transaction Performance, Versão 5.2 Store and "
			+ "Forward Agent antes de tentar este upgrade ou instale o IBM Tivoli Composite Application "
			+ "Manager for Application Diagnostics, Versão 7.1."},

    {"BWMCR8370E","BWMCR8370E Para desempenhar o upgrade do IBM Tivoli Composite Application Manager "
    		+ "para Response Time Tracking, Versão 6.1, Store and Forward Agent, o WebSphere Edge Component Server, Versão 5.0, deve ser desinstalado.\n\n"
   			+ "Explicação: \n"
   			+ "Esse produto requer o WebSphere Edge Component Server, Versão 5.1 ou Versão 6.0.\n\n"
			+ "Resposta do Operador: \n"
			+ "Desinstale o WebSphere Edge Component Server, Versão 5.0, atual do sistema."},

   {"BWMCR8371E","BWMCR8371E Detectada uma versão do WebSphere Edge Component Server que não é suporte neste release. Somente as versões 5.1 e superiores do WebSphere Edge Component Server são suportadas.\n\n"
   			+ "Explicação: \n"
   			+ "Somente o WebSphere Edge Component Server 5.1 e superiores são suportados neste release.\n\n"
			+ "Resposta do Operador: \n"
			+ "Desinstale a versão antiga do WebSphere Edge Component Server desta máquina."},

   {"BWMCR8372E","BWMCR8372E A migração do WebSphere Application Server 6.0 falhou e o upgrade "
   		    + "não pode continuar.\n\n"
   			+ "Explicação: \n"
   			+ "Como parte da migração do WebSphere Application Server 6.0, primeiro é feito "
			+ "backup do WebSphere Application Server anterior e, depois, o WebSphere Application "
			+ "Server 6.0 é instalado. Falha na execução bem-sucedida de uma dessas etapas.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para resolver esse erro, analise o trace-install.log, corrija o erro e execute "
   		    + "o programa novamente. Se o mesmo problema ocorrer novamente, tente "
			+ "executar manualmente a migração do WebSphere Application Server 6.0, "
			+ "ativando o programa de instalação do WebSphere Application Server 6.0 "
			+ "e seguindo as etapas. Execute o upgrade novamente depois que o WebSphere "
			+ "Application Server tiver sido migrado."},

   {"BWMCR8373E","BWMCR8373E Falha do upgrade de configuração do agente de gerenciamento.\n\n"
   			+ "Explicação: \n"
   			+ "A edição automática do script setupEnv.sh falhou.\n\n"
			+ "Resposta do Operador: \n"
   			+ "Verifique se o script setupEnv.sh existe no diretório local, /etc/tmtp/MA/config. Se não existir, execute novamente o prepUpgradeCondig.sh e faça novo upgrade do configMa."},
  {"BWMCR8374E","BWMCR8374E Falha na validação do nome de usuário e da senha. Verifique se o nome do usuário digitado tem privilégios de agente no servidor de gerenciamento.\n\n"
   			+ "Explicação: \n"
   			+ "O nome de usuário não tem função de agente no servidor de gerenciamento.\n"
			+ "O nome de usuário não existe no servidor de gerenciamento.\n"
			+ "A senha digitada está incorreta.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Verifique se o usuário existe e está mapeado corretamente para a função de agente no servidor de gerenciamento."},

  {"BWMCR8375E","BWMCR8375E A porta está reservada:\n\n"
			+ "Explicação: \n"
			+ "O aplicativo já utiliza a porta especificada no campo Número da Porta.\n\n"
			+ "Resposta do Operador: \n"
			+ "Especifique uma porta diferente."},

  {"BWMCR8376E","BWMCR8376E O usuário especificado deve ter privilégios de root.\n\n"
			+ "Explicação: \n"
			+ "Esta mensagem será exibida se você digitou um usuário no painel que não tem privilégios de raiz.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um usuário com privilégios de raiz."},

  {"BWMCR8377E","BWMCR8377E O WebSphere falhou ao mapear funções para usuários.\n\n"
			+ "Explicação: \n"
			+ "As funções do WebSphere devem ser mapeadas para usuários reais do sistema operacional definidos para o host no qual o WebSphere está instalado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique no log do WebSphere a razão pela qual o mapeamento de funções de usuário falhou; procure exceções e erros. Corrija os erros localizados e reexecute a Instalação."},

  {"BWMCR8378E","BWMCR8378E A conexão de teste para o servidor de gerenciamento falhou. O servidor "
			+ "de gerenciamento não pôde ser contatado. O agente de gerenciamento não pôde remover "
			+ "seu registro do servidor de gerenciamento.\n\n"
			+ "Explicação: \n"
			+ "O programa de desinstalação não pode remover o registro do agente do servidor de gerenciamento. "
			+ "As causas possíveis para este defeito são: as informações estão incorretas nas propriedades "
			+ "do nó de extremidade, o servidor de gerenciamento está inativo, o servidor de gerenciamento "
			+ "não pode ser contactado ou o servidor de gerenciamento foi desinstalado.\n"
			+ "A desinstalação é concluída mas o agente de gerenciamento não exclui o registro do "
			+ "servidor de gerenciamento.\n\n"
                      + "Resposta do Operador: \n"
                      + "Se o servidor de gerenciamento foi desinstalado, nenhuma ação é necessária.\n"
                      + "Se o servidor de gerenciamento ainda estiver em uso, arquive o agente de gerenciamento que "
			+ "falhou em excluir o registro para que não seja exibido na interface com o usuário. "
			+ "Para arquivar o agente de gerenciamento, faça o seguinte:\n"
			+ "No console vá para Administração do Sistema->Trabalhar com Agentes, selecione "
			+ "o agente que foi desinstalado e escolha Archive no menu pull down."},

        {"BWMCR8390E","BWMCR8390E A Segurança Avançada do Internet Explorer está definida como alta "
                  + "para a zona de Internet. Essa configuração deve ser média ou inferior.\n\n"
			+ "Explicação: \n"
			+ "A Segurança Avançada do Internet Explorer para a zona de Internet deve ser "
			+ "definida para um nível médio para que o agente de gerenciamento opere corretamente "
			+ "no Windows 2003. Se a Segurança Avançada do Internet Explorer for definida como "
			+ "alta, o agente de gerenciamento não mostrará um estado on-line após a instalação.\n"
			+ "O componente de Configuração de Segurança Avançada do Microsoft Windows Server "
                  + "2003 Internet Explorer (também conhecido como otimização de segurança do "
			+ "Microsoft Internet Explorer) reduz a vulnerabilidade do servidor a ataques de "
			+ "conteúdo da Web, aplicando configurações de segurança do Internet Explorer mais "
			+ "restritivas. Como resultado, a Configuração de Segurança Avançada do Internet Explorer "
                  + "pode impedir que alguns Web sites sejam exibidos apropriadamente ou executados "
			+ "conforme o esperado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Altere a configuração de segurança da zona de Internet de alto para médio. Para "
			+ "alterar a configuração de segurança, faça o seguinte:\n"
			+ "1.Abra o Internet Explorer e selecione Opções de Internet no menu Ferramentas.\n"
			+ "2. Na guia Segurança, selecione Internet.\n"
			+ "3. Mova a barra da régua de controle, na parte inferior da janela, para selecionar "
			+ "um nível de segurança médio ou inferior.\n"
			+ "4. Clique em OK para aplicar as alterações."},

        {"BWMCR8391E","BWMCR8391E A instalação do servidor de gerenciamento em um ambiente de Implementação de Rede não é suportada neste assistente de instalação. Consulte o guia de instalação do ITCAMfRTT para obter instruções sobre como instalar em um ambiente em cluster.\n\n"
			+ "Explicação: \n"
			+ "A validação de porta do WebSphere emitiu uma exceção que pode ocorrer ao instalar o IBM Tivoli Composite Application Manager para Response Time Tracking no WebSphere Network Deployment Manager. Consulte o guia de instalação do ITCAMfRTT para obter instruções sobre como instalar em um ambiente em cluster."
            + "Este assistente de instalação será cancelado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Consulte o guia de instalação do ITCAMfRTT para obter instruções sobre como instalar em um ambiente em cluster."},

        {"BWMCR8392E","BWMCR8392E A desinstalação dos comportamentos de agente de gerenciamento não foi concluída com sucesso. Falha ao desinstalar um ou todos os comportamentos. Consulte o log de rastreio para obter detalhes adicionais.\n\n"
			+ "Explicação: \n"
			+ "A desinstalação dos comportamentos de agente não foi concluída com sucesso. "
			+ "Visualize o arquivo de rastreio para determinar a causa da falha.\n\n"
			+ "Resposta do Operador: \n"
			+ "Pode ser necessário limpar manualmente o agente. Consulte o Guia de Determinação de "
			+ "Problemas para obter assistência sobre limpeza após uma desinstalação com falha."},


	{"BWMCR8393E","BWMCR8393E A imagem do Fix Pack do WebSphere Application Server, Versão 5.1.1 "
			+ "especificada não era válida.\n\n"
   			+ "Explicação: \n"
   			+ "As imagens de instalação do WebSphere Application Server Fix Pack 5.1.1 não foram "
			+ "localizadas no diretório especificado ou essas imagens de instalação não têm as "
			+ "permissões corretas.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique se existe um subdiretório denominado Fix Packs e se há um arquivo jar que "
			+ "comece com was51_*. Por exemplo, was51_fp1_win.jar no Windows."},

	{"BWMCR8394E","BWMCR8394E A imagem do Fix Pack do WebSphere Application Server, Versão 5.1.1.2 "
			+ "especificada não era válida.\n\n"
   			+ "Explicação: \n"
   			+ "As imagens de instalação do WebSphere Application Server Fix Pack 5.1.1.2 não foram "
			+ "localizadas no diretório especificado ou essas imagens de instalação não possuem "
			+ "as permissões corretas.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique se existe um subdiretório denominado Fix Packs e se há um arquivo jar que "
			+ "comece com was511_*, por exemplo, was511_cf2_win.jar no Windows."},

	{"BWMCR8395E","BWMCR8395E A instalação falou ao instalar o Fix Pack do WebSphere Application Server.\n\n"
			+ "Explicação: \n"
			+ "Essa mensagem será exibida se houver um erro durante a instalação do WebSphere Fix Pack 5.1.1.2.\n\n"
			+ "Resposta do Operador: \n"
			+ "Examine os logs do WebSphere e determine a razão pela qual a instalação falhou. "
			+ "Utilize a mídia do WebSphere para instalar manualmente o Fix Pack e reiniciar a instalação "
			+ "utilizando as etapas para um WebSphere Application Server existente."},

	{"BWMCR8396E","BWMCR8396E A instalação não localizou o banco de dados especificado.\n\n"
			+ "Explicação: \n"
			+ "Se você estiver utilizando o Oracle, deverá criar um banco de dados antes da instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute o script de amostra manualmente para criar o banco de dados e "
			+ "as tabelas e execute novamente a instalação."},

	{"BWMCR8397E","BWMCR8397E O script de aplicação pós-instalação falhou ao criar links.\n\n"
			+ "Explicação: \n"
			+ "As bibliotecas compartilhadas do ARM para o IBM Tivoli Composite Application Manager para Response Time Tracking estão instaladas em /usr/lib/tmtp e foram criados links de /usr/lib to /usr/lib/tmtp, mas houve falha na criação dos links.\n\n"
			+ "Resposta do Operador: \n"
			+ "Remova manualmente os links em /usr/lib e execute novamente o script, ou crie manualmente os links utilizando o comando ln -s para todas as bibliotecas em /usr/lib/tmtp."},

	 {"BWMCR8398E","BWMCR8398E Existem agentes de gerenciamento em uma versão não suportada. É necessário fazer upgrade dos agentes de gerenciamento para a Versão 5.301 ou 6.0, ou superior, antes de fazer upgrade do servidor de gerenciamento para o nível da Versão 6.1.\n\n"
	 		+ "Explicação: \n"
	 		+ "Os pré-requisitos de instalação do upgrade falharam porque um agente de gerenciamento obsoleto foi detectado no banco de dados. É necessário fazer upgrade dos agentes de gerenciamento para a Versão 5.301 ou 6.0, ou superior, antes de fazer upgrade do servidor de gerenciamento para o nível da Versão 6.1.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para resolver esse erro, o usuário que está executando o upgrade deve primeiro fazer upgrade de todos os agentes de gerenciamento para um nível suportado antes de fazer upgrade do servidor de gerenciamento. "
	 		+ "Para determinar se existe um agente de gerenciamento não suportado, execute um dos procedimentos a seguir. Na GUI, vá para "
    		+ "Administração do Sistema->Trabalhar com Agentes-> para determinar se algum agente de gerenciamento não suportado é exibido. "
    		+ "Ou verifique se há uma lista de agentes de gerenciamento não suportados na coluna version1 na tabela ep no banco de dados. Se agentes de gerenciamento não suportados forem exibidos "
			+ "na GUI ou no banco de dados ep, faça upgrade dos agentes de gerenciamento executando as etapas a seguir: Vá para Administração do Sistema->Trabalhar com Atualizações de Agentes->Mostrar Agentes com Atualizações Instaladas, selecione o agente de gerenciamento que deseja atualizar, clique no menu drop-down e escolha Instalar Atualização. "
			+ "Quando tiver sido feito o upgrade de todos os agentes de gerenciamento, faça o upgrade do servidor de gerenciamento."},

	 {"BWMCR8399E","BWMCR8399E A imagem de instalação do WebSphere Application Server, Versão 6.0.2, que foi especificada não é válida.\n\n"
   			+ "Explicação: \n"
			+ "O diretório especificado não contém as imagens de instalação do WebSphere Application Server, Versão 6.0.2 ou as imagens no diretório especificado não têm as permissões corretas.\n\n"
			+ "Resposta do Operador: \n"
   			+ "A pessoa que está desempenhando a instalação deve localizar um diretório com imagens de instalação válidas do pacote de atualização do WebSphere Application Server 6.0.2 "
			+ "e especificar esse diretório. Ou, o usuário pode clicar na caixa de opções para desempenhar uma instalação incorporada utilizando CDs. "
			+ "De forma alternativa, o usuário pode instalar manualmente o WebSphere Application Server, Versão 6.0, aplicar o pacote de atualização 6.0.2 e, em seguida, executar novamente a instalação do servidor de gerenciamento."},

	  {"BWMCR8400E","BWMCR8400E O arquivo db2profile.zip não foi localizado no JDBC especificado.\n\n"
   			+ "Explicação: \n"
			+ "O JDBC path especificado deve ser um diretório home do usuário da instância do db2 que contenha o arquivo db2profile.\n\n"
			+ "Resposta do Operador: \n"
			+ "Especifique o caminho do JDBC correto. O arquivo está localizado no diretório home do usuário da instância do DB2, db2inst/sqllib."},


	{"BWMCR8401E","BWMCR8401E Número máximo de instalações simultâneas do agente alcançado.\n\n"
			+ "Explicação: \n"
			+ "O número de instalações simultâneas permitidas do agente de gerenciamento foi alcançado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Aguarde um pouco e tente novamente."},

	{"BWMCR8402E","BWMCR8402E O usuário que está sendo utilizado não tem permissão para instalar agentes neste servidor.\n\n"
			+ "Explicação: \n"
			+ "O usuário utilizado para o Managing Server não tem função de agente.\n\n"
			+ "Resposta do Operador: \n"
			+ "Certifique-se de que o usuário tenha função de agente no Managing Server e tente novamente."},

  {"BWMCR8500W","BWMCR8500W Há tabelas no banco de dados.\n\n"
			+ "Explicação: \n"
			+ "A instalação não criará tabelas, mas utilizará as tabelas existentes.\n\n"
			+ "Resposta do Operador: \n"
			+ "Aceite a utilização das tabelas existentes ou elimine as tabelas antes de prosseguir."},


  {"BWMCR8501W","BWMCR8501W Deve ser criado um certificado auto-assinado no arquivo "
              + "ManagementServer/IBMHTTPSERVER/(platform)/keys/key.kdb antes de iniciar o servidor. "
			+ "Consulte o guia de instalação para obter instruções.\n\n"
			+ "Explicação: \n"
			+ "Para atingir a conectividade SSL mínima, o programa de instalação fornece um "
			+ "arquivo do banco de dados de chaves que inclui um certificado auto-assinado. "
			+ "O programa de instalação não pode localizar esse arquivo.\n\n"
			+ "Resposta do Operador: \n"
			+ "Para atingir a conectividade SSL mínima, o produto fornece um certificado auto-assinado no formato requerido, um arquivo de banco de dados chave. Localize o arquivo do banco de dados chave key.kdb que acompanha o produto. Pesquise no diretório temporário dos arquivos de instalação ou pesquise nos CDs de instalação. Copie e cole esse arquivo no seguinte caminho de instalação de seu produto: ManagementServer/IBMHTTPSERVER/(platform)/keys. Esse arquivo ativa a conectividade no produto, mas é apropriado para ambientes controlados, não para ambientes de produção.\n"
			+ "Para atingir um nível de segurança em um ambiente de produção, entre em contato com um administrador de servidores da Web em sua empresa para descobrir se a empresa tem certificados de terceiros ou certificados customizados que possam ser utilizados para comunicação no IBM Tivoli Composite Application Manager para Response Time Tracking. Consulte o guia de instalação para obter informações adicionais sobre modificação ou substituição do arquivo do banco de dados-chave para melhorar a segurança."},


	  {"BWMCR8502W","BWMCR8502W O nome de usuário do Windows não deve exceder 20 caracteres.\n\n"
	  	   			+ "Explicação: \n"
	  	   			+ "O nome do usuário especificado é muito longo e não pode ser criado.\n\n"
	  				+ "Resposta do Operador: \n"
	  				+ "Insira um nome de usuário com menos de 20 caracteres."},

       {"BWMCR8503W","BWMCR8503W Falha na instalação ao modificar o script db2profile. "
			+ "Atualize o script após a conclusão da instalação seguindo as instruções no "
			+ "Guia de Determinação do Problema.\n\n"
			+ "Explicação: \n"
			+ "Em instalações locais do servidor db2 8.2, é necessário incluir uma variável "
			+ "e executar um comando para executar o perfil db2profile no subdiretório sqllib "
			+ "do diretório home de usuários da instância.\n\n"
			+ "Resposta do Operador: \n"
			+ "Siga as instruções no Problem Determination Guide para modificar o arquivo e "
			+ "executar o comando após a conclusão da instalação. Caso não faça isso, poderá ocorrer, "
			+ "em alguns casos, falha na agregação parcial dos dados."},

       {"BWMCR8508W", "BWMCR8508W O WebSphere Application Server não pôde ser iniciado."
	    + "Reinicie manualmente o WebSphere Application Server.\n\n"
			+ "Explicação: \n"
			+ "O WebSphere Application Server não pôde ser iniciado.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute o comando startServer.sh no Unix ou o comando startServer.bat no Windows para iniciar "
			+ "o WebSphere Application Server após completar a instalação. A sintaxe é: startServer server1"},


       {"BWMCR8509W", "BWMCR8509W Não foi possível parar o WebSphere Application Server."
	    + "Verifique se o servidor foi parado antes de continuar a instalação.\n\n"
			+ "Explicação: \n"
			+ "O WebSphere Application Server deve ser parado antes de continuar a instalação.\n\n"
			+ "Resposta do Operador: \n"
			+ "Execute o comando stopServer.sh no Unix ou o comando stopServer.bat no Windows para parar "
			+ "o WebSphere Application Server antes de continuar a instalação. A sintaxe é: stopServer server1 -username WAS user -password WAS password"},

       {"BWMCR8510W", "BWMCR8510W Não é possível fazer backup dos arquivos de instalação originais.\n\n"
			+ "Explicação: \n"
			+ "Ocorreu um problema ao tentar fazer o backup dos arquivos de instalação originais. "
			+ "Não é possível fazer backup de alguns arquivos.\n\n"
			+ "Resposta do Operador: \n"
			+ "Antes de continuar, faça uma cópia de backup do diretório do servidor de gerenciamento. "
			+ "Esse procedimento permite voltar ao estado anterior caso ocorra algum problema."},

        {"BWMCR8511W", "BWMCR8511W Os arquivos de instalação originais não puderam ser restaurados.\n\n"
			+ "Explicação: \n"
			+ "Ocorreu um problema ao tentar restaurar os arquivos de instalação originais. "
			+ "Alguns arquivos não podem ser restaurados. O produto pode estar em um estado instável.\n\n"
			+ "Resposta do Operador: \n"
			+ "Consulte o IBM Tivoli Composite Application Manager para Response Time Tracking: Guia de "
			+ "Determinação de Problemas para obter detalhes sobre como recuperar-se de falhas de instalação."},

      {"BWMCR8512W", "BWMCR8512W Um erro foi recebido ao copiar o Arquivo de Armazenamento de Chave SSL."
               + "\n\nExplicação: \n"
			+ "Um erro de arquivo foi recebido durante a cópia do Arquivo de Armazenamento de "
			+ "Chaves SSL."
			+ "\n\nResposta do Operador: \n"
			+ "Copie manualmente os arquivos SSL para o diretório config do MA. "
			+ "Edite a propriedade endpoint.keystore do arquivo endpoint.properties para apontar "
			+ "para o novo local, antes de reiniciar o agente de gerenciamento."},

      {"BWMCR8513W", "BWMCR8513W Um erro foi recebido ao copiar o Arquivo de Armazenamento de Chave SSL e o "
      	       + "Arquivo de Armazenamento Confiável SSL."
			+ "\n\nExplicação: \n"
			+ "Um erro de arquivo foi recebido durante a cópia do Arquivo de Armazenamento de "
			+ "Chaves SSL e do Arquivo de Armazenamento Confiável SSL."
			+ "\n\nResposta do Operador: \n"
			+ "Copie manualmente os arquivos SSL para o diretório de configuração do "
			+ "Managing Server. Edite as configurações de SSL no WAS para apontar para os "
			+ "novos locais do Arquivo de Armazenamento de Chaves e do Arquivo de Armazenamento "
			+ "Confiável, antes de reiniciar o WAS."},

      {"BWMCR8514W", "BWMCR8514W Não há tabelas no banco de dados.\n\n"
			+ "Explicação: \n"
			+ "O banco de dados escolhido deve ter tabelas para o upgrade deste produto.\n\n"
			+ "Resposta do Operador: \n"
			+ "Selecione um banco de dados válido do IBM Tivoli Composite Application Manager para Response Time Tracking e inicie o upgrade novamente."},

      {"BWMCR8515W", "BWMCR8515W Um usuário do domínio foi especificado. Os usuários do domínio devem ter os direitos Agir como Parte do Sistema Operacional e Usuário Administrativo no controlador de domínio, bem como na máquina local. "
			+ "Antes de continuar com esta instalação, verifique se o usuário do domínio tem esses privilégios. "
			+ "Se esses privilégios não puderem ser concedidos, o programa de instalação será concluído com êxito, mas o WebSphere não poderá ser iniciado.\n\n"
			+ "Explicação: \n"
			+ "Os usuários do domínio especificados neste painel devem ter os direitos de Agir "
			+ "como parte do sistema operacional e direitos de usuário administrativo no controlador "
			+ "de domínio.\n\n"
			+ "Resposta do Operador: \n"
			+ "Antes de continuar com esta instalação, verifique se o usuário do domínio tem esses "
			+ "privilégios. Se não tiver, utilize um usuário do domínio que tenha os privilégios, "
			+ "utilize um usuário do sistema operacional local ou assegure-se de que o usuário "
			+ "do domínio especificado receba os privilégios necessários e, em seguida, reinicie o "
			+ "programa de instalação."},

    {"BWMCR8516W", "BWMCR8516W Outros diretórios de desinstalação foram detectados. Antes de "
            + "executar esta desinstalação, certifique-se de que nenhum outro desinstalador exista "
			+ "no mesmo diretório do produto. Clique em OK para continuar.\n\n"
			+ "Explicação: \n"
			+ "O produto IBM Tivoli Composite Application Manager for Application Diagnostics é "
			+ "instalado pelo ISMP. O ISMP cria um diretório de desinstalação que inicia com _uninst* para o "
			+ "produto instalado. O desinstalador atual detectou outros diretórios de desinstalação que "
			+ "possivelmente poderiam ter Fix Packs.\n\n"
			+ "Resposta do Operador: \n"
			+ "Antes de continuar com a desinstalação, verifique os produtos IBM Tivoli Composite "
			+ "Application Manager atualmente instalados para remover todos os produtos instalados."},

    {"BWMCR8517W", "BWMCR8517W Um dos parâmetros HP kernel não está definido com um valor recomendado pelo WAS no arquivo /stand/system.\n\n"
			+ "Explicação: \n"
			+ "O WebSphere Application Server requer que parâmetros específicos do kernel sejam atualizados no HPUX para obter melhor desempenho.\n\n"
			+ "Resposta do Operador: \n"
			+ "Atualize os parâmetros obrigatórios do kernel, conforme documentado no WebSphere Application Server: Guia de Instalação para HPUX, se houver redução no desempenho. A instalação continuará."},

     {"BWMCR8518E", "BWMCR8518E O nome do host {0} não está completo. Forneça um nome completo de host.\n\n"
			+ "Explicação: \n"
			+ "O nome do host deve ser completo.\n\n"
			+ "Resposta do Operador: \n"
			+ "Digite um nome de host que o serviço Domain Name System possa resolver, antes de continuar. É preciso fornecer o nome completo do host."},


    {"BWMCR8518W","BWMCR8518W As tabelas no banco de dados não estão vazias.\n\n"
			+ "Explicação: \n"
			+ "O programa de instalação pode utilizar as tabelas existentes, mas elas devem estar vazias.\n\n"
			+ "Resposta do Operador: \n"
			+ "Elimine ou recrie as tabelas."},

     {"BWMCR8519W","BWMCR8519W Não há tabelas, mas há espaços de tabelas no banco de dados.\n\n"
			+ "Explicação: \n"
			+ "Para o DB2, as tabelas e os espaços de tabelas devem existir ou não devem existir ao mesmo tempo.\n\n"
			+ "Resposta do Operador: \n"
			+ "Elimine os espaços de tabelas."},

    {"BWMCR8520W","BWMCR8520W Há tabelas no banco de dados, mas o número de tabelas está incorreto.\n\n"
			+ "Explicação: \n"
			+ "O número de tabelas é muito pequeno, o banco de dados incorreto pode estar sendo "
			+ "utilizado, uma desinstalação anterior pode não ter eliminado corretamente todas as "
			+ "tabelas ou a criação manual do banco de dados e das tabelas pode não ter criado todas as tabelas.\n\n"
			+ "Resposta do Operador: \n"
			+ "Elimine as tabelas e execute novamente o programa de instalação."},


    {"BWMCR8521W","BWMCR8521W Ainda podem existir aplicativos instalados nesse agente de gerenciamento.\n\n"
			+ "Explicação: \n"
			+ "A desinstalação detectou aplicativos neste agente de gerenciamento.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique se o servidor de gerenciamento está ativado e se há conexão de rede com o servidor de gerenciamento antes de continuar. Caso contrário, a desinstalação de todos os aplicativos desse agente de gerenciamento poderá não ser concluída com êxito."},


    {"BWMCR8522W", "BWMCR8522W Esta não é uma plataforma suportada.\n\n"
                  + "Explicação: \n"
			+ "O sistema operacional no qual a instalação está sendo executada não é uma "
			+ "plataforma suportada oficialmente para este release do produto.\n\n"
			+ "Resposta do Operador: \n"
			+ "Você pode continuar a instalação do produto, mas não será fornecido nenhum suporte para nenhum defeito de instalação."},


      {"BWMRT0001A", "O Nome do Usuário ou a Senha digitados não são válidos."},

    {"BWMRT0002A",
    "BWMRT0002A O arquivo ojdbc14.jar não foi localizado no caminho do JDBC especificado.\n\n"
					+ "Explicação: \n"
					+ "O caminho do JDBC deve ser um diretório que contém o arquivo ojdbc14.jar.\n\n"
					+ "Resposta do Operador: \n"},

    { "wasdcName","ITCAM para WebSphere Data Collector" },

    {"BWMCR8175E","BWMCR8175E Não há espaço suficiente em disco: {0}" },

    { "BWMCR8193E", "BWMCR8193E Sistema operacional não suportado: {0}"},

    {"BWMCR8176E","BWMCR8176E O valor {0} digitado para o campo {1} é inválido.\n\n"
		+ "Explicação:\n"
    	+ "Os requisitos para este campo são:\n"
    	+ "Este é um campo necessário (Sim/Não)? {2}.\n"
    	+ "A definição Expressão Comum para esse campo é: {3}.\n"
    	+ "O comprimento do valor para esse campo deve ser entre {4} e {5}.\n"
    	+ "O valor deve ser do tipo {6}.\n"
    	+ "O valor para esse campo deve ser entre {7} e {8}.",},

    {"BWMCR8177E", "BWMCR8177E O JRE apontado por JAVA_HOME é inválido, utilize {0} para validá-lo. Se estiver correto, {0} imprimirá a versão do JRE." },
    {"BWMCR8178E", "BWMCR8178E O JRE apontado por JAVA_HOME é inválido, utilize {0} para validá-lo. Se estiver correto, {0} imprimirá a versão do JRE, mas a impressão de {0} é:\n {1} "},
    {"BWMCR8179E", "BWMCR8179E O JAVA_HOME é inválido, o java.exe(windows) ou java(linux ou unix) não existe"},

    { "LicensePanel_title", "Contrato de Licença" },
    {"J2SE_KEY", "Aplicativo J2SE"},
    {"JBOSS_KEY", "JBOSS Application Server"},
    {"TOMCAT_KEY", "Tomcat Application Server"},
    {"NETWEAVER_KEY", "SAP Netweaver Application Server"},
    {"ORACLE_KEY", "Oracle Application Server"},
    {"WASCE_KEY", "WebSphere CE Application Server"},
    {"WEBLOGIC_KEY", "Weblogic Application Server"},
    {"SJSAS_KEY", "Sun Java System Application Server"},
    {"INTEGER", "Número Inteiro"},
    {"STRING", "Cadeia"},
    {"BWMCR8180E", "BWMCR8180E O programa de instalação não pôde resolver o nome do host especificado."
    	   	+ " Digite um nome de host completo que o serviço Domain Name System possa resolver, antes de continuar.\n\n"
   			+ "Explicação: \n"
   			+ "A comunicação entre o Data Collector e o Managing Server precisa do nome qualificado do host.\n\n"
			+ "Resposta do Operador: \n"
			+ "Verifique o arquivo hosts para certificar-se de que possua um endereço IP e nome de host válido. "
			+ "Em sistemas operacionais Windows, esse arquivo é %SystemRoot%/system32/drivers/etc/hosts, e em "
			+ "sistemas operacionais UNIX, esse arquivo é /etc/hosts. Edite esse arquivo se necessário e tente "
			+ "novamente conectar o Managing Server."},

	    {"BWMCR8181E", "BWMCR8181E Nome do host incorreto. Digite um nome de host completo que o serviço Domain Name System possa resolver, antes de continuar.\n\n"
   			+ "Explicação: \n"
   			+ "A comunicação entre o Data Collector e o Managing Server precisa do nome qualificado do host."
   			+ " Você não pode digitar um endereço IP ou um nome de host que não possa ser resolvido.\n\n"
			+ "Resposta do Operador: \n"},
   	{"BWMCR8182E","BWMCR8182E O caminho não está vazio: {0}. Selecione um caminho vazio ou um novo caminho"},

  	{"BWMCR8183I","Selecionar Ação"},
  	{"BWMCR8184I","Selecione a ação a ser executada:"},
  	{"BWMCR8185I","Sair após a execução da ação"},
   	{"BWMCR8186E","BWMCR8186E O valor {0} digitado para o campo {1} é inválido.\n\n"
		+ "Explicação:\n"
    	+ "Os requisitos para este campo são:\n"
    	+ "Este é um campo necessário (Sim/Não)? {2}.\n"
    	+ "A definição Expressão Comum para esse campo é: {3}.\n"
    	+ "O comprimento do valor para esse campo deve ser entre {4} e {5}.\n"
    	+ "O valor deve ser do tipo {6}."},

   	{"MultiIPAddress","Sua máquina possui vários endereços IP. Selecione o endereço IP que você "
   	   		+ "deseja utilizar ou insira o nome qualificado do host."},

   	{"DCHost", "Host do Data Collector"},
    {"IsFirewall","Firewall Ativado"},
    {"RMIPort", "Número da Porta do RMI"},
    {"ControllerRMIPort", "Número da Porta do Controller RMI"},
    {"DCHostRequired", "Campo Obrigatório: Host do Data Collector"},
    {"RMIPortRequired", "Campo Obrigatório: Número da Porta do RMI"},
    {"ControllerRMIPortRequired", "Campo Obrigatório: Número da Porta do RMI do Controlador"},

    {"BWMCR8187E","BWMCR8187E Nome do host ou endereço IP incorreto para a máquina local.\n\n"
 		+ "Explicação: \n"
		+ "Não é possível localizar esse nome do host ou endereço IP a partir da configuração da máquina local.\n\n"
		+ "Resposta do Operador: \n"},

    {"BWMCR8188E","BWMCR8188E O número da porta do RMI especificado está fora do intervalo. Os números"
	 	+ " de porta TCP/IP válidos devem ser inteiros positivos de de 8200 a 8299.\n\n"
 		+ "Explicação: \n"
		+ "O campo Número da Porta do RMI contém um número de porta fora do intervalo aceito de 8200 a 8299.\n\n"
		+ "Resposta do Operador: \n"
		+ "Digite um número de porta no campo Número da Porta do RMI que não seja menor que 8200 nem "
		+ "maior que 8299."},

    {"BWMCR8189E", "BWMCR8189E O número da porta do RMI do controlador especificado está fora do intervalo."
	 	+ " Os números de portas TCP/IP válidos devem ser inteiros positivos de 8300 a 8399.\n\n"
    	+ "Explicação: \n"
    	+ "O campo Número da Porta do RMI do Controlador contém um número de porta fora do intervalo aceito"
          + " de 8300 a 8399.\n\n"
    	+ "Resposta do Operador: \n"
    	+ "Digite um número de porta no campo Número da Porta do RMI do Controlador que não seja "
    	+ "menor que 8300 nem maior que 8399."},

    { "BWMCR8190W", "BWMCR8190W O Data Collector não pode conectar-se com o Managing Server.\n\n"
    	+ "Explicação: \n"
    	+ "A comunicação entre o Data Collector e o Managing Server pode não estar funcionando.\n\n"
    	+ "Resposta do Operador: \n"
    	+ "1. Verifique se o nome do host ou endereço especificado para o Data Collector está correto.\n"
    	+ "2. Verifique se o firewall está ativado na máquina do Data Collector.\n"
    	+ "3. Verifique se o Número da Porta do RMI e o Número da Porta do RMI do Controlador não estão "
    	+ "bloqueados pelo software do firewall na máquina host do Data Collector."},

    { "BWMCR8191W", "BWMCR8191W O Managing Server não pode conectar-se ao Data Collector.\n\n"
    	+ "Explicação: \n"
    	+ "A comunicação entre o Managing Server e o Data Collector pode não estar funcionando.\n\n"
    	+ "Resposta do Operador: \n"
    	+ "1. Verifique se o nome do host ou endereço especificado para o Data Collector está correto.\n"
    	+ "2. Verifique se o Managing Server pode resolver o nome do host ou endereço IP do Data Collector.\n"
    	+ "3. Verifique se o firewall está ativado na máquina do Data Collector.\n"
    	+ "4. Verifique se o Número da Porta do RMI e o Número da Porta do RMI do Controlador não estão "
    	+ "bloqueados pelo software do firewall na máquina host do Data Collector."},

    { "DCHostTitle", "Host do Data Collector"},
	{ "DCHostExplain", "Digite o host do Data Collector se houver vários endereços IP nesta máquina.\n"
		+ "Se o Data Collector for utilizado com um firewall, selecione o \"Firewall Ativado\" e digite "
		+ "o \"Número da Porta do RMI\" e \"Número da Porta do RMI do Controlador\". Certifique-se de que "
		+ "as portas não estejam sendo bloqueadas pelo firewall ou outros aplicativos."},
	{ "DCHostVerify", "O host do Data Collector digitado está incorreto ou não foi possível entrar em contato com o Managing Server para verificá-lo. Deseja continuar a configuração? Escolha Sim para continuar a configuração do Data Collector. Clique em Não para corrigir as informações neste painel."},

   	{ "LogDirCaptionText", "Selecione um caminho gravável para armazenar os arquivos de logs."},

	{ "BWMCR8192E", "BWMCR8192E O caminho não é gravável: {0}. Selecione um caminho gravável."},
	{ "SelectLogPath", "Selecionar Caminho de Log"},
	{ "SelectDirectory", "Selecione o diretório" },
	{ "configTitle", "Configuração" },

	{ "installTitle", "Instalação" },
	{ "SaveDCInsSetting", "Gerar Arquivo de Resposta" },

	{ "InvalidResponseFileName", "O nome do arquivo de resposta é inválido." },
	{ "RESPONSEFILE_CREATE_SUCCESSFULLY", "O arquivo de resposta foi gerado com êxito."},
	{ "RESPONSEFILE_CREATE_FAILED", "Falha na geração do arquivo de resposta."},
	{ "SELECT_RESPONSEFILE_MS", "Selecione pelo menos um item."},
	{ "RESPONSEFILE_CREATE_MESSAGE", "As configurações de instalação serão salvas no seguinte arquivo de resposta:" },

    { "responseFile", "Gerar Arquivo de Resposta"},
    { "DCInstallSelect", "Instale o Data Collector neste computador." },
	{ "DCInstallRspFilePanelTitle","O assistente pode instalar este produto no computador e salvar as configurações em um arquivo de resposta. O arquivo de resposta pode ser utilizado para desempenhar uma instalação silenciosa deste produto neste ou em outros computadores."},
	{ "DCInstallRspFilePanelTip","Este assistente pode ser utilizado para criar um arquivo de resposta mesmo que o produto não seja instalado neste momento."},
	{ "DCInstallOption", "Instale o Data Collector neste computador." },
	{ "DCSaveRspOption","Salvar as configurações em um arquivo de resposta." },
	{ "DCSaveRspFile", "Arquivo de Resposta:" },

    { "DCConfigRspFilePanelTitle", "O assistente pode configurar este produto no computador e salvar as configurações em um arquivo de resposta. O arquivo de resposta pode ser utilizado para desempenhar uma configuração silenciosa deste componente neste ou em outros computadores." },
    { "DCConfigRspFilePanelTip", "Este assistente pode ser utilizado para criar um arquivo de resposta mesmo que o produto não seja configurado neste momento." },
    { "DCConfigOption", "Configure ou desconfigure o Data Collector neste computador." },

    {"BWMCR8623E", "BWMCR8623E Ocorreu um erro ao tentar validar o caminho do arquivo de resposta.\n\n"
   			+ "Explicação: \n"
   			+ "Esta mensagem será exibida se o caminho do arquivo de resposta for deixado em branco "
               + "ou a conta de usuário atual não tiver autoridade gravável no caminho do arquivo de resposta.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Especifique um diretório gravável e um nome de arquivo de resposta válido."},

    {"BWMCR8625E","BWMCR8625E Ocorreu um erro ao tentar validar as informações escolhidas neste painel.\n\n"
   			+ "Explicação: \n"
   			+ "Essa mensagem será exibida se nenhuma opção for selecionada.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Selecione pelo menos uma das duas opções no painel."},

    {"BWMCR8627I", "Ocorreu um aviso ao tentar validar o nome do arquivo de resposta especificado.\n\n"
   			+ "Explicação: \n"
   			+ "Esta mensagem será exibida se o arquivo de resposta especificado já existir.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Selecione \"SIM\" para continuar a sobrescrever o arquivo existente, selecione \"NÃO\" "
   			+ "especificar outro nome de arquivo."},

    {"BWMCR8629E", "BWMCR8629E Ocorreu um erro ao tentar validar o nome do arquivo de resposta "
               + "especificado.\n\n"
   			+ "Explicação: \n"
   			+ "Esta mensagem será exibida se o arquivo de resposta especificado já existir e "
   			+ "a conta de usuário atual não tiver autoridade de gravação nesse arquivo.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Modifique o atributo do arquivo para assegurar que o arquivo existente possa ser gravado ou escolha outro nome de arquivo."},

    {"BWMCR8631E", "BWMCR8631E Ocorreu um erro ao tentar validar o nome do arquivo de resposta "
               + "especificado.\n\n"
   			+ "Explicação: \n"
   			+ "Esta mensagem é exibida se a conta de usuário atual não tiver autoridade de gravação "
   			+ "no diretório no qual o arquivo de resposta será gerado.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Modifique o atributo da pasta para assegurar que o diretório existente possa ser gravado ou escolha outro diretório."},

    {"BWMCR8633E", "BWMCR8633E Ocorreu um erro ao tentar validar o nome do arquivo de resposta "
               + "especificado.\n\n"
   			+ "Explicação: \n"
   			+ "Esta mensagem será exibida se o valor da entrada atual for um diretório.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Especifique um nome qualificado do arquivo."},

    {"BWMCR8634E", "BWMCR8634E Não há número de porta disponível de {0} a {1}; todos os números de porta "
        + "estão ocupados agora. Altere o intervalo do número de portas."},

    {"BWMCR8635E", "BWMCR8635E O caminho de diretório {0} contém espaços, o que não é aceitável.\n\n"
   			+ "Explicação: \n"
   			+ "O caminho de diretório digitado contém espaços, como no exemplo a seguir:\n"
   			+ "C:\\Program Files\\My Product\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Digite um caminho de diretório válido sem espaços ou ative a geração de nome abreviado NTFS no registro do Windows."},

    {"BWMCR8636E", "BWMCR8636E O caminho de destino não pode conter os seguintes caracteres especiais: {0} "},

	    { "CurrentServicePack","O Service Pack atual é:"},
	    { "NoServicePack","Não há nenhum Service Pack instalado."},

    {"BWMCR8637E", "BWMCR8637E Falha na instalação ao criar o banco de dados, o conjunto de buffers ou as tabelas. "
   			+ "Você pode criar o conjunto de buffers, o banco de dados ou as tabelas antes de continuar ou cancelar a instalação.\n\n"
   			+ "Explicação: \n"
   			+ "Essa mensagem será exibida se a criação do banco de dados, do conjunto de buffers ou das tabelas falhar.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "É necessário criar o banco de dados, o conjunto de buffers ou as tabelas manualmente. "
   			+ "O banco de dados deve ser nomeado octigate. Examine os logs do DB2 ou do Oracle e determine o motivo "
   			+ "pelo qual a criação do banco de dados, do conjunto de buffers ou das tabelas falhou. Siga as etapas "
   			+ "para utilizar um banco de dados existente que explica como criar um banco de dados, conjunto de buffers ou tabelas."},

    {"BWMCR8638E", "BWMCR8638E O caminho de destino não é válido\n\n"
   			+ "Explicação: \n"
   			+ "O diretório de destino foi utilizado por um produto ITCAM que foi desinstalado e o sistema "
   			+ "operacional ainda não foi reiniciado desde a desinstalação.\n"
   			+ "O uso desse diretório pode causar a perda de arquivos ao reiniciar o sistema operacional.\n\n"
   			+ "Resposta do Operador: \n"
   			+ "Selecione um novo diretório de destino ou reinicie o sistema operacional para continuar a instalação."}
	};


    /**
     * ListResourceBundle calls this when it first needs its key table and copies every key/value
     * pair into its own map; a null key or value there throws NullPointerException. It returns the
     * static CONTENTS array itself, not a copy, so every instance and caller shares one table. The
     * row order has no effect because lookups go by key.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
