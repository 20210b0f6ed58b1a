// Stand-in for com.installshield.event.ui.ISDialogContext of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * What the runtime hands a dialog's handler: the wizard, the frame and the panel of the dialog.
 */
public class ISDialogContext {

    private final Wizard wizard;
    private final ISFrame frame;
    private final ISPanel panel;

    public ISDialogContext(Wizard wizard, ISFrame frame, ISPanel panel) {
        this.wizard = wizard;
        this.frame = frame;
        this.panel = panel;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public WizardUI getWizardUI() {
        return wizard.getUI();
    }

    public WizardServices getServices() {
        return wizard.getServices();
    }

    public Service getService(String name) throws ServiceException {
        return wizard.getServices().getService(name);
    }

    public String resolveString(String text) {
        return wizard.getServices().resolveString(text);
    }

    public ISFrame getISFrame() {
        return frame;
    }

    public ISPanel getISPanel() {
        return panel;
    }
}
