/*
 * Runs a loop that takes polling statistics records from the in-process queue named "polling" and
 * writes them to the WEBSERVERCHARTDATA table. Each record either adds a row or deletes all rows
 * for its server. On its first run the thread may also schedule a clean-up task for that table,
 * shared by all readers. The loop reconnects after communication failures and sleeps for the
 * configured time whenever the queue is empty or unreachable. shutdown clears the active flag,
 * cancels the shared task and interrupts the thread.
 */
package com.welnomex.archiveagent.polling;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionEOF;
import com.welnomex.archiveagent.Consumer;
import com.welnomex.archiveagent.DBDataCleanUp;
import com.welnomex.archiveagent.Server;
import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.DeleteData;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.model.PollingStatRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class PollingReaderThread extends Thread 
{
    private static final String copyright = "(c) 2002 Example Software Ltd.\nAll Rights Reserved\n";
   
    /**
     * Volatile so the loop in run sees the change made by shutdown from another thread.
     */
    private volatile boolean _active;
    private Configuration _config;
    private DbAccess _dba;
    private int _sleepTime;
    private String QUEUE_NAME="polling";
    /**
     * Counts records written since the queue was last found empty; run sets it to zero at start
     * and on each empty dequeue.
     */
    private int _putCount;
    
    /**
     * Static, so one clean-up task is shared by every reader in the process: only the first reader
     * to register schedules it, and any reader's shutdown cancels it.
     */
    private static DeleteData webserverDeleteData;

    public static final String MSGS_COMPONENT  = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

    static private final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger (
                                                        MSGS_COMPONENT, 
                                                        ARCHIVEAGENT_MSGS
                                                      );

    static private final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger (
                                                        TRACE_COMPONENT
                                                      );

    public PollingReaderThread(Configuration config) 
    {
	super("PollingReaderThread");
	_config = config;
	_active = true;
	_sleepTime = _config.POLLING_READER_SLEEPTIME;
	_dba = _config.getDbAccess();
    }


    private void registerDeleteDataTasks()
    {
	final String METHOD = "registerDeleteDataTasks";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	// A task is scheduled only when trimming in general and clearing of this table are both
	// enabled, and no task exists yet.
	if(_config.ENABLE_DATATRIMMER) 
	{
	    try 
            {
		if (_config.WEBSERVERCHARTDATA_DELETE && webserverDeleteData == null) 
                {
                    // Builds the task over WEBSERVERCHARTDATA with the SERVERID and CURRENTTIME
                    // columns and the configured elapsed time, then schedules it with the
                    // configured delay and period.
                    webserverDeleteData = new DeleteData(_config,
                        "WEBSERVERCHARTDATA", "SERVERID", false,
                            "CURRENTTIME", _config.WEBSERVERCHARTDATA_ELAPSED_TIME);

                    DBDataCleanUp.getInstance().schedule(webserverDeleteData,
                                _config.WEBSERVERCHARTDATA_DELAY, 
                                _config.WEBSERVERCHARTDATA_PERIOD);
                }
            }
           catch(Exception e)
           {
              // Failures are only traced and do not stop the reader from entering its read loop.
              TRC_LOGGER.exception(LogLevel.ERROR, this, "PollingReaderThread", e);
           }
	}
    }

    public void run() 
    {
       final String METHOD = "run";
  
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	registerDeleteDataTasks();

	Consumer consumer = null;
	Object item = null;
	_putCount = 0;

	// Loops until shutdown clears _active; because shutdown also interrupts, any of the sleeps
	// below ends early and the next check exits.
	while(_active) 
        {
	    // Try to make a connection to the service
	    // Try getting an event
	    if(consumer == null) 
	    {
		// A null consumer means there is no connection yet or the last one was dropped. A failed
		// lookup sleeps before the next pass, so retries do not spin.
		try 
		{
		    consumer = Server.getInstance().getArchiveAgentService().getInProcessConsumer(QUEUE_NAME);
		}
		catch(Exception e) 
		{
		    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
		    consumer = null;
		    try 
		    { 
			sleep(_sleepTime); 
		    }  
		    catch(InterruptedException exception) { }
		}
	    }

	    if(consumer != null) 
	    {
		try 
		{
		    item = consumer.dequeue();
		    
		    // A null item means the queue is empty for now, so the counter restarts and the thread
		    // waits before polling again.
		    if(item == null) 
		    {
			if(_putCount > 0) 
			{
			    _putCount = 0;
			}
			try 
			{ 
			    sleep(_sleepTime); 
			}  
			catch(InterruptedException exception) { }
		    }
		    else 
		    {
			// Items of any other type are taken off the queue and discarded.
			if(item instanceof PollingStatRecord) 
			{
			    try 
			    {
                               writePollingStatData((PollingStatRecord)item);
				_putCount ++;
			    } 
                           catch(SQLException e)
                           {
                               TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
                               MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0031E", e);
                           }
			}
		    }
		}
		catch(ArchiveAgentExceptionCommunication e) 
		{
		    // Dropping the consumer makes the next pass look it up again.
		    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
		    consumer = null;
		}
		catch(ArchiveAgentExceptionEOF e) 
                {
		    // End of data keeps the same consumer and only waits before the next dequeue.
		    try 
                    {
			sleep(_sleepTime);
		    }
		    catch(InterruptedException exception) { }
		}
	    }
	}
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }


    private void writePollingStatData(PollingStatRecord rec) throws SQLException
    {
       final String METHOD = "writePollingStatData";

       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, rec);

        // Records with server id 0 are ignored and nothing is written.
        if (Integer.valueOf(rec.getServerId()).intValue() == 0)
        {
           if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
               TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
           return;
        }

      Connection conn = null;
      DbPreparedStatement pstmt = null;
      ResultSet rs = null;
      int count = 0;
      try
      {
          conn = _dba.getDbConn();
          // A pending delete removes every row for the server instead of adding one.
          if (rec.getPendingDelete())
          {
              try
              {
                  pstmt = _dba.prepareStatement(conn, "delete from WEBSERVERCHARTDATA where SERVERID=" + 
                                                rec.getServerId());
                  // String literals are interned, so both table writes in this class lock the same
                  // object, and writes from different reader instances run one at a time.
                  synchronized("WEBSERVERCHARTDATA") 
                  {
                      pstmt.executeUpdate();
                  }
              }
              finally
              {
                  try {
                      if (pstmt != null)
                          pstmt.close();
                  } catch (Throwable t) { }
              }
          }
          else
          {
              String insertSQL = "insert into WEBSERVERCHARTDATA values (?,?,?,?,?,?,?)";
              try
              {
                 pstmt = _dba.prepareStatement(conn,  insertSQL);
                 pstmt.setInt(1, rec.getServerId());
                 pstmt.setString(2, rec.getIP());
                 pstmt.setInt(3, rec.getPort());
                 // The record's time stamp is text holding milliseconds since the epoch; for
                 // example "1000" becomes a Timestamp one second after the epoch.
                 pstmt.setTimestamp(4, new Timestamp(Long.parseLong(rec.getTimeStamp())));
                 pstmt.setInt(5, rec.getBytesPerSec());
                 pstmt.setInt(6, rec.getReqPerSec());
                 pstmt.setInt(7, rec.getBytesPerReq());

                 synchronized("WEBSERVERCHARTDATA") 
                 {
                     pstmt.executeUpdate();
                 }
              }
              finally
              {
                  try {
                      if (pstmt != null)
                          pstmt.close();
                  } catch (Throwable t) { }
              }
          }
      }
      catch(SQLException excep) 
      {
          // SQL errors are logged here and not passed to the caller, and the record is not
          // retried.
          TRC_LOGGER.exception(LogLevel.ERROR, this, "run", excep);
          MSG_LOGGER.message(LogLevel.ERROR, this, "writePollingStatData", 
                             "CYNAA0029E", excep, "webserverchartdata");

      } 
      finally 
      {
          // Release any  DB resources
          try {
              if (pstmt != null)
                  pstmt.close();
          } catch (Exception e) { }

          try {
              // The connection from DbAccess is closed here on every path, including failures.
              if (conn != null)
                  conn.close();
          } catch (Exception e) { }
      }

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }

   public void shutdown() 
   {
      final String METHOD = "shutdown";

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

      _active = false;
      try 
      {
        // Any exception from cancelling is ignored, so shutdown always goes on to clear the field
        // and interrupt.
        DBDataCleanUp.getInstance().cancel(webserverDeleteData);
      } 
      catch(Exception exception) { }
      // A restarted reader schedules it again.
      webserverDeleteData = null;
      interrupt();

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

   }
}
