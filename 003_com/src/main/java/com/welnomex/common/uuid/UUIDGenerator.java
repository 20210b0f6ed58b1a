package com.welnomex.common.uuid;

import java.rmi.server.UID;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This object generates unique id objects (UUID).
 */
public class UUIDGenerator
        implements UUIDConstants {

// Constants

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)27 1.7 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/UUIDGenerator.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/16/07 10:50:58\n\n";

    private static final String COPYRIGHT_WELNOMEX =
        "(c) 2002 Example Widgets Ltd.";


// Constructors

    /**
     * Constructor
     */
    public UUIDGenerator() {
        initGenerator();
    }


// Public Methods

    /**
     * This method generates unique IDs based on an algorithm that combines
     * time, internal counters, a random clock sequence and an MD5-based
     * node id.
     *
     * @return A UUID byte array.
     */
    public byte[] generateUUID() {

        //
        // Byte layout:
        // 0 - 7   time (least significant byte first)
        // 8 - 9   clock sequence (low byte first)
        // 10 - 15 node
        //

        long    timeBytes;
        short   seqBytes;
        byte[]  nodeBytes;

        // Create the UUID array

        byte[] uuidByteArr = new byte [16];

        // Generate Time (Loops until a unique value is achieved)

        timeBytes = generateTimeBytes();
        // The 64-bit timestamp is written least significant byte first into bytes 0..7.
        for (int i = 0; i < 8; i++) {
            byte checkByte = (byte)(timeBytes & 0xFF);
            uuidByteArr[i + INDEX_TIME_LOW] = checkByte;
            timeBytes >>= 8;
        }

        // Transfer Clock Sequence

        seqBytes = mClockSequence;
        // The low byte of the sequence lands at index 8 and the high byte at index 9. The shift is
        // arithmetic, so negative sequences keep their sign bits.
        uuidByteArr[INDEX_CLOCK_SEQUENCE] = (byte)(seqBytes & 0xFF);
        seqBytes >>= 8;
        uuidByteArr[INDEX_CLOCK_LOW] = (byte)(seqBytes & 0xFF);

        // Transfer Node Address

        nodeBytes = mNodeByteArray;
        for (int i = 0; i < nodeBytes.length; i++) {
            uuidByteArr[i + INDEX_NODE] =
                nodeBytes[i];
        }

        // Return the final result

        return uuidByteArr;
    }

    /**
     * This method is responsible for generating the actual time bytes for the
     * UUID.  The bytes should represent 100 nanosecond intervals since gregorian
     * calendar date 10-15-1582 00:00:00.000000000.
     *
     * @return A long value that represents the time.
     */
    public synchronized long generateTimeBytes() {

        boolean   waitForTick    = true;
        long      currentTick    = 0;
        long      timeBytes      = 0;
        int       counter        = 0;

        while (waitForTick) {

            // The loop spins until the clock moves past mLastTime or the counter still has room.
            currentTick = getCurrentTimeMillis();

            // More than 1 millisecond since last tick

            if (mLastTime < currentTick) {
                mClockCounter = 0;
                counter       = 0;
                mLastTime     = currentTick;
                waitForTick   = false;
            }

            // Current tick hasn't gone by yet

            else {
                // After MAX_COUNTER ids in one millisecond, the loop busy-waits for the next tick.
                // The whole method is locked, so the check and the other fields change together.
                if (mClockCounter < MAX_COUNTER - 1) {
                    synchronized (this) {
                        counter = ++mClockCounter;
                        waitForTick = false;
                    }
                }
            }
        }

        // Milliseconds times 10000 gives 100 ns units, and the counter fills in within one
        // millisecond. For example, 1 ms becomes 10000 + 122192928000000000 + counter.
        timeBytes = currentTick * CLOCK_MULTIPLIER;
        timeBytes += CLOCK_OFFSET;
        timeBytes += counter;
        return timeBytes;
    }

    /**
     * Returns the clock sequence value.
     */
    public short getClockSequence() {
        return mClockSequence; }

    /**
     * Generates a 2 byte clock sequence using a random algorithm.
     *
     * @return The clock sequence number.
     */
    public short generateClockSequence() {

        double random = Math.random();
        // The result spans 0..65534 before the cast. Values of 32768 and above wrap to negative
        // shorts.
        short sequence = (short)(random * 65535);
        return sequence;
    }

    /**
     * This method returns the current time in milliseconds.
     */
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the 6 byte node identifier.
     */
    public byte[] getNodeByteArray() {
        return mNodeByteArray; }

    /**
     * Generates a 6 byte random Node ID.
     */
    public byte[] generateNodeByteArray() {

        // Use MD5 of a name-based string to create the 6 node bytes

        UID jvmId = new UID();

        // Mixing the RMI UID, the thread name and free memory makes the node bytes differ between
        // JVMs. No network address is involved.
        String nameBasedNode =
            new StringBuffer()
                .append(jvmId.toString())
                .append(":")
                .append(Thread.currentThread().getName())
                .append(":")
                .append(Runtime.getRuntime().freeMemory())
                .toString();

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException noAlg) {
            noAlg.printStackTrace(System.err);
        }
        // If MD5 were unavailable, digest would be null here and this call would throw
        // NullPointerException.
        digest.reset();
        digest.update(nameBasedNode.getBytes());
        byte[] digestBytes = digest.digest();
        byte[] nodeBytes = new byte[NODE_ARRAY_SIZE];

        // Only the first 6 of the 16 MD5 bytes are used.
        for (int i = 0; i < nodeBytes.length && i < digestBytes.length; i++) {
            nodeBytes[i] = digestBytes[i];
        }

        return nodeBytes;
    }

    /**
     * This method converts a byte array representation of the UUID
     * to string hexadecimal representation.
     *
     * @param byteArr  A byte array
     * @return         A hex string representation
     */
    public String generateHexRep(byte[] byteArr) {

        StringBuffer buffer =
            new StringBuffer(UUID_STRING_SIZE);

        int uuidByte = 0;
        int hiByte  = 0;
        int loByte  = 0;

        // Exactly 16 bytes are read. A shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < UUID_ARRAY_SIZE; i++) {

            uuidByte = byteArr[i];
            hiByte = (uuidByte & 0xF0) >> 4;
            loByte = (uuidByte & 0xF);

            buffer.append(HEX_CHARS[hiByte]);
            buffer.append(HEX_CHARS[loByte]);

            // Dashes follow bytes 3, 5, 7 and 9, giving groups of 8-4-4-4-12 hex digits.
            if (i == 3 ||
                i == 5 ||
                i == 7 ||
                i == 9) {

                buffer.append(DASH);
            }
        }

        return buffer.toString();
    }

    /**
     * This method parses a hexadecimal representation of the UUID
     * into byte array representaion.
     *
     * @param hexString  A hex string representation
     * @return           A byte array
     */
    public byte[] parseHexRep(String hexString)
            throws NumberFormatException {

        byte[] byteArr  = new byte[UUID_ARRAY_SIZE];

        // The 36-character length check guarantees every charAt index below stays in range.
        if (hexString.length() != UUID_STRING_SIZE) {
            throw new NumberFormatException("UUID needs to represented in standard hexadecimal format.");
        }

        int hexIdx = 0;
        char ch = 0;

        for (int i = 0; i < UUID_ARRAY_SIZE; i++) {

            // Dash positions are fixed at 8, 13, 18 and 23 in the 36-character form.
            switch (hexIdx) {
                case 8:
                case 13:
                case 18:
                case 23:
                    if (hexString.charAt(hexIdx) != '-') {
                        throw new NumberFormatException(
                            "UUID needs to represented in standard hexadecimal format.");
                    }
                    hexIdx++;
                    break;
            }

            // Hi nibble
            ch = hexString.charAt(hexIdx);
            byte hexByte = (byte)0;
            if (ch >= '0' && ch <= '9') {
                hexByte = (byte)((ch - '0') << 4);
            }
            else if (ch >= 'a' && ch <= 'f') {
                hexByte = (byte)((ch - 'a' + 10) << 4);
            }
            else if (ch >= 'A' && ch <= 'F') {
                hexByte = (byte)((ch - 'A' + 10) << 4);
            }
            else {
                throw new NumberFormatException("UUID needs to represented in standard hexadecimal format.");
            }
            hexIdx = hexIdx + 1;

            // Lo nibble
            ch = hexString.charAt(hexIdx);
            if (ch >= '0' && ch <= '9') {
                hexByte |= (byte)(ch - '0');
            }
            else if (ch >= 'a' && ch <= 'f') {
                hexByte |= (byte)(ch - 'a' + 10);
            }
            else if (ch >= 'A' && ch <= 'F') {
                hexByte |= (byte)(ch - 'A' + 10);
            }
            else {
                throw new NumberFormatException("UUID needs to represented in standard hexadecimal format.");
            }
            hexIdx = hexIdx + 1;
            byteArr[i] = hexByte;
        }

        // return the array
        return byteArr;
    }


