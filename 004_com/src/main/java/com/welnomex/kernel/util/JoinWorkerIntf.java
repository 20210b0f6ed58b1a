package com.welnomex.kernel.util;

import com.welnomex.kernel.common.ServiceAttribute;

/**
 * Interface of the JoinManager thread
 *
 */
public interface JoinWorkerIntf {
    /**
     * For the JoinWorker to stop
     */
    public void end();

    /**
     * ServiceAttribute instance of the join worker
     */
    public ServiceAttribute getServiceAttribute();

    /*
    * (non-Javadoc)
    * For the JoinWorker thread to start running
    */
    public void run();
}
