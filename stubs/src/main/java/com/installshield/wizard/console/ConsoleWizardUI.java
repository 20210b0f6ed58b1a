// Stand-in for com.installshield.wizard.console.ConsoleWizardUI of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardUI;

/**
 * The console user interface of the wizard (-console).
 */
public class ConsoleWizardUI implements WizardUI {

    private final TTYDisplay tty = new TTYDisplay(System.out);
    private boolean next = true;
    private boolean back = true;
    private boolean cancel = true;
    private boolean help = false;

    public TTYDisplay getTTY() {
        return tty;
    }

    public void showNext(boolean show) {
        next = show;
    }

    public void showBack(boolean show) {
        back = show;
    }

    public void showCancel(boolean show) {
        cancel = show;
    }

    public void showHelp(boolean show) {
        help = show;
    }

    /**
     * @param type 0 asks before cancelling, 1 cancels at once; this console reads no answers, so
     *        both are alike
     */
    public void setCancelType(int type) {
    }

    /**
     * Prints the choices the user has at this step.
     */
    public void displayOptions() {
        StringBuffer line = new StringBuffer();
        if (next) {
            line.append("Press 1 for Next");
        }
        if (back) {
            line.append(line.length() > 0 ? ", " : "").append("2 for Previous");
        }
        if (cancel) {
            line.append(line.length() > 0 ? ", " : "").append("3 to Cancel");
        }
        if (help) {
            line.append(line.length() > 0 ? ", " : "").append("4 for Help");
        }
        tty.printLine(line.toString());
    }

    /**
     * The console shows no busy state.
     */
    public void setBusy() {
    }

    public void clearBusy() {
    }

    public void setNavigationEnabled(boolean enabled) {
        next = enabled;
        back = enabled;
    }
}
