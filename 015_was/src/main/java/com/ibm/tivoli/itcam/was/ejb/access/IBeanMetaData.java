/*
 * Declares an accessor for a Class object; IEJSWrapperBase in this package returns this type, so a
 * caller can step from a wrapper to this metadata and then to the Class.
 */
package com.ibm.tivoli.itcam.was.ejb.access;

public interface IBeanMetaData {
  
    public static final String ID = "@(#)60 1.2 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/was/ejb/access/IBeanMetaData.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 5/20/09 13:16:19"; //$NON-NLS-1$

    public static final String MAINT = "@(#) 196104,196385"; //$NON-NLS-1$ 
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    		                               "\n" +
    		                               "5724-L62\n" +
    		                               "\n" +
    		                               "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +
    		                               "\n" +
    		                               "US Government Users Restricted Rights - Use, duplication or\n" +
    		                               "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    

    /**
     * The raw Class return has no type argument, so anything built from it comes back as Object
     * and needs a cast.
     */
    public Class _itcam_getenterpriseBeanClass();
}
