/*
 * Checks how RequestLevelRecord builds its additional info from JMS or JNDI details, and how
 * TrapMethodTrace totals a method trace from its first record to its last.
 */
package com.welnomex.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class RequestLevelRecordTest {

	@Test
	public void typeSpecificDetailsMakeUpTheAdditionalInfo() {
		RequestLevelRecord jms = new RequestLevelRecord();
		jms.setServerName("mq1");
		jms.setQueueName("ORDERS");
		// An empty selector leaves out any selector part; a record with no details gives null, not
		// an empty string.
		jms.setSelector("");
		assertEquals("server=mq1;queue=ORDERS", jms.getAdditionalInfo());

		RequestLevelRecord jndi = new RequestLevelRecord();
		jndi.setProviderUrl("iiop://h:2809");
		jndi.setLookUpName("jdbc/db");
		assertEquals("provider=iiop://h:2809;lookup=jdbc/db", jndi.getAdditionalInfo());

		assertNull(new RequestLevelRecord().getAdditionalInfo());
	}

	@Test
	public void aMethodTraceTotalsRunFromItsFirstRecordToItsLast() {
		RequestLevelRecord start = new RequestLevelRecord();
		start.setWallClock(2, 500);
		start.setCpuClock(1000000L);
		MethodRecord method = new MethodRecord(1);
		method.setElapsedClock(3, 0);
		method.setElapsedCpu(4000000L);
		ArrayList trace = new ArrayList();
		trace.add(start);
		trace.add(method);

		TrapMethodTrace detail = new TrapMethodTrace();
		detail.setMethodTrace(trace);
		assertEquals(2000500L, start.getWallClockInMicroSecond());
		// Wall clock (2, 500) reads as 2000500 and the method's (3, 0) as 3000000, so the elapsed
		// total is 3000000 - 2000500 = 999500; CPU is 4000000 - 1000000 = 3000000.
		assertEquals(999500L, detail.getTotalElapsedTime());
		assertEquals(3000000L, detail.getTotalElapsedCpu());
	}
}
