/*
 * Runs the silent post-uninstall summary step. It asks the system utility service whether a logout
 * or a reboot is needed. It then builds the product summary text from /product.xml. When neither a
 * logout nor a reboot is needed, it traces the wizard exit code. The summary message is only
 * passed to the exit trace, and it stays null if any step fails first.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.system.SystemUtilService;

import java.util.Properties;
import java.util.ResourceBundle;

public class PanelPostUninstallSummarySilentImpl {

    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";


    /*
     * Constants
     */

    /**
     * The resource bundles.
     */
    private final ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

    /**
     * Loaded when the object is constructed, so a missing bundle makes construction throw
     * MissingResourceException.
     */
    private final ResourceBundle msgBundle =
      ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

    /**
     * The summary type.
     */
    private int type = 4;

    /**
     * The location of the <code>product.xml</code> file.
     */
    private final String productURL = "/product.xml";

    
    /**
     * The value of the HTML control.
     */

    private static final String HTML_CONTROL_ID = "summary";

    private static int SUCCESS = -1;


    public void silentExecutePostUninstallSummary(ISSilentContext context) {
    	String METHOD = "silentExecutePostUninstallSummary";
    	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
    	String sumMessage = null;
    	SystemUtilService service = null;
    	boolean ret1, ret2;
    	int code;
     try {
        WizardServices services = context.getServices();
        service = (SystemUtilService) services.getService(
                        "systemUtilService");
        // Both flags are read and traced before the summary is built, so they appear in the trace
        // even if building the summary then fails.
        ret1 = service.isLogoutRequired();
        ret2 = service.isRebootRequired();
        
        WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
        				"isLogoutRequired:"+ret1+","+"isRebootRequired:"+ret2);
        ProductService ps = (ProductService) context.getService(
        																						"productService");
        // The summary is requested in "text" form, using the type field as its summary type; only
        // the summary.msg property is kept.
        Properties summary = ps.getProductSummary(productURL, type,
																																     "text");
        sumMessage = summary.getProperty("summary.msg");
        
        // The exit code is read only when neither a logout nor a reboot is pending; it is traced,
        // not changed.
        if(!ret1 && !ret2){
      	 	SilentExitService.getInstance(context);
			 		Wizard wizard = context.getWizard();
			 		code = wizard.getExitCode();
			 		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"wizard.getExitCode()="+code);			 		
     		}
     }catch(Throwable e){
    	  	// Catching Throwable means any failure, such as a failed service lookup or cast, only
    	  	// prints a stack trace, and the method still traces its exit.
    	  	e.printStackTrace();
     }
     WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, sumMessage);
  }
}
