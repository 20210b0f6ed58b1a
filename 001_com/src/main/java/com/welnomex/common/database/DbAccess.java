package com.welnomex.common.database;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * JDBC access to one database, given by driver class, URL, user and password.
 * <p>
 * Without a pool every getDbConn opens a new connection, which the caller closes. With a pool
 * (the constructor with maxConnections) the connections come from DbConnectionDriver, and closing
 * one hands it back to the pool.
 */
public class DbAccess {

	public static final String TRACE_COMPONENT = "CYN.trc.common.database";

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	private String driver_;
	private String url_;
	private String user_;
	private String password_;

	private boolean usePool_ = false;
	private int maxConnections_ = 0;
	private boolean limitPool_ = false;

	/**
	 * null until the database type has been read.
	 */
	private Boolean oracle_ = null;

	public DbAccess(String driver, String url, String user, String password) {
		driver_ = driver;
		url_ = url;
		user_ = user;
		password_ = password;
	}

	/**
	 * @param maxConnections the number of connections the pool keeps
	 * @param limitPool if true, getDbConn waits while maxConnections are in use; if false, it
	 *            opens an extra connection, which is closed when it is handed back
	 */
	public DbAccess(String driver, String url, String user, String password, int maxConnections,
			boolean limitPool) {
		this(driver, url, user, password);
		usePool_ = true;
		maxConnections_ = maxConnections;
		limitPool_ = limitPool;
	}

	/**
	 * @return a connection with auto-commit on; the caller closes it
	 */
	public Connection getDbConn() throws SQLException {
		if (usePool_) {
			return DbConnectionDriver.getConnection(driver_, url_, user_, password_, maxConnections_,
					limitPool_);
		}
		return openConnection(driver_, url_, user_, password_);
	}

	/**
	 * Opens a new physical connection.
	 */
	static Connection openConnection(String driver, String url, String user, String password)
			throws SQLException {
		if (driver != null && driver.length() > 0) {
			try {
				Class.forName(driver);
			} catch (ClassNotFoundException e) {
				throw new SQLException("JDBC driver not found: " + driver);
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, DbAccess.class.getName(), "openConnection", url);
		}
		return DriverManager.getConnection(url, user, password);
	}

	/**
	 * Prepares sql on a connection of its own, which is closed when the statement is closed.
	 */
	public DbPreparedStatement prepareStatement(String sql) throws SQLException {
		Connection conn = getDbConn();
		try {
			return new DbPreparedStatement(conn, sql, true);
		} catch (SQLException e) {
			try {
				conn.close();
			} catch (SQLException ce) {
			}
			throw e;
		}
	}

	/**
	 * Prepares sql on the caller's connection; closing the statement leaves the connection open.
	 */
	public DbPreparedStatement prepareStatement(Connection conn, String sql) throws SQLException {
		return new DbPreparedStatement(conn, sql, false);
	}

	/**
	 * Prepares sql on the caller's connection.
	 *
	 * @param closeConnection if true, closing the statement also closes the connection
	 */
	public DbPreparedStatement prepareStatement(Connection conn, String sql, boolean closeConnection)
			throws SQLException {
		return new DbPreparedStatement(conn, sql, closeConnection);
	}

	/**
	 * Runs the query on the caller's connection and returns all its rows.
	 */
	public DbRowSet getRowSet(Connection conn, String sql) throws SQLException {
		return DbRowSet.query(conn, sql);
	}

	/**
	 * Runs the statement on a connection of its own with auto-commit on.
	 *
	 * @return the number of rows changed
	 */
	public int executeUpdate(String sql) throws SQLException {
		Connection conn = getDbConn();
		try {
			Statement stmt = conn.createStatement();
			try {
				return stmt.executeUpdate(sql);
			} finally {
				stmt.close();
			}
		} finally {
			conn.close();
		}
	}

	/**
	 * @return true if the database is Oracle (its product name contains "oracle"); every other
	 *         database is treated as DB2. The answer is read once per DbAccess.
	 */
	public boolean usingOracle() throws SQLException {
		if (oracle_ == null) {
			Connection conn = getDbConn();
			try {
				String name = conn.getMetaData().getDatabaseProductName();
				oracle_ = Boolean.valueOf(name != null && name.toLowerCase().indexOf("oracle") != -1);
			} finally {
				conn.close();
			}
		}
		return oracle_.booleanValue();
	}
}
