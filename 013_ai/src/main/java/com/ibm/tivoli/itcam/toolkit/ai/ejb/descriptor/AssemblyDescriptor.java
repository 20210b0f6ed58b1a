/*
 * Holds three lists of parsed descriptor elements and prepares them in turn. prepare walks the
 * security roles, then the method permissions, then the container transactions, calling prepare on
 * each element. Each get…ClassName method gives the class name of the elements for the list it is
 * named after.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class AssemblyDescriptor implements XMLParser.ParsableObject {
	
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
		"@(#)41 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/AssemblyDescriptor.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:31";

	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1;


	/**
	 * Elements must implement XMLParser.ParsableObject, because prepare casts each one and a
	 * ClassCastException results otherwise. Each list starts empty, never null.
	 */
	public Vector        security_role        = new Vector();
	public Vector    method_permission    = new Vector();
	public Vector container_transaction = new Vector();

	public void prepare() throws Exception {
		
		
		// If any element's prepare throws, the whole method stops and every later element and list
		// stays unprepared. Empty lists are simply skipped.
		for (int i=0; i<this.security_role.size(); i++ )
		{
		    XMLParser.ParsableObject securityRole = (XMLParser.ParsableObject)security_role.get(i);  
		    securityRole.prepare();
		}
		for (int i=0; i<this.method_permission.size(); i++ )
		{
		    XMLParser.ParsableObject methodPermission = (XMLParser.ParsableObject)method_permission.get(i);  
		    methodPermission.prepare();
		}
		for (int i=0; i<this.container_transaction.size(); i++ )
		{
		    XMLParser.ParsableObject containerTransaction = (XMLParser.ParsableObject)container_transaction.get(i);  
		    containerTransaction.prepare();
		}
	}
	
	/**
	 * 
	 * @return String name of class held in collection
	 */
    public String getsecurity_roleClassName() {
		// Paired by name with the security_role field, as the next two methods are with
		// method_permission and container_transaction.
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.SecurityRole";
	}

	/**
	 * 
	 * @return String name of class held in collection
	 */
    public String getmethod_permissionClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.MethodPermission";
	}

	/**
	 * 
	 * @return String name of class held in collection
	 */
    public String getcontainer_transactionClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.ContainerTransaction";
	}
}
