/*
 * Runs a background thread that takes SMF daily records from an in-memory queue and stores them in
 * database tables, one record at a time. Producers call putData, which appends to a Vector under
 * list_lock and wakes the thread. run takes the oldest record and passes it to insertSmfData. Each
 * probe, keyed by APP_SERVER_ID, keeps its latest record in the working stats and XML tables. When
 * a record arrives with a different probe start time, the previous working row is first copied
 * into the archive tables; a midnight-polling record goes straight to the archive and clears the
 * working rows. XML strings are stored as 3000-character fragments with sequence numbers, and
 * shutdown stops the thread through a flag and an interrupt.
 */
package com.welnomex.archiveagent.pmi.smf;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.common.log.Log;
import com.welnomex.model.SmfDailyRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class SmfWriterThread extends Thread
{
	public static final String MAINT = "@(#) 193475";

	/*
	 * Log Messages
	 */
	private static Log _log = new Log(SmfWriterThread.class);

	/**
	 * Queue of pending SmfDailyRecord objects in arrival order. Every read and write happens while
	 * holding list_lock, which is also the monitor that run waits on.
	 */
	private Vector list = new Vector();
	private Object list_lock = new Object();
	/**
	 * Set by shutdown and read by the writer thread without the lock, hence volatile. Once it is
	 * true, run leaves its loop after the record in hand, and records still queued are not
	 * written.
	 */
	private volatile boolean stopThread = false;

	private com.welnomex.archiveagent.common.Configuration _config;
	private DbAccess _dba;

	/**
	 * Archive statements, bound in setter order: SMFDAILYSTATS takes id, probe id, date and three
	 * volumes; SMFDAILYXML takes id, sequence number and fragment.
	 */
	private String _insertStatsSql;
	private String _insertXmlSql;
	private SequenceGen _smfSeqGen;

	/**
	 * Working-table statements. The stats insert also carries the probe start time as its second
	 * value. The XML insert carries the probe id as a fourth value, so removeWorkingData can
	 * delete fragments by APP_SERVER_ID.
	 */
	private String _insertWorkingStatsSql;
	private String _insertWorkingXmlSql;
	private SequenceGen _smfWorkingSeqGen;

	/**
	 * insertSmfData reads only the first row this returns. Its ID is the working key handed to
	 * copyToArchiveTable.
	 */
	private String _getProbeTimeFromWorkingTableSql;
	private String _deleteWorkingstats;
	private String _deleteWorkingXML;
	private String _selectWorkingStatsSql;
	private String _selectWorkingXMLSql;
	
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	// Get message logger
	private static final IExtendedLogger MSG_LOGGER = LogUtil
			.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

	// Get trace logger.
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);

	/**
	 * Creates the writer thread with a new configuration.
	 * 
	 */
	public SmfWriterThread() throws Exception
	{
		super("SmfWriterThread");
		final String METHOD = "SmfWriterThread";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		// Builds its own Configuration. The other constructor lets a caller pass one in, and both
		// take the DbAccess from it before preparing SQL.
		_config = new Configuration();
		_dba = _config.getDbAccess();
		initializeSQL();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	public SmfWriterThread(Configuration config) throws Exception
	{
		super("SmfWriterThread");
		final String METHOD = "SmfWriterThread";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		_config = config;
		_dba = _config.getDbAccess();
		initializeSQL();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	private void initializeSQL() throws Exception
	{
		// Only builds SQL strings and the two sequence generators; statements are prepared per
		// call on the caller's connection. The inserts name no columns, so their values must
		// follow table column order, which copyToArchiveTable also relies on when it reads select
		// * columns by position.
		final String METHOD = "initializeSQL";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		// getNextKey on each generator supplies the ID for new rows of the named table and links
		// stats rows to their XML rows.
		_smfSeqGen = new SequenceGen(_dba, "SMFDAILYSTATS");
		_insertStatsSql = "insert into SMFDAILYSTATS values (?,?,?,?,?,?)";

		_insertXmlSql = "insert into SMFDAILYXML values (?,?,?)";

		_smfWorkingSeqGen = new SequenceGen(_dba, "SMFDAILYWORKINGSTATS");
		_insertWorkingStatsSql = "insert into SMFDAILYWORKINGSTATS values (?,?,?,?,?,?,?)";

		_insertWorkingXmlSql = "insert into SMFDAILYWORKINGXML values (?,?,?,?)";

		_getProbeTimeFromWorkingTableSql = "select PROBE_START_TIME, ID  from SMFDAILYWORKINGSTATS where APP_SERVER_ID = ?";

		_deleteWorkingstats = "delete from SMFDAILYWORKINGSTATS where APP_SERVER_ID = ?";

		_deleteWorkingXML = "delete from SMFDAILYWORKINGXML where APP_SERVER_ID = ?";

		_selectWorkingStatsSql = "select * from SMFDAILYWORKINGSTATS where ID = ?";

		_selectWorkingXMLSql = "select * from SMFDAILYWORKINGXML where ID = ?";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Queues a record for writing; records without a date or probe start
	 * time are dropped.
	 */
	public void putData(SmfDailyRecord record)
	{
		final String METHOD = "putData";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, record);
		}

		// A getTime of 0 is the epoch and is treated as unset, so such records never reach the
		// queue.
		if (record.getDate().getTime() == 0 || record.getProbeStartTime().getTime() == 0)
		{
			return;
		}

		// notifyAll wakes run if it is blocked waiting on an empty queue.
		synchronized (list_lock)
		{
			list.addElement(record);
			list_lock.notifyAll();
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	public void run()
	{
		final String METHOD = "run";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		while (!stopThread)
		{
			try
			{
				SmfDailyRecord data = null;
				
				synchronized(list_lock)
				{
					// Looping rather than a single wait guards against spurious wakeups; the
					// stopThread test lets shutdown end the wait.
					while(list.size() == 0 && !stopThread)
					{
						list_lock.wait(); 
					}
					
					// Takes the oldest record first. The database work below runs outside the
					// lock, so producers are never blocked while a record is written.
					data = (SmfDailyRecord)list.remove(0);
					
					if(data == null)
					{
						continue;
					}
				}
				
				insertSmfData(data);
			}
			catch (InterruptedException e1)
			{
				// Expected when shutdown interrupts the wait, so it is logged only at debug level;
				// the loop condition then sees stopThread and ends.
				try
				{
					TRC_LOGGER.exception(LogLevel.DEBUG_MAX, this, METHOD, e1);
				}
				catch (Exception e)
				{
				}
			}
			catch (Exception e)
			{
				// Any other failure is logged and the loop continues with the next record, so one
				// bad record does not stop the thread.
				try
				{
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				}
				catch (Exception e2)
				{
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	} 

	private void insertSmfData(SmfDailyRecord data)
	{
		// Routes one record by looking up the probe's working row. With no working row, the record
		// becomes it; with midnight polling, the record is archived and the working rows deleted.
		// With the same start time the working rows are replaced; with a different one, the old
		// row is archived first and then replaced. The helpers commit their own steps, and the
		// connection is closed in the finally block.
		final String METHOD = "insertSmfData";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, data);
		}

		String probeId = data.getProbeID();
		// Copied to a Timestamp so it can be compared in seconds with the stored working start
		// time.
		Timestamp timeStamp = new Timestamp(data.getProbeStartTime().getTime());

		DbPreparedStatement pstmt = null;
		ResultSet rs = null;

		Timestamp currentTimeStamp = null;

		Connection conn = null;

		int id = -1;

		try
		{
			conn = _dba.getDbConn();
			// With auto-commit off, each helper's writes become visible only at its own commit or
			// are undone by its rollback.
			conn.setAutoCommit(false);

			try
			{
				pstmt = _dba.prepareStatement(conn,
						_getProbeTimeFromWorkingTableSql, false);
				pstmt.setString(1, probeId);
				rs = pstmt.executeQuery();
								
				if (rs.next())
				{
					currentTimeStamp = rs.getTimestamp(1);
					id = rs.getInt(2);
				}
				else
				{
					currentTimeStamp = null;
				}
				
				rs.close();
				rs = null;
				pstmt.close();
				pstmt = null;
			}
			catch (SQLException e)
			{
				// A lookup SQL error drops the record: the method returns and the outer finally
				// closes the connection.
				TRC_LOGGER.exception(LogLevel.ERROR, this, "insertSmfData", e);
				MSG_LOGGER
						.message(LogLevel.ERROR, this, "insertSmfData", "CYNAA0031E", e);
				return;
			}
			catch (Exception e)
			{
				// Any other lookup failure rolls back, clears this probe's working rows and leaves
				// currentTimeStamp null, so the record is then stored as if it were the first for
				// the probe.
				TRC_LOGGER.exception(LogLevel.ERROR, this, "insertSmfData", e);
				currentTimeStamp = null;
				try
				{
					conn.rollback();
				}
				catch (Exception excep)
				{//Ignore
				}
				removeWorkingData(conn, data.getProbeID());
			}
			finally
			{
				try
				{
					if (rs != null)
						rs.close();
				}
				catch (Exception excep)
				{
				}
				try
				{
					if (pstmt != null)
						pstmt.close();
				}
				catch (Exception excep)
				{
				}
			}
			
			
			// Null both when no working row exists and after the recovery path above.
			if (currentTimeStamp == null) // this is the first data for this probe
			{
				insertSmfWorkingData(conn, data);
				
				return;
			}
			else
			//the probe has some data in working table
			{
				if(data.isMidNightPolling())
				{
					// A failed archive insert returns before removeWorkingData, so the working
					// rows stay in place.
					if (!insertSmfMidNightData(conn, data))
					{
						return;
					}
					removeWorkingData(conn, probeId);
					
					return;
				}
				
				// Compared in whole seconds, so start times differing only in milliseconds count
				// as equal: 1000250 ms and 1000900 ms both give 1000.
				long timeStampSec = timeStamp.getTime() / 1000;
				long currentTimeStampSec = currentTimeStamp.getTime() / 1000;
				
				if (timeStampSec == currentTimeStampSec) //same probe start time: replace the working data
				{
					removeWorkingData(conn, probeId);
					insertSmfWorkingData(conn, data);
				}
				else //probe start time changed: archive the previous working data first
				{
					// The copy is committed before removeWorkingData runs. If the copy fails, the
					// working rows stay and the new record is not stored.
					if (!copyToArchiveTable(conn, id, probeId))
					{
						return;
					}
					removeWorkingData(conn, probeId);
					insertSmfWorkingData(conn, data);
				}
				
				conn.commit();
			}
		}
		catch (SQLException e)
		{
			// SQL errors from getDbConn, setAutoCommit or the final commit are reported as message
			// CYNAA0031E as well as traced.
			MSG_LOGGER.message(LogLevel.ERROR, this, "insertSmfData", "CYNAA0031E", e);
			
			TRC_LOGGER.exception(LogLevel.ERROR, this, "insertSmfData", e);
		}
		catch (Exception exception)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "insertSmfData", exception);
			
			try
			{
				if (conn != null)
					conn.rollback();
			}
			catch (Exception excep)
			{
			}
		}
		finally
		{
			try
			{
				// Runs for every early return above as well, so the connection is always released.
				if (conn != null)
					conn.close();
			}
			catch (Exception excep)
			{
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	
	private boolean removeWorkingData(Connection conn, String probeId)
	{
		// Deletes the probe's XML fragments and then its stats row, each with its own statement,
		// and commits both together. An SQLException in either delete is logged and the method
		// moves on to the next step. Any other exception, or a failing commit, rolls back and
		// returns false; true means the commit succeeded.
		final String METHOD = "removeWorkingData";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeId);
		}

		DbPreparedStatement pstmt = null;
		
		try
		{
			// Keeps both deletes in one transaction that ends at the commit below.
			conn.setAutoCommit(false);
			
			pstmt = _dba.prepareStatement(conn, _deleteWorkingXML, false);
			pstmt.setString(1, probeId);
			pstmt.executeUpdate();
			pstmt.close();
			pstmt = null;
		}
		catch (SQLException e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "removeWorkingData", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "removeWorkingData", "CYNAA0031E", e);
		}
		catch (Exception e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "removeWorkingData", e);
			
			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}
			
	   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	   		{
	   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	   		}

			return false;
		}
		finally
        {
        	try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception pstmte)
            {
            }
        }

        try
		{
			pstmt = _dba.prepareStatement(conn, _deleteWorkingstats, false);
			pstmt.setString(1, probeId);
			pstmt.executeUpdate();
			pstmt.close();
			pstmt = null;
		}
		catch (SQLException e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "removeWorkingData", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "removeWorkingData", "CYNAA0031E", e);
		}
		catch (Exception e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
			
			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}

	   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	   		{
	   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	   		}

	   		return false;
		}
		finally
        {
        	try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception pstmte)
            {
            }
        }
		
        try
        {
        	conn.commit();
        }
        catch(Exception e)
        {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
			
			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}

	   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	   		{
	   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	   		}

	   		return false;
        }

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

		return true;
	}
	
	private boolean copyToArchiveTable(Connection conn, int id, String probeId)
	{
		// Moves one working row into the archive. It reads the stats row by working id, rebuilds
		// its XML from the fragment rows, then inserts an archive stats row under a fresh key with
		// the fragments under that key, and commits. Any failure returns false. The working rows
		// are not deleted here.
		final String METHOD = "copyToArchiveTable";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		DbPreparedStatement pstmt = null;
		ResultSet rs = null;

		Timestamp timeStamp = null;
		long ejbVol = 0;
		long servletVol = 0;
		long transcVol = 0;

		ArrayList xml = new ArrayList();
		
		try
		{
			//execution of the query SelectWorkingStats 
			try
			{
				conn.setAutoCommit(false);
				
				pstmt = _dba.prepareStatement(conn,
						_selectWorkingStatsSql, false);
				pstmt.setInt(1, id);
				rs = pstmt.executeQuery();
				
				// Column positions follow the working insert: 4 is the record date, and 5 to 7 are
				// the EJB, servlet and transaction volumes. With no matching row, the archive row
				// gets a null date and zero volumes.
				if (rs.next())
				{
					timeStamp = rs.getTimestamp(4);
					ejbVol = rs.getLong(5);
					servletVol = rs.getLong(6);
					transcVol = rs.getLong(7);
				}
			}
			catch (SQLException e)
			{
				TRC_LOGGER.exception(LogLevel.ERROR, this, "copyToArchiveTable", e);
				MSG_LOGGER
						.message(LogLevel.ERROR, this, "copyToArchiveTable", "CYNAA0031E", e);
				return false;//abort copy
			}
			catch (Exception e)
			{
				TRC_LOGGER.exception(LogLevel.ERROR, this, "copyToArchiveTable", e);
				
				try
				{
					conn.rollback();
				}
				catch (Exception excep)
				{
				}
				
		   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		   		{
		   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		   		}

				return false;//abort copy	
			}
			finally
			{
				try
				{
					if (rs != null)
						rs.close();
				}
				catch (Exception excep)
				{
				}
				try
				{
					if (pstmt != null)
						pstmt.close();
				}
				catch (Exception excep)
				{
				}
			}

			//execution of the query SelectWorkingXML 
			try
			{
				pstmt = _dba.prepareStatement(conn,
						_selectWorkingXMLSql, false);
				pstmt.setInt(1, id);
				rs = pstmt.executeQuery();
				
				// Rows may come back in any order, so fragments are keyed by sequence number and
				// then laid out by index. For sequence numbers 0, 2, 1, seqMax is 2 and the list
				// holds fragments 0, 1, 2. A missing number leaves a null at its index.
				HashMap map = new HashMap();
				int seqMax = 0;
				boolean hasRows = false;
				while (rs.next())
				{
					int seq = rs.getInt(2);
					if(seq > seqMax)
					{
						seqMax = seq;
					}
					
					String xmlFragment = rs.getString(3);
					
					map.put(new Integer(seq), xmlFragment);
					hasRows = true;
				}
				
				// The argument is only an initial capacity. With no rows the list stays empty and
				// no XML rows are archived.
				xml = new ArrayList(seqMax + 1);
				if(hasRows)
				{
					for(int i = 0; i <= seqMax; ++i)
					{
						xml.add(map.get(new Integer(i)));
					}
				}
			}
			catch (SQLException e)
			{
				TRC_LOGGER.exception(LogLevel.ERROR, this, "copyToArchiveTable", e);
				MSG_LOGGER
						.message(LogLevel.ERROR, this, "copyToArchiveTable", "CYNAA0031E", e);
				return false;//abort copy
			}
			catch (Exception e)
			{
				TRC_LOGGER.exception(LogLevel.ERROR, this, "copyToArchiveTable", e);

				try
				{
					conn.rollback();
				}
				catch (Exception excep)
				{
				}
		   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		   		{
		   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		   		}

				return false;//abort copy	
			}
			finally
			{
				try
				{
					if (rs != null)
						rs.close();
				}
				catch (Exception excep)
				{
				}
				try
				{
					if (pstmt != null)
						pstmt.close();
				}
				catch (Exception excep)
				{
				}
			}
			
			//archive the working data
			try
			{
				pstmt = _dba.prepareStatement(conn, _insertStatsSql, false);
				// The archive key comes from the archive sequence, not from the working id, and
				// the same key links the new stats row to its fragments.
				int smfid = _smfSeqGen.getNextKey();
				pstmt.setInt(1, smfid);
				pstmt.setString(2, probeId);
				pstmt.setTimestamp(3, timeStamp);
				pstmt.setLong(4, ejbVol);
				pstmt.setLong(5, servletVol);
				pstmt.setLong(6, transcVol);
				pstmt.executeUpdate();
				pstmt.close();
				pstmt = null;
				insertXml(conn, smfid, xml);
			}
			catch (SQLException e)
			{
				TRC_LOGGER.exception(LogLevel.ERROR, this, "copyToArchiveTable", e);
				MSG_LOGGER
						.message(LogLevel.ERROR, this, "copyToArchiveTable", "CYNAA0031E", e);
				try
				{
					conn.rollback();
				}
				catch (Exception excep)
				{
				}
				return false;//abort copy
			}
			catch (Exception e)
			{
				TRC_LOGGER.exception(LogLevel.ERROR, this, "copyToArchiveTable", e);
	
				try
				{
					conn.rollback();
				}
				catch (Exception excep)
				{
				}
				
		   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		   		{
		   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		   		}

				return false;//abort copy
				}
			finally
			{
				try
				{
					if (pstmt != null)
						pstmt.close();
				}
				catch (Exception excep)
				{
				}
			}
			
			// Commits the archive stats and XML rows together.
			conn.commit();
		}
		catch (SQLException e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "copyToArchiveTable", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "copyToArchiveTable", "CYNAA0031E", e);
			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}
			return false;//abort copy
		}
		catch (Exception e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "copyToArchiveTable", e);
			
			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}
			
	   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	   		{
	   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	   		}

			return false;
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

		return true;
			
	}
	
	/**
	 * @param xmlFragment
	 * @throws Exception
	 */
	public void insertXml(Connection conn, int id, ArrayList xmlFragment) throws Exception
	{
		final String METHOD = "insertXml";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, xmlFragment);
		}

		DbPreparedStatement pstmt = null;
		try
		{
			// Writes each list entry as an archive XML row under id, using its index as the
			// sequence number, so fragment order is kept. Errors propagate to the caller, which
			// rolls back. The Throwable catch on close also absorbs a null pstmt when
			// prepareStatement failed.
			pstmt = _dba.prepareStatement(conn, _insertXmlSql, false);

			int size = xmlFragment.size();
			for (int i = 0; i < size; i++)
			{
				pstmt.setInt(1, id);
				pstmt.setInt(2, i);
				pstmt.setString(3, (String) xmlFragment.get(i));
				pstmt.executeUpdate();
				pstmt.clearParameters();
			}
		}
		finally
		{
			try
			{
				pstmt.close();
			}
			catch (Throwable t)
			{
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	private boolean insertSmfWorkingData(Connection conn, SmfDailyRecord data)
	{

		// Stores the record as the probe's working data: a stats row under a new working key, then
		// its XML in fragments, committed together. On failure it rolls back both and returns
		// false.
		final String METHOD = "insertSmfWorkingData";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, data);
		}

		DbPreparedStatement pstmt = null;

		try
		{
			pstmt = _dba.prepareStatement(conn, _insertWorkingStatsSql, false);
			// Key from the working sequence; insertSmfData later reads it back as id for this
			// probe.
			int id = _smfWorkingSeqGen.getNextKey();
			pstmt.setInt(1, id);
			pstmt.setTimestamp(2, new Timestamp(data.getProbeStartTime()
					.getTime()));
			pstmt.setString(3, data.getProbeID());
			pstmt.setTimestamp(4, new Timestamp(data.getDate().getTime()));
			long ejbvolume = data.getEjbVolume();
			pstmt.setLong(5, ejbvolume);
			long servletvolume = data.getServletVolume();
			pstmt.setLong(6, servletvolume);
			long trasactvolume = data.getTransactionVolume();
			pstmt.setLong(7, trasactvolume);
			pstmt.executeUpdate();
			pstmt.close();
			pstmt = null;
			// A failure during the fragment writes propagates to the catches below and rolls back
			// the stats row too.
			insertXml(conn, id, data.getProbeID(), data.getXmlString());

			conn.commit();
		}
		catch (SQLException e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "insertSmfWorkingData", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "insertSmfWorkingData", "CYNAA0031E", e);
			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}
			return false;
		}
		catch (Exception e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "insertSmfWorkingData", e);
			
			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}

	   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	   		{
	   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	   		}

			return false;
			
		}
		finally
		{
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Throwable t)
			{
			}
		}
	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

		return true;

	}

	/**
	 * Splits xml into fragments of at most 3000 characters and writes each as a working XML row
	 * with its index and the probe id. substring(0, 3000) throws IndexOutOfBoundsException once
	 * fewer than 3000 characters remain, and that catch adds the tail. For 7000 characters this
	 * gives 3000, 3000, then 1000, as sequences 0 to 2. For exactly 6000, the length test breaks
	 * after the second fragment, giving two. An empty string gives one empty fragment.
	 */
	public void insertXml(Connection conn, int id, String probeId, String xml) throws Exception
	{
		final String METHOD = "insertXml";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeId, xml);
		}
		
		final int FRAGMENT_SIZE = 3000;

		ArrayList xmlFragment = null;

		try
		{
			xmlFragment = new ArrayList();

			while (true)
			{
				String segment = null;
				try
				{
					segment = xml.substring(0, FRAGMENT_SIZE);
					xmlFragment.add(segment);

					if (xml.length() > FRAGMENT_SIZE)
					{
						xml = xml.substring(FRAGMENT_SIZE);
					}
					else
					{
						break;
					}
				}
				catch (IndexOutOfBoundsException e)
				{
					// the remainder is shorter than one fragment
					xmlFragment.add(xml.substring(0));
					break;
				}
			}
		}
		catch (Exception e)
		{
			// A null xml throws NullPointerException, which the inner catch does not take. It is
			// logged here and the method returns normally with no fragment rows, so the caller
			// still commits the stats row.
			TRC_LOGGER.exception(LogLevel.ERROR, this, "insertXML", e);

	   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	   		{
	   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	   		}

			return;
		}
		DbPreparedStatement pstmt = null;

		try
		{
			// Write errors are not caught here; they propagate to insertSmfWorkingData, which
			// rolls back.
			pstmt = _dba.prepareStatement(conn, _insertWorkingXmlSql, false);
			int size = xmlFragment.size();
			for (int i = 0; i < size; i++)
			{
				pstmt.setInt(1, id);
				pstmt.setInt(2, i);
				pstmt.setString(3, (String) xmlFragment.get(i));
				pstmt.setString(4, probeId);
				pstmt.executeUpdate();
				pstmt.clearParameters();
			}
		}
		finally
		{
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception pstmte)
			{
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	private boolean insertSmfMidNightData(Connection conn, SmfDailyRecord data)
	{

		// Archives a midnight-polling record directly: a new archive stats row keyed from the
		// archive sequence, with the record's date and volumes, then its XML fragments, committed
		// together. The probe start time has no column there. On failure it rolls back and returns
		// false, which makes insertSmfData keep the working rows.
		final String METHOD = "insertSmfMidNightData";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, data);
		}
		
		DbPreparedStatement pstmt = null;

		try
		{
			pstmt = _dba.prepareStatement(conn, _insertStatsSql, false);
			int id = _smfSeqGen.getNextKey();
			pstmt.setInt(1, id);
			pstmt.setString(2, data.getProbeID());
			pstmt.setTimestamp(3, new Timestamp(data.getDate().getTime()));
			long ejbvolume = data.getEjbVolume();
			pstmt.setLong(4, ejbvolume);
			long servletvolume = data.getServletVolume();
			pstmt.setLong(5, servletvolume);
			long trasactvolume = data.getTransactionVolume();
			pstmt.setLong(6, trasactvolume);
			pstmt.executeUpdate();
			pstmt.close();
			pstmt = null;
			insertXmlMidNight(conn, id, data.getXmlString());

			conn.commit();
		}
		catch (SQLException e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "insertXmlMidNightData", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "insertXmlMidNightData", "CYNAA0031E", e);
			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}
			return false;
		}
		catch (Exception e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "insertXmlMidNightData", e);

			try
			{
				conn.rollback();
			}
			catch (Exception excep)
			{
			}

			return false;
		}
		finally
		{
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Throwable t)
			{
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

		return true;
	}

	public void insertXmlMidNight(Connection conn, int id, String xml) throws Exception
	{
		// Uses the same 3000-character split as the working variant. It writes to the archive XML
		// table without a probe id, with every fragment sharing the archive stats row's id.
		final String METHOD = "insertXmlMidNight";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(id), xml);
		}
		
		// A null xml ends in the outer catch below, which logs it and returns with no fragment
		// rows written.
		final int FRAGMENT_SIZE = 3000;

		ArrayList xmlFragment = null;

		try
		{
			xmlFragment = new ArrayList();

			while (true)
			{
				String segment = null;
				try
				{
					segment = xml.substring(0, FRAGMENT_SIZE);
					xmlFragment.add(segment);

					if (xml.length() > FRAGMENT_SIZE)
					{
						xml = xml.substring(FRAGMENT_SIZE);
					}
					else
					{
						break;
					}
				}
				catch (IndexOutOfBoundsException e)
				{
					// the remainder is shorter than one fragment
					xmlFragment.add(xml.substring(0));
					break;
				}
			}
		}
		catch (Exception e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "insertXmlMidNight", e);

	   		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	   		{
	   			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	   		}

			return;
		}
		DbPreparedStatement pstmt = null;

		try
		{
			pstmt = _dba.prepareStatement(conn, _insertXmlSql, false);
			int size = xmlFragment.size();
			for (int i = 0; i < size; i++)
			{
				pstmt.setInt(1, id);
				pstmt.setInt(2, i);
				pstmt.setString(3, (String) xmlFragment.get(i));
				pstmt.executeUpdate();
				pstmt.clearParameters();
			}
		}
		finally
		{
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception pstmte)
			{
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	public void shutdown()
	{
		// The flag must be set before the interrupt. Otherwise run could catch the interrupt,
		// still see stopThread false and wait again. If the thread is writing a record rather than
		// waiting, the flag is seen only after that record.
		final String METHOD = "shutdown";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		stopThread = true;
		interrupt();
	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
}
