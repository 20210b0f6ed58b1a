package com.welnomex.probe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;
import com.welnomex.publish.PublishTestSupport;
import com.welnomex.publish.pe;

/**
 * Data collectors for the tests, started as the README starts one: a JVM with the toolkit's agent
 * and the native library stand-in, whose host calls Base.getInstance().initialize(). Each has its
 * own runtime folder (the shipped datacollector.properties pointing at the test's kernel, free RMI
 * ports, an id file with fresh ids).
 */
public class DataCollectorTestSupport {

	public static final String USER = "welnomex";

	/** The repository: am.home and itcam61.home of the collectors. */
	static final File HOME = new File(".").getAbsoluteFile().getParentFile();

	/**
	 * A collector process and what the test needs of it.
	 */
	public static class Collector {
		public final File dir;
		public final int rfsPort;
		public final String controllerId;
		public final String probeId;
		public final int controllerPort;
		public final int probePort;
		Process process;

		Collector(File dir, int rfsPort, String controllerId, String probeId, int controllerPort, int probePort) {
			this.dir = dir;
			this.rfsPort = rfsPort;
			this.controllerId = controllerId;
			this.probeId = probeId;
			this.controllerPort = controllerPort;
			this.probePort = probePort;
		}

		/** The component ids the collector joins with carry its process id. */
		public String controllerComponentId() {
			return controllerId + "." + process.pid();
		}

		public String probeComponentId() {
			return probeId + "." + process.pid();
		}

		public boolean isAlive() {
			return process.isAlive();
		}

		public String output() throws Exception {
			return new String(Files.readAllBytes(new File(dir, "collector.out").toPath()), "UTF-8");
		}

		/** Waits until the output holds the text; false when it does not within the time. */
		public boolean waitForOutput(String text, int seconds) throws Exception {
			long end = System.currentTimeMillis() + seconds * 1000L;
			while (System.currentTimeMillis() < end) {
				if (output().indexOf(text) != -1) {
					return true;
				}
				Thread.sleep(300);
			}
			return false;
		}

		/** Waits for the service the collector joined under the name; null when it does not. */
		public Object waitForService(String serviceName, String componentId, int seconds) throws Exception {
			long end = System.currentTimeMillis() + seconds * 1000L;
			while (System.currentTimeMillis() < end) {
				ServiceProxy proxy = findService(rfsPort, serviceName, componentId);
				if (proxy != null) {
					return proxy.getService();
				}
				Thread.sleep(300);
			}
			return null;
		}

		public void stop() throws Exception {
			process.destroy();
			if (!process.waitFor(20, java.util.concurrent.TimeUnit.SECONDS)) {
				process.destroyForcibly();
			}
		}
	}

	/**
	 * A kernel of its own for a test: the shipped kernel settings on free ports, leases of 5
	 * minutes (the test's services join once), and publish servers handed out at once
	 * (kernel.accept.request.duration 0), with the system configuration of the collectors' user.
	 */
	public static class KernelProcess {
		public final int rfsPort;
		public final int codebasePort;
		final Process process;

		KernelProcess(Process process, int rfsPort, int codebasePort) {
			this.process = process;
			this.rfsPort = rfsPort;
			this.codebasePort = codebasePort;
		}

		public Kernel kernel() throws Exception {
			return KernelManager.getKernel("127.0.0.1", rfsPort);
		}

		public void stop() {
			process.destroyForcibly();
		}
	}

	public static KernelProcess startKernel() throws Exception {
		File dir = Files.createTempDirectory("dckernel").toFile();
		Properties kp = KernelTestSupport.kernelProperties("kdc" + dir.getName().replaceAll("[^0-9]", ""), 300, dir);
		kp.setProperty("kernel.accept.request.duration", "0");
		KernelProcess k = new KernelProcess(endWithThisJvm(KernelTestSupport.startKernelProcess(dir, kp)),
				KernelTestSupport.rfsPort(kp), Integer.parseInt(kp.getProperty("kernel.codebase.port")));
		try {
			Kernel kernel = k.kernel();
			if (kernel.getSystemConfig(USER) == null) {
				kernel.newSystemConfig(new SystemConfig(props("L1_SAMPLING_RATE", "100")), USER);
			}
		} catch (Exception e) {
			k.stop();
			throw e;
		}
		return k;
	}

	/**
	 * The publish server started with its README command (com.welnomex.publish.ps, the shipped
	 * ps.properties on a free port) and joined to the kernel as PPEPUBLISH.
	 */
	public static class PublishServer {
		public final File dir;
		public final int port;
		final Process process;

		PublishServer(File dir, int port, Process process) {
			this.dir = dir;
			this.port = port;
			this.process = process;
		}

