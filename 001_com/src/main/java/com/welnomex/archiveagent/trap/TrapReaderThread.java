package com.welnomex.archiveagent.trap;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionEOF;
import com.welnomex.archiveagent.Consumer;
import com.welnomex.archiveagent.Server;
import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.CorRequestMethod;
import com.welnomex.archiveagent.common.RefTable;
import com.welnomex.archiveagent.common.Util;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.model.SerializableInputStream;
import com.welnomex.model.TrapActionHistory;
import com.welnomex.model.TrapHeapDumpInfo;
import com.welnomex.model.TrapMethodTrace;
import com.welnomex.model.TrapStackTrace;
import com.welnomex.model.TrapThreadDump;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * This class reads TrapActionHistory objects from the queue, persists
 * them and forwards any child objects.
 */

public class TrapReaderThread extends Thread {
  /**
   * ******************************************************************** INSTANCE
   * DATA
   * ********************************************************************
   */
  private volatile boolean _active;

  private Configuration _config;

  private RefTable _probes;

  private RefTable _textString;

  private DbAccess _dba = null;

  private int _sleepTime;

  private String QUEUE_NAME = "trap_actionHistory"; //$NON-NLS-1$

  private int _putCount;

  private String _defaultSegSize;

  private SequenceGen _trapHistorySeqGen = null;

  private SequenceGen _trapThreadDumpSeqGen = null;

  private SequenceGen _trapMethodDetailSeqGen = null;

  private SequenceGen _trapStackTraceSeqGen = null;

  private SequenceGen _trapHeapDumpInfoSeqGen = null;

  public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";

  public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";

  public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
      MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

  private static final IExtendedLogger TRC_LOGGER = LogUtil
      .getTraceLogger(TRACE_COMPONENT);

  /**
   * Constructor
   * 
   * @param config
   *          The Configuration object
   * @param textString
   *          The text string reference table
   * @param probes
   *          The probe reference table
   * @throws Exception
   */
  public TrapReaderThread(Configuration config, RefTable textString,
      RefTable probes) throws Exception {
    super("TrapReaderThread"); //$NON-NLS-1$
    _config = config;
    _probes = probes;
    _textString = textString;
    _active = true;
    _sleepTime = _config.AVAILABILITY_READER_SLEEPTIME;
    _dba = _config.getDbAccess();

    _defaultSegSize = _config.CLOB_BLOCK_SIZE;
    initializeSQL();
  }

  /**
   * ******************************************************************** P U B L
   * I C M E T H O D S (java.lang.Runnable)
   * ********************************************************************
   */

  /**
   * Read TrapActionHistory objects from the queue and persist them; forward any
   * associated objects.
   */

