package com.ibm.tivoli.itcam.dc.ttapi;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The database and driver of each data source, read from a connection's metadata when the data
 * source hands one out: DatabaseProductName, DatabaseProductVersion, DriverName, DriverVersion
 * and DBHost (the host in the connection's URL).
 */
public class JDBCMetaDataHelper {

	private final static String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.JDBCMetaDataHelper";
	private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/** data source name -> Map of the metadata values */
	private final static Hashtable metaDataByDataSource = new Hashtable();

	/**
	 * Reads the metadata of the data source's connection again; an object that is no
	 * connection, or a connection whose metadata cannot be read, leaves the values as they were.
	 */
	public static void renew(String dsName, Object connObj) {
		final String METHOD = "renew(String dsName, Object connObj)";
		if (dsName == null || !(connObj instanceof Connection)) {
			return;
		}
		try {
			DatabaseMetaData md = ((Connection) connObj).getMetaData();
			Map values = new HashMap();
			putIfSet(values, "DatabaseProductName", md.getDatabaseProductName());
			putIfSet(values, "DatabaseProductVersion", md.getDatabaseProductVersion());
			putIfSet(values, "DriverName", md.getDriverName());
			putIfSet(values, "DriverVersion", md.getDriverVersion());
			String url = md.getURL();
			if (url != null && url.startsWith("jdbc:") && url.indexOf(':', 5) > 0) {
				putIfSet(values, "DBHost", JDBCUrlHelper.getDBServerName(url));
			}
			metaDataByDataSource.put(dsName, values);
		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exception(LogLevel.DEBUG_MIN, JDBCMetaDataHelper.class, METHOD, e);
			}
		}
	}

	private static void putIfSet(Map values, String key, String value) {
		if (value != null) {
			values.put(key, value);
		}
	}

	/**
	 * @return the metadata values of the data source, or null before its first connection
	 */
	public static Map get(String dsName) {
		return dsName == null ? null : (Map) metaDataByDataSource.get(dsName);
	}

	/**
	 * @return the user name of the connection, or "" when its metadata cannot tell it
	 */
	public static String getUserName(Connection conn) {
		final String METHOD = "getUserName(Connection conn)";
		String user = null;
		try {
			user = conn.getMetaData().getUserName();
		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exception(LogLevel.DEBUG_MIN, JDBCMetaDataHelper.class, METHOD, e);
			}
		}
		return user == null ? "" : user;
	}
}
