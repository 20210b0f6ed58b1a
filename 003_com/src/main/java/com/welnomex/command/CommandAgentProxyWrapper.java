/*
 * Implements the command agent's remote interfaces by forwarding. Every cai and CaiExtended method
 * looks up the command agent proxy service through getProxy and calls the method of the same name
 * on it. The inherited sessionId goes first, followed by the caller's arguments unchanged. Results
 * and RemoteExceptions come back to the caller as they are, and the wrapper keeps no state of its
 * own beyond what the base class holds. The service is looked up again on every call, so no call
 * order is needed beyond constructing the wrapper.
 */
package com.welnomex.command;

import com.welnomex.command.monitoring.ClusterRuntime;
import com.welnomex.command.monitoring.JMSRuntime;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.ORBData;
import com.welnomex.command.monitoring.PerfSnapshot;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.monitoring.ServerRuntime;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.command.runtime.RemoteFile;
import com.welnomex.command.runtime.SystemInfo;
import com.welnomex.command.runtime.ThreadGroupNode;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.heap.HeapSnapShot;
import com.welnomex.probe.WelnomexServiceProxyWrapper;
import com.welnomex.proxy.CommandAgentProxy;
import com.welnomex.proxy.WelnomexServiceProxy;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * What a command agent behind the firewall proxy joins the kernel with: each call of the command
 * agent interface goes to the proxy's command agent service, with the probe's id as the session
 * that tells the proxy which command agent to call.
 */
public class CommandAgentProxyWrapper extends WelnomexServiceProxyWrapper implements CaiExtended {

	/**
	 * The serviceProxy and sessionId that every forwarding method reads are inherited from
	 * WelnomexServiceProxyWrapper, not set in this class.
	 */
	public CommandAgentProxyWrapper(ServiceProxy serviceProxy, String octigateId) {
		super(serviceProxy, octigateId);
	}

	/**
	 * The service is fetched on each call rather than cached, so each call sees whatever service
	 * serviceProxy holds at that moment; the cast throws ClassCastException if that service is not
	 * a CommandAgentProxy.
	 */
	private CommandAgentProxy getProxy() throws RemoteException {
		CommandAgentProxy proxy = (CommandAgentProxy) serviceProxy.getService();
		// A missing service becomes a RemoteException, so callers handle it like any failed remote
		// call instead of getting a NullPointerException on the forwarded call.
		if (proxy == null) {
			throw new RemoteException("Failed to get the command agent proxy service");
		}
		return proxy;
	}

	/**
	 * Through this protected override the base class gets the same service, with the same null
	 * check, that the methods here use.
	 */
	protected WelnomexServiceProxy proxy() throws RemoteException {
		return getProxy();
	}

	/**
	 * The thread-id methods pass the id, and the priority where given, straight through; nothing
	 * here checks the range or whether the thread exists, so rejecting a bad id is left to the
	 * remote side.
	 */
	public String getThreadName(int threadID) throws RemoteException {
		return getProxy().getThreadName(sessionId, threadID);
	}

	public int getThreadPriority(int threadID) throws RemoteException {
		return getProxy().getThreadPriority(sessionId, threadID);
	}

	public void setThreadPriority(int threadID, int priority) throws RemoteException {
		getProxy().setThreadPriority(sessionId, threadID, priority);
	}

	public int getThreadStatus(int threadID) throws RemoteException {
		return getProxy().getThreadStatus(sessionId, threadID);
	}

	/**
	 * The map is whatever the proxy returns; its key and value types are not checked here.
	 */
	public Map getAllThreadIdWithStatus() throws RemoteException {
		return getProxy().getAllThreadIdWithStatus(sessionId);
	}

	public void suspendThread(int threadID) throws RemoteException {
		getProxy().suspendThread(sessionId, threadID);
	}

	public void resumeThread(int threadID) throws RemoteException {
		getProxy().resumeThread(sessionId, threadID);
	}

	/**
	 * Soft and hard kill differ only in which proxy method is called; the wrapper treats them the
	 * same.
	 */
	public void softKillThread(int threadID) throws RemoteException {
		getProxy().softKillThread(sessionId, threadID);
	}

	public void hardKillThread(int threadID) throws RemoteException {
		getProxy().hardKillThread(sessionId, threadID);
	}

	public String[] getStackTrace(int threadId, int maxDepth) throws RemoteException {
		return getProxy().getStackTrace(sessionId, threadId, maxDepth);
	}

	public RequestInfo getRequestInfo(int threadId) throws RemoteException {
		return getProxy().getRequestInfo(sessionId, threadId);
	}

	public ThreadGroupNode getThreadGroupNode() throws RemoteException {
		return getProxy().getThreadGroupNode(sessionId);
	}

	/**
	 * This overload addresses a thread by group and thread name instead of by id, and returns the
	 * ThreadGroupNode the proxy sends back rather than void.
	 */
	public ThreadGroupNode setThreadPriority(String threadGroupName, String threadName, int priority) throws RemoteException {
		return getProxy().setThreadPriority(sessionId, threadGroupName, threadName, priority);
	}

	public ThreadGroupNode cancelThread(String threadGroupName, String threadName) throws RemoteException {
		return getProxy().cancelThread(sessionId, threadGroupName, threadName);
	}

	/**
	 * The four getStackTrace overloads map one to one onto proxy overloads with sessionId added.
	 * They take an id and depth, names and depth, names alone returning an ArrayList, or no
	 * arguments returning a HashMap.
	 */
	public String[] getStackTrace(String threadGroupName, String threadName, int maxDepth) throws RemoteException {
		return getProxy().getStackTrace(sessionId, threadGroupName, threadName, maxDepth);
	}

