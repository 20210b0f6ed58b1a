package com.welnomex.probe;

public interface IProbeControllerSecondaryDCManager {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n"
			+ "\n"
			+ "\n"
			+ "(C) Copyright Acme Corp. 2004 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
			+ "\n" + " @(#)31   1.2   ppe.zprobe/src/java/com/welnomex/probe/IProbeControllerSecondaryDCManager.java, am_ppe.zprobe, itcam6 7/13/05 19:17:52";

	// Value for ID: "@(#)54   1.2   ppe.zprobe/src/java/com/welnomex/probe/IProbeControllerSecondaryDCManager.java, am_ppe.zprobe, claret, 20051209150500 10/12/05 06:02:48"
	public static final String ID = "@(#)54   1.2   ppe.zprobe/src/java/com/welnomex/probe/IProbeControllerSecondaryDCManager.java, am_ppe.zprobe, claret, 20051209150500 10/12/05 06:02:48";

	/************************************************
	 * Maintenance String: @(#) F140983,F143323
	 */
	public static final String MAINT = "@(#) F140983,F143323";

	/**
	 * Register this object to probe controller. The probe controller makes the
	 * callbacks when interested events are discovered
	 * 
	 * @params IProbeInterestedParty interestedParty is the object interested in
	 *         one or more probe events
	 */
	public void registerProbeInterestedParty(
			IProbeInterestedParty interestedParty);

	/**
	 * deRegister this object to probe controller.
	 * 
	 * @params IProbeInterestedParty interestedParty is the object that is
	 *         registered before
	 */
	public void deregisterProbeInterestedParty(
			IProbeInterestedParty interestedParty);

	/**
	 * This method returns the currently active AppServerName
	 * 
	 * @return String AppServer Name
	 */
	public String getAppServerName();
}
