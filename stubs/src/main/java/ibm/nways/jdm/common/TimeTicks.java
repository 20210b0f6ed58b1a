// Stand-in for the SNMP library's ibm.nways.jdm.common.TimeTicks (an SNMP TimeTicks value, hundredths of a second); snmp4j does the encoding (see ibm.nways.jdm.snmp.SnmpTrapSession).
package ibm.nways.jdm.common;

/**
 * A time in hundredths of a second.
 */
public class TimeTicks {

    private final long ticks;

    public TimeTicks(long ticks) {
        this.ticks = ticks;
    }

    public long getValue() {
        return ticks;
    }
}