	public ArrayList getStackTrace(String threadGroupName, String threadName) throws RemoteException {
		return getProxy().getStackTrace(sessionId, threadGroupName, threadName);
	}

	public HashMap getStackTrace() throws RemoteException {
		return getProxy().getStackTrace(sessionId);
	}

	/**
	 * The dump comes back as raw bytes, exactly as the proxy returns them.
	 */
	public byte[] getFullThreadDump() throws RemoteException {
		return getProxy().getFullThreadDump(sessionId);
	}

	public void issueTraceRequest() throws RemoteException {
		getProxy().issueTraceRequest(sessionId);
	}

	public String getAppServerName() throws RemoteException {
		return getProxy().getAppServerName(sessionId);
	}

	public String getAdminServerName() throws RemoteException {
		return getProxy().getAdminServerName(sessionId);
	}

	public String getAppServerIPAddress() throws RemoteException {
		return getProxy().getAppServerIPAddress(sessionId);
	}

	public String getPSComponentId() throws RemoteException {
		return getProxy().getPSComponentId(sessionId);
	}

	public Date getSnapshotDateTime() throws RemoteException {
		return getProxy().getSnapshotDateTime(sessionId);
	}

	public double getPlatformCPUUtilization() throws RemoteException {
		return getProxy().getPlatformCPUUtilization(sessionId);
	}

	public AppServerInfo getAppServerInfo() throws RemoteException {
		return getProxy().getAppServerInfo(sessionId);
	}

	public SystemInfo getSystemInfo() throws RemoteException {
		return getProxy().getSystemInfo(sessionId);
	}

	public JREInfo getJREInfo() throws RemoteException {
		return getProxy().getJREInfo(sessionId);
	}

	public Object[] getDataSource() throws RemoteException {
		return getProxy().getDataSource(sessionId);
	}

	public ArrayList getRootBinaries(int depth) throws RemoteException {
		return getProxy().getRootBinaries(sessionId, depth);
	}

	public RemoteFile getRemoteFile(String filename, int depth) throws RemoteException {
		return getProxy().getRemoteFile(sessionId, filename, depth);
	}

	public RemoteFile getRemoteFile(RemoteFile file, int depth, boolean performMD5) throws RemoteException {
		return getProxy().getRemoteFile(sessionId, file, depth, performMD5);
	}

	public PerfSummary getPerfSummary(boolean populate) throws RemoteException {
		return getProxy().getPerfSummary(sessionId, populate);
	}

	public PerfSnapshot getPerfSnapshot() throws RemoteException {
		return getProxy().getPerfSnapshot(sessionId);
	}

	public ClusterRuntime getClusterRuntime() throws RemoteException {
		return getProxy().getClusterRuntime(sessionId);
	}

	public ServerRuntime getServerRuntime() throws RemoteException {
		return getProxy().getServerRuntime(sessionId);
	}

	public JMSRuntime getJMSRuntime() throws RemoteException {
		return getProxy().getJMSRuntime(sessionId);
	}

	public JTARuntime getJTARuntime() throws RemoteException {
		return getProxy().getJTARuntime(sessionId);
	}

	public ORBData getORBData() throws RemoteException {
		return getProxy().getORBData(sessionId);
	}

	/**
	 * Each Set getter returns the proxy's set as it is, without copying.
	 */
	public Set getJTARuntimes() throws RemoteException {
		return getProxy().getJTARuntimes(sessionId);
	}

	public Set getApplications() throws RemoteException {
		return getProxy().getApplications(sessionId);
	}

	public Set getEJBComponents() throws RemoteException {
		return getProxy().getEJBComponents(sessionId);
	}

	public Set getWebAppComponents() throws RemoteException {
		return getProxy().getWebAppComponents(sessionId);
	}

	public Set getConnectorConnectionPools() throws RemoteException {
		return getProxy().getConnectorConnectionPools(sessionId);
	}

	public Set getConnectorConnections() throws RemoteException {
		return getProxy().getConnectorConnections(sessionId);
	}

	public Set getExecuteQueues() throws RemoteException {
		return getProxy().getExecuteQueues(sessionId);
	}

	public Set getJDBCConnectionPools() throws RemoteException {
		return getProxy().getJDBCConnectionPools(sessionId);
	}

	public Set getJDBCDataSources() throws RemoteException {
		return getProxy().getJDBCDataSources(sessionId);
	}

	public Set getServletSessions() throws RemoteException {
		return getProxy().getServletSessions(sessionId);
	}

	public HeapSnapShot getHeapSnapShot(boolean forceGC) throws RemoteException {
		return getProxy().getHeapSnapShot(sessionId, forceGC);
	}

	/**
	 * Returns nothing, so a failed dump request shows here only as a RemoteException from the
	 * proxy or from getProxy.
	 */
	public void performHeapDump(String identifier, boolean forceGC, long duration) throws RemoteException {
		getProxy().performHeapDump(sessionId, identifier, forceGC, duration);
	}

	/**
	 * The CaiExtended entry point: the function name and the parameters map go through unchanged,
	 * so everything in the map must still be serializable, as CaiExtended requires.
	 */
	public Set returnData(String functionRequired, Map parameters) throws RemoteException {
		return getProxy().returnData(sessionId, functionRequired, parameters);
	}
}
