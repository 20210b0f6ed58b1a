package com.welnomex.probe;

import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.proxy.WelnomexServiceProxy;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * The part that the collector's services behind the firewall proxy share: each service call goes
 * to the proxy's service for this kind of component, with the probe's id as the session that tells
 * the proxy which component to call.
 */
public abstract class WelnomexServiceProxyWrapper implements Serializable {

	protected ServiceProxy serviceProxy;
	protected String sessionId;

	protected WelnomexServiceProxyWrapper(ServiceProxy serviceProxy, String octigateId) {
		this.serviceProxy = serviceProxy;
		this.sessionId = octigateId;
	}

	/**
	 * The proxy's service for this kind of component.
	 */
	protected abstract WelnomexServiceProxy proxy() throws RemoteException;

	public void startService() throws RemoteException {
		proxy().startService(sessionId);
	}

	public void stopService() throws RemoteException {
		proxy().stopService(sessionId);
	}

	public void restartService() throws RemoteException {
		proxy().restartService(sessionId);
	}

	public Object dumpState() throws RemoteException {
		return proxy().dumpState(sessionId);
	}

	public String ping() throws RemoteException {
		return proxy().ping(sessionId);
	}

	public void changeLogLevel(int newLogLevel) throws RemoteException {
		proxy().changeLogLevel(sessionId, newLogLevel);
	}

	public ArrayList getMonitoredResources() throws RemoteException {
		return proxy().getMonitoredResources(sessionId);
	}
}
