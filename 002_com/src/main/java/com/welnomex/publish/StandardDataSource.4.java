package com.welnomex.publish;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

/**
 *  Handles simple cases of reading from the publish stream
 *  and handing the event objects to our visitor.
 */
public class StandardDataSource implements com.welnomex.publish.IProbeDataSource
{
    private static final IExtendedLogger MSG_LOGGER  = LogUtil.getMessageLogger(
    "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER  = LogUtil.getTraceLogger("CYN.trc.publishserver");

	private IPsVisitor mVisitor;

	private WasName mWasName;

    /**
     *  Read a Dropped Records record and pass it to the visitor.
     */
    final void readDroppedRecord( DataInputStream dis ) throws IOException, SocketException
    {
        String METHOD = "readDroppedRecord(DataInputStream dis)";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        DroppedRecord record = new DroppedRecord();

        record.threadId = dis.readInt();
        record.dropped_request_starts = dis.readInt();
        record.dropped_request_ends = dis.readInt();
        record.dropped_method_entries = dis.readInt();
        record.dropped_method_exits = dis.readInt();
        record.dropped_sql_starts = dis.readInt();
        record.dropped_sql_ends = dis.readInt();

        // With no visitor, the record is still read in full so the stream stays positioned at the
        // next record. It is then discarded.
        if (mVisitor != null) {
            mVisitor.handleDroppedRecordEvent(record);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }    

    /**
	 *  Read a generic request in/out record and pass it to the visitor.
	 */
	final void readGenericRequestStart( int request_type, short enterExit, DataInputStream dis )
                throws IOException, SocketException
	{
        String METHOD = "readGenericRequestStart";
 
        // The generic start layout is: subtype byte, thread int, depth byte, seconds int,
        // microseconds int, CPU long, context count byte, the context strings, then the mod level
        // byte.
        byte eventSubType = dis.readByte();

        RequestLevelRecord rlr =
                new RequestLevelRecord();
        rlr.setRequestType(eventSubType);
        rlr.setEnterExit(enterExit);
        rlr.setGenericRequestType();

        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        // This is a signed byte, so a count above 127 arrives negative and the loop below reads no
        // strings at all.
        byte noOfContexts = dis.readByte();

        String context = null;

        StringBuffer contextData = new StringBuffer(100);
        boolean knownGenericRequestMetaData = true;
        // Every context string must be consumed even after the meta data is found to be unknown.
        // Stopping early would leave unread strings in the stream and break the next record.
        for (int i = 0; i < noOfContexts; i ++){
            context = dis.readUTF();
            // Once hasGenericRequestMetaData reports false, later strings are no longer added to
            // the record. They are still read and traced.
            if (knownGenericRequestMetaData) {
                rlr.addContextData(i, context);
                knownGenericRequestMetaData = rlr.hasGenericRequestMetaData();
            }
            contextData.append(context + " ; ");
        }
        // This only logs. The record is still sent to the visitor without a known meta data group.
        if (!knownGenericRequestMetaData) {
            // No known generic request meta data group was found for this request.
            if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
                MSG_LOGGER.message(LogLevel.ERROR, METHOD, "CYNP0089E", Integer.toString(rlr.getRequestType()));
            }
        }

        // The mod level follows the context strings on the wire, so it cannot be read earlier.
        byte modLevel = dis.readByte();

        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        // mWasName must be set before any request record is read, since it is dereferenced here
        // without a check.
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setModLevel(modLevel);

        if (mVisitor != null) {
            mVisitor.handleRequestLevelRecordEvent(rlr);
        }


        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

            TRC_LOGGER.log(LogLevel.DEBUG_MIN,
                     this,
                     METHOD,
                     "eventType " + eventSubType
                    + "entry " + " context strings " + contextData.toString() + " stack depth " + stackDepth);
        }

	}

