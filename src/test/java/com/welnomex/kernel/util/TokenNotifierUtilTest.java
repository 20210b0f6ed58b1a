package com.welnomex.kernel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.core.Kernel;

/**
 * Job 7: TokenNotifierUtil lists the probe configurations of the kernel named in the kernel's
 * settings, and changes their correlator mode.
 */
public class TokenNotifierUtilTest {

	@Test
	public void listAllDCsWritesTheProbeConfigurations() throws Exception {
		Properties kp = KernelTestSupport.startInJvm();
		Kernel kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(kp));
		String n = String.valueOf(System.nanoTime());
		String user = "tok" + n;
		storeNewCollector(kernel, n, user);

		File dir = settingsDir(kp);
		String out = run(dir, user, new String[] { "listAllDCs", "dcs.txt" });
		assertTrue(out.contains("Writing configured probe list to file"), out);
		String list = new String(Files.readAllBytes(new File(dir, "logs/dcs.txt").toPath()), "UTF-8");
		assertTrue(list.contains("ctl" + n) && list.contains("prb" + n), list);
		kernel.removeConfig(user);
	}

	@Test
	public void use128bitChangesTheModeOfNewCollectors() throws Exception {
		Properties kp = KernelTestSupport.startInJvm();
		Kernel kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(kp));
		String n = String.valueOf(System.nanoTime());
		String user = "tok" + n;
		storeNewCollector(kernel, n + "a", user);
		storeNewCollector(kernel, n + "b", user);

		File dir = settingsDir(kp);
		Files.write(new File(dir, "dcs.txt").toPath(), ("prb" + n + "a\nprb" + n + "b\n").getBytes("UTF-8"));
		String out = run(dir, user, new String[] { "use128bit", "dcs.txt" });
		assertTrue(out.contains("Successfully completed changing correlator compatibility mode"), out);
		assertEquals("1", kernel.getProbeConfigByProbeID("prb" + n + "a", user).getDetail().get("unified.correlator.mode"));
		assertEquals("1", kernel.getProbeConfigByProbeID("prb" + n + "b", user).getDetail().get("unified.correlator.mode"));
		kernel.removeConfig(user);
	}

	/** A probe configuration of a collector of release 7.2 (ctl<n>, prb<n>). */
	private static void storeNewCollector(Kernel kernel, String n, String user) throws Exception {
		Properties detail = new Properties();
		detail.setProperty("RELEASE_LEVEL", "7.2");
		assertEquals(1, kernel.newProbeConfig(new ProbeConfig("ctl" + n, "prb" + n, "3", "", detail), user));
	}

	/** A working directory with logs/ and the kernel's settings as kltest.properties. */
	private static File settingsDir(Properties kp) throws Exception {
		File dir = Files.createTempDirectory("token").toFile();
		new File(dir, "logs").mkdirs();
		KernelTestSupport.store(kp, new File(dir, "kltest.properties"));
		return dir;
	}

	/** TokenNotifierUtil with the README's command, against the kernel of kltest.properties. */
	private static String run(File dir, String user, String[] args) throws Exception {
		return KernelTestSupport.run(dir, args[0],
				new String[] { "-Dproperties.filename=kltest.properties", "-Dkernel.rfs.host=127.0.0.1",
						"-Dconfig.user=" + user },
				"com.welnomex.kernel.util.TokenNotifierUtil", args);
	}
}
