/*
 * Registers a service with every kernel in a space-separated host:port list and keeps that
 * registration alive. join starts one JoinWorker thread per kernel. Each thread repeatedly sends
 * the marshalled proxy and the service attributes to its kernel, then sleeps for the duration of
 * the returned contract, so the calls repeat as periodic renewals. A failed attempt drops the
 * kernel reference and retries after a fixed 15-second wait. leave stops the workers whose
 * attribute has the given service ID, removes them from the shared joinWorker vector, and tells
 * each kernel that the service has left.
 */
package com.welnomex.kernel.util;

import com.welnomex.kernel.common.LeaseExtension;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.log.KernelCommonLogger;
import com.welnomex.kernel.core.Kernel;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class JoinManager {
    public static final String COPYRIGHT 
                = "Licensed Materials - Property of Sample Vendor\n" 
                + "5724-L62\n" + "\n" 
                + "(C) Copyright Sample Vendor 2004 All Rights Reserved.\n"
                + "\n" 
                + "US Government Users Restricted Rights - Use, duplication or\n"
                + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n"
                + "\n" + "@(#)80  1.1.1.2  kernel.core/src/java/com/welnomex/kernel/util/JoinManager.java, am_kernel.core, claret, 20050609070012 5/12/05 19:45:33\n";

    private final static String copyright = "(c) 2002-2003 Example Software Ltd.\n" + "All Rights Reserved\n";

    String[]                    kernelHost;

    int[]                       kernelRFSPort;

    /**
     * This holds every worker started by join, across all services, and leave removes the ones it
     * stops.
     */
    Vector                      joinWorker;

    private final String        LEASE_EXTENSION_CLONE_METHOD_NAME = "clone";

    private static boolean      useSecurityManager_               = true;

    static {
        try {
            // Setting use.security.mgr to false, in any letter case, keeps the constructor from
            // installing the RMI security manager.
            String flag = System.getProperty("use.security.mgr");

            if ((flag != null) && flag.equalsIgnoreCase("false")) {
                useSecurityManager_ = false;
            }
        } catch (Throwable exc) {
        }
    }

    public JoinManager(String addresses) throws IllegalArgumentException {
        if ((System.getSecurityManager() == null) && useSecurityManager_) {
            System.setSecurityManager(new RMISecurityManager());
        }

        try {
            // Example: "h1:4000 h2:4001" gives hosts {h1, h2} and ports {4000, 4001}. A token
            // without a colon, a bad port or a null list becomes an IllegalArgumentException.
            StringTokenizer st = new StringTokenizer(addresses, " ");

            kernelHost = new String[st.countTokens()];
            kernelRFSPort = new int[st.countTokens()];
            joinWorker = new Vector();

            int i = 0;

            while (st.hasMoreTokens()) {
                String addr = st.nextToken();
                int index = addr.indexOf(':');

                if (index == -1) {
                    throw new IllegalArgumentException(
                            "Kernel RFS port number not specified.");
                }

                kernelHost[i] = addr.substring(0, index);
                kernelRFSPort[i] = Integer.parseInt(addr.substring(index + 1));

                i++;
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    public void leave(String serviceID) throws RemoteException {

        boolean found = false;
        // Stopped workers are collected here and removed after the enumeration ends, not while the
        // vector is being walked.
        Vector stopped = new Vector();

        for (Enumeration e = joinWorker.elements(); e.hasMoreElements();) {
            JoinWorker worker = (JoinWorker) e.nextElement();
            ServiceAttribute attribute = worker.getServiceAttribute();

            if (serviceID.equals(attribute.getServiceID())) {
                // end only sets the stop flag, so a worker that is sleeping exits the next time it
                // checks the flag, after its sleep ends.
                worker.end();
                stopped.add(worker);
                found = true;
            }
        }
        joinWorker.removeAll(stopped);

        if (!(found)) {
            KernelCommonLogger.getInstance().logstdout(
                    "Warning: <JoinManager> No such service found in the table.");
        }

        // consistent with the join behavior, leave should call all kernels
        for (int i = 0; i < kernelHost.length; i++) {
            // Every kernel is told, whether or not a local worker matched. An exception from a
            // lookup or a leave call propagates, and the kernels after it are not called.
            Kernel kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);

            kernel.leave(serviceID);
        }
    }

    public void join(Object proxy, ServiceAttribute attr)
            throws RemoteException {
        join(proxy, attr, null);
    }

    public void join(Object proxy, ServiceAttribute attr, Object leaseExt)
            throws RemoteException {
        JoinWorker worker = null;

        try {
            for (int i = 0; i < kernelHost.length; i++) {
                attr.getServiceName();
                attr.getComponentID();
                attr.getHost();

                worker = null;

                if (leaseExt != null) {
                    // Each worker receives what getClone returns instead of the caller's object,
                    // and leaseExt must be a LeaseExtension for this cast.
                    Object obj = ((LeaseExtension) leaseExt).getClone();

                    worker = new JoinWorker(this, kernelHost[i],
                                            kernelRFSPort[i], proxy, attr, obj);
                }

                else {
                    worker = new JoinWorker(this, kernelHost[i],
                                            kernelRFSPort[i], proxy, attr, null);
                }

                // The worker is added to the table before it starts, so leave can find it. The
                // name set here replaces the one given in the worker's constructor.
                joinWorker.add(worker);
                worker.setPriority(Thread.MAX_PRIORITY);
                worker.setName("JMGR-" + kernelHost[i] + ":" + kernelRFSPort[i]);
                worker.start();
            }
        } catch (Exception ioe) {
            // A failure part way through, such as a proxy that cannot be serialized, becomes a
            // RemoteException, and workers already started for earlier kernels keep running.
            throw new RemoteException(ioe.toString());
        }
    }

    /**
     * One renewal thread for one service on one kernel, looping until end is called.
     */
    static class JoinWorker extends Thread {

        private final int           SLEEP_DURATION;

        String                      host;

        int                         port;

        Object                      proxy;

        ServiceAttribute            attr;

        Object                      leaseExt;

        MarshalledObject            mObject;

        /**
         * The flag is volatile so that an end call from another thread is seen by the loop in run.
         */
        volatile boolean            stop;

        private final JoinManager   manager;

        public JoinWorker(JoinManager manager, String host, int port,
                          Object proxy, ServiceAttribute attr, Object leaseExt)
                throws IOException {
            this.manager = manager;
            SLEEP_DURATION = 15000;
            this.stop = false;

            this.host = host;
            this.port = port;
            this.proxy = proxy;
            this.attr = attr;
            this.leaseExt = leaseExt;
            this.setName("Kernel HearBeat Thread");

            // The proxy is serialized once here, so every join sends the same bytes, and a proxy
            // that cannot be serialized fails here with IOException.
            mObject = new MarshalledObject(this.proxy);
        }

        public void end() {
            stop = true;
        }

        public ServiceAttribute getServiceAttribute() {
            return attr;
        }

        public void run() {
            boolean first = true; // true until the first successful join
            // This is true when the next success should be logged. It is also what limits failure
            // reports to the first failure after a success.
            boolean logFlag = true;

            Kernel kernel = null;
            ServiceContract contract = null;

            String serviceName = attr.getServiceName();
            String componentID = attr.getComponentID();
            String IP = attr.getHost();

            while (!stop) {
                try {
                    if (kernel == null) {
                        // the joinWorker gives up and waits for next turn to reattempt if any
                        // exception thrown
                        kernel = KernelManager.getKernel(host, port);
                    }

                    // The extension is updated before every join call, not only the first one.
                    if (leaseExt != null) {
                        LeaseExtension ext = (LeaseExtension) leaseExt;

                        ext.update();
                    }

                    // first is true only for the worker's very first successful join and is not
                    // reset after later reconnects.
                    contract = kernel.join(this.mObject, this.attr,
                                           this.leaseExt, first);

                    if (logFlag) {
                        // On ZOS or OS390, only PPECONTROLLER and PPEPROBE services get a message,
                        // each with its own code. Other services on those platforms log nothing.
                        if ("ZOS".equals(attr.getPlatform())
                                || "OS390".equals(attr.getPlatform())) {
                            if (attr.getServiceName().equals(
                                                             "PPECONTROLLER")) {
                                KernelCommonLogger.getInstance().logstdout(
                                        "CYNK0001I\t<" + serviceName + ", "
                                                + componentID + ", " + IP
                                                + "> Successfully joined Kernel "
                                                + host + ":" + port);

                            }
                            if (attr.getServiceName().equals("PPEPROBE")) {
                                KernelCommonLogger.getInstance().logstdout(
                                        "CYNK0002I\t<" + serviceName + ", "
                                                + componentID + ", " + IP
                                                + "> Successfully joined Kernel "
                                                + host + ":" + port);
                            }
                        } else {
                            KernelCommonLogger.getInstance().logstdout(
                                    "<" + serviceName + ", " + componentID
                                            + ", " + IP
                                            + "> Successfully joined Kernel "
                                            + host + ":" + port);
                        }

                        logFlag = false;
                    }

                    if (first) {
                        first = false;
                    }

                    // Priority is raised to MAX after each success and dropped to NORM after a
                    // failure.
                    if (Thread.currentThread().getPriority() != Thread.MAX_PRIORITY) {
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                    }

                    // abs makes a negative duration count as positive, so -30000 sleeps 30000 ms.
                    // An interrupt during this sleep is handled as a failed join.
                    long sleepTime = Math.abs(contract.getDuration());

                    Thread.sleep(sleepTime);
                } catch (Exception e) {
                    // Only the first failure after a success is logged, because logFlag is set to
                    // true below, and failures before the first success are not logged.
                    if (!logFlag) {
                        KernelCommonLogger.getInstance().logstderr(
                                "Unable to join Kernel " + host + ":" + port
                                        + " - " + e.getMessage());
                    }

                    String s = e.getMessage();

                    // When the message names both RemoteException and ClassNotFound, a hint about
                    // the codebase property is written to both stderr and stdout.
                    if ((s != null)
                            && (s.lastIndexOf("RemoteException") != -1)
                            && (s.lastIndexOf("ClassNotFound") != -1)) {
                        KernelCommonLogger
                                .getInstance()
                                .logstderr(

                                "please check if the \"java.rmi.server.codebase\" property is set correctly"
                                        + " and kernel can access the files specified in that property. "
                                        + "The \"java.rmi.server.codebase\" property specified for this process is "
                                        + System.getProperty("java.rmi.server.codebase"));

                        KernelCommonLogger
                                .getInstance()
                                .logstdout(

                                "please check if the \"java.rmi.server.codebase\" property is set correctly"
                                        + " and kernel can access the files specified in that property. "
                                        + "The \"java.rmi.server.codebase\" property specified for this process is "
                                        + System.getProperty("java.rmi.server.codebase"));

                    }

                    if (Thread.currentThread().getPriority() != Thread.NORM_PRIORITY) {
                        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                    }

                    logFlag = true;
                    // Clearing kernel forces a fresh lookup through KernelManager on the next
                    // attempt.
                    kernel = null;

                    try {
                        // The worker waits a fixed 15000 ms before retrying, and an interrupt here
                        // is logged while the loop carries on.
                        Thread.sleep(SLEEP_DURATION);
                    } catch (InterruptedException ie) {
                        KernelCommonLogger.getInstance().logstderr(
                                ie.getMessage());
                    }
                }
            }
        }
    }
}
