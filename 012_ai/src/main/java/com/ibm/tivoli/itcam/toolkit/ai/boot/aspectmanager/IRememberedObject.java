package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.MemoryCounter;

import java.util.Properties;

/**
 * Interface for Object Classification. This provides the ability for a DCM Wrapper to tell the aspect manager something about an object, which can then be used
 * later to determine a name and id for display.
 */
public interface IRememberedObject extends MemoryCounter.ICountableObject
{
	/**
	 * Extends MemoryCounter.ICountableObject, so remembered objects can be counted by
	 * MemoryCounter.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)10 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IRememberedObject.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/4/09 12:20:04"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 151044,193972"; //$NON-NLS-1$

	/**
	 * Get the object which this interface was generated for. This should not sleep or block.
	 * 
	 * @return
	 */
	public Object getOriginalObject();

	/**
	 * Get a name for the resource, such as the Data Source Name. This should not sleep or be blocking.
	 * 
	 * @return
	 */
	public String getResourceName();

	/**
	 * Add the Object (such as a Vendor-Managed-Connection for Data Connection Management) created by the factory supplying the original object (such as the
	 * DataSource)
	 * 
	 * @param key
	 *            Name to use for identifying the created object.
	 * @param createdObject
	 */
	public void attachObject(String key, Object createdObject);

	/**
	 * Locate a created object using the key provided in attachObject
	 * 
	 * @param key
	 * 
	 * @return
	 */
	public Object getAttachedObject(String key);
	
	/**
	 * The lookup text is stored alongside the object and read back through getLookupText.
	 */
	public void setLookupText(String lookupText);
	
	public String getLookupText();
	
	/**
	 * Holds extra properties about the remembered object, beyond its name and lookup text.
	 */
	public Properties getAdditionalProperties();
}
