package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

/**
 * This defines the interface that SQL wrapper connection objects implement.
 */
public interface ISQLConnectionWrapper

{
    /**
     * An inlined compile-time constant.
     */
    String ID =	
    	"@(#)72 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/ISQLConnectionWrapper.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/4/10 13:52:55"; //$NON-NLS-1$
    
	String COPYRIGHT = 	
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"5724-L62\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +//$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	/**
	 * Hides any same-named field when it is referenced through this type.
	 */
	String MAINT = "@(#) 205865"; //$NON-NLS-1$
    
	/**
	 * Returns the connection this wrapper holds, typed as Object so the interface needs no JDBC
	 * types.
	 */
	Object _cyn_getWrappedConnection();

}
