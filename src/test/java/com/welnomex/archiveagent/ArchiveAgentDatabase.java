package com.welnomex.archiveagent;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The database of etc/archiveagent.properties (PostgreSQL on 127.0.0.1:5432, database test). CI
 * loads etc/schema.sql into it; when the archive agent's tables are missing (a run outside CI),
 * the statements of etc/schema.sql are run one by one, those whose table exists failing.
 */
public class ArchiveAgentDatabase {

	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/test";
	public static final String USER = "postgres";

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(URL, USER, "");
	}

	public static synchronized void ensureSchema() throws Exception {
		Connection conn = connect();
		try {
			ResultSet rs = conn.getMetaData().getTables(null, null, "mqi_queue_sr_overview", null);
			boolean exists = rs.next();
			rs.close();
			if (exists) {
				return;
			}
			String schema = new String(Files.readAllBytes(new File("etc/schema.sql").toPath()), "UTF-8");
			String[] statements = schema.replaceAll("(?m)--.*$", "").split(";");
			for (int i = 0; i < statements.length; i++) {
				if (statements[i].trim().length() == 0) {
					continue;
				}
				Statement st = conn.createStatement();
				try {
					st.execute(statements[i]);
				} catch (SQLException e) {
					// the table is there already
				} finally {
					st.close();
				}
			}
		} finally {
			conn.close();
		}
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
