/*
 * Runs SystemInfo.main with System.out captured and checks its processor, memory and bit-mode
 * sections, with the bit mode matching this JVM's sun.arch.data.model.
 */
package com.ibm.tivoli.itcam.install.common.util.system;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class SystemInfoTest {

	@Test
	public void systemInfoPrintsTheProcessorsMemoryAndBitModeOfThisMachine() {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			SystemInfo.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String out = bytes.toString();
		assertTrue(out.startsWith("Processor(s) information:"), out);
		assertTrue(out.contains("processor"), out);
		// The section headers are matched with a bare \n, not with line.separator.
		assertTrue(out.contains("Memory information:\nMemTotal:"), out);
		assertTrue(out.contains("Bit Mode:\n" + System.getProperty("sun.arch.data.model")), out);
	}
}
