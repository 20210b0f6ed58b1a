package com.welnomex.kernel.common;

import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;
import com.welnomex.kernel.util.LookupManager;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The kernel lookup client of the services and tools: it finds registered
 * services and asks the kernels for shared data. The kernels come from
 * kernel.rfs.address (or the managing server's ms.properties, see
 * KernelConfigUtil); each call goes to the first kernel that answers and
 * fails over to the next one when a kernel cannot be reached.
 * <p>
 * The failover over the kernel list is the one of the kernel's own client,
 * LookupManager.
 */
public class LookupAgent
{
    private LookupManager manager_;

    /**
     * @exception KernelException if no kernel address is configured or an
     *            address is malformed
     */
    public LookupAgent() throws KernelException
    {
        String addresses = KernelConfigUtil.getKernelAddresses(this);
        try {
            manager_ = new LookupManager(addresses);
        } catch (IllegalArgumentException e) {
            throw new KernelException("Invalid kernel address \"" + addresses + "\": " + e.getMessage(), e);
        }
    }

    /**
     * Returns a registered service that matches the attribute: the one with its
     * service name and component ID, or, when the attribute has no component
     * ID, one of the services of that name. Returns null when none matches.
     *
     * @exception KernelException if no kernel can be reached
     */
    public ServiceProxy lookup(ServiceAttribute attr) throws KernelException
    {
        try {
            return manager_.lookup(attr);
        } catch (RemoteException e) {
            throw new KernelException("Lookup of " + attr + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * Returns all services registered under the service name; the list is empty
     * when there are none or no kernel answers.
     */
    public ServiceProxyList getAllProxies(String serviceName) throws KernelException
    {
        try {
            return manager_.getAllProxies(serviceName);
        } catch (RemoteException e) {
            throw new KernelException("Lookup of the " + serviceName + " services failed: " + e.getMessage(), e);
        }
    }

    /**
     * Records on every kernel that the client component is served by the server
     * component (e.g. a data collector by its publish server).
     */
    public void setRelationship(String clientComponentID, String serverComponentID) throws KernelException
    {
        try {
            manager_.setRelationship(clientComponentID, serverComponentID);
        } catch (RemoteException e) {
            throw new KernelException("Setting the relationship of " + clientComponentID + " failed: "
                + e.getMessage(), e);
        }
    }

    /**
     * Assigns to the requesting publish server the z/OS data collectors whose
     * SMF data for the collection time (key) no other one has taken, and
     * returns their component IDs.
     */
    public ArrayList getAllSMFProviders(String requesterID, String key) throws KernelException
    {
        try {
            return manager_.getAllSMFProviders(requesterID, key);
        } catch (RemoteException e) {
            throw new KernelException("getAllSMFProviders failed: " + e.getMessage(), e);
        }
    }

    /**
     * Runs a named kernel function (e.g. "PUSH_TEMA_NODENAME") with its
     * parameters on the first kernel that answers and returns its result.
     *
     * @exception KernelException if no kernel can run it
     */
    public Set executeFunction(final String functionRequired, final Map parameters) throws KernelException
    {
        return (Set) invokeKernel(this, "executeFunction", new KernelCall() {
            public Object call(Kernel kernel) throws RemoteException
            {
                return kernel.executeFunction(functionRequired, parameters);
            }
        });
    }

    /**
     * One call of the kernel's remote interface.
     */
    interface KernelCall
    {
        Object call(Kernel kernel) throws RemoteException;
    }

    /**
     * Makes the call on each kernel in turn and returns the first answer.
     *
     * @exception KernelException if no kernel answers; it carries the last
     *            failure
     */
    static Object invokeKernel(Object caller, String methodName, KernelCall call)
        throws KernelException
    {
        StringTokenizer st = new StringTokenizer(KernelConfigUtil.getKernelAddresses(caller), " ");
        Throwable lastFailure = null;
        while (st.hasMoreTokens()) {
            String addr = st.nextToken();
            int index = addr.indexOf(':');
            if (index == -1) {
                lastFailure = new IllegalArgumentException("Kernel RFS port number not specified: " + addr);
                continue;
            }
            try {
                Kernel kernel = KernelManager.getKernel(addr.substring(0, index),
                    Integer.parseInt(addr.substring(index + 1)));
                return call.call(kernel);
            } catch (Throwable exc) {
                lastFailure = exc;
            }
        }
        throw new KernelException("No kernel could run " + methodName + ": " + lastFailure, lastFailure);
    }
}
