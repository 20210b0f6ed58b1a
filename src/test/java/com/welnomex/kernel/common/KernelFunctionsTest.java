package com.welnomex.kernel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;

/**
 * The newer kernel functions the client calls: named functions through LookupAgent and the heap
 * dump schedules of a probe through ScheduleConfigAgent.
 */
public class KernelFunctionsTest {

	@Test
	public void namedFunctionsAndHeapDumpSchedulesReachTheKernel() throws Exception {
		KernelTestSupport.startInJvm();
		String probe = "prb" + System.nanoTime();
		LookupAgent agent = new LookupAgent();

		Set duration = agent.executeFunction("GET_CONTRACT_DURATION", null);
		assertEquals(1, duration.size());
		assertEquals(Integer.valueOf(2000), duration.iterator().next());

		// a data collector pushes its monitoring agent's node name; the kernel keeps it
		Map params = new HashMap();
		params.put("probeID", probe);
		params.put("temaNodeName", "node1");
		assertTrue(agent.executeFunction("PUSH_TEMA_NODENAME", params).isEmpty());
		Connection conn = KernelTestSupport.db();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT TEMA_NODE_NAME FROM DC_IDENTITY_INFO WHERE PROBEID=?");
			ps.setString(1, probe);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("node1", rs.getString(1));

			// heap dump schedules stored for the probe (and one of another probe)
			ps = conn.prepareStatement("INSERT INTO HEAP_SCHED_CONFIG (USERID, PROPS, PROBEID, SCHED_ID) VALUES (?,?,?,?)");
			String[][] rows = { { probe, "h1" + probe }, { probe, "h2" + probe }, { "x" + probe, "h3" + probe } };
			for (String[] row : rows) {
				ps.setString(1, "welnomex");
				ps.setString(2, "<properties> <property name=\"INTERVAL\" value=\"60\"> </property> </properties>");
				ps.setString(3, row[0]);
				ps.setString(4, row[1]);
				ps.executeUpdate();
			}
		} finally {
			conn.close();
		}
		ScheduleConfigList schedules = new ScheduleConfigAgent().getHeapDumpScheduleConfig(probe);
		assertEquals(2, schedules.size());
		while (schedules.hasNext()) {
			ScheduleConfig schedule = schedules.next();
			assertTrue(schedule.getScheduleID().startsWith("h1") || schedule.getScheduleID().startsWith("h2"));
			assertEquals("60", schedule.getDetail().getProperty("INTERVAL"));
		}
	}
}
