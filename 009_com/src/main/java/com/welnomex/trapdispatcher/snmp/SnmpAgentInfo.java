/*
 * Serializable snapshot of the SNMP agent: two long trap counters and the peer host, port and
 * community string, the same three values setSnmpPeerParameters takes. All fields start at zero or
 * null, and the setters accept any value.
 */
package com.welnomex.trapdispatcher.snmp;

import java.io.Serializable;

/**
 * State of the SNMP agent, as returned by its dumpState.
 */
public class SnmpAgentInfo implements Serializable
{
    private long trapsReceived;
    private long trapsSent;
    private String snmpPeerHost;
    /**
     * Plain int with no range check; it is zero until set, and a value outside 1 to 65535 is
     * stored as given.
     */
    private int snmpPeerPort;
    private String communityString;

    public long getTrapsReceived()
    {
        return trapsReceived;
    }

    public void setTrapsReceived(long trapsReceived)
    {
        this.trapsReceived = trapsReceived;
    }

    public long getTrapsSent()
    {
        return trapsSent;
    }

    public void setTrapsSent(long trapsSent)
    {
        this.trapsSent = trapsSent;
    }

    public String getSnmpPeerHost()
    {
        return snmpPeerHost;
    }

    public void setSnmpPeerHost(String snmpPeerHost)
    {
        this.snmpPeerHost = snmpPeerHost;
    }

    public int getSnmpPeerPort()
    {
        return snmpPeerPort;
    }

    public void setSnmpPeerPort(int snmpPeerPort)
    {
        this.snmpPeerPort = snmpPeerPort;
    }

    public String getCommunityString()
    {
        return communityString;
    }

    public void setCommunityString(String communityString)
    {
        this.communityString = communityString;
    }
}
