package com.ibm.tivoli.itcam.install.framework.component.was.precheck;

import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2HpSettingsChecker;

/**
 * Checks the HP-UX kernel settings the application server needs: at least 2048 open files per
 * process (maxfiles and maxfiles_lim).
 */
public class WasHpSettingsChecker extends AbstractChecker {

    private static final int MIN_MAXFILES = 2048;

    public static boolean checkHpSettingsWas() {
        return DB2HpSettingsChecker.checkHpKernelSetting("MAXFILES", "maxfiles", MIN_MAXFILES)
                && DB2HpSettingsChecker.checkHpKernelSetting("MAXFILES_LIM", "maxfiles_lim", MIN_MAXFILES);
    }
}
