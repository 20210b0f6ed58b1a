/*
 * Declares one operation, startIt, which takes no argument and returns nothing, so any
 * implementation reports its outcome only through side effects or unchecked exceptions.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

public interface IDCStarter {
	 static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" +
	"\n5724-L62\n" +
	"\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" +
	"\nUS Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	static final String ID = "@(#)31 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/IDCStarter.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:46:09"; 

	static final String MAINT = "@(#) 150689";
	
	void startIt();
}
