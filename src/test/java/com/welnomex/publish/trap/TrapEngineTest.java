package com.welnomex.publish.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.util.TrapConfigManager;
import com.welnomex.publish.CollectorStream;
import com.welnomex.publish.PublishTestSupport;
import com.welnomex.trapdispatcher.TrapDispatcherControllerTest;

import jakarta.mail.internet.MimeMessage;

/**
 * A trap configured in the kernel is armed when its collector connects; the request that
 * crosses its threshold fires its actions: a log line, an SNMP trap and an e-mail through the
 * message dispatcher, started with its command (a GreenMail SMTP server and an snmp4j trap
 * receiver its peers), and the action history to the archive agent's table.
 */
public class TrapEngineTest {

	private static GreenMail smtp;

	private static final String HISTORY = "select count(*) from TRAP_HISTORY where PROBEINSTID = ? and OFFENDINGVALUE = 3000";

	private static String binding(List vbs, int i, String oidSuffix) {
		VariableBinding vb = (VariableBinding) vbs.get(i);
		assertEquals(new OID("1.3.6.1.4.1.15933.100." + oidSuffix), vb.getOid());
		return ((OctetString) vb.getVariable()).toString();
	}

	@AfterAll
	public static void leaveKernel() throws Exception {
		PublishTestSupport.leaveKernel();
		TrapDispatcherControllerTest.stopAll();
		smtp.stop();
	}

	@Test
	public void requestOverThresholdFiresTheTrapActions() throws Exception {
		int port = PublishTestSupport.startInJvm();
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		TrapDispatcherControllerTest.startDispatcher(new String[] { "-Dmail.smtp.port=" + smtp.getSmtp().getPort() });
		String generic = "trap" + System.nanoTime();
		final String probe = generic + ".1";
		final String trapName = "slow cart " + generic;

		// the trap: resident time of /shop/cart at or above 1000 ms; log, SNMP and e-mail
		Properties info = new Properties();
		info.setProperty(TrapApi.NAME, trapName);
		info.setProperty(TrapApi.COND_METRIC, "2");
		info.setProperty(TrapApi.COND_THRESHOLD, "1000");
		info.setProperty(TrapApi.COND_REQUEST, "/shop/cart");
		info.setProperty("trap.action.0.type", "L");
		info.setProperty("trap.action.1.type", "S");
		info.setProperty("trap.action.2.type", "E");
		info.setProperty("trap.action.2.recipients", "ops@example.com");
		new TrapConfigManager(System.getProperty("kernel.rfs.address"), "welnomex")
				.newTrapConfig(new TrapConfig(String.valueOf(System.nanoTime() % 1000000), generic, 0, info));

		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				synchronized (log) {
					log.write(b);
				}
			}
		}, true));
		try {
			CollectorStream s = new CollectorStream(port, probe, "node3", "server3");
			long t = System.currentTimeMillis() * 1000L;
			s.samplingRate(100);
			// 0.5 s: under the threshold; 3 s: over it
			s.httpStart(41, 1, t, "/shop/cart");
			s.requestEnd(5, 41, 1, t + 500000, 1000);
			s.httpStart(41, 1, t + 600000, "/shop/cart");
			s.requestEnd(5, 41, 1, t + 3600000, 2000);
			s.flush();

			assertEquals(2, PublishTestSupport.waitForValue(2, HISTORY, probe));
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			Thread.sleep(1000);
			s.close();
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString().contains("INFO " + trapName), "no log line of the trap");

		// one SNMPv1 application trap (resident time) and one mail from the Traps template
		CommandResponderEvent event = (CommandResponderEvent) TrapDispatcherControllerTest.traps.poll(10, TimeUnit.SECONDS);
		PDUv1 pdu = (PDUv1) event.getPDU();
		assertEquals(80, pdu.getSpecificTrap());
		List vbs = pdu.getVariableBindings();
		assertEquals(13, vbs.size());
		assertEquals(trapName, binding(vbs, 2, "10"));
		assertEquals("/shop/cart", binding(vbs, 4, "20"));
		assertEquals("3000.0 milliseconds", binding(vbs, 10, "45"));
		assertEquals(0, TrapDispatcherControllerTest.traps.size());

		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("ops@example.com", mails[0].getAllRecipients()[0].toString());
		assertTrue(mails[0].getSubject().startsWith("Trap " + trapName + " ("), mails[0].getSubject());
		String body = GreenMailUtil.getBody(mails[0]);
		assertTrue(body.contains("Request: /shop/cart") && body.contains("Offending value: 3,000"), body);
		// one history row each for the SNMP trap and the e-mail
		assertEquals(2, PublishTestSupport.queryLong(HISTORY, probe));
	}

	@Test
	public void trapActivatedEarlierExpiresWhenItsDurationEnds() throws Exception {
		PublishTestSupport.startInJvm();
		String probe = "expiry" + System.nanoTime() + ".1";
		String id = String.valueOf(System.nanoTime() % 1000000);
		Properties info = new Properties();
		info.setProperty(TrapApi.NAME, "expiring " + probe);
		// 4 s long, activated 3 s ago: 1 s is left
		info.setProperty(TrapApi.DURATION, "4000");
		info.setProperty(TrapApi.ACTIVATION_DATE, String.valueOf(System.currentTimeMillis() - 3000));
		TrapManager manager = TrapManager.getInstanceForServer(probe);
		manager.activateTrap(TrapApi.mapTrapConfig(new TrapConfig(id, probe, 0, info)));
		assertNotNull(manager.getActiveTrap(id));
		Thread.sleep(2500);
		assertNull(manager.getActiveTrap(id));
	}

	@Test
	public void anActionSuppressedForAMonthIsNotRepeatedAtOnce() {
		// 30 days, in minutes: the alert right after the first one is suppressed
		SnmpAction action = new SnmpAction();
		action.setSuppressionTime(30 * 24 * 60);
		assertFalse(action.suppressionQualified());
		assertTrue(action.suppressionQualified());
	}
}
