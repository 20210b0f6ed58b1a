/*
 * Adds a display-name getter to the description getter of IDescribedElement. IBeanDefinition and
 * IEJBJarXML both extend it, so every descriptor element exposes a name and a description.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor;

public interface INamedElement extends IDescribedElement
{
	public static String COPYRIGHT = "Licensed Materials - Property of Acme Software\n\n" + //$NON-NLS-1$
		"5724-L62\n\n" + //$NON-NLS-1$
		"(C) Copyright Acme Software 2004, 2010 All Rights Reserved.\n\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n" + //$NON-NLS-1$
		"@(#)38 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/ejb/descriptor/INamedElement.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:29\n\n"; //$NON-NLS-1$
	public static String MAINT = "@(#) 206272";//$NON-NLS-1$

	
	/**
	 * Returns the display-name attribute.
	 * 
	 * @return displayName	The display-name attribute.
	 */
	public String getDisplayName();
	
}
