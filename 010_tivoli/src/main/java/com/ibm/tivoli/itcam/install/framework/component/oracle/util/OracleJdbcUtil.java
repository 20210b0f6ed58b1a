/*
 * Checks an Oracle database for an installer. It builds connection URLs from host, port and SID,
 * loads the Oracle JDBC driver through a class loader over the JDBC path, and checks create
 * rights, the table count and whether a named user exists. Instances come only from the static get
 * factory. Each of the three query checks calls connections, which runs initialize_classloader to
 * rebuild the credentials and driver, tries the SID URL and then the service-name URL; the check
 * then closes the connection in a finally block. The driver jar's major version is read separately
 * from its manifest.
 */
package com.ibm.tivoli.itcam.install.framework.component.oracle.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ConfigClassLoader;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class OracleJdbcUtil extends DbUtil {
	public final static String COPYRIGHT = "OCO Source Materials\n"
			+ "\n"
			+ "Licensed Materials - Property of Acme Software\n"
			+ "\n"
			+ "5724-C02\n"
			+ "\n"
			+ "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
	/**
	 * Static, so every construction overwrites it and all instances share the SID of the one built
	 * last.
	 */
	private static String sid = null;

	/**
	 * Service-name form of the URL, tried by connections only when the SID form fails.
	 */
	private String dbsvcUrl = null;
	/**
	 * Skips names containing BIN$ so recycle-bin copies of dropped tables are not counted;
	 * getCountTablesQuery returns it, while checkOraTables runs its own unfiltered query.
	 */
	private static final String COUNT_TABLES_QUERY = "select count(*) from tab where TNAME NOT LIKE '%BIN$%' ";
	/**
	 * Throwaway table that checkPriveleges creates and then drops to prove the user may create
	 * tables.
	 */
	private static final String CREATE_TABLES_SQL = "CREATE TABLE TESTTABLE( TESTVAL VARCHAR2(16) )";
	private static OracleJdbcUtil oracleUtil = null;
	// Driver instance loaded through the JDBC class loader.
	private Object msInst = null;
	/**
	 * The driver's connect(String, Properties) method, found by reflection in
	 * initialize_classloader and invoked on msInst for thin connections.
	 */
	private Method mInstall = null;
	/**
	 * Static user/password set, rebuilt on every connect for both driver types.
	 */
	private static Properties info = null;

	/**
	 * True selects the thin URLs and the reflective connect path; false selects the OCI URLs and
	 * the cached type2Driver.
	 */
	private boolean isType4 = true;

	// Type2 driver instance.
	private static Object type2Driver = null;

	/**
	 * Builds a fresh instance on every call and stores it in the static oracleUtil, so earlier
	 * instances are not reused; a non-numeric or null port makes the constructor throw
	 * NumberFormatException.
	 */
	public static OracleJdbcUtil get(String host, String user, String pass,
			String sidID, String port, String jdbcPath, boolean isType4) {
		oracleUtil = new OracleJdbcUtil(host, user, pass, sidID, port, jdbcPath,
				isType4);
		return oracleUtil;
	}

	private OracleJdbcUtil(String host, String user, String pass, String sidID,
			String port, String aJdbcPath, boolean isType4) {
		DriverClassName = "oracle.jdbc.driver.OracleDriver";
		hostName = host;
		sid = sidID;
		userName = user;
		password = pass;
		dbType = "oracle";
		portNumber = new Integer(port);
		this.isType4 = isType4;
		// Build URLs for the value used both as SID and as service name
		if (isType4) { // for Oracle JDBC thin drivers
			// Example: host "db", port "1521" and SID "ORCL" give "jdbc:oracle:thin:@db:1521:ORCL"
			// here and "jdbc:oracle:thin:@//db:1521/ORCL" below.
			dbUrl = new StringBuffer().append("jdbc:oracle:thin:@").append(
					hostName).append(":").append(portNumber).append(":").append(
					sid).toString();
			dbsvcUrl = new StringBuffer().append("jdbc:oracle:thin:@//").append(
					hostName).append(":").append(portNumber)
					.append("/").append(sid).toString();
		} else { // for type2 driver
			// Same two shapes as the thin branch, with the oci subprotocol.
			dbUrl = new StringBuffer().append("jdbc:oracle:oci:@").append(
					hostName).append(":").append(portNumber).append(":").append(
					sid).toString();
			dbsvcUrl = new StringBuffer().append("jdbc:oracle:oci:@//").append(
					hostName).append(":").append(portNumber)
					.append("/").append(sid).toString();
		}
		JdbcPath = aJdbcPath;
	}

	public String getCreateTablesSql() {
		return CREATE_TABLES_SQL;
	}

	/**
	 * The user argument is ignored; the query reads the tab view of whichever user is connected.
	 */
	public String getCountTablesQuery(String user) {
		return COUNT_TABLES_QUERY;
	}

	/**
	 * Prefers ojdbc5.jar in JdbcPath when it exists and is readable, otherwise reads ojdbc14.jar;
	 * if that is missing too, getDriverVersion reports 8.
	 */
	public int getDriverMajorVerion() {
		File ojdbc5Driver = new File(JdbcPath + "/ojdbc5.jar");
		if (ojdbc5Driver.exists() && ojdbc5Driver.canRead()) {
			return getDriverVersion(JdbcPath + "/ojdbc5.jar");
		} else {
			return getDriverVersion(JdbcPath + "/ojdbc14.jar");
		}
	}

	public static int getDriverVersion(String driver) {
		final String METHOD = "getDriverVersion(String driver)";
		// Default returned whenever the jar is missing or its version cannot be parsed.
		int res = 8;
		TMTPlog.writeTraceEntry(LogLevel.INFO, OracleJdbcUtil.class.getName(),
				METHOD);
		File ojdbcDriver = new File(driver);
		if (ojdbcDriver.exists() && ojdbcDriver.canRead()) {
			try {
				JarFile jar = new JarFile(ojdbcDriver.getAbsolutePath());
				Manifest mf;
				try {
					// The jar is closed right after the manifest is read; a null manifest makes
					// the next line throw NullPointerException, which is caught below, so the
					// result stays 8.
					mf = jar.getManifest();
				} finally {
					jar.close();
				}
				Attributes attrs = mf.getMainAttributes();
				String iVersion = attrs.getValue("Implementation-Version");
				TMTPlog.writeTrace(LogLevel.INFO, OracleJdbcUtil.class
						.getName(), METHOD, new StringBuffer().append(
						"Implementation-Version = ").append(iVersion)
						.toString());
				if (!StringUtil.strIsEmpty(iVersion)) {
					// Takes the text after the first "-", drops one leading quote and parses up to
					// the first dot: "x-11.2.0" gives "11.2.0", then "11", so 11. With no "-" or
					// no "." the default 8 stands.
					int index = iVersion.indexOf("-");
					if (index > -1 && index < iVersion.length()) {
						String tmp = iVersion.substring(index + 1).trim();
						if (tmp.startsWith("\"")) {
							tmp = tmp.substring(1);
						}
						int dotInd = tmp.indexOf(".");
						if (dotInd > -1 && dotInd < tmp.length()) {
							tmp = tmp.substring(0, dotInd);
							res = Integer.parseInt(tmp);
						}
					}
				}
			} catch (Exception e) {
				// Any failure, such as an unreadable jar or a non-numeric part, is only logged and
				// leaves res at 8.
				TMTPlog.writeTraceException(LogLevel.ERROR, OracleJdbcUtil.class
						.getName(), METHOD, "Exception", e);
			}
		} else {
			TMTPlog.writeTraceEntry(LogLevel.INFO, OracleJdbcUtil.class
					.getName(), METHOD, new StringBuffer().append(
					ojdbcDriver.getAbsolutePath()).append(
					" not found, oracle jdbc version"
							+ " is 8.1.7 or lower than 8.1.7").toString());
			res = 8;
		}
		TMTPlog.writeTraceExit(LogLevel.INFO, OracleJdbcUtil.class.getName(),
				METHOD, new StringBuffer().append("").append(res).toString());
		return res;
	}

	public void connections() throws Exception {
		final String METHOD = "connections( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD, new StringBuffer()
				.append("DRiver = ").append(DriverClassName).append(
						", dburl = ").append(dbUrl).toString());
		// Runs before each connection, so the credentials are rebuilt every time, and for thin
		// drivers so are the class loader and the driver instance.
		initialize_classloader();
		if (isType4) {
			try {
				// The driver comes from a separate class loader, so connect is called through
				// reflection on that instance rather than through DriverManager.
				conn = (Connection) mInstall.invoke(msInst, new Object[] {
						getDbUrl(), info });
				TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
						new StringBuffer().append("Connection for SID = ")
								.append(conn).toString());
			} catch (Exception e) {
				// Any failure on the first URL, including an InvocationTargetException wrapping a
				// SQLException, leads to one retry with the service-name URL; if that also fails,
				// its exception propagates to the caller.
				TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
						new StringBuffer().append("DRiver = ").append(
								DriverClassName).append(", dbsvcurl = ").append(
								dbsvcUrl).toString());
				conn = (Connection) mInstall.invoke(msInst, new Object[] {
						dbsvcUrl, info });
				TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
						new StringBuffer().append("Connection for SVCNAME = ")
								.append(conn).toString());
			}
		} else {
			try {
				// The OCI driver instance is cast to java.sql.Driver and called directly, with the
				// same fallback to the service-name URL below.
				conn = ((Driver) type2Driver).connect(getDbUrl(), info);
				TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
						new StringBuffer().append("Connection for SID = ")
								.append(conn).toString());
			} catch (Exception e) {
				TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
						new StringBuffer().append("DRiver = ").append(
								DriverClassName).append(", dbsvcurl = ").append(
								dbsvcUrl).toString());
				conn = ((Driver) type2Driver).connect(dbsvcUrl, info);
				TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
						new StringBuffer().append("Connection for SVCNAME = ")
								.append(conn).toString());
			}
		}
		TMTPlog.writeTraceExit(LogLevel.INFO, this, METHOD);
	}

	//load the JDBC driver class through a class loader 
	//built from the JDBC path 
	@SuppressWarnings({ "unchecked", "deprecation" })
	private void initialize_classloader() {
		final String METHOD = "initialize_classloader( )";
		TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
				"initializing class loader");
		try {
			URLClassLoader cLoader;
			// Whichever branch runs replaces these values again, so these values reach connections
			// only when the type2 driver is already cached.
			info = new Properties();
			info.put("user", userName);
			info.put("password", password);
			if (isType4) {
				cLoader = ConfigClassLoader.getNewClassLoader(
						JdbcPath, "ORACLE", true);
				info = new Properties();
				info.put("user", userName);
				info.put("password", password);
				//Load using the ConfigClassLoader from JDBC paths.
				Thread.currentThread().setContextClassLoader(cLoader);
				TMTPlog.writeTrace(LogLevel.INFO, OracleJdbcUtil.class
						.getName(), METHOD, new StringBuffer().append(
						"getting driver class for driver: ").append(
						DriverClassName).toString());
				// The driver class is loaded and initialized in cLoader, and a new instance is
				// made on each call; the context class loader set above is not restored
				// afterwards.
				Class driverClass = Class.forName(DriverClassName, true,
						cLoader);
				msInst = driverClass.newInstance();

				//Look up the driver's connect method 
				mInstall = driverClass.getMethod("connect", new Class[] {
						String.class, Properties.class });
			} else if(type2Driver == null){ // for type2 driver
				// The OCI driver is loaded only while the static type2Driver is null, so it is
				// built once and shared by all later instances, even ones with a different
				// JdbcPath.
				cLoader = ConfigClassLoader.getNewClassLoader(
						JdbcPath, "ORACLE", true);
				info = new Properties();
				info.put("user", userName);
				info.put("password", password);
				//Load using the ConfigClassLoader from JDBC paths.
				Thread.currentThread().setContextClassLoader(cLoader);
				TMTPlog.writeTrace(LogLevel.INFO, OracleJdbcUtil.class
						.getName(), METHOD, new StringBuffer().append(
						"getting driver class for driver: ").append(
						DriverClassName).toString());
				Class driverClass = Class.forName(DriverClassName, true,
						cLoader);
				type2Driver = driverClass.newInstance();
			}

		} catch (ClassNotFoundException e) {
			// Load errors are logged and not rethrown, so a missing driver surfaces later, when
			// connections uses mInstall or type2Driver.
			TMTPlog.writeTraceException(LogLevel.INFO, OracleJdbcUtil.class
					.getName(), METHOD, e.getMessage(), e);
		} catch (Throwable t) {
			TMTPlog.writeTraceException(LogLevel.INFO, OracleJdbcUtil.class
					.getName(), METHOD, "throwable exception", t);
		}
	}

	public boolean getAuthorizations() {
		// Fixed answer with no query.
		return true;
	}
	
    public boolean checkDb2BufferPool(){
    	// Fixed answer with no query.
    	return true;
    }
    
    public boolean checkTableSpaces(){
    	// Fixed answer with no query.
    	return false;
    }
    
    /**
     * Checks for user priveleges to create tables
     * 
     * @return true if the user can create tables
     */
   
	public boolean checkPriveleges(String version) {
		final String METHOD = "public boolean checkPriveleges( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
				"Before execing query to check create priveleges");
		int num;

		try {
			// Opens a new connection; the finally block below closes it whether the check passes
			// or fails.
			connections();
			Statement stmt = conn.createStatement();
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, new StringBuffer()
					.append("executing query: ").append(getCreateTablesSql())
					.toString());
			// Any failure here, including TESTTABLE already existing, goes to the catch and
			// returns false with ExceptionString set.
			num = stmt.executeUpdate(getCreateTablesSql());
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
					"cleaning up the database");
			// A version containing "10g" drops with PURGE so the table does not stay in the
			// recycle bin; any other version uses a plain drop, and a null version throws and is
			// reported as false.
			if (version.indexOf("10g") > -1) {
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
						"Oracle with version 10g, need drop table from reclybin");
				num = stmt.executeUpdate("drop table TESTTABLE purge");
			} else {
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
						"Oracle with version 9, just drop table");
				num = stmt.executeUpdate("drop table TESTTABLE");
			}
			// The results of these executeUpdate calls are held in num but never read.
			num = stmt.executeUpdate("commit");
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
					"User has rights to create tables");
			TMTPlog.writeTraceExit(LogLevel.INFO, this, METHOD,
					"User has rights to create tables");
			stmt.close();
			return true;

		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					new StringBuffer().append(
							"Exception connecting to database: ").append(
							e.getMessage()).toString(), e);
			// Saves the message in the inherited ExceptionString so callers can read why the check
			// failed.
			ExceptionString = e.getMessage();
			return false;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this,
						METHOD,
						new StringBuffer().append(
								"Exception closing connection to database: ")
								.append(e.getMessage()).toString(), e);
			}
		}

	}
	

	/**
	 * Checks the number of tables in the Oracle instance
	 * 
	 * @return boolean 
	 */
	public boolean checkOraTables(){
		final String METHOD = "public boolean checkDB2Tables( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
				"Before execing query to check DB2 tables");
		ResultSet rs;
		int sum = 0;

		try {
			connections();
			Statement stmt = conn.createStatement();
			stmt = conn.createStatement();	
			// Counts every row of tab, recycle-bin names included, unlike COUNT_TABLES_QUERY.
			rs = stmt.executeQuery("select count(*) from tab");
			// count(*) yields one row, so sum ends as that count.
			while (rs.next()) {
				sum = rs.getInt(1);
			}
			stmt.close();
			rs.close();
			// Only more than 60 tables returns true: 61 passes, 60 fails.
			if (sum > 60) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					new StringBuffer().append(
							"Exception connecting to database: ").append(
							e.getMessage()).toString(), e);
			ExceptionString = e.getMessage();
			return false;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this,
						METHOD,
						new StringBuffer().append(
								"Exception closing connection to database: ")
								.append(e.getMessage()).toString(), e);
			}
		}
	}
	/**
	 * Checks whether the user named by amuser exists in the Oracle instance
	 * 
	 * @return boolean 
	 */
	public boolean checkOraVEUser(String amuser){
		final String METHOD = "public boolean oraCheckVEUser( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD,
				"Before execing query to check VE User");
		ResultSet rs;
		String veuser;

		try {
			connections();
			Statement stmt = conn.createStatement();
			stmt = conn.createStatement();	
			// Reads every username from the users table; the comparison ignores case, a null
			// username never matches, and a null amuser throws NullPointerException, which is
			// caught below and gives false.
			rs = stmt.executeQuery("select username from users");
			while (rs.next()) {
				veuser = rs.getString(1);
				if( amuser.equalsIgnoreCase(veuser)) {
				// Returns on the first match; the finally block still closes the connection.
				return true;				
				}
			}
			stmt.close();
			rs.close();
			return false;

		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					new StringBuffer().append(
							"Exception connecting to database: ").append(
							e.getMessage()).toString(), e);
			ExceptionString = e.getMessage();
			return false;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this,
						METHOD,
						new StringBuffer().append(
								"Exception closing connection to database: ")
								.append(e.getMessage()).toString(), e);
				// If closing fails, this return replaces any earlier result with false.
				return false;
			}
		}
	}
} //end of class
