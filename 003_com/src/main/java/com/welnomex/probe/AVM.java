package com.welnomex.probe;

import java.util.Date;

/**
 * The availability data of a command agent that its lease carries to the kernel: the agent's and
 * its controller's ids, the server's names and address, and the server's and platform's time, CPU
 * and memory figures since the last update.
 */
public interface AVM {

	public void update();

	public String getComponentID();

	public String getControllerComponentID();

	public String getServerName();

	public String getAdminServerName();

	public String getPlatformIP();

	public Date getApplicationServerStartTime();

	public long getApplicationServerUpTime();

	public long getApplicationServerIncrementalCPUTime();

	public long getPlatformIncrementalCPUTime();

	public double getPlatformTotalCPUUtilization();

	public double getApplicationServerCPUUtilization();

	public long getApplicationServerMemoryUsage();

	public long getApplicationServerDifferentialMemoryUsage();

	public Object getClone();
}
