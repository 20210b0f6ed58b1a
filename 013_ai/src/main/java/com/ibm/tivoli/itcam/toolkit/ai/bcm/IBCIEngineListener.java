package com.ibm.tivoli.itcam.toolkit.ai.bcm;

/**
 * IBCIEngineListener is the callback interface for client class of BCI engine that 
 * want to be notified when BCI engine is created or deleted
 *
 */
public interface IBCIEngineListener 
{	
	 static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" +
	"\n5724-L62\n" +
	"\n(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +
	"\nUS Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	static final String ID = "@(#)45 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/IBCIEngineListener.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 8/20/09 16:22:05"; 

	static final String MAINT = "@(#) 200180";

	
	/**
	 * Callback interface for informing listener that BCI engine has been created for the 
	 * specified class loader
	 * 
	 * @param cl class loader for which BCI engine was created
	 * @param engine the created engine
	 */
	void bciEngineCreated(ClassLoader cl, Object engine);

	/**
	 * Callback interface for informing listener that BCI engine has been deleted for the
	 * specified class loader
	 * 
	 * @param cl class loader for which BCI engine was deleted
	 * @param engine the deleted engine
	 */
	void bciEngineDeleted(ClassLoader cl, Object engine);

}
