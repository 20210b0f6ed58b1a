package com.ibm.tivoli.itcam.tema.was5;

import com.ibm.ejs.models.base.resources.ConnectionFactory;
import com.ibm.ejs.models.base.resources.ConnectionPool;
import com.ibm.ejs.models.base.resources.J2EEResourceFactory;
import com.ibm.ejs.models.base.resources.J2EEResourceProvider;
import com.ibm.ejs.models.base.resources.jdbc.WAS40ConnectionPool;
import com.ibm.ejs.models.base.resources.jdbc.WAS40DataSource;
import com.ibm.tivoli.itcam.tema.log.LogUtils;
import com.ibm.tivoli.itcam.tema.was.WASVariables;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.models.config.process.Server;
import com.ibm.websphere.models.config.process.StreamRedirect;
import com.ibm.websphere.models.config.processexec.OutputRedirect;
import com.ibm.websphere.models.config.processexec.ProcessDef;
import com.ibm.websphere.models.config.serverindex.ServerEntry;
import com.ibm.websphere.models.config.serverindex.ServerIndex;
import com.ibm.websphere.models.config.topology.cluster.ClusterMember;
import com.ibm.websphere.models.config.topology.cluster.ServerCluster;
import com.ibm.websphere.models.config.variables.VariableMap;
import com.ibm.websphere.models.config.variables.VariableSubstitutionEntry;
import com.ibm.ws.config.ModelMgr;
import com.ibm.ws.runtime.service.Repository;
import com.ibm.ws.runtime.service.RepositoryImpl;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * This class populates the following configuration information: -- Cluster
 * Topology -- Variable Map (cell, node, server scope) -- JVM Standard Output
 * and Standard Error File Names -- Connection Pool Configuration (cell, node,
 * server scope) -- Server Short Name (available to z/OS Systems only)
 *  
 */
