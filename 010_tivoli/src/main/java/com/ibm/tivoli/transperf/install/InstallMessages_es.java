/*
 * Supplies the Spanish text for the installer's message keys through ListResourceBundle.
 * getContents hands the static CONTENTS table of key and text pairs to the base class, which
 * answers getString and getObject lookups from it. The public String constants each hold a key
 * whose value matches its own name, so callers can name a key without writing the literal. The
 * table also holds many keys that have no constant, such as the BWMCR message ids, and callers
 * must spell those out. The _es suffix is what lets ResourceBundle.getBundle pick this class for a
 * Spanish locale when asked for the base name without the suffix. CONTENTS is built once when the
 * class is initialized and is not changed afterwards by anything in this class.
 */
package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * Declares no constructor, so the implicit public no-argument one exists. ResourceBundle.getBundle
 * needs that constructor to create the bundle reflectively, so adding only constructors with
 * parameters would stop this bundle from loading. The only instance behaviour is getContents;
 * lookup, caching and parent fallback come from the base classes.
 */
public class InstallMessages_es extends ListResourceBundle {

    /**
     * Holds a notice text as a compile-time constant. Nothing in this class reads it, and it is
     * not a key in CONTENTS, so getString never returns it.
     */
    public static final String COPYRIGHT = "---------------------------------------------------------------------------------------------------- Materiales fuente OCO Materiales bajo licencia - Propiedad de Acme Ltd. 5724-C02 (C) Copyright Acme Ltd. 2003, 2009 Reservados todos los derechos. Derechos restringidos para los usuarios del gobierno de EE.UU.- Uso, duplicación o divulgación restringidos por el GSA ADP Schedule Contract con Acme Ltd."; //$NON-NLS-1$

    /**
     * Spells out this class's fully qualified name as a literal, so it will not follow a rename or
     * a package move. ResourceBundle finds the class by its real name, not through this field.
     */
    public static final String CLASS_NAME = "com.ibm.tivoli.transperf.install.InstallMessages_es"; //$NON-NLS-1$

/** String constants, one per message key. ****/
    public static final String unknown = "unknown"; //$NON-NLS-1$

    /**
     * Like the other key constants, its value equals its own name and the first element of one
     * CONTENTS row, so getString(databaseInstallInfoDescription) returns the instructions that ask
     * for the repository database. These are compile-time constants, so each class that uses one
     * gets a copy of the literal when that class is compiled. If a key changes here and callers
     * are not rebuilt, they keep asking for the old key, and the lookup throws
     * MissingResourceException once no bundle in the chain has it.
     */
    public static final String databaseInstallInfoDescription = "databaseInstallInfoDescription"; //$NON-NLS-1$

    /**
     * Maps to the database setup panel heading. It is separate from DatabaseOptionsTitle, which
     * heads the choice between the DB2 and Oracle rows.
     */
    public static final String installDBTitle = "installDBTitle"; //$NON-NLS-1$

    public static final String DBHostname = "DBHostname"; //$NON-NLS-1$

    /**
     * The database user label. In CONTENTS, BWMCR8250E says this user must be able to create
     * tables in the repository table space, and BWMCR8332E names SYSADM or SYSCTRL authority for
     * creating a schema. BWMCR8339E lists the user id rules: 1 to 8 characters, letters, digits
     * and @ # $, and no IBM, SYS or SQL prefix.
     */
    public static final String DBUser = "DBUser"; //$NON-NLS-1$

    /**
     * The database password label. BWMCR8340E spells out the password rules: 1 to 8 characters
     * from A to Z, a to z, 0 to 9 and @ # $ &, and it must not start with a digit or &. BWMCR8028I
     * is the generic required-field text for a password.
     */
    public static final String DBPassword = "DBPassword"; //$NON-NLS-1$

    /**
     * Maps to the bare text "SID". The matching required-field text is the separate row
     * BWMCR8158I, so a rename of the label has to be made there as well.
     */
    public static final String DBOracleSid = "DBOracleSid"; //$NON-NLS-1$

    /**
     * Maps to "Número de puerto", the same text as MSPort. The two rows are independent, so
     * editing one leaves the other unchanged. Port rows in CONTENTS state the rules in their text:
     * BWMCR8260E asks for an integer and BWMCR8261E for 1 to 65535. BWMCR8159I is the
     * required-field text.
     */
    public static final String DBPort = "DBPort"; //$NON-NLS-1$

    /**
     * The database name label, with BWMCR8157I as its required-field text. BWMCR8396E adds that an
     * Oracle database has to exist before installing.
     */
    public static final String DBDatabaseName = "DBDatabaseName"; //$NON-NLS-1$

    /**
     * Heads the two choices whose texts sit under the keys DB2 and Oracle.
     */
    public static final String DatabaseOptionsTitle = "DatabaseOptionsTitle"; //$NON-NLS-1$

    /**
     * The key is the literal "DB2", and its text is the option to use an existing database of that
     * kind, not a product name. The constant name and the key happen to match.
     */
    public static final String DB2 = "DB2"; //$NON-NLS-1$

    /**
     * The option to use an existing database of the Oracle kind. The rows for that path include
     * crtdbOraUsage and BWMCR8396E, which says the database must already exist.
     */
    public static final String Oracle = "Oracle"; //$NON-NLS-1$

    /**
     * A short heading for the embedded database install. The failure texts for that path are
     * BWMCR8321E, BWMCR8322E and BWMCR8338E, plus BWMCR8357E for kernel limits.
     */
    public static final String InstallDB2 = "InstallDB2"; //$NON-NLS-1$

    /**
     * The management server host label. The host-field rules in the BWMCR rows listed for
     * DBHostname apply to this text in the same way, since those rows name no particular field.
     */
    public static final String MSHostname = "MSHostname"; //$NON-NLS-1$

    /**
     * Maps to the same text as DBPort. Keeping them as two keys lets the server port label change
     * without touching the database label.
     */
    public static final String MSPort = "MSPort"; //$NON-NLS-1$

    /**
     * The first of a pair of one-sentence notes: the user and the group must already exist on the
     * system. MSInfoDescription2 follows with what the server does with them.
     */
    public static final String MSInfoDescription1 = "MSInfoDescription1"; //$NON-NLS-1$

    /**
     * The second half of the pair started by MSInfoDescription1: the server will run as that user
     * and group.
     */
    public static final String MSInfoDescription2 = "MSInfoDescription2"; //$NON-NLS-1$

    /**
     * The text "Usuario *" ends with an asterisk. It matches the paragraphs in msInfoTitle and
     * MSUserInfo that begin with "*" and explain which account to give. Keep the marker if either
     * side changes.
     */
    public static final String MSUser = "MSUser"; //$NON-NLS-1$

    /**
     * The group label. BWMCR8268E says the group name must contain no spaces, and BWMCR8271E
     * reports a group that is not defined on the system.
     */
    public static final String MSGroup = "MSGroup"; //$NON-NLS-1$

    /**
     * The LDAP user label. WasAccount_Expl_Existing tells the reader that the account given there
     * must not be an LDAP user.
     */
    public static final String LDAPUser = "LDAPUser"; //$NON-NLS-1$

    /**
     * One of three texts for the application server account. This one is for an existing
     * installation: the account needs the administrator role when global security is on, or local
     * administrator or root rights when it is off. The first line acts as a heading and is
     * followed by a blank line.
     */
    public static final String WasAccount_Expl_Existing = "WasAccount_Expl_Existing"; //$NON-NLS-1$

    /**
     * The key keeps three d's in "Embeddded" both here and in its CONTENTS row, and that is the
     * only reason lookups match. Correcting the spelling means changing both places and rebuilding
     * every caller. The text covers the case where no supported server was found and one will be
     * installed.
     */
    public static final String WasAccount_Expl_Embeddded = "WasAccount_Expl_Embeddded"; //$NON-NLS-1$

    /**
     * The account text for the migration path. It asks for the account the existing server runs
     * under, with the same role-or-admin rule as WasAccount_Expl_Existing.
     */
    public static final String WasAccount_Expl_Migration = "WasAccount_Expl_Migration"; //$NON-NLS-1$

    /**
     * Says the server version found is not supported and a newer one will be installed and the
     * application migrated. It asks for details of the new installation.
     */
    public static final String Was_Expl_Migration = "Was_Expl_Migration"; //$NON-NLS-1$

    /**
     * Explains the manual-migration case. The checkbox labelled by ManualMigrationCheck and the
     * directory field labelled by BaseMigrationDir go with this text.
     */
    public static final String Was_Expl_ManualMigration = "Was_Expl_ManualMigration"; //$NON-NLS-1$

    /**
     * The checkbox label for the case described by Was_Expl_ManualMigration.
     */
    public static final String ManualMigrationCheck = "ManualMigrationCheck"; //$NON-NLS-1$

    /**
     * Ends with the question "¿Desea continuar?", so the text suits a yes/no prompt. It explains
     * that the upgrade may go on without a connection only when the server still has to be
     * migrated.
     */
    public static final String WASConnectionFailed = "WASConnectionFailed"; //$NON-NLS-1$

    /**
     * Labels the directory of an existing, already migrated server installation, used when
     * ManualMigrationCheck is chosen. NewMigrationDir labels the target instead.
     */
    public static final String BaseMigrationDir = "BaseMigrationDir"; //$NON-NLS-1$

    /**
     * Labels the server installation directory without the "existing" wording of BaseMigrationDir.
     */
    public static final String NewMigrationDir = "NewMigrationDir"; //$NON-NLS-1$

    /**
     * A plain "Contraseña" label, separate from DBPassword and MAPassword, so each screen's
     * wording can change on its own.
     */
    public static final String Password = "Password"; //$NON-NLS-1$

    /**
     * The first of the two account choices that MAWin32ServiceExp1 announces with "Tiene dos
     * opciones:", here an existing account. MAWin32ServiceExp2 explains both.
     */
    public static final String MAWin32UserOpt1 = "MAWin32UserOpt1"; //$NON-NLS-1$

    /**
     * The second choice, a new dedicated account. Its default name is given in MAWin32ServiceExp2,
     * and MAUserExists is the text for a name that is already taken.
     */
    public static final String MAWin32UserOpt2 = "MAWin32UserOpt2"; //$NON-NLS-1$

    /**
     * The first line of the text is a heading, followed by "\n\n" and the body. Many long values
     * in CONTENTS use the same heading, blank line, body layout, so a renderer that keeps line
     * breaks shows the first line as a title.
     */
    public static final String MAUnixServiceExp1 = "MAUnixServiceExp1"; //$NON-NLS-1$

    /**
     * Ends with "Tiene dos opciones:", so it is written to be followed by MAWin32ServiceExp2,
     * which lists the two options.
     */
    public static final String MAWin32ServiceExp1 = "MAWin32ServiceExp1"; //$NON-NLS-1$

    /**
     * Lists the two options promised by MAWin32ServiceExp1, separated by a "--O--" line. Each
     * option starts with "*", and "\n" separates them.
     */
    public static final String MAWin32ServiceExp2 = "MAWin32ServiceExp2"; //$NON-NLS-1$

    /**
     * The confirmation label for a second password entry. PasswordTypoError is the text for a
     * mismatch, and BWMCR8037I is the required-field text for this box.
     */
    public static final String verifyPassword = "verifyPassword"; //$NON-NLS-1$

    public static final String YES = "YES"; //$NON-NLS-1$

    /**
     * Maps to "No", which is the same word in both languages, so the row exists only to complete
     * the pair with YES.
     */
    public static final String NO = "NO"; //$NON-NLS-1$

    /**
     * The first of three proxy protocol choices, "Sin proxy", next to msInfoSocks and msInfoHttps
     * under the msInfoProxyProto label.
     */
    public static final String msInfoNoProxy = "msInfoNoProxy"; //$NON-NLS-1$

    /**
     * The proxy choice text "Socks". It is not translated, so the key and the text only look
     * alike.
     */
    public static final String msInfoSocks = "msInfoSocks"; //$NON-NLS-1$

    /**
     * The proxy choice text "HTTPS", kept untranslated like msInfoSocks.
     */
    public static final String msInfoHttps = "msInfoHttps"; //$NON-NLS-1$

    /**
     * A long text with a heading, two "--" cases and a closing "*" paragraph. The quotes around
     * "agente" are written as \" so they stay inside the Java string literal. The same closing
     * paragraph also exists alone under MSUserInfo.
     */
    public static final String msInfoTitle = "msInfoTitle"; //$NON-NLS-1$

    public static final String msInfoDefaultPort = "msInfoDefaultPort"; //$NON-NLS-1$

    /**
     * Text for the option that turns SSL on. SSLKeyInfo asks a similar question for management
     * server communication.
     */
    public static final String msInfoSSLEnabled = "msInfoSSLEnabled"; //$NON-NLS-1$

    /**
     * The label above the three choices msInfoNoProxy, msInfoSocks and msInfoHttps.
     */
    public static final String msInfoProxyProto = "msInfoProxyProto"; //$NON-NLS-1$

    /**
     * The proxy host label. BWMCR8078I and BWMCR8079I are the required-field texts for the proxy
     * host and its port.
     */
    public static final String msInfoProxyHost = "msInfoProxyHost"; //$NON-NLS-1$

    /**
     * The welcome heading. The same product name appears inside many other values, such as
     * itcamName and WelcomeMessage, and those rows are not derived from this one.
     */
    public static final String WelcomeTitle = "WelcomeTitle"; //$NON-NLS-1$

    /**
     * Contains <B> and </B> around "Siguiente", so whatever shows it must treat the text as
     * markup. The text ends with a colon, so a component name is expected to follow. WelcomeUninst
     * has the same shape for removal.
     */
    public static final String WelcomeInst = "WelcomeInst"; //$NON-NLS-1$

    /**
     * A product name row. The name is kept inside the Spanish table, so a change to the name is
     * needed here and in each other language bundle.
     */
    public static final String msProductName = "msProductName"; //$NON-NLS-1$

    /**
     * The bare product family name. Many longer rows repeat it as plain words rather than
     * referring to this key.
     */
    public static final String itcamName = "itcamName"; //$NON-NLS-1$

    /**
     * One of several short component names; the others are ttmsName, ttmaName and j2Name.
     */
    public static final String ttName = "ttName"; //$NON-NLS-1$

    /**
     * A component name written with Spanish word order ("Consola de ..."), unlike ttName, which
     * keeps the English form.
     */
    public static final String j2Name = "j2Name"; //$NON-NLS-1$

    /**
     * A one-sentence pointer to the installation guide. ContinueTextNoJvm and
     * ContinueTextNoJvmUninst are longer variants with a "Pulse Siguiente" lead and trailing blank
     * lines.
     */
    public static final String ContinueText = "ContinueText"; //$NON-NLS-1$

    /**
     * Names the buttons "Siguiente" and "Examinar" in its text. The browseButton text is
     * "Examinar...", so a change of button wording needs this text updated too.
     */
    public static final String installDestDirText = "installDestDirText"; //$NON-NLS-1$

    /**
     * A progress text ending with "...", shown while available disk space is computed.
     * spaceAvailable and spaceRequired label the numbers that result.
     */
    public static final String installCheckText = "installCheckText"; //$NON-NLS-1$

    /**
     * Ends with a colon, so the target location is expected to follow it. installMAPreviewText is
     * the agent version.
     */
    public static final String installPreviewText = "installPreviewText"; //$NON-NLS-1$

    /**
     * The completion text names the "Finalizar" button. maInstallCompleteText and
     * maUpgradeInstallCompleteText use the same wording for the agent.
     */
    public static final String installCompleteText = "installCompleteText"; //$NON-NLS-1$

    /**
     * The removal counterpart of WelcomeInst, with the same <B> markup and trailing colon.
     */
    public static final String WelcomeUninst = "WelcomeUninst"; //$NON-NLS-1$

    /**
     * A setup window title that carries a version number inside the text. Version numbers in these
     * rows are plain text and do not come from any code.
     */
    public static final String msSetupTitle = "msSetupTitle"; //$NON-NLS-1$

    /**
     * Maps to "Nombre de usuario", exactly like db2InstanceUser and db2FenceUser. The three labels
     * are told apart only by the headings DB2InstallAdminUserExp1, DB2InstallInstanceUserExp1 and
     * DB2InstallFenceUserExp1.
     */
    public static final String db2AdminUser = "db2AdminUser"; //$NON-NLS-1$

    /**
     * The heading that gives db2AdminUser its meaning, since the label itself is the generic
     * "Nombre de usuario".
     */
    public static final String DB2InstallAdminUserExp1 = "DB2InstallAdminUserExp1"; //$NON-NLS-1$

    /**
     * The same text as db2AdminUser. Its context comes from DB2InstallInstanceUserExp1.
     */
    public static final String db2InstanceUser = "db2InstanceUser"; //$NON-NLS-1$

    /**
     * The heading for the instance user box. InstanceUserPanelExplanation holds the longer
     * explanation for a separate panel.
     */
    public static final String DB2InstallInstanceUserExp1 = "DB2InstallInstanceUserExp1"; //$NON-NLS-1$

    /**
     * The same generic label again, placed under DB2InstallFenceUserExp1.
     */
    public static final String db2FenceUser = "db2FenceUser"; //$NON-NLS-1$

    /**
     * The heading for the fenced user. FenceUserPanelExplanation says this user has to be a UNIX
     * user.
     */
    public static final String DB2InstallFenceUserExp1 = "DB2InstallFenceUserExp1"; //$NON-NLS-1$

    /**
     * The agent product name. maSetupTitle and MAUpgradeProduct repeat the name as text rather
     * than building on this row.
     */
    public static final String maProductName = "maProductName"; //$NON-NLS-1$

    /**
     * An intro sentence for the panel that groups the three user boxes labelled by db2AdminUser,
     * db2InstanceUser and db2FenceUser.
     */
    public static final String DB2InstallUserExp1 = "DB2InstallUserExp1"; //$NON-NLS-1$

    /**
     * The agent setup title. maUpgradeSetupTitle is the upgrade variant with the same version
     * text.
     */
    public static final String maSetupTitle = "maSetupTitle"; //$NON-NLS-1$

    /**
     * The upgrade variant of maSetupTitle. Both carry their version inside the text.
     */
    public static final String maUpgradeSetupTitle = "maUpgradeSetupTitle"; //$NON-NLS-1$

    /**
     * The agent counterpart of installCompleteText. maUpgradeInstallCompleteText says "fixpack"
     * instead.
     */
    public static final String maInstallCompleteText = "maInstallCompleteText"; //$NON-NLS-1$

    /**
     * The text has a "Software de Java" heading, a blank line, then a body that names both
     * "Siguiente" and "Cancelar". cancelButton maps to "Cancelar", so keep the two in step.
     */
    public static final String jvmInstallMsg = "jvmInstallMsg"; //$NON-NLS-1$

    /**
     * Ends with a colon for the location that follows. installMAUpgradePreviewText is the fixpack
     * variant.
     */
    public static final String installMAPreviewText = "installMAPreviewText"; //$NON-NLS-1$

    /**
     * Names "Siguiente" and "Examinar" like installDestDirText. installMAUpgradeDestDirText is the
     * longer fixpack variant.
     */
    public static final String installMADestDirText = "installMADestDirText"; //$NON-NLS-1$

    /**
     * The cell name label. BWMCR8084I repeats the same words after "Campo obligatorio: ", so a
     * wording change here needs that row changed too. BWMCR8293E covers a wrong cell name.
     */
    public static final String cellName = "cellName"; //$NON-NLS-1$

    /**
     * The server name label. Its required-field twin is BWMCR8085I, and BWMCR8294E is the text for
     * a name that does not match the local installation.
     */
    public static final String serverName = "serverName"; //$NON-NLS-1$

    /**
     * The node name label. Its required-field twin is BWMCR8086I, and BWMCR8292E covers a node
     * name that does not match.
     */
    public static final String nodeName = "nodeName"; //$NON-NLS-1$

    /**
     * The SOAP connector port label. Its required-field twin is BWMCR8087I, and BWMCR8295E
     * mentions checking this port when the server cannot be reached.
     */
    public static final String soapConnectorPort = "soapConnectorPort"; //$NON-NLS-1$

    /**
     * The JDBC path label. Its required-field twin is BWMCR8088I. BWMCR8300E and BWMCR8400E name
     * the files expected under this path for the two DB2 cases, and BWMRT0002A names the file for
     * Oracle.
     */
    public static final String jdbcPath = "jdbcPath"; //$NON-NLS-1$

    /**
     * The panel title for the proxy host and mask settings described by SnFURLIntro and
     * SnFURLFormat.
     */
    public static final String SnFURLTitle = "SnFURLTitle"; //$NON-NLS-1$

    /**
     * The store-and-forward component name. snfSetupTitle and SNFUpgradeProduct repeat it as text.
     */
    public static final String snfProductName = "snfProductName"; //$NON-NLS-1$

    /**
     * Two sentences describing the proxy role. SnFURLFormat carries the input rules.
     */
    public static final String SnFURLIntro = "SnFURLIntro"; //$NON-NLS-1$

    /**
     * Gives the URL pattern http(s)://host:port with the example port 9446, and the mask pattern
     * @(ip,ip) for two addresses. The text ends with "\n". BWMCR8252E and InvalidMaskFormat are
     * the error texts for each part.
     */
    public static final String SnFURLFormat = "SnFURLFormat"; //$NON-NLS-1$

    /**
     * The mask field label. BWMCR8096I is its required-field text and InvalidMaskFormat reports a
     * bad value.
     */
    public static final String Mask = "Mask"; //$NON-NLS-1$

    /**
     * The SSL key store file label. BWMCR8101I reports an invalid file and password together, and
     * BWMCR8161I reports only a wrong password.
     */
    public static final String EpKeyStore = "EpKeyStore"; //$NON-NLS-1$

    /**
     * The key store password label. It is paired with EpKeyStore through BWMCR8101I and
     * BWMCR8161I.
     */
    public static final String EpKeyPass = "EpKeyPass"; //$NON-NLS-1$

    /**
     * A yes/no question about enabling SSL for management server traffic. keyFile,
     * keyFilePassword, trustFile and trustFilePassword label the details for that choice.
     */
    public static final String SSLKeyInfo = "SSLKeyInfo"; //$NON-NLS-1$

    /**
     * The key file label. BWMCR8109I is its required-field twin with the same words, and
     * BWMCR8115I says the key file does not exist.
     */
    public static final String keyFile = "keyFile"; //$NON-NLS-1$

    /**
     * The key file password label. It matches BWMCR8110I word for word after the "Campo
     * obligatorio: " prefix.
     */
    public static final String keyFilePassword = "keyFilePassword"; //$NON-NLS-1$

    /**
     * The trust file label. BWMCR8111I is the required-field twin, BWMCR8116I reports a missing
     * file, and BWMCR8162I reports a wrong password.
     */
    public static final String trustFile = "trustFile"; //$NON-NLS-1$

    /**
     * The trust file password label. It matches BWMCR8112I after the prefix.
     */
    public static final String trustFilePassword = "trustFilePassword"; //$NON-NLS-1$

    /**
     * The port label for SSL agents. The matching required text BWMCR8113I says "with client
     * authentication" instead of repeating these words.
     */
    public static final String portWithAuth = "portWithAuth"; //$NON-NLS-1$

    /**
     * The port label for non-SSL agents. BWMCR8114I is its required-field text, worded as "without
     * client authentication".
     */
    public static final String portWithoutAuth = "portWithoutAuth"; //$NON-NLS-1$

    /**
     * The only key constant here written in upper case with underscores. Its value still equals
     * its name. BWMCR8145I repeats its text after "Campo obligatorio: ".
     */
    public static final String PORT_MANAGEMENT_SERVER = "PORT_MANAGEMENT_SERVER"; //$NON-NLS-1$

    /**
     * The text for the DB2 administration server user panel: a heading, a blank line, then a body
     * that starts with a space after "\n\n".
     */
    public static final String DasUserPanelExplanation = "DasUserPanelExplanation"; //$NON-NLS-1$

    /**
     * The label for the option to create a new user. BWMCR8301E is the text for choosing this
     * option with a name that already exists.
     */
    public static final String CreateNewUser = "CreateNewUser"; //$NON-NLS-1$

    /**
     * A short panel title. DasUserPanelExplanation holds the heading and body text for the same
     * panel.
     */
    public static final String DasUserPanel = "DasUserPanel"; //$NON-NLS-1$

    /**
     * The UID label. BWMCR8302E says a UID already in /etc/passwd cannot be reused, and BWMCR8343E
     * covers an existing user whose UID cannot be found.
     */
    public static final String uid = "uid"; //$NON-NLS-1$

    /**
     * The group name label on the user panels. Its rules are stated in BWMCR8268E and BWMCR8271E.
     */
    public static final String groupname = "groupname"; //$NON-NLS-1$

    /**
     * The home directory label. BWMCR8307E covers a home directory that cannot be found, and
     * BWMCR8313E to BWMCR8316E cover invalid or too-small home directories for the admin and
     * instance users.
     */
    public static final String home_dir = "home_dir"; //$NON-NLS-1$

    /**
     * States in its body that the fenced user must be a UNIX user. It pairs with the panel title
     * FenceUserPanel.
     */
    public static final String FenceUserPanelExplanation = "FenceUserPanelExplanation"; //$NON-NLS-1$

    /**
     * The instance owner panel text. It pairs with the title InstanceUserPanel and the
     * InstanceName field.
     */
    public static final String InstanceUserPanelExplanation = "InstanceUserPanelExplanation"; //$NON-NLS-1$

    /**
     * The fenced user panel title.
     */
    public static final String FenceUserPanel = "FenceUserPanel"; //$NON-NLS-1$

    /**
     * The instance user panel title.
     */
    public static final String InstanceUserPanel = "InstanceUserPanel"; //$NON-NLS-1$

    /**
     * The instance name label. BWMCR8030I reports spaces, and BWMCR8031I gives the length rule
     * "less than 8 and more than 0", which allows 1 to 7 characters, so a 7-letter name fits and
     * an 8-letter name does not.
     */
    public static final String InstanceName = "InstanceName"; //$NON-NLS-1$

    /**
     * The checkbox label for copying the key database files into the local configuration
     * directory.
     */
    public static final String KdbCopyToConfig = "KdbCopyToConfig"; //$NON-NLS-1$

    /**
     * The label for the .kdb file path. KeyRingNotExist is the text for a path that does not
     * exist, and KDBInfoMissing covers an empty field.
     */
    public static final String KdbKeyRing = "KdbKeyRing"; //$NON-NLS-1$

    /**
     * The label for the password stash file path. PasswdStashedNotExist reports a missing stash
     * file.
     */
    public static final String KdbPasswdStashed = "KdbPasswdStashed"; //$NON-NLS-1$

    /**
     * The longer of two panel texts. It says the install sets up the caching proxy with SSL and
     * asks for the .kdb and .sth files. KdbInfoTitle2 is the shorter text for an existing proxy.
     */
    public static final String KdbInfoTitle1 = "KdbInfoTitle1"; //$NON-NLS-1$

    /**
     * The variant of KdbInfoTitle1 for a proxy that is already installed and only needs secure
     * mode.
     */
    public static final String KdbInfoTitle2 = "KdbInfoTitle2"; //$NON-NLS-1$

    /**
     * Checkbox text for a server configured with LDAP.
     */
    public static final String wasLdapInfo = "wasLdapInfo"; //$NON-NLS-1$

    /**
     * Checkbox text for server security being on. BWMCR8363E asks to clear this box when security
     * turns out to be off.
     */
    public static final String wasSslInfo = "wasSslInfo"; //$NON-NLS-1$

    /**
     * The client key file label, one of four client-side SSL labels that mirror keyFile and the
     * related rows.
     */
    public static final String wasKeyFile = "wasKeyFile"; //$NON-NLS-1$

    /**
     * The client key file password label.
     */
    public static final String wasKeyFilePassword = "wasKeyFilePassword"; //$NON-NLS-1$

    /**
     * The client trust file label.
     */
    public static final String wasTrustFile = "wasTrustFile"; //$NON-NLS-1$

    /**
     * The client trust file password label.
     */
    public static final String wasTrustFilePassword = "wasTrustFilePassword"; //$NON-NLS-1$

    /**
     * Ends with " *" like MSUser, so the same footnote style applies. BWMCR8502W gives a
     * 20-character limit for Windows user names, and InvalidUser and MAUserExists cover an unknown
     * name and a taken name.
     */
    public static final String MAUser = "MAUser"; //$NON-NLS-1$
        
    /**
     * The password label for the agent user.
     */
    public static final String MAPassword = "MAPassword"; //$NON-NLS-1$

// Cdrom labels
    public static final String DB2CDROMLABEL = "DB2CDROMLABEL";


    /**
     * The CD label for the server install media. Each label key here except WCPCDROMLABEL has a
     * PERMS partner below whose text repeats the same media name, so renaming the media means
     * editing both rows.
     */
    public static final String WASCDROMLABEL = "WASCDROMLABEL";


    /**
     * The CD label for the refresh pack media. WASRFPCDROMPERMS repeats its name.
     */
    public static final String WASRFPCDROMLABEL = "WASRFPCDROMLABEL";


    /**
     * The label for the first fix pack media. WASFP1CDROMPERMS repeats its name.
     */
    public static final String WASFP1CDROMLABEL = "WASFP1CDROMLABEL";


    /**
     * The label for the second fix pack media. WASFP2CDROMPERMS repeats its name.
     */
    public static final String WASFP2CDROMLABEL = "WASFP2CDROMLABEL";


    /**
     * The caching proxy media label. It has no PERMS partner constant and no PERMS row in
     * CONTENTS.
     */
    public static final String WCPCDROMLABEL = "WCPCDROMLABEL";


// Cdrom permissions
    public static final String DB2CDROMPERMS = "DB2CDROMPERMS";
    /**
     * The text for install images that lack the needed permissions, for the server media. These
     * PERMS constants and the CD label constants just above carry no //$NON-NLS-1$ marker,
     * although their values are keys like the rest.
     */
    public static final String WASCDROMPERMS = "WASCDROMPERMS";
    /**
     * The permission text for the refresh pack images.
     */
    public static final String WASRFPCDROMPERMS = "WASRFPCDROMPERMS";
    /**
     * The permission text for the first fix pack images.
     */
    public static final String WASFP1CDROMPERMS = "WASFP1CDROMPERMS";
    /**
     * The permission text for the second fix pack images.
     */
    public static final String WASFP2CDROMPERMS = "WASFP2CDROMPERMS";

    /**
     * The store-and-forward setup title, with its version inside the text.
     */
    public static final String snfSetupTitle = "snfSetupTitle"; //$NON-NLS-1$

    /**
     * The host label for the store-and-forward agent.
     */
    public static final String SnFHostname = "SnFHostname"; //$NON-NLS-1$

    /**
     * The label "Eliminar tablas y desencadenantes" for removing tables and triggers during
     * uninstall. BWMCR8336E reports a failure to drop the tables.
     */
    public static final String UninstallDb = "UninstallDb"; //$NON-NLS-1$

    /**
     * Ends with a colon so the directory that was found can follow. WASNotFoundMsg is the other
     * outcome. These two constants also lack the //$NON-NLS-1$ marker.
     */
    public static final String WASFoundMsg = "WASFoundMsg";
    /**
     * The outcome when no server is found: the text says one will be installed.
     */
    public static final String WASNotFoundMsg = "WASNotFoundMsg";

    /**
     * A wait text shown while files are copied to the temporary directory. DiskSpanCopyToTemp and
     * DiskSpanCopy have similar wording.
     */
    public static final String CopyingFiles = "CopyingFiles"; //$NON-NLS-1$

