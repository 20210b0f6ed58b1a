/*
 * RMI server socket factory that creates CynServerSocket listeners. A listener is bound to the
 * address in the welnomex.socket.bindIp system property when that property is set and resolves,
 * and to all interfaces otherwise. Equality and hash depend only on the integer code given at
 * construction.
 */
package com.welnomex.probe;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

public class CynServerSocketFactory implements RMIServerSocketFactory 
{
    private final int hashCode_;

    public CynServerSocketFactory(int code)
    { hashCode_ = code; }

    public ServerSocket createServerSocket(int port) throws IOException
    {
	String ip = System.getProperty("welnomex.socket.bindIp");

	InetAddress inet = null;
	try 
	{
	    if ( ip != null )
	    {
		inet = InetAddress.getByName( ip );
	    }
	} // An unresolvable bind address falls back to binding on all interfaces.
	catch (Exception e1) { inet = null; }

	if ( inet != null )
	{
	    System.out.println( "Support Debug: binding server socket to " + ip
				+ " " + port );
	}
	CynServerSocket soc = 
	    (inet == null) ? new CynServerSocket(port) :
	                     new CynServerSocket(port, 0, inet);

	return soc;
    }

    public int hashCode()
    { return hashCode_; }

    public boolean equals(Object obj)
    {
        if (obj instanceof CynServerSocketFactory) {
            CynServerSocketFactory other = (CynServerSocketFactory)obj;
            return (hashCode_ == other.hashCode_);
        } else {
            return false;
        }
    }
}
