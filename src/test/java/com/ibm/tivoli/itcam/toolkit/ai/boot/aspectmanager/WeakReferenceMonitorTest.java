/*
 * Registers one object twice, with different targets and associated values, and drops the only
 * strong reference. It then repeats a gc, a sleep and a direct run of the monitor until both
 * targets have been told, or until 50 rounds (about five seconds) have passed.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The monitor that tells its callers when an object they watch is garbage collected.
 */
class WeakReferenceMonitorTest
{
    static class Target implements WeakReferenceMonitor.IDeletedNotificationTarget
    {
        final List deleted = new ArrayList();

        public synchronized void objectDeleted(WeakReferenceMonitor.Ref ref, Object associatedObject)
        {
            deleted.add(associatedObject);
        }
    }

    @Test
    void everyCallerWatchingTheSameObjectIsTold() throws Exception
    {
        WeakReferenceMonitor monitor = WeakReferenceMonitor.getInstance();
        Target first = new Target();
        Target second = new Target();
        Object watched = new Object();
        monitor.monitor(watched, first, "first");
        monitor.monitor(watched, second, "second");
        // Clearing the local removes the last strong reference, so the object can be collected.
        watched = null;

        for (int i = 0; i < 50 && (first.deleted.isEmpty() || second.deleted.isEmpty()); i++) {
            System.gc();
            Thread.sleep(100);
            // Calling run from the test makes delivery happen on this thread, between collections.
            monitor.run();
        }
        // Each target gets exactly one notification, carrying the value it registered with.
        assertEquals("[first]", first.deleted.toString());
        assertEquals("[second]", second.deleted.toString());
    }
}
