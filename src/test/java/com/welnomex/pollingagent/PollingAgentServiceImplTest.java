/*
 * Runs the polling agent in this JVM against an in-JVM kernel and an archive agent started as a
 * separate process, then exercises it remotely. startAgent must finish first: it brings up the
 * kernel, writes temporary properties for both agents on free ports, waits until each agent is
 * listed at the kernel, and keeps the polling agent's remote service in agent. The tests then
 * drive that service, the RMI registry and the controller program, and read the database rows that
 * the kernel and the archive agent write. stop shuts the archive agent down afterwards.
 */
package com.welnomex.pollingagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.WebServerInfo;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;

/**
 * The polling agent started behind the licence check (PollingAgentServiceImpl.startService, as
 * PollingAgentController start does once the check passes) with a kernel in this JVM and the
 * archive agent started as its own process with its README command; the web servers' status
 * pages come from StatusPageServer.
 */
public class PollingAgentServiceImplTest {

	/**
	 * The polling agent's component id, written into patest.properties and used to find the agent
	 * at the kernel.
	 */
	private static final String COMPONENT_ID = "PATEST";

	/**
	 * Returned by starting the kernel in this JVM; supplies the RFS and codebase ports handed to
	 * the child processes.
	 */
	private static Properties kernelProps;
	/**
	 * The polling agent's RMI port, where the first test looks up PollingAgentService by name.
	 */
	private static int agentPort;
	private static File aaDir;
	/**
	 * System properties for the archive agent's start command, reused unchanged by its stop
	 * command so that both address the same agent and kernel.
	 */
	private static String[] aaSettings;
	private static Process archiveAgent;
	/**
	 * The nanoTime suffix makes the id unique per run, so the lookup and the status output match
	 * this agent and not one left over from another test.
	 */
	private static String archiveAgentID;
	/**
	 * The remote PollingAgentService obtained through the kernel proxy and shared by all tests.
	 */
	private static PollingAgentService agent;

