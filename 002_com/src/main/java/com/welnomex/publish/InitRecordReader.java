package com.welnomex.publish;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketException;

public class InitRecordReader {

	private WasName mWasName;
	private IPsVisitor mVisitor;
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");	
	
	public static boolean  enableMemoryCheckForNewDC = false;		
	public static float    memoryPercentageForNewDC;
	public static long maxPsMemory;
	
	static {

		try {
			Configurator config = Configurator.getInstance();
			enableMemoryCheckForNewDC = config.getPropertyBoolean("am.ps.memorycheckfornewdc.enable",false);
			// Integer percentage, default 20. A new connection is refused when free memory,
			// measured against maxPsMemory, falls below this value.
			memoryPercentageForNewDC = config.getPropertyInt("am.ps.freememorypercentagefornewdc",20);

			// The property is read in megabytes and converted to bytes. For example, 512 becomes
			// 512*1024*1024 = 536870912. The multiplication happens on a long, so large values do
			// not overflow int.
			maxPsMemory = config.getPropertyInt("HEAP_MAX_SIZE_PS",0); 
			maxPsMemory = maxPsMemory*1024*1024;


			if(TRC_LOGGER.isLogging(LogLevel.INFO))
				TRC_LOGGER.log(LogLevel.INFO,"InitRecordReader","StaticBlock","Configured values: EnableMemoryCheckForNewDC : " +enableMemoryCheckForNewDC +
						" memoyPercentageForNewDC " +memoryPercentageForNewDC +" maxPsMemory : "+maxPsMemory);
		}catch(Exception ex) {
			TRC_LOGGER.log(LogLevel.ERROR,"InitRecordReader","StaticBlock","Exception while retrieving properties for memoryPercentageForNewDC & enableMemoryCheckForNewDC "+
					"so disabling the memory check for PS");
			enableMemoryCheckForNewDC = false;
			TRC_LOGGER.exception(LogLevel.ERROR,"InitRecordReader","StaticBlock",ex);
		}


		// A zero maximum would make every percentage computation divide by zero, so the check is
		// switched off. This also happens when the property read above failed before maxPsMemory
		// was set.
		if(maxPsMemory == 0) {
			if(TRC_LOGGER.isLogging(LogLevel.WARN))
				TRC_LOGGER.log(LogLevel.WARN,"InitRecordReader","StaticBlock" , " Maximum PS memory configured is 0, so disabling memory check for PS");
			enableMemoryCheckForNewDC = false;
		}
	}
	
	/**
	 * @return WasName - the WasName object built from the initial record.
	 */
	public WasName getWasname() {
		return mWasName;
	}

	/**
	 * @return IPsVisitor - PsVisitor Implementation.
	 */
	public IPsVisitor getPsVisitor() {
		return mVisitor;
	}

