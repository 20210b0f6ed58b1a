package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasImageValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;

import java.io.File;
import java.util.ResourceBundle;

/**
 * This class implements the silent behavior of the WAS image location dialog.
 */
public class PanelWASImageLocationSilentImpl {

	/**
	 * This string holds the copyright.
	 */
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	/**
	 * File.separator;
	 */
	private static final String FS = File.separator;
	private static final String LS = "\n";
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	
    ResourceBundle rBundle = ResourceBundle
            .getBundle("com.ibm.tivoli.transperf.install.CynMessages");
    
    ResourceBundle rTTBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	/**
	 * Validates the WAS install image location from the response file
	 * and stores it, exiting with an error if it is missing or invalid.
	 */ 
		
	public void silentExecuteWASImageLocation(ISSilentContext context) {
		final String METHOD = "silentExecuteWASImageLocation";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this,METHOD);

		String wasImage = ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(),
														"WAS_CDROMDIR");
        
        // Null means WAS_CDROMDIR is absent from the response file. The operator response names -V
        // WAS_CDROMDIR as the option to supply.
        if (null == wasImage){
        	wasImage = ""; //$NON-NLS-1$
			SilentExitService srv = SilentExitService.getInstance(context);
	        srv.setErrorMessage("Lost valid value of WAS 6.1 install image location on current reponse file!"); //$NON-NLS-1$
	        String options[] = {"-V WAS_CDROMDIR"};
	        srv.setOperatorResponse(options);
	        srv.silentExit("ERROR");
        }else if (wasImage.equalsIgnoreCase("was_image")){
        	//the relative value was_image resolves to the WAS directory of the image below the working directory
        	wasImage = new StringBuffer().append(System.getProperty("user.dir")).append(FS).append(wasImage).append(FS).append("WAS").toString();
        }

        boolean res = WasImageValidator.validateWasImage(wasImage, true);
        
        // Only a path that passes validation is written back. A resolved was_image value therefore
        // replaces the relative one in WAS_CDROMDIR.
        if (res == true){
    		ISDBOper.setISproperty(context.getWizard().getCurrentBean(),
				"WAS_CDROMDIR",
				wasImage);
        }else{
			//exit with error
			SilentExitService srv = SilentExitService.getInstance(context);
	        srv.setErrorMessage("Validation of WAS 6.1 Base install image is failed!"); //$NON-NLS-1$
	        // As with a missing value, the operator is pointed at -V WAS_CDROMDIR.
	        String options[] = {"-V WAS_CDROMDIR"};
	        srv.setOperatorResponse(options);
	        srv.silentExit("ERROR");
        }
        
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD);    		
	}

}
