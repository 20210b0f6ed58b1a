/*
 * Builds a wizard panel that collects the settings for an existing remote database: host, SID,
 * schema user and password, client home directory, JDBC driver path, port and driver type. The
 * constructor fills each field from stored install properties and falls back to defaults. While
 * the static first-show flag is set, it instead leaves the credentials empty and fills the driver
 * path by discovery. Checkbox and combo box events show or hide rows, and the browse button lets
 * the user pick a driver file whose folder is validated before it goes into the path field.
 * register publishes the input widgets to a shared registry under property keys, and update reads
 * them back from there and writes their values into the install properties, so update expects
 * register to have run first.
 */
package com.ibm.tivoli.itcam.install.framework.component.oracle.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.FileFilterForShow;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DBJdbcPathDiscover;
import com.ibm.tivoli.itcam.install.framework.component.oracle.validate.OracleJdbcPathValidator;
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

public class ExistingOracleRemotePanel extends JPanel implements
		ActionListener, ItemListener {

	public static final String COPYRIGHT =
		"OCO Source Materials\n\n" +
		"Licensed Materials - Property of Example Corp\n\n" +
		"5724-C02\n\n" +
		"(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	
	/**
	 * Bundle name used both for the $L(...) lookups resolved through the wizard bean and for the
	 * direct ResourceBundle below, so both must name the same bundle.
	 */
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";//$NON-NLS-1$
	ResourceBundle rBundle = ResourceBundle.getBundle(messageBundle);
	private GridBagUtil gbu = new GridBagUtil();

	//the width of textfield
	private static final int TEXT_FIELD_WIDTH_WIDE = 15;
	/**
	 * Column count for the wider driver path field, which sits with a browse button on its own
	 * row.
	 */
	private static final int TEXT_FIELD_WIDTH_WIDE1 = 30;	
	//Field has weight set to 100 
	private static final int FIELD_WEIGHT_OF_X = 100;
	/**
	 * Static, so the flag is shared by every instance of the panel; it must be set through
	 * setIs_First_Time_Show before construction to take effect, because only the constructor reads
	 * it.
	 */
	private static boolean Is_First_Time_Show = true;

	private JPanel pane = null;

	private JLabel lOracleCon = null;

	//SERVERNAME
	private JLabel ldbhostname = null;

	private JTextField jtfdbhostname = null;

	//PORTNUMBER
	private JLabel lportnumber = null;

	private JTextField jtfportnumber = null;

	
	//SID
	private JLabel lSID = null;

	private JTextField jtfSID = null;
	
	//Schema user
	private JLabel ldbschemausr = null;

	private JTextField jtfdbschemausr = null;
	
	//Schema user's password
	private JLabel ldbschemausrpass = null;

	private JPasswordField jpfdbschemausrpass = null;
	
	//Schema user's password verify
	private JLabel ldbschemausrpassv = null;

	private JPasswordField jpfdbschemausrpassv = null;
	
	private JLabel lOracleHome = null;
	
	private JTextField jtfOracleHome = null;
	
	//JDBC Type
	private JLabel ljdbctype = null;

	private JComboBox jcbJdbcType = null;
	
	private JTextArea jtaType2Exp = null;	
	
	//JDBC Path
	private JLabel ljdbcpath = null;

	private JTextField jtfjdbcpath = null;

	private JFileChooser fc = null;
	                                         
	private JButton openButton = null;

	//Show advanced settings
	private JCheckBox jcbShowAdvanced = null;
	
	/**
	 * Shared singleton registry that links property keys to the live widgets; register writes to
	 * it and update reads from it.
	 */
	private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();	

	
	/**
	 * The row counter only ever grows, so each label and field pair gets its own grid row in the
	 * order built here. Reordering blocks changes the on-screen order but not the stored
	 * properties, which are keyed by name.
	 */
	public ExistingOracleRemotePanel(WizardBean currentBean) {
		super(new BorderLayout());
		
		pane = new JPanel();
		pane.setLayout(new GridBagLayout());

		int row = 0; //used for layout
		
		// Oracle configuration
		row++;
		lOracleCon = new JLabel(currentBean.resolveString("$L("+ messageBundle  + ", OracleConfigration)"), JLabel.LEFT);
		pane.add(lOracleCon, gbu.constrain_Label(row));

		// DB Server
		row++;       
		ldbhostname = new JLabel(currentBean.resolveString("$L("+ messageBundle + ", DBHostname)"), JLabel.LEFT);
		String orahostname = ISDBOper.getISPropertyValue(currentBean,"ORACLE_SERVER");
		// With no stored server, the field defaults to the fully qualified name of the local host.
		if(orahostname==null||orahostname.length()==0)
			orahostname = InstallUtilities.determineQualifiedHostname(InstallUtilities.determineLocalHostName());
		jtfdbhostname = new JTextField(orahostname, TEXT_FIELD_WIDTH_WIDE); 
		pane.add(ldbhostname, gbu.constrain_Label(row));
		pane.add(jtfdbhostname, gbu.constrain_Field(row));
		
		//SID
		row++;        
		lSID = new JLabel(currentBean.resolveString("$L("+ messageBundle + ", DBOracleSid)"), JLabel.LEFT);
		String sid = ISDBOper.getISPropertyValue(currentBean,"ORACLE_SID");
		if(sid==null||sid.length()==0)
			sid="";
		jtfSID = new JTextField(sid, TEXT_FIELD_WIDTH_WIDE);
		pane.add(lSID, gbu.constrain_Label(row));
		pane.add(jtfSID, gbu.constrain_Field(row));	

		// Schema user
		row++;        
		ldbschemausr = new JLabel(currentBean.resolveString("$L("+ messageBundle + ", DBSchemaUser)"), JLabel.LEFT);
		String oraschemausr = ISDBOper.getISPropertyValue(currentBean,"ORACLE_SCHEMA_USER");
		if(oraschemausr==null||oraschemausr.length()==0)
			oraschemausr="";
		// On the first display the schema user and password start blank even if properties hold
		// values. Later constructions show the stored values.
		if (Is_First_Time_Show) {
			jtfdbschemausr = new JTextField("", TEXT_FIELD_WIDTH_WIDE);//NOT PASSWORD
		} else {
			jtfdbschemausr = new JTextField(oraschemausr, TEXT_FIELD_WIDTH_WIDE);//NOT PASSWORD
		}
		pane.add(ldbschemausr, gbu.constrain_Label(row));
		pane.add(jtfdbschemausr, gbu.constrain_Field(row));
		
		// Read ahead of the password row so that both branches below can use it.
		String oraschemapwd = ISDBOper.getISPropertyValue(currentBean,"ORACLE_SCHEMA_PASSWORD");
		if(oraschemapwd==null||oraschemapwd.length()==0)
			oraschemapwd="";				
		
		// Schema user's Password
		row++;        
		ldbschemausrpass = new JLabel(currentBean.resolveString("$L("+ messageBundle + ", DBSchemaPassword)"), JLabel.LEFT);
		if (Is_First_Time_Show) {
			jpfdbschemausrpass = new JPasswordField("", TEXT_FIELD_WIDTH_WIDE);
		} else {
			jpfdbschemausrpass = new JPasswordField(oraschemapwd, TEXT_FIELD_WIDTH_WIDE);//PASSWORD
		}
		pane.add(ldbschemausrpass, gbu.constrain_Label(row));
		pane.add(jpfdbschemausrpass, gbu.constrain_Field(row));
		
		// A missing or blank type is treated as type4. For example, a stored "TYPE2" fails the
		// case-insensitive type4 test, so isType4 is false, the combo box starts at index 1 and
		// the home directory row is shown.
		String jdbcType= ISDBOper.getISPropertyValue(currentBean,"JDBC_TYPE");
		if(jdbcType == null || jdbcType.trim().length()==0){
			jdbcType= "type4";//default is Type4
		}
		boolean isType4 = jdbcType.equalsIgnoreCase("type4");
		
		//Oracle Home
		row++;
		lOracleHome = new JLabel(currentBean.resolveString("$L("+ messageBundle + ", ORAHome)"), JLabel.LEFT);
		String orahome= ISDBOper.getISPropertyValue(currentBean,"ORACLE_HOME");
		if(orahome==null||orahome.length()==0)
			orahome="";
		jtfOracleHome = new JTextField(orahome, TEXT_FIELD_WIDTH_WIDE);//NOT PASSWORD
		pane.add(lOracleHome, gbu.constrain_Label(row));
		pane.add(jtfOracleHome, gbu.constrain_Field(row));
		// The home directory row depends only on the driver type, not on the advanced checkbox, so
		// a type2 setting shows it even while the advanced options are hidden.
		lOracleHome.setVisible(! isType4);
		jtfOracleHome.setVisible(! isType4);
		
		// JDBC path		
		row++;
		ljdbcpath = new JLabel(currentBean.resolveString("$L("+ messageBundle
				+ ", jdbcPath)"), JLabel.LEFT);
		pane.add(ljdbcpath, gbu.constrain_Label(row));

		// jdbc path
		row++;
		String orajdbcpath = ISDBOper.getISPropertyValue(currentBean,"ORACLE_JDBC");
		if(orajdbcpath==null||orajdbcpath.length()==0)
			orajdbcpath="";		
		// The first display asks DBJdbcPathDiscover for a default path. Later displays reuse the
		// stored ORACLE_JDBC value, or an empty string when it is absent.
		if (Is_First_Time_Show) {
			jtfjdbcpath = new JTextField(DBJdbcPathDiscover.discoverDefaultOracleJdbcPath(), TEXT_FIELD_WIDTH_WIDE1);
		} else {
			jtfjdbcpath = new JTextField(orajdbcpath, TEXT_FIELD_WIDTH_WIDE1);
		}
		jtfjdbcpath.setEditable(true);
		fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The chooser lists only files with the four driver archive names given here, plus
		// whatever FileFilterForShow itself allows.
		fc.setFileFilter(new FileFilterForShow(new String[]{"classes12.zip",
				"classes12.jar", "ojdbc14.jar", "ojdbc5.jar" }));
		openButton = new JButton(LocalizedStringResolver.resolve(
				"com.installshield.wizard.i18n.WizardResources", "browse"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		openButton.addActionListener(this);
		pane.add(jtfjdbcpath, gbu.constrain_Label(row));
		pane.add(openButton, gbu.constrain_RightButton(row));
		
		row++;
		
		//Advanced options check box
		jcbShowAdvanced = new JCheckBox(rBundle.getString("MSAdvancedOptions"), false); //$NON-NLS-1$
		jcbShowAdvanced.addItemListener(this);
		pane.add(jcbShowAdvanced, gbu.constrain_Label(row));
		
		// Port number
		row++;       
		lportnumber = new JLabel(currentBean.resolveString("$L("+ messageBundle + ", DBPort)"), JLabel.LEFT);
		String dbport = ISDBOper.getISPropertyValue(currentBean,"ORACLE_PORTNUMBER");
		// Port defaults to 1521 when no value is stored. The field is four columns wide, but that
		// sets only its display width, not a length limit.
		if(dbport==null||dbport.length()==0)
			dbport="1521";
		jtfportnumber = new JTextField(dbport, 4);      
		pane.add(lportnumber, gbu.constrain_Label(row));
		pane.add(jtfportnumber, gbu.constrain_Field(row));
	
		
		// JDBC Type
		row++;
		ljdbctype = new JLabel(currentBean.resolveString("$L("+ messageBundle + ", JdbcType)"), JLabel.LEFT);
		pane.add(ljdbctype, gbu.constrain_Label(row));
		//Item1:Type4, Item2:Type2
		jcbJdbcType = new JComboBox(new String[] {currentBean.resolveString("$L("+ messageBundle + ", JdbcType4)"),
				currentBean.resolveString("$L("+ messageBundle + ", JdbcType2)")});
		// Index 0 means type4 and index 1 means type2. itemStateChanged and update depend on this
		// order, so the item list must keep it.
		jcbJdbcType.setSelectedIndex(isType4? 0: 1); //default is type4
		jcbJdbcType.addItemListener(this);
		pane.add(jcbJdbcType, gbu.constrain_Field(row));		
		
		// Type2 exp
		row++;	
		jtaType2Exp = new JTextArea(currentBean.resolveString("$L("+ messageBundle + ", TYPE2ORAWARNING)"));
	    jtaType2Exp.setLineWrap(true);
	    jtaType2Exp.setWrapStyleWord(true);
	    jtaType2Exp.setEditable(false);
	    jtaType2Exp.setOpaque(false);
	    pane.add(jtaType2Exp, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
				GridBagConstraints.HORIZONTAL, 0, 1));
	    jtaType2Exp.setVisible(! isType4);
	    
		// Starts false because the advanced checkbox is created unchecked. Port and driver type
		// stay hidden until the user ticks it.
		boolean iSelected = false;
		lportnumber.setVisible(iSelected);
		jtfportnumber.setVisible(iSelected);
		ljdbctype.setVisible(iSelected);
		jcbJdbcType.setVisible(iSelected);
		// This overrides the visibility set a few lines earlier, so the type2 warning starts
		// hidden whatever the type. It first appears when advanced options are on and type2 is
		// selected.
		jtaType2Exp.setVisible(iSelected && !isType4);

				
		// Placing the grid panel at NORTH keeps the rows packed at the top instead of being
		// stretched over the panel's height.
		add(pane, BorderLayout.NORTH);

	}

	/**
	 * Recomputes visibility from the widgets' current state rather than from the event. The extra
	 * deselect event a combo box sends when its choice changes therefore leaves the same result.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		final String METHOD = "itemStateChanged(ItemEvent event)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD);
	    Object oSource = event.getSource();
	    WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD,"Got source of event");
	    if (oSource == jcbShowAdvanced) {
	      boolean iSelected = jcbShowAdvanced.isSelected();
		  lportnumber.setVisible(iSelected);
		  jtfportnumber.setVisible(iSelected);
		  // When advanced options are shown again, the warning appears only if type2 (index 1) is
		  // currently selected.
		  boolean isType4 = jcbJdbcType.getSelectedIndex() == 0;
		  ljdbctype.setVisible(iSelected);
		  jcbJdbcType.setVisible(iSelected);
		  jtaType2Exp.setVisible(iSelected && !isType4);
	    }else if(oSource == jcbJdbcType ){
	    	//Oracle Home and the warning are only shown for Type2
	    	boolean isType4 = jcbJdbcType.getSelectedIndex() == 0;
	    	lOracleHome.setVisible(! isType4);
	 		jtfOracleHome.setVisible(! isType4);	 		
	 		jtaType2Exp.setVisible(! isType4);	 		
	    }
	    WASlog.writeTraceExit(LogLevel.DEBUG_MID,this,METHOD);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Handle open button action.
		if (e.getSource() == openButton) {

			// change the dir in fc
			fc.setCurrentDirectory(new File(jtfjdbcpath.getText()));

			// The dialog is modal, so the result below is read only after the user closes it.
			int returnVal = fc.showOpenDialog(ExistingOracleRemotePanel.this);

			// Cancel or error leaves the path text unchanged; only approval goes on to validation.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String dirName = null;
				File theFile = fc.getSelectedFile();

				// check the file
				if (theFile != null) {
					// A chosen file that does not exist is replaced by its parent, the folder it would be in.
					if (!theFile.exists()) {
						// if the choice is nonexistent
						theFile = theFile.getParentFile(); // the dir
					} else {

					// An existing file is also replaced by its parent, so the field always ends up
					// holding a folder, not the archive itself. For example, choosing
					// /opt/db/lib/ojdbc14.jar gives /opt/db/lib.
					theFile = theFile.getParentFile();
					}
					if (theFile != null) {
						dirName = theFile.getAbsolutePath();
					}
				}
				
				// dirName is still null when no file or parent was found. The text field is only
				// overwritten when the validator accepts the folder, so a rejected choice keeps
				// the earlier path.
				boolean validorajdbcpath=OracleJdbcPathValidator.validateJdbcPath(dirName,true);
				if(validorajdbcpath)
					jtfjdbcpath.setText(dirName);
			}

			// make the end of text visible, in case of a very long name
			jtfjdbcpath.setCaretPosition(jtfjdbcpath.getDocument().getLength());
		}
	}

	/**
	 * Stores each input widget under the same property key that the constructor read and update
	 * writes. Port and type are registered even while they are hidden, so their current values are
	 * saved regardless.
	 */
	public void register() {
		//register component
		scReg.putSwingComponent("ORACLE_SERVER", jtfdbhostname);
		scReg.putSwingComponent("ORACLE_PORTNUMBER", jtfportnumber);
		scReg.putSwingComponent("ORACLE_SID", jtfSID);
		scReg.putSwingComponent("ORACLE_SCHEMA_USER", jtfdbschemausr);
		scReg.putSwingComponent("ORACLE_SCHEMA_PASSWORD", jpfdbschemausrpass);
		scReg.putSwingComponent("ORACLE_JDBC", jtfjdbcpath);
		scReg.putSwingComponent("JDBC_TYPE", jcbJdbcType);	
		scReg.putSwingComponent("ORACLE_HOME", jtfOracleHome);
	}	
	
	/**
	 * Each field is first reloaded from the registry, so the values saved are those of the widgets
	 * registered under the keys, not necessarily this instance's own. Text values are trimmed
	 * before they are saved.
	 */
	public boolean update(WizardBean w){
		boolean res = true;
		
		jtfdbhostname = (JTextField) scReg.getComponent("ORACLE_SERVER");
		ISDBOper.setISproperty(w, "ORACLE_SERVER", jtfdbhostname.getText().trim());
		jtfportnumber= (JTextField) scReg.getComponent("ORACLE_PORTNUMBER");
		ISDBOper.setISproperty(w, "ORACLE_PORTNUMBER", jtfportnumber.getText().trim());
		jtfSID= (JTextField) scReg.getComponent("ORACLE_SID");
		ISDBOper.setISproperty(w, "ORACLE_SID", jtfSID.getText().trim());
		// Schema User
		jtfdbschemausr= (JTextField) scReg.getComponent("ORACLE_SCHEMA_USER");
		ISDBOper.setISproperty(w, "ORACLE_SCHEMA_USER", jtfdbschemausr.getText().trim());
		//Schema User's password
		jpfdbschemausrpass= (JPasswordField) scReg.getComponent("ORACLE_SCHEMA_PASSWORD");
		// The password is saved as typed, without trim, so leading or trailing spaces are kept.
		ISDBOper.setISproperty(w, "ORACLE_SCHEMA_PASSWORD", new String(jpfdbschemausrpass.getPassword()));		
	
		// JDBC Path
		jtfjdbcpath = (JTextField) scReg.getComponent("ORACLE_JDBC");
		ISDBOper.setISproperty(w, "ORACLE_JDBC", jtfjdbcpath.getText().trim());
		//JDBC type
		jcbJdbcType = (JComboBox) scReg.getComponent("JDBC_TYPE");
		// The combo box index is turned back into the same type4/type2 strings that the
		// constructor parses.
		ISDBOper.setISproperty(w, "JDBC_TYPE", jcbJdbcType.getSelectedIndex() == 0? "type4": "type2");
				
		//JDBC type : Add Oracle Home for Type 2
		if(jcbJdbcType.getSelectedIndex() == 1){
			// The home directory is saved only for type2. With type4 any value typed there is not
			// written, and an earlier stored value stays as it was.
			jtfOracleHome = (JTextField) scReg.getComponent("ORACLE_HOME");
			ISDBOper.setISproperty(w, "ORACLE_HOME", jtfOracleHome.getText().trim());
		}
		
		// No check above can fail, so the result is always true.
		return res;
	}	
	
	/**
	 * Controls whether the next construction starts with blank credentials and a discovered driver
	 * path; it has no effect on panels already built.
	 */
	public static void setIs_First_Time_Show(boolean is_First_Time_Show) {
		Is_First_Time_Show = is_First_Time_Show;
	}	
	
}
