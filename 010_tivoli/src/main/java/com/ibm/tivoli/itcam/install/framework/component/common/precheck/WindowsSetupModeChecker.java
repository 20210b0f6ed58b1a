package com.ibm.tivoli.itcam.install.framework.component.common.precheck;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.util.ResourceBundle;

/**
 * On a Windows terminal server the install must run in install mode ("change user /install").
 */
public class WindowsSetupModeChecker extends AbstractChecker {

    private static final String CLASS_NAME = WindowsSetupModeChecker.class.getName();

    /**
     * @param showMessage whether a failure is shown to the user (message BWMCR8407E)
     * @return true off Windows, on a Windows that is no terminal server ("change user /query"
     *         fails) and in install mode; false in execute mode
     */
    public static boolean checkSetupMode(boolean showMessage) {
        if (!PlatformUtilities.IS_WINDOWS_OS()) {
            return true;
        }
        String[] cmd = {"cmd", "/c", "change", "user", "/query"};
        ExecCmd query = new ExecCmd(cmd, cmd);
        if (query.getStatus() != 0) {
            return true;
        }
        boolean installMode = query.getStdout().toString().toUpperCase().indexOf("INSTALL") > -1;
        TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, "checkSetupMode(boolean)", "install mode: " + installMode);
        if (!installMode && showMessage) {
            InstallUtilities.showErrorMsg(ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages").getString("BWMCR8407E"));
        }
        return installMode;
    }
}
