/*
 * Declares the remote command surface of a data-collector agent: host and port settings, a
 * readiness flag, and many queries and actions on threads, stack traces, files, heap, performance
 * runtimes, SMF records, workload-manager data and self-diagnosis. Under the JMX standard-MBean
 * rules, the three get/set pairs form the read-write attributes VeHost, VePort and DcReady, and
 * each other method is an operation identified by name and parameter types. Every operation
 * declares CommandAgentServiceNotReadyException beside Exception, so a caller can tell a not-ready
 * agent apart from other failures.
 */
package com.ibm.tivoli.itcam.dc.command;

import com.welnomex.command.RegionInfoIntf;
import com.welnomex.command.RequestInfo;
import com.welnomex.command.SMFIntf;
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
import com.welnomex.model.hexdump.HexDumpData;
import com.welnomex.model.wlm.EnclaveList;
import com.welnomex.model.wlm.ServiceClassInfo;
import com.welnomex.model.wlm.ServiceClassPeriodInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public interface CommandAgentServiceMBean {

	/**
	 * Fields of an interface are implicitly public, static and final, so these identification
	 * strings are constants inherited by every implementing class.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n@(#)26 1.7 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/CommandAgentServiceMBean.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/4/09 15:43:23\n\n";

	public static final String ID = "@(#)26 1.7 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/CommandAgentServiceMBean.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/4/09 15:43:23\n";

	public static final String MAINT = "@(#) F195735, 197085";
	
	/**
	 * The six accessors are the only members that declare no checked exception, so they can be
	 * read and written without the not-ready handling every operation needs.
	 */
	public String getVeHost();
	public void setVeHost(String veHost);
	
	public String getVePort();
	public void setVePort(String vePort);
	
	/**
	 * The flag is a boxed Boolean, so it can hold null as well as true and false; callers that
	 * unbox it must allow for that.
	 */
	public Boolean getDcReady();
	public void setDcReady(Boolean dcReady);
	
	/**
	 * Because plain Exception is also declared, a caller must catch Exception in any case, and a
	 * catch for the not-ready type must come before it or the compiler rejects it.
	 */
	public String getProbeId() throws CommandAgentServiceNotReadyException,
			Exception;

	public String getAppServerName() throws CommandAgentServiceNotReadyException,
			Exception;

	public AppServerInfo acquireAppServerInfo(
			) throws CommandAgentServiceNotReadyException, Exception;
	
	public JREInfo acquireJREInfo(
			) throws CommandAgentServiceNotReadyException, Exception;

	/**
	 * Many results here use raw collection types (Hashtable, Map, ArrayList, HashMap, Set), so key
	 * and element types are fixed only by the implementation and callers must cast.
	 */
	public Hashtable acquireDCInfo(
			) throws CommandAgentServiceNotReadyException, Exception;

	public String ping() throws CommandAgentServiceNotReadyException,
			Exception;

	public void changeLogLevel(int level)
			throws CommandAgentServiceNotReadyException, Exception;

	/**
	 * Threads are addressed here by an int id, while the overloads further down that take a thread
	 * group name and a thread name address them by name.
	 */
	public String acquireThreadName(int tid)
			throws CommandAgentServiceNotReadyException, Exception;

	public int acquireThreadPriority(int tid)
			throws CommandAgentServiceNotReadyException, Exception;

	public String acquireAppServerIPAddress()
			throws CommandAgentServiceNotReadyException, Exception;

	public double acquirePlatformCPUUtilization() throws CommandAgentServiceNotReadyException, Exception;

	public Map acquireAllThreadIdWithStatus() throws CommandAgentServiceNotReadyException, Exception;

	public int acquireThreadStatus(int tid) throws CommandAgentServiceNotReadyException, Exception;

	public void suspendThread(int tid) throws CommandAgentServiceNotReadyException, Exception;

	public void resumeThread(int tid) throws CommandAgentServiceNotReadyException, Exception;

	public void softKillThread(int tid) throws CommandAgentServiceNotReadyException, Exception;

	public void hardKillThread(int tid) throws CommandAgentServiceNotReadyException, Exception;

	/**
	 * acquireStackTrace has four overloads: by int id with a size, by group and thread name with
	 * or without a size, and with no argument. Under JMX they are told apart only by parameter
	 * signature, and they return String[], ArrayList or HashMap.
	 */
	public String[] acquireStackTrace(int tid, int size) throws CommandAgentServiceNotReadyException, Exception;

	public byte[] acquireFullThreadDump() throws CommandAgentServiceNotReadyException, Exception;

	public ThreadGroupNode acquireThreadGroupNode() throws CommandAgentServiceNotReadyException, Exception;

	/**
	 * Returns a ThreadGroupNode, the same type acquireThreadGroupNode yields.
	 */
	public ThreadGroupNode cancelThread(String threadGroupName, String threadName) throws CommandAgentServiceNotReadyException, Exception;

	public String [] acquireStackTrace(String threadGroupName, String threadName, int size) throws CommandAgentServiceNotReadyException, Exception;

	public ArrayList acquireStackTrace(String threadGroupName, String threadName) throws CommandAgentServiceNotReadyException, Exception;
	
	public HashMap acquireStackTrace()throws CommandAgentServiceNotReadyException, Exception;
	
	public RequestInfo acquireRequestInfo(int mode) throws CommandAgentServiceNotReadyException, Exception;
	
	public SystemInfo acquireSystemInfo() throws CommandAgentServiceNotReadyException, Exception;
	
	public ArrayList acquireRootBinaries(int type) throws CommandAgentServiceNotReadyException, Exception;
	
	/**
	 * The two acquireRemoteFile overloads differ in their starting point: one takes a path string,
	 * the other takes a RemoteFile object, such as one returned by an earlier call, plus a
	 * direction flag.
	 */
	public RemoteFile acquireRemoteFile(String filePath, int blockSize) throws CommandAgentServiceNotReadyException, Exception;
	
	public RemoteFile acquireRemoteFile(RemoteFile rFile, int blockSize, boolean isBackward) throws CommandAgentServiceNotReadyException, Exception;
	
	public Object[] acquireDataSource() throws CommandAgentServiceNotReadyException, Exception;
	
	public void issueTraceRequest() throws CommandAgentServiceNotReadyException, Exception;
	
	public PerfSummary acquirePerfSummary( boolean reset )throws CommandAgentServiceNotReadyException, Exception;
	
	public PerfSnapshot acquirePerfSnapshot( )throws CommandAgentServiceNotReadyException, Exception;
	
	public ClusterRuntime acquireClusterRuntime()throws CommandAgentServiceNotReadyException, Exception;
	
	public ServerRuntime acquireServerRuntime()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireEJBComponents()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireWebAppComponents()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireApplications()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireConnectorConnectionPools()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireConnectorConnections()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireExecuteQueues()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireJDBCConnectionPools()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireJDBCDataSources()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireServletSessions()throws CommandAgentServiceNotReadyException, Exception;
	
	public JMSRuntime acquireJMSRuntime()throws CommandAgentServiceNotReadyException, Exception;
	
	public JTARuntime acquireJTARuntime()throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireJTARuntimes()throws CommandAgentServiceNotReadyException, Exception;

	public ORBData acquireORBData()throws CommandAgentServiceNotReadyException, Exception;
	
	public HeapSnapShot acquireHeapSnapShot(boolean forcegc) throws CommandAgentServiceNotReadyException, Exception;

	public void performHeapDump(String filePath, boolean onlyDeap, long countCount) throws CommandAgentServiceNotReadyException, Exception;
	
	public SMFIntf acquireSMFRecords() throws CommandAgentServiceNotReadyException, Exception;
	
	public SMFIntf acquireSMFRecords(String sysPlexName, String sysName, String jobName) throws CommandAgentServiceNotReadyException, Exception;
	
	public void resetSMFData() throws CommandAgentServiceNotReadyException, Exception;
	
	public RegionInfoIntf acquireRegionInfo() throws CommandAgentServiceNotReadyException, Exception;
	
	public String acquireJavaDump() throws CommandAgentServiceNotReadyException, Exception;
	
	public HexDumpData acquireHexDumpData(int length, String address) throws CommandAgentServiceNotReadyException, Exception;
	
	public ServiceClassInfo acquireServiceClassInfo(String name) throws CommandAgentServiceNotReadyException, Exception;
	
	public ServiceClassPeriodInfo acquireServiceClassPeriodInfo(int period, String name) throws CommandAgentServiceNotReadyException, Exception;
	
	public EnclaveList acquireEnclaveList() throws CommandAgentServiceNotReadyException, Exception;
	
	/**
	 * DCSelfDiagInfo is Externalizable, so the object returned here can travel to a remote JMX
	 * client in its own versioned binary form.
	 */
	public DCSelfDiagInfo acquireSelfDiagnosisInfo() throws CommandAgentServiceNotReadyException, Exception;
	
	/**
	 * From here to the end, each method takes a raw Map of parameters and returns a raw Set, so
	 * the accepted keys and the element types are defined by the implementation, not by these
	 * signatures.
	 */
	public Set acquireHeapSummary(Map params) throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireHeapDetail(Map params) throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireHeapReference(Map params) throws CommandAgentServiceNotReadyException, Exception;

	public Set acquireContentionCaused(Map params) throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireLockWaiting(Map params) throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireIdentityInfo(Map params) throws CommandAgentServiceNotReadyException, Exception;
	
	public Set acquireAppServerConfigFile(Map params) throws CommandAgentServiceNotReadyException, Exception;	
	
	public Set acquireHttpSession(Map params) throws CommandAgentServiceNotReadyException, Exception;
	
	public Set invalidateHttpSession(Map params) throws CommandAgentServiceNotReadyException, Exception;
	
	public Set addMisbehavingTrap(Map params) throws CommandAgentServiceNotReadyException, Exception;	
	public Set deleteMisbehavingTrap(Map params) throws CommandAgentServiceNotReadyException, Exception;	
	
	public Set acquireHeapDump(Map params) throws CommandAgentServiceNotReadyException, Exception;
	
}
