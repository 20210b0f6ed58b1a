/*
 * Reads a product version and build level from an XML file with a Xerces DOM parser and keeps them
 * for later lookup. The constructor stores the path and runs parseProd only for the type
 * "version". Otherwise parseProd must be called before the getters return anything but null. Parse
 * failures are traced, not thrown.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.FileReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class XMLWasUtil {
    private static final ITraceLogger traceLogger = 
       ProxyLogger.getTraceLogger(XMLWasUtil.TRACE_LOGGER);
    
	/**
	 * type must not be null, and any value other than "version" skips parsing.
	 */
	public XMLWasUtil(String xf, String type) {
		xmlFile = xf;
		if (type.equals("version"))
			parseProd();
	}
	
	public void parseProd() {
		final String METHOD = "parseProd()";
		try {
			DOMParser dp = new DOMParser();
			// do not resolve external entities
			dp.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dp.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dp.parse(new InputSource(new FileReader(xmlFile)));
			Document doc = dp.getDocument();
			Element e = doc.getDocumentElement();
			// "*" matches every descendant element in document order but not the root itself, so
			// tags at any depth are checked.
			NodeList nl = e.getElementsByTagName("*");
			for (int i = 0; i < nl.getLength(); i++) {
				Element nn = (Element)nl.item(i);
				NodeList nc = nn.getChildNodes();
				// Only the first child is examined; for an empty element it is null, and the
				// instanceof test then fails.
				Node n = nc.item(0);
				// When several version elements match, the last one in document order wins; the
				// same holds for build-info in the next branch.
				if ((n instanceof Text && nn.getTagName().equals("version"))) {
					version = n.getNodeValue();
				}
				else if (nn.getTagName().equals("build-info")) {
					build = nn.getAttribute("level");
				}
			}
		}
        catch (Throwable e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) { 
               traceLogger.exception(LogLevel.ERROR, this,
                                  METHOD, e); }
		}
	}
	
	public String getVersion() { return version; }
	public String getBuild() { return build; }
		
	private String xmlFile = null;
	private String version = null;
	private String build = null;
	
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.XMLWasUtil";
	public static final String ID = "@(#)41 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/XMLWasUtil.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:35";
	public static final String MAINT = "@(#) 150689,203350";			
    @SuppressWarnings("unused")
	public final static String COPYRIGHT =
	    "Licensed Materials - Property of Acme Software\n\n"+
	    "5724-L62\n\n"+
	    "(C) Copyright Acme Software 2006 All Rights Reserved.\n\n"+
	    "US Government Users Restricted Rights - Use, duplication or\n"+
	    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";	
}
