// Stand-in for com.installshield.wizard.WizardBean of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * A step of the wizard. It reaches the wizard's services once the wizard has made it its current
 * bean.
 */
public class WizardBean {

    Wizard wizard;
    private String beanId = "";
    private String optionsFileTemplateValueStr = "";

    public Wizard getWizard() {
        return wizard;
    }

    public WizardServices getServices() {
        return wizard == null ? null : wizard.getServices();
    }

    public Service getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    /**
     * Resolves the $X(...) expressions of the text (see WizardServices.resolveString).
     */
    public String resolveString(String text) {
        return getServices().resolveString(text);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    /**
     * @return the text the response-file template shows for the bean's value
     */
    public String getOptionsFileTemplateValueStr() {
        return optionsFileTemplateValueStr;
    }
}
