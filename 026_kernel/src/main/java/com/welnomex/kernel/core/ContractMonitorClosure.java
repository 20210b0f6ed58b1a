package com.welnomex.kernel.core;

import com.welnomex.kernel.config.KernelConstant;

import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Thread that runs one ping task of the contract monitor when the monitor uses no thread pool.
 */
class ContractMonitorClosure extends Thread implements KernelConstant
{
    private ContractMonitor monitor_;
    private ContractMonitorTask task_;

    public ContractMonitorClosure(ContractMonitor monitor, ContractMonitorTask task)
    {
        monitor_ = monitor;
        task_ = task;
    }

    public void run()
    {
        try
        {
            task_.run();
        }
        catch (Throwable th)
        {
            TRC_LOGGER.exception(LogLevel.ERROR, monitor_, "run", th);
        }
        finally
        {
            task_.setDone(true);
        }
    }
}
