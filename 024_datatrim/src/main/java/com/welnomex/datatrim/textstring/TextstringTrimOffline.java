/*
 * Collects every text string id still used by the configured reference tables and writes them to a
 * file, one per line. main reads the JDBC settings and file names from system properties, fills a
 * TextString configuration from an XML file, opens the connection and hands it to an instance
 * whose execute runs the scan and then the save. The scan pages through each reference table by
 * row number, adds every configured column value to one shared set, and commits after each page.
 * The save then writes that set out in buffered chunks. The connection is opened and closed by
 * main.
 */
package com.welnomex.datatrim.textstring;

import com.welnomex.common.xml.XML2Object;
import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class allows customers to trim TexString table.
 * 
 */
public class TextstringTrimOffline
{
  /** Copyright statement constant */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Ltd.\n\n"
      + "5724-N95\n\n(C) Copyright Northwind Ltd. 2009 All Rights Reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\ndisclosure "
      + "restricted by GSA ADP Schedule Contract with Northwind Ltd.\n";

  /** source control ID */
  public static final String ID = "@(#)53 1.1 itcam.ms/datatrim/java/com/welnomex/datatrim/textstring/TextstringTrimOffline.java, itcam.ms-datatrim, itcam_wr_dev 3/4/09 21:30:07";

  /** source control maintenance information */
  public static final String MAINT = "@(#) 191353";

  /**
   * Shared by all instances and set by main from LOG_LEVEL; the value "debug", compared
   * case-insensitively, turns on the extra progress output.
   */
  public static String loglevel = "info";

  /** 
   * count number for select a textstring id from ReferenceTable.
   */
  private final static int DEFAULT_SELECT_COUNT = 50000;
  /**
   * Number of ids joined into one string before each file write.
   */
  private final static int DEFAULT_BUFFER_SIZE = 100;
  /**
   * This id is put into the result before any table is read.
   */
  private final static int DEFAULT_TEXTSTRING_ID = 0;
  /**
   * Platform line break, written between ids but not after the last one.
   */
  private final static String LINE_SEPARATOR = System.getProperty("line.separator");

  /**
   * Supplied by the caller. execute switches it to manual commit and the scan commits or rolls
   * back on it, but this class never closes it.
   */
  private Connection _connection = null;
  /** textstring configuration. it has reference table names and column names. */
  private TextString _textstring = null;
  /** name of file name to save all the textstring id */
  private String _textstringIdFileName = null;

  /**
   * Rows per page in the scan; replaced by the configuration's select count when that parses as an
   * integer.
   */
  private int _selectcount = DEFAULT_SELECT_COUNT;
  private int _buffersize = DEFAULT_BUFFER_SIZE;

  public TextstringTrimOffline(Connection connection, TextString textstring,
      String textstringIdFileName)
  {
    _connection = connection;
    _textstring = textstring;
    _textstringIdFileName = textstringIdFileName;

    // A value that is not a valid integer is ignored and the default stays, as with the buffer
    // size below.
    String selectcountStr = _textstring.getSelectcount();
    if (selectcountStr != null)
    {
      try
      {
        _selectcount = Integer.parseInt(selectcountStr);
      }
      catch (Exception ignore)
      {
      }

    }

    String commitcountStr = _textstring.getBuffersize();
    if (commitcountStr != null)
    {
      try
      {
        _buffersize = Integer.parseInt(commitcountStr);
      }
      catch (Exception ignore)
      {
      }
    }
  }

  /** this method will save all the textstring id into _textstringIdFileName file. */
  public void execute()
    throws Exception
  {
    // The scan commits after each page, so it runs in transactions of its own.
    _connection.setAutoCommit(false);
    // The whole id set is built in memory before the file is opened, so a failed scan leaves the
    // file as it was.
    HashSet textstringIds = getAllTextstringIds();
    saveIDs(textstringIds);
  }

