// Stand-in for the SNMP library's ibm.nways.jdm.common.OID (an object identifier); snmp4j does the encoding (see ibm.nways.jdm.snmp.SnmpTrapSession).
package ibm.nways.jdm.common;

/**
 * An object identifier in dotted form, e.g. "1.3.6.1.4.1.15933".
 */
public class OID {

    private final String dotted;

    public OID(String dotted) {
        this.dotted = dotted;
    }

    public String toString() {
        return dotted;
    }
}
