/*
 * Tests MarkDeletingDataManager, which deletes old parent rows together with their child rows in
 * related tables. Each test seeds rows with ids 9200-9299 in REQUEST, METHOD, the trap and SMF
 * tables, and, for server filters, SERVERS and PROBES. The trim runs either as a program with the
 * shipped etc/deleterelatedtables.xml, or directly through execute with a settings file the test
 * writes. Each test then reads the surviving ids back with ints and compares them with set. clean
 * runs before and after every test, so seeded rows never carry over between tests.
 */
package com.welnomex.datatrim;

import static com.welnomex.datatrim.DataTrimManagerTest.set;
import static com.welnomex.datatrim.DataTrimTestSupport.daysAgo;
import static com.welnomex.datatrim.DataTrimTestSupport.ints;
import static com.welnomex.datatrim.DataTrimTestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.welnomex.common.xml.XML2Object;

/** Rows of ids 9200-9299 belong to this test. */
public class MarkDeletingDataManagerTest {

	/**
	 * Runs both before and after each test, and deletes only this test's id range so that rows
	 * owned by other tests stay in place.
	 */
	@BeforeEach
	@AfterEach
	public void clean() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			update(conn, "delete from REQUEST where REQUEST_ID between 9200 and 9299");
			update(conn, "delete from METHOD where REQUEST_ID between 9200 and 9299");
			update(conn, "delete from IMSEVENTS where ID between 9200 and 9299");
			update(conn, "delete from TRAP_HISTORY where ID between 9200 and 9299");
			update(conn, "delete from TRAP_THREAD_DUMP where ID between 9200 and 9299");
			update(conn, "delete from TRAP_STACK_TRACE where ID between 9200 and 9299");
			update(conn, "delete from SMFDAILYSTATS where ID between 9200 and 9299");
			update(conn, "delete from SMFDAILYXML where ID between 9200 and 9299");
			// SERVERS and PROBES rows are seeded only by the server-filter tests, and are cleared
			// here as well.
			update(conn, "delete from SERVERS where SERVERID between 9200 and 9299");
			update(conn, "delete from PROBES where ID between 9200 and 9299");
		} finally {
			conn.close();
		}
	}

	@Test
	public void shippedSettingsDeleteOldParentsWithTheirChildrenAndOrphans() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			String request = "insert into REQUEST (PROBEID, REQUEST_ID, STARTTIME) values (1, ?, ?)";
			// Four parents are 400 days old and 9205 is a few hours old, so under the shipped
			// retention only the fresh one is young enough to keep.
			update(conn, request, 9201, daysAgo(400));
			update(conn, request, 9202, daysAgo(400));
			update(conn, request, 9203, daysAgo(400));
			update(conn, request, 9204, daysAgo(400));
			update(conn, request, 9205, daysAgo(0.1));
			// 9201 has two children and 9203 has one; 9299 has no REQUEST row at all. Its METHOD
			// row is gone afterwards although it is fresh, so orphaned children are deleted too.
			String method = "insert into METHOD (PROBEID, REQUEST_ID, ENTRY_SEQ, STARTTIME) values (1, ?, ?, ?)";
			update(conn, method, 9201, 1, daysAgo(400));
			update(conn, method, 9201, 2, daysAgo(400));
			update(conn, method, 9203, 1, daysAgo(400));
			update(conn, method, 9205, 1, daysAgo(0.1));
			update(conn, method, 9299, 1, daysAgo(0.1));
			// IMSEVENTS ties children to REQUEST through REQUESTID; both of these parents are old.
			String ims = "insert into IMSEVENTS (ID, REQUESTID, PROBEID) values (?, ?, 'P1')";
			update(conn, ims, 9202, 9202);
			update(conn, ims, 9203, 9203);
			// In TRAP_HISTORY, 9201 is old and 9202 is fresh. Only 9201's thread dump goes, and
			// 9202's stack trace stays with its fresh parent.
			String trap = "insert into TRAP_HISTORY (ID, TRIGGERTIME, PROBE_ID) values (?, ?, 'P1')";
			update(conn, trap, 9201, daysAgo(400));
			update(conn, trap, 9202, daysAgo(0.1));
			update(conn, "insert into TRAP_THREAD_DUMP (ID, TH_ID, SEQ) values (?, ?, 1)", 9201, 9201);
			update(conn, "insert into TRAP_STACK_TRACE (ID, TH_ID, SEQ) values (?, ?, 1)", 9202, 9202);
			// Both SMF parents are old. 9202 has no SMFDAILYXML child and survives, just as
			// REQUEST 9204 does.
			String smf = "insert into SMFDAILYSTATS (ID, APP_SERVER_ID, SMFDATE) values (?, 'P1', ?)";
			update(conn, smf, 9201, daysAgo(400));
			update(conn, smf, 9202, daysAgo(400));
			update(conn, "insert into SMFDAILYXML (ID, SEQ) values (?, 0)", 9201);

			// The exit code is 0, and the run uses the shipped settings file unchanged.
			assertEquals(0, DataTrimTestSupport.runMain("com.welnomex.datatrim.MarkDeletingDataManager",
					"propertyfilename=etc/deleterelatedtables.xml"));

			// 9204 has no children: that is DataTrimManager's row
			assertEquals(set(9204, 9205), ints(conn, "select REQUEST_ID from REQUEST where REQUEST_ID between 9200 and 9299"));
			// Only the fresh parent's child is left; 9201's two children, 9203's child and the
			// orphan 9299 are gone.
			assertEquals(set(9205), ints(conn, "select REQUEST_ID from METHOD where REQUEST_ID between 9200 and 9299"));
			assertEquals(set(), ints(conn, "select REQUESTID from IMSEVENTS where REQUESTID between 9200 and 9299"));
			assertEquals(set(9202), ints(conn, "select ID from TRAP_HISTORY where ID between 9200 and 9299"));
			assertEquals(set(), ints(conn, "select TH_ID from TRAP_THREAD_DUMP where TH_ID between 9200 and 9299"));
			assertEquals(set(9202), ints(conn, "select TH_ID from TRAP_STACK_TRACE where TH_ID between 9200 and 9299"));
			assertEquals(set(9202), ints(conn, "select ID from SMFDAILYSTATS where ID between 9200 and 9299"));
			assertEquals(set(), ints(conn, "select ID from SMFDAILYXML where ID between 9200 and 9299"));
		} finally {
			conn.close();
		}
	}

	/**
	 * commitcount 2 with more parents and more children per orphaned id than that: parents go in
	 * date slices, only the server's, and the orphans' children in capped chunks.
	 */
	@Test
	public void serverFilterAndBatchesDeleteOnlyThatServersParents() throws Exception {
		// The next statements set up two servers of the same admin server, joined to REQUEST
		// through PROBES.PROBEID.
		Connection conn = DataTrimTestSupport.connect();
		try {
			update(conn, "insert into SERVERS (SERVERID, PROBEID, ADMIN_SERVER, APP_SERVER) values (9201, 'P9201', 'cell9200', 'server1')");
			update(conn, "insert into SERVERS (SERVERID, PROBEID, ADMIN_SERVER, APP_SERVER) values (9202, 'P9202', 'cell9200', 'server2')");
			update(conn, "insert into PROBES (ID, PROBEID) values (9201, 'P9201')");
			update(conn, "insert into PROBES (ID, PROBEID) values (9202, 'P9202')");
			String request = "insert into REQUEST (PROBEID, REQUEST_ID, STARTTIME) values (?, ?, ?)";
			String method = "insert into METHOD (PROBEID, REQUEST_ID, ENTRY_SEQ, STARTTIME) values (?, ?, ?, ?)";
			// The server1 parents are 399, 398 and 397 days old. Their distinct dates give more
			// than one date slice, and each has three children, one more than commitcount 2.
			for (int i = 1; i <= 3; i++) {
				update(conn, request, 9201, 9200 + i, daysAgo(400 - i));
				for (int seq = 1; seq <= 3; seq++) {
					update(conn, method, 9201, 9200 + i, seq, daysAgo(400 - i));
				}
			}
			// This is the oldest parent, but it belongs to server2, so the server1 filter must
			// leave it and its child alone.
			update(conn, request, 9202, 9211, daysAgo(400));
			update(conn, method, 9202, 9211, 1, daysAgo(400));

			execute("<commitcount>2</commitcount><table><name>REQUEST</name><columnname>STARTTIME</columnname>"
					+ "<idcolumn>REQUEST_ID</idcolumn><daystokeep>30</daystokeep>"
					+ "<adminserver>cell9200</adminserver><appserver>server1</appserver>"
					+ "<relatedtables><name>METHOD</name><columnname>REQUEST_ID</columnname></relatedtables>"
					+ "</table>");

			// All three server1 parents are past the 30 days to keep, so only 9211 is left in both
			// tables.
			assertEquals(set(9211), ints(conn, "select REQUEST_ID from REQUEST where REQUEST_ID between 9200 and 9299"));
			assertEquals(set(9211), ints(conn, "select REQUEST_ID from METHOD where REQUEST_ID between 9200 and 9299"));
		} finally {
			conn.close();
		}
	}

	/**
	 * A date window with a server filter deletes the server's parents inside it; a table with
	 * neither daystokeep nor an end date is left alone.
	 */
	@Test
	public void dateWindowWithServerFilterAndATableWithoutDates() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			update(conn, "insert into SERVERS (SERVERID, PROBEID, ADMIN_SERVER, APP_SERVER) values (9221, 'P9221', 'cell9220', 'server1')");
			update(conn, "insert into PROBES (ID, PROBEID) values (9221, 'P9221')");
			String request = "insert into REQUEST (PROBEID, REQUEST_ID, STARTTIME) values (9221, ?, ?)";
			String method = "insert into METHOD (PROBEID, REQUEST_ID, ENTRY_SEQ, STARTTIME) values (9221, ?, 1, ?)";
			// Ages 400, 200 and 50 days straddle the window from 300 to 100 days back. Only 9222,
			// at 200 days, falls inside it.
			double[] ages = {400, 200, 50};
			for (int i = 0; i < ages.length; i++) {
				update(conn, request, 9221 + i, daysAgo(ages[i]));
				update(conn, method, 9221 + i, daysAgo(ages[i]));
			}
			// The trap row is 400 days old, yet it must survive because its table has no date
			// settings.
			update(conn, "insert into TRAP_HISTORY (ID, TRIGGERTIME, PROBE_ID) values (9221, ?, 'P1')", daysAgo(400));
			update(conn, "insert into TRAP_THREAD_DUMP (ID, TH_ID, SEQ) values (9221, 9221, 1)");

			// Writes startdate and enddate in the pattern that the table settings are given in.
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd/yy HH:mm:ss");
			execute("<table><name>REQUEST</name><columnname>STARTTIME</columnname><idcolumn>REQUEST_ID</idcolumn>"
					+ "<startdate>" + format.format(daysAgo(300)) + "</startdate>"
					+ "<enddate>" + format.format(daysAgo(100)) + "</enddate>"
					+ "<adminserver>cell9220</adminserver><appserver>server1</appserver>"
					+ "<relatedtables><name>METHOD</name><columnname>REQUEST_ID</columnname></relatedtables></table>"
					+ "<table><name>TRAP_HISTORY</name><columnname>TRIGGERTIME</columnname><idcolumn>ID</idcolumn>"
					+ "<relatedtables><name>TRAP_THREAD_DUMP</name><columnname>TH_ID</columnname></relatedtables>"
					+ "</table>");

			// 9221 is older than the window and 9223 is newer, so only 9222 and its METHOD row are
			// deleted.
			assertEquals(set(9221, 9223), ints(conn, "select REQUEST_ID from REQUEST where REQUEST_ID between 9200 and 9299"));
			assertEquals(set(9221, 9223), ints(conn, "select REQUEST_ID from METHOD where REQUEST_ID between 9200 and 9299"));
			// The TRAP_HISTORY table has neither daystokeep nor an end date, so its old row stays.
			assertEquals(set(9221), ints(conn, "select ID from TRAP_HISTORY where ID between 9200 and 9299"));
		} finally {
			conn.close();
		}
	}

	/** Runs the related-tables trim on the given tables of a deleterelatedtables.xml. */
	private static void execute(String tables) throws Exception {
		// Wraps the given table elements in the deleterelatedtables root and writes them to a
		// temporary file.
		File xml = DataTrimTestSupport.write("deleterelatedtables", ".xml",
				"<deleterelatedtables>" + tables + "</deleterelatedtables>");
		// XML2Object fills the TableInfo from the file path, as the program reads its own
		// settings.
		TableInfo tableInfo = new TableInfo();
		XML2Object.convert(xml.getPath(), tableInfo);
		// The trim gets its own connection, separate from the test's, and it is closed once
		// execute returns.
		Connection trimConn = DataTrimTestSupport.connect();
		try {
			// as main sets it for a database other than Oracle
			MarkDeletingDataManager.useOracle = false;
			trimConn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			MarkDeletingDataManager.execute(trimConn, tableInfo);
		} finally {
			trimConn.close();
		}
	}
}
