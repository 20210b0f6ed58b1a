/*
 * Gathers context for transaction stitching from proxied JDBC connections by reading private
 * fields of the proxy's invocation handler and by calling client-info getters and mask methods
 * through reflection. setConnection registers a data source name on the current thread with its
 * server host, port, database name and session id, and gives it an empty per-client-info SQL map.
 * processSQLCall then adds elapsed SQL time into that map, getJDBCAggregate and getDBServerData
 * read it back, and cleanupJDBCData removes it. All of this state lives in a ThreadLocal, so these
 * calls must run on the same thread, while populateContextInfo builds a separate map without
 * touching it. A single lazily created instance holds the case-conversion flags read from system
 * properties.
 */
package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

public class DB2OPMHelper implements IOPMIntegration {		

public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)33 1.7 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/DB2OPMHelper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/3/10 09:56:15\n\n"; //$NON-NLS-1$
public static final String ID = "@(#)33 1.7 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/DB2OPMHelper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/3/10 09:56:15"; //$NON-NLS-1$
public static final String MAINT = "@(#) 201379, 203001, 203565" + //$NON-NLS-1$
"," + //$NON-NLS-1$
"207135,207134,208764"; //$NON-NLS-1$

private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.jdbc"; //$NON-NLS-1$
private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
/**
 * Read once when the class loads, so a trace level changed later does not switch the DEBUG_MAX
 * entry, exit and exception tracing on or off.
 */
private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);


/**
 * Private so instances come only from getInstance. Boolean.getBoolean yields true only when the
 * named property equals "true" ignoring case. A property set to any other value, such as "no",
 * therefore turns a case conversion off, while an unset property keeps the default true. The
 * multiple-client flag stays false unless its property is "true".
 */
private DB2OPMHelper () {
    String tempProp = System.getProperty(propConvertClientInfoToLowerCase);
    if (tempProp != null) {
        bConvertClientInfoToLowerCase = Boolean.getBoolean(propConvertClientInfoToLowerCase);
    }
    tempProp = System.getProperty(propConvertDBNametoUpperCase);
    if (tempProp != null) {
        bConvertDBNametoUpperCase = Boolean.getBoolean(propConvertDBNametoUpperCase);
    }
    bAllowMultipleCMXClient =Boolean.getBoolean(propAllowMultipleCMXClient);
}


/**
 * Per-thread registry keyed by data source name: a DBServerInfo, a map of ClientInfoTracking
 * aggregates keyed by Integer hash code, and the Integer mode passed to setConnection.
 */
private static class JDBCTracking
{
    HashMap dsSQLData = new HashMap();
    HashMap dsDBServerData = new HashMap();
    HashMap dsConnMode = new HashMap();
}

/**
 * Creates the current thread's JDBCTracking on first use, so each thread sees only the entries it
 * registered itself.
 */
private static JDBCTracking getJDBCTracking(){
    JDBCTracking returnObject = (JDBCTracking) jdbcConnections.get();
    if (returnObject == null) {
        returnObject = new JDBCTracking();
        jdbcConnections.set(returnObject);
    }
    return returnObject;
}

/**
 * Accumulates SQL time for one combination of the four client-info values: index 0 is application
 * information, 1 workstation, 2 user and 3 accounting, the order retrieveClientInfo returns.
 */
private class ClientInfoTracking
{
    public String[] clientInfoArray = new String[4];
    public int clientInfoHashCode = 0;
    public String activeClientInfoAggregationKey = null;
    /**
     * jdbcStartTS is the time of the first start seen, jdbcStart the latest start, and
     * jdbcAggregate the summed milliseconds between each start and its end.
     */
    long jdbcStartTS = 0;
    long jdbcStart = 0;
    long jdbcAggregate = 0;
    ClientInfoTracking(String appName, String wkstName, String userId, String accountStr) {
        clientInfoArray[0] = appName;
        clientInfoArray[1] = wkstName;
        clientInfoArray[2] = userId;
        clientInfoArray[3] = accountStr;
        StringBuffer sbuf = new StringBuffer();
        // Null values are appended as the text "null", so ("app","ws","u",null) gives
        // "app,ws,u,null"; processSQLCall builds the same joined string to compute the map key.
        sbuf.append(appName).append(",").append(wkstName).append(",").append(userId).append(",").append(accountStr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        activeClientInfoAggregationKey = sbuf.toString();
        clientInfoHashCode = activeClientInfoAggregationKey.hashCode();
        
    }
}

/**
 * Index 0 holds the host as returned by Utils.getIPAddress, 1 the port and 2 the database name,
 * matching the TTSTITCHING_DBSERVER_ATTRIBUTES order that getDBServerData walks.
 */
private class DBServerInfo 
{
    public String[] dbServerInfo = new String[3];
    public String sessionID;
    
