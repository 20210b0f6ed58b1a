/*
 * Checks that DeleteData's main trims MQI_QUEUE_SR_OVERVIEW by age: four rows under one fresh
 * probe id go in through ArchiveAgentDatabase, main runs, and the counts for that probe show which
 * rows it removed.
 */
package com.welnomex.archiveagent.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.welnomex.archiveagent.ArchiveAgentDatabase;
import com.welnomex.kernel.KernelTestSupport;

public class DeleteDataTest {

	@Test
	public void mainDeletesTheQueueRowsOlderThanTwoMinutes() throws Exception {
		// Keeping the low 30 bits of the clock gives a non-negative int that changes between runs,
		// so the counts see only this run's rows.
		int probe = (int) (System.nanoTime() & 0x3fffffff);
		long now = System.currentTimeMillis();
		Connection conn = ArchiveAgentDatabase.connect();
		try {
			PreparedStatement ps = conn.prepareStatement("insert into MQI_QUEUE_SR_OVERVIEW values (?,?,?,?,?,?,?,?,?,?)");
			// Ages are in milliseconds: 10 and 3 minutes lie before a two-minute cut and 1 and 0
			// minutes after it, so two rows should survive.
			long[] ages = { 10 * 60000L, 3 * 60000L, 60000L, 0 };
			for (int i = 0; i < ages.length; i++) {
				ps.setInt(1, probe);
				ps.setInt(2, 1);
				ps.setInt(3, 2);
				ps.setTimestamp(4, new Timestamp(now - ages[i]));
				for (int c = 5; c <= 10; c++) {
					ps.setInt(c, c);
				}
				ps.executeUpdate();
			}
			ps.close();
		} finally {
			conn.close();
		}

		// reads etc/archiveagent.properties (the default archiveagent.propResource) and
		// aa_deletedata.properties from the class path
		DeleteData.main(new String[0]);

		assertEquals(2, ArchiveAgentDatabase.queryInt("select count(*) from MQI_QUEUE_SR_OVERVIEW where PROBE_ID = " + probe));
		assertEquals(0, ArchiveAgentDatabase.queryInt("select count(*) from MQI_QUEUE_SR_OVERVIEW A where PROBE_ID = " + probe
				+ " and A.CURRENT_TIME < now() - interval '2 minutes'"));
	}
}
