package com.ibm.tivoli.itcam.dc.imsconnect;

/**
 *
 * An IIMSInteractionSpecAccessor fetches the value of the 
 *  interactionVerb attribute of an InteractionSpec object
 *  and returns it as an integer value.
 *  The interactionVerb attribute is one of: 
 *     * SYNC_SEND  
 *     * SYNC_SEND_RECEIVE  
 *     * SYNC_RECEIVE 
 *     * SYNC_SEND_ACK  
 *     * SYNC_SEND_NAK  
 *     * SYNC_PURGE  
 *     * ASYNC_SEND  
 *     * ASYNC_RECEIVE  
 *     * ASYNC_PURGE  
 */
public interface IIMSInteractionSpecAccessor {
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n"
			+ "5724-L62\n\n" + "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	public static final String ID = "@(#)56 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/imsconnect/IIMSInteractionSpecAccessor.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/27/06 14:01:15";
 	public static final String MAINT = "@(#) F157217";

 	/**
	 * Returns the value of the interactionVerb attribute of the
	 *  passed InteractionSpec object, as an integer.
	 * If it cannot figure out the value of the interactionVerb
	 *  attribute, it simply returns -1.
	 *
	 * @param spec the InteractionSpec object to read
	 * @return The value of the interactionVerb attribute if it is available, else -1.
	 */
	public int getInteractionVerb(Object spec);
}
