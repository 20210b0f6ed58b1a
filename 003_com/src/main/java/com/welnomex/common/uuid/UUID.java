package com.welnomex.common.uuid;

import java.util.Arrays;

/**
 * This machine-generatable alpha-numberic value ensures uniqueness
 * across different systems in a network.
 */
public class UUID
        implements UUIDConstants {

// Constants

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)66 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/UUID.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:46\n\n";

    private static final String COPYRIGHT_WELNOMEX =
        "(c) 2002 Example Widgets Ltd.";


// Constructors

    /**
     * Creates a UUID instance from a byte array.
     *
     * @param byteArray A byte array.
     */
    public UUID(byte[] byteArray) {
        mByteArray = byteArray;
    }

    /**
     * Creates a UUID instance from its hex representation.
     *
     * @param hexRep A string hex representation of the UUID.
     *
     * @exception NumberFormatException
     */
    public UUID(String hexRep)
            throws NumberFormatException {

        // The parse runs through the shared generator, so the first such call also creates that
        // generator.
        mByteArray =
            UUIDGenerator.getInstance()
                .parseHexRep(hexRep);

        // The input string is kept verbatim, so toString returns it with its original case.
        mHexRep = hexRep;
    }

    /**
     * Generates a new UUID instance.
     */
    public UUID() {

        mByteArray =
            UUIDGenerator.getInstance()
                .generateUUID();

        mHexRep = null;
    }

    /**
     * Creates a new UUID instance based on a copy of an existing instance.
     *
     * @param copyCons The instance whos values are to be copied.
     */
    public UUID(UUID copyCons) {
        // The byte array is shared with the source, not copied.
        mByteArray = copyCons.getByteArray();
        mHexRep = copyCons.getHexRep();
    }


// Read/Write Properties

    /**
     * Returns the byte array.
     *
     * @return A byte array.
     */
    public byte[] getByteArray() {
        return mByteArray;
    }


// Other Methods

    /**
     * This method converts and returns the byte array to hexidecimal
     * string representation.
     *
     * @return A hexadecimal representation of a UUID.
     */
    public String toString() {

        // The hex form is cached on first use. A UUID built from a byte array gets lowercase hex.
        if (mHexRep == null) {
            if (mByteArray == null) {
                mHexRep = NULL_UUID_STRING;
            }
            else {
                mHexRep =
                    UUIDGenerator.getInstance()
                        .generateHexRep(mByteArray);
            }
        }

        return mHexRep;
    }

    /**
     * Compares two UUID objects for equality.
     *
     * @param obj An object to compare equality with.
     *
     * @return <i>true</i> if the UUIDs are equal, <i>false</i>
     *         otherwise
     */
    public boolean equals(Object obj) {

        // This also rejects null. Two UUIDs with null arrays compare equal. hashCode is kept
        // consistent with this.
        if (!(obj instanceof UUID)) {
            return false;
        }

        UUID otherID =
            (UUID)obj;

        return Arrays.equals(
                mByteArray,
                otherID.getByteArray());
    }

    /**
     * Returns a hash code consistent with equals.
     *
     * @return A hash code based on the byte array.
     */
    public int hashCode() {
        return Arrays.hashCode(mByteArray);
    }


// Package Methods

    /**
     * Returns the String representation if it was originally passed in
     * or null value.
     *
     *
     * @return mHexRepString.
     */
    String getHexRep() {
        return mHexRep;
    }


////////
//
// Static Methods
//
///////


    public static void main(String[] argv) {
        // This only exercises generation and prints nothing.
        new UUID();
    }


////////
//
// Instance Variables
//
//////

    /**
     * The byte array.
     */
    private byte mByteArray[];

    /**
    * The String representation of the UUID.
    */
    private String mHexRep = null;

}
