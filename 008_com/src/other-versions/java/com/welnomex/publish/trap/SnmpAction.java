/*
 * Turns an alert log entry into an SNMP trap, sends it through the SNMP agent of the message
 * dispatcher service, and queues the entry for archiving. doAction drives the flow. It marks the
 * entry suppressed, and only when suppressionQualified() returns false does it clear that flag,
 * look up the dispatcher and send the trap; otherwise it just queues the entry. createSnmpTrap
 * builds the trap field by field and calls setTrapTypes first, because that call fills the shared
 * units field that the threshold and offending value strings then append. doAction catches
 * Throwable, so failures are logged rather than thrown to its caller.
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

/**
 * This action performs the NOTIFY ACTION for a rule: it sends the alert as an
 * SNMP trap through the message dispatcher and queues the alert for archiving.
 */
public class SnmpAction extends TrapAction implements TrapConstants, PmiConstants {

   public static final String COPYRIGHT = "Licensed Materials - Property " +
         "of Example Vendor Ltd.\n5724-L62\n\n(C) Copyright Example Vendor Ltd. 2004 All Rights Reserved" +
         ".\n\nUS Government Users Restricted Rights - Use, duplication or" +
         "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor " +
         "Ltd.\n\n@(#)53  1.3  ppe.publish/src/java/com/welnomex/publish/trap" +
         "/SnmpAction.java, am_ppe.publish, claret, 20050305010009 2/28/05 " + 
         "13:13:59\n";

   /**
    * Runs during static initialization, while snmpActionClass is still null, so the ternary loads
    * the class through loadClass and caches it in that field before handing it to Log.
    */
   public static final Log cLog = 
               new Log( ( SnmpAction.snmpActionClass == null ) ? (snmpActionClass =  loadClass(
                     "com.welnomex.publish.trap.SnmpAction" ) ) : SnmpAction.snmpActionClass );
  
