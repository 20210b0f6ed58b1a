/*
 * Watches a running kernel for the watchdog process and ends that process when the kernel stops
 * answering. The constructor does all the work: start reads the managed kernel name, retry limit
 * and home directory, then monitorKernel looks up the kernel stub and starts a WatcherThread with
 * this object as its parent. When the watcher calls kernelRestart, the JVM exits with status 0 if
 * a stop-marker file for the managed kernel exists and 12 otherwise. notifyRMIProcess passes the
 * watcher's own end on to the RMI proxy, and stop halts and interrupts the watcher.
 */
package com.welnomex.kernel.watchdog;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;

import java.io.File;
import java.util.Properties;

/**
 * Monitor a running kernel through a watcher thread.
 * If the kernel stops responding, exit the process.
 */
public class KernelWDDelegate implements KernelWDDelegateIntf {

    /** Logger */
    private Log log_;
    /** Properties */
    private Properties props_;
    /** Kernel Proxy */
    private Kernel kernel_;
    /** Max renewal failure before restart */
    private int pingCount_ = 3;
    /** Pinging thread */
    private WatcherThread watcher_;
    /** Stop the kernel wd */
    private boolean stop_ = false;
    /** KernelWD */
    private KernelWDRMI proxy_;
    /** Welnomex Home */
    private String welnomexHome_ = null;
    /** Managed Kernel */
    private String managedKernel_ = null;

    /**
     * Constructor
     *
     * @param log - Logger
     * @param props - Config properties
     * @param proxy - Watchdog RMI proxy
     */
    public KernelWDDelegate(Log log, Properties props, KernelWDRMI proxy) throws Exception {
        // log_ is still null at this point, so this first message goes to standard output.
        this.logMessage("### Starting Kernel Watchdog service..");
        this.log_ = log;
        this.props_ = props;
        this.proxy_ = proxy;

        //start
        start();
    }

    /**
     * Log message
     *
     * @param msg - message
     */
    public void logMessage(String msg) {
        msg = "## KernelWatchDog: " + msg;
        if (log_ != null) {
            log_.info("CYNK0091I", msg);
        } else {
            System.out.println(msg);
        }
    }

    /**
     * Log exception
     *
     * @param exc - exception
     */
    public void logMessage(Throwable exc) {
        if (log_ != null) {
            log_.error("CYNK0091I", "## KernelWatchDog Exception: " + exc.getMessage());
            log_.error("CYNK0001I", exc);
        } else {
            exc.printStackTrace();
        }
    }

    /**
     * Start the watchdog service.
     */
    public void start() throws Exception {
        initialize();
        try {
            // A monitoring failure is logged and rethrown, so the constructor fails and its caller
            // sees the exception.
            monitorKernel();
        } catch (Exception exc) {
            logMessage("## Exception occured when monitoring kernel, stopping process..");
            logMessage(exc);
            throw exc;
        }
        logMessage("Watchdog Service started..");
    }

    /**
     * Init the watchdog
     */
    private void initialize() throws Exception {
        // Required: the managed kernel name also forms the stop-marker file name checked by
        // isGraceFullExit.
        managedKernel_ = props_.getProperty("kernelwd.managedkernel");
        if (managedKernel_ == null || managedKernel_.length() <= 0) {
            throw new Exception("welnomex.managedkernel property not defined");
        }

        String pingCnt = props_.getProperty("kernelwd.renewal.failure");
        if (pingCnt != null) {
            try {
                // This value becomes the watcher's retry limit. A non-numeric value is logged and
                // the default of 3 is kept.
                pingCount_ = Integer.parseInt(pingCnt);
            } catch (Exception exc) {
                logMessage(exc);
            }
        }

        //Get the Welnomex home
        welnomexHome_ = System.getProperty("welnomex.home");
        // The system property wins over the properties file; if neither is set, start fails.
        if (welnomexHome_ == null) {
            welnomexHome_ = props_.getProperty("welnomex.home");
            if (welnomexHome_ == null) {
                throw new Exception("Define System property welnomex.home or put the prop in wdkl.proeprties");
            }
        }
    }

