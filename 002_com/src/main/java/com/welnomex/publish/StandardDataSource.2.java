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

public class StandardDataSource implements IProbeDataSource
{

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			"CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	private IPsVisitor mVisitor;

	// name of the connected server, used in the log messages
	private WasName mWasName;

	// internal object to read from and publish data to.
	DataSourceReaderThread srthr = null;

	
	
	public void processData(InputStream input) throws IOException, SocketException
	{
    	final String METHOD = "processData( InputStream input )";        
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

        try 
        { 
           // allow this value to be configured.  Default to 5, but this can be changed
           int priority = Configurator.getInstance().
              getPropertyInt("com.welnomex.ps.datasource.threadpriority", 5);
           // The thread runs one step above the configured value, capped at Thread.MAX_PRIORITY.
           // The default 5 gives 6, and a configured 10 stays 10.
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
		// The cast means callers must pass a DataInputStream, or a ClassCastException is thrown
		// before the reader thread starts.
		DataInputStream dataInput = (DataInputStream) input;
		
		// now setup the internal reader thread, which feeds the records
		// from the probe into the pipe read here
		PipedInputStream pi = new PipedInputStream();
		dis = new DataInputStream(pi);
		PipedOutputStream po = new PipedOutputStream(pi);
		
		// The reader thread copies from the probe stream into po. All parsing here reads from the
		// pipe, never from input directly.
		srthr = new DataSourceReaderThread(this, dataInput, po);
		srthr.start();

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
			while (true)
			{
				// read first byte of MFTrace Record.  This should always be an 0
				recordtype = dis.readByte();
				// A nonzero first byte means the stream is out of step with the batch framing. No
				// resync is tried; the SocketException ends the connection, and it reaches the
				// SocketException handler below, which rethrows it unless its message contains one
				// of the closed or reset texts.
				if (recordtype != 0)
				{
					if(MSG_LOGGER.isLogging(LogLevel.ERROR)) {			
						Object[] params = { getRecordTypeString((byte) 0),
								new Byte(recordtype),
								new Byte((byte) 0) };					
						MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0047E", params);
					}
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

				// Counts down from record_count, so the index shown in the trace runs from
				// record_count to 1. A count of zero or less reads no records, and the next header
				// follows at once.
				for (int i = record_count; i > 0; i--)
				{
					// following procedure simply retrieves the first byte of the next record
					// and then forks off
				    record_type = dis.readByte();
				    // Set before the switch so the handler for this record, and readEndOfRecord
				    // after it, see the type of the record being parsed.
				    setProtocolType(record_type);
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "RECORD " + i + " is TYPE " + record_type);
					}
					
					// Start and end records come in pairs that share the first argument, with
					// (short) 1 marking a start and (short) 2 an end. For example 4 and 5 both
					// pass 1, and -126 and -125 both pass 50. Negative cases are type bytes of 128
					// and above as signed bytes. Several type bytes share one handler and id: -102
					// and 51 both call readGpsStart(24, ...), and 59 and 109 both map to generic
					// request 13, with 59 passing (short) 2 and 109 passing (short) 1.
					switch (record_type)
					{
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
							readGpsStart(24, (short) 1, dis);
							break;
						}
						case -57:
						{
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
							readClassLoad(dis);
							break;
						}
						case 2:
						{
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
							readSamplingRateRecord(dis);
							break;
						}
						case 40:
						{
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
							readHeartBeatRecord(dis);
							break;
						}
						case 46:
						{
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
							readRequestError(1, dis);
							break;
						}
						case 51:
						{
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
	                        readHeapAllocationStart(46, (short) 1, dis);
							break;	
						}
						case 125:
						{
	                        readRequestEnd(46, (short) 2, dis);
							break;	
						}
						// An unknown type is only traced. readEndOfRecord below is still called
						// for it, so parsing goes on only if the record has no body before its end
						// marker.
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
            // End of stream is the normal way a probe disconnects, so it is logged at INFO, not as
            // an error.
            Object[] params = { mWasName.getOctigateId() };
			
            if(MSG_LOGGER.isLogging(LogLevel.INFO)) {			
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, 
                		"CYNP0048E", mWasName.getOctigateId());
            }
		}
		catch (InterruptedIOException timedOut)
		{
			Object[] params = { mWasName.getOctigateId() };
		
            if(MSG_LOGGER.isLogging(LogLevel.ERROR)) {			
        			MSG_LOGGER.message(LogLevel.ERROR,this,METHOD,
			                "CYNP0049E", mWasName.getOctigateId());
            }
		}
		catch (SocketException socketExc)
		{
			// The message may be null, in which case indexOf throws a NullPointerException. That
			// exception falls outside these catch clauses and leaves the method after the finally
			// block has run.
			String message = socketExc.getMessage();
			Object[] params = { mWasName.getOctigateId() };
			
			// A socket closed on this side, or reset by the probe, counts as an orderly disconnect
			// and is only logged. Any other socket error is rethrown to the caller.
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
				throw socketExc;
			}
		}
		catch (IOException ioExc)
		{
			// Plain IOExceptions are logged and then rethrown. Other throwables, caught below, are
			// only logged, and the method returns normally.
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "processData( InputStream input )");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioExc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
			throw ioExc;
		}
		catch (Throwable t)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
		}
        finally
        {
            try { po.close(); } catch (Throwable t) {}
            try { stopDataSource(); } catch (Throwable t) {}
        }


		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}//end if
	}	
	
	/**
	 * Each step is guarded on its own, so a failure to remove the command agent does not stop
	 * handleExitEvent or the release of the visitor. releasePsVisitor is not guarded, and mWasName
	 * must be set when cleanup is called.
	 */
	public void cleanup()
	{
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
			// mVisitor may be null, in which case there is no exit event to deliver.
			if ( mVisitor != null ) mVisitor.handleExitEvent();
		}
		catch ( Exception ex )
		{
		    if(MSG_LOGGER.isLogging(LogLevel.ERROR)) {		    	
				MSG_LOGGER.message(LogLevel.ERROR,this,METHOD,"CYNP0052E");
		    }
			
		}
		
		PsVisitorFactory.releasePsVisitor(mWasName.getOctigateId());	
	}
	
	
}