    /**
     * Reads a generic request end record. It has the same layout as the start record but carries
     * no context strings.
     */
    final void readGenericRequestEnd( int request_type, short enterExit, DataInputStream dis ) throws IOException, SocketException
    {
        String METHOD = "readGenericRequestEnd";

        byte eventSubType = dis.readByte();
        
        RequestLevelRecord rlr =     new RequestLevelRecord();
        rlr.setRequestType(eventSubType);
        rlr.setEnterExit(enterExit);
        rlr.setGenericRequestType();

        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        // For end records the mod level comes directly after the CPU time.
        byte modLevel = dis.readByte();
        rlr.setThreadID( threadId );
        rlr.setStackDepth( stackDepth );
        rlr.setWallClock( wall_sec, wall_usec );
        rlr.setCpuClock( cpu_nsec );
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        if ( mVisitor != null )
            mVisitor.handleRequestLevelRecordEvent(rlr);


        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
        {
           TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "eventType " + eventSubType
                + "exit " + " stack depth " + stackDepth);
        }
	}
    
	// Read in a single chunk of http request information
	final void readHTTPRequestStart(int request_type,
	                                short enterExit,
	                                DataInputStream dis)
		throws IOException, SocketException
	{
		final String METHOD = "readHTTPRequestStart( int request_type, short enterExit, DataInputStream dis )";

           if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
              TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                            this,
                            METHOD);
           }

                int threadId = dis.readInt();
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

                // Any flag value other than 1 replaces the received request and application names
                // with the URL minus its query. For example, "/shop/cart?id=7" gives "/shop/cart"
                // for both names. A URL with no '?' is used whole.
                if (defaultmapping != 1) {
                       int index = url.indexOf('?');
                       if (index != -1)
                          requestName = url.substring(0,index);
                       else
                          requestName = url;
                       applicationName = requestName;
                }
                // The mod level is read after the mapping step. The mapping only rewrites values
                // already read, so it does not change stream position.
                byte modLevel = dis.readByte();

                if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
                   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                          "THREADID = " + threadId +
							 " REQUEST TYPE = " + request_type +
                             " REQUEST NAME = " + requestName +
							 " URL = " + url +
							" MOD LEVEL  = " + modLevel
                         );
                }

                RequestLevelRecord rlr = new RequestLevelRecord();
                rlr.setRequestType( request_type );
                rlr.setEnterExit(enterExit);
                rlr.setThreadID( threadId );
                rlr.setStackDepth( stackDepth );
                rlr.setWallClock( wall_sec, wall_usec );
                rlr.setCpuClock( cpu_nsec );
                rlr.setOctigateID(this.mWasName.getOctigateId());
                rlr.setRequestName( requestName );
                rlr.setApplicationName( applicationName );
                rlr.setURL( url );
                rlr.setUserName( userName );
                rlr.setModLevel(modLevel);

           // An entry of request type 1 whose URL names a .jsp is reported as request type 2
           if ((request_type == 1) &&
                (enterExit == 1) &&
                (rlr.getURL() != null) && (rlr.getURL().length() > 0)) {
              // Any occurrence of ".jsp" matches, including one in the query string, e.g.
              // "/a?x=b.jsp". Only entries (enterExit 1) of type 1 are retyped, so the matching
              // exit keeps type 1.
              int checkJsp = rlr.getURL().indexOf(".jsp");
              if (checkJsp != -1) rlr.setRequestType(2);
           }
           
                // The retyping above must happen before this call, because the visitor receives
                // the record as it stands.
                if ( mVisitor != null ) {
                        mVisitor.handleRequestLevelRecordEvent(rlr);
                }

           if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
              TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                              this,
                              METHOD);
           }

	}
    
    // Read in a single chunk of MQI SR information
    final void readMQISRRecord( DataInputStream dis ) throws IOException, SocketException
    {
        String METHOD = "readMQISRRecord(DataInputStream dis)";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        MQISRStat stat = new MQISRStat();
        
        stat.setQueueMgrName(dis.readUTF());
        stat.setQueueName(dis.readUTF());
        stat.setCollectionTime(dis.readLong());

        // This is a signed count. A zero or negative value reads no entries. Each entry takes 13
        // bytes: a byte key, an int and a long.
        int types = dis.readInt();
        
        for (int i = 0; i < types; i++) {
            byte byteValue = dis.readByte();
            int intValue = dis.readInt();
            long longValue = dis.readLong();
            stat.setStat(byteValue, intValue, longValue);
        }        
        
        if ( mVisitor != null ) {
            mVisitor.handleMQISRStat( stat );
        }
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }        
    }
    
    // Read in a single chunk of CTG SR information
    final void readCTGSRRecord( DataInputStream dis ) throws IOException, SocketException
    {
        String METHOD = "readCTGSRRecord(DataInputStream dis)";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        CTGSRStat stat = new CTGSRStat();
        
        // Layout: three UTF strings, collection time long, count int, average time long. This
        // order is fixed by the writer.
        stat.setGateWayName(dis.readUTF());        
        stat.setServerName(dis.readUTF());        
        stat.setProgramName(dis.readUTF());        
        stat.setCollectionTime(dis.readLong());        
        stat.setCount(dis.readInt());        
        stat.setAvgTime(dis.readLong());        
        
        if ( mVisitor != null ) {
            mVisitor.handleCTGSRStat( stat );
        }
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }            
    }

	// Read in a single chunk of request information and pass it to the visitor
	final void readRequestStart( int request_type,
	                                short enterExit,
									DataInputStream dis )
		throws IOException, SocketException
	{
		final String METHOD = "readRequestStart( int request_type, short enterExit, DataInputStream dis )";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
		{
           TRC_LOGGER.log(LogLevel.DEBUG_MIN,
							 this, METHOD, "(TYPE : " + request_type + ")");
        }

        {
			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();
			int wall_sec = dis.readInt();
			int wall_usec = dis.readInt();
			long cpu_nsec = dis.readLong();
			byte defaultmapping = dis.readByte();
			String requestName = dis.readUTF();
			String applicationName = dis.readUTF();
			String url = dis.readUTF();
			// Same URL-based naming as the HTTP path. For example, "/x?q" gives "/x" as both
			// request and application name.
			if (defaultmapping != 1) {
			   	   int index = url.indexOf('?');
			   	   if (index != -1)
			   	      requestName = url.substring(0,index);
			   	   else
			   	      requestName = url;
			   	   applicationName = requestName;
			   	}
			byte modLevel = dis.readByte();

			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
			{
				   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					   "THREADID = " + threadId +
						" REQUEST TYPE = " + request_type +
							" REQUEST NAME = " + requestName +
						" URL = " + url +
						" MOD LEVEL  = " + modLevel
						);
				}

			RequestLevelRecord rlr = new RequestLevelRecord();

			rlr.setRequestType( request_type );
			rlr.setEnterExit(enterExit);
			rlr.setThreadID( threadId );
			rlr.setStackDepth( stackDepth );
			rlr.setWallClock( wall_sec, wall_usec );
			rlr.setCpuClock( cpu_nsec );
			rlr.setOctigateID(this.mWasName.getOctigateId());
			rlr.setRequestName( requestName );
			rlr.setApplicationName( applicationName );
			rlr.setURL( url );
			rlr.setModLevel(modLevel);
			
			if ( mVisitor != null )
				mVisitor.handleRequestLevelRecordEvent(rlr);
        }

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

    /**
     * Reads a plain request end record: thread, depth, seconds, microseconds, CPU, then mod level.
     */
    final void readRequestEnd(  int request_type, short enterExit, DataInputStream dis ) throws IOException, SocketException
    {
		final String METHOD = "readRequestEnd( int request_type, short enterExit, DataInputStream dis)";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
        {
           TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "(TYPE : " + request_type + ")");
        }

        {
			RequestLevelRecord rlr =
				new RequestLevelRecord();

			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();
			int wall_sec = dis.readInt();
			int wall_usec = dis.readInt();
			long cpu_nsec = dis.readLong();
			byte modLevel = dis.readByte();
			rlr.setRequestType(request_type);
			rlr.setEnterExit(enterExit);
			rlr.setThreadID( threadId );
			rlr.setStackDepth( stackDepth );
			rlr.setWallClock( wall_sec, wall_usec );
			rlr.setCpuClock( cpu_nsec );
			rlr.setOctigateID( this.mWasName.getOctigateId());
			rlr.setModLevel(modLevel);

			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
			{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"THREADID = " + threadId +
							" REQUEST TYPE = " + request_type
					);
			}

			// Request type 46 is not passed on to the visitor
			if ( mVisitor != null && !( request_type == 46 ) )
				mVisitor.handleRequestLevelRecordEvent(rlr);
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
									"(TYPE : " + request_type + ")");
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
    }
    
    // Read in a single chunk of request information,
    // and map it to a generic in/out record type before it is passed to the visitor
    final void readRequestAndMapToGenericRequest(  int request_type, short enterExit, DataInputStream dis )
                throws IOException, SocketException
    {
		final String METHOD =
				"readRequestAndMapToGenericRequest( int request_type, short enterExit, DataInputStream dis)";

            if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                              this,
                              METHOD);
            }

                if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN,
							   this, METHOD, "(TYPE : " + request_type + ")"
							+ "( Protocol : " + getProtocolType() + ")");
                 }

                int threadId = dis.readInt();
                byte stackDepth = dis.readByte();
                int wall_sec = dis.readInt();
                int wall_usec = dis.readInt();
                long cpu_nsec = dis.readLong();

                RequestLevelRecord rlr = new RequestLevelRecord();

                rlr.setRequestType( request_type );
                rlr.setEnterExit(enterExit);
                rlr.setThreadID( threadId );
                rlr.setStackDepth( stackDepth );
                rlr.setWallClock( wall_sec, wall_usec );
                rlr.setCpuClock( cpu_nsec );
                rlr.setOctigateID(this.mWasName.getOctigateId());


        	    String context = null;

                StringBuffer contextData = new StringBuffer(100);
 

        // Number of context strings that follow depends on the protocol
        int contextLength = 0;

        // The number of strings read here must match what the writer sends for that protocol. A
        // wrong count shifts every later field, starting with the mod level.
        if (getProtocolType() == 109) {
           contextLength = 2;
           rlr.setGenericRequestType();
        } else if (getProtocolType() == 59) {
               contextLength = 1;
               rlr.setGenericRequestType();
        } else if (getProtocolType() == 60) {
               contextLength = 1;
               rlr.setGenericRequestType();
        } else if (getProtocolType() == 69) {
               contextLength = 1;
               rlr.setGenericRequestType();
        }
        if (rlr.isGenericRequestType()) {
          boolean knownGenericRequestMetaData = true;
          for (int i = 0; i < contextLength; i ++){
             context = dis.readUTF();
             if (knownGenericRequestMetaData) {
                if (getProtocolType() == 59) {
                   // Protocol 59 sends one string, which lands at index 2, so indexes 0 and 1 stay
                   // unset.
                   rlr.addContextData(i+2, context); // Leave the first two entries blank for protocol 59
                } else {
                   rlr.addContextData(i, context);
                }
                knownGenericRequestMetaData = rlr.hasGenericRequestMetaData();
             }
             contextData.append(context + " ; ");
          }
          // This only logs. The record is still passed on unless its type is 46.
          if (!knownGenericRequestMetaData) {
            // No known generic request meta data group was found for this request.
            if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
                MSG_LOGGER.message(LogLevel.ERROR, METHOD, "CYNP0089E", Integer.toString(rlr.getRequestType()));
            }
          }
        }
		// The mod level is read for all protocols, after any context strings.
		byte modLevel = dis.readByte();
        rlr.setModLevel(modLevel);


		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
		TRC_LOGGER.log(LogLevel.DEBUG_MIN,
						 this,METHOD,
							"THREADID = " + threadId +
							" REQUEST TYPE = " + request_type +
						" Context Data:" + contextData.toString()

						);
        }

    	// As in readRequestEnd, type 46 is consumed but not forwarded.
    	if (mVisitor != null && !( request_type == 46 ) )
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
		TRC_LOGGER.log(LogLevel.DEBUG_MIN,
							 this,METHOD,
									"(TYPE : " + request_type + ")"
							);
		}


            if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                              this,
                              METHOD);
            }
    }

	//Read in a single chunk of error request
	// and pass it to the visitor
	final void readRequestError( int request_type, DataInputStream dis )
		throws IOException, SocketException
	{
		final String METHOD =
				"readRequestError( int request_type, DataInputStream dis)";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

        {
			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();
			int wall_sec = dis.readInt();
			int wall_usec = dis.readInt();
			long cpu_nsec = dis.readLong();
			// Layout: thread, depth, seconds, microseconds, CPU, then mod level, the same as a
			// plain request end.
			byte modLevel = dis.readByte();

			RequestLevelRecord rlr = new RequestLevelRecord();

			rlr.setRequestType( request_type );
			rlr.setEnterExit( (short) 3 );
			rlr.setThreadID( threadId );
			rlr.setStackDepth( stackDepth );
			rlr.setWallClock( wall_sec, wall_usec );
			rlr.setCpuClock( cpu_nsec );
			rlr.setOctigateID(this.mWasName.getOctigateId());
			rlr.setModLevel(modLevel);

			if ( mVisitor != null )
				mVisitor.handleRequestErrorEvent(rlr);
        }

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
		{
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

}
