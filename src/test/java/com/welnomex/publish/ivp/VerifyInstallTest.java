package com.welnomex.publish.ivp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.probe.DataCollectorTestSupport;
import com.welnomex.publish.PublishTestSupport;

/**
 * The install check (its README command) against a running managing server (kernel,
 * publish server, archive agent, each its own process) and a configured data collector: it finds
 * the collector's command agent in the kernel, has it send a trace record through the publish
 * server and finds the collector in the publish server's and the archive agent's trace and in the
 * TRACE_RECORD table.
 */
public class VerifyInstallTest {

	@Test
	public void installCheckFindsTheCollectorsTraceRecord() throws Exception {
		DataCollectorTestSupport.ConfiguredCollector w = PublishTestSupport.startWithCollector("psivp");
		try {
			String probe = w.collector.probeComponentId();
			String report = KernelTestSupport.run(w.ps.dir, "ivp", new String[] { "-Dkernel.rfs.address=127.0.0.1:" + w.kernel.rfsPort,
					"-Dam.kernel.dynamicconfig=false", "-DAM_HOME=" + w.ps.dir.getAbsolutePath(), "-Djdbc.driver.name=org.postgresql.Driver",
					"-Ddb.url=" + KernelTestSupport.DB_URL, "-Ddb.user=" + KernelTestSupport.DB_USER },
					"com.welnomex.publish.ivp.VerifyInstall", new String[0]);
			assertTrue(report.contains("ComponentID\t\t\t: " + probe), report);
			assertTrue(report.contains("Data Collector issued Trace Record"), report);
			assertTrue(report.contains("Successfully validated PS logs"), report);
			assertTrue(report.contains("Successfully validated AA logs"), report);
			assertTrue(report.contains("Trace Record from Database is successfull"), report);
			assertTrue(report.contains("Installation Verification finished  successfully"), report);
		} finally {
			w.stop();
		}
	}
}
