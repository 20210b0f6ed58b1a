package com.welnomex.probe;

import com.welnomex.probe.nodeauth.AMSecureSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;
import java.util.Hashtable;

import javax.net.ServerSocketFactory;

public class CynServerSocketFactory implements RMIServerSocketFactory {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n"
			+ "\n"
			+ "\n"
			+ "(C) Copyright Acme Corp. 2005 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
			+ "\n" + "@(#)64   1.3   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynServerSocketFactory.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 19:54:39\n";

	// Value for ID: "@(#)64   1.3   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynServerSocketFactory.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 19:54:39"
	public static final String ID = "@(#)64   1.3   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynServerSocketFactory.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 19:54:39";

	/************************************************
	 * Maintenance String: @(#) F141361
	 */
	public static final String MAINT = "@(#) F141361";

	private final int hashCode_;

	/**
	 * The server sockets this factory created, by port, so that shutdown can close them.
	 */
	private final Hashtable serverSockets_ = new Hashtable();

	/**
	 * System property to check if SSL is enabled for the data collector. Default
	 * is false
	 */
	private static final String USE_SSL_PROP = "comm.use.ssl.dc";
	/**
	 * The component that constructs this factory.
	 */
	private static final String component_ = "Probe";
	private boolean useSSL_ = false;
	/**
	 * The message header for this class.
	 */
	private static final String msgHeader_ = component_ + ".AMSSF";

	public CynServerSocketFactory(int code) {
		hashCode_ = code;
		String useSSL = System.getProperty(USE_SSL_PROP);
		if (useSSL != null && useSSL.equalsIgnoreCase("true")) {
			useSSL_ = true;
		}
	}

	public ServerSocket createServerSocket(int port) throws IOException {
		String ip = System.getProperty("am.socket.bindIp");
		InetAddress inet = null;
		try {
			if (ip != null) {
				inet = InetAddress.getByName(ip);
			}
			if (inet != null) {
				System.out.println("CYND: binding server socket to " + ip + " "
						+ port);
			}
		} catch (Exception e) {
			throw new IOException(msgHeader_
					+ ":: Cannot resolve server socket bind address " + ip
					+ " Exc: " + e.getMessage());
		}

		if (useSSL_) {
			try {
				AMSecureSocketFactory amSecFac = AMSecureSocketFactory
						.getInstance();
				ServerSocketFactory servFac = amSecFac.getServerSocketFactory();
				ServerSocket serSock = null;
				if (inet == null)
					serSock = servFac.createServerSocket(port);
				else
					serSock = servFac.createServerSocket(port, 0, inet);
				serverSockets_.put(new Integer(port), serSock);
				return serSock;
			} catch (Throwable exc) {
				throw new IOException(
						msgHeader_
								+ ":: Error when creating SSL Server socket for component: "
								+ component_ + " Exc: " + exc.getMessage());

			}
		} else {
			CynServerSocket soc = (inet == null) ? new CynServerSocket(port)
					: new CynServerSocket(port, 0, inet);
			serverSockets_.put(new Integer(port), soc);
			return soc;
		}
	}

	/**
	 * Closes the server socket this factory created for the port, so that it accepts no more
	 * calls; a port it made no socket for is left alone.
	 */
	public void shutdown(int port) {
		ServerSocket soc = (ServerSocket) serverSockets_.remove(new Integer(port));
		if (soc != null) {
			try {
				soc.close();
			} catch (IOException e) {
				// shutting down: a socket that fails to close is left to the JVM
			}
		}
	}

	public int hashCode() {
		return hashCode_;
	}

	public boolean equals(Object obj) {
		if (obj instanceof CynServerSocketFactory) {
			CynServerSocketFactory other = (CynServerSocketFactory) obj;
			if (hashCode_ == other.hashCode_) {
				return true;
			}
		}

		return false;
	}
}
