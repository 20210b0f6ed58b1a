/*
 * Keeps one JoinProxyTask per service id. join starts a new task for a proxy and its
 * ServiceAttribute, then records it under attr_.getServiceID(). leave asks the recorded task to
 * leave, then stops it and removes it from the map.
 */
package com.welnomex.probe;

import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ServiceAttribute;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;

public class JoinProxyAgent {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)42 1.6 itcam.dc/ppe.probe/java/com/welnomex/probe/JoinProxyAgent.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:22:07\n\n";

    private static JoinProxyAgent _singleton = null;

    private HashMap _tasks = new HashMap();

    private JoinProxyAgent() {
    }

    public static JoinProxyAgent getInstance() {
        if (null == _singleton) {
            _singleton = new JoinProxyAgent();
        }
        return _singleton;
    }

    public String join(Object proxy_, ServiceAttribute attr_) throws KernelException, RemoteException, IOException {
        // The two-argument form passes a null lease extension through to the task.
        return join(proxy_, attr_, null);
    }

    public String join(Object proxy_, ServiceAttribute attr_, Object leaseExt)
            throws KernelException, RemoteException, IOException {
        JoinProxyTask task = new JoinProxyTask(proxy_, attr_, leaseExt);
        // The task is started before it is stored. If construction or start throws, nothing is
        // recorded, and any earlier task for the same id keeps running.
        task.start();
        String serviceId = attr_.getServiceID();
        // A second join with the same service id replaces the earlier entry in the map and stops its task.
        JoinProxyTask previous = (JoinProxyTask) _tasks.put(serviceId, task);
        if (previous != null && previous != task) {
            previous.stop(true);
        }
        return serviceId;
    }

    public void leave(String serviceID_, String octigateId_) throws KernelException, RemoteException {
        JoinProxyTask task = (JoinProxyTask) _tasks.get(serviceID_);
        if (task != null) {
            try {
                // The finally block stops and removes the task even when leave throws, so a failed
                // leave still frees the id for a later join.
                task.leave(serviceID_, octigateId_);
            } finally {
                task.stop(true);
                _tasks.remove(serviceID_);
            }
        } else {
            // An id with no recorded task, whether never joined or already left, is reported as a
            // RemoteException.
            throw new RemoteException("Can't get JoinProxyTask for " + serviceID_);
        }
    }

}
