package com.ibm.tivoli.itcam.dc;

import java.util.HashMap;

/**
 * The IDCService defines the interface of the Data Collectors that are
 * managed as services.
 */
public interface IDCService 
{
	
	public static final String COPYRIGHT = 
    "Licensed Materials - Property of Example Corp\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
    "\n\n" + "@(#)30 1.2 " +
    "itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/IDCService.java, " +
    "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 " +
    "3/28/06 02:26:14\n\n";
	
   /**
    * Initialize DC service with its configuration and other parameters
    */
   public void initialize( HashMap settings );
   
   /**
    * Start DC service. After this method is called, DC service starts and 
    * continue its role as reported by this DC service
    */
   public boolean start();
   
   /**
    * Stop DC service. After this method returns, all of DC's runtime resources
    * have been released and the Data Collector has, in effect, become dormant.
    */
   public boolean stop();
   
   /**
    * Suspend DC service. After this method is called, the Data Collector has
    * stopped acting on application traffic, although there may be threads 
    * that are still active
    */
   public boolean suspend();
   
   /**
    * Resume DC service. This method has no effect unless its suspend() has 
    * been called on the DC service
    */
   public boolean resume();
}
