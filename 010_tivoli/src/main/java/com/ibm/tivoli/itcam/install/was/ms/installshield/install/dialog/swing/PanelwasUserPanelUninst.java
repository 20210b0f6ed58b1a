/*
 * Collects the WAS host name and SOAP port, plus a user and password when global security is on,
 * for an uninstall wizard panel, and checks them before the wizard may go on.
 * queryEnterwasUserPanelUninst runs first: it skips the panel once force uninstall is set and
 * reads the security state from the profile into the static gsEnabled.
 * initializeUIwasUserPanelUninst then builds the form from wizard properties or defaults,
 * registers each field in SwingComponentRegistry and swaps the frame's layout.
 * queryExitwasUserPanelUninst reads the fields back through the registry, restores the layout and
 * runs the checks. On success it writes the values to both the bean properties and InstallContext;
 * if a later check fails, it offers force uninstall instead.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.component.was.util.GlobalSecurityParser;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasSoapValidator;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.common.validation.Validate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Gets the information needed when uninstalling cynwas and cynms, and does
 * the check work for uninstall
 */

public class PanelwasUserPanelUninst implements ItemListener {
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private static final String FS = File.separator;
	private static final String LS = "\n";

	private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();

	/**
	 * Static and set by initialize, then used by queryExit to read and write wizard properties, so
	 * queryExit relies on initialize having run first.
	 */
	private static WizardBean currentBean = null;

	// For resource bundle handling
	ResourceBundle rBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

	ResourceBundle resourceBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	// Constants for GUI layout
	private static final int FIELD_WEIGHT_OF_X = 100;

	// JTextFields are instantiated with a width (char) suitable to best display
	// their initial value
	private static final int TEXT_FIELD_WIDTH = 15;

	/**
	 * Four columns, which fits port numbers such as 8880.
	 */
	private static final int TEXT_FIELD_WIDTH_PORT = 4;

	// Bottom panel & sub panels

	private JTextArea jtaExplain = null;

	private JTextArea jtaExplainSecurity = null;

	private JLabel jlHostName;

	private JLabel jlSoapPort;

	private JTextArea jtaSecurity;

	private JLabel jlUserName;

	private JLabel jlPassword;

	private JTextField jtfHostName;

	private JTextField jtfSoapPort;

	private JTextField jtfUserName;

	private JPasswordField jtfPassword;

	private JPanel pane = null;

	private JCheckBox jcbSecurity;

	// General layout and resizing management class
	private GridBagUtil gbu;

	// Initial values for fields from isproperty
	private String hostName = "";

	private String soapPort = "";

	/**
	 * Overwritten with gsEnabled only on a successful exit, and that copy is what gets stored as
	 * WAS_SECURITY_ENABLED.
	 */
	private boolean securityEnabled = true;

	private String userName = "";

	private String passwd = "";
	
	/**
	 * Static copy of the frame interior's layout before initialize replaces it with BorderLayout,
	 * so queryExit can put it back for the panels that follow.
	 */
	private static LayoutManager old_layout = null;

	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	//CynMessages.properties
	
	private static boolean gsEnabled;
	
	/**
	 * Re-read from the WAS_PROFILEHOME setting by each method that needs it, so it always follows
	 * the current setting.
	 */
	private String wasProfileHome;
	
	/**
	 * Filled along with wasProfileName only to fill the force-uninstall message, with blanks in
	 * place of missing values.
	 */
	private String wasServerName;
	
	private String wasProfileName;
	
