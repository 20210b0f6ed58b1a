package com.welnomex.probe.nodeauth;

import java.security.AccessControlException;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;

/**
 * The data collector's SSL socket factories (comm.use.ssl.dc): those of the management
 * components' secure socket factory, built from the same key store settings.
 */
public class AMSecureSocketFactory {

	private static AMSecureSocketFactory instance_ = null;

	private final com.welnomex.kernel.nodeauth.AMSecureSocketFactory factory_;

	private AMSecureSocketFactory() throws AccessControlException {
		factory_ = com.welnomex.kernel.nodeauth.AMSecureSocketFactory.getInstance();
	}

	public static synchronized AMSecureSocketFactory getInstance() throws AccessControlException {
		if (instance_ == null) {
			instance_ = new AMSecureSocketFactory();
		}
		return instance_;
	}

	public ServerSocketFactory getServerSocketFactory() {
		return factory_.getServerSocketFactory();
	}

	public SocketFactory getClientSocketFactory() {
		return factory_.getClientSocketFactory();
	}
}
