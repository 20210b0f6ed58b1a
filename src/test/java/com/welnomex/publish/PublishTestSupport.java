package com.welnomex.publish;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;
import com.welnomex.probe.DataCollectorTestSupport;

/**
 * The publish server of the test JVM: the shipped etc/ps.properties with a free port and the
 * test kernel's address, started once as ps.main starts it (PSImpl joined to the kernel, its
 * server socket, the timeout checker); and the archive agent it sends its data to, started with
 * its README command as its own process (the shipped settings on a free port) while a test class
 * runs.
 */
public class PublishTestSupport {

	public static final String PS_ID = "pstest";

	private static int port = -1;

	private static File home;

	private static Process archiveAgent;

	private static String[] archiveAgentSettings;

	private static String archiveAgentId;

	/**
	 * The shipped publish server settings for the given kernel, with a free port.
	 */
	public static Properties psProperties(int rfsPort, int codebasePort) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream("etc/ps.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		p.setProperty("PS_ID", PS_ID);
		p.setProperty("PORT_PS", String.valueOf(KernelTestSupport.freePort()));
		p.setProperty("kernel.rfs.address", "127.0.0.1:" + rfsPort);
		p.setProperty("kernel.codebase", "http://127.0.0.1:" + codebasePort + "/");
		p.setProperty("java.security.policy", new File("etc/kernel.policy").getAbsolutePath());
		return p;
	}

