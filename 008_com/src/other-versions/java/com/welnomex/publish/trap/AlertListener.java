package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.TrapMethodTrace;
import com.welnomex.publish.psHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * Class: AlertListener
 * This class is an Event Listener
 * It listens for certain events on the event bus.
 * When it collects a certain number of a certain type of event,
 * it performs a certain action. It is thus like a trap setter.
 */

public class AlertListener implements EventListener, TrapConstants

{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n"
                                         + "5724-L62\n"
                                         + "\n"
                                         + "(C) Copyright Example Holdings 2005 All Rights Reserved.\n"
                                         + "\n"
                                         + "US Government Users Restricted Rights - Use, duplication or\n"
                                         + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n"
                                         + "\n"
                                         + "@(#)14   1.3   ppe.publish/src/java/com/welnomex/publish/trap/AlertListener.java, am_ppe.publish, claret 12/30/04 20:40:00\n";
  private static Log cLog = new Log(AlertListener.class);

  private EventBus      mBus;
  private String        mTrapName;
  private int           mMaxCount;
  private int           mCounter;
  private IAction       mAction;
  private String        mProbeId;
  private String        mServerName;
  private TrapDescriptor mTrapDesc;
  private AlertDescriptor mAlertDesc;
  /**
   * Checked only once mCounter reaches mMaxCount, so a listener at its limit is removed on the
   * next firing, not on the last action.
   */
  private int           mMaxActions = 0;  // zero means infinite
  private int           mActionCount = 0; // number of actions produced so far
  // group id which this alertlistener belongs to
  private String        mGroupId;

  /**
   * Kept for callers but never copied into the log entry built by getLogEntry.
   */
  private byte platformType = 0;

  /**
   * Divisor for byte-valued memory resources; 5242880 bytes gives 5.0 megabytes.
   */
  static final long MEGABYTE = 1024L * 1024L;
  /**
   * Constructor
   * @param bus the event bus which is being listened to
   * @param eventTopic the topic of event we are listening for
   * @param maxCount maximum number of occurrences before taking action
   */
  public AlertListener(EventBus bus,
                       String eventTopic,
                       int maxCount,
                       IAction action)
  {
    mBus = bus;
    mTrapName = eventTopic;
    mMaxCount = maxCount;
    mAction = action;
    // A new listener starts with no hits; onEvent resets to zero after each firing.
    mCounter = 0; // 0 hits
  }

  /**
   * getProbeId() return the Probe Id 
   */
  public String getProbeId()         { return mProbeId; }

  /**
   * setProbeId() set the Probe Id for this trap.
   */
  public void setProbeId(String probeId) { mProbeId = probeId; }

  /**
   * Used in logging alerts when producing an AlertLogEntry
   */
  public String getServerName()                       { return mServerName;}

  /**
   * Set server name
   */
  public void setServerName(String serverName)           { mServerName = serverName;}

  public void setPlatformType(byte serverName)           {this.platformType = serverName;}
  
  public byte getPlatformType()                          {return this.platformType;}
  /**
   * Getter routines
   */
  public String getEventTopic() {return mTrapName;}
  
  public int getMaxCount() { return mMaxCount;}
  
  public IAction getAction() { return mAction;}
  

  /**
   * onEvent() handles receiving an event on the event bus.
   * If maxCount is reached, the action is fired and the
   * counter is reset.
   */
  public void onEvent(SystemEvent event)
  {
    ++mCounter;
    if (cLog.isDebugEnabled())
    {
      cLog.debugMessage(" Received Topic " + event.getEventTopic() + " Count is now " + mCounter);
    }
    // With maxCount 3 the action runs on the 3rd, 6th, 9th event and so on; maxCount 0 or less
    // fires on every event.
    if (mCounter >= mMaxCount)
    {
      // deactivate the listener when max actions is non-zero
      if (mMaxActions != 0)
      {
        // With maxActions 2, events after the second action unregister the listener and return
        // without acting or resetting the counter.
        if (mActionCount >= mMaxActions)
        {
          deactivate();
          return;
        }
      } 
       
      // Take the event as a TrapEvent for use in the getLogEntry.
      TrapEvent trapEvent = (TrapEvent) event;   

      AlertLogEntry logEntry = null;
      // Every event is non-null after the cast above, so the null branch only guards against a
      // null event, which would already have failed earlier.
      if (trapEvent != null)
      {
        logEntry = this.getLogEntry(trapEvent);
      }
      // An exception from the action is logged and swallowed so the counter still resets and the
      // listener keeps running.
      try
      {
        getAction().doAction(logEntry);
      } 
      catch (Exception unexpected)
      {
        cLog.error("ERROR", unexpected);
      }
      // Counted even when the action threw, so failed actions use up the maxActions budget.
      ++mActionCount;
      // reset the counter to 0
      mCounter = 0; 
    }
  }

