package com.welnomex.kernel.nodeauth;

import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.cert.X509Certificate;

/**
 * This interface will be used by the remote client to send identity information
 * for login. Clients are expected to download this stub and use it for attempting
 * login.
 */
public interface LoginStubIntf extends Remote,Serializable
{
	/**
	 * Attempts a login at the remote site and retrieves the stub. Once the stub is downloaded
	 * attempts can be made at the delegate object Client can download this stub at the initial
	 * phase of the application and use it as and when required to talk to the 
	 * management component.
	 * 
	 * @param cert User certificate
	 * @param signature signature of the user
	 * @param uid user id
	 * @param pswd time of the login, signed with the user id (see ServerLoginHelper)
	 * @param ipadd IP address of the client
	 * @return A delegate object
	 */ 
	public MarshalledObject login(X509Certificate cert, byte[] signature,
												String uid,String pswd,String ipadd) throws RemoteException;
    
}
