/*
 * Reads the opening record that a probe sends on its stream and selects the visitor for that
 * connection. readInitRecord reads one type byte. For the CICS, J2EE and IMS init types, a private
 * handler decodes the server's identity fields into a new WasName, stores it in mWasName and
 * checks the two-byte end marker. PsVisitorFactory is then asked for a visitor keyed on that
 * OctigateId, the type byte and the WasName. Callers read the results through getWasname and
 * getPsVisitor. End of stream, interrupted reads and socket closure or reset are logged and
 * swallowed, while other I/O errors are rethrown.
 */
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

public class InitRecordReader
{
	/**
	 * Stays null until one of the init handlers has decoded its fields. It is assigned before the
	 * end marker is checked, so a bad marker still leaves the decoded identity here.
	 */
	private WasName mWasName;
	/**
	 * Set only after a handler returns normally, so it keeps its previous value (null on a fresh
	 * reader) when the record fails or is of the accepted-but-unhandled type.
	 */
	private IPsVisitor mVisitor;
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(
			"CYN.msg.publishserver",
			"com.ibm.tivoli.publish.resource.LogMessages");

	private static final IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger("CYN.trc.publishserver");

   
   
   // ///////////////////////////////////////////////////////////////////////
	// Public Operations
	
	/**
	 * Gets the WasName for the App Server generating this Probe data
	 * 
	 * @return WasName for the App Server generating this Probe data
	 */
	public WasName getWasname()
	{
		return mWasName;
	}

	/**Gets the IPsVisitor object for the DataSource  object.
	 * @return IPsVisitor object for this Probe DataSource  object.
	 */
	public IPsVisitor getPsVisitor()
	{
		return mVisitor;
	}

