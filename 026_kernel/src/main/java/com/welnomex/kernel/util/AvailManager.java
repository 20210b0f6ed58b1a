/*
 * Gives failover access to a list of kernels for availability queries. The constructor parses a
 * space-separated list of host:port pairs into two parallel arrays. Each query method walks those
 * arrays in order, looks up a Kernel through KernelManager, and returns the answer of the first
 * kernel that replies. Failed lookups are counted, while a failed call on a kernel that was found
 * is only logged before the next kernel is tried.
 */
package com.welnomex.kernel.util;

import com.welnomex.kernel.common.AVMData;
import com.welnomex.kernel.common.AVMDataList;
import com.welnomex.kernel.core.Kernel;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class AvailManager {

    private final static String copyright = "(c) 2002 Example Software Ltd.\n" 
                + "All Rights Reserved\n";

    String[] kernelHost;

    int[]    kernelRFSPort;

    private static boolean useSecurityManager_ = true;

    static {
        try {
            String flag = System.getProperty("use.security.mgr");

            if (flag != null && flag.equalsIgnoreCase("false")) {
                useSecurityManager_ = false;
            }
        } catch (Throwable exc) {}
    }

    public AvailManager(String addresses) throws IllegalArgumentException {
        // A manager is installed only when none is present, so one already set by the process is
        // kept.
        if (System.getSecurityManager() == null && useSecurityManager_) {
            System.setSecurityManager(new RMISecurityManager());
        }

        try {
            // Example: "hostA:4000 hostB:4001" gives kernelHost {hostA, hostB} and kernelRFSPort
            // {4000, 4001}, and an empty string gives empty arrays. A token without a colon, a
            // non-numeric port or a null list ends as an IllegalArgumentException carrying the
            // cause's text.
            StringTokenizer st = new StringTokenizer(addresses, " ");

            kernelHost = new String[st.countTokens()];
            kernelRFSPort = new int[st.countTokens()];

            int i = 0;

            while (st.hasMoreTokens()) {
                String addr = st.nextToken();
                int index = addr.indexOf(':');

                if (index == -1) {
                    throw new IllegalArgumentException("Kernel RFS port number not specified.");
                }

                kernelHost[i] = addr.substring(0, index);
                kernelRFSPort[i] = Integer.parseInt(addr.substring(index + 1));

                i++;
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * RemoteException is thrown only when every lookup failed. This includes a list with no
     * kernels, where zero failures equals zero entries. If kernels were found but each call threw,
     * the empty list created here is returned.
     */
    public AVMDataList getAllAliveProbe() throws RemoteException {

        AVMDataList result = new AVMDataList();

        Kernel kernel = null;

        int kernelFailed = 0;

        for (int i = 0; i < kernelHost.length; i++) {
            try {
                kernel = KernelManager.getKernel(kernelHost[i],
                                                 kernelRFSPort[i]);
            } catch (Exception rte) {
                kernelFailed++;
                System.err.println(rte.getMessage());

                continue;
            }

            try {
                result = kernel.getAllAliveProbe();
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
        }

        if (kernelFailed == kernelHost.length)
            throw new RemoteException("No Kernel is availabile");

        return result;
    }

    /**
     * Uses the same failover as getAllAliveProbe, but returns null when kernels were reached and
     * none answered.
     */
    public AVMData getAVMDataByProbeComponentID(String probeComponentID)
            throws RemoteException {

        AVMData result = null;

        Kernel kernel = null;

        int kernelFailed = 0;

        for (int i = 0; i < kernelHost.length; i++) {
            try {
                kernel = KernelManager.getKernel(kernelHost[i],
                                                 kernelRFSPort[i]);

            } catch (Exception rte) {
                kernelFailed++;
                System.err.println(rte.getMessage());

                continue;
            }

            try {
                result = kernel.getAVMDataByProbeComponentID(probeComponentID);

                break;

            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
        }

        if (kernelFailed == kernelHost.length)
            throw new RemoteException("No Kernel is availabile");

        return result;
    }

    /**
     * Uses the same failover pattern and returns an empty list when no reachable kernel answered.
     */
    public ArrayList getAllDisabledProbeID(String user)
            throws RemoteException {
        ArrayList result = new ArrayList();

        Kernel kernel = null;

        int kernelFailed = 0;

        for (int i = 0; i < kernelHost.length; i++) {
            try {
                kernel = KernelManager.getKernel(kernelHost[i],
                                                 kernelRFSPort[i]);
            } catch (Exception rte) {
                kernelFailed++;
                System.err.println(rte.getMessage());

                continue;
            }

            try {
                result = kernel.getAllDisabledProbeID(user);

                break;

            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
        }

        if (kernelFailed == kernelHost.length)
            throw new RemoteException("No Kernel is availabile");

        return result;
    }

}
