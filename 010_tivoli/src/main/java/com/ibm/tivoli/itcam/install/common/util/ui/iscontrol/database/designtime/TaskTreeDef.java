/*
 * Design-time definition of the task tree control, built on the standard progress definition; its
 * control properties come entirely from that superclass.
 */
package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.database.designtime;

import com.installshield.database.designtime.ISContainerDef;
import com.installshield.database.designtime.ISControlDef;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.database.designtime.ISStandardProgressDef;
import com.installshield.util.db.ConnectionDef;

public class TaskTreeDef extends ISStandardProgressDef {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public TaskTreeDef(ConnectionDef connDef, int id) {
		super(connDef, id);
	}
	
	public Object clone(ISContainerDef container) {
		// Copies only the id from the superclass clone into a new definition on the same
		// connection; unlike the navigator definition, it sets no type and lets exceptions
		// propagate.
		ISControlDef controlDef = (ISControlDef)super.clone(container);
		TaskTreeDef taskTree =  new TaskTreeDef(super.connDef, controlDef.getId());
		return taskTree;
	}
	
	protected void initControlProperties(ISDatabaseDef database, int category, Object value) {
		super.initControlProperties(database,category,value);
	}
}
