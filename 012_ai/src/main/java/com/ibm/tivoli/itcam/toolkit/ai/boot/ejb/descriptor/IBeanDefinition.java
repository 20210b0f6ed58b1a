package com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor;

/**
 * Common view of one bean entry, carrying a name and description through the parent interfaces.
 * getBeanType tells callers which subinterface applies.
 */
public interface IBeanDefinition extends INamedElement
{
	public static String COPYRIGHT = "Licensed Materials - Property of Acme Software\n\n" + //$NON-NLS-1$
		"5724-L62\n\n" + //$NON-NLS-1$
		"(C) Copyright Acme Software 2004, 2010 All Rights Reserved.\n\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n" + //$NON-NLS-1$
		"@(#)34 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/ejb/descriptor/IBeanDefinition.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 5/5/10 23:28:18\n\n"; //$NON-NLS-1$
	public static String MAINT = "@(#) 206272,207021"; //$NON-NLS-1$

	/**
	 * Values returned by getBeanType(). Entity beans implement IEntityBean and session beans
	 * implement ISessionBean.
	 */
	public static final byte ENTITY_BEAN = 1;
	public static final byte SESSION_BEAN = 2;

	/*
	 * Return EJB name
	 */
	public String getEJBName();
	
	/*
	 * Return home interface
	 */
	public String getHome();

	/*
	 * Return remote interface
	 */
	public String getRemote();

	/*
	 * Return local interface
	 */
	public String getLocal();

	/*
	 * Return local home interface
	 */
	public String getLocalHome();
	
	/*
	 * Return EJB class
	 */
	public String getEJBClass();
	
	/*
	 * Return bean type
	 */
	public byte getBeanType();

}