    /**
     * Ends with a colon, ready for a version value. minVersionRelease, minServicePack,
     * minMaintenanceLevel and CurrentServicePack are similar lead-ins that exist only in CONTENTS.
     */
    public static final String SupportedOsLevel = "SupportedOsLevel"; //$NON-NLS-1$

    /**
     * The admin console port label. BWMCR8155I is the required-field text for it.
     */
    public static final String adminConsolePort = "adminConsolePort"; //$NON-NLS-1$

    /**
     * Refers to config/server.properties by path in its text. uninstallDBExplain refers to
     * config/db.properties in the same way, so a change to either file name would leave these
     * texts out of date.
     */
    public static final String UninstallWasSSLInfoMsg = "UninstallWasSSLInfoMsg"; //$NON-NLS-1$

    /**
     * The RMI connector port label, distinct from RMIPort and ControllerRMIPort, which exist only
     * in CONTENTS and have their ranges in BWMCR8188E and BWMCR8189E.
     */
    public static final String RMIConnectorPort = "RMIConnectorPort"; //$NON-NLS-1$

    /**
     * The option to copy the key store locally. BWMCR8512W is the text for a failed copy of the
     * key store.
     */
    public static final String CopyKeyFile = "CopyKeyFile"; //$NON-NLS-1$

    /**
     * The option to copy both SSL files locally. BWMCR8513W covers a failed copy of the key store
     * and the trust store together.
     */
    public static final String CopyKeyTrustFile = "CopyKeyTrustFile"; //$NON-NLS-1$

    /**
     * The management server upgrade product line, naming its target version in the text.
     */
    public static final String MSUpgradeProduct = "MSUpgradeProduct"; //$NON-NLS-1$

    /**
     * The agent upgrade product line.
     */
    public static final String MAUpgradeProduct = "MAUpgradeProduct"; //$NON-NLS-1$

    /**
     * The store-and-forward upgrade product line.
     */
    public static final String SNFUpgradeProduct = "SNFUpgradeProduct"; //$NON-NLS-1$

    /**
     * Mixes "ubicación" and "carpeta" but names the same two buttons as installDestDirText.
     */
    public static final String upgradeDestDirText = "upgradeDestDirText"; //$NON-NLS-1$

    /**
     * Ends with "\n\n", so anything placed after it starts two lines down. ContinueTextNoJvmUninst
     * has the same layout.
     */
    public static final String ContinueTextNoJvm = "ContinueTextNoJvm"; //$NON-NLS-1$

    /**
     * A wait text for the agent stop. BWMCR8355E is the text for when the stop fails.
     */
    public static final String StoppingMA = "StoppingMA"; //$NON-NLS-1$

    /**
     * The uninstall twin of ContinueTextNoJvm, also ending with "\n\n".
     */
    public static final String ContinueTextNoJvmUninst = "ContinueTextNoJvmUninst"; //$NON-NLS-1$

    /**
     * Explains that values were read from config/server.properties and warns that the server will
     * restart. The checkbox labelled AcceptDiscoveredValues goes with it.
     */
    public static final String WasInfoDiscovered_Expl = "WasInfoDiscovered_Expl"; //$NON-NLS-1$

    /**
     * The checkbox label for keeping the discovered values described in WasInfoDiscovered_Expl.
     */
    public static final String AcceptDiscoveredValues = "AcceptDiscoveredValues"; //$NON-NLS-1$

    /**
     * The fixpack completion text, parallel to maInstallCompleteText.
     */
    public static final String maUpgradeInstallCompleteText = "maUpgradeInstallCompleteText"; //$NON-NLS-1$

    /**
     * Ends with a colon for the location that follows, like installMAPreviewText.
     */
    public static final String installMAUpgradePreviewText = "installMAUpgradePreviewText"; //$NON-NLS-1$

    /**
     * Extends the usual Siguiente/Examinar sentence with a second sentence about choosing another
     * directory.
     */
    public static final String installMAUpgradeDestDirText = "installMAUpgradeDestDirText"; //$NON-NLS-1$

    /**
     * The store-and-forward counterpart of installMAUpgradeDestDirText.
     */
    public static final String installSnFUpgradeDestDirText = "installSnFUpgradeDestDirText"; //$NON-NLS-1$

    /**
     * The WithCdrom variant adds a closing clause pointing at the checkbox labelled by
     * CdromInstallCheckBox. The plain variant below drops that clause, so the two differ only in
     * that ending.
     */
    public static final String MSEmbeddedInstallImageLocationTitleWithCdrom = "MSEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$

    /**
     * The same text as the WithCdrom variant without the checkbox clause.
     */
    public static final String MSEmbeddedInstallImageLocationTitle = "MSEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$

    /**
     * The upgrade variant, naming only the application server, with the checkbox clause.
     */
    public static final String MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom = "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$

    /**
     * The upgrade variant without the checkbox clause.
     */
    public static final String MSUpgradeEmbeddedInstallImageLocationTitle = "MSUpgradeEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$

    /**
     * The store-and-forward variant with the checkbox clause.
     */
    public static final String SnfEmbeddedInstallImageLocationTitleWithCdrom = "SnfEmbeddedInstallImageLocationTitleWithCdrom"; //$NON-NLS-1$

    /**
     * The store-and-forward variant without the checkbox clause.
     */
    public static final String SnfEmbeddedInstallImageLocationTitle = "SnfEmbeddedInstallImageLocationTitle"; //$NON-NLS-1$

    /**
     * A heading line, "\n", then a hint to pick the setup.exe or setup file. BWMCR8359E is the
     * text for an invalid image.
     */
    public static final String DB2CdromImageLocation = "DB2CdromImageLocation"; //$NON-NLS-1$

    /**
     * Contains an example path written with "\\" in Java source, which yields a single backslash
     * in the text. BWMCR8358E describes the check on this image through its license.txt file.
     */
    public static final String WASImageLocation = "WASImageLocation"; //$NON-NLS-1$

    /**
     * Its example path also uses "\\" pairs. BWMCR8399E covers an invalid refresh pack image.
     */
    public static final String WASRfpImageLocation = "WASRfpImageLocation"; //$NON-NLS-1$

    /**
     * The first fix pack image location. BWMCR8393E describes the expected fixpacks subdirectory
     * and jar.
     */
    public static final String WASFp1ImageLocation = "WASFp1ImageLocation"; //$NON-NLS-1$

    /**
     * The second fix pack image location. BWMCR8394E describes its expected jar.
     */
    public static final String WASFp2ImageLocation = "WASFp2ImageLocation"; //$NON-NLS-1$

    /**
     * The caching proxy image location. BWMCR8360E says the launchpad.jar file must be present in
     * that directory.
     */
    public static final String WCPImageLocation = "WCPImageLocation"; //$NON-NLS-1$

    /**
     * The checkbox that the WithCdrom title texts refer to.
     */
    public static final String CdromInstallCheckBox = "CdromInstallCheckBox"; //$NON-NLS-1$

    /**
     * Each *CdromRequired text is "Campo obligatorio: " followed by the wording of the matching
     * image location label, so they change in pairs.
     */
    public static final String WasCdromRequired = "WasCdromRequired"; //$NON-NLS-1$

    /**
     * The required-field text for the refresh pack image.
     */
    public static final String WasRfpCdromRequired = "WasRfpCdromRequired"; //$NON-NLS-1$

    /**
     * The required-field text for the first fix pack image.
     */
    public static final String WasFp1CdromRequired = "WasFp1CdromRequired"; //$NON-NLS-1$

    /**
     * The required-field text for the second fix pack image.
     */
    public static final String WasFp2CdromRequired = "WasFp2CdromRequired"; //$NON-NLS-1$

    /**
     * The required-field text for the database image.
     */
    public static final String DB2CdromRequired = "DB2CdromRequired"; //$NON-NLS-1$

    /**
     * The required-field text for the caching proxy image.
     */
    public static final String WcpCdromRequired = "WcpCdromRequired"; //$NON-NLS-1$

    /**
     * A generic required-field text for a directory, with no product name, for fields not covered
     * by the specific rows above.
     */
    public static final String RequiredDir = "RequiredDir"; //$NON-NLS-1$

    /**
     * The inbound request port label for the agent.
     */
    public static final String MaPort = "MaPort"; //$NON-NLS-1$

    /**
     * The title over the auto-update choice.
     */
    public static final String AutoupdateOptionsTitle = "AutoupdateOptionsTitle"; //$NON-NLS-1$

    /**
     * The text opens with a tab and space, and it warns that some machines restart during the
     * agent update.
     */
    public static final String AutoupdateMAExplain = "AutoupdateMAExplain"; //$NON-NLS-1$

    /**
     * The checkbox label for automatic update.
     */
    public static final String AutoupdateMA = "AutoupdateMA"; //$NON-NLS-1$

    /**
     * Names the Aceptar and Declinar choices inside its text. Accept and Decline map to those same
     * words, so the texts must stay in step. The text ends with "\n".
     */
    public static final String DatabaseBackup = "DatabaseBackup"; //$NON-NLS-1$

    /**
     * Maps to "Aceptar", the same word as okButton. They are separate rows, so one can change
     * without the other.
     */
    public static final String Accept = "Accept"; //$NON-NLS-1$

    /**
     * Maps to "Declinar", the word DatabaseBackup quotes.
     */
    public static final String Decline = "Decline"; //$NON-NLS-1$

    /**
     * The upgrade title with its target version in the text.
     */
    public static final String msUpgradeTitle = "msUpgradeTitle"; //$NON-NLS-1$

    /**
     * The store-and-forward upgrade title.
     */
    public static final String snfUpgradeTitle = "snfUpgradeTitle"; //$NON-NLS-1$

    /**
     * The lead text before migration: pressing Siguiente stops the old server and starts the
     * migration.
     */
    public static final String wasMigrationText = "wasMigrationText"; //$NON-NLS-1$

    /**
     * The status text after migration. It offers three ways forward: continue, fix and continue,
     * or cancel and rerun.
     */
    public static final String wasMigrationStatusText = "wasMigrationStatusText"; //$NON-NLS-1$

    /**
     * Directory labels like this one end with a colon for the path shown beside them.
     */
    public static final String db2InstallDir = "db2InstallDir"; //$NON-NLS-1$

    /**
     * The server install directory label, also ending with a colon.
     */
    public static final String wasInstallDir = "wasInstallDir"; //$NON-NLS-1$

    /**
     * Asks for a directory for an embedded server install.
     */
    public static final String wasEmbInstallDir = "wasEmbInstallDir"; //$NON-NLS-1$

    /**
     * Asks for the server install directory.
     */
    public static final String specifyWasInstallDir = "specifyWasInstallDir"; //$NON-NLS-1$

    /**
     * The caching proxy install directory label.
     */
    public static final String wcpInstallDir = "wcpInstallDir"; //$NON-NLS-1$

    /**
     * The plural-case text, for when one of several target directories is short of space.
     */
    public static final String freeUpDiskSpace = "freeUpDiskSpace"; //$NON-NLS-1$

    /**
     * The single-directory variant of freeUpDiskSpace.
     */
    public static final String freeUpDiskSpaceA = "freeUpDiskSpaceA"; //$NON-NLS-1$

    /**
     * Ends with a colon for the available space value.
     */
    public static final String spaceAvailable = "spaceAvailable"; //$NON-NLS-1$

    /**
     * Ends with a colon for the required space value.
     */
    public static final String spaceRequired = "spaceRequired"; //$NON-NLS-1$

    /**
     * The wait text covering both the install and the migration.
     */
    public static final String pleaseWait = "pleaseWait"; //$NON-NLS-1$

    /**
     * The wait text for the server connection check.
     */
    public static final String checkingWASConnection = "checkingWASConnection"; //$NON-NLS-1$

    /**
     * The wait text for the database connection check. BWMCR8289E to BWMCR8291E cover connection,
     * query and result set failures.
     */
    public static final String checkingDbConnection = "checkingDbConnection"; //$NON-NLS-1$

    /**
     * The upgrade counterpart of databaseInstallInfoDescription, asking for the database already
     * in use.
     */
    public static final String databaseUpgradeInfoDescription = "databaseUpgradeInfoDescription"; //$NON-NLS-1$

    /**
     * Ends with a colon for the directory of the server that will be migrated.
     */
    public static final String previousWasFoundMsg = "previousWasFoundMsg"; //$NON-NLS-1$

    /**
     * Ends with a colon for the directory of a supported server.
     */
    public static final String supportedWasFoundMsg = "supportedWasFoundMsg"; //$NON-NLS-1$

    /**
     * The migration wait texts from here to runRestoreConfig each end with "...".
     */
    public static final String stopWAS501 = "stopWAS501"; //$NON-NLS-1$

    /**
     * A wait text naming the pre-upgrade step and the new server install together.
     */
    public static final String runPreUpgradeInstallWAS51 = "runPreUpgradeInstallWAS51"; //$NON-NLS-1$

    /**
     * A wait text for starting the older server.
     */
    public static final String startWAS51 = "startWAS51"; //$NON-NLS-1$

    /**
     * A wait text for starting the newer server.
     */
    public static final String startWAS60 = "startWAS60"; //$NON-NLS-1$

    /**
     * A wait text for the post-upgrade step.
     */
    public static final String runPostUpgrade = "runPostUpgrade"; //$NON-NLS-1$

    /**
     * A wait text for stopping the older server.
     */
    public static final String stopWAS51 = "stopWAS51"; //$NON-NLS-1$

    /**
     * Starts with "Espera" where its neighbours say "Espere"; otherwise it is the stop text for
     * the newer server.
     */
    public static final String stopWAS60 = "stopWAS60"; //$NON-NLS-1$

    /**
     * A wait text for the configuration backup.
     */
    public static final String runBackupConfig = "runBackupConfig"; //$NON-NLS-1$

    /**
     * A wait text for restoring the configuration.
     */
    public static final String runRestoreConfig = "runRestoreConfig"; //$NON-NLS-1$

    /**
     * A progress text for deleting temporary files.
     */
    public static final String deleteTmtpInst = "deleteTmtpInst"; //$NON-NLS-1$

    /**
     * The temporary directory label. ReqTempDir is its required-field twin, with "Campo
     * obligatorio: " in front of the same words.
     */
    public static final String TempDir = "TempDir"; //$NON-NLS-1$

    /**
     * The required-field twin of TempDir.
     */
    public static final String ReqTempDir = "ReqTempDir"; //$NON-NLS-1$

    /**
     * Explains why a CD install needs a temporary directory. BWMCR8165I says a different temporary
     * directory can be given on the command line.
     */
    public static final String TempDirExplain = "TempDirExplain"; //$NON-NLS-1$

    /**
     * Names the browse button "Navegar" where the other destination texts say "Examinar".
     */
    public static final String installSnFDestDirText = "installSnFDestDirText"; //$NON-NLS-1$

    /**
     * The rule that the destination path must contain no spaces. BWMCR8635E is the longer message
     * on the same rule and shows an example path with spaces.
     */
    public static final String noSpacesAllowed = "noSpacesAllowed"; //$NON-NLS-1$

    /**
     * Asks the user to start the server by hand after an automatic start failed.
     */
    public static final String failedToStartWas = "failedToStartWas"; //$NON-NLS-1$

    /**
     * The one-sentence migration result text.
     */
    public static final String wasMigrationComplete = "wasMigrationComplete"; //$NON-NLS-1$

    /**
     * Ends with a yes/no question about restarting now. restartWasManually is the text for when
     * that restart fails.
     */
    public static final String restartWas = "restartWas"; //$NON-NLS-1$

    /**
     * The follow-up when the automatic restart offered by restartWas fails.
     */
    public static final String restartWasManually = "restartWasManually"; //$NON-NLS-1$

    /**
     * Names "Siguiente" as the way to accept the embedded product directories.
     */
    public static final String verifyProductDestDirs = "verifyProductDestDirs"; //$NON-NLS-1$

    /**
     * Ends with a colon for the directory path.
     */
    public static final String productInstallDir = "productInstallDir"; //$NON-NLS-1$

    /**
     * A console wait text. The constant line pads the //$NON-NLS-1$ marker with spaces, which
     * changes nothing.
     */
    public static final String crtdbCreating = "crtdbCreating";          //$NON-NLS-1$

    /**
     * Usage text for the DB2 script with seven positional arguments. Tracing the example: 8.1 is
     * the DB2 version, tmtp the database name, then the admin user and password, US the country
     * code, Y the create flag, and Administrator the server user, which fills all seven slots in
     * the listed order.
     */
    public static final String crtdbUsage = "crtdbUsage";                     //$NON-NLS-1$

    /**
     * Usage text for the Oracle script with nine positional arguments. The example's last three
     * values, LMT, 100 and 50, fill the table space type, the table space size in MB and the
     * temporary size in MB, in the order of the usage line rather than the order of the
     * explanation lines below it.
     */
    public static final String crtdbOraUsage = "crtdbOraUsage";                     //$NON-NLS-1$

    /**
     * The success line after the database and tables are created.
     */
    public static final String crtdbDone = "crtdbDone"; //$NON-NLS-1$

    /**
     * Refers to config/db.properties by path, like UninstallWasSSLInfoMsg does for
     * server.properties.
     */
    public static final String uninstallDBExplain = "uninstallDBExplain"; //$NON-NLS-1$

    /**
     * A short console prompt to insert the right CD. ConfirmCD is the longer dialog form.
     */
    public static final String insertCdrom = "insertCdrom"; //$NON-NLS-1$

    /**
     * A console prompt ending with a colon that refers to options printed above it.
     */
    public static final String enterOption = "enterOption"; //$NON-NLS-1$

    /**
     * The summary word for SSL being chosen. sslNotSelected is the other state.
     */
    public static final String sslSelected = "sslSelected"; //$NON-NLS-1$

    /**
     * The opposite state of sslSelected.
     */
    public static final String sslNotSelected = "sslNotSelected"; //$NON-NLS-1$

    /**
     * Asks the user to pick one of the discovered servers and to make sure it is running when
     * several are found. SpecifyWasDir is the checkbox for adding another one.
     */
    public static final String WasDiscoveryInfoTitle = "WasDiscoveryInfoTitle"; //$NON-NLS-1$

    /**
     * The checkbox text for giving another server instance.
     */
    public static final String SpecifyWasDir = "SpecifyWasDir"; //$NON-NLS-1$

    /**
     * The error for a server directory that was given or discovered and is not valid.
     */
    public static final String InvalidWasDir = "InvalidWasDir"; //$NON-NLS-1$

    /**
     * Says a server was found but its base directory is unknown, and asks for it with Siguiente.
     */
    public static final String WasDirNotSpecified = "WasDirNotSpecified"; //$NON-NLS-1$

    /**
     * A list entry for when neither supported server version is found.
     */
    public static final String WasNotFound = "WasNotFound"; //$NON-NLS-1$

    /**
     * A question for choosing a CD install.
     */
    public static final String InstallFromCdrom = "InstallFromCdrom"; //$NON-NLS-1$

    /**
     * Maps to "Examinar..." with an ellipsis. The texts that name this button leave the ellipsis
     * out.
     */
    public static final String browseButton = "browseButton"; //$NON-NLS-1$

    /**
     * Maps to "Sí, instalar", the wording PromptCDLocation2 tells the user to choose.
     */
    public static final String InstallButton = "InstallButton"; //$NON-NLS-1$

    /**
     * Maps to "No, no instalar", also quoted in PromptCDLocation2.
     */
    public static final String DoNotInstallButton = "DoNotInstallButton"; //$NON-NLS-1$

    /**
     * Maps to "Cancelar", the word jvmInstallMsg and several BWMCR texts tell the user to press.
     */
    public static final String cancelButton = "cancelButton"; //$NON-NLS-1$

    /**
     * Maps to "Aceptar", the word ConfirmCD and BWMCR8516W refer to.
     */
    public static final String okButton = "okButton"; //$NON-NLS-1$

    /**
     * Maps to "Error". The title is the same in both languages.
     */
    public static final String errorTitle = "errorTitle"; //$NON-NLS-1$

    /**
     * Maps to "Aviso".
     */
    public static final String warningTitle = "warningTitle"; //$NON-NLS-1$

    /**
     * Maps to "Información".
     */
    public static final String infoTitle = "infoTitle"; //$NON-NLS-1$

    /**
     * A short component name without a version, unlike msProductName.
     */
    public static final String ttmsName = "ttmsName"; //$NON-NLS-1$

    /**
     * The agent component name without a version.
     */
    public static final String ttmaName = "ttmaName"; //$NON-NLS-1$

    /**
     * A component name that includes a version in its text.
     */
    public static final String j2msName = "j2msName"; //$NON-NLS-1$

    /**
     * A component name in Spanish word order, matching j2Name.
     */
    public static final String j2dcName = "j2dcName"; //$NON-NLS-1$

    /**
     * Ends with "<>" where the other *ButtonText values end with "</html>". Its Text2 twin
     * underlines the first letter.
     */
    public static final String PrereqButtonText = "PrereqButtonText"; //$NON-NLS-1$

    /**
     * Underlines "R" with <u>R</u>. PrereqButtonMnemonic is "R" so the key shortcut matches the
     * underlined letter. Changing the wording means choosing a letter that appears in the new text
     * and updating both rows.
     */
    public static final String PrereqButtonText2 = "PrereqButtonText2"; //$NON-NLS-1$

    /**
     * Must stay a letter that is underlined in PrereqButtonText2; currently "R", the first letter
     * of "Requisitos".
     */
    public static final String PrereqButtonMnemonic = "PrereqButtonMnemonic"; //$NON-NLS-1$

    /**
     * The plain-HTML form of the support button label, without font or underline markup.
     */
    public static final String WebButtonText = "WebButtonText"; //$NON-NLS-1$

    /**
     * Underlines "S" in "Soporte", matching WebButtonMnemonic.
     */
    public static final String WebButtonText2 = "WebButtonText2"; //$NON-NLS-1$

    /**
     * "S", tied to the underlined letter in WebButtonText2.
     */
    public static final String WebButtonMnemonic = "WebButtonMnemonic"; //$NON-NLS-1$

    /**
     * Unlike the other first-form labels, this one carries center and font markup with
     * color=white, and it already underlines "A".
     */
    public static final String UpdateButtonText = "UpdateButtonText"; //$NON-NLS-1$

    /**
     * The same label in black. Both forms underline "A" to match UpdateButtonMnemonic.
     */
    public static final String UpdateButtonText2 = "UpdateButtonText2"; //$NON-NLS-1$

    /**
     * "A", the letter UpdateInstructions also cites as Alt+A, so a change of letter must reach
     * that text too.
     */
    public static final String UpdateButtonMnemonic = "UpdateButtonMnemonic"; //$NON-NLS-1$

    /**
     * The plain form of the guide button label.
     */
    public static final String DocButtonText = "DocButtonText"; //$NON-NLS-1$

    /**
     * Underlines "G" in "Guía", matching DocButtonMnemonic.
     */
    public static final String DocButtonText2 = "DocButtonText2"; //$NON-NLS-1$

    /**
     * "G", tied to DocButtonText2.
     */
    public static final String DocButtonMnemonic = "DocButtonMnemonic"; //$NON-NLS-1$

    /**
     * The plain form of the install button label.
     */
    public static final String InstallButtonText = "InstallButtonText"; //$NON-NLS-1$

    /**
     * Underlines "I" in "Instalar", matching InstallButtonMnemonic. The text has a space before
     * </center>.
     */
    public static final String InstallButtonText2 = "InstallButtonText2"; //$NON-NLS-1$

    /**
     * "I", tied to InstallButtonText2.
     */
    public static final String InstallButtonMnemonic = "InstallButtonMnemonic"; //$NON-NLS-1$

    /**
     * The plain form of the exit button label.
     */
    public static final String ExitButtonText = "ExitButtonText"; //$NON-NLS-1$

    /**
     * Underlines the lower-case "l" in "Salir" (Sa<u>l</u>ir) while ExitButtonMnemonic is
     * upper-case "L". ExitInstructions cites Alt+L.
     */
    public static final String ExitButtonText2 = "ExitButtonText2"; //$NON-NLS-1$

    /**
     * "L", the letter of the underlined "l" in ExitButtonText2 and of Alt+L in ExitInstructions.
     */
    public static final String ExitButtonMnemonic = "ExitButtonMnemonic"; //$NON-NLS-1$

    /**
     * Starts with <html><body background=scripts/background.jpg>, a relative image path resolved
     * wherever the renderer takes its base. The text has no closing </body> or </html>.
     */
    public static final String WelcomeMessage = "WelcomeMessage"; //$NON-NLS-1$

    /**
     * Contains {Product} and {PrereqFunction}. These are named tokens, not MessageFormat's
     * numbered arguments, so filling them needs plain text replacement by name. The \" escapes
     * keep the href quotes inside the Java string.
     */
    public static final String PrereqInstructions = "PrereqInstructions"; //$NON-NLS-1$

    /**
     * Uses the same token style, with {Product} twice and {DocFunction} in the link.
     */
    public static final String DocInstructions = "DocInstructions"; //$NON-NLS-1$

    /**
     * Uses {Product} twice and {InstallFunction} in the link.
     */
    public static final String InstallInstructions = "InstallInstructions"; //$NON-NLS-1$

    /**
     * Uses {Product} and {WebFunction}. The link text names no product.
     */
    public static final String WebInstructions = "WebInstructions"; //$NON-NLS-1$

    /**
     * The text tells the user to press Alt+A, which must match UpdateButtonMnemonic.
     */
    public static final String UpdateInstructions = "UpdateInstructions"; //$NON-NLS-1$

    /**
     * The text tells the user to press Alt+L, which must match ExitButtonMnemonic.
     */
    public static final String ExitInstructions = "ExitInstructions"; //$NON-NLS-1$

    /**
     * The launchpad window title.
     */
    public static final String WindowTitle = "WindowTitle"; //$NON-NLS-1$

    /**
     * Says a browser is needed as the default program for .HTML files.
     */
    public static final String BrowserError = "BrowserError"; //$NON-NLS-1$

    /**
     * A wait text ending with "..." shown during launchpad loading.
     */
    public static final String LoadingLaunchpad = "LoadingLaunchpad"; //$NON-NLS-1$

    /**
     * Names "Aceptar", the okButton text, as the button to press after checking the CD.
     */
    public static final String ConfirmCD = "ConfirmCD"; //$NON-NLS-1$

    /**
     * A dialog title for the CD prompt. PromptCDLocation1 and PromptCDLocation2 are the body
     * parts.
     */
    public static final String PromptCDTitle = "PromptCDTitle"; //$NON-NLS-1$

    /**
     * Ends with a colon, so the name of the next product is expected to follow it.
     */
    public static final String PromptCDLocation1 = "PromptCDLocation1"; //$NON-NLS-1$

    /**
     * Starts with "\n\n", so it sits two lines below whatever precedes it, such as the product
     * named after PromptCDLocation1. It quotes the texts of InstallButton, browseButton and
     * DoNotInstallButton, so those three must stay in step with it.
     */
    public static final String PromptCDLocation2 = "PromptCDLocation2"; //$NON-NLS-1$

    /**
     * Names wrong file permissions as the likely reason the installer could not be run.
     */
    public static final String ExecErrorMsg = "ExecErrorMsg"; //$NON-NLS-1$

    /**
     * Ends with a colon for the name of the file being copied.
     */
    public static final String DiskSpanCopy = "DiskSpanCopy"; //$NON-NLS-1$

    /**
     * The overall copy-to-temporary-directory text, ending with "...".
     */
    public static final String DiskSpanCopyToTemp = "DiskSpanCopyToTemp"; //$NON-NLS-1$

    /**
     * A wait text shown while the installer restarts after copying.
     */
    public static final String DiskSpanFinished = "DiskSpanFinished"; //$NON-NLS-1$

    /**
     * A question offering an offline install when the management server cannot be reached.
     */
    public static final String offlineInstall = "offlineInstall"; //$NON-NLS-1$

    /**
     * Ends with a colon for the percentage value.
     */
    public static final String PERCENTCOMPLETE = "PERCENTCOMPLETE"; //$NON-NLS-1$

    /**
     * The progress texts from here to CONFIGSNF are whole sentences ending with a full stop.
     */
    public static final String INSTALLINGDB2 = "INSTALLINGDB2"; //$NON-NLS-1$

    /**
     * The progress text for the server install.
     */
    public static final String INSTALLINGWAS = "INSTALLINGWAS"; //$NON-NLS-1$

    /**
     * The progress text for a fix pack.
     */
    public static final String INSTALLINGWASFP1 = "INSTALLINGWASFP1"; //$NON-NLS-1$

    /**
     * The progress text for the refresh pack.
     */
    public static final String INSTALLINGWASRFP = "INSTALLINGWASRFP"; //$NON-NLS-1$

    /**
     * The progress text for configuring the management server.
     */
    public static final String CONFIGMS = "CONFIGMS"; //$NON-NLS-1$

    /**
     * The progress text for configuring the database.
     */
    public static final String CONFIGDB2 = "CONFIGDB2"; //$NON-NLS-1$

    /**
     * The progress text for removing the management server configuration.
     */
    public static final String UNCONFIGMS = "UNCONFIGMS"; //$NON-NLS-1$

    /**
     * A progress text for stopping the server. StoppingMA is the agent counterpart.
     */
    public static final String StoppingWAS = "StoppingWAS"; //$NON-NLS-1$

    /**
     * A progress text for starting the server.
     */
    public static final String StartingWAS = "StartingWAS"; //$NON-NLS-1$

    /**
     * The progress text for the caching proxy install.
     */
    public static final String INSTCACHINGPROXY = "INSTCACHINGPROXY"; //$NON-NLS-1$

    /**
     * The progress text for configuring the store-and-forward agent.
     */
    public static final String CONFIGSNF = "CONFIGSNF"; //$NON-NLS-1$

    /**
     * The URL field label. BWMCR8094I is the required-field text for a URL.
     */
    public static final String SnFURLLabel = "SnFURLLabel"; //$NON-NLS-1$

    /**
     * A console prompt that starts with "\n" and ends asking "(s/n)", so the expected answers are
     * s and n. Its follow-ups configDCOK, configDCFail and configDCEnterDir exist only in
     * CONTENTS, with no constants.
     */
    public static final String configDC = "configDC"; //$NON-NLS-1$

    /**
     * The last key constant. Later CONTENTS rows, starting with configDCOK, have no constant and
     * must be looked up by literal key.
     */
    public static final String configDCFileNotFound = "configDCFileNotFound";


