/*
 * Gathers performance and Java runtime data points and wraps them in summary objects. Both public
 * methods fetch a native memory array from the command agent, whose first four entries are long
 * arrays holding, in their first value, the total and used sizes of two memory areas. The results
 * are stored in instance fields that the public method then reads. getPerfSummary reads all four
 * entries and also returns the second area's figures as properties, while getJREInfo reads one
 * pair, chosen by the probe system's DSA setting. Because the fields persist on the instance, a
 * call whose native array is null or too short reports what an earlier call left, or zero.
 */
package com.welnomex.command;

import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.monitoring.PerfSummaryImpl;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.command.runtime.JREInfoImpl;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.log.ProbeLogger;

import java.util.Properties;

/**
 * This helper class is where the real work is done to gather up data points as
 * requested.
 */
public class CommandAgentHelper {

	public static final String COPYRIGHT =
		  "Licensed Materials - Property of Acme\n" +
          "\n\n(C) Copyright Acme Ltd. 2004 All Rights Reserved.\n\n" +
          "US Government Users Restricted Rights - Use, duplication or\n" +
          "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n" +
          "@(#)45   1.2   ppe.samprobe/src/java/com/welnomex/command/CommandAgentHelper.java, am_ppe.samprobe, claret, 20051209150500 2/7/05 18:17:54 \n" +
          "@(#)132879";
	
	/**
	 * Free is always derived as total minus used, never read from the native array; when the used
	 * value is absent, both used and free are set to zero.
	 */
	private long totalMemory = 0;
    private long freeMemory = 0;
    private long usedMemory = 0;
    private long edsaTotal = 0;
    private long edsaFree = 0;
    private long edsaUsed = 0;
    /**
     * Holds the property set from the latest getPerfSummary call, or null when that call's native
     * array was unusable.
     */
    private Properties properties = null; 

	public PerfSummary getPerfSummary(boolean population) {
		// Must run before the constructor below, since it refreshes totalMemory and freeMemory
		// from elements 0 and 1; if it returns null, those fields keep their earlier values.
		properties = this.getAllMemory();
		int count = CommandAgent.getActiveSessions();
		long rate = CommandAgent.getPagingRate(1000);
		double platformCpu = ProbeSystem.nativeUpdatePlatformCPU();
		double cicsCpu = ProbeSystem.nativeUpdateAppServerCPU();
        ProbeLogger.newInstance("PROBE_DEBUG")
        .add("In CommandAgentHelper.getPerfSummary(), " +
        		"sessionCount = " + count + ", " +
        		"pagingRate = " + rate + ", " +
        		"platformCpu = " + platformCpu + ", " +
        		"regionCpu = " + cicsCpu + ", " +
        		"totalMemory = " + totalMemory + ", " +
        		"freeMemory = " + freeMemory + ", " +
        		"edsaTotal = " + edsaTotal + ", " +
        		"edsaFree = " + edsaFree)
        .writeLog(ProbeLogger.DEBUG);
		// Used memory is not passed: the summary gets total and free directly, and the EDSA
		// figures only through the properties.
		return new PerfSummaryImpl(count, rate, platformCpu, cicsCpu, totalMemory, freeMemory, properties);
	}

	public JREInfo getJREInfo(Properties props) {
		getMemory();

		// Each lookup yields null when the key is absent, and that null is passed on to the result
		// unchanged.
		String version = props.getProperty("java.version");
		String vendor = props.getProperty("java.vendor");
		String javaHome = props.getProperty("java.home");
		String securityMgr = props.getProperty("java.security.policy");
		String classPath = props.getProperty("java.class.path");
		String libPath = props.getProperty("java.library.path");
		// The minimum heap is not measured and is always reported as 0.
		long minHeapSize = 0;
		// The total chosen by getMemory serves as the maximum heap, so it comes from element 0 or
		// element 2 depending on the DSA setting.
		long maxHeapSize = totalMemory;
		
        ProbeLogger.newInstance("PROBE_DEBUG")
        .add("In CommandAgentHelper.getJREInfo(), " +
        		"javaVersion = " + version + ", " +
        		"javaVendor = " + vendor + ", " +
        		"javaHome = " + javaHome + ", " +
        		"javaSecurity = " + securityMgr + ", " +
        		"classPath = " + classPath + ", " +
        		"libraryPath = " + libPath + ", " +
        		"maxHeap = " + maxHeapSize + ", " +
        		"minHeap = " + minHeapSize)
        .writeLog(ProbeLogger.DEBUG);
		
		return new JREInfoImpl(version, vendor, javaHome, securityMgr, classPath,
				libPath, maxHeapSize, minHeapSize);
	}