	/**
	 * Reads the Initial Record for the server and sets the matching PsVisitor.
	 * 
	 * @param istream    the InputStream.
	 */
	public void readInitRecord(InputStream istream) throws IOException,SocketException 
	{
		final String METHOD = "readInitRecord( InputStream input )";
		try
		{
			// The caller must pass a DataInputStream, because the cast throws ClassCastException
			// for any other InputStream.
			DataInputStream dis = (DataInputStream) istream;
			// check for Server Init type record
			byte init_record_type = dis.readByte();

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			   TRC_LOGGER.log(
				      LogLevel.DEBUG_MIN,
				      this,
				      METHOD,
				      "Received the Initial record type : " + getRecordTypeString(init_record_type));
			}
			// Each branch decodes first and only then asks the factory, because the factory lookup
			// needs the OctigateId that the handler has just put into mWasName.
			if (init_record_type == Constants.INIT_CICS_RECORD)
			{
				handle_init_cics_record(dis);
				setPsVisitor(PsVisitorFactory.getPsVisitor(mWasName.getOctigateId(), init_record_type, mWasName));
			}
			else if (init_record_type == Constants.INIT_J2EE_RECORD)
			{
				handle_init_j2ee_record(dis);
				setPsVisitor(PsVisitorFactory.getPsVisitor(mWasName.getOctigateId(), init_record_type, mWasName));
			}
			else if (init_record_type == Constants.INIT_IMS_RECORD)
			{
				handle_init_ims_record(dis);
				setPsVisitor(
					PsVisitorFactory.getPsVisitor(mWasName.getOctigateId(), init_record_type, mWasName));
			}
			// record type 107 is accepted without further handling
			else if (init_record_type != 107)
			{
				// Thrown inside the try, this exception is caught by the SocketException clause
				// below. Its text does not mention a closed socket or a reset, so that clause
				// rethrows it to the caller.
				SocketException se = new SocketException("Unexpected Value for RECORD_TYPE :: " 
				+ "Expected Value= " 
				+ getRecordTypeString(Constants.INIT_CICS_RECORD) 
				+ ":" 
				+ Constants.INIT_CICS_RECORD 
				+ " or" 
				+ getRecordTypeString(Constants.INIT_J2EE_RECORD) 
				+ ":" 
				+ Constants.INIT_J2EE_RECORD 
				+ " or " 
				+ getRecordTypeString((byte) 107)
				+ ":" 
				+ 107
				+ " ,Received = " 
				+ init_record_type          
				+ "."
				);
				se.fillInStackTrace();
			   throw se;
			}

		}
		catch (EOFException ex)
		{
			// mWasName is still null if the stream ended before an init record was fully read, so
			// no OctigateId may be known here.
			Object[] params = { mWasName == null ? null : mWasName.getOctigateId() };

			// End of stream is not rethrown: readInitRecord returns normally, and mVisitor and
			// mWasName are left as they were.
			ex.printStackTrace();
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				MSG_LOGGER.message(
					LogLevel.INFO,
					this,
					METHOD,
					"CYNP0048E",
					mWasName == null ? null : mWasName.getOctigateId());
			}
		}
		catch (java.io.InterruptedIOException iioe)
		{
			// InterruptedIOException, which includes socket read timeouts, is logged at ERROR and
			// swallowed. Its catch must precede the IOException clause because it is a subclass of
			// IOException.
			Object[] params = { mWasName == null ? null : mWasName.getOctigateId()};
			if (MSG_LOGGER.isLogging(LogLevel.ERROR))
			{
				MSG_LOGGER.message(
					LogLevel.ERROR,
					this,
					METHOD,
					"CYNP0049E",
					mWasName == null ? null : mWasName.getOctigateId());
			}

		}
		catch (java.net.SocketException ex)
		{
			// The message text decides the outcome. "Socket closed" (either case of the first
			// letter) or "Connection reset by peer" count as an ordinary disconnect and are logged
			// at INFO; any other text is rethrown.
			String message = ex.getMessage();
			Object[] params = { mWasName == null ? null : mWasName.getOctigateId()};
			if (message.indexOf("Socket closed") != -1
				|| message.indexOf("socket closed") != -1)
			{
				if (MSG_LOGGER.isLogging(LogLevel.INFO))
				{
					MSG_LOGGER.message(
						LogLevel.INFO,
						this,
						METHOD,
						"CYNP0050I",
						mWasName == null ? null : mWasName.getOctigateId());
				}
			}
			else if (message.indexOf("Connection reset by peer") != -1)
			{		
				if (MSG_LOGGER.isLogging(LogLevel.INFO))
				{
					MSG_LOGGER.message(
						LogLevel.INFO,
						this,
						METHOD,
						"CYNP0051I",
						mWasName == null ? null : mWasName.getOctigateId());
				}
			}
			else
			{
				throw ex;
			}
		}
		catch (IOException ex)
		{
			// Any other IOException is traced, reported and rethrown, so the caller sees the
			// failure.
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
			MSG_LOGGER.message(
				LogLevel.ERROR,
				this,
				METHOD,
				"CYNP0048E",
				mWasName.getOctigateId());
			throw ex;
		}
		catch (Throwable t)
		{
			// Non-I/O throwables are traced and reported but not rethrown, so the method returns
			// normally.
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			MSG_LOGGER.message(
				LogLevel.ERROR,
				this,
				METHOD,
				"CYNP0048E",
				mWasName.getOctigateId());
		}
	}

	/**
	 * Sets the IPsVisitor object.
	 * 
	 * @param         pVis          an IPsVisitor object.
	 */
	public void setPsVisitor(IPsVisitor pVis)
	{
		// Public, so callers can replace the visitor that readInitRecord chose.
		final String METHOD = "setPsVisitor( IPsVisitor visitor )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}
		mVisitor = pVis;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

	
	// //////////////////////////////////////////////////////////////////////////////
	// Private Operations
	
    private void handle_init_j2ee_record(DataInputStream dis) throws SocketException, IOException
    {
      	final String METHOD = "handle_init_j2ee_record(DataInputStream dis )";
      	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
      	{
      	   TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      	}
      	
      	if( mVisitor != null )
         {
         }
      	
         // Wire order is the server type byte, three version bytes, then four strings: OctigateId,
         // cluster name, admin server name and app server name. Each string is read by readUTF as
         // a two-byte length followed by modified UTF-8. Last comes a four-byte big-endian int for
         // the admin port. Only this J2EE layout carries a cluster name.
         WasName wasname = new WasName();
         wasname.setAppServerType(dis.readByte());
         wasname.setAppServerVersion(
                                      dis.readByte(),
                                      dis.readByte(),
                                      dis.readByte());
         wasname.setOctigateId(dis.readUTF());
         wasname.setClusterName( dis.readUTF() );
         wasname.setAdminServerName(dis.readUTF());
         wasname.setAppServerName(dis.readUTF());
         
         //Sub this default Node Name for now
         wasname.setNodeName( wasname.getAdminServerName() );   
         wasname.setAdminServerPort(dis.readInt());
      
         // Published before the end marker is read, so the factory call in readInitRecord and the
         // catch handlers can see it.
         mWasName = wasname;
         readEndOfRecord(Constants.INIT_J2EE_RECORD, dis);
      
         if( mVisitor != null )
         {
         }
      
      	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
      	{
      	   TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
      	}
    }
    
    private void handle_init_cics_record(DataInputStream dis) throws SocketException, IOException
    {
        final String METHOD = "handle_init_cics_record(DataInputStream dis )";
           if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
           {
              TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
           }
        
           if( mVisitor != null )
         {
         }
           
         // Same layout as the J2EE record except that there is no cluster name: type byte, three
         // version bytes, OctigateId, admin server name, app server name and an int port.
         WasName wasname = new WasName();
         wasname.setAppServerType(dis.readByte());
         wasname.setAppServerVersion(
                                      dis.readByte(),
                                      dis.readByte(),
                                      dis.readByte());
         wasname.setOctigateId(dis.readUTF());
         wasname.setAdminServerName(dis.readUTF());
         wasname.setAppServerName(dis.readUTF());
         
         //Sub this default Node Name for now
         wasname.setNodeName( wasname.getAdminServerName() );   
         wasname.setAdminServerPort(dis.readInt());
         
         mWasName = wasname;
         // A pipe-separated summary of the decoded fields, used only in the trace line below,
         // though it is built whether or not tracing is on.
         StringBuffer buff = new StringBuffer();
         buff.append(wasname.getAppServerType());
         buff.append('|');
         buff.append(wasname.getAppServerVersion());
         buff.append('|');
         buff.append(wasname.getOctigateId());
         buff.append('|');
         buff.append(wasname.getAdminServerName());
         buff.append('|');
         buff.append(wasname.getAppServerName());
         buff.append('|');
         buff.append(wasname.getAppServerType());
         buff.append('|');
         buff.append(wasname.getPlatformType());
         buff.append('|');
         
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
         {
            TRC_LOGGER.log(
                     LogLevel.DEBUG_MIN, 
                     this, 
                     METHOD, 
                     "protocol check:" + "handle_init_CICS_record " + buff);
         }
      
         readEndOfRecord(Constants.INIT_CICS_RECORD, dis);
      
         if( mVisitor != null )
         {
         }
      
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
           TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }

    private void handle_init_ims_record(DataInputStream dis) throws SocketException, IOException
    {
        final String METHOD = "handle_init_ims_record(DataInputStream dis )";
           if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
           {
              TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
           }
           if( mVisitor != null )
         {
         }
           
         // Field layout matches the CICS record exactly; only the type passed to readEndOfRecord
         // and the trace text differ.
         WasName wasname = new WasName();
         wasname.setAppServerType(dis.readByte());
         wasname.setAppServerVersion(
                                      dis.readByte(),
                                      dis.readByte(),
                                      dis.readByte());
         wasname.setOctigateId(dis.readUTF());
         wasname.setAdminServerName(dis.readUTF());
         wasname.setAppServerName(dis.readUTF());
         
         //Sub this default Node Name for now
         wasname.setNodeName( wasname.getAdminServerName() );   
         wasname.setAdminServerPort(dis.readInt());
      
         mWasName = wasname;
         StringBuffer buff = new StringBuffer();
         buff.append(wasname.getAppServerType());
         buff.append('|');
         buff.append(wasname.getAppServerVersion());
         buff.append('|');
         buff.append(wasname.getOctigateId());
         buff.append('|');                 
         buff.append(wasname.getAdminServerName());
         buff.append('|');
         buff.append(wasname.getAppServerName());
         buff.append('|');
         buff.append(wasname.getAppServerType());
         buff.append('|');
         buff.append(wasname.getPlatformType());
         buff.append('|');
         
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
         {
            TRC_LOGGER.log(
                     LogLevel.DEBUG_MIN, 
                     this, 
                     METHOD, 
                     "protocol check:" + "handle_init_ims_record " + buff);
         }
      
         readEndOfRecord(Constants.INIT_IMS_RECORD, dis);
         
         if( mVisitor != null )
         {
         }
      
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
           TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }
      
   final void readEndOfRecord(byte recordtype, DataInputStream dis ) throws SocketException, IOException
   {
      final String METHOD = "readEndOfRecord(byte recordtype, DataInputStream dis)";
      
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
      {
         TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      }
      
      // Reads exactly two bytes after the record body, and both must be 0x7f. For example, bytes
      // 0x7f then 0x00 give eop0 = 127 and eop1 = 0, so the check fails and the message reports
      // "EOP0 = 127 EOP1 = 0".
      byte eop0 = dis.readByte();
      byte eop1 = dis.readByte(); 
      
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
      {
          TRC_LOGGER.log(
                   LogLevel.DEBUG_MIN, 
                   this, 
                   METHOD, 
                   "protocol check: eop " + eop0 + '|' + eop1); 
      }
      
      // 0x7f is 127, which fits in a signed byte, so the casts leave the value unchanged and the
      // comparison is exact.
      if( eop0 == (byte)0x7f && eop1 == (byte)0x7f )
      {
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
         {
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
         }
         return;
      }      
      
      // Signalled as a SocketException so that readInitRecord's SocketException clause handles it.
      // Its text matches neither disconnect pattern, so it is rethrown to the caller.
      SocketException se = 
         new SocketException("Unexpected data format for record " 
                  + getRecordTypeString(recordtype) 
                  + ":: " 
                  + "EOP0"
                  + " = "
                  + eop0
                  + " "
                  + "EOP1"
                  + " = "
                  + eop1
                  + " "
                  + "."
                  + " "
	);
      se.fillInStackTrace();
      throw se;
   }
      
      
   final String getRecordTypeString(byte record_type) {
      final String METHOD = "getRecordTypeString(byte record_type)";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
      {
      	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      }
      	
      // Names exist only for codes 0 to 9 and 101; every other value, such as 50, yields
      // "UNKNOWN". The result is used only in log and exception text.
      switch(record_type) {
         case 0:   return "EVENT_PACKET_HEADER";
         case 1:   return "CLASS_LOAD";       
         case 2:   return "METHOD_ENTRY";     
         case 3:   return "METHOD_EXIT";      
         case 4:   return "HTTP_RESQUEST_START";    
         case 5:   return "HTTP_REQUEST_END";      
         case 6:   return "EJB_REQUEST_START";      
         case 7:   return "EJB_REQUEST_END";      
         case 8:   return "TRACE_REQUEST";      
         case 9:   return "SQL_REQUEST_START";  
         case 101: return "INIT_J2EE_RECORD";  
      }
      return "UNKNOWN";
   }
 

}
