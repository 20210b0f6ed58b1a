/*
 * Supplies the log message texts as a ListResourceBundle that maps each message ID to its English
 * text. The public constants give callers the lookup keys, and getContents hands the key-text
 * table to ListResourceBundle, which reads it when a message is first looked up. The key CYNW0001
 * has no letter suffix, but its text begins with CYNW0001E, so the key and the printed ID differ.
 */
package com.ibm.tivoli.pollingagent.resource;

import java.util.ListResourceBundle;

/******************************************************************************
 * A ListResourceBundle holding the descriptive text for the log
 * message IDs.
 ******************************************************************************/
public class LogMessages extends ListResourceBundle {
// *****************************************************************************
// Class Variables
// *****************************************************************************
    /** Copyright String */
    public static final String COPYRIGHT = "Licensed Materials - Property of " +
        "Sample Corp. (5724-L62). (C) Copyright Sample Corp. (2005). All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication, or " +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Corp.";

    /** Represents the class name of this class */
    public static final String CLASS_NAME = "com.ibm.tivoli.pollingagent" +
        ".resource.LogMessages";

    /** Archive Agent communication message */
    public static final String CYNW0001 = "CYNW0001";
    /** Messages */
    public static final String CYNW0002E = "CYNW0002E";
    /**
     * Each constant's value equals its name and must match a key in CONTENTS exactly, because
     * bundle lookup is by exact string; a key that has no entry makes getString throw
     * MissingResourceException.
     */
    public static final String CYNW0003E = "CYNW0003E";
    public static final String CYNW0004I = "CYNW0004I";
    public static final String CYNW0005E = "CYNW0005E";
    public static final String CYNW0006E = "CYNW0006E";
    /**
     * The texts for CYNW0004I, CYNW0007I and CYNW0008I hold the placeholders {0}, {1} and {2}, for
     * the server address, port and ID, which the bundle leaves unfilled.
     */
    public static final String CYNW0007I = "CYNW0007I";
    public static final String CYNW0008I = "CYNW0008I";

// *****************************************************************************
// Class Methods
// *****************************************************************************
    /**
     * Get the contents
     */
    public Object[][] getContents() {
        // Returns the shared static table itself rather than a copy, so every instance of this
        // bundle hands out the same array.
        return CONTENTS;
    }

// *****************************************************************************
// Class Variables
// *****************************************************************************

    /** Message texts keyed by message ID */
    private static final Object[][] CONTENTS = {
        {"CYNW0001", "CYNW0001E An exception occurred " +
            "while communicating with the Archive Agent."},
        {"CYNW0002E", "CYNW0002E A error occurred " +
            "while binding to the RMI."},
        {"CYNW0003E", "CYNW0003E An error occurred " +
            "while joining the Kernel."},
        {"CYNW0004I", "CYNW0004I The Polling Agent started " +
            "polling and storing the information in the database for " +
            "server {0} at port {1}. The server's ID is {2}."},
        {"CYNW0005E", "CYNW0005E An error occurred " +
            "while the Polling Agent was unbinding from the RMI."},
        {"CYNW0006E", "CYNW0006E An exception occurred " +
            "while the Polling Agent was retrieving LookupAgent from the " +
            "Kernel."},
        {"CYNW0007I", "CYNW0007I The Web server with " +
            "IP address {0} at port {1} was added to a monitor. The server's " +
            "ID is {2}."},
        {"CYNW0008I", "CYNW0008I The Polling Agent " +
            "removed Web server with IP address {0} at port {1} from " +
            "monitoring. The server's ID is {2}."},
    };
}
