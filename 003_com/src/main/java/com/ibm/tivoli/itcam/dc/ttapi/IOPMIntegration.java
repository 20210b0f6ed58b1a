package com.ibm.tivoli.itcam.dc.ttapi;

import java.sql.Connection;
import java.util.Map;

/**
 * APIs providing JDBC, and DB2 tracking to support integration with OPM.
 */
public interface IOPMIntegration {
  /**
   * OPM extension for recording JDBC Aggregate Calls - DB2
   */
  public static final String AGGREGATE_JDBC_TIME = "AGGREGATE_JDBC_TIME";
  public static final String AGGREGATE_JDBC_START_TIMESTAMP = "AGGREGATE_JDBC_START_TIMESTAMP";

  /**
   * Order matters: the INDEX_CLIENT_* constants below are positions in this array, and
   * NUMBER_CLIENT_INFO_ATTRIBUTES must equal its length.
   */
  public static final String[] TTSTITCHING_CLIENTINFO_ATTRIBUTES = {
    "ClientAppName", //$NON-NLS-1$
    "ClientWkstnName", //$NON-NLS-1$
    "ClientUserID", //$NON-NLS-1$
    "AcctString" //$NON-NLS-1$
  };

  public static final int INDEX_CLIENT_APPNAME = 0;
  public static final int INDEX_CLIENT_WKST_NAME = 1;
  public static final int INDEX_CLIENT_USERID = 2;
  public static final int INDEX_CLIENT_ACC_STRING = 3;
  public static final int NUMBER_CLIENT_INFO_ATTRIBUTES = 4;

  /**
   * Positions are given by the INDEX_DBSERVER_* and INDEX_DBNAME constants;
   * NUMBER_DBSERVER_ATTRIBUTES must equal the length, 3.
   */
  public static final String[] TTSTITCHING_DBSERVER_ATTRIBUTES = {
    "ServerIP", //$NON-NLS-1$
    "ServerPort", //$NON-NLS-1$
    "DatabaseName" //$NON-NLS-1$
  };

  public static final int INDEX_DBSERVER_IP = 0; 
  public static final int INDEX_DBSERVER_PORT = 1; 
  public static final int INDEX_DBNAME = 2;
  public static final int NUMBER_DBSERVER_ATTRIBUTES = 3;
  public static final String TTSTITCHING_SESSIONID_ATTRIBUTE = "SessionID";
  public static final String TTSTITCHING_CLIENTIP_ATTRIBUTE = "ClientIP";
  /**
   * Separator used when several values are joined into one string.
   */
  public static final String DELIMITER = ",";
  public static final String CLASS_COM_IBM_DB2_JCC_DB2CONNECTION = "com.ibm.db2.jcc.DB2Connection";

  public abstract boolean isMonitored(Connection connection);
  
  /**
   * Returned map holds context information read from the connection, with the helper used to reach
   * the underlying Connection.
   */
  public abstract Map populateContextInfo(Connection conn, IJDBCHelper helper, int pid);

  /**
   * The uid ties this connection to later processSQLCall, getJDBCAggregate and cleanupJDBCData
   * calls for the same unit of work.
   */
  public void setConnection(String uid, Connection conn, int flag);

  public void cleanupJDBCData(String uid);

  /**
   * Process all other methods
   * 
   * Will follow the DB2. prefixed ones
   * @param connection
   * @param methodName
   * @param isStart
   */
  public void processSQLCall(Connection connection, String methodName, String uid, boolean isStart);
  
	/**
	 * Perform any Wrap if needed
	 */
	public Connection getWrappedConnection(Connection connection);
	
	/**
	 * Returns aggregate JDBC data collected under uid; AGGREGATE_JDBC_TIME and
	 * AGGREGATE_JDBC_START_TIMESTAMP name the aggregate entries.
	 */
	public Map[] getJDBCAggregate(final String uid, IJDBCHelper jdbcHelper);
	
	public Map getDBServerData(final String uid);
}
