/*
 * Exposes the SNMP agent over RMI. Every method delegates to the SNMPAgent singleton, so remote
 * calls share the same counters and peer settings as local calls.
 */
package com.welnomex.trapdispatcher.snmp;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class SnmpAgentImpl extends UnicastRemoteObject implements SnmpAgentIntf, Serializable {
	private final static String copyright =
	"(c) 2002-2003  Acme Software Inc.\n" + "All Rights Reserved\n";

	/**
	 * The UnicastRemoteObject constructor exports this object on construction and throws
	 * RemoteException if export fails.
	 */
	public SnmpAgentImpl() throws RemoteException {
		super();
	}

	public void sendSnmpTrap(WelnomexSnmpTrap trap) throws RemoteException {
		SNMPAgent.getInstance().sendWelnomexSnmpTrap(trap);
	}

	public void sendTestTrap(String description) throws RemoteException {
		SNMPAgent.getInstance().sendTestTrap(description);
	}

	public void setSnmpPeerParameters(String ipAddress, int port, String communityString) throws RemoteException {
		SNMPAgent.getInstance().setSnmpPeerParameters(ipAddress, port, communityString);		
	}
	
	public Object dumpState() throws RemoteException {
		return SNMPAgent.getInstance().dumpState();		
	}

}
