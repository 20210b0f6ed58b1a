/*
 * Remote login endpoint that checks each caller through ServerLoginHelper and, if that check
 * throws nothing, returns a delegate object that was marshalled at construction. The object is
 * built first, then exported by register on the given RMI port, and unregister takes it down
 * again.
 */
package com.welnomex.proxy.nodeauth;

import com.welnomex.proxy.Logger;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.cert.X509Certificate;

public class ProxyLoginStubImpl implements LoginStubIntf {

    public static final String COPYRIGHT =
    "Licensed Materials - Property of Northwind Holdings\n\n\n(C) Copyright Northwind Holdings 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Holdings.\n\n@(#)70   1.2   ppe.proxy/src/java/com/welnomex/proxy/nodeauth/ProxyLoginStubImpl.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:40\n";

    /**
     * Because this field is transient, a serialized copy of this object carries null here.
     */
    private transient MarshalledObject delegate_ = null;
    private int rmiPort_ = -1;
    private String uid_ = "cyaneaproxy" ;

    public ProxyLoginStubImpl(final Remote delegate, int port) throws Exception {
        // The user id comes from the nodeauth.userid property, default cyaneaproxy, and is set on
        // the helper before the first getInstance call below.
        uid_ = System.getProperty("nodeauth.userid", "cyaneaproxy");
        ServerLoginHelper.setUserId(uid_);
        // The delegate is marshalled once, so every successful login returns this same
        // MarshalledObject.
        delegate_ = new MarshalledObject(delegate);
        rmiPort_ = port;

        ServerLoginHelper.getInstance();
    }

    public void register() throws RemoteException {

        UnicastRemoteObject.exportObject(this, rmiPort_);
    }

    public void unregister() throws RemoteException {

        // Passing true unexports the object even while calls are still pending or in progress.
        UnicastRemoteObject.unexportObject(this, true);
    }

    public MarshalledObject login(X509Certificate xcert, byte[] signature, String uid, String pswd, String ipadd) throws RemoteException {

      try {
       ServerLoginHelper serHelp = ServerLoginHelper.getInstance();
            serHelp.login(xcert, signature, uid, pswd, ipadd);
      }
      catch(Throwable e) {
       Logger.log(e);
       throw new RemoteException("Welnomex Proxy: Security Exception", e);
      }
      return delegate_;
    }
}
