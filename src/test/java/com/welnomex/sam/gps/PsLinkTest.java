package com.welnomex.sam.gps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.welnomex.archiveagent.ArchiveAgentTestSide;
import com.welnomex.archiveagent.Message;
import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.model.CTGResponseTimeStat;
import com.welnomex.model.GpsPsMessage;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.ResourceStat;

/**
 * Two publish servers link to the GPS server (message 1000, PsGpsGateway); the GPS events
 * of their servers are correlated into units of execution, backed up to the database, the publish
 * servers are told (GpsPsGateway) and the CTG statistics go to the archive agent.
 */
public class PsLinkTest {

	/**
	 * A publish server as the GPS server reaches it: joined as PPEPUBLISH with its port; reads the
	 * init record and the GpsPsMessages that GpsPsGateway writes.
	 */
	static class PublishServerSide extends Thread {
		final String id;
		final ServerSocket socket;
		final String serviceId;
		final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

		PublishServerSide(String id) throws Exception {
			this.id = id;
			socket = new ServerSocket(0);
			serviceId = new WelnomexService().join("publish server " + id,
					new ServiceAttribute("PPEPUBLISH", id, socket.getLocalPort()));
			setDaemon(true);
			start();
		}

		public void run() {
			try {
				Socket s = socket.accept();
				DataInputStream in = new DataInputStream(s.getInputStream());
				int length = in.readInt();
				int type = in.readUnsignedByte();
				int platform = in.readUnsignedByte();
				int source = in.readUnsignedByte();
				in.readLong();
				received.add("init " + length + " " + type + " " + platform + " " + source + " "
						+ in.readUnsignedByte() + " " + in.readUnsignedByte());
				ObjectInputStream objects = new ObjectInputStream(in);
				while (true) {
					received.add(objects.readObject());
				}
			} catch (Exception e) {
				received.add(e.toString());
			}
		}

		Object next() throws Exception {
			Object o = received.poll(30, TimeUnit.SECONDS);
			assertNotNull(o, "nothing reached publish server " + id);
			return o;
		}

		void leave() throws Exception {
			new WelnomexService().leave(serviceId);
			socket.close();
		}
	}

	private static RequestRecord requestRecord(String server, String thread, long start, String name) {
		RequestRecord rec = new RequestRecord();
		rec.setProbeId(server);
		rec.setThreadID(thread);
		rec.setStartTime(start * 1000L);
		rec.setRequestName(name);
		ArrayList trace = new ArrayList();
		for (int i = 0; i < 2; i++) {
			RequestLevelRecord rlr = new RequestLevelRecord();
			rlr.setEnterExit((short) (i + 1));
			rlr.setSeq(i);
			rlr.setRequestName(name);
			rlr.setApplicationName("shop");
			rlr.setURL("/shop" + name);
			rlr.setWallClock(start * 1000L + i * 450000L);
			trace.add(rlr);
		}
		rec.setMethodList(trace);
		return rec;
	}

