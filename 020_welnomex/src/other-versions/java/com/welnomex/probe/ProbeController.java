/*
 * Controls a native probe for one application server process. start() has two paths. When
 * ProbeSystem.getItcamEnabled() is false, it applies a fixed configuration and starts the native
 * probe directly. Otherwise it exports this object over RMI, joins the kernel and pulls system and
 * probe configuration from it. Later kernel callbacks feed Properties into setConfiguration, the
 * level setters and the schedule manager, which push values into native code through the pointer
 * from ProbeSystem.getPtr(). startProbe and stopProbe start and stop the native probe, the event
 * agent and the command agent together. controllerState, guarded by controllerStateLock, orders
 * start() against stop().
 */
package com.welnomex.probe;

import com.welnomex.command.CommandAgent;
import com.welnomex.command.CommandAgentHelper;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.common.scheduler.CommandListener;
import com.welnomex.common.scheduler.ScheduleManager;
import com.welnomex.common.scheduler.ScheduledCommand;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigAgent;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigAgent;
import com.welnomex.probe.event.EventAgent;
import com.welnomex.probe.log.ProbeLogger;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Serializable;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Exported as an RMI remote object by exportThis and registered with the kernel through join;
 * Runnable lets start() run on its own thread. The agents and the scheduler are transient, so only
 * configuration strings, flags and levels travel with a serialized copy.
 */
public class ProbeController extends WelnomexService implements ProbeControllerIntf, Runnable, Serializable {

	public final static String COPYRIGHT = "Licensed Materials - Property of Northwind\n" 
		+ "\n" 
		+ "\n" 
		+ "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" 
		+ "\n" 
		+ "US Government Users Restricted Rights - Use, duplication or\n" 
		+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" 
		+ "\n";

	private static final String copyright = "(c) 2002 Bluefin Software Inc.  All Rights Reserved";

	public final static String ID	
			= "@(#)77   1.14   itcam.dc/ppe.samprobe/java/com/welnomex/probe/ProbeController.java, itcam.dc-ppe.samprobe, itcam_wr_7103, 20120727FP3LA2 12/5/06 13:20:33"; 
	
	public final static String MAINT = "133595,139631,140266,142294.2,166395,168657";
	public final static String TRACE_LOGGER = 
		"CYN.trc.samprobe.probe.ProbeController";
	public final static String MSGS_LOGGER = 
		"CYN.msg.samprobe.probe.ProbeController";
	public final static String MSGS = "com.welnomex.probe.log.LogMessages";
		
	/**
	 * Static loggers shared by all instances; the message logger resolves keys such as
	 * PROBE_CONTROLLER_STOPPED through the MSGS bundle.
	 */
	private final static IExtendedLogger traceLogger =
		LogUtil.getTraceLogger(TRACE_LOGGER);
	private final static IExtendedLogger msgLogger =
		LogUtil.getMessageLogger(MSGS_LOGGER, MSGS);

	/**
	 * Cached Class used only to name the trace logger source; classForName fills it on the first
	 * DEBUG_MAX trace, and later calls reuse it.
	 */
	static Class probeControllerClass;

	String mqIncludeList = null;
	String mqExcludeList = null;
	/**
	 * Last include and exclude lists sent to native code, kept as the raw comma-separated strings
	 * so that setConfiguration can tell whether a new config changes them.
	 */
	String include_list = null;
	String exclude_list = null;
	/**
	 * Schedule ID currently loaded in the scheduler; setSchedule compares against it to skip
	 * reloading an unchanged schedule.
	 */
	String scheduleID = null;
	/**
	 * enabled records what startProbe or stopProbe last did; new_enabled records what the latest
	 * config asked for (ENABLED equal to "1"). newComponentProperties starts or stops the probe
	 * only when the two differ.
	 */
	boolean enabled = false;
	boolean new_enabled = false;
	/**
	 * Set when a config carries a list different from the stored one, and cleared once both lists
	 * have been pushed to native code.
	 */
	boolean updated_exclude_list = false;
	boolean updated_include_list = false;
	String octigateId;
	String serviceId;
	/**
	 * port is the port this object was actually exported on, chosen by exportThis from portRange,
	 * a string such as "3300" or "3300-3310".
	 */
	int 	port;
	String 	portRange;

	/**
	 * -1 means not yet known: getSystemDefaultMODLevel and getSystemDefaultCPULevel fetch from the
	 * kernel while the value is not positive, then keep it.
	 */
	int defaultMODLevel = -1;
	int defaultCPUMONLevel = -1;


	private transient CommandAgent commandAgent = null;
	private transient EventAgent eventAgent = null;
	private transient ScheduleManager scheduler = null;
	/**
	 * Custom socket factories used when am.usecustomrmi is true; start() replaces the client
	 * factory's timeout before the export.
	 */
	private CynServerSocketFactory serverSocFac_ =
							new CynServerSocketFactory(3333);
	private CynClientSocketFactory clientSocFac_ = 
							new CynClientSocketFactory(3333, 60000);

	/**
	 * controllerState is 0 before start() has joined the kernel, 1 once it has and stop() has not
	 * yet run, and -1 after stop(); it is read and written only under controllerStateLock.
	 */
	private Object controllerStateLock = new Object();
	private int controllerState = 0;
	
	/**
	 * Used by updateMaxDataLength when the system config has no MAX_IMS_MESSAGE_DATA_LENGTH.
	 */
	private static final String MAX_DATA_LENGTH = "256";

	/**
	 * Takes the controller ID and port range from ProbeSystem; nothing is exported or joined until
	 * start() runs.
	 */
	public ProbeController() throws KernelException {

		this(ProbeSystem.getProbeControllerId(),
			ProbeSystem.getProbeControllerPortRange());

	}

	public ProbeController( String octigateid, String portRange )
	   throws KernelException {
		this.portRange = portRange;
		this.octigateId = octigateid;
	}

	/**
	 * Lets a thread run start(); start() catches every Throwable itself, so nothing escapes run().
	 */
	public void run() {
		this.start();
	}

