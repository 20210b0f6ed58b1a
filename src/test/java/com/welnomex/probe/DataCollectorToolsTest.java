package com.welnomex.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

import com.welnomex.command.runtime.RemoteFile;
import com.welnomex.command.runtime.RemoteFileSystem;
import com.welnomex.kernel.KernelTestSupport;

/**
 * The collector's command-line tools, each run as its own program as the README runs it
 * (java -cp ... -Dam.home=<its folder> main args, in that folder).
 */
public class DataCollectorToolsTest {

	private static final String[] NONE = new String[0];

	private static File dir(String prefix) throws Exception {
		return Files.createTempDirectory(prefix).toFile();
	}

	private static String run(File dir, String main, String... args) throws Exception {
		return KernelTestSupport.run(dir, "tool", NONE, main, args);
	}

	private static Properties load(File f) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream(f);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	/** AdminCred writes the password file that CynEncryptor (and AdminCred at start) reads back. */
	@Test
	public void adminCredWritesThePasswordFile() throws Exception {
		File dir = dir("admincred");
		String out = run(dir, "com.welnomex.probe.AdminCred", "wasadmin", "s3cret", "permit1", "magic1", "pw.txt");
		assertTrue(out.endsWith("exit 0"), out);
		assertFalse(out.contains("UnsatisfiedLinkError"), out);
		File file = new File(dir, "pw.txt");
		assertTrue(file.exists(), out);
		assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("s3cret"));
		CynEncryptor encryptor = new CynEncryptor("magic1", "permit1");
		assertEquals("wasadmin", encryptor.getUidFromFile(file.getPath(), "permit1"));
		assertEquals("s3cret", encryptor.getPasswdFromFile(file.getPath(), "permit1"));

