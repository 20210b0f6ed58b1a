package com.welnomex.publish;

import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

/**
 * Reads request-level records from a data stream, builds the matching record objects,
 * and passes them to the visitor when one is set.
 */
public class StandardDataSource implements IProbeDataSource {
    /**
     * Shared trace logger. Every method checks the level before building a message, so the
     * StringBuffer work is skipped when tracing is off.
     */
    private static final IExtendedLogger TRC_LOGGER;

    /**
     * Receives each finished record. It may be null; the readers still consume the whole record
     * from the stream and then drop the object.
     */
    private IPsVisitor mVisitor;
    /**
     * Must be set before any read method runs. Every request reader dereferences it for the
     * octigate ID, and a null here throws only after the record's bytes have been consumed.
     */
    private WasName mWasName;

    static {
        TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    }

    /**
     * Reads one JMS request-start record. The fields are, in order: int thread ID, byte stack
     * depth, int seconds, int microseconds, long CPU nanoseconds, UTF server name, UTF queue name,
     * an optional UTF selector, and a byte mod level. The reads must stay in this order. A
     * reordered or skipped read shifts every later field and misaligns every record after it on
     * the stream.
     */
    final void readJMSRequestStart(int request_type, short enterExit, DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )";
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
        // All DataInputStream reads are big-endian. Running out of bytes partway through throws
        // EOFException and leaves the stream positioned mid-record.
        final int threadId = dis.readInt();
        final byte stackDepth = dis.readByte();
        final int wall_sec = dis.readInt();
        final int wall_usec = dis.readInt();
        final long cpu_nsec = dis.readLong();
        String selector = "";
        // readUTF takes a 2-byte length prefix followed by modified UTF-8, so each string costs
        // its encoded length plus 2 bytes on the wire.
        final String serverName = dis.readUTF();
        final String queueName = dis.readUTF();
        // only these request types carry a message selector
        if (request_type == 14 || request_type == 15) {
            // For other request types no selector bytes are present, so reading one here would
            // consume the mod level byte and everything after it.
            selector = dis.readUTF();
        }
        // The mod level comes after the variable-length strings in this record. This differs from
        // the SQL, JavaMail and JNDI records.
        final byte modLevel = dis.readByte();
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            StandardDataSource.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )", new StringBuffer().append("THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" JMSSERVERNAME NAME = ").append(serverName).append(" QUEUENAME = ").append(queueName).append(" MOD LEVEL  = ").append(modLevel).toString());
        }
        final RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        // The wall clock is passed as two parts. For example, seconds 1000 and microseconds 250000
        // mean 1000.25 s.
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        // The octigate ID comes from mWasName, not from the stream, so every record from this
        // source carries the same ID.
        rlr.setOctigateID(this.mWasName.getOctigateId());
        rlr.setServerName(serverName);
        rlr.setQueueName(queueName);
        rlr.setSelector(selector);
        rlr.setModLevel(modLevel);
        if (this.mVisitor != null) {
            // The visitor is called synchronously on the reading thread. A slow handler delays the
            // next read.
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
    }

    /**
     * Reads a JMS request-end record. It has only the common header plus a trailing mod level,
     * with no names. This reader must not be used for start records, whose extra strings would
     * then be misread.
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
     * Reads a CICS request-start record. The fields after the common header are: byte
     * default-mapping flag, UTF request name, UTF application name, UTF URL, UTF user name, and
     * byte mod level. The four strings are always read, even when their values are replaced below,
     * so the stream stays aligned.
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
        // Only a flag of exactly 1 keeps the names sent on the wire. Any other byte value derives
        // them from the URL. For example, "/shop/cart?id=7" gives "/shop/cart" as both the request
        // name and the application name, and a URL with no '?' is used whole.
        if (defaultmapping != 1) {
            // without default mapping the names come from the URL, minus any query string ('?')
            final int index = url.indexOf(63);
            if (index != -1) {
                requestName = url.substring(0, index);
            }
            else {
                requestName = url;
            }
            // The application name is set equal to the derived request name, not to a separate
            // part of the URL.
            applicationName = requestName;
        }
        // The mod level is read only after all four strings, matching the wire order of this
        // record.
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
        // The full URL is stored, including any query string, even when the names were cut at '?'.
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
     * Reads a JCA request-start record: the common header, one UTF EIS name, then the mod level
     * byte.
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
     * Reads a CICS EXEC request-start record: the common header, one UTF operation string, then
     * the mod level byte.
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
     * Reads a CICS MQI request-start record. After the header come UTF queue name, function,
     * option and queue manager, in that order, then the mod level byte. The setters below run in a
     * different order, which is fine because only the reads are tied to the wire layout.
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
        // The MQ action type is derived from the function string rather than sent on the stream.
        // It must be set from the same function value that is stored on the record.
        rlr.setMQActionType(PSUtils.getMQOperationType(function));
        if (this.mVisitor != null) {
            this.mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readCICSMQIRequestStart( int request_type, short enterExit, DataInputStream dis )");
        }
    }

    /**
     * Reads an SQL request-start record. Here the mod level byte comes before the strings: header,
     * byte mod level, UTF data source name, UTF SQL text. Moving the mod level read after the
     * strings would misparse the record.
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
        // SQL records reuse generic fields. The data source name goes into the application name
        // and the SQL text goes into the URL. Consumers of the record must read them from there.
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
     * Reads a JavaMail request-start record: header, byte mod level, UTF server URL, UTF subject.
     * The mod level precedes the strings, as in the SQL record.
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
     * Reads a JNDI request-start record: header, byte mod level, UTF provider URL, UTF lookup
     * name. The mod level precedes the strings here as well.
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
     * Reads a GC start record. It is shorter than the request records: int thread ID, int seconds
     * and int microseconds only, with no stack depth, CPU time, mod level or request type. It does
     * not use mWasName, so it works even when that field is unset.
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
            // GC records go to a separate visitor callback, not handleRequestLevelRecordEvent.
            this.mVisitor.handleGCRecord(record);
        }
        if (StandardDataSource.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            StandardDataSource.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "readGCStartRecord(short enterExit, DataInputStream dis)");
        }
    }
}
