// Stand-in for the SNMP library's ibm.nways.jdm.snmp.SnmpTrapSession (sends SNMPv1 traps to one peer); the BER encoding and the UDP sending are handed to snmp4j.
package ibm.nways.jdm.snmp;

import ibm.nways.jdm.common.IPAddress;
import ibm.nways.jdm.common.OctetString;
import ibm.nways.jdm.common.TimeTicks;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A session that sends SNMPv1 traps over UDP to one peer, with the community of each trap.
 */
public class SnmpTrapSession {

    private final InetAddress peer;
    private final int port;
    private final Snmp snmp;

    private SnmpTrapSession(InetAddress peer, int port) throws IOException {
        this.peer = peer;
        this.port = port;
        this.snmp = new Snmp(new DefaultUdpTransportMapping());
    }

    /**
     * Opens a session to the peer.
     * @param host host name or address of the peer; null or empty is unknown
     * @param port UDP port of the peer
     */
    public static SnmpTrapSession open(String host, int port) throws SnmpUnknownHostException, IOException {
        if (host == null || host.trim().length() == 0) {
            throw new SnmpUnknownHostException("No SNMP peer host");
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            throw new SnmpUnknownHostException(e.getMessage());
        }
        return new SnmpTrapSession(address, port);
    }

    /**
     * Sends the trap as an SNMPv1 Trap-PDU.
     */
    public void send(SnmpTrap trap) throws IOException {
        PDUv1 pdu = new PDUv1();
        pdu.setType(PDU.V1TRAP);
        pdu.setEnterprise(new org.snmp4j.smi.OID(trap.enterprise.toString()));
        if (trap.agentAddr != null) {
            pdu.setAgentAddress(new IpAddress(trap.agentAddr.toString()));
        }
        pdu.setGenericTrap(trap.genericTrap);
        pdu.setSpecificTrap(trap.specificTrap);
        if (trap.timeStamp != null) {
            pdu.setTimestamp(trap.timeStamp.getValue());
        }
        Iterator it = trap.getVarBinds().iterator();
        while (it.hasNext()) {
            SnmpVarBind vb = (SnmpVarBind) it.next();
            pdu.add(new VariableBinding(new org.snmp4j.smi.OID(vb.getOID().toString()), toVariable(vb.getValue())));
        }

        byte[] community = trap.communityString == null ? new byte[0] : trap.communityString.getBytes();
        CommunityTarget target = new CommunityTarget(new UdpAddress(peer, port), new org.snmp4j.smi.OctetString(community));
        target.setVersion(SnmpConstants.version1);
        snmp.trap(pdu, target);
    }

    public void close() {
        try {
            snmp.close();
        } catch (IOException e) {
        }
    }

    private static Variable toVariable(Object value) {
        if (value instanceof Integer) {
            return new Integer32(((Integer) value).intValue());
        }
        if (value instanceof OctetString) {
            return new org.snmp4j.smi.OctetString(((OctetString) value).getBytes());
        }
        if (value instanceof IPAddress) {
            return new IpAddress(value.toString());
        }
        if (value instanceof TimeTicks) {
            return new org.snmp4j.smi.TimeTicks(((TimeTicks) value).getValue());
        }
        if (value instanceof ibm.nways.jdm.common.OID) {
            return new org.snmp4j.smi.OID(value.toString());
        }
        throw new IllegalArgumentException("Unsupported SNMP value: " + value);
    }
}
