/*
 * Gives every MonitoringFacade query an empty answer, so a subclass need only override the queries
 * it can serve. Each method returns null except getLiveHTTPSessionsCount, which returns -1, since
 * an int cannot be null. Code that calls this class directly must therefore check every runtime
 * object, set, list, dump and snapshot for null before using it.
 */
package com.ibm.tivoli.itcam.dc;

import com.welnomex.command.monitoring.ClusterRuntime;
import com.welnomex.command.monitoring.JMSRuntime;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.MonitoringFacade;
import com.welnomex.command.monitoring.ORBData;
import com.welnomex.command.monitoring.PerfSnapshot;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.monitoring.ServerRuntime;

import java.util.ArrayList;
import java.util.Set;

/**
 * The MonitoringFacadeBaseImpl defines the default implementation of the
 * MonitoringFacade interface. All of the methods defined in the
 * interface are no-op by default. 
 */

public class MonitoringFacadeBaseImpl implements MonitoringFacade
{
	public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n\n" + "@(#)33 1.2 " +
      "itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/MonitoringFacadeBaseImpl.java, " +
      "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 " +
      "11/22/06 11:16:07\n\n";

	/**
	 * Null here means no cluster runtime data is available; the same holds for every
	 * object-returning method below.
	 */
	public ClusterRuntime getClusterRuntime()
	{
		return null;
	}

	public ServerRuntime getServerRuntime()
	{
		return null;
	}

	public Set getApplications()
	{
		return null;
	}

    public Set getWebAppComponents()
    {
    	return null;
    }

	public Set getEJBComponents()
	{
		return null;
	}

	public Set getConnectorConnectionPools()
	{
		return null;
	}

	public Set getConnectorConnections()
	{
		return null;
	}

	public Set getExecuteQueues()
	{
		return null;
	}

	public Set getJDBCConnectionPools()
	{
		return null;
	}

	public Set getServletSessions()
	{
		return null;
	}

	public JMSRuntime getJMSRuntime()
	{
		return null;
	}

	public JTARuntime getJTARuntime()
	{
		return null;
	}
	
	public Set getJTARuntimes()
	{
		return null;
	}

	public ORBData getORBData()
	{
		return null;
	}

	public String getThreadDump()
	{
		return null;
	}

	/**
	 * Both arguments are ignored, so any group and thread name give null.
	 */
	public ArrayList getStackTrace(String groupName, String threadName)
	{
		return null;
	}

	/**
	 * populateActivity is ignored and no summary is built.
	 */
	public PerfSummary getPerfSummary(boolean populateActivity)	
	{
		return null;
	}
	
	public PerfSnapshot getPerfSnapShot()
	{
		return null;
	}
	
	/**
	 * -1 marks the count as unavailable, so callers must not treat it as zero sessions.
	 */
	public int getLiveHTTPSessionsCount() {
		return -1;
	}
}
