package com.welnomex.kernel.rfs;

import com.welnomex.kernel.config.KernelConstant;

import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Thread that serves one stub request of the RFS server when the server uses no thread pool.
 */
class RFSServerClosure extends Thread implements KernelConstant
{
    private RFSServer server_;
    private RFSTask task_;

    public RFSServerClosure(RFSServer server, RFSTask task)
    {
        server_ = server;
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
            TRC_LOGGER.exception(LogLevel.ERROR, server_, "run", th);
        }
    }
}
