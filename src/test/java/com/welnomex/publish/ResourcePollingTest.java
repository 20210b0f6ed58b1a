package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.welnomex.model.PmiActivityRecord;
import com.welnomex.model.PmiStatRecord;

/**
 * Job 5: the resource polling of a connected collector (PmiTaskFactory's PmiTask) asks the
 * collector's command agent through PmiAgentFactory/cai, keeps the activity for PMI queries and
 * sends the statistics to the archive agent.
 */
public class ResourcePollingTest {

	private static PmiStatRecord statOf(String probe) {
		for (Object o : ArchiveAgentStandIn.received("pmi")) {
			if (o instanceof PmiStatRecord && probe.equals(((PmiStatRecord) o).getProbeId())) {
				return (PmiStatRecord) o;
			}
		}
		return null;
	}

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
			// the poll its timer runs every PMI_POLLING_FREQ seconds (the first after a minute)
			((PmiTask) task).pollPmiInfo();

			assertTrue(PublishTestSupport.waitFor(new PublishTestSupport.Check() {
				public boolean ok() {
					return statOf(probe) != null;
				}
			}));
			PmiStatRecord stat = statOf(probe);
			assertEquals(CommandAgentStandIn.FREE_MEMORY, stat.getJvmFreeMemory());
			assertEquals(CommandAgentStandIn.TOTAL_MEMORY - CommandAgentStandIn.FREE_MEMORY, stat.getJvmMemoryUsed());
			assertEquals(4.5, stat.getJVMCPU());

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
