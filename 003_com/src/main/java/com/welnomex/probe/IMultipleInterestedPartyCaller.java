package com.welnomex.probe;

public interface IMultipleInterestedPartyCaller {
	// Value for ID: "@(#)53   1.2   ppe.zprobe/src/java/com/welnomex/probe/IMultipleInterestedPartyCaller.java, am_ppe.zprobe, claret, 20051209150500 10/12/05 06:02:40"
	public static final String ID = "@(#)53   1.2   ppe.zprobe/src/java/com/welnomex/probe/IMultipleInterestedPartyCaller.java, am_ppe.zprobe, claret, 20051209150500 10/12/05 06:02:40";

	/************************************************
	 * Maintenance String: @(#) F140983,F143323
	 */
	public static final String MAINT = "@(#) F140983,F143323";

	/*
	 * Notify the caller to go to the next interested party.
	 */
	public void nextInterestedParty(IProbeInterestedParty ipip);
}
