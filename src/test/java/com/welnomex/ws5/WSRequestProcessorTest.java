package com.welnomex.ws5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.welnomex.model.RequestRecord;
import com.welnomex.probe.DataCollectorTestSupport;

/**
 * The callbacks of WebSphere 5 in a configured collector (dchost.HookHost ws5): a servlet call
 * reaches the publish server (the program's own, started with its README command) through the
 * WebSphere 5 servlet hook as an HTTP request (type 1); an MQ get as an MQ request (type 28) of
 * its queue and queue manager, a browse (get options browse first and wait, 16 | 1) as
 * GET_BROWSE (action 13), a plain get as GET_RECEIVE (action 7), each ended as it began (no
 * corrupted request).
 */
public class WSRequestProcessorTest {

	@Test
	public void servletAndMqCallbacksReachThePublishServer() throws Exception {
		DataCollectorTestSupport.ConfiguredCollector run = new DataCollectorTestSupport.ConfiguredCollector("psws5", false,
				"dchost.HookHost", "ws5");
		try {
			assertTrue(run.collector.waitForOutput("hooks called: ws5", 120), run.collector.output());
			String counts = "Number of Active requests: 0\nNumber of Completed Requests: 3\nNumber of Request Errors: 0\n"
					+ "Number of Corrupted Requests: 0\n";
			String status = run.waitForCounts(counts);
			assertTrue(status.contains(counts), status + "\n" + run.collector.output());
			List recent = run.recentActivity();
			List requests = new ArrayList();
			for (int i = 0; i < recent.size(); i++) {
				RequestRecord r = (RequestRecord) recent.get(i);
				requests.add(r.getRequestType() + " " + r.getRequestName() + " " + r.getUrl() + " " + r.getApplicationName());
			}
			assertEquals(Arrays.asList(new String[] {
					"1 /shop/cart http://localhost/shop/cart /shop/cart",
					"28 GET_BROWSE ORDERS QM1",
					"28 GET_RECEIVE ORDERS QM1"}), requests);
		} finally {
			run.stop();
		}
	}
}
