/*
 * Builds the Swing panel that collects the install image location for a new database install, with
 * an optional advanced-options subpanel. The constructor seeds the text field from the
 * DB2_IMAGE_LOCATION wizard property and sets up the file chooser and check box, then lays out the
 * grid. Toggling the check box clears the grid and redraws it with either the NewDB2InfoAOWinPanel
 * or an empty placeholder. register() publishes the text field in the shared
 * SwingComponentRegistry, and update() reads it back from there, so register must run before
 * update.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.FileFilterForShow;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2ImageValidator;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Supply DB2 information for a new DB2 installation.
 */
public class NewDB2InfoWinPanel extends JPanel implements ActionListener,
		ItemListener {
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	/**
	 * Bundle name spliced into every $L(bundle, key) string that the constructor resolves through
	 * the wizard bean.
	 */
	private  String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	
	/**
	 * Advanced-options subpanel, created once in the constructor; it is shown only while the check
	 * box is selected, but register and update always delegate to it.
	 */
	private NewDB2InfoAOWinPanel panel1 = null;

	private static final int TEXT_FIELD_WIDTH = 15;

	private static final int FIELD_WEIGHT_OF_X = 100;

	private static final String ADVANCED_OPTION_COMMAND = "Show advanced option";

	private GridBagUtil gbu = new GridBagUtil();

	private boolean checked = false;
	
	private JPanel pane = null;

	private JLabel lnewDBTitle = null;

	private JLabel lImgLocation = null;
	
	private JLabel lImgLocationSample = null;

	private JTextField jtfdb2Location = null;

	private JButton browseDB2Image = null;

	private JFileChooser fileChooser = null;

	private JCheckBox advancedCheckBox = null;

	private String db2imagepath = null;

	/**
	 * Shared registry that links register() and update(): the text field is stored under
	 * DB2_IMAGE_LOCATION and fetched back by that key.
	 */
	private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();

	private EmptyBorder border2 = new EmptyBorder(2, 2, 2, 2);
	/**
	 * Creates a new NewDB2InfoWinPanel.
	 */
	public NewDB2InfoWinPanel(WizardBean currentBean) {
		super(new BorderLayout());
		
		Border lb = LineBorder.createGrayLineBorder();
		TitledBorder tb = new TitledBorder(lb, currentBean
				.resolveString("$L(" + messageBundle +", InstallNewDB2)"), TitledBorder.LEFT,
				TitledBorder.TOP);

		tb.setTitleFont(new Font("SansSerif", Font.BOLD, 12));
		// The titled gray line border sits outside and the 2-pixel empty border pads the content
		// inside it.
		super.setBorder(new CompoundBorder(tb, border2));

		
		pane = new JPanel();
		pane.setLayout(new GridBagLayout());

		panel1 = new NewDB2InfoAOWinPanel(currentBean);
		checked = false;

		// New up JLabel
		lnewDBTitle = new JLabel(currentBean.resolveString("$L(" + messageBundle +", InstallNewDB2)"), JLabel.LEFT);
		lImgLocation = new JLabel(currentBean.resolveString("$L(" + messageBundle +", DB28_2InstallationImageLocation)"), JLabel.LEFT);
		lImgLocationSample = new JLabel(currentBean.resolveString("$L(" + messageBundle +", DB2_82_ImagesESE_WIN_32_NLV)"), JLabel.LEFT);

		String db2imgelocation = ISDBOper.getISPropertyValue(currentBean,
		"DB2_IMAGE_LOCATION");
		// A missing property, or the value "db2_image" in any case (for example "DB2_Image"),
		// starts the field empty; any other stored value is shown as is.
		if (db2imgelocation == null
				|| db2imgelocation.equalsIgnoreCase("db2_image"))
		{
			db2imgelocation = "";
		}
		else
			if (db2imgelocation .length() == 0)
				db2imgelocation = "";
			
		jtfdb2Location = new JTextField(db2imgelocation,
				TEXT_FIELD_WIDTH);
		jtfdb2Location.setEditable(true);

		fileChooser = new JFileChooser();
		// The user picks a file rather than a folder, and actionPerformed turns that choice into
		// its parent directory.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// only show "setup.exe": the user picks the setup file in the root
		// of the DB2 image
		String[] interestingFiles = { "setup.exe" };
		fileChooser.setFileFilter(new FileFilterForShow(interestingFiles));

		browseDB2Image = new JButton(LocalizedStringResolver.resolve(
				"com.installshield.wizard.i18n.WizardResources", "browse"));
		browseDB2Image.addActionListener(this);

		advancedCheckBox = new JCheckBox(currentBean
				.resolveString("$L(" + messageBundle +", MSAdvancedOptions)"), false);
		advancedCheckBox.setActionCommand(ADVANCED_OPTION_COMMAND);
		advancedCheckBox.addItemListener(this);
	
		// The first layout leaves out the advanced subpanel, which matches the check box starting
		// unselected.
		drawComponents(false, panel1);

	}

	/**
	 * Rows start at 1: the location label, the sample text, the field with the Browse button, the
	 * check box, then row 5 holds either the given panel or an empty JPanel. Callers clear pane
	 * before calling this. Adding pane to NORTH again on a redraw just replaces it in that
	 * BorderLayout slot.
	 */
	private void drawComponents(boolean checked, JPanel panel) {
		int row = 0;

		row++;
		pane.add(lImgLocation, gbu.constrain_Label(row));
		
		row++;
		pane.add(lImgLocationSample, gbu.constrain_Label(row));
		
		row++;
		pane.add(jtfdb2Location, gbu.constrain_Label(row));
		pane.add(browseDB2Image, gbu.constrain_RightButton(row));

		row++;
		pane.add(advancedCheckBox, gbu.constrain_Label(row));

		if (checked) {
			row++;
			pane.add(panel, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
					GridBagConstraints.HORIZONTAL, 0, 1));
		} else {
			row++;
			// create an empty panel
			pane.add(new JPanel(), gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X,
					0, GridBagConstraints.HORIZONTAL, 0, 1));
		}
		this.add(pane, BorderLayout.NORTH);
	}

	public void register() {
		panel1.register();
		scReg.putSwingComponent("DB2_IMAGE_LOCATION", jtfdb2Location);
	}

	/**
	 * Fetches the field from the registry instead of using its own reference, so register() must
	 * have run first. It prints the trimmed text, writes it to DB2_IMAGE_LOCATION, and returns
	 * whatever the subpanel's update returns.
	 */
	public boolean update(WizardBean w) {
		jtfdb2Location = (JTextField) scReg
				.getComponent("DB2_IMAGE_LOCATION");
		System.out.println(jtfdb2Location.getText().trim());
		ISDBOper.setISproperty(w, "DB2_IMAGE_LOCATION", jtfdb2Location
				.getText().trim());

		return panel1.update(w);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == browseDB2Image) {
			// The chooser opens in the directory currently typed in the field.
			fileChooser.setCurrentDirectory(new File(jtfdb2Location
					.getText()));

			int returnVal = fileChooser.showOpenDialog(NewDB2InfoWinPanel.this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {

				String dirName = null;

				File db2ImageSetup = fileChooser.getSelectedFile(); 

				// dirName stays null when nothing is selected or the file has no parent. The field
				// changes only when the validator accepts dirName, so an invalid choice leaves the
				// old text in place.
				if (db2ImageSetup != null)
				{
					// The parent of the setup file, existing or typed, is taken as the image root:
					// /img/setup.exe gives /img.
					db2ImageSetup = db2ImageSetup.getParentFile();
					if (db2ImageSetup != null)
					{
					    dirName=db2ImageSetup.getAbsolutePath();
					}
				}

				boolean validDB2Image =  DB2ImageValidator.validateDB2Image(dirName);
				if (validDB2Image)
					jtfdb2Location.setText(dirName);
				
				
			}
			// Runs after every dialog outcome, including cancel, and moves the caret to the end so
			// the tail of a long path is visible.
			jtfdb2Location.setCaretPosition(jtfdb2Location
					.getDocument().getLength());
		}

	}

	/**
	 * Listens for clicks on the check box
	 * 
	 * @param evt
	 *            ItemEvent generated by check box click
	 */
	public void itemStateChanged(ItemEvent evt) {
		// The returned source is discarded; the handler is only registered on the check box.
		evt.getSource();

		// Both branches rebuild every row from scratch. The revalidate and doLayout calls that
		// follow make the swapped row 5 appear.
		if (evt.getStateChange() == ItemEvent.DESELECTED) {
			pane.removeAll();
			drawComponents(false, panel1);
		} else if (evt.getStateChange() == ItemEvent.SELECTED) {
			pane.removeAll();
			drawComponents(true, panel1);
		}

		pane.revalidate();
		pane.doLayout();
	}
}
