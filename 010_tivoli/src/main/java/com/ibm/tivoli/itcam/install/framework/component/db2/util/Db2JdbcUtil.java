/*
 * Checks a DB2 database over JDBC: whether the user may create tablespaces and tables, whether the
 * BUFFPOOL32K buffer pool and matching tablespaces exist, whether a schema already holds many
 * tables, and whether a given name appears in the users table. The seven-argument get must run
 * first: it builds the connection URL and credentials, loads the driver class through a separate
 * class loader and keeps the driver instance in static fields. Each check then opens a fresh
 * connection through connections(), runs its SQL and closes that connection in its finally block.
 * Any failure is logged, its message is stored in ExceptionString and the check returns false.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ConfigClassLoader;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class Db2JdbcUtil extends DbUtil {

	public final static String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of Example Vendor\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	
	/**
	 * Set to true by the seven-argument get even when driver loading failed.
	 */
	private static boolean initialized = false;
	
	/**
	 * Static, so each new instance overwrites the database name of the last one.
	 */
	private static String dbName = null;
	
	private static final String QUERY = "select count(*) from syscat.tables where tabschema = ";
	
	private static final String QUERY_TABLESPACES = "select count(*) from syscat.tablespaces where tbspace like '%TMTP32%'";

	private static final String CREATE_TABLES_SQL = "CREATE TABLE TESTTABLE( TESTVAL VARCHAR(16) ) ";

	/**
	 * Most recently built instance, returned by the no-argument get.
	 */
	private static Db2JdbcUtil db2Util = null;
	
	/**
	 * Driver instance from the separate class loader; stays null until a driver class loads, and
	 * is used by both connection paths.
	 */
	private static Object msInst = null;
	
	/**
	 * The driver's connect(String, Properties), found by reflection and used only on the type 4
	 * path.
	 */
	private static Method mInstall = null;
	
	/**
	 * Credentials passed to every connect call; rebuilt by each constructor call.
	 */
	private static Properties info = null;
	
	private static boolean isType4 = true;
	
	/*
	 * Loads the DB2 JDBC driver through a dedicated class loader and
	 * looks up its connect(String, Properties) method.
	 */
	private static void initialize_classloader(boolean type4){
		String METHOD = "initialize_classloader( )";
		TMTPlog.writeTrace(LogLevel.INFO, Db2JdbcUtil.class.getName(), METHOD, "initializing class loader");
		// Recorded before the try, so the connection path is switched even if loading fails below.
		isType4 = type4;
		try {
			 URLClassLoader cLoader = ConfigClassLoader.getNewClassLoader(JdbcPath, "DB2", true);
			 // After the constructor this is never null, so the copy kept here is the one the
			 // constructor built.
			 if(info==null){
				 info = new Properties();
				 info.put("user",userName);
				 info.put("password", password);
			 }
			 // Leaves the new loader as the calling thread's context class loader after this
			 // method returns.
			 Thread.currentThread().setContextClassLoader(cLoader);
			 TMTPlog.writeTrace(
					 LogLevel.INFO, 
					 Db2JdbcUtil.class.getName(), 
					 METHOD, 
					 "getting driver class for driver: "+DriverClassName);
			 // Loads and initializes the class in the new loader rather than the caller's, so the
			 // jar under JdbcPath is used.
			 Class db2driver=Class.forName(DriverClassName,true,cLoader);
			 msInst=db2driver.newInstance();

			mInstall=db2driver.getMethod(
					"connect", 
					new Class[]{
						Class.forName("java.lang.String"),
						Class.forName("java.util.Properties")
					}
					);
		} catch (ClassNotFoundException e) {
			// Failures are only logged, so get still returns an instance; msInst and mInstall keep
			// their previous values, null on the first call.
			TMTPlog.writeTraceException(
					LogLevel.INFO, Db2JdbcUtil.class.getName(), METHOD, e.getMessage(), e
			);
		} catch (Throwable t) {
			TMTPlog.writeTraceException(
					LogLevel.INFO, Db2JdbcUtil.class.getName(), METHOD, "throwable exception", t
			);
		}

	}

	public int getDriverMajorVerion(){
		String METHOD = "getDriverMajorVerion()";
		int res = 0;
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		// Returns 0 when no driver instance was loaded.
		if(msInst!=null){
			Driver driver = (Driver)msInst;
			res = driver.getMajorVersion();
		}
		TMTPlog.writeTraceExit(LogLevel.INFO, this, METHOD, ""+res);
		return res;
	}
	
	
	
	/**
	 * Stores the new connection in the shared conn field, which each check closes in its finally
	 * block, so checks must not run at the same time.
	 */
	public void connections()  throws InvocationTargetException, Exception {
		String METHOD = "connections()";
		TMTPlog.writeTrace(
				LogLevel.INFO, 
				Db2JdbcUtil.class.getName(), 
				METHOD, 
				"getting connection: dburl = "+getDbUrl()
		);
		if(isType4) {
			// Exceptions thrown by the driver reach the caller wrapped in
			// InvocationTargetException.
			conn= (Connection)mInstall.invoke(msInst, new Object[] {getDbUrl(), info});
		} else {
			// By the JDBC Driver contract connect returns null for a URL the driver does not
			// accept, which makes the caller's createStatement fail inside its try.
			conn = ((Driver)msInst).connect(getDbUrl(), info);
		}

	}
		

	private Db2JdbcUtil(String host, String user, String pass, String db,
			String port, String jdbcPath, boolean type4) {
		
		String METHOD = "Db2Util(String host, String user, String pass, String db, String port, String jdbcPath, boolean type4)";
		TMTPlog.writeTraceEntry(LogLevel.INFO, Db2JdbcUtil.class.getName(), METHOD, "in constructor, type4 = "+type4);

		hostName = host;
		userName = user;
		password = pass;
		dbName = db;
		dbType = "db2";
		JdbcPath = jdbcPath;
		
		info = new Properties();
		info.put("user",userName);
		// Properties is a Hashtable, so a null user or password throws NullPointerException here.
		info.put("password", password);
		
		if(type4){
			portNumber = new Integer(port);
			DriverClassName = "com.ibm.db2.jcc.DB2Driver";
			dbUrl = "jdbc:db2://"+hostName+":"+portNumber+"/"+dbName;			
		} else {
			DriverClassName = "com.ibm.db2.jcc.DB2Driver";
			// The local form has no host or port, so database SAMPLE gives jdbc:db2:SAMPLE and
			// port is never read.
			dbUrl = "jdbc:db2:"+dbName;
		}

	}
	
	/**
	 * Creates a new instance and initializes the driver class loader.
	 */
	public static Db2JdbcUtil get(String host, String user, String pass, String db,
			String port, String jdbcPath, boolean type4) {
		
		String METHOD = "get(String host, String user, String pass, String db, String port, String jdbcPath, boolean type4)";
		TMTPlog.writeTraceEntry(LogLevel.INFO, Db2JdbcUtil.class.getName(), METHOD, "in constructor, type4 = "+type4);
		
		// Replaces any earlier instance, and its static fields, for every later caller of get().
		db2Util = new Db2JdbcUtil(host, user, pass, db, port, jdbcPath, type4);

		TMTPlog.writeTrace(
				LogLevel.INFO, 
				Db2JdbcUtil.class.getName(), 
				METHOD,
				"initializing new class loader"
		);

		initialize_classloader(type4);
		
		initialized = true;
		
		TMTPlog.writeTraceExit(LogLevel.INFO, Db2JdbcUtil.class.getName(), METHOD, "in constructor");

		return db2Util;
	}
	
	/**
	 * Returns the instance created by the last call to the other get method.
	 * @throws Exception if no instance has been created yet
	 */
	public static Db2JdbcUtil get() throws Exception {
		
		String METHOD = "get()";
		TMTPlog.writeTraceEntry(LogLevel.INFO, Db2JdbcUtil.class.getName(), METHOD, "in constructor");
		
		if(db2Util==null) {
			throw new Exception("no db2util instance declared yet");
		}
		
		return db2Util;
	}
	
	
	public String getCreateTablesSql() {
		return CREATE_TABLES_SQL;
	}
	
	public String getCountTablesQuery(String user) {
		StringBuffer tmpQuery = new StringBuffer(QUERY);
		// A null user throws NullPointerException. User db2inst1 yields select count(*) from
		// syscat.tables where tabschema = 'DB2INST1'.
		String tmpUser = user.toUpperCase();
		tmpQuery.append('\'');
		// quotes are doubled so the schema name stays a single SQL literal
		tmpQuery.append(tmpUser.replace("'", "''"));
		tmpQuery.append('\'');
		String query = tmpQuery.toString();
		TMTPlog.writeTrace(LogLevel.INFO, this, 
				"getCountTablesQuery(String user)", "New Query command is " + query);
		return query;
	}
	
	
	public boolean getAuthorizations() 
	{
		String METHOD = "public boolean getAuthorizations( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);		
		
		ExceptionString="";
		try {
			connections();			
			Statement stmt = conn.createStatement();
			// Permission is tested by actually creating a temporary tablespace that uses buffer
			// pool BUFFPOOL32K.
			String updateCmd ="CREATE TEMPORARY TABLESPACE TESTSPACE PAGESIZE 32K MANAGED BY SYSTEM USING ('FSMS_32K_2') BUFFERPOOL BUFFPOOL32K DROPPED TABLE RECOVERY OFF";
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "executing update: " + updateCmd);
			int istatus = stmt.executeUpdate(updateCmd);
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "User has authority to create tablespace");			
			// True is returned only if both the create and this drop succeed; if the drop fails,
			// false is returned and TESTSPACE is left in the database.
			istatus = stmt.executeUpdate("DROP TABLESPACE TESTSPACE");
			stmt.close();
			TMTPlog.writeTraceExit(LogLevel.INFO, this, METHOD, "User has authority to create tablespace");			
			return true;
		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"Exception connecting to database: "
							+ e.getMessage(), e);
			TMTPlog.writeMsg(LogLevel.ERROR, this, METHOD, e.getMessage());
			ExceptionString = e.getMessage();
			return false;
		} finally {
			try {				
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD,
						"Exception closing connection to database: "
								+ e.getMessage(), e);
			}
		}

	}

	public boolean checkDb2BufferPool() 
	{
		String METHOD = "public boolean checkDb2BufferPool( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);		
		
		boolean result=false;
		
		try {
			connections();			
			Statement stmt = conn.createStatement();
			String selectCmd ="SELECT BPNAME FROM SYSCAT.BUFFERPOOLS WHERE BPNAME = 'BUFFPOOL32K'";
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "executing select: " + selectCmd);
			ResultSet rSet = stmt.executeQuery(selectCmd);
			// Any returned row counts as found; the name is not compared again here.
			if (rSet.next()){
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Bufferpool, BUFFPOOL32K found");			
				result = true;
			}
			else{
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Bufferpool, BUFFPOOL32K NOT found");								
			}
			stmt.close();
			rSet.close();
		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"Exception connecting to database: " + e.getMessage(), e);
			ExceptionString = e.getMessage();
			return false;
		} finally {
			try {				
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD,
						"Exception closing connection to database: " + e.getMessage(), e);
			}
		}
		return result;
	}	


	public boolean checkTableSpaces() 
	{
		String METHOD = "public boolean checkTableSpaces( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		
		boolean result = false;
		
		try {
			connections();
			Statement stmt = conn.createStatement();
			String query = QUERY_TABLESPACES;
			// Counts tablespaces whose name contains TMTP32; one or more gives true.
			ResultSet rSet = stmt.executeQuery(query);
			if (rSet.next()){
				int count = rSet.getInt(1);
				if (count>0){
					result = true;
					TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "TableSpaces do exist already");
				}
			}
			stmt.close();
			rSet.close();
		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD,
					"Exception connecting to database: " + e.getMessage(), e);
			ExceptionString = e.getMessage();
			return false;
		} finally {
			try {				
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD,
						"Exception closing connection to database: " + e.getMessage(), e);
			}
		}
		return result;
	}
	
	//This test is meant to see if the current user has priveleges to create tables
	public boolean checkPriveleges(String version) 
	{
		String METHOD = "public boolean checkPriveleges( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD, "Before execing query to check create priveleges");
		
		try {
			connections();
			Statement stmt = conn.createStatement();
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "executing query: " + getCreateTablesSql());									
			// Creates TESTTABLE and drops it again, so success means both statements ran under
			// this user.
			int num = stmt.executeUpdate(getCreateTablesSql());
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "cleaning up the database");									
			num = stmt.executeUpdate("drop table TESTTABLE");
			// Sent as an SQL statement through executeUpdate rather than via conn.commit().
			num = stmt.executeUpdate("commit");			
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "User has rights to create tables");						
			TMTPlog.writeTraceExit(LogLevel.INFO, this, METHOD, "User has rights to create tables");
			stmt.close();
			return true;
		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"Exception connecting to database: " + e.getMessage(), e);
			ExceptionString = e.getMessage();
			return false;
		} finally {
			try {				
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD,
						"Exception closing connection to database: " + e.getMessage(), e);
			}
		}
	}

	public boolean checkDB2Tables(String schemaUser) 
	{
		String METHOD = "public boolean checkDB2Tables( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD, "Before execing query to check DB2 tables");
		boolean retval = false;
		int sum = 0;
		try {
			connections();
			Statement stmt = conn.createStatement();
			// Replaces the statement made on the line above; only this second one is closed.
			stmt = conn.createStatement();
			String countTablesQuery = getCountTablesQuery(schemaUser);
			ResultSet rs = stmt.executeQuery(countTablesQuery);
			// count(*) returns one row, so sum ends up as that count, or 0 if no row came back.
			while (rs.next()) {
				sum = rs.getInt(1);
			}			
			stmt.close();
			rs.close();
			// The schema must hold more than 60 tables: 61 gives true, exactly 60 gives false.
			if (sum > 60) {
				retval = true;
			}
		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"Exception connecting to database: " + e.getMessage(), e);
			ExceptionString = e.getMessage();
		} finally {
			try {				
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD,
						"Exception closing connection to database: " + e.getMessage(), e);
			}
		}
		
		return retval;
	}
		
	public boolean checkDB2VEUser(String amuser) 
	{
		String METHOD = "public boolean checkDB2VEUser( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD, "Before execing query to check VE User");
		boolean retval = false;

		try {
			connections();
			Statement stmt = conn.createStatement();
			stmt = conn.createStatement();
			// Reads every row of the users table and compares names on the client side.
			ResultSet rs = stmt.executeQuery("select username from users");			

			while (rs.next()) {
				String veuser = rs.getString(1);
				if (veuser != null) {
					// Match ignores case, so VEUSER and veuser are equal; a null amuser throws
					// NullPointerException, which the catch turns into false.
					if (amuser.equalsIgnoreCase(veuser)) {
						retval = true;
						break;
					}
				}
			}
			// On a match the loop breaks and the statement and result set stay open until the
			// connection is closed in finally.
			if (!retval) {
				stmt.close();
				rs.close();
			}
		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"Exception connecting to database: " + e.getMessage(), e);
			ExceptionString = e.getMessage();
		} finally {
			try {				
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD,
						"Exception closing connection to database: " + e.getMessage(), e);
				// a failed close always reports the user as not found
				retval = false;
			}
		}
		
		return retval;
	}
	
	
}
