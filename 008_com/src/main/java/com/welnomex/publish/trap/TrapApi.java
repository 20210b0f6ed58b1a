package com.welnomex.publish.trap;

import com.welnomex.kernel.common.TrapConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Maps the kernel's trap configurations (TrapConfig, whose trap info properties define the trap)
 * to the trap engine's TrapDescriptor and back.
 * <p>
 * Trap info keys (absent keys take the default in brackets):
 * <pre>
 * trap.name                  trap name [the trap ID]
 * trap.definitionId          trap definition ID recorded in the trap history [the trap ID]
 * trap.enabled               true|false [true]
 * trap.groupId               group ID [none]
 * trap.activationDate        activation time, milliseconds since 1970 [time of mapping]
 * trap.duration              milliseconds the trap stays active, 0 for no end [0]
 * trap.deactivateCount       actions after which the trap deactivates, 0 for no limit [0]
 * trap.recoverTimes          recoveries after which a misbehaving transaction trap deactivates [0]
 * trap.suppressionTime       minutes an action is not repeated [0]
 * trap.condition.type        T (request/method metric) or S (server resource) [T]
 * trap.condition.metric      metric type 0..7, see ConditionDesc [2]
 * trap.condition.schedule    I (in flight) or C (completed) [C]
 * trap.condition.threshold   threshold value [0]
 * trap.condition.bound       U (at or above) or L (at or below) [U]
 * trap.condition.request     request name, * for any [none]
 * trap.condition.method      full method name [none]
 * trap.condition.sql         SQL text to match [none]
 * trap.condition.exception   exception class name [none]
 * trap.condition.resource    server resource name [none]
 * trap.action.N.type         action N (0, 1, ...): L, S, E, H, G, D, T or M, see AlertDescriptor
 * trap.action.N.count        hits before the action runs [1]
 * trap.action.N.interval     milliseconds within which the hits must fall, 0 for any [0]
 * trap.action.N.severity     severity [0]
 * trap.action.N.recipients   e-mail addresses separated by ; or , [none]
 * </pre>
 */
public class TrapApi
{
    public static final String NAME             = "trap.name";
    public static final String DEFINITION_ID    = "trap.definitionId";
    public static final String ENABLED          = "trap.enabled";
    public static final String GROUP_ID         = "trap.groupId";
    public static final String ACTIVATION_DATE  = "trap.activationDate";
    public static final String DURATION         = "trap.duration";
    public static final String DEACTIVATE_COUNT = "trap.deactivateCount";
    public static final String RECOVER_TIMES    = "trap.recoverTimes";
    public static final String SUPPRESSION_TIME = "trap.suppressionTime";
    public static final String MARK_INTERNAL    = "trap.markInternal";

    public static final String COND_TYPE       = "trap.condition.type";
    public static final String COND_METRIC     = "trap.condition.metric";
    public static final String COND_SCHEDULE   = "trap.condition.schedule";
    public static final String COND_THRESHOLD  = "trap.condition.threshold";
    public static final String COND_BOUND      = "trap.condition.bound";
    public static final String COND_REQUEST    = "trap.condition.request";
    public static final String COND_METHOD     = "trap.condition.method";
    public static final String COND_SQL        = "trap.condition.sql";
    public static final String COND_EXCEPTION  = "trap.condition.exception";
    public static final String COND_RESOURCE   = "trap.condition.resource";

    public static final String ACTION_PREFIX     = "trap.action.";
    public static final String ACTION_TYPE       = ".type";
    public static final String ACTION_COUNT      = ".count";
    public static final String ACTION_INTERVAL   = ".interval";
    public static final String ACTION_SEVERITY   = ".severity";
    public static final String ACTION_RECIPIENTS = ".recipients";

    private TrapApi()
    {
    }

