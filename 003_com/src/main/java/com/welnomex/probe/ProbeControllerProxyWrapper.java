package com.welnomex.probe;

import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.proxy.ProbeControllerProxy;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * What a probe controller behind the firewall proxy joins the kernel with: each call of the
 * probe controller interface goes to the proxy's probe controller service, with the probe's id as
 * the session that tells the proxy which probe controller to call.
 */
public class ProbeControllerProxyWrapper implements ProbeControllerIntf, Serializable {

	private ServiceProxy serviceProxy;
	private String sessionId;

	public ProbeControllerProxyWrapper(ServiceProxy serviceProxy, String octigateId) {
		this.serviceProxy = serviceProxy;
		this.sessionId = octigateId;
	}

	private ProbeControllerProxy getProxy() throws RemoteException {
		ProbeControllerProxy proxy = (ProbeControllerProxy) serviceProxy.getService();
		if (proxy == null) {
			throw new RemoteException("Failed to get the probe controller proxy service");
		}
		return proxy;
	}

	public void startService() throws RemoteException {
		getProxy().startService(sessionId);
	}

	public void stopService() throws RemoteException {
		getProxy().stopService(sessionId);
	}

	public void restartService() throws RemoteException {
		getProxy().restartService(sessionId);
	}

	public Object dumpState() throws RemoteException {
		return getProxy().dumpState(sessionId);
	}

	public String ping() throws RemoteException {
		return getProxy().ping(sessionId);
	}

	public void changeLogLevel(int newLogLevel) throws RemoteException {
		getProxy().changeLogLevel(sessionId, newLogLevel);
	}

	public ArrayList getMonitoredResources() throws RemoteException {
		return getProxy().getMonitoredResources(sessionId);
	}

	public String getAdminServerName() throws RemoteException {
		return getProxy().getAdminServerName(sessionId);
	}

	public String getAppServerName() throws RemoteException {
		return getProxy().getAppServerName(sessionId);
	}

	public String getListeningPort() throws RemoteException {
		return getProxy().getListeningPort(sessionId);
	}

	public String getProbeId() throws RemoteException {
		return getProxy().getProbeId(sessionId);
	}

	public AppServerInfo getAppServerInfo() throws RemoteException {
		return getProxy().getAppServerInfo(sessionId);
	}

	public JREInfo getJREInfo() throws RemoteException {
		return getProxy().getJREInfo(sessionId);
	}

	public Hashtable getInfo(String infoType) throws RemoteException {
		return getProxy().getInfo(sessionId, infoType);
	}

	public int getMonitoringLevel() throws RemoteException {
		return getProxy().getMonitoringLevel(sessionId);
	}

	public void setMonitoringLevel(int newLevel) throws RemoteException {
		getProxy().setMonitoringLevel(sessionId, newLevel);
	}

	public void updatedProbeConfig(ProbeConfig probeConfig) throws RemoteException {
		getProxy().updatedProbeConfig(sessionId, probeConfig);
	}

	public void removedProbeConfig(ProbeConfig probeConfig) throws RemoteException {
		getProxy().removedProbeConfig(sessionId, probeConfig);
	}

	public void updatedScheduleConfig(ScheduleConfig scheduleConfig) throws RemoteException {
		getProxy().updatedScheduleConfig(sessionId, scheduleConfig);
	}

	public void removedScheduleConfig(ScheduleConfig scheduleConfig) throws RemoteException {
		getProxy().removedScheduleConfig(sessionId, scheduleConfig);
	}

	public void updatedSystemConfig(SystemConfig systemConfig) throws RemoteException {
		getProxy().updatedSystemConfig(sessionId, systemConfig);
	}

	public void removedSystemConfig(SystemConfig systemConfig) throws RemoteException {
		getProxy().removedSystemConfig(sessionId, systemConfig);
	}
}
