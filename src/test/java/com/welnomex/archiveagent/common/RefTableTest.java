package com.welnomex.archiveagent.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.welnomex.archiveagent.ArchiveAgentDatabase;
import com.welnomex.kernel.KernelTestSupport;

/**
 * The reference tables the writers turn names into ids with (settings: etc/archiveagent.properties).
 */
public class RefTableTest {

	@Test
	public void aTextKeepsOneIdAcrossAgentsAndLongTextsShareTheirCutId() throws Exception {
		Configuration config = new Configuration();
		TextStringRefTable agent1 = new TextStringRefTable(config, "TEXTSTRING", "ID", "TEXTSTRING", config.TEXTSTRING_SEQ_BLOCK);
		TextStringRefTable agent2 = new TextStringRefTable(config, "TEXTSTRING", "ID", "TEXTSTRING", config.TEXTSTRING_SEQ_BLOCK);
		String text = "reftable." + System.nanoTime();

		int id = agent1.getId(text);
		assertTrue(id > 0);
		assertEquals(id, agent1.getId(text));
		// the second agent's insert of the same text fails on the table and reads its id back
		assertEquals(id, agent2.getId(text));
		assertEquals(1, ArchiveAgentDatabase.queryInt("select count(*) from TEXTSTRING where TEXTSTRING = '" + text + "'"));
		assertNotEquals(id, agent1.getId(text + "x"));

		// texts are cut to the column's length (SQL_TEXTSTRING_LENGTH) before they are looked up
		StringBuffer prefix = new StringBuffer(text);
		while (prefix.length() < config.SQL_TEXTSTRING_LENGTH) {
			prefix.append('-');
		}
		int longId = agent1.getId(prefix + "A");
		assertEquals(longId, agent2.getId(prefix + "B"));
		assertEquals(agent1.getId(" "), agent1.getId(null));
		assertEquals(agent1.getId(" "), agent2.getId(""));
	}

	@Test
	public void probesAreAddedButAnUnknownImsThreadIsZero() throws Exception {
		Configuration config = new Configuration();
		CommonRefTable probes = new CommonRefTable(config, "PROBES", "ID", "PROBEID", config.PROBES_SEQ_BLOCK);
		String probe = "reftable.host" + System.nanoTime();
		int id = probes.getId(probe);
		assertTrue(id > 0);
		assertEquals(id, ArchiveAgentDatabase.queryInt("select ID from PROBES where PROBEID = '" + probe + "'"));
		assertEquals(id, new CommonRefTable(config, "PROBES", "ID", "PROBEID", config.PROBES_SEQ_BLOCK).getId(probe));

		// IMSTHREADS rows come only with the request's time (RequestDataBuffer); the table's own
		// insert lacks it, so a thread not written yet has no request id
		CommonRefTable imsthreads = new CommonRefTable(config, "IMSTHREADS", "REQUESTID", "THREADID", config.IMSTHREADS_SEQ_BLOCK);
		String thread = "reftable.thread" + System.nanoTime();
		assertEquals(0, imsthreads.getId(thread));
		assertEquals(0, ArchiveAgentDatabase.queryInt("select count(*) from IMSTHREADS where THREADID = '" + thread + "'"));
	}
}
