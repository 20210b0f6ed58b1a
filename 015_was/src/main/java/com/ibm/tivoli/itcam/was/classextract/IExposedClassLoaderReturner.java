/*
 * Declares a single accessor that hands callers a ClassLoader supplied by the implementing object,
 * alongside the same three inherited string constants.
 */
package com.ibm.tivoli.itcam.was.classextract;

public interface IExposedClassLoaderReturner {
  
    public static final String ID = "@(#)03 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/classextract/IExposedClassLoaderReturner.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 9/11/08 13:27:46"; //$NON-NLS-1$

    public static final String MAINT = "@(#) 190280"; //$NON-NLS-1$ 
    
    /**
     * The literals are joined at compile time into one constant string, so no code runs when the
     * interface loads.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    		                               "\n" +
    		                               "5724-L62\n" +
    		                               "\n" +
    		                               "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
    		                               "\n" +
    		                               "US Government Users Restricted Rights - Use, duplication or\n" +
    		                               "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    

    /**
     * No exceptions or null rule are declared, so a caller loading classes through the result must
     * cope with whatever the implementation returns.
     */
    public ClassLoader getExposedClassLoader();
}
