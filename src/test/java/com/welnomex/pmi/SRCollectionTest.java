/*
 * Checks that SRCollection lookups see only a collection's direct members and that toXml escapes
 * names and values.
 */
package com.welnomex.pmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

public class SRCollectionTest {

	@Test
	public void findLooksAtDirectMembersOnly() {
		SRCollection smf = new SRCollection("smf");
		SRCollection server = new SRCollection("serversection");
		SRData global = new SRData("serversection.numglobaltransaction", "12");
		server.addData(global);
		smf.addCollection(server);

		assertSame(server, smf.findCollection("serversection"));
		assertSame(global, server.findData("serversection.numglobaltransaction"));
		// The data sits one level down, inside serversection, so a lookup from the outer
		// collection finds nothing.
		assertNull(smf.findData("serversection.numglobaltransaction"));
	}

	@Test
	public void xmlEscapesNamesAndValues() {
		SRCollection collection = new SRCollection("a<b");
		collection.addData(new SRData("x", "\"1\" & 2"));
		// The less-than sign, the quotes and the ampersand become entities, and a collection with
		// one data item is written on a single line.
		assertEquals("<collection name=\"a&lt;b\"><data name=\"x\" value=\"&quot;1&quot; &amp; 2\"/></collection>",
				collection.toXml());
	}
}
