// Stand-in for com.installshield.wizard.Wizard of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

import com.installshield.wizard.service.WizardServices;

/**
 * The running wizard: its user interface (null when it runs silently), its services, the bean it
 * is at and the exit code a bean asked for.
 */
public class Wizard {

    private final WizardUI ui;
    private final WizardServices services;
    private WizardBean currentBean;
    private int exitCode = 0;

    public Wizard(WizardUI ui, WizardServices services) {
        this.ui = ui;
        this.services = services;
    }

    /**
     * @return the user interface, or null in silent mode
     */
    public WizardUI getUI() {
        return ui;
    }

    public WizardServices getServices() {
        return services;
    }

    public WizardBean getCurrentBean() {
        return currentBean;
    }

    /**
     * The runtime calls this before it runs a bean; the bean then belongs to this wizard.
     */
    public void setCurrentBean(WizardBean bean) {
        bean.wizard = this;
        currentBean = bean;
    }

    /**
     * Ends the wizard: the runtime runs no bean after one that called exit with a code other than 0.
     */
    public void exit(int code) {
        exitCode = code;
    }

    public int getExitCode() {
        return exitCode;
    }
}
