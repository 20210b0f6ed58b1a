/*
 * Decodes the binary event stream a probe sends into record objects for an IPsVisitor. processData
 * reads an init record (J2EE or CICS) that fills mWasName, then loops over packets made of a 0x00
 * header byte, an int record count and a 0x7f 0x7f marker, followed by that many records, each a
 * type byte, a payload decoded by a read method, and its own 0x7f 0x7f marker. The request, SQL
 * and trace readers take the probe id from mWasName, so they depend on the init record coming
 * first. When the stream ends or fails, stopDataSource unregisters the probe, notifies the
 * visitor, closes the socket and releases this instance to the factory.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TraceRecord;
import com.welnomex.pmi.CommandAgentProxyFactory;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the state of one probe connection. The visitor may be null, and every reader checks it
 * before handing over a record, so the payload bytes are still consumed and the stream stays
 * aligned when nobody is listening.
 */
public class StandardDataSource_1 implements IProbeDataSource {
	private static final String COPYRIGHT =
	        "(c) 2002-2003 Sample Vendor Ltd.\n" +
	        "All Rights Reserved\n";

	/**
	 * Object that is used for logging messages
	 */
	private static Log cLog = new Log(StandardDataSource_1.class);

	/**
	 * Platform codes; the value given to a constructor is kept in mPlatform and copied into each
	 * WasName by the init handlers.
	 */
	static final byte ZOS = 0;
	static final byte WINDOWS = 1;
	static final byte AIX = 2;
	static final byte LINUX = 3;
	static final byte SUN = 4;
	static final byte CICS = 6;
	static final byte NUM_PLATFORMS = 6;
	static final byte OS400 = 7;

	private byte mPlatform;
	private IPsVisitor mVisitor;
	/**
	 * Set only by the init handlers and null until an init record has been parsed, which is why
	 * toString and the catch blocks in processData test it first.
	 */
	private WasName mWasName;
	private Socket mSocket;

	private ProtocolInitRecord protocolInitRecord;

	/**
	 * The constructors differ only in which of platform, visitor, socket and init record they set;
	 * anything not passed stays null.
	 */
	public StandardDataSource_1(byte platform) {
		mPlatform = platform;
	}

	public StandardDataSource_1(byte platform, IPsVisitor visitor) {
		mPlatform = platform;
		mVisitor = visitor;
	}

	public StandardDataSource_1(byte platform, Socket socket) {
		mPlatform = platform;
		mSocket = socket;
	}

	/**
	 * The platform comes from the record's platform_id. No visitor is set here, so unless
	 * setPsVisitor is called before processData, decoded records are read and dropped.
	 */
	public StandardDataSource_1(ProtocolInitRecord record, Socket socket) {
		this.protocolInitRecord = record;
		mPlatform = record.platform_id;
		mSocket = socket;
	}

	public Socket getSocket() {
		return mSocket;
	}

	public void setSocket(Socket socket) {
		mSocket = socket;
	}

	public WasName getWasName() {
		return mWasName;
	}
	public void cleanup() {
	}

	/**
	 * The probe id and app server appear only after an init record has set mWasName, and the
	 * socket part only while a socket is attached.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("StandardDataSource_1::");
		if (mWasName != null) {
			buffer.append(" Probe=");
			buffer.append(mWasName.getOctigateId());
			buffer.append(" AppServer=");
			buffer.append(mWasName.getAppServerName());
		}
		if (mSocket != null) {
			buffer.append(" Connected to ");
			buffer.append(mSocket.toString());
		}
		return buffer.toString();
	}

	public byte getPlatform() {
		return mPlatform;
	}

	public IPsVisitor getPsVisitor() {
		return mVisitor;
	}

	public void setPsVisitor(IPsVisitor visitor) {
		mVisitor = visitor;
	}

	/**
	 * Type bytes allowed as the first record on a connection; processData throws SocketException
	 * for any other first byte.
	 */
	public static final byte INIT_J2EE_RECORD = (byte) (0x65);
	public static final byte INIT_CICS_RECORD = (byte) (0x66);

	/**
	 * this constant represents the the header of each event package (sequence) 
	 */
	static final byte EVENT_PACKET_HEADER = 0x00;

	/**
	 * this constant represents the the method entry event of a package/sequence 
	 */
	static final byte METHOD_ENTRY = 0x02;
	/**
	 * this constant represents the the method exit event of a package/sequence 
	 */
	static final byte METHOD_EXIT = 0x03;
	/**
	 * this constant represents the http request start record of a package/sequence 
	 */
	static final byte HTTP_RESQUEST_START = 0x04;
	/**
	 * this constant represents the http request end event of a package/sequence 
	 */
	static final byte HTTP_REQUEST_END = 0x05;
	/**
	 * this constant represents the ejb request start record of a package/sequence 
	 */
	static final byte EJB_REQUEST_START = 0x06;
	/**
	 * this constant represents the ejb request end event of a package/sequence 
	 */
	static final byte EJB_REQUEST_END = 0x07;
	/**
	 * this constant represents the SQL start record of a package/sequence 
	 */
	static final byte SQL_REQUEST_START = 0x09;
	/**
	 * this constant represents the SQL end event of a package/sequence 
	 */
	static final byte SQL_RECORD_END = 0x0A;	

