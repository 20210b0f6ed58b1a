package com.welnomex.kernel.util;

import com.welnomex.kernel.common.ServiceAttribute;

/**
 * Implemented by heartbeat workers that can be told to rejoin early for a DC.
 */
public interface NewJoinWorkerIntf
{
    // requests a new join round for a DC
    void notifySecondaryJoin(Object proxy, ServiceAttribute attr, Object leaseExt);
}
