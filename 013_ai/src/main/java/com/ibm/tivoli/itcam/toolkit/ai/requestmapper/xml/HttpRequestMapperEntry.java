/*
 * Holds one URI entry for the HTTP request mapper, and prepare() rejects an entry whose uri was
 * never set.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * HttpRequestMapper joins each entry's uri, most slashes first, into a regular-expression
 * alternation, so the text is read as regex syntax rather than literally.
 */
public class HttpRequestMapperEntry implements XMLParser.ParsableObject, 
    ISingleStringFieldTag {

    // *****************************
    // Constants
    // *****************************
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)32 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/HttpRequestMapperEntry.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/12/09 10:29:53";
    public static final String MAINT = "@(#)  199650";
    
    // *****************************
    // Instance Fields
    // *****************************

	/** The configuration 'URI' tag of the XML file. */
	public String uri;

	// *****************************
	// Public Methods
	// *****************************


	public void prepare() throws Exception {
        // Only null is rejected; an empty string passes and becomes an empty alternative in that
        // expression.
        if (uri == null) {
            throw new XML2ObjectException(MessageFormatter.getString(
                    "REQUEST_MAPPER_MISSING_HTTP_MAPPER"));
        }
    }
}
