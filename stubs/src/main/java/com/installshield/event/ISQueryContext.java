// Stand-in for com.installshield.event.ISQueryContext of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.event;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * What the runtime hands a handler that decides whether the wizard may enter or leave a dialog.
 */
public class ISQueryContext {

    private final Wizard wizard;
    private boolean returnValue = true;

    public ISQueryContext(Wizard wizard) {
        this.wizard = wizard;
    }

    public Service getService(String name) throws ServiceException {
        return wizard.getServices().getService(name);
    }

    public String resolveString(String text) {
        return wizard.getServices().resolveString(text);
    }

    /**
     * @param value false keeps the wizard where it is
     */
    public void setReturnValue(boolean value) {
        returnValue = value;
    }

    public boolean getReturnValue() {
        return returnValue;
    }
}
