package com.welnomex.publish;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import com.welnomex.kernel.KernelTestSupport;

/**
 * The publish server of the test JVM: the shipped etc/ps.properties with a free port and the
 * test kernel's address, started once as ps.main starts it (PSImpl joined to the kernel, its
 * server socket, the timeout checker).
 */
public class PublishTestSupport {

	public static final String PS_ID = "pstest";

	private static int port = -1;

	private static File home;

	/**
	 * The shipped publish server settings for the given kernel RFS port, with a free port.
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
	 * Starts the kernel of the test JVM and the publish server joined to it; returns the
	 * server's port.
	 */
	public static synchronized int startInJvm() throws Exception {
		if (port != -1) {
			ArchiveAgentStandIn.register();
			return port;
		}
		Properties kernel = KernelTestSupport.startInJvm();
		ArchiveAgentStandIn.register();
		Properties p = psProperties(KernelTestSupport.rfsPort(kernel),
				Integer.parseInt(kernel.getProperty("kernel.codebase.port")));
		// the server writes the collectors' trace records to jlog.propertyFileDir/ps.trace
		home = Files.createTempDirectory("pstest").toFile();
		new File(home, "etc").mkdir();
		p.setProperty("jlog.propertyFileDir", new File(home, "etc").getAbsolutePath());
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

	/** the directory whose etc/ holds the server's ps.trace (AM_HOME of the install check) */
	public static File home() throws Exception {
		startInJvm();
		return home;
	}

	/**
	 * After a test class: the stand-ins leave the kernel (the server stays for the next class).
	 */
	public static void leaveKernel() throws Exception {
		ArchiveAgentStandIn.leave();
	}

	/** a query client of the publish server, as the tools make one with -direct */
	public static pe client() throws Exception {
		return new pe("127.0.0.1", startInJvm(), 65356);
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
