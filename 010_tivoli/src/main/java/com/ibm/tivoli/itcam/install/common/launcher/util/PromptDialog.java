/*
 * Builds the whole dialog in its constructor. The text lines go in a single-column grid in the
 * centre, the image sits on the left when given, and one button at the bottom disposes the dialog.
 * The constructor then packs, centres on the parent and shows the dialog, so a modal dialog blocks
 * the constructor until the button closes it.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog that shows lines of text beside an image, with one button that closes it. It shows
 * itself when built.
 */
public class PromptDialog extends JDialog {

    public PromptDialog(Frame parent, String title, String buttonText, Vector lines, boolean modal, Image image) {
        super(parent, title, modal);
        // An empty vector gives a grid of zero rows and one column, which GridLayout accepts; a
        // null element shows as "null".
        JPanel text = new JPanel(new GridLayout(lines.size(), 1));
        for (int i = 0; i < lines.size(); i++) {
            text.add(new JLabel(String.valueOf(lines.get(i))));
        }
        getContentPane().setLayout(new BorderLayout(10, 10));
        if (image != null) {
            getContentPane().add(new JLabel(new ImageIcon(image)), BorderLayout.WEST);
        }
        getContentPane().add(text, BorderLayout.CENTER);
        JButton button = new JButton(buttonText);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(button);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
}
