/*
 * Toggles a server's selection as soon as a click on its tree row starts editing, then ends
 * editing immediately, so no editor stays open.
 */
package com.ibm.tivoli.itcam.install.was.ms.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Lets the user click the check box of a server in the topology tree; the click changes the
 * server's state.
 */
public class AppServerCellEditor extends AbstractCellEditor implements TreeCellEditor {

    private final JTree tree;
    private final AppServerCellRenderer renderer;
    private Object value;

    public AppServerCellEditor(JTree tree, AppServerCellRenderer renderer) {
        this.tree = tree;
        this.renderer = renderer;
    }

    /**
     * Only a click on a server starts editing.
     */
    public boolean isCellEditable(EventObject event) {
        if (!(event instanceof MouseEvent)) {
            return false;
        }
        MouseEvent me = (MouseEvent) event;
        TreePath path = tree.getPathForLocation(me.getX(), me.getY());
        // Editing starts only for mouse events on a row whose node holds an AppServerLeaf; keys
        // and other rows are ignored.
        return path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode
                && ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof AppServerLeaf;
    }

    public Component getTreeCellEditorComponent(JTree t, Object v, boolean selected, boolean expanded, boolean leaf, int row) {
        // Swing calls this when editing starts, so the state flips here; the cast relies on
        // isCellEditable having accepted the row.
        value = ((DefaultMutableTreeNode) v).getUserObject();
        ((AppServerLeaf) value).changeState();
        Component c = renderer.getTreeCellRendererComponent(t, v, true, expanded, leaf, row, true);
        // Stopping at once hands getCellEditorValue, the toggled leaf, back to the tree.
        fireEditingStopped();
        return c;
    }

    public Object getCellEditorValue() {
        return value;
    }
}
