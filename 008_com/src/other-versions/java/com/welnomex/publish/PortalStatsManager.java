package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

/**
 * The PortalStatsManager is responsible for managing portal statistics.
 * 
 * It is started when the first portal probe registers and
 * stopped when the last portal probe is removed.
 */
public class PortalStatsManager
{
/**
 * Specifies the copyright notice
 */
public static final String COPYRIGHT =
// For Source Control
"Licensed Materials - Property of Example Holdings\n"
+ "5724-L62\n\n"
+ "(C) Copyright Example Holdings 2004 All Rights Reserved.\n\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n\n"
+ "@(#)55  1.2  ppe.publish/src/java/com/welnomex/publish/PortalStatsManager.java, am_ppe.publish, itcam6 6/21/05 00:47:52\n";

  private long sleeptime = 60000;

	static Log log = new Log(PortalStatsManager.class);

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			"CYN.msg.publishserver",
			"com.ibm.tivoli.publish.resource.LogMessages");

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	private static PortalStatsManager instance = null;
  private PortalStatsTimer timer = null;

	private ArrayList probes = new ArrayList();

	/**
	 * Private constructor for the Singleton
	 */
	private PortalStatsManager() {

	}

	/**
	 * get the PortalStatsManager instance object
	 */
	public static PortalStatsManager getInstance() {

		//This will avoid synchronized
		if (instance == null) {
			createPortalStatsManager();
		}
		return instance;
	}

	/**
	 * This method will create the PortalStatsManager instance object
	 */
	private static synchronized void createPortalStatsManager() {

		if (instance == null) {
			instance = new PortalStatsManager();
		}
	}

	/**
	 * The first registration starts the timer; duplicate IDs are added again and each copy needs
	 * its own deregistration before the timer stops.
	 */
	public synchronized void registerPortalProbe(String octigateID) {
		probes.add(octigateID);
		if(probes.size() == 1) {
			startPortalStatsTimer();
		}
	}

	/**
	 * Removes one occurrence only; the timer stops when the list empties. Deregistering with
	 * nothing registered leaves timer null and stopPortalStatsTimer would hit it.
	 */
	public synchronized void deRegisterPortalProbe(String octigateID) {
		probes.remove(octigateID);
		if(probes.size() == 0) {
			stopPortalStatsTimer();		
		}
	}

	/**
	 * Starts the portal stats timer.
	 */
	private synchronized void startPortalStatsTimer() {
		final String METHOD = "startPortalStatsTimer()";
		try {
			// Log message
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
						"Starting Portal Stats Timer");
			}

		} catch (Exception e) {
		}
		// A new thread is created per start; its constructor sets stopThread true, so it must be
		// cleared before start() or run() exits at once.
		timer = new PortalStatsTimer(this);

		timer.stopThread = false;
		timer.start();
	}

	/**
   * Stops portal stats notification.
	 */
	private synchronized void stopPortalStatsTimer() {
		final String METHOD = "stopPortalStatsTimer()";

		try {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
					"Stopping PortalStatsTimer");
      }
    } catch(Exception ex) {
    }
	  
		// Set before interrupt so the woken thread sees the flag when it re-tests the loop
		// condition.
		timer.stopThread = true;

	/*
	 * Attempt to wake up the Thread if it is sleeping
		 */
		try {
			// Cuts a sleep short so the thread exits without waiting the full sleeptime.
			timer.interrupt();
    } catch(Throwable ex) {
  }
	}

  private static class PortalStatsTimer extends Thread
	{
		public volatile boolean stopThread;
		private final PortalStatsManager manager;

		 public PortalStatsTimer(PortalStatsManager manager)
		{
			super();
			this.manager = manager;
			stopThread = true;
			this.setName("PortalStatsTimer");
			// Daemon so a running timer does not keep the JVM alive.
			setDaemon(true);
		}

		public void run()
		{
			final String METHOD = "run()";
		  ArrayList probeList;
			while(!stopThread) {
				try {
					StandardPsVisitor psVisitor = null;

					// Works on a copy so register/deregister can change the list while probes are
					// visited; the clone itself is taken under the manager lock.
					synchronized (manager) {
						probeList = (ArrayList)manager.probes.clone();
					}

					int size = probeList.size();
					for (int i=0; i < size; i++) {
						// A failure for one probe is ignored so the rest are still processed.
						try {
							String probeId = (String) probeList.get(i);
							//not required to synchronize here
							psVisitor = (StandardPsVisitor)BasePsVisitor.getInstanceForServer(probeId);
							if (psVisitor != null) {
								psVisitor.computePortalRequestStats();
								psVisitor.sendPortalRequestStatsToAA();
							}
						} catch (Exception e) {
						}
					}
					try {
						// Default sleeptime is 60000 ms, one report per minute.
						Thread.currentThread().sleep(manager.sleeptime);
					} catch(Exception ex) {
			}
				} catch(Exception t) {
					// log message here (Error Log)
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception occurred in PortalStatsTimer");

					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
					MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0057E");
				}
			}
		}
	}

}
