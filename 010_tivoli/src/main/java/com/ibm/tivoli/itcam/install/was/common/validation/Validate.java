package com.ibm.tivoli.itcam.install.was.common.validation;

import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Validate {
    /**
     * Loaded when the object is built, so creating a Validate throws MissingResourceException if
     * this bundle cannot be found.
     */
    private final ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");
    		
    /**
     * Validate a port number String. The port number must be an integer in
     * the range of 1 to 65535.
     * 
     * @param port
     *            A String representing the port number to be validated.
     * @return true if port is valid, false otherwise.
     */
    public boolean validatePort(String port) {
        // A null or non-numeric port ends up in the catch below with message CYNCR8260E.
        final String METHOD = "validatePort()";
        boolean result = true;
        int intPort = 0;

        WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, port);

        try {
            intPort = Integer.parseInt(port);
        } catch (NumberFormatException ex) {
            InstallUtilities
                    .showErrorMsg(rBundle.getString("CYNCR8260E"));
            result = false;
        }

        // The range check runs only after parsing succeeds, so the user sees at most one message.
        // For example, "0" and "65536" get CYNCR8261E, and "abc" gets CYNCR8260E.
        if (result == true) {
            if ((intPort < 1) || (intPort > 65535)) {
                InstallUtilities.showErrorMsg(rBundle
                        .getString("CYNCR8261E"));
                result = false;
            }
        }

        WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD,
                new Boolean(result));
        return result;
    }

    /**
     * Validate a hostname String. The hostname must contain a '.' separator
     * and must resolve to an address.
     * 
     * @param hostName
     *            A String representing the hostname to be validated.
     * @return true if hostname is valid, false otherwise.
     */
    public boolean validateHostName(String hostName) {
        final String METHOD = "validateHostName()";
        boolean result = true;

        WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, hostName);

        InetAddress addr = null;
        
        // A name with no '.' is rejected before any lookup. For example, "localhost" fails here
        // even though it may resolve.
        if (hostName.indexOf(".") < 0) {
            Object[] objs = { hostName };
            MessageFormat form = new MessageFormat(FixMessageFormat
                    .fixPattern(rBundle
                            .getString("CYNCR8518E")));
            InstallUtilities
                    .showErrorMsg(form.format(objs));
            WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD,
                    "hostname does not contains separators.");
            result = false;
        }

        // The lookup runs only once the name has a separator. Any exception from it counts as an
        // unknown host, not just UnknownHostException.
        if (result == true) {
            try {
                addr = InetAddress.getByName(hostName);
            } catch (Exception UnknownHostException) {
                InstallUtilities.showErrorMsg(rBundle
                        .getString("CYNCR8256E"));
                result = false;
            }
        }

        WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD,
                new Boolean(result));
        return result;
    }

    /**
     * Validate a host/port combination. The method creates a socket with the
     * given host name and port number. If the socket creation is successful
     * the host/port combination has been validated.
     * 
     * @param hostName
     *            A String representing the hostname to be validated.
     * @param port
     *            A String representing the port number to be validated.
     * @return true if host/port combination can be connected to.
     */
    public boolean validateHostPort(String hostName, String port) {
        final String METHOD = "validateHostPort()";
        boolean result = true;

        WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, hostName,
                port);

        InetAddress addr = null;
        Socket sock = null;
        int intPort = 0;

        // Parsing and lookup both run even when the first one fails. A bad port and a bad host
        // together produce two error messages.
        try {
            intPort = Integer.parseInt(port);
        } catch (NumberFormatException ex) {
            InstallUtilities
                    .showErrorMsg(rBundle.getString("CYNCR8260E"));
            result = false;
        }

        try {
            addr = InetAddress.getByName(hostName);
        } catch (Exception UnknownHostException) {
            InstallUtilities.showErrorMsg(rBundle
                    .getString("CYNCR8256E"));
            result = false;
        }

        // A connection is tried only when both the port and the host are valid. The socket is
        // closed right away, so this only proves the port is reachable.
        if (result == true) {
            try {
                sock = new Socket(addr, intPort);

                sock.close();
            } catch (IOException ex) {
                // A refused or failed connection is shown as a warning, while bad input is shown
                // as an error.
                InstallUtilities.showWarningMsg(rBundle
                        .getString("CYNCR8265E"));
                result = false;
            } catch (IllegalArgumentException ex) {
                InstallUtilities.showErrorMsg(rBundle
                        .getString("CYNCR8261E"));
                result = false;
            }
        }

        WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD,
                new Boolean(result));
        return result;
    }
    
    /**
     * Validate a host/port combination. The method creates a socket with the
     * given host name and port number. If the socket creation is successful
     * the host/port combination has been validated.
     * 
     * @param hostName
     *            A String representing the hostname to be validated.
     * @param port
     *            A String representing the port number to be validated.
     * @param showMessage
     *            A boolean indicating if error message need to 
     * be displayed on GUI or not .
     * @return true if host/port combination can be connected to.
     */
    public boolean validateHostPort(String hostName, String port,
 			               boolean showMessage) {
        final String METHOD = "validateHostPort()";
        boolean result = true;

        WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, hostName,
                port);

        InetAddress addr = null;
        Socket sock = null;
        int intPort = 0;

        try {
            intPort = Integer.parseInt(port);
        } catch (NumberFormatException ex) {
        	// The checks match the two-argument overload. showMessage only stops the messages; a
        	// failure still returns false.
        	if (showMessage)
            InstallUtilities
                    .showErrorMsg(rBundle.getString("CYNCR8260E"));
            result = false;
        }

        try {
            addr = InetAddress.getByName(hostName);
        } catch (Exception UnknownHostException) {
            if (showMessage)
             InstallUtilities.showErrorMsg(rBundle
                    .getString("CYNCR8256E"));
            result = false;
        }

        if (result == true) {
            try {
                sock = new Socket(addr, intPort);

                sock.close();
            } catch (IOException ex) {
            	if (showMessage)
                   InstallUtilities.showWarningMsg(rBundle
                         .getString("CYNCR8265E"));
                result = false;
            } catch (IllegalArgumentException ex) {
                if (showMessage)
                   InstallUtilities.showErrorMsg(rBundle
                         .getString("CYNCR8261E"));
                result = false;
            }
        }

        WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD,
                new Boolean(result));
        return result;
    }
}
