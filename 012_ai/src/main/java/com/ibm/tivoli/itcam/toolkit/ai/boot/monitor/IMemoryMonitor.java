package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;

/**
 * The memory monitor service: the modules that hold memory register with it,
 * ask it before they keep more and are asked to give memory back.
 */
public interface IMemoryMonitor extends IServiceProvider
{
    public boolean registerModule(IMemoryModule module);

    public boolean unregisterModule(IMemoryModule module);

    /**
     * Whether the module may keep size more bytes.
     *
     * @param priority 1 (cache) to 3 (must keep)
     */
    public boolean okToSave(int priority, long size, IMemoryModule module);

    /**
     * Called by a module that could not keep what it needed.
     */
    public void notifyMemoryShortage();
}
