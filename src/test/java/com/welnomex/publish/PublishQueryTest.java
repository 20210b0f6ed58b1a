package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.MarshalledObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.welnomex.model.MemoryDumpInfo;
import com.welnomex.model.ProbeStats;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.ResourceStat;
import com.welnomex.model.heap.HeapDumpData;

/**
 * Job 3: queries over the server's port through pe, the client the tools and the collector use:
 * active and top requests, the in-flight trace, the SAD header, resource stats, recent activity;
 * heap dump, memory dump and method profiling data are forwarded to the archive agent.
 */
public class PublishQueryTest {

	private static List<Object> memoryQueueContents() throws Exception {
		List<Object> l = new ArrayList<Object>();
		for (Object o : ArchiveAgentStandIn.received("memory")) {
			l.add(o instanceof MarshalledObject ? ((MarshalledObject) o).get() : o);
		}
		return l;
	}

	@AfterAll
	public static void leaveKernel() throws Exception {
		PublishTestSupport.leaveKernel();
	}

	@Test
	public void queriesAnswerAndDataIsForwarded() throws Exception {
		int port = PublishTestSupport.startInJvm();
		final String probe = "query" + System.nanoTime() + ".1";
		long t = System.currentTimeMillis() * 1000L;

		CollectorStream s = new CollectorStream(port, probe, "node2", "server2");
		s.samplingRate(100);
		// one completed request with an SQL select and a JCA call, one still running
		s.httpStart(31, 1, t, "/shop/list");
		s.sqlStart(31, 2, t + 100, "jdbc/shop", "select * from ITEMS");
		s.requestEnd(10, 31, 2, t + 8100, 1000);
		s.jcaStart(31, 2, t + 8200, "cics1");
		s.requestEnd(38, 31, 2, t + 10200, 1000);
		s.requestEnd(5, 31, 1, t + 12000, 2000);
		s.httpStart(32, 1, t + 13000, "/shop/pay");
		s.flush();

		final pe client = PublishTestSupport.client();
		assertTrue(PublishTestSupport.waitFor(new PublishTestSupport.Check() {
			public boolean ok() throws Exception {
				return client.getActiveRequestById(probe).size() == 1 && client.getRecentActivity(probe).size() == 1;
			}
		}));
		RequestRecord active = (RequestRecord) client.getActiveRequestById(probe).get(0);
		assertEquals("/shop/pay", active.getRequestName());
		assertEquals("32", active.getThreadID());
		boolean inTop = false;
		for (Object o : client.getAllTopRequests()) {
			inTop |= probe.equals(((RequestRecord) o).getProbeId());
		}
		assertTrue(inTop);
		assertEquals(1, client.getInflightTrace(probe, "32").size());
		assertEquals("/shop/list", ((RequestRecord) client.getRecentActivity(probe).get(0)).getRequestName());

		// the statistics the server's timers compute about once a minute
		BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(probe);
		visitor.computeProbeStatsAll();
		visitor.computeResoureStats();
		ProbeStats sad = client.getSADHeader(probe);
		assertEquals(1, sad.getNumOfRequests());
		assertEquals(12000.0, sad.getAverageResponseTime());
		ResourceStat select = (ResourceStat) client.getSQLResourceStats(probe).get(0);
		assertEquals(1, select.getCount());
		assertEquals(8, select.getAvgRespTimeLong());
		ResourceStat jca = (ResourceStat) client.getJCAResourceStats(probe).get(0);
		assertEquals("cics1", jca.getName());
		assertEquals(1, jca.getCount());

		// the collector's heap dump, memory dump and method profiling data, on to the archive agent
		client.sendHeapDumpData(new HeapDumpData("dump1", probe, 1, System.currentTimeMillis(), null));
		client.sendMemoryDumpInfo(new MemoryDumpInfo());
		client.sendMethodProfilingData("profile of " + probe);
		assertTrue(PublishTestSupport.waitFor(new PublishTestSupport.Check() {
			public boolean ok() throws Exception {
				int found = 0;
				for (Object o : memoryQueueContents()) {
					if ((o instanceof HeapDumpData && probe.equals(((HeapDumpData) o).getComponentID())) || o instanceof MemoryDumpInfo || ("profile of " + probe).equals(o)) {
						found++;
					}
				}
				return found >= 3;
			}
		}));
		s.close();
	}
}
