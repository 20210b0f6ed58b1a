package com.ibm.tivoli.itcam.dc.level3;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.management.IManagementBean;

import javax.management.ObjectName;

/**
 * Implementation of the MBean to control the Entry/Exit Recording.
 * This class provides the mechanism to expose the management interface for the 
 * product code. To control entry/exit recording of methods, it exposes 
 * the management beans for GPE.
 */
public class EntryExitController implements EntryExitControllerMBean,IManagementBean {
	/**
	 * Source code info
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n\n"
			+ "5724-L62" + "\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved." + "\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or" + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +"\n";

	/**
	 * Both ID and MAINT are identifier strings that the code never reads.
	 */
	public static final String ID = "@(#)41 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/level3/EntryExitController.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/9/09 13:25:54";

	public static final String MAINT = "@(#) F194329,195525,195655";

	/**
	 * The name of our trace logger
	 */
	public static final String TRACE_LOGGER = 
	    "CYN.trc.shared.datacollector.level3.EntryExitController";
	/**
	 * Our trace logger
	 */
	static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/**
	 * Stores the name assigned by setObjectName so getObjectName can return it; the name stays
	 * null until that call is made.
	 */
	private ObjectName objectName;

	/**
	 * Package-private, so instances can only be created within the level3 package.
	 */
	EntryExitController(){
	}
	/*
	 *  Management Interface
	 */
	public void initialize() {
		//currently, we don't need to do anything for initilize
	}

	/**
	 * Returning false, together with the no-op setExpired, keeps this management bean registered
	 * indefinitely.
	 */
	public boolean canExpire() {
		return false;
	}

	public boolean shouldBeExpired() {
		return false;
	}

	public void setExpired(boolean bExpired) {
	}

	public void setObjectName(ObjectName objname) {
	    objectName = objname;
	}
	
    public ObjectName getObjectName()
    {
        return objectName;
    }
	/*
	 * MBean methods
	 */
	public int getTotalPendingMethodEntries() {
		// These getters read static counters of EntryExitThreadContext directly, so all threads
		// share one set of values.
		return EntryExitThreadContext.totalPendingMethodEntries;
	}

	public int getMaxPendingMethodEntries() {
		return EntryExitThreadContext.maxPending;
	}

	public void setMaxPendingMethodEntries(int maxPending) {
		// Validation and application of the new limit are left to EntryExitThreadContext; this
		// bean adds no checks of its own.
		EntryExitThreadContext.setMaxPendingMethodEntries(maxPending);
	}

	public int getTotalUsedMethodEntries() {
		return EntryExitThreadContext.totalUsedPendingMethodEntries;
	}

	public int getUnusedPendingKeepPercent() {
		return EntryExitThreadContext.unusedPendingKeepPercent;
	}

	public void setUnusedPendingKeepPercent(int keepPercent) {
		EntryExitThreadContext.setUnusedPendingKeepPercent(keepPercent);
	}

	/**
	 * Change entry/exit thread depth
	 * @param maxDepth new value for max thread depth
	 */
	public void setMaxThreadDepth(int maxDepth) {
		// Depth and response-time settings go to the shared EntryExitConsumerImpl instance, so the
		// change applies to every thread.
		EntryExitConsumerImpl.getInstance().setMaxThreadDepth(maxDepth);
	}

	/**
	 * Change minimum duration for a completed transaction
	 * @param minResponseTime Minimum duration in milliseconds
	 */
	public void setMinMethodResponseTime(long minResponseTime) {
		EntryExitConsumerImpl.getInstance().setMinMethodResponseTime(minResponseTime);
	}

	public int getMaxThreadDepth() {
		return EntryExitConsumerImpl.getInstance().getMaxThreadDepth();
	}

	public long getMinMethodResponseTime() {
		return EntryExitConsumerImpl.getInstance().getMinMethodResponseTime();
	}
}
