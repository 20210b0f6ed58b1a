/*
 * Checks the managing server settings read from the wizard variables and shows the first problem
 * found. A custom install must have a resolvable kernel host. Then each port variable that is set
 * must be well formed, not repeat an earlier port and pass validatePort.
 */
package com.ibm.tivoli.itcam.install.framework.component.ms.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBean;

import java.util.HashSet;
import java.util.ResourceBundle;

/**
 * Validates the managing server's settings: the kernel host of a custom install resolves, and
 * each port given is a port number (1 to 65535), given once, and free on this host.
 */
public class ValidateMSInput {

    private static final String CLASS_NAME = ValidateMSInput.class.getName();

    private static final String[] PORTS = {"PORT_ARCHIVE_AGENT1", "PORT_ARCHIVE_AGENT2", "PORT_KERNEL_CODEBASE01",
        "PORT_KERNEL_RMI01", "PORT_MESSAGE_DISPATCHER", "PORT_PA", "PORT_PS", "PORT_PS2", "PORT_SAM"};

    private final ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

    /**
     * @return whether the settings are valid; the first invalid one is shown to the user
     */
    public boolean validMSInfo(WizardBean w) {
        final String METHOD = "validMSInfo(WizardBean)";
        // The type is compared case-insensitively, and only "custom" triggers the host check.
        String installType = ISDBOper.getISPropertyValue(w, "IS_SELECTED_INSTALLATION_TYPE");
        String kernelHost = ISDBOper.getISPropertyValue(w, "KERNEL_HOST01");
        if (installType.equalsIgnoreCase("custom") && InstallUtilities.validateHost2(kernelHost) != 0) {
            TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "Invalid hostname: " + kernelHost);
            InstallUtilities.showErrorMsg(rBundle.getString("InvalidHostname") + " " + kernelHost);
            return false;
        }
        // Holds the trimmed port strings seen so far; values are compared as text, so "080" and
        // "80" count as different.
        HashSet used = new HashSet();
        for (int i = 0; i < PORTS.length; i++) {
            String port = ISDBOper.getISPropertyValue(w, PORTS[i]).trim();
            // A blank port is skipped, not rejected.
            if (port.length() == 0) {
                continue;
            }
            // The order matters: the format check runs first so parseInt sees only validated text;
            // add() returns false for a repeated port; then any nonzero validatePort result
            // rejects.
            if (!InstallUtilities.validatePortWithMessaging(port, false) || !used.add(port)
                    || InstallUtilities.validatePort(Integer.parseInt(port)) != 0) {
                TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, PORTS[i] + " is not valid or not free: " + port);
                InstallUtilities.showErrorMsg(rBundle.getString("InvalidPort") + " " + PORTS[i] + "=" + port);
                return false;
            }
        }
        return true;
    }
}
