/*
 * Fetches the stack of the thread that raised an alert from the probe that reported it, and queues
 * the alert together with that stack for archiving. doAction reads the server name and thread id
 * from the entry's execution context and uses the server name as the probe id for getCommandAgent.
 * It then asks the returned agent for up to MAX_STACK_DEPTH frames. The flat string array that
 * comes back is folded into one className.methodName() string per frame, wrapped in a
 * TrapStackTrace and queued with code 3. A missing context, agent or stack ends the action with at
 * most a log line and nothing queued.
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
import com.welnomex.model.TrapStackTrace;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 *  This action retrieves the stack trace of the thread that raised an alert
 *  from the command agent of the probe and queues it together with the
 *  alert for archiving.
 */

public class StackTraceAction extends TrapAction {
   
   public static final String COPYRIGHT = "Licensed Materials - Property " +
         "of Example Vendor Ltd.\n5724-L62\n\n(C) Copyright Example Vendor Ltd. 2004 All Rights Reserved" +
         ".\n\nUS Government Users Restricted Rights - Use, duplication or" +
         "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor " +
         "Ltd.\n\n@(#)54  1.1.1.1  ppe.publish/src/java/com/welnomex/publish/trap" +
         "/StackTraceAction.java, am_ppe.publish, itcam6, 20070630_FP6 9/27/05 " + 
         "19:53:36\n";

   /* Represents the maximum depth of the stack trace retrieved */
   public static int MAX_STACK_DEPTH =  60;

   /**
    * This is the same lazy class load as in SnmpAction. stackTraceActionClass is still null during
    * static initialization, so loadClass fills it before the Log is built.
    */
   private static Log cLog = 
                    new Log(( StackTraceAction.stackTraceActionClass == null ) ? 
                            (stackTraceActionClass =  loadClass(
                               "com.welnomex.publish.trap.StackTraceAction" ) ) : StackTraceAction.stackTraceActionClass );

