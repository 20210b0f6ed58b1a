/*
 * Stores and reads probe configurations in the PROBE_CONFIG table, keyed by user and by app,
 * controller, probe, config or schedule ID, with each config's detail Properties held as XML in
 * the PROPS column. Callers first supply the database settings through setDBProps and the VE host
 * and port through setVEprops. These live in static fields shared by every database method here.
 * Writes go through execute, which binds parameters to a prepared statement on a pooled
 * connection. Reads build a SELECT string and turn the returned row set into ProbeConfig objects
 * through getProbeConfigFromDB or getProbeConfigListFromDB. Removals also mark the matching
 * GPSMASK rows as FREE.
 */
package com.welnomex.kernel.config;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ServiceAttribute;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

/**
* This ProbeConfigUtil class provides interfaces to create,update,remove and retrieve probe Configurations
*/

public class ProbeConfigUtil 
{
	
public static final String MAINT = "@(#) 198276 PM51288"; //$NON-NLS-1$

	/**
	 * Connection settings saved by setDBProps; every database method here passes all four to
	 * ConnectionCache.getInstance, so they must be set before the first query or write.
	 */
	private static String driver_;
	private static String url_;
	private static String dbUser_;
	private static String dbPassword_;
	/**
	 * Host and port saved by setVEprops and written as VE_HOST and VE_PORT into a config's
	 * properties on insert or update; Properties rejects null values, so both must be set before
	 * those calls.
	 */
	private static String veHost;
	private static String vePort;

	// Message logging properties.
	 static public final String MSGS_COMPONENT = "CYN.msg.kernel"; //$NON-NLS-1$
	 static public final String TRACE_COMPONENT = "CYN.trc.kernel"; //$NON-NLS-1$
	 static public final String ARCHIVEAGENT_MSGS = //$NON-NLS-1$
	         "com.ibm.tivoli.kernel.resource.LogMessages"; //$NON-NLS-1$
	 private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
	 /**
	  * All entry, exit and error tracing in this class goes through this logger; the entry and
	  * exit records are built only when DEBUG_MID is enabled.
	  */
	 private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	
	/**
	 * Replaces the shared connection settings for all later calls; nothing is opened here, so bad
	 * values surface only on the next database access.
	 */
	static public void setDBProps(String driver, String url, String dbUser, String dbPassword)
	{
		driver_= driver;
		url_= url;
		dbUser_= dbUser;
		dbPassword_= dbPassword;
	}
	/**
	 * Only stores the values; rows already in the table keep their old VE_HOST and VE_PORT until
	 * they are written again, for example by updateAllProbeConfig.
	 */
	static public void setVEprops(String ve_host, String ve_port)
	{
		veHost = ve_host;
		vePort = ve_port;
	}
		
	/**
	* private consturctor, as this is static class
	*/
	private ProbeConfigUtil()
	{
	}

	// doubles single quotes so a value cannot end the SQL string literal
	static private String quoteSql(String value)
	{
		// Null passes through unchanged, and string concatenation then writes it as the text null
		// inside the quotes; a value such as O'Brien becomes O''Brien.
		return (value == null) ? null : value.replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$
	}

/**
* @return - a clone of the probe configuration
*/
	static public ProbeConfig getClone(ProbeConfig config) throws CloneNotSupportedException
	{
		// Copies entry by entry, so the clone gets its own Properties table: adding or removing
		// keys on the clone leaves the original untouched, though key and value objects are
		// shared. keys() lists only the table's own entries, so defaults of the original are not
		// carried over.
		Properties origProps = config.getDetail();
		Properties newProps = new Properties();
		Enumeration iter = origProps.keys();
		while(iter.hasMoreElements())
		{
			Object key = iter.nextElement();
			Object val = origProps.get(key);
			newProps.put(key, val);
		}
		// The app ID is passed third, after the controller and probe IDs.
		ProbeConfig result = new ProbeConfig(config.getControllerComponentID(),
	    	                                 config.getProbeComponentID(), 
	    	                                 config.getAppID(),
	    	                                 config.getConfigID(),
	    	                                 config.getScheduleID(), newProps);
		return result;
	}

