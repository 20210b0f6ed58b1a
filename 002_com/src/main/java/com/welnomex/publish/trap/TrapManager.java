/*
 * Keeps, per probe ID, the traps currently active, and for each trap the trap instance paired with
 * the alert listeners that act on it. activateTrap builds a TrapInstance through TrapFactory, one
 * AlertListener per AlertDescriptor in the action list, and, with a deactivate count, one more
 * listener whose DeactivateAction counts firings. Each trap is recorded in two maps keyed by trap
 * ID. Expiry runs through DeactivateTask objects on one static Timer shared by every manager: a
 * task disables the descriptor, calls inactivateTrap to deactivate each tuple and drop both map
 * entries, then writes an audit record. Managers come from getInstanceForServer, which caches them
 * per probe ID through weak references.
 */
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
import java.util.Vector;

/**
 * <p>
 * A TrapManager maintains a list of active traps for a given probe ID.  It also schedules the de-activation of
 * these traps on a single shared Timer object.
 * </p>
 */
public class TrapManager {
  public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-L62\n\n(C) Copyright Example Corp. 2005, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)70   1.3   ppe.publish/src/java/com/welnomex/publish/trap/TrapManager.java, am_ppe.publish, claret 12/30/04 20:40:13\n";
  public final static String ID = "@(#)70   1.11.1.4   itcam.ms/ppe.publish/java/com/welnomex/publish/trap/TrapManager.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 2/2/12 18:38:25\n";
  public final static String MAINT = "@(#)PK76068,PM29967 PM56305";

  /*
   * Statics
   */
  private static Log cLog = new Log( TrapManager.class );
  /**
   * Shared by all managers; DeactivateTask.run adds a "trap.deactivate" record to it each time it
   * expires a trap that is still active.
   */
  private static Audit cAudit = new Audit();
  private static final IExtendedLogger trcLogger = LogUtil.getTraceLogger("CYN.trc.publishserver");
  private static final IExtendedLogger msgLogger = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");

  /*
   * Map of traps and their listeners
   */
  private HashMap mTupleMap;   // map of trapId->ArrayList (of InstanceTuple)
  /**
   * Both maps always hold the same keys: activateTrap puts into both at its end and inactivateTrap
   * removes from both, and presence in mDescMap is what counts as an active trap.
   */
  private HashMap mDescMap;	   // map of trapId->TrapDescriptor instances
  
  private String mProbeId;
  
  /**
   * One Timer for every manager, so all expiries run one after another on its single background
   * thread. A TimerTask can be scheduled only once; scheduling it again throws
   * IllegalStateException, which DeactivateAction relies on catching.
   */
  private static Timer cTimer = new Timer();
  
  /**
   * Set by inactivateAllTraps and never cleared by this class, so only the first call to
   * inactivateAllTraps on a manager does any work.
   */
  private boolean deactivatedAllTraps = false;
  /**
   * Once inactivateAllTraps meets a SERVER_RESOURCE/UNAVAILABLE trap this becomes true and stays
   * true, and every later DeactivateTask created by this manager then skips
   * KernelAdaptor.removeInternalTrap.
   */
  private boolean unAvailableTrap = false;
  
  /*
   * TrapManager is only instantiated from within the same package so this ctor
   * is made "package private".
   */
  TrapManager( String probeId )
  {
    final String METHOD = "TrapManager( String probeId)";

    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
    {
        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );    
    }
    
    unAvailableTrap = false;
    
	  mTupleMap = new HashMap();
    mDescMap = new HashMap();	  
    mProbeId = probeId ;
    
    deactivatedAllTraps = false;
    
    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
    {
        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );        
    }
  }
  
  /**
   * Has an empty body, so neither the explicit call in releaseInstanceForServer nor a collector
   * call deactivates traps or cancels their scheduled tasks.
   */
  public void finalize( )
  {
  }

  /**
   * Activates a given trap.
   * @param trapDesc the trap descriptor for the given trap
   */
  public synchronized void activateTrap( TrapDescriptor trapDesc )
  {
    final String METHOD = "activateTrap( TrapDescriptor trapDesc )";

    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
    {
        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    if (trcLogger.isLogging(LogLevel.INFO))
    {
        trcLogger.log( LogLevel.INFO, this, METHOD, "TrapMgr '"+getProbeId()+
				                               "' Activating trap "+trapDesc.getTrapId()  
				                               +" "+trapDesc.getTrapName() 
				                               + " TRAP DESC PROBE ID = " + trapDesc.getProbeId());	
    }
	
	/*
	 * Ignore a trap whose ID is already active.
	 *
	 * Note: the trap name isn't used here rather the trap Id.
	 */
	Object checkTrap = mDescMap.get( trapDesc.getTrapId() );
	// Only the trap ID decides this; a second descriptor with an active ID is dropped whole,
	// including its listeners, duration and deactivate count, until the first is inactivated.
	if ( checkTrap != null )
	{
	  /*
	   * this trap has already been activated ...
	   */
	  if (trcLogger.isLogging(LogLevel.INFO))
	  {
	    trcLogger.log( LogLevel.INFO, this, METHOD, "TrapMgr '"+getProbeId()+
					                                    "' Trap Already activated. Ignoring trap "+trapDesc.getTrapId()
					                                    +" "+trapDesc.getTrapName() );
	  }
	  return;		
	}
	
	// First create the trap object ...
	int maxCount = 0;
	// These collect the largest alert count and time interval over all action descriptors and are
	// used only by the extra deactivate listener. Example: counts 2 and 5 with intervals 1000 and
	// 300 give 5 and 1000.
	long maxTimeInterval = 0;
	TrapInstance trapInstance = TrapFactory.getInstance().createTrapInstance( trapDesc );
	// The instance is activated before any listener exists, and every tuple built below shares
	// this one instance.
	trapInstance.activate( );

	ArrayList tupleList = new ArrayList();
	
	// One listener per AlertDescriptor; an empty action list creates no alert listeners, yet the
	// descriptor is still recorded as active below.
	for( int i = 0; i < trapDesc.getActionList().size(); ++i ) 
	{       
	  trapDesc.getCondition();
	  AlertDescriptor alertDesc = (AlertDescriptor)trapDesc.getActionList().get( i );
	  int alertCnt = alertDesc.getAlertCount();	  
	  if ( alertCnt > maxCount )
	  {
		maxCount = alertCnt;
	  }
	  long timeInterval = alertDesc.getTimeInterval();
	  if ( timeInterval > maxTimeInterval )
	  {
		maxTimeInterval = timeInterval;
	  }
	  
	  String instanceName = trapDesc.getTrapName();
	  
	  // The trap's suppression time is written onto each alert descriptor before a listener is
	  // created from it.
	  alertDesc.setSuppressionTime(trapDesc.getSuppressionTime());
	  
	  AlertListener listener = TrapFactory.getInstance().createAlertListener( getProbeId( ), instanceName, alertDesc, trapDesc );
	  listener.setTrapDescriptor( trapDesc );
	  listener.setAlertDescriptor( alertDesc );
	  
          listener.setGroupId(trapDesc.getGroupId());

	  //create tuple
	  InstanceTuple tuple = new InstanceTuple( trapInstance, listener );
	  
      // Every alert listener gets the trap's deactivate count as its maximum number of actions.
      int numTimes = trapDesc.getDeactivateCount();

      // set the max number of times to listen for events into the listener
      listener.setMaxActions( numTimes );
      listener.activate( );

	  // add tuple to list     
	  tupleList.add( tuple );
	} 
	
	trcLogger.log( LogLevel.INFO, this, METHOD, "Deactivate count : "+trapDesc.getDeactivateCount());
    
	// Always built; without a deactivate count it is the task the duration timer runs, otherwise
	// DeactivateAction keeps it and schedules it only when the count is reached.
	DeactivateTask deactivateTask = new DeactivateTask( this, trapDesc.getTrapId() );
	if (trapDesc.getDeactivateCount()> 0)
	{
	  // with a deactivate count, an extra listener deactivates the trap after that many actions
	  DeactivateTask deactivateTask1 = new DeactivateTask( this, trapDesc.getTrapId() );
	  int numTimes = trapDesc.getDeactivateCount();
	  trapDesc.getCondition();
	  // creating the deactivate action
      DeactivateAction action = new DeactivateAction( deactivateTask, deactivateTask1, numTimes );

	  // The extra listener listens on this probe's event bus with the largest count and interval
	  // found above, and its action is the DeactivateAction rather than an alert.
	  EventBus bus = TrapFactory.getInstance( ).getEventBusForProbe( getProbeId( ) );
	  AlertListener deactivateListener = new AlertListener( bus, trapDesc.getTrapName(), maxCount, action, maxTimeInterval );
	  deactivateListener.setTrapDescriptor( trapDesc );
	  deactivateListener.activate( );
	  //create tuple
	  InstanceTuple deactivateTuple = new InstanceTuple( trapInstance, deactivateListener );
	  //add tuple to list
	  tupleList.add( deactivateTuple );
	  
	  // The timer runs deactivateTask1, the same task DeactivateAction cancels when the count is
	  // reached, so the trap goes by whichever happens first; the count path adds a further 10000
	  // ms delay. Zero or a negative duration means no timed expiry.
	  if (trapDesc.getDuration()>0)
		{
			long realDuration = getRemainingDuration(trapDesc);
		  cTimer.schedule( deactivateTask1, realDuration);			
		}
		else
		{
		  if (trcLogger.isLogging(LogLevel.INFO))
		  {
			trcLogger.log( LogLevel.INFO, this, METHOD, "Infinite duration trap activated: "+trapDesc.getTrapId( ) );			
		  }
		}		  

	}
	else
	{
	  // With no deactivate count only the timer can expire the trap; zero or a negative duration
	  // leaves it active until inactivateTrap or inactivateAllTraps is called.
	  if (trapDesc.getDuration()>0)
	    {
	      long realDuration = getRemainingDuration(trapDesc);
	      cTimer.schedule( deactivateTask, realDuration);		    	
	    }
	    else
	    {
	      if (trcLogger.isLogging(LogLevel.INFO))
	      {
	        trcLogger.log( LogLevel.INFO, this, METHOD, "Infinite duration trap activated: "+trapDesc.getTrapId( ) );		    	  
	      }
	    }	  
	}
	
	// Everything is created, now add the tuplelist to the map/list.
	mTupleMap.put( trapDesc.getTrapId(), tupleList );
	// Maps are written only after everything is built, and under the manager's lock, so
	// synchronized lookups see either no entries for this ID or both.
	mDescMap.put( trapDesc.getTrapId(), trapDesc );

    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
    {
        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
    }
  }

	/**
	 * Returns the delay in milliseconds until the trap should expire, measured from its activation
	 * date. With no activation date the offset is 0 and the full duration comes back. Example:
	 * duration 60000 and an activation date 10000 ms ago gives offset 10000 and a result of
	 * 50000. If the result is zero or negative, the full duration is used instead, so the timer
	 * never gets a non-positive delay.
	 */
	long getRemainingDuration(TrapDescriptor trapDesc) 
	{
		final String METHOD = "getRemainingDuration( TrapDescriptor trapDesc )";
		
		if (trcLogger.isLogging(LogLevel.DEBUG_MID))
		{
			trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );        
		}
		
		long now = new Date().getTime();
		
		long actDate = now;
		
		if (trapDesc.getActivationDate() != null)
		{
			actDate = trapDesc.getActivationDate().getTime();
		}
		
		// Positive when the activation date lies in the past, negative when it lies in the future.
		long offset = now - actDate;
		
		long realDuration = trapDesc.getDuration() - offset;
		
	  	// Example: duration 60000 and an activation 90000 ms ago give -30000 here, so the branch
	  	// below returns 60000.
	  	if (realDuration > 0)
		{
			return realDuration;
		}
		else
		{
			return trapDesc.getDuration();
		}
	}

	/**
	 * Not synchronized; it only schedules a new DeactivateTask, so removal still happens in
	 * DeactivateTask.run under the manager's lock. Timer.schedule rejects a negative delay with
	 * IllegalArgumentException.
	 */
	public void scheduleInactivateTrap(String trapId, long duration) 
	{
		final String METHOD = "scheduleInactivateTrap( String trapId, long duration )";

	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );        
	    }
	      
	    DeactivateTask task = new DeactivateTask (this,trapId);
	    cTimer.schedule(task , duration);
	    
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );        
	    }
	}
	
	/**
	 * Removes every active trap of this manager at once, except unavailability traps, which get a
	 * delayed expiry instead.
	 */
	public synchronized void inactivateAllTraps()
	{
		final String METHOD = "inactivateAllTraps()";

	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );        
	    }

	    if (trcLogger.isLogging(LogLevel.DEBUG_MIN))
	    {
	        trcLogger.log( LogLevel.DEBUG_MIN, this, METHOD, 
                        " Deactivating the traps for the probe: " + mProbeId);        
	    }
	    
	    // Check and set happen under the lock, so concurrent callers cannot both get past this
	    // point.
	    if (deactivatedAllTraps)
	    {
	      //ignore, already done for this probe
	    	
	      if (trcLogger.isLogging(LogLevel.INFO))
	      {
	          trcLogger.log( LogLevel.INFO, this, METHOD, "Already traps are deactivated for this probe: " + mProbeId);		    	  
	      }	
	      if (trcLogger.isLogging(LogLevel.DEBUG_MID))
		  {
		      trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );        
		  }		      
	      return;
	    }
	    else
	    {
	    	deactivatedAllTraps = true; 
	    	trcLogger.log( LogLevel.DEBUG_MIN, this, METHOD, "Preventing inactivateTrap by other threads. setting deactivatedAllTraps = true ");
	    }		
		
		// copy the active traps, since inactivateTrap modifies the underlying map
		Vector activeTraps = new Vector (this.getActiveTraps());
		
		// A manager with no traps returns here, with deactivatedAllTraps already set.
		if (activeTraps == null || activeTraps.size() == 0)
		{
		    if (trcLogger.isLogging(LogLevel.DEBUG_MIN))
		    {
		        trcLogger.log( LogLevel.DEBUG_MIN, this, METHOD, 
	                " No traps found for the probe: " + mProbeId);        
		    }

		    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
		    {
		        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );        
		    }
		    return;
		}
		
		Iterator ite = activeTraps.iterator();
		while(ite.hasNext())	
		{
		    TrapDescriptor trapDesc = (TrapDescriptor)ite.next();
		    
		    try{
		    	//unavailability traps are deactivated delayed
		    	if (trapDesc.getCondition().getConditionTypeName().equals("SERVER_RESOURCE") && trapDesc.getCondition().getServerResource().equals("UNAVAILABLE"))
			    {
			        //the flag keeps the expiring tasks from removing the internal traps
		            unAvailableTrap = true;
			    	// The delay is 90000 ms, and the trap stays active and listening until that
			    	// task runs.
			    	scheduleInactivateTrap (trapDesc.getTrapId(),90000);   	
			    }
			    else
			    {
			    	//Deactivate all traps
					inactivateTrap(trapDesc.getTrapId());	
			    } 	
		    }
		    catch(Exception e)
		    {
		    	// A failure for one trap, including one thrown while reading its condition, is
		    	// logged and the loop moves on to the next trap.
		    	trcLogger.log( LogLevel.ERROR, this, METHOD, "Exception while deactivate the trap : " + trapDesc);
			    trcLogger.exception( LogLevel.ERROR, this, METHOD, e );		    	
		    }
		}

        if (trcLogger.isLogging(LogLevel.DEBUG_MID))
        {
            trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );        
        }
      }

	/**
	 * Inactivates a given trap.<br><br>
	 * @param trapId the unique ID for a given trap -- note that the trapName is not used here
	 */
	public synchronized void inactivateTrap( String trapId )
	{
      final String METHOD = "inactivateTrap( String trapId )";

      if (trcLogger.isLogging(LogLevel.DEBUG_MID))
      {
          trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
      }
      
      if (trcLogger.isLogging(LogLevel.INFO))
      {
          trcLogger.log( LogLevel.INFO, this, METHOD, "TrapMgr '"+getProbeId()+
			                                          "' Inactivating trap " + trapId );
      }
		
	  // get this trapId's tupleList
      ArrayList tupleList = (ArrayList)mTupleMap.get( trapId );
      
      // An unknown ID only logs; the removes below then change nothing.
      if( tupleList != null )
      {
        for( int i = 0; i < tupleList.size(); ++i )
	    {	
          InstanceTuple tuple = (InstanceTuple) tupleList.get( i );
          if (tuple != null)
          {
        	// All tuples of a trap share one trap instance, so its deactivate is called once per
        	// tuple.
        	if ( tuple.mTrapInstance != null ) 
        	{
        	  tuple.mTrapInstance.deactivate( ); 
        	}  
            tuple.mAlertInstance.deactivate( );
          }
		}
      }
      else
      {
          if (trcLogger.isLogging(LogLevel.INFO))
          {
              trcLogger.log( LogLevel.INFO, this, METHOD, " Trap " + trapId + " not found during deactivate." );
          }
      }

      // Removing both entries makes any later DeactivateTask for this ID find no descriptor and
      // only log.
      mTupleMap.remove( trapId );
      mDescMap.remove( trapId );
      
	  if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	  {
	      trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
	  }
	}
	
	/**
	 * Returns a copy of the values of mDescMap, so it does not change as traps are activated or
	 * inactivated after it is returned.
	 */
	public synchronized Collection getActiveTraps()
	{
		final String METHOD = "getActiveTraps()";

    	if (trcLogger.isLogging(LogLevel.DEBUG_MID))
    	{
        	trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
    	}
    	
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
	    }
	
	    return new ArrayList(mDescMap.values());
	}
	
	/**
	 * Package visible; the inner classes also call it, and there it resolves to the enclosing
	 * manager.
	 */
	String getProbeId()
	{
	  return mProbeId;
	}	

	/**
	 * Returns null for an ID never activated or already inactivated; DeactivateTask and
	 * DeactivateAction use that null to skip their work.
	 */
	public synchronized TrapDescriptor getActiveTrap( String trapId )
	{
		final String METHOD = "getActiveTrap( String trapId )";

    	if (trcLogger.isLogging(LogLevel.DEBUG_MID))
    	{
        	trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
    	}
    	
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
	    }
	
	    return (TrapDescriptor)mDescMap.get( trapId ); 
	}
  /*
   * Note:  The static map holds only WEAK references to the managers per probe ID, so unused
   * managers can be collected.
   */
  private static HashMap cGlobalRep = new HashMap();

  /**
   * Reuses the cached manager, or creates and caches a new one when none exists or its weak
   * reference was cleared. Since only weak references are held, a probe ID can yield a new, empty
   * manager once nothing refers to the old one; each scheduled DeactivateTask keeps its manager
   * reachable.
   */
  public static synchronized TrapManager getInstanceForServer( String probeId )
  {
	final String METHOD = "getInstanceForServer(String probeId)";

  	if (trcLogger.isLogging(LogLevel.DEBUG_MID))
  	{
      	trcLogger.entry( LogLevel.DEBUG_MID, TrapManager.class.getName(), METHOD );
  	}
  	
	TrapManager trapManager = null;
	WeakReference ref = (WeakReference)cGlobalRep.get( probeId );
	if ( ref != null ) 
	{
	  trapManager = (TrapManager)ref.get();
	}
	if ( trapManager == null )
	{
	  trapManager = new TrapManager( probeId );
	  ref = new WeakReference( trapManager );
	  cGlobalRep.put( probeId, ref );
	}

	if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	{
	    trcLogger.exit( LogLevel.DEBUG_MID, TrapManager.class.getName(), METHOD );
	}
    
	return trapManager;
  }
  
  /**
   * Not synchronized with getInstanceForServer. Matching is by prefix, so "probe1" selects
   * managers for "probe1" and "probe10"; managers already collected are skipped.
   */
  public static ArrayList getInstancesForGenericProbe( String genProbeId )
  {
	final String METHOD = "getInstancesForGenericProbe( String genProbeId )";

  	if (trcLogger.isLogging(LogLevel.DEBUG_MID))
  	{
      	trcLogger.entry( LogLevel.DEBUG_MID, TrapManager.class.getName(), METHOD );
  	}
  	
	  ArrayList matchingProbes = new ArrayList();
    // A null prefix gives an empty list without scanning the map.
    if ( genProbeId == null )
    {
      return matchingProbes;
    }
	  Collection allRefs = cGlobalRep.values();
	  Iterator iter = allRefs.iterator();
	  while( iter.hasNext( ) )
	  {
		WeakReference ref = (WeakReference)iter.next();
		TrapManager trapMgr = (TrapManager)ref.get();
		if ( trapMgr != null && trapMgr.getProbeId() != null )
		{
			if ( trapMgr.getProbeId().startsWith(genProbeId) )
			{
			  matchingProbes.add( trapMgr );
			}
		}	
	  }

	  if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	  {
	      trcLogger.exit( LogLevel.DEBUG_MID, TrapManager.class.getName(), METHOD );
	  }
    
	  return matchingProbes;
  }

  /**
   * Not synchronized; an entry is removed only while its manager is still reachable, so an entry
   * whose reference was cleared stays in the map. Active traps and their timer tasks remain as
   * they were.
   */
  public static void releaseInstanceForServer( String probeId )
  {
	final String METHOD = "releaseInstanceForServer( String probeId )";

  	if (trcLogger.isLogging(LogLevel.DEBUG_MID))
  	{
      	trcLogger.entry( LogLevel.DEBUG_MID, TrapManager.class.getName(), METHOD );
  	}
  	
	TrapManager trapManager = null;
	WeakReference ref = (WeakReference)cGlobalRep.get( probeId );
	if ( ref != null ) trapManager = (TrapManager)ref.get();
	if ( trapManager != null )
	{
	  cGlobalRep.remove( probeId );
	  trapManager.finalize();
	}

	if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	{
	    trcLogger.exit( LogLevel.DEBUG_MID, TrapManager.class.getName(), METHOD );
	}
  }

  /**
   * Pairs one listener with the trap instance it belongs to, so inactivateTrap can deactivate both
   * from the list stored under the trap ID.
   */
  class InstanceTuple
  {
	TrapInstance mTrapInstance;
	AlertListener mAlertInstance;

	InstanceTuple( TrapInstance trap, AlertListener alert )
	{
		final String METHOD = "InstanceTuple( TrapInstance trap, AlertListener alert )";
	    
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
	    }
	    
	    mTrapInstance = trap;
	    mAlertInstance = alert;

	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
	    }
	}
  }
  
  /**
   * Runs on the shared timer thread; every construction here passes the enclosing manager, so
   * mTrapManager and the enclosing instance are the same object.
   */
  class DeactivateTask extends TimerTask {
	TrapManager mTrapManager;
	String mTrapId;
	
	DeactivateTask( TrapManager trapManager, String trapId )
	{
		final String METHOD = "DeactivateTask( TrapManager trapManager, String trapId )";
	    
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
	    }
	    
		mTrapManager = trapManager;
		mTrapId = trapId;
	    
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
	    }
	}

	public void run()
	{
		final String METHOD = "run()";
	    
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
	    }
	    
	    if (trcLogger.isLogging(LogLevel.DEBUG_MIN))
	    {
	        trcLogger.log( LogLevel.DEBUG_MIN, this, METHOD, " Expiring trap "+mTrapId);           
	    }
	    
	    // A null descriptor means the trap was already removed by another path, for example the
	    // other of the two tasks, so a late run only logs.
	    TrapDescriptor desc = mTrapManager.getActiveTrap(mTrapId);
	    if (desc != null) 
	      {
	    	  if (trcLogger.isLogging(LogLevel.INFO))
	    	  {
	    	      trcLogger.log( LogLevel.INFO, this, METHOD, "TrapMgr for '"+getProbeId()+
	                                                  "' ; Expiring trap " + mTrapId + " " + desc.getTrapName());
	      }

	    // The descriptor is disabled before removal, and it stays reachable to callers holding it
	    // even after the maps drop it.
	    desc.setEnabled(false);
		mTrapManager.inactivateTrap(mTrapId);
	// Reads the enclosing manager's flag, so one unavailability trap on this manager stops
	// internal trap removal for all its later expiries.
	if (!unAvailableTrap)
	{
	    	 KernelAdaptor.removeInternalTrap(desc);	
	}
	  String dateStr = new Date().toString();
	  String userName = "system";
	  // Audit parameters in order: current date, the fixed user "system", trap name, trap ID and
	  // probe ID.
	  Object parms[] = { dateStr, userName, desc.getTrapName(), mTrapId, getProbeId() };
	  cAudit.add( "trap.deactivate", parms );
	      }
	    else
	    {
	    	if (trcLogger.isLogging(LogLevel.INFO))
	  {
	        trcLogger.log( LogLevel.INFO, this, METHOD, "Trap " + mTrapId + " already deactivated." );		    		
	    	  }
	    }
	    
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
	    }
	  }
  }

  /**
   * Counts firings of the extra listener. Example with mNumTimes 3: the first two calls decrement
   * the kernel trap counter, the third schedules mTask 10000 ms later and cancels the duration
   * task.
   */
  class DeactivateAction extends TrapAction {
	DeactivateTask mTask;
	DeactivateTask mCanceledTask;
	int mActionCntr = 0;
	int mNumTimes;

	DeactivateAction( DeactivateTask task, DeactivateTask canceledTask, int numTimes )
	{
		final String METHOD = "DeactivateAction( DeactivateTask task, DeactivateTask canceledTask, int numTimes )";

	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
	    }
	    
		mTask = task;
		mCanceledTask = canceledTask;
		mNumTimes = numTimes;
	
	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
	    }
	}

	public void doAction( AlertLogEntry unUsed )
	{
		final String METHOD = "doAction( AlertLogEntry unUsed )";

	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.entry( LogLevel.DEBUG_MID, this, METHOD );
	    }
    
	    if (trcLogger.isLogging(LogLevel.DEBUG_MIN))
	    {
	        trcLogger.log( LogLevel.DEBUG_MIN, this, METHOD, "Deactiate Action occurred "+mActionCntr+" times ");           
	    }
		
		// When isDisableAction() is true the call neither counts nor decrements the kernel
		// counter.
		if (isDisableAction())
		{
			if (trcLogger.isLogging(LogLevel.INFO))
			{
				trcLogger.log( LogLevel.INFO, this, METHOD, "Ignoring DeactivateTask "+unUsed);				
			}
			return;	
		}
		
		// Pre-increment with >= means every call after the limit also lands here; scheduling mTask
		// again then throws IllegalStateException, which is ignored, so the trap is scheduled only
		// once.
		if( ++mActionCntr >= mNumTimes )
		{
			try {
		    // deactivate after 10 seconds
		    TrapManager.cTimer.schedule( mTask, 10000 );
		    // Cancelling stops the duration timer from also expiring the trap; cancelling a task
		    // that has already run or been cancelled has no effect.
		    if ( mCanceledTask != null )
		    {
              mCanceledTask.cancel();
		    }
			}catch( IllegalStateException ill )
			{
				//do nothing
			}
		}
		else
		{
			// decrement probe running tally
			TrapDescriptor desc = mTask.mTrapManager.getActiveTrap( mTask.mTrapId ); 
			// The counter is decremented only while the trap is still active under this manager.
			if (desc != null)
			{
				KernelAdaptor.decrementTrapCounter(desc);	
			}
			
		}

	    if (trcLogger.isLogging(LogLevel.DEBUG_MID))
	    {
	        trcLogger.exit( LogLevel.DEBUG_MID, this, METHOD );
	    }	
	}
 }
}
