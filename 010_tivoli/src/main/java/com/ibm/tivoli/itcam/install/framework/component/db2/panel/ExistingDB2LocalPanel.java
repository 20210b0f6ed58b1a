/*
 * Builds a Swing installer panel that collects the connection settings for an existing local DB2
 * database and writes them back as wizard properties. The constructor lays out label and field
 * rows. While the static first-show flag is true, it seeds the fields with blanks, a discovered
 * JDBC path and an install-context port; otherwise it uses wizard bean properties. register()
 * stores the input components in the shared SwingComponentRegistry under their property keys, and
 * update() later reads them back from that registry and copies their values into the bean. The
 * JDBC type combo box drives both the browse dialog's file filter and whether the type 2 warning
 * text is shown.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.FileFilterForShow;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DBJdbcPathDiscover;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2JdbcPathValidator;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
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
import javax.swing.SwingConstants;

/**
 * Panel for using an existing local DB2 database.
 */
public class ExistingDB2LocalPanel extends JPanel implements ActionListener, ItemListener {
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+"Licensed Materials - Property of Example Corp.\n\n"
			+"5724-C02\n\n"
			+"(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n"
			+"US Government Users Restricted Rights - Use, duplication or\n"
			+"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	
	ResourceBundle rBundle = ResourceBundle.getBundle(messageBundle);

	private GridBagUtil gbu = new GridBagUtil();
	
	/**
	 * Column counts passed to the JTextField constructors; the JDBC path field uses the wider one
	 * because it holds a full directory path.
	 */
	private static final int TEXT_FIELD_WIDTH_WIDE = 15;
	private static final int TEXT_FIELD_WIDTH_WIDE1 = 30;
	/**
	 * Horizontal weight handed to constrainNW for the type 2 warning text area.
	 */
	private static final int FIELD_WEIGHT_OF_X = 100;
	
  //It's actually something only 'true' at the 1st time when the panel is displayed successfully.
  //It's used to make sure the show of default value at the very 1st time.
  private static boolean Is_First_Time_Show = true;
  
	private JPanel pane = null;
	
	private JLabel ldb2conf = null;
	private JLabel ldbhostname = null;
	private JTextField jtfdbhostname = null;
	private JLabel lportnumber = null;
	private JTextField jtfportnumber = null;
	private JLabel ldatabasename = null;
	private JTextField jtfdatabasename = null;	
	private JLabel ldbinsusr = null;
	private JTextField jtfdbinsusr = null;
	private JLabel ldbinsusrpass = null;
	private JPasswordField jpfdbinsusrpass = null;
	private JPasswordField jpfdbinsusrpassv = null;
	private JLabel ldbinsusrpassv = null;
	private JLabel ldbschemausr = null;
	private JTextField jtfdbschemausr = null;
	private JLabel ldbschemausrpass = null;
	private JPasswordField jpfdbschemausrpass = null;
	private JPasswordField jpfdbschemausrpassv = null;
	private JLabel ldbschemausrpassv = null;
	
	private JLabel ljdbctype = null;
	private JComboBox jcbJdbcType = null;
	private JTextArea jtaType2Exp = null;
	
	private JLabel ljdbcpath = null;
	private JTextField jtfjdbcpath = null;
	private JFileChooser fc = null;
	private JButton openButton = null;
	
	private JCheckBox jcbShowAdvanced = null;
	
	/**
	 * Driver file names for the chooser's filter, picked by JDBC type: index 0 of the combo box
	 * means type 4 and index 1 means type 2.
	 */
	private String[] TYPE4_JARS = new String[]{ "db2jcc.jar", "db2jcc_license_cu.jar"};
	private String[] TYPE2_JARS = new String[]{ "db2java.zip"};

	/**
	 * Registry singleton shared across panels; register() and update() use it to pass the input
	 * components between them.
	 */
	private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();

