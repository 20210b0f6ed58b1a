package com.welnomex.kernel.config;

import com.welnomex.common.database.DbAccess;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The <code>HeapScheduleConfigUtil</code> class is a utility class. It contains a
 * set of CRUD methods to operate on the HEAP_SCHED_CONFIG database table, which
 * holds the heap dump schedules of the probes.
 */
public class HeapScheduleConfigUtil {
    private static String driver_;
    private static String url_;
    private static String dbUser_;
    private static String dbPassword_;

    private HeapScheduleConfigUtil() {}

    public static void setDBProps(String driver, String url, String dbUser, String dbPassword) {
	driver_ = driver;
	url_ = url;
	dbUser_ = dbUser;
	dbPassword_ = dbPassword;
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
     * Runs one INSERT, UPDATE or DELETE with the given values bound in order.
     */
    private static void execute(String sql, String[] params) throws SQLException {
	DbAccess dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
	Connection conn = null;
	PreparedStatement stmt = null;
	try {
	    conn = dba.getDbConn();
	    stmt = conn.prepareStatement(sql);
	    for (int i = 0; i < params.length; i++) {
		stmt.setString(i + 1, params[i]);
	    }
	    stmt.execute();
	} finally {
	    closeQuietly(null, stmt, conn);
	}
    }

    /**
     * Stores a new heap dump schedule of the probe. A null or empty user becomes welnomex.
     */
    public static void newHeapScheduleConfig(ScheduleConfig config, String user, String probeId)
    throws SQLException {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	String sql = "INSERT INTO HEAP_SCHED_CONFIG (USERID, PROPS, PROBEID, SCHED_ID) VALUES(?,?,?,?)";
	execute(sql, new String[] { user, PropertyUtil.convertPropstoXML(config.getDetail()),
		probeId, config.getScheduleID() });
    }

    /**
     * Replaces the stored schedule that has the schedule ID of the given one.
     */
    public static void updateHeapScheduleConfig(ScheduleConfig config, String user, String probeId)
    throws SQLException {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	String sql = "UPDATE HEAP_SCHED_CONFIG SET USERID=?, PROPS=?, PROBEID=? WHERE SCHED_ID=?";
	execute(sql, new String[] { user, PropertyUtil.convertPropstoXML(config.getDetail()),
		probeId, config.getScheduleID() });
    }

    /**
     * Removes the schedule with the schedule ID of the given one, for the user.
     */
    public static void removeHeapScheduleConfig(ScheduleConfig config, String user)
    throws SQLException {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	String sql = "DELETE FROM HEAP_SCHED_CONFIG WHERE SCHED_ID=? AND USERID=?";
	execute(sql, new String[] { config.getScheduleID(), user });
    }

    /**
     * Returns the heap dump schedules of the probe; an empty list when it has none.
     */
    public static ScheduleConfigList getHeapScheduleConfig(String probeId) throws SQLException {
	DbAccess dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	ScheduleConfigList result = new ScheduleConfigList();
	try {
	    conn = dba.getDbConn();
	    stmt = conn.prepareStatement("SELECT SCHED_ID, PROPS FROM HEAP_SCHED_CONFIG WHERE PROBEID=?");
	    stmt.setString(1, probeId);
	    rs = stmt.executeQuery();
	    while (rs.next()) {
		String schedID = rs.getString("SCHED_ID");
		if (schedID == null) {
		    schedID = "";
		}
		Properties props = PropertyUtil.convertXMLtoProps(rs.getString("PROPS"));
		result.add(new ScheduleConfig(schedID, props));
	    }
	} finally {
	    closeQuietly(rs, stmt, conn);
	}
	if (result.size() > 0) {
	    result.first();
	}
	return result;
    }
}
