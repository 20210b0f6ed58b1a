/*
 * Runs TextstringTrimOffline as a program and checks that the id file it writes holds every
 * text-string id in use by REQUEST and METHOD, each exactly once. The expected set comes from the
 * database itself through a union query, with 0 standing for nulls and always included. The
 * shipped settings are cut down to 2 rows per query and 3 ids per write. The id file is pre-filled
 * with more stale lines than the answer has, so the check shows that the file is rewritten rather
 * than partly overwritten.
 */
package com.welnomex.datatrim.textstring;

import static com.welnomex.datatrim.DataTrimTestSupport.ints;
import static com.welnomex.datatrim.DataTrimTestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.welnomex.datatrim.DataTrimTestSupport;

/** Rows of request ids 9400-9499 belong to this test. */
public class TextstringTrimOfflineTest {

	@BeforeEach
	@AfterEach
	public void clean() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			// Only this test's request ids are removed; the id check below still counts other
			// tests' rows.
			update(conn, "delete from REQUEST where REQUEST_ID between 9400 and 9499");
			update(conn, "delete from METHOD where REQUEST_ID between 9400 and 9499");
		} finally {
			conn.close();
		}
	}

	/**
	 * The shipped settings with 2 rows per query and 3 ids per write, so that the paging query
	 * (DB2's rownumber()) and the writes go round more than once; the file held more lines before.
	 */
	@Test
	public void writesEveryIdInUseOnceAndNothingElse() throws Exception {
		Connection conn = DataTrimTestSupport.connect();
		try {
			String request = "insert into REQUEST (PROBEID, REQUEST_ID, APPNAMEID, REQUESTNAMEID, URLID) values (1, ?, ?, ?, ?)";
			for (int i = 1; i <= 5; i++) {
				// Rows 9401-9405 get distinct ids: 940001-940005, 940011-940015 and 940021-940025.
				update(conn, request, 9400 + i, 940000 + i, 940010 + i, 940020 + i);
			}
			// 9406 repeats 940011, already 9401's REQUESTNAMEID, and has a null URLID. The
			// duplicate must be written once, and the null shows up as 0.
			update(conn, request, 9406, 940006, 940011, null);
			String method = "insert into METHOD (PROBEID, REQUEST_ID, ENTRY_SEQ, CLASSNAMEID, METHODNAMEID) values (1, ?, 1, ?, ?)";
			// Both METHOD rows share class id 940101, so another duplicate must collapse to one
			// line.
			update(conn, method, 9401, 940101, 940102);
			update(conn, method, 9402, 940101, 940103);
			// what the tool should find, other tests' rows included
			TreeSet<Integer> expected = ints(conn, "select coalesce(APPNAMEID, 0) from REQUEST union select coalesce(REQUESTNAMEID, 0) from REQUEST"
					+ " union select coalesce(URLID, 0) from REQUEST union select coalesce(CLASSNAMEID, 0) from METHOD"
					+ " union select coalesce(METHODNAMEID, 0) from METHOD union select 0");

			// The regexes replace any number in the two settings, so they still work if the
			// shipped values change.
			String settings = new String(Files.readAllBytes(new File("etc/textstringtrim.xml").toPath()), "UTF-8")
					.replaceAll("<selectcount>\\d+</selectcount>", "<selectcount>2</selectcount>")
					.replaceAll("<buffersize>\\d+</buffersize>", "<buffersize>3</buffersize>");
			File xml = DataTrimTestSupport.write("textstringtrim", ".xml", settings);
			StringBuilder stale = new StringBuilder();
			// Writes expected.size() + 20 lines of an id not in use. Any stale line left behind
			// would add to the set or the line count.
			for (int i = 0; i < expected.size() + 20; i++) {
				stale.append("999999999\n");
			}
			File ids = DataTrimTestSupport.write("textstringids", ".txt", stale.toString());

			assertEquals(0, DataTrimTestSupport.runMain("com.welnomex.datatrim.textstring.TextstringTrimOffline",
					"propertyfilename=" + xml.getPath(), "textstringidfilename=" + ids.getPath()));

			// Splits on the platform line separator, which is the ending the written lines are
			// expected to have.
			String[] lines = new String(Files.readAllBytes(ids.toPath()), "UTF-8").split(System.getProperty("line.separator"));
			TreeSet<Integer> written = new TreeSet<Integer>();
			for (int i = 0; i < lines.length; i++) {
				written.add(Integer.valueOf(lines[i]));
			}
			assertEquals(expected, written);
			// Equal sets alone would hide duplicates; equal counts show that each id appears once.
			assertEquals(expected.size(), lines.length);
		} finally {
			conn.close();
		}
	}
}
