package com.ibm.wsam.update.service;

import com.ibm.wsam.update.exception.UpdateException;
import com.ibm.wsam.update.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductEnvironmentItcam extends ProductEnvironment {

	/**
	 * Keys as they appear in ve.properties, kl1/ps1.properties and md.properties. The upper-case
	 * constants further down are the installer-input keys these values are copied into.
	 */
	private static final String SMTP_HOST_MD_PROPS = "smtp.host";

	private static final String VE_PORT_KL1_PROPS = "ve.port";

	private static final String VE_HOST_KL1_PROPS = "ve.host";

	private static final String FULL_PRODUCT_NAME_VE_PROPS = "com.welnomex.ve.framework.FULL_PRODUCT_NAME";

	private static final String WAS_SERVER_VE_PROPS = "was.server.name";

	private static final String WAS_PROFILEHOME_VE_PROPS = "was.profile.home";

	private static final String DATABASE_VE_PROPS = "com.welnomex.octigate.database.ORACLE_8I";

	private static final String BASIC_PRODUCT_NAME_VE_PROPS = "com.welnomex.ve.framework.BASIC_PRODUCT_NAME";

	private static final String APP_INSTALL_PATH_VE_PROPS = "app.install.path";

	/**
	 * Installer-input keys. Most are also looked up under the same name in setenv.sh.
	 */
	private static final String KERNEL_HOST01 = "KERNEL_HOST01"; //$NON-NLS-1$

	private static final String KERNEL_HOST02 = "KERNEL_HOST02"; //$NON-NLS-1$

	private static final String WAS_HOME = "WAS_HOME"; //$NON-NLS-1$

	private static final String AM_HOME_SFU = "AM_HOME_SFU"; //$NON-NLS-1$

	private static final String AM_HOME = "AM_HOME"; //$NON-NLS-1$

	private static final String DC_HOME = "DC_HOME"; //$NON-NLS-1$

	private static final String ITCAMDCHOME = "ITCAMDCHOME"; //$NON-NLS-1$

	private static final String FILESEP = "FILESEP"; //$NON-NLS-1$

	private static final String TIVOLI_COMMON_DIR = "TIVOLI_COMMON_DIR"; //$NON-NLS-1$

	private static final String LOG_COMMON_DIR = "LOG_COMMON_DIR"; //$NON-NLS-1$

	private static final String PRODUCT_INSTALLER_HOME = "PRODUCT_INSTALLER_HOME"; //$NON-NLS-1$

	private static final String JAVA_HOME = "JAVA_HOME"; //$NON-NLS-1$

	private static final String PRODUCT_NAME_KEY = "PRODUCT_NAME"; //$NON-NLS-1$

	private static final String PRODUCT_NAME_VALUE = "ITCAM"; //$NON-NLS-1$

	private static final String WELNOMEX_HOME_OS = "WELNOMEX_HOME_OS"; //$NON-NLS-1$

	/**
	 * Common logging directories per OS. The Windows one has no drive, so the constructor prefixes
	 * the drive taken from %WINDIR%.
	 */
	public static final String COMMON_LOGGING_DIR_UNIX = "/var/ibm/tivoli/common"; //$NON-NLS-1$

	public static final String COMMON_LOGGING_DIR_WIN = "/Program Files/ibm/tivoli/common"; //$NON-NLS-1$

	public static final String COMMON_LOGGING_DIR_OS400 = "/QIBM/UserData/tivoli/common"; //$NON-NLS-1$

	private static final Logger logger = Logger
			.get(ProductEnvironmentItcam.class);

	/**
	 * Lower-case as read from setenv.sh; each is stored in the inputs under its upper-cased form.
	 */
	private static final String AM_SOCKET_BINDIP = "am_socket_bindip"; //$NON-NLS-1$

	private static final String AM_SOCKET_EXPORTIP = "am_socket_exportip"; //$NON-NLS-1$

	private static final String APP_INSTALL_PATH = "APP_INSTALL_PATH"; //$NON-NLS-1$

	private static final String BASIC_PRODUCT_NAME = "BASIC_PRODUCT_NAME"; //$NON-NLS-1$

	private static final String DATABASE = "DATABASE"; //$NON-NLS-1$

	private static final String DB_HOME = "DB_HOME"; //$NON-NLS-1$

	private static final String FULL_PRODUCT_NAME = "FULL_PRODUCT_NAME"; //$NON-NLS-1$

	private static final String HOST_VE = "HOST_VE"; //$NON-NLS-1$

	private static final String JDBC_DRIVER_JAR = "JDBC_DRIVER_JAR"; //$NON-NLS-1$

	private static final String JDBC_DRIVER_NAME = "JDBC_DRIVER_NAME"; //$NON-NLS-1$

	private static final String JDBC_DRIVER_URL = "JDBC_DRIVER_URL"; //$NON-NLS-1$

	private static final String JDBC_PASSWORD = "JDBC_PASSWORD"; //$NON-NLS-1$

	private static final String JDBC_USER = "JDBC_USER"; //$NON-NLS-1$

	private static final String PLATFORM = "PLATFORM"; //$NON-NLS-1$

	private static final String PORT_ARCHIVE_AGENT1 = "PORT_ARCHIVE_AGENT1"; //$NON-NLS-1$

	private static final String PORT_ARCHIVE_AGENT2 = "PORT_ARCHIVE_AGENT2"; //$NON-NLS-1$

	private static final String PORT_KERNEL_CODEBASE01 = "PORT_KERNEL_CODEBASE01"; //$NON-NLS-1$

	private static final String PORT_KERNEL_RFS01 = "PORT_KERNEL_RFS01"; //$NON-NLS-1$

	private static final String PORT_KERNEL_RMI01 = "PORT_KERNEL_RMI01"; //$NON-NLS-1$

	private static final String PORT_MESSAGE_DISPATCHER = "PORT_MESSAGE_DISPATCHER"; //$NON-NLS-1$

	private static final String PORT_PS = "PORT_PS"; //$NON-NLS-1$

	private static final String PORT_PS2 = "PORT_PS2"; //$NON-NLS-1$

	private static final String PORT_PA = "PORT_PA"; //$NON-NLS-1$

	private static final String PORT_SAM = "PORT_SAM"; //$NON-NLS-1$

	private static final String PORT_VE_HTTP = "PORT_VE_HTTP"; //$NON-NLS-1$

	private static final String SMTP_HOST = "SMTP_HOST"; //$NON-NLS-1$

	private static final String VE_SERVER_PORT = "VE_SERVER_PORT"; //$NON-NLS-1$

	private static final String WAS_PROFILEHOME = "WAS_PROFILEHOME"; //$NON-NLS-1$

	private static final String WAS_SERVER = "WAS_SERVER"; //$NON-NLS-1$

	private static final String WL_ADMIN_HOST = "WL_ADMIN_HOST"; //$NON-NLS-1$

	private static final String WL_DOMAIN = "WL_DOMAIN"; //$NON-NLS-1$

	private static final String WL_HOME = "WL_HOME"; //$NON-NLS-1$

	private static final String DC_ROOT_DIR = "DC_ROOT_DIR"; //$NON-NLS-1$

	/**
	 * Fills the installer inputs for a DC or MS product and checks that the
	 * running JRE matches the product's JRE.
	 * 
	 * @param updateContext
	 */

	public ProductEnvironmentItcam(UpdateContext updateContext)
			throws UpdateException {
		// The parent constructor must run first; every later write goes through
		// getInstallerInputs().
		super(updateContext);

		// Each branch below either assigns this or throws, so it is always set for the JRE check
		// at the end.
		String javaHome;

		if (updateContext.isDcProduct()) {
			// Relative paths written with '/'; each is converted to the platform separator before
			// its existence check.
			String[] filesToCheck = { "/itcamdc/lib/ext/was/ppe.was_6.jar", //$NON-NLS-1$
					"/itcamdc/lib/wpsaspect.jar" }; //$NON-NLS-1$
			String ecamFile = "/itcamdc/lib/ext/was/ecam.jar"; //$NON-NLS-1$

			// Plug-in jars under installer/components; whichever of these exists decides APPSERVER
			// below.
			String jbossFile = updateContext.getProductDir() + File.separator
					+ "installer" + File.separator + "components" //$NON-NLS-1$ //$NON-NLS-2$
					+ File.separator + "jbossplug-in.jar"; //$NON-NLS-1$

			String j2seFile = updateContext.getProductDir() + File.separator
					+ "installer" + File.separator + "components" //$NON-NLS-1$ //$NON-NLS-2$
					+ File.separator + "j2seplug-in.jar"; //$NON-NLS-1$

			String tomcatFile = updateContext.getProductDir() + File.separator
					+ "installer" + File.separator + "components" //$NON-NLS-1$ //$NON-NLS-2$
					+ File.separator + "tomcatplug-in.jar"; //$NON-NLS-1$

			String oracleFile = updateContext.getProductDir() + File.separator
					+ "installer" + File.separator + "components" //$NON-NLS-1$ //$NON-NLS-2$
					+ File.separator + "oracleplug-in.jar"; //$NON-NLS-1$

			String netweaverFile = updateContext.getProductDir()
					+ File.separator + "installer" + File.separator //$NON-NLS-1$
					+ "components" + File.separator + "netweaverplug-in.jar"; //$NON-NLS-1$ //$NON-NLS-2$

			String weblogicFile = updateContext.getProductDir()
					+ File.separator + "installer" + File.separator //$NON-NLS-1$
					+ "components" + File.separator + "weblogicplug-in.jar"; //$NON-NLS-1$ //$NON-NLS-2$

			String wasceFile = updateContext.getProductDir() + File.separator
					+ "installer" + File.separator + "components" //$NON-NLS-1$ //$NON-NLS-2$
					+ File.separator + "wasceplug-in.jar"; //$NON-NLS-1$

			String sjsasFile = updateContext.getProductDir() + File.separator
					+ "installer" + File.separator + "components" //$NON-NLS-1$ //$NON-NLS-2$
					+ File.separator + "sjsasplug-in.jar"; //$NON-NLS-1$

			boolean isWas = false;
			// The !isWas condition ends the loop at the first marker file found.
			for (int i = 0; i < filesToCheck.length && !isWas; i++) {
				String checkFile;
				// The product dir is joined directly to a path that starts with a separator, e.g.
				// "/opt/dc" gives "/opt/dc/itcamdc/lib/wpsaspect.jar".
				checkFile = updateContext.getProductDir()
						+ filesToCheck[i].replace('/', File.separatorChar);
				if ((new File(checkFile)).exists()) {
					isWas = true;
				}
			}

			boolean isEcam;
			isEcam = false;

			if ((new File(updateContext.getProductDir()
					+ ecamFile.replace('/', File.separatorChar))).exists()) {
				isEcam = true;
			}

			Properties props = getInstallerInputs();

			String commonLoggingDir;
			// OS/400 is tested before the general Unix check, so it gets its own directory.
			if (OsUtils.isOS400()) {
				commonLoggingDir = COMMON_LOGGING_DIR_OS400;
			} else if (OsUtils.isUnix()) {
				commonLoggingDir = COMMON_LOGGING_DIR_UNIX;
			} else {
				// Windows: the drive is the first two characters of the first output line, e.g.
				// "D:\WINDOWS" gives "D:" and so "D:/Program Files/ibm/tivoli/common", then
				// shortened. With no output the drive stays "C:".
				OsUtils.CommandResult cr = OsUtils
						.runShell("echo %WINDIR%"); //$NON-NLS-1$
				String drive = "C:"; //$NON-NLS-1$
				if (cr.stdOut.size() > 0) {
					String res = (String) cr.stdOut.get(0);
					drive = res.substring(0, 2);
				}
				commonLoggingDir = OsUtils
						.longFileNameToShort(drive
								+ COMMON_LOGGING_DIR_WIN);
			}
			// Both logging keys get the same directory on this path.
			props.setProperty(TIVOLI_COMMON_DIR, commonLoggingDir);
			props.setProperty(LOG_COMMON_DIR, commonLoggingDir);
			props
					.setProperty(AM_HOME, OsUtils
							.longFileNameToShort(updateContext.getProductDir()));

			// With product.location unset the default "" turns the probes below into paths at the
			// filesystem root, e.g. "/_jvm/jre".
			String dcLocation = updateContext.getInputProperty(
					"product.location", ""); //$NON-NLS-1$ //$NON-NLS-2$
			// JRE search order: _jvm/jre, then installer/_uninst/java/jre, then on OS/400 only the
			// running JVM's java.home; on any other OS the update stops with an UpdateException.
			if ((new File(dcLocation + "/_jvm/jre")).exists()) { //$NON-NLS-1$
				javaHome = dcLocation + "/_jvm/jre"; //$NON-NLS-1$
			} else if ((new File(dcLocation
					+ "/installer/_uninst/java/jre")).exists()) { //$NON-NLS-1$
				javaHome = dcLocation
						+ "/installer/_uninst/java/jre"; //$NON-NLS-1$
			} else {
				if (System.getProperty("os.name").equalsIgnoreCase("OS/400")) //$NON-NLS-1$
					javaHome = System.getProperty("java.home"); //$NON-NLS-1$
				else
					throw new UpdateException(
							"Unable to find JRE inside product.location"); //$NON-NLS-1$
			}

			props.setProperty(JAVA_HOME, OsUtils.longFileNameToShort(javaHome));

			// The first match wins, so a WAS or ECAM file outranks every plug-in jar. If nothing
			// matches, APPSERVER stays unset, and SERVER_TYPE below is then left unset as well.
			if (isWas || isEcam) {
				props.setProperty("APPSERVER", "was"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if ((new File(jbossFile)).exists()) {
				props.setProperty("APPSERVER", "jboss"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if ((new File(tomcatFile)).exists()) {
				props.setProperty("APPSERVER", "tomcat"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if ((new File(j2seFile)).exists()) {
				props.setProperty("APPSERVER", "j2se"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if ((new File(weblogicFile)).exists()) {
				props.setProperty("APPSERVER", "wls"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if ((new File(netweaverFile)).exists()) {
				props.setProperty("APPSERVER", "netweaver"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if ((new File(oracleFile)).exists()) {
				props.setProperty("APPSERVER", "oracle"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if ((new File(wasceFile)).exists()) {
				props.setProperty("APPSERVER", "wasce"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if ((new File(sjsasFile)).exists()) {
				props.setProperty("APPSERVER", "sjsas"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			if (props.getProperty("APPSERVER") != null) //$NON-NLS-1$
				props.setProperty("SERVER_TYPE", props //$NON-NLS-1$
						.getProperty("APPSERVER")); //$NON-NLS-1$

			// Same installer directory that holds the components folder probed above.
			props.setProperty(PRODUCT_INSTALLER_HOME, updateContext
					.getProductDir()
					+ File.separator + "installer"); //$NON-NLS-1$

		} else {
			Properties props = getInstallerInputs();
			// Throws, ending construction, if any of the five product files is missing or no VE
			// host or port can be found.
			loadPropertiesFromProductDir(props, updateContext);

			props.setProperty("APPSERVER", "was"); //$NON-NLS-1$ //$NON-NLS-2$

			props.setProperty(PRODUCT_NAME_KEY, PRODUCT_NAME_VALUE);

			// Must come before getWasVer() below, which reads updateVe.wasHome from the installer
			// inputs, not from the input properties.
			copyFromInputProperty(
					"updateVe.wasHome", //$NON-NLS-1$
					"updateVe.wasHome"); //$NON-NLS-1$

			// The updateVe input is stored under the key INSTALL_VE.
			copyFromInputProperty("updateVe", //$NON-NLS-1$
					"INSTALL_VE"); //$NON-NLS-1$

			props.setProperty("WAS_VER", getWasVer()); //$NON-NLS-1$

			String msLocation = updateContext.getInputProperty(
					"product.location", ""); //$NON-NLS-1$ //$NON-NLS-2$
			// Only one location is tried here, and a miss falls back to the running JVM with a
			// warning instead of throwing. This javaHome serves only the check below; JAVA_HOME in
			// the inputs keeps the setenv.sh value.
			if ((new File(msLocation + "/_jvm/jre")).exists()) { //$NON-NLS-1$
				javaHome = msLocation + "/_jvm/jre"; //$NON-NLS-1$
			} else {
				String m = "Unable to find JRE inside product.location"; //$NON-NLS-1$

				logger.warn(m);

				javaHome = System.getProperty("java.home"); //$NON-NLS-1$
			}
		}
		// Canonical paths resolve ".." and links, so different spellings of one directory compare
		// equal. On IOException isProperJava stays false and the warning shows the uncanonicalized
		// path.
		boolean isProperJava = false;
		String javaHomeC = javaHome;
		try {
			javaHomeC = new File(javaHome).getCanonicalPath();
			String jh = (new File(System.getProperty("java.home")))
					.getCanonicalPath();
			isProperJava = jh.equals(javaHomeC);
		} catch (IOException e) {
			// nothing to do here
		}
		// A mismatch only warns, on the log and on stdout; the update continues.
		if (!isProperJava) {
			logger.warn("JAVA_HOME should be set to " //$NON-NLS-1$
					+ javaHomeC);
			System.out.println("JAVA_HOME should be set to " //$NON-NLS-1$
					+ javaHomeC);
		}
		// Set on both paths, e.g. "Linux" becomes "linux".
		getInstallerInputs().setProperty("OS", //$NON-NLS-1$
				System.getProperty("os.name").toLowerCase()); //$NON-NLS-1$
	}

	/**
	 * for OS400, pseudo property DC_HOME, ITCAMDCHOME will be set
	 * 
	 * @throws UpdateException 
	 */
	public void constructPropsForOs400() throws UpdateException {
		// Does nothing on other systems.
		if (OsUtils.isOS400()) {
			ProductVersion newProductVersion = updateContext
					.getNewProductVersion();
			String newVersion = newProductVersion.getVersionString();
			// The new product dir is the product dir plus the new version string, e.g. "/a/dc"
			// with version "v2" gives "/a/dc/v2" before shortening.
			String newProductDir = OsUtils.longFileNameToShort(updateContext
					.getProductDir()
					+ File.separatorChar + newVersion);
			String dcRootDir = OsUtils.longFileNameToShort(updateContext.getProductDir());
			Properties props = getInstallerInputs();

			props.setProperty(DC_ROOT_DIR, dcRootDir);
			props.setProperty(DC_HOME, newProductDir);
			props.setProperty(ITCAMDCHOME, newProductDir);
			props.setProperty(FILESEP, File.separator);
			// Replaces the logging directory the constructor chose and drops its AM_HOME;
			// LOG_COMMON_DIR is left as it was.
			props.setProperty(TIVOLI_COMMON_DIR, COMMON_LOGGING_DIR_OS400);
			props.remove(AM_HOME);
		}

	}

	/**
	 * Copies one input property into the installer inputs, possibly under another key. When the
	 * input is absent the target key is left untouched, so any earlier value stays.
	 */
	private void copyFromInputProperty(String inputProp, String envProp) {
		String ip = updateContext.getInputProperty(inputProp, null);
		if (ip != null)
			this.getInstallerInputs().setProperty(envProp, ip);
	}

	/**
	 * Maps an application name to its EAR name: the three help variants share one EAR, and other
	 * names pass through unchanged. appName must be non-null, since equals is called on it.
	 */
	public String getVeEarName(String appName) {

		String name;

		if (appName.equals("octigate")) { //$NON-NLS-1$
			name = "ITCAM_Application"; //$NON-NLS-1$
		} else if (appName.equals("help-ws51") //$NON-NLS-1$
				|| appName.equals("help-was61") //$NON-NLS-1$
				|| appName.equals("help-others")) { //$NON-NLS-1$
			name = "eclipseHelp"; //$NON-NLS-1$
		} else {
			name = appName;
		}
		return name;
	}

	/**
	 * Determines the WAS version from the product files below the WAS home
	 * given in the installer inputs.
	 * 
	 * @throws UpdateException 
	 */
	private String getWasVer() throws UpdateException {
		// Filled only by copyFromInputProperty in the constructor; null leaves the default below.
		String wasHome = this.getInstallerInputs().getProperty(
				"updateVe.wasHome", null); //$NON-NLS-1$
		// Returned as is when there is no WAS home or no .product file exists.
		String wasver = "5.0"; //$NON-NLS-1$
		File wasproductfile;
		File baseproductfile;
		File ndproductfile;
		File verfile;
		String file = ""; //$NON-NLS-1$
		boolean was6x = false;
		boolean wasproduct = true;
		boolean baseproduct = true;
		boolean ndproduct = true;

		if (wasHome != null) {
			wasHome = wasHome.trim();

			// Any path containing "profiles" counts as the profile layout, which changes the
			// default and looks two directories higher.
			if (wasHome.indexOf("profiles") != -1) //$NON-NLS-1$
				was6x = true;

			if (was6x) {
				wasver = "6.0"; //$NON-NLS-1$
			}

			// file starts empty, so appending it adds nothing; the result ends in a separator,
			// e.g. "/w/profiles/p1" gives "/w/profiles/p1/../../properties/version/".
			if (!was6x)
				file = wasHome
						+ File.separator
						+ "properties" + File.separator + "version" + File.separator + file; //$NON-NLS-1$ //$NON-NLS-2$
			else
				file = wasHome + File.separator + ".." + File.separator + ".." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ File.separator + "properties" + File.separator //$NON-NLS-1$
						+ "version" + File.separator + file; //$NON-NLS-1$

			wasproductfile = new File(file + "WAS.product"); //$NON-NLS-1$
			baseproductfile = new File(file + "BASE.product"); //$NON-NLS-1$
			ndproductfile = new File(file + "ND.product"); //$NON-NLS-1$
			verfile = null;
			// A flag stays true only when its path exists and is a regular file.
			if (wasproductfile == null || !wasproductfile.exists()
					|| !wasproductfile.isFile()) {
				wasproduct = false;
			}
			if (baseproductfile == null || !baseproductfile.exists()
					|| !baseproductfile.isFile()) {
				baseproduct = false;
			}
			if (ndproductfile == null || !ndproductfile.exists()
					|| !ndproductfile.isFile()) {
				ndproduct = false;
			}

			if (!(baseproduct || wasproduct || ndproduct)) {
				return wasver;
			}

			// WAS.product is preferred over BASE.product, and BASE.product over ND.product.
			if (wasproduct)
				verfile = wasproductfile;
			else if (baseproduct)
				verfile = baseproductfile;
			else if (ndproduct)
				verfile = ndproductfile;

			// The version is the text between the first "<version>" and the first "</version>",
			// the 9 being the length of "<version>", e.g. "<version>a.b</version>" gives "a.b".
			String fileContent = readFile(verfile);

			if (fileContent.indexOf("<version>") != -1) { //$NON-NLS-1$
				wasver = fileContent.substring(fileContent
						.indexOf("<version>") + 9, fileContent //$NON-NLS-1$
						.indexOf("</version>")); //$NON-NLS-1$
			}
		}
		return wasver;

	}

	/**
	 * Reads the whole file in one read() call, sized by available(). That is fine for small local
	 * files but not guaranteed to be complete in general. The bytes are decoded with the platform
	 * charset. Returns null if opening or reading fails.
	 */
	private String readFile(File file) {
		String content = null;
		FileInputStream stream;
		byte[] bytes;

		try {
			stream = new FileInputStream(file);
			try {
				bytes = new byte[stream.available()];
				stream.read(bytes);

				content = new String(bytes);
			} finally {
				stream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 * Each of the five files must exist under the product dir, or readProperties throws. setenv.sh
	 * is parsed with Properties.load, so quotes around values survive and are stripped with
	 * removeQuotes; missing keys become "".
	 */
	private void loadPropertiesFromProductDir(Properties props,
			UpdateContext updateContext) throws UpdateException {
		Properties setenvProps = new Properties();
		String setenv = "/bin/setenv.sh"; //$NON-NLS-1$
		readProperties(updateContext, setenvProps, setenv);

		Properties veProps = new Properties();
		String ve = "/etc/ve.properties"; //$NON-NLS-1$
		readProperties(updateContext, veProps, ve);

		Properties kl1Props = new Properties();
		String kl1 = "/etc/kl1.properties"; //$NON-NLS-1$
		readProperties(updateContext, kl1Props, kl1);

		Properties ps1Props = new Properties();
		String ps1 = "/etc/ps1.properties"; //$NON-NLS-1$
		readProperties(updateContext, ps1Props, ps1);

		Properties mdProps = new Properties();
		String md = "/etc/md.properties"; //$NON-NLS-1$
		readProperties(updateContext, mdProps, md);

		// Without KERNEL_HOST02 both kernel hosts are the same; with neither key set both are
		// "localhost".
		String kernelHost01 = removeQuotes(setenvProps.getProperty(
				KERNEL_HOST01, "localhost")); //$NON-NLS-1$
		props.setProperty(KERNEL_HOST01, kernelHost01);
		props
				.setProperty(KERNEL_HOST02, removeQuotes(setenvProps
						.getProperty(KERNEL_HOST02, kernelHost01)));

		props.setProperty(AM_HOME_SFU, removeQuotes(setenvProps.
				getProperty(AM_HOME_SFU, ""))); //$NON-NLS-1$
		// AM_HOME comes from the WELNOMEX_HOME_OS entry of setenv.sh, not from an AM_HOME entry.
		props.setProperty(AM_HOME,
				removeQuotes(setenvProps.getProperty(WELNOMEX_HOME_OS, ""))); //$NON-NLS-1$
		props.setProperty(JAVA_HOME,
				removeQuotes(setenvProps.getProperty(JAVA_HOME, ""))); //$NON-NLS-1$
		props.setProperty(WAS_HOME,
				removeQuotes(setenvProps.getProperty(WAS_HOME, ""))); //$NON-NLS-1$

		props.setProperty(APP_INSTALL_PATH,
				removeQuotes(veProps.getProperty(APP_INSTALL_PATH_VE_PROPS, ""))); //$NON-NLS-1$
		props.setProperty(BASIC_PRODUCT_NAME,
				removeQuotes(veProps.getProperty(BASIC_PRODUCT_NAME_VE_PROPS,
						""))); //$NON-NLS-1$
		props.setProperty(DATABASE,
				removeQuotes(veProps.getProperty(DATABASE_VE_PROPS, ""))); //$NON-NLS-1$
		// PLATFORM is read under the same key name in ve.properties.
		props.setProperty(PLATFORM,
				removeQuotes(veProps.getProperty(PLATFORM, ""))); //$NON-NLS-1$
		props
				.setProperty(WAS_PROFILEHOME,
						removeQuotes(veProps
								.getProperty(WAS_PROFILEHOME_VE_PROPS, ""))); //$NON-NLS-1$
		props.setProperty(WAS_SERVER,
				removeQuotes(veProps.getProperty(WAS_SERVER_VE_PROPS, ""))); //$NON-NLS-1$
		props.setProperty(FULL_PRODUCT_NAME,
				removeQuotes(veProps
						.getProperty(FULL_PRODUCT_NAME_VE_PROPS, ""))); //$NON-NLS-1$

		// both KL1 & PS1 have ve host & port data
		String veHost = updateContext.getInputProperties().getProperty(
				VE_HOST_KL1_PROPS, ""); //$NON-NLS-1$
		// Precedence is the input properties, then kl1, then ps1; a blank or whitespace-only value
		// counts as missing, and the update stops if all three are blank.
		if (veHost == null || veHost.trim().length() == 0) {
			veHost = removeQuotes(kl1Props.getProperty(VE_HOST_KL1_PROPS, "")); //$NON-NLS-1$
			if (veHost.trim().length() == 0) {
				veHost = removeQuotes(ps1Props
						.getProperty(VE_HOST_KL1_PROPS, "")); //$NON-NLS-1$
			}
		}
		if (veHost.trim().length() == 0) {
			throw new UpdateException(
					"Specify {0} property in the input properties file", //$NON-NLS-1$
					VE_HOST_KL1_PROPS);
		}

		String vePort = updateContext.getInputProperties().getProperty(
				VE_PORT_KL1_PROPS, ""); //$NON-NLS-1$
		// Same precedence and failure rule as the host above.
		if (vePort == null || vePort.trim().length() == 0) {
			vePort = removeQuotes(kl1Props.getProperty(VE_PORT_KL1_PROPS, "")); //$NON-NLS-1$
			if (vePort.trim().length() == 0) {
				vePort = removeQuotes(ps1Props
						.getProperty(VE_PORT_KL1_PROPS, "")); //$NON-NLS-1$
			}
		}
		if (vePort.trim().length() == 0) {
			throw new UpdateException(
					"Specify {0} property in the input properties file", //$NON-NLS-1$
					VE_PORT_KL1_PROPS);
		}

		// Values from the input properties are stored unquoted as given; only the file values pass
		// through removeQuotes.
		props.setProperty(HOST_VE, veHost);
		props.setProperty(PORT_VE_HTTP, vePort);

		props.setProperty(SMTP_HOST, removeQuotes(mdProps.getProperty(
				SMTP_HOST_MD_PROPS, "")));//$NON-NLS-1$  
		// The inputs hold these under upper-case keys.
		props.setProperty(AM_SOCKET_BINDIP.toUpperCase(),
				removeQuotes(setenvProps.getProperty(AM_SOCKET_BINDIP, ""))); //$NON-NLS-1$
		props.setProperty(AM_SOCKET_EXPORTIP.toUpperCase(),
				removeQuotes(setenvProps.getProperty(AM_SOCKET_EXPORTIP, ""))); //$NON-NLS-1$

		props.setProperty(JDBC_DRIVER_JAR,
				removeQuotes(setenvProps.getProperty(JDBC_DRIVER_JAR, ""))); //$NON-NLS-1$
		props.setProperty(JDBC_DRIVER_NAME,
				removeQuotes(setenvProps.getProperty(JDBC_DRIVER_NAME, ""))); //$NON-NLS-1$
		props.setProperty(JDBC_DRIVER_URL,
				removeQuotes(setenvProps.getProperty(JDBC_DRIVER_URL, ""))); //$NON-NLS-1$
		props.setProperty(JDBC_PASSWORD,
				removeQuotes(setenvProps.getProperty(JDBC_PASSWORD, ""))); //$NON-NLS-1$
		props.setProperty(JDBC_USER,
				removeQuotes(setenvProps.getProperty(JDBC_USER, ""))); //$NON-NLS-1$
		props.setProperty(LOG_COMMON_DIR,
				removeQuotes(setenvProps.getProperty(LOG_COMMON_DIR, ""))); //$NON-NLS-1$
		props.setProperty(PORT_ARCHIVE_AGENT1,
				removeQuotes(setenvProps.getProperty(PORT_ARCHIVE_AGENT1, ""))); //$NON-NLS-1$
		props.setProperty(PORT_ARCHIVE_AGENT2,
				removeQuotes(setenvProps.getProperty(PORT_ARCHIVE_AGENT2, ""))); //$NON-NLS-1$
		props.setProperty(PORT_KERNEL_CODEBASE01,
				removeQuotes(setenvProps.getProperty(PORT_KERNEL_CODEBASE01, ""))); //$NON-NLS-1$
		props.setProperty(PORT_KERNEL_RFS01,
				removeQuotes(setenvProps.getProperty(PORT_KERNEL_RFS01, ""))); //$NON-NLS-1$
		props.setProperty(PORT_KERNEL_RMI01,
				removeQuotes(setenvProps.getProperty(PORT_KERNEL_RMI01, ""))); //$NON-NLS-1$
		props.setProperty(PORT_MESSAGE_DISPATCHER,
				removeQuotes(setenvProps.getProperty(PORT_MESSAGE_DISPATCHER, ""))); //$NON-NLS-1$
		props.setProperty(PORT_PA,
				removeQuotes(setenvProps.getProperty(PORT_PA, ""))); //$NON-NLS-1$
		props.setProperty(PORT_PS,
				removeQuotes(setenvProps.getProperty(PORT_PS, ""))); //$NON-NLS-1$
		props.setProperty(PORT_PS2,
				removeQuotes(setenvProps.getProperty(PORT_PS2, ""))); //$NON-NLS-1$
		props.setProperty(PORT_SAM,
				removeQuotes(setenvProps.getProperty(PORT_SAM, ""))); //$NON-NLS-1$

		// Each of these lookups returns a real entry, then a commented-out one, then an "@{key}"
		// placeholder.
		props.setProperty("HOST_SAM", ProductEnvironmentItcam //$NON-NLS-1$
				.readCommentedProperty(
						updateContext, "etc/sam1.properties", "HOST_SAM")); //$NON-NLS-1$ //$NON-NLS-2$

		props.setProperty("PORT_KERNEL_CODEBASE02", ProductEnvironmentItcam //$NON-NLS-1$
				.readCommentedProperty(updateContext, "etc/kl2.properties", //$NON-NLS-1$
						"kernel.codebase.port")); //$NON-NLS-1$

		props.setProperty("PORT_KERNEL_RMI02", ProductEnvironmentItcam //$NON-NLS-1$
				.readCommentedProperty(updateContext, "etc/kl2.properties", //$NON-NLS-1$
						"kernel.rmi.port")); //$NON-NLS-1$

		props.setProperty("PORT_KERNEL_RFS02", ProductEnvironmentItcam //$NON-NLS-1$
				.readCommentedProperty(updateContext, "etc/kl2.properties", //$NON-NLS-1$
						"kernel.rfs.port")); //$NON-NLS-1$

		// Placeholders of the same "@{NAME}" form readCommentedProperty returns for an absent key.
		props.setProperty(DB_HOME, "@{" + DB_HOME + "}"); //$NON-NLS-1$ //$NON-NLS-2$
		props.setProperty(VE_SERVER_PORT, "@{" + VE_SERVER_PORT + "}"); //$NON-NLS-1$ //$NON-NLS-2$
		props.setProperty(WL_ADMIN_HOST, "@{" + WL_ADMIN_HOST + "}"); //$NON-NLS-1$ //$NON-NLS-2$
		props.setProperty(WL_DOMAIN, "@{" + WL_DOMAIN + "}"); //$NON-NLS-1$ //$NON-NLS-2$
		props.setProperty(WL_HOME, "@{" + WL_HOME + "}"); //$NON-NLS-1$ //$NON-NLS-2$

		// This placeholder's name differs from its key.
		props.setProperty("WELNOMEX_HOME", "@{CYANEA_HOME}"); //$NON-NLS-1$ //$NON-NLS-2$
		props.setProperty("PORT_ARCHIVE_AGENT", //$NON-NLS-1$
				"@{PORT_ARCHIVE_AGENT}"); //$NON-NLS-1$

	}

	/**
	 * Strips at most one leading and one trailing double quote, each on its own, e.g. "\"/opt/x\""
	 * gives "/opt/x" and "\"abc" gives "abc". The input must be non-null; every caller passes a
	 * getProperty result with a default.
	 */
	private static String removeQuotes(String string) {
		String substring = string;
		if (string.startsWith("\"")) { //$NON-NLS-1$
			substring = substring.substring(1, substring.length());
		}
		if (string.endsWith("\"")) { //$NON-NLS-1$
			substring = substring.substring(0, substring.length() - 1);
		}
		return substring;
	}

	/**
	 * Resolves fileName under the product dir even when it starts with '/', e.g.
	 * "/etc/ve.properties" gives "<productDir>/etc/ve.properties". Entries are added to props, and
	 * both a missing file and a read error become UpdateException.
	 */
	private static void readProperties(UpdateContext updateContext, Properties props,
			String fileName) throws UpdateException {
		try {
			FileInputStream is;
			File file;
			file = new File(updateContext.getProductDir(), fileName);
			is = new FileInputStream(file);
			try {
				props.load(is);
			} finally {
				is.close();
			}
		} catch (FileNotFoundException e) {
			throw new UpdateException(e.getMessage(), e);
		} catch (IOException e) {
			throw new UpdateException(e.getMessage(), e);
		}
	}

	// matches a commented-out "key=value" line, capturing key and value
	final static Pattern pattern = Pattern
			.compile("\\s*#+?\\s*([a-zA-Z_]+[a-zA-Z_0-9\\.]*)\\s*=(.*)"); //$NON-NLS-1$

	/**
	 * A key commented out with '#' is invisible to Properties.load, so the file is scanned a
	 * second time line by line. The first line whose key matches wins, and find() lets the match
	 * start anywhere in the line.
	 */
	private static String readCommentedProperty(UpdateContext updateContext,
			String fileName, String property) throws UpdateException {

		Properties properties = new Properties();
		readProperties(updateContext, properties, fileName);
		String result = properties.getProperty(property);

		if (result == null) {
			try {
				File file = new File(updateContext.getProductDir(), fileName);
				FileReader fr = new FileReader(file);
				try {
					String line = null;
					BufferedReader br = new BufferedReader(fr);
					while ((line = br.readLine()) != null) {
						Matcher matcher = pattern.matcher(line);
						if (matcher.find()) {
							if (property.equals(matcher.group(1))) {
								// The raw text after '=' is kept untrimmed and unquoted, e.g. "#
								// kernel.rmi.port = 5000" gives " 5000".
								result = matcher.group(2);
								break;
							}
						}
					}
				} finally {
					fr.close();
				}

			} catch (Exception e) {
				throw new UpdateException(e.getMessage(), e);
			}
		}
		// A key found neither live nor commented becomes "@{key}", e.g. "@{HOST_SAM}".
		if (result == null)
			result = "@{" + property + "}";
		return result;
	}
}
