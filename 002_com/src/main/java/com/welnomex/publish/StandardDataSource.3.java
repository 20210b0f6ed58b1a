package com.welnomex.publish;
import com.welnomex.model.TraceRecord;
import com.welnomex.publish.trap.PsGateway;
import com.welnomex.publish.trap.TrapManager;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;

/** 
 * Responsible for getting the publisher records and 
 * populating the records to memory by using the PSVisitors.
 */
public class StandardDataSource implements IProbeDataSource {

    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    private IPsVisitor mVisitor;             // Visitor to get the probe records.. 
    
    private WasName mWasName;               // Holds the Probe Specific attributes. 
  
    private byte mPlatform = 0;             // platform type of the connected probe

    /** 
     * Deactivates the traps of the probe, drops the visitor, closes the socket
     * and releases this data source.
     */
    public void stopDataSource() {
        final String METHOD = "stopDataSource()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Deactivate the traps, otherwise they stay active.
        try {
            // If mWasName is still null because no header arrived, this throws inside the try and
            // is only logged, so shutdown carries on.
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

        // The visitor is dropped before the socket closes, so later reads on this source reach no
        // visitor.
        setPsVisitor(null);

        if (getSocket() != null) {
            try {
                getSocket().close();
                // The reference is cleared only when close succeeds; if close throws, the closed
                // socket stays set.
                setSocket(null);
            } catch (Exception exc) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Error on socket force close "
                        + exc);
            }
        }

