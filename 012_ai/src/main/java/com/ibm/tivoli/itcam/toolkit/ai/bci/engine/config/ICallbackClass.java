package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;

/**
 * Interface of a callback class configuration.
 */
public interface ICallbackClass extends IDynamicallyDefinedClass {
	/**
	 * A callback class is dynamically defined. Whether it is defined when missing at runtime is
	 * controlled by shouldDefineClassIfMissing. Enabling works per class, separately from each
	 * method's own flag.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID = "@(#)47 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/ICallbackClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:56:45";
	public static final String MAINT = "@(#) 179065,181667"; 
	
	/**
	 * Get the family name of the callback definition.
	 *
	 * @return Family name of the callback definition.
	 */
	public String getFamilyName();

	/**
	 * Get the name of the active callback consumer mask field.
	 *
	 * @return Active callback consumer mask field name.
	 */
	public String getActiveCallbackConsumerMaskFieldName();

	/**
	 * Method that returns all callbacks defined for this class
	 *
	 * @return All callback definitions for this class
	 */
	public ICallbackMethod[] getICallbackMethods();

	/**
	 * Flag denoting if the class should be defined if missing at runtime.
	 *
	 * @return True if the class should be defined if missing
 	 */
	public boolean shouldDefineClassIfMissing();

	/**
	 * Method which returns the reference values of this class
	 * 
	 * @return Reference values
	 */
	public String[] getReferenceValues();

	/**
	 * Flag denoting if the callback class is enabled
	 *
	 * @return True if the callback class is enabled
	 */
	public boolean isEnabled();

	/**
	 * Enable/disable the callback class
	 *
	 * @param pEnabled enable flag
	 */
	public void setEnabled(boolean pEnabled);

    /**
     * Locate a request mapper for the callback class.
     * 
     * @return The request mapper.
     */
    IRequestMapper locateRequestMapper();
}
