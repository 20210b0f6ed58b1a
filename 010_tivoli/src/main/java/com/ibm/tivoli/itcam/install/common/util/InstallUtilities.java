package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2SolarisSettingsChecker;
import com.ibm.tivoli.itcam.install.framework.component.was.precheck.WasHpSettingsChecker;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Helpers of the installer's panels and checks: messages to the user, host and port checks.
 *
 * A message goes to a dialog when the wizard shows one; in a silent or console install, or
 * without a display, it is written to standard output and to the message log, and a question
 * gets the answer that lets the install go on (0).
 */
public class InstallUtilities {

    public static final String CLASS_NAME = InstallUtilities.class.getName();

    private static final String TITLE = "Installer";

    /**
     * Connect timeout of validateHostnamePort, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    public static void showErrorMsg(String msg) {
        show(msg, TITLE, JOptionPane.ERROR_MESSAGE, LogLevel.ERROR);
    }

    public static void showErrorMsg(String msg, String title) {
        show(msg, title, JOptionPane.ERROR_MESSAGE, LogLevel.ERROR);
    }

    public static void showInfoMsg(String msg) {
        show(msg, TITLE, JOptionPane.INFORMATION_MESSAGE, LogLevel.INFO);
    }

    public static void showWarningMsg(String msg) {
        show(msg, TITLE, JOptionPane.WARNING_MESSAGE, LogLevel.WARN);
    }

    /**
     * @return 0 when the user goes on (OK), another value when the user cancels
     */
    public static int showWarningCancelMsg(String msg) {
        if (!isInteractive()) {
            report(msg, LogLevel.WARN);
            return 0;
        }
        return JOptionPane.showConfirmDialog(InstallContext.getParentComponent(), msg, TITLE,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * @return 0 for yes, 1 for no
     */
    public static int showYesNoMsg(String msg) {
        if (!isInteractive()) {
            report(msg, LogLevel.WARN);
            return 0;
        }
        return JOptionPane.showConfirmDialog(InstallContext.getParentComponent(), msg, TITLE,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * @return 0 when the host name resolves, 1 otherwise
     */
    public static int validateHost2(String hostName) {
        final String METHOD = "validateHost2(String)";
        try {
            InetAddress.getByName(hostName);
            return 0;
        } catch (UnknownHostException e) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, "unknown host: " + hostName);
            return 1;
        }
    }

    /**
     * @return whether something listens on the host's port
     */
    public static boolean validateHostnamePort(String hostName, String port) {
        final String METHOD = "validateHostnamePort(String, String)";
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(hostName, Integer.parseInt(port.trim())), CONNECT_TIMEOUT);
            return true;
        } catch (Exception e) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, hostName + ":" + port + " " + e);
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                TMTPlog.writeTrace(LogLevel.DEBUG_MAX, CLASS_NAME, METHOD, e.toString());
            }
        }
    }

    /**
     * @return 0 when this host's port is free, 1 when it is taken
     */
    public static int validatePort(int port) {
        try {
            ServerSocket socket = new ServerSocket(port);
            socket.close();
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    /**
     * @return whether the text is a port number, 1 to 65535
     * @param showMessage whether an invalid number is shown to the user
     */
    public static boolean validatePortWithMessaging(String port, boolean showMessage) {
        int number = -1;
        try {
            number = Integer.parseInt(port.trim());
        } catch (NumberFormatException e) {
            number = -1;
        }
        if (number < 1 || number > 65535) {
            if (showMessage) {
                showErrorMsg("Invalid port: " + port);
            }
            return false;
        }
        return true;
    }

    /**
     * @return the name of this host
     */
    public static String determineLocalHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /**
     * @return the fully qualified name of this host
     */
    public static String determineLocalHostName2() throws UnknownHostException {
        return InetAddress.getLocalHost().getCanonicalHostName();
    }

    /**
     * @return the fully qualified name of the host, or the name as given when it does not resolve
     */
    public static String determineQualifiedHostname(String hostName) {
        try {
            return InetAddress.getByName(hostName).getCanonicalHostName();
        } catch (UnknownHostException e) {
            return hostName;
        }
    }

    /**
     * @param libName a regular expression of the library's file name, e.g. "libdb2jdbc.so|libdb2jdbc.sl"
     * @return whether a directory of java.library.path holds such a file
     */
    public static boolean isLibraryExistInJvmLibraryPath(String libName) {
        Pattern pattern = Pattern.compile(libName);
        StringTokenizer dirs = new StringTokenizer(System.getProperty("java.library.path", ""), File.pathSeparator);
        while (dirs.hasMoreTokens()) {
            String[] names = new File(dirs.nextToken()).list();
            for (int i = 0; names != null && i < names.length; i++) {
                if (pattern.matcher(names[i]).matches()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the line with each occurrence of the secret (e.g. a password) replaced by "****"
     */
    public static String replaceStringInLine(String line, String secret) {
        if (line == null || secret == null || secret.length() == 0) {
            return line;
        }
        return StringUtil.replace(line, secret, "****");
    }

    /**
     * @return 0 for a fully qualified Unix path; 2 when there is no path, 11 when it does not
     *         start with '/', 12 when it is longer than 1023 characters
     */
    public static int validateFullyQualifiedUnixPath(String path) {
        if (path == null || path.trim().length() == 0) {
            return 2;
        }
        if (path.length() > 1023) {
            return 12;
        }
        if (!path.startsWith("/")) {
            return 11;
        }
        return 0;
    }

    /**
     * @return the version of the application server at the directory (from
     *         properties/version/WAS.product), or null
     */
    public static String discoverWasVersion(String wasBaseDir) {
        final String METHOD = "discoverWasVersion(String)";
        try {
            FileUtil product = new FileUtil(wasBaseDir + File.separator + "properties" + File.separator + "version"
                    + File.separator + "WAS.product");
            Matcher m = Pattern.compile("<version>\\s*([^<\\s]+)\\s*</version>").matcher(product.getContents().toString());
            if (m.find()) {
                TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, "version: " + m.group(1));
                return m.group(1);
            }
        } catch (IOException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, wasBaseDir, e);
        }
        return null;
    }

    /**
     * Writes to the trace which processes use the partition (fuser -c) and the temp directory.
     */
    public static void runFuserCmd(String tmpDir, String partitionName) {
        ExecCmd partition = new ExecCmd(new String[] {"fuser", "-c", partitionName}, new String[] {"fuser", "-c", partitionName});
        ExecCmd temp = new ExecCmd(new String[] {"fuser", tmpDir}, new String[] {"fuser", tmpDir});
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, "runFuserCmd", "fuser status: " + partition.getStatus() + " " + temp.getStatus());
    }

    /**
     * @return whether the wizard runs from the copy of the install image in a tmtpinst directory
     */
    public static boolean IsRunningFromTmtpInst() {
        return System.getProperty("user.dir", "").indexOf("tmtpinst") > -1;
    }

    /**
     * @return whether the HP-UX kernel settings suit the application server
     */
    public static boolean checkHpSettingsWas() {
        return WasHpSettingsChecker.checkHpSettingsWas();
    }

    /**
     * @return whether the Solaris settings suit DB2
     */
    public static boolean checkSolarisSettingsforDB2(boolean showMessage) {
        boolean status = DB2SolarisSettingsChecker.checkSolarisSettings();
        if (!status && showMessage) {
            showErrorMsg("The Solaris system settings do not meet the requirements of DB2.");
        }
        return status;
    }

    private static boolean isInteractive() {
        return !GraphicsEnvironment.isHeadless() && !InstallContext.getSetting("isSilent")
                && !InstallContext.getSetting("isConsole");
    }

    private static void show(String msg, String title, int type, LogLevel level) {
        if (!isInteractive()) {
            report(msg, level);
            return;
        }
        JOptionPane.showMessageDialog(InstallContext.getParentComponent(), msg, title, type);
    }

    private static void report(String msg, LogLevel level) {
        System.out.println(msg);
        TMTPlog.writeMsg(level, CLASS_NAME, "show", msg);
    }
}
