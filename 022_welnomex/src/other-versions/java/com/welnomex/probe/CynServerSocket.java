/*
 * Server socket whose accept returns CynSocket objects: each call creates an unconnected
 * CynSocket, and implAccept attaches the next incoming connection to it.
 */
package com.welnomex.probe;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CynServerSocket extends ServerSocket {

    public CynServerSocket(int port) throws IOException {
        super(port);
    }
    
    public CynServerSocket(int port, int backlog, InetAddress binAddr ) throws IOException {
	super( port, backlog, binAddr );
    }

    public Socket accept() throws IOException {
        Socket soc = new CynSocket();
        implAccept(soc);
        return soc;
    }

}
