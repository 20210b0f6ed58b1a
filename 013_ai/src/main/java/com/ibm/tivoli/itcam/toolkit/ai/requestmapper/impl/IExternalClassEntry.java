/*
 * Declares an entry that ties a symbol name to a class name and can load that class on request.
 * Callers read the two names as plain strings, and loadClass returns the Class object or throws
 * ClassNotFoundException when the class cannot be found.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

public interface IExternalClassEntry {
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
			"\n" +
			"5724-L62\n" +
			"\n" +
			"(C) Copyright Examplesoft Ltd. 2004, 2006 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";
	public static final String ID = "@(#)27 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/IExternalClassEntry.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:12";
	public static final String MAINT = "@(#)  181667";

    String getSymbolName();
    String getClassName();
    /**
     * Loading is left to the implementation, so a caller must handle ClassNotFoundException rather
     * than expect a null result.
     */
    Class   loadClass() throws ClassNotFoundException;
}
