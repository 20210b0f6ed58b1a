/*
 * Asks, in a modal dialog, for the host, user name and password of a System i server and checks
 * them through the AS400 toolbox before closing. OK first rejects any empty field, then tries
 * validateSignon. Any failure shows an error box and keeps the dialog open. Success disposes the
 * dialog and clears cancel. After the modal call returns, the caller checks isCancel and then
 * reads the host, user and password getters.
 */
package com.ibm.tivoli.itcam.install.common.installshield.dialog;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class iSeriesSignonDlg extends JDialog implements ActionListener {
	
	public static final String COPYRIGHT =
		"OCO Source Materials\n\n"
			+ "Licensed Materials - Property of Acme Software\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    
    // Caption and message texts
    private static final String LABEL_DESC =
	"\nPlease specify the login information for the destination System i server.";
    private static final String LABEL_OS400_HOST="Name or IP address:";
    private static final String LABEL_OS400_USERNAME="User name:";
    private static final String LABEL_OS400_USERPASSWD="Password:";
    /**
     * These messages are fixed English text and are not localized.
     */
    private static final String EMPTY_MSG = "Input field should not be empty.";
    private static final String CANT_CONNECT_MSG="Could not establish a connection to the iSeries server.";
    private static final String PASSWORD_INCORRECT_MSG="Password is incorrect.";
    private static final String USERID_UNKNOWN_MSG="User name is not known.";
    
    // Captions
    private JTextArea captionDesc = new JTextArea(LABEL_DESC);
    private JLabel captionOS400Host = new JLabel(LABEL_OS400_HOST);
    private JLabel captionOS400UserName = new JLabel(LABEL_OS400_USERNAME);
    private JLabel captionOS400UserPasswd = new JLabel(LABEL_OS400_USERPASSWD);

    // Input fields for the sign-on information
    private JTextField os400Host=null;
    private JTextField os400UserName=null;
    private JPasswordField os400UserPasswd=null;

    private JPanel captionOS400HostPane = null;
    private JPanel captionOS400UserNamePane = null;
    private JPanel captionOS400UserPasswdPane = null;

    private JPanel holder = null;
    private JPanel inputPanel=null;

    /**
     * True until OK gets past the sign-on check, and again on Cancel.
     */
    private boolean cancel = true;
    
    
    /**
     * Modal; the two panels must exist before initializeUI, which adds components to them.
     */
    public iSeriesSignonDlg(Frame owner) {
    	super(owner, true);
    	holder = new JPanel();
    	inputPanel=new JPanel();
    	initializeUI();
    }
    
    /**
     * This method is used to create the GUI.
     */
    public void initializeUI() {
	
	// panel for input fields
	holder.setLayout(new GridBagLayout());
	// Four rows by two columns, filled row by row: three label/field pairs, then OK and Cancel.
	inputPanel.setLayout(new GridLayout(4,2));
	inputPanel.setSize(100, 100);
	
	// Fixed 250x250 size; the dialog is never packed.
	setSize(250,250);
	
	// description text

	captionDesc.setLayout(new BorderLayout());
	captionDesc.setLineWrap(true);
	captionDesc.setWrapStyleWord(true);
	captionDesc.setEditable(false);
	captionDesc.setOpaque(false);

	// Column counts set only preferred widths; GridLayout gives every cell the same size.
	os400Host = new JTextField(100);
	os400UserName = new JTextField(10);
	os400UserPasswd = new JPasswordField(10);
	// default values
	os400Host.setText("");
	os400UserName.setText("");
	os400UserPasswd.setText("");

	inputPanel.add(captionOS400Host);
	inputPanel.add(os400Host);
	inputPanel.add(captionOS400UserName);
	inputPanel.add(os400UserName);
	inputPanel.add(captionOS400UserPasswd);
	inputPanel.add(os400UserPasswd);

	JButton btnOk = new JButton("OK");
	JButton btnCancel = new JButton("Cancel");

	btnOk.addActionListener(this);
	btnOk.setActionCommand("ok");
	btnOk.setEnabled(true);
	btnCancel.addActionListener(this);
	btnCancel.setActionCommand("cancel");
	btnCancel.setEnabled(true);

	inputPanel.add(btnOk);
	inputPanel.add(btnCancel);

	// With default GridBag constraints, the single input panel sits centered at its preferred
	// size.
	holder.add(inputPanel);

	// set layout
	this.getContentPane().add(captionDesc, BorderLayout.NORTH);
	this.getContentPane().add(holder, BorderLayout.CENTER);
	
	// Closing the window disposes the dialog without changing cancel, so it counts as Cancel.
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    
    public boolean isCancel(){
    	return cancel;
    }
    
    public String getHostName(){
    	return os400Host.getText();
    }
    
    public String getUserName(){
    	return os400UserName.getText();
    }
    
    /**
     * Returns the password as a plain String.
     */
    public String getPasswd(){
    	return os400UserPasswd.getText();
    }

    
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
	if ("ok".equals(event.getActionCommand())) {
	
		// Compares for exact emptiness, so a field holding only spaces passes this check.
		if(os400Host.getText().equals("")
			|| os400UserName.getText().equals("")
			|| os400UserPasswd.getText().equals("")){
			JOptionPane.showMessageDialog(null,EMPTY_MSG,"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
	    // AS400SecurityException is caught before the general Exception handler, which takes every
	    // other failure, including connection errors.
	    try{
		AS400 os = new AS400(
			os400Host.getText(), os400UserName.getText(), os400UserPasswd.getText());
		
		// Disable the access of Graphical User Interface
		os.setGuiAvailable(false);
		
		// Try to connect to System i server and validate the user id and password
		// If pass, then the dialog window will be closed
		if(!os.validateSignon()){
		    // A false result becomes a generic exception, so the catch-all shows the connection
		    // message.
		    throw new Exception(); 
		}
		
	    }catch(AS400SecurityException e){
		
		// 32: user id unknown, 8: password incorrect
		if(e.getReturnCode()==32){
		    JOptionPane.showMessageDialog(null,USERID_UNKNOWN_MSG, "Error",JOptionPane.ERROR_MESSAGE);
		    return;
		}else if(e.getReturnCode()==8){
		    JOptionPane.showMessageDialog(null,PASSWORD_INCORRECT_MSG,"Error", JOptionPane.ERROR_MESSAGE);
		    return;
		}else{
		    // Any other security return code shows the toolbox's own message.
		    JOptionPane.showMessageDialog(null,e.getMessage(),"Error", JOptionPane.ERROR_MESSAGE);
		    return;
		}
	    }catch(Exception e){
		JOptionPane.showMessageDialog(null,CANT_CONNECT_MSG, "Error",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    
	    // Reached only after validateSignon returned true.
	    dispose();
	    cancel = false;
		
	} else {
	    // Any command other than "ok" is treated as Cancel.
	    cancel = true;
	    dispose();
	}
    }

}