	/**
	 * Panel collecting the settings of an existing local DB2 database.
	 * @param currentBean -- wizard bean used to resolve strings and properties
	 */
	public ExistingDB2LocalPanel(WizardBean currentBean){
		super(new BorderLayout());
		pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		String inspwd = "";
		// Grid row counter, bumped before each row so every label and field pair lands on its own
		// row.
		int row = 0;
		//database information title
		row++;
		
		ldb2conf = new JLabel(currentBean.resolveString("$L(" + messageBundle
			     + ", DatabaseInformation)"),SwingConstants.LEFT);
			     
		pane.add(ldb2conf, gbu.constrain_Label(row));

	    row++;
	    
	  	ldbinsusr = new JLabel(currentBean.resolveString("$L(" + messageBundle
		     + ", DBUser)"),SwingConstants.LEFT);
	  	// The stored property is read on every construction, but it is used only when this is not
	  	// the first display.
	  	String insusr1 = ISDBOper.getISPropertyValue(currentBean, "DB2_INST_USER");
		if (Is_First_Time_Show) {
		  jtfdbinsusr = new JTextField("", TEXT_FIELD_WIDTH_WIDE);
		} else{
		  jtfdbinsusr = new JTextField(insusr1, TEXT_FIELD_WIDTH_WIDE);
		}
	  	pane.add(ldbinsusr, gbu.constrain_Label(row));
			pane.add(jtfdbinsusr, gbu.constrain_Field(row));

	  	
      inspwd = ISDBOper.getISPropertyValue(currentBean, "DB2_INST_PASSWORD");
      row ++;
      
      ldbinsusrpass = new JLabel(currentBean.resolveString("$L(" + messageBundle
 		     + ", DBPassword)"), SwingConstants.LEFT);
 		if (Is_First_Time_Show) {
 		  jpfdbinsusrpass = new JPasswordField("", TEXT_FIELD_WIDTH_WIDE);
 		} else {
 		  jpfdbinsusrpass = new JPasswordField(inspwd, TEXT_FIELD_WIDTH_WIDE);
 		}
 	  	pane.add(ldbinsusrpass, gbu.constrain_Label(row));
 			pane.add(jpfdbinsusrpass, gbu.constrain_Field(row));	
	    
		row++;
		//schema user
	  	ldbschemausr = new JLabel(currentBean.resolveString("$L(" + messageBundle
		     + ", DBSchemaUser)"),SwingConstants.LEFT);
	  	String schemauser  = ISDBOper.getISPropertyValue(currentBean, "DB2_SCHEMA_USER");
		if (Is_First_Time_Show) {
	 		jtfdbschemausr = new JTextField("", TEXT_FIELD_WIDTH_WIDE);
		} else{
			jtfdbschemausr = new JTextField(schemauser, TEXT_FIELD_WIDTH_WIDE);
		}
	  	pane.add(ldbschemausr, gbu.constrain_Label(row));
			pane.add(jtfdbschemausr, gbu.constrain_Field(row));
		
		row ++;
		//schema user password
		ldbschemausrpass = new JLabel(currentBean.resolveString("$L(" + messageBundle
		     + ", DBSchemaPassword)"),SwingConstants.LEFT);
		String schemapwd  = ISDBOper.getISPropertyValue(currentBean, "DB2_SCHEMA_PASSWORD");
		if (Is_First_Time_Show) {
	 		jpfdbschemausrpass = new JPasswordField("", TEXT_FIELD_WIDTH_WIDE);
			} else{
			jpfdbschemausrpass = new JPasswordField(schemapwd, TEXT_FIELD_WIDTH_WIDE);
		  }
	  	pane.add(ldbschemausrpass, gbu.constrain_Label(row));
			pane.add(jpfdbschemausrpass, gbu.constrain_Field(row));
			
		row++;
		//jdbc path
		ljdbcpath = new JLabel(currentBean.resolveString("$L(" + messageBundle
		     + ", jdbcPath)"),SwingConstants.LEFT);
	  	pane.add(ljdbcpath, gbu.constrain_Label(row));
	  	row ++;
		// On first display the stored property is ignored and the field starts with a discovered
		// default path.
		String jdbcpath  = ISDBOper.getISPropertyValue(currentBean, "DB2_JDBC");
		if (Is_First_Time_Show) {
	 		jtfjdbcpath = new JTextField(DBJdbcPathDiscover.discoverDefaultDB2JdbcPath(), TEXT_FIELD_WIDTH_WIDE1);
		} else{
			jtfjdbcpath = new JTextField(jdbcpath, TEXT_FIELD_WIDTH_WIDE1);
		}
		jtfjdbcpath.setEditable(true);
	    //Create a file chooser
	    fc = new JFileChooser();
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
      // Provisional filter; it is replaced near the end of the constructor once the JDBC type is
      // known.
      fc.setFileFilter(new FileFilterForShow(TYPE4_JARS));

	    //Browse button
	    openButton = new JButton(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "browse"));
	    openButton.setActionCommand("Browse");
	    openButton.addActionListener(this);
      // The path field is placed with label constraints on the row below its label, with the
      // browse button at the right of the same row.
      pane.add(jtfjdbcpath, gbu.constrain_Label(row));
      pane.add(openButton, gbu.constrain_RightButton(row));

	  	
	  	row++;
	  	//hostname
		ldbhostname = new JLabel(currentBean.resolveString("$L(" + messageBundle
		     + ", DBHostname)"),SwingConstants.LEFT);
		String dbhost = ISDBOper.getISPropertyValue(currentBean, "DB2_SERVER");
    // The host name does not depend on the first-show flag. An empty or missing property falls
    // back to the fully qualified name of the local host.
    if (dbhost == null || dbhost.length() == 0){
      dbhost = InstallUtilities.determineQualifiedHostname(
              InstallUtilities.determineLocalHostName());
    }
	 	jtfdbhostname = new JTextField(dbhost, TEXT_FIELD_WIDTH_WIDE);
	  	pane.add(ldbhostname, gbu.constrain_Label(row));
			pane.add(jtfdbhostname, gbu.constrain_Field(row));
		
