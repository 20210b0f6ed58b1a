/*
 * Remote login contract: a caller sends a certificate, a signature, a user id, a password and an
 * address, and gets back a MarshalledObject.
 */
package com.welnomex.proxy.nodeauth;

import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;

public interface LoginStubIntf extends Remote, Serializable {

    public static final String COPYRIGHT =
    "Licensed Materials - Property of Northwind Holdings\n\n\n(C) Copyright Northwind Holdings 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Holdings.\n\n@(#)69   1.2   ppe.proxy/src/java/com/welnomex/proxy/nodeauth/LoginStubIntf.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:38\n";

    /**
     * RemoteException is the only checked exception declared, so every login failure must reach
     * the caller in that form.
     */
    MarshalledObject login(X509Certificate cert, byte[] signature,
			      String uid, String password, String ipadd) throws RemoteException;
}
