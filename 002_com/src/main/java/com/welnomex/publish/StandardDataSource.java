package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.net.Socket;
import java.util.HashMap;

/**
 * Holds the per-connection state of one probe: its platform code, socket, AppServer name and
 * visitor; which fields are set depends on the constructor used, so any getter may return null.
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
	/** Logger for common trace messages. */
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.publishserver");

	public static final String ID="@(#)81   1.9.3.3   itcam.ms/ppe.publish/java/com/welnomex/publish/StandardDataSource.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 11/4/10 15:12:51\n";
    public static final String MAINT="@(#)PK76068";

	static final byte ZOS		= 0;
	static final byte WINDOWS	= 1;
	static final byte AIX		= 2;
	static final byte LINUX		= 3;
	static final byte SUN		= 4;
	/**
	 * No code 5 is defined among these constants.
	 */
	static final byte CICS		= 6;
	/**
	 * NUM_PLATFORMS equals CICS (6) and is below OS400 (7), so it is not a count of the codes
	 * listed here; do not use it as an upper bound when checking a platform byte.
	 */
	static final byte NUM_PLATFORMS = 6;
	static final byte OS400		= 7;

	private ProtocolInitRecord	protocolInitRecord;
	private HashMap portalMethods=new HashMap();
	private HashMap CommonMethods=new HashMap();


    private boolean REQ_TYPE_GPS_CICS_INVOKE = false;
    private boolean REQ_TYPE_GPS_CICS_RECEIVE = false;
	/**
	 * Read once per instance at construction, defaulting to true when the property is absent;
	 * later changes to the configuration do not affect an existing source.
	 */
	private boolean enableGPS=Configurator.getInstance().getPropertyBoolean("enableGPS", true);
	
	private byte                _protocolType;

	private byte                mPlatform;

	private IPsVisitor  mVisitor;
	private WasName             mWasName;

	private Socket              mSocket;

	/**
	 * Obtain a platform instance
	 * @param platform
	 */
	public StandardDataSource(byte platform)
	{
		final String METHOD = "StandardDataSource( byte platform)";

		// Each entry and exit trace is guarded by isLogging so no trace call is made when
		// DEBUG_MID is off.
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
		final String METHOD = "StandardDataSource( byte platform, Socket socket  )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		mPlatform = platform;
		mSocket = socket ;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

	} /* public StandardDataSource( byte platform, Socket socket ) */


	/**
	 * Preferred constructor: the platform comes from record.platform_id, and record and initrecord
	 * must not be null, and getWasname() must return non-null, or this throws
	 * NullPointerException.
	 */
	public StandardDataSource(ProtocolInitRecord record,Socket socket, InitRecordReader initrecord)
	{
		final String METHOD = "StandardDataSource( ProtocolInitRecord record, Socket socket  )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this , METHOD );

		protocolInitRecord=record;
		mPlatform=record.platform_id;
		mSocket = socket ;
		mWasName=initrecord.getWasname();
		// Pushes the platform code into the shared WasName so it and this source agree; this must
		// run after mPlatform is set on the line above.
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

		// Fields that are null are left out, so a source built with only a platform prints just
		// the prefix.
		StringBuffer buffer = new StringBuffer("StandardDataSource::");

		if (mWasName != null)
		{
			buffer.append(" Probe=");
			// Both WasName parts are appended only when mWasName is set; the three
			// single-byte-platform constructors never set it.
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

		mVisitor = visitor ;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this , METHOD  );

	} /* public void setPsVisitor( IPsVisitor visitor ) */


	DataSourceReaderThread srthr = null;

	/**
	 * -1 means no class load event sequence number has been assigned yet.
	 */
	int classLoadEventSeq = -1;

}