  /**
   * Builds the alert row from the event and this listener's settings, so onEvent must call it
   * before resetting mCounter.
   */
  public AlertLogEntry getLogEntry(TrapEvent trapEvent)
  {
    AlertLogEntry logEntry = new AlertLogEntry();   
    logEntry.setTrapName(trapEvent.getTrapName());
    logEntry.setTrapDate(new Date());
    // Read before onEvent resets mCounter, so this is the hit count that triggered the alert.
    logEntry.setNumberOfHits(mCounter);

    Object trapObj = trapEvent.getTrapValue();
    if (trapObj instanceof ContextEvent)
    {
      //
      // Store the thread id alongwith the server name (Execution context)
      // so that we can display log alerts based on execution context.
      //
      ContextEvent ctxtEvent = (ContextEvent)trapObj;
      ExecutionContext oldCtxt = ctxtEvent.getExecutionContext();
      // Only the server name and thread id are copied into a fresh context, so the entry does not
      // hold the event's own context object.
      ExecutionContext newCtxt = new ExecutionContext(oldCtxt.getServerName(),oldCtxt.getThreadId());
      logEntry.setExecutionContext(newCtxt);
      
      TrapMethodTrace methodTrace = null;
      ArrayList methodTraceArr = psHelper.getInflightMethodTrace(newCtxt);

      // A null trace leaves resident and CPU times at their default of zero.
      if (methodTraceArr != null)
      {
        methodTrace = new TrapMethodTrace();
        methodTrace.setMethodTrace(methodTraceArr);
        logEntry.setRequestResidentTime(methodTrace.getTotalElapsedTime());
        logEntry.setRequestCpuTime(methodTrace.getTotalElapsedCpu());
      }
    }
    TrapCondition trapCond = trapEvent.getTrapCondition();
    ConditionDesc desc = trapCond.getDescriptor();
    logEntry.setRequest(desc.getRequestName());
    logEntry.setMethod(desc.getFullMethodName());
    logEntry.setSqlMatch(desc.getSqlMatch());

    // Memory resources arrive in bytes and are shown in megabytes; the same three names are tested
    // again for the offending value below.
    if (desc.getConditionType() == 'S' &&
        (desc.getServerResource().equals("jvmRuntimeModule.usedMemory")  ||
         desc.getServerResource().equals("jvmRuntimeModule.totalMemory") ||
         desc.getServerResource().equals("jvmRuntimeModule.freeMemory")))
    {
      // Convert the bytes into megabytes for reporting
      double megs = desc.getThreshold() / (double)MEGABYTE;
      logEntry.setThreshold(megs);
    }
    else
    {
      logEntry.setThreshold(desc.getThreshold());
    }
    logEntry.setTrapCondition(trapCond.getDescription());

    // Convert the code into a more readable "resource"
    if (desc.getConditionType() == 'S')
    {
      logEntry.setResource(desc.getServerResource());
    }
    else if (desc.getConditionType() == 'T')
    {
      // Metric type 5 and anything above 6 fall to the default and are shown as N/A.
      switch (desc.getMetricType())
      {
      case 0:
        logEntry.setResource("OCCURRENCE");
        break;

      case 1:
        logEntry.setResource("CPU_TIME");
        break;

      case 2:
        if (desc.getSchedule() == 'I')
        {
          logEntry.setResource("RESIDENT_TIME_INFLIGHT");
        }
        else
        {
          logEntry.setResource("RESIDENT_TIME");
        }
        break;

      case 3:
        logEntry.setResource("WAIT_TIME");
        break;

      case 4:
        logEntry.setResource("SQL_CALLS");
        break;

      case 6:
        if (desc.getSchedule() == 'I')
        {
           logEntry.setResource("LOCK_ACQUISITION_INFLIGHT");
        }
        else
        {
          logEntry.setResource("LOCK_ACQUISITION");
        }
        break;

      default:
        logEntry.setResource("N/A");
        break;
      }
    }

    // Translate the upper/lower bound into MAX or MIN
    if ((desc.getConditionType() == 'T') 
        || (desc.getConditionType() == 'S'))
    {
      // Any value other than 'U' is reported as MINIMUM, including unset bounds.
      if (desc.getUpperLowerBound() == 'U')
      {
        logEntry.setMaxMin("MAXIMUM");
      }
      else
      {
        logEntry.setMaxMin("MINIMUM");
      }
    }
    if (desc.getConditionType() == 'S' &&
        (desc.getServerResource().equals("jvmRuntimeModule.usedMemory")  ||
         desc.getServerResource().equals("jvmRuntimeModule.totalMemory") ||
         desc.getServerResource().equals("jvmRuntimeModule.freeMemory")))
    {
      // Convert the bytes into megabytes for reporting
      double megs = trapCond.getSatisfyingValue() / (double)MEGABYTE;
      // Rounds to two places; 7864320 bytes is 7.5 megabytes, stored as 7.5.
      long   truncresult = Math.round(megs * 100.0);
      logEntry.setOffendingValue( truncresult / 100.0);
    }
    else
    {
       // Best to round result before setting
       long truncresult = Math.round(trapCond.getSatisfyingValue() * 100.0);
       // Two-place rounding of the raw value; 12.3456 becomes 1235 then 12.35.
       logEntry.setOffendingValue( truncresult / 100.0);
    }
    logEntry.setOffendingContent(trapCond.getSatisfyingContent());
   
    
    // for inflight metrics only
    // convert offending value from millisecond to second 
    if ((desc.getConditionType() == 'T') 
        &&  (desc.getMetricType() == 2)
        &&  (desc.getSchedule() == 'I'))
    {      
       // Best to round result before setting
       long truncresult = Math.round(((double)trapCond.getSatisfyingValue() / 1000.0) * 100.0);
       // Overwrites the value set above with seconds; 2345 milliseconds becomes 2.35 seconds, and
       // the threshold is divided by 1000 unrounded.
       logEntry.setOffendingValue( truncresult / 100.0);
       logEntry.setThreshold((double)desc.getThreshold() / 1000.0);
    }
  
    // for inflight metrics only
    // convert offending value from millisecond to second
    if ((desc.getConditionType() == 'T') 
        &&  (desc.getMetricType() == 6)
        &&  (desc.getSchedule() == 'I'))
    {
       // Best to round result before setting
       long truncresult = Math.round(((double)trapCond.getSatisfyingValue() / 1000.0) * 100.0);
       // Same millisecond to second conversion for lock acquisition, replacing the earlier value
       // and threshold.
       logEntry.setOffendingValue( truncresult / 100.0);
       logEntry.setThreshold((double)desc.getThreshold() / 1000.0);
    }
       
    logEntry.setAppServer(this.getServerName());
    logEntry.setProbeId(this.getProbeId());
    logEntry.setGroupId(getGroupId());

    if (mAlertDesc != null)
    {
       logEntry.setSeverity(mAlertDesc.getSeverity());
    }
    else
    {
       // With no alert descriptor the severity stays at its default of zero.
       cLog.debugMessage(" NULL ALERTDESC ON ALERTLISTENER for ACTION " + this.getAction());
    }
      
    if (mTrapDesc != null)
    {
      logEntry.setTrapInstanceId(mTrapDesc.getTrapId());
      
      try
      {
        // A non-numeric definition id is logged and stored as -1 so the entry is still returned.
        int trapDefnId = Integer.parseInt(mTrapDesc.getTrapDefnId());
        logEntry.setTrapDefnId(trapDefnId);
      }
      catch(NumberFormatException formatExc)
      {
        cLog.error("INVALID_TRAP_DEFN_ID", formatExc);
        logEntry.setTrapDefnId(-1);
      }
    }
    else
    {
      cLog.debugMessage(" NULL TRAPDESC ON ALERTLISTENER for ACTION " + this.getAction());
    }

    // DON'T set suppressed flag here -- let whoever calls this do it...
    return logEntry;
  }

