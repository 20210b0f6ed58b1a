// Stand-in for the SNMP library's ibm.nways.jdm.snmp.SnmpTrap (an SNMPv1 trap PDU with public fields); snmp4j does the encoding (see SnmpTrapSession).
package ibm.nways.jdm.snmp;

import ibm.nways.jdm.common.IPAddress;
import ibm.nways.jdm.common.OID;
import ibm.nways.jdm.common.OctetString;
import ibm.nways.jdm.common.TimeTicks;

import java.util.ArrayList;
import java.util.List;

/**
 * An SNMPv1 trap: the caller fills the public fields and adds the variable bindings.
 */
public class SnmpTrap {

    public OID enterprise;
    public OctetString communityString;
    public IPAddress agentAddr;
    public int genericTrap;
    public int specificTrap;
    public TimeTicks timeStamp;

    private final List varBinds = new ArrayList();

    public void addVarBind(SnmpVarBind varBind) {
        varBinds.add(varBind);
    }

    List getVarBinds() {
        return varBinds;
    }
}
