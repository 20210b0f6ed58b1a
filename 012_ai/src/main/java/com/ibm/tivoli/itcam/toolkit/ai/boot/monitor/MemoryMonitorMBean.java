package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

/**
 * The memory monitor's management interface (type=ITCAMToolkit.Memory.Monitor), whose Enabled
 * and MeasureFrequency attributes the data collector reads and sets.
 */
public interface MemoryMonitorMBean
{
    public boolean getEnabled();

    public void setEnabled(boolean enabled);

    /** Seconds between two heap measurements while the monitor is on. */
    public int getMeasureFrequency();

    public void setMeasureFrequency(int seconds);
}
