/*
 * Builds the wizard form that asks where the DB2 installation image is for a new install on Unix.
 * It offers a browse button for the db2setup file and a checkbox that shows or hides an
 * advanced-options subpanel. The subpanel is created once in the constructor and is only added to
 * or removed from the layout, so its fields keep their values across toggles. register and update
 * handle both the image field and the subpanel, so saving writes the image location and the
 * subpanel's properties, and the subpanel's update result becomes this panel's result.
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

public class NewDB2InfoUnixPanel extends JPanel implements
		ActionListener, ItemListener {

	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	private NewDB2InfoAOUnixPanel panel1 = null;

	private static final int TEXT_FIELD_WIDTH = 15;
	private static final int FIELD_WEIGHT_OF_X = 100;

	/**
	 * Action command set on the checkbox; itemStateChanged acts on the selection state rather than
	 * on this value.
	 */
	private static final String cs = "Show advanced option";

	private GridBagUtil gbu = new GridBagUtil();

	private boolean checked = false;

	private JPanel pane = null;
	private JLabel lnewDBTitle = null;
	private JLabel lImgLocation = null;
	private JLabel lImgLocationSample = null;
	private JTextField jtfdb2Location = null;
	private JButton browseDB2Image = null;
	private JFileChooser fc = null;
	private JCheckBox cb = null;
	private String db2imagepath = null;

	private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();
	
	/**
	 * Two pixels of padding placed inside the titled gray border that wraps the whole panel.
	 */
	private EmptyBorder border2 = new EmptyBorder(2, 2, 2, 2);

	public NewDB2InfoUnixPanel(final WizardBean currentBean) {
		super(new BorderLayout());
		
		Border lb = LineBorder.createGrayLineBorder();
		TitledBorder tb = new TitledBorder(lb, currentBean
				.resolveString("$L(" + messageBundle + ", InstallNewDB2)"),
				TitledBorder.LEFT, TitledBorder.TOP);
		tb.setTitleFont(new Font("SansSerif", Font.BOLD, 12));
		setBorder(new CompoundBorder(tb, border2));

		pane = new JPanel();
		pane.setLayout(new GridBagLayout());

		panel1 = new NewDB2InfoAOUnixPanel(currentBean);

		checked = false;

		lnewDBTitle = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", InstallNewDB2)"), JLabel.LEFT);

		lImgLocation = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", DB28_2InstallationImageLocation)"),
				JLabel.LEFT);

		lImgLocationSample = new JLabel(currentBean.resolveString("$L("
				+ messageBundle + ", DB2_82_ImagesESE_WIN_32_NLV)"),
				JLabel.LEFT);

		String db2imgelocation = ISDBOper.getISPropertyValue(currentBean,
				"DB2_IMAGE_LOCATION");
		// A missing or empty property, or the literal value db2_image in any case, leaves the
		// field blank for the user to fill.
		if (db2imgelocation == null
				|| db2imgelocation.equalsIgnoreCase("db2_image")
				|| db2imgelocation.length() == 0) {
			db2imgelocation = "";
		}
		jtfdb2Location = new JTextField(db2imgelocation, TEXT_FIELD_WIDTH);
		jtfdb2Location.setEditable(true);

		fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The chooser only offers files named db2setup; actionPerformed takes the image folder
		// from the chosen file's parent.
		fc.setFileFilter(new FileFilterForShow(new String[] { "db2setup" }));

		browseDB2Image = new JButton(LocalizedStringResolver.resolve(
				"com.installshield.wizard.i18n.WizardResources", "browse"));
		browseDB2Image.addActionListener(this);

		cb = new JCheckBox(currentBean.resolveString("$L(" + messageBundle
				+ ", MSAdvancedOptions)"), false);
		cb.setActionCommand(cs);
		cb.addItemListener(this);

		drawComponents(false, panel1);

	}

	/**
	 * Lays out the grid from row 1: image label, sample path, path field with browse button,
	 * checkbox, then either the advanced subpanel or an empty placeholder panel in the last row.
	 * It only adds components, so the caller must clear pane first when redrawing.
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
		pane.add(cb, gbu.constrain_Label(row));
		
		if (checked) {
			row++;
			pane.add(panel, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
					GridBagConstraints.HORIZONTAL, 0, 1));
		} else {
			row++;
			pane.add(new JPanel(), gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
					GridBagConstraints.HORIZONTAL, 0, 1));
		}
		
		add(pane, BorderLayout.NORTH);
	}

	public void register() {
		// register properties of the advanced options panel
		panel1.register();
		scReg.putSwingComponent("DB2_IMAGE_LOCATION",
				jtfdb2Location);
	}

	/**
	 * The registry lookup replaces the field reference with the component that register stored.
	 * The trimmed path is printed to standard output before it is saved.
	 */
	public boolean update(WizardBean w) {
		jtfdb2Location = (JTextField) scReg
				.getComponent("DB2_IMAGE_LOCATION");
		System.out.println(jtfdb2Location.getText().trim());
		ISDBOper.setISproperty(w, "DB2_IMAGE_LOCATION",
				jtfdb2Location.getText().trim());
		return panel1.update(w);
	}

	/**
	 * The image directory is the folder holding the selected file, for example /mnt/ese/db2setup
	 * gives /mnt/ese, whether or not the chosen name exists.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == browseDB2Image) {
			fc.setCurrentDirectory(new File(jtfdb2Location.getText()));
			int returnVal = fc.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String dirName = null;
				File theFile = fc.getSelectedFile();
				if (theFile != null) {
					theFile = theFile.getParentFile();
					if (theFile != null) {
						dirName = theFile.getAbsolutePath();
					}

				}
				// A location the validator rejects is discarded, and the field keeps its previous
				// text.
				boolean validDB2Image = DB2ImageValidator
						.validateDB2Image(dirName);

				if (validDB2Image) {
					jtfdb2Location.setText(dirName);
				}

			}
			jtfdb2Location.setCaretPosition(jtfdb2Location.getDocument()
					.getLength());
		}

	}

	/**
	 * Each checkbox toggle clears the grid and redraws it with or without the advanced subpanel.
	 * revalidate and doLayout then make the new rows appear without waiting for another layout
	 * pass.
	 */
	public void itemStateChanged(ItemEvent evt) {
		evt.getSource();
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
