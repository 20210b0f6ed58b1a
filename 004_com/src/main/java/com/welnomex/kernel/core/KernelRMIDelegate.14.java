package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.config.HeapScheduleConfigUtil;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.Method;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class KernelRMIDelegate implements Kernel,
  CynRMIDelegate, KernelLocalIntf, KernelConstant {

  private Properties properties;
  
  /**
   * The database settings are static, so every instance connects with the same driver, URL and
   * credentials.
   */
  private static String driver, url, dbUser,dbPassword;
    
  private boolean disableProbeOptimization_ = false;
  
  
  protected boolean isGPSEnabled() {
      final String METHOD = "isGPSEnabled";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
      }
      // properties must be set before this is called, or this line throws NullPointerException.
      String gpsEnabled = properties.getProperty("gps.enableGPS");
      
      // Only the exact lowercase value "true" enables GPS; "TRUE", " true" or a missing property
      // all give false.
      if(gpsEnabled != null && gpsEnabled.equals("true")){
          if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
              TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Boolean(true));
          }
          return true;
      }
              
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Boolean(false));
      }              
      return false;
  }
  
  /**
   * Stores the EPUUID of a server in MAPTTSERVERS, inserting the row or
   * updating it when the stored value differs.
   */
  protected void updateTTUuid(int serverId, String ttUuid) {
      final String METHOD = "updateTTUuid(int serverId, String ttUuid)";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
      }

      DbAccess dba = null;
      DbPreparedStatement pstat = null;
      Connection conn = null;
      ConnectionCache cache = null;
      // An empty or null id is ignored, so a stored EPUUID is never cleared through this method.
      if (ttUuid == null || ttUuid.length() == 0) return;
      
      // serverId is an int, so concatenating it into the SQL text cannot inject quotes.
      String sql = "SELECT * FROM MAPTTSERVERS WHERE SERVERID=" + serverId;
       String sqlUpdate = "UPDATE MAPTTSERVERS SET " +
                      "EPUUID=? " +
                      "WHERE SERVERID=?";
      try {
          dba = new DbAccess(driver,url, dbUser, dbPassword);
          cache = ConnectionCache.getInstance(driver,url,dbUser,dbPassword);
          DbRowSet rs = cache.getRowSet(sql);
          String dbTtUuid = null;
          if (rs.getRowCount() > 0) {
              
              rs.next();
              // A stored EPUUID of NULL throws NullPointerException here; it is neither
              // SQLException nor caught in this method.
              dbTtUuid = rs.getObject("EPUUID").toString();
              if (ttUuid.equals(dbTtUuid)) {
                  // Returning here skips the exit trace below; the finally block still runs, with
                  // nothing open yet.
                  return;
              }
              /* need to update if the ttUuid has changed */
              if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                  TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Updating MAPTTSERVERS, ServerID: "+serverId + 
                          " ttUuid : "+ttUuid);
              }
              // The update goes through DbAccess without an explicit connection or commit, unlike
              // the insert branch, which commits on its own connection.
              pstat = dba.prepareStatement(sqlUpdate);

              pstat.setString(1, ttUuid);
              pstat.setInt(2, serverId);

              pstat.execute();
              pstat.close();
          } else {
              try {
                  conn = cache.getConnection();
                  String insertSql = "INSERT INTO MAPTTSERVERS(SERVERID, EPUUID) " +
                             "VALUES(?,?)";
                  // Autocommit is off so the insert becomes visible only at the commit below, and
                  // the rollback in the catch can undo it.
                  conn.setAutoCommit(false);  

                  if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                      TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Inserting MAPTTSERVERS, ServerID: "+serverId + 
                              " ttUuid : "+ttUuid);
                  }
                    pstat = dba.prepareStatement(conn, insertSql);

                    pstat.setInt(1, serverId);
                    pstat.setString(2, ttUuid);
                    
                    pstat.executeUpdate();
                    conn.commit();
              } catch (SQLException es) {
                  TRC_LOGGER.exception(LogLevel.ERROR, this, "updateTTUuid", es);
                  MSG_LOGGER.message(LogLevel.ERROR, this, "updateTTUuid", "CYNK0069E", es);
                  try {
                      // conn is null if getConnection threw, so this call throws; the empty catch
                      // absorbs that.
                      conn.rollback();
                  } catch(Exception e) {
                  }
              }
          }
      } catch (SQLException e) {
          // Insert failures are already caught by the inner handler, so this one only sees
          // failures from the SELECT or the update branch.
          TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", e);
          MSG_LOGGER.message(LogLevel.ERROR, this, "updateTTUuid", "CYNK0069E", e);
      } finally {
          try {
              if(pstat != null) pstat.close();
          } catch (Exception e) {}
          try {
              // The connection goes back to the shared cache, not closed, so it must be released
              // exactly once on every path.
              if(conn != null) cache.releaseConnection(conn);
          } catch (Exception e) {}
          
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
      
  }

  /**
   * Finds the TEMA node name of a data collector, from its lease extension
   * or by asking the data collector, and stores it in DC_IDENTITY_INFO.
   */
  private void updateIdentifyInfo(ServiceAttribute attr, MarshalledObject mObject, Object leaseExt) {
      final String METHOD = "updateIdentifyInfo";
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);
      }
      String nodeName = null;
      String probeID = ServiceAttribute.getGenericID(attr.getComponentID());      
      /* 
       * Assume a new record needs to be inserted. If the record already exists, we change it later
       */
      boolean insertRecord = true;
      
      // A node name taken from the lease extension avoids a remote call to the data collector; the
      // remote query runs only when this returns null.
      nodeName = getTEMANodeName(leaseExt);
      if (nodeName == null) {
          try {
              Object proxyObject = mObject.get();
              Class cls = proxyObject.getClass();
              Method method = cls.getMethod("returnData", new Class[] {
                  String.class,
                  Map.class});
  
              // The data collector proxy is called by reflection through returnData(String, Map),
              // so a proxy without that method lands in the catch below rather than failing to
              // compile.
              Set set = (Set) method.invoke(proxyObject, new Object[] {
                  "getIdentityData", new HashMap()});
              if (set == null || set.size() == 0) return;
              
              for (Iterator iterator = set.iterator();iterator.hasNext();)
              {
                  String str = (String) iterator.next();
                  if (str.startsWith("itcam61.tema.subnode.name")){
                      // Entries look like "itcam61.tema.subnode.name" plus one separator character
                      // plus the value; the extra 1 skips that separator, so
                      // "itcam61.tema.subnode.name=NODE1" gives "NODE1".
                      nodeName = str.substring("itcam61.tema.subnode.name".length()+1);
                      break;
                  }
              }
          } catch (Exception ex) {
              Throwable e = ex.getCause();
              // The cause's message is matched as text, so a cause with a null message throws
              // NullPointerException out of this handler instead of being logged.
              if (e!= null && e.getMessage().indexOf("argument function is not correct") != -1) {
                  /* exception indicates that the ep possibly does not support the 
                   * identity method because the DC release is lower than 6.1. 
                   */
                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,  "Exception while retrieving identity info from DC possibly " +
                              "because the DC release level is less than 6.1 :"+probeID);
                  }
              } else {
                  TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while retrieving identity info from DC: "+ probeID);
                  TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
              }
              return;
          }
      }
      
      if (StringUtil.isEmpty(nodeName)) return;
      
      DbAccess dba = null;
      DbPreparedStatement pstat = null;
      Connection conn = null;
      ConnectionCache cache = null;
      
      /* quotes are doubled because the probe id is written into the SQL text */
      String sql = "SELECT * FROM DC_IDENTITY_INFO WHERE PROBEID='"
              + (probeID == null ? null : probeID.replace("'", "''")) + "'";
      String sqlUpdate = "UPDATE DC_IDENTITY_INFO SET " +
                      "TEMA_NODE_NAME=? " +
                      "WHERE PROBEID=?";
     String sqlInsert = "INSERT INTO DC_IDENTITY_INFO(PROBEID, TEMA_NODE_NAME) " +
                         "VALUES(?,?)";
     DbRowSet rs = null;
     try {
         dba = new DbAccess(driver,url, dbUser, dbPassword);
         cache = ConnectionCache.getInstance(driver,url,dbUser,dbPassword);
         rs = cache.getRowSet(sql);
         if(rs.getRowCount() > 0){
             insertRecord = false;
             rs.next();
             // toString is called on the column value directly, so a row whose TEMA_NODE_NAME is
             // NULL throws here before the null check on the next line.
             String dbNodeName = rs.getObject("TEMA_NODE_NAME").toString();             
             if(dbNodeName != null && dbNodeName.equals(nodeName)){
                 return;
             }
         }
     } catch (SQLException ex) {
         TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while retrieving identity info from database : " + probeID);
         TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
     }
     
     // nodeName cannot be null here because of the isEmpty check above.
     if(nodeName != null){
         if(insertRecord){
             try{ 
                 // cache is null here if ConnectionCache.getInstance threw, which makes this call
                 // throw NullPointerException, not SQLException.
                 conn = cache.getConnection();            
                 pstat = dba.prepareStatement(conn, sqlInsert);                 
                 pstat.setString(1, probeID);
                 pstat.setString(2, nodeName);
                 
                 pstat.execute();
                 // Commit is explicit here while autocommit is never changed on this connection;
                 // the outcome depends on the connection's existing autocommit setting.
                 conn.commit();
                 
                 TRC_LOGGER.log(LogLevel.INFO, this, METHOD,"Inserting identity info for probe : " + probeID +
                         " node name is : "+nodeName);
             } catch (SQLException sqlEx) {
                  TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Exception while inserting identity info for probe : " + probeID +
                          " node name is : "+nodeName + " sqlEx");
                  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                      TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD, sqlEx);
                  }
                  try {
                      conn.rollback();
                  } catch(Exception e) {
                      ;
                  }
              } finally {
                  try {
                      if(pstat != null) pstat.close();
                  } catch (Exception e) {}
      
                  try {
                      if(conn != null) cache.releaseConnection(conn);
                  } catch (Exception e) {}                              
              }
         } else {
             try{ 
                 conn = cache.getConnection();            
                 pstat = dba.prepareStatement(conn, sqlUpdate);                 
                 pstat.setString(1, nodeName);
                 pstat.setString(2, probeID);                 
                 pstat.executeUpdate();
                 conn.commit();
             } catch (SQLException sqlEx) {
                  TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Exception while updating identity info for probe : " + probeID +
                          " node name is : "+nodeName + " sqlEx");
                  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                      TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD, sqlEx);
                  }
                  try {
                      conn.rollback();
                  } catch(Exception e) {
                      ;
                  }
              } finally {
                  try {
                      if(pstat != null) pstat.close();
                  } catch (Exception e) {}
      
                  try {
                      if(conn != null) cache.releaseConnection(conn);
                  } catch (Exception e) {}                              
              }
                  
         }
     }   
  }
  
  private String getTEMANodeName (Object leaseExt) {
      // With probe optimization disabled the lease extension is ignored and the caller always
      // falls back to asking the data collector.
      if (disableProbeOptimization_ == true) return null;
      String res = null;
      try {
          if (leaseExt != null) {
              /* if the EP has a lease ext instance of TEMA probe lease ext, get the sub node name 
               * from the EP's lease ext
               */
              Method meth = leaseExt.getClass().getMethod("getTEMASubNodeName");
              res = (String) meth.invoke(leaseExt);
          }
      } catch (Throwable e) {
          // do nothing
      }
      return res;
  }
  
  
  /**
   * Sets SERVERS.STARTTIME for the row whose PROBEID matches; when no row matches, nothing changes
   * and no error is reported.
   */
  private void updateServerStartTime(String genericProbeId, Timestamp joinTime) {
      final String METHOD = "updateServerStartTime";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, genericProbeId, joinTime);
      } 
      DbAccess dba = null;
      ConnectionCache cache = null;
      Connection conn = null; 
      DbPreparedStatement pstat = null;   
      
      String sqlUpdate = "UPDATE SERVERS SET " +
       "STARTTIME=? " +
       "WHERE PROBEID=?";
      try{ 
          dba = new DbAccess(driver, url, dbUser, dbPassword);
          cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
          conn = cache.getConnection();            
          pstat = dba.prepareStatement(conn, sqlUpdate);
          // Autocommit is switched off on the statement before executing, so the update takes
          // effect only at the commit that follows.
          pstat.setAutoCommit(false);
          pstat.setTimestamp(1, joinTime);
          pstat.setString(2, genericProbeId);
          
          pstat.execute();
          conn.commit();
          
          TRC_LOGGER.log(LogLevel.INFO, this, METHOD,"Update server info for probe : " + genericProbeId +
                  " StartTime is  : "+joinTime);
      } catch (SQLException sqlEx) {
           TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Exception while udpating server info for probe : " + genericProbeId);
           if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
               TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD, sqlEx);
           }
           try {
               // conn is null if getConnection failed, making this call throw; the empty catch
               // absorbs it.
               conn.rollback();
           } catch(Exception e) {
               ;
           }
       } finally {
           try {
               if(pstat != null) pstat.close();
           } catch (Exception e) {}

           try {
               if(conn != null) cache.releaseConnection(conn);
           } catch (Exception e) {}                              
       } 
  }


  
  /**
   * Errors from the lookup are logged and an empty list is returned, so callers see no
   * RemoteException for database failures, only for an empty probe id.
   */
  public ScheduleConfigList getHeapScheduleConfig(String probeId) throws RemoteException { 
      final String METHOD = "getHeapDumpScheduleConfig(String probeId) throws RemoteException";
      if(StringUtil.isEmpty(probeId)){
          throw new RemoteException("Kernel.getHeapScheduleConfig: ProbeID passeed is empty, please pass valid probe id");
      }
      
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "GetHEapScheduelCofnig called for the probe: "+probeId);
      }
      
      // This empty list is what the catch blocks return when the lookup throws, because result is
      // assigned only on success.
      ScheduleConfigList result = new ScheduleConfigList();

      try{
          result = HeapScheduleConfigUtil.getHeapScheduleConfig(probeId);
      } catch (SQLException e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
          
          if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
              // The exit trace records 0 because result is still the empty list created above.
              TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
          }
          if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
              TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " ScheduelConfig: returning configs of size : "+result.size());
          }
          return result;
      } catch (Exception e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
          
          if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
              TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
          }
          if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
              TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " ScheduelConfig: returning configs of size : "+result.size());
          }
          return result;
      }
      
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " ScheduelConfig: returning configs of size : "+result.size());
      }

      return result;
  }

}
