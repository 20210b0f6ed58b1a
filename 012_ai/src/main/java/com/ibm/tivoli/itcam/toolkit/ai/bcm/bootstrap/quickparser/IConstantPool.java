/*
 * Gives indexed access to a parsed class's constant pool. Each slot comes back as an
 * IConstantPoolEntry that other parser types, such as IConstantValue, resolve into.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

public interface IConstantPool {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	public static final String ID = "@(#)68 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/quickparser/IConstantPool.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/22/07 17:28:53"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 171802"; //$NON-NLS-1$

	/**
	 * In the class-file format, pool indices start at 1 and long or double entries take two slots,
	 * so raw indices taken from bytecode follow that numbering.
	 */
	public IConstantPoolEntry getEntry(int index) ;
}
