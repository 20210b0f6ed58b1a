package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * This interface is intended to be implemented by
 * Customers who wish to use customer specific Request Mapper classes.
 */
public interface ICustomRequestMapper {
	/**
	 * The ID and MAINT strings are constants of the interface, so every implementing class
	 * inherits them as static fields.
	 */
	static final String ID = "@(#)41 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/ICustomRequestMapper.java, gpe, itcam_wr_7103, 20120727FP3LA2 2/8/11 18:43:38";
	static final String MAINT = "@(#) ";	 //$NON-NLS-1$

	/**
	 * This method is invoked by ITCAM for a Data Collector instrumented class. The name of the class and the method that
	 * is invoked in the instrumented class will be provided as inputs to this method and a String naming the request is
	 * expected. The Request Type may further be alterered in ITCAM.
	 *
	 * @param className    - fully qualified name of the instrumented class that is invoked
	 * @param methodName   - fully qualified name of the instrumented method that is invoked
	 * @param instrObjForConstructor - object of the instrumented method that is invoked if applicable
	 * @param params - parameters that have been passed to the instrumented class method
	 *
	 * @return String referring to the request type
	 */
	String mapRequest(String className, String methodName,
      Object instrObjForConstructor, Object[] params );
}
