package com.welnomex.kernel.config;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.kernel.common.SystemConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Properties;

/**
* The <code>SystemConfigUtil</code> class is a utility class. It contains a
* set of CRUD methods to operate on the SYSTEM_CONFIG database table.
 * <p>
*/

public class SystemConfigUtil {
    private static String driver_;
    private static String url_;
    private static String dbUser_;
    private static String dbPassword_;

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
    private SystemConfigUtil() {}

    /**
     * New Properties with the same key and value objects, so adding or removing keys on the clone
     * leaves the original unchanged.
     */
    public static SystemConfig getClone(SystemConfig config)
					throws CloneNotSupportedException {
	Properties origProps = config.getDetail();
	Properties newProps = new Properties();
	Enumeration iter = origProps.keys();
	while (iter.hasMoreElements()) {
	    Object key = iter.nextElement();
	    Object val = origProps.get(key);
	    newProps.put(key, val);
	}
	SystemConfig result = new SystemConfig(newProps);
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
     * Binds PROPS as parameter 1 and USERID as 2. Both the INSERT column list and "SET PROPS=?
     * WHERE USERID=?" follow that order.
     */
    private static void execute(SystemConfig systemConfig, String sql, String user) throws Exception {
	DbAccess dba = null;
	Connection conn = null;
	DbPreparedStatement stmt = null;
	try {
	    dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
	    conn = dba.getDbConn();
	    stmt = dba.prepareStatement(conn, sql);
	    String xml = PropertyUtil.convertPropstoXML(systemConfig.getDetail());
	    stmt.setString(1, xml);
	    stmt.setString(2, user);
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

    public static void newSystemConfig(SystemConfig systemConfig, String user) throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	String sql = "INSERT INTO SYSTEM_CONFIG (PROPS, USERID) VALUES(?,?)";
	execute(systemConfig, sql, user);
    }

    /**
     * Read, merge, write: stored keys missing from the input are kept. For example stored
     * {a=1,b=2} and input {b=3} is written as {a=1,b=3}. Falls back to an insert when the user has
     * no row.
     */
    public static void updateSystemConfig(SystemConfig systemConfig, String user) throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
        //get it from db
    	SystemConfig cfg = getSystemConfigFromDB(user);
	if (cfg == null) { //means DB is empty or record doesn't exist
	    newSystemConfig(systemConfig,user);
	    return;
	}
    	Properties origProps = cfg.getDetail();
    	Enumeration iter = origProps.keys();
    	// Fills in the caller's own Properties and sets it back on systemConfig, so the caller
    	// sees the merged set.
    	Properties newProps = systemConfig.getDetail();
    	while (iter.hasMoreElements()) {
	    String key = (String)iter.nextElement();
	    if (newProps.getProperty(key) == null) { //means this property wasn't given as input
		newProps.setProperty(key, origProps.getProperty(key));
	    }
    	}
    	systemConfig.setDetail(newProps);
	String sql = "UPDATE SYSTEM_CONFIG SET PROPS=? WHERE USERID=?";
		    execute(systemConfig, sql, user);
    }

    /**
     * Writes the stored set minus every key in the input; the values given for those keys are not
     * compared. The new set replaces systemConfig's detail.
     */
    public static void removeSystemConfig(SystemConfig systemConfig, String user) throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
        SystemConfig cfg = getSystemConfigFromDB(user);
	if (cfg == null) //nothing to remove
	    return;
    	Properties origProps = cfg.getDetail();
    	Enumeration iter = origProps.keys();
    	Properties remProps = systemConfig.getDetail();
    	Properties newProps = new Properties();
    	while (iter.hasMoreElements()) {
            String key = (String)iter.nextElement();
	    if (remProps.getProperty(key) == null) { //means this property wasn't given as input
		newProps.setProperty(key, origProps.getProperty(key));
	    }
    	}
    	systemConfig.setDetail(newProps);
	String sql = "UPDATE SYSTEM_CONFIG SET PROPS=? WHERE USERID=?";
	    execute(systemConfig, sql, user);    
    }

    /**
     * This method removes all SystemConfig rows of a user.
     * @param user The user associated with this SystemConfig.
     */
    public static void removeAllSystemConfig(String user) throws Exception {
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	String sql = "DELETE FROM SYSTEM_CONFIG WHERE USERID=?";
	DbAccess dba = null;
	Connection conn = null;
	DbPreparedStatement stmt = null;
	try {
	    dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
	    conn = dba.getDbConn();
	    stmt = dba.prepareStatement(conn, sql);
	    stmt.setString(1, user);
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
     * Reads only the first row for the user; null means no row. The user default is repeated here
     * because getSystemConfig passes the user through unchanged.
     */
    private static SystemConfig getSystemConfigFromDB(String user) throws Exception {
	DbAccess dba = null;
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;

	dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);	
	if (user == null || user.length() == 0) {
	    user = "welnomex";
	}
	String sql = "SELECT PROPS, USERID FROM SYSTEM_CONFIG WHERE USERID=?";

	try {
	    conn = dba.getDbConn();
	    stmt = conn.prepareStatement(sql);
	    stmt.setString(1, user);
	    rs = stmt.executeQuery();
	    if (!rs.next()) {
		return null;
	    }

	    // getPropertyValue
	    String xmlProps = rs.getString("PROPS");
	    String userID = rs.getString("USERID");
	    Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
	    SystemConfig cfg = new SystemConfig(props);
	    return cfg;
	} finally {
	    closeQuietly(rs, stmt, conn);
	}
    }

    /**
     * This method returns the SystemConfig of the given user, or null if the
     * user has none. If the user is not supplied, welnomex is used.
     * @param user is the owner of the SystemConfig.
     */
    public static SystemConfig getSystemConfig(String user) throws Exception {
	SystemConfig result = getSystemConfigFromDB(user);
	return result;
    }

    /**
     * A null config gives "" rather than an empty element.
     */
    public static String convertToXML(SystemConfig cfg) {
	if (cfg == null) {
	    return "";
	}
	StringBuffer result = new StringBuffer();
	result.append("<systemconfig>");
	result.append(PropertyUtil.convertPropstoXML(cfg.getDetail()));
	result.append("</systemconfig>");
	return result.toString();
    }
}
