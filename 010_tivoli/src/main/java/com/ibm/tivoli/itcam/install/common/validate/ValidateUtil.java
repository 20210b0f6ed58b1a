package com.ibm.tivoli.itcam.install.common.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * Checks of values the user gives.
 */
public class ValidateUtil {

    private static final String CLASS_NAME = ValidateUtil.class.getName();

    /**
     * Windows keeps the files to delete at the next restart in this value of HKEY_LOCAL_MACHINE.
     */
    private static final String SESSION_MANAGER_KEY = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";
    private static final String PENDING_VALUE = "PendingFileRenameOperations";
    private static final int HKEY_LOCAL_MACHINE = 4;

    public static boolean isBlankOrNull(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * @return whether the text is a decimal integer
     */
    public static boolean isInt(String value) {
        if (isBlankOrNull(value)) {
            return false;
        }
        try {
            Integer.parseInt(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A product uninstalled from the directory may leave files that Windows deletes only at the
     * next restart; installing there would lose them.
     *
     * @return whether Windows still has files of the directory to delete at the next restart;
     *         false on other systems
     */
    public static boolean isUsedByUninstalledProduct(WizardServices services, String installDir) {
        final String METHOD = "isUsedByUninstalledProduct(WizardServices, String)";
        if (!PlatformUtilities.IS_WINDOWS_OS()) {
            return false;
        }
        try {
            Win32RegistryService registry = (Win32RegistryService) services.getService("win32RegistryService");
            String pending = registry.getStringValue(HKEY_LOCAL_MACHINE, SESSION_MANAGER_KEY, PENDING_VALUE, false);
            boolean used = pending != null && pending.toLowerCase().indexOf(installDir.toLowerCase()) > -1;
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, installDir + ": " + used);
            return used;
        } catch (ServiceException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, installDir, e);
            return false;
        }
    }
}
