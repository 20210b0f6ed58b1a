package com.welnomex.common.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

public class DbConnectionDriverTest {

	@Test
	public void closingAPooledConnectionHandsItBackRolledBack() throws Exception {
		// a pool of one connection, limited: the second getDbConn only works if close gave the
		// first one back
		DbAccess dba = new DbAccess(SequenceGenTest.DRIVER, SequenceGenTest.URL + "?ApplicationName=pooltest",
				SequenceGenTest.USER, "", 1, true);
		Connection first = dba.getDbConn();
		first.setAutoCommit(false);
		Statement st = first.createStatement();
		st.execute("CREATE TEMP TABLE POOLTEST (ID INTEGER)");
		st.close();
		first.close();
		assertTrue(first.isClosed());
		assertThrows(SQLException.class, () -> first.createStatement());

		Connection second = dba.getDbConn();
		try {
			assertTrue(second.getAutoCommit());
			// the uncommitted CREATE was rolled back when the connection went back
			Statement st2 = second.createStatement();
			assertThrows(SQLException.class, () -> st2.executeQuery("SELECT * FROM POOLTEST"));
			st2.close();
			assertEquals("1", DbConnectionDriver.getState().getProperty(
					SequenceGenTest.URL + "?ApplicationName=pooltest|" + SequenceGenTest.USER + ".inUse"));
		} finally {
			second.close();
		}
	}
}
