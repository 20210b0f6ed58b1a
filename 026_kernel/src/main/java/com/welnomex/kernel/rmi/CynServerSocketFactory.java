package com.welnomex.kernel.rmi;

import com.welnomex.kernel.nodeauth.AMSecureSocketFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import javax.net.ServerSocketFactory;

public class CynServerSocketFactory implements RMIServerSocketFactory
{
	private final int hashCode_;
 private static final String USE_SSL_PROP = "comm.use.ssl.mgmt";
 private String component_ = "KERNEL";
 private boolean useSSL_ = false;
 private static String msgHeader_ = "Kernel.AMSSF";

	public CynServerSocketFactory(int code)
	{
		hashCode_=code;
		String useSSL = System.getProperty(USE_SSL_PROP);
		if (useSSL!=null && useSSL.equalsIgnoreCase("true"))
				useSSL_ = true;
	}

	// random port number not known at development time
	// what port is alloted also depends on order of component loading
	// and if non loaded then ?
	//create one for port 0
	//what should be minimum set of attribxs for hashCode 
	// is it corect to use unique code as hashcode?
	public ServerSocket createServerSocket(int port)
																							throws IOException
	{
		if (useSSL_)
   {
      try
      {
        AMSecureSocketFactory amSecFac = AMSecureSocketFactory.getInstance();
        ServerSocketFactory servFac = amSecFac.getServerSocketFactory();
        ServerSocket serSock = servFac.createServerSocket(port);
        return serSock;

      }
      catch (Throwable exc)
      {
        // Need to differentiate between port or cause of creations wrt retriable state
        throw new IOException(msgHeader_+":: Error when creating SSL Server socket for component: "+ component_ + " Exc: "+exc.getMessage());
      }
    }

    CynServerSocket soc = new CynServerSocket(port);
 		return soc;
	}

	public int hashCode()
	{
		return hashCode_;
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof CynServerSocketFactory)
		{
		CynServerSocketFactory other = (CynServerSocketFactory)obj;
			if(hashCode_==other.hashCode_)
				return true;
			else
				return false;
		}
		else
			return false;
	}

}
