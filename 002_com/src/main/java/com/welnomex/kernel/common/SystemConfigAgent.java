package com.welnomex.kernel.common;

import com.welnomex.kernel.util.SystemConfigManager;

import java.rmi.RemoteException;

/**
 * Fetches the system configuration from the kernels for a service. Changes
 * reach the service from the kernel itself: the kernel calls
 * SystemConfigNotification on every probe controller, publish server and
 * message dispatcher that joined it.
 * <p>
 * The calls go through the kernel's own client, SystemConfigManager, which
 * tries the kernels in turn.
 */
public class SystemConfigAgent
{
    private SystemConfigManager manager_;

    /**
     * @exception KernelException if no kernel address is configured
     */
    public SystemConfigAgent() throws KernelException
    {
        String addresses = KernelConfigUtil.getKernelAddresses(this);
        try {
            manager_ = new SystemConfigManager(addresses, KernelConfigUtil.DEFAULT_USER);
        } catch (IllegalArgumentException e) {
            throw new KernelException("Invalid kernel address \"" + addresses + "\": " + e.getMessage(), e);
        }
    }

    /**
     * Returns the system configuration; it is empty when no kernel answers.
     */
    public SystemConfig getSystemConfig() throws KernelException
    {
        try {
            return manager_.getSystemConfig();
        } catch (RemoteException e) {
            throw new KernelException("Unable to get the system configuration: " + e.getMessage(), e);
        }
    }
}
