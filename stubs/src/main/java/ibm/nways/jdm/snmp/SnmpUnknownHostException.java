// Stand-in for the SNMP library's ibm.nways.jdm.snmp.SnmpUnknownHostException (the peer of a trap session cannot be resolved).
package ibm.nways.jdm.snmp;

public class SnmpUnknownHostException extends Exception {

    public SnmpUnknownHostException(String message) {
        super(message);
    }
}
