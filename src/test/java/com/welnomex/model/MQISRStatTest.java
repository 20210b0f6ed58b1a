/*
 * Checks that MQISRStat keeps a count and an average time per operation code: code 7 keeps 3 and
 * 250, codes 13 and -1 are dropped, and a code that was never set reads 0.
 */
package com.welnomex.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class MQISRStatTest {

	@Test
	public void mqStatisticsAreKeptPerOperationAndUnknownOperationsAreIgnored() {
		MQISRStat stat = new MQISRStat();
		stat.setStat((byte) 7, 3, 250L);
		stat.setStat((byte) 13, 9, 999L);
		stat.setStat((byte) -1, 9, 999L);
		assertEquals(3, stat.getCount(7));
		assertEquals(250L, stat.getAvgTime(7));
		assertEquals(0, stat.getCount(10));
		assertEquals(0, stat.getCount(13));
	}
}
