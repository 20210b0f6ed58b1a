/*
 * Runs the watchdog's ping loop on its own thread. Each cycle checks the oldest queued PingTask,
 * queues a new one on a small thread pool, and waits pingInterval_ milliseconds. PingTask and the
 * loop share taskList_ and currentRetries_ and update them under taskList_'s lock. A finished task
 * removes itself and either resets the count on success or adds one on failure; a task the loop
 * finds still queued counts as a failure. When the count reaches MAX_RETRY_CNT, or reaches one
 * while the parent reports a graceful exit, the loop calls the parent's kernelRestart. On leaving
 * the loop it stops the pool and calls notifyRMIProcess.
 */
package com.welnomex.kernel.watchdog;

import com.welnomex.common.log.Log;
import com.welnomex.common.util.RunnableThreadPool;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.rmi.CynTask;

import java.util.LinkedList;
import java.util.Properties;

/**
 * Pings the kernel at a fixed interval. Once MAX_RETRY_CNT pings have failed,
 * or the kernel was stopped gracefully, asks the parent to handle the restart.
 */
public class WatcherThread extends Thread {

    /** Logger */
    private Log log_;
    /** Properties */
    private Properties props_;
    /** Kernel Proxy */
    private Kernel kernel_;
    /** Pool */
    private RunnableThreadPool threadPool_;
    /** Signal stopping */
    private volatile boolean stop_ = false;
    /** KernelWDDelegateIntf */
    private KernelWDDelegateIntf wdParent_;
    /** Max renewal failure before restart */
    private int MAX_RETRY_CNT = 3;
    /** Current failed retries */
    private int currentRetries_ = 0;
    /** Min Ping time */
    private int MIN_PING_INTERVAL = 5000;
    /** Interval time */
    private int pingInterval_ = MIN_PING_INTERVAL;
    /** Current task */
    private PingTask currTask_;
    /** List */
    private LinkedList taskList_ = new LinkedList();
    /** Thread pool size */
    private int threadPoolSize_ = 5;

    /**
     * Constructor
     */
    public WatcherThread(Kernel kernel, Properties props, Log log, KernelWDDelegateIntf parent, int maxRetries) {
        kernel_ = kernel;
        props_ = props;
        log_ = log;
        // The ping calls run on this pool of five workers, so a hung kernel call blocks a worker
        // and not this loop.
        threadPool_ = new RunnableThreadPool("KernelWDPool", threadPoolSize_, log_);
        wdParent_ = parent;
        // The field default of 3 is always replaced by the caller's limit.
        MAX_RETRY_CNT = maxRetries;

        if (props_ != null) {
            String intervalStr = props_.getProperty("kernelwd.ping.interval");
            if (intervalStr != null) {
                try {
                    int interval = Integer.parseInt(intervalStr);
                    // Intervals below 5000 ms are raised to it: "3000" gives 5000 and "10000"
                    // gives 10000. A non-numeric value is dropped by the empty catch, and the 5000
                    // default stays.
                    if (interval < MIN_PING_INTERVAL) {
                        logMessage("##Taking the default ping time: " + MIN_PING_INTERVAL);
                        pingInterval_ = MIN_PING_INTERVAL;
                    } else {
                        pingInterval_ = interval;
                    }
                } catch (Throwable exc) {}
            }
        }
        logMessage("##Ping Time: " + pingInterval_);
    }

    /**
     * Log message
     */
    public void logMessage(String msg) {
        log_.info("CYNK0091I", "## KernelWatchDog: " + msg);
    }

    /**
     * Log exceptions
     */
    public void logMessage(Throwable exc) {
        log_.error("CYNK0091I", "## KernelWatchDog Exception: " + exc.getMessage());
        log_.error("CYNK0001I", exc);
    }

