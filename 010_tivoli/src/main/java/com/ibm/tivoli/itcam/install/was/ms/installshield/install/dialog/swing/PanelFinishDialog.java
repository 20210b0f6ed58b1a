/*
 * Runs the post-install action hooks when the finish dialog opens and ends the wizard with code -1
 * if they report failure. It then fills the panel's HTML control in one of three ways: the outcome
 * of writing the response file, the error messages listed in the CYNMSG_ID_LIST setting, or a
 * success summary with start instructions built by getSummaryMessage. In the response-file and
 * error cases, both launch checkboxes are hidden and cleared. When the dialog is left,
 * queryExitFinishDialog writes the chosen LAUNCH_MS and LAUNCH_VE values into a saved response
 * file.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.actionhook.ActionExecutor;
import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.was.common.ActionHelper;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;

import java.awt.Container;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class PanelFinishDialog
{ 
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Sample Vendor\n\n5724-C02\n\n(C) Copyright Sample Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
  /**
   * rBundle and messageBundle name the same bundle. rBundle is read directly with getString, which
   * throws for an unknown key. messageBundle is spliced into "$L(bundle, key)" expressions that
   * context.resolveString expands.
   */
  ResourceBundle rBundle=ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages"); 
  String messageBundle="com.ibm.tivoli.transperf.install.CynMessages";  
  
  /**
   * Used to build file paths, such as "<installLocation>/logs" and
   * "<installLocation>/bin/am-start.sh".
   */
  private static String FS = File.separator;
  //platform line separator
  private static final String LS =System.getProperty("line.separator");
  
