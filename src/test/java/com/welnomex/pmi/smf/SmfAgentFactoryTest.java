/*
 * Turns the sample SMF record into a collection tree and checks the totals and per-section values
 * read from it.
 */
package com.welnomex.pmi.smf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import com.welnomex.command.SMF;
import com.welnomex.pmi.SRCollection;

public class SmfAgentFactoryTest {

	@Test
	public void smfRecordsBecomeTheNamesTheDailyPollReads() {
		// The sample: ten beans with five method sections of 0..4 invocations, ten web
		// applications with five servlets of 0..4 requests, server section values 0, 1, 2, 3, ...
		SRCollection smf = SmfAgentFactory.toCollection(SMF.getDummy());

		// Each of the ten beans has 0 + 1 + 2 + 3 + 4 = 10 invocations over its five methods, so
		// the total is 10 × 10 = 100; the servlets add up the same way.
		assertEquals("100", smf.findData("ejbmethodvolume").getString());
		assertEquals("100", smf.findData("servletvolume").getString());
		SRCollection server = smf.findCollection("serversection");
		assertEquals("2", server.findData("serversection.numglobaltransaction").getString());
		assertEquals("3", server.findData("serversection.numlocaltransaction").getString());

		int beans = 0;
		ArrayList sections = smf.getCollectionList();
		for (int i = 0; i < sections.size(); i++) {
			SRCollection section = (SRCollection) sections.get(i);
			// Bean sections sit directly under the root, one per bean, each with one
			// sub-collection per method.
			if (section.getName().equals("beansection")) {
				beans++;
				assertEquals(5, section.getCollectionList().size());
			}
		}
		assertEquals(10, beans);
	}
}
