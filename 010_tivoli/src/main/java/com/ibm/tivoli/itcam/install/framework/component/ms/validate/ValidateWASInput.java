package com.ibm.tivoli.itcam.install.framework.component.ms.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasImageValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardBean;

import java.io.File;
import java.util.ResourceBundle;

/**
 * Validates the application server settings.
 */
public class ValidateWASInput {

    private static final String CLASS_NAME = ValidateWASInput.class.getName();
    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

    /**
     * A new application server needs a valid installation image (WAS_CDROMDIR), an install
     * directory (WAS_BASEDIR) that is empty or does not exist yet, and an existing operating
     * system user for the managing server's console (ITCAM_SYS_USERS).
     */
    public static boolean validNewWASInfo(WizardBean w) {
        final String METHOD = "validNewWASInfo(WizardBean)";
        ResourceBundle rBundle = ResourceBundle.getBundle(messageBundle);
        if (!WasImageValidator.validateWasImage(ISDBOper.getISPropertyValue(w, "WAS_CDROMDIR"), true)) {
            return false;
        }
        String baseDir = ISDBOper.getISPropertyValue(w, "WAS_BASEDIR").trim();
        String[] content = new File(baseDir).list();
        if (baseDir.length() == 0 || (content != null && content.length > 0)) {
            TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "install directory not usable: " + baseDir);
            InstallUtilities.showErrorMsg(rBundle.getString("chooseWASHome") + ": " + baseDir);
            return false;
        }
        String user = ISDBOper.getISPropertyValue(w, "ITCAM_SYS_USERS");
        if (!AuthenticateUserUtil.validateUserExists4OS(user)) {
            TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "no such user: " + user);
            InstallUtilities.showErrorMsg(rBundle.getString("InvalidUserAdmin"));
            return false;
        }
        return true;
    }

    /**
     * On Windows the user must be an account of the system; other systems need no check.
     *
     * @param showMessage whether a failure is shown to the user
     */
    public boolean validateWindowsUser(WizardBean w, boolean showMessage, String user) {
        if (!PlatformUtilities.IS_WINDOWS_OS()) {
            return true;
        }
        boolean exists = AuthenticateUserUtil.validateUserExists4OS(user);
        if (!exists && showMessage) {
            InstallUtilities.showErrorMsg(ResourceBundle.getBundle(messageBundle).getString("InvalidUserAdmin"));
        }
        return exists;
    }
}
