package com.ibm.tivoli.itcam.install.framework.component;

/**
 *  This is the base class for all the checker classes. It extends the
 *  AbstractComponentObj class and contains functionality that is common to 
 * all the checker classes.
 *  
 */
public abstract class AbstractChecker extends AbstractComponentObj {
	/**
	 * Declares no members of its own. Checkers inherit name and the static InstallShield proxies
	 * from AbstractComponentObj.
	 */
	public final static String COPYRIGHT = "OCO Source Materials\n\n" +
	"Licensed Materials - Property of IBM\n\n"+
	"5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006 "+
	" All Rights Reserved.\n\n"+
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	
}
