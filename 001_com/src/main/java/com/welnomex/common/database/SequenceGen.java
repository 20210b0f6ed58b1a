package com.welnomex.common.database;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Hands out the primary keys of one table. The next free key of each table is kept in the table
 * TABLEKEYS (TABLENAME, NEXTKEY); a block of keys is reserved there in one transaction and then
 * handed out from memory, so every SequenceGen of the same table, in this or another process,
 * gets keys of its own. A table without a TABLEKEYS row starts at 1. When the block would pass
 * the largest int, NEXTKEY starts again at 1 (message CYNAA0033W).
 */
public class SequenceGen {

	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
	public static final String TRACE_COMPONENT = "CYN.trc.common.database";
	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT,
			ARCHIVEAGENT_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * Keys reserved at a time when no block size is given.
	 */
	public static final int DEFAULT_BLOCK = 10;

	private static final String SELECT_SQL = "SELECT NEXTKEY FROM TABLEKEYS WHERE TABLENAME = ? FOR UPDATE";
	private static final String INSERT_SQL = "INSERT INTO TABLEKEYS (TABLENAME, NEXTKEY) VALUES (?, ?)";
	private static final String UPDATE_SQL = "UPDATE TABLEKEYS SET NEXTKEY = ? WHERE TABLENAME = ?";

	private DbAccess dba_;
	private String table_;
	private int block_;

	/**
	 * Next key to hand out and the end (exclusive) of the reserved block.
	 */
	private int next_ = 0;
	private int limit_ = 0;

	public SequenceGen(DbAccess dba, String table) throws SQLException {
		this(dba, table, DEFAULT_BLOCK);
	}

	/**
	 * Reserves the first block of keys.
	 *
	 * @param table the table whose keys are made; the name is kept in upper case
	 * @param block keys reserved at a time (at least 1)
	 */
	public SequenceGen(DbAccess dba, String table, int block) throws SQLException {
		dba_ = dba;
		table_ = table.toUpperCase();
		block_ = (block > 0) ? block : 1;
		reserveBlock();
	}

	public synchronized int getNextKey() throws SQLException {
		if (next_ >= limit_) {
			reserveBlock();
		}
		return next_++;
	}

	private void reserveBlock() throws SQLException {
		final String METHOD = "reserveBlock";
		Connection conn = dba_.getDbConn();
		try {
			conn.setAutoCommit(false);
			int start = 0;
			// A first insert can lose against another process inserting the same row; the
			// second pass then finds the row.
			for (int attempt = 0; attempt < 2 && start == 0; attempt++) {
				try {
					start = readNextKey(conn);
				} catch (SQLException e) {
					conn.rollback();
					if (attempt == 1) {
						throw e;
					}
				}
			}
			if (start <= 0 || start > Integer.MAX_VALUE - block_) {
				MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNAA0033W", table_);
				start = 1;
			}
			PreparedStatement update = conn.prepareStatement(UPDATE_SQL);
			try {
				update.setInt(1, start + block_);
				update.setString(2, table_);
				update.executeUpdate();
			} finally {
				update.close();
			}
			conn.commit();
			next_ = start;
			limit_ = start + block_;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, table_ + " keys " + next_ + " to "
						+ (limit_ - 1));
			}
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException re) {
			}
			throw e;
		} finally {
			try {
				conn.setAutoCommit(true);
			} catch (SQLException e) {
			}
			conn.close();
		}
	}

	/**
	 * Locks the table's TABLEKEYS row and returns its NEXTKEY; inserts the row with 1 if it is
	 * missing.
	 */
	private int readNextKey(Connection conn) throws SQLException {
		PreparedStatement select = conn.prepareStatement(SELECT_SQL);
		try {
			select.setString(1, table_);
			ResultSet rs = select.executeQuery();
			try {
				if (rs.next()) {
					int key = rs.getInt(1);
					// 0 would read as "not found" to the caller
					return (key == 0) ? -1 : key;
				}
			} finally {
				rs.close();
			}
		} finally {
			select.close();
		}
		PreparedStatement insert = conn.prepareStatement(INSERT_SQL);
		try {
			insert.setString(1, table_);
			insert.setInt(2, 1);
			insert.executeUpdate();
		} finally {
			insert.close();
		}
		return 1;
	}
}
