package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds a topology model from flat properties. A key's dot count selects its kind: one part for
 * cells, clusters and nodes, two parts for their children, three parts for server attributes.
 * Values use the form "name(path:file#id)". Lookups are keyed by the path part.
 */
public class TopologyParser {
      
	public static final String COPYRIGHT =
	    "OCO Source Materials\n\n" +
	    "Licensed Materials - Property of Acme Software\n\n" +
	    "5724-C02\n\n" +	    
	    "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
	
	public static final String ID = "@(#)92 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/TopologyParser.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:29";
	
	private Properties properties;
	
	Vector clusters = new Vector();
	Vector node = new Vector();
	Vector servers = new Vector();
	Vector cells = new Vector();
	Vector clusterpropName = new Vector();
	/**
	 * Maps each full path to the raw property value. getAppServerProcessType reads the short name
	 * back from that raw value.
	 */
	Hashtable maps = new Hashtable();
	
	Properties clusterprops = new Properties();
	
	/**
	 * Holds the paths of all cluster members, built by parseClusterMembers. removeClusters filters
	 * against this list.
	 */
	Vector clusterServers = new Vector();
	Hashtable clusterMembers = new Hashtable();
	Hashtable clustermembermaps = new Hashtable();
	
    String cellName = null;
    Hashtable nodeversions = new Hashtable();
    Hashtable serverversions = new Hashtable();
    Hashtable serverStdout = new Hashtable();
    Hashtable isPortal = new Hashtable();
    Hashtable nodeprocessType = new Hashtable();
    Hashtable serverprocessType = new Hashtable();
    Hashtable serverRMIBootstrapHost = new Hashtable();
    Hashtable serverRMIBootstrapPort = new Hashtable();
    Hashtable nodeHosts = new Hashtable();
    private String javaVersion = null;
    private String javaType = null;
    private String osVersion =null;
    private String osName =null;
    private String osArchitecture =null;
    private boolean isNDSetUP = false;
    
    protected String dmgrRMIBootstrapHostString = "";
    protected String dmgrRMIBootstrapPortString = "";
	protected int dmgrRMIBootstrapPortNumber = -1;
	private static String MANAGED_SERVER_PROCESSTYPE = "ManagedProcess";
	private static String NODE_AGENT_PROCESSTYPE = "NodeAgent";
	private static String DEPLOYMENT_MGR_PROCESSTYPE = "DeploymentManager";
	private static String UNMANAGED_SERVER_PROCESSTYPE = "UnManagedProcess";
	private static String NODE_AGENT_SERVER_NAME ="nodeagent";
	private static String DMGR_AGENT_SERVER_NAME = "dmgr";
    
	/**
	 * Constructor
	 * 
	 * @param props
	 *            entire set of properties describing the topology
	 */
	public TopologyParser(Properties props) {
		properties = props;
		parseTopology();
	}

	/**
	 * Leaves properties null and does not run parseTopology.
	 */
	private TopologyParser() {
	}

