/*
 * Publishes one RMI-exported proxy that forwards monitoring and control calls to command agents,
 * each identified by an octigate id. Startup exports the object, then stores its marshalled form
 * in the shared proxy table, then joins the kernel. A failure at any step undoes the earlier steps
 * and records a failure state instead of throwing. Every forwarding method resolves the agent
 * through the inherited lookup, casts it to the agent interface and returns the agent's result
 * unchanged. Remote exceptions from the agent pass straight through to the caller. The lifecycle
 * field _serviceState, shared with the base class, moves from starting to standby to running, or
 * to a failed or shutdown state.
 */
package com.welnomex.proxy;

import com.welnomex.command.CaiExtended;
import com.welnomex.command.RequestInfo;
import com.welnomex.command.cai;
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
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.model.heap.HeapSnapShot;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommandAgentProxyService extends ProxyService implements CommandAgentProxy {

    public static final String COPYRIGHT = 
	"Licensed Materials - Property of Northwind Systems\n" +
	"\n" +
	"\n" +
	"(C) Copyright Northwind Systems 2005 All Rights Reserved.\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
	"\n" +
	"@(#)74   1.3   ppe.proxy/src/java/com/welnomex/proxy/CommandAgentProxyService.java, am_ppe.proxy, claret, 20050427010014 2/24/05 18:08:27\n";
	
    /**
     * Holds this same instance. It is the reference that is exported, marshalled into the table,
     * joined to the kernel and later unexported, so all four steps act on one object.
     */
    private CommandAgentProxyService _service;
    
    public CommandAgentProxyService() {
        super();
		// Stays in the starting state until initialize finishes the base-class setup.
		_serviceState = SERVICE_STARTING;
        _service = this;
    }
    
    public void initialize() {
    	super.initialize();
		// The state is set only after super.initialize returns, so standby means the base setup
		// has completed and startService may proceed.
		_serviceState = SERVICE_STANDBY;
    }
    
    /**
     * The order is export, then table entry, then kernel join. Each catch rolls back in reverse
     * and returns normally, so a caller learns of failure only through getServiceState.
     */
    public void startService() throws RemoteException {
        try {
        	System.out.println("## CommandAgentPrpxyService: " + _rmiPort);
            // Export must come before marshalling. An exported remote object is serialized as its
            // stub, so the table then holds a callable reference rather than a copy of this
            // object.
            UnicastRemoteObject.exportObject(_service, _rmiPort);
            System.out.println("## Done CommandAgentPrpxyService: " + _rmiPort + " " + _service);
			_logger.debug("DEBUG", "export CommandAgentProxyService successfully");
        } catch (Throwable e) {
        	System.out.println("## CommandAgentPrpxyService exception: " + _rmiPort);
        	e.printStackTrace();
			_logger.error("ERROR", "CommandAgentPrpxyService failed to export to port " + _rmiPort, e);
            _serviceState = SERVICE_FAILED_EXPORT;
            return;
        }
        
        // The name string COMMANDAGENTPROXY must match the key used in the later removeProxy
        // calls, or the table entry would be left behind.
        ServiceAttribute attr = new ServiceAttribute("COMMANDAGENTPROXY", _componentId, _rmiPort);
        
        try {
			_table.putProxy(attr, new MarshalledObject(_service));
        } catch (IOException e) {
			_logger.error("ERROR", "Failed to marshall CommandAgentProxyService", e);
            // Forced unexport drops the export made above even if calls are in progress, since the
            // table entry was never stored.
            UnicastRemoteObject.unexportObject(_service, true);
            _serviceState = SERVICE_FAILED_JOIN;
            return;
        }
        
        try {
            // The returned id is kept for leave in stopService. The third argument is passed as
            // null.
            _serviceId = join(_service, attr, null);
			_logger.debug("DEBUG", "CommandAgentProxyService joined kernel successfully");
        } catch (KernelException e) {
			_logger.error("ERROR", "CommandAgentProxyService failed to join kernel", e);
            // Rollback runs in reverse order: the table entry is removed before the export is
            // withdrawn.
            _table.removeProxy("COMMANDAGENTPROXY");
            UnicastRemoteObject.unexportObject(_service, true);
            _serviceState = SERVICE_FAILED_JOIN;
            return;
        }
        // The running state is reached only when export, table entry and join have all succeeded.
        _serviceState = SERVICE_RUNNING;
        
        _logger.info("INFO", "CommandAgentProxyService started successfully");
    }

    /**
     * The state is set first, so concurrent callers of getServiceState already see a shutdown in
     * progress. A failed leave is only logged, and the table and export cleanup still run.
     */
    public void stopService() throws RemoteException {
        _serviceState = SERVICE_SHUTDOWN_IN_PROCESS;
		
		try {
            leave(_serviceId);
			_logger.debug("DEBUG", "CommandAgentProxyService left kernel successfully");
        } catch (KernelException e) {
			_logger.error("ERROR", "CommandAgentProxyService failed to leave kernel", e);
        }
        
        _table.removeProxy("COMMANDAGENTPROXY");
        // Forced unexport ends the remote endpoint even if calls are mid-flight, before the final
        // shutdown state is recorded.
        UnicastRemoteObject.unexportObject(_service, true);
		_serviceState = SERVICE_SHUTDOWN;
		
		_logger.debug("DEBUG", "unexport CommandAgentProxyService successfully");
		_logger.info("INFO", "CommandAgentProxyService stopped successfully");
    }

    /**
     * Because startService reports failure only through the state field, remote clients poll this
     * method to tell running from a failed export or join.
     */
    public int getServiceState() throws RemoteException {
		return _serviceState;
    }

    /**
     * Every forwarding method below follows this pattern. A lookup result that is not a cai makes
     * the cast throw ClassCastException, and a null result surfaces as a NullPointerException on
     * the forwarded call.
     */
    public String getThreadName(String octigateId, int thread_id) throws RemoteException {
		_logger.debug("DEBUG", "getThreadName is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getThreadName(thread_id);
    }

    public int getThreadPriority(String octigateId, int thread_id) throws RemoteException {
		_logger.debug("DEBUG", "getThreadPriority is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getThreadPriority(thread_id);
    }

    public String getAdminServerName(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getAdminServerName is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getAdminServerName();
    }

    public String getAppServerName(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getAppServerName is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getAppServerName();
    }

    public Date getSnapshotDateTime(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getSnapshotDateTime is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getSnapshotDateTime();    	
    }

    public String getAppServerIPAddress(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getAppServerIPAddress is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getAppServerIPAddress();
    }

    public double getPlatformCPUUtilization(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getPlatformCPUUtilization is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getPlatformCPUUtilization();
    }

    public Map getAllThreadIdWithStatus(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getAllThreadIdWithStatus is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getAllThreadIdWithStatus();
    }

    public int getThreadStatus(String octigateId, int thread_id) throws RemoteException {
		_logger.debug("DEBUG", "getThreadStatus is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getThreadStatus(thread_id);
    }

    /**
     * The numeric thread id is passed through unchanged; this proxy does not check that the thread
     * exists.
     */
    public void suspendThread(String octigateId, int thread_id) throws RemoteException {
		_logger.debug("DEBUG", "suspendThread is called");
		cai ca = (cai)lookup(octigateId);
		ca.suspendThread(thread_id);
    }

    public void resumeThread(String octigateId, int thread_id) throws RemoteException {
		_logger.debug("DEBUG", "resumeThread is called");
		cai ca = (cai)lookup(octigateId);
		ca.resumeThread(thread_id);
    }

    public void softKillThread(String octigateId, int thread_id) throws RemoteException {
		_logger.debug("DEBUG", "softKillThread is called");
		cai ca = (cai)lookup(octigateId);
		ca.softKillThread(thread_id);
    }

    /**
     * The soft and hard kill variants differ only in which agent method receives the same thread
     * id.
     */
    public void hardKillThread(String octigateId, int thread_id) throws RemoteException {
		_logger.debug("DEBUG", "hardKillThread is called");
		cai ca = (cai)lookup(octigateId);
		ca.hardKillThread(thread_id);
    }

    public void setThreadPriority(String octigateId, int thread_id, int priority) throws RemoteException {
		_logger.debug("DEBUG", "setThreadPriority is called");
		cai ca = (cai)lookup(octigateId);
		ca.setThreadPriority(thread_id, priority);
    }

    /**
     * getStackTrace has four overloads: by numeric id with a depth, by group and thread name with
     * a depth, by group and name returning a list, and for all threads returning a map.
     */
    public String[] getStackTrace(String octigateId, int thread_id, int max_depth) throws RemoteException {
		_logger.debug("DEBUG", "getStackTrace is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getStackTrace(thread_id, max_depth);
    }

    public byte[] getFullThreadDump(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getFullThreadDump is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getFullThreadDump();
    }

    public ThreadGroupNode getThreadGroupNode(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getThreadGroupNode is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getThreadGroupNode();
    }

    /**
     * This overload names the thread by group and thread name and returns the ThreadGroupNode that
     * the agent gives back. The int-id overload above returns nothing.
     */
    public ThreadGroupNode setThreadPriority(String octigateId, String threadGroupName, String threadName, int priority) throws RemoteException {
		_logger.debug("DEBUG", "setThreadPriority is called");
		cai ca = (cai)lookup(octigateId);
		return ca.setThreadPriority(threadGroupName, threadName, priority);
    }

    public ThreadGroupNode cancelThread(String octigateId, String threadGroupName, String threadName) throws RemoteException {
		_logger.debug("DEBUG", "cancelThread is called");
		cai ca = (cai)lookup(octigateId);
		return ca.cancelThread(threadGroupName, threadName);
    }

    public String[] getStackTrace(String octigateId, String threadGroupName, String threadName, int max_depth) throws RemoteException {
		_logger.debug("DEBUG", "getStackTrace is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getStackTrace(threadGroupName, threadName, max_depth);
    }

    public ArrayList getStackTrace(String octigateId, String threadGroupName, String threadName) throws RemoteException {
		_logger.debug("DEBUG", "getStackTrace is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getStackTrace(threadGroupName, threadName);
    }

    public HashMap getStackTrace(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getStackTrace is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getStackTrace();
    }

    public RequestInfo getRequestInfo(String octigateId, int thread_id) throws RemoteException {
		_logger.debug("DEBUG", "getRequestInfo is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getRequestInfo(thread_id);
    }

    public SystemInfo getSystemInfo(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getSystemInfo is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getSystemInfo();
    }

    public AppServerInfo getAppServerInfo(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getAppServerInfo is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getAppServerInfo();
    }

    public JREInfo getJREInfo(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getJREInfo is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getJREInfo();
    }

    public ArrayList getRootBinaries(String octigateId, int depth) throws RemoteException {
		_logger.debug("DEBUG", "getRootBinaries is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getRootBinaries(depth);
    }

    public RemoteFile getRemoteFile(String octigateId, String filename, int depth) throws RemoteException {
		_logger.debug("DEBUG", "getRemoteFile is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getRemoteFile(filename, depth);
    }

    /**
     * The performMD5 flag and depth go to the agent as given, and any digest work happens on the
     * agent side.
     */
    public RemoteFile getRemoteFile(String octigateId, RemoteFile file, int depth, boolean performMD5) throws RemoteException {
		_logger.debug("DEBUG", "getRemoteFile is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getRemoteFile(file, depth, performMD5);
    }

    public String getPSComponentId(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getPSComponentId is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getPSComponentId();
    }

    public Object[] getDataSource(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getDataSource is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getDataSource();
    }

    public void issueTraceRequest(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "issueTraceRequest is called");
		cai ca = (cai)lookup(octigateId);
		ca.issueTraceRequest();
    }

    public PerfSummary getPerfSummary(String octigateId, boolean populate) throws RemoteException {
		_logger.debug("DEBUG", "getPerfSummary is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getPerfSummary(populate);
    }

    public PerfSnapshot getPerfSnapshot(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getPerfSnapshot is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getPerfSnapshot();
    }

    public ClusterRuntime getClusterRuntime(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getClusterRuntime is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getClusterRuntime();
    }

    public ServerRuntime getServerRuntime(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getServerRuntime is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getServerRuntime();
    }

    public Set getEJBComponents(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getEJBComponents is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getEJBComponents();
    }

    public Set getWebAppComponents(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getWebAppComponents is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getWebAppComponents();
    }

    public Set getApplications(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getApplications is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getApplications();
    }

    public Set getConnectorConnectionPools(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getConnectorConnectionPools is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getConnectorConnectionPools();
    }

    public Set getConnectorConnections(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getConnectorConnections is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getConnectorConnections();
    }

    public Set getExecuteQueues(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getExecuteQueues is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getExecuteQueues();
    }

    public Set getJDBCConnectionPools(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getJDBCConnectionPools is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getJDBCConnectionPools();
    }

    public Set getJDBCDataSources(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getJDBCDataSources is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getJDBCDataSources();
    }

    public Set getServletSessions(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getServletSessions is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getServletSessions();
    }

    public JMSRuntime getJMSRuntime(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getJMSRuntime is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getJMSRuntime();
    }

    public JTARuntime getJTARuntime(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getJTARuntime is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getJTARuntime();
    }

    public Set getJTARuntimes(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getJTARuntimes is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getJTARuntimes();
    }

    public ORBData getORBData(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getORBData is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getORBData();
    }

    /**
     * The forceGC flag is forwarded so the agent decides whether to collect before taking the
     * snapshot.
     */
    public HeapSnapShot getHeapSnapShot(String octigateId, boolean forceGC) throws RemoteException {
		_logger.debug("DEBUG", "getHeapSnapShot is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getHeapSnapShot(forceGC);
    }

    public void performHeapDump(String octigateId, String identifier, boolean forceGC, long duration) throws RemoteException {
		_logger.debug("DEBUG", "performHeapDump is called");
		cai ca = (cai)lookup(octigateId);
		ca.performHeapDump(identifier, forceGC, duration);
    }

    /**
     * Unlike the no-argument startService above, this starts the service on the remote agent and
     * leaves this proxy's own state untouched.
     */
    public void startService(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "startService is called");
		cai ca = (cai)lookup(octigateId);
		ca.startService();
    }

    /**
     * Stops the remote agent's service only. This proxy stays exported and joined.
     */
    public void stopService(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "stopService is called");
		cai ca = (cai)lookup(octigateId);
		ca.stopService();
    }

    public Object dumpState(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "dumpState is called");
		cai ca = (cai)lookup(octigateId);
		return ca.dumpState();
    }

    public void restartService(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "restartService is called");
		cai ca = (cai)lookup(octigateId);
		ca.restartService();
    }

    /**
     * Only ping catches the agent's RemoteException, to log the failed id at info level, then
     * rethrows the same exception. A failure inside lookup happens before the try and is not
     * logged here.
     */
    public String ping(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "ping is called");
		cai ca = (cai)lookup(octigateId);
		
    	try {
	    	return ca.ping();
    	} catch (RemoteException e) {
			_logger.info("INFO", "Failed to ping " + octigateId);
    		throw e;
    	}
    }
    
    public void changeLogLevel(String octigateId, int level) throws RemoteException {
		_logger.debug("DEBUG", "changeLogLevel is called");
		cai ca = (cai)lookup(octigateId);
		ca.changeLogLevel(level);
    }
    
    public ArrayList getMonitoredResources(String octigateId) throws RemoteException {
		_logger.debug("DEBUG", "getMonitoredResources is called");
		cai ca = (cai)lookup(octigateId);
		return ca.getMonitoredResources();
    }

  // Delegates to the extended command agent interface
  public Set returnData(String octigateId, String functionRequired, Map parameters) throws RemoteException {
		_logger.debug("DEBUG", "returnData is called");
		// This method casts to CaiExtended rather than cai, so an agent implementing only the base
		// interface makes this call fail with ClassCastException.
		CaiExtended ca = (CaiExtended)lookup(octigateId);
		return ca.returnData(functionRequired, parameters);
  }
}
