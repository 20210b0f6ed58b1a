package com.welnomex.probe;

import com.ibm.tivoli.logging.jflt.LogLevel;

/**
    The JNIThreadPool starts the native threads through the given
    JNIThreadCallBack. The work of starting the threads is done here and
    the actual work is done in the JNIThreadCallBack class.
*/
public class JNIThreadPool implements ProbeConstants
{
    public final static String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
        "@(#)41 1.6 ppe.probe/src/java/com/welnomex/probe/JNIThreadPool.java, am_ppe.probe, itcam61 3/20/06 23:22:06\n\n";

    
    private JNIThreadCallBack callback_ = null;
    private WorkerThread[] workers_ = null;
    private String groupName_ = "JNIThreadPool";
    private int priority_;
    private int threadCount_ = 0;

    /**
     * The thread Pool starts the threads, so passing in a value less than
     * 1 just means no threads will be started.
     *
     */
    public JNIThreadPool(int tCount, JNIThreadCallBack cb, String name)
    {
        threadCount_ = tCount;
        // With a count of zero or less no array is made, so every other method returns at once.
        if (threadCount_ > 0)
        workers_ = new WorkerThread[threadCount_];
        
        // A null callback also clears the array, which leaves the pool inert instead of failing
        // later inside the workers.
        if (cb == null)
            workers_ = null;
        else 
            callback_ = cb;
            
        groupName_ = name;
        if (name == null)
            groupName_ = "JNIThreadPool";
    }

    /**
     * Start the threads.
     */
    public void startThreads(int prio)
    {
        
        if (workers_ == null) return;
        
        try 
        {
            // Threads are created only here. A failure part way leaves the later slots null and
            // priority_ unchanged.
            for (int i =0 ; i<threadCount_; i++)
            {
                workers_[i] = new WorkerThread(this, i);
                workers_[i].start();
                workers_[i].setPriority(prio);
            }
            
            priority_ = prio;
        }
        catch (Throwable exc)
        {
            // ok to fail
        }
    }

    /**
     * Stop the threads.
     */
    public void stopThreads()
    {
        if (workers_ == null) return;
        
        for (int i=0; i<threadCount_; i++)
        {
            // Only asks the native side to stop and does not wait. Use isAlive to see whether any
            // worker is still running.
            callback_.stopNativeThread(i);
        }
    }

    /**
     * return true if any thread still lives.
     * 
     * @return
     */
    public boolean isAlive()
    {
        
        if (workers_ == null) return false;
        
        boolean rc = false;
        
        // Stops at the first live worker. Null slots, meaning workers never started, are skipped.
        for (int i=0; i<threadCount_ ; i++)
        {
            if (workers_[i] != null)
            {
                rc = workers_[i].isAlive();
                if (rc == true)
                    break;
            }
        }
        
        return rc;
    }

    public int getThreadCount()
    {
        return threadCount_;
    }
    
    
    public void setThreadPriority(int prio)
    {
    	String METHOD = "setThreadPriority";
      
    	if (workers_ == null) return;
        
        try 
        {
            // Unstarted slots are skipped. priority_ is recorded only if every worker accepted the
            // new priority.
            for (int i =0 ; i<threadCount_; i++)
            {
                if (workers_[i] != null)
                    workers_[i].setPriority(prio);
            }
            
            priority_ = prio;
        }
        catch (Throwable exc)
        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
        }
        TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "## Thread Priority is set to: " + prio);    	
    }
        
    public int getThreadPriority()
    {
        return priority_;
    }

    /**
     * The thread that gets started by the pool.
     */
    static class WorkerThread extends Thread
    {
        private int id_;
        private final JNIThreadPool pool;
        
        WorkerThread(JNIThreadPool p, int id)
        {
            // The thread name is the group name plus the index, for example "JNIThreadPool0".
            super (p.groupName_ + id);
            pool = p;
            id_ = id;
        }
        
        public void run()
        {
            try
            {
                pool.callback_.startNativeThread(id_);
            }
            catch (Throwable exc)
            {
                // failures end the thread; cleanup still runs
            }
            finally {
                // Runs even when startNativeThread throws, so native cleanup happens once per
                // started worker.
                pool.callback_.cleanupNativeThread(id_);
            }
        }
    }
}
