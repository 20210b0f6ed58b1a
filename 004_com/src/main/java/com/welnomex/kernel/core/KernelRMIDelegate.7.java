package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.common.util.StringUtil;
import com.welnomex.common.uuid.UUIDGenerator;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.config.OctigateConfig;
import com.welnomex.kernel.config.ProbeConfigUtil;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * RMI-facing kernel service that stores probe configurations through ProbeConfigUtil and mirrors
 * them into the SERVERS, MAP_GR_SE and MOD_HISTORY tables using the static database settings
 * below. Public methods report failure as 0 or null rather than throwing.
 */
public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant {

    private static String driver;

    private static String url;

    private static String dbUser;

    private static String dbPassword;

    // ---------------------------------------------------------------
    // -- Probe config related methods
    // ---------------------------------------------------------------

    public int newProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException {
        String METHOD = "newProbeConfig(ProbeConfig probeConfig, String user)";
        int FRAGMENT_SIZE = 3000;
        ArrayList xmlFragment = null;
        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        ConnectionCache cache = null;
        String querySql = null;
        String updateSql = null;
        String controllerID = null;
        String probeID = null;
        StringBuffer xmlString = null;
        ResultSet rs = null;
        Properties prop = null;
        int intConfigID = -1;
        boolean configExists = false;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);
        }

        try {
            populateProbeConfig(probeConfig);
            controllerID = ServiceAttribute.getGenericID(probeConfig.getControllerComponentID());
            probeID = ServiceAttribute.getGenericID(probeConfig.getProbeComponentID());
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                        " controllerID is : " + controllerID + " probeID is:" + probeID);
            }

            UUIDGenerator idGen = UUIDGenerator.getInstance();
            String appID = idGen.generateHexRep(idGen.generateUUID());

            String configID = probeConfig.getConfigID();
            String scheduleID = probeConfig.getScheduleID();
            prop = probeConfig.getDetail();

            // appID is freshly generated just above, so this check really guards the controller
            // and probe IDs and the config's own ID, schedule and detail fields.
            if (StringUtil.isEmpty(controllerID) || StringUtil.isEmpty(probeID)
                    || appID == null || configID == null || scheduleID == null || prop == null) {
                throw new InvalidConfigurationObjectException();
            }

            controllerID = controllerID.trim();
            if (ProbeConfigUtil.getProbeConfigByControllerID(controllerID, user) != null) {
                configExists = true;
            }

            // A non-numeric config ID is only logged, not rejected. intConfigID then stays -1 and
            // is written to SERVERS.CONFIGID as-is.
            try {
                intConfigID = Integer.parseInt(configID);
            } catch (Throwable et) {
                if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "PARSE_EX: " + configID
                            + " controllerID : " + controllerID);
                }

                TRC_LOGGER.exception(LogLevel.ERROR, this, "newProbeConfig", et);
            }

            // The GPS mask and the new app ID are applied only to a controller without a stored
            // config. For a known controller the config is left untouched, but its SERVERS row is
            // still rewritten below.
            if (!configExists) {
                if (isGPSEnabled()) {
                    // An existing GPSMASK property is kept. A mask is generated only when it is
                    // missing, and is stored only when validateMask returns a non-empty string.
                    String strMask = prop.getProperty("GPSMASK");
                    if (StringUtil.isEmpty(strMask)) {
                        int mask = generateGPSMask(probeID);
                        String maskString = validateMask(mask);
                        if (!StringUtil.isEmpty(maskString)) {
                            prop.setProperty("GPSMASK", maskString);
                        }
                    }
                }

                probeConfig.setAppID(appID);
                probeConfig.setConfigID(configID);
                probeConfig.setScheduleID(scheduleID);
                probeConfig.setDetail(prop);

                ProbeConfigUtil.newProbeConfig(probeConfig, user);
            }
        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "newProbeConfig", e);
            TRC_LOGGER.log(LogLevel.ERROR, this, "newProbeConfig",
                    " Exception while update config for controllerID : " + controllerID
                            + " Probe ID : " + probeID);
            MSG_LOGGER.message(LogLevel.WARN, this, "newProbeConfig", "CYNK0069E", e);
            return 0;
        } catch (Throwable ext) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "newProbeConfig", ext);
            TRC_LOGGER.log(LogLevel.ERROR, this, "newProbeConfig",
                    " Exception while update config for controllerID : " + controllerID
                            + " Probe ID : " + probeID);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }

            return 0;
        }

        // The SERVERS row is written in its own transaction, after the probe config is stored. A
        // failure here rolls back only the SERVERS change and returns 0, while the probe config
        // written above stays in place.
        try {
            dba = new DbAccess(driver, url, dbUser, dbPassword);
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            conn = cache.getConnection();
            conn.setAutoCommit(false);
            // check for an existing server record
            querySql = "SELECT * FROM SERVERS WHERE CONTROLLERID=?";
            boolean doUpdate = false;
            pstmt = dba.prepareStatement(conn, querySql);
            pstmt.setString(1, controllerID);
            rs = pstmt.executeQuery();
            // Whether a row for this controller exists decides between insert and update. The
            // check and the write are separate statements, so they are not atomic against another
            // caller using the same controller.
            if (rs.next()) {
                doUpdate = true;
            }
            rs.close();
            rs = null;
            pstmt.close();
            pstmt = null;

            if ((probeID == null || probeID.equals(""))
                    && TRC_LOGGER.isLogging(LogLevel.INFO)) {
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                        "Probe ID is null for controllerID : " + controllerID);
            }
            if (!doUpdate) {
                String sql4 = "INSERT INTO SERVERS (PROBEID, CONTROLLERID, ADMIN_SERVER, APP_SERVER, PORT_NUMBER, PLATFORM, IP_ADDRESS, APPS_PLATFORM, APPS_VERSION, MAX_HEAP_SIZE, MIN_HEAP_SIZE, SERVERID,ISPORTAL,ISCONFIGURED,CONFIGID,DCVERSION) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                pstmt = dba.prepareStatement(conn, sql4);
                pstmt.setString(1, probeID);
                pstmt.setString(2, controllerID);
                pstmt.setString(3, probeConfig.getAdminServer());
                pstmt.setString(4, probeConfig.getAppServer());
                pstmt.setString(5, probeConfig.getPort());
                pstmt.setString(6, probeConfig.getPlatform());
                pstmt.setString(7, probeConfig.getIpAddr());
                pstmt.setString(8, probeConfig.getAppServerPlatform());
                pstmt.setString(9, probeConfig.getAppServerVersion());
                // Heap sizes are stored in whole megabytes: the cast applies to the getter result
                // before the division, so 536870912 bytes becomes 512. Integer division drops any
                // remainder, and a value above Integer.MAX_VALUE bytes is truncated by the cast
                // before it is divided.
                pstmt.setInt(10, (int) probeConfig.getMaxHeap() / (1024 * 1024));
                pstmt.setInt(11, (int) probeConfig.getMinHeap() / (1024 * 1024));

                // Get the system generated ServerID and set in Server
                // Table.
                SequenceGen gen = new SequenceGen(dba, "SERVERS");
                // SERVERID comes from the SERVERS sequence rather than from the database. It is
                // only taken for new rows; the update branch keeps the existing ID.
                pstmt.setInt(12, gen.getNextKey());
                // ISPORTAL is 1 whenever a "WS,P" property is present, whatever its value, and 0
                // otherwise. The update branch uses the same rule.
                if (prop.getProperty("WS,P") != null) {
                    pstmt.setInt(13, 1);
                } else {
                    pstmt.setInt(13, 0);
                }

                // Configured Status of DC
                pstmt.setInt(14, 1);
                // configID
                pstmt.setInt(15, intConfigID);

                String dcversion = (String) prop.get("DCVERSION");
                // The substring check never yields null, so any non-null DCVERSION shorter than
                // three characters throws StringIndexOutOfBoundsException here. That rolls back
                // the insert and makes the method return 0. With three or more characters only the
                // first three are stored, so "5.2.1" becomes "5.2".
                if (dcversion != null && dcversion.substring(0, 3) != null) {
                    dcversion = dcversion.substring(0, 3);
                } else {
                    dcversion = "";
                }
                pstmt.setString(16, dcversion);

                if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "INSERTING_NEWPROBECONFIG : CONTID : "
                            + controllerID + " PROBEID " + probeID + " CONFIGID " + intConfigID
                            + " ISCONFIGUED " + 1);
                }

                pstmt.executeUpdate();
                conn.commit();
                pstmt.close();
                pstmt = null;
            }

            // do update of server table since controllerID already exists
            else {
                updateSql = "UPDATE SERVERS SET  PROBEID=?,  ISPORTAL=?, ISCONFIGURED=?, CONFIGID=?, CONFIGUSER=?  WHERE CONTROLLERID=?";
                pstmt = dba.prepareStatement(conn, updateSql);
                pstmt.setString(1, probeID);
                if (prop.getProperty("WS,P") != null) {
                    pstmt.setInt(2, 1);
                } else {
                    pstmt.setInt(2, 0);
                }
                int configured = 0;
                // If ProbeID or ConfigID is missing, then set DC to
                // Unconfigured status
                if (probeID == null || probeID.equals("") || intConfigID == 0) {
                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                            "Setting DC to Unconfigured status: ProbeId = " + probeID
                                    + ", configId=" + intConfigID);
                    configured = 0;
                } else {
                    configured = 1;
                }

                pstmt.setInt(3, configured);
                pstmt.setInt(4, intConfigID);
                pstmt.setString(5, user);
                pstmt.setString(6, controllerID);
                TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                        "UPDATING_NEWPROBECONFIG : CONTID : " + controllerID + " PROBEID "
                                + probeID + " CONFIGID " + intConfigID + " ISCONFIGUED "
                                + configured);
                pstmt.execute();
                conn.commit();
                pstmt.close();
                pstmt = null;
            }
            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, "newProbeConfig", "CYNK0028I", probeConfig
                        .getControllerComponentID());
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
            }
            return 1;
        } catch (Exception e) {
            // conn can still be null if DbAccess or the cache failed. The resulting exception from
            // rollback is swallowed along with any rollback error.
            try {
                conn.rollback();
            } catch (Exception dbae) {
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this, "newProbeConfig", e);
            TRC_LOGGER.log(LogLevel.ERROR, this, "newProbeConfig",
                    " Exception while update config for controllerID : " + controllerID
                            + " Probe ID : " + probeID);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception rse) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception pstmte) {
            }
            try {
                // Pooled connections are handed back to the cache rather than closed, so they must
                // not be closed here.
                if (conn != null) {
                    // return the connection to the cache
                    cache.releaseConnection(conn);
                }
            } catch (Exception dbae) {
            }
        }
    }

    /**
     * Records the full property set of a probe config in MOD_HISTORY as one XML-like string. Any
     * failure is rethrown as RemoteException carrying only the message.
     */
    private void saveMODHistory(ProbeConfig probeConfig, String user) throws RemoteException {
        String METHOD = "saveMODHistory(ProbeConfig probeConfig, String user)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig);
        }
        Connection conn = null;
        PreparedStatement st = null;

        try {
            DbAccess db = new DbAccess(driver, url, dbUser, dbPassword);
            SequenceGen gen = new SequenceGen(db, "MOD_HISTORY");
            int modId = gen.getNextKey();

            // This connection comes straight from DbAccess, not from the cache, so it is closed in
            // the finally block rather than released.
            conn = db.getDbConn();
            st = conn
                    .prepareStatement("insert into MOD_HISTORY(MOD_ID, USER_ID, PROBE_ID, MOD_CHANGE_TIME, PROPS) VALUES (?, ?, ?, ?, ?)");
            st.setInt(1, modId);
            st.setString(2, user);
            st.setString(3, probeConfig.getProbeComponentID());
            Date now = new Date();
            // java.sql.Date keeps only the date part, so several changes on the same day cannot be
            // ordered by this column.
            st.setDate(4, new java.sql.Date(now.getTime()));
            Properties prop = probeConfig.getDetail();
            StringBuffer propxml = new StringBuffer("<properties>");

            // Keys and values are trimmed but not escaped, so a quote or angle bracket in them
            // ends up verbatim in the stored text. A non-String key or value would fail the cast
            // or trim and abort the insert.
            Enumeration pEnum = prop.keys();
            while (pEnum.hasMoreElements()) {
                String key = (String) pEnum.nextElement();
                propxml.append("<property name=\"");
                propxml.append(key.trim());
                propxml.append("\" value=\"");
                propxml.append(prop.getProperty(key).trim());
                propxml.append("\" />");
            }

            propxml.append("</properties>");

            st.setString(5, propxml.toString());
            st.executeUpdate();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        } finally {
            try {
                if (st != null) {
                    st.close();
                }
            } catch (Exception x) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception x) {
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Rewrites the stored config, then the SERVERS row, then optionally the history. An exception
     * at any step returns 0, and earlier steps are not undone.
     */
    public int updateProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException {
        final String METHOD = "updateProbeConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);
        }

        try {
            String controllerID = probeConfig.getControllerComponentID();
            String probeID = probeConfig.getProbeComponentID();
            String appID = probeConfig.getAppID();
            String configID = probeConfig.getConfigID();
            String scheduleID = probeConfig.getScheduleID();
            Properties prop = probeConfig.getDetail();

            if (StringUtil.isEmpty(controllerID) || StringUtil.isEmpty(probeID)
                    || appID == null || configID == null || scheduleID == null || prop == null) {
                throw new InvalidConfigurationObjectException();
            }

            ProbeConfigUtil.updateProbeConfig(probeConfig, user);

            /*
             * Rewrite data to the servers table
             */
            updateServers(controllerID, configID, probeID);

            // History is saved only when SHOW_L3_ENHANCEMENT parses as true. A missing property
            // yields false.
            if (Boolean.valueOf(probeConfig.getDetail().getProperty("SHOW_L3_ENHANCEMENT")).booleanValue()) {
                saveMODHistory(probeConfig, user);
            }

            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0028I", probeConfig.getControllerComponentID(), "updated");
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
            }
        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        }

        return 1;
    }

    /**
     * Remove the probe config.
     * 
     * @param probeConfig ProbeConfig
     * @param user user
     * @return 1 if successful. 0, otherwise
     */
    public int removeProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException {
        String METHOD = "removeProbeConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);
        }

        int FRAGMENT_SIZE = 3000;
        ArrayList xmlFragment = null;
        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        ConnectionCache cache = null;
        String sql1 = null, sql2 = null, sql3 = null, sql4 = null, sql5 = null;
        OctigateConfig octigateConfig = null;
        String controllerID = null;
        String fullControllerID = null;
        String appID = null;
        StringBuffer xmlString = null;
        ResultSet rs = null;

        try {
            appID = probeConfig.getAppID();
            fullControllerID = probeConfig.getControllerComponentID();
            controllerID = ServiceAttribute.getGenericID(fullControllerID);
            if (appID == null) {
                throw new InvalidConfigurationObjectException();
            }
            controllerID = controllerID.trim();
            // The stored config is removed before the database cleanup. If the cleanup below
            // fails, the config stays removed and only the SERVERS and MAP_GR_SE changes roll
            // back.
            ProbeConfigUtil.removeProbeConfig(probeConfig, user);
        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        }

        try {
            dba = new DbAccess(driver, url, dbUser, dbPassword);
            // Open a connection
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            conn = cache.getConnection();
            sql4 = "SELECT SERVERID FROM SERVERS WHERE CONTROLLERID=?";
            sql5 = "DELETE FROM MAP_GR_SE WHERE SERVERID=?";

            conn.setAutoCommit(false);
            // remove the group mappings of every server of this controller
            pstmt = dba.prepareStatement(conn, sql4);
            pstmt.setString(1, controllerID);
            rs = pstmt.executeQuery();
            // Each mapping delete reuses the open connection and transaction, so they commit
            // together with the ISCONFIGURED reset.
            while (rs.next()) {
                int serverID = rs.getInt("SERVERID");
                DbPreparedStatement pstmtl = dba.prepareStatement(conn, sql5);
                pstmtl.setInt(1, serverID);
                pstmtl.executeUpdate();
                pstmtl.close();
            }
            rs.close();
            rs = null;
            pstmt.close();
            pstmt = null;

            // update the servers table and set iscofigured to not
            // configured
            String sql6 = "UPDATE SERVERS SET ISCONFIGURED=? WHERE CONTROLLERID=?";
            pstmt = dba.prepareStatement(conn, sql6);
            pstmt.setInt(1, 0);
            pstmt.setString(2, controllerID);
            pstmt.execute();
            conn.commit();
            pstmt.close();
            pstmt = null;

            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, "removeProbeConfig", "CYNK0028I",
                        controllerID, "removed");
            }
            // The full component ID is checked against the PID store, but the SERVERS row is
            // deleted by the generic ID. This runs after the commit, outside that transaction.
            if (!isPresentInPIDStore(fullControllerID)) {
                deleteProbeDataFromServerTable(controllerID);
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
            }
            return 1;
        } catch (Exception e) {
            try {
                conn.rollback();
            } catch (Exception dbae) {
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception rse) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception pstmte) {
            }
            try {
                if (conn != null) {
                    // return the connection to the cache
                    cache.releaseConnection(conn);
                }
            } catch (Exception dbae) {
            }
        }
    }

    /**
     * Returns null if the lookup or the GPS check fails. Errors are only logged, never passed to
     * the caller.
     */
    public ProbeConfig getProbeConfigByAppID(String appID, String user) throws RemoteException {
        String METHOD = "getProbeConfigByAppID";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, appID, user);
        }

        ProbeConfig result = null;

        try {
            result = ProbeConfigUtil.getProbeConfigByAppID(appID, user);
            // Runs even when the lookup found nothing, so a null result is passed on here.
            checkAndUpdateGPSInProbeConfig(result, user);
            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0047I", appID);
            }
        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }

}
