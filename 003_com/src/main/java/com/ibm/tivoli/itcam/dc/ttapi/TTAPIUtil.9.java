package com.ibm.tivoli.itcam.dc.ttapi;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedFakeDataSource;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedSQLConnection;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedSQLStatement;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import ttapi4j.Event;
import ttapi4j.Server;

/**
 * TTAPI Util class provides set of utility methods to
 * generate TTAPI events 
 */

public class TTAPIUtil extends DefaultTTAPIImpl
{	
	private static final IExtendedLogger TRC_LOGGER;
	
    private static boolean maxTracing;
    
    private Server ttasServer = null;
    private String serverIP = "127.0.0.1";
    
    private Map processCtxMap = new HashMap();
	
	private boolean ttasServerReady =false;	
	
	private IJDBCHelper jdbcHelper=null;
	
	private boolean bEnableOPM = false;
	private boolean bEnableClientInfoReset = false;
	
	static
	{
		TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");
        maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
	}
	
	/**
	 * Generate End of JDBC event to terminate any active JDBC business transaction
	 * @param sql - JDBC SQL 
	 * @param dsName - dsName for which SQL was run
	 * @return - true - ATC - OK
	 * 			  false - otherwise
	 */
	
	public boolean generateSQLEnd(String sql, String dsName) 
	{
		// Returns false, with nothing recorded, until the server is ready, outside a transaction,
		// or without a data source name.
		if ( ! ttasServerReady )
			return false;
		// A JDBC call outside a Transaction
	    if (!isInTxn ()) 
		{
			return false;
	    }			
		
	    // Without a data source name there is nothing to finish
	    if ( dsName == null || dsName.trim().length() == 0 )
	    	return false;

	    //
        // When the OPM is involved, we need to take care of the 
        // processing within the SQLEnd
        if ( bEnableOPM && bEnableClientInfoReset && isDSMonitoredByCMX(dsName))
        {
                // With OPM and client info reset both on, a monitored data source is finished
                // through the OPM helper instead of the aggregator. It reports true even if no
                // connection or helper is found.
                processOPMSQLEnd(sql, dsName);
                return true;
        }
        //
       
	    String errorMsg = null;

        // Any exception recorded on this thread marks the nested request as failed. The message is
        // used, or the class name when the message is null, so a failure always carries text.
        Throwable t = ThreadContextStore.getInstance().getException();
        if ( t != null )
        {
        	errorMsg = (t.getMessage() == null) ? t.getClass().getName() : t.getMessage();
        }
		
		getJDBCAggregator().nestedRequestFinished(dsName, System.currentTimeMillis(), errorMsg);
		return true;		
	}	
	
	/**
	 * Set the VEInformation in 
	 * Process Context Map
	 * @param veHost
	 * @param vePort
	 * @param props
	 * @return boolean
	 *   always true
	 */
	public boolean setVEInfo(String veHost, String vePort, Properties props)
	{
		final String methodName = "setVEInfo(String veHost, String vePort, Properties props)";
		
		
        if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
		
		// VE host and port are stored under the keys "veHost" and "vePort". Null values are stored
		// as given.
		if(processCtxMap != null)
		{
			processCtxMap.put("veHost", veHost);
			processCtxMap.put("vePort", vePort);
			TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Updated Process Ctx Map = " + 
					processCtxMap.toString() );
		} else
		{
			TRC_LOGGER.log(LogLevel.WARN, this, methodName, "Process Ctx Map is null; VE information cannot be updated");
		}