    /**
     * Get executable path
     */
    private String getExecutablePath() {

        // Reads welnomex.home only from the properties file, unlike initialize, so a home given only
        // as a system property appears here as "null".
        String cyaHome = props_.getProperty("welnomex.home");
        String mgkrl = props_.getProperty("kernelwd.managedkernel");

        // With welnomex.home "/opt/w", managed kernel "k1" and "/" as separator, this gives
        // "/bin/sh /opt/w/bin/cyaneactl.sh k1 start".
        String result = new StringBuffer().append("/bin/sh ").append(cyaHome).append(File.separator).
                        append("bin").append(File.separator).append("cyaneactl.sh").append(" ").append(mgkrl).
                        append(" start").toString();

        return result;
    }

    /**
     * Get the kernelRMI
     */
    public Kernel getKernel() throws Exception {
        // Cleared first so that the null check after the loop reflects only this lookup.
        kernel_ = null;
        String portStr = System.getProperty("kernel.rfs.port");
        if (portStr == null) {
            portStr = props_.getProperty("kernel.rfs.port");
            if (portStr == null) {
                throw new Exception("kernel.rfs.port not defined");
            }
        }
        // The port comes from the system property first, then the file. A value that is not a
        // number makes parseInt throw out of this method.
        int port = Integer.parseInt(portStr.trim());
        // The host uses the opposite order: the properties file first, then the system property.
        String hostName = props_.getProperty("kernel.rfs.host");
        if (hostName == null) {
            hostName = System.getProperty("kernel.rfs.host");
            if (hostName == null) {
                throw new Exception("kernel.rfs.host not defined");
            }
        }

        // Up to three lookups with no pause between them; the first success leaves the loop.
        for (int ix = 0; ix < 3; ix++) {
            try {
                kernel_ = KernelManager.getKernel(hostName.trim(), port);
                break;
            } catch (Throwable exc) {
                logMessage(exc);
                logMessage("Retrying to get Kernel Stub..");
                continue;
            }
        }

        if (kernel_ == null) {
            logMessage("Could not get the kernel stub, check kernellogs, exiting..");
            // Exits the whole JVM with status 12, the same status kernelRestart uses for a kernel
            // that exited or hung.
            System.exit(12);
        }

        return kernel_;
    }

    /**
     * Monitor kernel.
     */
    public void monitorKernel()throws Exception {
        kernel_ = getKernel();
        // The watcher gets the retry limit read by initialize, and this object as the parent for
        // its restart and exit callbacks.
        watcher_ = new WatcherThread(kernel_, props_, log_, this, pingCount_);
        watcher_.start();
    }

    /**
     * Stop the watchdog service.
     */
    public void stop() throws Exception {
        try {
            stop_ = true;
            watcher_.stopThread();
            // stopThread sets the flag; the interrupt wakes the watcher from its timed wait so it
            // exits now rather than after the interval.
            watcher_.interrupt();
        } catch (Throwable exc) {
            logMessage(exc);
        }
    }

    /**
     * Notify the RMI process.
     */
    public void notifyRMIProcess() {
        try {
            // Any failure reaching the proxy is swallowed, since this runs in the watcher's
            // finally block as it exits.
            proxy_.notifyChildProcessTermination();
        } catch (Throwable exc) {}
    }

    /**
     * Exit the process: status 0 on a graceful stop, 12 otherwise.
     */
    public Process kernelRestart() throws Exception {

        // The marker file is read again here rather than taken from the watcher's earlier check.
        boolean gracefulExit = this.isGraceFullExit();
        try {
            if (gracefulExit) {
                logMessage("Kernel was stoppped gracefully");
                System.exit(0);
            } else {
                logMessage("Kernel exited or hung..");
                System.exit(12);
            }
        } catch (Throwable exc) {
            logMessage(exc);
        }
        // Reached only if System.exit throws, for example a SecurityException from a security
        // manager that forbids exiting; the exception is logged first.
        return null;
    }

    /**
     * Reports a graceful stop when a marker file for the managed kernel exists in the logs folder
     * of the home directory, and false when no home is set.
     */
    public boolean isGraceFullExit() {
        boolean gracefulExit = false;

        try {
            if (welnomexHome_ != null) {
                // With home "/opt/w" and managed kernel "k1", the marker is
                // "/opt/w/logs/klstop.k1"; if it exists, the result is true.
                File stopFile = new File(new StringBuffer(welnomexHome_).append("/logs/klstop.").append(managedKernel_).toString());
                if (stopFile.exists()) {
                    gracefulExit = true;
                }
            }
        } catch (Throwable exc) {
            // An error while checking the file is logged, and the stop counts as not graceful.
            logMessage(exc);
        }
        return gracefulExit;
    }
}
