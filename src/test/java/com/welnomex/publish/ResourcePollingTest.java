package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.welnomex.model.PmiActivityRecord;

/**
 * Job 5: the resource polling of a connected collector (PmiTaskFactory's PmiTask) asks the
 * collector's command agent through PmiAgentFactory/cai, keeps the activity for PMI queries and
 * sends the statistics to the archive agent, whose row appears in the database.
 */
public class ResourcePollingTest {

	@AfterAll
	public static void leaveKernel() throws Exception {
		PublishTestSupport.leaveKernel();
	}

	@Test
	public void pollAsksCommandAgentAndStoresResults() throws Exception {
		int port = PublishTestSupport.startInJvm();
		final String probe = "pmi" + System.nanoTime() + ".1";
		Process agent = CommandAgentStandIn.start(Files.createTempDirectory("cai").toFile(), probe);
		try {
			CollectorStream s = new CollectorStream(port, probe, "node4", "server4");
			s.flush();

			BasePsVisitor visitor = null;
			for (int i = 0; i < 100 && (visitor == null || visitor.getPmiTask() == null); i++) {
				Thread.sleep(200);
				visitor = BasePsVisitor.getInstanceForServer(probe);
			}
			IPmi task = visitor.getPmiTask();
			assertTrue(task instanceof PmiTask, String.valueOf(task));
			// the PMI producer all collectors share finds the archive agent of this class
			PublishTestSupport.resetProducers();
			// the poll its timer runs every PMI_POLLING_FREQ seconds (the first after a minute)
			((PmiTask) task).pollPmiInfo();

			// the statistics in the archive agent's table: JVM memory in MB, CPU in percent
			String stat = "select count(*) from PMISTATS where JVMFREEMEMORY = 128 and JVMMEMORYUSED = 384 and JVMCPU = 4"
					+ " and SYSTEMCPU = 12 and NUMOFSESSIONS = 3 and PROBE_ID = " + PublishTestSupport.PROBE_REF;
			assertEquals(1, PublishTestSupport.waitForValue(1, stat, PublishTestSupport.generic(probe)));

			// the PMI data query: the kept activity record and a fresh snapshot
			ArrayList data = PublishTestSupport.client().getPmiData(probe);
			assertTrue(data.get(0) instanceof PmiActivityRecord, String.valueOf(data));
			assertEquals(2, data.size());
			s.close();
		} finally {
			agent.destroyForcibly();
		}
	}
}
