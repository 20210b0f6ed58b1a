/*
 * Checks that a pooled DbConnection with auto-commit off discards a rolled-back batch and keeps a
 * committed one, using a temporary table.
 */
package com.welnomex.sam.gps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * The backup's transactions on the pool's connections: with auto-commit off (setAutoCommit) a
 * failed batch is rolled back and a written one committed.
 */
public class DbConnectionTest {

	@Test
	public void batchIsRolledBackOrCommitted() throws Exception {
		GpsTestSupport.startInJvm();
		DbConnectionPool pool = DbConnectionPool.getInstance();
		DbConnection dbc = pool.getConnection();
		try {
			// A temporary table lives only in this connection's session, so other users of the
			// database do not see it.
			dbc.createStatement().executeUpdate("CREATE TEMPORARY TABLE GPSTXTEST (N INTEGER NOT NULL)");
			// Without this, each batch would be committed on execution and the rollback would
			// leave row 1 in place.
			dbc.setAutoCommit(false);
			PreparedStatement insert = dbc.prepareStatement("INSERT INTO GPSTXTEST VALUES (?)");
			insert.setInt(1, 1);
			insert.addBatch();
			insert.executeBatch();
			dbc.rollback();
			insert.setInt(1, 2);
			insert.addBatch();
			insert.executeBatch();
			dbc.commit();
			ResultSet rs = dbc.createStatement().executeQuery("SELECT N FROM GPSTXTEST");
			rs.next();
			assertEquals(2, rs.getInt(1));
			assertEquals(false, rs.next());
		} finally {
			pool.releaseConnection(dbc);
			dbc.createStatement().executeUpdate("DROP TABLE IF EXISTS GPSTXTEST");
		}
	}
}
