package com.welnomex.kernel.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface WelnomexRMIIntf extends Remote
{
	/**
	 * This method pings this server. Typically used to determine if the server
	 * is up
	 * @throws RemoteException
	 */
	public String ping() throws RemoteException;

	/**
	 * This method shuts down the server
	 * @throws RemoteException
	 */
	public void stop() throws RemoteException;

	/**
	 * This method changes logging level
	 * @throws RemoteException
	 */
	public void changeLogLevel(int level) throws RemoteException;

	/**
	 * This method returns platform description
	 * @throws RemoteException
	 */
	public String getPlatformDesc() throws RemoteException;
	
	/*
	 * Method returns IPAddress of the server
	 */
	public String getIPAddress() throws RemoteException ;

	public String getRMIPort() throws RemoteException ;
}
