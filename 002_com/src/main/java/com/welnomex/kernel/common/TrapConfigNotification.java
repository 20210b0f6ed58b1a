package com.welnomex.kernel.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implemented by the proxies of the publish servers, which the kernel tells
 * when a trap of a data collector they serve changed or was removed. The
 * kernel calls it on the proxy (remote stub or client object) the service
 * joined with, so a remote service declares it in its remote interface.
 */
public interface TrapConfigNotification extends Remote
{
    /**
     * The configuration was created or changed; it is the new one.
     */
    public void updatedTrapConfig(TrapConfig trapConfig) throws RemoteException;

    /**
     * The configuration was removed.
     */
    public void removedTrapConfig(TrapConfig trapConfig) throws RemoteException;
}