    /**
     * Each row is {key, text}, and every text here is a String. Rows with numbered placeholders
     * such as {0} to {8} in BWMCR8176E are meant for MessageFormat. For example, in BWMCR8186E,
     * {0} receives the entered value and {1} the field name. In MessageFormat a single quote
     * starts a quoted section, so an apostrophe added to such a row must be doubled. Two rows are
     * joined with + at compile time. Repeating a key would let only one of the duplicate texts be
     * found.
     */
    private static final Object[][] CONTENTS = { { "unknown", "desconocido" },
      { "databaseInstallInfoDescription",
        "Escriba la informaci\u00f3n correspondiente en los recuadros de texto para especificar la base de datos que debe utilizarse para crear el repositorio de gesti\u00f3n." },
      { "installDBTitle", "Configuraci\u00f3n de la base de datos" },
      { "DBHostname", "Host de base de datos" },
      { "DBUser", "ID de usuario de base de datos" },
      { "DBPassword", "Contrase\u00f1a de la base de datos" },
      { "DBOracleSid", "SID" },
      { "DBPort", "N\u00famero de puerto" },
      { "DBDatabaseName", "Nombre de base de datos" },
      { "DatabaseOptionsTitle", "Opciones de base de datos" },
      { "DB2", "Utilizar una base de datos de DB2 existente." },
      { "Oracle", "Utilizar una base de datos de Oracle existente." },
      { "InstallDB2", "Instalaci\u00f3n de DB2" },
      { "MSHostname", "Nombre de host de servidor de gesti\u00f3n" },
      { "MSPort", "N\u00famero de puerto" },
      { "MSInfoDescription1",
        "El usuario y el grupo ya deben existir para este sistema." },
      { "MSInfoDescription2",
        "El servidor de gesti\u00f3n se ejecutar\u00e1 como este usuario y grupo." },
      { "MSUser", "Usuario *" }, { "MSGroup", "Grupo" },
      { "LDAPUser", "Usuario de LDAP" },
      {
        "WasAccount_Expl_Existing",
        "Cuenta de usuario de IBM WebSphere Application Server\n\nEst\u00e1 utilizando una instalaci\u00f3n existente de WebSphere Application Server.\n\n* Escriba los valores siguientes para especificar una cuenta de usuario que tenga el rol de administrador necesario para IBM WebSphere Application Server. Si WebSphere se ejecuta con la seguridad global habilitada, el usuario especificado debe tener el rol de administrador de WebSphere. Si WebSphere se ejecuta sin la seguridad global habilitada, el usuario que especifique debe ser miembro del grupo de Administradores en Windows o tener privilegios de root en UNIX.\nEste usuario no debe ser un usuario de LDAP." },
      {
        "WasAccount_Expl_Embeddded",
        "Cuenta de usuario de IBM WebSphere Application Server\n\nEl programa de instalaci\u00f3n no ha podido detectar una versi\u00f3n soportada de WebSphere Application Server en el sistema, instalar\u00e1 una.\n\n* Escriba los valores siguientes para especificar una cuenta de usuario bajo la que IBM WebSphere Application Server se pueda ejecutar. Este usuario debe ser miembro del grupo de Administradores en Windows o tener privilegios de root en UNIX." },
      {
        "WasAccount_Expl_Migration",
        "Cuenta de usuario de IBM WebSphere Application Server\n\nEscriba los valores siguientes para especificar una cuenta de usuario bajo la que se est\u00e9 ejecutando el WebSphere Application Server existente.\n\n* Si est\u00e1 utilizando una instalaci\u00f3n existente de WebSphere Application Server que se ejecuta con la seguridad global habilitada, el usuario que especifique debe tener el rol de administrador de WebSphere Application Server. Si utiliza una instalaci\u00f3n existente de WebSphere Application Server que se ejecuta sin la seguridad global habilitada, el usuario que especifique debe ser miembro del grupo de Administradores en Windows o tener privilegios de usuario root en UNIX." },
      {
        "Was_Expl_Migration",
        "No se soporta la versi\u00f3n de IBM WebSphere Application Server encontrada. El instalador instalar\u00e1 WebSphere Application Server Versi\u00f3n 6.0 y migrar\u00e1 la aplicaci\u00f3n. Entre la informaci\u00f3n siguiente sobre la nueva instalaci\u00f3n." },
      {
        "Was_Expl_ManualMigration",
        "Si la aplicaci\u00f3n ya se ha migrado a WebSphere Application Server Versi\u00f3n 6.0, seleccione el recuadro correspondiente y entre el directorio de instalaci\u00f3n base del producto WebSphere 6.0" },
      { "ManualMigrationCheck",
        "El producto se ha migrado WebSphere 6.0 manualmente" },
      {
        "WASConnectionFailed",
        "No se ha podido establecer contacto con WebSphere Application Server utilizando la informaci\u00f3n proporcionada. WebSphere debe estar en ejecuci\u00f3n para actualizar el servidor de gesti\u00f3n satisfactoriamente. Sin embargo, si WebSphere Application Server se ejecuta en un nivel no soportado y necesita migrarse, la actualizaci\u00f3n puede continuar sin una conexi\u00f3n satisfactoria. \u00bfDesea continuar?" },
      { "BaseMigrationDir",
        "Directorio de instalaci\u00f3n de WebSphere 6.0 existente" },
      { "NewMigrationDir", "Directorio de instalaci\u00f3n de WebSphere" },
      { "Password", "Contrase\u00f1a" },
      { "MAWin32UserOpt1", "Especificar una cuenta de usuario existente." },
      { "MAWin32UserOpt2", "Crear una nueva cuenta de usuario, dedicada." },
      {
        "MAUnixServiceExp1",
        "Especificaci\u00f3n de una Cuenta usuario\n\nEspecifique una cuenta de usuario para ejecutar el agente de gesti\u00f3n." },
      {
        "MAWin32ServiceExp1",
        "Especificaci\u00f3n de cuenta de usuario\n\n Especifique una cuenta de usuario para ejecutar el servicio de agente de gesti\u00f3n. Esta cuenta de usuario debe ser un miembro del grupo de Administradores de Windows. Tiene dos opciones:" },
      {
        "MAWin32ServiceExp2",
        "* Especifique una cuenta de usuario administrativo existente. (Si el usuario no es ya un miembro del grupo de Administradores, el usuario se a\u00f1adir\u00e1 a ese grupo).\n--O-- \n* Cree una cuenta dedicada de usuario administrativo. El nombre predeterminado es TMTPAgent. Puede cambiar este nombre para que sea exclusivo." },
      { "verifyPassword", "Verificar contrase\u00f1a" }, { "YES", "S\u00ed" },
      { "NO", "No" }, { "msInfoNoProxy", "Sin proxy" },
      { "msInfoSocks", "Socks" }, { "msInfoHttps", "HTTPS" },
      {
        "msInfoTitle",
        "Comunicaci\u00f3n con el servidor de gesti\u00f3n o con Store and Forward Agent\n\n--Si la comunicaci\u00f3n se establece directamente con el servidor de gesti\u00f3n, debe escribir informaci\u00f3n para el servidor de gesti\u00f3n.\n--Si la comunicaci\u00f3n atraviesa un cortafuegos antes de llegar al servidor de gesti\u00f3n, debe escribir informaci\u00f3n para el agente de gesti\u00f3n que ejecuta Store and Forward Service.\n\n* (Especifique una cuenta de usuario que exista en WebSphere Application Server del servidor de gesti\u00f3n. Esta cuenta de usuario debe tener el rol de \"agente\")." },
      { "msInfoDefaultPort", "\u00bfUtilizar n\u00famero de puerto predeterminado?" },
      { "msInfoSSLEnabled", "Habilitar SSL" },
      { "msInfoProxyProto", "Protocolo proxy" },
      { "msInfoProxyHost", "Host del proxy" },
      { "WelcomeTitle", "Bienvenido a IBM Tivoli Composite Application Manager" },
      { "WelcomeInst", "Pulse <B>Siguiente</B> para instalar el componente siguiente:" },
      { "msProductName", "ITCAM for RTT Management Server 6.1" },
      { "itcamName", "IBM Tivoli Composite Application Manager" },
      { "ttName", "ITCAM for RTT Console" },
      { "j2Name", "Consola de ITCAM for WebSphere" },
      { "ContinueText",
        "Consulte la gu\u00eda de instalaci\u00f3n para obtener instrucciones detalladas paso a paso." },
      { "installDestDirText",
        "Pulse Siguiente para instalar el servidor de gesti\u00f3n en esta carpeta o pulse Examinar para instalarlo en una carpeta diferente." },
      { "installCheckText",
        "Se est\u00e1 calculando el espacio de disco disponible ..." },
      { "installPreviewText",
        "El servidor de gesti\u00f3n se instalar\u00e1 en la ubicaci\u00f3n siguiente:" },
      { "installCompleteText",
        "El programa de instalaci\u00f3n ha instalado satisfactoriamente el servidor de gesti\u00f3n. Pulse Finalizar para salir." },
      { "WelcomeUninst",
        "Pulse <B>Siguiente</B> para desinstalar el componente siguiente:" },
      { "msSetupTitle", "Instalaci\u00f3n de Management Server, Versi\u00f3n 7.1" },
      { "db2AdminUser", "Nombre de usuario" },
      { "DB2InstallAdminUserExp1",
        "Usuario administrativo de DB2" },
      { "db2InstanceUser", "Nombre de usuario" },
      { "DB2InstallInstanceUserExp1",
        "Usuario de instancia de DB2" },
      { "db2FenceUser", "Nombre de usuario" },
      { "DB2InstallFenceUserExp1",
        "Usuario de protecci\u00f3n (delimitado) de DB2" },
      { "maProductName", "ITCAM para RTT Management Agent 6.1" },
      { "DB2InstallUserExp1",
        "Utilice este panel para especificar las cuentas de usuario necesarias para una instalaci\u00f3n de DB2." },
      { "maSetupTitle", "Instalaci\u00f3n de Management Agent, Versi\u00f3n 6.1" },
      { "maUpgradeSetupTitle",
        "Instalaci\u00f3n de Management Agent Upgrade, Versi\u00f3n 6.1" },
      { "maInstallCompleteText",
        "El programa de instalaci\u00f3n ha instalado satisfactoriamente el agente de gesti\u00f3n. Pulse Finalizar para salir." },
      { "jvmInstallMsg",
        "Software de Java\n\nEl programa de instalaci\u00f3n instala la M\u00e1quina Virtual de Java necesaria. Pulse Siguiente para continuar la instalaci\u00f3n o Cancelar para salir." },
      { "installMAPreviewText",
        "El agente de gesti\u00f3n se instalar\u00e1 en la ubicaci\u00f3n siguiente:" },
      { "installMADestDirText",
        "Pulse Siguiente para instalar el agente de gesti\u00f3n en esta carpeta, o pulse Examinar para instalarlo en una carpeta diferente." },
      { "cellName", "Nombre de celda" }, { "serverName", "Nombre de servidor" },
      { "nodeName", "Nombre de nodo" },
      { "soapConnectorPort", "Puerto de conector SOAP" },
      { "jdbcPath", "V\u00eda de acceso de JDBC" },
      { "SnFURLTitle", "Configuraci\u00f3n de host de proxy y m\u00e1scara" },
      { "snfProductName", "ITCAM para RTT Store and Forward 6.1" },
      { "SnFURLIntro", "El servidor de gesti\u00f3n es el host de destino de Store and Forward Agent. Este agente se convierte en un proxy para el servidor de gesti\u00f3n." },
      {
        "SnFURLFormat",
        "Escriba el URL para el servidor de gesti\u00f3n con el formato http(s)://<nombrehostsg>:<n\u00fameropuerto>, por ejemplo, https://nombrehostsg:9446\n\n Puede crear una m\u00e1scara de protecci\u00f3n que especifique un conjunto de agentes de gesti\u00f3n que pueden utilizar el host de proxy. Utilice direcciones IP para identificar cada agente de gesti\u00f3n. El ejemplo siguiente muestra una m\u00e1scara que habilita el acceso para dos direcciones IP:\n@(direcci\u00f3n_ip,direcci\u00f3n_ip)\n" },
      { "Mask", "M\u00e1scara" },
      { "EpKeyStore", "Archivo de almac\u00e9n de claves SSL" },
      { "EpKeyPass", "Contrase\u00f1a de almac\u00e9n de claves SSL" },
      { "SSLKeyInfo", "\u00bfDesea habilitar SSL para la comunicaci\u00f3n del servidor de gesti\u00f3n?" },
      { "keyFile", "Nombre de archivo de claves" },
      { "keyFilePassword", "Contrase\u00f1a de archivo de claves" },
      { "trustFile", "Nombre de archivo fiable" },
      { "trustFilePassword", "Contrase\u00f1a de archivo fiable" },
      { "portWithAuth", "Puerto para agentes SSL" },
      { "portWithoutAuth", "Puerto para agentes no SSL" },
      {
        "PORT_MANAGEMENT_SERVER",
        "Puerto para la consola del servidor de gesti\u00f3n" },
      {
        "DasUserPanelExplanation",
        "Cuenta de usuario de DB2 Administration Server\n\n Escriba la informaci\u00f3n correspondiente en los recuadros de texto. Especifique un usuario administrativo para la base de datos que desea que el servidor de gesti\u00f3n utilice." },
      { "CreateNewUser", "Crear nuevo usuario" },
      { "DasUserPanel", "Usuario de DB2 Administration Server" },
      { "uid", "UID" }, { "groupname", "Nombre de grupo" },
      { "home_dir", "Directorio de inicio" },
      {
        "FenceUserPanelExplanation",
        "Cuenta de usuario protegido de DB2\n\nEscriba la informaci\u00f3n correspondiente en los recuadros de texto. Especifique un usuario de UNIX que pueda realizar operaciones protegidas en DB2." },
      {
        "InstanceUserPanelExplanation",
        "Cuenta de usuario propietario de instancia de DB2\n\n Escriba la informaci\u00f3n correspondiente en los recuadros de texto. Especifique un usuario para la instancia de DB2." },
      { "FenceUserPanel", "Informaci\u00f3n de usuario protegido" },
      { "InstanceUserPanel", "Informaci\u00f3n de usuario de instancia" },
      { "InstanceName", "Nombre de instancia" },
      {
        "KdbCopyToConfig",
        "Copiar archivos KDB a directorio de configuraci\u00f3n local" },
      { "KdbKeyRing", "Nombre de v\u00eda de acceso para archivo .kdb" },
      { "KdbPasswdStashed",
        "Nombre de v\u00eda de acceso para archivo de almac\u00e9n de contrase\u00f1as" },
      {
        "KdbInfoTitle1",
        "Store and Forward Service se ejecuta en un proceso llamado WebSphere Caching Proxy (WCP). El programa de instalaci\u00f3n instala WCP y habilita el protocolo SSL.\n\n Especifique el nombre del archivo de base de datos de claves (.kdb) y su archivo de almac\u00e9n de contrase\u00f1as (.sth)." },
      {
        "KdbInfoTitle2",
        "El WebSphere Caching Proxy actual se configurar\u00e1 para su ejecuci\u00f3n en modalidad segura.\n\n Especifique el archivo KDB y el archivo de almac\u00e9n de contrase\u00f1as." },
      {
        "wasLdapInfo",
        "Seleccionar si WebSphere Application Server se ha configurado para utilizar LDAP." },
      {
        "wasSslInfo",
        "Seleccionar si la Seguridad de WebSphere Application Server est\u00e1 habilitada." },
      { "wasKeyFile", "Nombre de archivo de claves de cliente" },
      { "wasKeyFilePassword",
        "Contrase\u00f1a de archivo de claves de cliente" },
      { "wasTrustFile", "Nombre de archivo fiable de cliente" },
      { "wasTrustFilePassword",
        "Contrase\u00f1a de archivo fiable de cliente" },
      { "MAUser", "Nombre de usuario *" },
      { "MAPassword", "Contrase\u00f1a de usuario" },
      { "DB2CDROMLABEL", "DB2 Workgroup Server Edition 9.5" },
      { "WASCDROMLABEL", "WebSphere Application Server 6.0 Base Edition" },
      { "WASRFPCDROMLABEL", "Paquete de renovaci\u00f3n de WebSphere Application Server 6.0.2" },
      { "WASFP1CDROMLABEL", "Fixpack de WebSphere Application Server 5.1.1" },
      { "WASFP2CDROMLABEL", "Fixpack de WebSphere Application Server 5.1.1.2" },
      { "WCPCDROMLABEL", "WebSphere Caching Proxy" },
      {
        "DB2CDROMPERMS",
        "Las im\u00e1genes de instalaci\u00f3n de DB2 Workgroup Server Edition 9.5 especificadas no ten\u00edan los permisos correctos." },
      {
        "WASCDROMPERMS",
        "Las im\u00e1genes de instalaci\u00f3n de WebSphere Application Server 7.0 especificadas no ten\u00edan los permisos correctos." },
      {
        "WASRFPCDROMPERMS",
        "Las im\u00e1genes de instalaci\u00f3n del Paquete de renovaci\u00f3n de WebSphere Application Server 6.0.2 especificadas no ten\u00edan los permisos correctos." },
      {
        "WASFP1CDROMPERMS",
        "Las im\u00e1genes de instalaci\u00f3n del Fixpack de WebSphere Application Server 5.1.1 no ten\u00edan los permisos correctos." },
      {
        "WASFP2CDROMPERMS",
        "Las im\u00e1genes de instalaci\u00f3n del Fixpack de WebSphere Application Server 5.1.1.2 no ten\u00edan los permisos correctos." },
      { "snfSetupTitle", "Instalaci\u00f3n de Store and Forward Agent, Versi\u00f3n 6.1" },
      { "SnFHostname", "Nombre de host SnF" },
      {
        "UninstallDb",
        "Eliminar tablas y desencadenantes" },
      {
        "WASFoundMsg",
        "Se utilizar\u00e1 el WebSphere Application Server encontrado en el directorio que se muestra:" },
      {
        "WASNotFoundMsg",
        "No se ha encontrado WebSphere Application Server. El programa de instalaci\u00f3n instalar\u00e1 ese servidor." },
      { "CopyingFiles",
        "Espere mientras se copian los archivos en el directorio temporal." },
      {
        "SupportedOsLevel",
        "El nivel m\u00ednimo de sistema operativo soportado es:" },
      { "adminConsolePort", "Puerto de consola de administraci\u00f3n" },
      {
        "UninstallWasSSLInfoMsg",
        "Si se ha cambiado el usuario o las contrase\u00f1as del archivo de claves desde la instalaci\u00f3n del servidor de gesti\u00f3n TMTP, la desinstalaci\u00f3n necesita esta informaci\u00f3n para eliminar correctamente todos los componentes.\n Se han descubierto los valores siguientes bas\u00e1ndose en la informaci\u00f3n especificada al instalar el servidor de gesti\u00f3n. Esta informaci\u00f3n se almacena en el archivo config/server.properties. Si se ha cambiado el usuario o la contrase\u00f1a de WebSphere, o si se han modificado los archivos de claves o fiable, seleccione el recuadro de selecci\u00f3n y actualice la informaci\u00f3n." },
      { "RMIConnectorPort", "Puerto de conector RMI" },
      { "CopyKeyFile", "Copie el almac\u00e9n de claves localmente" },
      { "CopyKeyTrustFile", "Copiar los archivos SSL localmente" },
      {
        "MSUpgradeProduct",
        "Actualizaci\u00f3n de ITCAMfRTT Management Server 6.1" },
      {
        "MAUpgradeProduct",
        "Actualizaci\u00f3n de ITCAMfRTT Management Agent 6.1" },
      {
        "SNFUpgradeProduct",
        "Actualizaci\u00f3n de ITCAMfRTT Store and Forward Agent 6.1" },
      {
        "upgradeDestDirText",
        "Pulse Siguiente para actualizar el servidor de gesti\u00f3n en esta ubicaci\u00f3n o pulse Examinar para realizar la instalaci\u00f3n en una carpeta diferente." },
      {
        "ContinueTextNoJvm",
        "Pulse Siguiente para continuar.\n\nConsulte la gu\u00eda de instalaci\u00f3n para obtener descripciones detalladas de los pasos de la instalaci\u00f3n.\n\n" },
      { "StoppingMA",
        "Espere hasta que se haya detenido el agente de gesti\u00f3n." },
      {
        "ContinueTextNoJvmUninst",
        "Pulse Siguiente para continuar.\n\nConsulte la gu\u00eda de instalaci\u00f3n para obtener descripciones detalladas de los pasos de la desinstalaci\u00f3n.\n\n" },
      {
        "WasInfoDiscovered_Expl",
        "Se han descubierto los siguientes valores basados en la informaci\u00f3n introducida al instalar el servidor de gesti\u00f3n 5.3 o 6.0. Esta informaci\u00f3n se almacena en el archivo config/server.properties. Si decide cambiar alguno de los valores, aseg\u00farese de que sean coherentes con los valores del servidor de gesti\u00f3n existente y con WebSphere Application Server.\n\n El IBM WebSphere Application Server que haya indicado se reiniciar\u00e1 durante el transcurso de esta instalaci\u00f3n." },
      { "AcceptDiscoveredValues", "Aceptar los valores descubiertos" },
      {
        "maUpgradeInstallCompleteText",
        "El programa de instalaci\u00f3n ha instalado satisfactoriamente el fixpack del agente de gesti\u00f3n. Pulse Finalizar para salir." },
      {
        "installMAUpgradePreviewText",
        "El fixpack del agente de gesti\u00f3n se instalar\u00e1 en la siguiente ubicaci\u00f3n:" },
      {
        "installMAUpgradeDestDirText",
        "Pulse Siguiente para instalar el fixpack del agente de gesti\u00f3n en el directorio especificado, o pulse Examinar para instalarlo en un directorio diferente. Si no desea instalar el agente de gesti\u00f3n de IBM Tivoli Composite Application Manager for Response Time Tracking en el directorio especificado, navegue a otro directorio." },
      {
        "installSnFUpgradeDestDirText",
        "Pulse Siguiente para instalar la actualizaci\u00f3n de Store and Forward Agent en el directorio especificado o pulse Examinar para instalarlo en un directorio diferente. Si no desea instalar Store and Forward Agent de IBM Tivoli Composite Application Manager for Response Time Tracking en el directorio especificado, navegue a otro directorio." },
      {
        "MSEmbeddedInstallImageLocationTitleWithCdrom",
        "Para realizar una instalaci\u00f3n incorporada de DB2, Versi\u00f3n 9.5 o WebSphere Application Server, Versi\u00f3n 7.0, se debe proporcionar una imagen de instalaci\u00f3n v\u00e1lida. Navegue hasta la ubicaci\u00f3n de las im\u00e1genes de instalaci\u00f3n o pulse el recuadro de selecci\u00f3n para realizar una instalaci\u00f3n utilizando los CD." },
      {
        "MSEmbeddedInstallImageLocationTitle",
        "Para realizar una instalaci\u00f3n incorporada de DB2, Versi\u00f3n 9.5 o WebSphere Application Server, Versi\u00f3n 7.0, se debe proporcionar una imagen de instalaci\u00f3n v\u00e1lida. Navegue hasta la ubicaci\u00f3n de las im\u00e1genes de instalaci\u00f3n." },
      {
        "MSUpgradeEmbeddedInstallImageLocationTitleWithCdrom",
        "Para realizar una instalaci\u00f3n incorporada de WebSphere Application Server, Versi\u00f3n 7.0, se debe proporcionar una imagen de instalaci\u00f3n v\u00e1lida. Navegue hasta la ubicaci\u00f3n de las im\u00e1genes de instalaci\u00f3n o pulse el recuadro de selecci\u00f3n para realizar una instalaci\u00f3n utilizando los CD." },
      {
        "MSUpgradeEmbeddedInstallImageLocationTitle",
        "Para realizar una instalaci\u00f3n incorporada de WebSphere Application Server, Versi\u00f3n 7.0, se debe proporcionar una imagen de instalaci\u00f3n v\u00e1lida. Navegue hasta la ubicaci\u00f3n de las im\u00e1genes de instalaci\u00f3n." },
      {
        "SnfEmbeddedInstallImageLocationTitleWithCdrom",
        "Para realizar una instalaci\u00f3n incorporada de WebSphere Caching Proxy, Versi\u00f3n 6.0, se debe proporcionar una imagen de instalaci\u00f3n v\u00e1lida. Navegue hasta la ubicaci\u00f3n de las im\u00e1genes de instalaci\u00f3n o pulse el recuadro de selecci\u00f3n para realizar una instalaci\u00f3n utilizando los CD." },
      {
        "SnfEmbeddedInstallImageLocationTitle",
        "Para realizar una instalaci\u00f3n incorporada de WebSphere Caching Proxy Versi\u00f3n 6.1, se debe proporcionar una imagen de instalaci\u00f3n v\u00e1lida. Navegue hasta la ubicaci\u00f3n de las im\u00e1genes de instalaci\u00f3n." },
      {
        "DB2CdromImageLocation",
        "Ubicaci\u00f3n de imagen de instalaci\u00f3n de DB2 9.5\nNavegue hasta el archivo setup.exe (Windows) o setup (UNIX), que normalmente est\u00e1 en el mismo directorio que el subdirectorio db2, y seleccione dicho archivo." },
      { "WASImageLocation",
        "Ubicaci\u00f3n de la imagen de instalaci\u00f3n de WebSphere Application Server 6.0\n Ejemplo: C:\\WAS_60_Images" },
      {
        "WASRfpImageLocation",
        "Ubicaci\u00f3n de la imagen de instalaci\u00f3n del paquete de renovaci\u00f3n de WebSphere Application Server 6.0.2 \n Ejemplo: C:\\WAS_602_Images\\updateinstaller" },
      {
        "WASFp1ImageLocation",
        "Ubicaci\u00f3n de la imagen de instalaci\u00f3n del fixpack de WebSphere Application Server 5.1.1" },
      {
        "WASFp2ImageLocation",
        "Ubicaci\u00f3n de la imagen de instalaci\u00f3n del fixpack de WebSphere Application Server 5.1.1.2" },
      { "WCPImageLocation", "Ubicaci\u00f3n de la imagen de instalaci\u00f3n de WCP 6.1" },
      {
        "CdromInstallCheckBox",
        "Realizar instalaci\u00f3n incorporada utilizando los CD" },
      {
        "WasCdromRequired",
        "Campo obligatorio: Ubicaci\u00f3n de la imagen de instalaci\u00f3n de WebSphere Application Server 7.0" },
      {
        "WasRfpCdromRequired",
        "Campo obligatorio: Ubicaci\u00f3n de la imagen de instalaci\u00f3n de WebSphere Application Server 6.0.2" },
      {
        "WasFp1CdromRequired",
        "Campo obligatorio: Ubicaci\u00f3n de la imagen de instalaci\u00f3n de WebSphere Application Server 5.1.1" },
      {
        "WasFp2CdromRequired",
        "Campo obligatorio: Ubicaci\u00f3n de la imagen de instalaci\u00f3n de WebSphere Application Server 5.1.1.2" },
      { "DB2CdromRequired",
        "Campo obligatorio: Ubicaci\u00f3n de la imagen de instalaci\u00f3n de DB2 9.5" },
      { "WcpCdromRequired",
        "Campo obligatorio: Ubicaci\u00f3n de la imagen de instalaci\u00f3n de WCP 6.0" },
      { "RequiredDir", "Campo obligatorio: Directorio" },
      { "MaPort", "Puerto de solicitud de entrada" },
      { "AutoupdateOptionsTitle", "Opci\u00f3n de actualizaci\u00f3n autom\u00e1tica" },
      {
       	"AutoupdateMAExplain",
  	    "Elija la actualizaci\u00f3n autom\u00e1tica para actualizar autom\u00e1ticamente todos los agentes de gesti\u00f3n asociados con este servidor. Si no selecciona esta opci\u00f3n, puede elegir posteriormente actualizar agentes individuales desde la p\u00e1gina de actualizaci\u00f3n de agentes de la interfaz del producto. \n\n Cada m\u00e1quina en la que se instala un agente con los componentes de supervisi\u00f3n de STI o GenWin se rearrancar\u00e1 como parte del proceso de actualizaci\u00f3n de agente.\n" },
      { "AutoupdateMA", "Actualizaci\u00f3n autom\u00e1tica" },
      {"DatabaseBackup","\u00bfHa realizado una copia de seguridad de la base de datos?\n\n Recomendamos que realice una copia de seguridad de la base de datos antes de actualizar el producto. Las copias de seguridad de las bases de datos evitan que se pierdan los datos si falla el proceso de actualizaci\u00f3n.\n\n Seleccione Aceptar si ha hecho una copia de seguridad de la base de datos o desea continuar con la actualizaci\u00f3n sin tomar esta precauci\u00f3n.\n\n Seleccione Declinar si no ha hecho una copia de seguridad de la base de datos y no desea continuar con la actualizaci\u00f3n.\n\n Pulse Siguiente para continuar o Cancelar para finalizar la actualizaci\u00f3n. \n"},
      { "Accept", "Aceptar" },
      { "Decline", "Declinar" },
      { "msUpgradeTitle", "Actualizar el servidor de gesti\u00f3n a la Versi\u00f3n 7.1" },
			{ "snfUpgradeTitle", "Actualizar el agente Store and Forward a la Versi\u00f3n 6.1" },
			{
        "wasMigrationText",
				"Pulse Siguiente para detener WebSphere Application Server 5.0.* y empezar la migraci\u00f3n de WebSphere Application Server 6.0." },
      {
      	"wasMigrationStatusText",
  		"Ha finalizado la migraci\u00f3n a WebSphere Application Server 6.0. Compruebe el mensaje de estado que aparece a continuaci\u00f3n. Pulse Siguiente para continuar con la Actualizaci\u00f3n del servidor de gesti\u00f3n, o lleve a cabo acciones correctoras y contin\u00fae con la Actualizaci\u00f3n, o cancele y vuelva a ejecutar la Actualizaci\u00f3n." },
      { "db2InstallDir", "Directorio de instalaci\u00f3n de DB2:" },
      { "wasInstallDir", "Directorio de instalaci\u00f3n de WebSphere Application Server:" },
      { "wasEmbInstallDir", "Especifique un directorio en el que instalar WebSphere Application Server 7.0:" },
      { "specifyWasInstallDir", "Especifique el directorio de instalaci\u00f3n de WebSphere Application Server:" },
      { "wcpInstallDir", "Directorio de instalaci\u00f3n de WCP:" },
      {
        "freeUpDiskSpace",
        "Uno de los directorios de destino no tiene suficiente espacio de disco, libere m\u00e1s espacio." },
      { "freeUpDiskSpaceA",
        "El directorio de destino no tiene suficiente espacio de disco, libere m\u00e1s espacio." },
      { "spaceAvailable", "Espacio disponible:" },
      { "spaceRequired", "Espacio necesario:" },
      {
        "pleaseWait",
        "Espere mientras se instala WebSphere Application Server 6.0 y se migra el WebSphere Application Server anterior..." },
      {
        "checkingWASConnection",
        "Espere mientras se verifica la conexi\u00f3n con WebSphere Application Server..." },
      { "checkingDbConnection",
        "Espere mientras se verifica la conexi\u00f3n con la base de datos..." },
      {
        "databaseUpgradeInfoDescription",
        "Escriba la informaci\u00f3n necesaria en los recuadros de texto para especificar la base de datos que se utiliza actualmente." },
      {
        "previousWasFoundMsg",
        "Se migrar\u00e1 el WebSphere Application Server encontrado en el directorio que se muestra:" },
      {
        "supportedWasFoundMsg",
        "El nivel soportado de WebSphere Application Server se ha encontrado en el directorio que se muestra:" },
      { "stopWAS501",
        "Espere mientras se detiene WebSphere Application Server 5.0.*..." },
      {
        "runPreUpgradeInstallWAS51",
        "Espere mientras se ejecuta WASPreUpgrade y se instala WebSphere Application Server 6.0..." },
      { "startWAS51", "Espere mientras se inicia WebSphere Application Server 5.1..." },
      { "startWAS60", "Espere mientras se inicia WebSphere Application Server 6.0..." },
      { "runPostUpgrade", "Espere mientras se ejecuta WASPostUpgrade..." },
      { "stopWAS51", "Espere mientras se detiene WebSphere Application Server 5.1..." },
      { "stopWAS60", "Espera mientras se detiene WebSphere Application Server 6.0..." },
      { "runBackupConfig", "Espere mientras se hace una copia de seguridad de WebSphere..." },
      { "runRestoreConfig", "Espere mientras se restaura WebSphere..." },
      { "deleteTmtpInst", "Se est\u00e1n suprimiendo los archivos temporales..." },
      { "TempDir", "Directorio temporal" },
      { "ReqTempDir", "Campo obligatorio: Directorio temporal" },
      {
        "TempDirExplain",
        "Para realizar una instalaci\u00f3n desde un CD, las im\u00e1genes de instalaci\u00f3n de ITCAM se copiar\u00e1n en un directorio temporal. Pulse Siguiente para aceptar los valores descubiertos por la instalaci\u00f3n o pulse Examinar para indicar la ubicaci\u00f3n de las im\u00e1genes de instalaci\u00f3n. Este proceso puede tardar unos minutos." },
      { "installSnFDestDirText", "Pulse Siguiente para instalar Store and Forward Agent en esta carpeta, o pulse Navegar para instalarlo en otra carpeta." },
      {
        "noSpacesAllowed",
        "Seleccione un directorio de destino que no tenga espacios en la v\u00eda de acceso del directorio." },
      {
        "failedToStartWas",
        "La actualizaci\u00f3n no ha podido iniciar WebSphere Application Server, inicie WebSphere Application Server manualmente antes de continuar." },
      {
        "wasMigrationComplete",
        "La migraci\u00f3n de WebSphere Application Server ha finalizado." },
      {
        "restartWas",
        "La instalaci\u00f3n del servidor de gesti\u00f3n ha finalizado satisfactoriamente. Es necesario reiniciar WebSphere Application Server antes de acceder a la interfaz de IBM Tivoli Composite Application Manager for Response Time Tracking. \u00bfDesea reiniciar WebSphere ahora?" },
      {
        "restartWasManually",
        "El programa de instalaci\u00f3n no ha podido reiniciar WebSphere Application Server. Reinicie WebSphere Application Server manualmente." },
      { "verifyProductDestDirs",
        "Pulse Siguiente para aceptar los directorios de instalaci\u00f3n del producto incorporados y continuar con la instalaci\u00f3n." },
      { "productInstallDir", "Directorio de instalaci\u00f3n del producto:" },
      {
        "crtdbCreating",
        "Creando base de datos. Espere..." },
      {
        "crtdbUsage",
        "Uso: crtdb_db2.[bat|sh] versi\u00f3n_db2 nombrebd usuariobd contrase\u00f1abd c\u00f3digo_pa\u00eds crear_bd usuario_was\n donde\n versi\u00f3n_db2 puede ser 8.1 o 8.2\n nombrebd es el nombre de base de datos de TMTP, por ej. tmtp\n usuariobd es el usuario admin de db2\n contrase\u00f1abd es la contrase\u00f1a db2admin\n c\u00f3digo_pa\u00eds es el nombre de entorno local conocido por DB2\n crear_bd es Y o N, Y crea una base de datos nueva\n usuario_was es el usuario bajo el que se ejecuta WebSphere Application Server\n por ej. crtdb_db2 8.1 tmtp db2admin db2passwd US Y Administrator\n" },
      {
        "crtdbOraUsage",
        "Uso: crtdb_ora usuario_sistema contrase\u00f1a_sistema usuario_bd contrase\u00f1a_bd inicio_oracle usuario_was tipo_tb tama\u00f1o_tb tama\u00f1_tb_temp\n donde\n usuario_sistema es el usuario del sistema\n contrase\u00f1a_sistema es la contrase\u00f1a del usuario del sistema\n usuario_bd es el usuario de bd de oracle\n contrase\u00f1a_bd es la contrase\u00f1a de usuario de bd de oracle\n inicio_oracle es el directorio de instalaci\u00f3n de oracle\n usuario_was es el usuario bajo el que se est\u00e1 ejecutando WebSphere Application Server\n tama\u00f1o_tb es el tama\u00f1o del espacio de tabla primario en MB\n tipo_tb puede ser LMT (espacio de tabla gestionado localmente) o DMT (espacio de tabla gestionado de directorio)\n tama\u00f1o_tb_temp es el tama\u00f1o de espacio de tabla temporal en MB\n p. ej. crtdb_ora system manager tmtp tmtp C:/oracle/ora90 Administrator LMT 100 50\n" },
      { "crtdbDone",
        "Ha finalizado la creaci\u00f3n de la base de datos y las tablas." },
      {
        "uninstallDBExplain",
        "Si la contrase\u00f1a de la base de datos ha cambiado desde la instalaci\u00f3n del servidor de gesti\u00f3n, la desinstalaci\u00f3n necesita esta informaci\u00f3n para eliminar la base de datos correctamente.\n Se han descubierto los valores siguientes bas\u00e1ndose en la informaci\u00f3n especificada al instalar el servidor de gesti\u00f3n. Esta informaci\u00f3n se almacena en el archivo config/db.properties. Si se ha cambiado la contrase\u00f1a, actualice la informaci\u00f3n antes de seguir." },
      { "insertCdrom", "Inserte el CD correcto." },
      { "enterOption", "Entre una de las opciones anteriores:" },
      { "sslSelected", "SSL seleccionado" },
      { "sslNotSelected", "SSL no seleccionado" },
      { "WasDiscoveryInfoTitle",
        "Se han encontrado en el sistema los servidores de aplicaciones siguientes. Seleccione un producto de la lista en el que desee instalar IBM Tivoli Composite Application Manager. Si el servidor de aplicaciones que desea utilizar no aparece en la lista, especifique el directorio de instalaci\u00f3n del servidor seleccionando el recuadro correspondiente. Si se han encontrado varias instalaciones, aseg\u00farese de que la seleccionada est\u00e1 en ejecuci\u00f3n." },
      { "SpecifyWasDir", "Especifique otra instancia del servidor de aplicaciones" },
      { "InvalidWasDir", "El directorio del servidor de aplicaciones especificado o descubierto no es v\u00e1lido" },
      { "WasDirNotSpecified",
        "Se ha encontrado WebSphere Application Server en esta m\u00e1quina; sin embargo, el directorio de instalaci\u00f3n base no se ha descubierto ni especificado. Especifique el directorio base de WebSphere y pulse Siguiente para continuar." },
      { "WasNotFound", "WebSphere Application Server 5.1 y WebSphere Application Server 6.0 - No encontrado" },
      { "InstallFromCdrom", "\u00bfEst\u00e1 instalando desde un CD?" },
			{ "browseButton", "Examinar..." },
			{ "InstallButton", "S\u00ed, instalar" },
			{ "DoNotInstallButton", "No, no instalar" },
			{ "cancelButton", "Cancelar" },
      { "okButton", "Aceptar" },
      { "errorTitle", "Error" },
      { "warningTitle", "Aviso" },
      { "infoTitle", "Informaci\u00f3n" },
      { "ttmsName", "ITCAM for RTT Management Server" },
      { "ttmaName", "ITCAM for RTT Management Agent" },
      { "j2msName", "ITCAM for Application Diagnostics Managing Server Versi\u00f3n 7.1" },
      { "j2dcName", "Recopilador de datos de ITCAM for J2EE" },
      { "PrereqButtonText", "<html>Requisitos previos de instalaci\u00f3n<>" },
      {
        "PrereqButtonText2",
        "<html><center><font size=4 color=black><u>R</u>equisitos previos de instalaci\u00f3n</center></html>" },
      { "PrereqButtonMnemonic", "R" },
      { "WebButtonText", "<html>Soporte al producto</html>" },
      { "WebButtonText2", "<html><center><font size=4 color=black><u>S</u>oporte del producto</center></html>" },
      { "WebButtonMnemonic", "S" },
      { "UpdateButtonText", "<html><center><font size=4 color=white><u>A</u>ctualizaci\u00f3n del producto</center></html>" },
      { "UpdateButtonText2", "<html><center><font size=4 color=black><u>A</u>ctualizaci\u00f3n del producto</center></html>" },
      { "UpdateButtonMnemonic", "A" },
      { "DocButtonText", "<html>Gu\u00eda de instalaci\u00f3n</html>" },
      {
        "DocButtonText2",
        "<html><center><font size=4 color=black><u>G</u>u\u00eda de instalaci\u00f3n</center></html>" },
      { "DocButtonMnemonic", "G" },
      { "InstallButtonText", "<html>Instalar ITCAM</html>" },
      {
        "InstallButtonText2",
        "<html><center><font size=4 color=black><u>I</u>nstalar ITCAM </center></html>" },
      { "InstallButtonMnemonic", "I" },
      { "ExitButtonText", "<html>Salir de LaunchPad</html>" },
      {
        "ExitButtonText2",
        "<html><center><font size=4 color=black>Sa<u>l</u>ir de LaunchPad</center></html>" },
      { "ExitButtonMnemonic", "L" },
      {
        "WelcomeMessage",
        "<html><body background=scripts/background.jpg><font size=+1>Bienvenido a \nIBM Tivoli Composite Application Manager 7.1.</font> <br><font size=3>Pulse los botones de la izquierda para obtener m\u00e1s informaci\u00f3n sobre IBM Tivoli Composite Application Manager y para instalar este producto en el sistema.</font>" },
      {
        "PrereqInstructions",
        "<html><body background=scripts/background.jpg><p><b>Requisito previo</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Requisito previo acerca de {Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{PrereqFunction}\"> Lea el requisito previo acerca de {Product}</a></p></body></html>" },
      {
        "DocInstructions",
        "<html><body background=scripts/background.jpg><p><b>Gu\u00eda de instalaci\u00f3n</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Gu\u00eda de instalaci\u00f3n acerca de {Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{DocFunction}\"> Leer la documentaci\u00f3n acerca de {Product}</a></p> </body></html>" },
      {
        "InstallInstructions",
        "<html><body background=scripts/background.jpg><p><b>Instalar</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Instalar {Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{InstallFunction}\">Iniciar el proceso de instalaci\u00f3n para {Product}</a></p> </body></html>" },
      {
        "WebInstructions",
        "<html><body background=scripts/background.jpg><p><b>Soporte de producto</b></p> <p><b> <img border=0 src=scripts/arrow.gif>&nbsp;Soporte de producto para {Product} </b><br> &nbsp; <img border=0 src=scripts/wizard.gif> &nbsp;<a href=\"{WebFunction}\">Visitar nuestro sitio de soporte</a></p> </body></html>" },
      {
        "UpdateInstructions",
        "<html><font size=+1>Actualizaci\u00f3n del producto IBM Tivoli Composite Application Manager.</font> <font size=3>Pulse este bot\u00f3n (o pulse Alt+A) para abrir el navegador web predeterminado y visitar nuestro sitio de descargas para descargar los m\u00e1s recientes parches.</font>" },
      { "ExitInstructions",
        "<html><font size=+1>Salir.</font> <font size=3>Pulse este bot\u00f3n (o pulse Alt+L) para salir del LaunchPad.</font>" },
      { "WindowTitle", "LaunchPad para la instalaci\u00f3n de ITCAM" },
      {
        "BrowserError",
        "No se ha detectado o no se ha podido iniciar un navegador web. Debe ser el programa predeterminado para abrir los archivos .HTML." },
      {
        "LoadingLaunchpad",
        "Espere mientras se carga LaunchPad..." },
      {
        "ConfirmCD",
        "Verifique si tiene el CD correcto en la unidad de CD-ROM y pulse Aceptar." },
      { "PromptCDTitle", "Instalaci\u00f3n de ITCAM" },
      {
        "PromptCDLocation1",
        "LaunchPad tambi\u00e9n puede iniciar el instalador del siguiente producto:" },
      {
        "PromptCDLocation2",
        "\n\nSi dispone del soporte de instalaci\u00f3n y desea iniciar el instalador del producto anterior autom\u00e1ticamente tras la finalizaci\u00f3n de la instalaci\u00f3n de este producto, seleccione S\u00ed, instalar.\nSi el soporte de instalaci\u00f3n se encuentra en el disco duro, utilice el bot\u00f3n Examinar para seleccionar el directorio donde est\u00e1 ubicado el soporte de instalaci\u00f3n. Si el soporte de instalaci\u00f3n est\u00e1 en CD, aseg\u00farese de que dispone del CD correcto en la unidad de CD-ROM antes de continuar. \n\nDe lo contrario, seleccione No, no instalar." },
      { "ExecErrorMsg",
        "LaunchPad no ha podido ejecutar el instalador. La causa m\u00e1s probable es que los permisos de archivo son incorrectos. Compruebe la imagen de CD y vuelva a intentarlo." },
      {
        "DiskSpanCopy",
        "Copiando el archivo siguiente en el directorio temporal:" },
      {
        "DiskSpanCopyToTemp",
        "Copiando los archivos de instalaci\u00f3n en el directorio temporal..." },
      { "DiskSpanFinished",
        "Espere mientras se reinicia el programa de instalaci\u00f3n" },
      {
        "offlineInstall",
        "No se ha podido establecer contacto con el servidor de gesti\u00f3n. \u00bfSe trata de una instalaci\u00f3n fuera de l\u00ednea?" },
      { "PERCENTCOMPLETE", "Porcentaje completado:" },
      { "INSTALLINGDB2", "Se est\u00e1 instalando DB2." },
      { "INSTALLINGWAS",
        "Se est\u00e1 instalando WebSphere Application Server." },
      { "INSTALLINGWASFP1",
        "Se est\u00e1 aplicando el FixPack a WebSphere Application Server." },
      {
        "INSTALLINGWASRFP", "Se est\u00e1 aplicando el paquete de renovaci\u00f3n a WebSphere Application Server." },
      { "CONFIGMS", "Se est\u00e1 configurando el servidor de gesti\u00f3n." },
      { "CONFIGDB2", "Se est\u00e1 configurando la base de datos de DB2." },
      { "UNCONFIGMS", "Eliminando la configuraci\u00f3n del servidor de gesti\u00f3n." },
      { "StoppingWAS", "Deteniendo WebSphere Application Server." },
      { "StartingWAS", "Iniciando WebSphere Application Server." },
      { "INSTCACHINGPROXY",
        "Se est\u00e1 instalando WebSphere Caching Proxy." },
      { "CONFIGSNF", "Se est\u00e1 configurando Store and Forward Agent." },
      { "SnFURLLabel", "URL del servidor de gesti\u00f3n" },
      {
        "configDC",
        "\nSi tiene instalado un recopilador de datos de IBM Tivoli Composite Application Manager, se debe actualizar \ndatacollector.properties para la clave Am.tt.enable. Esta clave puede editarse manualmente o \neste script de configuraci\u00f3n lo puede hacer en su lugar. \n\u00bfDesea que este script actualice la clave (s/n) ?" },
      {
        "configDCFileNotFound",
        "\nNo se ha localizado el archivo de propiedades en el directorio en cuesti\u00f3n." },
      { "configDCOK",
        "\nEl archivo de propiedades se ha actualizado satisfactoriamente." },
      {
        "configDCFail",
        "\nEl archivo de propiedades no se ha actualizado satisfactoriamente.\nCompruebe el archivo y actual\u00edcelo manualmente si es necesario." },
      {
        "configDCEnterDir",
        "\nEntre el directorio DC_HOME en el que est\u00e1 ubicado datacollector.properties.\nSer\u00eda [DC_HOME]/etc/datacollector.properties.\nO entre c para cancelar." },
      {
        "ttMAUpgrade",
        "\nEste script preparar\u00e1 el agente de gesti\u00f3n de IBM Tivoli Composite Application Manager for Response Time Tracking para la configuraci\u00f3n de actualizaci\u00f3n.\nLos directorios locales /etc/tmtp y /var/tmtp ya deben existir. \n\u00bfDesea continuar? [s/n]" },
      {
        "ttMAUpgradeRes",
        "Terminado. Vaya a /etc/tmtp/MA/config, edite setupEnv.sh y ejecute configMa.sh upgrade.\nA continuaci\u00f3n, el agente de gesti\u00f3n se puede reiniciar." },
      {
        "replaceLink",
        "Se ha encontrado un enlace para la biblioteca ARM com\u00fan utilizada por ITCAMfRTT y eWLM, /usr/lib/libarm4_31.so. Si eWLM ya est\u00e1 instalado en el sistema, no lo sustituya. De lo contrario elija sustituirlo. \u00bfSustituir? [s/n]" },
      {
        "existingInstall",
        "Se ha detectado una instalaci\u00f3n anterior del producto en este directorio. Desinstale el producto y aseg\u00farese de haber limpiado el directorio o seleccione un nuevo directorio de destino." },
      {
        "DbDown",
        "Parece que el sistema de base de datos est\u00e1 inactivo. Compruebe que la base de datos est\u00e1 en ejecuci\u00f3n en el puerto especificado antes de continuar." },
      {
        "RemoteDB",
        "El servidor de bases de datos que ha especificado parece que es un host remoto. Una base de datos s\u00f3lo se puede crear en el servidor de bases de datos. La instalaci\u00f3n se completar\u00e1 sin crear la base de datos." },
      { "InvalidHostname",
        "El programa de instalaci\u00f3n no ha podido resolver el nombre de host especificado. Antes de continuar, entre un nombre de host calificado al completo que el servicio de Sistema de nombres de dominio pueda resolver." },
      { "DB2AlreadyInstalled", "Se ha detectado DB2 en esta m\u00e1quina. Cancele la instalaci\u00f3n y consulte la documentaci\u00f3n de DB2 para eliminar completamente DB2 del sistema o para instalar el servidor de gesti\u00f3n en una m\u00e1quina diferente que no tenga instalado DB2."},
      {"BWMCR8028I", "Campo obligatorio: Contrase\u00f1a"},
      {"BWMCR8029I", "Campo obligatorio: Usuario"},
      {"BWMCR8030I", "El nombre de la instancia de DB2 contiene espacios"},
      {"BWMCR8031I", "El nombre de la instancia de DB2 no tiene un patr\u00f3n v\u00e1lido (la longitud deber\u00eda ser inferior a 8 y mayor que 0)"},
      {"BWMCR8037I", "Campo obligatorio: Verificar contrase\u00f1a"},
      { "PasswordTypoError", "Las contrase\u00f1as entradas no coinciden." },
      { "InvalidUser", "El usuario especificado no existe en esta m\u00e1quina."},
      { "MAUserExists", "El usuario especificado ya existe en esta m\u00e1quina."},
      {"BWMCR8050I",
             "Para utilizar un host de proxy para conectarse al servidor de gesti\u00f3n, configure el nombre de host de proxy y el puerto en los valores de conexi\u00f3n de Internet Explorer."},
      { "WebSphereDetectedMsg",
        "Se ha encontrado una versi\u00f3n local de WebSphere en esta m\u00e1quina. IBM Tivoli Composite Application Manager for Response Time Tracking Versi\u00f3n 6.1 utilizar\u00e1 esta instalaci\u00f3n." },
      { "WebSphereNotDetectedMsg",
        "No se ha detectado ninguna versi\u00f3n local de WebSphere. IBM Tivoli Composite Application Manager for Response Time Tracking Versi\u00f3n 6.1 instalar\u00e1 en esta m\u00e1quina WebSphere 6.0." },
      { "ihsMsg",
        "El programa de instalaci\u00f3n ha encontrado una versi\u00f3n de WebSphere Application Server que no incluye el servidor IBM HTTP necesario. El programa de instalaci\u00f3n instalar\u00e1 este servidor." },
      {"BWMCR8078I", "Campo obligatorio: Host de proxy"},
      {"BWMCR8079I", "Campo obligatorio: N\u00famero de puerto"},

      {"BWMCR8084I", "Campo obligatorio: Nombre de celda"},
      {"BWMCR8085I", "Campo obligatorio: Nombre de servidor"},
      {"BWMCR8086I", "Campo obligatorio: Nombre de nodo"},
      {"BWMCR8087I", "Campo obligatorio: Puerto de conector SOAP"},
      {"BWMCR8088I", "Campo obligatorio: V\u00eda de acceso de JDBC"},
      {"BWMCR8094I", "Campo obligatorio: URL"},
      {"BWMCR8101I", "El archivo y la contrase\u00f1a de almac\u00e9n de claves SSL no son v\u00e1lidos"},
      {"BWMCR8109I", "Campo obligatorio: Nombre de archivo de claves"},
      {"BWMCR8110I", "Campo obligatorio: Contrase\u00f1a de archivo de claves"},
      {"BWMCR8111I", "Campo obligatorio: Nombre de archivo fiable"},
      {"BWMCR8112I", "Campo obligatorio: Contrase\u00f1a de archivo fiable"},
      {"BWMCR8113I", "Campo obligatorio: Puerto con autenticaci\u00f3n de cliente"},
      {"BWMCR8114I", "Campo obligatorio: Puerto sin autenticaci\u00f3n de cliente"},
      {"BWMCR8115I", "Campo obligatorio: El archivo de claves no existe"},
      {"BWMCR8116I", "Campo obligatorio: El archivo fiable no existe"},

      {"RebootPanelDesc", "La instalaci\u00f3n de WebSphere Caching Proxy requiere un rearranque del sistema. El programa de instalaci\u00f3n se reanudar\u00e1 despu\u00e9s del rearranque."},
      {"KDBInfoMissing", "Campo obligatorio: Informaci\u00f3n de clave KDB"},
      {"KeyRingNotExist", "El archivo de anillos de clave no existe."},
      {"PasswdStashedNotExist", "El archivo de almac\u00e9n de contrase\u00f1as no existe."},
      {"BWMCR8145I", "Campo obligatorio: Puerto para la consola del servidor de gesti\u00f3n"},

      {"minVersionRelease", "El nivel m\u00ednimo de versi\u00f3n y release de este sistema operativo es:"},
      {"minServicePack", "El nivel m\u00ednimo de paquete de servicio de este sistema operativo es:"},
      {"minMaintenanceLevel", "El nivel m\u00ednimo de mantenimiento de este sistema operativo es:"},

      {"BWMCR8096I", "Campo obligatorio: M\u00e1scara"},
      {"wasfp1Msg", "La instalaci\u00f3n ha intentado utilizar una versi\u00f3n de WebSphere 6.0 que no tiene instalado el paquete de renovaci\u00f3n 6.0.2 de WebSphere Application Server. Es necesario el paquete de renovaci\u00f3n 6.0.2 o posterior de WebSphere Application Server para ejecutar este producto en WebSphere 6.0. El producto tambi\u00e9n est\u00e1 soportado en WebSphere Application Server, Versi\u00f3n 5.1." },
      {"InvalidMaskFormat", "El valor de m\u00e1scara especificado no tiene un formato v\u00e1lido."},

      {"LogOffLogIn"     ,"La cuenta de usuario que especifique debe ser miembro del grupo de Administradores. El usuario tambi\u00e9n debe tener los derechos de usuario de 'Actuar como parte del sistema operativo' e 'Iniciar sesi\u00f3n como un servicio'. El "
      	+ "usuario carec\u00eda de uno o ambos derechos de usuario pero se los ha otorgado el proceso de instalaci\u00f3n. Para seguir con la instalaci\u00f3n, cancele la instalaci\u00f3n actual. Vaya a Inicio->Apagar y cerrar sesi\u00f3n. A continuaci\u00f3n, vuelva a iniciar la sesi\u00f3n y reinicie la instalaci\u00f3n." },

      {"BWMCR8155I", "Campo obligatorio: Puerto de consola administrativa" },
      {"BWMCR8157I", "Campo obligatorio: nombre de base de datos" },
      {"BWMCR8158I", "Campo obligatorio: SID" },
      {"BWMCR8159I", "Campo obligatorio: puerto" },
      {"BWMCR8160I", "Campo obligatorio: host" },
      {"BWMCR8161I", "La contrase\u00f1a entrada no es v\u00e1lida para el Archivo de almac\u00e9n de claves SSL especificado" },
      {"BWMCR8162I", "La contrase\u00f1a entrada no es v\u00e1lida para el Archivo fiable SSL especificado" },
      {"BWMCR8164I", "La contrase\u00f1a no cumple con las especificaciones. Elija otra contrase\u00f1a."},
      {"BWMCR8165I", "No hay suficiente espacio en la unidad temporal. Libere espacio temporal o vuelva a ejecutar la instalaci\u00f3n desde la l\u00ednea de mandatos utilizando la opci\u00f3n -W spanningBean.tempDir={dir}. Consulte el archivo de rastreo para obtener informaci\u00f3n detallada."},
      {"BWMCR8166I", "El agente de gesti\u00f3n se ha configurado satisfactoriamente."},
      {"BWMCR8167I", "Se ha eliminado satisfactoriamente el registro del agente de gesti\u00f3n."},
      {"BWMCR8168I", "Uso: configMa.sh [install | uninstall]"},
      {"BWMCR8169I", "Se han creado los directorios locales. \nVaya a /etc/tmtp/MA/config, compruebe setupEnv.sh y personalice zos.properties. \nEjecute configMa.sh para registrar el agente de gesti\u00f3n."},
      {"BWMCR8170I", "Este script preparar\u00e1 el agente de gesti\u00f3n de IBM Tivoli Composite Application Manager for Response Time Tracking para la configuraci\u00f3n. \nCrear\u00e1 directorios locales en los directorios /etc y /var. \n\u00bfDesea continuar? [s/n]"},
      {"BWMCR8171I", "Compruebe los valores en zos.properties, incluidos los n\u00fameros de puerto, para ver si son correctos."},
      {"MSUserInfo", "* (Especifique una cuenta de usuario que exista en WebSphere Application Server del servidor de gesti\u00f3n. Esta cuenta de usuario debe tener el rol de \"agente\")."},
      {"BWMCR8173I", "Se ha actualizado la configuraci\u00f3n para el agente de gesti\u00f3n."},
      {"was50MQMsg", "La instalaci\u00f3n ha intentado utilizar una versi\u00f3n 5.0 de WebSphere Application Server, versi\u00f3n 5.0.1 que tiene instalado Embedded Messaging. Es necesario el FixPack 5.0.2 o posterior de WebSphere Application Server para que se pueda migrar este producto a WebSphere Application Server 6.0." },
      {"wasfp12Msg", "La instalaci\u00f3n ha intentado utilizar una versi\u00f3n de WebSphere que no tiene instalado WebSphere Application Server, Fixpack 5.1.1.2. Se requiere WebSphere Application Server FixPack 5.1.1.2 o posterior para este producto. Las im\u00e1genes de instalaci\u00f3n para el fixpack se pueden obtener del paquete de CD de IBM Tivoli Composite Application Manager, Versi\u00f3n 7.1." },
      {"msfp1Msg", "El programa de instalaci\u00f3n ha intentado actualizar una versi\u00f3n del servidor de gesti\u00f3n que no est\u00e1 soportada. Es necesario un servidor de gesti\u00f3n en el nivel 5.3.1 o superior para esta actualizaci\u00f3n." },
      {"BWMCR8177I", "El programa de instalaci\u00f3n no se ha podido conectar a la base de datos especificada, lo que puede deberse a que la informaci\u00f3n de base de datos, por ejemplo el servidor, el nombre de base de datos, el usuario, la contrase\u00f1a o el puerto, es incorrecta. \nCorrija la informaci\u00f3n e int\u00e9ntelo otra vez. Si toda la informaci\u00f3n es correcta, es posible que la base de datos no exista. \nSeleccione Si para permitir que el programa de instalaci\u00f3n intente crear la base de datos."},

      {"BWMCR8178I", "Este script crear\u00e1 enlaces para las bibliotecas compartidas ARM en el directorio /usr/lib. \n\u00bfDesea continuar? [s/n]"},
      {"BWMCR8179I", "Terminado. Se han creado satisfactoriamente los enlaces en el directorio /usr/lib."},
      {"tmtpFixpack52", "El programa de instalaci\u00f3n ha intentado utilizar una versi\u00f3n del servidor de gesti\u00f3n que no tiene instalado el nivel de fixpack apropiado. Se requiere una versi\u00f3n del servidor de gesti\u00f3n de FixPack 5.301 o posterior para este producto." },
      {"tmtpFixpack53", "El programa de instalaci\u00f3n ha intentado utilizar una versi\u00f3n del servidor de gesti\u00f3n que no tiene instalado el nivel de fixpack apropiado. Se requiere una versi\u00f3n del servidor de gesti\u00f3n de FixPack 5.301 o posterior para este producto." },
      {"db2versionMessage", "La instalaci\u00f3n ha intentado utilizar una versi\u00f3n de DB2 que este producto no soporta. Se necesita DB2 8.1 ESE con el Fixpack 6a o posterior para este producto."},
      {"BWMCR8250E", "BWMCR8250E El usuario no tiene autorizaci\u00f3n para crear tablas en esta base de datos.\n\nExplicaci\u00f3n: \nEl usuario que ha entrado en el campo ID de usuario de base de datos debe tener autorizaci\u00f3n para crear tablas en la base de datos de DB2 u Oracle especificada.\n-Este mensaje se visualiza si el usuario no tiene autorizaci\u00f3n para crear tablas en el espacio de tabla que el administrador de bases de datos ha creado para el repositorio de gesti\u00f3n.\n\nRespuesta del operador: \nRealice una de las acciones siguientes:\n-Escriba el ID de usuario y la contrase\u00f1a de un usuario que tenga autorizaci\u00f3n para crear tablas en el espacio de tabla que se utilizar\u00e1 para el repositorio de gesti\u00f3n.\n-Utilice el software de cliente de base de datos para otorgar autorizaci\u00f3n al usuario de base de datos especificado en los campos ID de usuario de base de datos y Contrase\u00f1a de base de datos. Otorgue el permiso necesario para crear tablas en el espacio de tabla que se utilizar\u00e1 para el repositorio de gesti\u00f3n."},
      {"BWMCR8251E", "BWMCR8251E Error de instalaci\u00f3n. El software ha generado una excepci\u00f3n\n\nExplicaci\u00f3n: \nSe ha producido un error de instalaci\u00f3n que puede impedir la finalizaci\u00f3n de la instalaci\u00f3n.\n\nRespuesta del operador: \nConsulte el registro de rastreo para determinar cu\u00e1l era el problema. Una vez corregido el problema, contin\u00fae la instalaci\u00f3n o cancele y reinicie la instalaci\u00f3n."},
      {"BWMCR8252E", "BWMCR8252E Formato de URL no v\u00e1lido:\n\nExplicaci\u00f3n: \nEl URL del servidor de gesti\u00f3n debe especificarse con el formato siguiente:\nprotocolo://nombrehost:n\u00fameropuerto\ndonde:\n-protocolo es uno de los siguientes:\n-http si el servidor de gesti\u00f3n no es un servidor seguro\n-https si el servidor de gesti\u00f3n es un servidor seguro\n-nombrehost es el nombre calificado al completo de la m\u00e1quina host para el servidor de gesti\u00f3n\n-(opcional)n\u00fameropuerto es un n\u00famero de puerto v\u00e1lido que el servidor de gesti\u00f3n puede utilizar para comunicarse con el servidor de gesti\u00f3n 5.2.\nEjemplo:  https://servidorms.es.empresa.com:443\n\nRespuesta del operador: \nEscriba el URL del servidor de gesti\u00f3n en el formato correcto."},
      {"BWMCR8253E", "BWMCR8253E El nombre de host no debe contener espacios.\n\nExplicaci\u00f3n: \nEl nombre entrado en el campo Nombre de host contiene espacios, como en el ejemplo siguiente:\nnombreservidor.es.mi empresa.com\n\nRespuesta del operador: \nEscriba un nombre de host v\u00e1lido sin espacios en el campo Nombre de host."},
      {"BWMCR8254E", "BWMCR8254E Datos no v\u00e1lidos.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha encontrado datos no v\u00e1lidos que impiden la finalizaci\u00f3n de la instalaci\u00f3n.\n\nRespuesta del operador: \nRevise las especificaciones que ha escrito. Si utiliza el asistente de instalaci\u00f3n, escriba de nuevo los datos de instalaci\u00f3n necesarios y contin\u00fae la instalaci\u00f3n. Si el error persiste, revise el registro de rastreo para determinar cu\u00e1l era el problema. Una vez corregido el problema, contin\u00fae la instalaci\u00f3n o cancele y reinicie la instalaci\u00f3n."},
      {"BWMCR8255E", "BWMCR8255E El campo Nombre de host est\u00e1 vac\u00edo o contiene m\u00e1s de 256 caracteres.\n\nExplicaci\u00f3n: \nEl campo Nombre de host est\u00e1 vac\u00edo o contiene un nombre demasiado largo. La limitaci\u00f3n de DNS para un nombre de host calificado al completo es de 256 caracteres.\n\nRespuesta del operador: \nDetermine el nombre de host correcto y escr\u00edbalo en el campo Nombre de host ."},
      {"BWMCR8256E", "BWMCR8256E No se ha podido encontrar el nombre de host especificado.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no puede encontrar el nombre de host especificado.\n\nRespuesta del operador: \nEscriba un nombre de host que el servicio DNS (Sistema de nombres de dominio) pueda resolver antes de continuar. Debe proporcionar el nombre de host calificado al completo del servidor de gesti\u00f3n."},
      {"BWMCR8257E", "BWMCR8257E Debe proporcionar un nombre de host que el servicio DNS pueda resolver.\n\nExplicaci\u00f3n: \nEl servicio Sistema de nombres de dominio (DNS) no puede resolver este nombre de host.\n\nRespuesta del operador: \nEscriba un nombre de host que el servicio DNS (Sistema de nombres de dominio) pueda resolver antes de continuar. Debe proporcionar el nombre de host calificado al completo o la direcci\u00f3n IP de la m\u00e1quina host para el servidor de gesti\u00f3n."},
      {"BWMCR8258E", "BWMCR8258E Debe especificar un nombre de host completamente calificado (por ejemplo, nombreservidor.es.miempresa.com)\n\nExplicaci\u00f3n: \nEste error se produce al entrar un nombre de host sin caracteres delimitadores.\n\nRespuesta del operador: \nEscriba un nombre de host calificado al completo en el campo Nombre de host. Por ejemplo, escriba nombreservidor.es.miempresa.com, en vez de \u00fanicamente nombreservidor."},
      {"BWMCR8259E", "BWMCR8259E Un nombre de host incorrecto ha causado un error en la instalaci\u00f3n del servidor de gesti\u00f3n.\n\nExplicaci\u00f3n: \nLa sintaxis del nombre de host puede que sea incorrecta.\n\nRespuesta del operador: \nEscriba un nombre de host que el servicio DNS (Sistema de nombres de dominio) pueda resolver antes de continuar. Debe proporcionar el nombre de host calificado al completo o la direcci\u00f3n IP de la m\u00e1quina host para el servidor de gesti\u00f3n."},
      {"BWMCR8260E", "BWMCR8260E El n\u00famero de puerto debe ser un valor entero:\n\nExplicaci\u00f3n: \nEste mensaje aparece cuando se escribe un car\u00e1cter no num\u00e9rico en el campo N\u00famero de puerto.\n\nRespuesta del operador: \nEscriba un valor entero en el campo N\u00famero de puerto, por ejemplo, 80."},
      {"BWMCR8261E", "BWMCR8261E El n\u00famero de puerto especificado est\u00e1 fuera de rango. Los n\u00fameros de puerto TCP/IP v\u00e1lidos deben ser enteros positivos entre 1 y 65535.\n\nExplicaci\u00f3n: \nEl campo N\u00famero de puerto contiene un n\u00famero de puerto que no est\u00e1 dentro del rango aceptado de 1 a 65535.\n\nRespuesta del operador: \nEscriba un n\u00famero de puerto en el campo N\u00famero de puerto que no sea ni inferior a 1 ni superior a 65535."},
      {"BWMCR8262E", "BWMCR8262E Los n\u00fameros de puerto TCP/IP v\u00e1lidos deben ser enteros positivos entre 1 y 65535.\n\nExplicaci\u00f3n: \nEl n\u00famero de puerto especificado para la comunicaci\u00f3n TCP/IP no es v\u00e1lido.\n\nRespuesta del operador: \nEscriba un n\u00famero de puerto que sea un entero positivo mayor que cero y menor que 65.535."},
      {"BWMCR8263E", "BWMCR8263E Datos no v\u00e1lidos.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha encontrado datos no v\u00e1lidos que impiden la finalizaci\u00f3n de la instalaci\u00f3n.\n\nRespuesta del operador: \nRevise las especificaciones que ha escrito. Si utiliza el asistente de instalaci\u00f3n, escriba de nuevo los datos de instalaci\u00f3n necesarios y contin\u00fae la instalaci\u00f3n. Si el error persiste, revise el registro de rastreo para determinar cu\u00e1l era el problema. Una vez corregido el problema, contin\u00fae la instalaci\u00f3n o cancele y reinicie la instalaci\u00f3n."},
      {"BWMCR8264E", "BWMCR8264E El texto del campo nombre de host no debe incluir ning\u00fan protocolo como, por ejemplo, http:// o https://.\n\nExplicaci\u00f3n: \nEste mensaje aparece cuando se escribe un URL con http:// o https:// en el campo Nombre de host, como en el ejemplo siguiente:\nhttps://servidorms.es.miempresa.com\n\nRespuesta del operador: \nEscriba un nombre de host sin el protocolo http:// o https://. Por ejemplo, escriba servidorims.es.miempresa.com."},
      {"BWMCR8265E", "BWMCR8265E En el puerto especificado no se ha podido contactar con el sistema identificado en el campo Nombre de host.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no puede conectarse al sistema especificado en el campo Nombre de host porque el puerto no se encuentra disponible. Puede que el sistema host est\u00e9 inactivo, que el software del servidor del puerto especificado est\u00e9 inactivo, o que el software del servidor no utilice el puerto especificado.\n\nRespuesta del operador: \n\n-Verifique que ha entrado correctamente el nombre de host y el puerto.\n-Consulte el registro de rastreo para obtener m\u00e1s informaci\u00f3n sobre la causa de la anomal\u00eda.\n-Aseg\u00farese de que el nombre de host del proxy sea el nombre de un sistema que tenga el software del servidor de proxy instalado.\n-Compruebe la conectividad de la red. Si la red est\u00e1 inactiva, intente la instalaci\u00f3n m\u00e1s tarde.\n-Intente conectarse al servidor directamente a trav\u00e9s de un navegador. En el campo de direcci\u00f3n del navegador, escriba el URL del servidor, utilizando el nombre de host y el puerto que ha especificado en la ventana de instalaci\u00f3n. Ejemplo:  https://nombreservidor.es.miempresa.com:443."},
      {"BWMCR8266E", "BWMCR8266E El puerto est\u00e1 ocupado:\n\nExplicaci\u00f3n: \nUna aplicaci\u00f3n est\u00e1 utilizando actualmente el puerto especificado en el campo de N\u00famero de puerto.\n\nRespuesta del operador: \nDetenga la aplicaci\u00f3n que est\u00e1 utilizando el puerto especificado o especifique otro puerto."},
      {"BWMCR8267E", "BWMCR8267E El nombre de usuario no debe contener espacios.\n\nExplicaci\u00f3n: \nEn sistemas basados en UNIX, el servidor de gesti\u00f3n debe ejecutarse bajo un usuario y grupo existentes en este sistema. Los nombres de usuario y de grupo no deben contener espacios. Este mensaje aparece si el nombre que se ha entrado en el campo Usuario contiene espacios, por ejemplo, servidor de gesti\u00f3n.\n\nRespuesta del operador: \nRealice una de las acciones siguientes:\n-Escriba un nombre v\u00e1lido en el campo Usuario sin espacios.\n-Modifique un nombre de usuario existente para que no contenga espacios.\n-Cree un usuario nuevo para el componente de producto (servidor de gesti\u00f3n). A\u00f1ada el usuario nuevo a un grupo existente o cree un usuario nuevo y un grupo nuevo. Los nombres de usuario y de grupo no deben contener espacios.\nNota:\n-No debe salir del programa de instalaci\u00f3n para crear un usuario o grupo. Cuando acabe, escriba el nombre de usuario nuevo en el campo Usuario.\n-Para trabajar con usuarios y grupos, puede utilizar admintool en Solaris, smit en AIX, linuxconf en Linux o cualquier editor de texto, tal como VI."},
      {"BWMCR8268E", "BWMCR8268E El nombre de grupo no debe contener espacios.\n\nExplicaci\u00f3n: \nEn sistemas basados en UNIX, el servidor de gesti\u00f3n debe ejecutarse bajo un usuario y grupo existentes en este sistema. Los nombres de usuario y de grupo no deben contener espacios. Este mensaje aparece cuando el nombre que ha escrito en el campo Grupo contiene espacios, por ejemplo, Web Transaction Performance.\n\nRespuesta del operador: \nRealice una de las acciones siguientes:\n-Escriba un nombre v\u00e1lido en el campo Grupo sin espacios.\n-Modifique un nombre de grupo existente para que no contenga espacios.\n-Cree un grupo nuevo (y opcionalmente, un usuario nuevo) para el componente de producto (servidor de gesti\u00f3n). Los nombres de usuario y de grupo no deben contener espacios.\nNota:\n-El grupo debe estar asociado con el nombre de usuario entrado en el campo Usuario.\n-No debe salir del programa de instalaci\u00f3n para crear un usuario o grupo. Cuando acabe, escriba el nombre nuevo en el campo Usuario o en el campo Grupo.\n-Para trabajar con usuarios y grupos, puede utilizar admintool en Solaris, smit en AIX, linuxconf en Linux o cualquier editor de texto, tal como VI."},
      {"BWMCR8269E", "BWMCR8269E El nombre de usuario no puede ser root.\n\nExplicaci\u00f3n: \nHa escrito root en el campo Usuario. El servidor de gesti\u00f3n no se puede ejecutar como usuario root. Instalar el servidor bajo root crea un riesgo para la seguridad.\n\nRespuesta del operador: \nRealice una de las acciones siguientes:\n-Escriba el nombre de un usuario existente en este sistema, que no sea el usuario root, bajo el cual se pueda ejecutar el componente de producto (servidor de gesti\u00f3n). El nombre de usuario no debe contener espacios.\n-Cree un usuario nuevo para el componente de producto. A\u00f1ada el usuario nuevo a un grupo existente o cree un usuario nuevo y un grupo nuevo. Los nombres de usuario y de grupo no deben contener espacios.\nNota:\n-No debe salir del programa de instalaci\u00f3n para crear un usuario o grupo. Cuando acabe, escriba el nombre de usuario nuevo en el campo Usuario.\n-Para trabajar con usuarios y grupos, puede utilizar admintool en Solaris, smit en AIX, linuxconf en Linux, o cualquier editor de texto como, por ejemplo, VI."},
      {"BWMCR8270E", "BWMCR8270E El usuario no est\u00e1 definido en este sistema.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no reconoce el nombre entrado en el campo Usuario. En sistemas basados en UNIX, se debe ejecutar el servidor de gesti\u00f3n bajo un usuario existente en este sistema.\n\nRespuesta del operador: \nRealice una de las acciones siguientes:\n-En el campo Usuario, escriba un nombre v\u00e1lido de un usuario existente. El nombre de usuario no debe contener espacios.\n-Cree un usuario nuevo para el componente de producto (servidor de gesti\u00f3n). A\u00f1ada el usuario nuevo a un grupo existente o cree un usuario nuevo y un grupo nuevo. Los nombres de usuario y de grupo no deben contener espacios.\nNota:\n-No debe salir del programa de instalaci\u00f3n para crear un usuario o grupo. Cuando acabe, escriba el nombre de usuario nuevo en el campo Usuario.\n-Para trabajar con usuarios y grupos, puede utilizar admintool en Solaris, smit en AIX, linuxconf en Linux, o cualquier editor de texto como, por ejemplo, VI."},
      {"BWMCR8271E", "BWMCR8271E El grupo no est\u00e1 definido en este sistema.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no reconoce el nombre entrado en el campo Grupo.\n\nRespuesta del operador: \nRealice una de las acciones siguientes:\n-En el campo Grupo, escriba un nombre v\u00e1lido de un grupo existente. El nombre de grupo no debe contener espacios.\n-Cree un grupo nuevo (y opcionalmente, un usuario nuevo) para el componente de producto. Los nombres de usuario y de grupo no deben contener espacios.\nNota:\n-El grupo debe estar asociado con el nombre de usuario entrado en el campo Usuario.\n-No debe salir del programa de instalaci\u00f3n para crear un usuario o grupo. Cuando acabe, escriba el nombre nuevo en el campo Usuario o en el campo Grupo.\n-Para trabajar con usuarios y grupos, puede utilizar admintool en Solaris, smit en AIX, linuxconf en Linux, o cualquier editor de texto como, por ejemplo, VI."},
      {"BWMCR8272E", "BWMCR8272E El usuario no es root. Esta instalaci\u00f3n s\u00f3lo se puede ejecutar como usuario root.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza en el caso de que no hubiera iniciado la sesi\u00f3n como usuario root antes de iniciar el programa de instalaci\u00f3n o desinstalaci\u00f3n.\n\nRespuesta del operador: \nPulse Cancelar para salir del programa de (des)instalaci\u00f3n. Inicie la sesi\u00f3n como usuario root y reinicie la (des)instalaci\u00f3n."},
      {"BWMCR8273E", "BWMCR8273E Debe tener privilegios de Administrador para instalar o desinstalar este software.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza si no se ha iniciado la sesi\u00f3n como usuario con privilegios de administrador antes de iniciar el programa de instalaci\u00f3n o desinstalaci\u00f3n.\n\nRespuesta del operador: \nPulse Cancelar para salir del programa de (des)instalaci\u00f3n. Inicie la sesi\u00f3n como usuario administrativo y reinicie la (des)instalaci\u00f3n."},
      {"BWMCR8274E", "BWMCR8274E El programa de instalaci\u00f3n no ha podido inicializar el contexto de instalaci\u00f3n. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no se ha podido inicializar. No se ha podido leer el archivo XML de requisitos previos o se ha producido un error del sistema.\n\nRespuesta del operador: \nConsulte el registro de rastreo para obtener m\u00e1s informaci\u00f3n sobre la causa de la anomal\u00eda."},
      {"BWMCR8275E", "BWMCR8275E IBM Tivoli Composite Application Manager no da soporte a la plataforma especificada. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nConsulte la Gu\u00eda de instalaci\u00f3n de IBM Tivoli Composite Application Manager para obtener detalles sobre las plataformas soportadas.\n\nRespuesta del operador: \nActualice el sistema operativo a una versi\u00f3n soportada, vuelva a instalar el sistema operativo a una versi\u00f3n soportada o utilice otra m\u00e1quina con una plataforma soportada."},
      {"BWMCR8276E", "BWMCR8276E No se ha podido ejecutar el archivo de proceso por lotes que sirve para configurar el agente de gesti\u00f3n. Puede que no se haya creado el servicio. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nNo se ha podido ejecutar el archivo de proceso por lotes que sirve para configurar el agente de gesti\u00f3n. Como resultado, el servicio de agente no se puede crear.\n\nRespuesta del operador: \nConsulte el registro de rastreo para determinar cu\u00e1l era el problema. Una vez corregido el problema, intente de nuevo la instalaci\u00f3n."},
      {"BWMCR8277E", "BWMCR8277E No se ha podido ejecutar el archivo de proceso por lotes que sirve para eliminar la configuraci\u00f3n del agente de gesti\u00f3n. Puede que no se haya eliminado el servicio. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nLa desinstalaci\u00f3n del agente no se ha completado satisfactoriamente. Consulte el archivo de rastreo para determinar la causa de la anomal\u00eda.\n\nRespuesta del operador: \nPuede ser necesario eliminar manualmente el agente. Elimine el servicio de agente y todos los archivos antes de reinstalar."},
      {"BWMCR8278E", "BWMCR8278E No se ha podido ejecutar el script que sirve para configurar el agente de gesti\u00f3n. Puede que la configuraci\u00f3n no se haya completado. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nNo se ha podido ejecutar un script que ayuda a configurar el agente de gesti\u00f3n. Como resultado, la configuraci\u00f3n no se ha completado.\n\nRespuesta del operador: \nConsulte el registro de rastreo para determinar cu\u00e1l era el problema. Una vez corregido el problema, intente de nuevo la instalaci\u00f3n."},
      {"BWMCR8279E", "BWMCR8279E No se ha podido ejecutar el script que sirve para eliminar la configuraci\u00f3n del agente de gesti\u00f3n. Puede que la configuraci\u00f3n no se haya eliminado. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nLa desinstalaci\u00f3n del agente no se ha completado satisfactoriamente. Consulte el archivo de rastreo para determinar la causa de la anomal\u00eda.\n\nRespuesta del operador: \nPuede ser necesario eliminar manualmente el agente. Detenga el daemon de agente y elimine los archivos antes de volver a intentar la instalaci\u00f3n."},
      {"BWMCR8280E", "BWMCR8280E Ha fallado el registro del agente de gesti\u00f3n. Compruebe la conectividad y la informaci\u00f3n del servidor del servidor de gesti\u00f3n.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n del agente intenta registrar el agente con el servidor de gesti\u00f3n cuya informaci\u00f3n se ha especificado en la ventana Management Server Information. Este mensaje aparece si el agente no se puede registrar en el servidor de gesti\u00f3n. Las posibles causas de esta anomal\u00eda son que el servidor de gesti\u00f3n est\u00e1 inactivo o que ha proporcionado informaci\u00f3n incorrecta en la ventana Management Server Information.\n\nRespuesta del operador: \n\n-Compruebe el registro de rastreo para determinar la raz\u00f3n exacta de la anomal\u00eda.\n-Compruebe toda la informaci\u00f3n especificada en la ventana Management Server Information. Por ejemplo, compruebe que haya especificado el ID de usuario y la contrase\u00f1a de un usuario autorizado para iniciar la sesi\u00f3n en la m\u00e1quina del servidor de gesti\u00f3n especificada en el campo Nombre de host. Compruebe asimismo si son correctos el n\u00famero de puerto y la informaci\u00f3n de seguridad (est\u00e9 \u00e9sta habilitada para SSL o no).\n-Compruebe que la conectividad con el servidor de gesti\u00f3n especificado. Trate de iniciar la sesi\u00f3n en el servidor de gesti\u00f3n desde un navegador de este sistema."},
      {"BWMCR8281E", "BWMCR8281E El agente de gesti\u00f3n no se puede eliminar del registro del servidor de gesti\u00f3n. *\n\nExplicaci\u00f3n: \nEl programa de desinstalaci\u00f3n no puede eliminar el registro del agente del servidor de gesti\u00f3n. Las posibles causas de esta anomal\u00eda son que la informaci\u00f3n no es correcta en las propiedades del punto final, el servidor de gesti\u00f3n est\u00e1 inactivo, no se puede establecer contacto con el servidor de gesti\u00f3n o el servidor de gesti\u00f3n se ha desinstalado.\nLa desinstalaci\u00f3n finaliza pero no se elimina del servidor de gesti\u00f3n el registro del agente de gesti\u00f3n.\n\nRespuesta del operador: \nSi el servidor de gesti\u00f3n se ha desinstalado, no es necesaria ninguna acci\u00f3n.\nSi el servidor de gesti\u00f3n todav\u00eda est\u00e1 en uso, archive el agente de gesti\u00f3n cuyo registro no se ha podido eliminar para que no se visualice en la interfaz de usuario. Para archivar el agente de gesti\u00f3n realice lo siguiente:\nEn la consola vaya a Administraci\u00f3n del sistema->Trabajar con agentes, seleccione el agente que se ha desinstalado y elija Archivar en el men\u00fa desplegable."},
      {"BWMCR8282E", "BWMCR8282E Se ha producido un error al configurar el servidor de gesti\u00f3n.\n\nExplicaci\u00f3n: \nLa configuraci\u00f3n del servidor de gesti\u00f3n no se ha completado satisfactoriamente.\n\nRespuesta del operador: \nConsulte el registro de rastreo para determinar cu\u00e1l era el problema. Una vez corregido el problema, intente de nuevo la instalaci\u00f3n."},
      {"BWMCR8283E", "BWMCR8283E No se ha podido eliminar por completo los archivos de configuraci\u00f3n del servidor de gesti\u00f3n.\n\nExplicaci\u00f3n: \nLa desinstalaci\u00f3n del servidor de gesti\u00f3n no se ha completado satisfactoriamente. Una posible causa de esta anomal\u00eda es que otro proceso est\u00e1 bloqueando un archivo.\n\nRespuesta del operador: \nSi no puede encontrar el proceso, rearranque el sistema para detenerlo. Consulte el archivo de rastreo para determinar la causa de la anomal\u00eda. Siga los pasos descritos en la documentaci\u00f3n para asegurarse de que el servidor de gesti\u00f3n se ha eliminado completamente de la m\u00e1quina antes de intentar la reinstalaci\u00f3n."},
      {"BWMCR8284E", "BWMCR8284E El software que est\u00e1 intentando instalar ya est\u00e1 instalado.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha encontrado un archivo que se utiliza para la informaci\u00f3n de inventario en este sistema. Este archivo conten\u00eda texto que indica que este software ya est\u00e1 instalado en el sistema. El archivo Prereqs.xml del CD identifica los nombres de archivo que se buscan en los diferentes sistemas operativos y el texto contenido en ellos que se utiliza para indicar que el software ya est\u00e1 instalado.\n\nRespuesta del operador: \nEjecute el programa de desinstalaci\u00f3n para desinstalar este software o elimine el texto del archivo de inventario para forzar la continuaci\u00f3n de la instalaci\u00f3n."},
      {"BWMCR8285E", "BWMCR8285E No se ha encontrado un archivo necesario que forma parte de los requisitos previos:\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no ha podido localizar el archivo necesario para examinar las aplicaciones instaladas en el sistema.\n\nRespuesta del operador: \nCree el archivo o instale el programa que ha creado el archivo."},
      {"BWMCR8286E", "BWMCR8286E Se ha producido una anomal\u00eda de requisito previo. Se ha encontrado una clave de registro no v\u00e1lida.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha encontrado una clave en el registro que forma parte de una aplicaci\u00f3n que viola los requisitos de este producto.\n\nRespuesta del operador: \nElimine la clave de registro o desinstale el programa que la ha creado."},
      {"BWMCR8287E", "BWMCR8287E Se ha producido una anomal\u00eda de requisito previo. No se ha encontrado una clave de registro necesaria.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n esperaba encontrar una clave necesaria en el registro.\n\nRespuesta del operador: \nA\u00f1ada la clave de registro necesaria o reinstale el programa que la ha creado."},
      {"BWMCR8288E", "BWMCR8288E La instalaci\u00f3n no puede continuar debido a una anomal\u00eda de requisito previo.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha encontrado violaciones de la configuraci\u00f3n de requisito previo para este producto.\n\nRespuesta del operador: \nRevise y corrija las condiciones requisito previo antes de intentar de nuevo la instalaci\u00f3n."},
      {"BWMCR8289E", "BWMCR8289E Se ha producido un error durante la conexi\u00f3n a la base de datos:\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no ha podido establecer una conexi\u00f3n inicial con la base de datos que ha especificado.\n\nRespuesta del operador: \nAseg\u00farese de que la base de datos est\u00e1 en ejecuci\u00f3n y es accesible en la red. Antes de continuar la instalaci\u00f3n, confirme que los valores entrados para la base de datos sean correctos."},
      {"BWMCR8290E", "BWMCR8290E Se ha producido un error durante la ejecuci\u00f3n de una consulta de base de datos:\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no ha podido realizar una consulta inicial a la base de datos que ha especificado.\n\nRespuesta del operador: \nConsulte el registro de rastreo para determinar la causa del problema."},
      {"BWMCR8291E", "BWMCR8291E Se ha producido un error durante el proceso del conjunto de resultados de una consulta de base de datos:\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha encontrado un error al procesar el conjunto de resultados de la base de datos especificada.\n\nRespuesta del operador: \nConsulte el registro de rastreo para determinar la causa del problema."},
      {"BWMCR8292E", "BWMCR8292E El nombre de nodo especificado no es correcto.\n\nExplicaci\u00f3n: \nEl nombre de nodo debe coincidir con el nombre de nodo especificado en la instalaci\u00f3n local de WebSphere Application Server. Localice el nombre de nodo abriendo la consola administrativa WebSphere y pulsando Environment -->Manage WebSphere Variables (Entorno -->Gestionar variables WebSphere). El nombre de nodo se lista en la ventana WebSphere Variable (Variable de WebSphere).\n\nRespuesta del operador: \nEscriba el nombre de nodo correcto y vuelva a intentarlo."},
      {"BWMCR8293E", "BWMCR8293E El nombre de celda especificado no es correcto.\n\nExplicaci\u00f3n: \nEl nombre de nodo debe coincidir con el nombre de celda especificado en los archivos de instalaci\u00f3n local de WebSphere Application Server. Puede localizar el nombre de celda abriendo la consola administrativa de WebSphere y pulsando Environment -->Manage WebSphere Variables (Entorno -->Gestionar variables de WebSphere). El nombre de celda se lista en la ventana WebSphere Variable (Variable de WebSphere).\n\nRespuesta del operador: \nEscriba el nombre de celda correcto y vuelva a intentarlo."},
      {"BWMCR8294E", "BWMCR8294E El nombre de servidor especificado no es correcto.\n\nExplicaci\u00f3n: \nEl nombre de servidor debe coincidir con el nombre de celda especificado en los archivos de instalaci\u00f3n local de WebSphere Application Server. Localice el nombre de servidor abriendo la consola administrativa de WebSphere y pulsando Environment -->Manage WebSphere Variables (Entorno -->Gestionar variables de WebSphere). El nombre de servidor se lista en la ventana WebSphere Variable (Variable de WebSphere).\n\nRespuesta del operador: \nEscriba el nombre de celda correcto y vuelva a intentarlo."},
      {"BWMCR8295E", "BWMCR8295E El programa de instalaci\u00f3n no puede contactar con WebSphere Application Server.\n\nExplicaci\u00f3n: \nNo se puede establecer contacto con WebSphere Application Server utilizando el puerto especificado. Es posible que WebSphere Application Server no est\u00e9 en ejecuci\u00f3n, que el n\u00famero de puerto especificado sea incorrecto o que Application Server tenga habilitada la seguridad global.\n\nRespuesta del operador: \nVerifique que WebSphere Application Server est\u00e9 en ejecuci\u00f3n, el n\u00famero de puerto SOAP especificado corresponda al puerto de la configuraci\u00f3n de Application Server, seleccione el recuadro de selecci\u00f3n si la seguridad global de WebSphere est\u00e1 habilitada e int\u00e9ntelo de nuevo."},
      {"BWMCR8296E", "BWMCR8296E Los datos especificados no coinciden con los datos de los archivos de instalaci\u00f3n locales de WebSphere Application Server.\n\nExplicaci\u00f3n: \nEl nombre de nodo, nombre de celda, nombre de servidor y nombre de puerto deben coincidir con el nombre de nodo, nombre de celda, nombre de servidor y nombre de puerto especificados en la instalaci\u00f3n local de WebSphere Application Server.\n\nRespuesta del operador: \nEscriba el nombre de nodo, nombre de celda, nombre de servidor y nombre de puerto correctos y vuelva a intentarlo."},
      {"BWMCR8297E", "BWMCR8297E El formato de URL no es correcto.\n\nExplicaci\u00f3n: \nEl URL de WebSphere Caching Proxy debe especificarse con el formato siguiente:\nprotocolo://nombrehost:n\u00fameropuerto\ndonde:\n-protocolo es uno de los siguientes:\n-http si WCP no es un servidor seguro\n-https si WCP es un servidor seguro\n-nombrehost es el nombre calificado al completo de la m\u00e1quina host para WCP\n-(opcional)n\u00fameropuerto es un n\u00famero de puerto v\u00e1lido que WCP puede utilizar para comunicarse con el servidor de gesti\u00f3n 5.2.\nEjemplo:  https://servidorims.es.miempresa.com:443\n\nRespuesta del operador: \nEntre el URL de WCP con el formato correcto."},
      {"BWMCR8298E", "BWMCR8298E No se ha podido configurar Store and Forward Agent.\n\nExplicaci\u00f3n: \nLa configuraci\u00f3n de Store and Forward Service ha fallado durante la instalaci\u00f3n.\n\nRespuesta del operador: \nRevise el registro de rastreo para obtener detalles que indiquen por qu\u00e9 ha fallado la configuraci\u00f3n de Store and Forward Service. Corrija los problemas indicados en el registro de rastreo y vuelva a intentar la instalaci\u00f3n."},
      {"BWMCR8299E", "BWMCR8299E Ha fallado el archivo de proceso por lotes para eliminar la configuraci\u00f3n de Store and Forward Agent.\n\nExplicaci\u00f3n: \nStore and Forward Service no se ha creado como resultado de la anomal\u00eda del archivo de proceso por lotes.\n\nRespuesta del operador: \nRevise el registro de rastreo para obtener detalles que indiquen por qu\u00e9 ha fallado la configuraci\u00f3n de Store and Forward Service. Puede que deba eliminar manualmente partes de Store and Forward Agent."},
      {"BWMCR8300E", "BWMCR8300E No se ha encontrado el archivo db2java.zip en la v\u00eda de acceso de JDBC especificada.\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso de JDBC especificada debe ser un directorio que contenga el archivo db2java.zip.\n\nRespuesta del operador: \nEspecifique la v\u00eda de acceso de JDBC correcta. El archivo est\u00e1 ubicado en el directorio basdir\\sqllib\\java del cliente DB2 en Windows o en el directorio de inicio del usuario de instancia de DB2 en UNIX."},
      {"BWMCR8301E", "BWMCR8301E El usuario ya existe.\n\nExplicaci\u00f3n: \nEl nombre entrado en el campo Usuario ya existe, pero ha especificado que desea crear un usuario nuevo con este nombre.\n\nRespuesta del operador: \nRealice una de las acciones siguientes:\n-En el campo Usuario, escriba un nombre v\u00e1lido del usuario nuevo. El nombre de usuario no debe contener espacios.\n-Suprima este usuario del sistema.\nNota:\n-No es necesario que salga del programa de instalaci\u00f3n para suprimir un usuario o un grupo. Cuando acabe, escriba el nombre de usuario nuevo en el campo Usuario.\n-Para trabajar con usuarios y grupos, puede utilizar admintool en Solaris, smit en AIX y linuxconf en Linux."},
      {"BWMCR8302E", "BWMCR8302E El UID ya est\u00e1 definido en este sistema.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha encontrado que el valor especificado en el campo UID ya existe en el archivo /etc/passwd. En los sistemas basados en UNIX, el UID o Identificador exclusivo debe ser exclusivo para cada usuario definido en el archivo /etc/passwd.\n\nRespuesta del operador: \nRealice una de las acciones siguientes:\n-Escriba un UID v\u00e1lido, que no est\u00e9 en uso, en el campo UID.\n-Utilice un usuario existente en lugar de intentar crear un usuario nuevo.\n-Suprima el usuario que utiliza este valor de UID del archivo /etc/passwd\n-Cambie la l\u00ednea del usuario en el archivo /etc/passwd para que utilice un valor de UID exclusivo diferente.\nNota:\n-No debe salir del programa de instalaci\u00f3n para crear un usuario o grupo. Cuando haya terminado, escriba el valor de UID en el campo UID.\n-Para trabajar con usuarios y grupos, puede utilizar admintool en Solaris, smit en AIX, linuxconf en Linux, o cualquier editor de texto como, por ejemplo, VI."},
      {"BWMCR8303E", "BWMCR8303E La v\u00eda de acceso especificada no es una v\u00eda de acceso de UNIX calificada al completo.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha descubierto que no ha especificado el archivo o directorio correcto.\n\nRespuesta del operador: \nEscriba una v\u00eda de acceso de UNIX calificada al completo y vuelva a intentar la instalaci\u00f3n."},
      {"BWMCR8304E", "BWMCR8304E La v\u00eda de acceso especificada no es una v\u00eda de acceso de UNIX calificada al completo.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n ha descubierto que la v\u00eda de acceso especificada para el archivo o directorio incluye m\u00e1s caracteres del n\u00famero m\u00e1ximo permitido.\n\nRespuesta del operador: \nEspecifique la v\u00eda de acceso de UNIX calificada al completo con una longitud inferior a 1024 caracteres."},
      {"BWMCR8305E", "BWMCR8305E La v\u00eda de acceso especificada no es una v\u00eda de acceso de UNIX calificada al completo.\n\nExplicaci\u00f3n: \nEl valor que ha especificado para el campo de archivo o directorio no est\u00e1 calificado al completo porque no empieza con una barra inclinada.\n\nRespuesta del operador: \nEspecifique una v\u00eda de acceso de UNIX calificada al completo que empiece con una barra inclinada."},
      {"BWMCR8306E", "BWMCR8306E Se ha producido un error porque no se ha llenado un campo obligatorio.\n\nExplicaci\u00f3n: \nDeben llenarse todos los campos.\n\nRespuesta del operador: \nEscriba los datos en todos los campos y vuelva a intentarlo."},
      {"BWMCR8307E", "BWMCR8307E No se ha encontrado el directorio de inicio especificado para el usuario.\n\nExplicaci\u00f3n: \nEl directorio de inicio para un usuario existente debe especificarse en el archivo /etc/password en sistemas UNIX para que el programa de instalaci\u00f3n pueda identificar al usuario existente.\n\nRespuesta del operador: \nCorrija el archivo /etc/passwd, elija otro usuario existente o cree un usuario nuevo durante esta instalaci\u00f3n."},
      {"BWMCR8308E", "BWMCR8308E No se ha proporcionado ninguna v\u00eda de acceso de directorio para la comprobaci\u00f3n del espacio de disco.\n\nExplicaci\u00f3n: \nNo se ha especificado la v\u00eda de acceso de directorio necesaria para una comprobaci\u00f3n del espacio de disco.\n\nRespuesta del operador: \nAseg\u00farese de que se proporciona una v\u00eda de acceso de directorio v\u00e1lida."},
      {"BWMCR8309E", "BWMCR8309E Se ha proporcionado una v\u00eda de acceso de directorio no v\u00e1lida para una comprobaci\u00f3n del espacio de disco\n\nExplicaci\u00f3n: \nEl nombre de v\u00eda de acceso proporcionado para una comprobaci\u00f3n del espacio de disco no existe o no es un directorio.\n\nRespuesta del operador: \nAseg\u00farese de que se proporciona una v\u00eda de acceso de directorio v\u00e1lida."},
      {"BWMCR8310E", "BWMCR8310E Se ha proporcionado un valor no v\u00e1lido de espacio de disco m\u00ednimo para la comprobaci\u00f3n de espacio de disco\n\nExplicaci\u00f3n: \nEl valor m\u00ednimo de espacio de disco necesario para una comprobaci\u00f3n del espacio de disco no est\u00e1 definido o no es v\u00e1lido. El valor debe ser menor o igual que 1 megabyte.\n\nRespuesta del operador: \nAseg\u00farese de que se proporciona un espacio de disco m\u00ednimo v\u00e1lido."},
      {"BWMCR8311E", "BWMCR8311E La v\u00eda de acceso de directorio no ha pasado la comprobaci\u00f3n de espacio de disco libre m\u00ednimo\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso de directorio proporcionada no ten\u00eda el espacio de disco libre m\u00ednimo especificado.\n\nRespuesta del operador: \nProporcione una v\u00eda de acceso de directorio cuyo espacio de disco libre cumpla con el m\u00ednimo especificado. Consulte la Gu\u00eda de instalaci\u00f3n de IBM Tivoli Composite Application Manager for Application Diagnostics para conocer los requisitos de espacio de disco del sistema."},
      {"BWMCR8312E", "BWMCR8312E Se debe establecer la variable de entorno de DB2 antes de ejecutar la instalaci\u00f3n si se utiliza un servidor DB2 existente.\n\nExplicaci\u00f3n: \nCuando est\u00e1 instalado el software de cliente DB2, algunas variables de entorno est\u00e1n activas como, por ejemplo, db2instance.\n\nRespuesta del operador: \nCancele para salir de la instalaci\u00f3n y aseg\u00farese de que se puede conectar correctamente antes de volver a ejecutar la instalaci\u00f3n. En UNIX, defina la variable db2profile del usuario de instancia DB2. En Windows, instale el software de cliente de DB2. En todos los sistema operativos, la base de datos debe catalogarse correctamente para poder utilizar el cliente DB2.\nSi est\u00e1 m\u00e1quina ya tiene instalado un servidor DB2, abra el entorno de l\u00ednea de mandatos de DB2 y aseg\u00farese de que puede listar el directorio de la base de datos. La base de datos y la agrupaci\u00f3n de almacenamientos intermedios ya deben existir.\nSi esta m\u00e1quina debe acceder a un servidor DB2 remoto, debe tener instalado el software de cliente DB2 y la base de datos remota debe estar catalogada debidamente. Adem\u00e1s, si se trata de un sistema operativo UNIX, se debe ejecutar el mandato db2profile, antes de iniciar la instalaci\u00f3n, donde db2profile hace referencia a un archivo del subdirectorio sqllib del usuario de la instancia de db2. Para obtener m\u00e1s instrucciones sobre c\u00f3mo llevar a cabo estos pasos, consulte la Gu\u00eda de determinaci\u00f3n de problemas."},
      {"BWMCR8313E", "BWMCR8313E La v\u00eda de acceso de directorio de inicio de db2admin no es v\u00e1lida\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso de directorio de inicio especificada de db2admin no es v\u00e1lida.\n\nRespuesta del operador: \nProporcione una v\u00eda de acceso de directorio de inicio v\u00e1lida para db2admin."},
      {"BWMCR8314E", "BWMCR8314E La v\u00eda de acceso de directorio de inicio de db2admin no ha pasado la comprobaci\u00f3n de espacio de disco m\u00ednimo libre.\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso de directorio de inicio de db2admin especificada no tiene el espacio de disco libre m\u00ednimo necesario.\n\nRespuesta del operador: \nProporcione una v\u00eda de acceso de directorio cuyo espacio de disco libre cumpla el m\u00ednimo especificado. Consulte la Gu\u00eda de instalaci\u00f3n de IBM Tivoli Composite Application Manager for WebSphere and J2EE para conocer los requisitos de espacio de disco del sistema."},
      {"BWMCR8315E", "BWMCR8315E La v\u00eda de acceso de directorio de inicio de db2inst no es v\u00e1lida\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso de directorio de inicio especificada de db2inst no es v\u00e1lida.\n\nRespuesta del operador: \nProporcione una v\u00eda de acceso de directorio v\u00e1lida."},
      {"BWMCR8316E", "BWMCR8316E La v\u00eda de acceso de directorio de inicio de db2inst no ha pasado la comprobaci\u00f3n de espacio de disco m\u00ednimo libre.\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso de directorio de inicio especificada de dbinst no tiene el espacio de disco libre m\u00ednimo necesario.\n\nRespuesta del operador: \nProporcione una v\u00eda de acceso de directorio con el espacio de disco m\u00ednimo libre necesario. Consulte la Gu\u00eda de instalaci\u00f3n de IBM Tivoli Composite Application Manager for WebSphere and J2EE para conocer los requisitos de espacio de disco del sistema."},
      {"BWMCR8317E", "BWMCR8317E Ha fallado la conexi\u00f3n de prueba con el servidor de gesti\u00f3n. No se puede establecer contacto con el servidor de gesti\u00f3n. La instalaci\u00f3n del agente de gesti\u00f3n no puede continuar hasta que se establezca la conexi\u00f3n.\n\nExplicaci\u00f3n: \nEntre las posibles razones de la ruptura de la conexi\u00f3n del servidor de gesti\u00f3n se cuentan las siguientes:\no El servidor de gesti\u00f3n est\u00e1 inactivo.\no La informaci\u00f3n del servidor no se ha especificado correctamente (nombre de host, puerto, nombre de usuario o contrase\u00f1a incorrectos).\no El nombre de usuario especificado no tiene privilegios de agente en el servidor de gesti\u00f3n.\no El servidor de gesti\u00f3n no se ha reiniciado tras una nueva instalaci\u00f3n.\n\nRespuesta del operador: \nPara resolver este error, el usuario que ejecuta la instalaci\u00f3n puede realizar cualquiera de las acciones siguientes:\no Comprobar que el servidor de gesti\u00f3n est\u00e9 en ejecuci\u00f3n. Si el servidor de gesti\u00f3n no se est\u00e1 ejecutando, in\u00edcielo. IBM Tivoli Composite Application Manager se inicia autom\u00e1ticamente cuando se reinicia WebSphere Application Server. O bien, desde la consola de administraci\u00f3n de WebSphere Application Server, puede ir directamente a Applications-->Enterprise Applications (Aplicaciones-->Aplicaciones Enterprise), seleccionar TMTP y pulsar Start (Iniciar). Si se est\u00e1 ejecutando correctamente se mostrar\u00e1 una flecha verde al lado de la aplicaci\u00f3n.\no Comprobar si la informaci\u00f3n especificada coincide con la del servidor de gesti\u00f3n (nombre de host, puerto, seguridad habilitada, nombre de usuario o contrase\u00f1a).\no Comprobar si el usuario especificado tiene roles de agente en el servidor de gesti\u00f3n.\no Si el servidor de gesti\u00f3n se ha instalado sin reiniciar posteriormente WebSphere Application Server, el agente de gesti\u00f3n no puede conectarse con el servidor de gesti\u00f3n. Aseg\u00farese de que WebSphere Application Server se haya reiniciado. Antes de reiniciar WebSphere Application Server, aseg\u00farese de que el entorno de DB2 est\u00e9 configurado. En UNIX, defina la variable db2profile del usuario de instancia DB2.\no Utilizar un servidor de gesti\u00f3n distinto."},

      {"BWMCR8319E", "BWMCR8319E No se puede instalar WCP (WebSphere Caching Proxy). El sistema no cumple los requisitos de instalaci\u00f3n de WCP.\n\nExplicaci\u00f3n: \nEste mensaje se muestra si el sistema no cumple los requisitos para instalar WCP.\n\nRespuesta del operador: \nPulse Cancelar para salir del programa de instalaci\u00f3n. Instale los parches de programa necesarios para la instalaci\u00f3n de WCP y reinicie la instalaci\u00f3n. Los parches necesarios de WCP se pueden verificar ejecutando manualmente el script de shell checkPatchLevbel.sh proporcionado en el soporte de instalaci\u00f3n."},
      {"BWMCR8321E", "BWMCR8321E Ha fallado la instalaci\u00f3n de DB2. Instale DB2 utilizando el programa de instalaci\u00f3n de DB2 y ejecute de nuevo esta instalaci\u00f3n utilizando una base de datos existente.\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar el programa de instalaci\u00f3n de DB2 incorporado.\n\nRespuesta del operador: \nExamine los registros de DB2 y determine por qu\u00e9 ha fallado la instalaci\u00f3n. Instale DB2 utilizando el soporte de instalaci\u00f3n de DB2. Siga los pasos para instalar IBM Tivoli Composite Application Manager utilizando una base de datos existente. Cree una base de datos y una agrupaci\u00f3n de almacenamientos intermedios, y vuelva a ejecutar la instalaci\u00f3n."},
      {"BWMCR8322E", "BWMCR8322E La instalaci\u00f3n no ha podido crear la base de datos ni la agrupaci\u00f3n de almacenamientos intermedios. Puede crear la agrupaci\u00f3n de almacenamientos intermedios y la base de datos antes de continuar o cancelar la instalaci\u00f3n.\n\nExplicaci\u00f3n: \nEste mensaje se muestra cuando falla la creaci\u00f3n de la base de datos o de la agrupaci\u00f3n de almacenamientos intermedios despu\u00e9s de una instalaci\u00f3n de DB2 incorporada.\n\nRespuesta del operador: \nDebe crear la base de datos y la agrupaci\u00f3n de almacenamientos intermedios antes de continuar. El nombre de la base de datos debe ser tmtp. Examine los registros de DB2 y determine por qu\u00e9 ha fallado la creaci\u00f3n de la base de datos. Siga los pasos que describen c\u00f3mo crear una base de datos y una agrupaci\u00f3n de almacenamientos intermedios utilizando una base de datos existente."},
      {"BWMCR8323E", "BWMCR8323E El programa de instalaci\u00f3n ha fallado al instalar WebSphere Application Server.\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar el programa de instalaci\u00f3n de WebSphere incorporado.\n\nRespuesta del operador: \nExamine los registros de WebSphere y determine por qu\u00e9 ha fallado la instalaci\u00f3n. Utilice el soporte de instalaci\u00f3n de WebSphere para instalar manualmente WebSphere Application Server y reinicie la instalaci\u00f3n siguiendo los pasos para un servidor existente de WebSphere Application Server."},
      {"BWMCR8324E", "BWMCR8324E La instalaci\u00f3n ha fallado al instalar el Fixpack de WebSphere Application Server.\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al instalar el Fixpack 5.1.1 de WebSphere.\n\nRespuesta del operador: \nExamine los registros de WebSphere y determine por qu\u00e9 ha fallado la instalaci\u00f3n. Utilice el soporte de instalaci\u00f3n de WebSphere para instalar el fixpack manualmente y reinicie el programa de instalaci\u00f3n siguiendo los pasos para un WebSphere Application Server existente."},
      {"BWMCR8325E", "BWMCR8325E El programa de instalaci\u00f3n ha fallado al iniciar WebSphere Application Server.\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar el programa de instalaci\u00f3n de WebSphere Application Server incorporado mientras se inicia WebSphere Application Server.\n\nRespuesta del operador: \nExamine los registros de WebSphere Application Server para determinar por qu\u00e9 ha fallado la instalaci\u00f3n. Utilice el soporte de instalaci\u00f3n de WebSphere Application Server para instalarlo manualmente y reinicie la instalaci\u00f3n siguiendo los pasos para un servidor existente de WebSphere Application Server."},
      {"BWMCR8326E", "BWMCR8326E La instalaci\u00f3n de WebSphere Application Server ha fallado al a\u00f1adir IHS al servidor WebSphere existente.\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar el programa de instalaci\u00f3n de IHS incorporado.\n\nRespuesta del operador: \nExamine los registros de WebSphere para determinar por qu\u00e9 ha fallado la instalaci\u00f3n. Utilice el soporte de instalaci\u00f3n de WebSphere para instalarlo manualmente y reinicie el programa de instalaci\u00f3n."},
      {"BWMCR8327E", "BWMCR8327E La instalaci\u00f3n ha fallado debido a que la versi\u00f3n y el release del sistema operativo est\u00e1n por debajo del nivel soportado. La versi\u00f3n y release del sistema es:\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar la comprobaci\u00f3n necesaria de la inicializaci\u00f3n de la instalaci\u00f3n.\n\nRespuesta del operador: \nActualice o reinstale el sistema operativo para utilizar una versi\u00f3n soportada."},
      {"BWMCR8328E", "BWMCR8328E La instalaci\u00f3n ha fallado debido a que la versi\u00f3n y el release del sistema operativo no son de un nivel soportado. La versi\u00f3n y release del sistema es:\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar la comprobaci\u00f3n necesaria de la inicializaci\u00f3n de la instalaci\u00f3n.\n\nRespuesta del operador: \nActualice o reinstale el sistema operativo para utilizar una versi\u00f3n soportada."},
      {"BWMCR8329E", "BWMCR8329E La instalaci\u00f3n ha fallado debido a que el nivel del paquete de servicio del sistema operativo est\u00e1 por debajo del nivel soportado. El nivel del paquete de servicio del sistema es:\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar la comprobaci\u00f3n necesaria de la inicializaci\u00f3n de la instalaci\u00f3n.\n\nRespuesta del operador: \nActualice o reinstale el sistema operativo para utilizar una versi\u00f3n soportada."},
      {"BWMCR8330E", "BWMCR8330E La instalaci\u00f3n ha fallado debido a que el nivel de mantenimiento del sistema operativo est\u00e1 por debajo del nivel soportado. El nivel de mantenimiento del sistema es:\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar la comprobaci\u00f3n necesaria de la inicializaci\u00f3n de la instalaci\u00f3n.\n\nRespuesta del operador: \nActualice o reinstale el sistema operativo para utilizar un nivel de mantenimiento soportado."},
      {"BWMCR8331E", "BWMCR8331E La instalaci\u00f3n ha fallado porque no se ha podido resolver el nombre de host.\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al ejecutar la comprobaci\u00f3n necesaria de la inicializaci\u00f3n de la instalaci\u00f3n.\n\nRespuesta del operador: \nExamine y corrija el archivo hosts u otro m\u00e9todo de conversi\u00f3n de nombres de host."},
      {"BWMCR8332E", "BWMCR8332E El usuario no tiene la autorizaci\u00f3n necesaria para crear un esquema en esta base de datos.\n\nExplicaci\u00f3n: \nEste mensaje se muestra habitualmente si el usuario no tiene autorizaci\u00f3n SYSADM o SYSCTRL de DB2.\n\nRespuesta del operador: \nCompruebe que el usuario tenga autorizaci\u00f3n SYSADM o SYSCTRL para DB2."},
      {"BWMCR8333E", "BWMCR8333E Se ha detectado que la direcci\u00f3n IP del sistema local era 127.0.0.1, lo cual no est\u00e1 permitido. Verifique el archivo hosts.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no puede continuar porque se ha encontrado que la direcci\u00f3n IP del sistema local es 127.0.0.1. La direcci\u00f3n IP debe ser una direcci\u00f3n v\u00e1lida.\n\nRespuesta del operador: \nExamine el archivo hosts para comprobar que contenga una direcci\u00f3n IP y un nombre de host v\u00e1lidos. En los sistemas operativos Windows, este archivo es %SystemRoot%/system32/drivers/etc/hosts; en los sistemas operativos UNIX, el archivo es /etc/hosts. Edite este archivo si es necesario y reintente la instalaci\u00f3n."},
      {"BWMCR8334E", "BWMCR8334E La v\u00eda de acceso especificada para el CD {0} no es v\u00e1lida:\n\nExplicaci\u00f3n: \nLa ubicaci\u00f3n especificada es incorrecta para el CD.\n\nRespuesta del operador: \nReinicie el programa de instalaci\u00f3n utilizando la v\u00eda de acceso correcta a la unidad de CD-ROM."},
      {"BWMCR8335E", "BWMCR8335E No se puede otorgar al usuario Windows los derechos de usuario necesarios for WebSphere Application Server.\n\nExplicaci\u00f3n: \nEl usuario necesita el derecho de Actuar como parte del sistema operativo e Iniciar sesi\u00f3n como un servicio para ejecutar WebSphere Application Server. El usuario carec\u00eda de uno o ambos derechos y la instalaci\u00f3n no le ha podido otorgar estos derechos. La instalaci\u00f3n no puede continuar.\n\nRespuesta del operador: \nOtorgue estos derechos al usuario y vuelva a ejecutar la instalaci\u00f3n."},
      {"BWMCR8336E", "BWMCR8336E Se ha producido un error al eliminar las tablas de base de datos. Las tablas deben eliminarse manualmente.\n\nExplicaci\u00f3n: \nSe ha producido un error al eliminar las tablas de base de datos. Examine el registro de rastreo de la instalaci\u00f3n para obtener informaci\u00f3n m\u00e1s detallada.\n\nRespuesta del operador: \nElimine manualmente las tablas de base de datos utilizando los programas de utilidad proporcionados con la base de datos"},
      {"BWMCR8337E", "BWMCR8337E La agrupaci\u00f3n de almacenamientos intermedios necesaria BUFFPOOL32K de la base de datos no existe. Puede crear la agrupaci\u00f3n de almacenamientos intermedios y la base de datos antes de continuar o cancelar el programa de instalaci\u00f3n.\n\nExplicaci\u00f3n: \nSe necesita la agrupaci\u00f3n de almacenamientos intermedios de base de datos BUFFPOOL32K, pero no ha sido creada por el programa de instalaci\u00f3n.\n\nRespuesta del operador: \nSiga las instrucciones de la Gu\u00eda de instalaci\u00f3n de IBM Tivoli Composite Application Manager for WebSphere and J2EE para crear la agrupaci\u00f3n de almacenamientos intermedios. Contin\u00fae la instalaci\u00f3n."},
      {"BWMCR8338E", "BWMCR8338E Los par\u00e1metros de kernel no est\u00e1n en los niveles adecuados para la instalaci\u00f3n de DB2. Actualice los valores y rearranque el sistema antes de volver a ejecutar esta instalaci\u00f3n.\n\nExplicaci\u00f3n: \nDB2 necesita que se actualicen determinados par\u00e1metros de kernel. Despu\u00e9s de actualizar los valores, rearranque y vuelva a ejecutar esta instalaci\u00f3n.\n\nRespuesta del operador: \n1. Actualice los par\u00e1metros de kernel necesarios, tal como aparecen documentados en la gu\u00eda de determinaci\u00f3n de problemas. Estos valores se encuentran en /etc/system en un sistema solaris. Los valores m\u00ednimos son los siguientes: \\n\n-msgsys:msginfo_msgmax = 65535\n-msgsys:msginfo_msgmnb = 65535\n-msgsys:msginfo_msgmap = 1794\n-msgsys:msginfo_msgmni = 1792\n-msgsys:msginfo_msgssz = 32\n-msgsys:msginfo_msgtql = 1792\n-msgsys:msginfo_msgseg = 32767\n-shmsys:shminfo_shmmax = 966367641\n-shmsys:shminfo_shmseg = 240\n-shmsys:shminfo_shmmni = 2048\n-semsys:seminfo_semmni = 2048\n-semsys:seminfo_semmap = 2050\n-semsys:seminfo_semmns = 4300\n-semsys:seminfo_semmnu = 2048\n-semsys:seminfo_semume = 240\n2. Rearranque el sistema para que estos valores sean efectivos.\n3. Vuelva a ejecutar la instalaci\u00f3n del servidor de gesti\u00f3n."},
      {"BWMCR8339E", "BWMCR8339E El ID de usuario de DB2 no es v\u00e1lido.\n\nExplicaci\u00f3n: \nEl ID de usuario de DB2 no cumple las condiciones necesarias.\n\nRespuesta del operador: \nLas reglas para que sea v\u00e1lido un ID de usuario de DB2 son las siguientes:\n-Puede contener de 1 a 8 caracteres.\n-Puede contener letras, n\u00fameros y los caracteres @, #, $\n-No puede comenzar por IBM, SYS, SQL ni por un n\u00famero\n-No puede ser una palabra reservada de DB2 (USERS, ADMINS, GUESTS, PUBLIC o LOCAL)\n-No puede terminar por $\n-No puede incluir caracteres acentuados"},
      {"BWMCR8340E", "BWMCR8340E La contrase\u00f1a de usuario de DB2 no es v\u00e1lida.\n\nExplicaci\u00f3n: \nLa contrase\u00f1a de usuario de DB2 no cumple las condiciones necesarias.\n\nRespuesta del operador: \nLas reglas para que sea v\u00e1lida una contrase\u00f1a de usuario de DB2 son las siguientes:\n-Puede contener de 1 a 8 caracteres.\n-No puede tener una fecha de caducidad ni restricciones de uso.\n-Puede contener los caracteres comprendidos en los rangos A a Z, a - z, 0 - 9, y los s\u00edmbolos @, #, $, &\n-No puede comenzar por un n\u00famero ni por &"},
      {"BWMCR8341E", "BWMCR8341E Se ha producido una anomal\u00eda de requisito previo. Para completar la instalaci\u00f3n se necesita Internet Explorer 4.01 Service Pack 2.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no ha podido detectar la versi\u00f3n de Internet Explorer que se necesita.\n\nRespuesta del operador: \nInstale Internet Explorer 4.01 Service Pack 2 u otra versi\u00f3n superior."},
      {"BWMCR8342E", "BWMCR8342E El directorio de destino seleccionado ya tiene un subdirectorio de desinstalaci\u00f3n, _uninst53. Elimine este subdirectorio o realice la instalaci\u00f3n en otro directorio.\n\nExplicaci\u00f3n: \nEl subdirectorio existente _uninst53 indica que hab\u00eda una instalaci\u00f3n previa del producto.\n\nRespuesta del operador: \nElimine el directorio o seleccione otro directorio de destino."},
      {"BWMCR8343E", "BWMCR8343E No se ha encontrado el UID especificado para el usuario.\n\nExplicaci\u00f3n: \nEl UID para un usuario existente debe especificarse en el archivo /etc/password en sistemas UNIX para que el programa de instalaci\u00f3n pueda identificar el usuario existente.\n\nRespuesta del operador: \nCorrija el archivo /etc/passwd, elija otro usuario existente o cree un usuario nuevo durante esta instalaci\u00f3n."},
      {"BWMCR8344E", "BWMCR8344E La clave de licencia especificada contiene caracteres no num\u00e9ricos o no es un n\u00famero entero largo v\u00e1lido.\n\nExplicaci\u00f3n: \nLa clave de licencia debe ser un n\u00famero de 16 d\u00edgitos sin puntuaci\u00f3n, caracteres no num\u00e9ricos ni espacios.\n\nRespuesta del operador: \nCorrija la clave de licencia o elija otra clave de licencia."},
      {"BWMCR8345E", "BWMCR8345E No hay m\u00e1s licencias disponibles en el servidor.\n\nExplicaci\u00f3n: \nCuando se ha instalado el servidor de gesti\u00f3n se ha especificado en server.properties una clave de licencia v\u00e1lida para un n\u00famero finito de licencias. Contra este servidor ya se ha instalado el n\u00famero m\u00e1ximo de puntos finales.\n\nRespuesta del operador: \nCambie la clave de licencia y utilice una que admita otro punto final o desinstale uno de los puntos finales existentes."},
      {"BWMCR8346E", "BWMCR8346E Se necesita WebSphere 5.1 para completar la instalaci\u00f3n\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no ha descubierto la versi\u00f3n necesaria de WebSphere.\n\nRespuesta del operador: \nInstale WebSphere 5.1 o posterior y vuelva a ejecutar la instalaci\u00f3n."},
      {"BWMCR8347E", "BWMCR8347E IBM Tivoli Composite Application Manager for Response Time Tracking Fixpack 5.2-WTP-FP01 no soporta la plataforma especificada. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nConsulte la p\u00e1gina de requisitos previos de IBM Tivoli Composite Application Manager for WebSphere and J2EE para obtener detalles sobre las plataformas soportadas.\n\nRespuesta del operador: \nRealice esta actualizaci\u00f3n en un sistema que tenga un sistema operativo con soporte. Si el sistema que utiliza es una plataforma a\u00f1adida en este release, ejecute la instalaci\u00f3n completa en lugar de la actualizaci\u00f3n. Consulte la Gu\u00eda de instalaci\u00f3n de IBM Tivoli Composite Application Manager for WebSphere and J2EE para obtener m\u00e1s detalles."},
      {"BWMCR8348E", "BWMCR8348E Esta instalaci\u00f3n de IBM Tivoli Composite Application Manager for Response Time Tracking s\u00f3lo se soporta en la plataforma Windows 2003. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nLa plataforma con soporte es s\u00f3lo Windows 2003. Esta instalaci\u00f3n no soporta UNIX ni otras plataformas Windows.\n\nRespuesta del operador: \nSi se trata de una plataforma IBM Tivoli Composite Application Manager for Response Time Tracking Versi\u00f3n 5.2 soportada, siga los procedimientos de actualizaci\u00f3n en el archivo Readme para el Fixpack 5.2-WTP-FP01."},
      {"BWMCR8349E", "BWMCR8349E El directorio de destino seleccionado ya tiene un subdirectorio de desinstalaci\u00f3n, _uninst5201. Desinstale el fixpack y elimine este subdirectorio antes de la reinstalaci\u00f3n.\n\nExplicaci\u00f3n: \nLa existencia de un subdirectorio _uninst5201 indica que ya hab\u00eda una instalaci\u00f3n previa del producto.\n\nRespuesta del operador: \nDesinstale el fixpack y elimine el directorio."},
      {"BWMCR8350E", "BWMCR8350E La actualizaci\u00f3n de IBM Tivoli Composite Application Manager for WebSphere and J2EE se debe instalar en una m\u00e1quina con una versi\u00f3n anterior del producto.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no ha detectado una instalaci\u00f3n de IBM Tivoli Composite Application Manager for WebSphere and J2EE. La actualizaci\u00f3n debe instalarse en una m\u00e1quina que tenga una versi\u00f3n anterior del producto.\n\nRespuesta del operador: \nInstale una versi\u00f3n soportada de IBM Tivoli Composite Application Manager for WebSphere and J2EE y, a continuaci\u00f3n, instale la actualizaci\u00f3n del producto."},
      {"BWMCR8351E", "BWMCR8351E La actualizaci\u00f3n de IBM Tivoli Composite Application Manager for Response Time Tracking se debe instalar en una m\u00e1quina con una versi\u00f3n anterior del producto. No se ha encontrado una instalaci\u00f3n v\u00e1lida en el directorio especificado. Especifique el directorio de instalaci\u00f3n base de un servidor de gesti\u00f3n v\u00e1lido que contenga un archivo config/db.properties.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n no ha podido encontrar el archivo BASEDIR/config/db.properties. La instalaci\u00f3n de la actualizaci\u00f3n debe ejecutarse en una m\u00e1quina que tenga una versi\u00f3n anterior del producto en el directorio de instalaci\u00f3n especificado.\n\nRespuesta del operador: \nRevise y corrija el directorio de destino."},
      {"BWMCR8352E", "BWMCR8352E La configuraci\u00f3n del servidor de gesti\u00f3n no ha finalizado satisfactoriamente durante la instalaci\u00f3n del fixpack.\n\nExplicaci\u00f3n: \nEste error se puede producir cuando otro proceso bloquea los archivos necesarios. Por ejemplo, si WebSphere Application Server no se apaga correctamente durante la instalaci\u00f3n del fixpack, es posible que los archivos necesarios se queden bloqueados. Este error tambi\u00e9n se puede producir si el programa de instalaci\u00f3n se encuentra con un problema al intentar actualizar las tablas de base de datos de la base de datos.\n\nRespuesta del operador: \nPara resolver este error, el usuario que ejecuta la instalaci\u00f3n puede revisar los archivos de registro de la instalaci\u00f3n y del servidor de gesti\u00f3n para obtener m\u00e1s informaci\u00f3n sobre la anomal\u00eda. Estos archivos de registro se encuentran en el directorio de registro com\u00fan. El archivo de registro de la instalaci\u00f3n se llama trace-install.log. El archivo de registro del servidor de gesti\u00f3n se llama trace-ms.log. Una vez corregido el problema deber\u00e1 intentar de nuevo la instalaci\u00f3n."},
      {"BWMCR8353E", "BWMCR8353E La configuraci\u00f3n del servidor de gesti\u00f3n no se ha eliminado correctamente durante la desinstalaci\u00f3n del fixpack y es posible que no se haya eliminado completamente.\n\nExplicaci\u00f3n: \nEste error se puede producir cuando otro proceso bloquea los archivos necesarios de modo que estos no puedan sustituirse ni recuperarse de la copia de seguridad. Por ejemplo, si WebSphere Application Server no se apaga correctamente durante la desinstalaci\u00f3n del fixpack, es posible que los archivos necesarios se queden bloqueados. Este error tambi\u00e9n puede producirse al intentar retrotraer las tablas de base de datos de la base de datos.\n\nRespuesta del operador: \nPara resolver este error, el usuario que ejecuta la desinstalaci\u00f3n del fixpack deber\u00eda detener el proceso que est\u00e1 bloqueando los archivos. Si no puede encontrar el proceso que est\u00e1 bloqueando los archivos, rearranque el sistema para detenerlo. Revise los archivos de registro de rastreo de la instalaci\u00f3n y del servidor de gesti\u00f3n para obtener m\u00e1s informaci\u00f3n sobre la anomal\u00eda. Estos archivos de registro se encuentran en el directorio de registro com\u00fan. El archivo de registro de la instalaci\u00f3n se llama trace-install.log. El archivo de registro del servidor de gesti\u00f3n se llama trace-ms.log. Siga los pasos descritos en la documentaci\u00f3n para asegurarse de que el servidor de gesti\u00f3n se ha eliminado completamente de la m\u00e1quina antes de intentar la reinstalaci\u00f3n."},
      {"BWMCR8354E", "BWMCR8354E La configuraci\u00f3n del servidor de gesti\u00f3n no ha finalizado satisfactoriamente durante la desinstalaci\u00f3n del fixpack.\n\nExplicaci\u00f3n: \nEste error se produce cuando el agente de gesti\u00f3n encuentra un problema durante el proceso de configuraci\u00f3n.\n\nRespuesta del operador: \n> Revise el archivo de registro de rastreo de la instalaci\u00f3n, trace-install.log, para obtener m\u00e1s informaci\u00f3n sobre la anomal\u00eda. El archivo de registro se encuentra en el directorio de registro com\u00fan. Para resolver este error, apague el agente manualmente y reinstale el fixpack."},
      {"BWMCR8355E", "BWMCR8355E Se ha producido un error al intentar detener el agente de gesti\u00f3n.\n\nExplicaci\u00f3n: \nEste error se produce cuando el agente de gesti\u00f3n no puede detenerse.\n\nRespuesta del operador: \nCompruebe si el agente de gesti\u00f3n puede detenerse desde el panel Servicios.\nPara resolver este error, apague el agente manualmente y reinstale el fixpack."},
      {"BWMCR8356E", "BWMCR8356E Existen agentes de gesti\u00f3n actualizados. Todos los agentes de gesti\u00f3n deben volver a la Versi\u00f3n 5.2 para que el fixpack pueda volver al nivel de la Versi\u00f3n 5.2.\n\nExplicaci\u00f3n: \nLos requisitos previos de desinstalaci\u00f3n del fixpack han fallado porque se ha detectado un agente de gesti\u00f3n actualizado en la base de datos. Todos los agentes de gesti\u00f3n deben volver a la Versi\u00f3n 5.2 para que el fixpack del servidor de gesti\u00f3n pueda volver al nivel de la Versi\u00f3n 5.2.\n\nRespuesta del operador: \nPara resolver este error, el usuario que realiza la instalaci\u00f3n o la desinstalaci\u00f3n debe retrotraer todos los agentes de gesti\u00f3n al nivel 5.2 antes de desinstalar el fixpack del servidor de gesti\u00f3n. Para determinar si existe un agente de gesti\u00f3n actualizado, realice uno de los siguientes procedimientos. Desde la GUI, vaya a Administraci\u00f3n del sistema->Trabajar con actualizaciones de agentes->Mostrar agentes con actualizaciones instaladas para determinar si se muestran algunos agentes de gesti\u00f3n actualizados. O bien, consulte un listado de agentes de gesti\u00f3n actualizados en la columna version1 de la tabla ep (punto final) de la base de datos. Si se muestran agentes de gesti\u00f3n actualizados en la GUI o en la base de datos ep (punto final), retrotraiga los agentes de gesti\u00f3n realizando los siguientes pasos: Vaya a Administraci\u00f3n del sistema->Trabajar con actualizaciones de agentes->Mostrar agentes con actualizaciones instaladas, seleccione el agente de gesti\u00f3n que desea retrotraer, pulse el men\u00fa desplegable y elija Desinstalar actualizaci\u00f3n. Cuando todos los agentes de gesti\u00f3n est\u00e9n retrotra\u00eddos, desinstale el fixpack del servidor de gesti\u00f3n."},
      {"BWMCR8357E", "BWMCR8357E Los par\u00e1metros de kernel no est\u00e1n en los niveles adecuados para la instalaci\u00f3n de DB2. Actualice los valores y rearranque el sistema antes de volver a ejecutar esta instalaci\u00f3n.\n\nExplicaci\u00f3n: \nDB2 necesita que se actualicen determinados par\u00e1metros de kernel. Despu\u00e9s de actualizar los valores, rearranque y vuelva a ejecutar esta instalaci\u00f3n.\n\nRespuesta del operador: \n1. Actualice los par\u00e1metros de kernel necesarios, tal como aparecen documentados en la gu\u00eda de determinaci\u00f3n de problemas. Estos valores se encuentran en /stand/system en un sistema HP-UX. Los valores m\u00ednimos son los siguientes: \\n\n-MIN_MAXUPRC = 512;\n-MIN_MAXFILES = 256;\n-MIN_NPROC = 1024;\n-MIN_NFLOCKS = 8192;\n-MIN_NINODE = 2048;\n-MIN_NFILE = 8192;\n-MIN_MSGSEG = 32767;\n-MIN_MSGMNB = 65535;\n-MIN_MSGMAX = 65535;\n-MIN_MSGTQL = 256;\n-MIN_MSGMAP = 258;\n-MIN_MSGMNI = 256;\n-MIN_MSGSSZ = 16;\n-MIN_SEMMNI = 512;\n-MIN_SEMMAP = 514;\n-MIN_SEMMNS = 1024;\n-MIN_SEMMNU = 1024;\n-MIN_SHMMAX = 268435456;\n-MIN_SHMSEG = 16;\n-MIN_SHMMNI = 300;\n2. Rearranque el sistema para que estos valores sean efectivos.\n3. Vuelva a ejecutar la instalaci\u00f3n del servidor de gesti\u00f3n."},
      {"BWMCR8358E", "BWMCR8358E La imagen de instalaci\u00f3n de WebSphere Application Server, Versi\u00f3n 6.0 que se ha especificado no era v\u00e1lida.\n\nExplicaci\u00f3n: \nEl directorio especificado no contiene las im\u00e1genes de instalaci\u00f3n de WebSphere Application Server, Versi\u00f3n 6.0 o las im\u00e1genes en el directorio especificado no tienen los permisos correctos. El archivo license.txt del directorio especificado no existe o no contiene la serie siguiente: IBM WEBSPHERE APPLICATION SERVER, v. 6.0.\n\nRespuesta del operador: \nLa persona que realiza la instalaci\u00f3n debe localizar un directorio con las im\u00e1genes de instalaci\u00f3n v\u00e1lidas de WebSphere Application Server, Versi\u00f3n 6.0 y especificarlo. O bien, el usuario puede pulsar el recuadro de selecci\u00f3n para realizar una instalaci\u00f3n incorporada utilizando CD. De forma alternativa, el usuario puede instalar manualmente WebSphere Application Server, Versi\u00f3n 6.0 y, despu\u00e9s, volver a ejecutar la instalaci\u00f3n del servidor de gesti\u00f3n."},
      {"BWMCR8359E", "BWMCR8359E La imagen de instalaci\u00f3n de DB2, Versi\u00f3n 9.5 que se ha especificado no era v\u00e1lida.\n\nExplicaci\u00f3n: \nEl directorio especificado no contiene las im\u00e1genes de instalaci\u00f3n de DB2 Versi\u00f3n 9.5 o las im\u00e1genes en el directorio especificado no tienen los permisos correctos.\n\nRespuesta del operador: \nLocalice un directorio que tenga im\u00e1genes de instalaci\u00f3n de DB2 Versi\u00f3n 9.5 v\u00e1lidas y especifique dicho directorio o pulse el recuadro de selecci\u00f3n para realizar una instalaci\u00f3n incorporada utilizando los CD. De forma alternativa, instale manualmente DB2 o utilice una base de datos DB2 u Oracle existente y vuelva a ejecutar la instalaci\u00f3n del servidor de gesti\u00f3n."},
      {"BWMCR8360E", "BWMCR8360E La imagen de instalaci\u00f3n de WebSphere Caching Proxy, Versi\u00f3n 6.0 que se ha especificado no era v\u00e1lida.\n\nExplicaci\u00f3n: \nEl directorio especificado no contiene las im\u00e1genes de instalaci\u00f3n de WebSphere Caching Proxy, Versi\u00f3n 6.0. El archivo launchpad.jar no existe en el directorio especificado.\n\nRespuesta del operador: \nLocalice un directorio que tenga im\u00e1genes de instalaci\u00f3n de WebSphere Caching Proxy Versi\u00f3n 6.0 v\u00e1lidas y especifique dicho directorio o pulse el recuadro de selecci\u00f3n para realizar una instalaci\u00f3n incorporada utilizando los CD. De forma alternativa, instale manualmente WebSphere Caching Proxy, Versi\u00f3n 5.1 \u00f3 6.0 y vuelva a ejecutar la instalaci\u00f3n de Store and Forward Agent."},
      {"BWMCR8361E", "BWMCR8361E El nombre de usuario y la contrase\u00f1a especificados no se pueden utilizar para establecer contacto con WebSphere Application Server.\n\nExplicaci\u00f3n: \nNo se puede establecer contacto con WebSphere Application Server utilizando el nombre de usuario y contrase\u00f1as especificados. Es posible que WebSphere Application Server no est\u00e9 en ejecuci\u00f3n o que el nombre de usuario o contrase\u00f1a no sean correctos.\n\nRespuesta del operador: \nVerifique que WebSphere Application Server est\u00e9 en ejecuci\u00f3n, escriba el nombre de usuario y contrase\u00f1a correctos y vuelva a intentarlo."},
      {"BWMCR8362E", "BWMCR8362E El usuario no tiene los derechos adecuados para ejecutar el servidor de gesti\u00f3n.\n\nExplicaci\u00f3n: \nEl nombre de usuario que se ha especificado no tiene los derechos adecuados para ejecutar WebSphere de forma segura.\n\nRespuesta del operador: \nVerifique que el usuario tenga derechos de Actuar como parte del sistema operativo e Iniciar sesi\u00f3n como un servicio y vuelva a intentarlo."},
      {"BWMCR8363E", "BWMCR8363E La seguridad no est\u00e1 habilitada en WebSphere. Elimine la marca de selecci\u00f3n del recuadro que lleva la etiqueta de seguridad de WebSphere habilitada y vuelva a intentarlo.\n\nExplicaci\u00f3n: \nWebSphere Application Server se configura con la seguridad habilitada.\n\nRespuesta del operador: \nQuite la marca del recuadro de selecci\u00f3n de seguridad de WebSphere Application Server habilitada y vuelva a intentarlo."},
      {"BWMCR8364E", "BWMCR8364E El archivo zos.properties no se ha encontrado en el directorio /etc/tmtp/MA/config.\n\nExplicaci\u00f3n: \nLa configuraci\u00f3n del agente de gesti\u00f3n no puede continuar hasta que el archivo zos.properties se encuentre en el directorio etc/tmtp/MA/config y contenga detalles de informaci\u00f3n personalizada tales como nombres de host y de usuario.\n\nRespuesta del operador: \nPara resolver este error, copie el archivo zos.properties del directorio config1 en el directorio de instalaci\u00f3n del producto. Personalice el archivo y vuelva a ejecutar el programa de configuraci\u00f3n."},
      {"BWMCR8365E", "BWMCR8365E El agente de gesti\u00f3n no se ha configurado correctamente. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nHa fallado la configuraci\u00f3n del agente de gesti\u00f3n.\n\nRespuesta del operador: \nPara resolver este error en sistemas z/OS, revise el registro de rastreo ubicado en el directorio/var/ibm/tivoli/common/BWM/logs para ver si se han producido errores o excepciones. Corrija el error y vuelva a ejecutar la configuraci\u00f3n."},
      {"BWMCR8366E", "BWMCR8366E Este producto ya se ha instalado en este sistema.\n\nExplicaci\u00f3n: \nEl producto ya se ha instalado.\n\nRespuesta del operador: \nDesinstale el producto actual del sistema y, a continuaci\u00f3n, intente ejecutar de nuevo el programa de instalaci\u00f3n."},
      {"BWMCR8367E", "BWMCR8367E La configuraci\u00f3n de la actualizaci\u00f3n del servidor de gesti\u00f3n no se ha completado satisfactoriamente.\n\nExplicaci\u00f3n: \nEste error puede producirse en el caso de que la migraci\u00f3n de WebSphere Application Server no se haya completado de modo satisfactorio. Por ejemplo, si WebSphere Application Server 6.0 no puede detenerse e iniciarse correctamente. Este error tambi\u00e9n se puede producir si el programa de instalaci\u00f3n se encuentra con un problema al intentar actualizar las tablas de base de datos de la base de datos. Se realiza autom\u00e1ticamente una retrotracci\u00f3n de la aplicaci\u00f3n TMTP y de la base de datos.\n\nRespuesta del operador: \nPara resolver este error, el usuario que ejecuta la instalaci\u00f3n puede revisar los archivos de registro de la instalaci\u00f3n y del servidor de gesti\u00f3n para obtener m\u00e1s informaci\u00f3n sobre la anomal\u00eda. Estos archivos de registro se encuentran en el directorio de registro com\u00fan. El archivo de registro de la instalaci\u00f3n se llama trace-install.log. El archivo de registro del servidor de gesti\u00f3n se llama trace-ms.log. Se hace una copia de seguridad de WebSphere Application Server 5.1 antes de la actualizaci\u00f3n y se restaura como parte de la retrotracci\u00f3n. Compruebe si WebSphere Application Server 5.1 funciona correctamente. Si est\u00e1 ejecut\u00e1ndose la antigua aplicaci\u00f3n TMTP, vuelva a intentar la actualizaci\u00f3n. Si no es as\u00ed, restaure WebSphere Application Server 5.1 manualmente desde was51_backup.zip en el directorio de WebSphere Application Server 5.1; este archivo se crea como parte del proceso de migraci\u00f3n de WebSphere Application Server. Inicie WebSphere Application Server 5.1 y vuelva a ejecutar la actualizaci\u00f3n."},
      {"BWMCR8369E", "BWMCR8369E No se ha detectado ning\u00fan Store and Forward Agent de IBM Tivoli Monitoring for Transaction Performance, Versi\u00f3n 5.2 instalado en este m\u00e1quina.\n\nExplicaci\u00f3n: \nEsta actualizaci\u00f3n s\u00f3lo se puede instalar en una m\u00e1quina que tenga instalado Store and Forward Agent de IBM Tivoli Monitoring for Transaction Performance, Versi\u00f3n 5.2.\n\nRespuesta del operador: \nInstale el agente Store and Forward de IBM Tivoli Monitoring for Transaction Performance Versi\u00f3n 5.2 antes de intentar la actualizaci\u00f3n, o bien instale IBM Tivoli Composite Application Manager for Application Diagnostics, Versi\u00f3n 7.1."},
      {"BWMCR8370E", "BWMCR8370E Para actualizar el agente Store and Forward de IBM Tivoli Composite Application Manager for Response Time Tracking Versi\u00f3n 6.1, debe desinstalarse WebSphere Edge Component Server Versi\u00f3n 5.0.\n\nExplicaci\u00f3n: \nEste producto requiere WebSphere Edge Component Server, Versi\u00f3n 5.1 o Versi\u00f3n 6.0.\n\nRespuesta del operador: \nDesinstale WebSphere Edge Component Server, Versi\u00f3n 5.0 del sistema."},
      {"BWMCR8371E", "BWMCR8371E Se ha detectado una versi\u00f3n de WebSphere Edge Component Server que no est\u00e1 soportada para este release. S\u00f3lo se da soporte a WebSphere Edge Component Server, Versi\u00f3n 5.1 y superior.\n\nExplicaci\u00f3n: \nS\u00f3lo se da soporte a WebSphere Edge Component Server 5.1 y superior en este release.\n\nRespuesta del operador: \nDesinstale la versi\u00f3n anterior de WebSphere Edge Component Server de esta m\u00e1quina."},
      {"BWMCR8372E", "BWMCR8372E Ha fallado la migraci\u00f3n a WebSphere Application Server 6.0 y la actualizaci\u00f3n no puede continuar.\n\nExplicaci\u00f3n: \nComo parte de la migraci\u00f3n a WebSphere Application Server 6.0, primero se hace copia de seguridad de la versi\u00f3n anterior de WebSphere Application Server y despu\u00e9s se instala WebSphere Application Server 6.0. Uno de estos pasos no se ha ejecutado satisfactoriamente.\n\nRespuesta del operador: \nPara resolver este error, analice el archivo trace-install.log, corrija el error y vuelva a ejecutar el programa. Si se vuelve a producir el mismo problema, intente ejecutar la migraci\u00f3n a WebSphere Application Server 6.0 manualmente iniciando el programa de instalaci\u00f3n de WebSphere Application Server 6.0 y siga los pasos. Ejecute de nuevo la actualizaci\u00f3n cuando se haya migrado WebSphere Application Server."},
      {"BWMCR8373E", "BWMCR8373E Ha fallado la actualizaci\u00f3n de la configuraci\u00f3n del agente de gesti\u00f3n.\n\nExplicaci\u00f3n: \nHa fallado la edici\u00f3n autom\u00e1tica del script setupEnv.sh.\n\nRespuesta del operador: \nVerifique que el script setupEnv.sh existe en el directorio local, /etc/tmtp/MA/config. Si no, vuelva a ejecutar prepUpgradeCondig.sh y la actualizaci\u00f3n configMa."},
      {"BWMCR8374E", "BWMCR8374E Ha fallado la validaci\u00f3n del nombre de usuario y la contrase\u00f1a. Compruebe que el nombre de usuario especificado tenga privilegios de agente en el servidor de gesti\u00f3n.\n\nExplicaci\u00f3n: \nEl nombre de usuario no tiene el rol de agente en el servidor de gesti\u00f3n.\nEl nombre de usuario no existe en el servidor de gesti\u00f3n.\nLa contrase\u00f1a especificada no es correcta.\n\nRespuesta del operador: \nVerifique que el usuario existe y que est\u00e1 correlacionado correctamente con el rol de agente para el servidor de gesti\u00f3n."},
      {"BWMCR8375E", "BWMCR8375E El puerto est\u00e1 reservado:\n\nExplicaci\u00f3n: \nLa aplicaci\u00f3n ya utiliza el puerto que ha especificado en el campo N\u00famero de puerto.\n\nRespuesta del operador: \nEspecifique un puerto diferente."},
      {"BWMCR8376E", "BWMCR8376E El usuario que especifique debe tener privilegios root.\n\nExplicaci\u00f3n: \nEste mensaje aparece si ha especificado un usuario en el panel que no tiene privilegios root.\n\nRespuesta del operador: \nEspecifique un usuario que tenga privilegios root."},
      {"BWMCR8377E", "BWMCR8377E WebSphere no ha podido correlacionar roles con usuarios.\n\nExplicaci\u00f3n: \nLos roles de WebSphere se deben asignar a usuarios del sistema operativo definidos para el host donde est\u00e1 instalado WebSphere.\n\nRespuesta del operador: \nVerifique en el registro de WebSphere la causa de que haya fallado la correlaci\u00f3n de usuarios y roles, busque excepciones y errores. Corrija los errores encontrados y vuelva a ejecutar la instalaci\u00f3n."},
      {"BWMCR8378E", "BWMCR8378E Ha fallado la conexi\u00f3n de prueba con el servidor de gesti\u00f3n. No se puede establecer contacto con el servidor de gesti\u00f3n. El agente de gesti\u00f3n no ha podido eliminar el registro del servidor de gesti\u00f3n.\n\nExplicaci\u00f3n: \nEl programa de desinstalaci\u00f3n no puede eliminar el registro del agente del servidor de gesti\u00f3n. Las posibles causas de esta anomal\u00eda son que la informaci\u00f3n no es correcta en las propiedades del punto final, el servidor de gesti\u00f3n est\u00e1 inactivo, no se puede establecer contacto con el servidor de gesti\u00f3n o el servidor de gesti\u00f3n se ha desinstalado.\nLa desinstalaci\u00f3n finaliza pero no se elimina del servidor de gesti\u00f3n el registro del agente de gesti\u00f3n.\n\nRespuesta del operador: \nSi el servidor de gesti\u00f3n se ha desinstalado, no es necesaria ninguna acci\u00f3n.\nSi el servidor de gesti\u00f3n todav\u00eda est\u00e1 en uso, archive el agente de gesti\u00f3n cuyo registro no se ha podido eliminar para que no se visualice en la interfaz de usuario. Para archivar el agente de gesti\u00f3n realice lo siguiente:\nEn la consola vaya a Administraci\u00f3n del sistema->Trabajar con agentes, seleccione el agente que se ha desinstalado y elija Archivar en el men\u00fa desplegable."},
      {"BWMCR8390E", "BWMCR8390E La Seguridad mejorada de Internet Explorer se ha establecido en 'alta' para la zona de Internet. Este valor debe ser 'media' o 'baja'.\n\nExplicaci\u00f3n: \nLa Seguridad mejorada de Internet Explorer para la zona de Internet debe establecerse en el nivel de 'media' para que el agente de gesti\u00f3n funcione correctamente en Windows 2003. Si la Seguridad mejorada de Internet Explorer se establece en 'alta', el agente de gesti\u00f3n no muestra un estado en l\u00ednea despu\u00e9s de la instalaci\u00f3n.\n"
        +"El componente Configuraci\u00f3n de seguridad mejorada de Internet Explorer de Microsoft Windows Server 2003 (tambi\u00e9n conocido como refuerzo de Microsoft Internet Explorer) reduce la vulnerabilidad del servidor a los ataques del contenido web aplicando valores de seguridad restrictivos de Internet Explorer. Como resultado, la Configuraci\u00f3n de la seguridad mejorada de Internet Explorer puede impedir que algunos sitios web se visualicen correctamente o funcionen tal como se espera.\n\nRespuesta del operador: \nCambie el valor de seguridad de la zona de Internet de 'media' a 'alta'. Para cambiar el valor de seguridad haga lo siguiente:\n1. Abra Internet Explorer y seleccione Opciones de Internet en el men\u00fa Herramientas.\n2. En el separador Seguridad, seleccione Internet.\n3. Mueva la barra deslizante situada en la parte inferior de la ventana para seleccionar el nivel de seguridad 'media' o 'baja'.\n4. Pulse Aceptar para aplicar los cambios."},
      {"BWMCR8391E", "BWMCR8391E La instalaci\u00f3n del servidor de gesti\u00f3n un entorno de Despliegue de web no est\u00e1 soportada con este asistente de instalaci\u00f3n. Consulte la gu\u00eda de instalaci\u00f3n de ITCAMfRTT si desea obtener instrucciones para instalar en un entorno de cl\u00faster.\n\nExplicaci\u00f3n: \nLa validaci\u00f3n de puerto de WebSphere ha generado una excepci\u00f3n que se puede producir si se instala IBM Tivoli Composite Application Manager for Response Time Tracking en WebSphere Network Deployment Manager. Consulte la gu\u00eda de instalaci\u00f3n de ITCAMfRTT si desea obtener instrucciones para instalar en un entorno de cl\u00faster. Este asistente de instalaci\u00f3n se cancelar\u00e1.\n\nRespuesta del operador: \nConsulte la gu\u00eda de instalaci\u00f3n de ITCAMfRTT si desea obtener instrucciones para instalar en un entorno de cl\u00faster."},
      {"BWMCR8392E", "BWMCR8392E La desinstalaci\u00f3n de los comportamientos de agente de gesti\u00f3n no se ha completado satisfactoriamente. No se ha podido desinstalar uno de los comportamientos o la totalidad de los mismos. Consulte el registro de rastreo para obtener m\u00e1s detalles.\n\nExplicaci\u00f3n: \nLa desinstalaci\u00f3n de los comportamientos de agente no se ha completado satisfactoriamente. Consulte el archivo de rastreo para determinar la causa de la anomal\u00eda.\n\nRespuesta del operador: \nPuede ser necesario eliminar manualmente el agente. Consulte la gu\u00eda de determinaci\u00f3n de problemas para obtener ayuda sobre la limpieza despu\u00e9s de una desinstalaci\u00f3n fallida."},
      {"BWMCR8393E", "BWMCR8393E La imagen del fixpack de WebSphere Application Server, Versi\u00f3n 5.1.1 que se ha especificado no era v\u00e1lida.\n\nExplicaci\u00f3n: \nEl directorio especificado no contiene las im\u00e1genes de instalaci\u00f3n de WebSphere Application Server Fixpack 5.1.1 o estas im\u00e1genes de instalaci\u00f3n no tienen los permisos correctos.\n\nRespuesta del operador: \nVerifique si hay un subdirectorio llamado fixpacks y un archivo jar que empieza por was51_*. Por ejemplo, was51_fp1_win.jar en Windows."},
      {"BWMCR8394E", "BWMCR8394E La imagen del fixpack de WebSphere Application Server, Versi\u00f3n 5.1.1.2 que se ha especificado no era v\u00e1lida.\n\nExplicaci\u00f3n: \nEl directorio especificado no contiene las im\u00e1genes de instalaci\u00f3n de WebSphere Application Server Fixpack 5.1.1.2 o estas im\u00e1genes de instalaci\u00f3n no tienen los permisos correctos.\n\nRespuesta del operador: \nVerifique si hay un subdirectorio llamado fixpacks y un archivo jar que empieza por was511_*, por ejemplo, was511_cf2_win.jar en Windows."},
      {"BWMCR8395E", "BWMCR8395E La instalaci\u00f3n ha fallado al instalar el Fixpack de WebSphere Application Server.\n\nExplicaci\u00f3n: \nEste mensaje se muestra si se produce un error al instalar el Fixpack 5.1.1.2 de WebSphere.\n\nRespuesta del operador: \nExamine los registros de WebSphere y determine por qu\u00e9 ha fallado la instalaci\u00f3n. Utilice el soporte de instalaci\u00f3n de WebSphere para instalar el fixpack manualmente y reinicie el programa de instalaci\u00f3n siguiendo los pasos para un WebSphere Application Server existente."},
      {"BWMCR8396E", "BWMCR8396E El programa de instalaci\u00f3n no ha encontrado la base de datos especificada.\n\nExplicaci\u00f3n: \nSi est\u00e1 utilizando Oracle, debe crearse la base de datos antes de la instalaci\u00f3n.\n\nRespuesta del operador: \nEjecute el script de ejemplo manualmente para crear la base de datos y las tablas, y vuelva a ejecutar la instalaci\u00f3n."},
      {"BWMCR8397E", "BWMCR8397E Ha fallado el script de aplicaci\u00f3n posterior a la instalaci\u00f3n para crear enlaces.\n\nExplicaci\u00f3n: \nLas bibliotecas compartidas de ARM para IBM Tivoli Composite Application Manager for Response Time Tracking se instalan en /usr/lib/tmtp y se crean enlaces de /usr/lib a /usr/lib/tmtp, pero no se han podido crear los enlaces.\n\nRespuesta del operador: \nElimine manualmente los enlaces de /usr/lib y vuelva a ejecutar el script o cree los enlaces manualmente utilizando el mandato ln -s para todas las bibliotecas de /usr/lib/tmtp."},
      {"BWMCR8398E", "BWMCR8398E Existen agentes de gesti\u00f3n de una versi\u00f3n no soportada. Deben actualizarse todos los agentes de gesti\u00f3n a la versi\u00f3n 5.301 o 6.0 o superior antes de que el servidor de gesti\u00f3n se pueda actualizar al nivel de la Versi\u00f3n 6.1.\n\nExplicaci\u00f3n: \nLos requisitos previos de instalaci\u00f3n de la actualizaci\u00f3n han fallado porque se ha detectado un agente de gesti\u00f3n anticuado en la base de datos. Deben actualizarse todos los agentes de gesti\u00f3n a la versi\u00f3n 5.301 o 6.0 o superior antes de que el servidor de gesti\u00f3n se pueda actualizar al nivel de la Versi\u00f3n 6.1.\n\nRespuesta del operador: \nPara resolver este error, el usuario que realiza la actualizaci\u00f3n debe primero actualizar todos los agentes de gesti\u00f3n a un nivel soportado antes de actualizar el servidor de gesti\u00f3n. Para determinar si existe un agente de gesti\u00f3n no soportado, realice uno de los procedimientos siguientes. Desde la GUI, vaya a Administraci\u00f3n del sistema-> Trabajar con agentes-> para determinar si se muestran agentes de gesti\u00f3n no soportados. O bien, consulte un listado de agentes de gesti\u00f3n no soportados en la columna version1 de la tabla ep de la base de datos. Si se visualizan agentes de gesti\u00f3n no soportados en la GUI o en la base de datos ep, actualice los agentes de gesti\u00f3n realizando los pasos siguientes: Vaya a Administraci\u00f3n del sistema -> Trabajar con actualizaciones de agentes -> Mostrar agentes con actualizaciones instaladas, seleccione el agente de gesti\u00f3n que desea actualizar, pulse el men\u00fa desplegable y elija Instalar actualizaci\u00f3n. Cuando se hayan actualizado todos los agentes de gesti\u00f3n, actualice el servidor de gesti\u00f3n."},
      {"BWMCR8399E", "BWMCR8399E La imagen de instalaci\u00f3n especificada de WebSphere Application Server Versi\u00f3n 6.0.2 no era v\u00e1lida.\n\nExplicaci\u00f3n: \nEl directorio especificado no contiene im\u00e1genes de instalaci\u00f3n for WebSphere Application Server Versi\u00f3n 6.0.2 o las im\u00e1genes del directorio especificado no tienen los permisos correctos.\n\nRespuesta del operador: \nLa persona que realiza la instalaci\u00f3n debe ubicar un directorio con im\u00e1genes de instalaci\u00f3n v\u00e1lidas del paquete de renovaci\u00f3n 6.0.2 de WebSphere Application Server y especificar ese directorio. O bien, el usuario puede pulsar el recuadro de selecci\u00f3n para realizar una instalaci\u00f3n incorporada utilizando CD. De forma alternativa, el usuario puede instalar manualmente WebSphere Application Server Versi\u00f3n 6.0 y aplicar el paquete de renovaci\u00f3n 6.0.2 y, a continuaci\u00f3n, volver a ejecutar la instalaci\u00f3n del servidor de gesti\u00f3n."},
      {"BWMCR8400E", "BWMCR8400E No se ha encontrado el archivo db2profile en la v\u00eda de acceso JDBC especificada.\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso JDBC especificada debe ser el directorio de inicio de un usuario de instancia de db2 que contenga el archivo db2profile.\n\nRespuesta del operador: \nEspecifique la v\u00eda de acceso de JDBC correcta. El archivo est\u00e1 ubicado en el directorio de inicio de usuario de instancia de DB2, db2inst/sqllib."},
      {"BWMCR8401E", "BWMCR8401E Se ha alcanzado el n\u00famero m\u00e1ximo de instalaciones de agentes simult\u00e1neas.\n\nExplicaci\u00f3n: \nSe ha alcanzado el n\u00famero de instalaciones de agentes simult\u00e1neas permitido.\n\nRespuesta del operador: \nEspere un tiempo y vuelva a intentarlo."},
      {"BWMCR8402E", "BWMCR8402E El usuario que se est\u00e1 utilizando no tiene permiso para instalar agentes en este servidor.\n\nExplicaci\u00f3n: \nEl usuario que se utiliza para el servidor de gesti\u00f3n no tiene rol de agente.\n\nRespuesta del operador: \nAseg\u00farese de que el usuario tenga un rol de agente en el servidor de gesti\u00f3n e int\u00e9ntelo de nuevo."},

      { "BWMCR8500W", "BWMCR8500W Hay tablas en la base de datos.\n\nExplicaci\u00f3n: \nLa instalaci\u00f3n no crear\u00e1 tablas pero utiliza las tablas existentes.\n\nRespuesta del operador: \nAcepte utilizar las tablas existentes o descarte las tablas antes de continuar."},
      { "BWMCR8501W", "BWMCR8501W Debe crearse un certificado autofirmado en el archivo ManagementServer/IBMHTTPSERVER/(plataforma)/keys/key.kdb antes de iniciar el servidor. Consulte la gu\u00eda de instalaci\u00f3n para obtener instrucciones.\n\nExplicaci\u00f3n: \nPara obtener la conectividad SSL m\u00ednima, el programa de instalaci\u00f3n proporciona un archivo de base de datos de claves que incluye un certificado autofirmado. El programa de instalaci\u00f3n no puede encontrar este archivo.\n\nRespuesta del operador: \nPara obtener la conectividad SSL m\u00ednima, el producto proporciona un certificado autofirmado con el formato necesario, un archivo de base de datos de claves. Busque el archivo de base de datos de claves key.kdb que se facilita con el producto. Busque en el directorio temporal de los archivos de instalaci\u00f3n o busque en los CD de instalaci\u00f3n. Copie y pegue este archivo en la v\u00eda de acceso siguiente de la instalaci\u00f3n del producto: ManagementServer/IBMHTTPSERVER/(plataforma)/keys. Este archivo permite la conectividad en el producto, pero es apropiado para entornos controlados, no para entornos de producci\u00f3n.\nPara conseguir un nivel de seguridad para un entorno de producci\u00f3n, p\u00f3ngase en contacto con un administrador de servidores web de la empresa para averiguar si la empresa tiene certificados de otra empresa o certificados personalizados que pueda utilizar para las comunicaciones en IBM Tivoli Composite Application Manager for Response Time Tracking. Consulte la gu\u00eda de instalaci\u00f3n para obtener m\u00e1s informaci\u00f3n sobre c\u00f3mo modificar o sustituir el archivo de base de datos de claves para mejorar la seguridad."},
      { "BWMCR8502W", "BWMCR8502W El nombre de usuario de Windows no debe tener una longitud mayor que 20 caracteres.\n\nExplicaci\u00f3n: \nEl nombre de usuario especificado es demasiado largo y no se puede crear.\n\nRespuesta del operador: \nEscriba un nombre de usuario que tenga menos de 20 caracteres."},
      { "BWMCR8503W", "BWMCR8503W La instalaci\u00f3n no ha podido modificar el script db2profile. Cuando finalice la instalaci\u00f3n, actualice el script de acuerdo con las instrucciones de la Gu\u00eda de determinaci\u00f3n de problemas.\n\nExplicaci\u00f3n: \nPara las instalaciones locales del servidor db2 8.2, debe a\u00f1adir una variable y ejecutar un mandato para ejecutar el archivo db2profile del subdirectorio sqllib del directorio de inicio del usuario de la instancia.\n\nRespuesta del operador: \nSiga las instrucciones de la gu\u00eda de determinaci\u00f3n de problemas para modificar el archivo y ejecute el mandato cuando finalice la instalaci\u00f3n. De lo contrario, la renovaci\u00f3n parcial de los datos puede fallar en algunos casos."},
      { "BWMCR8508W", "BWMCR8508W No se ha podido iniciar WebSphere Application Server. Reinicie manualmente WebSphere Application Server.\n\nExplicaci\u00f3n: \nNo se ha podido iniciar WebSphere Application Server.\n\nRespuesta del operador: \nEjecute el mandato startServer.sh en Unix o el mandato startServer.bat en Windows para iniciar WebSphere Application Server tras finalizar la instalaci\u00f3n. La sintaxis es: startServer server1"},
      { "BWMCR8509W", "BWMCR8509W No se ha podido detener WebSphere Application Server. Aseg\u00farese de que el servidor se haya detenido antes de continuar la instalaci\u00f3n.\n\nExplicaci\u00f3n: \nWebSphere Application Server debe detenerse antes de continuar la instalaci\u00f3n.\n\nRespuesta del operador: \nEjecute el mandato stopServer.sh en Unix o el mandato stopServer.bat en Windows para detener WebSphere Application Server antes de continuar la instalaci\u00f3n. La sintaxis es: stopServer server1 -username WAS usuario -password WAS contrase\u00f1a"},
      { "BWMCR8510W", "BWMCR8510W No se ha podido realizar la copia de seguridad de los archivos de instalaci\u00f3n originales.\n\nExplicaci\u00f3n: \nSe ha producido un problema al intentar realizar la copia de seguridad de los archivos de instalaci\u00f3n originales. Es posible que no se haya realizado la copia de seguridad de algunos archivos.\n\nRespuesta del operador: \nAntes de continuar, realice una copia de seguridad del directorio del servidor de gesti\u00f3n. De este modo podr\u00e1 volver al estado anterior si se produce alg\u00fan problema."},
      { "BWMCR8511W", "BWMCR8511W Los archivos de instalaci\u00f3n originales no se han podido restaurar.\n\nExplicaci\u00f3n: \nSe ha producido un problema al intentar restaurar los archivos de instalaci\u00f3n originales. Es posible que no se hayan restaurado algunos archivos. Es posible que el producto se encuentre en estado inestable.\n\nRespuesta del operador: \nConsulte la publicaci\u00f3n IBM Tivoli Composite Application Manager for Response Time Tracking Problem Determination Guide para obtener detalles de c\u00f3mo recuperarse de una instalaci\u00f3n an\u00f3mala."},
      { "BWMCR8512W", "BWMCR8512W Se ha recibido un error al copiar el archivo de almac\u00e9n de claves SSL.\n\nExplicaci\u00f3n: \nSe ha recibido un error de archivo durante la copia del archivo de almac\u00e9n de claves SSL.\n\nRespuesta del operador: \nCopie manualmente los archivos SSL en el directorio config de MA. Edite la propiedad endpoint.keystore del archivo endpoint.properties para que apunte a la nueva ubicaci\u00f3n antes de reiniciar el agente de gesti\u00f3n."},
      { "BWMCR8513W", "BWMCR8513W Se ha recibido un error al copiar el archivo de almac\u00e9n de claves SSL y el archivo de almac\u00e9n fiable SSL.\n\nExplicaci\u00f3n: \nSe ha recibido un error durante la copia del archivo de almac\u00e9n de claves SSL y el archivo de almac\u00e9n fiable SSL.\n\nRespuesta del operador: \nCopie manualmente los archivos SSL en el directorio config del Gestor de configuraci\u00f3n. Edite los valores SSL de WAS para que apunten a las nuevas ubicaciones de los archivos de almac\u00e9n de claves y almac\u00e9n fiable antes de reiniciar WAS."},
      { "BWMCR8514W", "BWMCR8514W No hay tablas en la base de datos.\n\nExplicaci\u00f3n: \nLa base de datos que elija debe tener tablas para la actualizaci\u00f3n de este producto.\n\nRespuesta del operador: \nSeleccione una base de datos de IBM Tivoli Composite Application Manager for Response Time Tracking v\u00e1lida e inicie la actualizaci\u00f3n otra vez."},

      { "BWMCR8515W", "BWMCR8515W Se ha especificado un usuario del dominio. Los usuarios del dominio deben tener los derechos de usuario de Actuar como parte del sistema operativo y de Administraci\u00f3n en el controlador del dominio y en la m\u00e1quina local. Antes de seguir con esta instalaci\u00f3n, verifique que el usuario del dominio tenga estos privilegios. Si no se pueden otorgar estos privilegios, el programa de instalaci\u00f3n se completar\u00e1 satisfactoriamente, pero no se podr\u00e1 iniciar WebSphere.\n\nExplicaci\u00f3n: \nLos usuarios del dominio especificados en este panel deben tener los derechos de usuario de Actuar como parte del sistema operativo y de Administraci\u00f3n en el controlador del dominio.\n\nRespuesta del operador: \nAntes de seguir con esta instalaci\u00f3n, verifique que el usuario del dominio tenga estos privilegios. Si no los tiene, utilice un usuario del dominio que tenga estos privilegios, utilice un usuario del sistema operativo local o aseg\u00farese de que se otorga al usuario del dominio especificado los privilegios necesarios y vuelva a reiniciar el programa de instalaci\u00f3n." },
      { "BWMCR8516W", "BWMCR8516W Se han detectado otros directorios de instalaci\u00f3n. Aseg\u00farese de que no existen otros desinstaladores en el mismo directorio del producto antes de ejecutar esta desinstalaci\u00f3n. Pulse Aceptar para continuar.\n\nExplicaci\u00f3n: \nISMP ha instalado el producto IBM Tivoli Composite Application Manager for Application Diagnostics. ISMP crea un directorio de desinstalaci\u00f3n que empieza por _uninst* para el producto que instala. El desinstalador actual ha detectado otros directorios de desinstalaci\u00f3n que posiblemente podr\u00edan contener fixpacks.\n\nRespuesta del operador: \nVerifique los productos de IBM Tivoli Composite Application Manager instalados actualmente y siga la gu\u00eda de instalaci\u00f3n para eliminar todos los productos instalados antes de continuar con la desinstalaci\u00f3n."},
      { "BWMCR8517W", "BWMCR8517W Uno de los par\u00e1metros de kernel de HP no est\u00e1 establecido en el valor recomendado por WAS en el archivo /stand/system.\n\nExplicaci\u00f3n: \nWebSphere Application Server requiere que se actualicen determinados par\u00e1metros de kernel en HPUX para un mejor rendimiento.\n\nRespuesta del operador: \nActualice los par\u00e1metros de kernel necesarios, tal como se documenta en la gu\u00eda de instalaci\u00f3n de WebSphere Application Server para HPUX en el caso que se detecte alguna degradaci\u00f3n en el sistema. La instalaci\u00f3n continuar\u00e1."},
      { "BWMCR8518W", "BWMCR8518W Las tablas de la base de datos no est\u00e1n vac\u00edas.\n\nExplicaci\u00f3n: \nEl programa de instalaci\u00f3n puede utilizar tablas existentes, pero deben estar vac\u00edas.\n\nRespuesta del operador: \nDescarte las tablas o vuelva a crearlas."},
      { "BWMCR8519W", "BWMCR8519W No hay tablas, pero hay espacios de tabla en la base de datos.\n\nExplicaci\u00f3n: \nPara DB2, tanto las tablas como los espacios de tabla deben o no deben existir.\n\nRespuesta del operador: \nDescarte los espacios de tabla."},
      { "BWMCR8520W", "BWMCR8520W Hay tablas en la base de datos pero el n\u00famero de tablas es err\u00f3neo.\n\nExplicaci\u00f3n: \nEl n\u00famero de tablas es demasiado peque\u00f1o; puede que est\u00e9 utilizando una base de datos equivocada, que una desinstalaci\u00f3n previa no haya descartado todas las tablas correctamente o que la creaci\u00f3n manual de la base de datos y tablas no haya creado todas las tablas.\n\nRespuesta del operador: \nDescarte las tablas y ejecute de nuevo el programa de instalaci\u00f3n."},
      { "BWMCR8521W", "BWMCR8521W Es posible que a\u00fan haya aplicaciones instaladas en este agente de gesti\u00f3n.\n\nExplicaci\u00f3n: \nLa desinstalaci\u00f3n ha detectado aplicaciones en este agente de gesti\u00f3n.\n\nRespuesta del operador: \nVerifique que el servidor de gesti\u00f3n est\u00e9 activo y que haya una conexi\u00f3n de red al servidor de gesti\u00f3n antes de continuar. De lo contrario, es posible que la desinstalaci\u00f3n de todas las aplicaciones de este agente de gesti\u00f3n no se completen satisfactoriamente."},
      { "BWMCR8522W", "BWMCR8522W Esta plataforma no est\u00e1 soportada.\n\nExplicaci\u00f3n: \nEl sistema operativo bajo el que se est\u00e1 ejecutando la instalaci\u00f3n no es una plataforma que est\u00e9 soportada oficialmente para este release del producto.\n\nRespuesta del operador: \nPuede continuar con la instalaci\u00f3n del producto pero no se proporcionar\u00e1 soporte para las anomal\u00edas de instalaci\u00f3n."},
      { "BWMRT0001A", "El nombre de usuario o la contrase\u00f1a introducidos no son v\u00e1lidos" },
      { "BWMRT0002A", "BWMRT0002A No se ha encontrado el archivo ojdbc14.jar en la v\u00eda de acceso de JDBC especificada.\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso de JDBC especificada debe ser un directorio que contenga el archivo ojdbc14.jar.\n\nRespuesta del operador: \n" },
      {"BWMCR8518E", "BWMCR8518E El nombre de host {0} no est\u00e1 calificado al completo. Proporcione un nombre de host calificado al completo.\n\nExplicaci\u00f3n: \nEl nombre de host debe estar calificado al completo.\n\nRespuesta del operador: \nAntes de continuar, escriba un nombre de host que el servicio de Sistema de nombres de dominio pueda convertir. Debe proporcionar el nombre de host calificado al completo."},

      { "WEBLOGIC_KEY", "Weblogic Application Server" },
      { "JBOSS_KEY", "Servidor de aplicaciones JBOSS" },
      { "NETWEAVER_KEY", "Servidor de aplicaciones SAP Netweaver" },
      { "TOMCAT_KEY", "Servidor de aplicaciones Tomcat" },
      { "wasdcName", "Recopilador de datos de ITCAM for WebSphere" },

      {"BWMCR8175E", "BWMCR8175E No hay suficiente espacio de disco: {0}" },
      {"BWMCR8193E",  "BWMCR8193E Sistema operativo no soportado: {0}"},

      { "J2SE_KEY", "Aplicaci\u00f3n J2SE" },
      { "ORACLE_KEY", "Servidor de aplicaciones Oracle" },
      { "WASCE_KEY", "Servidor de aplicaciones WebSphere CE" },
      { "INTEGER", "Entero" }, { "STRING", "Serie" },
      {"BWMCR8176E",
        "BWMCR8176E El valor {0} que ha entrado para el campo {1} no es v\u00e1lido.\n\nExplicaci\u00f3n:\nLos requisitos para este campo son:\n\u00bfEste campo es necesario (S\u00ed/No)? {2}.\nLa definici\u00f3n de Expresi\u00f3n regular para este campo es: {3}.\nLa longitud del valor para este campo debe estar entre {4} y {5}.\nEl valor debe ser de tipo {6}.\nEl valor para este campo debe estar entre {7} y {8}." },

      { "BWMCR8177E", "BWMCR8177E El RJE al que JAVA_HOME hace referencia no es v\u00e1lido; utilice {0} para validarlo. Si es correcto, {0} imprimir\u00e1 la versi\u00f3n del JRE."},
      { "BWMCR8178E", "BWMCR8178E El RJE al que JAVA_HOME hace referencia no es v\u00e1lido; utilice {0} para validarlo. Si es correcto, {0} imprimir\u00e1 la versi\u00f3n del JRE pero el impresi\u00f3n {0} es :\n {1} " },
      { "BWMCR8179E", "BWMCR8179E JAVA_HOME no es v\u00e1lido, java.exe (Windows) o java (Linux o Unix) no existe" },
      { "LicensePanel_title", "Acuerdo de licencia" },
      { "BWMCR8180E",
      	"BWMCR8180E El programa de instalaci\u00f3n no ha podido resolver el nombre de host especificado. Escriba un nombre de host calificado al completo que el servicio Domain Name System (Sistema de nombres de dominio) pueda resolver antes de continuar.\n\nExplicaci\u00f3n: \nLas comunicaciones entre el recopilador de datos y el servidor de gesti\u00f3n necesitan un nombre de host calificado al completo.\n\nRespuesta del operador: \nExamine el archivo hosts para comprobar que contenga una direcci\u00f3n IP y un nombre de host v\u00e1lidos. En los sistemas operativos Windows, este archivo es %SystemRoot%/system32/drivers/etc/hosts; en los sistemas operativos UNIX, el archivo es /etc/hosts. Edite este archivo si es necesario y vuelva a intentar conectarse al servidor de gesti\u00f3n."},
      { "BWMCR8181E",
      	"BWMCR8181E Nombre de host incorrecto. Escriba un nombre de host calificado al completo que el servicio Domain Name System (Sistema de nombres de dominio) pueda resolver antes de continuar.\n\nExplicaci\u00f3n: \nLas comunicaciones entre el recopilador de datos y el servidor de gesti\u00f3n necesitan un nombre de host calificado al completo. No puede entrar una direcci\u00f3n IP o un nombre de host que no pueda resolverse.\n\nRespuesta del operador: \n"},
      { "BWMCR8182E", "BWMCR8182E La v\u00eda de acceso no est\u00e1 vac\u00eda: {0}. Seleccione una v\u00eda de acceso vac\u00eda o una v\u00eda de acceso nueva" },

      { "BWMCR8183I", "Seleccionar acci\u00f3n" },
      { "BWMCR8184I", "Seleccionar la acci\u00f3n que debe ejecutarse:" },
      { "BWMCR8185I", "Salir despu\u00e9s de la ejecuci\u00f3n de la acci\u00f3n"},
      { "BWMCR8186E", "BWMCR8186E El valor {0} que ha entrado para el campo {1} no es v\u00e1lido.\n\nExplicaci\u00f3n:\nLos requisitos para este campo son:\n\u00bfEste campo es necesario (S\u00ed/No)? {2}.\nLa definici\u00f3n de Expresi\u00f3n regular para este campo es: {3}.\nLa longitud del valor para este campo debe estar entre {4} y {5}.\nEl valor debe ser de tipo {6}."},
      {"MultiIPAddress", "La m\u00e1quina tiene varias direcciones IP. Seleccione la direcci\u00f3n IP que desea utilizar o entre el nombre de host calificado al completo." },
      {"DCHost", "Host de recopilador de datos"},
      {"IsFirewall", "Cortafuegos habilitado"},
      {"RMIPort", "N\u00famero de puerto RMI"},
      {"ControllerRMIPort", "N\u00famero de puerto RMI de controlador"},
      {"DCHostRequired", "Campo obligatorio: Host de recopilador de datos"},
      {"RMIPortRequired", "Campo obligatorio: N\u00famero de puerto RMI"},
      {"ControllerRMIPortRequired", "Campo obligatorio: N\u00famero de puerto RMI de controlador"},
      {"BWMCR8187E",  "BWMCR8187E Nombre de host o direcci\u00f3n IP incorrectos para la m\u00e1quina local.\n\nExplicaci\u00f3n: \nNo se puede encontrar este nombre de host o esta direcci\u00f3n IP en el valor de m\u00e1quina local.\n\nRespuesta del operador: \n"},
      {"BWMCR8188E",  "BWMCR8188E El n\u00famero de puerto RMI especificado est\u00e1 fuera de rango. Los n\u00fameros de puerto TCP/IP v\u00e1lidos deben ser enteros positivos entre 8200 y 8299.\n\nExplicaci\u00f3n: \nEl campo N\u00famero de puerto RMI contiene un n\u00famero de puerto que no est\u00e1 en el rango aceptado de 8200 a 8299.\n\nRespuesta del operador: \nEscriba un n\u00famero de puerto en el campo N\u00famero de puerto RMI que no sea menor que 8200 ni mayor que 8299."},
      {"BWMCR8189E",  "BWMCR8189E El n\u00famero de puerto RMI de controlador especificado est\u00e1 fuera de rango. Los n\u00fameros de puerto TCP/IP v\u00e1lidos deben ser enteros positivos entre 8300 y 8399.\n\nExplicaci\u00f3n: \nEl campo N\u00famero de puerto RMI de controlador contiene un n\u00famero de puerto que no est\u00e1 en el rango aceptado de 8300 a 8399.\n\nRespuesta del operador: \nEscriba un n\u00famero de puerto en el campo N\u00famero de puerto RMI de controlador que no sea menor que 8300 ni mayor que 8399."},
     {"BWMCR8190W",  "BWMCR8190W El recopilador de datos no se ha podido conectar con el servidor de gesti\u00f3n.\n\nExplicaci\u00f3n: \nEs posible que las comunicaciones entre el recopilador de datos y el servidor de gesti\u00f3n no funcionen.\n\nRespuesta del operador: \n1. Verifique que el nombre de host o la direcci\u00f3n IP especificados para el recopilador de datos sean correctos.\n2. Verifique que el cortafuegos est\u00e9 habilitado en la m\u00e1quina del recopilador de datos.\n3. Verifique que el N\u00famero de puerto RMI y el N\u00famero de puerto RMI de controlador no est\u00e9n bloqueados por software de cortafuegos en la m\u00e1quina host de recopilador de datos." },
     {"BWMCR8191W",  "BWMCR8191W El servidor de gesti\u00f3n no se puede conectar al recopilador de datos\n\nExplicaci\u00f3n: \nEs posible que la comunicaci\u00f3n entre el servidor de gesti\u00f3n y el recopilador de datos no funcione.\n\nRespuesta del operador: \n1. Verifique que el nombre de host o la direcci\u00f3n IP especificados para el recopilador de datos sean correctos.\n2. Verifique que el servidor de gesti\u00f3n pueda resolver el nombre de host o la direcci\u00f3n IP para el recopilador de datos.\n3. Verifique que el cortafuegos est\u00e9 habilitado en la m\u00e1quina del recopilador de datos.\n4. Verifique que el N\u00famero de puerto RMI y el N\u00famero de puerto RMI de controlador no est\u00e9n bloqueados por software de cortafuegos en la m\u00e1quina host de recopilador de datos."},
     {"DCHostTitle", "Host de recopilador de datos"},
     {"DCHostExplain", "Entre el host de recopilador de datos si hay varias direcciones IP en esta m\u00e1quina.\nSi el recopilador de datos est\u00e1 detr\u00e1s de un cortafuegos, seleccione \"Cortafuegos habilitado\" y entre el \"N\u00famero de puerto RMI\" y el \"N\u00famero de puerto RMI de controlador\". Aseg\u00farese de que los puertos no est\u00e9n siendo bloqueados por el cortafuegos o por otras aplicaciones."},
     {"DCHostVerify", "El host de recopilador de datos entrado es incorrecto o no se ha podido contactar con el servidor de gesti\u00f3n para verificarlo. \u00bfDesea continuar la configuraci\u00f3n? Elija S\u00ed, para continuar configurando el recopilador de datos. Pulse No para corregir la informaci\u00f3n de este panel."},
     {"LogDirCaptionText", "Seleccione una v\u00eda de acceso grabable para almacenar archivos de registro."},
     {"BWMCR8192E",  "BWMCR8192E La v\u00eda de acceso no es grabable: {0}. Seleccione una v\u00eda de acceso grabable."},
     {"SelectLogPath", "Seleccionar v\u00eda de acceso de registro"},
     {"SelectDirectory", "Seleccionar directorio"},

     {"configTitle", "Configuraci\u00f3n"},
     {"installTitle", "Instalaci\u00f3n"},
     {"InvalidResponseFileName", "El nombre del archivo de respuestas no es v\u00e1lido."},
     {"RESPONSEFILE_CREATE_SUCCESSFULLY", "El archivo de respuestas se ha generado satisfactoriamente."},
     {"RESPONSEFILE_CREATE_FAILED", "La generaci\u00f3n del archivo de respuestas ha fallado."},
     {"SELECT_RESPONSEFILE_MS", "Seleccione como m\u00ednimo un elemento."},
     {"RESPONSEFILE_CREATE_MESSAGE", "Los valores de instalaci\u00f3n se guardar\u00e1n en el archivo de respuestas siguiente:"},
     {"responseFile", "Generar el archivo de respuestas"},
     {"DCInstallSelect", "Instalar el recopilador de datos en este sistema."},
     {"DCInstallRspFilePanelTitle", "El asistente puede instalar este producto en el sistema y guardar los valores en un archivo de respuestas. Se puede utilizar el archivo de respuestas para realizar una instalaci\u00f3n silenciosa de este producto en este sistema o en otros."},
     {"DCInstallRspFilePanelTip", "Puede utilizar este asistente para crear un archivo de respuestas incluso si no instala el producto en este momento."},
     {"DCInstallOption", "Instalar el recopilador de datos en este sistema."},
     {"DCSaveRspOption", "Guardar los valores en un archivo de respuestas."},
     {"DCSaveRspFile",  "Archivo de respuestas:"},

     {"DCConfigRspFilePanelTitle", "El asistente puede configurar este producto en el sistema y guardar los valores en un archivo de respuestas. Se puede utilizar el archivo de respuestas para realizar una configuraci\u00f3n silenciosa de este componente en este sistema o en otros."},
     {"DCConfigRspFilePanelTip", "Puede utilizar este asistente para crear un archivo de respuestas incluso si no configura el producto en este momento."},
     {"DCConfigOption", "Configurar o desconfigurar el recopilador de datos en este sistema."},
     {"SaveDCInsSetting", "Generar el archivo de respuestas"},
     {"BWMCR8623E", "BWMCR8623E Se ha producido un error al intentar validar la v\u00eda de acceso del archivo de respuestas.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza si la v\u00eda de acceso del archivo de respuestas se deja en blanco o si la cuenta de usuario actual no tiene autorizaci\u00f3n de grabaci\u00f3n en la v\u00eda de acceso del archivo de respuestas.\n\nRespuesta del operador: \nEspecifique un directorio que se pueda grabar y un nombre de archivo de respuestas v\u00e1lido."},
     {"BWMCR8625E", "BWMCR8625E Se ha producido un error al intentar validar la opci\u00f3n eligiendo en este panel.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza si no se selecciona ninguna opci\u00f3n.\n\nRespuesta del operador: \nSeleccione como m\u00ednimo una de las dos opciones del panel."},
     {"BWMCR8627I", "Se ha producido un aviso al intentar validar el nombre de archivo de respuestas especificado.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza si el archivo de respuestas especificado ya existe.\n\nRespuesta del operador: \nSeleccione \"S\u00cd\" para continuar grabando encima del archivo existente o seleccione \"NO\" para especificar otro nombre de archivo."},
     {"BWMCR8629E", "BWMCR8629E Se ha producido un error al intentar validar el nombre de archivo de respuestas especificado.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza si el archivo de respuestas especificado ya existe y la cuenta de usuario actual no tiene autorizaci\u00f3n de grabaci\u00f3n en este archivo.\n\nRespuesta del operador: \nModifique el atributo de archivo para asegurar que se puede grabar en el archivo existente o elija otro nombre de archivo."},
     {"BWMCR8631E", "BWMCR8631E Se ha producido un error al intentar validar el nombre de archivo de respuestas especificado.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza si la cuenta de usuario actual no tiene autorizaci\u00f3n de grabaci\u00f3n en el directorio donde se generar\u00e1 el archivo de respuestas.\n\nRespuesta del operador: \nModifique el atributo de carpeta para asegurar que se puede grabar en el directorio especificado o elija otro directorio."},
     {"BWMCR8633E", "BWMCR8633E Se ha producido un error al intentar validar el nombre de archivo de respuestas especificado.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza si el valor de entrada actual es un directorio.\n\nRespuesta del operador: \nEspecifique un nombre de archivo calificado al completo."},
     {"BWMCR8634E", "BWMCR8634E No hay ning\u00fan n\u00famero de puerto disponible de {0} a {1}, todos los n\u00fameros de puerto est\u00e1n disponibles. Cambie el rango del n\u00famero de puerto."},
     {"SJSAS_KEY", "Sun Java System Application Server"},
     {"BWMCR8635E", "BWMCR8635E La v\u00eda de acceso del directorio {0} contiene espacios, lo cual no es aceptable.\n\nExplicaci\u00f3n: \nLa v\u00eda de acceso del directorio entrado contiene espacios, como en el ejemplo siguiente:\nC:\\Program Files\\My Product\n\nRespuesta del operador: \nEnte una v\u00eda de acceso de directorio v\u00e1lida sin espacios o active la generaci\u00f3n de nombres abreviados NTFS en el registro de Windows." },
     {"BWMCR8636E", "BWMCR8636E La v\u00eda de acceso de destino no puede contener los caracteres especiales siguientes: {0} " },
     {"CurrentServicePack", "El paquete de servicios actual es:" },
     {"NoServicePack", "No ha ning\u00fan paquete de servicios instalado."},

     {"BWMCR8637E", "BWMCR8637E La instalaci\u00f3n no ha podido crear la base de datos, la agrupaci\u00f3n de almacenamientos intermedios o las tablas. Puede crear la agrupaci\u00f3n de almacenamientos intermedios, la base de datos o las tablas manualmente o cancelar la instalaci\u00f3n.\n\nExplicaci\u00f3n: \nEste mensaje se visualiza si fallan la creaci\u00f3n de la base de datos, la agrupaci\u00f3n de almacenamientos intermedios o las tablas.\n\nRespuesta del operador: \nDebe crear la base de datos, la agrupaci\u00f3n de almacenamientos intermedios o las tablas manualmente. La base de datos se debe denominar octigate. Examine los registros de DB2 o de Oracle y determine por qu\u00e9 ha fallado la creaci\u00f3n de base de datos, de agrupaci\u00f3n de almacenamientos intermedios o de tablas. Siga los pasos para utilizar una base de datos existente que explican c\u00f3mo crear una base de datos, una agrupaci\u00f3n de almacenamientos intermedios o tablas."},
     {"BWMCR8638E", "BWMCR8638E La v\u00eda de acceso de destino no es v\u00e1lida\n\nExplicaci\u00f3n: \nEl directorio de destino ha sido utilizado por un producto ITCAM que se ha desinstalado y el sistema operativo no se ha reiniciado desde la desinstalaci\u00f3n.\nSi utiliza este directorio, pueden faltar archivos cuando reinicie el sistema operativo.\n\nRespuesta del operador: \nSeleccione un nuevo directorio de destino o reinicie el sistema operativo para continuar con la instalaci\u00f3n."}
    };


    /**
     * ListResourceBundle calls this when a lookup first needs the table, builds its own
     * key-to-value map from the rows, and answers later getString and getObject calls from that
     * map. A missing key falls back to the parent bundle and then ends in
     * MissingResourceException.
     */
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy, so a caller that writes into the
        // returned rows changes the table for every later call in this class loader.
        return CONTENTS;
    }
}
