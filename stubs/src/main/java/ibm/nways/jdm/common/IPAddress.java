// Stand-in for the SNMP library's ibm.nways.jdm.common.IPAddress (an SNMP IpAddress value); snmp4j does the encoding (see ibm.nways.jdm.snmp.SnmpTrapSession).
package ibm.nways.jdm.common;

/**
 * An IPv4 address in dotted form, e.g. "127.0.0.1".
 */
public class IPAddress {

    private final String address;

    public IPAddress(String address) {
        this.address = address;
    }

    public String toString() {
        return address;
    }
}
