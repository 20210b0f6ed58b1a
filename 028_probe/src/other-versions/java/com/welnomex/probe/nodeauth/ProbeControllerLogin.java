/*
 * RMI login gate that stores a remote object in marshalled form and returns it only after
 * ServerLoginHelper accepts the caller's credentials. The constructor passes the user id from the
 * nodeauth.userid system property to the helper, then requests its instance. register exports this
 * object on the given port, login hands the check to the helper, and unregister withdraws the
 * export.
 */
package com.welnomex.probe.nodeauth;

import com.welnomex.probe.Logger;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.cert.X509Certificate;

public class ProbeControllerLogin implements LoginStubIntf {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n\n(C) Copyright Northwind Systems 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n@(#)58   1.5   ppe.probe/src/java/com/welnomex/probe/nodeauth/ProbeControllerLogin.java, am_ppe.probe, itcam6, 20070302000000 6/30/05 20:27:27\n";
	/**
	 * Marshalled copy of the remote object given to the constructor; transient, so it is left out
	 * when this object is serialized.
	 */
	private transient MarshalledObject delegate_ = null;
	private int rmiPort_ = -1;
	private String uid_ = "tidewaterdc";

	public ProbeControllerLogin(Remote pc, int port) throws Exception {
		uid_ = System.getProperty("nodeauth.userid", "tidewaterdc");
		ServerLoginHelper.setUserId(uid_);

		delegate_ = new MarshalledObject(pc);
		rmiPort_ = port;
		ServerLoginHelper.getInstance();
	}

	public void register() throws RemoteException {
		UnicastRemoteObject.exportObject(this, rmiPort_);
	}

	public void unregister() throws RemoteException {
		// Passing true unexports even while calls are still in progress.
		UnicastRemoteObject.unexportObject(this, true);
	}

	public MarshalledObject login(X509Certificate cert, byte[] signature,
			String uid, String pswd, String ipadd) throws RemoteException {

		try {
			ServerLoginHelper serHelp = ServerLoginHelper.getInstance();
			serHelp.login(cert, signature, uid, pswd, ipadd);
		} catch (Throwable exc) {
			Logger.log(exc);
			throw new RemoteException("Tidewater DC: Security Exception", exc);
		}
		return (delegate_);
	}
}
