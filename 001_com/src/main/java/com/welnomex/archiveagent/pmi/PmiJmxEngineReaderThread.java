/*
 * Runs as a background thread that drains arrays of JMX engine statistic records from an
 * in-process queue consumer and batches them into the PMIJMXENGINESTATS table. run looks up the
 * consumer lazily, passes each dequeued array to writeData, and sleeps whenever the queue yields
 * nothing or reports EOF. writeData adds one batch row per attribute fragment produced by
 * insertXml. writePmiData executes and commits the batch once more than 100 records are pending,
 * when a dequeue returns null, or when the loop ends. The connection, the prepared statement and
 * the pending counts are fields shared by these methods on this one thread, and shutdown stops the
 * loop from another thread.
 */
package com.welnomex.archiveagent.pmi;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionEOF;
import com.welnomex.archiveagent.Consumer;
import com.welnomex.archiveagent.Server;
import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.RefTable;
import com.welnomex.archiveagent.common.Util;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.common.log.Log;
import com.welnomex.model.JMXEngineStatRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Reads PMIJMXENGINESTATS from the Consumer and inserts them into db
 */
public class PmiJmxEngineReaderThread extends Thread  {
	public final static String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor\n5724-L62\n\n" +
      "(C) Copyright Example Vendor 2008 All Rights Reserved.\n\n"+
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" +
      "@(#)67 1.4.1.1 itcam.ms/archiveagent/java/com/welnomex/archiveagent/pmi/PmiJmxEngineReaderThread.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 10/1/08 14:59:54\n";
   
   public final static String ID = "@(#)67 1.4.1.1 itcam.ms/archiveagent/java/com/welnomex/archiveagent/pmi/PmiJmxEngineReaderThread.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 10/1/08 14:59:54";  
   
   public final static String MAINT = "@(#)PK72956";
  
	private static Log _log = new Log(PmiJmxEngineReaderThread.class);
   /**
    * Written by shutdown on another thread and read on each pass of the run loop; volatile so the
    * loop sees the change without locking.
    */
   private volatile boolean _active;
   /**
    * Translates the generic form of a record's probe id into the integer stored in each row.
    */
   private RefTable _probes;
   private Configuration _config;

   private DbAccess _dba;

   /**
    * Milliseconds run waits after an empty dequeue, an EOF or a failed consumer lookup.
    */
   private int _sleepTime;
   private String QUEUE_NAME = "pmijmxengine";

   /**
    * Number of writeData calls that returned normally since the last empty dequeue; run sets it
    * back to zero whenever the queue comes up empty.
    */
   private int _putCount;

   private String _insertSql;
   private String _createSql;
   /**
    * Prepared lazily by writeData on SSconn, then closed and nulled after each flush or failure,
    * so every batch gets a fresh statement.
    */
   private DbPreparedStatement pstmtinsertsql = null;

   /**
    * Supplies the id key shared by all fragment rows of one record.
    */
   private SequenceGen _pmijmxengineSeqGen;
   private Statement createsql = null;
   
   /**
    * Single connection shared by writeData and writePmiData; opened on demand and dropped by
    * resetSSConnections after a failure or after enough flushes.
    */
   private Connection SSconn = null ;
   private RefTable _textString;
   /**
    * Number of flushes since the connection was last reset; once it passes 100 the connection is
    * closed, so the next write opens a new one.
    */
   private int reusecount = 0;
   /**
    * Counts records, not rows, added to the pending batch; a record split into three fragments
    * counts once.
    */
   private int pmicount = 0 ;
   
  public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
  public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
  