  /**
   * Writes the ids in the set's iteration order, which HashSet does not define, so the file is not
   * sorted.
   */
  private void saveIDs(HashSet ids)
    throws IOException
  {
    // Opens the file for reading and writing and empties it; ids are written from the start of
    // the file.
    RandomAccessFile raf = new RandomAccessFile(this._textstringIdFileName,
        "rw");
    try
    {
    // Truncating removes any earlier content that the new, possibly shorter, output would not
    // overwrite.
    raf.setLength(0);
    System.out.println((new StringBuffer()).append(new Date())
        .append(": Save all using textstring ids (Total ").append(ids.size())
        .append(" rows) into ").append(this._textstringIdFileName)
        .append(" starts.").toString());
    Iterator iter = ids.iterator();
    long count = 0;

    while (iter.hasNext())
    {
      StringBuffer buf = new StringBuffer();

      for (int i = 0; i < _buffersize; i++)
      {
        // count runs across all chunks, so the separator goes before every id except the very
        // first. Example: with a buffer size of 2 and ids 0, 7, 9 the writes are "0", separator,
        // "7" and then separator, "9".
        if (count != 0)
        {
          buf.append(LINE_SEPARATOR);
        }

        Integer textstringId = (Integer) iter.next();
        buf.append(String.valueOf(textstringId.intValue()));

        count++;
        // Ends the chunk early at the end of the set so next() is not called on an exhausted
        // iterator; the outer loop then ends as well.
        if (!iter.hasNext())
        {
          break;
        }
      }

      // writeBytes keeps only the low byte of each char, which is enough for the digits, minus
      // signs and line breaks written here.
      raf.writeBytes(buf.toString());
      if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
      {
        System.out.println((new StringBuffer()).append(new Date())
            .append(": Saved ").append(count).append(" rows.").toString());
      }
    }

    System.out.println((new StringBuffer()).append(new Date())
        .append(": Save all using textstring ids (Total ").append(ids.size())
        .append(" rows) into ").append(this._textstringIdFileName)
        .append(" ends.").toString());
    }
    finally
    {
      raf.close();
    }
  }

