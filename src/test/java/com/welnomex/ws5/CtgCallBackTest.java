package com.welnomex.ws5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import dchost.HookHost;

/**
 * The CICS gateway callbacks of WebSphere 5: the request written to the gateway carries the GPS
 * token ("cYn" and its four bytes in hex) after the caller's data; the reply read back has it taken
 * off again, the caller's lengths and commarea size restored; the GPS request is started and ended
 * once.
 */
public class CtgCallBackTest {

	@Test
	public void theGpsTokenTravelsWithTheRequestAndIsTakenOffTheReply() throws Exception {
		List lines = HookHost.run("ctg");
		assertTrue(((String) lines.get(0)).matches("commarea sent 16 HELLOcYn[0-9A-F]{8}"), lines.toString());
		assertEquals(Arrays.asList(new String[] {
				"commarea received 5 WORLD...",
				"call startGpsInvokeRequest",
				"call endGpsInvokeRequest"}), lines.subList(1, lines.size()));
	}
}
