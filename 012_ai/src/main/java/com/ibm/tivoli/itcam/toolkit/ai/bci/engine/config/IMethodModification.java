package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import java.util.List;

/**
 * Interface describing the instrumentation of a method.
 */
public interface IMethodModification {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID = "@(#)07 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/IMethodModification.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/11/07 16:11:56";
	/**
	 * The before, after, exception and around getters each return one callback and may throw. The
	 * catch and call getters return arrays and declare no checked exception.
	 * getMethodIdentificationObjects returns an untyped List.
	 */
	public static final String MAINT = "@(#) 179065,180964"; 
	
    /**
     * Get the instrumentation of the before method.
     * 
     * @return the before callback.
     * @exception Exception if the callback cannot be obtained.
     */
    public ICallbackToInstrument getBeforeCallback() throws Exception;
    
    /**
     * Get the instrumentation of the after method.
     * 
     * @return the after callback.
     * @exception Exception if the callback cannot be obtained.
     */
    public ICallbackToInstrument getAfterCallback() throws Exception;
    
    /**
     * Get the instrumentation for the exception method.
     * 
     * @return the exception callback.
     * @exception Exception if the callback cannot be obtained.
     */
    public ICallbackToInstrument getExceptionCallback() throws Exception;

    /**
     * Get the instrumentation for the around method.
     * 
     * @return the around callback.
     * @exception Exception if the callback cannot be obtained.
     */
    public ICallbackToInstrument getAroundCallback() throws Exception;

    /**
     * Get the instrumentation for any catch callbacks.
     * 
     * @return the catch callbacks.
     */
    public ICallbackToInstrument[] getCatchCallbacks();
    
    /**
     * Get the instrumentation for any call callbacks.
     * 
     * @return the call callbacks.
     */
    public ICallbackToInstrument[] getCallCallbacks();

    /**
     * Return the list of method identification objects for the method.
     * 
     * @return The list of method identification objects.
     */
	public List getMethodIdentificationObjects();
}