  public void run() {
    final String METHOD = "run"; //$NON-NLS-1$
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

    Consumer consumer = null;
    Object element = null; // generic queue data element
    int dbID = -1;

    _putCount = 0;

    Object childRecord = null;
    TrapActionHistory th = null;
    while (_active) {
      // 
      // if the Consumer is null, try to get one
      // 
      if (consumer == null) {
        try {
          consumer = Server.getInstance().getArchiveAgentService()
              .getInProcessConsumer(QUEUE_NAME);
        } catch (Exception e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);

          consumer = null;
          try {
            // Wait before retrying so a missing service is not polled in a tight loop.
            sleep(_sleepTime);
          } catch (InterruptedException e2) {
          }
        }
      } // end consumer == null
      // 
      // Now read TrapActionHistory objects until a communication
      // error is encountered
      // 
      if (consumer != null) {
        element = null;
        try {
          //dequeue(): get the next TrapActionHistory object from the Consumer
          element = consumer.dequeue();
          // if no data, sleep for SLEEPTIME seconds and
          // try again
          if (element == null) {
            // An empty dequeue resets the put count before sleeping and polling again.
            if (_putCount > 0) {
              _putCount = 0;
            }
            try {
              sleep(_sleepTime);
              continue;
            } catch (InterruptedException e2) {
              //nothing to do; try another dequeue
              continue;
            }

          } // if element == null
          // ************************************************
          // *** store the data in TRAP_HISTORY table
          // *** and/or forward the child object ***
          // ************************************************
          if (element instanceof TrapActionHistory) {
            try {
              //write TrapActionHistory bean to database
              th = (TrapActionHistory) element;

              dbID = writeTrapActionHistory(th);
              //check whether there are any child records
              childRecord = th.getActionDetail();

              _putCount++;
              // A history row with a child object is routed and then continue skips the action
              // type checks below; dbID is reset so no stale ID survives into the next record.
              if (childRecord != null) {
                //if there's a child record,send it to 'routeChildRecord'
                routeChildRecord(dbID, childRecord);
                dbID = -1;
                continue;
              }
              if (th.getActionType() == 2) {
              } else if (th.getActionType() == 3) {
              } else if (th.getActionType() == 4) {
              }
            } // end try
            catch (SQLException e) {
              TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
              MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E", //$NON-NLS-1$
                  e, "trap_data"); //$NON-NLS-1$
            } // end catch
          } // end if object instanceof TrapActionHistory object
        } // end try
        catch (ArchiveAgentExceptionCommunication e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);

          // A communication failure drops the consumer, so the next pass of the loop asks the
          // service for a new one.
          consumer = null; // get another consumer
        } // end catch
        catch (ArchiveAgentExceptionEOF e2) {
          //normal state
          try {
            sleep(_sleepTime);
          } catch (InterruptedException e3) {
          }
        }
      } // end if consumer != null
    } // end while(active)

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  } // end run()

  private void routeChildRecord(int dbID, Object childRecord)
      throws SQLException {
    final String METHOD = "routeChildRecord"; //$NON-NLS-1$
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, childRecord);

    //---------------------------------------------------------
    // Pass through the TrapActionHistory record ID
    // so that the data operator can establish a foreign key
    // relationship if needed
    //---------------------------------------------------------
    if (childRecord instanceof TrapMethodTrace) {
      try {
        writeTrapMethodTrace(dbID, (TrapMethodTrace) childRecord);
        _putCount++;
      } // end try
      catch (SQLException e) {
        TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e); //$NON-NLS-1$
        MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0029E", e, //$NON-NLS-1$ //$NON-NLS-2$
            "trap_data"); //$NON-NLS-1$
      }
    } // end if object instanceof TrapMethodTrace
    else if (childRecord instanceof TrapThreadDump) {
      try {
        writeTrapThreadDump(dbID, (TrapThreadDump) childRecord);
        _putCount++;
      } // end try
      catch (SQLException e) {
        TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e); //$NON-NLS-1$
        MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0029E", e, //$NON-NLS-1$ //$NON-NLS-2$
            "trap_threaddump"); //$NON-NLS-1$
      }
    } // end if object instanceof TrapThreadDump
    else if (childRecord instanceof TrapStackTrace) {
      try {
        writeTrapStackTrace(dbID, (TrapStackTrace) childRecord);
        _putCount++;
      } // end try
      catch (SQLException e) {
        TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e); //$NON-NLS-1$
        MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0029E", e, //$NON-NLS-1$ //$NON-NLS-2$
            "trap_stacktrace"); //$NON-NLS-1$
      }
    } // end if object instanceof TrapStackTrace
    else if (childRecord instanceof TrapHeapDumpInfo){
        try {
            writeTrapHeapDumpInfo(dbID, (TrapHeapDumpInfo) childRecord);
            _putCount++;
          } // end try
          catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e); //$NON-NLS-1$
            MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0029E", e, //$NON-NLS-1$ //$NON-NLS-2$
                "Trap_HEAPDUMPINFO"); //$NON-NLS-1$
          }
    }// end else if instance of TrapHeapDumpInfo

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  }

  /**
   * Called to write the trap data held in a TrapActionHistory object to the
   * TRAP_HISTORY table.
   * 
   * @param trapActionHistoryRecord
   *          The TrapActionHistory object which has been retrieved from the
   *          Queue.
   * @return the dbSeq value assigned to this TrapActionHistory record (i.e. the
   *         row ID)
   * @throws SQLException
   */
  private int writeTrapActionHistory(TrapActionHistory trapActionHistoryRecord)
      throws SQLException {
    DbPreparedStatement pstmt = null; // database access object
    Calendar.getInstance();
    Connection conn = null;
    int dbID = -1;

    final String METHOD = "writeTrapActionHistory";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD,
          trapActionHistoryRecord);

    conn = _dba.getDbConn();

    String insertSql = "insert into TRAP_HISTORY values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    int x = 1;

    try {
      pstmt = this._dba.prepareStatement(conn, insertSql);
      dbID = _trapHistorySeqGen.getNextKey();
      pstmt.setInt(x++, dbID); // thID
      pstmt.setInt(x++, trapActionHistoryRecord.getTrapDefnId());
      pstmt.setString(x++, trapActionHistoryRecord.getTrapInstanceId());
      // A missing trigger time is stored as a fixed timestamp value rather than null.
      if (trapActionHistoryRecord.getTriggerTime() == null) {
        pstmt.setTimestamp(x++, new Timestamp(111L));
      } else {
        pstmt.setTimestamp(x++, new Timestamp(trapActionHistoryRecord
            .getTriggerTime().getTime()));
      }
      String probeInstID = trapActionHistoryRecord.getProbeId();
      //-------------------------------------------------------
      // the probe ID is the part of the probe instance ID before the first '.'
      //----------------------------------
      int ix = probeInstID.indexOf('.');
      if (ix == -1)
        ix = probeInstID.length();

      pstmt.setString(x++, probeInstID.substring(0, ix)); // PROBE ID
      pstmt.setString(x++, probeInstID); // PROBE INST ID
      pstmt.setDouble(x++, trapActionHistoryRecord.getOffendingValue());
      pstmt.setInt(x++, trapActionHistoryRecord.getNumHits());
      pstmt.setLong(x++, trapActionHistoryRecord.getResidentTime());
      pstmt.setLong(x++, trapActionHistoryRecord.getCpuTime());
      pstmt.setInt(x++, trapActionHistoryRecord.getActionType());
      pstmt.setInt(x++, trapActionHistoryRecord.getSeverity());
      pstmt.setBoolean(x++, trapActionHistoryRecord.isSuppressed());
      pstmt.setString(x++, trapActionHistoryRecord.getOffendingContent());
      

      StringBuffer sb = new StringBuffer();
      sb.append("    ### TRAP_ACTION_HISTORY BEAN - dbID: ").append(dbID); //$NON-NLS-1$
      sb.append(", ProbeID: ").append(trapActionHistoryRecord.getProbeId()); //$NON-NLS-1$
      sb.append(", TrapDefnId: ").append(trapActionHistoryRecord.getTrapInstanceId()); //$NON-NLS-1$
      sb.append(", TrapInstanceId(): ").append(trapActionHistoryRecord.getTrapInstanceId()); //$NON-NLS-1$
      sb.append(", OffendingValue: ").append(trapActionHistoryRecord.getOffendingValue()); //$NON-NLS-1$
      
      //LOCK during write
      synchronized ("TRAP_HISTORY") {
        pstmt.executeUpdate();
      }

    } // end try
    catch (SQLException sqle) {
      throw sqle;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
    }

    finally {
      try {
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Throwable t) {
      }
      // The commit runs even after a failure; any error it throws is ignored.
      try {
        conn.commit();
      }
      catch (Throwable t) {
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Throwable t) {
      }
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, dbID);
    return dbID;
  } // end writeTrapActionHistory()

  /**
   * Called to write the trap data held in a TrapMethodTrace object to the
   * TRAP_METHOD_DETAIL table.
   * 
   * @param thID
   *          ID of the TrapActionHistory object whose child object this one is
   * @param trapMethodTraceRecord
   *          The TrapMethodTrace object which has been retrieved from the
   *          Queue.
   * @throws SQLException
   */
  private void writeTrapMethodTrace(int thID,
      TrapMethodTrace trapMethodTraceRecord) throws SQLException {
    final String METHOD = "writeTrapMethodTrace";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trapMethodTraceRecord);

    CorRequestMethod correlate = new CorRequestMethod(_config, _textString, _dba);
    correlate.putData(trapMethodTraceRecord, _trapMethodDetailSeqGen, thID);

    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  } // end writeTrapMethodTrace()

  /**
   * Write the ThreadDump information to the Trap_ThreadDump table
   * 
   * @param thID
   *          ID of the TrapActionHistory record of the triggering event
   * @param trapThreadDumpRecord
   *          a TrapThreadDump entity holding an input stream containing the
   *          dumped data
   * @exception SQLException
   *              if database write failed
   */
  private void writeTrapThreadDump(int thID,
      TrapThreadDump trapThreadDumpRecord) throws SQLException {
    DbPreparedStatement pstmt = null; // database access object
    Calendar.getInstance();
    Connection conn = null;
    SerializableInputStream sis = null;
    InputStream is = null;
    BufferedReader bfrdr = null;

    int nextKey;
    int seq = 0;
    int segSize = 32000;

    final String METHOD = "writeTrapThreadDump";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trapThreadDumpRecord);

    // The dump is decoded with the JVM default encoding, or UTF-8 when that encoding is unset.
    String defaultCharEncoding = System.getProperty("file.encoding");
    if (defaultCharEncoding == null || defaultCharEncoding.length() <= 0) {
      defaultCharEncoding = "UTF-8";
    }

    // An empty or missing configured segment size keeps 32000, and so does a configured 0. A
    // non-numeric value throws NumberFormatException before the connection is opened.
    if (_defaultSegSize == null || _defaultSegSize.length() == 0) {
      // dont do anything, we have the default seg block size specified above
    } else {
      segSize = Integer.parseInt(_defaultSegSize);
      if (segSize == 0) {
        segSize = 32000;
      }
    }

    conn = _dba.getDbConn();
    conn.setAutoCommit(false);

    String insertSql = "insert into TRAP_THREAD_DUMP values (?,?,?,?)";
    int x = 1;

    try {
      pstmt = this._dba.prepareStatement(conn, insertSql);
      sis = trapThreadDumpRecord.getDumpStream();
      is = sis.getStream();

      int len = (int) sis.getSize();
      char[] outBfr = new char[segSize];
      int count = 0;

      String aa_td_decode = System.getProperty("aa.threaddump.decode", "true");
      String aa_td_decode_option = System.getProperty(
          "aa.threaddump.decode.option", "replace");
      String aa_td_decode_replWith = System.getProperty(
          "aa.threaddump.decode.replace.with", "?");

      aa_td_decode = aa_td_decode.toLowerCase();
      aa_td_decode_option = aa_td_decode_option.toLowerCase();

      // An option other than ignore or replace falls back to replace; an empty replacement string
      // falls back to "?".
      if (aa_td_decode_option.length() > 0
          && (aa_td_decode_option.equals("ignore") || aa_td_decode_option
              .equals("replace"))) {
        // valid value of ignore or replace specified
      } else {
        aa_td_decode_option = "replace";
      }

      if (aa_td_decode_replWith.length() == 0) {
        aa_td_decode_replWith = "?";
      }

      Charset cs = Charset.forName(defaultCharEncoding);
      CharsetDecoder d = cs.newDecoder();

      InputStreamReader isr;

      // When decoding is disabled, the reader uses the platform default charset and its default
      // error handling instead of the configured decoder.
      if (aa_td_decode.equals("true")) {
        d.replaceWith(aa_td_decode_replWith);

        if (aa_td_decode_option.equals("ignore")) {
          d.onMalformedInput(CodingErrorAction.IGNORE);
          d.onUnmappableCharacter(CodingErrorAction.IGNORE);
        } else {
          d.onMalformedInput(CodingErrorAction.REPLACE);
          d.onUnmappableCharacter(CodingErrorAction.REPLACE);
        }
  
        isr = new InputStreamReader(is, d);
      } else {
        isr = new InputStreamReader(is);
      }

      bfrdr = new BufferedReader(isr);

      int bytesLeft = len;

      int segsRead = 0;

      // The loop stops when the decoded character count reaches the stream's byte size, or when
      // the reader hits end of stream. Characters are subtracted from a byte count, so with
      // multi-byte encodings the loop usually ends on -1 rather than on zero. Example: 70000 bytes
      // at a segment size of 32000 give segments of 32000, 32000 and 6000 characters when each
      // byte decodes to one character.
      while (bytesLeft > 0) {
        nextKey = _trapThreadDumpSeqGen.getNextKey();

        // Parameter indexes run from 1 to 4 per row; x is only reset after a successful read, so
        // an end-of-stream pass leaves these three values set but never added to the batch.
        pstmt.setInt(x++, nextKey);
        pstmt.setInt(x++, thID);
        pstmt.setInt(x++, seq++);

        count = 0;

        try {
          count = bfrdr.read(outBfr, 0, segSize);
          segsRead++;
        } catch (Exception e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this,
              new StringBuffer().append(
                  "writeThreadDump Exception reading dump stream for thID: ")
                  .append(thID).append(" - ").append("segments read ")
                  .append(segsRead).append(" ").append(e.getMessage())
                  .toString(), e);
          // Rethrown so the outer catch traces it and skips the batch write; the rows already
          // added are never executed.
          throw e;
        }

        if (count != -1) {
          String ss = new String(outBfr, 0, count);
          pstmt.setString(x++, ss);

          pstmt.addBatch();

          // Once this reaches zero or below the loop ends, so a size of 0 stores no segment at
          // all.
          bytesLeft = bytesLeft - count;
          // Reset so the next segment's row starts again at parameter index 1.
          x = 1;

        } else
          break;
      }

      //---------------------------------------------------------------
      //LOCK during write
      //---------------------------------------------------------------
      synchronized ("TRAP_THREAD_DUMP") {
        try {
          pstmt.executeBatch();
          conn.commit();
      } catch (SQLException e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this,
              new StringBuffer().append(
                  "writeThreadDump DB update failed for thID: ").append(thID)
                  .toString(), e);

          Util.handleBatchUpdateException(e);
          conn.rollback();
      }
      }

    } // end try
    catch (SQLException sqle) {
      throw sqle;
    } catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this,
          new StringBuffer().append("writeThreadDump Exception for thID: ")
              .append(thID).append(" - ").append(e.getMessage()).toString(), e);
    }

    finally {
      try {
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }

      catch (Throwable t) {
      }
      try {
        conn.commit();
      }

      catch (Throwable t) {
      }
      try {

        if (conn != null) {
          conn.close();
          conn = null;
        }
      }

      catch (Throwable t) {
      }
      try {
        if (bfrdr != null){
          bfrdr.close();
        }
      } catch (Exception e) {
      }
     }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  } // end writeTrapThreadDump()

  /**
   * Called to write the information held in a TrapStackTrace object to the
   * TRAP_STACK_TRACE table.
   * 
   * @param thID
   *          The ID of the TrapActionHistory record to which this matches
   * @param trapStackTraceRecord
   *          a TrapStackTrace entity holding a String[] of stack frames.
   * @throws SQLException
   */
  private void writeTrapStackTrace(int thID,
      TrapStackTrace trapStackTraceRecord) throws SQLException {
    ResultSet rs = null;
    DbPreparedStatement pstmt = null; // database access object
    Calendar.getInstance();
    Connection conn = null;

    final String METHOD = "writeTrapStackTrace";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trapStackTraceRecord);

    try {
      conn = _dba.getDbConn();
      conn.setAutoCommit(false);

      String insertSql = "insert into TRAP_STACK_TRACE values " + "(?,?,?,?,?)";
      int x = 1;

      pstmt = this._dba.prepareStatement(conn, insertSql);

      String[] classMethod;
      String[] stack = trapStackTraceRecord.getStackTrace();
      int traceLength = stack.length;
      // One row per stack frame, with its position as the sequence number. Class and method names
      // are truncated and stored as IDs from the text string table.
      for (int i = 0; i < traceLength; i++) {
        x = 1;
        int dbID = _trapStackTraceSeqGen.getNextKey();

        pstmt.setInt(x++, dbID);
        pstmt.setInt(x++, thID);
        pstmt.setInt(x++, i);

        classMethod = splitMethod(stack[i]);

        String textString = getTextString(classMethod[0]);
        int classID = _textString.getId(textString);
        pstmt.setInt(x++, classID);

        textString = getTextString(classMethod[1]);
        int methodID = _textString.getId(textString);
        pstmt.setInt(x++, methodID);

        pstmt.addBatch();
      } // end for loop

      synchronized ("TRAP_STACK_TRACE") {
        try {
          pstmt.executeBatch();
          conn.commit();
      } catch (SQLException e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
          Util.handleBatchUpdateException(e);
          conn.rollback();
      }
      }
    }

    catch (SQLException sqle) {
      throw sqle;
    } // end catch
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
      return;
    }

    finally {
      try {
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }

      catch (Throwable t) {
      }

      try {
        if (conn != null)
          conn.commit();
      }

      catch (Throwable t) {
      }

      try {

        if (conn != null) {
          conn.close();
          conn = null;
        }
      }

      catch (Throwable t) {
      }
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  }

  // end writeStackTrace

  /**
   * Called to indicate that a shutdown has been requested. Causes the thread to
   * terminate.
   */
  public void shutdown() {
    final String METHOD = "shutdown";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

    // Clearing the flag ends the while loop; the interrupt wakes any sleep so the thread does not
    // wait out a full sleep interval before it notices.
    _active = false;
    this.interrupt();
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  }

  //-------------------------------------------------------------
  // *** Sequence number generators setup
  //-------------------------------------------------------------
  /**
   * Called at startup to initialize the sequence number generators.
   * 
   * @throws Exception
   */
  private void initializeSQL() throws Exception {

    final String METHOD = "initializeSQL";
    // Each table gets its own key generator, created with the configured block size. Any failure
    // here propagates out of the constructor.
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

    try {
      //-----------------------------------------------------------------
      // initialize sequence number generators ...
      //-----------------------------------------------------------------
      _trapHistorySeqGen = new SequenceGen(_dba, "TRAP_HISTORY",
          _config.TRAP_SEQ_BLOCK);
      _trapThreadDumpSeqGen = new SequenceGen(_dba,
          "TRAP_THREAD_DUMP", _config.TRAP_SEQ_BLOCK);
      _trapMethodDetailSeqGen = new SequenceGen(_dba,
          "TRAP_METHOD_DETAIL", _config.TRAP_SEQ_BLOCK);
      _trapStackTraceSeqGen = new SequenceGen(_dba,
          "TRAP_STACK_TRACE", _config.TRAP_SEQ_BLOCK);
     _trapHeapDumpInfoSeqGen = new SequenceGen(_dba,
          "TRAP_HEAP_DUMP_INFO", _config.TRAP_SEQ_BLOCK);

    } // end try
    catch (Exception e) {
      throw e;
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  } // end initializeSQL()

  /**
   * Called to take a fully formed method name from a stack frame and break
   * it into a String[] consisting of class and method.
   * 
   * @param classMethod
   *          The fully formed method name
   * @return A String array consisting of [Class, Method]
   */
  private String[] splitMethod(String classMethod) {
    String[] result = new String[2];
    String work = classMethod;

    final String METHOD = "splitMethod";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, classMethod);

    // The split is made before the argument list when one is present. Example: "a.B.m(B.java:5)"
    // gives ["a.B", "m"]. A frame with no '.' before it makes lastIndexOf return -1, and substring
    // then throws.
    int i = classMethod.lastIndexOf("(");
    if (i == -1) {
      i = classMethod.lastIndexOf(".");
    } else {
      work = classMethod.substring(0, i);
      i = work.lastIndexOf(".");
    }
    result[0] = work.substring(0, i);
    result[1] = work.substring(i + 1);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    return result;

  } // end splitMethod()

  /**
   * Called to ensure that the textString will not exceed the maximum column
   * length.
   * 
   * @param arg
   *          The String to be evaluated.
   */
  private String getTextString(String arg) {
    String textString = arg;
    final String METHOD = "getTextString";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);

    if (textString == null) {
      textString = "";
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    // A null value becomes "", and anything longer than TEXTSTRING_LENGTH is cut to that length.
    return (textString.length() > _config.TEXTSTRING_LENGTH) ? textString
        .substring(0, _config.TEXTSTRING_LENGTH) : textString;
  }

  /**
   * Writes one row linking a heap dump file to its history row, storing the GC flag as 1 or 0.
   */
  private void writeTrapHeapDumpInfo(int thID,
      TrapHeapDumpInfo trapHeapDumpInfo) throws SQLException {
    DbPreparedStatement pstmt = null; // database access object
    Connection conn = null;

    final String METHOD = "writeTrapHeapDumpInfo";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trapHeapDumpInfo);

    try {
      conn = _dba.getDbConn();
      conn.setAutoCommit(false);

      int dbID = _trapHeapDumpInfoSeqGen.getNextKey();
      
      String insertSql = "insert into TRAP_HEAP_DUMP_INFO values " +
      "(?,?,?,?)";
      
      pstmt = this._dba.prepareStatement(conn, insertSql);

      pstmt.setInt(1, dbID);
      pstmt.setInt(2, thID);
      
      if (trapHeapDumpInfo.isPerformGC()){
          pstmt.setInt(3, 1);
      }else
      {
          pstmt.setInt(3, 0);
      }
      pstmt.setString(4, trapHeapDumpInfo.getFileName());

      pstmt.addBatch();

      // This locks on the stack trace table's literal, so heap dump inserts and stack trace
      // inserts exclude each other rather than only themselves.
      synchronized ("TRAP_STACK_TRACE") {
          try {
            pstmt.executeBatch();
            conn.commit();
          }

          catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            Util.handleBatchUpdateException(e);
            conn.rollback();
          }
        }
    }

    catch (SQLException sqle) {
      throw sqle;
    } // end catch
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
      return;
    }

    finally {
      try {
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }

      catch (Throwable t) {
      }

      try {
        if (conn != null)
          conn.commit();
      }

      catch (Throwable t) {
      }

      try {

        if (conn != null) {
          conn.close();
          conn = null;
        }
      }

      catch (Throwable t) {
      }
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  }
  
}
