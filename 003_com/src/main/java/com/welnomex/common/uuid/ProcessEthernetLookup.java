package com.welnomex.common.uuid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This is a base class for classes that can read ethernet address from
 * operating systems by invoking OS commands.
 */
public class ProcessEthernetLookup
        implements EthernetAddressLookup {

// Constants

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)64 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/ProcessEthernetLookup.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:44\n\n";

    private static final String COPYRIGHT_WELNOMEX =
        "(c) 2002 Example Widgets Ltd.";


// Constructors

    /**
     * Constructor
     *
     * @param osName       OS Name
     * @param shellCommand Command
     * @param prefix       for parsing
     */
    public ProcessEthernetLookup(String osName,
                                  String shellCommand,
                                  String prefix) {
        mOsName       = osName;
        mShellCommand = shellCommand;
        mPrefix       = prefix;
    }


// Read/Write Properties

    /**
     * Returns the name of OS name.
     *
     * @return A String.
     */
    public String getOsName() {
        return mOsName; }

    /**
     * Returns the name of shell command to be executed.
     *
     * @return A String.
     */
    public String getShellCommand() {
        return mShellCommand; }

    /**
     * Returns the prefix char(s) for  ethernet address.
     *
     * @return A String.
     */
     public String getPrefix() {
        return mPrefix; }


// Interface Methods

    /**
     * This method returns the byte array for the address of the current
     * machine.
     *
     * @return A byte array or <i>null</i> if the address cannot
     *         be determined.
     */
    public byte[] lookupEthernetAddress()
          throws IOException {

        String macAddrString = lookupEthernetAddressString();
        if (macAddrString != null) {
            try {
                // The result always has six bytes. Any text after the first 17 characters is
                // ignored.
                return EthernetAddress.parseHexRep(macAddrString);
            }
            catch (NumberFormatException formatExc) {
                formatExc.printStackTrace(System.err);
                return null;
            }
        }
        return null;
    }


// Other Methods

    /**
     * This method returns valid Ethernet address as a hex string.
     *
     */
    public String lookupEthernetAddressString()
    throws IOException {

           // Run the command and read its output
           java.lang.Process shellCommand = Runtime.getRuntime().exec(getShellCommand());
           InputStream shellInput = shellCommand.getInputStream();
           try {
               return lookupEthernetAddressString(shellInput);
           } finally {
               try {
                   shellInput.close();
                   shellCommand.getOutputStream().close();
                   shellCommand.getErrorStream().close();
               } finally {
                   shellCommand.destroy();
               }
           }
    }


    /**
     * This method returns valid Ethernet address from shell Ouput as a hex string.
     *
     */
    public String lookupEthernetAddressString(InputStream shellInput)
    throws IOException {

           //
           // Parse output for MAC address
           //
           int    offset;
           String readLine;
           int    startIndex, endIndex;
           BufferedReader     reader =
               new BufferedReader(new InputStreamReader(shellInput));

           while ((readLine = reader.readLine()) != null) {
               // Only the first line containing the prefix is used. Lines after it are not read.
               offset = readLine.indexOf(getPrefix());
               if (offset != -1) {
                   startIndex = offset + getPrefix().length();
                   // A MAC string is 12 hex digits plus 5 separators, so 17 characters.
                   endIndex =  startIndex + 12 + 5;
                   // If the line ends fewer than 17 characters after the prefix, null is
                   // returned.
                   if (endIndex > readLine.length()) {
                       return null;
                   }
                   String macAddressString = readLine.substring(startIndex, endIndex);
                   return macAddressString;
               }
           }
           return null;
    }


// Instance Variables

    /**
     * The name of OS this command applies to.
     */
    private String mOsName;

    /**
     * The name of the shell command this object.
     */
    private String mShellCommand;

    /**
     * The prefix string for locating ethernet address.
     */
    private String mPrefix;

}
