/*
 * Root of a parsed EJB jar descriptor, linking an optional assembly descriptor and an optional
 * enterprise-beans section. prepare prepares the assembly descriptor, then the beans, then the
 * inherited named-element data. getBeanDefinitions exposes the beans as one array for the
 * IEJBJarXML interface.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IBeanDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IEJBJarXML;

public class EJBJar extends NamedElement implements IEJBJarXML {
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	public static final String ID =
		"@(#)46 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/EJBJar.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:35";

	public static final String MAINT = "@(#) 206272";
	

	private static final long serialVersionUID = 1;
	
	
	public String ejb_client_jar;
	public AssemblyDescriptor assembly_descriptor;
	public EnterpriseBeans enterprise_beans;
	
	/**
	 * Either section may be null when absent. A null section is skipped rather than failing.
	 */
	public void prepare() throws Exception{
		if(assembly_descriptor != null)
		{
			assembly_descriptor.prepare();
		}
		if (this.enterprise_beans!= null) {
			this.enterprise_beans.prepare();
		}
		super.prepare();
	}
	
	/**
	 * Returns a new empty array when there is no beans section. Otherwise it returns the array
	 * cached inside EnterpriseBeans, which every caller shares.
	 */
	public IBeanDefinition[] getBeanDefinitions() {
		if (this.enterprise_beans!= null) {
			return enterprise_beans.getBeanDefinitions();
		}
		else
			return new IBeanDefinition[0];
	}

	/**
	 * Get a String (perhaps for debugging) of an EJBJar
	 */
	public String toString() {
		StringBuffer SB = new StringBuffer(
				"ejb-jar:   ejb-client-jar: ");
		// ejb_client_jar prints as empty when null.
		SB.append(ejb_client_jar != null ? ejb_client_jar : "");
		SB.append("  small-icon:");
		SB.append("  ").append(super.toString());
		return SB.toString();
	}

}
