/*
 * A RemoteException that reports that lock analysis data is not being collected. Its only
 * constructor sets that fixed message.
 */
package com.welnomex.probe.lock;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * lock exception 
 *
 */
public class NoLockCollectionException  extends RemoteException
	implements Serializable, NoLockCollectionExceptionIntf {
	
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)65 1.5 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/NoLockCollectionException.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:06\n\n";

	/**
	 * Takes no arguments, so every instance carries the same message and no cause.
	 */
	public NoLockCollectionException() {
		super("Lock analysis data is not being collected");
	}
}
