/*
 * Starts a kernel and a publish server as separate processes in a temporary folder. It then checks
 * that the server joins the kernel under its component ID, answers each command-line tool, and
 * exits cleanly when stopped. The kernel's properties come first, because its RFS and codebase
 * ports feed the server's settings file. The server's port is read back from that file and
 * compared with the port the kernel's proxy reports. Each tool runs as its own process, and its
 * output is searched for a fixed line.
 */
package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;

/**
 * The README commands. A kernel (KernelManager start) and the publish server
 * (com.welnomex.publish.ps with its ps.properties) run as their own processes; the server joins
 * the kernel as PPEPUBLISH; PsCtl, the test drives and PsStatus answer from it; PsStop stops it.
 */
public class PublishServerStartTest {

	@Test
	public void serverStartsJoinsKernelAnswersToolsAndStops() throws Exception {
		File dir = Files.createTempDirectory("psstart").toFile();
		Properties kp = KernelTestSupport.kernelProperties("kps", 30, dir);
		// the kernel hands out publish servers to lookups without a component ID at once
		kp.setProperty("kernel.accept.request.duration", "0");
		Process kernelProcess = KernelTestSupport.startKernelProcess(dir, kp);
		Process server = null;
		try {
			int rfsPort = KernelTestSupport.rfsPort(kp);
			// psProperties loads the shipped settings and adds a free PORT_PS and the kernel's
			// addresses; PS_ID is then replaced so the lookups below can name this server.
			Properties ps = PublishTestSupport.psProperties(rfsPort, Integer.parseInt(kp.getProperty("kernel.codebase.port")));
			ps.setProperty("PS_ID", "psjob1");
			// The trace folder must exist before the server starts, since jlog.propertyFileDir
			// points into it.
			new File(dir, "etc").mkdir();
			ps.setProperty("jlog.propertyFileDir", new File(dir, "etc").getAbsolutePath());
			KernelTestSupport.store(ps, new File(dir, "ps.properties"));
			int port = Integer.parseInt(ps.getProperty("PORT_PS"));

			server = KernelTestSupport.startProgram(dir, "ps", new String[0], "com.welnomex.publish.ps", new String[0]);
			Kernel kernel = KernelManager.getKernel("127.0.0.1", rfsPort);
			ServiceProxy proxy = null;
			// Polls up to 150 times at 200 ms (about 30 s); on timeout proxy stays null, and the
			// assertion message shows the server's captured output.
			for (int i = 0; i < 150 && proxy == null; i++) {
				Thread.sleep(200);
				proxy = kernel.lookup(new ServiceAttribute("PPEPUBLISH", "psjob1"));
			}
			assertTrue(proxy != null, KernelTestSupport.output(dir, "ps"));
			ProbeServiceClient client = (ProbeServiceClient) proxy.getService();
			assertEquals(port, client.getPortNumber());

			// These system properties let the tools locate the kernel; PsCtl status instead uses
			// -direct with the port and needs no kernel.
			String[] tool = { "-Dkernel.rfs.address=127.0.0.1:" + rfsPort, "-Dam.kernel.dynamicconfig=false" };
			assertTrue(KernelTestSupport.run(dir, "ping", new String[0], "com.welnomex.publish.PsCtl", new String[] { "ping" })
					.contains("PublishServer psjob1 up since"));
			assertTrue(KernelTestSupport.run(dir, "status", new String[0], "com.welnomex.publish.PsCtl",
					new String[] { "status", "-direct", "-directPort=" + port }).contains("The Publish Server psjob1 is accepting requests"));
			assertTrue(KernelTestSupport.run(dir, "top", tool, "com.welnomex.publish.TestDriveTop", new String[0])
					.contains("httpRequests = []"));
			assertTrue(KernelTestSupport.run(dir, "sad", tool, "com.welnomex.publish.TestDriveSad", new String[] { "dc1.1" })
					.contains("RequestStat ist = []"));
			// a collector the server holds no resource data for
			String pmi = KernelTestSupport.run(dir, "pmi", tool, "com.welnomex.publish.TestDrivePmi", new String[] { "dc1.1" });
			assertTrue(pmi.contains("componentId = psjob1") && pmi.contains(" No data associated with probe dc1.1\n"), pmi);
			assertTrue(KernelTestSupport.run(dir, "psstatus", tool, "com.welnomex.publish.PsStatus", new String[] { "psjob1" })
					.contains("The Publish Server psjob1 is accepting requests"));

			// PsStop's own output is not checked; success is judged by the server exiting with 0
			// within 30 s and its kernel entry being gone.
			KernelTestSupport.run(dir, "psstop", tool, "com.welnomex.publish.PsStop", new String[] { "psjob1" });
			assertTrue(server.waitFor(30, TimeUnit.SECONDS), KernelTestSupport.output(dir, "ps"));
			assertEquals(0, server.exitValue());
			assertEquals(null, kernel.lookup(new ServiceAttribute("PPEPUBLISH", "psjob1")));
		} finally {
			// server is still null if setup failed before startProgram.
			if (server != null) {
				server.destroyForcibly();
			}
			kernelProcess.destroyForcibly();
		}
	}
}
