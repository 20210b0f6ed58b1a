package com.welnomex.probe.nodeauth;

import java.security.AccessControlException;
import java.security.cert.X509Certificate;

/**
 * Checks the logins at the data collector's login stubs: the node authentication of the
 * management components, with the collector's key store and user id.
 */
public class ServerLoginHelper {

	private static ServerLoginHelper instance_ = null;

	private final com.welnomex.kernel.nodeauth.ServerLoginHelper helper_;

	private ServerLoginHelper() throws AccessControlException {
		helper_ = com.welnomex.kernel.nodeauth.ServerLoginHelper.getInstance();
	}

	/**
	 * The user id under which the collector logs in; must be set before getInstance.
	 */
	public static void setUserId(String uid) {
		com.welnomex.kernel.nodeauth.ServerLoginHelper.setUserId(uid);
	}

	public static synchronized ServerLoginHelper getInstance() throws AccessControlException {
		if (instance_ == null) {
			instance_ = new ServerLoginHelper();
		}
		return instance_;
	}

	/**
	 * Returns normally when the login passes, throws otherwise.
	 */
	public void login(X509Certificate cert, byte[] signature, String uid, String pswd, String ipadd)
			throws Exception {
		helper_.login(cert, signature, uid, pswd, ipadd);
	}
}
