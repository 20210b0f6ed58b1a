/*
 * Answers thread queries, either for one thread id or for the whole JVM. It reaches
 * Thread.getAllStackTraces, getId and getState through reflection handles that are resolved once
 * in a static initializer. Per-thread calls find the Thread through ThreadManager.getThreadObj.
 * getStackTrace hands frame formatting to CommandAgent, and getThreadStatus folds the Thread.State
 * name into a small numeric code. getThreadDump writes every thread in a snapshot into a text
 * report returned as bytes, and getAllStackTraces returns the same traces keyed by thread name.
 * getThreadStatus, getThreadDump and getAllStackTraces log failures and return 0, null or the
 * entries gathered so far, instead of throwing.
 */
package com.welnomex.probe;

import com.welnomex.command.CommandAgent;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JVMTIHelperImpl implements JVMTIHelperIntf,ProbeConstants
{
	private static final String CLASS = JVMTIHelperImpl.class.getName();
	
    /**
     * Shared reflective handles, set only by the static initializer below; each stays null if its
     * lookup is never reached.
     */
    private static Class thrClass_ = null;
    private static Method getAllStackTracesMeth_ = null;
    private static Method getId_ = null;
    private static Method getState_ = null;

    /**
     * If a lookup fails, the error is logged and the remaining handles stay null. A later invoke
     * on a null handle then throws NullPointerException, which each method that uses the handles
     * catches and logs. A null argument to getMethod selects the no-argument overload.
     */
    static 
    {
        try
        {
            thrClass_ = Class.forName("java.lang.Thread");
            getAllStackTracesMeth_ = thrClass_.getMethod("getAllStackTraces", null);
            getId_ = thrClass_.getMethod("getId", null);
            getState_ = thrClass_.getMethod("getState", null);            
        }
        catch (Throwable stEx)
        {
            TRC_LOGGER.log(LogLevel.ERROR, CLASS, "static initializer", stEx);            
        }
    }
    
    
	public String[] getStackTrace(int thread_id, int max_depth, int jvmVendor)
	{
		String METHOD = "getStackTrace(int thread_id, int max_depth, int jvmVendor)";
		
		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// The thread id is resolved through ThreadManager; a null means no Thread is known for
		// that id.
		Thread thr = ThreadManager.getThreadObj(thread_id);

		if (thr != null)
		{
		    // CommandAgent builds the frame strings and receives max_depth unchanged.
		    String[] rc = CommandAgent.getJavaThreadStackTrace(thr, max_depth);
		    return rc;
		}

		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return null;
	}

	public void setThreadStatus(int threadID, int threadStatus)
	{
		String METHOD = "setThreadStatus(int threadID, int threadStatus)";

		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	}

	public int getThreadStatus(int thread_id) 
	{
		String METHOD = "getThreadStatus(int thread_id)";

		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		int result = 0;
		try
		{
		    Thread thr = ThreadManager.getThreadObj(thread_id);
		    if (thr != null)
		    {
		        // getState returns a Thread.State enum, whose toString is the constant name
		        // compared below.
		        Object thrState = getState_.invoke(thr, null);

		        // map the Thread.State name to a numeric status code
		        String val = thrState.toString();
		        // WAITING and TIMED_WAITING both map to 3. An unknown id, an unexpected name or
		        // any failure leaves result at 0, which is indistinguishable from NEW.
		        if (val.equals("NEW"))
		            result = 0;
		        else if (val.equals("RUNNABLE"))
		            result = 1;
		        else if (val.equals("BLOCKED"))
		            result = 2;
		        else if (val.equals("WAITING"))
		            result = 3;
		        else if (val.equals("TIMED_WAITING"))
		            result = 3;
		        else if (val.equals("TERMINATED"))
		            result = 4;
		        else
		            result = 0;
		    }
		}
		catch (Throwable exc)
		{
		    TRC_LOGGER.log(LogLevel.ERROR, CLASS, "getThreadStatus(int thread_id)", exc);
		}
		
		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return result;
	}

	public byte[] getThreadDump() 
	{
		String METHOD = "getThreadDump()";

		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		PrintStream pos = null;
		ByteArrayOutputStream bos = null;
		byte[] result = null;

		try
		{
	        // getAllStackTraces is static, so the target argument is ignored. The map holds one
	        // StackTraceElement[] per thread alive at the moment of the call.
	        Map stackTrcObjs = (Map) getAllStackTracesMeth_.invoke(thrClass_, null);
	        Set threadSet = stackTrcObjs.keySet();
	        Iterator iter = threadSet.iterator();

	        bos = new ByteArrayOutputStream();
	        pos = new PrintStream(bos);

	        pos.println(" ====================================================");
	        pos.println("               Full Thread Dump\t");
	        pos.println(" ====================================================");
	        pos.println("");
	        pos.println("Current Snapshot Time: " + new Date());

	        Runtime runTimeObj = Runtime.getRuntime();
	        pos.println("Runtime Statistics: ");
	        pos.println("----------------------------------------");
	        pos.println("Free Memory: " +  runTimeObj.freeMemory() + " Total Memory: " + runTimeObj.totalMemory() + " Maximum Memory: " + runTimeObj.maxMemory());
	        pos.println("Available Processors: " + runTimeObj.availableProcessors());
	        pos.println("----------------------------------------");

	        Thread elem = null;
	        int i = 0;
	        while (iter.hasNext())
	        {
	            elem = (Thread)iter.next();
	            pos.println("");
	            pos.println("----------------------------------------");
	            // This number counts threads in the map's iteration order and is not the thread
	            // id, which is printed separately through getId.
	            pos.println("            Thread Number: " + i);
	            pos.println("----------------------------------------");
	            pos.println("");
	            pos.println("Thread Name: " + elem.getName() + " Thread ID: " + getId_.invoke(elem, null));

	            ThreadGroup grp = elem.getThreadGroup();

	            if (grp != null)
	            {
	                pos.println("Thread Group: "+ grp.getName());
	            }
	            else
	            {
	                pos.println(" Thread Group: null");
	            }

	            pos.println("Thread Priority: " + elem.getPriority() + " Thread State: " + getState_.invoke(elem, null));

	            pos.println("Thread isAlive: " + elem.isAlive() + " isInterrupted: " + elem.isInterrupted() + " isDaemon: " + elem.isDaemon());

	            pos.println("Thread Context ClassLoader: " + elem.getContextClassLoader());

	            pos.println("");
	            pos.println("");

	            // The frames come from the same snapshot as the keys, so a thread that has since
	            // ended still prints the frames that were captured.
	            StackTraceElement[] stackElems = (StackTraceElement[]) stackTrcObjs.get(elem);

	            if (stackElems != null)
	            {
	                for (int j=0; j < stackElems.length; j++)
	                {
	                    pos.println(stackElems[j].toString());
	                }
	            }

	            i++;
	        }
	        pos.flush();

	        // If anything throws before this point, result stays null, so callers must handle a
	        // null dump.
	        result = bos.toByteArray();
		}
		catch (Throwable exc)
		{
		    TRC_LOGGER.log(LogLevel.ERROR, CLASS, "getThreadDump()", exc);
		}
		finally
		{
			if (pos != null)
			try{pos.close();}catch(Throwable thr){}
			if (bos != null)
			try{bos.close();}catch(Throwable thr){}
		}

		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
      
		return result;
	  }
	
	public HashMap getAllStackTraces() 
	{
		String METHOD = "getAllStackTraces()";

		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// The map is created before the try and returned even on failure, so callers get an empty
		// or partly filled map, never null.
		HashMap result = new HashMap();

		try
		{
	        Map stackTrcObjs = (Map) getAllStackTracesMeth_.invoke(thrClass_, null);
	        Set threadSet = stackTrcObjs.keySet();
	        Iterator iter = threadSet.iterator();

	        Thread elem = null;
	        int i = 0;
	        while (iter.hasNext())
	        {
	            elem = (Thread)iter.next();
	            String thrName = elem.getName();

	            // skip threads without a usable name
	            if ((thrName != null) && (thrName.length() != 0))
	            {

	                StackTraceElement[] stackElems = (StackTraceElement[]) stackTrcObjs.get(elem);

	                if (stackElems != null)
	                {
	                    ArrayList stackTrace = new ArrayList();

	                    for (int j=0; j < stackElems.length; j++)
	                    {
	                        stackTrace.add(stackElems[j].toString());
	                    }

	                    // Keys are thread names, so threads that share a name collide. With two
	                    // threads named "worker", only the one iterated last keeps its trace.
	                    result.put(thrName, stackTrace);
	                }
	            }
	            i++;
	        }
		}
		catch (Throwable exc)
		{
		    TRC_LOGGER.log(LogLevel.ERROR, CLASS, "getAllStackTraces()", exc);
		}

		if (ProbeUtils.isTraceLoggingEnabled_)
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return result;
	}
}
