/*
 * Passes only when the user has marked DB2 or WebSphere for uninstall and the matching NEW_DB or
 * NEW_WAS InstallContext setting is true. It first walks the feature tree of /product.xml from
 * ProductService to find the features with bean ids "dbinstall" and "veinstall" that are both
 * active and active for uninstall. It then pairs those flags with the two settings. A null tree or
 * any exception in either step makes the condition false.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.condition;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.ProductTreeIterator;
import com.installshield.product.ProductTreeIteratorFactory;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanCondition;

/**
 * 1.If DB and VE were not checked to uninstall: false. 2.If there is an
 * embeded DB2 or VE checked to uninstall: true
 */
public class EmbededUninstDB2WASWizCondition extends WizardBeanCondition {

	public static final String COPYRIGHT = "OCO Source Materials\n"
			+ "\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "\n"
			+ "5724-C02\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public EmbededUninstDB2WASWizCondition() {
	}

	public String defaultName() {
		return "EmbededUninstDB2WASWizCondition";
	}

	public String describe() {
		// Value 1 from getEvaluate() gives the enable wording; any other value gives the disable
		// wording.
		if (getEvaluate() == 1) {
			return "Enable uninst embeded DB2 or WAS";
		} else {
			return "Un-enable uninst embeded DB2 or WAS";
		}
	}

	protected boolean evaluateTrueCondition() {

		final String METHOD = "evaluateTrueCondition";
		boolean ret = true;
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		boolean embededDB2Installed = false;
		boolean userChooseToUninstDB = false;
		boolean embededWASInstalled = false;
		boolean userChooseToUninstVE = false;
		boolean DB2Available = false;
		boolean WASAvailable = false;
		ProductTree tree = null;
		String beanId = null;

		getWizardBean().getServices().resolveString("$P(veInstall.active)");
		getWizardBean().getServices().resolveString(
				"$P(veInstall.activeForUninstall)");

		try {

			ProductService ps = (ProductService) getWizardBean().getServices()
					.getService("productService");

			// Requests the active, visible and activeForUninstall properties, the ones the loop
			// below reads through isActive and isActiveForUninstall.
			tree = ps.getSoftwareObjectTree("/product.xml",
					new String[] { "active", "visible", "activeForUninstall" });

			if (tree == null) {
				WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
						"Product tree is null!");
				return false;
			}
			ProductTreeIterator iter = ProductTreeIteratorFactory
					.createFeatureIterator(tree.getRoot());

			// The walk starts at the first feature after begin() and stops at end(). Bean ids are
			// compared ignoring case, and a flag once set stays true even if a later feature with
			// the same id is not selected.
			ProductBean cur = iter.getNext(iter.begin());
			while (cur != iter.end()) {
				// FeatureIterator only returns ProductFeature
				ProductFeature feature = (ProductFeature) cur;
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "feature="
						+ feature.getName());
				beanId = feature.getBeanId();
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "beanId="
						+ beanId);
				if ((beanId != null)
						&& beanId.equalsIgnoreCase("veinstall")
						&& feature.isActive() && feature.isActiveForUninstall())
					userChooseToUninstVE = true;
				if ((beanId != null)
						&& beanId.equalsIgnoreCase("dbinstall")
						&& feature.isActive() && feature.isActiveForUninstall())
					userChooseToUninstDB = true;

				cur = iter.getNext(cur);
			}
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.DEBUG_MAX, this, METHOD, "", e);
			return false;
		}
		try {
			// Both settings are read as booleans; if either lookup throws, the condition is false.
			embededDB2Installed = InstallContext.getSetting("NEW_DB");
			embededWASInstalled = InstallContext.getSetting("NEW_WAS");
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.DEBUG_MAX, this, METHOD, "", e);
			return false;
		}

		// Example: VE selected for uninstall with NEW_WAS true and DB not selected gives
		// WASAvailable true, DB2Available false and ret true. If NEW_WAS is also false, both flags
		// are false and ret becomes false.
		if (userChooseToUninstDB && embededDB2Installed)
			DB2Available = true;
		else
			DB2Available = false;

		if (userChooseToUninstVE && embededWASInstalled)
			WASAvailable = true;
		else
			WASAvailable = false;

		if (!WASAvailable && !DB2Available)
			ret = false;

		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD, "ret=" + ret);
		return ret;
	}

	public static void main(String[] args) {
	}
}
