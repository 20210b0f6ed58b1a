/*
 * Tests the publish server started in the test JVM by writing collector streams with
 * CollectorStream and then checking the database, recent activity or counters. Because the server
 * stores records asynchronously, each test first polls with waitForValue or waitFor before it
 * queries directly. The tests cover a full request with nested requests, an MQ get, a request that
 * follows a dropped web service request, the trimming of an overfull DataSourceQueue, and SAM
 * delivery to a local GPS server that refuses every third link.
 */
package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.publish.sam.SamProxy;

/**
 * A collector's stream (init record, then request, method, SQL/JMS/JNDI/JCA, lock, heap
 * and GC records) is read by the running server and forwarded to the archive agent, whose rows
 * appear in the database, and to recent activity.
 */
public class CollectorDataTest {

	@AfterAll
	public static void leaveKernel() throws Exception {
		PublishTestSupport.leaveKernel();
	}

	/**
	 * Returns each row as its columns joined by commas, with parameters bound from index 1; a null
	 * column appends as the text null.
	 */
	private static List<String> rows(String sql, Object... params) throws Exception {
		List<String> l = new ArrayList<String>();
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				StringBuffer b = new StringBuffer();
				for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
					b.append(c > 1 ? "," : "").append(rs.getString(c));
				}
				l.add(b.toString());
			}
			ps.close();
		} finally {
			conn.close();
		}
		return l;
	}

	@Test
	public void streamReachesTheDatabaseAndRecentActivity() throws Exception {
		int port = PublishTestSupport.startInJvm();
		final String probe = "data" + System.nanoTime() + ".1";
		String generic = PublishTestSupport.generic(probe);
		// Times are in microseconds (milliseconds times 1000), and CollectorStream splits them
		// into seconds and a remainder. The HTTP request starts at t and ends at t + 9000, which
		// gives the RESPONSETIME of 9000 checked below.
		long t = System.currentTimeMillis() * 1000L;

		CollectorStream s = new CollectorStream(port, probe, "node1", "server1");
		// 100 percent, so every request of every level is sent to the archive agent.
		s.samplingRate(100);
		// Declares method id 7 as checkout; the method records below refer to that id, and the
		// METHOD row resolves to this name.
		s.classLoad("com/shop/Cart", 7, "checkout", "()V");
		s.httpStart(11, 1, t, "/shop/cart?id=7");
		s.method(true, 11, 7, t + 100, 1000);
		s.sqlStart(11, 2, t + 200, "jdbc/shop", "select * from ITEMS");
		// Each nested start at depth 2 is closed by requestEnd with that kind's end type before
		// the next one starts.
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
		// Ends the depth-1 HTTP request last, after all nested requests and the method exit.
		s.requestEnd(5, 11, 1, t + 9000, 4000000);
		s.gcStart(12, t + 10000);
		s.gcEnd(12, t + 12000, 100, 2000, 8000);
		// Everything is sent as one batch; nothing reaches the server before this.
		s.flush();

		// Every query built on this reference takes the generic ID from PublishTestSupport.generic
		// as its one parameter.
		String ref = PublishTestSupport.PROBE_REF;
		// the request and its nested requests, in their order: HTTP (1), SQL (5), JMS receive (14),
		// JNDI (18), JCA (20), lock (43); the heap allocation is read past
		assertEquals(6, PublishTestSupport.waitForValue(6, "select count(*) from REQUEST where PROBEID = " + ref, generic));
		assertEquals(List.of("1", "5", "14", "18", "20", "43"),
				rows("select REQUESTTYPE from REQUEST where PROBEID = " + ref + " order by ENTRY_SEQ", generic));
		assertEquals(1, PublishTestSupport.queryLong("select count(*) from REQUEST r, TEXTSTRING t where r.REQUESTNAMEID = t.ID"
				+ " and t.TEXTSTRING = '/shop/cart' and r.REQUESTTYPE = 1 and r.RESPONSETIME = 9000 and r.PROBEID = " + ref, generic));
		assertEquals(1, PublishTestSupport.queryLong("select count(*) from REQUEST r, TEXTSTRING t where r.URLID = t.ID"
				+ " and t.TEXTSTRING = 'select * from ITEMS' and r.REQUESTTYPE = 5 and r.PROBEID = " + ref, generic));
		assertEquals(List.of("checkout"), rows("select t.TEXTSTRING from METHOD m, TEXTSTRING t where m.METHODNAMEID = t.ID"
				+ " and m.PROBEID = " + ref, generic));
		// GC rows are matched on the probe ID itself, not on the generic reference.
		assertEquals(1, PublishTestSupport.waitForValue(1, "select count(*) from GC_DATA where USED_OBJECTS = 100 and PROBEID = ?", probe));

		// Only the top-level HTTP request appears in recent activity, never its nested requests.
		List recent = PublishTestSupport.client().getRecentActivity(probe);
		assertEquals(1, recent.size());
		assertEquals("/shop/cart", ((RequestRecord) recent.get(0)).getRequestName());
		s.close();
	}

	@Test
	public void anMqGetIsStoredAsAGetReceive() throws Exception {
		int port = PublishTestSupport.startInJvm();
		final String probe = "mq" + System.nanoTime() + ".1";
		String generic = PublishTestSupport.generic(probe);
		long t = System.currentTimeMillis() * 1000L;
		CollectorStream s = new CollectorStream(port, probe, "node1", "server1");
		s.samplingRate(100);
		s.httpStart(31, 1, t, "/shop/orders");
		s.mqStart(31, 2, t + 100, "ORDERS", "MQGET");
		s.requestEnd(22, 31, 2, t + 200, 2000);
		s.requestEnd(5, 31, 1, t + 300, 4000);
		s.flush();

		String ref = PublishTestSupport.PROBE_REF;
		// Two rows are expected: the HTTP request and the MQ call nested in it.
		assertEquals(2, PublishTestSupport.waitForValue(2, "select count(*) from REQUEST where PROBEID = " + ref, generic));
		// the call type of the MQ request is the action code of GET_RECEIVE
		assertEquals(List.of("7"), rows("select SQLCALLTYPE from REQUEST where REQUESTTYPE = 12 and PROBEID = " + ref, generic));
		s.close();
	}

	@Test
	public void requestsAfterADroppedWebServiceRequestOnItsThreadAreKept() throws Exception {
		int port = PublishTestSupport.startInJvm();
		final String probe = "ws" + System.nanoTime() + ".1";
		CollectorStream s = new CollectorStream(port, probe, "node1", "server1");
		long t = System.currentTimeMillis() * 1000L;
		// a web service request on thread 21, whose records the collector then drops
		s.webServiceStart(21, 1, t, "OrderService");
		// The web service request is never ended; the drop record on thread 21 is what must clear
		// it.
		s.dropped(21);
		// the next request on that thread
		s.httpStart(21, 1, t + 1000, "/shop/after");
		s.requestEnd(5, 21, 1, t + 2000, 1000);
		s.flush();

		// Polls until recent activity holds exactly one request; waitFor returns false if that
		// never happens.
		assertTrue(PublishTestSupport.waitFor(new PublishTestSupport.Check() {
			public boolean ok() throws Exception {
				return PublishTestSupport.client().getRecentActivity(probe).size() == 1;
			}
		}));
		// The single entry is the later HTTP request, so nothing of the dropped web service
		// request was kept.
		assertEquals("/shop/after", ((RequestRecord) PublishTestSupport.client().getRecentActivity(probe).get(0)).getRequestName());
		s.close();
	}

	@Test
	public void aQueueAboveItsLimitDropsDownToIt() {
		// a collector's queue that the server cannot empty fast enough: requests of four threads
		DataSourceQueue q = new DataSourceQueue("limit" + System.nanoTime());
		q.setMaxAllowableSize(100);
		for (int i = 0; i < 1000; i++) {
			RequestLevelRecord r = new RequestLevelRecord();
			// Spreads the records over threads 1 to 4; the bound of 104 below allows for those
			// four threads.
			r.setThreadID(i % 4 + 1);
			r.setEnterExit((short) 1);
			r.setStackDepth((byte) 1);
			q.enqueue(r);
		}
		PSQueueManager.getInstance().removeQueue(q);
		// the limit plus at most one dropped-record marker per thread
		assertTrue(q.getSize() <= 104, String.valueOf(q.getSize()));
	}

	/**
	 * The GPS server as the SAM queue reaches it: each link takes one request (MAX_SOCKET_WRITES
	 * 1), and one link in three is refused. Each refusal loses its own request only; the others
	 * are all sent at once, without the wait of a GPS server taken as down (am.sam.recheckTime,
	 * 60 s).
	 */
	@Test
	public void isolatedFailedGpsLinksLoseOnlyTheirOwnRequests() throws Exception {
		PublishTestSupport.startInJvm();
		// Port 0 takes any free port, which is then registered as the GPS service's port.
		final ServerSocket gps = new ServerSocket(0);
		// counts[0] counts requests read and counts[1] counts refused links; both are guarded by
		// the counts lock.
		final int[] counts = new int[2];
		Thread side = new Thread() {
			public void run() {
				try {
					for (int n = 1;; n++) {
						Socket s = gps.accept();
						// n counts accepted links from 1, so links 3, 6, 9 and so on are refused.
						if (n % 3 == 0) {
							// A linger time of zero makes close reset the connection instead of
							// closing it normally.
							s.setSoLinger(true, 0);
							s.close();
							synchronized (counts) {
								counts[1]++;
							}
							continue;
						}
						ObjectInputStream in = new ObjectInputStream(s.getInputStream());
						// The output stream is created and flushed before the first read so that
						// its stream header reaches the client, whose ObjectInputStream waits for
						// that header.
						ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
						out.flush();
						// The first object on a link is answered with a type 1 Message; every
						// object after it counts as a request.
						in.readObject();
						com.welnomex.sam.gps.Message reply = new com.welnomex.sam.gps.Message();
						reply.setType(1);
						out.writeObject(reply);
						out.flush();
						try {
							while (true) {
								in.readObject();
								synchronized (counts) {
									counts[0]++;
								}
							}
						} catch (Exception linkClosed) {
							s.close();
						}
					}
				} catch (Exception closed) {
				}
			}
		};
		// As a daemon, the thread cannot keep the JVM alive if the accept loop outlives the test.
		side.setDaemon(true);
		side.start();
		WelnomexService join = new WelnomexService();
		// Registering the socket's port as a SAMGPS service is how SamProxy finds this server.
		String serviceId = join.join("GPS server",
				new ServiceAttribute("SAMGPS", "gps" + System.nanoTime(), gps.getLocalPort()));
		try {
			for (int i = 0; i < 60; i++) {
				RequestRecord r = new RequestRecord();
				r.setRequestName("/gps/" + i);
				SamProxy.getInstance().sendPushRequestRecord(r);
			}
			long end = System.currentTimeMillis() + 20000;
			int total = 0;
			// Waits up to 20 s. Each request is either read or lost with a refused link, so a
			// total of 60 means every refusal cost exactly one request.
			while (total < 60 && System.currentTimeMillis() < end) {
				Thread.sleep(100);
				synchronized (counts) {
					total = counts[0] + counts[1];
				}
			}
			assertEquals(60, total, "requests sent " + counts[0] + ", links refused " + counts[1]);
		} finally {
			// Leaving before closing removes the service, so SAM is not left pointing at a closed
			// port.
			join.leave(serviceId);
			gps.close();
		}
	}
}
