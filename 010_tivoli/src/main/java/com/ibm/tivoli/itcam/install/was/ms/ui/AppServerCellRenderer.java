/*
 * Reuses one check box and one default renderer for all rows, resetting the check box's text and
 * state on every call; AppServerCellEditor also uses it to draw a row right after a click.
 */
package com.ibm.tivoli.itcam.install.was.ms.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Shows a server (AppServerLeaf) of the topology tree as a check box, the other rows as text.
 */
public class AppServerCellRenderer implements TreeCellRenderer {

    private final DefaultTreeCellRenderer text = new DefaultTreeCellRenderer();
    private final JCheckBox check = new JCheckBox();

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // Accepts either a tree node or a bare user object.
        Object data = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        if (data instanceof AppServerLeaf) {
            check.setText(data.toString());
            check.setSelected(((AppServerLeaf) data).isSelected());
            // Non-opaque so the tree's own background shows behind the box.
            check.setOpaque(false);
            return check;
        }
        return text.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }
}
