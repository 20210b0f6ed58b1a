/*
 * Holds one collector's availability figures as a plain serializable bean. Each getter and setter
 * reads or stores its field unchanged, with no checks and no derived values. Fields start as null,
 * zero or false until set, so a reader cannot tell an unset number from a real zero. AVMDataList
 * collects these records and selects them by the generic ID taken from probeComponentID. toString
 * shows only three of the fields.
 */
package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Availability record of one data collector (probe), as the kernel builds it
 * from the probe's last heartbeat, its contract and the data its publish
 * server reported.
 */
public class AVMData implements Serializable
{
    /**
     * Fixed at 1, so serialized records still read after fields are added or removed. By the
     * standard serialization rules, fields missing from the stream take their defaults, and stream
     * fields the class lacks are skipped.
     */
    private static final long serialVersionUID = 1L;

    /**
     * AVMDataList.findAVMDataByProbeGenericID reads this through ServiceAttribute.getGenericID. A
     * record whose ID yields a null generic ID never matches any search there.
     */
    private String probeComponentID;
    private String controllerComponentID;
    /**
     * The start time and the up time are stored separately, and nothing here derives one from the
     * other. Whoever fills the record must keep them consistent.
     */
    private Date probeStartTime;
    private long probeUpTime;
    private Date lastContractRenewalTime;
    private Date serverStartTime;
    private long serverUpTime;
    /**
     * This and serverDiffMemoryUsage are independent values. The class does not compute the
     * difference.
     */
    private long serverMemoryUsage;
    private long serverDiffMemoryUsage;
    private long serverIncCPUTime;
    private long platformIncCPUTime;
    private double serverCPUUtil;
    private double platformTTLCPUUtil;
    private long cicsDsaMemoryUsage;
    private long cicsEdsaMemoryUsage;
    /**
     * Its accessor follows the boolean bean form isZAPPSupported rather than get.
     */
    private boolean zAPPSupported;
    private long incrementalTimeIFAOnCP;
    private long incrementalTimeOnCP;
    private long incrementalTimeOnIFA;
    private long serverIncCompletedReq;
    private long serverTTLCompletedReq;
    private long pagingRate;
    private int activeSessions;
    private double averageResponseTime;

    /**
     * Leaves every field at its default: null for IDs and dates, 0 for numbers, false for the
     * flag. Callers are expected to fill the record through the setters.
     */
    public AVMData()
    {
    }

    public String getProbeComponentID()
    {
        return probeComponentID;
    }

    public void setProbeComponentID(String probeComponentID)
    {
        this.probeComponentID = probeComponentID;
    }

    public String getControllerComponentID()
    {
        return controllerComponentID;
    }

    public void setControllerComponentID(String controllerComponentID)
    {
        this.controllerComponentID = controllerComponentID;
    }

    public Date getProbeStartTime()
    {
        return probeStartTime;
    }

    /**
     * Stores the caller's Date object itself, not a copy. Later changes to that Date show through
     * getProbeStartTime and any other holder of the reference. The same holds for the other two
     * Date setters.
     */
    public void setProbeStartTime(Date probeStartTime)
    {
        this.probeStartTime = probeStartTime;
    }

    public long getProbeUpTime()
    {
        return probeUpTime;
    }

    public void setProbeUpTime(long probeUpTime)
    {
        this.probeUpTime = probeUpTime;
    }

    public Date getLastContractRenewalTime()
    {
        return lastContractRenewalTime;
    }

    /**
     * The renewal time is one of the three fields toString prints, so it appears in every log line
     * that prints the record.
     */
    public void setLastContractRenewalTime(Date lastContractRenewalTime)
    {
        this.lastContractRenewalTime = lastContractRenewalTime;
    }

    public Date getServerStartTime()
    {
        return serverStartTime;
    }

    public void setServerStartTime(Date serverStartTime)
    {
        this.serverStartTime = serverStartTime;
    }

    public long getServerUpTime()
    {
        return serverUpTime;
    }

    public void setServerUpTime(long serverUpTime)
    {
        this.serverUpTime = serverUpTime;
    }

    public long getServerMemoryUsage()
    {
        return serverMemoryUsage;
    }

    public void setServerMemoryUsage(long serverMemoryUsage)
    {
        this.serverMemoryUsage = serverMemoryUsage;
    }

