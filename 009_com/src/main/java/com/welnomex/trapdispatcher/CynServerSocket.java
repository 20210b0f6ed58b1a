package com.welnomex.trapdispatcher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * ClassName - CynServerSocket
 *
 * Defines the server socket that is returned by the 
 * CynServerSocketFactory.
 *
 * Functional Description - This class extends ServerSocket
 *   and overrides accept() to return a CynSocket.  Unlike
 *   the CynClientSocketFactory, which creates the
 *   client-side RMI CynSocket directly, the server-side
 *   CynSocket can only be created through a custom server
 *   socket factory such as CynServerSocketFactory, which
 *   constructs this CynServerSocket.
 */

public class CynServerSocket extends ServerSocket {

    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-L62\n\n(C) Copyright Acme Inc. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n@(#)38  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/CynServerSocket.java, am_pollingagent, itcam6, 20070630_FP6 5/12/05 15:57:30\n";

    public CynServerSocket(int port) throws IOException {
	super(port);
    }

    public CynServerSocket(int port, int backlog, InetAddress binAddr) throws IOException {
	super(port, backlog, binAddr);
    }

    /**
     * Have the super class accept the connection, then return a CynSocket.
     */
    public Socket accept() throws IOException {
	// The socket must be unconnected before implAccept fills it in, which is why the no-argument
	// CynSocket constructor exists.
	Socket soc = new CynSocket();
	implAccept(soc);
	// Every accepted connection is a CynSocket, so callers that call setSoTimeout on it have no
	// effect.
	return soc;
    }
}
