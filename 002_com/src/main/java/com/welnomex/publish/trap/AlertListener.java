/*
 * Counts trap events from an event bus and, once a hit threshold is met (optionally within a time
 * window), turns the latest event into an AlertLogEntry and passes it to an IAction. onEvent is
 * the entry point. It either routes any-request misbehaving-transaction traps to per-request
 * counting in handleMisbehavingTransaction, or it counts hits, checks the threshold and the action
 * limit, and then calls getLogEntry before doAction. Once the action limit is passed, the listener
 * unregisters itself through deactivate. For method-trace actions, deactivate also asks the data
 * collector found by probe id to stop tracing the affected requests. Descriptors, probe id, server
 * name and group id are set by callers and read by getLogEntry for every entry.
 */
package com.welnomex.publish.trap;

import com.welnomex.command.CaiExtended;
import com.welnomex.common.util.StringUtil;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TrapMethodTrace;
import com.welnomex.publish.psHelper;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves one trap: it holds that trap's descriptors and counters, and activate
 * registers it on the bus.
 */
public class AlertListener implements EventListener, TrapConstants
{
    private static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n"
       + "5724-L62\n\n"
       + "(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n"
       + "US Government Users Restricted Rights - Use, duplication or\n"
       + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
       + "@(#)14   1.3   ppe.publish/src/java/com/welnomex/publish/trap/AlertListener.java, am_ppe.publish, claret 12/30/04 20:40:00\n";

    public static final String ID =
       "@(#)14 1.5.1.17 itcam.ms/ppe.publish/java/com/welnomex/publish/trap/AlertListener.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 11/9/10 21:43:58";

    public static final String MAINT =
       "@(#)PM24329";

    /** message logger */
    private static final IExtendedLogger MSG_LOGGER =
       LogUtil.getMessageLogger( "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages" );

    /** trace logger */
    private static final IExtendedLogger TRC_LOGGER =
       LogUtil.getTraceLogger( "CYN.trc.publishserver" );

    /**
     * Bus this listener joins in activate and leaves in deactivate.
     */
    private EventBus mBus;
    private String mTrapName;
    /**
     * Number of hits needed before an action fires; onEvent compares mCounter against it.
     */
    private int mMaxCount;
    /**
     * Hits since the last firing; reset to 0 after each firing in either schema.
     */
    private int mCounter;
    /**
     * Hit count used to locate the oldest hit inside the time window; reset only together with
     * mCounter and _eventsTime after a windowed firing.
     */
    private int mTotalCounter;
    /**
     * Receives each built log entry; its runtime type decides whether misbehaving-transaction
     * traps are counted per request.
     */
    private IAction mAction;
    private String mProbeId;
    private String mServerName;
    private TrapDescriptor mTrapDesc;
    private AlertDescriptor mAlertDesc;
    /**
     * Number of actions allowed before the listener deactivates; 0 means no limit.
     */
    private int mMaxActions = 0;
    /**
     * Actions fired since activate, including those whose doAction threw.
     */
    private int mActionCount = 0;
    private String mGroupId;
    private byte platformType = 0;
    /**
     * Window in milliseconds, compared with differences of System.currentTimeMillis, within which
     * mMaxCount hits must fall; 0 or negative selects the plain count schema.
     */
    private long mMaxTimeInterval = 0;
    /**
     * Maps a request name to an Integer count of actions fired for it; deactivate reads it to
     * choose the requests whose tracing is disabled.
     */
    HashMap requestCountMap = new HashMap();
	/**
	 * Maps a hit number to a Long arrival time in milliseconds, so onEvent can measure how long
	 * the last mMaxCount hits took.
	 */
	Hashtable _eventsTime;
    /**
     * Bytes per megabyte (1024 * 1024), used to show JVM memory values in MB.
     */
    static final long MEGABYTE = 1048576L;

    /**
     * Leaves mMaxTimeInterval at 0, so onEvent fires on every mMaxCount hits regardless of timing.
     */
    public AlertListener( EventBus bus, String trapName, int maxCount, IAction action )
    {
        mBus = bus;
        mTrapName = trapName;
        mMaxCount = maxCount;
        mAction = action;
        mCounter = 0;
		_eventsTime = new Hashtable();		
    }

