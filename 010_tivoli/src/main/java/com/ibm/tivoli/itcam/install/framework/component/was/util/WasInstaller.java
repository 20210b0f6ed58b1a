/*
 * Runs an unattended install of WAS 6.1 from an install image. installWas61 first has
 * generateRspFile write an options file into tmpPath. It then runs the image's installer with that
 * file and -silent through ExecCmdEx, and deletes the options file afterwards. On AIX a lock file
 * is removed before the installer starts, and on Unix-like systems the install location is handed
 * to root with a recursive chown once the installer returns.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.io.IOException;

public class WasInstaller {
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    private final String FS = File.separator;
    private final String DEFAULT_PROFILENAME = "default";
    
    /**
     * Fixed name of the options file under tmpPath; installWas61 and generateRspFile each build
     * the same path from it, so both must keep using this constant.
     */
    private final String RSP_FILE = "response.base.txt";
    /**
     * Prefix placed before every option line; the trailing blank separates it from the pair,
     * giving lines such as -OPT installType="installNew".
     */
    private final String OPT_FLAG = "-OPT ";

    /**
     * Fills in the profile name "default" and otherwise behaves exactly like the full overload
     * below.
     */
    public boolean installWas61(String installImagePath, String installLocation, String tmpPath, String nodeName,
            String hostName, String wsUserName, String wsPassword) {
        return installWas61(installImagePath, installLocation, tmpPath, nodeName, hostName, DEFAULT_PROFILENAME,
                wsUserName, wsPassword);
    }

    /**
     * Returns false only when the options file can't be written or the runner yields null or "-1";
     * any other output counts as success, since nothing else in the output is inspected.
     */
    public boolean installWas61(String installImagePath, String installLocation, String tmpPath, String nodeName,
            String hostName, String profileName, String wsUserName, String wsPassword) {
        final String METHOD = "installWas61";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, "WAS 6.1 silent install");

        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "input args: ");
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "installImagePath: " + installImagePath);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "installLocation: " + installLocation);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "tmpPath: " + tmpPath);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "hostName: " + hostName);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "nodeName: " + nodeName);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "profileName: " + profileName);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "wsUserName: " + wsUserName);
        // The password is masked here, but generateRspFile writes it in plain text into the
        // options file until that file is deleted after the run.
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "wsPassword: " + "*****");

        String tmpResponseFile = "";
        try {
            generateRspFile(installLocation, tmpPath, nodeName, hostName, profileName, wsUserName, wsPassword);
            // Assigned only after generation succeeded, and it must match the path generateRspFile
            // wrote to.
            tmpResponseFile = tmpPath + FS + RSP_FILE;                        
        } catch (IOException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD, "Can not generate response file : ", e);
            return false;
        }

        String installDir = "/BOGUS";
        String installProgram = "/install";
        String installLog = "/wasInstallLog.txt";

        if (PlatformUtilities.IS_AIX_OS()) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "IS_AIX_OS() returns true");
            // The result is ignored, so the install goes on whether or not the lock file existed.
            removeAixLock();
        } else if (PlatformUtilities.IS_WINDOWS_OS()) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "IS_WINDOWS_OS() returns true");
            installProgram = FS + "Install.exe";
            installLog = FS + "wasInstallLog.txt";
        }

        // The installer is always looked for under the WAS directory of the image, e.g. /mnt/img
        // on Unix gives /mnt/img/WAS/install.
        installDir = FS + "WAS";

        String installDirPath = installImagePath + installDir;
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "installDirPath: " + installDirPath);

        String installJDK = installDirPath + FS + "jdk" + FS + "java";

        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "installJDK: " + installJDK);

        StringBuffer cmdBuffer = new StringBuffer();

        if (PlatformUtilities.IS_WINDOWS_OS()) {
            // Quoted on Windows so an image path with blanks stays one token; the Unix form is
            // left unquoted.
            cmdBuffer.append("\"" + installDirPath + installProgram + "\"");
        } else {
            cmdBuffer.append(installDirPath + installProgram);
        }

        // Example of the finished command: /mnt/img/WAS/install -options "/tmp/response.base.txt"
        // -silent.
        cmdBuffer.append(" -options " + quoteStr(tmpResponseFile));
        cmdBuffer.append(" -silent");
        String cmdString = cmdBuffer.toString();
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "install ExecCmd cmdString: " + cmdString);

        String output = ExecCmdEx.runScript(cmdString);
        // Removed right after the run whatever its result, since it may hold the service account
        // password.
        new File(tmpResponseFile).delete();
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, " ExecCmd cmdStatus= " + output);

        if (output == null || output.equals("-1") ) {
            return false;
        }

        if (PlatformUtilities.IS_UNIX_OS()) {
            // ExecCmd splits a command line at blanks without reading quotes, so the location is
            // handed over as one argument.
            String[] chown;
            // AIX uses the group system, the other Unix systems the group root.
            if(PlatformUtilities.IS_AIX_OS())
                chown = new String[] {"chown", "-R", "root:system", installLocation};
            else 
                chown = new String[] {"chown", "-R", "root:root", installLocation};
            
            // The exit status of chown is not read, so a failure here still lets the method return
            // true.
            new ExecCmd(chown, chown);
        }

        return true;
    }

    private void generateRspFile(String installLocation, String tmpPath, String nodeName, String hostName)
            throws IOException {
        generateRspFile(installLocation, tmpPath, nodeName, hostName, DEFAULT_PROFILENAME, null, null);
    }

    /**
     * Builds the options file from scratch, one option per line, and calls putFile once all lines
     * are appended; an IOException from creating the file reaches the caller.
     */
    private void generateRspFile(String installLocation, String tmpPath, String nodeName, String hostName,
            String profileName, String wsUserName, String wsPassword) throws IOException {
        final String METHOD = "generateRspFile";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, "generate was 61 response file");
        String rspFile = tmpPath + FS + RSP_FILE;

        File f = new File(rspFile);

        // The old file is deleted first because createNewFile does not replace an existing file.
        if (f.exists()) {
            TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, rspFile + " was already there, delete then.");
            f.delete();
        }

        f.createNewFile();

        FileUtil fu = new FileUtil(rspFile);

        fu.appendLine(OPT_FLAG + "silentInstallLicenseAcceptance=\"true\"");
        fu.appendLine(OPT_FLAG + "installType=\"installNew\"");
        fu.appendLine(OPT_FLAG + "feature=\"noFeature\"");
        fu.appendLine(OPT_FLAG + "installLocation=" + quoteStr(installLocation));
        fu.appendLine(OPT_FLAG + "PROF_enableAdminSecurity=\"false\"");
        fu.appendLine(OPT_FLAG + "disableOSPrereqChecking=\"true\"");
        fu.appendLine(OPT_FLAG + "disableNonBlockingPrereqChecking=\"true\"");
        fu.appendLine(OPT_FLAG + "PROF_profileName=" + quoteStr(profileName));
        fu.appendLine(OPT_FLAG + "PROF_isDefault=" + quoteStr("true"));
        fu.appendLine(OPT_FLAG + "PROF_hostName=" + quoteStr(hostName));
        fu.appendLine(OPT_FLAG + "PROF_nodeName=" + quoteStr(nodeName));
        // The cell name is derived from the node name, e.g. node "n1" gives cell "n1Cell".
        fu.appendLine(OPT_FLAG + "PROF_cellName=" + quoteStr(nodeName + "Cell"));

        // All four service account lines are written only on Windows and only when both user name
        // and password are non-null; otherwise none of them appear.
        if (PlatformUtilities.IS_WINDOWS_OS() && wsUserName != null && wsPassword != null) {
            fu.appendLine(OPT_FLAG + "PROF_winserviceCheck=" + quoteStr("true"));
            fu.appendLine(OPT_FLAG + "PROF_winserviceAccountType=" + quoteStr("specifieduser"));
            fu.appendLine(OPT_FLAG + "PROF_winserviceUserName=" + quoteStr(wsUserName));
            fu.appendLine(OPT_FLAG + "PROF_winservicePassword=" + quoteStr(wsPassword));
        }

        fu.putFile();

        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, "generate was 61 response file was save to : "
                + rspFile);
    }

    /**
     * Wraps the value in double quotes with no escaping; a null value becomes the text "null" in
     * quotes.
     */
    private String quoteStr(String str) {
        return "\"" + str + "\"";
    }

    /**
     * Returns true only on AIX when the rm command exits with status 0; on other systems it runs
     * nothing and returns false.
     */
    boolean removeAixLock() {
        final String METHOD = "removeAIXLock()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD, "remove AIX process lock for ISMP");
        boolean status = false;

        if (PlatformUtilities.IS_AIX_OS()) {
            String cmdString = "rm /tmp/.aix_ISMP_lock____";
            ExecCmd cmd = new ExecCmd(cmdString, cmdString);
            int cmdStatus = cmd.getStatus();
            status = (cmdStatus == 0);
        }

        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
        return status;
    }

    public static void main(String[] args) {
    }
}
