package com.welnomex.probe;

import com.welnomex.kernel.common.LeaseExtension;

import com.welnomex.kernel.common.ServiceAttribute;

import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.util.Hashtable;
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
	 * The collector's information for the kernel (ProbeSystem's state table), refreshed by
	 * update().
	 */
	Hashtable dcInfo = null;

	String commandAgentId = null;

	/**
	 * The command agent's join (its attribute, lease and marshalled service) while it runs: the
	 * controller's joins carry it and the kernel registers the command agent with them. The agent
	 * joins on the controller's heartbeat, so its own join only asks for a new heartbeat round.
	 */
	Hashtable probeHeartBeatInfo = null;

	private static Hashtable currentProbeHeartBeatInfo = null;

	/** True until the first join of the controller has gone out. */
	boolean first = true;

	/** True while a join carries the command agent's first join. */
	boolean firstDCJoin = false;

	/** Whether update() found the enabled state, level or properties changed. */
	boolean changed = true;
		
	/**
	 * The constructor runs update(), so a new instance already holds current ProbeSystem values.
	 */
	public ControllerAVMData() { update(); }
	
	/**
	 * Implement <code>ControllerAVM</code>.
	 */
	public void update() {
		boolean oldEnabled = probeEnabled;
		int oldModLevel = modLevel;
		Properties oldProps = (Properties) props.clone();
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

		changed = oldEnabled != probeEnabled || oldModLevel != modLevel || !oldProps.equals(props);
		commandAgentId = ProbeSystem.getCommandAgentId();
		dcInfo = new Hashtable(ProbeSystem.getStateTable());
		Hashtable heartBeat = currentProbeHeartBeatInfo;
		if (heartBeat != null) {
			Object lease = heartBeat.get("ProbeLeaseObject");
			if (lease instanceof LeaseExtension) {
				((LeaseExtension) lease).update();
			}
		}
		probeHeartBeatInfo = heartBeat;
	}

	/**
	 * Records the command agent's join for the controller's joins to carry; its lease is
	 * refreshed with each controller join.
	 */
	public static synchronized void setProbeHeartBeatInfo(Object service, ServiceAttribute attr, Object leaseExt)
			throws java.io.IOException {
		Hashtable heartBeat = new Hashtable();
		heartBeat.put("ProbeServiceAttribute", attr);
		heartBeat.put("ProbeLeaseObject", leaseExt);
		heartBeat.put("ProbeMarshalledObject", new MarshalledObject(service));
		currentProbeHeartBeatInfo = heartBeat;
	}

	/** The command agent has left: the controller's joins no longer carry it. */
	public static synchronized void clearProbeHeartBeatInfo() {
		currentProbeHeartBeatInfo = null;
	}

	public Hashtable getProbeHeartBeatInfo() { return probeHeartBeatInfo; }

	public Hashtable getDCInfo() { return dcInfo; }

	public String getCommandAgentID() { return commandAgentId; }

	public boolean changed() { return changed; }

	public void disableFirst() { first = false; }

	public void setFirstDCJoin(boolean firstDCJoin) { this.firstDCJoin = firstDCJoin; }

	public boolean getFirstDCJoin() { return firstDCJoin; }
	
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
