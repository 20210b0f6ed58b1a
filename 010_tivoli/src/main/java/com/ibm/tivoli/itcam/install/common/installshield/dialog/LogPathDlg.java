/*
 * Shows a modal dialog where the user types or browses to a directory for log files. Closing the
 * window does nothing, so the dialog ends only through OK or Cancel. OK passes the trimmed text to
 * LogPath.isWritable and closes only when that check succeeds. Otherwise it shows a localized
 * error plus any exception message and stays open. After the modal call returns, the caller reads
 * isCancelled and then getPath.
 */
package com.ibm.tivoli.itcam.install.common.installshield.dialog;

import com.ibm.tivoli.itcam.install.common.installshield.InstallConstants;
import com.ibm.tivoli.itcam.install.common.log.LogPath;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.installshield.util.LocalizedStringResolver;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.Border;

/**
 * Stand alone JDialog used to pick up log path
 *
 */ 
public class LogPathDlg extends JDialog implements ActionListener {


	public static final String COPYRIGHT =
		"OCO Source Materials\n\n"
			+ "Licensed Materials - Property of Acme Software\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";


	private JTextField text;
	private JButton browseButton;
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Starts true so the dialog reports cancellation unless OK succeeds with a writable path.
	 */
	private boolean cancelled = true;
	private GridBagUtil gbu = new GridBagUtil();
	private static final int FIELD_WEIGHT_OF_X = 100;

	public LogPathDlg(Frame owner, String path) {
		// The true argument makes the dialog modal, so showing it blocks the caller until dispose
		// is called.
		super(owner, true);
		setTitle(LocalizedStringResolver.resolve("com.ibm.tivoli.transperf.install.InstallMessages", "SelectLogPath"));

		this.getContentPane().setLayout(new BorderLayout());
		Border paneEdge = BorderFactory.createEmptyBorder(0,10,10,10); 

		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());

		// Grid row counter; the jumps of three below leave empty rows between the sections.
		int row = 0;


		// A read-only, transparent JTextPane with HTML content serves as a label, so the caption
		// text can carry HTML markup; its preferred size is fixed at 380x70.
		JTextPane label = new JTextPane();
		label.setContentType("text/html");
		label.setText(LocalizedStringResolver.resolve("com.ibm.tivoli.transperf.install.InstallMessages", "LogDirCaptionText"));
		label.setEditable(false);
		label.setOpaque(false);
		label.setPreferredSize(new Dimension(380,70));

		JPanel holder = new JPanel();
		holder.setLayout(new BorderLayout());
		holder.add(label, BorderLayout.NORTH);
		pane.add(holder, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));

		JLabel desc = new JLabel(LocalizedStringResolver.resolve("com.ibm.tivoli.transperf.install.InstallMessages", "SelectDirectory"));
		text = new JTextField(40);
		text.setText(path);

		row = row + 3;
		// A blank label fills a row of its own as a vertical spacer before the directory field.
		pane.add(new JLabel("     "), gbu.constrain_Label(row));

		row = row + 1;
		pane.add(desc, gbu.constrain_label(row));
		row = row + 1;
		pane.add(text, gbu.constrain_label(row));

		String buttonText = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "browseWithMn");
		// The resolved texts carry '&' mnemonic markers; they are stripped, and the mnemonic is
		// set explicitly with setMnemonic instead.
		browseButton = new JButton(buttonText.replaceAll("&", ""));
		browseButton.addActionListener(this);
		browseButton.setMnemonic(KeyEvent.VK_R);

		row++;
		
		JPanel holder1 = new JPanel();
		holder1.setLayout(new BorderLayout());
		holder1.add(browseButton, BorderLayout.EAST);
		pane.add(holder1, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));

		row = row + 3;

		okButton = new JButton(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "okWithMn").replaceAll("&", ""));
		okButton.addActionListener(this);
		okButton.setMnemonic(KeyEvent.VK_O);

		cancelButton = new JButton(LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "cancelWithMn").replaceAll("&", ""));
		cancelButton.addActionListener(this);
		cancelButton.setMnemonic(KeyEvent.VK_C);
		
		JPanel holder2 = new JPanel();
		holder2.setLayout(new FlowLayout());
		holder2.add(okButton);
		holder2.add(cancelButton);
		pane.add(holder2, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));

		// Set the border on this dialog box
		pane.setBorder(paneEdge);
		this.getContentPane().add(pane, BorderLayout.CENTER);
		// Ignoring the close box means no third way out, so cancelled always matches the button
		// pressed.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		doLayout();
		validate();
		pack();
		// Overrides the packed size with a fixed 410x250.
		setSize(415-5, 255-5);
		setResizable(false);

		// Center the dialog on screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the window, e.g. a 1024x768 screen and a 410x250 dialog give x=307, y=259.
		int x = (int) (((d.getWidth() - this.getWidth())) / 2.0);
		int y = (int) (((d.getHeight() - this.getHeight())) / 2.0);
		setLocation(x, y);

		this.setBackground(InstallConstants.BACKGROUND);
	}



	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == okButton) {
			String filePath = text.getText().trim();
			// Stays empty when isWritable just returns false, so the error then shows only the
			// localized text.
			String msg = "";
			try {
				// Only a writable path clears cancelled and closes the dialog.
				if (LogPath.isWritable(new File(filePath))){
					cancelled = false;
					dispose();
					return;
				}
			} catch (Exception e1) {
				msg = e1.getMessage();
			}
			// Reached both on a false result and on an exception; the dialog stays open for
			// another try.
			String err = LocalizedStringResolver.resolve("com.ibm.tivoli.transperf.install.InstallMessages", "BWMCR8192E", new String[] {filePath});
			InstallUtilities.showErrorMsg(err + "\n" + msg);
		} else if (o == browseButton) {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			String filePath = text.getText().trim();
			// An empty field leaves the chooser at its default starting directory.
			if (filePath.length() > 0) {
				File  dir = new File(filePath);
				// If the text names an existing file, browsing starts in its parent directory.
				if (dir.isFile())
					dir = dir.getParentFile();
				chooser.setCurrentDirectory(dir);
			}
			int retval = chooser.showOpenDialog(this);

			if (retval == JFileChooser.APPROVE_OPTION) {
				File theFile = chooser.getSelectedFile();
				if (theFile != null) {
					// A typed name that doesn't exist falls back to its parent directory.
					if (!theFile.exists())
						theFile = theFile.getParentFile();

					text.setText(theFile.getAbsolutePath());
				}
			}
		} else if (o == cancelButton) {
			cancelled = true;
			dispose();
			return;
		}
	}


	/**
	 * Returns the trimmed text whether or not the dialog was cancelled, so check isCancelled
	 * first.
	 */
	public String getPath() {
		String filePath = text.getText().trim();
		return filePath;
	}



	public boolean isCancelled() {
		return cancelled;
	}

}
