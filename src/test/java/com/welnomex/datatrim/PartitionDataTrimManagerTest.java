/*
 * Runs PartitionDataTrimManager as a program against a copy of the shipped DB2 partition script
 * with LOG_LINE put in front. Each run of the script thus leaves one row in DT_PARTITION_LOG,
 * holding the partition number and date that the run was given. The tests check the exit code,
 * that log, and which REQUEST and METHOD rows in 9300-9399 remain. schema creates the log table
 * once, and clean empties it and this test's rows before and after every test.
 */
package com.welnomex.datatrim;

import static com.welnomex.datatrim.DataTrimManagerTest.set;
import static com.welnomex.datatrim.DataTrimTestSupport.daysAgo;
import static com.welnomex.datatrim.DataTrimTestSupport.ints;
import static com.welnomex.datatrim.DataTrimTestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rows of ids 9300-9399 belong to this test; DT_PARTITION_LOG is the test's own table, filled by
 * a line added to the shipped script.
 */
public class PartitionDataTrimManagerTest {

	static final String LOG_LINE = "insert into DT_PARTITION_LOG\n values (@PT@, '@P1@');\n";

	@BeforeAll
	public static void schema() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			// Uses "if not exists" so that a table left by an earlier run is reused rather than
			// failing the setup.
			update(conn, "create table if not exists DT_PARTITION_LOG (PT INTEGER, P1 DATE)");
		} finally {
			conn.close();
		}
	}

	@BeforeEach
	@AfterEach
	public void clean() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			update(conn, "delete from DT_PARTITION_LOG");
			update(conn, "delete from REQUEST where REQUEST_ID between 9300 and 9399");
			update(conn, "delete from METHOD where REQUEST_ID between 9300 and 9399");
		} finally {
			conn.close();
		}
	}

	/** The shipped script plus the log line, as <dir>/trim-db2.sql; @return <dir>/trim */
	static String script() throws Exception {
		File dir = Files.createTempDirectory("partition").toFile();
		// The shipped script is read from etc/ and prefixed with LOG_LINE, so the log insert
		// happens on every run of the script.
		String shipped = new String(Files.readAllBytes(new File("etc/partitiondatatrim-db2.sql").toPath()), "UTF-8");
		File script = new File(dir, "trim-db2.sql");
		Files.write(script.toPath(), (LOG_LINE + shipped).getBytes("UTF-8"));
		script.deleteOnExit();
		dir.deleteOnExit();
		return new File(dir, "trim").getPath();
	}

	@Test
	public void runsTheScriptOncePerMissedDayAndExitsWithTheNextPartition() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			String request = "insert into REQUEST (PROBEID, REQUEST_ID, STARTTIME) values (1, ?, ?)";
			// Against the 7-day cut-off, 9301 at 20 days is the only old parent; 9302 at 3 days
			// and 9303 at a few hours are kept.
			update(conn, request, 9301, daysAgo(20));
			update(conn, request, 9302, daysAgo(3));
			update(conn, request, 9303, daysAgo(0.1));
			update(conn, "insert into METHOD (PROBEID, REQUEST_ID, ENTRY_SEQ, STARTTIME) values (1, ?, 1, ?)", 9301, daysAgo(20));
			LocalDate today = LocalDate.now();

			// The last run was 3 days ago, so three days were missed, starting at partition 14.
			int exit = DataTrimTestSupport.runMain("com.welnomex.datatrim.PartitionDataTrimManager",
					"propertyfilename=" + script(), "trimdate=" + today, "trimdtlastrun=" + today.minusDays(3),
					"partitionID=14");

			// The exit code is the partition that follows the last one used, here 2, after 1.
			assertEquals(2, exit);
			// three days: partitions 14, 15, 1 for the days now + 15 - 3 missed - 7 kept, and on
			List<String> log = new ArrayList<String>();
			Statement stmt = conn.createStatement();
			// Ordering by P1 lists the runs by their days, so the log string below is in day
			// order.
			ResultSet rs = stmt.executeQuery("select PT, P1 from DT_PARTITION_LOG order by P1");
			while (rs.next()) {
				log.add(rs.getInt(1) + " " + rs.getDate(2));
			}
			stmt.close();
			// The first logged day is 5 days from now, and each later run is one day after it.
			LocalDate first = today.plusDays(5);
			assertEquals("[14 " + first + ", 15 " + first.plusDays(1) + ", 1 " + first.plusDays(2) + "]", log.toString());
			// the last day's cut-off is 7 days back
			assertEquals(set(9302, 9303), ints(conn, "select REQUEST_ID from REQUEST where REQUEST_ID between 9300 and 9399"));
			// 9301's child goes with its parent.
			assertEquals(set(), ints(conn, "select REQUEST_ID from METHOD where REQUEST_ID between 9300 and 9399"));
		} finally {
			conn.close();
		}
	}

	@Test
	public void stopsBeforeTheScriptWhenNothingWasMissedOrTheLastRunIsUnknown() throws Exception {
		String today = LocalDate.now().toString();
		// When the last run is today, nothing was missed and the exit code is 0.
		assertEquals(0, DataTrimTestSupport.runMain("com.welnomex.datatrim.PartitionDataTrimManager",
				"propertyfilename=" + script(), "trimdate=" + today, "trimdtlastrun=" + today, "partitionID=3"));
		// With no trimdtlastrun, the run stops with exit code 127.
		assertEquals(127, DataTrimTestSupport.runMain("com.welnomex.datatrim.PartitionDataTrimManager",
				"propertyfilename=" + script(), "trimdate=" + today, "partitionID=3"));
		Connection conn = DataTrimTestSupport.connect();
		try {
			// The log is empty, so the script ran in neither case.
			assertTrue(ints(conn, "select PT from DT_PARTITION_LOG").isEmpty());
		} finally {
			conn.close();
		}
	}
}