        // Release comes last, after the traps, visitor and socket have been handled.
        ProbeDataSourceFactory.getInstance().releaseDataSource(this);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /** 
     * Drops the visitor and closes the socket.
     */
    public void finalize() {
        // Unlike stopDataSource, this neither deactivates traps nor releases the data source to
        // the factory.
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
        final String METHOD = "createPSVisitor(byte init_record_type)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        final Configurator configurator = Configurator.getInstance();
        // With the property absent, the queued visitor is used.
        final boolean queueDataSource = configurator.getPropertyBoolean(
            "welnomex.ps.dataSource.useQueue", true);

        // 106 is the same record type that the IMS header handler checks its end marker against,
        // so IMS connections get the asynchronous visitor.
        if (init_record_type == (byte) 106) {
            // IMS probes use an asynchronous visitor
            setPsVisitor(new AsyncPsVisitor());
        } else { // non IMS
            if (queueDataSource == false) {
                setPsVisitor(new StandardPsVisitor());
            } else {
                final IPsVisitor delegVisitor = new StandardPsVisitor();

                IQueue queue = PSQueueManager.getInstance().createNewQueue(
                    "PSVisitorQueue at DataSource " + toString(), 1);

                // The queue is registered with the manager as well as handed to the visitor, so
                // the manager keeps a reference to it after this data source is stopped.
                PSQueueManager.getInstance().addQueue(queue);
                
                // With the property absent, the queue holds at most 1,000,000 entries.
                int mMaxQueueLength = configurator.getPropertyInt(
                    "welnomex.ps.dataSource.maxQueueLength", 1000000);
                queue.setMaxAllowableSize(mMaxQueueLength);
                 
                // This local shadows the field; the field changes only through setPsVisitor.
                final IPsVisitor mVisitor = new QueuedPsVisitor(queue, delegVisitor);

                setPsVisitor(mVisitor);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private void handle_init_j2ee_record(DataInputStream dis) throws java.net.SocketException,
        java.io.IOException {

        final String METHOD = "handle_init_j2ee_record(DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // The restart event goes out before any header field is read, so the visitor drops its
        // state from the previous session even if this header turns out to be malformed.
        if (mVisitor != null) {
            mVisitor.handleRestartEvent();
        }

        WasName wasname = new WasName();

        // Field order differs per header type: J2EE reads the cluster name before the admin
        // server, standalone reads the application server before the admin server and has no
        // cluster or node name, and CICS and IMS have no cluster name. Each readUTF takes a
        // two-byte length followed by modified UTF-8, and a stream that ends early raises
        // EOFException.
        wasname.setAppServerType(dis.readByte());// appServerType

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

        // mWasName is replaced before the end marker is checked. If the marker is bad, the field
        // already holds the new header, but the visitor never gets handleHeaderInfo.
        this.mWasName = wasname;

        // The record type is used only to name the record in the error text; it does not pick what
        // is read.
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
        final String METHOD = "handle_init_standalone_record(DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        if (mVisitor != null) {
            mVisitor.handleRestartEvent();
        }

        WasName wasname = new WasName();

        wasname.setAppServerType(dis.readByte());// appServerType

        // The three version bytes are read left to right as call arguments, so their wire order is
        // the parameter order.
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

        // This block only logs and has no effect on what is read.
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

        final String METHOD = "readEndOfRecord(byte recordtype, DataInputStream dis)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        final byte eop0 = dis.readByte();
        final byte eop1 = dis.readByte();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD,
                "protocol check: eop " + eop0 + "|" + eop1);

        // Both bytes must be 0x7F. The two bytes are already consumed when this check fails, and
        // the error is raised as a SocketException so the caller handles it like a broken
        // connection.
        if ((eop0 == (byte) 0x7F) && (eop1 == (byte) 0x7F)) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        } else {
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
        TRC_LOGGER.entry(LogLevel.INFO, this, METHOD);
        // All data are in hundredth of the actual value.
        final double l1 = dis.readInt() / 100.0;
        final double l2 = dis.readInt() / 100.0;
        final double l3 = dis.readInt() / 100.0;
        final double def = dis.readInt() / 100.0;
        final byte ud = dis.readByte();

        boolean useDefault = false;
        // Only a byte of exactly 1 turns useDefault on; any other value, including 2 or -1, leaves
        // it false.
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
        final String METHOD = "readClassLoad( DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        final int seqNo = dis.readInt();

        verifySequenceNumber(seqNo, (byte) 1);

        final String classname = dis.readUTF();

        final int num_method = dis.readInt();

        // The loop counts down, so a zero or negative count reads no method entries and leaves the
        // stream at the next record.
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

            // Every method in the record carries the class name that was read once above.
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
        final String METHOD = "readClassUnLoad( DataInputStream dis )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        final int seqNo = dis.readInt();

        verifySequenceNumber(seqNo, (byte) 12);

        // skipped field
        dis.readInt();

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

        // An empty method list is not passed to the visitor.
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
        final String METHOD = "verifySequenceNumber(int seqNo, byte record_type )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // -1 marks that no class load or unload record has been seen yet. Every branch stores
        // seqNo, so the field always holds the last number received and a gap is not rejected.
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
     * Shared by class load and unload records, so their sequence numbers form one series.
     */
    int classLoadEventSeq = -1;

    /** 
     * @param dis 
     * @throws IOException 
     * @throws SocketException 
     */
    final void readTraceRequest(DataInputStream dis) throws java.io.IOException,
        SocketException {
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
        // mWasName is set only by one of the header handlers, so a trace request that arrives
        // before any header record fails here with a NullPointerException.
        buff.append(
            (";\n      From Probe :" + mWasName.getOctigateId())
        );
        // Multiplying by 1000L widens to long before the multiply, so large second counts cannot
        // overflow int. The microseconds are cut to whole milliseconds: 1,000,000,000 s and
        // 500,999 us give 1,000,000,000,500 ms.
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
        traceRecord.setProbeID(this.mWasName.getOctigateId());
        traceRecord.addToTraversedPath(Configurator.getInstance().getComponentId());

        if (mVisitor != null) {
            mVisitor.handleTraceRecordEvent(traceRecord);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    final void readHeartBeatRecord(DataInputStream dis) throws java.io.IOException,
        SocketException {
        final String METHOD = "readHeartBeatRecord(DataInputStream dis)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // the heartbeat payload is read and discarded
        dis.readUTF();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }
}
