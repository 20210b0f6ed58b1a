/*
 * Declares one callback that receives an int value to set; because the method declares Exception,
 * every caller must catch or declare a checked exception.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface IFieldSetter
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)16 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IFieldSetter.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/3/09 19:23:47"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 193953"; //$NON-NLS-1$

	/**
	 * A failure to store the value comes back as an exception, because the method has no return
	 * value.
	 */
	public void setIntFieldValue(int value) throws Exception;
}
