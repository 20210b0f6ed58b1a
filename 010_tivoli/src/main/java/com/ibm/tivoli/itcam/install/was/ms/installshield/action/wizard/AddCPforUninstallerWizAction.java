/*
 * Writes a classpath file into each uninstaller folder found directly under the product's install
 * location. The bean properties additionaljars and uninstallLaunchName are read by execute, so
 * they are set before it runs. If no jar list was set, execute first stores a two-entry default.
 * It then resolves the installLocation property and asks the wizard's file service for the folder
 * list. It calls generateCpFile for each folder whose name starts with "_uninst", and every such
 * folder gets the same file name and contents.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class AddCPforUninstallerWizAction extends WizardAction {
	
    public static final String COPYRIGHT = 
			"OCO Source Materials\n\nLicensed Materials - Property of Example Inc.\n\n5724-C02\n\n(C) Copyright Example Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Inc.\n";
    public static final String FS = System.getProperty("file.separator");
    
	private String[] additionaljars;
    private String uninstallLaunchName="";
    
	public void execute(WizardBeanEvent event) {
		final String METHOD = "execute()";
		
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		
		// A null list means the property was never set, so the default is stored through the
		// setter and later calls see it as the configured value.
		if (additionaljars == null) {
			String[] dcc = {"../jars/itcamfwas.jar", "./uninstall.jar"};
			this.setAdditionaljars(dcc);
		}
        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "set default classpath: " + additionaljars.toString());
		try {
			FileService fs = (FileService) event.getWizard().getServices()
					.getService("fileService");
            // If the property cannot be resolved, no folder is scanned and nothing is written.
            String installLocation = resolveString("$P(installLocation)");
            if (installLocation == null)
                return;
            String[] folderList = fs.getDirectoryList(installLocation, 1);
            String _UNINST = "_uninst";
            if(folderList == null)
                return;		
            WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Folder list: " + folderList.toString());
            for (int i = 0; i < folderList.length; i++) {
                // Only a prefix match counts, so "_uninst2" qualifies but "my_uninst" does not
                // because its index is 3.
                if (folderList[i].indexOf(_UNINST) == 0) {
                        generateCpFile(fs, uninstallLaunchName, installLocation + FS + folderList[i]);
                }            
            }
		} catch (ServiceException se) {
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD, 
					"ServiceException: "
							+ se.getMessage());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, "execute");
	}

	/**
	 * Writes the additional jars into a .cp file named after the uninstall launcher.
	 */
	private void generateCpFile(FileService fs, String uninstallLauncher, String path) throws ServiceException {
		final String METHOD = "generateCpFile(FileService fs, String uninstallLauncher, String path)";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
        // The launcher name must contain a dot, because the text before the first dot becomes the
        // base name. For example, "uninstaller.exe" gives "uninstaller.cp". With the default empty
        // name, indexOf returns -1 and substring throws an unchecked exception that execute does
        // not catch.
        String cpFileName = uninstallLauncher.substring(0,uninstallLauncher.indexOf(".")) + ".cp";
        WASlog.writeTrace(LogLevel.INFO, this, METHOD,"try to create: "+path + FS + cpFileName);
        // The whole additionaljars array becomes the contents of the new file at path plus
        // separator plus cpFileName.
        fs.createAsciiFile(path + FS + cpFileName, additionaljars);
        System.out.println("End to create: "+path + FS + cpFileName+" with context: "+additionaljars.toString());
        WASlog.writeTrace(LogLevel.INFO, this, METHOD,"End to create: "+path + FS + cpFileName +" with context: "+additionaljars.toString());
        
		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public static void main(String[] argv) {
	}

	/**
	 * @return Returns the additionaljars.
	 */
	public String[] getAdditionaljars() {
		return additionaljars;
	}
	/**
	 * @param additionaljars The additionaljars to set.
	 */
	public void setAdditionaljars(String[] additionaljars) {
		this.additionaljars = additionaljars;
	}	/**
	 * @return the uninstallLaunchName
	 */
	public String getUninstallLaunchName() {
		return uninstallLaunchName;
	}
	/**
	 * @param uninstallLaunchName the uninstallLaunchName to set
	 */
	public void setUninstallLaunchName(String uninstallLaunchName) {
		this.uninstallLaunchName = uninstallLaunchName;
	}
}
