package com.welnomex.common.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class LUMUtilTest {

	@Test
	public void theLicenceServiceGrantsNoLicence() {
		LUMUtil.initializeLUMClient();
		int status = LUMUtil.getLUMStatus();
		assertTrue(status != 0 && status != 104 && status != 105 && status != 10007, "status " + status);
		String message = LUMUtil.getDisplayMessage(status);
		assertTrue(message.startsWith("NO LICENSE"), message);
		assertFalse(message.equals(LUMUtil.getDisplayMessage(10007)));
	}
}
