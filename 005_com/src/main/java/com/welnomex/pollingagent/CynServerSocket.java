/*
 * Works like ServerSocket but has accept return each incoming connection as a CynSocket, so the
 * server end of an accepted link has the same timeout handling as client sockets made by
 * CynClientSocketFactory.
 */
package com.welnomex.pollingagent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CynServerSocket 
	extends ServerSocket {
	public static final String COPYRIGHT =
	  "Licensed Materials - Property of Acme\n" +
	  "5724-L62\n\n" +
	  "(C) Copyright Acme Corp. " + "2004" +
	  " All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
	  "\n@(#)34  1.1  pollingagent/src/java/com/welnomex/pollingagent/CynServerSocket.java, am_pollingagent, itcam6, 20070630_FP6 5/12/05 15:50:53\n";

	public CynServerSocket(int port)  throws IOException{
		super(port);
	}

	public CynServerSocket(int port, int backlog, InetAddress binAddr)  throws IOException {
		super (port, backlog, binAddr);
	}
	
	public Socket accept() throws IOException {
		// implAccept fills in an unconnected socket with the accepted connection, so the
		// no-argument constructor is used here.
		Socket soc = new CynSocket();
		implAccept(soc);
		return soc;
	}

}
