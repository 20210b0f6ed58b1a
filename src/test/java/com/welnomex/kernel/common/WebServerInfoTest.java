/*
 * Checks that a WebServerInfo built from only a server ID, or only a host and port, equals a
 * fuller entry, so ArrayList.contains and remove can find that entry by either key.
 */
package com.welnomex.kernel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class WebServerInfoTest {

	@Test
	public void anInfoFindsTheFullEntryByServerIdOrByAddress() {
		WebServerInfo entry = new WebServerInfo("web1", 80);
		entry.setServerId(7);
		entry.setDateAdded(1000L);

		ArrayList managed = new ArrayList();
		managed.add(entry);
		assertTrue(managed.contains(new WebServerInfo(7)));
		// The host comparison ignores case, so "WEB1" finds "web1". The port must match exactly,
		// as the probe with 81 shows.
		assertTrue(managed.contains(new WebServerInfo("WEB1", 80)));
		assertFalse(managed.contains(new WebServerInfo(8)));
		assertFalse(managed.contains(new WebServerInfo("web1", 81)));

		WebServerInfo otherId = new WebServerInfo("web1", 80);
		otherId.setServerId(8);
		// The same host and port do not make two entries equal once their server IDs differ, 7
		// against 8.
		assertFalse(entry.equals(otherId));

		managed.remove(new WebServerInfo(7));
		assertEquals(0, managed.size());
	}
}