/** Initializes the Dialog's graphical components.  On entry, the context object will
 * contain a valid InstallContext.
 * @param context Provides an interface to the execution context of this dialog. */  
  public void initializeUI(ISDialogContext context)
  {
	  final String METHOD="initializeUI()"; 
   	  boolean canContinue = true;
   	  // The hooks registered to run after INSTALL are executed before any panel setup, and a false
   	  // result exits the wizard immediately with -1.
   	  canContinue = new ActionExecutor().execAfter("INSTALL", new ActionHelper(context));
   	  if (!canContinue) context.getWizard().exit(-1);
   	  ISFrame isFrame=context.getISFrame();
	  SwingFrameInteriorPanel panel= (SwingFrameInteriorPanel)(isFrame.getFrameInterior());
	  Container c = (Container)panel.getNativeComponent();
	  // With a null layout, Swing places the child components only by the bounds already set on
	  // them.
	  c.setLayout(null);
   	  if (isFrame != null)
   	  {
   	    ISControl isControl =isFrame.getControl("InstallNavigator");
   	    if (isControl != null)
   	    {
   	      InstallNavigator navigator=(InstallNavigator)isControl;
   	      // Rebuilds the navigator tree from the current wizard bean so that it reflects this
   	      // panel.
   	      navigator.refreshWizardTree(context.getWizard().getCurrentBean());
   	    } 
   	    else 
   	    {
   	      System.out.println("isControl is null");
   	    }
   	  } else {
   	    System.out.println("isFrame is null");
   	  }
   	  
   	// When NEED_INSTALL_MS is the string "false", only the response file result is shown; any
   	// other value takes the install-result path below.
   	if (MSInstallConstants.NEED_INSTALL_MS.equals("false"))
    {
   	  ISHtmlControl htmlControl=context.getISPanel().getISHtmlControl("ISHtmlControlDef5");
   	  //HTML content
   	  htmlControl.setContentType(2);
   	  if(MSInstallConstants.RESPONSE_CREATE_SUCCESSFUL.equals("true")) 
   	  {
       WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Response file is created successfully!");
       // The message is followed by two line breaks and then the response file name, indented by
       // six non-breaking spaces.
       htmlControl.setText(rBundle.getString("RESPONSEFILE_CREATE_SUCCESSFULLY")+"<br><br>"+
           		"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
           		ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(),"REPONSE_FILE_NAME"));
   	  } 
   	  else 
   	  {
   		WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "Response file is created failed!");
   		htmlControl.setText(rBundle.getString("RESPONSEFILE_CREATE_FAILED")+"<br><br>"+
   		     			     "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
   		     				ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(),"REPONSE_FILE_NAME"));
   		// When the response file failed, both launch checkboxes are hidden and deselected so that
   		// neither option can be chosen.
   		ISCheckBox checkBox1 = context.getISPanel().getCheckBoxControl("ISCheckBoxDef1");
		ISCheckBox checkBox2 = context.getISPanel().getCheckBoxControl("ISCheckBoxDef2");
		checkBox1.setVisible(false);
		checkBox2.setVisible(false);
		checkBox1.setSelected(false);
		checkBox2.setSelected(false);
   	  }
    }
   	else
    {
   	// html collects the whole panel text for the two install-result paths and is written to the
   	// control at the end.
   	String cynmsg_id_list=null;
   	String html="";

    try
    {
	  //if cyn_msg != false,it means that there something wrong happened during installing process
	  cynmsg_id_list = InstallContext.getSettingValue(MSInstallConstants.CYNMSG_ID_LIST);
      WASlog.writeTrace(LogLevel.DEBUG_MID, this,
                         METHOD, "cynmsg_id_list:"+ cynmsg_id_list);
    }
    catch(Exception e1) {
       WASlog.writeTraceException(LogLevel.ERROR, 
                                  this, METHOD, 
                                  "cynmsg_id_list:"+ cynmsg_id_list, 
                                  e1);
    }
    // The value "false" (in any case, with spaces trimmed) means no errors. For example,
    // "CYNCR9114E, KEY2" yields "<br><br>" plus the formatted CYNCR9114E text, then "<br><br>"
    // plus the text for KEY2. Tokens are trimmed, so spaces after commas are allowed.
    if (cynmsg_id_list!=null&&!cynmsg_id_list.trim().equalsIgnoreCase("false")) //$NON-NLS-1$
   	{
        WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, 
        		           "cynmsg_id_list:"+cynmsg_id_list);
    	StringTokenizer st=new StringTokenizer(cynmsg_id_list,",");
    	
    	while(st.hasMoreTokens())
    	{   
    		html+="<br><br>";
    		String id=st.nextToken().trim();
    		if(id.equals("CYNCR9114E"))
    		{
    			// CYNCR9114E is the only ID given an argument here: its {0} becomes the install
    			// location plus "/logs", for example "/opt/ms/logs".
    			String installLocation=context.resolveString("$P(absoluteInstallLocation)");
    			MessageFormat format=new MessageFormat(FixMessageFormat.fixPattern(
    					                               rBundle.getString("CYNCR9114E")));
    			String msg=format.format(new String[]{installLocation+FS+"logs"});
    			html+=msg;
    		}
    		else
    		{
    			html+=rBundle.getString(id);
    		}   			
    		// This trace looks the key up again, so for CYNCR9114E it logs the raw pattern rather
    		// than the formatted text.
    		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, 
    				           "sumMessage add:"+rBundle.getString(id));
    	}
        
   	  // On the error path, both launch checkboxes are hidden and cleared, just as when the
   	  // response file fails.
   	  ISCheckBox checkBox1 = context.getISPanel().getCheckBoxControl("ISCheckBoxDef1");
   	  ISCheckBox checkBox2 = context.getISPanel().getCheckBoxControl("ISCheckBoxDef2");
   	  checkBox1.setVisible(false);
   	  checkBox2.setVisible(false);
 	  checkBox1.setSelected(false);
 	  checkBox2.setSelected(false);
    }
   	else
    {
   	// getSummaryMessage returns "" on any failure, so the bold relaunch notice is still shown on
   	// its own.
   	html=this.getSummaryMessage(context)+"<br> <br> <B>"+
            context.resolveString("$L(" + messageBundle + ", INSTALLATION_FINISHED_RELAUNCH)") + "</B>";  
    try{
    // Only a custom install without VE (the veInstall setting is false) forces LAUNCH_VE to false
    // and greys out and clears its checkbox. Any exception here, such as a null installation type,
    // is logged and leaves the checkbox unchanged.
    String installType=ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(), "IS_SELECTED_INSTALLATION_TYPE");
    if(installType.equalsIgnoreCase("custom"))
    {
        boolean veAction=InstallContext.getSetting("veInstall");
        WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "veAction: "+veAction);
        if(!veAction)
        {
       	  //set LAUNCH_VE as false
          ISDBOper.setISproperty(context.getWizard().getCurrentBean(), "LAUNCH_VE", false);
       	  ISCheckBox checkBox = context.getISPanel().getCheckBoxControl("ISCheckBoxDef2");
       	  WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "checkBox: "+checkBox.getText());
       	  if (checkBox != null)
       	  {
       	    checkBox.setEnabled(false);
       	    //deselect this choice if it's grey
       	    checkBox.setSelected(false);
       	  }
        }
    }
    }
    catch(Exception e)
    {
        WASlog.writeTraceException(LogLevel.ERROR, this, METHOD, null, e);
    }
    }
    // Both install-result paths end here, writing the collected html into the same control used by
    // the response-file path.
    ISHtmlControl htmlControl=context.getISPanel().getISHtmlControl("ISHtmlControlDef5");
    //HTML content
    htmlControl.setContentType(2);
    htmlControl.setText(html);
    }
   }	

	private String getSummaryMessage(ISDialogContext context) 
	{
		String res = ""; //$NON-NLS-1$
		String url = "";
		String loginUser = "USER";
		String amstart = "am-start.sh";
		try
		{			
			// On Windows the start command text comes from the amStartWindows bundle key.
			// Elsewhere it is the absolute path of bin/am-start.sh under the install location.
			if(PlatformUtilities.IS_WINDOWS_OS()) {
				amstart = context.resolveString("$L(" + messageBundle + ", amStartWindows)");
			}
			else {
				amstart = context.resolveString("$P(absoluteInstallLocation)") + FS + "bin" + FS + "am-start.sh";
			}
			Object[] objs = {amstart};
			String msgID = "MS_HowTo_NoVE";
		    boolean veAction=InstallContext.getSetting("veInstall");
		    String installType=ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(), "IS_SELECTED_INSTALLATION_TYPE");
		    if(veAction || installType.equalsIgnoreCase("typical"))
		    {
		    	url = context.resolveString("http://$V(WAS_HOSTNAME):$V(WAS_APP_PORT)/am/home");
		    	loginUser = InstallContext.getSettingValue("AM_USER");
		    	objs = new Object[] {amstart, url, loginUser};
		    	msgID = "MS_HowTo_VE";
		    }
			MessageFormat form = new MessageFormat(
								FixMessageFormat.fixPattern(
								 context.resolveString("$L(" + messageBundle + ", " + msgID + ")")));			
			res = form.format(objs);
			if("MS_HowTo_VE".equals(msgID)) {
				// close the link after the underlined URL if the message leaves it open
				String tag = "</U>";
				// Only the first "</U>" is checked, and one at index 0 is ignored. For "<a
				// href=u><U>url</U> then" with no "</a>" after it, "</a>" is inserted right after
				// "</U>".
				int pos = res.indexOf(tag);
				if(pos > 0) {
					pos = pos+tag.length();
					String sub = res.substring(pos);
					tag = "</a>";
					if(sub.indexOf(tag) < 0) {
						res = res.substring(0, pos) + tag + res.substring(pos);
					}
				}
				// The default-browser hint is appended only to the VE variant, after any link
				// repair.
				res += "<br>" + context.resolveString("$L(" + messageBundle + ", DEFAULT_BROWSER)");
			}		
		}
		catch(Exception e)
		{ 		
			// Any failure in lookup or formatting yields an empty summary instead of propagating.
			res = "";
		}
	    return res;
	}