    DBServerInfo(String dbName, String hostip, String port, String id) {
        dbServerInfo[2] = dbName;
        dbServerInfo[0] = hostip;
        dbServerInfo[1] = port;
        sessionID = id;
    }
}
/**
 * One JDBCTracking per thread; getJDBCTracking fills it on demand.
 */
private  static ThreadLocal jdbcConnections = new ThreadLocal();
private boolean bConvertClientInfoToLowerCase = true;
private boolean bConvertDBNametoUpperCase = true;
private boolean bAllowMultipleCMXClient = false;
/**
 * applyMaskingAndFiltering clears this after its first failure; after that, callers skip masking
 * unless bAllowMultipleCMXClient is set.
 */
private boolean bIsMaskFilterImplementationPresent = true;

private String propConvertClientInfoToLowerCase = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.db2.clientinfo.lowercase"; //$NON-NLS-1$
private String propConvertDBNametoUpperCase = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.db2.dbname.uppercase"; //$NON-NLS-1$
private String propAllowMultipleCMXClient = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.opm.allow.multiple.cmxclient"; //$NON-NLS-1$

public void setConnection(String dsName, java.sql.Connection conn, int mode){
    final String METHOD = "setConnection(String dsName, java.sql.Connection conn, int mode)";
    if (maxTracing) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new StringBuffer().append(dsName).append(" ").append(conn).append(" ").append(mode).toString());
    }
    JDBCTracking jdbcTracking = getJDBCTracking();
    // A data source already registered on this thread keeps its first server info and SQL map; it
    // must go through cleanupJDBCData before it can be registered again.
    if ((jdbcTracking.dsDBServerData != null) && jdbcTracking.dsDBServerData.containsKey(dsName)) {
        if (maxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
        return;
    }
    
    String dbName = ""; //$NON-NLS-1$
    String db2ServerHost = ""; //$NON-NLS-1$
    String db2ServerPort = ""; //$NON-NLS-1$
    
    if (conn != null) 
    {
        try {
            
            // Throws IllegalArgumentException when conn is not a java.lang.reflect.Proxy; the
            // catch below then leaves host, port and name empty, but registration still goes
            // ahead.
            java.lang.reflect.InvocationHandler  ih = java.lang.reflect.Proxy.getInvocationHandler(conn);
            
            Object proxyDS = null;
            // The second lookup runs only when the first returns null; every field read below
            // follows the same pattern.
            proxyDS = Utils.deepGetField2(ih, "proxiedDataSource_"); //$NON-NLS-1$
            if (proxyDS == null) {
                proxyDS = Utils.deepGetField(ih, "proxiedDataSource_");                 
            }
            Object temp = null;
            temp = Utils.deepGetField2(proxyDS, "monitoredDatabaseServerName_");         //$NON-NLS-1$
            if (temp == null) {
                temp = Utils.deepGetField(proxyDS, "monitoredDatabaseServerName_");             //$NON-NLS-1$
            }
            // A missing (null) field is recorded as an empty string rather than the text "null".
            db2ServerHost = new StringBuffer().append(temp == null ? "" : temp).append("").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            temp = Utils.deepGetField2(proxyDS, "monitoredDatabasePort_"); //$NON-NLS-1$
            if (temp == null) {
                temp = Utils.deepGetField(proxyDS, "monitoredDatabasePort_");             //$NON-NLS-1$
            }
            db2ServerPort = new StringBuffer().append(temp == null ? "" : temp).append("").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            temp = Utils.deepGetField2(proxyDS, "monitoredDatabaseName_"); //$NON-NLS-1$
            if (temp == null) {
                temp = Utils.deepGetField(proxyDS, "monitoredDatabaseName_");             //$NON-NLS-1$
            }
            dbName = new StringBuffer().append(temp == null ? "" : temp).append("").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception e) {
            if (maxTracing) {
                TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, METHOD, e);
            }
        }
        if (dbName == null)
        {
            dbName = ""; //$NON-NLS-1$
        }
        if (bConvertDBNametoUpperCase) {
            
            dbName = dbName.toUpperCase();
        }
        
       
        // The session id is the connection's user name, lower-cased under the same flag as the
        // client info.
        String sessionID = com.ibm.tivoli.itcam.dc.ttapi.JDBCMetaDataHelper.getUserName(conn);
        if (bConvertClientInfoToLowerCase) {
            
            sessionID = sessionID.toLowerCase();
        }
         
        DBServerInfo serverInfo = new DBServerInfo(dbName, Utils.getIPAddress(db2ServerHost), db2ServerPort, sessionID );
        // All three maps get an entry for dsName together, and only when conn is non-null. With a
        // null conn nothing is stored, so processSQLCall finds no SQL map and records nothing.
        jdbcTracking.dsDBServerData.put(dsName, serverInfo); 

        Map dsSQLMap = new HashMap();
        jdbcTracking.dsSQLData.put(dsName, dsSQLMap);
        jdbcTracking.dsConnMode.put(dsName,new Integer(mode));
    }
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
}
/**
 * A null dsName empties all three maps for the current thread; otherwise only that data source is
 * removed, which lets setConnection register it again.
 */
