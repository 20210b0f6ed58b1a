/*
 * Remote interface for reading and replacing a thread-pool configuration passed as one string.
 */
package com.welnomex.kernel.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CynRMIFrameWork extends Remote
{

	public void setThreadPoolProperties(String paramsString)throws RemoteException;
	public String getThreadPoolProperties()throws RemoteException;
}
