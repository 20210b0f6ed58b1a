/*
 * Runs the GPS server in three ways. One is a child process whose start command ends at the
 * licence check. Another is in the test JVM through GpsTestSupport.startInJvm. The last is a child
 * server beside a child kernel, which further child processes drive with ping, status, fullstatus,
 * debugmid and stop. The output of each child run is read as text ending in "exit <status>", and
 * table creation is checked through the PostgreSQL catalog.
 */
package com.welnomex.sam.gps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.welnomex.common.util.LUMUtil;
import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

/**
 * The GPS server: GpsServer start stops at the licence check; behind it
 * startServer listens, makes its tables and joins the kernel; the commands against a running
 * server.
 */
public class GpsServerTest {

	private static final String SERVER = "com.welnomex.sam.gps.GpsServer";

	/**
	 * Counts ordinary tables with the five GPS names in the current schema and gives their
	 * smallest oid. A table dropped and made again gets a new oid, so a change in the minimum
	 * while the count stays 5 shows that the tables were remade.
	 */
	private static final String TABLES = "SELECT MIN(c.oid), COUNT(*) FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace "
			+ "WHERE n.nspname = current_schema() AND c.relkind = 'r' "
			+ "AND c.relname IN ('gpstoken', 'gpstokeninfo', 'gpsuoe', 'gpsuoeinfo', 'gpsrequest')";

	@Test
	public void startPrintsTheLicenceMessageAndExits() throws Exception {
		File dir = Files.createTempDirectory("gpsstart").toFile();
		KernelTestSupport.store(GpsTestSupport.settings("gpsstart", -1), new File(dir, "gpsstart.properties"));
		// no kernel at the given address: start ends before any kernel contact
		String out = KernelTestSupport.run(dir, "start", GpsTestSupport.systemProperties("gpsstart.properties",
				KernelTestSupport.freePort(), KernelTestSupport.freePort()), SERVER, new String[] { "start" });
		// Initialises the licence client in this JVM so that the expected message can be built
		// from the same licence status text.
		LUMUtil.initializeLUMClient();
		assertTrue(out.contains("Current License Type is : " + LUMUtil.getDisplayMessage(LUMUtil.getLUMStatus())
				+ ": GPS Server not started Please upgrade License to full product license to enable GPS"), out);
		// The run ends with exit status 255, which is reported at the end of its output.
		assertTrue(out.endsWith("exit 255"), out);
	}

	@Test
	public void startServerListensMakesItsTablesAndJoins() throws Exception {
		GpsTestSupport.startInJvm();

		// joined as SAMGPS with its id and port; the join's service id is the service's
		ServiceProxy proxy = GpsTestSupport.lookup(new ServiceAttribute("SAMGPS", GpsTestSupport.SAM_ID));
		assertEquals(Config.getPort(), proxy.getServiceAttribute().getPort());
		assertEquals(GpsService.getInstance().getServiceId(), proxy.getServiceAttribute().getServiceID());
		// its gateway answers on PORT_SAM
		GpsServiceIntf gps = (GpsServiceIntf) proxy.getService();
		assertTrue(gps.ping().startsWith("GPS " + GpsTestSupport.SAM_ID + " up since"));
		assertEquals(GpsService.getInstance().getServiceId(), gps.getServiceId());

		// its five tables, made anew by each backup with the DB2 statements
		long first = 0;
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			Connection conn = KernelTestSupport.db();
			try {
				ResultSet rs = conn.createStatement().executeQuery(TABLES);
				rs.next();
				// Records the smallest oid the first time all five tables exist, and stops once a
				// later pass sees a different one.
				if (rs.getInt(2) == 5) {
					if (first == 0) {
						first = rs.getLong(1);
					} else if (rs.getLong(1) != first) {
						break;
					}
				}
			} finally {
				conn.close();
			}
			Thread.sleep(200);
		}
		assertNotEquals(0, first);
		// Time left over means the loop ended through the break, that is, the oid changed.
		assertTrue(System.currentTimeMillis() < end, "the tables were not made anew");

