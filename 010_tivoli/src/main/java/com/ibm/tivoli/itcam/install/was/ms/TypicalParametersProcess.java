package com.ibm.tivoli.itcam.install.was.ms;

import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.installshield.wizard.WizardBean;

/**
 * The parameters of the typical install (port numbers, user names, ...): the wizard variables
 * of the wizard the installer runs in, stored when the wizard starts.
 */
public class TypicalParametersProcess {

    private static final TypicalParametersProcess INSTANCE = new TypicalParametersProcess();

    private WizardBean wizardBean = null;

    private TypicalParametersProcess() {
    }

    public static TypicalParametersProcess getInstance() {
        return INSTANCE;
    }

    /**
     * @param wizardBean a bean of the running wizard
     */
    public void storeTypicalParameters(WizardBean wizardBean) {
        this.wizardBean = wizardBean;
    }

    /**
     * @return the parameter, "" when it is not set, null before storeTypicalParameters
     */
    public String getValue(String name) {
        return wizardBean == null ? null : ISDBOper.getISPropertyValue(wizardBean, name);
    }
}
