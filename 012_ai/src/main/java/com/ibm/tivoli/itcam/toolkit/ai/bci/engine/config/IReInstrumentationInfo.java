package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * Interface for re-instrumentation information kept for an instrumented
 * class: the method IDs registered for its methods and the original class ID.
 * 
 */
public interface IReInstrumentationInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID = "@(#)40 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/IReInstrumentationInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/18/09 15:19:45";
	/**
	 * getMethodId returns -1 when no ID has been registered for the name and signature.
	 * getOriginalClassId returns the ID assigned when the class was first instrumented.
	 */
	public static final String MAINT = "@(#) 181388,195696,200174"; 


    /**
     * Get a method Id for a given method name / signature.
     * 
     * @param methodName The method name.
     * @param methodSignature The method signature
     * @return Method ID. If not defined, -1 is returned.
     */
    public int getMethodId(String methodName, String methodSignature);
    
    /**
     * Get the original class ID.
     * 
     * @return Original class ID.
     */
    public int getOriginalClassId();

}
