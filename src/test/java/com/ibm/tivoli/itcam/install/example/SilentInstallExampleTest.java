/*
 * Drives the silent install of the managing server, and the install, uninstall and database
 * helpers around it, with the response file etc/ms-silent-install.properties and a database
 * reachable at that file's JDBC settings. The main test checks that an install prints its summary,
 * records the log path and saves its settings without the password, and that the uninstall action
 * loads that file back into InstallContext. The other tests check that each failure (a destination
 * that can't be created, a failing hook, an unreachable database, an unwritable jar entry, a
 * datasource command that can't run, an unreadable settings file) comes out as a non-zero result,
 * a false check or an exception. uninstallWizard and response are the shared fixtures; the tests
 * share no other state through the test class.
 */
package com.ibm.tivoli.itcam.install.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.LogPath;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtil;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtilFactory;
import com.ibm.tivoli.itcam.install.framework.component.db2.util.Db2JdbcUtil;
import com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn.CoexistenceUtil;
import com.ibm.tivoli.itcam.install.was.ms.installshield.action.product.ExtractJarProductAction;
import com.ibm.tivoli.itcam.install.was.ms.installshield.action.product.OracleJaclProductAction;
import com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard.UninstReadInSettingsWizAction;
import com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing.PanelInstallSummary;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.ISPanel;
import com.installshield.util.Progress;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.system.SystemUtilService;

public class SilentInstallExampleTest {

	@TempDir
	Path tmp;

	@Test
	public void installPathSavesTheSettingsTheUninstallerReadsBack() throws Exception {
		File inst = tmp.resolve("ms").toFile();
		File log = tmp.resolve("logs").toFile();

		SilentInstallExample example = new SilentInstallExample(inst.getPath(), log.getPath(), response());
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The summary is printed to System.out, so it is captured here, and the stream is restored
		// in finally even if run throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			// run returns 0 on success; the failure tests below expect -1 or any other non-zero
			// value.
			assertEquals(0, example.run());
		} finally {
			System.setOut(old);
		}

		String summary = bytes.toString();
		// The expected text uses \n breaks and the database values of the response file.
		assertTrue(summary.contains("Oracle Information:\nDatabase Schema User ID: postgres\nDatabase Host: 127.0.0.1\nPort Number: 5432\nSID: test"), summary);
		assertTrue(summary.contains("Destination:\nManaging Server: " + inst.getPath()), summary);
		// readLogPath must give back, from the install directory alone, the log directory passed
		// to the constructor.
		assertEquals(log.getPath(), LogPath.readLogPath(inst));
		File inputs = new File(inst, SilentInstallExample.MS_INPUTS);
		Properties saved = load(inputs);
		assertEquals("127.0.0.1", saved.getProperty("ORACLE_SERVER"));
		assertEquals("true", saved.getProperty("isSilent"));
		assertEquals("true", saved.getProperty("dbInstall"));
		// The key is checked, not its value, so even an empty password entry would fail.
		assertFalse(saved.containsKey("ORACLE_SCHEMA_PASSWORD"), "passwords are not written");

