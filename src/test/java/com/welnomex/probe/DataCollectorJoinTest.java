package com.welnomex.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.command.cai;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.publish.PublishTestSupport;

/**
 * A collector whose controller the managing server has configured joins the kernel as
 * PPECONTROLLER, takes its configuration from the kernel (the monitoring level), starts its probe
 * so that its command agent joins as PPEPROBE, and its network agent connects to the publish
 * server the kernel names (the program's own, started with its README command) and opens the data
 * stream with its init records, so that the server lists the collector as attached (PsCtl status
 * -direct); configured to sample all requests (rates of 100%), every servlet request of its host
 * becomes a REQUEST row of the archive agent; a configuration the managing server changes at the
 * kernel reaches it.
 */
public class DataCollectorJoinTest {

	@Test
	public void configuredCollectorJoinsAsControllerAndProbeAndOpensThePublishServerStream() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		DataCollectorTestSupport.PublishServer ps = DataCollectorTestSupport.startPublishServer(kernel, "psjoin");
		Process archiveAgent = PublishTestSupport.startArchiveAgent(Files.createTempDirectory("joinaa").toFile(),
				kernel.rfsPort, kernel.codebasePort, new File(ps.dir, "etc"));
		DataCollectorTestSupport.Collector c = DataCollectorTestSupport.prepare(kernel.rfsPort, new Properties());
		DataCollectorTestSupport.configure(c, 1002);
		// the collector's own sampling rates, in percent of the requests of each level
		Kernel k = kernel.kernel();
		ProbeConfig config = k.getProbeConfigByControllerID(c.controllerId, DataCollectorTestSupport.USER);
		config.getDetail().putAll(DataCollectorTestSupport.props("L1_SAMPLING_RATE", "100", "L2_SAMPLING_RATE", "100",
				"L3_SAMPLING_RATE", "100", "DEF_SAMPLING_RATE_USED", "0"));
		k.updateProbeConfig(config, DataCollectorTestSupport.USER);
		DataCollectorTestSupport.start(c, "com.ibm.tivoli.itcam.dc.event.ServletRequestHost", "50");
		try {
			ProbeControllerIntf controller = (ProbeControllerIntf) c.waitForService("PPECONTROLLER",
					c.controllerComponentId(), 90);
			assertNotNull(controller, c.output());
			cai agent = (cai) c.waitForService("PPEPROBE", c.probeComponentId(), 90);
			assertNotNull(agent, c.output());
			assertEquals(1002, controller.getMonitoringLevel());
			assertEquals("server1", agent.getAppServerName());

			// the publish server took the stream's init records: the command agent's id is attached
			String status = ps.waitForStatus("Probe ID # " + c.probeComponentId(), 60);
			assertTrue(status.contains("Probe ID # " + c.probeComponentId()), status + "\n" + c.output());
			assertTrue(c.waitForOutput("REQUEST DONE", 60), c.output());
			assertEquals(50, PublishTestSupport.waitForValue(50,
					"select count(*) from REQUEST where PROBEID = " + PublishTestSupport.PROBE_REF, c.probeId), ps.status());

			// a configuration changed at the kernel reaches the joined controller
			DataCollectorTestSupport.reconfigure(c, 1001);
			long end = System.currentTimeMillis() + 30000;
			while (controller.getMonitoringLevel() != 1001 && System.currentTimeMillis() < end) {
				Thread.sleep(300);
			}
			assertEquals(1001, controller.getMonitoringLevel(), c.output());
		} finally {
			c.stop();
			archiveAgent.destroyForcibly();
			ps.stop();
			kernel.stop();
		}
	}
}
