/*
 * A RemoteException that reports that no classes are instrumented for lock analysis. Its single
 * no-argument constructor sets that message.
 */
package com.welnomex.probe.lock;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * RemoteException is a checked exception, so code that throws this must declare or handle it.
 */
public class NoLockInstrumentationException extends RemoteException
	implements Serializable, NoLockInstrumentationExceptionIntf {
	
	/**
	 * Standard IBM copyright.
	 */
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)66 1.5 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/NoLockInstrumentationException.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:05\n\n";

	/**
	 * Every instance carries this same message and no cause.
	 */
	public NoLockInstrumentationException() {
		super("There are no classes instrumented for lock analysis");
	}
}
