/*
 * Tests SequenceGen's block-wise keys against the local PostgreSQL. createSchema runs once before
 * the tests and loads etc/schema.sql only when no tablekeys table exists yet. Each test then takes
 * a table name nobody has used, so its TABLEKEYS row starts empty or as the test seeds it.
 */
package com.welnomex.common.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Against the PostgreSQL of the machine (127.0.0.1:5432, database test); TABLEKEYS comes from
 * etc/schema.sql.
 */
public class SequenceGenTest {

	static final String DRIVER = "org.postgresql.Driver";
	static final String URL = "jdbc:postgresql://127.0.0.1:5432/test";
	static final String USER = "postgres";

	@BeforeAll
	public static void createSchema() throws Exception {
		DbAccess dba = new DbAccess(DRIVER, URL, USER, "");
		Connection conn = dba.getDbConn();
		try {
			// The name is lower case because PostgreSQL stores unquoted identifiers such as
			// TABLEKEYS folded to lower case.
			ResultSet rs = conn.getMetaData().getTables(null, null, "tablekeys", null);
			boolean exists = rs.next();
			rs.close();
			if (!exists) {
				String schema = new String(Files.readAllBytes(new File("etc/schema.sql").toPath()), "UTF-8");
				Statement stmt = conn.createStatement();
				stmt.execute(schema);
				stmt.close();
			}
		} finally {
			conn.close();
		}
	}

	private static String freshTable() {
		return "SEQTEST_" + System.nanoTime();
	}

	@Test
	public void keysAreConsecutiveAcrossBlocksAndNotSharedBetweenGenerators() throws Exception {
		DbAccess dba = new DbAccess(DRIVER, URL, USER, "");
		String table = freshTable();
		SequenceGen gen = new SequenceGen(dba, table, 3);
		// With blocks of 3, keys 1 to 7 take the blocks 1-3, 4-6 and 7-9.
		for (int key = 1; key <= 7; key++) {
			assertEquals(key, gen.getNextKey());
		}
		// the first generator holds 7..9; a second one on the same table starts after them
		SequenceGen other = new SequenceGen(dba, table.toLowerCase(), 3);
		assertEquals(10, other.getNextKey());
		assertEquals(8, gen.getNextKey());
		assertEquals(9, gen.getNextKey());
		// After 9 the first generator needs a new block, and 10-12 already went to the second, so
		// it gets 13.
		assertEquals(13, gen.getNextKey());
	}

	@Test
	public void keysStartAgainAtOneWhenTheBlockWouldPassTheLargestInt() throws Exception {
		DbAccess dba = new DbAccess(DRIVER, URL, USER, "");
		String table = freshTable();
		Connection conn = dba.getDbConn();
		try {
			PreparedStatement ps = conn.prepareStatement("INSERT INTO TABLEKEYS (TABLENAME, NEXTKEY) VALUES (?, ?)");
			ps.setString(1, table);
			// Seeded at Integer.MAX_VALUE - 5, a block of 10 would end past the largest int, so
			// the test expects numbering to restart at 1.
			ps.setInt(2, Integer.MAX_VALUE - 5);
			ps.executeUpdate();
			ps.close();
		} finally {
			conn.close();
		}
		SequenceGen gen = new SequenceGen(dba, table, 10);
		assertEquals(1, gen.getNextKey());
		assertEquals(2, gen.getNextKey());
	}
}