	@BeforeAll
	public static void startAgent() throws Exception {
		kernelProps = KernelTestSupport.startInJvm();

		// the archive agent with the shipped archiveagent.properties on a free port
		aaDir = Files.createTempDirectory("aapa").toFile();
		Properties aa = new Properties();
		// The path is relative, so it is resolved against the working directory, which must hold
		// etc/.
		InputStream in = new FileInputStream("etc/archiveagent.properties");
		aa.load(in);
		in.close();
		archiveAgentID = "AAPATEST" + System.nanoTime();
		aa.setProperty("componentID", archiveAgentID);
		aa.setProperty("serverPortNumber", String.valueOf(KernelTestSupport.freePort()));
		KernelTestSupport.store(aa, new File(aaDir, "aapatest.properties"));
		aaSettings = new String[] { "-Darchiveagent.propResource=aapatest.properties",
				"-Dkernel.rfs.address=127.0.0.1:" + KernelTestSupport.rfsPort(kernelProps), "-Dam.kernel.dynamicconfig=false",
				"-Dkernel.codebase=http://127.0.0.1:" + kernelProps.getProperty("kernel.codebase.port") + "/",
				"-Dam.socket.exportip=127.0.0.1", "-Djlog.propertyFileDir=" + aaDir.getAbsolutePath() };
		archiveAgent = KernelTestSupport.startProgram(aaDir, "archiveagent", aaSettings,
				"com.welnomex.archiveagent.ArchiveAgentController", new String[] { "start" });
		LookupAgent lookup = LookupAgentFactory.getInstance().getLookupAgent();
		ServiceAttribute aaAttr = new ServiceAttribute("ARCHIVEAGENT", archiveAgentID);
		// One 60-second deadline covers both waits below; the first loop also stops early if the
		// process exits, and the assertion then shows the process output.
		long end = System.currentTimeMillis() + 60000;
		while (lookup.lookup(aaAttr) == null && archiveAgent.isAlive() && System.currentTimeMillis() < end) {
			Thread.sleep(300);
		}
		assertNotNull(lookup.lookup(aaAttr), KernelTestSupport.output(aaDir, "archiveagent"));
		// the polling agent takes the first archive agent the kernel lists: wait for the leases of
		// archive agents that other tests of this JVM ended to expire
		while (archiveAgents(lookup) > 1 && System.currentTimeMillis() < end) {
			Thread.sleep(300);
		}

		// the shipped pa.properties on a free port, as a class path resource
		Properties p = new Properties();
		p.load(PollingAgentServiceImplTest.class.getClassLoader().getResourceAsStream("pa.properties"));
		agentPort = KernelTestSupport.freePort();
		p.setProperty("serverPortNumber", String.valueOf(agentPort));
		p.setProperty("componentID", COMPONENT_ID);
		// The directory the test classes are loaded from; a file stored there becomes the class
		// path resource that pollingagent.propResource names.
		File classes = new File(PollingAgentServiceImplTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		KernelTestSupport.store(p, new File(classes, "patest.properties"));
		System.setProperty("pollingagent.propResource", "patest.properties");

		// Starts the service directly, then polls the kernel every 200 ms for up to 30 seconds
		// until the agent is listed under POLLINGAGENT with COMPONENT_ID.
		new PollingAgentServiceImpl().startService();
		ServiceAttribute attr = new ServiceAttribute("POLLINGAGENT", COMPONENT_ID);
		end = System.currentTimeMillis() + 30000;
		ServiceProxy proxy = lookup.lookup(attr);
		while (proxy == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			proxy = lookup.lookup(attr);
		}
		assertNotNull(proxy, "the polling agent did not join the kernel");
		// the remote agent as the kernel calls it
		agent = (PollingAgentService) proxy.getService();
	}

	@AfterAll
	public static void stop() throws Exception {
		// the archive agent leaves the kernel, so later lookups of this JVM do not find it
		KernelTestSupport.run(aaDir, "aastop", aaSettings, "com.welnomex.archiveagent.ArchiveAgentController",
				new String[] { "stop" });
		// Gives the archive agent 30 seconds to exit after the stop command before killing it.
		if (!archiveAgent.waitFor(30, TimeUnit.SECONDS)) {
			archiveAgent.destroyForcibly();
		}
	}

	/**
	 * Counts every ARCHIVEAGENT proxy the kernel lists; a null list counts as zero.
	 */
	private static int archiveAgents(LookupAgent lookup) throws Exception {
		int n = 0;
		ServiceProxyList all = lookup.getAllProxies("ARCHIVEAGENT");
		while (all != null && all.hasNext()) {
			all.next();
			n++;
		}
		return n;
	}

	/**
	 * Binds port 0 so the system picks a port, then closes the socket before returning, so nothing
	 * in this test listens on that port; managedListAndLiveStats uses it as an unreachable web
	 * server.
	 */
	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/**
	 * Reaches the agent through its own registry and through the kernel. It then runs the
	 * controller program as separate processes with the same patest.properties and kernel address,
	 * checking ping, status and a logging level change, and checking that start and stop end with
	 * exit 0 while the agent stays reachable.
	 */
	@Test
	public void agentStartedBehindTheLicenceCheckServesItsRegistryAndController() throws Exception {
		PollingAgentService bound = (PollingAgentService) Naming.lookup("//127.0.0.1:" + agentPort + "/PollingAgentService");
		assertTrue(bound.ping().startsWith("Ping is successful."), bound.ping());
		assertTrue(agent.ping().startsWith("Ping is successful."));

		File dir = Files.createTempDirectory("pactl").toFile();
		String[] settings = new String[] { "-Dpollingagent.propResource=patest.properties",
				"-Dkernel.rfs.address=127.0.0.1:" + KernelTestSupport.rfsPort(kernelProps), "-Dam.kernel.dynamicconfig=false" };
		String main = "com.welnomex.pollingagent.PollingAgentController";
		String out = KernelTestSupport.run(dir, "ping", settings, main, new String[] { "ping" });
		assertTrue(out.contains("Ping is successful."), out);
		out = KernelTestSupport.run(dir, "status", settings, main, new String[] { "status" });
		// The status output is expected to show the absolute path of etc/kernel.policy and the
		// archive agent this polling agent took.
		assertTrue(out.contains(new File("etc/kernel.policy").getAbsolutePath()), out);
		assertTrue(out.contains("Component Id:" + archiveAgentID), out);
		out = KernelTestSupport.run(dir, "level", settings, main, new String[] { "debugmin" });
		assertTrue(out.contains("Polling Agent logging level is now debugmin"), out);
		// the licence service refuses: start and stop do nothing, the agent keeps running
		out = KernelTestSupport.run(dir, "start", settings, main, new String[] { "start" });
		assertTrue(out.trim().endsWith("exit 0"), out);
		out = KernelTestSupport.run(dir, "stop", settings, main, new String[] { "stop" });
		assertTrue(out.trim().endsWith("exit 0"), out);
		assertTrue(agent.ping().startsWith("Ping is successful."));
	}

	@Test
	public void webServerAddedAtTheKernelIsPolledIntoTheArchiveAgent() throws Exception {
		Kernel kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(kernelProps));
		StatusPageServer statusPage = new StatusPageServer(0);
		int port = statusPage.getPort();
		// Clears any row left for this port by an earlier run, so the id read after addWebServer
		// belongs to this add.
		deleteWebServerRow(port);
		kernel.addWebServer("127.0.0.1", port);
		// webServerRowId returns 0 when no row exists, which the next assertion rejects.
		int serverId = webServerRowId(port);
		try {
			assertTrue(serverId > 0);
			WebServerInfo managed = findManaged("127.0.0.1", port);
			assertNotNull(managed);
			assertEquals(serverId, managed.getServerId());

			// the first poll (status page request 1: 1025 accesses, 4100 kB, uptime 160 s) is a row
			// that the archive agent wrote
			long end = System.currentTimeMillis() + 60000;
			// Waits up to 60 seconds for the archive agent to store a chart row for this server
			// id.
			while (chartRows(serverId) == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(300);
			}
			Connection conn = KernelTestSupport.db();
			try {
				PreparedStatement ps = conn.prepareStatement(
						"SELECT IP_HOST, PORT, CURRENTTIME, BYTESPERSEC, REQPERSEC, BYTESPERREQ FROM WEBSERVERCHARTDATA WHERE SERVERID=?");
				ps.setInt(1, serverId);
				ResultSet rs = ps.executeQuery();
				assertTrue(rs.next(), "no row stored");
				assertEquals("127.0.0.1", rs.getString(1));
				assertEquals(port, rs.getInt(2));
				// The stored time must lie within two minutes of now.
				assertTrue(Math.abs(rs.getTimestamp(3).getTime() - System.currentTimeMillis()) < 120000);
				// These values come from the status page's first answer: 4100 kB × 1024 / 160 s =
				// 26240 bytes per second, 1025 / 160 = 6.41 requests per second (read back as 6),
				// and 4100 × 1024 / 1025 = 4096 bytes per request.
				assertEquals(26240, rs.getInt(4));
				assertEquals(6, rs.getInt(5));
				assertEquals(4096, rs.getInt(6));
			} finally {
				conn.close();
			}
		} finally {
			// Removal runs even when an assertion fails, so the server neither stays managed nor
			// keeps its row for later tests.
			kernel.removeWebServer("127.0.0.1", port);
			statusPage.stop();
		}
		assertNull(findManaged("127.0.0.1", port));
		assertEquals(0, webServerRowId(port));
		// The chart rows for this id are deleted by the test itself.
		update("DELETE FROM WEBSERVERCHARTDATA WHERE SERVERID=?", serverId);
	}

