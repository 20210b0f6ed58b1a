package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

/**
 * A fake data source, backed by a jdbc driver rather than a real data source.
 */
public interface IFakeDataSource
{
    /**
     * Constant fields here are inherited by every implementer, together with those of any other
     * interface it implements.
     */
    String ID =	
    	"@(#)51 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IFakeDataSource.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/28/08 12:09:14"; //$NON-NLS-1$
    
	String COPYRIGHT = 	
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"5724-L62\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +//$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	/**
	 * Referring to MAINT by simple name in a class that also implements another of these
	 * interfaces is ambiguous and fails to compile.
	 */
	String MAINT = "@(#) 183141"; //$NON-NLS-1$
    
    /**
     * Returns the jdbc driver used to make the remembered connection.
     * 
     * @return	the jdbc driver
     */
    Object getDriver();

}
