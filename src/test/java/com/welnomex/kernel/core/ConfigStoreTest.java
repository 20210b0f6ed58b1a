/*
 * Starts the kernel in this JVM and drives its configuration calls for one fresh user. System,
 * probe, trap and schedule configurations are created, updated, read back and notified, then
 * counted in their database tables. KernelManager is then run through KernelTestSupport.run with
 * exportconfig and removeconfig; afterwards the export file names each ID, and the tables hold no
 * rows for the user. Further tests check that property values with quotes, markup characters or
 * empty text come back unchanged, and that the GPS mask given to a probe stays the same for that
 * probe.
 */
package com.welnomex.kernel.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigNotification;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.util.KernelManager;

/**
 * The configuration store of the kernel, kept in the database, and the export and
 * removal of a user's configuration with KernelManager exportconfig / removeconfig.
 */
public class ConfigStoreTest {

	/** A message dispatcher that takes the system configuration the kernel sends it. */
	public static class Dispatcher implements SystemConfigNotification {
		/**
		 * The kernel's remote call writes this field and the test thread polls it, so it is
		 * volatile to make the write visible to the test thread.
		 */
		volatile SystemConfig received;

		public void updatedSystemConfig(SystemConfig systemConfig) {
			received = systemConfig;
		}

		public void removedSystemConfig(SystemConfig systemConfig) {
		}
	}

	private static Properties props(String key, String value) {
		Properties p = new Properties();
		p.setProperty(key, value);
		return p;
	}

