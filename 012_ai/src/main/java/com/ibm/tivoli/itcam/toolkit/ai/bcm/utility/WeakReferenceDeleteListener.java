/*
 * Callback interface through which WeakRefHashMap tells registered listeners that an entry was
 * dropped because its weakly held key was garbage collected.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

public interface WeakReferenceDeleteListener 
{
	  public static final String COPYRIGHT = 
	    "Licensed Materials - Property of IBM\n" +
	    "\n" +
	    "5724-L62\n" +
	    "\n" +
	    "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" +
	    "\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	  public static final String ID = "@(#)67 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/WeakReferenceDeleteListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:47:45";
	  public static final String MAINT = "@(#) 150689";
	  
	/**
	 * Called once per listener for each collected key, after its entry is removed while the map
	 * polls its reference queue; token is the int given to putWithToken (0 from the plain put),
	 * and dataObject is the stored value.
	 */
	public void
	notifyKeyDeleted(long token, Object dataObject) ;
}
