package com.welnomex.common.uuid;

import java.io.IOException;

/**
 * This wrapper class for a byte array stores an ethernet address.
 */
public class EthernetAddress
        implements UUIDConstants {

// Constants

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)60 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/EthernetAddress.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:40\n\n";

    private static final String COPYRIGHT_WELNOMEX =
        "(c) 2002 Example Widgets Ltd.";


// Constructors

    /**
     * Constructor
     */
    public EthernetAddress() {
    }

    /**
     * Constructor
     *
     * @param byteArray A byte array.
     */
    public EthernetAddress(byte [] byteArray) {
        this.mByteArray = byteArray;
    }

    /**
     * Constructor
     *
     * @param hexRep A string representation of the ethernet address.
     *
     * @exception NumberFormatException
     */
    public EthernetAddress(String hexRep)
            throws NumberFormatException {
        mByteArray = parseHexRep(hexRep);
    }


// Read/Write Properties

    /**
     * Returns the byte array.
     *
     * @return A byte array.
     */
    public byte[] getByteArray() {
        return mByteArray;}

    /**
     * Sets the byte array.
     *
     * @param byteArray A byte array.
     */
    public void setByteArray(byte[] byteArray) {
        mByteArray = byteArray;}


// Other Methods

    /**
     * This method returns the ethernet address of the current
     * machine.
     *
     * @return An EthernetAddress or <i>null</i> if the address cannot
     *          be determined.
     */
    public static synchronized EthernetAddress getLocalAddress()
           throws IOException {

        EthernetAddressLookup sniffer = null;
        byte[] addrBytes = null;

        // The second null check adds nothing because the method holds the class lock. Only one
        // caller at a time may run the lookup command.
        if (cLocalAddress == null) {
            // When the lookup finds nothing, cLocalAddress stays null, so every later call runs
            // the command again.
            if (cLocalAddress == null) {
                sniffer = getLocalLookup();
                if (sniffer != null) {
                    addrBytes = sniffer.lookupEthernetAddress();
                    if (addrBytes != null) {
                        cLocalAddress = new EthernetAddress(addrBytes);
                    }
                }
            }
        }

        // This may be null when no lookup class applies or the command output holds no address.
        return cLocalAddress;
    }

    /**
     * This method returns an ethernet address lookup object for the current
     * platform.
     * @return An EthernetAddressLookup object.
     */

    protected static EthernetAddressLookup getLocalLookup() {

        // The key is tried from most to least specific: "os.name:os.arch:os.version", then
        // "os.name:os.arch", then "os.name".
        String     osName     = null;
        String     osArch     = null;
        String     osVersion  = null;
        String     osKey      = null;

        EthernetAddressLookupFactory factory = null;
        EthernetAddressLookup        sniffer = null;

        osName    = System.getProperty("os.name");
        osArch    = System.getProperty("os.arch");
        osVersion = System.getProperty("os.version");

        // Attempt lookup with full key

        osKey =
            new StringBuffer()
                .append(osName)
                .append(":")
                .append(osArch)
                .append(":")
                .append(osVersion)
                .toString();

        factory = EthernetAddressLookupFactory.getInstance();
        // The factory falls back to its "default" entry on every miss, so a registered default
        // always wins at the full key. The shorter keys are then never tried.
        sniffer = factory.getAddressLookup(osKey);

        if (sniffer != null) {
            return sniffer;
        }

        // Attempt lookup with medium key

        osKey =
            new StringBuffer()
                .append(osName)
                .append(":")
                .append(osArch)
                .toString();

        sniffer = factory.getAddressLookup(osKey);

        if (sniffer != null) {
            return sniffer;
        }

        // Attempt lookup with small key

        osKey = osName;
        sniffer = factory.getAddressLookup(osKey);

        if (sniffer != null) {
            return sniffer;
        }

        // This is reached only when no key matches, no default is registered, or the class cannot
        // be instantiated.
        return null;
    }

    /**
     * This method converts a byte array representation of the Internet
     * Ethernet Address to string hexadecimal representation.
     *
     * @return A hex string representation
     */
    public String toString() {
        return generateHexRep(getByteArray());
    }

    /**
     * This method converts a byte array representation of the Internet
     * Ethernet Address to string hexadecimal representation.
     *
     * @param byteArr  A byte array
     *
     * @return A hex string representation
     */
    public static String generateHexRep(byte[] byteArr) {

        StringBuffer buffer =
            new StringBuffer();

        // The byte is sign-extended to int, but masking with 0xF0 and 0xF keeps each index within
        // 0..15.
        int macByte = 0;
        int hiByte  = 0;
        int loByte  = 0;

        for (int i = 0; i < byteArr.length; i++) {

            macByte = byteArr[i];
            hiByte = (macByte & 0xF0) >> 4;
            loByte = (macByte & 0xF);

            buffer.append(HEX_CHARS[hiByte]);
            buffer.append(HEX_CHARS[loByte]);

            // The separator goes between bytes only. For example, six bytes give 17 characters
            // such as "01:af:ff:eb:ac:00".
            if (i < byteArr.length - 1) {
                buffer.append(':');
            }
        }

        return buffer.toString();
    }

    /**
     * This method parses a hexadecimal representation of the Internet
     * Ethernet Address.
     *
     * @param hexRep  A hex string 6 bytes long in the form:
     *                <code>01:af:ff:eb:ac:00</code>.
     * @return A byte array.
     * @exception NumberFormatException
     */
    public static byte[] parseHexRep(String hexRep)
            throws NumberFormatException {

        // The result is always six bytes. Characters after the 17th are never read, and shorter
        // input throws StringIndexOutOfBoundsException.
        byte[] nodeArr =
            new byte[6];

        byte   hexByte = (byte)0;
        char   ch      = 0;
        char   checkColon = 0;
        int    i = 0, j = 0;

        for (j=0; j < 6; j++) {

            // Positions 2, 5, 8, 11 and 14 must hold a separator, either ':' or '-'. Mixed
            // separators are accepted.
            if ((i % 3) == 2 && i > 0) {
                checkColon = hexRep.charAt(i);
                if (checkColon != ':' && checkColon != '-') {
                    throw new NumberFormatException(
                        "EthernetAddress must follow standard MAC address format");
                }
                i++;
            }

            // Hi nibble
            ch = hexRep.charAt(i);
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
                throw new NumberFormatException("EthernetAddress must follow standard MAC address format");
            }
            i++;

            // Lo nibble
            ch = hexRep.charAt(i);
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
                throw new NumberFormatException("EthernetAddress must follow standard MAC address format");
            }
            i++;
            // The converted byte
            nodeArr[j] = hexByte;
        }

        // return the array
        return nodeArr;
    }


// Static Variables

    private static EthernetAddress                cLocalAddress         = null;


// Instance Variables

    /**
     * The byte array.
     */
    private byte mByteArray[];

}
