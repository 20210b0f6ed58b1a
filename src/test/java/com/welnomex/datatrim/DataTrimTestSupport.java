package com.welnomex.datatrim;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Database and child-JVM helpers of the data-trim tests (PostgreSQL on 127.0.0.1:5432, database
 * test, trust auth).
 */
public class DataTrimTestSupport {

	public static final String DRIVER = "org.postgresql.Driver";
	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/test";
	public static final String USER = "postgres";
	public static final long DAY = 24L * 60 * 60 * 1000;

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(URL, USER, "");
	}

	public static Timestamp daysAgo(double days) {
		return new Timestamp(System.currentTimeMillis() - (long) (days * DAY));
	}

	/** Runs one statement with its values bound as parameters. */
	public static int update(Connection conn, String sql, Object... values) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < values.length; i++) {
				pstmt.setObject(i + 1, values[i]);
			}
			return pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
	}

	/** @return the integers of the first column of the query's rows, sorted */
	public static TreeSet<Integer> ints(Connection conn, String sql, Object... values) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(sql);
		TreeSet<Integer> result = new TreeSet<Integer>();
		try {
			for (int i = 0; i < values.length; i++) {
				pstmt.setObject(i + 1, values[i]);
			}
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				result.add(rs.getInt(1));
			}
			rs.close();
		} finally {
			pstmt.close();
		}
		return result;
	}

	/**
	 * Runs a tool's main in a child JVM on this JVM's class path, as the README command does, with
	 * the JDBC settings and the given -D settings.
	 *
	 * @return the exit status
	 */
	public static int runMain(String mainClass, String... settings) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("-Dam.home=.");
		command.add("-DJDBC_DRIVERNAME=" + DRIVER);
		command.add("-DJDBC_URL=" + URL);
		command.add("-DJDBC_USER=" + USER);
		for (String setting : settings) {
			command.add("-D" + setting);
		}
		command.add(mainClass);
		File output = File.createTempFile("datatrim", ".out");
		output.deleteOnExit();
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
		if (!process.waitFor(120, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new IllegalStateException(mainClass + " did not end within 120 s");
		}
		System.out.println(new String(Files.readAllBytes(output.toPath()), "UTF-8"));
		return process.exitValue();
	}

	/** Writes text to a new temporary file. */
	public static File write(String prefix, String suffix, String text) throws Exception {
		File file = File.createTempFile(prefix, suffix);
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}
}
