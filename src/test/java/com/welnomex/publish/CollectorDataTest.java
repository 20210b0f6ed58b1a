package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.welnomex.model.GarbageCollectionRecord;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;

/**
 * Job 2: a collector's stream (init record, then request, method, SQL/JMS/JNDI/JCA, lock, heap
 * and GC records) is read by the running server and forwarded to the archive agent's producers
 * and to recent activity.
 */
public class CollectorDataTest {

	private static RequestRecord requestOf(String probe) {
		for (Object o : ArchiveAgentStandIn.received("method")) {
			if (o instanceof RequestRecord && probe.equals(((RequestRecord) o).getProbeId())) {
				return (RequestRecord) o;
			}
		}
		return null;
	}

	private static GarbageCollectionRecord gcOf(String probe) {
		for (Object o : ArchiveAgentStandIn.received("memory")) {
			if (o instanceof GarbageCollectionRecord && probe.equals(((GarbageCollectionRecord) o).getOctigateID())) {
				return (GarbageCollectionRecord) o;
			}
		}
		return null;
	}

	@AfterAll
	public static void leaveKernel() throws Exception {
		PublishTestSupport.leaveKernel();
	}

	@Test
	public void streamReachesArchiveAgentAndRecentActivity() throws Exception {
		int port = PublishTestSupport.startInJvm();
		final String probe = "data" + System.nanoTime() + ".1";
		long t = System.currentTimeMillis() * 1000L;

		CollectorStream s = new CollectorStream(port, probe, "node1", "server1");
		s.samplingRate(100);
		s.classLoad("com/shop/Cart", 7, "checkout", "()V");
		s.httpStart(11, 1, t, "/shop/cart?id=7");
		s.method(true, 11, 7, t + 100, 1000);
		s.sqlStart(11, 2, t + 200, "jdbc/shop", "select * from ITEMS");
		s.requestEnd(10, 11, 2, t + 5200, 2000);
		s.jmsReceiveStart(11, 2, t + 5300, "jms1", "orders");
		s.requestEnd(26, 11, 2, t + 5400, 2000);
		s.jndiStart(11, 2, t + 5500, "iiop://host:2809", "jdbc/shop");
		s.requestEnd(34, 11, 2, t + 5600, 2000);
		s.jcaStart(11, 2, t + 5700, "cics1");
		s.requestEnd(38, 11, 2, t + 5800, 2000);
		s.lockAcquireStart(11, 2, t + 5900, 7, "com/shop/Cart");
		s.requestEnd(119, 11, 2, t + 5950, 2000);
		s.heapAllocation(11, 2, t + 5960, 7, "com/shop/Item", 42);
		s.requestEnd(125, 11, 2, t + 5970, 2000);
		s.method(false, 11, 7, t + 6000, 3000);
		s.requestEnd(5, 11, 1, t + 9000, 4000000);
		s.gcStart(12, t + 10000);
		s.gcEnd(12, t + 12000, 100, 2000, 8000);
		s.flush();

		assertTrue(PublishTestSupport.waitFor(new PublishTestSupport.Check() {
			public boolean ok() {
				return requestOf(probe) != null && gcOf(probe) != null;
			}
		}));
		RequestRecord request = requestOf(probe);
		assertEquals("/shop/cart", request.getRequestName());
		assertEquals(9000, request.getResidentTime());
		List<Integer> nested = new ArrayList<Integer>();
		int methods = 0;
		for (Object o : request.getMethodList()) {
			if (o instanceof RequestLevelRecord && ((RequestLevelRecord) o).getEnterExit() == 1) {
				nested.add(((RequestLevelRecord) o).getRequestType());
			} else if (o instanceof MethodRecord) {
				methods++;
			}
		}
		// the request (1), its SQL (5), JMS receive (14), JNDI (18), JCA (20) and lock (43); the
		// heap allocation is read past
		assertEquals(List.of(1, 5, 14, 18, 20, 43), nested);
		assertEquals(2, methods);
		assertEquals(100, gcOf(probe).getUsedObjects());

		List recent = PublishTestSupport.client().getRecentActivity(probe);
		assertEquals(1, recent.size());
		assertEquals("/shop/cart", ((RequestRecord) recent.get(0)).getRequestName());
		s.close();
	}
}
