package com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

/**
 * Remembered data source object. It holds the data source's name and
 * the database product information.
 */
public interface IRememberedDataSource extends IRememberedObject
{
    /**
     * Interface constants; every remembered data source implementation inherits them.
     */
    String ID =	"@(#)52 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/rememberedobjects/IRememberedDataSource.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/16/10 13:52:18"; //$NON-NLS-1$
    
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
	 * Hides any MAINT field inherited through IRememberedObject when it is referenced through this
	 * interface.
	 */
	String MAINT = "@(#) 183141,192360,F201550,206377"; //$NON-NLS-1$
    
	/** key for the database product name */
	String DATABASE_PRODUCT_NAME_PROP_KEY = "Database.product.name"; //$NON-NLS-1$

	/** key for the database product version */
	String DATABASE_PRODUCT_VERSION_PROP_KEY = "Database.product.version"; //$NON-NLS-1$

	/**
	 * Get the data source's name.
	 * 
	 * @return	the data source's name
	 */
	String getDataSourceName();
	
	/**
	 * Returns a copy of this remembered data source, with the data source
	 * replaced by pds.
	 * 
	 * @param pds	the data source for the copy
	 * @return	the copy
	 */
	IRememberedDataSource createClonedRememberedDataSourceFor(Object pds);
    
    /**
     * Along with setDatabaseProductVersion, this fills the values stored under the two property
     * keys above.
     */
    void setDatabaseProductName(String databaseProductName);
    
    /**
     * The version string is kept separately from the product name, under
     * DATABASE_PRODUCT_VERSION_PROP_KEY.
     */
    void setDatabaseProductVersion(String databaseProductVersion);
    
    /**
     * Lets callers test whether product information has been recorded before they read it or set
     * it again.
     */
    boolean gotDatabaseProductInfo(); 

}
