package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * Interface of a callback method definition.
 */
public interface ICallbackMethod {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	/**
	 * A callback method points back to its owning ICallbackClass. Its parameter and return types
	 * are JavaType objects, and its signature is given as a String. Each method has its own
	 * enabled flag.
	 */
	public static final String ID = "@(#)30 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/ICallbackMethod.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/29/08 09:07:32";
	public static final String MAINT = "@(#) 179065,184117";
	
	/**
	 * Class name of the callback method.
	 * 
	 * @return Name of the class.
	 */
	public String getClassName();
	
	/**
	 * Method name of the callback method.
	 * 
	 * @return Name of the method.
	 */
	public String getMethodName();
	
	/**
	 * Signature of the callback method.
	 * 
	 * @return Signature of the method.
	 */
	public String getMethodSignature();
	
	/**
	 * The callback class for this callback method.
	 * 
	 * @return callback class
	 */
	public ICallbackClass getCallbackClass();
	
	/**
	 * Get the types of the parameters of the method.
	 * 
	 * @return Parms of the method
	 */
	public JavaType[] getParms();
	
    /**
     * The Java type that represents the method's return type.
     * 
     * @return Return type.
     */
    public JavaType getReturnType();

    /**
	 * Get the callback ID. 
	 * 
	 * @return Callback ID.
	 */
	public String getCallbackId();
	
	/**
	 * Flag denoting if the trace point is enabled
	 *
	 * @return True if the trace point is enabled
	 */
	public boolean isEnabled();
	
	/**
	 * Enable/disable the trace point
	 * 
	 * @param pEnabled enable flag
	 */
	public void setEnabled(boolean pEnabled);
	
	/**
	 * Method that determines if the callback class has a runtime enabled 
	 * method
	 * 
	 * @return True if the class has a runtime enabled method
	 */
	public boolean doesCallbackClassHaveRuntimeEnabledMethod();
}
