/*
 * Answers the platform lookups with fixed slash-style paths built from the JVM file separator.
 * Browser and PDF commands come from new SOLBrowser and SOLAcrobatReader objects, whose Browser
 * and AcrobatReader base constructors run the search. So each call repeats the search and returns
 * null when nothing was found.
 */
package com.ibm.tivoli.itcam.install.common.launcher;

import com.ibm.tivoli.itcam.install.common.launcher.util.AcrobatReader;
import com.ibm.tivoli.itcam.install.common.launcher.util.Browser;
import com.ibm.tivoli.itcam.install.common.launcher.util.SOLAcrobatReader;
import com.ibm.tivoli.itcam.install.common.launcher.util.SOLBrowser;

public class SOLApi implements PlatformApi {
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

	/**
	 * Read once per instance; with "/" as separator the temp directory below comes out as "/tmp/".
	 */
	private String fs = System.getProperty("file.separator");
	
	public String getSystemTempDir(){
		String tempDir = fs + "tmp" + fs;
		return tempDir;
	}

	public String getBrowserCmd(){
		Browser browser = new SOLBrowser();
		return browser.getBrowserCommand();
	}

	public String getPdfCmd(){
		AcrobatReader rdr = new SOLAcrobatReader();
		return rdr.getReaderCommand();
	}

	public String getInfViewer(){
		// No INF viewer is offered here, so callers get null.
		return null;
	}

	public String getCurrentDir(){
		String currentDir = 
			System.getProperty("user.dir") + fs;
		return currentDir;
	}

	public String getShellCmdExplore(){
		// The returned string carries the -d option after the program path, not just the path.
		return fs + "usr" + fs + "openwin" + fs + "bin" + fs + "filemgr -d";
	}

	public String getShellCmdTextpad(){
		return fs + "usr" + fs + "openwin" + fs + "bin" + fs + "textedit";
	}
	public String getShellCmdJava(){
		// Classpath entries are ':'-separated, and $CLASSPATH is left as literal text for a shell
		// to expand.
		return "java -classpath .:utils.jar:$CLASSPATH";
	}

}
