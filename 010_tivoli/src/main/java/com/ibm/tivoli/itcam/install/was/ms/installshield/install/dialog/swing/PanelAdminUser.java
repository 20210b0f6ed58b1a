/*
 * Collects and checks the operating system account that the installed server will use, as an
 * InstallShield wizard panel. initializeUI runs first: it refreshes the navigator, then either
 * seeds ITCAM_SYS_USERS with the current Java user name (first visit) or, once MS_ADMIN_HAS_SET is
 * true, refills the user and password controls from stored wizard properties. queryExit copies the
 * controls into the user and password fields and runs validateInputData. On Windows it also runs
 * validateWindowsUser. Only when these checks pass does it store the account under several wizard
 * properties and set MS_ADMIN_HAS_SET. queryEnter sets messageBundle from ITCAM_MSG_BUNDLE, but
 * queryExit replaces it with a fixed bundle name before validating.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateWASInput;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISOptionsContext;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;

import java.awt.Container;
import java.io.File;

public class PanelAdminUser
{ 
	public static final String COPYRIGHT = "OCO Source Materials\n" +
			 "\n" +
			 "Licensed Materials - Property of IBM\n" +
			 "\n" +
			  "5724-C02\n" +
			 "\n" +
			 "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" +
			 "\n" +
			 "US Government Users Restricted Rights - Use, duplication or\n" +
			 "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private static final String FS = File.separator;
		
	private boolean SILENT_INSTALL = false;

	/**
	 * Name of the bundle placed inside the $L(...) expressions that validateInputData resolves for
	 * its error messages; initializeUI, queryEnter and queryExit each assign it.
	 */
	private String messageBundle;
	
	/**
	 * Shared state: queryExit fills user and password from the controls, and validateInputData
	 * checks these fields rather than parameters, so they must be assigned before it is called.
	 */
	private String password = null;
	private String verifyPassword = null;
	private String user= null;
	
	/**
	 * Static, yet recreated on every initializeUI call; queryExit calls it for the Windows check,
	 * so initializeUI must have run on this class first.
	 */
	private static ValidateWASInput validwas=null;
		
	// Internal Use
	public static final String V_MS_ADMIN_HAS_SET_NAME = "MS_ADMIN_HAS_SET";		
	public static final String USER_LIST_CONTROL = "MSSysUser";
	
	/**
	 * Wizard property holding the account name: seeded from user.name on a first visit, restored
	 * on later visits and overwritten with the accepted trimmed user.
	 */
	public static final String V_ITCAM_SYS_USERS_NAME = "ITCAM_SYS_USERS";
	
	/**
	 * Copies of the accepted user and password, written next to the panel's own properties when
	 * queryExit succeeds.
	 */
	public static final String V_WAS_USER = "WAS_USER";
	public static final String V_WAS_USER_PWD = "WAS_USER_PWD";
	


	public void initializeUI(ISDialogContext context)
	{    

		messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
		validwas=new ValidateWASInput();
				
		ISFrame isFrame = context.getISFrame();
		
		// lay out the frame interior without a layout manager
	    SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)isFrame.getFrameInterior();
	    Container c = (Container)panel.getNativeComponent();
		c.setLayout(null);
		
  		// The navigator is hidden and shown again so that the refreshed wizard tree is drawn.
  		if (isFrame != null)
   	    {
    	    ISControl isControl = isFrame.getControl("InstallNavigator");
        	if (isControl != null)
        	{
				InstallNavigator navigator = (InstallNavigator)isControl;
				navigator.refreshWizardTree(context.getWizard().getCurrentBean());
				navigator.setVisible(false);
    	    	navigator.setVisible(true);
        	}
    	}    
    	
    	try
    	{
			boolean isAdminHasSet = ISDBOper.isISPropertyTrue(context.getWizard().getCurrentBean(), V_MS_ADMIN_HAS_SET_NAME);
			if (isAdminHasSet==false)
			{
				// Resolves the JVM user.name, so a first visit proposes the account the installer
				// runs as.
				String cUser = context.resolveString("$J(user.name)");				
				context.getServices().getISDatabase().setVariableValue(V_ITCAM_SYS_USERS_NAME, cUser);			
			}		
			else
			{
				user = ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(), V_ITCAM_SYS_USERS_NAME);			
				// Reads back the password that queryExit stored under Variable_TypedPassword74;
				// only the first password control, MSSysPasswd1, is refilled with it.
				password = ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(), "Variable_TypedPassword74");
				verifyPassword=ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(), "Variable_TypedPassword75");
			
				ISPanel isPanel=context.getISPanel();
				ISTextField istf=(ISTextField)isPanel.getControl(USER_LIST_CONTROL);				
				istf.setText(user);
				ISPasswordControl psCon=(ISPasswordControl)isPanel.getControl("MSSysPasswd1");
				psCon.setText(password);				
			}
		} catch (Exception e)
		{
			// leave the fields as they are
		}		
		
	}    

    
 /**
  * Contributes no entries to a generated options file.
  */
 public void generateOptionsEntries(ISOptionsContext context)
 {
	 	 
 }	
	    
