package com.ibm.tivoli.itcam.dc.level3;

import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;

/**
 * ThreadTimes is an object which contains the CPU time consumed by a thread
 * and the current time in seconds and micro-seconds.
 */
public class ThreadTimes {
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Ltd.\n\n5724-L62\n\n(C) Copyright Sample Vendor Ltd. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n@(#)12 1.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/level3/ThreadTimes.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/1/09 10:40:41\n\n"; //$NON-NLS-1$
	public final static String MAINT = "@(#) F194329,195794";//$NON-NLS-1$

	private static IEventAgentServiceProvider eventAgent;

	/**
	 * Creates a ThreadTimes Object, which stores the current CPU used, and time
	 * for current thread.
	 * 
	 */
	public ThreadTimes() {
		// When no event agent is available the fields stay at zero, so differences between such
		// objects are 0.
		getEventAgent();
		if (eventAgent != null) {
			eventAgent.getThreadTimes(this);
		}

	} // ThreadTimes constructor

	/**
	 * Subtract another ThreadTimes from current and return the difference.
	 * 
	 * @return the difference in time spent
	 */
	public long getDifference(ThreadTimes otherTimes) {
		// Only the wall-clock fields are compared; cpuTime plays no part in the result.
		int seconds = timeSec_;
		long micros = timeUSec_;
		// Borrows a second when microseconds would go negative, e.g. 5 s 200 us minus 3 s 900 us
		// gives 4 s 1000200 us, so 1 s 999300 us, returning 1999300 microseconds.
		if (micros < otherTimes.timeUSec_) {
			seconds--;
			micros += 1000000;
		}
		// The 1000000L multiplier makes the product long, so large second differences do not
		// overflow int.
		long lReturn = (seconds - otherTimes.timeSec_) * 1000000L
		+ (micros - otherTimes.timeUSec_);
		return lReturn;

	} // getDifference

	public String toString() {
		StringBuffer SB = new StringBuffer();
		SB.append("  cpuTime = ").append(Long.toString(cpuTime));//$NON-NLS-1$
		SB.append("  seconds = ").append(Integer.toString(timeSec_));//$NON-NLS-1$
		SB.append("  micro-seconds = ").append(Integer.toString(timeUSec_)); //$NON-NLS-1$
		return SB.toString();

	} // toString

	private static IEventAgentServiceProvider getEventAgent() {
		// The lookup is cached after the first success; a null result is retried on every
		// construction.
		if (eventAgent == null) {
			eventAgent = (IEventAgentServiceProvider) BcmBootstrap
			.getBcmBootstrap().obtainServiceProvider(

					IEventAgentServiceProvider.class.getName());
		}
		return eventAgent;
	}

	public long cpuTime;

	public int timeSec_;

	public int timeUSec_;
} // ThreadTimes
