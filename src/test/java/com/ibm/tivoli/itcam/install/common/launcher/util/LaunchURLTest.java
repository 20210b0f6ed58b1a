/*
 * Each test starts a tool class in a child JVM on this test's class path, with a PATH made of one
 * chosen directory plus /usr/bin and /bin, and reads its merged output. fakeBrowser puts an
 * executable script named netscape in that directory, and the script writes its arguments to a
 * record file, so a test can see what a tool handed to the browser.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the tools as their commands do, with a "netscape" on the PATH that writes down its
 * arguments.
 */
public class LaunchURLTest {

	@TempDir
	Path tmp;

	@Test
	public void launchUrlOpensTheUrlInTheBrowserLinuxFinds() throws Exception {
		Path opened = tmp.resolve("opened.txt");
		String out = run(LaunchURL.class, fakeBrowser(opened), "http://localhost:9080/am/home");

		assertTrue(out.contains("args=http://localhost:9080/am/home"), out);
		// The record file can still be missing when the child JVM has ended, so it is polled for
		// up to 10 s: 100 tries of 100 ms.
		for (int i = 0; i < 100 && !Files.exists(opened); i++) {
			Thread.sleep(100);
		}
		assertEquals("http://localhost:9080/am/home", new String(Files.readAllBytes(opened), StandardCharsets.UTF_8).trim());
	}

	@Test
	public void linuxBrowserIsNetscapeOnThePathAndNoneWithout() throws Exception {
		assertTrue(run(LINBrowser.class, fakeBrowser(tmp.resolve("unused")), null).contains("Browser command = netscape"));
		// The empty directory holds no script, so only the two system directories are left to
		// search and the expected command is null.
		assertTrue(run(LINBrowser.class, tmp.resolve("empty").toFile(), null).contains("Browser command = null"));
	}

	private File fakeBrowser(Path record) throws IOException {
		File bin = tmp.resolve("bin").toFile();
		bin.mkdirs();
		File netscape = new File(bin, "netscape");
		// The record path is single-quoted so a temp path with spaces still works, and trim()
		// later drops the newline that echo adds.
		Files.write(netscape.toPath(), ("#!/bin/sh\necho \"$@\" > '" + record + "'\n").getBytes(StandardCharsets.UTF_8));
		assertTrue(netscape.setExecutable(true));
		return bin;
	}

	/**
	 * @param path the only directory on the PATH besides /usr/bin and /bin
	 */
	private static String run(Class main, File path, String arg) throws Exception {
		path.mkdirs();
		ProcessBuilder pb = arg == null
				? new ProcessBuilder(javaCommand(), "-cp", System.getProperty("java.class.path"), main.getName())
				: new ProcessBuilder(javaCommand(), "-cp", System.getProperty("java.class.path"), main.getName(), arg);
		// PATH is replaced rather than extended, and the chosen directory comes first, so the fake
		// script is found before any real browser.
		pb.environment().put("PATH", path.getPath() + File.pathSeparator + "/usr/bin" + File.pathSeparator + "/bin");
		pb.redirectErrorStream(true);
		Process p = pb.start();
		// Output is read to its end before waitFor so the child never blocks on a full pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	private static String javaCommand() {
		return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	}
}