public void cleanupJDBCData(String dsName) {
    final String METHOD = "cleanupJDBCData(String dsName) ";
    if (maxTracing) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
    }
    JDBCTracking jdbcTracking = getJDBCTracking();
    if (dsName != null) {
        jdbcTracking.dsDBServerData.remove(dsName);
        jdbcTracking.dsSQLData.remove(dsName);
        jdbcTracking.dsConnMode.remove(dsName);
    } else {
        jdbcTracking.dsDBServerData.clear();
        jdbcTracking.dsSQLData.clear();
        jdbcTracking.dsConnMode.clear();
    }
    
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
}

static DB2OPMHelper instance = null;

/**
 * Creates the shared instance on the first call, so the case-conversion flags are fixed from the
 * system properties present at that moment.
 */
public static DB2OPMHelper getInstance() {
    if (instance == null) {
        instance = new DB2OPMHelper();
    }
    return instance;   
}

/**
 * Returns the handler's isMonitoringEnabled_ flag; a non-proxy connection, a missing field or any
 * other Throwable yields false.
 */
public boolean isMonitored(java.sql.Connection conn) {
    final String METHOD = "isMonitored(java.sql.Connection conn)";
    if (maxTracing) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{conn});
    }
    boolean bCMXMonitored = false;
    try {
        java.lang.reflect.InvocationHandler  ih = java.lang.reflect.Proxy.getInvocationHandler(conn);
        
        Object monitoringEnabled = null;
        monitoringEnabled = Utils.deepGetField2(ih, "isMonitoringEnabled_"); //$NON-NLS-1$
        if (monitoringEnabled == null) {
            monitoringEnabled = Utils.deepGetField(ih, "isMonitoringEnabled_");
        }
        if (monitoringEnabled != null) 
        {
            bCMXMonitored = ((Boolean)monitoringEnabled).booleanValue();
        }         
    } 
    catch (Throwable t)
    {
        if (maxTracing) {
            TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, METHOD, t);
        }
    }
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, bCMXMonitored);
    }
    return bCMXMonitored;
}

/**
 * Builds a fresh map for connImpl on each call, independent of the per-thread tracking: four
 * client-info values, server address, port, database name and SessionID. A null connection gives
 * an empty map.
 */
