/*
 * Collects the additional parameter name tags of a generic getter into a Vector. prepare forwards
 * to each entry in turn. getAdditionalFieldNames turns the entries into a String array once and
 * caches it. GenericGetterDefinition returns that array from getContextEngineParms. Every instance
 * equals every other, so hashCode is a constant.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class GenericGetterAdditionalParms implements XMLParser.ParsableObject {

	  public static final String COPYRIGHT =
		    "Licensed Materials - Property of IBM" + "\n" + "\n" +
		    "5724-L62" + "\n" + "\n" +
		    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved." + "\n" + "\n" +
		    "US Government Users Restricted Rights - Use, duplication or" + "\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n";
		  public static final String ID = "@(#)76 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/GenericGetterAdditionalParms.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/10/10 12:26:08";
		  public static final String MAINT = "@(#) 205847";

	private static final long serialVersionUID = 1L;
	
	/**
	 * Raw Vector whose entries getAdditionalFieldNames casts to
	 * GenericGetterAdditionalParmFieldName.
	 */
	public Vector parm = new Vector();
	/**
	 * Cache built on the first getAdditionalFieldNames call and not rebuilt afterwards; transient,
	 * so it is not serialized.
	 */
	private transient String[] additionalFieldNames;
	
	
	
	public GenericGetterAdditionalParms() {
		super();
	}

	/**
	 * Returns the fully qualified name of the entry type held in parm.
	 */
	public String getparmClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.GenericGetterAdditionalParmFieldName";
	}
	
	/**
	 * Prepares the entries in order; the first entry that throws ends the loop and passes its
	 * exception on.
	 */
	public void prepare() throws Exception {
		for (int i = 0; i < parm.size(); i++) {
			((XMLParser.ParsableObject)parm.get(i)).prepare();
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls build the cache only once. Entries ["a", "b"]
	 * give {"a", "b"}, and an empty vector gives a zero-length array.
	 */
	synchronized String[] getAdditionalFieldNames() {
		if (additionalFieldNames == null ) {
			additionalFieldNames = new String[parm.size()];
			for (int i = 0; i < additionalFieldNames.length; i++) {
		    	additionalFieldNames[i] = ((GenericGetterAdditionalParmFieldName)parm.get(i)).parm;
		    }
		}
	    return additionalFieldNames;
	}
	
	/**
	 * True for any instance of this class, whatever its entries.
	 */
	public boolean equals(Object o) {
		boolean breturn=false;
		breturn = (o instanceof GenericGetterAdditionalParms);
		return breturn;
	}
	
	public int hashCode() {
		return 1;	// constant, since all instances are equal
	}
	

}
