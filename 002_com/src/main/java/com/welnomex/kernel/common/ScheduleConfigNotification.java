package com.welnomex.kernel.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implemented by the proxies of the probe controllers, which the kernel
 * tells when a schedule their configuration uses changed or was removed. The
 * kernel calls it on the proxy (remote stub or client object) the service
 * joined with, so a remote service declares it in its remote interface.
 */
public interface ScheduleConfigNotification extends Remote
{
    /**
     * The configuration was created or changed; it is the new one.
     */
    public void updatedScheduleConfig(ScheduleConfig scheduleConfig) throws RemoteException;

    /**
     * The configuration was removed.
     */
    public void removedScheduleConfig(ScheduleConfig scheduleConfig) throws RemoteException;
}
