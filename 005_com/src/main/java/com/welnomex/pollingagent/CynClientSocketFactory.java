package com.welnomex.pollingagent;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 *
 * RMI client socket factory creating sockets with a fixed read timeout,
 * optionally connecting to a fixed server address.
 *
 */

public class CynClientSocketFactory implements RMIClientSocketFactory,
		 Serializable {

	public static final String COPYRIGHT =
	  "Licensed Materials - Property of Acme\n" +
	  "5724-L62\n\n" +
	  "(C) Copyright Acme Corp. " + "2004" +
	  " All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
	  "\n@(#)28  1.1.1.1  pollingagent/src/java/com/welnomex/pollingagent/CynClientSocketFactory.java, am_pollingagent, itcam6, 20070630_FP6 10/2/06 14:06:46\n";

	/**
	 * Equality and hash depend only on this code; two factories built with the same code are
	 * interchangeable to RMI even if timeout or address differ.
	 */
	private final int hashCode_;
	private int timeOut_ = 60 * 1000;
	private String serverAddr = null;
	
	public CynClientSocketFactory (int code, int timeOut, String addr) {
		hashCode_ = code;
		timeOut_ = timeOut;
		// an empty address keeps the host passed in by RMI
		if (!"".equals(addr.trim())) {
			serverAddr = addr;
		}
	}

	public Socket createSocket(String host, int port)
	    throws IOException
	{		
		CynSocket soc = null;
		// With serverAddr set, the host RMI supplies is ignored and every connection goes to
		// serverAddr on the given port.
		if (serverAddr == null)
			soc = new CynSocket(host, port);
		else 
			soc = new CynSocket(serverAddr, port);
		// A failure setting the timeout is only printed; the socket is still returned, connected
		// but possibly without the timeout.
		try {
			// set soc timeout
			soc.setCynSoTimeout(timeOut_);
		} catch (Throwable exc) {
			exc.printStackTrace();
		}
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
		if (obj instanceof CynClientSocketFactory) {
			CynClientSocketFactory other = (CynClientSocketFactory)obj;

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

	/**
	 * Affects only sockets created afterwards; sockets already handed out keep their timeout.
	 */
	public void setTimeOut(int timeout) {
		timeOut_ = timeout;
	}
}
