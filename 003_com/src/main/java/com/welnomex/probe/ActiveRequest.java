package com.welnomex.probe;

import com.welnomex.probe.l3trace.ActiveRequestIntf;
import com.welnomex.probe.lock.LockWait;
import com.welnomex.probe.lock.ObjectLocked;

import java.util.HashSet;
import java.util.Iterator;

/**
 * An <code>ActiveRequest</code> denotes a request that is currently being
 * processed by the server process. The <code>requestType</code> field
 * denotes the kind of request.
 */
public class ActiveRequest implements ActiveRequestIntf {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."
			+ "\n\n"
			+ "@(#)48 1.12 itcam.dc/ppe.probe/java/com/welnomex/probe/ActiveRequest.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/5/09 18:10:59\n"
			+ "\n";

	public static final String MAINT = "@(#) F186486,198661";

	/**
	 * Constant that indicates a GenericARM4Transaction
	 */
	public static final short REQUESTTYPE_GENERIC_ARM4_TRANSACTION = 30;

	/**
	 * Constant that indicates a generic request
	 */
	public static final short REQUESTTYPE_GENERIC_REQUEST = 31;

	/**
	 * Type of this request
	 */
	private short requestType;

	/**
	 * Name of the request
	 */
	private String requestName;

	/**
	 * Name of the application
	 */
	private String applicationName;

	/**
	 * if the thread is waiting for a lock, this is a non-null-field.
	 */
	private LockWait waitForLockObject;

	/**
	 * Collection of locks currently held (as <code>ObjectLocked</code>'s)
	 */
	private HashSet locksHeld;

	/**
	 * Specifies a limit (in no. of chars) on request names and app names. 0 or
	 * less = no limit.
	 */
	private static int limitOnRequestNameSize;

	/**
	 * Whether a lock end request is pending
	 */
	private boolean lockEndRequestPending;

	/**
	 * Property name for the limit on request name.
	 */
	private static String REQUEST_NAME_LIMIT_PROPERTY_NAME = "internal.requestname.maxchars";

	/**
	 * Initializes the value of <code>limitOnRequestNameSize</code>:
	 */
	static {
		// The limit is read once when the class loads, so later property changes have no effect. A
		// non-numeric value falls back to 60.
		String sLimitOnRequestNameSize = System.getProperty(
				REQUEST_NAME_LIMIT_PROPERTY_NAME, "60");
		try {
			limitOnRequestNameSize = Integer.parseInt(sLimitOnRequestNameSize);
		} catch (NumberFormatException e) {
			limitOnRequestNameSize = 60;
		}
	}

	/**
	 * Simple Constructor that just sets the internal fields, truncating the
	 * names to the configured limit.
	 */
	public ActiveRequest(short requestType, String childRequestName,
			String parentRequestName) {
		this.requestType = requestType;
		// Both names must be non-null when the limit is positive, or length() throws. With limit
		// 60, a 75-character name keeps its first 60 characters.
		if (limitOnRequestNameSize > 0) {
			if (limitOnRequestNameSize < childRequestName.length()) {
				this.requestName = childRequestName.substring(0,
						limitOnRequestNameSize);
			} else {
				this.requestName = childRequestName;
			}
			if (limitOnRequestNameSize < parentRequestName.length()) {
				this.applicationName = parentRequestName.substring(0,
						limitOnRequestNameSize);
			} else {
				this.applicationName = parentRequestName;
			}
		} else {
			this.requestName = childRequestName;
			this.applicationName = parentRequestName;
		}
	}

	/** Implement <code>ActiveRequestIntf</code> */
	public short getRequestType() {
		return requestType;
	}

	/** Implement <code>ActiveRequestIntf</code> */
	public String getRequestName() {
		return requestName;
	}

	/**
	 * Getter method for the <code>applicationName</code> field.
	 * 
	 * @return String representing the application name.
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * Implement <code>ActiveRequestIntf</code>
	 */
	public void setLockWait(LockWait waitForLockObject) {
		// The wait field is not synchronized, unlike the lock set.
		this.waitForLockObject = waitForLockObject;
	}

	/**
	 * Implement <code>ActiveRequestIntf</code>
	 */
	public void notWaitingForLock() {
		waitForLockObject = null;
	}

	/**
	 * Implement <code>ActiveRequestIntf</code>
	 */
	public synchronized void newLockAcquired(ObjectLocked objectLocked) {
		// The set is created lazily. Freeing before any acquire still creates an empty set.
		if (locksHeld == null) {
			locksHeld = new HashSet();
		}
		locksHeld.add(objectLocked);
	}

	/**
	 * Implement <code>ActiveRequestIntf</code>
	 */
	public synchronized void lockNowFreed(ObjectLocked objectFreed) {
		if (locksHeld == null) {
			locksHeld = new HashSet();
		}
		locksHeld.remove(objectFreed);
	}

	/**
	 * Implement <code>ActiveRequestIntf</code>
	 */
	public synchronized Iterator getIteratorForHeldLocks() {
		// Returns null, not an empty iterator, when no lock has ever been recorded. The returned
		// iterator walks a copy of the set, so later changes from another thread are not seen.
		if (locksHeld == null) {
			return null;
		} else {
			return new HashSet(locksHeld).iterator();
		}
	}

	/**
	 * Returns an object containing data about the lock this thread might be
	 * waiting for
	 */
	public LockWait getLockWait() {
		return waitForLockObject;
	}

	/**
	 * Returns whether a lock end request is pending.
	 */
	public boolean isLockEndRequestPending() {
		return lockEndRequestPending;
	}

	/**
	 * Mutator method for <code>lockEndRequestPending</code>.
	 * 
	 * @param isPending
	 *            Boolean that will be assigned to lockEndRequestPending.
	 */
	public void setLockEndRequestPending(boolean isPending) {
		this.lockEndRequestPending = isPending;
	}

} // End of ActiveRequest
