/*
 * Fetches the stack of the alerting thread from the probe that raised the alert and queues it with
 * the alert. doAction reads the server name and thread id from the entry's execution context, and
 * getCommandAgent resolves that probe's command agent through the lookup agent. The flat string
 * array that comes back is folded into one "class.method()" line per three entries, which is then
 * enqueued with code 3. A missing context, an unknown probe or an empty trace ends the action with
 * only a log line, and kernel, remote and index failures are logged and not rethrown.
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
 * The command action, when run collects a stack trace from the probe
 * for the thread of the alert and queues it with the alert
 */
public class StackTraceAction extends TrapAction
{
    public static final String COPYRIGHT = 
      "Licensed Materials - Property of Example Corp\n" +
      "5724-L62\n\n" +
      "(C) Copyright Example Corp. 2004 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
      "@(#)54  1.1.1.2  itcam.ms/ppe.publish/java/com/welnomex/publish/trap/StackTraceAction.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/24/06 02:28:38\n";

    /** the number of frames to get back for the stack trace */
    public static final int MAX_STACK_DEPTH = 60;

    /** Create a logging object */
    private static Log cLog = new Log(StackTraceAction.class);

    /** IExtendedLogger instance used for messages  */
    private final static IExtendedLogger MSG_LOGGER = 
        LogUtil.getMessageLogger("CYN.msg.publishserver",
                                 "com.ibm.tivoli.publish.resource.LogMessages");

    /** IExtendedLogger instance used for tracing  */
    private final static IExtendedLogger TRC_LOGGER = 
        LogUtil.getTraceLogger("CYN.trc.publishserver");
    
    /** handle to queue up the stack trace */
    private ArchiveQueueHandle mQueueHandle;
    
    /**
     * Each action owns its own queue handle.
     */
    public StackTraceAction()
    {
        super();
        mQueueHandle = new ArchiveQueueHandle();
    }
    
    /**
     * Returns a handle to the command agent of the given probe.
     *
     *@return cai the remote handle to the command agent, or null if the probe is not found
     *@throws KernelException if the lookup fails
     */
    
    cai getCommandAgent(String server) throws KernelException
    {
        cLog.debugMessage("Getting CommandAgent for probe " + server);
        LookupAgent lookup = 
                                             LookupAgentFactory.getInstance().getLookupAgent();
        // Probes are looked up under the PPEPROBE attribute keyed by server name; a null name is
        // passed on as it is.
        ServiceAttribute probeAttr = 
                                             new ServiceAttribute("PPEPROBE", server);
        cai commandAgent = null;
        ServiceProxy probeProxy = lookup.lookup(probeAttr);
        if (probeProxy != null)
        {
            // The service is cast to cai; a service of another type throws ClassCastException,
            // which the handlers in doAction do not catch.
            commandAgent = (cai) probeProxy.getService();
        }
        return commandAgent;
    }

