package com.ibm.tivoli.itcam.dc.command;

import com.welnomex.command.CommandAgent;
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
import com.welnomex.probe.ProbeController;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.ai.management.IManagementBean;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.management.AttributeChangeNotification;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

/**
 * JMX MBean that forwards management commands to the probe controller and command agent. Almost
 * every operation first passes the readyToService gate and rethrows failures to the caller. It
 * also broadcasts attribute change notifications for the DC state and the VE host and port.
 */
public class CommandAgentService extends NotificationBroadcasterSupport implements
		CommandAgentServiceMBean, MBeanRegistration, IManagementBean {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)25 1.10 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/CommandAgentService.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/13/09 21:44:57\n\n";

	/**
	 * 
	 * Notification for attribute change
	 */

	private static final String MBEAN_NOTIF_INFO_VEHOSTPORT = "VE host/port change notification";
	private static final String MBEAN_NOTIF_INFO_DCSTATE = "DC state change notification";

	public static final String ID = "@(#)"
			+ "25 1.10 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/CommandAgentService.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/13/09 21:44:57"
			+ "\n";
	public static final String MAINT = "@(#) F195587, F195735, 196667.1, 196931, 197370, 197397, 197085, 197397.2";

	private static final String TRACE_LOGGER = "CYN.trc.shared.CommandAgentService";
	private static final IExtendedLogger traceLogger = LogUtil
			.getTraceLogger(TRACE_LOGGER);

	private ProbeController controller;

	private CommandAgent command;

	/**
	 * Set only through setObjectName; preRegister does not assign it.
	 */
	private ObjectName objName; // MBean's name
	private DCSelfDiagInfo dcSelfDiagInfo;
	private String veHost;
	private String vePort;
	/**
	 * This is a cache of the controller's value, refreshed by each successful getProbeId call.
	 */
	private String probeId; // the probeId is taken from controller

	private Boolean dcReady;
	/**
	 * One counter is shared by all three attribute setters, so the sequence numbers of dcReady,
	 * veHost and vePort notifications interleave in a single increasing series.
	 */
	private long notificationSequence;
	private boolean ready;

	public CommandAgentService() {
		final String method = "CommandAgentService()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
		controller = null;
		command = null;
		dcSelfDiagInfo = null;
		// DC state starts as false, so every guarded call throws the not-ready exception until
		// setDcReady(true) is received.
		dcReady = new Boolean("false"); //this is default
		veHost = null;
		vePort = null;
		probeId = null;
		// Separate from dcReady: this records whether the controller and command references have
		// been fetched. It is set only inside readyToService.
		ready = false;
		notificationSequence = 0L;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	}

	/**
	 * Does nothing apart from tracing; the controller and command references are set up later, by
	 * readyToService.
	 */
	public void initialize() {
		final String method = "initialize()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}
	}

	/**
	 * 
	 * @return The Application Server name
	 */
	public String getAppServerName() throws CommandAgentServiceNotReadyException, Exception {

		final String method = "getAppServerName";
		String appServerName = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, "getAppServerName");
		}
		try {
			readyToService();
			// The name comes from ProbeSystem directly rather than from the controller, but
			// readyToService is still called first so that the same not-ready gate applies.
			appServerName = ProbeSystem.getAppServerName();
		} catch (CommandAgentServiceNotReadyException ec) {
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, "getAppServerName", ec);
			}
		} catch (Exception e) {
			traceLogger.exception(LogLevel.ERROR, this, method, e);

		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, appServerName);
		}

		return appServerName;
	} //getAppServerName

	/**
	 * 
	 * Returns the probeId of this DC, taken from the controller.
	 * 
	 */
	public String getProbeId() throws CommandAgentServiceNotReadyException, Exception {

		final String method = "getProbeId()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			// A null controller is possible only if readyToService succeeded before controller was
			// assigned, which the shown code does not do. In that case the probeId is cleared
			// rather than left stale.
			if (controller == null) {
				probeId = null;
			} else {
				// probeId is cached in the field, but it is refreshed from the controller on every
				// successful call.
				probeId = controller.getProbeId();
			}
			if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
				traceLogger.log(LogLevel.DEBUG_MIN, this, method, probeId);
			}
		} catch (CommandAgentServiceNotReadyException ec) {
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
		} catch (Exception e) {
			traceLogger.exception(LogLevel.ERROR, this, method, e);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, probeId);
		}

		return probeId;

	} //getProbeId()

	/**
	 * 
	 * Get the name of the MBean as registered into MBeanServer.
	 * 
	 */
	public ObjectName getObjectName() {

		final String method = "getObjectName()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, objName);
		}

		return objName;

	} //getObjectName()

	/********************************************************************
	 * 
	 * Set the name of the MBean as registered into MBeanServer.
	 */
	public void setObjectName(ObjectName objectName) {
		final String method = "setObjectName(ObjectName objectName)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		// Stored without validation; null is accepted.
		this.objName = objectName;
		if (traceLogger.isLogging(LogLevel.INFO)) {
			traceLogger.log(LogLevel.INFO, this, method,
					"CommandAgentService Object name is: " + this.objName);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} // (ObjectName objectName)

	/********************************************************************
	 * 
	 * Returns the DC/Agent state variable.
	 */
	public Boolean getDcReady() {
		// The Boolean object is returned as it is; its initial value is false.
		return dcReady;
	} //getDcReady()

	/********************************************************************
	 * 
	 * Returns the DC/Agent VE host variable.
	 */
	public String getVeHost() {
		return veHost;
	} //getVeHost()

	/********************************************************************
	 * 
	 * Returns the DC/Agent VE port variable.
	 */
	public String getVePort() {
		return vePort;
	} //getVePort()

	/********************************************************************
	 * 
	 * Set the DC/Agent State variable to tell the CommandAgentService that the
	 * DC/Agent part of the probe has finished initializing, and send an
	 * attribute change notification.
	 */
	public void setDcReady(Boolean state) {
		final String method = "setDcReady(Boolean state)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, state);
		}

		Boolean oldState = dcReady;
		// No equality check is made: setting the same value again still assigns it and still sends
		// a notification whose old and new values are equal.
		dcReady = state;
		// The sequence is pre-incremented, so the first notification this instance sends carries
		// number 1. The old and new values are captured before and after the assignment, so a
		// listener sees the transition, for example false to true.
		Notification notificationObject = new AttributeChangeNotification(this,
				++notificationSequence, System.currentTimeMillis(),
				"DC State has been changed", "dcReady",
				Boolean.class.getName(), oldState, dcReady);
		// sendNotification comes from NotificationBroadcasterSupport and delivers the notification
		// to the listeners registered on this MBean.
		sendNotification(notificationObject);

		if (traceLogger.isLogging(LogLevel.INFO)) {
			traceLogger
					.log(LogLevel.INFO, this, method,
							"Attribute notifcation sent for DC state change - "
									+ "old value: " + oldState + "  new value: "
									+ dcReady);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //setDcReady(Boolean state)

	/********************************************************************
	 * 
	 * Set the DC/Agent VE Host variable and send an attribute change
	 * notification.
	 */
	public void setVeHost(String host) {
		final String method = "setVeHost(String host)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, host);
		}

		String oldStr = veHost;
		// Null is accepted as the new value and is forwarded unchanged as the new value of the
		// notification.
		veHost = host;
		// The attribute name "veHost" in this notification has to match the attribute that
		// listeners filter on. getNotificationInfo advertises this notification type as
		// "jmx.attribute.change".
		Notification notificationObject = new AttributeChangeNotification(this,
				++notificationSequence, System.currentTimeMillis(),
				"VE host has been changed", "veHost",
				String.class.getName(), oldStr, veHost);
		sendNotification(notificationObject);

		if (traceLogger.isLogging(LogLevel.INFO)) {
			traceLogger.log(LogLevel.INFO, this, method,
					"Attribute notifcation sent for VE host change "
							+ "old value: " + oldStr + "  new value: "
							+ veHost);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //setVeHost(String host)

	/********************************************************************
	 * 
	 * Set the DC/Agent VE Port variable and send an attribute change
	 * notification.
	 */
	public void setVePort(String port) {
		final String method = "setVePort(String port)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, port);
		}

		String oldStr = vePort;
		// The same rules as setVeHost apply here: no validation and no equality check, and every
		// call increments the shared sequence and sends one notification.
		vePort = port;
		Notification notificationObject = new AttributeChangeNotification(this,
				++notificationSequence, System.currentTimeMillis(),
				"VE port has been changed", "vePort",
				String.class.getName(), oldStr, vePort);
		sendNotification(notificationObject);

		if (traceLogger.isLogging(LogLevel.INFO)) {
			traceLogger.log(LogLevel.INFO, this, method,
					"Attribute notifcation sent for VE port change "
							+ "old value: " + oldStr + "  new value: "
							+ vePort);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //setVePort(String port)

	/********************************************************************
	 * 
	 * This routine returns an AppServerInfo Class, which gives details of the
	 * application server.
	 */
	public AppServerInfo acquireAppServerInfo()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireAppServerInfo()";

		AppServerInfo appServerInfo = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			// The result of the controller is returned as it is. A null from the controller
			// reaches the caller unchanged.
			appServerInfo = controller.getAppServerInfo();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			// The same exception object is rethrown unchanged, so a JMX client receives the
			// CommandAgentServiceNotReadyException type and can tell "not yet ready" apart from
			// other failures.
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while getting AppServerInfo - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			// Other exceptions are logged at ERROR with their stack trace and then rethrown as
			// they are; nothing is wrapped or substituted.
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, appServerInfo);
		}

		return appServerInfo;

	} //acquireAppServerInfo()

	/********************************************************************
	 * 
	 * Returns information about the current JRE
	 */
	public JREInfo acquireJREInfo() throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireJREInfo()";

		JREInfo jre = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			jre = controller.getJREInfo();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while getting acquireJREInfo - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, jre);
		}

		return jre;
	} //acquireJREInfo()

	/********************************************************************
	 * 
	 * Returns a Hashtable of information about various aspects of this DC.
	 */
	public Hashtable acquireDCInfo()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireDCInfo()";

		Hashtable table = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			// Passing null asks the controller for its info table without a selector argument.
			// Whatever table the controller returns is handed back directly.
			table = controller.getInfo(null);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while getting acquireDCInfo - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, table);
		}

		return table;
	} //acquireDCInfo()

	/********************************************************************
	 * 
	 * Pings the probe controller.
	 */
	public String ping() throws CommandAgentServiceNotReadyException, Exception {
		final String method = "ping()";

		String ping = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			// A ping still has to pass readyToService first, so before the DC is ready it fails
			// with the not-ready exception instead of returning a value.
			ping = controller.ping();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing ping - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, ping);
		}

		return ping;

	} //ping()

	/********************************************************************
	 * 
	 * This method is used to dynamically change the Log level of the Probe.
	 */
	public void changeLogLevel(int level)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "changeLogLevel()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			// level is forwarded as it is, with no range check in this class.
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(level));
		}

		try {
			readyToService();
			controller.changeLogLevel(level);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing changeLogLevel - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //changeLogLevel(int level)

	/********************************************************************
	 * 
	 * This routine returns the name of the specified thread.
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public String acquireThreadName(int thread_id)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireThreadName(int thread_id)";

		String threadName = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id));
		}

		try {
			readyToService();
			// This and every following thread operation goes to the command agent rather than the
			// controller. Thread ids are passed through unchecked, so any validation happens in
			// the command agent.
			threadName = command.getThreadName(thread_id);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireThreadName() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, threadName);
		}

		return (threadName);

	} //acquireThreadName(int thread_id)

	/********************************************************************
	 * 
	 * This routine returns the priority of the thread whose ID is thread_id.
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public int acquireThreadPriority(int thread_id)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireThreadPriority(int thread_id)";

		// -1 is the initial value only. Because every failure is rethrown, the caller never
		// receives this -1 from an error path.
		int threadPriority = -1;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id));
		}

		try {
			readyToService();
			threadPriority = command.getThreadPriority(thread_id);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireThreadName() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger
					.exit(LogLevel.DEBUG_MAX, this, method, threadPriority);
		}

		return (threadPriority);

	} //acquireThreadPriority(int thread_id)

	/********************************************************************
	 * 
	 * This routine returns the IP address of the application server.
	 */
	public String acquireAppServerIPAddress()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireAppServerIPAddress()";

		String appServerIPAddress = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			appServerIPAddress = command.getAppServerIPAddress();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireAppServerIPAddress() - "
								+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method,
					appServerIPAddress);
		}

		return (appServerIPAddress);

	} //acquireAppServerIPAddress()

	/********************************************************************
	 * 
	 * These routine gets and returns the Platform CPU Utilization.
	 */
	public double acquirePlatformCPUUtilization()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquirePlatformCPUUtilization()";

		// -1 is the initial value only; an exception always escapes before it could be returned as
		// a failure value.
		double platformCpuUtil = -1;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			platformCpuUtil = command.getPlatformCPUUtilization();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquirePlatformCPUUtilization() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, new Double(
					platformCpuUtil));
		}

		return (platformCpuUtil);

	} //acquirePlatformCPUUtilization()

	/********************************************************************
	 * 
	 * These routine gets and returns the current status for each of the threads
	 * in the application server.
	 */
	public Map acquireAllThreadIdWithStatus()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireAllThreadIdWithStatus()";

		Map threadStat = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			threadStat = command.getAllThreadIdWithStatus();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireAllThreadIdWithStatus() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, threadStat);
		}

		return (threadStat);

	} //acquireAllThreadIdWithStatus()

	/********************************************************************
	 * 
	 * This routine gets and returns the current status for the specified
	 * thread..
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public int acquireThreadStatus(int thread_id)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireThreadStatus(int thread_id)";

		// -1 is the initial value only; on error the method throws rather than returning it.
		int threadStat = -1;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id));
		}

		try {
			readyToService();
			threadStat = command.getThreadStatus(thread_id);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireThreadStatus() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, threadStat);
		}

		return (threadStat);

	} //acquireThreadStatus(int thread_id)

	/********************************************************************
	 * 
	 * This routine suspends the specified thread.
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public void suspendThread(int thread_id)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "suspendThread(int thread_id)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id));
		}

		try {
			readyToService();
			// Thread control calls such as this one take effect on the managed server's threads.
			// They are gated only by readyToService, with no further check in this class.
			command.suspendThread(thread_id);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing suspendThread() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //suspendThread(int thread_id)

	/********************************************************************
	 * 
	 * This routine resumes the specified thread.
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public void resumeThread(int thread_id)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "resumeThread(int thread_id)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id));
		}

		try {
			readyToService();
			command.resumeThread(thread_id);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing resumeThread() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //resumeThread(int thread_id)

	/********************************************************************
	 * 
	 * This routine attempts to do a "soft kill" of the specified thread.
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public void softKillThread(int thread_id)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "softKillThread(int thread_id)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id));
		}

		try {
			readyToService();
			command.softKillThread(thread_id);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing softKillThread() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //softKillThread(int thread_id)

	/********************************************************************
	 * 
	 * This routine attempts to do a "hard kill" of the specified thread.
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public void hardKillThread(int thread_id)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "hardKillThread(int thread_id)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id));
		}

		try {
			readyToService();
			// A hard kill is forwarded exactly like the soft kill, and the thread id is not
			// validated here.
			command.hardKillThread(thread_id);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing hardKillThread() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //hardKillThread(int thread_id)

	/********************************************************************
	 * 
	 * This routine gets and returns the stack trace of the specified thread.
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public String[] acquireStackTrace(int thread_id, int max_depth)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireStackTrace(int thread_id, int max_depth )";

		String[] stackTrace = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id),
					new Integer(max_depth));
		}

		try {
			readyToService();
			// max_depth is passed through unchecked; zero or negative values are interpreted by
			// the command agent.
			stackTrace = command.getStackTrace(thread_id, max_depth);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireStackTrace() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, stackTrace);
		}

		return (stackTrace);

	} //acquireStackTrace(int thread_id, int max_depth)

	/********************************************************************
	 * 
	 * This routine causes a full thread dump to be taken and returns it as a
	 * byte[].
	 */
	public byte[] acquireFullThreadDump()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireFullThreadDump()";

		byte[] threadDump = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			threadDump = command.getFullThreadDump();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireFullThreadDump() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			// The exit trace deliberately omits the dump bytes. Only entry and exit are traced, so
			// a large dump is never written to the log.
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

		return (threadDump);

	} //acquireFullThreadDump()

	/********************************************************************
	 * 
	 * This routine gets and returns the tree of threads grouped by their thread
	 * group.
	 */
	public ThreadGroupNode acquireThreadGroupNode()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireThreadGroupNode()";

		ThreadGroupNode threadGroupNode = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			threadGroupNode = command.getThreadGroupNode();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireThreadGroupNode() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, threadGroupNode);
		}

		return (threadGroupNode);

	} //acquireThreadGroupNode()

	/********************************************************************
	 * 
	 * This routine cancels the specified thread, using the specified
	 * threadGroupName and threadName as identifiers, and returns the updated
	 * tree of information about the different threads, grouped by their
	 * ThreadGroup.
	 * 
	 */
	public ThreadGroupNode cancelThread(String threadGroupName, String threadName)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "cancelThread(String threadGroupName, String threadName)";

		ThreadGroupNode threadGroupNode = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, threadGroupName,
					threadName);
		}

		try {
			readyToService();
			// The two names identify the thread instead of a numeric id. The returned tree
			// reflects the state after the cancel.
			threadGroupNode = command.cancelThread(threadGroupName, threadName);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing cancelThread() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, threadGroupNode);
		}

		return (threadGroupNode);

	} //cancelThread(String threadGroupName, String threadName)

	/********************************************************************
	 * 
	 * This routine gets and returns the stack trace of the specified thread,
	 * dumping to the specified depth.
	 * 
	 */
	public String[] acquireStackTrace(String threadGroupName,
			String threadName, int max_depth)throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireStackTrace( String threadGroupName, String threadName, int max_depth )";

		String[] stackTrace = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			Object[] parms = { threadGroupName, threadName, new Integer(max_depth) };
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parms);
		}

		try {
			readyToService();
			// This three-argument overload returns a String[], while the two-argument overload
			// below returns an ArrayList and the no-argument form a HashMap. Each follows the
			// return type of the matching command agent method.
			stackTrace = command.getStackTrace(threadGroupName, threadName,
					max_depth);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireStackTrace() 3- " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, stackTrace);
		}

		return (stackTrace);

	} //acquireStackTrace(String threadGroupName, String threadName, int max_depth)

	/********************************************************************
	 * 
	 * This routine gets and returns the stack trace of the specified thread,
	 * dumping to a default depth.
	 * 
	 */
	public ArrayList acquireStackTrace(String threadGroupName, String threadName)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireStackTrace( String threadGroupName, String threadName)";

		ArrayList stackTrace = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, threadGroupName,
					threadName);
		}

		try {
			readyToService();
			stackTrace = command.getStackTrace(threadGroupName, threadName);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireStackTrace() 2- " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, stackTrace);
		}

		return (stackTrace);

	} //acquireStackTrace(String threadGroupName, String threadName)

	/********************************************************************
	 * 
	 * This routine gets and returns the stack traces of all the threads, to a
	 * default depth, for each thread.
	 * 
	 */
	public HashMap acquireStackTrace() throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireStackTrace()";

		HashMap stackTrace = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			// The no-argument form returns a HashMap built by the command agent, covering stack
			// traces for all threads.
			stackTrace = command.getStackTrace();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireStackTrace() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, stackTrace);
		}

		return (stackTrace);

	} //acquireStackTrace()

	/********************************************************************
	 * 
	 * This routine returns information about a specified request.
	 * 
	 * @param int thread_id - the ID of the thread to use.
	 */
	public RequestInfo acquireRequestInfo(int thread_id)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireRequestInfo(int thread_id)";

		RequestInfo requestInfo = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id));
		}

		try {
			readyToService();
			requestInfo = command.getRequestInfo(thread_id);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireRequestInfo() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, requestInfo);
		}

		return (requestInfo);

	} //acquireRequestInfo(int thread_id)

	/********************************************************************
	 * 
	 * This routine returns a SystemInfo object that describes the app server's
	 * system.
	 */
	public SystemInfo acquireSystemInfo()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireSystemInfo()";

		SystemInfo systemInfo = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			systemInfo = command.getSystemInfo();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireSystemInfo() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, systemInfo);
		}

		return (systemInfo);

	} //acquireSystemInfo()

	/********************************************************************
	 * 
	 * This routine returns the list of binaries in the root directory.
	 * 
	 * @param depth
	 *            The depth to traverse to, from the root.
	 */
	public ArrayList acquireRootBinaries(int depth)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireRootBinaries(int depth)";

		ArrayList apps = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(depth));
		}

		try {
			readyToService();
			apps = command.getRootBinaries(depth);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireRootBinaries() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, apps);
		}

		return (apps);

	} //acquireRootBinaries(int depth)

	/********************************************************************
	 * 
	 * This routine returns a tree view of a file.
	 */
	public RemoteFile acquireRemoteFile(String filename, int depth)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireRemoteFile(String filename,int depth)";

		RemoteFile remoteFile = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, filename,
					new Integer(depth));
		}

		try {
			readyToService();
			// The depth limits how far the file tree is expanded, and it is forwarded unchanged.
			remoteFile = command.getRemoteFile(filename, depth);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireRemoteFile() 2- " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, remoteFile);
		}

		return (remoteFile);

	} //acquireRemoteFile(String filename,int depth)

	/********************************************************************
	 * 
	 * This routine returns a tree view of a file, optionally calculating the MD5
	 * hash value.
	 */
	public RemoteFile acquireRemoteFile(RemoteFile file, int depth,
			boolean performMD5)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireRemoteFile(RemoteFile file,int depth, boolean performMD5)";

		RemoteFile remoteFile = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			Object[] parms = { file, new Integer(depth), new Boolean(performMD5) };
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parms);
		}

		try {
			readyToService();
			// performMD5 is forwarded unchanged, so whether hashes are computed on this request is
			// decided by the caller.
			remoteFile = command.getRemoteFile(file, depth, performMD5);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireRemoteFile() 3- " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, remoteFile);
		}

		return (remoteFile);

	} //acquireRemoteFile(RemoteFile file,int depth, boolean performMD5)

	/********************************************************************
	 * 
	 * This routine returns a data source array.
	 */
	public Object[] acquireDataSource()throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireDataSource()";

		Object[] dataSource = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			dataSource = command.getDataSource();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireDataSource() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, dataSource);
		}

		return (dataSource);

	} //acquireDataSource()

	/********************************************************************
	 * 
	 * This routine issues a trace request through the command agent.
	 */
	public void issueTraceRequest()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "issueTraceRequest()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			command.issueTraceRequest();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing issueTraceRequest() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}
	} //issueTraceRequest()

	/********************************************************************
	 * 
	 * This method returns a performance summary.
	 * 
	 * @param populate
	 *            passed on to the command agent to control how much of the
	 *            PerfSummary is filled in.
	 */
	public PerfSummary acquirePerfSummary(boolean populate)throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquirePerfSummary(boolean populate)";

		PerfSummary perfSummary = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method,
					new Boolean(populate));
		}

		try {
			readyToService();
			perfSummary = command.getPerfSummary(populate);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquirePerfSummary() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, perfSummary);
		}

		return (perfSummary);

	} //acquirePerfSummary(boolean populate)

	/************************************************************************************
	 * 
	 * This method returns a performance snapshot.
	 */
	public PerfSnapshot acquirePerfSnapshot()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquirePerfSnapshot()";

		PerfSnapshot perfSnapshot = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			perfSnapshot = command.getPerfSnapshot();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquirePerfSnapshot() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, perfSnapshot);
		}

		return (perfSnapshot);

	} //acquirePerfSnapshot()

	/********************************************************************
	 * 
	 * This method is used to get cluster runtime information.
	 */
	public ClusterRuntime acquireClusterRuntime()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireClusterRuntime()";

		ClusterRuntime clusterRuntime = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			clusterRuntime = command.getClusterRuntime();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireClusterRuntime() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, clusterRuntime);
		}

		return (clusterRuntime);

	} //acquireClusterRuntime()

	/********************************************************************
	 * 
	 * This method is used to get server runtime information
	 */
	public ServerRuntime acquireServerRuntime()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireServerRuntime()";

		ServerRuntime serverRuntime = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			serverRuntime = command.getServerRuntime();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireServerRuntime() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, serverRuntime);
		}

		return (serverRuntime);

	} //acquireServerRuntime()

	/**
	 * This method is used to get information about currently deployed EJB
	 * Components.
	 */
	public Set acquireEJBComponents()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireEJBComponents()";

		Set ejbComponents = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			ejbComponents = command.getEJBComponents();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireEJBComponents() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, ejbComponents);
		}

		return (ejbComponents);

	} //acquireEJBComponents()

	/**
	 * 
	 * This method is used to get information about currently deployed J2EE Web
	 * Components.
	 */
	public Set acquireWebAppComponents()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireWebComponents()";

		Set webComponents = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			webComponents = command.getWebAppComponents();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireWebComponents() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, webComponents);
		}

		return (webComponents);

	} //acquireWebAppComponents()

	/**
	 * 
	 * This method is used to get information about currently deployed J2EE
	 * Applications.
	 */
	public Set acquireApplications()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireApplications()";

		Set applications = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			applications = command.getApplications();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireApplications() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, applications);
		}

		return (applications);

	} //acquireApplications()

	/********************************************************************
	 * 
	 * This method is used to get information about connector connection pools.
	 * 
	 */
	public Set acquireConnectorConnectionPools()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireConnectorConnectionPools()";

		Set connectorConnectionPools = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			connectorConnectionPools = command.getConnectorConnectionPools();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireConnectorConnectionPools() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method,
					connectorConnectionPools);
		}

		return (connectorConnectionPools);

	} //acquireConnectorConnectionPools()

	/**
	 * 
	 * This method is used to get information about connector connections.
	 */
	public Set acquireConnectorConnections()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireConnectorConnections()";

		Set connectorConnections = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			connectorConnections = command.getConnectorConnections();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireConnectorConnections() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, connectorConnections);
		}

		return (connectorConnections);

	} //acquireConnectorConnections()

	/**
	 * 
	 * This method is used to get information about executing queues.
	 * 
	 */
	public Set acquireExecuteQueues()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireExecuteQueues()";

		Set executeQueues = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			executeQueues = command.getExecuteQueues();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireExecuteQueues() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, executeQueues);
		}

		return (executeQueues);

	} //acquireExecuteQueues()

	/**
	 * 
	 * This method is used to get information about JDBC connection pools.
	 * 
	 */
	public Set acquireJDBCConnectionPools()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireJDBCConnectionPools()";

		Set jdbcConnectionPools = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			jdbcConnectionPools = command.getJDBCConnectionPools();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireJDBCConnectionPools() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, jdbcConnectionPools);
		}

		return (jdbcConnectionPools);

	} //acquireJDBCConnectionPools()

	/**
	 * 
	 * This method is used to get information about JDBC connection pools.
	 * 
	 */
	public Set acquireJDBCDataSources()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireJDBCConnectionPools()";

		Set jdbcConnectionPools = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			// This calls the same command agent method as acquireJDBCConnectionPools and uses the
			// same method name string in trace output, so trace entries from the two methods
			// cannot be told apart.
			jdbcConnectionPools = command.getJDBCConnectionPools();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireJDBCConnectionPools() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, jdbcConnectionPools);
		}

		return (jdbcConnectionPools);

	} //acquireJDBCDataSources()

	/**
	 * This method is used to get information about servlet sessions.
	 */
	public Set acquireServletSessions()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireServletSessions()";

		Set servletSessions = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			servletSessions = command.getServletSessions();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireServletSessions() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, servletSessions);
		}

		return (servletSessions);

	} //acquireServletSessions()

	/********************************************************************
	 * 
	 * This method is used to get information about the local JMS subsystem in
	 * the server.
	 */
	public JMSRuntime acquireJMSRuntime()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireJMSRuntime()";

		JMSRuntime jmsRuntime = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			jmsRuntime = command.getJMSRuntime();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireJMSRuntime() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, jmsRuntime);
		}

		return (jmsRuntime);

	} //acquireJMSRuntime()

	/********************************************************************
	 * 
	 * This method returns an object containing information about the Java
	 * Transaction Server
	 */
	public JTARuntime acquireJTARuntime()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireJTARuntime()";

		JTARuntime jtaRuntime = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			jtaRuntime = command.getJTARuntime();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireJTARuntime() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, jtaRuntime);
		}

		return (jtaRuntime);

	} //acquireJTARuntime()

	/**
	 * This method returns a Set containing information about the Java
	 * Transaction Server
	 */
	public Set acquireJTARuntimes()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireJTARuntimes()";

		Set jtaRuntime = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			jtaRuntime = command.getJTARuntimes();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireJTARuntimes() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, jtaRuntime);
		}

		return (jtaRuntime);

	} //acquireJTARuntimes()

	/********************************************************************
	 * 
	 * This method is used to get ORB related information
	 */
	public ORBData acquireORBData()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireORBData()";

		ORBData orbData = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			orbData = command.getORBData();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireORBData() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, orbData);
		}

		return (orbData);

	} //acquireORBData()

	/********************************************************************
	 * 
	 * This method takes a heap snapshot, optionally forcing a garbage
	 * collection first.
	 */
	public HeapSnapShot acquireHeapSnapShot(boolean forceGC)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireHeapSnapShot(boolean forceGC)";

		HeapSnapShot heapSnapShot = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Boolean(forceGC));
		}

		try {
			readyToService();
			// When forceGC is true, a collection may be requested before the snapshot is taken.
			// The caller should expect this call to be costly.
			heapSnapShot = command.getHeapSnapShot(forceGC);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireHeapSnapShot() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, heapSnapShot);
		}

		return (heapSnapShot);

	} //acquireHeapSnapShot(boolean forceGC)

	/********************************************************************
	 * 
	 * This method performs a heap dump under the given identifier.
	 */
	public void performHeapDump(String identifier, boolean forceGC, long duration)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "performHeapDump(String identifier, boolean forceGC, long duration)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			Object[] parms = { identifier, new Boolean(forceGC), new Long(duration) };
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parms);
		}

		try {
			readyToService();
			// identifier, forceGC and duration are forwarded unchanged; their ranges are enforced,
			// if at all, by the command agent.
			command.performHeapDump(identifier, forceGC, duration);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing performHeapDump() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //performHeapDump(String identifier, boolean forceGC, long duration)

	/********************************************************************
	 * 
	 * This method gets the SMF records.
	 */
	public SMFIntf acquireSMFRecords()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireSMFRecords()";

		SMFIntf smfIntf = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			smfIntf = command.getSMFRecords();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireSMFRecords() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, smfIntf);
		}

		return (smfIntf);

	} //acquireSMFRecords()

	/********************************************************************
	 * 
	 * This method gets the SMF records for the given host, server and instance.
	 */
	public SMFIntf acquireSMFRecords(String hostname, String servername,
			String instancename)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireSMFRecords( String hostname, String servername, String instancename )";

		SMFIntf smfIntf = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			Object[] parms = { hostname, servername, instancename };
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parms);
		}

		try {
			readyToService();
			// Null host, server or instance names are forwarded unchanged.
			smfIntf = command.getSMFRecords(hostname, servername, instancename);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireSMFRecords() 3- " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, smfIntf);
		}

		return (smfIntf);

	} //acquireSMFRecords(String hostname, String servername, String instancename)

	/********************************************************************
	 * 
	 * This method resets the SMF Data
	 */
	public void resetSMFData()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "resetSMFData()";


		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			command.resetSMFData();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing resetSMFData() 3- " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}
	} //resetSMFData()

	/********************************************************************
	 * 
	 * This method is used to get region information.
	 */
	public RegionInfoIntf acquireRegionInfo()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireRegionInfo()";

		RegionInfoIntf regionInfoIntf = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			regionInfoIntf = command.getRegionInfo();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireRegionInfo() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, regionInfoIntf);
		}

		return (regionInfoIntf);

	} //acquireRegionInfo()

	/********************************************************************
	 * 
	 * This method requests a java dump from the command agent and returns its
	 * result.
	 */
	public String acquireJavaDump()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireJavaDump()";

		String javaDump = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			// Note that the command agent method name is capitalized here (GetJavaDump), unlike
			// the other getters.
			javaDump = command.GetJavaDump();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireJavaDump() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, javaDump);
		}

		return (javaDump);

	} //acquireJavaDump()

	/********************************************************************
	 * 
	 * This routine returns dump data for one thread
	 * 
	 */
	public HexDumpData acquireHexDumpData(int thread_id, String wtype)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireHexDumpData(int thread_id, String wtype)";

		HexDumpData hexDumpData = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(thread_id), wtype);
		}

		try {
			readyToService();
			hexDumpData = command.getHexDumpData(thread_id, wtype);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireHexDumpData() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, hexDumpData);
		}

		return (hexDumpData);

	} //acquireHexDumpData(int thread_id, String wtype)

	/********************************************************************
	 * 
	 * This routine returns ServiceClassInfo
	 * 
	 */
	public ServiceClassInfo acquireServiceClassInfo(String serviceClass)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireServiceClassInfo(String serviceClass)";

		ServiceClassInfo serviceClassInfo = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, serviceClass);
		}

		try {
			readyToService();
			serviceClassInfo = command.getServiceClassInfo(serviceClass);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireServiceClassInfo() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, serviceClassInfo);
		}

		return (serviceClassInfo);

	} //acquireServiceClassInfo(String serviceClass)

	/********************************************************************
	 * 
	 * This routine returns getServiceClassPeriodInfo
	 * 
	 */
	public ServiceClassPeriodInfo acquireServiceClassPeriodInfo(int periodNum,
			String serviceClass)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireServiceClassPeriodInfo(int periodNum, String serviceClass)";

		ServiceClassPeriodInfo serviceClassPeriodInfo = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, new Integer(periodNum),
					serviceClass);
		}

		try {
			readyToService();
			serviceClassPeriodInfo = command.getServiceClassPeriodInfo(periodNum,
					serviceClass);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireServiceClassPeriodInfo() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method,
					serviceClassPeriodInfo);
		}

		return (serviceClassPeriodInfo);

	} //acquireServiceClassPeriodInfo(int periodNum, String serviceClass)

	/********************************************************************
	 * 
	 * This routine returns getEnclaveList
	 * 
	 * @return EnclaveList Get Enclave list from command agent.
	 */
	public EnclaveList acquireEnclaveList()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireEnclaveList()";

		EnclaveList enclaveList = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			enclaveList = command.getEnclaveList();
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireEnclaveList() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, enclaveList);
		}

		return (enclaveList);

	} //acquireEnclaveList()

	/*
	 * This routine returns the DCSelfDiagInfo object, creating it on first use
	 * and updating it on every call.
	 */
	public DCSelfDiagInfo acquireSelfDiagnosisInfo()
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireSelfDiagnosisInfo()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		try {
			readyToService();
			// The diagnosis object is created lazily, on the first call that passes
			// readyToService, and after that it is reused for the life of this MBean.
			if (dcSelfDiagInfo == null) {
				// This is not synchronized: two concurrent first calls could each create an
				// instance, and the last assignment wins.
				setSelfDiagnosisInfo();
			}
			// update runs on every call, including the first one right after initialize, so the
			// returned object always reflects the current state. The same instance is returned
			// each time, so callers share it.
			dcSelfDiagInfo.update();

		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}

			throw ec;

		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireSelfDiagnosisInfo() - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, dcSelfDiagInfo);
		}

		return (dcSelfDiagInfo);
	}

	/*
	 * This routine creates and initializes the DCSelfDiagInfo object.
	 */
	private void setSelfDiagnosisInfo() {
		final String method = "setSelfDiagnosisInfo()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		// Creation and initialize happen together here, so acquireSelfDiagnosisInfo never sees an
		// instance that is constructed but not yet initialized.
		dcSelfDiagInfo = new DCSelfDiagInfo();

		dcSelfDiagInfo.initialize();

		if (traceLogger.isLogging(LogLevel.INFO)) {
			traceLogger.log(LogLevel.INFO, this, method, "DCSelfDiagInfo created");
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}
		return;
	}//setSelfDiagnosisInfo()

	/********************************************************************
	 * 
	 * This method returns a Set of Heap Summary information.
	 * 
	 */
	public Set acquireHeapSummary(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		// The parameters map is handed to the command agent without being copied or checked.
		final String method = "acquireHeapSummary(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			// The Map-based methods all go through returnData, and the string key selects the
			// operation in the command agent. Renaming a key changes which operation runs.
			set = command.returnData("getHeapSummaryData", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireHeapSummary - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);

	} //acquireHeapSummary

	/********************************************************************
	 * 
	 * This routine returns a Set of Heap Detail information.
	 * 
	 */
	public Set acquireHeapDetail(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireHeapDetail(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			// The key differs from acquireHeapSummary only in the string; the parameters map is
			// forwarded unchanged and may be null.
			set = command.returnData("getHeapDetailData", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireDetailSummary - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);

	} //acquireHeapDetail

	/********************************************************************
	 * 
	 * This routine returns a Set of Heap Reference information.
	 * 
	 */
	public Set acquireHeapReference(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireHeapReference(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			set = command.returnData("getHeapReferenceData", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireHeapReference - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);

	} //acquireHeapReference

	/********************************************************************
	 * 
	 * This routine returns a Set of Contention Monitor Caused Attribute
	 * information.
	 * 
	 */
	public Set acquireContentionCaused(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireContentionCaused(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			set = command.returnData("getContentionCaused", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireContentionCaused - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //acquireContentionCaused

	/********************************************************************
	 * 
	 * This routine returns a Set of Lock Monitor Waiting attribute information.
	 * 
	 */
	public Set acquireLockWaiting(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireLockWaiting(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			set = command.returnData("getLockWaitingFor", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireLockWaiting - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //acquireLockWaiting

	/********************************************************************
	 * 
	 * This routine returns a Set of identity information.
	 * 
	 */
	public Set acquireIdentityInfo(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireIdentityInfo(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			set = command.returnData("getIdentityData", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireIdentityInfo - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //acquireIdentityInfo

	/********************************************************************
	 * 
	 * This method returns a Set of information about the app server's config
	 * file.
	 */
	public Set acquireAppServerConfigFile(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireAppServerConfigFile(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			set = command.returnData("getServerConfigInfo", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger
						.log(LogLevel.ERROR, this, method,
								"Error while processing acquireAppServerConfigFile - "
										+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //acquireAppServerConfigFile

	/********************************************************************
	 * 
	 * This routine returns a Set of HTTP Session information.
	 * 
	 */
	public Set acquireHttpSession(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireHttpSession(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			set = command.returnData("getHTTPSession", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireHttpSession - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //acquireHttpSession

	/********************************************************************
	 * 
	 * This routine returns a Set of HTTP Session Attribute Information.
	 * 
	 */
	public Set acquireHttpSessionAttribute(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireHttpSessionAttribute(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			set = command.returnData("getSessionAttributes", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireHttpSessionAttribute - "
								+ e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //acquireHttpSessionAttribute

	/********************************************************************
	 * 
	 * This routine invalidates a HTTP Session and returns the result.
	 * 
	 */
	public Set invalidateHttpSession(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "invalidateHttpSession(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			// This uses the same read-style returnData call as the others, but the selected
			// operation changes state on the server. The returned Set carries the result.
			set = command.returnData("invalidateSession", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing invalidateHttpSession - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //invalidateHttpSession

	/********************************************************************
	 * 
	 * This routine adds a Misbehaving Trap
	 * 
	 */
	public Set addMisbehavingTrap(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "addMisbehavingTrap(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			// The key "mtt.add.trap" selects the trap operation in the command agent and has to
			// match the key that the command agent expects.
			set = command.returnData("mtt.add.trap", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing addMisbehavingTrap - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //addMisbehavingTrap

	/********************************************************************
	 * 
	 * This routine deletes a Misbehaving Trap.
	 * 
	 */
	public Set deleteMisbehavingTrap(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "deleteMisbehavingTrap(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			set = command.returnData("mtt.delete.trap", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing deleteMisbehavingTrap - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //deleteMisbehavingTrap

	/********************************************************************
	 * 
	 * This routine creates a Heap Dump.
	 * 
	 */
	public Set acquireHeapDump(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "acquireHeapDump(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			// Heap dump generation is keyed by an upper-case string, unlike the camel-case query
			// keys above; the exact spelling must be preserved.
			set = command.returnData("GENERATE_HEAP_DUMP", parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing acquireHeapDump - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //acquireHeapDump

	/********************************************************************
	 * 
	 * This routine deletes a Heap Dump File.
	 * 
	 */
	public Set deleteHeapDumpFile(Map parameters)
			throws CommandAgentServiceNotReadyException, Exception {
		final String method = "deleteHeapDumpFile(Map parameters)";

		Set set = null;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method, parameters);
		}

		try {
			readyToService();
			// The file to delete is identified only through the parameters map, and no check is
			// made on it in this class.
			set = command.returnData("DELETE_HEAP_DUMP_FILE",
					parameters);
		} catch (CommandAgentServiceNotReadyException ec) {
			// If dc is not ready then we log a warning and rethrow
			if (traceLogger.isLogging(LogLevel.WARN)) {
				traceLogger.log(LogLevel.WARN, this, method, ec);
			}
			throw ec;
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.log(LogLevel.ERROR, this, method,
						"Error while processing deleteHeapDumpFile - " + e);
				traceLogger.exception(LogLevel.ERROR, this, method, e);
			}
			throw e;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, set);
		}

		return (set);
	} //deleteHeapDumpFile

	/********************************************************************
	 * 
	 * This routine is the central command checker to see if the DC is ready to
	 * command or not (and if it isn't, throws a
	 * CommandAgentServiceNotReadyException).
	 * 
	 */
	private void readyToService() throws CommandAgentServiceNotReadyException {
		// Every guarded public method calls this as the first statement inside its try block. The
		// not-ready exception it throws is then caught by that method's first catch clause.
		final String method = "readyToService()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		// Once the controller and command agent have been fetched, the ready flag stays true and
		// later calls skip both the dcReady check and the lookup. Setting dcReady back to false
		// after that point does not block service again, because nothing in this class resets
		// ready.
		if (!ready) {
			// This is a check of the DC state pushed in through setDcReady, not a live query of
			// the probe. Until someone sets it to true, every guarded method fails here before
			// touching the controller or the command agent.
			if (!dcReady.booleanValue()) {
				//throw an exception since DC isn't ready yet
				throw new CommandAgentServiceNotReadyException(
						"Dc not ready yet");
			} else {
				// The controller and command agent are fetched lazily, on the first call made
				// after dcReady is true, rather than in the constructor. The probe is not expected
				// to supply them before the DC reports itself ready.
				controller = ProbeSystem.getProbeController();
				// This depends on the line above returning a non-null controller. If it is null, a
				// NullPointerException escapes from here and ready stays false, so the next call
				// tries the lookup again.
				command = controller.getCommandAgent();
				if (traceLogger.isLogging(LogLevel.INFO)) {
					traceLogger.log(LogLevel.INFO, this, method,
							"Controller and Command are ready");
				}
				// The flag is set only after both references are assigned. A failure in either
				// lookup therefore leaves the service unready and lets the next call retry.
				ready = true;
			}
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}

	} //readyToService()

	/**
	 * Returns the notification types this MBean emits.
	 */
	public MBeanNotificationInfo[] getNotificationInfo() {
		final String method = "getNotificationInfo()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		// Both entries use the same notification type and class and differ only in their
		// description. A listener therefore has to tell them apart by the attributeName field of
		// the notification, not by its type.
		MBeanNotificationInfo notif1 = new MBeanNotificationInfo(
				new String[] { "jmx.attribute.change" },
				AttributeChangeNotification.class.getName(),
				MBEAN_NOTIF_INFO_VEHOSTPORT);
		MBeanNotificationInfo notif2 = new MBeanNotificationInfo(
				new String[] { "jmx.attribute.change" },
				AttributeChangeNotification.class.getName(),
				MBEAN_NOTIF_INFO_DCSTATE);

		// A new array is built on every call, so callers can modify the result without affecting
		// later calls.
		MBeanNotificationInfo mbeanNotif[] = new MBeanNotificationInfo[2];
		mbeanNotif[0] = notif1;
		mbeanNotif[1] = notif2;
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, mbeanNotif);
		}
		return mbeanNotif;

	}

	/*
	 * MBeanRegistration methods
	 */

	public ObjectName preRegister(MBeanServer server, ObjectName name)
			throws CommandAgentServiceNotReadyException, Exception {

		// The name supplied by the server is returned unchanged. Note that objName is not set
		// here; it is assigned only through setObjectName.
		return name;

	}

	/**
	 * Registration callbacks do no work. This MBean holds no server reference and releases nothing
	 * on deregistration.
	 */
	public void postRegister(Boolean registrationDone) {

		return;
	}

	public void preDeregister() {

		return;
	}

	public void postDeregister() {
		return;
	}

	// IManagementBean implementation

	public boolean canExpire() {
		// always false
		return false;
	}

	/**
	 * Returning false here and from canExpire keeps the management layer from ever expiring this
	 * bean.
	 */
	public boolean shouldBeExpired() {
		// always false
		return false;
	}

	/**
	 * Required by IManagementBean; does nothing, since canExpire() returns
	 * false.
	 * 
	 * @param expired
	 * @see IManagementBean#setExpired(boolean)
	 */
	public void setExpired(boolean expired) {
		// does nothing
	}
}
