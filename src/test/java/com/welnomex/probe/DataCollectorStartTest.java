package com.welnomex.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The host (a plain JVM under the toolkit's agent) calls Base.getInstance().initialize();
 * the collector starts (BootstrapService, ProbeSystem with its runtime folder and native library,
 * the probe controller) and its controller joins the kernel.
 */
public class DataCollectorStartTest {

	@Test
	public void theHostStartsTheCollectorWhoseControllerJoinsTheKernel() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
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
}