public class Was5ConfigHelper {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-L62\n\n\n(C) Copyright Example Vendor 2005,2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)73   1.3.2.2   itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was5/Was5ConfigHelper.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 9/29/09 17:51:13\n"; //$NON-NLS-1$
	public static String ID = "@(#)73 1.3.2.2 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was5/Was5ConfigHelper.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 9/29/09 17:51:13"; //$NON-NLS-1$
	public static String MAINT = "@(#) PK75213"; //$NON-NLS-1$

	public static final String TRACE_LOGGER = "CYN.trc.kyn.resourcemanager.modeler.was5.Was5ConfigHelper"; //$NON-NLS-1$

	private static final IExtendedLogger traceLogger = LogUtils.TRC_LOGGER;

	private String configRoot = null;
	private String cellName = null;
	private String nodeName = null;
	private String serverName = null;
	private WASVariables serverVariables = null;
	private HashMap hmClusterTopologyInfo = null;
	private HashMap hmClusterWeightInfo = null;
	private HashMap jndiKeyCellLevelPoolInfo = null;
	private HashMap jndiKeyNodeLevelPoolInfo = null;
	private HashMap jndiServerLevelPoolInfo = null;

	private HashMap displayKeyCellLevelPoolInfo = null;
	private HashMap displayKeyNodeLevelPoolInfo = null;
	private HashMap displayKeyServerLevelPoolInfo = null;
	private HashMap hmThreadPoolsInfo = null;
	private String stdOutFileName = null;
	private String stdErrFileName = null;

	private String nativeStdOutFileName = null;
	private String nativeStdErrFileName = null;
	
	// This comes from Cluster Topology info.
	private String clusterName = null;  
	
	// Work Load Weight of current server
	private Integer clusterWeight = null;
	
	// Server ShortName and its GenericShortName
	private String genericShortName = null;
	private String shortName = null;

	private static Was5ConfigHelper theOneAndOnly = null;

	/**
	 * Getter method Returns the short name of the server.
	 * 
	 * @return String
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * Getter method Returns the name of the cluster the current server is a
	 * member of
	 * 
	 * @return String
	 */
	public String getClusterName() {
		return clusterName;
	}

	/**
	 * Getter method Returns the cluster weight of the current server
	 * 
	 * @return Integer
	 */
	public Integer getClusterWeight() {
		return clusterWeight;
	}

	/**
	 * Getter method Returns the file name for the JVM standard out
	 * 
	 * @return String
	 */
	public String getJVStdoutFileName() {
		return stdOutFileName;
	}

	/**
	 * Getter method Returns the file name for the JVM standard error
	 * 
	 * @return String
	 */
	public String getJVStderrFileName() {
		return stdErrFileName;
	}

	/**
	 * Getter method Returns the file name for the native standard out
	 * 
	 * @return String
	 */
	public String getNativeStdoutFileName() {
		return nativeStdOutFileName;
	}

	/**
	 * Getter method Returns the file name for the native standard error
	 * 
	 * @return String
	 */
	public String getNativeStderrFileName() {
		return nativeStdErrFileName;
	}

	/**
	 * This method returns the pool size of a connection pool with the given
	 * name. Server, node and cell level settings are searched in that order,
	 * each first by exact JNDI name and then by a display name that the given
	 * name ends with.
	 * 
	 * @param _poolName
	 *            String
	 * @return Integer
	 */
	public Integer getConnectionPoolSize(String _poolName) {
		String method = "getConnectionPoolSize(String _poolName)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, method, _poolName);
		}
		Integer iPoolSize = null;

		// first look for server level pool size
		iPoolSize = (Integer) jndiServerLevelPoolInfo.get(_poolName);
		// Search order is server, then node, then cell. At each level the exact JNDI key is tried
		// before the display-name suffix match, so a narrower scope always wins over a wider one.
		if (iPoolSize == null) {
			Set poolSet = displayKeyServerLevelPoolInfo.keySet();
			Iterator iterator = poolSet.iterator();
			int iPos = 0;
			int iDisLen = 0;
			// Reached only after the exact JNDI lookup misses. A null _poolName throws here, while
			// the map lookup above accepts it.
			int iPMILen = _poolName.length();
			// HashMap iteration order is unspecified, so when several display names match as a
			// suffix, which pool size is returned is not fixed.
			while (iterator.hasNext()) {
				String displayName = (String) iterator.next();
				// The display name counts only when its last occurrence ends exactly at the end
				// of the pool name. For example, pool "cellA/MyDS" (length 10) and display "MyDS"
				// give 6 + 4 == 10, a match. "MyDSxMyDS" with display "MyDS" gives 5 + 4 == 9, so
				// it also matches because the name ends with it.
				iPos = _poolName.lastIndexOf(displayName);
				iDisLen = displayName.length();
				if (iPos != -1 && (iPos + iDisLen) == iPMILen) {
					iPoolSize = (Integer) displayKeyServerLevelPoolInfo
							.get(displayName);
					break;
				}
			}
			// if server level pool size not found, then go for node level pool
			// size then
			if (iPoolSize == null) {
				// Runs only when the server level found nothing by either key.
				iPoolSize = (Integer) jndiKeyNodeLevelPoolInfo.get(_poolName);
			}
			if (iPoolSize == null) {
				Set poolSet1 = displayKeyNodeLevelPoolInfo.keySet();
				Iterator iterator1 = poolSet1.iterator();
				int iPos1 = 0;
				int iDisLen1 = 0;
				int iPMILen1 = _poolName.length();
				while (iterator1.hasNext()) {
					String displayName = (String) iterator1.next();
					iPos1 = _poolName.lastIndexOf(displayName);
					iDisLen1 = displayName.length();
					if (iPos1 != -1 && (iPos1 + iDisLen1) == iPMILen1) {
						iPoolSize = (Integer) displayKeyNodeLevelPoolInfo
								.get(displayName);
						break;
					}
				}
				// if node level pool size not found, then go for cell level
				// pool size then
				if (iPoolSize == null) {
					// Runs only when neither the server nor the node level produced a size. A null
					// return means no level defines the pool.
					iPoolSize = (Integer) jndiKeyCellLevelPoolInfo
							.get(_poolName);
				}
				if (iPoolSize == null) {
					Set poolSet2 = displayKeyCellLevelPoolInfo.keySet();
					Iterator iterator2 = poolSet2.iterator();
					int iPos2 = 0;
					int iDisLen2 = 0;
					int iPMILen2 = _poolName.length();
					while (iterator2.hasNext()) {
						String displayName = (String) iterator2.next();
						iPos2 = _poolName.lastIndexOf(displayName);
						iDisLen2 = displayName.length();
						if (iPos2 != -1 && (iPos2 + iDisLen2) == iPMILen2) {
							iPoolSize = (Integer) displayKeyCellLevelPoolInfo
									.get(displayName);
							break;
						}
					}
				}

				if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
					traceLogger.exit(LogLevel.DEBUG_MIN, this, method,
							iPoolSize);
				}
				return iPoolSize;
			} else {
				if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
					traceLogger.exit(LogLevel.DEBUG_MIN, this, method,
							iPoolSize);
				}
				return iPoolSize;
			}
		} else {
			if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
				traceLogger.exit(LogLevel.DEBUG_MIN, this, method, iPoolSize);
			}
			return iPoolSize;
		}
	}

	/**
	 * This is the method that populates all the required properties and, when
	 * done, caches them for later retrievals
	 */
	public void populateConfigInfo() {
		String method = "populateConfigInfo()"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, method);
		}

		/**
		 * Aggregate all WAS variables
		 */
		// Get the cell level variable map
		Map cellVariableMap = getCellLevelVariableMap();

		// Get the node level variable map
		Map nodeVariableMap = getNodeLevelVariableMap();

		// combine above to get variable maps at server level
		serverVariables = new WASVariables(getServerLevelVariableMap(
				cellVariableMap, nodeVariableMap));

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.log(LogLevel.DEBUG_MAX, this, method,
					"Resolved WAS Variables: " + serverVariables.toString()); //$NON-NLS-1$
		}

		/**
		 * Cluster Topology
		 */
		getClusterTopologyInfo(hmClusterTopologyInfo, hmClusterWeightInfo);
		// The key must match the nodeName + ":" + memberName form built in getAClusterTopology.
		clusterName = (String) (hmClusterTopologyInfo.get(nodeName + ":" //$NON-NLS-1$
				+ serverName));
		clusterWeight = (Integer) (hmClusterWeightInfo.get(nodeName + ":" //$NON-NLS-1$
				+ serverName));

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.log(LogLevel.DEBUG_MAX, this, method,
					"Cluster Topology: " + hmClusterTopologyInfo.toString()); //$NON-NLS-1$
			traceLogger.log(LogLevel.DEBUG_MAX, this, method, "ClusterName: "
					+ clusterName);
		}

		/**
		 * Resource Pool Sizes at CELL LEVEL
		 */
		getConnectionPoolConfigInfo("cell", jndiKeyCellLevelPoolInfo, //$NON-NLS-1$
				displayKeyCellLevelPoolInfo);
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.log(LogLevel.DEBUG_MAX, this, method,
					"Pool Sizes (JNDI) at CELL LEVEL: " //$NON-NLS-1$
							+ jndiKeyCellLevelPoolInfo.toString());
			traceLogger
					.log(LogLevel.DEBUG_MAX, this, method,
							"Pool Sizes (DISPLAY) at CELL LEVEL: " //$NON-NLS-1$
									+ displayKeyCellLevelPoolInfo.toString());
		}

		/**
		 * Resource Pool Sizes at NODE LEVEL
		 */
		getConnectionPoolConfigInfo("node", jndiKeyNodeLevelPoolInfo, //$NON-NLS-1$
				displayKeyNodeLevelPoolInfo);
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.log(LogLevel.DEBUG_MAX, this, method,
					"Pool Sizes (JNDI) at NODE LEVEL: " //$NON-NLS-1$
							+ jndiKeyNodeLevelPoolInfo.toString());
			traceLogger
					.log(LogLevel.DEBUG_MAX, this, method,
							"Pool Sizes (DISPLAY) at NODE LEVEL: " //$NON-NLS-1$
									+ displayKeyNodeLevelPoolInfo.toString());
		}

		/**
		 * Server Short Name and Generic Short Name (only applicable to z/OS)
		 */
		String OSArch = System.getProperty("os.arch"); //$NON-NLS-1$

		// An os.arch value containing "390" is taken as z/OS. Only there are short names looked
		// up, so on other platforms shortName stays null.
		if (OSArch.indexOf("390") != -1) //$NON-NLS-1$
			retrieveServerShortName();

		/**
		 * Server level: JVM stdout/stderr, Resource Pool Sizes
		 */
		try {
			// Retrieve server operational configuration to get JVM stdout/stderr
			// settings
			Repository repository = new RepositoryImpl("ws-server", configRoot, //$NON-NLS-1$
					cellName, nodeName, serverName);
			Resource resource = repository.getConfigRoot().getResource(
					4, "server.xml"); //$NON-NLS-1$
			Server server = null;

			List resContents = resource.getContents();
			// No break here, so if several Server objects are present the last one is used. If
			// none is present, server stays null and the next line throws into the catch below,
			// which skips the server-level pool sizes.
			for (int i = 0; i < resContents.size(); i++) {
				Object tempRes = resContents.get(i);
				if (tempRes instanceof com.ibm.websphere.models.config.process.Server) {
					server = (Server) tempRes;
				}
			}
			StreamRedirect StdOutRedirect = server.getOutputStreamRedirect();
			StreamRedirect StdErrRedirect = server.getErrorStreamRedirect();

			String tempFileName = null;
			if (StdOutRedirect != null) {
				traceLogger.log(LogLevel.INFO, this, method,
						"StdOutRedirect -> " + StdOutRedirect.getFileName()); //$NON-NLS-1$
				// The JVM file names are resolved through resolveVariable, while the native names
				// below go through getAbsoluteVariable.
				this.stdOutFileName = 
					serverVariables.resolveVariable(StdOutRedirect.getFileName());
				traceLogger.log(LogLevel.INFO, this, method,
						"this.stdOutFileName -> " + this.stdOutFileName); //$NON-NLS-1$
			} else {
				traceLogger.log(LogLevel.INFO, this, method,
						"StdOutRedirect -> null"); //$NON-NLS-1$
			}
			if (StdErrRedirect != null) {
				traceLogger.log(LogLevel.INFO, this, method,
						"StdErrRedirect -> " + StdErrRedirect.getFileName()); //$NON-NLS-1$
				this.stdErrFileName = 
					serverVariables.resolveVariable(StdErrRedirect.getFileName());
				traceLogger.log(LogLevel.INFO, this, method,
						"this.stdErrFileName -> " + this.stdErrFileName); //$NON-NLS-1$
			} else {
				traceLogger.log(LogLevel.INFO, this, method,
						"StdErrRedirect -> null"); //$NON-NLS-1$
			}

			// Retrieve native stdout/stderr settings
			ProcessDef procDef = server.getProcessDefinition();
			// Each level of the process definition is optional. A missing part leaves the matching
			// native file name null.
			if (procDef != null) {
				OutputRedirect ioRedirect = procDef.getIoRedirect();
				if (ioRedirect != null) {
					String procOutFileName = ioRedirect.getStdoutFilename();
					if (procOutFileName != null) {
						// unsubstitute
						this.nativeStdOutFileName = this.serverVariables
								.getAbsoluteVariable(procOutFileName);
					} // if
					String procErrFileName = ioRedirect.getStderrFilename();
					if (procErrFileName != null) {
						// unsubstitute
						this.nativeStdErrFileName = this.serverVariables
								.getAbsoluteVariable(procErrFileName);
					} // if
				} // if
			} // if

			/**
			 * Resource Pool Sizes at SERVER LEVEL
			 *  
			 */
			getConnectionPoolConfigInfo("server", //$NON-NLS-1$
					jndiServerLevelPoolInfo, displayKeyServerLevelPoolInfo);
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.log(LogLevel.DEBUG_MAX, this, method,
						"Pool Sizes (JNDI) at SERVER LEVEL: " //$NON-NLS-1$
								+ jndiServerLevelPoolInfo.toString());
				traceLogger
						.log(LogLevel.DEBUG_MAX, this, method,
								"Pool Sizes (DISPLAY) at SERVER LEVEL: " //$NON-NLS-1$
										+ displayKeyServerLevelPoolInfo
												.toString());
			}

			if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.log(LogLevel.DEBUG_MAX, this, method,
						"JVM Stdout = " + this.stdOutFileName); //$NON-NLS-1$
				traceLogger.log(LogLevel.DEBUG_MAX, this, method,
						"JVM Stderr = " + this.stdErrFileName); //$NON-NLS-1$
				traceLogger.log(LogLevel.DEBUG_MAX, this, method,
						"Native Stdout = " + this.nativeStdOutFileName); //$NON-NLS-1$
				traceLogger.log(LogLevel.DEBUG_MAX, this, method,
						"Native Stderr = " + this.nativeStdErrFileName); //$NON-NLS-1$

				traceLogger.log(LogLevel.DEBUG_MAX, this, method,
						"Pool Sizes (JNDI) at SERVER LEVEL: " //$NON-NLS-1$
								+ jndiKeyNodeLevelPoolInfo.toString());
				traceLogger
						.log(LogLevel.DEBUG_MAX, this, method,
								"Pool Sizes (DISPLAY) at SERVER LEVEL: " //$NON-NLS-1$
										+ displayKeyNodeLevelPoolInfo
												.toString());

			}
		} catch (Exception e) {
			this.traceLogger.exception(LogLevel.ERROR, this, method, e);
			this.traceLogger.log(LogLevel.ERROR, this, method, e.toString());
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, method);
		}
	}

	/**
	 * Retrieve server short name as well as generic short name
	 */
	private void retrieveServerShortName() {

		String method = "retrieveServerShortName()"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, method);
		try {
			// An empty server name gives a node-scoped repository. serverindex.xml is read at
			// level 3, the node level used elsewhere in this class.
			Repository repository = new RepositoryImpl("ws-server", configRoot, //$NON-NLS-1$
					cellName, nodeName, ""); //$NON-NLS-1$
			Resource resource = repository.getConfigRoot().getResource(
					3, "serverindex.xml"); //$NON-NLS-1$
			ServerIndex si = (ServerIndex) resource.getContents().get(0);
			List entries = si.getServerEntries();
			ServerEntry se = null;
			// This local variable shadows the field, so the comparison below uses this.serverName
			// explicitly.
			String serverName = null;
			for (int i = 0; i < entries.size(); i++) {
				se = (ServerEntry) entries.get(i);
				serverName = se.getServerName();

				// A null server name in an entry throws here. The outer catch logs the exception
				// and leaves both short names unset.
				if (serverName.equals(this.serverName)) {
					// retrieve server short name
					Object[] NullArgumentList = {};

					try {
						// Looked up by reflection, so a ServerEntry without this method yields a
						// logged warning instead of a linkage failure. Each name is fetched in its
						// own try, so one can succeed without the other.
						Method getServerShortNameMethod = se.getClass()
								.getMethod(
										"getServerShortName",//$NON-NLS-1$
										null);
						String ServerShortName = (String) getServerShortNameMethod
								.invoke(se, NullArgumentList);
						if (ServerShortName != null) {
							// A null result keeps any earlier value rather than clearing it.
							this.shortName = ServerShortName;
						} // end if (ServerShortName != null)

					} catch (Exception _e) {
						traceLogger.exception(LogLevel.WARN, this, method, _e);
						traceLogger.log(LogLevel.WARN, this, method, _e
								.toString());
					} // end catch

					// retrieve generic shortname
					try {
						Method getGenericShortNameMethod = se.getClass()
								.getMethod(
										"getGenericShortName",//$NON-NLS-1$
										null);
						String GenericShortName = (String) getGenericShortNameMethod
								.invoke(se, NullArgumentList);
						if (GenericShortName != null) {
							this.genericShortName = GenericShortName;
						} // end if (GenericShortName != null)

					} catch (Exception _e) {
						traceLogger.exception(LogLevel.WARN, this, method, _e);
						traceLogger.log(LogLevel.WARN, this, method, _e
								.toString());
					} // end catch

					// no need to search further
					break;

				} // if (serverName.equals(this.serverName))
			} // for

		} catch (Exception e) {
			traceLogger.exception(LogLevel.WARN, this, method, e);
			traceLogger.log(LogLevel.WARN, this, method, e.toString());
		} // catch
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, method);
	}

	/**
	 * Get cell level variable map
	 * 
	 * @return Map
	 */
	private Map getCellLevelVariableMap() {
		final String METHOD = "getCellLevelVariableMap()"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this,
					"getCellLevelVariableMap()"); //$NON-NLS-1$
		}

		HashMap variableMap = new HashMap();

		try {
			// Empty node and server names scope the repository to the cell, read at level 0.
			Repository repository = new RepositoryImpl("ws-server", configRoot, //$NON-NLS-1$
					cellName, "", ""); //$NON-NLS-1$
			Resource resource = repository.getConfigRoot().getResource(
					0, "variables.xml"); //$NON-NLS-1$
			// A missing file, an empty file or a failure gives an empty map, not null, so callers
			// can always call putAll.
			if (resource != null) {
				EList elist = resource.getContents();
				if ((elist != null) && (!elist.isEmpty())) {
					// Only the first root object is read. Any other contents of the file are
					// ignored.
					VariableMap vmap = (VariableMap) elist.get(0);
					List varEntries = vmap.getEntries();
					if (varEntries != null) {
						for (int i = 0; i < varEntries.size(); i++) {
							VariableSubstitutionEntry vsTemp = (VariableSubstitutionEntry) varEntries
									.get(i);
							// A symbolic name repeated in the list keeps its last value.
							variableMap.put(vsTemp.getSymbolicName(), vsTemp
									.getValue());
						} // for
					} // if
				} // if
			} // if
		} catch (Exception e) {
			traceLogger.exception(LogLevel.ERROR, this,
					"getCellLevelVariableMap()", e); //$NON-NLS-1$
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this,
					"getCellLevelVariableMap()"); //$NON-NLS-1$
		}

		return variableMap;
	}

	/**
	 * Get node level variable map
	 * 
	 * @return Map
	 */
	private Map getNodeLevelVariableMap() {
		final String METHOD = "getNodeLevelVariableMap()"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this,
					"getNodeLevelVariableMap()"); //$NON-NLS-1$
		}

		HashMap variableMap = new HashMap();

		try {
			Repository repository = new RepositoryImpl("ws-server", configRoot, //$NON-NLS-1$
					cellName, nodeName, ""); //$NON-NLS-1$
			Resource resource = repository.getConfigRoot().getResource(
					3, "variables.xml"); //$NON-NLS-1$
			if (resource != null) {
				EList elist = resource.getContents();
				if ((elist != null) && (!elist.isEmpty())) {
					VariableMap vmap = (VariableMap) elist.get(0);
					List varEntries = vmap.getEntries();
					if (varEntries != null) {
						for (int i = 0; i < varEntries.size(); i++) {
							VariableSubstitutionEntry vsTemp = (VariableSubstitutionEntry) varEntries
									.get(i);
							variableMap.put(vsTemp.getSymbolicName(), vsTemp
									.getValue());
						} // for
					} // if
				} // if
			} // if
		} catch (Exception e) {
			traceLogger.exception(LogLevel.ERROR, this,
					"getNodeLevelVariableMap()", e); //$NON-NLS-1$
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this,
					"getNodeLevelVariableMap()"); //$NON-NLS-1$
		}

		return variableMap;
	}

	/**
	 * getServerLevelVariableMap -- Get server level variable map
	 * 
	 * @param cellVariableMap
	 * @param nodeVariableMap
	 * @return
	 */
	private HashMap getServerLevelVariableMap(Map cellVariableMap,
			Map nodeVariableMap) {
		final String METHOD = "getServerLevelVariableMap(Map cellVariableMap, Map nodeVariableMap)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this,
					"getServerLevelVariableMap(Map cellVariableMap, Map nodeVariableMap)"); //$NON-NLS-1$
		}

		// Built outside the try block, so an exception from RepositoryImpl here propagates out of
		// populateConfigInfo.
		Repository repository = new RepositoryImpl("ws-server", configRoot, //$NON-NLS-1$
				cellName, nodeName, serverName);
		Resource resource = null;
		try {
			resource = repository.getConfigRoot().getResource(
					4, "variables.xml"); //$NON-NLS-1$
		} catch (Exception e) {
			traceLogger.exception(LogLevel.ERROR, this,
					"getServerLevelVariableMap(Map cellVariableMap, Map nodeVariableMap)", e); //$NON-NLS-1$
			resource = null;
		}

		// aggregated variable mapping
		HashMap serverVariableMap = new HashMap();
		// The order of the putAll calls sets precedence: node values overwrite cell values, and
		// server entries added below overwrite both. For example, a variable set to "a" at cell
		// and "b" at node ends as "b" unless the server defines it.
		serverVariableMap.putAll(cellVariableMap);
		serverVariableMap.putAll(nodeVariableMap);

		// If variables.xml for the server is missing or fails to load, the result holds only the
		// cell and node values.
		if (resource != null) {
			EList elist = resource.getContents();
			if ((elist != null) && (!elist.isEmpty())) {
				VariableMap vmap = (VariableMap) elist.get(0);
				List varEntries = vmap.getEntries();
				VariableSubstitutionEntry vsTemp = null;
				if (varEntries != null) {
					for (int i = 0; i < varEntries.size(); i++) {
						vsTemp = (VariableSubstitutionEntry) varEntries.get(i);
						if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
							traceLogger
									.log(
											LogLevel.DEBUG_MID,
											this,
											"getServerLevelVariableMap(Map cellVariableMap, Map nodeVariableMap)", vsTemp.getSymbolicName() + "=" + vsTemp.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
						}
						serverVariableMap.put(vsTemp.getSymbolicName(), vsTemp
								.getValue());
					} // for
				} // if
			} // if

		} // if

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this,
					"getServerLevelVariableMap(Map cellVariableMap, Map nodeVariableMap)"); //$NON-NLS-1$
		}
		return serverVariableMap;

	}

	/**
	 * The singular method to get a reference to this object
	 * 
	 * @return com.ibm.tivoli.itcam.tema.was5.Was5ConfigHelper
	 */
	public static Was5ConfigHelper getInstance(String _configRoot,
			String _cellName, String _nodeName, String _serverName) {

		final String method = "getInstance(String _configRoot,String _cellName,String _nodeName,String _serverName)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			
			Object[] parms = { _configRoot, _cellName, _nodeName, _serverName };
			
			traceLogger.entry(LogLevel.DEBUG_MIN, Was5ConfigHelper.class.getName(), method, parms);
		}
		// Only the first call creates the instance. Arguments passed on later calls are ignored,
		// and the first call's configuration names are kept.
		if (theOneAndOnly == null) {
			theOneAndOnly = new Was5ConfigHelper(_configRoot, _cellName,
					_nodeName, _serverName);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, Was5ConfigHelper.class.getName(), method, theOneAndOnly);
		}

		return theOneAndOnly;
	}

	/**
	 * Constructor
	 * 
	 * @param _configRoot
	 *            <description>
	 * @param _cellName
	 *            <description>
	 * @param _nodeName
	 *            <description>
	 * @param _serverName
	 *            <description>
	 */
	private Was5ConfigHelper(String _configRoot, String _cellName,
			String _nodeName, String _serverName) {

		final String method = "Was5ConfigHelper(String _configRoot,String _cellName,String _nodeName,String _serverName)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			Object[] parms = { _configRoot, _cellName, _nodeName, _serverName };
			traceLogger.entry(LogLevel.DEBUG_MIN, this, method, parms);
		}

		this.configRoot = _configRoot;
		this.cellName = _cellName;
		this.nodeName = _nodeName;
		this.serverName = _serverName;

		// Every map is created empty here, so lookups and toString on them never meet null, even
		// when population fails.
		this.hmClusterTopologyInfo = new HashMap();
		this.hmClusterWeightInfo = new HashMap();
		this.hmThreadPoolsInfo = new HashMap();

		this.jndiKeyCellLevelPoolInfo = new HashMap();
		this.jndiKeyNodeLevelPoolInfo = new HashMap();
		this.jndiServerLevelPoolInfo = new HashMap();

		this.displayKeyCellLevelPoolInfo = new HashMap();
		this.displayKeyNodeLevelPoolInfo = new HashMap();
		this.displayKeyServerLevelPoolInfo = new HashMap();

		// Must run before any RepositoryImpl is created in the populate methods.
		ModelMgr.initialize("ws-server"); //$NON-NLS-1$ 
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, method);
		}
	}

	/**
	 * getClusterTopologyInfo
	 * 
	 * @param _hmTopology
	 *            <description>
	 * @param _hmWeight
	 *            <description>
	 */
	private void getClusterTopologyInfo(HashMap _hmTopology, HashMap _hmWeight) {
		String method = "getClusterTopologyInfo(HashMap _hmTopology, HashMap _hmWeight)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, method, _hmTopology,
					_hmWeight);
		}

		// Every subdirectory under cells/<cell>/clusters is treated as a cluster whose name is the
		// directory name. A missing directory leaves both maps unchanged.
		String dirNameForClusters = configRoot + File.separator + "cells" //$NON-NLS-1$ 
				+ File.separator + cellName + File.separator
				+ "clusters"; //$NON-NLS-1$ 
		File dirClusters = new File(dirNameForClusters);
		if (dirClusters.exists()) {
			File[] containedClusters = dirClusters.listFiles(new FileFilter() {
				public boolean accept(File aFile) {
					return aFile.isDirectory();
				}
			});

			// listFiles returns null on an I/O error, so this check avoids an exception.
			if ((containedClusters != null) && (containedClusters.length > 0)) {
				for (int i = 0; i < containedClusters.length; i++) {
					getAClusterTopology(containedClusters[i].getName(),
							_hmTopology, _hmWeight);
				}
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, method);
		}
	}

	/**
	 * getAClusterTopology
	 * 
	 * @param _clusterName
	 *            <description>
	 * @param _hmTopology
	 *            <description>
	 * @param _hmWeight
	 *            <description>
	 */
	private void getAClusterTopology(String _clusterName, HashMap _hmTopology,
			HashMap _hmWeight) {
		String method = "getAClusterTopology(String _clusterName, HashMap _hmTopology, HashMap _hmWeight)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			Object[] parms = { _clusterName, _hmTopology, _hmWeight };
			traceLogger.entry(LogLevel.DEBUG_MID, this, method, parms);
		}
		try {
			Repository repository = new RepositoryImpl("ws-server", configRoot, //$NON-NLS-1$
					cellName, "", ""); //$NON-NLS-1$
			// Each cluster is read separately, and failures are caught per cluster, so one
			// unreadable cluster.xml does not stop the others.
			Resource resource = repository.getConfigRoot()
					.getResource(
							0,
							"clusters" + File.separator + _clusterName + File.separator + "cluster.xml"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			EList elist = resource.getContents();
			if (elist.size() > 0) {
				ServerCluster servercluster = (ServerCluster) elist.get(0);
				EList clusterMembersList = servercluster.getMembers();
				int listSize = clusterMembersList.size();

				for (int i = 0; i < listSize; i++) {
					ClusterMember aClusterMember = (ClusterMember) clusterMembersList
							.get(i);
					String memberNodeName = aClusterMember.getNodeName();
					String memberName = aClusterMember.getMemberName();
					String keyName = memberNodeName + ":" + memberName; //$NON-NLS-1$ 

					// A member key present in more than one cluster keeps the cluster read last,
					// and directory listing order is not specified.
					_hmTopology.put(keyName, _clusterName);
					_hmWeight.put(keyName, new Integer(aClusterMember
							.getWeight()));

				}// for loop
			}
		} catch (Exception e) {
			traceLogger.exception(LogLevel.WARN, this, method, e);
			traceLogger.log(LogLevel.WARN, this, method, e.toString());
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, method);
		}
	}

	/**
	 * Get resource connection pool settings at different config level
	 * 
	 * @param _scope
	 *            String -- possible values: cell, node or server
	 * @param _hmJndiNamePool
	 *            HashMap -- connection pool size based on JNDI name
	 * @param _hmDisplayNamePool
	 *            HashMap -- connection pool size based on Display name
	 */
	private void getConnectionPoolConfigInfo(String _scope,
			HashMap _hmJndiNamePool, HashMap _hmDisplayNamePool) {
		String method = "getConnectionPoolConfigInfo(String _scope,HashMap _hmJndiNamePool,HashMap _hmDisplayNamePool)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			Object[] parms = { _scope, _hmJndiNamePool, _hmDisplayNamePool };
			traceLogger.entry(LogLevel.DEBUG_MID, this, method, parms);
		}

		Repository repository = null;
		Resource resource = null;
		HashMap hmTemp = null;

		try {
			// Scopes other than "cell", "node" or "server" do nothing and leave the maps
			// untouched.
			if (_scope.equals("cell")) //$NON-NLS-1$ 
			{
				repository = new RepositoryImpl("ws-server", configRoot, cellName, //$NON-NLS-1$
						"", ""); //$NON-NLS-1$
				// Levels 0, 3 and 4 are paired with cell-, node- and server-scoped repositories,
				// the same pairing used for variables.xml.
				resource = repository.getConfigRoot().getResource(
						0, "resources.xml"); //$NON-NLS-1$
				this.getMaxConnections(resource, _hmJndiNamePool,
						_hmDisplayNamePool);
			} else if (_scope.equals("node")) { //$NON-NLS-1$
				repository = new RepositoryImpl("ws-server", configRoot, //$NON-NLS-1$
						cellName, nodeName, ""); //$NON-NLS-1$
				resource = repository.getConfigRoot().getResource(
						3, "resources.xml"); //$NON-NLS-1$
				this.getMaxConnections(resource, _hmJndiNamePool,
						_hmDisplayNamePool);
			} else if (_scope.equals("server")) { //$NON-NLS-1$
				repository = new RepositoryImpl("ws-server", configRoot, //$NON-NLS-1$
						cellName, nodeName, serverName);
				resource = repository.getConfigRoot().getResource(
						4,
						"resources.xml"); //$NON-NLS-1$
				this.getMaxConnections(resource, _hmJndiNamePool,
						_hmDisplayNamePool);
			}
		} catch (Exception e) {
			traceLogger.exception(LogLevel.WARN, this, method, e);
			traceLogger.log(LogLevel.WARN, this, method, e.toString());
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, method);
		}
	}

	/**
	 * A part of getConnectionPoolConfigInfo() (subroutine for)
	 * 
	 * @param _rs
	 *            Resource -- one of cell/node/server level resource
	 * @param _hmJndiNamePool
	 *            HashMap - stores connection pool info based on JNDI name
	 * @param _hmDisplayKey
	 *            HashMap - stores connection pool info based on Display Key
	 */
	private void getMaxConnections(Resource _rs, HashMap _hmJndiNamePool,
			HashMap _hmDisplayKey) {

		String method = "getMaxConnections(Resource _rs,HashMap _hmJndiNamePool,HashMap _hmDisplayNamePool)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			Object[] parms = { _rs, _hmJndiNamePool, _hmDisplayKey };
			traceLogger.entry(LogLevel.DEBUG_MID, this, method, parms);
		}

		// Get cell/node/server level resource
		EList elist = _rs.getContents();
		// Every root object must be a J2EEResourceProvider. Any other object throws
		// ClassCastException, which the caller catches, so the remaining providers are skipped.
		int iNumProvider = elist.size();
		for (int i = 0; i < iNumProvider; i++) {
			// get a Resource Provider instance from list
			J2EEResourceProvider provider = (J2EEResourceProvider) elist.get(i);
			EList factories = provider.getFactories();
			int iNumFactories = factories.size();
			for (int j = 0; j < iNumFactories; j++) {
				// get a Resource Factory instance from list
				J2EEResourceFactory factory = (J2EEResourceFactory) factories
						.get(j);
				String jndiName = factory.getJndiName();
				String displayName = factory.getName();
				// Only ConnectionFactory and WAS40DataSource factories are recorded. Other factory
				// types, and factories without a pool, are skipped.
				if (factory instanceof ConnectionFactory) {
					// store service info for ConnectionFactory
					ConnectionPool pool = ((ConnectionFactory) factory)
							.getConnectionPool();
					// A JNDI or display name repeated within the same scope keeps the size of the
					// factory read last.
					if (pool != null) {
						// add maximum connection setting to hash map (JNDIkey)
						_hmJndiNamePool.put(jndiName, new Integer(pool
								.getMaxConnections()));

						// add maximum connection setting to hash map
						// (DISPLAYkey)
						_hmDisplayKey.put(displayName, new Integer(pool
								.getMaxConnections()));
					}
				} else if (factory instanceof WAS40DataSource) {
					// store service info for WAS40DataSource
					WAS40ConnectionPool pool = ((WAS40DataSource) factory)
							.getConnectionPool();
					if (pool != null) {
						// add maximum connection setting to hash map (JNDIkey)
						_hmJndiNamePool.put(jndiName.trim(), new Integer(pool
								.getMaximumPoolSize()));

						// add maximum connection setting to hash map
						// (DISPLAYkey)
						_hmDisplayKey.put(displayName, new Integer(pool
								.getMaximumPoolSize()));
					}
				}
			}
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, method);
		}
	}

	/**
	 * Returns the resolved value of a WebSphere variable from the aggregated
	 * server level variable map
	 * 
	 * @param _level
	 *            String -- cell, node or server level (used for tracing only)
	 * @param _variableName
	 *            String -- variable wrapped inside ${ } characters.
	 *            E.g. ${WAS_INSTALL_ROOT}
	 * @return String -- value of specified variable
	 */
	public String getWebSphereVariableValue(String _level, String _variableName) {
		String method = "getWebSphereVariableValue(String _level, String _variableName)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, method, _level,
					_variableName);
		}
		// Resolution uses the aggregated server-level map whatever _level says. Before
		// populateConfigInfo has run, serverVariables is null.
		String variableValue = serverVariables
				.getAbsoluteVariable(_variableName);

		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, method, variableValue);
		}
		return variableValue;
	}

}
