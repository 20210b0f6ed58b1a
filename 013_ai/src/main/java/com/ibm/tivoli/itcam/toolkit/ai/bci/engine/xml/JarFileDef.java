/*
 * Holds one jar file name read from an XML tag. prepare requires the name to be present. Equality,
 * hashing and toString all rest on that single field.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class JarFileDef implements XMLParser.ParsableObject, ISingleStringFieldTag {

	  public static final String COPYRIGHT =
		    "Licensed Materials - Property of IBM" + "\n" + "\n" +
		    "5724-L62" + "\n" + "\n" +
		    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved." + "\n" + "\n" +
		    "US Government Users Restricted Rights - Use, duplication or" + "\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n";
		  public static final String ID = "@(#)54 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/JarFileDef.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:48";
		  public static final String MAINT = "@(#) 184117,203350";

public String jarFile;

	public JarFileDef() {
		super();
	}

	public void prepare() throws Exception {
		if (jarFile == null) {
			// Uses a fixed English message rather than a MessageFormatter key.
			throw new XML2ObjectException("jarFile parameter missing");	
		}
	}
	
	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof JarFileDef) {
			JarFileDef other = (JarFileDef)o;
			// Compares only the jar file names; an object of another type gives false.
			bReturn = this.jarFile.equals(other.jarFile);
		}
		return bReturn;
	}
	
	public int hashCode() {
		// A null name hashes to 0.
		return jarFile!=null ? jarFile.hashCode() : 0;
	}
	
	public String toString() {
		// Appends "  jarFile:<name>" to Object's default text when a name is set.
		StringBuffer SB = new StringBuffer(super.toString());
		if (jarFile != null ) SB.append("  jarFile:").append(jarFile);
		return SB.toString();
	}
}
