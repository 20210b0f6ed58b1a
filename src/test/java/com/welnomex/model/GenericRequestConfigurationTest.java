/*
 * Checks that event definitions written as XML under a temporary am.home etc directory give
 * context field names by event type and index, both when the configuration is given the files
 * directly and when a RequestLevelRecord looks them up. The setup writes the files and swaps
 * am.home once for the whole class, and the teardown puts the previous value back.
 */
package com.welnomex.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class GenericRequestConfigurationTest {

	/**
	 * The am.home value from before the class ran, or null if it was unset; restoreAmHome either
	 * clears the property or resets it from this value.
	 */
	static String oldAmHome;

	private static File wsFile;
	private static File j2File;

	@BeforeAll
	public static void writeDefinitions() throws Exception {
		File amHome = Files.createTempDirectory("amhome").toFile();
		File etc = new File(amHome, "etc");
		etc.mkdirs();
		wsFile = new File(etc, GenericRequestConfiguration.WS_EVENT_FILE);
		// Type 61 gives one context as attributes and one as child elements, so both forms must be
		// read: index 0 is ClassName, index 1 is StackTrace, and index 2 stays undefined.
		write(wsFile, "<GenericEvent><Type id=\"61\" subEventName=\"UncaughtException\">"
				+ "<Context index=\"0\" fieldName=\"ClassName\"/>"
				+ "<Context><index>1</index><fieldName>StackTrace</fieldName></Context>"
				+ "</Type></GenericEvent>");
		j2File = new File(etc, GenericRequestConfiguration.J2_EVENT_FILE);
		// This file puts the type id in a child element and names its context with description
		// instead of fieldName; the test expects Operation for type 70, index 0.
		write(j2File, "<GenericEvent><Type><id>70</id><Context index=\"0\" description=\"Operation\"/></Type></GenericEvent>");
		oldAmHome = System.getProperty("am.home");
		// The second test builds RequestLevelRecord objects with no file list yet expects these
		// names, so it reaches the definitions through this property.
		System.setProperty("am.home", amHome.getPath());
	}

	@AfterAll
	public static void restoreAmHome() {
		if (oldAmHome == null) {
			System.clearProperty("am.home");
		} else {
			System.setProperty("am.home", oldAmHome);
		}
	}

	@Test
	public void contextNamesComeFromTheEventDefinitionsByTypeAndIndex() {
		// The third file does not exist; the constructor is expected to skip it rather than fail.
		GenericRequestConfiguration config = new GenericRequestConfiguration(new File[] { wsFile, j2File,
				new File(wsFile.getParentFile(), "missing.xml") });
		assertEquals("ClassName", config.getContextName(61, 0));
		assertEquals("StackTrace", config.getContextName(61, 1));
		assertEquals("Operation", config.getContextName(70, 0));
		assertNull(config.getContextName(61, 2));
		assertNull(config.getContextName(62, 0));
	}

	@Test
	public void aGenericRecordKeepsItsContextItemsByNameUntilOneIsNotDefined() {
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType((byte) 61);
		rlr.setGenericRequestType();
		rlr.addContextData(0, "java.lang.IllegalStateException");
		rlr.addContextData(1, "at A.b(A.java:1)");
		assertTrue(rlr.hasGenericRequestMetaData());
		assertEquals("java.lang.IllegalStateException", rlr.getContextData("ClassName"));
		assertEquals("ClassName=java.lang.IllegalStateException;StackTrace=at A.b(A.java:1)",
				rlr.getAdditionalContextData());

		// Type 61 has no name for index 2, so the record stops reporting generic metadata and the
		// value cannot be fetched by a name.
		rlr.addContextData(2, "no name");
		assertFalse(rlr.hasGenericRequestMetaData());
		assertNull(rlr.getContextData("no name"));

		RequestLevelRecord unknown = new RequestLevelRecord();
		// Type 99 is in neither file, so the record reports no metadata and returns a null joined
		// string rather than an empty one.
		unknown.setRequestType(99);
		unknown.addContextData(0, "x");
		assertFalse(unknown.hasGenericRequestMetaData());
		assertNull(unknown.getAdditionalContextData());
	}

	private static void write(File file, String text) throws Exception {
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}
}
