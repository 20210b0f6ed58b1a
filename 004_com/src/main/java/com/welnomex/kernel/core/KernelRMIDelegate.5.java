package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.config.PropertyUtil;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant {

    public static Hashtable dcServerNameMap = null;

    // hashtable database
    Hashtable regDB;
    Hashtable pidDB;
    Hashtable probeInfoDB;

    // indexes for registration database
    Hashtable indexByComponentID;
    Hashtable indexByServiceID;
    Hashtable indexByPAId = new Hashtable();

    Hashtable imsPStable = null;

    // index for load balancing
    ServiceProxy lastPollingAgent;
    Object pollingLock = new Object();

    // database properties
    private static String driver;
    private static String url;
    private static String dbUser;
    private static String dbPassword;

    private GPSTokenModeManager gpsTokenMgr_;

    /**
     * Add a service to the PID registration database.
     *
     * @param componentID the complete offering componnetID with pid number
     */
    private void addPIDStoreElement(String componentID) {
        final String METHOD = "addPIDStoreElement";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, componentID);
        }
        String genericID = ServiceAttribute.getGenericID(componentID);
        String pID = ServiceAttribute.getDynamicID(componentID);
        if (pidDB.containsKey(genericID)) {
            Vector pidList = (Vector) pidDB.get(genericID);
            // Each PID is kept at most once per generic ID, so registering the same instance twice
            // does not add a second entry.
            if (!pidList.contains(pID)) {
                pidList.add(pID);
            }
        } else {
            Vector pidList = new Vector();
            pidList.add(pID);
            pidDB.put(genericID, pidList);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Remove a service from the PID registration database.
     *
     * @param componentID the complete offering componnetID with pid number
     */
    private void removePIDStoreElement(String componentID) {
        final String METHOD = "removePIDStoreElement";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, componentID);
        }
        String genericID = ServiceAttribute.getGenericID(componentID);
        String pID = ServiceAttribute.getDynamicID(componentID);
        if (pID != null) {
            if (pidDB.containsKey(genericID)) {
                Vector pidList = (Vector) pidDB.get(genericID);
                pidList.remove(pID);
                // The generic ID is dropped once its last PID is gone. Because of this,
                // containsKey on pidDB means at least one instance of that ID is still registered.
                if (pidList.size() <= 0) {
                    pidDB.remove(genericID);
                }
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Look for a serviceID with PID in the registration database.
     *
     * @param fullComponentID the complete offeringID with pid number
     * @return a boolean to indicate whether component is present in the database
     */
    private boolean isPresentInPIDStore(String fullComponentID) {
        boolean result = false;
        final String METHOD = "isPresentInPIDStore";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, fullComponentID);
        }
        try {
            String genericID = ServiceAttribute.getGenericID(fullComponentID);
            String pID = ServiceAttribute.getDynamicID(fullComponentID);
            if (pID != null) {
                if (pidDB.containsKey(genericID)) {
                    Vector pidList = (Vector) pidDB.get(genericID);
                    result = pidList.contains(pID);
                }
            } else {
                if (pidDB.containsKey(genericID)) {
                    result = true;
                }
            }
        } catch (Throwable exc) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "isPresentInPIDStore", exc);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }

    /**
     * Remove a ServiceProxy from the registration database based on its registration key
     * and attribute
     *
     * @param key the registration key with the attribute
     * @param attr the attribute of the ServiceProxy
     */
    public void removeRegisteredServiceProxy(RegistrationKey key, ServiceAttribute attr) throws RemoteException {
        final String METHOD = "removeRegisteredServiceProxy";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, key, attr);
        }
        try {
            String serviceName = attr.getServiceName();
            indexByComponentID.remove(attr.getComponentID());
            indexByServiceID.remove(attr.getServiceID());
            Object mObj = regDB.remove(key);

            if (key.getServiceAttribute().getServiceName().equals("PPEPUBLISH")) {
                String cid = key.getServiceAttribute().getComponentID();
                // The table is walked through a clone because entries are removed while it is
                // being enumerated. Every key that maps to this publisher's component ID is
                // dropped.
                if (imsPStable.containsValue(cid)) {
                    Hashtable clone = (Hashtable) imsPStable.clone();
                    Enumeration e = clone.keys();
                    while (e.hasMoreElements()) {
                        String ikey = (String) e.nextElement();
                        if (((String) imsPStable.get(ikey)).equals(cid)) {
                            imsPStable.remove(ikey);
                        }
                    }
                }
            }

            removePIDStoreElement(attr.getComponentID());

            // If we are removing a controller then we remove the version
            // information for that controller
            if (serviceName.equals("PPECONTROLLER")) {
                probeInfoDB.remove(attr.getComponentID());
                // once no controller of this DC is left in the pidDB table,
                // its row in the SERVERS table is deleted as well
                if (!pidDB.containsKey(ServiceAttribute.getGenericID(key.getServiceAttribute().getComponentID()))) {
                    deleteProbeDataFromServerTable(attr.getComponentID());
                }
            }

            // a removed probe is reported as unavailable and its
            // relationships are dropped
            if (mObj != null && serviceName.equals("PPEPROBE")) {
                String componentID = attr.getComponentID();
                alertPS(attr.getComponentID(), false);

                key.getServiceAttribute();
                String genericID = ServiceAttribute.getGenericID(componentID);
                updateUnavailDB(genericID);
                removeRelationshipByClientID(attr.getComponentID());
            }

            // the workspaces of a removed polling agent go to the other agents
            if (mObj != null && serviceName.equals("POLLINGAGENT")) {
                ArrayList wsList = (ArrayList) indexByPAId.remove(attr.getComponentID());
                synchronized (pollingLock) {
                    lastPollingAgent = null;
                }
                ServiceProxy sp = new ServiceProxy((MarshalledObject) mObj, key.getServiceAttribute(),
                        key.getServiceContract());
                reassignWSToPA(sp, wsList);
            }
        } catch (Throwable exc) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * This method returns the marshalled object give the registrationKey
     *
     * @return the marshalled object
     */
    public MarshalledObject getMarshalledObject(RegistrationKey key) {
        return (MarshalledObject) regDB.get(key);
    }

    /**
     * This method returns the registration database. Note the registrationDB contains
     * the hashtable whose keys are registrationKey and the values are marshalledObjects.
     *
     * @return the registration hashtable
     */
    public Hashtable getRegistrationDB() {
        // Callers get a shallow copy of the table, so adding or removing entries in it does not
        // change the registration database.
        return (Hashtable) regDB.clone();
    }

    /**
     * This method updates the server information database table for probes
     *
     * @param attr the serviceAttribute for this service
     * @param mObject the marshalled object for this service
     * @param leaseExt the lease information for this service
     * @return the controller information, or null if none was obtained
     */
    private Hashtable updateServerInfo(ServiceAttribute attr, MarshalledObject mObject, Object leaseExt) {
        final String METHOD = "updateServerInfo";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);
        }
        Hashtable contInfo = null;
        String controllerID = ServiceAttribute.getGenericID(attr.getComponentID());
        if (controllerID == null) {
            return contInfo;
        }
        controllerID = controllerID.trim();
        String platform = attr.getPlatform();
        String ipAddr = attr.getHost();
        String adminServerName = null;
        String appServerName = null;
        String dcversion = "0";
        String port = null;
        String appServerPlatform = attr.getAppServerPlatform();

        String appServerVersion = null;
        long minHeap = 0;
        long maxHeap = 0;

        boolean configured = false;
        String user = "";
        int serverId = 0;
        String ttUuid = "";
        Properties detailProps = null;
        String detailPropsString = null;

        String probeID = null;
        int configId = 0;

        try {
            Object proxyObject = mObject.get();
            proxyObject.getClass();

            // call the RMI method on the proxy object to get the relevant
            // information
            contInfo = getControllerInfo(proxyObject, attr, leaseExt);

            // Without controller information the SERVERS table is left unchanged.
            if (contInfo == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "No INFO FROM PROBE CONTROLLER, NOT UPDATING THE SERVERS TABLE: controllerID " + controllerID);
                }
                return contInfo;
            }

            // extract the information from the hashtable which is returned
            // by the call to the probe controller.
            adminServerName = (String) contInfo.get("ADMIN_SERVER_NAME");

            appServerName = (String) contInfo.get("APPSERVER_NAME");
            port = (String) contInfo.get("CONTROLLER_PORT_RANGE");
            appServerVersion = (String) contInfo.get("PRODUCT_VERSION");

            // Initialize the dc server list map
            loadDcServerNameMap();

            // Try to map the controller id for the DC to a Server Name Set
            appServerName = (dcServerNameMap.get(controllerID) != null) ? (String) ((ArrayList) dcServerNameMap.get(controllerID)).get(1) : appServerName;
            adminServerName = (dcServerNameMap.get(controllerID) != null) ? (String) ((ArrayList) dcServerNameMap.get(controllerID)).get(0) : adminServerName;

            try {
                // heap sizes arrive in bytes and are stored in megabytes
                long minHeapLong = Long.parseLong((String) contInfo.get("MIN_HEAP"));
                long maxHeapLong = Long.parseLong((String) contInfo.get("MAX_HEAP"));
                minHeap = minHeapLong / (1024 * 1024);
                maxHeap = maxHeapLong / (1024 * 1024);
                dcversion = ((String) contInfo.get("DCVERSION")).substring(0, 3);
            } catch (Throwable mexc) {
            }

            user = (String) contInfo.get("CONFIG_USER");

            // universal unique id of the controller, passed back to central
            ttUuid = (String) contInfo.get("TT_UUID");
            detailProps = (Properties) contInfo.get("DC_DETAIL");

            // polling using token mode
            if (gpsTokenMgr_ != null) {
                gpsTokenMgr_.updateGPSCorrelator(contInfo, detailProps);
            }

            detailPropsString = PropertyUtil.convertPropstoXML(detailProps);
            try {
                ProbeConfig prbConfig = getProbeConfigByControllerID(controllerID, user);
                probeID = null;
                String configIdStr = null;
                configId = 0;
                if (prbConfig != null) {
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "PROBECONFIG EXISTS FOR THE CONTROLLER : " + controllerID);
                    }
                    probeID = prbConfig.getProbeComponentID();
                    // An empty probe ID counts the same as none. A config ID that cannot be parsed
                    // also marks the controller as not configured.
                    if (probeID != null && !probeID.equals("")) {
                        configured = true;
                        configIdStr = prbConfig.getConfigID();
                        try {
                            configId = java.lang.Integer.parseInt(configIdStr);
                        } catch (Exception ex) {
                            if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                                TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Exception while parsing config ID for the probe : " + controllerID + " Config Str is : " + configIdStr);
                            }
                            configured = false;
                        }
                    } else {
                        configured = false;
                        configId = 0;
                    }
                }

            } catch (Throwable uexc) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", uexc);
            }

        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", e);
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Exception while update serverInfo for controllerID : " + controllerID);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
            return contInfo;
        }

        boolean doUpdate = false;
        boolean updateTT = false;
        // Only the controller ID's single quotes are doubled, so an ID like O'Brien becomes
        // O''Brien and stays inside the literal. The row found here decides between the UPDATE
        // branch and the INSERT branch below.
        String sql = "SELECT * FROM SERVERS WHERE CONTROLLERID='" + controllerID.replace("'", "''") + "'";
        String sqlUpdate = "UPDATE SERVERS SET ADMIN_SERVER=?, APP_SERVER=?, PORT_NUMBER=?, PLATFORM=?, IP_ADDRESS=?, APPS_PLATFORM=?, APPS_VERSION=?, MIN_HEAP_SIZE=?, MAX_HEAP_SIZE=?, ISCONFIGURED=?, CONFIGUSER=? ,dcversion=?, PROPERTIES=?, PROBEID=?, CONFIGID=? WHERE CONTROLLERID=?";
        DbAccess dba = null;
        DbPreparedStatement pstat = null;
        Connection conn = null;
        ConnectionCache cache = null;

        try {
            dba = new DbAccess(driver, url, dbUser, dbPassword);
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            DbRowSet rs = cache.getRowSet(sql);

            //if a record exists
            if (rs.getRowCount() > 0) {
                doUpdate = true;
                rs.next();
            }

            if (doUpdate) {
                String dbdcversion = "0";
                try {
                    //check to see if we really need to update or not
                    doUpdate = true;
                    String dbAdminServerName = rs.getObject("ADMIN_SERVER").toString();
                    String dbAppServerName = rs.getObject("APP_SERVER").toString();
                    String dbPort = rs.getObject("PORT_NUMBER").toString();
                    String dbPlatform = rs.getObject("PLATFORM").toString();
                    String dbIpaddr = rs.getObject("IP_ADDRESS").toString();
                    String dbAppServerPlatform = rs.getObject("APPS_PLATFORM").toString();
                    String dbAppServerVersion = rs.getObject("APPS_VERSION").toString();
                    dbdcversion = rs.getObject("DCVERSION").toString();
                    int dbMinHeap = Integer.parseInt(rs.getObject("MIN_HEAP_SIZE").toString());
                    int dbMaxHeap = Integer.parseInt(rs.getObject("MAX_HEAP_SIZE").toString());
                    int dbConfiguredInt = Integer.parseInt(rs.getObject("ISCONFIGURED").toString());
                    serverId = Integer.parseInt(rs.getObject("SERVERID").toString());
                    boolean dbConfigured = false;
                    if (dbConfiguredInt == 1) {
                        dbConfigured = true;
                    }
                    String dbUserId = rs.getObject("CONFIGUSER").toString();
                    String dbControllerId = rs.getObject("CONTROLLERID").toString();
                    String propString = rs.getObject("PROPERTIES").toString();
                    String dbProbeID = rs.getObject("PROBEID").toString();

                    // Every compared field must match for the write to be skipped. Any null column
                    // on the database side throws in toString() above, and the catch turns that
                    // into doUpdate = true, so a partly empty row is always rewritten.
                    if (dbAdminServerName.equals(adminServerName)
                            && dbAppServerName.equals(appServerName)
                            && dbPort.equals(port)
                            && dbPlatform.equals(platform)
                            && dbIpaddr.equals(ipAddr)
                            && dbAppServerPlatform.equals(appServerPlatform)
                            && dbdcversion.equals(dcversion)
                            && dbAppServerVersion.equals(appServerVersion)
                            && dbMinHeap == minHeap
                            && dbMaxHeap == maxHeap
                            && dbConfigured == configured
                            && dbUserId.equals(user)
                            && dbControllerId.equals(controllerID)
                            && propString.equals(detailPropsString)) {

                        doUpdate = false;
                    }

                    // A probe ID already stored in the row wins over the one from the probe
                    // configuration. A controller that was configured once keeps its probe ID even
                    // when the lookup now returns none.
                    if (dbProbeID != null && !dbProbeID.equals("")) {
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Probe ID exists in DB : probeId" + dbProbeID + " CONTID : " + controllerID + " configued : " + configured + "from probeconfig : " + probeID);
                        }
                        probeID = dbProbeID;
                    }

                } catch (Exception ex) {
                    doUpdate = true;
                }

                if (doUpdate) {
                    try {
                        conn = cache.getConnection();
                        pstat = dba.prepareStatement(conn, sqlUpdate);

                        pstat.setString(1, adminServerName);
                        pstat.setString(2, appServerName);
                        pstat.setString(3, port);
                        pstat.setString(4, platform);
                        pstat.setString(5, ipAddr);
                        pstat.setString(6, appServerPlatform);
                        pstat.setString(7, appServerVersion);
                        // The heap values are narrowed to int for the column. The megabyte values
                        // are small enough that this cast does not overflow.
                        pstat.setInt(8, (int) minHeap);
                        pstat.setInt(9, (int) maxHeap);

                        // A controller is only stored as configured when it has a probe ID and a
                        // config ID other than 0. Otherwise ISCONFIGURED is written as 0, even if
                        // the probe configuration said otherwise.
                        if (configured && (probeID == null || probeID.equals("") || configId == 0)) {
                            TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                                    "Resetting DC Configured status to false: ProbeId = " + probeID + ", configId=" + configId);
                            configured = false;
                        }
                        if (configured) {
                            pstat.setInt(10, 1);
                        } else {
                            pstat.setInt(10, 0);
                        }
                        pstat.setString(11, user);
                        pstat.setString(12, dcversion);
                        pstat.setString(13, detailPropsString);
                        pstat.setString(14, probeID);
                        pstat.setInt(15, configId);

                        pstat.setString(16, controllerID);

                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "UPDATING_SERVERS : CONTID : " + controllerID);
                        }

                        pstat.execute();
                        pstat.close();
                    } catch (SQLException es) {
                        try {
                            conn.rollback();
                        } catch (Exception e) {
                        }
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", es);
                        MSG_LOGGER.message(LogLevel.ERROR, this, "updateServerInfo", "CYNK0069E", es);
                        TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Exception while update serverInfo for controllerID : " + controllerID);
                    }
                }

                // The UUID is updated with the existing SERVERID whether or not the row itself was
                // rewritten. If reading SERVERID failed, serverId is still 0 here.
                updateTTUuid(serverId, ttUuid);
            } else {
                // insert the server information to the servers list
                try {
                    conn = cache.getConnection();
                    // In this statement MAX_HEAP comes before MIN_HEAP in the column list, so bind
                    // 9 is max and bind 10 is min. That is the reverse of the UPDATE order.
                    String insertSql = "INSERT INTO SERVERS (CONTROLLERID, ADMIN_SERVER, APP_SERVER, PORT_NUMBER, PLATFORM, IP_ADDRESS, APPS_PLATFORM, APPS_VERSION, MAX_HEAP_SIZE, MIN_HEAP_SIZE, ISCONFIGURED, CONFIGUSER, SERVERID, DCVERSION, PROPERTIES) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    // Auto-commit is turned off so the insert only takes effect at the commit
                    // below, and the catch can roll it back. The UPDATE branch does not change
                    // auto-commit.
                    conn.setAutoCommit(false);
                    pstat = dba.prepareStatement(conn, insertSql);
                    pstat.setString(1, controllerID);
                    pstat.setString(2, adminServerName);
                    pstat.setString(3, appServerName);
                    pstat.setString(4, port);
                    pstat.setString(5, platform);
                    pstat.setString(6, ipAddr);
                    pstat.setString(7, appServerPlatform);
                    pstat.setString(8, appServerVersion);

                    pstat.setInt(9, (int) maxHeap);
                    pstat.setInt(10, (int) minHeap);
                    if (configured) {
                        pstat.setInt(11, 1);
                    } else {
                        pstat.setInt(11, 0);
                    }
                    pstat.setString(12, user);

                    // SERVERID is taken from the SERVERS sequence before the insert. The same ID
                    // is then passed to updateTTUuid once the insert has been committed.
                    SequenceGen gen = new SequenceGen(dba, "SERVERS");
                    serverId = gen.getNextKey();

                    pstat.setInt(13, serverId);
                    // The insert writes an empty string in place of a null version. The UPDATE
                    // branch binds dcversion as it is.
                    if (dcversion == null) {
                        dcversion = "";
                    }
                    pstat.setString(14, dcversion);
                    pstat.setString(15, detailPropsString);

                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "INSERTING_SERVERS : CONTID : " + controllerID);
                    }

                    pstat.executeUpdate();
                    conn.commit();

                    updateTTUuid(serverId, ttUuid);
                } catch (SQLException es) {
                    try {
                        conn.rollback();
                    } catch (Exception e) {
                    }
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", es);
                    MSG_LOGGER.message(LogLevel.WARN, this, "updateServerInfo", "CYNK0069E", es);
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Exception while update serverInfo for controllerID : " + controllerID);
                }
            }

        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", e);
            MSG_LOGGER.message(LogLevel.WARN, this, "updateServerInfo", "CYNK0069E", e);
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Exception while update serverInfo for controllerID : " + controllerID);
        } finally {
            try {
                if (pstat != null) {
                    pstat.close();
                }
            } catch (Exception pstate) {
            }
            try {
                if (conn != null) {
                    cache.releaseConnection(conn);
                }
            } catch (Exception pstate) {
            }

        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        return contInfo;
    }
}
