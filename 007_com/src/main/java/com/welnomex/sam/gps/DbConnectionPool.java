package com.welnomex.sam.gps;

import com.welnomex.common.database.DbAccess;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Simple connection pool to communicate with the database.
 * This pool uses a background thread to check for bad connections.
 * It also replaces connections that are checked out for 30 minutes
 * or longer.
 * 
 */
public class DbConnectionPool {

    /**
     * Lazily created by getInstance; the constructor opens the connections and starts the checker
     * thread.
     */
    private static DbConnectionPool _instance;

    // Used to create connections
    DbAccess _dba;

    // Holds the connections
    ArrayList _connections = new ArrayList();

    // logging strings that can be changed in one place if desired
    public static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
    public static final String GPS_TRACE_LOGGER = "CYN.trc.gps";
    
    // resource bundle name
    private static final String GPS_MSGS =
        "com.ibm.tivoli.samgps.resource.LogMessages";
    
    // message logger
    static final IExtendedLogger MSG_LOGGER =
        LogUtil.getMessageLogger(
            GPS_MSGS_LOGGER,
            GPS_MSGS);

    // trace logger
    static final IExtendedLogger TRC_LOGGER =
        LogUtil.getTraceLogger(GPS_TRACE_LOGGER);

    // Round-robin counter. 
    private int _counter;

    // indicates if Oracle is in use
    private boolean _oracle;

    // for synchronization
    private Object _lock = new Object();

    /**
     * Private constructor, creates and pools connections.
     * Starts the connection check thread.
     *
     */
    private DbConnectionPool() {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnectionPool", "Constructor");
        }
        final String mName = "private DbConnectionPool()"; 
        _dba = new DbAccess(Config.getJDBCDriverName(),
                            Config.getDbURL(), 
                            Config.getDbUser(),
                            Config.getDbPassword());
        try {
            _oracle = _dba.usingOracle();
        } catch (SQLException se) {
            // If the check fails, _oracle stays false and construction goes on.
            TRC_LOGGER.exception(LogLevel.ERROR, this, mName, se);
            MSG_LOGGER.message(LogLevel.ERROR, this, mName, "CYNG0001E");
        }
        // A failed connection is logged and skipped, not retried, so the pool can end up smaller,
        // even empty.
        for (int i = 0; i < Config.getConnectionPoolSize(); i++) {
            try {
                Connection conn = _dba.getDbConn();
                _connections.add(new DbConnection(conn));
            } catch (SQLException se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, mName, se);
                MSG_LOGGER.message(LogLevel.ERROR, this, mName, "CYNG0002E");
            }
        }
        (new Thread() {
            final String mName = "run()";
            
            public void run() {
                while (true) {
                try {
                    sleep(600000);  // Wait 10 mins
                } catch (InterruptedException ignore) {}

                DbConnection dbc = null;
                
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                    TRC_LOGGER.message(LogLevel.DEBUG_MAX, this, mName, "CYNG0003I");
                }
                // Locks the pool object, the same lock that getConnection and releaseConnection
                // hold, so the checker and those calls exclude each other.
                synchronized(DbConnectionPool.this) {
                    for (int i = 0; i < _connections.size(); i++) {
                        dbc = (DbConnection) _connections.get(i);
                        if (!dbc.inUse()) {
                            // Only idle connections are tested, so a live query is never
                            // interrupted by the test statement.
                            if (!dbc.testConnection()) {
                                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                    TRC_LOGGER.message(LogLevel.DEBUG_MIN, this, mName, "CYNG0004W");
                                }
                                try {
                                    dbc.replaceConnection(_dba.getDbConn());
                                } catch (SQLException se) {
                                    TRC_LOGGER.exception(LogLevel.ERROR, this, mName, se);
                                    MSG_LOGGER.message(LogLevel.ERROR, this, mName, "CYNG0005E");
                                }
                            }
                        } else if (System.currentTimeMillis() - dbc.getCheckoutTimeMillis() >= 1800000L) {
                            if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                                TRC_LOGGER.message(LogLevel.INFO, this, mName, "CYNG0006W");
                            }
                            try {
                                // checkIn first restores autocommit on the old connection; if it
                                // throws, the replace is skipped for this pass.
                                dbc.checkIn();
                                dbc.replaceConnection(_dba.getDbConn());
                            } catch (SQLException se) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, mName, se);
                                MSG_LOGGER.message(LogLevel.ERROR, this, mName, "CYNG0007E");
                            }
                        }
                    }
                }
                }
            }
        }).start();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnectionPool", "Constructor");
        }
    }

    /**
     * Gets the singleton instance of DbConnectionPool. Creates the single
     * instance on the first invocation.
     * @return the singleton instance of DbConnectionPool.
     */
    public static synchronized DbConnectionPool getInstance() {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnectionPool", "getInstance");
        }
        // Checked under the class lock, so only the first call constructs the pool.
        if (_instance == null) {
            _instance = new DbConnectionPool();
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnectionPool", "Constructor", _instance);
        }
        return _instance;
    }

    /**
     * Returns a <code>DbConnection</code> from the pool.
     * Does not return inUse connections. Uses round-robin algorithm.
     * @return a DbConnection
     */
    public synchronized DbConnection getConnection() throws DbConnectionUnavailableException {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnectionPool", "getConnection");
        }
        final String mName = "getConnection()";
        int attempts = 0;
        DbConnection dbc = null, tmp = null;
        // Up to 40 rounds with a 25 ms wait between them: roughly one second before giving up.
        for (int x = 0; x < 40; x++) {
            for (int i = 0; i < _connections.size(); i++) {
                // With an empty pool the inner loop does not run and the call ends in
                // DbConnectionUnavailableException after the waits.
                tmp = (DbConnection) _connections.get(_counter);
                if (!tmp.inUse()) {
                    dbc = (DbConnection) _connections.get(_counter);

                    try {
                        dbc.checkOut();
                        // The counter advances after checkOut; if checkOut throws, dbc is
                        // cleared and the next round tries the following connection.
                        _counter = (_counter + 1) % _connections.size();
                    } catch (SQLException se) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, mName, se);
                        MSG_LOGGER.message(LogLevel.ERROR, this, mName, "CYNG0008E");
                        dbc = null;
                        _counter = (_counter + 1) % _connections.size();
                    }
                    break;
                } else {
                    _counter = (_counter + 1) % _connections.size();
                }
            }
            if (dbc != null) {
                break;
            }
            try {
                // wait on the pool monitor releases the lock, so releaseConnection can run during
                // the pause; nothing here calls notify, so each wait lasts the full 25 ms.
                wait(25);
            } catch (InterruptedException ignore) {}
        }
        if (dbc == null) {
            throw new DbConnectionUnavailableException();
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnectionPool", "getConnection", dbc);
        }
        return dbc;
    }

    /**
     * Releases a <code>DbConnection</code> back to the pool. Checks back in
     * @param   dbc The <code>DbConnection</code> to release.
     */
    public synchronized void releaseConnection(DbConnection dbc) {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "DbConnectionPool", "releaseConnection", dbc);
        }
        try {
            // A failed checkIn is only logged; the in-use flag was already cleared, so the
            // connection goes back into rotation.
            dbc.checkIn();
        } catch (SQLException se) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "releaseConnection(DbConnection dbc)", se);
            MSG_LOGGER.message(LogLevel.ERROR, this, "releaseConnection(DbConnection dbc)", "CYNG0009E");
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "DbConnectionPool", "releaseConnection");
        }
    }
    public boolean usingOracle() {
        return _oracle;
    }
}
