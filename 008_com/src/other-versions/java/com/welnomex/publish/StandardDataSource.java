/*
 * Decodes the framed binary stream that one probe connection sends and turns each record into a
 * model object for an IPsVisitor. processData starts a DataSourceReaderThread that copies raw
 * socket bytes into a pipe, while the calling thread parses frames from the other end of that
 * pipe. A frame is a header of type 0 with a record count, followed by that many typed records,
 * and the header and each record close with the two-byte 127/127 marker checked by
 * readEndOfRecord. A switch maps each record type to a read method and to the request type and
 * enter/exit code stamped on the result, so every read method must consume exactly its layout. The
 * read methods share mWasName for the octigate id, a visitor that may be null, and two id-to-name
 * maps that earlier records fill; when parsing ends, stopDataSource drops the visitor, closes the
 * socket and releases this data source.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TraceRecord;
import com.welnomex.pmi.CommandAgentProxyFactory;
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

// Reads binary probe records from a data stream, builds the matching
// request-level or portal records, and passes each one to the visitor.
/*
 * DataSource which reads serialized log records from a socket
 */
/**
 * This class is the implementation of IProbeDataSource
 *
 * <p>
 * Reads the framed binary record stream of one probe connection and hands each decoded record to a
 * per-record reader method. Incoming bytes pass through a pipe that a separate
 * DataSourceReaderThread fills, so the probe socket is read on one thread and records are parsed
 * on another.
 * <p>
 * Reads individual probe records from a data stream and passes them on to
 * the visitor.
 * <p>
 * Reads binary probe records from a stream and passes the decoded request,
 * JMS, CICS, JCA and CTGSR events on to the visitor.
 * <p>
 * Reads binary probe records from a data stream and passes them on to a
 * visitor.
 * <p>
 * This class Represents the implimentation class for IProbeDataSource.
 * It is responsible for getting EventType ,Message once received by the
 * Publish Server Object. During first step of receiving the Message it
 * reads all the Event Specific information(including Timestamp) and then
 * it reads informaion for Data Items. It also realises the data/Event specific
 * Information in various objects
 *
 */

public class StandardDataSource implements IProbeDataSource
{

    /* Class Constants*/

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-L62\n\n" +
        "(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
        "@(#)81   1.5   ppe.publish/src/java/com/welnomex/publish/StandardDataSource.java, am_ppe.publish, claret 12/31/04 01:14:49\n";

    // Default logger
    private static Log cLog = new Log(StandardDataSource.class);

    /**
     * Shared by all instances; messages go to the publish server message logger using the named
     * resource bundle.
     * <p>
     * The Message Logger for this class
     */
    private static final IExtendedLogger MSG_LOGGER =
        LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");

    // Trace Logger
    /**
     * Trace logger used for the entry and exit records written by every method.
     * <p>
     * The Trace Logger for this class
     * <p>
     * Trace Logger
     * <p>
     * One trace logger is shared by every instance; each method checks isLogging first, so no
     * trace strings are built when DEBUG_MIN is off.
     */
    private static final IExtendedLogger TRC_LOGGER =
        LogUtil.getTraceLogger("CYN.trc.publishserver");

    // The actual definitions for the DataSource types
    static final byte ZOS = 0;
    static final byte WINDOWS = 1;
    static final byte AIX = 2;
    static final byte LINUX = 3;
    static final byte SUN = 4;
    /**
     * CICS is derived from ZOS, so it evaluates to 6, the same value as NUM_PLATFORMS, and OS400
     * follows it as 7; changing ZOS shifts both of them.
     */
    static final byte CICS = ZOS + 6;
    static final byte NUM_PLATFORMS = 6;
    static final byte OS400 = CICS + 1;

    // Attributes

    /**
     * The platform for this <code>DataSource</code>.
     *
     * <p>
     * The platform type is copied into every header that an init record builds.
     * @see #getPlatform
     */
    private byte mPlatform;

    // member data
    /**
     * Null unless supplied by the visitor constructor, the init record reader or setPsVisitor.
     * <p>
     * The visitor receives every decoded record; while it is null, records are parsed and then
     * discarded.
     * <p>
     * May be null. Every read method then still consumes its event from the stream and builds the
     * record, but passes it to no one.
     */
    private IPsVisitor mVisitor;

    /**
     * This supplies the octigate id stamped on every request record, so it has to be set before
     * reading starts.
     * <p>
     * Must be set before any read method runs except readHeapAllocationStart, because the others
     * dereference it to stamp the record with its octigate id.
     */
    private WasName mWasName;

    // here is where Incoming Probe data will be received and read
    private Socket mSocket;

    /**
     * Kept from the four-argument constructor, which also takes mPlatform from its platform_id;
     * the other constructors leave it null.
     */
    private ProtocolInitRecord protocolInitRecord = null;

    // The PortalMethods map.
    // maps of method ids to method names used by the portal and common request handlers
    private HashMap portalMethods = new HashMap();

    // The CommonMethods map.
    private HashMap CommonMethods = new HashMap();

    // configurable flag read from the "enableGPS" property, on by default
    private boolean enableGPS = Configurator.getInstance().getPropertyBoolean("enableGPS", true);

    /**
     * Starts at -1 and is not changed anywhere in this class.
     * <p>
     * The last ClassLoad event sequence number read.  If this is -1,
     * then no ClassLoadEvents have been read.
     */
    int classLoadEventSeq = -1;
    
    // The actual thread doing the reading main work
    DataSourceReaderThread srthr = null;
    
    /**
     * Create a <code>StandardDataSource</code> with the specified <code>platform</code>.
     *
     * @param platform The platform code for this <code>DataSource</code>.
     */