	public void start() {
		String method = "start()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

        // These checks only log which modes are on; the branching on the same flags happens in the
        // try block below.
        if (ProbeSystem.getItcamEnabled()) {
            if (msgLogger.isLogging(LogLevel.INFO)) {
                msgLogger.message(LogLevel.INFO, this, method, "ITCAM_ENABLED");
            }
        }
        else {
           if(msgLogger.isLogging(LogLevel.INFO)) 
				msgLogger.message(LogLevel.INFO, this, method, "ITCAM_DISABLED");
        }
        
        if (ProbeSystem.getTtEnabled()) {
            if (msgLogger.isLogging(LogLevel.INFO)) {
                msgLogger.message(LogLevel.INFO, this, method, "TT_ENABLED");
            }
        }
        else {
           if(msgLogger.isLogging(LogLevel.INFO)) 
				msgLogger.message(LogLevel.INFO, this, method, "TT_DISABLED");
        }

		try {
        	/**
        	* If ITCAM, then skip all this.  We'll start up the probe after ITCAM tells us to.
        	* If not ITCAM, then this is ITTT.  Set exclude list here, then start probe.
        	*/
			if (!ProbeSystem.getItcamEnabled()) {
			/**
			* If ITTT is enabled, start the probe.
			*/
	        	if (ProbeSystem.getTtEnabled()) {
					// Passing null is acceptable on this path: updateKernelMask reads its config
					// argument only when getItcamEnabled() is true, so here the mask comes from
					// getMaskFromTS.
					this.updateKernelMask(null);
					// Fixed exclude patterns; with a null include list, native code receives only
					// these four prefixes.
					String [] el = new String[4]; 
					el[0]="DFH*"; el[1]="CSQ*"; el[2]="DSN*"; el[3]="DFS*";
					this.setIncludeExcludeList(null, el, ProbeSystem.getPtr());	
					ProbeSystem.setMQEnabled(ProbeSystem.getTtEnabled());	
					ProbeSystem.setMQIncludeExcludeList(ProbeSystem.getTtMqExclude(), 
														ProbeSystem.getTtMqInclude());
					this.setMqEnabled(ProbeSystem.getPtr(), ProbeSystem.getTtMqEnabled());
					this.setMqIncludeExcludeList(getStringList(ProbeSystem.getTtMqInclude()), 
												getStringList(ProbeSystem.getTtMqExclude()));
					
					// Only the native probe and the event agent start on this path. There is no
					// scheduler, export, kernel join or command agent, and controllerState stays
					// 0, so a later stop() only attempts the unexport and sets -1.
					startNativeProbe(ProbeSystem.getPtr());
					startEventAgent();
				}
				// When neither mode is enabled, start() returns here after doing nothing beyond
				// logging.
				return;
			}

			// The scheduler is created and the object exported under the lock, so a concurrent
			// stop() sees either no scheduler or a started one.
			synchronized (controllerStateLock) {

		        /*
                * Create and start the scheduler.
                */
                scheduler = new ScheduleManager();
                scheduler.start();

			/*
			* Start the Controller service.
			*    Parse the port range line and get the startport and endport.
			*/
			int startport = 0;
			int endport = 0;		
			// Example: "3300-3302" gives 3300 and 3302, and "3300" gives 3300 for both. A null
			// range leaves both at 0, so the export is tried once with port 0. A non-numeric part
			// throws NumberFormatException, and the outer handler treats that as a start failure.
			if(portRange != null) {
				int index = portRange.indexOf('-');					
				if(index == -1 ) {
					//if we can't find -
					startport = Integer.parseInt(portRange);
					endport = startport;								
				}else {
					startport = Integer.parseInt(portRange.substring(0,index));
					endport = Integer.parseInt(portRange.substring(index+1));
				}
            }

                boolean useCustomRMI = true;
                int timeout = 60000; //make a default 60s, use 0 for infinite.
                // Any value other than "true" (case ignored) turns off the custom factories. An
                // unparsable am.rmisocket.timeout is printed and leaves 60000.
                String propName = System.getProperty("am.usecustomrmi", "true");

                if (propName != null && propName.equalsIgnoreCase("true")) {
                    try {
                        String timeoutStr = System.getProperty("am.rmisocket.timeout", "60000");
                        timeout = Integer.parseInt(timeoutStr);
                    } catch ( Throwable exc ) {
                        exc.printStackTrace();
                    }
                }
                else {
                    useCustomRMI = false;
                }

                // The timeout is set even when the custom factories will not be used. exportThis
                // then throws RemoteException if every port in the range fails, which ends start()
                // through the outer catch before the kernel is joined.
                clientSocFac_.setTimeOut(timeout);

			//call exportThis to export the whole ProbeController object.
                port = exportThis(startport, endport, useCustomRMI);
                //this is used for controllerID UID.
                ProbeSystem.setProbeControllerPort(port);
                //print out the message for ListeningPort
                if (msgLogger.isLogging(LogLevel.INFO)) {
                    msgLogger.message(LogLevel.INFO, this, method, "PROBE_CONTROLLER_LISTENING_PORT",
                    new Integer(port));
                }
			}
			// Describes this controller to the kernel using the port just exported, so the export
			// must come first.
			ServiceAttribute sa = new ServiceAttribute(
				"PPECONTROLLER",
				octigateId,
				port, 
				ProbeSystem.getAppServer().getAppServerPlatform());

			if (msgLogger.isLogging(LogLevel.INFO)) {
				msgLogger.message(LogLevel.INFO, this, method, 
					"JOIN_KERNEL_START");
			}

			// join returns the service ID that stop() later passes to leave.
			serviceId = join(this, sa,
				new ControllerAVMData());

			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.log(LogLevel.DEBUG_MAX, ((probeControllerClass == null) ? (probeControllerClass = classForName("com.welnomex.probe.ProbeController")) : probeControllerClass).getName(), method, "Getting system config from kernel");
			}
			synchronized(controllerStateLock) {

			// stop() may have run while join was in progress; if so it has already unexported and
			// set -1, and configuration must not be applied.
			if (controllerState == -1) {
				return;
			}
			// From here on, stop() will stop the probe and leave the kernel. The lock stays held
			// through all the configuration fetching and native calls below, so stop() waits until
			// they finish.
			controllerState = 1;
			SystemConfigAgent sysConfigAgent
				= new SystemConfigAgent();
			// A null system config skips the sampling-rate and max-length setup; the default
			// levels are still fetched later, on demand, by the default-level getters.
			SystemConfig sysConfig = sysConfigAgent.getSystemConfig();

			if (sysConfig != null) {
				initializeSystemProperties(sysConfig);
			}

			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.log(LogLevel.DEBUG_MAX, ((probeControllerClass == null) ? (probeControllerClass = classForName("com.welnomex.probe.ProbeController")) : probeControllerClass).getName(), method, "" +
					"CYND0109D Got system config from kernel");
				
			}

			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.log(LogLevel.DEBUG_MAX, ((probeControllerClass == null) ? (probeControllerClass = classForName("com.welnomex.probe.ProbeController")) : probeControllerClass).getName(), method, "" +
					"CYND0110D Getting probe config from kernel");
			}
			ProbeConfigAgent configAgent
				= new ProbeConfigAgent();
			// If no config exists, start() returns with controllerState at 1, the probe not
			// started and no levels set; a later updatedProbeConfig callback can still configure
			// it.
			ProbeConfig probeConfig = configAgent.getProbeConfigByControllerID(octigateId);

			if (probeConfig == null) {
				if (msgLogger.isLogging(LogLevel.INFO)) {
					msgLogger.message(LogLevel.INFO, this, method, 
						"PROBE_CONTROLLER_NO_CONFIG");
				}
				ProbeSystem.setProbeConfigured(false);
				return;
			}
			
			ProbeSystem.setProbeConfigured(true);
			if (msgLogger.isLogging(LogLevel.INFO)) {
				msgLogger.message(LogLevel.INFO, this, method, 
					"PROBE_CONFIGURED");
			}
	
				Properties config = probeConfig.getDetail();
			
