package com.welnomex.probe.nodeauth;

import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;

public interface LoginStubIntf extends Remote, Serializable {
    /**
     * Checks the caller's certificate, signature, user and the time of the login, and returns
     * the marshalled remote object on success.
     */
    public MarshalledObject login(X509Certificate cert, byte[] signature, String strUser, String encPwd, String computedIpAddress) throws RemoteException;
}
