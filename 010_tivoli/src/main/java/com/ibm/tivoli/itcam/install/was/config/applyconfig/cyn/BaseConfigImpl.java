/*
 * Gives a default implementation of AppServerConfig in which each method throws
 * UnsupportedMethodException. A concrete configuration class therefore only overrides the
 * operations its back end can perform, and callers must be ready to catch that exception for the
 * rest. The protected constructors store connection details, either as connection type, host and
 * port or as a single URL, together with credentials in protected fields that subclasses read. No
 * method here touches the network or keeps any other state.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import java.util.Properties;
import java.util.Vector;

public class BaseConfigImpl implements AppServerConfig {
	public static final String COPYRIGHT =
		"OCO Source Materials\n\n" +
		"Licensed Materials - Property of IBM\n\n" +
		"5724-C02\n\n" +
		"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)94 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/BaseConfigImpl.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:33";

	/**
	 * Host, port and connection type are set only by the first constructor and the URL only by the
	 * second; whichever group is not set stays null, while user and password are set by both.
	 */
	protected String _host;
	protected String _port;
	protected String _conntype;
	protected String _user;
	protected String _password;
	protected String _url;
	
	/**
	 * Protected, so only subclasses and classes in this package can build one; values are stored
	 * as given, without checks.
	 */
	protected BaseConfigImpl(String conntype, String host, String port, String user, String password){
		_host = host;
		_port = port;
		_conntype = conntype;
		_user = user;
		_password = password;
	}
	
	/**
	 * Alternative form that records a URL instead of host, port and connection type.
	 */
	protected BaseConfigImpl(String url, String user, String password){
		_url = url;
		_user = user;
		_password = password;
	}
	
	/**
	 * Subclasses override the attribute and discovery queries that follow; calling one that is not
	 * overridden ends in UnsupportedMethodException rather than returning null or an empty Vector.
	 */
	public String getServerAttribute(String serverName, String attributeName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public Vector getServersForHost(String hostName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	public Vector getServersForCluster(String clusterName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	public Vector getApplicationServers() throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}


	/**
	 * The host and port arguments are ignored here, as are the arguments of every method in this
	 * class.
	 */
	public Vector getApplicationServers(String hostname, int port)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	public Vector getClusters() throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	public Vector getClusters(String hostname, int port)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	/**
	 * Setters declare a boolean success result, but none returns here; each throws before any
	 * change is made.
	 */
	public boolean setClasspath(String serverName, String classpath)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String getClasspath(String serverName) throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	public Vector getHostNamesForCluster(String clusterName) throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}
	public Vector getNodes() throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}
	public Vector getServersForNode(String nodeName) throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}
	public Vector getClustersForNode(String nodeName) throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}
	public String getNodeForServer(String serverName) throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}

	public boolean setSystemProperty(String serverName, String var, String value)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public boolean setEnvVariable(String serverName, String var, String value)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public boolean setPmiSettings(String serverName, String moduleName, String level)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	/**
	 * The enable flag and classpath are accepted but unused, so nothing is registered.
	 */
	public boolean setCustomService(String serverName, String serviceName,
			String description, String className, boolean enable, String classpath)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	public boolean setCommandLineArgs(String serverName, String argument) 
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	

	public boolean setSharedLibraryVariable(String nodeName, String var, String value)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	/**
	 * Getters throw rather than return null, so an unsupported read is never mistaken here for a
	 * missing value.
	 */
	public String getSystemProperty(String serverName, String var)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String getEnvVariable(String serverName, String var)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String getPmiSettings(String serverName, String moduleName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	
	public Properties getCustomService(String serverName, String serviceName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	/**
	 * Command-line arguments are read back as one String here and set one argument at a time
	 * through setCommandLineArgs; both throw in this class.
	 */
	public String getCommandLineArgs(String serverName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public Vector getSharedLibraryVariable(String nodeName, String var)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public boolean setSecurityPolicy(String serverName, String policy)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String getSecurityPolicy(String serverName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	/**
	 * backupConfig and the backupConfig(String) form further down both throw, so no backup is made
	 * and restoreConfig has nothing to restore here.
	 */
	public String backupConfig() throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public boolean restoreConfig() throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	/**
	 * Commit and reset throw too, so no configuration change is ever saved or discarded by this
	 * class.
	 */
	public boolean commitConfig(String serverName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public boolean resetConfig(String serverName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	/**
	 * Version, process type and OS queries all throw here; callers needing them must use a
	 * subclass that overrides each one separately.
	 */
	public String getAppServerVersion(String serverName)
	throws UnsupportedMethodException {
	throw new UnsupportedMethodException();
	}
	
	public String getAppServerProcessType(String serverName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String getOSName(String serverName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String getOSVersion(String serverName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String getOSArchitecture(String serverName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
		
	public String getHostNameForNode(String nodeName) throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String getNativeStdout(String serverName)
			throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	
	/**
	 * An int getter cannot signal absence with null, so throwing is the only failure path here as
	 * well.
	 */
	public int getRMIBootstrapPort(String serverName) throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public String backupConfig(String backupCmd) throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	public String getVersionForNode(String nodeName) throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	public boolean setShutdownClass(String serverName, String serviceName, String className)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	public String getJavaVersion(String serverName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	public String getJavaType(String serverName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
	
	public String getDomainName() 
	throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}
	
	public String getProfileName(String wasHome)
	throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}
	
	public String getWasBaseVersion (String wasHome)
	throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}
	/**
	 * The numeric type code is left for overriding classes to interpret; this version does not
	 * read it.
	 */
	public Vector getServersOfType(int type, String nodeName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public boolean commitUnconfig(String serverName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public boolean updatePmiSettings(String serverName, boolean enabled,
			String pmiSetting) throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	public boolean setAppServerVersion(String serverName, String version)
	throws UnsupportedMethodException {
	throw new UnsupportedMethodException();
	}
	/**
	 * Delete operations mirror the setters: each throws, so nothing is removed.
	 */
	public boolean deleteCustomService(String serverName, String serviceName) 
	throws UnsupportedMethodException{
		throw new UnsupportedMethodException();
	}
	public boolean deleteVariable(String serverName, String variableName)
	throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}

	/**
	 * Last of the delete operations; like every method here it throws without inspecting its
	 * arguments.
	 */
	public boolean deleteShutdownClass(String serverName, String serviceName) throws UnsupportedMethodException {
		throw new UnsupportedMethodException();
	}
}