    /**
     * Run the action.  Collect the stack trace of the alert's thread from
     * the probe and queue it with the alert.
     *@param logEntry the AlertLogEntry being trapped
     */
    public void doAction(AlertLogEntry logEntry)
    {
        final String METHOD = "doAction( AlertLogEntry logEntry )" ;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 

        // declared outside the try so the handlers can report the probe
        String probeId = null;

        try
        {
            ExecutionContext ec = logEntry.getExecutionContext();
            if (ec != null)
            {
                probeId = ec.getServerName();
                // The lookup may throw KernelException, which is handled below and logged together
                // with probeId.
                cai commandAgent = getCommandAgent(probeId);
                if (commandAgent != null)
                {
                    int threadId = ec.getThreadId();
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                    		this, METHOD,"STACK TRACE -- Getting trace for " +
                             "thread " + threadId + " with max stack of " +
                             MAX_STACK_DEPTH + " on server " + probeId);
                    // Remote call to the probe, asking for at most MAX_STACK_DEPTH frames; it may
                    // throw RemoteException.
                    String[] stackStrArr = 
                        commandAgent.getStackTrace(threadId, MAX_STACK_DEPTH);

                    if ((stackStrArr == null) || (stackStrArr.length == 0))
                    {
                    	 if (TRC_LOGGER.isLogging(LogLevel.WARN)) TRC_LOGGER.log(LogLevel.WARN, 
                    			 this, METHOD,
                             "Could not retrieve stack trace for the thread " +
                             threadId + " and the probe " + probeId);
                        // This early return still runs the finally block but skips the exit trace
                        // at the end of the method, and nothing is queued.
                        return;
                    }
                    
                    
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
                    {
                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"STACK TRACE " +
                             "HAS " + stackStrArr.length + " FRAMES");
                        for (int i=0; i<stackStrArr.length; i++)
                        {
                            String stackFrame = stackStrArr[i];
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"STACK " +
                                    "FRAME ## " + i + " = " + stackFrame);
                        }
                    }
                    
                    // Integer division drops a trailing partial group, so 8 entries yield 2 frames
                    // and entries 6 and 7 are ignored.
                    int newLen = stackStrArr.length/3;
                    ArrayList frameList = new ArrayList();
                    // each frame takes three entries: the first is the class name,
                    // the second the method name
                    for (int i=0; i<newLen; i++)
                    {
                        int k = i * 3;
                        String aux = stackStrArr[k];
                        // A null class name ends the fold and later groups are dropped; the third
                        // entry of each group is never read. For example,
                        // ["A","run","x","B","go","y"] gives "A.run()" and "B.go()".
                        if (aux == null) break;
                        String aux2 = stackStrArr[k+1];
                        String strAux = aux + "." + aux2 + "()";
                        frameList.add(strAux);
                    }
                    TrapStackTrace stackTrace = new TrapStackTrace();
                    // The raw list is copied into a String array, which is the type that
                    // TrapStackTrace.setStackTrace takes.
                    String newStrArr[] = new String[frameList.size()];
                    for (int i=0; i<frameList.size(); i++)
                    {
                        newStrArr[i] = (String)frameList.get(i);
                    }
                    if (cLog.isDebugEnabled())
                    {
                        for (int i=0; i<newStrArr.length; i++)
                        {
                            cLog.debugMessage("NEW STR ARR ## " + i + " = " + 
                                      newStrArr[i]);
                        }
                    }
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
                        for (int i=0; i<newStrArr.length; i++)
                        {
                        	TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD,
                                      "NEW STR ARR ## " + i + " = " + 
                                      newStrArr[i]);
                        }
                    }
                    stackTrace.setStackTrace(newStrArr);
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"QUEUEING_STACK_TRACE "
                     + newStrArr.length + "");
                    // The entry is queued with the trace attached and code 3, whereas SnmpAction
                    // queues with no attachment and code 1.
                    mQueueHandle.enqueueAlertLog(logEntry, 
                         stackTrace, (short) 3); 

                }
                else //can't get a hold of this server
                {
                	 // An unknown probe only logs; the alert is not queued here.
                	 if (TRC_LOGGER.isLogging(LogLevel.ERROR)) TRC_LOGGER.log(LogLevel.ERROR, 
                			 this, METHOD,"Unable to Contact Probe: " + 
                             probeId);
                }
            }
            else
            {
            	if (TRC_LOGGER.isLogging(LogLevel.WARN)) TRC_LOGGER.log(LogLevel.WARN, this, METHOD,"Server not specified:" +
                        logEntry.getTrapName());
            }
        }
        catch (KernelException kernExc)
        {
        	 if (TRC_LOGGER.isLogging(LogLevel.ERROR)) 
	         {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"Kernel Exception while processing stack " +
                         "trace for the probe:" + probeId);
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,kernExc);
	         }
        }
        catch (ArrayIndexOutOfBoundsException outOfBounds)
        {
        	 // Each handler writes only when ERROR tracing is enabled, so otherwise a failure
        	 // leaves no trace, and none is rethrown.
        	 if (TRC_LOGGER.isLogging(LogLevel.ERROR)) 
	         {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"Kernel Exception while processing stack " +
                         "trace for the probe:" + probeId);
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,outOfBounds);
	         }            
        }
        catch (RemoteException remExc)
        {
        	 if (TRC_LOGGER.isLogging(LogLevel.ERROR)) 
	         {
               TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"Kernel Exception while processing stack " +
                      "trace for the probe:" + probeId);
               TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,remExc);
	         }

        }
        finally
        {
              // Runs on normal completion, on the early return and after any handled exception.
              cLog.debugMessage("StackTraceAction.doAction() -- Exit ");
        }

        // Exit tracing is reached only when the try block does not return early.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    } // end doAction 

}//end class StackTraceAction
