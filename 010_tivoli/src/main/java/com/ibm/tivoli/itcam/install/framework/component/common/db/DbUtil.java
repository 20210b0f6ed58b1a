package com.ibm.tivoli.itcam.install.framework.component.common.db;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Base for the database helpers. All connection state is held in static fields, so every instance
 * and subclass shares one connection and one set of credentials. Each method that calls
 * connections() closes conn before it returns.
 */
public abstract class DbUtil
{
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp.\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /**
     * These are static, so a value set through any instance or subclass applies to all of them.
     */
    static protected String hostName = null;
    static protected String userName = null;
    static protected String password = null;
    static protected String dbType = null;
    static protected int     portNumber = 0;
    static protected String dbUrl = null;
    static protected String DriverClassName = null;
    static protected String JdbcPath = null;
    static protected Connection conn = null;
    static protected String ExceptionString = "";
    
	/**
	 * Subclasses must assign an open connection to the static conn field. Callers catch
	 * InvocationTargetException separately and log its target exception.
	 */
	public abstract void connections() throws Exception;
	
	/**
	 * @return <code>boolean</code> true if database priviledges are good.
	 */
	public abstract boolean checkPriveleges(String dbName);
	
	/**
     * This method will obtain the database version.
     * @return <code>String</code> database version
     * @throws Exception 
     */
    public String getDBVersion(boolean printExceptionTrace)
            throws Exception
    {
        String version = null;
        final String METHOD = "getDBVersion()";
        TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
        
        try
        {
	        TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "getting metadata");
	        connections();
	        DatabaseMetaData dmd = conn.getMetaData();
	        if (dmd == null)
	        {
	            TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Database metadata not available");
	        }
	        else
	        {
	            TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "retrieved database metadata");
	            version = dmd.getDatabaseProductVersion();
	            TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, 
	                    "Database Product Name : " + dmd.getDatabaseProductName());
	            TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, 
	                    "Database Product Version : " + version);
	        }
	
        }
    	catch(Exception e)
    	{
    	    if (printExceptionTrace)
	    	{
	            TMTPlog.writeTraceException(LogLevel.INFO, this, 
					METHOD, "exception executing query, trace = " + e.getMessage(),e);
	    	}
    		throw e;
    	}
    	finally
	    {
	        // conn can still be null here if connections() failed before assigning it.
	        if (conn != null)
	            conn.close();
	    }
        
        return version;
    }

    /**
     * This method will obtain the database version.
     * @return <code>String</code> database version
     * @throws Exception 
     */
    public String getDBVersion()
            throws Exception
    {
    	return getDBVersion(true);
    }
    
    /**
     * Success is signalled only by returning without an exception. The connection is closed either
     * way.
     */
    public void checkConnection() throws Exception
    {
        final String METHOD = "checkConnection()";
        TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);


        try
        {
            //test connection
            TMTPlog.writeTrace(LogLevel.INFO, this, 
            		METHOD, "connection test begin.");
            connections();
            TMTPlog.writeTrace(LogLevel.INFO, this, 
            		METHOD, "connection test end.");
            
          }
        catch(Exception e)
        {
            // The exit trace is written only on the failure path.
            TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
            throw e;
        }
        finally
        {
            TMTPlog.writeTrace(LogLevel.INFO, this, 
            		METHOD, "clear connection");
            if (conn != null)
                conn.close();
        }
    }

    /**
	 * @param dbName
	 * @return <code>int</code> the count returned by the count tables query;
	 *         warning messages are shown to the user
	 * @throws Exception
	 */
	public int count(String dbName) throws Exception
	{
		// This always shows warnings to the user.
		final String METHOD = "public int count(user)";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		return count(dbName, true);
	}
	/**
	 * @param dbName
	 * @param displayMessages
	 * @return <code>int</code> the count returned by the count tables query
	 * @throws Exception
	 */
	public int count(String dbName, boolean displayMessages) throws Exception
	{
		final String METHOD = "public int count(user, displayMessages)";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

		ResourceBundle msgBundle = ResourceBundle
				.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
		int count = 0;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "executing query");
			connections();
			try
			{
				stmt = conn.createStatement();
				rs = stmt.executeQuery(getCountTablesQuery(dbName));
			}
			finally
			{
				if (rs == null)
					conn.close();
			}
		}
		catch (InvocationTargetException ite)
		{
			// The target exception is unwrapped so that the user and the log see the underlying
			// error rather than the reflective wrapper.
			Throwable e = ite.getTargetException();
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + ite.getMessage(), e);
			// display warning message to user if desired
			if (displayMessages)
			{
				InstallUtilities.showWarningMsg(msgBundle
						.getString("BWMCR8290E")
						+ e.getMessage());
			}
			// write FYI message to log
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, msgBundle
					.getString("BWMCR8290E")
					+ e.getMessage());
			throw new Exception("exception executing query, trace = "
					+ e.getMessage());
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + e.getMessage(), e);

			// display warning message to user if desired
			if (displayMessages)
			{
				InstallUtilities.showWarningMsg(msgBundle
						.getString("BWMCR8290E")
						+ e.getMessage());
			}
			// write FYI message to log
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, msgBundle
					.getString("BWMCR8290E")
					+ e.getMessage());
			throw new Exception("exception executing query, trace = "
					+ e.getMessage());
		}

		try
		{
			// get the first row: there should be only one row containing a single count value
			if (!rs.next())
			{
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
						"rs.next() Error!!");
				throw new Exception("rs.next() Error!!");
			}
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
					"after  next rs.getString(1)=" + rs.getString(1));
			count = rs.getInt(1);
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception getting next record, trace = " + e.getMessage(),
					e);

			// display warning message to user if desired
			if (displayMessages)
			{
				InstallUtilities.showWarningMsg(msgBundle
						.getString("BWMCR8291E")
						+ e.getMessage());
			}
			// write FYI message to log
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, msgBundle
					.getString("BWMCR8291E")
					+ e.getMessage());
			throw new Exception("exception processing query, trace = "
					+ e.getMessage());

		}
		finally
		{
			rs.close();
			stmt.close();
			conn.close();
		}

		return count;
	}
	
	
	/**
	 * @param dbName
	 * @return true if a connection to the database can be established
	 */
	public boolean dbExists(String dbName) throws Exception
	{
		final String METHOD = "public boolean dbExists( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);


		ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
		
		boolean dbExists = false;
	
		// only need to establish connection to db for test
		try
		{
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "trying to connect");
			connections();
			dbExists = true;
		}

		catch (InvocationTargetException ite)
		{
			Throwable e = ite.getTargetException();
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"InvocationTargetException trying to connect to db, trace = " + ite.getMessage(), e);

			throw new Exception("Exception trying to connect");

		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"Exception trying to connect to db, trace = " + e.getMessage(),e);

			throw new Exception("Exception trying to connect");

		}
		finally
		{
			if (conn != null)
				conn.close();
		}
		
		return dbExists;
	}

	/**
	 * @return query that counts the tables
	 */
	protected abstract String getCountTablesQuery(String user);
	/**
	 * Builds query to count the agents whose version differs from the given one
	 * @param versionToCompare
	 * @return query
	 */
	public String getCountUpdatedMAQuery(String versionToCompare)
	{
		StringBuffer tmpQuery = new StringBuffer("select count(*) from ep where version1 != ");
		tmpQuery.append('\'');
		tmpQuery.append(escapeQuotes(versionToCompare));
		tmpQuery.append('\'');
		tmpQuery.append(QUERY_NONARCHIVED_MAS);
		String query = tmpQuery.toString();
		TMTPlog.writeTrace(LogLevel.INFO, this, "getCountUpdatedMAQuery(String versionToCompare)", "New Query command is " + query);
		return query;
	}
	
	/**
	 * Builds query to get a count of the number of agents that have incompatible versions
	 * @param invalidVersions
	 * @return query
	 */
	public String getCountInvalidMAQuery(Vector invalidVersions)
	{
		StringBuffer tmpQuery = new StringBuffer("select count(*) from ep where ");
		
		for (int i = 0; i < invalidVersions.size(); i++)
		{
			if (i == 0)
			{
				tmpQuery.append(OPEN_PAREN);
			}
			else
			{
				tmpQuery.append(OR);
			}
			tmpQuery.append(INVALID_EP_WHERE);
			tmpQuery.append('\'');
			tmpQuery.append(escapeQuotes(invalidVersions.elementAt(i)));
			tmpQuery.append('\'');
		}
		
		tmpQuery.append(CLOSE_PAREN);
		tmpQuery.append(QUERY_NONARCHIVED_MAS);
		String query = tmpQuery.toString();
		TMTPlog.writeTrace(LogLevel.INFO, this, "getCountInvalidMAQuery(String invalidVersions)",
							"New Query command is " + query);
		return query;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a SQL string literal.
	 */
	private static String escapeQuotes(Object value)
	{
		String text = String.valueOf(value);
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\'')
			{
				escaped.append('\'');
			}
			escaped.append(c);
		}
		return escaped.toString();
	}
	
	/**
	 * @return SQL that creates the tables
	 */
	protected abstract String getCreateTablesSql();
	
	public abstract boolean getAuthorizations();
	
	public abstract boolean checkDb2BufferPool();
	
	public abstract boolean checkTableSpaces();

	/**
	 * @return Returns the major version.
	 */
	public abstract int getDriverMajorVerion();

	private static final String QUERY_UPDATED_MA    = "select count(*) from ep where version1 != ";
	/**
	 * This counts every EP row, archived or not.
	 */
	private static final String QUERY_EP_1 = "select count(*) from ep ";
	/**
	 * A count above zero from this query is read as the EP table existing.
	 */
	private static final String QUERY_EP_2 = "select count(*) from tab where TNAME='EP' ";
	private static final String QUERY_EP = "select count(*) from ep where ";
	private static final String OPEN_PAREN = "(";
	private static final String CLOSE_PAREN = ")";
	private static final String INVALID_EP_WHERE = " version1 = ";
	private static final String AND = " AND ";
	private static final String OR = " OR ";
	/**
	 * The leading space is required because this is appended directly after a closing quote or
	 * parenthesis.
	 */
	private static final String QUERY_NONARCHIVED_MAS = " AND isdelete = 0";

	/**
	 * @return Returns the password.
	 */
	public static String getPassword()
	{
		return password;
	}
	
	/**
	 * @return Returns the userName.
	 */
	public static String getUserName()
	{
		return userName;
	}

	/**
	 * @param password The password to set.
	 */
	public static void setPassword(String password)
	{
		DbUtil.password = password;
	}
	
	/**
	 * @param userName The userName to set.
	 */
	public static void setUserName(String userName)
	{
		DbUtil.userName = userName;
	}
	
	/**
	 * @return Returns the dbType.
	 */
	public static String getDbType() 
	{
		return dbType;
	}
	
	/**
	 * @param dbType dbType to set.
	 */
	public static void setDbType(String dbType) 
	{
		DbUtil.dbType = dbType;
	}
	/**
	 * @param driverClassName drivername to set.
	 */
	public static void setDriverClassName(String driverClassName) 
	{
		DriverClassName = driverClassName;
	}

	/**
	 * @return drivername
	 */
	public static String getDriverClassName() 
	{
		return DriverClassName;
	}
	
	/**
	 * This reopens the connection when it is null or closed. Other methods close conn on exit, so
	 * a later call to any of them closes the connection returned here.
	 */
	public Connection getCurrentConnection() throws Exception {
		if (conn == null || conn.isClosed()) {
			connections();
		}
		return conn;
	}
	
	/**
	 * @param url database url to set.
	 */
	public static void setDbUrl(String url) 
	{
		dbUrl = url;
	}

	/**
	 * @return database url
	 */
	public static String getDbUrl() 
	{
		return dbUrl;
	}
	
	/**
	 * @return exception string
	 */
	public static String getExceptionString() 
	{
		return ExceptionString;
	}
	
	
	/**
	 * Will return true if EP table already exists
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isEpExist() throws Exception
	{

		final String METHOD = "public boolean isEpExist()";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

		int count = 0;
		Statement stmt = null;
		ResultSet rs = null;
		
		try
		{
			connections();
			try
			{
				stmt = conn.createStatement();
				// need to check if the Managed Appliance table already exists
				rs = stmt.executeQuery(QUERY_EP_2);
			}
			finally
			{
				if (rs == null)
					conn.close();
			}
		}
		catch (InvocationTargetException ite)
		{
			Throwable e = ite.getTargetException();
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + ite.getMessage(), e);
			return false;
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + e.getMessage(), e);
			return false;
		}
		
		try
		{
			// get the first row: there should be only one row containing a single count value
			if (rs != null)
			{
				if (!rs.next()) 
				{
					TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "rs.next() Error!!");
				}
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "after  next rs.getString(1)=" + rs.getString(1));
				count = rs.getInt(1);
			}
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception getting next record, trace = " + e.getMessage(),e);
		}
		finally
		{
			conn.close();
		}
		stmt.close();
		if (rs != null)
			rs.close();
		
		if (count > 0) {
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "EP table exists");
			return true;
		}
		TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "EP table does not exist");
		return false;		
	}


	/**
	 * Will return true if EP table is empty
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isEpEmpty() throws Exception
	{

		final String METHOD = "public boolean isEpEmpty()";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
		int count = 0;
		boolean emptyFlag = true;
		Statement stmt = null;
		ResultSet rs = null;
		
		try
		{
			connections();
			try
			{
				stmt = conn.createStatement();
				// count the rows of the EP table
				rs = stmt.executeQuery(QUERY_EP_1);
			}
			finally
			{
				if (rs == null)
					conn.close();
			}
		}
		catch (InvocationTargetException ite)
		{
			Throwable e = ite.getTargetException();
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + ite.getMessage(), e);
			throw new Exception("exception executing query, trace = "
					+ e.getMessage());
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + e.getMessage(), e);
			throw new Exception("exception executing query, trace = "
					+ e.getMessage());
		}
		
		try
		{
			// get the first row: there should be only one row containing a single count value
			if (rs != null)
			{
				if (!rs.next()) 
				{
					TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "rs.next() Error!!");
				}
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "after  next rs.getString(1)=" + rs.getString(1));
				count = rs.getInt(1);
			}
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception getting next record, trace = " + e.getMessage(),e);
		}
		finally
		{
			if (conn != null)
				conn.close();
		}
		if (stmt != null)
			stmt.close();
		if (rs != null)
			rs.close();
		
		if (count > 0) {
			emptyFlag = false;
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "EP table is NOT empty");
		}
		else {
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "EP table is empty");
		}
		return emptyFlag;		
	}

	/**
	 * Gets the number of Managed Appliances that are not same version as the
	 * java code
	 * 
	 * @return <code>int</code> number Managed Appliances that are not same
	 *         version as than java code
	 */
	public int countUpdatedMAs(String versionToCompare)	throws Exception
	{
		final String METHOD = "public int countUpdatedMAs( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);


		ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
		
		int count = 0;
		Statement stmt = null;
		ResultSet rs = null;
		
		try
		{
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "executing query");
			connections();
			try
			{
				stmt = conn.createStatement();
				rs = stmt.executeQuery(getCountUpdatedMAQuery(versionToCompare));
			}
			finally
			{
				if (rs == null)
					conn.close();
			}
		}
		catch (InvocationTargetException ite)
		{
			Throwable e = ite.getTargetException();
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + ite.getMessage(), e);

		
			throw new Exception("exception executing query, trace = "
					+ e.getMessage());
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + e. getMessage(), e);

			throw new Exception("exception executing query, trace = "
					+ e.getMessage());
		}
		
		try
		{
			// get the first row: there should be only one row containing a single count value
			if (!rs.next())
			{
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
						"rs.next() Error!!");

				throw new Exception("rs.next() Error!!");
			}
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "after  next rs.getString(1)=" + rs.getString(1));
			count = rs.getInt(1);
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception getting next record, trace = " + e.getMessage(),e);
			
			throw new Exception("exception processing query, trace = "
					+ e.getMessage());

		}
		finally
		{
			rs.close();
			stmt.close();
			conn.close();
		}
		
		return count;
	}

	/**
	 * Returns the number of Managed appliances that have an invalid version
	 * @return <code>int</code> number of agents with an invalid version
	 */
	public int countInvalidVersionMAs(Vector invalidVersions)	throws Exception
	{
		final String METHOD = "public int countInvalidVersionMAs( )";
		TMTPlog.writeTraceEntry(LogLevel.INFO, this, METHOD);


		
		int count = 0;
		Statement stmt = null;
		ResultSet rs = null;
		
		try
		{
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "executing query");
			connections();
			try
			{
				stmt = conn.createStatement();
				rs = stmt.executeQuery(getCountInvalidMAQuery(invalidVersions));
			}
			finally
			{
				if (rs == null)
					conn.close();
			}
		}
		catch (InvocationTargetException ite)
		{
			Throwable e = ite.getTargetException();
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + ite.getMessage(), e);

		
			throw new Exception("exception executing query, trace = "
					+ e.getMessage());
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception executing query, trace = " + e. getMessage(), e);

			throw new Exception("exception executing query, trace = "
					+ e.getMessage());
		}
		
		try  //get 1st row, only 1 row exists with count
		{
			if (!rs.next())
			{
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD,
						"rs.next() Error!!");

				throw new Exception("rs.next() Error!!");
			}
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, 
						"after  next rs.getString(1)=" + rs.getString(1));
			count = rs.getInt(1);
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.INFO, this, METHOD,
					"exception getting next record, trace = " + e.getMessage(),e);
			
			throw new Exception("exception processing query, trace = "
					+ e.getMessage());

		}
		finally
		{
			rs.close();
			stmt.close();
			conn.close();
		}
		
		return count;
		
	}

	
	
}
