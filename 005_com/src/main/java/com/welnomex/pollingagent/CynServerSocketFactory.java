package com.welnomex.pollingagent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

public class CynServerSocketFactory implements RMIServerSocketFactory {

	public static final String COPYRIGHT =
	  "Licensed Materials - Property of Acme\n" +
	  "5724-L62\n\n" +
	  "(C) Copyright Acme Corp. " + "2004" +
	  " All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
	  "\n@(#)30  1.1  pollingagent/src/java/com/welnomex/pollingagent/CynServerSocketFactory.java, am_pollingagent, itcam6, 20070630_FP6 5/12/05 15:48:24\n";

	/**
	 * Same rule as the client factory: only this code decides equality and hash, the bound ip is
	 * not compared.
	 */
	private final int hashCode_;
	private final String ip_;

	public CynServerSocketFactory (int code, String ip) {
		hashCode_ = code;
		this.ip_ = ip;
	}
	
	public ServerSocket createServerSocket(int port)
	    throws IOException
	{
		CynServerSocket soc = null;
		
		// An unresolvable ip_ fails the call; only a null ip_ binds to all local addresses.
		InetAddress inet = null;
		try {
			if (null != ip_) {
				inet = InetAddress.getByName(ip_);
			}
		} catch (Exception exc) {
			throw new IOException("Cannot resolve bind address " + ip_, exc);
		}

		if (null != inet) {
			System.out.println
				("Support Debug: binding server socket to " +
				 ip_ + " " + port);
		}
		
		// Backlog 0 lets ServerSocket choose its default queue length.
		soc = (null == inet ? new CynServerSocket(port) :
				   new CynServerSocket(port, 0, inet));
		return soc; 
	}

	/**
	 * Indicates whether some other object is "equal to" this one.
	 *
	 * @param  obj The reference object with which to compare.
	 *
	 * @return <code>true</code> if this object is the same as the
	 *         <code>obj</code> argument; <code>false</code> otherwise.
	 *
	 * @see java.util.Hashtable
	 */
	public boolean equals(Object obj) {
		if (obj instanceof CynServerSocketFactory) {
			CynServerSocketFactory other = (CynServerSocketFactory)obj;

			if (hashCode_ == other.hashCode_) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a hash code value for the object.
	 *
	 * @return  a hash code value for the object.
	 */
	public int hashCode()
	{
		return hashCode_;
	}

}
