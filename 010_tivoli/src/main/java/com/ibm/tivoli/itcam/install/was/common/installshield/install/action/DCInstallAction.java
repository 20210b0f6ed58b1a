/*
 * Runs the standard install step after two preparations. First it refreshes the install
 * navigator's wizard tree for the current bean. On AIX 6.1 it also deactivates the uninstaller JVM
 * resolution and launcher beans and activates the uninstalllauncheraix61 bean. These product tree
 * edits go through ProductService on /product.xml and happen before super.execute, so the install
 * that follows sees them. Any error during the AIX change is traced, and the install still runs.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.action;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing.InstallNavigatorSwingImpl;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.actions.UninstallerJVMResolution;
import com.installshield.product.actions.UninstallerLauncher;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class DCInstallAction extends InstallAction {
	/**
	 * Set again on each execute from the navigator singleton; it stays null when getInstance
	 * returns null, and the refresh is then skipped.
	 */
	private InstallNavigator _navigator      = null;

	public void execute(WizardBeanEvent event) {
		final String METHOD = "execute";
		_navigator = InstallNavigatorSwingImpl.getInstance();
		if (_navigator != null) {
			_navigator.refreshWizardTree (getWizard().getCurrentBean());
		}
		String osName = System.getProperty("os.name", "unknown"); //$NON-NLS-1$ //$NON-NLS-2$
		String osVersion = System.getProperty("os.version", "unknown"); //$NON-NLS-1$ //$NON-NLS-2$
		WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "os.name="+osName+"; "+"os.version="+osVersion);//$NON-NLS-1$ //$NON-NLS-2$		
		// Matches on the version prefix: os.name AIX with os.version 6.1 matches, while 7.1 or a
		// Linux host does not.
		if (osName.equals("AIX") && osVersion.startsWith("6.1")) {
			WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "AIX 6.1, copy jvm files first. ");
			// Have to copy jvm first: disable the uninstaller JVM resolution
			// and launcher, then set uninstalllauncheraix61 active.
			try {
				WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Disable UninstallerJVMResolution and UninstallerLauncher to copy jvm.");
			
				ProductService productservice = (ProductService) getService("productService");  
				// If either lookup or cast fails, the exception is caught below before either bean
				// has been deactivated.
				UninstallerJVMResolution jvm = (UninstallerJVMResolution) productservice.getProductTreeProperty("/product.xml","uninstallerJVMResolution");
				UninstallerLauncher launcher = (UninstallerLauncher) productservice.getProductTreeProperty("/product.xml","uninstallerLauncher");
				jvm.setActive(false);
		    	launcher.setActive(false);
				// Failures inside this call are caught and logged by setProductBeanProperty, so
				// they never reach the catch below.
				setProductBeanActive("uninstalllauncheraix61", "true");
				WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Enable action uninstalllauncheraix61.");
			} catch (Exception e) {
				WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD,"Copy jvm for aix 61", e);			}
		}
		// Runs on every path, whether the AIX branch was skipped, completed or failed.
		super.execute(event);
	}
	/**
	 * Sets the active property of the specified product bean to the specified
	 * value.
	 * 
	 * @param productBeanId
	 *            the id of the product bean to set
	 * @param value
	 *            the value
	 */
	private void setProductBeanActive(String productBeanId, String value) {
		final String METHOD = "setProductBeanActive";
		String productBeanPropertyName = "active";
		setProductBeanProperty(productBeanId, productBeanPropertyName, value);

		return;
	}

	/**
	 * All three strings go through resolveString, so ids and values may hold wizard expressions. A
	 * ServiceException is logged both as a warning event and as an ERROR trace, and is not
	 * rethrown.
	 */
	private void setProductBeanProperty(String productBeanId,
			String productBeanPropertyName, String value) {
		final String METHOD = "setProductBeanProperty";
		try {
			ProductService productservice = (ProductService) getService("productService");
			productservice.setRetainedProductBeanProperty(
					"/product.xml",
					resolveString(productBeanId),
					resolveString(productBeanPropertyName),
					resolveString(value)
			);
		} catch (ServiceException se) {
			logEvent(this, "wrn",
					"Unable to set product bean property "
							+ resolveString(productBeanId) + "."
							+ resolveString(productBeanPropertyName) + " "
							+ se
			);
			WASlog.writeTraceException(LogLevel.ERROR, this, METHOD,
					"Unable to set product bean property "
							+ resolveString(productBeanId) + "."
							+ resolveString(productBeanPropertyName), se
			);
		}
		return;
	}

}
