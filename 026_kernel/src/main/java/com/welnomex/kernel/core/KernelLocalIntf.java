package com.welnomex.kernel.core;

import com.welnomex.kernel.common.ServiceAttribute;

import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * The kernel's registry as the contract monitor sees it.
 */
public interface KernelLocalIntf
{
    /**
     * The registration database: RegistrationKey to the MarshalledObject of the service.
     */
    public Hashtable getRegistrationDB();

    public MarshalledObject getMarshalledObject(RegistrationKey key);

    /**
     * Removes a registered service, as its leave would.
     */
    public void removeRegisteredServiceProxy(RegistrationKey key, ServiceAttribute attr)
            throws RemoteException;
}