		//portnumber
		row++;
		lportnumber = new JLabel(currentBean.resolveString("$L(" + messageBundle
		     + ", DBPort)"),SwingConstants.LEFT);
		String dbport;
		// Any exception from either source is treated as no value, so the default below applies.
		try{
			if (Is_First_Time_Show){
			  dbport = (InstallContext.getSettingValue("localExistDB2Port"));				
			}else{
			  dbport = (ISDBOper.getISPropertyValue(currentBean, "DB2_INST_PORTNUMBER"));				
		  }
		}catch(Exception e){
			dbport = null;
		}
		// Null, empty and the literal string "false" all become "50000". For example, a stored
		// "false" shows as 50000, while "50001" is kept as is.
		if (dbport == null || dbport.length() == 0 || dbport.equals("false")){
			dbport = "50000";
		}
	 	jtfportnumber = new JTextField(dbport, 4);
	  	pane.add(lportnumber, gbu.constrain_Label(row));
			pane.add(jtfportnumber, gbu.constrain_Field(row));

		row++;
		//database name
	  	ldatabasename = new JLabel(currentBean.resolveString("$L(" + messageBundle
		     + ", DBDatabaseName)"),SwingConstants.LEFT);
		String dbName  = ISDBOper.getISPropertyValue(currentBean, "MS_DB_NAME");
		// A name made only of blanks counts as empty here, because it is trimmed before the length
		// test.
		if (dbName == null || dbName.trim().length() == 0){
			dbName = "octigate";
		}
	  	jtfdatabasename = new JTextField(dbName, TEXT_FIELD_WIDTH_WIDE);
	  	pane.add(ldatabasename, gbu.constrain_Label(row));
			pane.add(jtfdatabasename, gbu.constrain_Field(row));

      row++;
      //JDBC type
      ljdbctype = new JLabel(currentBean.resolveString("$L(" + messageBundle
                + ", JdbcType)"),SwingConstants.LEFT);
      String jdbcType = ISDBOper.getISPropertyValue(currentBean, "JDBC_TYPE");
      if (jdbcType == null || jdbcType.trim().length() == 0){
        jdbcType = "type4";
      }
      // The comparison ignores case, so "TYPE4" selects index 0. Any other value, such as "type2"
      // or "xyz", selects index 1 (type 2).
      boolean isType4 = jdbcType.equalsIgnoreCase("type4");
      pane.add(ljdbctype, gbu.constrain_Label(row));
      jcbJdbcType = new JComboBox(new String[]{
                              currentBean.resolveString("$L(" + messageBundle
                                      + ", JdbcType4)"),
                              currentBean.resolveString("$L(" + messageBundle
                                      + ", JdbcType2)")
      });
      jcbJdbcType.setSelectedIndex(isType4 ? 0 : 1);
      // The listener is added after the initial selection is set, so building the panel does not
      // trigger itemStateChanged.
      jcbJdbcType.addItemListener(this);
      pane.add(jcbJdbcType, gbu.constrain_Field(row));
      row ++;
      jtaType2Exp = new JTextArea(currentBean.resolveString("$L(" + messageBundle
                + ", TYPE2DB2WARNING)"));

