/*
 * Groups the session and entity bean entries of a descriptor. prepare prepares each session entry,
 * then each entity entry. getBeanDefinitions returns all of them in one array, session beans
 * first. The array is built on the first call and reused afterwards.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IBeanDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class EnterpriseBeans implements XMLParser.ParsableObject {
	
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright Example Vendor 2004, 2010 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" + 
	    "@(#)48 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/EnterpriseBeans.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:36\n\n";

	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1;

	
	public Vector	session  = new Vector();
	public Vector		entity	 = new Vector();
	/**
	 * Transient, so it is null after deserialization and is rebuilt on the next getBeanDefinitions
	 * call.
	 */
	private transient IBeanDefinition[] beanDefinitions;

	public void prepare() throws Exception {
		
		for (int i=0; i<this.session.size(); i++ )
		{
		    XMLParser.ParsableObject sessionBeanDefinition = (XMLParser.ParsableObject)session.get(i);  
		    sessionBeanDefinition.prepare();
		}
		for (int i=0; i<this.entity.size(); i++ )
		{
		    XMLParser.ParsableObject entityBeanDefinition = 
		    	(XMLParser.ParsableObject)this.entity.get(i);  
		    entityBeanDefinition.prepare();
		}
	}
	
	public String getsessionClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.SessionBeanDefinition";
	}

	/**
	 * 
	 * @return String name of class held in collection
	 */
    public String getentityClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.EntityBeanDefinition";
	}
    
    
    /**
     * Synchronized, so concurrent first calls build the array only once. The cache is never
     * refreshed, so entries added to the lists after the first call are not returned. Every
     * element must be an IBeanDefinition, or toArray throws ArrayStoreException.
     */
    synchronized IBeanDefinition[] getBeanDefinitions() {
		if (beanDefinitions == null) {
			// Example with 2 session and 3 entity beans: the array has 5 slots. toArray fills
			// slots 0 and 1 and sets slot 2 to null. arraycopy then writes the entities into slots
			// 2 to 4.
			beanDefinitions = new IBeanDefinition[session.size() + entity.size()];
			session.toArray(beanDefinitions);
			IBeanDefinition[] entityBeans = new IBeanDefinition[entity.size()];
			entity.toArray(entityBeans);
			System.arraycopy(entityBeans, 0, beanDefinitions, session.size(), entityBeans.length);
		}
		return beanDefinitions;
	}

}
