/*
 * Checks whether a directory holds the application server installation image, optionally telling
 * the user why it doesn't. validateWasImage first gives the image checker the wizard's file
 * service, then rejects an empty path, and finally asks the checker to inspect the directory
 * without prompting.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.util.CheckCdromDirs;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.Vector;

/**
 * Checks that a directory holds the installation image of the application server.
 */
public class WasImageValidator extends AbstractValidator {

    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

    public boolean validate(Vector argv, boolean showmessage) {
        return false;
    }

    /**
     * @param showmessage whether a failure is shown to the user
     */
    public static boolean validateWasImage(String wasImage, boolean showmessage) {
        final String METHOD = "validateWasImage";
        final String CLASS = WasImageValidator.class.getName();
        try {
            // The file service lets the checker test execute permissions in the image; if it can't
            // be obtained, the failure is only traced and the check goes on without it.
            CheckCdromDirs.setFileService((FileService) getService("fileService"));
        } catch (ServiceException se) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CLASS, METHOD, "Not able to check execute permissions on the image.", se);
        }
        // A null or empty path fails before the directory is inspected, with the WasCdromRequired
        // message when showmessage is true.
        if (wasImage == null || wasImage.length() == 0) {
            if (showmessage) {
                InstallUtilities.showInfoMsg(resolveString("$L(" + messageBundle + ", WasCdromRequired)"));
            }
            return false;
        }
        if (!CheckCdromDirs.checkWasDirNoPrompting(wasImage)) {
            if (showmessage) {
                InstallUtilities.showInfoMsg(resolveString("$L(" + messageBundle + ", CYNCR8358E)"));
            }
            TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, CLASS, METHOD, "false");
            return false;
        }
        return true;
    }
}
