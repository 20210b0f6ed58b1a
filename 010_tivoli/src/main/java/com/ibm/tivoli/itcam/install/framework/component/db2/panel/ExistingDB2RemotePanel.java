/*
 * Builds the wizard form for connecting to an existing remote DB2 database: host, schema user and
 * password, JDBC driver folder, port, database name and JDBC driver type. The constructor fills
 * each field from the InstallShield property of the same key and falls back to defaults. The
 * static first-show flag decides whether the user, password and JDBC path start blank or
 * discovered, or start from saved values. Choosing the driver type hides or shows the host and
 * port fields and swaps the browse filter. register then stores each field in the shared component
 * registry, and update reads them back under the same keys and writes the values into the wizard
 * properties.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.FileFilterForShow;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DBJdbcPathDiscover;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2JdbcPathValidator;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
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
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 
 * This panel is for entering the connection information of an existing
 * remote db2 database.
 * 
 */
public class ExistingDB2RemotePanel extends JPanel implements
		ActionListener, ItemListener {
	
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n" 
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	ResourceBundle rBundle = ResourceBundle.getBundle(messageBundle);
	private GridBagUtil gbu = new GridBagUtil();
	
	/**
	 * Column counts for the text fields: 15 for the short entries and 30 for the JDBC path, which
	 * holds a full directory.
	 */
	private static final int TEXT_FIELD_WIDTH_WIDE = 15;
	private static final int TEXT_FIELD_WIDTH_WIDE1 = 30;
	/**
	 * Horizontal weight given to the type 2 note row so it stretches across the form.
	 */
	private static final int FIELD_WEIGHT_OF_X = 100;
	
	/**
	 * Static, so one value is shared by every instance. While it is true, new panels start with a
	 * blank schema user and password and a discovered JDBC path instead of the saved properties.
	 */
	private static boolean Is_First_Time_Show = true;
	
	private JPanel pane = null;
	
	private JLabel ldb2conf = null;
	private JLabel ldbhostname = null;
	private JTextField jtfdbhostname = null;
	private JLabel lportnumber = null;
	private JTextField jtfportnumber = null;
	private JLabel ldatabasename = null;
	private JTextField jtfdatabasename = null;
	private JLabel ldbschemausr = null;
	private JTextField jtfdbschemausr = null;
	private JLabel ldbschemausrpass = null;
	private JPasswordField jpfdbschemausrpass = null;
	private JLabel ldbschemausrpassv = null;
	private JPasswordField jpfdbschemausrpassv = null;
	private JLabel ljdbctype = null;
	private JComboBox jcbJdbcType = null;
	private JTextArea jtaType2Exp = null;

	private JLabel ljdbcpath = null;
	
	private JTextField jtfjdbcpath = null;
	private JFileChooser fc = null;
	private JButton openButton = null;
	
	private JCheckBox jcbShowAdvanced = null;
	
	private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();
	
	/**
	 * File names the browse dialog filter accepts: the first list when the type 4 driver is
	 * selected, the second for type 2.
	 */
	private String[] TYPE4_JARS = new String[] { "db2jcc.jar", "db2jcc_license_cu.jar" };
	private String[] TYPE2_JARS = new String[] { "db2java.zip" };
	
	public ExistingDB2RemotePanel(final WizardBean currentBean) {
		super( new BorderLayout());
		pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		
		int row = 0;
		
		row++;
		ldb2conf = new JLabel(currentBean.resolveString("$L(" + messageBundle + ", DB2Configration)"), JLabel.LEFT);
		pane.add(ldb2conf, gbu.constrain_Label(row));

		row++;
		ldbhostname = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", DBHostname)"), JLabel.LEFT);
		// Host falls back to the qualified name of the local machine when DB2_SERVER is unset or
		// empty.
		String dbhost = ISDBOper.getISPropertyValue(currentBean, "DB2_SERVER");
		if (dbhost == null || dbhost.length() == 0) {
			dbhost = InstallUtilities.determineQualifiedHostname(InstallUtilities.determineLocalHostName());
		}
		jtfdbhostname = new JTextField(dbhost, TEXT_FIELD_WIDTH_WIDE);
		pane.add(ldbhostname, gbu.constrain_Label(row));
		pane.add(jtfdbhostname, gbu.constrain_Field(row));

		row++;
		ldbschemausr = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", DBSchemaUser)"), JLabel.LEFT);
		String schemauser = ISDBOper.getISPropertyValue(currentBean,
				"DB2_SCHEMA_USER");
		if (Is_First_Time_Show) {
			jtfdbschemausr = new JTextField("", TEXT_FIELD_WIDTH_WIDE);
		} else {
			jtfdbschemausr = new JTextField(schemauser,
					TEXT_FIELD_WIDTH_WIDE);
		}
		
		pane.add(ldbschemausr, gbu.constrain_Label(row));
		pane.add(jtfdbschemausr, gbu.constrain_Field(row));

		// Read even on first show, though it is used only when the first-show flag is false.
		String schemapwd = ISDBOper.getISPropertyValue(currentBean,
				"DB2_SCHEMA_PASSWORD");

		row++;
		ldbschemausrpass = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", DBSchemaPassword)"), JLabel.LEFT);
		if (Is_First_Time_Show) {
			jpfdbschemausrpass = new JPasswordField("", TEXT_FIELD_WIDTH_WIDE);
		} else {
			jpfdbschemausrpass = new JPasswordField(schemapwd,
					TEXT_FIELD_WIDTH_WIDE);
		}
		
		pane.add(ldbschemausrpass, gbu.constrain_Label(row));
		pane.add(jpfdbschemausrpass, gbu.constrain_Field(row));

		// Start to display jdbc path
		row++;
		
		ljdbcpath = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", jdbcPath)"), JLabel.LEFT);	
		pane.add(ljdbcpath, gbu.constrain_Label(row));

		row++;
		String jdbcpath = ISDBOper.getISPropertyValue(currentBean,"DB2_JDBC");
		if (jdbcpath == null || jdbcpath.length() == 0) {
			jdbcpath = "";
		}
		if (Is_First_Time_Show) {
			// On first show the path comes from discovery of a default DB2 JDBC location instead
			// of from DB2_JDBC.
			jtfjdbcpath= new JTextField(DBJdbcPathDiscover.discoverDefaultDB2JdbcPath(),
			TEXT_FIELD_WIDTH_WIDE1);
		} else {
			jtfjdbcpath= new JTextField(jdbcpath,
					TEXT_FIELD_WIDTH_WIDE1);	
		}
		
		jtfjdbcpath.setEditable(true);
		
		fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// This filter is replaced further down once the JDBC type is known.
		fc.setFileFilter(new FileFilterForShow(TYPE4_JARS));
		
		openButton = new JButton(LocalizedStringResolver.resolve(
				"com.installshield.wizard.i18n.WizardResources", "browse"));
		openButton.setActionCommand("Browse");
		openButton.addActionListener(this);
		
		// The path field and browse button sit on their own row below the jdbcPath label.
		pane.add(jtfjdbcpath, gbu.constrain_Label(row));
	    pane.add(openButton, gbu.constrain_RightButton(row));
	
		
		
		
	    row++;
		lportnumber = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", DBPort)"), JLabel.LEFT);
		String dbport = ISDBOper.getISPropertyValue(currentBean,
				"DB2_INST_PORTNUMBER");
		// Defaults to port 50000 when DB2_INST_PORTNUMBER is missing or empty; the field is only 4
		// columns wide.
		if (dbport == null || dbport.length() == 0) {
			dbport = "50000";
		}
		jtfportnumber = new JTextField(dbport, 4);
		pane.add(lportnumber, gbu.constrain_Label(row));
		pane.add(jtfportnumber, gbu.constrain_Field(row));

		row++;
		ldatabasename = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", DBDatabaseName)"), JLabel.LEFT);
		String dbName = ISDBOper.getISPropertyValue(currentBean,"MS_DB_NAME");
		// Unlike the other fields, a whitespace-only name also counts as unset and takes the
		// default.
		if (dbName == null || dbName.trim().length() == 0) {
			dbName = "octigate";
		}
		jtfdatabasename = new JTextField(dbName, TEXT_FIELD_WIDTH_WIDE);
		pane.add(ldatabasename, gbu.constrain_Label(row));
		pane.add(jtfdatabasename, gbu.constrain_Field(row));
		
		//JDBC TYPE
		row++;
		ljdbctype = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", JdbcType)"), JLabel.LEFT);
		
		//type 4 is default value
		String jdbcType = ISDBOper.getISPropertyValue(currentBean,"JDBC_TYPE");
		if (jdbcType == null || jdbcType.trim().length() == 0) {
			jdbcType = "type4"; 
		}
		// Only the text type4, in any case, selects the type 4 driver: TYPE4 gives true, while
		// type2 or any other value gives false and selects type 2.
		boolean isType4 = jdbcType.equalsIgnoreCase("type4");
		pane.add(ljdbctype, gbu.constrain_Label(row));
		// Item order matters: index 0 is type 4 and index 1 is type 2, and itemStateChanged,
		// actionPerformed and update all map the selected index this way.
		jcbJdbcType = new JComboBox(new String[]{
				currentBean.resolveString("$L("
				+ messageBundle + ", JdbcType4)"),
				currentBean.resolveString("$L("
						+ messageBundle + ", JdbcType2)")
				});
		jcbJdbcType.setSelectedIndex(isType4 ? 0 : 1);	
		jcbJdbcType.addItemListener(this);
		pane.add(jcbJdbcType, gbu.constrain_Field(row));
		
		row++;
		//type 2 jdbcpath discover explain
		jtaType2Exp = new JTextArea(currentBean.resolveString("$L("
				+ messageBundle + ", TYPE2DB2WARNING)"));
		jtaType2Exp.setLineWrap(true);
		jtaType2Exp.setWrapStyleWord(true);
		jtaType2Exp.setEditable(false);
		jtaType2Exp.setOpaque(false);
		pane.add(jtaType2Exp, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
				GridBagConstraints.HORIZONTAL, 0, 1));
		// Type 2 hides the host and port and shows the note; type 4 does the reverse.
		// itemStateChanged repeats this on every change.
		jtaType2Exp.setVisible(!isType4);
		lportnumber.setVisible(isType4);
		jtfportnumber.setVisible(isType4);
		ldbhostname.setVisible(isType4);
		jtfdbhostname.setVisible(isType4);
		fc.setFileFilter(new FileFilterForShow(isType4 ? TYPE4_JARS : TYPE2_JARS));
		
		jtaType2Exp.setVisible(!isType4);
		
		
		add(pane, BorderLayout.NORTH);
	}

	/**
	 * A JComboBox sends one event for the deselected item and one for the selected one. Each run
	 * reads the current index, so both runs leave the same visibility and filter.
	 */
	public void itemStateChanged(ItemEvent event) {
		final String METHOD = "itemStateChanged(ItemEvent event)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		Object oSource = event.getSource();
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD,
				"Got source of event");

		if (oSource == jcbJdbcType) {
			fc.setFileFilter(new FileFilterForShow(jcbJdbcType.getSelectedIndex() == 0 ? TYPE4_JARS : TYPE2_JARS));
			
			boolean isType4 = jcbJdbcType.getSelectedIndex() == 0;
			lportnumber.setVisible(isType4);
			jtfportnumber.setVisible(isType4);
			ldbhostname.setVisible(isType4);
			jtfdbhostname.setVisible(isType4);
			
			//type2
			jtaType2Exp.setVisible(!isType4);
			
		}

		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Browse handler for the JDBC path. It opens the chooser at the current path text and, on
	 * approval, fills the field with the folder derived from the chosen file if validation accepts
	 * it.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == openButton) {
			fc.setCurrentDirectory(new File(jtfjdbcpath.getText()));
			int returnVal = fc.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String dirName = null;
				File theFile = fc.getSelectedFile();
				if (theFile != null) {
					// A chosen name that does not exist is stepped up one extra level. For
					// example, an existing /opt/db2/java/db2jcc.jar gives /opt/db2/java, while a
					// non-existent /opt/db2/java/x gives /opt/db2.
					if (!theFile.exists()) {
						theFile = theFile.getParentFile();
					}
					theFile = theFile.getParentFile();
					if (theFile != null) {
						dirName = theFile.getAbsolutePath();
					}
				}
		
				// Validation uses the driver type currently selected in the combo box; a rejected
				// folder leaves the field unchanged.
				boolean validdb2jdbcpath = DB2JdbcPathValidator.validateJdbcPath(dirName,true,
						jcbJdbcType.getSelectedIndex() == 0 ? "type4" : "type2");
			
				if (validdb2jdbcpath) {
					jtfjdbcpath.setText(dirName);
				}
			}
			// Runs whether or not the dialog was approved, and moves the caret to the end so the
			// tail of a long path is visible.
			jtfjdbcpath.setCaretPosition(jtfjdbcpath.getDocument().getLength());
		} 

	}
	

	
	/**
	 * Stores each input component in the shared registry under the same property key the
	 * constructor read it from, so update can look it up again.
	 */
	public void register() {
		
		scReg.putSwingComponent("DB2_SERVER", jtfdbhostname);
		scReg.putSwingComponent("DB2_INST_PORTNUMBER", jtfportnumber);
		scReg.putSwingComponent("DB2_SCHEMA_USER", jtfdbschemausr);
		scReg.putSwingComponent("DB2_SCHEMA_PASSWORD", jpfdbschemausrpass);
	
		scReg.putSwingComponent("DB2_JDBC", jtfjdbcpath);
		
		scReg.putSwingComponent("MS_DB_NAME", jtfdatabasename);
		
		scReg.putSwingComponent("JDBC_TYPE", jcbJdbcType);
	}

	/**
	 * Always returns true. Each value is trimmed before saving except the password, which is
	 * stored as typed. The JDBC type is saved as type4 or type2 from the combo index, so an
	 * unrecognized original value is written back as type2.
	 */
	public boolean update(WizardBean w) {
		boolean res = true;
		
		jtfdbhostname = (JTextField) scReg.getComponent("DB2_SERVER");
		ISDBOper.setISproperty(w, "DB2_SERVER", jtfdbhostname.getText().trim());
		
		jtfportnumber = (JTextField) scReg.getComponent("DB2_INST_PORTNUMBER");
		ISDBOper.setISproperty(w, "DB2_INST_PORTNUMBER",
				jtfportnumber.getText().trim());
		
		jtfdbschemausr = (JTextField) scReg.getComponent("DB2_SCHEMA_USER");
		ISDBOper.setISproperty(w, "DB2_SCHEMA_USER",
				jtfdbschemausr.getText().trim());

		jpfdbschemausrpass = (JPasswordField) scReg
				.getComponent("DB2_SCHEMA_PASSWORD");
		ISDBOper.setISproperty(w, "DB2_SCHEMA_PASSWORD", new String(
				jpfdbschemausrpass.getPassword()));
		
		jtfjdbcpath = (JTextField) scReg.getComponent("DB2_JDBC");
		ISDBOper.setISproperty(w, "DB2_JDBC", jtfjdbcpath.getText().trim());
		
		
		jtfdatabasename = (JTextField) scReg.getComponent("MS_DB_NAME");
		ISDBOper.setISproperty(w, "MS_DB_NAME", jtfdatabasename.getText().trim());
		
		jcbJdbcType = (JComboBox) scReg.getComponent("JDBC_TYPE");
		ISDBOper.setISproperty(w, "JDBC_TYPE", jcbJdbcType.getSelectedIndex() == 0 ? "type4" : "type2");
		return res;
	}

	/**
	 * Changes the shared first-show flag. It affects only panels constructed afterwards, since
	 * only the constructor reads it.
	 */
	public static void setIs_First_Time_Show(boolean is_First_Time_Show) {
		Is_First_Time_Show = is_First_Time_Show;
	}

}