   private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
         "CYN.msg.publishserver",
               "com.ibm.tivoli.publish.resource.LogMessages");

   private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
         "CYN.trc.publishserver");

   /**
    * There is one handle per instance. doAction queues through it only after a non-empty stack has
    * been turned into frame strings.
    */
   private ArchiveQueueHandle mQueueHandle = new ArchiveQueueHandle();

   /**
    * Looks up the commandAgent on the probe whose stack
    * trace needs to be obtained
    */
   cai getCommandAgent( String probeId )
   throws KernelException {
      cLog.debugMessage("Getting CommandAgent for probe " + probeId );
      
      LookupAgent lookup =
         LookupAgentFactory.getInstance().getLookupAgent();

      // Probes are found by the PPEPROBE attribute paired with the probe id.
      ServiceAttribute probeAttr =
         new ServiceAttribute("PPEPROBE", probeId);

      ServiceProxy probeProxy = lookup.lookup(probeAttr);

      if (null != probeProxy)      {
         // The cast assumes the registered service implements cai. Any other type throws
         // ClassCastException, which doAction does not catch.
         cai commandAgent = (cai)probeProxy.getService();
         return commandAgent;
      }
   // No proxy means no probe is registered under that id, and the caller gets null instead of an
   // exception.
   return null;
   }

   /**
    *  Retrieves the stack trace information
    *
    *  @param  logEntry  log entry for the alert
    */
   public void doAction( AlertLogEntry logEntry ) {
      final String METHOD = "doAction( AlertLogEntry logEntry )"; 

      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD);

      // The probe id is declared outside the try so the catch blocks can name the probe. It stays
      // null if the failure happens before the context is read.
      String probeId = null;

         try {
            ExecutionContext execCtx = logEntry.getExecutionContext();

            if (null != execCtx)
            {
               // The server name from the execution context also serves as the probe id for the
               // lookup.
               probeId = execCtx.getServerName();
               cai commandAgent = getCommandAgent(probeId );
               if( commandAgent != null)
               {
                  int threadId = execCtx.getThreadId();

                  if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
                  TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "STACK TRACE -- Getting " +
                        "trace for thread " + threadId + " with max " +
                              "stack of " + MAX_STACK_DEPTH + " on server "
                              + probeId);

                  // MAX_STACK_DEPTH is read on each call. Because it is a public non-final static,
                  // a change to it affects every later call.
                  String[] stackStrArr =
                     commandAgent.getStackTrace(threadId, MAX_STACK_DEPTH);

                  if ((null == stackStrArr) || (stackStrArr.length == 0))
                  {
                  if( TRC_LOGGER.isLogging( LogLevel.WARN ))
                     TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Could not retrieve stack trace for the thread "
                           + threadId + " and the probe " + probeId);

                     // The finally block still logs its exit message on this early return, but the
                     // DEBUG_MID exit entry at the end of the method is skipped.
                     return;
                  }

                  // If debug is enabled print all the information in the stack
                  if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
                  {
                  TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "STACK TRACE HAS " + stackStrArr.length +
                        " FRAMES");
                     for (int i = 0; i < stackStrArr.length; i++)
                     {
                        String stackFrame = stackStrArr[i];
                        
                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "STACK FRAME ## " + i + " = " +
                              stackFrame);
                     }
                  }
                  // each frame takes three entries: class name, method name and one more
                  int numFrames = stackStrArr.length / 3;
                  ArrayList frameList = new ArrayList();

                  // Integer division drops an incomplete trailing frame, so 7 entries give 2
                  // frames and the seventh entry is ignored. Only the first two entries of each
                  // frame are read.
                  for (int i = 0; i < numFrames; i++)
                  {
                     int offset = 3 * i;
                     String className = stackStrArr[offset];
                     // A null class name is treated as the end of the data, so any later frames
                     // are dropped even if present.
                     if (null == className)
                        break;
                     String methodName = stackStrArr[offset + 1];

                     // For example, the entries com.x.Worker, run and a third value become
                     // com.x.Worker.run().
                     String frameStr =
                        className + "." + methodName + "()";
                     frameList.add(frameStr);
                  }

                  TrapStackTrace stackTrace = new TrapStackTrace();

                  // Copies the ArrayList into the String[] form that setStackTrace takes.
                  String[] newStrArr = new String[frameList.size()];
                  for (int i = 0; i < frameList.size(); i++)
                  {
                     newStrArr[i] = (String)frameList.get(i);
                  }

                  // The same frames are logged twice, once through cLog at debug and once through
                  // the trace logger at DEBUG_MID, each under its own level check.
                  if (cLog.isDebugEnabled())
                  {
                     for (int i = 0; i < newStrArr.length; i++)
                     {
                        cLog.debugMessage("NEW STR ARR ## " + i + " = " +
                              newStrArr[i]);
                     }
                  }
                  if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ))
                  {
                     for (int i = 0; i < newStrArr.length; i++)
                        {

                        TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "NEW STR ARR ## " + i + " = " + newStrArr[i]);
                     }
                  }
                  stackTrace.setStackTrace(newStrArr);

                  if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
                     TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "QUEUEING_STACK_TRACE " +
                           newStrArr.length + "");
                  // The stack trace goes into the queue together with the entry under code 3,
                  // where SnmpAction queues code 1 with no extra object.
                  mQueueHandle.enqueueAlertLog(logEntry,stackTrace,(short) 3);
               }
               else {
                  if( TRC_LOGGER.isLogging( LogLevel.ERROR )) {
                     TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Unable to Contact Probe: " + probeId);
                  }
               }
            }
            else {
               if( TRC_LOGGER.isLogging( LogLevel.WARN )) {
                  TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Server not specified:" + logEntry.getTrapName());
               }
            }
         }
         catch ( KernelException kernExc ) {
            // Each handler logs only when ERROR tracing is enabled, so with it off these failures
            // pass silently. Exceptions of other types are not caught and propagate to the caller.
            if( TRC_LOGGER.isLogging( LogLevel.ERROR )) {
               TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                              "Kernel Exception while processing stack trace for the probe:" +
                            probeId );
               TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, kernExc );
            }
         }
         catch ( ArrayIndexOutOfBoundsException outOfBounds ) {
            // An index error is handled and reported with the same message text as the kernel
            // failure above.
            if( TRC_LOGGER.isLogging( LogLevel.ERROR )) {
               TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                              "Kernel Exception while processing stack trace for the probe:" +
                            probeId );
               TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, outOfBounds );
            }
        }
         catch ( RemoteException remExc ) {
            if( TRC_LOGGER.isLogging( LogLevel.ERROR )) {
               TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                              "Kernel Exception while processing stack trace for the probe:" +
                            probeId );
               TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, remExc );
            }
         }
         finally
         {
         // This runs on every path through the try, including the early return for an empty stack.
         cLog.debugMessage("StackTraceAction.doAction() -- Exit ");
      }


      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);

   }

   /**
     *  Loads a named class into the virtual machine
     *
     *  @param  className  name of the class to be loaded
     *  @return            loaded Class
     */
    static Class loadClass( String className ) {
      try {
         return Class.forName( className );
      } catch ( ClassNotFoundException e ) {
         // The checked ClassNotFoundException becomes NoClassDefFoundError so this method can run
         // inside the static initializer of cLog.
         throw new NoClassDefFoundError( e.getMessage() );
      }
    }

   // cached class object used for the logger
   static Class stackTraceActionClass;


}
