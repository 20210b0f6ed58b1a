package com.welnomex.proxy.nodeauth;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.security.AccessControlException;
import java.security.cert.X509Certificate;

/**
 * Node authentication of the proxy server. The proxy checks the logins to its own login stub
 * (ProxyLoginStubImpl) and logs in to the login stubs of the data collectors that join through
 * it, with the key store and user id (nodeauth.userid) of the proxy; the checks are the
 * kernel's (com.welnomex.kernel.nodeauth.ServerLoginHelper).
 */
public class ServerLoginHelper {

    private static ServerLoginHelper instance_ = null;

    private com.welnomex.kernel.nodeauth.ServerLoginHelper helper_;

    /**
     * The user id under which the proxy logs in; must be set before getInstance.
     */
    public static void setUserId(String uid) {
        com.welnomex.kernel.nodeauth.ServerLoginHelper.setUserId(uid);
    }

    public static synchronized ServerLoginHelper getInstance() throws AccessControlException {
        if (instance_ == null) {
            instance_ = new ServerLoginHelper(com.welnomex.kernel.nodeauth.ServerLoginHelper.getInstance());
        }
        return instance_;
    }

    private ServerLoginHelper(com.welnomex.kernel.nodeauth.ServerLoginHelper helper) {
        helper_ = helper;
    }

    /**
     * Checks a login to the proxy; returns normally when it passes, throws otherwise.
     */
    public void login(X509Certificate cert, byte[] signature, String uid, String pswd, String ipadd)
            throws Exception {
        helper_.login(cert, signature, uid, pswd, ipadd);
    }

    /**
     * Logs in through a login stub with the proxy's certificate and returns the stub it guards.
     */
    public MarshalledObject getServerStub(Remote loginStub) throws Exception {
        return helper_.getServerStub(loginStub);
    }
}
