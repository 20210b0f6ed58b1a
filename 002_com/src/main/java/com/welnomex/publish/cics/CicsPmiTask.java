/*
 * Polls a performance summary for one server once a minute on a shared daemon timer. It pushes the
 * figures into the server's visitor and sends them as a stat record through that visitor's
 * gateway. start schedules a PmiTimerTask whose run calls pollPmiInfo, which fetches the summary
 * and passes it to updateVisitorPmiStats and then sendDataToAA. The visitor and gateway are looked
 * up in the constructor and again lazily while still null, because the lookup may find nothing at
 * construction time. stop cancels this instance's task, purges the timer, then drops the property
 * listener and base state.
 */
package com.welnomex.publish.cics;

import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.common.log.Log;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.pmi.PmiAgentFactory;
import com.welnomex.publish.AaGateway;
import com.welnomex.publish.BasePsVisitor;
import com.welnomex.publish.IPmi;
import com.welnomex.publish.IPmiServerInfo;

import java.sql.Timestamp;
import java.util.Timer;
import java.util.TimerTask;

public class CicsPmiTask extends IPmi {

	private static final String COPYRIGHT = "(c) 2002-2003 Fabrikam Ltd.\nAll Rights Reserved\n";

    private AaGateway mGateway;
    
	private TimerTask timerTask = null;
	
	/**
	 * Poll period in seconds; getSleepTime converts it to milliseconds.
	 */
	private static final int sleep_Time = 60;	
	
	private BasePsVisitor psVisitor;

	/**
	 * One daemon timer is shared by all instances, so a slow poll in one task delays the others;
	 * stop cancels only this instance's task and leaves the timer running.
	 */
	private static Timer cTimer = new Timer(true);
	
	private static Log cLog = new Log(CicsPmiTask.class);

	/**
	 * Delay in milliseconds before the first poll on the normal start path; the recovery paths and
	 * reschedule use zero instead.
	 */
	private final static long initial_delay = 10000;

    
	/**
	 * The timer task built here is replaced by start before scheduling; if the visitor lookup
	 * returns null, mGateway stays null until sendDataToAA retries it.
	 */
	public CicsPmiTask(IPmiServerInfo serverInfo) {
		super(serverInfo);
        timerTask = new PmiTimerTask(this);
        
        psVisitor = BasePsVisitor.getInstanceForServer(serverInfo.getOctigateId());
        
        if (psVisitor != null)
        {
           mGateway = psVisitor.getAaGateway();
        }
	}

	public void start() {
		try {
	        
	        try {
	        	
				timerTask = new PmiTimerTask(this);
				// Fixed-rate scheduling with a 10000 ms delay and a 60000 ms period runs polls at
				// about 10 s, 70 s and 130 s after start; a late run is followed by catch-up runs.
				cTimer.scheduleAtFixedRate(timerTask, initial_delay, getSleepTime());
			
	        } catch (IllegalStateException ill){
	        	
				// Timer throws IllegalStateException when it has been cancelled or its thread has
				// died, or when this task was already scheduled or cancelled.
				cLog.warn("WARN", "Received illegal state while scheduling CICSPMI task." );
			
				//Strange... it seems that timerTask has been cancelled by somebody else
				//cancel timer too, just to make sure that there isnt a hidden cancelled timer task
				try { 
	                // Timer.cancel discards every task scheduled on the shared timer, including
	                // tasks of other instances.
	                cTimer.cancel();
				} catch (Exception e){}
				
				timerTask = new PmiTimerTask(this);
				// A new daemon timer replaces the static field, so later starts by any instance
				// use it, and this poll begins with no delay.
				cTimer = new Timer(true);
				cTimer.scheduleAtFixedRate(timerTask, 0, getSleepTime());
				
	        }
	        	
	     } catch (Exception e){		
				cLog.warn("WARN", "Exception while starting CICSPMI task." + getServerInfo().getAdminServerName());
		}
	        	
	}

