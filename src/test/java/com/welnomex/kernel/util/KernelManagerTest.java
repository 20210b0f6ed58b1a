package com.welnomex.kernel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.welnomex.common.util.LUMUtil;
import com.welnomex.kernel.KernelTestSupport;

/**
 * Jobs 2 and 5: the KernelManager commands against a running kernel.
 */
public class KernelManagerTest {

	private static final String MANAGER = "com.welnomex.kernel.util.KernelManager";

	private static String manager(File dir, String name, String[] args, String input) throws Exception {
		return KernelTestSupport.run(dir, name, new String[0], MANAGER, args, input);
	}

	@Test
	public void pingStatusLogLevelAndStop() throws Exception {
		File dir = Files.createTempDirectory("kmgr").toFile();
		Properties p = KernelTestSupport.kernelProperties("klproc", 30, dir);
		Process kernel = KernelTestSupport.startKernelProcess(dir, p);
		String port = p.getProperty("kernel.rfs.port");
		try {
			String out = manager(dir, "ping", new String[] { "ping", "127.0.0.1", port }, null);
			assertTrue(out.contains("Kernel klproc up since"), out);

			LUMUtil.initializeLUMClient();
			out = manager(dir, "status", new String[] { "status", "127.0.0.1", port }, null);
			assertTrue(out.contains("KERNEL Rmi Port  : " + p.getProperty("kernel.rmi.port")), out);
			assertTrue(out.contains("KERNEL License  : " + LUMUtil.getDisplayMessage(LUMUtil.getLUMStatus())), out);

			out = manager(dir, "debugmin", new String[] { "debugmin", "127.0.0.1", port }, null);
			assertTrue(out.contains("Kernel logging level is now DEBUGMIN."), out);

			out = manager(dir, "stop", new String[] { "stop", "127.0.0.1", port }, null);
			assertTrue(out.contains("Kernel stopped."), out);
			assertTrue(kernel.waitFor(20, TimeUnit.SECONDS), KernelTestSupport.output(dir, "kernel"));
			assertEquals(0, kernel.exitValue());

			out = manager(dir, "ping2", new String[] { "ping", "127.0.0.1", port }, null);
			assertTrue(out.contains("Kernel is not running.") && out.endsWith("exit 255"), out);
		} finally {
			kernel.destroyForcibly();
		}
	}

	@Test
	public void threadPoolSettingsAreReadAndChanged() throws Exception {
		Properties p = KernelTestSupport.startInJvm();
		File dir = Files.createTempDirectory("kpool").toFile();
		String port = p.getProperty("kernel.rfs.port");

		String out = manager(dir, "setthreads", new String[] { "setThreadProperties", "127.0.0.1", port },
				"40,-1,-1,-1,-1,-1");
		assertTrue(out.endsWith("exit 0"), out);
		out = manager(dir, "getthreads", new String[] { "getThreadProperties", "127.0.0.1", port }, null);
		assertTrue(out.contains("Values: 40,5,5,5,180000,600000"), out);

		// pool C is the RFS server's
		out = manager(dir, "setpools", new String[] { "setRFSCBSPoolProps", "127.0.0.1", port },
				"C,12,-1,-1,-1,-1,-1");
		assertTrue(out.endsWith("exit 0"), out);
		out = manager(dir, "getpools", new String[] { "getRFSCBSPoolProps", "127.0.0.1", port }, null);
		assertTrue(out.contains("## RFS Pool ID: C"), out);
		assertTrue(out.substring(out.indexOf("## RFS Pool ID: C")).contains("Values: 12,5,5,5,60000,600000"), out);
	}
}