public Map populateContextInfo(java.sql.Connection connImpl, IJDBCHelper jdbcHelper, int mode) {
    final String METHOD = "populateContextInfo(java.sql.Connection connImpl, IJDBCHelper jdbcHelper)";
    if (maxTracing) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{connImpl,new Integer(mode)});
    }
    Map hm = new HashMap();
    if (connImpl == null) {
        if (maxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, "null connection object"); //$NON-NLS-1$
        }
        return hm;
    }
    String db2ServerHostName = "";
    String db2ServerPort = "";
    String dbName = "";
    
    String[] clientInfo = retrieveClientInfo(connImpl);
    // Masking is tried while the implementation is believed present, or on every call when
    // multiple CMX clients are allowed; on failure the unmasked values are kept.
    if (bIsMaskFilterImplementationPresent || bAllowMultipleCMXClient) {
        clientInfo = applyMaskingAndFiltering(connImpl, clientInfo);
    }

    try {
        java.lang.reflect.InvocationHandler  ih = java.lang.reflect.Proxy.getInvocationHandler(connImpl);
        Object proxyDS = null;
        proxyDS = Utils.deepGetField2(ih, "proxiedDataSource_"); //$NON-NLS-1$
        if (proxyDS == null) {
            proxyDS = Utils.deepGetField(ih, "proxiedDataSource_");                 
        }
        Object temp = null;
        temp = Utils.deepGetField2(proxyDS, "monitoredDatabaseServerName_"); //$NON-NLS-1$
        if (temp == null) {
            temp = Utils.deepGetField(proxyDS, "monitoredDatabaseServerName_");             //$NON-NLS-1$
        }
        db2ServerHostName = new StringBuffer().append(temp == null ? "" : temp).append("").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        temp = Utils.deepGetField2(proxyDS, "monitoredDatabasePort_"); //$NON-NLS-1$
        if (temp == null) {
            temp = Utils.deepGetField(proxyDS, "monitoredDatabasePort_");             //$NON-NLS-1$
        }
        db2ServerPort = new StringBuffer().append(temp == null ? "" : temp).append("").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        temp = Utils.deepGetField2(proxyDS, "monitoredDatabaseName_"); //$NON-NLS-1$
        if (temp == null) {
            temp = Utils.deepGetField(proxyDS, "monitoredDatabaseName_");             //$NON-NLS-1$
        }
        dbName = new StringBuffer().append(temp == null ? "" : temp).append("").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        
    } catch (Exception e) {
        if (maxTracing) {
            TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, METHOD, e);
        }
    }
    
    // Nulls become empty strings before lowercasing, so toLowerCase is never called on null.
    if (clientInfo[2] == null) {
        clientInfo[2] = ""; //$NON-NLS-1$
    }
    if (bConvertClientInfoToLowerCase) {
        clientInfo[2] = clientInfo[2].toLowerCase();
    }
    if (clientInfo[1] == null) {
        clientInfo[1] = ""; //$NON-NLS-1$
    }
    if (bConvertClientInfoToLowerCase) {
        clientInfo[1] = clientInfo[1].toLowerCase();
    }
    if (clientInfo[0] == null) {
        clientInfo[0] = ""; //$NON-NLS-1$
    }
    if (bConvertClientInfoToLowerCase) {
        clientInfo[0] = clientInfo[0].toLowerCase();
    }
    if (clientInfo[3] == null) {
        clientInfo[3] = ""; //$NON-NLS-1$
    }


    // Only mode 1 passes accounting information through the helper. Lowercasing happens
    // afterwards, so the helper sees the original case.
    if (jdbcHelper != null && mode == 1) {
        clientInfo[3] = jdbcHelper.postProcessAccountingString(clientInfo[3]);
    }
    if (bConvertClientInfoToLowerCase) {
        clientInfo[3] = clientInfo[3].toLowerCase();
    }
    hm.put(TTSTITCHING_CLIENTINFO_ATTRIBUTES[0], clientInfo[0]);
    hm.put(TTSTITCHING_CLIENTINFO_ATTRIBUTES[1], clientInfo[1]);
    hm.put(TTSTITCHING_CLIENTINFO_ATTRIBUTES[2], clientInfo[2]);
    hm.put(TTSTITCHING_CLIENTINFO_ATTRIBUTES[3], clientInfo[3]);

    // The host read from the data source goes through Utils.getIPAddress, as in setConnection, so
    // both paths store the same form.
    hm.put(TTSTITCHING_DBSERVER_ATTRIBUTES[0], Utils.getIPAddress(db2ServerHostName));
    hm.put(TTSTITCHING_DBSERVER_ATTRIBUTES[1], db2ServerPort);
    if (dbName == null) {
        dbName = "";
    }
    
    if (bConvertDBNametoUpperCase) {
        
        dbName = dbName.toUpperCase();
    }
    hm.put(TTSTITCHING_DBSERVER_ATTRIBUTES[2], dbName);
    
   
    String sessionID = com.ibm.tivoli.itcam.dc.ttapi.JDBCMetaDataHelper.getUserName(connImpl);
    
    if (bConvertClientInfoToLowerCase) {
        sessionID = sessionID.toLowerCase();
    }
    hm.put("SessionID", sessionID); //$NON-NLS-1$
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, hm.toString());
    }
    return hm;
}


