/*
 * Holds one octigate's identifier and its four sub-configurations, and turns each edit into a call
 * on the matching sub-configuration object. Each new, update, remove and get method passes its
 * arguments straight to systemconfig, probeconfig, trapconfig or scheduleconfig, so those public
 * fields must be set before any such call or a NullPointerException results. toStringBuffer builds
 * one XML document by placing the sub-configurations' own XML inside an octigate-config element
 * that carries the id.
 */
package com.welnomex.kernel.config;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;

/**
* This class contains key parameters within an octigate system.
*/
public class OctigateConfig implements Serializable, Cloneable {
    private static final String copyright =
        "(c) 2002-2003 Northwind Software Ltd.\nAll Rights Reserved\n";

    /**
    * Octigate ID
    */
    public String octigateid;

    /**
    * System Config
    */
    public SystemConfig systemconfig;

    /**
    * Probe Config
    */
    public ProbeConfig probeconfig;

    /**
    * Trap Config
    */
    public TrapConfig trapconfig;

    /**
    * Schedule Config
    */
    public ScheduleConfig scheduleconfig;

    /**
    * Clone method for copying OctigateConfig.
    *
    */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields as references, so the clone shares its four sub-configuration
        // objects with this one, and an edit made through either instance shows in both.
        OctigateConfig config = (OctigateConfig)super.clone();
        return config;
    }

    /**
    * Convert to XML format.
    */
    public StringBuffer toStringBuffer() {
        StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // The DOCTYPE names its DTD by a relative path, which an XML parser resolves against the
        // location the output is read from.
        result.append("<!DOCTYPE octigate-config SYSTEM \"../etc/cyaneaone-config.dtd\">");
        // The id goes into the attribute as it stands, and a null id is written as the text null.
        result.append("<octigate-config octigateid=\"" + octigateid + "\">");
        // All four sub-configurations must be non-null here, and their XML is appended in this
        // fixed order: system, probe, trap, schedule.
        result.append(systemconfig.toStringBuffer());
        result.append(probeconfig.toStringBuffer());
        result.append(trapconfig.toStringBuffer());
        result.append(scheduleconfig.toStringBuffer());
        result.append("</octigate-config>");
        return result;
    }

    /**
    * Add new probe configuration.
    */
    public void newProbeConfig(String controllerID, String probeID, String appID, String configID, String scheduleID,
                                Properties detail) {
        // The new probe goes to the end of the probe list, and ProbeConfig does not look for an
        // existing entry with the same appID, so a second entry with that appID can be added.
        probeconfig.newProbeConfig(controllerID, probeID, appID, configID, scheduleID, detail);
    }

    /**
    * Update probe configuration.
    */
    public void updateProbeConfig(String controllerID, String probeID, String appID, String configID, String scheduleID,
                                Properties detail) {
        // The appID picks the probe, and the other IDs overwrite that probe's values. The detail
        // is merged over its existing properties as Probe.update does.
        probeconfig.updateProbeConfig(controllerID, probeID, appID, configID, scheduleID, detail);
    }

    /**
    * Delete probe configuration.
    */
    public void removeProbeConfig(String appID) {
        // At most one probe is removed, the first whose appID matches. Removing the last one
        // leaves an empty array rather than null.
        probeconfig.removeProbeConfig(appID);
    }

    /**
    * Add new System configuration.
    */
    public void newSystemConfig(Properties detail) {
        systemconfig.newSystemConfig(detail);
    }

    /**
    * Update System configuration.
    */
    public void updateSystemConfig(Properties detail) {
        systemconfig.updateSystemConfig(detail);
    }

    /**
    * Delete System configuration.
    */
    public void removeSystemConfig(Properties detail) {
        systemconfig.removeSystemConfig(detail);
    }

    /**
    * Get System configuration.
    */
    public Properties getSystemConfig() {
        return systemconfig.getSystemConfig();
    }

    /**
    * Add new Trap configuration.
    */
    public void newTrapConfig(String trapID, String probeID, String userID, Properties trapInfo) {
        trapconfig.newTrapConfig(trapID, probeID, userID, trapInfo);
    }

    /**
    * Update Trap configuration.
    */
    public void updateTrapConfig(String trapID, String probeID, String userID, Properties trapInfo) {
        trapconfig.updateTrapConfig(trapID, probeID, userID, trapInfo);
    }

    /**
    * Delete Trap configuration.
    */
    public void removeTrapConfig(String trapID) {
        trapconfig.removeTrapConfig(trapID);
    }

    /**
    * Add new Schedule configuration.
    */
    public void newScheduleConfig(String scheduleID, Properties detail) {
        scheduleconfig.newScheduleConfig(scheduleID, detail);
    }

    /**
    * Update Schedule configuration.
    */
    public void updateScheduleConfig(String scheduleID, Properties detail) {
        scheduleconfig.updateScheduleConfig(scheduleID, detail);
    }

    /**
    * Delete Schedule configuration.
    */
    public void removeScheduleConfig(String scheduleID) {
        scheduleconfig.removeScheduleConfig(scheduleID);
    }

    /**
    * Get Schedule configuration from specified scheduleID.
    */
    public Properties getScheduleConfigByScheduleID(String scheduleID) {
        return scheduleconfig.getScheduleConfigByScheduleID(scheduleID);
    }

    /**
    * Get all Schedule configuration.
    */
    public Hashtable getAllScheduleConfig() {
        return scheduleconfig.getAllScheduleConfig();
    }
}
