/*
 * Maps text strings to integer ids kept in a two-column database table, caching the whole table in
 * memory. The constructor loads every row into a Properties map from name to id and prepares the
 * insert and select SQL. The getId method answers from that cache. On a miss it takes a new key
 * from the sequence generator, inserts the row and caches it. If that fails it looks the name up
 * in the table, and it returns 0 when neither step yields an id.
 */
package com.welnomex.archiveagent.common;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class CommonRefTable implements RefTable
{
	private static final String copyright = "(c) 2002 Sample Vendor Inc.\nAll Rights Reserved\n";

	private static Log _log = new Log(CommonRefTable.class);

	private String _tableName;
	private String _idField;
	private String _nameField;
	private int _seqBlock;
	private Properties _properties;
	private String _insertSql;
	private String _selectSql;
	private SequenceGen _sequenceGen;
	private DbAccess _dba;
	private Configuration _config;

	/*
	 ************************************************************************* 
	 * Message and trace related stuff
	 ************************************************************************* 
	 */

	// Component names
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";

	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";

	// Message properties file
	public static final String ARCHIVEAGENT_MSGS =
		"com.ibm.tivoli.archiveagent.resource.LogMessages";

	// Loggers
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

	private static final IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger(TRACE_COMPONENT);

	public CommonRefTable(
		Configuration config,
		String tableName,
		String idField,
		String nameField,
		int seqBlock)
		throws SQLException
	{
		_config = config;
		_tableName = tableName;
		_idField = idField;
		_nameField = nameField;
		_seqBlock = seqBlock;
		// This one database access object is used for the initial load and for every later insert
		// and select.
		_dba = _config.getDbAccess();

		// Prepare select statement

		String sql =
			"select "
				+ _idField
				+ ", "
				+ _nameField
				+ " from "
				+ _tableName;

		// SQL errors while loading propagate out of the constructor. The finally blocks still
		// close the result set and the statement.
		DbPreparedStatement pstmt = _dba.prepareStatement(sql);
		try
		{
			ResultSet rs = pstmt.executeQuery();
			try
			{
				_properties = new Properties();

				while (rs.next())
				{
					// The name column is the key and the id column the value. If a name appears
					// twice, the last row read wins.
					_properties.setProperty(rs.getString(2), rs.getString(1));
				}
			}
			finally
			{
				rs.close();
			}
		}
		finally
		{
			pstmt.close();
		}

		// Table and column names are joined straight into the SQL text. Only the id and name
		// values are bound as parameters.
		_insertSql =
			"insert into "
				+ _tableName
				+ " ("
				+ _idField
				+ ", "
				+ _nameField
				+ ") values (?, ?)";

		_selectSql =
			"select " + _idField + " from " + _tableName + " where " + _nameField +	" = ?";

		// The generator is given the table name and the seqBlock size from the constructor.
		_sequenceGen = new SequenceGen(_dba, _tableName, _seqBlock);
	}

	/**
	 * The method is synchronized, so cache lookups, key allocation and inserts on one object never
	 * interleave.
	 */
	public synchronized int getId(String textStringArg)
	{
		final String METHOD = "getId";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, textStringArg);
		}

		String id;
		
		// Null and empty input both become a single space, so getId(null) and getId("") share one
		// row and one id.
		String textString =
			((textStringArg != null) && !(textStringArg.equals("")))
				? textStringArg
				: " ";

		// Look for id in property list

		id = _properties.getProperty(textString);

		if (id == null)
		{
			try
			{
				// Generate a new key

				int pk = _sequenceGen.getNextKey();

				// Insert it into the database and into the property list

				DbPreparedStatement insertPstmt = _dba.prepareStatement(_insertSql);
				try
				{
					// Parameters follow the insert column order: the id first, then the name.
					insertPstmt.setInt(1, pk);
					insertPstmt.setString(2, textString);
					insertPstmt.executeUpdate();
				}
				finally
				{
					insertPstmt.close();
				}
				id = String.valueOf(pk);
				// The cache is updated only after the insert has succeeded.
				_properties.setProperty(textString, id);

			}
			catch (SQLException e)
			{
				// A failure in either key generation or the insert lands here. A select by name
				// then picks up a row written by another thread or process.
				DbPreparedStatement selectPstmt = null;
				try
				{
					// May be another thread or process beat us to inserting the
					// field, so select it.

					selectPstmt = _dba.prepareStatement(_selectSql);
					selectPstmt.setString(1, textString);
					ResultSet rs = selectPstmt.executeQuery();
					if (rs.next())
					{
						id = rs.getString(1);
						_properties.setProperty(textString, id);
					}
					else
					{
						// Really couldn't insert or select (maybe not supposed
						// to insert). So return 0 to mean not found.

						if (!_tableName.equalsIgnoreCase("imsthreads"))
						{
							TRC_LOGGER.log(
								LogLevel.INFO,
								this,
								"getId",
								"Unknown String "
									+ _tableName
									+ textString);
						}

						// The result 0 is not cached, so the next call for the same text tries the
						// insert again.
						id = "0";
					}

					try
					{
						// Errors while closing are ignored, because the id has already been
						// chosen.
						rs.close();
						selectPstmt.close();
					}
					catch (Exception e3)
					{
						// do nothing
					}
				}
				catch (SQLException e2)
				{
					Object selectErrorArgs[] = { _tableName, textString };

					// A failed fallback select also gives 0, with no logging.
					id = "0";
					if (selectPstmt != null)
					{
						try
						{
							selectPstmt.close();
						}
						catch (Exception e3)
						{
							// do nothing
						}
					}
				}
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, id);
		}

		// Cached and selected ids are numeric strings from the id column, and parseInt turns them
		// into the returned int.
		return Integer.parseInt(id);
	}
}
