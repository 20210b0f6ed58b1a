package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

/**
 * Interface definition for the remembered SQL connection object.
 */
public interface IRememberedSQLConnection extends IRememberedObject
{
    /**
     * Remembered SQL connection; it links statements to their data source.
     */
    String ID =	"@(#)61 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedSQLConnection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/4/10 16:28:30"; //$NON-NLS-1$
    
	/**
	 * An interface constant, inherited by every implementation.
	 */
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
	 * Hides any MAINT field inherited through IRememberedObject.
	 */
	String MAINT = "@(#) 183141,205825,205865"; //$NON-NLS-1$
    
	/**
	 * Returns the remembered data source for this connection.
	 * 
	 * @return	remembered data source
	 */
	IRememberedObject getRememberedDataSource();
	
	/**
     * Gets the name of the data source.
     * 
     * @return	data source name.
     */
	String getDataSourceName();
	
	/**
	 * Updates the data source this connection was created from.
	 * 
	 * @param pds	a data source, or a remembered fake data source
	 */
	void setDataSource(IRememberedObject pds);
	
	/**
	 * Sets the fake data source this connection was created from.
	 * 
	 * @param rfds	the fake data source
	 */
	void setFakeDataSource(IFakeDataSource rfds);
	
	/**
     * Is true if this connection is wrapped by something else.
     * 
     * @return	wrapped flag
     */
	boolean isWrapped();
	
	/**
	 * Pairs with isWrapped; the flag records that another object wraps this connection.
	 */
	void setWrapped(boolean newWrapped);
	
	/**
	 * Creates and returns a clone of this remembered SQL connection, with
	 * the actual connection field set to c.
	 * 
	 * @param c the actual connection object to include in the clone
	 * @return	the clone
	 */
	IRememberedSQLConnection createClonedRememberedConnectionFor(Object c);

}
