package com.welnomex.trapdispatcher;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * ClassName - CynClientSocketFactory
 *
 * Functional Description -  This class implements the RMIClientSocketFactory
 *   and serves as the custom socket factory which creates an RMI client-side 
 *   CynSocket, and therefore sets a configurable socket read timeout on the
 *   client side.
 */

public class CynClientSocketFactory 
    implements RMIClientSocketFactory, Serializable {

    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-L62\n\n(C) Copyright Acme Inc. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n@(#)40  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/CynClientSocketFactory.java, am_pollingagent, itcam6, 20070630_FP6 5/12/05 15:57:59\n";
    
    
    /**
     * Unique identifier of this socket factory.
     */
    private final int hashCode_;

    /**
     * The socket timeout value.
     */
    private int timeOut_ = 60000;

    /**
     * Constructor.
     */
    public CynClientSocketFactory(int code, int timeOut) {
	hashCode_ = code;
	timeOut_ = timeOut;
    }

    /**
     * Create a client socket with the specified host and port.
     */
    public Socket createSocket(String host, int port)
	throws IOException
    {
	// CynSocket is created directly so setCynSoTimeout is reachable; a plain Socket's setSoTimeout
	// would be the only timeout hook.
	CynSocket soc = new CynSocket(host,port);
	try {
	    soc.setCynSoTimeout(timeOut_);
	} catch(Throwable exc) {
	    // A failure to set the timeout is printed and swallowed, so the socket is still returned
	    // with the platform default read timeout.
	    exc.printStackTrace();
	}
	return soc;
    }

    /**
     * Returns a hash code value for this socket factory.
     */
    public int hashCode() {
	return hashCode_;
    }

    /**
     * Compares two socket factory instances for equality. 
     */
    public boolean equals(Object obj) {
	if (obj instanceof CynClientSocketFactory) {
	    CynClientSocketFactory other = (CynClientSocketFactory) obj;
	    // Equality rests on the code alone, so two factories with the same code but different
	    // timeouts count as equal, matching hashCode.
	    if (hashCode_ == other.hashCode_) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Affects only sockets created after the call; sockets already returned keep their timeout.
     */
    public void setTimeOut(int timeout) {
        this.timeOut_ = timeout;
    }

}
