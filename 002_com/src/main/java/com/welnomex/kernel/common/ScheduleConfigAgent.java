package com.welnomex.kernel.common;

import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.ScheduleConfigManager;

import java.rmi.RemoteException;

/**
 * Fetches schedule configurations from the kernels. Changes reach the probe
 * controller from the kernel itself, through ScheduleConfigNotification.
 * <p>
 * The calls go through the kernel's own client, ScheduleConfigManager, which
 * tries the kernels in turn.
 */
public class ScheduleConfigAgent
{
    private ScheduleConfigManager manager_;

    /**
     * @exception KernelException if no kernel address is configured
     */
    public ScheduleConfigAgent() throws KernelException
    {
        String addresses = KernelConfigUtil.getKernelAddresses(this);
        try {
            manager_ = new ScheduleConfigManager(addresses, KernelConfigUtil.DEFAULT_USER);
        } catch (IllegalArgumentException e) {
            throw new KernelException("Invalid kernel address \"" + addresses + "\": " + e.getMessage(), e);
        }
    }

    /**
     * Returns the schedule with this ID, or null.
     */
    public ScheduleConfig getScheduleConfigByScheduleID(String scheduleID) throws KernelException
    {
        try {
            return manager_.getScheduleConfigByScheduleID(scheduleID);
        } catch (RemoteException e) {
            throw new KernelException("Unable to get schedule " + scheduleID + ": " + e.getMessage(), e);
        }
    }

    /**
     * Returns the heap dump schedules of the data collector with this probe
     * ID, from the first kernel that answers.
     *
     * @exception KernelException if no kernel answers
     */
    public ScheduleConfigList getHeapDumpScheduleConfig(final String probeID) throws KernelException
    {
        return (ScheduleConfigList) LookupAgent.invokeKernel(this, "getHeapScheduleConfig",
            new LookupAgent.KernelCall() {
                public Object call(Kernel kernel) throws RemoteException
                {
                    return kernel.getHeapScheduleConfig(probeID);
                }
            });
    }
}
