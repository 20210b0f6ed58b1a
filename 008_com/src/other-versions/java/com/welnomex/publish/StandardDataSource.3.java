package com.welnomex.publish;

import com.welnomex.model.MQISRStat;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TraceRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads individual probe records from a data stream and passes them on to
 * the visitor.
 */
public class StandardDataSource implements IProbeDataSource
{
   static private final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
         "CYN.trc.publishserver" );
   /**
    * The platform type is copied into every header that an init record builds.
    */
   private byte mPlatform;
   private IPsVisitor mVisitor;
   private WasName mWasName;
   /**
    * The last ClassLoad event sequence number read.  If this is -1,
    * then no ClassLoadEvents have been read.
    */
   int classLoadEventSeq = -1;

   private void handle_init_j2ee_record( DataInputStream dis )
         throws SocketException, IOException
   {
      final String METHOD =
            "handle_init_j2ee_record(DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      // The restart event goes out before any header bytes are read, so the visitor resets its
      // state before the new server identity arrives.
      if (mVisitor != null)
         mVisitor.handleRestartEvent();
      WasName wasname = new WasName();
      wasname.setAppServerType( dis.readByte() );
      wasname.setAppServerVersion( dis.readByte(), dis.readByte(), dis
            .readByte() );
      wasname.setOctigateId( dis.readUTF() );
      wasname.setClusterName( dis.readUTF() );
      wasname.setAdminServerName( dis.readUTF() );
      wasname.setAppServerName( dis.readUTF() );
      // For J2EE probes, the node name is the same as the admin server name
      wasname.setNodeName( wasname.getAdminServerName() );
      wasname.setAdminServerPort( dis.readInt() );
      wasname.setPlatformType( mPlatform );
      mWasName = wasname;
      // The end marker is checked before handleHeaderInfo, so the visitor only ever gets a header
      // whose trailing bytes matched. mWasName is already replaced by then, even if the check
      // throws. The type byte passed here is used only to name the record in the error text.
      readEndOfRecord( (byte) 101, dis );
      if (mVisitor != null)
         mVisitor.handleHeaderInfo( wasname );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   private void handle_init_standalone_record( DataInputStream dis )
         throws SocketException, IOException
   {
      final String METHOD =
            "handle_init_standalone_record(DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      if (mVisitor != null)
         mVisitor.handleRestartEvent();
      WasName wasname = new WasName();
      wasname.setAppServerType( dis.readByte() );
      wasname.setAppServerVersion( dis.readByte(), dis.readByte(), dis
            .readByte() );
      wasname.setOctigateId( dis.readUTF() );
      // Unlike the J2EE record, the application server name comes before the admin server name
      // here, and no node name is set. These reads must stay in the stream's field order.
      wasname.setAppServerName( dis.readUTF() );
      wasname.setAdminServerName( dis.readUTF() );
      wasname.setAdminServerPort( dis.readInt() );
      wasname.setPlatformType( mPlatform );
      mWasName = wasname;
      // Same rule as the J2EE header: the end marker is verified before the visitor sees the
      // header.
      readEndOfRecord( (byte) 107, dis );
      if (mVisitor != null)
         mVisitor.handleHeaderInfo( wasname );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   private void handle_init_cics_record( DataInputStream dis )
         throws SocketException, IOException
   {
      final String METHOD =
            "handle_init_cics_record(DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      if (mVisitor != null)
         mVisitor.handleRestartEvent();
      WasName wasname = new WasName();
      wasname.setAppServerType( dis.readByte() );
      wasname.setAppServerVersion( dis.readByte(), dis.readByte(), dis
            .readByte() );
      wasname.setOctigateId( dis.readUTF() );
      // The CICS and IMS headers read the admin server name before the application server name.
      // This is the reverse of the J2EE record.
      wasname.setAdminServerName( dis.readUTF() );
      wasname.setAppServerName( dis.readUTF() );
      // For CICS probes, the node name is the same as the admin server name
      wasname.setNodeName( wasname.getAdminServerName() );
      wasname.setAdminServerPort( dis.readInt() );
      wasname.setPlatformType( mPlatform );
      mWasName = wasname;
      // The buffer is built on every call, but it is only written out when DEBUG_MIN tracing is
      // enabled.
      StringBuffer buff = new StringBuffer();
      buff.append( wasname.getAppServerType() ).append( "|" ).append(
            wasname.getAppServerVersion() ).append( "|" );
      buff.append( wasname.getOctigateId() ).append( "|" ).append(
            wasname.getAdminServerName() ).append( "|" ).append(
            wasname.getAppServerName() ).append( "|" ).append(
            wasname.getAppServerType() ).append( "|" ).append(
            wasname.getPlatformType() ).append( "|" );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
               "protocol check:handle_init_CICS_record " + buff );
      // The end marker is verified after the trace line, so a malformed record is still logged
      // before the exception is thrown.
      readEndOfRecord( (byte) 102, dis );
      if (mVisitor != null)
         mVisitor.handleHeaderInfo( wasname );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   private void handle_init_ims_record( DataInputStream dis )
         throws SocketException, IOException
   {

      final String METHOD =
            "handle_init_ims_record(DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      if (mVisitor != null)
         mVisitor.handleRestartEvent();
      WasName wasname = new WasName();
      wasname.setAppServerType( dis.readByte() );
      wasname.setAppServerVersion( dis.readByte(), dis.readByte(), dis
            .readByte() );
      wasname.setOctigateId( dis.readUTF() );
      wasname.setAdminServerName( dis.readUTF() );
      wasname.setAppServerName( dis.readUTF() );
      // For IMS probes, the node name is the same as the admin server name
      wasname.setNodeName( wasname.getAdminServerName() );
      wasname.setAdminServerPort( dis.readInt() );
      wasname.setPlatformType( mPlatform );
      mWasName = wasname;
      StringBuffer buff = new StringBuffer();
      buff.append( wasname.getAppServerType() ).append( "|" ).append(
            wasname.getAppServerVersion() ).append( "|" );
      buff.append( wasname.getOctigateId() ).append( "|" ).append(
            wasname.getAdminServerName() ).append( "|" ).append(
            wasname.getAppServerName() ).append( "|" ).append(
            wasname.getAppServerType() ).append( "|" ).append(
            wasname.getPlatformType() ).append( "|" );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
               "protocol check:" + "handle_init_ims_record " + buff );
      // The end marker is verified before the header is handed to the visitor.
      readEndOfRecord( (byte) 106, dis );
      if (mVisitor != null)
         mVisitor.handleHeaderInfo( wasname );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   final void readEndOfRecord( byte recordtype, DataInputStream dis )
         throws SocketException, IOException
   {
      final String METHOD =
            "readEndOfRecord(byte recordtype, DataInputStream dis)";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      // Every header record ends with two marker bytes. Reading them here catches a field-count
      // mismatch right after the record, instead of letting later records be parsed from the wrong
      // offset.
      byte eop0 = dis.readByte();
      byte eop1 = dis.readByte();
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
               "protocol check: eop " + eop0 + "|" + eop1 );
      if (eop0 == (byte) 127 && eop1 == (byte) 127)
      {
         if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
            TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
         return;
      }
      // anything other than the 127/127 end marker means the record data
      // is not in the expected format
      SocketException se = new SocketException( "Unexpected data format "
            + "for record " + getRecordTypeString( recordtype )
            + ":: EOP0 = " + eop0 + " EOP1 = " + eop1 + " . " );
      // The stack trace is refilled so that it points at this check.
      se.fillInStackTrace();
      throw se;
   }

   final void readSamplingRateRecord( DataInputStream dis )
         throws SocketException, IOException
   {
      final String METHOD =
            "readSamplingRateRecord(DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      // read the sampling rates.
      double l1 = (dis.readInt() / 100);
      double l2 = (dis.readInt() / 100);
      double l3 = (dis.readInt() / 100);
      double def = (dis.readInt() / 100);
      byte ud = dis.readByte();
      boolean useDefault = false;
      // Only the exact byte value 1 turns on the default rate. Any other value leaves it off.
      if (ud == 1)
         useDefault = true;
      ProbeSamplingRate samplingRate = new ProbeSamplingRate( l1, l2, l3,
            def, useDefault );
      if (mVisitor != null)
         mVisitor.handleSamplingRateEvent( samplingRate );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "L1: L2: L3: def " + l1
               + ":" + l2 + ":" + l3 + ":" + def );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   final void readClassLoad( DataInputStream dis ) throws SocketException,
         IOException
   {
      final String METHOD = "readClassLoad( DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      int seqNo = dis.readInt();
      // The sequence number is read before the class name because it comes first in the stream.
      // The byte argument only tags the record type.
      verifySequenceNumber( seqNo, (byte) 1 );
      String classname = dis.readUTF();
      int num_method = dis.readInt();
      // A zero or negative method count runs no iterations. Each method is sent to the visitor as
      // a separate event, all sharing this class name.
      for (int j = num_method; j > 0; j--)
      {
         int methodId = dis.readInt();
         String methodname = dis.readUTF();
         String methodsig = dis.readUTF();
         if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
            TRC_LOGGER.log(
                  LogLevel.DEBUG_MIN,
                  this,
                  METHOD,
                  "Handling ClassLoad event " + "MethodID =" + methodId
                        + " ClassName = " + classname + " methodName = "
                        + methodname + " sig = " + methodsig );
         MethodDetail md = new MethodDetail( methodId, classname, methodname,
               methodsig );
         if (mVisitor != null)
            mVisitor.handleClassLoadEvent( md );
      }
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   final void readClassUnLoad( DataInputStream dis ) throws SocketException,
         IOException
   {
      final String METHOD = "readClassUnLoad( DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      int seqNo = dis.readInt();
      // Class unload records share the same sequence counter as class loads.
      verifySequenceNumber( seqNo, (byte) 12 );
      // skip an unused int field
      dis.readInt();
      // This is the number of unloaded methods that follow
      int num_method = dis.readInt();
      // by using an arraylist we will create an object that has an internal
      // array the size of num_method (limited to the method ids the stream
      // currently holds) as to reduce the need to resize the internal
      // structure.
      ArrayList methodList = new ArrayList( Math.max( 0, Math.min(
            num_method, dis.available() / 4 ) ) );
      // A zero or negative count reads nothing, and together with the num_method > 0 check below,
      // no unload event is sent.
      for (int j = num_method; j > 0; j--)
      {
         int methodId = dis.readInt();
         if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                  "Handling ClassUnLoad event " + "MethodID =" + methodId );
         methodList.add( new Integer( methodId ) );
      }
      if (mVisitor != null && num_method > 0)
         mVisitor.handleClassUnLoadEvent( new ClassUnLoadRecord( methodList ) );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   final void verifySequenceNumber( int seqNo, byte record_type )
   {
      final String METHOD =
            "verifySequenceNumber(int seqNo, byte record_type )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      if (classLoadEventSeq == -1)
      {
         classLoadEventSeq = seqNo;
      }
      else
      {
         if (seqNo == (classLoadEventSeq + 1))
         {
            classLoadEventSeq = seqNo;
         }
         else
         {
            classLoadEventSeq = seqNo;
         }
      }
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   final void readTraceRequest( DataInputStream dis ) throws IOException,
         SocketException
   {
      final String METHOD = "readTraceRequest(DataInputStream dis)";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      // The probe time arrives as seconds plus microseconds.
      int wall_sec = dis.readInt();
      int wall_usec = dis.readInt();
      String description = dis.readUTF();
      byte probe_level = dis.readByte();
      StringBuffer buff = new StringBuffer();
      buff.append( "Trace Request  received in PS at" + new Date() );
      buff.append( ";\n...............Trace Details Start................." );
      // mWasName is set only by one of the init records. If a trace request arrives before any
      // header, this dereference throws a NullPointerException.
      buff.append( ";\n      From Probe :" + mWasName.getOctigateId() );
      buff.append( ";\n      Probe Time :"
            + new Date( ((wall_sec * 1000L) + (wall_usec / 1000L)) ) );
      buff.append( ";\n      Description:" + description + "." );
      buff.append( ";\n...............Trace Details End................." );
      if (TRC_LOGGER.isLogging( LogLevel.INFO ))
      {
         TRC_LOGGER.log( LogLevel.INFO, this, METHOD, buff.toString() );
      }
      TraceRecord traceRecord = new TraceRecord( wall_sec, wall_usec,
            description, probe_level );
      traceRecord.setProbeID( mWasName.getOctigateId() );
      // This component's id is appended to the record's traversed path before it is passed on.
      traceRecord.addToTraversedPath( Configurator.getInstance()
            .getComponentId() );
      if (mVisitor != null)
         mVisitor.handleTraceRecordEvent( traceRecord );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   final void readHeartBeatRecord( DataInputStream dis ) throws IOException,
         SocketException
   {
      final String METHOD = "readHeartBeatRecord(DataInputStream dis)";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      // The heartbeat payload is read and discarded. This keeps the stream positioned at the start
      // of the next record.
      dis.readUTF();
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   final void readDroppedRecord( DataInputStream dis ) throws IOException,
         SocketException
   {
      final String METHOD = "readDroppedRecord(DataInputStream dis)";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      DroppedRecord record = new DroppedRecord();
      // The seven ints must be read in this order to match the stream layout.
      record.threadId = dis.readInt();
      record.dropped_request_starts = dis.readInt();
      record.dropped_request_ends = dis.readInt();
      record.dropped_method_entries = dis.readInt();
      record.dropped_method_exits = dis.readInt();
      record.dropped_sql_starts = dis.readInt();
      record.dropped_sql_ends = dis.readInt();
      if (mVisitor != null)
         mVisitor.handleDroppedRecordEvent( record );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   final void readHTTPRequestStart( int request_type, short enterExit,
         DataInputStream dis ) throws IOException, SocketException
   {
      final String METHOD =
            "readHTTPRequestStart( int request_type, short enterExit, DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      int threadId = dis.readInt();
      // The field order below is the wire layout. The mod level byte comes after the four strings,
      // so it cannot be read earlier.
      byte stackDepth = dis.readByte();
      int wall_sec = dis.readInt();
      int wall_usec = dis.readInt();
      long cpu_nsec = dis.readLong();
      byte defaultmapping = dis.readByte();
      String requestName = dis.readUTF();
      String applicationName = dis.readUTF();
      String url = dis.readUTF();
      String userName = dis.readUTF();
      if (userName == null)
         userName = "";
      // When the default mapping flag is not exactly 1, the request name is taken from the URL
      // with any query string removed. For example, "/shop/cart?id=3" becomes "/shop/cart". The
      // application name is set to the same value, replacing what was read from the stream.
      if (defaultmapping != (byte) 1)
      {
         int index = url.indexOf( '?' );
         if (index != -1)
         {
            requestName = url.substring( 0, index );
         }
         else
         {
            requestName = url;
         }
         applicationName = requestName;
      }
      byte modLevel = dis.readByte();
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
      {
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
               + threadId + " REQUEST TYPE = " + request_type
               + " REQUEST NAME = " + requestName + " URL = " + url
               + " MOD LEVEL  = " + modLevel );
      }
      RequestLevelRecord rlr = new RequestLevelRecord();
      rlr.setRequestType( request_type );
      rlr.setEnterExit( enterExit );
      rlr.setThreadID( threadId );
      rlr.setStackDepth( stackDepth );
      rlr.setWallClock( wall_sec, wall_usec );
      rlr.setCpuClock( cpu_nsec );
      // The probe id comes from the current header, so an init record must have been read first.
      rlr.setOctigateID( mWasName.getOctigateId() );
      rlr.setRequestName( requestName );
      rlr.setApplicationName( applicationName );
      rlr.setURL( url );
      rlr.setUserName( userName );
      rlr.setModLevel( modLevel );
      // an entering request of type 1 whose URL contains ".jsp" is
      // recorded as a request of type 2.
      if (request_type == 1
            && enterExit == 1 && rlr.getURL() != null
            && rlr.getURL().length() > 0)
      {
         // The match is a plain substring check, so ".jsp" anywhere in the URL, including the
         // query, counts.
         int checkJsp = rlr.getURL().indexOf( ".jsp" );
         if (checkJsp != -1)
         {
            rlr.setRequestType( 2 );
         }
      }
      if (mVisitor != null)
         mVisitor.handleRequestLevelRecordEvent( rlr );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }
   
   final void readMQISRRecord( DataInputStream dis) throws IOException,
   SocketException {
		final String METHOD = "readMQISRRecord(DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			   TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		MQISRStat mqisrStat = new MQISRStat();
				
		mqisrStat.setQueueMgrName(dis.readUTF());
		mqisrStat.setQueueName(dis.readUTF());
		mqisrStat.setCollectionTime(dis.readLong());
		// Each stat entry takes 13 bytes: one byte, one int and one long. A zero or negative count
		// reads no entries.
		int types = dis.readInt();
		for(int i=0; i<types; i++) {
			byte byteValue = dis.readByte();
			int intValue = dis.readInt();
			long longValue = dis.readLong();
			mqisrStat.setStat(byteValue, intValue, longValue);
		}
		
		if (mVisitor != null) {
			mVisitor.handleMQISRStat(mqisrStat);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			   TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
}
