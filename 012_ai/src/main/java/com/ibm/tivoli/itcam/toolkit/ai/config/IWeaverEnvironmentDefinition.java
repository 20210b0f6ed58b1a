/*
 * Names an environment through getEnvironmentName and answers, for a class type given as a string,
 * whether that type applies to it. The matching rule is left to each implementation.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface IWeaverEnvironmentDefinition {
	
    final static String ID="@(#)96 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IWeaverEnvironmentDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/29/06 13:36:02";
    final static String COPYRIGHT="Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n"; 
    final static String MAINT="@(#) 157956";

	public String getEnvironmentName(); 
	
	public boolean doesClassTypeApply(String classtype);
}
