package com.ibm.tivoli.itcam.install.framework.component.common.panel.topology;

import com.ibm.tivoli.itcam.install.was.ms.ui.DefaultTreeListener;

import javax.swing.JPanel;
import javax.swing.JTree;

/**
 * The listener the topology panel creates by name for its tree of cells, nodes and servers
 * (built by CamTreeNode); the servers are chosen with the tree's cell editor, so the tree's
 * events need nothing beyond the default listener.
 */
public class CamTreeListener extends DefaultTreeListener {

    public CamTreeListener(JTree jt, JPanel pane) {
        super(jt, pane);
    }
}
