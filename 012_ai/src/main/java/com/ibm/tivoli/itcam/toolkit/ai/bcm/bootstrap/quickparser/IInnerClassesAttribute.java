package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

/**
 * Extension of {@link IAttribute} that represents a particular InnerClasses attribute
 *   
 */
public interface IInnerClassesAttribute extends IAttribute {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)37 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/quickparser/IInnerClassesAttribute.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 6/4/07 13:23:47"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 177051"; //$NON-NLS-1$

	/**
	 * Interface that represents a single class info entry of the inner classes attribute.
	 *   
	 */
	public static interface IClassInfo {
		/**
		 * Inner and outer classes are given as constant pool class entries, not as names.
		 */
		public IConstantPoolEntry getInnerClass() ;
		
		public IConstantPoolEntry getOuterClass() ;
		
		public String getInnerName() ;
		
		/**
		 * Returned as a short, matching the two-byte flags field of each inner class entry.
		 */
		public short getAccessFlags() ;
	}

	/** retrieve the class info items that this inner classses attribute describes
	 */
	public IClassInfo[] getClassInfoObjects() ;
}
