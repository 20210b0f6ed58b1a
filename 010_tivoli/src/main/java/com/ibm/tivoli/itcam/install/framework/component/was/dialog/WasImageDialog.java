/*
 * Shows a modal dialog where the installer's image directory for WAS is entered or browsed to, and
 * stores the accepted path. The constructor builds the form and pre-fills the text field from the
 * product bean's WAS_CDROMDIR property. actionPerformed handles the three buttons: Browse fills
 * the field from a chosen installer file, OK validates the text and writes it back to
 * WAS_CDROMDIR, and Cancel closes the dialog. Because the dialog is modal, callers read isCanceled
 * and getImageLocation after show returns.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.dialog;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.FileFilterForShow;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasImageValidator;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.product.ProductBean;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class WasImageDialog extends JDialog implements ActionListener {

	public static final String COPYRIGHT = 
		"OCO Source Materials\n\n" +
        "Licensed Materials - Property of IBM\n\n" +
        "5724-C02\n\n" +
        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private static final int FIELD_WEIGHT_OF_X = 100;
	private static final int TEXT_FIELD_WIDTH = 15;
	private static final int TEXT_FIELD_WIDTH_WIDE = 28;
	private static final String FS = File.separator;
	private static final String LS = "\n"; //$NON-NLS-1$
	
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	ResourceBundle rBundle =  ResourceBundle.getBundle(messageBundle);
	ResourceBundle rTTBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
	
	private JPanel pane = null;
	private JTextArea jtaExplain = null;
	private GridBagUtil gbu = null;
	private JTextArea lSpecifyWasDir = null;
	private JTextArea lWasDir = null;
	private JButton browse = null;
	private JTextField jtfWasDir = null;
	
	private ProductBean currentBean = null;
	
	//javabean
	private boolean canceled = true;
	/**
	 * Stays empty until OK accepts a path that passes validation.
	 */
	private String imageLocation = "";

	public WasImageDialog(ProductBean bean) {
		super();

		final String METHOD = "DB2ImageDialog"; //$NON-NLS-1$

		currentBean = bean;

		// Modal, so show blocks the caller until OK or Cancel disposes the dialog.
		setModal(true);
		getContentPane().setLayout(new BorderLayout());

		int row = 0;

		gbu = new GridBagUtil();

		pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		
		pane.add(
			jtaExplain = new JTextArea(new StringBuffer().append(rBundle.getString("MSEmbeddedInstallImageLocationTitle")).append(LS).toString()),
			gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, GridBagConstraints.HORIZONTAL, 0, 1));
		
		jtaExplain.setLineWrap(true);
    	jtaExplain.setWrapStyleWord(true);
    	jtaExplain.setEditable(false);
    	jtaExplain.setOpaque(false);
		// Row 1 is skipped, leaving a blank row between the explanation and the label at row 2.
		row++;
		row++;
		
		pane.add(
				lWasDir = new JTextArea(rBundle.getString("WASImageLocation")),
				gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, GridBagConstraints.HORIZONTAL, 0, 1));	
		
		lWasDir.setLineWrap(true);
    	lWasDir.setWrapStyleWord(true);
    	lWasDir.setEditable(false);
    	lWasDir.setOpaque(false);
		
		// A null property gives an empty field; the value "was_image" in any case becomes a path
		// under the working directory, e.g. user.dir /opt/setup gives /opt/setup/was_image/WAS;
		// any other value is shown as it is.
		String wasImage = ISDBOper.getISPropertyValue(currentBean, "WAS_CDROMDIR");
		if (null == wasImage) {
			wasImage = "";
		} else if (wasImage.equalsIgnoreCase("was_image")) {
			wasImage = System.getProperty("user.dir") + FS + wasImage + FS +"WAS";
		} // end if
		
		// The text field and the Browse button share row 3.
		row++;

		pane.add(jtfWasDir = new JTextField(wasImage, TEXT_FIELD_WIDTH_WIDE), gbu.constrain_label(row));

		browse =
			new JButton(
				LocalizedStringResolver.resolve(
					"com.installshield.wizard.i18n.WizardResources",
					"browse"));
		browse.addActionListener(this);
		browse.setActionCommand("Browse");

		pane.add(browse, gbu.constrain_RightButton(row));
		
		browse.getAccessibleContext().setAccessibleName(
				LocalizedStringResolver.resolve(
								"com.installshield.wizard.i18n.WizardResources",
								"browse"));
		
		pane.doLayout();
		pane.validate();

		getContentPane().add(pane, BorderLayout.NORTH);

		JPanel buttonPanel = new JPanel();
		MnemonicString mnemonicstring = new MnemonicString(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","okWithMn"));
		JButton okButton = new JButton(mnemonicstring.toString());
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);

		mnemonicstring = new MnemonicString(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","cancelWithMn"));
		JButton cancelButton = new JButton(mnemonicstring.toString());
		cancelButton.setActionCommand("CANCEL");
		cancelButton.addActionListener(this);

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack();
		// The fixed size replaces the size that pack computed.
		setSize(530,300);

		// Center the dialog on the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// E.g. a 1280-pixel-wide screen and the 530-pixel dialog give x = (1280 - 530) / 2 = 375.
		int x = (int) ((d.getWidth() - getWidth()) / 2);
		int y = (int) ((d.getHeight() - getHeight()) / 2);
		setLocation(x, y);
	}


	/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
	public void actionPerformed(ActionEvent e) {

		final String METHOD = "actionPerformed"; //$NON-NLS-1$

		// Dispatches on the action command strings set on the three buttons in the constructor.
		if ("Browse".equals(e.getActionCommand())) {
			JFileChooser fc = new JFileChooser();
			// Only files can be picked, filtered to the platform's installer name: install.exe on
			// Windows, install elsewhere.
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if(PlatformUtilities.IS_WINDOWS_OS())
				fc.setFileFilter(new FileFilterForShow(new String[]{"install.exe"}));
			else
				fc.setFileFilter(new FileFilterForShow(new String[]{"install"}));
			
			// The chooser's preferred size is taken before pointing it at the typed directory and
			// set back afterwards.
			Dimension prefSize = fc.getPreferredSize();
			fc.setCurrentDirectory(new File(jtfWasDir.getText()));
			fc.setPreferredSize(prefSize);
			
			if(fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION){
				File theFile = fc.getSelectedFile();
				if (theFile != null) {
					// The user picks the installer file, existing or typed, and the image root is
					// its grandparent, e.g. /img/WAS/install gives /img.
					theFile = theFile.getParentFile();
					if (theFile != null) {
						theFile = theFile.getParentFile();
						if(theFile != null) {
							String wasImage=theFile.getAbsolutePath();
							// The field changes only when the derived root passes validation;
							// otherwise it keeps its previous text.
							boolean test = WasImageValidator.validateWasImage(wasImage,true);
							if(test) {
								jtfWasDir.setText(theFile.getAbsolutePath());
							}
						}
					}
				}				
			}
		} else if ("OK".equals(e.getActionCommand())) {
			boolean res = true;
			
			// Surrounding spaces are dropped before validation, and the trimmed text is what gets
			// stored.
			String wasImage = jtfWasDir.getText().trim();
			res=WasImageValidator.validateWasImage(wasImage,true);
			// On failure the dialog stays open and nothing is stored.
			if(res) {
				// The accepted path is written back to the same bean property the constructor
				// read.
				ISDBOper.setISproperty(currentBean, "WAS_CDROMDIR", wasImage);
				imageLocation = wasImage;				
				canceled = false;
				dispose();
			}
		} else if ("CANCEL".equals(e.getActionCommand())) {
			// Cancel leaves WAS_CDROMDIR and imageLocation unchanged.
			canceled = true;
			dispose();
		}
	}


	/**
	 * True unless OK succeeded, since the flag starts true and only a valid OK clears it.
	 */
	public boolean isCanceled() {
		return canceled;
	}


	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}


	/**
	 * @return the imageLocation
	 */
	public String getImageLocation() {
		return imageLocation;
	}


	/**
	 * @param imageLocation the imageLocation to set
	 */
	public void setImageLocation(String imageLocation) {
		this.imageLocation = imageLocation;
	}
	
	/**
	 * Runs the dialog without a product bean and prints whether it ended canceled.
	 */
	public static void main(String[] args) {
		WasImageDialog dd = new WasImageDialog(null);
		dd.show();
		System.out.println("isCanceled : "+dd.isCanceled());
	}
}
