package com.welnomex.common.database;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * The rows of a query, read into memory, so that they can be read after the statement and its
 * connection are gone. Columns are found by name in any case, or by index counted from 0.
 */
public class DbRowSet implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Column names in upper case.
	 */
	private String[] columns_;

	/**
	 * One Object[] per row.
	 */
	private Vector rows_ = new Vector();

	/**
	 * Index of the current row; -1 before the first.
	 */
	private int current_ = -1;

	public DbRowSet(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int count = md.getColumnCount();
		columns_ = new String[count];
		for (int i = 0; i < count; i++) {
			columns_[i] = md.getColumnLabel(i + 1).toUpperCase();
		}
		while (rs.next()) {
			Object[] row = new Object[count];
			for (int i = 0; i < count; i++) {
				row[i] = rs.getObject(i + 1);
			}
			rows_.add(row);
		}
	}

	/**
	 * Runs the query on the given connection and reads all its rows.
	 */
	static DbRowSet query(Connection conn, String sql) throws SQLException {
		Statement stmt = conn.createStatement();
		try {
			ResultSet rs = stmt.executeQuery(sql);
			try {
				return new DbRowSet(rs);
			} finally {
				rs.close();
			}
		} finally {
			stmt.close();
		}
	}

	public int getRowCount() {
		return rows_.size();
	}

	/**
	 * Moves to the next row.
	 *
	 * @return false when there is no next row
	 */
	public boolean next() {
		if (current_ + 1 < rows_.size()) {
			current_++;
			return true;
		}
		current_ = rows_.size();
		return false;
	}

	/**
	 * @param index the column, counted from 0
	 */
	public Object getObject(int index) throws SQLException {
		Object[] row = currentRow();
		if (index < 0 || index >= row.length) {
			throw new SQLException("No column " + index);
		}
		return row[index];
	}

	public Object getObject(String column) throws SQLException {
		return getObject(findColumn(column));
	}

	private Object[] currentRow() throws SQLException {
		if (current_ < 0 || current_ >= rows_.size()) {
			throw new SQLException("No current row");
		}
		return (Object[]) rows_.get(current_);
	}

	private int findColumn(String column) throws SQLException {
		String name = (column == null) ? "" : column.toUpperCase();
		for (int i = 0; i < columns_.length; i++) {
			if (columns_[i].equals(name)) {
				return i;
			}
		}
		throw new SQLException("No column " + column);
	}
}
