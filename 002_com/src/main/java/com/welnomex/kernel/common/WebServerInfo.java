package com.welnomex.kernel.common;

import java.io.Serializable;

/**
 * A web server the polling agents watch: its address and port, the server ID
 * the kernel gave it and when it was added (milliseconds since the epoch), and
 * the status last read from it (accesses, kBytes, CPU load, uptime, busy and
 * total server processes, availability).
 * <p>
 * Two infos are equal when they name the same web server: by server ID when
 * either lacks an address, else by address and port (and server ID when both
 * have one), so an info made from a server ID alone or from an address alone
 * finds the full entry in a list.
 */
public class WebServerInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Server ID of an info that has none yet. */
    public static final int NO_SERVER_ID = 0;

    private String ip;
    private int port;
    private int serverId = NO_SERVER_ID;
    private long dateAdded;
    private int totalAccess;
    private int totalKBytes;
    private float cpuLoad;
    private int upTime;
    private int busyServers;
    private int totalServers;
    private boolean availability;

    public WebServerInfo()
    {
    }

    public WebServerInfo(int serverId)
    {
        this.serverId = serverId;
    }

    public WebServerInfo(String ip, int port)
    {
        this.ip = ip;
        this.port = port;
    }

    public WebServerInfo(String ip, int port, long dateAdded)
    {
        this(ip, port);
        this.dateAdded = dateAdded;
    }

    public String getIP()
    {
        return ip;
    }

    public void setIP(String ip)
    {
        this.ip = ip;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public int getServerId()
    {
        return serverId;
    }

    public void setServerId(int serverId)
    {
        this.serverId = serverId;
    }

    public long getDateAdded()
    {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public int getTotalAccess()
    {
        return totalAccess;
    }

    public void setTotalAccess(int totalAccess)
    {
        this.totalAccess = totalAccess;
    }

    public int getTotalKBytes()
    {
        return totalKBytes;
    }

    public void setTotalKBytes(int totalKBytes)
    {
        this.totalKBytes = totalKBytes;
    }

    public float getCPULoad()
    {
        return cpuLoad;
    }

    public void setCPULoad(float cpuLoad)
    {
        this.cpuLoad = cpuLoad;
    }

    public int getUpTime()
    {
        return upTime;
    }

    public void setUpTime(int upTime)
    {
        this.upTime = upTime;
    }

    public int getBusyServers()
    {
        return busyServers;
    }

    public void setBusyServers(int busyServers)
    {
        this.busyServers = busyServers;
    }

    public int getTotalServers()
    {
        return totalServers;
    }

    public void setTotalServers(int totalServers)
    {
        this.totalServers = totalServers;
    }

    public boolean isAvailability()
    {
        return availability;
    }

    public void setAvailability(boolean availability)
    {
        this.availability = availability;
    }

    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebServerInfo)) {
            return false;
        }
        WebServerInfo other = (WebServerInfo) obj;
        if (ip == null || other.ip == null) {
            return serverId == other.serverId;
        }
        if (!ip.equalsIgnoreCase(other.ip) || port != other.port) {
            return false;
        }
        return serverId == NO_SERVER_ID || other.serverId == NO_SERVER_ID || serverId == other.serverId;
    }

    /**
     * The same for all infos: two equal infos may share only their server ID or
     * only their address.
     */
    public int hashCode()
    {
        return 0;
    }

    public String toString()
    {
        return "WebServerInfo[" + ip + ":" + port + ", id " + serverId + ", added " + dateAdded + "]";
    }
}
