/*
 * Checks that XML2Object.convert maps a datatrim document onto TableInfo: attributes and child
 * elements both set same-named public fields, repeated elements become arrays, and absent ones
 * stay null.
 */
package com.welnomex.common.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.welnomex.datatrim.Table;
import com.welnomex.datatrim.TableInfo;

public class XML2ObjectTest {

	@Test
	public void elementsAndAttributesFillPublicFieldsAndArrays() throws Exception {
		File xml = File.createTempFile("datatrim", ".xml");
		xml.deleteOnExit();
		// The first table gives its name as an attribute and the second as an element, and the
		// second also carries an element with no matching field.
		String text = "<datatrim commitcount=\"500\">\n"
				+ "  <table name=\"REQUEST\">\n"
				+ "    <daystokeep> 7 </daystokeep>\n"
				+ "    <columnname>START_TIME</columnname>\n"
				+ "    <relatedtables><name>METHOD</name></relatedtables>\n"
				+ "    <relatedtables><name>IMSEVENTS</name></relatedtables>\n"
				+ "  </table>\n"
				+ "  <table><name>TRAP_HISTORY</name><unknown>x</unknown></table>\n"
				+ "</datatrim>\n";
		Files.write(xml.toPath(), text.getBytes("UTF-8"));

		TableInfo info = new TableInfo();
		XML2Object.convert(xml.getPath(), info);

		assertEquals("500", info.commitcount);
		assertNull(info.useoracle);
		assertEquals(2, info.table.length);
		Table request = info.table[0];
		assertEquals("REQUEST", request.name);
		// The spaces around 7 are expected to be trimmed.
		assertEquals("7", request.daystokeep);
		assertEquals("START_TIME", request.columnname);
		assertEquals(2, request.relatedtables.length);
		assertEquals("METHOD", request.relatedtables[0].name);
		assertEquals("IMSEVENTS", request.relatedtables[1].name);
		assertEquals("TRAP_HISTORY", info.table[1].name);
		// Having no relatedtables element gives null, not an empty array.
		assertNull(info.table[1].relatedtables);
	}
}
