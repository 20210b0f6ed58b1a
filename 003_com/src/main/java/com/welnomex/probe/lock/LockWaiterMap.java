/*
 * A HashMap of LockWait entries keyed by thread id, where the id comes from ProbeServices and is
 * boxed as an Integer. The lookup and removal methods here build the key from the current thread,
 * so entries must be keyed the same way for them to match. writeStartContentionEvents points every
 * waiter at a given ObjectLocked and writes start events where none is pending. The map adds no
 * locking of its own.
 */
package com.welnomex.probe.lock;

import com.welnomex.probe.ProbeServices;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.HashMap;
import java.util.Iterator;

class LockWaiterMap extends HashMap {
    
	/**
	 * ID of the Java™ source file.
	 */
	public static final String ID =
			"@(#)51 1.1 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/LockWaiterMap.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/12/08 13:01:07";
	/**
	 * Maintenance history of the Java source file.
	 */
	public static final String MAINT = "@(#) F186486";
	/**
	 * Standard IBM copyright.
	 */
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	private static final String TRACE_COMPONENT = "CYN.probe.lock.LockWaiterMap";
	/**
	 * Standard Trace Logger for class.
	 */
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	/**
	 * Set to true if maximum trace is in use.
	 */	
	private static boolean isMaxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
	/**
	 * Set to true if medium trace is in use.
	 */	
	private static boolean isMidTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MID);
	
	
	/**
	 * Only traces entry and exit; the map starts empty.
	 */
	LockWaiterMap() {
        String METHOD = "LockWaiterMap()";
		if (isMidTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		    }
	
		
		if (isMidTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		    }
	}

	void removeWaiterForCurrentThread() {
        String METHOD = "removeWaiterForCurrentThread()";
		if (isMaxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		    }
		ProbeServices ps = ProbeServices.getInstance();
		// Nothing is removed when ProbeServices is unavailable.
		if (ps != null) {
			int currentThreadId = ps.getCurrentThreadId();
			remove(new Integer(currentThreadId));
		}
	
		
		if (isMaxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		    }		
	}
	
	LockWait getWaiterForCurrentThread() {
        String METHOD = "getWaiterForCurrentThread()";
		if (isMaxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		    }
		LockWait returnObject = null;
		
		ProbeServices ps = ProbeServices.getInstance();
		if (ps != null) {
			int currentThreadId = ps.getCurrentThreadId();
			// Null when the current thread has no entry or ProbeServices is unavailable.
			returnObject = (LockWait) get(new Integer(currentThreadId));
		}
	
		
		if (isMaxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		    }	
		
		return returnObject;
	}
	
	void writeStartContentionEvents(ObjectLocked objectLocked) {
        String METHOD = "writeStartContentionEvents(ObjectLocked objectLocked)";
		if (isMaxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, objectLocked);
		    }
	    
		
		// Iterates the live values view, so the map must not be changed structurally during this
		// loop.
		Iterator iter = values().iterator();
		while (iter.hasNext()) {
			LockWait next = (LockWait) iter.next();
			// Every waiter is repointed, including those with an end event already pending. Their
			// later end event then takes its lock class name from the new ObjectLocked.
			next.objectLocked = objectLocked;
			// Only waiters without a pending end event get a start event, so each waiter gets at
			// most one start event before its end event.
			if (!next.endContentionEventPending)
				next.writeLockContentionStartEvent();
		}
		
		if (isMaxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		    }	

	}	

	
}
