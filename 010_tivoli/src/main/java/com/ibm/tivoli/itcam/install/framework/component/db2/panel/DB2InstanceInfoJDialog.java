/*
 * Shows a modal dialog that collects the settings for a DB2 instance on Unix: the instance name,
 * the user, the password entered twice, the group and the home directory. The fields start with
 * the values held by NewDB2InfoAOUnixPanel. A Yes/No choice sets createUser; choosing No disables
 * the group and home fields, and OK then looks up the home, UID and primary group of the named
 * user from the system. OK runs InstUserValidator, then checks that the two passwords match, sets
 * isSet and closes the dialog. Because the constructor shows the modal dialog, it returns only
 * after the dialog closes, so callers read getIsSet and the getters after construction.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.InstUserValidator;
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

/**
 * The dialog is its own ItemListener so that it can react to the two create-user radio buttons.
 */
public class DB2InstanceInfoJDialog extends JDialog implements ItemListener{
	  
    public   static final String COPYRIGHT = 
        "OCO Source Materials\n" +
        "\n" +
        "Licensed Materials - Property of Example Vendor\n" +
        "\n" +
        "5724-C02\n" +
        "\n" +
        "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";	  
	  
	  private static final int FIELD_WEIGHT_OF_X = 100;

	  
	  private GridBagUtil gbu = new GridBagUtil();
	  

	  
	  /**
	   * True means a new user is to be created. It is toggled by itemStateChanged, and the OK
	   * action reads it both to choose the system lookup and as the validator's first argument.
	   */
	  private boolean createUser = true;

	  private JPanel              pane                        = new JPanel();
	  private JTextArea           jtaExplain                  = null;
	  private JTextField          c_inst_InstanceName         = null;	  
	  private JTextField          c_inst_username             = null;
	  private JPasswordField      c_inst_password             = null;
	  private JPasswordField      c_inst_vpassword            = null;
	  private JTextField          c_inst_uid                  = null;
	  private JTextField          c_inst_groupname            = null;
	  private JTextField          c_inst_home_dir             = null;
	  
	  private JLabel              t_inst_InstanceName         = null;	  
	  private JLabel              t_inst_username             = null;
	  private JLabel              t_inst_password             = null;
	  private JLabel              t_inst_vpassword            = null;
	  private JLabel              t_inst_groupname            = null;
	  private JLabel              t_inst_home_dir             = null;
	  private JLabel              t_CreateNewUserChoice       = null;
	  
	  private JRadioButton        rbCreateNewUserYes          = null;
	  private JRadioButton        rbCreateNewUserNo           = null;
	  
      /**
       * This field is static, so each construction overwrites it for every instance of the dialog.
       */
      private static String prodName=null;
      /**
       * Becomes true only when OK passes validation and the two passwords match; Cancel resets it
       * to false.
       */
      private boolean isSet=false;
      private String messageBundle="com.ibm.tivoli.transperf.install.CynMessages";	
	  
	  /**
	   * Builds and shows the dialog in initialize; as the dialog is modal, construction blocks
	   * until OK or Cancel disposes it.
	   */
	  public DB2InstanceInfoJDialog(Frame owner, String name){
		super(owner, true);
	    String title = LocalizedStringResolver.resolve(messageBundle, "DB2InstanceInfoJDialog_Title");
	    setTitle(title);
	    prodName=name;
	    setResizable(false);
	    setModal(true);
		initialize();
	  }

