/*
 * Shows a modal Swing dialog that gathers the DB2 administration server user's name, password
 * (typed twice), group and home directory, prefilled from NewDB2InfoAOUnixPanel's static getters.
 * A Yes/No choice decides whether a new user is to be created; itemStateChanged records it in
 * createUser and enables or disables the fields only a new user needs. On OK, an existing user's
 * uid, primary group and home directory are looked up with UnixPasswdGroup, everything is checked
 * by DasUserValidator, and a new user's two passwords must match. Only then is isSet raised and
 * the dialog disposed, so callers read the getters and getIsSet after it closes.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DasUserValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.util.LocalizedStringResolver;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DB2DasInfoJDialog extends JDialog implements ItemListener 
{

   public static final String COPYRIGHT =
    "OCO Source Materials\n\n" +
	"Licensed Materials - Property of Example Corp\n\n" +
	"5724-C02\n\n" +
	"(C) Copyright Example Corp. 2003, 2006  " +
	"All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

  /**
   * Passed to gbu.constrainNW when placing the explanation text area.
   */
  private static final int FIELD_WEIGHT_OF_X = 100;
  private GridBagUtil gbu = new GridBagUtil();
  /**
   * Starts true to match the Yes button, which is selected by default; initialize sets it false
   * through a synthetic event when NIS is enabled.
   */
  private boolean createUser = true; 

  private JPanel    pane = new JPanel();
  private JTextArea jtaExplain = null;

  private JTextField 	c_das_username = null;
  private JPasswordField 	c_das_password = null;
  private JPasswordField 	c_das_vpassword = null;
  /**
   * Never added to the panel and starts empty, so getDasUID returns an empty string; an existing
   * user's uid comes from the passwd lookup in SetDASInfoAction instead.
   */
  private JTextField 	c_das_uid = null;
  private JTextField 	c_das_groupname = null;
  private JTextField 	c_das_home_dir = null;

  private JLabel t_das_username = null;
  private JLabel t_das_password = null;
  private JLabel t_das_vpassword = null;
  private JLabel t_das_groupname = null;
  private JLabel t_das_home_dir = null;
  
  private JLabel 	t_CreateNewUserChoice = null; 
  private JRadioButton rbCreateNewUserYes = null;
  private JRadioButton rbCreateNewUserNo = null;

  // get product name
  private static String prodName = null;

  /**
   * True only after OK passes validation and, for a new user, the password match; Cancel resets it
   * to false.
   */
  private boolean isSet = false;
  /**
   * Used for the dialog title and for the password-mismatch message.
   */
  private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

  /**
   * Because the dialog is modal and initialize calls show(), the constructor returns only after OK
   * or Cancel disposes the dialog, so the caller can read the results right away.
   */
  public DB2DasInfoJDialog(Frame owner, String prodName_passed)
  {
    super(owner, true);   // Creates a modal dialog.
    String title = LocalizedStringResolver.resolve(
  		messageBundle, "DB2DasInfoJDialog_Title");
    setTitle(title);
    prodName = prodName_passed;

    setResizable(false);   // Dialog should not be resizable by user
    setModal(true);   // Dialog should be modal

    initialize();
  }

  /*
   * Creates the GUI class.
   */
  public void initialize()
  {
    // Any exception, such as a missing resource key, is only printed; the dialog may then never
    // appear and isSet stays false.
    try {

      ResourceBundle msgBundle = ResourceBundle
	  .getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

      getContentPane().setLayout(new BorderLayout());

      // button panel 
      JPanel pane = new JPanel();
      JPanel buttonPanel = new JPanel();

	// Set up main panel with GridBagLayout manager.
      pane.setLayout(new GridBagLayout());
      
      // Create the OK Button.
      JButton okButton = new JButton(LocalizedStringResolver.resolve(
					"com.installshield.wizard.i18n.WizardResources",
					 "ok"));
      okButton.addActionListener(new SetDASInfoAction());
      
      // Create the Cancel Button.
      JButton cancelButton = new JButton(LocalizedStringResolver.resolve(
						"com.installshield.wizard.i18n.WizardResources"
						, "cancel"));
      cancelButton.addActionListener(new CancelAction());
      
      // Add Buttons to JPanel.
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
   
      // Prefill the DAS user fields.

	String dasusr = NewDB2InfoAOUnixPanel.getDasusr();
	
	c_das_username = new JTextField(dasusr);

	String dasusrpasswd = NewDB2InfoAOUnixPanel.getDasusrpasswd();
	// Both password fields get the same stored password, so they match until the user edits one.
	c_das_password = new JPasswordField(dasusrpasswd);
	c_das_vpassword = new JPasswordField(dasusrpasswd);

      c_das_uid = new JTextField("");

	String dasgroup = NewDB2InfoAOUnixPanel.getDasgroup();
      c_das_groupname = new JTextField(dasgroup);

      String dashomedir = NewDB2InfoAOUnixPanel.getDashome();
      c_das_home_dir = new JTextField(dashomedir);

      // Set up the whole panel for the DAS User
      int row = 0;

      jtaExplain = new JTextArea(
  	msgBundle.getString("DasUserPanelExplanation")
      	+ "\n");
      pane.add(jtaExplain, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
      jtaExplain.setLineWrap(true);
      jtaExplain.setWrapStyleWord(true);
      // Read-only and transparent, so the explanation reads like a wrapped label.
      jtaExplain.setEditable(false);
      jtaExplain.setOpaque(false);
      
     // Get Create New User Choice info		
		String nisEnabledstr = InstallContext.getSettingValue("PRE_NIS_ENABLED");
		// A missing setting counts as empty, so NIS is taken as enabled only when the value is
		// "true", case ignored.
		if(nisEnabledstr == null) nisEnabledstr="";
		
		boolean nisEnabled = nisEnabledstr.equalsIgnoreCase("true");
		
		
	// With NIS enabled, Yes starts unselected and disabled, leaving only the existing-user choice.
	rbCreateNewUserYes = new JRadioButton(msgBundle.getString("YES"), ! nisEnabled);
	if(nisEnabled) rbCreateNewUserYes.setEnabled(false);
	
      // The group keeps the two buttons mutually exclusive.
      ButtonGroup bGroup = new ButtonGroup();
      bGroup.add(rbCreateNewUserYes);
      rbCreateNewUserNo = new JRadioButton(msgBundle.getString("NO"), nisEnabled);
      bGroup.add(rbCreateNewUserNo);
           
      rbCreateNewUserYes.getAccessibleContext().setAccessibleName(msgBundle.getString("YES"));
      rbCreateNewUserNo.getAccessibleContext().setAccessibleName(msgBundle.getString("NO"));

		row ++;
      t_CreateNewUserChoice = new JLabel(msgBundle.getString("CreateNewUser"),
				  JLabel.LEFT);
      pane.add(t_CreateNewUserChoice, gbu.constrain_Label(row));
      pane.add(rbCreateNewUserYes, gbu.constrain_MiddleField(row));
      pane.add(rbCreateNewUserNo, gbu.constrain_RightButton(row));

      row ++;

      // Listeners are added after the buttons already have their initial selection, so that
      // selection fires no event; this is why initialize later calls itemStateChanged by hand for
      // the No case.
      rbCreateNewUserYes.addItemListener(this);
      rbCreateNewUserNo.addItemListener(this);
      
      // Leaves gap rows: the choice sits on row 1, row becomes 2 and then 5, so the user fields
      // take rows 5 to 9.
      row += 3;

      // DAS user id 
      t_das_username = new JLabel(msgBundle.getString("db2AdminUser"),
				  JLabel.LEFT);
      pane.add(t_das_username, gbu.constrain_label(row));
      // Post-increment keeps the label and field on the same row, then moves on to the next row.
      pane.add(c_das_username, gbu.constrain_field(row++));
      c_das_username.getAccessibleContext().setAccessibleName(msgBundle.getString("db2AdminUser"));
      
      // DAS user password
      t_das_password = new JLabel(msgBundle.getString("Password"),
				  JLabel.LEFT);
      pane.add(t_das_password, gbu.constrain_label(row));
      pane.add(c_das_password, gbu.constrain_field(row++));
      c_das_password.getAccessibleContext().setAccessibleName(msgBundle.getString("Password"));
      
      //DAS user password verification
      t_das_vpassword = new JLabel(msgBundle.getString("verifyPassword"),
				   JLabel.LEFT);
      pane.add(t_das_vpassword, gbu.constrain_label(row));
      pane.add(c_das_vpassword, gbu.constrain_field(row++));
      c_das_vpassword.getAccessibleContext().setAccessibleName(msgBundle.getString("verifyPassword"));
      
      // DAS group
      t_das_groupname = new JLabel(msgBundle.getString("groupname"),
		   JLabel.LEFT);
      pane.add(t_das_groupname, gbu.constrain_label(row));
      pane.add(c_das_groupname, gbu.constrain_field(row++));
      c_das_groupname.getAccessibleContext().setAccessibleName(msgBundle.getString("groupname"));
      
      //DAS home dir
      t_das_home_dir = new JLabel(msgBundle.getString("home_dir"),
		   JLabel.LEFT);
      pane.add(t_das_home_dir, gbu.constrain_label(row));
      pane.add(c_das_home_dir, gbu.constrain_field(row++));
      c_das_home_dir.getAccessibleContext().setAccessibleName(msgBundle.getString("home_dir"));
      

    
      // Apply the "No" state that the initial selection set without an event.
      if(nisEnabled) itemStateChanged(new ItemEvent(rbCreateNewUserNo,
		      ItemEvent.ITEM_STATE_CHANGED, rbCreateNewUserNo, ItemEvent.SELECTED));

      pane.doLayout();
      getContentPane().add(pane, BorderLayout.NORTH);
   
      pack();
      
      // Overrides the packed size with a fixed 530 by 400.
      setSize(530, 400);
      
      // Center the Dialog.
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      // Centers on screen; for example, on a 1280 by 1024 screen, x = (1280-530)/2 = 375 and y =
      // (1024-400)/2 = 312.
      int x = (int) ((d.getWidth() - getWidth()) / 2.0);
      int y = (int) ((d.getHeight() - getHeight()) / 2.0);
      setLocation(x, y);
   
      // Show the Dialog.
      show();
   
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getDasUserName()
  {
    // Text fields are trimmed, but the password getters return exactly what was typed.
    return c_das_username.getText().trim();
  }

  public String getDasPassword()
  {
    // getPassword yields a char array, which is turned into a String here.
    return new String(c_das_password.getPassword());
  }

  public String getDasVPassword()
  {
    return new String(c_das_vpassword.getPassword());
  }

  public String getDasUID()
  {
    return c_das_uid.getText().trim();
  }

  public String getDasGroupName()
  {
    return c_das_groupname.getText().trim();
  }

  public String getDasHomeDir()
  {
    return c_das_home_dir.getText().trim();
  }
  
  public boolean getIsSet()
  {
    return isSet;
  }
  
   /**
    * Acts on which button sent the event, not on whether it was selected or deselected. The
    * user-name field is never disabled because both choices need it.
    */
   public void itemStateChanged(ItemEvent event)
    {
	    Object oSource = event.getSource();
	 
	   //check if the source is radio yes
	    if (oSource == rbCreateNewUserYes ) 
	    {
	    		createUser = true;
		      c_das_password.setEnabled(true);
		      c_das_vpassword.setEnabled(true);
		      c_das_groupname.setEnabled(true);
		      c_das_home_dir.setEnabled(true);

		      t_das_password.setEnabled(true);
		      t_das_vpassword.setEnabled(true);
		      t_das_groupname.setEnabled(true);
		      t_das_home_dir.setEnabled(true);
	    }
	
	   //check if the source is radio no
   	else if(oSource == rbCreateNewUserNo) 
   	{
   		createUser = false;
	      c_das_password.setEnabled(false);
	      c_das_vpassword.setEnabled(false);
	      c_das_groupname.setEnabled(false);
	      c_das_home_dir.setEnabled(false);
	      
	      t_das_password.setEnabled(false);
	      t_das_vpassword.setEnabled(false);
	      t_das_groupname.setEnabled(false);
	      t_das_home_dir.setEnabled(false);
   	}
 } 

  /**
   * Stand-alone launch with a bare Frame as owner; the constructor blocks until the dialog closes.
   */
  public static void main(String argv[])
  {
	  // Initialize parent component.
	  Frame f = new Frame();
	  new DB2DasInfoJDialog(f, "DAS Setting");
  }
  
  /**********************************************************************
   * Action Listeners.
   **********************************************************************/
   // SetDASInfoAction.
   private class SetDASInfoAction implements ActionListener
   {
      public void actionPerformed(ActionEvent ae)
      {
      		// CLASS and METHOD only label the trace entry written when the user lookup fails.
      		String CLASS = DB2DasInfoJDialog.class.getName();
      		String METHOD = "actionPerformed";
      		
      		ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
      		      		
	        String dasUsr = getDasUserName();
	        String daspasswd = getDasPassword();
	        String dasuid = getDasUID();
	        String dasgrp = getDasGroupName();
	        String dashome = getDasHomeDir();	
		     
		     // an existing user's details come from the system
		     if(! createUser)
		       	{
		       		 try {
					// For an existing user, system values replace what the form holds; if a lookup
					// throws, the values not yet replaced keep the form's contents, the failure is
					// traced, and validation still runs.
					dashome = UnixPasswdGroup.getUserHomeDir(dasUsr);
					dasuid = UnixPasswdGroup.getUserUid(dasUsr);
					dasgrp = UnixPasswdGroup.getUserPrimaryGroup(dasUsr);
				} catch (IOException e) {
					WASlog.writeTraceExit(LogLevel.INFO,CLASS,METHOD, "User,Group,Home Dir: " + dasUsr+ 
							dashome+ dasuid+ dasgrp + " does not exist");
				}	 
		       	}

		boolean con1 = false;
		// A false result leaves the dialog open with isSet unchanged.
		boolean con2 = DasUserValidator.validateUser(createUser, 
				              dasUsr, daspasswd, dasuid, dasgrp, dashome, true); 

            if(con2)	 //userid and group are valid so now check the password
            {
		        // Passwords are compared only when creating a user; the fields are read again here
		        // rather than reusing daspasswd.
		        if( createUser && (! getDasPassword().equals(getDasVPassword())))
	                        {
					// Builds a $L(bundle, key) reference that resolveString turns into the
					// localized text; the dialog stays open for correction.
					String errmsg = "$L(" + messageBundle + ", CYNCR8038I)";
					InstallUtilities.showInfoMsg(AbstractComponentObj.resolveString(errmsg));
	                        }
		      else
		       	{
			            	// isSet is set before dispose so the caller, resumed when the modal
			            	// dialog closes, sees true.
			            	isSet = true;
			            	dispose();
	                        }
            }
      }
   }//end of SetDASInfoAction()
   
   
   // CancelAction.
   private class CancelAction implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
            // Cancel always leaves isSet false, whatever was typed.
            isSet = false;
            dispose();
      }
   }//end CancelAction

	/**
	 * @return the createUser
	 */
	public boolean isCreateUser() {
		return createUser;
	}

	/**
	 * @param createUser the createUser to set
	 */
	public void setCreateUser(boolean createUser) {
		// Changes only the flag; the radio buttons and field enablement are not updated.
		this.createUser = createUser;
	}
}
