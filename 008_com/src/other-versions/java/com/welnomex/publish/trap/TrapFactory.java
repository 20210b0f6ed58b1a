package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventBusFactory;
import com.welnomex.publish.BasePsVisitor;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Creates instances of Traps, from trap descriptors, including creation of conditions and actions
 * 
 */
public class TrapFactory implements TrapConstants {

    /** Copyright header */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-L62\n\n(C) Copyright Example Vendor 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)68   1.3   ppe.publish/src/java/com/welnomex/publish/trap/TrapFactory.java, am_ppe.publish, claret 12/30/04 20:40:07\n";

    private static final IExtendedLogger MSG_LOGGER = LogUtil. getMessageLogger( "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil. getTraceLogger( "CYN.trc.publishserver");

    /* cached Class reference used for the logger */
    static Class trapFactoryClass;

    /* declare class static issues */
    private static Log cLog = new Log((trapFactoryClass == null) ? trapFactoryClass = //$NON-NLS-1$
                                                                       classForName("com.welnomex.publish.trap.TrapFactory") : trapFactoryClass); //$NON-NLS-1$
    private static TrapFactory cTrapFactory = null;

    /**
     * Default constructor. No-op
     */
    public TrapFactory() {
        // The constructor only traces entry and exit and holds no state, so any number of
        // instances behave the same way.
        final String METHOD ="TrapFactory()";
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     * Creates an instance of a trap IAF
     * 
     * @param trapDesc
     *            IAF trap descriptor to use to create the Trap
     * @return TrapInstance new instance of a running trap
     */
    public TrapInstance createTrapInstance(final TrapDescriptor trapDesc) {
        final String METHOD ="createTrapInstance(TrapDescriptor trapDesc )";
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        
        // The three-argument overload builds the trap from the descriptor's condition; the ids and
        // the descriptor are set afterwards, so they are still unset while the condition and
        // instance are being built.
        final TrapInstance trapInst = createTrapInstance(trapDesc.getProbeId(), trapDesc.getTrapName(), trapDesc.getCondition() );
        trapInst.setTrapInstanceId( trapDesc.getTrapId() );
        trapInst.setTrapDefnId( trapDesc.getTrapDefnId() );
        trapInst.setTrapDescriptor( trapDesc );

        // Unlike the other factory methods, this return path logs no trace exit.
        return trapInst;
    }

    /**
     * Creates an instance of a trap IAF
     * 
     * @param probeId
     *            ID of probe for which this trap is being set
     * @param trapInstanceName
     *            String name of trap instance
     * @param condDesc
     *            IAF descriptor defining what the trap will trigger upon
     * @return TrapInstance new instance of a running trap
     */
    public TrapInstance createTrapInstance(final String probeId, final String trapInstanceName, final ConditionDesc condDesc) {
        final String METHOD ="createTrapInstance( String probeId, String trapInstanceName, ConditionDesc condDesc )";
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        
        final EventBus bus = getEventBusForProbe(probeId);

        // create TrapCondition ( from ConditionDesc )
        final TrapCondition trapCond = createTrapCondition( condDesc );

        if (trapCond instanceof InflightCondition) {
            // Only inflight conditions carry the trap name; a threshold or server-resource
            // condition built for the same trap never receives it.
            final InflightCondition inflight = (InflightCondition)trapCond;
            inflight.setTrapName( trapInstanceName);
        }

        // "*", blank or whitespace-only request names are all treated as no filter and become
        // null, so TrapInstance gets null for "match any request". Example: "  " and "*" both
        // become null, while " Foo " is passed on untrimmed.
        String requestName = condDesc.getRequestName();
        // create a request name match if requested.
        if (requestName == null) {
            requestName = null;
        } else if (requestName.equals("*") ) { //$NON-NLS-1$
            requestName = null;
        } else if (requestName.trim().length() == 0) {
            requestName = null;
        }

        // Method names follow the same rule as request names: null, "*" or whitespace-only means
        // no method filter and is passed on as null.
        String methodName = condDesc.getFullMethodName();
        // create a method name match if requested.
        if (methodName == null) {
            methodName = null;
        } else if (methodName.equals("*") ) { //$NON-NLS-1$
            methodName = null;
        } else if (methodName.trim().length() == 0) {
            methodName = null;
        }

        final TrapInstance trapInstance = new TrapInstance(bus, trapInstanceName, probeId, requestName, methodName, trapCond);

        // The SQL match is copied to the instance only when the metric type is non-zero. With
        // metric type 0 and a non-empty SQL match, createTrapCondition builds a type 4 SQL call
        // condition that holds the match itself, so the instance does not get it.
        if ( (condDesc.getSqlMatch() != null) &&
             (condDesc.getMetricType() != 0) ) {
            trapInstance.setSqlMatch( condDesc.getSqlMatch() );
        }

        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        
        return trapInstance;
    }

    /**
     * Gets the event bus for a particular probe.
     * 
     * @param probeId
     *            String probe ID
     * @return EventBus to use for this probe
     */
    public EventBus getEventBusForProbe(final String probeId) {
        final EventBus bus = EventBusFactory.getInstance().getEventBusForSpace( probeId );
        cLog.debugMessage(" Getting Event Bus for probe " + probeId + " bus = " + bus); //$NON-NLS-1$ //$NON-NLS-2$
        return bus;
    }

    /**
     * Creates an AlertListener to listen for a particular alert
     * 
     * @param probeId
     *            ID of probe to create the trap
     * @param instanceName
     *            String name of the trap for which this alert is created
     * @param alertDesc
     *            AlertDescriptor that defines what the alert does when it is triggered
     * @return AlertListener which will listen for TrapEvents published during the trap that it is associated with
     */
    public AlertListener createAlertListener( final String probeId, final String instanceName, final AlertDescriptor alertDesc) {
        final String METHOD ="createAlertListener( String probeId, String instanceName, AlertDescriptor alertDesc )";
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        
        // createAction returns null for an unknown action type, so an unknown type fails here when
        // the suppression time is set or later when the listener runs the action.
        final IAction action = createAction(alertDesc);
        // A suppression time of zero leaves the action's own default in place rather than setting
        // zero explicitly.
        if (alertDesc.getSuppressionTime() != 0) {
            action.setSuppressionTime( alertDesc.getSuppressionTime() );
        }

        final EventBus bus = getEventBusForProbe(probeId);
        final AlertListener listener = new AlertListener(bus, instanceName, alertDesc.getAlertCount(), action);

        // The probe id is stored even when null. Server name and platform type are only filled in
        // when a visitor is registered for that probe; otherwise they keep the listener's
        // defaults.
        listener.setProbeId( probeId );
        if (probeId != null) {
            final BasePsVisitor visitor = BasePsVisitor.getInstanceForServer( probeId );
            if (visitor != null) {
                listener.setServerName( visitor.getServerName() );
                listener.setPlatformType( visitor.getWasName().getPlatformType() );
            }
        }

        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        return listener;
    }

    /**
     * Creates a TrapCondition based on a ConditionDesc
     * 
     * @param condDesc
     *            IAF descriptor used to define what this condition triggers on
     * @return TrapCondition object, specific to IAF descriptor that was passed in
     */
    public TrapCondition createTrapCondition( final ConditionDesc condDesc) {
        final String METHOD ="createTrapCondition( ConditionDesc condDesc )";
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        
        // Condition types: 'S' builds a server resource condition and 'T' a transaction condition.
        // Any other type returns null, and no trace exit is logged on any path of this switch.
        switch ( condDesc.getConditionType() ) {
            case 'S': {
                final ServerResourceCondition serverCond = new ServerResourceCondition( condDesc
                                .getServerResource(), condDesc.getThreshold(), condDesc.getUpperLowerBound());
                serverCond.setDescriptor( condDesc );
                if (cLog.isDebugEnabled()) {
                    cLog.debugMessage(" Creating ServerResourceCondition " + condDesc.getServerResource()); //$NON-NLS-1$
                }
                return serverCond;
            } // end case serverResourceTrap
            case 'T': {
                // inflight schedule with metric type 2 or 6
                if ( (condDesc.getSchedule() == 'I') && (condDesc.getConditionType() == 'T')
                                && ( (condDesc.getMetricType() == 2) || (condDesc.getMetricType() == 6))) {
                    // The threshold is cast to long for the inflight condition, so any fractional
                    // part is dropped.
                    final InflightCondition inflight = new InflightCondition( (long)condDesc.getThreshold());
                    inflight.setDescriptor( condDesc );
                    // Metric type 6 marks nested requests of type 43 on both the inflight and the
                    // threshold path, so the two places must stay in step.
                    if (condDesc.getMetricType() == 6) {
                        inflight.setNestedRequestType( 43 );
                    }

                    return inflight;
                }

                // metric type 0 with a SQL match string creates a SQL call condition
                if ( (condDesc.getMetricType() == 0) && (condDesc.getSqlMatch() != null)
                                && (condDesc.getSqlMatch().length() > 0)) {
                    final ThresholdTrapCondition sqlCallCond = new ThresholdTrapCondition((byte) 4, condDesc
                                    .getThreshold(), condDesc.getUpperLowerBound());
                    sqlCallCond.setDescriptor( condDesc );
                    sqlCallCond.setSqlMatch( condDesc.getSqlMatch() );
                    return sqlCallCond;
                } // end case where we have a SQL match

                final ThresholdTrapCondition threshCond = new ThresholdTrapCondition( condDesc.getMetricType(),
                                condDesc.getThreshold(), condDesc.getUpperLowerBound());
                threshCond.setDescriptor( condDesc );

                if (condDesc.getMetricType() == 6) {
                    threshCond.setNestedRequestType( 43 );
                }

                return threshCond;
            } // end case transactionTrap
            default: {
                return null;
            }
        } // end switch
    } // end createTrapCondition

    /**
     * Creates a string matcher for the given expression.
     * 
     * @param matchExpr
     *            Matching expression
     * @return IMatcher object that can be used to match strings against the expression.
     */
    static IMatcher createMatcher( final String matchExpr) {
        final String METHOD ="createMatcher( String matchExpr )";
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, TrapFactory.class.getName(), METHOD );
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, TrapFactory.class.getName(), METHOD );

        // The trace exit is logged before the matcher is created, so it does not show whether
        // construction succeeded.
        return new StringMatcher( matchExpr);
    }

    /**
     * Prints a Matcher to a set of nested ANDs and ORs of parenthesized MatchSets.
     * 
     * @param matcher
     *            IMatcher to print
     * @return String formatted just as it would be parsed.
     */
    static String printMatcher( final IMatcher matcher) {
        final String METHOD ="printMatcher( IMatcher matcher )";
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, TrapFactory.class.getName(), METHOD );
        
        String leftSide;
        String rightSide;

        // Both null and unrecognised matcher types print as "????", so the output cannot tell
        // those two cases apart.
        if (matcher == null) {
            return "????"; //$NON-NLS-1$
        } else if (matcher instanceof StringMatcher) {
            final StringMatcher strMatcher = (StringMatcher) matcher;
            return "\"" + strMatcher.getMatchString() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
        } else if (matcher instanceof AndMatcher) {
            final AndMatcher andMatcher = (AndMatcher) matcher;
            // Recursion follows the nesting of the matcher tree, and every AND and OR is wrapped
            // in its own parentheses. Example: an AND of "a" with an OR of "b" and "c" prints as
            // ("a" AND ("b" OR "c")).
            leftSide = printMatcher( andMatcher.getMatcherLeft() );
            rightSide = printMatcher( andMatcher.getMatcherRight() );
            return "(" + leftSide + " AND " + rightSide + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } else if (matcher instanceof OrMatcher) {
            final OrMatcher orMatcher = (OrMatcher) matcher;
            leftSide = printMatcher( orMatcher.getMatcherLeft() );
            rightSide = printMatcher( orMatcher.getMatcherRight() );
            return "(" + leftSide + " OR " + rightSide + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } else {
            return "????"; //$NON-NLS-1$
        }

    }

    /**
     * Creates Action that will be taken when a trap is tripped
     * 
     * @param alertDesc
     *            descriptor for the alert IAF - defines what action to take
     * @return IAction that will be taken when the trap is tripped, or null for an unknown action type
     */
    public IAction createAction( final AlertDescriptor alertDesc) {
        final String METHOD ="createAction( AlertDescriptor alertDesc )";
        if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        
        // Action types: 'L' log, 'E' email, 'S' SNMP, 'T' stack trace, 'D' thread dump and 'M'
        // method trace. Every type except 'M' is wrapped in a QueuedAction; the method trace
        // action is returned directly.
        switch ( alertDesc.getActionType() ) {
            case 'L': {
                final LogAction logAction = new LogAction();
                final QueuedAction queuedLogAction = new QueuedAction( logAction );
                return queuedLogAction;
            } // end case alertLogAction
            case 'E': {
                // Only recipient names are passed on. An empty recipient array produces an email
                // action with no recipients rather than an error.
                final String [] mapRecip = new String [alertDesc.getEmailRecipients().length];
                for ( int j = 0; j < alertDesc.getEmailRecipients().length; j++) {
                    mapRecip[j] = alertDesc.getEmailRecipients()[j].getName();
                }
                final TemplateEmailAction mailAction = new TemplateEmailAction(mapRecip );
                final QueuedAction queueAction = new QueuedAction( mailAction );
                return queueAction;
            } // end case ALERTEMAILACTION
            case 'S': {
                final SnmpAction snmpAction = new SnmpAction();
                final QueuedAction queuedSnmpAction = new QueuedAction( snmpAction );
                return queuedSnmpAction;
            } // end case ALERTSNMPACTION
            case 'T': {
                final StackTraceAction traceAction = new StackTraceAction();
                final QueuedAction queueTraceAction = new QueuedAction( traceAction );
                return queueTraceAction;
            } // end case ALERTSTACKTRACEACTION
            case 'D': {
                final ThreadDumpAction dumpAction = new ThreadDumpAction();
                final QueuedAction queuedDumpAction = new QueuedAction( dumpAction );
                return queuedDumpAction;
            } // end case ALERTTHREADDUMPACTION
            case 'M': {
                final MethodTraceAction methodTraceAction = new MethodTraceAction();
                return methodTraceAction;
            } // end case ALERTMETHODTRACEACTION
            default: {
                cLog.debugMessage("Unknown action type " + alertDesc.getActionType()); //$NON-NLS-1$
                return null;
            }
        } // end switch
    } // end createAction

    /**
     * Returns the singleton TrapFactory
     * 
     * @return TrapFactory instance
     */
    public static TrapFactory getInstance() {
        // This lazy initialisation is unsynchronised, so concurrent first calls may each construct
        // a TrapFactory; callers must not rely on exactly one instance being created.
        if (cTrapFactory == null) {
            cTrapFactory = new TrapFactory();
        }
        return cTrapFactory;
    }

    /* Initialize a Class reference for logging */
    static Class classForName( String className) {
        try {
            return Class.forName( className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error. Because this runs during static
            // initialisation of cLog, the failure surfaces as a failure to initialise the
            // TrapFactory class.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    } // end class for name

} // end class
