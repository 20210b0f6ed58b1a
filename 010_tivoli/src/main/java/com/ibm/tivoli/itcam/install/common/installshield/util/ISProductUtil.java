package com.ibm.tivoli.itcam.install.common.installshield.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * Path helpers that need the wizard's Windows services.
 */
public class ISProductUtil {

    private static final int HKEY_LOCAL_MACHINE = 4;
    private static final String FILE_SYSTEM_KEY = "SYSTEM\\CurrentControlSet\\Control\\FileSystem";
    private static final String DISABLE_8DOT3 = "NtfsDisable8dot3NameCreation";

    private final WizardServices services;

    public ISProductUtil(WizardServices services) {
        this.services = services;
    }

    /**
     * @return on Windows the 8.3 form of the path (the path itself when it cannot be made),
     *         elsewhere the path
     */
    public String getShortPath(String path) {
        if (!PlatformUtilities.IS_WINDOWS_OS()) {
            return path;
        }
        try {
            return ((Win32Service) services.getService("win32Service")).getShortPath(path);
        } catch (ServiceException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this, "getShortPath(String)", path, e);
            return path;
        }
    }

    /**
     * @return whether Windows makes no 8.3 names (NtfsDisable8dot3NameCreation is 1), so a path
     *         with blanks cannot be shortened; false elsewhere
     */
    public boolean isShotPathCreationDisable() {
        if (!PlatformUtilities.IS_WINDOWS_OS()) {
            return false;
        }
        try {
            Win32RegistryService registry = (Win32RegistryService) services.getService("win32RegistryService");
            String value = registry.getStringValue(HKEY_LOCAL_MACHINE, FILE_SYSTEM_KEY, DISABLE_8DOT3, false);
            return value != null && value.trim().equals("1");
        } catch (ServiceException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this, "isShotPathCreationDisable()", DISABLE_8DOT3, e);
            return false;
        }
    }
}
