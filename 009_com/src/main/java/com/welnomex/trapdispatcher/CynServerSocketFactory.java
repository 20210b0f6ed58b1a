package com.welnomex.trapdispatcher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * ClassName - CynServerSocketFactory
 *
 * Functional Description -  This class implements the RMIServerSocketFactory
 *   and serves as the custom socket factory which creates CynServerSocket
 *   instances, so that server-side connections are accepted as CynSocket.
 */

public class CynServerSocketFactory implements RMIServerSocketFactory {

    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-L62\n\n(C) Copyright Acme Inc. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n@(#)42  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/CynServerSocketFactory.java, am_messagedispatcher, itcam6, 20070630_FP6 5/12/05 15:58:32\n";
    
    
    /**
     * Unique identifier of this socket factory.
     */
    private final int hashCode_;
    private final String ip_;

    /**
     * Constructor.
     */
    public CynServerSocketFactory(int code, String ip) {
        hashCode_ = code;
        ip_ = ip;
    }

    /**
     * Create a server socket on the given port, bound to the configured
     * address if one is set, otherwise to all local addresses.
     */
    public ServerSocket createServerSocket(int port)
	throws IOException
    {
       // Stays null when ip_ is null, which selects the all-addresses
       // constructor below.
       InetAddress inet = null;
       try {
         if (ip_ != null)
           inet = InetAddress.getByName(ip_);
       }
       catch (Exception e1) {
         throw new IOException("Cannot resolve bind address " + ip_, e1);
       }

       CynServerSocket soc;
       if (inet != null) {
         System.out.println("Support Debug: binding server socket to " + ip_ + " " +port);
         // A backlog of 0 lets ServerSocket use its default queue length.
         soc = new CynServerSocket(port, 0, inet);
       }
       else {
         soc = new CynServerSocket(port);
       }

       return soc;
    }

    /**
     * Returns a hash code value for this server socket factory.
     */
    public int hashCode() {
	return hashCode_;
    }

    /**
     * Compares two server socket factory instances for equality. 
     */
    public boolean equals(Object obj) {
	// Equality depends only on the code, not on ip_, so two factories with different bind
	// addresses but the same code are treated as equal.
	if (obj instanceof CynServerSocketFactory) {
	    CynServerSocketFactory other = (CynServerSocketFactory) obj;
	    if (hashCode_ == other.hashCode_) {
		return true;
	    }
	}
	return false;
    }
}
