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
 * Job 7: TokenNotifierUtil listAllDCs lists the probe configurations of the kernel named in
 * the kernel's settings.
 */
public class TokenNotifierUtilTest {

	@Test
	public void listAllDCsWritesTheProbeConfigurations() throws Exception {
		Properties kp = KernelTestSupport.startInJvm();
		Kernel kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(kp));
		String n = String.valueOf(System.nanoTime());
		String user = "tok" + n;
		Properties detail = new Properties();
		detail.setProperty("RELEASE_LEVEL", "7.2");
		assertEquals(1, kernel.newProbeConfig(new ProbeConfig("ctl" + n, "prb" + n, "3", "", detail), user));

		File dir = Files.createTempDirectory("token").toFile();
		new File(dir, "logs").mkdirs();
		KernelTestSupport.store(kp, new File(dir, "kltest.properties"));
		String out = KernelTestSupport.run(dir, "list",
				new String[] { "-Dproperties.filename=kltest.properties", "-Dkernel.rfs.host=127.0.0.1",
						"-Dconfig.user=" + user },
				"com.welnomex.kernel.util.TokenNotifierUtil", new String[] { "listAllDCs", "dcs.txt" });
		assertTrue(out.contains("Writing configured probe list to file"), out);
		String list = new String(Files.readAllBytes(new File(dir, "logs/dcs.txt").toPath()), "UTF-8");
		assertTrue(list.contains("ctl" + n) && list.contains("prb" + n), list);
		kernel.removeConfig(user);
	}
}
