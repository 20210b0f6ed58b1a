package com.ibm.tivoli.itcam.toolkit.ai.bcm;

/**
 * Interface for probe helpers that weave byte code into classes.
 * Each probifier implements this interface.
 */
public interface IProbifier {
	 static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" +
	"\n5724-L62\n" +
	"\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
	"\nUS Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	static final String ID = "@(#)64 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/IProbifier.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/30/08 11:47:47"; 

	static final String MAINT = "@(#) F185972";
	
	/**
	 * 
	 *  get the Probifier to weave the byte code into the passed class.
	 *
	 * @param classInfo
	 * @return byte[]  the weaved class's byte code 
	 */
	public byte[] weaveClass(BcmAnchor.ClassInfo classInfo);

}
