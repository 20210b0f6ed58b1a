/*
 * Design-time definition of the install navigator control.
 */
package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.database.designtime;

import com.installshield.database.designtime.ISContainerDef;
import com.installshield.database.designtime.ISControlDef;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.util.db.ConnectionDef;

public class InstallNavigatorDef extends ISControlDef {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public InstallNavigatorDef(ConnectionDef connDef, int id) {
		super(connDef, id);
	}
	
	/**
	 * Builds a fresh definition on the same connection, taking its id from the superclass clone
	 * and recording this class's runtime name as its type. Any exception is printed and null is
	 * returned.
	 */
	public Object clone(ISContainerDef container) {
		InstallNavigatorDef navigator = null;
		
		try {
			ISControlDef controlDef = (ISControlDef)super.clone(container);
			navigator = new InstallNavigatorDef(super.connDef, controlDef.getId());
			navigator.setType(this.getClass().getName());
		} catch (Exception e){
			e.printStackTrace();
		}
		return navigator;
	}
	
	protected void initControlProperties(ISDatabaseDef database, int category, Object value) {
		// Stores the text "InstallNavigator" for the given category and value rather than passing
		// them to the superclass.
		setText("InstallNavigator", category, value);
	}

}
