/*
 * Feeds one synthetic call chain (A calls B with token 1, B calls C with token 2) and one
 * in-flight request record for B into the GPS service's queue. It then reads the results back
 * through the kernel's SAMGPS service. Records are processed asynchronously, so the test first
 * polls until B's record can be found. It then checks the events correlated for token 1 and the
 * composite transaction reached from C's thread.
 */
package com.welnomex.sam.gps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;

/**
 * The management link (message 1001: VeGateway, found in the kernel as SAMGPS, and
 * VeListener) answers from what the GPS server correlated.
 */
public class VeLinkTest {

	/**
	 * Every event carries the same psId, which comes back as the event's publish-server component
	 * id, for example "psVe" in the expected strings below.
	 */
	private static Message event(int type, String server, String thread, long start, String token, long time) {
		Message m = new Message();
		m.setType(type);
		m.setComponentId(server);
		m.setThreadId(thread);
		m.setThreadStartTimeMillis(start);
		m.setToken(token);
		m.setTimeMillis(time);
		m.setPsId("psVe");
		return m;
	}

	@Test
	public void requestRecordEventsAndCompositeTransactionFromWhatWasCorrelated() throws Exception {
		GpsTestSupport.startInJvm();
		// The nanoTime suffix makes the component names and tokens unique, so events left in the
		// shared server by earlier runs cannot match.
		String run = String.valueOf(System.nanoTime());
		String a = "veA" + run;
		String b = "veB" + run;
		String c = "veC" + run;
		// Thread start times are start, start + 1 and start + 2 for A, B and C. Each thread's
		// start time is part of the keys that the lookups below use.
		long start = System.currentTimeMillis() - 5000;
		long t0 = System.currentTimeMillis();

		// as a publish server's link hands them in (PsListener): A calls B with token 1, B calls C
		// with token 2, B's request record
		GpsService gps = GpsService.getInstance();
		// A's invoke start here and its invoke end at t0 + 100 share token and thread, so they
		// merge into one event with entry 0 and exit 100 relative to t0.
		gps.enqueueRecord(event(Message.TYPE_GPS_INVOKE_START, a, "1", start, "t1" + run, t0));
		gps.enqueueRecord(event(Message.TYPE_GPS_RECEIVE_START, b, "2", start + 1, "t1" + run, t0 + 10));
		gps.enqueueRecord(event(Message.TYPE_GPS_INVOKE_START, b, "2", start + 1, "t2" + run, t0 + 20));
		gps.enqueueRecord(event(Message.TYPE_GPS_RECEIVE_START, c, "3", start + 2, "t2" + run, t0 + 30));
		gps.enqueueRecord(event(Message.TYPE_GPS_RECEIVE_END, b, "2", start + 1, "t1" + run, t0 + 90));
		gps.enqueueRecord(event(Message.TYPE_GPS_INVOKE_END, a, "1", start, "t1" + run, t0 + 100));
		RequestRecord rec = new RequestRecord();
		rec.setProbeId(b);
		rec.setThreadID("2");
		// The record holds B's thread start scaled by 1000, while getRequestRecord below is asked
		// with the plain milliseconds (start + 1).
		rec.setStartTime((start + 1) * 1000L);
		rec.setRequestName("/pay");
		ArrayList trace = new ArrayList();
		// One level in the method list, which the answer must still have (size 1).
		trace.add(new RequestLevelRecord());
		rec.setMethodList(trace);
		Message m = new Message();
		m.setType(Message.TYPE_INFLIGHT_REQUEST_RECORD);
		m.setPayload(rec);
		gps.enqueueRecord(m);

		GpsServiceIntf ve = (GpsServiceIntf) GpsTestSupport.lookup(new ServiceAttribute("SAMGPS", GpsTestSupport.SAM_ID))
				.getService();
		long end = System.currentTimeMillis() + 30000;
		// Waits up to 30 s for the queue to be drained. If the wait runs out, answer is null and
		// the next assertion fails with a NullPointerException.
		while (ve.getRequestRecord(b, "2", start + 1) == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}

		RequestRecord answer = ve.getRequestRecord(b, "2", start + 1);
		assertEquals("/pay", answer.getRequestName());
		assertEquals(1, answer.getMethodList().size());
		// The same component and thread with another start time finds nothing.
		assertNull(ve.getRequestRecord(b, "2", start));

		// token 1: A's invocation (entry and exit) and B's receipt
		ArrayList events = ve.getEventsForToken("t1" + run);
		// Start and end of each side merge into one event, so token 1 yields 2 events, not 4.
		assertEquals(2, events.size());
		// Keyed by event type, so the checks do not depend on the order of the list.
		TreeMap byType = new TreeMap();
		for (int i = 0; i < events.size(); i++) {
			GpsEvent e = (GpsEvent) events.get(i);
			byType.put(Integer.valueOf(e.getType()), e.getComponentId() + " " + e.getThreadId() + " "
					+ (e.getEntryTimeMillis() - t0) + " " + (e.getExitTimeMillis() - t0) + " " + e.getPsComponentId());
		}
		assertEquals(a + " 1 0 100 psVe", byType.get(Integer.valueOf(1001)));
		assertEquals(b + " 2 10 90 psVe", byType.get(Integer.valueOf(1002)));
		assertTrue(ve.getEventsForToken("none" + run).isEmpty());

		// from C the whole transaction: C, B through token 2, A through token 1
		TreeMap uoes = ve.getCompositeTransactionUoEs("3", c, start + 2);
		StringBuilder keys = new StringBuilder();
		for (Iterator it = uoes.keySet().iterator(); it.hasNext();) {
			keys.append(((GpsUoE) it.next()).getKey()).append(' ');
		}
		// Each key is component, thread and start concatenated. The map's order puts A, B and C in
		// that order.
		assertEquals(a + "1" + start + " " + b + "2" + (start + 1) + " " + c + "3" + (start + 2) + " ", keys.toString());
		// C's thread with a wrong start time reaches no transaction.
		assertTrue(ve.getCompositeTransactionUoEs("3", c, start).isEmpty());
	}
}
