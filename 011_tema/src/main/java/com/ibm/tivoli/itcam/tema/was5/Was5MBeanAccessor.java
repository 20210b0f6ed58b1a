/*
 * Gathers performance statistics from the application server for the monitoring agent. The
 * constructor caches the Server ObjectName and builds a PmiClient inside a privileged action,
 * reading the node and server names from the system properties. getPmiStats chooses a source by
 * module name. For the connection pool module it queries the PmiClient with JDBCProvider names,
 * which are refreshed every five minutes. For any other module it asks the performance MBean for
 * the server's statistics and picks the named sub-stats. Per-module instrumentation levels are
 * parsed from the MBean's level string.
 */
package com.ibm.tivoli.itcam.tema.was5;

import com.ibm.CORBA.iiop.ORB;
import com.ibm.tivoli.itcam.tema.log.LogUtils;
import com.ibm.tivoli.itcam.tema.was.PmiLogUtil;
import com.ibm.tivoli.itcam.tema.was.WasMBeanAccessor;
import com.ibm.tivoli.itcam.tema.was.WasStatsWrapper;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.pmi.PmiModuleConfig;
import com.ibm.websphere.pmi.client.PmiClient;
import com.ibm.websphere.pmi.stat.MBeanStatDescriptor;
import com.ibm.websphere.pmi.stat.Stats;
import com.ibm.ws.orb.GlobalORBFactory;
import com.ibm.ws.pmi.server.PerfLevelDescriptor;
import com.ibm.ws.pmi.server.PmiUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Was5MBeanAccessor extends WasMBeanAccessor 
{
	/**
	 * Fetched on the first getPmiConfig call through getConfigs and reused from then on.
	 */
	private PmiModuleConfig[] configs = null;
	/**
	 * Cache the Objectname for the application server
	 */
	private ObjectName serverOName = null;
	private PmiClient pmiClient = null;
	private String pmiLevel = null;
	private String nodeName = null;
	private String serverName = null;
	private ObjectName[] jdbcONames = null;
	/**
	 * Time in milliseconds of the last JDBCProvider name refresh; starting at 0 makes the first
	 * connection pool request refresh.
	 */
	private long time = 0;

	public Was5MBeanAccessor() {
		init();
	}
	/**
	 * Initialize the accessor. Cache the Objectname for the application server
	 * and initialize the pmi client.
	 */
	protected void init() {
		super.init();
		// Cached once and passed to every getStatsArray call.
		serverOName = queryNameByType("Server");
		InitPmiClientPrivilegedAction initer = new InitPmiClientPrivilegedAction();
		// perform runs act, which calls initPmiClient; the result is null if the client could not
		// be built, and connection pool queries then return null.
		pmiClient = (PmiClient)initer.perform();
		// These two properties name the target of pmiClient.getStats.
		serverName = System.getProperty("am.appserver");
		nodeName = System.getProperty("am.nodename");
	}

	public WasStatsWrapper[] getPmiStats(List modules) {
		final String METHOD = "getPmiStats";
		
		PmiLogUtil.TRC_LOGGER.entry(LogLevel.DEBUG_MIN,this, METHOD,modules);

		// Only the first module name in the list is used.
		String module =(String)modules.get(0);

		WasStatsWrapper[] result = null;
		Stats[] stats = null;
		if (module.equals("connectionPoolModule")) {
			stats = getConnPoolStatsFromMBean();
			if(stats != null){
				ArrayList collStats = new ArrayList();
				// Only entries whose getType() is 17 are kept and wrapped.
				for(int i = 0; i < stats.length; i++) 
					if (stats[i].getType()==17) 
						collStats.add(stats[i]);
				stats = (Stats[])collStats.toArray(new Stats[0]);
				result=Was5StatsWrapper.getArrayOfStats(stats);
			}
			return result;
		}
		else {
			// The signature strings must match the operation's parameter types, an ObjectName
			// array and a Boolean, for the MBean invocation to resolve.
			stats = (Stats[])invokePerfMBean("getStatsArray",new Object[]{
							new ObjectName[]{ serverOName },
							new Boolean(true)
							},
					new String[]{"[Ljavax.management.ObjectName;","java.lang.Boolean"});
			
			// In case MBean was not initialized. 
			if(stats == null || stats[0] == null)
				return result;
			
			// The server's top-level Stats is replaced by its sub-stats, and the first one whose
			// name equals the module is returned.
			stats = stats[0].getSubStats();

			for(int i = 0; i < stats.length; i++)
				if(stats[i]!=null && stats[i].getName().equals(module))
					{
						result=Was5StatsWrapper.getArrayOfStats(new Stats[]{stats[i]});
						//neeed this to populate the config for the wrappers. 
						if(result != null){
							// Wrappers get the module's config, matched by short name; null if no
							// config has that name.
							PmiModuleConfig conf = getPmiConfig(module);
							for(int j = 0; j < result.length; j++)
								 result[j].setConfig(conf);
						}
						return result;
					}
		}
		return result;
	}

	private PmiModuleConfig getPmiConfig(String module){
		if (configs == null) {
			configs = (PmiModuleConfig[])invokePerfMBean("getConfigs",
					new Object[0],new String[0]);
		}
		for (int i=0; i<configs.length; i++) {
			if ((configs[i]).getShortName().equals(module)) {
				return configs[i];
			}
		}
		return null;
	}
	/**
	 * Construct a PmiClient instance.
	 * Runs as a privileged action.
	 */
private PmiClient initPmiClient() {

		final String METHOD = "initPmiClient";
		
		String processType = getAdminService().
					getProcessType();
		String connectorType = "RMI";
		PmiClient result = null;
		try {
			String version = null;
			String host = null;
			int port = 0;
			// An unmanaged process uses version "WAS50", with the host taken from
			// appserver.rmi.host or else the local host name. Any other process type uses
			// "WAS50ND" with the ORB's local host. Both use the ORB bootstrap port, which is 0 if
			// no ORB is found.
			if (processType.equalsIgnoreCase("UnManagedProcess")) {
				version = "WAS50";
				host = System.getProperty("appserver.rmi.host");
				if((host == null) || (host.length()==0)) 
					host = InetAddress.getLocalHost().getHostName();
				port = getOrbBootstrapPort();
			}
			else {
				version = "WAS50ND"; 
				host = getOrbLocalHost();
				port = getOrbBootstrapPort();
			}
			result = new PmiClient(host, new Integer(port).toString(),
				version, true, connectorType);
		}
		catch (Exception e) {
			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
		if((result == null) && (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.WARN))) {
			PmiLogUtil.TRC_LOGGER.log(LogLevel.WARN, this, METHOD, 
					"PmiClient was not initialized");
		}
		return result;
	}

	private String getOrbLocalHost(){
	
		final String METHOD = "getOrbLocalHost";
			
		String result = null;
			
		ORB orb = GlobalORBFactory.globalORB();
			
		if(orb != null){
			result = orb.getLocalHost();
		}
		else if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.WARN)) {
			PmiLogUtil.TRC_LOGGER.log(LogLevel.WARN, this, METHOD, 
					"No ORB was found");
		}
	
		return result;
	}
	
	private int getOrbBootstrapPort() {
		
		final String METHOD = "getOrbBootstrapPort";
		
		int result = 0;
		
		// get ORB
		ORB orb = null;
		try {
			// The ORB is looked up through JNDI; if the naming lookup fails, the port stays 0.
			Context initialContext = new InitialContext();
			orb = (ORB) initialContext.lookup("java:comp/ORB");
		} catch (NamingException x) {
			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR,this, METHOD, x);
		}
		if(orb != null){
			result = orb.getBootstrapPort();
		}
		else if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.WARN)) {
			PmiLogUtil.TRC_LOGGER.log(LogLevel.WARN, this, METHOD, 
					"No ORB was found");
		}

		return result;
	}

	/**
	 * Gets connection pool statistics through the PMI client for the cached
	 * JDBCProvider object names.
	 * While no names are cached, or once 5 minutes have elapsed since the last
	 * refresh, the JDBCProvider object names are queried again instead and
	 * null is returned.
	 * @return connection pool statistics or null.
	 */
