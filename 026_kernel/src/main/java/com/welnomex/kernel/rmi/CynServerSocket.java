/*
 * Server socket whose accepted connections are CynSocket instances, so setSoTimeout calls on
 * accepted sockets leave their timeout unchanged.
 */
package com.welnomex.kernel.rmi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class CynServerSocket extends java.net.ServerSocket
{

    public static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor\n5724-L62\n\n" +
    "(C) Copyright Sample Vendor Corp. 2004 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.\n\n" +
        "@(#)71  1.1.1.1  kernel.core/src/java/com/welnomex/kernel/rmi/CynServerSocket.java, am_kernel.core, claret, 20050609070012 5/12/05 15:40:40\n";

    public CynServerSocket(int port)throws IOException
	{
		super(port);
	}

	public CynServerSocket(int port,int backlog,InetAddress binAddr)throws IOException
	{
		super(port,backlog,binAddr);
	}

	public Socket accept() throws IOException
	{
		//why does sun use an array of socht factrory and we use just one?
		Socket soc = new CynSocket();
		// implAccept needs an unconnected socket, which is why the no-argument CynSocket
		// constructor is used; the accepted connection is bound into that object.
		implAccept(soc);
		return soc;
	}

}
