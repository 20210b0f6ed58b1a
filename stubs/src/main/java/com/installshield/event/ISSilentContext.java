// Stand-in for com.installshield.event.ISSilentContext of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.event;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * What the runtime hands a dialog's silent handler when the wizard runs without a user interface.
 */
public class ISSilentContext {

    private final Wizard wizard;

    public ISSilentContext(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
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
}
