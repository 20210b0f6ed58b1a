package com.welnomex.kernel.rmi;

import java.rmi.RemoteException;

public interface CynRMIFrameWork
{

	public void setThreadPoolProperties(String paramsString)throws RemoteException;
	public String getThreadPoolProperties()throws RemoteException;
}
