package com.ibm.tivoli.itcam.install.framework.component.common.panel.topology;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.ui.AppServerLeaf;
import com.ibm.tivoli.itcam.install.was.ms.ui.ICreateTreeNode;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class creates a tree node structure that is directly displayed in the
 * WAS admin console.
 * 
 */
public class CamTreeNode implements ICreateTreeNode {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	// Returns the child of node whose name equals the given one, ignoring case,
	// or null if there is none.
	private DefaultMutableTreeNode getDup(String name, DefaultMutableTreeNode node) {
		String METHOD = "getDup()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, name);
		Enumeration kids = node.children();

		DefaultMutableTreeNode tmpNode = null;

		while (kids.hasMoreElements()) {
			tmpNode = (DefaultMutableTreeNode) kids.nextElement();
			if (name.equalsIgnoreCase(tmpNode.toString())) {
				WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD,
						tmpNode);
				return tmpNode;
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, null);
		return null;
	}

	/**
	 * make node and its children, and insert to the parent node node
	 * @param topology slash-separated path, for example:
	 *   node1/server1
	 * @param node
	 */
	private DefaultMutableTreeNode mkNode(String topology,
			DefaultMutableTreeNode node) {
		DefaultMutableTreeNode newNode = null;
		int i;
		String METHOD = "mkNode()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, topology,
				node.toString());
		if (topology == null)
			return node;

		System.out.println(topology);
		i = topology.indexOf("/");

		if (i < 0) {
			newNode = getDup(topology, node);
			if (newNode == null) // not exist just insert.
				node.add(new DefaultMutableTreeNode(new AppServerLeaf(topology)));

		} else {

			newNode = getDup(topology.substring(0, i), node);
			if (newNode == null) { // didn't find it create and ins
				newNode = new DefaultMutableTreeNode(topology.substring(0, i));
				// recursive call substring
				node.add(mkNode(topology.substring(i + 1), newNode));
			} else {
				// it recursive next level
				node.add(mkNode(topology.substring(i + 1), newNode));
			}
		}
		return node;
	}

	public DefaultMutableTreeNode createTreeNode(String[] topology) {
		String METHOD = "createNodes()";
		DefaultMutableTreeNode top = null;

		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, topology);
		top = new DefaultMutableTreeNode("cells");

		for (int i = 0; i < topology.length; i++) {
			top = mkNode(topology[i].substring("cells".length() + 1), top);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return top;

	}
}
