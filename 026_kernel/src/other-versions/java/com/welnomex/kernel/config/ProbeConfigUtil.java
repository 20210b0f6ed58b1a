package com.welnomex.kernel.config;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ServiceAttribute;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Static helper for storing and loading ProbeConfig rows in the PROBE_CONFIG table. Every DB call
 * builds its DbAccess from the static fields below, so setDBProps must run before any other method
 * here.
 */
public class ProbeConfigUtil {

    // These have to be set on startup.
    private static String driver_;
    /**
     * Plain static fields with no locking: a later call to setDBProps changes the target for all
     * callers.
     */
    private static String url_;
    private static String dbUser_;
    private static String dbPassword_;

    /**
     * Set the probe DB: jdbc driver name, jdbc url name, db user and db password.
     * This method has to be called on startup.
     * @param driver String JDBC driver FQ name
     * @param url String JDBC URL name
     * @param dbUser Username of DB for JDBC connect
     * @param dbPassword Password of DB for JDBC connect
     */
    public static void setDBProps(String driver, String url, String dbUser, String dbPassword) {
        // Values are stored as given; nothing is checked until the first DB call uses them.
        driver_ = driver;
        url_ = url;
        dbUser_ = dbUser;
        dbPassword_ = dbPassword;
    }

    /**
     * Private constructor: only the static methods are used.
     */
    private ProbeConfigUtil() {
    }

    /**
     * Creates an exact replica of config object passed in.
     * @param config ProbeConfig to clone
     * @exception CloneNotSupportedException
     * @return ProbeConfig Clone of config object
     */
    public static ProbeConfig getClone(ProbeConfig config) throws CloneNotSupportedException {
        // Get orig props
        Properties origProps = config.getDetail();

        // Create a new set of props and put the props from the orig
        Properties newProps = new Properties();
        // Enumerator to go through the props 1 by 1
        java.util.Enumeration iter = origProps.keys();
        // Copies the entries into a new Properties object, so later put or remove calls on either
        // table leave the other unchanged. The keys and values themselves are shared, not copied.
        while (iter.hasMoreElements()) {
            // Get prop key/val
            Object key = iter.nextElement();
            // Reads with get rather than getProperty, so non-String values are copied too, and
            // defaults held by the source Properties are not.
            Object val = origProps.get(key);
            newProps.put(key, val);
        }
        // Create new ProbeConfig object and return
        // The app id is passed third, so the copy carries the source's app id.
        ProbeConfig result = new ProbeConfig(config.getControllerComponentID(), config.getProbeComponentID(),
                config.getAppID(), config.getConfigID(), config.getScheduleID(), newProps);
        return result;
    }

    /**
     * Escapes single quotes so the value can be embedded in a quoted SQL literal.
     * @param value String value to escape
     * @return String escaped value, or null if value is null
     */
    private static String escapeSql(String value) {
        // A null value stays null, and concatenation then gives the text 'null' in the SQL
        // literal.
        if (value == null) {
            return null;
        }
        // Doubling each quote keeps the value inside its literal. For example, O'Brien becomes
        // O''Brien.
        return value.replace("'", "''");
    }

