/*
 * Extends the bean definition with a session type and a transaction type, both returned as
 * strings, beside the entity-bean variant. The getBeanType codes SESSION_BEAN and ENTITY_BEAN let
 * holders of an IBeanDefinition tell the two apart.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor;

public interface ISessionBean extends IBeanDefinition
{
	public static String COPYRIGHT = "Licensed Materials - Property of Acme Software\n\n" + //$NON-NLS-1$
		"5724-L62\n\n" + //$NON-NLS-1$
		"(C) Copyright Acme Software 2004, 2010 All Rights Reserved.\n\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n" + //$NON-NLS-1$
		"@(#)39 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/ejb/descriptor/ISessionBean.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:30\n\n"; //$NON-NLS-1$
	/**
	 * Like the other descriptor interfaces, this redeclares MAINT and hides the inherited field;
	 * it is implicitly static and final.
	 */
	public static String MAINT = "@(#) 206272";//$NON-NLS-1$

	/*
	 * Return session type
	 */
	public String getSessionType();

	/*
	 * Return transaction type
	 */
	public String getTransactionType();

}
