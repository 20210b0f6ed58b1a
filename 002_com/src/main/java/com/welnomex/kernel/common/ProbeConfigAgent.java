package com.welnomex.kernel.common;

import com.welnomex.kernel.util.ProbeConfigManager;

import java.rmi.RemoteException;

/**
 * Fetches data collector configurations from the kernels. Changes reach the
 * probe controller from the kernel itself, through ProbeConfigNotification.
 * <p>
 * The calls go through the kernel's own client, ProbeConfigManager, which
 * tries the kernels in turn.
 */
public class ProbeConfigAgent
{
    private ProbeConfigManager manager_;

    /**
     * @exception KernelException if no kernel address is configured
     */
    public ProbeConfigAgent() throws KernelException
    {
        String addresses = KernelConfigUtil.getKernelAddresses(this);
        try {
            manager_ = new ProbeConfigManager(addresses, KernelConfigUtil.DEFAULT_USER);
        } catch (IllegalArgumentException e) {
            throw new KernelException("Invalid kernel address \"" + addresses + "\": " + e.getMessage(), e);
        }
    }

    /**
     * Returns the configuration of the data collector whose probe controller
     * has this component ID (generic or with its dynamic ID), or null.
     */
    public ProbeConfig getProbeConfigByControllerID(String probeControllerID) throws KernelException
    {
        try {
            return manager_.getProbeConfigByControllerID(probeControllerID);
        } catch (RemoteException e) {
            throw new KernelException("Unable to get the configuration of " + probeControllerID + ": "
                + e.getMessage(), e);
        }
    }
}
