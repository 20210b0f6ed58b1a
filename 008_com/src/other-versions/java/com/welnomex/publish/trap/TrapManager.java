package com.welnomex.publish.trap;

import com.welnomex.common.audit.Audit;
import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
Manager class for traps.  Maps trap IDs to their trap and alert listener instances.
*/
public class TrapManager
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
		"@(#)70   1.3   ppe.publish/src/java/com/welnomex/publish/trap/TrapManager.java, am_ppe.publish, claret 12/30/04 20:40:13\n"; 

	/**
	 * Common utility classes.
	 */
 	private static final IExtendedLogger  MSG_LOGGER = LogUtil.getMessageLogger( "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages" );
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	/**
	 * Resolves the class through loadClass on first use and caches it in trapManagerClass; a
	 * ClassNotFoundException surfaces as NoClassDefFoundError.
	 */
	private static	Log cLog = new Log(TrapManager.trapManagerClass == null ? trapManagerClass = loadClass("com.welnomex.publish.trap.TrapManager") : TrapManager.trapManagerClass);

    private static Audit cAudit = new Audit();

	/**
	 * Maps the probe ID to a weak reference of its trap manager.
	 */
	private static HashMap cGlobalRep = new HashMap();

	/**
	 * Map that maps the trap ID to a list of InstanceTuple objects.
	 */
	private HashMap mTupleMap;
	
	/**
	 * Map that maps the trap ID to a TrapDescriptor.
	 */
	private HashMap mDescMap;
	
	/**
	 * The probe ID associated with this trap manager
	 */
	private String mProbeId;
	
	/**
	 * Timer that runs the scheduled trap deactivations
	 */
	private static Timer cTimer = new Timer();

	/**
	 * Filled in lazily by the cLog initializer above.
	 */
	static Class trapManagerClass;
	
	/**
	 * Creates a trap manager for the given probe.
	 */
	TrapManager( String probeId )
	{
		String METHOD = "TrapManager( String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		mTupleMap = new HashMap();
		mDescMap = new HashMap();
		mProbeId = probeId;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	public void finalize()
	{
	}
	
	/**
	 * activate a trap.
	 * @param trapDesc the descriptor for the trap.
	 */
	synchronized public void activateTrap( TrapDescriptor trapDesc	)
	{
		String METHOD = "activateTrap( TrapDescriptor trapDesc )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		if (TRC_LOGGER.isLogging(LogLevel.INFO))
		{
			StringBuffer sb = new StringBuffer();
			sb.append("TrapMgr '");
			sb.append(getProbeId());
			sb.append("' Activating trap ");
			sb.append(trapDesc.getTrapId());
			sb.append(" ");
			sb.append(trapDesc.getTrapName());
			sb.append(" TRAP DESC PROBE ID = ");
			sb.append(trapDesc.getProbeId());
			
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, sb.toString());
		}
		
		// mDescMap is the record of active trap IDs; a second activation with the same ID is
		// ignored, not merged.
		Object checkTrap = mDescMap.get(trapDesc.getTrapId());
		// make sure we don't reactivate the trap if we have already
		// activated it.
		if (checkTrap != null)
		{
			if (TRC_LOGGER.isLogging(LogLevel.INFO))
			{
				StringBuffer sb = new StringBuffer();
				sb.append("TrapMgr '");
				sb.append(getProbeId());
				sb.append("' Trap Already activated. Ignoring trap ");
				sb.append(trapDesc.getTrapId());
				sb.append(" ");
				sb.append(trapDesc.getTrapName());
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, sb.toString());
			}
			return;
		}
		// set up the trap instance.  Only created once.
		int maxCount = 0;
		// One trap instance is shared by every listener of this trap, so deactivating any tuple
		// deactivates the same trap instance.
		TrapInstance trapInstance = TrapFactory.getInstance().createTrapInstance(trapDesc);
		// activate the trap so that the trap instance knows it can propagate alarms
		trapInstance.activate();
		ArrayList tupleList = new ArrayList();
		for (int i = 0; i < trapDesc.getActionList().size(); i++) 
		{
			trapDesc.getCondition();
			AlertDescriptor alertDesc = (AlertDescriptor) (trapDesc.getActionList().get(i));
			
			// maxCount ends up as the largest alert count across all actions and is given to the
			// deactivation listener below; with no actions it stays 0.
			int alertCnt = alertDesc.getAlertCount();
			if (alertCnt > maxCount)
				maxCount = alertCnt;
			// set up the instance name.  Here we will simply use the trap name
			String instanceName = trapDesc.getTrapName();
			// set the suppression time on the alert.
			alertDesc.setSuppressionTime(trapDesc.getSuppressionTime());
			// create an alert listener, set its parameters appropriately.
			// These parameters can not be set in the factory as they depend upon
			// the trap that is passed in
			AlertListener listener = TrapFactory.getInstance().createAlertListener(getProbeId(),instanceName, alertDesc);
			listener.setTrapDescriptor(trapDesc);
			listener.setAlertDescriptor(alertDesc);
			listener.setGroupId(trapDesc.getGroupId());
			// save the pair of trap instance and alert instance for deactivation.
			InstanceTuple tuple = new InstanceTuple(trapInstance,listener);
			// set max times for this alert to fire. (For deactivation of trap.)
			int numTimes = trapDesc.getDeactivateCount();
			// Each action listener is capped at the deactivate count; 0 or less means this cap
			// comes from a descriptor with no count-based deactivation.
			listener.setMaxActions(numTimes);
			// activate the alert so that it can listen.
			listener.activate();
			// add this pair of instances to the list.
			tupleList.add(tuple);
		}
		// create a task that will be scheduled to execute if we reach the deactivation duration.
		DeactivateTask deactivateTask1 = new DeactivateTask(this,this,trapDesc.getTrapId() ); // 'this' is the outermost instance
		// check to see if we have been asked to wait for a set number of times.
		if ( trapDesc.getDeactivateCount() > 0 )
		{
			// If we have a deactivateCount set, we are also going to create an action that we place
			// on a special alert, so lets create the task
			DeactivateTask deactivateTask2 = new DeactivateTask(this,this,trapDesc.getTrapId());
			// now lets set up a special action and listener.
			int numTimes = trapDesc.getDeactivateCount();
			// When the count is reached, the action schedules deactivateTask1 and cancels
			// deactivateTask2, so count and duration cannot both deactivate through the timer.
			DeactivateAction deactivateAction = new DeactivateAction(deactivateTask1,deactivateTask2,numTimes);
			// get the event bus for the probe.
			EventBus bus = TrapFactory.getInstance().getEventBusForProbe(getProbeId());
			// This extra listener is not one of the descriptor's actions; it exists only to count
			// firings toward deactivation, and it is stored in the tuple list so inactivateTrap
			// also stops it.
			AlertListener deactivateListener = new AlertListener(bus,trapDesc.getTrapName(),maxCount,deactivateAction);
			deactivateListener.activate();
			InstanceTuple deactivateTuple = new InstanceTuple(trapInstance,deactivateListener);
			tupleList.add(deactivateTuple);
			// was there a duration or are we infinite??
			// We need to add a timer task here too since we could expire during the deactivate wait
			if ( trapDesc.getDuration() > 0 )
			{
				// schedule the timer task with the misc timer.
				long realDuration = getRemainingDuration(trapDesc);
				// deactivateTask2 covers the case where the duration runs out before the
				// deactivate count is reached.
				cTimer.schedule(deactivateTask2,realDuration);
			}
			else // infinite duration
			{
				if (TRC_LOGGER.isLogging(LogLevel.INFO))
				{
					StringBuffer sb = new StringBuffer();
					sb.append("Infinite duration trap activated: ");
					sb.append(trapDesc.getTrapId());
					TRC_LOGGER.log(LogLevel.INFO, this, METHOD, sb.toString());
				}
			}
		}
		else // no deactivate count
		{
			if ( trapDesc.getDuration() > 0 )
			{
				// just schedule the deactivateTask1 here
				cTimer.schedule(deactivateTask1, getRemainingDuration(trapDesc) );
			}
			else
			{
				if (TRC_LOGGER.isLogging(LogLevel.INFO))
				{
					StringBuffer sb = new StringBuffer();
					sb.append("Infinite duration trap activated: ");
					sb.append(trapDesc.getTrapId());
					TRC_LOGGER.log(LogLevel.INFO, this, METHOD, sb.toString());
				}
			}
		}
		// add the trap id and this array to the table.
		mTupleMap.put(trapDesc.getTrapId(),tupleList);
		// save the trap descriptor in our map.
		mDescMap.put(trapDesc.getTrapId(),trapDesc);		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * Returns the amount of time remaining before deactivation in ms
	 * @return long remaining time in ms
	 */
	long getRemainingDuration( TrapDescriptor trapDesc )
	{
		String METHOD = "getRemainingDuration( TrapDescriptor trapDesc )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		long now = new Date().getTime();
		long actDate = now;
		// this value can be null.
		if ( trapDesc.getActivationDate() != null )
			actDate = trapDesc.getActivationDate().getTime();
		long offset = actDate - now;
		long realDuration = trapDesc.getDuration() + offset;
		if ( realDuration > 0 )
			return realDuration;
		else
			return trapDesc.getDuration();  
	}
		
	/**
	 * schedules the trap to expire after the given duration.
	 */
	public void scheduleInactivateTrap( String trapId, long duration )
	{
		String METHOD = "scheduleInactivateTrap( String trapId, long duration )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);	
		DeactivateTask deactivateTask = new DeactivateTask(this,this,trapId ); // 'this' is the outermost instance
		cTimer.schedule(deactivateTask,duration);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);	
	}
	
	/**
	 * deactivate a trap.
	 */
	synchronized public void inactivateTrap( String trapId	)
	{
		String METHOD = "inactivateTrap( String trapId )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		if (TRC_LOGGER.isLogging(LogLevel.INFO))
		{
			StringBuffer sb = new StringBuffer();
			sb.append("TrapMgr '");
			sb.append(getProbeId());
			sb.append("' Inactivating trap ");
			sb.append(trapId);
			TRC_LOGGER.log(LogLevel.INFO,this,METHOD,sb.toString());
		}
		
		ArrayList tupleList = (ArrayList) mTupleMap.get(trapId);
		if (tupleList != null )
		{
			for (int i = 0; i < tupleList.size(); i++) 
			{
               // get an Instance Tuple and deactivate each component
               InstanceTuple tuple = (InstanceTuple)(tupleList.get(i));
               if ( tuple != null )
               {
               	    // Only the trap instance is null-checked here; every listener put in by
               	    // activateTrap is non-null.
               	    if ( tuple.mTrapInstance != null )
                    	// deactivate the trap so that the trap instance knows it can no 
                    	// longer propagate alarms
                    	tuple.mTrapInstance.deactivate();
                    // deactivate the listener so that it won't generate any more actions.
                    tuple.mAlertInstance.deactivate();
               }
            }
		}
		else
		{
			if (TRC_LOGGER.isLogging(LogLevel.INFO))
			{
				StringBuffer sb = new StringBuffer();
				sb.append(" Trap ");
				sb.append(trapId);
				sb.append(" not found during deactivate.");
				TRC_LOGGER.log(LogLevel.INFO,this,METHOD,sb.toString());
			}
		}
		
		// Removing the descriptor makes later DeactivateTask runs for this ID see null and only
		// log "already deactivated".
		mTupleMap.remove(trapId);
		mDescMap.remove(trapId);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);	
	}
	/**
	 * Returns a collection of active TrapDescriptor objects.
	 * @return collection of active TrapDescriptor objects.
	 */
	synchronized public Collection getActiveTraps()
	{
		String METHOD = "getActiveTraps()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
		// A copy of the values is returned, so it does not change as traps are activated or
		// inactivated after it is returned.
		return new ArrayList(mDescMap.values());
	}
	
	/**
	 * Returns the probe id associated with this trap manager
	 * @return the probe id associated with this trap manager
	 */
	String getProbeId()
	{
		return mProbeId;
	}
	
	/**
	 * Returns the active trap instance that matches the trap id from the
	 * list of active traps.  Null if not found. 
	 * @param trapId
	 */
	synchronized public TrapDescriptor getActiveTrap( String trapId )
	{
		String METHOD = "getActiveTrap( String trapId )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
		return (TrapDescriptor) mDescMap.get(trapId);
	}

	/**
	 * Obtain a trap manager for a particular probe.  If none is found in the
	 * global map, then it is created here and returned.
	 * @param probeId the probe id.
	 * @return trap manager for the probe.
	 */
	public static TrapManager getInstanceForServer( String probeId )
	{
		String METHOD = "getInstanceForServer(String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapManager", METHOD);
		TrapManager trapManager = null;

		synchronized (cGlobalRep)
		{
			// check to see if we have one in the global map
			WeakReference ref = (WeakReference) cGlobalRep.get(probeId);
			if ( ref != null )
		     trapManager = (TrapManager) ref.get();
			
			if ( trapManager == null )
			{
		       // first instance we are creating for this probe
		       trapManager = new TrapManager(probeId);
		       // place this instance into our global trapManager map
		       ref = new WeakReference (trapManager);
		   	   cGlobalRep.put(probeId, ref);
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapManager", METHOD);

		return trapManager;
	}
	
	
	/**
	 * This method will return all the trap managers whose
	 * probe id begins with the name passed in.
	 * @param genProbeId GenericProbe name.
	 * @return a collection of TrapManager objects for that probe.
	 */
	public static ArrayList getInstancesForGenericProbe( String genProbeId )
	{
		String METHOD = "getInstancesForGenericProbe( String genProbeId )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapManager", METHOD);
		ArrayList matchingProbes = new ArrayList();
		if ( genProbeId == null ) return matchingProbes;
		Collection allRefs = cGlobalRep.values();
		Iterator iter = allRefs.iterator();
		while ( iter.hasNext() )
		{
			WeakReference ref = (WeakReference) iter.next();
			TrapManager trapMgr = (TrapManager) ref.get();
			if ( trapMgr != null )
			{
				if ( trapMgr.getProbeId() != null )
				{
					if ( trapMgr.getProbeId().startsWith(genProbeId) )
						matchingProbes.add(trapMgr);
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapManager", METHOD);
		return matchingProbes;
	}
	
	
	/**
	 * Remove the trap manager for the given probe from the global map.
	 */
	public static void releaseInstanceForServer( String probeId  )
	{
		String METHOD = "releaseInstanceForServer( String probeId )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapManager", METHOD);

		TrapManager trapManager = null;

		WeakReference ref = (WeakReference) cGlobalRep.get(probeId);
		if ( ref != null )
		  trapManager = (TrapManager) ref.get();
		if ( trapManager != null )
		{
		  cGlobalRep.remove(probeId);
	   	  // finalize is empty, so this call has no effect on the manager's active traps or timers.
	   	  trapManager.finalize();
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapManager", METHOD);
	}
	
	/**
	 * Load the specified class.
	 */
	 static Class	loadClass ( String name )
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
	
	/**
	 * Class to hold a pair of trap instance and alert listener objects.
	 */
	class InstanceTuple
	{
		TrapInstance  mTrapInstance;
		AlertListener mAlertInstance;
		
		InstanceTuple ( TrapInstance trap, AlertListener alert )
		{
			String METHOD = "InstanceTuple( TrapInstance trap, AlertListener alert )";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			mTrapInstance = trap;
			mAlertInstance = alert;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);	
		}
	}
	
	/**
	 * Class to deactivate the trap.  It extends TrapAction so that it can
	 * be attached to an alert and deactivate the trap after a number of actions.
	 */
	class DeactivateAction extends TrapAction
	{
		DeactivateTask mTask;
		DeactivateTask mCanceledTask;
		
		int mActionCntr = 0;
		int mNumTimes;
		
		
		DeactivateAction( DeactivateTask task, DeactivateTask canceledTask, int numTimes )
		{
			String METHOD = "DeactivateAction( DeactivateTask task, DeactivateTask canceledTask, int numTimes )";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);	
			mTask = task;
			mCanceledTask = canceledTask;
			mNumTimes = numTimes;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);	
		}
		
		/**
		 * The counter is read for tracing before it is incremented, so the logged value is the
		 * number of earlier firings.
		 */
		public void doAction (AlertLogEntry unUsed)
	    {
			String METHOD = "doAction( AlertLogEntry unUsed )";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);	
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			{
				StringBuffer sb = new StringBuffer();
				sb.append("Deactiate Action occurred ");
				sb.append(mActionCntr);
				sb.append(" times ");
				
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,sb.toString());
			}
			mActionCntr++;
			// Reaching the count schedules deactivation only once effectively: a later firing
			// reschedules the same task, which Timer rejects with IllegalStateException.
			if ( mActionCntr >= mNumTimes )
			{
				try
				{   
				    // deactivate after 10 seconds.
					cTimer.schedule(mTask,10000);
					if ( mCanceledTask != null )
					  mCanceledTask.cancel();
				}
				catch ( java.lang.IllegalStateException ill )
				{
					// the task may already have been scheduled or cancelled; ignore.
				}
			}
			else
			{
				// we haven't reached the final count, so just update the
				// trap counter
				TrapDescriptor desc = mTask.mTrapManager.getActiveTrap(mTask.mTrapId);
				if ( desc != null )
				   KernelAdaptor.decrementTrapCounter(desc);
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);	
        }
	}
	
	/**
	 * Class to place a trap deactivate request on the java util timer thread.
	 */
	static class DeactivateTask extends TimerTask
	{
		TrapManager mTrapManager;
		String mTrapId;
		// the trap manager that created this task
		private final TrapManager mOwner;
		
		DeactivateTask( TrapManager owner, TrapManager trapManager, String trapId )
		{
			mOwner = owner;
			String METHOD = "DeactivateTask( TrapManager trapManager, String trapId )";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);	
			mTrapManager = trapManager;
			mTrapId = trapId;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);	
		}
		
		/**
		 * Internal run method that is invoked by the timer task scheduler.
		 */
		public void run()
		{
			String METHOD = "run()";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);	
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			{
				StringBuffer sb = new StringBuffer();
				sb.append(" Expiring trap ");
				sb.append(mTrapId);
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,sb.toString());
			}
			// A null descriptor means the trap was already inactivated by another task or caller.
			TrapDescriptor desc = mTrapManager.getActiveTrap(mTrapId);
			if ( desc != null )
			{	
				if (TRC_LOGGER.isLogging(LogLevel.INFO))
				{
					StringBuffer sb = new StringBuffer();
					sb.append("TrapMgr for '");
					sb.append(mOwner.getProbeId());
					sb.append("' ; Expiring trap ");
					sb.append(mTrapId);
					sb.append(" ");
					sb.append(desc.getTrapName());
					
					TRC_LOGGER.log(LogLevel.INFO,this,METHOD,sb.toString());
				}
				// disable the descriptor.
				desc.setEnabled(false);
				// inactivate the trap to remove it from our trap manager.
                mTrapManager.inactivateTrap(mTrapId);
                // remove the internal trap from the kernel adaptor.
                KernelAdaptor.removeInternalTrap(desc);
                
                // put this trap in the audit log as a trap deactivation
                Date now = new Date();
				String deactivateData = now.toString();
				java.lang.Object parms[] = new java.lang.Object[] {deactivateData,
						   	"system",
						   	desc.getTrapName(),
						   	mTrapId,
						   	mOwner.getProbeId()
						   };
				
				// Audit parameters are time, actor "system", trap name, trap ID and probe ID, in
				// that order.
				cAudit.add("trap.deactivate", parms);
			}
			else
			{
				if (TRC_LOGGER.isLogging(LogLevel.INFO))
				{
					StringBuffer sb = new StringBuffer();
					sb.append("Trap ");
					sb.append(mTrapId);
					sb.append(" already deactivated.");
					
					TRC_LOGGER.log(LogLevel.INFO,this,METHOD,sb.toString());
				}	
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);	
		}
	}

}