/**
 * A call with bStart true marks the start time for the connection's current client-info
 * combination, and a call with bStart false adds the elapsed milliseconds. Nothing is recorded
 * unless setConnection has already registered dsName on this thread.
 */
public void processSQLCall(java.sql.Connection conn, String sql, String dsName, boolean bStart) {
    final String METHOD = "processSQLCall(java.sql.Connection conn, String sql, String dsName, boolean bStart)";
    if (maxTracing) {
        if (maxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{conn, new StringBuffer().append(dsName).append(" ").append(bStart).append(" ").append(sql).toString()});
        }
    }
    String[] clientInfo = retrieveClientInfo(conn);
    if (bIsMaskFilterImplementationPresent || bAllowMultipleCMXClient) {
        clientInfo = applyMaskingAndFiltering(conn, clientInfo);
    }
    if (clientInfo != null) {
    
        JDBCTracking jdbcTracking = getJDBCTracking();
        Map clientInfoSQLMap = (Map) jdbcTracking.dsSQLData.get(dsName);
        if (clientInfoSQLMap != null) {
    
            // SQL time is aggregated per distinct client info combination
            StringBuffer sbuf = new StringBuffer();
            sbuf.append(clientInfo[0]).append(",").append(clientInfo[1]).append(",").append(clientInfo[2]).append(",").append(clientInfo[3]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

            int clientInfoHashCode = sbuf.toString().hashCode();
    
            // Lookup is by the Integer hash of the joined client-info string, so repeated calls
            // with equal combinations reach one aggregate.
            ClientInfoTracking cit = (ClientInfoTracking)clientInfoSQLMap.get(new Integer(clientInfoHashCode));
    
            long ts = System.currentTimeMillis();
            // Example: a start at 1000 creates the entry with jdbcStartTS and jdbcStart set to
            // 1000. An end at 1250 makes jdbcAggregate 250. A later start at 2000 and end at 2100
            // raise it to 350, while jdbcStartTS stays 1000.
            if (bStart) {
        
                if (cit == null) {
            
                    ClientInfoTracking newAggregate = new ClientInfoTracking(clientInfo[0], clientInfo[1], clientInfo[2], clientInfo[3]);
                    newAggregate.clientInfoHashCode = clientInfoHashCode;
                    newAggregate.jdbcStartTS = ts;
                    newAggregate.jdbcStart= ts;
                    newAggregate.jdbcAggregate = 0;
                    clientInfoSQLMap.put(new Integer(clientInfoHashCode), newAggregate);
                } else {
                    cit.jdbcStart = ts;
                }
            } else {
                // An end with no entry created by an earlier start is ignored.
                if (cit != null) {
                    cit.jdbcAggregate += (ts - cit.jdbcStart);
                }
            }
        }
    }
    

    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
}

/**
 * Looks up the four no-argument client-info getters on the connection's class and invokes them by
 * reflection. If a lookup or invocation throws, entries not filled before the failure stay null;
 * the returned array itself is never null.
 */
@SuppressWarnings("unchecked")
private  String[] retrieveClientInfo(java.sql.Connection connImpl) {
    
    final String METHOD = "retrieveClientInfo(java.sql.Connection connImpl)";
    if (maxTracing) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{connImpl});
    }
    String[] clientInfoStrs = new String[4];
    
    try 
    {
        Class connImplClz = connImpl.getClass();  
        java.lang.reflect.Method getDB2ClientWorkstation = ProbeUtils.getMethod(connImplClz, "getDB2ClientWorkstation", null);             //$NON-NLS-1$
        java.lang.reflect.Method getDB2ClientAccountingInformation = ProbeUtils.getMethod(connImplClz, "getDB2ClientAccountingInformation", null);             //$NON-NLS-1$
        java.lang.reflect.Method getDB2ClientApplicationInformation = ProbeUtils.getMethod(connImplClz, "getDB2ClientApplicationInformation", null);             //$NON-NLS-1$
        java.lang.reflect.Method  getDB2ClientUser = ProbeUtils.getMethod(connImplClz, "getDB2ClientUser", null);             //$NON-NLS-1$

        clientInfoStrs[0] = (String)getDB2ClientApplicationInformation.invoke(connImpl, null);
        clientInfoStrs[1] = (String) getDB2ClientWorkstation.invoke(connImpl, null);
        clientInfoStrs[2] = (String) getDB2ClientUser.invoke(connImpl, null);
        clientInfoStrs[3] = (String) getDB2ClientAccountingInformation.invoke(connImpl, null);

    } catch (Throwable t) {
        if (maxTracing) {
            TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, METHOD, t);
        }
        
    }
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, clientInfoStrs);
    }
    return clientInfoStrs;
}

