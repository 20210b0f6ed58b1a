/*
 * Starts a kernel process and a watchdog process in a fresh temporary directory. The watchdog
 * settings are loaded from the project file and pointed at the kernel's name klwd and its RFS
 * port. Killing the kernel alone must make the watchdog exit 12. Killing it after an empty stop
 * file has been written under logs must make the watchdog exit 0.
 */
package com.welnomex.kernel.watchdog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;

/**
 * The kernel watchdog pings a running kernel and exits 12 when the kernel is gone, 0 when
 * it was stopped (stop file).
 */
public class KernelWatchdogTest {

	/** Starts a kernel and its watchdog (etc/kernelwd.properties pointed at it) in dir. */
	private static Process[] kernelAndWatchdog(File dir) throws Exception {
		Properties kp = KernelTestSupport.kernelProperties("klwd", 30, dir);
		Process kernel = KernelTestSupport.startKernelProcess(dir, kp);

		Properties wp = new Properties();
		InputStream in = new FileInputStream("etc/kernelwd.properties");
		try {
			wp.load(in);
		} finally {
			in.close();
		}
		wp.setProperty("kernelwd.managedkernel", "klwd");
		wp.setProperty("kernel.rfs.port", kp.getProperty("kernel.rfs.port"));
		wp.setProperty("kernelwd.renewal.failure", "1");
		KernelTestSupport.store(wp, new File(dir, "kwtest.properties"));
		Process watchdog = KernelTestSupport.startProgram(dir, "watchdog",
				new String[] { "-Dproperties.filename=kwtest.properties" },
				"com.welnomex.kernel.watchdog.KernelWDRMIImpl", new String[0]);
		// the watchdog pings while the kernel runs
		Thread.sleep(6000);
		// If the watchdog has already exited, its output becomes the failure message.
		assertTrue(watchdog.isAlive(), KernelTestSupport.output(dir, "watchdog"));
		return new Process[] { kernel, watchdog };
	}

	@Test
	public void watchdogExits12WhenTheKernelIsGoneAnd0WhenItWasStopped() throws Exception {
		File dir = Files.createTempDirectory("kwd").toFile();
		Process[] p = kernelAndWatchdog(dir);
		try {
			// Killing the kernel with no stop file present is the case that must end the watchdog
			// with 12 within 30 seconds.
			p[0].destroyForcibly();
			assertTrue(p[1].waitFor(30, TimeUnit.SECONDS), KernelTestSupport.output(dir, "watchdog"));
			assertEquals(12, p[1].exitValue());
		} finally {
			// Both processes are destroyed again in finally, so neither outlives a failed
			// assertion.
			p[0].destroyForcibly();
			p[1].destroyForcibly();
		}

		dir = Files.createTempDirectory("kwd").toFile();
		p = kernelAndWatchdog(dir);
		try {
			new File(dir, "logs").mkdirs();
			// The empty file logs/klstop.klwd carries the managed kernel's name. With it present,
			// the same kill must end the watchdog with 0.
			Files.write(new File(dir, "logs/klstop.klwd").toPath(), new byte[0]);
			p[0].destroyForcibly();
			assertTrue(p[1].waitFor(30, TimeUnit.SECONDS), KernelTestSupport.output(dir, "watchdog"));
			assertEquals(0, p[1].exitValue());
		} finally {
			p[0].destroyForcibly();
			p[1].destroyForcibly();
		}
	}
}
