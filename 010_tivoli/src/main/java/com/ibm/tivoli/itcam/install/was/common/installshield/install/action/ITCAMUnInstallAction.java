/*
 * Runs the standard uninstall step after refreshing the install navigator's wizard tree for the
 * current wizard bean.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.action;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing.InstallNavigatorSwingImpl;
import com.installshield.product.wizardbeans.UninstallAction;
import com.installshield.wizard.WizardBeanEvent;

public class ITCAMUnInstallAction extends UninstallAction {
	
  public     static final String COPYRIGHT =
	"OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

	private InstallNavigator _navigator = null;
	
	/**
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		_navigator = InstallNavigatorSwingImpl.getInstance();
		if (_navigator != null) {
			_navigator.refreshWizardTree (getWizard().getCurrentBean());
		}	
		// super.execute runs whether or not a navigator was found, so a missing navigator never
		// blocks the uninstall.
		super.execute(event);
	}



}