    public TopologyParser(String fileName)   {
        try {
        properties = new Properties();
        FileInputStream in = new FileInputStream(fileName);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        parseTopology();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Get complete name of a server as needed by CYN queries
	 * 
	 * @param name
	 *            Full name of a server
	 * @return String Complete name
	 */
	public String getCompleteName(String name) {
		return (String) maps.get(name);
	}

	/**
	 * Print the vector
	 * 
	 * @param vector
	 *            Vector
	 */
	private void printVector(Vector vector) {

		for (int i = 0; i < vector.size(); i++) {
			System.out.println(vector.get(i));
		}
	}

    /**
     * Example: node "cells/c/nodes/n1" and server "cells/c/nodes/n1/servers/s1" give "n1_s1". The
     * server path must contain "/servers/" (see getNodeForServer).
     */
    public String getUniqueServerName(String serverName) {
		String nodeName = getNodeForServer(serverName);
        int index = nodeName.lastIndexOf("/");
		int serverindex = serverName.lastIndexOf("/");
		return nodeName.substring(index + 1) + "_"
        + serverName.substring(serverindex + 1);
	}
	
	/**
	 * The server argument is ignored. All three OS values describe the JVM that ran parseTopology,
	 * not the server.
	 */
	public String getOSVersion(String server) {
	    return osVersion;
	}
	
	public String getOSName(String server) {
	    return osName;
	}
	
	public String getOSArchitecture(String server) {
	    return osArchitecture;
	}
	
	public String getCellName()
	{
	    // Throws if no cell key was parsed. With several cells, the first one enumerated wins.
	    return (String)cells.get(0);
	}
	
	public Vector getNodes()
	{
	    return node;
	}
	

	public String getJavaType() {
        return javaType;
    }

    public String getJavaVersion() {
        return javaVersion;
    }
	
    public String getHostNameForNode(String nodeName)
    {
        return (String)nodeHosts.get(nodeName);
    }
	
	public Vector getClusters()
	{
	    return clusters;
	}
	
	/**
	 * Get the names of all the servers for a particular node.
	 * 
	 * @param nodeName
	 *            Name of the node
	 * @return Vector
	 */
	public Vector getAllServersForNode(String nodeName) {
		
		Vector result = new Vector();
		
		Enumeration serverElements = servers.elements();
		String matchString = nodeName + "/";
		String temp=null;
		while (serverElements.hasMoreElements()) {
			temp = (String) serverElements.nextElement();
			// This is a substring match, not a prefix match. The trailing "/" keeps "n1" from
			// matching "n10/".
			if(temp.indexOf(matchString) > -1) {
				result.add(temp);
			}
		}
		return result;
	}
	
	private Vector removeClusters(Vector servers)
	{
		Vector result = new Vector();
		
		for(int i=0;i<servers.size();i++)
		{
		    if(!clusterServers.contains((String)servers.get(i)))
		    {
		        result.add((String)servers.get(i));
		    }
		}
		return result;
	}

	/**
	 * Get the names of all the servers for a particular node that are not part
	 * of any cluster.
	 * 
	 * @param nodeName
	 *            Name of the node
	 * @return Vector
	 */
	public Vector getNonClusterServersForNode(String nodeName) {
		return removeClusters(getAllServersForNode(nodeName));
	}
	
	/**
	 * Get the names of servers that are not part of any cluster
	 * for entire setup
	 * 
	 * @return Vector
	 */
	public Vector getAllNonClusterApplicationServers()
	{
		return removeClusters(getAllApplicationServers());
	}

	/**
	 * Get a complete list of the names of all the application servers in the
	 * configuration.
	 * 
	 * @return Vector
	 */
	public Vector getAllApplicationServers() {

		// Returns the internal vector itself, so callers that modify it change this parser's
		// state.
		return servers;
	}

	/**
	 * Get the location of stdout for an app server
	 * 
	 * @param server
	 *            Full server name as required by CYN
	 */
	public String getAppServerStdout(String server) {
	    
		String stdout = (String) serverStdout.get(server);
	
	    if (stdout == null)
    	{
    		// The variable is left unexpanded for whoever consumes the path.
    		stdout = "${SERVER_LOG_ROOT}/native_stdout.log";
    	}
    	
		return stdout;
	}
	
    /**
     * Check whether the specified server is a WebSphere Portal
     *  
     * @param server Full server name
     * @return true if the server is a portal server
     */
    public boolean isServerPortal(String server)
    {
		String sType = (String)isPortal.get(server);
	    // Returns false when the server has no "isportal" property.
	    return "true".equalsIgnoreCase(sType);	    
    }

	/**
	 * Get the version of an app server
	 * 
	 * @param server
	 *            Full server name as required by CYN
	 */
	public String getAppServerVersion(String server) {
		String version = (String) serverversions.get(server);
		if (version == null) {
			// Falls back to the last version seen on the same node.
			version = (String) nodeversions.get(getNodeForServer(server));
		}
		return version;
	}

	/**
	 * Get the version for a node
	 * 
	 * @param nodeName
	 *            node name
	 */
	public String getVersionForNode(String nodeName) {
		String version = (String) nodeversions.get(nodeName);
		return version;
	}

	/**
	 * Get the processType of an app server
	 * 
	 * @param server
	 *            Full server name as required by CYN
	 * @return Process type of the server
	 */
	public String getAppServerProcessType(String server) {
		
		String processType = (String) serverprocessType.get(server);
		if (processType == null) {
			processType = (String) nodeprocessType.get(getNodeForServer(server));
		}
		// Only applies once some server is a NodeAgent or DeploymentManager. Otherwise the result
		// stays null. The server must be a key in maps, or the tokenizer gets null and throws.
		if(processType==null && isNDSetUP)
		{
		    String cName = getCompleteName(server);
			// Example: "nodeagent(cells/c/nodes/n/servers/nodeagent:server.xml#Server_1)" yields
			// first token "nodeagent".
			StringTokenizer st = new StringTokenizer(cName,"(:#)");
			String firstToken =(String)st.nextElement();
			if(firstToken.equals(NODE_AGENT_SERVER_NAME))
			{
			    processType=NODE_AGENT_PROCESSTYPE;			    
			}
			else if(firstToken.equals(DMGR_AGENT_SERVER_NAME))
			{
			    processType=DEPLOYMENT_MGR_PROCESSTYPE;
			}
			else
			{
			    processType=MANAGED_SERVER_PROCESSTYPE;
			}
		}
		return processType;
	}

	/**
	 * Get the rmi bootstrap host of an app server
	 * 
	 * @param server
	 *            Full server name as required by CYN
	 * @return RMI bootstrap host of the server
	 */
	public String getAppServerRMIBootstrapHost(String server) {

		String appsvrRMIBootstrapHostString = (String)serverRMIBootstrapHost.get(server);
	    		
		return appsvrRMIBootstrapHostString;
	}


	/**
	 * Get the rmi bootstrap port of an app server
	 * 
	 * @param server
	 *            Full server name as required by CYN
	 * @return RMI bootstrap port of the server
	 */
	public int getAppServerRMIBootstrapPort(String server) {

		String appsvrRMIBootstrapPortString = (String)serverRMIBootstrapPort.get(server);
		
		// Returns -1 both when no port was given and when it is not a number.
		int appsvrRMIBootstrapPortNumber = -1;
		if(appsvrRMIBootstrapPortString != null) {
			try
			{
			    appsvrRMIBootstrapPortNumber = Integer
				    .parseInt(appsvrRMIBootstrapPortString);
			}
			catch(Exception ignore)
			{
			    
			}
		}
		
		return appsvrRMIBootstrapPortNumber;
	}

	

	/**
	 * Get the rmi bootstrap host of dmgr
	 * 
	 * @return RMI bootstrap host of the server
	 */
	public String getDeploymentManagerRMIBootstrapHost() {
		return dmgrRMIBootstrapHostString;
	}


	/**
	 * Get the rmi bootstrap port of dmgr
	 * 
	 * @return RMI bootstrap port of the server
	 */
	public int getDeploymentManagerRMIBootstrapPort() {
		return dmgrRMIBootstrapPortNumber;
	}

	
	
	/**
	 * Return list of servers for a cluster
	 * 
	 * @param cluster
	 *            Name of the cluster
	 * @return Vector
	 */
	public Vector getServersForCluster(String cluster) {
		return (Vector) clusterMembers.get(cluster);
	}

	/**
	 * Get node name for a server
	 * 
	 * @param serverName
	 *            Name of the server
	 * @return String Name of the node containing it
	 */
	public String getNodeForServer(String serverName) {
		// Example: "cells/c/nodes/n1/servers/s1" gives "cells/c/nodes/n1". Without "/servers/",
		// indexOf returns -1 and substring throws.
		int index = serverName.indexOf("/servers/");
		return serverName.substring(0, index);
	}

	/**
	 * Parse the topology data
	 *  
	 */
	public void parseTopology() {
	    
	    // Read from this JVM, unlike the java values, which come from the topology keys.
	    osVersion = System.getProperty("os.version");
	    osArchitecture = System.getProperty("os.arch");
	    osName = System.getProperty("os.name");
		Properties props = properties;
		Enumeration propNames = props.keys();
		String appsvrRMIBootstrapHostString = "";
		String appsvrRMIBootstrapPortString = "";
		int appsvrRMIBootstrapPortNumber = -1;
		Vector list = null;
		while (propNames.hasMoreElements()) {
			list = null;
			String name = (String) propNames.nextElement();
			String value = props.getProperty(name);

			// This is a substring test on the key. Any key containing "java.vendor" or
			// "java.version" sets these, whatever its dot count.
			if(name.indexOf("java.vendor") > -1) {
			    javaType = value;
			}
			if(name.indexOf("java.version") > -1) {
			    javaVersion = value;
			}
			StringTokenizer tokenizer = new StringTokenizer(name, ".");

			// list for cluster propertyname construction

			if (name.indexOf("cluster") > -1) {
				clusterprops.put(name, value);
			}
						
			// Order matters: "cell" is tested before "cluster", and "cluster" before "node".
			if (tokenizer.countTokens() == 1) {
				if (name.indexOf("cell") > -1) {
					list = cells;
				} else if (name.indexOf("cluster") > -1) {
					list = clusters;
				} 
				else if (name.indexOf("node") > -1) {
					list=node;
				}
			} else if (tokenizer.countTokens() == 2) {
								
				if (name.indexOf("cell") > -1) {
					if (name.indexOf("rmibootstraphost") > -1)
					{
						dmgrRMIBootstrapHostString = value;
					}
					else if(name.indexOf("rmibootstrapport") > -1)
					{
						dmgrRMIBootstrapPortString = value;
						if (dmgrRMIBootstrapPortString != null) {
							try
							{
								dmgrRMIBootstrapPortNumber = Integer
							    .parseInt(dmgrRMIBootstrapPortString);
							}
							catch(Exception ignore)
							{}
						}
					}					
				} 
				else if (name.indexOf("server") > -1) {
					// Checked before "node", so "node1.server0" is listed as a server, not a node.
					list = servers;
				} else if (name.indexOf("clustermember") > -1) {
					clusterpropName.add(name);
				} 
				else if (name.indexOf("node") > -1) {
				    if(name.indexOf("host") > -1)
				    {
				        int ind = name.lastIndexOf(".");
				        // Looks up the parent key, e.g. "node1" for "node1.host". Its value must
				        // exist and be in the name(path:...) form.
				        String nodecomplete = props.getProperty(name.substring(0, ind));
				        nodeHosts.put(getServerFullName(nodecomplete), value);
				    }
				}
			}
			else if (tokenizer.countTokens() == 3) {
			    
				// Host and port keys are tested first, so a key with "server" in its name goes
				// here before the server attributes below.
				if(name.indexOf("rmibootstraphost") > -1)
				{
					if(value != null) {
					appsvrRMIBootstrapHostString = value;
						int ind = name.lastIndexOf(".");
						
						
						
						String servercomplete = props.getProperty(name.substring(0, ind));
						serverRMIBootstrapHost.put(getServerFullName(servercomplete), value);
					}
					
				}
				else if(name.indexOf("rmibootstrapport") > -1)
				{
					appsvrRMIBootstrapPortString = value;
					if (appsvrRMIBootstrapPortString != null) {
						try
						{
							appsvrRMIBootstrapPortNumber = Integer
					    .parseInt(appsvrRMIBootstrapPortString);
						
							int ind = name.lastIndexOf(".");
							String servercomplete = props.getProperty(name.substring(0, ind));
							
							// Stored only if the value parses as an integer. The string is parsed
							// again on lookup.
							serverRMIBootstrapPort.put(getServerFullName(servercomplete), value);
						}
						catch(Exception ignore)
						{}
					}					
				}
				else if (name.indexOf("server") > -1 && name.indexOf("version") > -1) {
					// this is an application server. so get the version for this server as a separate property
					// and the server's full name as the key 
					 
					int ind = name.lastIndexOf(".");
					
					String servercomplete = props.getProperty(name.substring(0, ind));

					// Set the node versions
					nodeversions.put(getNodeForServer(getServerFullName(servercomplete)), value);
					serverversions.put(getServerFullName(servercomplete), value);
					
				}
				else if (name.indexOf("server") > -1 && name.indexOf("processtype") > -1) {
					
				    int ind = name.lastIndexOf(".");				    
					String servercomplete = props.getProperty(name.substring(0, ind));
					
					// Node agents and deployment managers mark a network setup. They are kept out
					// of the node default, so they do not set it for the node's other servers.
					if(value.equals(NODE_AGENT_PROCESSTYPE) || value.equals(DEPLOYMENT_MGR_PROCESSTYPE))
					{
					    isNDSetUP = true;
					}
					else
					{
					    nodeprocessType.put(getNodeForServer(getServerFullName(servercomplete)), value);
					}
					serverprocessType.put(getServerFullName(servercomplete), value);
				}
				else if (name.indexOf("server") > -1 && name.indexOf("nativestdout") > -1) {
					
				    int ind = name.lastIndexOf(".");				    
					String servercomplete = props.getProperty(name.substring(0, ind));
					serverStdout.put(getServerFullName(servercomplete), value);
				}
				else if (name.indexOf("server") > -1 && name.indexOf("isportal") > -1) {
					
				    int ind = name.lastIndexOf(".");				    
					String servercomplete = props.getProperty(name.substring(0, ind));
					isPortal.put(getServerFullName(servercomplete), value);
				}
			}
			
			if (list != null) {
				
				// Throws if the value lacks the name(path...) form, since the path is the second
				// token.
				String fullName = getServerFullName(value);
								
				maps.put(fullName, value);
				list.add(fullName);
				if (list == clusters) {
					// Gives each cluster an empty member list for parseClusterMembers to fill.
					// That is why member parsing runs only after every key is seen.
					clusterMembers.put(fullName, new Vector());
				}
			}
		}
		parseClusterMembers();
	}
    
	private String getServerFullName(String value)
	{
	    // Example: "dmgr(cells/c/nodes/n/servers/dmgr:server.xml#Server_1)" returns
	    // "cells/c/nodes/n/servers/dmgr".
	    StringTokenizer tokenizer = new StringTokenizer(value, "(:|#)");
		String firstToken = (String) tokenizer.nextElement();
		String fullName = (String) tokenizer.nextElement();
		
		return fullName;
	}

	/**
	 * Parse the cluster member information
	 *  
	 */
	public void parseClusterMembers() {

		int clustersize = clusterpropName.size();
		Enumeration propNames = clusterpropName.elements();

		while (propNames.hasMoreElements()) {
			Vector list = null;
			String serverNameTemp = null, nodeName = null, serverName = null;

			String name = (String) propNames.nextElement();

			// For each member key, scans the cluster keys that are the member key or begin with it
			// and a dot. This collects the member value (two parts) and its nodename (three parts).
			Enumeration keys = clusterprops.keys();
			String key = null;
			serverName=null;
			nodeName = null;
			
			while(keys.hasMoreElements()) {
				key = (String) keys.nextElement();

				if (key.equals(name) || key.startsWith(name + ".")) {

					String value = clusterprops.getProperty(key);

					StringTokenizer tokenizer = new StringTokenizer(key, ".");
					if (tokenizer.countTokens() == 2) {
						serverNameTemp = value;
					} else if ((tokenizer.countTokens() == 3)
							&& (key.indexOf("nodename") > -1)) {
						nodeName = value;
					}
				}
				if (serverNameTemp != null && nodeName != null)
				{
					StringTokenizer tokenizer = new StringTokenizer(serverNameTemp, "(:#|)");
					serverName = (String)tokenizer.nextElement();
					String temp = (String)tokenizer.nextElement();
					
					tokenizer = new StringTokenizer(temp, "/");
					// Example: member
					// "WebSphere_Portal(cells/qaaixportal/clusters/QA_portal_cluster:...)" on node
					// "qaapp-aix-s06_node1" gives
					// "cells/qaaixportal/nodes/qaapp-aix-s06_node1/servers/WebSphere_Portal".
					serverName = (String)tokenizer.nextElement()+"/"+(String)tokenizer.nextElement()+
					"/nodes/"+nodeName+"/servers/"+serverName;
					
					
					// The key is the cluster path. It must match a cluster registered in
					// parseTopology, or list1 is null.
					Vector list1 = (Vector)clusterMembers.get(temp);
					
					if(!list1.contains(serverName))
					{
					    list1.add(serverName);
					    clusterServers.add(serverName);
					    clustermembermaps.put(serverName, serverNameTemp);
					}
					// Stops at the first complete value and nodename pair for this member.
					break;
				}
			}
		}		
	}
	
	private void populateTestProps()
	{
		Properties props = new Properties();
		props.put("cell0","qaaixportal(cells/qaaixportal:cell.xml#Cell_1)");
		props.put("cluster0","QA_portal_cluster(cells/qaaixportal/clusters/QA_portal_cluster:cluster.xml#QA_portal_cluster)");
		props.put("cluster0.clustermember0","WebSphere_Portal(cells/qaaixportal/clusters/QA_portal_cluster:cluster.xml#ClusterMember_1)");
		props.put("cluster0.clustermember0.nodename","qaapp-aix-s06_node1");
		props.put("cluster0.clustermember1","WebSphere_Portal2(cells/qaaixportal/clusters/QA_portal_cluster:cluster.xml#ClusterMember_2)");
		props.put("cluster0.clustermember1.nodename","qaapp-aix-s06_node2");
		props.put("node0","qaapp-aix-s06_adminnode(cells/qaaixportal/nodes/qaapp-aix-s06_adminnode:node.xml#Node_1)");
		props.put("node0.server0","dmgr(cells/qaaixportal/nodes/qaapp-aix-s06_adminnode/servers/dmgr:server.xml#Server_1)");
		props.put("node1","qaapp-aix-s06_node1(cells/qaaixportal/nodes/qaapp-aix-s06_node1:node.xml#Node_1)");
		props.put("node1.server0","WebSphere_Portal(cells/qaaixportal/nodes/qaapp-aix-s06_node1/servers/WebSphere_Portal:server.xml#Server_1)");
		props.put("node1.server1","nodeagent(cells/qaaixportal/nodes/qaapp-aix-s06_node1/servers/nodeagent:server.xml#Server_1)");
		props.put("node2","qaapp-aix-s06_node2(cells/qaaixportal/nodes/qaapp-aix-s06_node2:node.xml#Node_1)");
		props.put("node2.server0","WebSphere_Portal2(cells/qaaixportal/nodes/qaapp-aix-s06_node2/servers/WebSphere_Portal2:server.xml#Server_1)");
		props.put("node2.server1","nodeagent(cells/qaaixportal/nodes/qaapp-aix-s06_node2/servers/nodeagent:server.xml#Server_1)");
		props.put("node0.server0.version","5.0.2");
		properties = props;
	}

}
