/*
 * Checks that a custom-install destination path is non-blank and has at least 760 of free space,
 * in the units DirectoryUtility.getSpaceAvailable returns. validateDestination rejects a null or
 * blank path and then hands off to checkForSpace, which reports a shortfall through the trace log
 * and, if asked, a localized info message.
 */
package com.ibm.tivoli.itcam.install.framework.component.ms.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.util.DirectoryUtility;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.text.MessageFormat;
import java.util.Vector;

public class CustomDestinationValidator extends AbstractValidator {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n";

	private static final String FS = File.separator;
  private final static String CLASSNAME = CustomDestinationValidator.class.getName();
  
  
	/**
	 * Ignores its arguments and always returns false; the real checks are reached only through the
	 * static methods below.
	 */
	public boolean validate (Vector argv, boolean showmessage){
	
		return false;
	}
	
	public static boolean validateDestination(String installPath, boolean showmessage){
    final String METHOD = "validateDestination"; //$NON-NLS-1$
    TMTPlog.writeTraceEntry(LogLevel.INFO, CLASSNAME, METHOD);
    
		boolean res=true;
		// trim() makes a whitespace-only path such as "   " count as empty, so it is rejected
		// before any disk query.
		if (installPath == null || installPath.trim().length() == 0){
    	TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, "input parameter installPath is null or length==0");
			TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD, " return "+res);
			return false;
		}
		
		// The space message is requested only when showmessage was passed in as true.
		if (!checkForSpace(installPath, showmessage)) {
			TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD, " return "+res);
			return false;
		}
		
		TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD, " return "+res);		
		return res;
	}
	
	public static boolean checkForSpace(String installPath, boolean showmessage){
		final String METHOD = "checkForSpace(String installPath, boolean showmessage)"; //$NON-NLS-1$
    TMTPlog.writeTraceEntry(LogLevel.INFO, CLASSNAME, METHOD);
    
		long freeSpace = DirectoryUtility.getSpaceAvailable(installPath); 
    long reqSpace = 0;
    // The required amount is fixed at 760; because the test is strictly less-than, freeSpace 759
    // fails and 760 passes.
    reqSpace = 760;
    TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, "freeSpace is "+freeSpace+" reqSpace is "+reqSpace);
    if (freeSpace < reqSpace) {
      if (showmessage){
        // Array order fills the message pattern's arguments: current free space first, required
        // space second.
        Object[] objs = { Long.toString(freeSpace) , Long.toString(reqSpace)};
	      MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(
				  resolveString("$L(" + resourceBundle + ", CYNCR8209I)")));
        InstallUtilities.showInfoMsg (form.format(objs));
      }
      TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD, " return false");
      return false;
    }
		TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD, " return true");
    return true;
   }   
}
