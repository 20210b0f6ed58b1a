/*
 * Declares the per-platform lookups the launcher needs: temp and current directories, browser, PDF
 * and INF viewer commands, and shell commands for a file explorer, a text editor and a Java
 * launch.
 */
package com.ibm.tivoli.itcam.install.common.launcher;

public interface PlatformApi {
	String COPYRIGHT =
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

	public String getSystemTempDir();

	public String getBrowserCmd();

	public String getPdfCmd();

	public String getInfViewer();

	public String getCurrentDir();

	public String getShellCmdExplore();

	public String getShellCmdTextpad();

	public String getShellCmdJava();

}