// Package Methods

    /**
     * Initializes the UUID generator.
     */
    protected void initGenerator() {
        // This runs once per generator. Every UUID it produces shares this clock sequence and
        // node.
        mClockSequence = generateClockSequence();
        mNodeByteArray = generateNodeByteArray();
    }


// Static Methods

    /**
     * Returns a reusable UUID generator.
     */
    public static synchronized UUIDGenerator getInstance() {
        // The instance is created lazily under the class lock, so concurrent first calls share
        // one generator.
        if (cUUIDGenerator == null) {
            cUUIDGenerator = new UUIDGenerator();
        }
        return cUUIDGenerator;
    }


// Static Variables

    /**
     * Holds a reference to the UUID generator object.
     */
    private static UUIDGenerator cUUIDGenerator = null;


// Constants

    //
    // The following number will be used to contruct the timestamp
    // The value represents 100-nanosecond intervals that have
    // elapsed between 00:00:00.000000000 gregorian calendar date
    // 10-15-1582 and the start of the system clock epoch.
    //

    static final long CLOCK_OFFSET     = 122192928000000000L; // Offset
    /**
     * This is the number of 100 ns intervals in one millisecond.
     */
    static final long CLOCK_MULTIPLIER = 10000;               // Per-millisecond value
    /**
     * The counter stays below 10000 within a millisecond, so it never reaches the next
     * millisecond's base.
     */
    static final short MAX_COUNTER     = 10000;               // Per-millisecond value

// Instance Variables

    /**
     * The node name variable
     */
    private byte[] mNodeByteArray;

    /**
     * The clock sequence variable
     */
    private short mClockSequence;

    /**
     * The last time a timestamp value was generated.
     */
    private long mLastTime = getCurrentTimeMillis();

    /**
     * Counter for times that are the same between calls within this
     * JVM.  This should enable generation of reasonably-sized numbers
     * between calls.
     */
    private short mClockCounter = 0;

}