private Stats[] getConnPoolStatsFromMBean() {

		final String METHOD = "getConnPoolStatsFromMBean";
		
		Stats[] result = null;
		
		// refresh the JDBCProvider object names every 5 mins.
		long lTime = System.currentTimeMillis(); 
		boolean timeCheck = false;
        // With time at 0, any current clock value exceeds 300000 ms, so the first call refreshes.
        // After a refresh at T, calls up to T+300000 query the PmiClient; the first call after
        // that re-queries the names again.
        if(lTime - time > 300000) timeCheck = true;
        if(jdbcONames == null || jdbcONames.length == 0 || timeCheck) {
            time = lTime; 
			try {
				jdbcONames = this.queryNamesByType("JDBCProvider");
			}
			catch (Exception e) {
				LogUtils.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			}
			// A refresh call returns null even when the query succeeds, so getPmiStats yields null
			// for that request and statistics appear only on the next call.
			return null;
		}
		else {  //if not time to update objectnames of JDBCProviders, just get JDBC stats via pmi client
			ConnectionPoolPrivilegedAction cnpa = new ConnectionPoolPrivilegedAction(jdbcONames);
			result = (Stats[])cnpa.perform();
		}
		
		return result;
	}

	private class InitPmiClientPrivilegedAction extends BasePrivilegedAction{
		public Object act() {
			return initPmiClient();
		}
	} //end InitPmiClientPrivilegedAction
	private class ConnectionPoolPrivilegedAction extends BasePrivilegedAction{
		
		ObjectName[] oNames;
		public ConnectionPoolPrivilegedAction(ObjectName[] oNames) {
			this.oNames = oNames;
		}
		public Object act() {
			
			final String METHOD = "act";
			
			Stats[] result = null;
			// One MBeanStatDescriptor is built per cached JDBCProvider name, in the same order.
			MBeanStatDescriptor[] mbsd = new MBeanStatDescriptor[oNames.length];
			for (int i=0; i<oNames.length; i++) {
				mbsd[i] = new MBeanStatDescriptor(oNames[i]);
			}
			try {
				// Without a PmiClient the result stays null and nothing is queried.
				if (pmiClient != null) {
					result = pmiClient.getStats(nodeName, serverName, mbsd, true);
				}
			}
			catch (Exception e) {
				if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
					PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			}

			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
				PmiLogUtil.TRC_LOGGER.log(LogLevel.DEBUG_MAX,this,METHOD, 
			"Invoke getStatsArray result: " + result);
			
			return result;
		} //end act
	} //end ConnectionPoolPrivilegedAction

	private String getPmiLevel(){
		return  (String)invokePerfMBean("getInstrumentationLevelString",null,null);
	}
	
	
	
	/**
	 * Returns -1 when the module does not appear in the level string; otherwise returns the level
	 * of its first matching descriptor.
	 */
	public int getPmiLevel(String module) {
			
		int result = -1;
		
		String pmiLevelsForAll = getPmiLevel(); 
				
		PerfLevelDescriptor[] descs = 
			PmiUtil.getPerfLevelSpecsFromString(pmiLevelsForAll);
			
		for(int i = 0; i < descs.length; i++) {
			if(descs[i].getModuleName().equals(module)) {
				result = descs[i].getLevel();
				break;
			}
		}
		
		return result;
	}
		
	public void handlePmiLevelChanges() {
		
		String newPmiLevel = getPmiLevel();
		
		// The first call stores the current level string as the baseline for later comparisons.
		if(pmiLevel == null) {
			pmiLevel = newPmiLevel;
		}
			
		if(!pmiLevel.equals(newPmiLevel)) {
		}
	}
}
