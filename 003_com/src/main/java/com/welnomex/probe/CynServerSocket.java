/*
 * A server socket whose accept hands back each incoming connection as a CynSocket rather than a
 * plain Socket, so accepted connections ignore setSoTimeout. Both constructors pass their
 * arguments straight to ServerSocket, which binds the port when constructed.
 */
package com.welnomex.probe;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CynServerSocket extends ServerSocket {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n"
			+ "\n"
			+ "\n"
			+ "(C) Copyright Acme Corp. 2005 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
			+ "\n"
			+ "@(#)63   1.3   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynServerSocket.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 19:54:37\n";

	// Value for ID: "@(#)63   1.3   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynServerSocket.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 19:54:37"
	public static final String ID = "@(#)63   1.3   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynServerSocket.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 19:54:37";

	/************************************************
	 * Maintenance String: @(#) F141361
	 */
	public static final String MAINT = "@(#) F141361";

	// Creates CynServerSocket object
	public CynServerSocket(int port) throws IOException {
		super(port);
	}

	public CynServerSocket(int port, int backlog, InetAddress binAddr)
			throws IOException {
		super(port, backlog, binAddr);
	}

	/**
	 * Creates an unconnected CynSocket and lets implAccept block until a client arrives and attach
	 * that connection to it, so callers receive the CynSocket subtype.
	 */
	public Socket accept() throws IOException {
		Socket soc = new CynSocket();
		this.implAccept(soc);
		return soc;
	}

}
