/*
 * Hands RMI callers a marshalled copy of a remote object only after ServerLoginHelper accepts
 * their credentials; register exports this object on the given port so callers can reach it, and
 * the configured user id reaches the helper before its instance is first obtained.
 */
package com.welnomex.probe.nodeauth;

import com.welnomex.probe.Logger;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.cert.X509Certificate;

/**
 * The Login class is in charge of authenticating clients attempting to invoke
 * methods on the server object.
 *
 */

public class ProbeControllerLogin implements LoginStubIntf {
    private transient MarshalledObject delegate_ = null;
    private int rmiPort_ = -1;
    private String uid_ = "cyaneadc";

    public ProbeControllerLogin(Remote delegate, int port) throws Exception {
	uid_ = System.getProperty("nodeauth.userid", "cyaneadc");
	ServerLoginHelper.setUserId(uid_);
	// Marshalled once here, so every successful login returns the same serialized snapshot.
	delegate_ = new MarshalledObject(delegate);
	rmiPort_ = port;
	ServerLoginHelper.getInstance();
    }

    public void register() throws RemoteException {
	UnicastRemoteObject.exportObject(this, rmiPort_);
    }

    public void unregister() throws RemoteException {
	UnicastRemoteObject.unexportObject(this, true);
    }

    public MarshalledObject login(X509Certificate cert,
				  byte[] signature,
				  String uid,
				  String pswd,
				  String ipadd) throws RemoteException {
	try {
	    ServerLoginHelper serHelp = ServerLoginHelper.getInstance();
	    serHelp.login(cert, signature, uid, pswd, ipadd);
	} catch (Throwable exc) {
	    Logger.log(exc);
	    throw new RemoteException("Welnomex DC: Security Exception", exc);
	}
	return delegate_;
    }
}
