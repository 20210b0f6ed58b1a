/*
 * Checks the MS settings in silent mode and exits with an error when they fail.
 * silentExecuteMSInfo reads KERNEL_HOST01 from the current wizard bean and requires it for a
 * custom install. It then marks the shared InstallContext as silent and non-console. Last, it
 * passes the bean to ValidateMSInput. On each failure it fills a SilentExitService with a message
 * and the -V options the operator should supply, then calls silentExit with "ERROR".
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateMSInput;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

/**
 * Silent-mode handling of the MS information: checks the kernel host
 * and validates the MS host and port settings.
 */
public class PanelMSInfoSilentImpl{

    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	//Kernel host names
	private String kernalHost01;
	private String kernalHost02;

  /**
   * Set at the start of each silentExecuteMSInfo call to the wizard's current bean; every property
   * read in this class goes through it.
   */
  private WizardBean currentBean;

  public void silentExecuteMSInfo(ISSilentContext context){
      String METHOD = "silentExecuteMSInfo";
      WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

      currentBean = context.getWizard().getCurrentBean();
      //Storing kernel host
      kernalHost01 = ISDBOper.getISPropertyValue(currentBean, "KERNEL_HOST01" );

			//for a custom install, if the kernalHost01 is empty, then we need to exit.
			String installType = ISDBOper.getISPropertyValue(currentBean, "IS_SELECTED_INSTALLATION_TYPE" );
			// Only a custom install is checked, with case ignored, so "CUSTOM" counts; a null host
			// or one that trims to length 0, such as "  ", triggers the exit. Other install types
			// pass with any host value.
			if ("custom".equalsIgnoreCase(installType)) {
				if (kernalHost01 == null || kernalHost01.trim().length() == 0) {
					SilentExitService srv = SilentExitService.getInstance(context);
		  		srv.setErrorMessage("The value of kernal host 01 is null!");
					// The response names the property to set, with an empty value for the operator
					// to fill in.
					String[] options = {"-V KERNEL_HOST01="};
		  		srv.setOperatorResponse(options);
		  		srv.silentExit("ERROR");
				}
			}

			ValidateMSInput validMSInfo = new ValidateMSInput();
      //to tell that we are in silence mode
      try{
          // These are the same two settings PanelPreCheckSilentImpl writes to InstallContext; if
          // storing them throws, the exception is traced and the wizard is asked to exit with code
          // -100.
          InstallContext.addSetting("isSilent","true");
          InstallContext.addSetting("isConsole","false");
      }catch(Exception e){
    		WASlog.writeTraceException(LogLevel.ERROR, this, METHOD, "", e);
    	  context.getWizard().exit(-100);
      }

      // ValidateMSInput is given the whole bean; on failure the response echoes the current value
      // of each of the ten host and port properties, so the operator sees what was rejected.
      if (!validMSInfo.validMSInfo(currentBean)){
	 			SilentExitService srv = SilentExitService.getInstance(context);
	  		srv.setErrorMessage("Validation of MS infomation is failed!");
	  		String options[] = {"-V KERNEL_HOST01=" + ISDBOper.getISPropertyValue(currentBean,"KERNEL_HOST01"),
	  												"-V PORT_ARCHIVE_AGENT1=" + ISDBOper.getISPropertyValue(currentBean,"PORT_ARCHIVE_AGENT1"),
	  												"-V PORT_ARCHIVE_AGENT2=" + ISDBOper.getISPropertyValue(currentBean,"PORT_ARCHIVE_AGENT2"),
	  												"-V PORT_KERNEL_CODEBASE01=" + ISDBOper.getISPropertyValue(currentBean,"PORT_KERNEL_CODEBASE01"),
	  												"-V PORT_KERNEL_RMI01=" + ISDBOper.getISPropertyValue(currentBean,"PORT_KERNEL_RMI01"),
	  												"-V PORT_MESSAGE_DISPATCHER=" + ISDBOper.getISPropertyValue(currentBean,"PORT_MESSAGE_DISPATCHER"),
	  												"-V PORT_PA=" + ISDBOper.getISPropertyValue(currentBean,"PORT_PA"),
	  												"-V PORT_PS=" + ISDBOper.getISPropertyValue(currentBean,"PORT_PS"),
	  												"-V PORT_PS2=" + ISDBOper.getISPropertyValue(currentBean,"PORT_PS2"),
	  												"-V PORT_SAM=" + ISDBOper.getISPropertyValue(currentBean,"PORT_SAM")};
	  		srv.setOperatorResponse(options);
	  		srv.silentExit("ERROR");
      }

      WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

  }
}
