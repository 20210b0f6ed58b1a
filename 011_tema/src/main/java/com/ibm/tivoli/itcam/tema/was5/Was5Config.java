/*
 * Loads the application server's configuration only when it is first needed. init reads the
 * install root, builds the path of its "config" directory, and records the server, node and cell
 * names and the process type from the AdminService. It then obtains a helper for that location.
 * Each getter calls the synchronized ensureInfoPopulated first, which runs init until it succeeds
 * and then has the helper load its data once, so every later call reads cached values.
 */
package com.ibm.tivoli.itcam.tema.was5;

import com.ibm.tivoli.itcam.tema.log.LogUtils;
import com.ibm.tivoli.itcam.tema.was.WasConfig;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

import java.io.File;

public class Was5Config 
extends WasConfig 
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright IBM Corp. 2006,2008 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
		"\n" +
		"@(#)75 1.4.1.2 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was5/Was5Config.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 7/8/09 11:17:55\n" +
		"\n" ;

	public static String ID =
			"@(#)75 1.4.1.2 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was5/Was5Config.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 7/8/09 11:17:55";
	public static String MAINT = "@(#) PK75213";
	
	/**
	 * Assigned only in init, and only after the AdminService was found; every getter delegates to
	 * it.
	 */
	private Was5ConfigHelper m_helper;

	// Tracks whether the cached configuration information needs to be 
	// populated with the data
	private boolean m_infoPopulated;
	/**
	 * Set true only after an init call that produced a helper, so a failed init is retried on the
	 * next getter call.
	 */
	private boolean m_init = false;
	public void initialize() {
		// Do-nothing, defer actual initialization until it's needed.
	}

	public void init() {
		final String methodName = "init()";
		
		// The config root is derived from this install root.
		String serverHome = getSysPropertyTrim("user.install.root");
		if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			LogUtils.TRC_LOGGER.log(LogLevel.DEBUG_MID, this, methodName,
					"serverHome=" + serverHome);
	
		String configRoot = serverHome;
		// A separator is appended only if missing; "/srv/app" becomes "/srv/app/config" where the
		// separator is '/', while "/srv/app/" just gets "config" appended.
		if (!configRoot.endsWith("\\") && !configRoot.endsWith("/")) {
			configRoot = configRoot + File.separatorChar;
		}
		configRoot = configRoot + "config";
		if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			LogUtils.TRC_LOGGER.log(LogLevel.DEBUG_MID, this, methodName,
					"configRoot=" + configRoot);

		AdminService adminService = AdminServiceFactory.getAdminService();
		if (adminService == null) {
			LogUtils.TRC_LOGGER.log(LogLevel.ERROR, this, methodName, "AdminService is NULL");
			// Returns with m_helper unset, so ensureInfoPopulated fails this call and
			// calls init again on the next one.
			return; 
		}
		if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			LogUtils.TRC_LOGGER.log(LogLevel.DEBUG_MID, this, methodName, "Obtained AdminService: " + adminService.toString());

		// The names must be set before the helper is requested, because getInstance reads them
		// back through the getters.
		setServerName(adminService.getProcessName());
		setNodeName(adminService.getNodeName());
		setCellName(adminService.getCellName());
		setProcessType(adminService.getProcessType());

		m_helper = Was5ConfigHelper.getInstance(configRoot,
							 getCellName(),
							 getNodeName(),
							 getServerName());
		// A new helper has no data yet, so the next ensureInfoPopulated must call
		// populateConfigInfo on it.
		m_infoPopulated = false;
	}
	
	
	// Deferred loading methods - ensure this.ensureInfoPopulated is invoked 
	protected synchronized void ensureInfoPopulated() {
		// init must succeed before populateConfigInfo runs, because the helper it creates is what
		// gets populated.
		if (!m_init) {
			init();
			if (m_helper == null) {
				throw new IllegalStateException("AdminService is not available");
			}
			m_init = true;
		}
		// Configuration is loaded once per helper; later calls skip straight to the delegating
		// getter.
		if (!m_infoPopulated) {
			m_helper.populateConfigInfo();
			m_infoPopulated = true;			
		}
	}
	
	public String getJVStdoutFileName() {
		ensureInfoPopulated();
		return m_helper.getJVStdoutFileName();
	}

	public String getJVStderrFileName() {
		ensureInfoPopulated();
		return m_helper.getJVStderrFileName();
	}

	public String getNativeStdoutFileName() {
		ensureInfoPopulated();
		return m_helper.getNativeStdoutFileName();
	}

	public String getNativeStderrFileName() {
		ensureInfoPopulated();
		return m_helper.getNativeStderrFileName();
	}

	public Integer getConnectionPoolSize(String poolName) {
		ensureInfoPopulated();
		return m_helper.getConnectionPoolSize(poolName);
	}
	
	/**
	 * The scope strings "cell", "node" and "server" select which level of variables the helper
	 * searches.
	 */
	public String getCellVariable(String varName) {
		ensureInfoPopulated();
		return m_helper.getWebSphereVariableValue("cell", varName);
	}
	
	public String getNodeVariable(String varName) {
		ensureInfoPopulated();
		return m_helper.getWebSphereVariableValue("node", varName);
	}
	
	public String getServerVariable(String varName) {
		ensureInfoPopulated();
		return m_helper.getWebSphereVariableValue("server", varName);
	}
	
	public String getShortName() {
		ensureInfoPopulated();
		return m_helper.getShortName();
	}
	
	public String getClusterName() {
		ensureInfoPopulated();
		return m_helper.getClusterName();
	}
	
	public int getWeight() {
		ensureInfoPopulated();

		// A missing cluster weight is reported as 0 instead of null.
		Integer clusterWeight = m_helper.getClusterWeight();
		if(clusterWeight != null ) {
			return m_helper.getClusterWeight().intValue();
		}
		else {
			// default cluster weight
			return 0;
		}
	}
}
