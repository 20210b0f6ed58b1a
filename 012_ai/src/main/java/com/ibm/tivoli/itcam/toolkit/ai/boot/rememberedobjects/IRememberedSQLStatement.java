package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

/**
 * Remembered object for a Statement, PreparedStatement, or CallableStatement.
 */
public interface IRememberedSQLStatement extends IRememberedObject
{
    /**
     * Every remembered statement implementation inherits this constant.
     */
    String ID =	
    	"@(#)62 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedSQLStatement.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/28/08 12:09:24"; //$NON-NLS-1$
    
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
	 * Hides any inherited field of the same name.
	 */
	String MAINT = "@(#) 183141"; //$NON-NLS-1$
    
    /**
     * Returns the remembered SQL connection from which this statement
     * was created.
     * 
     * @return	the remembered connection
     */
	IRememberedSQLConnection getRememberedSQLConnection();
	
	/**
	 * Returns the remembered data source from which this statement was created.
	 * 
	 * @return	the remembered data source
	 */
	IRememberedObject getRememberedDataSource();
	
	/**
     * Gets the name of the data source.
     * 
     * @return	the name of the data source
     */
	String getDataSourceName();
	
	/**
	 * Sets the connection from which this statement was created.
	 * 
	 * @param rsqlc	the remembered connection
	 */
	void setSQLConnection(IRememberedSQLConnection rsqlc);
	
	/**
	 * Sets the SQL text of this statement.
	 * 
	 * @param sql	the SQL text
	 */	
	void setSQLText(String sql);
	
	/**
	 * Returns the SQL statement text.
	 * 
	 * @return the SQL statement text
	 */
	String getSQLText();

}
