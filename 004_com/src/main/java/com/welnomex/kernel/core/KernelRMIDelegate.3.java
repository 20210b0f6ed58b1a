package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Kernel side of the RMI interface: keeps the service registrations and picks which registered
 * service answers a lookup.
 */
public class KernelRMIDelegate
        implements Kernel,CynRMIDelegate,KernelLocalIntf,KernelConstant
{
    /**
     * Minutes after the first publishing server joins during which PPEPUBLISH lookups return null;
     * for example 5 gives 5*60*1000 = 300000 ms.
     */
    private int PS_DELAY;

    // Table for storing the registered serivces.
    // key : RegistrationKey object
    // value : MarshalledObject which represents ServiceProxy
    Hashtable regDB;
    /**
     * indexByServiceID is handed to the subnet policy agent together with regDB during PPEPUBLISH
     * lookups.
     */
    Hashtable indexByServiceID;
    /**
     * Maps a service name to the ServiceProvider recording which service IDs it has already handed
     * out in the current round.
     */
    Hashtable roundRobin;
    /**
     * Maps an IMS complex ID to the component ID of the publisher it was given, so later lookups
     * from that complex get the same publisher.
     */
    Hashtable imsPStable = null;
    /**
     * Guards the round-robin state and firstPSJoinTime, which several lookups can read and change
     * at the same time.
     */
    Object lookupLock = new Object();

    private static String driver;
    private static String url;
    private static String dbUser;
    private static String dbPassword;

    /**
     * -1 means no publishing server has joined yet, or the last one found has gone.
     */
    private long firstPSJoinTime = -1;
    private LookupPSAgent psAgent;

    /**
     * Holds the service IDs already handed out for one service name; once every provider has been
     * used, the list is cleared and the round starts again.
     */
    public static class ServiceProvider {
       Vector lastWorker = new Vector();
       public void addWorker(String ServiceID) {
          lastWorker.add(ServiceID);
       }
       public void removeWorker(String ServiceID) {
          lastWorker.remove(ServiceID);
       }
       public Vector lastWorker() {
          return lastWorker;
       }
       public void removeAll() {
          lastWorker.removeAllElements();
       }
    }

    /**
     * Assigns the z/OS probes that have not yet been collected for the given
     * collection time to the requesting publisher and returns their component IDs.
     */
    @SuppressWarnings("unchecked")
    public ArrayList getAllSMFProviders(String requesterID,String key) throws RemoteException {
        final String METHOD = "getAllSMFProviders";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, requesterID, key);
        }

        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        ConnectionCache cache = null;

        Date keyDate = null;

        ArrayList result = new ArrayList();

        ArrayList processedID = new ArrayList();

        // The key must match this pattern: a dotted year, month and day, then a 12-hour time with
        // an English AM or PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd hh:mm a",Locale.ENGLISH);
        if (requesterID == null || requesterID.equals("")) {
            if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0043W");
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }
            return result;
        }

        if (key == null || key.equals("")) {
            if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0048W");
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }
            return result;
        }

        // If parsing fails, keyDate stays null and the first probe query throws, so the whole call
        // rolls back and returns an empty list.
        try {
            keyDate = sdf.parse(key);
        } catch (ParseException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
        }

        try{
            dba = new DbAccess(driver,url,dbUser,dbPassword);
            cache = ConnectionCache.getInstance(driver,url,dbUser,dbPassword);
            conn = cache.getConnection();

            // All claims made in this call are committed together at the end, or every one is
            // rolled back.
            conn.setAutoCommit(false);
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            try {
                cache.releaseConnection(conn);
            } catch (Exception dbae) {}
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }
            return result;
        }

        // Each probe is claimed once for each collection time; a probe already holding a row for
        // this time belongs to another requester and is skipped.
        ServiceProxyList proxyList = (ServiceProxyList) getAllProxies("PPEPROBE");

        while (proxyList.hasNext()) {
            ServiceProxy proxy = (ServiceProxy) proxyList.next();
            ServiceAttribute attr = proxy.getServiceAttribute();
            String componentID = attr.getComponentID();
            String genericID = ServiceAttribute.getGenericID(componentID);
            String sql;

            String platform = attr.getPlatform();

            // Several component IDs can share one generic ID; only the first one is claimed and
            // returned. IMS and CICS probes are never included, nor any probe off z/OS or OS/390.
            if (processedID.contains(genericID)
                || attr.getAppServerPlatform().equals("IMS")
                || attr.getAppServerPlatform().equals("CICS")
                || (!platform.equals("ZOS") && !platform.equals("OS390"))) {
                continue;
            }

            try {
                sql = "SELECT * FROM SMFCOLLECTOR WHERE COLLECT_TIME=? AND PROBEID=?";
                pstmt = dba.prepareStatement(conn,sql);
                pstmt.setTimestamp(1,new Timestamp(keyDate.getTime()));
                pstmt.setString(2,genericID);
                DbRowSet rs = pstmt.getRowSet();
                // No row for this time: remove the probe's row for an earlier time, then claim the
                // probe for this requester with the new time.
                if (rs.getRowCount() == 0) {
                    sql = "DELETE FROM SMFCOLLECTOR WHERE PROBEID=?";
                    pstmt = dba.prepareStatement(conn,sql);
                    pstmt.setString(1,genericID);
                    pstmt.executeUpdate();

                    sql = "INSERT INTO SMFCOLLECTOR ( PROBEID, PSID, COLLECT_TIME ) VALUES (?,?,?)";
                    pstmt = dba.prepareStatement(conn,sql);
                    pstmt.setString(1,genericID);
                    pstmt.setString(2,requesterID);
                    pstmt.setTimestamp(3,new Timestamp(keyDate.getTime()));
                    pstmt.executeUpdate();

                    result.add(componentID);
                    processedID.add(genericID);
                } else {
                    rs.next();
                }
            } catch (Exception e) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
                try {
                    conn.rollback();
                } catch (Exception dbae) {}
                try {
                    if (pstmt!=null) pstmt.close();
                } catch (Exception pstmte) {}
                try {
                    cache.releaseConnection(conn);
                } catch (Exception dbae) {}
                result.clear();
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                     TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }
                return result;
            }
        }

        // Only after the commit succeeds are the returned component IDs actually claimed in the
        // table.
        try {
            conn.commit();
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            try {
                conn.rollback();
            } catch (Exception dbae) {}
            try {
                if (pstmt!=null) pstmt.close();
            } catch (Exception pstmte) {}
            try {
                cache.releaseConnection(conn);
            } catch (Exception dbae) {}
            result.clear();
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }
            return result;
        }
    
        try {
            if (pstmt!=null) pstmt.close();
        } catch (Exception pstmte) {}
        try {
            cache.releaseConnection(conn);
        } catch (Exception dbae) {}

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //   Regarding Service Framework
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Finds a registered service proxy matching the given attribute, by
     * component ID, by host, or by round-robin over the providers of the service.
     */
    public ServiceProxy lookup(ServiceAttribute attr) throws RemoteException {
        final String METHOD = "lookup";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);
        }
        try {
            ServiceProxy result = null;
            if (attr == null)
                throw new InvalidServiceAttributeException();

            if ((attr.getServiceName() == null) &&
                    (attr.getComponentID() == null))
                throw new InvalidServiceAttributeException();
            // Step 1: Find the serviceProxy in kernel's registration database.

            // 1. Find information from the hashtable.
            String componentID = attr.getComponentID();
            // Set only when an IMS complex has no publisher recorded yet; the publisher found
            // later is then stored under this ID.
            String imscomplexID = null; // used by IMS only

            // IMS publish lookups are sticky: a complex that already has a publisher is sent to
            // the same one by its component ID.
            if (attr.getAppServerPlatform().equals("IMS") && attr.getServiceName().equals("PPEPUBLISH")) {
                // IMS lookup case.
                if (imsPStable.containsKey(componentID)) {
                    // lookup the info in the table.
                    componentID = (String) imsPStable.get(attr.getComponentID());
                } else {
                    imscomplexID = componentID;
                    // With no component ID, the lookup falls through to the host match and then
                    // round-robin.
                    componentID = null;
                }
            }

            if (attr.getServiceName() != null && componentID != null) {

                // 2. Get the key information based on service attribute.
                RegistrationKey target = null;
                // Enumerating a copy keeps the loop unaffected by registrations added or removed
                // meanwhile.
                Hashtable clone = (Hashtable)regDB.clone();
                Enumeration e = clone.keys();

                while (e.hasMoreElements()) {
                    RegistrationKey key = (RegistrationKey) e.nextElement();
                    if (key.getServiceAttribute().getServiceName()
                              .equalsIgnoreCase(attr.getServiceName())
                            && key.getServiceAttribute().getComponentID()
                                    .equalsIgnoreCase(componentID)) {
                        // There is no break here, so if several keys match, the last one
                        // enumerated wins.
                        target = key;
                    }
                }

                // 3. Get service proxy based on iteation information.
                if (target == null) {
                    // No chache key
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                    }
                    return null;
                } else {
                    // Find the followed service proxy information.
                    result = new ServiceProxy((MarshalledObject)
                                               regDB.get(target),
                                               target.getServiceAttribute(),
                                               target.getServiceContract());

                    if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                        MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                    "CYNK0017I", target.getServiceAttribute().
                                    toStringArray());
                    }
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                    }
                    return result;
                }
            } else {
                // 1. Get the key information based on host name of service
                // attribute.
                RegistrationKey rKey = null;

                // The host match below returns only for IMS PPEPUBLISH lookups; for every other
                // service the match is found and then ignored.
                Hashtable clone = (Hashtable) regDB.clone();
                Enumeration e = clone.keys();

                while (e.hasMoreElements()) {
                    RegistrationKey key = (RegistrationKey) e.nextElement();
                    try {
                        if (key.getServiceAttribute().getHost().equalsIgnoreCase(
                                    attr.getHost()) &&
                            key.getServiceAttribute().getServiceName().
                                    equalsIgnoreCase(attr.getServiceName())) {
                            rKey = key;
                            break;
                        }
                    } catch (Exception ex) {
                        // A key that throws here, for example one with no host, is logged and
                        // skipped, and the search goes on.
                        TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                                    "Exception while retrieving proxy name" +
                                    " : TEMP KEY IS : " +
                                    key.getServiceAttribute() +
                                    " :REQUESTED KEY IS " + attr);
                        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
                    }
                }

                // 4. Get service proxy based on iteation information.
                if (rKey != null) {
                    // Step 3: Get the service proxy from registration database.

                    // Find if the matching proxy found on one of the machine
                    if (attr.getAppServerPlatform().equals("IMS") && attr.getServiceName().equals("PPEPUBLISH")) {
                        result = new ServiceProxy((MarshalledObject)
                                       regDB.get(rKey),
                                       rKey.getServiceAttribute(),
                                       rKey.getServiceContract());
                        if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                    "CYNK0017I", rKey.getServiceAttribute().
                                    toStringArray());
                        }

                        if (imscomplexID!=null) {
                            if (imsPStable.containsKey(imscomplexID)) {
                                imsPStable.remove(imscomplexID);
                            }
                            imsPStable.put(imscomplexID,rKey.getServiceAttribute().getComponentID());
                        }

                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                        }
                        return result;
                    }
                }

                // else go ahead
                
                RegistrationKey key = null;

                // Round-robin over every provider registered under the service name.
                if (attr.getServiceName() != null && componentID == null) {

                    // lookup the result in critical section.
                    synchronized (lookupLock) {
                        // Polling agents are chosen by their own method, not by round-robin.
                        if (attr.getServiceName().equals("POLLINGAGENT")) {
                            return lookupPollingAgent();
                        }

                        ArrayList target = new ArrayList();

                        Hashtable lclone = (Hashtable)regDB.clone();

                        // If no PS has joined yet, or the first PS joined less than
                        // PS_DELAY minutes ago, there might be no probe connected yet.
                        // Just return null.

                        if (attr.getServiceName().equals("PPEPUBLISH")
                                && (
                                (firstPSJoinTime == -1) || 
                                ((System.currentTimeMillis() - firstPSJoinTime) < (PS_DELAY*60*1000))
                            )
                            ) {
                            return null;
                        }

                        Enumeration e1 = lclone.keys();

                        while (e1.hasMoreElements()) {
                            key = (RegistrationKey) e1.nextElement();
                            if (key.getServiceAttribute().getServiceName().
                                      equalsIgnoreCase(attr.getServiceName())) {

                                target.add(key.getServiceAttribute().getServiceID());
                            }
                        }
                        if (target.isEmpty()) {
                            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                            }
                            // No publisher is registered any more, so the delay starts again when
                            // the next one joins.
                            if(attr.getServiceName().equals("PPEPUBLISH")){
                                firstPSJoinTime = -1;
                            }
                            return null;
                        }

                        // Subnet WLM
                        if ((psAgent.ifSubnetPolicy())
                                && !attr.getAppServerPlatform().equals("IMS")
                                && (attr.getServiceName().equals("PPEPUBLISH"))) {

                            ServiceProxy sProxy = null;
                            sProxy = psAgent.getPSServiceProxy(attr,regDB,indexByServiceID);
                            if (sProxy != null) return sProxy;
                        }

                        int j;
                        // Hands out the first provider not yet used in this round; for providers
                        // A, B, C the order is A, B, C, then A again.
                        if (roundRobin.containsKey(attr.getServiceName())) {
                            String firstServiceID = null;
                            ServiceProvider provider = (ServiceProvider)
                                             roundRobin.get(attr.getServiceName());
                            Vector lastWorker = provider.lastWorker();
                            for (j = 0; j < target.size(); j++) {
                                String serviceID = (String) target.get(j);
                                if (!lastWorker.contains(serviceID)) {
                                    key = findKeyByServiceID(serviceID);
                                    result = new ServiceProxy((MarshalledObject)
                                              regDB.get(key),
                                              key.getServiceAttribute(),
                                              key.getServiceContract());
                                    provider.addWorker(serviceID);
                                    if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                        MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                                    "CYNK0017I", key.getServiceAttribute().
                                                    toStringArray());
                                    }
                                    break;
                                } else {
                                    // Remembers the first provider already used, to restart the
                                    // round with it if all have been used.
                                    if (firstServiceID == null) {
                                        firstServiceID = serviceID;
                                    }
                                }
                            }
                            // If all the worker alrady have the proxy,
                            // choose the first worker.
                            if (result == null) {
                                // Every provider has been used: clear the round and start it again
                                // with the first provider in this enumeration.
                                provider.removeAll();
                                key = findKeyByServiceID(firstServiceID);
                                result = new ServiceProxy((MarshalledObject)
                                          regDB.get(key),
                                          key.getServiceAttribute(),
                                          key.getServiceContract());
                                provider.addWorker(firstServiceID);
                                 if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                        MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                                    "CYNK0017I", key.getServiceAttribute().
                                                    toStringArray());
                                }
                            }

                        } else {
                            // First lookup for this service name: hand out the first provider and
                            // start its round.
                            String serviceID = (String) target.get(0);
                            ServiceProvider provider = new ServiceProvider();

                            key = findKeyByServiceID(serviceID);

                            result = new ServiceProxy((MarshalledObject)
                                          regDB.get(key),
                                          key.getServiceAttribute(),
                                          key.getServiceContract());
                            if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                       "CYNK0017I", key.getServiceAttribute().
                                       toStringArray());
                            }
                            provider.addWorker(serviceID);
                            roundRobin.put(attr.getServiceName(), provider);
                        }
                    }
                }

                // Records which publisher the new IMS complex was given, so its later lookups take
                // the sticky path above.
                if (attr.getAppServerPlatform().equals("IMS")
                	&& attr.getServiceName().equals("PPEPUBLISH")
                	&& imscomplexID != null) {

                    if (imsPStable.containsKey(imscomplexID)) {
                        imsPStable.remove(imscomplexID);
                    }

                    if (key != null) imsPStable.put(imscomplexID,key.getServiceAttribute().getComponentID());
                }

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }
                return result;
            }
        } catch (Exception e) {
            // Every failure, including an invalid attribute, reaches the caller as a
            // RemoteException carrying only the message text.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "lookup", e);
            throw new RemoteException(e.toString());
        }
    }
}
