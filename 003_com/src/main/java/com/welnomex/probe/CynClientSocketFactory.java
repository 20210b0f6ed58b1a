/*
 * Serves as the client-side socket factory for RMI, picking one of three sockets per connection:
 * an SSL socket from AMSecureSocketFactory, a CynSocket given the timeout, or a plain Socket. The
 * SSL choice is fixed in the constructor from a system property. Because the flag is a
 * non-transient field, a serialized copy keeps the choice made in the JVM that built the factory.
 * Equality and hashing use only the supplied hash code, so RMI treats factories with the same code
 * as interchangeable whatever their timeout or SSL setting.
 */
package com.welnomex.probe;

import com.welnomex.probe.nodeauth.AMSecureSocketFactory;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.SocketFactory;

/**
 * Socket factory used for RMI connections.
 */
public class CynClientSocketFactory
	implements RMIClientSocketFactory, Serializable
{
	/*	Class Member Entry		*/
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n\n"
			+ "\n(C) Copyright Northwind Inc. 2005 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.\n"
			+ "\n@(#)61   1.3   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynClientSocketFactory.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 19:54:34\n";
	public static final String ID = "@(#)61   1.3   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynClientSocketFactory.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 19:54:34";
	public static final String MAINT = "@(#) F141361";
	
	/*	Instance Member			*/
	private final int hashCode_ ;
	/**
	 * Timeout in milliseconds. Zero or a negative value means no read timeout is set on created
	 * sockets.
	 */
	private int timeOut_ = 0;
	public final static String USE_SSL_PROP = "comm.use.ssl.dc";
	private boolean useSSL_ = false;
	private static final String component_ = "PROBE";
	private static final String msgHeader_ = "Probe.AMCSF";
	private boolean connectWithSSL_ = false;
	static final long serialVersionUID = -4290070054503051391L;
	
	
	public CynClientSocketFactory(int hashCode, int timeout)
	{
		hashCode_ = hashCode ;
		timeOut_ = timeout;
		// Only the value "true", in any letter case, turns SSL on. An absent property or any other
		// value keeps non-SSL sockets.
		String sslVal = System.getProperty(USE_SSL_PROP);
		if (null != sslVal && sslVal.equalsIgnoreCase("true"))
		{
			useSSL_ = true;
			this.connectWithSSL_ = true;
			System.out.println("## Setting connectWithSSL_ on DC clients");
		}
	}

	
	/** 
	 * Implementation of RMIClientSocketFactory interface 
	 * 
	 * 	
	 * This Implementation will return a socket connected to the given host and port.
	 * @return Socket - socket.
	 **/

	public Socket createSocket(String host, int port)
	throws IOException
	{
		if (this.connectWithSSL_)
		{
			try
			   {
				   
				   // Any Throwable from obtaining the factory, connecting or setting the timeout
				   // is rethrown as an IOException, the only checked type the interface allows,
				   // carrying just the message text.
				   AMSecureSocketFactory amSecFac = AMSecureSocketFactory.getInstance();
				   SocketFactory clientFac =  amSecFac.getClientSocketFactory();
				  // Create the secure socket
				   Socket sock = clientFac.createSocket(host, port);
				   if (timeOut_ > 0)
					   sock.setSoTimeout(timeOut_);
			       return sock;
			   }
			   catch (Throwable exc)
			   {
				   throw new IOException(msgHeader_+":: Error when creating SSL Clinet socket for component: "+component_
						                 +" Exception: "+exc.getMessage()) ;
			   }
		}
		
		// Non-SSL path: a positive timeout selects CynSocket with setCynSoTimeout, otherwise a
		// plain connected Socket with no timeout.
		if (timeOut_ > 0 )
		{
			CynSocket soc = new CynSocket(host,port);
			soc.setCynSoTimeout(timeOut_);
			return soc;
		}
		else
		{
			Socket soc = new Socket(host,port);
			return soc;
		}
	}

	/*	Override java.lang.Object	*/
	public int hashCode()
	{
		return hashCode_ ;
	}

	/* Override java.lang.Object */
	public boolean equals(Object ob)
	{
		// Compares only hashCode_, which keeps equals consistent with hashCode.
		if( ob instanceof CynClientSocketFactory )
			{
			CynClientSocketFactory other = (CynClientSocketFactory)ob ;
			if( hashCode_ == other.hashCode_ )
				{ return true ; }
			}
		
		return false ;
	}


	/**
	 * Affects only sockets created after the call and leaves equality unchanged.
	 */
	public void setTimeOut(int timeout) 
	{
		timeOut_ = timeout;
	}
}
