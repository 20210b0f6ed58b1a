package com.welnomex.archiveagent.common;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TrapMethodTrace;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;

/**
* CorRequestMethod writes trap method trace records
* to the TRAP_METHOD_DETAIL table.
*/
public class CorRequestMethod 
{
    private static final String copyright = 
        "(c) 2002-2008 Sample Software Ltd.\n" +
        "All Rights Reserved\n";
    
    public static final String ID = "@(#)" +
      "30 1.12.1.2 itcam.ms/archiveagent/java/com/welnomex/archiveagent/common/CorRequestMethod.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 10/1/08 13:15:23";
    
    public static final String MAINT = "@(#)PK72956";

  // These are the different kinds of a database query, taken from
  // the first word of the statement.
  //    _sqlCall_Unknown means that the first word was not recognized
  //    _sqlCall_Insert indicates an Insert statement
  //    _sqlCall_Delete indicates a Delete statement
  //    _sqlCall_Update indicates an Update statement
  //    _sqlCall_Execute indicates an Execute statement
  //    _sqlCall_Select indicates a Select statement
  //    _sqlCall_Lock indicates a Lock statement
  //    _sqlCall_UnLock indicates a UnLock statement
  //    _sqlCall_Open indicates an Open statement
  //    _sqlCall_Close indicates a Close statement
  //    _sqlCall_Fetch indicates a Fetch statement

  private final static int _sqlCall_Unknown = -1;
  /**
   * These codes are only compared for equality, never stored in a table row here, so only their
   * distinctness matters.
   */
  private final static int _sqlCall_Insert  = 0;
  private final static int _sqlCall_Delete  = 1;
  private final static int _sqlCall_Update  = 2;
  private final static int _sqlCall_Execute = 3;
  private final static int _sqlCall_Select  = 4;
  private final static int _sqlCall_Lock    = 5;
  private final static int _sqlCall_UnLock  = 6;
  private final static int _sqlCall_Open    = 7;
  private final static int _sqlCall_Close   = 8;
  private final static int _sqlCall_Fetch   = 9;
  

  /**
   * _pstmt is shared by all paths that add rows, so each create…Record call must be followed by
   * addBatch before the next record sets its parameters.
   */
  private RefTable _textString;
  private RefTable _probes;
  private DbPreparedStatement _pstmt;
  private int _putCount = 0;
  private int _flushCount = 0;
  private int _bufferThreshold;
  private int _batchThreshold;
  private DbAccess _dba;
  private Configuration _config;
  
  private String _trapMethodSql;
  
  public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
  public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
  public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";  
  
  private final static IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
  private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
    * Constructor
    *
    * @param config A reference to Configuration object
    * @param textString A reference to RefTable object that provides 
    * conversion between String and int
    * @param dba A reference to the database access object
    * 
    * @exception SQLException if preparing the insert statement fails
    */
  public CorRequestMethod(Configuration config, RefTable textString,
      DbAccess dba)
    throws SQLException
  {
    _dba = dba;
    _config = config;
    _textString = textString;
    _bufferThreshold = _config.REQUESTDATA_BUFFER_THRESHOLD;
    _batchThreshold = _config.BATCH_THRESHOLD;
    
    // The insert has no column list, so the 14 placeholders must follow the table's column order
    // exactly. Both create…Record methods must set all 14 parameters in that order.
    _trapMethodSql = "insert into TRAP_METHOD_DETAIL values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    setupPreparedStatements();
  }