        if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
		return true;
	}	

	/**
	 * Load the JDBCHelper class named by a system property; this class should
	 * implement IJDBCHelper. If no class is named, no helper is used.
	 * 
	 * */
	private void loadJDBCHelper()
	{
		final String methodName = "loadJDBCHelper()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName);
		
		// A missing or empty property leaves jdbcHelper null. Any load or invoke failure is logged
		// at INFO and also leaves the field unset.
		String jdbcHelperImplClass = System.getProperty("com.ibm.tivoli.itcam.dc.ttapi.jdbc.helper");
		if ((jdbcHelperImplClass != null) && (jdbcHelperImplClass.length() != 0)){
			
			try {
			        Class clsHelper = Class.forName(jdbcHelperImplClass);
		                if ( clsHelper != null){
		                    	// getInstance is invoked as a static no-argument factory, and its
		                    	// result must implement IJDBCHelper or the cast fails into the
		                    	// catch.
		                    	Method meth = ProbeUtils.getMethod(clsHelper, "getInstance",null );
		                    	jdbcHelper = (IJDBCHelper) meth.invoke(clsHelper, null);  
			                TRC_LOGGER.log(LogLevel.INFO, this, methodName, jdbcHelperImplClass +
					                 " is loaded.");  
		                }
			}catch (Throwable exc) {
		           TRC_LOGGER.log(LogLevel.INFO, this, methodName, "Failed to load " + 
		        		         jdbcHelperImplClass + " Exception: " + exc.toString());
		        }
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
		        
			return;
		}
		jdbcHelper = null;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName);
	}
	
	/**
	 * 
	 * @param mode - connection mode; in mode 1 the JDBC helper may unwrap the connection
	 * @param operation - JDBC operation; 0 is a get connection
	 * @param beforeORafter - before or after the call
	 * @return - true -if the handling is OK
	 *           false - otherwise
	 */
	
	public boolean handleJDBCConnection(int mode, int operation, int beforeORafter) 
	{
        final String METHOD = "handleJDBCConnection(int mode, int operation, " + 
                "int beforeORafter)";

        if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, 
                    "mode = " + mode, 
        			" operation = " + operation +  " beforeOrAfter = " + beforeORafter);
        
		if ( ! ttasServerReady )
		{
            if (maxTracing)
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return false;
		}
		
		// Get context information
		
		ThreadContextStore tcs = ThreadContextStore.getInstance();
		// Context slot 1 holds the data source name and slot 2 the connection object.
		String dsName = (String) tcs.getContextInfo (1);
		Object connObj = (Object) tcs.getContextInfo (2);
		
		// Something bad has happened.
		if (connObj == null || dsName == null || dsName.trim().length() == 0)
		{
            if (maxTracing)
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return false;
		}
		
		// Operation 0 is a get connection. It refreshes the cached metadata for the data source
		// even when OPM is off.
		if (operation == 0) 
		{
			JDBCMetaDataHelper.renew(dsName, connObj);
		}
		
		//
		if (bEnableOPM && isInTxn())
		{
			Connection thisConnection = null; 
			
			if ( mode == 1)
			{
				if (jdbcHelper != null)
					thisConnection = (Connection)jdbcHelper.getJDBCImplObject(connObj);
				else
					thisConnection = (Connection)connObj;
			}
			else
			{
				thisConnection = (Connection)connObj;
			}
			
			// Falls back to the raw context object when the helper unwraps to null, so processing
			// always gets a connection.
			if ( thisConnection == null)
				thisConnection = (Connection)connObj;
			//
			// Invoke the processing only after a get connection
			// 
			if (operation == 0)
			{
				processGetConnection (dsName, thisConnection, mode);
			}
            if (maxTracing)
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return true;
		}
		else
		{
            if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		    return false;
		}
	}
	
	private IOPMIntegration loadOPMHelper(Connection conn)
	{
        final String METHOD = "loadOPMHelper()";
        
        IOPMIntegration opm = null;
		
		try
		{
			if ( conn == null)
				return opm;

			Class connClz = conn.getClass();
			// The DB2 OPM helper is only chosen for proxy connections whose class also implements
			// DB2Connection. The DB2 class is loaded through the connection's own class loader, so
			// it resolves where the driver lives. A missing class or other failure leaves null,
			// and null means no OPM processing.
			if ( Proxy.isProxyClass (connClz) )
			{
				Class db2ConnectionClz =  connClz.getClassLoader().loadClass("com.ibm.db2.jcc.DB2Connection");
				
				if ( db2ConnectionClz.isAssignableFrom(connClz) )
				{
					opm = DB2OPMHelper.getInstance();
				}
			}
		} catch (Throwable e)
		{
	        if (maxTracing)
	            TRC_LOGGER.exception (LogLevel.DEBUG_MAX, this, METHOD, e);
			 
		}
		return opm;
	}
	
	
	private void processGetConnection(String dsName, Connection conn, int mode)
	{
        final String METHOD = "processGetConnection(String dsName, java.sql.Connection conn, int mode)";
        
        if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, 
                    dsName + mode, 
                    conn);

		IOPMIntegration opmHelper = loadOPMHelper(conn);
		if ( opmHelper == null)
		{
	         if (maxTracing)
	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return;
		}
		
		// Only monitored connections are processed further
		if ( !opmHelper.isMonitored(conn))
		{
	         if (maxTracing)
	            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return;
		}
		
		
		// The helper is registered per data source before use, so generateJDBCNodeWithClientInfo
		// can later find and flush it.
		setDSOPMHelper(dsName, opmHelper);
			
		// With client info reset the helper keeps the connection itself. Otherwise a context map
		// is built now, tagged with this collector's serverIP as ClientIP, and stored per data
		// source.
		if ( bEnableClientInfoReset )
            opmHelper.setConnection(dsName, conn, mode);
        else
        {
        	Map hm = opmHelper.populateContextInfo(conn, jdbcHelper, mode);
        	hm.put("ClientIP", serverIP);
        	//
        	setJDBCConnectionContextInfo(dsName, hm);
        }
	
		if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	private void genInternalLink(String dsName, Map connCtxMap, long timestamp, boolean bTrackJDBCStart)
	{
        final String METHOD = "genInternalLink(String dsName, Map connCtxMap)";
        
        if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, dsName, connCtxMap);
	
		generateOutBoundForTopRequest(dsName);
    	
		//
		// If the timestamp is not positive, use the current time
		//
		if ( timestamp <= 0)
			timestamp = System.currentTimeMillis();
		
		//
		// start the nested JDBC request in the aggregator
		//
		getJDBCAggregator().nestedRequestStarted(dsName, System.currentTimeMillis());
    	
        if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	private String constructOPMStyleJDBCNodeName(Map stitchMap)
	{
		String opmJDBCNodeName = "";
		
		// An empty or null map gives an empty name rather than a partial one.
		if ( stitchMap == null || stitchMap.size() <= 0)
			return opmJDBCNodeName;
		//
		StringBuffer sbuf = new StringBuffer();
		//
		sbuf.append("(").
			append(stitchMap.get(IOPMIntegration.TTSTITCHING_DBSERVER_ATTRIBUTES[0])).
			append(":").append(stitchMap.get(IOPMIntegration.TTSTITCHING_DBSERVER_ATTRIBUTES[1])).
			append(" ").append(stitchMap.get(IOPMIntegration.TTSTITCHING_DBSERVER_ATTRIBUTES[2])).
		    append(") ");
		
		sbuf.append("(").
				append(stitchMap.get(IOPMIntegration.TTSTITCHING_CLIENTINFO_ATTRIBUTES[0])).append(",").
				append(stitchMap.get(IOPMIntegration.TTSTITCHING_CLIENTINFO_ATTRIBUTES[1])).append(",").
				append(stitchMap.get(IOPMIntegration.TTSTITCHING_CLIENTINFO_ATTRIBUTES[2])).append(",").
				append(stitchMap.get(IOPMIntegration.TTSTITCHING_CLIENTINFO_ATTRIBUTES[3])).append(",").
				append(stitchMap.get("SessionID")).append(",").
				append(stitchMap.get("ClientIP")).append(")");
		//
		opmJDBCNodeName = sbuf.toString();
		return opmJDBCNodeName;
	}

	
	private String constructJDBCComponentName(String dsName)
	{
		Map metaData = JDBCMetaDataHelper.get(dsName) ;
		StringBuffer sbuf = new StringBuffer();
		
		// No metadata gives an empty string. Metadata lacking either product value gives the fixed
		// text "DatabaseProduct".
		if ( metaData != null)
		{
			String s1 = (String)metaData.get("DatabaseProductName");
			String s2 = (String)metaData.get("DatabaseProductVersion");
			if ( s1 != null && s2 != null){
				sbuf.append("JDBC:").append(s1).append(":").append(s2);
			}else {				
				sbuf.append("DatabaseProduct");
			}
		}
		return sbuf.toString();
	}
	
	private String constructJDBCApplicationName(String dsName)
	{
		Map metaData = JDBCMetaDataHelper.get(dsName);
		StringBuffer sbuf = new StringBuffer();
		
		// No metadata gives an empty string. Metadata lacking either driver value gives the fixed
		// text "JDBCDriver".
		if ( metaData != null)
		{
			String s1 = (String)metaData.get("DriverName");
			String s2 = (String)metaData.get("DriverVersion");
			if ( s1 != null && s2 != null){
				sbuf.append("JDBC:").append(s1).append(":").append(s2);
			}else {
				sbuf.append("JDBCDriver");
			}
		}
		return sbuf.toString();
	}


    private void processOPMSQLStart(String sql, String dsName)
    {
        final String methodName = "processOPMSQLStart(String sql, String dsName)";
        
        if ( maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, dsName + ":" + sql);

        // Find the jdbc connection for the current sql statement/ds
        Connection proxiedConn = lookupConnection();

        if ( proxiedConn != null ) {
        	IOPMIntegration opmHelper = loadOPMHelper(proxiedConn);
        	if ( opmHelper != null )
                opmHelper.processSQLCall(proxiedConn, sql, dsName, true);
        } else if ( maxTracing )
            TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, " could not find the jdbc connection for " + dsName + ":" + sql);
  
        
        if ( maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }


    private void processOPMSQLEnd(String sql, String dsName)
    {
        final String methodName = "processOPMSQLEnd(String sql, String dsName)";

        if ( maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, dsName + ":" + sql);

        // Find the jdbc connection for the current sql statement/ds
        Connection proxiedConn = lookupConnection();

        if ( proxiedConn != null ) {
            IOPMIntegration opmHelper = loadOPMHelper(proxiedConn);
            if ( opmHelper != null )
                opmHelper.processSQLCall(proxiedConn, sql, dsName, false);
        } else if ( maxTracing )
            TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, " could not find the jdbc connection for " + dsName + ":" + sql);

        if ( maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    private Connection lookupConnection()
    {
        final String methodName = "lookupConnection()";

        if ( maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);

        Connection proxiedConn = null;

        try
        {
            ThreadContextStore tcs = ThreadContextStore.getInstance();
            // Here slot 0 holds the remembered data source and slot 2 the remembered statement.
            Object rds = (Object)tcs.getContextInfo(0);
            Object rss = (Object)tcs.getContextInfo(2);
            
            if ( rss != null)
            {
            	IRememberedSQLConnection rsc = ((IRememberedSQLStatement)rss).getRememberedSQLConnection();
                if ( rsc != null)
                {
                	Object conn = rsc.getOriginalObject();
                    if ( conn !=null && conn instanceof Connection)
                    {
                        // Through a fake data source the original object is taken as the
                        // connection unchanged; otherwise the JDBC helper, if one is loaded, may
                        // unwrap it.
                        if ( rds != null && rds instanceof IRememberedFakeDataSource)
                        	proxiedConn = (Connection)conn;
                        else
                        {
                        	if (jdbcHelper != null)
                        		proxiedConn =(Connection)jdbcHelper.getJDBCImplObject(conn);
                        	else
                        		proxiedConn = (Connection)conn;	
                        }
                    }
                    else
                    {
                        // When the remembered object is not a Connection itself, a field named
                        // jdbcConn is searched, first with deepGetField2 and then with
                        // deepGetField. If neither finds it the result stays null.
                        Object  oTmp;

                        // need to do extra digging to get to the connection information
                        oTmp = Utils.deepGetField2(conn,"jdbcConn");
                        if ( oTmp != null )
                            proxiedConn = (Connection) oTmp;
                        else {
                           oTmp = Utils.deepGetField(conn,"jdbcConn");
                           if ( oTmp != null )
                               proxiedConn = (Connection) oTmp;
                        }
                    }
                }

            }

        } catch ( Exception e) {
            if ( maxTracing )
                TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, methodName, e);
        }

        if ( maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, proxiedConn);

        return proxiedConn;
    }

    private void generateJDBCNodeWithClientInfo()
    {
        final String methodName = "generateJDBCNodeWithClientInfo()";
        
        if ( maxTracing )
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);

        
        Map dsMaps = getDSOPMHelperMap();
        if ( dsMaps == null || dsMaps.size() <=0 )
        {
            if ( maxTracing )
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        	return;
        }
        Collection coll = dsMaps.keySet();
        if ( coll == null || coll.size() <= 0)
        {
            if ( maxTracing )
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        	return;
        }
        
        // Keys are copied to an array first, so the data for each data source can be cleaned up
        // without walking the live key set.
        Object[] dsNames = (Object[]) coll.toArray();
        for (int i=0; i<dsNames.length; i++)
        {
        	IOPMIntegration opmHelper = getDSOPMHelper((String)dsNames[i]);
        	if ( opmHelper != null )
        	{
        		Map[] jdbcData = opmHelper.getJDBCAggregate((String)dsNames[i], jdbcHelper);
        		Map dbServerInfo = opmHelper.getDBServerData((String)dsNames[i]);
        		postProcessJDBCClientInfoAggregate((String)dsNames[i], dbServerInfo, jdbcData);
        		// Aggregated data is cleared only after it has been post-processed, so each batch
        		// is reported once.
        		opmHelper.cleanupJDBCData((String)dsNames[i]);
        	}
        }
        //
        if ( maxTracing )
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);

    }

	private boolean generateEventForOPM(String dsName, Map stitchMap, long ts, int eventType)
	{
		final String methodName = "generateEventForOPM(String dsName, Map stitchMap, long ts, int eventType)";
		
		if (maxTracing)
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName, new Object[] {
					dsName + " " + ts + " " + eventType, 
					stitchMap
			});
	    Event event = (Event) ttasServer.createEvent() ;
	    
	    if ( ts <= 0)
	    	ts = System.currentTimeMillis();
	    
	    long second = ts/1000;
	    // Milliseconds split into seconds plus microseconds, e.g. ts=1234567 gives second=1234 and
	    // micro=567000. Only millisecond precision survives, so micro is always a multiple of
	    // 1000.
	    int micro = ((int) (ts % 1000)) * 1000;
	    
	    event.setTimestamp(second, micro);
		// Set Vertical Link
        event.getVerticalID().setCallerID(7);
        StringBuffer sbuf = new StringBuffer();
        // The vertical link ID is built from "JDBC:", then the data source name, then the current
        // link ID.
        sbuf.append("JDBC:").append(dsName).append(getVLinkID());
        event.getVerticalID().setLinkID(Utils.processLinkID(sbuf.toString()));
        
        event.getHorizontalID().setCallerID(7);
        
        // Setting the horizontal stitching Map
        Map bStitchMap = event.getHorizontalID().getStitchIDs();

        // remove the aggregation timing entries before firing the event
        if ( stitchMap != null)
        {
        	stitchMap.remove("AGGREGATE_JDBC_START_TIMESTAMP");
        	stitchMap.remove("AGGREGATE_JDBC_TIME");
        }
        
        // The two aggregation timing keys are taken out of the caller's map itself, so the caller
        // sees them gone afterwards. A null stitchMap skips the removal but still reaches putAll.
        bStitchMap.putAll(stitchMap);
        //
        event.setType(eventType);
        //
        boolean rtn = trackEvent(event, "JDBC_OPM:" + eventType);
        
        if (maxTracing)
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName, new Boolean(rtn));
        
        return rtn;
	}
}