	private void getMemory() {
        Object [] myArray = CommandAgent.getNativeMemory(ProbeSystem.getPtr());
        // An array with fewer than four entries leaves every field untouched rather than zeroed.
        if (myArray == null || myArray.length < 4)
          return;
        
        long [] ours = null;
        /* Elements 0 and 1 are the total and used size when DSA memory is reported;
         * otherwise elements 2 and 3 are used. */
        if (ProbeSystem.getDsaMemory()) {
          // Each element must be a long array or null; any other type throws ClassCastException at
          // this cast.
          ours = (long [])myArray[0];
          if (ours != null && ours.length > 0)
            totalMemory = ours[0];
          else
            totalMemory = 0;
            
          ours = (long [])myArray[1];
          if (ours != null && ours.length > 0) {
            usedMemory = ours[0];
            // For example, total 1000 and used 400 give free 600; if element 0 was empty, total is
            // 0 and free becomes -400.
            freeMemory = totalMemory - usedMemory; // Calculate for free heap size.
          } else {
            usedMemory = 0;
            freeMemory = 0;
          }
        } else {
          /* Element 2 is max size of EDSA memory.
           * Element 3 is used */
          ours = (long [])myArray[2];
          // Same pairing as the DSA branch, applied to elements 2 and 3.
          if (ours != null && ours.length > 0) {
            totalMemory = ours[0];
          } else
            totalMemory = 0;
          ours = (long [])myArray[3];
          if (ours != null && ours.length > 0) {
            usedMemory = ours[0];
            freeMemory = totalMemory - usedMemory; // Calculate for free heap size.
          } else {
            usedMemory = 0;
            freeMemory = 0;
          }
        }
    }
	
	/**
	 * Unlike getMemory, reads both pairs regardless of the DSA setting, and returns the second
	 * pair as string properties.
	 */
	private Properties getAllMemory() {
        Object [] myArray = CommandAgent.getNativeMemory(ProbeSystem.getPtr());
        if (myArray == null || myArray.length < 4)
          return null;
        
        long [] ours = null;
        /* Element 0 is the total size
         * Element 1 is the used size */
      
        ours = (long [])myArray[0];
        if (ours != null && ours.length > 0)
          totalMemory = ours[0];
        else
          totalMemory = 0;
            
        ours = (long [])myArray[1];
        if (ours != null && ours.length > 0) {
          usedMemory = ours[0];
          freeMemory = totalMemory - usedMemory; // Calculate for free heap size.
        } else {
          usedMemory = 0;
          freeMemory = 0;
        }
        // Created only after the length check, so callers see either null or a set holding both
        // EDSA keys.
        Properties props = new Properties();
        /* Element 2 is max size of EDSA memory.
         * Element 3 is used */
        ours = (long [])myArray[2];
        if (ours != null && ours.length > 0) {
          edsaTotal = ours[0];
        } else
          edsaTotal = 0;
        // Stored as a decimal string, so 2048 becomes "2048".
        props.setProperty("EDSATotalMemory",Long.toString(edsaTotal));
        ours = (long [])myArray[3];
        if (ours != null && ours.length > 0) {
          edsaUsed = ours[0];
          // For example, an EDSA total of 5000 and used 1200 give 3800 under EDSAFreeMemory.
          edsaFree = edsaTotal - edsaUsed; // Calculate for free size
        } else {
          edsaUsed = 0;
          edsaFree = 0;
        }
        props.setProperty("EDSAFreeMemory",Long.toString(edsaFree));
        return props;
    }
}
