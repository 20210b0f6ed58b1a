package com.welnomex.kernel.core;

import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ProbeConfigNotification;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.config.ProbeConfigUtil;
import com.welnomex.kernel.config.TrapConfigUtil;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Properties;

public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant {



	/**
	 * Retrieves a ProbeConfig object for a particular Probe Controller.
	 * 
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * @param probeControllerID
	 *            String representing the probe controller ID to use to get the
	 *            corresponding pc.
	 * 
	 * @return a ProbeConfig object.
	 */

	public ProbeConfig getProbeConfigByControllerID(String probeControllerID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "getProbeConfigByControllerID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeControllerID, user);
		}

		ProbeConfig result = null;
		try {
			result = ProbeConfigUtil.getProbeConfigByControllerID(probeControllerID, user);
			// Runs after the load so the returned config already carries system defaults and the
			// current MSVersion. A null result passes through unchanged.
			mergeProbeConfigSystemConfig(result, user);
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByControllerID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getProbeConfigByControllerID", "CYNK0069E", e);
			// Database failures are rethrown as RemoteException so remote callers can tell a
			// failed lookup from a missing controller, which returns null.
			throw new RemoteException("SQLException", e);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByControllerID", e);
			throw new RemoteException(e.getMessage(), e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Overlays the controller's detail properties on top of the system config properties in place,
	 * so keys present in both keep the controller value. For example, system {timeout=30, port=80}
	 * and controller {timeout=10} leave the controller holding {timeout=10, port=80}.
	 */
	private void mergeProbeConfigSystemConfig(ProbeConfig result, String user) {


		try {
			if (result != null)
			{
				Properties contProps = result.getDetail();
				// Nothing is merged when the controller has no detail or no user is given, and the
				// config is returned as loaded.
				if(contProps != null && user != null)	
				{
					SystemConfig sysCfg = getNonRemoteSystemConfigCall(user);
					if (sysCfg != null)	{
						Properties sysProps = sysCfg.getDetail();
						if (sysProps != null) {
							//start with the system config properties
							Properties newProps = new Properties();
							newProps.putAll(sysProps);
							//overwrite the above with controller specific ones
							newProps.putAll(contProps);
							//save the merge
							contProps.clear();
							// The merge is written back into the same Properties object returned
							// by getDetail(), so the caller's ProbeConfig sees the merged values
							// without a new detail being set.
							contProps.putAll(newProps);
						}


						//also reinit the probeControllers version number
						String bla = this.ping();
						contProps.put("MSVersion", bla);
					}
				}
			}

		} catch (Throwable sexc) {
			TRC_LOGGER.exception(LogLevel.WARN, this, "getProbeConfigByControllerID",
					sexc); //log as warning
		}
	}

	/**
	 * Retrieves a ProbeConfig object for a particular Probe.
	 * 
	 * @param probeID
	 *            the ID of the probe for which ProbeConfig is to be returned.
	 * @param user
	 *            the ID of the user requesting the ProbeConfig.
	 * 
	 * @return a ProbeConfig object.
	 * 
	 */
	public ProbeConfig getProbeConfigByProbeID(String probeID, String user) throws java.rmi.RemoteException {

		ProbeConfig result = null;
		final String  METHOD = "getProbeConfigByProbeID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeID, user);
		}

		try {
			result = ProbeConfigUtil.getProbeConfigByProbeID(probeID, user);
			// Each returned config goes through checkAndUpdateGPSInProbeConfig before it reaches
			// the caller, in the same way as the list lookups below.
			checkAndUpdateGPSInProbeConfig(result, user);

			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "PROBE ", probeID, "retrieved" };
				MSG_LOGGER.message(LogLevel.INFO, this, "getProbeConfigByProbeID", "CYNK0028I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByProbeID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getProbeConfigByProbeID", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByProbeID", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		}
	}

	/**
	 * Retrieves a ProbeConfigList object of ProbeConfig objects for a particular
	 * Probe Configuration.
	 * 
	 * @param configID
	 *            the ID of the probe configuration for which ProbeConfig are to be
	 *            returned.
	 * @param user
	 *            the ID of the user requesting the ProbeConfigList.
	 * 
	 * @return a ProbeConfigList object.
	 */

	public ProbeConfigList getProbeConfigByConfigID(String configID, String user) throws java.rmi.RemoteException {
		ProbeConfigList result = null;
		final String  METHOD = "getProbeConfigByConfigID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, configID, user);
		}

		// A fresh list is always returned, never null. On a database error it holds whatever
		// configs were added before the failure.
		ProbeConfigList finalResult = new ProbeConfigList();
		try {

			result = ProbeConfigUtil.getProbeConfigByConfigID(configID, user);
			if (result != null) {
				// Rewinds the cursor before iterating, because the list's position may not start
				// at the beginning.
				result.first();
				while (result.hasNext()) {

					ProbeConfig temp = result.next();

					checkAndUpdateGPSInProbeConfig(temp, user);

					finalResult.add(temp);

				}
			}

			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				MSG_LOGGER.message(LogLevel.INFO, this, "getProbeConfigByConfigID", "CYNK0028I", "CONFIG ", configID);
			}
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByConfigID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getProbeConfigByConfigID", "CYNK0069E", e);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByConfigID", e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, finalResult);
		}

		return finalResult;
	}


	/**
	 * Retrieves a ProbeConfigList object of ProbeConfig objects for a particular
	 * Probe Schedule.
	 * 
	 * @param scheduleID
	 *            the ID of the probe schedule for which ProbeConfig are to be
	 *            returned.
	 * @param user
	 *            the ID of the user requesting the ProbeConfigList.
	 * 
	 * @return a ProbeConfigList object.
	 * 
	 */

	public ProbeConfigList getProbeConfigByScheduleID(String scheduleID, String user) throws java.rmi.RemoteException {
		ProbeConfigList result = null;
		final String  METHOD = "getProbeConfigByScheduleID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleID, user);
		}

		// Behaves like getProbeConfigByConfigID, except that SQL errors get only a trace entry
		// here and no CYNK0069E message.
		ProbeConfigList finalResult = new ProbeConfigList();
		try {

			result = ProbeConfigUtil.getProbeConfigByScheduleID(scheduleID, user);
			if (result != null) {
				result.first();
				while (result.hasNext()) {

					ProbeConfig temp = result.next();

					checkAndUpdateGPSInProbeConfig(temp, user);

					finalResult.add(temp);

				}
			}
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				MSG_LOGGER.message(LogLevel.INFO, this, "getProbeConfigByScheduleID", "CYNK0028I", "SCHEDULE ",
						scheduleID);
			}
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByScheduleID", e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, finalResult);
		}
		return finalResult;
	}

	/**
	 * Retrieves the entire ProbeConfigList object containing all the ProbeConfig
	 * objects.
	 * 
	 * @param user
	 *            the ID of the user requesting the ProbeConfigList.
	 * 
	 * @return a ProbeConfigList object.
	 */

	public ProbeConfigList getAllProbeConfig(String user) throws java.rmi.RemoteException {
		// The empty list is returned only when the lookup throws. If the lookup succeeds, its
		// result is returned as is, which may be null if ProbeConfigUtil returns null.
		ProbeConfigList finalResult = new ProbeConfigList();
		final String  METHOD = "getAllProbeConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, user);
		}

		try {

			finalResult = ProbeConfigUtil.getAllProbeConfig(user);
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllProbeConfig", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getAllProbeConfig", "CYNK0069E", e);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllProbeConfig", e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, finalResult);
		}
		return finalResult;
	}

	/**
	 * Notifies a Probe Controller of a configuration change.
	 * 
	 * @param probeControllerID
	 *            String containing the name of the Probe Controller to be notified.
	 * @param user
	 *            String containing a user id to be passed to the
	 *            ProbeConfigUtil.getProbeConfigByControllerID method.
	 */

	public void notifyProbeConfig(String probeControllerID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "notifyProbeConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeControllerID, user);
		}
		try {
			boolean deleted = false;
			// A null controller ID returns at once, since no controller could be looked up or
			// matched.
			if (probeControllerID == null) {

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				{
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				}
				return;
			}

			// A null config is treated as a deleted controller. Because the lookup throws on
			// database errors, such a failure ends up in the outer catch and no listener is
			// notified.
			ProbeConfig probeConfig = getProbeConfigByControllerID(probeControllerID, user);
			if (probeConfig == null) {
				deleted = true;
				// A placeholder holding only the controller ID is built so listeners can still be
				// told which controller was removed.
				probeConfig = new ProbeConfig(probeControllerID, "", "", "", "", new Properties());
			}

			ServiceProxyList allProxies = this.getAllProxies("PPECONTROLLER");
			while (allProxies.hasNext()) {
				// Each proxy is handled in its own try so one failing listener does not stop the
				// rest from being notified.
				try {
					ServiceProxy proxy = allProxies.next();
					ServiceAttribute attr = proxy.getServiceAttribute();
					// Matching is by prefix, so every proxy whose component ID begins with this
					// controller ID is notified, not only an exact match.
					if (attr.getComponentID().startsWith(probeControllerID)) {
						if (MSG_LOGGER.isLogging(LogLevel.INFO))
						{
							MSG_LOGGER.message(LogLevel.INFO, this, "notifyProbeConfig", "CYNK0030I",
									attr.toStringArray());
						}
						Object obj = proxy.getService();
						// The cast assumes every PPECONTROLLER service implements
						// ProbeConfigNotification; any proxy that does not is logged and skipped
						// by the inner catch.
						ProbeConfigNotification broadcast = (ProbeConfigNotification) obj;
						if (deleted) {

							broadcast.removedProbeConfig(probeConfig);
						} else {
							broadcast.updatedProbeConfig(probeConfig);
						}
					}
				} catch (Exception e) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyProbeConfig", e);
				}
			}
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyProbeConfig", e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Creates a new trap with required information.
	 * 
	 * @param trap
	 *            TrapConfig object.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return 1 on success, 0 on failure.
	 * 
	 */

	public int newTrapConfig(TrapConfig trap, String user) throws java.rmi.RemoteException {
		final String  METHOD = "newTrapConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trap, user);
		}

		try {
			// Reading the IDs before the insert means a null trap throws NullPointerException
			// here. That is caught below and reported as 0, like any other failure.
			String trapID = trap.getTrapID();
			String probeID = trap.getProbeComponentID();
			String userID = String.valueOf(trap.getUserID());

			// A missing trap or probe ID is rejected before the database is touched. The failure
			// reaches the generic catch and gives 0.
			if ((trapID == null) || (probeID == null) || (userID == null))
				throw new InvalidConfigurationObjectException();

			TrapConfigUtil.newTrapConfig(trap, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Trap ", trapID, "created" };
				MSG_LOGGER.message(LogLevel.INFO, this, "newTrapConfig", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(1);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			// Every failure path returns 0 instead of throwing, so callers must check the return
			// value to detect a failed write.
			return 1;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "newTrapConfig", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "newTrapConfig", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "newTrapConfig", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		}
	}

	/**
	 * Update an existing trap with required information.
	 * 
	 * @param trap
	 *            TrapConfig object.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return 1 on success, 0 on failure.
	 * 
	 */

	public int updateTrapConfig(TrapConfig trap, String user) throws java.rmi.RemoteException {
		final String  METHOD = "updateTrapConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trap, user);
		}

		try {
			String trapID = trap.getTrapID();

			String probeID = trap.getProbeComponentID();
			String userID = String.valueOf(trap.getUserID());

			// Uses the same required-field check as newTrapConfig, so an update cannot leave a
			// trap without its IDs.
			if ((trapID == null) || (probeID == null) || (userID == null))
				throw new InvalidConfigurationObjectException();

			TrapConfigUtil.updateTrapConfig(trap, user);

			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Trap ", trapID, "updated" };
				MSG_LOGGER.message(LogLevel.INFO, this, "updateTrapConfig", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(1);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 1;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "updateTrapConfig", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "updateTrapConfig", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "updateTrapConfig", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		}
	}

	/**
	 * Delete an existing trap with required information.
	 * 
	 * @param trap
	 *            TrapConfig object.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return 1 on success, 0 on failure.
	 * 
	 */

	public int removeTrapConfig(TrapConfig trap, String user) throws java.rmi.RemoteException {
		final String  METHOD = "removeTrapConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trap, user);
		}

		try {
			String trapID = trap.getTrapID();

			// Removal needs only the trap ID; the probe and user IDs are not checked.
			if (trapID == null)
				throw new InvalidConfigurationObjectException();

			TrapConfigUtil.removeTrapConfig(trap, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Trap ", trapID, "removed" };
				MSG_LOGGER.message(LogLevel.INFO, this, "removeTrapConfig", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(1);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 1;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "removeTrapConfig", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "removeTrapConfig", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "removeTrapConfig", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		}
	}

	/**
	 * Getting specific TrapConfig object by trap id with required information.
	 * 
	 * @param trapID
	 *            String representing the trap id.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return TrapConfig object.
	 * 
	 */

	public TrapConfig getTrapConfigByTrapID(String trapID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "getTrapConfigByTrapID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trapID, user);
		}

		TrapConfig result = null;
		try {
			// A null from the lookup and a failed lookup both reach the caller as null.
			result = TrapConfigUtil.getTrapConfigByTrapID(trapID, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Trap ", trapID, "retrieved" };
				MSG_LOGGER.message(LogLevel.INFO, this, "getTrapConfigByTrapID", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByTrapID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getTrapConfigByTrapID", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByTrapID", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		}
	}

	/**
	 * Getting a TrapConfigList of TrapConfig objects by probe component id with required
	 * information.
	 * 
	 * @param probeID
	 *            String representing the probe component id.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return TrapConfigList of TrapConfig objects.
	 * 
	 */

	public TrapConfigList getTrapConfigByProbeID(String probeID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "getTrapConfigByProbeID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeID, user);
		}

		// This empty list is what the caller receives if the lookup throws, so a failure looks the
		// same as a probe with no traps.
		TrapConfigList result = new TrapConfigList();
		try {
			result = TrapConfigUtil.getTrapConfigByProbeID(probeID, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Probe ", probeID, "retrieved" };
				MSG_LOGGER.message(LogLevel.INFO, this, "getTrapConfigByProbeID", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByProbeID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getTrapConfigByProbeID", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByProbeID", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		}
	}

	/**
	 * Getting a TrapConfigList of TrapConfig objects by user id with required
	 * information.
	 * 
	 * @param userID
	 *            int representing the user id.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return TrapConfigList of TrapConfig objects.
	 * 
	 */

	public TrapConfigList getTrapConfigByUserID(int userID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "getTrapConfigByUserID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(userID), user);
		}

		// As with the lookup by probe, an empty list is returned on failure; userID is passed to
		// TrapConfigUtil unvalidated.
		TrapConfigList result = new TrapConfigList();
		try {
			result = TrapConfigUtil.getTrapConfigByUserID(userID, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "User ", Integer.toString(userID), "retrieved" };
				MSG_LOGGER.message(LogLevel.INFO, this, "getTrapConfigByUserID", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByUserID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getTrapConfigByUserID", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByUserID", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		}
	}

}
