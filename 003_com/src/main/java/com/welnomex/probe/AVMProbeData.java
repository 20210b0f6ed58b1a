/*
 * Holds one server process's identity and resource samples as a serializable, cloneable value
 * object. The constructor fixes the component IDs and platform IP, and each update() call shifts
 * every current reading into its last field before reading new values from ProbeSystem. The
 * incremental and differential getters therefore report the change between the two most recent
 * update() calls. Server names and start time are filled in lazily on the first update(). The zAAP
 * getters read data that only update() sets, so update() must run before them.
 */
package com.welnomex.probe;

import com.welnomex.kernel.common.LeaseExtension;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;

/**
 * Value object that contains the information collected by the AVM.
 * The AVM regularly updates this object.
 *
 */
public class AVMProbeData implements AVM,LeaseExtension,Serializable,Cloneable
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + 
	    				"\n" + "5724-L62\n" + "\n" + "(C) Copyright Example Vendor Inc. 2004, 2008 All Rights Reserved.\n" +
	    				"\n" + "US Government Users Restricted Rights - Use, duplication or\n" + 
	    				"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" + "\n" + "\n";

	private static final String copyright="(c) 2002 Sample Labs Inc.  All Rights Reserved";

	public static final String ID = "@(#)31   1.7.1.1   itcam.dc/ppe.probe/java/com/welnomex/probe/AVMProbeData.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/22/08 10:42:56";

	public static final String MAINT = "@(#) PK70324";

	/**
	 * Fixed so serialized copies stay readable across recompiles of this class.
	 */
	static final long serialVersionUID = -5831036275132760701L;

	String appServerName;
	String adminServerName;
	String octigateId;
	String controllerOctigateId;
	String platformIP;
	/**
	 * Stays null until the first update() copies the start time from ProbeSystem; while it is
	 * null, getApplicationServerUpTime returns 0.
	 */
	Date startTime = null;      // time server was started
	Date currentTime;

	/**
	 * Each last/current pair is shifted by update(): the current value moves into last before a
	 * new current value is read.
	 */
	long lastMemoryUsage;
	long currentMemoryUsage;

	double platformCPU;
	double  appServerCPU;

	long lastAppServerCPUTime;
	long currentAppServerCPUTime;

	long lastPlatformCPUTime;
	long currentPlatformCPUTime;
	Date lastTime;

	ZaapData currentZaapData;

    /**
     * These keep the previous zAAP counters so the getIncremental methods can subtract them from
     * the newest ZaapData.
     */
    long lastTimeIFAOnCP;
    long lastTimeOnCP;
    long lastTimeOnIFA;

	public AVMProbeData() {
		appServerName=null;
		adminServerName=null;
		// Read only here; update() never refreshes either ID.
		octigateId=ProbeSystem.getCommandAgentId();
		controllerOctigateId=ProbeSystem.getProbeControllerId();
		try {
            // Prefer the RMI server hostname when one is set.
            String rmi_binding_addr = System.getProperty("java.rmi.server.hostname");
            // A non-empty java.rmi.server.hostname is resolved to its address string; otherwise
            // the local host's address is used.
            if ((rmi_binding_addr != null) && (rmi_binding_addr.length() > 0)) {
                platformIP = InetAddress.getByName(rmi_binding_addr).getHostAddress();
            } else {
			    platformIP = InetAddress.getLocalHost().getHostAddress();
            }
		}catch (Exception e) {
			// Any failure to resolve, such as an unknown host, leaves this placeholder address.
			platformIP = "0.0.0.0";
		}
		// Setting this here makes the construction time become lastTime on the first update().
		currentTime = new Date();
		// Zero baselines make the first update's deltas equal the full readings; for example, a
		// first CPU time of 5000 gives an increment of 5000.
		lastMemoryUsage  = 0;
		currentMemoryUsage = 0;
		platformCPU  = 0.0;
		appServerCPU = 0.0;
		lastAppServerCPUTime = 0;
		currentAppServerCPUTime = 0;
		lastPlatformCPUTime = 0;
		currentPlatformCPUTime = 0;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public void update() {
		// Each of these is filled once, and only while it is still null.
		if ( startTime == null )
			startTime = ProbeSystem.getStartTime();
			
	        if ( appServerName == null )
		     appServerName = ProbeSystem.getAppServerName();

	        if ( adminServerName == null )
		     adminServerName = ProbeSystem.getAdminServerName();

		lastTime = currentTime;
		currentTime = new Date();

		// get the runtime so we can collect memory data
		Runtime rt = Runtime.getRuntime();
		lastMemoryUsage = currentMemoryUsage;
		// Heap in use is total minus free; for example, 256 MB total with 100 MB free gives 156
		// MB.
		currentMemoryUsage = rt.totalMemory() - rt.freeMemory();
		platformCPU = ProbeSystem.getPlatformCPU();
		
		lastAppServerCPUTime = currentAppServerCPUTime;
		currentAppServerCPUTime = ProbeSystem.getAppServerCPUTime();
		
		lastPlatformCPUTime = currentPlatformCPUTime;
		currentPlatformCPUTime = ProbeSystem.getPlatformCPUTime();
		appServerCPU = ProbeSystem.getAppServerCPU();

        // On the first update there is no earlier ZaapData, so the last zAAP counters stay 0.
        if (currentZaapData != null) {
            lastTimeIFAOnCP = currentZaapData.time_ifa_on_cp;
            lastTimeOnCP = currentZaapData.time_on_cp;
            lastTimeOnIFA = currentZaapData.time_on_ifa;
        }
		currentZaapData = ProbeSystem.getZaapData();

	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public String getComponentID() {
		return octigateId;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public String getControllerComponentID() {
		return controllerOctigateId;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public String getServerName() {
		return appServerName;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public String getAdminServerName() {
		return adminServerName;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public String getPlatformIP() {
		return platformIP;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public java.util.Date getApplicationServerStartTime() {
		return startTime;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public long getApplicationServerUpTime() {
		if ( startTime==null || currentTime==null ) {
			return 0;
		}
		else {
			// For example, a start at 1000 ms and a current time of 61000 ms give 60000 ms.
			return currentTime.getTime() - startTime.getTime();
		}
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public long getApplicationServerIncrementalCPUTime() {
		return currentAppServerCPUTime - lastAppServerCPUTime;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public long getPlatformIncrementalCPUTime() {
		return currentPlatformCPUTime - lastPlatformCPUTime;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public double getPlatformTotalCPUUtilization() {
		return platformCPU;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public double getApplicationServerCPUUtilization() {
		return appServerCPU;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public long getApplicationServerMemoryUsage() {
		return currentMemoryUsage;
	}

	/**
	 * Implement <code>AVM</code>.
	 */
	public long getApplicationServerDifferentialMemoryUsage() {
		// This is negative when garbage collection freed more than was allocated between updates.
		return currentMemoryUsage - lastMemoryUsage;
	}


	/**
	 * Both CICS memory getters always report 0 in this class.
	 */
	public long getCicsDsaMemoryUsage() {
		return 0;
	}

	public long getCicsEdsaMemoryUsage() {
		return 0;
	}


	/**
	 * Implement <code>Cloneable</code>.
	 */
	public Object getClone() {
		// Object.clone gives a shallow copy sharing the Date and ZaapData references; any
		// exception yields null.
		try {
			return clone();
		}catch (Exception e) { return null; }
	}

	public boolean isZAPPSupported() {
		// currentZaapData is first assigned in update().
		return currentZaapData.isSupported;
	}

	public long getIncrementalTimeIFAOnCP() {
		// For example, a current time_ifa_on_cp of 900 with a stored 600 gives 300; when zAAP is
		// unsupported, all three getters return 0.
		if ( isZAPPSupported() )
			return currentZaapData.time_ifa_on_cp - lastTimeIFAOnCP;
		else
			return 0;
	}

	public long getIncrementalTimeOnIFA() {
		if ( isZAPPSupported() )
			return currentZaapData.time_on_ifa - lastTimeOnIFA;
		else
			return 0;
	}

	public long getIncrementalTimeOnCP() {
	
		if ( isZAPPSupported() )
			return currentZaapData.time_on_cp - lastTimeOnCP;
		else
			return 0;
	}
	
}
