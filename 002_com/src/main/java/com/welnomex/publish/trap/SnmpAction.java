/*
 * Turns an alert log entry into an SNMP trap and sends it through the SNMP agent of the message
 * dispatcher, and also queues the entry for the alerts view. doAction marks the entry suppressed
 * and then asks the inherited suppressionQualified check. Suppressed entries are only queued.
 * Other entries are queued, and then a trap built by createSnmpTrap is sent. createSnmpTrap calls
 * setTrapTypes first, because that method picks the trap type and subtype from the entry's
 * resource name and stores the unit label in the units field, which the threshold and offending
 * value texts read later. Failures are logged and never rethrown.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.pmi.PmiConstants;
import com.welnomex.trapdispatcher.TrapDispatcherIntf;
import com.welnomex.trapdispatcher.snmp.WelnomexSnmpTrap;
import com.welnomex.trapdispatcher.snmp.SnmpAgentIntf;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SnmpAction extends TrapAction implements TrapConstants,
                                                                                                       PmiConstants
{
    public static final String COPYRIGHT = 
      "Licensed Materials - Property of Example Corp\n" +
      "5724-L62\n\n" +
      "(C) Copyright Example Corp. 2004 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
      "@(#)53  1.3  ppe.publish/src/java/com/welnomex/publish/trap/SnmpAction.java, am_ppe.publish, claret, 20050305010009 2/28/05 13:13:59\n";

    public static final String ID = 
      "@(#)53 1.10.2.1 itcam.ms/ppe.publish/java/com/welnomex/publish/trap/SnmpAction.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 11/9/10 21:27:40";

    public static final String MAINT = "@(#)PM24329";

    /**
     * Class-level Log, used for the info, warn and error lines that sit alongside MSG_LOGGER and
     * TRC_LOGGER.
     */
    public final static Log cLog = new Log(
                                                                                        SnmpAction.class );

    /**
     * A reference to the IExtendedLogger for logging.
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger( "CYN.msg.publishserver",
                                                               "com.ibm.tivoli.publish.resource.LogMessages" );

    /**
     * Trace logger for debug lines and exception traces, separate from the message logger above.
     */
    private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger( "CYN.trc.publishserver" );

    /**
     * Unit label appended to the threshold and offending values. setTrapTypes writes it and
     * createSnmpTrap reads it, so it is per-instance state. Resources that set no unit get an
     * empty label.
     */
    private String units = "";

    /**
     * Queue handle created per instance in the constructor; both branches of doAction enqueue
     * through it with code 1 and no attachment.
     */
    private ArchiveQueueHandle                mQueueHandle;


    public SnmpAction()
    {
        super();
        mQueueHandle = new ArchiveQueueHandle();
    }


    /**
     * Publishes one alert: the entry always reaches the alerts queue unless an earlier step
     * throws, and only entries that are not suppressed also produce a trap; all failures end in
     * the catch blocks below.
     */
    public void doAction( AlertLogEntry logEntry )
    {

        final String METHOD =  "doAction( AlertLogEntry logEntry )" ;

        try
        {

            // The flag is set before the check so that a suppressed entry is queued with it true;
            // it is cleared only on the send path, and if suppressionQualified throws, the entry
            // stays marked and is not queued.
            logEntry.setSuppressed( true );
            if ( suppressionQualified() == false )
            {

                logEntry.setSuppressed( false );

                // queue the alert trap for inclusion in alert view
                mQueueHandle.enqueueAlertLog( logEntry, null, (short) 1 );

                // Lookup the Message Dispatcher
                final LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
                // A null proxy means the dispatcher is not registered. In that case only a warning
                // is logged; the entry has already been queued for the alerts view.
                final ServiceProxy proxy = lookupAgent.lookup( new ServiceAttribute( "MESSAGEDISPATCHER" ) );


                if ( proxy != null )
                {
                    // The dispatcher's service is cast to TrapDispatcherIntf; any other type
                    // raises ClassCastException, which ends up in the Throwable handler.
                    final TrapDispatcherIntf seqTrapDispatcher = (TrapDispatcherIntf) proxy.getService();
                    final SnmpAgentIntf seqSnmpAgent = seqTrapDispatcher.getSnmpAgent();
                    // The trap is built only after both lookups succeed, so a missing agent means
                    // createSnmpTrap never runs.
                    WelnomexSnmpTrap snmptrap = createSnmpTrap( logEntry );
                   
                    cLog.info( "SENDING_SNMP_TRAP" );

                    // The entry is queued before the trap is sent, so it stays queued if the
                    // send throws.
                    seqSnmpAgent.sendSnmpTrap( snmptrap );
                }
                else
                {

                    // The CYNP0079W message is written only when WARN is enabled, but the cLog
                    // warning below is always written.
                    if ( MSG_LOGGER.isLogging( LogLevel.WARN ) )
                        MSG_LOGGER.message( LogLevel.WARN, this, METHOD, "CYNP0079W" );
                    cLog.warn( "WARN", " Snmp Agent not available ." );

                }
            }
            else
            {
                // even supressed traps should be queued for inclusion in alerts view
                mQueueHandle.enqueueAlertLog( logEntry, null, (short) 1 );
            }

        }
        catch ( KernelException kernelExc )
        {
            // Kernel and remote failures are reported three ways (trace, FATAL message CYNP0080E
            // and cLog); an entry already queued stays queued.
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Excception while sending SNMP Trap" );
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc); 
            MSG_LOGGER.message(LogLevel.FATAL, this,  METHOD, "CYNP0080E");
           
            cLog.error( "ERROR",
                                    kernelExc );

        }
        catch ( RemoteException remoteExc )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Excception while sending SNMP Trap" );
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, remoteExc); 
            MSG_LOGGER.message(LogLevel.FATAL, this,  METHOD, "CYNP0080E");
            cLog.error( "ERROR",
                                    remoteExc );

        }
        catch ( Throwable throwable )
        {
            // Any other Throwable, including runtime errors from createSnmpTrap or setTrapTypes,
            // is logged to trace and message log only, not to cLog, and is swallowed.
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Excception while sending SNMP Trap" );
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, throwable); 
            MSG_LOGGER.message(LogLevel.FATAL, this,  METHOD, "CYNP0080E");
        }

    }

    /**
     * Maps the entry's resource name to a trap type, subtype and unit label by exact,
     * case-sensitive string comparison; the first match wins, and a null resource throws
     * NullPointerException to the caller.
     */
    private void setTrapTypes( AlertLogEntry logEntry,
                               WelnomexSnmpTrap snmptrap )
    {

        int trapType = 0;
        int trapSubType = 0;
        // Reset first so a unit label left by a previous entry never carries over to a resource
        // that sets none.
        units = "";

        if ( logEntry.getResource().equals( "OCCURRENCE" ) )
        {
            trapType = 80;    
            trapSubType = 1;
            units = "occurrence";
        }
        else if ( logEntry.getResource().equals( "CPU_TIME" ) )
        {
            trapType = 80;
            trapSubType = 2;
            units = "milliseconds";
        }
        else if ( logEntry.getResource().equals( "RESIDENT_TIME" ) )
        {
            trapType = 80;
            trapSubType = 5;
            units = "milliseconds";
        }
        else if ( logEntry.getResource().equals( "WAIT_TIME" ) )
        {
            trapType = 80;
            trapSubType = 3;
            units = "milliseconds";
        }
        else if ( logEntry.getResource().equals( "RESIDENT_TIME_INFLIGHT" ) )
        {
            trapType = 80;
            trapSubType = 4;
            units = "seconds";
        }
        else if ( logEntry.getResource().equals( "MISBEHAVING_TXN" ) )
        {
            trapType = 80;
            trapSubType = 8;
            units = "seconds";
        }
        else if ( logEntry.getResource().equals( "LOCK_ACQUISITION_INFLIGHT" ) )
        {
            trapType = 80;
            trapSubType = 6;
            units = "seconds";
        }
        else if ( logEntry.getResource().equals( "LOCK_ACQUISITION" ) )
        {
            trapType = 80;
            trapSubType = 7;
            units = "milliseconds";
        }

        else if ( logEntry.getResource().equals( "UNAVAILABLE" ) )
        {
            // The availability resources set no unit, so the label stays empty.
            trapType = 90;
            trapSubType = 31;
        }
        else if ( logEntry.getResource().equals( "AVAILABLE" ) )
        {
            trapType = 90;
            trapSubType = 35;
        }

        // pmi 
        else if ( logEntry.getResource().equals( "cpu.usage.avgPlatform" ) )
        {
            trapType = 90;
            trapSubType = 20;
            units = "percent";
        }
        else if ( logEntry.getResource().equals( "cpu.usage.avgJvm" ) )
        {
            trapType = 90;
            trapSubType = 21;
            units = "percent";
        }
        else if ( logEntry.getResource().equals( "garbage.percentHeapUsed" ) )
        {
            trapType = 90;
            trapSubType = 22;
            units = "percent";
        }
        else if ( logEntry.getResource().equals( "garbage.avgPercentHeapUsed" ) )
        {
            trapType = 90;
            trapSubType = 23;
            units = "percent";
        }
        else if ( logEntry.getResource().equals( "garbage.gcRate" ) )
        {
            trapType = 90;
            trapSubType = 24;
            units = "collections per minute";
        }
        else if ( logEntry.getResource().equals( "garbage.collectionTime" ) )
        {
            trapType = 90;
            trapSubType = 25;
            units = "milliseconds per minute";
        }
        else if ( logEntry.getResource().equals( "connectionPoolModule.percentUsed" ) )
        {
            trapType = 90;
            trapSubType = 26;
            units = "percent";
        }
        else if ( logEntry.getResource().equals( "connectionPoolModule.concurrentWaiters" ) )
        {
            trapType = 90;
            trapSubType = 34;
            units = "concurrent waiters";
        }
        else if ( logEntry.getResource().equals( "j2cModule.percentUsed" ) )
        {
            trapType = 90;
            trapSubType = 28;
            units = "percent";
        }
        else if ( logEntry.getResource().equals( "request.requestRate" ) )
        {
            trapType = 90;
            trapSubType = 29;
            units = "requests per minute";
        }
        else if ( logEntry.getResource().equals( "capacity.userSessions" ) )
        {
            trapType = 90;
            trapSubType = 30;
            units = "number of user sessions";
        }
        else if ( logEntry.getResource().equals( "request.avgResponseTime" ) )
        {
            trapType = 90;
            trapSubType = 32;
            units = "milliseconds";
        }
        else if ( logEntry.getResource().equals( "request.errorRate" ) )
        {
            trapType = 90;
            trapSubType = 33;
            units = "errors per minute";
        }

        else if ( logEntry.getResource().equals( "pmi.percentHeapUsed" ) )
        {
            // pmi.percentHeapUsed reuses subtype 22 of garbage.percentHeapUsed but leaves units
            // empty; threadPool.percentUsed below also sets no unit.
            trapType = 90;
            trapSubType = 22;
        }
        else if ( logEntry.getResource().equals( "threadPool.percentUsed" ) )
        {
            trapType = 90;
            trapSubType = 27;
        }

        // A resource that matches no branch is sent with type 0 and subtype 0 and an empty unit
        // label.
        snmptrap.setTrapType( trapType );
        snmptrap.setTrapSubType( trapSubType );

    }


    /**
     * Builds the trap field by field from the entry; the threshold and offending value texts
     * depend on units, which setTrapTypes sets, so that call has to stay first.
     */
    public WelnomexSnmpTrap createSnmpTrap( AlertLogEntry logEntry )
    {


        final String METHOD = "createSnmpTrap(AlertLogEntry logEntry)"  ;

        WelnomexSnmpTrap snmptrap = new WelnomexSnmpTrap();

        setTrapTypes( logEntry,
                      snmptrap );

        String str = "";
        // The trap date is turned into text with toString, so a null date throws
        // NullPointerException.
        snmptrap.setTrapTimeStamp( logEntry.getTrapDate().toString() );
        snmptrap.setTrapName( logEntry.getTrapName() );


        // With a non-zero platform type the app server name is sent unchanged; with zero, the text
        // after the last '.' is read as a decimal pid and sent in hex.
        if ( logEntry.getPlatformType() != 0 )
        {
            snmptrap.setTrapDevice( logEntry.getAppServer() );

            if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"SNMP-APPSERVER DEC : " + logEntry.getAppServer() );

        }
        else
        {

            // the pid after the last '.' of the app server name is sent in hex
            String app = logEntry.getAppServer();
            if ( app != null )
            {

                // With no '.' lastIndexOf gives -1, so the whole name is taken as the pid; for
                // example, "5000" becomes "1388".
                int i = app.lastIndexOf( "." );
                String pid = app.substring( i + 1 );

                // A name that ends in '.' (empty pid) or whose pid is "--" is sent unchanged; a
                // null name leaves the trap device unset.
                if ( pid.equals( "--" ) || pid.equals( "" ) )
                {
                    snmptrap.setTrapDevice( app );

                  
                }
                else
                {

                    String newapp;

                    try
                    {
                        // For example, "srv.1234" becomes "srv.4d2"; a negative pid is shown in
                        // two's complement, so -1 becomes "ffffffff".
                        newapp = app.substring( 0,
                                                i + 1 ) + Integer.toHexString( new Integer( pid ).intValue() );


                        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"SNMP-APPSERVER HEX : " + newapp );

                        snmptrap.setTrapDevice( newapp );

                    }
                    catch ( NumberFormatException ne )
                    {
                        // Non-numeric pids, or values outside the int range, fall back to the
                        // unchanged app server name.
                        TRC_LOGGER.log( LogLevel.ERROR, this, METHOD,"Excception while parsing pid : " +  app);
                        snmptrap.setTrapDevice( logEntry.getAppServer() );

                    }

                }

            }
        }

        if ( logEntry.getRequest() == null )
        {
            // Each optional filter field that is null is sent as the literal "N/A"; str only holds
            // that text.
            str = "N/A";
            snmptrap.setTrapFilterRequest( str );
        }
        else
        {
            snmptrap.setTrapFilterRequest( logEntry.getRequest() );
        }

        if ( logEntry.getMethod() == null )
        {
            str = "N/A";
            snmptrap.setTrapFilterMethod( str );
        }
        else
        {
            snmptrap.setTrapFilterMethod( logEntry.getMethod() );
        }

        if ( logEntry.getSqlMatch() == null )
        {
            str = "N/A";
            snmptrap.setTrapFilterSQL( str );
        }
        else
        {
            snmptrap.setTrapFilterSQL( logEntry.getSqlMatch() );
        }

        if ( logEntry.getMaxMin() == null )
        {
            str = "N/A";
            snmptrap.setTrapThresholdOperator( str );
        }
        else
        {
            snmptrap.setTrapThresholdOperator( logEntry.getMaxMin() );
        }

        // A zero threshold keeps String.valueOf's "0.0". Any other value goes through a
        // default-locale DecimalFormat, which groups digits and keeps at most 3 fraction digits,
        // so 1500.0 becomes "1,500" and 12.34567 becomes "12.346".
        str = String.valueOf(logEntry.getThreshold()) + "";
        if (logEntry.getThreshold() != 0.0) {
            NumberFormat _formatter = new DecimalFormat();
            // Magnitudes below 1 get at least 8 fraction digits, so 0.25 becomes "0.25000000".
            // Those of 0.0000001 or less get 15, so 0.00000005 becomes "0.000000050000000".
            if (Math.abs(logEntry.getThreshold()) < 1.0) {
                if (Math.abs(logEntry.getThreshold()) > 0.0000001){
                	_formatter.setMinimumFractionDigits(8);		
                }
                else {
                	_formatter.setMinimumFractionDigits(15);
                }
            }
        	str = _formatter.format(logEntry.getThreshold());
        }
        
        // The unit is appended after a space, so an empty label leaves a trailing space, as in
        // "1,500 ".
        snmptrap.setTrapThresholdValue( str + " " + units );
        

        String m = "";
        Long temp = null;
        snmptrap.setTrapNumOfOccurences( logEntry.getNumberOfHits() );

        // For OCCURRENCE the offending value is truncated to a whole number, so 3.0 is sent as "3
        // occurrence"; other resources concatenate the raw value, which keeps any fractional part.
        if ( logEntry.getResource().equals( "OCCURRENCE" ) )
        {
            temp = new Long( (long) logEntry.getOffendingValue() );
            m = temp + " " + units;
            snmptrap.setTrapOffendingValue( m );
        }
        else
        {
            snmptrap.setTrapOffendingValue( logEntry.getOffendingValue() + " " + units );
        }


        // A null offending content is sent as "N/A", like the filter fields above.
        if ( logEntry.getOffendingContent() == null )
        {
            m = "N/A";
            snmptrap.setTrapOffendingContent( m );
        }
        else
        {
            snmptrap.setTrapOffendingContent( logEntry.getOffendingContent() );
        }

        // set the severity 

        if ( logEntry.getSeverity() <= 5 )
            snmptrap.setSeverity( "HARMLESS" );
        else if ( ( logEntry.getSeverity() > 5 ) && ( logEntry.getSeverity() < 15 ) )
            snmptrap.setSeverity( "MINOR" );
        else if ( logEntry.getSeverity() >= 15 )
            snmptrap.setSeverity( "CRITICAL" );


        // Severity was set just above: 5 or less is HARMLESS, above 5 and below 15 is MINOR (10
        // gives MINOR), and 15 or more is CRITICAL.
        return snmptrap;
    }

}
