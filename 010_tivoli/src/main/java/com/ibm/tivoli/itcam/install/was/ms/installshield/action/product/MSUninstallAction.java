package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing.InstallNavigatorSwingImpl;
import com.installshield.product.wizardbeans.UninstallAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Product action that overrides the default InstallShield UninstallAction
 * in order to refresh the wizard tree before running the uninstall.
 */
public class MSUninstallAction extends UninstallAction
{
    public static final String COPYRIGHT =
        "OCO Source Materials\n\n" + 
        "Licensed Materials - Property of Example Corp\n\n" +
        "5724-C02\n\n" +
        "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

   private InstallNavigator _navigator = null;

    /**
     * Executes this action to refresh the wizard tree.
     */
    public void execute(WizardBeanEvent event)
    {
       // getInstance may return null. The tree refresh is then skipped and the uninstall still
       // runs.
       _navigator = InstallNavigatorSwingImpl.getInstance();

       if (_navigator != null) {
          _navigator
                .refreshWizardTree(getWizard().getCurrentBean());
       }
       // Runs after the refresh so the wizard tree reflects the current bean before the default
       // uninstall starts.
       super.execute(event);
    }
}
