package com.welnomex.kernel.core;

import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.config.KernelConstant;

import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.MarshalledObject;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Configures a data collector that joins unconfigured and asks for it (dc.autoconfigure=true in
 * its DC information): the kernel stores a probe configuration for its controller with the
 * configuration the collector names (dc.autoconfigure.configname), or the kernel's own
 * dc.autoconfigure.configname, and sends it to the controller. The kernel does this only when
 * its property dc.autoconfigure is true.
 */
public class AutoConfiguration implements KernelConstant
{
    private static final String AUTOCONFIG_PROP = "dc.autoconfigure";
    private static final String CONFIGNAME_PROP = "dc.autoconfigure.configname";
    private static final String SCHEDULE_PROP = "dc.autoconfigure.scheduleid";

    private KernelRMIDelegate kernel_;
    private Properties properties_;
    private boolean enabled_ = false;
    private String defaultConfigID_ = null;
    private String scheduleID_ = "";

    public AutoConfiguration(KernelRMIDelegate kernel, Properties props)
    {
        kernel_ = kernel;
        properties_ = props;
    }

    public void initializeAutoConfigProperties()
    {
        final String METHOD = "initializeAutoConfigProperties";
        if (properties_ == null)
            return;
        enabled_ = "true".equalsIgnoreCase(properties_.getProperty(AUTOCONFIG_PROP, "false").trim());
        defaultConfigID_ = properties_.getProperty(CONFIGNAME_PROP);
        scheduleID_ = properties_.getProperty(SCHEDULE_PROP, "").trim();
        TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Auto configuration of data collectors: " + enabled_);
    }

    public boolean isAutoConfigEnabled()
    {
        return enabled_;
    }

    /**
     * Configures the controller of attr when its DC information asks for it and it has no probe
     * configuration yet. Failures are logged; the join goes on.
     */
    public void autoConfigureDC(Hashtable controllerInfo, MarshalledObject mObject,
            ServiceAttribute attr, boolean first)
    {
        final String METHOD = "autoConfigureDC";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr, new Boolean(first));
        try
        {
            if (!"true".equalsIgnoreCase((String) controllerInfo.get(AUTOCONFIG_PROP)))
                return;
            String controllerID = ServiceAttribute.getGenericID(attr.getComponentID());
            String user = (String) controllerInfo.get("CONFIG_USER");
            if (kernel_.getProbeConfigByControllerID(controllerID, user) != null)
                return;
            String configID = (String) controllerInfo.get(CONFIGNAME_PROP);
            if (StringUtil.isEmpty(configID))
                configID = defaultConfigID_;
            String probeID = (String) controllerInfo.get("PROBE_ID");
            if (StringUtil.isEmpty(configID) || StringUtil.isEmpty(probeID))
            {
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                        "No configuration or probe id to configure the data collector: " + attr);
                return;
            }
            ProbeConfig config = new ProbeConfig(controllerID, probeID, configID.trim(),
                    scheduleID_, new Properties());
            if (kernel_.newProbeConfig(config, user) == 0)
                return;
            kernel_.notifyProbeConfig3(kernel_.getProbeConfigByControllerID(controllerID, user), user, attr);
            TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                    "Data collector configured with configuration " + configID + ": " + attr);
        }
        catch (Throwable exc)
        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
        }
        finally
        {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }
}
