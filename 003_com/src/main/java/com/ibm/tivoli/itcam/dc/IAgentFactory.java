package com.ibm.tivoli.itcam.dc;

import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.INetworkAgentServiceProvider;

/**
 * The IAgentFactory defines the interface to the factory class that returns
 * the service providers of the Event agent and the Network agent.
 */

public interface IAgentFactory
{
	public static final String COPYRIGHT = 
      "Licensed Materials - Property of Example Corp\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright Example Corp. 2009 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n\n" + "@(#)57 1.1 " +
      "itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/IAgentFactory.java, " +
      "am_ppe.probe, itcam_wr_7102, 201102241319 " +
      "5/6/09 16:22:45\n\n";
    
	public static final String MAINT = "@(#) 196142";

	   public IEventAgentServiceProvider getEventAgent();
	   
	   public INetworkAgentServiceProvider getNetworkAgent();

}
