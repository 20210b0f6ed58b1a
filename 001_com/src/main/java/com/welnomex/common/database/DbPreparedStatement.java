package com.welnomex.common.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * A prepared statement together with the connection it runs on. The transaction calls
 * (setAutoCommit, commit, rollback) act on that connection. Closing the statement closes the
 * connection too when the statement owns it (DbAccess.prepareStatement(sql)).
 */
public class DbPreparedStatement {

	private Connection conn_;
	private PreparedStatement stmt_;
	private boolean closeConnection_;

	DbPreparedStatement(Connection conn, String sql, boolean closeConnection) throws SQLException {
		conn_ = conn;
		stmt_ = conn.prepareStatement(sql);
		closeConnection_ = closeConnection;
	}

	public void setInt(int index, int value) throws SQLException {
		stmt_.setInt(index, value);
	}

	public void setLong(int index, long value) throws SQLException {
		stmt_.setLong(index, value);
	}

	public void setDouble(int index, double value) throws SQLException {
		stmt_.setDouble(index, value);
	}

	public void setBoolean(int index, boolean value) throws SQLException {
		stmt_.setBoolean(index, value);
	}

	public void setString(int index, String value) throws SQLException {
		stmt_.setString(index, value);
	}

	public void setBytes(int index, byte[] value) throws SQLException {
		stmt_.setBytes(index, value);
	}

	public void setTimestamp(int index, Timestamp value) throws SQLException {
		stmt_.setTimestamp(index, value);
	}

	public void setNull(int index, int sqlType) throws SQLException {
		stmt_.setNull(index, sqlType);
	}

	public void clearParameters() throws SQLException {
		stmt_.clearParameters();
	}

	public void addBatch() throws SQLException {
		stmt_.addBatch();
	}

	public int[] executeBatch() throws SQLException {
		return stmt_.executeBatch();
	}

	public boolean execute() throws SQLException {
		return stmt_.execute();
	}

	/**
	 * The result set stays valid until this statement is closed.
	 */
	public ResultSet executeQuery() throws SQLException {
		return stmt_.executeQuery();
	}

	public int executeUpdate() throws SQLException {
		return stmt_.executeUpdate();
	}

	/**
	 * Runs the query and returns all its rows, read into memory.
	 */
	public DbRowSet getRowSet() throws SQLException {
		ResultSet rs = stmt_.executeQuery();
		try {
			return new DbRowSet(rs);
		} finally {
			rs.close();
		}
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		conn_.setAutoCommit(autoCommit);
	}

	public void commit() throws SQLException {
		conn_.commit();
	}

	public void rollback() throws SQLException {
		conn_.rollback();
	}

	/**
	 * Closes the statement, and the connection when the statement owns it.
	 */
	public void close() throws SQLException {
		try {
			stmt_.close();
		} finally {
			if (closeConnection_) {
				conn_.close();
			}
		}
	}
}
