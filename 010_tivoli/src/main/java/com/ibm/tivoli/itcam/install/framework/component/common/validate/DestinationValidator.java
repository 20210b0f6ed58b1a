/*
 * Decides whether a directory typed into an installer can be used as the destination, showing a
 * dialog for each rejection only when bShowErrors is set. validateDestination drives the checks in
 * order: it shortens the path and refuses spaces on Windows when short-name creation is disabled,
 * then creates the directory, runs validateDes (blank name, file-name rules, writability, optional
 * emptiness) and sets Unix permissions. After that it refuses directories holding an older
 * uninstall directory, and any path remembered in the static bad list from earlier calls.
 * validateDes leans on the private helpers for the writability probe, the emptiness test and the
 * error dialogs.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.validate;

import com.ibm.tivoli.itcam.install.common.installshield.util.ISProductUtil;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.GlobMessageHelper;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.validate.ValidateUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

/**
 * Offers static checks; the instance validate method is not where the work happens.
 */
public class DestinationValidator extends AbstractValidator {
    /** The copyright. */
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    /** The rBundle. */
	private static final ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
	
    /** FS. */
    private static final String FS = File.separator;
    
    /** The CREATE_DIR string */
    private static final String CREATE_DIR = "createDirectoryResponse";
    
    /** The YES_RESPONSE string */
    private static final String YES_RESPONSE = "yes";
    
    /** The NO_RESPONSE string */
    private static final String NO_RESPONSE = "no";

    /** The product.xml file URL. */
    private final String productURL = "/product.xml";

	/**
	 * Class name passed to every trace call.
	 */
	public static String CLASS_NAME = DestinationValidator.class.getName();
    
    /**
     * Uninstall subdirectory names appended to the destination; they use '/' rather than FS.
     */
    private static final String TMTP53_UNINSTDIR = "/_uninst53";
    private static final String TMTP5301_UNINSTDIR = "/_uninst5301";
    private static final String CAM60_UNINSTDIR = "/_uninst";
    /**
     * Static, so it is shared by every call in the process; each entry is a trimmed path rejected
     * for an existing uninstall directory, and this class never removes entries.
     */
    protected static Vector bad = new Vector();
    /**
     * Never reassigned in this class, so the uninstall directory checked first is always
     * "/_uninst".
     */
    private static String tmtp_uninstdir = CAM60_UNINSTDIR;
    
    /**
     * Always returns false; callers use validateDestination or validateDes instead.
     */
    public boolean validate(Vector vParms, boolean bShowErrors) {
		return false;
	}

