package com.welnomex.kernel.watchdog;

import com.welnomex.kernel.rmi.WelnomexRMIIntf;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI Interface to the kernel watchdog
 */
public interface KernelWDRMI extends WelnomexRMIIntf, Remote {

    /**
     * Notify child process termination.
     */
    public void notifyChildProcessTermination() throws RemoteException;
}
