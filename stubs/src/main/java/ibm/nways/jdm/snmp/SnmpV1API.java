// Stand-in for the SNMP library's ibm.nways.jdm.snmp.SnmpV1API (start and end of its SNMPv1 stack); snmp4j, which does the work here, needs neither: each SnmpTrapSession opens and closes its own socket.
package ibm.nways.jdm.snmp;

public class SnmpV1API {

    /**
     * Starts the SNMPv1 stack; nothing to start here.
     * @param trapPort the port to receive traps on, -1 for none (this stand-in receives none)
     */
    public static void initialize(int trapPort) {
    }

    /**
     * Ends the trap handling of the stack; nothing to end here.
     */
    public static void terminateTraps() {
    }
}
