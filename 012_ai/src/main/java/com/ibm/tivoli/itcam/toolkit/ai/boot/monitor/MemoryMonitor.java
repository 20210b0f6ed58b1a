package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.DefaultStartupService;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import java.lang.management.ManagementFactory;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import javax.management.ObjectName;

/**
 * The toolkit's memory monitor, a startup component of the toolkit configuration: registered as
 * the IMemoryMonitor service for the modules that hold memory, and as the MBean
 * toolkit:type=ITCAMToolkit.Memory.Monitor through which the data collector turns it on and off.
 * While it is on it measures the heap every MeasureFrequency seconds; when the heap is fuller
 * than MAX_HEAP_PERCENT of its maximum it refuses okToSave and asks the modules to give memory
 * back. While it is off it lets every module keep what it asks for.
 */
public class MemoryMonitor extends DefaultStartupService implements IMemoryMonitor, MemoryMonitorMBean
{
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.monitor.MemoryMonitor";
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    public static final String OBJECT_NAME = "toolkit:type=ITCAMToolkit.Memory.Monitor";
    public static final int MAX_HEAP_PERCENT = 90;

    private final Vector modules = new Vector();
    private boolean enabled = false;
    private int measureFrequency = 60;
    private Timer timer = null;

    public void initialize(Object[] initParms)
    {
        final String METHOD = "initialize(Object[] initParms)";
        try {
            ManagementFactory.getPlatformMBeanServer().registerMBean(this, new ObjectName(OBJECT_NAME));
        } catch (Exception e) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
        }
    }

    public String getServiceProviderName()
    {
        return IMemoryMonitor.class.getName();
    }

    public boolean registerModule(IMemoryModule module)
    {
        return modules.add(module);
    }

    public boolean unregisterModule(IMemoryModule module)
    {
        return modules.remove(module);
    }

    public boolean okToSave(int priority, long size, IMemoryModule module)
    {
        return !getEnabled() || !isHeapShort(size);
    }

    public void notifyMemoryShortage()
    {
        if (getEnabled()) {
            reduceMemory();
        }
    }

    public synchronized boolean getEnabled()
    {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        schedule();
    }

    public synchronized int getMeasureFrequency()
    {
        return measureFrequency;
    }

    public synchronized void setMeasureFrequency(int seconds)
    {
        if (seconds <= 0) {
            throw new IllegalArgumentException("MeasureFrequency must be positive: " + seconds);
        }
        measureFrequency = seconds;
        schedule();
    }

    /** Starts, restarts or stops the measurements as Enabled and MeasureFrequency say. */
    private void schedule()
    {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (enabled) {
            timer = new Timer("ITCAM Memory Monitor", true);
            timer.schedule(new TimerTask() {
                public void run() {
                    if (isHeapShort(0)) {
                        reduceMemory();
                    }
                }
            }, measureFrequency * 1000L, measureFrequency * 1000L);
        }
    }

    private static boolean isHeapShort(long size)
    {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory() + size;
        return used * 100 > runtime.maxMemory() * MAX_HEAP_PERCENT;
    }

    private void reduceMemory()
    {
        final String METHOD = "reduceMemory()";
        if (traceLogger.isLogging(LogLevel.INFO)) {
            traceLogger.log(LogLevel.INFO, this, METHOD, "Heap above " + MAX_HEAP_PERCENT + "%: asking " + modules.size() + " modules to reduce their memory");
        }
        Object[] registered = modules.toArray();
        for (int i = 0; i < registered.length; i++) {
            ((IMemoryModule) registered[i]).reduceMemoryUsed(IMemoryModule.SEVERITY_HIGH);
        }
    }
}