      jtaType2Exp.setLineWrap(true);
      jtaType2Exp.setWrapStyleWord(true);
      jtaType2Exp.setEditable(false);

      // Non-opaque so the read-only warning blends into the panel background instead of looking
      // like an input box.
      jtaType2Exp.setOpaque(false);

      pane.add(jtaType2Exp, gbu.constrainNW(0,row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
      // The warning and the file filter are set from the same isType4 flag that itemStateChanged
      // later recomputes from the combo box.
      jtaType2Exp.setVisible(!isType4);
      fc.setFileFilter(new FileFilterForShow(isType4 ? TYPE4_JARS : TYPE2_JARS));
	  	// Placing the grid in NORTH keeps the rows at their preferred height at the top of the
	  	// panel.
	  	add(pane,BorderLayout.NORTH);
	}
	
	
	/**
	 * Reacts to JDBC type changes by swapping the chooser filter and toggling the type 2 warning.
	 * A selection change fires both a deselect and a select event; recomputing from the current
	 * index gives the same result on each.
	 */
	public void itemStateChanged(ItemEvent event) {
      String METHOD = "itemStateChanged(ItemEvent event)";
      WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
      Object oSource = event.getSource();
      WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, "Got source of event");
      if (oSource == jcbJdbcType) {
          boolean isType4 = jcbJdbcType.getSelectedIndex() == 0;
          fc.setFileFilter(new FileFilterForShow(isType4 ? TYPE4_JARS : TYPE2_JARS));
          jtaType2Exp.setVisible(!isType4);
      }
      WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
  }


  /**
   * Handles the browse button. The chosen driver file is turned into the directory that holds it,
   * and the field is updated only if that directory passes the DB2 JDBC validation for the
   * selected type.
   */
  public void actionPerformed(ActionEvent e){
		if (e.getSource() == openButton){
			
			// Starts the dialog at whatever path is typed in the field. JFileChooser moves up to a
			// parent directory when that path is not a directory.
			fc.setCurrentDirectory(new File(jtfjdbcpath.getText()));
		
			int returnVal = fc.showOpenDialog(this);
	
	        if(returnVal == JFileChooser.APPROVE_OPTION){
				String dirName = null;
				File theFile = fc.getSelectedFile();
				if(null != theFile){
					// For a name that does not exist, one extra level is stripped. Choosing
					// /opt/db2/java/db2jcc.jar gives /opt/db2/java, and a missing
					// /opt/db2/java/x/none.jar also gives /opt/db2/java.
					if (!theFile.exists()){
						theFile = theFile.getParentFile();
					}
					theFile = theFile.getParentFile();
					if (null != theFile){
						dirName = theFile.getAbsolutePath();	
					}
				}
				// dirName stays null when no file is selected or the file has no parent. The JDBC
				// type passed here uses the same index mapping as update().
				boolean validdb2jdbcpath = DB2JdbcPathValidator.validateJdbcPath(dirName, true,
                    jcbJdbcType.getSelectedIndex() == 0 ? "type4" : "type2");
				if(validdb2jdbcpath){
					jtfjdbcpath.setText(dirName);
				}
	        }
			// Runs whether or not the dialog was approved, so the end of a long path stays
			// visible.
			jtfjdbcpath.setCaretPosition(jtfjdbcpath.getDocument().getLength());
		}
	}
	/**
	 * Inserts GUI component with KEY = VALUE into SCR registry.
	 *
	 */
	public void register(){
        scReg.putSwingComponent("DB2_SERVER", jtfdbhostname);
		scReg.putSwingComponent("DB2_INST_PORTNUMBER", jtfportnumber);
		scReg.putSwingComponent("DB2_INST_USER", jtfdbinsusr);
		scReg.putSwingComponent("DB2_INST_PASSWORD", jpfdbinsusrpass);
		scReg.putSwingComponent("DB2_SCHEMA_USER", jtfdbschemausr);
		scReg.putSwingComponent("DB2_SCHEMA_PASSWORD", jpfdbschemausrpass);
		scReg.putSwingComponent("DB2_JDBC", jtfjdbcpath);
		scReg.putSwingComponent("MS_DB_NAME", jtfdatabasename);
		scReg.putSwingComponent("JDBC_TYPE", jcbJdbcType);
	
	}