	/**
	 * this constant represents the dropped record
	 */
	static final byte DROPPED_RECORD = 0x0B;

	/**
	 * CICS record types. Each start type has its own reader, while all three end types share
	 * readRequestEnd with request types 11, 12 and 13.
	 */
	static final byte CICS_TRANSACTION_START_RECORD = (byte) 0x13;
	static final byte CICS_TRANSACTION_END_RECORD = (byte) 0x14;
	static final byte CICS_MQI_START_RECORD = (byte) 0x15;
	static final byte CICS_MQI_END_RECORD = (byte) 0x16;
	static final byte CICS_EXCE_START_RECORD = (byte) 0x17;
	static final byte CICS_EXEC_END_RECORD = (byte) 0x18;

	/**
	 * The loop inside has no exit condition, so this method leaves only through an exception. EOF,
	 * timeouts, closed sockets and peer resets are logged as info and swallowed; other socket
	 * errors are rethrown, other IO errors are logged and rethrown, and any other Throwable is
	 * logged and swallowed. The finally block calls stopDataSource on every exit, so an instance
	 * can't be reused afterwards.
	 */
	public void processData(InputStream input) throws IOException, SocketException {
		byte recordtype, record_type;
		cLog.debugMessage("StandardDataSource_1.processData() -- Enter");
		cLog.info("PROBE_CONNECTED");
		// The caller must pass a DataInputStream. The cast sits outside the try, so a wrong stream
		// type throws ClassCastException to the caller without stopDataSource being run.
		DataInputStream dis = (DataInputStream) input;
		try {
			// The very first byte must be an init type; its payload sets mWasName, which the later
			// request, SQL and trace readers need.
			byte init_record_type = dis.readByte();
			cLog.debug("DEBUG", "protocol received init record of type " + getRecordTypeString(init_record_type)); 

			if (init_record_type == INIT_CICS_RECORD) {
				handle_init_cics_record(dis);
			}
			else if (init_record_type == INIT_J2EE_RECORD) {
				handle_init_j2ee_record(dis);
			}
			else {
				// Unexpected Value
				SocketException se = new SocketException("Unexpected Value for RECORD_TYPE :: Expected Value= " + getRecordTypeString(INIT_CICS_RECORD) + ":" + INIT_CICS_RECORD + " or" + getRecordTypeString(INIT_J2EE_RECORD) + ":" + INIT_J2EE_RECORD + " ,Received = " + init_record_type + ".");
				se.fillInStackTrace();
				throw se;
			}

			// Each pass reads one packet. It ends only through an exception, usually EOFException
			// when the probe closes the stream.
			while (true) {
				recordtype = dis.readByte();
				// A packet must start with 0x00; any other byte means the stream has lost
				// alignment, and the SocketException thrown here is rethrown by the catch below
				// because its message names neither a closed socket nor a reset.
				if (recordtype != EVENT_PACKET_HEADER) {
					cLog.error("ERROR", "Received wrong data for " + getRecordTypeString(EVENT_PACKET_HEADER) + " received record type " + recordtype + "while expecting " + EVENT_PACKET_HEADER);
					SocketException sec = new SocketException("Received wrong data for " + getRecordTypeString(EVENT_PACKET_HEADER) + " received record type " + recordtype + "while expecting " + EVENT_PACKET_HEADER);
					sec.fillInStackTrace();
					throw sec;
				}

				// Records carry no length field, so each must be decoded exactly, byte for byte,
				// for the next type byte to be found where expected.
				int record_count = dis.readInt();
				cLog.debug("DEBUG", "protocol check: header record " + recordtype + "|" + record_count);

				// Read and check end of packet/header record sequence marker
				readEndOfRecord(EVENT_PACKET_HEADER, dis);

				// Counts down, so the debug line shows how many records remain: a count of 3 logs
				// RECORD 3, then 2, then 1. A count of zero or less goes straight on to the next
				// header.
				for (int i = record_count; i > 0; i--) {
					record_type = dis.readByte();
					if (cLog.isDebugEnabled())
						cLog.debugMessage("RECORD " + i + " is TYPE " + record_type);
					cLog.debug("DEBUG", "protocol check: record type is " + record_type);

					// Request-type numbers passed to the readers: HTTP 1 (changed to 2 for JSP in
					// readRequestStart), EJB 3, SQL 5, wire types 15/16 as 9, 17/18 as 10, and
					// CICS transaction, MQI and EXEC as 11, 12 and 13. The short argument is 1 for
					// a start and 2 for an end.
					switch (record_type) {
						case METHOD_ENTRY :
							readMethodEntryExit(1, dis);
							break;
						case METHOD_EXIT :
							readMethodEntryExit(2, dis);
							break;
						case CLASS_LOAD :
							readClassLoad(dis);
							break;
						case HTTP_RESQUEST_START :
							readRequestStart(1, (short) 1, dis);
							break;
						case HTTP_REQUEST_END :
							readRequestEnd(1, (short) 2, dis);
							break;
						case EJB_REQUEST_START :
							readRequestStart(3, (short) 1, dis);	
							break;
						case EJB_REQUEST_END :
							readRequestEnd(3, (short) 2, dis);
							break;	
						case 15 :
							readRequestStart(9, (short) 1, dis);
							break;
						case 16 :
							readRequestEnd(9, (short) 2, dis);
							break;
						case 17 :
							readRequestStart(10, (short) 1, dis);
							break;
						case 18 :
							readRequestEnd(10, (short) 2, dis);
							break;

						case CICS_TRANSACTION_START_RECORD :
							readCICSRequestStart(11, (short) 1, dis);	
							break;
						case CICS_TRANSACTION_END_RECORD :
							readRequestEnd(11, (short) 2, dis);
							break;	
						case CICS_MQI_START_RECORD :				
							readCICSMQIRequestStart(12, (short) 1, dis);	
							break;	
						case CICS_MQI_END_RECORD :
							readRequestEnd(12, (short) 2, dis);
							break;
						case CICS_EXCE_START_RECORD :			
							readCICSEXECRequestStart(13, (short) 1, dis);	
							break;
						case CICS_EXEC_END_RECORD :
							readRequestEnd(13, (short) 2, dis);
							break;

						case SQL_REQUEST_START :
							readSQLStartRequest(5, (short) 1, dis);
							break;

						case SQL_RECORD_END :
							readSQLEndRequest(5, (short) 2, dis);
							break;	
						case DROPPED_RECORD :
							readDroppedRecord(dis);
							break;
						case CLASS_UNLOAD :
							readClassUnLoad(dis);
							break;
						case TRACE_REQUEST :
							readTraceRequest(dis);
							break;
						case GC_START_RECORD :
							readGCStartRecord((short) 1, dis);
							break;
						case GC_END_RECORD :
							readGCEndRecord((short) 2, dis);
							break;

						case HTTP_REQUEST_ERR :
							readRequestError(1, dis);
							break;
						// An unknown type consumes no payload, so the marker check that follows
						// reads the record's first two payload bytes and passes only if they are
						// 0x7f 0x7f, as for a record with no payload; otherwise it throws and the
						// connection ends.
						default :
							cLog.debugMessage("Unknown record type received");
							break;
					}

					// Read and check end of record marker x7fx7f
					readEndOfRecord(record_type, dis);
				}

			}
		} catch (EOFException eof) {
			// mWasName is set only by a successful init record, so it may still be null if the
			// stream fails before then.
			Object[] params = {mWasName == null ? null : mWasName.getOctigateId()};
			cLog.info("PROBE_DISCONNECTED", params);
		} catch (InterruptedIOException timedOut) {
			// A read timeout, such as SocketTimeoutException, which extends
			// InterruptedIOException, is treated as a disconnect rather than an error.
			Object[] params = {mWasName == null ? null : mWasName.getOctigateId()};
			cLog.info("PROBE_TIMED_OUT", params);
		} catch (SocketException socketExc) {
			String message = socketExc.getMessage();
			Object[] params = {mWasName == null ? null : mWasName.getOctigateId()};
			// Only messages naming a closed socket, in either capitalization, or a peer reset
			// count as normal closes; anything else, including the framing errors this class
			// throws, is rethrown after the finally block has run stopDataSource.
			if ((message.indexOf("Socket closed") != -1) || (message.indexOf("socket closed") != -1)) {
				cLog.info("SOCKET_CLOSED", params);
			}
			else if (message.indexOf("Connection reset by peer") != -1) {
				cLog.info("CONNECTION_RESET", params);
			}
			else {
				throw socketExc;
			}
		} catch (IOException ioExc) {
			// This handler must follow those for EOFException, InterruptedIOException and
			// SocketException, which are its subclasses; Java rejects a subclass catch placed
			// after its superclass.
			cLog.error("ERROR", ioExc);
			throw ioExc;
		} catch (Throwable unexpected) {
			// Runtime exceptions and errors, for instance from visitor callbacks, are logged here
			// and not rethrown, so the caller sees a normal return.
			cLog.error("ERROR", unexpected);
		} finally {
			cLog.debugMessage("StandardDataSource_1.processData() -- Exit");
			// Runs on every path out of the try, including the rethrows above.
			stopDataSource();
		}
	}

