/*
 * Turns trap and alert descriptors into the runtime objects that watch a probe and react to it. A
 * trap descriptor goes through createTrapInstance, which gets the probe's event bus, builds a
 * condition with createTrapCondition and clears wildcard request, method and exception filters
 * before making the TrapInstance. An alert descriptor goes through createAlertListener, which
 * builds the action with createAction, applies a nonzero suppression time and attaches server
 * details from the probe's visitor. The only shared state is the static loggers and the singleton
 * that getInstance creates on its first call.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventBusFactory;
import com.welnomex.publish.BasePsVisitor;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * A Factory class for Traps and Alerts.
 */
public class TrapFactory implements TrapConstants
{

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n";

    // Logging utility object to make appropriate LogUtil call
    private final static IExtendedLogger MSG_LOGGER  = LogUtil.getMessageLogger( "CYN.msg.publishserver",
                                                                                 "com.ibm.tivoli.publish.resource.LogMessages" );

    /**
     * Each method's entry and exit traces are guarded by isLogging(DEBUG_MID), so nothing is
     * logged when that level is off.
     */
    private final static IExtendedLogger TRC_LOGGER  = LogUtil.getTraceLogger( "CYN.trc.publishserver" );

    /** Welnomex-common Log class */
    private static Log cLog = new Log(TrapFactory.class);

    /**
     * Stays null until the first getInstance call creates it, and is reused after that; the public
     * constructor still lets callers make their own instances.
     */
    private static TrapFactory cTrapFactory = null;


    //------------------------------------------------------------------------
    // Initialize the Trap Factory Object
    //------------------------------------------------------------------------
    public TrapFactory()
    {

        // The constructor keeps no state and only writes entry and exit traces.
        final String METHOD = "TrapFactory()";


        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);


        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /**
     *
     * @param pTrapDesc
     * @return TrapInstance
     */
    public TrapInstance createTrapInstance(TrapDescriptor pTrapDesc)
    {

        final String METHOD = "createTrapInstance(TrapDescriptor trapDesc )";

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // The condition descriptor, probe id and trap name all come from the trap descriptor, so
        // that descriptor must be non-null and must carry a condition.
        TrapInstance trapInst = createTrapInstance(
          pTrapDesc.getProbeId(),
          pTrapDesc.getTrapName(),
          pTrapDesc.getCondition(),
          pTrapDesc);

        // The four-argument overload does not set the ids, so this overload copies the instance
        // id, the definition id and the descriptor onto the result after it is built.
        trapInst.setTrapInstanceId(pTrapDesc.getTrapId());
        trapInst.setTrapDefnId(pTrapDesc.getTrapDefnId());
        trapInst.setTrapDescriptor(pTrapDesc);

        return trapInst;

    }


    /**
     *
     * @param pProbeId
     * @param pTrapInstanceName
     */
    public TrapInstance createTrapInstance( String pProbeId, String pTrapInstanceName, ConditionDesc pCondDesc, TrapDescriptor pTrapDesc )
    {

        final String METHOD = "createTrapInstance( String probeId, String trapInstanceName, ConditionDesc condDesc )";

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // The bus is looked up before the condition is built, using the probe id as the event-bus
        // space.
        EventBus bus = getEventBusForProbe(pProbeId);

        // May return null when the condition type is neither 'T' nor 'S'; the instanceof check
        // below is then false and the null condition goes into the TrapInstance.
        TrapCondition trapCond = createTrapCondition( pCondDesc, pTrapDesc);
        TRC_LOGGER.log( LogLevel.INFO, this, METHOD, "Create these trap condition: " + trapCond );

        // Only in-flight conditions are given the trap instance name; other condition types are
        // built without it.
        if (trapCond instanceof InflightCondition)
        {
            InflightCondition inflight = (InflightCondition)trapCond;
            inflight.setTrapName( pTrapInstanceName );
        }

        // Get the details
        String requestName = pCondDesc.getRequestName();
        // A null, "*" or blank request name becomes null, so "*" and "   " both become null while
        // "Order*" is kept as written; the method and exception class names below follow the same
        // rule.
        if( requestName == null || requestName.equals("*") ||  requestName.trim().length() == 0)
        {
            requestName = null;     // safegaurding the wildchar in request name
        }

        String methodName = pCondDesc.getFullMethodName();
        if( methodName == null  || methodName.equals("*") ||  methodName.trim().length() == 0)
        {
            methodName = null;   // safegaurding the wildchar in method name
        }

        // Exception Class Name
        String excClzName = pCondDesc.getExceptionClassName();
        if( excClzName == null  || excClzName.equals("*") ||  excClzName.trim().length() == 0)
        {
            excClzName = null;   // safegaurding the wildchar in exception class name
        }

        // The exception class name is cleared above but is not passed here; the condition built
        // earlier already holds it for uncaught-exception traps.
        TrapInstance trapInstance = new TrapInstance(
            bus,
            pTrapInstanceName,
            pProbeId,
            requestName,
            methodName,
            trapCond);

            // An SQL match is copied onto the instance only for a nonzero metric type, because a
            // match with metric type 0 has already become the SQL-call condition in
            // createTrapCondition.
            if ( pCondDesc.getSqlMatch() != null && pCondDesc.getMetricType() != 0)
            {
                trapInstance.setSqlMatch(pCondDesc.getSqlMatch());
            }

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

        return trapInstance;
    }