    /**
     * Run
     */
    public void run() {
        try {
            // The loop ends when stopThread sets stop_, or when the wait below restores an
            // interrupt.
            while (!stop_ && !isInterrupted()) {
                try {
                    //Check is anything currently executing
                    synchronized (taskList_) {
                        if (taskList_.size() > 0) {
                            PingTask task = (PingTask) taskList_.removeFirst();
                            // A task removes itself when it finishes, so one still queued after a
                            // full interval has usually not returned. pingSuccessful also covers a
                            // task that finished successfully but had not yet removed itself,
                            // which is not counted.
                            if (task != null && !task.pingSuccessful()) {
                                currentRetries_ = currentRetries_ + 1;
                                logMessage("Ping was not successful, ping task may be hanging..");
                            }
                        }
                    }

                    //Check Gracefull exit.
                    if (currentRetries_ == 1 && wdParent_.isGraceFullExit()) {
                        logMessage("Kernel was stopped gracefully, notifying the parent");
                        wdParent_.kernelRestart();
                    }

                    //Check failure
                    if (currentRetries_ >= MAX_RETRY_CNT) {
                        logMessage("Ping failed these times: " + currentRetries_);
                        //restart - send to parent
                        wdParent_.kernelRestart();
                    }

                    // The task is listed before it goes to the pool, so its own removal on
                    // completion can find it.
                    currTask_ = new PingTask();
                    synchronized (taskList_) {
                        taskList_.add(currTask_);
                    }

                    //ping the kernel.
                    threadPool_.addTask(currTask_);

                    //Wait for the ping interval.
                    synchronized (this) {
                        try {
                            // Returns after the interval, or earlier on an interrupt such as the
                            // one the delegate's stop sends.
                            this.wait(pingInterval_);
                        } catch (InterruptedException exc) {
                            // Restores the interrupt flag so isInterrupted() ends the loop at the
                            // next check.
                            Thread.currentThread().interrupt();
                        } catch (Throwable exc) {}
                    }
                } catch (Exception exc1) {
                    // Failures from kernelRestart or the pool are logged and the loop keeps
                    // pinging.
                    logMessage("Some error occured when adding task to threadpool..");
                    logMessage(exc1);
                }
            }
        } catch (Throwable exc) {
            logMessage(exc);
        } finally {
            logMessage("PingThread Exiting, Kernel process is no longer managed by Watchdog!!");
            // Runs on every exit path, including a Throwable escaping the loop, so the parent is
            // told that watching has ended.
            threadPool_.stop();
            wdParent_.notifyRMIProcess();
        }
    }

    /**
     * Stop the ping thread.
     */
    public void stopThread() {
        // stop_ is volatile so the loop thread sees it. The loop still finishes its current wait
        // unless it is also interrupted, as the delegate does.
        stop_ = true;
        threadPool_.stop();
    }

    /**
     * Runnable worker task.
     */
    class PingTask extends CynTask {

        private Throwable exception = null;
        private boolean isDone = false;

        public void run() {
            try {
                // The call serves only as a ping: its result is ignored, and only whether it
                // throws matters.
                kernel_.getAvailableCount();
            } catch (Throwable exc) {
                exception = exc;
            } finally {
                isDone = true;
                synchronized (taskList_) {
                    boolean removed = false;
                    try {
                        removed = taskList_.remove(this);
                    } catch (Throwable exc1) {
                        logMessage(exc1);
                    }
                    if (exception != null) {
                        // Only count here if the main loop has not already counted this task.
                        if (removed) {
                            currentRetries_++;
                        }
                        logMessage("Ping was not successful..");
                    } else {
                        // Any successful ping clears the count, even after earlier hung pings, so
                        // only failures with no success between them reach the limit.
                        currentRetries_ = 0;
                    }
                }
            }
        }

        public Throwable getException(){
            return exception;
        }

        public boolean isDone(){
            return isDone;
        }

        /**
         * True only once run has finished without an exception; a task still running reports
         * false.
         */
        public boolean pingSuccessful() {
            if (isDone && exception == null) {
                return true;
            }
            return false;
        }
    }
}
