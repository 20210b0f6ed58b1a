/*
 * Receives expansion, will-expand, selection and collapse events from a Swing tree through three
 * listener interfaces, and holds the tree and a panel given at construction. Every handler body is
 * empty, so no event changes any state.
 */
package com.ibm.tivoli.itcam.install.was.ms.ui;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class DefaultTreeListener implements TreeExpansionListener, TreeSelectionListener, TreeWillExpandListener {

	private JTree jtTopology;
	private JPanel pane;
	
	/**
	 * Stores both references as given, with no null check, between DEBUG_MID trace entry and exit
	 * records.
	 */
	public DefaultTreeListener(JTree jt, JPanel pane) {
	    final String METHOD = "J2MSTreeListener()";
	    WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
	    
	    this.jtTopology = jt;
	    this.pane = pane;
	    
	    WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}
	@Override
	public void treeExpanded(TreeExpansionEvent event) {
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
	}
}
