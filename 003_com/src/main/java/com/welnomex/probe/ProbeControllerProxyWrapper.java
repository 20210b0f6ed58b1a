/*
 * Adapts the probe controller interface to the firewall proxy. Every call looks up the proxy's
 * probe controller service afresh and forwards its arguments, with the inherited sessionId put
 * first. Return values pass straight back. A missing service becomes a RemoteException, so callers
 * handle it like any other remote failure. No state is kept here beyond what the superclass holds.
 */
package com.welnomex.probe;

import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.proxy.ProbeControllerProxy;
import com.welnomex.proxy.WelnomexServiceProxy;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * What a probe controller behind the firewall proxy joins the kernel with: each call of the
 * probe controller interface goes to the proxy's probe controller service, with the probe's id as
 * the session that tells the proxy which probe controller to call.
 */
public class ProbeControllerProxyWrapper extends WelnomexServiceProxyWrapper implements ProbeControllerIntf {

	/**
	 * The superclass receives both values. The methods below read its serviceProxy and sessionId
	 * fields.
	 */
	public ProbeControllerProxyWrapper(ServiceProxy serviceProxy, String octigateId) {
		super(serviceProxy, octigateId);
	}

	/**
	 * The service is looked up on every call rather than cached, so a service that appears or goes
	 * away between calls is seen at once.
	 */
	private ProbeControllerProxy getProxy() throws RemoteException {
		ProbeControllerProxy proxy = (ProbeControllerProxy) serviceProxy.getService();
		if (proxy == null) {
			throw new RemoteException("Failed to get the probe controller proxy service");
		}
		return proxy;
	}

	/**
	 * Gives inherited code the same lookup, so calls made through proxy() also reach the probe
	 * controller service and fail the same way when it is absent.
	 */
	protected WelnomexServiceProxy proxy() throws RemoteException {
		return getProxy();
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

	/**
	 * Configuration notifications are forwarded like the queries. A pushed change reaches the
	 * probe controller only if the proxy service is found at that moment.
	 */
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
