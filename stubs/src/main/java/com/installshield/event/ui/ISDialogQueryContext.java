// Stand-in for com.installshield.event.ui.ISDialogQueryContext of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;

/**
 * What the runtime hands a dialog's handler that decides whether the wizard may leave the dialog.
 */
public class ISDialogQueryContext extends ISDialogContext {

    private boolean returnValue = true;

    public ISDialogQueryContext(Wizard wizard, ISFrame frame, ISPanel panel) {
        super(wizard, frame, panel);
    }

    /**
     * @param value false keeps the wizard at the dialog
     */
    public void setReturnValue(boolean value) {
        returnValue = value;
    }

    public boolean getReturnValue() {
        return returnValue;
    }
}
