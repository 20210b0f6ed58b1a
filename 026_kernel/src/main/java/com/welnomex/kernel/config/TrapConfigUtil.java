/*
 * Stores trap configurations as rows of the TRAP_CONFIG table, where TRAP_ID identifies the trap
 * and USERID names the owner, and reads them back as TrapConfig objects or lists. setDBProps fills
 * static connection settings, and every later call opens a new DbAccess connection from them, so
 * it must run first. Inserts, updates and deletes go through execute, which binds parameters by
 * position. Reads go through two row-mapping helpers that apply the same column defaults. Trap
 * properties are kept as XML text in the PROPS column, converted by PropertyUtil on write and on
 * read.
 */
package com.welnomex.kernel.config;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

public class TrapConfigUtil
{

  /**
   * These settings are shared by every call in the process and stay null until setDBProps runs. A
   * later setDBProps call affects only connections opened after it.
   */
  private static String driver_;
  private static String url_;
  private static String dbUser_;
  private static String dbPassword_;

  public static void setDBProps(String in_driver, String in_url,
    String in_dbuser, String in_dbpwd)
  {
    driver_ = in_driver;
    url_ = in_url;
    dbUser_ = in_dbuser;
    dbPassword_ = in_dbpwd;
  }

  private TrapConfigUtil()
  {
  }


  /**
   * Builds a new TrapConfig with the same trap, probe and user IDs and a new Properties table
   * holding the original's entries. Keys and values are the same objects, so only the table itself
   * is separate. Entries held only in the original's defaults are not copied, because
   * Hashtable.keys returns just the table's own keys.
   */
  public static TrapConfig getClone(TrapConfig config) 
    throws CloneNotSupportedException
  {
    Properties origProps = config.getTrapInfo();
    Properties newProps = new Properties();
    Enumeration iter = origProps.keys();
    while (iter.hasMoreElements())
    {
      Object key = iter.nextElement();
      Object val = origProps.get(key);
      newProps.put(key, val);
    }

    TrapConfig result = new TrapConfig(config.getTrapID(),
      config.getProbeComponentID(), config.getUserID(), newProps);

    return result;
  }

