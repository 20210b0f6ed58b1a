/*
 * Validates, in silent mode, the install type read from IS_SELECTED_INSTALLATION_TYPE on the
 * current wizard bean. silentExecuteSelectInstallType applies three checks in order. First, on
 * Unix, a non-root user may not choose typical. Second, the value must be typical or custom,
 * ignoring case and surrounding spaces. Third, typical is refused when the PRE_CAN_TYPICAL_INSTALL
 * setting is not "true". Each failure fills a SilentExitService with a message and the property
 * the operator should set, then calls silentExit with "ERROR".
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Silent-mode validation of the selected install type, which must be
 * "typical" or "custom".
 */

public class PanelSelectInstallTypeSilentImpl {

  public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";



  private SwingComponentRegistry scReg =
    SwingComponentRegistry.getInstance();

  private static final String LS = "\n";
  private static final int FIELD_WEIGHT_OF_X = 100;

  /**
   * Static, so the bean from the latest call is shared by every instance of this class.
   */
  private static WizardBean currentBean = null;
  private GridBagUtil gbu;
  private JPanel pane;

  private JTextArea jtaExplain = null;
  private JTextArea jtaExplainTypical =null;
  private JTextArea jtaExplainCustom = null;
  private JRadioButton jrbTypical = null;
  private JRadioButton jrbCustom = null;

  private Properties featureFilter = null;
  private Properties productFilter = null;


  public void silentExecuteSelectInstallType(ISSilentContext context) {
  		String METHOD = "silentExecuteSelectInstallType";
  		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
			currentBean = context.getWizard().getCurrentBean();
 	    
			boolean isTypical = true;
      String canTypical = "true";
      boolean canTypicalInstall = true;

      String is_setuptype = null;

      try {
      	// A missing setting does not block typical: if the read throws, the default "true" is
      	// kept, and null also counts as allowed. Any other value that is not "true" (case
      	// ignored), such as "false" or "no", forbids typical.
      	canTypical = InstallContext.getSettingValue("PRE_CAN_TYPICAL_INSTALL");
      } catch (Exception e) {
      	e.printStackTrace();
			}

			if(canTypical != null){
      	canTypicalInstall = canTypical.equalsIgnoreCase("true");
      }else{
      	canTypicalInstall = true;
			}

			is_setuptype = ISDBOper.getISPropertyValue(currentBean, "IS_SELECTED_INSTALLATION_TYPE" );

			// On Unix the root flag from InstallContext is checked first. The type comparison
			// trims and ignores case, so " Typical " from a non-root user is also refused.
			// Exceptions here, including one from a null type reaching trim(), are printed, and
			// the method goes on to the next checks.
			if(PlatformUtilities.IS_UNIX_OS()){
			    try{
			        // If a non root user is installing, only the 'custom' installation type installation
			        // is allowed.
			        if (!(InstallContext.getSetting(MSInstallConstants.IS_ROOT)) && 
			            is_setuptype.trim().equalsIgnoreCase("typical")) {
			
			     	 	SilentExitService srv = SilentExitService.getInstance(context);
			    	  srv.setErrorMessage("Validation of install type is failed!");
			    	  srv.setExplanation("For non-root user, installing MS as \"typical\" type is not available.");
				  		String options[] = {"-V IS_SELECTED_INSTALLATION_TYPE="};
				  		srv.setOperatorResponse(options);
				  		srv.silentExit("ERROR");
			        }
			    }catch (Exception e) {
	             e.printStackTrace();
			     }
			}

		     // Accepts only the two known values after trimming and ignoring case, so "CUSTOM"
		     // passes, while "full" or null fails with the generic install-type message.
		     if(is_setuptype!=null && (is_setuptype.trim().equalsIgnoreCase("typical") || 
		     													 is_setuptype.trim().equalsIgnoreCase("custom")) ){
			   	 WASlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD,
																						"Selected Install Type is "+ is_setuptype);
			   }else {
			   	SilentExitService srv = SilentExitService.getInstance(context);
	    	  srv.setErrorMessage("Validation of install type is failed!");
					srv.setExplanation("Selected Install Type is not valid!Install Type should be one of \"custom\" or \"typical\"");
			 		String options[] = {"-V IS_SELECTED_INSTALLATION_TYPE="};
			 		srv.setOperatorResponse(options);
			 		srv.silentExit("ERROR");
			   }

			  // This comparison trims like the check above, so " typical " also sets
			  // isTypical to true.
			  if(is_setuptype.trim().equalsIgnoreCase("typical")){
			  	isTypical = true;
			  }else{
			  	isTypical = false;
			  }
			  
      	// A typical choice is refused only when the pre-check setting forbade it; a custom choice
      	// is never blocked by this check.
      	if(!canTypicalInstall && isTypical){
  		  	WASlog.writeTraceExit(LogLevel.ERROR, this, METHOD,"Cannot continue with Typical install type!");
    			SilentExitService srv = SilentExitService.getInstance(context);
					srv.setErrorMessage("Cannot continue with Typical install type!");
	  			String options[] = {"-V IS_SELECTED_INSTALLATION_TYPE="};
	  			srv.setOperatorResponse(options);
	  			srv.silentExit("ERROR");
      	}


  	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
  }
}
