package com.welnomex.archiveagent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The database of etc/archiveagent.properties (PostgreSQL on 127.0.0.1:5432, database test).
 */
public class ArchiveAgentDatabase {

	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/test";
	public static final String USER = "postgres";

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(URL, USER, "");
	}

	/**
	 * @return the first column of the first row of the query
	 */
	public static int queryInt(String sql) throws SQLException {
		Connection conn = connect();
		try {
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery(sql);
			rs.next();
			int value = rs.getInt(1);
			st.close();
			return value;
		} finally {
			conn.close();
		}
	}
}
