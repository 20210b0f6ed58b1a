// Stand-in for the SNMP library's ibm.nways.jdm.snmp.SnmpVarBind (one variable binding of a PDU); snmp4j does the encoding (see SnmpTrapSession).
package ibm.nways.jdm.snmp;

import ibm.nways.jdm.common.OID;

/**
 * A variable binding: an OID and its value, an Integer (sent as INTEGER) or an
 * OctetString, IPAddress, TimeTicks or OID of ibm.nways.jdm.common.
 */
public class SnmpVarBind {

    private final OID oid;
    private final Object value;

    public SnmpVarBind(OID oid, Object value) {
        this.oid = oid;
        this.value = value;
    }

    public OID getOID() {
        return oid;
    }

    public Object getValue() {
        return value;
    }
}
