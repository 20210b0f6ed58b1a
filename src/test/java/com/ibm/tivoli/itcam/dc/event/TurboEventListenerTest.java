package com.ibm.tivoli.itcam.dc.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.welnomex.model.RequestRecord;
import com.welnomex.probe.DataCollectorTestSupport;
import com.welnomex.publish.pe;

/**
 * A servlet request handed to the collector's TurboEventListener (in a started,
 * configured collector) reaches the publish server (the program's own, started with its README
 * command) as a completed request of the collector (PsCtl status -direct) and in its recent
 * activity under the request's name.
 */
public class TurboEventListenerTest {

	@Test
	public void servletRequestBecomesACompletedRequestAtThePublishServer() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		DataCollectorTestSupport.PublishServer ps = DataCollectorTestSupport.startPublishServer(kernel, "psturbo");
		DataCollectorTestSupport.Collector c = DataCollectorTestSupport.startConfigured(kernel.rfsPort, 1001,
				"com.ibm.tivoli.itcam.dc.event.ServletRequestHost");
		try {
			assertTrue(c.waitForOutput("REQUEST DONE", 120), c.output());
			String completed = "Probe ID # " + c.probeComponentId() + "\n<------------------------------------------->\n"
					+ "Number of Active requests: 0\nNumber of Completed Requests: 1\n";
			String status = ps.waitForStatus(completed, 60);
			assertTrue(status.contains(completed), status + "\n" + c.output());
			List recent = new pe("127.0.0.1", ps.port, 65356).getRecentActivity(c.probeComponentId());
			assertEquals(1, recent.size());
			assertEquals("/shop/order", ((RequestRecord) recent.get(0)).getRequestName());
		} finally {
			c.stop();
			ps.stop();
			kernel.stop();
		}
	}
}