/** Called when the finish dialog is left. If a response file was saved, the chosen
 * LAUNCH_MS and LAUNCH_VE values are written into it.
 * @param context Provides an interface to the execution context of this dialog */
    public void queryExitFinishDialog(ISDialogQueryContext context)
    {
    	String METHOD="queryExitFinishDialog";
    	WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
    	//update RspFile with some summary determined fields
    	boolean saveRsp = ISDBOper.isISPropertyTrue(context.getWizard().getCurrentBean(),"REPONSE_FILE_SELECTED");
    	if (!saveRsp)
    	{
    		WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "saveRsp="+saveRsp);
  	    return;
    	}
    	String fileName = ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(),"REPONSE_FILE_NAME");
    	WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "fileName="+fileName);
    	// A null name skips the existence check and goes on to the rewrite, whose exceptions are
    	// caught and logged below.
    	if(fileName != null)
    	{
    	  // is rsp valid?
          File f = new File(fileName);
          // Returning here when the file is missing also skips the LAUNCH_* reset at the end of
          // the method.
          if (!f.exists())
          {
        	//no rsp, return
            return;
          }
    	}
   	    String launch_ms = ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(),"LAUNCH_MS");
	    WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "launch_ms="+launch_ms);	
    	
	    String launch_ve = ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(),"LAUNCH_VE");	
	    WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "launch_ve="+launch_ve);

        try {
	    	FileUtil fu = new FileUtil(fileName);
    		// Values are written in response-file form; for example, launch_ms "true" becomes -V
    		// LAUNCH_MS="true". putFile is called only after both replacements.
    		fu.replaceLine("LAUNCH_MS", "-V LAUNCH_MS=\"" + launch_ms + "\"");
    		fu.replaceLine("LAUNCH_VE", "-V LAUNCH_VE=\"" + launch_ve + "\"");
    	    fu.putFile();
        }catch(Exception e){ 
    	  // ignore the following exception
            WASlog.writeTraceException(LogLevel.INFO, this, METHOD, "", e);
        }	
        // This reset runs after the file is written, so the file keeps the values read above,
        // while the wizard properties become false in response-file-only mode.
        if (MSInstallConstants.NEED_INSTALL_MS.equals("false")) 
        {
  	     ISDBOper.setISproperty(context.getWizard().getCurrentBean(), "LAUNCH_VE", false);  
  	     ISDBOper.setISproperty(context.getWizard().getCurrentBean(), "LAUNCH_MS", false);  
        }
        WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);	
    }
}
