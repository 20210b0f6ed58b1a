package com.welnomex.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.command.cai;

/**
 * Job 3: a collector whose controller the managing server has configured joins the kernel as
 * PPECONTROLLER, takes its configuration from the kernel (the monitoring level), starts its probe
 * so that its command agent joins as PPEPROBE, and its network agent connects to the publish
 * server the kernel names and opens the data stream with its init records; a configuration the
 * managing server changes at the kernel reaches it.
 */
public class DataCollectorJoinTest {

	@Test
	public void configuredCollectorJoinsAsControllerAndProbeAndOpensThePublishServerStream() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		PublishServerSocket ps = new PublishServerSocket(kernel.kernel(), "psjoin");
		DataCollectorTestSupport.Collector c = DataCollectorTestSupport.prepare(kernel.rfsPort, new Properties());
		DataCollectorTestSupport.configure(c, 1002);
		DataCollectorTestSupport.start(c, "dchost.AppServerHost");
		try {
			ProbeControllerIntf controller = (ProbeControllerIntf) c.waitForService("PPECONTROLLER",
					c.controllerComponentId(), 90);
			assertNotNull(controller, c.output());
			cai agent = (cai) c.waitForService("PPEPROBE", c.probeComponentId(), 90);
			assertNotNull(agent, c.output());
			assertEquals(1002, controller.getMonitoringLevel());
			assertEquals("server1", agent.getAppServerName());

			long end = System.currentTimeMillis() + 60000;
			while (ps.octigateId == null && ps.failure == null && System.currentTimeMillis() < end) {
				Thread.sleep(200);
			}
			assertEquals(c.probeComponentId(), ps.octigateId, String.valueOf(ps.failure));
			assertEquals(2000, ps.protocolVersion);
			assertEquals(1, ps.sourceType);
			assertEquals("server1", ps.appServerName);

			// a configuration changed at the kernel reaches the joined controller
			DataCollectorTestSupport.reconfigure(c, 1001);
			end = System.currentTimeMillis() + 30000;
			while (controller.getMonitoringLevel() != 1001 && System.currentTimeMillis() < end) {
				Thread.sleep(300);
			}
			assertEquals(1001, controller.getMonitoringLevel(), c.output());
		} finally {
			c.stop();
			ps.close();
			kernel.stop();
		}
	}
}
