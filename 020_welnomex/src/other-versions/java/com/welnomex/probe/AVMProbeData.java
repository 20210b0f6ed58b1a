/*
 * Holds one snapshot of probe measurements for a server process and reports it through getters.
 * Identity fields are set at construction, while update() refreshes the CPU figures and native
 * region memory from ProbeSystem and CommandAgent. Each update() moves the current time and CPU
 * times into their last* fields before reading new values, so the incremental getters report the
 * change between the two most recent updates. Server names and start time are fetched on each
 * update until they are non-null. getClone gives a caller a copy of the snapshot.
 */
package com.welnomex.probe;

import com.welnomex.command.CommandAgent;
import com.welnomex.kernel.common.LeaseExtension;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;

/**
 * Version: 1.3
 */
public class AVMProbeData implements AVM, LeaseExtension, Serializable, Cloneable {

    public static final String COPYRIGHT =	"Licensed Materials - Property of Example Vendor\n\n\n" +
											"(C) Copyright Example Vendor 2004 All Rights Reserved.\n\n" +
											"US Government Users Restricted Rights - Use, duplication or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" +
											"@(#)72   1.3   itcam.dc/ppe.samprobe/java/com/welnomex/probe/AVMProbeData.java, itcam.dc-ppe.samprobe, itcam_wr_7103, 20120727FP3LA2 12/27/04 16:21:52\n";

    private static final String copyright = "(c) 2002 Northwind Software  All Rights Reserved";

    String appServerName;
    String adminServerName;
    String octigateId;
    String controllerOctigateId;
    String platformIP;

    /**
     * Stays null until an update gets a start time from ProbeSystem, and uptime reports 0 while it
     * is null.
     */
    Date startTime = null;
    Date currentTime;

    long lastMemoryUsage;
    long currentMemoryUsage;
    
    long currentDsaMemoryUsage;
    long currentEdsaMemoryUsage;

    double platformCPU;
    double appServerCPU;

    long lastAppServerCPUTime;
    long currentAppServerCPUTime;
    long lastPlatformCPUTime;
    long currentPlatformCPUTime;

    /**
     * Time of the previous sample, which is null until the first update.
     */
    Date lastTime;

    public AVMProbeData() {
        appServerName = null;
        adminServerName = null;
        // Both component ids are read once here and never refreshed by update().
        octigateId = ProbeSystem.getCommandAgentId();
        controllerOctigateId = ProbeSystem.getProbeControllerId();
        try {
            platformIP = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
        	// Used when the local host address cannot be resolved.
        	platformIP = "0.0.0.0";
        }

        // Seeded so that the first update has a previous time to move into lastTime.
        currentTime = new Date();

        lastMemoryUsage = 0;
        currentMemoryUsage = 0;
        
        currentDsaMemoryUsage = 0;
        currentEdsaMemoryUsage = 0;
        
        platformCPU = 0.0;
        appServerCPU = 0.0;

        // Because the counters start at zero, the first update's increment is the whole counter.
        // For example, readings of 5000 then 5300 give increments of 5000 and then 300.
        lastAppServerCPUTime = 0;
        currentAppServerCPUTime = 0;
        lastPlatformCPUTime = 0;
        currentPlatformCPUTime = 0;
    }

    /**
     * Updates all the CPU, memory, etc data
     */
    public void update() {
    	// CICS has AppServer-like properties
        if (startTime == null) {
            // Fetched again on every update until non-null, then kept for good.
            startTime = ProbeSystem.getStartTime();
        }
        if (appServerName == null) {
            appServerName = ProbeSystem.getAppServerName();
        }
        if (adminServerName == null) {
            adminServerName = ProbeSystem.getAdminServerName();
        }

        // Old values must be shifted before new ones are read, or the last and current values
        // would be equal and every increment would be 0.
        lastTime = currentTime;
        currentTime = new Date();
        
        platformCPU = ProbeSystem.getPlatformCPU();

        lastAppServerCPUTime = currentAppServerCPUTime;
        currentAppServerCPUTime = ProbeSystem.getAppServerCPUTime();
        lastPlatformCPUTime = currentPlatformCPUTime;
        currentPlatformCPUTime = ProbeSystem.getPlatformCPUTime();

        appServerCPU = ProbeSystem.getAppServerCPU();
        
        getCicsMemory();
    }
    
    /**
     * Update CICS memory
     */
    private void getCicsMemory() {
    	// A null result or one with fewer than four entries returns early and keeps the previous
    	// DSA and EDSA values. Entries 1 and 3 must be long arrays, or the cast throws
    	// ClassCastException.
    	Object[] result = CommandAgent.getNativeMemory(ProbeSystem.getPtr());
    	if (result == null || result.length < 4)
    		return;
    	
    	long[] count = (long[]) result[1];
    	// A null or empty array records 0, and only the first element is used.
    	currentDsaMemoryUsage = (count != null && count.length > 0) ? count[0] : 0;
    	
    	count = (long[]) result[3];
    	currentEdsaMemoryUsage = (count != null && count.length > 0) ? count[0] : 0;
    }

    public String getComponentID() {
        return this.octigateId;
    }

    public String getControllerComponentID() {
        return this.controllerOctigateId;
    }

    public String getServerName() {
        return this.appServerName;
    }

    public String getAdminServerName() {
        return this.adminServerName;
    }

    public String getPlatformIP() {
        return this.platformIP;
    }

    public Date getApplicationServerStartTime() {
        return this.startTime;
    }

    public long getApplicationServerUpTime() {
        // The difference in milliseconds from Date.getTime. For example, a start of 1000 and a
        // current time of 61000 give 60000.
        return ((this.startTime != null) && (this.currentTime != null) ? this.currentTime.getTime() - this.startTime.getTime() : 0);
    }

    public long getApplicationServerIncrementalCPUTime() {
        return this.currentAppServerCPUTime - this.lastAppServerCPUTime;
    }

    public long getPlatformIncrementalCPUTime() {
        return (this.currentPlatformCPUTime - this.lastPlatformCPUTime);
    }

    public double getPlatformTotalCPUUtilization() {
        return this.platformCPU;
    }

    public double getApplicationServerCPUUtilization() {
        return this.appServerCPU;
    }

    public long getApplicationServerMemoryUsage() {
        return this.currentMemoryUsage;
    }

    public long getApplicationServerDifferentialMemoryUsage() {
        return (this.currentMemoryUsage - this.lastMemoryUsage);
    }

    /**
     * Object.clone is shallow, so the copy shares its Date objects with this one. Any exception
     * yields null.
     */
    public Object getClone() {
        try {
            return clone();
        } catch (Exception e) {
            return null;
        }
    }

	public long getCicsDsaMemoryUsage() {
		return this.currentDsaMemoryUsage;
	}

	public long getCicsEdsaMemoryUsage() {
		return this.currentEdsaMemoryUsage;
	}

	public boolean isZAPPSupported() {
		return false;
	}

	/**
	 * These are fixed values, because this class does not measure any of these times.
	 */
	public long getIncrementalTimeIFAOnCP() {
		return -1;
	}

	public long getIncrementalTimeOnIFA() {
		return -1;
	}

	public long getIncrementalTimeOnCP() {
		return -1;
	}
}
