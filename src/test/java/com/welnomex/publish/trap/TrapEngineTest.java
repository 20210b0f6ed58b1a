package com.welnomex.publish.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.util.TrapConfigManager;
import com.welnomex.publish.CollectorStream;
import com.welnomex.publish.PublishTestSupport;
import com.welnomex.trapdispatcher.snmp.WelnomexSnmpTrap;

/**
 * Job 4: a trap configured in the kernel is armed when its collector connects; the request that
 * crosses its threshold fires its actions: a log line, an SNMP trap and an e-mail through the
 * message dispatcher's interfaces, and the action history to the archive agent's table.
 */
public class TrapEngineTest {

	private static long history(String probe) throws Exception {
		return PublishTestSupport.queryLong("select count(*) from TRAP_HISTORY where PROBEINSTID = ? and OFFENDINGVALUE = 3000", probe);
	}

	private static List<WelnomexSnmpTrap> snmpTraps(String trapName) {
		List<WelnomexSnmpTrap> l = new ArrayList<WelnomexSnmpTrap>();
		synchronized (MessageDispatcherStandIn.SNMP_TRAPS) {
			for (WelnomexSnmpTrap t : MessageDispatcherStandIn.SNMP_TRAPS) {
				if (trapName.equals(t.getTrapName())) {
					l.add(t);
				}
			}
		}
		return l;
	}

	@AfterAll
	public static void leaveKernel() throws Exception {
		PublishTestSupport.leaveKernel();
		MessageDispatcherStandIn.leave();
	}

	@Test
	public void requestOverThresholdFiresTheTrapActions() throws Exception {
		MessageDispatcherStandIn.register();
		int port = PublishTestSupport.startInJvm();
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

			assertTrue(PublishTestSupport.waitFor(new PublishTestSupport.Check() {
				public boolean ok() throws Exception {
					return history(probe) >= 2 && snmpTraps(trapName).size() >= 1;
				}
			}));
			Thread.sleep(1000);
			s.close();
		} finally {
			System.setOut(out);
		}
		assertEquals(1, snmpTraps(trapName).size());
		assertTrue(log.toString().contains("INFO " + trapName), "no log line of the trap");

		int mails = 0;
		synchronized (MessageDispatcherStandIn.EMAILS) {
			for (int i = 0; i < MessageDispatcherStandIn.EMAILS.size(); i++) {
				if (trapName.equals(MessageDispatcherStandIn.EMAIL_DETAILS.get(i).get("<@TrapName@>"))) {
					mails++;
					assertEquals("ops@example.com", MessageDispatcherStandIn.EMAILS.get(i).getTo());
					assertEquals("3,000", MessageDispatcherStandIn.EMAIL_DETAILS.get(i).get("<@OffendingValue@>"));
				}
			}
		}
		assertEquals(1, mails);
		// one history row each for the SNMP trap and the e-mail
		assertEquals(2, history(probe));
	}
}