	/**
	 * manage adds each web server once by address; getWebServerStats polls the page now (its
	 * counters grow between polls), only for managed server ids, keeps a date added the caller
	 * gives, and reports an unreachable server as unavailable; unmanage and removeWebServer drop servers by address or id.
	 */
	@Test
	public void managedListAndLiveStats() throws Exception {
		// Port 0 lets the status page take any free port; the agent is then told of that port
		// twice, once with id 901 and once with id 902.
		StatusPageServer statusPage = new StatusPageServer(0);
		int port = statusPage.getPort();
		ArrayList list = new ArrayList();
		WebServerInfo first = new WebServerInfo("127.0.0.1", port);
		first.setServerId(901);
		WebServerInfo again = new WebServerInfo("127.0.0.1", port);
		again.setServerId(902);
		list.add(first);
		list.add(again);
		agent.manage(list);
		try {
			assertEquals(901, findManaged("127.0.0.1", port).getServerId());
			assertTrue(agent.isWebServerManaged(first));
			// The second descriptor has the same address but id 902, so it is not the one the
			// agent kept.
			assertFalse(agent.isWebServerManaged(again));

			WebServerInfo stats1 = agent.getWebServerStats(901);
			// Two polls in a row hit the status page twice, and its counters grow with each
			// request, which the comparisons below rely on.
			WebServerInfo stats2 = agent.getWebServerStats(901);
			assertTrue(stats1.isAvailability());
			assertEquals(port, stats1.getPort());
			assertTrue(stats2.getTotalAccess() > stats1.getTotalAccess());
			assertTrue(stats2.getTotalKBytes() > stats1.getTotalKBytes());
			assertTrue(stats2.getUpTime() > stats1.getUpTime());
			// The status page reports 7 idle workers on every request, so the total is the busy
			// count plus 7.
			assertEquals(stats1.getBusyServers() + 7, stats1.getTotalServers());
			assertEquals(901, agent.getWebServerStats("127.0.0.1", port).getServerId());
			WebServerInfo dated = agent.getWebServerStats("127.0.0.1", port, 12345L);
			assertEquals(901, dated.getServerId());
			assertEquals(12345L, dated.getDateAdded());
			assertNull(agent.getWebServerStats(999));

			// Nothing listens on this port, so the poll is expected to return a result marked
			// unavailable instead of throwing.
			WebServerInfo down = agent.getWebServerStats("127.0.0.1", freePort());
			assertFalse(down.isAvailability());

			ArrayList drop = new ArrayList();
			drop.add(new WebServerInfo("127.0.0.1", port));
			// The descriptor to drop carries only the address and port, with no server id.
			agent.unmanage(drop);
			assertNull(findManaged("127.0.0.1", port));

			agent.addWebServer("127.0.0.1", port, 903);
			assertEquals(903, findManaged("127.0.0.1", port).getServerId());
			agent.removeWebServer(903);
			assertNull(findManaged("127.0.0.1", port));
		} finally {
			// Runs even after a failed assertion so the server is not left managed for the other
			// tests; the status page is stopped last.
			agent.removeWebServer("127.0.0.1", port);
			statusPage.stop();
		}
	}