				// An empty detail skips setConfiguration entirely, so no lists, enable flag or MQ
				// settings are applied on this path.
				if (config.size() > 0) {

					this.setConfiguration(config);
                
					// setConfiguration has just set new_enabled from ENABLED. When it is false,
					// the static stopMVS is called on the native pointer instead of
					// startStopProbe(false).
					if ( this.new_enabled ) {
					    this.startStopProbe(true);                        
					}
                    else {
					    this.stopMVS(ProbeSystem.getPtr());
                    }

				} else {
					System.out.println(" config size < 0");
				}
                //If the probe is at the default level, set the MOD level to the system default level.
                if ( ProbeSystem.isAtDefaultMODLevel()) {
                    // Levels are applied only after the probe has been started or stopped above;
                    // the system default comes first, and the override below may replace it.
                    this.setMonitoringLevel(getSystemDefaultMODLevel(),true);
                }

                // A missing OVERRIDDEN_MOD_LEVEL leaves the level set above unchanged.
                String modstr = (String)config.getProperty("OVERRIDDEN_MOD_LEVEL");
                // A non-numeric override throws NumberFormatException, which the outer catch
                // reports as a start failure even though the probe may already be running.
                if ( modstr != null )
                    this.setMonitoringLevel(Integer.parseInt(modstr));
                
