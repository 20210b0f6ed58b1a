package com.ibm.tivoli.itcam.install.framework.component.ms.panel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.TepsEwasDiscovery;
import com.ibm.tivoli.itcam.install.framework.component.was.util.TepsPropertiesInfo;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.TepsEwasValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This class draw the panel in MS installation for detecting teps portal 
 * server and ewas
 */
public class MSTepsInfoPanel extends JPanel implements ItemListener,
		ActionListener {
	/** tivoli copyright */
	static final public String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n"
			+ "\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/** file separator */
	private static final String FS = File.separator;
	private static final String LS = "\n";
	
	/** The message bundle to load text from */
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	/** The utility object for loading user readable text */
	ResourceBundle rBundle = ResourceBundle.getBundle(messageBundle);

	/** Grid(Bag)Layout Utility function class */
	private GridBagUtil gbu = new GridBagUtil();

	private static final int FIELD_WEIGHT_OF_X = 100;

	/** default width for the text field */
	private static final int TEXT_FIELD_WIDTH = 15;

	/** default width for a widder text field */
	private static final int TEXT_FIELD_WIDTH_WIDE = 35;

	/**
	 * the container for all the objects in this panel
	 */
	private JPanel pane = null;

	private JTextArea jtaExplain = null;

	private JCheckBox cbTepsEwas = null;

	private JCheckBox cbTepsDb2 = null;

	/** Explain label for TEPS-DB2 selection */
	private JTextArea jtaTepsDb2 = null;

	/** The button to browse the ITM home */
	private JButton browse = null;

	/** the label to prompt the user input ITM home */
	private JLabel lSpecifyItmHome = null;

	/** the text field to input ITM home, default value is set */
	private JTextField jtfItmHome = null;

	/**
	 * Single shared panel. The bean given on the first getInstance call is the one the panel keeps
	 * for its whole life.
	 */
	private static MSTepsInfoPanel instance = null;

	/** the reference to the wizard */
	private WizardBean currentBean = null;

	private JPanel paneCheck = null;
	private JPanel paneEwas = null;
	private JTextArea jtaTepsEwas = null;
	private JPanel paneItmHome = null;

	/** ITM homer directory, windows default */
	private static final String itmHome_Windows = "C:\\IBM\\ITM";
	/** ITM home directory, unix default */
	private static final String itmHome_Unix = "/opt/IBM/ITM";

	/** utility for discover TEPS and eWAS information */
	private static TepsEwasDiscovery tepsEwasDiscovery = null;

	/**
	 * Convenience mechanism to return a singleton of this class
	 * 
	 * @param wizardbean
	 *            a WizardBean type
	 * @return the MSTepsInfoPanel instance,
	 */
	public static MSTepsInfoPanel getInstance(WizardBean wizardbean) {
		// Only the first call builds the panel. Later calls return it unchanged and ignore their
		// wizardbean argument.
		if (instance == null) {
			instance = new MSTepsInfoPanel(wizardbean);
		}
		return instance;
	}

	/**
	 * Overridden Default constructor - hidden
	 * 
	 * @param wizardbean
	 *            a WizardBean type
	 */
	private MSTepsInfoPanel(WizardBean wizardbean) {
		// The bean must be stored before initializeUI, which reads IS properties through it.
		currentBean = wizardbean;
		initializeUI();
	}

	/**
	 * This will basically create the MS Operation InstallShield Panel
	 */
	private void initializeUI() {
		int row = 0;
		setLayout(new BorderLayout());
		gbu = new GridBagUtil();
		pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		// Rows advance by two in places. GridBagLayout gives rows with no components zero height,
		// so the skipped indices add no space.
		pane.add(jtaExplain = new JTextArea(rBundle.getString("MSTepsInfoPanelTitle")),
				gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
		jtaExplain.setLineWrap(true);
		jtaExplain.setWrapStyleWord(true);
		jtaExplain.setEditable(false);
		jtaExplain.setOpaque(false);
		row++;
		row++;
		
		// judge if database instance is selected, default value is true
		String dbTableSelected = "true";
		// The checkbox starts from the stored IS property, so coming back to this panel shows the
		// earlier choice.
		boolean tepsDb2Selected = ISDBOper.isISPropertyTrue(currentBean, MSInstallConstants.TEPS_DB2_SELECTED);
		
		// read the "dbInstall" setting; keep the default if it cannot be read
		try {
			// If the setting cannot be read, dbTableSelected stays "true" and the DB2 checkbox
			// stays enabled.
			dbTableSelected = InstallContext.getSettingValue("dbInstall");
		} catch (Exception e) {
		}
		
		paneCheck = new JPanel();
		paneCheck.setLayout(new GridBagLayout());
		// The checkbox has no text of its own; its caption is the wrapping text area beside it, so
		// the accessible name is set separately.
		paneCheck.add(cbTepsDb2 = new JCheckBox("", tepsDb2Selected),
		gbu.constrainNW(0, 0, 0, 0, 2, 1, 1));
		cbTepsDb2.getAccessibleContext().setAccessibleName(rBundle.getString("MSSelectTepsDb2"));
		// RELATIVE puts the text area in the next column after the checkbox.
		paneCheck.add(jtaTepsDb2 = new JTextArea(rBundle.getString("MSSelectTepsDb2")), gbu.constrainNW(
		GridBagConstraints.RELATIVE, 0, FIELD_WEIGHT_OF_X, 0, 2, 0, 2));
		jtaTepsDb2.setLineWrap(true);
		jtaTepsDb2.setWrapStyleWord(true);
		jtaTepsDb2.setEditable(false);
		jtaTepsDb2.setOpaque(false);
		
		pane.add(paneCheck, gbu.constrain_Label(row));
		paneCheck.doLayout();
		paneCheck.validate();
		row++;
		row++;
	
		// Only "false", in any case, disables the box. A disabled box keeps its initial selection,
		// and queryExit still stores that selection.
		if(dbTableSelected.equalsIgnoreCase("false"))
		{
			cbTepsDb2.setEnabled(false);
		}
		else
		{
			cbTepsDb2.setEnabled(true);
		}

		boolean tepsBasedInstall = ISDBOper.isISPropertyTrue(currentBean,
				MSInstallConstants.TEPS_BASED_INSTALL);
		
		paneEwas = new JPanel();
		paneEwas.setLayout(new GridBagLayout());
		paneEwas.add(cbTepsEwas = new JCheckBox("", tepsBasedInstall),
				gbu.constrainNW(0, 0, 0, 0, 2, 1, 1));
		cbTepsEwas.getAccessibleContext().setAccessibleName(rBundle.getString("MSSelectTepsEwas"));
		paneEwas.add(jtaTepsEwas = new JTextArea(rBundle
				.getString("MSSelectTepsEwas")), gbu.constrainNW(
				GridBagConstraints.RELATIVE, 0, FIELD_WEIGHT_OF_X, 0, 2, 0, 2));
		jtaTepsEwas.setLineWrap(true);
		jtaTepsEwas.setWrapStyleWord(true);
		jtaTepsEwas.setEditable(false);
		jtaTepsEwas.setOpaque(false);
		
		pane.add(paneEwas, gbu.constrain_Label(row));
		paneEwas.doLayout();
		paneEwas.validate();
		row++;
		// add ITM home text field
		row++;
		pane.add(lSpecifyItmHome = new JLabel(rBundle
				.getString("InputItmHome"), SwingConstants.LEFT), gbu
				.constrain_Label(row));
		row++;
		
		paneItmHome = new JPanel();
		paneItmHome.setLayout(new GridBagLayout());
		
		// get the user input ITM home, if not set, set it as the default value
		// for current platform
		String itmHome = ISDBOper.getISPropertyValue(currentBean,
				MSInstallConstants.ITM_HOME);
		// A null or blank value falls back to the platform default. For example, "  " becomes
		// "/opt/IBM/ITM" on a non-Windows system.
		if (null == itmHome || itmHome.trim().length() == 0) {
			if (PlatformUtilities.IS_WINDOWS_OS()) {
				itmHome = itmHome_Windows;
			} else {
				itmHome = itmHome_Unix;
			}
		}
		paneItmHome.add(jtfItmHome = new JTextField(itmHome,
				TEXT_FIELD_WIDTH_WIDE), gbu.constrain_MiddleField(0));
		jtfItmHome.getAccessibleContext().setAccessibleName(rBundle.getString("InputItmHome"));
		// Add Browse button to file search
		browse = new JButton(LocalizedStringResolver.resolve(
				"com.installshield.wizard.i18n.WizardResources", "browse"));
		browse.addActionListener(this);
		browse.setActionCommand("Browse");
		paneItmHome.add(browse, gbu.constrain_RightButton(0));
		browse.getAccessibleContext().setAccessibleName(LocalizedStringResolver.resolve(
				"com.installshield.wizard.i18n.WizardResources", "browse"));
		// Initial visibility matches the checkbox; itemStateChanged keeps the two in step
		// afterwards.
		lSpecifyItmHome.setVisible(tepsBasedInstall);
		jtfItmHome.setVisible(tepsBasedInstall);
		browse.setVisible(tepsBasedInstall);
		pane.add(paneItmHome, gbu.constrain_Label(row));
		paneItmHome.doLayout();
		paneItmHome.validate();
		// add the label below to occupy the left space for each line, 
		// otherwise text-field could not be align left and browse button
		// could not be on right most.
		pane.add(new JLabel(""), gbu.constrain_Field(row));
		// Listeners are registered only after every component they touch exists.
		cbTepsEwas.addItemListener(this);
		cbTepsDb2.addItemListener(this);
		pane.doLayout();
		pane.validate();
		// "North" keeps the form at the top at its preferred height instead of stretching it over
		// the panel.
		add(pane, "North");

	}

	/**
	 * Invoked when the Next button is selected.
	 * 
	 * @return true: success: false: failed
	 */
	public boolean queryExit() {
		final String METHOD = "queryExit()";
		// if TEPS-based install is selected, need to validate ewas instance
		// and set some ewas properties to IS variables
		if (cbTepsEwas.isSelected()) {
			// The flag is stored before validation, so it stays true even when this method returns
			// false.
			ISDBOper.setISproperty(currentBean,
					MSInstallConstants.TEPS_BASED_INSTALL, true);
			// need to validate ewas instance
			String itmHome = jtfItmHome.getText().trim();
			TepsEwasValidator tev = new TepsEwasValidator();
			// On failure the panel does not exit. ITM_HOME and the eWAS properties are left as
			// they were.
			if (!tev.validate(itmHome, true)) {
				WASlog.writeTrace(LogLevel.INFO, this, METHOD,
						"Validation of ITM home failed.");
				return false;
			}

			// set ITM home and set eWAS properties for panel related
			// attributes
			ISDBOper.setISproperty(currentBean, MSInstallConstants.ITM_HOME,
					itmHome);
			// The choice is recorded in the InstallContext as well as in the IS property, in both
			// branches.
			InstallContext.addSetting(MSInstallConstants.TEPS_BASED_INSTALL,
					true);
			// Reads the same trimmed ITM home that was just validated.
			setEwasAttributes();
		} else {
			// if user uncheck the teps-based option, record the operation
			ISDBOper.setISproperty(currentBean,
					MSInstallConstants.TEPS_BASED_INSTALL, false);
			InstallContext.addSetting(MSInstallConstants.TEPS_BASED_INSTALL,
					false);
		}
		// set whether to install with TEPS-DB2
		ISDBOper.setISproperty(currentBean,
				MSInstallConstants.TEPS_DB2_SELECTED, cbTepsDb2.isSelected());
		// TEPS_DB2_SELECTED is written on every successful exit, whether or not the TEPS-based
		// option is checked.
		return true;
	}

	/**
	 * Set eWAS attributes for panel related attributes
	 */
	private void setEwasAttributes() {
		final String METHOD = "setEwasAttributes()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
		TepsPropertiesInfo tpi = new TepsPropertiesInfo(jtfItmHome.getText()
				.trim());
		// get the values of the properties
		String wasBaseDir = tpi.getEwasHome();
		String wasProfileName = tpi
				.getEwasProperties("KFW_EWAS_PROFILE_NAME");
		// Example: base "/x/ewas" with profile "p1" gives "/x/ewas/profiles/p1" on Unix, using the
		// platform separator.
		String wasProfileHome = wasBaseDir + FS + "profiles" + FS
				+ wasProfileName;
		String wasUser = tpi.getEwasProperties(
				"KFW_CORBA_AUTHN_ID");
		String httpPort = tpi
				.getEwasProperties("KFW_EWAS_PORT");
		String wasCell = tpi
				.getEwasProperties("KFW_EWAS_CELL_NAME");
		String wasNode = tpi
				.getEwasProperties("KFW_EWAS_NODE_NAME");
		String wasServer = tpi
				.getEwasProperties("KFW_EWAS_SERVER_NAME");

		// set them into IS environment
		ISDBOper.setISproperty(currentBean,
				"WAS_BASEDIR", wasBaseDir);
		ISDBOper.setISproperty(currentBean,
				"WAS_PROFILENAME", wasProfileName);
		ISDBOper.setISproperty(currentBean,
				"WAS_PROFILEHOME", wasProfileHome);
		// An empty user leaves WAS_USER and ITCAM_SYS_USERS unwritten. Only this not-found branch
		// writes TEPS_EWAS_USER_FOUND, which is set to false so the user can type the name later.
		if (!StringUtil.strIsEmpty(wasUser)) {
			ISDBOper.setISproperty(currentBean, "WAS_USER",
					wasUser);
			ISDBOper.setISproperty(currentBean,
					"ITCAM_SYS_USERS", wasUser);
		}
		else
		{	
			// not found, let user input the username
			wasUser = "";
			ISDBOper.setISproperty(currentBean, MSInstallConstants.TEPS_EWAS_USER_FOUND, false);
			WASlog.writeTrace(LogLevel.WARN, this, METHOD, "TEPS eWAS user not found, let user input the username");
		}
		ISDBOper.setISproperty(currentBean,
				"WAS_APP_PORT", httpPort);
		ISDBOper.setISproperty(currentBean,
				"WAS_CELL", wasCell);
		ISDBOper
				.setISproperty(currentBean, "WAS_NODE",
						wasNode);
		ISDBOper.setISproperty(currentBean,
				"WAS_SERVER", wasServer);
		// These values are fixed whatever was read: security on, and an existing WAS rather than a
		// new one.
		ISDBOper.setISproperty(currentBean,
				"WAS_SECURITY_ENABLED", true);
		ISDBOper.setISproperty(currentBean,
				"NEW_WAS", "false");
		ISDBOper.setISproperty(currentBean,
				"EXISTING_WAS", "true");
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD,
				"WAS_BASEDIR: " + wasBaseDir + ", " + "WAS_PROFILENAME: "
						+ wasProfileName + ", " + "WAS_PROFILEHOME: "
						+ wasProfileHome + ", " + "WAS_USER: " + wasUser
						+ ", " + "ITCAM_SYS_USERS: " + wasUser + ", "
						+ "WAS_APP_PORT: " + httpPort + ", " + "WAS_CELL: "
						+ wasCell + ", " + "WAS_NODE: " + wasNode + ", "
						+ "WAS_SERVER: " + wasServer + ", "
						+ "WAS_SECURITY_ENABLED: " + true + ", "
						+ "NEW_WAS: " + false + ", " + "EXISTING_WAS: " + true
						);

	}

	/**
	 * Invoked when the user selects an item
	 * 
	 * @param event
	 *            the event
	 */
	public void itemStateChanged(ItemEvent event) {
		// Only the eWAS checkbox changes visibility. Events from the DB2 checkbox reach this
		// method but change nothing.
		if (event.getSource() == cbTepsEwas) {
			boolean tepsBasedInstall = cbTepsEwas.isSelected();
			// set the visible for ITM home only
			jtfItmHome.setVisible(tepsBasedInstall);
			lSpecifyItmHome.setVisible(tepsBasedInstall);
			browse.setVisible(tepsBasedInstall);
		}
	}

	/**
	 * Opens a file chooser to select the ITM home when Browse is clicked.
	 * 
	 * @param event
	 *            the action event that occurred
	 */
	public void actionPerformed(ActionEvent event) {
		// If they clicked browse, open the File chooser
		if ("Browse".equals(event.getActionCommand())) {
			// Files as well as directories can be picked. Whatever path results is checked by the
			// validator in queryExit.
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

			// keep the chooser's preferred size
			Dimension prefSize = fc.getPreferredSize();

			// The chooser opens at the typed ITM home. JFileChooser moves up to a usable parent
			// when that path is not a directory.
			fc.setCurrentDirectory(new File(jtfItmHome.getText()));

			fc.setPreferredSize(prefSize);

			// show the chooser dialog
			int returnNum = fc.showSaveDialog(pane);
			if (returnNum == JFileChooser.APPROVE_OPTION) {
				// get the file that was specified
				File theFile = fc.getSelectedFile();
				// If something was selected
				if (theFile != null) {
					// The absolute path replaces whatever was typed. A cancelled dialog leaves the
					// text unchanged.
					jtfItmHome.setText(theFile.getAbsolutePath());
				}
			}
		}
	}
}
