/*
 * Resolves and checks the product's install location during a silent install. On success it points
 * the JVM temp directory and, on Windows, the product tree at that location. The location comes
 * from the product bean's absoluteInstallLocation via ProductService, and the silent context
 * resolves any variables in it. The directory is created when the createDirectoryResponse wizard
 * value is "yes". The path then passes a general destination check and, depending on
 * IS_SELECTED_INSTALLATION_TYPE, a typical or custom check; a failure at either stage reports a -P
 * installLocation option and exits with "ERROR". A ServiceException is logged, and the remaining
 * steps are skipped.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.WindowsUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.common.validate.DestinationValidator;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.CustomDestinationValidator;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.TypicalDestinationValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISSilentContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LogUtils;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * This class provides methods to support the PanelDestination function.
 */
public class PanelDestinationSilentImpl {
	public static final String COPYRIGHT =
		"OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Product bean path used both to read the location and to write installLocation back.
	 */
	private static final String productURL =
		"/product.xml";
	private static final String CREATE_DIR =
		"createDirectoryResponse";

	private static final String YES_RESPONSE =
		"yes";
		
	private static final String INSTALL_LOCATION =
		"installLocation";	
		
	public void silentExecuteDestination(ISSilentContext context) {

		final String METHOD = "silentExecuteAdminUser";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		try {
			String productInstallLocation = "";
			ProductService pservice = (ProductService) context.getService("productService");
			productInstallLocation = (String) pservice.getProductBeanProperty(productURL,null,"absoluteInstallLocation");
			
			FileService fileService =
				(FileService) context.getService("fileService");
			String resolvedDestination = "";
			// A null location leaves resolvedDestination empty, which the next test treats as
			// nothing to do: no validation, directory creation or temp-dir change takes place.
			if (productInstallLocation != null) {
				resolvedDestination =
					context.resolveString(productInstallLocation);
			}

			//Determine whether to create this location or not
			boolean dirExists = false;
			// The trim test already excludes both an empty value and one made only of spaces.
			if (resolvedDestination.trim().length() > 0
				&& !resolvedDestination.equals("")) {
				dirExists = fileService.fileExists(resolvedDestination);

				//Create the missing directory if the response says so
				if (!dirExists
					&& context.getServices().getValue(CREATE_DIR) != null) {
					String response =
						(String) context.getWizard().getServices() //If user selected yes to create directory
							.getValue(CREATE_DIR);
					if (response.equals(YES_RESPONSE))
						fileService.createDirectory(
							resolvedDestination); //then create the directory
				}
				
				// This check runs whether or not a directory was created, so a still-missing path
				// is left for the validator to judge.
				boolean res = DestinationValidator.validateDestination(resolvedDestination, true);
				if (false == res) {
					SilentExitService srv = SilentExitService.getInstance(context);
					srv.setErrorMessage("Validation of install destination is failed!");
					String[] options = {"-P " + INSTALL_LOCATION + "=" + resolvedDestination};
					srv.setOperatorResponse(options);				
					srv.silentExit("ERROR");
				}				
				
				
				WizardBean currentBean = context.getWizard()
						.getCurrentBean();
				String installType = ISDBOper.getISPropertyValue(currentBean,
								"IS_SELECTED_INSTALLATION_TYPE");
				
				// With a null install type or any type other than typical or custom, res keeps the
				// result of the general check above.
				if (installType != null
						&& installType
								.equalsIgnoreCase("typical")) {										
					res = TypicalDestinationValidator.validateDestination(resolvedDestination, true);					
				} else if (installType != null && installType.equalsIgnoreCase("custom")) {
					res = CustomDestinationValidator.validateDestination(
							resolvedDestination, true);
				}

				if (!res) {
					SilentExitService srv = SilentExitService
							.getInstance(context);
					srv.setErrorMessage("Validation of install destination is failed!");
					String[] options = { "-P " + INSTALL_LOCATION + "="
							+ resolvedDestination };
					srv.setOperatorResponse(options);
					srv.silentExit("ERROR");
				}

				if (res) {
					// Later reads of the java.io.tmpdir system property in this JVM return the
					// install location.
					System.setProperty("java.io.tmpdir", resolvedDestination);
					
					WASlog.writeTrace(LogLevel.INFO, this, METHOD,
							"java.io.tmpdir is changed to: "
									+ resolvedDestination);

					// On Windows, set the install location to "M:\" first, then to the real path
					if (PlatformUtilities.IS_WINDOWS_OS()) {
						updateProductTree((ProductService) context
								.getService("productService"), "M:\\");
						// The real path from WindowsUtil overwrites the "M:\" value written just
						// before, so the product tree ends up with the real path.
						String path = WindowsUtil
								.getRealPathOnWindows(resolvedDestination); 
						 
						updateProductTree((ProductService) context
								.getService("productService"), path);
					}
				}
			}
		} catch (ServiceException e) {
			// Any ServiceException inside the try skips the remaining steps.
			LogUtils.getLog().logEvent(this, "err", e);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Writes installLocation on the product bean at productURL. A ServiceException is logged and
	 * not rethrown, so the caller always continues to its next step.
	 */
	private void updateProductTree(ProductService service, String destination) {
		try {
			service.setProductBeanProperty(productURL, null,
					INSTALL_LOCATION, destination);
		} catch (ServiceException e) {
			LogUtils.getLog().logEvent(this, "err", e);
		}
	}
}
