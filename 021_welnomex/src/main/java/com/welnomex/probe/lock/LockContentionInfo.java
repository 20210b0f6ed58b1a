package com.welnomex.probe.lock;

import java.io.Serializable;

/**
 *   This class represents a lock that is owned by a thread on behalf of
 *   some application (probably - in the case of lock control monitors,
 *   it could be owned by some system level thread such as the VMThread).
 *   The owning thread has some method it is executing perhaps a period
 *   of time. Another application is also executing on another thread and
 *   attempting to wait on the same lock and is therefore waiting on
 *   the owning thread to release it so that it may acquire it.
 */
public interface LockContentionInfo extends Serializable	
{
        /** Copyright. */
        static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
                "\n" +
                "(C) Copyright Sample Vendor 2004 All Rights Reserved.\n\n" +
                "US Government Users Restricted Rights - Use, duplication or\n" +
                "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n" +
                "@(#)75   1.1"+
                "   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/lock/LockContentionInfo.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103"
                + ", 20120727FP3LA2 12/3/04 18:25:41\n";
	
	/** The object class name of the lock object whose lock is currently held by 
	 *  another thread for some application.
	 */
	public String getLockedObjectClassName();
		
	/** The request type of the application associated with the thread that currently
	 *  owns the lock. 0 in the case where the owning application is SYSTEM.
	 */
	public int getOwningRequestType();
	
	/** The request name of the application associated with the thread that currently
	 *  owns the lock. "" in the case where this info is missing or when the
	 *  owning application is SYSTEM.
	 */
	public String getOwningRequestName();

	/** The name of the application associated with the thread that currently
	 *  owns the lock. "" in the case where this info is missing or when 
	 *  the owning application is SYSTEM.
	 */
	public String getOwningApplicationName();
		
	/** The class of the method that the thread currently owning the lock
	 *  is executing. The owner may not be actively using the lock and may
	 *  have the lock for long stretches of time.
	 */
	public String getLockOwnerClassName();
	
	/** The name of the method that the owner of the lock is executing.
	 */
	public String getLockOwnerMethodName();

	/** The request type of the application associated with the thread that 
	 *  is waiting on the lock that is currently held by the application
	 *  associated with the owning thread.
	 */
	public int getWaitingRequestType();

	/** The request name of the application associated with the thread that 
	 *  is waiting on the lock that is currently held by the application
	 *  associated with the owning thread. "" in the case where this info 
	 *  is missing.
	 */
	public String getWaitingRequestName();
	
	/** The name of the application associated with the thread that is waiting
	 *  on the lock that is currently held by the application associated
	 *  with the owning thread.
	 */
	public String getWaitingApplicationName();
	
	/** The class of the method that the thread that is waiting and currently 
	 *  blocked is executing.
	 */
	public String getWaitingClassName();

	/** The name of the method that the thread that is waiting and currently
	 *  blocked is executing.
	 */
	public String getWaitingMethodName();
	
	/** The amount of time in milliseconds that the thread has been waiting on
	 *  the lock that is owned by some application.
	 */
	public long getWaitingTime();
}
