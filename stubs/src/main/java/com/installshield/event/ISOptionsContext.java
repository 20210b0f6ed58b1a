// Stand-in for com.installshield.event.ISOptionsContext of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.event;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * What the runtime hands a handler that writes a dialog's entries of the response-file template.
 */
public class ISOptionsContext {

    private final Wizard wizard;
    private final int valueType;
    private final Vector optionEntries = new Vector();

    /**
     * @param valueType 1 for the template (values shown as placeholders), 2 for a recorded response file
     */
    public ISOptionsContext(Wizard wizard, int valueType) {
        this.wizard = wizard;
        this.valueType = valueType;
    }

    public Service getService(String name) throws ServiceException {
        return wizard.getServices().getService(name);
    }

    public String resolveString(String text) {
        return wizard.getServices().resolveString(text);
    }

    public int getValueType() {
        return valueType;
    }

    /**
     * @return the entries (OptionsTemplateEntry) the handler adds to
     */
    public Vector getOptionEntries() {
        return optionEntries;
    }
}