/**
 * Passes each value to the matching mask method on the connection's invocation handler, keeping
 * index order. On any Throwable, which is logged at ERROR, it returns origClientInfo unchanged and
 * clears bIsMaskFilterImplementationPresent.
 */
@SuppressWarnings("unchecked")
private  String[] applyMaskingAndFiltering(java.sql.Connection connImpl, String[] origClientInfo) {
    
    final String METHOD = "applyMaskingAndFiltering(java.sql.Connection connImpl)";
    if (maxTracing) {
        TRC_LOGGER.entry(
                LogLevel.DEBUG_MAX, this, METHOD, new Object[]{connImpl, new StringBuffer().append(origClientInfo[0]).append("").append(origClientInfo[1]).append("").append(origClientInfo[2]).append("").append(origClientInfo[3]).toString()});
    }
    String[] maskedFilteredClientInfoStrs = new String[4];
    try {
        
        java.lang.reflect.InvocationHandler   ih = java.lang.reflect.Proxy.getInvocationHandler(connImpl);;
        // The mask methods are looked up on the handler's class, not the connection's, and invoked
        // with the handler as the target.
        Class connImplClz = ih.getClass();
                
         /* CMX Masking Parameters  */
        Class[] parameters = new Class[] { String.class }; //$NON-NLS-1$
        
        java.lang.reflect.Method mMaskClientWorkstation = ProbeUtils.getMethod(connImplClz, "maskClientWorkstation", parameters);             //$NON-NLS-1$
        java.lang.reflect.Method mMaskClientApplicationInformation = ProbeUtils.getMethod(connImplClz, "maskClientApplicationInformation", parameters);             //$NON-NLS-1$
        java.lang.reflect.Method mMaskClientAccountingInformation = ProbeUtils.getMethod(connImplClz, "maskClientAccountingInformation", parameters);             //$NON-NLS-1$
        java.lang.reflect.Method  mMmaskClientUser = ProbeUtils.getMethod(connImplClz, "maskClientUser", parameters);             //$NON-NLS-1$

        maskedFilteredClientInfoStrs[0] = (String)mMaskClientApplicationInformation.invoke(ih, origClientInfo[0]);
        maskedFilteredClientInfoStrs[1] = (String) mMaskClientWorkstation.invoke(ih, origClientInfo[1]);
        maskedFilteredClientInfoStrs[2] = (String) mMmaskClientUser.invoke(ih, origClientInfo[2]);
        maskedFilteredClientInfoStrs[3] = (String) mMaskClientAccountingInformation.invoke(ih, origClientInfo[3]);
    } catch (Throwable t) {
        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
        maskedFilteredClientInfoStrs = origClientInfo;
        bIsMaskFilterImplementationPresent = false;
        TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "CMX Masking and Filtering implemention is not present");
        
    }
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, new StringBuffer().append(maskedFilteredClientInfoStrs[0]).append("").append(maskedFilteredClientInfoStrs[1]).append("").append(maskedFilteredClientInfoStrs[2]).append("").append(maskedFilteredClientInfoStrs[3]).toString());
    }
    
    return maskedFilteredClientInfoStrs;
}

/**
 * Returns the connection behind the proxy, trying the field wrappedConnection_ before
 * pdqConnection_. It returns null when neither yields a value or when conn is not a proxy.
 */