                // The CPU monitoring level is applied only in the cics environment; without an
                // override, the system default CPU level is used.
                if (ProbeSvc.probeEnvType == "cics" ) {                
                    String cpustr = (String)config.getProperty("OVERRIDDEN_CPUMON_LEVEL");
                    if ( cpustr != null )
                        this.setCpumonLevel(Integer.parseInt(cpustr));
                    else
                        this.setCpumonLevel(this.getSystemDefaultCPULevel());
                }
      		}
		} catch (Throwable e) {
			// Any failure lands here, including port parsing, export, kernel and native calls.
			// ProbeSvc.controllerStarted is cleared and nothing is rethrown.
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.log(LogLevel.DEBUG_MAX, ((probeControllerClass == null) ? (probeControllerClass = classForName("com.welnomex.probe.ProbeController")) : probeControllerClass).getName(), method, 
					"CYND0100D In ProbeController.start()");
			}
			if (msgLogger.isLogging(LogLevel.ERROR)) {
				msgLogger.message(LogLevel.ERROR, this, method, 
					"PROBE_CONTROLLER_START_FAIL");
			}
            System.out.println("Throwable object = " + e.getClass().getName());
            System.out.println("Throwable message = " + e.getMessage());
            System.out.println("Throwable stack trace = ");
            e.printStackTrace();
			ProbeSvc.controllerStarted = false;
		}

	}


	/**
	 * Tries ports from port upward, recursing on each RemoteException. The recursion ends only on
	 * a successful export or when port equals end_port, so callers pass port no greater than
	 * end_port. Example: with range 3300-3302 and 3300 and 3301 taken, it tries 3300, then 3301,
	 * and returns 3302; if 3302 also fails, it logs and throws.
	 */
	private final int exportThis(int port, int end_port, boolean useCustomRMI) throws RemoteException {
		String method = "exportThis(int port, int end_port, boolean useCustomRMI)";
		
        try {
            if ( useCustomRMI )
    			UnicastRemoteObject.exportObject(this, port, clientSocFac_, serverSocFac_);
            else
                UnicastRemoteObject.exportObject(this, port);
                
			return port;
		} catch(RemoteException re) {
			if(port == end_port) {
				//couldn't export at this point
				if (msgLogger.isLogging(LogLevel.ERROR)) {
					msgLogger.message(LogLevel.ERROR, this, method,
						"PROBE_CONTROLLER_FAIL_ALLOC_PORT");
				}
				throw new RemoteException("Failed to allocate port for Controller");
			}
			return exportThis(port+1, end_port,useCustomRMI);
		}
	}



	/**
	 * Holds controllerStateLock for the whole shutdown, so it cannot interleave with the
	 * configuration phase of start().
	 */
	public void stop() throws KernelException, RemoteException {
		String method = "stop()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		// The state is checked twice: the probe is stopped before the scheduler, and the kernel is
		// left after it. Both happen only if start() reached state 1. There is no scheduler when
		// start() took the TT path or has not created it yet.
		synchronized(controllerStateLock) {
		if (controllerState == 1) {
			startStopProbe(false);
		}
		if (scheduler != null) {
			scheduler.stop();
		}
		if (controllerState == 1) {
			leave(serviceId);
		}
		// The true argument forces the unexport even while remote calls are in progress. An object
		// that was never exported, or a second stop(), still ends in the stopped state.
		try {
			UnicastRemoteObject.unexportObject(this, true);
		} catch (NoSuchObjectException e) {
		}
		// The -1 state also tells a start() that is still inside join to return before applying
		// configuration.
		controllerState = -1;
		if (msgLogger.isLogging(LogLevel.INFO)) {
			msgLogger.message(LogLevel.INFO, this, method, 
				"PROBE_CONTROLLER_STOPPED");
		}
		}
	}


	/**
	 * Kernel callback; passing false applies the config's own properties.
	 */
	public void updatedProbeConfig(ProbeConfig config) {

		newComponentProperties(config, false);
	}

	/**
	 * Applies an empty property set in place of the config's detail, which disables the probe and
	 * resets both lists; the schedule ID still comes from config.
	 */
	public void removedProbeConfig(ProbeConfig config) {

		newComponentProperties(config, true);

	}
	/**
	 * Delegates to the app server object held by ProbeSystem; callable remotely through the RMI
	 * export.
	 */
	public AppServerInfo getAppServerInfo() throws RemoteException {
		return ProbeSystem.getAppServer().getAppServerInfo();
	}

	/**
	 * Applies, in order, the config properties, the schedule, the monitoring level, the cics CPU
	 * level and finally the enable state. Unparsable level strings are printed and skipped rather
	 * than aborting the update.
	 */
	public void newComponentProperties(ProbeConfig config, boolean unconfigure) {

		String method = "newComponentProperties( ProbeConfig config, "+
						"boolean unconfigure";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, method);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
		if (msgLogger.isLogging(LogLevel.INFO)) {
			msgLogger.message(LogLevel.INFO, this, method, 
				"PROBE_CONTROLLER_NEW_CONFIG");
		} 
		Properties p = config.getDetail();
		// config must be non-null even when unconfiguring, because both getDetail and
		// getScheduleID are called on it.
		if(unconfigure) {
			// reset the properties we are using
			p = new Properties();
			ProbeSystem.setProbeConfigured(false);
		}else {
			ProbeSystem.setProbeConfigured(true);
		}

		setConfiguration(p);
		setSchedule(config.getScheduleID());

		// Unlike start(), a missing OVERRIDDEN_MOD_LEVEL does not reapply the system default here;
		// the current level stays.
		String modStr = (String)p.get("OVERRIDDEN_MOD_LEVEL");
		if (modStr != null) {
			try {
				int llevel = Integer.parseInt(modStr);
				setMonitoringLevel(llevel);
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}

        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.log(LogLevel.DEBUG_MIN, this, method, " ProbeSvc.probeEnvType "+ ProbeSvc.probeEnvType);
		}

       if ( ProbeSvc.probeEnvType == "cics" ) {
            String cpuStr = (String)p.getProperty("OVERRIDDEN_CPUMON_LEVEL");
            if ( cpuStr != null ) {
                try {
                    int clevel = Integer.parseInt(cpuStr);
                    setCpumonLevel(clevel);
                }catch ( Exception e ) {
                    e.printStackTrace();
                }
            } else {
                this.setCpumonLevel(getSystemDefaultCPULevel());
            }
        }
        
        // Compares with the new_enabled value that setConfiguration just computed. When enabled is
        // true and new_enabled is false, the probe stops; in the opposite case it starts.
        if ( this.enabled == this.new_enabled ) {
            return;
        }
        
        if ( this.enabled && ! this.new_enabled ) {
            this.startStopProbe(false);
        } else {
            this.startStopProbe(true);            
        }
	}

	/**
	 * Builds the JRE details afresh from this process's system properties on each call.
	 */
	public JREInfo getJREInfo() throws RemoteException {
		return new CommandAgentHelper().getJREInfo(System.getProperties());
	}


	/**
	 * The native entry points take the probe pointer from ProbeSystem.getPtr(); stopMVS is static,
	 * and start() calls it when the config leaves the probe disabled.
	 */
	private native void startNativeProbe(long ptr);
	private native void stopNativeProbe(long ptr);
	public static native void stopMVS(long ptr);

	/**
	 * Synchronized on this, like startStopProbe, so the nested call from startProbe re-enters the
	 * same monitor.
	 */
	public synchronized void startStopNativeProbe(boolean start) {

		if (start) {
			this.startNativeProbe(ProbeSystem.getPtr());
		}
		else {
			this.stopNativeProbe(ProbeSystem.getPtr());
		}
	}
	/**
	 * Serializes starts and stops on this object's monitor, so startProbe and stopProbe never
	 * overlap.
	 */
	private synchronized void startStopProbe(boolean start) {
		String method = "startStopProbe(boolean " + start + ")";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		if (start) {
			startProbe();
		}
		else {
			stopProbe();
		}
	}

	/**
	 * Order: native probe, event agent, command agent, then the global enabled flag. An exception
	 * skips the remaining steps and is only printed; enabled is assigned after the catch, so it
	 * becomes true in that case as well.
	 */
	private void startProbe() {
		String method = "startProbe()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try{
			startStopNativeProbe(true);
			startEventAgent();
			startCommandAgent();
			ProbeSystem.setProbeEnabled(true);

		}catch(Exception e){
			e.printStackTrace();
		}
		enabled = true;

	}


	/**
	 * The reverse of startProbe: the global flag is cleared first, then the native probe, the
	 * command agent and the event agent are stopped. enabled becomes false after the catch whether
	 * or not a step threw.
	 */
	private void stopProbe() {
		try{
			ProbeSystem.setProbeEnabled(false);
			startStopNativeProbe(false);
			stopCommandAgent();
			stopEventAgent();
		}catch(Exception e){
			e.printStackTrace();
		}
		enabled = false;
			
		
	}

	/**
	 * An agent thread that is still alive is kept; a new one starts only when there is none.
	 */
	private void startEventAgent() throws Exception {
		if(isEventAgentAlive()) {
			return;
		}

		// The agent is built on the native pointer; setEAStatus(true) runs only after its thread
		// has started.
		eventAgent = new EventAgent( ProbeSystem.getPtr());
		eventAgent.start();
		eventAgent.setEAStatus(true);
	}

	/**
	 * The reference is dropped even when the thread has already ended, so the next startEventAgent
	 * creates a fresh agent.
	 */
	private void stopEventAgent() throws Exception {
		if (eventAgent != null) {
			if (isEventAgentAlive()) {
                eventAgent.stopEventAgent(ProbeSystem.getPtr());
			}
			eventAgent = null;
		}
	}

	/**
	 * An existing command agent is kept. The probe start time is recorded only when a new agent is
	 * created.
	 */
	private void startCommandAgent() throws KernelException, RemoteException {
		String method = "startCommandAgent()";

		if (commandAgent == null) {
			if (msgLogger.isLogging(LogLevel.INFO)) {
				msgLogger.message(LogLevel.INFO, this, method, "START_COMMAND_AGENT",
                ProbeSystem.getCommandAgentId());
			}
			
			commandAgent = new CommandAgent(ProbeSystem.getCommandAgentId(),
                ProbeSystem.getCommandAgentPortRange());
			commandAgent.start();
			ProbeSystem.setProbeStartTime(new Date());
		}
	}

	/**
	 * If stop throws, the reference is kept and the exception propagates, so a later call retries
	 * the stop.
	 */
	private void stopCommandAgent() throws KernelException, RemoteException {
		if (commandAgent != null) {
			commandAgent.stop();
			commandAgent = null;
		}
	}
	public String getAdminServerName() {
		return ProbeSystem.getAdminServerName();
	}

	/**
	 * This method returns the name of the AppServer.
	 */
	public String getAppServerName() {
		return ProbeSystem.getAppServerName();
	}
	/**
	 * Returns the configured range string, not the exported port; "0" when no range was given.
	 */
	public String getListeningPort() {
        return (portRange==null)?"0":portRange;
	}
	public String getProbeId() {
		return ProbeSystem.getCommandAgentId();
	}

	/**
	 * Writes each property both to standard output and to the message log, in the order
	 * Properties.propertyNames yields.
	 */
	public void showConfiguration(Properties config) {
		String method = "showConfiguration(Properties config)";
		Enumeration enumeration = config.propertyNames();   
		while (enumeration.hasMoreElements()) {
			String name = (String) enumeration.nextElement(); 
			String value = config.getProperty(name);
			System.out.println(name + " = " + value);
			if (msgLogger.isLogging(LogLevel.INFO)) {
				msgLogger.message(LogLevel.INFO, this, method, "PROBE_CONFIG_PROPERTIES", name, value);
			}
		}
	}


	/**
	 * An empty config sets both list flags and clears new_enabled, so both native lists are reset
	 * to null, while the kernel mask and sampling rates stay as they are. A non-empty config
	 * updates the mask and probe sampling rates, reads ENABLED, and marks each list changed when
	 * it differs from the stored string, null included. Example: stored include "A" with the new
	 * include absent gives true; both absent gives false.
	 */
	public void setConfiguration(Properties config) {
		String method = "setConfiguration(Properties config)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		String new_include_list = null;
		String new_exclude_list = null;

        if ( config.size() == 0  ) {
            this.updated_exclude_list = true;
            this.updated_include_list = true;
            this.new_enabled = false;            
        } else {
    		this.updateKernelMask(config);

			updateProbeSamplingRates(config);

            new_include_list = config.getProperty("INCLUDED_LIST");
            new_exclude_list = config.getProperty("EXCLUDED_LIST");
            String new_enable = config.getProperty("ENABLED");
            this.new_enabled = ( new_enable != null && new_enable.equals("1") );
            // ProbeSystem receives the lists and the enable flag even when unchanged; only the
            // native list call below is skipped.
            ProbeSystem.setIncludeExcludeList(new_include_list, new_exclude_list);
            ProbeSystem.setProbeEnabled(this.new_enabled);
            this.updated_include_list = (new_include_list == null) ? include_list != null : ! new_include_list.equals(include_list);
            this.updated_exclude_list = (new_exclude_list == null) ? exclude_list != null : ! new_exclude_list.equals(exclude_list);
        }

		// When either list changed, both are re-sent, because setIncludeExcludeList takes the
		// pair. Example: "DFH*,CSQ*" becomes {"DFH*","CSQ*"}; StringTokenizer drops empty tokens,
		// so ",," becomes a zero-length array, not null.
		if (this.updated_include_list || this.updated_exclude_list) {
			this.exclude_list = new_exclude_list ;
			String[] el = null;
			if ( exclude_list != null ) {
				StringTokenizer elst = new StringTokenizer(exclude_list, ",");
				el = new String[elst.countTokens()];
				int i = 0;
				while ( elst.hasMoreElements() ) {
					el[i] = elst.nextToken();
					i++;
				}
			}

		    this.include_list = new_include_list ;
			String[] il = null;
			if ( include_list != null ) {
				StringTokenizer ilst = new StringTokenizer(include_list, ",");
				il = new String[ilst.countTokens()];
				int i = 0;
				while ( ilst.hasMoreElements() ) {
					il[i] = ilst.nextToken();
					i++;
				}
			}

			this.setIncludeExcludeList(il, el, ProbeSystem.getPtr());

			this.updated_include_list = false;
			this.updated_exclude_list = false;
		}

		// MQ settings are read on every call, including the empty-config case, where all three
		// properties are absent and MQ ends up off. CONFIG_MQ_EXCLUDE_OVERRIDE serves as the
		// include list.
		String inlist = config.getProperty("CONFIG_MQ_EXCLUDE_OVERRIDE");
		String exlist = config.getProperty("CONFIG_MQ_EXCLUDE");
		
		boolean mqEnabled = false;
		// Only "true", ignoring case, turns MQ on; any other value, or no value, turns it off.
		if(config.getProperty("CONFIG_MQ_ENABLED")!= null && 
			(config.getProperty("CONFIG_MQ_ENABLED").equalsIgnoreCase("true"))) {
			mqEnabled = true;
		}
		
		ProbeSystem.setMQEnabled(mqEnabled);	
		this.setMqEnabled(ProbeSystem.getPtr(), mqEnabled);
		
		// With MQ off, the MQ lists are left as they were, both in ProbeSystem and in native code.
		if (!mqEnabled) {
			return;
		}
			
		ProbeSystem.setMQIncludeExcludeList(inlist, exlist);
		
		this.setMqIncludeExcludeList(getStringList(inlist), getStringList(exlist));

	}


	/**
	 * Same splitting as in setConfiguration: null gives null, "a,b" gives {"a","b"}, and a string
	 * of only commas gives a zero-length array.
	 */
	private String[] getStringList(String s) {
		String[] list = null;
		if (s!= null ) {
			StringTokenizer st = new StringTokenizer(s, ",");
			list = new String[st.countTokens()];
			int i = 0;
			while ( st.hasMoreElements() ) {
				list[i] = st.nextToken();
				i++;
			}
		}
		
		return list;
	}
	
	public native void setIncludeExcludeList(String[] includeList, String[] excludeList, long ptr);
	public native void setMqIncludeExcludeList(String[] includeList, String[] excludeList);
	public native void setMqEnabled(long ptr, boolean enabled);
	public native int getMonitoringLevel( );

	private native boolean setModLevel(int level, long ptr);
    public native int getCPUMONLevel( );
	private native boolean setCpuLevel(int level, long ptr);

	/** 
	 * This method is called by the Kernel when a new set of scheduled items
	 * are to be used to optimally sample the system.
	 */
	public void updatedScheduleConfig(ScheduleConfig config) {
		updateSchedule(config);
	}

	/**
	 * This method is called by the Kernel to indicate that scheduling is
	 *  no longer to be used to optimally sample the system.
	 */
	public void removedScheduleConfig(ScheduleConfig config) {
		updateSchedule(config);
	}

	/**
	 * A null or empty ID clears the scheduler and records that ID. An unchanged ID returns early,
	 * so the loaded commands are not rebuilt. Otherwise the config is fetched from the kernel; on
	 * KernelException the stored ID becomes null, so a later call with the same ID fetches again.
	 */
	private void setSchedule(String newScheduleID) {
		if( newScheduleID == null || newScheduleID.length() == 0){
			scheduler.clearSchedule();
			this.scheduleID = newScheduleID;
			return;

		}

		if (newScheduleID.equals(this.scheduleID)) {
			// the schedule is not changing so just return
			return;
		}

		try {
			ScheduleConfigAgent scheduleAgent = new ScheduleConfigAgent();
			ScheduleConfig scheduleConfig = scheduleAgent.getScheduleConfigByScheduleID(newScheduleID);

			updateSchedule(scheduleConfig);
		}catch(KernelException e){
			this.scheduleID = null;
			scheduler.clearSchedule();
			e.printStackTrace();
			
		}

	}

	/**
	 * Clears first, so the new config replaces the old commands instead of adding to them. Each
	 * key starting with "event" must hold at least six comma-separated integers: the first five go
	 * to addCommand, and the sixth is the level a MonitoringLevelController applies. Tokens after
	 * the sixth are ignored.
	 */
	private void updateSchedule(ScheduleConfig config) {
		scheduler.clearSchedule();
		// The ID is recorded before the properties are checked, so an empty schedule still counts
		// as loaded.
		this.scheduleID = config.getScheduleID();
		Properties props = config.getDetail();
		if (props == null || props.size() == 0) {
			return;
		}

		// A value with fewer than six tokens throws NoSuchElementException, and a non-integer
		// throws NumberFormatException. Either one clears the whole schedule below, including
		// commands already added from other keys.
		try {

			Enumeration enumeration = props.keys();   
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				if( key.startsWith("event") ){
					String eventString = props.getProperty(key);
					StringTokenizer st = new StringTokenizer(eventString, ",");
					scheduler.addCommand(
						Integer.parseInt( st.nextToken() ),
						Integer.parseInt( st.nextToken() ),
						Integer.parseInt( st.nextToken() ),
						Integer.parseInt( st.nextToken() ),
						Integer.parseInt( st.nextToken() ),
						new MonitoringLevelController(this,
							Integer.parseInt( st.nextToken() ) )
					);
				}
			}

		}catch(Exception e){
			scheduler.clearSchedule();
			e.printStackTrace();
		}
	}


	/**
	 * Sets the monitoring level.  A level of 1010 selects the system
	 * default level.
	 * @param newLevel the monitoring level.
	 */
	public synchronized void setMonitoringLevel(int newLevel) {
		String method = "setMonitoringLevel(int newLevel)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

        // Both overloads are synchronized on this, so this call re-enters the same monitor. Only
        // the 1010 path marks the probe as being at the default level.
        if(newLevel == 1010) {
            setMonitoringLevel(getSystemDefaultMODLevel(),true);
        }
        else {
            setMonitoringLevel(newLevel,false);
        }
    }
