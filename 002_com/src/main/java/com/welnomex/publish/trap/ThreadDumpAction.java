/*
 * Handles a trap by fetching a full thread dump from the probe that raised it and archiving it
 * with the alert entry. doAction treats the server name in the entry's execution context as the
 * probe id, and getCommandAgent finds that probe's command service through the lookup agent under
 * "PPEPROBE". The returned dump bytes are wrapped as a stream in a TrapThreadDump and queued with
 * the entry under code 4. When no probe service is found, or the lookup or remote call throws a
 * kernel or remote exception, only an error trace is written and nothing is queued.
 */
package com.welnomex.publish.trap;

import com.welnomex.command.cai;
import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.SerializableInputStream;
import com.welnomex.model.TrapThreadDump;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;

/**
 * Trap action that collects a full thread dump from the probe.
 */
public class ThreadDumpAction extends TrapAction
{
   /* copyright notice to be inserted into the class file */
   public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-L62\n\n(C) Copyright Acme Software 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n@(#)57  1.1.1.1  itcam.ms/ppe.publish/java/com/welnomex/publish/trap/ThreadDumpAction.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/27/05 19:53:03\n";

   /* cLog class trace information */
   private static Log cLog = new Log( ThreadDumpAction.class );

   private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger( "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages" );

   /**
    * Trace logger for entry and exit and for failed probe calls; MSG_LOGGER is declared but not
    * used in the code shown.
    */
   private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger( "CYN.trc.publishserver" );

   /**
    * Each instance has its own queue handle, the same helper used to queue alert entries elsewhere
    * in this package.
    */
   private ArchiveQueueHandle mQueueHandle = new ArchiveQueueHandle();

   /**
    * Look up the command agent of the given probe
    */
   cai getCommandAgent( String probeId ) throws KernelException
   {
      LookupAgent lookup = LookupAgentFactory.getInstance().getLookupAgent();

      // Get the command agent
      final ServiceAttribute probeAttr = new ServiceAttribute( "PPEPROBE", probeId );
      // Matches the service registered under "PPEPROBE" with this probe id.
      final ServiceProxy probeProxy = lookup.lookup( probeAttr );

      if( probeProxy != null )
      {
         cai commandAgent = ( cai ) probeProxy.getService();
         return commandAgent;
      }
      else
      {
         // Null tells doAction the probe can't be reached; doAction then writes an error trace and
         // queues nothing.
         return null;
      }
   }

   /**
    * Do trigger the thread dump.
    * @param logEntry the alert log entry containing the information about trap
    */
   public void doAction( final AlertLogEntry logEntry )
   {
      final String METHOD = "doAction( AlertLogEntry logEntry )";

      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
      }

      // Declared before the try so the catch handlers can name the probe; it is still null if the
      // failure comes before it is assigned.
      String probeId = null;

      try
      {
         cLog.debugMessage( "ThreadDumpAction.doAction() -- Enter " );

         ExecutionContext execCtx = logEntry.getExecutionContext();
         // The execution context's server name is used as the probe id for the lookup.
         probeId = execCtx.getServerName();

         cai commandAgent = getCommandAgent( execCtx.getServerName() );

         if( commandAgent != null )
         {
            // Remote call to the probe; a RemoteException here skips the queueing and goes to the
            // handler below.
            byte[] dumpBytes = ( commandAgent.getFullThreadDump() );

            if ( cLog.isDebugEnabled() )
            {
               cLog.debugMessage( " Got Full Dump with " +  dumpBytes.length + " bytes" );
               // At debug level the whole dump is logged, decoded with the platform default
               // charset.
               cLog.debugMessage( new String( dumpBytes ) );
            }
            if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            {
               TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " Got Full Dump with " +  dumpBytes.length + " bytes" );
            }            
            ByteArrayInputStream dumpBuffer = new ByteArrayInputStream( dumpBytes );
            SerializableInputStream dumpStream = new SerializableInputStream( dumpBuffer );
            TrapThreadDump dump = new TrapThreadDump();
            dump.setDumpStream( dumpStream );
            // The dump rides along with the entry under code 4, where the e-mail action queues
            // entries with no attachment and code 0.
            mQueueHandle.enqueueAlertLog( logEntry, dump, (short) 4 );
         }
         else
         {
            // The unreachable-probe case is recorded only when ERROR tracing is on; the method
            // otherwise returns silently.
            if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
            {
               TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, "Unable to contact Probe ID: " + probeId );
            }
         }
      }
      catch ( KernelException kernExc )
      {
         // Failures are traced but not rethrown, so the caller never sees them and no entry is
         // queued.
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, "Exception while communicating with  Probe ID: " + probeId );

            TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, kernExc );
         }
      }
      catch ( RemoteException remExc )
      {
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, "Exception while communicating with  Probe ID: " + probeId );
            TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, remExc );
         }
      }
      finally
      {
         // Runs on success and on caught failures alike, so the debug log always shows a matching
         // exit.
         cLog.debugMessage( "ThreadDumpAction.doAction() -- Exit " );
      }

      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
      }
   }

}
