/*
 * Starts a kernel in this JVM and points its system configuration's SNMP peer at a local trap
 * receiver. It then launches the dispatcher as a separate process from the shipped md.properties
 * and waits until the lookup agent finds it. The ordered tests first drive the SNMP settings
 * through updatedSystemConfig and the kernel's notification. They then send a test trap and run
 * the controller's ping, status, level and stop commands as further processes with the same
 * settings. stopAll kills the process if it is still running and restores or removes the kernel
 * configuration.
 */
package com.welnomex.trapdispatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;
import com.welnomex.trapdispatcher.snmp.SnmpAgentInfo;

/**
 * The message dispatcher started with the README's command (TrapDispatcherController start, the
 * shipped md.properties on a free port) against a kernel in this JVM whose system configuration
 * names a trap receiver of this test; then the controller's commands against it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class TrapDispatcherControllerTest {

	/**
	 * User under which the system configuration is read, written and restored.
	 */
	private static final String USER = "welnomex";
	/**
	 * Run in separate processes, once to start the dispatcher and once for each command.
	 */
	private static final String MAIN = "com.welnomex.trapdispatcher.TrapDispatcherController";

	private static Kernel kernel;
	/**
	 * The configuration found before the test; null means stopAll removes the one created here.
	 */
	private static SystemConfig savedConfig;
	private static File dir;
	/**
	 * Shared by the start and every command run, so all of them read the same properties file and
	 * reach the same kernel.
	 */
	private static String[] settings;
	private static Process dispatcher;
	private static TrapDispatcherIntf td;
	private static Snmp receiver;
	private static int receiverPort;
	/** the traps the receiver of the kernel's system configuration got */
	public static final BlockingQueue traps = new LinkedBlockingQueue();

	/**
	 * Always sets all three keys; a test that needs a key missing removes it afterwards.
	 */
	private static Properties snmp(String host, String port, String community) {
		Properties p = new Properties();
		p.setProperty("SNMP_HOST", host);
		p.setProperty("SNMP_PORT", port);
		p.setProperty("SNMP_COMMUNITY", community);
		return p;
	}

	@BeforeAll
	public static void startDispatcher() throws Exception {
		startDispatcher(new String[0]);
	}

	/**
	 * As the publish server's trap test starts the dispatcher too, with more settings (such as
	 * -Dmail.smtp.port); stopAll ends it.
	 */
	public static void startDispatcher(String[] more) throws Exception {
		// Port 0 lets the system choose a free port, read back after listen().
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
		receiver = new Snmp(transport);
		receiver.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
				traps.add(event);
			}
		});
		receiver.listen();
		receiverPort = transport.getListenAddress().getPort();

		Properties kp = KernelTestSupport.startInJvm();
		kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(kp));
		savedConfig = kernel.getSystemConfig(USER);
		SystemConfig config = new SystemConfig(snmp("127.0.0.1", String.valueOf(receiverPort), "mdtest"));
		// A configuration that does not exist yet must be created; an existing one is updated.
		if (savedConfig == null) {
			kernel.newSystemConfig(config, USER);
		} else {
			kernel.updateSystemConfig(config, USER);
		}

		// the shipped md.properties on a free port
		Properties md = new Properties();
		InputStream in = TrapDispatcherControllerTest.class.getClassLoader().getResourceAsStream("md.properties");
		md.load(in);
		in.close();
		md.setProperty("component.id", "MDTEST");
		// A free port keeps the dispatcher from clashing with other listeners.
		md.setProperty("component.listen.port", String.valueOf(KernelTestSupport.freePort()));
		// Absolute, so the templates are found whatever working directory the started process has.
		md.setProperty("template.directory", new File("etc/templates").getAbsolutePath());
		dir = Files.createTempDirectory("md").toFile();
		KernelTestSupport.store(md, new File(dir, "mdtest.properties"));
		settings = new String[] { "-Dproperties.filename=mdtest.properties",
				"-Dkernel.rfs.address=127.0.0.1:" + KernelTestSupport.rfsPort(kp), "-Dam.kernel.dynamicconfig=false" };
		// Appends the extra settings after the three fixed ones; with one extra setting the array
		// grows to 4 and it lands at index 3.
		settings = Arrays.copyOf(settings, settings.length + more.length);
		System.arraycopy(more, 0, settings, 3, more.length);
		dispatcher = KernelTestSupport.startProgram(dir, "md", settings, MAIN, new String[] { "start" });

		LookupAgent lookup = LookupAgentFactory.getInstance().getLookupAgent();
		ServiceAttribute attr = new ServiceAttribute("MESSAGEDISPATCHER", "MDTEST");
		long end = System.currentTimeMillis() + 60000;
		ServiceProxy proxy = lookup.lookup(attr);
		// Waits up to 60 s, but stops early if the process has exited. The assertion then shows
		// the process output.
		while (proxy == null && System.currentTimeMillis() < end && dispatcher.isAlive()) {
			Thread.sleep(200);
			proxy = lookup.lookup(attr);
		}
		assertNotNull(proxy, KernelTestSupport.output(dir, "md"));
		td = (TrapDispatcherIntf) proxy.getService();
	}

	@AfterAll
	public static void stopAll() throws Exception {
		// The last test stops the dispatcher with the stop command, so it may already have exited.
		if (dispatcher != null && dispatcher.isAlive()) {
			dispatcher.destroyForcibly();
		}
		receiver.close();
		// Removes the configuration created in startDispatcher, or puts back the saved one.
		if (savedConfig == null) {
			kernel.removeSystemConfig(kernel.getSystemConfig(USER), USER);
		} else {
			kernel.updateSystemConfig(savedConfig, USER);
		}
	}

	/**
	 * Polls the agent's state for up to 20 s until its peer host matches. If the time runs out, it
	 * returns the last state anyway, so the caller's assertion fails.
	 */
	private static SnmpAgentInfo peerSettled(String host) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		SnmpAgentInfo info = (SnmpAgentInfo) td.getSnmpAgent().dumpState();
		while (!host.equals(info.getSnmpPeerHost()) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			info = (SnmpAgentInfo) td.getSnmpAgent().dumpState();
		}
		return info;
	}

	/**
	 * updatedSystemConfig: a missing SNMP_PORT means 161; a port that is no number is refused and
	 * leaves the peer as it was.
	 */
	@Test
	@Order(1)
	public void snmpSettingsFromTheSystemConfiguration() throws Exception {
		assertEquals(receiverPort, peerSettled("127.0.0.1").getSnmpPeerPort());

		Properties noPort = snmp("localhost", "", "c2");
		// SNMP_PORT is taken out entirely, not left empty, to reach the default of 161.
		noPort.remove("SNMP_PORT");
		td.updatedSystemConfig(new SystemConfig(noPort));
		SnmpAgentInfo info = (SnmpAgentInfo) td.getSnmpAgent().dumpState();
		assertEquals("localhost", info.getSnmpPeerHost());
		assertEquals(161, info.getSnmpPeerPort());

		// "16x" is no number. The call fails and the host and community set just before remain.
		assertThrows(RemoteException.class, () -> td.updatedSystemConfig(new SystemConfig(snmp("127.0.0.9", "16x", "c3"))));
		info = (SnmpAgentInfo) td.getSnmpAgent().dumpState();
		assertEquals("localhost", info.getSnmpPeerHost());
		assertEquals("c2", info.getCommunityString());

		// back to the kernel's configuration, as the kernel sends it on a change
		kernel.notifySystemConfig(USER);
		assertEquals(receiverPort, peerSettled("127.0.0.1").getSnmpPeerPort());
	}

	/**
	 * Must run after the settings test, because it ends by stopping the dispatcher.
	 */
	@Test
	@Order(2)
	public void dispatcherJoinedTheKernelSendsTrapsToItsPeerAndObeysTheController() throws Exception {
		assertEquals("mdtest", peerSettled("127.0.0.1").getCommunityString());
		td.getSnmpAgent().sendTestTrap("from the running dispatcher");
		CommandResponderEvent event = (CommandResponderEvent) traps.poll(10, TimeUnit.SECONDS);
		assertNotNull(event);
		// In SNMPv1 the security name of the event is the community string of the trap.
		assertEquals("mdtest", new String(event.getSecurityName(), "UTF-8"));
		assertEquals(70, ((PDUv1) event.getPDU()).getSpecificTrap());

		String out = KernelTestSupport.run(dir, "ping", settings, MAIN, new String[] { "ping" });
		assertTrue(out.contains("MessageDispatcher MDTEST up since"), out);
		out = KernelTestSupport.run(dir, "status", settings, MAIN, new String[] { "status" });
		// The status counts one trap received and one sent, which here is the test trap just sent.
		assertTrue(out.contains("Total number of traps received: 1"), out);
		assertTrue(out.contains("Total number of traps sent: 1"), out);
		out = KernelTestSupport.run(dir, "level", settings, MAIN, new String[] { "debugmin" });
		assertTrue(out.contains("Message Dispatcher logging level is now debugmin"), out);
		out = KernelTestSupport.run(dir, "stop", settings, MAIN, new String[] { "stop" });
		assertTrue(out.contains("Message Dispatcher stopped."), out);
		// The stop command makes the process exit by itself, with status 0, within 30 s.
		assertTrue(dispatcher.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, dispatcher.exitValue());
		assertTrue(KernelTestSupport.output(dir, "md").contains("CYNM0007I"));
	}
}