  /**
   * Opens one connection per call, binds by position as update selects, and runs the statement.
   * The finally block closes the statement and then the connection, and ignores close failures, so
   * an error from the statement itself reaches the caller unchanged.
   */
  private static void execute(TrapConfig config, String sql, String user,
    boolean update) throws Exception
  {
    DbAccess dba = null;
    Connection conn = null;
    DbPreparedStatement stmt = null;

    // An empty or null user maps to "welnomex", so all rows without an owner share that one account.
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    try
    {
      dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
      conn = dba.getDbConn();
      stmt = dba.prepareStatement(conn, sql);
      // Update mode binds five parameters in the fixed order USERID, TRAP_USERID, PROBE_ID, PROPS,
      // TRAP_ID; both the INSERT and UPDATE texts list their columns in exactly that order. The
      // UPDATE text also takes the owner USERID as a sixth parameter.
      if (update)
      {
        stmt.setString(1, user);
        // The integer user ID is written as decimal text, e.g. 42 becomes "42", which the readers
        // turn back into 42 with Integer.parseInt.
        stmt.setString(2, "" + config.getUserID());
        stmt.setString(3, config.getProbeComponentID());

        String xml = PropertyUtil.convertPropstoXML(config.getTrapInfo());
        stmt.setString(4, xml);
        stmt.setString(5, config.getTrapID());
        if (sql.startsWith("UPDATE"))
          stmt.setString(6, user);
      }
      else
      {
        // In delete mode with a config, the statement has TRAP_ID then USERID placeholders, as in
        // removeTrapConfig. With a null config it has only the USERID placeholder, as in
        // removeAllTrapConfig.
        if (config != null)
        {
          stmt.setString(1, config.getTrapID());
          stmt.setString(2, user);
        }
        else
        {
          stmt.setString(1, user);
        }
      }
      stmt.execute();
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception pstmte){}

      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception dbae){}
    }
  }

  public static void newTrapConfig(TrapConfig config, String user) 
    throws Exception
  {
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    String sql = "INSERT INTO TRAP_CONFIG (USERID, TRAP_USERID, " +
      "PROBE_ID, PROPS, TRAP_ID) VALUES(?,?,?,?,?)";
    
    execute(config, sql, user, true);
  }
  
  public static void updateTrapConfig(TrapConfig config, String user) 
    throws Exception
  {
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    // The WHERE clause matches both TRAP_ID and the owner, so an update aimed at another owner's
    // trap changes no rows. The affected-row count is not checked.
    String sql = "UPDATE TRAP_CONFIG SET USERID=?, TRAP_USERID=?, " +
      "PROBE_ID=?, PROPS=? WHERE TRAP_ID=? AND USERID=?";

    execute(config, sql, user, true);
  }
  
  public static void removeTrapConfig(TrapConfig config, String user) 
    throws Exception
  {
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    // Only the trap ID and the owner are bound; the config's other fields are not used.
    String sql = "DELETE FROM TRAP_CONFIG WHERE TRAP_ID=? AND "+
                  "USERID=?";

    execute(config, sql, user, false);
  }
  
  public static void removeAllTrapConfig(String user) 
    throws Exception
  {
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    String sql = "DELETE FROM TRAP_CONFIG WHERE USERID=?";

    execute(null, sql, user, false);
  }

  /**
   * Each close has its own try, so one failure does not stop the rest. Null arguments are skipped,
   * which covers a failure before that resource was opened.
   */
  private static void closeQuietly(ResultSet rs, PreparedStatement stmt,
    Connection conn)
  {
    try
    {
      if (rs != null)
        rs.close();
    }
    catch (Exception rse){}

    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (Exception pstmte){}

    try
    {
      if (conn != null)
        conn.close();
    }
    catch (Exception dbae){}
  }

  private static TrapConfig getTrapConfigFromDB(String sql, String[] params) 
    throws Exception
  {
    DbAccess dba = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // DbAccess is built before the try, so if this throws there is nothing yet to close.
    dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);

    try
    {
      conn = dba.getDbConn();
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
        stmt.setString(i + 1, params[i]);
      rs = stmt.executeQuery();

      // Only the first matching row is mapped and any others are ignored. No match gives null.
      if (!rs.next())
      {
        return null;
      }

      String trapID = (String) rs.getObject("TRAP_ID");
      // Null columns get defaults: empty text for the IDs, and "0" for TRAP_USERID, which parses
      // to 0. A non-numeric TRAP_USERID makes parseInt throw NumberFormatException, which reaches
      // the caller after the resources are closed.
      if (trapID == null)
        trapID = "";
      String trapUserID = (String) rs.getObject("TRAP_USERID");
      if (trapUserID == null)
        trapUserID = "0";
      int trapIntUID = Integer.parseInt(trapUserID);
      String probeID = (String) rs.getObject("PROBE_ID");
      if (probeID == null)
        probeID = "";
      String xmlProps = (String) rs.getObject("PROPS");
      Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
      TrapConfig cfg = new TrapConfig(trapID, probeID, trapIntUID, props);
      return cfg;
    }
    finally
    {
      closeQuietly(rs, stmt, conn);
    }
  }

  private static TrapConfigList getTrapConfigListFromDB(String sql,
    String[] params) throws Exception
  {
    DbAccess dba = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    TrapConfigList result = new TrapConfigList();

    dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);

    try
    {
      conn = dba.getDbConn();
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
        stmt.setString(i + 1, params[i]);
      rs = stmt.executeQuery();

      // With no rows, the empty list is returned before first() is reached. Otherwise the do-while
      // maps the row this next() already positioned, then advances.
      if (!rs.next())
      {
        return result;
      }

      do
      {
      String trapID = (String) rs.getObject("TRAP_ID");
      if (trapID == null)
        trapID = "";
      String trapUserID = (String) rs.getObject("TRAP_USERID");
      if (trapUserID == null)
        trapUserID = "0";
      int trapIntUID = Integer.parseInt(trapUserID);
      String probeID = (String) rs.getObject("PROBE_ID");
      if (probeID == null)
        probeID = "";
      String xmlProps = (String) rs.getObject("PROPS");
      Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
      TrapConfig cfg = new TrapConfig(trapID, probeID, trapIntUID, props);
      result.add(cfg);
      }
      while (rs.next());
    }
    finally
    {
      closeQuietly(rs, stmt, conn);
    }
    result.first();
    return result;
  }

  public static TrapConfig getTrapConfigByTrapID(String trapID, String user) 
    throws Exception
  {
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    String sql = "SELECT TRAP_ID, TRAP_USERID, PROBE_ID, PROPS " +
      " FROM TRAP_CONFIG WHERE TRAP_ID=? AND USERID=?";

    TrapConfig result = getTrapConfigFromDB(sql, new String[] {trapID, user});

    return result;
  }
  
  public static TrapConfigList getTrapConfigByProbeID(String probeID, String user) 
    throws Exception
  {
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    String sql = "SELECT TRAP_ID, TRAP_USERID, PROBE_ID, PROPS " +
      " FROM TRAP_CONFIG WHERE PROBE_ID=? AND USERID=?";

    TrapConfigList result = getTrapConfigListFromDB(sql,
      new String[] {probeID, user});

    return result;
  }

  public static TrapConfigList getTrapConfigByUserID(int userID, String user) 
    throws Exception
  {
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    String sql = "SELECT TRAP_ID, TRAP_USERID, PROBE_ID, PROPS " +
      " FROM TRAP_CONFIG WHERE TRAP_USERID=? AND USERID=?";

    // The user ID is matched against TRAP_USERID as decimal text, the form execute writes, so 42
    // is looked up as "42".
    TrapConfigList result = getTrapConfigListFromDB(sql,
      new String[] {"" + userID, user});

    return result;
  }

  public static TrapConfigList getAllTrapConfig(String user)
    throws Exception
  {
    if ((user == null) || (user.equals("")))
      user = "welnomex";

    String sql = "SELECT TRAP_ID, TRAP_USERID, PROBE_ID, PROPS " +
      " FROM TRAP_CONFIG WHERE USERID=?";

    TrapConfigList result = getTrapConfigListFromDB(sql, new String[] {user});

    return result;
  }

  /**
   * Puts the properties XML inside a trapconfig element whose attributes hold the IDs. For
   * example, trap T1, probe P1 and user 7 give <trapconfig trapid="T1" probeid="P1" userid="7">,
   * then the properties, then </trapconfig>.
   */
  public static String convertToXML(TrapConfig cfg)
  {
     if (cfg == null)
        return "";

    StringBuffer result = new StringBuffer();
    result.append("<trapconfig trapid=\"" + cfg.getTrapID() +
      "\" probeid=\"" + cfg.getProbeComponentID() +
      "\" userid=\"" + cfg.getUserID() +
      "\">");
    result.append(PropertyUtil.convertPropstoXML(cfg.getTrapInfo()));
    result.append("</trapconfig>");
    return result.toString();
  }

}
