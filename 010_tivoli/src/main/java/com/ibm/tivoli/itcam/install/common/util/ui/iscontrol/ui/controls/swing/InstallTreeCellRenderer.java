/*
 * Lets the default renderer set colours and selection first, then drops the icon and rewrites the
 * text and font of rows whose user object is a TreeData; other values keep the default look.
 */
package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the rows of the task tree: a task with its state ("...", "done", "failed"), a message
 * indented in plain text.
 */
public class InstallTreeCellRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Takes both a tree node that wraps the row and a bare TreeData.
        Object data = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        if (data instanceof TreeData) {
            TreeData td = (TreeData) data;
            setIcon(null);
            // A negative index marks a message row, as TreeData(String) sets -1, so its note is
            // shown instead of its name.
            if (td.get_index() < 0) {
                setText(td.get_note());
                setFont(getFont().deriveFont(Font.PLAIN));
            } else {
                // For example, a task named "Copy files" with status 12 shows "Copy files - done";
                // status 10, or any status not listed, adds nothing.
                String state = td.get_status() == 11 ? " ..." : td.get_status() == 12 ? " - done" : td.get_status() == 13 ? " - failed" : "";
                setText(td + state);
                // Only a running task is bold.
                setFont(getFont().deriveFont(td.get_status() == 11 ? Font.BOLD : Font.PLAIN));
            }
        }
        return this;
    }
}