    public void initialize() {

	  try{

		  // Labels come from this bundle, while the title and the mismatch message come from the
		  // messageBundle field.
		  ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	    getContentPane().setLayout(new BorderLayout());
	    JPanel pane=new JPanel();
	    JPanel buttonPanel=new JPanel();
	    
	    pane.setLayout(new GridBagLayout()); 
	    
        JButton okButton = new JButton(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "ok"));
        okButton.addActionListener(new SetDBInstInfoAction());

        JButton cancelButton = new JButton(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "cancel"));
        cancelButton.addActionListener(new CancelAction());
        
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);  
        
	  pane.setLayout(new GridBagLayout());

	  // Both password fields are filled with the same stored password, so an unchanged default
	  // passes the match check on OK.
	  String instName = NewDB2InfoAOUnixPanel.getDb2instname();
	  c_inst_InstanceName = new JTextField(instName);

	  String instUsr = NewDB2InfoAOUnixPanel.getDb2instusr();
	  c_inst_username = new JTextField(instUsr);

	  String instPasswd = NewDB2InfoAOUnixPanel.getDb2instusrpasswd();
	  c_inst_password = new JPasswordField(instPasswd);
	  c_inst_vpassword = new JPasswordField(instPasswd);

	  // The UID field always starts empty, so getdbinsUID returns "" unless the existing-user
	  // lookup on OK replaces the value.
	  c_inst_uid = new JTextField("");

	  String instgroup = NewDB2InfoAOUnixPanel.getDb2instgroup();
      c_inst_groupname = new JTextField(instgroup);
      
      String insthome = NewDB2InfoAOUnixPanel.getDb2insthome();
      c_inst_home_dir = new JTextField(insthome);  
	    
	  // Rows used: the explanation at 0 and the Yes/No choice at 1; row then becomes 2 and jumps
	  // by 3 to 5, so the six fields occupy rows 5 to 10.
	  int row = 0;

	  pane.add(jtaExplain = new JTextArea(new StringBuffer().append(msgBundle.getString("InstanceUserPanelExplanation")).append("\n").toString()), gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
	  jtaExplain.setLineWrap(true);
	  jtaExplain.setWrapStyleWord(true);
	  jtaExplain.setEditable(false);
	  jtaExplain.setOpaque(false);
	  
	  // A missing setting is treated as "" and so as false. When it is "true", No is preselected
	  // and Yes is disabled, so only an existing user can be chosen.
	  String nisEnabledstr = InstallContext.getSettingValue("PRE_NIS_ENABLED");
	  if(nisEnabledstr == null) nisEnabledstr = "";
	  boolean nisEnabled = nisEnabledstr.equalsIgnoreCase("true");
	  rbCreateNewUserYes       = new JRadioButton(msgBundle.getString("YES"), !nisEnabled);
	  if(nisEnabled)  rbCreateNewUserYes.setEnabled(false);
	  
	  ButtonGroup bGroup = new ButtonGroup();
	  bGroup.add(rbCreateNewUserYes);
	  rbCreateNewUserNo        = new JRadioButton(msgBundle.getString("NO"), nisEnabled);
	  bGroup.add(rbCreateNewUserNo);  
	  rbCreateNewUserYes.getAccessibleContext().setAccessibleName(msgBundle.getString("YES"));
	  rbCreateNewUserNo.getAccessibleContext().setAccessibleName(msgBundle.getString("NO"));
	  row++;
	  pane.add(t_CreateNewUserChoice = new JLabel(msgBundle.getString("CreateNewUser"),JLabel.LEFT), gbu.constrain_Label(row));
	  pane.add(rbCreateNewUserYes, gbu.constrain_MiddleField(row));
	  pane.add(rbCreateNewUserNo, gbu.constrain_RightButton(row));
	  row++;
	  // Listeners are attached after the initial selection is made, so building the buttons fires
	  // no item events.
	  rbCreateNewUserYes.addItemListener(this);
	  rbCreateNewUserNo.addItemListener(this);
	  
	  row=row+3;
	  pane.add(t_inst_InstanceName = new JLabel(msgBundle.getString("InstanceName"), JLabel.LEFT), gbu.constrain_label(row));
	  pane.add(c_inst_InstanceName, gbu.constrain_field(row++));
	  c_inst_InstanceName.getAccessibleContext().setAccessibleName(msgBundle.getString("InstanceName"));
	  
	  pane.add(t_inst_username = new JLabel(msgBundle.getString("db2AdminUser"), JLabel.LEFT), gbu.constrain_label(row));
      pane.add(c_inst_username, gbu.constrain_field(row++));
      c_inst_username.getAccessibleContext().setAccessibleName(msgBundle.getString("db2AdminUser"));		  
	  

	  pane.add(t_inst_password = new JLabel(msgBundle.getString("Password"), JLabel.LEFT), gbu.constrain_label(row));
	  pane.add(c_inst_password, gbu.constrain_field(row++));
      c_inst_password.getAccessibleContext().setAccessibleName(msgBundle.getString("Password"));		  
	    
	  pane.add(t_inst_vpassword = new JLabel(msgBundle.getString("verifyPassword"), JLabel.LEFT), gbu.constrain_label(row));
	  pane.add(c_inst_vpassword, gbu.constrain_field(row++));
      c_inst_vpassword.getAccessibleContext().setAccessibleName(msgBundle.getString("verifyPassword"));		  
		  
	  pane.add(t_inst_groupname = new JLabel(msgBundle.getString("groupname"), JLabel.LEFT), gbu.constrain_label(row));
      pane.add(c_inst_groupname, gbu.constrain_field(row++));
      c_inst_groupname.getAccessibleContext().setAccessibleName(msgBundle.getString("groupname"));		  
	  
	  pane.add(t_inst_home_dir = new JLabel(msgBundle.getString("home_dir"), JLabel.LEFT), gbu.constrain_label(row));
      pane.add(c_inst_home_dir, gbu.constrain_field(row++));
      c_inst_home_dir.getAccessibleContext().setAccessibleName(msgBundle.getString("home_dir"));		      	  
	  // No was preselected before any listener existed, so a synthetic selection event is sent to
	  // clear createUser and disable the group and home fields.
	  if(nisEnabled) itemStateChanged(new ItemEvent(rbCreateNewUserNo, ItemEvent.ITEM_STATE_CHANGED, rbCreateNewUserNo, ItemEvent.SELECTED));

	  pane.doLayout();
	  getContentPane().add(pane, BorderLayout.NORTH);
      // The fixed size overrides the packed size. Centering uses the final size; on a 1280x1024
      // screen x=(1280-560)/2=360 and y=(1024-400)/2=312.
      this.pack(); 
	  this.setSize(560, 400);	

	  Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	  int x = (int)((d.getWidth() - this.getWidth())/2);
	  int y = (int)((d.getHeight() - this.getHeight())/2);
	  this.setLocation(x, y);

	  // For a modal dialog this call blocks until dispose is called from one of the button
	  // actions.
	  this.show();	
	  }
	  catch(Exception e){e.printStackTrace();}
    }

    /**
     * The text getters trim surrounding spaces, while the password getters below return the
     * characters exactly as typed.
     */
    public String getdbinsName(){
       return c_inst_InstanceName.getText().trim(); 
    }	
    
	public String getdbinsUserName(){
		 return c_inst_username.getText().trim();
	 }

	 public String getdbinsPassword(){
		 return new String(c_inst_password.getPassword());
	 }
	
	 public String getdbinsVPassword(){
		 return new String(c_inst_vpassword.getPassword());
	 }
	
	 public String getdbinsUID(){
		 return c_inst_uid.getText().trim();
	 }	

	 public String getdbinsGroupName(){
		 return c_inst_groupname.getText().trim(); 
	 }

	 public String getdbinsHomeDir(){
		 return c_inst_home_dir.getText().trim();
	 }

	 /**
	  * Cancel closes the dialog with isSet false, so callers can tell that nothing was accepted.
	  */
	 private class CancelAction implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
        	isSet=false;
            DB2InstanceInfoJDialog.this.dispose();
        }	        	
	  }	
	 
    public boolean getIsSet(){
      return isSet;	
    }
	
	 /**
	  * OK handler: reads the form, replaces home, UID and group from the system for an existing
	  * user, validates, checks that the passwords match, and only then marks the dialog as set and
	  * closes it.
	  */
	 private class SetDBInstInfoAction implements ActionListener{
        public void actionPerformed(ActionEvent ae) 
        {
          String CLASS = DB2InstanceInfoJDialog.class.getName();
          String METHOD = "actionPerformed";
          ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");		
          String dbinsName=getdbinsName();
          String dbinsUsr = getdbinsUserName();
          String dbinspasswd = getdbinsPassword();
           
          String dbinsuid = getdbinsUID();
          String dbinsgrp = getdbinsGroupName();
          String dbinshome = getdbinsHomeDir();

          // an existing user: take home dir, uid and group from the system
          if(createUser == false){
              // Lookups run in the order home, UID, group. If one throws, the values fetched
              // before it are kept, the rest stay as the form had them, and validation still runs.
              try{
            	  dbinshome = UnixPasswdGroup.getUserHomeDir(dbinsUsr);
            	  dbinsuid = UnixPasswdGroup.getUserUid(dbinsUsr);
            	  dbinsgrp = UnixPasswdGroup.getUserPrimaryGroup(dbinsUsr);
              }
              catch (IOException e){
                     // The failure is only logged at INFO level; whether the input is accepted is
                     // left to the validator call below.
                     WASlog.writeTraceExit(LogLevel.INFO,CLASS,METHOD, new StringBuffer().append("User,Home Dir,UID,Group: ").append(dbinsUsr).append(dbinshome).append(dbinsuid).append(dbinsgrp).append(" does not exist").toString()); 
              }
          }
		  
		  boolean con1=false,con2=false;
		  // When the validator returns false the dialog stays open and isSet is left unchanged.
		  con2=InstUserValidator.validateUser(createUser, dbinsName,dbinsUsr, dbinspasswd, dbinsuid,  dbinsgrp, dbinshome,true);
		  
          if(con2){          
             // The match is checked only after validation passes. On a mismatch a message from
             // messageBundle is shown and the return keeps the dialog open.
             if(!getdbinsPassword().equals(getdbinsVPassword())){
            	 InstallUtilities.showInfoMsg(AbstractComponentObj.resolveString(new StringBuffer().append("$L(").append(messageBundle).append(", CYNCR8038I)").toString()));
              return ;	
	  	 }
            isSet=true;
            DB2InstanceInfoJDialog.this.dispose();	
          
          }  
        }        
	 }
	
	 /**
	  * Branches on the source button only, not on whether the event is a select or a deselect; the
	  * synthetic event from initialize takes the No branch.
	  */
	 public void itemStateChanged(ItemEvent event){           
	            Object oSource = event.getSource();
	            if (oSource == rbCreateNewUserYes)
	            {
	              createUser = true;
	              c_inst_groupname.setEnabled(true);
	              c_inst_home_dir.setEnabled(true);
	              t_inst_groupname.setEnabled(true);
	              t_inst_home_dir.setEnabled(true);
	            }
	            else
	            {
	              createUser = false;
	              c_inst_groupname.setEnabled(false);
	              c_inst_home_dir.setEnabled(false);
	              t_inst_groupname.setEnabled(false);
	              t_inst_home_dir.setEnabled(false);
	            }
	  }
	  
	  public boolean isCreateUser()
	  {
	    return createUser;
	  }

	  /**
	   * Changes only the flag; the enabled state of the group and home fields is left as it is.
	   */
	  public void setCreateUser(boolean createUser)
	  {
	    this.createUser = createUser;
	  }	 	  

}