	public void stop() {
		
		try {
			// If this throws, control jumps to the catch below and the cancel and purge are
			// skipped; the listener removal and clean still run.
			getServerInfo().stop();
		
			// Each call has its own catch so that a failure in one still lets the other run.
			try { timerTask.cancel();
			} catch (Throwable t) {}
			
			// Removes cancelled tasks from the shared timer's queue so they are not held until
			// their next due time.
			try { cTimer.purge();
			} catch (Throwable t){}
		} catch (Exception e){		
				cLog.warn("WARN", "Exception while stopping CICSPMI task." + getServerInfo().getAdminServerName());
		}

		try {
			unRegisterPropListener();
		} catch (Exception e){		
			cLog.warn("WARN", "Exception while unregistering property listener for CICSPMI task." + getServerInfo().getAdminServerName());
		}
		
		// Runs after both try blocks, whether or not the steps above raised an exception.
		super.clean();
	}

	/**
	 * Cancels the current task and schedules a new one with no delay, so the next poll runs at
	 * once and later ones follow every getSleepTime milliseconds; it recovers from
	 * IllegalStateException the same way start does.
	 */
	private void reschedule() {

		try { 
			// A cancelled TimerTask cannot be scheduled again, which is why a new PmiTimerTask is
			// built below.
			timerTask.cancel();
		} catch (Exception e){		
				cLog.warn("WARN", "Exception while stopping CICSPMI task." + getServerInfo().getAdminServerName());
		}
	
        
        try {
	        
	        try {
				timerTask = new PmiTimerTask(this);
				cTimer.scheduleAtFixedRate(timerTask, 0, getSleepTime());
			
	        } catch (IllegalStateException ill){
	        	
				cLog.warn("WARN", "Received illegal state while scheduling CICSPMI task." );
			
				//Strange... it seems that timerTask has been cancelled by somebody else
				//cancel timer too, just to make sure that there isnt a hidden cancelled timer task
				try { 
	                cTimer.cancel();
				} catch (Exception e){}
				
				timerTask = new PmiTimerTask(this);
				cTimer = new Timer(true);
				cTimer.scheduleAtFixedRate(timerTask, 0, getSleepTime());
				
	        }
	        	
	     } catch (Exception e){		
				cLog.warn("WARN", "Exception while starting CICSPMI task." + getServerInfo().getAdminServerName());
		}
	}
	
	/**
	 * Accepts any key and value and ignores both; nothing changes.
	 */
	public void updatePmiProperty(String key, String val) {
		//Not handling any config keys for CICSPMI task yet
	}

    public long getSleepTime() {
        // 60 * 1000 = 60000 ms, computed in int and widened to long on return.
        return sleep_Time * 1000;
    }
	    
	public void pollPmiInfo() {

		try {
			// Taken before the fetch so the record's time marks when the poll began, not when the
			// summary arrived.
			long timeStamp = System.currentTimeMillis();
			PerfSummary summary = PmiAgentFactory.getInstance().getPerfSummary(getServerInfo().getOctigateId(), false);

			// A null summary means nothing is updated or sent this cycle; the next timer run tries
			// again.
			if (summary != null) {
                updateVisitorPmiStats(summary);
            }
            
			// send it to AA
    		if (summary != null)
				sendDataToAA(summary, timeStamp);

		} catch (Throwable e) {
			try {
            	// The catch takes Throwable, Errors included, so a failed poll is logged here and
            	// does not reach the timer thread; if logging itself fails, the original stack
            	// trace goes to standard error.
            	cLog.error("ERROR", e);
            	cLog.debugMessage("" +  e);
            	//log additional information..
            	cLog.debugMessage("Exception: having trouble getting CICSPMI info from:");
            	cLog.debugMessage("AdminServer: " + getServerInfo().getAdminServerName());
            	cLog.debugMessage("Port       : " + getServerInfo().getPortNumber());
            	cLog.debugMessage("Node       : " + getServerInfo().getNodeName());
            	cLog.debugMessage("App Server : " + getServerInfo().getAppServerName());
            }
            catch (Throwable t) {
            	e.printStackTrace(System.err);
            }
		}
	}

