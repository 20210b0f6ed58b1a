package com.welnomex.kernel.common;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * What every service offers for its management: start, stop, restart, state,
 * ping, log level and the resources it monitors. Remote interfaces of the
 * services extend it (see WelnomexServiceIntfRMI).
 */
public interface WelnomexServiceIntf extends Remote
{
    public void startService() throws RemoteException;

    public void stopService() throws RemoteException;

    public void restartService() throws RemoteException;

    /**
     * Returns a snapshot of the service's state.
     */
    public Object dumpState() throws RemoteException;

    /**
     * Returns the service's state, e.g. "running".
     */
    public String ping() throws RemoteException;

    /**
     * Changes the service's log level.
     */
    public void changeLogLevel(int newLogLevel) throws RemoteException;

    /**
     * Returns the resources the service monitors.
     */
    public ArrayList getMonitoredResources() throws RemoteException;
}