	/**
	 * Counts the rows of table whose user column equals user. Table and column are concatenated
	 * into the SQL, and only fixed names from this class are passed for them; the user value goes
	 * through a bound parameter.
	 */
	private static int rows(String table, String userColumn, String user) throws Exception {
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE " + userColumn + "=?");
			ps.setString(1, user);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			conn.close();
		}
	}

	@Test
	public void configurationsAreStoredNotifiedExportedAndRemoved() throws Exception {
		Properties kp = KernelTestSupport.startInJvm();
		int rfs = KernelTestSupport.rfsPort(kp);
		Kernel kernel = KernelManager.getKernel("127.0.0.1", rfs);
		// nanoTime gives every ID in this run its own suffix, so rows left in the database by
		// earlier runs do not change the counts of one below.
		String n = String.valueOf(System.nanoTime());
		String user = "cfg" + n;

		// system configuration, sent to the message dispatcher that joined
		Dispatcher dispatcher = new Dispatcher();
		WelnomexService service = new WelnomexService();
		// The dispatcher is exported as an RMI object so that the kernel can call
		// updatedSystemConfig on it remotely. It joins under the service name MESSAGEDISPATCHER.
		String serviceID = service.join(UnicastRemoteObject.exportObject(dispatcher, 0),
				new ServiceAttribute("MESSAGEDISPATCHER", "md" + n));
		try {
			assertEquals(1, kernel.newSystemConfig(new SystemConfig(props("smtp.server", "mail1")), user));
			assertEquals(1, kernel.updateSystemConfig(new SystemConfig(props("smtp.server", "mail2")), user));
			assertEquals("mail2", kernel.getSystemConfig(user).getDetail().getProperty("smtp.server"));
			// Delivery is not immediate, so the test resends the notification every 200 ms for up
			// to 20 seconds until received is set.
			long end = System.currentTimeMillis() + 20000;
			while (dispatcher.received == null && System.currentTimeMillis() < end) {
				kernel.notifySystemConfig(user);
				Thread.sleep(200);
			}
			assertNotNull(dispatcher.received);
			assertEquals("mail2", dispatcher.received.getDetail().getProperty("smtp.server"));
		} finally {
			// Leaving and unexporting in finally keeps a failed assertion from leaving the
			// dispatcher registered and exported for later tests.
			service.leave(serviceID);
			UnicastRemoteObject.unexportObject(dispatcher, true);
		}

		// probe configuration of a data collector's controller
		ProbeConfig probe = new ProbeConfig("ctl" + n, "prb" + n, "3", "sch" + n, props("L1_SAMPLING_RATE", "2"));
		assertEquals(1, kernel.newProbeConfig(probe, user));
		ProbeConfig stored = kernel.getProbeConfigByControllerID("ctl" + n, user);
		assertEquals("prb" + n, stored.getProbeComponentID());
		// The configuration read by controller ID is changed in place and passed to
		// updateProbeConfig. Reading it again by probe ID shows the new rate of 5 reached the
		// store.
		stored.getDetail().setProperty("L1_SAMPLING_RATE", "5");
		assertEquals(1, kernel.updateProbeConfig(stored, user));
		assertEquals("5", kernel.getProbeConfigByProbeID("prb" + n, user).getDetail().getProperty("L1_SAMPLING_RATE"));
		kernel.notifyProbeConfig("ctl" + n, user);

		// trap and schedule configurations
		TrapConfig trap = new TrapConfig("trp" + n, "prb" + n, 7, props("THRESHOLD", "10"));
		assertEquals(1, kernel.newTrapConfig(trap, user));
		assertEquals(1, kernel.updateTrapConfig(new TrapConfig("trp" + n, "prb" + n, 7, props("THRESHOLD", "20")), user));
		assertEquals("20", kernel.getTrapConfigByTrapID("trp" + n, user).getTrapInfo().getProperty("THRESHOLD"));
		assertEquals(1, kernel.getTrapConfigByProbeID("prb" + n, user).size());
		// another user's update leaves the trap to its owner, as it was
		kernel.updateTrapConfig(new TrapConfig("trp" + n, "prb" + n, 7, props("THRESHOLD", "30")), "other" + n);
		assertEquals("20", kernel.getTrapConfigByTrapID("trp" + n, user).getTrapInfo().getProperty("THRESHOLD"));
		kernel.notifyTrapConfig(trap, user);

		assertEquals(1, kernel.newScheduleConfig(new ScheduleConfig("sch" + n, props("START", "08:00")), user));
		assertEquals(1, kernel.updateScheduleConfig(new ScheduleConfig("sch" + n, props("START", "09:00")), user));
		assertEquals("09:00", kernel.getScheduleConfigByScheduleID("sch" + n, user).getDetail().getProperty("START"));
		kernel.notifyScheduleConfig("sch" + n, user);

		// kept in the database
		assertEquals(1, rows("SYSTEM_CONFIG", "USERID", user));
		assertEquals(1, rows("PROBE_CONFIG", "USERID", user));
		assertEquals(1, rows("TRAP_CONFIG", "USERID", user));
		assertEquals(1, rows("SCHED_CONFIG", "USERID", user));

		// KernelManager exportconfig writes them to the export file; removeconfig removes them
		File dir = Files.createTempDirectory("export").toFile();
		String[] none = new String[0];
		String out = KernelTestSupport.run(dir, "export", none, "com.welnomex.kernel.util.KernelManager",
				new String[] { "exportconfig", user, "127.0.0.1", String.valueOf(rfs) });
		assertTrue(out.contains("Export is executed successfully"), out);
		// The export lands in the working directory dir under a fixed file name and is read as
		// UTF-8. It must open with the root element that names the user.
		String export = new String(Files.readAllBytes(new File(dir, "cyaneaone_config.xml.export").toPath()), "UTF-8");
		assertTrue(export.startsWith("<octigate_config user=\"" + user + "\">"), export);
		for (String id : new String[] { "ctl" + n, "mail2", "trp" + n, "sch" + n }) {
			assertTrue(export.contains(id), id + " in " + export);
		}

		out = KernelTestSupport.run(dir, "remove", none, "com.welnomex.kernel.util.KernelManager",
				new String[] { "removeconfig", user, "127.0.0.1", String.valueOf(rfs) });
		assertTrue(out.contains("The configuration is removed successfully"), out);
		// Summing the four counts checks that all of them are zero in one assertion.
		assertEquals(0, rows("SYSTEM_CONFIG", "USERID", user) + rows("PROBE_CONFIG", "USERID", user)
				+ rows("TRAP_CONFIG", "USERID", user) + rows("SCHED_CONFIG", "USERID", user));
		// The kernel's own reads also see the removal: there is no system configuration, and the
		// trap ID no longer appears in a fresh export.
		assertNull(kernel.getSystemConfig(user));
		assertFalse(kernel.exportConfig(user).toString().contains("trp" + n));
	}

	@Test
	public void settingsHoldingQuotesOrMarkupTextReadBackAsStored() throws Exception {
		Properties kp = KernelTestSupport.startInJvm();
		Kernel kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(kp));
		String user = "quote" + System.nanoTime();
		Properties p = new Properties();
		// The values hold quotes, an ampersand and angle brackets, one key holds '=', and
		// SNMP_HOST is empty. The whole Properties must compare equal after storage, so any
		// escaping has to round-trip.
		p.setProperty("SNMP_COMMUNITY", "say \"hi\" & <go>");
		p.setProperty("note value=x", "1");
		p.setProperty("trap.condition.request", "/servlet?name=x");
		p.setProperty("SNMP_HOST", "");
		assertEquals(1, kernel.newSystemConfig(new SystemConfig(p), user));
		assertEquals(p, kernel.getSystemConfig(user).getDetail());
	}

	@Test
	public void eachNewProbeKeepsTheGpsMaskItIsGiven() throws Exception {
		KernelTestSupport.startInJvm();
		KernelRMIDelegate delegate = KernelRMIDelegate.getInstance();
		String n = String.valueOf(System.nanoTime());
		// The mask returned the first time for probe gpsa is returned again on the next call for
		// gpsa, and probe gpsb gets a different one.
		int first = delegate.generateGPSMask("gpsa" + n);
		delegate.generateGPSMask("gpsb" + n);
		// the mask kept for a probe is the one it was given, and the next probe keeps another
		assertEquals(first, delegate.generateGPSMask("gpsa" + n));
		assertNotEquals(first, delegate.generateGPSMask("gpsb" + n));
	}
}
