/*
 * Holds one class path entry, read from XML as a single string field, and rejects the element
 * during preparation when no entry text was supplied.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class RequestMapperClassPathEntry
implements XMLParser.ParsableObject, ISingleStringFieldTag {
	public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n\n" +
	"5724-L62\n\n" +
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	public static final String ID = "@(#)42 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/RequestMapperClassPathEntry.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:34";
	public static final String MAINT = "@(#)  181667";

	/**
	 * Public so the element's text can be stored here; it stays null until then, which prepare
	 * treats as an error.
	 */
	public String classPathEntry;
	
	/**
	 * Called after parsing; throws XML2ObjectException with a localized message when the entry is
	 * absent, so a malformed element fails early.
	 */
	public void prepare() throws Exception {
		if (classPathEntry == null) {
			throw new XML2ObjectException(MessageFormatter.getString("REQUEST_MAPPER_CLASSPATH_MISSING_ENTRY"));
		}
	}
}
