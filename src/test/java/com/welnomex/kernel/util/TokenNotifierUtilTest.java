package com.welnomex.kernel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.core.Kernel;

/**
 * TokenNotifierUtil lists the probe configurations of the kernel named in the kernel's
 * settings, and changes their correlator mode.
 */
public class TokenNotifierUtilTest {

	private Properties kp;
	private Kernel kernel;
	private String n;
	private String user;

	@BeforeEach
	public void startKernel() throws Exception {
		kp = KernelTestSupport.startInJvm();
		kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(kp));
		n = String.valueOf(System.nanoTime());
		user = "tok" + n;
	}

	@AfterEach
	public void removeConfigurations() throws Exception {
		kernel.removeConfig(user);
	}

	@Test
	public void listAllDCsWritesTheProbeConfigurations() throws Exception {
		storeNewCollector(n);

		File dir = settingsDir();
		String out = run(dir, new String[] { "listAllDCs", "dcs.txt" });
		assertTrue(out.contains("Writing configured probe list to file"), out);
		String list = new String(Files.readAllBytes(new File(dir, "logs/dcs.txt").toPath()), "UTF-8");
		assertTrue(list.contains("ctl" + n) && list.contains("prb" + n), list);

		// with no logs/ to write the list to, the tool fails instead of ending as if it wrote it
		File noLogs = settingsDir();
		new File(noLogs, "logs").delete();
		out = run(noLogs, new String[] { "listAllDCs", "dcs.txt" });
		assertTrue(out.endsWith("exit 255"), out);
	}

	@Test
	public void use128bitChangesTheModeOfNewCollectors() throws Exception {
		storeNewCollector(n + "a");
		storeNewCollector(n + "b");

		File dir = settingsDir();
		Files.write(new File(dir, "dcs.txt").toPath(), ("prb" + n + "a\nprb" + n + "b\n").getBytes("UTF-8"));
		String out = run(dir, new String[] { "use128bit", "dcs.txt" });
		assertTrue(out.contains("Successfully completed changing correlator compatibility mode"), out);
		assertEquals("1", kernel.getProbeConfigByProbeID("prb" + n + "a", user).getDetail().get("unified.correlator.mode"));
		assertEquals("1", kernel.getProbeConfigByProbeID("prb" + n + "b", user).getDetail().get("unified.correlator.mode"));
	}

	/** A probe configuration of a collector of release 7.2 (ctl<id>, prb<id>). */
	private void storeNewCollector(String id) throws Exception {
		Properties detail = new Properties();
		detail.setProperty("RELEASE_LEVEL", "7.2");
		assertEquals(1, kernel.newProbeConfig(new ProbeConfig("ctl" + id, "prb" + id, "3", "", detail), user));
	}

	/** A working directory with logs/ and the kernel's settings as kltest.properties. */
	private File settingsDir() throws Exception {
		File dir = Files.createTempDirectory("token").toFile();
		new File(dir, "logs").mkdirs();
		KernelTestSupport.store(kp, new File(dir, "kltest.properties"));
		return dir;
	}

	/** TokenNotifierUtil with the README's command, against the kernel of kltest.properties. */
	private String run(File dir, String[] args) throws Exception {
		return KernelTestSupport.run(dir, args[0],
				new String[] { "-Dproperties.filename=kltest.properties", "-Dkernel.rfs.host=127.0.0.1",
						"-Dconfig.user=" + user },
				"com.welnomex.kernel.util.TokenNotifierUtil", args);
	}
}