	/**
	 * Returns true only if every check passes; each failing check logs, optionally shows a dialog,
	 * and returns false at once.
	 */
	public static boolean validateDestination(String installDir, boolean bShowErrors) {
    	final String METHOD = "validateDestination";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
		ResourceBundle tws_InstallBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
		
		try {		
			String resolvedInstallDir = null;
			String s_uninstdir = null;
        
			WizardServices services = getServices();
			ProductService svc = (ProductService)services.getService("productService");
			
			ISProductUtil prodUtil = new ISProductUtil(getServices());
			// All later checks, the bad-list lookup included, work on the path returned here
			// rather than the one passed in.
			installDir = prodUtil.getShortPath(installDir);
			// With short-name creation disabled, a path such as one under "Program Files" cannot
			// be shortened, so any space is rejected.
			if (PlatformUtilities.IS_WINDOWS_OS() && prodUtil.isShotPathCreationDisable()) {
				if (installDir.indexOf(' ') != -1) {						
		            if (bShowErrors) {		            	
		            	InstallUtilities.showErrorMsg(GlobMessageHelper.getString(rBundle, "BWMCR8635E", new String[]{installDir}));
		            }
		            TMTPlog.writeTrace(LogLevel.DEBUG_MIN, DestinationValidator.class.getName(), "validateDestination", 
		            		"The NTFS shot path creation is disabled in win registry, so the path can not contain spaces e.g. \"C:\\Program Files\\\"");
		            return false;					
				}
			}
			
			resolvedInstallDir = installDir;			
			TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, "install dir = " + resolvedInstallDir);			
			
			File newDir = new File(resolvedInstallDir);
			if (!newDir.exists()) {
				TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, "Destination dir does not exist, make new dir : ", resolvedInstallDir);
				// mkdirs also creates missing parents; when it fails, the user sees the generic
				// "specify a directory" message.
				boolean success = newDir.mkdirs();
				if (!success) {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, "Destination dir does not exist, make new dir failed : ", resolvedInstallDir);
					if (bShowErrors) {
						String bundle = "com.installshield.product.i18n.ProductResources";
						showLocalizedErrorMsg(
							bundle,
							"DestinationPanel.destinationDirectory",
							"DestinationPanel.specifyDirectory" );
					}
					return false;
				}
			}
			
			// Only the value FALSE, in any case, turns off the emptiness check; any other value,
			// an unresolved one included, keeps it on. A directory created just above is empty, so
			// it passes that check.
			String checkEmptyDir = services.resolveString("$V(CHECK_EMPTY_INSTALL_LOCATION)");
			boolean skipCheckEmptyDir = "FALSE".equalsIgnoreCase(checkEmptyDir);
			if (!validateDes(installDir, bShowErrors, !skipCheckEmptyDir))
				return false;
	          
                    
			if (PlatformUtilities.IS_UNIX_OS()){
				ExecCmd chmod = null;
				// On OS/400 permissions are set recursively and group and others get read and
				// execute; other Unix systems only add owner rwx on the top directory.
				if(PlatformUtilities.IS_OS400_OS())
					chmod = new ExecCmd("chmod -R u+rwx,go=rx " + resolvedInstallDir, "chmod u+rwx,go=rx " + resolvedInstallDir);
				else
					chmod = new ExecCmd("chmod u+rwx " + resolvedInstallDir, "chmod u+rwx " + resolvedInstallDir);	
				// A non-zero exit status fails validation without any dialog, even when
				// bShowErrors is set.
				if (chmod.getStatus() != 0) {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, "execute", "could not set perms on destination dir");				
					return false;
				}           
			}
         
        
        
			/* 
			 * Check for existence of _uninst 
			 */ 
			s_uninstdir = resolvedInstallDir + tmtp_uninstdir;
			TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, "uninstall dir = " + s_uninstdir);
			File uninstdir = new File(s_uninstdir);
			/*_uninst exists in the current directory*/
			if (uninstdir.exists()) {
				TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, tmtp_uninstdir + " in destination directory exists already: " + resolvedInstallDir +
								   " Delete CLASS_NAME directory or install to another directory");
				if (bShowErrors) {
					InstallUtilities.showErrorMsg(tws_InstallBundle.getString("existingInstall"));
				}
				// Remembering the path makes later calls with this directory fail at the bad-list
				// check, even after the uninstall directory has been removed.
				bad.add(s_uninstdir.trim());
				return false;
			}
			else {
				TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, "uninstall dir does not exist in the current install dir: " + s_uninstdir);
				uninstdir = new File(resolvedInstallDir);
				if(uninstdir.exists()){
					/*_uninst exists in the root directory*/
					if(resolvedInstallDir.equalsIgnoreCase(CAM60_UNINSTDIR)){
						TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, tmtp_uninstdir + " in destination directory exists already: " + resolvedInstallDir +
						" Delete CLASS_NAME directory or install to another directory");
						if (bShowErrors) {
							InstallUtilities.showErrorMsg(tws_InstallBundle.getString("existingInstall"));
						}
						bad.add(resolvedInstallDir.trim());
						return false;
					}
					else if(new File(resolvedInstallDir + TMTP5301_UNINSTDIR).exists()){
						TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, tmtp_uninstdir + " in destination directory exists already: " + resolvedInstallDir +
						" Delete CLASS_NAME directory before reinstalling.");
						if (bShowErrors) {
							InstallUtilities.showErrorMsg(tws_InstallBundle.getString("BWMCR8349E"));
						}
						return false;
					}
				}
			}                
			/* 
			 * Check whether any of these directories (specified and computed) have been marked bad by previous invocations
			 */
			if ((bad.indexOf(resolvedInstallDir.trim()) >= 0) || (bad.indexOf(s_uninstdir.trim()) >= 0)) {
				TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, CLASS_NAME, METHOD, "Directory previously marked bad");
				TMTPlog.writeTrace(LogLevel.DEBUG_MIN, CLASS_NAME, METHOD, "check for " + resolvedInstallDir.trim() + " and " + s_uninstdir.trim() + " in " + bad.toString());
				return false;
			}
            
			// Rejects a directory that ValidateUtil reports as used by an uninstalled product.
			if (ValidateUtil.isUsedByUninstalledProduct(services, installDir)) {
				TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "Destination directory: "+ installDir + 
						" was used by an uninstalled ITCAM product and operation system never restart since the uninstallation. " +
						"Using this directory may cause file missing when restart operation system.");
	            if (bShowErrors) {
	            	InstallUtilities.showErrorMsg(tws_InstallBundle.getString("BWMCR8638E"));
	            }
	            return false;
			}
          
         
		}catch( ServiceException se){
			TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, "execute", "exception while resetting installDir");
			return false;
		}
	
    	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, CLASS_NAME, METHOD, "Check Destination Directory: return true");
            return true;
	}
	
	/**
	 * Method used to validate a destination.
	 * @param destination - the destination
	 * @param bShowErrors - whether to show errors
	 * @param checkEmptyDir - check whether the directory is empty
	 * @return status
	 */
	public static boolean validateDes (String destination, boolean bShowErrors,  boolean checkEmptyDir) {
		// Name used only in trace calls.
		String p_name = "validateDestination()";
    	try {
			SystemUtilService sysSvc = (SystemUtilService)getService("systemUtilService");
			Properties osProps = sysSvc.getOSProperties();
			osProps.getProperty("os.name");
			/* Ensure user has specified a destination. */
			if ( StringUtils.isWhitespace( destination ) ) {
				if ( bShowErrors ) {
					String bundle = "com.installshield.product.i18n.ProductResources";
					showLocalizedErrorMsg(
						bundle,
						"DestinationPanel.destinationDirectory",
						"DestinationPanel.specifyDirectory" );
				}
				return false;
			}
		} catch (ServiceException se) {
			TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, p_name, "Service Exception: "+se.getMessage() + se);
			TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, CLASS_NAME, p_name);
			return false;
		}
    	
		try {
			FileService fservice = (FileService) getService( "fileService" );

			// validate the destination name
			fservice.validateFileName( destination );
			 
			// enforce the writability of the directory
			if ( !isDirectoryWritable  (fservice, destination )  ) {
				if ( bShowErrors ) {
					showLocalizedErrorMsg(
						"com.installshield.product.i18n.ProductResources",
						"DestinationPanel.destinationDirectory",
						"notWritable",
						new String[] {
							destination
						} );
				}
				return false;
			}
		}
		catch ( ServiceException e ) {
			if ( bShowErrors ) {
				showErrorMsg(
					LocalizedStringResolver.resolve( "com.installshield.product.i18n.ProductResources",
					"DestinationPanel.destinationDirectory" ), e.getMessage()  );
			}
			return false;
		}
	
		// The emptiness test runs last, only after the name and writability checks have passed.
		if(checkEmptyDir && !isDirectoryEmpty(destination)){
			String dirIsNotEmpty = LocalizedStringResolver.resolve( "com.ibm.tivoli.transperf.install.InstallMessages", "BWMCR8182E", new String[]{destination});
	 		if(bShowErrors){
	 			showErrorMsg(LocalizedStringResolver.resolve( "com.installshield.product.i18n.ProductResources",
	 					"DestinationPanel.destinationDirectory" ), 
	 					 dirIsNotEmpty);
	 		}
	 		return false;
		}
	
		// everything is good at this point
		return true;
	}
	
	/**
	 * Checks if the given directory is empty.
	 * 
	 * @param destination the directory to check
	 * @return true if the directory is empty, false else
	 */
	private static boolean isDirectoryEmpty(String destination) {
		// A missing path counts as empty.
		File file = new File(destination);
		if(!file.exists()) {
			return true;
		}
		
		File[] chds = file.listFiles();
		// listFiles returns null for a non-directory or an I/O error, so a plain file at this path
		// is also treated as empty.
		if(chds==null || chds.length==0) {
			return true;
		}
		
		return false;
	}
	

	/**
	 * Any failure while showing the dialog becomes an Error, which escapes the callers'
	 * ServiceException handlers instead of giving a false result.
	 */
	private static void showErrorMsg( String title, String msg ) {
		try {
			InstallUtilities.showErrorMsg( title, msg);
		}
		catch ( Exception e ) {
			throw new Error();
		}
	}
	
	/**
	 * Resolves both title and message from the same bundle by key.
	 */
	private static void showLocalizedErrorMsg(
		String bundle, String titleKey, String msgKey
	) {
		try {
			String title = LocalizedStringResolver.resolve( bundle, titleKey );
			String msg = LocalizedStringResolver.resolve( bundle, msgKey );
			showErrorMsg( title, msg );
		}
		catch ( Exception e ) {
			throw new Error();
		}
	}
	
	/**
	 * Same as above, but the message gets msgArgs substituted, such as the destination path.
	 */
	private static void showLocalizedErrorMsg(
		String bundle, String titleKey, String msgKey, String[] msgArgs
	) {
		try {
			String title = LocalizedStringResolver.resolve( bundle, titleKey );
			String msg = LocalizedStringResolver.resolve( bundle, msgKey, msgArgs );
			showErrorMsg( title, msg );
		}
		catch ( Exception e ) {
			throw new Error();
		}
		
	}

	// Probes writability by creating the missing parent directories and removing them again
	private static boolean isDirectoryWritable( FileService fileService, String dir ) {
		try {
			// An existing directory is judged by the file service alone; nothing is created.
			if ( fileService.fileExists( dir ) ) {
				if ( !fileService.isDirectoryWritable( dir ) )
					throw new IOException( "Directory exists and its read-only" );
				else
					return true;
			}
			Stack stack = new Stack();
			String current = dir;
			// Stops at the first existing ancestor, or when getParent yields null.
			while ( current != null && !fileService.fileExists( current ) ) {
				stack.push( current );
				current = fileService.getParent( current );
			}
			Vector tempDirs = new Vector();
			while ( !stack.isEmpty() ) {
				String temp = (String) stack.pop();
				fileService.createDirectory( temp );
				tempDirs.addElement( temp );
			}
			for ( int i = tempDirs.size() - 1; i >= 0; i-- )
				fileService.deleteDirectory( (String) tempDirs.elementAt( i ) );
			return true;
		}
		catch ( Exception e ) {
			return false;
		}
	}
	
}