   /**
    * doAction passes message ids such as CYNP0079W and CYNP0080E to this logger rather than
    * literal text.
    */
   private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
         "CYN.msg.publishserver",
               "com.ibm.tivoli.publish.resource.LogMessages");

   private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
         "CYN.trc.publishserver");
  
   // string to store units of the alert trap
   private String units = "";   
   /**
    * There is one handle per action instance. The sending path and the suppressed path of doAction
    * both queue through it with the same code 1 and no extra object.
    */
   private ArchiveQueueHandle mQueueHandle = new ArchiveQueueHandle();

   /** 
    * Sends the alert as an SNMP trap through the SNMP agent of the message
    * dispatcher service and queues the alert for archiving.
    */
   public void doAction( AlertLogEntry logEntry ) {   

      final String METHOD = "doAction( AlertLogEntry logEntry )"; 
       
      try {
         // The entry starts out suppressed and is cleared only on the sending path, so an entry
         // queued by the else branch below stays marked as suppressed.
         logEntry.setSuppressed( true );
         if ( !suppressionQualified() ) {
            logEntry.setSuppressed( false );
            // The lookup asks for a service registered under the MESSAGEDISPATCHER attribute. A
            // null proxy means none was found and leads to the warning branch, where nothing is
            // sent or queued.
            LookupAgent lookupAgent = 
               LookupAgentFactory.getInstance().getLookupAgent();
            
            //Find the trap dispatcher
            ServiceProxy proxy = lookupAgent.lookup(new ServiceAttribute(
                  "MESSAGEDISPATCHER"));
            // If the service is not available, issue an important message.
            if ( proxy != null ) {
               // The cast assumes the service behind that attribute implements TrapDispatcherIntf.
               // Any other type raises ClassCastException, which ends up in the Throwable handler.
               TrapDispatcherIntf trapDispatcher = 
                  (TrapDispatcherIntf)proxy.getService();
               SnmpAgentIntf snmpAgent = trapDispatcher.getSnmpAgent();
               // The trap is built before anything is sent. A failure while building it, such as a
               // non-numeric process id suffix, skips both the send and the queueing.
               WelnomexSnmpTrap trap = createSnmpTrap( logEntry );
               cLog.info( "SENDING_SNMP_TRAP" ); 
               snmpAgent.sendSnmpTrap( trap );
               // Queueing happens only after sendSnmpTrap returns normally, so a RemoteException
               // from the agent leaves the entry unqueued.
               mQueueHandle.enqueueAlertLog(logEntry,null,(short) 1);
   
            }
            else {
               if ( MSG_LOGGER.isLogging( LogLevel.WARN )) {
                  MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0079W");
               }
               cLog.warn("WARN", " Snmp Agent not available .");
            }
         }
         else {
            // Suppressed alerts are still queued for archiving; they just get no trap.
            mQueueHandle.enqueueAlertLog(logEntry,null,(short) 1);
         }
      }
      catch ( KernelException kernelExc ) {

         TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                        "Excception while sending SNMP Trap");
         TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc);
         MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0080E");
         cLog.error("ERROR", kernelExc );
      }
      catch ( RemoteException remoteExc ) {
         TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                        "Excception while sending SNMP Trap");
         TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, remoteExc);
         MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0080E");
         cLog.error( "ERROR", remoteExc );
      }
      catch ( Throwable unexpected ) {
         // Catching Throwable also covers runtime exceptions and errors raised during lookup, trap
         // building or sending. All three handlers log in the same three places.
         TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                        "Excception while sending SNMP Trap");
         TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, unexpected);
         MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0080E");
         cLog.error( "ERROR", unexpected );
      }
   }

   /**
    *  Sets the Trap type and Trap Subtype for the alert
    *
    *@param  logEntry  log entry for the alert
    *@param  trap      the trap object
    */
   private void setTrapTypes( AlertLogEntry logEntry, WelnomexSnmpTrap trap ) {
   
      // A resource matching none of the names leaves type and subtype at 0 and units empty,
      // since units is cleared here and only assigned inside the branches.
      units = "";
      int trapType = 0;
      int trapSubType = 0;
      // Every comparison is exact and case-sensitive, and a null resource name throws
      // NullPointerException here. The upper-case names map to type 80 except UNAVAILABLE, which
      // uses 90 like all the dotted names.
      if ( logEntry.getResource().equals( "OCCURRENCE" ) ) {
         trapType = 80;
         trapSubType = 1;
         units = "occurrence";
      } else if ( logEntry.getResource().equals( "CPU_TIME" )) {
         trapType = 80;
         trapSubType = 2;
         units = "milliseconds";
      } else if ( logEntry.getResource().equals( "RESIDENT_TIME" )) {
         trapType = 80;
         trapSubType = 5;
         units = "milliseconds";
      } else if ( logEntry.getResource().equals( "WAIT_TIME" ) ) {
         trapType = 80;
         trapSubType = 3;
         units = "milliseconds";
      } else if ( logEntry.getResource().equals( "RESIDENT_TIME_INFLIGHT" )) {
         trapType = 80; 
         trapSubType = 4;
         units = "milliseconds";
      } else if ( logEntry.getResource().equals( "LOCK_ACQUISITION_INFLIGHT" )) {
            trapType = 80;
            trapSubType = 6;
            units = "milliseconds";
      } else if ( logEntry.getResource().equals( "LOCK_ACQUISITION" )) {
            trapType = 80; 
            trapSubType = 7;
            units = "milliseconds";
      } else if ( logEntry.getResource().equals( "UNAVAILABLE" ) ) {
            // UNAVAILABLE does not assign units, so units stays empty.
            trapType = 90;
            trapSubType = 31;

      } else if ( logEntry.getResource().equals( "cpu.usage.avgPlatform" ) ) {
            trapType = 90; 
            trapSubType = 20;
            units = "percent";

      } else if ( logEntry.getResource().equals( "cpu.usage.avgJvm" ) ) {
            trapType = 90;
            trapSubType = 21;
            units = "percent";

      } else if ( logEntry.getResource().equals( "garbage.percentHeapUsed" ) ) {
            trapType = 90;
                trapSubType = 22;
            units = "percent";

            } else if ( logEntry.getResource().equals( "garbage.avgPercentHeapUsed" ) ) {
                trapType = 90;
                trapSubType = 23;
                units = "percent";

            } else if ( logEntry.getResource().equals( "garbage.gcRate" ) ) {
                trapType = 90;
                trapSubType = 24;
                units = "collections per minute";

            } else if ( logEntry.getResource().equals( "garbage.collectionTime" ) ) {
                trapType = 90;
                trapSubType = 25;
                units = "milliseconds per minute";

            } else if ( logEntry.getResource().equals( "connectionPoolModule.percentUsed" ) ) {
                trapType = 90;
                trapSubType = 26;
                units = "percent";
            } else if ( logEntry.getResource().equals( "connectionPoolModule.concurrentWaiters" ) ) {
                trapType = 90;
                trapSubType = 34;
                units = "concurrent waiters";

            } else if ( logEntry.getResource().equals( "j2cModule.percentUsed" ) ) {
                trapType = 90;
                trapSubType = 28;
                units = "percent";

            } else if ( logEntry.getResource().equals( "request.requestRate" ) ) {
                trapType = 90;
                trapSubType = 29;
                units = "requests per minute";

            } else if ( logEntry.getResource().equals( "capacity.userSessions" ) ) {
                trapType = 90;
                trapSubType = 30;
                units = "number of user sessions";

            } else if ( logEntry.getResource().equals( "request.avgResponseTime" ) ) {
                trapType = 90;
                trapSubType = 32;
                units = "milliseconds";

            } else if ( logEntry.getResource().equals( "request.errorRate" ) ) {
                trapType = 90;
                trapSubType = 33;
                units = "errors per minute";

          } else if ( logEntry.getResource().equals( "pmi.percentHeapUsed" ) ) {
                // This maps to the same type and subtype, 90 and 22, as garbage.percentHeapUsed,
                // so a receiver cannot tell the two apart by type alone.
                trapType = 90;
                trapSubType = 22;
                units = "percent";

            } else if ( logEntry.getResource().equals( "threadPool.percentUsed" ) ) {
                trapType = 90;
                trapSubType = 27;
                units = "percent";

            }

         // Only type and subtype go onto the trap here; units stays in the instance field for
         // createSnmpTrap to read.
         trap.setTrapType( trapType );
         trap.setTrapSubType( trapSubType );
      }

   /**
    *  Creates the SNMP trap for this alert. Receives values from
    *  AlertLogEntry object
    *
    *@param  logEntry  log entry for the alert
    *@return           WelnomexSnmpTrap object
    */
   public WelnomexSnmpTrap createSnmpTrap( AlertLogEntry logEntry ) {
   
      WelnomexSnmpTrap trap = new WelnomexSnmpTrap();
      // This call must come first, because setTrapTypes resets and fills the units field that the
      // threshold and offending value strings append further down.
      setTrapTypes( logEntry, trap );
      // getTrapDate() must not be null; its toString() form is used unchanged as the timestamp.
      trap.setTrapTimeStamp( logEntry.getTrapDate().toString() );
      trap.setTrapName( logEntry.getTrapName() );
      // A nonzero platform type passes the app server name through unchanged. Only platform type 0
      // gets the process id rewrite below.
      if(logEntry.getPlatformType()!=0) {
         trap.setTrapDevice( logEntry.getAppServer() );
      }
      else { // convert the trailing process id of the server name to hex
         String app=logEntry.getAppServer();
         // The text after the last dot is taken as the process id. With no dot, lastIndexOf
         // returns -1 and the whole name becomes the candidate id.
         int i=app.lastIndexOf(".");
         String pid = app.substring(i+1);
         // A name ending in a dot gives an empty suffix, and "--" stands for no process id. Either
         // way the name is kept as it is.
         if((pid.equals("--"))||(pid.equals(""))) {//check for PID's
            trap.setTrapDevice( app );
         }else {
            // The decimal suffix is parsed and written back in hexadecimal, so server1.1234
            // becomes server1.4d2. A suffix that is not a decimal int throws NumberFormatException
            // out of this method.
            String newapp = app.substring(0,(i+1))+Integer.toHexString(Integer.parseInt(pid));
            trap.setTrapDevice(newapp);
         }
      }
      

      // Request, method, SQL match, threshold operator and offending content all fall back to the
      // literal N/A when the entry has no value.
      if ( logEntry.getRequest() == null ) {
         trap.setTrapFilterRequest( "N/A" );
      }
      else {
         trap.setTrapFilterRequest( logEntry.getRequest() );
      }
      if ( logEntry.getMethod() == null ) 
         trap.setTrapFilterMethod( "N/A" );
      else 
         trap.setTrapFilterMethod( logEntry.getMethod() );

      if ( logEntry.getSqlMatch() == null ) 
         trap.setTrapFilterSQL( "N/A" );
      else 
         trap.setTrapFilterSQL(logEntry.getSqlMatch()) ;

      if ( logEntry.getMaxMin() == null ) 
         trap.setTrapThresholdOperator( "N/A" );
      else 
         trap.setTrapThresholdOperator( logEntry.getMaxMin() );
   
      // A threshold of exactly zero keeps this plain string form; only a nonzero threshold goes
      // through DecimalFormat.
      String thresh = logEntry.getThreshold() + "";
      if ( logEntry.getThreshold() != 0 ) {
         // DecimalFormat() uses the default locale's pattern. In an English locale that groups
         // thousands and keeps at most three fraction digits, so 1234.5678 is shown as 1,234.568.
         NumberFormat threshFormat = new DecimalFormat();
         // A magnitude below 1 gets at least 8 fraction digits, so 0.5 becomes 0.50000000. A
         // magnitude at or below 0.0000001 gets 15, which keeps digits that 8 places would lose,
         // as in 0.000000001.
         if ( Math.abs( logEntry.getThreshold() ) < 1 ) {
            if ( Math.abs( logEntry.getThreshold() ) > .0000001 )
               threshFormat.setMinimumFractionDigits( 8 );
            else 
               threshFormat.setMinimumFractionDigits( 15 );
            }
         thresh = threshFormat.format( logEntry.getThreshold() );
      }
      // The threshold string carries the units set by setTrapTypes, for example 500 milliseconds
      // for a CPU_TIME alert. With an unmatched resource the string ends in a bare trailing space.
      trap.setTrapThresholdValue( thresh + " " + units );

      trap.setTrapNumOfOccurences( logEntry.getNumberOfHits() );
   
      // An occurrence count is cast to long so its fraction is dropped, for example 3.0 is shown
      // as 3 occurrence. Other resources use the value's default string form.
      if ( logEntry.getResource().equals( "OCCURRENCE" ) ){
         long offValue =  (long)logEntry.getOffendingValue();
         trap.setTrapOffendingValue( offValue + " " + units );
      }
      else{
         trap.setTrapOffendingValue( logEntry.getOffendingValue() + " " + 
                                     units );
      }
      if ( logEntry.getOffendingContent() == null ) 
         trap.setTrapOffendingContent( "N/A" );
      else 
         trap.setTrapOffendingContent( logEntry.getOffendingContent() );

      // Severity of 5 or less is HARMLESS, above 5 and below 15 is MINOR, and 15 or more is
      // CRITICAL, so a severity of 10 gives MINOR.
      if ( logEntry.getSeverity() <= 5 ) 
         trap.setSeverity( "HARMLESS" );
      else if ( logEntry.getSeverity() > 5 && logEntry.getSeverity() < 15 ) 
         trap.setSeverity( "MINOR" );
      else if ( logEntry.getSeverity() >= 15 ) 
         trap.setSeverity( "CRITICAL" );

      return trap;
   }

   /**
    * Loads the named class
    * @param className Name of class to load
    * @return the class to load
    */
   static Class loadClass( String className ) {
     try {
         return Class.forName( className );
     } catch ( ClassNotFoundException e ) {
         // The checked ClassNotFoundException becomes NoClassDefFoundError so this method can be
         // called from static field initializers such as the one for cLog.
         throw new NoClassDefFoundError( e.getMessage() );
     }
   }

   // cached class object used for the logger
   static Class snmpActionClass;
   

}