    /**
     * A positive maxTimeInterval makes onEvent fire only when mMaxCount hits arrive within that
     * many milliseconds.
     */
    public AlertListener( EventBus bus, String trapName, int maxCount, IAction action, long maxTimeInterval )
    {
        mBus = bus;
        mTrapName = trapName;
        mMaxCount = maxCount;
        mAction = action;
        mCounter = 0;
		mMaxTimeInterval = maxTimeInterval;
		_eventsTime = new Hashtable();
    }

    public String getProbeId()
    {
        return mProbeId;
    }

    public void setProbeId(String probeId)
    {
        mProbeId = probeId;
    }

    public String getServerName()
    {
        return mServerName;
    }

    public void setServerName(String serverName)
    {
        mServerName = serverName;
    }

    public void setPlatformType( byte platformType )
    {
      this.platformType = platformType;
    }

    public byte getPlatformType()
    {
      return platformType;
    }

    /**
     * Returns the trap name as the event topic this listener reports to the bus.
     */
    public String getEventTopic()
    {
        return mTrapName;
    }

    public int getMaxCount()
    {
        return mMaxCount;
    }

    public IAction getAction()
    {
        return mAction;
    }

    public void onEvent( SystemEvent event )
    {
        final String METHOD = "onEvent( SystemEvent event )";
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MAX, this, METHOD );
        }


        //
        // check the trap descriptor for our misbehaving request
        // truncation logic....
        //
        TrapDescriptor trapDesc = getTrapDescriptor();
        // The trap descriptor must be set before events arrive, because its condition is read here
        // without a null check.
        ConditionDesc condDesc = trapDesc.getCondition();
        // Condition type 'T' with metric 7 and request "*" is a misbehaving-transaction trap on
        // any request.
        if(condDesc.getConditionType() == 'T') {
            if ((condDesc.getMetricType()== 7) &&
                     (condDesc.getRequestName().equals("*")))
            {
                if(getAction() instanceof MisbehavingMethodTraceAction)
                {
                    // Returns before the hit counters change, so these traps never touch mCounter
                    // or the time window.
                    handleMisbehavingTransaction(event);
                    return;
                }else{
                    // for the time being do not spew out more than one
                    // happy action...
                    getAction().setDisableAction(true);
                }
            }
        }

        // Both counters grow on each hit: mCounter decides when the threshold is met, and
        // mTotalCounter locates the oldest hit in the window.
        mCounter++;
        mTotalCounter++;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer( " Received Topic " ).append( event.getEventTopic() ).append( " Count is now " ).append( mCounter ).toString() );

		long trapActivationTime = trapDesc.getActivationDate().getTime();
		long currentTime = System.currentTimeMillis();
		// At most one flag becomes true: oldSchemaDoAction when no window is set,
		// newSchemaDoAction when the last mMaxCount hits fit within mMaxTimeInterval.
		boolean oldSchemaDoAction = false;
		boolean newSchemaDoAction = false;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer( " currentTime = " ).append(currentTime).append("  trapActivationTime= ").append(trapActivationTime).append(" mMaxTimeInterval= ").append(mMaxTimeInterval).toString());

		// Timestamps are keyed by mCounter, but looked up below by mTotalCounter. Entries older
		// than the last mMaxCount events are dropped as new ones arrive.
		_eventsTime.remove(new Integer(mCounter - mMaxCount));
		_eventsTime.put(new Integer(mCounter), new Long(currentTime));
		// Saved before the windowed path resets mCounter to 0, so the log entry can still report
		// how many hits triggered it.
		int mCounterTemp = mCounter;

        if( (mCounter >= mMaxCount) )
        {
			// Without a window, mMaxCount 3 fires on the 3rd, 6th and 9th hit, because mCounter is
			// reset to 0 after each firing.
			if (mMaxTimeInterval <= 0) 
			{
				oldSchemaDoAction = true;
			}else
			{
				// Key mTotalCounter - mMaxCount + 1 is the oldest of the last mMaxCount hits: with
				// mMaxCount 3 and hits at 0, 1000 and 4000 ms, the third hit looks up key 1 and
				// measures 4000 ms.
				long firstEventTime = ((Long)_eventsTime.get(new Integer(mTotalCounter - mMaxCount +1))).longValue();
				long totalTimeInterval = currentTime - firstEventTime;
				// With mMaxTimeInterval 5000 that span qualifies. With 3000 it does not, so
				// counting goes on and the next hit measures from key 2, sliding the window
				// forward one hit at a time.
				if(totalTimeInterval <= mMaxTimeInterval)
				{
					newSchemaDoAction = true;
					// Clearing the timestamps and both counters starts a fresh window, so the next
					// firing needs mMaxCount new hits.
					_eventsTime.clear();
					mCounter = 0;
					mTotalCounter = 0;
				}
			}
        }

        if( oldSchemaDoAction || newSchemaDoAction )
        {
            // With a nonzero limit, the firing after the limit deactivates the listener instead of
            // acting: mMaxActions 2 allows two actions, and the third qualifying firing
            // unregisters it.
            if( (mMaxActions != 0) && (mActionCount >= mMaxActions) )
            {
               // Special case.  Deactivate listener if we're past
               // our limit.
               deactivate();
               return;
            }
            else
            {
	            // A TrapEvent is expected here; any other SystemEvent makes this cast throw
	            // ClassCastException.
	            TrapEvent trapEvent = (TrapEvent)event;
    	        AlertLogEntry logEntry = null;
        	    if( trapEvent != null )
            	{
               	 logEntry = getLogEntry( trapEvent );
				// getLogEntry read mCounter, which the windowed path has already reset to 0, so
				// the saved count replaces it.
				if(newSchemaDoAction)
					logEntry.setNumberOfHits(mCounterTemp);
            	}

            	try
            	{
               	if(condDesc.getConditionType() == 'T') {
                     if (condDesc.getMetricType() == 7)
                         {
                             // For misbehaving-transaction traps, the first action is marked 0 and
                             // the last allowed one (mActionCount equal to mMaxActions - 1) is
                             // marked 1. With mMaxActions 3, action indexes 0, 1 and 2 get 0,
                             // nothing and 1.
                             if (mActionCount == 0) {
                                 logEntry.setMTtriggerAction(0);
                             }else {
                                 if (mActionCount == (mMaxActions -1)) {
                                     logEntry.setMTtriggerAction(1);
                                 }
                             }
                         }

               	}

                 getAction().doAction( logEntry );
               	}
            	catch (Exception e)
            	{
               	 TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while processing onEvent: " );
               	 TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
            	}

            	// Counted whether doAction succeeded or threw, so failed actions still use up
            	// mMaxActions.
            	mActionCount++;
               // The windowed path already reset mCounter; this resets it for the plain schema.
               if (oldSchemaDoAction)
                  mCounter = 0;
            }
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MAX, this, METHOD );
        }
    }

    /**
     * Builds a fresh AlertLogEntry from the trap event, its condition descriptor and this
     * listener's settings. Numeric values are scaled and rounded to two decimals for display, and
     * later steps override earlier ones for inflight time metrics.
     */
    public AlertLogEntry getLogEntry( TrapEvent trapEvent )
    {
        final String METHOD = "getLogEntry( TrapEvent trapEvent )";
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MAX, this, METHOD );
        }
        AlertLogEntry logEntry = new AlertLogEntry();
        logEntry.setTrapName( trapEvent.getTrapName() );
        logEntry.setTrapDate( new Date() );
        logEntry.setNumberOfHits( mCounter );
        Object trapObj = trapEvent.getTrapValue();
        if (trapObj instanceof ContextEvent)
        {
            ContextEvent ctxtEvent = (ContextEvent)trapObj;
            ExecutionContext oldCtxt = ctxtEvent.getExecutionContext();
            // copy the context for the alert entry
            ExecutionContext newCtxt = new ExecutionContext( oldCtxt.getServerName(), oldCtxt.getThreadId());
            logEntry.setExecutionContext( newCtxt );
            // set elapsed and CPU time
            TrapMethodTrace methodTrace = null;
            // When an inflight method trace exists for that context, it supplies the total elapsed
            // and CPU time, and its first element can supply the request name.
            ArrayList methodTraceArr = psHelper.getInflightMethodTrace(newCtxt);
            if ( methodTraceArr != null )
            {
                methodTrace = new TrapMethodTrace();
                methodTrace.setMethodTrace( methodTraceArr );
                logEntry.setRequestResidentTime( methodTrace.getTotalElapsedTime() );
                logEntry.setRequestCpuTime(methodTrace.getTotalElapsedCpu() );
				Object checkObj = methodTraceArr.get(0);
				if(checkObj != null && checkObj instanceof RequestLevelRecord )
				{
					RequestLevelRecord currentReq = (RequestLevelRecord)checkObj;
					logEntry.setOffendingContent(currentReq.getRequestName());
				}
            }
            // Set from the context event even when no inflight trace exists.
            logEntry.setRequestLevelRecord( ctxtEvent.getRequestRecord() );
        }
        TrapCondition trapCond = trapEvent.getTrapCondition();
        ConditionDesc desc = trapCond.getDescriptor();
        logEntry.setRequest(desc.getRequestName());
        logEntry.setMethod(desc.getFullMethodName());
        logEntry.setSqlMatch(desc.getSqlMatch());
        // JVM memory resources are held in bytes and shown in megabytes, so a threshold of
        // 524288000 becomes 500.0.
        if (desc.getConditionType() == 'S' &&
           (desc.getServerResource().equals("jvmRuntimeModule.usedMemory") ||desc.getServerResource().equals("jvmRuntimeModule.totalMemory") || desc.getServerResource().equals("jvmRuntimeModule.freeMemory")))
        {
          double megs = desc.getThreshold() / (double)MEGABYTE;
          logEntry.setThreshold(megs);
        }
        else
        {
          logEntry.setThreshold(desc.getThreshold());
        }
        logEntry.setTrapCondition( trapCond.getDescription() );
        // The resource label comes from the server resource name for 'S' conditions and from the
        // metric type for 'T' conditions; other condition types leave it unset.
        if (desc.getConditionType() == 'S')
          logEntry.setResource( desc.getServerResource() );
        else if (desc.getConditionType() == 'T')
        {
          switch (desc.getMetricType())
          {
            case 2:
            // Schedule 'I' selects the inflight variant of the label.
            if ( desc.getSchedule() == 'I' )
            {
              logEntry.setResource( "RESIDENT_TIME_INFLIGHT" );
            }
            else
              logEntry.setResource( "RESIDENT_TIME" );
             break;
            case 4:
            logEntry.setResource( "SQL_CALLS" );
             break;
            case 6:
            if ( desc.getSchedule() == 'I' )
            {
              logEntry.setResource( "LOCK_ACQUISITION_INFLIGHT" );
            }
            else
              logEntry.setResource( "LOCK_ACQUISITION" );
             break;

            case 7:
               logEntry.setResource( "MISBEHAVING_TXN" );
             break;
            case 1:
             logEntry.setResource( "CPU_TIME" );
             break;
            case 3:
             logEntry.setResource( "WAIT_TIME" );
             break;

            case 5:
                // Exception conditions report the class name stored in the request record's
                // context data under "ClassName".
                ContextEvent ctxtEvent = (ContextEvent)trapObj;
                RequestLevelRecord rlr = ctxtEvent.getRequestRecord();
                if (rlr != null)
                    logEntry.setOffendingContent("Exception Class Name : "+ rlr.getContextData("ClassName"));
               logEntry.setRequestLevelRecord(ctxtEvent.getRequestRecord());
               logEntry.setResource( "UNCAUGHT_EXCEPTIONS" );
             break;

             case 0:
             logEntry.setResource( "OCCURRENCE" );
             break;

            default:
            logEntry.setResource( "N/A" );
             break;
          }
        }

        // 'U' reports an upper bound as MAXIMUM; any other bound value reports MINIMUM.
        if (desc.getConditionType() == 'T' ||
            desc.getConditionType() == 'S')
        {
          if( desc.getUpperLowerBound() == 'U' )
          {
             logEntry.setMaxMin( "MAXIMUM" );
          }
          else
          {
             logEntry.setMaxMin( "MINIMUM" );
          }
        }

      if (desc.getConditionType() == 'S' &&
           (desc.getServerResource().equals("jvmRuntimeModule.usedMemory") ||desc.getServerResource().equals("jvmRuntimeModule.totalMemory") || desc.getServerResource().equals("jvmRuntimeModule.freeMemory")))
      {
         // Converts to megabytes, then rounds to two decimals by scaling by 100, rounding and
         // dividing: 1.23456 MB becomes 123 and then 1.23.
         double megs = trapCond.getSatisfyingValue()/(double)MEGABYTE;
         long truncresult = Math.round(megs * 100.0);
         logEntry.setOffendingValue(((double)truncresult)/100);
      }
      else
      {
        long truncresult = Math.round(trapCond.getSatisfyingValue() * 100.0);
          logEntry.setOffendingValue(((double)truncresult)/100);
       }
       // Satisfying content fills the offending content only when the inflight trace or the
       // exception record has not already set it.
       if( StringUtil.isEmpty( logEntry.getOffendingContent() ) &&
           !StringUtil.isEmpty( trapCond.getSatisfyingContent() ) )
        {
            logEntry.setOffendingContent( trapCond.getSatisfyingContent() );
        }
        // Inflight resident-time values are divided by 1000 and override the value and threshold
        // set above: 12345 becomes 1234.5, rounds to 1235, and is shown as 12.35.
        if (desc.getConditionType() == 'T' && desc.getMetricType() == 2 && desc.getSchedule() == 'I')
        {
          long truncresult = Math.round(trapCond.getSatisfyingValue() / 1000.0 * 100.0);
         logEntry.setOffendingValue(((double)truncresult)/100);
         logEntry.setThreshold(desc.getThreshold()/1000.0);
        }
        // Applies the same scaling and override to inflight lock-acquisition conditions.
        if (desc.getConditionType() == 'T' && desc.getMetricType() == 6 && desc.getSchedule() == 'I')
        {
          long truncresult = Math.round(trapCond.getSatisfyingValue() / 1000.0 * 100.0);
         logEntry.setOffendingValue(((double)truncresult)/100);
         logEntry.setThreshold(desc.getThreshold()/1000.0);
        }
        logEntry.setAppServer( getServerName() );
        logEntry.setPlatformType( getPlatformType() );
        logEntry.setProbeId( getProbeId() );
        logEntry.setGroupId( getGroupId() );

        // Severity stays unset when no alert descriptor was given; that case is only traced.
        if(mAlertDesc != null)
        {
          logEntry.setSeverity(mAlertDesc.getSeverity());
        }else if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
          TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,new StringBuffer( " NULL ALERTDESC ON ALERTLISTENER for ACTION ").append(getAction()).toString() );
        }

        if (mTrapDesc != null)
        {
            logEntry.setTrapInstanceId(mTrapDesc.getTrapId());
            // We need to set the trap definition id too
            try{
                // Trap definition ids are held as strings; a non-numeric one is logged and
                // recorded as -1.
                int trapDefnId = Integer.parseInt(mTrapDesc.getTrapDefnId());
                logEntry.setTrapDefnId(trapDefnId);
            }
            catch(NumberFormatException formatExc)
            {
                TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Invalid trap definition Id" );
                TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, formatExc );
                logEntry.setTrapDefnId(-1);
            }
        }
        else if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
          TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,new StringBuffer( " NULL TRAPDESC ON ALERTLISTENER for ACTION ").append(getAction()).toString() );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MAX, this, METHOD );
        }
		
        return logEntry;
    }

    public int getMaxActions()
    {
        return mMaxActions;
    }

    public void setMaxActions( int maxActions )
    {
        mMaxActions = maxActions;
    }

    public int getActionCount()
    {
        return mActionCount;
    }

    /**
     * Registers with the bus and restarts the action limit; hit counters, timestamps and request
     * counts keep their values.
     */
    public void activate()
    {
        mBus.registerEventListener( this );
        mActionCount = 0;
    }


    /**
     * Unregisters from the bus. For method-trace actions it also builds one map per request, keyed
     * mtt.trapid and mtt.requestname, and asks the data collector to stop tracing those requests.
     */
    public void deactivate()
    {
        final String METHOD = "deactivate()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
          TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " In Deactivate ");
        }
        // remove self as subscriber...
        mBus.unRegisterEventListener(this);

        if(getAction() instanceof MisbehavingMethodTraceAction) {
            TrapDescriptor trapDesc = getTrapDescriptor();
            ConditionDesc condDesc = trapDesc.getCondition();
            ArrayList reqList = new ArrayList();

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer("This Action is MisbehavingMethodTraceAction with request name ").append(condDesc.getRequestName()).toString());

            // collect the requests whose method trace is to be disabled
            String trapInstanceId = mTrapDesc.getTrapId();
            // For any-request traps the requests come from requestCountMap, which
            // handleMisbehavingTransaction fills; otherwise only the configured request is listed.
            if(condDesc.getRequestName().equals("*"))
            {
                // if transaction name is any request
                // then look up the request name -> fired count hashmap
                // and take all those requests that are within the max action limit
                Map map = getRequestCountMap();

                if(map != null)
                {
                    Set keyset = map.keySet();
                    Iterator ite = keyset.iterator();
                    while(ite.hasNext())
                    {
                        String req = (String)ite.next();

                        Object obj = map.get(req);

                        if (obj != null)
                        {
                            Integer countObj = (Integer)obj;
                            int count = countObj.intValue();

                            // With no limit (mMaxActions 0) every request is included; otherwise only
                            // requests whose fired count is within mMaxActions are included.
                            // Counts above the limit are never stored, so this holds every tracked
                            // request when a limit is set.
                            if (mMaxActions == 0 || count <= mMaxActions)
                            {
                                Map inputMap = new HashMap();
                                inputMap.put("mtt.trapid",trapInstanceId);
                                inputMap.put("mtt.requestname",req);
                                reqList.add(inputMap);
                            }
                        }
                    }
                }
            }else
            {
                Map inputMap = new HashMap();
                inputMap.put("mtt.trapid",trapInstanceId);
                inputMap.put("mtt.requestname",condDesc.getRequestName());
                reqList.add(inputMap);
            }

            // An empty list, such as when no request ever fired, is only traced by
            // disableMethodTrace.
            disableMethodTrace(reqList);
        }

   }

   /**
    * Sends the request list to the data collector registered under the PPEPROBE attribute for this
    * listener's probe id, as an mtt.deactivate.trap command with the list under mtt.requestlist. A
    * failed lookup, a missing proxy or agent, or a remote error is logged and ends the call
    * without throwing.
    */
   public void disableMethodTrace(List reqList)
   {
         final String METHOD = "disableMethodTrace(List reqList)";
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
         {
             TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "In disableMethodTrace with the list " );
        }

        if(reqList != null && reqList.size() != 0)
        {
             LookupAgent lookup;

             ServiceProxy probeProxy = null;
             Set set = null;
             String probeId = getProbeId();
             try {
                 lookup = LookupAgentFactory.getInstance().getLookupAgent();
                  ServiceAttribute probeAttr = new ServiceAttribute("PPEPROBE", probeId);
               probeProxy = lookup.lookup(probeAttr);
             } catch( KernelException ke )
             {
                 if (TRC_LOGGER.isLogging(LogLevel.ERROR))
                 {
                   TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, "Received the following exception while invoking data collector" );
                   TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, ke );
                 }
                 return;
            }

            if ( probeProxy != null )
            {
               // The looked-up service is used as a command agent that accepts named commands with
               // a map of inputs.
               CaiExtended commandAgent = (CaiExtended)probeProxy.getService();
                 if( commandAgent != null )
                 {
                    Map inputMap = new HashMap();

                    inputMap.put("mtt.requestlist", reqList);
                    try
                     {

                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                                                   new StringBuffer("Disabling the following requests : ").append(reqList).toString());
                        set = commandAgent.returnData( "mtt.deactivate.trap", inputMap );
                      }
                     catch (RemoteException re)
                    {
                        // A remote error whose message says the argument function is not correct
                        // is logged as a warning that the collector cannot handle this command;
                        // other remote errors are logged at ERROR.
                        if(re.getMessage().indexOf("argument function is not correct") != -1)
                        {
                            TRC_LOGGER.log( LogLevel.WARN, this, METHOD, new StringBuffer("Exception while deactivating misbehaving trx trap - the DC does not have the fix for PK64042:").append(probeId).toString());
                        }else
                        {
                            if (TRC_LOGGER.isLogging( LogLevel.ERROR ) )
                            {
                                TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, re );
                            }
                        }
                    }
                 }else
                 {
                      TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, new StringBuffer("Received Null Command Agent for the probeId : ").append(probeId).toString());
                 }
            }else
            {
                 TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, new StringBuffer("Received Null Probe Proxy for the probeId : ").append(probeId).toString());
            }
        }else
        {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "There are no requests that are method trace enabled");
       }
   }

    public TrapDescriptor getTrapDescriptor()
    {
        return mTrapDesc;
    }

    public void setTrapDescriptor(TrapDescriptor trapDesc)
    {
        mTrapDesc = trapDesc;
    }

    public AlertDescriptor getAlertDescriptor()
    {
        return mAlertDesc;
    }

    public void setAlertDescriptor(AlertDescriptor alertDesc)
    {
        mAlertDesc = alertDesc;
    }

    public String getGroupId()
    {
        return mGroupId;
    }

    public void setGroupId( String pGroupId )
    {
        mGroupId = pGroupId;
    }

    /**
     * Counts firings per request name for any-request misbehaving-transaction traps and acts on
     * each event until that request reaches mMaxActions. The listener itself stays registered
     * throughout.
     */
    public void handleMisbehavingTransaction(SystemEvent event)
    {

        final String METHOD = "handleMisbehavingTransaction(SystemEvent event)";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        TrapEvent trapEvent = (TrapEvent)event;
        ContextEvent ctxEvent = (ContextEvent)trapEvent.getTrapValue();

        RequestLevelRecord record = ctxEvent.getRequestRecord();
        String reqName = record.getRequestName();

        if (TRC_LOGGER.isLogging(LogLevel.INFO))
            TRC_LOGGER.log( LogLevel.INFO, this, METHOD, new StringBuffer(" got request name :").append(reqName).toString());

        // count ends up as the new total for this request: 1 for a first sighting, otherwise the
        // stored count plus one.
        Object obj = requestCountMap.get(reqName);
        Integer countObj = null;
        int count = 1;
        if (obj == null)
        {
             countObj = new Integer(1);
        }else
        {
            countObj = (Integer)obj;
            count = countObj.intValue();
            count++;
            countObj = new Integer(count);
        }
        if (TRC_LOGGER.isLogging(LogLevel.INFO))
        {
            TRC_LOGGER.log( LogLevel.INFO, this, METHOD,
                    new StringBuffer("request name is : ").append(reqName)
                            .append(" current count is :").append(count).append(" max actions is ")
                            .append(mMaxActions).toString());
        }

        // Counts above the limit return before being stored, so stored counts never exceed
        // mMaxActions; with mMaxActions 2, a request's third event is ignored.
        if (mMaxActions != 0 && count > mMaxActions)
        {
            if (TRC_LOGGER.isLogging(LogLevel.INFO))
            {
                TRC_LOGGER.log( LogLevel.INFO, this, METHOD,
                        new StringBuffer(" Ignoring the : req name is ").append(reqName)
                                .append("as it already has reached the limit, count is ").append(count)
                                .append(" max actions is ").append(mMaxActions).toString());
            }
          return;
        }

        // Insert or replace the object
        requestCountMap.put(reqName, countObj);

        AlertLogEntry logEntry = getLogEntry(trapEvent);

        // The first action per request is marked 0 and the action at the limit is marked 1. When
        // mMaxActions is 1, the first action gets 0, because the count == 1 check is tried first.
        if (count == 1)
        {
            logEntry.setMTtriggerAction(0);
        }else{
            if (count == mMaxActions)
            {
                logEntry.setMTtriggerAction(1);
            }
        }

        // We have an entry for the log!

        try {
          // Failures are logged and swallowed; the count was already stored, so a failed action
          // still counts toward the request's limit.
          getAction().doAction(logEntry);
        }catch(Exception exc)
        {
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, exc );
        }
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }
   }
    /**
     * Returns the live map rather than a copy, so changes made through it affect later counting.
     */
    public HashMap getRequestCountMap()
    {
      return requestCountMap;
    }

    /**
     * @param requestCountMap The requestCountMap to set.
     */
    public void setRequestCountMap(HashMap requestCountMap)
    {
      // Replaces the per-request counts shared by handleMisbehavingTransaction and deactivate, so
      // earlier counts no longer limit actions.
      this.requestCountMap = requestCountMap;
    }

}
