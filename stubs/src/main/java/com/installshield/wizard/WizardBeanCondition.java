// Stand-in for com.installshield.wizard.WizardBeanCondition of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

/**
 * A condition on a wizard bean: the runtime runs the bean only when the condition holds.
 */
public abstract class WizardBeanCondition {

    /**
     * 1: the condition holds when evaluateTrueCondition is true; 0: when it is false.
     */
    private int evaluate = 1;
    private WizardBean wizardBean;

    public WizardBean getWizardBean() {
        return wizardBean;
    }

    public void setWizardBean(WizardBean wizardBean) {
        this.wizardBean = wizardBean;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public boolean evaluate() {
        return evaluateTrueCondition() == (evaluate == 1);
    }

    protected abstract boolean evaluateTrueCondition();
}
