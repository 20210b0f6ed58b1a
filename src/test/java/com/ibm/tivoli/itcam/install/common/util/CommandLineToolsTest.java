/*
 * Runs each command-line utility's main in this JVM and checks what it prints, captured through
 * output. ExecCmdEx is checked for its leading "result : N" exit-status line, its script output,
 * and its reading of large error output; the other utilities are checked for their printed
 * listings.
 */
package com.ibm.tivoli.itcam.install.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.time.Duration;

import org.junit.jupiter.api.Test;

public class CommandLineToolsTest {

	@Test
	public void execCmdExRunsTheCommandAsAScriptAndReportsItsStatus() {
		String ok = output(new Runnable() {
			public void run() {
				ExecCmdEx.main(new String[] {"echo", "hello", "from", "script"});
			}
		});
		assertTrue(ok.startsWith("result : 0"), ok);
		assertTrue(ok.contains("hello from script"), ok);

		String failed = output(new Runnable() {
			public void run() {
				// exit is a shell built-in, so a result of 3 shows that the words were run as a
				// script and not as a program.
				ExecCmdEx.main(new String[] {"exit", "3"});
			}
		});
		assertTrue(failed.startsWith("result : 3"), failed);
	}

	@Test
	public void execCmdExReadsAScriptsLargeErrorOutputWhileItRuns() {
		// about 300 KB on stderr, more than a pipe holds, before stdout is closed
		final String script = "i=0; while [ $i -lt 20000 ]; do echo \"error line $i\" >&2; i=$((i+1)); done; echo done";

		// If stderr were not read while the script runs, the script would block on the full pipe
		// and this would fail after 30 s instead of hanging.
		String out = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> ExecCmdEx.runScript(script));
		assertTrue(out.contains("done") && out.contains("error line 19999"), out.length() > 200 ? out.substring(0, 200) : out);

		ExecCmdEx ece = new ExecCmdEx();
		// The same script, run through the instance API with 20 as its timeout argument, must exit
		// 0 and keep the two streams apart.
		assertEquals(0, ece.runScriptWithTimeout(script, 20));
		assertTrue(ece.getStdout().contains("done"));
		assertTrue(ece.getErrout().contains("error line 19999"));
	}

	@Test
	public void getJavaSystemPropertyPrintsOnlyTheNamedPropertiesThatAreSet() {
		String out = output(new Runnable() {
			public void run() {
				GetJavaSystemProperty.main(new String[] {"java.specification.version", "no.such.property"});
			}
		});
		String nl = System.getProperty("line.separator");
		// The unset property is left out entirely, and each line ends with line.separator, as
		// println writes it.
		assertEquals("begin" + nl + "java.specification.version=" + System.getProperty("java.specification.version") + nl + "end" + nl, out);
	}

	@Test
	public void servicesUtilListsThePortsOfTheServicesFile() {
		String out = output(new Runnable() {
			public void run() {
				ServicesUtil.main(new String[0]);
			}
		});
		// This depends on the machine's services file listing ssh.
		assertTrue(out.contains("name=ssh, port=22/tcp"), out);
	}

	@Test
	public void inetAddressUtilPrintsTheLocalHostAndItsAddresses() throws Exception {
		String out = output(new Runnable() {
			public void run() {
				InetAddressUtil.main(new String[0]);
			}
		});
		String[] lines = out.split("\\R");
		assertEquals(InetAddress.getLocalHost().getHostAddress(), lines[0]);
		// lines[2] is the dash separator and lines[3] must already be an address, so at least one
		// address follows it.
		assertEquals("------------------", lines[2]);
		assertFalse(lines[3].startsWith("---"), out);
	}

	static String output(Runnable main) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush, plus the restore in finally, keeps System.out intact even when main throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString();
	}
}
