package com.welnomex.kernel.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implemented by the proxies of the probe controllers, publish servers and
 * message dispatchers, which the kernel tells when the system configuration
 * changed. The kernel calls it on the proxy (remote stub or client object)
 * the service joined with, so a remote service declares it in its remote
 * interface.
 */
public interface SystemConfigNotification extends Remote
{
    /**
     * The configuration was created or changed; it is the new one.
     */
    public void updatedSystemConfig(SystemConfig systemConfig) throws RemoteException;

    /**
     * The configuration was removed.
     */
    public void removedSystemConfig(SystemConfig systemConfig) throws RemoteException;
}