		// a wrong number of arguments: the usage, printed in a JVM without the collector's native library
		out = run(dir, "com.welnomex.probe.AdminCred", "wasadmin", "s3cret");
		assertTrue(out.contains("AdminCred: Incorrect parameters supplied, please provide usedid, password, permit, magickey, [filename]"), out);
		assertTrue(out.endsWith("exit 0"), out);
	}

	/**
	 * AMCryptoManager: -genkey writes $am.home/etc/am.key; -encrypt reads a value from standard
	 * input and -show decrypts it with that key; -encyptPropertyFile and -restorePropertyFile
	 * write the encrypted and the restored copies of a property file.
	 */
	@Test
	public void amCryptoManagerCommands() throws Exception {
		String main = "com.welnomex.probe.nodeauth.AMCryptoManager";
		File dir = dir("amcrypto");
		new File(dir, "etc").mkdirs();
		String out = run(dir, main, "AMCryptoManager", "-genkey");
		assertTrue(out.endsWith("exit 0"), out);
		assertNotNull(load(new File(dir, "etc/am.key")).getProperty("am.encode.key"), out);

		out = KernelTestSupport.run(dir, "tool", NONE, main, new String[] { "AMCryptoManager", "-encrypt" }, "s3cret");
		Matcher m = Pattern.compile("Your encrypted value is as follows:\\s+(101-77-128-[0-9-]+)").matcher(out);
		assertTrue(m.find(), out);
		String encrypted = m.group(1);

		out = run(dir, main, "AMCryptoManager", "-show", encrypted);
		assertTrue(out.contains("Your decrypted value is as follows:\ns3cret\n"), out);

		File props = new File(dir, "db.properties");
		Properties p = new Properties();
		p.setProperty("DB_PASSWORD", "s3cret");
		KernelTestSupport.store(p, props);
		out = run(dir, main, "AMCryptoManager", "-encyptPropertyFile", props.getAbsolutePath());
		File enc = new File(dir, "db.properties.enc.props");
		assertTrue(enc.exists(), out);
		Properties encrypted2 = load(enc);
		assertNull(encrypted2.getProperty("DB_PASSWORD"));
		assertFalse(encrypted2.containsValue("s3cret"));

		out = run(dir, main, "AMCryptoManager", "-restorePropertyFile", enc.getAbsolutePath());
		File restored = new File(dir, "db.properties.enc.props.des.props");
		assertTrue(restored.exists(), out);
		assertEquals("s3cret", load(restored).getProperty("DB_PASSWORD"));
	}

	/** ProbeUnconfigurator removes the configuration of a collector's controller at the kernel. */
	@Test
	public void probeUnconfiguratorRemovesTheConfiguration() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		try {
			DataCollectorTestSupport.Collector c = DataCollectorTestSupport.prepare(kernel.rfsPort, new Properties());
			DataCollectorTestSupport.configure(c, 1002);
			assertNotNull(kernel.kernel().getProbeConfigByControllerID(c.controllerId, DataCollectorTestSupport.USER));
			String[] settings = { "-Dkernel.rfs.address=127.0.0.1:" + kernel.rfsPort, "-Dam.kernel.dynamicconfig=false",
					"-Dkernel.codebase=http://127.0.0.1:" + kernel.codebasePort + "/" };
			File dir = dir("unconfig");
			String out = KernelTestSupport.run(dir, "tool", settings, "com.ibm.tivoli.itcam.dc.install.ProbeUnconfigurator",
					new String[] { c.controllerId });
			assertTrue(out.contains("ProbeUnconfigurator: removeProbeConfig succeeded."), out);
			assertNull(kernel.kernel().getProbeConfigByControllerID(c.controllerId, DataCollectorTestSupport.USER));

			out = KernelTestSupport.run(dir, "tool", settings, "com.ibm.tivoli.itcam.dc.install.ProbeUnconfigurator",
					new String[] { c.controllerId });
			assertTrue(out.contains("ProbeUnconfigurator: Probe with ID " + c.controllerId + " not found in MS"), out);
			assertTrue(out.endsWith("exit 3"), out);
		} finally {
			kernel.stop();
		}
	}

	/**
	 * MemoryMonitorSet and ChangeLogLevel list the command agents joined at the kernel and act on
	 * the one chosen on standard input: the collector's memory monitor turned on and off, its
	 * trace level changed (the logger type encoded as 10 + level).
	 */
	@Test
	public void memoryMonitorSetAndChangeLogLevelDriveARunningCollector() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		DataCollectorTestSupport.Collector c = DataCollectorTestSupport.startConfigured(kernel.rfsPort, 1002,
				"dchost.AppServerHost");
		try {
			assertNotNull(c.waitForService("PPEPROBE", c.probeComponentId(), 90), c.output());
			String[] settings = { "-Dkernel.rfs.address=127.0.0.1:" + kernel.rfsPort, "-Dam.kernel.dynamicconfig=false" };
			File dir = dir("collectortools");
			String main = "com.welnomex.probe.MemoryMonitorSet";
			String out = KernelTestSupport.run(dir, "tool", settings, main, new String[] { "on" }, "0");
			assertTrue(out.contains("Index 0 is chosen.  Application Server: ") && out.contains(":server1 " + c.probeComponentId()), out);
			assertTrue(out.contains("Memory Monitor set to  on  successfully"), out + c.output());
			out = KernelTestSupport.run(dir, "tool", settings, main, new String[] { "on" }, "0");
			assertTrue(out.contains("Memory Monitor is already on."), out);
			out = KernelTestSupport.run(dir, "tool", settings, main, new String[] { "off" }, "0");
			assertTrue(out.contains("Memory Monitor set to  off  successfully"), out);

			out = KernelTestSupport.run(dir, "tool", settings, "com.welnomex.probe.log.ChangeLogLevel",
					new String[] { "JTRC_LOGGER", "2" }, "0");
			assertTrue(out.contains(":server1 " + c.probeComponentId()) && out.endsWith("exit 0"), out);
			assertTrue(c.waitForOutput("Change trace logLevel to DEBUG_MID", 10), c.output());
		} finally {
			c.stop();
			kernel.stop();
		}
	}

	/**
	 * getXMLPiece reads a setting of a server.xml, its ${...} variables resolved from the server's,
	 * node's and cell's variables.xml, and the product folder above config. It takes Windows names
	 * with doubled backslashes, as the installer's scripts pass them; here they are plain file names
	 * in the working folder.
	 */
	@Test
	public void getXMLPieceReadsServerXml() throws Exception {
		File dir = dir("xmlpiece");
		String base = "C:\\\\WAS\\\\config\\\\cells\\\\c1\\\\nodes\\\\n1";
		write(new File(dir, base + "\\\\servers\\\\s1\\\\server.xml"),
				"<process:Server name=\"s1\">\n"
						+ "  <jvmEntries xmi:id=\"JavaVirtualMachine_1\" classpath=\"${WAS_ROOT}/lib/app.jar\" />\n"
						+ "  <environment xmi:id=\"Property_1\" name=\"TRACE_DIR\" value=\"D:\\\\trace\" />\n"
						+ "</process:Server>\n");
		write(new File(dir, base + "\\\\servers\\\\s1\\\\variables.xml"), "");
		write(new File(dir, base + "\\\\variables.xml"),
				"  <entries xmi:id=\"VariableSubstitutionEntry_1\" symbolicName=\"WAS_ROOT\" value=\"C:/WAS\"/>\n");
		String serverXml = "C" + base + "\\\\servers\\\\s1\\\\server.xml";
		String main = "com.ibm.tivoli.itcam.dc.util.getXMLPiece";
		assertEquals("\"C:\\WAS\"\n\nexit 0", run(dir, main, serverXml, "WASHOME"));
		assertEquals("\"C:\\WAS\\lib\\app.jar\"\n\nexit 0", run(dir, main, serverXml, "jvmEntries", "classpath"));
		assertEquals("\"D:\\trace\"\n\nexit 0", run(dir, main, serverXml, "environment", "TRACE_DIR"));
	}

	/** CtgFilter prints, for its sample gateway requests, whether the filter file excludes each. */
	@Test
	public void ctgFilterShowsWhatTheFilterFileExcludes() throws Exception {
		File dir = dir("ctgfilter");
		File filter = new File(dir, "ctgfilter.properties");
		// the values are patterns where * stands for any text
		write(filter, "# exclude server CICS23 but its programs CYN...5\n"
				+ "type=E,server=CICS23\n"
				+ "type=I,server=CICS23,program=CYN*5\n");
		String out = run(dir, "com.ibm.tivoli.itcam.dc.ctg.CtgFilter", filter.getAbsolutePath());
		assertTrue(out.contains("local:,CICS31,CYN$ECI1,\nrc=false"), out);
		assertTrue(out.contains("tcp:/127.0.0.1:2007,CICS23,CYN$ECI3,\nrc=true"), out);
		assertTrue(out.contains("tcp:/127.0.0.1:2007,CICS23,CYN$ECI5,\nrc=false"), out);
		assertTrue(out.contains("tcp:/gateway-host.example:1949,CICS23,CYN$ECI6,\nrc=true"), out);
		assertTrue(out.contains("tcp:/gateway-host.example:1949,CICS24,CYN$ECI7,\nrc=false"), out);
	}

	/** A CtgFilter value without * matches a program name with a $ in it as it is written. */
	@Test
	public void ctgFilterMatchesAProgramNameWithADollarSign() throws Exception {
		File dir = dir("ctgfilter");
		File filter = new File(dir, "ctgfilter.properties");
		write(filter, "type=E,program=CYN$ECI1\n");
		String out = run(dir, "com.ibm.tivoli.itcam.dc.ctg.CtgFilter", filter.getAbsolutePath());
		assertTrue(out.contains("local:,CICS31,CYN$ECI1,\nrc=true"), out);
	}

	/** RemoteFileSystem prints what the managing server's file browser gets for a file. */
	@Test
	public void remoteFileSystemDescribesAFile() throws Exception {
		File dir = dir("remotefile");
		File f = new File(dir, "app.ear");
		write(f, "12345");
		f.setLastModified(new GregorianCalendar(2020, Calendar.JANUARY, 15, 12, 0).getTimeInMillis());
		String out = run(dir, "com.welnomex.command.runtime.RemoteFileSystem", f.getAbsolutePath());
		assertTrue(out.contains("Name          : app.ear"), out);
		assertTrue(out.contains("isDirectory   : false"), out);
		assertTrue(out.contains("Size          : 5"), out);
		assertTrue(out.contains("Location      : " + dir.getAbsolutePath()), out);
		assertTrue(out.contains("Modified Date : 2020/1/15"), out);
		assertTrue(out.contains("MD5           : 827ccb0eea8a706c4c34a16891f84e7b"), out);
	}

	/** The file browser's filtered listing leaves out the files named, also one level deep. */
	@Test
	public void remoteFileSystemLeavesOutFilteredFiles() throws Exception {
		File dir = dir("remotefilter");
		write(new File(dir, "keep.txt"), "1");
		write(new File(dir, "skip.txt"), "2");
		RemoteFile listed = RemoteFileSystem.getRemoteFile(dir.getAbsolutePath(), 1, new String[] { "skip.txt" });
		assertEquals(1, listed.getFiles().length, listed.dump());
		assertEquals("keep.txt", listed.getFiles()[0].getFileName());
	}

	/** db2check tells a DB2 driver archive from another archive. */
	@Test
	public void db2checkLooksForTheDriver() throws Exception {
		File dir = dir("db2check");
		File driver = new File(dir, "db2jcc.jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(driver));
		zip.putNextEntry(new ZipEntry("com/ibm/db2/jcc/DB2DataSource.class"));
		zip.write(new byte[] { (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE });
		zip.closeEntry();
		zip.close();
		File other = new File(dir, "other.zip");
		zip = new ZipOutputStream(new FileOutputStream(other));
		zip.putNextEntry(new ZipEntry("readme.txt"));
		zip.closeEntry();
		zip.close();
		String out = run(dir, "db2check", driver.getAbsolutePath());
		assertTrue(out.contains("DB2 driver check - " + driver.getAbsolutePath()), out);
		assertTrue(out.contains("This DB2 driver is not supported by Welnomex"), out);
		assertTrue(run(dir, "db2check", other.getAbsolutePath()).contains("Wrong zip file"));
		assertTrue(run(dir, "db2check").contains("Invalid argument: db2check [db2j2classes.zip]"));
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}
}