    /**
     * Looks up the event bus for the space of the given probe.
     */
    public EventBus getEventBusForProbe(String pProbeID)
    {
        EventBus bus = null;

        // Delegates to the EventBusFactory singleton, passing the probe id as the space name; the
        // debug message below is written without an isDebugEnabled check.
        bus = EventBusFactory.getInstance().getEventBusForSpace(pProbeID);
        cLog.debugMessage(" Getting Event Bus for probe "+pProbeID+" bus = "+bus);

        return bus;
    }

    /**
     *
     * @param pInstanceName
     * @return
     */
    public AlertListener createAlertListener( String pProbeId, String pInstanceName, AlertDescriptor pAlertDesc, TrapDescriptor pTrapDescriptor)
    {

        final String METHOD = "createAlertListener( String probeId, String instanceName, AlertDescriptor alertDesc )";

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        TRC_LOGGER.log( LogLevel.INFO, this, METHOD, "In CreateAlertListener " + pInstanceName );

        // The trap descriptor is passed along because the 'T' and 'M' action types choose their
        // class from the trap's condition metric type.
        IAction action = createAction(pAlertDesc, pTrapDescriptor);

        // * read and set the parameter - suppression time

        if ( pAlertDesc.getSuppressionTime() != 0 )
        {
            // A suppression time of 0 in the alert descriptor leaves the action's own setting
            // unchanged instead of setting it to zero.
            action.setSuppressionTime( pAlertDesc.getSuppressionTime() );
        }

        EventBus bus = getEventBusForProbe(pProbeId);

        // The listener gets the alert count and time interval from the alert descriptor, along
        // with the action that runs when it fires.
        AlertListener listener =
            new AlertListener( bus, pInstanceName,
                pAlertDesc.getAlertCount(),
                action,
                pAlertDesc.getTimeInterval());

        listener.setProbeId(pProbeId); // initialize probeId

        // Server name and platform type are set only when the probe id is non-null and
        // BasePsVisitor has an instance for that server; otherwise both are left unset.
        if(pProbeId != null)
        {
            BasePsVisitor psv =  BasePsVisitor.getInstanceForServer(pProbeId);
            if(psv != null)
            {
                listener.setServerName(psv.getServerName());      // get server name

                listener.setPlatformType(psv.getWasName().getPlatformType());
            }
        }

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

        return listener;
    }