	/**
	 * Tears down in this order: unregister the command agent for this probe, tell the visitor the
	 * stream ended, drop the visitor, close the socket, then release this instance to
	 * ProbeDataSourceFactory. Failures in the first three steps are caught so the later steps
	 * still run.
	 */
	public void stopDataSource() {
		cLog.debugMessage("StandardDataSource_1.stopDataSource() -- Exit");
		try {
			// If no init record was parsed, getWasName() returns null and the resulting
			// NullPointerException is swallowed by the empty catch, along with any failure from
			// the factory.
			CommandAgentProxyFactory.getInstance().removeCommandAgent(getWasName().getOctigateId());
		} catch (Exception e) {
		}
		try {
			if (mVisitor != null) {
				mVisitor.handleExitEvent();
			}
		} catch (Exception e) {
			cLog.error("ERROR", e);
		}

		// Clearing the visitor and socket here leaves finalize, which repeats this cleanup,
		// nothing to do after a normal shutdown.
		setPsVisitor(null);
		if (getSocket() != null) {
			try {
				getSocket().close();
				// Reached only when close succeeds; a failed close leaves the socket set, so
				// finalize will try to close it again.
				setSocket(null);
			} catch (Exception exc) {
				cLog.debugMessage(" Error on socket force close " + exc);
			}
		}
		ProbeDataSourceFactory.getInstance().releaseDataSource(this);
		System.gc();
	}