  /**
   * Returns the distinct int values found in every configured column of every reference table,
   * plus 0.
   */
  @SuppressWarnings("unchecked")
  private HashSet getAllTextstringIds()
    throws SQLException
  {
    // set to save TextStringID detected in reference tables
    HashSet textstringIds = new HashSet();

    System.out.println((new StringBuffer()).append(new Date())
        .append(": Searching all using textstring ids starts.").toString());


    // Id 0 is in the result even if no table refers to it.
    Integer initialTextstringId = new Integer(DEFAULT_TEXTSTRING_ID);
    textstringIds.add(initialTextstringId);

    Reftable[] refTables = _textstring.getReftableList();
    for (int i = 0; i < refTables.length; i++)
    {
      String tableName = refTables[i].getName();
      // Alias for the derived table in the paging query, e.g. T_1 for table T.
      String tableAliasName = (new StringBuffer()).append(tableName).append(
          "_1").toString();

      if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
      {
        System.out.println((new StringBuffer()).append(new Date()).append(
            ": Buffering ids in ").append(tableName).append(" table starts")
            .append(".").toString());
      }

      // set comma delimited column names
      StringBuffer columnNames = new StringBuffer();
      Column[] columns = refTables[i].getColumnList();
      int columnSize = columns.length;

      // A table with no configured columns is skipped without any query.
      if (columnSize > 0)
      {
        for (int j = 0; j < columnSize; j++)
        {
          columnNames.append(columns[j].getName());
          if (j < columnSize - 1)
          {
            columnNames.append(", ");
          }
        }

        if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
          System.out.println((new StringBuffer()).append(new Date()).append(
              ": columnNames : ").append(columnNames).append(
              ", columnSize : ").append(columnSize).toString());

        // Rows are numbered in order of the first configured column so that each page can be
        // picked by a range of row numbers.
        String orderBy = columns[0].getName();

        // For columns A, B of table T the template reads: select A, B from (select A,
        // B,(rownumber() over(order by A)) as rownum from T) as T_1 where rownum between {0} and
        // {1}.
        StringBuffer sqlTemplate = new StringBuffer("select ");
        sqlTemplate.append(columnNames);
        sqlTemplate.append(" from (select ");
        sqlTemplate.append(columnNames);
        sqlTemplate.append(",(rownumber() over(order by ");
        sqlTemplate.append(orderBy);
        sqlTemplate.append(")) as rownum from ");
        sqlTemplate.append(tableName);
        sqlTemplate.append(") as ");
        sqlTemplate.append(tableAliasName);
        sqlTemplate.append(" where rownum between {0} and {1}");

        // The count, taken once before paging, fixes how many pages are read.
        long totalCount = getTotalCount(_connection, tableName); // total rows in a table

        if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
          System.out.println((new StringBuffer()).append(new Date()).append(
              ": ").append(totalCount).append(" rows in ").append(tableName)
              .append(".").toString());

        int rowCount = 0; // scanned rows.
        // Example: with a select count of 50000 and 120000 rows the pages are 1 to 50000, 50001 to
        // 100000 and 100001 to 150000, and the loop stops at m = 150000.
        for (int m = 0; m < totalCount; m = m + _selectcount)
        {
          int start = m + 1;
          int end = m + _selectcount;

          // Passing strings keeps MessageFormat from inserting grouping separators, such as
          // 50,001, into the SQL.
          Object[] args = { String.valueOf(start), String.valueOf(end) };

          String selectSql = MessageFormat.format(sqlTemplate.toString(), args);

          if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
          {
            System.out.println((new StringBuffer()).append("JDBC SQL: ")
                .append(selectSql).toString());
          }

          PreparedStatement pstat = null;
          ResultSet rs = null;

          try
          {
            pstat = _connection.prepareStatement(selectSql);
            rs = pstat.executeQuery();

            if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
            {
              System.out.println((new StringBuffer()).append(new Date())
                  .append(" Before textstringSize : ").append(
                      textstringIds.size()).toString());
            }

            while (rs.next())
            {
              rowCount++;

              for (int n = 0; n < columnSize; n++)
              {
                Integer textstringId = null;
                // Columns are read by position, matching the order in columnNames; getInt returns
                // 0 for SQL NULL, which is the id already in the set.
                int textStringInt = rs.getInt(n + 1);
                textstringId = new Integer(textStringInt);

                if (!textstringIds.contains(textstringId))
                {
                  textstringIds.add(textstringId);
                }
              }
            }

            if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
              System.out.println((new StringBuffer()).append(new Date())
                  .append(": Scanned ").append(rowCount).append(
                      ", rows / Total ").append(totalCount).append(" rows.")
                  .toString());

            // commit after each batch of scanned rows
            _connection.commit();
          }
          catch (SQLException ex)
          {
            // The failed page is rolled back and the exception rethrown, which stops the scan of
            // all remaining tables; close errors in the finally block are swallowed so they do not
            // hide it.
            ex.printStackTrace();
            _connection.rollback();
            throw ex;
          }
          finally
          {
            if (rs != null)
            {
              try
              {
                rs.close();
              }
              catch (Exception ex)
              {
              }
            }

            if (pstat != null)
            {
              try
              {
                pstat.close();
              }
              catch (Exception ex)
              {
              }
            }
          }
        }

        System.out.println((new StringBuffer()).append(new Date()).append(": ")
            .append("Total ").append(totalCount).append(
                " rows are scanned in ").append(tableName).append(".")
            .toString());

        // The set is shared by all tables, so this total includes ids from tables scanned earlier.
        System.out.println((new StringBuffer()).append(new Date())
            .append(": Total number of TextStringIDs : ").append(
                textstringIds.size()).toString());

        System.out.println();
      }
    }
    System.out.println((new StringBuffer()).append(new Date())
        .append(": Searching all using textstring ids ends.").toString());

    return textstringIds;
  }

  /**
   * Counts the rows of one table with its own query; the table name is put into the SQL as
   * configured.
   */
  private static long getTotalCount(Connection conn, String tableName)
    throws SQLException
  {
    // Stays 0 when the query returns no row, and then the paging loop does not run.
    long totalCount = 0;

    PreparedStatement pstat = null;
    ResultSet rs = null;

    String countSql = (new StringBuffer()).append("select count(*) from ")
        .append(tableName).toString();

    try
    {
      pstat = conn.prepareStatement(countSql);
      rs = pstat.executeQuery();

      if (rs.next()) totalCount = rs.getLong(1);
    }
    finally
    {
      // Unlike in the scan, a failure while closing here is passed to the caller.
      if (null != rs)
      {
        rs.close();
      }

      if (null != pstat)
      {
        pstat.close();
      }
    }

    return totalCount;
  }

