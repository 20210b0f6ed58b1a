package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigNotification;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;
import com.welnomex.kernel.common.WebServerInfo;
import com.welnomex.kernel.config.HeapScheduleConfigUtil;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.config.ProbeConfigUtil;
import com.welnomex.kernel.config.ScheduleConfigUtil;
import com.welnomex.kernel.config.SystemConfigUtil;
import com.welnomex.kernel.config.TrapConfigUtil;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.security.AMCryptoManager;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

public class KernelRMIDelegate
    implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant
{
    /**
     * Seconds for accepting requests, read from kernel.accept.request.duration with a default of
     * 3.
     */
    private int PS_DELAY;
    private java.util.Properties properties;
    private static int codebasePort;
    private static String codebaseLibPath;
    private static String propertyFileDir;

    private static int rmiPort;
    private static int rfsPort;
    /**
     * Contract duration in milliseconds, stored as contract.duration times 1000.
     */
    private static int duration;
    private static int maxFailureCount;

    private static String driver;
    private static String url;
    private static String dbUser;
    private static String dbPassword;

    private static String kernelID;
    private static Date startTime;

    private static long availableCount;
    private static long unavailableCount;
    private static long disabledCount;
    /**
     * Status update interval in milliseconds; defaults to 60000.
     */
    private static int statusUpdateTime;

    private AutoConfiguration autoConfig_ = null;
    private LookupPSAgent psAgent;
    private GPSTokenModeManager gpsTokenMgr_;
    private boolean enableGPSTokenMgr_ = false;

   /**
     * Method to remove system configuration.
     *
     * @param aSystemConfig The system configuration to remove is passed in through this parameter.
     *
     * @param aUserId User ID for the host whose system configuration is to be removed.
     *
     * @return 1 if the configuration was removed, 0 otherwise.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public int removeSystemConfig(SystemConfig aSystemConfig, String aUserId) throws RemoteException
    {
        String METHOD = "removeSystemConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aSystemConfig, aUserId);
        }

        // Detail properties must be present before removal is attempted; a null detail goes to the
        // generic catch and returns 0.
        try {
            java.util.Properties prop = aSystemConfig.getDetail();

            if (prop == null) throw new InvalidConfigurationObjectException();
            SystemConfigUtil.removeSystemConfig(aSystemConfig, aUserId);

            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, "removeSystemConfig", "CYNK0026I", "removed");
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
            }

            return 1;
        } catch (SQLException sqle) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "removeSystemConfig", sqle);
                MSG_LOGGER.message(LogLevel.ERROR, this, "removeSystemConfig", "CYNK0069E", sqle);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
                }

                return 0;
        } catch (Exception se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "removeSystemConfig", se);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
                }

                return 0;
        }
    }

   /**
     * Method called internally by the Kernel to retrieve system configuration.
     *
     * @param  aUserId The user ID for the host whose system configuration is to be retrieved.
     *
     * @return The corresponding system configuration is returned if it exists.
     */
    private SystemConfig getNonRemoteSystemConfigCall(String aUserId)
    {
        SystemConfig result = null;
        String METHOD = "getNonRemoteSystemConfigCall";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        try {
            result = SystemConfigUtil.getSystemConfig(aUserId);
            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, "getSystemConfig", "CYNK0026I", "retrieved");
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }

