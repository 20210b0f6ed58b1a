package com.welnomex.ws6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.welnomex.model.RequestRecord;
import com.welnomex.probe.DataCollectorTestSupport;

/**
 * The web container's servlet hooks of WebSphere 6 in a configured collector (dchost.HookHost
 * ws6): each servlet call reaches the publish server (the program's own, started with its README
 * command) as a completed request; a JSP only counts the nesting, and the servlet it includes
 * that does not finish is ended when the JSP ends; a service error is counted as a request error.
 */
public class ProbeListenerTest {

	@Test
	public void servletCallsAndAServletLeftOpenInsideAJspCompleteAndAnErrorIsCounted() throws Exception {
		DataCollectorTestSupport.ConfiguredCollector run = new DataCollectorTestSupport.ConfiguredCollector("psws6", false,
				"dchost.HookHost", "ws6");
		try {
			assertTrue(run.collector.waitForOutput("hooks called: ws6", 120), run.collector.output());
			String counts = "Number of Active requests: 0\nNumber of Completed Requests: 3\nNumber of Request Errors: 1\n";
			String status = run.waitForCounts(counts);
			assertTrue(status.contains(counts), status + "\n" + run.collector.output());
			List recent = run.recentActivity();
			List uris = new ArrayList();
			for (int i = 0; i < recent.size(); i++) {
				uris.add(((RequestRecord) recent.get(i)).getRequestName());
			}
			assertEquals(Arrays.asList(new String[] {"/shop/cart", "/shop/price", "/shop/pay"}), uris);
		} finally {
			run.stop();
		}
	}
}
