/*
 * Shows a modal dialog with license text read from a file named non_IBM_license in the current
 * working directory, decoded as UTF-16. The text sits in a read-only, word-wrapped area inside a
 * scroll pane, with a Close button below. If the file is absent or cannot be read, the area stays
 * empty or holds only the lines read before the failure. main shows the dialog on its own.
 */
package com.ibm.tivoli.itcam.install.common.installshield.dialog;

import com.installshield.util.LocalizedStringResolver;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;

public class NonIbmLicenseDialog extends JDialog implements ActionListener {
	public static final String COPYRIGHT =
		"OCO Source Materials\n\n"
			+ "Licensed Materials - Property of Acme Software\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";

	/**
	 * Loaded as each instance is created; getBundle throws MissingResourceException if the bundle
	 * cannot be found, which fails construction.
	 */
	ResourceBundle rTTBundle =
		ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
	// Main GUI components

	private JTextArea text = null;

	/**
	 * JTextArea uses '\n' as its line break whatever the platform.
	 */
	private static final String LS = "\n";

	public NonIbmLicenseDialog() {
		this(null);
	}

	public NonIbmLicenseDialog(Frame owner) {

		super(owner);

		final String METHOD = "NonIbmLicenseDialog()";

		setModal(true);

		setTitle(LocalizedStringResolver.resolve("com.ibm.lex.lap.res.LapResource", "title"));

		// Add a 'close' button to the content pane

		JButton closeButton =
			new JButton(
				LocalizedStringResolver.resolve(
					"com.installshield.wizard.i18n.WizardResources",
					"close"));
		closeButton.setActionCommand("CLOSE");
		closeButton.addActionListener(this);
		getContentPane().add(closeButton, BorderLayout.SOUTH);

		// Read the license text from the license file

		text = new JTextArea();
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);

		// A relative name, so it resolves against the process's working directory.
		File licFile = new File("non_IBM_license");
		if (licFile != null && licFile.exists()) {
			try {
				BufferedReader inFrom =
					new BufferedReader(
						new InputStreamReader(
							new FileInputStream(licFile.getAbsolutePath()),
							"UTF-16"));
				String s = null;
				while ((s = inFrom.readLine()) != null) {
					// readLine strips line terminators, so each line gets one added back.
					text.append(s + LS);
				}
				inFrom.close();
			} catch (IOException io) {
				//cannot read the license, do nothing
			}
		}

		JScrollPane scroller = new JScrollPane();
		JViewport vp = scroller.getViewport();
		vp.add(text);
		getContentPane().add(scroller, BorderLayout.CENTER);
		doLayout();
		validate();
		pack();
		// Overrides the packed size with a fixed 640x480.
		setSize(640, 480);

		// Center the dialog on screen

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (int) (((d.getWidth() - this.getWidth())) / 2.0);
		int y = (int) (((d.getHeight() - this.getHeight())) / 2.0);
		setLocation(x, y);
	}

	public void actionPerformed(ActionEvent e) {
		// The Close button is matched by its action command, not by the event source.
		if ("CLOSE".equals(e.getActionCommand())) {
			dispose();
		}
	}

	public static void main(String[] args) {

		NonIbmLicenseDialog dd = new NonIbmLicenseDialog();
		// Since the dialog is modal, show blocks until Close calls dispose.
		dd.show();

	}

}
