package com.ibm.tivoli.itcam.dc.mp;

import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClassManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.regexp.RE;

/**
 * Method profiling: takes the method entry and exit events of the entry/exit consumer, keeps a
 * stack per thread, adds each method's own CPU and clock time (its time less that of the methods
 * it called) to the league table, and every sampling interval hands the table to the exporter,
 * which sends it to the publish server.
 */
public class MethodProfileMgr
{
    // Set for tracing
    private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.mp.MethodProfileMgr";
    private static final IExtendedLogger TRACE_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /** Matches the parameter list of a method signature, e.g. "(Ljava/lang/String;I)" */
    public static final RE re = new RE("\\([^)]*\\)");

    private static final int LEAGUE_TABLE_SIZE = 1000;
    private static final int STACK_SIZE = 32;

    private static MethodProfileMgr instance = null;

    private IInstrumentedClassManager classManager;
    private final MethodProfiler profiler = new MethodProfiler(LEAGUE_TABLE_SIZE);
    private final MethodProfileExporter exporter = new PSExporter();
    /** thread id -> PrimitiveStack */
    private final Hashtable stacks = new Hashtable();
    private volatile boolean reconfiguring = false;
    private int samplingInterval;
    private Timer exportTimer;

    private MethodProfileMgr()
    {
    }

    public static synchronized MethodProfileMgr getInstance()
    {
        if (instance == null)
            instance = new MethodProfileMgr();
        return instance;
    }

    public IInstrumentedClassManager getClassManager()
    {
        return classManager;
    }

    public void setClassManager(IInstrumentedClassManager classManager)
    {
        this.classManager = classManager;
    }

    /**
     * @return the sampling interval in seconds
     */
    public int getSamplingInterval()
    {
        return samplingInterval;
    }

    /**
     * Exports the league table every interval seconds, replacing an exporter already running.
     */
    public synchronized void startExporter(int interval)
    {
        final String METHOD = "startExporter(int interval)";
        stopExporter();
        if (interval <= 0)
        {
            if (TRACE_LOGGER.isLogging(LogLevel.WARN))
                TRACE_LOGGER.log(LogLevel.WARN, this, METHOD, "No export: the sampling interval is " + interval);
            return;
        }
        samplingInterval = interval;
        exportTimer = new Timer("MethodProfileExporter", true);
        exportTimer.schedule(new TimerTask() {
            public void run()
            {
                export();
            }
        }, interval * 1000L, interval * 1000L);
    }

    public synchronized void stopExporter()
    {
        if (exportTimer != null)
        {
            exportTimer.cancel();
            exportTimer = null;
        }
    }

    void export()
    {
        final String METHOD = "export()";
        try
        {
            exporter.export(profiler.getExportLeagueTable());
        }
        catch (Throwable t)
        {
            TRACE_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
        }
        // Stacks of threads that have gone or stayed idle are dropped.
        ArrayList keys = new ArrayList(stacks.keySet());
        for (int i = 0; i < keys.size(); i++)
        {
            PrimitiveStack stack = (PrimitiveStack) stacks.get(keys.get(i));
            if (stack != null && stack.shouldBeDeleted())
                stacks.remove(keys.get(i));
        }
    }

    public void enter(int threadId, int methodId, Class theClass, long cpuTime, long clockTime)
    {
        if (reconfiguring)
            return;
        getStack(threadId).push(methodId, cpuTime, clockTime);
    }

    /**
     * The method's own time is its time from entry to exit less the time of the methods it
     * called, which their exits added to its entry values; its whole time is then added to the
     * caller's. An exit that does not match the method on top of the stack empties the stack.
     */
    public void exit(int threadId, int methodId, Class theClass, long cpuTime, long clockTime)
    {
        if (reconfiguring)
            return;
        PrimitiveStack stack = getStack(threadId);
        if (stack.isEmpty() || stack.getMethodId() != methodId)
        {
            stack.clear();
            return;
        }
        long ownCpu = cpuTime - stack.getRealCpu();
        long ownClock = clockTime - stack.getRealClock();
        long wholeCpu = cpuTime - stack.getCpu();
        long wholeClock = clockTime - stack.getClock();
        stack.pop();
        stack.pushAccumulated(wholeCpu, wholeClock);
        profiler.profiling(methodId, theClass, (int) ownCpu, (int) ownClock);
    }

    private PrimitiveStack getStack(int threadId)
    {
        Integer key = new Integer(threadId);
        PrimitiveStack stack = (PrimitiveStack) stacks.get(key);
        if (stack == null)
        {
            stack = new PrimitiveStack(STACK_SIZE, threadId);
            stacks.put(key, stack);
        }
        return stack;
    }

    /**
     * While the instrumentation changes, entries and exits no longer pair up: they are ignored,
     * and the stacks start empty afterwards.
     */
    public void reconfigurationInProgress()
    {
        reconfiguring = true;
    }

    public void reconfigurationComplete()
    {
        synchronized (stacks)
        {
            for (Iterator iter = stacks.values().iterator(); iter.hasNext();)
                ((PrimitiveStack) iter.next()).clear();
        }
        reconfiguring = false;
    }
}