	/**
	 * Repeats only the visitor and socket cleanup of stopDataSource; it neither unregisters the
	 * command agent nor releases the instance to the factory.
	 */
	public void finalize() {
		setPsVisitor(null);
		if (getSocket() != null) {
			try {
				getSocket().close();
				setSocket(null);
			} catch (Exception exc) {
				cLog.debugMessage(" Error on socket force close " + exc);
			}
		}
	}

	/**
	 * Wire layout after the type byte: server type byte, three version bytes, UTF probe id,
	 * cluster name, admin server name and app server name, then an int admin port and the 0x7f
	 * 0x7f marker.
	 */
	private void handle_init_j2ee_record(DataInputStream dis) throws SocketException, IOException {
		cLog.debugMessage("- Handling init_j2ee_record");
		if (mVisitor != null)
			mVisitor.handleRestartEvent();
		WasName wasname = new WasName();

		wasname.setAppServerType(dis.readByte()); // AppServerType
		wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());
		wasname.setOctigateId(dis.readUTF()); // OctigateId
		wasname.setClusterName(dis.readUTF()); // clustername
		wasname.setAdminServerName(dis.readUTF()); // ADminServerName
		wasname.setAppServerName(dis.readUTF()); // AppServerNname
		// The record has no node-name field, so the node name mirrors the admin server name.
		wasname.setNodeName(wasname.getAdminServerName());
		wasname.setAdminServerPort(dis.readInt()); // AdminServerPort
		wasname.setPlatformType(mPlatform);
		// Assigned before the marker check, so even when the marker is bad the catch blocks in
		// processData can still report the probe id.
		mWasName = wasname;
		readEndOfRecord(INIT_J2EE_RECORD, dis); // Read 0x7f 0x7f marker
		if (mVisitor != null) {
			// Header info reaches the visitor only after the marker has been verified.
			mVisitor.handleHeaderInfo(wasname);
		}
	}

	/**
	 * Same layout as the J2EE init record but without the cluster name: server type, three version
	 * bytes, probe id, admin server name, app server name, admin port, marker.
	 */
	private void handle_init_cics_record(DataInputStream dis) throws SocketException, IOException {
		cLog.debugMessage("- Handling initcics_record");
		if (mVisitor != null)
			mVisitor.handleRestartEvent();
		WasName wasname = new WasName();

		wasname.setAppServerType(dis.readByte()); // AppServerType
		wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());
		wasname.setOctigateId(dis.readUTF()); // OctigateId		
		wasname.setAdminServerName(dis.readUTF()); // ADminServerName
		wasname.setAppServerName(dis.readUTF()); // AppServerNname		
		wasname.setNodeName(wasname.getAdminServerName());
		wasname.setAdminServerPort(dis.readInt()); // AdminServerPort		
		wasname.setPlatformType(mPlatform);

		mWasName = wasname;
		// Builds a pipe-separated summary of the parsed fields, used only by the debug line below.
		StringBuffer buff = new StringBuffer();
		buff.append(wasname.getAppServerType());
		buff.append("|");
		buff.append(wasname.getAppServerVersion());
		buff.append("|");
		buff.append(wasname.getOctigateId());
		buff.append("|");
		buff.append(wasname.getAdminServerName());
		buff.append("|");
		buff.append(wasname.getAppServerName());
		buff.append("|");
		buff.append(wasname.getAppServerType());
		buff.append("|");
		buff.append(wasname.getPlatformType());
		buff.append("|");

		cLog.debug("DEBUG", "protocol check:handle_init_CICS_record " + buff);
		readEndOfRecord(INIT_CICS_RECORD, dis); // Read 0x7f 0x7f marker
		if (mVisitor != null) {
			mVisitor.handleHeaderInfo(wasname);
		}
	}

	/**
	 * Every record, packet header and init record ends with two 0x7f bytes. Bytes 0x7f then 0x00,
	 * for example, fail the check and throw a SocketException naming the record type, which
	 * processData rethrows and which ends the connection.
	 */
	final void readEndOfRecord(byte recordtype, DataInputStream dis) throws SocketException, IOException {
		byte eop0 = dis.readByte();
		byte eop1 = dis.readByte();
		cLog.debug("DEBUG", "protocol check: eop " + eop0 + "|" + eop1);
		if (eop0 != 0x7f || eop1 != 0x7f) {
			// Unexpected Value
			SocketException se = new SocketException("Unexpected data format for record " + getRecordTypeString(recordtype) + ":: EOP0 = " + eop0 + " EOP1 = " + eop1 + " . ");
			se.fillInStackTrace();
			throw se;
		}
	}

	/**
	 * Layout: int sequence number, UTF class name, int method count, then for each method an int
	 * id, UTF name and UTF signature. One MethodDetail goes to the visitor per method, each with
	 * the same class name; a count of zero or less reads no methods.
	 */
	final void readClassLoad(DataInputStream dis) throws SocketException, IOException {
		cLog.debugMessage("StandardDataSource_1.readClassLoad() -- Enter");
		int seqNo = dis.readInt();

		// Verify that sequence number is valid
		verifySequenceNumber(seqNo, CLASS_LOAD);

		String classname = dis.readUTF();
		int num_method = dis.readInt();
		for (int j = num_method; j > 0; j--) {
			int methodId = dis.readInt();
			String methodname = dis.readUTF();
			String methodsig = dis.readUTF();
			if (cLog.isDebugEnabled())
				cLog.debugMessage("Handling ClassLoad event MethodID =" + methodId + " ClassName = " + classname + " methodName = " + methodname + " sig = " + methodsig);

			MethodDetail md = new MethodDetail(methodId, classname, methodname, methodsig);
			if (mVisitor != null) {
				mVisitor.handleClassLoadEvent(md);
			}
		}
		cLog.debugMessage("StandardDataSource_1.readClassLoad() -- Exit");
	}
	/**
	 * Layout: int sequence number, int class loader, int method count, then that many int method
	 * ids. The ids are gathered into one ClassUnLoadRecord, and the visitor is called only when at
	 * least one id was read.
	 */
	final void readClassUnLoad(DataInputStream dis) throws SocketException, IOException {
		cLog.debugMessage("StandardDataSource_1.readClassLoad() -- Enter");
		int seqNo = dis.readInt();
		// Verify that sequence number is valid
		verifySequenceNumber(seqNo, CLASS_UNLOAD);

		int classLoader = dis.readInt();
		int num_method = dis.readInt();
		ArrayList methodList = new ArrayList();
		for (int j = num_method; j > 0; j--) {
			int methodId = dis.readInt();
			if (cLog.isDebugEnabled())
				cLog.debugMessage("Handling ClassUnLoad event MethodID =" + methodId);
			methodList.add(new Integer(methodId));
		}
		if (mVisitor != null && num_method > 0) {
			mVisitor.handleClassUnLoadEvent(new ClassUnLoadRecord(methodList));
		}
		cLog.debugMessage("StandardDataSource_1.readClassLoad() -- Exit");
	}
	/**
	 * Class load and class unload share a single counter, so their sequence numbers must form one
	 * increasing run. The first number seen is accepted as it is. On a gap, the error is logged
	 * and the counter resyncs to the received value. For example, expecting 5 after 4 and
	 * receiving 8 logs a difference of 5-8 = -3.
	 */
	final void verifySequenceNumber(int seqNo, byte record_type) {
		// Verify that sequence number is valid
		if (this.classLoadEventSeq == -1) {
			this.classLoadEventSeq = seqNo;
		}
		else if (seqNo == (classLoadEventSeq + 1)) {
			classLoadEventSeq = seqNo;
		}
		else {
			// The logged difference is expected minus received: negative when numbers were
			// skipped, positive when a number repeats or goes back, so receiving 3 after 4 logs
			// 5-3 = 2.
			cLog.error("ERROR", "Wrong Seq num received from probe for " + getRecordTypeString(record_type) + " Event. Difference betwwen expecting and received values is " + (classLoadEventSeq + 1 - seqNo));
			// Resyncing to the received value means one gap is logged once instead of on every
			// later record.
			classLoadEventSeq = seqNo;
		}
	}

	/**
	 * Reads a trace request record, logs its details and passes it to the visitor.
	 * @param dis the stream the record is read from
	 */
	final void readTraceRequest(DataInputStream dis) throws IOException,SocketException {
		// Layout: int seconds, int microseconds, UTF description, byte probe level. mWasName must
		// already be set, because the probe id is taken from it directly.
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		String description = dis.readUTF();
		byte probe_level = dis.readByte();
		StringBuffer buff = new StringBuffer();
		buff.append("Trace Request  received in PS at" + new Date());
		buff.append(";\n...............Trace Details Start.................");
		buff.append(";\n      From Probe :" + mWasName.getOctigateId());
		// Converts probe time to milliseconds; the 1000L makes the product a long, so large second
		// counts do not overflow an int. For example, 1 second and 500000 microseconds give 1000 +
		// 500 = 1500 ms.
		buff.append(";\n      Probe Time :" + new Date(wall_sec * 1000L + wall_usec / 1000L));
		buff.append(";\n      Description:" + description + ".");
		buff.append(";\n...............Trace Details End.................");
		cLog.info("INFO", buff.toString());

		TraceRecord traceRecord = new TraceRecord(wall_sec, wall_usec, description, probe_level);
		traceRecord.setProbeID(mWasName.getOctigateId());
		// Adds this component's id, taken from Configurator, to the record's traversed path before
		// the record is handed on.
		traceRecord.addToTraversedPath(Configurator.getInstance().getComponentId());
		if (mVisitor != null)
			mVisitor.handleTraceRecordEvent(traceRecord);
	}

	/**
	 * This method will read the dropped object represeting the dropped event records count from runtime probe
	 * @param dis the stream the record is read from
	 */
	final void readDroppedRecord(DataInputStream dis) throws IOException,SocketException {
		// The seven ints must be read in exactly this order: thread id, then dropped request
		// starts, request ends, method entries, method exits, SQL starts and SQL ends.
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
	}

	/**
	 * Reads a request start record from dis and passes it to the visitor.
	 * A URL containing ".jsp" turns an HTTP request start into a JSP request.
	 * 
	 * @param request_type the request type of the record
	 * @param enterExit whether the record is a request start or request end
	 * @param dis the stream the record is read from
	 */

	final void readRequestStart(int request_type, short  enterExit,DataInputStream dis) throws IOException, SocketException {
		// Layout: int thread id, byte stack depth, int seconds, int microseconds, long CPU time,
		// byte default-mapping flag, UTF request name, UTF application name, UTF URL, byte mod
		// level.
		cLog.debugMessage("StandardDataSource_1.readRequestStartEnd() -- Enter");
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();		
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte defaultmapping=dis.readByte();
		String requestName = dis.readUTF();
		String applicationName = dis.readUTF();
		
		String url=dis.readUTF();
		// Unless the flag is exactly 1, both names are replaced by the URL without its query:
		// "/shop/cart?id=7" becomes "/shop/cart" for both request and application name, and a URL
		// with no '?' is used whole.
		if(defaultmapping != (byte)1){
			int index=url.indexOf('?');
			if(index!= -1){
				requestName = url.substring(0,index);
			}else{
				requestName = url;
			}
			applicationName=requestName;
		}		
		byte modLevel = dis.readByte();
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("THREADID = " + threadId);
			cLog.debugMessage("REQUEST TYPE = " + request_type);
			cLog.debugMessage("REQUEST NAME = " + requestName);
			cLog.debugMessage("URL = " + url);
			cLog.debugMessage("MOD LEVEL  = " + modLevel);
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
		// Only HTTP starts are reclassified: request type 1 with enterExit 1 becomes type 2 when
		// the URL contains ".jsp" anywhere, so "/app/view.jsp?x=1" is reported as type 2, while
		// the matching end record, read by readRequestEnd, keeps type 1.
		if (request_type == 1 && enterExit == 1) {
			if (rlr.getURL() != null && rlr.getURL().length() > 0) {
				int checkJsp = rlr.getURL().indexOf(".jsp");
				if (checkJsp != -1) {
					rlr.setRequestType(2);
				}
			}
		}
		if (mVisitor != null) {
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		cLog.debugMessage("StandardDataSource_1.readRequestStartEnd() -- Exit");
	}

	/**
	 * Reads a request end record from dis and passes it to the visitor.
	 * 
	 * @param request_type the request type of the record
	 * @param enterExit whether the record is a request start or request end
	 * @param dis the stream the record is read from
	 */
	final void readRequestEnd(int request_type, short  enterExit, DataInputStream dis) throws IOException,SocketException {
		// Layout: int thread id, byte stack depth, int seconds, int microseconds, long CPU time,
		// byte mod level. End records carry no names or URL, so none are set; processData uses
		// this reader for HTTP, EJB, types 9 and 10 and the three CICS end types.
		cLog.debugMessage("StandardDataSource_1.readRequestStartEnd() -- Enter");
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

		if (mVisitor != null) {
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
	}
	
	/**
	 * Reads a request error record from dis and passes it to the visitor.
	 * 
	 * @param request_type the request type of the record
	 * @param dis the stream the record is read from
	 */
	final void readRequestError(int request_type, DataInputStream dis) throws IOException,SocketException {
		// Same layout as a request end, but enterExit is fixed at 3 and the record goes to
		// handleRequestErrorEvent instead of the request-level handler. processData calls it only
		// for HTTP_REQUEST_ERR, with request type 1.
		cLog.debugMessage("StandardDataSource.readRequestError() -- Enter");
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();		
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();		
		byte modLevel = dis.readByte();
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit((short) 3);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		if (mVisitor != null) {
			mVisitor.handleRequestErrorEvent(rlr);
		}
	}

	/**
	 * Reads a CICS transaction start record from dis and passes it to the visitor.
	 * 
	 * @param request_type the request type of the record
	 * @param enterExit whether the record is a request start or request end
	 * @param dis the stream the record is read from
	 */
	final void readCICSRequestStart(int request_type, short enterExit,DataInputStream dis) throws IOException,SocketException {
		// Layout matches readRequestStart plus a UTF user name after the URL and before the mod
		// level. The URL-to-name rule for a flag other than 1 applies here too, but there is no
		// JSP reclassification.
		cLog.debugMessage("StandardDataSource_1.readCICSRequestStart() -- Enter");
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();		
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte defaultmapping=dis.readByte();
		String requestName = dis.readUTF();
		String applicationName = dis.readUTF();		
		String url=dis.readUTF();
		String username=dis.readUTF();
		if(defaultmapping != (byte)1){
			int index=url.indexOf('?');
			if(index!= -1){
				requestName = url.substring(0,index);
			}else{
				requestName = url;
			}
			applicationName=requestName;
		}		
		byte modLevel = dis.readByte();
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("THREADID = " + threadId);
			cLog.debugMessage("REQUEST TYPE = " + request_type);
			cLog.debugMessage("REQUEST NAME = " + requestName);
			cLog.debugMessage("URL = " + url);
			cLog.debugMessage("username = " + username);
			cLog.debugMessage("MOD LEVEL  = " + modLevel);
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
		rlr.setUserName(username);
		rlr.setModLevel(modLevel);
		if (mVisitor != null) {
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		cLog.debugMessage("StandardDataSource_1.readCICSRequestStart() -- Exit");
	}
	
	/**
	 * After the common thread id, stack depth, seconds, microseconds and CPU time come one UTF
	 * operation and the mod level byte; no request name, application name or URL is set.
	 */
	final void readCICSEXECRequestStart(int request_type, short enterExit,DataInputStream dis) throws IOException,SocketException {
		cLog.debugMessage("StandardDataSource_1.readCICSEXECRequestStart() -- Enter");
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();		
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();

		String operation = dis.readUTF();
	
		byte modLevel = dis.readByte();
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("THREADID = " + threadId);
			cLog.debugMessage("REQUEST TYPE = " + request_type);
			cLog.debugMessage("operation = " + operation);		
			cLog.debugMessage("MOD LEVEL  = " + modLevel);
		}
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
		if (mVisitor != null) {
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		cLog.debugMessage("StandardDataSource_1.readCICSEXECRequestStart() -- Exit");
	}
	/**
	 * After the common timing fields come four UTF strings in this order: queue name, function,
	 * option, queue manager, then the mod level byte. The setters below run in a different order,
	 * which does not affect the stream.
	 */
	final void readCICSMQIRequestStart(int request_type, short enterExit,DataInputStream dis) throws IOException,SocketException {
		cLog.debugMessage("StandardDataSource_1.readCICSMQIRequestStart() -- Enter");
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();		
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();

		String queuename=dis.readUTF();
		String function=dis.readUTF();
		String option=dis.readUTF();
		String queuemgr=dis.readUTF();
		byte modLevel = dis.readByte();
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("THREADID = " + threadId);
			cLog.debugMessage("REQUEST TYPE = " + request_type);
			cLog.debugMessage("queuename = " + queuename);		
			cLog.debugMessage("function = " + function);
			cLog.debugMessage("option = " + option);
			cLog.debugMessage("queuemgr = " + queuemgr);
			cLog.debugMessage("MOD LEVEL  = " + modLevel);
		}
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
		if (mVisitor != null) {
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		cLog.debugMessage("StandardDataSource_1.readCICSMQIRequestStart() -- Exit");
	}
	
	/**
	 * Reads an SQL start record from dis and passes it to the visitor.
	 * 
	 * @param request_type the request type of the record
	 * @param enterExit whether the record is a request start or request end
	 * @param dis the stream the record is read from
	 */
	final void readSQLStartRequest(int request_type, short enterExit,DataInputStream dis) throws IOException,SocketException {
		// Unlike the request starts, the mod level byte comes before the two UTF strings. The data
		// source name is stored as the application name and the SQL text in the URL slot of the
		// RequestLevelRecord.
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("StandardDataSource_1.readSQLStartRequest() -- Enter");
		}
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();						
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();		
		byte modLevel = dis.readByte();
		String datasourceName = dis.readUTF();
		String sql = dis.readUTF();

		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("THREADID = " + threadId);
			cLog.debugMessage("REQUEST TYPE = " + request_type);
			cLog.debugMessage("DATA_SOURCE = " + datasourceName);
			cLog.debugMessage("SQL = " + sql);
			cLog.debugMessage("MOD LEVEL  = " + modLevel);
		}
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setApplicationName(datasourceName);
		rlr.setURL(sql);
		rlr.setModLevel(modLevel);

		if (mVisitor != null) {
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("StandardDataSource_1.readSQLStartRequest() -- Exit");
		}
	}
	
	/**
	 * GC records carry no stack depth or CPU time, only thread id, seconds and microseconds.
	 */
	final void readGCStartRecord(short enterExit, DataInputStream dis) throws IOException,SocketException {		
		int threadId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		GCRecord record = new GCRecord();
		record.setEnterExit(enterExit);
		record.setThreadID(threadId);
		record.setWallClock(wall_sec, wall_usec);
		if (mVisitor != null) {
			mVisitor.handleGCRecord(record);
		}
	}
	
	/**
	 * Adds three longs after the timing fields: used objects, used object space and total object
	 * space.
	 */
	final void readGCEndRecord(short enterExit,DataInputStream dis) throws IOException,SocketException {		
		int threadId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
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
		if (mVisitor != null) {
			mVisitor.handleGCRecord(record);
		}
	}

	/**
	 * Reads an SQL end record from dis and passes it to the visitor.
	 * 
	 * @param request_type the request type of the record
	 * @param enterExit whether the record is a request start or request end
	 * @param dis the stream the record is read from
	 */
	final void readSQLEndRequest(int request_type, short enterExit,DataInputStream dis) throws IOException,SocketException {
		// Same layout and fields as readRequestEnd; only the debug logging differs.
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("StandardDataSource_1.readSQLEndRequest() -- Enter");
		}
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();

		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("THREADID = " + threadId);
			cLog.debugMessage("REQUEST TYPE = " + request_type);
			cLog.debugMessage("MOD LEVEL  = " + modLevel);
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
		if (mVisitor != null) {
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("StandardDataSource_1.readSQLEndRequest() -- Exit");
		}
	}

	/**
	 * This method reads the methodEntry/Exit event from dis and passes a method record object to the visitor
	 * @param method_type 1 for method entry, 2 for method exit
	 * @param dis the stream the record is read from
	 */
	final void readMethodEntryExit(int method_type,DataInputStream dis) throws IOException,SocketException {
		cLog.debugMessage("StandardDataSource_1.readMethodEntryExit() -- Enter");
		int threadId = dis.readInt();
		int methodId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu = dis.readLong();
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("MethodEntryExit -- THREADID = " + threadId + " METHODID = " + methodId + " ENTER EXIT = " + method_type);
		}
		MethodRecord mr = new MethodRecord(method_type);
		mr.setMethodID(methodId);
		mr.setElapsedClock(wall_sec, wall_usec);
		mr.setThreadID(threadId);
		mr.setElapsedCpu(cpu);

		if (mVisitor != null) {
			mVisitor.handleMethodLevelRecordEvent(mr);

		}
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("StandardDataSource_1.readMethodEntryExit() -- Exit");
		}

	}
	/////////////////////// CLASS LOAD Related members
	int classLoadEventSeq = -1;

	/**
	 * this constant represents the the class load event of a package/sequence 
	 */
	static final byte CLASS_LOAD = 0x01;

	/**
	 * Class unload shares the class load sequence counter in verifySequenceNumber.
	 */
	static final byte CLASS_UNLOAD = 0x0C;

	/**
	 * Records of this type are decoded by readRequestError.
	 */
	static final byte HTTP_REQUEST_ERR = 0x32;

	static final byte TRACE_REQUEST = 0x08;

	/**
	 * GC start and end types; only the end record carries heap figures.
	 */
	static final byte GC_START_RECORD = (byte) (0x0D);
	static final byte GC_END_RECORD = (byte) (0x0E);

	/**
	 * Returns a name for log and exception messages, or "UNKNOWN" for any code without a case,
	 * which includes CLASS_UNLOAD, the GC and HTTP error types and wire types 15 to 18; a sequence
	 * error on a class unload is therefore logged as an UNKNOWN event.
	 */
	final String getRecordTypeString(byte record_type) {
		String type = "UNKNOWN";
		switch (record_type) {
			case EVENT_PACKET_HEADER :
				type = "EVENT_PACKET_HEADER";
				break;
			case CLASS_LOAD :
				type = "CLASS_LOAD";
				break;
			case METHOD_ENTRY :
				type = "METHOD_ENTRY";
				break;
			case METHOD_EXIT :
				type = "METHOD_EXIT";
				break;
			case HTTP_RESQUEST_START :
				type = "HTTP_RESQUEST_START";
				break;
			case HTTP_REQUEST_END :
				type = "HTTP_REQUEST_END";
				break;
			case EJB_REQUEST_START :
				type = "EJB_REQUEST_START";
				break;
			case EJB_REQUEST_END :
				type = "EJB_REQUEST_END";
				break;
			case TRACE_REQUEST :
				type = "TRACE_REQUEST";
				break;
			case CICS_TRANSACTION_START_RECORD :
				type = "CICS_TRANSACTION_START_RECORD";
				break;
			case CICS_TRANSACTION_END_RECORD :
				type = "CICS_TRANSACTION_END_RECORD";
				break;
			case CICS_MQI_START_RECORD :
				type = "CICS_MQI_START_RECORD";
				break;
			case CICS_MQI_END_RECORD :
				type = "CICS_MQI_END_RECORD";
				break;
			case CICS_EXCE_START_RECORD :
				type = "CICS_EXCE_START_RECORD";
				break;
			case CICS_EXEC_END_RECORD :
				type = "CICS_EXEC_END_RECORD";
				break;
			case SQL_REQUEST_START :
				type = "SQL_REQUEST_START";
				break;
			case SQL_RECORD_END :
				type = "SQL_RECORD_END";
				break;
			case DROPPED_RECORD :
				type = "DROPPED_RECORD";
				break;
			case INIT_CICS_RECORD :
				type = "INIT_CICS_RECORD";
				break;
			case INIT_J2EE_RECORD :
				type = "INIT_J2EE_RECORD";
				break;
			default :
				break;
		}
		return type;
	}
}
