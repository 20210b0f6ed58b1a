/*
 * Attaches a remembered SQL connection record to a connection object through a setter and getter.
 * It also exposes the underlying connection as a plain Object, so this interface needs no JDBC
 * import.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

public interface IPseudoSQLConnection
{
	String ID =	"@(#)04 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IPseudoSQLConnection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/5/10 18:57:43"; //$NON-NLS-1$
	
	String COPYRIGHT = 	
		"Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"5724-L62\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +//$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	String MAINT = "@(#) 202562"; //$NON-NLS-1$

	/**
	 * The record passed here is an IRememberedSQLConnection, which can be copied per connection
	 * with createClonedRememberedConnectionFor.
	 */
	void _cyn_setRememberedSQLConnection(IRememberedSQLConnection pseudoRememberedSQLConnection);

	IRememberedSQLConnection _cyn_getRememberedSQLConnection();
	
	/**
	 * The result is typed Object, so callers must cast it to the connection type they expect
	 * before using it.
	 */
	Object _cyn_getActualConnection();

}
