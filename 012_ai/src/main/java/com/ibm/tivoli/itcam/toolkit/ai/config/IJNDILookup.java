package com.ibm.tivoli.itcam.toolkit.ai.config;

/**
 * Describes how objects for a lookup are found. The remembered-object class name and type are
 * empty strings, not null, when the data comes from the current class.
 */
public interface IJNDILookup
{
   public static final String ID = "@(#)76 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IJNDILookup.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/30/06 17:55:18";

   public static final String MAINT = "@(#) 150689,160441";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /***************************************************************************
    * Name of the interface class from which we will get the appropriate hook
    * method(s)
    */
   public String getImplementedInterfaceName();

   /***************************************************************************
    * The class name of the object that houses the links to others that should
    * be used to build the spores. Will be an empty string if data is looked up
    * on the current class
    */
   public String getRememberedObjectClassName();

   /***************************************************************************
    * The wildcard class type name of the object that houses the links to others
    * that should be used to build the spores. Will be an empty string if data
    * is looked up on the current class
    */
   public String getRememberedObjectClassType();

   /***************************************************************************
    * Returns the field name (relative to the IJNDIObject) which identifies the
    * link to these objects
    */
   public String getRememberedObjectLinkFieldName();
}
