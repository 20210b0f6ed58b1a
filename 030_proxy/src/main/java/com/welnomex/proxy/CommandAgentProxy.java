package com.welnomex.proxy;

import com.welnomex.command.RequestInfo;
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
import com.welnomex.model.heap.HeapSnapShot;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Remote proxy interface for the command agent operations, on top of the 
 * methods of <i>WelnomexServiceProxy</i>.
 *
 */
public interface CommandAgentProxy extends com.welnomex.proxy.WelnomexServiceProxy
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n\n(C) Copyright Acme Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n@(#)73   1.3   itcam.msdc/ppe.proxy/java/com/welnomex/proxy/CommandAgentProxy.java, itcam.msdc-ppe.proxy, itcam_wr_7103, 20120727FP3LA2 2/24/05 18:08:28\n";


    /**
     * Get the name of the thread with the tid specified from the specified 
     * application server.
     *
     * @param sessionID String that uniquely defines the current session
     * @param threadsId tid of the thread specified
     * @return name of the thread
     * @throws RemoteException
     */
    public String getThreadName(String sessionID, int threadsId) throws RemoteException;


    /**
     * Get the priority of the thread specified with tid.
     *
     * @param sessionID String that uniquely defines the current session
     * @param tid tid of the thread specified
     * @return the thread priority
     * @throws RemoteException
     */
    public int getThreadPriority(String sessionID, int tid) throws RemoteException;



    /**
     * Get the name of the administrative server that the specified 
     * session is connected to.  
     *
     * @param sessionID the session ID to which this call applies.  
     * @return String name of the administrative server returned
     * @throws RemoteException
     */
    public String getAdminServerName(String sessionID) throws RemoteException;



    /**
     * Get the name of the application server that the specified 
     * session is connected to.  
     *
     * @param sessionID the session ID to which this call applies.  
     * @return String name of the application server returned
     * @throws RemoteException
     */
    public String getAppServerName(String sessionID) throws RemoteException;


    /**
     * Get the date time corresponding to the point in time when the
     * current snapshot of data was gathered by the command service.
     *
     * @param sessionID the session ID to which this call applies.  
     * @return date of the snapshot
     * @throws RemoteException
     */
    public Date getSnapshotDateTime(String sessionID) throws RemoteException;


    /**
     * Get the IP address of the application server.
     *
     * @param sessionID the session ID to which this call applies.  
     * @return IP address of the application server
     * @throws RemoteException
     */
    public String getAppServerIPAddress(String sessionID) throws RemoteException;


    /**
     * Get the Platform CPU Utilization snapshot.
     *
     * @param sessionID the session ID to which this call applies.  
     * @return cpu utilization value
     * @throws RemoteException
     */
    public double getPlatformCPUUtilization(String sessionID) throws RemoteException;


    /**
     * Get all the thread ids with their status from the specified 
     * application server.
     *
     * @param sessionID String that uniquely defines the current session
     * @return Map of all threads ids with their status
     * @throws RemoteException
     */
    public Map getAllThreadIdWithStatus(String sessionID) throws RemoteException;


    /**
     * Get status of the thread specified by the thread ID on the subject 
     * application server.
     *
     * @param sessionID uniquely identify the session where the monitored resource belongs to
     * @param tid thread id of the thread monitored
     * @return status of the thread returned
     * @throws RemoteException
     */
    public int getThreadStatus (String sessionID, int tid) throws RemoteException;

    /**
     * Suspend the thread specified by the thread ID on the subject 
     * application server.
     * 
     * @param sessionID uniquely identify the session where the monitored resource belongs to
     * @param tid thread id of the thread monitored
     */
    public void suspendThread(String sessionID, int tid) throws RemoteException;


    /**
     * Resume the thread specified by the thread ID on the subject 
     * application server.
     * 
     * @param sessionID uniquely identify the session where the monitored resource belongs to
     * @param tid thread id of the thread monitored
     */
    public void resumeThread(String sessionID, int tid) throws RemoteException;


    /**
     * Kill the thread specified by the thread ID on the subject 
     * application server at soft level.
     * 
     * @param sessionID uniquely identify the session where the monitored resource belongs to
     * @param tid thread id of the thread monitored
     */
    public void softKillThread(String sessionID, int tid) throws RemoteException;


    /**
     * Kill the thread specified by the thread ID on the subject 
     * application server at hard level.
     * 
     * @param sessionID uniquely identify the session where the monitored resource belongs to
     * @param tid thread id of the thread monitored
     */
    public void hardKillThread(String sessionID, int tid) throws RemoteException;


    /**
     * Set the thread priority specified by the thread ID on the subject 
     * application server.
     * 
     * @param sessionID uniquely identify the session where the monitored resource belongs to
     * @param tid thread id of the thread monitored
     * @param priority the new priority of the thread
     */
    public void setThreadPriority(String sessionID, int tid, int priority) throws RemoteException;


    /**
     * Get the stack trace from the specified thread ID.
     * 
     * @param sessionID the session ID to which this call applies.  
     * @param tid thread id of the thread monitored
     * @param maxDepth the stack trace depth to which to traverse backward 
     * from the current point of execution
     * @return an array of thread elements representing thread stack trace
     */
    public String[] getStackTrace(String sessionID, int tid, int maxDepth) throws RemoteException;


    /**
     * Get the java thread dump image.  
     *
     * @param sessionID the session ID to which this call applies.  
     * @return Bytes array of the thread dump image
     * @throws RemoteException
     */
    public byte[] getFullThreadDump(String sessionID) throws RemoteException;

    /**
     * This method returns the <i>ThreadGroupNode</i> object for the thread group 
     * in the JVM of the specified session.
     *
     * @param sessionID the session ID to which this call applies.  
     * @return the ThreadGroupNode for the thread group
     * @throws RemoteException
     */
    public ThreadGroupNode getThreadGroupNode(String sessionID) throws RemoteException;


    /**
     * Set the priority on the threads selected by the enumeration method 
     * and the contained thread priority.
     * 
     * @param sessionID uniquely define the session where the resource belongs to
     * @param enumerationMethod enumeration method of the threads 
     * @param containedThreadPriority specify what threads containing this priority will be selected 
     * @param newPriority the new priority to use for the selected threads
     * @return the ThreadGroupNode for the thread group
     */
    public ThreadGroupNode setThreadPriority(String sessionID, String enumerationMethod, 
			       String containedThreadPriority, int newPriority) throws RemoteException;


    /**
     * Cancel the threads of a thread node.
     * 
     * @param sessionID uniquely defines the session where the thread belongs to
     * @param tnodeName name of the thread node to be cancelled 
     * @param threadType type of threads and subgroups to be cancelled
     * @return the ThreadGroupNode for the thread group
     */
    public ThreadGroupNode cancelThread(String sessionID, String tnodeName, String threadType) throws RemoteException;


    /**
     * Get the stack traces of the threads selected by the enumeration method 
     * and the target thread priority.
     * 
     * @param sessionID uniquely defines the session where the thread belongs to
     * @param targetThreadPriority specify what threads containing this priority will be selected 
     * @param enumerationMethod enumeration method of the threads 
     * @param maxStackDepth the stack trace depth to which to traverse backwards 
     * @return an array containing the stack traces of the enumerated threads
     */
    public String[] getStackTrace(String sessionID, String targetThreadPriority, 
							   String enumerationMethod, int maxStackDepth) throws RemoteException;

    /**
     * Get the stack traces of the threads of the specified thread node.
     * 
     * @param sessionID the session ID to which this call applies.  
     * @param tnodeName name of the thread node
     * @param maxStackDepth the stack trace depth to which to traverse backwards 
     * @return a list representing the thread stack traces
     */
    public ArrayList getStackTrace(String sessionID, String tnodeName, String
            maxStackDepth) throws RemoteException;
        

    /**
     * Get the stack traces of all threads within this JVM.
     * 
     * @param sessionID the session ID to which this call applies.  
     * @return a map containing the thread stack traces
     */
    public HashMap getStackTrace(String sessionID) throws RemoteException;


    /**
     * Get the request information.
     *
     * @param sessionID the session ID to which this call applies.  
     * @param maxStackDepth the stack trace depth to which to traverse backwards 
     * @return request related information returned
     * @throws RemoteException
     */
    public RequestInfo getRequestInfo(String sessionID, int maxStackDepth) throws RemoteException;
    

    /**
     * Gets the snapshot of system information for the platform to which this 
     * session applies.
     * 
     * @param sessionID the session ID to which this call applies.  
     * @return the latest system information snapshot
     * @throws RemoteException
     */
    public SystemInfo getSystemInfo(String sessionID) throws RemoteException;





    /**
     * Gets the information of the application server to which this sessionID applies.
     *
     * @param sessionID - the unique identification of the TCPPE service handle
     * for this application server.
     * @return AppServerInfo - information of the application server.
     * @throws RemoteException
     */
    public AppServerInfo getAppServerInfo (String sessionID) throws RemoteException;

        
    /**
     * Gets the JVM information for this JVM.
     *
     * @param sessionID the session ID to which we would like to obtain the java virtual machine information 
     * @return information relevant to the JVM
     * @throws RemoteException
     */
    public JREInfo getJREInfo(String sessionID) throws RemoteException;


    /**
     * Gets a list of the "binary files" that comprise the root of the filesystem.
     *
     * @param sessionID the session ID to which this call applies.  
     * @param enumerationCriteria beneath the root, the amount and type of information to traverse
     * @return An ArrayList of fully qualified file names that comprise the root.
     * @throws RemoteException
     */
    public ArrayList getRootBinaries(String sessionID, int enumerationCriteria) throws RemoteException;


    /**
     * Gets the remote file handle for this application server for the path given.
     *
     * @param sessionID the session ID to which this call applies.  
     * @param path - the directory path
     * @param mode mode in which the remote stream is to be accessed
     * @return a remote file that represents the path specified for this remote app server
     * @throws RemoteException
     */
    public RemoteFile getRemoteFile(String sessionID, String path, int mode) throws RemoteException;


    /**
     * Gets the remote file handle for this application server for the given remote file.
     *
     * @param sessionID the session ID to which this call applies.  
     * @param remoteFile file to get the bits from
     * @param maxSize maximum number of bytes to read
     * @param getDirectory should just the directory information for this file be retrieved?
     * @return the remote file
     * @throws RemoteException
     */
    public RemoteFile getRemoteFile(String sessionID, RemoteFile remoteFile, int maxSize, boolean getDirectory) throws RemoteException;


    /**
     * Get the PSComponentId of the specified session.
     *
     * @param sessionID the session ID to which this call applies.  
     * @return the PSComponentId
     * @throws RemoteException
     */
    public String getPSComponentId(String sessionID) throws RemoteException;


    /**
     * Get all datasource nodes from an application server.<br>
     *
     * @param sessionID the session ID to which this call applies.  
     *
     * @return  array consisting of all datasource nodes from an application server
     *
     * @throws RemoteException  indicates an error occurred while remoting this request
     */
    public Object[] getDataSource(String sessionID) throws RemoteException;


    /**
     * Request for the probe to issue a trace request.
     *
     * @param sessionID the session ID to which this call applies.  
     * @throws RemoteException
     */
    public void issueTraceRequest (String sessionID) throws RemoteException;

    /**
     * Get the performance summary.
     *
     * @param sessionID the session ID to which this call applies.
     * @param forceSnapshot should the command agent service perform a forced snapshot of the system?
     * @return the performance summary
     * @throws RemoteException
     */
    public PerfSummary getPerfSummary (String sessionID, boolean forceSnapshot) throws RemoteException;

        
    /**
     * Get the performance snapshot.
     *
     * @param sessionID the session ID to which this call applies.
     * @return perfsnapshot generated
     * @throws RemoteException
     */
    public PerfSnapshot getPerfSnapshot (String sessionID) throws RemoteException;


    /**
     * Gets the ClusterRuntime of the associated cluster.
     *
     * @param sessionID the session ID to which this call applies.
     * @return cluster runtime
     * @throws RemoteException
     */
    public ClusterRuntime getClusterRuntime (String sessionID) throws RemoteException;

        
    /**
     * Gets the ServerRuntime of the associated server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return server runtime
     * @throws RemoteException
     */
    public ServerRuntime getServerRuntime (String sessionID) throws RemoteException;


    /**
     * Get the EJBComponent set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of EJBComponent
     * @throws RemoteException
     */
    public Set getEJBComponents(String sessionID) throws RemoteException;


    /**
     * Get the WebAppComponents set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of WebAppComponent
     * @throws RemoteException
     */
    public Set getWebAppComponents(String sessionID) throws RemoteException;


    /**
     * Get the Applications set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of Application
     * @throws RemoteException
     */
    public Set getApplications(String sessionID) throws RemoteException;


    /**
     * Get the ConnectorConnectionPools set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of ConnectorConnectionPool
     * @throws RemoteException
     */
    public Set getConnectorConnectionPools(String sessionID) throws RemoteException;


    /**
     * Get the ConnectorConnections set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of ConnectorConnection
     * @throws RemoteException
     */
    public Set getConnectorConnections(String sessionID) throws RemoteException;


    /**
     * Get the ExecuteQueues set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of ExecuteQueue
     * @throws RemoteException
     */
    public Set getExecuteQueues(String sessionID) throws RemoteException;


    /**
     * Get the JDBCConnectionPools set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of JDBCConnectionPool
     * @throws RemoteException
     */
    public Set getJDBCConnectionPools(String sessionID) throws RemoteException;


    /**
     * Get the JDBCDataSources set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of JDBCDataSource
     * @throws RemoteException
     */
    public Set getJDBCDataSources(String sessionID) throws RemoteException;

    /**
     * Get the ServletSessions set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of ServletSession
     * @throws RemoteException
     */
    public Set getServletSessions(String sessionID) throws RemoteException;


    /**
     * Get the JMSRuntime of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a JMSRuntime
     * @throws RemoteException
     */
    public JMSRuntime getJMSRuntime(String sessionID) throws RemoteException;

    /**
     * Get the JTARuntime of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a JTARuntime
     * @throws RemoteException
     */
    public JTARuntime getJTARuntime(String sessionID) throws RemoteException;


    /**
     * Get the JTARuntime set of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a set of JTARuntime
     * @throws RemoteException
     */
    public Set getJTARuntimes(String sessionID) throws RemoteException;


    /**
     * Get the ORBData of the server.
     *
     * @param sessionID the session ID to which this call applies.
     * @return a ORBData
     * @throws RemoteException
     */
    public ORBData getORBData(String sessionID) throws RemoteException;


    /**
     * Get the HeapSnapShot object for the application server.
     *
     * @param sessionID - the unique identification of the TCPPE service handle
     * @param isOldHeap - if true, takes snapshot of the old heap if possible, 
     * else takes snapshot of entire heap.
     * @return HeapSnapShot for the application server.
     * @throws RemoteException
     */
    public HeapSnapShot getHeapSnapShot (String sessionID, boolean isOldHeap) throws RemoteException;


    /**
     * Perform a heap dump via the Welnomex Service.
     *
     * @param sessionID - the unique identification of the TCPPE service handle
     * @param location location of the heap dump
     * @param isOldHeap whether the dump applies to the old heap
     * @param timeout timeout of the heap dump
     * @throws RemoteException
     */
    public void performHeapDump(String sessionID, String location, boolean isOldHeap, long timeout)
            throws RemoteException;
            
    
    /**
     * Return the service state.
     * @return code returned
     * @throws RemoteException
     */
    public int getServiceState() throws RemoteException;


    /**
     * Gets the snapshot resources that apply to this CA service instance.
     *
     * @param sid the session ID to which this call applies.
     * @param requestHost host of the request
     * @param args arguments of the query
     * @return the requested data
     * @throws RemoteException
     */
    public Set returnData(String sid, String requestHost, Map args) throws RemoteException;
}