	/**
	 * GUI elements are initiated and added to the interior of the current
	 * frame
	 */
	public void initializeUIwasUserPanelUninst(ISDialogContext context) {

		final String METHOD = "public void initializeUIwasUserPanelUninst(ISDialogContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		
		// Kept in the static field so queryExit works on the same bean when it saves the entered
		// values.
		currentBean = context.getWizard().getCurrentBean();
		
		WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Start to init the Install Navigator...");
		
		ISFrame isFrame = context.getISFrame();
	    // The navigator tree is refreshed for the current bean; a missing frame or control is only
	    // logged and the panel is still built.
	    if (null != isFrame)
	    {
	      ISControl isControl = isFrame
	          .getControl("InstallNavigator");
	      if (null != isControl)
	      {
	        InstallNavigator navigator = (InstallNavigator) isControl;
	        navigator.refreshWizardTree(context.getWizard()
	            .getCurrentBean());
	      }
	   else
	      {
	        WASlog.writeTrace(LogLevel.ERROR, this,
	            METHOD, "isControl is null");
	      }
	    }
	 else
	    {
	      WASlog.writeTrace(LogLevel.ERROR, this,
	          METHOD, "isFrame is null");
	    }
	    
	    WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "End to init the Install Navigator...");

		int row = 0;
		Container c = null;

