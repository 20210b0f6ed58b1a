package com.welnomex.kernel.common;

/**
 * Base class of the services that register with the kernel (archive agent,
 * publish server, probe controller, ...). It is not exported itself: a
 * subclass exports itself or a proxy, then joins the kernels with its
 * ServiceAttribute and leaves them with the service ID the join returned.
 */
public class WelnomexService
{
    private final JoinAgent joinAgent_ = new JoinAgent();

    public WelnomexService()
    {
    }

    /**
     * Joins the kernels with no lease extension.
     *
     * @return the service ID to leave with
     */
    public String join(Object proxy, ServiceAttribute attr) throws KernelException
    {
        return joinAgent_.join(proxy, attr);
    }

    /**
     * Joins the kernels; the lease extension is sent along with each renewal.
     *
     * @return the service ID to leave with
     * @see JoinAgent#join(Object, ServiceAttribute, Object)
     */
    public String join(Object proxy, ServiceAttribute attr, Object leaseExt) throws KernelException
    {
        return joinAgent_.join(proxy, attr, leaseExt);
    }

    /**
     * Leaves the kernels.
     */
    public void leave(String serviceID) throws KernelException
    {
        joinAgent_.leave(serviceID);
    }
}
