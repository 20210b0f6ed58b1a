/*
 * Declares operations that define classes by name: from caller-supplied bytes, optionally with the
 * class's original code source, from a name alone, or for every class matching a name mask. Four
 * of the five report the outcome as a boolean; two of the three that take only a name may throw
 * IOException, and one of those returns the defined bytes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import java.io.IOException;
import java.security.CodeSource;

/**
 * Defines classes dynamically.
 */
public interface IDynamicClassDefiner {
	 static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" +
	"\n5724-L62\n" +
	"\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
	"\nUS Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	static final String ID = "@(#)62 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/IDynamicClassDefiner.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/30/08 11:47:44"; 

	static final String MAINT = "@(#) F185972";
	
	
	public boolean defineClassesMatchingMask(String className);

	public boolean defineClass(String className) throws IOException;

	public boolean defineClass(String className, byte[] newClassBytes);

	public byte[] defineClassAndReturn(String className) throws IOException;

	/**
	 * defines a class as specified
	 *
	 * @param className
	 * @param newClassBytes
	 * @param initialCodeSource (optional) original code source of the class 
	 * @return boolean
	 */
	public boolean defineClass(String className, byte[] newClassBytes,
			CodeSource initialCodeSource);

}
