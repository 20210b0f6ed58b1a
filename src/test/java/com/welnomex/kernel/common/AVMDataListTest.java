/*
 * Checks that findAVMDataByProbeGenericID returns the entries whose component ID belongs to the
 * given generic ID, in insertion order, as a list whose cursor first() rewinds.
 */
package com.welnomex.kernel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

public class AVMDataListTest {

	private static AVMData probe(String componentID) {
		AVMData data = new AVMData();
		data.setProbeComponentID(componentID);
		return data;
	}

	@Test
	public void findByGenericIdReturnsEveryCloneOfTheProbe() {
		AVMDataList list = new AVMDataList();
		list.add(probe("A.1"));
		list.add(probe("B.1"));
		list.add(probe("A.2"));
		// AB.3 starts with the same letter but is a different generic ID, so it must not match
		// "A".
		list.add(probe("AB.3"));

		AVMDataList clones = list.findAVMDataByProbeGenericID("A");
		assertEquals(2, clones.size());
		assertEquals("A.1", clones.next().getProbeComponentID());
		assertEquals("A.2", clones.next().getProbeComponentID());
		assertFalse(clones.hasNext());
		// After the cursor is exhausted, first() makes next() start again from the first match.
		clones.first();
		assertEquals("A.1", clones.next().getProbeComponentID());
	}
}
