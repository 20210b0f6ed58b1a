/*
 * Exposes this probe's control and query operations to a remote controller over RMI, and forwards
 * request events from instrumentation to native tracking in ThreadManager. start() reads system
 * properties, exports this object on the first free port of a configured range, publishes that
 * port through ProbeSystem and joins the controller, either directly or through a proxy. stop()
 * undoes those steps in reverse order. Once exported, remote calls act on live threads (priority,
 * suspend, kill, stack traces, dumps), read server data through ProbeSystem's app server and its
 * monitoring facade, dispatch named functions in returnData, and read z/OS SMF and WLM data. Most
 * thread, dump and stack-trace entry points are synchronized on this instance, so they run one at
 * a time.
 */
package com.welnomex.command;

import com.welnomex.command.heap.HeapFacade;
import com.welnomex.command.http.HttpSessionsAnalizer;
import com.welnomex.command.mdd.MDDMgr;
import com.welnomex.command.monitoring.ClusterRuntime;
import com.welnomex.command.monitoring.JMSRuntime;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.MonitoringFacade;
import com.welnomex.command.monitoring.ORBData;
import com.welnomex.command.monitoring.PerfSnapshot;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.monitoring.ServerRuntime;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.command.runtime.JREInfoImpl;
import com.welnomex.command.runtime.RemoteFile;
import com.welnomex.command.runtime.SystemInfo;
import com.welnomex.command.runtime.SystemInfoImpl;
import com.welnomex.command.runtime.ThreadGroupNode;
import com.welnomex.command.runtime.ThreadGroupNodeImpl;
import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.model.heap.HeapSnapShot;
import com.welnomex.model.hexdump.HexDumpData;
import com.welnomex.model.wlm.EnclaveList;
import com.welnomex.model.wlm.ServiceClassInfo;
import com.welnomex.model.wlm.ServiceClassPeriodInfo;
import com.welnomex.probe.AVMProbeData;
import com.welnomex.probe.ControllerAVMData;
import com.welnomex.probe.AppServer;
import com.welnomex.probe.CynClientSocketFactory;
import com.welnomex.probe.CynServerSocketFactory;
import com.welnomex.probe.JVMTIHelperIntf;
import com.welnomex.probe.JoinProxyAgent;
import com.welnomex.probe.ProbeConstants;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.ThreadManager;
import com.welnomex.probe.heap.HeapAnalysisRuntime;
import com.welnomex.probe.lock.LockAnalysisRuntime;
import com.welnomex.probe.log.ProbeLogger;
import com.welnomex.publish.pe_lookup;
import com.ibm.tivoli.itcam.dc.AppServerBaseImpl;
import com.ibm.tivoli.itcam.dc.level3.MisbehavingTxnTraceManager;
import com.ibm.tivoli.itcam.dc.serviceprovider.ICommandAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

/**
 * The Command Agent class for receiving the command from the controller.
 * We serialize most of the functions to avoid the potential race-condition.
 *
 * <br>
 * The Command Agent will provide the following services to the controller:
 * <ul>
 *   <li>Change thread priority.</li>
 *   <li>Change thread status (terminate, suspend, resume, etc).</li>
 *   <li>Query the thread status and priority along with the system properties.</li>
 *   <li>trigger the trace back.</li>
 * </ul>
 *
 */
public class CommandAgent extends WelnomexService
  implements ZOScai, cai, CaiExtended, ProbeConstants
{
    public final static String COPYRIGHT =
	    "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n"+
	    "\u00a9 Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public final static String ID =
	    "@(#)35   1.14.3.16   itcam.dc/ppe.probe/java/com/welnomex/command/CommandAgent.java, itcam.dc-ppe.probe, itcam_wr_71 5/5/09 17:31:58";

    public final static String MAINT =
	    "@(#) 183173,184162,184067,186751,PK81336,F195735,195794,196210,202733,203207";

    /**
     * Thread status codes that a control action records through ThreadManager.setThreadObjStatus.
     * In this class only the resumed, suspended and cancelled values are ever written; the others
     * are declared alongside them.
     */
    private final static int STATUS_RUNNABLE        = 1;
    private final static int STATUS_MONITORWAIT     = 2;
    private final static int STATUS_CONDVARWAIT     = 3;
    private final static int STATUS_CANCELLED       = 4;
    private final static int STATUS_RESUMED         = 0x2000;
  private final static int STATUS_INTERRUPTED     = 0x4000;
  private final static int STATUS_SUSPENDED       = 0x8000;

  /**
   * Return codes of the native generateThreadDump. getFullThreadDump turns the two negative stdout
   * codes into their own messages and any other non-zero code into a generic failure.
   * THREADDUMP_PROBE_STDOUT_NOT_FOUND is also the starting value of errCode and the value used
   * when the native call throws while a JVMTI helper is present.
   */
  private final static int THREADDUMP_OK          = 0;
  private final static int THREADDUMP_FAILED      = -1;
  private final static int THREADDUMP_NO_PROBE_STDOUT = -2;
  private final static int THREADDUMP_PROBE_STDOUT_NOT_FOUND = -3;

  /**
   * JVM family handed to ThreadManager.getThreadStackTrace by getStackTrace(int,int). It is chosen
   * there from the lowercased java.vm.vendor prefix, with JVM_IBM as the default.
   */
  private final static int JVM_IBM                = 1;
  private final static int JVM_SUN                = 2;
  private final static int JVM_BEA                = 3;

  public final static String MSGS_COMPONENT          =
    "CYN.msg.datacollector.CommandAgent";
  public final static String TRACE_COMPONENT         =
    "CYN.trc.datacollector.command.CommandAgent";
  public final static String DATACOLLECTOR_MSGS =
    "com.ibm.tivoli.probe.resource.LogMessages";
  /**
   * Message logger for user-visible events and trace logger for entry, exit and debug flow.
   * changeLogLevel can change the level of either one while the probe runs.
   */
  public final static IExtendedLogger MSG_LOGGER =
    LogUtil.getMessageLogger(MSGS_COMPONENT,DATACOLLECTOR_MSGS);
public final static IExtendedLogger TRC_LOGGER =
    LogUtil.getTraceLogger(TRACE_COMPONENT);
public final static String CLASS = CommandAgent.class.getName();

/**
 * Native cell, node and server names. They are static, so every instance shares them. The
 * getNative*Name methods fill them the first time an SMF call finds one null, and later calls
 * reuse the cached values.
 */
private static String server=null, cellname=null, nodename=null, servername=null;

/**
 * RMI port this object was exported on, as returned by exportThis during start.
 */
int port;
/**
 * Port range read from ProbeSystem in MS mode, either "start-end" or a single number. Outside MS
 * mode it stays null, and start then exports on port 0.
 */
String portRange;
/**
 * Identifier placed in the ServiceAttribute at join time and handed to the proxy's leave call in
 * stop.
 */
String octigateid;
/**
 * Service id returned by the join and later passed to leave in stop. It is volatile because stop
 * may run on a different thread from the one that ran start.
 */
volatile String serviceid;

// Support for HTTP Request details.
private static Hashtable httpTable_ =
    new Hashtable();
/**
 * When true, startHttpRequest fetches a request context object by reflection and passes it along
 * with the request. The flag is static, so it applies to every request in the JVM.
 */
private static boolean useHttpDetails_ = false;

static {          
	// Loading this class registers a forwarding service provider with BcmBootstrap. GPS calls can
	// therefore reach the static methods of this class before any CommandAgent instance exists.
	new CommandAgentServiceProvider();
}

static class HttpRequestDetails {
    public String url;
    public Object context;
}

/**
 * Switches the reflective context lookup in startHttpRequest on or off for all later requests.
 */
public static void useHttpDetails(boolean use)
{
    useHttpDetails_ = use;
}

/**
 * Cached JRE description shared by all instances. It is volatile so that the unlocked read at the
 * start of getJREInfo sees a fully built object once one has been stored.
 */
private volatile static JREInfoImpl jreInfo_ = null;

/**
 * Socket factories created in start and used by exportThis for the custom RMI export. The client
 * factory also receives the read timeout from am.rmisocket.timeout. serverSocFac_ is volatile
 * because shutdownServerSocket may read it from another thread.
 */
private volatile CynServerSocketFactory serverSocFac_ = null;
private CynClientSocketFactory clientSocFac_ = null;
//Time of the last allowed stack trace
private long lastStackTimeStamp_ = 0;
//minimum interval between 2 stack traces, -1 -> request doesn't
//care about the stack trace delay
private long stackTraceWaitInterval_ = -1;

//flag to control to generate pspmiinfo.xml
private boolean psPmiInfoEnabled_ = true;

//JVMTI thread dump helper
private JVMTIHelperIntf jvmtiHelper_ = null;

/**
 * Last SMF return code that was reported. Both SMF methods log a message only when the new rc
 * differs from it, so a repeated failure is logged once rather than on every poll. The initial
 * value is not one of the codes the switch handles, so the first result is normally logged.
 */
private volatile int lastSmfErrorCode = 999999999;

/**
 * Outside MS mode octigateid and portRange stay null. start then exports on port 0, which RMI
 * treats as "any free port", and joins with a null id.
 */
public CommandAgent()
{
    final String METHOD = "CommandAgent()";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);

    if (ProbeSystem.hasMSMode())
    {
	octigateid = ProbeSystem.getCommandAgentId();
        portRange = ProbeSystem.getCommandAgentPortRange();
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
}

/**
 * Thread entry point. Any failure from start is logged both as a trace exception and as message
 * CYND4061E and is not rethrown, so the thread simply ends.
 */
public void run()
{
    final String METHOD = "run";
    
    if (TRC_LOGGER.isLogging (LogLevel.DEBUG_MAX))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
    try 
    {
	start();
    } 
    catch (Exception e) 
    {
	TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
	MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYND4061E", e);
    }
    
    if (TRC_LOGGER.isLogging (LogLevel.DEBUG_MAX))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
}

/**
 * The order of steps matters. The socket factories must exist before exportThis uses them. The
 * port must be exported before it is published through ProbeSystem and placed in the
 * ServiceAttribute. The join comes last, so the controller only learns of an object that can
 * already be reached. Any exception calls stop() to release what was set up, and is then rethrown
 * as a RemoteException that carries only the message text.
 */
public synchronized void start() throws KernelException, RemoteException
{
    final String METHOD = "start";

    if (TRC_LOGGER.isLogging (LogLevel.DEBUG_MAX))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);

    try 
    {
        serverSocFac_ = new CynServerSocketFactory(2222);
        clientSocFac_ = new CynClientSocketFactory(2222, 0);
        AVMProbeData probedata = new AVMProbeData();

    int startport = 0, endport = 0;

    // Example: "9100-9105" gives startport 9100 and endport 9105, while "9100" gives 9100 for
    // both. A malformed value throws NumberFormatException, which leaves start through the outer
    // catch.
    if (portRange != null)
    {
	int index = portRange.indexOf('-');

	if (index == -1)
	{
	    //single port
	    startport = Integer.parseInt(portRange);
	    endport = startport;
	}
	else
	{
	    startport = Integer.parseInt(portRange.substring(0, index));
	    endport = Integer.parseInt(portRange.substring(index+1));
	}
    }// portRange not null

    //get waitInterval between Stack traces
    String waitStr =  System.getProperty("am.stack.waitinterval");
    // A value that does not parse leaves stackTraceWaitInterval_ at -1, which turns off throttling
    // in allowStackTrace. Any parsed number, including 0, enables it.
    if (waitStr != null) { // use the value set
	try { 
	    stackTraceWaitInterval_ = Integer.parseInt(waitStr); 
	}
	catch (Throwable ei) { // use the default
	}
    }

    //check if psPMIInfo.xml generation should be disabled
    String psPMIStr =  System.getProperty("internal.pspmiinfo.disable");
    if (psPMIStr !=  null)
    {
	try
	{
	    // Only "YES", in any letter case, disables generation. After that, getPerfSummary and
	    // getPerfSnapshot return null without asking the app server.
	    if (psPMIStr.equalsIgnoreCase("YES"))
		psPmiInfoEnabled_ = false;
	}
	catch (Throwable e)
	{
	}
    }

        //Get the timeout that client should use when reading
        //from the socket.
        boolean useCustomRMI = true;
        try
	{
	    // A negative timeout is not passed to the client factory, while zero and positive values
	    // are. A parse error is swallowed, so the factory keeps the timeout it was built with.
	    String timeoutStr = System.getProperty("am.rmisocket.timeout", "0");
	    int timeout = Integer.parseInt(timeoutStr);
	    if (timeout < 0)
                timeout = 0;
            else
                clientSocFac_.setTimeOut(timeout);
    
	    String useSSL = System.getProperty("comm.use.ssl.dc");
	    if (useSSL != null && useSSL.equalsIgnoreCase("true"))
	    {
	        useCustomRMI = true; // Will use SSL
	        if (MSG_LOGGER.isLogging(LogLevel.INFO))
	            MSG_LOGGER.message(LogLevel.INFO, this, METHOD,
	            "CYND5237I");
	    }
        }
        catch (Throwable exc)
        {
        }

        //Initialize JVMTI Helper
        jvmtiHelper_ = ThreadManager.initializeJVMTIHelper();

        // exportThis tries each port from startport up to endport in turn. The port that succeeds
        // is published through ProbeSystem.setCommandAgentPort, which shutdownServerSocket reads
        // later.
        port = exportThis(startport, endport, useCustomRMI);

	ProbeSystem.setCommandAgentPort(port);

	if (MSG_LOGGER.isLogging(LogLevel.INFO))
	    MSG_LOGGER.message(LogLevel.INFO, this, "run", "CYND4062I", Integer.toString(port));

	// The "PPEPROBE" service type, the MS-mode id and the exported port are what the controller is
	// given in order to reach this object.
	ServiceAttribute ca = new ServiceAttribute("PPEPROBE", octigateid, port);
    //Join through the proxy agent if the probe is running under one
    if (ProbeSystem.isProxyEnabled())
    {
        // With a proxy, the proxy agent performs the join, and stop must leave through the proxy
        // as well. Both paths return the service id that is kept in serviceid.
        JoinProxyAgent joinAgent = JoinProxyAgent.getInstance();
        serviceid = joinAgent.join(this, ca, probedata);
    }
    else
    {
        // the join rides on the controller's heartbeat: its information is in place before the
        // join asks the controller's join worker for a round
        ControllerAVMData.setProbeHeartBeatInfo(this, ca, probedata);
        serviceid = join(this, ca, probedata);
    }

	// Notify the App Server that CommandAgent is up
	AppServer server = ProbeSystem.getAppServer();
	// The app server is told only after the join has succeeded. stop mirrors this by calling
	// caStopping first.
	if (server != null)
    {
	    server.caStarted();
    }

    } catch (Exception e){

	TRC_LOGGER.exception(LogLevel.ERROR, this, "start", e);

        //ensure the command agent is stopped.
        try {
            // stop may fail on its own here, for example when unexporting an object that was never
            // exported. That failure is only logged, and the caller sees a RemoteException built
            // from the original cause.
            stop();
        } catch (Exception se) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "start", se);
        }

	throw new RemoteException(e.getMessage());

    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
}

