package com.welnomex.probe;

import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.kernel.common.ProbeConfigNotification;
import com.welnomex.kernel.common.ScheduleConfigNotification;
import com.welnomex.kernel.common.SystemConfigNotification;
import com.welnomex.kernel.common.WelnomexServiceIntfRMI;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Remote interface of the probe controller (ProbeController), which joins the kernel as
 * PPECONTROLLER. The kernel pushes probe, schedule and system configuration changes to it
 * through the three notification interfaces, and calls it through the proxy. The service
 * lifecycle calls come from WelnomexServiceIntf; setMonitor and probeStop are in
 * ProbeControllerIntfExtended.
 */
public interface ProbeControllerIntf
    extends WelnomexServiceIntfRMI, ProbeConfigNotification, ScheduleConfigNotification, SystemConfigNotification {

    public String getAdminServerName() throws RemoteException;

    public String getAppServerName() throws RemoteException;

    /**
     * The RMI port range of the controller, "0" when none has been set.
     */
    public String getListeningPort() throws RemoteException;

    public String getProbeId() throws RemoteException;

    public AppServerInfo getAppServerInfo() throws RemoteException;

    public JREInfo getJREInfo() throws RemoteException;

    /**
     * The state table of the data collector for the info type "DCINFO" (or null);
     * null for any other type.
     */
    public Hashtable getInfo(String infoType) throws RemoteException;

    public int getMonitoringLevel() throws RemoteException;

    /**
     * Level 1010 selects the system default level.
     */
    public void setMonitoringLevel(int newLevel) throws RemoteException;
}
