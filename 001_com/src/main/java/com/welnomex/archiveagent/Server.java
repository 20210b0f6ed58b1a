/*
 * Runs the archive agent server process. main builds the Server, whose startup loads the
 * properties, creates the service object and records itself as the running instance. main then
 * starts the database agent, launches the accept loop on its own thread and registers the service
 * with the kernel. The accept loop listens on the configured port and hands each connection to a
 * new Worker on a new thread. The state methods gather diagnostic Properties and lists, and
 * shutdown stops the memory monitor, leaves the kernel, stops the database agent, closes the
 * socket and exits the JVM.
 */
package com.welnomex.archiveagent;

import com.welnomex.archiveagent.common.DbAgents;
import com.welnomex.common.database.DbConnectionDriver;
import com.welnomex.common.monitor.MemoryMonitor;
import com.welnomex.common.util.ConfigUtil;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ServiceAttribute;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class Server extends WelnomexService implements Runnable {

	public static final String COPYRIGHT = "Licensed Materials - Property of Contoso\n" + "5724-L62\n" + "\n" + "(C) Copyright Contoso Ltd. 2004 All Rights Reserved.\n" + "\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Contoso Ltd.\n" + "\n" + "@(#)26  1.1.1.7  archiveagent/src/java/com/welnomex/archiveagent/Server.java, am_archiveagent, itcam61, 20060728115010 2/19/06 12:41:21\n";

	ServerSocket server = null;

	/**
	 * Assigned by startup and returned by getInstance; null until a Server has been constructed.
	 */
	private static Server _runningInstance;

	private String _serviceID;

	private ArchiveAgentProperties _properties;

	private ArchiveAgentService _service;

	private DbAgents _dbAgent;

	/**
	 * Synchronized list of Workers added through registerWorker; its size is reported by getState.
	 */
	private List _workers;

	/**
	 * Set here and again by startup; getState reports it as the startup time.
	 */
	private Date _startup = new Date();

	// trace stuff
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";

	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";

	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	public Date getStartDate() {
		return this._startup;
	}

    public String getComponentId() {
        return _properties.getComponentID();
    }


	private Server() throws Exception {
		startup();
	}

	/**
	 * Must run before anything reads _properties or _service, because the service object is built
	 * from the properties just created; _runningInstance is assigned only after both are set.
	 */
	void startup() throws Exception {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.Server", "startup");
		this._startup = new Date();
		this._workers = Collections.synchronizedList(new ArrayList());
		this._properties = new ArchiveAgentProperties();
		this._service = new ArchiveAgentServiceImpl(getArchiveAgentProperties());
		_runningInstance = this;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.Server", "startup");
	}

	public static Server getInstance() {
		return _runningInstance;
	}

	public void registerWorker(Worker worker) {
		this._workers.add(worker);
	}

	public void unregisterWorker(Worker worker) {
		this._workers.remove(worker);
	}

	public ArchiveAgentProperties getArchiveAgentProperties() {
		return this._properties;
	}

	public ArchiveAgentService getArchiveAgentService() {
		return this._service;
	}

	public void setDBAgent(DbAgents o) {
		String METHOD = "setDBAgent(DbAgents)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "setDBAgent(DbAgents)", o);
		this._dbAgent = o;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, "setDBAgent(DbAgents)");
	}

	/**
	 * Collects diagnostics as strings; absent system properties appear as "null" through
	 * String.valueOf. Properties rejects a null value, so a null from a properties getter throws
	 * and is caught: entries set before it remain, and an "exception" entry holds the error text.
	 */
	public Properties getState() {
		Properties props = new Properties();

		try {
			props.setProperty("java.security.policy", String.valueOf(System.getProperty("java.security.policy")));
			props.setProperty("java.runtime.freememory", String.valueOf(Runtime.getRuntime().freeMemory()));
			props.setProperty("java.runtime.totalmemory", String.valueOf(Runtime.getRuntime().totalMemory()));
			props.setProperty("kernel.codebase", String.valueOf(System.getProperty("kernel.codebase")));
			props.setProperty("kernel.rfs.address", String.valueOf(System.getProperty("kernel.rfs.address")));
			props.setProperty("server.startup.time", this._startup.toString());
			props.setProperty("server.kernel.serviceid", String.valueOf(this._serviceID));
			props.setProperty("server.workers.count", String.valueOf(this._workers.size()));
			props.setProperty("server.host", this._properties.getServerHost());
			props.setProperty("server.port", String.valueOf(this._properties.getServerPortNumber()));
			props.setProperty("server.componentid", this._properties.getComponentID());
			props.setProperty("server.platform", new StringBuffer().append(System.getProperty("os.name")).append(" ").append(System.getProperty("os.version")).toString());
			props.setProperty("server.queues.valid", this._properties.getValidQueueTypes().toString());
			// Counts only queue types that currently hold at least one queue, since QueueManager
			// drops empty types.
			props.setProperty("server.queues.count", String.valueOf(QueueManager.getInstance().numQueueTypes()));
			props.setProperty("ENABLE_DATATRIMMER", this._properties.getDataTrimmerEnabled());
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getState", e);
			props.setProperty("exception", e.toString());
		}

		return props;
	}

	public ArrayList getWorkerState() {
		ArrayList list = new ArrayList();

		// Holds the list's own monitor for the whole loop, which a synchronizedList needs during
		// iteration; workers registering or unregistering meanwhile wait.
		synchronized (this._workers) {
			for (int i = 0; i < this._workers.size(); i++) {
				Worker w = (Worker) this._workers.get(i);
				list.add(w.getState());
			}
		}
		return list;
	}

	/**
	 * Returns empty Properties when no database agent was set, for example when it failed to start
	 * in main.
	 */
	public Properties getDBAgentsState() {
		if (this._dbAgent != null)
			return this._dbAgent.getState();
		else
			return new Properties();
	}

	public Properties getDBConnectionPoolState() {
		return DbConnectionDriver.getState();
	}

	private void registerWithKernel() throws Exception {
		String METHOD = "registerWithKernel";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "registerWithKernel");

		// Set before join, so remote references created from here on carry the configured host.
		System.setProperty("java.rmi.server.hostname", this._properties.getServerHost());

		ServiceAttribute sa = new ServiceAttribute("ARCHIVEAGENT", this._properties.getComponentID(), this._properties.getServerPortNumber());

		try {
			// A kernel refusal is fatal: it is logged and the JVM exits with -1.
			this._serviceID = join(this._service, sa);
		} catch (KernelException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "registerWithKernel", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "registerWithKernel", "CYNAA0017E");
			System.exit(-1);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "registerWithKernel");
	}

	public void run() {
		String METHOD = "run";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		Thread.currentThread().setName("ServerSocket");

		try {
			// Failing to open the listening port ends the process with -1; setSoTimeout(0) makes
			// accept wait without a timeout.
			server = ConfigUtil.createServerSocket(getArchiveAgentProperties().getServerPortNumber(), 4, TRC_LOGGER);
			server.setSoTimeout(0);
		} catch (Exception e) {
			MSG_LOGGER.message(LogLevel.ERROR, "com.welnomex.archiveagent.Server", "run", "CYNAA0018E", e);
			System.exit(-1);
		}

		if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
			MSG_LOGGER.message(LogLevel.INFO, this, "run", "CYNAA0013I", server.toString());
		}

		// Start the memory monitor.
		String memEnable = _properties.getProperties().getProperty("am.aa.memorycheckfordata.enable", "true");
		// The monitor runs unless the property holds something other than true, ignoring case. The
		// trigger is a whole percentage turned into a fraction, so the default 20 becomes 0.2.
		// Both numbers go through Long.parseLong, so a non-numeric value throws
		// NumberFormatException out of run.
		if (memEnable.equalsIgnoreCase("true")) {
			String memTrig = _properties.getProperties().getProperty("am.ps.freememorypercentagefordata", "20");
			String intTime = _properties.getProperties().getProperty("am.aa.freememorycheckfordata.timeinterval", "300000");
			MemoryMonitor.getInstance().start();
			MemoryMonitor.getInstance().setIntervalTime(Long.parseLong(intTime));
			MemoryMonitor.getInstance().setTriggerValue(((double) Long.parseLong(memTrig)) / 100);
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Memory Monitor started");
			}
		}

		// Each connection is wrapped in a Worker and run on its own thread; an accept or Worker
		// construction failure is logged, and the loop keeps accepting.
		while (true) {
			Worker worker = null;
			try {
				worker = new Worker(server.accept());
			} catch (java.io.IOException ioe) {
				// stop accepting once the socket is closed; log the others
				if (server.isClosed())
					break;
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioe);
				continue;
			} catch (ArchiveAgentExceptionBadControlMessage e2) {
				try {
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e2);
					MSG_LOGGER.message(LogLevel.ERROR, this, "server.accept()", "CYNAA0019E", e2);
				} catch (Exception ef) {
				}
				continue;
			} catch (Exception t) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
				try {
					MSG_LOGGER.message(LogLevel.ERROR, this, "server.accept()", "CYNAA0019E", t);
				} catch (Exception ef) {
				}
				continue;
			}
			Thread t = new Thread(worker);
			t.start();
		}
	}

	/**
	 * Each step is wrapped so that one failure does not stop the rest, and the finally block exits
	 * the JVM with 0 whatever happens. Closing the socket also makes the blocked accept in run
	 * throw, and run then leaves its loop because the socket is closed.
	 */
	void shutdown() {
		String METHOD = "shutdown";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		try {
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "shutdown", "CYNAA0014I");
			}

			// stop the Memory Monitor thread.
			String memEnable = _properties.getProperties().getProperty("am.aa.memorycheckfordata.enable", "true");
			// Reads the same property as run, so the monitor is stopped only in the cases where
			// run started it.
			if (memEnable.equalsIgnoreCase("true")) {
				MemoryMonitor.getInstance().stop();
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Memory Monitor stopped");
				}
			}

			try {
				leave(this._serviceID);
			} catch (Exception ie) {
			}
			try {
				if (this._dbAgent != null)
					this._dbAgent.stop();
			} catch (Exception ie) {
			}
			try {
				if (server != null)
					this.server.close();
			} catch (Exception ie) {
			}
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, "shutdown", "CYNAA0015I");
			}
		} finally {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			System.exit(0);
		}
	}

	/**
	 * Order matters: the constructor sets the properties that the accept thread and
	 * registerWithKernel read, and the port is opened on its own thread while registration
	 * proceeds.
	 */
	public static void main(String[] args) throws InterruptedException, Exception {
		String METHOD = "main";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.Server", METHOD);

		Server server = new Server();

		try {
			DbAgents dbagent = new DbAgents();
			dbagent.start();
			server.setDBAgent(dbagent);
		} catch (Exception e) {
			// a failing database agent is logged, the server still starts
			TRC_LOGGER.exception(LogLevel.ERROR, "com.welnomex.archiveagent.Server", "main", e);
			MSG_LOGGER.message(LogLevel.ERROR, "com.welnomex.archiveagent.Server", "main", "CYNAA0016E", e);
		}
		new Thread(server).start();

		server.registerWithKernel();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.Server", METHOD);

	}
}
