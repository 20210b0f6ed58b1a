package com.welnomex.sam.gps;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Wrapper around a database connection from the pool
 *
 */
public class DbConnection {

    /**
     * Set by checkOut and cleared by checkIn, close and replaceConnection; the pool's round-robin
     * scan and the background checker both read it to decide whether the connection is free.
     */
    boolean _inUse = false;
    private Connection _conn = null;
    /**
     * Wall-clock time of the last checkOut; stays 0 until the first checkout and is not reset on
     * checkIn.
     */
    private long _checkoutTimeMillis;

    // logging strings that can be changed in one place if desired
    public static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
    public static final String GPS_TRACE_LOGGER = "CYN.trc.gps";
    
    // resource bundle name
    private static final String GPS_MSGS =
        "com.ibm.tivoli.samgps.resource.LogMessages";
    
    // message logger
    private static final IExtendedLogger MSG_LOGGER =
        LogUtil.getMessageLogger(
            GPS_MSGS_LOGGER,
            GPS_MSGS);

    // trace logger
    private static final IExtendedLogger TRC_LOGGER =
        LogUtil.getTraceLogger(GPS_TRACE_LOGGER);

    /**
     * Constructor that takes a <code>java.sql.Connection</code>
     *
     * @param   conn The connection to use
     */
    public DbConnection(Connection conn) {
        _conn = conn;
    }

    /**
     * Closes the underlying connection
     *
     */
    public void close() throws SQLException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "close");
        }
        // The flag is cleared before the close, so the wrapper reads as free even if close then
        // throws.
        _inUse = false;
        _conn.close();
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "close");
        }
    }

    /**
     * Checks in the connection. Marks it as not in use and sets autocommit to true
     *
     */
    public void checkIn() throws SQLException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "checkIn");
        }
        // Clears the flag first, so a failing setAutoCommit still leaves the connection marked
        // free before the exception reaches the caller.
        _inUse = false;
        _conn.setAutoCommit(true);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "checkIn");
        }
    }

    /**
     * Checks out the connection. Sets autocommit to true
     *
     */
    public void checkOut() throws SQLException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "checkOut");
        }
        // The flag is set before setAutoCommit, so if that call throws, the connection stays
        // marked in use with a fresh checkout time.
        _inUse = true;
        // The pool's checker compares this against the current time and treats 1800000 ms (30
        // minutes) or more as overdue.
        _checkoutTimeMillis = System.currentTimeMillis();

        _conn.setAutoCommit(true);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "checkOut");
        }
    }

    /**
     * @return   Whether the connection is inUse or not
     *
     */
    public boolean inUse() {
        return _inUse;
    }

    /**
     * Tests the connection with a simple query
     * @return  Whether the connection is working or not
     *
     */
    public boolean testConnection() {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "testConnection");
        }
        try {
            // Needs a DUAL table to exist; on databases without one the query fails and the
            // connection reads as broken. Closing the statement also closes its result set.
            Statement st = _conn.createStatement();
            try {
                ResultSet rs = st.executeQuery("SELECT 1 FROM DUAL");
                // Only reaching the row matters; the selected value is never read.
                rs.next();
            } finally {
                try {
                    st.close();
                } catch (SQLException ignore) {}
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "testConnection", true);
            }
            return true;
        } catch (SQLException se) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "testConnection", false);
            }
            // Any SQLException counts as a dead connection, so the caller replaces it.
            return false;
        }
    }

    /**
     * Replaces the current connection with the new connection.
     * @param conn the new connection
     *
     */
    public void replaceConnection(Connection conn) {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "replaceConnection");
        }
        try {
            // The old connection may already be dead, so any failure on close is swallowed and the
            // swap still happens.
            _conn.close();
        } catch (Exception ignore) {}
        _conn = conn;
        // The new connection starts free; the next getConnection may hand it out.
        _inUse = false;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "replaceConnection");
        }
    }

    /**
     * Sets the autoCommit property of the underlying connection; checkIn
     * sets it back to true
     * @param val true or false
     */
     public void setAutoCommit(boolean val) throws SQLException {
        _conn.setAutoCommit(val);
     }

    /**
     * @return the time that this connection was checked out
     */
    public long getCheckoutTimeMillis() {
        // Meaningful only while in use; otherwise it holds the last checkout time, or 0 if never
        // checked out.
        return _checkoutTimeMillis;
    }

    /**
     * Calls commit() on the underlying database connection
     */
    public void commit() throws SQLException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "commit");
        }
        _conn.commit();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "commit");
        }
    }

    /**
     * Calls rollback() on the underlying database connection
     */
    public void rollback() throws SQLException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "rollback");
        }
        _conn.rollback();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "rollback");
        }
    }

    /**
     * Calls prepareStatement(sql)
     * on the underlying database connection
     * @return PreparedStatement
     * @param sql
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "prepareStatement", sql);
        }
        PreparedStatement p = _conn.prepareStatement(sql);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "prepareStatement", p);
        }
        return p;
    }

    /**
     * Calls createStatement()
     * on the underlying database connection
     * @return Statement
     */
    public Statement createStatement() throws SQLException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnection", "createStatement");
        }
        Statement s = _conn.createStatement();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnection", "createStatement", s);
        }
        return s;
    }
}
