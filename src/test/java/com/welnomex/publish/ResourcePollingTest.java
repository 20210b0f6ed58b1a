package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import com.welnomex.model.PmiActivityRecord;
import com.welnomex.probe.DataCollectorTestSupport;

/**
 * Job 5: the resource polling of a connected collector (the PmiTask the publish server starts for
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
}
