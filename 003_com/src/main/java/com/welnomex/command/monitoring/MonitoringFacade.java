package com.welnomex.command.monitoring;

import java.util.ArrayList;
import java.util.Set;

/**
 * Source of runtime statistics. Most results are Sets of statistics objects, the rest are single
 * runtime views.
 */
public interface MonitoringFacade {
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n\n" +
		"(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
		"@(#)15   1.2   ppe.zprobe/src/java/com/welnomex/command/monitoring/MonitoringFacade.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:05:09\n";

	/**
	 * The method returns the cluster runtime.
	 *
	 * @return com.welnomex.command.monitoring.ClusterRuntime;
	 */
	public ClusterRuntime getClusterRuntime();
	public ServerRuntime getServerRuntime();
	/**
	 * The methods return statistics object.
	 */
	public Set getApplications();
	public Set getWebAppComponents();
	public Set getEJBComponents();
	public Set getConnectorConnections();
	public Set getExecuteQueues();
	public Set getJDBCConnectionPools();
	public Set getServletSessions();
	public JMSRuntime getJMSRuntime();	
	public JTARuntime getJTARuntime();
	public Set getConnectorConnectionPools();
	public Set getJTARuntimes();
	public ORBData getORBData();
	/**
	 * The JVM's thread dump, and the stack of a thread by group and name, where the server's
	 * runtime gives them.
	 */
	public String getThreadDump();
	public ArrayList getStackTrace(String groupName, String threadName);
	public int getLiveHTTPSessionsCount();
}
