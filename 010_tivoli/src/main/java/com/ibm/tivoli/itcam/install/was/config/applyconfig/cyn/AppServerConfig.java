/*
 * Declares the operations an installer uses on an application server's configuration: topology
 * queries for servers, clusters, nodes and host names; get and set pairs for per-server settings
 * such as class path, system properties, environment variables, PMI, custom services, command line
 * arguments and the security policy; backup, restore, commit and reset of the configuration; and
 * version, operating system and Java queries. Every method declares UnsupportedMethodException, so
 * each call site must deal with it. Lists come back as raw Vectors, so the interface does not fix
 * their element type.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import java.util.Properties;
import java.util.Vector;

/**
 * The configuration of an application server: its servers, clusters and nodes and the settings
 * the data collector needs in them (class path, system properties, environment, PMI, custom
 * service, command line, security policy). BaseConfigImpl implements none of it.
 */
public interface AppServerConfig {

    /**
     * WS5ConfigImpl answers this through wsadmin, passing it the path serverName.properties in its
     * file location, or in file reading mode by loading that file itself; it returns null when no
     * attributes come back or the attribute is missing.
     */
    String getServerAttribute(String serverName, String attributeName) throws UnsupportedMethodException;

    Vector getServersForHost(String hostName) throws UnsupportedMethodException;

    Vector getServersForCluster(String clusterName) throws UnsupportedMethodException;

    Vector getApplicationServers() throws UnsupportedMethodException;

    /**
     * The hostname and port overloads take the port as an int, while WS5ConfigImpl's constructor
     * takes it as a String.
     */
    Vector getApplicationServers(String hostname, int port) throws UnsupportedMethodException;

    Vector getClusters() throws UnsupportedMethodException;

    Vector getClusters(String hostname, int port) throws UnsupportedMethodException;

    /**
     * Setters return a boolean result and their getters the value, mostly as a String;
     * getCustomService gives Properties and getSharedLibraryVariable a Vector.
     */
    boolean setClasspath(String serverName, String classpath) throws UnsupportedMethodException;

    String getClasspath(String serverName) throws UnsupportedMethodException;

    Vector getHostNamesForCluster(String clusterName) throws UnsupportedMethodException;

    Vector getNodes() throws UnsupportedMethodException;

    Vector getServersForNode(String nodeName) throws UnsupportedMethodException;

    Vector getClustersForNode(String nodeName) throws UnsupportedMethodException;

    String getNodeForServer(String serverName) throws UnsupportedMethodException;

    boolean setSystemProperty(String serverName, String var, String value) throws UnsupportedMethodException;

    boolean setEnvVariable(String serverName, String var, String value) throws UnsupportedMethodException;

    boolean setPmiSettings(String serverName, String moduleName, String level) throws UnsupportedMethodException;

    boolean setCustomService(String serverName, String serviceName, String description, String className, boolean enable, String classpath) throws UnsupportedMethodException;

    boolean setCommandLineArgs(String serverName, String argument) throws UnsupportedMethodException;

    /**
     * Shared library variables are addressed by node name, not server name, unlike the other
     * setters.
     */
    boolean setSharedLibraryVariable(String nodeName, String var, String value) throws UnsupportedMethodException;

    String getSystemProperty(String serverName, String var) throws UnsupportedMethodException;

    String getEnvVariable(String serverName, String var) throws UnsupportedMethodException;

    String getPmiSettings(String serverName, String moduleName) throws UnsupportedMethodException;

    Properties getCustomService(String serverName, String serviceName) throws UnsupportedMethodException;

    String getCommandLineArgs(String serverName) throws UnsupportedMethodException;

    Vector getSharedLibraryVariable(String nodeName, String var) throws UnsupportedMethodException;

    boolean setSecurityPolicy(String serverName, String policy) throws UnsupportedMethodException;

    String getSecurityPolicy(String serverName) throws UnsupportedMethodException;

    /**
     * Two overloads exist, this one without arguments and one taking a backup command;
     * restoreConfig takes no argument at all.
     */
    String backupConfig() throws UnsupportedMethodException;

    boolean restoreConfig() throws UnsupportedMethodException;

    boolean commitConfig(String serverName) throws UnsupportedMethodException;

    boolean resetConfig(String serverName) throws UnsupportedMethodException;

    String getAppServerVersion(String serverName) throws UnsupportedMethodException;

    String getAppServerProcessType(String serverName) throws UnsupportedMethodException;

    String getOSName(String serverName) throws UnsupportedMethodException;

    String getOSVersion(String serverName) throws UnsupportedMethodException;

    String getOSArchitecture(String serverName) throws UnsupportedMethodException;

    String getHostNameForNode(String nodeName) throws UnsupportedMethodException;

    String getNativeStdout(String serverName) throws UnsupportedMethodException;

    int getRMIBootstrapPort(String serverName) throws UnsupportedMethodException;

    String backupConfig(String backupCmd) throws UnsupportedMethodException;

    String getVersionForNode(String nodeName) throws UnsupportedMethodException;

    boolean setShutdownClass(String serverName, String serviceName, String className) throws UnsupportedMethodException;

    String getJavaVersion(String serverName) throws UnsupportedMethodException;

    String getJavaType(String serverName) throws UnsupportedMethodException;

    String getDomainName() throws UnsupportedMethodException;

    /**
     * getProfileName and getWasBaseVersion take an install home path instead of a server name.
     */
    String getProfileName(String wasHome) throws UnsupportedMethodException;

    String getWasBaseVersion (String wasHome) throws UnsupportedMethodException;

    /**
     * This interface defines no constants for the int type.
     */
    Vector getServersOfType(int type, String nodeName) throws UnsupportedMethodException;

    boolean commitUnconfig(String serverName) throws UnsupportedMethodException;

    boolean updatePmiSettings(String serverName, boolean enabled, String pmiSetting) throws UnsupportedMethodException;

    boolean setAppServerVersion(String serverName, String version) throws UnsupportedMethodException;

    /**
     * deleteCustomService and deleteShutdownClass take the same server and service name arguments
     * as setCustomService and setShutdownClass; deleteVariable takes a variable name.
     */
    boolean deleteCustomService(String serverName, String serviceName) throws UnsupportedMethodException;

    boolean deleteVariable(String serverName, String variableName) throws UnsupportedMethodException;

    boolean deleteShutdownClass(String serverName, String serviceName) throws UnsupportedMethodException;
}
