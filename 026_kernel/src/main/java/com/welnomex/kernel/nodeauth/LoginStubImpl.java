/*
 * Guards an RMI delegate behind login: the constructor wraps the delegate in a MarshalledObject
 * and starts ServerLoginHelper, and login returns that wrapped delegate only when
 * ServerLoginHelper.login returns without throwing.
 */
package com.welnomex.kernel.nodeauth;

import com.welnomex.kernel.core.KernelRMIImpl;
import com.welnomex.kernel.util.Logger;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.cert.X509Certificate;

/**
 * This is an implementation of login 
 */
public class LoginStubImpl implements LoginStubIntf
{
	private transient MarshalledObject delegate_ = null;
	private int rmiPort_ = -1;
	private String uid_ = "kernel";
	private KernelRMIImpl kernel_ = null;
	
	
	
	public LoginStubImpl(Remote delegate,int port, KernelRMIImpl kernel) throws Exception
	{
		// Falls back to "mgmtcomp" when nodeauth.userid is unset; the id is given to
		// ServerLoginHelper before getInstance is called.
		uid_ = System.getProperty("nodeauth.userid","mgmtcomp");
		ServerLoginHelper.setUserId(uid_);
		delegate_ = new MarshalledObject(delegate);
		rmiPort_ = port;
		kernel_ = kernel;
		//Initialize the server login helper up front
		ServerLoginHelper.getInstance();
	}	
	
	
	/**
	 * Registers login stub in the registry
	 */
	public void register() throws RemoteException
	{
		kernel_.export(this);
	}
	
	/**
	 * Removes the stub registry entry 
	 */
	public void unregister() throws RemoteException
	{
		// Passing true unexports even while calls are in progress.
		UnicastRemoteObject.unexportObject(this, true);
	}
	
	public MarshalledObject login(X509Certificate cert, byte[] signature,String uid, String pswd,String ipadd) throws RemoteException
	{
		try
		{
			// A null or loopback address only logs a warning; login still proceeds.
			if (ipadd == null || ipadd.equalsIgnoreCase("127.0.0.1"))
			{
				Logger.log("## IPAddress is invalid, please set nodeauth.ip in client properties, Code download will fail, "+ipadd);
			}
			ServerLoginHelper serHelp =  ServerLoginHelper.getInstance();
			serHelp.login(cert, signature,uid,pswd,ipadd);
		}
		catch(Throwable exc)
		{
			// Any failure is logged and wrapped, so a failed caller never receives the delegate.
			Logger.log(exc);
			throw new RemoteException("Welnomex Security Exception",exc);
		}
		return delegate_;
	}
}
