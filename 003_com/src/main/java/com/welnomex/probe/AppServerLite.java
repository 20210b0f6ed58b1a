/*
 * Declares a subset of AppServer's methods with the same signatures, covering product, platform,
 * installation and file-system details and leaving out naming, monitoring, request and lifecycle
 * calls. It extends nothing, so an AppServer implementation satisfies it only by declaring it too.
 */
package com.welnomex.probe;

import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.RemoteFile;

import java.util.ArrayList;
import java.util.Set;

/** 5/3/06 12:55:03 java/com/welnomex/probe/AppServerLite.java, itcam.dc-ppe.probe, itcam_wr_7102 1.2 */

/**
 * This interface contains a subset of <code>AppServer</code> methods. 
 *
 */
public interface AppServerLite {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example Vendor\n" +
			"\n" +
			"5724-L62\n" +
			"\n" +
			"(C) Copyright Example Vendor Inc. 2006 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" +
			"\n" +
			"@(#)35 1.2 itcam.dc/ppe.probe/java/com/welnomex/probe/AppServerLite.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/3/06 12:55:03\n" +
			"\n";

	public void initialize();
	
	public int getAdminServerPort();

	public AppServerInfo getAppServerInfo();

	public String getProductName();

    public String getProductVersion();

	public String getProductEdition();

	public String getAppServerPlatform();

	public String getStartupDirectory();

	public ArrayList getTransports();
	
	/**
	 * The type argument selects which set of root binaries is returned.
	 */
	public ArrayList getRootBinaries(int appserver_type);
	
	/**
	 * Locates a file or directory by absolute path, while the overload below starts from a parent
	 * RemoteFile and takes an extra flag; both take the server type.
	 */
	public RemoteFile getRemoteFile(String absolutePathName, int application_server_type);
	
	public RemoteFile getRemoteFile(RemoteFile parentRemoteFile,
		 int application_server_type, boolean flag);
	
	public String getAppInstallRoot();
    
    public Set getServerConfigInfo();

}
