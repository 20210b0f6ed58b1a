package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Minimal interface between BCM component && AOP WPS Request Interceptor
 */
public interface WPSRequestInterceptorIntf {
  public static final String ID = "@(#)27 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/WPSRequestInterceptorIntf.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:45:49";
  public static final String MAINT = "@(#) 150689";
	public final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n"  //$NON-NLS-1$
		+ "5724-L62\n\n"  //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"  //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or\n"  //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";  //$NON-NLS-1$
	/**
	 * Initializes the interceptor.
	 */
	public void initialize();
	
	/**
	 * @param className name of class to be loaded
	 * @return boolean true if the class should be modified
	 */
	public boolean isBcmedClass(String className);

	
	/**
	 * Modify (instrument) the bytes given in classfileBuffer.
	 * 
	 * @param className name of class to be load
	 * @param classfileBuffer raw classfile bytes of uninstrumented class
	 * @return a byte array containing the instrumented classfile bytes
	 */
	public byte[] modifyClassBytes(String className, byte[] classfileBuffer);
}