	/**
	 * This method is called to read a data packet
	 * of INIT_CICS_RECORD, INIT_J2EE_RECORD or INIT_IMS_RECORD type.
	 * 
	 * The method reads the record type and lets the matching
	 * utility method extract the remaining fields of the data packet
	 * into the WasName object.
	 * 
	 * The PsVisitor used for this process is also 
	 * looked up in this method. When no PsVisitor exists yet and
	 * the memory check fails, false is returned.
	 */
	public boolean readInitRecord(InputStream input) throws IOException, SocketException{
		final String METHOD = "readInitRecord( InputStream input )";

		try
		{
			// The cast requires callers to pass a DataInputStream; any other InputStream fails
			// with ClassCastException, which the Throwable handler below logs and turns into a
			// true return.
			DataInputStream dis = (DataInputStream)input;
			byte init_record_type = dis.readByte();
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Received the Initial record type : " +getRecordTypeString(init_record_type));
			if (init_record_type == 102) {
				handle_init_cics_record(dis);
				// The memory check runs only when no visitor exists yet for this id, so reconnects
				// of a known id are never rejected for memory. The handler must run first because
				// it sets mWasName, whose id is used for the lookup.
				if(PsVisitorFactory.getPsVisitor(mWasName.getOctigateId()) == null) {
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
						TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," Psvisitor doesn't exist for the dc : "+mWasName);
					if( !isPSMemoryWithinThreshold())
						return false;
				} else {
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
						TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," Psvisitor exists for the dc : "+mWasName);
				}

				// The three-argument lookup is called even when the check above found an existing
				// visitor; the record type is passed along with the name.
				setPsVisitor( PsVisitorFactory.getPsVisitor( mWasName.getOctigateId(), init_record_type, mWasName ) );
				return true;

			} else if (init_record_type == 101) {

				handle_init_j2ee_record(dis);
				if(PsVisitorFactory.getPsVisitor(mWasName.getOctigateId()) == null) {
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
						TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," Psvisitor doesn't exist for the dc : "+mWasName);
					if( !isPSMemoryWithinThreshold())
						return false;
				} else {
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
						TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," Psvisitor exists for the dc : "+mWasName);
				}
				setPsVisitor( PsVisitorFactory.getPsVisitor( mWasName.getOctigateId(), init_record_type, mWasName ) );
				return true;

			} else if (init_record_type == 106) {

				handle_init_ims_record(dis);
				if(PsVisitorFactory.getPsVisitor(mWasName.getOctigateId()) == null) {
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
						TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," Psvisitor doesn't exist for the dc : "+mWasName);
					if( !isPSMemoryWithinThreshold())
						return false;
				} else {
					if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
						TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," Psvisitor exists for the dc : "+mWasName);
				}
				setPsVisitor( PsVisitorFactory.getPsVisitor( mWasName.getOctigateId(), init_record_type, mWasName ) );
				return true;

			} else if (init_record_type == 107) {
				// Record type 107 carries no body here: nothing more is read, mWasName and
				// mVisitor keep their earlier values, and the call returns true.
				return true;

			} else {

				// The message lists 102, 101 and 107 as expected, while 106 is also accepted
				// above. getRecordTypeString maps 101 only, so the other two show up as UNKNOWN.
				SocketException se= new SocketException("Unexpected Value for RECORD_TYPE :: Expected Value= " 
						+ getRecordTypeString((byte) 102)+":"+ 102 + " or"
						+ getRecordTypeString((byte) 101)+":"+ 101 
						+ " or "
						+ getRecordTypeString((byte) 107)+":"+ 107 
						+ " ,Received = " + init_record_type + ".");

				se.fillInStackTrace();
				throw se;
			}
		}catch (EOFException eof) {
			// mWasName is null if the stream ends before any record body was parsed, so the id
			// is read here, and in the timeout and socket handlers, only when a name exists, once
			// into params.
			Object[] params = new Object[] {mWasName == null ? null : mWasName.getOctigateId()};
			eof.printStackTrace();
			if(MSG_LOGGER.isLogging(LogLevel.INFO)) 
				MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0048E", params[0]);
			// End of stream, a read timeout and a closed or reset socket all return true here, the
			// same value as a successful read. Only a failed memory check yields false, so callers
			// cannot tell a dropped connection from an accepted one by the result alone.
			return true;
		}catch(InterruptedIOException timedOut) {
			Object[] params = new Object[] {mWasName == null ? null : mWasName.getOctigateId()};
			if(MSG_LOGGER.isLogging(LogLevel.ERROR)) 
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD,"CYNP0049E", params[0]);
			return true;
		}catch (SocketException socketExc) {
			String message = socketExc.getMessage();
			Object[] params = new Object[] {mWasName == null ? null : mWasName.getOctigateId()};
			// getMessage may return null for a SocketException, in which case indexOf throws
			// NullPointerException out of this handler. Matching is done on the text of the
			// message, so it depends on the wording the runtime uses.
			if (message.indexOf("Socket closed") != -1 || message.indexOf("socket closed") != -1 ) {
				if(MSG_LOGGER.isLogging(LogLevel.INFO)) 
					MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0050I", params[0]);
				return true;
			} else if (message.indexOf("Connection reset by peer") != -1) {
				if(MSG_LOGGER.isLogging(LogLevel.INFO)) 
					MSG_LOGGER.message(LogLevel.INFO,this, METHOD,"CYNP0051I", params[0]);
				return true;
			} else {
				// Other socket errors, including the SocketException thrown above for an unknown
				// record type or bad end markers, propagate to the caller.
				throw socketExc;
			}
		}
		catch (IOException ioExc) {
			// Log it
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,ioExc);
			MSG_LOGGER.message(LogLevel.ERROR,this, METHOD, "CYNP0048E",mWasName.getOctigateId());
			throw ioExc;
		}catch (Throwable unexpected) {

			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,unexpected);
			MSG_LOGGER.message(LogLevel.ERROR,this, METHOD,	"CYNP0048E",mWasName.getOctigateId());
			// Any other failure, runtime exceptions and errors included, is logged and reported as
			// true rather than rethrown.
			return true;
		}
	}

	/**
	 * This method sets the PsVisitor object
	 * 
	 */
	public void setPsVisitor(IPsVisitor visitor) {
		final String METHOD = "setPsVisitor( IPsVisitor visitor )";	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);	

		mVisitor = visitor;

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);	
	}

	/**
	 * This method is used to read an INIT_J2EE_RECORD data packet
	 * from the input stream and to build the WasName object
	 * from the values obtained from the data packet.
	 * 
	 * The fields read after RECORD_TYPE are the following, 
	 * 
	 * APP_SERVER_TYPE APP_SERVER_VERSION(3 bytes) OCTIGATE_ID CLUSTER_NAME ADMIN_SERVER_NAME APP_SERVER_NAME ADMIN_SERVER_PORT EOP0 EOP1
	 */
	private void handle_init_j2ee_record(DataInputStream dis)throws
	SocketException, IOException 
	{
	final String METHOD = "handle_init_j2ee_record(DataInputStream dis )";	
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		if (mVisitor != null) {}

		// Use the WasName object to store all the
		// values sent in the record.
		WasName wasname = new WasName();
		wasname.setAppServerType(dis.readByte());
		// The three version bytes are read in wire order, and the evaluation order of the argument
		// list is left to right. Each readUTF consumes a 2-byte length prefix followed by modified
		// UTF-8 data, so the field order must match the sender exactly.
		wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());
		wasname.setOctigateId(dis.readUTF());
		// Only the J2EE record carries a cluster name. The CICS and IMS records go straight from
		// the id to the admin server name.
		wasname.setClusterName(dis.readUTF());
		wasname.setAdminServerName(dis.readUTF());  // Admin Server Name
		wasname.setAppServerName(dis.readUTF()); //Application ServerName
		// The node name is always copied from the admin server name; the record has no separate
		// node field.
		wasname.setNodeName(wasname.getAdminServerName()); //Node Name
		wasname.setAdminServerPort(dis.readInt());
		// mWasName is assigned before the end markers are checked, so a record with bad markers
		// still leaves the parsed name in place.
		mWasName = wasname;

		readEndOfRecord((byte) 101, dis);

		if (mVisitor != null) {}
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}// End handle_init_j2ee_record

	/**
	 * This method is used to read an INIT_CICS_RECORD data packet
	 * from the input stream and to build the WasName object
	 * from the values obtained from the data packet.
	 * 
	 * The fields read after RECORD_TYPE are the following, 
	 * 
	 * APP_SERVER_TYPE APP_SERVER_VERSION(3 bytes) OCTIGATE_ID ADMIN_SERVER_NAME APP_SERVER_NAME ADMIN_SERVER_PORT EOP0 EOP1
	 */
	private void handle_init_cics_record(DataInputStream dis) throws
	SocketException, IOException 
	{ 
  final String METHOD = "handle_init_cics_record(DataInputStream dis )";	
	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		if (mVisitor != null) {}
		WasName wasname = new WasName();
		wasname.setAppServerType(dis.readByte());
		wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());
		wasname.setOctigateId(dis.readUTF());
		wasname.setAdminServerName(dis.readUTF());  // Admin Server Name
		wasname.setAppServerName(dis.readUTF()); //Application ServerName
		wasname.setNodeName(wasname.getAdminServerName()); //Node Name
		wasname.setAdminServerPort(dis.readInt());
		mWasName = wasname;

		// Builds a pipe-separated dump for the trace log only. It has no effect on parsing.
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
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"protocol check:handle_init_CICS_record " + buff);
		readEndOfRecord((byte) 102, dis);


		if (mVisitor != null) {}
	 if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}// end handle_init_cics_record

	/**
	 * This method is used to read an INIT_IMS_RECORD data packet
	 * from the input stream and to build the WasName object
	 * from the values obtained from the data packet.
	 * 
	 * The fields read after RECORD_TYPE are the following, 
	 * 
	 * APP_SERVER_TYPE APP_SERVER_VERSION(3 bytes) OCTIGATE_ID ADMIN_SERVER_NAME APP_SERVER_NAME ADMIN_SERVER_PORT EOP0 EOP1
	 */

	private void handle_init_ims_record(DataInputStream dis) throws SocketException, IOException 
	{ 
	    final String METHOD = "handle_init_ims_record(DataInputStream dis )";		
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		if (mVisitor != null) {}
		WasName wasname = new WasName();
		wasname.setAppServerType(dis.readByte());
		wasname.setAppServerVersion(dis.readByte(), dis.readByte(), dis.readByte());
		wasname.setOctigateId(dis.readUTF());
		wasname.setAdminServerName(dis.readUTF());  // Admin Server Name
		wasname.setAppServerName(dis.readUTF()); //Application ServerName
		wasname.setNodeName(wasname.getAdminServerName()); //Node Name
		wasname.setAdminServerPort(dis.readInt());
		mWasName = wasname;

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
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"protocol check:handle_init_ims_record " +buff);
		readEndOfRecord((byte) 106, dis);


		if (mVisitor != null) {}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

	}// end handle_init_ims_record


	/**
	 * This method is a utility method which is used to read 
	 * the END_OF_PACKET (i.e. EOP0, EOP1) value for particular data record packet.
	 * 
	 * The EOP0 and EOP1 values are used to check the 
	 * integrity of the data packet; both must be 127.
	 */
	final void readEndOfRecord(byte recordtype,DataInputStream dis)throws SocketException, IOException {
	final String METHOD = "readEndOfRecord(byte recordtype, DataInputStream dis)";
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		byte eop0 = dis.readByte();
		byte eop1 = dis.readByte();
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
			TRC_LOGGER.log(LogLevel.DEBUG_MIN,this, METHOD,"protocol check: eop " + eop0 + "|" + eop1);
		// Both trailing bytes must equal 127. Anything else is raised as a SocketException so that
		// it reaches the caller through readInitRecord.
		if (!(eop0 == 127 && eop1 == 127)) {
			SocketException se= new SocketException("Unexpected data format for record "+ getRecordTypeString(recordtype)
					+ ":: EOP0 = " + eop0 + " EOP1 = " + eop1 + " . ");

			se.fillInStackTrace();
			throw se;
		}
     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

	}// end readEndOfRecord

	/**
	 * This utility method is used to return a String, which is based upon
	 * the type of the record.
	 */
	final String getRecordTypeString(byte record_type) {
	 final String METHOD = "getRecordTypeString(byte record_type)";
	 if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		// Only the listed codes have names; every other value, including 102, 106 and 107, is
		// reported as UNKNOWN.
		switch (record_type) {
		case 0:
        return "EVENT_PACKET_HEADER";
		case 1:
        return "CLASS_LOAD";
		case 2:
        return "METHOD_ENTRY";
		case 3:
        return "METHOD_EXIT";
		case 4:
        return "HTTP_RESQUEST_START";
		case 5:
        return "HTTP_REQUEST_END";
		case 6:
        return "EJB_REQUEST_START";
		case 7:
        return "EJB_REQUEST_END";
		case 8:
        return "TRACE_REQUEST";
		case 9:
			return "SQL_REQUEST_START";
		case 101:
        return "INIT_J2EE_RECORD";					
		}

		return "UNKNOWN";
	}// End getRecordTypeString


	public int getFreeMemoryPercentage() {

		final String METHOD = "getFreeMemoryPercentage()";
		Runtime rt = Runtime.getRuntime();					
		long freeMemory = rt.freeMemory();
		long totalMemory = rt.totalMemory(); 
		long memoryInUse = totalMemory - freeMemory;
		// Free memory here is measured against the configured maximum rather than against the
		// current heap size. For example, with a 512 MB maximum and 400 MB in use, 112 MB is free,
		// which gives 21%.
		long totalFreeMemory = maxPsMemory - memoryInUse;
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	
			TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," freememory : "+freeMemory +" totalMemory "+totalMemory+
					" memory in us "+memoryInUse+" Total Free Memory : "+totalFreeMemory );
		int per = 0;
		try {		
			// The value is cast from double, so fractions are truncated. It becomes negative if
			// usage exceeds the configured maximum. Floating-point division by zero does not
			// throw, so this catch will not see a zero maximum.
			per = (int)(((double)totalFreeMemory/maxPsMemory)*100);
		}catch(Exception ex) {
			TRC_LOGGER.log(LogLevel.ERROR,"InitRecordReader","getFreeMemoryPercentage()"," Exception while computing free memory percentage : freeMem"
					+ " "+freeMemory+" totalMemoy "+totalMemory);
			TRC_LOGGER.exception(LogLevel.ERROR,"InitRecordReader","getFreeMemoryPercentage()",ex);		
		}
		return per;
	}

	public boolean isPSMemoryWithinThreshold() {

		final String METHOD = "isPSMemoryWithinThreshold()";
		if( enableMemoryCheckForNewDC ) {
			int percen = 0;
			try {
				percen = getFreeMemoryPercentage();
				if( percen < memoryPercentageForNewDC) {
					if(TRC_LOGGER.isLogging(LogLevel.INFO))
						TRC_LOGGER.log(LogLevel.INFO,this,METHOD," Trying to accept new connection for the DC "+mWasName+ 
								"Initial Memory check failed, tying to do GC.  Free Memory percentage : "+ percen+
								" Configured value : "+ memoryPercentageForNewDC );
					// One explicit collection is requested before the connection is rejected, and
					// the check is then repeated once.
					System.gc();
					percen = getFreeMemoryPercentage();
					if( percen < memoryPercentageForNewDC) {
						if(TRC_LOGGER.isLogging(LogLevel.WARN))
							TRC_LOGGER.log(LogLevel.WARN,this,METHOD," Rejecting connection for the DC "+mWasName+ 
									" as Memory check failed even after GC.  Free Memory percentage : "+ percen+
									" Configured value : "+ memoryPercentageForNewDC );
						return false;
					}else {
						if(TRC_LOGGER.isLogging(LogLevel.INFO))
							TRC_LOGGER.log(LogLevel.INFO,this,METHOD," Accepting new connection for the DC "+mWasName+ 
									"Memory check passed after GC.  Free Memory percentage : "+ percen+
									" Configured value : "+ memoryPercentageForNewDC );
					}
				}else {
					if(TRC_LOGGER.isLogging(LogLevel.INFO))
						TRC_LOGGER.log(LogLevel.INFO,this,METHOD," Accepting new connection for the DC "+mWasName+ " Free Memory percentage : "+ percen+
								" Configured value : "+ memoryPercentageForNewDC );
				}
			}catch(Exception ex) {
				TRC_LOGGER.log(LogLevel.ERROR,"InitRecordReader","isPSMemoryWithinThreshold()","Exception while computing the free memory percentage "
						+ " : percentage computed is "+ percen+" percentage defined in configuration "+ memoryPercentageForNewDC);
				TRC_LOGGER.exception(LogLevel.ERROR,"InitRecordReader","isPSMemoryWithinThreshold()",ex);
				// If the check itself fails, the connection is accepted.
				return true;
			}
		}
		return true;

	}

}// End class