    public long getServerDiffMemoryUsage()
    {
        return serverDiffMemoryUsage;
    }

    public void setServerDiffMemoryUsage(long serverDiffMemoryUsage)
    {
        this.serverDiffMemoryUsage = serverDiffMemoryUsage;
    }

    public long getServerIncCPUTime()
    {
        return serverIncCPUTime;
    }

    public void setServerIncCPUTime(long serverIncCPUTime)
    {
        this.serverIncCPUTime = serverIncCPUTime;
    }

    public long getPlatformIncCPUTime()
    {
        return platformIncCPUTime;
    }

    public void setPlatformIncCPUTime(long platformIncCPUTime)
    {
        this.platformIncCPUTime = platformIncCPUTime;
    }

    public double getServerCPUUtil()
    {
        return serverCPUUtil;
    }

    public void setServerCPUUtil(double serverCPUUtil)
    {
        this.serverCPUUtil = serverCPUUtil;
    }

    public double getPlatformTTLCPUUtil()
    {
        return platformTTLCPUUtil;
    }

    public void setPlatformTTLCPUUtil(double platformTTLCPUUtil)
    {
        this.platformTTLCPUUtil = platformTTLCPUUtil;
    }

    public long getCicsDsaMemoryUsage()
    {
        return cicsDsaMemoryUsage;
    }

    public void setCicsDsaMemoryUsage(long cicsDsaMemoryUsage)
    {
        this.cicsDsaMemoryUsage = cicsDsaMemoryUsage;
    }

    public long getCicsEdsaMemoryUsage()
    {
        return cicsEdsaMemoryUsage;
    }

    public void setCicsEdsaMemoryUsage(long cicsEdsaMemoryUsage)
    {
        this.cicsEdsaMemoryUsage = cicsEdsaMemoryUsage;
    }

    public boolean isZAPPSupported()
    {
        return zAPPSupported;
    }

    public void setZAPPSupported(boolean zAPPSupported)
    {
        this.zAPPSupported = zAPPSupported;
    }

    public long getIncrementalTimeIFAOnCP()
    {
        return incrementalTimeIFAOnCP;
    }

    public void setIncrementalTimeIFAOnCP(long incrementalTimeIFAOnCP)
    {
        this.incrementalTimeIFAOnCP = incrementalTimeIFAOnCP;
    }

    public long getIncrementalTimeOnCP()
    {
        return incrementalTimeOnCP;
    }

    public void setIncrementalTimeOnCP(long incrementalTimeOnCP)
    {
        this.incrementalTimeOnCP = incrementalTimeOnCP;
    }

    public long getIncrementalTimeOnIFA()
    {
        return incrementalTimeOnIFA;
    }

    public void setIncrementalTimeOnIFA(long incrementalTimeOnIFA)
    {
        this.incrementalTimeOnIFA = incrementalTimeOnIFA;
    }

    public long getServerIncCompletedReq()
    {
        return serverIncCompletedReq;
    }

    public void setServerIncCompletedReq(long serverIncCompletedReq)
    {
        this.serverIncCompletedReq = serverIncCompletedReq;
    }

    public long getServerTTLCompletedReq()
    {
        return serverTTLCompletedReq;
    }

    public void setServerTTLCompletedReq(long serverTTLCompletedReq)
    {
        this.serverTTLCompletedReq = serverTTLCompletedReq;
    }

    public long getPagingRate()
    {
        return pagingRate;
    }

    public void setPagingRate(long pagingRate)
    {
        this.pagingRate = pagingRate;
    }

    /**
     * An int, unlike the other counters, which are long.
     */
    public int getActiveSessions()
    {
        return activeSessions;
    }

    public void setActiveSessions(int activeSessions)
    {
        this.activeSessions = activeSessions;
    }

    public double getAverageResponseTime()
    {
        return averageResponseTime;
    }

    public void setAverageResponseTime(double averageResponseTime)
    {
        this.averageResponseTime = averageResponseTime;
    }

    /**
     * Prints only the probe ID, the controller ID and the renewal time. Unset values appear as
     * "null", and the date uses Date.toString in the default time zone. For example, a record with
     * only the probe ID "p1" set prints "AVMData[p1, controller null, renewed null]".
     */
    public String toString()
    {
        return "AVMData[" + probeComponentID + ", controller " + controllerComponentID
            + ", renewed " + lastContractRenewalTime + "]";
    }
}
