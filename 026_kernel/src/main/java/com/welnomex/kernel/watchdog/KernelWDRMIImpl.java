/*
 * Runs the kernel watchdog as its own RMI process. main builds this object, and start hands the
 * inherited properties_ and this object to a KernelWDDelegate; main then parks in goToSleep. The
 * delegate uses this object as its KernelWDRMI proxy, so when its watcher thread ends it calls
 * notifyChildProcessTermination here. Stopping works the other way: stop first stops the delegate,
 * then the inherited RMI service.
 */
package com.welnomex.kernel.watchdog;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.rmi.WelnomexRMIProxy;

import java.io.IOException;
import java.rmi.RemoteException;

public class KernelWDRMIImpl extends WelnomexRMIProxy implements KernelWDRMI {

    /** Delegate */
    private KernelWDDelegateIntf delegate_;

    static {
                // Set when the class loads so the static helpers and main can use it; the helpers
                // still check for null and fall back to the console.
                log_ = new Log(KernelWDRMIImpl.class);
    }

    /**
     * Constructor
     *
     * @exception java.rmi.RemoteException Remote Exception if any.
     */
    public KernelWDRMIImpl() throws RemoteException, IOException {
        super();
    }

    /**
     * Log message
     *
     * @param msg - message
     */
    public static void logMessage(String msg) {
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
    public static void logMessage(Throwable exc) {
        if (log_ != null) {
            log_.error("CYNK0091I", "## KernelWatchDog Exception: " + exc.getMessage());
            log_.error("CYNK0001I", exc);
        } else {
            exc.printStackTrace();
        }
    }

    /**
     * Initialize
     */
    public void initialize() throws Exception {
    }

    /**
     * Initialize RMI Port
     */
    public void initializeRMIPort() throws Exception {
    }

    /**
     * Init remote object.
     */
    public void initializeRemoteObj() throws Exception {
        // The object serves as its own remote object, since it implements KernelWDRMI directly.
        this.remoteObj_ = this;
    }

    /**
     * Start the watchdog service.
     */
    public void start() throws Exception {
        // The delegate's constructor starts monitoring at once, so a configuration or kernel
        // lookup failure is thrown from here and main calls System.exit(-1).
        delegate_ = new KernelWDDelegate(log_, this.properties_, this);
    }

    /**
     * Stop the watchdog service.
     */
    public void stop() throws RemoteException {
        // A failure in the delegate is logged, not thrown, so the inherited stop below still runs.
        try {
            delegate_.stop();
        } catch (Exception exc) {
            logMessage(exc);
        }
        super.stop();
    }

    /**
     * Notify child process termination.
     */
    public void notifyChildProcessTermination() throws RemoteException {
        // Called by the delegate once its watcher thread has ended, so only the inherited stop is
        // left to run.
        super.stop();
    }

    /**
     * Start process
     */
    public static void main(String[] args) {
        KernelWDRMIImpl watchdog = null;

        System.out.println("### Starting Kernel Watchdog Service..");

        //Create the watchdog
        try {
            watchdog = new KernelWDRMIImpl();
            watchdog.start();
        } catch (java.rmi.RemoteException re) {
            log_.error("CYNK0001E", re);
            System.exit(-1);
        } catch (java.io.IOException ioe) {
            log_.error("CYNK0001E", ioe);
            System.exit(-1);
        } catch (Exception kie) {
            log_.error("CYNK0001E", kie);
            System.exit(-1);
        }

        System.out.println("### Started Kernel Watchdog ..");

        // Each failure path above exits, so watchdog is non-null when this line is reached.
        watchdog.goToSleep();
    }
}
