/*
 * Starts an snmp4j receiver on a free localhost UDP port and points the agent's proxy at it with a
 * community chosen by each test. Every test sends traps and takes the decoded events from a queue,
 * waiting at most 10 s each. It checks enterprise, specific trap, binding OIDs and values, and the
 * agent's received and sent counters. Type 80 sends 13 bindings and type 90 sends 10. Type 70 is
 * counted but not sent, and a test trap carries one binding.
 */
package com.welnomex.trapdispatcher.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The message dispatcher's SNMP agent (the remote agent that TrapDispatcherImpl.getSnmpAgent
 * hands out) sends SNMPv1 traps to a trap receiver on localhost, which decodes them.
 */
public class SNMPAgentTest {

	/**
	 * The traps' enterprise OID; every binding checked lies under this OID followed by ".100." and
	 * a suffix.
	 */
	private static final String ENTERPRISE = "1.3.6.1.4.1.15933";

	private static Snmp receiver;
	private static int receiverPort;
	/**
	 * Filled from snmp4j's listener thread and drained by nextTrap.
	 */
	private static final BlockingQueue received = new LinkedBlockingQueue();

	@BeforeAll
	public static void startReceiver() throws Exception {
		// Port 0 picks a free UDP port, read back after listen().
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
		receiver = new Snmp(transport);
		receiver.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
				received.add(event);
			}
		});
		receiver.listen();
		receiverPort = transport.getListenAddress().getPort();
	}

	@AfterAll
	public static void stopReceiver() throws Exception {
		receiver.close();
	}

	/**
	 * Waits up to 10 s, so a trap that never arrives fails the test instead of hanging it.
	 */
	private static CommandResponderEvent nextTrap() throws InterruptedException {
		CommandResponderEvent event = (CommandResponderEvent) received.poll(10, TimeUnit.SECONDS);
		assertNotNull(event, "no trap received");
		return event;
	}

	/**
	 * String values are expected as OctetString; the int overload below expects Integer32.
	 */
	private static void assertBinding(VariableBinding vb, String oidSuffix, String value) {
		assertEquals(new OID(ENTERPRISE + ".100." + oidSuffix), vb.getOid());
		assertEquals(new OctetString(value), vb.getVariable());
	}

	private static void assertBinding(VariableBinding vb, String oidSuffix, int value) {
		assertEquals(new OID(ENTERPRISE + ".100." + oidSuffix), vb.getOid());
		assertEquals(new Integer32(value), vb.getVariable());
	}

	@Test
	public void applicationTrapIsReceivedAndDecoded() throws Exception {
		SnmpAgentIntf agent = SNMPAgent.getInstance().getSnmpAgentProxy();
		// Each test sets its own peer and community, so neither depends on the other's settings.
		agent.setSnmpPeerParameters("127.0.0.1", receiverPort, "monitor");
		long sent = ((SnmpAgentInfo) agent.dumpState()).getTrapsSent();

		WelnomexSnmpTrap trap = new WelnomexSnmpTrap();
		trap.setTrapType(80);
		trap.setTrapSubType(3);
		trap.setTrapTimeStamp("2026-01-10 10:00:00");
		trap.setTrapName("Slow checkout");
		trap.setTrapDevice("shop.node1");
		trap.setTrapFilterRequest("/checkout");
		trap.setTrapThresholdOperator(">");
		trap.setTrapThresholdValue("2000");
		trap.setTrapNumOfOccurences(4);
		trap.setTrapOffendingValue("3500");
		trap.setTrapOffendingContent("POST /checkout");
		trap.setSeverity("HIGH");
		agent.sendSnmpTrap(trap);

		CommandResponderEvent event = nextTrap();
		assertEquals("monitor", new String(event.getSecurityName(), "UTF-8"));
		PDUv1 pdu = (PDUv1) event.getPDU();
		assertEquals(PDU.V1TRAP, pdu.getType());
		assertEquals(new OID(ENTERPRISE), pdu.getEnterprise());
		// Generic trap 6 is SNMPv1's enterprise-specific trap, so the trap type travels as the
		// specific trap.
		assertEquals(6, pdu.getGenericTrap());
		assertEquals(80, pdu.getSpecificTrap());
		List vbs = pdu.getVariableBindings();
		// The bindings come in a fixed order that is not sorted by suffix, for example occurrences
		// (60) before offending value (45).
		assertEquals(13, vbs.size());
		assertBinding((VariableBinding) vbs.get(0), "55", 3);
		assertBinding((VariableBinding) vbs.get(1), "5", "2026-01-10 10:00:00");
		assertBinding((VariableBinding) vbs.get(2), "10", "Slow checkout");
		assertBinding((VariableBinding) vbs.get(3), "15", "shop.node1");
		assertBinding((VariableBinding) vbs.get(4), "20", "/checkout");
		// filter method and SQL not set: sent empty
		assertBinding((VariableBinding) vbs.get(5), "25", "");
		assertBinding((VariableBinding) vbs.get(6), "30", "");
		assertBinding((VariableBinding) vbs.get(7), "35", ">");
		assertBinding((VariableBinding) vbs.get(8), "40", "2000");
		assertBinding((VariableBinding) vbs.get(9), "60", 4);
		assertBinding((VariableBinding) vbs.get(10), "45", "3500");
		assertBinding((VariableBinding) vbs.get(11), "50", "POST /checkout");
		assertBinding((VariableBinding) vbs.get(12), "52", "HIGH");
		assertEquals(sent + 1, ((SnmpAgentInfo) agent.dumpState()).getTrapsSent());
	}

	/**
	 * Type 90 is a system resource trap (no filter bindings); a type other than 80 and 90 is
	 * counted as received but not sent; a test trap carries only its description.
	 */
	@Test
	public void trapTypesSelectTheTrapSent() throws Exception {
		SnmpAgentIntf agent = SNMPAgent.getInstance().getSnmpAgentProxy();
		agent.setSnmpPeerParameters("127.0.0.1", receiverPort, "public");

		WelnomexSnmpTrap resource = new WelnomexSnmpTrap();
		resource.setTrapType(90);
		resource.setTrapSubType(7);
		resource.setTrapName("Heap low");
		// Set but not sent: the 10 bindings of type 90 leave out the filter request.
		resource.setTrapFilterRequest("/ignored");
		resource.setTrapNumOfOccurences(1);
		resource.setSeverity("MEDIUM");
		agent.sendSnmpTrap(resource);
		PDUv1 pdu = (PDUv1) nextTrap().getPDU();
		assertEquals(90, pdu.getSpecificTrap());
		List vbs = pdu.getVariableBindings();
		assertEquals(10, vbs.size());
		assertBinding((VariableBinding) vbs.get(0), "55", 7);
		assertBinding((VariableBinding) vbs.get(2), "10", "Heap low");
		// The threshold operator was not set, so it goes out empty.
		assertBinding((VariableBinding) vbs.get(4), "35", "");
		assertBinding((VariableBinding) vbs.get(6), "60", 1);
		assertBinding((VariableBinding) vbs.get(9), "52", "MEDIUM");

		SnmpAgentInfo before = (SnmpAgentInfo) agent.dumpState();
		WelnomexSnmpTrap other = new WelnomexSnmpTrap();
		other.setTrapType(70);
		// Type 70 is counted as received but not sent. The test trap is counted as both, giving
		// received + 2 and sent + 1.
		agent.sendSnmpTrap(other);
		agent.sendTestTrap("Test trap from the console");
		SnmpAgentInfo after = (SnmpAgentInfo) agent.dumpState();
		assertEquals(before.getTrapsReceived() + 2, after.getTrapsReceived());
		assertEquals(before.getTrapsSent() + 1, after.getTrapsSent());

		// the next trap on the wire is the test trap: the type 70 trap was not sent
		pdu = (PDUv1) nextTrap().getPDU();
		assertEquals(70, pdu.getSpecificTrap());
		assertEquals(1, pdu.getVariableBindings().size());
		// The test trap's single binding, with suffix 65, holds the description.
		assertBinding(pdu.get(0), "65", "Test trap from the console");
	}
}
