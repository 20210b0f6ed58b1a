/*
 * Creates the client-side sockets that RMI stubs use to reach the kernel, choosing SSL or plain
 * TCP and applying an optional read timeout. The SSL choice is read from a system property when
 * the factory is built, and because the object is serialized into stubs, clients use the exporting
 * side's choice. Equality rests only on the integer code, so factories with different timeouts
 * still compare equal.
 */
package com.welnomex.kernel.rmi;

import com.welnomex.kernel.nodeauth.AMSecureSocketFactory;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.SocketFactory;

public class CynClientSocketFactory implements RMIClientSocketFactory,Serializable
{
	private final int hashCode_;
	private int timeOut_ = 0;
 public static final String USE_SSL_PROP = "comm.use.ssl.mgmt";
 private boolean useSSL_ = false;
 private String component_ = "KERNEL";
 private static String msgHeader_ = "Kernel.AMCSF";
	  private boolean connectWithSSL_ = false;

	public CynClientSocketFactory(int code,int timeOut)
	{
		hashCode_=code;
		timeOut_=timeOut;
		 String useSSL = System.getProperty(USE_SSL_PROP);
			// Only the text true, in any letter case, turns SSL on; an absent or different value
			// keeps plain sockets.
			if (useSSL!=null && useSSL.equalsIgnoreCase("true"))
					{
							useSSL_ = true;
								connectWithSSL_ = true;
								System.out.println("## Setting connectWithSSL_ on Kernel clients");
					}
	}

	public Socket createSocket(String host, int port)
													 throws IOException
	{
		if (connectWithSSL_)
				{
							try
							{
										AMSecureSocketFactory amSecFac = AMSecureSocketFactory.getInstance();
												SocketFactory clientFac = amSecFac.getClientSocketFactory();
														Socket sock = clientFac.createSocket(host,port);

																// A timeout of zero or less leaves the socket's
																// default read timeout in place.
																if (timeOut_ > 0)
																{
																				sock.setSoTimeout(timeOut_);
																				}
																						return sock;
																							}
																									catch (Throwable exc)
																														 {
																																		// Need to differentiate between port or cause of creations wrt retriable state
																																					throw new IOException(msgHeader_+":: Error when creating SSL Clinet socket for component: "+ component_ + " Exception: "+exc.getMessage());
																																							}
																																								}

																																									// With a positive timeout a CynSocket is used and
																																									// set through setCynSoTimeout, because its ordinary
																																									// setSoTimeout does nothing, so later setSoTimeout
																																									// calls on it keep this value.
																																									if (timeOut_ > 0)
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

	   public int hashCode()
	   {
			return hashCode_;
	   }
		//check for InetAddress to be same also;

	public boolean equals(Object obj)
	{
		if (obj instanceof CynClientSocketFactory)
		{
		CynClientSocketFactory other = (CynClientSocketFactory)obj;
			// Two factories built with the same code, for example 3333, are equal whatever their
			// timeout or SSL flags.
			if(hashCode_==other.hashCode_)
				return true;
			else
				return false;
		}
		else
			return false;
	}

	public void setTimeOut(int timeout)
	{
		timeOut_ = timeout;
	}

}