/**
 * Recursive port probe: export on port, and on RemoteException retry with port+1 until end_port
 * has also failed. Example with 9100..9102: if 9100 is busy and 9101 is free, it returns 9101. If
 * all three are busy, the last failure is logged and "Failed to allocate port for Controller" is
 * thrown. The value returned is the number that was requested, so a request for port 0 returns 0.
 */
private final synchronized int exportThis(int port, int end_port, boolean useCustomRMI)
    throws RemoteException
{
     
 try { 
        if (useCustomRMI)         
            UnicastRemoteObject.exportObject(this, port, clientSocFac_, serverSocFac_);
        else
            UnicastRemoteObject.exportObject(this, port);

	    return port;
    } catch (RemoteException re) {
	if (port == end_port) {
        TRC_LOGGER.exception(LogLevel.ERROR, this, "exportThis", re);
	    throw new RemoteException("Failed to allocate port for Controller");
	}

	return exportThis(port+1, end_port, useCustomRMI);
    }
}

    /**
     * Reverse of start. It notifies the app server, leaves the controller (through the proxy when
     * enabled), clears the heartbeat data and then unexports with force=true. That last step
     * removes the object even while remote calls are still in progress.
     */
    public void stop()  throws KernelException, RemoteException
    {
	final String METHOD = "stop";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();

	if (server != null)
    {
	    // Update the status of the App Server
	    server.caStopping();
    }

    if (ProbeSystem.isProxyEnabled())
    {
        JoinProxyAgent joinAgent = JoinProxyAgent.getInstance();
        joinAgent.leave(serviceid, octigateid);
    }
    else                        
        leave(serviceid);
    ControllerAVMData.clearProbeHeartBeatInfo();
        UnicastRemoteObject.unexportObject(this, true);

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }

    /**
     * Delegates to ThreadManager without taking this object's lock.
     */
    public void issueTraceRequest()
    {
	ThreadManager.issueTraceReq();
    }

    /**
     * These static synchronized setters fill the cached name fields from native code. The SMF
     * methods call them only while the corresponding field is still null.
     */
    public static synchronized void getNativeServerName()
    {
            servername=getServerName();
    }

    public static synchronized void getNativeCellName()
    {
            cellname=getCellName();
    }

    public static synchronized void getNativeNodeName()
    {
            nodename=getNodeName();
    }

        /**
         * Both arguments are ignored; the result always comes from HexDumpUtil.getHexDump.
         */
        public HexDumpData getHexDumpData(int i, String wtype) throws RemoteException
        {
			return HexDumpUtil.getHexDump();
        }

    /**
     * Native entry points. getCellName, getNodeName and getServerName supply the SMF name fields,
     * and resetSMF returns an SMF status code that resetSMFData interprets.
     */
    public native String GetJavaDump();
    private native static String getCellName();
    private native static String getNodeName();
    private native static String getServerName();
    public native int resetSMF(SMF smfData);
    public native static byte[] getNativeGpsToken();
    public native static int getActiveSessions();
    public native static long getPagingRate(int interval);
    public native static Object[] getNativeMemory(long ptr);

    /**
     * Returns null when ProbeSystem has no app server. Otherwise it returns the server's data
     * source array as is.
     */
    public Object[] getDataSource()
    {
	final String METHOD = "getDataSource";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();

	if (server != null)
	{
	    Object[] result = server.getDataSources();

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, result);
	    }

	    return result;
	} 
	else 
	{

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }

	    return null;
	}
    }

    /**
     * Soft kill: interrupt the thread unless it is already interrupted, then Thread.stop so that
     * ThreadDeath is thrown in it, then resume in case it was suspended, so it can actually
     * unwind. Unlike hardKillThread, this records STATUS_RESUMED. An unknown id returns silently,
     * and any exception is logged and not rethrown.
     */
    public synchronized void softKillThread(int threadID)
    {
	final String METHOD = "softKillThread";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID));
	}

	Thread t = ThreadManager.getThreadObj(threadID);
	if (t == null) 
	{

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }

	    return;
	}

	try {
	    if (!t.isInterrupted())
		t.interrupt();

	    t.stop();
	    t.resume();

	    ThreadManager.setThreadObjStatus(threadID, STATUS_RESUMED);
	} catch (Exception e) {
	    TRC_LOGGER.exception(LogLevel.ERROR, this, "softKillThread", e);
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
    }

    /**
     * Same interrupt, stop and resume sequence as softKillThread, but it records STATUS_CANCELLED
     * through ThreadManager.
     */
    public synchronized void hardKillThread(int threadID)
    {
	final String METHOD = "hardKillThread";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID));
	}

	Thread t = ThreadManager.getThreadObj(threadID);
	if (t == null) 
	{

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }

	    return;
	}

	try {
	    if (!t.isInterrupted())
		t.interrupt();

	    t.stop();
	    t.resume();

	    ThreadManager.setThreadObjStatus(threadID, STATUS_CANCELLED);
	} catch (Exception e) {
	    TRC_LOGGER.exception(LogLevel.ERROR, this, "hardKillThread", e);
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
    }

    /**
     * Suspends the thread mapped to the native id and records STATUS_SUSPENDED. The thread stays
     * suspended until resumeThread or one of the kill methods calls resume on it.
     */
    public synchronized void suspendThread(int threadID)
    {
	final String METHOD = "suspendThread";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID));
	}

	Thread t = ThreadManager.getThreadObj(threadID);
	if (t == null) 
	{

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }

	    return;
	}

	try {
	    t.suspend();
	    ThreadManager.setThreadObjStatus(threadID, STATUS_SUSPENDED);
	} catch (Exception e) {
	    TRC_LOGGER.exception(LogLevel.ERROR, this, "suspendThread", e);

	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
    }

    /**
     * Resuming a thread that is not suspended does not change the thread, but STATUS_RESUMED is
     * still recorded for it.
     */
    public synchronized void resumeThread(int threadID)
    {
	final String METHOD = "resumeThread";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID));
	}

	Thread t = ThreadManager.getThreadObj(threadID);
	if (t == null) 
	{

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }

	    return;
	}

	try {
	    t.resume();
	    ThreadManager.setThreadObjStatus(threadID, STATUS_RESUMED);
	} catch (Exception e) {
	    TRC_LOGGER.exception(LogLevel.ERROR, this, "resumeThread", e);

	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
    }

    /**
     * Returns 0 when no thread is mapped to the id. Java priorities run from Thread.MIN_PRIORITY 1
     * to MAX_PRIORITY 10, so 0 marks "not found".
     */
    public int getThreadPriority(int threadID)
    {
	final String METHOD = "getThreadPriority";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID));
	}

	int i = 0;

	Thread thread = ThreadManager.getThreadObj(threadID);
	if (thread != null) 
	{
	    i = thread.getPriority();
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, i);
	}

	return i;
    }

    /**
     * Outside mixed mode the change runs without this object's lock. In mixed mode it is
     * serialized with the other synchronized commands.
     */
    public void setThreadPriority(int threadID, int priority) throws RemoteException
    {
	final String METHOD = "setThreadPriority";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID),
		    	     new Integer(priority));
	}

	//change thread priority atomically for mixed mode agent 
	if (!ProbeSystem.hasMixedMode())
	    changeThreadPriority(threadID, priority);

	else //Mixed Mode
	{
	    synchronized(this)
	    {
		changeThreadPriority(threadID, priority);
	    }
	}
    }


    /**
     * Thread.setPriority rejects values outside 1..10 with IllegalArgumentException and caps valid
     * values at the thread group's maximum. Here the exception is logged and swallowed, so the
     * remote caller gets no error.
     */
    public void changeThreadPriority(int threadID, int priority) throws RemoteException
    {
	final String METHOD = "changeThreadPriority";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID),
		    	     new Integer(priority));
	}

	Thread thread = ThreadManager.getThreadObj(threadID);

	if (thread == null) 
	{

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }

	    return;
	}

	try 
	{
	    thread.setPriority(priority);
	} 
	catch (Exception e) 
	{
	    TRC_LOGGER.exception(LogLevel.ERROR, this, "setThreadPriority", e);

	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
    }

    /**
     * The status comes from ThreadManager's native side, not from java.lang.Thread state. It is
     * the value that the kill, suspend and resume methods record through setThreadObjStatus.
     */
    public int getThreadStatus(int threadID)
    {
	final String METHOD = "getThreadStatus";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID));
	}

	int i = ThreadManager.getNativeThreadObjStatus(threadID);

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, i);
	}

	return i;
    }

    /**
     * Returns null when no thread is mapped to the id.
     */
    public String getThreadName(int threadID)
    {
	final String METHOD = "getThreadName";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadID));
	}

	String s = null;

	Thread thread = ThreadManager.getThreadObj(threadID);
	if (thread != null) 
	{
	    s = thread.getName();
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }

    /**
     * Convenience form that records the request with an empty user id.
     */
    public static void startHttpRequest(String requestName,
					String applicationName,
					String url,
					String queryStr,
					Object req)
    {
	startHttpRequest(requestName,applicationName,url,queryStr,req,"");
    }

    public static void startHttpRequest(String requestName,
					String applicationName,
					String url,
					String queryStr,
					Object req, 
                    String userId)
    {
	final String METHOD = "startHttpRequest";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD,
			     new Object []{requestName, applicationName, url, req});
	}

	// When the security filter is on, the query string is dropped entirely. Otherwise a non-empty
	// query is appended: url "/shop/cart" with query "id=7" becomes "/shop/cart?id=7". The request
	// name gets the same suffix unless a request mapper is in use. An empty query changes nothing.
	String queryString = queryStr;
	if (ProbeUtils.isSecurityFilterOn())
	    queryString = null;

	if ((queryString != null) && (queryString.length() > 0))
	{
	    url = url + "?" + queryString;

	    if (!ProbeUtils.isRequestMapperInUse)
		requestName = requestName + "?" + queryString;
	}

	Object context = null;

	// Calls a no-argument getRequestContext on the request object by reflection, because its type
	// is only known at runtime. Any failure, such as a missing method or a null req, leaves
	// context null, and the request is still recorded.
	if (useHttpDetails_)
	{
	    try {
		Method meth = req.getClass().getMethod("getRequestContext", 
						       null);
		context = meth.invoke(req, null);
	    } catch (Exception el) {
	    }
	}

	ThreadManager.startNativeHttpReq(req, requestName, applicationName, url, userId, context);

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD);
	}
    }

    /**
     * The request object is not used; only the two names are passed on.
     */
    public static void finishHttpRequest( String requestName,
					  String applicationName,
					  Object req )
    {
	finishHttpRequest( requestName, applicationName );
    }

    /**
     * Only forwards to ThreadManager.finishNativeHttpReq; nothing is kept in this class between
     * start and finish.
     */
    public static void finishHttpRequest( String requestName,
					  String applicationName )
    {
	final String METHOD = "finishHttpRequest";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD,
			     new Object []{requestName, applicationName});
	}

	ThreadManager.finishNativeHttpReq(requestName, applicationName, "---");

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD);
	}
    }

    /**
     * The message is passed through unchanged as the third argument to
     * ThreadManager.errorNativeHttpReq.
     */
    public static void errorHttpRequest(
        String requestName, 
        String applicationName,
        String message )
    {
	final String METHOD = "errorHttpRequest";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD,
			     new Object []{requestName, applicationName, message});
	}

	ThreadManager.errorNativeHttpReq(requestName,applicationName,message);

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD);
	}
    }

    /**
     * Forwards to ThreadManager.beginNativeEJBReq; this class keeps no state for bean requests.
     */
    public static void startBeanRequest(String className, String methodName, String homeName)
    {
	final String METHOD = "startBeanRequest";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD,
			     new Object []{className, methodName, homeName});
	}

	ThreadManager.beginNativeEJBReq(className, methodName, homeName);

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD);
	}
    }

    /**
     * Forwards to ThreadManager.endNativeEJBReq with the same three names.
     */
    public static void finishBeanRequest( String className, String methodName, String homeName )
    {
	final String METHOD = "finishBeanRequest";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD,
	    new Object []{className, methodName, homeName} );
	}

	ThreadManager.endNativeEJBReq( className, methodName, homeName );

	if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
	{
	    TRC_LOGGER.exit( LogLevel.DEBUG_MAX, CommandAgent.class.getName(), METHOD );
	}

    }

	/**
	 * Both names come straight from ProbeSystem on each call.
	 */
	public String getAppServerName() throws RemoteException
	{
		return ProbeSystem.getAppServerName();
	}
	public String getAdminServerName() throws RemoteException
	{
		return ProbeSystem.getAdminServerName();
	}
	/**
	 * The date is the moment of the call, not the time any data was collected.
	 */
	public Date getSnapshotDateTime()
	{
		return new Date();
	}
	/**
	 * CPU figure from ProbeSystem, returned without conversion.
	 */
	public double getPlatformCPUUtilization()
	{
	    return ProbeSystem.getPlatformCPU();
	}
	/**
	 * Prefers the address RMI advertises when java.rmi.server.hostname is set and non-empty,
	 * resolved through InetAddress. Otherwise it uses the local host address. Any lookup failure
	 * is logged and rethrown as a RemoteException built from its toString.
	 */
	public String getAppServerIPAddress() throws RemoteException
	{
	    final String METHOD = "getAppServerIPAddress";

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);

	    String ip = null;

	    try
	    {
		// First, see if the rmi is binding to an ip address
		String rmi_binding_addr = System.getProperty("java.rmi.server.hostname");
		if(rmi_binding_addr != null && rmi_binding_addr.length() >0)
		{
		    ip = InetAddress.getByName(rmi_binding_addr).getHostAddress();
		}
		else
		{
		    ip = InetAddress.getLocalHost().getHostAddress();
		}
	    }
	    catch (Exception e)
	    {
		TRC_LOGGER.exception(LogLevel.ERROR, this, "getAppServerIPAddress", e);
		throw new RemoteException(e.toString());
	    }

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD,ip);

	    return ip;
	}

    /** Method to get the PSComponentID and return to the device
        controller
    @return String
    */

    public String getPSComponentId() 
    {
	// The id comes from pe_lookup on each call and is not cached.
	final String METHOD = "getPSComponentId";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}
	String s = pe_lookup.getComponentId();
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}
	return s;
    }

    /**
     * Builds a new Hashtable that maps each id ThreadManager reports, as an Integer, to its native
     * status as an Integer. An empty id array gives an empty map.
     */
    public Map getAllThreadIdWithStatus()
    {
	final String METHOD = "getAllThreadIdWithStatus";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	Map threads = new Hashtable();

	int[] tids = ThreadManager.getAllThreadIDs();
	for (int i = 0; i < tids.length; i++) 
	{
	    int status = getThreadStatus(tids[i]);	    
	    threads.put(new Integer(tids[i]), new Integer(status));
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, threads);
	}

	return threads;
    }

	/**
	 * Requires ProbeSystem to have an app server; the depth is passed through unchanged.
	 */
	public java.util.ArrayList getRootBinaries(int depth)
	{
		final String METHOD = "getRootBinaries";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))

		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		AppServer server = ProbeSystem.getAppServer();

		java.util.ArrayList a = server.getRootBinaries(depth);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, a);
		}

		return a;
	}
	/**
	 * Returns the application server info of the current App Server.
	 */
	public AppServerInfo getAppServerInfo()
	{
		// Like the other direct app-server getters, this requires ProbeSystem.getAppServer to
		// return an object.
		final String METHOD = "getAppServerInfo";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		AppServerInfo a = null;

	
	    a = ProbeSystem.getAppServer().getAppServerInfo();
	    

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, a);
		}
		
		return a;
	}

	/**
	 * Returns a SystemInfoImpl object built from the
	 * System.getProperties() method.
	 */
	public SystemInfo getSystemInfo()
	{
		final String METHOD = "getSystemInfo";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	// Built fresh from the current system properties on every call, so properties changed at
	// runtime are reflected.
	SystemInfo s = new SystemInfoImpl(System.getProperties());

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	return s;
    }



	/**
	 * Returns a JREInfoImpl object built from the Java properties
	 * and the command line parameters.
	 */
	public JREInfo getJREInfo()
	{
		final String METHOD = "getJREInfo";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	// this data should never change once the JVM has started, so the
	// cached instance is returned
	if(jreInfo_ != null)
	{
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, jreInfo_);
		}
	    return jreInfo_;
	}

	// The instance is built under this object's lock from the current properties and the argument
	// vector that ProbeSystem captured. Once stored, later calls return it through the unlocked
	// check above.
	synchronized(this)
	{
	    String[] argv = ProbeSystem.getArgumentVector();

       	    JREInfoImpl jre = new JREInfoImpl(System.getProperties(), argv);
	    jreInfo_ = jre;

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, jre);

	    return jre;
	}
    }

	public RequestInfo getRequestInfo(int thread_id)
	{
		final String METHOD = "getRequestInfo";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(thread_id));
	}

	    // ProbeUtils performs the lookup using the native thread id, and its result is returned as
	    // is.
	    RequestInfo ri = ProbeUtils.getRequestInfo(thread_id);
    
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, ri);
	}
    
	return ri;
    }

    /**
     * Requires an app server. The file name and depth are passed through, and the app server
     * builds the RemoteFile.
     */
    public RemoteFile getRemoteFile(String filename, int depth)
    {
	final String METHOD = "getRemoteFile";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD,
		    	     new Object[] {filename, new Integer(depth)});

	}
	AppServer server = ProbeSystem.getAppServer();

	RemoteFile r = server.getRemoteFile(filename, depth);
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	return r;
    }

    /**
     * Overload that starts from an existing RemoteFile. The depth and the performMD5 flag are
     * passed through unchanged to the app server.
     */
    public RemoteFile getRemoteFile(RemoteFile file, int depth, boolean performMD5) throws RemoteException
    {
	final String METHOD = "getRemoteFile";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD,
		    	     new Object[] {new Integer(depth), new Boolean(performMD5)});

	}

	AppServer server = ProbeSystem.getAppServer();
	
	RemoteFile r = server.getRemoteFile(file, depth, performMD5);

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, r);
	}



	return r;
    }

	public PerfSummary getPerfSummary(boolean populate) throws RemoteException
	{
		final String METHOD = "getPerfSummary";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Boolean(populate));

		}

		// Disabled by internal.pspmiinfo.disable=YES, read in start. In that case no summary is
		// built at all and the populate flag is ignored.
		if (!psPmiInfoEnabled_)
	    {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		    }
			return null;
	    }

		PerfSummary p = ProbeSystem.getAppServer().getPerfSummary(populate);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, p);
		}

		return p;
	}

    public PerfSnapshot getPerfSnapshot() throws RemoteException
    {
	final String METHOD = "getPerfSnapshot";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);

	}

	// Same switch as getPerfSummary, so both return null together when generation is disabled.
	if (!psPmiInfoEnabled_)
	{
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }
	    return null;
	}

	PerfSnapshot p = ProbeSystem.getAppServer().getPerfSnapshot();
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, p);
	}


	return p;
    }

    public ClusterRuntime getClusterRuntime() throws RemoteException
    {
	final String METHOD = "getClusterRuntime";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);

	}

	// Pattern shared by the monitoring getters below: the app server must exist, and a null
	// monitoring facade yields null rather than an error.
	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	ClusterRuntime c = (facade == null)?null:facade.getClusterRuntime();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, c);
	}

	return c;
    }

    public ServerRuntime getServerRuntime() throws RemoteException
    {
	final String METHOD = "getServerRuntime";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);

	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	ServerRuntime s = (facade == null)?null:facade.getServerRuntime();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }

    public java.util.Set getApplications() throws RemoteException
    {
	final String METHOD = "getApplications";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	java.util.Set s = (facade == null)?null:facade.getApplications();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }

	public java.util.Set getEJBComponents() throws RemoteException
	{
		final String METHOD = "getEJBComponents";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		AppServer server = ProbeSystem.getAppServer();
		MonitoringFacade facade = server.getMonitoringFacade();
		java.util.Set s = (facade == null)?null:facade.getEJBComponents();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
		}

		return s;
	}

    public java.util.Set getWebAppComponents() throws RemoteException
    {
	final String METHOD = "getWebAppComponents";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	java.util.Set s = (facade == null)?null:facade.getWebAppComponents();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	return s;
    }

    public java.util.Set getConnectorConnectionPools() throws RemoteException
    {
	final String METHOD = "getConnectorConnectionPools";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	java.util.Set s = (facade == null)?null:facade.getConnectorConnectionPools();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }


    public java.util.Set getConnectorConnections() throws RemoteException
    {
	// METHOD is empty here, so the trace entries for this call carry no method name.
	final String METHOD = "";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	java.util.Set s = (facade == null)?null:facade.getConnectorConnections();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }

    public java.util.Set getExecuteQueues() throws RemoteException
    {
	final String METHOD = "getExecuteQueues";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	java.util.Set s = (facade == null)?null:facade.getExecuteQueues();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }

    public java.util.Set getJDBCConnectionPools() throws RemoteException
    {
	final String METHOD = "getJDBCConnectionPools";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	java.util.Set s = (facade == null)?null:facade.getJDBCConnectionPools();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }

    public java.util.Set getJDBCDataSources() throws RemoteException
    {
	final String METHOD = "getJDBCDataSources";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	return null;
    }

    public JMSRuntime getJMSRuntime() throws RemoteException
    {
	final String METHOD = "getJMSRuntime";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	JMSRuntime j = (facade == null)?null:facade.getJMSRuntime();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, j);
	}

	return j;
    }

    public JTARuntime getJTARuntime() throws RemoteException
    {
	final String METHOD = "getJTARuntime";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();

	JTARuntime j = (facade == null)?null:facade.getJTARuntime();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, j);
	}

	return j;
    }

    public java.util.Set getJTARuntimes() throws RemoteException
    {
	final String METHOD = "getJTARuntimes";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();

	java.util.Set s = (facade == null)?null:facade.getJTARuntimes();


	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }

    public java.util.Set getServletSessions() throws RemoteException
    {
	final String METHOD = "getServletSessions";
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	AppServer server = ProbeSystem.getAppServer();
	MonitoringFacade facade = server.getMonitoringFacade();
	java.util.Set s = (facade == null)?null:facade.getServletSessions();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	}

	return s;
    }

	public ORBData getORBData() throws RemoteException
	{
		final String METHOD = "getORBData";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		AppServer server = ProbeSystem.getAppServer();
		MonitoringFacade facade = server.getMonitoringFacade();
		ORBData o = (facade == null)?null:facade.getORBData();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, o);
		}

		return o;
	}

	/**
	 * Dispatcher for controller functions that have no dedicated remote method. Names are matched
	 * case-insensitively, in order, and both arguments must be non-null. An unknown name ends in a
	 * RemoteException that names it. Most branches wrap any failure from the callee in a
	 * RemoteException built from its toString, so the controller sees only the text.
	 */
	public Set returnData(String functionRequired, java.util.Map parameters) throws java.rmi.RemoteException
	{
		String METHOD = "returnData";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, functionRequired, parameters);
		}

		if ( functionRequired == null ) 
		{
			throw new java.rmi.RemoteException("Error: The argument function is null and it must contain a value.");
		}

		if ( parameters == null ) 
		{
			throw new java.rmi.RemoteException("Error: The argument parameters is null and it must contain a value.");
		}

		// Example: threadIDList [12, 40] gives a single Hashtable {12→[status, priority],
		// 40→[status, priority]} inside a one-element Set. The list must hold Integers, and
		// getThreadPriority reports 0 for any id with no thread.
		if ( functionRequired.equalsIgnoreCase("getThreadInfo") ) 
		{
			Set result = new HashSet() ;
			Hashtable ht= new Hashtable();
			ArrayList threadIDList = ( ArrayList ) parameters.get("threadIDList") ;

			for ( int i=0; i < threadIDList.size(); i++) 
			{
				ArrayList threadInfo = new ArrayList() ;
				int threadID = ( ( Integer ) threadIDList.get(i) ).intValue();
				int status = getThreadStatus( threadID ) ;
				int priority = getThreadPriority( threadID ) ;
				threadInfo.add( new Integer( status ) );
				threadInfo.add( new Integer( priority ) );
				ht.put(new Integer (threadID),threadInfo) ;
			}

			result.add( ht ) ;

			return result;
		}

		// call the function getSummaryData from HeapAnalysisRuntime
		if ( functionRequired.equalsIgnoreCase("getHeapSummaryData") ) 
		{
			// Both heap summary and heap detail look up by the "className" parameter. Exceptions
			// from the heap runtime are not wrapped in these two branches.
			HeapAnalysisRuntime heapRuntime = 
					HeapAnalysisRuntime.getHeapAnalysisRuntime(); 

			String className = ( String ) parameters.get("className") ;
			Set s = heapRuntime.getSummaryData( className ) ;

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
			}

			return s;
		}
        // call the function getDetailData from HeapAnalysisRuntime
		else if ( functionRequired.equalsIgnoreCase("getHeapDetailData") ) 
		{
			HeapAnalysisRuntime heapRuntime = 
					HeapAnalysisRuntime.getHeapAnalysisRuntime(); 

			String key = ( String ) parameters.get("className") ;
			Set s = heapRuntime.getDetailData( key ) ;

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
			}

			return s;
		}
        // call method getReferenceData from HeapAnalysisRuntime
		else if ( functionRequired.equalsIgnoreCase("getHeapReferenceData") ) 
		{
			try
			{
				String className = ( String ) parameters.get("className") ;
				Integer allocatingRequestType = 
					( Integer ) parameters.get("allocatingRequestType") ;
				String allocatingRequestName = 
					( String ) parameters.get("allocatingRequestName") ;
				String allocatingApplicationName = 
					( String ) parameters.get("allocatingApplicationName") ;
				String allocatingClassName = 
					( String ) parameters.get("allocatingClassName") ;
				String allocatingMethodName = 
					( String ) parameters.get("allocatingMethodName") ;
				Integer allocatingLineNumber = 
					( Integer ) parameters.get("allocatingLineNumber") ;
				// limitSearchTime may arrive as an Integer or a Long depending on the sender. Any
				// other type, or absence, leaves the limit at 0. A wrong type for any of the other
				// parameters raises ClassCastException, which is reported as "arguments are
				// incorrect".
				Object maximumSearchTime = 
					parameters.get("limitSearchTime") ;
				long maxSearchTime = 0;
				
				if (maximumSearchTime != null)
				{
				    if(maximumSearchTime instanceof Integer)
				    {
				        Integer i = (Integer)maximumSearchTime;
				        maxSearchTime = i.longValue();
				    }
				    else if(maximumSearchTime instanceof Long)
				    {
				        Long l = (Long)maximumSearchTime;
				        maxSearchTime = l.longValue();
				    }
				}

				HeapAnalysisRuntime heapRuntime = 
					HeapAnalysisRuntime.getHeapAnalysisRuntime(); 
				Set s = heapRuntime.getReferenceData( className , 
									allocatingRequestType.shortValue() , 
									allocatingRequestName , 
									allocatingApplicationName , 
									allocatingClassName , 
									allocatingMethodName , 
									allocatingLineNumber , 
									maxSearchTime) ;

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
				{
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
				}

				return s;
			} catch( ClassCastException e ) 
			{
				throw new RemoteException("Error: The arguments are incorrect. Message:" + e.getMessage());
			}
		}
        // call method getContentionCaused from LockAnalysisRuntime
		else if ( functionRequired.equalsIgnoreCase("getContentionCaused") ) 
		{
			// threadId must be an Integer. A missing id is rejected before the lock runtime is
			// consulted.
			Integer threadId = ( Integer ) parameters.get( "threadId" ) ;
			if (threadId == null)
				throw new RemoteException("Error: The threadId is null.");
			LockAnalysisRuntime lockRuntime = LockAnalysisRuntime.getLockAnalysisRuntime() ;
			Set s = lockRuntime.getContentionCaused( threadId ) ;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
			}
			return s ;
		}
        // call method getLockWaitingFor from LockAnalysisRuntime
		else if ( functionRequired.equalsIgnoreCase("getLockWaitingFor") ) 
		{
			Integer threadId = ( Integer ) parameters.get( "threadId" ) ;
			if (threadId == null)
				throw new RemoteException("Error: The threadId is null.");
			LockAnalysisRuntime lockRuntime = 
				LockAnalysisRuntime.getLockAnalysisRuntime() ;
			Set s = lockRuntime.getLockWaitingFor( threadId ) ;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
			}

			return s;
		}
		else if ( functionRequired.equalsIgnoreCase("getDataInXML") ) 
		{
			// The "category" parameter may be absent, in which case null is passed to getJMXData.
			AppServer server = ProbeSystem.getAppServer();
			String mbeanCategories = null;
			if (parameters != null) {
				mbeanCategories = (String)parameters.get("category");
			}
			try {
				return server.getJMXData(mbeanCategories);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}

		}else if (functionRequired.equalsIgnoreCase("getCategories")){
			AppServer server = ProbeSystem.getAppServer();
			try {
				// The category, identity and server-config branches read no parameters; they
				// return whatever Set the app server produces.
				return server.getMBeanCategories();
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if(functionRequired.equalsIgnoreCase("getCustomCategories")){
		    AppServer server = ProbeSystem.getAppServer();
			try {
				return server.getCustomCategories();
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getIdentityData")){
			AppServer server = ProbeSystem.getAppServer();
			try {
				return server.getIdentityInfo();
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getServerConfigInfo"))
		{
			AppServer server = ProbeSystem.getAppServer();
			try {
				return server.getServerConfigInfo();
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getHTTPSession")){
			// The three HTTP session functions are refused unless ProbeUtils.isL2Enabled_ is set,
			// that is, below monitoring level 2. When allowed, the whole parameter map goes to
			// HttpSessionsAnalizer.
			if (!ProbeUtils.isL2Enabled_)
		    {
			throw new java.rmi.RemoteException("Web Session Browser feature is not supported at current monitoring level. Please set your DC MOD to Level 2 or above to activate it.");
		    }
			try {
				return HttpSessionsAnalizer.functionGetHttpSession(parameters);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getSessionAttributes"))
		{
			if (!ProbeUtils.isL2Enabled_)
		    {
			throw new java.rmi.RemoteException("Web Session Browser feature is not supported at current monitoring level. Please set your DC MOD to Level 2 or above to activate it.");
		    }
			try {
				return HttpSessionsAnalizer.functionGetHttpSessionAttribute(parameters);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("invalidateSession"))
		{
			if (!ProbeUtils.isL2Enabled_)
		    {
			throw new java.rmi.RemoteException("Web Session Browser feature is not supported at current monitoring level. Please set your DC MOD to Level 2 or above to activate it.");
		    }
			try {
				return HttpSessionsAnalizer.functionInvalidateHttpSession(parameters);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("mtt.add.trap"))
		{
			try {
				// The three trap functions hand the whole parameter map to the
				// MisbehavingTxnTraceManager singleton.
				return MisbehavingTxnTraceManager.getInstance().functionAddMisbehavingTrap(parameters);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("mtt.delete.trap"))
		{
			try {
				return MisbehavingTxnTraceManager.getInstance().functionDeleteMisbehavingTrap(parameters);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("mtt.deactivate.trap"))
		{
			try {
				return MisbehavingTxnTraceManager.getInstance().functionDeactivateMisbehavingTrap(parameters);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("NEW_HEAP_SCHEDULE_CONFIG"))
		{
			try {
                // New and updated schedules both just ask the probe controller to reload the heap
                // schedule. The parameters are not read, and an empty Set is returned.
                ProbeSystem.getProbeController().updateMDDSchedule();
                return( new HashSet() );
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("DELETE_HEAP_SCHEDULE_CONFIG"))
		{
			try {
                ScheduleConfig sc = (ScheduleConfig) parameters.get( "SCHEDULECONFIG") ;

                // An empty or absent FileName in the schedule detail means the schedule itself was
                // deleted, so the schedules are reloaded. Otherwise only the named dump file is
                // removed.
                String fname = sc.getDetail().getProperty( "FileName", "" ) ;
                if ( fname.length() == 0 ) {
                    System.out.println( ">>>> DELETE_HEAP_SCHEDULE_CONFIG (schedule)" ) ;
                    ProbeSystem.getProbeController().updateMDDSchedule();
                }
                else {
                    System.out.println( ">>>> DELETE_HEAP_SCHEDULE_CONFIG (file): " + fname ) ;
                    MDDMgr.getInstance().deleteHeapDumpFile( fname ) ;
                }

                return( new HashSet() );
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("UPDATE_HEAP_SCHEDULE_CONFIG"))
		{
			try {
                ProbeSystem.getProbeController().updateMDDSchedule();
                return( new HashSet() );
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("GENERATE_HEAP_DUMP"))
		{
			try {
	            Set s = new HashSet();
	            // Only the presence of the "GC" key matters, not its value. The result is a
	            // one-element set holding "heapDump.fileName=" followed by the name MDDMgr
	            // returns.
	            s.add( "heapDump.fileName=" + MDDMgr.getInstance().generateHeapDump(
	                parameters.containsKey("GC")) ) ;
	            return s;
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("DELETE_HEAP_DUMP_FILE"))
		{
			try {
                // Deletes the named dump file through MDDMgr and returns an empty Set. The name is
                // not checked here.
                String name = (String) parameters.get( "FileName" ) ;
                System.out.println( ">>>> DELETE_HEAP_DUMP_FILE: " + name ) ;
                MDDMgr.getInstance().deleteHeapDumpFile( name ) ;
                return( new HashSet() ) ;
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getdchome"))
		{
			// The branches from here on cast the app server to AppServerBaseImpl, so they need
			// that implementation. A different one fails with ClassCastException before the try is
			// entered.
			AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
			try {
				return server.getDCHome();
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getdcversion"))
		{
			AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
			try {
				return server.getDCVersion();
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getruntimename"))
		{
			AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
			try {
				return server.getRuntimeName();
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getconfigfile"))
		{
			AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
			String fileName = null;
			// A null file name is logged at INFO level and rejected before the app server is
			// called.
			fileName = (String)parameters.get("filename");
			if (fileName == null) 
			{
			    TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"File name parm not provided for function - getconfigfile");
				throw new java.rmi.RemoteException( "File name parm not provided for function - getconfigfile");
			}
			try {
				return server.getConfigFile(fileName);
			}
			catch(FileNotFoundException fe) {
				// A missing file keeps its cause and gets a "File Not Found" message, so the
				// controller can tell it apart from other failures, which are flattened to text.
				java.rmi.RemoteException re = new java.rmi.RemoteException("File Not Found - " + fileName,fe);
				throw re;
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("setconfigfile"))
		{
			AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
			String fileName = null;
			Byte[] fileBytes = null;
			byte[] bytes = null;
			fileName = (String)parameters.get("filename");
			fileBytes = (Byte[])parameters.get("filebyte");
			if ((fileName == null) || (fileBytes == null))
			{
			    TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Filename or FileBytes parms not provided for function - setconfigfile");
				throw new java.rmi.RemoteException( "Filename or Filebytes parms not provided for function - setconfigfile");
			}
			// Remote callers send boxed Byte values. They are copied one by one into a primitive
			// byte[] of the same length before being handed to the app server; for example, three
			// Bytes give a three-byte array.
			bytes = new byte[fileBytes.length];
			for (int i=0; i<fileBytes.length; i++) bytes[i] = fileBytes[i].byteValue();
			try {
				return server.setConfigFile(fileName,bytes);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("updatebinarycode"))
		{
			AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
			String fileName = null;
			Byte[] fileBytes = null;
			byte[] bytes = null;
			fileName = (String)parameters.get("filename");
			fileBytes = (Byte[])parameters.get("filebyte");
			if ((fileName == null) || (fileBytes == null))
			{
			    TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Filename or FileBytes parms not provided for function - updatebinarycode");
				throw new java.rmi.RemoteException( "Filename or Filebytes parms not provided for function - updatebinarycode");
			}
			bytes = new byte[fileBytes.length];
			for (int i=0; i<fileBytes.length; i++) bytes[i] = fileBytes[i].byteValue();
			try {
				return server.updateBinaryCode(fileName,bytes);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}
		else if (functionRequired.equalsIgnoreCase("getfilelist"))
		{
			AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
			String dirName = null;
			// Requires "dirname"; the directory listing itself comes from the app server.
			dirName = (String)parameters.get("dirname");
			if (dirName == null) 
			{
			    TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Directory parm not provided for function - getfilelist");
				throw new java.rmi.RemoteException( "Directory parm not provided for function - getfilelist");
			}
			try {
				return server.getFileList(dirName);
			}
			catch (Exception e1){
				throw new java.rmi.RemoteException( e1.toString() );
			}
		}


	else if (functionRequired.equalsIgnoreCase("listallmbeans"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            try {
                return server.listAllMBeans();
            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }
	else if (functionRequired.equalsIgnoreCase("querymbeans"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            String query=null;
            // The query string is passed through unparsed; a missing query is rejected first.
            query = (String)parameters.get("query");
            if (query == null)
            {
                TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Query parm not provided for function - querymbeans");
                throw new java.rmi.RemoteException( "Query parm not provided for function - querymbeans");
            }
            try {
                return server.queryMBeans(query);
            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }

	else if (functionRequired.equalsIgnoreCase("listallattributes"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            ObjectName objName=null;
            // "objectname" must already be a javax.management.ObjectName here, not a String as in
            // getAttributes.
            objName = (ObjectName)parameters.get("objectname");
            if (objName == null)
            {
                TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Object Name parm not provided for function - listallattributes");
                throw new java.rmi.RemoteException( "Query parm not provided for function - listallattributes");
            }
            try {
                return server.getAttributeList(objName);
            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }

	else if (functionRequired.equalsIgnoreCase("getObjectName"))
	{
	    AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
	    String category=null;
	    category = (String)parameters.get("category");
	    if (category == null)
	    {
		TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"category parm not provided for function - getObjectName");
		throw new java.rmi.RemoteException( "category name parm not provided for function - getObjectName");
	    }
	    try {
		return server.getJmxObjectNames(category);

	    }
	    catch (Exception e1){
		throw new java.rmi.RemoteException( e1.toString() );
	    }
	}
	    
	else if (functionRequired.equalsIgnoreCase("getAttributes"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            String category=null;
            String objName=null;
            String[] objNames=null;
            category = (String)parameters.get("category");
	        objName = (String)parameters.get("objectname");
	        // A single "objectname" takes precedence, and the "objectnames" array is read only
	        // when it is absent. Either way the app server receives an array; for example,
	        // "a:type=X" becomes a one-element array.
	        if (objName ==  null)
	            objNames = (String[])parameters.get("objectnames");
            if ((category == null) || ((objName == null) && (objNames==null)))
            {
                TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Category or Objectname parms not provided for function - getAttributes");
                throw new java.rmi.RemoteException( "Category or Objectname parms not provided for function - getAttributes");
            }
            try {
                if (objName != null)
                {   
                    objNames = new String[1];
                    objNames[0] = objName;
                }   

		return server.getJmxAttributes(category,objNames);
            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }

	else if (functionRequired.equalsIgnoreCase("getAttributestest"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            String category=null;
            String objName=null;
            String[] objNames=null;
	        String type=null;
	        Integer repeat=null;
	        int rpt =0;
	        // Takes the same parameters as getAttributes, plus an optional "repeat" (0 when
	        // absent) and "type", and passes them to the four-argument getJmxAttributes.
	        repeat = (Integer)parameters.get("repeat");
	        type = (String)parameters.get("type");
	        category = (String)parameters.get("category");
	        objName = (String)parameters.get("objectname");
	        if (objName ==  null)
	            objNames = (String[])parameters.get("objectnames");
            if ((category == null) || ((objName == null) && (objNames==null)))
            {
                TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Category/Objectname/repeat parms not provided for function - getAttributes");
                throw new java.rmi.RemoteException( "Category/Objectname/repeat parms not provided for function - getAttributes");
            }
            try {
                if (objName != null)
                {   
                    objNames = new String[1];
                    objNames[0] = objName;
                }
                if (repeat != null)   
	                rpt = repeat.intValue();

		return server.getJmxAttributes(rpt,type,category,objNames);

            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }

	else if (functionRequired.equalsIgnoreCase("setmemorymonitor"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            Boolean enabled=null;
            // Each memory-monitor setter requires its value key, while the matching getter
            // branches take no parameters.
            enabled = (Boolean)parameters.get("keymemorymonitor");
            if (enabled == null)
            {
                TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Enable parms not provided for function - setmemorymonitor");
                throw new java.rmi.RemoteException( "Enable parms not provided for function - setmemorymonitor");
            }
            try {
                return server.setMemoryMonitor(enabled);
            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }
	else if (functionRequired.equalsIgnoreCase("getmemorymonitor"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            try {
                return server.getMemoryMonitor();
            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }

	else if (functionRequired.equalsIgnoreCase("setmeasurefreqmm"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            Integer mf=null;
            // The frequency must be an Integer under "keysetmeasurefreqmm"; it is passed to the
            // app server unchanged.
            mf = (Integer)parameters.get("keysetmeasurefreqmm");
            if (mf == null)
            {
                TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Enable parms not provided for function - setmeasurefreqmm");
                throw new java.rmi.RemoteException( "Enable parms not provided for function - setmeasurefreqmm");
            }
            try {
                return server.setMeasureFreqMM(mf);
            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }
	else if (functionRequired.equalsIgnoreCase("getmeasurefreqmm"))
	    {
	        AppServerBaseImpl server = (AppServerBaseImpl) ProbeSystem.getAppServer();
            try {
                return server.getMeasureFreqMM();
            }
            catch (Exception e1){
                throw new java.rmi.RemoteException( e1.toString() );
            }
	    }
	else
		{
			// Reached for any name that none of the branches above matched.
			throw new java.rmi.RemoteException( "Error: the argument function is not correct. - " + functionRequired ) ;
		}
	}

    // Get the probe information 
    public Object dumpState() {
	// Returns whatever ProbeSystem reports as probe information.
	return ProbeSystem.getProbeInfo();
    }

    // Ping the running probe. It will return immediately.
    // It is used to check if a probe running with the specified port.
    public String ping() {
	// Constant reply; it only shows that an object answers on this port.
	return "Probe";
    }

    public java.util.ArrayList getMonitoredResources(){
	return null;
    }

    public void restartService(){
    }

    public void stopService()
    {
    }

    public void startService()
    {
    	
    }

    /**
     * One number encodes both the target and the level. 11–19 set the trace logger, 21–29 the
     * message logger, 31–39 the cclog trace level and 41–49 the cclog message level, with the
     * units digit giving the level. 20, 30, 40, anything up to 10 and anything from 50 up fall
     * through to the error log at the end.
     */
    public void changeLogLevel(final int level)
    {
        final String METHOD = "changeLogLevel(int level)";

        LogLevel logLevel = null;

        if (level > 10 && level < 20)
        {
            // Example: 15 asks JLogUtil for level 5 and applies it to the trace logger. If the
            // number has no mapping, this is logged and nothing changes.
            int tempLevel = level - 10;
            logLevel = JLogUtil.getLogLevel(tempLevel);
            if (logLevel == null)
            {
                TRC_LOGGER.log(
                        LogLevel.ERROR,
                        this,
                        METHOD,
                        "Failed to get logLevel for level:"+tempLevel);
                return;
            }
            TRC_LOGGER.setLogLevel(logLevel);
            TRC_LOGGER.log(
                    LogLevel.INFO,
                    this,
                    METHOD,
                    "Change trace logLevel to "+logLevel);
            return;
        }

        if (level > 20 && level < 30)
        {
            int tempLevel = level - 20;
            logLevel = JLogUtil.getLogLevel(tempLevel);
            if (logLevel == null)
            {
                TRC_LOGGER.log(
                        LogLevel.ERROR,
                        this,
                        METHOD,
                        "Failed to get logLevel for level:"+tempLevel);
                return;
            }
            MSG_LOGGER.setLogLevel(logLevel);
            TRC_LOGGER.log(
                    LogLevel.INFO,
                    this,
                    METHOD,
                    "Change message logLevel to "+logLevel);
            return;
        }

        if (level > 30 && level < 40)
        {
            int tempLevel = level-30;
            
            // Example: 33 becomes 3, then 3000, then 23000 for ProbeLogger, while the log line
            // shows 3000.
            tempLevel = tempLevel*1000;
            
            //cclog trace levels are offset by 20000
            tempLevel = tempLevel + 20000;
            ProbeLogger.setProbeLoggingLevel(tempLevel);
            
            TRC_LOGGER.log(
                    LogLevel.INFO,
                    this,
                    METHOD,
                    "Change cclog trace level to "+(tempLevel-20000));
            
            return;
        }

        if (level > 40 && level < 50)
        {
            int tempLevel = level-40;
            
            // Example: 44 becomes 4000 and is passed on without the 20000 offset.
            tempLevel = tempLevel*1000;
            ProbeLogger.setProbeLoggingLevel(tempLevel);
            
            TRC_LOGGER.log(
                    LogLevel.INFO,
                    this,
                    METHOD,
                    "Change cclog message level to "+tempLevel);
            
            return;
        }

        // Also covers the exact boundaries 20, 30 and 40, which no range includes.
        TRC_LOGGER.log(
                    LogLevel.ERROR,
                    this,
                    METHOD,
                    "Invalid log level: "+level+", log level should be in the range of 11~49");
    }

    /**
     * Checks the dump environment before taking the snapshot. A RemoteException passes through
     * unchanged, any other Throwable is wrapped with the key HEAP_FAILTOGET, and a missing facade
     * gives HEAP_FAILTOINIT.
     */
    public synchronized HeapSnapShot getHeapSnapShot(boolean forceGC) throws RemoteException
    {
        final String METHOD = "getHeapSnapShot" ;

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) ) {
            TRC_LOGGER.entry( LogLevel.DEBUG_MAX, this, METHOD, new Boolean( forceGC ) ) ;
        }

        HeapFacade facade = HeapFacade.getInstance();
        HeapSnapShot shot = null ;

        if (facade != null) 
        {
            try
            {
                // check the environment first
                facade.testHeapDumpEnvironment() ;

                shot = facade.getHeapSnapShot(forceGC) ;
            } catch ( RemoteException re )
            {
                throw re ;
            } catch( Throwable ignore )
            {
                throw new RemoteException( "HEAP_FAILTOGET", ignore ) ;
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
                TRC_LOGGER.exit( LogLevel.DEBUG_MAX, this, METHOD, shot);

            return shot;
        }
        else
        {
            throw new RemoteException( "HEAP_FAILTOINIT" ) ;
        }
    }

    public synchronized void performHeapDump(String identifier, boolean forceGC, 
        long duration) throws RemoteException
    {
        final String METHOD = "performHeapDump" ;

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) ) {
            TRC_LOGGER.entry( LogLevel.DEBUG_MAX, this, METHOD, new Object[]{ identifier, new Boolean( forceGC), new Long( duration ) } ) ;
        }

        HeapFacade facade = HeapFacade.getInstance();

        if (facade != null) 
        {
            // To be done first.
            facade.testHeapDumpEnvironment() ;

            // The environment check above sits outside this try, so its exception reaches the
            // caller as is. Only failures of the dump itself are wrapped as HEAP_FAILTOGET.
            try
            {
                facade.performHeapDump(identifier, forceGC, duration) ;
            } catch( Exception ignore )
            {
                throw new RemoteException( "HEAP_FAILTOGET", ignore ) ;
            }

            if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
                TRC_LOGGER.exit( LogLevel.DEBUG_MAX, this, METHOD) ;
        }
        else
        {
            throw new RemoteException( "HEAP_FAILTOINIT" ) ;
        }
    }

    /**
     * Native dump writer. It fills the ThreadDumpInfo with the dump file name and returns one of
     * the THREADDUMP codes.
     */
    private native int generateThreadDump(ThreadDumpInfo p0);
    /**
     * Produces a full thread dump as bytes. VMs whose vendor starts with BEA get it from the
     * monitoring facade, and some VMs started with -Xrs are refused. Otherwise the native dump
     * file is written, located, read and, when temporary, deleted. Any RemoteException raised
     * along the way is retried once through the JVMTI helper when one exists, and is rethrown if
     * the helper also returns nothing.
     */
    public synchronized byte[] getFullThreadDump() throws RemoteException
    {
	final String METHOD = "getFullThreadDump";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	try
	{

	    String jvmVendor = System.getProperty("java.vm.vendor");
	    if (jvmVendor != null && jvmVendor.startsWith("BEA")) {
		AppServer server = ProbeSystem.getAppServer();
		MonitoringFacade facade = server.getMonitoringFacade();

		if (facade == null) {
		    throw new RemoteException("Can't get monitor from the server");
		}

		String threadDump = facade.getThreadDump();
		if (threadDump == null) {
		    throw new RemoteException("Can't get threadDump from" + 
					    " JRockitRuntime");
		}

		// String.getBytes uses the platform default charset.
		byte[] b = threadDump.getBytes();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
		{
		    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, b);
		}

		return b;
	    }

	
		//If this is a sun jvm and if am.camtoolkit.jvm.xrsenable is set to true or if -Xrs is 
		//set in property file, then report error as get thread dump wont works.
		
		 if ( jvmVendor != null && (jvmVendor.startsWith("Sun") || jvmVendor.startsWith("Hewlett-Packard")) ) {
		     // The -Xrs decision is cached in am.camtoolkit.jvm.xrsenable. If the property is
		     // unset, it is written as false, then set to true if -Xrs appears in the argument
		     // vector, so later calls skip the scan. An explicit value, once present, overrides
		     // the scan.
		     boolean isXrsSet = false;
		     String xrs_prop = System.getProperty("am.camtoolkit.jvm.xrsenable"); 
		     if(xrs_prop != null) {
			     	if(xrs_prop.equalsIgnoreCase("true")) {
							isXrsSet = true;
			     	}
			     	else {
			     			isXrsSet = false;
			    }
		     }
		     else {
				//See if -Xrs is set in property file.
		     		System.setProperty("am.camtoolkit.jvm.xrsenable",  "false");
		     		String[] argv = ProbeSystem.getArgumentVector();
		    	if (argv != null) {
		      		for (int i=0; i<argv.length; i++) {
		      			if(argv[i] != null) {
		      				if(argv[i].equals("-Xrs")) {
		      					isXrsSet = true;
		      					System.setProperty("am.camtoolkit.jvm.xrsenable",  "true");
		        				break;
		      				}
		      			}
		      		}
		      	}
		    }
		     
		     if(isXrsSet) {
		     			throw new RemoteException("THREAD_DUMP_XRS_FAIL");
		     }
		 }
		
	    // info starts with an empty name. errCode starts at the stdout-not-found code, so a native
	    // throw under a JVMTI helper is reported with that message.
	    ThreadDumpInfo info = new ThreadDumpInfo("", 0);
	    int errCode = THREADDUMP_PROBE_STDOUT_NOT_FOUND;
	    
	    //with a JVMTI helper a native failure is caught and the
	    //helper is used as a fallback below
	    if (this.jvmtiHelper_ != null)
		{
	    	try
	    	{
	    		errCode = generateThreadDump(info);
	    	}
	    	catch (Throwable unErr)
	    	{
	    		errCode = THREADDUMP_PROBE_STDOUT_NOT_FOUND;   		   
	    	}
	    }	    	    	    	       
	    else
	    	errCode = generateThreadDump(info);
	    
		
	    // Each failure here throws a RemoteException, which the outer catch turns into a JVMTI
	    // fallback when a helper exists.
	    if (errCode == THREADDUMP_NO_PROBE_STDOUT) 
	    {
		throw new RemoteException("am.probe.stdout is " +
					  "not defined");

	    } 
	    else if (errCode == THREADDUMP_PROBE_STDOUT_NOT_FOUND) 
	    {
		throw new RemoteException("Can not open probe_stdout:" +
					  ProbeSystem.getProbeStdout() + 
					  ". Make sure the java system" +
					  " property am.probe.stdout" +
					  " is defined properly.");
	    } 
	    else if (errCode != THREADDUMP_OK) 
	    {
		throw new RemoteException("Can't generate thread dump");
	    } 
	    if(info != null) {
		TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Thread dump file name obtained from native side is: " + info.getFileName());
	    }
	    
		String osArch = System.getProperty("os.arch");
		//	On 390 a relative dump file name is searched for in the
		//	home, working and temp directories.
		if (info != null && osArch != null && osArch.indexOf("390") != -1) {
	    	String fileName = info.getFileName();
	
	    	if (fileName != null) {
	    		File tempFile = new File(fileName);
	    		if (!tempFile.isAbsolute()) {
		        	//Findout a readable directory down the path
		        	int idx = fileName.lastIndexOf(File.separator);
		        	if (idx != -1) {
					String nameOnly = fileName.substring(idx + 1);
					String[] dirs = {System.getProperty("user.home"), System.getProperty("user.dir"),
									System.getProperty("java.io.tmpdir")};
					for(int i = 0; i < dirs.length; i++)
					{
						String absolutePath = dirs[i] + File.separator + nameOnly;
						File coreFile = new File(absolutePath);
						if (coreFile.exists() && coreFile.canRead()) {
							info.setFileName(absolutePath);
							TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "thread dump file name is: "+ absolutePath);
						
							break;
						}
					}
				}
	        }
	    }
	}
	
	try {
	    byte[] buffer = null;
	    // On "390" architectures, Linux uses the generic javacore reader and other systems use the
	    // z/OS reader; every other architecture uses readJavacore.
	    if (osArch != null && osArch.indexOf("390") != -1) {
		if (System.getProperty("os.name").indexOf("Linux") != -1) {
		    buffer = info.readJavacore();
		} else {
		    buffer = info.readZOSJavaCore();
		}
	    } else {
		buffer = info.readJavacore();
	    }


		String fileName = info.getFileName();
		// Files whose name contains "threaddump_dumpfile" are deleted after reading. A failed
		// delete is only logged, and the bytes are still returned.
		if(fileName != null && fileName.indexOf("threaddump_dumpfile") >= 0) {
			boolean fileDeleted = new File(info.getFileName()).delete();
			if(fileDeleted == false) {
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Dump file cleanup failed; File deletion failed for: "+fileName);
			}
		}

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, buffer);
	    }

	    return buffer;
	} 
	catch (IOException e) 
	{
	    throw new RemoteException("Failed reading javacore", e);
	}
	}
	
	catch (RemoteException thEx)
	{
		// Without a helper, the original error stands. With one, a non-null dump from the helper
		// replaces the error, while a helper failure is logged before the original exception is
		// rethrown.
		if (this.jvmtiHelper_ == null)
		    throw thEx;	    	    
		try
		{
		    byte[] res = jvmtiHelper_.getThreadDump();
		    
		    if (res != null)
		    {
		    	return res;
		    }
		}
		catch (Throwable nesThEx)
		{
		    //just log it and move on
		    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, nesThEx);	    
		}	    
		throw thEx;
	}	
    }

	public ThreadGroupNode getThreadGroupNode() throws RemoteException
	{
		final String METHOD = "getThreadGroupNode";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// Climbs from the caller's group to the top group, so that the tree covers every group in
		// the VM.
		ThreadGroup root = Thread.currentThread().getThreadGroup();

		// the top-level parent
		while (root.getParent() != null) 
		{
			root = root.getParent();
		}

		try 
		{
			// Building the tree may fail while threads change, so any Throwable becomes a
			// RemoteException with the cause attached.
			ThreadGroupNode rootNode = new ThreadGroupNodeImpl(null, root);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, rootNode);
			}

			return rootNode;
		} 
		catch (Throwable t) 
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getThreadGroupNode", t);
			throw new RemoteException("Failed to build a ThreadGroupNode", t);
		}
	}
	
	/**
	 * Name-based overload that returns the refreshed thread-group tree, so the caller sees the new
	 * priority. Locking follows the same mixed-mode rule as the id-based form.
	 */
	public ThreadGroupNode setThreadPriority(String threadGroupName, String threadName, int priority) throws RemoteException
    {
        final String METHOD = "setThreadPriority(String threadGroupName, String threadName, int priority)";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this,METHOD, new Object[]{threadGroupName, threadName, 
            			new Integer(priority)});
        }
        
        ThreadGroupNode groupNode;
        
	//change thread priority atomically for mixed mode agent 
	if (!ProbeSystem.hasMixedMode())
	    groupNode = changeThreadPriority(threadGroupName, threadName, priority);

	else //Mixed Mode
	{
	    synchronized(this)
	    {
		groupNode = changeThreadPriority(threadGroupName, threadName, priority);
	    }
	}
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, groupNode);
        }
        
        return groupNode;
    }
	
    public ThreadGroupNode changeThreadPriority(String threadGroupName, String threadName, int priority) throws RemoteException
    {
        final String METHOD = "changeThreadPriority";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{threadGroupName, threadName, new Integer(priority)});
        }

        // Both names are required; a null or empty one returns null without touching any thread.
        if (threadGroupName == null || threadGroupName.length() == 0 ||
            threadName == null || threadName.length() == 0) 
        {

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
            {
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }

            return null;
        }

        ThreadGroup root = Thread.currentThread().getThreadGroup();

        // the top-level parent
        while (root.getParent() != null) {
            root = root.getParent();
        }

        // If no thread matches the names, nothing is changed, but the full tree is still returned.
        // Unlike the id form, a rejected priority is reported to the caller as a RemoteException.
        Thread thread = getThreadObject(root, threadGroupName, threadName);
        
        if (thread != null) 
        {
            try 
            {
                thread.setPriority(priority);
            } 
            catch (Exception e) 
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "setThreadPriority", e);
                throw new RemoteException("Can't set thread priority", e);
            }
        }

        ThreadGroupNode t = new ThreadGroupNodeImpl(null, root);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, t);
        }

        return t;
    }

    /**
     * Cancels a thread found by group and thread name, then returns the refreshed tree. Because
     * the method holds this object's lock, with the default settings it can block the other
     * synchronized commands for up to 8 + 10 × 1 = 18 seconds, plus the time stop takes.
     */
    public synchronized ThreadGroupNode cancelThread(String threadGroupName, String threadName) 
    throws RemoteException
    {
        final String METHOD = "cancelThread";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, threadGroupName, threadName);
        }

        Method methodGetState = null;
        try {
        // Thread.getState is looked up reflectively. If it is not found, the lookup fails
        // silently, and only the thread-group check below can detect that the thread has ended.
        methodGetState = Thread.class.getMethod("getState");
        }catch(Exception e) {
                   
        }
        
        if (threadGroupName == null || threadGroupName.length() == 0 ||
            threadName == null || threadName.length() == 0) 
        {

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
            {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }

            return null;
        }
        

        ThreadGroup root = Thread.currentThread().getThreadGroup();

	    // go to the root
	    while (root.getParent() != null) {
	        root = root.getParent();
	    }

        Thread thread = getThreadObject(root, threadGroupName, threadName);

        if (thread != null) 
        {
            try 
            {              	
				// The native id is read while the thread is still running. A value of -1 or 0
				// means none was found, and then no status is recorded at the end.
				int thread_id = getThreadId(threadName, threadGroupName);
           	boolean beforeHasThreadGroup = false;
           	
          	
            	
            	// A thread that has ended reports a null group, so a null group here skips the
            	// wait loop altogether.
            	beforeHasThreadGroup = (thread.getThreadGroup()!= null)?true:false;

                // do not call interrupt if already interrupted
                if (!thread.isInterrupted())
                {
                    // Interrupt first and give the thread 8 seconds to end on its own before the
                    // forced stop.
                    thread.interrupt();
                    // wait 8 seconds after interrupt before stop
                    // in case thread handles interrupt properly
                    Thread.sleep(8000);
                }

                // cancel thread
                thread.stop();
                
		// wait for thread to die
     		boolean threadAlive = true;
     		if (beforeHasThreadGroup) 
     		{                
                int maxWaitSecs = 10;
                // The wait limit comes from the maxwaitsecs system property read here, with a
                // default of 10. A non-numeric value is logged and 10 is kept. For example, "3"
                // polls at most three times, once per second.
                String maxWaitSecsStr = System.getProperty( "com.ibm.tivoli.itcam.cancelthread.maxwaitsecs", "10" );
                try {
                    maxWaitSecs = Integer.parseInt( maxWaitSecsStr );
                } catch( Exception parseException ) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "cancelThread", parseException);
                }

                for( int i = 0; i < maxWaitSecs; i++ )
                {
                    // wait 1 second between checks
                	Thread.sleep(1000);

                    if (methodGetState != null) {

                        Object state = methodGetState.invoke(thread);
                        String stateStr = null;
                        if (state != null) {
                            stateStr = state.toString();
                        }

                        // Either signal ends the wait: a state of TERMINATED, or the thread's
                        // group becoming null, as happens for a thread that has ended.
                        if ("TERMINATED".equalsIgnoreCase(stateStr)) {
                            threadAlive = false;
                            break;
                        }
                    }

                    // see if the thread is really dead or not...
             	   if (thread.getThreadGroup() == null)
                	{
                		threadAlive = false;
                		break;
                	}
                }
            }

    		// A thread that outlives the wait is only reported with a warning, and its status is
    		// still set to cancelled below.
    		if (threadAlive && thread.isAlive())
    		{
    			if (TRC_LOGGER.isLogging( LogLevel.WARN ))
    			{
    				TRC_LOGGER.log( LogLevel.WARN, this, METHOD, "Thread is still alive." );
    			}
    		}

				// Ids -1 and 0 come from the native lookup when no thread is mapped, so no status
				// is written for them.
				if(thread_id != -1 && thread_id != 0)
					ThreadManager.setThreadObjStatus(thread_id, STATUS_CANCELLED);
            } 
            catch (Exception e) 
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "cancelThread", e);
                throw new RemoteException("Can't cancel the thread", e);
            }

        }

        // The tree is rebuilt after the cancellation, so it no longer lists the thread once it has
        // ended.
        ThreadGroupNode t = new ThreadGroupNodeImpl(null, root);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, t);
        }

        return t;
    }
    
    // check if it is allowed to get stack (a single trace)
    //or not. This is to prevent "too much" time being spent on
    //stack trace. The period is governed by user set system property
    //
    private synchronized boolean allowStackTrace() 
    {
	// Throttle shared by the stack-trace methods. With an interval of -1, every call passes.
	// Otherwise a call that comes within the interval since the last admitted call is refused.
	// Example with an interval of 5000 ms and the last admission at t=10000: t=12000 is refused
	// and leaves the stamp alone, while t=16000 is admitted and becomes the new stamp. The first
	// call always passes because the stamp starts at 0.
	final String METHOD = "allowStackTrace";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	}

	if (stackTraceWaitInterval_ != -1)
	{
	    long currTime = System.currentTimeMillis();
	    if (currTime - this.lastStackTimeStamp_ < this.stackTraceWaitInterval_)
	    {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
		    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, new Boolean(false));
		}

		return false;
	    }

	    this.lastStackTimeStamp_ = currTime;

	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, new Boolean(true));
	}

	return true;
    }

    /**
     * Calls Thread.getStackTrace through reflection, so the code still loads on VMs without that
     * method. A null result tells callers to fall back to native stacks.
     */
    static StackTraceElement [] 
    getJavaThreadStackTraceElements(Thread thread)
    {
    	final String METHOD = "getJavaThreadStackTraceElements";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
	        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
	    }

        StackTraceElement [] els = null;
        try {        	

            Method mt = Thread.class.getMethod("getStackTrace", new Class[] { });
            els = (StackTraceElement [])mt.invoke(thread, new Object[] { });
        }
        catch (Throwable e) 
        {
            // no corresponding method available, 
            // getStackTrace is available only for >=JDK 1.5

            // ignore
        }
        
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
    		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
	    }
        return els;
    }
    
    /**
     * Flattens the frames into triples of class name, method name and an empty third slot. A
     * max_depth below 0, or not below the frame count, means all frames; for example, 5 frames
     * with max_depth 2 give a 6-element array for the top two frames. Returns null when Java
     * stacks are unavailable.
     */
    public static String [] 
    	getJavaThreadStackTrace(Thread thread, int max_depth)
    {
    	StackTraceElement [] els = getJavaThreadStackTraceElements(thread);

        if (els == null) { return null; }

        // The depth check prevents reading past the frame array, so a request for 50 frames of a
        // 12-frame stack returns 12 triples.
        int depth = (max_depth >= 0 && max_depth < els.length) ? max_depth : els.length;
        String [] buf = new String [depth*3];
        for (int i=0, j=0; i<depth; i++, j += 3)
        {
            buf[j + 0] = els[i].getClassName();
            buf[j + 1] = els[i].getMethodName();
            buf[j + 2] = "";
        }

        return buf;
    }

    /**
     * Stack trace by native id, throttled by allowStackTrace, which returns null when the call is
     * refused. VMs matching the vendor check below and running with -Xrs are refused with
     * STACK_TRACE_XRS_FAIL. The Java thread's own frames are preferred; otherwise ThreadManager
     * reads the native stack using the JVM family chosen below.
     */
    public synchronized String[] getStackTrace(int threadId,
					       int maxDepth) 
    throws RemoteException
    {
    	final String METHOD = "getStackTrace";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
	        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadId), 
	        		new Integer(maxDepth));
	    }
	    // check if it is too soon to get a stack trace
	    if (allowStackTrace() == false) {
	    	
		    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		    {
		    	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		    }
		    return null;
	    }

        String jvmVendorStr = System.getProperty("java.vm.vendor");

    	//let's determine JVM type since it affects method extraction logic
    	int jvmVendor = JVM_IBM; //default is IBM
    	// The vendor string is lowercased, then a "bea" prefix selects JVM_BEA and a "sun" prefix
    	// selects JVM_SUN. Any other vendor, or a missing one, keeps JVM_IBM.
    	if (jvmVendorStr != null)
    	{
    	    jvmVendorStr = jvmVendorStr.toLowerCase();
    	    if (jvmVendorStr.startsWith("bea"))
    		jvmVendor = JVM_BEA;
    	    else if (jvmVendorStr.startsWith("sun"))		
        		jvmVendor = JVM_SUN;
    		else jvmVendor = JVM_IBM; //default is IBM
    	}

	    // The vendor is reread in its original case, because the copy above was lowercased and the
	    // -Xrs check compares mixed-case prefixes.
	    jvmVendorStr = System.getProperty("java.vm.vendor");
		//If this is a sun jvm and if am.camtoolkit.jvm.xrsenable is set to true or if -Xrs is 
		//set in property file, then report error.
		
		 if ( jvmVendorStr != null && (jvmVendorStr.startsWith("Sun") || jvmVendorStr.startsWith("Hewlett-Packard")) ) {
		     boolean isXrsSet = false;
		     String xrs_prop = System.getProperty("am.camtoolkit.jvm.xrsenable"); 
		     if(xrs_prop != null) {
			     	if(xrs_prop.equalsIgnoreCase("true")) {
							isXrsSet = true;
			     	}
			     	else {
			     			isXrsSet = false;
			    }
		     }
		     else {
				//See if -Xrs is set in property file.
		     		System.setProperty("am.camtoolkit.jvm.xrsenable",  "false");
		     		String[] argv = ProbeSystem.getArgumentVector();
		    	if (argv != null) {
		      		for (int i=0; i<argv.length; i++) {
		      			if(argv[i] != null) {
		      				if(argv[i].equals("-Xrs")) {
		      					isXrsSet = true;
		      					System.setProperty("am.camtoolkit.jvm.xrsenable",  "true");
		        				break;
		      				}
		      			}
		      		}
		      	}
		    }
		     
		     if(isXrsSet) {
		     			throw new RemoteException("STACK_TRACE_XRS_FAIL");
		     }
		 }


		// Java frames first. The native path runs only when no Java thread is mapped to the id or
		// Java stacks are unavailable.
		String[] s = null;
		//first try to get stack trace from the Java thread object
		Thread t = ThreadManager.getThreadObj(threadId);
		if (t != null)
		    s = getJavaThreadStackTrace(t, maxDepth);

        if (s == null)
    	    s = ThreadManager.getThreadStackTrace(threadId,
        						  maxDepth,
        						  jvmVendor);
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
	    	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, s);
	    }
	    return s;
    }

    /**
     * Name-based stack trace, throttled like the id form. It tries the Java thread's frames first,
     * then looks up the native id and falls back to the id-based method. Any exception along the
     * way becomes a RemoteException that names the group and the thread.
     */
    public synchronized String[] getStackTrace(String threadGroupName,
                                               String threadName,
					       int maxDepth) 
    throws RemoteException
    {
    final String METHOD = "getStackTrace";
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
	        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, threadGroupName, threadName);
	    }

	    // check if it is too soon to get a stack trace
	    if (allowStackTrace() == false) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
		    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
		return null;
	    }
                                                        
        if (threadGroupName == null || threadGroupName.length() == 0 ||
            threadName == null || threadName.length() == 0) 
        {

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
            {
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }

            return null;
        }

        ThreadGroup root = Thread.currentThread().getThreadGroup();

        // go to the root
        while (root.getParent() != null) {
            root = root.getParent();
        }
                                                        
        try 
        {
            Thread thread = getThreadObject(root, threadGroupName, threadName);
            
            if (thread != null)
            {
            	String [] stackTrace = getJavaThreadStackTrace(thread, maxDepth);
        		if (stackTrace != null)
        		{
        	        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        	        {
        	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, stackTrace);
        	        }
        			return stackTrace;
        		}
            }
	    
            int thread_id = getThreadId(threadName, threadGroupName);

            // A native id of -1 or 0 means no such thread, so null is returned.
            if (thread_id == -1 || thread_id == 0) 
            {
            
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        	{
        	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
        	}
                return null;
            }

            // this request was already admitted above
            lastStackTimeStamp_ = 0;
            // Resetting the stamp lets the nested getStackTrace(int,int) pass its own throttle
            // check. The lock is reentrant, so the nested call runs on the same thread without
            // waiting.
            String [] stackTrace = getStackTrace(thread_id, maxDepth);

    	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    	    {
    	        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, stackTrace);
    	    }

            return stackTrace;
        } 
        catch (Exception e) 
        {
            throw new RemoteException("Can't get stack trace for ("
                + threadGroupName + "," 
                + threadName + ")", e);
        }
    }
    
    /**
     * Returns the frames as their toString lines. Attempts come in order: Java frames, then the
     * monitoring facade on VMs whose vendor starts with BEA, then a native thread dump parsed for
     * this thread name. Only the native dump path consults allowStackTrace.
     */
    public synchronized ArrayList getStackTrace(String threadGroupName,
    		String threadName) throws RemoteException
    		{
    	final String METHOD = "getStackTrace";
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
	        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, threadGroupName, threadName);
	    }
    	ThreadGroup root = Thread.currentThread().getThreadGroup();
    	StackTraceElement [] els;
    	ArrayList aList = null;

        // go to the root
        while (root.getParent() != null) {
            root = root.getParent();
        }
        
        Thread thread = getThreadObject(root, threadGroupName, threadName);
        if (thread != null) {
        	els = getJavaThreadStackTraceElements(thread);
        	if (els != null) 
        	{
        		aList = new ArrayList();
        		for (int i = 0; i< els.length; i++) {
        			aList.add(els[i].toString());
        		}
        		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) 
	        {
	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	        }
        		return aList;
        	}
        }

        // Unlike the other name-based methods, a null or empty name is not rejected here and
        // simply finds no Java thread.
        String jvmVendor = System.getProperty("java.vm.vendor");
        if (jvmVendor != null && jvmVendor.startsWith("BEA")) 
        {
            AppServer server = ProbeSystem.getAppServer();
            
            MonitoringFacade facade = server.getMonitoringFacade();
            if (facade == null) 
            {
                throw new RemoteException("Can't get monitor from the server");
            }

            ArrayList stacks = facade.getStackTrace(threadGroupName, threadName);
            if (stacks == null) 
            {
                throw new RemoteException(
                    "Can't get stack from JRockitRuntime");
            }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, stacks);
        }

    		return stacks;
    	}
	    // A refused native dump returns null even though the cheaper paths above found nothing.
	    if (allowStackTrace() == false) 
	    {
		    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		    {
	                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		    }
		    return null;
		}
			
		ThreadDumpInfo info = new ThreadDumpInfo("", 0);
		int errCode = THREADDUMP_PROBE_STDOUT_NOT_FOUND;
		// Same JVMTI rule as in getFullThreadDump, but there is no helper fallback here: any
		// non-zero code ends in "Can't generate thread dump".
		if (this.jvmtiHelper_ != null)
		{
			try
			{
				errCode = generateThreadDump(info);
			}
			catch (Throwable unErr)
			{
				errCode = THREADDUMP_PROBE_STDOUT_NOT_FOUND;   		    		
			}	
		}
		else
		errCode = generateThreadDump(info);


    	if (errCode != THREADDUMP_OK) 
    	{
    		throw new RemoteException("Can't generate thread dump");
    	} 
    	
    	try {
    	ArrayList jaList = null;
    	// ThreadDumpInfo has a separate parser for OS/400 and a general one for all other systems,
    	// both keyed by thread name.
    	if (System.getProperty("os.name").equalsIgnoreCase("OS/400"))
    		jaList = info.getOS400StackTrace ( threadName);
    	else 
    		jaList = info.getStackTrace(threadName);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, jaList);
        }

    	return jaList;
    	} 
    	catch (IOException e) 
    	{
    		throw new RemoteException("Can't get stack trace for ("
    				+ threadGroupName + "," 
    				+ threadName + ")", e);
    	}
    }

    // Gets the stack traces of all threads.
    public synchronized java.util.HashMap getStackTrace() 
    throws java.rmi.RemoteException
    {
	    // Stacks for all threads, taken from one native dump and parsed into a map. When the dump
	    // or the parse fails and a JVMTI helper exists, the helper's getAllStackTraces result is
	    // returned instead. A throttled call returns null without trying the helper.
	    final String METHOD = "getStackTrace";

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
	        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
	    }
        try
        {


            if (allowStackTrace() == false) 
            {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
                }
                return null;
            }

            // Same starting code and JVMTI handling as the single-thread dump paths.
            ThreadDumpInfo info = new ThreadDumpInfo("", 0);
            int errCode = THREADDUMP_PROBE_STDOUT_NOT_FOUND;
            if (this.jvmtiHelper_ != null)
            {
                try
                {
                    errCode = generateThreadDump(info);
                }
                catch (Throwable unErr)
                {
                    errCode = THREADDUMP_PROBE_STDOUT_NOT_FOUND;                     
                }   
            }
            else
                errCode = generateThreadDump(info);


            if (errCode != THREADDUMP_OK) 
            {
                throw new RemoteException("Can't generate thread dump");
            } 

            try 
            {
                HashMap map = info.getStackTrace();

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, map);
                }

                return map;
            } 
            catch (IOException e) 
            {
                throw new RemoteException("Can't get stack trace", e);
            }
        }
        catch (RemoteException thrExc)
        {
            // Without a helper, the error reaches the caller; with one, a non-null helper map
            // wins, and a helper failure is logged before the original exception is rethrown.
            if (this.jvmtiHelper_ == null)
                throw thrExc;               
            try
            {
                HashMap res = jvmtiHelper_.getAllStackTraces();
    
                if (res != null)
                {
                    return res;
                }
            }
            catch (Throwable nesThEx)
            {
                //just log it and move on
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, nesThEx);        
            }   
            throw thrExc;
        }   
    }

    /**
     * Native lookup of a thread id by thread and group name. Callers treat -1 and 0 as not found.
     */
    private native int getThreadId(String threadName, String threadGroupName);

    /**
     * Depth-first search for the first group with the given name, then for a thread with the given
     * name directly inside it. Once a group name matches, other groups with the same name are not
     * tried, and the search returns null if the thread is missing from it.
     */
    private Thread getThreadObject(ThreadGroup root, String threadGroupName, String threadName)
    {
	final String METHOD = "getThreadObject";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, 
		    new Object[] {root, threadGroupName, threadName});
	}
        if (root != null) 
        {
            // enumerate with false does not descend, so threads in subgroups of the matching group
            // are not searched. activeCount is only an estimate, so the loop uses the count that
            // enumerate actually filled.
            if (root.getName().equals(threadGroupName)) {
                int count = root.activeCount();
                Thread[] threads = new Thread[count];
                int activeCount = root.enumerate(threads, false);
                    
                for (int i = 0; i < activeCount; i++)
                {
                    if (threads[i].getName().equals(threadName)) 
                    {
                	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
                	{
	                    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, threads[i]);
                	}
                        return threads[i];
                    }
                }

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
                }

                return null;
            }
            else 
            {
                int count = root.activeGroupCount();
                
                if (count > 0) {

                    ThreadGroup[] threadGroups = new ThreadGroup[count];
                    // Only the subgroups that enumerate returned are searched, each recursively,
                    // and the first non-null match ends the search.
                    int activeCount = root.enumerate(threadGroups, false);
                    for (int i = 0; i < activeCount; i++) 
                    {
                        Thread thread = getThreadObject(threadGroups[i], threadGroupName, threadName);
                        if (thread != null) 
                        {
                	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
                	    {
                		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, thread);
                	    }
                            return thread;
                        }
                    }
                            
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
                    {
                	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
                    }

                    return null;
                }
                else 
                {                        
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
                    {
	                    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
                    }

                    return null;
                }
            }
        } 
        else 
        {
                    
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
            {
	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }

            return null;
        }
    }

    /**
     * SMF data exists only when os.name is exactly "z/OS"; elsewhere the method returns null.
     * Missing names are read from native code once and passed as cell, node and server, in that
     * order, to the three-argument form.
     */
    public SMFIntf getSMFRecords() 
    {
	if(!os_platform.equals( "z/OS" ))
	    return null;
	
	if(cellname==null)
	    getNativeCellName();
	
	if(nodename==null)
	    getNativeNodeName();
	
	if(servername==null)
	    getNativeServerName();
	
	return getSMFRecords(cellname,nodename,servername);
    }

    /**
     * Builds and fills an SMF object and logs the return code only when it has changed. rc 1 and 2
     * count as success, 0 means SMF is not active, and negative codes are failures. Negative codes
     * and exceptions return null, while 0 still returns the object.
     */
    public SMFIntf getSMFRecords( String hostname, String servername, String instancename ) 
	{
	    String method="getSMFRecords( String hostname, String servername, String instancename )";
	    int rc=0;
	
	SMF smf = null;
	    
	    // smf_monitor serializes SMF reads so that concurrent callers do not overlap. It is a
	    // separate monitor from this object's, so SMF reads do not wait for thread commands.
	    synchronized(smf_monitor)
	{
	    try
	    {	
		smf = new SMF( hostname, servername, instancename );
		smf.setProbeStartTime(ProbeSystem.getProbeStartTime());
		
		rc=smf.getSMFRecords();
	    }
	    catch( Exception e )
	    {
		e.printStackTrace();
		return( null ) ;
	    }
		
	    // Example: an rc sequence of 1, 1, -2, -2, 1 logs SMF_OKAY, SMF_NOT_FOUND and SMF_OKAY
	    // once each.
	    if ( lastSmfErrorCode != rc ) {
	        switch(rc)
		{
		    //good stuff
		case 1:
		    // active, and we were able to reach the data
		    if (MSG_LOGGER.isLogging(LogLevel.INFO))
		        MSG_LOGGER.message(LogLevel.INFO, this, method, "SMF_OKAY");
		    break;
		
		    // mostly good stuff
		case 2:
		    // HttpSessionManagerSection not located
		    if (MSG_LOGGER.isLogging(LogLevel.INFO))
		        TRC_LOGGER.log(LogLevel.DEBUG_MAX, 
					CommandAgent.class,
					method,"SMF HttpSessionManagerSection not located,but SMF is likely OK");
		    break;
		
		    // not so good stuff below
		case 0:
		    if (MSG_LOGGER.isLogging(LogLevel.WARN))
		        MSG_LOGGER.message(LogLevel.WARN, this, method, "SMF_NOT_ACTIVE");
		    break;
		case -1:
		    if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		        MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_NOT_THERE");
		    break;
		case -2:
		    if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		        MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_NOT_FOUND");
		    break;
		case -3:
		    if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		        MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_PROTECTION");
		    break;
		case -4:
		    if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		        MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_NOT_AVAILABLE");
		    break;


		default:
		    if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		        MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_ERROR", Integer.toString(rc));
		}
	        lastSmfErrorCode = rc;
	    }
	
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		TRC_LOGGER.log(LogLevel.DEBUG_MAX, 
					CommandAgent.class,
					method,"SMF rc="+Integer.toString(rc));
	}
	
	// 0 and positive codes both return the filled object; only failures return null.
	if(rc<0) {
	    return null;
	}
	
	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    TRC_LOGGER.log(LogLevel.DEBUG_MAX, 
					CommandAgent.class,
					method,"smf="+smf);
	
	return smf;
    }
    
    /**
     * Resets SMF data through the native resetSMF for the cached names. The code is logged under
     * the same change-only rule as getSMFRecords, and the two share lastSmfErrorCode, so the code
     * from a reset can suppress the message of the next read. This method locks this object, not
     * smf_monitor.
     */
    public synchronized void resetSMFData() 
    {
	String method="resetSMFData()";
	int rc=0;
	
	if(cellname==null)
	    getNativeCellName();
	
	if(nodename==null)
	    getNativeNodeName();
	
	if(servername==null)
	    getNativeServerName();
	
	// Missing names are filled first, so the SMF object is built with the cached cell, node and
	// server names.
	SMF smf = new SMF(cellname,nodename,servername);
	rc = resetSMF(smf);

	if ( lastSmfErrorCode != rc ) {
	    switch(rc)
	    {
	    //good stuff
	    case 1:
		// active, and we were able to reach the data
		if (MSG_LOGGER.isLogging(LogLevel.INFO))
		    MSG_LOGGER.message(LogLevel.INFO, this, method, "SMF_OKAY");
		break;
		
		// not so good stuff below
	    case 0:
		if (MSG_LOGGER.isLogging(LogLevel.WARN))
		    MSG_LOGGER.message(LogLevel.WARN, this, method, "SMF_NOT_ACTIVE");
		break;
	    case -1:
		if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		    MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_NOT_THERE");
		break;
	    case -2:
		if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		    MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_NOT_FOUND");
		break;
	    case -3:
		if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		    MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_PROTECTION");
		break;
	    case -4:
		if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		    MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_NOT_AVAILABLE");
		break;


	    default:
		if (MSG_LOGGER.isLogging(LogLevel.ERROR))
		    MSG_LOGGER.message(LogLevel.ERROR, this, method, "SMF_ERROR", Integer.toString(rc));
	    }
	    lastSmfErrorCode = rc;
	}
	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    {
		TRC_LOGGER.log(LogLevel.DEBUG_MAX, 
					CommandAgent.class,
					method,"SMF rc="+Integer.toString(rc));
		TRC_LOGGER.log(LogLevel.DEBUG_MAX, 
					CommandAgent.class,
					method,"smf="+smf);
	    }
    }

    /**
     * Returns a new RegionInfo on each call.
     */
    public RegionInfoIntf getRegionInfo()
	{
	    RegionInfoIntf rii = new RegionInfo();
	    return ( rii );
	}

	/**
	 * The WLM queries delegate to WLMHelper and return its results unchanged.
	 */
	public ServiceClassInfo getServiceClassInfo( String serviceClass )
    {
        return(WLMHelper.getServiceClassInfo(serviceClass)) ;
    }

    public ServiceClassPeriodInfo getServiceClassPeriodInfo( int period
     , String serviceClass )
    {
        return(WLMHelper.getServiceClassPeriodInfo(period,serviceClass));
    }

    public EnclaveList getEnclaveList()
    {
        return(WLMHelper.getEnclaveList());
    }

	/**
	 * The token comes from native code on every call and is not cached; the trace exit is written
	 * before the native call is made.
	 */
	public static byte[] getGpsToken()
	{
		final String METHOD = "getGpsToken";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX,CommandAgent.class.getName(),METHOD);
        }
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX,CommandAgent.class.getName(),METHOD);
        }

		return getNativeGpsToken();
	}

	/**
	 * The GPS calls look up the event agent lazily and do nothing while none is registered.
	 */
	public static void startGpsRequest()
	{
		getEventAgent();
        if (eventAgent != null)
            eventAgent.startGpsInvokeRequest();
	}

	public static void endGpsRequest()
	{
		getEventAgent();
        if (eventAgent != null)
            eventAgent.endGpsInvokeRequest();
	}

	public static void connectGpsRequest(int visa)
	{
		getEventAgent();
        if (eventAgent != null)
            eventAgent.startGpsReceiveRequest(visa);
	}

    public static void completeGpsRequest(int visa)
	{
		getEventAgent();
        if (eventAgent != null)
            eventAgent.completeGpsReceiveRequest(visa);
	}

    /**
     * Provider registered from the static initializer. Each method forwards to the static
     * CommandAgent method of the same name, and isServiceProviderEnabled always answers true.
     */
    private static class CommandAgentServiceProvider
        implements ICommandAgentServiceProvider{

        CommandAgentServiceProvider()
        {
            // Registration happens in the constructor, so creating this object is enough to make
            // it visible through BcmBootstrap.
            BcmBootstrap.getBcmBootstrap().registerServiceProvider(this);
        }

        public String getServiceProviderName()
        {
            return ICommandAgentServiceProvider.class.getName();
        }

        public boolean isServiceProviderEnabled()
        {
            return true;
        }

        public void startGpsRequest()
        {
            CommandAgent.startGpsRequest();
        }

        public byte[] getNativeGpsToken()
        {
            return(CommandAgent.getNativeGpsToken());
        }

        public void endGpsRequest()
        {
            CommandAgent.endGpsRequest();
        }

        public void connectGpsRequest(int tokenInt)
        {
            CommandAgent.connectGpsRequest(tokenInt);
        }

        public void completeGpsRequest(int tokenInt)
        {
            CommandAgent.completeGpsRequest(tokenInt);
        }
 
        public byte[] getGpsToken()
        {
            return(CommandAgent.getGpsToken());
        }
    }

    /**
     * Uses the port that start stored through ProbeSystem. Before start has created the factory,
     * the call does nothing.
     */
    public void shutdownServerSocket()
    {
        if(serverSocFac_ != null)
        {
            serverSocFac_.shutdown(ProbeSystem.getCommandAgentPort());
        }
    }

    /**
     * Cached event-agent provider shared by the GPS methods. It is volatile so that a lookup made
     * by one thread is seen by the others.
     */
    static volatile IEventAgentServiceProvider eventAgent = null;

    /**
     * Looks up the provider only while the cache is null. A null result leaves it null, so the
     * next call tries the lookup again.
     */
    static IEventAgentServiceProvider getEventAgent()
    {
        if (eventAgent == null)
        {
            eventAgent = (IEventAgentServiceProvider)BcmBootstrap.getBcmBootstrap().obtainServiceProvider(
                IEventAgentServiceProvider.class.getName());
        }
        return eventAgent;
    }

    /**
     * Read once when the class loads; getSMFRecords compares it with "z/OS".
     */
    static String os_platform = System.getProperty("os.name");
    /**
     * Per-instance lock used only by getSMFRecords(String,String,String), separate from this
     * object's own monitor.
     */
    public Object smf_monitor = new Object();
    
}
