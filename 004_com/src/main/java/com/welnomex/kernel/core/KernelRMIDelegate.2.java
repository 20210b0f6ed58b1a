package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.avm.ProbeAVMData;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class KernelRMIDelegate implements Kernel, CynRMIDelegate,
		KernelLocalIntf, KernelConstant {
	
	Hashtable regDB;

	Hashtable pidDB;

	Hashtable probeInfoDB;

	Hashtable indexByComponentID;

	Hashtable indexByServiceID;

	Hashtable rawProbeAVMStore;

	Hashtable indexByPAId = new Hashtable();

	Hashtable imsPStable = null;

	ServiceProxy lastPollingAgent;

	Object pollingLock = new Object();

	private static String driver;

	private static String url;

	private static String dbUser;

	private static String dbPassword;

	/**
	 * Removes every trace of a departing service: indexes, registration, PID store and per-service
	 * side tables. An unknown service ID does nothing beyond trace logging.
	 */
	public void leave(String serviceID) throws RemoteException {
		final String METHOD = "leave";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, serviceID);

		RegistrationKey key;
		key = findKeyByServiceID(serviceID);
		if (key != null) {
			// if we are in here with a PPECONTROLLER, then we need to work to
			// get rid of his orphans
			if (key.getServiceAttribute().getServiceName().equals(
					"PPECONTROLLER")) {
				// This runs before any index or regDB entry is removed, so the controller's
				// registration is still present while its orphans are handled.
				leaveOnSecondaryHeartBeat(serviceID);
			}

			// remove from indexes
			indexByComponentID.remove(key.getServiceAttribute()
					.getComponentID());
			indexByServiceID.remove(key.getServiceAttribute().getServiceID());
			// remove from db
			regDB.remove(key);

			if (key.getServiceAttribute().getServiceName().equals("PPEPUBLISH")) {
				String cid = key.getServiceAttribute().getComponentID();
				// The table maps keys to publisher component IDs, so one publisher can own several
				// keys. Every key whose value is this component ID is dropped.
				if (imsPStable.containsValue(cid)) {
					// The loop walks a copy of the keys, so removing entries from imsPStable does
					// not disturb the enumeration.
					Hashtable clone = (Hashtable)imsPStable.clone();
					Enumeration e = clone.keys();
					String ikey;
					while(e.hasMoreElements()){
						ikey = (String)e.nextElement();
						if(((String)imsPStable.get(ikey)).equals(cid)){
							imsPStable.remove(ikey);
						}
					}
				}
			}
			// The PID entry must be removed before the pidDB check below. That check only sees "no
			// clones left" once this clone's PID is gone.
			removePIDStoreElement(key.getServiceAttribute().getComponentID());
			if (key.getServiceAttribute().getServiceName().equals("PPECONTROLLER")) {
				probeInfoDB.remove(key.getServiceAttribute().getComponentID());
				// The server-table row is shared by all clones of one generic ID. It is deleted
				// only when the last controller clone for that generic ID has left.
				if (!pidDB.containsKey(ServiceAttribute
						.getGenericID(key.getServiceAttribute()
								.getComponentID()))) {
					// this was the last probe controller service
					// for this generic ID so remove row from db2 server table
					deleteProbeDataFromServerTable(key.getServiceAttribute()
							.getComponentID());

				}

			}

			if (key.getServiceAttribute().getServiceName().equals("PPEPROBE")) {
				String componentID = key.getServiceAttribute().getComponentID();
				// first, alert the PS
				alertPS(componentID, false);
				// second update data in DB2 unavail database
				String genericID = ServiceAttribute
						.getGenericID(componentID);
				// The PS alert comes first, then the database updates.
				updateUnavailDB(genericID);
				
				//Remove relationship. If the probe dies its relationship is dropped (meaning unknown controller)
				removeRelationshipByClientID(key.getServiceAttribute().getComponentID());
				//Also to update AVM Controller Manager
				String compID = key.getServiceAttribute().getComponentID();
				String probeControllerID;
				if(compID != null){
					// Probes with no recorded AVM data skip the controller update.
					ProbeAVMData probeAVMData = (ProbeAVMData)rawProbeAVMStore.get(compID);
					if(probeAVMData != null){
						probeControllerID = probeAVMData.getControllerComponentID();
						updateAVMControllerData(probeControllerID, false);
					}
				}
				// update server start time info in DC generic probe table
				try {
					// A failure here is logged and swallowed, so the rest of the leave still
					// completes.
					updateServerStartTime(genericID, null);
				} catch (Exception ex) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
							"Exception while updating server start time info from DC: "
									+ componentID);
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
				}

			}
			if (key.getServiceAttribute().getServiceName().equals(
					"POLLINGAGENT")) {
				// clearout the PA stored
				synchronized (pollingLock) {
					lastPollingAgent = null;
				}
				indexByPAId.remove(key.getServiceAttribute().getComponentID());
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.message(LogLevel.INFO, this, "leave", "CYNK0010D",
						key.getServiceAttribute().toStringArray());
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

	}

	/**
	 * Builds proxies from a snapshot of regDB. Concurrent registrations or leaves cannot break the
	 * enumeration, but they may be missed by this call.
	 */
	public ServiceProxyList getAllProxies() throws RemoteException {
		final String METHOD = "getAllProxies";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		Hashtable clone = (Hashtable) regDB.clone();
		ServiceProxyList result = new ServiceProxyList();
		Enumeration e = clone.keys();
		RegistrationKey key;
		while (e.hasMoreElements()) {
			key = (RegistrationKey) e.nextElement();
			ServiceProxy proxy = new ServiceProxy((MarshalledObject) clone
					.get(key), key.getServiceAttribute(), key
					.getServiceContract());
			result.add(proxy);
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.message(LogLevel.INFO, this, "getAllProxies",
						"CYNK0011D", key.getServiceAttribute().toStringArray());

		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return result;
	}

	/**
	 * Same snapshot approach as above, keeping only services whose name equals serviceName
	 * exactly.
	 */
	public ServiceProxyList getAllProxies(String serviceName)
			throws RemoteException {
		final String METHOD = "getAllProxies";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, serviceName);

		Hashtable clone = (Hashtable) regDB.clone();
		ServiceProxyList result = new ServiceProxyList();
		Enumeration e = clone.keys();
		RegistrationKey key;
		while (e.hasMoreElements()) {
			key = (RegistrationKey) e.nextElement();
			if (key.getServiceAttribute().getServiceName().equals(serviceName)) {
				ServiceProxy proxy = new ServiceProxy((MarshalledObject) clone
						.get(key), key.getServiceAttribute(), key
						.getServiceContract());
				result.add(proxy);
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.message(LogLevel.INFO, this, "getAllProxies",
							"CYNK0011D", key.getServiceAttribute()
									.toStringArray());

			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * The match is a plain prefix test on the component ID. Any component ID beginning with
	 * genericID is returned. A null genericID gives an empty list.
	 */
	public ServiceProxyList getAllClones(String genericID)
			throws RemoteException {
		// returns a ServiceProxyList for all the clones associated
		// with the given generic ID
		final String METHOD = "getAllClones";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, genericID);
		}

		ServiceProxyList result = new ServiceProxyList();
		// A null genericID would throw inside startsWith, so an empty list is returned instead.
		if (genericID == null) {
			// safety check
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		}
		Hashtable clone = (Hashtable) regDB.clone();

		// otherwise, collect every registration whose component ID starts with the generic ID
		Enumeration e = clone.keys();
		RegistrationKey key;

		while (e.hasMoreElements()) {
			key = (RegistrationKey) e.nextElement();
			if (key.getServiceAttribute().getComponentID().startsWith(
					genericID)) {
				ServiceProxy proxy = new ServiceProxy((MarshalledObject) clone
						.get(key), key.getServiceAttribute(), key
						.getServiceContract());
				result.add(proxy);
				ServiceAttribute attr = key.getServiceAttribute();

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER
							.message(
									LogLevel.INFO,
									this,
									"getAllClones",
									"CYNK0012D",
									new String[] {
											genericID,
											attr.getServiceName(),
											attr.getComponentID(),
											attr.getPlatform(),
											attr.getHost() + ":"
													+ attr.getPort() });
			}
		}
		if (result.size() == 0 && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.message(LogLevel.INFO, this, "getAllClones",
					"CYNK0013D", genericID);
		
		return result;

	}

	/**
	 * Builds clone IDs from the PID list stored under genericID in pidDB. For example, genericID
	 * "A" with PIDs "12" and "40" gives "A.12" and "A.40". The result is empty for a null or
	 * unknown genericID.
	 */
	public ArrayList getAllClonesID(String genericID) throws RemoteException {
		final String METHOD = "getAllClonesID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER
					.entry(LogLevel.DEBUG_MID, this, METHOD, genericID);
		}

		ArrayList result = new ArrayList();

		if (genericID == null) {
			// safety check
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		}
		Hashtable clone = (Hashtable) pidDB.clone();
		Object obj = clone.get(genericID);
		if (obj != null) { // will be null if no clones exist
			Vector pidList = (Vector) obj;
			Enumeration e = pidList.elements();
			String pid;
			while (e.hasMoreElements()) {
				pid = (String) e.nextElement();
				result.add(genericID + "." + pid); // each clones ID is
				// genericID.PID

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER
							.message(LogLevel.INFO, this, "getAllCloneIDS",
									"CYNK0014D", new String[] {
											genericID,
											genericID + pid });
			}

		}
		if (result.size() == 0 && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.message(LogLevel.INFO, this, "getAllCloneIDS",
					"CYNK0015D", genericID);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Returns the MOD level of one controller, or -1 when it cannot be read.
	 */
	public int getMODLevelByControllerID(String controllerID)
			throws RemoteException {
		final String METHOD = "getMODLevelByControllerID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, controllerID);

		int result = -1; // return -1 is failure to retrieve MOD Level
		ControllerAVMData avmData = null;

		try {
			// An unknown controllerID yields null here. The next line then throws, and the catch
			// turns that into the -1 result.
			avmData = (ControllerAVMData) probeInfoDB.get(controllerID);
			result = avmData.getMODLevel();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		}
	}

	/**
	 * Scans controllers whose generic ID equals genericID. It returns the MOD level of the first
	 * enabled one found, or -1 if none is enabled or none exists. Which one is "first" follows
	 * Hashtable enumeration order, so if several enabled clones differ in level, the result is not
	 * predictable.
	 */
	public int getMODLevelByGenericID(String genericID) throws RemoteException {
		final String METHOD = "getMODLevelByGenericID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, genericID);

		int result = -1; // return -1 is failure to retrieve MOD Level

		// Iterating over a copy keeps the enumeration valid while controllers come and go.
		Hashtable clone = (Hashtable) probeInfoDB.clone();
		Enumeration e = clone.keys();
		String probeControllerID;
		String probeControllerGenericID;
		ControllerAVMData avmData;

		while (e.hasMoreElements()) {
			probeControllerID = (String) e.nextElement();
			probeControllerGenericID = ServiceAttribute
					.getGenericID(probeControllerID);

			if (!probeControllerGenericID.equals(genericID)) {
				continue;
			}
			avmData = (ControllerAVMData) probeInfoDB
					.get(probeControllerID);

			if (avmData.isEnabled()) { // only return MOD Level of enabled
				// controllers
				result = avmData.getMODLevel();
				break;
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.message(LogLevel.INFO, this, "getMODLevelByGenericID",
					"CYNK0016D", new String[] { genericID,
							String.valueOf(result) });
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Looks each ID up on its own. The map is keyed by controller ID, so duplicate IDs in the list
	 * collapse to one entry. Each value is a level or -1.
	 */
	public Hashtable getMODLevelByControllerID(ArrayList controllerIDList)
			throws RemoteException {
		final String METHOD = "getMODLevelByControllerID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, controllerIDList);

		Hashtable result = new Hashtable();

		String controllerID;
		int tmp;
		for (int i = 0; i < controllerIDList.size(); i++) {
			controllerID = (String) controllerIDList.get(i);
			tmp = this.getMODLevelByControllerID(controllerID);
			result.put(controllerID, new Integer(tmp));
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Batch form of the generic-ID lookup. Duplicate IDs collapse to one entry, and each value is
	 * a level or -1.
	 */
	public Hashtable getMODLevelByGenericID(ArrayList genericIDList)
			throws RemoteException {
		final String METHOD = "getMODLevelByGenericID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, genericIDList);

		Hashtable result = new Hashtable();

		String genericID;
		int tmp;
		for (int i = 0; i < genericIDList.size(); i++) {
			genericID = (String) genericIDList.get(i);
			tmp = this.getMODLevelByGenericID(genericID);
			result.put(genericID, new Integer(tmp));
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Replaces a client's relationship. Delete and insert run in one transaction, so a client
	 * keeps at most one row and the old row survives if the insert fails.
	 */
	public void setRelationship(String clientComponentID, String serverComponentID) throws RemoteException {
		final String METHOD = "setRelationship";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, clientComponentID, serverComponentID);
		}
		StringBuffer sql;
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		DbPreparedStatement delStmt = null;
		ConnectionCache cache = null;
		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);

			sql = new StringBuffer();
			sql.append("DELETE FROM RELATIONSHIP ");
			sql.append("WHERE CLIENT_ID = ?");

			conn = cache.getConnection();

			// Auto-commit is turned off so the delete and the insert commit together. Otherwise a
			// failed insert would leave the client with no relationship.
			conn.setAutoCommit(false);

			delStmt = dba.prepareStatement(conn, sql.toString());
			delStmt.setString(1, clientComponentID);
			delStmt.executeUpdate();

			sql = new StringBuffer();
			sql.append("INSERT INTO RELATIONSHIP ");
			sql.append("( CLIENT_ID, SERVER_ID ) VALUES ");
			sql.append("(?,?)");

			pstmt = dba.prepareStatement(conn, sql.toString());
			pstmt.setString(1, clientComponentID);
			pstmt.setString(2, serverComponentID);
			pstmt.executeUpdate();

			conn.commit();

			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.INFO, this, METHOD,
						"CYNK0002I", new String[]{"created", clientComponentID, serverComponentID});
			}
		}
		catch(Exception e) {
			// The rollback undoes a delete whose insert failed. Errors are logged, not rethrown,
			// so the caller is not told of the failure.
			try {
				conn.rollback();
			}
			catch(Exception dbae) { }

			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
		finally {
			// Each close runs in its own try block, so one failing or not-yet-created statement
			// does not stop the connection from being released.
			try { delStmt.close(); } catch (Exception dbae) { }
			try { pstmt.close(); } catch (Exception dbae) { }
			try { cache.releaseConnection(conn); } catch (Exception dbae) { }
			
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Deletes every relationship row for the client. It is called by leave when a probe departs. A
	 * client with no row is not an error. Failures are logged only.
	 */
	public void removeRelationshipByClientID(String clientComponentID) throws RemoteException {
		final String METHOD = "removeRelationshipByClientID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, clientComponentID);
		}

		DbAccess dba = null; 
		ConnectionCache cache = null;
		DbPreparedStatement pstmt = null;
		Connection conn = null;

		try {			
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);

			StringBuffer sBuff = new StringBuffer();
			sBuff.append("DELETE FROM RELATIONSHIP ");
			sBuff.append("WHERE CLIENT_ID = ? ");
			String sqlPrep = sBuff.toString();

			conn = cache.getConnection();

			pstmt = dba.prepareStatement(conn, sqlPrep);
			pstmt.setString(1, clientComponentID);

			// The count only decides whether a success message is logged.
			int count = pstmt.executeUpdate();
			if (count > 0) {
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.message(LogLevel.INFO, this, METHOD,
						"CYNK0002I", new String[]{"removed", clientComponentID});
				}
			}
		}
		catch(Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
		finally {
			try { pstmt.close(); } catch (Exception ex) {}
			try { cache.releaseConnection(conn); } catch (Exception ex) {}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Returns SERVER_ID of the first row found for the client. It returns null both when no row
	 * exists and when the query fails, so callers cannot tell the two apart.
	 */
	public String getRelationshipByClientID(String clientComponentID)
			throws RemoteException {
		final String METHOD = "getRelationshipByClientID";
		ConnectionCache cache = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD,
						clientComponentID);

			String result = null; // return NULL if failure to retrieve component
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM RELATIONSHIP ");
			sql.append("WHERE CLIENT_ID = ?");

			conn = cache.getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, clientComponentID);
			rs = ps.executeQuery();
			if (!rs.next()) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				}
				return null;
			}

			result = (String) rs.getObject("SERVER_ID");

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.message(LogLevel.INFO, this,
						"getRelationshipByClientID", "CYNK0002I", new String[] {
								"retrieved", clientComponentID, result });

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this,
					"getRelationshipByClientID", e);
		} finally {
			// The resources are closed in reverse order of opening. Each close is guarded
			// separately because earlier steps may have failed before the resource was created.
			try { rs.close(); } catch (Exception ex) { }
			try { ps.close(); } catch (Exception ex) { }
			try { cache.releaseConnection(conn); } catch (Exception ex) { }
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
		return null;
	}
}