  /**
   * getMaxActions() returns the maximum number of actions (zero=INFINITE)
   * @return the maximum number of times the action can be executed
   */
  public int getMaxActions() { return mMaxActions;}

  /**
   * setMaxActions() sets the maximum number of actions (zero=INFINITE)
   * @param maxActions the maximum number of times the action can be executed
   */
  public void setMaxActions(int maxActions) { mMaxActions = maxActions;}

  /**
   * getActionCount() returns the number of times an action has
   * already been executed for this trap
   * @return number of actions already taken
   */
  public int getActionCount() { return mActionCount;}


  /**
   * Method: activate() registers this listener with the system EventBus
   */
  public void activate()
  {
    mBus.registerEventListener(this);
    mActionCount = 0;
    mCounter = 0;
  }

  /**
   * Method: deactivate() unregisters this listener with the system EventBus
   */
  public void deactivate()
  {
    mBus.unRegisterEventListener(this);
  }

  /**
   * Method: getTrapDescriptor() returns the Descriptor of this trap.
   */
  public TrapDescriptor getTrapDescriptor()
  {
    return mTrapDesc;
  }

  /**
   * Method: setTrapDescriptor() sets the trap descriptor for this trap.
   */
  public void setTrapDescriptor( TrapDescriptor trapDesc )
  {
    mTrapDesc = trapDesc;
  }

  /**
   * Method: getAlertDescriptor() returns the Descriptor of this trap's
   * at alert definition.
   */
  public AlertDescriptor getAlertDescriptor()
  {
    return mAlertDesc;
  }

  /**
   * Method: setAlertDescriptor() sets the trap's at alert descriptor for this trap.
   */
  public void setAlertDescriptor( AlertDescriptor alertDesc )
  {
    mAlertDesc = alertDesc;
  }

  /**
   * Method: getGroupId() returns alertlisteners group id
   */
  public String getGroupId()
  {
    return mGroupId;
  }
  
  /**
   * Method: setGroupId() sets GroupId
   */
  public void setGroupId(String pGroupId)
  {
     mGroupId = pGroupId;
  }
}
