/*
 * Extends the entry/exit consumer with four lock callbacks. Each callback gets the class whose
 * code handles the lock, the int id of that method and the lock object, and implementers must also
 * handle every IEntryExitConsumer callback.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface ILockConsumer extends IEntryExitConsumer
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)79 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ILockConsumer.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/11/07 18:44:17"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 154203,PK43084"; //$NON-NLS-1$
	
	/**
	 * Callbacks come in two pairs, pre and post for lock, then pre and post for unlock, and all
	 * four take the same three arguments.
	 */
	public void objectPreLock(Class lockReferencedClass, int methodId, Object lockObject);

	public void objectPostLock(Class lockReferencedClass, int methodId, Object lockObject);

	public void objectPreUnlock(Class lockReferencedClass, int methodId, Object lockObject);

	public void objectPostUnlock(Class lockReferencedClass, int methodId, Object lockObject);
}