		ISFrame frame = context.getISFrame();
		// Assumes a Swing frame interior; the native component is the container the form goes
		// into.
		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)frame.getFrameInterior();
		c = (Container)panel.getNativeComponent();
		
		if(c != null){
			// Saved before replacing it, so queryExit can restore it whatever the outcome of
			// validation.
			old_layout = c.getLayout();
			WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "initializeUIwasUserPanelUninst backup the old layout!");
		}
		// BorderLayout lets the scroll pane added in CENTER fill the whole interior.
		c.setLayout(new BorderLayout());
		
		gbu = new GridBagUtil();
		pane = new JPanel();
		pane.setLayout(new GridBagLayout());

		// The Explaination TextArea - not editable
		WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Title and Explanation");
		// LS adds a line break under the explanation text, which the area shows read-only and
		// word-wrapped on a transparent background.
		jtaExplain = new JTextArea(rBundle.getString("WAS6UserUninstallExplain")	+ LS);
		pane.add(jtaExplain, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
		jtaExplain.setLineWrap(true);
		jtaExplain.setWrapStyleWord(true);
		jtaExplain.setEditable(false);
		jtaExplain.setOpaque(false);
		
		WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Host name, WAS user and WAS passwd");
		// An empty or missing property falls back to the local host name, so the field normally
		// starts filled.
		hostName = ISDBOper.getISPropertyValue(currentBean, "WAS_HOSTNAME");
		if (null == hostName || hostName.length() == 0)
		{
			hostName = InstallUtilities.determineLocalHostName();
		}
		
		// Hostname Row
		row++;
		pane.add(jlHostName = new JLabel(rBundle
				.getString("MSHostname"), SwingConstants.LEFT), gbu.constrain_Label(row));
		pane.add(jtfHostName = new JTextField(hostName, TEXT_FIELD_WIDTH),
				gbu.constrain_Field(row));
		jtfHostName.getAccessibleContext().setAccessibleName(rBundle
				.getString("MSHostname"));
		
		// Registering under the property key lets queryExit fetch this same widget by name.
		scReg.putSwingComponent("WAS_HOSTNAME", jtfHostName);
		
	      
	      try {
	    	  // The setting wins over the bean property. If reading throws, the port falls back to
	    	  // 8880; if both are simply empty, the field starts empty and validateData rejects it
	    	  // on exit.
	    	  soapPort = InstallContext.getSettingValue("WAS_SOAP_PORT");
	    	  if (null == soapPort || soapPort.length() == 0)
	    	  {
	    		  soapPort = ISDBOper.getISPropertyValue(currentBean, "WAS_SOAP_PORT");
	    	  }
	      } catch (Exception e) {
	    	  WASlog.writeTraceException(LogLevel.ERROR, this, METHOD, "WAS soap port", e);
	    	  soapPort = "8880";
	      }
	      
	      WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "WAS soap port : " + soapPort);
	      
	        row++;
	        pane.add(jlSoapPort = new JLabel(rBundle
	        		.getString("soapConnectorPort"), SwingConstants.LEFT), gbu.constrain_Label(row));
	        pane.add(jtfSoapPort = new JTextField(soapPort, TEXT_FIELD_WIDTH_PORT),
	                        gbu.constrain_Field(row));
	        jtfSoapPort.getAccessibleContext().setAccessibleName(rBundle
	                        .getString("soapConnectorPort"));	
	        
	        scReg.putSwingComponent("WAS_SOAP_PORT", jtfSoapPort);
	        
	        // The three steps move from row 2 to row 5, leaving rows 3 and 4 empty; GridBagLayout
	        // gives rows without components no height, so the user row sits right below the port
	        // row.
	        row ++;
	        row ++;
	        row ++;

			//was user name
			pane.add(jlUserName = new JLabel(rBundle
					.getString("db2AdminUser"), SwingConstants.LEFT), gbu.constrain_Label(row));
			
			// trim() means a blank-only value is also replaced, here by the operating-system login
			// name.
			userName = ISDBOper.getISPropertyValue(currentBean, "WAS_USER");
			if (null == userName || userName.trim().length() == 0)
			{
				userName = System.getProperty("user.name");
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "set default was user name with System.getProperty(\"user.name\"): " + userName);
			}
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "set was user name : " +  userName);
			
			pane.add(jtfUserName = new JTextField(userName, TEXT_FIELD_WIDTH),
					gbu.constrain_Field(row));
			jtfUserName.getAccessibleContext().setAccessibleName(rBundle
					.getString("db2AdminUser"));
			scReg.putSwingComponent("WAS_USER", jtfUserName);
			
			row ++;
			
			pane.add(jlPassword = new JLabel(rBundle
					.getString("Password"), SwingConstants.LEFT), gbu.constrain_Label(row));
			// No fallback for the password, so the field may start empty.
			passwd = ISDBOper.getISPropertyValue(currentBean, "WAS_USER_PWD");
			pane.add(jtfPassword = new JPasswordField(passwd, TEXT_FIELD_WIDTH),
					gbu.constrain_Field(row));
			jtfPassword.getAccessibleContext().setAccessibleName(rBundle
					.getString("Password"));
			scReg.putSwingComponent("WAS_USER_PWD", jtfPassword);
			
			// Depends on gsEnabled having been set by getGSStatus in queryEnter; if security was
			// not found, the user and password fields are shown but disabled.
			if(gsEnabled == false){
				jlPassword.setEnabled(false);
				jtfPassword.setEnabled(false);
				jlUserName.setEnabled(false);
				jtfUserName.setEnabled(false);
			}
			else{
				jlPassword.setEnabled(true);
				jtfPassword.setEnabled(true);
				jlUserName.setEnabled(true);
				jtfUserName.setEnabled(true);
			}
			
			pane.doLayout();


		pane.validate();
		
		// Following code is for ScrollPane
		JPanel panel_tmp = new JPanel();
		// Placing the form in NORTH keeps it at its preferred height at the top, instead of
		// stretching its rows to fill the viewport.
		panel_tmp.setLayout(new BorderLayout());
		panel_tmp.add(pane, BorderLayout.NORTH);
		panel_tmp.setBorder(new EmptyBorder(5, 5, 5, 5));

		// Scroll bars appear only when the frame is smaller than the form.
		JScrollPane scrollPane = new JScrollPane(panel_tmp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		c.add(scrollPane, BorderLayout.CENTER); 

		c.repaint();
		
		WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "End of Init");
	}

	/**
	 * Runs before the panel shows. A true FORCE_UNINSTALL setting sets the return value to false
	 * so the wizard skips the panel, and an error reading that setting is only logged. getGSStatus
	 * runs in both cases, so gsEnabled is current before initialize reads it.
	 */
	public void queryEnterwasUserPanelUninst(ISQueryContext context) {
		final String METHOD = "public void queryEnterwasUserPanelUninst(com.installshield.event.ISQueryContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		try{
			if(InstallContext.getSetting("FORCE_UNINSTALL") == true){
				WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Set force uninstall already, skip the was user info panel");
				context.setReturnValue(false);
			}
		}
		catch(Exception e){
			WASlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD, "", e);
		}
		
		getGSStatus();
		
		WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "");
	}

	/**
	 * Runs when the user leaves the panel. A return value of false keeps the wizard on the panel;
	 * true, or no value set here, lets it go on.
	 */
	public void queryExitwasUserPanelUninst(ISDialogQueryContext context) {
		final String METHOD = "public void queryExitwasUserPanelUninst(com.installshield.event.ui.ISDialogQueryContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		
		ISFrame frame = context.getISFrame();
		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)frame.getFrameInterior();
		Container c = (Container)panel.getNativeComponent();
		
	      // The widgets come from the registry, where initialize stored them, not from this
	      // object's fields.
	      jtfHostName = (JTextField) scReg.getComponent("WAS_HOSTNAME");

	      jtfSoapPort = (JTextField) scReg.getComponent("WAS_SOAP_PORT");
	      jtfUserName = (JTextField) scReg.getComponent("WAS_USER");
	      jtfPassword = (JPasswordField) scReg.getComponent("WAS_USER_PWD");

		// Read the values entered by the user
		hostName = jtfHostName.getText().trim();
		soapPort = jtfSoapPort.getText().trim();
		userName = jtfUserName.getText().trim();
		// getPassword returns a char array, turned into a String here; unlike the other fields it
		// is not trimmed, so spaces are kept.
		passwd = new String(jtfPassword.getPassword());
		
		// Done before any check, so the old layout comes back even when the panel stays.
		if (old_layout != null && c != null){
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Resotre the old layout" + old_layout.getClass().getName());
			c.setLayout(old_layout);
		}
		
		// Checks run from cheapest to costliest: required fields, then port format, host name,
		// host and port together, then the port against the profile, and last a live connection.
		if (validateData()) {
        	boolean result = true;
        	Validate v = new Validate();
        	
        	result = v.validatePort(soapPort);
        	if (result) {
        		// Once the port format passes, a failure at any later step leaves result false and
        		// reaches the force-uninstall prompt below, whose answer decides the final return
        		// value.
        		result = v.validateHostName(hostName);
        	
        		if (result) {
        			result = v.validateHostPort(hostName, soapPort);
        		}else{
        			// Not successful, forward back to current page
        			context.setReturnValue(false);
        		}
        	
        		if (result) {
        			// Reached only after the format checks pass; it compares the port with the
        			// SOAP ports defined in the profile.
        			result = validateSoapPort();
        		}else{
        			// Not successful, forward back to current page
        			context.setReturnValue(false);
        		}
        	
        		if(result){
        			// Last and costliest check, which needs the profile home and, with security
        			// on, the entered credentials.
        			result = validateWasConnection();
        		}
        		if (result) {
	    			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "hostName="+hostName);
	            	WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "soapPort="+soapPort);
	            	WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "userName="+userName);
	            	WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "passwd=******");
	            	// The security flag stored is the one detected from the profile, not a value
	            	// the user chose on this panel.
	            	securityEnabled = gsEnabled;
	            	WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "securityEnabled="+securityEnabled);
	            	// Each value goes both into the bean's properties and into the shared
	            	// InstallContext settings.
	            	ISDBOper.setISproperty(currentBean, "WAS_HOSTNAME", hostName);
	            	ISDBOper.setISproperty(currentBean, "WAS_SOAP_PORT", soapPort);
	            	ISDBOper.setISproperty(currentBean, "WAS_SECURITY_ENABLED", securityEnabled);
	            	ISDBOper.setISproperty(currentBean, "WAS_USER", userName);
	            	ISDBOper.setISproperty(currentBean, "WAS_USER_PWD", passwd);
	            
	            	InstallContext.addSetting("WAS_HOSTNAME", hostName);
	            	InstallContext.addSetting("WAS_SECURITY_ENABLED", securityEnabled);
	            	InstallContext.addSetting("WAS_SOAP_PORT", soapPort);
	            	InstallContext.addSetting("WAS_USER", userName);
	            	// The password goes through addPasswordSetting, unlike the plain settings
	            	// above.
	            	InstallContext.addPasswordSetting("WAS_USER_PWD", passwd);

        		}
        		else{  		        
        			try {
        				// An error reading either setting is only logged; the blank checks below
        				// then give empty strings.
        				wasProfileName = InstallContext.getSettingValue("WAS_PROFILENAME");
        				wasServerName = InstallContext.getSettingValue("WAS_SERVER");
    				} catch (Exception e) {
    					WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "Can not get WAS profile name or WAS server name.", e);
    				}
        		
        			if (null == wasProfileName || wasProfileName.trim().length() == 0)
        			{
        				wasProfileName = "";
        			}
        			if (null == wasServerName || wasServerName.trim().length() == 0)
        			{
        				wasServerName = "";
        			}
        			//provide force uninstall advice here
        			Object objs[] = {wasServerName, wasProfileName};
    				MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle
    						.getString("CYNCR8619E")));
    			
    				// A result of 0 is taken as agreement to force the uninstall; any other answer
    				// keeps the panel.
    				int choose = InstallUtilities.showYesNoMsg(form.format(objs));
    				if(choose != 0){
    					WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "user choose not to force uninstall, so do not continue!");
    					context.setReturnValue(false);
    				}
    				else{
    					WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "user choose to force uninstall, so do continue!");
    					// Setting FORCE_UNINSTALL makes queryEnter skip this panel if it is
    					// reached again.
    					InstallContext.addSetting("FORCE_UNINSTALL", true);
        				context.setReturnValue(true); 
    				}
        		
        		}
        	}else{
                // Not successful, forward back to current page
                context.setReturnValue(false);
        	}
        } else {
                // Not successful, forward back to current page
                context.setReturnValue(false);
        }
	}
	
	/**
	 * Sets gsEnabled from the global security state of the profile's cell. With no profile home,
	 * or no application servers found, it returns without changing gsEnabled, which keeps its
	 * earlier value or false.
	 */
	private void getGSStatus(){
		final String METHOD = "getGSStatus";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		try {
			wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "Can not get WAS profile home.", e);
		}
		if(wasProfileHome == null || wasProfileHome.trim().length() == 0){
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Can not get WAS profile home.");
			return;
		}
		WasTopology wt = new WasTopology(wasProfileHome);
		Vector wsList = wt.getAppServers();
		if(wsList.size() > 0){
			// Only the first application server is used, as the source of the cell name.
			WasServer ws = (WasServer)wsList.elementAt(0);
			String cellName = ws.getCellName();
			
			gsEnabled = GlobalSecurityParser.isWSGSEnabled(wasProfileHome, cellName);
			
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Global Security State : " + gsEnabled);
		}
		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
	}
	
	/**
	 * Returns true only when the entered port equals one of the SOAP ports in the profile's
	 * topology. A missing profile home gives false with no message; no match, including an empty
	 * port list, shows the ports found.
	 */
	private boolean validateSoapPort()
	{
		final String METHOD = "validateSoapPort";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

		boolean res = false;
		try {
			wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "Can not get WAS profile home.", e);
		}
		if(wasProfileHome == null || wasProfileHome.trim().length() == 0){
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Can not get WAS profile home.");
			return res;
		}
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "WAS profile home : " + wasProfileHome);
		WasTopology wt = new WasTopology(wasProfileHome);
		Vector ports = wt.getSoapPorts();
		String msg = "";
		for(int i=0; i < ports.size(); i ++){
			String port = (String)ports.get(i);
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found the SOAP port : " + port);
			// With ports "8879" and "8880" and an entered "8881", the loop runs to the end and msg
			// becomes "8879, 8880"; an entered "8879" matches at once and breaks.
			if(i > 0){
				msg = msg + ", ";
			}
			msg = msg + port;
			if(port.equals(soapPort)){
				res = true;
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Match the SOAP port : " + port);
				break;
			}
		}
		
		// The message shows the explanation text followed by every port found.
		if(res == false){
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, rBundle.getString("soapPortErrorExplain") + msg);
			InstallUtilities.showInfoMsg(rBundle.getString("soapPortErrorExplain") + msg);
		}

		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
		return res;
	}
	
	
	/**
	 * Returns false with no message when the profile home is missing; otherwise the result comes
	 * from WasSoapValidator.validateWsAdmin with the entered values and the detected security
	 * flag.
	 */
	private boolean validateWasConnection()
	{
		final String METHOD = "validateSoapPort";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

		boolean res = false;
		try {
			wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "Can not get WAS profile home.", e);
		}
		if(wasProfileHome == null || wasProfileHome.trim().length() == 0){
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Can not get WAS profile home.");
			return res;
		}
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "WAS profile home : " + wasProfileHome);
		res = WasSoapValidator.validateWsAdmin(wasProfileHome, hostName, soapPort, userName, passwd, gsEnabled);
		
		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
		return res;
	}
	
    /**
     * Validates the existence of data in the fields, and returns true if valid
     * @return <code>true</code> if the user data is valid,
     *         <code>false</code> otherwise
     */
    private boolean validateData()
    {

        final String METHOD = "validateData()";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

        /* Ensure that hostName and soapPort, and with global security userName, are not empty */
        if (null == hostName || 0 == hostName.length())
        {
            // Checks run in order, and the first failing one shows its message and returns false;
            // user and password are required only when gsEnabled is true.
            InstallUtilities.showInfoMsg(rBundle.getString("CYNCR8160I"));
            return false;
        }

        if (null == soapPort || 0 == soapPort.length())
        {
            InstallUtilities.showInfoMsg(rBundle.getString("CYNCR8087I"));
            return false;
        }

        if (gsEnabled && (null == userName || 0 == userName.length()))
        {
            InstallUtilities.showInfoMsg(rBundle.getString("CYNCR8029I"));
            return false;
        }

        /*
         * Ensure that the password field is not empty
         */
        if (gsEnabled && (null == passwd || 0 == passwd.length()))
        {
            InstallUtilities.showInfoMsg(rBundle.getString("CYNCR8028I"));
            return false;
        }
        
        // Reset to "false" on each call, so a domain user flag from an earlier attempt does not
        // carry over.
        InstallContext.addSetting("domain_user", "false");
        // A backslash in the user name is accepted only on Windows, where it marks domain_user as
        // "true"; on other systems validation fails without a message.
        if (userName.indexOf("\\") != -1) {
        	if (!PlatformUtilities.IS_WINDOWS_OS())
        		return false;
        	else{
        		InstallContext.addSetting("domain_user", "true");
        	}
        }
        
        WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
        return true;
    }

	/**
	 * Handles the state of the security check box
	 * 
	 * @param event
	 *            The ItemEvent object for the current onclick action
	 */
	public void itemStateChanged(ItemEvent event) {
		// Acts only when the event comes from jcbSecurity; it then enables the user and password
		// fields when the box is selected and disables them when it is cleared, like the gsEnabled
		// check in initialize.
		final String METHOD = "itemStateChanged(ItemEvent event)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		Object oSource = event.getSource();
		
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, "Got source of event");
		
		if (oSource == jcbSecurity) { // Security check box state changed
			boolean iSelected = jcbSecurity.isSelected();
			WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, "Changed the WAS security selection to " + iSelected);

			if (iSelected == true) {
				jlUserName.setEnabled(true);
				jtfUserName.setEnabled(true);
				jlPassword.setEnabled(true);
				jtfPassword.setEnabled(true);
			} else if (iSelected == false) {
				// iSelected contains false, so disable the required fields
				jlUserName.setEnabled(false);
				jtfUserName.setEnabled(false);
				jlPassword.setEnabled(false);
				jtfPassword.setEnabled(false);
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

}
