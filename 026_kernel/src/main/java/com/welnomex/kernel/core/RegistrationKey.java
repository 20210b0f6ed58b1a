package com.welnomex.kernel.core;

import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;

/**
 * Key of one registration in the kernel's registry: the attribute of the service, its contract
 * (lease) and the number of renewals it has missed.
 */
public class RegistrationKey
{
    private ServiceAttribute attr_;
    private ServiceContract contract_;
    private int failureCount_ = 0;

    public RegistrationKey(ServiceAttribute attr, ServiceContract contract)
    {
        attr_ = attr;
        contract_ = contract;
    }

    public ServiceAttribute getServiceAttribute()
    {
        return attr_;
    }

    public ServiceContract getServiceContract()
    {
        return contract_;
    }

    /**
     * Counts one missed renewal.
     */
    public synchronized void fail()
    {
        failureCount_++;
    }

    public synchronized int getFailureCount()
    {
        return failureCount_;
    }

    public String toString()
    {
        return "RegistrationKey[" + attr_ + ", " + contract_ + ", failures=" + failureCount_ + "]";
    }
}
