package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.IOException;

/**
 * Windows path helpers.
 */
public class WindowsUtil {

    /**
     * @return the path in its long form (a short 8.3 name such as "PROGRA~1" expanded), or the
     *         path as given when it cannot be resolved
     */
    public static String getRealPathOnWindows(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, WindowsUtil.class.getName(), "getRealPathOnWindows(String)", path, e);
            return path;
        }
    }
}
