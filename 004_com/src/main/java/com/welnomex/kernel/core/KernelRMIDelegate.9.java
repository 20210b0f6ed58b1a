package com.welnomex.kernel.core;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.kernel.common.ScheduleConfigNotification;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;
import com.welnomex.kernel.common.TrapConfigNotification;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.config.ScheduleConfigUtil;
import com.welnomex.kernel.config.SystemConfigUtil;
import com.welnomex.kernel.config.TrapConfigUtil;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Remote delegate of the kernel. Among others it offers the operations for trap,
 * schedule and system configurations, and the notifications sent to subscribed
 * components when those configurations change.
 */
public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant {

  /**
   * Returns every trap configuration visible to the user. On any failure the error is logged and
   * an empty list is returned instead of an exception, so callers cannot tell an error apart from
   * having no traps.
   */
  public TrapConfigList getAllTrapConfig(String user) throws RemoteException {
    final String METHOD = "getAllTrapConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, user);

    TrapConfigList result = new TrapConfigList();

    try {

      result = TrapConfigUtil.getAllTrapConfig(user);
      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "getAllTrapConfig", "CYNK0036I");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
      return result;
    }
    catch (SQLException e) {
      // Only database errors also produce a user-facing message. Other exceptions are traced only.
      MSG_LOGGER.message(LogLevel.ERROR, this, "getAllTrapConfig", "CYNK0069E", e);
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllTrapConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
      return result;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllTrapConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
      return result;
    }
  }


  /**
   * Convenience overload: always reloads the trap from the database before notifying.
   */
  public void notifyTrapConfig(TrapConfig trapConfig, String user) throws RemoteException {
    notifyTrapConfig(trapConfig, user, true);
  }


  /**
   * Sends the current state of one trap configuration to the publish service paired with each
   * clone of the trap's probe component. When getFromDB is false, the passed object is sent as is;
   * when true, the trap is read again by its ID, and a missing row is treated as a deletion.
   */
  public void notifyTrapConfig(TrapConfig trapConfig, String user, boolean getFromDB) throws RemoteException {
    final String METHOD = "notifyTrapConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trapConfig, user);

    boolean deleted = false;
    TrapConfig tmp = null;

    if (!getFromDB) {
      tmp = trapConfig;
    }
    else {
      try {
        tmp = getTrapConfigByTrapID(trapConfig.getTrapID(), user);
      }
      catch (Exception e) {
        // If the reload fails, nobody is notified, not even about a deletion, because the outcome
        // of the lookup is unknown.
        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyTrapConfig", e);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        return;
      }
    }
    // A null here means the trap no longer exists, either because the lookup found nothing or
    // because the caller passed null with getFromDB false. Removal is then announced using the
    // caller's object, since there is no stored copy to send.
    if (tmp == null) {
      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "notifyTrapConfig", "CYNK0044I", trapConfig.getTrapID());
      deleted = true;
    }

    ArrayList fullIDList = getAllClonesID(trapConfig.getProbeComponentID());

    for (int i = 0; i < fullIDList.size(); i++)
    {
      try {

        String fullID = (String)fullIDList.get(i);

        String psComponentID = getRelationshipByClientID(fullID);

        if (psComponentID == null) {
          if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, "notifyTrapConfig", "CYNK0034I", trapConfig.getTrapID());
          // A clone without a related publish component is skipped, and the remaining clones are
          // still processed.
          continue;
        }
        else {
          if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, "notifyTrapConfig", "CYNK0035I", new String[]{psComponentID, trapConfig.getTrapID()});
        }

        // Look up the publish service related to this component and send it the trap configuration
        ServiceProxy proxy = this.lookup(new ServiceAttribute("PPEPUBLISH", psComponentID));

        if (proxy != null) {

          ServiceAttribute attr = proxy.getServiceAttribute();

          if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, "notifyTrapConfig", "CYNK0036I", new String[]{trapConfig.getTrapID(), attr.getComponentID()});

          Object obj = proxy.getService();

          TrapConfigNotification broadcast = (TrapConfigNotification) obj;

          if (deleted) {
            broadcast.removedTrapConfig(trapConfig);
          }
          else {
            broadcast.updatedTrapConfig(tmp);
          }

        }
        else {

          TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "PUBLISH_SERVER is not available to inform about trap activation");

          // This ends the whole loop, not just this clone: any remaining clones are left
          // unnotified once one publish service cannot be found, and the exit trace at the end of
          // the method is skipped.
          return;
        }
      }
      catch (Exception e) {
        // A failure for one clone is logged and the loop goes on to the next one, so a single bad
        // publish service does not stop the others.
        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyTrapConfig", e);
      }
    }


    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  }


  /**
   * Returns 1 on success and 0 on any failure, database or otherwise. Errors are logged and never
   * passed back to the remote caller.
   */
  public int newScheduleConfig(ScheduleConfig scheduleConfig, String user) throws RemoteException {
    final String METHOD = "newScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleConfig, user);

    try {
      String scheduleID = scheduleConfig.getScheduleID();
      Properties prop = scheduleConfig.getDetail();

      // Both the ID and the detail properties are required. The exception thrown here is caught by
      // the generic handler below, so the caller only sees 0.
      if (scheduleID == null || prop == null) {
        throw new InvalidConfigurationObjectException();
      }

      ScheduleConfigUtil.newScheduleConfig(scheduleConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "newScheduleConfig", "CYNK0035I", "created");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "newScheduleConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "newScheduleConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "newScheduleConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }


  /**
   * Same contract as newScheduleConfig: 1 on success, 0 on any failure, and the ID and details
   * must both be present.
   */
  public int updateScheduleConfig(ScheduleConfig scheduleConfig, String user) throws RemoteException {
    final String METHOD = "updateScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleConfig, user);

    try {
      String scheduleID = scheduleConfig.getScheduleID();
      Properties prop = scheduleConfig.getDetail();

      if (scheduleID == null || prop == null) {
        throw new InvalidConfigurationObjectException();
      }

      ScheduleConfigUtil.updateScheduleConfig(scheduleConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "updateScheduleConfig", "CYNK0035I", "updated");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "updateScheduleConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "updateScheduleConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "updateScheduleConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }


  /**
   * Only the schedule ID is checked here; the details may be null for a removal. Returns 1 on
   * success and 0 on failure.
   */
  public int removeScheduleConfig(ScheduleConfig scheduleConfig, String user) throws RemoteException {
    final String METHOD = "removeScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleConfig, user);

    try {
      String scheduleID = scheduleConfig.getScheduleID();

      if (scheduleID == null) {
        throw new InvalidConfigurationObjectException();
      }

      ScheduleConfigUtil.removeScheduleConfig(scheduleConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "removeScheduleConfig", "CYNK0035I", "removed");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "removeScheduleConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "removeScheduleConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "removeScheduleConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }


  /**
   * Returns null when the ID is null, when no schedule is found, or when the lookup fails. Callers
   * such as notifyScheduleConfig cannot tell these cases apart.
   */
  public ScheduleConfig getScheduleConfigByScheduleID(String scheduleID, String user) throws RemoteException {
    ScheduleConfig result = null;

    final String METHOD = "getScheduleConfigByScheduleID";

    try {
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleID, user);

      if (scheduleID == null) {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
        return result;
      }
      result = ScheduleConfigUtil.getScheduleConfigByScheduleID(scheduleID, user);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getScheduleConfigByScheduleID", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "getScheduleConfigByScheduleID", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
      return result;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getScheduleConfigByScheduleID", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
    }
    return result;
  }


  /**
   * On failure the error is logged and the empty list created beforehand is returned.
   */
  public ScheduleConfigList getAllScheduleConfig(String user) throws RemoteException {
    final String METHOD = "getAllScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, user);

    ScheduleConfigList result = new ScheduleConfigList();

    try {

      result = ScheduleConfigUtil.getAllScheduleConfig(user);
      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "getAllScheduleConfig", "CYNK0049I");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllScheduleConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "getAllScheduleConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllScheduleConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
    }
    return result;
  }


  /**
   * Tells every clone of each probe controller whose probe uses this schedule that the schedule
   * changed or was removed. The schedule is read again by ID, so callers pass only the ID.
   */
  public void notifyScheduleConfig(String scheduleID, String user) throws RemoteException {
    final String METHOD = "notifyScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleID, user);

    boolean deleted = false;

    if (scheduleID == null) {
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
      return;
    }

    ScheduleConfig scheduleConfig = getScheduleConfigByScheduleID(scheduleID, user);

    // When the schedule can no longer be read, removal is announced with a placeholder that
    // carries only the ID and empty properties, because the receivers need a ScheduleConfig
    // object. A read failure inside getScheduleConfigByScheduleID also returns null, so it is
    // reported as a removal as well.
    if (scheduleConfig == null) {
      deleted = true;
      scheduleConfig = new ScheduleConfig(scheduleID, new Properties());
    }

    ProbeConfigList probeConfigList = getAllProbeConfig(user);

    while (probeConfigList.hasNext()) {
      try {
        ProbeConfig probeConfig = probeConfigList.next();
        String probeControllerID = probeConfig.getControllerComponentID();

        String probeScheduleID = probeConfig.getScheduleID();
        // Calling equals on the probe's value means a probe with no schedule throws here. That
        // exception is caught below, and only that probe is skipped.
        if (probeScheduleID.equals(scheduleID)) {
          ServiceProxyList pList = getAllClones(probeControllerID);

          ServiceProxy proxy;

          while (pList.hasNext()) {
            proxy = pList.next();
            ServiceAttribute attr = proxy.getServiceAttribute();
            ScheduleConfigNotification broadcast = (ScheduleConfigNotification) proxy.getService();
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
              MSG_LOGGER.message(LogLevel.INFO, this, "notifyScheduleConfig", "CYNK0039I", attr.toStringArray());

            if (deleted)
              broadcast.removedScheduleConfig(scheduleConfig);
            else
              broadcast.updatedScheduleConfig(scheduleConfig);
          }

        }
      }
      catch (Exception e) {
        // An exception from one probe or clone is logged and the outer loop moves on to the next
        // probe. Any clones of the same controller that came after the failing one are not
        // notified.
        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyScheduleConfig", e);
      }
    }
  }


  /**
   * Only the detail properties are required. Returns 1 on success and 0 on any failure, with
   * errors logged rather than thrown.
   */
  public int newSystemConfig(SystemConfig systemConfig, String user) throws RemoteException {
    final String METHOD = "newSystemConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, systemConfig, user);

    try {
      Properties prop = systemConfig.getDetail();

      if (prop == null) {
        throw new InvalidConfigurationObjectException();
      }

      SystemConfigUtil.newSystemConfig(systemConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "newSystemConfig", "CYNK0026I", "created");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "newSystemConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "newSystemConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "newSystemConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }


  /**
   * Same contract as newSystemConfig: the details must be present, and the method returns 1 on
   * success or 0 on failure.
   */
  public int updateSystemConfig(SystemConfig systemConfig, String user) throws RemoteException {
    final String METHOD = "updateSystemConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, systemConfig, user);

    try {
      Properties prop = systemConfig.getDetail();

      if (prop == null) {
        throw new InvalidConfigurationObjectException();
      }

      SystemConfigUtil.updateSystemConfig(systemConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "updateSystemConfig", "CYNK0026I", "updated");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "updateSystemConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "updateSystemConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "updateSystemConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }

}