		// the uninstaller of the same location loads what the file says now
		saved.setProperty("ORACLE_SID", "changed");
		// The SID is changed on disk so that the assertion below can only pass if loadSettings
		// reads this file.
		store(saved, inputs);
		UninstReadInSettingsWizAction read = new UninstReadInSettingsWizAction();
		Wizard wizard = uninstallWizard(inst);
		// The action is made the wizard's current bean before loadSettings gets an event from that
		// same wizard.
		wizard.setCurrentBean(read);
		read.loadSettings(new WizardBeanEvent(wizard));
		assertTrue(read.isLoad_success());
		assertEquals("changed", InstallContext.getSettingValue("ORACLE_SID"));
	}

	@Test
	public void settingsFileThatCannotBeReadIsReportedToTheUninstaller() throws Exception {
		File inst = tmp.resolve("ms").toFile();
		assertTrue(inst.mkdirs());
		Files.write(new File(inst, SilentInstallExample.MS_INPUTS).toPath(),
				"ORACLE_SID=\\u00zz\n".getBytes(StandardCharsets.ISO_8859_1));

		UninstReadInSettingsWizAction read = new UninstReadInSettingsWizAction();
		Wizard wizard = uninstallWizard(inst);
		wizard.setCurrentBean(read);
		read.loadSettings(new WizardBeanEvent(wizard));
		assertFalse(read.isLoad_success());
	}

	@Test
	public void unreachableDatabaseEndsTheInstallWithoutSettingsFile() throws Exception {
		File inst = tmp.resolve("ms").toFile();
		Properties response = response();
		// Only the URL is changed, to port 1 on the local host, so the connection fails while
		// every other setting stays valid.
		response.setProperty("JDBC_URL", "jdbc:postgresql://127.0.0.1:1/test");

		assertNotEquals(0, new SilentInstallExample(inst.getPath(), tmp.resolve("logs").toString(), response).run());
		// A missing settings file shows the install stopped before it saved anything.
		assertFalse(new File(inst, SilentInstallExample.MS_INPUTS).exists());
	}

	@Test
	public void db2ChecksWithoutAConnectionReportFailure() throws Exception {
		// no connection made yet in this run
		Field conn = DbUtil.class.getDeclaredField("conn");
		conn.setAccessible(true);
		// Field.set with a null target only works on a static field, so this clears a connection
		// that another test may have left open.
		conn.set(null, null);
		// a JDBC folder without the DB2 driver: the first connection fails
		Db2JdbcUtil db2 = Db2JdbcUtil.get("127.0.0.1", "postgres", "postgres", "test", "5432", tmp.toString(), true);

		// Each check must return false rather than throw when no connection can be made.
		assertFalse(db2.getAuthorizations());
		assertFalse(db2.checkDb2BufferPool());
		assertFalse(db2.checkTableSpaces());
		assertFalse(db2.checkPriveleges(null));
	}

	@Test
	public void agentTableThatCannotBeReadIsNotReportedEmpty() throws Exception {
		Properties response = response();
		final DbUtil db = DbUtilFactory.get("Oracle", response.getProperty("ORACLE_SERVER"), response.getProperty("ORACLE_SCHEMA_USER"),
				response.getProperty("ORACLE_SCHEMA_PASSWORD"), "", response.getProperty("ORACLE_SID"),
				response.getProperty("ORACLE_PORTNUMBER"), tmp.toString(), true);
		DbUtil.setDriverClassName(response.getProperty("JDBC_DRIVER_CLASS"));
		// The driver class and URL are taken from the response file, as the install takes them.
		DbUtil.setDbUrl(response.getProperty("JDBC_URL"));

		// the schema here has no EP table
		assertThrows(Exception.class, () -> db.isEpEmpty());
	}

	@Test
	public void destinationThatCannotBeCreatedExitsTheSilentInstall() throws Exception {
		File file = tmp.resolve("plain-file").toFile();
		assertTrue(file.createNewFile());
		// mkdirs can't create a folder under a regular file, so the destination can't be made.
		File inst = new File(file, "ms");

		assertEquals(-1, new SilentInstallExample(inst.getPath(), tmp.resolve("logs").toString(), response()).run());
		assertFalse(inst.exists());
	}

	@Test
	public void failingHookBeforeTheInstallStopsIt() throws Exception {
		File inst = tmp.resolve("ms").toFile();
		Path hooks = tmp.resolve("hooks.xml");
		// The before task of step INSTALL runs test -d on a folder that nothing here creates, so
		// the command exits non-zero.
		Files.write(hooks, ("<actionhook><step name=\"INSTALL\"><before>"
				+ "<task ID=\"check\" label=\"check\" command=\"test -d ${LOG_DIR}/missing\"/>"
				+ "</before></step></actionhook>").getBytes(StandardCharsets.UTF_8));
		Properties response = response();
		response.setProperty("ACTION_HOOK_FILE", hooks.toString());

		assertEquals(-1, new SilentInstallExample(inst.getPath(), tmp.resolve("logs").toString(), response).run());
		// Exit -1 and no settings file: the hook stopped the install before it ran.
		assertFalse(new File(inst, SilentInstallExample.MS_INPUTS).exists());
	}

	@Test
	public void oracleDatasourceCommandThatFailsStopsTheInstall() throws Exception {
		WizardServices services = new WizardServices(System.getProperty("java.io.tmpdir"));
		services.putService("systemUtilService", new SystemUtilService());
		ProductBean root = new ProductBean();
		// The install location and WAS_PROFILEHOME are both tmp, a folder with no wsadmin in it.
		root.setProperty("installLocation", tmp.toString());
		ProductTree tree = new ProductTree(services, root);
		OracleJaclProductAction action = new OracleJaclProductAction();
		tree.add(root, action);
		// a profile folder without wsadmin: the command cannot run
		String[] settings = {"WAS_PROFILEHOME", tmp.toString(), "WAS_SECURITY_ENABLED", "false", "WAS_HOSTNAME", "localhost",
				"WAS_SOAP_PORT", "8880", "WAS_NODE", "node1", "WAS_SERVER", "server1", "ORACLE_SCHEMA_USER", "postgres",
				"ORACLE_SERVER", "127.0.0.1", "ORACLE_SID", "test", "ORACLE_PORTNUMBER", "5432"};
		// The flat array holds name/value pairs, so it is walked two at a time.
		for (int i = 0; i < settings.length; i += 2) {
			InstallContext.addSetting(settings[i], settings[i + 1]);
		}
		InstallContext.addPasswordSetting("ORACLE_SCHEMA_PASSWORD", "postgres");

		// install gets a lambda for its progress source, and the command that can't run must
		// surface as ProductException.
		assertThrows(ProductException.class, () -> action.install(() -> new Progress()));
	}

	@Test
	public void jarEntryThatCannotBeWrittenStopsTheInstall() throws Exception {
		WizardServices services = new WizardServices(System.getProperty("java.io.tmpdir"));
		ProductBean root = new ProductBean();
		ProductTree tree = new ProductTree(services, root);
		ExtractJarProductAction action = new ExtractJarProductAction();
		tree.add(root, action);
		File jar = tmp.resolve("conf.jar").toFile();
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("a.properties"));
		out.write('x');
		// The jar holds one entry, a.properties, with a single byte.
		out.close();
		// a folder stands where the entry is to be written
		assertTrue(tmp.resolve("a.properties").toFile().mkdir());
		action.setJar(jar.getPath());

		assertThrows(ProductException.class, () -> action.install(() -> new Progress()));
	}

	@Test
	public void installSummaryIsShownInADialogWithoutAFrame() throws Exception {
		// A one-element array lets the anonymous control record the text, since a local captured
		// by an inner class must be effectively final.
		final String[] shown = new String[1];
		ISPanel panel = new ISPanel() {
			// getControl and getCheckBoxControl return null, so the test passes only if
			// initializeUI works without those controls.
			public ISControl getControl(String id) {
				return null;
			}

			public ISHtmlControl getISHtmlControl(String id) {
				return new ISHtmlControl() {
					public void setVisible(boolean visible) {
					}

					public void setContentType(int type) {
					}

					public void setText(String text) {
						shown[0] = text;
					}
				};
			}

			public ISCheckBox getCheckBoxControl(String id) {
				return null;
			}
		};

		// The dialog context gets null where a frame could go, and the wizard's install location
		// is tmp.
		new PanelInstallSummary().initializeUI(new ISDialogContext(uninstallWizard(tmp.toFile()), null, panel));
		assertNotNull(shown[0]);
	}

	@Test
	public void coexistenceTakesTheToolkitJarOfTheLaterBuildAsNewer() throws Exception {
		// build IDs a day apart; the later one is the toolkit's
		String toolkit = jar("toolkit-jiti.jar", "20080516-01");
		String ma = jar("ma-jiti.jar", "20080515-02");

		// isToolkitNew(first, second) is true when the first jar's Build-ID is the later one, so
		// swapping the jars must give false.
		assertTrue(CoexistenceUtil.getInstance().isToolkitNew(toolkit, ma));
		assertFalse(CoexistenceUtil.getInstance().isToolkitNew(ma, toolkit));
	}

	/**
	 * Writes an empty jar whose manifest main section carries Manifest-Version and the given
	 * Build-ID, and returns the jar's path.
	 */
	private String jar(String name, String buildId) throws IOException {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("Build-ID", buildId);
		File file = tmp.resolve(name).toFile();
		new JarOutputStream(new FileOutputStream(file), manifest).close();
		return file.getPath();
	}

	private static Properties response() throws IOException {
		// The relative path resolves against the working directory, so the tests must run from the
		// folder that holds etc.
		return load(new File("etc", "ms-silent-install.properties"));
	}

	/**
	 * Builds a wizard with no frame whose productService wraps a one-node tree, the root carrying
	 * installLocation as the given folder.
	 */
	private static Wizard uninstallWizard(File inst) {
		WizardServices services = new WizardServices(System.getProperty("java.io.tmpdir"));
		ProductBean root = new ProductBean();
		root.setProperty("installLocation", inst.getPath());
		services.putService("productService", new ProductService(new ProductTree(services, root)));
		return new Wizard(null, services);
	}

	private static Properties load(File file) throws IOException {
		Properties props = new Properties();
		// The stream is closed in finally, so a failing load doesn't leave the file open.
		InputStream in = new FileInputStream(file);
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}

	private static void store(Properties props, File file) throws IOException {
		// The file is overwritten with no header comment, and the stream is closed in finally even
		// if store fails.
		OutputStream out = new FileOutputStream(file);
		try {
			props.store(out, null);
		} finally {
			out.close();
		}
	}
}