	/**
	 * Runs one write statement on a pooled connection. With update true, the SQL must take eight
	 * parameters in the order USERID, CONTROLLER_ID, PROBE_ID, CONFIG_ID, SCHEDULE_ID, PROPS,
	 * IS_ENABLED, APP_ID, as both the INSERT and the UPDATE here do, and probeConfig must not be
	 * null. With update false, it binds APP_ID and then user when a config is given, or only user
	 * when it is null.
	 */
	static private void execute(ProbeConfig probeConfig, String sql, String user, boolean update) throws Exception
	{
		// The stored controller and probe IDs are the values returned by
		// ServiceAttribute.getGenericID, not the IDs as held on the config; both stay null when no
		// config is given, which only the delete paths do.
		String controllerID = (probeConfig != null) ? ServiceAttribute.getGenericID(probeConfig.getControllerComponentID()) : null;
		String probeID = (probeConfig != null) ? ServiceAttribute.getGenericID(probeConfig.getProbeComponentID()) : null;
		
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement stmt = null;
		ConnectionCache cache = null;
		final String METHOD = "execute";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, new Object[]{probeConfig, sql, user});
        }
		
		// A null or empty user falls back to the fixed default "welnomex", matching the public
		// methods.
		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}

		try
		{
			// DbAccess only prepares the statement; the connection comes from the shared cache and
			// must go back to it in the finally block.
			dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
			cache = ConnectionCache.getInstance(driver_, url_, dbUser_, dbPassword_);
			conn = cache.getConnection();
			stmt = dba.prepareStatement(conn, sql);
   		
			if(update == true)
			{
				stmt.setString(1, user);
				stmt.setString(2, controllerID);
				stmt.setString(3, probeID);
				stmt.setString(4, probeConfig.getConfigID());
				stmt.setString(5, probeConfig.getScheduleID());
				Properties props = probeConfig.getDetail();
				String strEnabled = props.getProperty("ENABLED"); //$NON-NLS-1$
				// The VE settings are written into the caller's own Properties object before
				// serializing, so the config passed in also ends up carrying them.
				props.setProperty("VE_HOST", veHost); //$NON-NLS-1$
				props.setProperty("VE_PORT", vePort); //$NON-NLS-1$
				probeConfig.setDetail(props);
				String xml = PropertyUtil.convertPropstoXML(props);
				stmt.setString(6, xml);

				int intEnabled = 0;
				// Any ENABLED value that contains the character 1 counts as enabled: "1" or "10"
				// give 1, while "0", "true" or a missing key give 0.
				if((strEnabled != null) && (strEnabled.indexOf("1") != -1)) //$NON-NLS-1$
				{
					intEnabled = 1;
				}
				stmt.setInt(7, intEnabled);
				
				// The eighth parameter is APP_ID: a column value for the INSERT and the WHERE key
				// for the UPDATE.
				stmt.setString(8, probeConfig.getAppID());
			}
			else
			{
				if(probeConfig != null)
				{
					stmt.setString(1, probeConfig.getAppID());
					stmt.setString(2, user);
				}
				else
				{
					// The null-config case serves removeAllProbeConfig, whose SQL has the user as
					// its only parameter.
					stmt.setString(1, user);
				}
			}
			stmt.execute();
      		}
		finally
		{ 
	      		// Each cleanup step swallows its own exception, so a close failure never replaces
	      		// an error from the try block, and the connection is still released when closing
	      		// the statement fails.
	      		try { if (stmt != null) stmt.close(); } catch(Exception pstmte) { }
	     		try { if (conn != null) cache.releaseConnection(conn); } catch(Exception dbae) { }
		}
		
		// Exit tracing is reached only when the statement succeeded; exceptions propagate to the
		// caller without an exit record.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD);
        	}
 	}
 
	/**
	 * Inserts one new row built from the config's IDs, serialized properties and enabled flag,
	 * under the given user or the default one.
	 */
	static public void newProbeConfig(ProbeConfig probeConfig, String user) throws Exception
	{
		final String METHOD = "newProbeConfig";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, probeConfig, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}

		String sql = "INSERT INTO PROBE_CONFIG (USERID, CONTROLLER_ID, PROBE_ID, CONFIG_ID, SCHEDULE_ID, PROPS, IS_ENABLED, APP_ID) " +
		             "VALUES(?,?,?,?,?,?,?,?)";
	
		execute(probeConfig, sql, user, true);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD);
        	}
	}

	/**
	 * Rewrites every column of the rows whose APP_ID matches, including USERID, so an update under
	 * a different user moves those rows to that user. Zero matching rows is not treated as an
	 * error; the statement just changes nothing.
	 */
	static public void updateProbeConfig(ProbeConfig probeConfig, String user) throws Exception
	{
		final String METHOD = "updateProbeConfig";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, probeConfig, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}
		
		String sql = "UPDATE PROBE_CONFIG SET USERID=?, CONTROLLER_ID=?, PROBE_ID=?, CONFIG_ID=?, SCHEDULE_ID=?, PROPS=?, " + 
		             " IS_ENABLED=? WHERE APP_ID=?";
		
		execute(probeConfig, sql, user, true);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD);
        	}
	}

	/**
	 * Deletes only the rows matching both the config's app ID and the user, then frees the GPSMASK
	 * entries of the config's probe; the GPSMASK update runs even when no PROBE_CONFIG row was
	 * deleted.
	 */
	static public void removeProbeConfig(ProbeConfig probeConfig, String user) throws Exception
	{
		final String METHOD = "removeProbeConfig";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, probeConfig, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}
		
		String sql = "DELETE FROM PROBE_CONFIG WHERE APP_ID=? AND USERID=?";
		
		execute(probeConfig, sql, user, false);
		
		updateGPSMaskTable(probeConfig);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD);
        	}
	}
	/**
	 * Sets ID to FREE on each GPSMASK row whose ID equals the probe component ID as held on the
	 * config, not the generic form that execute stores. It uses its own pooled connection, so it
	 * runs as a separate statement from the delete before it.
	 */
	private static void updateGPSMaskTable(ProbeConfig probeConfig) throws Exception
	{
		final String CLASS = ProbeConfigUtil.class.getName();
		final String METHOD = "updateGPSMaskTable";
		
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement stmt = null;
		ConnectionCache cache = null;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
	      TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD, probeConfig);
	    }
		String sql = "UPDATE GPSMASK SET ID=\'FREE\' WHERE ID=?"; //$NON-NLS-1$
		try
		{
			dba = new DbAccess(driver_, url_, dbUser_, dbPassword_);
			cache = ConnectionCache.getInstance(driver_, url_, dbUser_, dbPassword_);
			conn = cache.getConnection();
			stmt = dba.prepareStatement(conn, sql);
			stmt.setString(1, probeConfig.getProbeComponentID());
			stmt.execute();
      	}
		finally
		{ 
	      		try { if (stmt != null) stmt.close(); } catch(Exception pstmte) { }
	     		try { if (conn != null) cache.releaseConnection(conn); } catch(Exception dbae) { }
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
	    	TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD, probeConfig);
	    }
	}


	/**
	 * Reads the user's configs before deleting them, because after the DELETE those rows, and with
	 * them the probe IDs needed to free GPSMASK entries, are gone.
	 */
	static public void removeAllProbeConfig(String user) throws Exception
	{
		final String METHOD = "removeAllProbeConfig";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}
		
		ProbeConfigList probeConfigListByUser = getAllProbeConfig(user);
		String sql = "DELETE FROM PROBE_CONFIG WHERE USERID=?";
		
		execute(null, sql, user, false);
		
		// A failure while freeing one entry ends the loop after the delete has already run, so the
		// entries that come later are not freed.
		while(probeConfigListByUser.hasNext())
		{
			updateGPSMaskTable(probeConfigListByUser.next());
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD);
        	}
	}


	/**
	 * Maps the first row of the result to a ProbeConfig and returns null when nothing matches;
	 * further rows are ignored. Null ID columns become empty strings, and PROPS is parsed back
	 * from XML by PropertyUtil.
	 */
	static private ProbeConfig getProbeConfigFromDB(String sql)  throws Exception
	{	  	
		final String METHOD = "getProbeConfigFromDB";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, sql);
        	}

		DbAccess dba = null;
		ConnectionCache cache = null;
		DbRowSet rs = null;

		cache = ConnectionCache.getInstance(driver_, url_, dbUser_, dbPassword_);
		// The cache runs the query and returns a row set, so no statement or connection is handled
		// in this method.
		rs = cache.getRowSet(sql);
	
		//no matching rows
		if(rs.getRowCount() == 0) 
		{
			return null;
		}

		//process the single row
		if (rs.next())
		{
			String contID = null;
			String probeID = null;
			String configID = null;
			String schedID = null;
			String appID = null;

			contID = (String)rs.getObject("CONTROLLER_ID"); //$NON-NLS-1$
			if(contID == null)
			{
				contID = ""; //$NON-NLS-1$
			}
			probeID = (String)rs.getObject("PROBE_ID"); //$NON-NLS-1$
			if(probeID == null)
			{
				probeID = ""; //$NON-NLS-1$
			}
			appID = (String)rs.getObject("APP_ID");//$NON-NLS-1$
			if(appID == null)
			{
				appID = ""; //$NON-NLS-1$
			}
			configID = (String)rs.getObject("CONFIG_ID"); //$NON-NLS-1$
			if(configID == null)
			{
				configID = ""; //$NON-NLS-1$
			}
			schedID = (String)rs.getObject("SCHEDULE_ID"); //$NON-NLS-1$
			if(schedID == null)
			{
				schedID = ""; //$NON-NLS-1$
			}
			
			String xmlProps = (String)rs.getObject("PROPS"); //$NON-NLS-1$
			Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
		
			ProbeConfig cfg = new ProbeConfig(contID, probeID, appID, configID, schedID, props);
		
			return cfg;
		} 
		else 
		{	 
			// Reached only when the row count was positive but the cursor yields no row.
			throw new SQLException("No such element exception: SQL: " + sql); //$NON-NLS-1$
		}
	}

	/**
	 * Uses the same column mapping as getProbeConfigFromDB but keeps every row, in row-set order;
	 * an empty list, not null, means no match.
	 */
	static private ProbeConfigList getProbeConfigListFromDB(String sql)  throws Exception
	{	  	
		
		DbAccess dba = null;
		DbRowSet rs = null;
		ConnectionCache cache = null;
		
		ProbeConfigList result = new ProbeConfigList();

		cache = ConnectionCache.getInstance(driver_, url_, dbUser_, dbPassword_);
		rs = cache.getRowSet(sql);

	
		//no matching rows
		if(rs.getRowCount() == 0) 
		{
			return result;
		}

		while(rs.next())
		{
			String contID = null;
			String probeID = null;
			String configID = null;
			String schedID = null;
			String appID = null;

			contID = (String)rs.getObject("CONTROLLER_ID"); //$NON-NLS-1$
			if(contID == null)
			{
				contID = ""; //$NON-NLS-1$
			}
			probeID = (String)rs.getObject("PROBE_ID"); //$NON-NLS-1$
			if(probeID == null)
			{
				probeID = ""; //$NON-NLS-1$
			}
			appID = (String)rs.getObject("APP_ID");//$NON-NLS-1$
			if(appID == null)
			{
				appID = ""; //$NON-NLS-1$
			}
			configID = (String)rs.getObject("CONFIG_ID"); //$NON-NLS-1$
			if(configID == null)
			{
				configID = ""; //$NON-NLS-1$
			}
			schedID = (String)rs.getObject("SCHEDULE_ID"); //$NON-NLS-1$
			if(schedID == null)
			{
				schedID = ""; //$NON-NLS-1$
			}
			
			String xmlProps = (String)rs.getObject("PROPS"); //$NON-NLS-1$
			Properties props = PropertyUtil.convertXMLtoProps(xmlProps);
		
			ProbeConfig cfg = new ProbeConfig(contID, probeID, appID, configID, schedID, props);
		
			result.add(cfg);
		}
		// first() is called on the filled list before it is returned; callers such as
		// removeAllProbeConfig then walk it with hasNext() and next().
		result.first();
		return result;
	}
	

	/**
	 * Returns the first row matching both app ID and user, or null. The values are escaped by
	 * quoteSql and written into the SQL text rather than bound; for example, app ID A'1 with a
	 * null user gives WHERE APP_ID='A''1' AND USERID= the default user.
	 */
	static public  ProbeConfig getProbeConfigByAppID(String appID, String user) throws Exception
	{
		final String METHOD = "getProbeConfigByAppID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, appID, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}
		
		String sql = "SELECT CONTROLLER_ID, PROBE_ID, APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " +  //$NON-NLS-1$
		             " FROM PROBE_CONFIG WHERE APP_ID='" + quoteSql(appID) + "' AND USERID='" + quoteSql(user) + "'"; //$NON-NLS-1$//$NON-NLS-2$

		ProbeConfig result = getProbeConfigFromDB(sql);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, result);
        	}
		return result;
	}

	/**
	 * execute stores the controller ID returned by ServiceAttribute.getGenericID, so the ID given
	 * here must be in that stored form to match; when several rows share it, only the first is
	 * returned.
	 */
	static public ProbeConfig getProbeConfigByControllerID(String probeControllerID, String user) throws Exception
	{
		final String METHOD = "getProbeConfigByControllerID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, probeControllerID, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}

		String sql = "SELECT CONTROLLER_ID, PROBE_ID, APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " +  //$NON-NLS-1$
         		     " FROM PROBE_CONFIG WHERE CONTROLLER_ID='" + quoteSql(probeControllerID) + "' AND USERID='" + quoteSql(user) + "'"; //$NON-NLS-1$//$NON-NLS-2$

		ProbeConfig result = getProbeConfigFromDB(sql);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, result);
        	}
		return result;
	}



	/**
	 * Same pattern keyed on PROBE_ID; when several of the user's rows share the probe ID, only the
	 * first is returned.
	 */
	static public ProbeConfig getProbeConfigByProbeID(String probeID, String user) throws Exception
	{
		final String METHOD = "getProbeConfigByProbeID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, probeID, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}
		
		String sql = "SELECT CONTROLLER_ID, PROBE_ID, APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " +  //$NON-NLS-1$
                     " FROM PROBE_CONFIG WHERE PROBE_ID='" + quoteSql(probeID) + "' AND USERID='" + quoteSql(user) + "'"; //$NON-NLS-1$//$NON-NLS-2$

		ProbeConfig result = getProbeConfigFromDB(sql);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, result);
        	}
		return result;
	}

	/**
	 * Many rows may share a CONFIG_ID, so this lookup and the schedule lookup return a list, which
	 * is empty when nothing matches.
	 */
	static public ProbeConfigList getProbeConfigByConfigID(String configID, String user) throws Exception
	{
		final String METHOD = "getProbeConfigByConfigID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, configID, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}
		
		String sql = "SELECT CONTROLLER_ID, PROBE_ID, APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " +  //$NON-NLS-1$
                     " FROM PROBE_CONFIG WHERE CONFIG_ID='" + quoteSql(configID) + "' AND USERID='" + quoteSql(user) + "'"; //$NON-NLS-1$//$NON-NLS-2$

		ProbeConfigList result = getProbeConfigListFromDB(sql);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, result);
        	}
		return result;
	}

	/**
	 * Keyed on SCHEDULE_ID and the user; each matching row becomes one list entry.
	 */
	static public ProbeConfigList getProbeConfigByScheduleID(String scheduleID, String user) throws Exception
	{
		final String METHOD = "getProbeConfigByScheduleID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, scheduleID, user);
        	}

		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}
		
		String sql = "SELECT CONTROLLER_ID, PROBE_ID, APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " +  //$NON-NLS-1$
          		     " FROM PROBE_CONFIG WHERE SCHEDULE_ID='" + quoteSql(scheduleID) + "' AND USERID='" + quoteSql(user) + "'"; //$NON-NLS-1$//$NON-NLS-2$

		ProbeConfigList result = getProbeConfigListFromDB(sql);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, result);
        	}
		return result;
	}

	/**
	 * Returns every config of one user; removeAllProbeConfig and updateAllProbeConfig both start
	 * from this list.
	 */
	static public ProbeConfigList getAllProbeConfig(String user) throws Exception
	{
		final String METHOD = "getAllProbeConfig";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, user);
        	}
		if((user==null) || (user.length() == 0))
		{
			user = "welnomex";
		}


		String sql = "SELECT CONTROLLER_ID, PROBE_ID, APP_ID, CONFIG_ID, SCHEDULE_ID, PROPS " +  //$NON-NLS-1$
			     " FROM PROBE_CONFIG WHERE USERID='" + quoteSql(user) + "'"; //$NON-NLS-1$//$NON-NLS-2$

		ProbeConfigList result = getProbeConfigListFromDB(sql);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, result);
        	}
		return result;
	}

	/**
	 * Builds a probeconfig element whose componentid, probeid, appid, configid and scheduleid
	 * attributes hold the config's IDs as they are, wrapping the properties XML from PropertyUtil;
	 * a null config gives an empty string.
	 */
	static public String convertToXML(ProbeConfig cfg)
	{
		if(cfg == null)
		{
			return ""; //$NON-NLS-1$
		}
		StringBuffer result = new StringBuffer();
		result.append("<probeconfig componentid=\"" + cfg.getControllerComponentID() + "\" probeid=\"" + cfg.getProbeComponentID() + //$NON-NLS-1$ //$NON-NLS-2$
			       "\" appid=\"" + cfg.getAppID() + "\" configid=\"" + cfg.getConfigID() + "\" scheduleid=\"" + cfg.getScheduleID() + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		result.append(PropertyUtil.convertPropstoXML(cfg.getDetail()));
		result.append("</probeconfig>"); //$NON-NLS-1$

		return result.toString();
	}


	/**
	* determines if data collectors are configured for a gateway
	* 
	* @param contID - controller ID of the gateway
	* @param user - username
	*
	* @return - true if data collectors are configured, false otherwise
	*
	*/
	static public boolean isDCConfigured(String contID, String user) 
	{
		final String METHOD = "isDCConfigured";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, contID, user);
        	}

		// Starts false, so any failure below, caught as Throwable and traced, reports the gateway
		// as having no collectors instead of throwing.
		boolean result = false;

		try
		{
			// As in the other lookups, a null or empty user falls back to the default user.
			if((user==null) || (user.length() == 0))
			{
				user = "welnomex";
			}
			// Only whether a row exists matters here; the selected columns are never read.
			String sql = "SELECT CONTROLLER_ID, PROBE_ID " +  //$NON-NLS-1$
			             " FROM PROBE_CONFIG WHERE USERID='" + quoteSql(user) + "' AND CONTROLLER_ID='" + quoteSql(contID) + "'"; //$NON-NLS-1$ //$NON-NLS-2$
	        
			DbAccess dba = null;
			DbRowSet rs = null;
			ConnectionCache cache = ConnectionCache.getInstance(driver_, url_, dbUser_, dbPassword_);
			rs = cache.getRowSet(sql);
			// A null row set counts as no match, like an empty one.
			if((rs != null) && (rs.getRowCount() > 0))
			{
				result = true;
			}
		}
		catch(Throwable exc)
		{
			TRC_LOGGER.log(LogLevel.ERROR, ProbeConfigUtil.class.getName(), METHOD);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            		TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD, result);
        	}
		return result;
	}
	/**
	* Updates values of or inserts virtual e props to PROBE CONFIG properties
	* 	 
	*/
	public static void updateAllProbeConfig() 
	{

		// Only the default user's configs are rewritten; configs stored under other users keep
		// their old VE settings.
		final String METHOD = "updateAllProbeConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD);
		}

		try
		{
			String user = "welnomex";
			ProbeConfigList configList = getAllProbeConfig(user);

			while(configList.hasNext())
			{

				// get the probe config one by one

				ProbeConfig probeConfig = configList.next(); 

				// get the properties of each probeconfig
				Properties props = probeConfig.getDetail();


				//insert new virtual probe parameters or update the values o existng ones

				props.setProperty("VE_HOST", veHost); //$NON-NLS-1$
				props.setProperty("VE_PORT", vePort); //$NON-NLS-1$

				// set the properties to probeconfig

				probeConfig.setDetail(props);

				// Update the database PROBE_CONFIG table

				updateProbeConfig(probeConfig,user);

			}
		}
		catch(Throwable exc)
		{
			TRC_LOGGER.log(LogLevel.ERROR, ProbeConfigUtil.class.getName(), METHOD);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, ProbeConfigUtil.class.getName(), METHOD);
		}
	}

}
