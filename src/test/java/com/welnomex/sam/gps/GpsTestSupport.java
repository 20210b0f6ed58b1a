package com.welnomex.sam.gps;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

/**
 * GPS servers for the tests, started behind the licence check as the program starts them once it
 * passes (GpsServer.startServer), with the shipped etc/gps.properties on free ports, short timers,
 * the kernel of KernelTestSupport and the machine's PostgreSQL.
 */
public class GpsTestSupport {

	public static final String SAM_ID = "gpstest";

	private static boolean started = false;

	/**
	 * The shipped settings with the given id and backup timer; the other timers short.
	 */
	public static Properties settings(String samId, long backupTimer) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream("etc/gps.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		p.setProperty("SAM_ID", samId);
		p.setProperty("BACKUP_THREAD_TIMER", String.valueOf(backupTimer));
		p.setProperty("SAMPLING_THREAD_TIMER", "200");
		p.setProperty("DEQUEUEING_THREAD_TIMER", "50");
		p.setProperty("welnomex.aa.recheckTime", "300");
		return p;
	}

	/**
	 * The system properties of a GPS server: its settings resource, port, database and kernel.
	 */
	public static String[] systemProperties(String resource, int port, int rfsPort) {
		return new String[] { "-Dsam.propResource=" + resource, "-DPORT_SAM=" + port,
				"-DJDBC_DRIVER_NAME=org.postgresql.Driver", "-DDB_URL=" + KernelTestSupport.DB_URL,
				"-DDB_USER=" + KernelTestSupport.DB_USER, "-Dkernel.rfs.address=127.0.0.1:" + rfsPort,
				"-Dam.kernel.dynamicconfig=false", "-Dam.socket.exportip=127.0.0.1" };
	}

	/**
	 * The GPS server of this JVM (SAM_ID, a backup every 2 s), started once on the kernel of
	 * KernelTestSupport.startInJvm.
	 */
	public static synchronized void startInJvm() throws Exception {
		if (started) {
			return;
		}
		Properties kernel = KernelTestSupport.startInJvm();
		// a class path resource, as the server reads its settings
		File classes = new File(GpsTestSupport.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		KernelTestSupport.store(settings(SAM_ID, 2000), new File(classes, "gpstest.properties"));
		String[] props = systemProperties("gpstest.properties", KernelTestSupport.freePort(),
				KernelTestSupport.rfsPort(kernel));
		for (String prop : props) {
			int eq = prop.indexOf('=');
			System.setProperty(prop.substring(2, eq), prop.substring(eq + 1));
		}
		new GpsServer().startServer();
		started = true;
		lookup(new ServiceAttribute("SAMGPS", SAM_ID));
	}

	/**
	 * The service of the attribute, once the kernel of this JVM lists it (at most 30 s).
	 */
	public static ServiceProxy lookup(ServiceAttribute attr) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		ServiceProxy proxy = LookupAgentFactory.getInstance().getLookupAgent().lookup(attr);
		while (proxy == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			proxy = LookupAgentFactory.getInstance().getLookupAgent().lookup(attr);
		}
		if (proxy == null) {
			throw new IllegalStateException(attr + " did not join");
		}
		return proxy;
	}

	/**
	 * Started as its own process: the GPS server as GpsServer start starts it once the licence
	 * check has passed.
	 */
	public static void main(String[] args) {
		new GpsServer().startServer();
	}
}
