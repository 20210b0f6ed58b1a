package com.welnomex.common.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Open connections of one database kept for reuse: getConnection takes a free one or opens a new
 * one, releaseConnection puts it back. One cache per driver, URL, user and password.
 */
public class ConnectionCache {

	private static Hashtable caches_ = new Hashtable();

	private String driver_;
	private String url_;
	private String user_;
	private String password_;

	private Vector free_ = new Vector();

	private ConnectionCache(String driver, String url, String user, String password) {
		driver_ = driver;
		url_ = url;
		user_ = user;
		password_ = password;
	}

	public static ConnectionCache getInstance(String driver, String url, String user, String password) {
		String key = driver + "|" + url + "|" + user + "|" + password;
		synchronized (caches_) {
			ConnectionCache cache = (ConnectionCache) caches_.get(key);
			if (cache == null) {
				cache = new ConnectionCache(driver, url, user, password);
				caches_.put(key, cache);
			}
			return cache;
		}
	}

	/**
	 * @return a connection with auto-commit on; give it back with releaseConnection
	 */
	public Connection getConnection() throws SQLException {
		synchronized (free_) {
			while (free_.size() > 0) {
				Connection conn = (Connection) free_.remove(free_.size() - 1);
				if (!conn.isClosed()) {
					return conn;
				}
			}
		}
		return DbAccess.openConnection(driver_, url_, user_, password_);
	}

	/**
	 * Takes a connection back. A transaction still open is rolled back and auto-commit is turned
	 * on again; a closed or failing connection is dropped.
	 */
	public void releaseConnection(Connection conn) {
		if (conn == null) {
			return;
		}
		try {
			if (conn.isClosed()) {
				return;
			}
			if (!conn.getAutoCommit()) {
				conn.rollback();
				conn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			try {
				conn.close();
			} catch (SQLException ce) {
			}
			return;
		}
		synchronized (free_) {
			if (!free_.contains(conn)) {
				free_.add(conn);
			}
		}
	}

	/**
	 * Runs the query on a cached connection and returns all its rows.
	 */
	public DbRowSet getRowSet(String sql) throws SQLException {
		Connection conn = getConnection();
		try {
			return DbRowSet.query(conn, sql);
		} finally {
			releaseConnection(conn);
		}
	}
}
