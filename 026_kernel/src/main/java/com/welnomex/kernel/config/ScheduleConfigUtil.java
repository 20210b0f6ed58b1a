package com.welnomex.kernel.config;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

/**
* The <code>ScheduleConfigUtil</code> class is a utility class. It contains a
* set of CRUD methods to operate on the SCHED_CONFIG database table.
 * <p>
*/

public class ScheduleConfigUtil {
    private static String driver_;
    private static String url_;
    private static String dbUser_;
    private static String dbPassword_;

    /**
     * Stores the connection settings used by every later call; until this runs the fields are null
     * and each DbAccess is built from nulls.
     */
    public static void setDBProps(String driver, String url, String dbUser, String dbPassword) {
	driver_ = driver;
	url_ = url;
	dbUser_ = dbUser;
	dbPassword_ = dbPassword;
    }

    /**
     * There is no reason to instantiate this class since there is no state
     * associated with it. To use this class, invoke its methods
     * directly (they are all static).
     */
    private ScheduleConfigUtil() {}

    /**
     * Copies the detail entries into a fresh Properties so later puts or removes on the clone
     * leave the original untouched; keys and values are shared, not copied.
     */
    public static ScheduleConfig getClone(ScheduleConfig config)
					throws CloneNotSupportedException {
	Properties origProps = config.getDetail();
	Properties newProps = new Properties();
	Enumeration iter = origProps.keys();
	while (iter.hasMoreElements()) {
	    Object key = iter.nextElement();
	    Object val = origProps.get(key);
	    newProps.put(key, val);
	}
	ScheduleConfig result = new ScheduleConfig(config.getScheduleID(), newProps);
	return result;
    }

    /**
     * Closes the given query resources, ignoring errors on close.
     */
    private static void closeQuietly(ResultSet rs, PreparedStatement stmt, Connection conn) {
	try {
	    if (rs != null) {
		rs.close();
	    }
	} catch (Exception rse) {
	}
	try {
	    if (stmt != null) {
		stmt.close();
	    }
	} catch (Exception pstmte) {
	}
	try {
	    if (conn != null) {
		conn.close();
	    }
	} catch (Exception dbae) {
	}
    }

    /**
     * Executes the SQL, either an UPDATE, INSERT, or DELETE. Closes all
     * resources in the correct order on successful return or errors.
     * @param config The ScheduleConfig to use.  May be null.
     * @param sql The SQL statement to use.
     * @param user The user associated with this operation.
     * @param update <code>true</code> for an INSERT or UPDATE, <code>false</code> for a DELETE.
     */
    private static void execute(ScheduleConfig config, String sql, String user,
                                boolean update) throws Exception {
	DbAccess dba = null;
	Connection conn = null;
	DbPreparedStatement stmt = null;
	// A null or empty user becomes "welnomex", matching the public callers, so the USERID bind is
	// never empty.
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	try {
	    dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
	    conn = dba.getDbConn();
	    stmt = dba.prepareStatement(conn, sql);
	    // Parameter order follows the SQL text: INSERT and UPDATE both bind USERID, PROPS,
	    // SCHED_ID as 1, 2, 3, which is why the INSERT lists its columns in that order.
	    if (update) {
		stmt.setString(1, user);
		// Needs a non-null config; only the delete paths pass config as null.
		String xml = PropertyUtil.convertPropstoXML(config.getDetail());
		stmt.setString(2, xml);
		//3rd param
		stmt.setString(3, config.getScheduleID());
	    }else if (config != null) { //REMOVE PROCESS
		stmt.setString(1, config.getScheduleID());
	        stmt.setString(2,user);
	    }else{
	       // With no config only the user is bound, for "DELETE ... WHERE USERID=?".
	       stmt.setString(1, user);
	    }
	    stmt.execute();
	} finally {
	    try {
		if (stmt != null) {
		    stmt.close();
		}
	    } catch (Exception pstmte) {
	    }
	    try {
		if (conn != null) {
		    conn.close();
		}
	    } catch (Exception dbae) {
	    }
	}
    }