	/**
	 * Copies the registered components' values into the wizard bean under the same keys used to
	 * seed the fields. Text values are trimmed, and on Unix an instance home directory is also
	 * derived.
	 */
	public boolean update(WizardBean w){
		boolean res = true;
		String CLASS = ExistingDB2LocalPanel.class.getName();
		String METHOD = "update";
		
		//hostname
		jtfdbhostname = (JTextField)scReg.getComponent("DB2_SERVER");
		ISDBOper.setISproperty(w, "DB2_SERVER", jtfdbhostname.getText().trim());
		//port number
		jtfportnumber = (JTextField)scReg.getComponent("DB2_INST_PORTNUMBER");
		ISDBOper.setISproperty(w, "DB2_INST_PORTNUMBER", jtfportnumber.getText().trim());
		//instance user
		jtfdbinsusr = (JTextField)scReg.getComponent("DB2_INST_USER");
		ISDBOper.setISproperty(w, "DB2_INST_USER", jtfdbinsusr.getText().trim());
		//instance user password
		jpfdbinsusrpass = (JPasswordField)scReg.getComponent("DB2_INST_PASSWORD");
		// Passwords are stored untrimmed, so leading or trailing spaces are kept.
		ISDBOper.setISproperty(w, "DB2_INST_PASSWORD", new String(jpfdbinsusrpass.getPassword()));
		//schema user
		jtfdbschemausr = (JTextField)scReg.getComponent("DB2_SCHEMA_USER");
		ISDBOper.setISproperty(w, "DB2_SCHEMA_USER", jtfdbschemausr.getText().trim());
		//schema user password
		jpfdbschemausrpass = (JPasswordField)scReg.getComponent("DB2_SCHEMA_PASSWORD");
		ISDBOper.setISproperty(w, "DB2_SCHEMA_PASSWORD", new String(jpfdbschemausrpass.getPassword()));
	
		//jdbc path
		jtfjdbcpath =(JTextField) scReg.getComponent("DB2_JDBC"); 
		ISDBOper.setISproperty(w, "DB2_JDBC", jtfjdbcpath.getText().trim());
		 // The home directory starts as /home/<user>, or /export/home/<user> on Solaris variants.
		 // It is then replaced by the user's home directory from UnixPasswdGroup, and the default
		 // is kept only if that lookup throws IOException.
		 if (PlatformUtilities.IS_UNIX_OS()) {			
			 String homedir="/home/"+jtfdbinsusr.getText().trim();
			 if (PlatformUtilities.IS_SOL_OS() || PlatformUtilities.IS_SOL_64_OS()
			 	|| PlatformUtilities.IS_SOL_IX86_OS() || PlatformUtilities.IS_SOL_IX86_64_OS()) {
				 homedir = "/export/home/"+jtfdbinsusr.getText().trim();
			 }
			 try{
				 homedir = UnixPasswdGroup.getUserHomeDir(jtfdbinsusr.getText().trim());
			 } catch(IOException e)	{WASlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD,"Home Dir: "+homedir+" does not exist");  }
			 			 
			 ISDBOper.setISproperty(w, "DB2_INST_HOMEDIR", homedir);
		 }
		 
		//common database name
		jtfdatabasename =(JTextField) scReg.getComponent("MS_DB_NAME"); 
		ISDBOper.setISproperty(w, "MS_DB_NAME", jtfdatabasename.getText().trim());

      //JDBC type
      jcbJdbcType =(JComboBox) scReg.getComponent("JDBC_TYPE");
      // Index 0 is saved as "type4" and index 1 as "type2", matching how the constructor maps the
      // property back to a selection.
      ISDBOper.setISproperty(w, "JDBC_TYPE", jcbJdbcType.getSelectedIndex() == 0 ? "type4" : "type2");
		
		// No step sets res to false, so this always returns true.
		return res;
	}
	/**
	 * The flag is static, so the new value affects every panel constructed afterwards, not just
	 * this one.
	 */
	public static void setIs_First_Time_Show(boolean is_First_Time_Show) {
		Is_First_Time_Show = is_First_Time_Show;
	}
	
}
