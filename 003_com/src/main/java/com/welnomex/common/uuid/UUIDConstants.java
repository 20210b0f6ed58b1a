/*
 * Shared constants for EthernetAddress, UUID and UUIDGenerator, which all implement this
 * interface. They give the sizes of the binary and text forms and the byte offsets inside the
 * 16-byte id. They also hold the digit table used to format bytes as hex and the all-zero text
 * that UUID.toString returns when it has no bytes.
 */
package com.welnomex.common.uuid;

/**
 * This interface mantains UUID constants.
 */
public interface UUIDConstants {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)67 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/UUIDConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:47\n\n";

    /**
     * The 16 bytes print as 32 hex digits plus 4 dashes, which makes 36 characters.
     * UUIDGenerator.parseHexRep rejects any string whose length differs from 36.
     */
    public static final byte        UUID_ARRAY_SIZE   = 16;
    public static final byte        UUID_STRING_SIZE   = 36;
    public static final byte        NODE_ARRAY_SIZE   =  6;
    /**
     * generateUUID writes the 8 time bytes from offset 0, the two clock-sequence bytes at offsets
     * 8 and 9, and the six node bytes from offset 10, so 10 + 6 fills the array to 16.
     */
    public static final byte        INDEX_TIME_LOW   =  0;
    public static final byte        INDEX_TIME_MID   =  4;
    public static final byte        INDEX_TIME_HI    =  6;
    public static final byte        INDEX_CLOCK_SEQUENCE   =   8;
    public static final byte        INDEX_CLOCK_LOW   =  9;
    public static final byte        INDEX_NODE   = 10;

    /**
     * The table is indexed by a nibble from 0 to 15, for example 0xa3 gives 'a' then '3'. Output
     * is always lowercase, while both parsers accept either case.
     */
    public static final char[]      HEX_CHARS = { '0', '1', '2', '3',
                                                  '4', '5', '6', '7',
                                                  '8', '9', 'a', 'b',
                                                  'c', 'd', 'e', 'f' };
    public static final char        DASH      = '-';

    public static final String      NULL_UUID_STRING = "00000000-0000-0000-0000-000000000000";

}
