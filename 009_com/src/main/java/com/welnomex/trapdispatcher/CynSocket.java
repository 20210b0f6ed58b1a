package com.welnomex.trapdispatcher;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * ClassName - CynSocket
 *
 * Defines the socket that is returned by the 
 * CynServerSocket.  The socket read timeout can
 * only be changed through setCynSoTimeout; the
 * ordinary setSoTimeout is ignored.
 *
 */

public class CynSocket extends Socket {

    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-L62\n\n(C) Copyright Acme Inc. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n@(#)36  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/CynSocket.java, am_pollingagent, itcam6, 20070630_FP6 5/12/05 15:56:52\n";

    public CynSocket() throws IOException { 
	super(); 
    }

    public CynSocket(String host, int port) throws IOException { 
	super(host, port); 
    }

    /**
     * The only way to change the read timeout, because the overridden setSoTimeout below does
     * nothing.
     */
    public synchronized void setCynSoTimeout(int timeout) throws SocketException {
	super.setSoTimeout(timeout);
    }

    /**
     * Overridden so that code holding the socket as a plain Socket cannot replace the timeout set
     * by the factory.
     */
    public synchronized void setSoTimeout(int timeout) throws SocketException {
	// ignored; the timeout is set only through setCynSoTimeout
    }

}