    /**
     * Executes the passed in SQL statement.
     * @param probeConfig ProbeConfig If an insert, then this config object is added to the DB
     * @param sql String The SQL statement to execute
     * @param user String username of user for operation
     * @param update boolean Whether it is an insert/update or a delete
     * @exception Exception
     */
    private static void execute(ProbeConfig probeConfig, String sql, String user, boolean update)
            throws Exception {
        // Extract the ids from the componentids passed in.
        String controllerID = null;
        // These stay null on the two delete paths, where they are not bound.
        String probeID = null;
        if (probeConfig != null) {
            // Both are reduced with ServiceAttribute.getGenericID before binding;
            // getProbeConfigFromDB reads them back unchanged.
            controllerID = ServiceAttribute.getGenericID(probeConfig.getControllerComponentID());
            probeID = ServiceAttribute.getGenericID(probeConfig.getProbeComponentID());
        }

        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement stmt = null;
        // INtialize the userid if one isn't passed in
        if (user == null || user.length() == 0) {
            // Same default as the public callers apply, so a direct caller with no user still gets
            // a userid.
            user = "welnomex";
        }
        // There is no catch block: any exception reaches the caller, and the finally block still
        // closes the statement and connection.
        try {
            // Open the jdbc connection and execute the prepared statement
            dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
            // Get a connection from the DB
            conn = dba.getDbConn();
            // Prepare the statement which passes in the SQL param and connection
            stmt = dba.prepareStatement(conn, sql);
            /*
             * If we doing anything but a delete, then insert props into the sql statement
             */
            if (update == true) {
                // Set the userid, controller id, probe id, config id, schedule id,
                // props, enabled status and appid
                stmt.setString(1, user);
                // Parameter order 1 to 8 must match the column order in both the INSERT and the
                // UPDATE. In the UPDATE, parameter 8 is the APP_ID in the WHERE clause.
                stmt.setString(2, controllerID);
                stmt.setString(3, probeID);
                stmt.setString(4, probeConfig.getConfigID());
                stmt.setString(5, probeConfig.getScheduleID());
                // Get the props and convert to XML for DB storage
                Properties props = probeConfig.getDetail();
                // ENABLED is read before the XML conversion. The key is also written into the
                // PROPS XML.
                String strEnabled = props.getProperty("ENABLED");
                String xml = PropertyUtil.convertPropstoXML(props);
                // XML properties string
                stmt.setString(6, xml);
                // Any value that contains a 1 anywhere counts as enabled. For example, "1", "10"
                // and "true1" all give 1; "true", "0" and a missing key give 0.
                int intEnabled = 0;
                if (strEnabled != null) {
                    if (strEnabled.indexOf("1") != -1) {
                        intEnabled = 1;
                    }
                }
                stmt.setInt(7, intEnabled);
                // Set the appid
                stmt.setString(8, probeConfig.getAppID());
                // If not an update then a delete. Selects are not handled in this method.
            }
            else if (probeConfig != null) {
                // If the probeConfig object is not null, then a delete by appid
                // and userid
                stmt.setString(1, probeConfig.getAppID());
                // Order matches DELETE ... WHERE APP_ID=? AND USERID=?.
                stmt.setString(2, user);
            }
            else {
                // Otherwise just userid
                stmt.setString(1, user);
            }
            // Excute the statement
            stmt.execute();
        }
        finally {
            // Close the statement
            try {
                // Errors while closing are discarded, so a close failure never hides an exception
                // from the try block.
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception pstmte) {
            }
            // Close the JDBC connection
            try {
                // The DbAccess object itself is never closed here; only the connection it handed
                // out is.
                if (conn != null) {
                    conn.close();
                }
            }
            catch (Exception dbae) {
            }
        }
    }

