package com.ibm.tivoli.itcam.install.was.ms.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the tree of cells, nodes and servers the topology panel shows.
 */
public interface ICreateTreeNode {

    /**
     * @param topology the servers as paths "cell/node/server"
     * @return the root of the tree; each server is a leaf holding an AppServerLeaf
     */
    DefaultMutableTreeNode createTreeNode(String[] topology);
}
