// Stand-in for com.installshield.event.ui.ISDialogFrameContext of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.Wizard;

/**
 * What the runtime hands the handler of a dialog's frame.
 */
public class ISDialogFrameContext extends ISDialogContext {

    public ISDialogFrameContext(Wizard wizard, ISFrame frame) {
        super(wizard, frame, null);
    }
}
