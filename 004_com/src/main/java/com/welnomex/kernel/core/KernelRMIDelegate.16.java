package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.common.AVMData;
import com.welnomex.kernel.common.AVMDataList;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.io.OutputStream;
import java.net.Socket;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Remote entry point of the kernel; probeInfoDB maps full controller IDs to ControllerAVMData and
 * is read by several of the methods below.
 */
public class KernelRMIDelegate implements Kernel,
CynRMIDelegate, KernelLocalIntf, KernelConstant {

    /*
     * This hashtable contains the ControllerAVMData of the ProbeControllers,
     * keyed by the full controller ID.
     */
    Hashtable probeInfoDB;

    private static int duration;

    private static String driver;

    private static String url;

    private static String dbUser;

    private static String dbPassword;

    private static int statusUpdateTime;

    public Hashtable getAllMODAndProperties() throws RemoteException {
        final String METHOD = "getAllMODAndProperties";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        Hashtable result = new Hashtable();

        // Getting all the AVMData info
        Hashtable clone = (Hashtable) probeInfoDB.clone();

        // Iterating the keys of a copy keeps this loop free of the table's fail-fast enumeration
        // if entries are added or removed meanwhile; the values are still read from the live
        // table, so a key removed after the copy yields null and the isEnabled call throws.
        for (Enumeration e = clone.keys(); e.hasMoreElements();)
        {
            String probeControllerID = (String) e.nextElement();
            // Several full controller IDs can share one generic ID; a later enabled controller
            // then overwrites the earlier one's properties in the result.
            String probeControllerGenericID = ServiceAttribute.getGenericID(probeControllerID);
            ControllerAVMData avmData = (ControllerAVMData) probeInfoDB
            .get(probeControllerID);

            if (avmData.isEnabled())
            {
                Properties props = avmData.getProperties();
                // This writes into the Properties object returned by the controller data, so the
                // mod_level entry stays on that object after the call.
                props.setProperty("mod_level", "" + avmData.getMODLevel());
                result.put(probeControllerGenericID, props);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }

        return result;
    }

    /**
     * Returns one AVMData per ID that resolves to a non-null entry, in list order; a null or empty
     * list gives an empty result.
     */
    private AVMDataList getAVMDataByFullProbeIDList(ArrayList probeIDs)
    throws RemoteException {
        String METHOD = "getAVMDataByFullProbeIDList";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD
                    + probeIDs);
        }

        AVMDataList result = new AVMDataList();

        if ((probeIDs != null) && (probeIDs.size() > 0)) {
            try {
                AVMData element = null;
                String probeID = null;
                int numIDs = probeIDs.size();
                for (int i = 0; i < numIDs; i++) {
                    probeID = (String) probeIDs.get(i);
                    element = getAVMDataByProbeComponentID(probeID);
                    if (element != null) {
                        result.add(element);
                    }
                }
            } catch (Exception e) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }

    /*
     * This method, given the hostname and the two ports, connects to the
     * socket with each port number and writes one byte to the port.
     */
    public boolean checkMSDCConnectivity(String hostname, int probePort,
            int probeControllerPort) throws RemoteException {
        String METHOD = "checkMSDCConnectivity";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, "hostname:"
                    + probeControllerPort + ":" + probePort);
        }

        // Both ports must accept a connection and a one-byte write; the probe port is tried only
        // after the controller port succeeds.
        boolean cntrlSucceeded = false;
        boolean probesucceeded = false;

        Socket soc = null;
        try {
            // A failure here is logged and turned into a RemoteException, so the method never
            // returns false for an unreachable port.
            soc = new Socket(hostname, probeControllerPort);
            OutputStream os = soc.getOutputStream();
            os.write(1);
            os.flush();
            os.close();
            cntrlSucceeded = true;
        } catch (Throwable t) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER
                .log(
                        LogLevel.ERROR,
                        this,
                        METHOD,
                        "checkMSDCConnectivity failed for Probe Controller Port: "
                        + hostname
                        + ":"
                        + probeControllerPort);
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this,
                    "checkMSDCConnectivity", t);
            throw new RemoteException(
                    "checkMSDCConnectivity failed for Probe Controller Port: "
                    + hostname + ":" + probeControllerPort, t);
        } finally {
            // If the Socket constructor failed, soc is still null and the close throws; the empty
            // catch absorbs that.
            try {
                soc.close();
            } catch (Throwable t) {
            }
        }
        try {
            // The second attempt reuses soc, so the finally below closes only this socket; the
            // first was already closed.
            soc = new Socket(hostname, probePort);
            OutputStream os = soc.getOutputStream();
            os.write(1);
            os.flush();
            os.close();
            probesucceeded = true;
        } catch (Throwable t) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                        "checkMSDCConnectivity failed for Probe Port: "
                        + hostname + ":" + probePort);
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this,
                    "checkMSDCConnectivity", t);
            throw new RemoteException(
                    "checkMSDCConnectivity failed for Probe Port: "
                    + hostname + ":" + probePort, t);
        } finally {
            try {
                soc.close();
            } catch (Throwable t) {
            }
        }

        boolean result = false;
        // Both flags are always true here, since each failed attempt throws instead of falling
        // through.
        if (probesucceeded && cntrlSucceeded)
            result = true;
        else
            result = false;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result + "");
        }

        return result;
    }

    /**
     * Executes the requested function with the given parameters and returns
     * its output in a set.
     */
    public Set executeFunction(String functionRequired, Map parameters)
    throws RemoteException {

        final String METHOD = "executeFunction(String functionRequired, Map parameters) throws RemoteException";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                    " FunctionRequired: " + functionRequired + " Parameters: "
                    + parameters);
        }
        Set set = new HashSet();
        // Unknown, null, or badly parameterised requests all return an empty set rather than
        // throwing.
        if (functionRequired == null) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                        "Received null functionRequired: ");
            }
            return set;
        }
        if (functionRequired.equals("PUSH_TEMA_NODENAME")) {
            if (parameters == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER
                    .log(
                            LogLevel.ERROR,
                            this,
                            METHOD,
                            "Received null for parameters for the function "
                            + functionRequired);
                }
                return set;
            }
            String probeID = (String) parameters.get("probeID");
            if (StringUtil.isEmpty(probeID)) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "No probeID is received for the function "
                            + functionRequired);
                }
                return set;
            }
            String nodeName = (String) parameters.get("temaNodeName");
            // A null or missing temaNodeName is passed through; updateIdentityInfo then writes
            // nothing.
            updateIdentityInfo(probeID, nodeName);
        } else if (functionRequired
                .equals("GET_CONTRACT_DURATION")) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER
                .log(
                        LogLevel.DEBUG_MIN,
                        this,
                        METHOD,
                        "Received the call GET_CONTRACT_DURATION, sending the output: "
                        + duration);
            }
            // The set always holds exactly one Integer for this function.
            Integer contDur = Integer.valueOf(duration);
            set.add(contDur);
        }

        else if (functionRequired
                .equals("GET_PROPS_BY_FULL_CONTROLLER_ID_LIST")) {
            // Getting the properties for the given full controller IDs
            if (parameters == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER
                    .log(
                            LogLevel.ERROR,
                            this,
                            METHOD,
                            "Received null for parameters for the function "
                            + functionRequired);
                }
                return set;
            }
            Hashtable propsByFullControllerID = new Hashtable();

            // A map without FULL_CONTROLLER_ID_LIST makes this null, and the size call below
            // throws a NullPointerException out of the method.
            ArrayList fullControllerIDList = (ArrayList) parameters
            .get("FULL_CONTROLLER_ID_LIST");
            for (int i = 0; i < fullControllerIDList.size(); i++) {
                String fullControllerID = (String) fullControllerIDList.get(i);
                Properties result = new Properties();
                ControllerAVMData avmData = null;
                try {
                    // An unknown ID gives null here, the getProperties call throws, and the catch
                    // stores the empty Properties created above, so every requested ID gets an
                    // entry.
                    avmData = (ControllerAVMData) probeInfoDB
                    .get(fullControllerID);
                    result = avmData.getProperties();
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
                                result);
                    }

                    propsByFullControllerID.put(fullControllerID, result);
                } catch (Exception e) {
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
                                result);
                    }
                    propsByFullControllerID.put(fullControllerID, result);
                }
            }
            set.add(propsByFullControllerID);
        } else if (functionRequired
                .equals("GET_ALL_MOD_PROPS_FOR_LIVE_DC")) {
            Hashtable allPropsMOD = getAllMODAndProperties();
            set.add(allPropsMOD);
        } else if (functionRequired
                .equals("GET_AVM_DATA_BY_FULL_PROBE_ID_LIST")) {
            if (parameters == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "Received null for parameters for the function "
                            + functionRequired);
                }
                return set;
            }
            ArrayList probeIDList = (ArrayList) parameters
            .get("PROBE_ID_LIST");
            // The set holds one AVMDataList; a missing PROBE_ID_LIST gives an empty list.
            set.add(getAVMDataByFullProbeIDList(probeIDList));
        } else {
            if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                        "Unknown functionRequired method : " + functionRequired);
            }
        }
        return (set);
    }

    /**
     * Keeps one DC_IDENTITY_INFO row per generic probe ID: it inserts if none exists, updates if
     * the stored node name differs, and leaves the row untouched if it matches.
     */
    public void updateIdentityInfo(final String orgProbeID, final String nodeName) {

        final String METHOD = "updateIdentityInfo(String probeID, String nodeName)";
        DbAccess dba = null;
        DbPreparedStatement pstat = null;
        Connection conn = null;
        ConnectionCache cache = null;
        boolean insertRecord = true;

        // Rows are keyed by the generic ID, so all full IDs sharing it write the same row.
        final String probeID = ServiceAttribute.getGenericID(orgProbeID);

        // Quotes in the ID are doubled, as the row set query takes no parameters
        final String sql = "SELECT * FROM DC_IDENTITY_INFO WHERE PROBEID='"
            + String.valueOf(probeID).replace("'", "''") + "'";

        final String sqlUpdate = "UPDATE DC_IDENTITY_INFO SET TEMA_NODE_NAME=? WHERE PROBEID=?";

        final String sqlInsert = "INSERT INTO DC_IDENTITY_INFO(PROBEID, TEMA_NODE_NAME) VALUES(?,?)";

        DbRowSet rs = null;

        /**
         * Get the record from the database firstly, check whether the node name
         * return is consistent with the value in the database if not, update or
         * insert into the database.
         */
        try {
            // Both objects must be built before the query; the write steps below use them even
            // when the query fails.
            dba = new DbAccess(driver, url, dbUser, dbPassword);
            cache = ConnectionCache.getInstance(driver,
                    url, dbUser, dbPassword);
            rs = cache.getRowSet(sql);
            // With more than one matching row only the first is compared, and the update then
            // rewrites all of them.
            if (rs.getRowCount() > 0) {
                insertRecord = false;
                rs.next();
                // A NULL TEMA_NODE_NAME makes the toString call throw a NullPointerException,
                // which the SQLException handler does not catch.
                String dbNodeName = rs.getObject("TEMA_NODE_NAME").toString();
                if (dbNodeName != null) {
                    if (dbNodeName.equals(nodeName)) {
                        TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                                "Node name retrieved from DC : " + nodeName
                                + " , is equal" + " to the node name in "
                                + "database : " + dbNodeName);
                        return;
                    }
                }
            }
        } catch (SQLException ex) {
            // After a failed read, insertRecord is still true, so an insert is attempted even if a
            // row may exist.
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                    "Exception while retrieving identity info from "
                    + "database : " + probeID);
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
        }

        // A null node name never reaches the database, so a stored name is never cleared.
        if (nodeName != null) {
            if (insertRecord) {
                try {
                    conn = cache.getConnection();
                    // Auto-commit is turned off so the single statement commits or rolls back
                    // explicitly before the connection goes back to the cache.
                    conn.setAutoCommit(false);
                    pstat = dba.prepareStatement(conn, sqlInsert);
                    pstat.setString(1, probeID);
                    pstat.setString(2, nodeName);
                    pstat.execute();
                    conn.commit();
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                            "Inserting identity info for probe : " + probeID
                            + " node name is : " + nodeName);
                } catch (SQLException sqlEx) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "Exception while inserting identity info for "
                            + "probe : " + probeID + " node "
                            + "name is : " + nodeName);
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqlEx);
                    // conn is null if getConnection failed; the empty catch absorbs the resulting
                    // error.
                    try {
                        conn.rollback();
                    } catch (Exception ex) {
                    }
                } finally {
                    try {
                        if (pstat != null)
                            pstat.close();
                    } catch (Exception ex) {
                    }
                    try {
                        if (conn != null)
                            cache.releaseConnection(conn);
                    } catch (Exception ex) {
                    }
                }

            } else {

                try {
                    conn = cache.getConnection();
                    conn.setAutoCommit(false);
                    pstat = dba.prepareStatement(conn, sqlUpdate);
                    pstat.setString(1, nodeName);
                    pstat.setString(2, probeID);
                    pstat.executeUpdate();
                    conn.commit();
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                            "Updating identity info for probe : " + probeID
                            + " node name is : " + nodeName);
                } catch (SQLException sqlEx) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "Exception while updating identity info for probe : "
                            + probeID + " node " + "name is : "
                            + nodeName);
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqlEx);
                    try {
                        conn.rollback();
                    } catch (Exception ex) {
                    }
                } finally {
                    try {
                        if (pstat != null)
                            pstat.close();
                    } catch (Exception ex) {
                    }
                    try {
                        if (conn != null)
                            cache.releaseConnection(conn);
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /*
     * The following class keeps the list of the worker IDs.
     */
    public static class ServiceProvider {

        Vector lastWorker = new Vector();

        public void addWorker(String id) {
            lastWorker.add(id);
        }

        public void removeWorker(String id) {
            lastWorker.remove(id);
        }

        public Vector lastWorker() {
            return lastWorker;
        }

        public void removeAll() {
            lastWorker.removeAllElements();
        }
    }

    /*
     * UpdateManagingServerStatus class periodically inserts the current time
     * and the status into the MANAGINGSERVERSTATS table.
     */
    static class UpdateManagingServerStatus extends Thread {
        DbAccess dba;

        Connection conn;

        DbPreparedStatement pstmt;

        ConnectionCache cache;

        private final KernelRMIDelegate delegate;

        UpdateManagingServerStatus(KernelRMIDelegate delegate) {
            this.delegate = delegate;
        }

        public void run() {
            while (true) {
                try {
                    // A failed round is logged and retried after the usual sleep; one database
                    // failure does not stop the thread.
                    try {
                        // Access objects are rebuilt every round, so changes to the static
                        // settings take effect on the next insert.
                        dba = new DbAccess(driver, url, dbUser, dbPassword);
                        cache = ConnectionCache.getInstance(driver, url, dbUser,
                                dbPassword);
                        conn = cache.getConnection();
                        conn.setAutoCommit(false);
                        final String sql = "INSERT INTO MANAGINGSERVERSTATS ( CURRENTTIME, STATUS ) VALUES (?,?)";
                        pstmt = dba.prepareStatement(conn, sql);
                        pstmt.setTimestamp(1, new Timestamp(new Date()
                        .getTime()));
                        pstmt.setInt(2, 1);
                        pstmt.executeUpdate();
                        conn.commit();
                    } catch (Exception e) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
                        try {
                            // If getConnection failed, conn still refers to a connection released
                            // in an earlier round, or is null in the first round.
                            conn.rollback();
                        } catch (Exception dbae) {
                        }
                    } finally {
                        try {
                            // pstmt may be left over from an earlier round when prepareStatement
                            // fails, so an already closed statement may be closed again; errors
                            // are ignored.
                            pstmt.close();
                        } catch (Exception pstmte) {
                        }
                        try {
                            cache.releaseConnection(conn);
                        } catch (Exception dbae) {
                        }
                    }
                    // Wait before the next status update
                    Thread.sleep(statusUpdateTime);

                } catch (InterruptedException iex) {
                }
            }
        }

    }
}
