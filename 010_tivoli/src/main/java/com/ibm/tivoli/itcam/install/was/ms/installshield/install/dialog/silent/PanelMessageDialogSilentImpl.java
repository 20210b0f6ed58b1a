/*
 * Reports a failed silent install through SilentExitService. When MessagePanel holds remote text,
 * the failure is treated as a failed prerequisite check, recorded in the static precheckfailed
 * flag and shown as the explanation. Otherwise a generic Java-exception message is used.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;

public class PanelMessageDialogSilentImpl {

	/**
	 * Static, so it is shared by all instances; it is set to true once remote text is seen and is
	 * not reset in this class.
	 */
	public static boolean precheckfailed = false;


  public void silentExecuteMessageDialog(ISSilentContext context) {
  	String METHOD = "public void silentExecuteMessageDialog()";
  	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
  	String options[];
     SilentExitService srv = SilentExitService.getInstance(context);
  	if (MessagePanel.getRemoteText() != null) {
  		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, MessagePanel.getRemoteText());
  		precheckfailed = true;
      srv.setErrorMessage("Some MS pre-requisite checking failed, Installer quit!");
  	  srv.setExplanation(MessagePanel.getRemoteText());
  	}else
     srv.setErrorMessage("Some MS Java exception occured, Installer quit!");
     // Neither case offers operator options, so the response is set to null before the exit.
     options = null;
     srv.setOperatorResponse(options);
     srv.silentExit("ERROR");
  }



}
