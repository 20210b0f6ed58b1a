package com.welnomex.kernel.common;

import com.welnomex.kernel.util.KernelUtils;

import java.util.HashMap;

/**
 * How the kernel client classes reach the kernels, and the constants the
 * kernel and its clients share.
 * <p>
 * The kernels are listed in kernel.rfs.address as "host:rfsPort" entries
 * separated by spaces, or, when the client is configured from the managing
 * server (am.kernel.dynamicconfig, see KernelUtils), in the managing server's
 * ms.properties. The clients try them in that order.
 */
public class KernelConfigUtil
{
    /** The user whose configurations the kernel serves when none is named. */
    static final String DEFAULT_USER = "welnomex";

    /** Application server platform name the kernel uses for WebLogic servers. */
    public static final String SERVER_WL = "WLS";

    private KernelConfigUtil()
    {
    }

    /**
     * Returns the constants the kernel uses for application server platforms,
     * keyed by name (e.g. "SERVER_WL").
     */
    public static HashMap getKernelConstants()
    {
        HashMap result = new HashMap();
        result.put("SERVER_WL", SERVER_WL);
        return result;
    }

    /**
     * Returns the kernels' RFS addresses, "host:port" entries separated by
     * spaces, in the order they are to be tried.
     *
     * @param caller the object asking, for KernelUtils
     * @exception KernelException if no kernel address is configured
     */
    static String getKernelAddresses(Object caller) throws KernelException
    {
        StringBuffer result = new StringBuffer();
        try {
            if (KernelUtils.useDynamicConfig()) {
                String[] hosts = KernelUtils.getKernelHosts(caller);
                int[] ports = KernelUtils.getKernelRFSPorts();
                if (hosts != null && ports != null) {
                    for (int i = 0; i < hosts.length && i < ports.length; i++) {
                        if (hosts[i] != null) {
                            result.append(hosts[i]).append(':').append(ports[i]).append(' ');
                        }
                    }
                }
            }
        } catch (Throwable exc) {
            // fall back to kernel.rfs.address below
            result.setLength(0);
        }
        String addresses = result.toString().trim();
        if (addresses.length() == 0) {
            addresses = System.getProperty("kernel.rfs.address", "").trim();
        }
        if (addresses.length() == 0) {
            throw new KernelException("No kernel address: kernel.rfs.address is not set");
        }
        return addresses;
    }
}
