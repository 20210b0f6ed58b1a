/*
 * Holds the name of one additional parameter field read from an XML tag.
 * GenericGetterAdditionalParms keeps these objects in its parm vector and reads their parm field.
 * prepare rejects a tag that gives no name. equals and hashCode both use only that name, so two
 * tags naming the same field count as equal.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class GenericGetterAdditionalParmFieldName implements XMLParser.ParsableObject, ISingleStringFieldTag {

	  public static final String COPYRIGHT =
		    "Licensed Materials - Property of IBM" + "\n" + "\n" +
		    "5724-L62" + "\n" + "\n" +
		    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved." + "\n" + "\n" +
		    "US Government Users Restricted Rights - Use, duplication or" + "\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n";
		  public static final String ID = "@(#)75 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/GenericGetterAdditionalParmFieldName.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/10/10 12:26:08";
		  public static final String MAINT = "@(#) 205847";

private static final long serialVersionUID = 1L;
	
	// Name of an additional parm field
	
	public String parm;

	public GenericGetterAdditionalParmFieldName() {
		super();
	}

	/**
	 * Runs after the field has been filled in. A missing name raises XML2ObjectException with the
	 * localized missing-additional-parm message, which propagates out of prepare.
	 */
	public void prepare() throws Exception {
		if (parm == null) {
			throw new XML2ObjectException(MessageFormatter.getString("GENERICGETTER_ADDITIONAL_PARM_MISSING"));	
		}
	}
	
	/**
	 * Equality uses only the field name; any object of another type gives false.
	 */
	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof GenericGetterAdditionalParmFieldName) {
			GenericGetterAdditionalParmFieldName other = (GenericGetterAdditionalParmFieldName)o;
			bReturn = this.parm.equals(other.parm);
		}
		return bReturn;
	}
	
	/**
	 * Hashes the same field that equals compares, so equal objects get equal hash codes.
	 */
	public int hashCode() {
		return parm.hashCode();
	}
	
	public String toString() {
		// Starts from Object's default text and appends "  parm:<name>" only when a name is set.
		StringBuffer SB = new StringBuffer(super.toString());
		if (parm != null ) SB.append("  parm:").append(parm);
		return SB.toString();
	}
}
