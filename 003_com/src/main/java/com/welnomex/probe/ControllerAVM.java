package com.welnomex.probe;

import java.util.Properties;

/**
 * The availability data of a probe controller that its lease carries to the kernel: its id,
 * whether the probe is enabled, the monitoring level and the collector's properties.
 */
public interface ControllerAVM {

	public void update();

	public String getComponentID();

	public boolean isProbeEnabled();

	public int getModLevel();

	public Properties getProperties();

	public Object getClone();
}