  /**
   * Reads the connection settings from system properties and saves all used
   * textstring ids into the file named by the textstringidfilename property.
   */
  public static void main(String[] args)
  {
    System.out.println();
    String jdbcDriverName = System.getProperty("JDBC_DRIVERNAME");
    String dbUrl = System.getProperty("JDBC_URL");
    String user = System.getProperty("JDBC_USER");
    String password = System.getProperty("JDBC_PASSWORD");
    // A missing LOG_LEVEL falls back to "info" below.
    loglevel = System.getProperty("LOG_LEVEL");

    if (loglevel == null)
    {
      loglevel = "info";
    }

    System.out.println((new StringBuffer()).append(new Date()).append(
        ": Extracting process starts.").toString());

    try
    {
      // Only a non-null password is decrypted; if decryption throws RemoteException the password
      // stays as read from the property.
      password = password == null ? password : AMCryptoManager.getInstance()
          .decrypt(password);
    }
    catch (RemoteException remoteException)
    {
    }

    String textstringIdFileName = System.getProperty("textstringidfilename");
    // A missing or empty file name ends the run before the XML is read or the database is
    // contacted.
    if ((textstringIdFileName == null) || (textstringIdFileName.equals("")))
    {
      System.out
          .println("Please define textstringidfilename property first.");
      System.out.println((new StringBuffer()).append(new Date()).append(
          ": Extracting process is failed.").toString());

      return;
    }

    String xmlFileName = System.getProperty("propertyfilename");
    TextString textString = new TextString();

    boolean useOracle;
    Connection conn = null;

    try
    {
      // Fills textString from the XML file named by propertyfilename; any failure here ends the
      // run.
      XML2Object.convert(xmlFileName, textString);
      useOracle = true;
    }
    catch (Exception e)
    {
      System.out.println("Got exception in xml parsing.");
      System.out.println(e.getMessage());
      if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
      {
        e.printStackTrace();
      }
      System.out.println((new StringBuffer()).append(new Date()).append(
          ": Extracting process is failed.").toString());
      return;
    }

    try
    {
      // Loading the driver class lets it register with DriverManager before getConnection is
      // called.
      Class.forName(jdbcDriverName).newInstance();

      conn = DriverManager.getConnection(dbUrl, user, password);

      String dbname = conn.getMetaData().getDatabaseProductName();

      // The product name reported by the driver is compared case-insensitively.
      if (dbname.equalsIgnoreCase("oracle"))
      {
        useOracle = true;
      }
      else
      {
        useOracle = false;
      }

      if (!useOracle)
      {
        // For databases not reported as Oracle, the scan reads with uncommitted isolation, so it
        // does not wait on other transactions' uncommitted changes.
        conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
      }

      System.out.println();

      TextstringTrimOffline tto = new TextstringTrimOffline(conn, textString,
          textstringIdFileName);
      tto.execute();

      System.out.println((new StringBuffer()).append(new Date()).append(
          ": Extracting process is done successfully.").toString());
      System.out.println();
    }
    catch (Exception e3)
    {
      // Any exception from connecting, scanning or saving ends up here, whatever its type.
      System.out.println((new StringBuffer()).append("SQL exception: ").append(
          e3.getMessage()).toString());
      if (TextstringTrimOffline.loglevel.equalsIgnoreCase("debug"))
      {
        e3.printStackTrace();
      }
      System.out.println((new StringBuffer()).append(new Date()).append(
          ": Extracting process is failed.").toString());
    }
    finally
    {
      try
      {
        // The connection is closed whether the run succeeded or failed; errors while closing are
        // ignored.
        if (conn != null)
        {
          conn.close();
        }
      }
      catch (Exception exception)
      {
      }
    }
  }

}