    /**
     * Create Trap Condition
     *
     * @param pCondDesc
     * @return trap condition
     */
    public TrapCondition createTrapCondition(ConditionDesc pCondDesc, TrapDescriptor pTrapDescriptor )
    {

        final String METHOD = "createTrapCondition( ConditionDesc condDesc )";

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Only 'T' (trap) and 'S' (server resource) are handled; any other condition type returns
        // null.
        switch (pCondDesc.getConditionType())
        {

            // The branches below are tried in order and each one returns, so case 'T' never falls
            // through into 'S'. With schedule 'I', metric type 2 or 6 gives an in-flight
            // condition, while metric type 6 with any other schedule reaches the final threshold
            // branch.
            case 'T':

                // Trap

                // The following check tells us if this is an in-flight condition. We need
                // an in-flight condition for in-flight traps.

                if (pCondDesc.getSchedule() == 'I'   &&
                    pCondDesc.getConditionType() == 'T' &&
                    (pCondDesc.getMetricType() == 2 || pCondDesc.getMetricType() == 6) )
                {
                    // The threshold is cast to long because the in-flight condition takes a long
                    // value.
                    InflightCondition inflight = new InflightCondition( (long) pCondDesc.getThreshold() );
                    inflight.setDescriptor(pCondDesc);

                    // Metric type 6 sets nested request type 43 on both the in-flight path and the
                    // threshold path.
                    if(pCondDesc.getMetricType() == 6)
                    {
                        inflight.setNestedRequestType(43);
                    }
                    return inflight;
                }

                // SQL call trap
                else if( pCondDesc.getMetricType() == 0 && pCondDesc.getSqlMatch() != null && pCondDesc.getSqlMatch().length() > 0)
                {
                    // Used only for metric type 0 with a non-empty SQL match; the metric byte 4 is
                    // passed in place of the descriptor's own metric type.
                    ThresholdTrapCondition sqlCallCond = new ThresholdTrapCondition( (byte) 4, pCondDesc.getThreshold(), pCondDesc.getUpperLowerBound());
                    sqlCallCond.setDescriptor(pCondDesc);
                    sqlCallCond.setSqlMatch(pCondDesc.getSqlMatch());

                    return sqlCallCond;
                }
                // Uncaught exception
                else if( pCondDesc.getMetricType() == 5)
                {
                    // Metric type 5 ignores the threshold and bound and keeps only the exception
                    // class name to match.
                    UncaughtExceptionCondition uncaughtCond = new UncaughtExceptionCondition();
                    uncaughtCond.setExceptionClassName(pCondDesc.getExceptionClassName());
                    uncaughtCond.setDescriptor(pCondDesc);

                    return uncaughtCond;
                }
                else
                {
                    // Create a ThresholdTrapCondition from the information fields in the ConditionDesc

                    ThresholdTrapCondition threshCond = new ThresholdTrapCondition(
                        pCondDesc.getMetricType(),
                        pCondDesc.getThreshold(),
                        pCondDesc.getUpperLowerBound());

                    // Only this fallback path stores the trap descriptor and reads
                    // getRecovertTimes from it, so pTrapDescriptor must be non-null when none of
                    // the earlier branches apply.
                    threshCond.setDescriptor(pCondDesc);

                   // nested method trap
                   if(pCondDesc.getMetricType() == 6)
                   {
                       threshCond.setNestedRequestType(43);
                   }

                   // Pass on the TrapDescriptor as well
                   threshCond.setTrapDescriptor( pTrapDescriptor );
                   threshCond.setDeactivateCountAfterSuccess( pTrapDescriptor.getRecovertTimes() );


                    return threshCond;

                }

            // A server-resource alert uses the resource, threshold and upper/lower bound, and does
            // not look at the trap descriptor.
            case 'S':
                // an Alert: a fixed server resouce over a threshold
                ServerResourceCondition serverCond = new ServerResourceCondition( pCondDesc.getServerResource(), pCondDesc.getThreshold(), pCondDesc.getUpperLowerBound());
                serverCond.setDescriptor(pCondDesc);

                if( cLog.isDebugEnabled())
                    cLog.debugMessage(" Creating ServerResourceCondition "+pCondDesc.getServerResource());
                return serverCond;

            default:
                return null;
        }
    }

    //------------------------------------------------------------------------
    // Creates a string matcher for the given expression.
    // Call printMatcher(IMatcher m) on your return value in order to create
    // a debug string of the matcher.
    //------------------------------------------------------------------------
    static IMatcher createMatcher( String matchExpr)
    {
        final String METHOD = "createMatcher( String matchExpr )";

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapFactory", METHOD);

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapFactory", METHOD);

        // Every expression becomes a single StringMatcher, so printMatcher prints it as the quoted
        // match string.
        return new   StringMatcher(matchExpr);
    }


    //--------------------------------------------------------------------------
    // printMatcher
    //--------------------------------------------------------------------------
    static String printMatcher( IMatcher matcher )
    {
        final String METHOD = "printMatcher( IMatcher matcher )";

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.publish.trap.TrapFactory", METHOD);

        // Null and unrecognised matcher types both print as "????", so a tree that holds them
        // still prints without an error.
        if (matcher == null)
        {
            return "????";
        }
        if ( matcher instanceof StringMatcher )
        {
            StringMatcher trm = (StringMatcher) matcher;
            return "\"" + trm.getMatchString() + "\"";
        }
        if ( matcher instanceof AndMatcher )
        {
            AndMatcher trm = (AndMatcher) matcher;

            // Recurses into both sides and wraps the result in parentheses, so And("a", Or("b",
            // "c")) prints as ("a" AND ("b" OR "c")).
            String sLeft = printMatcher( trm.getMatcherLeft() );
            String sRight = printMatcher( trm.getMatcherRight() );
            return "(" + sLeft + " AND " + sRight + ")";
        }
        if ( matcher instanceof OrMatcher )
        {
            OrMatcher trm = (OrMatcher) matcher;

            String sLeft = printMatcher( trm.getMatcherLeft() );
            String sRight = printMatcher( trm.getMatcherRight() );
            return "(" + sLeft + " OR " + sRight + ")";
        }
        return "????";
    }

