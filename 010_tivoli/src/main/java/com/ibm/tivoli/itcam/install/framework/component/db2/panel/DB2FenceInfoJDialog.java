/*
 * Shows a modal dialog that collects the DB2 fence user's name, password (entered twice), group
 * and home directory, pre-filled from static getters on NewDB2InfoAOUnixPanel. A Yes/No choice
 * sets whether a new user is created; choosing No disables every field except the user name. On
 * OK, an existing user's home directory, uid and primary group are read from the system,
 * everything is passed to FenceUserValidator, and the password pair must match when creating. Only
 * then is isSet raised and the dialog disposed. Because the constructor shows the modal dialog, it
 * returns only after OK or Cancel closes it, so callers read the getters afterwards.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.FenceUserValidator;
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
import javax.swing.SwingConstants;

public class DB2FenceInfoJDialog extends JDialog implements ItemListener{

	public static final String COPYRIGHT = "OCO Source Materials" + "\n" +
	         "\n"+
	         "Licensed Materials - Property of IBM" +
	         "\n" +
	         "\n" +
	         "5724-C02" +
	         "\n" +
	         "\n" +
	         "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved." +
	         "\n" +
	         "\n" +
	         "US Government Users Restricted Rights - Use, duplication or" +
	         "\n" +
	         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
	         "\n";
	/**
	 * Passed as the horizontal weight of the explanation text area, so the text takes up the spare
	 * width of the grid.
	 */
	private static final int FIELD_WEIGHT_OF_X = 100;
	private GridBagUtil gbu= new GridBagUtil();
	/**
	 * Starts true to match the Yes button's default. itemStateChanged updates it, and the OK
	 * action reads it to choose between the create-user path and the existing-user path.
	 */
	private boolean createUser = true; 

	private JPanel pane=new JPanel();
	private JTextArea jtaExplain=null;
	private JTextField c_fen_username=null;
	private JPasswordField c_fen_password=null;
    private JPasswordField c_fen_vpassword=null;
	/**
	 * This field is created with empty text and is never added to the layout. Its value reaches
	 * the validator as an empty string unless the existing-user lookup replaces it.
	 */
	private JTextField c_fen_uid=null;
	private JTextField c_fen_groupname=null;
	private JTextField c_fen_home_dir=null;
    private JLabel t_fen_username=null;
    private JLabel t_fen_password=null;
    private JLabel t_fen_vpassword=null;
    private JLabel t_fen_groupname=null;
    private JLabel t_fen_home_dir=null;
    
    private JLabel t_CreateNewUserChoice=null;
	private JRadioButton rbCreateNewUserYes=null;
	private JRadioButton rbCreateNewUserNo=null;
	
	/**
	 * Static, so each new dialog overwrites the value stored by the one before it.
	 */
	private static String prodName=null;
	/**
	 * Set to true only when OK passes every check; Cancel sets it to false. Callers use getIsSet
	 * to tell a confirmed dialog from a cancelled one.
	 */
	private boolean isSet=false;
	/**
	 * Used for the title and for the password-mismatch message. The labels come instead from the
	 * InstallMessages ResourceBundle loaded in initialize.
	 */
	private String messageBundle="com.ibm.tivoli.transperf.install.CynMessages";
	/**
	 * The dialog is modal and fixed in size. initialize ends by showing it, so this constructor
	 * blocks until one of the buttons disposes the dialog.
	 */
	public DB2FenceInfoJDialog(Frame owner, String name){
		super(owner,true);
		
		String title = LocalizedStringResolver.resolve(messageBundle,"DB2FenceInfoJDialog_Title");
		this.setTitle(title);
        prodName=name;

		setResizable(false);
        this.setModal(true);
		initialize();
       
	}
	
	/**
	 * If any step throws, the stack trace is printed and the dialog may never be shown. The
	 * constructor then returns with isSet still false.
	 */
	public void initialize (){
        try {
        	ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

        	getContentPane().setLayout(new BorderLayout());

            JPanel pane = new JPanel();
            JPanel buttonPanel=new JPanel();
       	    
            pane.setLayout(new GridBagLayout());
            JButton okButton = new JButton(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","ok"));
            okButton.addActionListener(new SetDBFenInfoAction());
            JButton cancelButton = new JButton(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","cancel"));
            cancelButton.addActionListener(new CancelAction());
            buttonPanel.add(okButton);
       	    buttonPanel.add(cancelButton);
            getContentPane().add(buttonPanel,BorderLayout.SOUTH);

            pane.setLayout(new GridBagLayout());

            
       	    // Both password fields start from the same stored value, so a pre-filled password
       	    // already passes the match check on OK.
       	    String fenceusr = NewDB2InfoAOUnixPanel.getFenceusr();
            c_fen_username=new JTextField(fenceusr);
            String fenpasswd=NewDB2InfoAOUnixPanel.getFenceusrpasswd();
            c_fen_password=new JPasswordField(fenpasswd);
            c_fen_vpassword=new JPasswordField(fenpasswd);
            c_fen_uid=new JTextField("");
            String fengroup=NewDB2InfoAOUnixPanel.getFencegroup();
            c_fen_groupname=new JTextField(fengroup);
            String fenhome=NewDB2InfoAOUnixPanel.getFencehome();
            c_fen_home_dir=new JTextField(fenhome);

            
            // The explanation goes in row 0 and the Yes/No choice in row 1. The row counter then
            // jumps to 5, so the five labelled fields fill rows 5 to 9.
            int row = 0;
            pane.add(jtaExplain = new JTextArea(new StringBuffer().append(msgBundle.getString("FenceUserPanelExplanation")).append("\n").toString()),gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,2, 0, 1));
            jtaExplain.setLineWrap(true);
            jtaExplain.setWrapStyleWord(true);
            jtaExplain.setEditable(false);
            jtaExplain.setOpaque(false);

            // With NIS enabled the fence user cannot be created locally
            String nisEnabledstr = InstallContext.getSettingValue("PRE_NIS_ENABLED");
            // A missing setting counts as NIS disabled, because only a case-insensitive "true"
            // turns it on.
            if (nisEnabledstr == null) nisEnabledstr ="";              
            boolean nisEnabled = nisEnabledstr.equalsIgnoreCase("true");

            // Without NIS, Yes starts selected. With NIS, Yes is both unselected and disabled, so
            // only the existing-user path can be chosen.
            rbCreateNewUserYes=new JRadioButton(msgBundle.getString("YES"),!nisEnabled);
            if(nisEnabled) rbCreateNewUserYes.setEnabled(false);
            ButtonGroup bGroup = new ButtonGroup();            
            bGroup.add(rbCreateNewUserYes);        
            rbCreateNewUserNo=new JRadioButton(msgBundle.getString("NO"),nisEnabled);
            bGroup.add(rbCreateNewUserNo);
            rbCreateNewUserYes.getAccessibleContext().setAccessibleName(msgBundle.getString("YES"));
            rbCreateNewUserNo.getAccessibleContext().setAccessibleName(msgBundle.getString("NO"));

            row++;
            pane.add(t_CreateNewUserChoice =new JLabel(msgBundle.getString("CreateNewUser"),SwingConstants.LEFT ), gbu.constrain_Label(row));
            pane.add(rbCreateNewUserYes, gbu.constrain_MiddleField(row));
            pane.add(rbCreateNewUserNo,gbu.constrain_RightButton(row));
            row++;           
            // The listeners are attached after the initial selection is set, so the starting
            // selection fires no itemStateChanged; with NIS enabled the No state is applied once
            // the fields below exist.
            rbCreateNewUserYes.addItemListener(this);
            rbCreateNewUserNo.addItemListener(this);
            
            // Three more increments after the one above take row from 2 to 5 before the first
            // field row.
            row++;row++;row++;          
            
            pane.add(t_fen_username=new JLabel( msgBundle.getString("db2AdminUser"),SwingConstants.LEFT ),gbu.constrain_label(row));
		    pane.add(c_fen_username ,gbu.constrain_field(row++));
		    c_fen_username.getAccessibleContext().setAccessibleName(msgBundle.getString("db2AdminUser"));

		    pane.add(t_fen_password=new JLabel(msgBundle.getString("Password"), SwingConstants.LEFT ),gbu.constrain_label(row));
		    pane.add(c_fen_password,gbu.constrain_field(row++));
		    c_fen_password.getAccessibleContext().setAccessibleName(msgBundle.getString("Password"));
		    
		    pane.add(t_fen_vpassword=new JLabel(msgBundle.getString("verifyPassword"), SwingConstants.LEFT ),gbu.constrain_label(row));
		    pane.add(c_fen_vpassword,gbu.constrain_field(row++));
		    c_fen_vpassword.getAccessibleContext().setAccessibleName(msgBundle.getString("verifyPassword"));
			    
		    pane.add(t_fen_groupname=new JLabel(msgBundle.getString("groupname"), SwingConstants.LEFT ),gbu.constrain_label(row));
		    pane.add(c_fen_groupname,gbu.constrain_field(row++));
		    c_fen_groupname.getAccessibleContext().setAccessibleName(msgBundle.getString("groupname"));
			    
		    pane.add(t_fen_home_dir=new JLabel(msgBundle.getString("home_dir"), SwingConstants.LEFT ),gbu.constrain_label(row));
		    pane.add(c_fen_home_dir,gbu.constrain_field(row++));
		    c_fen_home_dir.getAccessibleContext().setAccessibleName(msgBundle.getString("home_dir"));
		    // This has to come after the labels are created, because the No branch of
		    // itemStateChanged disables the t_fen_* labels, which are null until this point.
		    if (nisEnabled) itemStateChanged(new ItemEvent(rbCreateNewUserNo, ItemEvent.ITEM_STATE_CHANGED, rbCreateNewUserNo, ItemEvent.SELECTED));

        	pane.doLayout();
            getContentPane().add(pane, "North");
        	this.pack();
        	// This fixed size replaces the size computed by pack(), and the centring below uses
        	// it.
        	this.setSize(530, 400);
        	
            // Center the dialog on the screen
            Dimension d= Toolkit.getDefaultToolkit().getScreenSize();          
        	// For example, on a 1920x1080 screen the 530x400 dialog gets x = (1920-530)/2 = 695
        	// and y = (1080-400)/2 = 340.
        	int x=(int)((d.getWidth()-this.getWidth())/2);
        	int y=(int)((d.getHeight()-this.getHeight())/2);
        	this.setLocation(x,y);
			// show() on a modal dialog blocks this thread until dispose is called by the OK or
			// Cancel action.
			this.show();
        }
        catch (Exception e) {
            e.printStackTrace();}        	      
	}
	
	/**
	 * The text getters trim surrounding spaces, but the two password getters return the characters
	 * exactly as typed.
	 */
	public String getdbfenUserName(){
		return c_fen_username.getText().trim();
	}
	public String getdbfenPassword(){
		return new String(c_fen_password.getPassword());
	}
	public String getdbfenVPassword(){
		return new String(c_fen_vpassword.getPassword());
	}
	public String getdbfenUID(){
		return c_fen_uid.getText().trim();
	}
	public String getdbfenGroupName(){
		return c_fen_groupname.getText().trim();
	}
	public String getdbfenHomeDir(){
		return c_fen_home_dir.getText().trim();
	}
	public boolean getIsSet(){
		return isSet;
	}
    /**
     * Only the event source is checked, not SELECTED versus DESELECTED, so a deselect of a button
     * runs the same branch as selecting it. The user name field is never disabled because it also
     * names the existing user.
     */
    public void itemStateChanged(ItemEvent event)
    {
        String METHOD="itemStateChanged(ItemEvent event)";
        Object oSource = event.getSource();
        if (oSource == rbCreateNewUserYes)
        {       
        createUser = true;
        c_fen_password.setEnabled(true);
        c_fen_vpassword.setEnabled(true);
        c_fen_groupname.setEnabled(true);
        c_fen_home_dir.setEnabled(true);
        t_fen_password.setEnabled(true);
        t_fen_vpassword.setEnabled(true);
        t_fen_groupname.setEnabled(true);
        t_fen_home_dir.setEnabled(true); 
        }
        else if (oSource == rbCreateNewUserNo)
        {       
        createUser = false;
        c_fen_password.setEnabled(false);
        c_fen_vpassword.setEnabled(false);
        c_fen_groupname.setEnabled(false);
        c_fen_home_dir.setEnabled(false);
        t_fen_password.setEnabled(false);
        t_fen_vpassword.setEnabled(false);
        t_fen_groupname.setEnabled(false);
        t_fen_home_dir.setEnabled(false); 
        }
    }

	public boolean isCreateUser() {
		return createUser;
	}
	/**
	 * This changes only the flag. The radio buttons and the enabled state of the fields stay as
	 * they were, so they can disagree with the flag until the next item event.
	 */
	public void setCreateUser(boolean createUser) {
		this.createUser = createUser;
	}
    private class SetDBFenInfoAction implements ActionListener
    {
        /**
         * The values are read from the fields first. For an existing user some of them are then
         * replaced by system lookups before being validated.
         */
        public void actionPerformed(ActionEvent ae)
        {
            final String CLASS = DB2FenceInfoJDialog.class.getName();
            final String METHOD = "actionPerformed";

            ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
            String fenceusr = getdbfenUserName();
            String fenceusrpasswd = getdbfenPassword();
            String fenceuid = getdbfenUID();
            String fencegrp = getdbfenGroupName();
            String fencehome = getdbfenHomeDir();

            // For an existing user, take home dir, uid and group from the system
            if(!createUser){
            try {
                // These lookups overwrite whatever was typed. If one throws, the values fetched
                // before it stay replaced and the rest keep their typed values.
                fencehome = UnixPasswdGroup.getUserHomeDir(fenceusr);
                fenceuid = UnixPasswdGroup.getUserUid(fenceusr);
                fencegrp = UnixPasswdGroup.getUserPrimaryGroup(fenceusr);
            } catch (IOException e) {
            	// The values are appended with no separators between them, so the logged text runs
            	// them together.
            	WASlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, new StringBuffer().append("User,Group,Home Dir: ").append(fenceusr).append(fencehome).append(fenceuid).append(fencegrp).append(" does not exist").toString());
            }
            }
            boolean con1=false;
            // When validation fails, nothing more happens here and the dialog stays open for
            // correction.
            boolean con2 = FenceUserValidator.validateUser(createUser, fenceusr, fenceusrpasswd, fenceuid, fencegrp, fencehome, true);
            if (con2){
                // The two passwords are compared only when creating a user. On a mismatch the
                // CYNCR8038I message is shown and the dialog stays open with isSet unchanged.
                if (createUser && !(getdbfenPassword().equals(getdbfenVPassword()))) {
                    InstallUtilities.showInfoMsg(AbstractComponentObj.resolveString(new StringBuffer().append("$L(").append(messageBundle).append(", CYNCR8038I)").toString()));
                }else{
                    isSet = true;
                    // Disposing the dialog ends the blocking show() in initialize, so the
                    // constructor returns to its caller with isSet true.
                    dispose();
                }
           }  
        }
    }
    
	private class CancelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			// isSet is cleared even if it was already false, so after Cancel the caller always
			// sees an unconfirmed dialog.
			isSet=false;
			dispose();
		}		
	}

}