	private static List<String> rows(String sql, String key) throws Exception {
		List<String> rows = new ArrayList<String>();
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, key);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.append(i > 1 ? " " : "").append(rs.getString(i));
				}
				rows.add(row.toString());
			}
		} catch (SQLException e) {
			// the backup drops and makes its tables anew on each pass
		} finally {
			conn.close();
		}
		return rows;
	}

	@Test
	public void eventsOfTwoServersAreCorrelatedBackedUpAndReleased() throws Exception {
		GpsTestSupport.startInJvm();
		String run = String.valueOf(System.nanoTime());
		String serverA = "srvA" + run;
		String serverB = "srvB" + run;
		String token = "tok" + run;
		String gateway = "GW" + run;
		long startA = System.currentTimeMillis() - 2000;
		long startB = startA + 500;
		long t0 = System.currentTimeMillis();

		// the archive agent: its service in the kernel, its socket played here
		ServerSocket aa = new ServerSocket(0);
		aa.setSoTimeout(30000);
		WelnomexService aaJoin = new WelnomexService();
		String aaId = aaJoin.join(ArchiveAgentTestSide.service(aa.getLocalPort(), "pmi"),
				new ServiceAttribute("ARCHIVEAGENT", "aa" + run));
		PublishServerSide psA = new PublishServerSide("psA" + run);
		PublishServerSide psB = new PublishServerSide("psB" + run);
		try {
			// the publish servers link to GPS and pass on their servers' GPS events: thread 101 of
			// server A calls server B through CICS gateway GW, thread 202 of server B serves it
			PsGpsGateway linkA = new PsGpsGateway(psA.id);
			PsGpsGateway linkB = new PsGpsGateway(psB.id);
			linkA.gpsCICSInvokeStart(serverA, "101", gateway, token, t0, startA);
			linkB.gpsReceiveStart(serverB, "202", token, t0 + 100, startB);
			linkB.gpsReceiveEnd(serverB, "202", token, t0 + 300, startB);
			linkB.processThreadEnd(serverB, "202", startB, false);
			linkA.gpsInvokeEnd(serverA, "101", token, t0 + 450, startA);
			linkA.pushRequestRecord(requestRecord(serverA, "101", startA, "/order"));
			linkA.processThreadEnd(serverA, "101", startA, true);

			// each publish server is told to release its unit of execution; B's was not sampled on
			// B but is released sampled, as its caller on A was
			assertEquals("init 2000 100 231 2 127 127", psA.next());
			GpsPsMessage a = (GpsPsMessage) psA.next();
			assertEquals(1, a.getType());
			assertEquals(serverA, a.getProbeId());
			assertEquals("101:" + (startA & 0xFFFFFFFFL), a.getThreadId());
			assertTrue(a.isSampled());
			assertEquals("init 2000 100 231 2 127 127", psB.next());
			GpsPsMessage b = (GpsPsMessage) psB.next();
			assertEquals(serverB, b.getProbeId());
			assertEquals("202:" + (startB & 0xFFFFFFFFL), b.getThreadId());
			assertTrue(b.isSampled());

			// a token's permanent form is its creation time before it; unknown tokens come back as given
			String[] permanent = linkB.getPermanentTokens(new String[] { token, "none" + run });
			long created = Long.parseLong(permanent[0].substring(0, permanent[0].length() - token.length()));
			assertEquals(created + token, permanent[0]);
			assertTrue(created >= t0 - 60000 && created <= System.currentTimeMillis(), permanent[0]);
			assertEquals("none" + run, permanent[1]);

			// the CTG statistics of the gateway: start 100 ms, end 150 ms
			GpsService.getInstance().computeCTGSummaryStats();
			Socket producer = aa.accept();
			producer.setSoTimeout(30000);
			ObjectInputStream fromGps = new ObjectInputStream(producer.getInputStream());
			Message hello = (Message) fromGps.readObject();
			assertEquals(0, hello.getMessageType());
			assertEquals("pmi", ((HashMap) hello.getDataObject()).get("queueType"));
			assertEquals(GpsTestSupport.SAM_ID, ((HashMap) hello.getDataObject()).get("cid"));
			long total = 0;
			int count = 0;
			while (count < 2) {
				Message data = (Message) fromGps.readObject();
				assertEquals(2, data.getMessageType());
				ArrayList stats = ((CTGResponseTimeStat) data.getDataObject()).getCTGStats();
				for (int i = 0; i < stats.size(); i++) {
					ResourceStat rs = (ResourceStat) stats.get(i);
					if (gateway.equals(rs.getName())) {
						assertEquals(15, rs.getResourceType());
						assertEquals(serverA, rs.getProbeId());
						total += rs.getAvgRespTimeLong() * rs.getCount();
						count += rs.getCount();
					}
				}
			}
			assertEquals(2, count);
			assertEquals(250, total);
			producer.close();

			// backed up: the token, its two events, both units of execution (complete, sampled,
			// notified) with their token, and A's request trace
			String uoeA = serverA + "101" + startA;
			String uoeB = serverB + "202" + startB;
			String uoes = "SELECT UOEID, PROBEID, THREADID, STARTTIME, COMPLETE, SAMPLE, PSID, NOTIFIED FROM GPSUOE "
					+ "WHERE PROBEID LIKE ? ORDER BY PROBEID";
			List<String> expected = new ArrayList<String>();
			expected.add(uoeA + " " + serverA + " 101 " + startA + " 1 1 " + psA.id + " 1");
			expected.add(uoeB + " " + serverB + " 202 " + startB + " 1 1 " + psB.id + " 1");
			long end = System.currentTimeMillis() + 30000;
			while (!expected.equals(rows(uoes, "srv_" + run)) && System.currentTimeMillis() < end) {
				Thread.sleep(300);
			}
			assertEquals(expected, rows(uoes, "srv_" + run));
			assertEquals(1, rows("SELECT TOKEN FROM GPSTOKEN WHERE TOKEN = ?", token).size());
			List<String> events = rows("SELECT TYPE, PROBEID, PUBLISHID, THREADID, QUEUEID, DESTRUCTIVE, THREADSTARTTIME "
					+ "FROM GPSTOKENINFO WHERE TOKEN = ? ORDER BY TYPE", token);
			assertEquals(2, events.size(), events.toString());
			assertEquals("1001 " + serverA + " " + psA.id + " 101  0 " + startA, events.get(0));
			assertEquals("1002 " + serverB + " " + psB.id + " 202  0 " + startB, events.get(1));
			assertEquals(2, rows("SELECT UOEID FROM GPSUOEINFO WHERE TOKEN = ?", token).size());
			assertEquals("[1 0 /order shop /shop/order, 2 1 /order shop /shop/order]",
					rows("SELECT ENTRYEXIT, SEQ, TEXT1, TEXT2, TEXT3 FROM GPSREQUEST WHERE UOEID = ? ORDER BY SEQ", uoeA)
							.toString());
		} finally {
			psA.leave();
			psB.leave();
			aaJoin.leave(aaId);
			aa.close();
		}
	}

	/**
	 * A link takes the messages a publish server writes, but no object of another class: the GPS
	 * server closes it.
	 */
	@Test
	public void aLinkRefusesAClassThePublishServersDoNotWrite() throws Exception {
		GpsTestSupport.startInJvm();
		Socket s = new Socket("127.0.0.1", Config.getPort());
		try {
			s.setSoTimeout(30000);
			final ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.flush();
			final ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			com.welnomex.sam.gps.Message init = new com.welnomex.sam.gps.Message();
			init.setType(com.welnomex.sam.gps.Message.TYPE_PS_INIT);
			init.setComponentId("psFilter" + System.nanoTime());
			out.writeObject(init);
			out.flush();
			in.readObject();
			final com.welnomex.sam.gps.Message query = new com.welnomex.sam.gps.Message();
			query.setType(com.welnomex.sam.gps.Message.TYPE_TOKEN_QUERY);
			query.setPayload(new String[] { "none" });
			out.writeObject(query);
			out.flush();
			assertEquals("none", ((String[]) in.readObject())[0]);

			com.welnomex.sam.gps.Message other = new com.welnomex.sam.gps.Message();
			other.setType(com.welnomex.sam.gps.Message.TYPE_KEEP_ALIVE);
			other.setPayload(new File("gps"));
			out.writeObject(other);
			out.flush();
			assertThrows(Exception.class, () -> {
				out.writeObject(query);
				out.flush();
				in.readObject();
			});
		} finally {
			s.close();
		}
	}

	/**
	 * A client that connects and sends nothing holds up no other: a publish server links and is
	 * answered while it waits.
	 */
	@Test
	public void aSilentClientHoldsUpNoOtherLink() throws Exception {
		GpsTestSupport.startInJvm();
		Socket silent = new Socket("127.0.0.1", Config.getPort());
		try {
			final String id = "psSilent" + System.nanoTime();
			String[] answer = assertTimeoutPreemptively(Duration.ofSeconds(10),
					() -> new PsGpsGateway(id).getPermanentTokens(new String[] { "none" }));
			assertEquals("none", answer[0]);
		} finally {
			silent.close();
		}
	}

	/**
	 * A unit of execution whose publish server is not in the kernel waits for it and does not hold
	 * back the units queued after it; it is released once its publish server joins.
	 */
	@Test
	public void unitOfAnAbsentPublishServerDoesNotHoldBackOthers() throws Exception {
		GpsTestSupport.startInJvm();
		String run = String.valueOf(System.nanoTime());
		long start = System.currentTimeMillis() - 1000;
		String absent = "psAbsent" + run;
		PsGpsGateway linkAbsent = new PsGpsGateway(absent);
		linkAbsent.gpsInvokeStart("srvX" + run, "1", "tokX" + run, start + 100, start);
		linkAbsent.processThreadEnd("srvX" + run, "1", start, true);
		// queued, and tried, before the unit below
		Thread.sleep(1000);
		PublishServerSide psA = new PublishServerSide("psA" + run);
		PublishServerSide psAbsent = null;
		try {
			PsGpsGateway linkA = new PsGpsGateway(psA.id);
			linkA.gpsInvokeStart("srvA" + run, "1", "tokA" + run, start + 100, start);
			linkA.processThreadEnd("srvA" + run, "1", start, true);
			assertEquals("init 2000 100 231 2 127 127", psA.next());
			assertEquals("srvA" + run, ((GpsPsMessage) psA.next()).getProbeId());
			psAbsent = new PublishServerSide(absent);
			assertEquals("init 2000 100 231 2 127 127", psAbsent.next());
			assertEquals("srvX" + run, ((GpsPsMessage) psAbsent.next()).getProbeId());
		} finally {
			psA.leave();
			if (psAbsent != null) {
				psAbsent.leave();
			}
		}
	}
}