            return result;
        } catch (SQLException sqle) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getSystemConfig", sqle);
                MSG_LOGGER.message(LogLevel.ERROR, this, "getSystemConfig", "CYNK0069E", sqle);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }

                return result;
        } catch (Exception se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getSystemConfig", se);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }

                return result;
        }
    }

   /**
     * Method remotely called to retrieve system configuration.
     *
     * @param aUserId User ID for the host whose system configuration is to be retrieved.
     *
     * @return The corresponding system configuration is returned if it exists.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */

    public SystemConfig getSystemConfig(String aUserId) throws RemoteException
    {
        SystemConfig result = null;
        String METHOD = "getSystemConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        result = getNonRemoteSystemConfigCall(aUserId);
        return result;
    }

   /**
     * Method called to notify MESSAGEDISPATCHER and PPE of a new system configuration.
     *
     * @param aUserId User ID for the host whose updated system configuration is to be notified.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public void notifySystemConfig(String aUserId) throws RemoteException
    {
        String METHOD = "notifySystemConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        // A missing configuration ends the call without sending anything.
        try {
            SystemConfig sysConfig = getNonRemoteSystemConfigCall(aUserId);

            if (sysConfig == null) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return;
            }

            ServiceProxyList allProxies = getAllProxies();

            // Only the PPECONTROLLER, PPEPUBLISH and MESSAGEDISPATCHER services get the update;
            // those services must implement SystemConfigNotification.
            while (allProxies.hasNext()) {
                // Each proxy is handled in its own try, so one service that fails or is of the
                // wrong type does not stop the others from being notified.
                try {
                    ServiceProxy proxy = allProxies.next();
                    ServiceAttribute attr = proxy.getServiceAttribute();

                    if (attr.getServiceName().equals("PPECONTROLLER") || attr.getServiceName().equals("PPEPUBLISH")
                            || attr.getServiceName().equals("MESSAGEDISPATCHER")) {
                        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                            MSG_LOGGER.message(LogLevel.INFO, this, "notifySystemConfig", "CYNK0027I", attr.toStringArray());
                        }

                        Object obj = proxy.getService();
                        SystemConfigNotification broadcast = (SystemConfigNotification)obj;
                        broadcast.updatedSystemConfig(sysConfig);
                    }
                } catch (Exception e) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifySystemConfig", e);
                }
            }
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "notifySystemConfig", e);
        }
    }

   /**
     * Method remotely called to convert system configuration to xml string format.
     *
     * @param aUserId User ID for the host whose system configuration is to be exported in XML format.
     *
     * @return The corresponding system configuration for the specified user ID in XML string format
     *         is returned.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public StringBuffer exportConfig(String aUserId) throws RemoteException
    {
        String METHOD = "exportConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        StringBuffer xmlString = new StringBuffer();

        // A null or empty user id returns an empty buffer with no enclosing element at all.
        if (aUserId == null || aUserId.equals("")) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, xmlString);
            }

            return xmlString;
        }

        String xml = "";

        // The document is built in this order: probe, system, trap, then schedule configuration,
        // inside one octigate_config element.
        try {
            xmlString.append("<octigate_config user=\"" + aUserId + "\">");
// ProbeConfig
            ProbeConfigList cfgList = ProbeConfigUtil.getAllProbeConfig(aUserId);
            ProbeConfig cfg;

            // The list is rewound before it is iterated, so an iteration that already ran on the
            // list does not leave it empty here.
            cfgList.first();

            while (cfgList.hasNext()) {
                cfg = cfgList.next();
                xml = ProbeConfigUtil.convertToXML(cfg);
                xmlString.append(xml);
            }

// SysConfig
            SystemConfig cfg2;
            cfg2 = SystemConfigUtil.getSystemConfig(aUserId);
            xml = SystemConfigUtil.convertToXML(cfg2);
            xmlString.append(xml);
// TrapConfig
            TrapConfigList cfgList1 = TrapConfigUtil.getAllTrapConfig(aUserId);
            TrapConfig cfg1;

            cfgList1.first();

            while (cfgList1.hasNext()) {
                cfg1 = cfgList1.next();
                xml = TrapConfigUtil.convertToXML(cfg1);
                xmlString.append(xml);
            }

// ScheduleConfig
            ScheduleConfigList cfgList2 = ScheduleConfigUtil.getAllScheduleConfig(aUserId);
            ScheduleConfig cfg3;

            cfgList2.first();

            while (cfgList2.hasNext()) {
                cfg3 = cfgList2.next();
                xml = ScheduleConfigUtil.convertToXML(cfg3);
                xmlString.append(xml);
            }

            xmlString.append("</octigate_config>");
        } catch (Throwable exc) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, xmlString);
            }

            return xmlString;
        }

        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
            MSG_LOGGER.message(LogLevel.INFO, this, "exportConfig", "CYNK0025I", "exported");
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, xmlString);
        }

        return xmlString;
    }

   /**
     * Method to remove probe configuration, system configuration, trap configuration, and schedule
     * configuration for the specified host (<code>aUserId</code>).
     *
     * @param aUserId The User ID for the host whose configuration is to be removed.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public void removeConfig(String aUserId) throws RemoteException
    {
        String METHOD = "removeConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        // Removal runs probe, system, schedule, then trap; a failure stops the sequence and leaves
        // the later kinds in place.
        try {
            ProbeConfigUtil.removeAllProbeConfig(aUserId);
            SystemConfigUtil.removeAllSystemConfig(aUserId);
            ScheduleConfigUtil.removeAllScheduleConfig(aUserId);
            TrapConfigUtil.removeAllTrapConfig(aUserId);
        } catch (SQLException sqle) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "removeConfig", sqle);
                MSG_LOGGER.message(LogLevel.ERROR, this, "removeConfig", "CYNK0069E", sqle);
        } catch (Exception se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "removeConfig", se);
                throw new RemoteException(se.toString());
        }

        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
            MSG_LOGGER.message(LogLevel.INFO, this, "removeConfig", "CYNK0025I", "removed");
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

   /**
     * Method remotely called to update configuration specified in XML format for a
     * particular host (<code>aUserId</code>).
     *
     * This method is no longer supported. <b>Do NOT use.</b>
     *
     * @param xmlString Configuration in XML format.
     *
     * @param aUserId User ID of the host to which the specified configuration is to be updated.
     *
     * @exception RemoteException Always thrown, as the feature is no longer supported.
     */
    public void updateConfig(StringBuffer xmlString, String aUserId) throws RemoteException
    {
        throw new RemoteException ("This feature is no longer supported");
    }

    /**
     * Reads kernel settings from the properties field into the static fields; properties must be
     * set beforehand. Any missing required setting throws KernelInitializationException.
     */
    private void initKernel() throws KernelInitializationException
    {
        String METHOD = "initKernel";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        String propFileName = System.getProperty("properties.filename");

        String strCodebasePort = properties.getProperty("kernel.codebase.port");
        codebaseLibPath = properties.getProperty("kernel.codebase.libpath");
        propertyFileDir = properties.getProperty("jlog.propertyFileDir");

        String strRMIPort = properties.getProperty("kernel.rmi.port");
        String strRFSPort = properties.getProperty("kernel.rfs.port");
        String strDuration = properties.getProperty("contract.duration");

        String strCount = properties.getProperty("avm.max.renewal.failure");

        // kernel.accept.request.duration defaults to "3"; a value that is present but not numeric
        // throws NumberFormatException out of initKernel, not a KernelInitializationException.
        PS_DELAY = Integer.parseInt(properties.getProperty("kernel.accept.request.duration", "3").toString().trim());

        driver = properties.getProperty("jdbc.driver.name");
        url = properties.getProperty("db.url");
        dbUser = properties.getProperty("db.user");
        dbPassword = properties.getProperty("db.password");

        String vePort = properties.getProperty("ve.port");
        String veHost = properties.getProperty("ve.host");

        /**
         * Initialize GPS token mode manager if it is enabled
         */
        if(enableGPSTokenMgr_)
             gpsTokenMgr_ = new GPSTokenModeManager(properties);

        //this is to handle the case when dbPassword is null
        try{
            // The stored password is decrypted before any config utility receives it; a null
            // password becomes an empty string and skips decryption. If decryption throws
            // RemoteException, dbPassword keeps its raw stored value and startup carries on.
            dbPassword = (dbPassword==null) ? "" : AMCryptoManager.getInstance().decrypt(dbPassword);
        } catch (RemoteException e){
        }

        // The DB properties are pushed to every config utility before the required-property checks
        // below, so the utilities can hold values from a properties file that is then rejected.
        ProbeConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
        ProbeConfigUtil.setVEprops(veHost, vePort);

        TrapConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
        ScheduleConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
        HeapScheduleConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
        SystemConfigUtil.setDBProps(driver, url, dbUser, dbPassword);

        kernelID = properties.getProperty("component.id");
        String strUpdateTime = properties.getProperty("status.updateTime");

        // LookupPSAgent is built before the required properties are checked, so a failure here is
        // reported as a KernelInitializationException even when a property such as
        // kernel.codebase.port is also missing.
        try {
            psAgent = new LookupPSAgent(properties);
        } catch(Exception e){
            throw new KernelInitializationException(e.toString());
        }

        // Only the first missing property is reported, in this order; the port and count strings
        // are only tested for null here, and are parsed further down.
        if (strCodebasePort == null) {
            MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "kernel.codebase.port", propFileName);
            throw new KernelInitializationException();
        } else if (codebaseLibPath == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "kernel.codebase.libpath", propFileName);
               throw new KernelInitializationException();
        } else if (propertyFileDir == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "jlog.propertyFileDir", propFileName);
               throw new KernelInitializationException();
        } else if (strRMIPort == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "kernel.rmi.port", propFileName);
               throw new KernelInitializationException();
        } else if (strRFSPort == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "kernel.rfs.port", propFileName);
               throw new KernelInitializationException();
        } else if (strDuration == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "contract.duration", propFileName);
               throw new KernelInitializationException();
        } else if (strCount == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "avm.max.renewal.failure", propFileName);
               throw new KernelInitializationException();
        } else if ((driver == null) || (driver.equals(""))) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "jdbc.driver", propFileName);
               throw new KernelInitializationException();
        } else if ((veHost == null) || (veHost.equals(""))) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "ve.host", propFileName);
               throw new KernelInitializationException();
        } else if ((vePort == null) || (vePort.equals(""))) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "ve.port", propFileName);
               throw new KernelInitializationException();
        } else if ((url == null) || (url.equals(""))) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "db.url", propFileName);
               throw new KernelInitializationException();
        } else {
            // dbUser and dbPassword may be blank, but the utilities above have already received
            // the values as they stood before these defaults were applied.
            if (dbUser == null) {
                dbUser = "";
            }

            if (dbPassword == null) {
                dbPassword = "";
            }

            // The component id is checked only after the other required properties, and it has its
            // own message code, CYNK0044E.
            if ((kernelID == null) || kernelID.equals("")) {
                MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0044E", propFileName);
                throw new KernelInitializationException();
            }

            if (StringUtil.isEmpty(strUpdateTime)) {
                statusUpdateTime = 60000;
            } else {
                try {
                    // status.updateTime is given in seconds and kept in milliseconds, so a value
                    // of 45 gives 45000; an empty or non-numeric value falls back to 60000 (one
                    // minute) instead of failing startup.
                    statusUpdateTime = Integer.parseInt(strUpdateTime.trim())*1000;
                } catch (NumberFormatException nfe) {
                    statusUpdateTime = 60000;
                }
            }

            // Any of these numbers that is not numeric aborts startup; ports are not range
            // checked, and duration*1000 overflows int for values above 2147483.
            try {
                codebasePort = Integer.parseInt(strCodebasePort.trim());
                rmiPort = Integer.parseInt(strRMIPort.trim());
                rfsPort = Integer.parseInt(strRFSPort.trim());
                // contract.duration is read in seconds and stored in milliseconds, so a value of
                // 30 becomes 30000; getContractRenewalInterval divides by 1000 to report seconds
                // again.
                duration = Integer.parseInt(strDuration.trim())*1000;
                maxFailureCount = Integer.parseInt(strCount.trim());
            } catch (NumberFormatException nfe) {
                    throw new KernelInitializationException(nfe.toString());
            }

            // startTime is only set once every check has passed, so it marks a successful
            // initialization.
            startTime = new Date();

            // Auto configuration and the probe refresh run last, because they depend on the DB
            // settings and the values parsed above.
            autoConfig_ = new AutoConfiguration(this,properties);
            autoConfig_.initializeAutoConfigProperties();
            ProbeConfigUtil.updateAllProbeConfig();
        }
    }

    /**
     * Method called internally by the Kernel to get the configured TCP port.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getTCPPort() throws RemoteException
    {
        // Returns the value of kernel.rfs.port.
        return String.valueOf(rfsPort);
    }

    /**
     * Method called internally by the Kernel to retrieve the Codebase Port Number for the
     * Codebase Server.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getCodebaseServerPortNumber() throws RemoteException
    {
        return String.valueOf(codebasePort);
    }

    /**
     * Method called internally by the Kernel to retrieve the Codebase Lib Path for the
     * Codebase Server.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getCodebaseLibPath() throws RemoteException
    {
        return codebaseLibPath;
    }

    /**
     * Method called internally by the Kernel to retrieve the Contract Renewal Interval, in seconds.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getContractRenewalInterval() throws RemoteException
    {
        // Converts the stored milliseconds back to seconds.
        return String.valueOf(duration/1000);
    }

    /**
     * Method called internally by the Kernel to retrieve the Security Policy File Path.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getSecurityPolicyFilePath() throws RemoteException
    {
        return System.getProperty("java.security.policy");
    }

    /**
     * Method called internally by the Kernel to retrieve the JDBC driver name.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getJDBCDriverName() throws RemoteException
    {
        return driver;
    }

    /**
     * Method called internally by the Kernel to retrieve the Database URL for the Kernel.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getDbURL() throws RemoteException
    {
        return url;
    }

    /**
     * Method to retrieve the number of available services.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public long getAvailableCount() throws RemoteException
    {
        return availableCount;
    }

    /**
     * Method to retrieve the number of unavailable services.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public long getUnavailableCount() throws RemoteException
    {
        return unavailableCount;
    }

    /**
     * Method to retrieve the number of disabled services.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public long getDisabledCount() throws RemoteException
    {
        return disabledCount;
    }

// get the WebServer list
    /**
     * Method to retrieve the list of polling web servers.
     *
     * @return A list of WebServerInfo is returned in ArrayList, or null on an unexpected error.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public ArrayList getWebServersList() throws RemoteException
    {
        ArrayList result = new ArrayList();
        ResultSet rs = null;
        Statement stmt = null;
        Connection conn = null;
        ConnectionCache cache = null;
        String METHOD = "getWebServersList";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        try {
            // The connection comes from a shared cache built from the DB settings set in
            // initKernel, and has to go back through releaseConnection, not close.
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            String sql = "SELECT IP_HOST, PORT, SERVERID, DATEADDED FROM POLLINGWEBSERVER";
            conn = cache.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            if (rs == null) {
               if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                   TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
               }

               return result;
            }

            // Each row is read in its own try, so a bad row is logged and skipped and the rest are
            // still returned.
            while (rs.next()) {
                try {
                    WebServerInfo webInf = new WebServerInfo();
                    webInf.setIP(rs.getString(1));
                    webInf.setPort(rs.getInt(2));
                    webInf.setServerId(rs.getInt(3));
                    webInf.setDateAdded(rs.getLong(4));
                    result.add(webInf);
                } catch (SQLException sqle) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "getWebServersList", sqle);
                        MSG_LOGGER.message(LogLevel.ERROR, this, "getWebServersList", "CYNK0069E", sqle);
                } catch (Exception le) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "getWebServersList", le);
                }
            }
        } catch (SQLException sqle) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getWebServersList", sqle);
                MSG_LOGGER.message(LogLevel.ERROR, this, "getWebServersList", "CYNK0069E", sqle);
        } catch (Exception se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getWebServersList", se);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return null;
        } finally {
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception lex){
                }
            }

            if(stmt != null) {
                try {
                    stmt.close();
                } catch(Exception ers){
                }
            }

            if(conn != null) {
                try {
                    cache.releaseConnection(conn);
                } catch(Exception ers){
                }
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }

        return result;
    }
}
