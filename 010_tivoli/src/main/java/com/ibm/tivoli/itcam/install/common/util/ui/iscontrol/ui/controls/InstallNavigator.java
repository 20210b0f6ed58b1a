/*
 * Control contract for the install navigator: implementations refresh their wizard tree either
 * from a custom dialog or from a wizard bean, with one overload for each.
 */
package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls;

import com.installshield.ui.controls.ISControl;
import com.installshield.wizard.WizardBean;
import com.installshield.wizardx.panels.CustomDialog;

public interface InstallNavigator  extends ISControl {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public void refreshWizardTree(CustomDialog cd) ;
	public void refreshWizardTree(WizardBean wb);
}
