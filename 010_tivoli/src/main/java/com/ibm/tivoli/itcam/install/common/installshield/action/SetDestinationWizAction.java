/*
 * Makes sure the chosen install directory exists, and removes the directory created on an earlier
 * pass when the user has since picked a different one. On Windows it first upper-cases the drive
 * letter and writes the result back to the product's installLocation property. The static
 * lastDirCreated carries state between runs of execute, so going back and changing the destination
 * cleans up after the previous choice. Service and other exceptions are traced at INFO level and
 * swallowed.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class SetDestinationWizAction extends WizardAction {

	public static final String COPYRIGHT="OCO Source Materials\n\n" +
    "Licensed Materials - Property of Example Corp.\n\n" +
    "5724-C02\n\n" +
    "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Corp.\n";
	
	/**
	 * The install directory created on the last pass, if any. If the user changes the install directory,
	 * the one created before is deleted.
	 */
	protected static String lastDirCreated = null;
	
	public void execute(WizardBeanEvent event) {
		final String METHOD = "execute";
		
		try {
			String installDir = null;
			String productURL = "/product.xml";

			ProductService service = (ProductService) getService("productService");
			installDir = resolveString("$P(absoluteInstallLocation)");
			if(PlatformUtilities.IS_WINDOWS_OS()){
				// 58 is ':', so a drive letter precedes it
				int pos = installDir.indexOf(58);
				// A colon at index 1 means a one-letter drive prefix, so c:\apps becomes C:\apps;
				// the value is also stored on the product tree root so later lookups see the
				// corrected case.
				if(pos==1){
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Drive letter is " +installDir.substring(0,1));
				installDir = installDir.substring(0,1).toUpperCase() + installDir.substring(1);
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "New installDir is " + installDir);
				service.setProductBeanProperty(productURL, service.getProductTreeRoot(productURL), "installLocation", installDir);
			}
			}
			TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Install directory: " + installDir);
			File fNewDestDir = new File(installDir);
			
			//remove the last directory created
			if(lastDirCreated != null && !installDir.equals(lastDirCreated))
			{
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "The last time we came through we created a directory: " + lastDirCreated);
				File fLastCreated = new File(lastDirCreated);
				
				//remove a directory we created if it isn't the same as the new directory
				if(fLastCreated.exists()) {
					TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "remove this directory: " + lastDirCreated);

					// File.delete removes only an empty directory, so if anything was written into
					// the earlier directory it stays and only the failure is traced.
					boolean status = fLastCreated.delete();
					
					if(status) {
						TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "removed " + lastDirCreated);
					} else {
						TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Failed to remove " + lastDirCreated);
					}
				}
			}
			
			//create the selected destination directory if it doesn't exist
			if(!fNewDestDir.exists()) {
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "The new directory didn't exist so create it: " + installDir);
				// mkdirs also creates missing parents, but only installDir itself is remembered
				// for later removal.
				fNewDestDir.mkdirs();
				lastDirCreated = installDir;
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Remembering that the last dir we created is now " + lastDirCreated);
			} else {
				// Clearing the field when the directory already existed keeps a pre-existing
				// directory from being deleted on the next pass.
				lastDirCreated = null;
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Remembering that we didn't create a dir the last time through. " + lastDirCreated);
			}
			
		} catch (ServiceException se) {
			// Both handlers only trace, so a failure here leaves the destination unchecked and the
			// wizard continues.
			TMTPlog.writeTraceException(LogLevel.INFO, this, "execute", "exception while resetting installDir", se);
		} catch (Exception e) {
			TMTPlog.writeTraceException(LogLevel.INFO, this, "execute", "exception while resetting installDir", e);
		}
	}
}
