/*
 * Polls a performance summary for one server on a daemon timer and publishes each result two ways:
 * as probe stats on a per-server visitor, and as a stat record sent through that visitor's
 * gateway. The constructor resolves the visitor and gateway, and start schedules an ImsTimerTask
 * whose run calls poll, then pollPerfSummary, then updateVisitorPmiStats and sendDataToAA. The
 * visitor and gateway fields are shared across ticks and looked up again on the timer thread
 * whenever they are still null. stop halts the server info and cancels both task and timer.
 */
package com.welnomex.publish.ims;

import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.common.log.Log;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.pmi.PmiAgentFactory;
import com.welnomex.publish.AaGateway;
import com.welnomex.publish.BasePsVisitor;
import com.welnomex.publish.Configurator;
import com.welnomex.publish.IPmi;
import com.welnomex.publish.IPmiServerInfo;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Timestamp;
import java.util.Timer;
import java.util.TimerTask;

public class ImsPmiTask extends IPmi {

    public final static String COPYRIGHT =
     "Licensed Materials - Property of ExampleCo\n" +
     "5724-L62\n\n" +
     "(C) Copyright ExampleCo 2004 All Rights Reserved.\n\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n" +
     "@(#)00  1.2  itcam.ms/ppe.publish/java/com/welnomex/publish/ims/ImsPmiTask.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 7/31/05 16:08:51\n";

    private static Log _log = new Log(ImsPmiTask.class);

	// log messages
	private final static IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(
			"CYN.msg.publishserver",
			"com.ibm.tivoli.publish.resource.LogMessages");

	// trace messages
	private final static IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger("CYN.trc.publishserver");

    // Service member variables

    private TimerTask timerTask = null;

    /**
     * Daemon timer, so it never keeps the JVM alive by itself; start replaces it when scheduling
     * on it fails.
     */
    private Timer timer = new Timer(true);

    /**
     * Default polling interval in seconds, used by getSleepTime when the polling property is
     * absent, giving 60 * 1000 = 60000 ms.
     */
    private final static int sleep_Time = 60;

    /**
     * Milliseconds before the first tick on a normal start.
     */
    private final static long initial_delay = 5000; // 5 sec.

    // PMI Stats
    private BasePsVisitor psVisitor;
    /**
     * Cached gateway; stays null until a visitor exists, and sendDataToAA retries the lookup.
     */
    private AaGateway mGateway;

    public ImsPmiTask(IPmiServerInfo serverInfo) {

    	super(serverInfo);

    	final String METHOD = "ImsPmiTask(IPmiServerInfo serverInfo)";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // A TimerTask can be scheduled only once, so start builds a fresh one before scheduling
        // and this instance is only a placeholder.
        timerTask = new ImsTimerTask(this);
        // Names the property that getSleepTime reads for the interval.
        setPmiPollingPropName("IMS_POLLING_PROP");
        // getSleepTime in this class reads the configurator rather than this inherited field.
        sleepTime = sleep_Time;

        // get the visitor for PMI stats notification
        psVisitor = BasePsVisitor.getInstanceForServer(serverInfo.getOctigateId());
        // The visitor may not be registered yet; both fields then stay null and are looked up
        // again on each tick.
        if(psVisitor != null) {
        	mGateway = psVisitor.getAaGateway();
        }

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    } // ctor

