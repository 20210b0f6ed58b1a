package com.welnomex.publish.ivp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.publish.CollectorStream;
import com.welnomex.publish.CommandAgentStandIn;
import com.welnomex.publish.PublishTestSupport;

/**
 * Job 6: the install check against the running managing server: it finds the collector's command
 * agent in the kernel, has it send a trace record through the publish server and finds the
 * collector in the publish server's and the archive agent's trace and in the TRACE_RECORD table.
 */
public class VerifyInstallTest {

	private static int collectors() throws Exception {
		int n = 0;
		ServiceProxyList l = new LookupAgent().getAllProxies("PPEPROBE");
		while (l.hasNext()) {
			l.next();
			n++;
		}
		return n;
	}

	@AfterAll
	public static void leaveKernel() throws Exception {
		PublishTestSupport.leaveKernel();
	}

	@Test
	public void installCheckFindsTheCollectorsTraceRecord() throws Exception {
		int port = PublishTestSupport.startInJvm();
		final String probe = "ivp" + System.nanoTime() + ".1";
		final CollectorStream s = new CollectorStream(port, probe, "node5", "server5");
		s.flush();
		CommandAgentStandIn.onTraceRequest = new Runnable() {
			public void run() {
				try {
					s.trace(System.currentTimeMillis() * 1000L, "install check").flush();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		Process agent = CommandAgentStandIn.start(Files.createTempDirectory("ivp").toFile(), probe);
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream out = System.out;
		try {
			// the check looks at every collector the kernel knows: wait until only this one is left
			for (int i = 0; i < 100 && collectors() != 1; i++) {
				Thread.sleep(200);
			}
			System.setProperty("AM_HOME", PublishTestSupport.home().getAbsolutePath());
			System.setProperty("jdbc.driver.name", "org.postgresql.Driver");
			System.setProperty("db.url", KernelTestSupport.DB_URL);
			System.setProperty("db.user", KernelTestSupport.DB_USER);
			System.setOut(new PrintStream(buf, true));
			VerifyInstall.main(new String[0]);
		} finally {
			System.setOut(out);
			agent.destroyForcibly();
			CommandAgentStandIn.onTraceRequest = null;
			s.close();
		}
		String report = buf.toString();
		out.println(report);
		assertTrue(report.contains("ComponentID\t\t\t: " + probe), report);
		assertTrue(report.contains("Data Collector issued Trace Record"), report);
		assertTrue(report.contains("Successfully validated PS logs"), report);
		assertTrue(report.contains("Successfully validated AA logs"), report);
		assertTrue(report.contains("Trace Record from Database is successfull"), report);
		assertTrue(report.contains("Installation Verification finished  successfully"), report);
	}
}
