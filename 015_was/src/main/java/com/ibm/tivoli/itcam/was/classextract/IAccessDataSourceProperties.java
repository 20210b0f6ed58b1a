/*
 * Declares one accessor that yields a java.util.Properties from the implementing object, plus
 * three string constants that every implementing class inherits by name.
 */
package com.ibm.tivoli.itcam.was.classextract;

import java.util.Properties;

public interface IAccessDataSourceProperties {
  
    /**
     * ID and MAINT are compile-time constants, so classes that read them get the value inlined and
     * must be recompiled to see a change.
     */
    public static final String ID = "@(#)05 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/classextract/IAccessDataSourceProperties.java, itcam.dc-ppe.probe, itcam_wr_7103, 20120727FP3LA2 10/16/09 16:00:54"; //$NON-NLS-1$

    public static final String MAINT = "@(#) 202562"; //$NON-NLS-1$ 
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    		                               "\n" +
    		                               "5724-L62\n" +
    		                               "\n" +
    		                               "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +
    		                               "\n" +
    		                               "US Government Users Restricted Rights - Use, duplication or\n" +
    		                               "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    

    /**
     * The contract fixes no rule on null, copying or thread use of the returned Properties, so
     * check the implementing class before changing its entries.
     */
    public Properties _cyn_getDataSourceProperties();
}
