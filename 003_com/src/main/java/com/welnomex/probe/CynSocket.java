/*
 * A Socket whose standard setSoTimeout does nothing, so a read timeout takes effect only through
 * setCynSoTimeout. Code that holds this object as a plain Socket cannot change its timeout.
 */
package com.welnomex.probe;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

public class CynSocket extends Socket {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n"
			+ "\n"
			+ "\n"
			+ "(C) Copyright Acme Corp. 2005 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
			+ "\n" + "@(#)65   1.2   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynSocket.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:17\n";

	// Creates CynSocket object
	public CynSocket() throws IOException {
		super();
	}

	public CynSocket(String host, int port) throws IOException {
		super(host, port);
	}

	// synchronized method
	public synchronized void setCynSoTimeout(int timeout) throws SocketException {
		// Calls the Socket implementation directly, bypassing this class's empty override.
		super.setSoTimeout(timeout);
	}

	// synchronized method
	public synchronized void setSoTimeout(int timeout) throws SocketException {
		// intentionally ignored; use setCynSoTimeout to set a timeout
	}
}
