package com.ibm.tivoli.cyn.logging.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.welnomex.common.util.JLogUtil;

public class LogUtilTest {

	@Test
	public void traceLineIsWrittenOnlyAtOrAboveTheThreshold() {
		IExtendedLogger msg = LogUtil.getMessageLogger("CYN.msg.logutiltest", null);
		IExtendedLogger trc = LogUtil.getTraceLogger("CYN.trc.logutiltest");
		JLogUtil.setLogLevel(JLogUtil.getLogLevel("debugmin"), msg, trc);
		String out = capture(trc);
		assertTrue(out.contains("shown at DEBUG_MIN"), out);
		assertFalse(out.contains("hidden at DEBUG_MID"), out);
		assertEquals(-1, JLogUtil.getLogLevel("loud"));
	}

	private static String capture(IExtendedLogger trc) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			trc.log(LogLevel.DEBUG_MIN, LogUtilTest.class, "capture", "shown at DEBUG_MIN");
			trc.log(LogLevel.DEBUG_MID, LogUtilTest.class, "capture", "hidden at DEBUG_MID");
		} finally {
			System.setOut(old);
		}
		return bytes.toString();
	}
}
