/*
 * Checks that the wizard's resolved install location can take a new install. On Unix it first
 * gives the owner full permissions on an existing install directory, then looks for the uninstall
 * subdirectory chosen through setTmtp_uninstdir. A hit under the default name is recorded in a
 * static list shared by every instance, so later evaluations of the same path keep failing. Each
 * rejection for an existing directory sets the message panel text from the install message bundle
 * before returning false.
 */
package com.ibm.tivoli.itcam.install.common.installshield.condition;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;

import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

public class CheckDestinationDirWizCondition 
  extends WizardBeanCondition
  {
  public static final String COPYRIGHT = "" + "OCO Source Materials\n\n" + 
    "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n" + 
    "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" + 
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
  private static final String TMTP53_UNINSTDIR = "/_uninst53";
  private static final String TMTP5301_UNINSTDIR = "/_uninst5301";
  /**
   * Each name starts with a slash and is appended directly to the install path. For example,
   * "/opt/app" with the default gives "/opt/app/_uninst".
   */
  private static final String CAM60_UNINSTDIR = "/_uninst";
  
  
  /**
   * Holds trimmed install paths rejected for an existing default uninstall directory. It is
   * static, so all instances in the JVM add to and read the same list, and nothing here removes
   * entries.
   */
  protected static Vector bad = new Vector();
  /**
   * Selects which uninstall subdirectory to look for. It starts at the name whose presence both
   * rejects the path and records it in the bad list.
   */
  private String tmtp_uninstdir = CAM60_UNINSTDIR;
  
  public boolean evaluateTrueCondition() {
	String METHOD = "public boolean evaluateTrueCondition()";
	TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
	ResourceBundle tws_InstallBundle = ResourceBundle.getBundle( "com.ibm.tivoli.transperf.install.InstallMessages" );
	try {
		String installDir = null;
		String uninstDir = null;
		WizardServices services = getWizardBean().getWizard().getServices();
		ProductService service = (ProductService)services.getService("productService");
    	// A ServiceException anywhere in this block ends the check with false, and no message
    	// panel text is set in that case.
    	installDir = 
    		getWizardBean().getServices().resolveString(
            	"$P(absoluteInstallLocation)");
    	TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "install dir = " + installDir);

    	
    	// set user directory's perms for unixes
    	if (PlatformUtilities.IS_UNIX_OS()) {
    		File dir = new File(installDir);
    		// The owner needs read, write and execute. The && stops at the first call that fails,
    		// so later permissions are not attempted. These calls return false for a directory
    		// that does not exist, so they are only made when the install directory exists.
    		if (dir.exists() && !(dir.setReadable(true, true) && dir.setWritable(true, true)
    				&& dir.setExecutable(true, true))) {
    			TMTPlog.writeTrace(LogLevel.INFO, this, 
            	"execute", "could not set perms on destination dir");
				return false;
    		}
    	}
    	
    	// Build the uninstall dir path
    	uninstDir = installDir + tmtp_uninstdir;
    	TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "uninstall dir = " + uninstDir);
    	File f = new File (uninstDir);
    	// see if uninstall dir exists
    	f = new File (uninstDir); 
    	if (f.exists()){
    		// The name comparison ignores case, and only the default and "/_uninst5301" names lead
    		// to rejection here. Only the default name records the path in the bad list, so a
    		// "/_uninst5301" hit is found again on each evaluation rather than remembered.
    		if (tmtp_uninstdir.equalsIgnoreCase(CAM60_UNINSTDIR)){
    			TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, tmtp_uninstdir + 
    					" in destination directory exists already: " + installDir + " Delete this directory or install to another directory");
            	MessagePanel.setRemoteText(tws_InstallBundle.getString( "existingInstall" ));
            	bad.add(installDir.trim());
            	return false;
    		}else if (tmtp_uninstdir.equalsIgnoreCase(TMTP5301_UNINSTDIR)){
    			TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, tmtp_uninstdir + 
	    				" in destination directory exists already: " + installDir + " Delete this directory before reinstalling.");
	    		MessagePanel.setRemoteText(tws_InstallBundle.getString("BWMCR8349E"));
	    		return false;
    		}
    	}
    	
    	// Fails when an earlier evaluation recorded this install path, even if its uninstall
    	// directory has since been deleted. Only install paths are ever added, so the uninstDir
    	// test matches only when an earlier install path equals this uninstall path.
    	if(bad.indexOf(installDir.trim()) >=0 
    			|| bad.indexOf(uninstDir.trim()) >=0) {
    		TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, "Directory previously marked bad");
            TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "check for "
                               + installDir.trim() + " and " + uninstDir.trim() + " in " + bad.toString());
            return false;
        }
	}catch(ServiceException se) {
		TMTPlog.writeTrace(LogLevel.INFO, this, 
            	"execute", "exception while resetting installDir");
		return false;
	}
    TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Check Destination Directory: return true");
	return true;
  }
	
/**
 * Set this before evaluation to change the directory checked. The value is appended unchanged, so
 * it needs its leading slash.
 */
public void setTmtp_uninstdir(String uninstdir){
	tmtp_uninstdir = uninstdir;
}

public String getTmtp_uninstdir(){
	return tmtp_uninstdir;
}

  public String defaultName() 
  {
    return "Check Destination Directory Wizard Condition";
  }
  public String describe() 
  {
    String msg = "This checks destination directory";
    return msg;
  }

}