		// the pool's connection check (SELECT 1 FROM DUAL) passes
		DbConnection dbc = DbConnectionPool.getInstance().getConnection();
		try {
			assertTrue(dbc.testConnection());
		} finally {
			// The connection is released in finally so that a failed check does not keep it out of
			// the pool.
			DbConnectionPool.getInstance().releaseConnection(dbc);
		}
	}

	/**
	 * Runs GpsServer's main with the command as its only argument in a child process named by the
	 * command, and returns its output.
	 */
	private static String command(File dir, String[] settings, String command) throws Exception {
		return KernelTestSupport.run(dir, command, settings, SERVER, new String[] { command });
	}

	@Test
	public void commandsAgainstARunningServer() throws Exception {
		File dir = Files.createTempDirectory("gpscmd").toFile();
		Properties kernelProps = KernelTestSupport.kernelProperties("klgps", 30, dir);
		Process kernel = KernelTestSupport.startKernelProcess(dir, kernelProps);
		Process server = null;
		try {
			// a server behind the licence check, without backups (the test JVM's server keeps the tables)
			String id = "gpscmd" + System.nanoTime();
			KernelTestSupport.store(GpsTestSupport.settings(id, -1), new File(dir, "gpscmd.properties"));
			// Uses the child kernel's RFS port, so the server and the command processes reach that
			// kernel rather than the test JVM's.
			String[] settings = GpsTestSupport.systemProperties("gpscmd.properties", KernelTestSupport.freePort(),
					KernelTestSupport.rfsPort(kernelProps));
			server = KernelTestSupport.startProgram(dir, "server", settings, GpsTestSupport.class.getName(), new String[0]);

			String out = command(dir, settings, "ping");
			long end = System.currentTimeMillis() + 30000;
			// The server needs time to start and join, so ping is repeated every 500 ms for up to
			// 30 s until it exits with 0.
			while (!out.endsWith("exit 0") && System.currentTimeMillis() < end) {
				Thread.sleep(500);
				out = command(dir, settings, "ping");
			}
			assertTrue(out.contains("GPS " + id + " up since ") && out.contains(" Dropped Records: 0"), out);

			out = command(dir, settings, "status");
			assertTrue(Pattern.compile("TOKEN COUNT\n\\d+\nUoE COUNT\n\\d+\n").matcher(out).find() && out.endsWith("exit 0"), out);
			out = command(dir, settings, "fullstatus");
			// (?s) lets .* cross the newlines between the two maps and the ping line that follows
			// them.
			assertTrue(Pattern.compile("(?s)TOKEN MAP\n.*UoE MAP\n.*GPS " + id + " up since ").matcher(out).find()
					&& out.endsWith("exit 0"), out);

			// a log level: the server traces the next ping
			out = command(dir, settings, "debugmid");
			assertTrue(out.contains("Log level changed.") && out.endsWith("exit 0"), out);
			command(dir, settings, "ping");
			assertTrue(KernelTestSupport.output(dir, "server").contains("GpsService ping ENTRY"));

			out = command(dir, settings, "stop");
			assertTrue(out.contains("Stopping GPS server now.") && out.endsWith("exit 0"), out);
			// Waits for the server process itself to end after stop, and prints its output if it
			// does not end within 30 s.
			assertTrue(server.waitFor(30, TimeUnit.SECONDS), KernelTestSupport.output(dir, "server"));
			assertEquals(0, server.exitValue());

			out = command(dir, settings, "ping");
			end = System.currentTimeMillis() + 30000;
			// Ping is repeated for at most 30 s until it fails with exit 255, and the final output
			// must report that no proxy was found.
			while (!out.endsWith("exit 255") && System.currentTimeMillis() < end) {
				Thread.sleep(500);
				out = command(dir, settings, "ping");
			}
			assertTrue(out.contains("No proxy object found. SAM may not be running."), out);
		} finally {
			// Both child processes are forcibly ended in finally so that neither outlives a failed
			// assertion.
			if (server != null) {
				server.destroyForcibly();
			}
			kernel.destroyForcibly();
		}
	}
}