	/**
	 * Starts the kernel of the test JVM, the archive agent and the publish server joined to the
	 * kernel; returns the server's port.
	 */
	public static synchronized int startInJvm() throws Exception {
		Properties kernel = KernelTestSupport.startInJvm();
		if (home == null) {
			// the server writes the collectors' trace records to jlog.propertyFileDir/ps.trace,
			// the archive agent to aa.trace
			home = Files.createTempDirectory("pstest").toFile();
			new File(home, "etc").mkdir();
		}
		startArchiveAgent(kernel);
		if (port != -1) {
			return port;
		}
		Properties p = psProperties(KernelTestSupport.rfsPort(kernel),
				Integer.parseInt(kernel.getProperty("kernel.codebase.port")));
		p.setProperty("jlog.propertyFileDir", new File(home, "etc").getAbsolutePath());
		// a lost archive agent is looked up again after 1 s
		p.setProperty("welnomex.aa.recheckTime", "1000");
		// a class path resource, as the server reads its settings (-Dps.propResource)
		File classes = new File(PublishTestSupport.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		KernelTestSupport.store(p, new File(classes, "pstest.properties"));
		System.setProperty("ps.propResource", "pstest.properties");

		PSImpl server = new PSImpl();
		server.startServer();
		Thread timeOutThread = new Thread(new TimeOutChecker(), "TimeOutChecker");
		timeOutThread.setDaemon(true);
		timeOutThread.start();
		port = Integer.parseInt(p.getProperty("PORT_PS"));
		return port;
	}

	private static void startArchiveAgent(Properties kernel) throws Exception {
		if (archiveAgent != null) {
			return;
		}
		int rfsPort = KernelTestSupport.rfsPort(kernel);
		int codebasePort = Integer.parseInt(kernel.getProperty("kernel.codebase.port"));
		archiveAgentDir = Files.createTempDirectory("psaa").toFile();
		archiveAgent = startArchiveAgent(archiveAgentDir, rfsPort, codebasePort, new File(home, "etc"));
		archiveAgentSettings = archiveAgentSettings(rfsPort, codebasePort, new File(home, "etc"));
		archiveAgentId = archiveAgentDir.getName();
		if (port != -1) {
			resetProducers();
		}
	}

	private static String[] archiveAgentSettings(int rfsPort, int codebasePort, File traceDir) {
		return new String[] { "-Darchiveagent.propResource=aaps.properties",
				"-Dkernel.rfs.address=127.0.0.1:" + rfsPort, "-Dam.kernel.dynamicconfig=false",
				"-Dkernel.codebase=http://127.0.0.1:" + codebasePort + "/",
				"-Dam.socket.exportip=127.0.0.1", "-Djlog.propertyFileDir=" + traceDir.getAbsolutePath() };
	}

	/**
	 * The archive agent started with its README command as its own process in dir (the shipped
	 * settings on a free port, the folder's name as its componentID), joined to the kernel of the
	 * ports and writing its aa.trace to traceDir; returns once the kernel knows it.
	 */
	public static Process startArchiveAgent(File dir, int rfsPort, int codebasePort, File traceDir) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream("etc/archiveagent.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		p.setProperty("componentID", dir.getName());
		p.setProperty("serverPortNumber", String.valueOf(KernelTestSupport.freePort()));
		KernelTestSupport.store(p, new File(dir, "aaps.properties"));
		Process agent = KernelTestSupport.startProgram(dir, "archiveagent", archiveAgentSettings(rfsPort, codebasePort, traceDir),
				"com.welnomex.archiveagent.ArchiveAgentController", new String[] { "start" });
		ServiceAttribute wanted = new ServiceAttribute("ARCHIVEAGENT", dir.getName());
		Kernel kernel = KernelManager.getKernel("127.0.0.1", rfsPort);
		for (int i = 0; i < 300 && agent.isAlive() && kernel.lookup(wanted) == null; i++) {
			Thread.sleep(200);
		}
		if (kernel.lookup(wanted) == null) {
			agent.destroyForcibly();
			throw new IllegalStateException(KernelTestSupport.output(dir, "archiveagent"));
		}
		return agent;
	}

	private static File archiveAgentDir;

	/**
	 * The managing server's programs, each its own process started with its README command (a
	 * kernel, the publish server, the archive agent), and a data collector (dchost.AppServerHost)
	 * configured at level 1001 whose command agent has joined the kernel and whose stream the
	 * server has taken.
	 */
	public static DataCollectorTestSupport.ConfiguredCollector startWithCollector(String psId) throws Exception {
		DataCollectorTestSupport.ConfiguredCollector w = new DataCollectorTestSupport.ConfiguredCollector(psId, true,
				"dchost.AppServerHost");
		if (w.collector.waitForService("PPEPROBE", w.collector.probeComponentId(), 90) == null
				|| w.ps.waitForStatus("Probe ID # " + w.collector.probeComponentId(), 60)
						.indexOf(w.collector.probeComponentId()) == -1) {
			w.stop();
			throw new IllegalStateException(w.collector.output());
		}
		return w;
	}

	/**
	 * Has the server's producers find the archive agent again: one run of its producer reset
	 * (the task AAProducerResetTimer runs when archive agent load balancing is on; it resets the
	 * PMI producer the collectors share through the first collector connected).
	 */
	public static void resetProducers() {
		new AAProducerResetTimer.AAProducerResetTimerTask(AAProducerResetTimer.getInstance()).run();
	}

	/**
	 * After a test class: the archive agent stops (it leaves the kernel, so that other programs'
	 * tests in this JVM find their own); the server stays for the next class.
	 */
	public static synchronized void leaveKernel() throws Exception {
		if (archiveAgent != null) {
			KernelTestSupport.run(archiveAgentDir, "archiveagent-stop", archiveAgentSettings,
					"com.welnomex.archiveagent.ArchiveAgentController", new String[] { "stop" });
			if (!archiveAgent.waitFor(30, TimeUnit.SECONDS)) {
				archiveAgent.destroyForcibly();
			}
			archiveAgent = null;
			// until its lease runs out the kernel may still hand the stopped agent out
			LookupAgent lookup = new LookupAgent();
			ServiceAttribute stopped = new ServiceAttribute("ARCHIVEAGENT", archiveAgentId);
			for (int i = 0; i < 150 && lookup.lookup(stopped) != null; i++) {
				Thread.sleep(200);
			}
		}
	}

	/** the directory whose etc/ holds the server's ps.trace and the agent's aa.trace */
	public static File home() throws Exception {
		startInJvm();
		return home;
	}

	/** a query client of the publish server, as the tools make one with -direct */
	public static pe client() throws Exception {
		return new pe("127.0.0.1", startInJvm(), 65356);
	}

	/** the first column of the first row of a query (0 without rows) */
	public static long queryLong(String sql, Object... params) throws Exception {
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			long v = rs.next() ? rs.getLong(1) : 0;
			ps.close();
			return v;
		} finally {
			conn.close();
		}
	}

	/** waits up to 30 s for a query to give the value */
	public static long waitForValue(long value, String sql, Object... params) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		long v = queryLong(sql, params);
		while (v != value && System.currentTimeMillis() < end) {
			Thread.sleep(300);
			v = queryLong(sql, params);
		}
		return v;
	}

	/** the id a collector's generic id (its probe id less the last part) has in PROBES */
	public static final String PROBE_REF = "(select ID from PROBES where PROBEID = ?)";

	public static String generic(String probe) {
		return probe.substring(0, probe.lastIndexOf('.'));
	}

	/** waits up to 20 s for a condition checked every 200 ms */
	public static boolean waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			if (check.ok()) {
				return true;
			}
			Thread.sleep(200);
		}
		return check.ok();
	}

	public interface Check {
		boolean ok() throws Exception;
	}
}
