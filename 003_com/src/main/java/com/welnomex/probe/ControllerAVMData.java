package com.welnomex.probe;

import com.welnomex.kernel.common.LeaseExtension;

import java.io.Serializable;
import java.util.Properties;

public class ControllerAVMData implements ControllerAVM,LeaseExtension,Serializable,Cloneable 
{
    public static final String COPYRIGHT = 
	 "Licensed Materials - Property of Example Vendor\n" + 
	    		"\n" + 
	    		"5724-L62\n" + 
	    		"\n" + 
	    		"(C) Copyright Example Vendor Inc. 2004, 2009 All Rights Reserved.\n" + 
	    		"\n" + 
	    		"US Government Users Restricted Rights - Use, duplication or\n" + 
	    		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n" +
	    		"@(#)34   1.7.1.3   itcam.dc/ppe.probe/java/com/welnomex/probe/ControllerAVMData.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/27/09 16:07:10\n";

	private static final String COPYRIGHT_WELNOMEX = "(c) 2002 Sample Labs Inc.  All Rights Reserved";
	
	String componentId;
	boolean probeEnabled;
	int modLevel;
	/**
	 * Created once and refreshed in place by update(). Keys are overwritten, but "am.availability"
	 * stays set after the system property is removed.
	 */
	Properties props = new Properties();
		
	/**
	 * The constructor runs update(), so a new instance already holds current ProbeSystem values.
	 */
	public ControllerAVMData() { update(); }
	
	/**
	 * Implement <code>ControllerAVM</code>.
	 */
	public void update() {
		componentId=ProbeSystem.getCommandAgentId();
		probeEnabled = ProbeSystem.isProbeEnabled();
		modLevel = ProbeSystem.getModLevel();
		// The flag is stored as "yes" or "no", not as "true" or "false".
		props.setProperty("METHOD_PROFILING_ENABLED", ProbeSystem.getMPEnabled() == true ? "yes" : "no");
		props.setProperty("METHOD_PROFILING_INTERVAL", ""+ProbeSystem.getMPSamplingInterval());

		String dprop = System.getProperty("am.availability");
		if (dprop != null)
			props.setProperty("am.availability", dprop);

                // Properties.setProperty stores null in a Hashtable, so it throws
                // NullPointerException if either getter returns null.
                props.setProperty("MAX_L3_STACK_TRACE", ProbeSystem.getMaxL3Depth()); 
                props.setProperty("MIN_L3_METHOD_RESPONSE_TIME", ProbeSystem.getMinL3ResponseTime());
	}
	
	/**
	 * Implement <code>ControllerAVM</code>.
	 * @return String
	 */
	public final String getComponentID() { return componentId; }
	
	/**
	 * Implement <code>ControllerAVM</code>.
	 */
	public final boolean isProbeEnabled() { return probeEnabled; }
	
	/**
	 * Implement <code>ControllerAVM</code>.
	 */
	public final int getModLevel() { return modLevel; }

	/**
	 * Implement <code>ControllerAVM</code>.
	 */
	public final Properties getProperties() { return props; }
	
	/**
	 * Implement <code>Cloneable</code>.
	 */
	public Object getClone() {
		// Shallow clone, so the clone shares the same Properties object with the original. Returns
		// null if cloning throws.
		try {
			return clone();
		}catch (Exception e) { return null; }
	}


}
