package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

public class KernelRMIDelegate 
    implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant
{
    private boolean disableControllerOptimization_ = false;	
	
    // Probe information per component ID, gathered in an optimized way
    Hashtable probeInfoDB;
    
       
    private static String driver = null;
    private static String url  = null;
    private static String dbUser = null;
    private static String dbPassword = null;
    private Properties properties;
	
	
    /**
     * This method returns Controller info either by going out
     * to fetch it or by looking up from an internal database (local
     * cache).
     */
    private Hashtable getControllerInfo(Object controllerObj, 
            ServiceAttribute attr,
            Object leaseExt)
    {
        final String METHOD = "getControllerInfo";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
                    METHOD, controllerObj, attr);
        }
        
        Hashtable result = null;
        
        try {
        	// try to get the data from the DB,
        	// this behavior is controlled with a flag
        	if (!disableControllerOptimization_) {
        		String compID = attr.getComponentID();
        		if (compID != null) {
        			// lookup the probeInfo database
        			ControllerAVMData avmD = (ControllerAVMData)probeInfoDB.get(compID);
        			if (avmD != null) {
        				result = avmD.getDCInfoTable();
        			}
        		}
        		if (result == null) {
        			// try to extract from the lease object
        			result = ControllerAVMData.extractDCInfoTable(leaseExt);
        		}
        	}
        	
			if(result != null){
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Got DC Info from Lease Object for : " + attr);
			}
        	
        	// if not found
        	if (result == null) {
            	// getInfo("DCINFO") is looked up by reflection, so the controller needs no common
            	// type. A controller without that method throws here, and the catch falls back to
            	// getOldProbeInfo.
            	Class cls = controllerObj.getClass();
            	Method meth = cls.getMethod("getInfo", String.class);
            	result = (Hashtable)meth.invoke(controllerObj, "DCINFO");
        	}
        	if (result != null) {
            String prodVer = (String)result.get("PRODUCT_VERSION");           
                result.put("PRODUCT_VERSION", prodVer);
                String probeId= (String)result.get("PROBE_ID");
                if(probeId == null || probeId.equals("")){
                    System.out.println("NewConfig, Probe ID is null");
                } 
        	} else {
        		// try the old getXXX calls
        		result = getOldProbeInfo(controllerObj, attr);
        	}
            
        } catch (Throwable exc) {
        	// try the old way
        	result = getOldProbeInfo(controllerObj, attr);
        }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        
        return result;
    }
    
	
	/**
	 * Builds the same kind of table that DCINFO returns, using the older individual getters.
	 * Returns null for a null proxy. If any getter before the table is created is missing or
	 * fails, it also returns null.
	 */
	private Hashtable getOldProbeInfo(Object proxyObject,
			ServiceAttribute attr) {
		Hashtable result = null;
		final String METHOD = "getOldProbeInfo";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, proxyObject,
					attr);
		}
		if (proxyObject == null) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		}
		try {
			// get them all
			Class cls = proxyObject.getClass();
			java.lang.reflect.Method method1 = cls.getMethod("getAdminServerName");
			java.lang.reflect.Method method2 = cls.getMethod("getAppServerName");
			java.lang.reflect.Method method3 = cls.getMethod("getListeningPort");
			java.lang.reflect.Method method4 = cls.getMethod("getAppServerInfo");
			java.lang.reflect.Method method5 = cls.getMethod("getJREInfo");
			String adminServerName = (String) method1.invoke(proxyObject);
			String appServerName = (String) method2.invoke(proxyObject);
			String port = (String) method3.invoke(proxyObject);
			Object serverInfo = method4.invoke(proxyObject);
			Object jreInfo = method5.invoke(proxyObject);
			// serverInfo and jreInfo are also accessed by reflection. A null from getAppServerInfo
			// or getJREInfo throws here and ends in the catch.
			java.lang.reflect.Method method6 = serverInfo.getClass()
					.getMethod("getProductVersion");
			java.lang.reflect.Method method7 = jreInfo.getClass().getMethod(
					"getMinimumHeapSize");
			java.lang.reflect.Method method8 = jreInfo.getClass().getMethod(
					"getMaximumHeapSize");
			String appServerVersion = (String) method6
					.invoke(serverInfo);
			// The heap getters must return Long, because the cast unboxes. The values are stored
			// below as decimal strings.
			long minHeap = ((Long) method7.invoke(jreInfo)).longValue();
			long maxHeap = ((Long) method8.invoke(jreInfo)).longValue();
			// The table is created only after all five getters have succeeded. A failure from
			// getProbeId onward returns the partly filled table.
			result = new Hashtable();
			result.put("APPS_PLATFORM", attr.getAppServerPlatform());
			java.lang.reflect.Method meth = cls.getMethod("getProbeId", null);
			String probeId = (String) meth.invoke(proxyObject, null);
			if (probeId == null || probeId.equals("")) {
				System.out.println("OldConfig, Probe ID is null");
			}
			result.put("PROBE_ID", probeId);
			result.put("ADMIN_SERVER_NAME", adminServerName);
			result.put("APPSERVER_NAME", appServerName);
			result.put("CONTROLLER_PORT_RANGE", port);
			result.put("PLATFORM", attr.getPlatform());
			result.put("IP_ADDRESS", attr.getHost());
			result.put("PRODUCT_VERSION", appServerVersion);
			result.put("MIN_HEAP", minHeap + "");
			result.put("MAX_HEAP", maxHeap + "");
			result.put("CONFIG_USER", "probeuser");
		} catch (Throwable exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this,
					"getOldProbeInfo", exc);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}
    
    
    /**
     * This method will generate the GPS mask for the given probeId.
     * An existing mask for the probe is re-used, otherwise a FREE mask
     * is taken or a new one is calculated.
     * In case of an error in generating the GPS Mask it does not throw
     * and returns the mask found so far.
     */
	protected int generateGPSMask( String probeId ) {
		final String METHOD = "generateGPSMask";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeId);
		}
		if ( StringUtil.isEmpty(probeId) ) {
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
			}
			return 0;
		}
		DbAccess dba = null; 
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		DbPreparedStatement queryMaskPstmt = null;

		Integer maskInt = null;
		int mask = 0;
		ConnectionCache cache = null;
		
		// First check, if this probeId is already present in the db then just return
		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword); 
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
			conn = cache.getConnection();
			
			// A probe that already owns a mask always gets the same value back. This keeps masks
			// stable across calls.
			String sql = "SELECT * FROM GPSMASK WHERE ID=?";
			queryMaskPstmt = dba.prepareStatement(conn, sql);
			queryMaskPstmt.setString(1, probeId);
			ResultSet rs = queryMaskPstmt.executeQuery();
			if ( rs != null && rs.next() ) {
				mask = rs.getInt("MASK");
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
							"Re-using the Mask : "+new Integer(mask) +", for the probe Id : "+probeId);
				} 
				return mask;
			}
		} catch ( SQLException ex ) {
			TRC_LOGGER.exception(LogLevel.ERROR, this,
					"generateGPSMask", ex);
			MSG_LOGGER.message(LogLevel.ERROR, this,"generateGPSMask", "CYNK0069E", ex);
			 
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
			//this is just a text string so no need for Arguments
			MSG_LOGGER.message(LogLevel.WARN, this, "generateGPSMask",
					"CYNK0054W", ex);
		}
			 
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				 TRC_LOGGER.exit(LogLevel.DEBUG_MID, 
						 this, METHOD, new Integer(mask));
			 }
			 return mask;
		   }
		finally {
			try {
				if ( queryMaskPstmt != null ) queryMaskPstmt.close();
			} catch ( Exception pstmte ) {}
			try {
			
				
				cache.releaseConnection(conn);
                
            } catch ( Exception ex ) {}
		}

		// The trailing space lets the row-limit clause be appended directly below.
		String sql1 = "SELECT MASK FROM GPSMASK WHERE ID='FREE' ";

		String sql2 = "UPDATE GPSMASK SET ID=? WHERE MASK=?" ;
		
		DbPreparedStatement queryFreePstmt = null;
		DbPreparedStatement updateMaskPstmt = null;

		try {
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);	

			// for Oracle using rownum works. If any other database is in use then use the FFR
			if ( !dba.usingOracle() ) {				
				sql1 = sql1  + "FETCH FIRST 1 ROWS ONLY";
			} 
            else{
            sql1 = sql1  + "AND ROWNUM <= 1";
            }
			queryFreePstmt = dba.prepareStatement(conn, sql1.toString());

			ResultSet rs = queryFreePstmt.executeQuery();

			// If no free slot is available then calculate a new Mask. 
			if ( rs != null && rs.next() ) {
				// A FREE row is claimed by overwriting its ID with the probe ID, so its mask is
				// reused rather than a new one being consumed.
				mask = rs.getInt(1);
				updateMaskPstmt = dba.prepareStatement(conn, sql2);
				updateMaskPstmt.setString(1, probeId);
				updateMaskPstmt.setInt(2, mask);
				updateMaskPstmt.executeUpdate();
				
				TRC_LOGGER.log(LogLevel.DEBUG_MID, this,"generateMask",
                		" Using available GPSMASK :"+mask+", for probe ID : "+probeId );          		     		      		
          		 	        		
          		
			} else {
				mask = calculateMask(probeId);

				TRC_LOGGER.log(LogLevel.DEBUG_MID, this,"generateMask",
                		" Using new GPSMASK :"+mask+", for probe ID : "+probeId);
			}
		} catch(SQLException ex) {
			try {
				mask = calculateMask(probeId);
			} catch( SQLException sqlEx ) {
				
				TRC_LOGGER.exception(LogLevel.ERROR, this,"generateGPSMask",sqlEx);
				if (MSG_LOGGER.isLogging(LogLevel.WARN))
				MSG_LOGGER.message(LogLevel.WARN, this, "generateGPSMask", "CYNK0056W", sqlEx);
						 				    		
			}
		} catch(Exception e) {			
			TRC_LOGGER.exception(LogLevel.ERROR, this,"generateGPSMask",e);
		} finally {
			 try {
				if ( queryFreePstmt != null ) queryFreePstmt.close();
			} catch (Exception pstmte) {}
			try {
				if ( updateMaskPstmt != null  )updateMaskPstmt.close();
			} catch ( Exception pstmte ) {}
			try {
				
				cache.releaseConnection(conn);
            } catch ( Exception ex ) {}
		}

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(mask));
		}

		return mask;
	}

	/**
	 * This method will calculate and returns the GPS Mask to be set. Each time
	 * it will increment the counter by 1. This method is used when no GPSMASK
	 * with status FREE could be taken.
	 */
	protected synchronized int calculateMask(String probeId) 
                                            throws SQLException
                                            {
    final String METHOD = "calculateMask";
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeId);
    }

    if ( StringUtil.isEmpty(probeId) ) {
        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
        }
        return 0;
    }

    DbAccess dba = null; 
    Connection conn = null;
    DbPreparedStatement probePstmt = null;
    DbPreparedStatement maskPstmt = null;
	DbPreparedStatement queryGPSMask = null;
	DbPreparedStatement queryMaxGPSMask= null;

    ConnectionCache cache = null;
    Integer maskInt = null;
    int mask = 0;

    try {
           dba = new DbAccess(driver, url, dbUser, dbPassword);
           cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
           conn = cache.getConnection();

           // For all databases ensure that the rows are identified with IDs instead of rows.
           //
           // Table should look like following,
           // ID			MASK
           // Probe_1		 1
           // Probe_2		 2
           // Probe_3		 3
           // ...        ....
           // GPSCOUNTER   4  (This contains next mask)
           // 
           
           String sql = "SELECT * FROM GPSMASK WHERE ID='GPSCOUNTER'";
           String insertSql = "INSERT INTO GPSMASK(ID, MASK) VALUES(?,?)";
           queryGPSMask = dba.prepareStatement(conn, sql);
           ResultSet rs = queryGPSMask.executeQuery();
           // Counter row present. Example: counter 4 gives this probe 4 and updates the counter to
           // 5.
           if ( rs != null && rs.next() ) {
               // Get the value of mask to return	
               mask = rs.getInt("MASK");

               // because of two entries the db integrity may be violated. so use rollback  when exception comes.
               conn.setAutoCommit(false);

               // Insert probeid and current value of mask
               probePstmt = dba.prepareStatement(conn, insertSql);
               probePstmt.setString(1, probeId);
               probePstmt.setInt(2, mask);
               // The increment happens after the probe's value is bound, so the probe keeps the
               // old value and the counter receives the new one.
               mask++;


               // Update GPSCOUNTER with the new value of counter
               String updateMaskCounterSql = "UPDATE GPSMASK SET MASK = ?  WHERE ID=?";
               maskPstmt = dba.prepareStatement(conn, updateMaskCounterSql);
               maskPstmt.setString(2, "GPSCOUNTER");
               maskPstmt.setInt(1, mask);
               maskPstmt.executeUpdate();
               probePstmt.executeUpdate();
               // The counter update and the probe insert commit together. On SQLException both are
               // rolled back in the catch.
               conn.commit();
           } else {
               // The entry in the table is not present. So create the entry.

               // get the Max mask then increment by 1 and insert the value with "GPSCOUNTER" as ID.
               String getMaxMaskCounterSql = "SELECT MAX(MASK) FROM GPSMASK";

               // No counter row yet. It is seeded from the highest stored mask. Example: MAX(MASK)
               // of 7 gives the probe 8 and inserts GPSCOUNTER with 9.
               queryMaxGPSMask = dba.prepareStatement(conn, getMaxMaskCounterSql);

               ResultSet resultSet = queryMaxGPSMask.executeQuery();

               if ( resultSet != null && resultSet.next() ) {
                       // On an empty table, MAX returns SQL NULL, which getInt reads as 0, so the
                       // first probe gets 1.
                       mask = resultSet.getInt(1) + 1;
               } else {
                       mask = 1;
               }

               // Insert ID and corresponding MASK into table
               // because of two entries the db integrity may be violated. so use rollback when exception comes.
               conn.setAutoCommit(false);

               probePstmt = dba.prepareStatement(conn, insertSql);
               probePstmt.setString(1, probeId);
               // Post-increment: the probe gets the current value and GPSCOUNTER gets the value
               // plus one.
               probePstmt.setInt(2, mask++);

               maskPstmt = dba.prepareStatement(conn, insertSql);
               maskPstmt.setString(1, "GPSCOUNTER");
               maskPstmt.setInt(2, mask);

               probePstmt.executeUpdate();
               maskPstmt.executeUpdate();
               conn.commit();
           }

    } catch(SQLException ex) {
           try {
                   // Undoes a half-written pair of rows, so the counter and the probe rows stay
                   // consistent.
                   conn.rollback();
           } catch( Exception dbae ) {}
           TRC_LOGGER.exception(LogLevel.ERROR, this, "calculateMask", ex);
           MSG_LOGGER.message(LogLevel.ERROR, this, "calculateMask",
                           "CYNK0069E", ex);
               			
    } catch(Exception ex) {
           TRC_LOGGER.exception(LogLevel.ERROR, this, "calculateMask", ex);
           
               			
    } finally {
           try {
               if ( probePstmt != null )  probePstmt.close();
           } catch ( Exception pstmte ) {}
           try {
            if ( maskPstmt != null ) maskPstmt.close();
           } catch ( Exception pstmte ) {}
		   try {
		   if ( queryGPSMask != null ) queryGPSMask.close(); 
		   }catch ( Exception pstmte ) {} 
		   try {
	   	   if ( queryMaxGPSMask != null ) queryMaxGPSMask.close(); 
	   	   }catch ( Exception pstmte ) {} 		      
           try {
                  	if ( conn != null ) cache.releaseConnection(conn);
           } catch ( Exception dbae ) {}
    }
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(mask));
    }
    return mask;
} 
	
	/**
	 * This method will check the validity of the generated Mask and if its length
	 * is less than the length specified by "gps.gpsMaskLength" (default 10) then 
	 * it will pad zeros in the front  So that all the masks generated will have 
	 * the same length. If the mask is greater than 2 to the power of that length,
	 * then the method will return null.
	 * 
	 */
	protected String validateMask(int mask ) {
		final String METHOD = "isGPSEnabled";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, 
					this, METHOD, new Integer(mask));
		}

		String lenStr = properties.getProperty("gps.gpsMaskLength");

		int length =0;
		try{
			// A missing property (null) or non-numeric property also throws NumberFormatException,
			// so both fall back to length 10.
			length = Integer.parseInt(lenStr);
		}catch (NumberFormatException nfe){
			length = 10;
		}

		// With the default length of 10, maxMask is 1024. Only masks greater than that return
		// null.
		int maxMask = (int)Math.pow(2,length);

		// If exceeds the maximum value  return null
		if ( mask > maxMask ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
			return null;
		}

		//  Get the binary string rep of the number
		String binString = Integer.toBinaryString( mask );

		//  Pad zeros to cover the gap between the length of the actual string
		// and the required binary string
		// for example, 5 -> 0000000101 ( + 7 zeros )
		if ( binString.length() < length ) {
			StringBuffer buf = new StringBuffer(binString);
			int diff = length - binString.length();
			for ( int i =  0; i < diff; i++ ) {
				// Left-pads to the full width. Example: with length 10, a mask of 5 gives "101"
				// plus seven leading zeros.
				buf.insert(0, '0');
			}
			binString = buf.toString();
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, binString);
		}

		return binString;
	} 

	/**
	 * Calls generateGPSMask method only if GPS is enabled and the configuration
	 * has no GPSMASK yet. The mask is then stored with updateProbeConfig. 
	 */
	protected void checkAndUpdateGPSInProbeConfig(ProbeConfig config, String user)
                                                   throws RemoteException {
		final String METHOD = "isGPSEnabled";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, config, user );
		}
		if ( config == null  ){
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
			}
			return;
		}	

		if( !isGPSEnabled() ){
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
			}
			return;
		}

		Properties detail = config.getDetail();	

		String gpsMask = detail.getProperty("GPSMASK");
		if ( !StringUtil.isEmpty(gpsMask) ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
			}
			return;
		}
		
		// The probe component ID is the key in the GPSMASK table, so the same probe maps to the
		// same row.
		int mask = generateGPSMask( config.getProbeComponentID() );

		// validate and normalize the mask
		String maskString = validateMask(mask);

		// put the mask in the probe configuration
		detail.setProperty("GPSMASK", maskString);

		// make an entry into db as well.
		updateProbeConfig(config, user);

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
		}
	}
}
