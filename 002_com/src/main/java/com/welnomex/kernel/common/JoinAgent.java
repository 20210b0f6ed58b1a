package com.welnomex.kernel.common;

import com.welnomex.common.uuid.UUID;
import com.welnomex.kernel.util.JoinManager;

import java.rmi.RemoteException;

/**
 * Registers services with the kernels and keeps them registered: a join hands
 * the service's proxy and attribute to the join manager, which joins every
 * kernel and renews the lease until the service leaves.
 * <p>
 * All join agents of a process share one join manager, so that a data
 * collector's probe can heartbeat together with its probe controller.
 */
public class JoinAgent
{
    private static JoinManager joinManager_;

    public JoinAgent()
    {
    }

    private static synchronized JoinManager getJoinManager(Object caller) throws KernelException
    {
        if (joinManager_ == null) {
            String addresses = KernelConfigUtil.getKernelAddresses(caller);
            try {
                joinManager_ = new JoinManager(addresses);
            } catch (IllegalArgumentException e) {
                throw new KernelException("Invalid kernel address \"" + addresses + "\": " + e.getMessage(), e);
            }
        }
        return joinManager_;
    }

    /**
     * Joins the service with no lease extension.
     *
     * @see #join(Object, ServiceAttribute, Object)
     */
    public String join(Object proxy, ServiceAttribute attr) throws KernelException
    {
        return join(proxy, attr, null);
    }

    /**
     * Joins the service: gives the attribute a new service ID and starts the
     * joins and lease renewals with the kernels.
     *
     * @param proxy the service's proxy: its remote stub (or the exported remote
     *        object) or a serializable client object
     * @param attr the service's attribute
     * @param leaseExt a LeaseExtension sent along with each renewal, or null
     * @return the service ID to leave with
     * @exception KernelException if the kernels are not configured or the join
     *            cannot be started
     */
    public String join(Object proxy, ServiceAttribute attr, Object leaseExt) throws KernelException
    {
        JoinManager manager = getJoinManager(this);
        attr.setServiceID(new UUID().toString());
        try {
            manager.join(proxy, attr, leaseExt);
        } catch (RemoteException e) {
            throw new KernelException("Join of " + attr + " failed: " + e.getMessage(), e);
        }
        return attr.getServiceID();
    }

    /**
     * Ends the lease renewals of the service and tells the kernels it left.
     */
    public void leave(String serviceID) throws KernelException
    {
        if (serviceID == null) {
            return;
        }
        try {
            getJoinManager(this).leave(serviceID);
        } catch (RemoteException e) {
            throw new KernelException("Leave of service " + serviceID + " failed: " + e.getMessage(), e);
        }
    }
}
