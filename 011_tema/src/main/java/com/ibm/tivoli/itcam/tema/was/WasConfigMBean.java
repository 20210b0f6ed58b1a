package com.ibm.tivoli.itcam.tema.was;

/**
 * Represents the configuration of one WebSphere Application Server
 * 
 */
public interface WasConfigMBean
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n\n5724-L62\n\n(C) Copyright Acme Ltd. 2006,2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n@(#)82 1.4.1.2 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was/WasConfigMBean.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 6/7/09 07:13:37\n\n";
	public static final String ID = "@(#)82 1.4.1.2 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was/WasConfigMBean.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 6/7/09 07:13:37";
    public static final String MAINT = "@(#) PK75213";
    /**
     * These values are returned by getProcessType, and setProcessType(String) maps names onto
     * them; 0 means neither managed nor unmanaged.
     */
    public static final int PROCESS_TYPE_UNKNOWN = 0;
    public static final int PROCESS_TYPE_MANAGED = 6;
    public static final int PROCESS_TYPE_UNMANAGED = 7;

    /**
     * The file to which the JVM standard output is redirected.
     */
    public String getJVStdoutFileName();

    /**
     * The file to which the JVM standard error is redirected.
     */
    public String getJVStderrFileName();

    /**
     * The file for Native Stdout.
     */
    public String getNativeStdoutFileName();

    /**
     * The file for Native Stderr.
     */
    public String getNativeStderrFileName();

    /**
     * Return the configured size of a connection pool.
     * 
     * @param name
     */
    public Integer getConnectionPoolSize(String name);

    /**
     * A cell-scoped variable.
     * 
     * @return String null if the name isn't found
     */
    public String getCellVariable(String name);

    /**
     * A node-scoped variable.
     */
    public String getNodeVariable(String name);

    /**
     * A server-scoped variable.
     */
    public String getServerVariable(String name);

    /**
     * The name of the server as known by the admin config system.
     *  
     */
    public String getShortName();

    /**
     * The name of the cluster of which this server is a member, or null if the
     * server is not a member of a cluster.
     *  
     */
    public String getClusterName();

    /**
     * Name of the running server.
     */
    public String getServerName();

    /**
     * Name of the node the server belongs to.
     */
    public String getNodeName();

    /**
     * Name of the cell the server belongs to.
     */
    public String getCellName();

    //weight for cluster members ;if a server is not a cluster member, -1
    // should be returned
    public int getWeight();

    /**
     * Find the type of process that this running instance is. This abstracts
     * the difference between a managed appserver and an un-managed appserver by
     * providing probe code with a way to known what type of process is running
     * for this instance of a probe.
     * 
     * @return int which represents the type of process that this is. The
     *         possible types are PROCESS_TYPE_UNKNOWN,
     *         PROCESS_TYPE_MANAGED,PROCESS_TYPE_UNMANAGED.
     */
    public int getProcessType();

    /**
     * Returns the version of the WAS product with the given id.
     */
    public String getServerVersion(String id);

}
