/*
 * Lets the read timeout change only through setCynSoTimeout, which reaches Socket's own setter
 * through super, while the overridden setSoTimeout leaves it unchanged.
 */
package com.welnomex.pollingagent;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

public class CynSocket 
	extends Socket {
	public static final String COPYRIGHT =
	  "Licensed Materials - Property of Acme\n" +
	  "5724-L62\n\n" +
	  "(C) Copyright Acme Corp. " + "2004" +
	  " All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
	  "\n@(#)32  1.1  pollingagent/src/java/com/welnomex/pollingagent/CynSocket.java, am_pollingagent, itcam6, 20070630_FP6 5/12/05 15:50:25\n";

	public synchronized void setCynSoTimeout(int timeout)throws SocketException {
		// super is required here, because a plain setSoTimeout call would go to the empty override
		// below and do nothing.
		super.setSoTimeout(timeout);
	}
	
	// timeouts set by others are ignored; only setCynSoTimeout applies one
	public synchronized void setSoTimeout(int timeout)
			throws SocketException {

	}

	public CynSocket() throws IOException{
		super ();
	}

	/**
	 * Connects at once, so a failed connect throws IOException before any timeout is set.
	 */
	public CynSocket(String host, int port) throws IOException {
		super(host, port);
	}
}
