package com.welnomex.kernel.common;

import com.welnomex.kernel.common.log.KernelCommonLogger;

import java.io.Serializable;
import java.rmi.MarshalledObject;

/**
 * What the kernel hands out for a registered service: the service's proxy
 * (its remote stub or a serializable client object) in marshalled form, with
 * the attribute it registered under and its current contract.
 */
public class ServiceProxy implements Serializable
{
    private static final long serialVersionUID = 1L;

    private MarshalledObject service;
    private ServiceAttribute attr;
    private ServiceContract contract;

    public ServiceProxy(MarshalledObject service, ServiceAttribute attr, ServiceContract contract)
    {
        this.service = service;
        this.attr = attr;
        this.contract = contract;
    }

    /**
     * Unmarshals the service's proxy; each call returns a new copy. Returns
     * null when no proxy is held or it cannot be unmarshalled (e.g. its classes
     * cannot be loaded); the failure is written to standard error.
     */
    public Object getService()
    {
        if (service == null) {
            return null;
        }
        try {
            return service.get();
        } catch (Exception e) {
            KernelCommonLogger.getInstance().logstderr("Unable to unmarshal the service proxy of " + attr + ": " + e);
            return null;
        }
    }

    public ServiceAttribute getServiceAttribute()
    {
        return attr;
    }

    public ServiceContract getServiceContract()
    {
        return contract;
    }

    public String toString()
    {
        return "ServiceProxy" + attr;
    }
}