    public StandardDataSource(byte platform)
    {
        // Leaves the visitor, the WasName and the socket null. A socket must be supplied before
        // processData, because the reader thread's constructor reads the socket address. A WasName
        // must be in place before records are read, because the read methods stamp the octigate
        // id.
        final String METHOD = "StandardDataSource( byte platform)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        mPlatform = platform;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Create a <code>StandardDataSource</code> with the specified <code>platform
     * </code> and <code>visitor</code>.
     *
     * @param platform The platform for this <code>DataSource</code>.
     * @param visitor The <code>IPsVisitor</code> visiting this <code>DataSource</code>.
     */

    public StandardDataSource(byte platform, IPsVisitor visitor)
    {
        // Same as the platform-only constructor but with the visitor set, so decoded records are
        // delivered once a WasName and a socket are also in place.
        final String METHOD = "StandardDataSource( byte platform, IPsVisitor visitor )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        mPlatform = platform;
        mVisitor = visitor;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Create a <code>StandardDataSource</code> with the sepecified <code>platform</code>
     * and <code>socket</code>.
     *
     * @param platform The platform for this <code>DataSource</code>.
     * @param socket The socket used to communicate with this <code>DataSource
     * </code>.
     */

    public StandardDataSource(byte platform, Socket socket)
    {
        // The socket set here is the one the reader thread names in its socketKey and the one
        // stopDataSource and finalize close; the visitor and the WasName stay null.
        final String METHOD = "StandardDataSource( byte platform, Socket socket  )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        mPlatform = platform;
        mSocket = socket;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Create a <code>StandardDataSource</code> with the sepecified <code>record,
     * socket and init record reader</code>.
     *
     * @param record The init record.
     * @param socket The socket used to communicate with this <code>DataSource
     * </code>.
     * @param initrecord The reader for the init record.
     *
     */

    public StandardDataSource(ProtocolInitRecord record, Socket socket, InitRecordReader initrecord)
    {
        // Both the init record and its reader must be non-null: record.platform_id is read
        // directly and the reader's WasName is dereferenced.
        final String METHOD = "StandardDataSource( ProtocolInitRecord record, Socket socket  )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

         
        protocolInitRecord = record;
        // The platform is taken from the init record first so that the same value can then be
        // copied into the WasName.
        mPlatform = record.platform_id;

        mSocket = socket;
        // The WasName returned by the init record reader becomes mWasName and is stamped with this
        // data source's platform, so every later record carries its octigate id.
        mWasName = initrecord.getWasname();
        mWasName.setPlatformType(mPlatform);
        // The visitor also comes from the init record reader and may be null; every read method
        // checks for that before delivering.
        mVisitor = initrecord.getPsVisitor();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Get the <code>Socket</code> for this <code>StandardDataSource</code>.
     *
     * @return The socket.
     *
     */

    public Socket getSocket()
    {
        final String METHOD = "getSocket()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);



        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

        // Returns the live field, so it is null before any socket was supplied and after
        // stopDataSource or finalize has closed the socket successfully.
        return mSocket;
    }

    /**
     * Set the <code>Socket</code> for this <code>StandardDataSource</code>.
     *
     * @param socket The socket to set.
     *
     *
     */

    public void setSocket(Socket socket)
    {
        final String METHOD = "setSocket( Socket socket )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        // Replacing the socket does not affect a reader thread that is already running, because
        // that thread captured its input stream and socketKey when processData built it.
        mSocket = socket;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Get the <code>WasName</code> for this <code>StandardDataSource</code>.
     *
     * @return The server name.
     */

    public WasName getWasName()
    {
        final String METHOD = "getWasName()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

        // May be null with the first three constructors until something assigns mWasName; toString
        // and most read methods depend on it.
        return mWasName;
    }

    public String toString()
    {
        final String METHOD = "toString()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        StringBuffer buffer = new StringBuffer("StandardDataSource::");

        // Both parts are optional, so toString never dereferences a null WasName or socket; with
        // neither set the result is just the prefix. A full result looks like
        // "StandardDataSource:: Probe=p1 AppServer=s1 Connected to " followed by the socket's own
        // text.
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
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

        // createPSVisitor uses this text to name the queue it creates, so that name shows whatever
        // WasName and socket are set at the moment the queue is made.
        return buffer.toString();
    }

    public byte getPlatform()
    {
        final String METHOD = "getPlatform()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);



        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

        // The platform is fixed at construction; this class has no setter for it.
        return mPlatform;
    }

    /**
     * Get the <code>IPsVisitor</code> visiting this <code>StandardDataSource
     * </code>.
     *
     * @return The visitor, or null.
     *
     */

    public IPsVisitor getPsVisitor()
    {
        final String METHOD = "getPsVisitor()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

        // Returns null after stopDataSource or finalize, since both clear the visitor first.
        return mVisitor;
    }

    /**
     * Set the visitor visiting this <code>StandardDataSource</code>.
     *
     * @param visitor The visitor to set
     *
     */

    public void setPsVisitor(IPsVisitor visitor)
    {
        final String METHOD = "setPsVisitor( IPsVisitor visitor )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        // Setting null does not stop parsing: each read method still consumes the bytes and builds
        // its record and then skips delivery. stopDataSource and finalize rely on this.
        mVisitor = visitor;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
	
    /**
     * Top level method with which the DataSource processes a socket connection. 
     * Responsible for parsing incoming records and calling the appropriate
     * methods for each record type.
     * 
     * @param input InputStream which is the incoming byte stream from a given probe.
     */
    public void processData( InputStream input )
    throws IOException, SocketException {
        final String METHOD = "processData( InputStream input )"; //$NON-NLS-1$
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        
        // raise priority of the DataSource Thread to make sure it runs when we need it.
        try {
            // The priority comes from com.welnomex.ps.datasource.threadpriority, default 5, and is
            // raised by one unless it is already at or above Thread.MAX_PRIORITY (10), so 5
            // becomes 6 and 10 stays 10. An out-of-range property such as 11 stays 11 and makes
            // setPriority throw, which the empty catch absorbs, leaving the thread's priority
            // unchanged.
            int priority = Configurator.getInstance().getPropertyInt("com.welnomex.ps.datasource.threadpriority", 5);
            if (priority < Thread.MAX_PRIORITY)
                priority++;
            Thread.currentThread().setPriority(priority);
            if (TRC_LOGGER.isLogging(LogLevel.INFO))
                TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Setting the DataSource Thread priority to " + priority);
        } catch( Throwable t ) {
            
        }
        
        if( TRC_LOGGER.isLogging( LogLevel.INFO ) )
            TRC_LOGGER.log( LogLevel.INFO, this, METHOD, "Probe has been connected" ); //$NON-NLS-1$
        
        // The cast is outside the try block. A caller passing any stream other than a
        // DataInputStream gets a ClassCastException before the reader thread starts, and
        // stopDataSource is not called.
        DataInputStream dataInput = ( DataInputStream ) input;
        // records are read from a pipe that the reader thread fills from the probe stream
        PipedInputStream pi = new PipedInputStream();
        // Parsing reads from dis, the pipe's input end, never from the socket stream directly.
        // This thread blocks in readByte until the reader thread has written bytes into the pipe.
        DataInputStream dis = new DataInputStream( pi );
        // The output end is connected to pi before the reader thread ever writes. The pipe's
        // buffer has a fixed size (1024 bytes by default), so a slow parser makes the reader
        // thread block in write rather than pile up memory.
        PipedOutputStream po = new PipedOutputStream( pi );
                
        // start the thread and read the probe stream
        srthr = new DataSourceReaderThread( dataInput, po );
        // The reader thread starts before the first readByte so the pipe has a producer. Its
        // constructor reads mSocket's address, so mSocket must be non-null by then; otherwise a
        // NullPointerException escapes before the try and stopDataSource never runs.
        srthr.start();
        try {
            // Each pass reads one frame: a header byte that must be 0, a record count, the 127/127
            // end marker, then exactly that many records. The loop has no exit of its own. It ends
            // only when a read or a check throws, normally the EOFException raised once the reader
            // thread has closed the pipe and the buffered bytes are drained.
            while( true ) {
                // read the probe stream type
                byte recordtype = dis.readByte();
                // A non-zero header byte means the parser has lost its place in the stream. The
                // SocketException built below carries neither the closed-socket nor the reset
                // text, so the SocketException handler further down rethrows it, and the finally
                // block still stops the data source.
                if(recordtype != 0)
                {
                    if( MSG_LOGGER.isLogging( LogLevel.ERROR ) )
                        MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                            "CYNP0047E", 
                                            new Object[] { getRecordTypeString( (byte)0 ),
                                                       new Byte(recordtype),
                                                       new Byte((byte)0) } );
                    SocketException sec = new SocketException(
                                "Received wrong data for " //$NON-NLS-1$
                                + getRecordTypeString( (byte)0 )
                                + " received record type " //$NON-NLS-1$
                                + recordtype + "while expecting " + 0); //$NON-NLS-1$
                    sec.fillInStackTrace();
                    throw sec;
                }
                // for a list of events
                int record_count = dis.readInt();
                // record_count comes straight from the stream. Zero or a negative value makes the
                // for loop below run no times, so such a frame is just a header and its end
                // marker.
                if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"protocol Check: header record "+recordtype+"|"+record_count);

                // The header's own end marker is checked with type 0, so a failure message names
                // EVENT_PACKET_HEADER.
                readEndOfRecord( (byte)0, dis );
                // read all records included in this frame
                for( int i=record_count; i>0; i-- ) {
                    // Each record starts with its type byte. The read method chosen by the switch
                    // consumes the payload, and the shared readEndOfRecord call after the switch
                    // checks the record's marker.
                    byte record_type = dis.readByte();
                    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"RECORD "+i+" is TYPE "+record_type);
                    // The case values are wire record types and the first argument is the request
                    // type stamped on the record; the two numbering schemes differ, so record 4
                    // becomes request type 1 and record 6 becomes 3. Negative cases are byte
                    // values above 127 read as signed bytes. The enter/exit code is 1 for starts
                    // and 2 for ends.
                    switch (record_type) {
                    case -126:
                        // Start and end records of one kind share a request type, here 50 for
                        // records -126 and -125; only the enter/exit code tells them apart.
                        readPortalNestedRequestStart( 50, (short)1, dis );
                        break;
                    case -125:
                        readRequestEnd( 50, (short)2, dis );
                        break;
                    case -124:
                        readPortalNestedRequestStart( 51, (short)1, dis );
                        break;
                    case -123:
                        readRequestEnd( 51, (short)2, dis );
                        break;
                    case -122:
                        readPortalNestedRequestStart( 48, (short)1, dis );
                        break;
                    case -121:
                        readRequestEnd( 48, (short)2, dis );
                        break;
                    case -120:
                        readPortalNestedRequestStart( 49, (short)1, dis );
                        break;
                    case -119:
                        readRequestEnd( 49, (short)2, dis );
                        break;
                    case -118:
                        readPortalNestedRequestStart( 54, (short)1, dis );
                        break;
                    case -117:
                        readRequestEnd( 54, (short)2, dis );
                        break;
                    case -116:
                        // Record -116 is the one portal start not read by
                        // readPortalNestedRequestStart. It carries no method id and gets a fixed
                        // name, while its end, -115, reads the page name through
                        // readPortalRequestEnd.
                        readGatewayServletRequestStart( 47, (short)1, dis );
                        break;
                    case -115:
                        readPortalRequestEnd( 47, (short)2, dis );
                        break;
                    case -114:
                        readPortalNestedRequestStart( 53, (short)1, dis );
                        break;
                    case -113:
                        readRequestEnd( 53, (short)2, dis );
                        break;
                    case -112:
                        readPortalNestedRequestStart( 52, (short)1, dis );
                        break;
                    case -111:
                        readRequestEnd( 52, (short)2, dis );
                        break;
                    case -110:
                        // A portal method constant record fills portalMethods and produces no
                        // visitor event. Nested portal starts look their names up there, so this
                        // record has to arrive before the starts that use its id.
                        readPortalMethodConstantRecord( dis );
                        break;
                    case -109:
                        // The JDO start has its own reader, but its end shares the generic layout
                        // that readRequestEnd reads.
                        readJDORequestStart( 58, (short)1, dis );
                        break;
                    case -108:
                        readRequestEnd( 58, (short)2, dis );
                        break;
                    //COMMON EVENT
                    case -106:
                        // Common events register method names in CommonMethods as they arrive;
                        // readCommonEventStart decides which name a repeated id gets.
                        readCommonEventStart( 56, (short)1, dis );
                        break;
                    case -105:
                        readRequestEnd( 56, (short)2, dis );
                        break;
                    case -104:
                        readCommonEventStart( 57, (short)1, dis );
                        break;
                    case -103:
                        readRequestEnd( 57, (short)2, dis );
                        break;
                    case -57:
                        // Records -57, -55 and -53 all go through readWStartEvent, with request
                        // types 59, 60 and 61.
                        readWStartEvent( 59, (short)1, dis );
                        break;
                    case -56:
                        readRequestEnd( 59, (short)2, dis );
                        break;
                    case -55:
                        readWStartEvent( 60, (short)1, dis );
                        break;
                    case -54:
                        readRequestEnd( 60, (short)2, dis );
                        break;
                    case -53:
                        readWStartEvent( 61, (short)1, dis );
                        break;
                    case -52:
                        readRequestEnd( 61, (short)2, dis );
                        break;
                    case 1:
                        // Class load and unload records pass their sequence number through
                        // verifySequenceNumber. They produce method-detail and unload events
                        // rather than request-level records.
                        readClassLoad( dis );
                        break;
                    case 2:
                        // Method entry and exit differ only in the method type passed here: 1 for
                        // record 2 and 2 for record 3.
                        readMethodEntryExit( 1, dis );
                        break;
                    case 3:
                        readMethodEntryExit( 2, dis );
                        break;
                    case 4:
                        // Only this HTTP start can become request type 2 when its URL contains
                        // .jsp; the end, record 5, always stays type 1.
                        readHTTPRequestStart( 1, (short)1, dis );
                        break;
                    case 5:
                        readRequestEnd( 1, (short)2, dis );
                        break;
                    case 6:
                        readRequestStart( 3, (short)1, dis );
                        break;
                    case 7:
                        readRequestEnd( 3, (short)2, dis );
                        break;
                    case 8:
                        // A trace record is logged at INFO with the probe's time and also
                        // delivered as a TraceRecord.
                        readTraceRequest( dis );
                        break;
                    case 9:
                        // Records 9 and 10 give request type 5 and records 42 and 43 give request
                        // type 21, both through the same SQL start and end readers.
                        readSQLStartRequest( 5, (short)1, dis );
                        break;
                    case 10:
                        readSQLEndRequest( 5, (short)2, dis );
                        break;
                    case 11:
                        readDroppedRecord( dis );
                        break;
                    case 12:
                        readClassUnLoad( dis );
                        break;
                    case 13:
                        // GC records carry no request type; only the enter/exit code is passed.
                        readGCStartRecord( (short)1, dis );
                        break;
                    case 14:
                        readGCEndRecord( (short)2, dis );
                        break;
                    case 15:
                        // Records 15 to 18 reuse the generic start and end readers with request
                        // types 9 and 10.
                        readRequestStart( 9, (short)1, dis );
                        break;
                    case 16:
                        readRequestEnd( 9, (short)2, dis );
                        break;
                    case 17:
                        readRequestStart( 10, (short)1, dis );
                        break;
                    case 18:
                        readRequestEnd( 10, (short)2, dis );
                        break;
                    case 19:
                        // The CICS records 19 to 24 pair three different start layouts with the
                        // generic end reader.
                        readCICSRequestStart( 11, (short)1, dis );
                        break;
                    case 20:
                        readRequestEnd( 11, (short)2, dis );
                        break;
                    case 21:
                        readCICSMQIRequestStart( 12, (short)1, dis );
                        break;
                    case 22:
                        readRequestEnd( 12, (short)2, dis );
                        break;
                    case 23:
                        readCICSEXECRequestStart( 13, (short)1, dis );
                        break;
                    case 24:
                        readRequestEnd( 13, (short)2, dis );
                        break;
                    case 25:
                        // All four JMS starts share one reader, which reads a selector only for
                        // request types 14 and 15. Records 29 and 31 (types 16 and 17) carry no
                        // selector, so the request type passed here decides how many strings are
                        // consumed.
                        readJMSRequestStart( 14, (short)1, dis );
                        break;
                    case 26:
                        readRequestEnd( 14, (short)2, dis );
                        break;
                    case 27:
                        readJMSRequestStart( 15, (short)1, dis );
                        break;
                    case 28:
                        readRequestEnd( 15, (short)2, dis );
                        break;
                    case 29:
                        readJMSRequestStart( 16, (short)1, dis );
                        break;
                    case 30:
                        readRequestEnd( 16, (short)2, dis );
                        break;
                    case 31:
                        readJMSRequestStart( 17, (short)1, dis );
                        break;
                    case 32:
                        readRequestEnd( 17, (short)2, dis );
                        break;
                    case 33:
                        // JNDI and JavaMail each have their own start layout and end through the
                        // generic readRequestEnd.
                        readJNDIStartRequest( 18, (short)1, dis );
                        break;
                    case 34:
                        readRequestEnd( 18, (short)2, dis );
                        break;
                    case 35:
                        readJavaMailStartRequest( 19, (short)1, dis );
                        break;
                    case 36:
                        readRequestEnd( 19, (short)2, dis );
                        break;
                    case 37:
                        readJCARequestStart( 20, (short)1, dis );
                        break;
                    case 38:
                        readRequestEnd( 20, (short)2, dis );
                        break;
                    case 39:
                        // Sampling rate, CTGSR, MQISR and heartbeat records are standalone
                        // statistics or keep-alive records with no start and end pairing.
                        readSamplingRateRecord( dis );
                        break;
                    case 40:
                        readCTGSRRecord( dis );
                        break;
                    case 41:
                        readMQISRRecord( dis );
                        break;
                    case 42:
                        readSQLStartRequest( 21, (short)1, dis );
                        break;
                    case 43:
                        readSQLEndRequest( 21, (short)2, dis );
                        break;
                    case 44:
                        // The heartbeat payload is consumed and nothing reaches the visitor.
                        readHeartBeatRecord(dis);
                        break;
                    case 46:
                        // Portal authorization records 46, 47, 48, 61 and 62 all share the
                        // count-and-average layout; only the request type passed (12, 13, 14, 1 or
                        // 2) differs.
                        readPortalAuthAc( 12, dis );
                        break;
                    case 47:
                        readPortalAuthAc( 13, dis );
                        break;
                    case 48:
                        readPortalAuthAc( 14, dis );
                        break;
                    case 50:
                        // Record 50 is a request error with request type 1, delivered through
                        // handleRequestErrorEvent with enter/exit code 3.
                        readRequestError( 1, dis );
                        break;
                    case 51:
                        // GPS starts 51 and 53 use request types 24 and 25 and end through
                        // readRequestEnd, while the MQ GPS records 55 to 58 have their own end
                        // reader.
                        readGpsStart( 24, (short)1, dis );
                        break;
                    case 52:
                        readRequestEnd( 24, (short)2, dis );
                        break;
                    case 53:
                        readGpsStart( 25, (short)1, dis );
                        break;
                    case 54:
                        readRequestEnd( 25, (short)2, dis );
                        break;
                    case 55:
                        readGpsMQRequestStart( 26, (short)1, dis );
                        break;
                    case 56:
                        readGpsMQRequestEnd( 26, (short)2, dis );
                        break;
                    case 57:
                        readGpsMQRequestStart( 27, (short)1, dis );
                        break;
                    case 58:
                        readGpsMQRequestEnd( 27, (short)2, dis );
                        break;
                    case 61:
                        readPortalAuthAc( 1, dis );
                        break;
                    case 62:
                        readPortalAuthAc( 2, dis );
                        break;
                    case 63:
                        readPortalCredentialVault( 1, dis );
                        break;
                    case 64:
                        readPortalContentAccess( 1, dis );
                        break;
                    case 65:
                        // Portal page and portlet starts end through readRequestEnd with request
                        // types 22 and 23.
                        readPortalPageStartEvent( 22, (short)1, dis );
                        break;
                    case 66:
                        readRequestEnd( 22, (short)2, dis );
                        break;
                    case 67:
                        readPortalPortletStartEvent( 23, (short)1, dis );
                        break;
                    case 68:
                        readRequestEnd( 23, (short)2, dis );
                        break;
                    case 71:
                        // The IMS GPS records 71 to 78 reuse request types 24 to 27 from records
                        // 51 to 58. Their thread id is a string and the records are flagged as
                        // IMS, so the layouts differ even where the request type matches.
                        readGpsIMSStart( 24, (short)1, dis );
                        break;
                    case 72:
                        readGpsIMSRequestEnd( 24, (short)2, dis );
                        break;
                    case 73:
                        readGpsIMSStart( 25, (short)1, dis );
                        break;
                    case 74:
                        readGpsIMSRequestEnd( 25, (short)2, dis );
                        break;
                    case 75:
                        readGpsIMSMqStart( 26, (short)1, dis );
                        break;
                    case 76:
                        readGpsIMSRequestEnd( 26, (short)2, dis );
                        break;
                    case 77:
                        readGpsIMSMqStart( 27, (short)1, dis );
                        break;
                    case 78:
                        readGpsIMSRequestEnd( 27, (short)2, dis );
                        break;
                    case 80:
                        // IMS message events 80 to 89 come as before/after pairs of record types
                        // that share a reader. The after variant, with the odd request type, reads
                        // one extra field.
                        readTerminalReceiveEvent( 30, dis );
                        break;
                    case 81:
                        readTerminalReceiveEvent( 31, dis );
                        break;
                    case 82:
                        readLinkReceiveEvent( 32, dis );
                        break;
                    case 83:
                        readLinkReceiveEvent( 33, dis );
                        break;
                    case 84:
                        readProgramRouteEvent( 34, dis );
                        break;
                    case 85:
                        readProgramRouteEvent( 35, dis );
                        break;
                    case 86:
                        readOTMAInputEditEvent( 36, dis );
                        break;
                    case 87:
                        readOTMAInputEditEvent( 37, dis );
                        break;
                    case 88:
                        readOTMAOutputEditEvent( 38, dis );
                        break;
                    case 89:
                        readOTMAOutputEditEvent( 39, dis );
                        break;
                    case 90:
                        // IMS transaction start and end carry string thread ids, which are stored
                        // as message ids.
                        readTransactionStartRequest( 40, (short)1, dis );
                        break;
                    case 91:
                        readTransactionEndRequest( 40, (short)2, dis );
                        break;
                    case 92:
                        // IMS GPS connect uses request type 10, which records 17 and 18 also use,
                        // but with a string thread id.
                        readIMSGpsConnectStart( 10, (short)1, dis );
                        break;
                    case 93:
                        readIMSGpsConnectEnd( 10, (short)2, dis );
                        break;
                    //MQ Sensor
                    case 110:
                        // MQ records 110 and 111 use request type 28. IMS MQ records 116 and 117
                        // share that request type with a different, string-keyed layout.
                        readMQRequestStart( 28, (short)1, dis );
                        break;
                    case 111:
                        readMQRequestEnd( 28, (short)2, dis );
                        break;
                    case 112:
                        // Records 112 to 115 are handled as generic request starts and ends with
                        // request types 29 and 42.
                        readRequestStart( 29, (short)1, dis );
                        break;
                    case 113:
                        readRequestEnd( 29, (short)2, dis );
                        break;
                    case 114:
                        readRequestStart( 42, (short)1, dis );
                        break;
                    case 115:
                        readRequestEnd( 42, (short)2, dis );
                        break;
                    case 116:
                        readIMSMQRequestStart( 28, (short)1, dis );
                        break;
                    case 117:
                        readIMSMQRequestEnd( 28, (short)2, dis );
                        break;
                    case 118:
                        // Lock records 118 to 123 each have their own start reader and share
                        // readRequestEnd for the end.
                        readLockAcquireStart( 43, (short)1, dis );
                        break;
                    case 119:
                        readRequestEnd( 43, (short)2, dis );
                        break;
                    case 120:
                        readLockContendStart( 44, (short)1, dis );
                        break;
                    case 121:
                        readRequestEnd( 44, (short)2, dis );
                        break;
                    case 122:
                        readLockReleaseStart( 45, (short)1, dis );
                        break;
                    case 123:
                        readRequestEnd( 45, (short)2, dis );
                        break;
                    case 124:
                        // The heap allocation start is consumed but not delivered, and
                        // readRequestEnd excludes request type 46, so neither record 124 nor
                        // record 125 produces a visitor event.
                        readHeapAllocationStart( 46, (short)1, dis );
                        break;
                    case 125:
                        readRequestEnd( 46, (short)2, dis );
                        break;
                        
                    // An unknown type is only traced and its payload is not consumed. The
                    // end-marker check that follows then reads payload bytes and throws unless
                    // they happen to be 127 and 127, which ends the connection.
                    default:
                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                            "Unknown Record type Received: "+record_type ); //$NON-NLS-1$
                        break;
                    }    // end switch
                    // Every record, known or not, must end with the 127/127 marker. This check
                    // catches any difference between a read method's layout and the probe's bytes
                    // at the record where it occurs.
                    readEndOfRecord( record_type, dis );
                }        // end for
            }            // end while loop
        } catch( EOFException eof ) {
            // End of stream is the normal way a connection ends. Once the reader thread closes the
            // pipe and the parser drains it, readByte throws EOFException, and the disconnect is
            // logged at INFO before finally stops the data source.
            Object args[] = { mWasName.getOctigateId() };
            eof.printStackTrace();
            if( MSG_LOGGER.isLogging( LogLevel.INFO ) )
                MSG_LOGGER.message( LogLevel.INFO, this, METHOD, 
                                    "CYNP0048E",
                                    mWasName.getOctigateId() );
        } catch( InterruptedIOException timedOut ) {
            // A read timeout is logged as an error and, like end of stream, is not rethrown.
            Object args[] = { mWasName.getOctigateId() };
            if( MSG_LOGGER.isLogging( LogLevel.ERROR ) )
                MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                    "CYNP0049E", 
                                    mWasName.getOctigateId() );
        } catch( SocketException socketExc ) {
            String message = socketExc.getMessage();
            Object args[] = { mWasName.getOctigateId() };
            // Closed and reset sockets are expected endings and are only logged. Any other
            // SocketException is rethrown to the caller after the finally block runs, including
            // the wrong-header and bad end-marker exceptions thrown by this class.
            if( message.indexOf( "Socket closed" ) != -1//  //$NON-NLS-1$
                || message.indexOf( "socket closed" ) != -1) {
                if( MSG_LOGGER.isLogging( LogLevel.INFO ) )
                    MSG_LOGGER.message( LogLevel.INFO, this, METHOD, 
                                        "CYNP0050I", 
                                        mWasName.getOctigateId() );
            } else if( message.indexOf( "Connection reset by peer" ) != -1 ) {//  //$NON-NLS-1$  
                if( MSG_LOGGER.isLogging( LogLevel.INFO ) )           
                    MSG_LOGGER.message( LogLevel.INFO, this, METHOD, 
                                        "CYNP0051I", 
                                        mWasName.getOctigateId() );
            }
             else {
                throw socketExc;
            }
        } catch( IOException ioExc ) {
            
            // Other I/O errors are traced, logged with the probe's id and rethrown.
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD );
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, ioExc);
            MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                "CYNP0048E", 
                                mWasName.getOctigateId() );
            throw ioExc;
        } catch( Throwable unexpected ) {
            
            // Anything else, including runtime errors from a read method, is logged and swallowed,
            // so processData then returns normally after stopping the data source.
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD );
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, unexpected);
            MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                "CYNP0048E", 
                                mWasName.getOctigateId() );
        } finally {
            // Runs on every exit from the try, so the socket is closed and this data source
            // released however parsing ended.
            stopDataSource();
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
    } 

    public void cleanup() {
        final String METHOD = "cleanup()"; //$NON-NLS-1$
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        
        // Remove this Octigate from the command agent
        try {
            // Any exception here, including one from a null WasName, is ignored so that the
            // visitor can still be told about the exit.
            CommandAgentProxyFactory.getInstance().removeCommandAgent( 
                        getWasName().getOctigateId() );
        } catch( Exception e ) {
            // Any error in this call is ignored
        }
        
        // Inform visitor of exit.
        try {
            // stopDataSource clears mVisitor, so the exit event only reaches the visitor when
            // cleanup runs before stopDataSource.
            if(mVisitor != null)
            {
               mVisitor.handleExitEvent();
            }
        } catch( Exception e ) {
            if( MSG_LOGGER.isLogging( LogLevel.ERROR ) )
                MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                    "CYNP0052E" );
        }
        
      // Unlike the two steps above, this call is not inside a try, so an exception from releasing
      // the visitor propagates to the caller.
      PsVisitorFactory.releasePsVisitor( mWasName.getOctigateId() );
    } 

    public void stopDataSource() {
        final String METHOD = "stopDataSource()"; //$NON-NLS-1$
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        // The visitor is dropped first, so any record still being decoded is built but not
        // delivered.
        setPsVisitor( null );
        // The socket reference is cleared only when close succeeds; a close failure is traced and
        // the reference is kept.
        if( getSocket() != null ) {
            try {
                // When the reader thread's input is this socket's stream, closing the socket makes
                // its blocked read fail; the thread's finally block then closes the pipe and
                // returns.
                getSocket().close();
                setSocket(null);
            } catch( Exception exc ) {
                if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
                    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                    "Error on socket force close " + exc ); //$NON-NLS-1$
                }
            }
        }
        // Hands this data source back to the factory; processData reaches this from its finally
        // block.
        ProbeDataSourceFactory.getInstance().releaseDataSource( this ); 
        // System.gc only asks the JVM for a collection; it does not force one.
        System.gc();
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
    } 
    

    public void finalize() {
        final String METHOD = "finalize()"; //$NON-NLS-1$
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        
        // Repeats the visitor and socket steps of stopDataSource, but does not release the data
        // source to the factory or request a collection. It runs only if and when the garbage
        // collector finalizes the object.
        setPsVisitor( null );
        if( getSocket() != null ) {
            try {
                getSocket().close();
                setSocket(null);
            } catch( Exception exc ) {
                if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
                    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                    "Error on socket force close " + exc ); //$NON-NLS-1$
                }
            }
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
    } 





    /**
     * Picks the visitor for this connection from the first record type. Type 106 always gets an
     * AsyncPsVisitor. Otherwise, the property welnomex.ps.dataSource.useQueue, which defaults to
     * true, decides between a queued StandardPsVisitor and a direct StandardPsVisitor.
     */
    private void createPSVisitor( byte init_record_type ) {
        final String METHOD = "createPSVisitor(byte init_record_type)"; //$NON-NLS-1$
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        // The property is read on each call rather than cached, so a changed value applies to the
        // next visitor created.
        final boolean queueDataSource = Configurator.getInstance().getPropertyBoolean(
                    "welnomex.ps.dataSource.useQueue", true );
        // 106 is the code getRecordTypeString names INIT_IMS_RECORD, so that init record gets an
        // AsyncPsVisitor whatever the queue property says.
        if ( init_record_type == 106  ) {
            setPsVisitor( new AsyncPsVisitor() );
        }
        else if ( !queueDataSource ) {
            setPsVisitor( new StandardPsVisitor() );
        }
        else {
            // events are queued and handed on to a standard visitor
            IPsVisitor delegVisitor = new StandardPsVisitor();
            // The queue is named after this data source's toString, so the name includes the probe
            // id and the socket only if they are already set.
            IQueue queue = PSQueueManager.getInstance().createNewQueue( 
                        "PSVisitorQueue at DataSource " + this.toString(), //$NON-NLS-1$
                        1 );
            // The queue is registered with the manager before its size cap is set.
            PSQueueManager.getInstance().addQueue( queue );
            final int mMaxQueueLength = Configurator.getInstance().getPropertyInt(
                "welnomex.ps.dataSource.maxQueueLength", 1000000);
            // The queue is capped by welnomex.ps.dataSource.maxQueueLength, which defaults to
            // 1,000,000 entries.
            queue.setMaxAllowableSize( mMaxQueueLength );
            // This local shadows the field of the same name; setPsVisitor on the next line is what
            // stores it.
            IPsVisitor mVisitor = new QueuedPsVisitor( queue, delegVisitor );
            setPsVisitor( mVisitor );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
    }

   private void handle_init_j2ee_record( DataInputStream dis )
         throws SocketException, IOException
   {
      final String METHOD =
            "handle_init_j2ee_record(DataInputStream dis )";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
      // The current visitor, if any, hears of the restart before the new header is parsed; the new
      // record then replaces mWasName entirely.
      if (mVisitor != null)
         mVisitor.handleRestartEvent();
      WasName wasname = new WasName();
      // Wire order: server type byte, three version bytes, then the octigate id and the cluster,
      // admin server and app server names as UTF strings, then the admin port. Reading them in any
      // other order misaligns the stream.
      wasname.setAppServerType( dis.readByte() );
      // Java evaluates arguments left to right, so the three version bytes are passed in wire
      // order.
      wasname.setAppServerVersion( dis.readByte(), dis.readByte(), dis
            .readByte() );
      wasname.setOctigateId( dis.readUTF() );
      wasname.setClusterName( dis.readUTF() );
      wasname.setAdminServerName( dis.readUTF() );
      wasname.setAppServerName( dis.readUTF() );
      // For J2EE probes, the node name is the same as the admin server name
      wasname.setNodeName( wasname.getAdminServerName() );
      wasname.setAdminServerPort( dis.readInt() );
      // The platform comes from this data source, not from the record.
      wasname.setPlatformType( mPlatform );
      // mWasName is replaced before the end marker is checked, so a record that fails the check
      // still leaves its WasName in place. The visitor, however, is sent the header only after the
      // check passes.
      mWasName = wasname;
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
      // Unlike the J2EE layout, there is no cluster name, the app server name comes before the
      // admin server name, and no node name is set.
      wasname.setAppServerName( dis.readUTF() );
      wasname.setAdminServerName( dis.readUTF() );
      wasname.setAdminServerPort( dis.readInt() );
      wasname.setPlatformType( mPlatform );
      mWasName = wasname;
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
      // CICS order is the admin server name then the app server name, and the node name copies the
      // admin server name.
      wasname.setAdminServerName( dis.readUTF() );
      wasname.setAppServerName( dis.readUTF() );
      // For CICS probes, the node name is the same as the admin server name
      wasname.setNodeName( wasname.getAdminServerName() );
      wasname.setAdminServerPort( dis.readInt() );
      wasname.setPlatformType( mPlatform );
      mWasName = wasname;
      // The pipe-separated summary feeds the protocol-check trace below; the server type appears
      // twice in it, first and again before the platform.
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
      // Same layout as the CICS init record; only the end-marker type, 106, and the trace label
      // differ.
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
      readEndOfRecord( (byte) 106, dis );
      if (mVisitor != null)
         mVisitor.handleHeaderInfo( wasname );
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
   }

   /**
    * The frame header, each record and the init records all end with the same two-byte marker. A
    * mismatch throws a SocketException naming the record type, and processData rethrows it because
    * its message matches neither the closed nor the reset text.
    */
   final void readEndOfRecord( byte recordtype, DataInputStream dis )
         throws SocketException, IOException
   {
      final String METHOD =
            "readEndOfRecord(byte recordtype, DataInputStream dis)";
      if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
         TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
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
      double l1 = (dis.readInt() / 100.0);
      double l2 = (dis.readInt() / 100.0);
      double l3 = (dis.readInt() / 100.0);
      double def = (dis.readInt() / 100.0);
      byte ud = dis.readByte();
      boolean useDefault = false;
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
      // The sequence number comes before the class name and is handed to verifySequenceNumber,
      // which only records it.
      int seqNo = dis.readInt();
      verifySequenceNumber( seqNo, (byte) 1 );
      String classname = dis.readUTF();
      // One MethodDetail per method is sent, each carrying the class name. A count of zero or less
      // sends nothing but still consumes the class name.
      int num_method = dis.readInt();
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
      // Unload records start with the same sequence number field as load records.
      int seqNo = dis.readInt();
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
      // Worked capacity example for the list: a count of 1000 with 40 bytes buffered gives 10, and
      // a negative count gives 0 and skips the loop. The list still grows as ids beyond the
      // initial capacity are added.
      for (int j = num_method; j > 0; j--)
      {
         int methodId = dis.readInt();
         if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ))
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                  "Handling ClassUnLoad event " + "MethodID =" + methodId );
         methodList.add( new Integer( methodId ) );
      }
      // An unload with no methods produces no event, whereas a class load with none simply loops
      // zero times.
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
      // Every path stores seqNo, so classLoadEventSeq holds the most recent class load or unload
      // sequence number. A gap is not rejected, logged or thrown.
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
      int wall_sec = dis.readInt();
      int wall_usec = dis.readInt();
      String description = dis.readUTF();
      byte probe_level = dis.readByte();
      StringBuffer buff = new StringBuffer();
      // The receive time uses this server's clock, while the probe time below is rebuilt from the
      // record.
      buff.append( "Trace Request  received in PS at" + new Date() );
      buff.append( ";\n...............Trace Details Start................." );
      buff.append( ";\n      From Probe :" + mWasName.getOctigateId() );
      // Probe time in milliseconds is wall_sec times 1000 plus wall_usec divided by 1000; the long
      // literal makes the multiply 64-bit. So wall_sec 10 with wall_usec 250000 gives 10250 ms,
      // and large second counts do not overflow an int.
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
      // The record is stamped with the probe id and with this component's id in its traversed path
      // before delivery.
      traceRecord.setProbeID( mWasName.getOctigateId() );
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
      // Reading and discarding the string keeps the stream aligned for the end-marker check.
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
      // Seven ints are read in this fixed order into public fields; the record carries no request
      // type or octigate id.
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
      // Layout: thread id, stack depth, wall seconds and microseconds, CPU nanoseconds,
      // default-mapping flag, then the request, application, URL and user strings, and finally the
      // mod level byte.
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
      // When the mapping flag is anything but 1, the request and application names sent by the
      // probe are replaced by the URL up to its first '?'. So /shop/cart?id=7 becomes /shop/cart
      // for both, and a URL without '?' is used whole.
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
      // The mod level is read after the mapping step, but that step reads nothing from the stream,
      // so the reads still follow wire order.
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
      // mWasName must be set by now; every request record carries its octigate id.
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
         // The test is a plain substring match, so /a/index.jsp and /a/page.jsp?x=1 both become
         // type 2, while the matching end record stays type 1.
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
		// types counts the statistic triples that follow, each a byte key, an int and a long (13
		// bytes). Zero or a negative count reads none.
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

	final void readCTGSRRecord(DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readCTGSRRecord(DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this,METHOD);

		CTGSRStat stat = new CTGSRStat();
		// Fixed order: gateway, server and program names, collection time, count and average time.
		// No octigate id is stamped on this record.
		stat.setGateWayName(dis.readUTF());
		stat.setServerName(dis.readUTF());
        stat.setProgramName(dis.readUTF());
        stat.setCollectionTime(dis.readLong());
        stat.setCount(dis.readInt());
        stat.setAvgTime(dis.readLong());

		if (mVisitor != null) mVisitor.handleCTGSRStat(stat);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this,METHOD);
	}

	final void readRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "(TYPE : " + request_type + ")");
	
		// Same layout as the HTTP start, except that no user name follows the URL and no .jsp
		// reclassification happens.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte defaultmapping = dis.readByte();
		String requestName = dis.readUTF();
		String applicationName = dis.readUTF();
		String url = dis.readUTF();
		// Same mapping rule as the HTTP start: any flag other than 1 derives both names from the
		// URL before '?'.
		if(defaultmapping != 1){
			int index = url.indexOf('?');
			if(index != -1)
				requestName = url.substring(0, index);
			else
				requestName = url;
			applicationName = requestName;
		}
		byte modLevel = dis.readByte();
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " REQUEST NAME = " + requestName + " URL = " + url+ " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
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

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	final void readRequestEnd(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readRequestEnd( int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "(TYPE : " + request_type + ")");

		// End layout shared by most request kinds: thread id, stack depth, wall clock, CPU
		// nanoseconds and mod level, 22 bytes in all, with no names.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type );
		
		// Ends with request type 46 are read but not delivered; 46 is the heap allocation type,
		// whose start is not delivered either.
		if (mVisitor != null && request_type != 46) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "(TYPE : " + request_type + ")");
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	final void readRequestError(int request_type, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readRequestError( int request_type, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();

		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		// Errors use enter/exit code 3 instead of a start or end code, and go to
		// handleRequestErrorEvent rather than the request-level handler.
		rlr.setEnterExit((short) 3);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
		
		if (mVisitor != null) mVisitor.handleRequestErrorEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	final void readJMSRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The selector defaults to empty, so types that send none still get a non-null value.
		String selector = "";
		String serverName = dis.readUTF();
		String queueName = dis.readUTF();
		// only these request types carry a selector
		if(request_type == 14 || request_type == 15)
		  selector = dis.readUTF();
		byte modLevel = dis.readByte();
		
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " JMSSERVERNAME NAME = " + serverName + " QUEUENAME = " + queueName + " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setServerName(serverName);
		rlr.setQueueName(queueName);
		rlr.setSelector(selector);
		rlr.setModLevel(modLevel);

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	final void readJMSRequestEnd(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readJMSRequestEnd( int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		// Same 22-byte layout as readRequestEnd, but without the type 46 filter.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
		
		if (mVisitor != null) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	final void readCICSRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readCICSRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte defaultmapping = dis.readByte();
		String requestName = dis.readUTF();
		String applicationName = dis.readUTF();
		String url = dis.readUTF();
		// The user name directly follows the URL, as in the HTTP layout, and is read before the
		// mapping step; the mapping rule is the same.
		String username = dis.readUTF();
		if(defaultmapping != 1){
			int index = url.indexOf('?');
			if(index != -1)
				requestName = url.substring(0, index);
			else
				requestName = url;
			applicationName = requestName;
		}
		byte modLevel = dis.readByte();
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " REQUEST NAME = " + requestName + " URL = " + url+ " username = " + username + " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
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
		rlr.setUserName(username);
		rlr.setModLevel(modLevel);

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	final void readJCARequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readJCARequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The EIS name is the only string in this layout.
		String eisName = dis.readUTF();
		byte modLevel = dis.readByte();
		
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " EIS NAME = " + eisName + " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setEISName(eisName);
		rlr.setModLevel(modLevel);

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	final void readCICSEXECRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readCICSEXECRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The single operation string becomes the record's operation.
		String operation = dis.readUTF();
		byte modLevel = dis.readByte();
		
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " operation = " + operation + " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setOperation(operation);
		rlr.setModLevel(modLevel);

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	
	final void readCICSMQIRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readCICSMQIRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The four strings arrive as queue name, function, option and queue manager; the setters
		// below may use a different order because they read nothing from the stream.
		String queuename = dis.readUTF();
		String function = dis.readUTF();
		String option = dis.readUTF();
		String queuemgr = dis.readUTF();
		byte modLevel = dis.readByte();
		
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " queuename = " + queuename + " function = "+function + " option = "+ option + " queuemgr = "+ queuemgr+" MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setQueueName(queuename);
		rlr.setFunctionName(function);
		rlr.setQueueManager(queuemgr);
		rlr.setOptionString(option);
		rlr.setModLevel(modLevel);
		// The MQ action type is derived from the function name by PSUtils, not read from the
		// stream.
		rlr.setMQActionType(PSUtils.getMQOperationType(function));

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read the SQL request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readSQLStartRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readSQLStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// Here the mod level byte comes before the strings, unlike the HTTP and generic start
		// layouts where it comes last.
		byte modLevel = dis.readByte();

		String datasourceName = dis.readUTF();

		String sql = dis.readUTF();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + " REQUEST TYPE = " + request_type
					+ " DATA_SOURCE = " + datasourceName + " SQL = "
					+ sql + " MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		// The data source name is carried in the application name field and the SQL text in the
		// URL field.
		rlr.setApplicationName(datasourceName);
		rlr.setURL(sql);
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read the JavaMail request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readJavaMailStartRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readJavaMailStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// As with SQL, the mod level comes before the server URL and the subject.
		byte modLevel = dis.readByte();

		String serverURL = dis.readUTF();

		String subject = dis.readUTF();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + " REQUEST TYPE = " + request_type
					+ " SERVER URL = " + serverURL + " SUBJECT  = "
					+ subject + " MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setEmailServerUrl(serverURL);
		rlr.setEmailSubject(subject);
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read the JNDI request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readJNDIStartRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readJNDIStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// As with SQL and JavaMail, the mod level comes before the provider URL and the lookup
		// name.
		byte modLevel = dis.readByte();

		String providerURL = dis.readUTF();

		String lookupName = dis.readUTF();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + " REQUEST TYPE = " + request_type
					+ " PROVIDER URL = " + providerURL + " LOOKUP NAME = "
					+ lookupName + " MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setProviderUrl(providerURL);
		rlr.setLookUpName(lookupName);
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read a garbage collection start record.
	 * 
	 * @param enterExit
	 * @param dis
	 */
	final void readGCStartRecord(short enterExit, DataInputStream dis)
			throws IOException, SocketException {
		final String METHOD = "readGCStartRecord(short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// A GC start has no stack depth, CPU time or mod level: just 12 bytes of thread id and
		// wall clock.
		int threadId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();

		GCRecord record = new GCRecord();
		record.setEnterExit(enterExit);
		record.setThreadID(threadId);
		record.setWallClock(wall_sec, wall_usec);

		if (mVisitor != null)
			mVisitor.handleGCRecord(record);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read a garbage collection end record, including heap usage.
	 * 
	 * @param enterExit
	 * @param dis
	 */
	final void readGCEndRecord(short enterExit, DataInputStream dis)
			throws IOException, SocketException {
		final String METHOD = "readGCEndRecord(short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		// The end adds three longs of heap figures, making 36 bytes in all.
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

		if (mVisitor != null)
			mVisitor.handleGCRecord(record);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read any End SQL request here
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readSQLEndRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readSQLEndRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Same layout as readRequestEnd, always delivered.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + " REQUEST TYPE = " + request_type
					+ " MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

	}

	/**
	 * read all Method entry and exit information. The only method info
	 * contained is the unique number that was generated in the
	 * instrumentation routines.
	 * 
	 * @param method_type
	 * @param dis
	 */
	final void readMethodEntryExit(int method_type,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readMethodEntryExit( int method_type, DataInputStream dis  )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Method records put the method id before the wall clock and have no stack depth or mod
		// level, 24 bytes in all. This reader does not use mWasName.
		int threadId = dis.readInt();
		int methodId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu = dis.readLong();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"MethodEntryExit -- THREADID = " + threadId
							+ " METHODID = " + methodId + " ENTER EXIT = "
							+ method_type);

		MethodRecord mr = new MethodRecord(method_type);
		mr.setMethodID(methodId);
		// The wall clock and CPU values are stored as the MethodRecord's elapsed values.
		mr.setElapsedClock(wall_sec, wall_usec);
		mr.setThreadID(threadId);
		mr.setElapsedCpu(cpu);

		if (mVisitor != null)
			mVisitor.handleMethodLevelRecordEvent(mr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

	}

	/**
	 * returns the name of the associated record type
	 * 
	 * @param record_type
	 * @return
	 */
	final String getRecordTypeString(byte record_type) {
		final String METHOD = "getRecordTypeString(byte record_type)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Only the listed codes have names; anything else returns UNKNOWN, including codes the
		// dispatch switch handles, such as 12. The result is used only to build error messages.
		switch (record_type) {
		case 0: {
			return "EVENT_PACKET_HEADER";
		}
		case 1: {
			return "CLASS_LOAD";
		}
		case 2: {
			return "METHOD_ENTRY";
		}
		case 3: {
			return "METHOD_EXIT";
		}
		case 4: {
			return "HTTP_RESQUEST_START";
		}
		case 5: {
			return "HTTP_REQUEST_END";
		}
		case 6: {
			return "EJB_REQUEST_START";
		}
		case 7: {
			return "EJB_REQUEST_END";
		}
		case 8: {
			return "TRACE_REQUEST";
		}
		case 9: {
			return "SQL_REQUEST_START";
		}
		case 10: {
			return "SQL_RECORD_END";
		}
		case 11: {
			return "DROPPED_RECORD";
		}

		case 19: {
			return "CICS_TRANSACTION_START_RECORD";
		}

		case 20: {
			return "CICS_TRANSACTION_END_RECORD";
		}

		case 21: {
			return "CICS_MQI_START_RECORD";
		}

		case 22: {
			return "CICS_MQI_END_RECORD";
		}

		case 23: {
			return "CICS_EXCE_START_RECORD";
		}

		case 24: {
			return "CICS_EXEC_END_RECORD";
		}

		case 25: {
			return "JMS_RECEIVE_START";
		}

		case 26: {
			return "JMS_RECEIVE_END";
		}

		case 27: {
			return "JMS_BROWSE_START";
		}

		case 28: {
			return "JMS_BROWSE_END";
		}

		case 29: {
			return "JMS_SEND_START";
		}

		case 30: {
			return "JMS_SEND_END";
		}

		case 31: {
			return "JMS_PUBLISH_START";
		}

		case 32: {
			return "JMS_PUBLISH_END";
		}

		case 33: {
			return "JNDI_START";
		}

		case 34: {
			return "JNDI_END";
		}

		case 35: {
			return "JAVAMAIL_START";
		}
		case 36: {
			return "JAVAMAIL_END";
		}

		case 37: {
			return "JCA_START";
		}
		case 38: {
			return "JCA_END";
		}

		case 39: {
			return "SAMPLING_RATE";
		}

		case 42: {
			return "CICS_SQL_START_RECORD";
		}

		case 43: {
			return "CICS_SQL_END_RECORD";
		}

		case 61: {
			return "PORTAL_AUTH_RECORD";
		}

		case 62: {
			return "PORTAL_AC_RECORD";
		}

		case 63: {
			return "PORTAL_CREDENTIALVAULT_RECORD";
		}

		case 64: {
			return "PORTAL_CONTENTACCESS_RECORD";
		}

		case 65: {
			return "PORTAL_PAGE_START_RECORD";
		}

		case 66: {
			return "PORTAL_PAGE_END_RECORD";
		}

		case 67: {
			return "PORTAL_PORTLET_START_RECORD";
		}

		case 68: {
			return "PORTAL_PORTLET_END_RECORD";
		}

		case 80: {
			return "REQUEST_TYPE_IMS_TERMINAL_RECEIVE_BEFORE";
		}

		case 81: {
			return "REQUEST_TYPE_IMS_TERMINAL_RECEIVE_AFTER";
		}

		case 82: {
			return "REQUEST_TYPE_IMS_LINK_RECEIVE_BEFORE";
		}

		case 83: {
			return "REQUEST_TYPE_IMS_LINK_RECEIVE_AFTER";
		}

		case 84: {
			return "REQUEST_TYPE_IMS_PROGRAM_ROUTING_BEFORE";
		}

		case 85: {
			return "REQUEST_TYPE_IMS_PROGRAM_ROUTING_AFTER";
		}

		case 86: {
			return "REQUEST_TYPE_IMS_OTMA_INPUT_EDIT_BEFORE";
		}

		case 87: {
			return "REQUEST_TYPE_IMS_OTMA_INPUT_EDIT_AFTER";
		}

		case 88: {
			return "REQUEST_TYPE_IMS_OTMA_OUTPUT_EDIT_BEFORE";
		}

		case 89: {
			return "REQUEST_TYPE_IMS_OTMA_OUTPUT_EDIT_AFTER";
		}

		case 90: {
			return "REQUEST_TYPE_IMS_TRANSACTION_START";
		}

		case 91: {
			return "REQUEST_TYPE_IMS_TRANSACTION_END";
		}
		
		case 92: {
			return "IMS_GPS_CONNECT_START_RECORD";
		}
		
		case 93: {
			return "IMS_GPS_CONNECT_END_RECORD";
		}
		
		case 101: {
			return "INIT_J2EE_RECORD";
		}

		case 102: {
			return "INIT_CICS_RECORD";
		}

		case 106: {
			return "INIT_IMS_RECORD";
		}
		
		case 112: {
			return "DOVERBFOR_REQUEST_START_RECORD";
		}
		
		case 113: {
			return "DOVERBFOR_REQUEST_END_RECORD";
		}
		
		case 114: {
			return "POLLFOREVENTS_REQUEST_START_RECORD";
		}
		
		case 115: {
			return "POLLFOREVENTS_REQUEST_END_RECORD";
		}
		}
		return "UNKNOWN";
	}

	/**
	 * Read a transaction start request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readTransactionStartRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readTransactionStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// The thread id is a UTF string here and is stored as the record's message id, not as its
		// thread id.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The data segment length is a signed short, so at most 32767 bytes. A negative length
		// makes the array allocation throw NegativeArraySizeException, which reaches processData's
		// catch-all handler.
		short length = dis.readShort();
		byte[] data = new byte[length];

		// Exactly length bytes are consumed, so the strings that follow start in the right place.
		for (int i = 0; i < length; i++) {
			data[i] = dis.readByte();
		}

		String destination = dis.readUTF();
		String orig = dis.readUTF();
		int threadType = dis.readInt();

		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + "OCTIGATEID = " + mWasName.getOctigateId()
					+ "REQUEST TYPE = " + request_type + "DATA = " + data
					+ "DEST NAME = " + destination + "ORIG TERM NAME = "
					+ orig + "MOD LEVEL  = " + modLevel);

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
		// The originating terminal name is stored twice, under its own field and as the URL.
		rlr.setURL(orig);
		rlr.setThreadType(threadType);
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read a transaction end request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readTransactionEndRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readTransactionEndRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Starts like the transaction start layout but stops after the data segment and the mod
		// level.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		short length = dis.readShort();
		byte[] data = new byte[length];

		for (int i = 0; i < length; i++) {
			data[i] = dis.readByte();
		}

		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + "OCTIGATEID = " + mWasName.getOctigateId()
					+ "REQUEST TYPE = " + request_type + "DATA = " + data
					+ "MOD LEVEL  = " + modLevel);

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

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	final void readTerminalReceiveEvent(final int request_type, final DataInputStream dis ) throws IOException, SocketException 
	{
	    final String METHOD = "readTerminalReceiveEvent(int request_type, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, 
	                METHOD );
		
		// IMS message events start with a string tag id, wall clock and CPU time, with no stack
		// depth.
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();		
		int mainFlag = dis.readInt();
		// The message data is length-prefixed by a short, as in the transaction records.
		short length = dis.readShort();
		byte[] data = new byte[ length ]; // read the message data
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();
			
		int trFlag = dis.readInt();
		String destination = dis.readUTF();	//destination
		String terminal = dis.readUTF();	//terminal
		String networkLU = dis.readUTF();	//networkLU
		String memberName = dis.readUTF();	//memberName
		String destMSName = dis.readUTF();  //destination MSName
		short destSid = dis.readShort();		    //  destination SID
		// errorKey stays null for request type 30, the before variant.
		String errorKey = null;
			
		// request type 31 carries an additional error key
		if ( request_type == 31 )
		{
			errorKey = dis.readUTF();
		}
		byte modLevel = dis.readByte();	//modLevel

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + 
		    		request_type + " destination = " + destination + " terminal = " + terminal + " MOD LEVEL  = " + modLevel );
		
		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		// These events go to handleAsyncMessageEvent, not to the request-level handler.
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );
		msgEvent.setFlags( mainFlag );		
		msgEvent.setTRFlags( trFlag );		
		msgEvent.setDestinationName( destination );
		msgEvent.setOriginatingTerminalName( terminal );
		msgEvent.setNetworkQualifiedLUNAME( networkLU );		
		msgEvent.setMemberName( memberName );		
		msgEvent.setDestinationMSNAME( destMSName );
		msgEvent.setDestinationSID( destSid );		
		msgEvent.setErrorKey( errorKey );
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

	final void readLinkReceiveEvent(final int request_type, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readLinkReceiveEvent(int request_type,  DataInputStream dis)";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
		
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		byte[] data = new byte[ length ]; // read the message data
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();
			
		// After the data segment, link receive differs from terminal receive: an LR flag,
		// destination, terminal, destination MS name and SID, then source MS name and SID.
		int lrFlag = dis.readInt();
		String destination = dis.readUTF();	//destination
		String terminal = dis.readUTF();	//terminal
		String destMSName = dis.readUTF();  //destination MSName
		short destSid = dis.readShort();		    //  destination SID
		String srcMSName = dis.readUTF();   //source MSName
		short srcSid = dis.readShort();		    //  source SID
		String errorKey = null;
			
		// request type 33 carries an additional error key
		if ( request_type == 33 ) {
			errorKey = dis.readUTF();
		}
		byte modLevel = dis.readByte();	//modLevel
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + 
		    		request_type + " destination = " + destination + " terminal = " + terminal + " MOD LEVEL  = " + modLevel );
		
		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );
		msgEvent.setFlags( mainFlag );		
		msgEvent.setLRFlags( lrFlag );		
		msgEvent.setDestinationName( destination );
		msgEvent.setOriginatingTerminalName( terminal );		
		msgEvent.setDestinationMSNAME( destMSName );
		msgEvent.setDestinationSID( destSid );		
		msgEvent.setSourceMSNAME( srcMSName );
		msgEvent.setSourceSID( srcSid );		
		msgEvent.setErrorKey( errorKey );
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

	final void readProgramRouteEvent(final int request_type, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readProgramRouteEvent(int request_type,  DataInputStream dis)";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
		
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		byte[] data = new byte[ length ]; // read the message data
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();		
		// Same layout as link receive, except that the after variant carries a status code instead
		// of an error key.
		int prFlag = dis.readInt();
		String destination = dis.readUTF();	//destination
		String terminal = dis.readUTF();	//terminal
		String destMSName = dis.readUTF();  //destination MSName
		short destSid = dis.readShort();		    //  destination SID
		String srcMSName = dis.readUTF();   //source MSName
		short srcSid = dis.readShort();		    //  source SID
		String statusCode = null;
			
		// request type 35 carries an additional status code
		if ( request_type == 35 ) {
			statusCode = dis.readUTF();
		}
		byte modLevel = dis.readByte();	//modLevel
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + 
		    		request_type + " destination = " + destination + " terminal = " + terminal + " MOD LEVEL  = " + modLevel );
		
		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );
		msgEvent.setFlags( mainFlag );		
		msgEvent.setPRFlags( prFlag );		
		msgEvent.setDestinationName( destination );
		msgEvent.setOriginatingTerminalName( terminal );		
		msgEvent.setDestinationMSNAME( destMSName );
		msgEvent.setDestinationSID( destSid );		
		msgEvent.setSourceMSNAME( srcMSName );
		msgEvent.setSourceSID( srcSid );		
		msgEvent.setStatusCode( statusCode );
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

	final void readOTMAInputEditEvent(final int request_type, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readOTMAInputEditEvent(int request_type, DataInputStream dis)";
	    
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD);
		
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// OTMA events have no main flag: the data segment follows the CPU time directly, then four
		// strings and three more length-prefixed byte blocks.
		short length = dis.readShort();		
		byte[] data = new byte[ length ]; // read the input message data
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();
			
		String tcode = dis.readUTF();	//transaction code
		String tpipe = dis.readUTF();	//tpipe name
		String memberName = dis.readUTF();	//member name
		String userId = dis.readUTF();  //user Id
		// length is reused for each block; each array is sized from the short read just before it.
		length = dis.readShort();	    //msg control
		byte[] msgCntrl = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			msgCntrl[ i ] = dis.readByte();
			
		length = dis.readShort();	    		//state data
		byte[] stateData = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			stateData[ i ] = dis.readByte();
			
		length = dis.readShort();	   			//user data
		byte[] userData = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			userData[ i ] = dis.readByte();
		
		// The return code stays 0 unless the request type is 37, the after variant.
		int returnCode = 0;
		// request type 37 carries an additional return code
		if ( request_type == 37 ) {
			returnCode = dis.readInt();
		}
		byte modLevel = dis.readByte();	//modLevel
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + "REQUEST TYPE = " + 
		    		request_type + "tcode = " + tcode + "tpipe = " + tpipe + "MOD LEVEL  = " + modLevel );
		
		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );		
		msgEvent.setTransactionCode( tcode );
		msgEvent.setTPIPEName( tpipe );		
		msgEvent.setMemberName( memberName );
		msgEvent.setUserID( userId );		
		msgEvent.setMessageControlInformation( msgCntrl );
		msgEvent.setStateData( stateData );		
		msgEvent.setUserData( userData );
		msgEvent.setReturnCode(returnCode);
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

	final void readOTMAOutputEditEvent(final int request_type, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readOTMAOutputEditEvent(int request_type, DataInputStream dis)";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD);
		
		// Same layout as the OTMA input event; only the request type that carries a return code,
		// 39, differs.
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();			//wall clock sec
		int wall_usec = dis.readInt();			//wall clock usec
		long cpu_nsec = dis.readLong();			//cpu clock nsec
		short length = dis.readShort();			//msg_data
		byte[] data = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();
			
		String tcode = dis.readUTF();	//transaction code
		String tpipe = dis.readUTF();	//tpipe name
		String memberName = dis.readUTF();	//member name
		String userId = dis.readUTF();  	//user Id
		length = dis.readShort();	    	//msg control
		byte[] msgCntrl = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			msgCntrl[ i ] = dis.readByte();
			
		length = dis.readShort();	    		//state data
		byte[] stateData = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			stateData[ i ] = dis.readByte();
			
		length = dis.readShort();	   			//user data
		byte[] userData = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			userData[ i ] = dis.readByte();
		
		int returnCode = 0;
		// request type 39 carries an additional return code
		if ( request_type == 39 ) {
			returnCode = dis.readInt();
		}
		byte modLevel = dis.readByte();	    //modLevel
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + "REQUEST TYPE = " + 
		    		request_type + "tcode = " + tcode + "tpipe = " + tpipe + "MOD LEVEL  = " + modLevel );

		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );		
		msgEvent.setTransactionCode( tcode );
		msgEvent.setTPIPEName( tpipe );		
		msgEvent.setMemberName( memberName );
		msgEvent.setUserID( userId );		
		msgEvent.setMessageControlInformation( msgCntrl );
		msgEvent.setStateData( stateData );		
		msgEvent.setUserData( userData );
		msgEvent.setReturnCode(returnCode);
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

/**
 * Reads IMSGpsConnect related request data from the Stream and then notifies the visitor.
 * Request data including the event type, CPU/Wall clock etc is put in a record and passed to the visitor.
 * @param request_type	The type of request handled by this method.
 * @param enterExit
 * @param dis
 * @throws IOException
 * @throws SocketException
 */

	final void readIMSGpsConnectStart(final int request_type, final short enterExit, final DataInputStream dis ) throws IOException, SocketException 
	{
	    final String METHOD = "readIMSGpsConnectStart( int request_type, short enterExit, DataInputStream dis )";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, 
	                METHOD );
	    
        String threadId = dis.readUTF(); // Thread UID        
        byte stackDepth = dis.readByte(); // Stack Depth of this request       
        int wall_sec = dis.readInt(); // Wall Clock Secs
        int wall_usec = dis.readInt(); // Wall Clock Microsecs
        long cpu_nsec = dis.readLong(); // CPU Clock in nano secs
        byte defaultmapping = dis.readByte();
        String requestName = dis.readUTF(); // Request Name
        String applicationName = dis.readUTF(); // Application Name
        String url = dis.readUTF(); // URL
        // without default mapping, request and application name come from the URL without its query
        if (defaultmapping != 1)
        {
          int index = url.indexOf('?');
          if(index != -1)
        	  requestName = url.substring(0, index);
          else
        	  requestName = url;
          applicationName = requestName;
        }
        byte modLevel = dis.readByte();	//modlevel
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + "REQUEST TYPE = " + 
		    		request_type + "REQUEST NAME = " + requestName + "URL = " + url + "MOD LEVEL  = " + modLevel );
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		
		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		// The string thread id goes into the message id, as in the other IMS records.
		rlr.setMessageId( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		rlr.setRequestName( requestName );
		rlr.setApplicationName( applicationName );
		rlr.setURL( url );
		rlr.setModLevel( modLevel );
		
		if (mVisitor != null)
	    	mVisitor.handleRequestLevelRecordEvent(rlr);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, 
	                METHOD);
	}

	final void readIMSGpsConnectEnd(final int request_type, final short enterExit, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readIMSGpsConnectEnd( int request_type, short enterExit, DataInputStream dis)";
	    
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, 
	                METHOD );
	    
        // Connect end uses the common end fields but with a string thread id.
        String threadId = dis.readUTF(); // Thread UID        
        byte stackDepth = dis.readByte(); // Stack Depth of this request       
        int wall_sec = dis.readInt(); // Wall Clock Secs
        int wall_usec = dis.readInt(); // Wall Clock Microsecs
        long cpu_nsec = dis.readLong(); // CPU Clock in nano secs
		byte modLevel = dis.readByte();

		RequestLevelRecord rlr = new RequestLevelRecord();
		
		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setMessageId( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		rlr.setModLevel( modLevel );
		
		if (mVisitor != null)
	    	mVisitor.handleRequestLevelRecordEvent(rlr);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, 
		                METHOD);
	}

	final void readPortalAuthAc(final int request_type, final DataInputStream dis ) throws IOException, SocketException 
	{
		final String METHOD = "readPortalAuthAc(int request_type, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
		
		// An aggregate of a count and an average response time, 12 bytes; the request type chosen
		// by processData becomes the record type.
		int count = dis.readInt(); 
		long avgResponseTime = dis.readLong(); 
  
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Count = " + count + "AvgResponseTime  = " + 
		    		avgResponseTime + "Portal AuthAC Request Type  = " + request_type );
		
		PortalAuthAcRecord record = new PortalAuthAcRecord();
		record.setCount(count);
		record.setAvgResponseTime( avgResponseTime );
		record.setRecordType( request_type );
		if (mVisitor != null)
	    	mVisitor.handlePortalAuthAc(record);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
	}

	final void readPortalCredentialVault( int request_type, DataInputStream dis )
		throws IOException, SocketException
		{
			final String METHOD = "readPortalCredentialVault(int request_type, DataInputStream dis)"; 

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			// Five count-and-average pairs, an int and a long each, 60 bytes in this order: all
			// credentials, binary, user/password, create slot and delete slot.
			int credentialCount            = dis.readInt();
			long credentialAvgTime         = dis.readLong();
			int credentialBinaryCount            = dis.readInt();
			long credentialBinaryAvgTime         = dis.readLong();
			int credentialUserPasswordCount            = dis.readInt();
			long credentialUserPasswordAvgTime         = dis.readLong();
			int createSlotCount            = dis.readInt();
			long createSlotAvgTime         = dis.readLong();
			int deleteSlotCount            = dis.readInt();
			long deleteSlotAvgTime         = dis.readLong();		

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(  "Credential Count = ").append(credentialCount).append(" Credential AvgResponseTime  = ").append(credentialAvgTime).append(" Credential Binary Count = ").append(credentialBinaryCount).append(" Credential Binary AvgResponseTime  = ").append(credentialBinaryAvgTime).append(" Credential User/Password Count = ").append(credentialUserPasswordCount).append(" Credential User/Password AvgResponseTime  = ").append(credentialUserPasswordAvgTime).append(" Create Slot Count = ").append(createSlotCount).append(" Create Slot AvgTime  = ").append(createSlotAvgTime).append(" Delete Slot Count = ").append(deleteSlotCount).append(" Delete Slot AvgTime  = ").append(deleteSlotAvgTime).toString());
			}

			com.welnomex.model.PortalCredentialVaultRecord record = new com.welnomex.model.PortalCredentialVaultRecord();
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
				mVisitor.handlePortalCredentialVault( record );
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}						
		}
			
	final void readPortalContentAccess( int request_type, DataInputStream dis )
		throws IOException, SocketException
		{
			final String METHOD = "readPortalContentAccess(int request_type, DataInputStream dis)"; 

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			// Four count-and-average pairs, 48 bytes in all: getInputStream, getMarkup, getURL and
			// include.
			int getInputStreamCount            = dis.readInt();
			long getInputStreamAvgTime         = dis.readLong();
			int getMarkupCount            = dis.readInt();
			long getMarkupAvgTime         = dis.readLong();
			int getURLCount            = dis.readInt();
			long getURLAvgTime         = dis.readLong();
			int includeCount            = dis.readInt();
			long includeAvgTime         = dis.readLong();

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(  "GetInputStream Count = ").append(getInputStreamCount).append("GetInputStream AvgTime  = ").append(getInputStreamAvgTime).append("GetMarkup Count = ").append(getMarkupCount).append("GetMarkup AvgTime  = ").append(getMarkupAvgTime).append("GetURL Count = ").append(getURLCount).append("GetURL AvgTime  = ").append(getURLAvgTime).append("Include Count = ").append(includeCount).append("Include AvgTime = ").append(includeAvgTime).toString());
			}

			com.welnomex.model.PortalContentAccessRecord record = new com.welnomex.model.PortalContentAccessRecord();
			record.setGetInputStreamCount(getInputStreamCount);
			record.setGetInputStreamAvgTime(getInputStreamAvgTime);
			record.setGetMarkupCount(getMarkupCount);
			record.setGetMarkupAvgTime(getMarkupAvgTime);
			record.setGetURLCount(getURLCount);
			record.setGetURLAvgTime(getURLAvgTime);
			record.setIncludeCount(includeCount);
			record.setIncludeAvgTime(includeAvgTime);
			if( mVisitor != null ) 
				mVisitor.handlePortalContentAccess( record );
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}						
		}
	final void readPortalPageStartEvent( int request_type,short enterExit, DataInputStream dis )
		throws IOException, SocketException
		{
			final String METHOD = "readPortalPageStartEvent(int request_type, short enterExit, DataInputStream dis)"; 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			// There is no default-mapping flag here: the request and application names are used as
			// sent, and the user name is always read.
			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();
			int wall_sec = dis.readInt();
			int wall_usec = dis.readInt();
			long cpu_nsec = dis.readLong();
			String requestName = dis.readUTF();
			String applicationName = dis.readUTF();
			String url = dis.readUTF();
			String userName = dis.readUTF();
			byte modLevel = dis.readByte();

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(  "THREADID = ").append( threadId ).append("OCTIGATEID = ").append( mWasName.getOctigateId() ).append("REQUEST TYPE = ").append( request_type ).append("REQUEST NAME = ").append( requestName ).append("Application NAME = ").append( applicationName ).append("URL = ").append( url ).append("USER NAME  = ").append( userName ).toString());
			}

			RequestLevelRecord rlr = new RequestLevelRecord();

			rlr.setRequestType( request_type );
			rlr.setEnterExit( enterExit );
			rlr.setThreadID( threadId );
			rlr.setStackDepth( stackDepth );
			rlr.setWallClock( wall_sec, wall_usec );
			rlr.setCpuClock( cpu_nsec );
			rlr.setOctigateID( mWasName.getOctigateId() );
			rlr.setRequestName( requestName );
			rlr.setApplicationName( applicationName );
			rlr.setURL( url );
			rlr.setUserName( userName );
			rlr.setModLevel( modLevel );

			if( mVisitor != null ) 
				mVisitor.handleRequestLevelRecordEvent( rlr );
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}					
		}
		
	final void readPortalPortletStartEvent( int request_type, short enterExit, DataInputStream dis )
	    	throws IOException, SocketException
		{
			final String METHOD = "readPortalPortletStartEvent(int request_type, short enterExit, DataInputStream dis)"; 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			// Same layout as the page start; the last byte is read as probe_level and stored as
			// the mod level.
			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();
			int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		String requestName = dis.readUTF();
		String applicationName = dis.readUTF();
		String url = dis.readUTF();
		String userName = dis.readUTF();
		byte probe_level = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(  "THREADID = ").append( threadId ).append("OCTIGATEID = ").append( mWasName.getOctigateId() ).append("REQUEST TYPE = ").append( request_type ).append("REQUEST NAME = ").append( requestName ).append("Application NAME = ").append( applicationName ).append("URL = ").append( url ).append("USER NAME  = ").append( userName ).toString());
		}

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setThreadID( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		rlr.setRequestName( requestName );
		rlr.setApplicationName( applicationName );
		rlr.setURL( url );
		rlr.setUserName( userName );
		rlr.setModLevel( probe_level );

		if( mVisitor != null ) 
			mVisitor.handleRequestLevelRecordEvent( rlr );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}					
	}

	/**
	* Read information for Gps start and 
	* create a com.welnomex.model.RequestLevelRecord.
	* The record is passed to the visitor object, if one is set.<p>
	* 
	* @param request_type type of request
	* @param enterExit    entering or leaving the request
	* @param dis          data input stream
	*
	* @throws IOException if reading the stream fails
	* @throws SocketException if socket is closed.
	*	
	*/
	final void readGpsStart( 
		int request_type, short enterExit, DataInputStream dis )
		throws IOException, SocketException
	{
		final String METHOD = "readGpsStart( int request_type, short enterExit, DataInputStream dis )"; 
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();

		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();

		long cpu_nsec = dis.readLong();

		// The token length is a signed short widened to int; zero or a negative value skips the
		// loop and leaves the token empty.
		int length = dis.readShort();
		// Token bytes are rendered as two-digit hexadecimal values.
		StringBuffer buf=new StringBuffer(); 
		// Each byte is masked to 0..255 and written as lowercase hex. Values below 16 give one
		// digit and leave the buffer odd, and the insert puts a 0 before that digit: bytes 0x0A
		// then 0xFF give a, then 0a, then 0aff. This relies on the buffer being even before each
		// append.
		for (int i = 0; i < length; i++)  {
		    buf.append(Integer.toHexString(((int)(dis.readByte()) & 255)));
		    if (buf.length() % 2 != 0) {
		        buf.insert(buf.length() - 1, '0');
		    }
		} 
		String token = buf.toString();
		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Length of token is : ").append(length).append(" THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" MOD LEVEL  = ").append(modLevel).append(" Token generated in Hex Format is : ").append(token).toString());
		}

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setThreadID( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		// The hex token becomes the request name; this record carries no other name.
		rlr.setRequestName(token);
		rlr.setModLevel( modLevel );

		if( mVisitor != null ) 
			mVisitor.handleRequestLevelRecordEvent( rlr );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}					
	}


	/**
	* Read information for Gps IMS Record start and 
	* create a com.welnomex.model.RequestLevelRecord.
	* The record is passed to the visitor object, if one is set.<p>
	* 
	* @param request_type type of request
	* @param enterExit    entering or leaving the request
	* @param dis          data input stream
	*
	* @throws IOException if reading the stream fails
	* @throws SocketException if socket is closed.
	*	
	*/
	final void readGpsIMSStart( 
		int request_type, short enterExit, DataInputStream dis )
		throws IOException, SocketException
	{
		final String METHOD = "readGpsIMSStart( int request_type, short enterExit, DataInputStream dis )"; 
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}

		// Differs from readGpsStart only in the string thread id, stored as the message id, and in
		// the IMS flag set on the record.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();

		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();

		long cpu_nsec = dis.readLong();

		int length = dis.readShort();		
		// Token bytes are rendered as two-digit hexadecimal values.
		StringBuffer buf=new StringBuffer(); 
		// Same two-digit hex rendering as readGpsStart.
		for (int i = 0; i < length; i++)  {
		    buf.append(Integer.toHexString(((int)(dis.readByte()) & 255)));
		    if (buf.length() % 2 != 0) {
		        buf.insert(buf.length() - 1, '0');
		    }
		} 
		String token = buf.toString();
		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Length of token is : ").append(length).append("THREADID = ").append(threadId).append("REQUEST TYPE = ").append(request_type).append("MOD LEVEL  = ").append(modLevel).append("Token is  = ").append(token).toString());
		}

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setMessageId( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		rlr.setRequestName(token);
		rlr.setModLevel( modLevel );
		rlr.setIMSRecord(true);

		if( mVisitor != null ) 
			mVisitor.handleRequestLevelRecordEvent( rlr );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}




	/**
	* Read information for Gps IMS MQ Start and 
	* create a com.welnomex.model.RequestLevelRecord.
	* The record is passed to the visitor object, if one is set.<p>
	* 
	* @param request_type type of request
	* @param enterExit    entering or leaving the request
	* @param dis          data input stream
	*
	* @throws IOException if reading the stream fails
	* @throws SocketException if socket is closed.
	*	
	*/
	final void readGpsIMSMqStart( int request_type, short enterExit, 
			DataInputStream dis )
		throws IOException, SocketException
	{
		final String METHOD = "readGpsIMSMqStart( int request_type, short enterExit, DataInputStream dis )"; 
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();

		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();

		long cpu_nsec = dis.readLong();

		// The queue name comes before the token, and the get-type byte comes after it.
		String queueName = dis.readUTF();
		int length = dis.readShort();
		// Token bytes are rendered as two-digit hexadecimal values.
		StringBuffer buf=new StringBuffer(); 
		for (int i = 0; i < length; i++)  {
		    buf.append( Integer.toHexString(((int)(dis.readByte()) & 255)));
		    if (buf.length() % 2 != 0) {
		        buf.insert(buf.length() - 1, '0');
		    }
		} 
		String token = buf.toString();
		byte getType = dis.readByte();
		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Length of token is : ").append(length).append("THREADID = ").append(threadId).append("REQUEST TYPE = ").append(request_type).append("MOD LEVEL  = ").append(modLevel).append("QUEUE NAME = ").append(queueName).append("Token = ").append(token).toString());
		}

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setMessageId( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		
		// Only a get type of exactly 1 marks a destructive get; any other value counts as
		// non-destructive.
		if(getType == 1)
		    rlr.setDestructiveGet(true);
		else
		    rlr.setDestructiveGet(false);
		rlr.setModLevel( modLevel );
		rlr.setQueueName(queueName);
		rlr.setRequestName(token);
		rlr.setIMSRecord(true);
		
		if( mVisitor != null ) 
			mVisitor.handleRequestLevelRecordEvent( rlr );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

	/**
	 * Read information for Gps IMS Request End and 
	 * create a com.welnomex.model.RequestLevelRecord.
	 * The record is passed to the visitor object, if one is set.<p>
	 * 
	 * @param request_type type of request
	 * @param enterExit    entering or leaving the request
	 * @param dis          data input stream
	 *
	 * @throws IOException if reading the stream fails
	 * @throws SocketException if socket is closed.
	 *	
	 */
    final void readGpsIMSRequestEnd( int request_type, short enterExit, 
	    DataInputStream dis ) throws IOException, SocketException {
	final String METHOD = "readGpsIMSRequestEnd( int request_type, short enterExit, DataInputStream dis)";  
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
	}
	// IMS GPS end: the common end fields keyed by a string thread id, stored as the message id.
	String threadId = dis.readUTF();
	byte stackDepth = dis.readByte();

	int wall_sec = dis.readInt();
	int wall_usec = dis.readInt();

	long cpu_nsec = dis.readLong();

	byte modLevel = dis.readByte();
		
	RequestLevelRecord rlr = new RequestLevelRecord();

	rlr.setRequestType(request_type);
	rlr.setEnterExit(enterExit);
	rlr.setMessageId(threadId);
	rlr.setStackDepth(stackDepth);
	rlr.setWallClock(wall_sec, wall_usec);
	rlr.setCpuClock(cpu_nsec);
	rlr.setOctigateID( mWasName.getOctigateId() );
	rlr.setModLevel(modLevel);
	
	if (mVisitor != null) {
	    mVisitor.handleRequestLevelRecordEvent(rlr);
	}
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
    }

	final void readMQRequestStart( int request_type, short enterExit, 
			DataInputStream dis )
	    	throws IOException, SocketException
		{
			final String METHOD = "readMQRequestStart(int request_type, short enterExit, DataInputStream dis )";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}
	

			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();		
			int wall_sec = dis.readInt();
		
			int wall_usec =  dis.readInt();

			long cpu_nsec =  dis.readLong();

			String queueName = dis.readUTF();
			String queueMgrName = dis.readUTF();
			byte actionType = dis.readByte();
			byte modLevel = dis.readByte();
			 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append( "THREADID = ").append( threadId ).append("ACTION TYPE = ").append( actionType ).append("QUEUE NAME = ").append( queueName ).append("QUEUE MGR NAME = ").append( queueMgrName ).append("STACKDEPTH = ").append( stackDepth ).append("MOD LEVEL  = ").append( modLevel ).toString());
			}

			// The queue name is trimmed, so a padded name such as "Q1   " reaches the record as
			// "Q1".
			if (queueName != null)
			{
				String tmpString = queueName;
				tmpString = tmpString.trim();			

				queueName = tmpString;
			}

			RequestLevelRecord rlr = new RequestLevelRecord();
		
			rlr.setRequestType( request_type );
			rlr.setEnterExit( enterExit );
			rlr.setThreadID( threadId );
			rlr.setStackDepth( stackDepth );
			rlr.setWallClock( wall_sec, wall_usec );
			rlr.setCpuClock( cpu_nsec );
			rlr.setOctigateID( mWasName.getOctigateId() );
			rlr.setModLevel( modLevel );
			// The request name is the text PSUtils gives for the action byte, while the queue
			// manager and queue names fill the application name and URL fields.
			rlr.setRequestName( PSUtils.getMQActionString( actionType ) );
		
			rlr.setApplicationName( queueMgrName );		
			rlr.setURL( queueName );
			rlr.setMQActionType( actionType );
			if( mVisitor != null ) 
				mVisitor.handleRequestLevelRecordEvent( rlr );
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) 
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}
    
    /**
     * Purpose : Receive the MQ Request End Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for MQ Request End
     */
    final void readMQRequestEnd(  int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException{
        final String METHOD = "readMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        // The end carries the action type again but no names.
        byte actionType = dis.readByte();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+"ACTION TYPE = "+actionType+"STACKDEPTH = "+stackDepth+"MOD LEVEL  = "+modLevel); 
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
                
        rlr.setMQActionType(actionType);
        
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }
    
    /**
     * Purpose : Receive the IMS MQ Request Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for IMS MQ Request Start
     */
    final void readIMSMQRequestStart( int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException{
        final String METHOD = "readIMSMQRequestStart(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // Same layout as the MQ start, but keyed by a string message id instead of an int thread
        // id, and the queue name is not trimmed.
        String messageId = dis.readUTF();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();	
        String queueName = dis.readUTF(); // queue name
        String queueMgrName = dis.readUTF();  // queue manager name, sent in the applicationName field
        byte actionType = dis.readByte();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "MessaegID = "+messageId
                +"ACTION TYPE = "+actionType
                +"QUEUE NAME = "+queueName
                +"QUEUE MGR NAME = "+queueMgrName
                +"STACKDEPTH = "+stackDepth
                +"MOD LEVEL  = "+modLevel); 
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
        rlr.setRequestName(PSUtils.getMQActionString(actionType));
        rlr.setApplicationName(queueMgrName);
        rlr.setURL(queueName);
                    
        rlr.setMQActionType(actionType);
                    
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        } 
        
    }
    
    /**
     * Purpose : Receive the IMS MQ Request End Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for IMS MQ Request End
     */
    final void readIMSMQRequestEnd( int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException{
        final String METHOD = "readIMSMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        // Common end fields plus the action type, keyed by a string message id.
        String  messageId = dis.readUTF();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        byte actionType = dis.readByte();
        byte modLevel = dis.readByte();
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "MESSAGEID = "+messageId+
                " ACTION TYPE = "+actionType+
                " STACKDEPTH = "+stackDepth+
                " MOD LEVEL  = "+modLevel); 
        }
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type); 
        rlr.setEnterExit( enterExit);			
        rlr.setMessageId(messageId); 			
        rlr.setStackDepth( stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
                
        rlr.setMQActionType(actionType);
                    
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
                
    }
    
    /**
     * Purpose : Receive the MQ GPS Request Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for MQ GPS Request Start
     */
    final void readGpsMQRequestStart(int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException {
        final String METHOD = "readGpsMQRequestStart(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // the request info
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();		
        // The queue name is read before the token but trimmed only after the remaining bytes are
        // consumed; trimming touches no stream data.
        String queueName = dis.readUTF();	
        
        // process hex dump GPS token...
        int length = dis.readShort();
        StringBuffer buf = new StringBuffer();
        for (int i=0; i<length; i++) {
            // Same hex rendering as readGpsStart, here masked with 0xFF.
            buf.append(Integer.toHexString(dis.readByte() & 0xFF));
            // pad single-digit hex values with a leading zero
            if (buf.length() %2 != 0) {
                buf.insert(buf.length()-1,'0');
            } 			
        }
        String gpsToken = buf.toString();
        
        byte getType = dis.readByte();	
        byte modLevel = dis.readByte();
        if(queueName != null){
            queueName = queueName.trim();
        }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "Length of token is : "+length+
                " THREADID = "+threadId+
                " QUEUE NAME = "+queueName+
                " STACKDEPTH = "+stackDepth+
                " MOD LEVEL  = "+modLevel+
                " GPS TOKEN  = "+gpsToken); 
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
        if (getType==1) {	// destructive GET
            rlr.setDestructiveGet(true);
        } 
        else {                  // browse GET
            rlr.setDestructiveGet(false);
        }
           
        if(mVisitor != null){
            mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }
    
    /**
     * Purpose : Receive the MQ GPS Request End Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for MQ GPS Request End
     */
    final void readGpsMQRequestEnd( int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException{
        final String METHOD = "readGpsMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // Same 22-byte layout as readRequestEnd, always delivered.
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();		
        byte modLevel = dis.readByte();

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+
                "STACKDEPTH = "+stackDepth+
                "MOD LEVEL  = "+modLevel); 
        }
        
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit( enterExit);			
        rlr.setThreadID( threadId);			
        rlr.setStackDepth(stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }

    
    /**
     * Purpose : Receive the Lock Acquire Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate Lock Request
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for Lock Aquire Start Event
     */
    final void readLockAcquireStart(int request_type, short enterExit, DataInputStream dis  )
        throws IOException, SocketException {
        final String METHOD = "readLockAcquireStart( int request_type, short enterExit, DataInputStream dis )";
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        // A method id and a class name follow the common header. The id becomes the decimal
        // request name, so id 42 is delivered as "42", and the class name becomes the URL.
        int methodId = dis.readInt();
        String className = dis.readUTF();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+"STACKDEPTH = "+stackDepth+"METHODID = "+ methodId +"CLASS NAME = "+className+"MOD LEVEL = "+modLevel); 
        }
        
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type);
        rlr.setEnterExit(enterExit);		
        rlr.setThreadID( threadId);			
        rlr.setStackDepth( stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        
        rlr.setURL(className);  // set the class name to the URL
        rlr.setRequestName(String.valueOf(methodId)); // set the methodId to the method name
            
        if(mVisitor != null){
            mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
    }
    
    /**
     * Purpose : Receive the Lock Contend Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate Lock Request
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for Lock Contend Start Event
     */
    final void readLockContendStart( int request_type,  short enterExit, DataInputStream dis  )
        throws IOException, SocketException {
        final String METHOD = "readLockContendStart( int request_type, short enterExit, DataInputStream dis )";
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        int methodId = dis.readInt();
        String className = dis.readUTF();
        // After the class name come the lock owner's request type, request name, application name
        // and method id, in that order.
        byte owningRequestType = dis.readByte();
        String owningRequestName = dis.readUTF();
        String owningApplicationName = dis.readUTF();
        int owningMethodId = dis.readInt();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+" STACKDEPTH = "+stackDepth+" METHODID = "+ methodId +" CLASS NAME = "+className+" MOD LEVEL = "+modLevel); 
        }
        
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type);
        rlr.setEnterExit( enterExit);		
        rlr.setThreadID( threadId);			
        rlr.setStackDepth( stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        
        rlr.setURL(className);  // set the class name to the URL
        rlr.setRequestName(String.valueOf(methodId)); // set the methodId to the method name
        
        // set information for the lock holder (owner)
        RequestLevelRecord.LockContentionDetails lockContentionInfo = rlr.getLockContentionDetails();
        // The details object comes from the record itself, so these setters change the record
        // delivered below; the owner's method id is also stored as a decimal string.
        lockContentionInfo.setLockOwningRequestName(owningRequestName);
        lockContentionInfo.setLockOwningApplicationName(owningApplicationName);
        lockContentionInfo.setLockOwningRequestType(owningRequestType);
        lockContentionInfo.setLockOwningMethodName(String.valueOf(owningMethodId));
        
        rlr.setRequestName(String.valueOf(methodId)); // set the methodId to the method name
        
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
    }

    /**
     * Purpose : Receive the Lock Release Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate Lock Request
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for Lock Release Start Event
     */
    final void readLockReleaseStart( int request_type,  short enterExit, DataInputStream dis  )
        throws IOException, SocketException {
        final String METHOD = "readLockReleaseStart( int request_type, short enterExit, DataInputStream dis )";
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        // Same layout as the lock acquire start: method id as the decimal request name and class
        // name as the URL.
        int methodId = dis.readInt();
        String className = dis.readUTF();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+" STACKDEPTH = "+stackDepth+" METHODID = "+ methodId +" CLASS NAME = "+className+" MOD LEVEL = "+modLevel); 
        }
        
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type);
        rlr.setEnterExit( enterExit);			
        rlr.setThreadID( threadId);			
        rlr.setStackDepth( stackDepth);			
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        rlr.setURL(className); 		// record the class name
        rlr.setRequestName(String.valueOf(methodId));  // record the method id
        
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
    }

    /**
     * Purpose : Receive the Heap Allocation Start Event and trace its
     * contents; no Request level Record is created for it
     * 
     * @param: requst_type as int to indicate the request type
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for Heap Allocation Start Event
     */
    final void readHeapAllocationStart( int request_type,  short enterExit, DataInputStream dis  )
        throws IOException, SocketException {
        
        final String METHOD = "readHeapAllocationStart( int request_type, short enterExit, DataInputStream dis )";
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // The record is read field by field to keep the stream aligned and to trace it. Nothing is
        // delivered, and mWasName is not used.
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        
        // skip the wall clock and cpu time, not used here
        dis.readInt();
        dis.readInt();
        dis.readLong();
        // After the method id and class name comes a line number, read only for the trace.
        int methodId = dis.readInt();
        String className = dis.readUTF();
        int lineNumber = dis.readInt();
        byte modLevel = dis.readByte();							
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+" STACKDEPTH = "+stackDepth+" METHODID = "+ methodId +" CLASS NAME = "+className+" MOD LEVEL = "+modLevel+" LINE NUMBER = "+lineNumber); 
        }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
    }

  // copies the bytes read from the probe socket into a pipe
  private class DataSourceReaderThread extends Thread
  {
    /**
     * The input passed to processData; only this thread reads from it.
     */
    DataInputStream dataInput = null;
    /**
     * Write end of the pipe whose read end processData parses.
     */
    PipedOutputStream po = null;
    /**
     * Set by stopThread and checked only at the top of each loop pass, so a thread blocked in read
     * or write sees it only after that call returns.
     */
    boolean stop = false;
    /**
     * totalBytes and iters accumulate for the network-rate printout and restart every 60 seconds.
     */
    long totalBytes = 0;
    int iters = 0;
    /**
     * host:port of the probe, used only in that printout.
     */
    String socketKey;
    long startTime = 0;

    private DataSourceReaderThread(DataInputStream dis, PipedOutputStream posreader)
    {
      // run replaces this priority with the configured one as soon as it starts.
      setPriority(Thread.NORM_PRIORITY + 1);
      setName("DataSource Reader Thread");
      dataInput = dis;
      po = posreader;
      // mSocket is dereferenced here, so a data source without a socket cannot start its reader
      // thread.
      InetAddress inetaddr = mSocket.getInetAddress();
      String host = inetaddr.getHostAddress();
      int port = mSocket.getPort();
      socketKey = host + ":" + port;
    }

    private void stopThread()
    {
      stop = true;
    }

    public void run()
    {
      final String METHOD = "run()";
      // The default here is NORM_PRIORITY, while processData raises its own thread one step above
      // the configured value; with the property unset, the parser runs at 6 and this thread at 5.
      int priority = Configurator.getInstance().getPropertyInt("com.welnomex.ps.datasource.threadpriority",Thread.NORM_PRIORITY);
      boolean debugNetwork = Configurator.getInstance().getPropertyBoolean("printnetworkrate",false); 
			Thread.currentThread().setPriority(priority);
      // The read buffer size comes from PROBE_SOCKET_BUFFER_SIZE, default 64 KiB; one read moves
      // at most that many bytes into the pipe.
      int PROBE_SOCKET_BUFFER_SIZE = Configurator.getInstance().getPropertyInt("PROBE_SOCKET_BUFFER_SIZE",64 * 1024);
      byte bytesRead[] = new byte[PROBE_SOCKET_BUFFER_SIZE];
      long time = 0;
      int len = 0;
      boolean exception = true;

      while (!stop)
      { 
        try
        {
          if ( iters == 0 )
            startTime = System.currentTimeMillis();
          // exception is reset to true before each read and cleared only after a successful write,
          // so any exception or an end-of-stream read leaves it true for the finally block.
          exception = true;
          // read returns up to the buffer size, or -1 at end of stream.
          len = dataInput.read(bytesRead, 0, bytesRead.length);
          totalBytes += len;
					iters++;
					time = System.currentTimeMillis();
          // Once 60 seconds have passed since the window began, the rate is printed if
          // printnetworkrate is true and the counters restart. For example, 1,200,000 bytes over
          // 60,000 ms prints 20000 bytes/sec.
          if ( time - startTime >= 60000L ) {
            if ( debugNetwork ) {
              System.out.println(" Read " + totalBytes + " bytes in " + iters + " iterations from "
                                + socketKey + " : Data rate "  + (1.0 * totalBytes) / iters + " per iteration "
																+ (totalBytes * 1000.0) / (time - startTime) + " bytes/sec");
            }
						  iters = 0;
              totalBytes = 0;
          } 
					// A -1 from read leaves exception true, so the finally block closes the pipe
					// and ends the thread just as it does for a thrown exception.
					if (len != -1) {
            // write blocks while the pipe's buffer is full, so this thread stays at most one
            // buffer ahead of the parser. If the read end has been closed, write fails with an
            // IOException that ends this thread.
            po.write(bytesRead, 0, len);
            exception = false;
          }
        } 
				catch (EOFException eof)
        {
          // Each handler only logs; the finally block then closes the pipe and returns, because
          // exception is still true.
          Object args[] = new Object[]
          { mWasName.getOctigateId() };
          eof.printStackTrace();
          if (MSG_LOGGER.isLogging(LogLevel.INFO))
          {
            MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
          }
        } catch (InterruptedIOException iie)
        {
          Object args[] = new Object[]
          { mWasName.getOctigateId() };
          if (MSG_LOGGER.isLogging(LogLevel.ERROR))
          {
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0049E", mWasName.getOctigateId());
          }
        } catch (SocketException e)
        {
          String msg = e.getMessage();
          Object args[] = new Object[]
          { mWasName.getOctigateId() };
          // Unlike in processData, other SocketExceptions are not rethrown here; they end the
          // thread without any message.
          if (msg.indexOf("Socket closed") != -1 || (msg.indexOf("socket closed") != -1))
          {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
            {
              MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0050I", mWasName.getOctigateId());
            }
          } else if (msg.indexOf("Connection reset by peer") != -1)
          {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
            {
              MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0051I", mWasName.getOctigateId());
            }
          }
        } catch (IOException e1)
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e1);
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
        } catch (Throwable t)
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
        } finally
        {
          // Any failure ends the thread here. The pipe is closed so the reader on the other end
          // sees end of stream once the buffered records are parsed, and processData then stops
          // the data source. Errors from the close are swallowed so that the return always
          // happens.
          if (exception)
          {
            try
            {
              po.close();
            } catch (Throwable ignored)
            {}
            return;
          }             
        }
      } 
    } 
  } 
  
  
  /******************************************************************************
   * read a portal nested request
   *****************************************************************************/
  final void readPortalNestedRequestStart(int request_type, short enterExit,
      DataInputStream dis) throws IOException, SocketException {
    final String METHOD = "readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    int threadId = dis.readInt();
    byte stackDepth = (byte) dis.readByte();
    int wall_sec = dis.readInt();
    int wall_usec = dis.readInt();
    long cpu_nsec = dis.readLong();
    // The method id is a single byte used as a key into portalMethods; an id not yet registered by
    // a method constant record gives an empty request name.
    byte methodId = dis.readByte();
    byte modLevel = dis.readByte();

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
          "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " METHODID = " + methodId
              + " MOD LEVEL = " + modLevel);
    }

    RequestLevelRecord rlr = new RequestLevelRecord();
    rlr.setRequestType(request_type);
    rlr.setEnterExit(enterExit);
    rlr.setThreadID(threadId);
    rlr.setStackDepth(stackDepth);
    rlr.setWallClock(wall_sec, wall_usec);
    rlr.setCpuClock(cpu_nsec);
    rlr.setRequestName(getPortalMethodName(methodId));
    rlr.setOctigateID(mWasName.getOctigateId());
    rlr.setModLevel(modLevel);

    if (mVisitor != null) {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }   
  
  /******************************************************************************
   * read the portal gateway servlet start request
   *****************************************************************************/
  final void readGatewayServletRequestStart(int request_type, short enterExit,
      DataInputStream dis) throws IOException, SocketException {
    final String METHOD = "readGatewayServletRequestStart( int request_type, short enterExit, DataInputStream dis )";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    int threadId = dis.readInt();
    byte stackDepth = (byte) dis.readByte();
    int wall_sec = dis.readInt();
    int wall_usec = dis.readInt();
    long cpu_nsec = dis.readLong();
    // This start carries no name; the fixed text portalRequest fills both the request and
    // application names.
    byte modLevel = dis.readByte();
 
    String pageName = "portalRequest";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
          "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " MOD LEVEL = " + modLevel
     );
    }

    RequestLevelRecord rlr = new RequestLevelRecord();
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

    if (mVisitor != null) {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }   

  /******************************************************************************
   * read the portal end request
   *****************************************************************************/
  final void readPortalRequestEnd(int request_type, short enterExit,
      DataInputStream dis) throws IOException, SocketException {
    final String METHOD = "readPortalRequestEnd( int request_type, short enterExit, DataInputStream dis)";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    int threadId = dis.readInt();
    byte stackDepth = dis.readByte();
    int wall_sec = dis.readInt();
    int wall_usec = dis.readInt();
    long cpu_nsec = dis.readLong();
    // Unlike the generic end, this one carries the page name, which becomes both the request and
    // application name of the end record.
    String pageName = dis.readUTF();
    byte modLevel = dis.readByte();

    RequestLevelRecord rlr = new RequestLevelRecord();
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


    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
          "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " PAGE NAME = " + pageName
     );
    }

    // processData calls this method only with request type 47, so the type 46 check does not
    // exclude any of its records.
    if (mVisitor != null && request_type != 46) {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }  
  
  /******************************************************************************
   * read a portal method name record and add it to the portal method map
   *****************************************************************************/
  final void readPortalMethodConstantRecord(DataInputStream dis) throws IOException, SocketException {
    final String METHOD = "readPortalMethodConstantRecord(DataInputStream dis)";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    // The id is one byte, so at most 256 distinct portal method names can be registered.
    byte methodId = dis.readByte();
    String methodName = dis.readUTF();
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
          "METHODID = " + methodId + "METHODNAME = " + methodName);
    }
    
    // A later record with the same id replaces the earlier name; Byte keys compare by value, so a
    // new Byte for the same id finds the entry.
    portalMethods.put(new Byte(methodId), methodName);
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }
 
  
  /******************************************************************************
   * returns the matching method name for a portal method id
   *****************************************************************************/
  private String getPortalMethodName(byte b) {
    Byte by = new Byte(b);
    // Defaults to empty rather than null, so callers always get a non-null request name.
    String ret ="";
    if (portalMethods.containsKey(by)) {
      ret = (String) portalMethods.get(by);
    }
    return ret; 
  }

  
  /*******************************************************************************
   * read JDO request start
   *******************************************************************************/
    final void readJDORequestStart(int request_type, short enterExit,
        DataInputStream dis) throws IOException, SocketException {
      final String METHOD = "readJDORequestStart( int request_type, short enterExit, DataInputStream dis )";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      }
      int threadId = dis.readInt();
      byte stackDepth = (byte) dis.readByte();
      int wall_sec = dis.readInt();
      int wall_usec = dis.readInt();
      long cpu_nsec = dis.readLong();
      // Three strings: the class name becomes the application name, the method name the request
      // name and the argument string the URL.
      String className = dis.readUTF();
      String methodName = dis.readUTF();
      String argumentString = dis.readUTF();
      byte modLevel = dis.readByte();

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
            " REQUEST TYPE = " + request_type + " CLASS NAME = " + className +
            " METHOD NAME = " + methodName + " ARGUMENT STRING = " + argumentString
       );
      }

      RequestLevelRecord rlr = new RequestLevelRecord();
      rlr.setRequestType(request_type);
      rlr.setEnterExit(enterExit);
      rlr.setThreadID(threadId);
      rlr.setStackDepth(stackDepth);
      rlr.setWallClock(wall_sec, wall_usec);
      rlr.setCpuClock(cpu_nsec);
      rlr.setOctigateID(mWasName.getOctigateId());
      rlr.setApplicationName(className);
      rlr.setRequestName(methodName);
      rlr.setURL(argumentString);
      rlr.setModLevel(modLevel);

      if (mVisitor != null) {
        mVisitor.handleRequestLevelRecordEvent(rlr);
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
      }
    }  /* readJDORequestStart */
  
  /***************************************************************************
   * return the common method name for a method id from the common method map
   *************************************************************************/
  private String getCommonMethodName(int methodid) {
    // Returns null for an id with no registered name.
    return (String) CommonMethods.get(new Integer(methodid));
  }
  
  /****************************************************************************
   * put values in the common method id map
   ***************************************************************************/
  private boolean setCommonMethods(int methodID, String methodName) {
    // put returns the previous value, so true means the id had no mapping (or mapped to null) and
    // false means an existing name was overwritten.
    if ( CommonMethods.put(new Integer(methodID), methodName)==null)
      return true;
    return false;
  }
  /******************************************************************************
   * Read common event start 
   *****************************************************************************/
    final void readCommonEventStart(int request_type, short enterExit,
        DataInputStream dis) throws IOException, SocketException {
      final String METHOD = "readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      }
      
      // The record is created before the reads because CommonRequestHelper receives it while the
      // stream is mid-record.
      RequestLevelRecord rlr = new RequestLevelRecord();
      int threadId = dis.readInt();
      byte stackDepth = (byte) dis.readByte();
      int wall_sec = dis.readInt();
      int wall_usec = dis.readInt();
      long cpu_nsec = dis.readLong();
      String className = dis.readUTF();
      int methodId = dis.readInt();
      String methodName = dis.readUTF();
      // The helper consumes the request-type-specific data between the method name and the mod
      // level; whatever it reads must end exactly where the mod level byte begins.
      CommonRequestHelper.readCustomData(dis, rlr, request_type); 
      
      byte modLevel = dis.readByte();

      // Only the first name seen for a non-zero id is stored; id 0 is never registered.
      if ( methodId!=0 && getCommonMethodName(methodId)==null){
        setCommonMethods(methodId, methodName);
      }

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
            "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " METHODID = " + methodId
                + " MOD LEVEL = " + modLevel
       );
      }

      rlr.setRequestType(request_type);
      rlr.setEnterExit(enterExit);
      rlr.setThreadID(threadId);
      rlr.setStackDepth(stackDepth);
      rlr.setWallClock(wall_sec, wall_usec);
      rlr.setCpuClock(cpu_nsec);
      
      // a non-zero method id takes the name registered for that id
      if ( methodId!=0 ) {
        methodName = getCommonMethodName(methodId);
        if ( methodName == null)
          methodName = "";
      }
      
      rlr.setRequestName(methodName);
      rlr.setOctigateID(mWasName.getOctigateId());
      rlr.setApplicationName(className);
      rlr.setModLevel(modLevel);

      if (mVisitor != null) {
        mVisitor.handleRequestLevelRecordEvent(rlr);
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
      }
    } /* readCommonEventStart */
   
    
    /*******************************************************************************
     * read WS client start event
     *******************************************************************************/
      final void readWStartEvent(int request_type, short enterExit,
          DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readWSClientStartEvent(int request_type, short enterExit, DataInputStream dis)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        int threadId = dis.readInt();
        byte stackDepth = (byte) dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        // On the wire the application name comes before the request name here, the reverse of the
        // HTTP and generic start layouts.
        String applicationName = dis.readUTF(); 
        String requestName = dis.readUTF();
        String url = dis.readUTF();
        byte modLevel = dis.readByte();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
              "THREADID = " + threadId  + "OCTIGATEID = " + mWasName.getOctigateId()  +
              "REQUEST TYPE = " + request_type +
              "REQUEST NAME = " + requestName + "Application NAME = " +applicationName +
              "URL = " + url
         );
        }

        RequestLevelRecord rlr = new RequestLevelRecord();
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
        if (mVisitor != null) {
          mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
      } 
}
