/*
 * Turns the byte stream from one connected probe into model records and hands them to a visitor.
 * processData starts a DataSourceReaderThread that copies socket chunks into a pipe, then parses
 * the other end of the pipe as packets: a zero header byte, a record count and an end marker,
 * followed by that many records, each made of a type byte, a body and its own two-byte end marker.
 * A switch on the type byte picks a read method, which consumes the body in wire order, fills a
 * RequestLevelRecord, AsyncMessageEvent, GCRecord or other model object, and passes it to mVisitor
 * when one is set. The state the readers share is mWasName for the octigate id, mVisitor, the
 * socket, the current record type kept as the protocol type, and the portal and common method-name
 * maps built from earlier records on the same connection. When parsing ends, the pipe is closed
 * and stopDataSource deactivates the traps, closes the socket and releases this instance.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TraceRecord;
import com.welnomex.pmi.CommandAgentProxyFactory;
import com.welnomex.publish.trap.PsGateway;
import com.welnomex.publish.trap.TrapManager;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 * Reads request level events from a data stream, builds a RequestLevelRecord
 * from each of them and passes the record to the visitor.
 */
// Reads the incoming probe data records and passes them on to the visitor.
/**
 * Holds the per-connection state of one probe: its platform code, socket, AppServer name and
 * visitor; which fields are set depends on the constructor used, so any getter may return null.
 * <p>
 * Responsible for getting the publisher records and
 * populating the records to memory by using the PSVisitors.
 * <p>
 *  Handles simple cases of reading from the publish stream
 *  and handing the event objects to our visitor.
 * <p>
 * Reads request-level records from a data stream, builds the matching record objects,
 * and passes them to the visitor when one is set.
 * <p>
 * Reads individual probe records from a data stream and passes them to the
 * visitor, and turns a record type code into its name.
 * <p>
 * Decodes probe events from a DataInputStream and hands each one to the visitor as a model record.
 * Every read method consumes its fields in the exact order the sender writes them. Reordering,
 * adding or dropping a read leaves the stream misaligned, so every later event on the connection
 * is decoded from the wrong bytes.
 */
public class StandardDataSource implements IProbeDataSource {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n" +
			"5724-L62\n\n" +
			"(C) Copyright Example Corp. 2005,2009 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
			"@(#)81   1.5   ppe.publish/src/java/com/welnomex/publish/StandardDataSource.java, am_ppe.publish, claret 12/31/04 01:14:49\n";

	private static Log cLog = new Log(StandardDataSource.class);

	/** Logger for common msg messages. */
	private static final IExtendedLogger MSG_LOGGER = LogUtil
			.getMessageLogger("CYN.msg.publishserver",
					"com.ibm.tivoli.publish.resource.LogMessages");
	/* Static fields */
	//constants
	/**
	 * Logger for common trace messages.
	 * <p>
	 * Shared trace logger. Every method checks the level before building a message, so the
	 * StringBuffer work is skipped when tracing is off.
	 * <p>
	 * Our logger
	 *
	 */
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.publishserver");

	public static final String ID="@(#)81   1.9.3.3   itcam.ms/ppe.publish/java/com/welnomex/publish/StandardDataSource.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 11/4/10 15:12:51\n";
    public static final String MAINT="@(#)PK76068";

	/**
	 * Byte codes for the probe's platform; mPlatform holds one of them, copied from the
	 * constructor argument or, in the four-argument constructor, from the init record's
	 * platform_id.
	 */
	static final byte ZOS		= 0;
	static final byte WINDOWS	= 1;
	static final byte AIX		= 2;
	static final byte LINUX		= 3;
	static final byte SUN		= 4;
	static final byte CICS		= 6;
	static final byte NUM_PLATFORMS = 6;
	static final byte OS400		= 7;

	/**
	 * Set only by the four-argument constructor; the constructors that take a platform byte leave
	 * it null.
	 */
	private ProtocolInitRecord	protocolInitRecord;
	// <byte> ---> <String>
	private HashMap portalMethods=new HashMap();
	// <int> ---> <String>
	private HashMap CommonMethods=new HashMap();


    private boolean REQ_TYPE_GPS_CICS_INVOKE = false;
    private boolean REQ_TYPE_GPS_CICS_RECEIVE = false;
	private boolean enableGPS=Configurator.getInstance().getPropertyBoolean("enableGPS", true);
	
	/**
	 * Holds the type byte of the record being parsed. processData stores each record's type here
	 * before it dispatches, and readGpsStart and readRequestAndMapToGenericRequest branch on it to
	 * decide which optional fields the body carries, so the value must be current when those
	 * readers run.
	 */
	private byte                _protocolType;

	// platform type of the connected probe
	private byte                mPlatform;

	// Visitor to get the probe records.. 
	//instance variables
	// visitor to decode & process records from the probe
	/**
	 * Receives each finished record. It may be null; the readers still consume the whole record
	 * from the stream and then drop the object.
	 * <p>
	 * May be null, in which case every reader consumes its record and then discards it.
	 * <p>
	 * May be null. Each read method then still consumes the whole event from the stream and drops
	 * the record, so the stream stays aligned.
	 * <p>
	 * Visitor that receives the request level records that are read.
	 */
	private IPsVisitor  mVisitor;
	// name of the connected server, used in the log messages
	// Holds the Probe Specific attributes. 
	/**
	 * Must be set before any read method runs. Every request reader dereferences it for the
	 * octigate ID, and a null here throws only after the record's bytes have been consumed.
	 * <p>
	 * Supplies the octigate id stamped on request-level and async message records; GC and method
	 * records do not use it.
	 * <p>
	 * Must be set before any event is read. Every method except the portal ones calls
	 * getOctigateId on it only after all the event's bytes are consumed. A null here throws after
	 * the stream has already moved past the event.
	 * <p>
	 * Server name that supplies the octigate id of the records.
	 */
	private WasName             mWasName;

	/**
	 * Connection to the probe. The reader thread's constructor reads its remote address and port
	 * to build socketKey, so it must be set, through the socket or four-argument constructor or
	 * setSocket, before processData runs; stopDataSource and finalize close it and then clear the
	 * reference.
	 */
	private Socket              mSocket;

	/**
	 * Obtain a platform instance
	 * @param platform
	 */
	public StandardDataSource(byte platform)
	{
		// Only the platform is set; the socket, visitor and WasName stay null, so setSocket and a
		// WasName from one of the handle_init methods are needed before processData can decode
		// request records.
		final String METHOD = "StandardDataSource( byte platform)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		mPlatform = platform;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

	} /* public StandardDataSource( byte platform ) */

	/**
	 * Obtain a platform instance
	 * @param platform
	 */


	public StandardDataSource(byte platform, IPsVisitor  visitor )
	{
		// Sets the platform and the visitor but leaves the socket and WasName null, so processData
		// cannot start its reader thread until a socket is supplied.
		final String METHOD = "StandardDataSource( byte platform, IPsVisitor visitor )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		mPlatform = platform;
		mVisitor = visitor ;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

	} /* public StandardDataSource( byte platform, IPsVisitor visitor ) */



	/**
	 * Obtain a platform instance
	 * @param platform
	 */


	public StandardDataSource(byte platform, Socket socket )
	{
		// Sets the platform and socket but no visitor or WasName; with a null visitor every reader
		// still consumes its record and then drops it.
		final String METHOD = "StandardDataSource( byte platform, Socket socket  )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		mPlatform = platform;
		mSocket = socket ;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

	} /* public StandardDataSource( byte platform, Socket socket ) */


	public StandardDataSource(ProtocolInitRecord record,Socket socket, InitRecordReader initrecord)
	{
		// Takes all connection state at once: the platform from the init record, the WasName and
		// visitor from the InitRecordReader. setPlatformType is called on the reader's WasName so
		// that it reports the same platform as this source. A null record, or a reader whose
		// getWasname returns null, throws NullPointerException here.
		final String METHOD = "StandardDataSource( ProtocolInitRecord record, Socket socket  )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		protocolInitRecord=record;
		mPlatform=record.platform_id;
		mSocket = socket ;
		mWasName=initrecord.getWasname();
		mWasName.setPlatformType(mPlatform);
		mVisitor=initrecord.getPsVisitor();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

	} /* public StandardDataSource( ProtocolInitRecord record, Socket socket, InitRecordReader initrecord ) */

	/**
	 *
	 * Set the protocol type version
	 * @param val
	 */
	public void setProtocolType(byte val)
	{
		// processData calls this with every record's type byte just before dispatching, so during
		// a read method the value names the record being read, not the packet.
		_protocolType=val;
	}

	/**
	 * Obtain the protocol type version
	 * @return		 _protocolType
	 */
	public byte getProtocolType()
	{
		return _protocolType;
	}



	/**
	 * Obtain the socket on which the connection is running.
	 * @return Socket the socket of the connection
	 */
	public Socket getSocket()
	{
		final String METHOD = "getSocket()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(  LogLevel.DEBUG_MID, this , METHOD  );

		return mSocket;

	} /* public Socket getSocket() */

	/**
	 * Set the socket for the request.
	 * @param socket socket to set for connection
	 */
	public void setSocket( Socket socket )
	{
		final String METHOD = "setSocket( Socket socket )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		mSocket = socket;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD );

	} /* public void setSocket( Socket socket ) */

	/**
	 * Obtain the name of the AppServer for this connection.
	 * @return WasName Identifies the AppServer for this connection.
	 */
	public WasName getWasName()
	{
		final String METHOD = "getWasName()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

		return mWasName;

	} /* public WasName getWasName() */


	/**
	 * Get information about this data source instance.
	 * @return String
	 */
	public String toString()
	{
		final String METHOD = "toString()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		// Builds one line such as "StandardDataSource:: Probe=<id> AppServer=<name> Connected to
		// <socket>"; each part appears only when its field is set, so an instance made with only a
		// platform returns just the prefix. createPSVisitor embeds this text in its queue name.
		StringBuffer buffer = new StringBuffer("StandardDataSource::");

		if (mWasName != null)
		{
			buffer.append(" Probe=");
			buffer.append(mWasName.getOctigateId());
			buffer.append(" AppServer=");
			buffer.append(mWasName.getAppServerName());
		}

		if (mSocket != null)
		{
			buffer.append(" Connected to ");
			buffer.append(mSocket.toString());
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

		return buffer.toString();
	} /* public String toString() */



	/* (non-Javadoc)
	 * @see com.welnomex.publish.IProbeDataSource#getPlatform()
	 */
	public byte getPlatform()
	{
		final String METHOD = "getPlatform()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

		return mPlatform;

	} /* public byte getPlatform() */


	public IPsVisitor getPsVisitor()
	{
		final String METHOD = "getPsVisitor()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

		return mVisitor;

	} /* public IPsVisitor getPsVisitor() */


	public void setPsVisitor(IPsVisitor visitor )
	{
		final String METHOD = "setPsVisitor( IPsVisitor visitor )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		// Null is accepted; stopDataSource and finalize pass null, and every read method checks
		// mVisitor on each record, so records read afterwards are consumed and dropped.
		mVisitor = visitor ;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

	} /* public void setPsVisitor( IPsVisitor visitor ) */


	// internal object to read from and publish data to.
	DataSourceReaderThread srthr = null;

	/**
	 * -1 means no class load event sequence number has been assigned yet.
	 * <p>
	 * Shared by class load and unload records, so their sequence numbers form one series.
	 */
	int classLoadEventSeq = -1;

	
	
	public void processData(InputStream input) throws IOException, SocketException
	{
    	// Runs on the caller's thread until the probe's stream ends or fails, and returns normally
    	// for the handled end-of-connection cases. It needs mSocket set, because the reader thread
    	// reads its address, and mWasName set, because most readers and every handler stamp or log
    	// the octigate id. Records reach the visitor one at a time, in wire order, on this thread.
    	final String METHOD = "processData( InputStream input )";        
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

        // The configured priority is applied to the parsing thread itself; any failure here, such
        // as a SecurityException or an out-of-range value rejected by setPriority, is swallowed
        // and the thread keeps its current priority.
        try 
        { 
           // allow this value to be configured.  Default to 5, but this can be changed
           int priority = Configurator.getInstance().
              getPropertyInt("com.welnomex.ps.datasource.threadpriority", 5);
           // Raises the priority by one so the parser runs one step above the reader thread, which
           // uses the configured value: the default 5 becomes 6, while a value already at
           // Thread.MAX_PRIORITY stays as it is.
           if(priority < Thread.MAX_PRIORITY) 
           { 
              ++priority; 
           }
           Thread.currentThread().setPriority(priority); 

           if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {             
              TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,
                             METHOD, "Setting the DataSource Thread priority to "+priority);
           }
          
		} 
        catch(Throwable ex) { /*Ignore if cannot set priority*/ }   
        
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Probe has been connected");
		}
		DataInputStream dis = null;
		// The cast requires the caller to pass a DataInputStream; anything else throws
		// ClassCastException before the pipe or the reader thread exist. Records are never parsed
		// from this stream directly: the reader thread copies it into po and everything below
		// reads dis.
		DataInputStream dataInput = (DataInputStream) input;
		
		// now setup the internal reader thread, which feeds the records
		// from the probe into the pipe read here
		PipedInputStream pi = new PipedInputStream();
		// dis reads the pipe's input end, so the parser only sees bytes after the reader thread
		// has written them.
		dis = new DataInputStream(pi);
		// Connects the output end to pi. A PipedInputStream created without a size has a 1024-byte
		// buffer, so the reader thread's writes block whenever the parser falls that far behind,
		// which keeps socket reading paced by parsing.
		PipedOutputStream po = new PipedOutputStream(pi);
		
		// The reader thread starts copying at once. Its constructor reads mSocket's address, so a
		// null socket throws NullPointerException here, outside the parsing try block, and the
		// exception reaches the caller.
		srthr = new DataSourceReaderThread(this, dataInput, po);
		srthr.start();

		// record_count is the packet's record count, record_type the type byte of each record
		// inside it, and recordtype the packet header byte.
		int record_count;
		byte record_type;
		byte recordtype;
		
		// processData consists of steps: 
		// 1. acquire the recordtype as first byte of the record and 
		// 2. retrieves and processes records concluded by the EndOfRecord marker
		// 3. The treatment of an individual record starts with retrieving recordtype 
		//    Based on that, it will fork off to parsing sub-procedure        
		try
		{
			// Each pass handles one packet. The loop has no exit condition of its own: it ends
			// only through an exception, normally EOFException once the reader thread has closed
			// the pipe and the buffered bytes are used up.
			while (true)
			{
				// read first byte of MFTrace Record.  This should always be an 0
				recordtype = dis.readByte();
				// A packet starts with header byte 0, then an int count and the two end-marker
				// bytes. Example: 00, 00 00 00 02, 7F 7F announces two records. Any other first
				// byte means the stream is out of step, so parsing stops with a SocketException
				// whose message contains neither closed nor reset text, which the SocketException
				// handler below rethrows.
				if (recordtype != 0)
				{
					if(MSG_LOGGER.isLogging(LogLevel.ERROR)) {			
						Object[] params = { getRecordTypeString((byte) 0),
								new Byte(recordtype),
								new Byte((byte) 0) };					
						MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0047E", params);
					}
					// The exception names the expected header type through getRecordTypeString,
					// which returns EVENT_PACKET_HEADER for 0.
					SocketException sec = new SocketException("Received wrong data for " + 
							getRecordTypeString((byte) 0)+ 
							" received record type " + recordtype + 
							"while expecting "+ 0);
					sec.fillInStackTrace();
					throw sec;
				}
				// read number of records that follow the protocol header
				record_count = dis.readInt();
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "protocol Check: header record " + recordtype + "|" + record_count);
				}

				// consume the end of the protocol header
				readEndOfRecord((byte) 0, dis);

