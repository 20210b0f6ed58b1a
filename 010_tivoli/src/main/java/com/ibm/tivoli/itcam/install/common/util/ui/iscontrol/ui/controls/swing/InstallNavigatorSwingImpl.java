package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.installshield.wizard.WizardBean;
import com.installshield.wizardx.panels.CustomDialog;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * The navigation list beside the wizard's panels: the steps visited so far, the current one
 * selected. The last one built is the wizard's navigator.
 */
public class InstallNavigatorSwingImpl implements InstallNavigator {

    private static InstallNavigatorSwingImpl instance = null;

    private final DefaultListModel steps = new DefaultListModel();
    private final JList list = new JList(steps);

    public InstallNavigatorSwingImpl() {
        instance = this;
    }

    /**
     * @return the wizard's navigator, or null when the wizard shows none
     */
    public static InstallNavigator getInstance() {
        return instance;
    }

    public void setVisible(boolean visible) {
        list.setVisible(visible);
    }

    public void refreshWizardTree(CustomDialog cd) {
        refreshWizardTree((WizardBean) cd);
    }

    /**
     * Selects the bean's step, adding it when it was not visited yet.
     */
    public void refreshWizardTree(WizardBean wb) {
        String id = wb.getBeanId();
        if (!steps.contains(id)) {
            steps.addElement(id);
        }
        list.setSelectedValue(id, true);
    }
}
