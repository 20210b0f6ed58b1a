package com.welnomex.was;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the JMX delegates of the WebSphere versions (com.welnomex.ws6.JMXDelegate): what they
 * share beyond their own admin and configuration service calls.
 */
public abstract class JMXDelegateBase {

	public static final String TRACE_COMPONENT =
	    "CYN.trc.datacollector.JMXDelegateBase";

	public static final IExtendedLogger TRC_LOGGER =
	    LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * The application install root of the server (installedApps/cell under the user install
	 * directory), or null if it does not exist.
	 */
	public abstract String getAppInstallRoot();

	/**
	 * First step of the delegate's initialization. The admin parameters of the delegates (process
	 * name and type, cell, node, install directory) are read from the server's AdminService in
	 * their constructors, so the base has none of its own to fill in.
	 */
	protected void initAdminParams() {
	}

	/**
	 * The binaries of the applications deployed in the server: the path of each directory under
	 * the application install root (one per installed application). Empty when the install root
	 * does not exist.
	 */
	public Set getDeployedApplications() {
		final String METHOD = "getDeployedApplications";
		Set result = new HashSet();
		String root = getAppInstallRoot();
		if (root != null) {
			File[] apps = new File(root).listFiles();
			if (apps != null) {
				for (int i = 0; i < apps.length; i++) {
					if (apps[i].isDirectory()) {
						result.add(apps[i].getPath());
					}
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		return result;
	}
}