	/**
	 * Searches the agent's managed list in order by IP and port and returns null when no entry
	 * matches.
	 */
	private static WebServerInfo findManaged(String ip, int port) throws Exception {
		ArrayList managed = agent.getManagedWebServers();
		for (int i = 0; i < managed.size(); i++) {
			WebServerInfo wsi = (WebServerInfo) managed.get(i);
			if (wsi.getIP().equals(ip) && wsi.getPort() == port) {
				return wsi;
			}
		}
		return null;
	}

	private static int webServerRowId(int port) throws Exception {
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT SERVERID FROM POLLINGWEBSERVER WHERE IP_HOST=? AND PORT=?");
			ps.setString(1, "127.0.0.1");
			ps.setInt(2, port);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getInt(1) : 0;
		} finally {
			conn.close();
		}
	}

	/**
	 * Counts the WEBSERVERCHARTDATA rows stored for a server id.
	 */
	private static int chartRows(int serverId) throws Exception {
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM WEBSERVERCHARTDATA WHERE SERVERID=?");
			ps.setInt(1, serverId);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			conn.close();
		}
	}

	/**
	 * Runs a statement with one int parameter on its own connection, which is closed even when the
	 * statement fails.
	 */
	private static void update(String sql, int value) throws Exception {
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setInt(1, value);
			ps.executeUpdate();
		} finally {
			conn.close();
		}
	}

	private static void deleteWebServerRow(int port) throws Exception {
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement("DELETE FROM POLLINGWEBSERVER WHERE IP_HOST=? AND PORT=?");
			ps.setString(1, "127.0.0.1");
			ps.setInt(2, port);
			ps.executeUpdate();
		} finally {
			conn.close();
		}
	}
}
