package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.welnomex.model.PmiActivityRecord;
import com.welnomex.probe.DataCollectorTestSupport;

/**
 * The resource polling of a connected collector (the PmiTask the publish server starts for
 * it, its first poll a minute after the collector connected) asks the collector's command agent
 * through PmiAgentFactory/cai, sends the statistics to the archive agent, whose row appears in the
 * database, and keeps the activity for PMI queries. The managing server's programs and the
 * collector run as their own processes.
 */
public class ResourcePollingTest {

	@Test
	public void pollAsksCommandAgentAndStoresResults() throws Exception {
		DataCollectorTestSupport.ConfiguredCollector w = PublishTestSupport.startWithCollector("pspmi");
		try {
			// the collector JVM's memory figures (MB) in the archive agent's table
			long end = System.currentTimeMillis() + 120000;
			String stat = "select count(*) from PMISTATS where JVMFREEMEMORY > 0 and JVMMEMORYUSED > 0"
					+ " and PROBE_ID = " + PublishTestSupport.PROBE_REF;
			while (PublishTestSupport.queryLong(stat, w.collector.probeId) == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(1000);
			}
			assertEquals(1, PublishTestSupport.queryLong(stat, w.collector.probeId), w.ps.status());

			// the PMI data query: the kept activity record and a fresh snapshot
			ArrayList data = new pe("127.0.0.1", w.ps.port, 65356).getPmiData(w.collector.probeComponentId());
			assertTrue(data.get(0) instanceof PmiActivityRecord, String.valueOf(data));
			assertEquals(2, data.size());
		} finally {
			w.stop();
		}
	}

	@Test
	public void aLockTakenBackFromAnOverduePollIsHeldOnce() throws Exception {
		// every lock of the pool held by a poll; the first poll overruns the lock timeout
		final LockPool pool = LockPool.getInstance("polls" + System.nanoTime());
		List<LockPool.Lock> held = new ArrayList<LockPool.Lock>();
		for (int i = Configurator.getInstance().getPropertyInt("am.ps.pmi.pool.size", 10); i > 0; i--) {
			held.add(pool.getLock("poll" + i));
		}
		held.get(0).lockOwnTime = 0;
		pool.cleanUp();
		LockPool.Lock next = pool.getLock("next");
		// the overdue poll ends and hands its lock back
		pool.releaseLock(held.get(0));

		Thread third = new Thread(new Runnable() {
			public void run() {
				pool.releaseLock(pool.getLock("third"));
			}
		});
		third.setDaemon(true);
		third.start();
		third.join(1000);
		// the pool is still exhausted: "next" holds the only lock set free
		assertTrue(third.isAlive());
		pool.releaseLock(next);
		third.join(5000);
		for (int i = 1; i < held.size(); i++) {
			pool.releaseLock(held.get(i));
		}
	}
}