  public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages" ;
  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT,ARCHIVEAGENT_MSGS);
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
  	
   /**
    * Only stores configuration and builds SQL text; no connection, sequence generator or consumer
    * is obtained until run starts.
    */
   public PmiJmxEngineReaderThread(Configuration config, RefTable textstring, RefTable probes)
   {
      super("PmiJmxEngineReaderThread");
      _config = config;
      _active = true;
      _probes = probes;
      _textString = textstring;
     
      _sleepTime = _config.PMI_READER_SLEEPTIME;
      
      _dba = _config.getDbAccess();

      _insertSql = "insert into PMIJMXENGINESTATS values (?,?,?,?,?,?)";
      
      _createSql =
          "create table PMIJMXENGINESTATS" +
             "  (probeid integer not null," +
             "creationtime timestamp," +
             "category varchar(256),"+
             "attributes varchar(3000))";
      
      if(_config.ENABLE_DATATRIMMER) {
         registerDeleteDataTasks();
      }
   }
   
	/**
	 * Closes the shared connection if one is open and swallows any close failure; the finally
	 * block makes sure SSconn ends up null, so writeData opens a new connection on its next call.
	 */
	private void resetSSConnections() {
		final String METHOD = "resetSSConnections";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		try {
			if (SSconn!=null) {
				try {
					SSconn.close();
					SSconn = null;
				} catch (Exception e) {
					SSconn = null;
					// ok ignore...
				}
			}
		} finally {
			SSconn = null;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}

		}

	}
	
	private void registerDeleteDataTasks() {
		final String METHOD = "registerDeleteDataTasks";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

   /**
    * Continually read JMXENGINESTATRECORDs and inserts them into db
    */
   public void run()
   {
      final String METHOD = "run";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

      // The consumer is kept across passes and set back to null only on a lookup or communication
      // failure, which forces a fresh lookup on the next pass.
      Consumer consumer = null;
      JMXEngineStatRecord[] r = null;
      _putCount = 0;         
      
      try
      {
         // If this fails the generator stays null, and writeData tries to create it again.
         _pmijmxengineSeqGen = new SequenceGen(_dba, "PMIJMXENGINESTATS"); 
      }
      catch (SQLException e1)
      {
         e1.printStackTrace();
      }

      while (_active)
      {
         ////////////////////////////////////////////////////////
         // Get the consumer
         ////////////////////////////////////////////////////////
         if (consumer == null)
         {
            try
            {
               consumer = Server.getInstance().getArchiveAgentService().getInProcessConsumer(QUEUE_NAME);
            }
            catch (Exception e)
            {
         	 TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,e);
               // This occurs if there is some kind of setup problem with 
               // the consumer.  Just sleep and try again later.
               consumer = null;
               try { sleep(_sleepTime); }
               catch (InterruptedException ex) {};
            }
         }

         if (consumer != null)
         {
            try
            {
               ////////////////////////////////////////////////////////
               // Retrieve JMXENGINESTATRECORD objects from consumer
               ////////////////////////////////////////////////////////
               r = (JMXEngineStatRecord[])consumer.dequeue();
               if (r == null)
               {
                  // No objects to read, dequeue returned null.  
                  // Write any pending batch before sleeping.
                  if (pmicount > 0 ) writePmiData();
                  if (_putCount > 0) _putCount = 0;
                  
                  try
                  {
                     sleep(_sleepTime);
                  }
                  catch (InterruptedException ex)
                  {
                  }
               }
               else
               {                    
                  ////////////////////////////////////////////////////////
                  // Write JMXENGINESTATRECORD objects to database
                  ////////////////////////////////////////////////////////
                  try
                  {
                     writeData(r);

                     // Counted only when writeData returns normally.
                     _putCount++;
                  }
                  catch (SQLException ex)
                  {
                  	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,ex);
                  	MSG_LOGGER.message(LogLevel.ERROR, this,METHOD, "CYNAA0031E",ex);
                     // If there was an error just continue.  It was already
                     // handled in the writeData method
                  }
               }
            }
            catch (ArchiveAgentExceptionCommunication e)
            {
            	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,e);
            	// Dropping the consumer makes the next pass look it up again at once, since no
            	// sleep happens on this path.
            	consumer = null;
            }
            catch (ArchiveAgentExceptionEOF ex)
            {
               // Consumer is empty.  Sleep and try again.
               try
               {
                  sleep(_sleepTime);
               }
               catch (InterruptedException e)
               {
               }
            }
        }           
      }
      // Write any pending batch and release the connection before the thread ends.
      if (pmicount > 0) writePmiData();
      resetSSConnections();

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }
   
   
 
   /**
    * Executes and commits the pending batch, then closes the statement so the next writeData
    * prepares a new one. pmicount is cleared first, so those records count as flushed whether or
    * not the commit succeeds. A failed commit is rolled back and the connection reset, while any
    * other exception is only logged.
    */
   private void writePmiData(){
	     try {
	    	 	pmicount =0;
	    	 	reusecount++;	    	 	
	        // A string literal is interned, so this lock is shared with any code in the process
	        // that synchronizes on the same string.
	        synchronized ("PMIJMXSTATS"){     
	        	
	           try { 
	              	
	        	   pstmtinsertsql.executeBatch();
	              		pstmtinsertsql.commit();
	   	      
	              	}
	              	catch (SQLException ex) {
	              	TRC_LOGGER.exception(LogLevel.ERROR, this, "writePmiData",ex);
	              	Util.handleBatchUpdateException(ex);
	              	pstmtinsertsql.rollback();
	              	resetSSConnections();
	              	}
	       }
	     }     
	   catch(Exception e){
		   TRC_LOGGER.exception(LogLevel.ERROR, this, "writePmiData",e);

	   }
	   finally{
		   if (SSconn!=null) {
			   try {
				   // writeData turns auto-commit off for batching; switching it back here leaves
				   // the connection in its default mode between batches, and if that fails the
				   // connection is discarded.
				   SSconn.setAutoCommit(true);
			   } catch (Exception e) {
				   resetSSConnections();
				   //ok to ignore...	            	
			   }
		   }
		   try {
			   if (pstmtinsertsql != null) pstmtinsertsql.close();	            	
		   } catch (Exception e) {
			   //ok to ignore..	            	
		   }
		   pstmtinsertsql = null;
		   
		   // The test is strictly greater than 100, so the reset happens on the 101st flush, after
		   // which the count starts again from zero.
		   if (reusecount > 100){	          	
	    	   resetSSConnections();
	    	   reusecount = 0;
		   }

	   }   

	   }

   
   /**
    * Writes JMXEngineStatRecord objects to database
    */
   private void writeData(JMXEngineStatRecord[] stats) throws SQLException 
   {
      final String METHOD = "writeData";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, stats);

      try
      {
         
    	 // Reuses the shared connection while it is open; a new one is taken from DbAccess after a
    	 // reset, or if the driver reports the connection closed.
    	 if(SSconn==null || SSconn.isClosed() ) {
				
				SSconn = _dba.getDbConn();				
			}
			// Auto-commit is turned off so rows gather in one transaction until writePmiData
			// commits; this runs on every call, even while a batch is already open.
			SSconn.setAutoCommit(false);	
			
			if (pstmtinsertsql == null)
				pstmtinsertsql = _dba.prepareStatement(SSconn, _insertSql);
			if (_pmijmxengineSeqGen == null)
				_pmijmxengineSeqGen = new SequenceGen(_dba, "PMIJMXENGINESTATS");
         

         int probeId;
         
         // Rows are only added to the batch here; nothing reaches the database until a flush.
         for(int j =0 ;j< stats.length;j++)
         {
        	 JMXEngineStatRecord pmiStatRecord =stats[j]; 
        	// The array is read up to its first null entry, and no entry after that null is
        	// written.
        	if (pmiStatRecord == null) break;
        	 
      
        	pmicount++;
            // One key per record: all fragment rows of the record share this id and are told apart
            // by the fragment index bound as the second parameter.
            int id = _pmijmxengineSeqGen.getNextKey();
              
            probeId = _probes.getId(Util.getGenericId(pmiStatRecord.getProbeId()));

            // Split the attributes into fragments, one row per fragment
            ArrayList xmlFragment = insertXml(pmiStatRecord.getAttributes());
            
            int size = xmlFragment.size();
            		
            		// A 6000-character attribute string gives fragments of 2900, 2900 and 200
            		// characters, so three rows with indices 0, 1 and 2 that carry the same probe,
            		// time and category.
            		for (int i = 0; i < size; i++) {
            			int x = 1;
            			pstmtinsertsql.setInt(x++, id);
            			pstmtinsertsql.setInt(x++,i);
            			pstmtinsertsql.setInt(x++,probeId);
            			pstmtinsertsql.setTimestamp(x++,new Timestamp(pmiStatRecord.getCreationTime().getTime()));
            			pstmtinsertsql.setString(x++, pmiStatRecord.getCategory());
            			pstmtinsertsql.setString(x++, (String)xmlFragment.get(i));
            			pstmtinsertsql.addBatch();
            		}
      }
         
            // pmicount carries over between calls, so small arrays build up until more than 100
            // records are pending; with arrays of 40 records the flush happens on the third call,
            // with 120 pending.
            if (pmicount > 100) {

                writePmiData();
             }
      }
      catch (SQLException e)
      {
    	  // Discards the whole pending batch, including records from earlier calls not yet
    	  // flushed, resets the connection and rethrows so run logs the failure.
    	  pmicount=0;
    	  
    	  try { pstmtinsertsql.rollback(); } catch (Exception ex) {}
    	  
    	  try {
    			if (pstmtinsertsql != null)
    				pstmtinsertsql.close();
    			
    		} catch (Exception e2) {
    			//ok to ignore...
    		}
    		pstmtinsertsql=null;    		
    	  
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,e);
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD,"CYNAA0029E",e,"pmistats");
          
          resetSSConnections();
        throw e;
      }
      catch (Exception e)
      {
    	  // Other errors abandon the pending batch in the same way and are rethrown as an
    	  // SQLException, so run does not count the call.
    	  e.printStackTrace();
    	  pmicount=0;
    	  try { pstmtinsertsql.rollback(); } catch (Exception ex) {}
    	  try { if (pstmtinsertsql != null) pstmtinsertsql.close(); } catch (Exception e2) {}
    	  pstmtinsertsql=null;
    	  resetSSConnections();
    	  SQLException se = new SQLException(e.toString());
    	  se.initCause(e);
    	  throw se;
      }
      finally
      {
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
   }
   
   /**
    * Splits the text into consecutive pieces of at most 2900 characters, in order. substring
    * throws IndexOutOfBoundsException once fewer than 2900 characters remain, and the inner catch
    * adds that remainder as the last piece. Text of exactly 5800 characters ends through the
    * length check with two full pieces; 6000 characters yield 2900, 2900 and 200. A null argument
    * is caught by the outer handler and returns the empty list, so that record adds no rows while
    * still using a key.
    */
   private ArrayList insertXml(String xml){     	  
	   ArrayList xmlFragment = null;
	   int FRAGMENT_SIZE = 2900;
	   
	   try{	   
	
		   xmlFragment = new ArrayList();
		   
		   try {
			   while(true) {				   
				   String xml_sub_str = xml.substring(0,FRAGMENT_SIZE);				   
				   xmlFragment.add(xml_sub_str);				   				   
				   if (xml.length()<=FRAGMENT_SIZE) break;
				   else xml = xml.substring(FRAGMENT_SIZE); 
				   
			   }
		   }catch (IndexOutOfBoundsException e){				   
			   // Remaining text is shorter than a full fragment
			   xmlFragment.add(xml.substring(0));
		   }
	   
	   }
	   catch(Exception e){
		   TRC_LOGGER.exception(LogLevel.ERROR, this, "insertXmlMidNight",e);
	   }   
	   
	   return xmlFragment;
   }
   
   private String getTextString(String arg) {
		final String METHOD = "getTextString";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD,arg);

		arg = (arg == null) ? "" : arg;
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return  (arg.length() > 60) ? arg.substring(0,60) : arg; 
		
	}
   
   
   /**
    * Shuts down the reader thread.
    */
   public void shutdown()
   {
      final String METHOD = "shutdown";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

      // The flag stops the loop after the current pass. The interrupt wakes a sleeping thread so
      // it sees the flag sooner. Records still batched at that point are written when run ends.
      _active = false;
      interrupt();

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }
}
