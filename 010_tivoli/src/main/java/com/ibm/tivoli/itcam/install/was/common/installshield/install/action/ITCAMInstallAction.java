/*
 * Runs the standard install step after refreshing the install navigator's wizard tree for the
 * current wizard bean; the refresh is skipped when no navigator instance is returned.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.action;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing.InstallNavigatorSwingImpl;
import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.wizard.WizardBeanEvent;

public class ITCAMInstallAction extends InstallAction {

	private InstallNavigator _navigator = null;
	/**
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		_navigator = InstallNavigatorSwingImpl.getInstance();
		if (_navigator != null) {
			_navigator.refreshWizardTree (getWizard().getCurrentBean());
		}
		super.execute(event);
	}



}
