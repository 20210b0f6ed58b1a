package com.ibm.tivoli.itcam.install.framework.component.common.panel.summary;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The summary of an install: numbered headings, each with its lines below it, in the order they
 * are added.
 */
public class InstallSummaryPanel extends JPanel {

    private int row = 0;

    public InstallSummaryPanel() {
        super(new GridBagLayout());
        setOpaque(false);
    }

    /**
     * Adds the heading of a section.
     *
     * @param index the number of the section
     */
    public void addSummary(int index, String heading) {
        JLabel label = new JLabel(index + ". " + heading);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        add(label, constraints(5));
    }

    /**
     * Adds a line to the section of the index.
     */
    public void addSummaryDetail(int index, String detail) {
        add(new JLabel(detail), constraints(25));
    }

    private GridBagConstraints constraints(int indent) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row++;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1;
        c.insets = new Insets(2, indent, 2, 5);
        return c;
    }
}
