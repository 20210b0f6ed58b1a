package com.ibm.tivoli.itcam.install.common.actionhook;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.wizard.service.WizardServices;

/**
 * Gives the action hooks the wizard's variables.
 */
public abstract class AbstractActionHelper {

    protected WizardServices services;

    public AbstractActionHelper(WizardServices services) {
        this.services = services;
    }

    public AbstractActionHelper(ISDialogContext context) {
        this.services = context.getServices();
    }

    /**
     * @return the wizard variable, "" when it is not set
     */
    public abstract String getProperty(String key);

    public abstract void setProperty(String key, String value);
}
