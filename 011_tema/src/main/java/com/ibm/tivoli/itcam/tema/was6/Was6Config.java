package com.ibm.tivoli.itcam.tema.was6;

import com.ibm.tivoli.itcam.tema.log.LogUtils;
import com.ibm.tivoli.itcam.tema.was.WasConfig;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

import java.io.File;

/**
 * This contains WebSphere Configuration information.  It is populated
 * by the Was6ConfigHelper.
 *
 */
public class Was6Config extends WasConfig {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp.\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Example Corp. 2006,2008 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
    "@(#)76 1.4.1.2 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was6/Was6Config.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 7/8/09 11:17:58\n\n";

  /** Identifier */
  public static String ID = "@(#)76 1.4.1.2 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was6/Was6Config.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 7/8/09 11:17:58";
  /** Maintenance */
  public static String MAINT = "@(#) PK75213";

  /** Helper object */
  private Was6ConfigHelper m_helper;
  /** Boolean indicating if the config information has been
    * populated, or is still needing to be populated.
    */
  private boolean m_infoPopulated;

  /**
   * Default constructor.
   */
  public Was6Config() {
    // Nothing to do.
  }

  /**
   * Initialize this using information from the server install root.
   */
  public void initialize() {
    String methodName = "initialize()";

    // Obtain the server home
    String serverHome = getSysPropertyTrim("user.install.root");
    if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      LogUtils.TRC_LOGGER.log(LogLevel.DEBUG_MID, this, methodName,
        "serverHome=" + serverHome);

    // Setup the config root directory name
    String configRoot = serverHome;
    // A trailing separator of either kind is accepted so that "/opt/was/" and "/opt/was" both give
    // "/opt/was/config" without a doubled slash.
    if ( (!configRoot.endsWith("\\")) &&
      (!configRoot.endsWith("/")) )
      configRoot = configRoot + File.separatorChar;
    // Assumes serverHome is non-null; a missing install root property makes endsWith above throw.
    configRoot = configRoot + "config";
    if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      LogUtils.TRC_LOGGER.log(LogLevel.DEBUG_MID, this, methodName,
        "configRoot=" + configRoot);

    //get Admin Service
    AdminService adminService = AdminServiceFactory.getAdminService();
    if (adminService == null) {
      LogUtils.TRC_LOGGER.log(LogLevel.ERROR, this, methodName,
        "AdminService is NULL");
      // Returning here leaves m_helper null, so ensureInfoPopulated fails that getter and calls
      // initialize again on the next one.
      return;
    }

    if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      LogUtils.TRC_LOGGER.log(LogLevel.DEBUG_MID, this, methodName,
        "Obtained AdminService: " + adminService.toString());

    // Set the ID's for the cell, node, server
    setServerName(adminService.getProcessName());
    // Cell, node and server names must be set before the helper is fetched, since getInstance
    // reads them back through the getters.
    setNodeName(adminService.getNodeName());
    setCellName(adminService.getCellName());
    setProcessType(adminService.getProcessType());

    // Get helper object
    m_helper = Was6ConfigHelper.getInstance(configRoot, getCellName(),
      getNodeName(), getServerName());

    // Mark the config information as not yet populated.
    m_infoPopulated = false;
  }

  /**
   * Ensure the config information is populated.
   */
  protected synchronized void ensureInfoPopulated() {
    // Synchronized so concurrent first callers populate the helper only once; a populate that
    // throws leaves the flag false and the next call retries.
    if (m_helper == null) {
      initialize();
      if (m_helper == null)
        throw new IllegalStateException("AdminService is not available");
    }
    if (!m_infoPopulated) {
      m_helper.populateConfigInfo();
      m_infoPopulated = true;
    }
  }

  public String getJVStdoutFileName() {
    // Each getter forces lazy population first, so the helper is never read before
    // populateConfigInfo has run.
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

  /**
   * Get the connection pool initial size
   * @param poolName The name of the pool to get the size for
   */
  public Integer getConnectionPoolSize(String poolName) {
    ensureInfoPopulated();
    return m_helper.getConnectionPoolSize(poolName);
  }

  public String getCellVariable(String varName) {
    ensureInfoPopulated();
    // The scope string selects which level's WebSphere variables are searched: cell, node or
    // server.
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

  /**
   * Get the cluster weight; 0 if none is configured.
   */
  public int getWeight() {
    ensureInfoPopulated();
    Integer weight = m_helper.getClusterWeight();
    // The helper is queried a second time here; the null check only covers the first result.
    if (weight != null)
      return m_helper.getClusterWeight().intValue();
    // No configured weight maps to 0 rather than null.
    return 0;
  }

}
