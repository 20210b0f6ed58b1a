/*
 * Abstract base for installers of a single widget, holding a parent Swing frame that subclasses
 * can use from install().
 */
package com.ibm.tivoli.itcam.install.common.launcher;

import javax.swing.JFrame;

/**
 * Base class for a widget installer.
 */

public abstract class WidInstaller {
	public static final String COPYRIGHT =
		"OCO Source Materials\n" +
		"\n" +
		"Licensed Materials - Property of IBM\n" +
		"\n" +
		"5724-C02\n" +
		"\n" +
		"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Public and null until setFrame is called, so install() can run with no parent frame.
	 */
	public JFrame m_frame = null;

	/**
	 * install the given widget
	 */
	public abstract void install();
	
	/**
	 * set m_frame
	 */
	public void setFrame(JFrame parentFrame) {
		m_frame = parentFrame;
	}

}
