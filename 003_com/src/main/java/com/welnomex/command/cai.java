/*
 * Declares the calls a client makes on the command agent, each able to throw RemoteException. They
 * cover thread control by numeric id or by group and name, stack traces and thread dumps, and
 * facts about the server and its JVM. They also cover installation files, performance and resource
 * data, and heap snapshots and dumps. Because callers reach it over RMI, every argument and return
 * value must be serializable or a remote object to cross the wire.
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
import com.welnomex.kernel.common.WelnomexServiceIntfRMI;
import com.welnomex.model.heap.HeapSnapShot;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Remote interface of the command agent (CommandAgent), which joins the kernel as PPEPROBE.
 * The kernel, the publish server, the proxy and the command-line tools call it over RMI.
 * The service lifecycle calls (ping, dumpState, start/stop/restartService, changeLogLevel,
 * getMonitoredResources) come from WelnomexServiceIntf; CommandAgent_Stub looks them up there.
 */
public interface cai extends WelnomexServiceIntfRMI {

    // Threads, addressed by thread id.

    public String getThreadName(int threadID) throws RemoteException;

    public int getThreadPriority(int threadID) throws RemoteException;

    /**
     * There are two setThreadPriority overloads: this one, by id, returns nothing; the one by
     * group and thread name returns a ThreadGroupNode.
     */
    public void setThreadPriority(int threadID, int priority) throws RemoteException;

    public int getThreadStatus(int threadID) throws RemoteException;

    /**
     * Returns a raw Map, so callers must cast the keys and values themselves.
     */
    public Map getAllThreadIdWithStatus() throws RemoteException;

    public void suspendThread(int threadID) throws RemoteException;

    public void resumeThread(int threadID) throws RemoteException;

    /**
     * Suspend, resume and both kills take only the id and return nothing, so success is not
     * reported back and failure shows only as an exception.
     */
    public void softKillThread(int threadID) throws RemoteException;

    public void hardKillThread(int threadID) throws RemoteException;

    /**
     * getStackTrace has four overloads that differ in parameters and return type. Two return a
     * depth-limited String[], one by id and one by names. One, by names without a depth, returns
     * an ArrayList, and one with no arguments returns a HashMap.
     */
    public String[] getStackTrace(int threadId, int maxDepth) throws RemoteException;

    public RequestInfo getRequestInfo(int threadId) throws RemoteException;

    // Threads, addressed by thread group and thread name.

    public ThreadGroupNode getThreadGroupNode() throws RemoteException;

    public ThreadGroupNode setThreadPriority(String threadGroupName, String threadName, int priority)
        throws RemoteException;

    public ThreadGroupNode cancelThread(String threadGroupName, String threadName) throws RemoteException;

    public String[] getStackTrace(String threadGroupName, String threadName, int maxDepth)
        throws RemoteException;

    public ArrayList getStackTrace(String threadGroupName, String threadName) throws RemoteException;

    public HashMap getStackTrace() throws RemoteException;

    /**
     * Returns the dump as a byte array rather than text, leaving any decoding to the caller.
     */
    public byte[] getFullThreadDump() throws RemoteException;

    public void issueTraceRequest() throws RemoteException;

    // The server, its host and its JVM.

    public String getAppServerName() throws RemoteException;

    public String getAdminServerName() throws RemoteException;

    public String getAppServerIPAddress() throws RemoteException;

    public String getPSComponentId() throws RemoteException;

    public Date getSnapshotDateTime() throws RemoteException;

    public double getPlatformCPUUtilization() throws RemoteException;

    public AppServerInfo getAppServerInfo() throws RemoteException;

    public SystemInfo getSystemInfo() throws RemoteException;

    public JREInfo getJREInfo() throws RemoteException;

    /**
     * Returns a bare Object array, so the implementation fixes the element types, not this
     * interface.
     */
    public Object[] getDataSource() throws RemoteException;

    // Files of the server's installation.

    public ArrayList getRootBinaries(int depth) throws RemoteException;

    public RemoteFile getRemoteFile(String filename, int depth) throws RemoteException;

    /**
     * This overload takes a RemoteFile object in place of a file name and adds a performMD5 flag
     * that the name-based overload lacks.
     */
    public RemoteFile getRemoteFile(RemoteFile file, int depth, boolean performMD5) throws RemoteException;

    // Performance data and resources of the server.

    public PerfSummary getPerfSummary(boolean populate) throws RemoteException;

    public PerfSnapshot getPerfSnapshot() throws RemoteException;

    public ClusterRuntime getClusterRuntime() throws RemoteException;

    public ServerRuntime getServerRuntime() throws RemoteException;

    public JMSRuntime getJMSRuntime() throws RemoteException;

    public JTARuntime getJTARuntime() throws RemoteException;

    public ORBData getORBData() throws RemoteException;

    /**
     * The Set-returning calls carry no element type, so callers cast each element; over RMI each
     * element must be serializable.
     */
    public Set getJTARuntimes() throws RemoteException;

    public Set getApplications() throws RemoteException;

    public Set getEJBComponents() throws RemoteException;

    public Set getWebAppComponents() throws RemoteException;

    public Set getConnectorConnectionPools() throws RemoteException;

    public Set getConnectorConnections() throws RemoteException;

    public Set getExecuteQueues() throws RemoteException;

    public Set getJDBCConnectionPools() throws RemoteException;

    public Set getJDBCDataSources() throws RemoteException;

    public Set getServletSessions() throws RemoteException;

    // Heap.

    public HeapSnapShot getHeapSnapShot(boolean forceGC) throws RemoteException;

    /**
     * The only heap call that returns nothing; identifier, forceGC and duration reach the
     * implementation as given.
     */
    public void performHeapDump(String identifier, boolean forceGC, long duration) throws RemoteException;
}
