/*
 * Bean entry for an entity bean. It adds persistence type, primary key class and field, a
 * reentrant flag and a list of persistent fields to the common bean data. prepare prepares each
 * persistent field, then runs the common bean preparation. getBeanType reports the entity bean
 * code, so callers holding an IBeanDefinition can tell this kind apart.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IEntityBean;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class EntityBeanDefinition extends BeanDefinition implements IEntityBean {
	

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright Example Vendor 2004, 2010 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" + 
	    "@(#)49 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/EntityBeanDefinition.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:37\n\n";

	public static final String MAINT = "@(#) 206272";
	

	private static final long serialVersionUID = 1;

	/**
	 * Kept as the raw strings read, so reentrant is not parsed into a boolean and any of these may
	 * be null.
	 */
	public String persistence_type;
	public String prim_key_class;
	public String reentrant;
	public String primkey_field;
	public Vector cmp_field = new Vector();


	public void prepare() throws Exception {
		// Each element must implement XMLParser.ParsableObject. A failing or wrongly typed element
		// ends prepare before the common bean data and its nested lists are prepared.
		for (int i=0; i<this.cmp_field.size(); i++ )
		{
		    XMLParser.ParsableObject cmpField = (XMLParser.ParsableObject)cmp_field.get(i);  
		    cmpField.prepare();
		}
		super.prepare();
	}

	/**
	 * 
	 * @return String name of class held in collection
	 */
    public String getcmp_fieldClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.CMPField";
	}
	

	// Bean type code for entity beans
	public byte getBeanType() {
		return ENTITY_BEAN;
	}

	public String getPersistenceType() {
		return persistence_type;
	}

	public String getPrimaryKeyClass() {
		return prim_key_class;
	}

	public String getReentrant() {
		return reentrant;
	}

	public String getPrimaryKeyField() {
		return primkey_field;
	}
	
	
	/**
	 * Get a String (perhaps for debugging) of an EntityBeanDefinition
	 */
	public String toString() {
		// Prints the entity fields, with nulls as empty, followed by the common bean text. For
		// example, persistence_type "Bean" with the other three null gives "entity:
		// persistence-type: Bean  prim-key-class:   reentrant:   primkey-field:   ejb-name: ...".
		// cmp_field entries are not printed.
		StringBuffer SB = new StringBuffer("entity:");
		SB.append("  persistence-type: ").append(persistence_type != null ? persistence_type : "");
		SB.append("  prim-key-class: ").append(prim_key_class != null ? prim_key_class : "");
		SB.append("  reentrant: ").append(reentrant != null ? reentrant : "");
		
		SB.append("  primkey-field: ").append(primkey_field != null ? primkey_field : "");
		SB.append("  ").append(super.toString());
		return SB.toString();
	}

}