    /**
   * This creates a new SCHED_CONFIG table row. If the user is null, welnomex
   * is chosen as the default. Inserts this row into the table.
   * @param config The ScheduleConfig to write to the database.
   * @param user The user associated with this operation.
   * @exception Exception
   */
    public static void newScheduleConfig(ScheduleConfig config, String user)
    throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	String sql ="INSERT INTO SCHED_CONFIG (USERID, PROPS, SCHED_ID) VALUES(?,?,?)";
	execute(config, sql, user, true);
    }

    /**The method updates the SCHED_CONFIG table. The given ScheduleConfig replaces
     * the ScheduleConfig that is in the database.
     */
    public static void updateScheduleConfig(ScheduleConfig config, String user)
    throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	String sql = "UPDATE SCHED_CONFIG SET USERID=?, PROPS=? WHERE SCHED_ID=?"; 
	execute(config, sql,user,true);
    }

    /**
   * This method removes a ScheduleConfig for a user.
   * @param config The ScheduleConfig to remove.
   * @param user The user associated with this ScheduleConfig.
   * @exception Exception
   */
    public static void removeScheduleConfig(ScheduleConfig config, String user)
    throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
    String sql = "DELETE FROM SCHED_CONFIG WHERE SCHED_ID=? AND USERID=?";
		execute(config, sql,user,false);
	}

	public static void removeAllScheduleConfig(String user) throws Exception {
	    if (user == null || user.length() == 0) {
	        user = "welnomex";
	    }
	    String sql = "DELETE FROM SCHED_CONFIG WHERE USERID=?";
		// A null config selects the user-only binding in execute.
		execute(null, sql,user,false);        
	}

    /**
     * Returns only the first matching row, or null when none match. Parameters bind in array order
     * from index 1.
     */
    private static ScheduleConfig getScheduleConfigFromDB(String sql, String[] params)
    throws Exception {
	DbAccess dba = null;
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	// A new connection is made on every read.
	dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
	try {
	    conn = dba.getDbConn();
	    stmt = conn.prepareStatement(sql);
	    for (int i = 0; i < params.length; i++) {
		stmt.setString(i + 1, params[i]);
	    }
	    rs = stmt.executeQuery();
	    if (!rs.next()) {
		return null;
	    }
	    // getScheduleID
	    String schedID = rs.getString("SCHED_ID");
	    // A null SCHED_ID becomes "" so the ScheduleConfig never holds a null ID.
	    if (schedID == null) {
		schedID = "";
	    }
	    // getPropertyValue
	    String xmlProps = rs.getString("PROPS");
	    Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
	    ScheduleConfig cfg = new ScheduleConfig(schedID, props);
	    return cfg;
	} finally {
	    closeQuietly(rs, stmt, conn);
	}
    }

    /**
     * Shared code, not externalized.
     */
    private static ScheduleConfigList getScheduleConfigListFromDB(String sql, String[] params)
    throws Exception {
	DbAccess dba = null;
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	// Returned empty, not null, when no row matches.
	ScheduleConfigList result = new ScheduleConfigList();
	// A new connection is made on every read.
	dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
	try {
	    conn = dba.getDbConn();
	    stmt = conn.prepareStatement(sql);
	    for (int i = 0; i < params.length; i++) {
		stmt.setString(i + 1, params[i]);
	    }
	    rs = stmt.executeQuery();
	    boolean found = false;
	    while (rs.next()) {
		found = true;
		String schedID = rs.getString("SCHED_ID");
		if (schedID == null) {
		    schedID = "";
		}
		String xmlProps = rs.getString("PROPS");
		Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
		ScheduleConfig cfg = new ScheduleConfig(schedID, props);
		result.add(cfg);
	    }
	    // The empty list goes back before first() runs; the finally block still closes the
	    // resources.
	    if (!found) {
		return result;
	    }
	} finally {
	    closeQuietly(rs, stmt, conn);
	}
	// Runs after the resources close, because the list holds its own copies of the rows.
	result.first();
	return result;
    }

    /**
     * This method looks up the ScheduleConfig with the given schedule ID for
     * the given user. If the user is not supplied, welnomex is used.
     * Returns null if no such row exists.
     * @param scheduleID the ID of the schedule
     * @param user is the owner of the schedule.
     */
    public static ScheduleConfig getScheduleConfigByScheduleID(String scheduleID, String user)throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}

	String sql ="SELECT SCHED_ID, PROPS "+" FROM SCHED_CONFIG WHERE SCHED_ID=? AND USERID=?";
	ScheduleConfig result = getScheduleConfigFromDB(sql, new String[] { scheduleID, user });
	return result;
    }

    /**
     * This method returns all the schedule configurations owned by the given
     * user. If the user is not supplied, welnomex is used.
     * @param user the owner of the schedules.
     **/
    public static ScheduleConfigList getAllScheduleConfig(String user) throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
        String sql = "SELECT SCHED_ID, PROPS  FROM SCHED_CONFIG WHERE USERID=?";
	ScheduleConfigList result = getScheduleConfigListFromDB(sql, new String[] { user });
	return result;
    }

    /**
     * A null config gives "", not an empty element. The schedule ID is written into the attribute
     * as it is, with no escaping.
     */
    public static String convertToXML(ScheduleConfig cfg) {
	if (cfg == null) {
	    return "";
	}
	StringBuffer result = new StringBuffer();
	result.append("<scheduleconfig scheduleid=\""+cfg.getScheduleID()+"\">");
	result.append(PropertyUtil.convertPropstoXML(cfg.getDetail()));
	result.append("</scheduleconfig>");
	return result.toString();
    }
}
