/*
 * Checks that ExecutionContext equality and hashing, as used by a HashMap key, depend on the
 * server ID and the thread ID. The thread ID given as the int 12 and as the text "12" counts as
 * the same thread, while "12:5" is a different one; toString joins the server ID and thread ID
 * with a bar.
 */
package com.welnomex.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

public class ExecutionContextTest {

	@Test
	public void contextsAreEqualByServerAndThreadWhetherTheThreadIdIsANumberOrText() {
		HashMap map = new HashMap();
		map.put(new ExecutionContext("A.1", 12), "trace");

		assertEquals("trace", map.get(new ExecutionContext("A.1", 12)));
		assertEquals("trace", map.get(new ExecutionContext("A.1", "12")));
		assertEquals(12, new ExecutionContext("A.1", 12).getThreadId());
		assertNotEquals(new ExecutionContext("A.1", 12), new ExecutionContext("A.2", 12));
		assertNotEquals(new ExecutionContext("A.1", 12), new ExecutionContext("A.1", "12:5"));
		assertEquals("A.1|12:5", new ExecutionContext("A.1", "12:5").toString());
	}
}