	/**
	 * Looks the visitor up again if none is held yet, then pushes CPU time, paging rate, sessions,
	 * memory and properties to it; with no visitor the figures are dropped.
	 */
	private void updateVisitorPmiStats(PerfSummary summary) {

        if (psVisitor == null)
            psVisitor = BasePsVisitor.getInstanceForServer(getServerInfo().getOctigateId());
        
        if (psVisitor != null) {
            psVisitor.setPmiProbeStats(summary.getJVMCPUTime(), summary.getPagingRate(), summary.getSessionCount(), summary.getFreeMemory(), summary.getTotalMemory(), summary.getProperties());
        }
        
    }

	/**
	 * Builds a record keyed by the server's id and sends it through the gateway, looking up
	 * visitor and gateway lazily; with no server info or no gateway it only logs a warning.
	 */
	private void sendDataToAA(PerfSummary summary, long timeStamp) {
		
		if (getServerInfo() != null) {
			PmiStatRecord record = new PmiStatRecord();
			record.setProbeId(getServerInfo().getOctigateId());
			long resultantMem = 0;
			
			record.setCurrentTime(new Timestamp(timeStamp));
	
			resultantMem = summary.getFreeMemory();
					
			record.setJvmFreeMemory(resultantMem);
			// Used memory is total minus free: with 512 MB total and 128 MB free the record gets
			// 384 MB.
			record.setJvmMemoryUsed((summary.getTotalMemory() - resultantMem));
	
			record.setJVMCPU(summary.getJVMCPUTime());
			
			record.setSystemCPU(summary.getCPUUtilization());
	        
			record.setNumOfSessions(summary.getSessionCount());
			
			if (mGateway == null)
			{
			    //perform lazy-init
			    if (psVisitor == null)
		            psVisitor = BasePsVisitor.getInstanceForServer(getServerInfo().getOctigateId());

		        if (psVisitor != null)
		            mGateway = psVisitor.getAaGateway();
			}
			
	        if (mGateway == null)
	        {
	            //perform lazy-init
	            if (psVisitor == null)
	                psVisitor = BasePsVisitor.getInstanceForServer(getServerInfo().getOctigateId());

	            if (psVisitor != null)
	                mGateway = psVisitor.getAaGateway();

	        }
	        
			
			if (mGateway != null)
				mGateway.sendPmiData(record);
			else
				cLog.warn("WARN","Unable to get AA Gateway for server " + getServerInfo().getAppServerName());
		}
		else{
			cLog.warn("WARN", "Unable to acces Server Info !!!" );
		}
	}

	/**
	 * Static nested task that holds its owner explicitly, so each scheduled run polls that one
	 * instance.
	 */
	static class PmiTimerTask extends TimerTask {
		
	        private final CicsPmiTask owner;
		
		PmiTimerTask(CicsPmiTask instance){
			owner = instance;
		}		
		/**
		 * An exception escaping run would end the timer's thread and make later scheduling on that
		 * timer throw IllegalStateException, the case start and reschedule handle by building a
		 * new timer.
		 */
		public void run(){
	           
			try {
				
				owner.pollPmiInfo();
			
			} catch (Exception e) {

				try {
	   				cLog.error("ERROR", e);
	            	cLog.debugMessage("" +  e);
	            	//log additional information..
	            	cLog.debugMessage("Exception: having trouble getting CICSPMI info from:");
	            	cLog.debugMessage("AdminServer: " + owner.getServerInfo().getAdminServerName());
	            	cLog.debugMessage("Port       : " + owner.getServerInfo().getPortNumber());
	            	cLog.debugMessage("Node       : " + owner.getServerInfo().getNodeName());
	            	cLog.debugMessage("App Server : " + owner.getServerInfo().getAppServerName());
	            }
	            catch (Throwable t) {
	            	e.printStackTrace(System.err);
	            }
			}
		}
            } 
	
}
