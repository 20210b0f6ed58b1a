/*
 * Remote login contract: a caller sends a certificate, a signature, a user id, a password and an
 * IP address, and gets back a MarshalledObject. Extending Remote lets it be called over RMI.
 */
package com.welnomex.probe.nodeauth;

import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;

public interface LoginStubIntf extends Remote, Serializable {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n\n(C) Copyright Northwind Systems 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n@(#)57   1.5   ppe.probe/src/java/com/welnomex/probe/nodeauth/LoginStubIntf.java, am_ppe.probe, itcam6, 20070302000000 6/30/05 20:27:26\n";

	/**
	 * Declares RemoteException, as RMI needs for every remote method.
	 */
	public MarshalledObject login(X509Certificate cert, byte[] signature,
			String uid, String pswd, String ipadd) throws RemoteException;
}