				// Counts down from record_count; a count of zero or a negative count reads no
				// records and goes straight back to expecting a header byte. Example: a count of 3
				// reads three records, each checked for its own end marker, then expects byte 0
				// again.
				for (int i = record_count; i > 0; i--)
				{
					// following procedure simply retrieves the first byte of the next record
					// and then forks off
				    record_type = dis.readByte();
				    // Stored before dispatch because readGpsStart and
				    // readRequestAndMapToGenericRequest look at it to choose which optional fields
				    // to read; moving this below the switch would make them see the previous
				    // record's type.
				    setProtocolType(record_type);
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "RECORD " + i + " is TYPE " + record_type);
					}
					
					// Negative cases are type bytes of 128 and above read as signed bytes; for
					// example -126 is 130 unsigned. Most start types have a matching end type with
					// the same request type, the start reader getting enterExit 1 and
					// readRequestEnd enterExit 2; example: types 4 and 5 both carry request type
					// 1.
					switch (record_type)
					{
						// The negative pairs from -126 to -111 (except -116 and -115) carry portal
						// request types 48 to 54. Their starts turn a method id byte into a name
						// through the table that case -110 fills, and their ends all use
						// readRequestEnd.
						case -126:
						{
							readPortalNestedRequestStart(50, (short) 1, dis);
							break;
						}
						case -125:
						{
							readRequestEnd(50, (short) 2, dis);
							break;
						}
						case -124:
						{
							readPortalNestedRequestStart(51, (short) 1, dis);
							break;
						}
						case -123:
						{
							readRequestEnd(51, (short) 2, dis);
							break;
						}
						case -122:
						{
							readPortalNestedRequestStart(48, (short) 1, dis);
							break;
						}
						case -121:
						{
							readRequestEnd(48, (short) 2, dis);
							break;
						}
						case -120:
						{
							readPortalNestedRequestStart(49, (short) 1, dis);
							break;
						}
						case -119:
						{
							readRequestEnd(49, (short) 2, dis);
							break;
						}
						case -118:
						{
							readPortalNestedRequestStart(54, (short) 1, dis);
							break;
						}
						case -117:
						{
							readRequestEnd(54, (short) 2, dis);
							break;
						}
						case -116:
						{
							// Request type 47 has its own pair of readers: the start body carries
							// no name, and the end body carries the page name used for both
							// request and application name.
							readGatewayServletRequestStart(47, (short) 1, dis);
							break;
						}
						case -115:
						{
							readPortalRequestEnd(47, (short) 2, dis);
							break;
						}
						case -114:
						{
							readPortalNestedRequestStart(53, (short) 1, dis);
							break;
						}
						case -113:
						{
							readRequestEnd(53, (short) 2, dis);
							break;
						}
						case -112:
						{
							readPortalNestedRequestStart(52, (short) 1, dis);
							break;
						}
						case -111:
						{
							readRequestEnd(52, (short) 2, dis);
							break;
						}
						case -110:
						{
							// A constant record that only registers a portal method name for a
							// byte id; the nested-request starts above look the id up, so a start
							// that arrives before its constant record gets an empty request name.
							readPortalMethodConstantRecord(dis);
							break;
						}
						case -109:
						{
							readJDORequestStart(58, (short) 1, dis);
							break;
						}
						case -108:
						{
							readRequestEnd(58, (short) 2, dis);
							break;
						}
						case -106:
						{
							// -106 to -103 are common events for request types 56 and 57; their
							// start bodies contain custom data read by CommonRequestHelper, and
							// their ends use the shared end layout.
							readCommonEventStart(56, (short) 1, dis);
							break;
						}
						case -105:
						{
							readRequestEnd(56, (short) 2, dis);
							break;
						}
						case -104:
						{
							readCommonEventStart(57, (short) 1, dis);
							break;
						}
						case -103:
						{
							readRequestEnd(57, (short) 2, dis);
							break;
						}
						case -102:
						{
							// Same request type 24 as case 51, but because the stored protocol
							// type is -102 the reader also reads a gateway name; under type 51 no
							// gateway name is read, so the two type bytes have different body
							// layouts.
							readGpsStart(24, (short) 1, dis);
							break;
						}
						case -57:
						{
							// -57 to -52 are three start/end pairs for request types 59, 60 and
							// 61, all read with one layout: application name, request name and
							// URL.
							readWStartEvent(59, (short) 1, dis);
							break;
						}
						case -56:
						{
							readRequestEnd(59, (short) 2, dis);
							break;
						}
						case -55:
						{
							readWStartEvent(60, (short) 1, dis);
							break;
						}
						case -54:
						{
							readRequestEnd(60, (short) 2, dis);
							break;
						}
						case -53:
						{
							readWStartEvent(61, (short) 1, dis);
							break;
						}
						case -52:
						{
							readRequestEnd(61, (short) 2, dis);
							break;
						}
						case 1:
						{
							// Type 1 carries a whole class with its methods; readClassLoad sends
							// one class load event per method in it.
							readClassLoad(dis);
							break;
						}
						case 2:
						{
							// Types 2 and 3 share one reader; the argument 1 or 2 becomes the
							// MethodRecord's method type and is the only difference between them.
							readMethodEntryExit(1, dis);
							break;
						}
						case 3:
						{
							readMethodEntryExit(2, dis);
							break;
						}
						case 4:
						{
							readHTTPRequestStart(1, (short) 1, dis);
							break;
						}
						case 5:
						{
							readRequestEnd(1, (short) 2, dis);
							break;
						}
						case 6:
						{
							// Types 6/7, 15/16, 17/18, 112/113 and 114/115 all use the generic
							// request layout, with request types 3, 9, 10, 29 and 42 respectively.
							readRequestStart(3, (short) 1, dis);
							break;
						}
						case 7:
						{
							readRequestEnd(3, (short) 2, dis);
							break;
						}
						case 8:
						{
							readTraceRequest(dis);
							break;
						}
						case 9:
						{
							// SQL pairs 9/10 and 42/43 share readers with request types 5 and 21;
							// the start body puts the mod level before the data source name and
							// SQL text.
							readSQLStartRequest(5, (short) 1, dis);
							break;
						}
						case 10:
						{
							readSQLEndRequest(5, (short) 2, dis);
							break;
						}
						case 11:
						{
							// A dropped-record report carries counts only and is passed to the
							// visitor as a DroppedRecord.
							readDroppedRecord(dis);
							break;
						}
						case 12:
						{
						    readClassUnLoad(dis);
							break;
						}  
						case 13:
						{
						    // GC start and end pass only enterExit, since GCRecord carries no
						    // request type.
						    readGCStartRecord((short) 1, dis);
							break;
						}
						case 14:
						{
						    readGCEndRecord((short) 2, dis);
							break;
						}
						case 15:
						{
							readRequestStart(9, (short) 1, dis);
							break;
						}
						case 16:
						{
							readRequestEnd(9, (short) 2, dis);
							break;
						}
						case 17:
						{ 
							readRequestStart(10, (short) 1, dis);
							break;
						}
						case 18:
						{
							readRequestEnd(10, (short) 2, dis);
							break;
						}
						case 19:
						{
							readCICSRequestStart(11, (short) 1, dis);
							break;
						}
						case 20:
						{
							readRequestEnd(11, (short) 2, dis);
							break;
						}
						case 21:
						{
							readCICSMQIRequestStart(12, (short) 1, dis);
							break;
						}
						case 22:
						{
							readRequestEnd(12, (short) 2, dis);
							break;
						}
						case 23:
						{
							readCICSEXECRequestStart(13, (short) 1, dis);
							break;
						}
						case 24:
						{
							readRequestEnd(13, (short) 2, dis);
							break;
						}
						case 25:
						{
							// Types 25 to 32 are four JMS start/end pairs for request types 14 to
							// 17; only 14 and 15 carry a selector in the start body, and every end
							// uses readRequestEnd.
							readJMSRequestStart(14, (short) 1, dis);
							break;
						}
						case 26:
						{
							readRequestEnd(14, (short) 2, dis);
							break;
						}
						case 27:
						{
							readJMSRequestStart(15, (short) 1, dis);
							break;
						}
						case 28:
						{
							readRequestEnd(15, (short) 2, dis);
							break;
						}
						case 29:
						{
							readJMSRequestStart(16, (short) 1, dis);
							break;
						}
						case 30:
						{
							readRequestEnd(16, (short) 2, dis);
							break;
						}
						case 31:
						{
							readJMSRequestStart(17, (short) 1, dis);
							break;
						}
						case 32:
						{
							readRequestEnd(17, (short) 2, dis);
							break;
						}
						case 33:
						{
							// JNDI and JavaMail starts, like SQL starts, put the mod level before
							// their two strings.
							readJNDIStartRequest(18, (short) 1, dis);
							break;
						}
						case 34:
						{
							readRequestEnd(18, (short) 2, dis);
							break;
						}
						case 35:
						{
							readJavaMailStartRequest(19, (short) 1, dis);
							break;
						}
						case 36:
						{
							readRequestEnd(19, (short) 2, dis);
							break;
						}
						case 37:
						{
							readJCARequestStart(20, (short) 1, dis);
							break;
						}
						case 38:
						{
							readRequestEnd(20, (short) 2, dis);
							break;
						}
						case 39:
						{
							// The sampling-rate record changes no state here; it is converted and
							// handed to the visitor.
							readSamplingRateRecord(dis);
							break;
						}
						case 40:
						{
							// Types 40 and 41 are statistics records, not request events, and go
							// to their own visitor handlers.
							readCTGSRRecord(dis);
							break;
						}
						case 41:
						{
							readMQISRRecord(dis);
							break;
						}
						case 42:
						{
							readSQLStartRequest(21, (short) 1, dis);
							break;
						}
						case 43:
						{
							readSQLEndRequest(21, (short) 2, dis);
							break;						
						}
						case 44:
						{
							// A heartbeat has a single string body that is read and discarded, so
							// it produces no visitor call.
							readHeartBeatRecord(dis);
							break;
						}
						case 46:
						{
							// Types 46 to 48, 61 and 62 all use readPortalAuthAc; the argument
							// becomes the record type of the PortalAuthAcRecord, so one body
							// layout reports five record types (12, 13, 14, 1 and 2).
							readPortalAuthAc(12, dis);
							break;
						}
						case 47:
						{
							readPortalAuthAc(13, dis);
							break;
						}
						case 48:
						{
							readPortalAuthAc(14, dis);
							break;
                        }
						case 50:
						{
							// Type 50 uses the shared end layout but is reported as an error event
							// with enterExit 3.
							readRequestError(1, dis);
							break;
						}
						case 51:
						{
							// 51 to 54 are GPS start/end pairs for request types 24 and 25; 55 to
							// 58 are GPS MQ pairs for 26 and 27, with their own end reader.
							readGpsStart(24, (short) 1, dis);
							break;
						}
						case 52:
						{
                            readRequestEnd(24, (short) 2, dis);
                            break;
						}
						case 53:
						{
							readGpsStart(25, (short) 1, dis);
	                        break;
						}
						case 54:
						{
							readRequestEnd(25, (short) 2, dis);
                            break;
						}
						case 55:
						{
							readGpsMQRequestStart(26, (short) 1, dis);
	                        break;
						}
						case 56:
						{
							readGpsMQRequestEnd(26, (short) 2, dis);
                            break;
						}
						case 57:
						{
							readGpsMQRequestStart(27, (short) 1, dis);
	                        break;
						}
						case 58:
						{
						    readGpsMQRequestEnd(27, (short) 2, dis);
							break;
						}
						case 59:
						{
                    		// 59, 60 and 69 go through readRequestAndMapToGenericRequest as exits
                    		// (enterExit 2); 109 uses the same reader as an entry with request
                    		// type 13, so 109 and 59 form one pair whose context counts differ,
                    		// two strings on entry and one on exit.
                    		readRequestAndMapToGenericRequest(13, (short) 2, dis);
							break;
						}
						case 60:
						{
							readRequestAndMapToGenericRequest(12, (short) 2, dis);
                            break;
						}
						case 61:
						{
                            readPortalAuthAc(1, dis);
							break;
						}
						case 62:
						{
                            readPortalAuthAc(2, dis);
                            break;
						}
						case 63:
						{
                            readPortalCredentialVault(1, dis);
                            break;
						}
						case 64:
						{
                            readPortalContentAccess(1, dis);
                            break;
						}
						case 65:
						{
                            // Portal page (65/66) and portlet (67/68) starts have the same body
                            // layout; their ends use readRequestEnd.
                            readPortalPageStartEvent(22, (short) 1, dis);
                            break;
						}
						case 66:
						{
							readRequestEnd(22, (short) 2, dis);
							break;
						}
						case 67:
						{
                            readPortalPortletStartEvent(23, (short) 1, dis);
                            break;
						}
						case 68:
						{
                            readRequestEnd(23, (short) 2, dis);
                            break;
						}
						case 69:
						{
                            readRequestAndMapToGenericRequest(21, (short) 2, dis);
                            break;
						}
						case 71:
						{
							// 71 to 78 are IMS GPS starts for request types 24 to 27, where 75 and
							// 77 add a queue name and get type; every end uses
							// readGpsIMSRequestEnd, whose thread id is a string.
							readGpsIMSStart(24, (short) 1, dis);
                            break;
						}
						case 72:
						{
							readGpsIMSRequestEnd(24, (short) 2, dis);
							break;
						}
						case 73:
						{
							readGpsIMSStart(25, (short) 1, dis);
							break;
						}
						case 74:
						{
							readGpsIMSRequestEnd(25, (short) 2, dis);
							break;
						}
						case 75:
						{
							readGpsIMSMqStart(26, (short) 1, dis);
							break;
						}
						case 76:
						{
							readGpsIMSRequestEnd(26, (short) 2, dis);
							break;
						}
						case 77:
						{
							readGpsIMSMqStart(27, (short) 1, dis);
							break;
						}
						case 78:
						{
							readGpsIMSRequestEnd(27, (short) 2, dis);
							break;
						}
						case 80:
						{
							// 80 to 89 are before/after pairs of IMS async events; the second type
							// of each pair (81, 83, 85, 87, 89) passes the odd request type, which
							// makes the reader consume one extra trailing field such as an error
							// key, status code or return code.
							readTerminalReceiveEvent(30, dis);
                            break;
						}
						case 81:
						{
							readTerminalReceiveEvent(31, dis);
							break;
						}
						case 82:
						{
							readLinkReceiveEvent(32, dis);
                            break;
						}
						case 83:
						{
							readLinkReceiveEvent(33, dis);
							break;
						}
						case 84:
						{
							readProgramRouteEvent(34, dis);
                            break;
						}
						case 85:
						{
							readProgramRouteEvent(35, dis);
							break;
						}
						case 86:
						{
							readOTMAInputEditEvent(36, dis);
                            break;
						}
						case 87:
						{
							readOTMAInputEditEvent(37, dis);
							break;
						}
						case 88:
						{
							readOTMAOutputEditEvent(38, dis);
                            break;
						}
						case 89:
						{
							readOTMAOutputEditEvent(39, dis);
                            break;
						}
						case 90:
						{
							// Transaction start and end both read a string thread id and a
							// length-prefixed byte segment.
							readTransactionStartRequest(40, (short) 1, dis);
                            break;
						}
						case 91:
						{
							readTransactionEndRequest(40, (short) 2, dis);
                            break;
						}
						case 92:
						{
							// IMS GPS connect records use request type 10 with a string thread id
							// stored as the message id.
							readIMSGpsConnectStart(10, (short) 1, dis);
							break;
						}
						case 93:
						{
							readIMSGpsConnectEnd(10, (short) 2, dis);
							break;
						}
						case 99:
						{
							// Generic start and end pass request type 99, but both readers take
							// the record's type from the sub type byte in the body instead.
							readGenericRequestStart(99, (short) 1, dis);
                            break;
						}
						case 100:
						{
							readGenericRequestEnd(99, (short) 2, dis);
							break;
						}
						case 108:
						{
							// The readers for type 108 take the record's type from the body's sub
							// type byte; the 103 passed here does not reach the record.
							readGenericExceptionRecord(103, dis);
							break;
						}
						case 109:
						{
	                    	readRequestAndMapToGenericRequest(13, (short) 1, dis);
							break;
						}
						case 110:
						{
	                    	// MQ pair 110/111 and IMS MQ pair 116/117 share request type 28; the
	                    	// IMS readers take a string message id where these take an int thread
	                    	// id.
	                    	readMQRequestStart(28, (short) 1, dis);
	                        break;
						}
						case 111:
						{
			               readMQRequestEnd(28, (short) 2, dis);
			               break;	
						}	
						case 112:
						{
		                    readRequestStart(29, (short) 1, dis);
		                    break;   
						}	
						case 113:
						{
		                    readRequestEnd(29, (short) 2, dis);
		                    break;						
						}
						case 114:
						{
		                    readRequestStart(42, (short) 1, dis);
		                    break;
						}
						case 115:
						{
		                    readRequestEnd(42, (short) 2, dis);
		                    break;		
						}
						case 116:
						{
	    	                // IMS MQ start reads a queue name and queue manager, like the MQ
	    	                // start, but does not trim the queue name.
	    	                readIMSMQRequestStart(28, (short) 1, dis);
		                    break;		
						}
						case 117:
						{
		                    readIMSMQRequestEnd(28, (short) 2, dis);
		                    break;
						}
						case 118:
						{
	                        // 118 to 123 are lock acquire, contend and release pairs for request
	                        // types 43 to 45; the contend start adds details of the lock owner.
	                        readLockAcquireStart(43, (short) 1, dis);
							break;	
						}
						case 119:
						{
	                        readRequestEnd(43, (short) 2, dis);
							break;	
						}
						case 120:
						{
	                        readLockContendStart(44, (short) 1, dis);
							break;	
						}
						case 121:
						{
	                        readRequestEnd(44, (short) 2, dis);
							break;	
						}
						case 122:
						{
	                        readLockReleaseStart(45, (short) 1, dis);
							break;								
						}
						case 123:
						{
	                        readRequestEnd(45, (short) 2, dis);
							break;	
						}
						case 124:
						{
	                        // The heap allocation start is read but reaches no visitor, and
	                        // readRequestEnd withholds request type 46, so 124/125 only consume
	                        // bytes and trace.
	                        readHeapAllocationStart(46, (short) 1, dis);
							break;	
						}
						case 125:
						{
	                        readRequestEnd(46, (short) 2, dis);
							break;	
						}
						// An unknown type byte is only traced and no body is read, so the
						// end-marker check that follows passes only if the record had an empty
						// body; otherwise it throws a SocketException that ends the connection.
						default:
		                    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,  			                    
			                    		"Unknown Record type Received: "+record_type);
		                    }
					}
					// should read to end of record
					readEndOfRecord(record_type, dis);

				}
			}
		}
		catch (EOFException eof)
		{
            // End of stream is the usual end of a connection: the reader thread has closed the
            // pipe and every buffered record has been parsed. It is logged at INFO and processData
            // returns normally after the finally block.
            Object[] params = { mWasName.getOctigateId() };
			
            if(MSG_LOGGER.isLogging(LogLevel.INFO)) {			
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, 
                		"CYNP0048E", mWasName.getOctigateId());
            }
		}
		catch (InterruptedIOException timedOut)
		{
			// A timed-out or interrupted read is logged as an error and, like end of stream, ends
			// parsing without rethrowing.
			Object[] params = { mWasName.getOctigateId() };
		
            if(MSG_LOGGER.isLogging(LogLevel.ERROR)) {			
        			MSG_LOGGER.message(LogLevel.ERROR,this,METHOD,
			                "CYNP0049E", mWasName.getOctigateId());
            }
		}
		catch (SocketException socketExc)
		{
			// Closed-socket and reset-by-peer messages are matched by substring, in either
			// capitalisation for closed, and logged at INFO. A SocketException with a null message
			// makes indexOf throw NullPointerException from this handler.
			String message = socketExc.getMessage();
			Object[] params = { mWasName.getOctigateId() };
			
			if (message.indexOf("Socket closed") != -1 || message.indexOf("socket closed") != -1)
            {
                if(MSG_LOGGER.isLogging(LogLevel.INFO)) {			
                        MSG_LOGGER.message(LogLevel.INFO, this, METHOD, 
                		        "CYNP0050I", mWasName.getOctigateId());
                }
			}
			else if (message.indexOf("Connection reset by peer") != -1)
			{
                if(MSG_LOGGER.isLogging(LogLevel.INFO)) {			
                    MSG_LOGGER.message(LogLevel.INFO, this, METHOD, 
            		        "CYNP0051I", mWasName.getOctigateId());
                }
			}
			else
			{
				// Any other SocketException, including the format errors thrown by the header
				// check and readEndOfRecord, propagates to the caller after the finally block
				// runs.
				throw socketExc;
			}
		}
		catch (IOException ioExc)
		{
			// Other IOExceptions are traced, reported as CYNP0048E without a level check, and
			// rethrown to the caller after the finally block.
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "processData( InputStream input )");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioExc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
			throw ioExc;
		}
		catch (Throwable t)
		{
			// Anything else, such as a RuntimeException from a read method or from the visitor, is
			// traced and reported but not rethrown, so processData returns as if the connection
			// had closed.
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
		}
        finally
        {
            // Closing po first makes the reader thread's next write throw IOException, which sends
            // it through its finally block and out of its loop; stopDataSource then closes the
            // socket, which unblocks a reader waiting in read if its stream comes from that
            // socket.
            try { po.close(); } catch (Throwable t) {}
            // Failures in the shutdown steps are swallowed so that the original exception, if any,
            // still reaches the caller.
            try { stopDataSource(); } catch (Throwable t) {}
        }


		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}//end if
	}	
	
	public void cleanup()
	{
		// Releases what is registered under this probe's octigate id; mWasName must be set. The
		// command agent removal is best effort, and a failing visitor exit is reported without
		// stopping the final release.
		final String METHOD = "cleanup()";

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}//end if
		
		try
		{
			// try to remove the CommandAgent if possible
			CommandAgentProxyFactory.getInstance().removeCommandAgent(getWasName().getOctigateId());
		}
		catch (Exception ex)
		{
		    // ignore
		}
		
		
		try
		{
			// The visitor gets its exit event only when one is still set; stopDataSource clears
			// it, so calling cleanup after stopDataSource skips this step.
			if ( mVisitor != null ) mVisitor.handleExitEvent();
		}
		catch ( Exception ex )
		{
		    if(MSG_LOGGER.isLogging(LogLevel.ERROR)) {		    	
				MSG_LOGGER.message(LogLevel.ERROR,this,METHOD,"CYNP0052E");
		    }
			
		}
		
		// Runs even when the earlier steps failed; with a null mWasName this dereference throws
		// NullPointerException out of cleanup, since it is outside any try block.
		PsVisitorFactory.releasePsVisitor(mWasName.getOctigateId());	
	}

    /** 
     * Deactivates the traps of the probe, drops the visitor, closes the socket
     * and releases this data source.
     */
    public void stopDataSource() {
        // Called from processData's finally block. Each step is independent: a failure in trap
        // deactivation is logged and does not keep the socket open. A null mWasName makes the trap
        // lookup throw NullPointerException, which is caught and logged like any other trap
        // failure.
        final String METHOD = "stopDataSource()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Deactivate the traps, otherwise they stay active.
        try {
            // The visitor registered for this probe's octigate id owns the gateway whose
            // TrapManager holds the traps; each link in the chain may be null, and a null at any
            // level simply skips deactivation.
            BasePsVisitor basePS = BasePsVisitor.getInstanceForServer(mWasName.getOctigateId());
            if (basePS != null) {
                PsGateway gway = basePS.getPsGateway();
                if (gway != null) {
                    TrapManager mgr = gway.getTrapManager();
                    if (mgr != null) {
                        mgr.inactivateAllTraps();
                    }
                }
            } else if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                    "Could not get the BasePsVisitor for : " + this.mWasName
                        + " cannot deactivate the Traps");
            }
        } catch (Exception ex) {
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                "Exception while deactivating the traps for :  " + this.mWasName);
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
        }

        // The visitor is cleared first; every read method checks mVisitor on each record, so any
        // later read drops its records instead of delivering them.
        setPsVisitor(null);

        if (getSocket() != null) {
            try {
                // setSocket(null) runs only when close succeeds; a failed close keeps the
                // reference and is only traced.
                getSocket().close();
                setSocket(null);
            } catch (Exception exc) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Error on socket force close "
                        + exc);
            }
        }

        // Hands this instance back to ProbeDataSourceFactory as the last step, after the socket
        // has been closed.
        ProbeDataSourceFactory.getInstance().releaseDataSource(this);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /** 
     * Drops the visitor and closes the socket.
     */
    public void finalize() {
        // Repeats the visitor and socket part of stopDataSource but leaves the traps and the
        // factory alone. After stopDataSource the socket reference is already null, so this finds
        // nothing to close.
        final String METHOD = "finalize()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        setPsVisitor(null);

        if (getSocket() != null) {
            try {
                getSocket().close();
                setSocket(null);
            } catch (Exception exc) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Error on socket force close "
                        + exc);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private void createPSVisitor(final byte init_record_type) {
        // Chooses the visitor from the init record type: 106 gets an AsyncPsVisitor, any other
        // type a StandardPsVisitor, wrapped in a QueuedPsVisitor when
        // welnomex.ps.dataSource.useQueue is true, which is the default.
        final String METHOD = "createPSVisitor(byte init_record_type)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        final Configurator configurator = Configurator.getInstance();
        final boolean queueDataSource = configurator.getPropertyBoolean(
            "welnomex.ps.dataSource.useQueue", true);

        // The type is compared against 106, the same byte handle_init_ims_record checks in its end
        // marker.
        if (init_record_type == (byte) 106) {
            // IMS probes use an asynchronous visitor
            setPsVisitor(new AsyncPsVisitor());
        } else { // non IMS
            if (queueDataSource == false) {
                setPsVisitor(new StandardPsVisitor());
            } else {
                final IPsVisitor delegVisitor = new StandardPsVisitor();

                // Each call creates a new queue and registers it with PSQueueManager; the name
                // embeds toString(), so it shows the probe and socket only if mWasName and mSocket
                // are already set.
                IQueue queue = PSQueueManager.getInstance().createNewQueue(
                    "PSVisitorQueue at DataSource " + toString(), 1);

                PSQueueManager.getInstance().addQueue(queue);
                
                // The queue's maximum size comes from welnomex.ps.dataSource.maxQueueLength,
                // default 1000000.
                int mMaxQueueLength = configurator.getPropertyInt(
                    "welnomex.ps.dataSource.maxQueueLength", 1000000);
                queue.setMaxAllowableSize(mMaxQueueLength);
                 
                // This local shadows the field of the same name; the field is only updated by the
                // setPsVisitor call that follows.
                final IPsVisitor mVisitor = new QueuedPsVisitor(queue, delegVisitor);

                setPsVisitor(mVisitor);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private void handle_init_j2ee_record(DataInputStream dis) throws java.net.SocketException,
        java.io.IOException {

        // Parses a J2EE init body in this order: server type, three version bytes, octigate id,
        // cluster name, admin server, app server, admin port. handleRestartEvent runs on the old
        // visitor before any field is read, and handleHeaderInfo only after the end marker is
        // verified, so a malformed header never reaches the visitor.
        final String METHOD = "handle_init_j2ee_record(DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // The restart event goes to whichever visitor is current, telling it before the new header
        // replaces the server identity.
        if (mVisitor != null) {
            mVisitor.handleRestartEvent();
        }

        WasName wasname = new WasName();

        wasname.setAppServerType(dis.readByte());// appServerType

        // Java evaluates arguments left to right, so the three version bytes are passed in stream
        // order.
        wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());// appServerVersion

        final String octigateId = dis.readUTF();
        wasname.setOctigateId(octigateId);

        final String clusterName = dis.readUTF();
        wasname.setClusterName(clusterName);

        final String adminServer = dis.readUTF();
        wasname.setAdminServerName(adminServer);

        final String appServerName = dis.readUTF();
        wasname.setAppServerName(appServerName);

        // the node name is taken from the admin server name
        wasname.setNodeName(wasname.getAdminServerName());


        final int adminServerPort = dis.readInt();
        wasname.setAdminServerPort(adminServerPort);

        wasname.setPlatformType(this.mPlatform);

        // mWasName is replaced before the end marker is checked, so even if that check throws, any
        // later records would carry the new octigate id.
        this.mWasName = wasname;

        // The end marker is checked against type 101, which getRecordTypeString names
        // INIT_J2EE_RECORD in the exception text.
        this.readEndOfRecord((byte) 101, dis);

        if (mVisitor != null) {
            mVisitor.handleHeaderInfo(wasname);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /** 
     * @param dis
     * @throws java.net.SocketException
     * @throws java.io.IOException
     */
    private void handle_init_standalone_record(DataInputStream dis)
        throws java.net.SocketException, java.io.IOException {
        // Same as the J2EE header except that there is no cluster name, the app server name comes
        // before the admin server name, and no node name is set; the end marker is checked as type
        // 107.
        final String METHOD = "handle_init_standalone_record(DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        if (mVisitor != null) {
            mVisitor.handleRestartEvent();
        }

        WasName wasname = new WasName();

        wasname.setAppServerType(dis.readByte());// appServerType

        wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());// appServerVersion

        final String octigateId = dis.readUTF();
        wasname.setOctigateId(octigateId);

        final String appServerName = dis.readUTF();
        wasname.setAppServerName(appServerName);

        final String adminServer = dis.readUTF();
        wasname.setAdminServerName(adminServer);

        final int adminServerPort = dis.readInt();
        wasname.setAdminServerPort(adminServerPort);

        wasname.setPlatformType(this.mPlatform);

        this.mWasName = wasname;

        this.readEndOfRecord((byte) 107, dis);

        if (mVisitor != null) {
            mVisitor.handleHeaderInfo(wasname);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /** 
     * CICS header record handler 
     * Same as for J2EE though
     */
    private void handle_init_cics_record(DataInputStream dis) throws java.net.SocketException,
        java.io.IOException {
        // Same layout as the J2EE header without the cluster name: admin server, then app server,
        // then port, with the node name copied from the admin server name. The end marker is
        // checked as type 102.
        final String METHOD = "handle_init_cics_record(DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        if (mVisitor != null) {
            mVisitor.handleRestartEvent();
        }

        WasName wasname = new WasName();

        wasname.setAppServerType(dis.readByte());// appServerType

        wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());// appServerVersion

        final String octigateId = dis.readUTF();
        wasname.setOctigateId(octigateId);

        final String adminServer = dis.readUTF();
        wasname.setAdminServerName(adminServer);

        final String appServerName = dis.readUTF();
        wasname.setAppServerName(appServerName);

        // the node name is taken from the admin server name
        wasname.setNodeName(wasname.getAdminServerName());

        final int adminServerPort = dis.readInt();
        wasname.setAdminServerPort(adminServerPort);

        wasname.setPlatformType(this.mPlatform);

        this.mWasName = wasname;

        // The trace line is built only at DEBUG_MIN and lists the header fields joined by bars.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StringBuffer buff = new StringBuffer();
            buff.append(wasname.getAppServerType()).append("|");
            buff.append(wasname.getAppServerVersion()).append("|");
            buff.append(wasname.getOctigateId()).append("|");
            buff.append(wasname.getAdminServerName()).append("|");
            buff.append(wasname.getAppServerName()).append("|");
            buff.append(wasname.getAppServerType()).append("|");
            buff.append(wasname.getPlatformType()).append("|");
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                "protocol check:handle_init_CICS_record "
                    + buff);
        }

        this.readEndOfRecord((byte) 102, dis);

        if (mVisitor != null) {
            mVisitor.handleHeaderInfo(wasname);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /** IMS header record handler. */
    private void handle_init_ims_record(DataInputStream dis) throws java.net.SocketException,
        java.io.IOException {
        // Byte for byte the same layout as the CICS header; only the trace text and the end-marker
        // type, 106, differ.
        final String METHOD = "handle_init_ims_record(DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        if (mVisitor != null) {
            mVisitor.handleRestartEvent();
        }

        WasName wasname = new WasName();

        wasname.setAppServerType(dis.readByte());// appServerType

        wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());// appServerVersion

        final String octigateId = dis.readUTF();
        wasname.setOctigateId(octigateId);

        final String adminServer = dis.readUTF();
        wasname.setAdminServerName(adminServer);

        final String appServerName = dis.readUTF();
        wasname.setAppServerName(appServerName);

        // the node name is taken from the admin server name
        wasname.setNodeName(wasname.getAdminServerName());

        final int adminServerPort = dis.readInt();
        wasname.setAdminServerPort(adminServerPort);

        wasname.setPlatformType(this.mPlatform);

        this.mWasName = wasname;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StringBuffer buff = new StringBuffer();
            buff.append(wasname.getAppServerType()).append("|");
            buff.append(wasname.getAppServerVersion()).append("|");
            buff.append(wasname.getOctigateId()).append("|");
            buff.append(wasname.getAdminServerName()).append("|");
            buff.append(wasname.getAppServerName()).append("|");
            buff.append(wasname.getAppServerType()).append("|");
            buff.append(wasname.getPlatformType()).append("|");
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                "protocol check:handle_init_ims_record "
                    + buff);
        }

        this.readEndOfRecord((byte) 106, dis);

        if (mVisitor != null) {
            mVisitor.handleHeaderInfo(wasname);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /** 
     * Reads the two end-of-record bytes; throws if they are not both 0x7F.
     *
     * @param recordtype
     * @param dis
     * @throws java.net.SocketException
     * @throws java.io.IOException
     */
    final void readEndOfRecord(byte recordtype, DataInputStream dis)
        throws java.net.SocketException, java.io.IOException {

        // Every packet header and record ends with two 0x7F bytes. This check is what exposes a
        // reader that consumed too many or too few bytes, since the marker then falls elsewhere in
        // the stream; the record type is passed only to name the record in the exception.
        final String METHOD = "readEndOfRecord(byte recordtype, DataInputStream dis)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Both bytes are read before comparing, so a failed check always consumes exactly two
        // bytes.
        final byte eop0 = dis.readByte();
        final byte eop1 = dis.readByte();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD,
                "protocol check: eop " + eop0 + "|" + eop1);

        // The record is accepted only when both bytes are 0x7F; a single matching byte is not
        // enough.
        if ((eop0 == (byte) 0x7F) && (eop1 == (byte) 0x7F)) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        } else {
            // The message contains neither closed nor reset text, so processData's SocketException
            // handler rethrows it and the connection ends.
            SocketException se = new SocketException("Unexpected data format for record "
                + getRecordTypeString(recordtype) + ":: EOP0 = " + eop0 + " EOP1 = " + eop1
                + " . ");

            se.fillInStackTrace();

            throw se;
        }
    }

    /** 
     * @param dis
     * @throws java.net.SocketException
     * @throws java.io.IOException
     */
    final void readSamplingRateRecord(DataInputStream dis) throws java.net.SocketException,
        java.io.IOException {
        final String METHOD = "readSamplingRateRecord(DataInputStream dis )";
        // This reader logs entry, the rate line and exit at INFO without checking the level first,
        // unlike the other readers.
        TRC_LOGGER.entry(LogLevel.INFO, this, METHOD);
        // All data are in hundredth of the actual value.
        final double l1 = dis.readInt() / 100.0;
        // Each rate arrives as an int in hundredths: 2550 becomes 25.5 and 5 becomes 0.05.
        final double l2 = dis.readInt() / 100.0;
        final double l3 = dis.readInt() / 100.0;
        final double def = dis.readInt() / 100.0;
        // Only the byte value 1 turns on useDefault; 0, 2 or any other value leaves it false.
        final byte ud = dis.readByte();

        boolean useDefault = false;
        if (ud == 1) {
            useDefault = true;
        }

        final ProbeSamplingRate samplingRate = new ProbeSamplingRate(l1, l2, l3, def, useDefault);

        if (mVisitor != null) {
            mVisitor.handleSamplingRateEvent(samplingRate);
        }
        TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
            " L1:" + l1 + " L2:" + l2 + " L3:" + l3 + " def:" + def + " useDefault:" + useDefault);

        TRC_LOGGER.exit(LogLevel.INFO, this, METHOD);
    }

    /** 
     * Class load record handler.
     *
     * @param dis
     */
    final void readClassLoad(DataInputStream dis) throws java.net.SocketException,
        java.io.IOException {
        // Layout: sequence int, class name, method count, then an id, name and signature per
        // method.
        final String METHOD = "readClassLoad( DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        final int seqNo = dis.readInt();

        // The sequence number is recorded before the class name is read, and class load and unload
        // share the same counter.
        verifySequenceNumber(seqNo, (byte) 1);

        final String classname = dis.readUTF();

        final int num_method = dis.readInt();

        // A count of zero or less reads no methods and sends nothing. Each method is sent as soon
        // as it is read, so a stream that fails part way through the list leaves the earlier
        // methods already delivered.
        for (int j = num_method; j > 0; j--) {
            final int methodId = dis.readInt();
            final String methodname = dis.readUTF();
            final String methodsig = dis.readUTF();

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                    "Handling ClassLoad event MethodID ="
                        + methodId + " ClassName = " + classname
                        + " methodName = " + methodname
                        + " sig = " + methodsig);
            }

            // Every MethodDetail repeats the class name, so the visitor can handle each method on
            // its own.
            final MethodDetail md = new MethodDetail(methodId, classname, methodname, methodsig);

            if (mVisitor != null) {
                mVisitor.handleClassLoadEvent(md);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /** 
     * Class unload record handler.
     *
     * @param dis
     */
    final void readClassUnLoad(DataInputStream dis) throws java.net.SocketException,
        java.io.IOException {
        // Layout: sequence int, one int that is read and dropped, method count, then one int id
        // per method.
        final String METHOD = "readClassUnLoad( DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        final int seqNo = dis.readInt();

        verifySequenceNumber(seqNo, (byte) 12);

        // skipped field
        dis.readInt();

        // A count of zero or less leaves methodList empty, and no unload event is sent.
        final int num_method = dis.readInt();

        ArrayList methodList = new ArrayList();

        for (int j = num_method; j > 0; j--) {
            final int methodId = dis.readInt();

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                    "Handling ClassUnLoad event MethodID ="
                        + methodId);

            methodList.add(new Integer(methodId));
        }

        // Unlike class load, unload sends one record holding all method ids, and sends none when
        // the count is zero or less.
        if (mVisitor != null && num_method > 0) {
            mVisitor.handleClassUnLoadEvent(new ClassUnLoadRecord(methodList));
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /** 
     * Tracks the sequence number of the class load and unload records.
     *
     * @param seqNo
     * @param record_type
     */
    final void verifySequenceNumber(int seqNo, byte record_type) {
        // Only class load and unload records call this, so the counter follows their sequence
        // numbers alone.
        final String METHOD = "verifySequenceNumber(int seqNo, byte record_type )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // On the first call the -1 is replaced; after that every branch also stores seqNo, so the
        // field always holds the latest number and nothing is thrown or logged for a gap. Example:
        // after 5, both 6 and 9 are stored.
        if (classLoadEventSeq == -1) {
            classLoadEventSeq = seqNo;
        } else if (seqNo == (this.classLoadEventSeq + 1)) {
            classLoadEventSeq = seqNo;
        } else {
            classLoadEventSeq = seqNo;
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /** 
     * @param dis 
     * @throws IOException 
     * @throws SocketException 
     */
    final void readTraceRequest(DataInputStream dis) throws java.io.IOException,
        SocketException {
        // Layout: wall seconds, wall microseconds, description, probe level. The summary buffer is
        // built before the level check, so that work happens even when INFO tracing is off.
        final String METHOD = "readTraceRequest(DataInputStream dis)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();

        final String description = dis.readUTF();

        final byte probe_level = dis.readByte();

        StringBuffer buff = new StringBuffer();

        buff.append(
            ("Trace Request  received in PS at" + new Date())
        );
        buff.append(";\n...............Trace Details Start.................");
        buff.append(
            (";\n      From Probe :" + mWasName.getOctigateId())
        );
        // Converts the probe clock to milliseconds: wall_sec 10 and wall_usec 500000 give 10000 +
        // 500 = 10500 ms. The 1000L keeps the multiplication in long so large second values do not
        // overflow int.
        buff.append(
            (";\n      Probe Time :" + new Date((wall_sec * 1000L) + (wall_usec / 1000L)))
        );
        buff.append(
            (";\n      Description:" + description + ".")
        );
        buff.append(";\n...............Trace Details End.................");

        if (TRC_LOGGER.isLogging(LogLevel.INFO))
            TRC_LOGGER.log(LogLevel.INFO, this, METHOD, buff.toString());

        final TraceRecord traceRecord = new TraceRecord(wall_sec, wall_usec, description,
            probe_level);
        // The trace record carries the octigate id as its probe id, so mWasName must be set.
        traceRecord.setProbeID(this.mWasName.getOctigateId());
        // Adds this component's id from Configurator to the record's traversed path before it is
        // handed on.
        traceRecord.addToTraversedPath(Configurator.getInstance().getComponentId());

        if (mVisitor != null) {
            mVisitor.handleTraceRecordEvent(traceRecord);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    final void readHeartBeatRecord(DataInputStream dis) throws java.io.IOException,
        SocketException {
        // A heartbeat carries one string and nothing else; reading it keeps the stream aligned for
        // the end-marker check, and no visitor call is made.
        final String METHOD = "readHeartBeatRecord(DataInputStream dis)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // the heartbeat payload is read and discarded
        dis.readUTF();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /**
     *  Read a Dropped Records record and pass it to the visitor.
     */
    final void readDroppedRecord( DataInputStream dis ) throws IOException, SocketException
    {
        // The body is seven ints in fixed order: thread id, then dropped counts for request
        // starts, request ends, method entries, method exits, SQL starts and SQL ends.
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
        // Layout: sub type byte, thread id, stack depth, wall seconds and microseconds, CPU
        // nanoseconds, context count byte, that many strings, mod level. The request_type argument
        // is not used; the record's type is the body's sub type byte.
        String METHOD = "readGenericRequestStart";
 
        // The sub type becomes the record's request type before setGenericRequestType marks it
        // generic, so context data added afterwards is checked against this type.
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

        byte noOfContexts = dis.readByte();

        String context = null;

        StringBuffer contextData = new StringBuffer(100);
        boolean knownGenericRequestMetaData = true;
        // The count is a signed byte, so a value of 128 or more reads as negative and no strings
        // are read. Every string is read even after the metadata check fails; only storing stops,
        // which keeps the stream aligned.
        for (int i = 0; i < noOfContexts; i ++){
            context = dis.readUTF();
            if (knownGenericRequestMetaData) {
                rlr.addContextData(i, context);
                // hasGenericRequestMetaData is asked after each add; once it returns false, the
                // remaining strings are only collected for the trace line.
                knownGenericRequestMetaData = rlr.hasGenericRequestMetaData();
            }
            contextData.append(context + " ; ");
        }
        // An error is logged once per record, after all strings are read, naming the request type
        // that has no known metadata group.
        if (!knownGenericRequestMetaData) {
            // No known generic request meta data group was found for this request.
            if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
                MSG_LOGGER.message(LogLevel.ERROR, METHOD, "CYNP0089E", Integer.toString(rlr.getRequestType()));
            }
        }

        // The mod level follows the context strings, so it must be read only after the loop has
        // consumed every string.
        byte modLevel = dis.readByte();

        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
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

    final void readGenericRequestEnd( int request_type, short enterExit, DataInputStream dis ) throws IOException, SocketException
    {
        // Same header as the generic start without the context count or strings; the request type
        // again comes from the body's sub type byte.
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
		// Layout: thread id, stack depth, wall seconds, wall microseconds, CPU nanoseconds,
		// default-mapping flag, request name, application name, URL, user name, mod level.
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

                // Without the default mapping both names are replaced by the URL up to its first
                // '?'. Example: /shop/cart?id=3 gives /shop/cart for both request and application
                // name, while the record keeps the full URL.
                if (defaultmapping != 1) {
                       int index = url.indexOf('?');
                       if (index != -1)
                          requestName = url.substring(0,index);
                       else
                          requestName = url;
                       applicationName = requestName;
                }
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
              // Example: an entry dispatched as type 1 with URL /app/view.jsp?x=1 is sent as type
              // 2. The exit of the same request keeps type 1, because readRequestEnd does no such
              // check.
              int checkJsp = rlr.getURL().indexOf(".jsp");
              if (checkJsp != -1) rlr.setRequestType(2);
           }
           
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
        // Layout: queue manager name, queue name, collection time, then an int count and that many
        // (byte, int, long) triples, each passed to setStat.
        String METHOD = "readMQISRRecord(DataInputStream dis)";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        MQISRStat stat = new MQISRStat();
        
        stat.setQueueMgrName(dis.readUTF());
        stat.setQueueName(dis.readUTF());
        stat.setCollectionTime(dis.readLong());

        int types = dis.readInt();
        
        // A count of zero or less reads no triples, and the stat is still sent with only its names
        // and time.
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
        // Layout: gateway name, server name, program name, collection time long, count int,
        // average time long.
        String METHOD = "readCTGSRRecord(DataInputStream dis)";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        CTGSRStat stat = new CTGSRStat();
        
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
		// The generic request start layout: the HTTP start without the user name. The request type
		// comes from the caller.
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
			// Same URL mapping as the HTTP start: a flag other than 1 derives both names from the
			// URL up to its first '?'.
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

    final void readRequestEnd(  int request_type, short enterExit, DataInputStream dis ) throws IOException, SocketException
    {
		// The shared exit layout: thread id, stack depth, wall seconds, wall microseconds, CPU
		// nanoseconds, mod level. Most end types route here, and the caller supplies the request
		// type because the body does not carry one.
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
		// Reads the common request header, then a number of context strings set by the current
		// protocol type rather than by a count in the body, then the mod level.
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

                // The header has no name fields; everything after the CPU time depends on the
                // protocol type checked below.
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

        // Protocol 109 means two context strings, and 59, 60 and 69 one each; any other value
        // reads none and leaves the record non-generic. processData routes only these four types
        // here.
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
        // Context strings are read only when the record is generic, so the bytes consumed must
        // match the count chosen above exactly, or the mod level read below takes a string's
        // bytes.
        if (rlr.isGenericRequestType()) {
          boolean knownGenericRequestMetaData = true;
          for (int i = 0; i < contextLength; i ++){
             context = dis.readUTF();
             if (knownGenericRequestMetaData) {
                if (getProtocolType() == 59) {
                   // Example: a 109 entry stores its two strings at indexes 0 and 1, and a 59 exit
                   // stores its one string at index 2.
                   rlr.addContextData(i+2, context); // Leave the first two entries blank for protocol 59
                } else {
                   rlr.addContextData(i, context);
                }
                knownGenericRequestMetaData = rlr.hasGenericRequestMetaData();
             }
             contextData.append(context + " ; ");
          }
          if (!knownGenericRequestMetaData) {
            // No known generic request meta data group was found for this request.
            if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
                MSG_LOGGER.message(LogLevel.ERROR, METHOD, "CYNP0089E", Integer.toString(rlr.getRequestType()));
            }
          }
        }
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
		// Same layout as readRequestEnd; the record is marked enterExit 3 and goes to
		// handleRequestErrorEvent instead of the request-level handler.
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
			byte modLevel = dis.readByte();

			RequestLevelRecord rlr = new RequestLevelRecord();

			rlr.setRequestType( request_type );
			// enterExit 3 marks an error record, as distinct from the 1 and 2 used for starts and
			// ends.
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

    final void readJMSRequestStart(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        // Layout: header, server name, queue name, a selector only for request types 14 and 15,
        // then mod level.
        final String METHOD = "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        // Starting with an empty string means types 16 and 17 get an empty selector rather than
        // null.
        String selector = "";
        final String serverName = dis.readUTF();
        final String queueName = dis.readUTF();
        // only these request types carry a message selector
        if (request_type == 14 || request_type == 15) {
            selector = dis.readUTF();
        }
        final byte modLevel = dis.readByte();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" JMSSERVERNAME NAME = ").append(serverName).append(" QUEUENAME = ").append(queueName).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setServerName(serverName);
        rlr.setQueueName(queueName);
        rlr.setSelector(selector);
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
    }

    /**
     * Same layout and record as readRequestEnd.
     */
    final void readJMSRequestEnd(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readJMSRequestEnd( int request_type, short enterExit, DataInputStream dis)";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readJMSRequestEnd( int request_type, short enterExit, DataInputStream dis)");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        final byte modLevel = dis.readByte();
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readJMSRequestEnd( int request_type, short enterExit, DataInputStream dis)");
        }
    }

    /**
     * HTTP-style layout: header, default-mapping flag, request name, application name, URL, user
     * name, mod level.
     */
    final void readCICSRequestStart(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readCICSRequestStart( int request_type, short enterExit, DataInputStream dis )";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readCICSRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        final byte defaultmapping = dis.readByte();
        String requestName = dis.readUTF();
        String applicationName = dis.readUTF();
        final String url = dis.readUTF();
        final String username = dis.readUTF();
        if (defaultmapping != 1) {
            // without default mapping the names come from the URL, minus any query string ('?')
            final int index = url.indexOf(63);
            if (index != -1) {
                requestName = url.substring(0, index);
            }
            else {
                requestName = url;
            }
            applicationName = requestName;
        }
        final byte modLevel = dis.readByte();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readCICSRequestStart( int request_type, short enterExit, DataInputStream dis )", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" REQUEST NAME = ").append(requestName).append(" URL = ").append(url).append(" username = ").append(username).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setRequestName(requestName);
        rlr.setApplicationName(applicationName);
        rlr.setURL(url);
        rlr.setUserName(username);
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readCICSRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
    }

    /**
     * Layout: the request header, one EIS name string, mod level.
     */
    final void readJCARequestStart(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readJCARequestStart( int request_type, short enterExit, DataInputStream dis )";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readJCARequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        final String eisName = dis.readUTF();
        final byte modLevel = dis.readByte();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readJCARequestStart( int request_type, short enterExit, DataInputStream dis )", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" EIS NAME = ").append(eisName).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setEISName(eisName);
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readJCARequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
    }

    /**
     * Layout: the request header, one operation string, mod level.
     */
    final void readCICSEXECRequestStart(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readCICSEXECRequestStart( int request_type, short enterExit, DataInputStream dis )";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readCICSEXECRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        final String operation = dis.readUTF();
        final byte modLevel = dis.readByte();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readCICSEXECRequestStart( int request_type, short enterExit, DataInputStream dis )", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" operation = ").append(operation).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setOperation(operation);
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readCICSEXECRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
    }

    /**
     * Layout: header, then queue name, function, option and queue manager, then mod level; the
     * setters below run in a different order from the wire order.
     */
    final void readCICSMQIRequestStart(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readCICSMQIRequestStart( int request_type, short enterExit, DataInputStream dis )";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readCICSMQIRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        final String queuename = dis.readUTF();
        final String function = dis.readUTF();
        final String option = dis.readUTF();
        final String queuemgr = dis.readUTF();
        final byte modLevel = dis.readByte();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readCICSMQIRequestStart( int request_type, short enterExit, DataInputStream dis )", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" queuename = ").append(queuename).append(" function = ").append(function).append(" option = ").append(option).append(" queuemgr = ").append(queuemgr).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setQueueName(queuename);
        rlr.setFunctionName(function);
        rlr.setQueueManager(queuemgr);
        rlr.setOptionString(option);
        rlr.setModLevel(modLevel);
        // The MQ action type is derived here from the function string by PSUtils, whereas
        // readMQRequestStart receives it as a byte.
        rlr.setMQActionType(PSUtils.getMQOperationType(function));
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readCICSMQIRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
    }

    /**
     * Unlike most start records, the mod level comes before the strings: header, mod level, data
     * source name, SQL text.
     */
    final void readSQLStartRequest(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readSQLStartRequest(int request_type, short enterExit, DataInputStream dis)";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readSQLStartRequest(int request_type, short enterExit, DataInputStream dis)");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        final byte modLevel = dis.readByte();
        final String datasourceName = dis.readUTF();
        final String sql = dis.readUTF();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readSQLStartRequest(int request_type, short enterExit, DataInputStream dis)", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" DATA_SOURCE = ").append(datasourceName).append(" SQL = ").append(sql).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        // The data source name is stored as the application name and the SQL text as the URL.
        rlr.setApplicationName(datasourceName);
        rlr.setURL(sql);
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readSQLStartRequest(int request_type, short enterExit, DataInputStream dis)");
        }
    }

    /**
     * Same order as the SQL start: header, mod level, then server URL and subject.
     */
    final void readJavaMailStartRequest(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readJavaMailStartRequest(int request_type, short enterExit, DataInputStream dis)";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readJavaMailStartRequest(int request_type, short enterExit, DataInputStream dis)");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        final byte modLevel = dis.readByte();
        final String serverURL = dis.readUTF();
        final String subject = dis.readUTF();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readJavaMailStartRequest(int request_type, short enterExit, DataInputStream dis)", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" SERVER URL = ").append(serverURL).append(" SUBJECT  = ").append(subject).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        // The mail server URL and subject go to their own fields rather than to the URL and
        // request name.
        rlr.setEmailServerUrl(serverURL);
        rlr.setEmailSubject(subject);
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readJavaMailStartRequest(int request_type, short enterExit, DataInputStream dis)");
        }
    }

    /**
     * Same order as the SQL start: header, mod level, then provider URL and lookup name.
     */
    final void readJNDIStartRequest(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readJNDIStartRequest(int request_type, short enterExit, DataInputStream dis)";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readJNDIStartRequest(int request_type, short enterExit, DataInputStream dis)");
        }
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        final byte modLevel = dis.readByte();
        final String providerURL = dis.readUTF();
        final String lookupName = dis.readUTF();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readJNDIStartRequest(int request_type, short enterExit, DataInputStream dis)", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" PROVIDER URL = ").append(providerURL).append(" LOOKUP NAME = ").append(lookupName).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(this.mWasName.getOctigateId());
        // The provider URL and lookup name go to their own fields, not to URL and request name.
        rlr.setProviderUrl(providerURL);
        rlr.setLookUpName(lookupName);
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readJNDIStartRequest(int request_type, short enterExit, DataInputStream dis)");
        }
    }

    /**
     * A GC start has no stack depth, CPU time or mod level: only thread id and wall clock.
     */
    final void readGCStartRecord(short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readGCStartRecord(short enterExit, DataInputStream dis)";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readGCStartRecord(short enterExit, DataInputStream dis)");
        }
        final int threadId = dis.readInt();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final GCRecord record = new GCRecord();
        record.setEnterExit(enterExit);
        record.setThreadID(threadId);
        record.setWallClock(wall_sec, wall_usec);
        if (this.mVisitor != null) {
            this.mVisitor.handleGCRecord(record);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readGCStartRecord(short enterExit, DataInputStream dis)");
        }
    }

	/**
	 * 
	 * read the gc end, pack it and pass it up to the visitor
	 * 
	 * @param enterExit
	 * @param dis
	 * @throws IOException
	 * @throws SocketException
	 */
	final void readGCEndRecord(short enterExit,DataInputStream dis)   throws IOException, java.net.SocketException {
		// The GC end repeats the start's thread id and wall clock and adds three longs: used
		// objects, used object space and total object space.
		final String METHOD = "readGCEndRecord(short enterExit, DataInputStream dis)";
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		}
		
		int threadId = dis.readInt(); 
		int wall_sec = dis.readInt(); 
		int wall_usec = dis.readInt(); 
		// The three heap figures are read in the order used objects, used space, total space, and
		// must stay in that order.
		long usedObjects = dis.readLong();
		long usedObjectSpace = dis.readLong();
		long totalObjectSpace = dis.readLong(); 

		GCRecord record = new GCRecord();
		
		record.setEnterExit(enterExit); 
		record.setThreadID(threadId); 
		record.setWallClock(wall_sec, wall_usec); 
		record.setUsedObjects(usedObjects);
		record.setUsedObjectSpace(usedObjectSpace);
		record.setTotalObjectSpace(totalObjectSpace);

		if (null != mVisitor) {
			mVisitor.handleGCRecord(record);
		}
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD  );
		}
	}

	/**
	 * Byte for byte the same layout as readRequestEnd.
	 */
	final void readSQLEndRequest(int request_type, short enterExit, DataInputStream dis )  throws java.io.IOException, java.net.SocketException {
		final String METHOD = "readSQLEndRequest(int request_type, short enterExit, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,      METHOD  );
		}
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "+threadId+" REQUEST TYPE = "+request_type + " MOD LEVEL  = "+modLevel);
		}
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		if (null != mVisitor) 
			mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD  );
		}
	}

	/**
	 * Layout: thread id, method id, wall seconds, wall microseconds, CPU long; there is no stack
	 * depth or mod level.
	 */
	final void readMethodEntryExit(int method_type, DataInputStream dis )  throws IOException, java.net.SocketException {
		final String METHOD = "readMethodEntryExit( int method_type, DataInputStream dis  )";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD  );
		}
		
		int threadId = dis.readInt();
		int methodId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu = dis.readLong();

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
				"MethodEntryExit -- THREADID = "+threadId+" METHODID = "+methodId + " ENTER EXIT = " + method_type );
		}

		// The wall clock values are stored as the elapsed clock and the CPU value as elapsed CPU.
		MethodRecord mr = new MethodRecord( method_type );
		mr.setMethodID(methodId);
		mr.setElapsedClock(wall_sec, wall_usec);
		mr.setThreadID(threadId);
		mr.setElapsedCpu(cpu);
		if (null != mVisitor) 
			mVisitor.handleMethodLevelRecordEvent(mr);
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD  );
		}
	}

	/**
	 * Names type bytes for log and exception text only; it is not used for dispatch, so several
	 * handled types, such as 12 to 18, 40, 41 and 44, come back as UNKNOWN.
	 */
	final String getRecordTypeString(byte record_type) {
		final String METHOD = "getRecordTypeString(byte record_type)";
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		}
		
		switch(record_type) {
		case 0: return "EVENT_PACKET_HEADER";
		case 1: return "CLASS_LOAD";
		case 2: return "METHOD_ENTRY";
		case 3: return "METHOD_EXIT";
		case 4: return "HTTP_RESQUEST_START";
		case 5: return "HTTP_REQUEST_END";
		case 6: return "EJB_REQUEST_START";
		case 7: return "EJB_REQUEST_END";
		case 8: return "TRACE_REQUEST";
		case 9: return "SQL_REQUEST_START";
		case 10: return "SQL_RECORD_END";
		case 11: return "DROPPED_RECORD";
		case 19: return "CICS_TRANSACTION_START_RECORD";
		case 20: return "CICS_TRANSACTION_END_RECORD";
		case 21: return "CICS_MQI_START_RECORD";
		case 22: return "CICS_MQI_END_RECORD";
		case 23: return "CICS_EXCE_START_RECORD";
		case 24: return "CICS_EXEC_END_RECORD";
		case 25: return "JMS_RECEIVE_START";
		case 26: return "JMS_RECEIVE_END";
		case 27: return "JMS_BROWSE_START";
		case 28: return "JMS_BROWSE_END";
		case 29: return "JMS_SEND_START";
		case 30: return "JMS_SEND_END";
		case 31: return "JMS_PUBLISH_START";
		case 32: return "JMS_PUBLISH_END";
		case 33: return "JNDI_START";
		case 34: return "JNDI_END";
		case 35: return "JAVAMAIL_START";
		case 36: return "JAVAMAIL_END";
		case 37: return "JCA_START";
		case 38: return "JCA_END";
		case 39: return "SAMPLING_RATE";
		case 42: return "CICS_SQL_START_RECORD"; 
		case 43: return "CICS_SQL_END_RECORD";
		case 61: return "PORTAL_AUTH_RECORD";
		case 62: return "PORTAL_AC_RECORD";
		case 63: return "PORTAL_CREDENTIALVAULT_RECORD";
		case 64: return "PORTAL_CONTENTACCESS_RECORD";
		case 65: return "PORTAL_PAGE_START_RECORD";
		case 66: return "PORTAL_PAGE_END_RECORD";
		case 67: return "PORTAL_PORTLET_START_RECORD";
		case 68: return "PORTAL_PORTLET_END_RECORD";
		case 80: return "REQUEST_TYPE_IMS_TERMINAL_RECEIVE_BEFORE";
		case 81: return "REQUEST_TYPE_IMS_TERMINAL_RECEIVE_AFTER"; 
		case 82: return "REQUEST_TYPE_IMS_LINK_RECEIVE_BEFORE"; 
		case 83: return "REQUEST_TYPE_IMS_LINK_RECEIVE_AFTER";	
		case 84: return "REQUEST_TYPE_IMS_PROGRAM_ROUTING_BEFORE";	
		case 85: return "REQUEST_TYPE_IMS_PROGRAM_ROUTING_AFTER";
		case 86: return "REQUEST_TYPE_IMS_OTMA_INPUT_EDIT_BEFORE";
		case 87: return "REQUEST_TYPE_IMS_OTMA_INPUT_EDIT_AFTER";
		case 88: return "REQUEST_TYPE_IMS_OTMA_OUTPUT_EDIT_BEFORE"; 
		case 89: return "REQUEST_TYPE_IMS_OTMA_OUTPUT_EDIT_AFTER"; 
		case 90: return "REQUEST_TYPE_IMS_TRANSACTION_START";
		case 91: return "REQUEST_TYPE_IMS_TRANSACTION_END";
		case 92: return "IMS_GPS_CONNECT_START_RECORD";
		case 93: return "IMS_GPS_CONNECT_END_RECORD";
		case 101: return "INIT_J2EE_RECORD";
		case 102: return "INIT_CICS_RECORD";
		case 106: return "INIT_IMS_RECORD";
		case 112: return "DOVERBFOR_REQUEST_START_RECORD";
		case 113: return "DOVERBFOR_REQUEST_END_RECORD";
		case 114: return "POLLFOREVENTS_REQUEST_START_RECORD";
		case 115: return "POLLFOREVENTS_REQUEST_END_RECORD";
		default: return "UNKNOWN";
		}
	}

	final void readTransactionStartRequest(int request_type,short enterExit,  DataInputStream dis )  throws java.io.IOException,java.net.SocketException {
		final String METHOD = "readTransactionStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,      METHOD  );
		}
		
		// IMS-style layout: string thread id (stored as the message id), stack depth, wall
		// seconds, wall microseconds, CPU nanoseconds, short length, that many bytes, destination,
		// originating terminal, thread type int, mod level.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		short length = dis.readShort();
		// The length is a signed short, so a value of 0x8000 or more is negative and new
		// byte[length] throws NegativeArraySizeException, which processData's Throwable handler
		// reports before ending the connection; zero gives an empty segment.
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) data[i] = dis.readByte(); 
		String destination = dis.readUTF();
		String orig = dis.readUTF();
		int threadType = dis.readInt();
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
						"THREADID = " + threadId + "OCTIGATEID = " + mWasName.getOctigateId() +
						"REQUEST TYPE = " + request_type + "DATA = " + data +	
						"DEST NAME = " + destination  + "ORIG TERM NAME = " + orig +
						"MOD LEVEL  = " + modLevel);
		}
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setMessageId(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setMessageDataSegment(data);
		rlr.setDestinationName(destination);
		rlr.setOrigTermName(orig);
		// The originating terminal is stored both in its own field and as the URL.
		rlr.setURL(orig);
		rlr.setThreadType(threadType);
		rlr.setModLevel(modLevel);
		if (null != mVisitor) 
			mVisitor.handleRequestLevelRecordEvent(rlr);
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this,  METHOD  );
		}
	}

	final void readTransactionEndRequest(int request_type, short enterExit, DataInputStream dis )  throws java.io.IOException, java.net.SocketException {
		final String METHOD = "readTransactionEndRequest(int request_type, short enterExit, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,  METHOD  );
		}
		
		// Same start as the transaction start, ending after the byte segment with the mod level;
		// no destination, terminal or thread type follow.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		short length = dis.readShort();
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) data[i] = dis.readByte(); 
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this,  METHOD,
				"THREADID = "+threadId + "OCTIGATEID = "+mWasName.getOctigateId()  + 
				"REQUEST TYPE = " + request_type + "DATA = " + data+ "MOD LEVEL  = "+modLevel);
		}
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setMessageId(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setMessageDataSegment(data);
		rlr.setModLevel(modLevel);
		if (null != mVisitor) 
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this,
					METHOD  );
		}	
	}

	final void readTerminalReceiveEvent(int request_type,DataInputStream dis )
			throws java.io.IOException,java.net.SocketException	{
		// Layout: string thread id, wall seconds, wall microseconds, CPU nanoseconds, main flags,
		// short length and bytes, terminal-receive flags, destination, terminal, network LU name,
		// member name, destination MS name, short destination SID, an error key for type 31 only,
		// mod level.
		final String METHOD = "readTerminalReceiveEvent(int request_type, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,  METHOD );
		}
		
		String threadId = dis.readUTF();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The main flags come before the data segment here, unlike the OTMA readers, which have no
		// main flags.
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) 
			data[i] = dis.readByte();	
		int trFlag = dis.readInt();
		String destination = dis.readUTF();    
		String terminal = dis.readUTF();       
		String networkLU = dis.readUTF();      
		String memberName = dis.readUTF();     
		String destMSName = dis.readUTF();     
		short destSid = dis.readShort();     
		
		// request type 31 carries an extra error key string
		String errorKey = null;
		if (request_type==31)
			errorKey = dis.readUTF();
		
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
				"THREADID = "+threadId + " REQUEST TYPE = " + request_type + " destination = " 
				+ destination + " terminal = " + terminal + " MOD LEVEL  = "+modLevel );
		}
		
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		msgEvent.setRequestType(request_type);
		msgEvent.setTagID(threadId);
		msgEvent.setCpuClock(cpu_nsec);
		msgEvent.setWallClock(wall_sec, wall_usec);
		msgEvent.setMessageData(data);
		msgEvent.setFlags(mainFlag);
		msgEvent.setTRFlags(trFlag);
		msgEvent.setDestinationName(destination);
		msgEvent.setOriginatingTerminalName(terminal);
		msgEvent.setNetworkQualifiedLUNAME(networkLU);	
		msgEvent.setMemberName(memberName);	
		msgEvent.setDestinationMSNAME(destMSName);	
		msgEvent.setDestinationSID(destSid);	
		// For request type 30 errorKey stays null, since no key is read.
		msgEvent.setErrorKey(errorKey);	 
		msgEvent.setModLevel(modLevel);
		msgEvent.setOctigateID(mWasName.getOctigateId());
		if (null != mVisitor) 
			mVisitor.handleAsyncMessageEvent(msgEvent);
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
		}
	}
	
	final void readLinkReceiveEvent(int request_type, DataInputStream dis)
		throws java.io.IOException,  java.net.SocketException {
		// Layout: like the terminal receive but with link-receive flags, no network LU or member
		// name, and a source MS name and SID after the destination's; type 33 adds an error key.
		final String METHOD = "readLinkReceiveEvent(int request_type,  DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,  METHOD );
		}
		
		String threadId = dis.readUTF();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) 
			 data[i] = dis.readByte();	
		// The link-receive flags follow the data segment, in the position of the terminal-receive
		// flags in readTerminalReceiveEvent.
		int lrFlag = dis.readInt();
		String destination = dis.readUTF();    
		String terminal = dis.readUTF();       
		String destMSName = dis.readUTF();     
		short destSid = dis.readShort();   
		String srcMSName = dis.readUTF();     
		short srcSid = dis.readShort();   
		
		// request type 33 carries an extra error key string
		String errorKey = null;
		if (request_type==33)
			errorKey = dis.readUTF(); 
		
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
				"THREADID = "+threadId + " REQUEST TYPE = " + request_type + " destination = " 
				+ destination + " terminal = " + terminal + " MOD LEVEL  = "+modLevel );
			}
		
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		msgEvent.setRequestType(request_type);
		msgEvent.setTagID(threadId);
		msgEvent.setCpuClock(cpu_nsec);
		msgEvent.setWallClock(wall_sec, wall_usec);
		msgEvent.setMessageData(data);
		msgEvent.setFlags(mainFlag);
		msgEvent.setLRFlags(lrFlag);
		msgEvent.setDestinationName(destination);
		msgEvent.setOriginatingTerminalName(terminal);
		msgEvent.setDestinationMSNAME(destMSName);	
		msgEvent.setDestinationSID(destSid);	
		msgEvent.setSourceMSNAME(srcMSName);
		msgEvent.setSourceSID(srcSid);	
		msgEvent.setErrorKey(errorKey);	 
		msgEvent.setModLevel(modLevel);
		msgEvent.setOctigateID(mWasName.getOctigateId());
		if (null != mVisitor) 
			mVisitor.handleAsyncMessageEvent(msgEvent);
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this,  METHOD  );
		}
	}

 
    /**
     * Reads program routing event type
     * 
     * @param request_type
     *            Request type
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
   final void readProgramRouteEvent( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readProgramRouteEvent(int request_type,  DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        String threadId = dis.readUTF();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        // for the event the flags follow the cpu_nsec,
        // then come the datalength and the data
        int mainFlag = dis.readInt();

       
        short length = dis.readShort();
        byte[] data = new byte[length];
        for( int i = 0; i < length; i++ )
        {
            data[i] = dis.readByte();

        }
        
        
            // the different implementations for the request types have different
            // sizes 
           // for all: flag, destination, terminal, destinationMSName, destSid, srcMSName, srcSid, modlevel
        
        int prFlag = dis.readInt();
        
        String destination = dis.readUTF();
        String terminal = dis.readUTF();
        
        String destMSName = dis.readUTF();
        short destSid = dis.readShort();
        String srcMSName = dis.readUTF();
        short srcSid = dis.readShort();
      
        // statusCode stays null for request type 34, since only 35 carries one.
        String statusCode = null;
            // only this request type carries a status code
            if( request_type == 35 )
            {
                statusCode = dis.readUTF();
            }
        
            
            byte modLevel = dis.readByte();
            
         

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " destination = " + destination
                            + " terminal = " + terminal + " MOD LEVEL  = " + modLevel );
        }

        AsyncMessageEvent msgEvent = new AsyncMessageEvent();
        msgEvent.setRequestType( request_type );
        msgEvent.setTagID( threadId );
        msgEvent.setCpuClock( cpu_nsec );
        msgEvent.setWallClock( wall_sec, wall_usec );
        msgEvent.setMessageData( data );
        
        msgEvent.setFlags(mainFlag);
        msgEvent.setPRFlags(prFlag);
        
        msgEvent.setDestinationName(destination);
        msgEvent.setOriginatingTerminalName(terminal);
        msgEvent.setDestinationMSNAME(destMSName);
        msgEvent.setDestinationSID(destSid);
        msgEvent.setSourceMSNAME(srcMSName);
        msgEvent.setSourceSID(srcSid);
        msgEvent.setStatusCode(statusCode);
        msgEvent.setModLevel(modLevel);
        msgEvent.setOctigateID( mWasName.getOctigateId());


        if( mVisitor != null )
        {
            mVisitor.handleAsyncMessageEvent( msgEvent );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readProgramRouteEvent

    /**
     * Reads OTMA InputEdit Event type.
     * 
     * @param request_type
     *            Request type
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
   final void readOTMAInputEditEvent( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        // Layout: string thread id, wall seconds, wall microseconds, CPU nanoseconds, then the
        // message data, four strings (transaction code, TPIPE, member, user id), three more
        // length-prefixed segments, an int return code for type 37 only, and the mod level.
        final String METHOD = "readOTMAInputEditEvent(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        String threadId = dis.readUTF();

        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        // for the event the datalength follows the cpu_nsec
        // then comes the data

        short length = dis.readShort();
        // Every segment here is a signed short length followed by that many bytes; a negative
        // length throws NegativeArraySizeException, and zero gives an empty array.
        byte[] data = new byte[length];
        for( int i = 0; i < length; i++ )
        {
            data[i] = dis.readByte();

        }

      
           String tcode = dis.readUTF();
       
           String tpipe = dis.readUTF();
         
           String memberName = dis.readUTF();
          
           String userId = dis.readUTF();
           
           
           length = dis.readShort();
           byte[] msgCntrl = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   msgCntrl[i]=dis.readByte();
           }
           
           
           length = dis.readShort();
           byte[] stateData = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   stateData[i]=dis.readByte();
           }
           
           
           length = dis.readShort();
           byte[] userData = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   userData[i]=dis.readByte();
           }
           
           
           // For type 36 returnCode stays 0 because no code is read.
           int returnCode = 0;
    
        // only this request type carries a return code
        if( request_type == 37 )
        {
        	returnCode = dis.readInt();
        }
       
        byte modLevel = dis.readByte();

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
            		"THREADID = " + threadId + 
            		"REQUEST TYPE = " + request_type + 
            		"tcode = " + tcode + 
            		"tpipe = " + tpipe +
            		"MOD LEVEL  = " + modLevel );
        }

        AsyncMessageEvent msgEvent = new AsyncMessageEvent();
        msgEvent.setRequestType( request_type );
        msgEvent.setTagID( threadId );
        msgEvent.setCpuClock( cpu_nsec );
        msgEvent.setWallClock( wall_sec, wall_usec );
        msgEvent.setMessageData( data );
        
        msgEvent.setTransactionCode(tcode);
        msgEvent.setTPIPEName(tpipe);
        msgEvent.setMemberName(memberName);
        msgEvent.setUserID(userId);
        msgEvent.setMessageControlInformation(msgCntrl);
        msgEvent.setStateData(stateData);
        msgEvent.setUserData(userData);
         
        msgEvent.setReturnCode(returnCode);
        msgEvent.setModLevel(modLevel);
        
        msgEvent.setOctigateID( mWasName.getOctigateId());

        if( mVisitor != null )
        {
            mVisitor.handleAsyncMessageEvent( msgEvent );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readOTMAInputEditEvent

    /**
     * Reads OTMA OutputEdit Event type.
     * 
     * @param request_type
     *            Request type
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
   final void readOTMAOutputEditEvent( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        // Same body as the OTMA input edit event, with type 39 adding the return code; here entry
        // is traced at DEBUG_MIN and the detail line at DEBUG_MID.
        final String METHOD = "readOTMAOutputEditEvent(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        }

        String threadId = dis.readUTF();

        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        // for the event the datalength follows the cpu_nsec
        // then comes the data

        short length = dis.readShort();
        byte[] data = new byte[length];
        for( int i = 0; i < length; i++ )
        {
            data[i] = dis.readByte();

        }

       
           String tcode = dis.readUTF();
       
           String tpipe = dis.readUTF();
         
           String memberName = dis.readUTF();
          
           String userId = dis.readUTF();
           
           
           length = dis.readShort();
           byte[] msgCntrl = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   msgCntrl[i]=dis.readByte();
           }
           
           
           length = dis.readShort();
           byte[] stateData = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   stateData[i]=dis.readByte();
           }
           
           
           length = dis.readShort();
           byte[] userData = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   userData[i]=dis.readByte();
           }
           
           
           int returnCode = 0;
    
        // only this request type carries a return code
        if( request_type == 39 )
        {
        	returnCode = dis.readInt();
        }
       
        byte modLevel = dis.readByte();

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MID, this, METHOD, 
            		"THREADID = " + threadId + 
            		"REQUEST TYPE = " + request_type + 
            		"tcode = " + tcode + 
            		"tpipe = " + tpipe +
            		"MOD LEVEL  = " + modLevel );
        }

        AsyncMessageEvent msgEvent = new AsyncMessageEvent();
        msgEvent.setRequestType( request_type );
        msgEvent.setTagID( threadId );
        msgEvent.setCpuClock( cpu_nsec );
        msgEvent.setWallClock( wall_sec, wall_usec );
        msgEvent.setMessageData( data );
        
        msgEvent.setTransactionCode(tcode);
        msgEvent.setTPIPEName(tpipe);
        msgEvent.setMemberName(memberName);
        msgEvent.setUserID(userId);
        msgEvent.setMessageControlInformation(msgCntrl);
        msgEvent.setStateData(stateData);
        msgEvent.setUserData(userData);
         
        msgEvent.setReturnCode(returnCode);
        msgEvent.setModLevel(modLevel);
        
        msgEvent.setOctigateID( mWasName.getOctigateId());

        if( mVisitor != null )
        {
            mVisitor.handleAsyncMessageEvent( msgEvent );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readOTMAOutputEditEvent

    /**
     * Read IMS GPS connect start event
     * 
     * @param request_type
     *            Request type
     * @param enterExit
     *            Flag that indicates if this is an enter or exit event
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
    final void readIMSGpsConnectStart( int request_type, short enterExit, DataInputStream dis ) throws IOException, SocketException
    {
        // Layout: string thread id (stored as message id), stack depth, wall seconds, wall
        // microseconds, CPU nanoseconds, default-mapping flag, request name, application name,
        // URL, mod level.
        final String METHOD = "readIMSGpsConnectStart( int request_type, short enterExit, DataInputStream dis )";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        String threadId = dis.readUTF();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        byte defaultmapping=dis.readByte();
        String requestName=dis.readUTF();
        String applicationName=dis.readUTF();
        String url=dis.readUTF();
        
        // Same mapping as the HTTP start: any flag other than 1 derives both names from the URL up
        // to its first '?'.
        if(defaultmapping!=1)
        {
        	// without the default mapping the names are taken from the url without its query
        	int index=url.indexOf('?');
        	if(index!=-1)
        	{
        		requestName=url.substring(0, index);
        	}
            	else
        	{
        		requestName=url;
        	}
        	applicationName=requestName;
        }
        byte modLevel = dis.readByte();

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + "REQUEST TYPE = " + request_type + "REQUEST NAME = " + requestName + "URL = " + url + "MOD LEVEL  = " + modLevel );
        }

        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type );
        rlr.setEnterExit( enterExit );
        // The string thread id goes to the message id; setThreadID is not called for IMS records.
        rlr.setMessageId( threadId );
        rlr.setStackDepth( stackDepth );
        rlr.setWallClock( wall_sec, wall_usec );
        rlr.setCpuClock( cpu_nsec );

        rlr.setOctigateID( mWasName.getOctigateId());

        rlr.setRequestName( requestName);
        rlr.setApplicationName(applicationName);
        rlr.setURL(url);
        rlr.setModLevel(modLevel);

        if( mVisitor != null )
        {
            mVisitor.handleRequestLevelRecordEvent( rlr );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );

        }

    } // readIMSGpsConnectStart

    /**
     * Read IMS GPS connect end event
     * 
     * @param request_type
     *            Request type
     * @param enterExit
     *            Flag that indicates if this is an enter or exit event
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
   final void readIMSGpsConnectEnd( int request_type, short enterExit, DataInputStream dis ) throws IOException, SocketException
    {
        // Same as the start without the mapping flag and the three strings; the string thread id
        // again becomes the message id.
        final String METHOD = "readIMSGpsConnectEnd( int request_type, short enterExit, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        String threadId = dis.readUTF();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        byte modLevel = dis.readByte();
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type );
        rlr.setEnterExit( enterExit );
        rlr.setMessageId( threadId );
        rlr.setStackDepth( stackDepth );
        rlr.setWallClock( wall_sec, wall_usec );
        rlr.setCpuClock( cpu_nsec );

        rlr.setOctigateID( mWasName.getOctigateId());

        rlr.setModLevel(modLevel);

        if( mVisitor != null )
        {
            mVisitor.handleRequestLevelRecordEvent( rlr );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readIMSGpsConnectEnd
    
   final void readPortalAuthAc( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        // Layout: count int, average response time long. The request_type argument becomes the
        // record type, so the five auth and access type bytes are told apart only by it.
        final String METHOD = "readPortalAuthAc(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        int count=dis.readInt();
        long avgResponseTime=dis.readLong();
        
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Count = " + count+ "AvgResponseTime  = " + avgResponseTime  + "Portal AuthAC Request Type  = " +request_type  );
        }

        PortalAuthAcRecord record = new PortalAuthAcRecord();
        record.setCount(count);
        record.setAvgResponseTime(avgResponseTime);
        record.setRecordType(request_type);

        if( mVisitor != null )
        {
            mVisitor.handlePortalAuthAc( record );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readPortalAuthAc

   final void readPortalCredentialVault( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        // Layout: five count/average pairs, each an int and a long, in the order credential,
        // binary credential, user/password credential, create slot, delete slot. The request_type
        // argument is not stored.
        final String METHOD = "readPortalCredentialVault(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        int credentialCount=dis.readInt();
        long credentialAvgTime=dis.readLong();
        int credentialBinaryCount=dis.readInt();
        long credentialBinaryAvgTime=dis.readLong();
        int credentialUserPasswordCount=dis.readInt();
        long credentialUserPasswordAvgTime=dis.readLong();
        
        int createSlotCount=dis.readInt();
        long createSlotAvgTime=dis.readLong();
        int deleteSlotCount=dis.readInt();
        long deleteSlotAvgTime=dis.readLong();
        
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
        	StringBuffer stringToLog = new StringBuffer();
        	stringToLog.append("Credential Count = "+credentialCount);        	
        	stringToLog.append(" Credential AvgResponseTime  = " +credentialAvgTime );
        	stringToLog.append(" Credential Binary Count = "+credentialBinaryCount);
        	stringToLog.append(" Credential Binary AvgResponseTime  = " +credentialBinaryAvgTime );
        	stringToLog.append(" Credential User/Password Count = "+credentialUserPasswordCount);
        	stringToLog.append(" Credential User/Password AvgResponseTime  = " +credentialUserPasswordAvgTime);
        	
        	stringToLog.append( " Create Slot Count = "+ createSlotCount );
        	stringToLog.append(" Create Slot AvgTime  = " +createSlotAvgTime);
        	stringToLog.append(" Delete Slot Count = "+ deleteSlotCount);
        	stringToLog.append(" Delete Slot AvgTime  = " +deleteSlotAvgTime);
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, stringToLog.toString());
        }

        PortalCredentialVaultRecord record = new PortalCredentialVaultRecord();
        record.setCredentialCount(credentialCount);
        record.setCredentialAvgTime(credentialAvgTime);
        record.setCredentialBinaryCount(credentialBinaryCount);
        record.setCredentialBinaryAvgTime(credentialBinaryAvgTime);
        record.setCredentialUserPasswordCount(credentialUserPasswordCount);
        record.setCredentialUserPasswordAvgTime(credentialUserPasswordAvgTime);
        record.setCreateSlotCount(createSlotCount);
        record.setCreateSlotAvgTime(createSlotAvgTime);
        record.setDeleteSlotCount(deleteSlotCount);
        record.setDeleteSlotAvgTime(deleteSlotAvgTime);

        if( mVisitor != null )
        {
            mVisitor.handlePortalCredentialVault( record );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readPortalCredentialVault

   final void readPortalContentAccess( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        // Layout: four count/average pairs, each an int and a long: getInputStream, getMarkup,
        // getURL, include.
        final String METHOD = "readPortalContentAccess(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        int getInputStreamCount=dis.readInt();
        long getInputStreamAvgTime=dis.readLong();
        int getMarkupCount=dis.readInt();
        long getMarkupAvgTime=dis.readLong();
        int getURLCount=dis.readInt();
        long getURLAvgTime=dis.readLong();
        int includeCount=dis.readInt();
        long includeAvgTime=dis.readLong();
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
        	StringBuffer stringToLog = new StringBuffer();
        	stringToLog.append("GetInputStream Count = "+getInputStreamCount);        	
        	stringToLog.append("GetInputStream AvgTime  = " +getInputStreamAvgTime );
        	stringToLog.append("GetMarkup Count = "+getMarkupCount);        	
        	stringToLog.append("GetMarkup AvgTime  = " +getMarkupAvgTime );
        	stringToLog.append("GetURL Count = "+getURLCount);        	
        	stringToLog.append("GetURL AvgTime  = " +getURLAvgTime );
        	stringToLog.append("Include Count = "+ includeCount);
        	stringToLog.append("Include AvgTime = "+ includeAvgTime);
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, stringToLog.toString() );
        }
        PortalContentAccessRecord record = new PortalContentAccessRecord();
        record.setGetInputStreamCount(getInputStreamCount);
        record.setGetInputStreamAvgTime(getInputStreamAvgTime);
        record.setGetMarkupCount(getMarkupCount);
        record.setGetMarkupAvgTime(getMarkupAvgTime);
        record.setGetURLCount(getURLCount);
        record.setGetURLAvgTime(getURLAvgTime);
        record.setIncludeCount(includeCount);
        record.setIncludeAvgTime(includeAvgTime);

        if( mVisitor != null )
        {
            mVisitor.handlePortalContentAccess( record );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readPortalContentAccess

 /************************************************
  * Description  : This is invoked to read PortalPageStart event. 
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  *************************************************/
  final void readPortalPageStartEvent( int request_type,
                                       short enterExit,
                                       DataInputStream dis )
    throws IOException, SocketException
  { /* Method readPortalPageStartEvent starts */
    /* Method Name is initialized */
    final String METHOD =
      "readPortalPageStartEvent(int request_type, " +
      "short enterExit, DataInputStream dis)";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final int threadId = dis.readInt();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec = dis.readInt() ;
    /* wall usec is read */
    final int wall_usec = dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec = dis.readLong() ;
    /* request name is read */
    final String requestName = dis.readUTF() ;
    /* app name is read */
    final String applicationName = dis.readUTF() ;
    /* url name is read */
    final String url = dis.readUTF() ;
    /* user name is read */
    final String userName = dis.readUTF() ;
    /* mod level is read */
    final byte modLevel = dis.readByte() ;

    // The body read above is thread id, stack depth, wall seconds, wall microseconds, CPU
    // nanoseconds, request name, application name, URL, user name, mod level. There is no
    // default-mapping flag, so the names are stored exactly as sent.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
                				this,
                				METHOD,"THREADID = "+threadId+
                            "OCTIGATEID = "+mWasName.getOctigateId()+
                            "REQUEST TYPE = "+request_type+
                            "REQUEST NAME = "+requestName+
                            "Application NAME = "+applicationName+
                            "URL = "+url+
                            "USER NAME  = "+userName); 
    } /* If Ends */

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setThreadID(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* Request Name */
    rlr.setRequestName(requestName);
    /* application Name */
    rlr.setApplicationName(applicationName) ;
    /* URL */
    rlr.setURL(url) ;
    /* userName */
    rlr.setUserName(userName) ;
    /* mod level */
    rlr.setModLevel(modLevel) ;

    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }
    /* Exit is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readPortalPageStartEvent ends */

 /************************************************
  * Description  : This is invoked to read PortalPortletStart event. 
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  *************************************************/
  final void readPortalPortletStartEvent( int request_type,
		short enterExit,
        DataInputStream dis )
  throws IOException, SocketException
  { /* Method readPortalPortletStartEvent starts */
  /* Method Name is initialized */
  	final String METHOD =
  	"readPortalPortletStartEvent(int request_type, " +
  	"short enterExit, DataInputStream dis)";
  
  	/* Entry is traced when DEBUG_MID is logged */
  	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
  	{ /* If Starts */
  		/* method entry is logged */
  		TRC_LOGGER.entry( LogLevel.DEBUG_MID,
  				this,
  				METHOD );
  	} /* If Ends */
  
  	/* threadId is read */
  	final int threadId = dis.readInt();
  	/* stackdepth is read */
  	final byte stackDepth = dis.readByte();
  	/* wall sec is read */
  	final int wall_sec = dis.readInt() ;
  	/* wall usec is read */
  	final int wall_usec = dis.readInt() ;
  	/* cpu nsec is read */
  	final long cpu_nsec = dis.readLong() ;
  	/* request name is read */
  	final String requestName = dis.readUTF() ;
  	/* app name is read */
  	final String applicationName = dis.readUTF() ;
  	/* url name is read */
  	final String url = dis.readUTF() ;
  	/* user name is read */
  	final String userName = dis.readUTF() ;
  	/* mod level is read */
  	final byte probe_level = dis.readByte() ;
  
  	// Same body layout as the portal page start; the final byte, named probe_level here, is stored
  	// as the mod level.
  	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
  	{ /* If Starts */
  		TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
  				this,
  				METHOD,"THREADID = "+threadId+
  				"OCTIGATEID = "+mWasName.getOctigateId()+
  				"REQUEST TYPE = "+request_type+
  				"REQUEST NAME = "+requestName+
  				"Application NAME = "+applicationName+
  				"URL = "+url+
  				"USER NAME  = "+userName);
  	} /* If Ends */
  
  	/* Creation of RequestLevelRecord Object */
  	final RequestLevelRecord rlr = new RequestLevelRecord() ;
  	/* set request type */
  	rlr.setRequestType(request_type);
  	/* set enter/exit  */
  	rlr.setEnterExit(enterExit);
  	/* set thread ID */
  	rlr.setThreadID(threadId);
  	/* set stack depth */
  	rlr.setStackDepth(stackDepth);
  	/* set the wall clock seconds and microseconds */
  	rlr.setWallClock(wall_sec, wall_usec);
  	/* set the cpu clock */
  	rlr.setCpuClock(cpu_nsec);
  	/* set Octigate ID */
  	rlr.setOctigateID (mWasName.getOctigateId());
  	/* Request Name */
  	rlr.setRequestName(requestName);
  	/* application Name */
  	rlr.setApplicationName(applicationName) ;
  	/* URL */
  	rlr.setURL(url) ;
  	/* userName */
  	rlr.setUserName(userName) ;
  	/* mod level */
  	rlr.setModLevel(probe_level) ;
  
  	if ( mVisitor != null )
  	{
  		mVisitor.handleRequestLevelRecordEvent(rlr);
  	}
  	/* Exit is traced when DEBUG_MID is logged */
  	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
  	{ /* If Starts */
  		TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
  				this,
  				METHOD ) ;
  	} /* If Ends */
 } /* Method readPortalPortletStartEvent ends */
  
 /***************************************************
  * Description  : This is invoked to read Gps start event
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readGpsStart( int request_type,
                           short enterExit,
                           DataInputStream dis )
    throws IOException, SocketException
  { /* Method readGpsStart starts */
    /* Method Name is initialized */
    final String METHOD =
      "readGpsStart( int request_type, " +
      "short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final int threadId = dis.readInt();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec = dis.readInt() ;
    /* wall usec is read */
    final int wall_usec = dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec = dis.readLong() ;
    // The gateway name is present only when this record's type byte was -102; the same reader
    // called for type 51 skips it, so the two type bytes have different layouts for the same
    // request type 24.
    String gatewayName = "";
    if (getProtocolType() == -102)
    {
    	/* gateway name is read */
    	gatewayName = dis.readUTF();
    }
    /* token length is read */
    final int length = dis.readShort();
    /* buffer which will contain the token value present in the data stream */
    final StringBuffer buf  = new StringBuffer();
    
    // Turns the token bytes into a hex string, two digits per byte. A negative length reads no
    // bytes and gives an empty token.
    for (int i=0; i< length; i++){
    	  
    	// Masking keeps a negative byte to two hex digits: -1 gives ff, not ffffffff.
    	buf.append(Integer.toHexString(dis.readByte() & 0xff));
    	
    	// Before each append the buffer length is even, so an odd length means the last byte
    	// produced one digit, and a '0' is inserted in front of it. Example: bytes 0x0A and 0x1F
    	// give a, padded to 0a, then 0a1f.
    	if ( (buf.length()) % 2 != 0){
    		  buf.insert(buf.length()-1,'0');
    	}
    	
    }
    
    final String token = buf.toString();    
    
    /* mod level is read */
    final byte modLevel =  dis.readByte() ;

    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			this,
    			METHOD,
    			"Length of token is : "+length+
    			" THREADID = "+threadId+
    			" REQUEST TYPE = "+request_type+
    			" MOD LEVEL  = "+modLevel+
                " Token generated in Hex Format is : "+token); 
    } /* If Ends */

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setThreadID(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* Request Name */
    rlr.setRequestName(token);
    /* mod level */
    rlr.setModLevel(modLevel) ;
    // Only a -102 record with a non-blank gateway name is marked as a CICS GPS request; a blank or
    // all-space name leaves it a plain GPS start without a gateway name.
    if (getProtocolType() == -102 && gatewayName != null && !gatewayName.trim().equals(""))
    {
    	rlr.setGatewayName(gatewayName);
        rlr.setGpsCicsRequest();
    }
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }
    
    /* Exit is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readGpsStart ends */

 /***************************************************
  * Description  : This is invoked to read the Gps Ims start event    
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readGpsIMSStart( int request_type,
                              short enterExit,
                              DataInputStream dis )
    throws IOException, SocketException
  { /* Method readGpsIMSStart starts */

    /* Method Name is initialized */
    final String METHOD =
      "readGpsIMSStart( " +
      "int request_type, " +
      "short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final String threadId = dis.readUTF();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int  wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec = dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec =   dis.readLong() ;

    /*token length is read  */
    final int length = dis.readShort();
    
    /* buffer which will contain the token value present in the data stream  */
    final StringBuffer buf = new StringBuffer();
   
    // Same hex token conversion as readGpsStart; the thread id here is a string and becomes the
    // message id, and the record is marked as an IMS record.
    for (int i=0; i< length; i++){
    	buf.append(Integer.toHexString(dis.readByte() & 0xff));
    	
    	if ( (buf.length()) % 2 != 0){
    		buf.insert(buf.length()-1,'0');
    	} // end of if condition
    } // end of for loop
    
    final String token = buf.toString();
    /* mod level is read  */
    final byte modLevel =  dis.readByte() ;

    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			this,
    			METHOD,"Length of token is : "+length+
                    "THREADID = "+threadId+
                    "REQUEST TYPE = "+request_type+
                    "MOD LEVEL  = "+modLevel+
                    "Token is  = " +token); 
    } /* If Ends */

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setMessageId(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* Request Name */
    rlr.setRequestName(token);
    /* mod level */
    rlr.setModLevel(modLevel) ;
    /* setting IMS Record here */
    rlr.setIMSRecord(true);
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    /* Exit is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readGpsIMSStart ends */

 /***************************************************
  * Description  : This is invoked to read the Gps Ims Mq start event   
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readGpsIMSMqStart( int request_type,
                                short enterExit,
                                DataInputStream dis )
    throws IOException, SocketException
  { /* Method readGpsIMSMqStart starts */
    /* Method Name is initialized */
    final String METHOD =
      "readGpsIMSMqStart( " +
      "int request_type, short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final String threadId = dis.readUTF();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec =  dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec =  dis.readLong() ;
    
    /* queue name is read */
    final String queueName = dis.readUTF() ;
    
    /*token length is read  */
    final int length = dis.readShort();
    
   /* buffer which will contain the token value present in the data stream  */
    final StringBuffer buf = new StringBuffer();
   
    // Same hex token conversion; the queue name comes before the token, and the get type byte
    // after it. A get type of 1 marks a destructive get and any other value a non-destructive one.
    for (int i=0; i< length; i++){
    	buf.append(Integer.toHexString(dis.readByte() & 0xff));
    	
    	if ( (buf.length()) % 2 != 0){
    		buf.insert(buf.length()-1,'0');
    	} // end of if condition
    } // end of for loop
   
    final String token = buf.toString();
    
    /* get type is read  */
    final byte getType = dis.readByte() ;
    /* mod level is read  */
    final byte modLevel = dis.readByte() ;

    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			this,
    			METHOD,"Length of token is : "+length+
                            "THREADID = "+threadId+
                            "REQUEST TYPE = "+request_type+
                            "MOD LEVEL  = "+modLevel+ 
                            "QUEUE NAME = " +queueName+
                            "Token = "+ token); 
    } /* If Ends */


    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setMessageId(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* Set MQ Get Type */
    if(getType == 1){
    	// Only the byte value 1 means a destructive get.
    	rlr.setDestructiveGet(true);
    }
    else{
    	rlr.setDestructiveGet(false);
    }
 
    /* mod level */
    rlr.setModLevel(modLevel) ;
    /*Queue Name*/
    rlr.setQueueName(queueName);
    /* Request Name */
    rlr.setRequestName(token);
    /* setting IMS Record here */
    rlr.setIMSRecord(true);
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    /* Exit is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readGpsIMSMqStart ends */

 /***************************************************
  * Description  : This is invoked to read the Gps Ims request end event   
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readGpsIMSRequestEnd( int request_type,
                                   short enterExit,
                                   DataInputStream dis )
    throws IOException, SocketException
  { /* Method readGpsIMSRequestEnd starts */
    /* Method Name is initialized */
    final String METHOD =
      "readGpsIMSRequestEnd( " +
      "int request_type, " +
      "short enterExit, DataInputStream dis)";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final String threadId = dis.readUTF();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec = dis.readInt() ;
    /* cpu nsec is read */
    final  long cpu_nsec =   dis.readLong() ;
    /* mod level is read  */
    final byte modLevel =   dis.readByte() ;

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setMessageId(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* mod level */
    rlr.setModLevel(modLevel) ;

    // The end record carries no token; only the header and mod level are read.
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    // Exit is traced at DEBUG_MIN here rather than at DEBUG_MID.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MIN,
                  				this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readGpsIMSRequestEnd ends */

 /***************************************************
  * Description  : This is invoked to read the MQ request start event    
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readMQRequestStart( int request_type,
                                 short enterExit,
                                 DataInputStream dis )
    throws IOException, SocketException
  { /* Method readMQRequestStart starts */
    /* Method Name is initialized */
    final String METHOD =
      "readMQRequestStart(int request_type, " +
      "short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final int threadId = dis.readInt();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec =  dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec =   dis.readLong() ;
    /* queue name is read  */
    String queueName = dis.readUTF() ;
    /* queue manager name is read */
    final String queueMgrName = dis.readUTF() ;
    /* actionType is read */
    final byte actionType = dis.readByte();
    /* modLevel is read */
    final byte modLevel =  dis.readByte();

    // Layout: header, queue name, queue manager, action byte, mod level. This trace shows the
    // queue name before it is trimmed.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			this,
    			METHOD,"THREADID = "+threadId+
                     "ACTION TYPE = "+actionType+
                     "QUEUE NAME = "+queueName+
                     "QUEUE MGR NAME = "+queueMgrName+
                     "STACKDEPTH = "+stackDepth+
                     "MOD LEVEL  = "+modLevel); 
    } /* If Ends */

    // Surrounding blanks are trimmed before the queue name is stored as the URL; the queue manager
    // goes to the application name and PSUtils turns the action byte into the request name.
    if(queueName != null){
    queueName = queueName.trim();
    }
    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setThreadID(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* mod level */
    rlr.setModLevel(modLevel) ;
    /* MQ Action Name */
    rlr.setRequestName(PSUtils.getMQActionString(actionType));
    /* QMgr Name*/
    rlr.setApplicationName(queueMgrName);
    /* URL */
    rlr.setURL(queueName);
    /* MQ Action type */
    rlr.setMQActionType(actionType);
     
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readMQRequestStart ends */

 /***************************************************
  * Description  : This is invoked to read the MQ request end event     
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readMQRequestEnd( int request_type,
                               short enterExit,
                               DataInputStream dis )
    throws IOException, SocketException
  { /* Method readMQRequestEnd starts */
    /* Method Name is initialized */
    final String METHOD =
      "readMQRequestEnd(int request_type, " +
      "short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final int threadId = dis.readInt();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec =  dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec =  dis.readLong() ;
    /* actionType is read */
    final byte actionType = dis.readByte();
    /* modLevel is read */
    final byte modLevel =  dis.readByte();

    // Layout: header, action byte, mod level; the end carries no names, only the action type.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			this,
    			METHOD,
    			"THREADID = "+threadId+
    			"ACTION TYPE = "+actionType+
    			"STACKDEPTH = "+stackDepth+
    			"MOD LEVEL  = "+modLevel); 
    } /* If Ends */

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setThreadID(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* mod level */
    rlr.setModLevel(modLevel) ;
    /* MQ Action type */
    rlr.setMQActionType(actionType);

    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readMQRequestEnd ends */

	/**
	 * Like readMQRequestStart, but the thread id is a string stored as the message id and the
	 * queue name is stored untrimmed.
	 */
	final void readIMSMQRequestStart( int request_type, short enterExit, DataInputStream dis )
			throws IOException, SocketException
	{
		final String METHOD = "readIMSMQRequestStart(int request_type, short enterExit, DataInputStream dis )";

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		String messageId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();


		String queueName = dis.readUTF();
		String queueMgrName = dis.readUTF();


		//get action type
		byte actionType = dis.readByte();
		//modlevel reading
		byte modLevel = dis.readByte();


		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD, 
						   "MessaegID = " + messageId + 
						   "ACTION TYPE = "  + actionType +
						   "QUEUE NAME = " + queueName +
						   "QUEUE MGR NAME = " + queueMgrName + 
						   "STACKDEPTH = " + stackDepth + 
						   "MOD LEVEL  = " + modLevel);
		}

		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setMessageId(messageId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		// The request name is the text PSUtils gives for the action byte, as in
		// readMQRequestStart.
		rlr.setRequestName(PSUtils.getMQActionString(actionType));
		rlr.setApplicationName(queueMgrName);
		rlr.setURL(queueName);
		rlr.setMQActionType(actionType);
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	final void readIMSMQRequestEnd( int request_type, short enterExit, DataInputStream dis )
			throws IOException, SocketException
	{
		final String METHOD = "readIMSMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}


		String messageId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		//get action type
		byte actionType = dis.readByte();
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD, 
						   "MESSAGEID = " + messageId +  " ACTION TYPE = "  + actionType +
						   " STACKDEPTH = " + stackDepth + " MOD LEVEL  = " + modLevel);
		}

		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setMessageId(messageId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setMQActionType(actionType);
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Layout: header, queue name, short token length, token bytes, get type byte, mod level.
	 */
	final void readGpsMQRequestStart(int request_type, short enterExit, DataInputStream dis)
			throws IOException, SocketException
	{
		final String METHOD = "readGpsMQRequestStart(int request_type, short enterExit, DataInputStream dis )";

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();
		
		String queueName = dis.readUTF();
		
		
		// The signed short length is widened to int; a negative value reads no bytes and gives an
		// empty token.
		int length = (int) dis.readShort();
		
		//read the token bytes as two-digit hex
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < length; i++) {
		    buf.append(Integer.toHexString(dis.readByte() & 0XFF));
		    if (buf.length() % 2 != 0) {
		        buf.insert(buf.length() - 1, '0');
		    }
		}
		String gpsToken = buf.toString();
		
		
		byte getType = dis.readByte();
		//modlevel reading
		byte modLevel = dis.readByte();
		
		// Trimmed after the whole body is read; the trimmed name becomes the URL and the hex token
		// the request name.
		if (queueName != null) {
		    queueName = queueName.trim();
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD, 
						   "Length of token is : " + length +
						   " THREADID = " + threadId + 
						   " QUEUE NAME = "  + queueName +
						   " STACKDEPTH = " + stackDepth + 
						   " MOD LEVEL  = " + modLevel +
				           " GPS TOKEN  = " + gpsToken);
		}
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setURL(queueName);
		rlr.setRequestName(gpsToken);
		
		//set destructive/non-destructive GET
		if ( getType == 1 )
		{
			rlr.setDestructiveGet(true);
		}
		else
		{
			rlr.setDestructiveGet(false);
		}
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	final void readGpsMQRequestEnd( int request_type, short enterExit, DataInputStream dis )
			throws IOException, SocketException
	{
		final String METHOD = "readGpsMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD, 
						   "THREADID = " + threadId + "STACKDEPTH = " + stackDepth + "MOD LEVEL  = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	final void readLockAcquireStart(int request_type, short enterExit, DataInputStream dis)
			throws IOException, SocketException
	{
		final String METHOD = "readLockAcquireStart( int request_type, short enterExit, DataInputStream dis )";
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	

		// Layout: header, method id, class name, mod level; the class name becomes the URL and the
		// method id, written as decimal text, the request name.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		//read wall clock info as seconds and microseconds
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		int methodId = dis.readInt();
		String className = dis.readUTF();
		
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + "STACKDEPTH = " + stackDepth +
		                   "METHODID = " + methodId + "CLASS NAME = " + className +
		                   "MOD LEVEL = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setURL(className);
		// Example: method id 42 becomes the request name "42".
		rlr.setRequestName(String.valueOf(methodId));
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	final void readLockContendStart(int request_type, short enterExit, DataInputStream dis)
			throws IOException, SocketException
	{
		final String METHOD = "readLockContendStart( int request_type, short enterExit, DataInputStream dis )";
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		// Layout: the acquire fields plus owning request type byte, owning request name, owning
		// application name and owning method id, all before the mod level.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		//read wall clock info as seconds and microseconds
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		int methodId = dis.readInt();
		String className = dis.readUTF();
		
		//read in lock contention specific data
		byte owningRequestType = dis.readByte();
		String owningRequestName = dis.readUTF();	
		String owningApplicationName = dis.readUTF();
		int owningMethodId = dis.readInt();
		
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + " STACKDEPTH = " + stackDepth +
		                   " METHODID = " + methodId + " CLASS NAME = " + className +
		                   " MOD LEVEL = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setURL(className);
		rlr.setRequestName(String.valueOf(methodId));
		
		// The owner details are filled on the record's own LockContentionDetails object, so they
		// travel with the record to the visitor.
		RequestLevelRecord.LockContentionDetails lockContentionInfo = rlr.getLockContentionDetails();
		lockContentionInfo.setLockOwningRequestName(owningRequestName);
		lockContentionInfo.setLockOwningApplicationName(owningApplicationName);
		lockContentionInfo.setLockOwningRequestType(owningRequestType);
		lockContentionInfo.setLockOwningMethodName(String.valueOf(owningMethodId));
		
		//set up the request name to that of the method being blocked
		rlr.setRequestName(String.valueOf(methodId));
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	final void readLockReleaseStart(int request_type, short enterExit, DataInputStream dis)
		throws IOException, SocketException
	{
		// Same layout and mapping as the lock acquire start, without owner details.
		final String METHOD = "readLockReleaseStart( int request_type, short enterExit, DataInputStream dis )";
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		//read wall clock info as seconds and microseconds
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		int methodId = dis.readInt();
		String className = dis.readUTF();
		
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + " STACKDEPTH = " + stackDepth +
		                   " METHODID = " + methodId + " CLASS NAME = " + className +
		                   " MOD LEVEL = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setURL(className);
		rlr.setRequestName(String.valueOf(methodId));
				
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	final void readHeapAllocationStart(int request_type, short enterExit, DataInputStream dis)
			throws IOException, SocketException
	{
		final String METHOD = "readHeapAllocationStart( int request_type, short enterExit, DataInputStream dis )";
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		// Reads thread id, stack depth, the clocks (discarded), method id, class name, line number
		// and mod level, but builds no record and calls no visitor; the data only appears in the
		// trace.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		
		//skip wall clock and cpu clock info
		dis.readInt();
		dis.readInt();
		dis.readLong();

		int methodId = dis.readInt();
		String className = dis.readUTF();
		
		//get line number info
		int lineNumber = dis.readInt();
		
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + " STACKDEPTH = " + stackDepth +
		                   " METHODID = " + methodId + " CLASS NAME = " + className +
		                   " MOD LEVEL = " + modLevel + " LINE NUMBER = " + lineNumber);
		}

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}




	final void readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )
			throws IOException, SocketException
	{
		final String METHOD = "readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )";
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		// Layout: header, a one-byte portal method id, mod level. The id is turned into a name
		// through the table filled by readPortalMethodConstantRecord.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
	
		//read wall clock info as seconds and microseconds
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();
		
		//portal method id
		byte methodId = dis.readByte();
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + " STACKDEPTH = " + stackDepth +
		                   " METHODID = " + methodId + " MOD LEVEL = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		// An id that no constant record has registered yet gives an empty request name.
		rlr.setRequestName(getPortalMethodName(methodId));
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
      
    final void readGatewayServletRequestStart(int request_type,short enterExit, DataInputStream dis) 
    		throws IOException, SocketException {
    String METHOD = "readGatewayServletRequestStart( int request_type, short enterExit, DataInputStream dis )";
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

    // read the data from the buffer
    // ThreadID (int 4), StackDepth (byte 1), PerprocSecs (int 4), PerprocUsecs (int 4), SysTime (long 8), ModLevel (byte 1)
    int threadId = dis.readInt();
    // The body has no name; the fixed text portalRequest is used for both request and application
    // name.
    byte stackDepth = dis.readByte();
    int wall_sec = dis.readInt();
    int wall_usec = dis.readInt();
    long cpu_nsec = dis.readLong();
    byte modLevel = dis.readByte();

    // debug
    String pageName = "portalRequest";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " MOD LEVEL = " + modLevel);

    RequestLevelRecord rlr = new RequestLevelRecord();
    // set values on RequestLevelRecord
    rlr.setRequestType(request_type);
    rlr.setEnterExit(enterExit);
    rlr.setThreadID(threadId);
    rlr.setStackDepth(stackDepth);
    rlr.setWallClock(wall_sec, wall_usec);
    rlr.setCpuClock(cpu_nsec);
    // Every start of request type 47 gets the same name; the actual page name arrives only with
    // the end record.
    rlr.setRequestName(pageName);
    rlr.setApplicationName(pageName);
    rlr.setOctigateID(mWasName.getOctigateId());
    rlr.setModLevel(modLevel);
     
    // notify the visitor if one is present
    if (mVisitor != null)
    	mVisitor.handleRequestLevelRecordEvent(rlr);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );	   
}
    
    final void readPortalRequestEnd(int request_type,short enterExit, DataInputStream dis) 
    		throws IOException, SocketException {
		String METHOD = "readPortalRequestEnd( int request_type, short enterExit, DataInputStream dis)";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		
		// Layout: header, page name, mod level. The page name becomes both request and application
		// name.
		int threadId = dis.readInt();
	    byte stackDepth = dis.readByte();
	    int wall_sec = dis.readInt();
	    int wall_usec = dis.readInt();
	    long cpu_nsec = dis.readLong();
	    // The page name sits between the CPU time and the mod level, unlike the shared end layout,
	    // so type -115 cannot use readRequestEnd.
	    String pageName = dis.readUTF();
	    byte modLevel = dis.readByte();
		
	    RequestLevelRecord rlr = new RequestLevelRecord();
	    // set values on RequestLevelRecord
	    rlr.setRequestType(request_type);
	    rlr.setEnterExit(enterExit);
	    rlr.setThreadID(threadId);
	    rlr.setStackDepth(stackDepth);
	    rlr.setWallClock(wall_sec, wall_usec);
	    rlr.setCpuClock(cpu_nsec);
	    rlr.setRequestName(pageName);
	    rlr.setApplicationName(pageName);
	    rlr.setOctigateID(mWasName.getOctigateId());
	    rlr.setModLevel(modLevel);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	       	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + 
	       			" PAGE NAME = " + pageName);

		// notify the visitor if one is present; records of request type 46 are not passed on
		if (mVisitor != null && request_type != 46 )
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    final void readPortalMethodConstantRecord(DataInputStream dis)
    		throws IOException, SocketException {
    String METHOD = "readPortalMethodConstantRecord(DataInputStream dis)";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

    // Layout: one byte id, one method name string.
    byte methodId = dis.readByte();
    String methodName = dis.readUTF();

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "METHODID = " + methodId + "METHODNAME = " + methodName);
    
    // A later constant record with the same id replaces the earlier name, since HashMap.put
    // overwrites.
    portalMethods.put(new Byte(methodId), methodName);
     
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    private String getPortalMethodName(byte b)
    {
        Byte by = new Byte(b);
        String ret = "";
        // Unknown ids give an empty string rather than null, so setRequestName never receives null
        // from here.
        if ( portalMethods.containsKey(by) )
        {
            ret = (String) portalMethods.get(by);
        }
        return ret;
    }
    
    final void readJDORequestStart(int request_type, short enterExit, DataInputStream dis) 
    		throws IOException, SocketException {
	    String METHOD = "readJDORequestStart( int request_type, short enterExit, DataInputStream dis )";
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	
	    // read the data from the buffer
	    // ThreadID (int 4), StackDepth (byte 1), PerprocSecs (int 4), PerprocUsecs (int 4), SysTime (long 8), 
	    // ClassName (UTF), MethodName (UTF), ArgumentString (UTF), ModLevel (byte 1)
	    int threadId = dis.readInt();
	    byte stackDepth = dis.readByte();
	    int wall_sec = dis.readInt();
	    int wall_usec = dis.readInt();
	    long cpu_nsec = dis.readLong();
	    String className = dis.readUTF();
	    String methodName = dis.readUTF();
	    String argumentString = dis.readUTF();
	    byte modLevel = dis.readByte();
	
	    // debug
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	    	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " REQUEST TYPE = " + request_type 
	    			+ " CLASS NAME = " + className  
	    			+ " METHOD NAME = " + methodName 
	    			+ " ARGUMENT STRING = " + argumentString);

    	RequestLevelRecord rlr = new RequestLevelRecord();
	    
	    // set values on RequestLevelRecord
	    rlr.setRequestType(request_type);
	    rlr.setEnterExit(enterExit);
	    rlr.setThreadID(threadId);	
	    rlr.setStackDepth(stackDepth);
	    rlr.setWallClock(wall_sec, wall_usec);
	    rlr.setCpuClock(cpu_nsec);
	    rlr.setOctigateID(mWasName.getOctigateId());
	    // Class name becomes the application name, method name the request name and the argument
	    // string the URL.
	    rlr.setApplicationName(className);
	    rlr.setRequestName(methodName);
	    rlr.setURL(argumentString);
	    rlr.setModLevel(modLevel);
	     
	    // notify the visitor if one is present
	    if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);
	
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );	   
    }
    
    private String getCommonMethodName(int methodid)
    {
        return (String) CommonMethods.get(new Integer(methodid));
    }
    
    private boolean setCommonMethods(int methodID, String methodName)
    {
    	// Returns true when the id had no earlier mapping; readCommonEventStart ignores the
    	// result.
    	return (CommonMethods.put(new Integer(methodID), methodName) == null);
    }

   
    final void readCommonEventStart(int request_type, short enterExit, DataInputStream dis) 
    	throws IOException, SocketException {
	    String METHOD = "readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )";
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	    // The record is created before reading because CommonRequestHelper fills it from the
	    // custom data that sits between the method name and the mod level.
	    RequestLevelRecord rlr = new RequestLevelRecord();
	
	    // read the data from the buffer
	    // ThreadID (int 4), StackDepth (byte 1), PerprocSecs (int 4), PerprocUsecs (int 4), SysTime (long 8), ClassName (UTF), 
	    // MethodId (int 4), MethodName (UTF), custom data, ModLevel (byte 1)
	    int threadId = dis.readInt();
	    byte stackDepth = dis.readByte();
	    int wall_sec = dis.readInt();
	    int wall_usec = dis.readInt();
	    long cpu_nsec = dis.readLong();
	    String className = dis.readUTF();
	    int methodId = dis.readInt();
	    String methodName = dis.readUTF();
	    // set values on the request level record
		CommonRequestHelper.readCustomData(dis, rlr, request_type);
	    // The mod level can be read only after CommonRequestHelper has consumed exactly the custom
	    // data bytes; a mismatch there shifts every later read.
	    byte modLevel = dis.readByte();
	
	    // if we have a method constant record message and there is no current mapping for this method id then install the mapping
        if ( (methodId != 0) && (getCommonMethodName(methodId) == null) )
        {
            // adds the new method name
            setCommonMethods(methodId, methodName);
        }
        // debug
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	    	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " METHODID = " + methodId + " MOD LEVEL = " + modLevel);

	    // set values on RequestLevelRecord
	    rlr.setRequestType(request_type);
	    rlr.setEnterExit(enterExit);
	    rlr.setThreadID(threadId);
	    rlr.setStackDepth(stackDepth);
	    rlr.setWallClock(wall_sec, wall_usec);
	    rlr.setCpuClock(cpu_nsec);
	   
		// Look up the method name; an unknown method id gives an empty name
		if (methodId != 0) {
			// For a non-zero id the stored name is used, which is the first name seen for that id
			// on this connection; a later record sending a new name for the same id still shows
			// the first one. Id 0 keeps the name from this record.
			methodName = getCommonMethodName(methodId);
			if (methodName == null)
				methodName = "";
		}
	    rlr.setRequestName(methodName);

	    rlr.setOctigateID(mWasName.getOctigateId());
	    rlr.setApplicationName(className);
	    rlr.setModLevel(modLevel);
	     
	    // notify the visitor if one is present
	    if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    final void readGenericExceptionRecord(int request_type,DataInputStream dis)
		throws IOException,SocketException{
		String METHOD = "readGenericExceptionRecord( int request_type, DataInputStream dis)";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		// Layout: sub type byte, thread id, context count byte, that many strings, mod level;
		// there are no clocks or stack depth. The request_type argument is not used.
		byte eventSubType   = dis.readByte();
		RequestLevelRecord rlr = new RequestLevelRecord();
		//set values on RequestLevel Record
		// the request type is set twice: first the sub type, then the generic request type
		rlr.setRequestType(eventSubType);
		rlr.setGenericRequestType();
	
		// enterExit is fixed at 4 for an uncaught exception record, which goes to
		// handleUncaughtException instead of the request-level handler.
		rlr.setEnterExit((short) 0x04);
		int threadId = dis.readInt();
		int contextStringsCnt = 0;
		byte noOfContexts     = dis.readByte();
		//number of context Strings
		String context = null;
		
		//for trace logging
		StringBuffer contextData  = new StringBuffer(100);
	    boolean knownGenericRequestMetaData = true;
	    
		// Same rule as the generic start: every string is read so the stream stays aligned, but
		// storing stops once the metadata check fails, and a negative count reads nothing.
		while(contextStringsCnt < noOfContexts){
			context=dis.readUTF();
			
			//set the context data for RequestLeveLRecord
			if(knownGenericRequestMetaData){
				rlr.addContextData(contextStringsCnt,context);
				knownGenericRequestMetaData = rlr.hasGenericRequestMetaData();
			}		
			contextStringsCnt++;	//increment the number of context strings				
			contextData.append(context + " ; ");
			}
			if (!knownGenericRequestMetaData) {
				if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
					// Log the error message.
					MSG_LOGGER.message(LogLevel.ERROR, METHOD, "CYNP0089E",
					Integer.toString(rlr.getRequestType()));
				}
			}	

			//Read End of Record
			byte modLevel = dis.readByte();
			rlr.setThreadID(threadId);
			rlr.setModLevel(modLevel);     
			// notify the visitor if one is present
			if (mVisitor != null)
				mVisitor.handleUncaughtException(rlr);
	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
	
			TRC_LOGGER.log( LogLevel.DEBUG_MID, this, METHOD, "eventType " + eventSubType
			+ "entry "+ " context strings " + contextData );
		}
	}

    final void readWStartEvent(int request_type,short enterExit, DataInputStream dis) throws IOException, SocketException {
        String METHOD = "readWSClientStartEvent(int request_type, short enterExit, DataInputStream dis)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

        // read the data from the buffer
        // ThreadID (int 4), StackDepth (byte 1), PerprocSecs (int 4), PerprocUsecs (int 4), SysTime (long 8), ApplicationName (UTF), RequestName (UTF), URL (UTF), ModLevel (byte 1)
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        
        // Here the application name comes before the request name, the reverse of the order in
        // readRequestStart.
        String applicationName=dis.readUTF();
        String requestName=dis.readUTF();
        String url = dis.readUTF();
    
        byte modLevel = dis.readByte();
    
        // debug
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
    			"THREADID = " + threadId +
				"OCTIGATEID = " + mWasName.getOctigateId() +
				"REQUEST TYPE = " + request_type +
				"REQUEST NAME = " + requestName +
				"Application NAME = " + applicationName +
				"URL = " + url);


        RequestLevelRecord rlr = new RequestLevelRecord();
        // set values on RequestLevelRecord
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setRequestName(requestName);
        rlr.setApplicationName(applicationName);
        rlr.setURL(url);
        rlr.setModLevel(modLevel);
     
        // notify the visitor if one is present
        if (mVisitor != null)
            mVisitor.handleRequestLevelRecordEvent(rlr);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     * Reads the probe data from the socket in chunks and writes it to the pipe.
     * Runs in its own thread.
     */
    private static class DataSourceReaderThread extends Thread
    {
        /**
         * The owning data source supplies the socket and the octigate id for log messages.
         */
        private final StandardDataSource owner;
		/**
		 * The probe's stream and the pipe's write end; they are set from the constructor arguments
		 * after the fields are reset.
		 */
		DataInputStream dataInput = null;
        PipedOutputStream po = null;
        /**
         * Set by stopThread; the loop checks it only between reads, so a thread blocked in read
         * does not see it until the read returns.
         */
        boolean stop = false;
        /**
         * totalBytes, iters and startTime hold the counters for the current rate window of about
         * one minute.
         */
        long totalBytes = 0;
        int iters=0;
        String socketKey;
        long startTime=0;

        /**
         * Runs with a reference to the owning source for its socket and octigate id; it must be
         * built on a source whose socket is set.
         */
        private DataSourceReaderThread(StandardDataSource standardDataSource, DataInputStream dis, PipedOutputStream dos)
        {
            super();
            this.owner = standardDataSource;

            this.dataInput = null;
            this.po = null;
            this.stop = false;
            this.totalBytes = 0;
            this.iters = 0;
            this.startTime = 0;

            // set a little above normal priority
            this.setPriority( 6 );
            this.setName( "DataSource Reader Thread" );

            dataInput = dis;
            po = dos;
            
            // The socket must be connected: getInetAddress returns null for an unconnected socket,
            // and the next line then throws NullPointerException.
            InetAddress remoteAddr = standardDataSource.mSocket.getInetAddress();
            String hostAddr = remoteAddr.getHostAddress();
            int remotePort = standardDataSource.mSocket.getPort();

            // socketKey is "host:port" of the probe, used only in the printed rate line.
            socketKey = new StringBuffer().append(hostAddr).append(":").append(remotePort).toString();
        }
        
        private void stopThread()
        {
            stop = true;
        }

        public void run()
        {
            String METHOD = "run()";
            // Runs at the configured priority, default 5, which replaces the 6 set in the
            // constructor; processData raises its own thread one step above this value.
            int priority = Configurator.getInstance().getPropertyInt("com.welnomex.ps.datasource.threadpriority",5);
            boolean debugNetwork = Configurator.getInstance().getPropertyBoolean("printnetworkrate",false);
            
            Thread.currentThread().setPriority(priority);

            // Chunk size for each socket read, default 65536 bytes; each chunk is written whole to
            // the pipe.
            int PROBE_SOCKET_BUFFER_SIZE = Configurator.getInstance().getPropertyInt("PROBE_SOCKET_BUFFER_SIZE", 65536);
            byte[] buffer = new byte[PROBE_SOCKET_BUFFER_SIZE];
            
            int len = 0;
        	// readFailed starts each pass as true and becomes false only after a chunk has been
        	// written, so both end of stream and any exception end the loop.
        	boolean readFailed=true;
        	long time=0;

        	while (!stop)
            {
				try
				{
										
					// A new rate window starts on the first read after each reset.
					if(iters==0)
						startTime=System.currentTimeMillis();
					readFailed = true; 
					
					// read in chunks
					len=dataInput.read(buffer, 0, PROBE_SOCKET_BUFFER_SIZE);
					// debug transfer rate
					totalBytes+=len;
					iters++;
					time = System.currentTimeMillis();
					// Every 60000 ms the counters reset, and with printnetworkrate true the totals
					// are printed first. Example: 6000000 bytes in 60000 ms prints 100000.0
					// bytes/sec.
					if((time - startTime) >= 60000){
						if(debugNetwork)
							System.out.println(" Read "+totalBytes+" bytes in "+ iters +" iterations from "
											+socketKey+" : Data rate "+((double)totalBytes/(double)iters) +" per iteration "
											+(totalBytes*1000.0/(double)(time-startTime))+" bytes/sec");
						iters = 0;
						totalBytes = 0;
					}
					// -1 from read marks end of stream; nothing is written, readFailed stays true,
					// and the finally block closes the pipe, so processData's reads end with
					// EOFException once the buffered bytes are parsed.
					if(len != -1) {
						// write blocks while the pipe buffer is full and throws IOException after
						// processData has closed po, which is how the parser's shutdown reaches
						// this thread.
						po.write(buffer,0,len);
						readFailed = false;
					}				
				} 
				catch(EOFException eofe)
				{
					// Each handler only logs; readFailed is still true, so the finally block
					// closes the pipe and leaves the loop after any exception.
					Object[] args = new Object[1];
					args[0] = owner.mWasName.getOctigateId();
					if (MSG_LOGGER.isLogging(LogLevel.INFO)){
						MSG_LOGGER.message( LogLevel.INFO, this, METHOD, "CYNP0048E", owner.mWasName.getOctigateId() );
					}
				 
					
				}
				catch(InterruptedIOException iioe)
				{
					Object[] args = new Object[1];
					args[0] = owner.mWasName.getOctigateId();
					if (MSG_LOGGER.isLogging(LogLevel.ERROR)){
						MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0049E", owner.mWasName.getOctigateId());
					}
				}
				catch(java.net.SocketException se)
				{
					// the socket was closed or reset by the peer
					String arg = se.getMessage();
                    
                    Object[] args = new Object[1];
					args[0] = owner.mWasName.getOctigateId();
					
					if( (arg.indexOf("Socket closed") != -1) || (arg.indexOf("socket closed") != -1) )
					{
						if (MSG_LOGGER.isLogging(LogLevel.INFO)){
							MSG_LOGGER.message( LogLevel.INFO, this, METHOD, "CYNP0050I", owner.mWasName.getOctigateId());
						}
					}
					else if ( arg.indexOf("Connection reset by peer") != -1)
					{
						if (MSG_LOGGER.isLogging(LogLevel.INFO)){
							MSG_LOGGER.message( LogLevel.INFO, this, METHOD, "CYNP0051I", owner.mWasName.getOctigateId());
						}
					}
				}
				catch(IOException ioe)
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD);							
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioe);
					
					MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0048E", owner.mWasName.getOctigateId());
				}
				catch(java.lang.Throwable t)
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD);							
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
					// Log the error message. 
					MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0048E", owner.mWasName.getOctigateId());
				}
				finally
				{
					// when the read failed, close the pipe and end the thread; processData sees end
					// of stream once the buffered records are parsed, and then stops the data source
					if(readFailed){
						// Closing the pipe lets processData drain what is buffered and then see
						// end of stream; the loop is left even if the close itself fails.
						try
						{
							po.close();
						} 
						catch(Throwable t)
						{
							//nop
						}					
						break;
					}
				}
            } 
        }
    }

}
