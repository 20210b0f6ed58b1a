package com.welnomex.probe;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.model.MemoryDumpInfo;
import com.ibm.tivoli.itcam.dc.IAgentFactory;
import com.ibm.tivoli.itcam.dc.event.ARM4TransactionDataHandler;
import com.ibm.tivoli.itcam.dc.scheduler.CommandListener;
import com.ibm.tivoli.itcam.dc.scheduler.ScheduledCommand;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.StringTokenizer;
import java.util.TimerTask;

public class ProbeController extends WelnomexService implements ProbeControllerIntf, ProbeControllerIntfExtended, Runnable, IProbeControllerSecondaryDCManager, ProbeConstants {
	private static final IExtendedLogger traceLogger = LogUtil
			.getTraceLogger("CYN.trc.shared.ProbeController");
	private boolean mpEnabled = false;
	
	private int mpSamplingInterval = -1;

	private IAgentFactory agentFactory = null;

	/**
	 * Get the agent factory that will be used to create the agent capabilities.
	 * <p>
	 * The factory class is taken from the system property
	 * "am.shareddc.agentfactory.impl"; if that class cannot be loaded, the
	 * native agent factory is used instead. The factory is created once and
	 * cached.
	 * 
	 * @return the factory used to create various agents in the shared data
	 *         collector code, or null if it could not be created
	 */
	private IAgentFactory getAgentFactory(){
		String METHOD = "getAgentFactory()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}
		// The factory is created on the first successful call only; later calls return the cached
		// instance.
		if (agentFactory == null) {
			Object returnObj = null;
			try {
				// The loader runs privileged so that reading the system property and loading the
				// class work under a security manager; any Throwable is handed back as the result
				// and rethrown outside.
				returnObj = AccessController.doPrivileged(new PrivilegedAction() {
					@SuppressWarnings("unchecked")
					public Object run() {
						Object returnObject = null;
						try {
							String implClassname = System.getProperty("am.shareddc.agentfactory.impl", "com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory");
							
							Class agentClass = null;
							try {
								agentClass = Class.forName(implClassname);
							} catch (ClassNotFoundException cnfe) {
								// When the default class itself is missing there is nothing to
								// fall back to, so the failure is passed on instead of retrying
								// the same name.
								if (implClassname.equals("com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory")) {
									throw cnfe;
								}
								if (traceLogger.isLogging(LogLevel.ERROR)) {
									traceLogger
											.log(LogLevel.ERROR,
													this,
													"getAgentFactory()",
													"Unable to load class "
															+ implClassname
															+ " because: "
															+ cnfe
																	.toString()
															+ ".  Will attempt using default class "
															+ "com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory"); 
								}
								agentClass = Class
										.forName("com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory");
							}
							// Failures here, including a class that is not an IAgentFactory, end
							// in the outer catch; agentFactory stays null, so the next call tries
							// again.
							returnObject = agentClass.newInstance();
						} catch (Throwable t) {
							returnObject = t;
						}
						return returnObject;
					}
				});
				if ( returnObj != null ) {
					if ( returnObj instanceof Throwable ) {
						throw (Throwable)returnObj;
					} else {
						agentFactory = (IAgentFactory)returnObj;
					}
				}
			} catch ( Throwable t) {
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this,
							"getAgentFactory()", t);
				}
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, agentFactory);
		}
		return agentFactory;
	}

	/**
	 * Returns the ARM4 transaction listener.
	 * @return the transaction listener being used to capture ARM transactions
	 */
	public ITransactionListener getTransactionListener() {
		return ARM4TransactionDataHandler.TransactionListener.getInstance();
	}

	class ProbeControllerShutdown implements Runnable {

		public void run() {
			final String METHOD = "run";
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
			}
			try {
				// Waits one second before stopping, and an interrupted sleep is logged and
				// shutdown still proceeds.
				Thread.sleep(1000);
			} catch (Exception e) {
				if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
				}
			}
			// The probe system is stopped before the application server is asked to stop.
			ProbeSystem.stop();
			
			ProbeSystem.getAppServer().stopServer(true);
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
		}
	}
	/** 
	 * Applies a scheduled monitoring level, together with the method
	 * profiling settings, when its scheduled command fires.
	 */
	class MonitoringLevelController implements CommandListener {
		int level;
		
		boolean mpScheduleEnabled = false;
		int mpInterval = -1;
		ProbeController c;
		
		public MonitoringLevelController(ProbeController c, int level, String enabledStr, String interval) {
			this.c = c;
			this.level = level;
				
			//now check if sampling is also enabled
			if (enabledStr != null && enabledStr.equalsIgnoreCase("1")) {
				if (interval != null) { 
					try {
						mpInterval = Integer.parseInt(interval);
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
						mpInterval = -1;
					}
					// A parsed interval of -1 is treated the same as a missing one, so "-1" leaves
					// sampling disabled.
					if (mpInterval != -1)				
						mpScheduleEnabled = true;				
				}
			}
		}
		
		public void handleCommand(ScheduledCommand cmd) {
			String METHOD = "handleCommand(ScheduledCommand cmd)";
			traceLogger.log(LogLevel.INFO, this, METHOD, cmd.toString());
			try {
				// These assignments write the outer controller's fields, not the ones of c, and
				// they happen before the level is applied.
				mpEnabled = mpScheduleEnabled;
				mpSamplingInterval = mpInterval;
				ProbeSystem.setMPEnabled(mpEnabled);
				ProbeSystem.setMPSamplingInterval(mpInterval);
				c.setMonitoringLevel(level);
				// Records the level that ProbeSystem reports after the change, which need not
				// equal the requested level.
				ProbeSystem.updateStateTable("MOD_LEVEL", ProbeSystem.getModLevel()+"");

			} catch (Exception e) {
				traceLogger.log(LogLevel.ERROR, this, METHOD,
						"Error in handleCommand() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
			}
		} 
		public int getMODLevel() {
			return level;
		}
	}

	static class MemoryDumpTimerTask extends TimerTask {
		MemoryDumpInfo mdi;
		private final ProbeController controller;
		public MemoryDumpTimerTask(ProbeController controller, MemoryDumpInfo mdi) {
			this.controller = controller;
			this.mdi = mdi;
		}
		public void run() {
			controller.triggerHeapDump(mdi);
		}
	}

	/**
	 * Parsed from "name[,type]", for example "jdbc,edge" gives enableType 1 and "jdbc" alone gives
	 * 3. Tokens after the second are ignored.
	 */
	private class AdditionalAspectFamily {
		String familyName;
		// 1 = edge, 2 = nested, 3 = both
		byte enableType;
		AdditionalAspectFamily(String propertyValue) throws Exception {
			StringTokenizer tokenizer = new StringTokenizer(propertyValue, ",");
			// An empty value leaves familyName null without raising an error.
			if (tokenizer.hasMoreTokens())
				familyName = tokenizer.nextToken();
			enableType = 3;
			String sEnableType = null;
			if (tokenizer.hasMoreTokens()) {
				sEnableType = tokenizer.nextToken();
				// The type is matched without regard to case; any other word raises an exception
				// naming the whole property value.
				if (sEnableType.equalsIgnoreCase("edge"))
					enableType = 1;
				else if (sEnableType.equalsIgnoreCase("nested"))
					enableType = 2;
				else if (sEnableType.equalsIgnoreCase("both"))
					enableType = 3;
				else
					throw new Exception("Invalid Aspect Enablement parameter: " + propertyValue);
			}
		}
	}
}
