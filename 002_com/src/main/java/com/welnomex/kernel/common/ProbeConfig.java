/*
 * Holds one data collector's configuration as a mutable, serializable bean. The constructors fill
 * in only the component, application, configuration and schedule IDs and the detail properties.
 * The server fields and heap sizes are filled in only through their setters. Until then they stay
 * null or 0.
 */
package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * The configuration of a data collector (probe): the component IDs of its
 * probe controller and probe, its application, configuration and schedule
 * IDs, its monitoring settings as name/value properties (detail), and what the
 * kernel records of the server it runs in (admin and application server name,
 * port range, platform, address, application server platform and version,
 * heap sizes in bytes).
 */
public class ProbeConfig implements Serializable
{
    /**
     * Fixed at 1 so that a serialized copy still reads back after the class is recompiled; adding
     * or removing fields without changing it relies on default serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    private String controllerComponentID;
    private String probeComponentID;
    private String appID;
    private String configID;
    private String scheduleID;
    private Properties detail;
    private String adminServer;
    private String appServer;
    /**
     * Kept as text rather than an int because it holds a port range as the kernel records it, not
     * one port number.
     */
    private String port;
    private String platform;
    private String ipAddr;
    private String appServerPlatform;
    private String appServerVersion;
    /**
     * Both heap sizes start at 0, because no constructor sets them; a reader cannot tell 0 from
     * "not recorded" by the value alone.
     */
    private long minHeap;
    private long maxHeap;

    public ProbeConfig(String controllerComponentID, String probeComponentID, String configID,
                       String scheduleID, Properties detail)
    {
        // Leaves the application ID null, the same as calling the six-argument constructor with a
        // null appID; getAppID() then returns null and toString() prints "app null".
        this(controllerComponentID, probeComponentID, null, configID, scheduleID, detail);
    }

    public ProbeConfig(String controllerComponentID, String probeComponentID, String appID,
                       String configID, String scheduleID, Properties detail)
    {
        // Every argument is stored as given, with no null checks or copies; null IDs are accepted
        // and show up as "null" in toString().
        this.controllerComponentID = controllerComponentID;
        this.probeComponentID = probeComponentID;
        this.appID = appID;
        this.configID = configID;
        this.scheduleID = scheduleID;
        // The caller's Properties object itself is kept, so later changes the caller makes to it
        // are visible through getDetail() and in toString().
        this.detail = detail;
    }

    public String getControllerComponentID()
    {
        return controllerComponentID;
    }

    public void setControllerComponentID(String controllerComponentID)
    {
        this.controllerComponentID = controllerComponentID;
    }

    public String getProbeComponentID()
    {
        return probeComponentID;
    }

    public void setProbeComponentID(String probeComponentID)
    {
        this.probeComponentID = probeComponentID;
    }

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    public String getConfigID()
    {
        return configID;
    }

    public void setConfigID(String configID)
    {
        this.configID = configID;
    }

    public String getScheduleID()
    {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID)
    {
        this.scheduleID = scheduleID;
    }

    /**
     * Returns the properties themselves, not a copy.
     */
    public Properties getDetail()
    {
        return detail;
    }

    public void setDetail(Properties detail)
    {
        // Replaces the reference rather than merging entries; a null here makes getDetail() return
        // null and toString() print "null" for it.
        this.detail = detail;
    }

    public String getAdminServer()
    {
        return adminServer;
    }

    public void setAdminServer(String adminServer)
    {
        this.adminServer = adminServer;
    }

    public String getAppServer()
    {
        return appServer;
    }

    public void setAppServer(String appServer)
    {
        this.appServer = appServer;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getPlatform()
    {
        return platform;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public String getIpAddr()
    {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr)
    {
        this.ipAddr = ipAddr;
    }

    public String getAppServerPlatform()
    {
        return appServerPlatform;
    }

    public void setAppServerPlatform(String appServerPlatform)
    {
        this.appServerPlatform = appServerPlatform;
    }

    public String getAppServerVersion()
    {
        return appServerVersion;
    }

    public void setAppServerVersion(String appServerVersion)
    {
        this.appServerVersion = appServerVersion;
    }

    public long getMinHeap()
    {
        return minHeap;
    }

    public void setMinHeap(long minHeap)
    {
        this.minHeap = minHeap;
    }

    public long getMaxHeap()
    {
        return maxHeap;
    }

    public void setMaxHeap(long maxHeap)
    {
        this.maxHeap = maxHeap;
    }

    public String toString()
    {
        // Leaves out the server fields and heap sizes. For example, controller "C1", probe "P1",
        // no app, config "X", schedule "S" and detail {interval=60} print as
        // "ProbeConfig[controller C1, probe P1, app null, config X, schedule S, {interval=60}]".
        return "ProbeConfig[controller " + controllerComponentID + ", probe " + probeComponentID
            + ", app " + appID + ", config " + configID + ", schedule " + scheduleID + ", " + detail + "]";
    }
}
