/*
 * Lets a data source object carry a remembered data source through a matched setter and getter. It
 * inherits _cyn_getDataSourceName from IDataSourceNameProvider, so one object can report both its
 * name and its remembered record.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

public interface IPseudoDataSource extends IDataSourceNameProvider
{
	String ID =	"@(#)03 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IPseudoDataSource.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/4/10 16:33:40"; //$NON-NLS-1$
	
	String COPYRIGHT = 	
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"5724-L62\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +//$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	String MAINT = "@(#) 202562,205865"; //$NON-NLS-1$

	/**
	 * The parameter name fakeDataSource does not narrow the type; any IRememberedDataSource is
	 * accepted.
	 */
	void _cyn_setRememberedDataSource(IRememberedDataSource fakeDataSource);
	
	IRememberedDataSource _cyn_getRememberedDataSource();

}
