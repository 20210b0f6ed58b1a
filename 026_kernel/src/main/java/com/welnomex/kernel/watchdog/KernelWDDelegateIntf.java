package com.welnomex.kernel.watchdog;

import com.welnomex.kernel.core.Kernel;

/**
 * Operations the watcher thread calls back on; kernelRestart may end the process instead of
 * returning.
 */
public interface KernelWDDelegateIntf {

    /**
     * Start the watchdog service.
     */
    public void start() throws Exception;

    /**
     * Monitor kernel.
     */
    public void monitorKernel() throws Exception;

    /**
     * Stop the watchdog service.
     */
    public void stop() throws Exception;

    /**
     * Notify the RMI process.
     */
    public void notifyRMIProcess();

    /**
     * kernelRestart
     */
    public Process kernelRestart() throws Exception;

    /**
     * Get the kernel
     */
    public Kernel getKernel() throws Exception;

    /**
     * Was it a graceful exit ?
     */
    public boolean isGraceFullExit();
}
