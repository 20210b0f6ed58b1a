/*
 * Declares a remote control for a probe: setMonitor takes a function name and a parameter map, and
 * probeStop stops the probe. Both methods may throw RemoteException because calls go over RMI.
 */
package com.welnomex.probe;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface ProbeControllerIntfExtended extends Remote {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor" +
        "\n\n\n" +
        "(C) Copyright Example Vendor Inc. 2004 All Rights Reserved." +
        "\n\n" +
        "US Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." +
        "\n\n" +
        "@(#)" +
        "78   1.1.1.1   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/ProbeControllerIntfExtended.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103, 20120727FP3LA2 8/20/09 15:25:12\n";
    /**
     * Constants a caller can pass to setMonitor as the function name and as map keys and level
     * values. Heap levels run from 0 to 3 and lock levels from 0 to 2, going from none to high.
     */
    public static final String HEAP_FUNCTION = "Heap";
    public static final String LOCK_FUNCTION = "Lock";
    public static final String CLASS_MASK_KEY = "classMask";
    public static final String LEVEL_KEY = "level";
    public static final Integer NONE_HEAP_LEVEL = new Integer(0);
    public static final Integer LOW_HEAP_LEVEL = new Integer(1);
    public static final Integer MEDIUM_HEAP_LEVEL = new Integer(2);
    public static final Integer HIGH_HEAP_LEVEL = new Integer(3);
    public static final Integer NONE_LOCK_LEVEL = new Integer(0);
    public static final Integer LOW_LOCK_LEVEL = new Integer(1);
    public static final Integer HIGH_LOCK_LEVEL = new Integer(2);

    public void setMonitor(String function, Map params) throws RemoteException;

    public void probeStop() throws RemoteException;
}
