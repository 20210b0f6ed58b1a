package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

/**
 * Thrown if a Lock's release() method is invoked for a Lock that is not owned by the
 * thread that is calling the release() method.
 *
**/
public class LockIsNotOwnedByRequestor extends LockException
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM"+"\n\n"+
		"5724-L62"+"\n\n"+
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved."+"\n\n"+
		"US Government Users Restricted Rights - Use, duplication or" +"\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."+"\n";

	public static final String ID = "@(#)62 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/LockIsNotOwnedByRequestor.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/16/10 15:39:54";
	public static final String MAINT = "@(#) 179751,208569";

	/**
	 * Constructor.
	 *
	 * @param theLock - The Lock
	**/
	LockIsNotOwnedByRequestor(Lock theLock)
	{
		// The message is built from theLock.toString(), so a null Lock fails here with a
		// NullPointerException instead of producing this exception.
		super(theLock.toString() + " is not owned by the Thread calling the release() method");
	}	

	/**
	 * Always returns true and touches no state; calling it only forces the class to be loaded and
	 * initialised.
	 */
	static boolean init(){return(true);};
}
