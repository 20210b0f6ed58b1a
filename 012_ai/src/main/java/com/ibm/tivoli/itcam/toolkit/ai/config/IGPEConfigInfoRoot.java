package com.ibm.tivoli.itcam.toolkit.ai.config;

import java.io.Serializable;

/**
 * Top-level configuration. It extends Serializable, so every implementation must keep its state
 * serializable.
 */
public interface IGPEConfigInfoRoot extends Serializable
{
   public static final String ID = "@(#)75 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IGPEConfigInfoRoot.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/4/08 13:53:31";

   public static final String MAINT = "@(#) 150689,158827,F188444";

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
    * Returns the BCM Configuration object
    */
   public IBCMConfigRoot getBCMConfigRoot();

   /***************************************************************************
    * Returns the Runtime Configuration object
    */
   public IRuntimeConfiguration getRuntimeConfiguration();

   /***************************************************************************
    * An array of Strings, one Product name per array element. The products
    * represented by the Aspects configured for each peer server or Agent.
    */
   public String [] getProducts();

   /***************************************************************************
    * Returns the digest value of the config file. Null if it has not yet been
    * set or if digest algorithms are not available.
    */
   public byte [] getDigestValue();
}