  /** 
   * Method to start the process of writing to the database.
   * 
   * @param trapMethodTraceRecord TrapMethodTrace
   * @param seqGen SequenceGen
   * @param thID An integer, unique ID of the request.
   */
  public synchronized void putData(TrapMethodTrace trapMethodTraceRecord,
      SequenceGen seqGen, int thID)
  {
    Stack parentMethodStack = null;
    Stack matchingRequestRecordStack = null;
    Stack matchingMethodRecordStack = null;
    
    int depth = 0;
    int currentDepth = -1;

    boolean forceFlush = false;

    String debugMsg = null;

    RequestLevelRecord origRequestLevelRecord;
    int requestType;
    String textString;
    int appNameId, requestNameId, urlId;
    
    MethodRecord origMethodRecord;

    try
    {
      final String METHOD = "putData";
      final Object[] params =
      { trapMethodTraceRecord, seqGen, new Integer(thID) };

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      {
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, params);
      }

      if (_pstmt == null)
      {
        setupPreparedStatements();
      }

      parentMethodStack = new Stack();
      matchingRequestRecordStack = new Stack();
      matchingMethodRecordStack = new Stack();

      ArrayList methodList = trapMethodTraceRecord.getMethodTrace();
      int requestCount = 0;
      int methodCount = 0;

      for (int i = 0; i < methodList.size(); i++)
      {
        Object object = methodList.get(i);
        if (object instanceof RequestLevelRecord)
        {
          RequestLevelRecord thisRequestLevelRecord = (RequestLevelRecord) object;

          // The record's position in the trace list becomes its seq. That value is written into
          // the entry-seq and exit-seq columns of the paired row.
          thisRequestLevelRecord.setSeq(i);

          // 1 marks an entry and 2 marks an exit. Records with any other value only receive a seq
          // and are not paired.
          if (thisRequestLevelRecord.getEnterExit() == 1)
          {
            depth++;
            thisRequestLevelRecord.setDepth(depth);
            matchingRequestRecordStack.push(thisRequestLevelRecord); // this will
                                                                     // later match
                                                                     // up with an
                                                                     // exit record
          }
          else if (thisRequestLevelRecord.getEnterExit() == 2)
          {
            // Depth is decremented before the row is written, so a pair is stored one level above
            // its entry record's own depth. For example, a top-level entry is set to depth 1, but
            // its pair is written with depth 0.
            depth--;
            try
            {
              // pair this exit record with its entry record
              origRequestLevelRecord = (RequestLevelRecord)
                  matchingRequestRecordStack.pop();
              requestType = origRequestLevelRecord.getRequestType();
              textString = getTextString(origRequestLevelRecord.getApplicationName());
              appNameId = _textString.getId(textString);
              textString = getTextString(origRequestLevelRecord.getRequestName());
              requestNameId = _textString.getId(textString);
              
              // Types 5 and 21 carry SQL text in the URL field, so they are truncated to
              // SQL_TEXTSTRING_LENGTH rather than TEXTSTRING_LENGTH.
              if ( (requestType == 5) ||
                  (requestType == 21) )
              {
                textString = getTextStringForSQL(origRequestLevelRecord.getURL());
                urlId = _textString.getId(textString);
              }
              else
              {
                textString = getTextString(origRequestLevelRecord.getURL());
                urlId = _textString.getId(textString);
              }
              
              int classType;
              int classNameId;
              int methodNameId;
              try
              {
                origMethodRecord = (MethodRecord) parentMethodStack.peek();
                classType = origMethodRecord.getClassType();
                textString = getTextString(origMethodRecord.getClassName());
                classNameId = _textString.getId(textString);
                textString = getTextString(origMethodRecord.getMethodName());
                methodNameId = _textString.getId(textString);
              }
              catch (Exception noParentEx)
              {
                classType = 0;
                classNameId = 0;
                methodNameId = 0;
              }

              int sqlCallType;

              if ((requestType == 5) ||
                  (requestType == 21) )
              {
                // For SQL requests the request name id is replaced by the table name's id. For
                // example, "select * from orders where x=1" gives "ORDERS".
                sqlCallType = getSqlCall(origRequestLevelRecord.getURL());
                textString = getTableName(origRequestLevelRecord.getURL());
                requestNameId = _textString.getId(textString);
              }
              else
              {
                sqlCallType = _sqlCall_Unknown;
              }

              try
              {
                createRequestTrapMethodDetailRecord(seqGen, thID, depth,
                    requestType, appNameId, requestNameId, urlId, origRequestLevelRecord,
                    thisRequestLevelRecord);
                _pstmt.addBatch();
                requestCount++;
                
                // The test is strictly greater, so a threshold of 100 flushes on the 101st row.
                // Request and method rows are counted separately but share one batch, so the batch
                // can hold more rows than either count shows.
                if (requestCount > _batchThreshold)
                {
                  requestCount = 0;
                  flushData();
                  _flushCount = 2;
                }
              }
              catch (SQLException requestSqlEx)
              {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "putData",
                    requestSqlEx);

                MSG_LOGGER.message(LogLevel.ERROR, this, "putData",
                    "CYNAA0029E", requestSqlEx, "trap_method_detail");
                // A failed row sets forceFlush, so the rows already batched are still written at
                // the end.
                forceFlush = true;
              }
            }
            catch (Exception e)
            {
              TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
            }
          }
        }
        else if (object instanceof MethodRecord)
        {
          MethodRecord thisMethodRecord = (MethodRecord) object;
          thisMethodRecord.setSeq(i);

          // As with request records, 1 is an entry and 2 is an exit. Each entry is pushed on both
          // stacks, so their sizes stay in step.
          if (thisMethodRecord.getMethodType() == 1)
          {
            depth++;
            thisMethodRecord.setDepth(depth);
            matchingMethodRecordStack.push(thisMethodRecord);
            parentMethodStack.push(thisMethodRecord);
          }
          else if (thisMethodRecord.getMethodType() == 2)
          {
            depth--;
            
            try
            {
              origMethodRecord = (MethodRecord) matchingMethodRecordStack.pop();
              
              try
              {
                createMethodTrapMethodDetailRecord(seqGen, thID, depth,
                    origMethodRecord, thisMethodRecord);
                _pstmt.addBatch();
                methodCount++;
                
                if (methodCount > _batchThreshold)
                {
                  methodCount = 0;
                  flushData();
                  _flushCount = 2;
                }
              }
              catch (SQLException methodSqlEx)
              {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "putData",
                    methodSqlEx);

                MSG_LOGGER.message(LogLevel.ERROR, this, "putData",
                    "CYNAA0029E", methodSqlEx, "trap_method_detail");
                forceFlush = true;
              }
            }
            catch (Exception e)
            {
              TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
            }

            try
            {
              // The parent stack is popped even when the matching pop failed, because both stacks
              // are pushed together on every entry. An empty stack here throws and is logged.
              parentMethodStack.pop();
            }
            catch (Exception e)
            {
              TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
            }
          }
        }
      }
      
      // The rows batched so far are written before the leftover entries are handled below. The
      // flush re-prepares the statement for those leftover rows.
      flushData();
    }
    catch (Exception error)
    {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", error);
      forceFlush = true;
    }

    // Only entry records are ever pushed, so each leftover gets a dummy exit of type 2. The dummy
    // has seq -1, and the row is written with depth -1 to mark it as unpaired.
    while (!matchingRequestRecordStack.empty())
    {
      // request records left without a matching partner get a dummy one
      
      Object object = matchingRequestRecordStack.pop();
      
      origRequestLevelRecord = (RequestLevelRecord)  object;
      RequestLevelRecord thisRequestLevelRecord;
      
      if (origRequestLevelRecord.getEnterExit() == 2)
        thisRequestLevelRecord = createDummyRequestLevelRecord(1);
      else
        thisRequestLevelRecord = createDummyRequestLevelRecord(2);

      try
      {
        requestType = origRequestLevelRecord.getRequestType();
        
        textString = getTextString(origRequestLevelRecord.getApplicationName());
        appNameId = _textString.getId(textString);
        textString = getTextString(origRequestLevelRecord.getRequestName());
        requestNameId = _textString.getId(textString);
        
        if ( (requestType == 5) ||
            (requestType == 21))
        {
          textString = getTextStringForSQL(origRequestLevelRecord.getURL());
          urlId = _textString.getId(textString);
        }
        else
        {
          textString = getTextString(origRequestLevelRecord.getURL());
          urlId = _textString.getId(textString);
        }
        createRequestTrapMethodDetailRecord(seqGen, thID, -1,
            requestType, appNameId, requestNameId, urlId, origRequestLevelRecord,
            thisRequestLevelRecord);
        _pstmt.addBatch();
      }
      catch (Exception e)
      {
        TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "putData");
      }
    }

    while (!matchingMethodRecordStack.empty())
    {
      // method records left without a matching partner get a dummy one

      Object object = matchingMethodRecordStack.pop();
      
      origMethodRecord = (MethodRecord) object;

      MethodRecord thisMethodRecord;
      if (origMethodRecord.getMethodType() == 2)
        thisMethodRecord = createDummyMethodDetailRecord(1);
      else
        thisMethodRecord = createDummyMethodDetailRecord(2);
      
      try
      {
        createMethodTrapMethodDetailRecord(seqGen, thID, -1,
      			origMethodRecord, thisMethodRecord);
        _pstmt.addBatch();
      }
      catch (Exception e)
      {
        TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
      }
    }
    
    _putCount++;
    // This makes the condition below always true, so every call ends with a flush whatever
    // _bufferThreshold is.
    forceFlush = true;
    try
    {
      if (_putCount >= _bufferThreshold || forceFlush)
      {
        flushData();
        _flushCount = 2;
      }
      // This wakes any threads that are waiting on this instance's monitor; putData holds that
      // monitor because it is synchronized.
      notifyAll();
    }
    catch (Exception error)
    {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", error);
    }
    finally
    {
      // After every call, _pstmt is left closed and null.
      closePreparedStatements();
    }
  }

  /**
   * Prepares the insert statement and turns off auto-commit.
   */
  private void setupPreparedStatements()
    throws SQLException
  {
    final String METHOD = "setupPreparedStatements";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    }
    _pstmt = _dba.prepareStatement(_trapMethodSql);
    // With auto-commit off, executeBatch and commit in flushData apply the whole batch as one
    // transaction.
    _pstmt.setAutoCommit(false);
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
  }

  /**
   *  Method to close the prepared statements
   */
  private void closePreparedStatements()
  {
    final String METHOD = "closePreparedStatements";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    if (_pstmt != null)
    {
      try
      {
        _pstmt.close();
      }
      catch (Exception ignore)
      {
      }
      _pstmt = null;
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
  }

  /**
   * Method to write data to the database.
   * The prepared statement is set up again afterwards.
   */
  private synchronized void flushData()
  {
    final String METHOD = "flushData";
    // String literals are interned, so every instance of this class, and any other code that locks
    // on the same literal, shares this one monitor. Flushes to TRAP_METHOD_DETAIL are therefore
    // serialized across instances, not just within this object.
    synchronized ("TRAP_METHOD_DETAIL")  // lock on the table name
    {
      try
      {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        try
        {
          _pstmt.executeBatch();
          _pstmt.commit();
          // Auto-commit is turned back on only on this statement. The statement is then closed,
          // and the fresh one from setupPreparedStatements has auto-commit off again.
          _pstmt.setAutoCommit(true);
        }
        catch (SQLException excep)
        {
          TRC_LOGGER.exception(LogLevel.ERROR, this, "flushData", excep);
          MSG_LOGGER.message(LogLevel.ERROR, this, "flushData",
              "CYNAA0029E", excep, "trap_method_detail");
          // The failed batch is rolled back and the exception is rethrown, so the outer catch
          // rebuilds the statement. The rows in that batch are not retried.
          Util.handleBatchUpdateException(excep);
          _pstmt.rollback();
          throw excep;
        } 
        
        try
        {
          _pstmt.close();
        }
        catch (Exception dbex)
        {
        }
        _pstmt = null;

        setupPreparedStatements();
      }
      catch (Exception e)
      {
        // attempt to cleanup
        try
        {
          if (_pstmt != null)
            _pstmt.close();
        }
        catch (Exception ignore)
        {
        }
        try
        {
          if (_pstmt != null)
            _pstmt.close();
        }
        catch (Exception ignore)
        {
        }
        try
        {
          setupPreparedStatements();
        }
        catch (Exception dbex)
        {
        }
      }
      // _putCount is reset even when the flush failed, so the buffer count starts over after every
      // flush attempt.
      _putCount = 0;
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
    }
  }

  /**
   * tells the kind of the database query
   * 
   * @param arg An SQL statement 
   * @return an integer indicating the kind of statement:
   * <ul>
   * 		<li> _sqlCall_Unknown means that the first word was not recognized
   * 		<li> _sqlCall_Insert indicates an Insert statement
   * 		<li> _sqlCall_Delete indicates a Delete statement
   * 		<li> _sqlCall_Update indicates an Update statement
   * 		<li> _sqlCall_Execute indicates an Execute statement
   * 		<li> _sqlCall_Select indicates a Select statement
   * 		<li> _sqlCall_Lock indicates a Lock statement
   * 		<li> _sqlCall_UnLock indicates a UnLock statement
   * 		<li> _sqlCall_Open indicates an Open statement
   * 		<li> _sqlCall_Close indicates a Close statement
   * 		<li> _sqlCall_Fetch indicates a Fetch statement
   * </ul>
   * 
   * @see #getTableName(String)
   */
  private int getSqlCall(String arg)
  {
    final String METHOD = "getSqlCall";
    int val = _sqlCall_Unknown;
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);
    }
    
    String firstWord = "";
    String nextToken = "";
    String sql = arg == null ? "" : arg;

    // StringTokenizer with no delimiter argument splits on whitespace. A null or blank statement
    // yields no token and stays _sqlCall_Unknown.
    StringTokenizer st = new StringTokenizer(sql);    

    if (st.hasMoreTokens())
    {
      nextToken = st.nextToken();
      
      // Matching ignores case and leading spaces: "  select x" gives _sqlCall_Select. A first
      // token like "(SELECT" is not recognized.
      firstWord = nextToken.toUpperCase().trim();
      if (firstWord.equals("INSERT"))
        val = _sqlCall_Insert;
      else if (firstWord.equals("DELETE"))
        val = _sqlCall_Delete;
      else if (firstWord.equals("UPDATE"))
        val = _sqlCall_Update;
      else if (firstWord.equals("EXECUTE"))
        val = _sqlCall_Execute;
      else if (firstWord.equals("SELECT"))
        val = _sqlCall_Select;
      else if (firstWord.equals("LOCK"))
        val = _sqlCall_Lock;
      else if (firstWord.equals("UNLOCK"))
        val = _sqlCall_UnLock;
      else if (firstWord.equals("OPEN"))
        val = _sqlCall_Open;
      else if (firstWord.equals("CLOSE"))
        val = _sqlCall_Close;
      else if (firstWord.equals("FETCH"))
        val = _sqlCall_Fetch;
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, val);
    }
    return val;    
  }

  /**
   * tells the table name of the SQL query
   * 
   * @param arg An SQL statement
   * @return a String which tells the table name of the SQL query
   * 
   * @see #getSqlCall(String)
   */
  private String getTableName(String arg)
  {
    final String METHOD = "getTableName";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);
    }
    
    String sql = arg == null ? "" : arg;

    String tableName = "";
    int sqlCall = getSqlCall(sql);
    
    // For OPEN, FETCH and CLOSE the word taken is the one after the verb, such as a cursor name.
    // Unrecognized statements and EXECUTE yield "".
    if (sqlCall == _sqlCall_Insert)
    {
      tableName = getFirstWordAfter(sql, "INTO");
    }
    else if ((sqlCall == _sqlCall_Delete) || (sqlCall == _sqlCall_Select))
    {
      tableName = getFirstWordAfter(sql, "FROM");
    }
    else if (sqlCall == _sqlCall_Update)
    {
      tableName = getFirstWordAfter(sql, "UPDATE");
    }
    else if( (sqlCall == _sqlCall_Lock) || (sqlCall == _sqlCall_UnLock))
    {
      tableName = getFirstWordAfter(sql, "TABLE");
    }
    else if (sqlCall == _sqlCall_Open)
    {
      tableName = getFirstWordAfter(sql, "OPEN");
    }
    else if(sqlCall == _sqlCall_Fetch)
    {
      tableName = getFirstWordAfter(sql, "FETCH");
    }
    else if(sqlCall == _sqlCall_Close)
    {
      tableName = getFirstWordAfter(sql, "CLOSE");
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, tableName);
    }

    // The result is upper-cased, so table names map to the same RefTable id whatever case the
    // statement used.
    return tableName.toUpperCase();
  }

  /**
   * Returns the first word after the keyword in a sql statement.
   * 
   * @param text An SQL statement
   * @param key A keyword
   * @return the value of a string
   */
  private String getFirstWordAfter(String text, String key)
  {

    final String METHOD = "getFirstWordAfter";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, text, key);
    }
    
    String nextWord = "";
    boolean foundMatch = false;
    // The search upper-cases the text, so key must be passed in upper case or it never matches.
    String string = text.toUpperCase();

    StringTokenizer st = new StringTokenizer(string);

    while (st.hasMoreTokens())
    {
      String nextToken = st.nextToken();

      // Only the first exact token match counts. "FROM(T)" does not match "FROM", and the returned
      // word keeps punctuation: "SELECT A FROM T1, T2" gives "T1,".
      if (nextToken.equals(key))
      {
        foundMatch = true;
        break;
      }
    }

    // If the key is missing or is the last token, the result is "".
    if (foundMatch && st.hasMoreTokens())
    {
      nextWord = st.nextToken();
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, nextWord);
    }

    return nextWord;
  }

  /**
   * returns true if the request type of <code>RequestLevelRecord</code> is 9 or 10
   * 
   * @param rlr RequestLevelRecord
   * @return true or false
   */
  private boolean isGPxSRecord(RequestLevelRecord rlr)
  {
    final String METHOD = "isGPxSRecord";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, rlr);
    }

    if ( (rlr.getRequestType() == 9) ||
         (rlr.getRequestType() == 10) )
    {
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, true);
      }
      
      return true;
    }
    else
    {
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, false);
      }
      
      return false;
    }
  }

  /**
   * Return text string with length saved from passed-in text string.
   * 
   * @param arg A string
   * @return A text string within the length stored
   */
  private String getTextString(String arg)
  {

    String textString = arg == null ? "" : arg;

    // A null becomes "", and longer text is cut to TEXTSTRING_LENGTH characters. For example, with
    // a length of 10, "com.example.Foo" becomes "com.exampl".
    return (textString.length() > _config.TEXTSTRING_LENGTH) ? textString
        .substring(0, _config.TEXTSTRING_LENGTH) : textString;
  }

  /**
   * Return text string with length saved from passed-in text string for SQL record.
   * 
   * @param arg A string
   * @return A text string within the length stored
   */
  private String getTextStringForSQL(String arg)
  {
    String textString = arg == null ? "" : arg;

    // This uses the separate SQL_TEXTSTRING_LENGTH limit; null also becomes "".
    return (textString.length() > _config.SQL_TEXTSTRING_LENGTH) ? textString
        .substring(0, _config.SQL_TEXTSTRING_LENGTH) : textString;
  }
  
  /** 
   * Sets the parameters of the insert statement for a MethodRecord
   * entry/exit pair.
   * 
   * @param seqGen SequnceGen for ID
   * @param thID An integer, unique ID of the request.
   * @param depth An integer, call depth of the method
   * @param entry MethodRecord of 'entry' method
   * @param exit MethodRecord of corresponding 'exit' method
   */
  private void createMethodTrapMethodDetailRecord(SequenceGen seqGen, int thID,
      int depth, MethodRecord entry, MethodRecord exit)
    throws SQLException
  {
    final String METHOD = "createMethodTrapMethodDetailRecord";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, entry, exit);
    }
    
    // The parameter order must match the table columns. Column 4 is 1 for method rows, against 0
    // for request rows, and column 5, the request type, is 0 for methods.
    int index = 1;
    _pstmt.setInt(index++, seqGen.getNextKey());
    _pstmt.setInt(index++, thID);
    _pstmt.setInt(index++, depth);
    _pstmt.setInt(index++, 1);
    _pstmt.setInt(index++, 0);
    _pstmt.setInt(index++, entry.getSeq());
    _pstmt.setInt(index++, exit.getSeq());
    
    // Method rows store the elapsed CPU and clock values of the entry and exit records. Request
    // rows store their CPU clock and microsecond wall clock in these same four columns.
    _pstmt.setLong(index++, entry.getElapsedCpu());
    _pstmt.setLong(index++, exit.getElapsedCpu());
    _pstmt.setLong(index++, entry.getElapsedClock());
    _pstmt.setLong(index++, exit.getElapsedClock());
    
    String textString = getTextString(entry.getClassName());
    int id = _textString.getId(textString);
    _pstmt.setInt(index++, id);
    
    textString = getTextString(entry.getMethodName());
    id = _textString.getId(textString);
    _pstmt.setInt(index++, id);
    _pstmt.setInt(index++, 0); // last column is always 0 for methods
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
    
  }

  
  /** 
   * Sets the parameters of the insert statement for a RequestLevelRecord
   * entry/exit pair.
   * 
   * @param seqGen SequnceGen for ID
   * @param thID An integer, unique ID of the request.
   * @param depth An integer, depth of request or method
   * @param requestType An integer
   * @param appNameId An integer, id of the application name
   * @param requestNameId An integer, id of the request name
   * @param urlId An integer, id of the URL, generated by <code>RefTable.getId</code>
   * @param entry RequestLevelRecord of 'entry' request
   * @param exit RequestLevelRecord of corresponding 'exit' request
   */
  private void createRequestTrapMethodDetailRecord(SequenceGen seqGen,
      int thID, int depth, int requestType, int appNameId, int requestNameId,
      int urlId, RequestLevelRecord entry, RequestLevelRecord exit)
    throws SQLException
  {
    final String METHOD = "createRequestTrapMethodDetailRecord";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, entry, exit);
    }
    
    int index = 1;
    // One sequence key is taken per row, so keys are used up even for rows whose batch later
    // fails.
    _pstmt.setInt(index++, seqGen.getNextKey());
    _pstmt.setInt(index++, thID);
    _pstmt.setInt(index++, depth);
    _pstmt.setInt(index++, 0);
    _pstmt.setInt(index++, requestType);
    _pstmt.setInt(index++, entry.getSeq());
    _pstmt.setInt(index++, exit.getSeq());

    _pstmt.setLong(index++, entry.getCpuClock());
    _pstmt.setLong(index++, exit.getCpuClock());
    _pstmt.setLong(index++, entry.getWallClockInMicroSecond());
    _pstmt.setLong(index++, exit.getWallClockInMicroSecond());
    
    // Request rows put the application, request and URL ids in the last three columns. Method rows
    // put the class id, the method id and 0 there.
    _pstmt.setInt(index++, appNameId);
    _pstmt.setInt(index++, requestNameId); 
    _pstmt.setInt(index++, urlId);
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
  }

  /**
   * Creates a dummy <code>MethodRecord</code> object.
   * 
   * @param type An integer, the method type of the dummy record
   * @return Return a reference of MethodRecord object
   */
  private MethodRecord createDummyMethodDetailRecord(int type)
  {
    final String METHOD = "createDummyMethodDetailRecord";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(type));
    }
    
    // The seq of -1 marks the dummy side of an unpaired row in the entry-seq or exit-seq column.
    MethodRecord dummy = new MethodRecord();
    dummy.setSeq(-1);
    dummy.setMethodID(-1);
    dummy.setMethodType(type);
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    return dummy;
  }

  /**
   * Creates a dummy <code>RequestLevelRecord</code> object.
   * 
   * @param type An integer
   * @return Return a reference of RequestLevelRecord object
   */
  private RequestLevelRecord createDummyRequestLevelRecord(int type)
  {
    final String METHOD = "createDummyRequestLevelRecord";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(type));
    }
    
    // Only seq is set, to -1, so the dummy's clock values are whatever RequestLevelRecord's
    // constructor leaves.
    RequestLevelRecord dummy = new RequestLevelRecord();
    dummy.setSeq(-1);
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, dummy);
    }
    
    return dummy;
  }
}