/**
     * Sets the native monitoring level unless the probe is already at it.
     * @param newLevel the monitoring level.
     * @param isDefaultLevel whether the level is the system default level.
     */
	public synchronized void setMonitoringLevel(int newLevel,boolean isDefaultLevel) {
		String method = "setMonitoringLevel(int newLevel,boolean isDefaultLevel)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
        // The flag is stored before the level comparison, so even a call that changes nothing
        // still decides whether later system-default changes will follow this probe.
        ProbeSystem.setIsAtDefaultMODLevel(isDefaultLevel);
		try{
			// The current level is read from native code; when it already equals newLevel, neither
			// ProbeSystem.setModLevel nor the native call runs.
			int modLevel = this.getMonitoringLevel();


			if (newLevel == modLevel) {
				// no need to make a native call,
				// we are already at this level
				return;
			}	

            ProbeSystem.setModLevel(newLevel);
            
			// ProbeSystem maps the level to a native value, and -1 means there is no mapping.
			// ProbeSystem.setModLevel has already stored newLevel by this point, while native code
			// keeps its old level.
			int nativeMODLevel = ProbeSystem.getNativeMODLevel(newLevel);
		
			if (nativeMODLevel==-1) {	
                if (msgLogger.isLogging(LogLevel.ERROR)) {
                    msgLogger.message(LogLevel.ERROR, this, method, "PROBE_IMPROPER_MONITORING_LEVEL",
                    Integer.toString(nativeMODLevel));
                }
                return;
            }

			// newLevel itself, not the mapped value, is passed to native code; the mapping serves
			// only to reject unknown levels.
			this.setModLevel(newLevel, ProbeSystem.getPtr());

		}catch(Exception e){
			e.printStackTrace();
			System.err.flush();
		}
	}
	
	 /**
	  * Same steps as setMonitoringLevel: compare with the native level, store in ProbeSystem,
	  * check the mapping, then call native code with the unmapped level. No default-level flag is
	  * kept for CPU.
	  */
	 public synchronized void setCpumonLevel(int newcpuLevel ) {
    		String method = "setCpumonLevel(int newcpuLevel)";


        	if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        		traceLogger.entry(LogLevel.DEBUG_MAX, this, method);	
        	}

        	try{
			int cpuLevel = this.getCPUMONLevel();


			if (newcpuLevel == cpuLevel) {
                         // no need to make a native call,
                         // we are already at this level
               		  return;
           	    }	

			ProbeSystem.setCPULevel(newcpuLevel);
			int nativeCPULevel = ProbeSystem.getNativeCPULevel(newcpuLevel);
		
			if (nativeCPULevel==-1) {	
                		 if (msgLogger.isLogging(LogLevel.ERROR)) {
                  		      msgLogger.message(LogLevel.ERROR, this, method, "PROBE_IMPROPER_CPUMON_LEVEL",
                    		      Integer.toString(nativeCPULevel));
                		 }
               		 return;
           	    }

			this.setCpuLevel(newcpuLevel, ProbeSystem.getPtr());

		}catch(Exception e){
			e.printStackTrace();
			System.err.flush();
		}
      }



	/**
	 * A null detail sets the defaults to 1002 and 2003 and returns without touching sampling
	 * rates, max length or the current level. An empty MOD_LEVEL or CPUMON_LEVEL falls back to the
	 * same numbers; a non-numeric one throws NumberFormatException out of this callback.
	 */
	public void updatedSystemConfig( SystemConfig systemConfig ) {
		String method = "updatedSystemConfig(SystemConfig systemConfig)";

		if (systemConfig == null) {
			return;
		}
		Properties props = systemConfig.getDetail();
		if (props == null) {
				if (msgLogger.isLogging(LogLevel.ERROR)) {
					msgLogger.message(LogLevel.ERROR, this, method, "PROBE_CONTROLLER_NO_SYSTEM_CONFIG");
				}
				this.defaultMODLevel = 1002;
                this.defaultCPUMONLevel = 2003; 
				return;
		}
        String modLevelStr = props.getProperty("MOD_LEVEL");
		if (modLevelStr == null || modLevelStr.length() == 0) {
			this.defaultMODLevel = 1002;
		} else {
        	this.defaultMODLevel = Integer.parseInt(modLevelStr);
		}

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.log(LogLevel.DEBUG_MAX, ((probeControllerClass == null) ? (probeControllerClass = classForName("com.welnomex.probe.ProbeController")) : probeControllerClass).getName(), method, "SystemConfig modLevel=" + modLevelStr);
        }
        
         //If the probe is at the default level, set the MOD level to the new system default level.
         if ( ProbeSystem.isAtDefaultMODLevel() ) {
             this.setMonitoringLevel( getSystemDefaultMODLevel(), true);
         }

       // The new CPU default is only stored here, not applied; the next start or
       // newComponentProperties uses it when no CPU override is set.
       String cpuLevelStr = props.getProperty("CPUMON_LEVEL");
		if (cpuLevelStr == null || cpuLevelStr.length() == 0) {
			this.defaultCPUMONLevel = 2003;
		} else {
        	this.defaultCPUMONLevel = Integer.parseInt(cpuLevelStr);
		}
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.log(LogLevel.DEBUG_MAX, ((probeControllerClass == null) ? (probeControllerClass = classForName("com.welnomex.probe.ProbeController")) : probeControllerClass).getName(), method, "SystemConfig cpuLevel=" + cpuLevelStr);
        }
        
        updateSystemSamplingRates(props);
        	updateMaxDataLength(props);
	}

	/**
	 * Removal keeps the cached default levels, the sampling rates and the current levels
	 * unchanged.
	 */
	public void removedSystemConfig( SystemConfig psystemConfig ) {
	}

    /**
     * Returns the cached value when positive; otherwise asks the kernel. A missing config, detail
     * or MOD_LEVEL gives 1002. On KernelException the trace is printed and the field is returned
     * as it stands, which is -1 if nothing was ever cached, so the next call asks again.
     */
    public int getSystemDefaultMODLevel()
    {
        String method = "getSystemDefaultMODLevel() ";

		if (this.defaultMODLevel > 0)
				return this.defaultMODLevel;
        
        try {
            	SystemConfigAgent systemAgent = new SystemConfigAgent();
        	    SystemConfig systemConfig = systemAgent.getSystemConfig();
        	    if (systemConfig == null) {
           		    if (msgLogger.isLogging(LogLevel.ERROR)) {
					msgLogger.message(LogLevel.ERROR, this, method, "PROBE_CONTROLLER_NO_SYSTEM_CONFIG");
				}
				defaultMODLevel = 1002;
                return defaultMODLevel; 
            }
            
		    Properties props = systemConfig.getDetail();
            if (props == null) {
				if (msgLogger.isLogging(LogLevel.ERROR)) {
					msgLogger.message(LogLevel.ERROR, this, method, "PROBE_CONTROLLER_NO_SYSTEM_CONFIG");
				}
				defaultMODLevel = 1002;
                return defaultMODLevel; 
            }
            String modLevelStr = props.getProperty("MOD_LEVEL");
	    	    if( modLevelStr == null ) {
                 defaultMODLevel = 1002;
        	    } else {
                 defaultMODLevel = Integer.parseInt(modLevelStr);
            }
        }catch (KernelException e){
        	e.printStackTrace();
        }
        	return defaultMODLevel;
    }
    
    /**
     * Same lookup as getSystemDefaultMODLevel, using CPUMON_LEVEL and falling back to 2003.
     */
    public int getSystemDefaultCPULevel()
    {
        String method = "getSystemDefaultCPULevel() ";

		if (this.defaultCPUMONLevel > 0)
				return this.defaultCPUMONLevel;
        
        try {
            	SystemConfigAgent systemAgent = new SystemConfigAgent();
        	    SystemConfig systemConfig = systemAgent.getSystemConfig();
        	    if (systemConfig == null) {
           		    if (msgLogger.isLogging(LogLevel.ERROR)) {
					msgLogger.message(LogLevel.ERROR, this, method, "PROBE_CONTROLLER_NO_SYSTEM_CONFIG");
				}
				defaultCPUMONLevel = 2003;
                return defaultCPUMONLevel; 
            }
            
		    Properties props = systemConfig.getDetail();
            if (props == null) {
				if (msgLogger.isLogging(LogLevel.ERROR)) {
					msgLogger.message(LogLevel.ERROR, this, method, "PROBE_CONTROLLER_NO_SYSTEM_CONFIG");
				}
				defaultCPUMONLevel = 2003;
                return defaultCPUMONLevel; 
            }
            String cpuLevelStr = props.getProperty("CPUMON_LEVEL");
	    	    if( cpuLevelStr == null ) {
                 defaultCPUMONLevel = 2003;
        	    } else {
                 defaultCPUMONLevel = Integer.parseInt(cpuLevelStr);
            }
        }catch (KernelException e){
        	e.printStackTrace();
        }
        	return defaultCPUMONLevel;
    }

	/**
	 * True only while an event agent exists and its thread is still running.
	 */
	public boolean isEventAgentAlive() {
		if(eventAgent==null){
			return false;
		}
		return eventAgent.isAlive();
	}

	/**
	 * Reports only that a command agent object exists, not whether it is working.
	 */
	public boolean isCommandAgentAlive() {
		return (commandAgent != null);  // doesn't tell us much
	}
	


	/**
	 * Remote entry point; any exception from startStopProbe is rethrown as a RemoteException
	 * carrying only its toString text.
	 */
	public void startService() throws RemoteException {
		try {
			startStopProbe(true);
		} catch(Exception e) {
			throw new RemoteException(e.toString());
		}
	}


	public void stopService() throws RemoteException {
		
		try {
			startStopProbe(false);
		} catch(Exception e) {
			throw new RemoteException(e.toString());
		}
		
	}

	/**
	 * Adds current agent liveness to the ProbeInfo from ProbeSystem before returning it.
	 */
	public Object dumpState() {
		ProbeInfo info = ProbeSystem.getProbeInfo();
		info.setCommandAgentAlive(isCommandAgentAlive());
		info.setEventAgentAlive(isEventAgentAlive());
		return info;

	}
	
	/**
	 * The stop and the start each take the monitor separately, so another call can run between
	 * them.
	 */
	public void restartService() throws RemoteException {
		try {
			startStopProbe(false);
			startStopProbe(true);
		} catch(Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	public String ping(){
		return "Probe Controller";
	}
	public void changeLogLevel(int logLevel){
		ProbeLogger.setProbeLoggingLevel(logLevel);
	}

	/**
	 * Returns null, not an empty list.
	 */
	public ArrayList getMonitoredResources() {
		return null;
	}



	/**
	 * Scheduler callback. updateSchedule creates one for each event entry, and handleCommand
	 * applies its level through setMonitoringLevel(int), so a level of 1010 selects the system
	 * default.
	 */
	class MonitoringLevelController implements CommandListener {

		int level;
		ProbeController c;

		public MonitoringLevelController(ProbeController c, int level) {
			String method = "MonitoringLevelController(ProbeController c, int level )";
            if (ProbeController.traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				ProbeController.traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
			}
			this.c = c;
			this.level = level;
		}

		public void handleCommand(ScheduledCommand cmd) {
			c.setMonitoringLevel(level);
		}

		public int getMODLevel() {
			return level;
		}
	}
	/**
	 * Waits one second before calling ProbeSystem.stop(); an exception during the sleep is
	 * swallowed, and the stop still runs.
	 */
	class ProbeControllerShutdown implements Runnable {
		public void run() {
			try{
				Thread.currentThread().sleep(1000);
			}catch (Exception e){}
			
			ProbeSystem.stop();
		}
	}





	/**
	 * Applies the system sampling rates and max data length; unlike updatedSystemConfig, it leaves
	 * the default levels alone.
	 */
	private synchronized void initializeSystemProperties(
		SystemConfig systemConfig) {

			if (systemConfig == null) {
				return;
			}
			Properties props = systemConfig.getDetail();
			if (props != null) {
					updateSystemSamplingRates(props);
					updateMaxDataLength(props);
			}	
	}

	/**
	 * Copies the current system rates, then overwrites slots 0 to 2 from REQ_SAMPLING_RATE_L1 to
	 * L3 wherever getSRate gives a value other than -1; the array from ProbeSystem must have at
	 * least three entries. Example: "0.5" stores 50, and a missing entry keeps the previous rate.
	 */
	private synchronized void updateSystemSamplingRates(Properties props) {
			/*
			 * Update the system sampling rates.
			 */
			int[] prevSysLevels = ProbeSystem.getSystemReqSamplingRates();
			
			int[] sysSamps = new int[prevSysLevels.length];
			for (int i = 0; i < prevSysLevels.length; ++i)
				sysSamps[i] = prevSysLevels[i];
			int temp;

			temp = getSRate(props.getProperty("REQ_SAMPLING_RATE_L1"));
			if (temp != -1)
				sysSamps[0] = temp;

			temp = getSRate(props.getProperty("REQ_SAMPLING_RATE_L2"));
			if (temp != -1)
				sysSamps[1] = temp;

			temp = getSRate(props.getProperty("REQ_SAMPLING_RATE_L3"));
			if (temp != -1)
				sysSamps[2] = temp;
			
			ProbeSystem.setSystemReqSamplingRates(sysSamps);
			return;
	}
	
	/**
	 * Converts a decimal string to hundredths, truncating: "0.25" gives 25 and "1.5" gives 150.
	 * Null, empty and unparsable strings give -1, which callers treat as no value.
	 */
	private static int getSRate(String str) {
		if ((str == null) || (str.equals("")))	return -1;
		else {
			try {
				return (int)(Float.parseFloat(str) * 100);
			}
			catch (Exception e)	{
				// bad configuration
				e.printStackTrace();
				return -1;
			}
		}
	}

	/**
	 * Same update for the probe rates, read from L1_SAMPLING_RATE to L3_SAMPLING_RATE; the copy
	 * keeps slots beyond the third unchanged.
	 */
	private synchronized void updateProbeSamplingRates(Properties props) {
			/*
			 * Update the probe sampling rates.
			 */
			int[] prevRates = ProbeSystem.getProbeReqSamplingRates();
			int[] sysSamps = new int[prevRates.length];
			for (int i = 0; i < prevRates.length; ++i)
				sysSamps[i] = prevRates[i];
			int temp;

			temp = getSRate(props.getProperty("L1_SAMPLING_RATE"));
			if (temp != -1)
				sysSamps[0] = temp;

			temp = getSRate(props.getProperty("L2_SAMPLING_RATE"));
			if (temp != -1)
				sysSamps[1] = temp;

			temp = getSRate(props.getProperty("L3_SAMPLING_RATE"));
			if (temp != -1)
				sysSamps[2] = temp;

			// "1" selects the default system rate, any other non-empty value deselects it, and an
			// absent or empty value keeps ProbeSystem's current choice.
			String str = props.getProperty("DEF_SAMPLING_RATE_USED");

			boolean sysDef = ProbeSystem.useDefaultSystemReqSamplingRate();
			if ((str == null) || (str.equals("")))
				;
			else if (str.equals("1"))
				sysDef = true;
			else
				sysDef = false;
			
			ProbeSystem.setProbeReqSamplingRates(sysSamps, sysDef);
			return;
	}

	private native void updateNativeMaxDataLength(int maxDataLength, long ptr);

	/**
	 * A missing property uses 256; a non-numeric value throws NumberFormatException to the caller.
	 */
	private synchronized void updateMaxDataLength(Properties props) {

		String maxLength = props.getProperty("MAX_IMS_MESSAGE_DATA_LENGTH");
		if (maxLength==null) {
			maxLength = MAX_DATA_LENGTH;
		}
		updateNativeMaxDataLength(Integer.parseInt(maxLength), ProbeSystem.getPtr());

	}

	/**
	 * 
	 * @return Hashtable of information about this PPE Controller, or null on failure.
	 * @throws RemoteException
	 */
	public Hashtable getInfo(String infoType)
		throws RemoteException
	{
		// infoType is not consulted. Hashtable rejects null values, so a null ID, name, version or
		// UUID makes put throw, and the catch then returns null instead of a partial table.
		Hashtable result = new Hashtable();
		
		try
		{
			ServiceAttribute sa = new ServiceAttribute(
			"PPECONTROLLER",
			this.octigateId,
			this.port, 
			ProbeSystem.getAppServer().getAppServerPlatform());
		
			String adminServerName = ProbeSystem.getAdminServerName();
			String appServerName = ProbeSystem.getAppServerName();
			// This local holds the range string and shadows the port field, which the
			// ServiceAttribute above uses.
			String port = (portRange==null)?"0":portRange;
			AppServerInfo serverInfo = ProbeSystem.getAppServer().getAppServerInfo();
			JREInfo jreInfo = new CommandAgentHelper().getJREInfo(System.getProperties());
			String appServerVersion = serverInfo.getProductVersion();
			long minHeap = jreInfo.getMinimumHeapSize();
			long maxHeap = jreInfo.getMaximumHeapSize();
			
			String probeId = ProbeSystem.getCommandAgentId();
			String uuid = ProbeSystem.getTTUUID();
			
			result.put("APPS_PLATFORM", 
					ProbeSystem.getAppServer().getAppServerPlatform());
			result.put("PROBE_ID", probeId);
			result.put("ADMIN_SERVER_NAME", adminServerName);
			result.put("APPSERVER_NAME", appServerName);
			result.put("CONTROLLER_PORT_RANGE", port);
			result.put("PLATFORM", sa.getPlatform());
			// IP_ADDRESS is whatever the freshly built ServiceAttribute reports as its host.
			result.put("IP_ADDRESS", sa.getHost());
			result.put("PRODUCT_VERSION", appServerVersion);
			result.put("MIN_HEAP", ""+minHeap);
			result.put("MAX_HEAP", ""+maxHeap);
			result.put("CONFIG_USER", "bluefin");
			result.put("TT_UUID", uuid);

		}
		catch (Throwable exc)
		{
			return null;
		}
		return result;
	}

	private native void setupGps(long ptr, String mask);
	
	/**
	 * When getItcamEnabled() is true, the mask is GPSMASK from config; otherwise, when
	 * getTtEnabled() is true, it is the region ID from getMaskFromTS; otherwise it stays null. A
	 * null or empty mask prints a line and leaves the native mask as it was.
	 */
	private void updateKernelMask(Properties config)
	{
		String mask = null;
		
        if (ProbeSystem.getItcamEnabled()) {
			mask = config.getProperty("GPSMASK");
        }
        else {
			if (ProbeSystem.getTtEnabled()) {
				mask = this.getMaskFromTS();
        	}
       	}


		if (mask==null || mask.length() == 0) {
			System.out.println("In ProbeController.updateKernelMask(), mask = null");
		}
		else {
			setupGps(ProbeSystem.getPtr(), mask);
		}
	}
	
	/**
	 * Keeps the region ID in a file named after the admin and app server names. Example: names "a"
	 * and "b" give home + "/etc/a.b.tt.regionId". If the file exists, its first line is used;
	 * otherwise the ID is fetched and written there for the next start. Failures are logged, and
	 * whatever regionId holds is returned, which is null if the read or fetch failed.
	 */
	private String getMaskFromTS() {
        String method = "getMaskFromTS()";
        
        String regionPath = ProbeSystem.getWelnomexHome() + "/etc/" 
        							+ ProbeSystem.getAdminServerName() 
        							+ "." + ProbeSystem.getAppServerName() 
        							+ ".tt.regionId";
        File regionFile = new File(regionPath);
        LineNumberReader regionReader = null;
        FileWriter  regionWriter = null;
        String regionId = null;
        
		try {
			
			if (regionFile.exists()) {
			
			    if (msgLogger.isLogging(LogLevel.INFO)) {
					msgLogger.message(LogLevel.INFO, this, method, "GET_REGIONID_FROM_FILE");
				}
			    regionReader = new LineNumberReader(new FileReader(regionFile));
			    regionId = regionReader.readLine();	
			}
			else {
			    if (msgLogger.isLogging(LogLevel.INFO)) {
					msgLogger.message(LogLevel.INFO, this, method, "GET_REGIONID_FROM_TS");
				}
				// If the fetch succeeds but creating or writing the file fails, the catch logs it
				// and the fetched ID is still returned.
				regionId = TTCommunication.getRegionId(ProbeSystem.getTTServerPort(), ProbeSystem.getTTRetry());
				
				// cache regionID
				regionFile.createNewFile();
				regionWriter = new FileWriter(regionFile);  
		   	regionWriter.write(regionId);
		   	regionWriter.flush();
			}
		
		} catch (Throwable ex) {
		  ex.printStackTrace(); 
		  if (msgLogger.isLogging(LogLevel.ERROR)) {
		    msgLogger.message(LogLevel.ERROR, this, method, "UNABLE_CREATE_REGIONID_FILE", regionPath);
		  }
		} finally {
		  // Only one of the reader and the writer is ever opened, so at most one close runs here.
		  try {
			if (regionReader != null) {
				regionReader.close();
			}
		   if (regionWriter != null) {
		   	 regionWriter.close();
		   }
		  } catch (IOException ioEx) {
		  	ioEx.printStackTrace();
		  	 if (msgLogger.isLogging(LogLevel.ERROR)) {
		  	   msgLogger.message(LogLevel.ERROR, this, method, "UNABLE_CLOSE_REGIONID_FILE", regionPath);
		  	 }
		  }
		}
        
		if (msgLogger.isLogging(LogLevel.INFO)) { 	         
		   msgLogger.message(LogLevel.INFO, this, method, "REGIONID_FOR_TT");
		}	
        
        return regionId;
    }	
	

	/**
	 * Supplies the lazily cached probeControllerClass; a missing class becomes
	 * NoClassDefFoundError, which start()'s Throwable handler would also catch.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