    /**
     * Adds a new ProbeConfig object to the DB.
     * @param probeConfig ProbeConfig Probe config object to insert
     * @param user String System user name for whom the config is being added
     * @exception Exception
     */
    public static void newProbeConfig(ProbeConfig probeConfig, String user) throws Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            // Any empty user, also one created at runtime, is replaced by the default.
            user = "welnomex";
        }
        // Database insert SQL satement
        String sql = "INSERT INTO PROBE_CONFIG (USERID, CONTROLLER_ID, PROBE_ID, " +
                "CONFIG_ID, SCHEDULE_ID, PROPS, IS_ENABLED, APP_ID) VALUES(?,?,?,?,?,?,?,?)";
        // Pass the SQL and ProbeConfig to execute method.
        execute(probeConfig, sql, user, true);
    }

    /**
     * Updates a ProbeConfig object in the DB.
     * @param probeConfig ProbeConfig Probe config object to update
     * @param user String System user name for whom the config is being updated
     * @exception Exception
     */
    public static void updateProbeConfig(ProbeConfig probeConfig, String user) throws Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            // Same test as above. The update matches on APP_ID alone, so it can
            // rewrite the USERID of a row owned by another user.
            user = "welnomex";
        }
        // SQL update statement
        String sql = "UPDATE PROBE_CONFIG SET USERID=?, CONTROLLER_ID=?, " +
                "PROBE_ID=?, CONFIG_ID=?, SCHEDULE_ID=?, PROPS=?,  IS_ENABLED=? WHERE " +
                "APP_ID=?";
        // Pass the SQL and ProbeConfig to execute method.
        execute(probeConfig, sql, user, true);
    }

    /**
     * Removes a ProbeConfig object in the DB.
     * @param probeConfig ProbeConfig Probe config object to delete
     * @param user String System user name for whom the config is being deleted
     * @exception Exception
     */
    public static void removeProbeConfig(ProbeConfig probeConfig, String user) throws Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            // Deletes only rows that match both the config's app id and this user.
            user = "welnomex";
        }
        // SQL delete statement
        String sql = "DELETE FROM PROBE_CONFIG WHERE APP_ID=? AND USERID=?";
        // Pass the SQL and ProbeConfig to execute method.
        execute(probeConfig, sql, user, false);
    }

    /**
     * Deletes all the probe configs in the DB.
     * @param user String System user name for whom the configs are being deleted
     * @exception Exception
     */
    public static void removeAllProbeConfig(String user) throws Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            // Passing a null config selects the userid-only binding in execute.
            user = "welnomex";
        }
        // SQL delete statement
        String sql = "DELETE FROM PROBE_CONFIG WHERE USERID=?";
        // Pass the SQL to execute method.
        execute(null, sql, user, false);
    }

    /**
     * Queries the DB with the passed in SQL and return the Probe config object.
     * @param sql String DB query
     * @exception Exception
     * @return ProbeConfig
     */
    private static ProbeConfig getProbeConfigFromDB(String sql) throws Exception {
        // Reads use a rowset and do not close a connection or statement here.
        DbAccess dba = null;
        // RowSet to contain the DB resultset
        DbRowSet rs = null;
        // Open DB connection
        dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
        // Execute the query and proces results
        rs = dba.getRowSet(sql);
        // If there are no results return a null object
        if (rs.getRowCount() == 0) {
            // An empty result gives null, not an exception. Callers must check for null.
            return null;
        }
        // Get the 1st result row
        if (rs.next() == false) {
            // Reached only if the row count is positive but no row can be read.
            throw new java.sql.SQLException("No such element exception: SQL: " + sql);
        }
        // Get controller id
        String contID = (String) rs.getObject("CONTROLLER_ID");
        // Missing id columns become empty strings, so the ProbeConfig never holds null ids. PROPS
        // is not defaulted; a null there becomes empty Properties in convertXMLtoProps.
        if (contID == null) {
            contID = "";
        }
        // Get probe id
        String probeID = (String) rs.getObject("PROBE_ID");
        if (probeID == null) {
            probeID = "";
        }
        // Get the app id
        String appID = (String) rs.getObject("APP_ID");
        if (appID == null) {
            appID = "";
        }
        // Get the config id
        String configID = (String) rs.getObject("CONFIG_ID");
        if (configID == null) {
            configID = "";
        }
        // Get the schedule id
        String schedID = (String) rs.getObject("SCHEDULE_ID");
        if (schedID == null) {
            schedID = "";
        }
        // Get the props as XML
        String xmlProps = (String) rs.getObject("PROPS");

        // Convert XML to properties
        Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
        ProbeConfig cfg = new ProbeConfig(contID, probeID, appID, configID, schedID, props);
        return cfg;
    }

    /**
     * Queries the DB with the passed in SQL and return the Probe config objects.
     * @param sql String DB query
     * @exception Exception
     * @return ProbeConfigList
     */
    private static ProbeConfigList getProbeConfigListFromDB(String sql) throws Exception {
        // The same column mapping as getProbeConfigFromDB, repeated for each row.
        DbAccess dba = null;
        // Initalize the ResultSet
        DbRowSet rs = null;
        // Initialize the ProbeConfigList object
        ProbeConfigList result = new ProbeConfigList();
        // Open the DB connection
        dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
        // Execute the query
        rs = dba.getRowSet(sql);
        // If there are no results return empty ProbeConfigList object
        if (rs.getRowCount() == 0) {
            // An empty result gives an empty list, never null.
            return result;
        }
        // Loop through each row of the row set
        while (rs.next() == true) {
            // Get the controller id
            String contID = (String) rs.getObject("CONTROLLER_ID");
            if (contID == null) {
                contID = "";
            }
            // Get the probe id
            String probeID = (String) rs.getObject("PROBE_ID");
            if (probeID == null) {
                probeID = "";
            }
            // Get the app id
            String appID = (String) rs.getObject("APP_ID");
            if (appID == null) {
                appID = "";
            }
            // Get the config id
            String configID = (String) rs.getObject("CONFIG_ID");
            if (configID == null) {
                configID = "";
            }
            // Get the schedule id
            String schedID = (String) rs.getObject("SCHEDULE_ID");
            if (schedID == null) {
                schedID = "";
            }
            // Get the props as XML
            String xmlProps = (String) rs.getObject("PROPS");
            // Convert XML to props
            Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
            // Only the first matching row is read by the single-row getters. Here every row
            // becomes an entry.
            ProbeConfig cfg = new ProbeConfig(contID, probeID, appID, configID, schedID, props);
            // Add the cfg record to the result object
            result.add(cfg);
        }
        // Reset the Enumeration index
        result.first();
        // The list is reset to its first entry so callers can step through it from the start.
        return result;
    }

    /**
     * Returns the ProbeConfig object for the specified AppID.
     * @param appID String AppID for which we need the ProbeConfig object
     * @param user String System user name for whom the config is being looked up
     * @exception Exception
     * @return ProbeConfig
     */
    public static ProbeConfig getProbeConfigByAppID(String appID, String user) throws Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            // The values are placed into the SQL text as escaped literals, not bound as
            // parameters.
            user = "welnomex";
        }
        // Query statement
        String sql = "SELECT CONTROLLER_ID, PROBE_ID, " + "APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS "
                + " FROM PROBE_CONFIG WHERE APP_ID='" + escapeSql(appID) + "' AND USERID='" + escapeSql(user) + "'";
        // Execute the query and process the result
        ProbeConfig result = getProbeConfigFromDB(sql);
        // If several rows match, only the first one returned is used.
        return result;
    }

    /**
     * Returns the ProbeConfig object for the specified ControllerID.
     * @param probeControllerID String ControllerID for which we need the ProbeConfig object
     * @param user String System user name for whom the config is being looked up
     * @exception Exception
     * @return ProbeConfig
     */
    public static ProbeConfig getProbeConfigByControllerID(String probeControllerID, String user)
            throws Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            user = "welnomex";
        }
        // Query statement
        String sql = "SELECT CONTROLLER_ID, PROBE_ID, " +
                "APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " + " FROM PROBE_CONFIG WHERE" +
                " CONTROLLER_ID='" +
                escapeSql(probeControllerID) + "' AND USERID='" + escapeSql(user) + "'";
        // Execute the query and process the result
        ProbeConfig result = getProbeConfigFromDB(sql);
        // Returns null when no row matches the controller id for this user.
        return result;
    }

    /**
     * Returns the ProbeConfig object for the specified ProbeID.
     * @param probeID String ProbeID for which we need the ProbeConfig object
     * @param user String System user name for whom the config is being looked up
     * @exception Exception
     * @return ProbeConfig
     */
    public static ProbeConfig getProbeConfigByProbeID(String probeID, String user) throws
            Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            user = "welnomex";
        }
        // Query statement
        String sql = "SELECT CONTROLLER_ID, PROBE_ID, " +
                "APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " + " FROM PROBE_CONFIG " +
                "WHERE PROBE_ID='" +
                escapeSql(probeID) + "' AND USERID='" + escapeSql(user) + "'";
        // Execute the query and process the result
        ProbeConfig result = getProbeConfigFromDB(sql);
        // Returns null when no row matches the probe id for this user.
        return result;
    }

    /**
     * Returns the ProbeConfigList object for the specified configID.
     * @param configID String ConfigID for which we need the ProbeConfig objects
     * @param user String System user name for whom the configs are being looked up
     * @exception Exception
     * @return ProbeConfigList
     */
    public static ProbeConfigList getProbeConfigByConfigID(String configID, String user) throws
            Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            user = "welnomex";
        }
        // Query statement
        String sql = "SELECT CONTROLLER_ID, PROBE_ID, " +
                "APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " + " FROM PROBE_CONFIG " +
                "WHERE CONFIG_ID='" +
                escapeSql(configID) + "' AND USERID='" + escapeSql(user) + "'";
        // Execute the query and process the result
        ProbeConfigList result = getProbeConfigListFromDB(sql);
        // Returns an empty list, not null, when nothing matches.
        return result;
    }

    /**
     * Returns the ProbeConfigList object for the specified scheduleID.
     * @param scheduleID String ScheduleID for which we need the ProbeConfig objects
     * @param user String System user name for whom the configs are being looked up
     * @exception Exception
     * @return ProbeConfigList
     */
    public static ProbeConfigList getProbeConfigByScheduleID(String scheduleID, String user) throws
            Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            user = "welnomex";
        }
        // Query statement
        String sql = "SELECT CONTROLLER_ID, PROBE_ID, " +
                "APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " + " FROM PROBE_CONFIG " +
                "WHERE SCHEDULE_ID='" +
                escapeSql(scheduleID) + "' AND USERID='" + escapeSql(user) + "'";
        // Execute the query and process the result
        ProbeConfigList result = getProbeConfigListFromDB(sql);
        // Returns an empty list, not null, when nothing matches.
        return result;
    }

    /**
     * Returns all the ProbeConfig objects in the DB.
     * @param user String System user name for whom the configs are being looked up
     * @exception Exception
     * @return ProbeConfigList
     */
    public static ProbeConfigList getAllProbeConfig(String user) throws Exception {
        // Make sure that the user is set
        if (user == null || user.length() == 0) {
            user = "welnomex";
        }
        // Query statement
        String sql = "SELECT CONTROLLER_ID, PROBE_ID, " +
                "APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " + " FROM PROBE_CONFIG " +
                "WHERE USERID='" +
                escapeSql(user) + "'";
        // Execute the query and process the result
        ProbeConfigList result = getProbeConfigListFromDB(sql);
        // Covers only this user's rows, not the whole table.
        return result;
    }

    /**
     * Returns a XML conversion of the ProbeConfig object.
     * @param cfg ProbeConfig The config object to convert to XML
     * @return String The converted XML string
     */
    public static String convertToXML(ProbeConfig cfg) {
        // Nothing to convert
        if (cfg == null) {
            // A null config gives an empty string, not an empty element.
            return "";
        }
        // The attribute values are inserted without escaping, so a quote inside an id ends the
        // attribute early.
        StringBuffer result = new StringBuffer();
        // Start the XML tag and set the attributes
        result.append("<probeconfig componentid=\"" + cfg.getControllerComponentID() +
                "\" probeid=\"" + cfg.getProbeComponentID() + "\" appid=\"" + cfg.getAppID() +
                "\" configid=\"" + cfg.getConfigID() + "\" scheduleid=\"" + cfg.getScheduleID() +
                "\">");
        // Convert props to XML and add to result
        result.append(PropertyUtil.convertPropstoXML(cfg.getDetail()));
        // Close the tag
        result.append("</probeconfig>");
        // The result has the form <probeconfig ...><properties>...</properties></probeconfig>.
        return result.toString();
    }
}
