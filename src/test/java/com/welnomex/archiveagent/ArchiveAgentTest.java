/*
 * Starts a kernel in this JVM and the archive agent as its own process, after seeding the database
 * with old and recent rows. The agent gets a copy of the shipped properties carrying a unique
 * component id, a free port and a queue that no writer reads. startAgent keeps the process,
 * folder, ids, settings, port and service proxy in static fields that every test uses. Tests run
 * by their Order values: a ping, then records sent through producers and checked as rows, then a
 * group of independent checks, then raw socket connections, and last the controller commands,
 * whose stop ends the agent.
 */
package com.welnomex.archiveagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.welnomex.archiveagent.pmi.smf.SmfDailyService;
import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.GarbageCollectionRecord;
import com.welnomex.model.JMXEngineStatRecord;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.model.PollingStatRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.ServerStat;
import com.welnomex.model.ServerStatsRecord;
import com.welnomex.model.SmfDailyRecord;
import com.welnomex.model.TrapActionHistory;
import com.welnomex.model.TrapStackTrace;

/**
 * The archive agent started with the README's command (ArchiveAgentController start, the shipped
 * etc/archiveagent.properties on a free port) against a kernel and the machine's PostgreSQL.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ArchiveAgentTest {

	static File dir;
	static Process agent;
	/**
	 * A new id for each run lets the lookup find this run's agent rather than one registered
	 * earlier.
	 */
	static String componentID;
	static String[] settings;
	/** the data collector the records come from; its generic id (PROBES) lacks the last part */
	static String probe;
	static ArchiveAgentService service;
	static int port;
	/** the web server whose old chart row the polling writer's deletion task removes */
	static int webServer;

	@BeforeAll
	public static void startAgent() throws Exception {
		// The returned properties give the kernel ports that are written into settings below.
		Properties kernel = KernelTestSupport.startInJvm();
		dir = Files.createTempDirectory("archiveagent").toFile();
		componentID = "AATEST" + System.nanoTime();
		// The nanoTime suffixes keep these ids apart from rows that earlier runs left in the same
		// database; the probe has the form name.host.server1, and its generic id drops the last
		// part.
		probe = "aatest" + System.nanoTime() + ".host.server1";

		Properties p = new Properties();
		InputStream in = new FileInputStream("etc/archiveagent.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		p.setProperty("componentID", componentID);
		port = KernelTestSupport.freePort();
		p.setProperty("serverPortNumber", String.valueOf(port));
		// a queue no writer reads, for the consumer
		p.setProperty("queues.archive.size", "16");
		// The agent finds this file through -Darchiveagent.propResource, and
		// -Djlog.propertyFileDir points at the same folder.
		KernelTestSupport.store(p, new File(dir, "aatest.properties"));

		// MEMORY_DATA rows older and younger than MEMORY_DATA_ELAPSED_TIME of aa_deletedata.properties
		long now = System.currentTimeMillis();
		Connection conn = KernelTestSupport.db();
		try {
			// current_time is quoted so the database reads it as the column name and not as the
			// built-in function.
			PreparedStatement ps = conn.prepareStatement("insert into MEMORY_DATA (PROBEID, \"current_time\") values (?, ?)");
			ps.setString(1, probe);
			// One row is three days old and one an hour old; the deletion test expects only the
			// newer one to remain, with none older than two days.
			ps.setTimestamp(2, new Timestamp(now - 3 * 24 * 3600000L));
			ps.executeUpdate();
			ps.setTimestamp(2, new Timestamp(now - 3600000L));
			ps.executeUpdate();
			ps.close();
			// WEBSERVERCHARTDATA rows older and younger than WEBSERVERCHARTDATA_ELAPSED_TIME
			webServer = (int) (System.nanoTime() & 0x3fffffff);
			ps = conn.prepareStatement("insert into WEBSERVERCHARTDATA (SERVERID, CURRENTTIME) values (?, ?)");
			ps.setInt(1, webServer);
			// The rows are three hours and one minute old; the later test expects one row to be
			// left and none older than two hours.
			ps.setTimestamp(2, new Timestamp(now - 3 * 3600000L));
			ps.executeUpdate();
			ps.setTimestamp(2, new Timestamp(now - 60000L));
			ps.executeUpdate();
			ps.close();
		} finally {
			conn.close();
		}

		// These settings are kept in a field so that the controller commands of the last test
		// reach the same kernel and agent.
		settings = new String[] { "-Darchiveagent.propResource=aatest.properties",
				"-Dkernel.rfs.address=127.0.0.1:" + KernelTestSupport.rfsPort(kernel), "-Dam.kernel.dynamicconfig=false",
				"-Dkernel.codebase=http://127.0.0.1:" + kernel.getProperty("kernel.codebase.port") + "/", "-Dam.socket.exportip=127.0.0.1",
				"-Djlog.propertyFileDir=" + dir.getAbsolutePath() };
		agent = KernelTestSupport.startProgram(dir, "archiveagent", settings,
				"com.welnomex.archiveagent.ArchiveAgentController", new String[] { "start" });

		LookupAgent lookup = LookupAgentFactory.getInstance().getLookupAgent();
		ServiceAttribute wanted = new ServiceAttribute("ARCHIVEAGENT", componentID);
		// Polls every 300 ms for up to 60 s and stops early if the agent process has exited; the
		// agent's output then becomes the failure message.
		long end = System.currentTimeMillis() + 60000;
		ServiceProxy proxy = lookup.lookup(wanted);
		while (proxy == null && agent.isAlive() && System.currentTimeMillis() < end) {
			Thread.sleep(300);
			proxy = lookup.lookup(wanted);
		}
		assertNotNull(proxy, KernelTestSupport.output(dir, "archiveagent"));
		service = (ArchiveAgentService) proxy.getService();
	}

	@AfterAll
	public static void stopAgent() throws Exception {
		// The last test normally stops the agent; this forced stop only runs if the agent is still
		// alive, for instance after an earlier failure.
		if (agent != null && agent.isAlive()) {
			agent.destroyForcibly();
		}
	}

	/**
	 * Polls the count every 300 ms for up to 60 s until it equals rows, then returns the last
	 * count, so a timeout shows the actual number in the caller's assertion.
	 */
	private static int waitForRows(String sql, int rows) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		int count = ArchiveAgentDatabase.queryInt(sql);
		while (count != rows && System.currentTimeMillis() < end) {
			Thread.sleep(300);
			count = ArchiveAgentDatabase.queryInt(sql);
		}
		return count;
	}

	@Test
	@Order(1)
	public void theAgentServesTheKernelsClients() throws Exception {
		String ping = service.ping();
		assertTrue(ping.startsWith("Archiveagent " + componentID + " up since "), ping);
	}

	@Test
	@Order(2)
	public void recordsSentThroughProducersBecomeRows() throws Exception {
		service.setComponentID("aatest-client");
		// For probe aatest12.host.server1 this gives aatest12.host, the id that the SMF records
		// carry.
		String generic = probe.substring(0, probe.lastIndexOf('.'));
		long now = System.currentTimeMillis();

		PmiStatRecord pmi = new PmiStatRecord();
		pmi.setProbeId(probe);
		pmi.setCurrentTime(new Timestamp(now));
		pmi.setPoolSize(7);
		pmi.setThreadPoolActiveCount(3);
		service.getProducer("pmi").enqueue(pmi);

		JMXEngineStatRecord jmx = new JMXEngineStatRecord();
		jmx.setProbeId(probe);
		jmx.setCategory("jvm");
		jmx.setCreationTime(new Date(now));
		jmx.setAttributes("<heap size=\"1\"/>");
		service.getProducer("pmijmxengine").enqueue(new JMXEngineStatRecord[] { jmx });

		GarbageCollectionRecord gc = new GarbageCollectionRecord();
		gc.setOctigateID(probe);
		gc.setStartWallClock(now * 1000);
		// The start and end wall clocks are 25000 apart and the heap is 64 << 20 bytes; the
		// GC_DATA row is expected to show GC_TIME 25 and AVG_HEAP_SIZE 64.
		gc.setEndWallClock(now * 1000 + 25000);
		gc.setHeapSize(64L << 20);
		service.getProducer("memory").enqueue(gc);

		HashMap stats = new HashMap();
		ServerStat up = new ServerStat();
		up.setProbeId(probe);
		up.setAvailabilityStatus(1);
		up.setCurrentTime(new Date(now));
		stats.put(probe, up);
		// The record maps each probe id to its status and carries a time of its own.
		service.getProducer("availability").enqueue(new ServerStatsRecord(stats, now));

		RequestRecord request = new RequestRecord();
		request.setProbeId(probe);
		request.setRequestType(1);
		request.setApplicationName("aatest app");
		request.setRequestName("aatest request");
		request.setUrl("/aatest");
		request.setMultiplier(1.0);
		RequestLevelRecord enter = new RequestLevelRecord();
		enter.setRequestType(1);
		enter.setEnterExit((short) 1);
		enter.setWallClock(now * 1000);
		enter.setApplicationName("aatest app");
		enter.setRequestName("aatest request");
		enter.setURL("/aatest");
		MethodRecord methodEnter = new MethodRecord(1);
		methodEnter.setMethodDetail("aatest.Servlet", "service");
		methodEnter.setElapsedClock(10);
		MethodRecord methodExit = new MethodRecord(2);
		methodExit.setMethodDetail("aatest.Servlet", "service");
		// Method enter and exit elapsed clocks of 10 and 90 give the METHOD row a RESPONSETIME of
		// 80.
		methodExit.setElapsedClock(90);
		RequestLevelRecord exit = new RequestLevelRecord();
		exit.setRequestType(1);
		exit.setEnterExit((short) 2);
		// The enter and exit wall clocks differ by 100, which is the RESPONSETIME the REQUEST row
		// is expected to show.
		exit.setWallClock(now * 1000 + 100);
		// The list order is request enter, method enter, method exit, request exit.
		ArrayList list = new ArrayList();
		list.add(enter);
		list.add(methodEnter);
		list.add(methodExit);
		list.add(exit);
		request.setMethodList(list);
		service.getProducer("method").enqueue(request);

		TrapActionHistory trap = new TrapActionHistory();
		trap.setProbeId(probe);
		trap.setTrapInstanceId("aatest trap");
		trap.setTriggerTime(new Date(now));
		TrapStackTrace stack = new TrapStackTrace();
		// The two frames are expected as two TRAP_STACK_TRACE rows linked to one TRAP_HISTORY row.
		stack.setStackTrace(new String[] { "aatest.Servlet.service", "aatest.Dao.find" });
		trap.setActionDetail(stack);
		service.getProducer("trap_actionHistory").enqueue(trap);

		// A time-derived id from 1 to 1000000; if now % 1000000 is 123456, the id is 123457.
		int serverId = (int) (now % 1000000) + 1;
		PollingStatRecord polling = new PollingStatRecord();
		polling.setServerId(serverId);
		polling.setIP("127.0.0.1");
		polling.setPort(80);
		polling.setTimeStamp(String.valueOf(now));
		polling.setReqPerSec(12);
		service.getProducer("polling").enqueue(polling);

		// the second start of the data collector archives the first start's day
		SmfDailyService smf = service.getSmfDailyService();
		assertTrue(smf.ping());
		// Two starts share the same generic id and date. Start 0 is 60 s before now with volume
		// 10, and start 1 is 30 s before now with volume 11. The row check expects start 0's
		// values.
		for (int start = 0; start < 2; start++) {
			SmfDailyRecord day = new SmfDailyRecord();
			day.setProbeID(generic);
			day.setDate(new Date(now));
			day.setProbeStartTime(new Date(now - 60000 + start * 30000));
			day.setEjbVolume(10 + start);
			day.setXmlString("<smf start=\"" + start + "\"/>");
			smf.putData(day);
		}

		// a queue without a writer: what a producer puts on it a consumer takes off
		Producer producer = service.getProducer("archive");
		producer.enqueue("aatest item");
		Consumer consumer = service.getConsumer("archive");
		Object item = consumer.dequeue();
		// Retries up to 100 times, 100 ms apart, since dequeue returns null while nothing is
		// waiting.
		for (int i = 0; item == null && i < 100; i++) {
			Thread.sleep(100);
			item = consumer.dequeue();
		}
		assertEquals("aatest item", item);

		// Rows that reference PROBES are matched through this subquery on the generic id.
		String probeRef = probeRef(probe);
		// Every row check polls, since the agent's writers store records on their own schedule.
		assertEquals(1, waitForRows("select count(*) from PMISTATS where POOLSIZE = 7 and THREADPOOLACTIVECOUNT = 3 and PROBE_ID = " + probeRef, 1));
		assertEquals(1, waitForRows("select count(*) from PMIJMXENGINESTATS where CATEGORY = 'jvm' and PROBEID = " + probeRef, 1));
		// GC_DATA and TRAP_HISTORY hold the full probe id directly rather than a PROBES reference.
		assertEquals(1, waitForRows("select count(*) from GC_DATA where GC_TIME = 25 and AVG_HEAP_SIZE = 64 and PROBEID = '" + probe + "'", 1));
		assertEquals(1, waitForRows("select count(*) from SERVERSTATS where STATUS = 1 and PROBE_ID = " + probeRef, 1));
		// The application name is stored in TEXTSTRING, and REQUEST points to it by id.
		assertEquals(1, waitForRows("select count(*) from REQUEST r, TEXTSTRING t where r.APPNAMEID = t.ID and t.TEXTSTRING = 'aatest app'"
				+ " and r.RESPONSETIME = 100 and r.PROBEID = " + probeRef, 1));
		assertEquals(1, waitForRows("select count(*) from METHOD where RESPONSETIME = 80 and PROBEID = " + probeRef, 1));
		assertEquals(2, waitForRows("select count(*) from TRAP_STACK_TRACE s, TRAP_HISTORY h where s.TH_ID = h.ID and h.PROBEINSTID = '" + probe + "'", 2));
		assertEquals(1, waitForRows("select count(*) from WEBSERVERCHARTDATA where REQPERSEC = 12 and SERVERID = " + serverId, 1));
		assertEquals(1, waitForRows("select count(*) from SMFDAILYSTATS s, SMFDAILYXML x where s.ID = x.ID and s.EJB_VOLUME = 10"
				+ " and x.XML = '<smf start=\"0\"/>' and s.APP_SERVER_ID = '" + generic + "'", 1));
	}

	@Test
	@Order(3)
	public void rowsOlderThanTheirTimeAreDeleted() throws Exception {
		// the memory writer's deletion task runs as the agent starts (MEMORY_DATA_DELAY ms)
		String rows = "select count(*) from MEMORY_DATA where PROBEID = '" + probe + "'";
		// Of the two seeded rows, one should remain.
		assertEquals(1, waitForRows(rows, 1));
		// The remaining row must be the recent one.
		assertEquals(0, ArchiveAgentDatabase.queryInt(rows + " and \"current_time\" < now() - interval '2 days'"));

		// the polling writer schedules its own deletion task as it starts
		String chart = "select count(*) from WEBSERVERCHARTDATA where SERVERID = " + webServer;
		assertEquals(1, waitForRows(chart, 1));
		// As with MEMORY_DATA, the remaining chart row must be the one that is a minute old.
		assertEquals(0, ArchiveAgentDatabase.queryInt(chart + " and CURRENTTIME < now() - interval '2 hours'"));
	}

	@Test
	@Order(3)
	public void theSameMinuteAnHourLaterIsANewAvailabilityRow() throws Exception {
		// A fresh probe id for each test keeps the counts apart from rows written by other tests.
		String avail = "aatestavail" + System.nanoTime() + ".host.server1";
		long now = System.currentTimeMillis();
		Producer producer = service.getProducer("availability");
		// The status times are two hours and one hour ago, in the same minute, and both records
		// carry the same record time; two rows are expected.
		for (int hours = 2; hours > 0; hours--) {
			HashMap stats = new HashMap();
			ServerStat up = new ServerStat();
			up.setProbeId(avail);
			up.setAvailabilityStatus(1);
			up.setCurrentTime(new Date(now - hours * 3600000L));
			stats.put(avail, up);
			producer.enqueue(new ServerStatsRecord(stats, now));
		}
		assertEquals(2, waitForRows("select count(*) from SERVERSTATS where STATUS = 1 and PROBE_ID = " + probeRef(avail), 2));
	}

	@Test
	@Order(3)
	public void theRequestAfterAnImsPairIsAtTheSameDepth() throws Exception {
		String ims = "aatestims" + System.nanoTime() + ".host.server1";
		long now = System.currentTimeMillis();
		RequestRecord request = new RequestRecord();
		request.setProbeId(ims);
		request.setRequestType(40);
		request.setThreadID("aatest thread " + System.nanoTime());
		request.setMultiplier(1.0);
		ArrayList list = new ArrayList();
		// Types 40, 40, 1, 1 with enter/exit values 1, 2, 1, 2 form an enter-exit pair of type 40
		// followed by a pair of type 1, with wall clocks 10 apart.
		int[] types = { 40, 40, 1, 1 };
		for (int i = 0; i < types.length; i++) {
			RequestLevelRecord level = new RequestLevelRecord();
			level.setRequestType(types[i]);
			level.setEnterExit((short) (1 + i % 2));
			level.setWallClock(now * 1000 + i * 10);
			list.add(level);
		}
		request.setMethodList(list);
		service.getProducer("method").enqueue(request);
		// Both requests are expected as rows at depth 0.
		assertEquals(2, waitForRows("select count(*) from REQUEST where DEPTH = 0 and PROBEID = " + probeRef(ims), 2));
	}

	/** an object of a class no producer writes is refused (its connection closed); the next producer's record arrives */
	@Test
	@Order(3)
	public void aProducerConnectionRefusesAClassItsSendersDoNotWrite() throws Exception {
		service.getProducer("archive").enqueue(new File("aatest"));
		service.getProducer("archive").enqueue("aatest after");
		Consumer consumer = service.getConsumer("archive");
		ArrayList items = new ArrayList();
		long end = System.currentTimeMillis() + 30000;
		// Collects items until aatest after arrives or 30 s pass; a null result means nothing is
		// waiting.
		while (!items.contains("aatest after") && System.currentTimeMillis() < end) {
			Object item = consumer.dequeue();
			if (item == null) {
				Thread.sleep(100);
			} else {
				items.add(item);
			}
		}
		// One more dequeue must give null, so the expected list shows that the File never arrived
		// and that nothing followed.
		items.add(consumer.dequeue());
		assertEquals("[aatest after, null]", items.toString());
	}

	/** the PROBES id of a collector, whose generic id there lacks the last part of its id */
	static String probeRef(String probeId) {
		// aatest1.host.server1 becomes (select ID from PROBES where PROBEID = 'aatest1.host').
		return "(select ID from PROBES where PROBEID = '" + probeId.substring(0, probeId.lastIndexOf('.')) + "')";
	}

	/**
	 * a producer, consumer or servicer connection whose client ends its stream is closed by the
	 * agent, as is one whose client ends it before its first message (type -1)
	 */
	@Test
	@Order(4)
	public void aConnectionWhoseClientEndsItsStreamIsClosed() throws Exception {
		// Message data naming the queue and the client id, the same for each connection type.
		HashMap data = new HashMap();
		data.put("queueType", "archive");
		data.put("cid", "aatest-client");
		// Types 0 to 2 each send one Message; type -1 sends only the stream header.
		for (int type = -1; type <= 2; type++) {
			Socket socket = new Socket("127.0.0.1", port);
			try {
				socket.setSoTimeout(10000);
				// The constructor writes the stream header, and flush puts it on the wire together
				// with any message.
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				if (type >= 0) {
					out.writeObject(new Message(type, data));
				}
				out.flush();
				// This constructor reads the agent's own stream header, so it waits, up to the 10
				// s timeout, for the agent to have opened its side.
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				// Half-closing lets the agent see end of stream while the client can still read.
				socket.shutdownOutput();
				// A result of -1 means the agent closed the connection without sending more; the
				// timeout turns a hang into a failure.
				assertEquals(-1, in.read(), "connection type " + type);
			} finally {
				socket.close();
			}
		}
	}

	@Test
	@Order(5)
	public void theControllerCommandsWorkOnTheRunningAgent() throws Exception {
		String controller = "com.welnomex.archiveagent.ArchiveAgentController";
		// Each command runs the controller in a new process with the same settings, so it finds
		// the agent through the same kernel.
		String ping = KernelTestSupport.run(dir, "ping", settings, controller, new String[] { "ping" });
		assertTrue(ping.contains("Archiveagent " + componentID + " up since"), ping);

		String status = KernelTestSupport.run(dir, "status", settings, controller, new String[] { "status" });
		assertTrue(status.contains("server.componentid=" + componentID), status);

		String full = KernelTestSupport.run(dir, "fullstatus", settings, controller, new String[] { "fullstatus" });
		assertTrue(full.contains("PmiAgent.Reader instance:0=running"), full);
		assertTrue(full.contains("Data Trimmer Enabled INFO:true"), full);

		String level = KernelTestSupport.run(dir, "level", settings, controller, new String[] { "debugmin" });
		assertTrue(level.contains("Successfully changed log level of ArchiveAgent to debugmin"), level);

		String stop = KernelTestSupport.run(dir, "stop", settings, controller, new String[] { "stop" });
		// The stop command must end the agent process within 30 s and with exit value 0.
		assertTrue(agent.waitFor(30, TimeUnit.SECONDS), stop);
		assertEquals(0, agent.exitValue());
	}
}
