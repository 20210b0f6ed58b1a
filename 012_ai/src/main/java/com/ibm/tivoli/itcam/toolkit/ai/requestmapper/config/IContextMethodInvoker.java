package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config;

/*
 *  Invokes a method on a context object with the given arguments and returns the result.
 */

public interface IContextMethodInvoker {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    static final String ID = "@(#)40 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/config/IContextMethodInvoker.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/10/09 11:44:14";

    static final String MAINT = "@(#) 199650";

	/**
	 * The context and arguments are passed through unchanged; the meaning of the returned Object
	 * is left to each implementation.
	 */
	public Object invokeMethod( Object context, Object[] arguments );
}
