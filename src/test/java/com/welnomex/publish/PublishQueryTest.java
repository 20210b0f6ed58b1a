package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.model.MemoryDumpInfo;
import com.welnomex.model.ProbeStats;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.ResourceStat;
import com.welnomex.model.heap.ClassHeapInfo;
import com.welnomex.model.heap.HeapDumpData;
import com.welnomex.model.heap.HeapSnapShot;
import com.welnomex.model.mp.MPData;
import com.welnomex.model.mp.MPInfo;

/**
 * Queries over the server's port through pe, the client the tools and the collector use:
 * active and top requests, the in-flight trace, the SAD header, resource stats, recent activity;
 * heap dump, memory dump and method profiling data are forwarded to the archive agent, whose rows
 * appear in the database.
 */
public class PublishQueryTest {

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
		String dumpId = "dump" + System.nanoTime();
		ArrayList classes = new ArrayList();
		classes.add(new ClassHeapInfo("com.shop.Item", 5, 400));
		client.sendHeapDumpData(new HeapDumpData(dumpId, probe, 0, System.currentTimeMillis(), new HeapSnapShot(1000, 10, classes)));
		String schedule = "sched" + System.nanoTime();
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement("insert into HEAP_SCHED_CONFIG (USERID, PROPS, PROBEID, SCHED_ID) values (?, ?, ?, ?)");
			ps.setString(1, "welnomex");
			ps.setString(2, "<properties> <property name=\"note value=x\" value=\"/servlet?name=x\"> </property> </properties>");
			ps.setString(3, probe);
			ps.setString(4, schedule);
			ps.executeUpdate();
			ps.close();
		} finally {
			conn.close();
		}
		MemoryDumpInfo dump = new MemoryDumpInfo();
		dump.setScheduleId(schedule);
		dump.setFileName("heapdump." + schedule + ".phd");
		dump.setStatus(1);
		client.sendMemoryDumpInfo(dump);
		ArrayList profile = new ArrayList();
		profile.add(new MPInfo("com.shop.Cart.checkout", 20, 30, 4));
		client.sendMethodProfilingData(new MPData(probe, 1, 60, System.currentTimeMillis(), profile));
		// a garbage collection: the agent commits the memory writer's batch with it
		s.gcStart(33, t + 20000).gcEnd(33, t + 21000, 10, 20, 80).flush();

		assertEquals(1, PublishTestSupport.waitForValue(1,
				"select count(*) from HEAP_DATA where ID = ? and CLASSNAME = 'com.shop.Item' and INSTANCECOUNT = 5", dumpId));
		assertEquals(1, PublishTestSupport.waitForValue(1,
				"select count(*) from HEAP_SCHED_CONFIG where SCHED_ID = ? and PROPS like ?", schedule, "%heapdump." + schedule + ".phd%"));
		// the schedule's own setting, whose name and value hold markup text, is kept
		assertEquals(1, PublishTestSupport.waitForValue(1, "select count(*) from HEAP_SCHED_CONFIG where SCHED_ID = ? and PROPS like ?",
				schedule, "%name=\"note value=x\" value=\"/servlet?name=x\"%"));
		assertEquals(1, PublishTestSupport.waitForValue(1, "select count(*) from METHOD_PROFILE_DATA where METHODNAME = 'com.shop.Cart.checkout' and HITS = 4 and PROBEID = "
				+ PublishTestSupport.PROBE_REF, PublishTestSupport.generic(probe)));
		s.close();
	}

	@Test
	public void queryStreamTakesOnlyQueries() throws Exception {
		final pe client = PublishTestSupport.client();
		assertTrue(client.getPsStatus().get(0).toString().contains("The Publish Server " + PublishTestSupport.PS_ID));
		// the same status query sent the way pe sends it, with a file name after it in the list
		final ArrayList query = new ArrayList();
		query.add(new QueryEvent(null, null, 1000));
		query.add(new File("ps.properties"));
		final Method send = pe.class.getDeclaredMethod("sendQuery", List.class);
		send.setAccessible(true);
		InvocationTargetException refused = assertThrows(InvocationTargetException.class, () -> send.invoke(client, query));
		assertTrue(refused.getCause() instanceof RemoteException);
	}
}