    /**
     * Builds the descriptor of a trap configuration. Its probe ID is the configuration's (generic)
     * probe component ID; values that do not parse take their defaults.
     */
    public static TrapDescriptor mapTrapConfig( TrapConfig config )
    {
        Properties info = config.getTrapInfo();
        if( info == null )
        {
            info = new Properties();
        }

        TrapDescriptor desc = new TrapDescriptor();
        desc.setTrapId( config.getTrapID() );
        desc.setProbeId( config.getProbeComponentID() );
        desc.setUserId( config.getUserID() );
        desc.setTrapInfo( info );
        desc.setTrapName( info.getProperty( NAME, config.getTrapID() ) );
        desc.setTrapDefnId( info.getProperty( DEFINITION_ID, config.getTrapID() ) );
        desc.setEnabled( !"false".equalsIgnoreCase( info.getProperty( ENABLED, "true" ).trim() ) );
        desc.setGroupId( info.getProperty( GROUP_ID ) );
        desc.setActivationDate( new Date( getLong( info, ACTIVATION_DATE, System.currentTimeMillis() ) ) );
        desc.setDuration( getLong( info, DURATION, 0L ) );
        desc.setDeactivateCount( (int) getLong( info, DEACTIVATE_COUNT, 0L ) );
        desc.setRecovertTimes( (int) getLong( info, RECOVER_TIMES, 0L ) );
        desc.setSuppressionTime( (int) getLong( info, SUPPRESSION_TIME, 0L ) );

        ConditionDesc cond = new ConditionDesc();
        cond.setConditionType( getChar( info, COND_TYPE, 'T' ) );
        cond.setMetricType( (byte) getLong( info, COND_METRIC, 2L ) );
        cond.setSchedule( getChar( info, COND_SCHEDULE, 'C' ) );
        cond.setThreshold( getDouble( info, COND_THRESHOLD, 0d ) );
        cond.setUpperLowerBound( getChar( info, COND_BOUND, 'U' ) );
        cond.setRequestName( info.getProperty( COND_REQUEST ) );
        cond.setFullMethodName( info.getProperty( COND_METHOD ) );
        cond.setSqlMatch( info.getProperty( COND_SQL ) );
        cond.setExceptionClassName( info.getProperty( COND_EXCEPTION ) );
        cond.setServerResource( info.getProperty( COND_RESOURCE ) );
        desc.setCondition( cond );

        // actions 0, 1, ... up to the first missing type
        for( int i = 0; info.getProperty( ACTION_PREFIX + i + ACTION_TYPE ) != null; i++ )
        {
            String prefix = ACTION_PREFIX + i;
            AlertDescriptor alert = new AlertDescriptor();
            alert.setActionType( getChar( info, prefix + ACTION_TYPE, 'L' ) );
            alert.setAlertCount( (int) getLong( info, prefix + ACTION_COUNT, 1L ) );
            alert.setTimeInterval( getLong( info, prefix + ACTION_INTERVAL, 0L ) );
            alert.setSeverity( (int) getLong( info, prefix + ACTION_SEVERITY, 0L ) );

            ArrayList recipients = new ArrayList();
            StringTokenizer tok = new StringTokenizer( info.getProperty( prefix + ACTION_RECIPIENTS, "" ), ";," );
            while( tok.hasMoreTokens() )
            {
                String name = tok.nextToken().trim();
                if( name.length() > 0 )
                {
                    recipients.add( new AlertDescriptor.EmailRecipient( name ) );
                }
            }
            alert.setEmailRecipients( (AlertDescriptor.EmailRecipient[]) recipients.toArray( new AlertDescriptor.EmailRecipient[recipients.size()] ) );
            desc.getActionList().add( alert );
        }
        return desc;
    }

    /**
     * Builds the trap configuration of a descriptor: the properties it was mapped from, less the
     * internal-change mark, with its current state (enabled, activation date, counters) written
     * in.
     */
    public static TrapConfig mapTrapDescriptor( TrapDescriptor desc )
    {
        Properties info = new Properties();
        Properties orig = desc.getTrapInfo();
        if( orig != null )
        {
            Enumeration keys = orig.keys();
            while( keys.hasMoreElements() )
            {
                Object key = keys.nextElement();
                info.put( key, orig.get( key ) );
            }
        }
        info.remove( MARK_INTERNAL );

        if( desc.getTrapName() != null )
        {
            info.setProperty( NAME, desc.getTrapName() );
        }
        info.setProperty( ENABLED, String.valueOf( desc.isEnabled() ) );
        if( desc.getActivationDate() != null )
        {
            info.setProperty( ACTIVATION_DATE, String.valueOf( desc.getActivationDate().getTime() ) );
        }
        info.setProperty( DURATION, String.valueOf( desc.getDuration() ) );
        info.setProperty( DEACTIVATE_COUNT, String.valueOf( desc.getDeactivateCount() ) );
        info.setProperty( RECOVER_TIMES, String.valueOf( desc.getRecovertTimes() ) );

        return new TrapConfig( desc.getTrapId(), desc.getProbeId(), desc.getUserId(), info );
    }

    private static long getLong( Properties info, String key, long def )
    {
        String value = info.getProperty( key );
        if( value == null )
        {
            return def;
        }
        try
        {
            return Long.parseLong( value.trim() );
        }
        catch( NumberFormatException formatExc )
        {
            return def;
        }
    }

    private static double getDouble( Properties info, String key, double def )
    {
        String value = info.getProperty( key );
        if( value == null )
        {
            return def;
        }
        try
        {
            return Double.parseDouble( value.trim() );
        }
        catch( NumberFormatException formatExc )
        {
            return def;
        }
    }

    private static char getChar( Properties info, String key, char def )
    {
        String value = info.getProperty( key );
        if( value == null || value.trim().length() == 0 )
        {
            return def;
        }
        return Character.toUpperCase( value.trim().charAt( 0 ) );
    }
}
