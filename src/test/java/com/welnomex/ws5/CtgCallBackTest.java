package com.welnomex.ws5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.welnomex.model.RequestRecord;
import com.welnomex.probe.DataCollectorTestSupport;

/**
 * The CICS gateway callbacks of WebSphere 5 in a configured collector (dchost.HookHost ctg): the
 * request written to the gateway carries the collector's GPS token ("cYn" and its four bytes in
 * hex) after the caller's data; the reply read back has it taken off again, the caller's lengths
 * and commarea size restored; the call reaches the publish server (the program's own, started
 * with its README command) as one outbound GPS request (type 24) named by that token.
 */
public class CtgCallBackTest {

	@Test
	public void theGpsTokenTravelsWithTheRequestAndIsTakenOffTheReply() throws Exception {
		DataCollectorTestSupport.ConfiguredCollector run = new DataCollectorTestSupport.ConfiguredCollector("psctg", false,
				"dchost.HookHost", "ctg");
		try {
			assertTrue(run.collector.waitForOutput("hooks called: ctg", 120), run.collector.output());
			String output = run.collector.output();
			Matcher sent = Pattern.compile("commarea sent 16 HELLOcYn([0-9A-F]{8})\n").matcher(output);
			assertTrue(sent.find(), output);
			assertTrue(output.contains("commarea received 5 WORLD...\n"), output);
			String counts = "Number of Active requests: 0\nNumber of Completed Requests: 1\n";
			String status = run.waitForCounts(counts);
			assertTrue(status.contains(counts), status + "\n" + output);
			List recent = run.recentActivity();
			assertEquals(1, recent.size());
			RequestRecord call = (RequestRecord) recent.get(0);
			assertEquals("24 " + sent.group(1).toLowerCase(), call.getRequestType() + " " + call.getRequestName());
		} finally {
			run.stop();
		}
	}

	/**
	 * A reply shorter than the inbound length the caller asked for comes back as long as asked,
	 * the missing bytes zero.
	 */
	@Test
	public void aShortReplyIsFilledUpToTheInboundLengthAskedFor() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		DataCollectorTestSupport.Collector c = DataCollectorTestSupport.startConfigured(kernel.rfsPort, 1001,
				"dchost.HookHost", "ctgshortreply");
		try {
			assertTrue(c.waitForOutput("hooks called: ctgshortreply", 120), c.output());
			assertTrue(c.output().contains("commarea received 8 WORLD...\n"), c.output());
		} finally {
			c.stop();
			kernel.stop();
		}
	}
}
