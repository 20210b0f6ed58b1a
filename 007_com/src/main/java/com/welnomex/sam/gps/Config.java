package com.welnomex.sam.gps;

import com.welnomex.common.util.ConfigUtil;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Properties;

public class Config {

  final static public String MAINT = "@(#)206056, 207829, 207829.1";

  final static public String COPYRIGHT = 
      "Licensed Materials - Property of Acme Systems\n" 
      + "5724-L62\n\n"
      + "(C) Copyright Acme Systems 2009 All Rights Reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n"
      + "@(#)90   1.14.1.5   itcam.ms/sam.gps/java/com/welnomex/sam/gps/Config.java, itcam.ms-sam.gps, itcam_wr_7103, 20120727FP3LA2 4/19/12 02:05:56\n";

  final static public String ID = "@(#)90   1.14.1.5   itcam.ms/sam.gps/java/com/welnomex/sam/gps/Config.java, itcam.ms-sam.gps, itcam_wr_7103, 20120727FP3LA2 4/19/12 02:05:56\n";

  private static String propFilename = null;
  private static Properties gpsProperties = new Properties();

  public static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
  public static final String GPS_TRACE_LOGGER = "CYN.trc.gps";

  private static final String GPS_MSGS =
      "com.ibm.tivoli.samgps.resource.LogMessages";

  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
      GPS_MSGS_LOGGER, GPS_MSGS);
  private static final IExtendedLogger TRC_LOGGER = LogUtil
      .getTraceLogger(GPS_TRACE_LOGGER);

  private static final String PORT_SAM = "PORT_SAM";
  private static final String HOST_SAM = "HOST_SAM";

  private static final String SAM_ID = "SAM_ID";
  private static final String SOCKET_BACKLOG = "SOCKET_BACKLOG";
  private static final String JDBC_DRIVER_NAME = "JDBC_DRIVER_NAME";
  private static final String DB_URL = "DB_URL";
  private static final String DB_USER = "DB_USER";
  private static final String DB_PASSWORD = "DB_PASSWORD";

  private static final String CONN_POOL_SIZE = "CONN_POOL_SIZE";
  private static final String BACKUP_THREAD_TIMER = "BACKUP_THREAD_TIMER";
  private static final String CLEANUP_THREAD_TIMER = "CLEANUP_THREAD_TIMER";
  private static final String SAMPLING_THREAD_TIMER = "SAMPLING_THREAD_TIMER";
  private static final String DEQUEUEING_THREAD_TIMER = "DEQUEUEING_THREAD_TIMER";
  private static final String TOKEN_RESOLUTION_TIMEOUT = "TOKEN_RESOLUTION_TIMEOUT";
  private static final String ORPHAN_RESOLUTION_TIMEOUT = "ORPHAN_RESOLUTION_TIMEOUT";
  private static final String INSERT_BATCH_SIZE = "INSERT_BATCH_SIZE";

  private static final String MAX_SOCKET_WRITES = "MAX_SOCKET_WRITES";
  private static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

  private static final String THREAD_END_TIMEOUT = "THREAD_END_TIMEOUT";
  private static final String RESOLVED_TRANSACTION_TIMEOUT = "RESOLVED_TRANSACTION_TIMEOUT";

  private static final String TRANSACTION_DB_BACK_UP_TIME = "TRANSACTION_DB_BACK_UP_TIME";

  /**
   * properties file key for Accumulator Event Queue Max Length
   */
  public static final String AA_QUEUE_MAX_LENGTH_PROP = "welnomex.gps.aa.maxQueueLength";

  /**
   * Accumulator Event Queue Max Length default value, if not set in the
   * properties file.
   */
  public static final int AA_QUEUE_MAX_LENGTH_DEFAULT = 10000;

  /**
   * properties file key for Passive Socket Max Queue Size
   */
  public static final String PS_QUEUE_MAX_LENGTH_PROP = "welnomex.gps.ps.maxQueueLength";

  /**
   * Passive Socket Max Queue Size default value, if not set in properties file.
   */
  public static final int PS_QUEUE_MAX_LENGTH_DEFAULT = 5000;


  /**
   * CTG Gateway Timeout.
   */
  public static final String CTG_GATEWAY_TIMEOUT = "welnomex.gps.ctg.gatewayTimeout";

  /**
   * CTG Gateway Timeout Default value.
   */
  public static final int CTG_GATEWAY_TIMEOUT_DEFAULT = 1800;

  /**
   * Returns the host IP of the localhost
   * 
   * @return String containing IP address
   * @throws IOException
   */
  public final static String getHost() throws IOException {
    // Only an IOException from the export-IP lookup reaches the caller. Any other exception is
    // logged, and an empty string is returned instead.
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getHost"); //$NON-NLS-1$
    try {
      String localip = ConfigUtil.getExportIp(TRC_LOGGER);
      return localip;
    } catch (IOException I) {
      throw I;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getHost()", e);
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getHost()", //$NON-NLS-1$
          "CYNG0011E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getHost"); //$NON-NLS-1$
    return "";
  }

  /**
   * Returns the sam port
   * 
   * @return int containing the port number
   */
  public static int getPort() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getPort"); //$NON-NLS-1$
    try {
      int retVal = Integer.parseInt((System.getProperty(PORT_SAM)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getPort", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getPort()", e);
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getPort()", //$NON-NLS-1$
          "CYNG0012E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getPort", 0); //$NON-NLS-1$
    return 0;
  }

  static {

    // Static initializers run in source order, so the loggers declared above are already built
    // when this block runs and its catch can log through them. Any failure is logged and
    // swallowed, so class loading still completes. If the failure happens before the file is
    // loaded, gpsProperties stays empty. If it happens during load, gpsProperties may be
    // empty or partly filled, and the getters below then fall back to their defaults.
    try {
      propFilename = System.getProperty("sam.propResource"); //$NON-NLS-1$

      Config.class.getClassLoader();

      // the properties file is looked up through the system class loader
      URL propertiesURL = ClassLoader.getSystemResource(propFilename);

      gpsProperties = new Properties();

      InputStream propStream = propertiesURL.openStream();
      try {
        gpsProperties.load(propStream);
      } finally {
        propStream.close();
      }
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "Constructor", e);
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "Constructor", //$NON-NLS-1$
          "CYNG0010E"); //$NON-NLS-1$

    }
  }

  /**
   * Return the property value of long type if it is set in the properties file.
   * 
   * @param propName property key
   * @return property value if set, else return defaultValue.
   */
  public static long getPropertyLong(String propName, long defaultValue) {
    // Returns defaultValue when the key is absent. Surrounding whitespace is trimmed before
    // parsing, so " 42 " reads as 42. A value that is not a valid long is reported as a warning,
    // and the default is returned. gpsProperties is created at declaration, so it is never null
    // here.
    final String METHOD =
        "getPropertyLong( String propName, long defaultValue )";
    String checkProp = gpsProperties.getProperty(propName);
    if (checkProp == null) {
      // no need to log; this is normal
      return defaultValue;
    }
    try {
      long longVal = Long.parseLong(checkProp.trim());
      // no need to log; this is normal
      return longVal;
    } catch (NumberFormatException formatExc) {
      // log warning message
      if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
        MSG_LOGGER.message(LogLevel.WARN, METHOD, "CYNG0126W", propName,
            new Long(defaultValue));
      }
      TRC_LOGGER.log(LogLevel.WARN, METHOD,
          "FormatException while parsing property " + propName
              + " ; defaulting to " + defaultValue);
      return defaultValue;
    }
  }

  /**
   * Return the property value of int type if it is set in the properties file.
   * 
   * @param propName property key
   * @return property value, if it is set; else return defaultValue
   */
  public static int getPropertyInt(String propName, int defaultValue) {
    // Same rules as getPropertyLong, but with int range. A value outside that range, such as
    // "3000000000", fails parsing and falls back to defaultValue with a warning.
    final String METHOD = "getPropertyInt( String propName, int defaultValue )";
    String checkProp = gpsProperties.getProperty(propName);
    if (checkProp == null) {
      // no need to log; this is normal
      return defaultValue;
    }
    try {
      int intVal = Integer.parseInt(checkProp.trim());
      // no need to log; this is normal
      return intVal;
    } catch (NumberFormatException formatExc) {
      // log warning message
      if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
        MSG_LOGGER.message(LogLevel.WARN, METHOD, "CYNG0126W", propName,
            new Integer(defaultValue));
      }
      TRC_LOGGER.log(LogLevel.WARN, METHOD,
          "FormatException while parsing property " + propName
              + " ; defaulting to " + defaultValue);
      return defaultValue;
    }
  }


  /**
   * The value is returned untrimmed and unparsed. An empty string stored in the file is returned
   * as is, and only an absent key yields defaultValue.
   */
  public static String getPropertyString(String propName, String defaultValue) {
    final String METHOD =
        "getPropertyInt( String propName, String defaultValue )";
    String checkProp = gpsProperties.getProperty(propName);
    if (checkProp == null) {
      // no need to log; this is normal
      return defaultValue;
    }
    return checkProp;
  }

  /**
   * Returns the sam id for the instance of the sam
   * 
   * @return String containing the sam id
   */
  public static String getID() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getID"); //$NON-NLS-1$
    try {
      String retVal = gpsProperties.getProperty(SAM_ID);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getID", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getID()", e);
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getID()", //$NON-NLS-1$
          "CYNG0013E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getID"); //$NON-NLS-1$
    return null;
  }

  /**
   * Return the Socket Backlog value for the application
   * 
   * @return int containing the socket backlog
   */
  public static int getSocketBacklog() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getSocketBacklog"); //$NON-NLS-1$
    try {
      int retVal =
          Integer.parseInt((gpsProperties.getProperty(SOCKET_BACKLOG)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER
            .exit(LogLevel.DEBUG_MID, "Config", "getSocketBacklog", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getSocketBacklog()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getSocketBacklog()", //$NON-NLS-1$
          "CYNG0014E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getSocketBacklog", 5); //$NON-NLS-1$
    return 5;
  }

  /**
   * Return the Pool Size for the application
   * 
   * @return int containing the pool size
   */
  public static int getConnectionPoolSize() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER
          .entry(LogLevel.DEBUG_MID, "Config", "getConnectionPoolSize"); //$NON-NLS-1$
    try {
      int retVal =
          Integer.parseInt((gpsProperties.getProperty(CONN_POOL_SIZE)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getConnectionPoolSize", //$NON-NLS-1$
            retVal);
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getConnectionPoolSize()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getConnectionPoolSize()", //$NON-NLS-1$
          "CYNG0015E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getConnectionPoolSize", 5);   //$NON-NLS-1$ //$NON-NLS-2$
    return 5;
  }

  /**
   * Return the Jdbc Driver Name for the application
   * 
   * @return String containing the JDBC Driver Name
   */
  public static String getJDBCDriverName() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getJDBCDriverName"); //$NON-NLS-1$
    try {
      String retVal = System.getProperty(JDBC_DRIVER_NAME);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER
            .exit(LogLevel.DEBUG_MID, "Config", "getJDBCDriverName", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER
          .exception(LogLevel.ERROR, "Config", "getJDBCDriverName()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getJDBCDriverName()", //$NON-NLS-1$
          "CYNG0016E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getJDBCDriverName"); //$NON-NLS-1$
    return "";
  }


  /**
   * Return the Url for the application
   * 
   * @return String containing the url
   */
  public static String getDbURL() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getDbURL"); //$NON-NLS-1$
    try {
      String retVal = System.getProperty(DB_URL);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getDbURL", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getDbURL()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getDbURL()", //$NON-NLS-1$
          "CYNG0017E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getDbURL"); //$NON-NLS-1$
    return "";
  }

  /**
   * Return the Jdbc User Name for the application
   * 
   * @return String containing the JDBC User Name
   */
  public static String getDbUser() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getDbUser"); //$NON-NLS-1$
    try {
      String retVal = System.getProperty(DB_USER);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getDbUser", retVal); //$NON-NLS-1$
      return System.getProperty(DB_USER);
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getDbUser()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getDbUser()", //$NON-NLS-1$
          "CYNG0018E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getDbUser"); //$NON-NLS-1$
    return "";
  }

  /**
   * Return the decrypted Jdbc Password for the application
   * 
   * @return String containing the JDBC Password
   */
  public static String getDbPassword() {
    // A null password is passed through unchanged without calling the crypto manager. Any other
    // value is decrypted; a plain (unencrypted) value is returned as it is. If decrypting an
    // encrypted value throws RemoteException, the error is logged and an empty string is returned.
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getDbPassword"); //$NON-NLS-1$
    try {
      String retVal = System.getProperty(DB_PASSWORD);
      try {
        retVal =
            retVal == null ? retVal : AMCryptoManager.getInstance().decrypt(
                retVal);
      } catch (RemoteException I) {
        if (AMCryptoManager.getInstance().isEncrypted(retVal))
          throw I;
      }
      // The exit trace deliberately omits retVal, so the password never reaches the trace log.
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER
            .exit(LogLevel.DEBUG_MID, "Config", "getDbPassword"); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getDbPassword()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getDbPassword()", //$NON-NLS-1$
          "CYNG0019E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getDbPassword"); //$NON-NLS-1$
    return "";
  }

  /**
   * Timer values are used as read, with no unit conversion. The fallback is 1000 * 60 * 5 =
   * 300,000, which is five minutes if the unit is milliseconds.
   */
  public static long getBackupThreadTimer() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER
          .entry(LogLevel.DEBUG_MID, "Config", "getBackupThreadTimer"); //$NON-NLS-1$
    try {
      long retVal =
          Long.parseLong((gpsProperties.getProperty(BACKUP_THREAD_TIMER)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getBackupThreadTimer", //$NON-NLS-1$
            retVal);
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getBackupThreadTimer()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getBackupThreadTimer()", //$NON-NLS-1$
          "CYNG0020E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getBackupThreadTimer", 1000 * 60 * 5);   //$NON-NLS-1$ //$NON-NLS-2$
    return 1000 * 60 * 5;
  }

  public static long getCleanupThreadTimer() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getCleanupThreadTimer"); //$NON-NLS-1$
    try {
      long retVal =
          Long.parseLong((gpsProperties.getProperty(CLEANUP_THREAD_TIMER)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getCleanupThreadTimer", //$NON-NLS-1$
            retVal);
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getCleanupThreadTimer()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getCleanupThreadTimer()", //$NON-NLS-1$
          "CYNG0021E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getCleanupThreadTimer", 1000 * 60 * 5); //$NON-NLS-1$ //$NON-NLS-2$
    return 1000 * 60 * 5;
  }

  /**
   * If the property is absent or not numeric, the fallback is 500.
   */
  public static long getDequeueingThreadTimer() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getDequeueingThreadTimer"); //$NON-NLS-1$
    try {
      long retVal =
          Long
              .parseLong((gpsProperties.getProperty(DEQUEUEING_THREAD_TIMER)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getDequeueingThreadTimer", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getDequeueingThreadTimer()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getDequeueingThreadTimer()", //$NON-NLS-1$
          "CYNG0022E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getDequeueingThreadTimer", 500); //$NON-NLS-1$
    return 500;
  }

  /**
   * If the property is absent or not numeric, the fallback is 1000 * 2 = 2,000.
   */
  public static long getSamplingThreadTimer() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getSamplingThreadTimer"); //$NON-NLS-1$
    try {
      long retVal =
          Long.parseLong((gpsProperties.getProperty(SAMPLING_THREAD_TIMER)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getSamplingThreadTimer", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getSamplingThreadTimer()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getSamplingThreadTimer()", //$NON-NLS-1$
          "CYNG0023E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getSamplingThreadTimer", 1000 * 2); //$NON-NLS-1$
    return 1000 * 2;
  }

  /**
   * The property is given in minutes and converted to milliseconds. For example, 30 becomes 30 *
   * 60 * 1000 = 1,800,000. Because parseLong yields a long, the product is computed in long
   * arithmetic.
   */
  public static long getTokenResolutionTimeout() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getTokenResolutionTimeout"); //$NON-NLS-1$
    try {
      long retVal =
          Long.parseLong((gpsProperties.getProperty(TOKEN_RESOLUTION_TIMEOUT)))
              * 60 * 1000;
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getTokenResolutionTimeout", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getTokenResolutionTimeout()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getTokenResolutionTimeout()", "CYNG0024E"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getTokenResolutionTimeout", 1000 * 60 * 60 * 24 * 5); //$NON-NLS-1$
    // The fallback is 1000 * 60 * 60 * 24 * 5 = 432,000,000 ms, which is five days. It is computed
    // in int arithmetic and still fits below the int limit of about 2.1 billion.
    return 1000 * 60 * 60 * 24 * 5;
  }

  /**
   * The property is given in minutes. For example, 10 becomes 600,000 ms. The fallback is 300,000
   * ms, which is five minutes.
   */
  public static long getOrphanResolutionTimeout() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getOrphanResolutionTimeout"); //$NON-NLS-1$
    try {
      long retVal =
          Long
              .parseLong((gpsProperties.getProperty(ORPHAN_RESOLUTION_TIMEOUT)))
              * 60 * 1000;
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getOrphanResolutionTimeout", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getOrphanResolutionTimeout()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getOrphanResolutionTimeout()", "CYNG0025E"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getOrphanResolutionTimeout", 1000 * 60 * 5); //$NON-NLS-1$
    return 1000 * 60 * 5;
  }

  /**
   * The value is read from the THREAD_END_TIMEOUT key, given in minutes, and converted to
   * milliseconds. The fallback is 300,000 ms.
   */
  public static long getUoEEndTimeout() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config",
          "getUoEEndTimeout"); //$NON-NLS-1$
    try {
      long retVal =
          Long.parseLong((gpsProperties.getProperty(THREAD_END_TIMEOUT))) * 60
              * 1000;
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getUoEEndTimeout", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getUoEEndTimeout()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getUoEEndTimeout()", //$NON-NLS-1$ //$NON-NLS-2$
          "CYNG0026E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER
          .exit(LogLevel.DEBUG_MID, "Config", "getUoEEndTimeout",  1000 * 60 * 5); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    return 1000 * 60 * 5;
  }

  /**
   * The property is given in minutes. For example, 2 becomes 120,000 ms. The fallback is 60,000
   * ms, which is one minute.
   */
  public static long getResolvedTransactionTimeout() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getResolvedTransactionTimeout"); //$NON-NLS-1$
    try {
      long retVal =
          Long.parseLong((gpsProperties
              .getProperty(RESOLVED_TRANSACTION_TIMEOUT))) * 60 * 1000;
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getResolvedTransactionTimeout", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getResolvedTransactionTimeout()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getResolvedTransactionTimeout()", "CYNG0027E"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config",
          "getResolvedTransactionTimeout",  1000 * 60); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    return 1000 * 60;
  }

  /**
   * The TRANSACTION_DB_BACK_UP_TIME property is given in minutes and converted to milliseconds.
   * The returned fallback is 1000 * 60 * 5 = 300,000 ms.
   */
  public static long getDBBackUpTimeForActiveTransaction() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getDBBackUpTimeForActiveTransaction"); //$NON-NLS-1$
    try {
      long retVal =
          Long.parseLong((gpsProperties.getProperty(TRANSACTION_DB_BACK_UP_TIME))) * 60 * 1000;
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getDBBackUpTimeForActiveTransaction", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getDBBackUpTimeForActiveTransaction()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getDBBackUpTimeForActiveTransaction()", "CYNG0027E"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config",
          "getDBBackUpTimeForActiveTransaction",  1000 * 60); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    return 1000 * 60 * 5;
  }

  /**
   * If INSERT_BATCH_SIZE is absent or not numeric, 1000 is returned.
   */
  public static int getInsertBatchSize() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config",
          "getInsertBatchSize"); //$NON-NLS-1$
    try {
      int retVal =
          Integer.parseInt((gpsProperties.getProperty(INSERT_BATCH_SIZE)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getInsertBatchSize", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getInsertBatchSize()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getInsertBatchSize()", //$NON-NLS-1$
          "CYNG0028E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getInsertBatchSize",   1000); //$NON-NLS-1$ //$NON-NLS-2$
    return 1000;
  }

  /**
   * If MAX_SOCKET_WRITES is absent or not numeric, 100000 is returned.
   */
  public static int getMaxSocketWrites() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config",
          "getMaxSocketWrites"); //$NON-NLS-1$
    try {
      int retVal =
          Integer.parseInt((gpsProperties.getProperty(MAX_SOCKET_WRITES)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
            "getMaxSocketWrites", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", //$NON-NLS-1$
          "getMaxSocketWrites()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getMaxSocketWrites()", //$NON-NLS-1$
          "CYNG0029E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", //$NON-NLS-1$
          "getMaxSocketWrites", 100000); //$NON-NLS-1$
    return 100000;
  }

  /**
   * An absent or invalid WRITE_TIMEOUT is logged as an error, and 0 is returned. The value is
   * otherwise passed through without unit conversion.
   */
  public static int getWriteTimeout() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getWriteTimeout"); //$NON-NLS-1$
    try {
      int retVal =
          Integer.parseInt((gpsProperties.getProperty(WRITE_TIMEOUT)));
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config",
            "getWriteTimeout", retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER
          .exception(LogLevel.ERROR, "Config", "getWriteTimeout()", e); //$NON-NLS-1$
      MSG_LOGGER.message(LogLevel.ERROR, "Config", "getWriteTimeout()", //$NON-NLS-1$
          "CYNG0030E"); //$NON-NLS-1$
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getWriteTimeout", 0); //$NON-NLS-1$
    return 0;
  }

  /**
   * Obtain the Passive Socket Max Queue Size set in the properties file. If the
   * value is not a valid numeric string, log the exception and return
   * PS_QUEUE_MAX_LENGTH_DEFAULT.
   * 
   * @return the Passive Socket Max Queue Size
   */
  public static int getPSSocketMaxSize() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getPSSocketMaxSize"); //$NON-NLS-1$
    try {

      int retVal =
          Integer
              .parseInt((gpsProperties.getProperty(PS_QUEUE_MAX_LENGTH_PROP)));

      // if the value is valid, return it
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getPSSocketMaxSize",
            retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getPSSocketMaxSize()",
          e); //$NON-NLS-1$

      // invalid value or we could not get it, so return the default
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getPSSocketMaxSize",
            0); //$NON-NLS-1$
      return PS_QUEUE_MAX_LENGTH_DEFAULT;
    }
  }


  /**
   * Obtain the CTG Gateway Timeout 
   * @return the CTG Gateway Timeout, or CTG_GATEWAY_TIMEOUT_DEFAULT if it is not valid
   */
  public static int getCTGGatewayTimeout() {
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, "Config", "getCTGGatewayTimeout"); //$NON-NLS-1$
    try {

      int retVal =
          Integer.parseInt((gpsProperties.getProperty(CTG_GATEWAY_TIMEOUT)));

      // if the value is valid, return it
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getCTGGatewayTimeout",
            retVal); //$NON-NLS-1$
      return retVal;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, "Config", "getCTGGatewayTimeout()",
          e); //$NON-NLS-1$

      // invalid value or we could not get it, so return the default
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, "Config", "getCTGGatewayTimeout",
            0); //$NON-NLS-1$
      return CTG_GATEWAY_TIMEOUT_DEFAULT;
    }
  }

}
