/*
 * Abstract base for a bean entry in an EJB deployment descriptor. It holds the bean's name and its
 * interface and class names as plain strings, plus four lists of nested elements. prepare prepares
 * the nested elements list by list and only then the inherited named-element data.
 * EntityBeanDefinition prepares its own extra list first and then calls this prepare. The getters
 * return the fields as they are, so any of them may be null when the element was absent.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IBeanDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public abstract class BeanDefinition extends NamedElement implements IBeanDefinition {
	

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright Example Vendor 2004, 2010 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" + 
	    "@(#)42 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/BeanDefinition.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 5/5/10 23:28:19\n\n";

	public static final String MAINT = "@(#) 206272,207021";

	private static final long serialVersionUID = 1;



	/**
	 * Public so the fields can be assigned directly. Each stays null until set.
	 */
	public String            ejb_name;
	public String            home;
	public String			 remote;
	public String            ejb_class;
	public String			 local_home;
	public String			 local;
	/**
	 * The element type for each list is named by the matching get…ClassName method below.
	 */
	public Vector  env_entry       = new Vector();
	public Vector    ejb_ref         = new Vector();
	public Vector
	                         security_role_ref  = new Vector();
	public Vector    resource_ref       = new Vector();
	
	/**
	 * Protected, so only subclasses or classes in this package create instances.
	 */
	protected BeanDefinition() {}

	/**
	 * The lists are prepared in a fixed order: env entries, EJB refs, security role refs, then
	 * resource refs. An exception from any element ends the method before super.prepare runs.
	 */
	public void prepare() throws Exception {
		for (int i=0; i < this.env_entry.size(); i++ )
		{
		    XMLParser.ParsableObject envEntry = (XMLParser.ParsableObject)env_entry.get(i);  
		    envEntry.prepare();
		}
		for (int i=0; i < this.ejb_ref.size(); i++ )
		{
		    XMLParser.ParsableObject ejbRef = (XMLParser.ParsableObject)ejb_ref.get(i);  
		    ejbRef.prepare();
		}
		for (int i=0; i < this.security_role_ref.size(); i++ )
		{
		    XMLParser.ParsableObject securityRoleRef = (XMLParser.ParsableObject)security_role_ref.get(i);  
		    securityRoleRef.prepare();
		}
		for (int i=0; i < this.resource_ref.size(); i++ )
		{
			XMLParser.ParsableObject resourceRef = (XMLParser.ParsableObject)resource_ref.get(i);  
			resourceRef.prepare();
		}
		
		// Runs last, so the inherited part is prepared only after every nested element has
		// succeeded.
		super.prepare();
	}

	/**
	 * 
	 * @return String name of class held in collection
	 */
    public String getenv_entryClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.EnvEntry";
	}

	/**
	 * 
	 * @return String name of class held in collection
	 */
    public String getejb_refClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.EJBRef";
	}

	/**
	 * 
	 * @return String name of class held in collection
	 */
    public String getsecurity_role_refClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.SecurityRoleRef";
	}
    
    /**
	 * 
	 * @return String name of class held in collection
	 */
    public String getresource_refClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.ResourceRef";
	}

    /**
     * 
     * @return String ejb name
     */
	public String getEJBName() {
		return ejb_name;
	}

	/**
     * 
     * @return String home
     */
	public String getHome() {
		return home;
	}
	/**
     * 
     * @return String remote
     */
	public String getRemote() {
		return remote;
	}

	/**
     * 
     * @return String local
     */
	public String getLocal() {
		return local;
	}

	/**
     * 
     * @return String local home
     */
	public String getLocalHome() {
		return local_home;
	}

	public String getEJBClass() {
		return ejb_class;
	}

	/**
	 * Get a String (perhaps for debugging) of a BeanDefinition
	 */
	public String toString() {
		// Null fields print as empty. For example, ejb_name "Acct" with everything else null gives
		// "ejb-name: Acct  home:   remote:   ejb-class:   " followed by the inherited text. local,
		// local_home and the lists are not printed.
		StringBuffer SB = new StringBuffer(
				"ejb-name: ");
		SB.append(ejb_name != null ? ejb_name : "");
		SB.append("  home: ").append(home != null ? home : "");

		SB.append("  remote: ").append(remote != null ? remote : "");
		
		SB.append("  ejb-class: ").append(
				ejb_class != null ? ejb_class : "");
		SB.append("  ").append(super.toString());
		return SB.toString();
	}

}
