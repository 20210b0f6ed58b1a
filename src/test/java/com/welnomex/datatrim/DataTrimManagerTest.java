/*
 * Runs the data trim against the local PostgreSQL on rows whose ids lie in 9100-9199. The first
 * test starts DataTrimManager's main in a child JVM with the shipped etc/datatrim.xml. The others
 * write their own settings to a temporary XML, read them into a TableInfo with XML2Object and call
 * execute on a separate connection. Each test then reads the ids left in each table back through
 * its own connection and compares them as sorted sets.
 */
package com.welnomex.datatrim;

import static com.welnomex.datatrim.DataTrimTestSupport.daysAgo;
import static com.welnomex.datatrim.DataTrimTestSupport.ints;
import static com.welnomex.datatrim.DataTrimTestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.welnomex.common.xml.XML2Object;

/** Rows of ids 9100-9199 belong to this test. */
public class DataTrimManagerTest {

	@BeforeEach
	@AfterEach
	public void clean() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			update(conn, "delete from REQUEST where REQUEST_ID between 9100 and 9199");
			update(conn, "delete from METHOD where REQUEST_ID between 9100 and 9199");
			update(conn, "delete from IMSEVENTS where ID between 9100 and 9199");
			update(conn, "delete from TRAP_HISTORY where ID between 9100 and 9199");
			update(conn, "delete from TRAP_STACK_TRACE where ID between 9100 and 9199");
			update(conn, "delete from TRAP_HEAP_DUMP_INFO where ID between 9100 and 9199");
			update(conn, "delete from SMFDAILYSTATS where ID between 9100 and 9199");
			update(conn, "delete from SMFDAILYXML where ID between 9100 and 9199");
			update(conn, "delete from SERVERS where SERVERID between 9100 and 9199");
			update(conn, "delete from PROBES where ID between 9100 and 9199");
		} finally {
			conn.close();
		}
	}

	@Test
	public void shippedSettingsDeleteOldRowsButKeepThoseWithChildren() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			String request = "insert into REQUEST (PROBEID, REQUEST_ID, STARTTIME) values (1, ?, ?)";
			// REQUEST 9101-9103 are 400 days old and 9104 is a tenth of a day old; 9102 gets a
			// METHOD child and 9103 an IMSEVENTS child, so only 9101 is both old and childless.
			update(conn, request, 9101, daysAgo(400));
			update(conn, request, 9102, daysAgo(400));
			update(conn, request, 9103, daysAgo(400));
			update(conn, request, 9104, daysAgo(0.1));
			update(conn, "insert into METHOD (PROBEID, REQUEST_ID, ENTRY_SEQ, STARTTIME) values (1, ?, 1, ?)", 9102, daysAgo(400));
			update(conn, "insert into IMSEVENTS (ID, REQUESTID, PROBEID) values (?, ?, 'P1')", 9103, 9103);
			String trap = "insert into TRAP_HISTORY (ID, TRIGGERTIME, PROBE_ID) values (?, ?, 'P1')";
			// Traps follow the same pattern: 9102 has a stack trace, 9103 has a heap dump info and
			// 9104 is recent, which leaves 9101 to go.
			update(conn, trap, 9101, daysAgo(400));
			update(conn, trap, 9102, daysAgo(400));
			update(conn, trap, 9103, daysAgo(400));
			update(conn, trap, 9104, daysAgo(0.1));
			update(conn, "insert into TRAP_STACK_TRACE (ID, TH_ID, SEQ) values (?, ?, 1)", 9102, 9102);
			update(conn, "insert into TRAP_HEAP_DUMP_INFO (ID, TH_ID) values (?, ?)", 9103, 9103);
			String smf = "insert into SMFDAILYSTATS (ID, APP_SERVER_ID, SMFDATE) values (?, 'P1', ?)";
			// SMFDAILYSTATS 9102 keeps a SMFDAILYXML child and 9103 is recent.
			update(conn, smf, 9101, daysAgo(400));
			update(conn, smf, 9102, daysAgo(400));
			update(conn, smf, 9103, daysAgo(0.1));
			update(conn, "insert into SMFDAILYXML (ID, SEQ) values (?, 0)", 9102);

			// This is the exit status of the child JVM; the settings file reaches it as the
			// -Dpropertyfilename setting.
			assertEquals(0, DataTrimTestSupport.runMain("com.welnomex.datatrim.DataTrimManager",
					"propertyfilename=etc/datatrim.xml"));

			assertEquals(set(9102, 9103, 9104), ints(conn, "select REQUEST_ID from REQUEST where REQUEST_ID between 9100 and 9199"));
			// METHOD 9102 is expected to stay even though it is 400 days old.
			assertEquals(set(9102), ints(conn, "select REQUEST_ID from METHOD where REQUEST_ID between 9100 and 9199"));
			assertEquals(set(9103), ints(conn, "select REQUESTID from IMSEVENTS where REQUESTID between 9100 and 9199"));
			assertEquals(set(9102, 9103, 9104), ints(conn, "select ID from TRAP_HISTORY where ID between 9100 and 9199"));
			assertEquals(set(9102, 9103), ints(conn, "select ID from SMFDAILYSTATS where ID between 9100 and 9199"));
		} finally {
			conn.close();
		}
	}

	/**
	 * commitcount 2 with more matching rows than that: REQUEST goes through the boundary
	 * timestamps, TRAP_HISTORY through the time slices; both only for the servers' rows.
	 */
	@Test
	public void serverFilterDeletesOnlyThatServersRowsInBatches() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			// Server1 of cell9100 is probe P9101 with PROBES id 9101, and server2 is P9102 with id
			// 9102. REQUEST stores the numeric id in PROBEID while TRAP_HISTORY stores the name in
			// PROBE_ID, and the test expects both to resolve to server1.
			update(conn, "insert into SERVERS (SERVERID, PROBEID, ADMIN_SERVER, APP_SERVER) values (9101, 'P9101', 'cell9100', 'server1')");
			update(conn, "insert into SERVERS (SERVERID, PROBEID, ADMIN_SERVER, APP_SERVER) values (9102, 'P9102', 'cell9100', 'server2')");
			update(conn, "insert into PROBES (ID, PROBEID) values (9101, 'P9101')");
			update(conn, "insert into PROBES (ID, PROBEID) values (9102, 'P9102')");
			String request = "insert into REQUEST (PROBEID, REQUEST_ID, STARTTIME) values (?, ?, ?)";
			// Six server1 requests, 399 down to 394 days old, are more than a commitcount of 2;
			// 9106 has a METHOD child, and 9111 and 9112 belong to server2.
			for (int i = 1; i <= 6; i++) {
				update(conn, request, 9101, 9100 + i, daysAgo(400 - i));
			}
			update(conn, request, 9102, 9111, daysAgo(400));
			update(conn, request, 9102, 9112, daysAgo(300));
			update(conn, "insert into METHOD (PROBEID, REQUEST_ID, ENTRY_SEQ, STARTTIME) values (9101, 9106, 1, ?)", daysAgo(394));
			String trap = "insert into TRAP_HISTORY (ID, TRIGGERTIME, PROBE_ID) values (?, ?, ?)";
			update(conn, trap, 9101, daysAgo(400), "P9101");
			update(conn, trap, 9102, daysAgo(300), "P9101");
			update(conn, trap, 9103, daysAgo(200), "P9101");
			update(conn, trap, 9104, daysAgo(400), "P9102");

			File xml = DataTrimTestSupport.write("datatrim", ".xml", "<datatrim><commitcount>2</commitcount>"
					+ "<table><name>REQUEST</name><columnname>STARTTIME</columnname><daystokeep>30</daystokeep>"
					+ "<adminserver>cell9100</adminserver><appserver>server1</appserver><serverid>PROBEID</serverid></table>"
					+ "<table><name>TRAP_HISTORY</name><columnname>TRIGGERTIME</columnname><daystokeep>30</daystokeep>"
					+ "<adminserver>cell9100</adminserver><appserver>server1</appserver><serverid>PROBE_ID</serverid></table>"
					+ "</datatrim>");
			TableInfo tableInfo = new TableInfo();
			XML2Object.convert(xml.getPath(), tableInfo);
			Connection trimConn = DataTrimTestSupport.connect();
			try {
				DataTrimManager.execute(trimConn, tableInfo);
			} finally {
				trimConn.close();
			}

			// Of server1's requests only 9106, which has a child, remains; all three server1 traps
			// go, though their ages span 400 to 200 days.
			assertEquals(set(9106, 9111, 9112), ints(conn, "select REQUEST_ID from REQUEST where REQUEST_ID between 9100 and 9199"));
			assertEquals(set(9104), ints(conn, "select ID from TRAP_HISTORY where ID between 9100 and 9199"));
		} finally {
			conn.close();
		}
	}

	/**
	 * commitcount 2: a REQUEST boundary's delete removes a full batch, then the database refuses
	 * the three tries of the next delete at that boundary. The trim goes on to the next boundaries.
	 */
	@Test
	public void refusedDeletesAfterAFullBatchMoveOnToTheNextBoundary() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			for (int i = 1; i <= 5; i++) {
				update(conn, "insert into REQUEST (PROBEID, REQUEST_ID, STARTTIME) values (1, ?, ?)", 9100 + i, daysAgo(400 - i));
			}
			File xml = DataTrimTestSupport.write("datatrim", ".xml", "<datatrim><commitcount>2</commitcount>"
					+ "<table><name>REQUEST</name><columnname>STARTTIME</columnname><daystokeep>30</daystokeep></table></datatrim>");
			final TableInfo tableInfo = new TableInfo();
			XML2Object.convert(xml.getPath(), tableInfo);
			final Connection real = DataTrimTestSupport.connect();
			// Every call passes through to the real connection; only statements prepared from SQL
			// starting with delete are wrapped.
			final Connection trimConn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class[] { Connection.class }, (proxy, method, args) -> {
						Object result = invoke(real, method, args);
						if (!method.getName().equals("prepareStatement") || !((String) args[0]).startsWith("delete")) {
							return result;
						}
						final PreparedStatement delete = (PreparedStatement) result;
						// refused from a full batch until the next boundary is bound
						final boolean[] refuse = new boolean[1];
						// The flag belongs to one prepared statement. A call that deletes 2 rows,
						// a full batch, sets it, and any other call, such as binding the next
						// boundary, clears it. While it is set, every executeUpdate throws, and
						// the throw leaves the flag set, so all retries at that boundary fail.
						return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { PreparedStatement.class },
								(p, m, a) -> {
									boolean update = m.getName().equals("executeUpdate");
									if (update && refuse[0]) {
										throw new SQLException("lock timeout", "55P03");
									}
									Object r = invoke(delete, m, a);
									refuse[0] = update && ((Integer) r).intValue() == 2;
									return r;
								});
					});
			try {
				// The time limit ends the test if the trim keeps retrying at the refused boundary.
				assertTimeoutPreemptively(Duration.ofSeconds(30), () -> DataTrimManager.execute(trimConn, tableInfo));
			} finally {
				real.close();
			}

			// All five rows, 399 to 395 days old, are expected gone, so deletes at later
			// boundaries took the rows the refused one left.
			assertEquals(set(), ints(conn, "select REQUEST_ID from REQUEST where REQUEST_ID between 9100 and 9199"));
		} finally {
			conn.close();
		}
	}

	/**
	 * Unwraps the target's exception so the proxy throws the SQLException itself; a checked
	 * InvocationTargetException, which Connection's methods do not declare, would reach the caller
	 * wrapped in UndeclaredThrowableException.
	 */
	private static Object invoke(Object target, java.lang.reflect.Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * With start and end date instead of daystokeep, only the rows between them go; a table with
	 * neither daystokeep nor an end date, or with a daystokeep that is not a number, is left alone.
	 */
	@Test
	public void dateWindowKeepsRowsBeforeTheStartDate() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			String smf = "insert into SMFDAILYSTATS (ID, APP_SERVER_ID, SMFDATE) values (?, 'P1', ?)";
			// The window starts 300 days ago and ends 100 days ago: 9101 at 400 days lies before
			// it and 9103 at 50 days after it, so only 9102 at 200 days is deleted.
			update(conn, smf, 9101, daysAgo(400));
			update(conn, smf, 9102, daysAgo(200));
			update(conn, smf, 9103, daysAgo(50));
			// This one 400-day-old trap is covered by two table entries, one with neither
			// daystokeep nor end date and one with a non-numeric daystokeep, and it must survive
			// both.
			update(conn, "insert into TRAP_HISTORY (ID, TRIGGERTIME, PROBE_ID) values (9101, ?, 'P1')", daysAgo(400));
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd/yy HH:mm:ss");
			File xml = DataTrimTestSupport.write("datatrim", ".xml", "<datatrim><table><name>SMFDAILYSTATS</name>"
					+ "<columnname>SMFDATE</columnname>"
					+ "<startdate>" + format.format(daysAgo(300)) + "</startdate>"
					+ "<enddate>" + format.format(daysAgo(100)) + "</enddate></table>"
					+ "<table><name>TRAP_HISTORY</name><columnname>TRIGGERTIME</columnname></table>"
					+ "<table><name>TRAP_HISTORY</name><columnname>TRIGGERTIME</columnname><daystokeep>thirty</daystokeep></table></datatrim>");
			TableInfo tableInfo = new TableInfo();
			XML2Object.convert(xml.getPath(), tableInfo);
			Connection trimConn = DataTrimTestSupport.connect();
			try {
				DataTrimManager.execute(trimConn, tableInfo);
			} finally {
				trimConn.close();
			}

			assertEquals(set(9101, 9103), ints(conn, "select ID from SMFDAILYSTATS where ID between 9100 and 9199"));
			assertEquals(set(9101), ints(conn, "select ID from TRAP_HISTORY where ID between 9100 and 9199"));
		} finally {
			conn.close();
		}
	}

	/**
	 * Builds a sorted set, so the comparison with the TreeSet from ints is by content whatever the
	 * row order; with no ids it is the empty set.
	 */
	static TreeSet<Integer> set(Integer... ids) {
		return new TreeSet<Integer>(Arrays.asList(ids));
	}
}
