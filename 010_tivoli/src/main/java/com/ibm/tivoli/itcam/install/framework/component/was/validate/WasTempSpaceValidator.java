/*
 * Checks free space in the JVM temporary directory, using DirectoryUtility.getSpaceAvailable on
 * the java.io.tmpdir path; checkWasTempSpace passes only when that figure exceeds 400.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.validate;

import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.util.DirectoryUtility;

import java.util.Vector;

public class WasTempSpaceValidator extends AbstractValidator {
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
 	
	public boolean validate(Vector argv, boolean showmessage) {
		return false;
		}
    
	public static boolean checkWasTempSpace( )
	{
		final String METHOD = "checkWasTempSpace";
		boolean res = false;
		String tmpPath = System.getProperty("java.io.tmpdir");
		long spaceAvailable = DirectoryUtility.getSpaceAvailable(tmpPath);
		// The comparison is strict, so a reported value of exactly 400 fails.
		res = spaceAvailable > 400;
		return res ;
	}
}
