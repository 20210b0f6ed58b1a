package com.welnomex.trapdispatcher.snmp;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the message dispatcher's SNMP agent, which sends SNMPv1 traps to the
 * configured peer.
 */
public interface SnmpAgentIntf extends Remote
{
    /**
     * Sends the trap: type 80 as an application trap, type 90 as a system resource trap.
     */
    public void sendSnmpTrap(WelnomexSnmpTrap trap) throws RemoteException;

    /**
     * Sends a test trap carrying the description.
     */
    public void sendTestTrap(String description) throws RemoteException;

    /**
     * Sets the peer that traps are sent to.
     */
    public void setSnmpPeerParameters(String ipAddress, int port, String communityString) throws RemoteException;

    /**
     * @return a SnmpAgentInfo
     */
    public Object dumpState() throws RemoteException;
}
