/*
 * Checks installer input for ports and host names, shows a warning through InstallUtilities for
 * each failed check and returns a boolean verdict. Port checks either parse the text and test the
 * 1–65535 range, or try to bind a ServerSocket locally to see whether a port is taken. Host-name
 * checks share validateHost, which returns one of the int codes below. validateHostName and
 * validateHostName2 turn that code into a bundle message. validateHostPort resolves the host and
 * opens a real TCP connection, so it succeeds only when a listener is reachable. The only instance
 * state is the message bundle.
 */
package com.ibm.tivoli.itcam.install.common.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This class is responsible for validate host and port.
 *  
 */
public class SocketValidate {
    public final static String COPYRIGHT = "OCO Source Materials\n\n"
                                                   + "Licensed Materials - Property of IBM\n\n"
                                                   + "5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006 "
                                                   + " All Rights Reserved.\n\n"
                                                   + "US Government Users Restricted Rights - Use, duplication or\n"
                                                   + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    /**
     * Upper bound on name length in validateHost; an empty name or one longer than this yields
     * SIZE_WRONG.
     */
    private final static int MAX_HOSTNAME_LENGTH = 3072;
    /**
     * Result codes returned by validateHost and dispatched in the switches of validateHostName and
     * validateHostName2; only VALID_HOSTNAME means every check passed.
     */
    private static final int VALID_HOSTNAME = 0;
    private static final int INVALID_CHARACTER = 1;
    private static final int SIZE_WRONG = 2;
    private static final int UNKNOWN_HOSTNAME = 3;
    private static final int HOSTNAME_NOT_FULLY_QUALIFIED = 4;
    private static final int PROTOCOL_INCLUDED_IN_NAME = 5;
    /**
     * Loaded once per instance, and every warning text in this class is fetched from it by key;
     * ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be found, so
     * construction fails in that case.
     */
    private final ResourceBundle rBundle = ResourceBundle
            .getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    /**
     * Returns true if the given string is a valid TCP port number, false
     * otherwise.
     */
    public boolean validatePort(String s) {
        final String METHOD = "validatePort()";
        boolean result = true;
        int i = 0;
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, s);

        // Check if a number
        try {
            // A null, empty or non-numeric string such as "80a" throws here, leaving i at 0.
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // Clearing result also skips the range check below, so a non-numeric port produces
            // only one warning.
            result = false;
            String errorMsg = rBundle.getString("BWMCR8260E");
            InstallUtilities.showWarningMsg(errorMsg);
        }

