package com.welnomex.kernel.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implemented by the proxies of the probe controllers, which the kernel
 * tells when their data collector's configuration changed or was removed.
 * The kernel calls it on the proxy (remote stub or client object) the
 * service joined with, so a remote service declares it in its remote
 * interface.
 */
public interface ProbeConfigNotification extends Remote
{
    /**
     * The configuration was created or changed; it is the new one.
     */
    public void updatedProbeConfig(ProbeConfig probeConfig) throws RemoteException;

    /**
     * The configuration was removed.
     */
    public void removedProbeConfig(ProbeConfig probeConfig) throws RemoteException;
}
