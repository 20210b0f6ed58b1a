/*
 * Both tests start a kernel process and then a collector JVM whose host class calls the
 * initializer, and poll the kernel's lookup until the controller's service appears. The first
 * leaves the collector unconfigured and checks the native library load, the ids and that no
 * command agent service is joined. The second deletes the user's system configuration row straight
 * from the database, stores a probe configuration with sampling rates before the start, and polls
 * the controller's info until the rates arrive. Its finally block stops the collector and writes
 * the saved row back.
 */
package com.welnomex.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.core.Kernel;

/**
 * The host (a plain JVM under the toolkit's agent) calls Base.getInstance().initialize();
 * the collector starts (BootstrapService, ProbeSystem with its runtime folder and native library,
 * the probe controller) and its controller joins the kernel.
 */
public class DataCollectorStartTest {

	@Test
	public void theHostStartsTheCollectorWhoseControllerJoinsTheKernel() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		// Empty extra settings and no configure call, so the kernel holds no probe configuration
		// for this controller.
		DataCollectorTestSupport.Collector c = DataCollectorTestSupport.start(
				DataCollectorTestSupport.prepare(kernel.rfsPort, new Properties()), "dchost.AppServerHost");
		try {
			ProbeControllerIntf controller = (ProbeControllerIntf) c.waitForService("PPECONTROLLER",
					c.controllerComponentId(), 90);
			assertNotNull(controller, c.output());
			assertTrue(c.output().indexOf("Loaded the native library: am_sun_17") != -1, c.output());
			assertEquals(c.probeComponentId(), controller.getProbeId());
			assertEquals("server1", controller.getAppServerName());
			// unconfigured: the probe stays off and the command agent does not join
			assertNull(DataCollectorTestSupport.findService(kernel.rfsPort, "PPEPROBE", c.probeComponentId()));
		} finally {
			c.stop();
			kernel.stop();
		}
	}

	/**
	 * A configured collector whose user has no system configuration at the kernel still applies
	 * its probe configuration: its sampling rates.
	 */
	@Test
	public void aConfiguredCollectorStartsWithoutASystemConfiguration() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		String savedProps = null;
		Connection db = KernelTestSupport.db();
		DataCollectorTestSupport.Collector c = null;
		try {
			// The row is read before the delete so that the finally block can write the same text
			// back.
			PreparedStatement ps = db.prepareStatement("SELECT PROPS FROM SYSTEM_CONFIG WHERE USERID=?");
			ps.setString(1, DataCollectorTestSupport.USER);
			ResultSet rs = ps.executeQuery();
			savedProps = rs.next() ? rs.getString(1) : null;
			ps = db.prepareStatement("DELETE FROM SYSTEM_CONFIG WHERE USERID=?");
			ps.setString(1, DataCollectorTestSupport.USER);
			ps.executeUpdate();

			c = DataCollectorTestSupport.prepare(kernel.rfsPort, new Properties());
			// The configuration is stored while the collector is only prepared, so it is already
			// at the kernel before the process starts.
			DataCollectorTestSupport.configure(c, 1002);
			Kernel k = kernel.kernel();
			ProbeConfig config = k.getProbeConfigByControllerID(c.controllerId, DataCollectorTestSupport.USER);
			// The rates go in as fractions and come back as percentages: 0.5 → 50, 0.25 → 25, 0.1
			// → 10.
			config.getDetail().putAll(DataCollectorTestSupport.props("DEF_SAMPLING_RATE_USED", "0",
					"L1_SAMPLING_RATE", "0.5", "L2_SAMPLING_RATE", "0.25", "L3_SAMPLING_RATE", "0.1"));
			k.updateProbeConfig(config, DataCollectorTestSupport.USER);
			DataCollectorTestSupport.start(c, "dchost.AppServerHost");
			ProbeControllerIntf controller = (ProbeControllerIntf) c.waitForService("PPECONTROLLER",
					c.controllerComponentId(), 90);
			assertNotNull(controller, c.output());
			assertNotNull(c.waitForService("PPEPROBE", c.probeComponentId(), 90), c.output());
			int[] rates = null;
			long end = System.currentTimeMillis() + 30000;
			// Rates start as null, so the first comparison fails and the loop polls every 300 ms
			// for up to 30 seconds.
			while (!Arrays.equals(new int[] { 50, 25, 10 }, rates) && System.currentTimeMillis() < end) {
				Thread.sleep(300);
				rates = (int[]) controller.getInfo("DCINFO").get("PROBE_SAMPLING_RATES");
			}
			// Comparing the printed form turns a null result into "null" in the failure message
			// rather than an exception.
			assertEquals("[50, 25, 10]", Arrays.toString(rates), c.output());
		} finally {
			// The collector is null when the failure came before prepare returned.
			if (c != null) {
				c.stop();
			}
			// A row is put back only if one was read; otherwise the delete removed nothing.
			if (savedProps != null) {
				PreparedStatement ps = db.prepareStatement("INSERT INTO SYSTEM_CONFIG (PROPS, USERID) VALUES(?,?)");
				ps.setString(1, savedProps);
				ps.setString(2, DataCollectorTestSupport.USER);
				ps.executeUpdate();
			}
			db.close();
			kernel.stop();
		}
	}
}
