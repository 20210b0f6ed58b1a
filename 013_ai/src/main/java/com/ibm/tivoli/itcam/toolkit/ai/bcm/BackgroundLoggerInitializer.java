/*
 * Defers the last step of trace logger initialization to a thread pool thread. Callers hand
 * loggers to initializeInBackground, which queues them under a lock and signals it. The thread
 * pool manager receives this object as both the task and the readiness test, and calls run once
 * isReadyToRun sees a non-empty queue. If no manager exists at construction, nothing is scheduled
 * and queued loggers are never completed.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.INotificationTester;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides background logger initialization services: queued trace loggers
 * complete their initialization on a thread pool thread.
 */
class BackgroundLoggerInitializer implements Runnable, INotificationTester {

    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n"
            + "(C) Copyright Sample Vendor 2004, 2009 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

    public static final String ID = "@(#)92 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/BackgroundLoggerInitializer.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 5/20/09 18:34:56";

    public static final String MAINT = "@(#) 196648";

    private ThreadPoolManager tpm;
    private Lock lock;
    /**
     * Loggers waiting for completion, in arrival order and guarded by lock; the list is raw-typed,
     * so run casts each element back to ITraceLogger.
     */
    private List workQueue;

    BackgroundLoggerInitializer() {
        lock = new Lock("BackgroundLoggerInitializer.lock");
        workQueue = new ArrayList();
        tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
        if (tpm != null) {
            try {
                // Passes the lock, this object as the readiness test and this object as the task,
                // so the pool runs run after the lock is notified and isReadyToRun returns true.
                tpm.runWhenNotified(lock, this, this, true);
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        } else {
            System.err.println("Unable to locate ThreadPoolManager - BackgroundLoggerInitializer cannot be scheduled");
        }
    }

    /**
     * Add the specified ITraceLogger to the BackgroundLoggerInitializer work
     * queue.
     * 
     * @param newTraceLogger
     *            the TraceLogger to be initialized.
     */
    void initializeInBackground(ITraceLogger newTraceLogger) {
        try {
            lock.obtainExclusive();
            try {
                workQueue.add(newTraceLogger);
                // Wakes the waiter registered on this lock in the constructor, so the pool checks
                // isReadyToRun again now that the queue holds at least one logger.
                lock.notifyWaiter();
            } finally {
                lock.release();
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.tivoli.itcam.toolkit.ai.threadpool.INotificationTester#isReadyToRun
     * (com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock, java.lang.Runnable)
     */
    public boolean isReadyToRun(Lock lock, Runnable runnable) {
        // A non-empty queue is the only readiness condition: after two adds the size is 2 and the
        // task runs; after run clears the queue the size is 0 and it waits again.
        return workQueue.size() > 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
        List copiedWorkQueue = null;
        try {
            lock.obtainExclusive();
            try {
                // Copying and clearing under the exclusive lock gives each queued logger to
                // exactly one run. The loop below runs without the lock, so callers can keep
                // adding loggers meanwhile.
                copiedWorkQueue = new ArrayList(workQueue);
                workQueue.clear();
            } finally {
                lock.release();
            }
            Iterator iter = copiedWorkQueue.iterator();
            while (iter.hasNext()) {
                ITraceLogger next = (ITraceLogger) iter.next();
                // An exception here ends the loop and is printed. The remaining copied loggers are
                // not processed again, because the queue no longer holds them.
                next.completeLoggerInitialization();
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }
}
