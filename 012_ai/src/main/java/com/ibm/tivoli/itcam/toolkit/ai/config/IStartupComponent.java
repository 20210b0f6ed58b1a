/*
 * Describes one component to load at startup: its name, the class to load, the URLs that form its
 * class path, the Object array from getInitConfigurationParms, whether it is enabled, and a
 * useXMLClassLoader flag. Only accessors are declared, so callers read values that implementations
 * supply.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

import java.net.URL;

/**
 * User configuration data specific to an individual component that is to be
 * loaded at startup.
 */
public interface IStartupComponent
{

    final static String ID = "@(#)76 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IStartupComponent.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/16/08 14:58:34";
    final static String COPYRIGHT = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

    final static String MAINT = "@(#) F188265,191238";

	public String getName(); 

	public String getClassName();
	
	public URL[] getClassPath();
	
	public Object[] getInitConfigurationParms(); 
	
	public boolean isEnabled();
	
	public boolean useXMLClassLoader(); 
	 
}
