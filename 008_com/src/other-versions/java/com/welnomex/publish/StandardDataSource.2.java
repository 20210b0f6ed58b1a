package com.welnomex.publish;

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
import java.net.SocketException;

/**
 * Reads the framed binary record stream of one probe connection and hands each decoded record to a
 * per-record reader method. Incoming bytes pass through a pipe that a separate
 * DataSourceReaderThread fills, so the probe socket is read on one thread and records are parsed
 * on another.
 */
public class StandardDataSource extends Object implements IProbeDataSource {
	
	/** The Message Logger for this class */
    private static final IExtendedLogger MSG_LOGGER =
            LogUtil.getMessageLogger(
                "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");

    /** The Trace Logger for this class */
    private static final IExtendedLogger TRC_LOGGER =
            LogUtil.getTraceLogger("CYN.trc.publishserver");

	private IPsVisitor mVisitor;
	private WasName mWasName;
	/**
	 * Reader thread started by processData. It writes into the pipe that processData reads from.
	 * It is package-visible and stays null until the first processData call.
	 */
	DataSourceReaderThread srthr = null;
	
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
            // The configured priority defaults to 5 and is raised by one, capped at
            // Thread.MAX_PRIORITY. For example, 5 becomes 6, and 10 stays 10.
            int priority = Configurator.getInstance().getPropertyInt("com.welnomex.ps.datasource.threadpriority", 5);
            if (priority < Thread.MAX_PRIORITY)
                priority++;
            // setPriority throws if the value is below Thread.MIN_PRIORITY, for instance when 0 or
            // less is configured. Any such failure is swallowed by the empty handler, and the
            // thread keeps its current priority.
            Thread.currentThread().setPriority(priority);
            if (TRC_LOGGER.isLogging(LogLevel.INFO))
                TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Setting the DataSource Thread priority to " + priority);
        } catch( Throwable t ) {
            
        }
        
        if( TRC_LOGGER.isLogging( LogLevel.INFO ) )
            TRC_LOGGER.log( LogLevel.INFO, this, METHOD, "Probe has been connected" ); //$NON-NLS-1$
        
        // The caller must pass a DataInputStream, or this cast throws ClassCastException. That
        // happens before the try block below, so stopDataSource is not run in that case.
        DataInputStream dataInput = ( DataInputStream ) input;
        // records are read from a pipe that the reader thread fills from the probe stream
        PipedInputStream pi = new PipedInputStream();
        DataInputStream dis = new DataInputStream( pi );
        // Connecting the output end to pi here, before the reader thread starts, means every byte
        // the thread writes lands in dis.
        PipedOutputStream po = new PipedOutputStream( pi );
                
        // start the thread and read the probe stream
        srthr = new DataSourceReaderThread( this, dataInput, po );
        // The thread must be running before the loop below, because dis.readByte blocks until the
        // thread has written data into the pipe.
        srthr.start();
        try {
            while( true ) {
                // read the probe stream type
                byte recordtype = dis.readByte();
                // Any header type other than 0 ends the connection. The SocketException thrown
                // here does not contain either closed-socket phrase or the reset phrase, so the
                // SocketException handler rethrows it after stopDataSource has run.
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
                if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"protocol Check: header record "+recordtype+"|"+record_count);

                // The header's end-of-record marker is consumed before the records so the first
                // record type byte is read at the right offset.
                readEndOfRecord( (byte)0, dis );
                // read all records included in this frame
                for( int i=record_count; i>0; i-- ) {
                    byte record_type = dis.readByte();
                    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"RECORD "+i+" is TYPE "+record_type);
                    // Start and end record types for one kind of request come in pairs. For
                    // example, -126/-125 and 9/10 pass the same id to the start and end readers,
                    // with 1 marking a start and 2 marking an end. A change to one member of a
                    // pair must keep the id matching in the other. Some ids are shared by
                    // different readers: 24 to 27 are used by both the Gps and the GpsIMS cases,
                    // 28 by both MQ and IMSMQ, and 10 by case 17/18 and case 92/93.
                    switch (record_type) {
                    case -126:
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
                        readPortalMethodConstantRecord( dis );
                        break;
                    case -109:
                        readJDORequestStart( 58, (short)1, dis );
                        break;
                    case -108:
                        readRequestEnd( 58, (short)2, dis );
                        break;
                    //COMMON EVENT
                    case -106:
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
                        readClassLoad( dis );
                        break;
                    case 2:
                        readMethodEntryExit( 1, dis );
                        break;
                    case 3:
                        readMethodEntryExit( 2, dis );
                        break;
                    case 4:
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
                        readTraceRequest( dis );
                        break;
                    case 9:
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
                        readGCStartRecord( (short)1, dis );
                        break;
                    case 14:
                        readGCEndRecord( (short)2, dis );
                        break;
                    case 15:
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
                        readHeartBeatRecord(dis);
                        break;
                    case 46:
                        readPortalAuthAc( 12, dis );
                        break;
                    case 47:
                        readPortalAuthAc( 13, dis );
                        break;
                    case 48:
                        readPortalAuthAc( 14, dis );
                        break;
                    case 50:
                        readRequestError( 1, dis );
                        break;
                    case 51:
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
                        readTransactionStartRequest( 40, (short)1, dis );
                        break;
                    case 91:
                        readTransactionEndRequest( 40, (short)2, dis );
                        break;
                    case 92:
                        readIMSGpsConnectStart( 10, (short)1, dis );
                        break;
                    case 93:
                        readIMSGpsConnectEnd( 10, (short)2, dis );
                        break;
                    //MQ Sensor
                    case 110:
                        readMQRequestStart( 28, (short)1, dis );
                        break;
                    case 111:
                        readMQRequestEnd( 28, (short)2, dis );
                        break;
                    case 112:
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
                        readHeapAllocationStart( 46, (short)1, dis );
                        break;
                    case 125:
                        readRequestEnd( 46, (short)2, dis );
                        break;
                        
                    // An unknown type has no reader, so its body bytes are not consumed here. Only
                    // the readEndOfRecord call below runs for it.
                    default:
                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                            "Unknown Record type Received: "+record_type ); //$NON-NLS-1$
                        break;
                    }    // end switch
                    // This runs for every record, known or unknown, and is passed that record's
                    // own type. It is the step that keeps the stream aligned before the next type
                    // byte is read.
                    readEndOfRecord( record_type, dis );
                }        // end for
            }            // end while loop
        } catch( EOFException eof ) {
            Object args[] = { mWasName.getOctigateId() };
            eof.printStackTrace();
            if( MSG_LOGGER.isLogging( LogLevel.INFO ) )
                MSG_LOGGER.message( LogLevel.INFO, this, METHOD, 
                                    "CYNP0048E",
                                    mWasName.getOctigateId() );
        } catch( InterruptedIOException timedOut ) {
            Object args[] = { mWasName.getOctigateId() };
            if( MSG_LOGGER.isLogging( LogLevel.ERROR ) )
                MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                    "CYNP0049E", 
                                    mWasName.getOctigateId() );
        } catch( SocketException socketExc ) {
            String message = socketExc.getMessage();
            Object args[] = { mWasName.getOctigateId() };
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
                // A socket error that is neither a closed socket nor a peer reset is passed on to
                // the caller. The finally block still stops the data source first.
                throw socketExc;
            }
        } catch( IOException ioExc ) {
            
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD );
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, ioExc);
            MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                "CYNP0048E", 
                                mWasName.getOctigateId() );
            // Other I/O errors are logged and then rethrown to the caller.
            throw ioExc;
        } catch( Throwable unexpected ) {
            
            // Any other Throwable is logged and not rethrown, so processData returns normally
            // after cleanup.
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD );
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, unexpected);
            MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                "CYNP0048E", 
                                mWasName.getOctigateId() );
        } finally {
            // Whichever way the read loop ends, the socket is closed and this data source is
            // released back to the factory.
            stopDataSource();
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
    } 

    /**
     * Detaches this probe from the command agent, tells the visitor the probe has exited, and
     * releases the visitor that is keyed by the probe's octigate id.
     */
    public void cleanup() {
        final String METHOD = "cleanup()"; //$NON-NLS-1$
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        
        // Remove this Octigate from the command agent
        try {
            // Errors here are ignored so that the exit notice and the visitor release below still
            // happen.
            CommandAgentProxyFactory.getInstance().removeCommandAgent( 
                        getWasName().getOctigateId() );
        } catch( Exception e ) {
            // Any error in this call is ignored
        }
        
        // Inform visitor of exit.
        try {
            // handleExitEvent is only called when a visitor is set. A failure in it is logged, and
            // the release step below still runs.
            if(mVisitor != null)
            {
               mVisitor.handleExitEvent();
            }
        } catch( Exception e ) {
            if( MSG_LOGGER.isLogging( LogLevel.ERROR ) )
                MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                    "CYNP0052E" );
        }
        
      // The release runs even when there was no visitor or the exit notice failed, and it needs
      // mWasName to be set.
      PsVisitorFactory.releasePsVisitor( mWasName.getOctigateId() );
    } 

    /**
     * Clears the visitor, force-closes the socket, and returns this instance to
     * ProbeDataSourceFactory. processData always calls it from its finally block.
     */
    public void stopDataSource() {
        final String METHOD = "stopDataSource()"; //$NON-NLS-1$
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        setPsVisitor( null );
        // The socket reference is only cleared when close succeeds. If close fails, the exception
        // is traced and the reference stays set.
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
        // The factory release happens even if closing the socket failed.
        ProbeDataSourceFactory.getInstance().releaseDataSource( this ); 
        System.gc();
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
    } 
    

    /**
     * Repeats the visitor and socket teardown of stopDataSource for an instance that is
     * garbage-collected without it. Unlike stopDataSource, it does not release the instance to the
     * factory.
     */
    public void finalize() {
        final String METHOD = "finalize()"; //$NON-NLS-1$
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        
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
        final boolean queueDataSource = Configurator.getInstance().getPropertyBoolean(
                    "welnomex.ps.dataSource.useQueue", true );
        if ( init_record_type == 106  ) {
            setPsVisitor( new AsyncPsVisitor() );
        }
        else if ( !queueDataSource ) {
            setPsVisitor( new StandardPsVisitor() );
        }
        else {
            // events are queued and handed on to a standard visitor
            IPsVisitor delegVisitor = new StandardPsVisitor();
            // Each data source gets its own queue. Its name includes this object's toString, so
            // queues from different connections are distinguishable.
            IQueue queue = PSQueueManager.getInstance().createNewQueue( 
                        "PSVisitorQueue at DataSource " + this.toString(), //$NON-NLS-1$
                        1 );
            // The queue is registered with PSQueueManager before it is handed to the visitor.
            PSQueueManager.getInstance().addQueue( queue );
            final int mMaxQueueLength = Configurator.getInstance().getPropertyInt(
                "welnomex.ps.dataSource.maxQueueLength", 1000000);
            // The queue is capped by welnomex.ps.dataSource.maxQueueLength, which defaults to
            // 1,000,000 entries.
            queue.setMaxAllowableSize( mMaxQueueLength );
            // This local variable has the same name as the field but is a separate variable. The
            // field only changes through setPsVisitor on the next line.
            IPsVisitor mVisitor = new QueuedPsVisitor( queue, delegVisitor );
            setPsVisitor( mVisitor );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
    }




}
