/*
 * Declares one accessor yielding an IBeanMetaData, the first step of the wrapper to metadata to
 * Class chain these two interfaces form.
 */
package com.ibm.tivoli.itcam.was.ejb.access;

public interface IEJSWrapperBase {
  
    public static final String ID = "@(#)61 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/ejb/access/IEJSWrapperBase.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 4/30/09 09:21:42"; //$NON-NLS-1$

    public static final String MAINT = "@(#) 196104"; //$NON-NLS-1$ 
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    		                               "\n" +
    		                               "5724-L62\n" +
    		                               "\n" +
    		                               "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +
    		                               "\n" +
    		                               "US Government Users Restricted Rights - Use, duplication or\n" +
    		                               "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    

    /**
     * Returns the interface type, so without a cast callers can only reach
     * _itcam_getenterpriseBeanClass and the inherited constants on the result.
     */
    public IBeanMetaData _itcam_getbmd();
}