    public void start() {

    	final String METHOD = "start()";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        try {

        	timerTask = new ImsTimerTask(this);
        	// Fixed-rate scheduling with the interval read from configuration at this moment, so a
        	// changed property only takes effect on the next start.
        	timer.scheduleAtFixedRate(timerTask, initial_delay, this.getSleepTime());

        } catch (IllegalStateException ill) {

        	// Reached when the timer was already cancelled, for example by an earlier stop, or the
        	// task could not be scheduled; the warning is best effort.
        	try {
        		if(TRC_LOGGER.isLogging(LogLevel.WARN)) {
            		TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "IllegalStateException while trying to schedule IMS timer for probe " + getServerInfo().getOctigateId());
            	}
        	} catch (Throwable t) {
        	}

        	try {
        		// A cancelled timer accepts no new tasks, so it is discarded and replaced with a
        		// new daemon timer.
        		timer.cancel();
        	} catch (Throwable t) {
        	}

        	timerTask = new ImsTimerTask(this);
        	timer = new Timer(true);
        	// The retry runs with no initial delay, and any exception from it leaves start
        	// uncaught.
        	timer.scheduleAtFixedRate(timerTask,0,this.getSleepTime());
        }

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    } // start

    public void stop() {

    	final String METHOD = "stop()";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

		// Server info is stopped first; cancelling the task and timer only prevents further ticks
		// and does not interrupt one already running.
		getServerInfo().stop();

		try {
	    	timerTask.cancel();
		} catch (Throwable t) {
		}

		try {
	    	// After this, a later start reaches the recovery branch in start, which creates a new
	    	// timer.
	    	timer.cancel();
		} catch (Throwable t) {
		}

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    } // stop

    public long getSleepTime() {

        Configurator configurator = Configurator.getInstance();
        // The property value is in seconds, for example 30 becomes 30000 ms; the configurator
        // supplies 60 when the property is missing.
        long delay = configurator.getPropertyLong(getPmiPollingPropName(), sleep_Time);
        return delay * 1000;

    } //getSleepTime

    public void poll() {

    	final String METHOD = "poll()";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        try {
        	// An exception escaping a TimerTask ends the timer thread and all later ticks, so
        	// every Throwable is swallowed here.
        	pollPerfSummary();
        } catch(Throwable t) {
        }

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    } // poll

    public void pollPerfSummary() {

    	final String METHOD = "pollPerfSummary()";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        try {
            // Time is captured before the fetch so the record reflects when the poll began.
            long currentTime = System.currentTimeMillis();

	    	final PerfSummary perfSummary = PmiAgentFactory.getInstance().getPerfSummary(getServerInfo().getOctigateId(), false);

	        // A null summary publishes nothing this tick; no retry happens until the next
	        // interval.
	        if(perfSummary != null) {
	            updateVisitorPmiStats(perfSummary);
	        }

	        if(perfSummary != null) {
	            sendDataToAA(perfSummary, currentTime);
	        }

		} catch (Throwable e) {

			try {
               	if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
	               	TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, e);
	            	TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception: having trouble getting PMI info from: " +
			                              "AdminServer: " +      getServerInfo().getAdminServerName() +
			                              " Port       : " +     getServerInfo().getPortNumber() +
			                              " Node       : " +     getServerInfo().getNodeName() +
			                              " App Server : " +     getServerInfo().getAppServerName()
			                    	  );
               	}
			} catch (Throwable logError) {
				// Falls back to stderr only when logging itself throws.
				e.printStackTrace(System.err);
			}
		}

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    } // pollPerfSummary

    // Update perf stats for subscribers
    private void updateVisitorPmiStats(PerfSummary perfSummary) {

    	final String METHOD = "updateVisitorPmiStats(PerfSummary perfSummary)";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // Retries the visitor lookup in case it was registered after construction.
        if(psVisitor == null) {
            psVisitor = BasePsVisitor.getInstanceForServer(getServerInfo().getOctigateId());
        }

        if(psVisitor != null) {
            // Visitor stats are updated before the gateway send, so subscribers see the values
            // even when no gateway is available.
            psVisitor.setPmiProbeStats(
            		      perfSummary.getJVMCPUTime(),
            		      perfSummary.getPagingRate(),
            		      perfSummary.getSessionCount(),
            		      perfSummary.getFreeMemory(),
            		      perfSummary.getTotalMemory(),
            		      perfSummary.getProperties()
            		     );
        }

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    } // updateVisitorPmiStats

    // Send Data to AA
    private void sendDataToAA(PerfSummary perfSummary, long currentTime) {

    	final String METHOD = "sendDataToAA(PerfSummary perfSummary, long currentTime)";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        if(getServerInfo() != null) {
            PmiStatRecord statRecord = new PmiStatRecord();
            statRecord.setProbeId(getServerInfo().getOctigateId());
            statRecord.setCurrentTime(new Timestamp(currentTime));
            statRecord.setJvmFreeMemory(perfSummary.getFreeMemory());
            // Used memory is derived as total minus free, e.g. 512 total and 200 free give 312.
            statRecord.setJvmMemoryUsed(perfSummary.getTotalMemory() - perfSummary.getFreeMemory());
            statRecord.setJVMCPU(perfSummary.getJVMCPUTime());
            statRecord.setSystemCPU(perfSummary.getCPUUtilization());
            statRecord.setNumOfSessions(perfSummary.getSessionCount());

            // Resolves the gateway through the visitor only while it is still null, caching it for
            // later ticks.
            if(mGateway == null) {
                if(psVisitor == null) {
                    psVisitor = BasePsVisitor.getInstanceForServer(getServerInfo().getOctigateId());
                }
                if(psVisitor != null) {
                    mGateway = psVisitor.getAaGateway();
                }
            }

            if(mGateway == null) {
                if(psVisitor == null) {
                    psVisitor = BasePsVisitor.getInstanceForServer(getServerInfo().getOctigateId());
                }
                if(psVisitor != null) {
                    mGateway = psVisitor.getAaGateway();
                }
            }

            if(mGateway != null) {
                // Send the data to AA
                mGateway.sendPmiData(statRecord);
            }
            else {
		        // Without a gateway this tick's record is dropped; the next tick tries the lookup
		        // again.
		        if(TRC_LOGGER.isLogging(LogLevel.WARN)) {
			        TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Unable to get AA Gateway for server " + getServerInfo().getAppServerName());
		        }
            }
        }
        else {
		    if(TRC_LOGGER.isLogging(LogLevel.WARN)) {
			    TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Unable to acces Server Info !!!");
		    }
        }

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    } // sendDataToAA

    /**
     * Static nested task that holds its owner explicitly, so each scheduled instance drives
     * exactly one ImsPmiTask.
     */
    static class ImsTimerTask extends TimerTask {

    	private final ImsPmiTask owner;

    	ImsTimerTask(ImsPmiTask owner) {
	    	super();
	    	this.owner = owner;
    	}

    	public void run() {

    		final String METHOD = "run()";

   			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			}

			try {
                // Only Exception is caught here; poll already swallows every Throwable from the
                // polling work.
                this.owner.poll();
			}
			catch (Exception e) {
				try {
					if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
						TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Error while executing IMS Timer task for " + owner.getServerInfo().getOctigateId());
						TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, e);
					}
				} catch (Throwable t) {
				}
			}

			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}

    	} // run

    } // inner class ImsTimerTask

} // class