        //check if valid port number
        if (result && (i < 1 || i > 65535)) {
            // Reached for parsed numbers outside 1–65535: "0" and "65536" fail here, while "8080"
            // passes and the method returns true.
            result = false;
            String errorMsg = rBundle.getString("BWMCR8261E");
            InstallUtilities.showWarningMsg(errorMsg);
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, new Boolean(
                result));
        return result;
    }

    /**
     * Returns true if the port is in use for the local host, false otherwise.
     */
    public boolean checkPortIsBusy(int port) {
        final String METHOD = "checkPortIsBusy()";
        boolean result = false; //default value is false
        int i = 0;
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, port + "");

        // The port is busy if it cannot be bound
        try {
            // Binding succeeds only if nothing else holds the port on the wildcard address, and
            // the socket is closed at once so the probe leaves the port free. A port outside
            // 0–65535 makes the constructor throw IllegalArgumentException, which is not caught
            // here. Port 0 binds an ephemeral port, so it is reported as free.
            ServerSocket s = new ServerSocket(port);
            s.close();
        } catch (IOException e) {
            // Any IOException counts as busy, not only an address already in use.
            result = true;
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, new Boolean(
                result));
        return result;
    }

    /**
     * Returns true if the port is in use for the specific host, false otherwise.
     */
    public boolean checkPortIsBusy(InetAddress addr, int port, int backlog) {
        final String METHOD = "checkPortIsBusy()";
        boolean result = false; //default value is false
        int i = 0;
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, port + "");

        // The port is busy if it cannot be bound
        try {
            // Same probe as the one-argument overload but bound to addr with the given backlog; a
            // null addr binds the wildcard address, as the other overload does.
            ServerSocket s = new ServerSocket(port, backlog,addr);
            s.close();
        } catch (IOException e) {
            result = true;
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, new Boolean(
                result));
        return result;
    }

    /**
     * Returns true if the given string is a valid host name, false otherwise.
     */
    public boolean validateHostName(String hostName) {
        final String METHOD = "validateHostName()";
        boolean result = true;
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, hostName);

        // All pattern and resolution checks happen in validateHost; this method only maps the
        // returned code to a message and a boolean.
        int errorType = validateHost(hostName);

        switch (errorType) {
            case VALID_HOSTNAME:
                result = true;
                break;
            case INVALID_CHARACTER:
                result = false;
                String errorMsg = rBundle.getString("BWMCR8253E");
                InstallUtilities.showWarningMsg(errorMsg);
                break;
            case SIZE_WRONG:
                result = false;
                errorMsg = rBundle.getString("BWMCR8254E");
                InstallUtilities.showWarningMsg(errorMsg);
                break;
            case HOSTNAME_NOT_FULLY_QUALIFIED:
                Object[] objs = {hostName};
                MessageFormat form = new MessageFormat(FixMessageFormat
                        .fixPattern(rBundle.getString("BWMCR8518E")));
                errorMsg = form.format(objs);
                InstallUtilities.showWarningMsg(errorMsg);
                String msg = "hostname does not contains separators.";
                TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, msg);
                result = false;
                break;
            case UNKNOWN_HOSTNAME:
                result = false;
                errorMsg = rBundle.getString("BWMCR8256E");
                InstallUtilities.showWarningMsg(errorMsg);
                break;
            case PROTOCOL_INCLUDED_IN_NAME:
                result = false;
                errorMsg = rBundle.getString("BWMCR8264E");
                InstallUtilities.showWarningMsg(errorMsg);
                break;
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, new Boolean(
                result));
        return result;
    }

    /**
     * Returns true if the combination of the host name and port is valid,
     * false otherwise.
     */
    public boolean validateHostPort(String hostName, String port) {
        final String METHOD = "validateHostPort()";
        boolean result = true;
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, hostName,
                port);

        InetAddress addr = null;
        int i = 0;

        //check if a valid number
        try {
            // The port parse and the host lookup both run even when the first fails, so bad input
            // in both fields shows two warnings.
            i = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            result = false;
            String errorMsg = rBundle.getString("BWMCR8260E");
            InstallUtilities.showWarningMsg(errorMsg);
        }

        //check if a valid host name
        try {
            // A null hostName resolves to the loopback address instead of failing. The catch below
            // takes any Exception, so every lookup failure gets the same message.
            addr = InetAddress.getByName(hostName);
        }
        catch (Exception UnknownHostException) {
            result = false;
            String errorMsg = rBundle.getString("BWMCR8256E");
            InstallUtilities.showWarningMsg(errorMsg);
        }

        //check if a valid host port combination
        if (result) {
            // The connection is attempted only when both values were usable. It is a real connect,
            // so the check passes only if something at host:port accepts it, and the call waits
            // until the connect succeeds or fails.
            Socket sock = null;
            try {
                sock = new Socket(addr, i);
                sock.close();
            } catch (IOException e) {
                result = false;
                String errorMsg = rBundle.getString("BWMCR8265E");
                InstallUtilities.showWarningMsg(errorMsg);

            } catch (IllegalArgumentException e) {
                // Thrown for a parsed port outside 0–65535, such as 70000, and reported with the
                // same key validatePort uses for an out-of-range port.
                result = false;
                String errorMsg = rBundle.getString("BWMCR8261E");
                InstallUtilities.showWarningMsg(errorMsg);
            }
        }
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, new Boolean(
                result));
        return result;
    }

    /**
     * Same mapping as validateHostName, except that HOSTNAME_NOT_FULLY_QUALIFIED has no case. For
     * a dotless name such as "myhost", validateHost stops before the protocol and lookup checks,
     * and the switch falls through with result still true and no warning, so single-label names
     * are accepted without being resolved.
     */
    public boolean validateHostName2(String hostName) {
        final String METHOD = "validateHostName2()";
        boolean result = true;
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, hostName);

        int errorType = validateHost(hostName);

        switch (errorType) {
            case VALID_HOSTNAME:
                result = true;
                break;
            case INVALID_CHARACTER:
                result = false;
                String errorMsg = rBundle.getString("BWMCR8253E");
                InstallUtilities.showWarningMsg(errorMsg);
                break;
            case SIZE_WRONG:
                result = false;
                errorMsg = rBundle.getString("BWMCR8254E");
                InstallUtilities.showWarningMsg(errorMsg);
                break;
            case UNKNOWN_HOSTNAME:
                result = false;
                errorMsg = rBundle.getString("BWMCR8256E");
                InstallUtilities.showWarningMsg(errorMsg);
                break;
            case PROTOCOL_INCLUDED_IN_NAME:
                result = false;
                errorMsg = rBundle.getString("BWMCR8264E");
                InstallUtilities.showWarningMsg(errorMsg);
                break;
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, new Boolean(
                result));
        return result;
    }
    
    /**
     * Returns true only when InetAddress.getAllByName throws UnknownHostException; it shows no
     * message, writes no trace and discards the resolved addresses.
     */
    public boolean checkHostNameIsUnknow(String hostName) {
        boolean unknow = false;
        try {
        InetAddress addrs[] = InetAddress
        .getAllByName(hostName);
        }catch (UnknownHostException e) {
            unknow = true;
        }
        return unknow;
    }


    /**
     * Runs the checks in a fixed order and returns the code of the first one that fails, so the
     * order decides which message the user sees. A null hostName throws NullPointerException at
     * the length call.
     */
    private static int validateHost(String hostName) {
        final String METHOD = "validateHost(String hostName)";

        InetAddress host;

        //check length
        int size = hostName.length();
        if (size == 0 || size > MAX_HOSTNAME_LENGTH)
            return SIZE_WRONG;

        //space is an invalid character of a host name
        if (hostName.indexOf(" ") > -1)
            return INVALID_CHARACTER;

        if (hostName.indexOf(".") == -1)
            return HOSTNAME_NOT_FULLY_QUALIFIED;

        if (hostName.startsWith("http://") || hostName.startsWith("https://"))
            return PROTOCOL_INCLUDED_IN_NAME;

        //try to resolve the host name
        try {
            host = InetAddress.getByName(hostName);
        } catch (UnknownHostException ue) {
            return UNKNOWN_HOSTNAME;
        }

        //valid host name
        return VALID_HOSTNAME;
    }

    /**
     * Resolves ip and then asks for the host name behind the address. If that name still looks
     * like an address by isIP's test, an error message is shown but result stays true; only a
     * failed resolution returns false.
     */
    public boolean validateHostNameByIP(String ip) {
        final String METHOD = "validateHostName()";

        boolean result = true;
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, ip);

        InetAddress addr = null;
        try {
            addr = InetAddress.getByName(ip);
            // When addr came from a literal, getHostName does a reverse lookup and returns the
            // literal text itself if no name is found, and that case is what the isIP test
            // detects.
            String hostName = addr.getHostName();
            if (isIP(hostName)) {
                String msg = rBundle.getString("BWMCR8180E");
                InstallUtilities.showErrorMsg(msg);
            }
        } catch (UnknownHostException e) {

            String errorMsg = rBundle.getString("BWMCR8256E");
            InstallUtilities.showWarningMsg(errorMsg);
            result = false;
        }

        return result;
    }

    public boolean isIP(String ipAddress) {
        final String METHOD = "isIP()";

        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, ipAddress);

        boolean result = true;
        StringTokenizer s;
        String ss;
        //checking ip pattern
        if (ipAddress == null || ipAddress.indexOf(".") < 0) {
            // Null or a string without a dot is not an address; "localhost" returns false.
            result = false;
        }
        else {
            for (s = new StringTokenizer(ipAddress, "."); s.hasMoreTokens();) {
                ss = s.nextToken();
                if (!ValidateUtil.isInt(ss)) {
                    result = false;
                    break;
                }
            }
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, new Boolean(
                result));
        return result;
    }

    /**
     * Purely textual, with no lookup: the address needs a dot that is neither first nor last, so
     * "a.b" and "a..b" pass, while "a", ".a" and "a." fail.
     */
    public boolean isFullQualifiedAddress(String address) {
        final String METHOD = "isFullQualifiedAddress()";

        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, address);

        boolean result = true;

        if (address == null || address.indexOf(".") < 0
                || address.endsWith(".") || address.startsWith(".")) {
            result = false;
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, new Boolean(
                result));
        return result;
    }

    /**
     * Runs validateHostNameByIP once on a sample name; this needs the message bundle and performs
     * a real lookup.
     */
    public static void main(String[] arg) {
        SocketValidate v = new SocketValidate();
        v.validateHostNameByIP("host1.example");
    }
}
