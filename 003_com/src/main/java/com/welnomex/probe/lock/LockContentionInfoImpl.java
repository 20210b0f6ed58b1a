/*
 * Holds one lock-contention record. It names the class of the locked object and the request type,
 * request name, application, class and method for both the owner of the lock and the waiter, plus
 * the time spent waiting. The protected constructor sets every field, and there are no setters, so
 * a record never changes after it is built.
 */
package com.welnomex.probe.lock;

public class LockContentionInfoImpl
{
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n\n"+ 
		"5724-L62\n\n" + 
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + 
		"US Government Users Restricted Rights - Use, duplication or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +                                                                                                                     
		"\n@(#)63 1.6 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/LockContentionInfoImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:08\n\n";
	private String waitingClassName;
	private String waitingMethodName;
	/**
	 * Stored and returned as given; nothing here converts or checks its unit.
	 */
	private long waitingTime;
	/**
	 * Request types are plain ints stored as passed, with no range check.
	 */
	private int owningRequestType;
	private int waitingRequestType;
	private String lockedObjectClassName;
	private String owningRequestName;
	private String owningApplicationName;
	private String lockOwnerClassName;
	private String lockOwnerMethodName;
	private String waitingRequestName;
	private String waitingApplicationName;
	
	/**
	 * The parameter order is not the field order: locked class, then the owner's type, request,
	 * application, class and method, then the waiter's same five, then the wait time. Since most
	 * arguments are Strings, swapping two of them still compiles, so callers must follow this
	 * order exactly.
	 */
	protected LockContentionInfoImpl(String lockedObjectClassName, int owningRequestType,
			String owningRequestName, String owningApplicationName,
			String lockOwnerClassName, String lockOwnerMethodName, int waitingRequestType,
			String waitingRequestName, String waitingApplicationName, String waitingClassName,
			String waitingMethodName, long waitingTime)
	{
		this.lockedObjectClassName = lockedObjectClassName;
		this.owningRequestType = owningRequestType;
		this.owningRequestName = owningRequestName;
		this.owningApplicationName = owningApplicationName;
		this.lockOwnerClassName = lockOwnerClassName;
		this.lockOwnerMethodName = lockOwnerMethodName;
		this.waitingRequestType = waitingRequestType;
		this.waitingRequestName = waitingRequestName;
		this.waitingApplicationName = waitingApplicationName;
		this.waitingClassName = waitingClassName;
		this.waitingMethodName = waitingMethodName;
		this.waitingTime = waitingTime;
	}
	
	/**
	 * @return Returns the lockedObjectClassName.
	 */
	public String getLockedObjectClassName() {
		return lockedObjectClassName;
	}
	/**
	 * @return Returns the owningRequestType.
	 */
	public int getOwningRequestType() {
		return owningRequestType;
	}
	/**
	 * @return Returns the owningRequestName.
	 */
	public String getOwningRequestName() {
		return owningRequestName;
	}
	/**
	 * @return Returns the owningApplicationName.
	 */
	public String getOwningApplicationName() {
		return owningApplicationName;
	}
	/**
	 * @return Returns the lockOwnerClassName.
	 */
	public String getLockOwnerClassName() {
		return lockOwnerClassName;
	}
	/**
	 * @return Returns the lockOwnerMethodName.
	 */
	public String getLockOwnerMethodName() {
		return lockOwnerMethodName;
	}
	/**
	 * @return Returns the waitingRequestType.
	 */
	public int getWaitingRequestType() {
		return waitingRequestType;
	}
	/**
	 * @return Returns the waitingRequestName.
	 */
	public String getWaitingRequestName() {
		return waitingRequestName;
	}
	/**
	 * @return Returns the waitingApplicationName.
	 */
	public String getWaitingApplicationName() {
		return waitingApplicationName;
	}
	/**
	 * @return Returns the waitingClassName.
	 */
	public String getWaitingClassName() {
		return waitingClassName;
	}
	/**
	 * @return Returns the waitingMethodName.
	 */
	public String getWaitingMethodName() {
		return waitingMethodName;
	}
	/**
	 * @return Returns the waitingTime.
	 */
	public long getWaitingTime() {
		// Returns the value given to the constructor, unchanged.
		return waitingTime;
	}
}