// The queryExit method is invoked before the user leaves the dialog.  Here we
//    validate the contents in the fields and, if they are valid, save the user
//    and password to the wizard properties.
	public void queryExit(ISDialogQueryContext context)
    {
		// Overrides the bundle name set by queryEnter, so messages always come from this fixed
		// bundle.
		messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
		
		ISPanel isPanel=context.getISPanel();
		boolean retval=false;
		if (isPanel!=null)
		{
			ISTextField istf=(ISTextField)isPanel.getControl(USER_LIST_CONTROL);
	    	// Surrounding blanks are dropped from the user before validation and storage; the
	    	// password is kept as typed.
	    	user= istf.getText().trim();		
			
			ISPasswordControl psCon=(ISPasswordControl)isPanel.getControl("MSSysPasswd1");
   	    	password = psCon.getText();			
						
			boolean con1=validateInputData(context);
		
			// On Windows the account must also pass validateWindowsUser with the trimmed name; on
			// other systems the result of validateInputData decides alone.
			if (PlatformUtilities.IS_WINDOWS_OS())
			{
		   	   	if (con1)
		   	    {
		            boolean con2= validwas.validateWindowsUser(
		            		context.getWizard().getCurrentBean(), 
		            		true,    
		            		user);
		  	    
		            retval= con2;
		       }
		       else 
		  	   {
		  		   retval=false;
		  	   }
			}
			else
			{
				retval= con1;
			}				
		
			// Nothing is written unless validation passed. For example, " admin " typed with
			// password "pw" is stored as "admin" under ITCAM_SYS_USERS and WAS_USER, with "pw"
			// under Variable_TypedPassword74 and WAS_USER_PWD.
			if (retval)
			{					
		    	ISDBOper.setISproperty(
		    			context.getWizard().getCurrentBean(),
		    			V_ITCAM_SYS_USERS_NAME,
		    			user);
		    	
		    	ISDBOper.setISproperty(
		    			context.getWizard().getCurrentBean(),
		    			"Variable_TypedPassword74",
		    			password);		    	
		    	
		    	ISDBOper.setISproperty(
		    			context.getWizard().getCurrentBean(),
		    			V_MS_ADMIN_HAS_SET_NAME,
		    			"true");

		    	// also set WAS_USER and WAS_USER_PWD
		    	ISDBOper.setISproperty(
		    			context.getWizard().getCurrentBean(),
		    			V_WAS_USER,
		    			user);
		    	
		    	ISDBOper.setISproperty(
		    			context.getWizard().getCurrentBean(),
		    			V_WAS_USER_PWD,
		    			password);		    	

			}  		    
		    // Reports whether the user may leave the panel; a false result keeps the typed values
		    // unsaved.
		    context.setReturnValue(retval);	    
		}
		else
		{
			context.setReturnValue(false);
		}
    }   
	
	/**
	 * Runs the checks in order and stops at the first failure: empty user (CYNCR8029I), empty
	 * password (CYNCR8028I), a backslash domain user off Windows (no message shown), then OS
	 * authentication (BWMCR8403E).
	 */
	private boolean validateInputData( ISDialogQueryContext context) 
	{
		
		final String METHOD = "validateInputData";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// check whether a user was entered
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Checking that a user was entered");
		
		if (user==null || user.length()==0)
		{
			
		    InstallUtilities.showInfoMsg(
		    			context.resolveString(
		    					"$L("+messageBundle+", CYNCR8029I)"));						    	
			WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "false");
			return false;
		}	
		// check whether a password was entered
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Checking that a password was entered");
		if (password==null || password.length()==0)
		{
		    InstallUtilities.showInfoMsg(context.resolveString("$L("+messageBundle+", CYNCR8028I)"));						    	
			WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "false");
			return false;			
		}		
		
		// Check whehter user entered contains a slash, if yes, that means this is a Domain user
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Checking whether user entered contains a slash");
		// Reset on every call so a domain user entered earlier does not remain flagged;
		// "DOM\admin" on Windows sets it to "true", while on other systems the same input fails
		// here.
		InstallContext.addSetting("domain_user", "false");
		if (user.indexOf("\\")!=-1)
		{
			if (!PlatformUtilities.IS_WINDOWS_OS())
			{
				WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "false");
				return false;
			}
			else
			{
				InstallContext.addSetting("domain_user", "true");
			}
		}	

		// Authenticates the user and password against the operating system; this step runs only
		// after the empty and domain checks have passed.
		if (!AuthenticateUserUtil.validateUser4OS(user, password))
		{
		    InstallUtilities.showInfoMsg(context.resolveString("$L("+messageBundle+", BWMCR8403E)"));						    	
			return false;
		}	
	
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "true");
		return true;	
	}	    

    
	
	   
    /**
     * Reads the bundle name from the ITCAM_MSG_BUNDLE wizard variable when the panel is entered.
     */
    public void queryEnter (ISQueryContext context)
    {
    	messageBundle = context.resolveString("$V{ITCAM_MSG_BUNDLE}");
    	
    }
	   
		
}