public Connection getWrappedConnection(Connection conn)
{
    final String METHOD = "getWrappedConnection(java.sql.Connection conn)";
    if (maxTracing) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{conn});
    }
    Connection wrappedConnection = null;
    try {
        java.lang.reflect.InvocationHandler  ih = java.lang.reflect.Proxy.getInvocationHandler(conn);
        
        wrappedConnection = (Connection) Utils.deepGetField2(ih, "wrappedConnection_");             //$NON-NLS-1$
        if (wrappedConnection == null)
        {
            wrappedConnection = (Connection) Utils.deepGetField(ih, "wrappedConnection_");             //$NON-NLS-1$
        }
        if (wrappedConnection == null)
        {
            wrappedConnection = (Connection) Utils.deepGetField2(ih, "pdqConnection_"); //$NON-NLS-1$
        }
        if (wrappedConnection == null)
        {
            wrappedConnection = (Connection) Utils.deepGetField(ih, "pdqConnection_");             //$NON-NLS-1$
        }
    } catch (Exception e) {
        if (maxTracing) {
            TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, METHOD, e);
        }
    }
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, wrappedConnection);
    }
    return wrappedConnection;
}
/**
 * Turns this thread's aggregates for dsName into one map per client-info combination. Each map
 * holds the four client-info attributes plus AGGREGATE_JDBC_START_TIMESTAMP and
 * AGGREGATE_JDBC_TIME as Long values. Returns null, not an empty array, when nothing was recorded.
 */
public Map[] getJDBCAggregate(String dsName, IJDBCHelper jdbcHelper) 
{
    final String METHOD = "getJDBCAggregate(String dsName, IJDBCHelper jdbcHelper)";
    if (maxTracing) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, dsName, jdbcHelper);
    }
    JDBCTracking jdbcTracking = getJDBCTracking();
    Map dsSQLDataMap = (Map) jdbcTracking.dsSQLData.get(dsName);
    Map[] returnedMapAarry = null;
    if (dsSQLDataMap != null && dsSQLDataMap.size() > 0) {
        // Mode defaults to 1 when none was stored for dsName, which turns on accounting
        // post-processing.
        int mode = 1; 
        Integer  iMode = (Integer)jdbcTracking.dsConnMode.get(dsName);
        if (iMode != null) 
        {
            mode = iMode.intValue();
        }
        Object[] cits = dsSQLDataMap.values().toArray();  
        returnedMapAarry = new java.util.Map[dsSQLDataMap.size()];
        for (int i=0; i<cits.length; i++) {
            ClientInfoTracking cit = (ClientInfoTracking) cits[i];
            java.util.HashMap hm = new java.util.HashMap(6);
        
            for (int j=0; j < TTSTITCHING_CLIENTINFO_ATTRIBUTES.length; j++) {
                if (cit.clientInfoArray[j] == null) {
                    cit.clientInfoArray[j] = "";
                }
                
                // The processed accounting string replaces the stored value, so a later call for
                // the same aggregate passes the already processed string to the helper.
                if (j == 3 && mode == 1 && jdbcHelper != null) {
                    cit.clientInfoArray[j] = jdbcHelper.postProcessAccountingString(cit.clientInfoArray[j]);
                }
                // Lowercasing applies only to the returned map; the stored values keep their case
                // apart from the accounting replacement above.
                if (bConvertClientInfoToLowerCase) {
                    hm.put(TTSTITCHING_CLIENTINFO_ATTRIBUTES[j], cit.clientInfoArray[j].toLowerCase());
                } else {
                    hm.put(TTSTITCHING_CLIENTINFO_ATTRIBUTES[j], cit.clientInfoArray[j]);
                }
            }
            hm.put ("AGGREGATE_JDBC_START_TIMESTAMP", new Long(cit.jdbcStartTS));
            hm.put ("AGGREGATE_JDBC_TIME", new Long(cit.jdbcAggregate));
            returnedMapAarry[i] = hm;
        }
    }
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnedMapAarry);
    }
    return returnedMapAarry;
}

/**
 * Returns the host, port and database name captured by setConnection plus SessionID, or null when
 * dsName was not registered on this thread.
 */
public Map getDBServerData(String dsName)
{
    final String METHOD = "getDBServerData(String dsName)";
    if (maxTracing) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, dsName);
    }
    JDBCTracking jdbcTracking = getJDBCTracking();
    DBServerInfo dbsi = (DBServerInfo)jdbcTracking.dsDBServerData.get(dsName);
    Map returnedHM = null;
    if (dbsi != null) {
        returnedHM = new HashMap(3);
        for (int i=0; i<3; i++) {
            returnedHM.put(TTSTITCHING_DBSERVER_ATTRIBUTES[i], dbsi.dbServerInfo[i]);
        }
        returnedHM.put("SessionID", dbsi.sessionID); //$NON-NLS-1$    
    }
    if (maxTracing) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnedHM);
    }
    return returnedHM;
}

}
