/*
 * Plain socket whose read timeout can only be changed through setCynSoTimeout.
 */
package com.welnomex.kernel.rmi;

import java.io.IOException;
import java.net.SocketException;

public class CynSocket extends java.net.Socket
{
	public CynSocket() throws IOException
	{
	}

	public CynSocket(String host, int port)
										 throws IOException
	{
		super(host,port);
	}

	public synchronized void setCynSoTimeout(int timeout) throws SocketException
	{

			super.setSoTimeout(timeout);

	}

	/**
	 * Empty override: calls through the standard setter leave the timeout as it was.
	 */
	public synchronized void  setSoTimeout(int timeout) throws SocketException
	{

	}

}