    /**
     * @param pAlertDesc
     * @return IAction
     */
    public IAction createAction(AlertDescriptor pAlertDesc, TrapDescriptor pTrapDesc)
    {

        final String METHOD = "createAction( AlertDescriptor alertDesc )";

        if(  TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        TRC_LOGGER.log( LogLevel.INFO, this, METHOD, "In Create Action: " + pAlertDesc.getActionType());

       // Every action type except 'M' is wrapped in a QueuedAction; 'M' returns the method trace
       // action as it is, and unknown types return null.
       switch (pAlertDesc.getActionType())
       {
           case 'S':

               SnmpAction snmpAction = new SnmpAction();
               QueuedAction queuedSnmpAction = new QueuedAction(snmpAction);
               return queuedSnmpAction;

           case 'E':

               // The email action gets only the recipients' names, copied in order into an array
               // of the same length.
               String[] mapRecip = new String[pAlertDesc.getEmailRecipients().length];

               for( int i = 0; i < pAlertDesc.getEmailRecipients().length; i++ )
               {
                   mapRecip[i] = pAlertDesc.getEmailRecipients()[i].getName();
               }

                // Create the email action
               TemplateEmailAction mailAction = new TemplateEmailAction( mapRecip);
               QueuedAction queueAction = new QueuedAction(mailAction);

               return queueAction;


           case 'H':

               // Create the heap dump Information action
               HeapDumpInfoAction heapDumpAction = new HeapDumpInfoAction();
               heapDumpAction.setPerformGC( false );
               QueuedAction queuedHeapAction = new QueuedAction(heapDumpAction);

               return queuedHeapAction;

           case 'G':

               // Create the heap dump Information action with GC
               HeapDumpInfoAction heapDumpActionGC = new HeapDumpInfoAction();
               heapDumpActionGC.setPerformGC( true );
               QueuedAction queuedHeapActionGC = new QueuedAction(heapDumpActionGC);

               return queuedHeapActionGC;


           case 'D':

               // Create the thread dump action
               ThreadDumpAction dumpAction = new ThreadDumpAction();
               QueuedAction queuedDumpAction = new QueuedAction(dumpAction);

               return queuedDumpAction;

           case 'T':

               // these are stack traces for uncaught exception & Normal Dump
               QueuedAction queueTraceAction = null;

                // Requires a non-null trap descriptor with a condition: metric type 5 selects the
                // uncaught-exception stack trace action, and every other metric type selects the
                // ordinary stack trace action.
                ConditionDesc condDesc = pTrapDesc.getCondition();
                if( condDesc.getMetricType() == 5 )
                {
                    UEStackTraceAction traceAction = new UEStackTraceAction();
                    queueTraceAction = new QueuedAction(traceAction);
                }
                else
                {
                    StackTraceAction traceAction = new StackTraceAction();
                    queueTraceAction = new QueuedAction(traceAction);
                }

               return queueTraceAction;

           case 'M':

                   // condDesc was declared in case 'T' and is visible across the whole switch
                   // block, but it is only assigned on that path, so it must be assigned again
                   // here before use.
                   IAction methodTraceAction = null;

                  // check if the condition belongs for metric - StuckMethod
                  condDesc = pTrapDesc.getCondition();

                  // Metric type 7 selects the misbehaving-method trace action; any other metric
                  // type gets the regular method trace action.
                  if( condDesc.getMetricType() == 7 )
                  {
                      TRC_LOGGER.log( LogLevel.INFO, this, METHOD,  "Creating misbehavingmethodtraceaction");

                      methodTraceAction =  new  MisbehavingMethodTraceAction();
                  }
                  else
                  {
                      // regular method trace
                      methodTraceAction = new MethodTraceAction();
                  }

                  return methodTraceAction;


           case 'L':

               // Create LogAction
               LogAction logAction = new LogAction();
               QueuedAction queuedLogAction = new QueuedAction(logAction);

               return queuedLogAction;



           // An unknown action type gives null, so callers such as createAlertListener get no
           // action object for it.
           default:
               cLog.debugMessage("Unknown action type " + pAlertDesc.getActionType());
               return null;
      }
    }

    public static TrapFactory getInstance()
    {

    	// The factory is created on the first call and the same object is returned on every later
    	// call; there is no locking around the null check.
    	if (cTrapFactory == null)
    	{
    	    cTrapFactory = new TrapFactory();
    	}
    	return cTrapFactory;
    }
}