		/** What PsCtl status -direct prints: the attached collectors and their request counts. */
		public String status() throws Exception {
			return KernelTestSupport.run(dir, "status", new String[0], "com.welnomex.publish.PsCtl",
					new String[] { "status", "-direct", "-directPort=" + port });
		}

		/** Waits until the status holds the text; the last status. */
		public String waitForStatus(String text, int seconds) throws Exception {
			long end = System.currentTimeMillis() + seconds * 1000L;
			String status = status();
			while (status.indexOf(text) == -1 && System.currentTimeMillis() < end) {
				Thread.sleep(500);
				status = status();
			}
			return status;
		}

		public void stop() {
			process.destroyForcibly();
		}
	}

	public static PublishServer startPublishServer(KernelProcess kernel, String psId) throws Exception {
		File dir = Files.createTempDirectory("dcps").toFile();
		Properties ps = PublishTestSupport.psProperties(kernel.rfsPort, kernel.codebasePort);
		ps.setProperty("PS_ID", psId);
		new File(dir, "etc").mkdir();
		ps.setProperty("jlog.propertyFileDir", new File(dir, "etc").getAbsolutePath());
		KernelTestSupport.store(ps, new File(dir, "ps.properties"));
		PublishServer server = new PublishServer(dir, Integer.parseInt(ps.getProperty("PORT_PS")),
				endWithThisJvm(KernelTestSupport.startProgram(dir, "ps", new String[0], "com.welnomex.publish.ps",
						new String[0])));
		long end = System.currentTimeMillis() + 30000;
		while (findService(kernel.rfsPort, "PPEPUBLISH", psId) == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		if (findService(kernel.rfsPort, "PPEPUBLISH", psId) == null) {
			server.stop();
			throw new IllegalStateException(KernelTestSupport.output(dir, "ps"));
		}
		return server;
	}

	/**
	 * A kernel, the program's publish server, where asked the archive agent (writing its aa.trace
	 * beside the server's ps.trace), and a collector configured at level 1001, whose host is
	 * started with the given class and arguments; stop() ends them all.
	 */
	public static class ConfiguredCollector {
		public final KernelProcess kernel;
		public final PublishServer ps;
		public final Process archiveAgent;
		public final Collector collector;

		public ConfiguredCollector(String psId, boolean withArchiveAgent, String hostClass, String... hostArgs)
				throws Exception {
			kernel = startKernel();
			ps = startPublishServer(kernel, psId);
			archiveAgent = withArchiveAgent ? PublishTestSupport.startArchiveAgent(
					Files.createTempDirectory(psId + "aa").toFile(), kernel.rfsPort, kernel.codebasePort,
					new File(ps.dir, "etc")) : null;
			collector = startConfigured(kernel.rfsPort, 1001, hostClass, hostArgs);
		}

		/** The publish server's status once it lists the collector with the request counts given. */
		public String waitForCounts(String counts) throws Exception {
			return ps.waitForStatus(collector.probeComponentId() + "\n<------------------------------------------->\n"
					+ counts, 60);
		}

		/** The collector's recent activity at the publish server (RequestRecords). */
		public List recentActivity() throws Exception {
			return new pe("127.0.0.1", ps.port, 65356).getRecentActivity(collector.probeComponentId());
		}

		public void stop() throws Exception {
			collector.stop();
			if (archiveAgent != null) {
				archiveAgent.destroyForcibly();
			}
			ps.stop();
			kernel.stop();
		}
	}

	/**
	 * The joined service of the name with the component id, or null.
	 */
	public static ServiceProxy findService(int rfsPort, String serviceName, String componentId) throws Exception {
		return KernelManager.getKernel("127.0.0.1", rfsPort).lookup(new ServiceAttribute(serviceName, componentId));
	}

	public static Properties props(String... keysAndValues) {
		Properties p = new Properties();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return p;
	}

	/**
	 * The configuration the managing server stores for an enabled collector at the given
	 * monitoring level.
	 */
	public static void configure(Collector c, int modLevel) throws Exception {
		Kernel kernel = KernelManager.getKernel("127.0.0.1", c.rfsPort);
		ProbeConfig old = kernel.getProbeConfigByControllerID(c.controllerId, USER);
		if (old != null) {
			kernel.removeProbeConfig(old, USER);
		}
		kernel.newProbeConfig(new ProbeConfig(c.controllerId, c.probeId, "1", "",
				props("ENABLED", "1", "OVERRIDDEN_MOD_LEVEL", String.valueOf(modLevel),
						"INCLUDED_LIST", "", "EXCLUDED_LIST", "")), USER);
	}

	/**
	 * The managing server changes the stored configuration of the collector's controller to the
	 * given monitoring level and has the kernel tell the joined controller.
	 */
	public static void reconfigure(Collector c, int modLevel) throws Exception {
		Kernel kernel = KernelManager.getKernel("127.0.0.1", c.rfsPort);
		ProbeConfig config = kernel.getProbeConfigByControllerID(c.controllerId, USER);
		config.getDetail().setProperty("OVERRIDDEN_MOD_LEVEL", String.valueOf(modLevel));
		kernel.updateProbeConfig(config, USER);
		kernel.notifyProbeConfig(c.controllerId, USER);
	}

	/**
	 * A collector not started yet: its runtime folder with the shipped datacollector.properties
	 * (joined to the test kernel, free RMI ports, the extra settings) and its id file.
	 */
	public static Collector prepare(int rfsPort, Properties extraSettings) throws Exception {
		File dir = Files.createTempDirectory("collector").toFile();
		String suffix = "j2se.node" + dir.getName().replaceAll("[^A-Za-z0-9]", "") + ".server1";
		File runtime = new File(dir, suffix);
		runtime.mkdirs();

		Properties dc = new Properties();
		java.io.InputStream in = new java.io.FileInputStream(
				new File(HOME, "etc/runtime/j2se.node1.server1/datacollector.properties"));
		try {
			dc.load(in);
		} finally {
			in.close();
		}
		int probePort = KernelTestSupport.freePort();
		int controllerPort = KernelTestSupport.freePort();
		dc.setProperty("kernel.rfs.address", "127.0.0.1:" + rfsPort);
		dc.setProperty("probe.rmi.port", String.valueOf(probePort));
		dc.setProperty("probe.controller.rmi.port", String.valueOf(controllerPort));
		dc.putAll(extraSettings);
		store(dc, new File(runtime, "datacollector.properties"));

		Collector c = new Collector(dir, rfsPort, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
				controllerPort, probePort);
		store(props("probe.probecontroller.octigate_id", c.controllerId, "probe.commandagent.octigate_id", c.probeId),
				new File(runtime, "id"));
		return c;
	}

	/**
	 * A collector prepared with the shipped settings, configured at the kernel at the given level
	 * and started with the given host class.
	 */
	public static Collector startConfigured(int rfsPort, int modLevel, String hostClass, String... hostArgs)
			throws Exception {
		Collector c = prepare(rfsPort, new Properties());
		configure(c, modLevel);
		return start(c, hostClass, hostArgs);
	}

	/**
	 * Starts the prepared collector with the given host class (its main calls
	 * Base.getInstance().initialize()).
	 */
	public static Collector start(Collector c, String hostClass, String... hostArgs) throws Exception {
		String suffix = c.dir.listFiles(new java.io.FileFilter() {
			public boolean accept(File f) {
				return f.isDirectory() && f.getName().startsWith("j2se.");
			}
		})[0].getName();
		String[] parts = suffix.split("\\.");
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getAbsolutePath());
		cmd.add("-agentpath:" + new File(HOME, "target/libam_sun_17.so").getAbsolutePath());
		cmd.add("-javaagent:" + new File(HOME, "target/toolkit-agent.jar").getAbsolutePath());
		cmd.add("-cp");
		cmd.add(new File(HOME, "target/classes").getAbsolutePath() + File.pathSeparator
				+ new File(HOME, "target/test-classes").getAbsolutePath() + File.pathSeparator
				+ new File(HOME, "target/lib").getAbsolutePath() + File.separator + "*" + File.pathSeparator
				+ new File(HOME, "etc").getAbsolutePath());
		cmd.add("-Dam.home=" + HOME.getAbsolutePath());
		cmd.add("-Ditcam61.home=" + HOME.getAbsolutePath());
		cmd.add("-Druntime.home=" + HOME.toPath().relativize(c.dir.toPath()).toString());
		cmd.add("-Dappserver.platform=" + parts[0]);
		cmd.add("-Dam.nodename=" + parts[1]);
		cmd.add("-Dam.appserver=" + parts[2]);
		cmd.add("-Dam.datacollector.enabled=true");
		cmd.add("-Dtoolkit.native.library.name=am_sun_17");
		cmd.add("-Djava.library.path=" + new File(HOME, "target").getAbsolutePath());
		cmd.add("-Djava.rmi.server.hostname=127.0.0.1");
		cmd.add(hostClass);
		for (String a : hostArgs) {
			cmd.add(a);
		}
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(HOME);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(c.dir, "collector.out"));
		c.process = endWithThisJvm(pb.start());
		return c;
	}

	/** A test JVM that ends before its test's finally block (stopped) takes the process with it. */
	static Process endWithThisJvm(final Process p) {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				p.destroyForcibly();
			}
		});
		return p;
	}

	static void store(Properties p, File file) throws Exception {
		OutputStream out = new FileOutputStream(file);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}
}
