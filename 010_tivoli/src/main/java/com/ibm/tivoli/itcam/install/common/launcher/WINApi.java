/*
 * Answers the platform lookups for Windows. The temp directory comes from the wizard service,
 * explorer and notepad are returned as bare names for the system path to find, and the Java
 * command points at a JRE under the current directory. Browser and PDF commands come from new
 * WINBrowser and WINAcrobatReader objects, whose base constructors run the search. So each call
 * repeats the search and returns null when nothing was found.
 */
package com.ibm.tivoli.itcam.install.common.launcher;

import com.ibm.tivoli.itcam.install.common.launcher.util.AcrobatReader;
import com.ibm.tivoli.itcam.install.common.launcher.util.Browser;
import com.ibm.tivoli.itcam.install.common.launcher.util.DGYUtil;
import com.ibm.tivoli.itcam.install.common.launcher.util.WINAcrobatReader;
import com.ibm.tivoli.itcam.install.common.launcher.util.WINBrowser;
import com.installshield.wizard.service.WizardServices;

public class WINApi implements PlatformApi {
	public static final String COPYRIGHT =
		"OCO Source Materials\n" +
		"\n" +
		"Licensed Materials - Property of IBM\n" +
		"\n" +
		"5724-C02\n" +
		"\n" +
		"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private String fs = System.getProperty("file.separator");
	
	public String getSystemTempDir(){
		WizardServices wizardService;
		// The shared wizard service from DGYUtil resolves the $D(temp) directory variable into a
		// path.
		wizardService = DGYUtil.getWizardService();
	    return wizardService.resolveString("$D(temp)");
	}

	public String getBrowserCmd(){
		Browser browser = new WINBrowser();
		return browser.getBrowserCommand();
	}

	public String getPdfCmd(){
		AcrobatReader rdr = new WINAcrobatReader();
		return rdr.getReaderCommand();
	}

	public String getInfViewer(){
		return null;
	}

	public String getCurrentDir(){
		String currentDir = 
				System.getProperty("user.dir") + fs;
		return currentDir;
	}
	
	public String getShellCmdExplore(){
		return "explorer";
	}
	
	public String getShellCmdTextpad(){
		return "notepad";
	}
	
	public String getShellCmdJava(){
		String currentDir = 
			System.getProperty("user.dir") + fs;
		// Joins user.dir, the separator and a backslash-written relative path with ';' classpath
		// separators. For example, user.dir C:\inst gives "C:\inst\bin\jre -cp
		// .;Instmgr.jar;hursley.jar".
		return currentDir + "bin\\jre -cp .;Instmgr.jar;hursley.jar";
	}

}
