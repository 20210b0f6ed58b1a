package com.welnomex.kernel.common;

import com.welnomex.kernel.util.TrapConfigManager;

import java.rmi.RemoteException;

/**
 * Reads and changes trap configurations through the kernels for a publish
 * server. Changes reach the publish servers from the kernel itself, through
 * TrapConfigNotification, once a change is stored.
 * <p>
 * The calls go through the kernel's own client, TrapConfigManager, which
 * stores probe IDs in their generic form, notifies the kernel of each change
 * and tries the kernels in turn.
 */
public class TrapConfigAgent
{
    private TrapConfigManager manager_;

    /**
     * @exception KernelException if no kernel address is configured
     */
    public TrapConfigAgent() throws KernelException
    {
        String addresses = KernelConfigUtil.getKernelAddresses(this);
        try {
            manager_ = new TrapConfigManager(addresses, KernelConfigUtil.DEFAULT_USER);
        } catch (IllegalArgumentException e) {
            throw new KernelException("Invalid kernel address \"" + addresses + "\": " + e.getMessage(), e);
        }
    }

    /**
     * Returns the traps of the probe (any form of its component ID); the list
     * is empty when there are none or no kernel answers.
     */
    public TrapConfigList getTrapConfigByProbeID(String probeID) throws KernelException
    {
        try {
            return manager_.getTrapConfigByProbeID(probeID);
        } catch (RemoteException e) {
            throw new KernelException("Unable to get the traps of " + probeID + ": " + e.getMessage(), e);
        }
    }

    /**
     * Stores the changed trap; returns 1 when a kernel stored it, else 0.
     */
    public int updateTrapConfig(TrapConfig config) throws KernelException
    {
        try {
            return manager_.updateTrapConfig(config);
        } catch (RemoteException e) {
            throw new KernelException("Unable to update trap " + config.getTrapID() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Removes the trap; returns 1 when a kernel removed it, else 0.
     */
    public int removeTrapConfig(TrapConfig config) throws KernelException
    {
        try {
            return manager_.removeTrapConfig(config);
        } catch (RemoteException e) {
            throw new KernelException("Unable to remove trap " + config.getTrapID() + ": " + e.getMessage(), e);
        }
    }
}
