package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.net.Socket;
import java.util.HashMap;

/**
 * This class is the implementation of IProbeDataSource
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
     */
    private static final IExtendedLogger MSG_LOGGER =
        LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");

    /**
     * Trace logger used for the entry and exit records written by every method.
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
     * CICS evaluates to 6 and OS400 to 7, so both lie beyond the 0..5 range that NUM_PLATFORMS
     * counts; code that sizes arrays by NUM_PLATFORMS cannot index these two codes.
     */
    static final byte CICS = ZOS + 6;
    /**
     * Counts the codes ZOS through SUN plus one more slot, giving 6; it is not the number of
     * constants declared here.
     */
    static final byte NUM_PLATFORMS = 6;
    static final byte OS400 = CICS + 1;

    // Attributes

    /**
     * The platform for this <code>DataSource</code>.
     *
     * @see #getPlatform
     */
    private byte mPlatform;

    /**
     * Null unless supplied by the visitor constructor, the init record reader or setPsVisitor.
     */
    private IPsVisitor mVisitor;

    private WasName mWasName;

    // here is where Incoming Probe data will be received and read
    private Socket mSocket;

    /**
     * Non-null only when built from a ProtocolInitRecord.
     */
    private ProtocolInitRecord protocolInitRecord = null;

    // The PortalMethods map.
    private HashMap portalMethods = new HashMap();

    // The CommonMethods map.
    private HashMap CommonMethods = new HashMap();

    // configurable flag read from the "enableGPS" property, on by default
    private boolean enableGPS = Configurator.getInstance().getPropertyBoolean("enableGPS", true);

    /**
     * Starts at -1 and is not changed anywhere in this class.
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
        final String METHOD = "StandardDataSource( byte platform)";

        // The isLogging guard skips the entry and exit calls entirely when DEBUG_MIN tracing is
        // off; every method here repeats the same entry/exit pattern.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        // The platform code is stored as given, with no check that it is one of the constants
        // above.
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
        final String METHOD = "StandardDataSource( byte platform, Socket socket  )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        mPlatform = platform;
        // The socket is stored as given and may be null.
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
        final String METHOD = "StandardDataSource( ProtocolInitRecord record, Socket socket  )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

         
        protocolInitRecord = record;
        // Throws NullPointerException if record is null; this constructor needs a non-null record,
        // initrecord and a non-null WasName from it.
        mPlatform = record.platform_id;

        mSocket = socket;
        mWasName = initrecord.getWasname();
        // mPlatform must be assigned from the record before this call so the WasName carries the
        // same platform code as this data source; reordering would pass the field's default of 0.
        mWasName.setPlatformType(mPlatform);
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

        // May be null when the object was built without a socket and setSocket was never called.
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

        // Replaces the reference only; any previously held socket is left open.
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

        // Null unless the ProtocolInitRecord constructor was used.
        return mWasName;
    }

    public String toString()
    {
        final String METHOD = "toString()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        StringBuffer buffer = new StringBuffer("StandardDataSource::");

        // mWasName is set only by the ProtocolInitRecord constructor, so the other constructors
        // leave it null and this check keeps toString from throwing.
        if (mWasName != null)
        {
            buffer.append(" Probe=");
            buffer.append(mWasName.getOctigateId());
            buffer.append(" AppServer=");
            buffer.append(mWasName.getAppServerName());
        }
        // mSocket stays null after the platform-only and visitor constructors until setSocket is
        // called.
        if (mSocket != null)
        {
            buffer.append(" Connected to ");
            buffer.append(mSocket.toString());
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

        return buffer.toString();
    }

    public byte getPlatform()
    {
        final String METHOD = "getPlatform()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);



        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

        // Returns the raw code passed in or taken from the init record, possibly outside the
        // defined constants.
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

        // Null when no visitor has been supplied.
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

        // Accepts null, which clears the visitor.
        mVisitor = visitor;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
}
