package com.ibm.tivoli.itcam.dc.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.probe.DataCollectorTestSupport;
import com.welnomex.probe.PublishServerSocket;

/**
 * Job 6: a servlet request handed to the collector's TurboEventListener (in a started,
 * configured collector) reaches the publish server as the request's start and end records.
 */
public class TurboEventListenerTest {

	@Test
	public void servletRequestBecomesStartAndEndRecordsAtThePublishServer() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		PublishServerSocket ps = new PublishServerSocket(kernel.kernel(), "psturbo");
		DataCollectorTestSupport.Collector c = DataCollectorTestSupport.prepare(kernel.rfsPort, new Properties());
		DataCollectorTestSupport.configure(c, 1001);
		DataCollectorTestSupport.start(c, "com.ibm.tivoli.itcam.dc.event.ServletRequestHost");
		try {
			assertTrue(c.waitForOutput("REQUEST DONE", 120), c.output());
			List<PublishServerSocket.Record> records = ps.waitForRecords(2, 60);
			assertEquals(2, records.size(), records + " " + ps.failure + "\n" + c.output());
			PublishServerSocket.Record start = records.get(0);
			PublishServerSocket.Record end = records.get(1);
			assertEquals(4, start.type);
			assertEquals("/shop/order", start.requestName);
			assertEquals("/shop/order", start.applicationName);
			assertEquals("http://127.0.0.1:9080/shop/order", start.url);
			assertEquals(1, start.modLevel);
			assertEquals(5, end.type);
			assertEquals(start.threadId, end.threadId);
			assertEquals(start.stackDepth, end.stackDepth);
		} finally {
			c.stop();
			ps.close();
			kernel.stop();
		}
	}
}
